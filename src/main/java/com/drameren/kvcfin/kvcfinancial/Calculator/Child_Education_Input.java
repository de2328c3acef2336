/*
 * Collects five inputs for a child-education calculation, checks them, and passes them on to
 * Child_Education_Result inside main_frame. On a calculate tap the fields are read into string
 * members and checked in a fixed order, and only the first failing field gets an error. The two
 * rates are then parsed and capped at 100, and only when every check passes is the result fragment
 * created with the typed strings as arguments. A back press from the root view or from any of the
 * five fields replaces the screen with a new Calculator, and the action bar title follows the same
 * client or distributor flag.
 */
package com.drameren.kvcfin.kvcfinancial.Calculator;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.drameren.kvcfin.kvcfinancial.MainActivity;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.SessionManager;
import com.drameren.kvcfin.kvcfinancial.distributor.MainActivity_distributor;

public class Child_Education_Input extends Fragment {

    Button child_calculate;
    EditText edt_txt_current_saving,edt_txt_education_cost,edt_txt_year,edt_txt_inflation_rate,edt_txt_return_rate;
    /**
     * Snapshots of the field text, overwritten on every calculate tap. Only the two rates are
     * parsed here; the other three are passed on unparsed.
     */
    String Years,Current_Savings,Education_Cost,Infilation_Rate,Return_Rate;
    /**
     * Read once in onCreateView to pick which host activity's action bar to retitle.
     */
    SessionManager sessionManager;

    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
    {
        sessionManager=new SessionManager(getContext());
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.child_education_input, container, false);

        // The cast in each branch must match the real host: MainActivity for "client",
        // MainActivity_distributor for "distributor". Any other flag leaves the title as it was.
        if(sessionManager.GetCalculatorFlag().equals("client"))
        {
            ActionBar actionbar = ((MainActivity)getActivity()).getsupportactionbar();
            if(actionbar !=  null)
            {
                actionbar.setTitle( "Calculator");
            }
        }
        else if(sessionManager.GetCalculatorFlag().equals("distributor"))
        {
            ActionBar actionbar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
            if(actionbar !=  null)
            {
                actionbar.setTitle( "Calculator");
            }
        }

        // Runs before this fragment's view is attached, so it hides a keyboard opened for whatever
        // view still has focus in the activity, such as a field of the previous screen.
        hideSoftKeyboard();
        edt_txt_current_saving=(EditText)rootView.findViewById(R.id.edt_txt_current_saving);
        edt_txt_education_cost=(EditText)rootView.findViewById(R.id.edt_txt_education_cost);
        edt_txt_year=(EditText)rootView.findViewById(R.id.edt_txt_year);
        edt_txt_inflation_rate=(EditText)rootView.findViewById(R.id.edt_txt_inflation_rate);
        edt_txt_return_rate=(EditText)rootView.findViewById(R.id.edt_txt_return_rate);
        child_calculate=(Button)rootView.findViewById(R.id.child_calculate);


