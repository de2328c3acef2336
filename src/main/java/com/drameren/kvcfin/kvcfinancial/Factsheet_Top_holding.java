/*
 * Shows the top-holdings page of a fund factsheet. It has a three-tab pager of child fragments,
 * four section buttons that swap the activity's main frame to sibling factsheet pages, and
 * purchase and SIP buttons gated by a credential check. Creating the view starts an asynchronous
 * Retrofit call behind a non-cancellable progress dialog, and its answer is stored in strBseFlag,
 * which the purchase and SIP handlers read later. The session's title flag chooses the action-bar
 * title and where the back key leads.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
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

/**
 * Fragment hosted in MainActivity's main_frame; every navigation from here replaces that frame and
 * sets the title through MainActivity's action bar.
 */
public class Factsheet_Top_holding extends Fragment {

    Button btn_scheme_details, btn_inv_objective , btn_fund_performance, btn_top_holding;
    private TabLayout tabLayout;
    /**
     * Title flag read from the session once per view creation; both the initial title and the
     * back-key target are chosen by substring match on it.
     */
    String flag;
    private ViewPager viewPager;
    Button purchase_btn, sip_btn;
    SessionManager  session;
    TextView checkbox;

    /**
     * Starts empty and becomes "pass" or "fail" only when the credential call returns a readable
     * body; after a network failure or an unreadable body it stays as it was, which the buttons
     * treat the same as "fail".
     */
    String strBseFlag = "";
    /**
     * Kept so onDestroyView can close a dialog that is still up when the view goes away.
     */
    Dialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        session = new SessionManager(getActivity().getApplicationContext());
        View view = inflater.inflate(R.layout.factsheet_top_holding, container, false);

        btn_scheme_details = view.findViewById(R.id.button6);
        btn_inv_objective = view.findViewById(R.id.button7);
        btn_fund_performance = view.findViewById(R.id.button8);
        btn_top_holding = view.findViewById(R.id.button9);
        viewPager = view.findViewById(R.id.viewpager);

        sip_btn = view.findViewById(R.id.button3);
        purchase_btn = view.findViewById(R.id.button2);
        checkbox = view.findViewById(R.id.checkBox2);
        // The adapter is attached before setupWithViewPager below, so the tabs are built from the
        // three page titles already present.
        setupViewPager(viewPager);

        // Runs on every view creation, so a tap on purchase or SIP before the answer arrives still
        // sees "" and gets the failure alert.
        checkBseCredentials();

        tabLayout = view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        SpannableString content = new SpannableString("Disclaimer");
        // Underlines the whole word, from index 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        checkbox.setText(content);

