/*
 * Collects six dream-car inputs as text, validates them, and hands them to DreamCar_Result.
 * onCreateView finds the fields, gives each field and the root view a back-key listener, and wires
 * the calculate button. On a click the button reads all six fields and checks them in a fixed
 * order, so only the first failing field gets an error. It then rejects any rate above 100. Values
 * that pass go unparsed into a Bundle, and the result fragment replaces main_frame with this
 * transaction added to the back stack.
 */
package com.drameren.kvcfin.kvcfinancial.Calculator;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.drameren.kvcfin.kvcfinancial.R;

/**
 * Fragment that keeps the raw field text in String fields, which the click listener overwrites on
 * every press.
 */
public class DreamCar_Input  extends Fragment {
    Button dream_car_calculate;
    /**
     * Raw text of the six fields, passed on unchanged as bundle values.
     */
    String Years,Current_Savings,DreamCar_Cost,Infilation_Rate,Return_Rate,Loan;
    EditText edt_txt_year,edt_txt_car_cost,edt_txt_current_saving,edt_txt_inflation_rate,edt_txt_return_rate,edt_txt_loan;
    ImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.dream_car_input, container, false);
        // Runs before any field lookup, so it hides the keyboard for whatever view of the activity
        // has focus at creation, such as a field of the previous screen.
        hideSoftKeyboard();
        imageView = (ImageView) view.findViewById(R.id.imageView);
        edt_txt_current_saving = (EditText) view.findViewById(R.id.edt_txt_current_saving);
        edt_txt_car_cost       = (EditText) view.findViewById(R.id.edt_txt_car_cost);
        edt_txt_year           = (EditText) view.findViewById(R.id.edt_txt_year);
        edt_txt_inflation_rate = (EditText) view.findViewById(R.id.edt_txt_inflation_rate);
        edt_txt_return_rate    = (EditText) view.findViewById(R.id.edt_txt_return_rate);
        edt_txt_loan           = (EditText) view.findViewById(R.id.edt_txt_loan);
        dream_car_calculate = (Button) view.findViewById(R.id.dream_car_calculate);


        // Only the loan field gets a CustomRangeInputFilter, built with the bounds 0 and 100; the
        // other rate fields are bounded only by the over-100 checks on click.
        edt_txt_loan.setFilters(new InputFilter[]{new CustomRangeInputFilter(0, 100)});

        // Each field needs its own Back handling because the root view's listener fires only while
        // the root itself has focus. The listener acts on ACTION_UP only, returns true to consume
        // Back, and returns false for every other key so typing still works.
        edt_txt_current_saving.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            // replace without addToBackStack, so a later Back does not undo the
                            // switch to Calculator.
                            getFragmentManager().beginTransaction().replace(R.id.main_frame, new Calculator()).commit();
                            return true;
                    }
                }

                return false;
            }
        });
        // Same Back handling as the savings field.
        edt_txt_car_cost.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            getFragmentManager().beginTransaction().replace(R.id.main_frame, new Calculator()).commit();
                            return true;
                    }
                }

                return false;
            }
        });
        edt_txt_year.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            getFragmentManager().beginTransaction().replace(R.id.main_frame, new Calculator()).commit();
                            return true;
                    }
                }

                return false;
            }
        });
        edt_txt_inflation_rate.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            getFragmentManager().beginTransaction().replace(R.id.main_frame, new Calculator()).commit();
                            return true;
                    }
                }

                return false;
            }
        });
        edt_txt_return_rate.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            getFragmentManager().beginTransaction().replace(R.id.main_frame, new Calculator()).commit();
                            return true;
                    }
                }

                return false;
            }
        });
        // Same Back handling as the other fields.
        edt_txt_loan.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            getFragmentManager().beginTransaction().replace(R.id.main_frame, new Calculator()).commit();
                            return true;
                    }
                }
                return false;
            }
        });

        // Checks run in the order savings, car cost, years, inflation, return, loan. The nested
        // ifs stop at the first failure and set an error only on that field, in the else branch at
        // the matching depth below.
        dream_car_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are read again on every press, so edits made after an earlier error are
                // picked up.
                Years           = edt_txt_year.getText().toString();
                Current_Savings = edt_txt_current_saving.getText().toString();
                DreamCar_Cost   = edt_txt_car_cost.getText().toString();
                Infilation_Rate = edt_txt_inflation_rate.getText().toString();
                Return_Rate     = edt_txt_return_rate.getText().toString();
                Loan            = edt_txt_loan.getText().toString();

                // The length check rejects empty text. Savings, cost and years also reject a lone
                // '.', while the three rate fields leave such text to isValidNumber below.
                if(Current_Savings != "" && Current_Savings.length() != 0 && !Current_Savings.equals(".")){
                    if(DreamCar_Cost != "" && DreamCar_Cost.length() != 0 && !DreamCar_Cost.equals(".")){
                        if(Years != "" && Years.length() != 0 && !Years.equals(".")){
                            if(Infilation_Rate != "" && Infilation_Rate.length() != 0){
                                if(Return_Rate != "" && Return_Rate.length() != 0){
                                    if(Loan != "" && Loan.length() != 0){

                                        // parseDouble throws NumberFormatException on text like
                                        // "." or "-", which these empty checks do not catch, so
                                        // each rate is checked as a number first.
                                        if(!isValidNumber(Infilation_Rate, edt_txt_inflation_rate)
                                                || !isValidNumber(Return_Rate, edt_txt_return_rate)
                                                || !isValidNumber(Loan, edt_txt_loan)){
                                            // Leaves without navigating; isValidNumber has already
                                            // set the error on the first field that failed to
                                            // parse, and the || short-circuit leaves the later
                                            // fields unchecked.
                                            return;
                                        }
                                        // Parsed only for the range checks; the bundle gets the
                                        // strings, not these doubles.
                                        double loanrate  = Double.parseDouble(Loan);
                                        double inflation = Double.parseDouble(Infilation_Rate);
                                        double returns   = Double.parseDouble(Return_Rate);
                                        // Only upper bounds are checked: inflation 120 stops here
                                        // with an error, while 100 itself passes.
                                        if(inflation > 100){
                                            edt_txt_inflation_rate.setError("Please enter valid rate");

                                        }else if(returns > 100){
                                            edt_txt_return_rate.setError("Please enter valid rate");

                                        }else if(loanrate > 100){
                                            edt_txt_loan.setError("Please enter valid loan rate");

                                        }else{
                                            // Keys must match the ones DreamCar_Result reads from
                                            // getArguments. Values stay as typed, so a year entry
                                            // of '5' travels as the string '5'.
                                            Fragment fragment = new DreamCar_Result();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("years", Years);
                                            bundle.putString("current_savings", Current_Savings);
                                            bundle.putString("dreamcar_cost", DreamCar_Cost);
                                            bundle.putString("inflation_rate", Infilation_Rate);
                                            bundle.putString("return_rate", Return_Rate);
                                            bundle.putString("loan_rate", Loan);
                                            fragment.setArguments(bundle);
                                            // Uses the activity's support fragment manager,
                                            // whereas the back-key listeners use
                                            // getFragmentManager.
                                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                            fragmentTransaction.replace(R.id.main_frame, fragment);
                                            // This back-stack entry is what DreamCar_Result's Back
                                            // handler pops before it shows a fresh input screen.
                                            fragmentTransaction.addToBackStack(null);
                                            fragmentTransaction.commit();
                                        }
                                    }else{ edt_txt_loan.setError("Please enter rate"); }
                                }else{ edt_txt_return_rate.setError("Please enter rate");}
                            }else{ edt_txt_inflation_rate.setError("Please enter rate");}
                        }else{ edt_txt_year.setError("Please enter year"); }
                    }else{ edt_txt_car_cost.setError("Please enter amount");}
                }else{ edt_txt_current_saving.setError("Please enter amount"); }
            }
        });

        // Making the root focusable and giving it focus lets its key listener receive Back while
        // no field has focus.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            getFragmentManager().beginTransaction().replace(R.id.main_frame, new Calculator()).commit();
                            return true;
                    }
                }

                return false;
            }
        });
        return view;
    }

    /**
     * Does nothing when the activity has no focused view. Otherwise it asks the input method
     * manager, with flags 0, to hide the keyboard for that view's window token.
     */
    public void hideSoftKeyboard(){
        if(getActivity().getCurrentFocus()!=null){
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Parses only to test the text and throws the number away. On NumberFormatException it sets
     * the error on the given field and returns false; for example, '-' fails and '7.5' passes.
     */
    private boolean isValidNumber(String value, EditText field){
        try{
            Double.parseDouble(value);
            return true;
        }catch(NumberFormatException e){
            field.setError("Please enter valid rate");
            return false;
        }
    }

}
