/*
 * Collects the years, annual rate and loan amount for the EMI screen. When Calculate is pressed it
 * checks that all three are filled and that the rate is a number no greater than 100. It then
 * opens EMI_calculation with the three raw strings as arguments and adds the move to the back
 * stack.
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

public class EMI_enterdata extends Fragment {
    EditText etyear, etrate, etamount;
    String year, rate, amount;
    Button calculate_butt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.emi_enterdata, container, false);
        etyear = (EditText) v.findViewById(R.id.editText10);
        etrate = (EditText) v.findViewById(R.id.editText11);
        etamount = (EditText) v.findViewById(R.id.editText12);
        calculate_butt = (Button) v.findViewById(R.id.calculate_button);
        calculate_butt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                year = etyear.getText().toString();
                rate = etrate.getText().toString();
                amount = etamount.getText().toString();
                // Only the first empty field, in the order years, rate, amount, gets an error on
                // each press. The next one is checked once that field is filled.
                if (year.isEmpty()) {
                    etyear.setError("Please enter the number of  year");
                } else if (rate.isEmpty()) {
                    etrate.setError("please enter the rate");

                } else if (amount.isEmpty()) {
                    etamount.setError("Please enter the amount");
                } else {
                    // Only the rate is parsed here: "12.5" passes, while "150" or "abc" set the
                    // error below. Years and amount are passed on as typed and parsed in
                    // EMI_calculation.
                    if (isNumber(rate) && Double.parseDouble(rate)<=100) {
                        Fragment fragment = new EMI_calculation();
                        Bundle bundle = new Bundle();
                        // These keys must match the ones EMI_calculation reads from getArguments.
                        bundle.putString("years", year);
                        bundle.putString("rate", rate);
                        bundle.putString("amount", amount);
                        fragment.setArguments(bundle);
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.main_frame, fragment);
                        // Adding the move to the back stack lets Back return to this form with its
                        // fields as entered.
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    } else {
                        etrate.setError("Please enter the valid rate");
                    }
                }
            }
        });
        return v;
    }

    /**
     * Reports whether Double.parseDouble accepts the string, so "1e2" and " 5 " count as numbers
     * too.
     */
    private boolean isNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

}
