/*
 * Collects six inputs for the car-savings calculator and opens the result screen. Each button
 * click reads all six fields and marks only the first empty one with an error. It then parses the
 * three rates and rejects the first one above 100. When all checks pass, it hands the raw strings,
 * unparsed amounts included, to Dreamcar_calculation in a Bundle and puts that fragment into
 * main_frame.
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

public class Dreamcar_enterdata extends Fragment {

    EditText etyear,etcurrentsaving,etdreamcar_cost,etinfilationrate,etreturnrate,etloanrate;
    Button calculate_button;
    /**
     * Raw field text, read again on every click before validation.
     */
    String year,currentsaving,dreamcar_cost,infilation_rate,returnrate,loanrate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View rootView = inflater.inflate(R.layout.dreamcar_enterdata, container, false);

        etyear=(EditText)rootView.findViewById(R.id.editText);
        etcurrentsaving=(EditText)rootView.findViewById(R.id.editText5);
        etdreamcar_cost=(EditText)rootView.findViewById(R.id.editText6);
        etinfilationrate=(EditText)rootView.findViewById(R.id.editText7);
        etreturnrate=(EditText)rootView.findViewById(R.id.editText8);
        etloanrate=(EditText)rootView.findViewById(R.id.editText9);
        calculate_button=(Button)rootView.findViewById(R.id.Calculate_button);
        calculate_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                year=etyear.getText().toString();
                currentsaving=etcurrentsaving.getText().toString();
                dreamcar_cost=etdreamcar_cost.getText().toString();
                infilation_rate=etinfilationrate.getText().toString();
                returnrate=etreturnrate.getText().toString();
                loanrate=etloanrate.getText().toString();



                // The else-if chain stops at the first empty field, so one click flags at most one
                // field.
                if(year=="" || year.length()==0)
                {
                    etyear.setError("Please enter the year");
                }
                else if(currentsaving=="" || currentsaving.length()==0)
                {
                    etcurrentsaving.setError("Please enter Current savings");

                }
                else if(dreamcar_cost=="" || dreamcar_cost.length()==0){
                    etdreamcar_cost.setError("Please enter Monthly Savings");
                }

                else if(infilation_rate=="" || infilation_rate.length()==0)
                {
                    etinfilationrate.setError("Please enter Rate");
                }
                else if(returnrate== "" || returnrate.length()==0)
                {
                    etreturnrate.setError("Please enter correct Return rate");
                }
                else if(loanrate== "" || loanrate.length()==0)
                {
                    etloanrate.setError("Please enter the correct loan rate");
                }

                else
                {


                    // Only the rates are parsed here. The years and the two amounts pass on as
                    // text, and Dreamcar_calculation strips a rupee prefix and commas from the
                    // amounts before parsing them. Parsing throws on text that is not a number.
                    double infilationrate = Double.parseDouble(infilation_rate);
                    double returnratee = Double.parseDouble(returnrate);
                    double loanratee = Double.parseDouble(loanrate);

                     // A rate of exactly 100 passes; only values above 100 are rejected, checked
                     // in the order inflation, return, loan.
                     if(infilationrate > 100){
                    etinfilationrate.setError("Please enter valid Rates");
                }
                   else if(returnratee >100){
                        etreturnrate.setError("Please enter valid return Rate");
                    }
                   else if(loanratee > 100) {
                        etloanrate.setError("Please enter valid loan Rate");
                    }



                    else {
                        Fragment myFragment = new Dreamcar_calculation();
                        Bundle bundle = new Bundle();
                        // These keys must match the getString keys that Dreamcar_calculation
                        // reads, including the spelling infliationrate. A mismatched key leaves
                        // that argument null there.
                        bundle.putString("years", year);
                        bundle.putString("current_savings", currentsaving);
                        bundle.putString("dreamcar_cost", dreamcar_cost);
                        bundle.putString("infliationrate", infilation_rate);
                        bundle.putString("return_rate", returnrate);
                        bundle.putString("loan_rate", loanrate);
                        myFragment.setArguments(bundle);
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.main_frame, myFragment);
                        // Added to the back stack, so the back key pops the result and shows this
                        // form again.
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                }
            }
        });

        return rootView;        }
    }
