/*
 * Collects five inputs for a savings goal, checks them, and passes them to a Goal_calculation
 * fragment. onCreateView inflates the layout, binds the five text fields and the button, and
 * registers a click listener that does all the work. On each click the fields are read into the
 * string members and checked for emptiness in a fixed order. The two rates are then parsed and
 * bounded. Only when every check passes are the raw strings bundled and the calculation fragment
 * swapped into the activity's main frame.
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

public class Goal_enterdata extends Fragment {
    /**
     * Text of the inputs as of the last press; overwritten on every click and read back when the
     * arguments are built.
     */
    String year;
    String currentsaving,returnrate;
    String infilation_rate;
    String goal_cost;
    Button calculate_button;
    EditText etgoal_cost,  etyear, etcurrentsaving, etinfilationrate , etreturnrate;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        View view = inflater.inflate(R.layout.goal_enterdata, container, false);

        // Views are looked up in the freshly inflated layout, so these fields point at this
        // instance's widgets until the next inflation.
        etgoal_cost = (EditText) view.findViewById(R.id.editText);
        etcurrentsaving = (EditText) view.findViewById(R.id.editText5);
        etyear = (EditText) view.findViewById(R.id.editText6);
        etinfilationrate = (EditText) view.findViewById(R.id.editText7);
        etreturnrate= (EditText) view.findViewById(R.id.editText8);
        calculate_button = (Button) view.findViewById(R.id.Calculate_button);
        calculate_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                year = etyear.getText().toString();
                currentsaving = etcurrentsaving.getText().toString();
                goal_cost = etgoal_cost.getText().toString();
                infilation_rate = etinfilationrate.getText().toString();
                returnrate = etreturnrate.getText().toString();
                // Checks run in this order and stop at the first empty field, so one press marks
                // at most one error; fixing it and pressing again reveals the next.
                if (year == "" || year.length() == 0) {
                    etyear.setError("Please enter the year");
                } else if (currentsaving == "" || currentsaving.length() == 0) {
                    etcurrentsaving.setError("Please enter Current savings");
                } else if (goal_cost == "" || goal_cost.length() == 0) {
                    etgoal_cost.setError("Please enter Monthly Savings");
                } else if (infilation_rate == "" || infilation_rate.length() == 0) {
                    etinfilationrate.setError("Please enter Rate");
                } else if (returnrate == "" || returnrate.length() == 0) {
                    etreturnrate.setError("Please enter correct Returnr ate");
                }

                else {
                    // Only the two rates are parsed here; the other three inputs go on as raw text
                    // without numeric checks.
                    // A rate that cannot be parsed stays NaN and is rejected by the checks below.
                    double rateinfration = Double.NaN;
                    double rateofreturn = Double.NaN;
                    try {
                        rateinfration = Double.parseDouble(infilation_rate);
                        rateofreturn = Double.parseDouble(returnrate);
                    } catch (NumberFormatException e) {
                        // Left as NaN.
                    }
                    // Negated checks so that NaN is rejected as well
                    if (!(rateinfration <= 100)) {
                        etinfilationrate.setError("Please enter valid Rates");
                    } else if (!(rateofreturn <= 100)) {
                        etreturnrate.setError("Please enter valid return Rate");
                    } else
                        {
                        Fragment fragobj = new Goal_calculation();
                        Bundle bundle = new Bundle();
                        bundle.putString("years", year);
                        bundle.putString("current_savings", currentsaving);
                        bundle.putString("goal_cost", goal_cost);
                        bundle.putString("infliationrate", infilation_rate);
                        bundle.putString("return_rate", returnrate);
                        fragobj.setArguments(bundle);

                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        // Replaces whatever fragment occupies main_frame; keeping the transaction
                        // on the back stack lets Back return to this form.
                        fragmentTransaction.replace(R.id.main_frame, fragobj);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();

                    }
                }
            }
        });
        return view;
    }
}
