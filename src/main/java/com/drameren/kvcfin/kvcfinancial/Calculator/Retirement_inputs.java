/*
 * Collects five retirement-planning inputs as text and, when the calculate button is pressed,
 * checks them in order and hands them to a Retirement_Results fragment. onCreateView inflates the
 * layout, binds the five fields and the button, and installs the click listener. The listener
 * copies every field into the String members and stops at the first field that fails, setting an
 * error on it. Otherwise it puts all five strings into an arguments bundle and swaps the results
 * fragment into main_frame on the back stack. No parsing happens here, so the values reach the
 * results screen exactly as typed.
 */
package com.drameren.kvcfin.kvcfinancial.Calculator;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.drameren.kvcfin.kvcfinancial.R;

public class Retirement_inputs extends Fragment{
    /**
     * The field views are bound once in onCreateView and read only when the button is pressed.
     */
    EditText edt_txt_current_saving,edt_txt_retirement_benefit,edt_exp_month,edt_txt_current_age,edt_txt_retirement_age;
    Button retirement_calculate;
    /**
     * Holds the raw texts copied from the fields on each click; each click overwrites the values
     * from the one before.
     */
    String current_saving,retirement_benefit,exp_month,current_age,retirement_age;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.retirement_inputs,container,false);
        edt_txt_current_saving=(EditText)view.findViewById(R.id.edt_txt_current_saving);
        edt_txt_retirement_benefit=(EditText)view.findViewById(R.id.edt_txt_retirement_benefit);
        edt_exp_month=(EditText)view.findViewById(R.id.edt_exp_month);
        edt_txt_current_age=(EditText)view.findViewById(R.id.edt_txt_current_age);
        edt_txt_retirement_age=(EditText)view.findViewById(R.id.edt_txt_retirement_age);
        retirement_calculate=(Button)view.findViewById(R.id.retirement_calculate);
        retirement_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                current_saving=edt_txt_current_saving.getText().toString();
                retirement_benefit=edt_txt_retirement_benefit.getText().toString();
                exp_month=edt_exp_month.getText().toString();
                current_age=edt_txt_current_age.getText().toString();
                retirement_age=edt_txt_retirement_age.getText().toString();
                // The checks nest in field order, so only the first failing field gets an error.
                // For example, with savings filled and benefit blank, only the benefit field is
                // flagged. The length test is what rejects an empty field. The three amount fields
                // also reject a lone "." but the two age fields do not.
                if (current_saving!="" && current_saving.length()!=0 && !current_saving.equals(".")){
                    if (retirement_benefit!=""&& retirement_benefit.length()!=0 && !retirement_benefit.equals(".")){
                        if (exp_month!=""&& exp_month.length()!=0 && !exp_month.equals(".")){
                            if (current_age!=""&& current_age.length()!=0){
                                if (retirement_age!=""&& retirement_age.length()!=0){
                                    Retirement_Results g_results = new Retirement_Results();
                                    Bundle bundle = new Bundle();
                                    // The values go into the bundle as unparsed strings, one key
                                    // per field.
                                    bundle.putString("current_saving",current_saving);
                                    bundle.putString("retirement_benefit",retirement_benefit);
                                    bundle.putString("exp_month",exp_month);
                                    bundle.putString("current_age",current_age);
                                    bundle.putString("retirement_age",retirement_age);

                                    g_results.setArguments(bundle);
                                    // Replacing main_frame and adding the step to the back stack
                                    // lets the system Back key pop the results and show this form
                                    // again.
                                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                    transaction.replace(R.id.main_frame,g_results);
                                    transaction.addToBackStack(null);
                                    transaction.commit();
                                }else {
                                    edt_txt_retirement_age.setError("Please enter retirement age");
                                }
                            }else {
                                edt_txt_current_age.setError("Please enter current age");

                            }
                        }else {
                            edt_exp_month.setError("Please enter amount");
                        }
                    }else {
                        edt_txt_retirement_benefit.setError("Please enter amount");
                    }
                }else {
                    edt_txt_current_saving.setError("Please enter amount");
                }

            }
        });
        return view;
    }
    /**
     * Hides the on-screen keyboard through the window token of whichever view in the activity
     * holds focus. When nothing has focus there is no token, so it does nothing.
     */
    public void hideSoftKeyboard() {
        if(getActivity().getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }
}
