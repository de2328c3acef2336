/*
 * Collects the loan amount, tenure in years and annual rate for an EMI calculation, then passes
 * them to EMI_Results as the strings typed. onCreateView binds the three fields and the button. It
 * attaches a Back handler to each field and to the root view, so Back always leads to a fresh
 * Calculator screen. The click listener validates before it navigates: it stops at the first empty
 * field, in the order amount, years, rate, and puts the error on that field. Only when all three
 * are filled is the parsed rate compared with 100.
 */
package com.drameren.kvcfin.kvcfinancial.Calculator;

import android.app.Activity;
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

import com.drameren.kvcfin.kvcfinancial.R;

public class EMI_inputs extends Fragment {
    Button emi_calculate;
    /**
     * These hold the field text captured at each click and feed the bundle; nothing else reads
     * them.
     */
    String Years,Rate,Amount;
    EditText edt_txt_ammount,edt_txt_year,edt_txt_rate;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View btnview = inflater.inflate(R.layout.emi_inputs, container, false);
        /********Initialise the input views***************/
        hideSoftKeyboard();
        edt_txt_ammount=(EditText)btnview.findViewById(R.id.edt_txt_ammount);
        edt_txt_year=(EditText)btnview.findViewById(R.id.edt_txt_year);
        edt_txt_rate=(EditText)btnview.findViewById(R.id.edt_txt_rate);
        emi_calculate=(Button)btnview.findViewById(R.id.emi_calculate);
        // The rate field gets a CustomRangeInputFilter built with 0.0 and 100.0, and the click
        // handler separately rejects a parsed rate above 100.
        edt_txt_rate.setFilters(new InputFilter[]{new CustomRangeInputFilter(0.0, 100.0)});

        // A focused EditText receives key events ahead of the root view, so each field needs its
        // own Back handler for Back pressed while typing to leave this screen. Acting only on
        // ACTION_UP makes one press navigate once.
        edt_txt_ammount.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    FragmentManager fragmentManager = EMI_inputs.this.getFragmentManager();
                    Calculator myFragment = new Calculator();
                    // The Calculator is a new instance and the replacement adds no back-stack
                    // entry, so that screen starts with fresh state.
                    fragmentManager.beginTransaction().replace(R.id.main_frame, myFragment).commit();
                    return true;
                }
                return false;
            }
        });
        /**********set the onkey listener to go previous fragment*************/
        edt_txt_year.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    FragmentManager fragmentManager = EMI_inputs.this.getFragmentManager();
                    Calculator myFragment = new Calculator();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, myFragment).commit();
                    return true;
                }
                return false;
            }
        });
        edt_txt_rate.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    FragmentManager fragmentManager = EMI_inputs.this.getFragmentManager();
                    Calculator myFragment = new Calculator();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, myFragment).commit();
                    return true;
                }
                return false;
            }
        });
        // Fragment Transaction...
        emi_calculate.setOnClickListener(new View.OnClickListener(){


            @Override
            public void onClick(View v) {
                //Values are stored in the variables of the respective EditText.........
                Years=edt_txt_year.getText().toString();
                Rate=edt_txt_rate.getText().toString();
                Amount=edt_txt_ammount.getText().toString();
                if(Amount=="" || Amount.length()==0 || Amount.equals(".")){
                    edt_txt_ammount.setError("Please enter amount");
                }else {
                    if(Years=="" || Years.length()==0 || Years.equals(".")){
                        edt_txt_year.setError("Please enter year");
                    }else {
                        if(Rate=="" || Rate.length()==0 || Rate.equals(".")){
                            edt_txt_rate.setError("please enter rate");
                        }else{
                            // This is reached only with all three fields non-empty. For example, a
                            // rate of 100 passes, while 100.5 gets the valid-rate error and no
                            // navigation happens.
                            if(Double.parseDouble(Rate)<=100){
                        /*********************** Values Transfer from one Fragment to Another Fragment ********************/
                                Fragment eMI_Results = new EMI_Results();
                                Bundle bundle = new Bundle();
                                // EMI_Results receives the three values unparsed, under the keys
                                // years, rate and amount.
                                bundle.putString("years", Years);
                                bundle.putString("rate", Rate);
                                bundle.putString("amount", Amount);
                                eMI_Results.setArguments(bundle);

                                FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                                        .beginTransaction();

                                transaction.replace(R.id.main_frame, eMI_Results);
                                // Unlike the Back handlers, this step is pushed on the back stack,
                                // so system back navigation can return to this input screen.
                                transaction.addToBackStack(null);
                                transaction.commit();
                            }else {
                                edt_txt_rate.setError("Please enter valid rate");
                            }
                        }
                    }
                }
            }

        });
        /*****************FOCUS OF THE FRAGMENT************/
        btnview.setFocusableInTouchMode(true);
        // The root view's key listener below fires only while the root holds focus, and this call
        // gives it focus when the screen opens.
        btnview.requestFocus();

        /*****************on clicking the back key*******************/
        btnview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // handle back button's click listener
                    FragmentManager fragmentManager = EMI_inputs.this.getFragmentManager();
                    Calculator myFragment = new Calculator();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, myFragment).commit();
                    return true;
                }
                return false;
            }
        });
        return btnview;
    }
    /**
     * This hides the soft keyboard only when some view in the activity has focus, because the hide
     * call needs that view's window token.
     */
    public void hideSoftKeyboard() {
        if(getActivity().getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

}