        // Each field gets its own back handler because key events go to the focused view. While
        // the user types, an EditText holds focus, and the root's listener further down would not
        // see the back key.
        edt_txt_current_saving.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if( keyCode == KeyEvent.KEYCODE_BACK )
                {
                    if(event.getAction() == KeyEvent.ACTION_UP)
                    {
                        FragmentManager manager = Child_Education_Input.this.getFragmentManager();
                        // Replaces the screen with a fresh Calculator without a back-stack entry,
                        // so the grid is rebuilt and the values typed here are dropped. The entry
                        // pushed when this screen opened is not popped by this call.
                        manager.beginTransaction().replace(R.id.main_frame, new Calculator()).commit();
                        return true;
                    }
                }
                return false;
            }
        });
        edt_txt_education_cost.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if( keyCode == KeyEvent.KEYCODE_BACK )
                {
                    if(event.getAction() == KeyEvent.ACTION_UP)
                    {
                        FragmentManager manager = Child_Education_Input.this.getFragmentManager();
                        manager.beginTransaction().replace(R.id.main_frame, new Calculator()).commit();
                        return true;
                    }
                }
                return false;
            }
        });
        edt_txt_year.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if( keyCode == KeyEvent.KEYCODE_BACK )
                {
                    if(event.getAction() == KeyEvent.ACTION_UP)
                    {
                        FragmentManager manager = Child_Education_Input.this.getFragmentManager();
                        manager.beginTransaction().replace(R.id.main_frame, new Calculator()).commit();
                        return true;
                    }
                }
                return false;
            }
        });
        edt_txt_inflation_rate.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if( keyCode == KeyEvent.KEYCODE_BACK )
                {
                    if(event.getAction() == KeyEvent.ACTION_UP)
                    {
                        FragmentManager manager = Child_Education_Input.this.getFragmentManager();
                        manager.beginTransaction().replace(R.id.main_frame, new Calculator()).commit();
                        return true;
                    }
                }
                return false;
            }
        });
        edt_txt_return_rate.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if( keyCode == KeyEvent.KEYCODE_BACK )
                {
                    if(event.getAction() == KeyEvent.ACTION_UP)
                    {
                        FragmentManager manager = Child_Education_Input.this.getFragmentManager();
                        manager.beginTransaction().replace(R.id.main_frame, new Calculator()).commit();
                        return true;
                    }
                }
                return false;
            }
        });

        child_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All five fields are read first, so the checks below work on one snapshot of the
                // text.
                Years=edt_txt_year.getText().toString();
                Current_Savings=edt_txt_current_saving.getText().toString();
                Education_Cost=edt_txt_education_cost.getText().toString();
                Infilation_Rate=edt_txt_inflation_rate.getText().toString();
                Return_Rate=edt_txt_return_rate.getText().toString();

                // Checks run in the order savings, cost, years, inflation, return. Only the first
                // failing field is flagged, so with both savings and years blank only savings
                // shows an error. A lone "." is rejected here for the three amount fields; for the
                // rates it fails parsing further down instead.
                if(Current_Savings.equals("") || Current_Savings.length()==0 || Current_Savings.equals("."))
                {
                    edt_txt_current_saving.setError("Please enter amount");
                }
                else if(Education_Cost.equals("") || Education_Cost.length()==0 || Education_Cost.equals("."))
                {
                    edt_txt_education_cost.setError("Please enter amount");
                }
                else if(Years.equals("") || Years.length()==0 || Years.equals("."))
                {
                    edt_txt_year.setError("Please enter year");
                }
                else if(Infilation_Rate.equals("") || Infilation_Rate.length()==0)
                {
                    edt_txt_inflation_rate.setError("Please enter rate");
                }
                else if(Return_Rate.equals("") || Return_Rate.length()==0)
                {
                    edt_txt_return_rate.setError("Please enter rate");
                }
                else
                {

                    double option1,option2;
                    // A rate that is not a number, such as "." or "5..", gets an error, and the
                    // handler returns before the range checks.
                    try {
                        option1=Double.parseDouble(Infilation_Rate);
                    } catch (NumberFormatException e) {
                        edt_txt_inflation_rate.setError("Please enter valid rate");
                        return;
                    }
                    try {
                        option2=Double.parseDouble(Return_Rate);
                    } catch (NumberFormatException e) {
                        edt_txt_return_rate.setError("Please enter valid rate");
                        return;
                    }

                    // There is only an upper bound. With inflation "6.5" and return "12", both
                    // checks pass and the result opens; an inflation of "150" stops here with an
                    // error on that field.
                    if(option1>100)
                    {
                        edt_txt_inflation_rate.setError("Please enter valid rate");
                    }
                    else if(option2>100)
                    {
                        edt_txt_return_rate.setError("Please enter valid rate");
                    }
                    else
                    {
                        // The arguments carry the original strings under these keys, so the result
                        // screen gets exactly what was typed, such as "06" rather than 6. The key
                        // names, including infliationrate, are what the receiving side must look
                        // up.
                        Fragment frag=new Child_Education_Result();
                        Bundle bundle=new Bundle();
                        bundle.putString("years",Years);
                        bundle.putString("current_savings",Current_Savings);
                        bundle.putString("education_cost",Education_Cost);
                        bundle.putString("infliationrate",Infilation_Rate);
                        bundle.putString("return_rate",Return_Rate);
                        frag.setArguments(bundle);
                        FragmentTransaction ft=getActivity().getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.main_frame,frag);
                        // Pushed so that a back-stack pop returns from the result to this input
                        // screen.
                        ft.addToBackStack(null);
                        ft.commit();
                    }

                }

            }
        });

        // Root focus lets the back key reach the listener below when no field is focused,
        // complementing the per-field handlers.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener()
        {

            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                if( keyCode == KeyEvent.KEYCODE_BACK )
                {
                    if(event.getAction() == KeyEvent.ACTION_UP )
                    {
                        FragmentManager manager = Child_Education_Input.this.getFragmentManager();
                        manager.beginTransaction().replace(R.id.main_frame, new Calculator()).commit();
                        return true;
                    }
                }
                return false;
            }
        });
        return rootView;
    }

    /**
     * getCurrentFocus is null when nothing in the window has focus. In that case there is no
     * window token to pass, and the hide call is skipped.
     */
    public void hideSoftKeyboard() {
        if(getActivity().getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }


}
