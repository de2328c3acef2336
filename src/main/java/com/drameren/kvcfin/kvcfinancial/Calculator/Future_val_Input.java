/*
 * Collects an amount, a number of years and an annual rate for a future-value calculation and
 * hands them on as text. When the calculate button is pressed, the three fields are read. The code
 * checks that none is empty and that the rate is at most 100, then replaces the main_frame
 * container with Future_val_Results, passing the raw strings in an argument Bundle. The back key,
 * whether it arrives at one of the fields or at the root view, swaps main_frame to a new
 * Calculator screen. Nothing is computed here; parsing into doubles for the arithmetic happens on
 * the results screen.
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
import android.widget.ImageView;

import com.drameren.kvcfin.kvcfinancial.R;

public class Future_val_Input extends Fragment {

    Button future_calculate;
    EditText edt_txt_ammount,edt_txt_year,edt_txt_rate;
    ImageView imageView;
    /**
     * Text of the three fields, captured fresh on every button press; the strings are kept exactly
     * as typed and are not trimmed.
     */
    String Amount,Years,Rate;


    public Future_val_Input() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.future_val_input, container, false);

        // Runs before the fields are looked up, so it can only close a keyboard left open by
        // whatever view had focus on the previous screen.
        hideSoftKeyboard();

        imageView = (ImageView) view.findViewById(R.id.imageView);
        edt_txt_ammount = (EditText) view.findViewById(R.id.edt_txt_ammount);
        edt_txt_year = (EditText) view.findViewById(R.id.edt_txt_year);
        edt_txt_rate = (EditText) view.findViewById(R.id.edt_txt_rate);

        // Linking the future_calculate button with the layout
        future_calculate = (Button) view.findViewById(R.id.future_calculate);


        // Future_Val:-If user will click on mobile back button
        edt_txt_ammount.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View view, int keyCode, KeyEvent event )
            {
                // A focused EditText receives key events before its parent does, so each field
                // needs its own back handler. Only the release of BACK acts, so one press gives
                // one transaction. Returning true consumes the event so the default back handling
                // does not also run.
                if( (event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK) ) {
                    // This replacement is not added to the back stack, so the Calculator screen
                    // takes the place of this form rather than stacking on top of it.
                    getFragmentManager()
                            .beginTransaction()
                            .replace(R.id.main_frame, new Calculator())
                            .commit();

                    return true;
                }
                return false;
            }
        } );

        // Future_Val:-If user will click on mobile back button
        edt_txt_year.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View view, int keyCode, KeyEvent event )
            {
                // Same back-key handling as the amount field, for when the years field holds
                // focus.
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

        // Future_Val:-If user will click on mobile back button
        edt_txt_rate.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View view, int keyCode, KeyEvent event )
            {
                // Same again, for when the rate field holds focus.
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


        // Future_Val:- Click event of Calculate button
        future_calculate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Years = edt_txt_year.getText().toString();
                Amount = edt_txt_ammount.getText().toString();
                Rate = edt_txt_rate.getText().toString();

                // Pass values to next scrren if all fields are not empty other wise throw error
                if ( Amount != "" && Amount.length() != 0 && !Amount.equals(".") ) {
                    // Together with the amount check above and the rate check below, fields are
                    // tested in the order amount, years, rate. A field counts as missing when its
                    // text has length zero, and only the first missing field gets an error
                    // message.
                    if (Years != "" && Years.length() != 0 && !Years.equals(".")) {
                        if (Rate != "" && Rate.length() != 0) {

                            // The rate is parsed only once it is known to be non-empty. Any value
                            // up to 100 passes, including 0 and negatives; the results screen
                            // keeps the amount unchanged for a rate or years of 0 and shows 0 for
                            // a negative rate. Amount and years are not range-checked here.
                            if (isRateAtMost100(Rate)) {



// Open next screen
                                Fragment fragment = new Future_val_Results();

                                // Creating object of Bundle and using this class send values to next page
                                Bundle bundle = new Bundle();
                                // These keys must match exactly the ones Future_val_Results reads
                                // with getArguments().getString.
                                bundle.putString("year", Years);
                                bundle.putString("amount", Amount);
                                bundle.putString("interest_rate", Rate);
                                fragment.setArguments(bundle);


                                // Open next screen using transaction.replace
                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.main_frame, fragment);
                                // Unlike the back-key paths, this transaction is recorded on the
                                // back stack.
                                transaction.addToBackStack(null);
                                transaction.commit();


                            } else {
                                edt_txt_rate.setError("Please enter valid rate");
                            }

                        }   else {
                            edt_txt_rate.setError("Please enter rate");
                        }
                    }
                 else {
                    edt_txt_year.setError("Please enter year");
                    }
                }
                else {
                    edt_txt_ammount.setError("Please enter amount");
                }
            }

        });

        // Future_Val:-If user will click on mobile back button
        view.setFocusableInTouchMode(true);
        // Giving the root view focus lets its key listener receive the back key when no field is
        // focused. setFocusableInTouchMode must come first, or the request fails while the device
        // is in touch mode.
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener()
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
        return view;
    }

    // Hide keyboard // when user will move from one screen to another screen
    public void hideSoftKeyboard(){
        // getCurrentFocus is null when nothing in the window holds focus; then there is no window
        // token to pass, and nothing is hidden.
        if(getActivity().getCurrentFocus()!=null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    // True when the text is a number no greater than 100; text that is not a number gives false.
    private boolean isRateAtMost100(String rate) {
        try {
            return Double.parseDouble(rate) <= 100;
        } catch (NumberFormatException e) {
            return false;
        }
    }

}
