/*
 * Shows a fund's performance as three swipeable tabs (absolute, compound annualised, 52-week
 * high/low NAV) and provides buttons that swap the main frame to sibling factsheet screens,
 * purchase or SIP. On creation it reads a title flag from the session. That flag sets the action
 * bar title and later decides where the back key leads. It also starts an asynchronous credentials
 * request whose answer fills strBseFlag, which the purchase and SIP buttons check before
 * navigating. The progress dialog shown during that request is kept in a field so onDestroyView
 * can close it if the view goes away before the answer arrives.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.CheckBSEPassword_pojo;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.OnBoarding_constant_Class;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Factsheet_Fund_Performance extends Fragment {
    Button btn_scheme_details, btn_inv_objective, btn_fund_performance, btn_top_holding;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    Button sip_btn, purchase_btn;
    TextView checkbox;
    SessionManager session;
    /**
     * Session title flag, matched by substring both for the title here and for back-key
     * navigation.
     */
    String flag;
    /**
     * Starts empty, so until the credentials call succeeds with a flag of "0", equals("pass") is
     * false and purchase and SIP show the failure alert instead of navigating.
     */
    String strBseFlag = "";
    /**
     * Holds the dialog from checkBseCredentials so onDestroyView can reach it after that method
     * has returned.
     */
    Dialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        session = new SessionManager(getActivity().getApplicationContext());
        View view = inflater.inflate(R.layout.factsheet_fund_performance, container, false);
        btn_scheme_details = view.findViewById(R.id.button6);
        btn_inv_objective = view.findViewById(R.id.button7);
        btn_fund_performance = view.findViewById(R.id.button8);
        btn_top_holding = view.findViewById(R.id.button9);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        sip_btn = view.findViewById(R.id.button3);
        purchase_btn = view.findViewById(R.id.button2);
        checkbox = view.findViewById(R.id.checkBox2);
        // The adapter has to be on the pager before the tab layout is linked to it further down.
        setupViewPager(viewPager);

        // The underline span covers the whole text, from index 0 to its length.
        SpannableString content = new SpannableString("Disclaimer");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        checkbox.setText(content);

        //read the title flag from session
        flag = session.Get_Title_Flag();


        // contains() is used, not equals(), and "Factsheet" is tested first, so a flag holding
        // both words takes the Factsheet branch; a flag holding neither leaves the title
        // unchanged.
        if (flag.contains("Factsheet")) {
            if (((MainActivity) getActivity()).getsupportactionbar() != null) {
                ((MainActivity) getActivity()).getsupportactionbar().setTitle("Scheme Factsheet");
            }

        } else if (flag.contains("RecommendedFunds")) {
            if (((MainActivity) getActivity()).getsupportactionbar() != null) {
                ((MainActivity) getActivity()).getsupportactionbar().setTitle("Focused Funds");
            }
        }
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        // The adapter is already set, so the tabs are built from its three page titles.
        tabLayout.setupWithViewPager(viewPager);

        // Returns at once; strBseFlag is filled in later by the network callback, so a tap on
        // purchase or SIP before then is refused.
        checkBseCredentials();

        btn_scheme_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each navigation button replaces whatever is in main_frame and pushes the
                // transaction on the host back stack with no name.
                Factsheet_Scheme_details factsheet_scheme_details = new Factsheet_Scheme_details();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.main_frame, factsheet_scheme_details);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                if (((MainActivity) getActivity()).getsupportactionbar() != null) {
                    ((MainActivity) getActivity()).getsupportactionbar().setTitle("Scheme Factsheet");
                }


            }
        });

        btn_inv_objective.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Factsheet_Investment_Objective investment_objective_fragment = new Factsheet_Investment_Objective();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Store the Fragment in stack
                fragmentTransaction.replace(R.id.main_frame, investment_objective_fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                if (((MainActivity) getActivity()).getsupportactionbar() != null) {
                    ((MainActivity) getActivity()).getsupportactionbar().setTitle("Scheme Factsheet");
                }


            }
        });

        btn_fund_performance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Creates a fresh instance of this same fragment, so onCreateView runs again,
                // re-reads the flag and repeats the credentials check.
                Factsheet_Fund_Performance fund_performance_fragment = new Factsheet_Fund_Performance();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Store the Fragment in stack
                fragmentTransaction.replace(R.id.main_frame, fund_performance_fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                if (((MainActivity) getActivity()).getsupportactionbar() != null) {
                    ((MainActivity) getActivity()).getsupportactionbar().setTitle("Factsheet");
                }

            }
        });

        btn_top_holding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Factsheet_Top_holding top_holding_fragment = new Factsheet_Top_holding();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Store the Fragment in stack
                fragmentTransaction.replace(R.id.main_frame, top_holding_fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                if (((MainActivity) getActivity()).getsupportactionbar() != null) {
                    ((MainActivity) getActivity()).getsupportactionbar().setTitle("Scheme Factsheet");
                }

            }
        });

        purchase_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation happens only on the exact value "pass"; an empty or "fail" value
                // shows the alert below.
                if (strBseFlag.equals("pass")) {
                    Factsheet_purchase factsheet_purchase_fragment = new Factsheet_purchase();
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    // Store the Fragment in stack
                    fragmentTransaction.replace(R.id.main_frame, factsheet_purchase_fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    if (((MainActivity) getActivity()).getsupportactionbar() != null) {
                        ((MainActivity) getActivity()).getsupportactionbar().setTitle("Purchase");
                    }
                } else {
                    // The same non-cancelable alert is used by the SIP button; it can only be
                    // closed with OK.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage("Authentication failed.\nYou will not be able to make any transactions from this app.\nThe BSE StAR MF account associated with this app could not be connected.");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.setCancelable(false);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    // Buttons and the message view of an AlertDialog exist only after show(), so
                    // the styling has to come after that call.
                    Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    button.setTextColor(getActivity().getResources().getColor(R.color.Bluetext));
                    button.setTextSize(14.50f);
                    TextView textView = alertDialog.findViewById(android.R.id.message);
                    textView.setTextSize(14.50f);
                }

            }
        });

        sip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same gate as the purchase button; it reads the value current at tap time, not at
                // creation.
                if (strBseFlag.equals("pass")) {
                    Factsheet_sip sip_fragment = new Factsheet_sip();
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    // Store the Fragment in stack
                    fragmentTransaction.replace(R.id.main_frame, sip_fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    if (((MainActivity) getActivity()).getsupportactionbar() != null) {
                        ((MainActivity) getActivity()).getsupportactionbar().setTitle("SIP");
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage("Authentication failed.\nYou will not be able to make any transactions from this app.\nThe BSE StAR MF account associated with this app could not be connected.");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.setCancelable(false);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    button.setTextColor(getActivity().getResources().getColor(R.color.Bluetext));
                    button.setTextSize(14.50f);
                    TextView textView = alertDialog.findViewById(android.R.id.message);
                    textView.setTextSize(14.50f);
                }
            }
        });

        //Back press code
        view.setFocusableInTouchMode(true);
        // The root view must be focusable and focused to receive key events, otherwise the
        // back-key listener below never fires.
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Reacting only to ACTION_UP handles each press once. The event is consumed and
                // true returned even when the flag matches neither branch, in which case back does
                // nothing.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if(flag.contains("Factsheet"))
                    {
                        // Replaces through the manager that holds this fragment, without adding to
                        // the back stack, so the list screen takes the place of this one.
                        getFragmentManager().beginTransaction().replace(R.id.main_frame, new Factsheet()).commit();
                        if (((MainActivity) getActivity()).getsupportactionbar() != null) {
                            ((MainActivity) getActivity()).getsupportactionbar().setTitle("Scheme Factsheet");
                        }
                    }else if(flag.contains("RecommendedFunds"))
                    {
                        getFragmentManager().beginTransaction().replace(R.id.main_frame, new Recommended_Funds()).commit();
                        if (((MainActivity) getActivity()).getsupportactionbar() != null) {
                            ((MainActivity) getActivity()).getsupportactionbar().setTitle("Recommended Funds");
                        }
                    }



                    return true;
                }
                return false;
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Covers the case where the view is torn down while the credentials request is still
        // pending, so the dialog is not left over the next screen.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Keeps two parallel lists in which index i of each belongs to the same tab; addFragment
     * appends to both so they stay aligned.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm){
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance created up front rather than building a new one per request.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


    //set the all tabs function
    private void setupViewPager(ViewPager viewPager) {
        // Uses getChildFragmentManager(), so the pages are nested under this fragment and not
        // managed alongside it in the host manager.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        // The order of these calls sets the tab positions 0, 1 and 2.
        adapter.addFragment(new Factsheet_Fund_Abs_Performance(), "Absolute Performance");
        adapter.addFragment(new Factsheet_Fund_Comp_Annual(), "Compound Annualize");
        adapter.addFragment(new Factsheet_Fund_High_Low_Nav(), "52 Weeks High & Low Nav");
        viewPager.setAdapter(adapter);
        // With three pages and a limit of 3, every page stays alive instead of being destroyed and
        // rebuilt while swiping.
        viewPager.setOffscreenPageLimit(3);
    }

    private void checkBseCredentials(){
        // Untitled, non-cancelable dialog with a transparent background, so only the progress
        // layout shows and the user cannot dismiss it while waiting.
        Dialog pDialog = new Dialog(getContext());
        // Stored before show() so onDestroyView can dismiss it even while the request is in
        // flight.
        progressDialog = pDialog;
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();
        OnBoarding_constant_Class.getRetrofitInterface_createClient().checkBSECredeitnails().enqueue(new Callback<CheckBSEPassword_pojo>() {
            @Override
            public void onResponse(Call<CheckBSEPassword_pojo> call, Response<CheckBSEPassword_pojo> response) {
                // Dismissed before the body is read, so the dialog closes even if parsing below
                // throws.
                pDialog.dismiss();
                try {
                    // A flag of "0" gives "pass", any other value gives "fail". A missing body or
                    // flag throws, the exception is caught, and strBseFlag keeps its previous
                    // value, which is empty on first load.
                    if(response.body().getFlag().equals("0")){
                        strBseFlag="pass";
                    }else{
                        strBseFlag="fail";
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CheckBSEPassword_pojo> call, Throwable t) {
                // On a network failure strBseFlag is left unchanged, so purchase and SIP keep
                // showing the alert.
                t.printStackTrace();
                pDialog.dismiss();
            }
        });
    }
}
