/*
 * Collects five inputs for the vacation goal and opens Dreamvacccation_calculation in main_frame
 * once they pass. The click listener first checks the fields for emptiness in screen order. It
 * then uses firstInvalidNumber to require that all five parse as numbers, and limits the two rates
 * to at most 100. Any failure puts an error on one field and stops. On success the typed text, not
 * the parsed values, goes into the new fragment's arguments, and the switch is added to the back
 * stack.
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

public class Dreamvaccation_enterdata extends Fragment {
    EditText etyear,etcurrentsaving,etdreamvaccation_cost,etinfilationrate,etreturnrate;
    Button calculate_button;
    /**
     * Text copied from the fields on each click.
     */
    String year,currentsaving,dreamvaccation_cost,infilation_rate,returnrate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Defines the xml file for the fragment
        View view = inflater.inflate(R.layout.dreamvaccation_enterdata, container, false);
        etyear = (EditText)view.findViewById(R.id.editText);
        etcurrentsaving = (EditText)view.findViewById(R.id.editText5);
        etdreamvaccation_cost = (EditText)view.findViewById(R.id.editText6);
        etinfilationrate = (EditText)view.findViewById(R.id.editText7);
        etreturnrate = (EditText)view.findViewById(R.id.editText8);
        calculate_button = (Button)view.findViewById(R.id.Calculate_button);

        calculate_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 year = etyear.getText().toString();
                 currentsaving = etcurrentsaving.getText().toString();
                 dreamvaccation_cost = etdreamvaccation_cost.getText().toString();
                 infilation_rate = etinfilationrate.getText().toString();
                 returnrate = etreturnrate.getText().toString();

                // Only the first empty field, in the order year, savings, cost, inflation, return,
                // gets an error.
                if (year != "" && year.length() != 0) {
                    if (currentsaving != "" && currentsaving.length() != 0) {
                        if (dreamvaccation_cost != "" && dreamvaccation_cost.length() != 0) {
                            if (infilation_rate != "" && infilation_rate.length() != 0) {
                                if (returnrate != "" && returnrate.length() != 0) {
                                    // Every field must parse as a number; years, savings and cost
                                    // are then passed on as text.
                                    EditText invalid = firstInvalidNumber(etyear, etcurrentsaving,
                                            etdreamvaccation_cost, etinfilationrate, etreturnrate);
                                    // null means every field parsed, so the parses below cannot
                                    // throw: they read the same text that was just checked.
                                    if (invalid != null) {
                                        invalid.setError("Please enter a valid number");
                                        return;
                                    }
                                    double infilation = Double.parseDouble(infilation_rate);
                                    double return_rate = Double.parseDouble(returnrate);
                                    // Only an upper bound, inflation before return: 100 passes,
                                    // 100.5 is flagged on that field.
                                    if (infilation <= 100) {
                                        if (return_rate <= 100) {
                                            // The bundle keys must match what the calculation
                                            // fragment reads; the cost uses "dreamvaccation_cost",
                                            // not the home screen's "dreamhome_cost", while the
                                            // other keys match the home screen's.
                                            Fragment fragment = new Dreamvacccation_calculation();
                                            Bundle args = new Bundle();
                                            args.putString("years", year);
                                            args.putString("current_savings", currentsaving);
                                            args.putString("dreamvaccation_cost", dreamvaccation_cost);
                                            args.putString("infliationrate", infilation_rate);
                                            args.putString("return_rate", returnrate);
                                            fragment.setArguments(args);

                                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                            fragmentTransaction.replace(R.id.main_frame, fragment);
                                            // Recording the replace on the back stack lets back
                                            // return to this form.
                                            fragmentTransaction.addToBackStack(null);
                                            fragmentTransaction.commit();
                                        }
                                        else{
                                            etreturnrate.setError("Please enter valid return Rate");
                                        }

                                    } else {
                                        etinfilationrate.setError("Please enter valid Rates");
                                    }
                                }
                                else {
                                    etreturnrate.setError("Please enter correct Returnr ate");
                                }
                            }
                            else{
                                etinfilationrate.setError("Please enter Rate");
                            }
                        } else {
                            etdreamvaccation_cost.setError("Please enter Monthly Savings");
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

    /**
     * Parses each field's current text in argument order and returns the first one that
     * Double.parseDouble rejects, so the error lands on the earliest bad field. It returns null
     * when all of them parse, or when it is called with no fields. Text such as "1e3" or " 5 "
     * passes, since parseDouble accepts exponents and trims surrounding whitespace.
     */
    private static EditText firstInvalidNumber(EditText... fields) {
        for (EditText field : fields) {
            try {
                Double.parseDouble(field.getText().toString());
            } catch (NumberFormatException e) {
                return field;
            }
        }
        return null;
    }


}
