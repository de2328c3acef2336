/*
 * Builds a purchase screen for one scheme. The client, AMC, scheme and folio come from the session
 * and are shown as labels. Two web calls run while the screen is created. One returns a dividend
 * option flag, which decides whether the dividend spinner is shown and what it lists. The other
 * returns two minimum amounts, which are stored in amount_list and shown in the two minimum
 * labels. The pay button checks the entered amount against one of those minimums and turns the
 * flag and the spinner choice into the IsDivOption and IsDivReinvest codes. It then writes one
 * cart row to the local database and swaps in the purchase list. The click handler reads
 * DividendOptionFlag, amount_list and dividend_name, which only the async callbacks fill, so it
 * relies on both responses having arrived. The back key and the "not allowed" alert both go back
 * to a screen chosen by back_flag.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Transaction_purchase_by_scheme extends Fragment{

    //Session Manager Class
    SessionManager session;
    /**
     * Shown only when the scheme flag is "B". Each selection copies its text into dividend_name
     * and fetches the minimum amounts again.
     */
    Spinner dividend_spinner;
    /**
     * Holds the last spinner text, or empty if nothing was ever selected. It is stored in the cart
     * as the dividend option name, so for non-"B" flags it may be "Select Div Option" or empty.
     */
    String dividend_name = "";
    String[] spinnerArray2;
    /**
     * All read once from the session in onCreateView. folio_number also decides which minimum
     * applies: the text "New FolioNumber" means a first purchase. back_flag picks the screen that
     * back navigation returns to.
     */
    String client_name, client_id, amc_name,amc_code,scheme_name,scheme_code,folio_number,back_flag;
    TextView txt_client_name,txt_amc_name,txt_scheme_name,txt_foliono,Min_purchase_amt,Min_additional_amt;
    /**
     * scheme_dividend_list is rebuilt on each dividend-option response. amount_list is rebuilt on
     * each minimum-amount response and holds exactly two entries, index 0 and index 1, when the
     * body is non-null.
     */
    List<String> scheme_dividend_list,amount_list;
    DatabaseHandler db;
    EditText amount_tobe_invested;
    Button Make_Payment;
    RetrofitInterface retrofitInterface;
    RelativeLayout dividend_relative;
    /**
     * IsDivOption and IsDivReinvest start unset. They are assigned only inside the click handler,
     * just before they are written to the cart.
     */
    String DividendOptionFlag="",IsDivOption,IsDivReinvest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        // Initialize the Session variable
        session = new SessionManager(getActivity().getApplicationContext());
        db=new DatabaseHandler(getActivity());
        View rootView = inflater.inflate(R.layout.transact_purchase_by_schemes, container, false);
        dividend_spinner=(Spinner)rootView.findViewById(R.id.spinner);
        txt_client_name=(TextView)rootView.findViewById(R.id.textView67);
        txt_amc_name=(TextView)rootView.findViewById(R.id.textView70);
        txt_scheme_name=(TextView)rootView.findViewById(R.id.textView71);
        txt_foliono=(TextView)rootView.findViewById(R.id.textView81);
        Min_purchase_amt=(TextView)rootView.findViewById(R.id.textView44);
        Min_additional_amt=(TextView)rootView.findViewById(R.id.textView45);
        amount_tobe_invested=(EditText)rootView.findViewById(R.id.editText10);
        Make_Payment=(Button)rootView.findViewById(R.id.button2);
        dividend_relative=(RelativeLayout)rootView.findViewById(R.id.dividend_relative);
        // Reset to "false" each time the view is built. Unless something sets it to "true" before
        // the pay click, the cart table is emptied before the new row goes in, so the cart then
        // holds only this purchase.
        session.PutPurchaseCartFlag("false");
        //Get Transaction Client Details
        client_name=session.Get_TransactClientName();
        client_id=session.Get_TransactClientid();
        amc_name=session.Get_TransactAMCName();
        amc_code=session.Get_TransactAMCcode();
        scheme_name=session.Get_TransactSchemename();
        scheme_code=session.Get_TransactSchemecode();
        folio_number=session.Get_TransactFolioNumber();
        back_flag=session.Get_TransactBackFlag();

        txt_client_name.setText(client_name);
        txt_amc_name.setText(amc_name);
        txt_scheme_name.setText(scheme_name);
        txt_foliono.setText(folio_number);
        //Calling Option Dividend List
        GetSchemeOptionAmount();
        GetMinAmount();
        Make_Payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only a "B" scheme forces a real spinner choice; for every other flag the spinner
                // is ignored. DividendOptionFlag is assigned only in the GetSchemeOptionAmount
                // response; until then it is empty and the spinner is ignored.
                if((DividendOptionFlag.equals("B") && !dividend_spinner.getSelectedItem().toString().equals("Select Div Option")) || !DividendOptionFlag.equals("B"))
                {
                    // An empty amount only sets a field error and stops here. Nothing is written
                    // and no request is made.
                    if(amount_tobe_invested.getText().toString()=="" || amount_tobe_invested.length()==0)
                    {
                        amount_tobe_invested.setError("Please Enter Amount");
                    }
                    else
                    {
                        amount_tobe_invested.setError(null);
                        // An existing folio is checked against the additional-purchase minimum.
                        // For example, entering 500 with an additional minimum label of "1000"
                        // fails 500 >= 1000 and shows the error dialog. A new folio uses the
                        // purchase-minimum label in the else branch.
                        if(!folio_number.equals("New FolioNumber")) { //Additional Purchase Minimum Amount
                            // Both sides are parsed as whole numbers from text, so the label text
                            // set by GetMinAmount must be an integer string for the comparison to
                            // run.
                            if (Integer.valueOf(amount_tobe_invested.getText().toString()) >= Integer.valueOf(Min_additional_amt.getText().toString())) {
                                // Maps the flag to the two cart codes: "Y" gives "1"/"Y", "N"
                                // gives "1"/"N", "Z" gives "0"/"Z", and any other flag, including
                                // empty, gives "1"/"". For example, "B" with "Dividend Payout"
                                // selected gives "2"/"B".
                                if(DividendOptionFlag.equals("Y")){
                                    IsDivOption="1";
                                    IsDivReinvest="Y";
                                }
                                else if(DividendOptionFlag.equals("N")){
                                    IsDivOption="1";
                                    IsDivReinvest="N";
                                }
                                else if(DividendOptionFlag.equals("B"))
                                {
                                    // Only the two real option labels set IsDivOption. The outer
                                    // check already stops a "B" scheme that is still on the
                                    // placeholder, so one of these two branches matches here.
                                    if(dividend_name.equals("Dividend Re-Investment"))
                                    {
                                        IsDivOption="1";
                                    }
                                    else if(dividend_name.equals("Dividend Payout"))
                                    {
                                        IsDivOption="2";
                                    }
                                    IsDivReinvest="B";
                                }
                                else if(DividendOptionFlag.equals("Z")){
                                    IsDivOption="0";
                                    IsDivReinvest="Z";
                                }
                                else {
                                    IsDivOption="1";
                                    IsDivReinvest="";
                                }
                                // Both minimums are copied from amount_list, not from the labels.
                                // They are stored in the cart row next to the entered amount.
                                String min_purchase=amount_list.get(0);
                                String min_additional=amount_list.get(1);
                                String amount_entered=amount_tobe_invested.getText().toString();
                                String dividend_op_name=dividend_name;
                                //If flag is true retain cart till Payment gateway Complete
                                if(session.Get_purchase_cart_flag().equals("false")) {
                                    db.delete_cart_table();
                                }
                                //Insert Records Into Cart
                                db.insertPurchaseTransact(amc_code,amc_name,client_id,client_name,scheme_code,scheme_name,dividend_op_name,
                                        folio_number,min_purchase,min_additional,amount_entered,IsDivOption,IsDivReinvest);
                                //Redirect to purchase list
                                Transaction_Purchase_List purchase_list=new Transaction_Purchase_List();
                                // Added to the back stack, so the system back stack can return
                                // from the purchase list to this screen.
                                FragmentTransaction Transact_Purchase_fragment=getActivity().getSupportFragmentManager().beginTransaction();
                                Transact_Purchase_fragment.replace(R.id.main_frame,purchase_list);
                                Transact_Purchase_fragment.addToBackStack(null);
                                Transact_Purchase_fragment.commit();
                                //Update Navigation Title
                                ActionBar actionBar=((MainActivity)getActivity()).getsupportactionbar();
                                if(actionBar!=null){
                                    actionBar.setTitle("Purchase");
                                }
                            } else {
                                MinPurchase_Dialog_Error("Entered amount should be greater than or equal to Minimum Additional Purchase Amount.");
                            }
                        }
                        else {
                            // Minimum Amount
                            if (Integer.valueOf(amount_tobe_invested.getText().toString()) >= Integer.valueOf(Min_purchase_amt.getText().toString())) {
                                // Same flag-to-code mapping as in the existing-folio branch. Any
                                // change to it must be made in both places.
                                if(DividendOptionFlag.equals("Y")){
                                    IsDivOption="1";
                                    IsDivReinvest="Y";
                                }
                                else if(DividendOptionFlag.equals("N")){
                                    IsDivOption="1";
                                    IsDivReinvest="N";
                                }
                                else if(DividendOptionFlag.equals("B"))
                                {
                                    if(dividend_name.equals("Dividend Re-Investment"))
                                    {
                                        IsDivOption="1";
                                    }
                                    else if(dividend_name.equals("Dividend Payout"))
                                    {
                                        IsDivOption="2";
                                    }
                                    IsDivReinvest="B";
                                }
                                else if(DividendOptionFlag.equals("Z")){
                                    IsDivOption="0";
                                    IsDivReinvest="Z";
                                }
                                else {
                                    IsDivOption="1";
                                    IsDivReinvest="";
                                }
                                // As above, index 0 and index 1 are taken from the last
                                // minimum-amount response.
                                String min_purchase=amount_list.get(0);
                                String min_additional=amount_list.get(1);
                                String amount_entered=amount_tobe_invested.getText().toString();
                                String dividend_op_name=dividend_name;
                                //If flag is true retain cart till Payment gateway Complete
                                if(session.Get_purchase_cart_flag().equals("false")) {
                                    db.delete_cart_table();
                                }
                                //Insert Records Into Cart
                                db.insertPurchaseTransact(amc_code,amc_name,client_id,client_name,scheme_code,scheme_name,dividend_op_name,
                                        folio_number,min_purchase,min_additional,amount_entered,IsDivOption,IsDivReinvest);
                                //Redirect to purchase list
                                Transaction_Purchase_List purchase_list=new Transaction_Purchase_List();
                                FragmentTransaction Transact_Purchase_fragment=getActivity().getSupportFragmentManager().beginTransaction();
                                Transact_Purchase_fragment.replace(R.id.main_frame,purchase_list);
                                Transact_Purchase_fragment.addToBackStack(null);
                                Transact_Purchase_fragment.commit();
                                //Update Navigation Title
                                ActionBar actionBar=((MainActivity)getActivity()).getsupportactionbar();
                                if(actionBar!=null){
                                    actionBar.setTitle("Purchase");
                                }
                            } else {
                                // Shown only for a new folio whose entered amount is below the
                                // purchase minimum.
                                MinPurchase_Dialog_Error("Entered amount should be greater than or equal to Minimum Purchase Amount.");
                            }
                        }
                    }
                }
                else {
                    // Reached only when the flag is "B" and the spinner still shows "Select Div
                    // Option". Nothing is validated or saved in that case.
                    Constant_Class.DividentOptionFlag(getActivity());

                }

            }
        });
        //back button Listner
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Reacts only on key release, so one press navigates once. The event is consumed
                // even when back_flag matches none of the three screens, which leaves the user on
                // this screen.
                if(keyEvent.getAction()==KeyEvent.ACTION_UP && keyCode==KeyEvent.KEYCODE_BACK){

                    if(back_flag.contains("HoldingReport"))
                    {
                        Fragment fragment = new Holding_report();
                        // Replaced without adding to the back stack, unlike the forward move to
                        // the purchase list.
                        getFragmentManager().beginTransaction().replace(R.id.main_frame, fragment).commit();
                        ActionBar actionBar = ((MainActivity)getActivity()).getsupportactionbar();
                        if(actionBar!=null){
                            actionBar.setTitle("Holding Report");
                        }
                    }
                     else if(back_flag.contains("Member_Asset")){

                        // Only the Holding Report branch updates the action bar title. The two
                        // portfolio branches leave it as it is.
                        Fragment fragmnet_member_asset=new Portfolio_Member_Asset();
                        getFragmentManager().beginTransaction().replace(R.id.main_frame,fragmnet_member_asset).commit();
                    }
                    else if(back_flag.contains("Family_Asset")){
                        Fragment fragment_family_asset=new Portfolio_Family_Asset();
                        getFragmentManager().beginTransaction().replace(R.id.main_frame,fragment_family_asset).commit();
                    }



                    return true;
                }
                return false;
            }
        });

        return rootView;
    }

    //Getting Dividend Option
    private void GetSchemeOptionAmount()
    {
        // Non-cancelable and transparent, so the user cannot act on the screen until the callback
        // dismisses it.
        final Dialog mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.progress_bar);
        mDialog.setCancelable(false);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mDialog.show();

        // The request is bound to the current amc_code and scheme_code. The shared
        // retrofitInterface field is overwritten on every call, but each call uses it right away.
        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Dividend_option(amc_code,scheme_code);
        Call<AssetsPojo> call=retrofitInterface.GetSchemeDividendOptionFlag();
        call.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                scheme_dividend_list=new ArrayList<String>();
                scheme_dividend_list.clear();
                try
                {
                    // Dismissed first, so the dialog closes even when the parsing below throws and
                    // control jumps to the catch block.
                    mDialog.dismiss();
                    // Reads the flag from the second element of the response array. A null body, a
                    // list shorter than two, or a null flag all throw at this line or the next,
                    // and the catch block handles them.
                    DividendOptionFlag=response.body().getArrayOfResponse().get(1).getDividendOptionFlag();
                    if(response.body().getArrayOfResponse().get(1).getDividendOptionFlag().equals("B"))
                    {
                        // Only "B" makes the spinner visible. The other flags still fill the list,
                        // with three entries for "N", two for "Z" and one for "Y" or anything
                        // else, but keep it hidden.
                        dividend_relative.setVisibility(View.VISIBLE);
                        scheme_dividend_list.add(0,"Select Div Option");
                        scheme_dividend_list.add(1,"Dividend Re-Investment");
                        scheme_dividend_list.add(2,"Dividend Payout");
                    }
                    else if(response.body().getArrayOfResponse().get(1).getDividendOptionFlag().equals("N"))
                    {
                        dividend_relative.setVisibility(View.GONE);
                        scheme_dividend_list.add(0,"Select Div Option");
                        scheme_dividend_list.add(1,"Dividend Re-Investment");
                        scheme_dividend_list.add(2,"Dividend Payout");
                    }
                    else if(response.body().getArrayOfResponse().get(1).getDividendOptionFlag().equals("Z"))
                    {
                        dividend_relative.setVisibility(View.GONE);
                        scheme_dividend_list.add(0,"Select Div Option");
                        scheme_dividend_list.add(1,"Dividend Re-Investment");
                    }
                    else if(response.body().getArrayOfResponse().get(1).getDividendOptionFlag().equals("Y"))
                    {
                        dividend_relative.setVisibility(View.GONE);
                        scheme_dividend_list.add(0,"Select Div Option");

                    }
                    else{
                        dividend_relative.setVisibility(View.GONE);
                        scheme_dividend_list.add(0,"Select Div Option");
                    }


                    // set Option Arrays using loop
                    spinnerArray2=new String[scheme_dividend_list.size()];
                    for(int i=0;i<scheme_dividend_list.size();i++)
                    {
                        spinnerArray2[i]=scheme_dividend_list.get(i);
                        if(getActivity()!=null){
                            Constant_Class.spinnerdemo2(getActivity(),dividend_spinner,spinnerArray2);
                        }
                    }
                    // Each selection, including a placeholder one, stores the text and refetches
                    // the minimum amounts, replacing amount_list and both labels when that
                    // response returns.
                    dividend_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            dividend_name=dividend_spinner.getSelectedItem().toString();
                            GetMinAmount();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }
                catch (Exception e){
                    // A null flag would make every equals check in the click handler throw.
                    // Forcing it to empty makes the handler treat the scheme as non-"B". A flag
                    // that was set but failed a later step keeps its value.
                    if(DividendOptionFlag==null) DividendOptionFlag="";
                    // Falls back to a hidden spinner holding only the placeholder, so
                    // dividend_name can only become "Select Div Option".
                    dividend_relative.setVisibility(View.GONE);
                    scheme_dividend_list.add(0,"Select Div Option");

                    // set Option Arrays using loop
                    spinnerArray2=new String[scheme_dividend_list.size()];
                    for(int i=0;i<scheme_dividend_list.size();i++)
                    {
                        spinnerArray2[i]=scheme_dividend_list.get(i);
                        if(getActivity()!=null){
                            Constant_Class.spinnerdemo2(getActivity(),dividend_spinner,spinnerArray2);
                        }
                    }
                    dividend_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            dividend_name=dividend_spinner.getSelectedItem().toString();
                            GetMinAmount();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                t.printStackTrace();
                mDialog.dismiss();
                // A network failure leaves DividendOptionFlag at its earlier value, which is empty
                // on first load, and leaves the spinner without an adapter.
                Constant_Class.connectionfail(getActivity());
            }
        });
    }

    /**
     * Shows a blocking message whose only button, OK, just closes it. The user stays on the form
     * to correct the amount.
     */
    private AlertDialog MinPurchase_Dialog_Error(String msg){
        AlertDialog.Builder builder1=new AlertDialog.Builder(getActivity());
        builder1.setMessage(msg);
        builder1.setCancelable(false);

        builder1.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        builder1.create();
        // show() builds and displays the dialog and returns it. Callers here ignore the returned
        // dialog.
        return builder1.show();
    }
    private void GetMinAmount()
    {
        // Each call opens its own progress dialog. A spinner selection while an earlier request is
        // pending therefore stacks a second one.
        final Dialog mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.progress_bar);
        mDialog.setCancelable(false);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mDialog.show();
        // Only scheme_code is sent, so the minimums do not depend on the chosen dividend option,
        // even though selections trigger this call again.
        retrofitInterface = Constant_Class.getRetrofitInterface_Minimum_amounts(scheme_code);
        Call<TransactionPojo> call=retrofitInterface.GetMin_Pur_Additional_Amounts();
        call.enqueue(new Callback<TransactionPojo>() {
            @Override
            public void onResponse(Call<TransactionPojo> call, Response<TransactionPojo> response) {
                // The list is replaced before the null check. A null body therefore leaves an
                // empty amount_list while the labels keep their earlier text.
                amount_list=new ArrayList<String>();
                amount_list.clear();
                mDialog.dismiss();
                if(response.body()==null){
                    Constant_Class.connectionfail(getActivity());
                    return;
                }
                NumberFormat formatter = NumberFormat.getInstance(new Locale("en", "in"));
                formatter.setRoundingMode(RoundingMode.HALF_DOWN);
                formatter.setMinimumFractionDigits(0);
                formatter.setMaximumFractionDigits(0);
                // A null response body is reported above as a connection failure.
                amount_list.add(0,response.body().getF9());
                amount_list.add(1,response.body().getF10());
                Min_purchase_amt.setText(response.body().getF9());
                Min_additional_amt.setText(response.body().getF10());

                // Empty purchase-minimum text means online purchase is refused. The alert then
                // navigates away instead of letting the user continue.
                if(Min_purchase_amt.getText().toString().equals("") && Min_purchase_amt.length()==0 ){

                    Alert_Min_Amount();

                }
            }

            @Override
            public void onFailure(Call<TransactionPojo> call, Throwable t) {
                t.printStackTrace();
                mDialog.dismiss();
                Constant_Class.connectionfail(getActivity());
            }
        });
    }
    /**
     * Non-cancelable, so the user must press OK. That dismisses the dialog and then leaves this
     * screen using the same back_flag rules as the back key.
     */
    private AlertDialog Alert_Min_Amount(){
        AlertDialog.Builder builder1=new AlertDialog.Builder(getActivity());
        builder1.setMessage("Online Transaction not allowed in the selected scheme.\nTry again with some other scheme.");
        builder1.setCancelable(false);

        builder1.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                        // Matching is by substring in a fixed order. A back_flag containing both
                        // "HoldingReport" and another marker goes to the Holding Report.
                        if(back_flag.contains("HoldingReport"))
                        {
                            Fragment fragment = new Holding_report();
                            getFragmentManager().beginTransaction().replace(R.id.main_frame, fragment).commit();
                            ActionBar actionBar = ((MainActivity)getActivity()).getsupportactionbar();
                            if(actionBar!=null){
                                actionBar.setTitle("Holding Report");
                            }
                        }
                        else if(back_flag.contains("Member_Asset")){

                            // Replaced without adding to the back stack and without changing the
                            // title, as in the back-key handler.
                            Fragment fragmnet_member_asset=new Portfolio_Member_Asset();
                            getFragmentManager().beginTransaction().replace(R.id.main_frame,fragmnet_member_asset).commit();
                        }
                        else if(back_flag.contains("Family_Asset")){
                            Fragment fragment_family_asset=new Portfolio_Family_Asset();
                            getFragmentManager().beginTransaction().replace(R.id.main_frame,fragment_family_asset).commit();
                        }


                    }
                });

        builder1.create();
        return builder1.show();
    }
}
