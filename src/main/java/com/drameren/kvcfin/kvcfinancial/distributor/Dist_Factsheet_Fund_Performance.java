/*
 * Shows a fund's performance screen as three swipeable tabs, with buttons that swap the main frame
 * to sibling factsheet screens. While the view is built, it starts a server check of the broker
 * credentials behind a blocking progress dialog. The result is stored in strBseFlag, which the
 * purchase and SIP buttons read before they navigate. A title flag read from the session picks the
 * action-bar title, whether the purchase/SIP bar is shown, and where the back key returns to. The
 * host activity must be MainActivity_distributor, because every title update casts to it.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.CheckBSEPassword_pojo;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.OnBoarding_constant_Class;
import com.drameren.kvcfin.kvcfinancial.Dist_Factsheet_Fund_Abs_Performance;
import com.drameren.kvcfin.kvcfinancial.Dist_Factsheet_Fund_Comp_Annual;
import com.drameren.kvcfin.kvcfinancial.Dist_Factsheet_Fund_High_Low_Nav;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.SessionManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Dist_Factsheet_Fund_Performance extends Fragment {
    /**
     * Views bound in onCreateView; purchase_btn and sip_btn live inside bottom_linearlayout, which
     * only the RecommendedFunds flow makes visible.
     */
    Button btn_scheme_details,btn_inv_objective,btn_fund_performance,btn_top_holding,purchase_btn,sip_btn;
    ViewPager viewPager;
    TabLayout tabLayout;
    TextView checkbox;
    LinearLayout bottom_linearlayout;
    /**
     * Title flag from the session; matched with contains, so any value holding "Factsheet" takes
     * the factsheet branch even if it also holds "RecommendedFunds".
     */
    String flag;
    /**
     * Credentials result: "" until the check answers, then "pass" or "fail". Any value other than
     * "pass", including the initial "", makes purchase and SIP show the failure dialog.
     */
    String strBseFlag ="";
    /**
     * Latest progress dialog from checkBSECredentials, kept so onDestroyView can close it if the
     * view goes before the server answers.
     */
    Dialog progressDialog;
    SessionManager session;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The application context is used so the session helper does not hold on to the activity.
        session = new SessionManager(getActivity().getApplicationContext());
        View view = inflater.inflate(R.layout.dist_factsheet_fund_perf, container, false);
        btn_scheme_details=view.findViewById(R.id.button6);
        btn_inv_objective=view.findViewById(R.id.button7);
        btn_fund_performance=view.findViewById(R.id.button8);
        btn_top_holding=view.findViewById(R.id.button9);
        viewPager=view.findViewById(R.id.viewpager);
        sip_btn=view.findViewById(R.id.button3);
        purchase_btn=view.findViewById(R.id.button2);
        checkbox=view.findViewById(R.id.checkBox2);
        bottom_linearlayout=view.findViewById(R.id.bottom_linearlayout);
        // The pager gets its adapter before setupWithViewPager below, so the tabs are created from
        // the page titles already in place.
        setupViewPager(viewPager);

        // Underline the "Disclaimer" label
        SpannableString content1 = new SpannableString("Disclaimer");
        // The span runs over the full text length, so every character of the label is underlined.
        content1.setSpan(new UnderlineSpan(), 0, content1.length(), 0);
        checkbox.setText(content1);

        // Fired on every view creation, so returning here through the back stack rechecks the
        // credentials and shows the progress dialog again.
        checkBSECredentials();
        flag = session.Get_Title_Flag();
        // If the flag holds neither key, the title stays as it is and the bottom bar keeps its
        // layout visibility.
        if (flag.contains("Factsheet")) {
            ActionBar ab = ((MainActivity_distributor) getActivity()).getsupportactionbar();
            if (ab != null) {
                ab.setTitle("Scheme Factsheet");
            }
            bottom_linearlayout.setVisibility(View.GONE);
        }
        else if (flag.contains("RecommendedFunds")){
            ActionBar ab = ((MainActivity_distributor) getActivity()).getsupportactionbar();
            if (ab != null) {
                ab.setTitle("Focused Funds");
            }
            bottom_linearlayout.setVisibility(View.VISIBLE);
        }
        tabLayout= view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Each navigation button replaces main_frame and adds the step to the back stack, so the
        // system back stack can return to this screen.
        btn_scheme_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dist_Factsheet_Scheme_details dist_factsheet_scheme_details = new Dist_Factsheet_Scheme_details();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.main_frame, dist_factsheet_scheme_details);
                transaction.addToBackStack(null);
                transaction.commit();
                ActionBar ab = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                if (ab != null) {
                    ab.setTitle("Scheme Factsheet");
                }
            }
        });

        btn_inv_objective.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dist_Factsheet_Investment_Objective dist_factsheet_investment_objective = new Dist_Factsheet_Investment_Objective();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.main_frame, dist_factsheet_investment_objective);
                transaction.addToBackStack(null);
                transaction.commit();
                ActionBar ab = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                if (ab != null) {
                    ab.setTitle("Scheme Factsheet");
                }
            }
        });
        // Opens a fresh copy of this same fragment, which sets up new tabs and runs the
        // credentials check again; the title set here is "Factsheet", not "Scheme Factsheet".
        btn_fund_performance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dist_Factsheet_Fund_Performance dist_factsheet_fund_performance = new Dist_Factsheet_Fund_Performance();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.main_frame, dist_factsheet_fund_performance);
                transaction.addToBackStack(null);
                transaction.commit();
                ActionBar ab = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                if (ab != null) {
                    ab.setTitle("Factsheet");
                }
            }
        });
        btn_top_holding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dist_Factsheet_Top_holding dist_factsheet_top_holding = new Dist_Factsheet_Top_holding();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.main_frame, dist_factsheet_top_holding);
                transaction.addToBackStack(null);
                transaction.commit();
                ActionBar ab = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                if (ab != null) {
                    ab.setTitle("Scheme Factsheet");
                }
            }
        });
        purchase_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigates only after a successful check. A tap before the response arrives, or
                // after a network failure, finds "" and gets the failure dialog.
                if(strBseFlag.equals("pass")) {
                    Dist_Factsheet_purchase dist_factsheet_purchase = new Dist_Factsheet_purchase();
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.main_frame, dist_factsheet_purchase);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    ActionBar ab = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                    if (ab != null) {
                        ab.setTitle("Purchase");
                    }
                }else{
                    // The failure dialog can't be cancelled by tapping outside or pressing back,
                    // so only the OK button closes it.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
                    alertDialogBuilder.setMessage("Authentication failed. \nThe BSE StAR MF account associated with this app could not be connected. \nPlease ensure that you can login to the account on www.bsestarmf.in\n" +
                            "Update the same Username, Member ID and Password in the web version of the platform. Go to Settings > BSE credentials.");
                    alertDialogBuilder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    arg0.dismiss();
                                }
                            });
                    alertDialogBuilder.setCancelable(false);
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                    // Styled after show(), because the positive button and message view are only
                    // created once an AlertDialog is shown.
                    Button b = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    b.setTextColor(getContext().getResources().getColor(R.color.Bluetext));
                    b.setTextSize(14.5f);
                    TextView textView = alertDialog.findViewById(android.R.id.message);
                    textView.setTextSize(14.5f);
                }
            }
        });
        sip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same gate as purchase: a SIP order is opened only when the last check returned
                // "pass".
                if(strBseFlag.equals("pass")) {
                    Dist_Factsheet_sip dist_factsheet_sip = new Dist_Factsheet_sip();
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.main_frame, dist_factsheet_sip);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    ActionBar ab = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                    if (ab != null) {
                        ab.setTitle("SIP");
                    }
                }else{
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
                    alertDialogBuilder.setMessage("Authentication failed. \nThe BSE StAR MF account associated with this app could not be connected. \nPlease ensure that you can login to the account on www.bsestarmf.in\n" +
                            "Update the same Username, Member ID and Password in the web version of the platform. Go to Settings > BSE credentials.");
                    alertDialogBuilder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    arg0.dismiss();
                                }
                            });
                    alertDialogBuilder.setCancelable(false);
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                    Button b = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    b.setTextColor(getContext().getResources().getColor(R.color.Bluetext));
                    b.setTextSize(14.5f);
                    TextView textView = alertDialog.findViewById(android.R.id.message);
                    textView.setTextSize(14.5f);
                }
            }
        });

        // The root view must be focusable and focused to get key events; without this, back would
        // follow the normal back stack and skip the flag-based routing below.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only on ACTION_UP means one back press fires a single replacement, not
                // one for down and one for up.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if(flag.contains("Factsheet")){
                        // The replacement is not added to the back stack, so back from the list
                        // screen does not return here.
                        getFragmentManager().beginTransaction().replace(R.id.main_frame,
                                new Dist_Factsheet()).commit();
                        ActionBar ab = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                        if (ab != null) {
                            ab.setTitle("Scheme Factsheet");
                        }
                    }
                    else if(flag.contains("RecommendedFunds")){
                        getFragmentManager().beginTransaction().replace(R.id.main_frame,
                                new DistRecommended_Funds()).commit();
                        ActionBar ab = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                        if (ab != null) {
                            ab.setTitle("Recommended Funds");
                        }
                    }
                    // Back is consumed even when the flag matches neither branch; in that case
                    // nothing happens on back.
                    return true;
                } else {
                    return false;
                }
            }
        });
        return view;
    }

    private void setupViewPager(ViewPager viewPager) {
        // Child fragment manager, so the tab fragments belong to this fragment and are removed
        // with it.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new Dist_Factsheet_Fund_Abs_Performance(), "Absolute Performance");
        adapter.addFragment(new Dist_Factsheet_Fund_Comp_Annual(), "Compound Annualize");
        adapter.addFragment(new Dist_Factsheet_Fund_High_Low_Nav(), "52 Weeks High & Low Nav");
        viewPager.setAdapter(adapter);
        // With three pages and a limit of three, the pager keeps every tab alive, so swiping does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards the case where the view is destroyed while the check is still running; a showing
        // dialog would otherwise outlive its view.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Pager adapter over two parallel lists: index i of mFragmentList and mFragmentTitleList
     * describe the same tab.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();


        public ViewPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance, not a new one; a position outside 0..getCount()-1
            // throws from the list.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Fragment and title are appended together, keeping both lists the same length; adding
         * after setAdapter would not refresh the pager without a data-set change notice.
         */
        public void addFragment(Fragment fragment, String title1) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title1);

        }


        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

    }

    private void checkBSECredentials() {
        // Captured as a final local so the callback closes this exact dialog even if a newer view
        // has replaced the field.
        final Dialog pDialog = new Dialog(getContext());
        progressDialog = pDialog;
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        // Not cancellable, so the user can't reach purchase or SIP until the check finishes or
        // fails.
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        Call<CheckBSEPassword_pojo> call = OnBoarding_constant_Class.getRetrofitInterface_createClient().checkBSECredeitnails();

        // Runs asynchronously; Retrofit delivers the callbacks on the Android main thread, so
        // changing strBseFlag and closing the dialog there is done on the UI thread.
        call.enqueue(new Callback<CheckBSEPassword_pojo>() {
            @Override
            public void onResponse(Call<CheckBSEPassword_pojo> call, Response<CheckBSEPassword_pojo> response) {
                pDialog.dismiss();
                try {
                    // A flag of "0" means the credentials passed; any other value means "fail". If
                    // the body or its flag is null, the exception is caught and strBseFlag keeps
                    // its old value.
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
                // On a network or parsing failure strBseFlag is left unchanged, so purchase and
                // SIP still show the failure dialog.
                t.printStackTrace();
                pDialog.dismiss();
            }
        });
    }
}
