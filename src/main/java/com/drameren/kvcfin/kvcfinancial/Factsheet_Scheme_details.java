/*
 * Shows the summary of one fund scheme (name, category, asset type, NAV date and NAV) for the
 * scheme code held in the session, and links to the sibling factsheet screens, Purchase and SIP.
 * onCreateView binds the views and reads the scheme code and title flag from SessionManager. If
 * the network is up, it then starts two Retrofit calls: GetSchemeDetails fills the text views, and
 * checkBseCredentials sets strBseFlag. The Purchase and SIP buttons read strBseFlag when tapped,
 * so they open their screens only after a "pass" reply and show an alert after a "fail" reply. The
 * title flag picks both the action bar title and the screen that Back returns to.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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

public class Factsheet_Scheme_details extends Fragment {

    /**
     * button6 to button9 open the four factsheet tabs; button2 and button3 are Purchase and SIP,
     * and both are gated by strBseFlag.
     */
    Button btn_scheme_details, btn_inv_objective, btn_fund_performance, btn_top_holding, purchase_btn, sip_btn;

    RetrofitInterface retrofitInterface;

    /**
     * checkbox is a TextView, not a CheckBox, and is used only to show the underlined word
     * "Disclaimer".
     */
    TextView Fundname_txt, FundCategory_txt, SchemeType_txt, navDate_txt, nav_txt, checkbox, AMFI_txt, FundHouse_txt, SchemeOption_txt;

    /**
     * Read from the session in onCreateView and passed to the factory that builds the Retrofit
     * interface used by GetSchemeDetails.
     */
    String Scheme_code;

    /**
     * Replaced on every details response; only its first element is shown.
     */
    List<SchemeObjective> scheme_list;

    /**
     * Progress dialog of GetSchemeDetails only; checkBseCredentials shows its own local dialog, so
     * both can be up at once and each callback dismisses just its own.
     */
    Dialog pDialog;

    SessionManager session;

    /**
     * Session title flag, matched with contains. "Factsheet" is tested before "RecommendedFunds",
     * so a value holding both takes the Factsheet branch, both for the title and in the Back
     * handler.
     */
    String flag;

    /**
     * Stays "" until the credential reply arrives, and also after a failed call or a reply whose
     * body or flag is null; while it is "", taps on Purchase and SIP do nothing.
     */
    String strBseFlag = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        session = new SessionManager(getActivity().getApplicationContext());

        View view = inflater.inflate(R.layout.factsheet_scheme_detail, container, false);

        btn_scheme_details = (Button)view.findViewById(R.id.button6);
        btn_inv_objective= (Button)view.findViewById(R.id.button7);
        btn_fund_performance = (Button)view.findViewById(R.id.button8);
        btn_top_holding = (Button)view.findViewById(R.id.button9);

        Fundname_txt = (TextView)view.findViewById(R.id.textView67);
        FundCategory_txt = (TextView)view.findViewById(R.id.textView71);
        SchemeType_txt = (TextView)view.findViewById(R.id.textView73);
        navDate_txt = (TextView)view.findViewById(R.id.textView75);
        nav_txt = (TextView)view.findViewById(R.id.textView76);
        sip_btn = (Button)view.findViewById(R.id.button3);
        purchase_btn = (Button)view.findViewById(R.id.button2);
        checkbox = (TextView)view.findViewById(R.id.checkBox2);

        // The underline spans the whole string, from index 0 to its length of 10.
        SpannableString content = new SpannableString("Disclaimer");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        checkbox.setText(content);

        // Both values must be read before the title block and the network calls below, which use
        // them.
        Scheme_code = session.Get_TransactSchemecode();
        flag = session.Get_Title_Flag();

        // If the flag holds neither substring, the action bar title is left as it was.
        if(flag.contains("Factsheet"))
        {
            ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
            if (actionBar != null) {
                actionBar.setTitle("Scheme Factsheet");
            }
        }
        else if(flag.contains("RecommendedFunds"))
        {
            ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
            if (actionBar != null) {
                actionBar.setTitle("Focused Funds");
            }
        }

        // Without a network neither call is made, so the details stay blank and strBseFlag stays
        // "", which leaves Purchase and SIP unresponsive for the life of this view.
        if (Constant_Class.isNetworkAvailable(getActivity())) {

            GetSchemeDetails();
            checkBseCredentials();

        } else {

            Constant_Class.connectionfail(getActivity());

        }

        // Replaces the frame with a fresh instance of this same fragment, which repeats both
        // network calls; the title set here is "Factsheet", unlike the "Scheme Factsheet" used by
        // the other tabs.
        btn_scheme_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Factsheet_Scheme_details detailsObj = new Factsheet_Scheme_details();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.main_frame, detailsObj);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                ActionBar ab = ((MainActivity) getActivity()).getsupportactionbar();

                if (ab != null) {
                    ab.setTitle("Factsheet");
                }

            }
        });

        // Each tab adds its transaction to the back stack without a name, so popping the stack
        // returns to this screen.
        btn_inv_objective.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Factsheet_Investment_Objective objObj = new Factsheet_Investment_Objective();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.main_frame, objObj);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                ActionBar ab = ((MainActivity) getActivity()).getsupportactionbar();

                if (ab != null) {
                    ab.setTitle("Scheme Factsheet");
                }

            }
        });

        btn_fund_performance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Factsheet_Fund_Performance fundPerfObj = new Factsheet_Fund_Performance();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.main_frame, fundPerfObj);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                ActionBar ab = ((MainActivity) getActivity()).getsupportactionbar();

                if (ab != null) {
                    ab.setTitle("Scheme Factsheet");
                }

            }
        });

        btn_top_holding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Factsheet_Top_holding topObj = new Factsheet_Top_holding();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.main_frame, topObj);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                ActionBar ab = ((MainActivity) getActivity()).getsupportactionbar();

                if (ab != null) {
                    ab.setTitle("Scheme Factsheet");
                }

            }
        });

        // Acts on the flag's value at tap time: "pass" opens Factsheet_purchase, "fail" explains
        // why transactions are blocked, and "" (reply not yet in) does nothing.
        purchase_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (strBseFlag.equals("pass")) {

                    Factsheet_purchase purchaseObj = new Factsheet_purchase();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.main_frame, purchaseObj);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                    ActionBar ab = ((MainActivity) getActivity()).getsupportactionbar();

                    if (ab != null) {
                        ab.setTitle("Purchase");
                    }

                } else if (strBseFlag.equals("fail")) {

                    // The dialog cannot be cancelled by Back or by a touch outside it; only OK
                    // closes it.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                    alertDialog.setMessage("Authentication failed.\nYou will not be able to make any transactions from this app.\nThe BSE StAR MF account associated with this app could not be connected.");
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }); alertDialog.setCancelable(false);
                    AlertDialog alert = alertDialog.create();
                    alert.show();

                    // getButton and findViewById are called after show(), because AlertDialog
                    // builds its buttons and message view only then.
                    Button btnPositive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                    btnPositive.setTextColor(getActivity().getResources().getColor(R.color.Bluetext));
                    btnPositive.setTextSize(14.5f);

                    TextView tv = (TextView) alert.findViewById(android.R.id.message);
                    tv.setTextSize(14.5f);
                }
            }
        });

        // Same gate as Purchase, opening Factsheet_sip on "pass"; the "fail" alert is an identical
        // copy of the Purchase one.
        sip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (strBseFlag.equals("pass")) {

                    Factsheet_sip SipObj = new Factsheet_sip();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.main_frame, SipObj);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                    ActionBar ab = ((MainActivity) getActivity()).getsupportactionbar();

                    if (ab != null) {
                        ab.setTitle("SIP");
                    }

                } else if (strBseFlag.equals("fail")) {

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                    alertDialog.setMessage("Authentication failed.\nYou will not be able to make any transactions from this app.\nThe BSE StAR MF account associated with this app could not be connected.");
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.setCancelable(false);
                    AlertDialog alert = alertDialog.create();
                    alert.show();

                    Button btnPositive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                    btnPositive.setTextColor(getActivity().getResources().getColor(R.color.Bluetext));
                    btnPositive.setTextSize(14.5f);

                    TextView tv = (TextView) alert.findViewById(android.R.id.message);
                    tv.setTextSize(14.5f);
                }

            }
        });

        // The root view must be focusable and focused to receive key events; otherwise the Back
        // listener below never fires.
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acting only on ACTION_UP handles each press once. Returning true stops the
                // default Back handling, even when the flag matches neither branch and nothing is
                // replaced.
                if (event.getAction() == KeyEvent.ACTION_UP
                        && keyCode == KeyEvent.KEYCODE_BACK) {

                    if(flag.contains("Factsheet")) {
                        // Not added to the back stack; the flag picks the target, Factsheet for
                        // "Factsheet" and Recommended_Funds for "RecommendedFunds".
                        getFragmentManager().beginTransaction().replace(R.id.main_frame, new Factsheet()).commit();

                        ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                        if (actionBar != null) {
                            actionBar.setTitle("Scheme Factsheet");
                        }
                    }

                    else if(flag.contains("RecommendedFunds"))
                    {
                        getFragmentManager().beginTransaction().replace(R.id.main_frame, new Recommended_Funds()).commit();

                        ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                        if (actionBar != null) {
                            // The title here is "Recommended Funds", while onCreateView gives the
                            // same flag the title "Focused Funds".
                            actionBar.setTitle("Recommended Funds");
                        }
                    }

                    return true;

                }

                return false;

            }
        });

        return view;

    }

    /**
     * Shows a blocking, non-cancelable progress dialog, then requests the fund details for
     * Scheme_code. onResponse and onFailure both dismiss the dialog, and onFailure also shows the
     * connection-failure notice.
     */
    private void GetSchemeDetails() {

        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Scheme_details(Scheme_code);
        retrofitInterface.GetFundDetails().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                // A fresh empty list means a reply without a record leaves scheme_list empty
                // instead of holding the previous reply's data.
                scheme_list = new ArrayList<>();
                scheme_list.clear();

                // A null body or an empty response or objective list counts as no record; a null
                // message throws here before dismiss() runs, leaving the non-cancelable dialog on
                // screen.
                if(response.body()!=null && response.body().getMessage().contains("Record Exists..!")
                        && !response.body().getArrayOfResponse().isEmpty())
                {
                    // Only the first element of the response array is read, and of its objectives
                    // only the first fills the five text views; an empty objective list leaves
                    // them untouched.
                    scheme_list = response.body().getArrayOfResponse().get(0).getSchemeObjective();

                    if (!scheme_list.isEmpty()) {
                        Fundname_txt.setText(scheme_list.get(0).getSchemeName());
                        FundCategory_txt.setText(scheme_list.get(0).getCATEGORY());
                        SchemeType_txt.setText(scheme_list.get(0).getASSETTYPE());
                        navDate_txt.setText(scheme_list.get(0).getNAVDate());
                        nav_txt.setText(scheme_list.get(0).getNavValue());
                    }
                }

                pDialog.dismiss();

            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                // On a network or parse failure the dialog closes and
                // Constant_Class.connectionfail is shown; the text views keep their layout
                // defaults.
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());
            }
        });
    }

    /**
     * Asks the onboarding client whether the app's BSE credentials work and records the answer in
     * strBseFlag; no scheme code is sent. The dialog is a final local so the callback can close
     * it.
     */
    private void checkBseCredentials() {

        final Dialog pDialog = new Dialog(getContext());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();

        OnBoarding_constant_Class.getRetrofitInterface_createClient().checkBSECredeitnails().enqueue(new Callback<CheckBSEPassword_pojo>() {
            @Override
            public void onResponse(Call<CheckBSEPassword_pojo> call, Response<CheckBSEPassword_pojo> response) {
                // Dismissed before the body is read, so the dialog closes even when the parsing
                // below throws.
                pDialog.dismiss();

                try {
                    // A flag of "0" means pass and any other value means fail. A null body or null
                    // flag throws a NullPointerException, which the catch swallows, leaving
                    // strBseFlag unchanged.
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
                // Unlike GetSchemeDetails, no connection-failure notice is shown here, and
                // strBseFlag keeps its value.
                t.printStackTrace();
                pDialog.dismiss();

            }
        });
    }

}
