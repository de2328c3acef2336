/*
 * Shows one fund scheme's investment objective. The text is fetched from the server for the scheme
 * code held in the session. A title flag, also read from the session, decides the toolbar title,
 * whether the purchase/SIP bar is shown, and which screen the back key opens. onCreateView starts
 * two independent network calls: the objective fetch and a credential check. The check's result is
 * kept in strBseFlag, and the purchase and SIP buttons read it later on each tap. The tab buttons
 * swap this fragment for the sibling factsheet screens in the main_frame container.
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

/**
 * Every toolbar lookup casts the host activity to MainActivity_distributor, so this fragment must
 * be hosted by that activity.
 */
public class Dist_Factsheet_Investment_Objective extends Fragment {

    /**
     * Rebuilt on every GetSchemeDetails call, from the scheme code read in onCreateView.
     */
    RetrofitInterface retrofitInterface;
    /**
     * Replaced on each objective response, not appended to.
     */
    List<SchemeObjective> scheme_list;
    TextView checkbox;
    Button btn_inv_objective, btn_scheme_details, btn_fund_performance, btn_top_holding, purchase_btn, sip_btn;
    TextView Objectvie_txt;
    LinearLayout bottom_linearlayout;
    /**
     * Only GetSchemeDetails uses this field; checkBSECredentials shows its own local dialog.
     */
    Dialog pDialog;
    /**
     * Read once in onCreateView and matched by substring, both there and in the back-key handler.
     */
    String flag;
    String Scheme_code;
    SessionManager session;
    /**
     * Stays empty until the credential response arrives. Only "pass" opens purchase or SIP; "fail"
     * or the empty start value shows the failure dialog instead.
     */
    String strBseFlag="";


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The application context is used here rather than the activity itself.
        session = new SessionManager(getActivity().getApplicationContext());
        View rootView = inflater.inflate(R.layout.dist_factsheet_investment_obj, container, false);

        btn_scheme_details = rootView.findViewById(R.id.button6);
        btn_inv_objective = rootView.findViewById(R.id.button7);
        btn_fund_performance = rootView.findViewById(R.id.button8);
        Objectvie_txt = rootView.findViewById(R.id.textView67);
        btn_top_holding = rootView.findViewById(R.id.button9);
        sip_btn = rootView.findViewById(R.id.button3);
        purchase_btn = rootView.findViewById(R.id.button2);
        checkbox = rootView.findViewById(R.id.checkBox2);
        bottom_linearlayout = rootView.findViewById(R.id.bottom_linearlayout);

