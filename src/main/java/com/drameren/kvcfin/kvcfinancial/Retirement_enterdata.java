/*
 * Input form for the retirement planner. When the calculate button is tapped, it reads the five
 * text fields and stops at the first empty one, showing an error on that field. Otherwise it
 * passes all five values as strings to a new Retirement_calculation fragment that replaces the
 * main frame. No value is parsed here, so numeric checks happen only in the calculation screen.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

/**
 * A simple {@link Fragment} subclass.
 */
public class Retirement_enterdata extends Fragment {
    EditText etcurrent_age, etretirement_age,  etmonthly_exp, etbenifits, etsaving;
    String current_age, retirement_age, monthly_exp, benifits, saving;
    Button retirement_button;

    public Retirement_enterdata() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.retirement_enterdata, container, false);
        etcurrent_age = (EditText) v.findViewById(R.id.editText20);
        etretirement_age = (EditText) v.findViewById(R.id.editText21);
        etmonthly_exp = (EditText) v.findViewById(R.id.editText22);
        etbenifits = (EditText) v.findViewById(R.id.editText23);
        etsaving = (EditText) v.findViewById(R.id.editText24);

        retirement_button = (Button) v.findViewById(R.id.calculate_button);
        retirement_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Values are read when the button is tapped, so edits made after an earlier tap
                // are picked up.
                current_age = etcurrent_age.getText().toString();
                retirement_age = etretirement_age.getText().toString();
                monthly_exp = etmonthly_exp.getText().toString();
                benifits = etbenifits.getText().toString();
                saving = etsaving.getText().toString();

                // The checks run in field order, and only the first empty field gets an error.
                // Emptiness is decided by length() == 0, so text made only of spaces passes here
                // and goes on to the parse in Retirement_calculation.
                if (current_age == "" || current_age.length() == 0) {
                    etcurrent_age.setError("Please enter current age");
                } else if (retirement_age == "" || retirement_age.length() == 0) {
                    etretirement_age.setError("Please enter retirement age");
                } else if (monthly_exp == "" || monthly_exp.length() == 0) {
                    etmonthly_exp.setError("Please enter monthly expense");
                } else if (benifits == "" || benifits.length() == 0) {
                    etbenifits.setError("Please enter benifits");
                } else if (saving == "" || saving.length() == 0) {
                    etsaving.setError("Please enter savings");
                } else {
                    Fragment calculation = new Retirement_calculation();
                    // These bundle keys must match the names Retirement_calculation reads with
                    // getArguments().getString. A mismatched key yields null there and the parse
                    // fails.
                    Bundle bundle = new Bundle();
                    bundle.putString("saving", saving);
                    bundle.putString("benifits", benifits);
                    bundle.putString("monthly_exp", monthly_exp);
                    bundle.putString("retirement_age", retirement_age);
                    bundle.putString("current_age", current_age);
                    calculation.setArguments(bundle);
                    // The fragment must be attached to an activity, and that activity must contain
                    // a view with id main_frame, for the replace to work.
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.main_frame, calculation);
                    // Adding the transaction to the back stack lets the back button return to this
                    // form instead of leaving the screen.
                    ft.addToBackStack(null);
                    ft.commit();
                }
            }
        });
        return v;
    }
}
