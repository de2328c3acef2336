/*
 * Gathers seven inputs for a family protection estimate and forwards them as raw strings to
 * FamilyProtection_Results. The inputs are spouse age, income growth rate, monthly income, the
 * share of income spent, existing cover, loans and a dependents' goal. The button's click listener
 * reads every field, then walks a nested chain that stops at the first empty field and puts the
 * error there. The two percentage fields are range-checked only after all seven are filled. Only
 * the root view listens for Back, which replaces this screen with a new Calculator and adds no
 * back-stack entry.
 */
package com.drameren.kvcfin.kvcfinancial.Calculator;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.drameren.kvcfin.kvcfinancial.R;

public class FamilyProtection_Input extends Fragment {
    Button family_pro_calculate;
    /**
     * These hold the text captured at the last click and feed the bundle; nothing else reads them.
     */
    String spouseage,incomegrowth,monthly_income,incomeforexpenses,existinginsurance,loan,dependentgoal;
    EditText edt_txt_spouseage,edt_txt_incomegrowth,edt_txt_monthly_income,edt_txt_incomeforexpenses,edt_txt_existinginsurance,edt_txt_loan,edt_txt_dependentgoal;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View btnview = inflater.inflate(R.layout.family_protect_input, container, false);

        // This runs before any view here exists, so it acts on the focus left over from the screen
        // being replaced.
        hideSoftKeyboard();
        edt_txt_spouseage=(EditText)btnview.findViewById(R.id.edt_txt_spouseage);
        edt_txt_incomegrowth=(EditText)btnview.findViewById(R.id.edt_txt_incomegrowth);
        edt_txt_monthly_income=(EditText)btnview.findViewById(R.id.edt_txt_monthly_income);
        edt_txt_incomeforexpenses=(EditText)btnview.findViewById(R.id.edt_txt_incomeforexpenses);
        edt_txt_existinginsurance=(EditText)btnview.findViewById(R.id.edt_txt_existinginsurance);
        edt_txt_loan=(EditText)btnview.findViewById(R.id.edt_txt_loan);
        edt_txt_dependentgoal=(EditText)btnview.findViewById(R.id.edt_txt_dependentgoal);
        family_pro_calculate=(Button)btnview.findViewById(R.id.family_pro_calculate);
        family_pro_calculate.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                spouseage=edt_txt_spouseage.getText().toString();
                incomegrowth=edt_txt_incomegrowth.getText().toString();
                monthly_income=edt_txt_monthly_income.getText().toString();
                incomeforexpenses=edt_txt_incomeforexpenses.getText().toString();
                existinginsurance=edt_txt_existinginsurance.getText().toString();
                loan=edt_txt_loan.getText().toString();
                dependentgoal=edt_txt_dependentgoal.getText().toString();
                // Empty checks run in screen order. For example, with age and growth filled but
                // income empty, only the income field shows an error and the later fields are not
                // examined.
                if(spouseage=="" || spouseage.length()==0){
                    edt_txt_spouseage.setError("Please enter the age");
                }else {
                    if (incomegrowth == "" || incomegrowth.length() == 0 || incomegrowth.equals(".")) {
                        edt_txt_incomegrowth.setError("Please enter rate");
                    } else {
                        if (monthly_income == "" || monthly_income.length() == 0 || monthly_income.equals(".")) {
                            edt_txt_monthly_income.setError("Please enter amount");
                        } else {
                            if (incomeforexpenses == "" || incomeforexpenses.length() == 0 || incomeforexpenses.equals(".")) {
                                edt_txt_incomeforexpenses.setError("Please enter rate");
                            } else {
                                if (existinginsurance == "" || existinginsurance.length() == 0 || existinginsurance.equals(".")) {
                                    edt_txt_existinginsurance.setError("Please enter amount");
                                } else {
                                    if (loan == "" || loan.length() == 0 || loan.equals(".")) {
                                        edt_txt_loan.setError("Please enter amount");
                                    } else {
                                        if (dependentgoal == "" || dependentgoal.length() == 0 || dependentgoal.equals(".")) {
                                            edt_txt_dependentgoal.setError("Please enter amount");
                                        } else {
                                            // Only the two percentages are parsed here, after
                                            // every field is non-empty; the other numbers stay
                                            // text until the results screen parses them.
                                            double temp_incomeforexpenses = Double.parseDouble(incomeforexpenses);
                                            double temp_incomegrowth= Double.parseDouble(incomegrowth);
                                            // The share of income spent is checked before growth,
                                            // so if both exceed 100 only the expenses field gets
                                            // an error. For example, 40 and 8 pass, while 120 with
                                            // 8 fails at this check.
                                            if(temp_incomeforexpenses<=100) {
                                                if(temp_incomegrowth<=100) {
                                                    Fragment familyProtection_Results = new FamilyProtection_Results();
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("spouseage", spouseage);
                                                    bundle.putString("incomegrowth", incomegrowth);
                                                    bundle.putString("monthly_income", monthly_income);
                                                    bundle.putString("incomeforexpenses", incomeforexpenses);
                                                    bundle.putString("existinginsurance", existinginsurance);
                                                    bundle.putString("loan", loan);
                                                    // The dependents' goal travels under the key
                                                    // comfort_cost, which FamilyProtection_Results reads
                                                    // back into its dependentgoal field, so both sides
                                                    // must use the same key.
                                                    bundle.putString("comfort_cost", dependentgoal);
                                                    familyProtection_Results.setArguments(bundle);

                                                    FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                                                            .beginTransaction();

                                                    transaction.replace(R.id.main_frame, familyProtection_Results);
                                                    // The back-stack entry lets system back navigation
                                                    // return here, whereas the results screen's own Back
                                                    // handler replaces it with a fresh, empty input
                                                    // screen.
                                                    transaction.addToBackStack(null);
                                                    transaction.commit();
                                                }
                                                else {
                                                    edt_txt_incomegrowth.setError("Please enter valid rate");
                                                }
                                            }else {
                                                edt_txt_incomeforexpenses.setError("Please enter valid rate");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        });

        /*****************FOCUS OF THE FRAGMENT************/
        btnview.setFocusableInTouchMode(true);
        // The key listener below fires only while the root view holds focus, and this call gives
        // it focus when the screen opens.
        btnview.requestFocus();

        /*****************on clicking the back key*******************/
        btnview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // handle back button's click listener
                    FragmentManager fragmentManager = FamilyProtection_Input.this.getFragmentManager();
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
     * This acts only when the activity has a focused view, whose window token the hide call needs.
     */
    public void hideSoftKeyboard() {
        if(getActivity().getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }
}
