/*
 * Collects a monthly SIP amount, a duration in months and an annual return rate, validates them,
 * and opens SIP_Results with them. onCreateView hides any open keyboard and binds the views. It
 * then gives each field and the root view a Back-key listener that swaps main_frame to a new
 * Calculator without using the back stack. The calculate listener checks the fields in order and
 * flags the first bad one. Otherwise it passes the three texts under the keys "sip", "month" and
 * "rate", which SIP_Results reads back and parses as doubles.
 */
package com.drameren.kvcfin.kvcfinancial.Calculator;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class SIP_Inputs extends Fragment {
    EditText edt_txt_ammount,edt_txt_time,edt_txt_return_rate;
    Button sip_calculate;
    String Amount,Time,Returnrate;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view=inflater.inflate(R.layout.sip_inputs,container,false);
        // This runs before the new view is attached, so it acts on whatever view in the activity
        // already has focus.
        hideSoftKeyboard();

        edt_txt_ammount=(EditText)view.findViewById(R.id.edt_txt_ammount);
        edt_txt_time=(EditText)view.findViewById(R.id.edt_txt_time);
        edt_txt_return_rate=(EditText)view.findViewById(R.id.edt_txt_return_rate);
        sip_calculate=(Button)view.findViewById(R.id.sip_calculate);


        // A focused EditText receives key events itself, so each field needs its own Back handler.
        // Acting only on ACTION_UP handles each press once. Returning true consumes the key, so
        // the activity's default Back does not also run.
        edt_txt_ammount.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // This commit is not added to the back stack, so the Calculator replaces this
                    // form outright.
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, new Calculator()).commit();
                    return true;
                }
                return false;
            }
        });

        edt_txt_time.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, new Calculator()).commit();
                    return true;
                }
                return false;
            }
        });

        edt_txt_return_rate.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, new Calculator()).commit();
                    return true;
                }
                return false;
            }
        });


        sip_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Amount=edt_txt_ammount.getText().toString();
                Time=edt_txt_time.getText().toString();
                Returnrate=edt_txt_return_rate.getText().toString();
                // The != "" comparison is by reference; the length check is what catches an empty
                // field, and a lone "." (the one text a numberDecimal field takes that is not a
                // number) counts as empty.
                if (Amount!="" && Amount.length()!=0 && !Amount.equals(".")){
                    if (Time!="" && Time.length()!=0 && !Time.equals(".")){
                        if (Returnrate!="" && Returnrate.length()!=0){
                            // An accepted rate lies above 0 and up to 100; decimals such as "7.5" are allowed.
                            double ratt;
                            try {
                                ratt=Double.parseDouble(Returnrate);
                            } catch (NumberFormatException e) {
                                ratt=-1.0;
                            }
                            if ((ratt>0.0)&&(ratt<=100.0)){
                                SIP_Results SIP = new SIP_Results();
                                Bundle bundle = new Bundle();
                                // These keys must match the getString calls in SIP_Results, which
                                // parses each value with Double.parseDouble.
                                bundle.putString("sip",Amount);
                                bundle.putString("month",Time);
                                bundle.putString("rate",Returnrate);

                                SIP.setArguments(bundle);
                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.main_frame,SIP);
                                // SIP_Results pops this back-stack entry when Back is pressed on
                                // it.
                                transaction.addToBackStack(null);

                                transaction.commit();
                            }else {
                                edt_txt_return_rate.setError("Please enter valid rate");
                            }
                        }else {
                            edt_txt_return_rate.setError("please enter rate");
                        }
                    }else {
                        edt_txt_time.setError("Please enter duration");
                    }
                }else {
                    edt_txt_ammount.setError("Please enter amount");
                }




            }
        });
        // The root view has to be focusable in touch mode and hold focus to receive key events.
        // This is what lets its Back listener work while no field is focused.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, new Calculator()).commit();
                    return true;
                }
                return false;
            }
        });
        return view;
    }
    /**
     * Hides the keyboard using the focused view's window token. It does nothing when no view in
     * the activity has focus.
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
