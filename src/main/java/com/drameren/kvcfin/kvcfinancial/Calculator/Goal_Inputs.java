/*
 * Validates the goal form and forwards its five values, still as typed text, to Goal_Results. On a
 * press of the calculate button, the fields are read and tested for emptiness in a fixed order,
 * and both rates are parsed and capped at 100. Only then is main_frame replaced with Goal_Results
 * carrying a Bundle of strings. Any failure puts an error on a single field and stays on this
 * screen. The back key is caught both on each input field and on the root view and always leads to
 * a new Calculator screen.
 */
package com.drameren.kvcfin.kvcfinancial.Calculator;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.drameren.kvcfin.kvcfinancial.R;

/*
*
* This class is frangment to calculate  Goal Financial Calculator for goal and saving both.
* The input fields are :
* 1. Amount of current savings
* 2. Savings Goal Amount
* 3. Years until goal
* 4. Expected Inflation Rate
* 5. Expected Return Rate
*
* After successfully addding all the values user is prompted to the next screen with the results.
*
* */

public class Goal_Inputs extends Fragment {

    EditText edt_txt_current_saving,edt_txt_amount,edt_txt_year,edt_txt_inflation_rate,edt_txt_return_rate;
    Button goal_calculate;
    /**
     * Latest text of each field, overwritten on every calculate press; within this class they are
     * read only inside that click handler.
     */
    String CurrentSaving,Amount,Years,InflationRate,ReturnRate;
    public Goal_Inputs() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView( final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View   rootView =  inflater.inflate(R.layout.goal_inputs, container, false);

        // Called before any field exists, so it only affects focus left over from the previous
        // screen. getActivity() is non-null here because onCreateView runs while the fragment is
        // attached.
        hideSoftKeyboard();  // Hide the key board open by default

        // Linking Edit text with xml through id and store it in variable .
        edt_txt_current_saving = (EditText) rootView.findViewById(R.id.edt_txt_current_saving);
        edt_txt_amount = (EditText) rootView.findViewById(R.id.edt_txt_amount);
        edt_txt_year = (EditText) rootView.findViewById(R.id.edt_txt_year);
        edt_txt_inflation_rate = (EditText) rootView.findViewById(R.id.edt_txt_inflation_rate);
        edt_txt_return_rate = (EditText) rootView.findViewById(R.id.edt_txt_return_rate);

        // Linking Button with xml through id and store it in variable .
        goal_calculate = (Button) rootView.findViewById(R.id.goal_calculate);



        //This part of the code act as a button navigating back on the mobile .
        edt_txt_current_saving.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View view, int keyCode, KeyEvent event )
            {
                // Without this listener, a back press while the current-savings field has focus
                // would be consumed by the EditText and never reach the root view's handler. Only
                // ACTION_UP reacts, so the down half of the press passes through untouched, and
                // returning true stops the system's own back handling.
                if( (event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK) ) {
                    // Committed without addToBackStack, so the goal form is replaced outright by
                    // the Calculator screen.
                    getFragmentManager()
                            .beginTransaction()
                            .replace(R.id.main_frame, new Calculator())
                            .commit();

                    return true;
                }
                return false;
            }
        } );

        //This part of the code act as a button navigating back on the mobile .
        edt_txt_amount.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View view, int keyCode, KeyEvent event )
            {
                // Same back-key rule, for when the goal amount field has focus.
                if( (event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK) ) {
                    getFragmentManager()
                            .beginTransaction()
                            .replace(R.id.main_frame, new Calculator())
                            .commit();

                    return true;
                }
                return false;
            }
        } );

        //This part of the code act as a button navigating back on the mobile .
        edt_txt_year.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View view, int keyCode, KeyEvent event )
            {
                // Same rule, for when the years field has focus.
                if( (event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK) ) {
                    getFragmentManager()
                            .beginTransaction()
                            .replace(R.id.main_frame, new Calculator())
                            .commit();

                    return true;
                }
                return false;
            }
        } );

        //This part of the code act as a button navigating back on the mobile .
        edt_txt_inflation_rate.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View view, int keyCode, KeyEvent event )
            {
                // Same rule, for when the inflation rate field has focus.
                if( (event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK) ) {
                    getFragmentManager()
                            .beginTransaction()
                            .replace(R.id.main_frame, new Calculator())
                            .commit();

                    return true;
                }
                return false;
            }
        } );



        //This part of the code act as a button navigating back on the mobile .
        edt_txt_return_rate.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View view, int keyCode, KeyEvent event )
            {
                // Same rule, for when the return rate field has focus. All five field handlers and
                // the root view's handler behave identically, so a change to one needs the same
                // change in all six.
                if( (event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK) ) {
                    getFragmentManager()
                            .beginTransaction()
                            .replace(R.id.main_frame, new Calculator())
                            .commit();

                    return true;
                }
                return false;
            }
        } );



        // This part of the code helps to navigate the user from one frament class to another as Results of the calculation.
        goal_calculate.setOnClickListener( new View.OnClickListener()
        { //button event for calculate based goal and saving
            @Override
            public void onClick( View v ) {

                //This fetches the values added in the text box.
                Years = edt_txt_year .getText().toString();
                CurrentSaving = edt_txt_current_saving.getText().toString();
                Amount = edt_txt_amount.getText().toString();
                InflationRate = edt_txt_inflation_rate.getText().toString();
                ReturnRate = edt_txt_return_rate.getText().toString();

                // Pass values to next screen if all fields are not empty other wise throw error to fill the missing filed
                if (CurrentSaving != "" && CurrentSaving.length() != 0 && !CurrentSaving.equals(".")) {
                    if (Amount != "" && Amount.length() != 0 && !Amount.equals(".")) {
                        if (Years != "" && Years.length() != 0 && !Years.equals(".")) {
                            if (InflationRate != "" && InflationRate.length() != 0) {
                                if(ReturnRate!= "" && ReturnRate.length() != 0) {
                                    // Both rates are parsed before either is compared, and
                                    // inflation is compared first, so when both exceed 100 only
                                    // the inflation field is marked. Values of 0 or below pass
                                    // this test; Goal_Results keeps the amount unchanged for a
                                    // rate of 0 and gives 0 for a rate below 0.
                                    double rate1;
                                    double rateissaving;
                                    try {
                                        rate1 = Double.parseDouble(InflationRate);
                                    } catch (NumberFormatException e) {
                                        edt_txt_inflation_rate.setError("Please enter valid rate");
                                        return;
                                    }
                                    try {
                                        rateissaving = Double.parseDouble(ReturnRate);
                                    } catch (NumberFormatException e) {
                                        edt_txt_return_rate.setError("Please enter valid rate");
                                        return;
                                    }
                                    if(rate1<=100) {
                                        if (rateissaving <= 100) {
                                            Fragment fragment = new Goal_Results();
                                            // Creating object of Bundle and use this class send values to next page
                                            Bundle bundle = new Bundle();
                                            // The keys, including the spelling of
                                            // "infliationrate", must match exactly what
                                            // Goal_Results reads from its arguments.
                                            bundle.putString("years", Years);
                                            bundle.putString("current_savings", CurrentSaving);
                                            bundle.putString("goal_cost", Amount);
                                            bundle.putString("infliationrate", InflationRate);
                                            bundle.putString("return_rate", ReturnRate);
                                            fragment.setArguments(bundle);


                                            // Open next screen using transaction.replace
                                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                            transaction.replace(R.id.main_frame, fragment);
                                            transaction.addToBackStack(null);
                                            // Unlike the back-key transactions, this one is
                                            // recorded on the back stack.
                                            transaction.commit();
                                        } else {
                                            // Reached when inflation is within range but the
                                            // return rate exceeds 100.
                                            edt_txt_return_rate.setError("Please enter valid rate");
                                        }

                                        //this gives error if the rate is above 100.
                                    }else {
                                        // Reached whenever inflation exceeds 100, whatever the
                                        // return rate holds.
                                        edt_txt_inflation_rate.setError("Please enter valid rate");
                                    }
                                }else {
                                    // Reached when the return rate is empty even though the first
                                    // four fields were filled.
                                    edt_txt_return_rate.setError("Please enter rate");
                                }

                                //this gives error if user proceed without any value in the edittext field.
                            } else {
                                // Reached when inflation is empty; the return rate is not looked
                                // at in this case.
                                edt_txt_inflation_rate.setError("Please enter rate");
                            }

                            //this gives error if user proceed without any value in the edittext field.
                        } else {
                                // Reached when years is empty; later fields are not looked at.
                                edt_txt_year.setError("Please enter year");
                            }

                        //this gives error if user proceed without any value in the edittext field.
                    }else {
                            // Reached when the goal amount is empty but current savings was
                            // filled.
                            edt_txt_amount.setError("Please enter amount");
                        }
                    //this gives error if user proceed without any value in the edittext field.
                }else {
                        // The first check failed, so no other field is examined on this press.
                        edt_txt_current_saving.setError("Please enter amount");
                }

            }
        } );


        // This part of the code act as a button navigating back on the mobile .
        rootView.setFocusableInTouchMode( true );
        // Requesting focus on the root view, made focusable in touch mode just above, lets it
        // receive the back key when no input field holds focus.
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View view, int keyCode, KeyEvent event )
            {
                if( (event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK) ) {
                    getFragmentManager()
                            .beginTransaction()
                            .replace(R.id.main_frame, new Calculator())
                            .commit();

                    return true;
                }
                return false;
            }
        } );
        return  rootView;
    }

    //This code hides the soft keyboard if it is open.
    public void hideSoftKeyboard() {
        // Without a focused view there is no window token to pass to the input method manager, so
        // nothing is hidden.
        if ( getActivity().getCurrentFocus() != null ) {
            InputMethodManager imm = ( InputMethodManager ) getActivity().getSystemService( Context.INPUT_METHOD_SERVICE );
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0 );
        }
    }

}