        flag = session.Get_Title_Flag();
        // Uses contains, not equals, and "Factsheet" is tested first; if neither text is found the
        // title is left as it was.
        if (flag.contains("Factsheet")) {
            ActionBar bar = ((MainActivity) getActivity()).getsupportactionbar();
            if (bar != null) {
                bar.setTitle("Scheme Factsheet");
            }
        } else if (flag.contains("RecommendedFunds")) {
            ActionBar bar = ((MainActivity) getActivity()).getsupportactionbar();
            if (bar != null) {
                bar.setTitle("Focused Funds");
            }
        }
        // Each section button pushes a new fragment onto the back stack so the system can pop back
        // to this page.
        btn_scheme_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Factsheet_Scheme_details schemeDetails = new Factsheet_Scheme_details();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.main_frame, schemeDetails);
                transaction.addToBackStack(null);
                transaction.commit();

                ActionBar bar = ((MainActivity) getActivity()).getsupportactionbar();
                if (bar != null) {
                    bar.setTitle("Scheme Factsheet");
                }
            }
        });


        btn_inv_objective.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Factsheet_Investment_Objective investmentObj = new Factsheet_Investment_Objective();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.main_frame, investmentObj);
                transaction.addToBackStack(null);
                transaction.commit();

                ActionBar bar = ((MainActivity) getActivity()).getsupportactionbar();
                if (bar != null) {
                    bar.setTitle("Scheme Factsheet");
                }
            }
        });


        btn_fund_performance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Factsheet_Fund_Performance fundPerformance = new Factsheet_Fund_Performance();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.main_frame, fundPerformance);
                transaction.addToBackStack(null);
                transaction.commit();

                ActionBar bar = ((MainActivity) getActivity()).getsupportactionbar();
                if (bar != null) {
                    bar.setTitle("Scheme Factsheet");
                }
            }
        });


        btn_top_holding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fresh copy of this same fragment, which rebuilds the pager and runs the
                // credential check again.
                Factsheet_Top_holding topHoldings = new Factsheet_Top_holding();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.main_frame, topHoldings);
                transaction.addToBackStack(null);
                transaction.commit();

                ActionBar bar = ((MainActivity) getActivity()).getsupportactionbar();
                if (bar != null) {
                    bar.setTitle("Scheme Factsheet");
                }
            }
        });


        purchase_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the exact value "pass" allows navigation; "" (no answer yet) and "fail"
                // both show the alert.
                if(strBseFlag.equals("pass")){
                    Factsheet_purchase purchase = new Factsheet_purchase();
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.main_frame, purchase);
                    transaction.addToBackStack(null);
                    transaction.commit();

                    ActionBar bar = ((MainActivity) getActivity()).getsupportactionbar();
                    if (bar != null) {
                        bar.setTitle("Purchase");
                    }
                }else{
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage("Authentication failed.\nYou will not be able to make any transactions from this app.\n" +
                            "The BSE StAR MF account associated with this app could not be connected.");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    // With cancel turned off, only the OK button closes the alert.
                    builder.setCancelable(false);
                    AlertDialog alert = builder.create();
                    alert.show();
                    // The button and message views exist only once the dialog is shown, so styling
                    // has to come after show().
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getActivity().getResources().getColor(R.color.Bluetext));
                    nbutton.setTextSize(14.5f);
                    TextView text = alert.findViewById(android.R.id.message);
                    text.setTextSize(14.5f);
                }
            }
        });

        sip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same gate as purchase: anything but "pass" shows the failure alert instead of
                // opening the SIP page.
                if(strBseFlag.equals("pass")){
                    Factsheet_sip sip = new Factsheet_sip();
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.main_frame, sip);
                    transaction.addToBackStack(null);
                    transaction.commit();

                    ActionBar bar = ((MainActivity) getActivity()).getsupportactionbar();
                    if (bar != null) {
                        bar.setTitle("SIP");
                    }
                }else{
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage("Authentication failed.\nYou will not be able to make any transactions from this app.\n" +
                            "The BSE StAR MF account associated with this app could not be connected.");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.setCancelable(false);
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getActivity().getResources().getColor(R.color.Bluetext));
                    nbutton.setTextSize(14.5f);
                    TextView text = alert.findViewById(android.R.id.message);
                    text.setTextSize(14.5f);
                }
            }
        });


        // The root view must be focusable and focused to receive key events for the listener
        // below.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key release, so one back press is handled once; the press is
                // consumed even when neither flag matches, and in that case nothing happens.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // handle back button's click listener
                    if (flag.contains("Factsheet")) {
                        // Replaces the frame without adding to the back stack, going to the list
                        // page that matches the title flag.
                        getFragmentManager().beginTransaction().replace(R.id.main_frame, new Factsheet()).commit();
                        ActionBar bar = ((MainActivity) getActivity()).getsupportactionbar();
                        if (bar != null) {
                            bar.setTitle("Scheme Factsheet");
                        }
                    } else if (flag.contains("RecommendedFunds")) {
                        getFragmentManager().beginTransaction().replace(R.id.main_frame, new Recommended_Funds()).commit();
                        ActionBar bar = ((MainActivity) getActivity()).getsupportactionbar();
                        if (bar != null) {
                            bar.setTitle("Recommended Funds");
                        }
                    }
                    return true;
                }
                // Other keys, and the key-down half of back, pass through.
                return false;
            }
        });

                return view;
    }

    /**
     * Pages go through the child fragment manager because they are nested in this fragment rather
     * than in the activity.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new Factsheet_Top_Stock_Holding(), "Stock Holding");
        adapter.addFragment(new Factsheet_Top_Sector_holding(), "Sector Holding");
        adapter.addFragment(new Factsheet_Top_Nav_History(), "NAV History");
        viewPager.setAdapter(adapter);
        // A limit of 3 is above the two neighbours any of three pages can have, so all three stay
        // created while swiping.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The credential callback may still be pending when the view goes away, so a showing
        // dialog is closed here instead.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Keeps two parallel lists; addFragment appends to both, so index i holds the fragment and
     * title for tab i.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // A position at or past the number of added pages throws from the list.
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


    private void checkBseCredentials() {
        // A new dialog is built per call; the final local is what the callbacks dismiss, and the
        // field copy is for onDestroyView.
        final Dialog pDialog = new Dialog(getContext());
        progressDialog = pDialog;
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        // enqueue returns at once; Retrofit delivers onResponse or onFailure later on the main
        // thread, where strBseFlag is set.
        OnBoarding_constant_Class.getRetrofitInterface_createClient().checkBSECredeitnails().enqueue(new Callback<CheckBSEPassword_pojo>() {
            @Override
            public void onResponse(Call<CheckBSEPassword_pojo> call, Response<CheckBSEPassword_pojo> response) {
                // Closed first, so the spinner goes away even if reading the body throws below.
                pDialog.dismiss();
                // A missing body (as with a non-success status) or a missing flag throws here and
                // is only logged, leaving strBseFlag unchanged.
                try {
                    // A flag of "0" means the credentials were accepted; any other value, such as
                    // "1", records "fail".
                    if (response.body().getFlag().equals("0")) {
                        strBseFlag = "pass";
                    } else {
                        strBseFlag = "fail";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CheckBSEPassword_pojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
            }
        });
    }
}
