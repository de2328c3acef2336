/*
 * Collects six dream-home inputs on a form, checks them and hands them on to DreamHome_Result as
 * raw strings in a Bundle. Tapping calculate reads every field, stops at the first one that is
 * empty or fails a check, and sets an error on just that field. Only when all six pass does it
 * replace the main_frame container with the result fragment and push this form onto the back
 * stack. The Back key is caught on each field and on the root view, and it swaps main_frame back
 * to a new Calculator fragment without touching the back stack.
 */
package com.drameren.kvcfin.kvcfinancial.Calculator;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
 * Views are looked up once in onCreateView, and the String fields are overwritten with the fields'
 * text on every calculate click.
 */
public class DreamHome_Input extends Fragment {
    EditText edt_txt_current_saving, edt_txt_home_cost, edt_txt_year, edt_txt_inflation_rate, edt_txt_return_rate, edt_txt_loan;
    String Current_Savings, DreamHome_Cost, Years, Infilation_Rate, Return_Rate, Loan;
    Button dream_home_calculate;
    ImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dream_home_input, container, false);
        // This runs while the new view is still being built, so it acts on whatever view the
        // activity currently reports as focused, such as a field on the screen being replaced.
        hideSoftKeyboard();
        imageView = (ImageView) view.findViewById(R.id.imageView);
        edt_txt_current_saving = (EditText) view.findViewById(R.id.edt_txt_current_saving);
        edt_txt_home_cost = (EditText) view.findViewById(R.id.edt_txt_home_cost);
        edt_txt_year = (EditText) view.findViewById(R.id.edt_txt_year);
        edt_txt_inflation_rate = (EditText) view.findViewById(R.id.edt_txt_inflation_rate);
        edt_txt_return_rate = (EditText) view.findViewById(R.id.edt_txt_return_rate);
        edt_txt_loan = (EditText) view.findViewById(R.id.edt_txt_loan);
        dream_home_calculate = (Button) view.findViewById(R.id.dream_home_calculate);
        // The loan field gets an input filter bounded by 0.0 and 100.0, which matches the ceiling
        // of 100 that the calculate handler checks for this field.
        edt_txt_loan.setFilters(new InputFilter[]{new CustomRangeInputFilter(0.0, 100.0)});



        // Each field needs its own Back handler because key events go to the focused view, so Back
        // pressed while typing would not reach the root view's listener below. Only ACTION_UP is
        // acted on, so one press navigates once; the DOWN event returns false and passes on.
        edt_txt_current_saving.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    Fragment fragment = new Calculator();
                    FragmentManager fragmentManager = getFragmentManager();
                    // The replace is not added to the back stack, so Calculator comes back as a
                    // fresh instance and this form is not kept for a later Back.
                    fragmentManager.beginTransaction().replace(R.id.main_frame, fragment).commit();
                    // Returning true consumes the key, so the activity does not also handle Back.
                    return true;
                }
                return false;
            }
        });
        edt_txt_home_cost.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    Fragment fragment = new Calculator();
                    FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, fragment).commit();
                    return true;
                }
                return false;
            }
        });
        edt_txt_year.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    Fragment fragment = new Calculator();
                    FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, fragment).commit();
                    return true;
                }
                return false;
            }
        });
        edt_txt_inflation_rate.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    Fragment fragment = new Calculator();
                    FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, fragment).commit();
                    return true;
                }
                return false;
            }
        });
        edt_txt_return_rate.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    Fragment fragment = new Calculator();
                    FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, fragment).commit();
                    return true;
                }
                return false;
            }
        });
        edt_txt_loan.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    Fragment fragment = new Calculator();
                    FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, fragment).commit();
                    return true;
                }
                return false;
            }
        });

        // Fields are checked in this order: savings, cost, years, inflation, return, loan. The
        // first failure sets one error and returns, so later fields are not checked until it is
        // corrected.
        dream_home_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read again on every click, so edits made after an earlier failed
                // attempt are picked up.
                Years = edt_txt_year.getText().toString();
                Current_Savings = edt_txt_current_saving.getText().toString();
                DreamHome_Cost = edt_txt_home_cost.getText().toString();
                Infilation_Rate = edt_txt_inflation_rate.getText().toString();
                Return_Rate = edt_txt_return_rate.getText().toString();
                Loan=edt_txt_loan.getText().toString();
                // A lone "." is refused here only for the three amount fields. For the three rate
                // fields a "." passes this step and is caught by parseDouble below instead.
                if (Current_Savings == "" || Current_Savings.length() == 0 || Current_Savings.equals(".")) {
                    edt_txt_current_saving.setError("Please enter amount");
                    return;
                }
                if (DreamHome_Cost == "" || DreamHome_Cost.length() == 0 || DreamHome_Cost.equals(".")) {
                    edt_txt_home_cost.setError("Please enter amount");
                    return;
                }
                if (Years == "" || Years.length() == 0 || Years.equals(".")) {
                    edt_txt_year.setError("Please enter year");
                    return;
                }
                if (Infilation_Rate == "" || Infilation_Rate.length() == 0) {
                    edt_txt_inflation_rate.setError("Please enter rate");
                    return;
                }

                if (Return_Rate == "" || Return_Rate.length() == 0) {
                    edt_txt_return_rate.setError("Please enter rate");
                    return;
                }
                if (Loan == "" || Loan.length() == 0) {
                    edt_txt_loan.setError("Please enter rate");
                    return;
                }

                // Savings, cost and years are not parsed here, only passed on as strings; a lone
                // "." in them is refused above like an empty field.
                double float_Infilation_Rate, double_Return_Rate, double_Loan;
                // The three rates are parsed only to validate them. The Bundle receives the
                // original strings, not these doubles. Any text parseDouble rejects, such as
                // "1.2.3", sets an error on that field.
                try {
                    float_Infilation_Rate = Double.parseDouble(Infilation_Rate);
                } catch (NumberFormatException e) {
                    edt_txt_inflation_rate.setError("Please enter valid rate");
                    return;
                }
                try {
                    double_Return_Rate = Double.parseDouble(Return_Rate);
                } catch (NumberFormatException e) {
                    edt_txt_return_rate.setError("Please enter valid rate");
                    return;
                }
                try {
                    double_Loan = Double.parseDouble(Loan);
                } catch (NumberFormatException e) {
                    edt_txt_loan.setError("Please enter valid rate");
                    return;
                }

                // Only an upper bound is enforced: 100 passes and 100.5 fails. No lower bound is
                // checked in this handler.
                if (float_Infilation_Rate > 100) {
                    edt_txt_inflation_rate.setError("Please enter valid rate");
                    return;
                }
                if (double_Return_Rate > 100) {
                    edt_txt_return_rate.setError("Please enter valid rate");
                    return;
                }

                if (double_Loan > 100) {
                    edt_txt_loan.setError("Please enter valid rate");
                    return;
                }
                else {

                    // This is reached only when all six fields pass. The Bundle keys must match
                    // the ones DreamHome_Result reads with getString, or it gets null for that
                    // value.
                    Fragment fragment = new DreamHome_Result();
                    Bundle bundle = new Bundle();
                    bundle.putString("years", Years);
                    bundle.putString("current_savings", Current_Savings);
                    bundle.putString("dreamhome_cost", DreamHome_Cost);
                    bundle.putString("inflation_rate", Infilation_Rate);
                    bundle.putString("return_rate", Return_Rate);
                    bundle.putString("loan_rate",Loan);
                    fragment.setArguments(bundle);
                    android.support.v4.app.FragmentManager fm = getActivity().getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.main_frame, fragment);
                    // Pushing this transaction gives DreamHome_Result an entry to pop on Back
                    // before it shows a new input form.
                    ft.addToBackStack(null);
                    ft.commit();
                }

            }
        });

        // Making the root view focusable in touch mode and giving it focus lets it receive key
        // events while no field has focus, so Back is still caught.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {


                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {


                    Fragment fragment = new Calculator();
                    FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, fragment).commit();

                    return true;

                }

                return false;
            }
        });

        return view;


    }

    /**
     * Hides the soft keyboard for the window of whichever view the activity reports as focused. If
     * no view is focused, it does nothing.
     */
    public void hideSoftKeyboard() {
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

}
