/*
 * Collects six inputs for the home goal and, when they pass its checks, opens
 * Dreamhome_calculation in main_frame with the raw text as arguments. All the work happens in the
 * click listener set up in onCreateView. It reads every field, tests them for emptiness in screen
 * order, parses the three rate fields and compares each with 100. The first failing test puts an
 * error on its field and stops. Only when all tests pass is the next fragment created, given its
 * bundle and committed with a back-stack entry. Years, savings and cost are not parsed here, so
 * they reach the next screen as typed.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

public class Dreamhome_enterdata extends Fragment {
    EditText etyear,etcurrentsaving,etdreamhome_cost,etinfilationrate,etreturnrate,etloanrate;
    Button calculate_button;
    /**
     * Text copied from the fields on each click, overwritten by the next click.
     */
    String year,currentsaving,dreamhome_cost,infilation_rate,returnrate,loanrate,month;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Defines the xml file for the fragment
        View view = inflater.inflate(R.layout.dreamhome_enterdata, container, false);
        etyear = (EditText)view.findViewById(R.id.editText);
        etcurrentsaving = (EditText)view.findViewById(R.id.editText5);
        etdreamhome_cost = (EditText)view.findViewById(R.id.editText6);
        etinfilationrate = (EditText)view.findViewById(R.id.editText7);
        etreturnrate = (EditText)view.findViewById(R.id.editText8);
        etloanrate = (EditText)view.findViewById(R.id.editText9);
        calculate_button = (Button)view.findViewById(R.id.Calculate_button);


        calculate_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // The fields are read at click time, so the latest edits are what get checked and
                 // sent.
                 year = etyear.getText().toString();
                 currentsaving = etcurrentsaving.getText().toString();
                 dreamhome_cost = etdreamhome_cost.getText().toString();
                 infilation_rate = etinfilationrate.getText().toString();
                 returnrate = etreturnrate.getText().toString();
                 loanrate = etloanrate.getText().toString();

                // The nesting means only the first empty field, in the order year, savings, cost,
                // inflation, return, loan, gets an error; later empty fields are left unmarked
                // until it is filled.
                if (year != "" && year.length() != 0) {
                    if (currentsaving != "" && currentsaving.length() != 0) {
                        if (dreamhome_cost != "" && dreamhome_cost.length() != 0) {
                            if (infilation_rate != "" && infilation_rate.length() != 0) {
                                if (returnrate != "" && returnrate.length() != 0) {
                                    if (loanrate != "" && loanrate.length() != 0)
                                    {
                                        // Text that is not a number, such as a lone "." that passes
                                        // the length checks, is flagged on the field that holds it.
                                        double infilation, return_rate, loan_rate;
                                        // parsing starts on the inflation field and is moved
                                        // forward before each parse. If the loan rate is "-" after
                                        // two good rates, the catch runs with parsing on
                                        // etloanrate, and the return skips navigation.
                                        EditText parsing = etinfilationrate;
                                        try {
                                            infilation = Double.parseDouble(infilation_rate);
                                            parsing = etreturnrate;
                                            return_rate = Double.parseDouble(returnrate);
                                            parsing = etloanrate;
                                            loan_rate = Double.parseDouble(loanrate);
                                        } catch (NumberFormatException e) {
                                            parsing.setError("Please enter a valid number");
                                            return;
                                        }

                                        // Only an upper bound is checked, inflation first, then
                                        // return, then loan: 100 passes and 100.5 is flagged.
                                        if (infilation <= 100) {
                                            if (return_rate <= 100) {
                                                if (loan_rate <= 100) {
                                                    // A new fragment is made on each successful click.
                                                    // The bundle carries the typed strings rather than
                                                    // the parsed doubles, so Dreamhome_calculation
                                                    // parses them again under these same keys.
                                                    Fragment fragment = new Dreamhome_calculation();
                                                    Bundle args = new Bundle();
                                                    args.putString("years", year);
                                                    args.putString("current_savings", currentsaving);
                                                    args.putString("dreamhome_cost", dreamhome_cost);
                                                    args.putString("infliationrate", infilation_rate);
                                                    args.putString("return_rate", returnrate);
                                                    args.putString("loan_rate", loanrate);
                                                    fragment.setArguments(args);

                                                    // Uses the hosting activity's fragment manager, so
                                                    // this fragment must still be attached when the
                                                    // button is pressed.
                                                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                                    fragmentTransaction.replace(R.id.main_frame, fragment);
                                                    // Recording the replace on the back stack lets the
                                                    // back button return to this form.
                                                    fragmentTransaction.addToBackStack(null);
                                                    // commit schedules the transaction, and the swap
                                                    // happens afterwards rather than within this call.
                                                    fragmentTransaction.commit();
                                                }
                                                else{
                                                    etloanrate.setError("Please enter valid loan Rate");
                                                }
                                            }
                                            else{
                                                etreturnrate.setError("Please enter valid return Rate");
                                            }

                                        } else {
                                            etinfilationrate.setError("Please enter valid infliation Rates");
                                        }
                                    }
                                    else{
                                        etloanrate.setError("Please enter the correct loan rate");
                                    }
                                }
                                else {
                                    etreturnrate.setError("Please enter correct Returnrate");
                                }
                            }
                            else{
                                etinfilationrate.setError("Please enter Rate");
                            }
                        } else {
                            etdreamhome_cost.setError("Please enter Monthly Savings");
                        }
                    } else {
                        etcurrentsaving.setError("Please enter Current savings");
                    }
                }else{
                    etyear.setError("Please enter the year");
                }

            }
        });
        return view;
    }
}
