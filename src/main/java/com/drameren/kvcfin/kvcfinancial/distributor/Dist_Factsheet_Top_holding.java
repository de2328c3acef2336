/*
 * Shows a fund's holdings screen with three tabbed pages (stock holding, sector holding and NAV
 * history) plus buttons that swap in the other factsheet sections. When the view is built, it
 * starts an asynchronous BSE credential check behind a progress dialog, and the callback writes
 * the result into strBseFlag. The purchase and SIP buttons read that flag when tapped: "pass"
 * opens the order screen, while any other value shows an authentication alert. A title flag read
 * from the session decides the action-bar title, whether the purchase/SIP bar is shown and which
 * list screen the back key returns to.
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
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.SessionManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Dist_Factsheet_Top_holding extends Fragment {
    ViewPager viewPager;
    /**
     * flag holds the session title flag, which is matched by substring. strBseFlag stays "" until
     * the credential callback sets "pass" or "fail", so a tap made before then gets the alert.
     */
    String flag,strBseFlag = "";
    /**
     * Holds the dialog created by checkBSECredentials so that onDestroyView can close it if the
     * request is still pending.
     */
    Dialog progressDialog;

    SessionManager session;
    TabLayout tabLayout;
    TextView checkbox;
    LinearLayout bottom_linearlayout;
    Button btn_scheme_details, btn_inv_objective, btn_fund_performance, btn_top_holding,sip_btn,purchase_btn;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Session state is read from the application context, so it does not depend on this
        // fragment's lifecycle.
        session = new SessionManager(getActivity().getApplicationContext());

        View view = inflater.inflate(R.layout.dist_factsheet_top_holding, container, false);

        btn_scheme_details = view.findViewById(R.id.button6);
        btn_inv_objective = view.findViewById(R.id.button7);
        btn_fund_performance = view.findViewById(R.id.button8);
        btn_top_holding = view.findViewById(R.id.button9);
        viewPager = view.findViewById(R.id.viewpager);
        sip_btn= view.findViewById(R.id.button3);
        purchase_btn= view.findViewById(R.id.button2);
        checkbox=view.findViewById(R.id.checkBox2);
        bottom_linearlayout= view.findViewById(R.id.bottom_linearlayout);

        // The adapter is attached before setupWithViewPager, so the tabs can take their titles
        // from getPageTitle.
        setupViewPager(viewPager);
        tabLayout = view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        SpannableString content = new SpannableString("Disclaimer");
        // The span covers index 0 to the full length, which underlines every character of
        // "Disclaimer" so it looks like a link.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        checkbox.setText(content);

        // The request starts on every view creation. This includes the new instance created when
        // the top-holding button reopens this screen.
        checkBSECredentials();

        flag=session.Get_Title_Flag();


        // Only two flag values are handled. If the flag contains neither substring, the title and
        // the bottom bar visibility are left as they were. A flag containing "Factsheet" is tested
        // first, so it wins when both substrings appear.
        if(flag.contains("Factsheet"))
        {
            // The cast means the host activity must be MainActivity_distributor; any other host
            // throws ClassCastException.
            ActionBar actionBar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
            if (actionBar != null) {
                actionBar.setTitle("Scheme Factsheet");
            }
            // The purchase/SIP bar is hidden in plain factsheet browsing and shown only when the
            // screen was reached from recommended funds.
            bottom_linearlayout.setVisibility(View.GONE);

        }
        else if(flag.contains("RecommendedFunds"))
        {
            ActionBar actionBar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
            if (actionBar != null) {
                actionBar.setTitle("Focused Funds");
            }
            bottom_linearlayout.setVisibility(View.VISIBLE);

        }



        btn_scheme_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragmentInstance = new Dist_Factsheet_Scheme_details();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                // Each section button replaces the whole main_frame and adds the change to the
                // back stack, so the system back stack can return to this screen.
                fragmentTransaction.replace(R.id.main_frame, fragmentInstance);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                ActionBar actionBar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
                if (actionBar != null) {
                    actionBar.setTitle("Scheme Factsheet");
                }
            }
        });

        btn_inv_objective.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragmentInstance = new Dist_Factsheet_Investment_Objective();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                fragmentTransaction.replace(R.id.main_frame, fragmentInstance);

                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                ActionBar actionBar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
                if (actionBar != null) {
                    actionBar.setTitle("Scheme Factsheet");
                }
            }
        });


        btn_fund_performance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragmentInstance = new Dist_Factsheet_Fund_Performance();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                fragmentTransaction.replace(R.id.main_frame, fragmentInstance);

                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                ActionBar actionBar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
                if (actionBar != null) {
                    actionBar.setTitle("Scheme Factsheet");
                }
            }
        });

        btn_top_holding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This reopens the same screen as a fresh instance on the back stack. The new
                // instance rebuilds the pager and runs the credential check again.
                Fragment fragmentInstance = new Dist_Factsheet_Top_holding();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                fragmentTransaction.replace(R.id.main_frame, fragmentInstance);

                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                ActionBar actionBar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
                if (actionBar != null) {
                    actionBar.setTitle("Scheme Factsheet");
                }

            }
        });

        //BottomButton

        purchase_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check reads the flag at tap time, not at creation time, so it uses whatever
                // the callback has stored by then. An empty or "fail" value both take the alert
                // branch.
                if(strBseFlag.equals("pass")) {

                    Fragment fragmentInstance = new Dist_Factsheet_purchase();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                    fragmentTransaction.replace(R.id.main_frame, fragmentInstance);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                    ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                    if (actionBar != null) {
                        actionBar.setTitle("Purchase");
                    }
                }else
                {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
                    builder1.setMessage("Authentication failed. \nThe BSE StAR MF account associated with this app could not be connected. \nPlease ensure that you can login to the account on www.bsestarmf.in\nUpdate the same Username, Member ID and Password in the web version of the platform. Go to Settings > BSE credentials.");
                    builder1.setPositiveButton(
                            "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    // With cancelable set to false, the user can close the alert only with the OK
                    // button.
                    builder1.setCancelable(false);

                    AlertDialog alert11 = builder1.create();
                    alert11.show();

                    // AlertDialog creates its buttons and message view during show(), so these
                    // lookups and the styling have to come after alert11.show().
                    Button btnPositive = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                    btnPositive.setTextColor(getContext().getResources().getColor(R.color.Bluetext));
                    btnPositive.setTextSize(14.5f);

                    TextView textView = alert11.findViewById(android.R.id.message);
                    textView.setTextSize(14.5f);
                }
            }
        });

        sip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This uses the same gate as purchase: only "pass" opens the SIP screen, and any
                // other value shows the identical alert.
                if(strBseFlag.equals("pass")) {
                    Fragment fragmentInstance = new Dist_Factsheet_sip();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                    fragmentTransaction.replace(R.id.main_frame, fragmentInstance);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                    ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                    if (actionBar != null) {
                        actionBar.setTitle("SIP");
                    }
                }else
                {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
                    builder1.setMessage("Authentication failed. \nThe BSE StAR MF account associated with this app could not be connected. \nPlease ensure that you can login to the account on www.bsestarmf.in\nUpdate the same Username, Member ID and Password in the web version of the platform. Go to Settings > BSE credentials.");
                    builder1.setPositiveButton(
                            "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    builder1.setCancelable(false);

                    AlertDialog alert11 = builder1.create();
                    alert11.show();

                    Button btnPositive = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                    btnPositive.setTextColor(getContext().getResources().getColor(R.color.Bluetext));
                    btnPositive.setTextSize(14.5f);

                    TextView textView = alert11.findViewById(android.R.id.message);
                    textView.setTextSize(14.5f);
                }
            }
        });


        // The root view must be focusable and hold focus, or the key listener below would not
        // receive the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The key is handled on ACTION_UP only, so one press acts once rather than on both
                // the down and up events.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode ==KeyEvent.KEYCODE_BACK) {

                    if(flag.contains("Factsheet"))
                    {
                        // This replace is not added to the back stack. Back therefore goes
                        // straight to the fixed list screen chosen by the flag, not to whatever
                        // was shown before.
                        getFragmentManager().beginTransaction().replace(R.id.main_frame, new Dist_Factsheet()).commit();
                        ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                        if (actionBar != null) {
                            actionBar.setTitle("Scheme Factsheet");
                        }
                    }
                    else if(flag.contains("RecommendedFunds"))
                    {
                        getFragmentManager().beginTransaction().replace(R.id.main_frame, new DistRecommended_Funds()).commit();
                        ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                        if (actionBar != null) {
                            actionBar.setTitle("Recommended Funds");
                        }
                    }

                    // Any back release is consumed here, even when the flag matches neither branch
                    // and nothing is replaced.
                    return true;
                }
                return false;
            }
        });

        return view;
    }

    /**
     * Builds the three tab pages. Their order of addition sets both the page index and the tab
     * order.
     */
    private void setupViewPager(ViewPager viewPager) {
        // getChildFragmentManager nests the pages under this fragment, not in the manager that
        // hosts it.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        // Each page is created once here and kept in the adapter list, so getItem returns these
        // instances rather than building new ones.
        adapter.addFragment(new Dist_Factsheet_Top_Stock_Holding(), "Stock Holding");
        adapter.addFragment(new Dist_Factsheet_Top_Sector_holding(), "Sector Holding");
        adapter.addFragment(new Dist_Factsheet_Top_Nav_History(), "NAV History");
        viewPager.setAdapter(adapter);
        // The limit equals the page count (3), so all pages stay alive off screen and switching
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(adapter.getCount());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog reference may still be showing if the view goes away before the callback
        // runs. Dismissing it here keeps it from outliving the view.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }





//-------------------------------ViewPagerAdapter--------------------------------------

    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Fragments and their titles are kept in two parallel lists. addFragment appends to both,
         * so index i in one matches index i in the other.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // position must be between 0 and getCount() - 1. Any other value throws
            // IndexOutOfBoundsException from the list.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The page count is the number of fragments added. Adding after setAdapter would
            // change it without notifying the pager.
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


    // Checks the stored BSE credentials; a flag of "0" marks them as valid for purchase and SIP
    private void checkBSECredentials()
    {
        // A local final copy is used because the anonymous callback captures it, while the field
        // copy lets onDestroyView reach it too.
        final Dialog pDialog = new Dialog(getContext());
        progressDialog = pDialog;
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        // A transparent window background leaves only the progress_bar layout visible, with no
        // dialog frame.
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        OnBoarding_constant_Class.getRetrofitInterface_createClient().checkBSECredeitnails().enqueue(new Callback<CheckBSEPassword_pojo>() {
            @Override
            public void onResponse(Call<CheckBSEPassword_pojo> call, Response<CheckBSEPassword_pojo> response) {
                // The dialog is dismissed before the body is parsed, so it closes even if parsing
                // throws.
                pDialog.dismiss();
                try {
                    // Comparison is exact string equality: a flag of "0" gives "pass", and for
                    // example "1" gives "fail". If the body or flag is null, the exception is
                    // caught and strBseFlag keeps its previous value.
                    if(response.body().getFlag().equals("0"))
                    {
                        strBseFlag= "pass";
                    }else
                    {
                        strBseFlag ="fail";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CheckBSEPassword_pojo> call, Throwable t) {
                // On a network failure, strBseFlag is left unchanged. From a fresh view it stays
                // "", so purchase and SIP show the alert.
                t.printStackTrace();
                pDialog.dismiss();
            }
        });

    }

}
