/*
 * Shows one fund scheme's investment objective, loads it from a server and checks the account's
 * transaction credentials when the screen opens. The scheme code and a title flag are read from
 * the session. They choose which scheme is requested, the action-bar title and where the back key
 * leads. Two asynchronous requests run side by side, each with its own progress dialog: one fills
 * the objective text, the other sets strBseFlag. Later taps on the purchase and SIP buttons read
 * strBseFlag. The four tab buttons swap sibling factsheet fragments into main_frame.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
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

public class Factsheet_Investment_Objective extends Fragment {
    SessionManager session;
    Button sip_btn,purchase_btn;
    TextView checkbox;
    Button btn_scheme_details,btn_inv_objective,btn_fund_performance,btn_top_holding;
    /**
     * Progress dialog owned by GetSchemeDetails; checkBseCredentials shows and dismisses its own
     * separate local dialog, so the two never close each other.
     */
    Dialog pDialog;
    RetrofitInterface retrofitInterface;

    TextView Objectvie_txt;

    /**
     * Holds the objective rows from the first response entry; only row 0's text is ever displayed.
     */
    List<SchemeObjective> scheme_list;
    /**
     * Read from the session in onCreateView before GetSchemeDetails runs, because that method
     * builds the request interface from it.
     */
    String Scheme_code;
    /**
     * Session flag that picks both the initial title and the fragment the back key returns to; it
     * is matched with contains, not equality.
     */
    String flag;

    /**
     * Starts empty and becomes "pass" or "fail" only when the credential reply is parsed, so
     * purchase and SIP show the failure alert until a successful reply arrives.
     */
    String strBseFlag="";

    public Factsheet_Investment_Objective() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        session =  new SessionManager(getActivity().getApplicationContext());
        rootView = inflater.inflate(R.layout.factsheet_investment_objective, container, false);

        btn_scheme_details=(Button) rootView.findViewById(R.id.button6);
        btn_inv_objective=(Button) rootView.findViewById(R.id.button7);
        btn_fund_performance=(Button) rootView.findViewById(R.id.button8);
        Objectvie_txt=(TextView) rootView.findViewById(R.id.textView67);

        btn_top_holding=(Button) rootView.findViewById(R.id.button9);
        sip_btn=(Button) rootView.findViewById(R.id.button3);
        purchase_btn=(Button) rootView.findViewById(R.id.button2);
        checkbox=(TextView) rootView.findViewById(R.id.checkBox2);

        // Underlines the whole word, span 0 to 10, so the disclaimer view reads as a link.
        SpannableString content = new SpannableString("Disclaimer");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        checkbox.setText(content);



        Scheme_code=session.Get_TransactSchemecode();

        flag=session.Get_Title_Flag();
        // If the flag contains neither marker, the title is left as it was; a flag containing both
        // takes the Factsheet branch because it is tested first.
        if(flag.contains("Factsheet")){
            ActionBar actionBar = ((MainActivity)getActivity()).getsupportactionbar();
            if(actionBar!=null) {

                actionBar.setTitle("Scheme Factsheet");
            }
        }
        else if(flag.contains("RecommendedFunds")){
            ActionBar actionBar = ((MainActivity)getActivity()).getsupportactionbar();
            if(actionBar!=null) {

                actionBar.setTitle("Focused Funds");
            }
        }


        // Both requests start only when the network check passes; otherwise neither runs,
        // strBseFlag stays empty and the objective text keeps its layout default.
        if (Constant_Class.isNetworkAvailable(getActivity())) {
            GetSchemeDetails();
            checkBseCredentials();

        }else {
            Constant_Class.connectionfail(getActivity());
        }


        // Each tab replaces main_frame and calls addToBackStack(null), so a back-stack pop
        // restores this screen instead of leaving the flow.
        btn_scheme_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                Factsheet_Scheme_details updatefund = new Factsheet_Scheme_details();

                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                ft.replace(R.id.main_frame, updatefund);
                ft.addToBackStack(null);
                ft.commit();

                ActionBar actionBar = ((MainActivity)getActivity()).getsupportactionbar();
                if(actionBar!=null) {
                    actionBar.setTitle("Scheme Factsheet");
                }
            }
        });

        // Loads a fresh instance of this same screen, which repeats both requests and resets
        // strBseFlag to empty until the new credential reply arrives.
        btn_inv_objective.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {





                Factsheet_Investment_Objective updatefund = new Factsheet_Investment_Objective();

                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                ft.replace(R.id.main_frame, updatefund);
                ft.addToBackStack(null);
                ft.commit();

                ActionBar actionBar = ((MainActivity)getActivity()).getsupportactionbar();
                if(actionBar!=null) {
                    actionBar.setTitle("Scheme Factsheet");
                }
            }
        });

        btn_fund_performance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                Factsheet_Fund_Performance updatefund = new Factsheet_Fund_Performance();

                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                ft.replace(R.id.main_frame, updatefund);
                ft.addToBackStack(null);
                ft.commit();

                ActionBar actionBar = ((MainActivity)getActivity()).getsupportactionbar();
                if(actionBar!=null) {
                    actionBar.setTitle("Scheme Factsheet");
                }
            }
        });

        btn_top_holding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                Factsheet_Top_holding updatefund = new Factsheet_Top_holding();

                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                ft.replace(R.id.main_frame, updatefund);
                ft.addToBackStack(null);
                ft.commit();

                ActionBar actionBar = ((MainActivity)getActivity()).getsupportactionbar();
                if(actionBar!=null) {
                    actionBar.setTitle("Scheme Factsheet");
                }
            }
        });

        purchase_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses an exact match on "pass"; an empty flag (reply pending or unparsable) and
                // "fail" both fall to the alert branch.
                if(strBseFlag.equals("pass")) {
                    Factsheet_purchase updatefund = new Factsheet_purchase();

                    FragmentManager manager = getActivity().getSupportFragmentManager();
                    FragmentTransaction ft = manager.beginTransaction();
                    ft.replace(R.id.main_frame, updatefund);
                    ft.addToBackStack(null);
                    ft.commit();

                    ActionBar actionBar = ((MainActivity)getActivity()).getsupportactionbar();
                    if(actionBar!=null) {
                        actionBar.setTitle("Purchase");
                    }
                }else{
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                    dialog.setMessage("Authentication failed.\nYou will not be able to make any transactions from this app." +
                            "\nThe BSE StAR MF account associated with this app could not be connected.");
                    dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // Not cancelable, so only the OK button closes the alert.
                    dialog.setCancelable(false);
                    AlertDialog alert = dialog.create();
                    alert.show();
                    // Styling happens after show() because the dialog's button and message views
                    // exist only once it has been displayed.
                    Button nbutton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                    nbutton.setTextColor(getActivity().getResources().getColor(R.color.Bluetext));
                    nbutton.setTextSize(14.5f);
                    TextView textView = (TextView) alert.findViewById(android.R.id.message);
                    textView.setTextSize(14.5f);

                }
            }
        });

        sip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same gate as purchase: the SIP screen opens only after a credential reply with
                // flag "0" has been parsed.
                if(strBseFlag.equals("pass")) {

                    Factsheet_sip updatefund = new Factsheet_sip();

                    FragmentManager manager = getActivity().getSupportFragmentManager();
                    FragmentTransaction ft = manager.beginTransaction();
                    ft.replace(R.id.main_frame, updatefund);
                    ft.addToBackStack(null);
                    ft.commit();

                    ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                    if (actionBar != null) {
                        actionBar.setTitle("SIP");
                    }
                }else{
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                    dialog.setMessage("Authentication failed.\nYou will not be able to make any transactions from this app." +
                            "\nThe BSE StAR MF account associated with this app could not be connected.");
                    dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelable(false);
                    AlertDialog alert = dialog.create();
                    alert.show();
                    Button nbutton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                    nbutton.setTextColor(getActivity().getResources().getColor(R.color.Bluetext));
                    nbutton.setTextSize(14.5f);
                    TextView textView = (TextView) alert.findViewById(android.R.id.message);
                    textView.setTextSize(14.5f);
                }

            }
        });



        // The root view must be focusable and focused, or the key listener below never receives
        // the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener( new  View.OnKeyListener(){
            @Override
            public boolean onKey( View v,  int keyCode,  KeyEvent event) {
                // Acting only on ACTION_UP handles one press once; the matching ACTION_DOWN
                // returns false and passes through.
                if ( event.getAction() ==  KeyEvent.ACTION_UP  && keyCode == KeyEvent. KEYCODE_BACK ) {


                    // handle back button
                    if(flag.contains("Factsheet")){
                        // Unlike the tab buttons, this replacement is committed without
                        // addToBackStack, so it does not add a back-stack entry for this screen.
                        Fragment reports_frag_monthly = new Factsheet();
                        getFragmentManager().beginTransaction().replace(R.id.main_frame, reports_frag_monthly).commit();

                        ActionBar actionBar = ((MainActivity)getActivity()).getsupportactionbar();

                        //set toolbar name
                        if(actionBar!=null) {

                            actionBar.setTitle("Scheme Factsheet");
                        }
                    }
                    else if(flag.contains("RecommendedFunds")){
                        // The title set here is "Recommended Funds", while the same flag sets
                        // "Focused Funds" when the screen opens.
                        Fragment reports_frag_monthly = new Recommended_Funds();
                        getFragmentManager().beginTransaction().replace(R.id.main_frame, reports_frag_monthly).commit();

                        ActionBar actionBar = ((MainActivity)getActivity()).getsupportactionbar();

                        //set toolbar name
                        if(actionBar!=null) {

                            actionBar.setTitle("Recommended Funds");
                        }
                    }

                    // Returning true consumes the back release so the activity's default back
                    // handling does not also run; when the flag matches neither branch, the key is
                    // still consumed with no navigation.
                    return  true;
                } else {
                    return  false;
                }
            }
        });

        return rootView;
    }

    /**
     * Shows a blocking progress dialog, then asynchronously requests fund details for Scheme_code
     * and writes the first objective into Objectvie_txt; every path of both callbacks dismisses
     * the dialog.
     */
    private void GetSchemeDetails() {
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        // A transparent window background leaves only the progress layout visible.
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();


        // The interface is built per call from Scheme_code, so the request always targets the
        // scheme stored in the session when the screen opened.
        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Scheme_details(Scheme_code);

        Call<AssetsPojo> call = retrofitInterface.GetFundDetails();
        call.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                // A new list is made on each response, so nothing from an earlier load carries
                // over.
                scheme_list = new ArrayList<SchemeObjective>();
                scheme_list.clear();
                // All three conditions must hold: a body, a message containing "Record Exists..!",
                // and at least one response entry; otherwise the text view is left unchanged.
                if(response.body()!=null && response.body().getMessage().contains("Record Exists..!")
                        && !response.body().getArrayOfResponse().isEmpty()){

                    // Only the first response entry is read; for example, three entries still give
                    // just entry 0's objective rows.
                    scheme_list = response.body().getArrayOfResponse().get(0).getSchemeObjective();
                    if(!scheme_list.isEmpty()) {
                        Objectvie_txt.setText(scheme_list.get(0).getOBJECTIVE());
                    }
                }


                // This dismiss comes after the parsing. A missing body or an empty list is skipped
                // above, so the dialog still closes.
                pDialog.dismiss();


            }

            // On a transport failure the dialog closes first, then the shared connection-failure
            // message is shown.
            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());
            }
        });

    }



    /**
     * Asks the server whether the account's transaction credentials are valid and records the
     * answer in strBseFlag for the purchase and SIP buttons; the dialog is a final local so the
     * anonymous callback can close it.
     */
    private void checkBseCredentials(){
       final Dialog pDialog;
        pDialog = new Dialog(getContext());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();


        OnBoarding_constant_Class.getRetrofitInterface_createClient().checkBSECredeitnails().enqueue(new Callback<CheckBSEPassword_pojo>() {
            @Override
            public void onResponse(Call<CheckBSEPassword_pojo> call, Response<CheckBSEPassword_pojo> response) {
                // Dismissing before parsing ensures the dialog closes even if reading the body
                // throws.
                pDialog.dismiss();
                try {
                    // Flag "0" means pass and any other value means fail; a null body or flag
                    // throws inside the try, is printed, and leaves strBseFlag as it was, empty on
                    // first load.
                    if (response.body().getFlag().equals("0")) {
                        strBseFlag = "pass";
                    } else {
                        strBseFlag = "fail";
                    }
                }catch (Exception e){e.printStackTrace();}

            }

            // A failed request only closes the dialog and shows nothing, so strBseFlag stays empty
            // and transactions stay blocked.
            @Override
            public void onFailure(Call<CheckBSEPassword_pojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
            }
        });
    }
}