        SpannableString spanString = new SpannableString("Disclaimer");
        // The underline covers the whole word, from index 0 to its length, with no span flags.
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);

        checkbox.setText(spanString);

        // Must be read before GetSchemeDetails runs, because that call is built from this code.
        Scheme_code = session.Get_TransactSchemecode();

        flag = session.Get_Title_Flag();
        // "Factsheet" is tested first, so a flag containing both substrings takes this branch. A
        // flag containing neither leaves the title and the bottom bar as laid out.
        if (flag.contains("Factsheet")) {
            ActionBar toolbar = ((MainActivity_distributor) getActivity()).getsupportactionbar();

            if (toolbar != null) {
                toolbar.setTitle("Scheme Factsheet");
            }
            bottom_linearlayout.setVisibility(View.GONE);
        } else if (flag.contains("RecommendedFunds")) {
            ActionBar toolbar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
            if (toolbar != null) {
                toolbar.setTitle("Focused Funds");
            }
            bottom_linearlayout.setVisibility(View.VISIBLE);
        }
        // Both calls start together, and their responses can arrive in either order, each closing
        // its own progress dialog. When offline, neither call runs, so strBseFlag stays empty and
        // purchase or SIP taps show the failure dialog.
        if(Constant_Class.isNetworkAvailable(getActivity())) {
            GetSchemeDetails();
            checkBSECredentials();
        }else{
            Constant_Class.connectionfail_tiles(getActivity());
        }

        btn_scheme_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab replaces main_frame and adds the change to the back stack, then resets
                // the toolbar title that the new screen would otherwise inherit.
                Fragment Objective = new Dist_Factsheet_Scheme_details();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.main_frame, Objective);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                ActionBar toolbar = ((MainActivity_distributor) getActivity()).getsupportactionbar();

                if (toolbar != null) {
                    toolbar.setTitle("Scheme Factsheet");
                }
            }
        });

        btn_inv_objective.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fresh instance of this same screen, which repeats both network calls.
                Fragment Objective = new Dist_Factsheet_Investment_Objective();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.main_frame, Objective);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                ActionBar toolbar = ((MainActivity_distributor) getActivity()).getsupportactionbar();

                if (toolbar != null) {
                    toolbar.setTitle("Scheme Factsheet");
                }
            }
        });

        btn_fund_performance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment Fund_fragment = new Dist_Factsheet_Fund_Performance();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.main_frame, Fund_fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                ActionBar toolbar = ((MainActivity_distributor) getActivity()).getsupportactionbar();

                if (toolbar != null) {
                    toolbar.setTitle("Scheme Factsheet");
                }

            }
        });

        btn_top_holding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment Top_Holding = new Dist_Factsheet_Top_holding();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.main_frame, Top_Holding);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                ActionBar toolbar = ((MainActivity_distributor) getActivity()).getsupportactionbar();

                if (toolbar != null) {
                    toolbar.setTitle("Scheme Factsheet");
                }
            }
        });
        // Both order buttons depend on strBseFlag. For example, a tap made before the credential
        // response arrives finds an empty flag and gets the failure dialog, even if the check
        // later passes.
        purchase_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comparing the literal against the field avoids nothing here, because the field
                // starts as "" and never becomes null.
                if(strBseFlag.equals("pass")) {
                    Fragment fac_purchase = new Dist_Factsheet_purchase();
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.main_frame, fac_purchase);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                    ActionBar toolbar = ((MainActivity_distributor) getActivity()).getsupportactionbar();

                    if (toolbar != null) {
                        toolbar.setTitle("Purchase");
                    }
                }else{
                    // Not cancellable, so only the OK button closes it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage("Authentication failed. \nThe BSE StAR MF account associated with this app could not be connected. \nPlease ensure that you can login to the account on www.bsestarmf.in\nUpdate the same Username, Member ID and Password in the web version of the platform. Go to Settings > BSE credentials.");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.setCancelable(false);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                    // getButton and findViewById return the dialog's views only after show() has
                    // built them, so these lines must stay after alertDialog.show().
                    Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    positiveButton.setTextColor(getContext().getResources().getColor(R.color.Bluetext));
                    positiveButton.setTextSize(14.5f);

                    TextView messageText = alertDialog.findViewById(android.R.id.message);
                    messageText.setTextSize(14.5f);
                }
            }
        });
        // Same gate and failure dialog as the purchase button, but opens the SIP screen with the
        // "SIP" title.
        sip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(strBseFlag.equals("pass")) {
                    Fragment fac_purchase = new Dist_Factsheet_sip();
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.main_frame, fac_purchase);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                    ActionBar toolbar = ((MainActivity_distributor) getActivity()).getsupportactionbar();

                    if (toolbar != null) {
                        toolbar.setTitle("SIP");
                    }

                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage("Authentication failed. \nThe BSE StAR MF account associated with this app could not be connected. \nPlease ensure that you can login to the account on www.bsestarmf.in\nUpdate the same Username, Member ID and Password in the web version of the platform. Go to Settings > BSE credentials.");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.setCancelable(false);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                    Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    positiveButton.setTextColor(getContext().getResources().getColor(R.color.Bluetext));
                    positiveButton.setTextSize(14.5f);

                    TextView messageText = alertDialog.findViewById(android.R.id.message);
                    messageText.setTextSize(14.5f);
                }

            }
        });

        // The root view must be focusable and focused, or the key listener below never receives
        // the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        // Back key returns to the screen this factsheet was opened from
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-up of the back key is handled, so one press triggers one
                // replacement.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (flag.contains("Factsheet")) {
                        // This replace is not added to the back stack, so the previous screen is
                        // swapped in directly instead of being popped.
                        getFragmentManager().beginTransaction().replace(R.id.main_frame, new Dist_Factsheet()).commit();
                        ActionBar toolbar = ((MainActivity_distributor) getActivity()).getsupportactionbar();

                        if (toolbar != null) {
                            toolbar.setTitle("Scheme Factsheet");
                        }
                    } else if (flag.contains("RecommendedFunds")) {
                        // The toolbar title set here differs from the "Focused Funds" title shown
                        // on entry under the same flag.
                        getFragmentManager().beginTransaction().replace(R.id.main_frame, new DistRecommended_Funds()).commit();

                        ActionBar toolbar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                        if (toolbar != null) {
                            toolbar.setTitle("Recommended Funds");
                        }
                    }

                    // The back key is consumed whenever it reaches this line. With a flag matching
                    // neither branch, pressing back does nothing.
                    return true;
                } else {
                    return false;
                }
            }
        });
        return rootView;
    }

    /**
     * Shows a blocking progress dialog and fetches the scheme's details. It then puts the first
     * objective of the first response entry into the objective text.
     */
    private void GetSchemeDetails() {

        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        // Not cancellable, so it disappears only when one of the two callbacks below dismisses it.
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Scheme_details(Scheme_code);
        Call<AssetsPojo> callback = retrofitInterface.GetFundDetails();
        callback.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, retrofit2.Response<AssetsPojo> response) {
                // The clear on the fresh list has nothing to remove. The list is then swapped for
                // the server's own list when a record exists.
                scheme_list = new ArrayList<>();
                scheme_list.clear();

                // A missing body, an empty response or an empty objective list, like any other
                // message, leaves the objective text as laid out.
                if (response.body() != null && response.body().getMessage().contains("Record Exists..!")
                        && !response.body().getArrayOfResponse().isEmpty()) {
                    // Only the first response entry and its first objective are shown; any further
                    // entries are ignored.
                    ArrayOfResponse arrayOfRes = response.body().getArrayOfResponse().get(0);
                    scheme_list = arrayOfRes.getSchemeObjective();
                    if (!scheme_list.isEmpty()) {
                        Objectvie_txt.setText(scheme_list.get(0).getOBJECTIVE());
                    }
                }
                // Dismissed only after the text is set.
                pDialog.dismiss();
            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                // After a failed request, the dialog is closed and the shared connection-failure
                // view is shown. The objective text keeps its layout value.
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail_tiles(getActivity());
            }
        });
    }

    /**
     * Asks the server whether the stored credentials work and records the answer in strBseFlag as
     * "pass" or "fail".
     */
    private void checkBSECredentials() {
        // This local dialog shadows the pDialog field, so the two overlapping progress dialogs are
        // tracked and dismissed separately.
        Dialog pDialog = new Dialog(getContext());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        OnBoarding_constant_Class.getRetrofitInterface_createClient().checkBSECredeitnails().enqueue(new Callback<CheckBSEPassword_pojo>() {
            @Override
            public void onResponse(Call<CheckBSEPassword_pojo> call, final Response<CheckBSEPassword_pojo> response) {
                // Dismissed before the body is read, so the dialog closes even when parsing throws
                // below.
                pDialog.dismiss();
                try {
                    // A flag of "0" counts as a pass, and any other value as a fail. A null body
                    // or null flag throws inside the try and is caught, leaving strBseFlag at its
                    // previous value.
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
                // A failed request leaves strBseFlag unchanged, usually still empty, and shows no
                // message, so the order buttons fall back to the failure dialog.
                t.printStackTrace();
                pDialog.dismiss();
            }
        });
    }
}
