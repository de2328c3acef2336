/*
 * Collects the five inputs for the child-education plan, checks them, and opens the result screen
 * with them. On each tap the click handler reads all fields as text and stops at the first empty
 * one, setting an error on that field. It then requires both rates to parse as numbers and to be
 * at most 100. Only when every check passes does it pack the raw strings under the keys
 * Childeducation_calculation reads, and replace the main frame with that screen, keeping this form
 * on the back stack.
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

public class Childeducation_enterdata extends Fragment {
    EditText etyear,etcurrentsaving,eteducation_cost,etinfilationrate,etreturnrate;
    Button calculate_button;
    /**
     * Field text copied on every tap and handed on unchanged as arguments.
     */
    String year,currentsaving,education_cost,infilation_rate,returnrate;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.childeducation_enterdata,container,false);
        eteducation_cost=(EditText)view.findViewById(R.id.editText);
        etcurrentsaving=(EditText)view.findViewById(R.id.editText5);
        etyear=(EditText)view.findViewById(R.id.editText6);
        etinfilationrate=(EditText)view.findViewById(R.id.editText7);
        etreturnrate=(EditText)view.findViewById(R.id.editText8);
        calculate_button=(Button)view.findViewById(R.id.Calculate_button);
        calculate_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The fields are re-read on every tap, so edits made since the last attempt count.
                year=etyear.getText().toString();
                currentsaving=etcurrentsaving.getText().toString();
                education_cost=eteducation_cost.getText().toString();
                infilation_rate=etinfilationrate.getText().toString();
                returnrate=etreturnrate.getText().toString();
                // An empty field gets an error and ends the tap, so only the first empty field is
                // flagged, in the order year, savings, cost, inflation, return.
                if(year==""||year.length()==0)
                {
                    etyear.setError("Please enter the year");
                    return;
                }
                else
                {
                    if(currentsaving==""||currentsaving.length()==0)
                    {
                        etcurrentsaving.setError("Please enter Current savings");
                        return;
                    }
                    else
                    {
                        if(education_cost==""||education_cost.length()==0)
                        {
                            eteducation_cost.setError("Please enter Monthly Savings");
                            return;
                        }
                        else
                        {
                            if(infilation_rate==""||infilation_rate.length()==0)
                            {
                                etinfilationrate.setError("Please enter Rate");
                                return;
                            }
                            else
                            {
                                if(returnrate==""||returnrate.length()==0)
                                {
                                    etreturnrate.setError("Please enter correct Returnr ate");
                                    return;
                                }
                                else
                                {
                                   // Only the two rates are parsed here; the year and the amounts
                                   // go on as text once they are non-empty.
                                   double irate,rr;
                                    try {
                                        // Text such as "abc" throws, which flags the field and
                                        // ends the tap.
                                        irate=Double.parseDouble(infilation_rate);
                                    } catch (NumberFormatException e) {
                                        etinfilationrate.setError("Please enter valid Rates");
                                        return;
                                    }
                                    try {
                                        rr=Double.parseDouble(returnrate);
                                    } catch (NumberFormatException e) {
                                        etreturnrate.setError("Please enter valid return Rate");
                                        return;
                                    }
                                    // Rates above 100 are rejected; zero or negative rates still
                                    // pass, and the calculation returns 0 for a negative one.
                                    if(irate>100)
                                    {
                                        etinfilationrate.setError("Please enter valid Rates");
                                    }
                                    else
                                    {
                                        // The return rate is checked only once the inflation rate
                                        // has passed.
                                        if(rr>100) {
                                            etreturnrate.setError("Please enter valid return Rate");
                                        }
                                        else
                                        {
                                            // These keys must match the ones read in
                                            // Childeducation_calculation, which parses each value;
                                            // a mismatched key reads back as null there.
                                            Fragment fragment = new Childeducation_calculation();
                                            Bundle args=new Bundle();
                                            args.putString("years",year);
                                            args.putString("current_savings",currentsaving);
                                            args.putString("education_cost",education_cost);
                                            args.putString("infliationrate",infilation_rate);
                                            args.putString("return_rate",returnrate);
                                            fragment.setArguments(args);
                                            android.support.v4.app.FragmentTransaction fragmentTransaction
                                                    = getActivity().getSupportFragmentManager().beginTransaction();
                                            // Replaces whatever currently fills main_frame with
                                            // the result screen.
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
                }
            }
        });
        return view;
    }
}
