/*
 * Form for the crorepati plan, collecting years, current savings, monthly savings and interest
 * rate. A tap on the calculate button checks the fields for emptiness in that order. It then
 * requires the rate to parse and not exceed 100. On success it opens Crorepati_calculation with
 * the four raw strings, keeping this form on the back stack. A Back key listener on the root view
 * swaps in the Calculator screen and resets the action bar title.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.drameren.kvcfin.kvcfinancial.Calculator.Calculator;

public class Crorepati_enterdata extends Fragment {

    EditText etyears, etcurrent_savings, etmonthly_savings, etrate;
    Button result_button;
    /**
     * Field text captured on each tap and passed on unchanged as the result screen's arguments.
     */
    String years, current_savings, monthly_savings, rate;


    public Crorepati_enterdata() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.crorepati_enterdata, container, false);
        etyears = (EditText) view.findViewById(R.id.editText1);
        etcurrent_savings = (EditText) view.findViewById(R.id.editText2);
        etmonthly_savings = (EditText) view.findViewById(R.id.editText3);
        etrate = (EditText) view.findViewById(R.id.editText4);
        result_button = (Button) view.findViewById(R.id.Calculate_button);
        result_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                years = etyears.getText().toString();
                current_savings = etcurrent_savings.getText().toString();
                monthly_savings = etmonthly_savings.getText().toString();
                rate = etrate.getText().toString();
                // Each empty field sets its error and ends the tap, so only the first empty one in
                // field order is flagged.
                if (years == "" || years.length() == 0) {
                    etyears.setError("Please enter year");
                    return;
                }
                else
                {
                    if (current_savings == "" || current_savings.length() == 0) {
                        etcurrent_savings.setError("Please enter current savings");
                        return;
                    }
                    else
                    {
                        if (monthly_savings == "" || monthly_savings.length() == 0) {
                            etmonthly_savings.setError("Please enter monthly savings");
                            return;
                        }
                        else
                        {
                            if (rate == "" || rate.length() == 0) {
                                etrate.setError("Please enter interest rate");
                                return;
                            }
                            else
                            {
                               // Only the rate is parsed here; years and the amounts travel as
                               // text and are parsed on the result screen, which first strips a
                               // currency prefix and commas from the amounts.
                               double interest;
                               try {
                                   // Text such as "abc" throws, which flags the rate field and
                                   // ends the tap.
                                   interest=Double.parseDouble(rate);
                               } catch (NumberFormatException e) {
                                   etrate.setError("Please enter valid interest rate");
                                   return;
                               }
                                // Only rates above 100 are rejected; zero passes, and the result
                                // screen then counts no interest.
                                if(interest>100)
                                {
                                    etrate.setError("Please enter valid interest rate");

                                }
                                else {
                                    // The keys "year", "current_saving", "month_saving" and
                                    // "interest_rate" must match the ones read in
                                    // Crorepati_calculation's onCreateView.
                                    Fragment fragment = new Crorepati_calculation();
                                    Bundle args = new Bundle();
                                    args.putString("year", years);
                                    args.putString("current_saving", current_savings);
                                    args.putString("month_saving", monthly_savings);
                                    args.putString("interest_rate", rate);
                                    fragment.setArguments(args);
                                    FragmentTransaction fragmentTransaction
                                            = getActivity().getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.replace(R.id.main_frame, fragment);

                                    /**
                                     *
                                     * If you press back on this fragment
                                     * it will take you to previous fragment
                                     * */

                                    fragmentTransaction.addToBackStack(null); // this fragment was added on top of last fragment
                                    fragmentTransaction.commit();
                                }

                            }
                        }
                    }
                }
            }
        });
        // The root view needs focus for its key listener to see the Back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    // back returns to the calculator list
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, new Calculator()).commit();
                    // The cast requires the host activity to be MainActivity; a null action bar
                    // just skips the title change.
                    ActionBar actionBar=((MainActivity)getActivity()).getsupportactionbar();
                    if(actionBar!=null)
                        actionBar.setTitle("Calculators");
                    return true;
                }

                return false;
            }
        });
        return view;

    }


}
