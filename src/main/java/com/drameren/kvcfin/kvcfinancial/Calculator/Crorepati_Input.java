/*
 * Collects the crorepati calculator inputs as text and hands them to Crorepati_Result: years,
 * current savings, monthly savings and an annual rate. The calculate button checks the fields in
 * order and marks only the first empty one with an error. When all are present and the rate is at
 * most 100, it puts the four strings in a Bundle and replaces main_frame with the result, adding
 * the step to the back stack. The back key swaps in Calculator, whether a field or the root view
 * has focus.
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
import android.widget.ImageView;

import com.drameren.kvcfin.kvcfinancial.R;

public class Crorepati_Input extends Fragment {
    /**
     * Raw text of each field as read on the last click, passed on unparsed.
     */
    String Years, Current_Savings, Monthly_Savings, Rate;
    EditText edt_txt_year, edt_txt_current_saving, edt_txt_monthly_saving, edt_txt_rate;
    Button crorepati_calculate;
    ImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // inflate a layout
        View view = inflater.inflate(R.layout.crorepati_inputs, container, false);
        // Hides any keyboard still open from the previous screen; it depends on the activity's
        // focused view, not on this layout.
        hideSoftKeyboard();
        imageView = (ImageView) view.findViewById(R.id.imageView);
        edt_txt_year = (EditText) view.findViewById(R.id.edt_txt_year);
        edt_txt_current_saving = (EditText) view.findViewById(R.id.edt_txt_current_saving);
        edt_txt_monthly_saving = (EditText) view.findViewById(R.id.edt_txt_monthly_saving);
        edt_txt_rate = (EditText) view.findViewById(R.id.edt_txt_rate);
        crorepati_calculate = (Button) view.findViewById(R.id.crorepati_calculate);
        hideSoftKeyboard();


        // A focused field gets key events before the root view does, so each field repeats the
        // root's back-key handler to reach Calculator from anywhere.
        edt_txt_year.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    getFragmentManager()
                            .beginTransaction()
                            .replace(R.id.main_frame, new Calculator())
                            .commit();

                    return true;
                }
                return false;
            }
        });
        edt_txt_current_saving.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    getFragmentManager()
                            .beginTransaction()
                            .replace(R.id.main_frame, new Calculator())
                            .commit();

                    return true;
                }
                return false;
            }
        });
        edt_txt_monthly_saving.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    getFragmentManager()
                            .beginTransaction()
                            .replace(R.id.main_frame, new Calculator())
                            .commit();

                    return true;
                }
                return false;
            }
        });
        edt_txt_rate.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    getFragmentManager()
                            .beginTransaction()
                            .replace(R.id.main_frame, new Calculator())
                            .commit();

                    return true;
                }
                return false;
            }
        });

        crorepati_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Years = edt_txt_year.getText().toString();
                Current_Savings = edt_txt_current_saving.getText().toString();
                Monthly_Savings = edt_txt_monthly_saving.getText().toString();
                Rate = edt_txt_rate.getText().toString();


                // The nested checks stop at the first empty field; only non-empty text moves on to
                // the next check.
                if (Years != "" && Years.length() != 0 && !Years.equals(".")) {

                    if (Current_Savings != "" && Current_Savings.length() != 0 && !Current_Savings.equals(".")) {

                        if (Monthly_Savings != "" && Monthly_Savings.length() != 0 && !Monthly_Savings.equals(".")) {

                            if (Rate != "" && Rate.length() != 0) {
                                  // Text that does not parse as a number, like a value above
                                  // 100, only sets an error.
                                  if(parseRate(Rate) <=100) {


                                      Fragment fragment = new Crorepati_Result();

                                      Bundle bundle = new Bundle();
                                      // These keys must match the getString keys in
                                      // Crorepati_Result, which parses the strings there.
                                      bundle.putString("year", Years);
                                      bundle.putString("current_saving", Current_Savings);
                                      bundle.putString("month_saving", Monthly_Savings);
                                      bundle.putString("interest_rate", Rate);
                                      fragment.setArguments(bundle);

                                      FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                      fragmentTransaction.replace(R.id.main_frame, fragment);
                                      // The result goes on the back stack; the result screen's own
                                      // back handler pops it and shows a new Crorepati_Input.
                                      fragmentTransaction.addToBackStack(null);
                                      fragmentTransaction.commit();

                                  }else{
                                      edt_txt_rate.setError("Please enter valid rate");
                                  }
                            } else {
                                edt_txt_rate.setError("Please enter rate");
                            }

                        } else {
                            edt_txt_monthly_saving.setError("Please enter amount");
                        }


                    } else {

                        edt_txt_current_saving.setError("Please enter amount");
                    }

                } else {
                    edt_txt_year.setError("Please enter year");
                }


            }
        });

        view.setFocusableInTouchMode(true);
        // The root takes focus so its key listener receives the back key when no field is focused.
        view.requestFocus();
        // handle the key press event of this fragment
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    getFragmentManager()
                            .beginTransaction()
                            .replace(R.id.main_frame, new Calculator())
                            .commit();

                    return true;
                }
                return false;
            }
        });
        return view;
    }

    private double parseRate(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }
    /**
     * Hides the keyboard using the window token of the activity's currently focused view; nothing
     * happens when no view has focus.
     */
    public void hideSoftKeyboard() {
        if(getActivity().getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }
}
