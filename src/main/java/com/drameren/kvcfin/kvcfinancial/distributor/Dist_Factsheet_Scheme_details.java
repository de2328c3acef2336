/*
 * Shows details of one fund scheme whose code is read from the session, and runs two network calls
 * in parallel when the view is created. One call fills five text views from the first
 * scheme-objective entry. The other runs a credential check whose result decides whether the
 * purchase and SIP buttons open their screens or show an error dialog. A title flag, also read
 * from the session, sets the action bar title, whether the bottom bar shows, and which list the
 * back key returns to. Four tab buttons swap sibling factsheet screens into main_frame.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.ArrayOfResponse;
import com.drameren.kvcfin.kvcfinancial.AssetsPojo;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.CheckBSEPassword_pojo;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.OnBoarding_constant_Class;
import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.RetrofitInterface;
import com.drameren.kvcfin.kvcfinancial.SchemeObjective;
import com.drameren.kvcfin.kvcfinancial.SessionManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Dist_Factsheet_Scheme_details extends Fragment {

    /**
     * strBseFlag starts empty and is only set to "pass" or "fail" by checkBSECredentials. The
     * purchase and SIP buttons proceed only on "pass", so the error dialog shows in three cases:
     * before the check answers, after it fails, or when it is never run.
     */
    String flag, Scheme_code,strBseFlag= "";
    LinearLayout bottom_linearlayout;
    Button btn_scheme_details, btn_inv_objective, btn_fund_performance, btn_top_holding;

    TextView Fundname_txt,FundCategory_txt,SchemeType_txt,navDate_txt,nav_txt;

    RetrofitInterface retrofitInterface;
    /**
     * This field is used only by GetSchemeDetails. checkBSECredentials keeps its own local dialog,
     * so each of the two spinners is dismissed by its own callback.
     */
    Dialog pDialog;

    /**
     * The list is replaced on every scheme-details response, and only its first element is shown.
     */
    List<SchemeObjective> scheme_list;

    Button sip_btn, purchase_btn;
    TextView checkbox;

    SessionManager session;

    TextView AMFI_txt,SchemeOption_txt,FundHouse_txt;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // The session must exist before the scheme code and title flag are read below.
        session = new SessionManager(getActivity().getApplicationContext());

        View view = inflater.inflate(R.layout.dist_factsheet_scheme_details, container, false);

        btn_scheme_details = view.findViewById(R.id.button6);
        btn_inv_objective = view.findViewById(R.id.button7);
        btn_fund_performance = view.findViewById(R.id.button8);
        btn_top_holding = view.findViewById(R.id.button9);
        Fundname_txt = view.findViewById(R.id.textView67);
        FundCategory_txt = view.findViewById(R.id.textView71);
        SchemeType_txt = view.findViewById(R.id.textView73);
        navDate_txt = view.findViewById(R.id.textView75);
        nav_txt = view.findViewById(R.id.textView76);
        sip_btn = view.findViewById(R.id.button3);
        purchase_btn = view.findViewById(R.id.button2);
        checkbox = view.findViewById(R.id.checkBox2);
        bottom_linearlayout = view.findViewById(R.id.bottom_linearlayout);


        // An underline span over the whole label, from 0 to its length of 10, makes the text look
        // like a link.
        String text = "Disclaimer";
        SpannableString content = new SpannableString(text);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        checkbox.setText(content);


        // Both values are read once per view creation, so a new instance of this fragment picks up
        // whatever the session holds at that moment.
        Scheme_code = session.Get_TransactSchemecode();
        flag = session.Get_Title_Flag();
        // The checks use contains, not equals, and the "Factsheet" branch is tested first. A flag
        // holding both substrings takes the factsheet path. A flag holding neither leaves the
        // title and the bottom bar as the layout defines them.
        if ( flag.contains("Factsheet")){
            // The cast assumes the host activity is MainActivity_distributor. Any other host
            // throws ClassCastException here.
            ActionBar bar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
            if (bar != null){
                bar.setTitle("Scheme Factsheet");
            }

            // GONE removes the bottom bar from the layout entirely, not just from sight, in
            // factsheet browsing mode.
            bottom_linearlayout.setVisibility(View.GONE);

        }else if (flag.contains("RecommendedFunds")){
            ActionBar bar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
            if (bar != null){
                bar.setTitle("Focused Funds");
            }

            bottom_linearlayout.setVisibility(View.VISIBLE);

        }

        // When offline, neither call runs. strBseFlag then stays empty, so purchase and SIP show
        // the error dialog.
        if (Constant_Class.isNetworkAvailable(getActivity())) {
            GetSchemeDetails();
            checkBSECredentials();

        }else {
            Constant_Class.connectionfail_tiles(getActivity());
        }


        btn_scheme_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens a fresh instance of this same screen. It reloads its details from the
                // session values when its view is created.
                Dist_Factsheet_Scheme_details fragment = new Dist_Factsheet_Scheme_details();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.main_frame, fragment);
                // Adding the transaction to the back stack lets the replaced screen be restored by
                // popping the stack.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                ActionBar bar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
                if (bar != null){
                    bar.setTitle("Factsheet");
                }
            }
        });

        btn_inv_objective.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Dist_Factsheet_Investment_Objective scheme_details = new Dist_Factsheet_Investment_Objective();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.main_frame, scheme_details);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                ActionBar bar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
                if (bar != null){
                    bar.setTitle("Scheme Factsheet");
                }
            }
        });

        btn_fund_performance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Dist_Factsheet_Fund_Performance fragment = new Dist_Factsheet_Fund_Performance();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.main_frame, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                ActionBar bar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
                if (bar != null){
                    bar.setTitle("Scheme Factsheet");
                }
            }
        });

        btn_top_holding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Dist_Factsheet_Top_holding fragment = new Dist_Factsheet_Top_holding();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.main_frame, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                ActionBar bar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
                if (bar != null){
                    bar.setTitle("Scheme Factsheet");
                }
            }
        });


        purchase_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // strBseFlag is initialised to "" and only ever assigned string literals, so this
                // equals call cannot hit a null.
                if (strBseFlag.equals("pass")) {
                    Dist_Factsheet_purchase fragment = new Dist_Factsheet_purchase();
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.main_frame, fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    ActionBar bar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                    if (bar != null) {
                        bar.setTitle("Purchase");
                    }
                }else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage("Authentication failed. \nThe BSE StAR MF account associated with this app could not be connected. \nPlease ensure that you can login to the account on www.bsestarmf.in\nUpdate the same Username, Member ID and Password in the web version of the platform. Go to Settings > BSE credentials.");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // With cancel disabled, only the OK button closes the dialog; tapping outside
                    // it or pressing back does not.
                    builder.setCancelable(false);

                    AlertDialog dialog = builder.create();
                    dialog.show();

                    // getButton returns the button only after the dialog has been created and
                    // shown, so this styling must follow dialog.show().
                    Button btnPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    btnPositive.setTextColor(getContext().getResources().getColor(R.color.Bluetext));
                    btnPositive.setTextSize(14.5f);
                    ((TextView) dialog.findViewById(android.R.id.message)).setTextSize(14.5f);
                }
            }
        });

        sip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the same "pass" gate as the purchase button. Before the credential check
                // answers, this shows the error dialog too.
                if (strBseFlag.equals("pass")) {
                    Dist_Factsheet_sip fragment = new Dist_Factsheet_sip();
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.main_frame, fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    ActionBar bar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                    if (bar != null) {
                        bar.setTitle("SIP");
                    }
                }else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage("Authentication failed. \nThe BSE StAR MF account associated with this app could not be connected. \nPlease ensure that you can login to the account on www.bsestarmf.in\nUpdate the same Username, Member ID and Password in the web version of the platform. Go to Settings > BSE credentials.");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setCancelable(false);

                    AlertDialog dialog = builder.create();
                    dialog.show();

                    Button btnPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    btnPositive.setTextColor(getContext().getResources().getColor(R.color.Bluetext));
                    btnPositive.setTextSize(14.5f);
                    ((TextView) dialog.findViewById(android.R.id.message)).setTextSize(14.5f);
                }
            }
        });


        // Back key returns to the list this screen was opened from
        view.setFocusableInTouchMode(true);
        // The view must be focusable and hold focus for its key listener to receive the back key.
        view.requestFocus();
        // Back is handled here instead of popping the back stack, so it always returns to the list
        // that the title flag names.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-up event acts, so one press triggers one replace. Key-down falls
                // through and returns false.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {
                    if (flag.contains("Factsheet")){


                        Dist_Factsheet fragHome = new Dist_Factsheet();
                        // This replace is not added to the back stack and goes straight to the
                        // list screen.
                        getFragmentManager().beginTransaction().replace(R.id.main_frame, fragHome).commit();

                        ActionBar bar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
                        if (bar != null){
                            bar.setTitle("Scheme Factsheet");
                        }

                    }else if (flag.contains("RecommendedFunds")){

                        DistRecommended_Funds fragHome = new DistRecommended_Funds();
                        getFragmentManager().beginTransaction().replace(R.id.main_frame, fragHome).commit();
                        ActionBar bar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
                        if (bar != null){
                            bar.setTitle("Focused Funds");
                        }

                    }

                    // Returning true consumes the back key so default back handling does not also
                    // run. This happens even when the flag matches neither branch and nothing was
                    // replaced.
                    return true;
                }
                return false;
            }
        });

        return view;
    }

    private void checkBSECredentials() {

        // A local final dialog is captured by the callback. It is separate from the pDialog field
        // that GetSchemeDetails assigns.
        final Dialog pDialog = new Dialog(getContext());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        // Retrofit enqueue runs the request off the main thread and, on Android, delivers the
        // callbacks on the main thread, so assigning strBseFlag here does not race with the button
        // handlers.
        OnBoarding_constant_Class.getRetrofitInterface_createClient().checkBSECredeitnails().enqueue(new Callback<CheckBSEPassword_pojo>() {
            @Override
            public void onResponse(Call<CheckBSEPassword_pojo> call, Response<CheckBSEPassword_pojo> response) {
                // The spinner is dismissed before the body is read, so it also closes when parsing
                // throws.
                pDialog.dismiss();

                try {

                    // A flag of "0" gives "pass", and any other value gives "fail". If the body or
                    // its flag is null, the exception is caught below and strBseFlag keeps its
                    // previous value, which is empty on first load.
                    if (response.body().getFlag().equals("0")){
                        strBseFlag = "pass";
                    }else {
                        strBseFlag = "fail";
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<CheckBSEPassword_pojo> call, Throwable t) {
                // A transport failure leaves strBseFlag unchanged, so purchase and SIP keep
                // showing the error dialog.
                t.printStackTrace();
                pDialog.dismiss();
            }
        });

    }

    private void GetSchemeDetails() {

        // This assigns the shared field, which the callbacks below dismiss.
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        // The client is built for each call from Scheme_code, so the scheme requested is whichever
        // code the session held when the view was created.
        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Scheme_details(Scheme_code);
        retrofitInterface.GetFundDetails().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {

                // The field gets a new empty list on every response. If the checks below fail, it
                // stays empty.
                scheme_list = new ArrayList<>();
                scheme_list.clear();

                // The conditions short-circuit in order: the body must be non-null, its message
                // must contain the given text, and the response array must be non-empty before
                // element 0 is read.
                if (response.body() != null && response.body().getMessage().contains("Record Exists..!")
                        && !response.body().getArrayOfResponse().isEmpty()) {

                    // Only element 0 of the response array and of its objective list is used; an
                    // empty list leaves the text views as they are.
                    scheme_list = response.body().getArrayOfResponse().get(0).getSchemeObjective();
                    if (!scheme_list.isEmpty()) {
                        Fundname_txt.setText(scheme_list.get(0).getSchemeName());
                        FundCategory_txt.setText(scheme_list.get(0).getCATEGORY());
                        SchemeType_txt.setText(scheme_list.get(0).getASSETTYPE());
                        navDate_txt.setText(scheme_list.get(0).getNAVDate());
                        nav_txt.setText(scheme_list.get(0).getNavValue());
                    }

                }

                // Dismissal runs on every successful HTTP response, whether or not the views were
                // filled.
                pDialog.dismiss();
            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                // A failed call shows the same connection-failure tile as the offline path in
                // onCreateView.
                Constant_Class.connectionfail_tiles(getActivity());
            }
        });

    }
}
