/*
 * Collects the marriage goal inputs, checks them, and hands them to Marriage_Results as strings in
 * a Bundle. Tapping calculate reads all five fields and stops at the first one that is empty or
 * fails a rate check. Otherwise it replaces main_frame with the results fragment and adds that
 * step to the back stack. Back-key listeners on each field and on the root view replace main_frame
 * with a Calculator fragment without a back-stack entry. No result is computed here;
 * Marriage_Results parses the same strings again itself.
 */
package com.drameren.kvcfin.kvcfinancial.Calculator;

import android.app.Activity;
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

public class Marriage_input extends Fragment {

    EditText edt_txt_marriage,edt_txt_year,edt_txt_inflation_rate,edt_txt_return_rate,edt_txt_current_saving;
    Button marriage_calculate;
    /**
     * Raw text of the fields, refreshed on each calculate tap and passed on unparsed; only the two
     * rates are parsed here, and only into locals.
     */
    String Marriage_Cost,Years,Infilation_Rate,Return_Rate,Current_Savings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.marriage_inputs,container,false);

       // Runs before this view is attached, so it acts on whatever view of the activity still
       // holds focus, such as a field of the previous screen.
       hideSoftKeyboard();

        //link the variable to resources
        edt_txt_current_saving = (EditText) rootview.findViewById(R.id.edt_txt_current_saving);
        edt_txt_marriage = (EditText) rootview.findViewById(R.id.edt_txt_marriage);
        edt_txt_year = (EditText) rootview.findViewById(R.id.edt_txt_year);
        edt_txt_inflation_rate = (EditText) rootview.findViewById(R.id.edt_txt_inflation_rate);
        edt_txt_return_rate = (EditText) rootview.findViewById(R.id.edt_txt_return_rate);
        marriage_calculate = (Button) rootview.findViewById(R.id.marriage_calculate);

        // Every field gets the same Back handler because key events go to the focused view, so the
        // root view's listener below does not see Back while a field has focus.
        edt_txt_current_saving.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Checking ACTION_UP makes one press act once rather than on both its down and up
                // events.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {

                    Fragment helloFragment = new Calculator();
                    // The replace is not added to the back stack, so this form is not kept for a
                    // later Back.
                    getFragmentManager().beginTransaction().replace(R.id.main_frame,helloFragment).commit();
                    return true;
                }
                return false;
            }
        } );

        edt_txt_marriage.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {

                    Fragment helloFragment = new Calculator();
                    getFragmentManager().beginTransaction().replace(R.id.main_frame,helloFragment).commit();
                    return true;
                }
                return false;
            }
        } );

        edt_txt_year.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {

                    Fragment helloFragment = new Calculator();
                    getFragmentManager().beginTransaction().replace(R.id.main_frame,helloFragment).commit();
                    return true;
                }
                return false;
            }
        } );

        edt_txt_inflation_rate.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {

                    Fragment helloFragment = new Calculator();
                    getFragmentManager().beginTransaction().replace(R.id.main_frame,helloFragment).commit();
                    return true;
                }
                return false;
            }
        } );

        edt_txt_return_rate.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {

                    Fragment helloFragment = new Calculator();
                    getFragmentManager().beginTransaction().replace(R.id.main_frame,helloFragment).commit();
                    return true;
                }
                return false;
            }
        } );


        //call to the results of the marriage
        marriage_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //pass the input value to the variables
                Years = edt_txt_year.getText().toString();
                Current_Savings = edt_txt_current_saving.getText().toString();
                Marriage_Cost = edt_txt_marriage.getText().toString();
                Infilation_Rate = edt_txt_inflation_rate.getText().toString();
                // Only the first failing field in the order savings, cost, years, inflation,
                // return gets an error per tap; savings, cost and years also reject a lone ".",
                // while the rates rely on the parse below for that.
                Return_Rate = edt_txt_return_rate.getText().toString();

                //validation of edittext
                if(Current_Savings == "" || Current_Savings.length() == 0 || Current_Savings.equals("."))
                {
                    //set the error message in edittext
                    edt_txt_current_saving.setError("Please enter amount");
                }

                else if(Marriage_Cost == "" || Marriage_Cost.length() == 0 || Marriage_Cost.equals("."))
                {
                    //set the error message in edittext
                    edt_txt_marriage.setError("Please enter amount");
                }

                else if(Years == "" || Years.length() == 0 || Years.equals("."))
                {
                    //set the error message in edittext
                    edt_txt_year.setError("Please enter year");
                }

                else if(Infilation_Rate == "" || Infilation_Rate.length() == 0)
                {
                    //set the error message in edittext
                    edt_txt_inflation_rate.setError("Please enter rate");
                }

                else if(Return_Rate == "" || Return_Rate.length() == 0)
                {
                    //set the error message in edittext
                    edt_txt_return_rate.setError("Please enter rate");
                }
                else
                {

                    // Text that is not a valid number, such as a lone ".", is rejected here because
                    // only emptiness was checked above.
                    double inflationrate;
                    double returnrate;
                    try
                    {
                        // Accepts text such as "12", "7.5" or "-3"; a lone "." or "1.2.3" throws
                        // and lands in the catch.
                        inflationrate = Double.parseDouble(Infilation_Rate);
                    }
                    catch (NumberFormatException e)
                    {
                        //set the error message in edittext
                        edt_txt_inflation_rate.setError("Please enter valid rate");
                        // Returning leaves the form on screen with the error shown and skips the
                        // range checks and navigation.
                        return;
                    }
                    try
                    {
                        // Parsed only after the inflation rate succeeds, so at most one rate error
                        // appears per tap.
                        returnrate = Double.parseDouble(Return_Rate);
                    }
                    catch (NumberFormatException e)
                    {
                        //set the error message in edittext
                        edt_txt_return_rate.setError("Please enter valid rate");
                        return;
                    }

                    // Rates above 100 percent are rejected; negative or zero rates pass here, and
                    // the results screen keeps today's amounts for a zero rate and shows 0 for a
                    // negative one.
                    if(inflationrate > 100)
                    {
                        //set the error message in edittext
                        edt_txt_inflation_rate.setError("Please enter valid rate");
                    }
                    else if(returnrate > 100)
                    {
                        //set the error message in edittext
                        edt_txt_return_rate.setError("Please enter valid rate");
                    }
                    else
                    {
                        // Reached only when all five fields are non-empty and both rates parse to
                        // at most 100; for example an inflation rate of "150" stops above, while
                        // "12" gets here.
                        Fragment helloFragment = new Marriage_Results();

                        //pass the input to the results
                        Bundle args = new Bundle();

                        // These keys must match the getString calls in Marriage_Results, spelling
                        // included; a mismatched key yields null there and its parseDouble fails.
                        // Years stay in whole-year text here, e.g. "5", which the results screen
                        // turns into 60 months.
                        args.putString("years", Years);
                        args.putString("current_savings", Current_Savings);
                        args.putString("marriage_cost", Marriage_Cost);
                        args.putString("infliationrate",Infilation_Rate);
                        args.putString("return_rate", Return_Rate);

                        // Arguments are attached before the transaction commits because the
                        // results fragment reads them in its onCreateView.
                        helloFragment.setArguments(args);

                        // Uses the activity's support fragment manager, the same container
                        // main_frame that the Back handlers replace through getFragmentManager.
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.main_frame, helloFragment);
                        // This back-stack entry is the one the results screen's Back handler pops
                        // before it puts up a fresh Marriage_input.
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                }
            }

        });


        // Being focusable in touch mode lets the root take focus, so its key listener can receive
        // Back when no field is focused.
        rootview.setFocusableInTouchMode(true);
        rootview.requestFocus();
        rootview.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {

                    // Same target as the field handlers, so Back leads to the Calculator fragment
                    // whichever view has focus.
                    Fragment helloFragment = new Calculator();
                    getFragmentManager().beginTransaction().replace(R.id.main_frame,helloFragment).commit();
                    return true;
                }
                return false;
            }
        } );

        return rootview;
    }

    //hide the keyboard
    public void hideSoftKeyboard()
    {

        // With no focused view in the activity there is no window token to pass, so the keyboard
        // is left as it is.
        if (getActivity().getCurrentFocus() != null)
        {
             ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

}
