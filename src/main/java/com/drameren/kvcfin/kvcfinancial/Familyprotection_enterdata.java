/*
 * Collects seven values in text fields. On a button press it checks them in order, stopping at the
 * first problem and setting an error on that field. Each field must be non-empty, and both rate
 * fields must also parse as numbers no greater than 100. When every check passes, it puts all
 * seven raw strings in a Bundle, opens Familyprotection_calculation in main_frame and adds the
 * change to the back stack. Fields other than the two rates are checked only for emptiness here
 * and are parsed by the calculation screen.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

public class Familyprotection_enterdata extends Fragment {

    /**
     * Each field is bound by id in onCreateView and matches, in order, the string field of the
     * same name.
     */
    EditText etspouse_currentage,etearning_rate,etmonthly_earning,etmonthly_rate,etinsurence,etloan,etcomfort_cost;
    String spouse_currentage,earning_rate,monthly_earning,monthly_rate,insurence,loan,comfort_cost;
    Button family_protect;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.familyprotection_enterdata,container,false);

        etspouse_currentage=(EditText) view.findViewById(R.id.editText13);
        etearning_rate=(EditText) view.findViewById(R.id.editText14);
        etmonthly_earning=(EditText) view.findViewById(R.id.editText15);
        etmonthly_rate=(EditText) view.findViewById(R.id.editText16);
        etinsurence=(EditText) view.findViewById(R.id.editText17);
        etloan=(EditText) view.findViewById(R.id.editText18);
        etcomfort_cost=(EditText) view.findViewById(R.id.editText19);

        family_protect=(Button) view.findViewById(R.id.calculate_button);
        family_protect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The texts are read on each click, so the latest edits are used.
                spouse_currentage=etspouse_currentage.getText().toString();
                earning_rate=etearning_rate.getText().toString();
                monthly_earning=etmonthly_earning.getText().toString();
                monthly_rate=etmonthly_rate.getText().toString();
                insurence=etinsurence.getText().toString();
                loan=etloan.getText().toString();
                comfort_cost=etcomfort_cost.getText().toString();

                // The else-if chain marks only the first empty field. Later fields are not checked
                // until it is filled. Text made only of spaces has a non-zero length and passes.
                if(spouse_currentage==""||spouse_currentage.length()==0)
                {
                    etspouse_currentage.setError("Please enter the year");
                }
                else if(earning_rate==""||earning_rate.length()==0)
                {
                    etearning_rate.setError("Please enter the earning amount");
                }
                else if(monthly_earning==""||monthly_earning.length()==0)
                {
                    etmonthly_earning.setError("Please enter Monthlyt savings");
                }
                else if(monthly_rate==""||monthly_rate.length()==0)
                {
                    etmonthly_rate.setError("Please enter Monthly rate");
                }
                else if(insurence==""||insurence.length()==0)
                {
                    etinsurence.setError("Please enter correct insurence amount");
                }
                else if(loan==""||loan.length()==0)
                {
                    etloan.setError("Please enter correct Loan Amount");
                }
                else if(comfort_cost==""||comfort_cost.length()==0)
                {
                    etcomfort_cost.setError("Please enter the correct Comfort cost");
                }
                else
                {
                    // Non-numeric text such as "." passes the empty check, so a parse failure
                    // is reported as an error on its field.
                    double monthly_rate_double,earning_rate_double;
                    // A parse failure sets an error and returns, so the earning rate is not
                    // checked on the same click.
                    try
                    {
                        monthly_rate_double=Double.parseDouble(monthly_rate);
                    }
                    catch(NumberFormatException e)
                    {
                        etmonthly_rate.setError("Please enter valid monthly Rate");
                        return;
                    }
                    try
                    {
                        earning_rate_double=Double.parseDouble(earning_rate);
                    }
                    catch(NumberFormatException e)
                    {
                        etearning_rate.setError("Please enter valid enter Rate");
                        return;
                    }

                    // The bound includes 100: 100 passes and 100.5 fails. Negative values are not
                    // rejected here.
                    if(monthly_rate_double>100)
                    {
                        etmonthly_rate.setError("Please enter valid monthly Rate");
                    }
                    else if(earning_rate_double>100)
                    {
                        etearning_rate.setError("Please enter valid enter Rate");
                    }
                    else
                    {
                        // The keys must match those read in
                        // Familyprotection_calculation.onCreateView, and the values are passed as
                        // the original strings.
                        Fragment f=new Familyprotection_calculation();
                        Bundle args=new Bundle();

                        args.putString("spouse_currentage",spouse_currentage);
                        args.putString("earning_rate",earning_rate);
                        args.putString("monthly_earning",monthly_earning);
                        args.putString("monthly_rate",monthly_rate);
                        args.putString("insurence",insurence);
                        args.putString("loan",loan);
                        args.putString("comfort_cost",comfort_cost);
                        f.setArguments(args);

                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        // Replace swaps the fragment in main_frame. The back-stack entry lets Back
                        // return to this form.
                        transaction.replace(R.id.main_frame, f);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }

                }
            }
        });

        return view;
    }
}
