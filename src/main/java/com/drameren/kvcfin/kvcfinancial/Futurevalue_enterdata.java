/*
 * Input form for the future-value calculator. The Calculate button reads the year, savings amount
 * and interest rate as text and checks them in turn, marking the first bad field with an error.
 * When all three are valid, it opens Futurevalue_calculation in the main frame with the raw
 * strings in its arguments bundle. The back stack entry lets back return to this form.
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

public class Futurevalue_enterdata extends Fragment {

    Button result_button;
    EditText etyears, etamount, etrate;
    String years, amount, rate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.futurevalue_enterdata, container, false);

        etyears = (EditText) layout.findViewById(R.id.editText1);
        etamount = (EditText) layout.findViewById(R.id.editText2);
        etrate = (EditText) layout.findViewById(R.id.editText4);
        result_button = (Button) layout.findViewById(R.id.Calculate_button);


        result_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                years = etyears.getText().toString();
                amount = etamount.getText().toString();
                rate = etrate.getText().toString();

                // The length checks catch empty input. Empty checks run for all three fields
                // before any number check, so an empty amount is reported even when the year is
                // not numeric.
                if (years == "" || years.length() == 0 ) {
                    etyears.setError("Please enter year");
                } else if (amount == "" || amount.length() == 0 ) {
                    etamount.setError("Please enter current savings");
                }else if (rate == "" || rate.length() == 0 ) {
                    etrate.setError("Please enter interest rate");
                } else if (!isNumber(years)) {
                    etyears.setError("Please enter valid year");
                } else if (!isNumber(amount)) {
                    etamount.setError("Please enter valid current savings");
                } else if (!isNumber(rate) || Double.parseDouble(rate)>100 ) {
                    etrate.setError("Please enter valid interest rate");
                } else {
                    Fragment fragment = new Futurevalue_calculation();
                    Bundle bundle = new Bundle();
                    // These keys are exactly those Futurevalue_calculation reads. The values are
                    // the unparsed text, so that screen parses them again and shows the year and
                    // rate as typed.
                    bundle.putString("year", years);
                    bundle.putString("amount", amount);
                    bundle.putString("interest_rate", rate);
                    fragment.setArguments(bundle);
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    // replace removes this form from main_frame. addToBackStack(null) lets the
                    // back button bring it back with its fields.
                    transaction.replace(R.id.main_frame, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }


            }
        });


        return layout;
    }

    /**
     * Any text Double.parseDouble accepts counts as a number, including surrounding whitespace,
     * exponents like "1e3", and "NaN" or "Infinity".
     */
    private static boolean isNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }


}
