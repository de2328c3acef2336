/*
 * Collects current saving, vacation cost, years, inflation rate and return rate for the dream
 * vacation calculation. The calculate button checks the fields in screen order and flags the first
 * empty one, or a rate above 100. Otherwise it hands all five raw strings to DreamVacation_Result
 * in a Bundle and pushes that fragment into main_frame on the back stack. Back key listeners on
 * the root view and on every input field return to a new Calculator fragment, and the keyboard is
 * hidden when the view is created.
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

public class DreamVacation_inputs extends Fragment {
    EditText edt_txt_current_saving,edt_txt_vacation,edt_txt_year,edt_txt_inflation_rate,edt_txt_return_rate;
    Button dream_vac_calculate;
    /**
     * Text read from the fields on each click; these exact strings go into the Bundle, with no
     * trimming or reformatting.
     */
    String CurrentSaving,VacationCost,Years,InflationRate,Returnrate;
    ImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View dv_input_view = inflater.inflate(R.layout.dream_vacation_input, container, false);

        // This runs during view creation, so it acts on whichever view currently holds focus in
        // the activity, such as a field from the previous screen.
        hideSoftKeyboard();

        imageView = (ImageView)dv_input_view.findViewById(R.id.imageView);
        edt_txt_current_saving = (EditText)dv_input_view.findViewById(R.id.edt_txt_current_saving);
        edt_txt_vacation = (EditText)dv_input_view.findViewById(R.id.edt_txt_vacation);
        edt_txt_year = (EditText)dv_input_view.findViewById(R.id.edt_txt_year);
        edt_txt_inflation_rate = (EditText)dv_input_view.findViewById(R.id.edt_txt_inflation_rate);
        edt_txt_return_rate = (EditText)dv_input_view.findViewById(R.id.edt_txt_return_rate);
        dream_vac_calculate = (Button)dv_input_view.findViewById(R.id.dream_vac_calculate);

        // Each field gets its own copy of the back handler because key events go to the focused
        // EditText, not the root view. Without these copies, back pressed while typing would never
        // reach the root view's listener.
        edt_txt_current_saving.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if(keyEvent.getAction() == KeyEvent.ACTION_UP){
                    switch(keyCode){
                        case KeyEvent.KEYCODE_BACK:
                            // Replaces this screen with a new Calculator fragment without adding
                            // to the back stack; returning true marks the key as consumed.
                            getFragmentManager().beginTransaction().replace(R.id.main_frame, new Calculator()).commit();
                            return true;
                    }
                }
                return false;
            }
        });
        // Same back handling as the current saving field, for the vacation cost field.
        edt_txt_vacation.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if(keyEvent.getAction() == KeyEvent.ACTION_UP){
                    switch(keyCode){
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
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if(keyEvent.getAction() == KeyEvent.ACTION_UP){
                    switch(keyCode){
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
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if(keyEvent.getAction() == KeyEvent.ACTION_UP){
                    switch(keyCode){
                        case KeyEvent.KEYCODE_BACK:
                            getFragmentManager().beginTransaction().replace(R.id.main_frame, new Calculator()).commit();
                            return true;
                    }
                }
                return false;
            }
        });
        // Same back handling again; a field added to this layout needs its own copy.
        edt_txt_return_rate.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if(keyEvent.getAction() == KeyEvent.ACTION_UP){
                    switch(keyCode){
                        case KeyEvent.KEYCODE_BACK:
                            getFragmentManager().beginTransaction().replace(R.id.main_frame, new Calculator()).commit();
                            return true;
                    }
                }
                return false;
            }
        });

        dream_vac_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Values are read at click time, so corrections made after a failed attempt are
                // picked up on the next click.
                Years = edt_txt_year.getText().toString();
                CurrentSaving = edt_txt_current_saving.getText().toString();
                VacationCost = edt_txt_vacation.getText().toString();
                InflationRate =  edt_txt_inflation_rate.getText().toString();
                Returnrate = edt_txt_return_rate.getText().toString();

                // The checks form one chain in screen order: the first empty field gets an error
                // and nothing else is checked or submitted. The user therefore sees one error at a
                // time.
                if (CurrentSaving =="" || CurrentSaving.length() == 0 || CurrentSaving.equals("."))
                {
                    edt_txt_current_saving.setError("Please enter amount");
                }
                else if (VacationCost =="" || VacationCost.length() == 0 || VacationCost.equals("."))
                {
                    edt_txt_vacation.setError("Please enter amount");
                }
                else if (Years =="" || Years.length() == 0 || Years.equals("."))
                {
                    edt_txt_year.setError("Please enter year");
                }
                else if (InflationRate =="" || InflationRate.length() == 0)
                {
                    edt_txt_inflation_rate.setError("Please enter rate");
                }
                else if (Returnrate =="" || Returnrate.length() == 0)
                {
                    edt_txt_return_rate.setError("Please enter rate");
                }
                else {


                    // Only the rates are parsed here, for the upper bound check, and exactly 100
                    // passes. The amounts and years go on as text, and DreamVacation_Result parses
                    // them after removing prefixes and commas.
                    double infRate, rturnrate;
                    try {
                        infRate = Double.parseDouble(InflationRate);
                    } catch (NumberFormatException e) {
                        edt_txt_inflation_rate.setError("Please enter valid rate");
                        return;
                    }
                    try {
                        rturnrate = Double.parseDouble(Returnrate);
                    } catch (NumberFormatException e) {
                        edt_txt_return_rate.setError("Please enter valid rate");
                        return;
                    }

                    // Inflation is checked first, so when both rates exceed 100 only the inflation
                    // field is flagged.
                    if (infRate > 100.0) {
                        edt_txt_inflation_rate.setError("Please enter valid rate");
                    }
                    else if(rturnrate > 100.0)
                    {
                        edt_txt_return_rate.setError("Please enter valid rate");
                    }
                    else {

                        // These keys must match the ones DreamVacation_Result reads from its
                        // arguments, spelled exactly the same.
                        Fragment dveiw = new DreamVacation_Result();
                        Bundle bundle = new Bundle();

                        bundle.putString("CurrentSaving", CurrentSaving);
                        bundle.putString("CostOfVacation", VacationCost);
                        bundle.putString("Year", Years);
                        bundle.putString("InflationRate",InflationRate);
                        bundle.putString("ReturnRate",Returnrate);
                        dveiw.setArguments(bundle);

                        // Unlike the back handlers, this replace goes on the back stack, so
                        // popping the stack brings this input screen back with its fragment state.
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.main_frame, dveiw);
                        ft.addToBackStack(null);
                        ft.commit();
                    }
                }
            }
        });

        // The root view takes focus so its key listener receives the back key while no field holds
        // focus.
        dv_input_view.setFocusableInTouchMode(true);
        dv_input_view.requestFocus();
        dv_input_view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if(keyEvent.getAction() == KeyEvent.ACTION_UP){
                    switch(keyCode){
                        case KeyEvent.KEYCODE_BACK:
                            getFragmentManager().beginTransaction().replace(R.id.main_frame, new Calculator()).commit();
                            return true;
                    }
                }
                return false;
            }
        });

        return dv_input_view;
    }

    /**
     * Hides the soft keyboard using the window token of the activity's focused view. It does
     * nothing when no view has focus, because there is no token to use.
     */
    public void hideSoftKeyboard() {
        if(getActivity().getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }
}
