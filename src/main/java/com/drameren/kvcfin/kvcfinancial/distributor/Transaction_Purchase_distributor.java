/*
 * Runs a lumpsum purchase form for a distributor. The user picks a client, then an AMC, then a
 * scheme and a folio, and enters an amount; the order is then written to the local cart table and
 * the purchase list screen replaces this one. The choices cascade through shared fields. Picking a
 * client loads the AMC list from the server, picking an AMC loads its schemes, and picking a
 * scheme starts the dividend-option and folio requests, while folio selections made after a scheme
 * pick fetch the minimum amounts. Each higher-level pick resets everything below it. Every network
 * call shows a non-cancelable progress dialog that its callback dismisses, and the back key
 * returns to the Transact Now screen.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.ArrayOfResponse;
import com.drameren.kvcfin.kvcfinancial.AssetsPojo;
import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.DatabaseHandler;
import com.drameren.kvcfin.kvcfinancial.GetNewSchemes_ArrayOfResponse;
import com.drameren.kvcfin.kvcfinancial.GetNewSchemes_Response;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.RetrofitInterface;
import com.drameren.kvcfin.kvcfinancial.SessionManager;
import com.drameren.kvcfin.kvcfinancial.TransactionPojo;

import java.io.IOException;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Transaction_Purchase_distributor extends Fragment {
    /**
     * Supplies the three client lists when the view is created, and holds the cart table that
     * Make_Payment clears and inserts into.
     */
    DatabaseHandler db;
    SessionManager session;
    /**
     * Chained lookups: a pick in Client_search fills amc_search's adapter, and a pick in
     * amc_search fills scheme_search's adapter. Each item-click handler reads the picked text back
     * out of its own list.
     */
    AutoCompleteTextView Client_search,amc_search,scheme_search;
    EditText amount_tobe_invested;
    TextView Min_purchase_amt,Min_additional_amt;
    Button Make_Payment;
    RetrofitInterface retrofitInterface;
    Spinner folio_spinner;
    /**
     * Starts with one placeholder entry whose folio number is "New FolioNumber". A client or AMC
     * pick restores that placeholder, and GetFoliono replaces the whole list with its response.
     */
    List<ArrayOfResponse> foliono_list;
    String[] spinnerArray3;
    /**
     * Client_id and Client_Ucc are taken from the parallel DB lists at the index of the picked
     * name. A Client_Ucc of "0" stops the flow at the client step.
     */
    String Client_id,Client_name="",Client_Ucc="";
    /**
     * Codes and names of the current selection, all "" until a pick is made. folio_number holds
     * the spinner's selected text, including the placeholder, and Make_Payment compares it with
     * "New FolioNumber" to choose which minimum applies.
     */
    String amc_code="",scheme_code="",dividend_name="",folio_number="",scheme_name="",amc_name="";
    /**
     * Folio_flag is true only after a scheme pick, and the folio spinner calls GetMinAmount only
     * while it is true. Because client and AMC picks clear it before resetting the spinner, those
     * resets never request amounts for an earlier scheme_code. The three compare flags record
     * whether typed text matched a list entry on the last Make_Payment click.
     */
    Boolean amc_compare_flag = false,scheme_compare_flag=false,client_name_compare_flag =false,Folio_flag = false,Dividend_flag = false;
    /**
     * client_name_list, client_id_list and client_ucc_code_list are parallel lists, so index i
     * must refer to the same client in all three.
     */
    List<String> client_name_list = new ArrayList<>();
    List<String> client_id_list = new ArrayList<>();
    List<String> client_ucc_code_list = new ArrayList<>();
    /**
     * Created by each GetMinAmount response. Index 0 holds the minimum purchase value and index 1
     * the minimum additional value, and Make_Payment reads both positions when it builds the cart
     * row.
     */
    List<String> amount_list;
    /**
     * Parallel AMC name and code lists, cleared and refilled together by GetHoldingReportApi. The
     * amc_search adapter is built over amc_name_list.
     */
    ArrayList<String> amc_name_list = new ArrayList<>();
    ArrayList<String> amc_code_list = new ArrayList<>();
    /**
     * Parallel scheme name and code lists, refilled by GetAMCScheme. The scheme item-click handler
     * maps a name to its code by index.
     */
    ArrayList<String> scheme_name_list = new ArrayList<>();
    ArrayList<String> scheme_code_list = new ArrayList<>();
    /**
     * Rebuilt by GetSchemeOption from the dividend option flag in the response.
     */
    List<String> scheme_dividend_list;
    RelativeLayout dividend_relative;
    String[] spinnerArray2;
    String DividendOptionFlag;
    /**
     * Set from the scheme name text on each scheme pick and stored with the cart row.
     */
    String IsDivOption,IsDivReinvest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        db = new DatabaseHandler(getActivity());
        session = new SessionManager(getActivity().getApplicationContext());
        View view = inflater.inflate(R.layout.transaction_purchase_distributor, container, false);

        Client_search = (AutoCompleteTextView)view.findViewById(R.id.txt_search_client);
        amc_search = (AutoCompleteTextView)view.findViewById(R.id.txt_search);
        scheme_search = (AutoCompleteTextView)view.findViewById(R.id.autoCompleteTextView);
        dividend_relative = (RelativeLayout)view.findViewById(R.id.dividend_relative);
        folio_spinner = (Spinner)view.findViewById(R.id.spinner3);
        amount_tobe_invested = (EditText)view.findViewById(R.id.editText10);
        Min_purchase_amt = (TextView)view.findViewById(R.id.textView44);
        Min_additional_amt = (TextView)view.findViewById(R.id.textView45);
        Make_Payment = (Button)view.findViewById(R.id.button2);

        // A threshold of 1 makes suggestions appear after the first typed character.
        Client_search.setThreshold(1);
        amc_search.setThreshold(1);
        scheme_search.setThreshold(1);

        client_name_list.clear();
        client_id_list.clear();
        client_ucc_code_list.clear();

        // These three DB reads replace the lists cleared above. They must come back in the same
        // order and length, because the client click handler looks up the id and the UCC at the
        // name's index.
        client_name_list = db.getDistributorClientName();
        client_id_list   = db.getDistributorClientID();
        client_ucc_code_list = db.GetDistributorClientUccCode();

        // Building an adapter needs a context, so this binding is skipped while the fragment has
        // no activity.
        if (getActivity() != null) {
            ArrayAdapter<String> search_adapter = new ArrayAdapter<String>(getActivity(), R.layout.row_client_distributor, R.id.lbl_name6, client_name_list);
            Client_search.setThreshold(1);//will start working from first character
            Client_search.setAdapter(search_adapter);//setting the adapter data into the AutoCompleteTextView
        }

        // Seeds the folio list with the single placeholder entry. The spinner then has something
        // selectable, and Make_Payment's folio check treats that selection as a new folio, which
        // needs the minimum purchase amount.
        foliono_list = new ArrayList<>();
        foliono_list.clear();

        ArrayOfResponse assets = new ArrayOfResponse();
        assets.setFolioNumber("New FolioNumber");
        foliono_list.add(assets);

        // Copies each folio number into a String array for the spinner. The adapter is set on each
        // pass, so after the last pass the spinner shows the full array; with only the placeholder
        // the loop runs once.
        spinnerArray3 = new String[foliono_list.size()];
        for (int i = 0; i < foliono_list.size(); i++) {
            spinnerArray3[i] = foliono_list.get(i).getFolioNumber();
            if (getActivity() != null) {
                ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item_folio,spinnerArray3);
                adapter3.setDropDownViewResource(R.layout.spinner_item_folio);
                folio_spinner.setAdapter(adapter3);
            }
        }

        // Both minimum labels read "0.00" until a GetMinAmount response replaces them.
        Min_purchase_amt.setText("0.00");
        Min_additional_amt.setText("0.00");


        // Handles a client pick. It records the client's name, id and UCC, resets every later step
        // of the form, and then either loads the AMC list or blocks the client.
        Client_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cleared first so the folio reset below cannot reach GetMinAmount through the
                // spinner listener.
                Folio_flag = false;
                Dividend_flag = false;
                Client_name =  (String) parent.getItemAtPosition(position);

                // The returned index is applied to client_id_list and client_ucc_code_list, which
                // relies on all three lists sharing one order.
                int index = Constant_Class.indexOfSameItem(client_name_list, Client_name);

                Client_id = client_id_list.get(index);
                Client_Ucc = client_ucc_code_list.get(index);

                Client_search.setText(Client_name);
                // Hides the soft keyboard once a suggestion is picked; the later handlers do the
                // same.
                InputMethodManager imm1 = (InputMethodManager) getActivity()
                        .getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(Client_search.getWindowToken(), 0);

                // Puts the folio spinner back to the single placeholder. Folios fetched for the
                // previous client or AMC must not stay selectable.
                foliono_list = new ArrayList<>();
                foliono_list.clear();

                ArrayOfResponse assets = new ArrayOfResponse();
                assets.setFolioNumber("New FolioNumber");
                foliono_list.add(assets);

                spinnerArray3 = new String[foliono_list.size()];
                for (int i = 0; i < foliono_list.size(); i++) {
                    spinnerArray3[i] = foliono_list.get(i).getFolioNumber();
                    if (getActivity() != null) {
                        Constant_Class.spinnerdemo3(getActivity(), folio_spinner, spinnerArray3);
                    }
                }

                // Empties the AMC lists and binds an empty adapter, so AMC suggestions from the
                // previous client cannot be picked until GetHoldingReportApi refills them.
                amc_name_list.clear();
                amc_code_list.clear();
                ArrayAdapter<String> amc_search_adapter = new ArrayAdapter<String>(getActivity(), R.layout.row_amc_distributor, R.id.lbl_name1, amc_name_list);
                amc_search.setThreshold(1);//will start working from first character
                amc_search.setAdapter(amc_search_adapter);//setting the adapter data into the AutoCompleteTextView
                amc_search.setText("");

                // Empties the scheme lists in the same way, since the scheme list belongs to the
                // AMC that is now being cleared.
                scheme_name_list.clear();
                scheme_code_list.clear();
                ArrayAdapter<String> amc_scheme_adapter = new ArrayAdapter<String>(getActivity(), R.layout.row_scheme_distributor, R.id.lbl_name2, scheme_name_list);
                scheme_search.setThreshold(1);//will start working from first character
                scheme_search.setAdapter(amc_scheme_adapter);//setting the adapter data into the AutoCompleteTextView
                scheme_search.setText("");

                // Resets the minimums and the amount, because they belonged to the previous
                // scheme.
                Min_purchase_amt.setText("0.00");
                Min_additional_amt.setText("0.00");

                amount_tobe_invested.setText("");

                // A UCC of "0" blocks the client: the dialog's DONE button clears the field text,
                // Client_id and Client_Ucc. Client_name keeps its value, but Make_Payment also
                // checks that Client_search has text, so the empty field still stops submission.
                if(!Client_Ucc.equals("0")) {
                    GetHoldingReportApi();
                }
                else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setCancelable(false);
                    builder.setMessage("Client Ucc Code not generated.\nPlease select another client for transaction.");
                    builder.setPositiveButton("DONE",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Client_search.setText("");
                                    Client_id = "";
                                    Client_Ucc = "";
                                    dialog.dismiss();
                                }
                            });

                    builder.setTitle("Message");
                    builder.create().show();
                }

            }
        });


        // Handles an AMC pick. It looks up the AMC code by the name's index, resets the folio,
        // scheme and amount state, and then loads the AMC's schemes.
        amc_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Folio_flag = false;
                Dividend_flag = false;
                amc_name = (String) parent.getItemAtPosition(position);
                // The picked text comes from the adapter built over amc_name_list, so indexOf
                // finds it and the same index gives the matching code.
                int index = amc_name_list.indexOf(amc_name);

                amc_code = amc_code_list.get(index);

                amc_search.setText(amc_name);
                InputMethodManager imm1 = (InputMethodManager) getActivity()
                        .getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(amc_search.getWindowToken(), 0);

                // Resets the folio spinner to the placeholder, because folios are fetched per AMC
                // and client.
                foliono_list = new ArrayList<>();
                foliono_list.clear();

                ArrayOfResponse assets = new ArrayOfResponse();
                assets.setFolioNumber("New FolioNumber");
                foliono_list.add(assets);

                spinnerArray3 = new String[foliono_list.size()];
                for (int i = 0; i < foliono_list.size(); i++) {
                    spinnerArray3[i] = foliono_list.get(i).getFolioNumber();
                    if (getActivity() != null) {
                        Constant_Class.spinnerdemo3(getActivity(), folio_spinner, spinnerArray3);
                    }
                }

                // Clears the schemes of the previous AMC before GetAMCScheme loads the new ones.
                scheme_name_list.clear();
                scheme_code_list.clear();
                ArrayAdapter<String> amc_scheme_adapter = new ArrayAdapter<String>(getActivity(), R.layout.row_scheme_distributor, R.id.lbl_name2, scheme_name_list);
                scheme_search.setThreshold(1);//will start working from first character
                scheme_search.setAdapter(amc_scheme_adapter);//setting the adapter data into the AutoCompleteTextView
                scheme_search.setText("");

                Min_purchase_amt.setText("0.00");
                Min_additional_amt.setText("0.00");

                amount_tobe_invested.setText("");

                // Must run after amc_code is assigned above, because GetAMCScheme builds its
                // request from that field.
                GetAMCScheme();

            }
        });

        // Handles a scheme pick. It resolves the scheme code, derives the two dividend fields from
        // the name, then starts the dividend-option and folio requests.
        scheme_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // From now on folio spinner selections fetch minimum amounts for this scheme_code.
                Folio_flag = true;
                Dividend_flag = true;

                scheme_name = (String) parent.getItemAtPosition(position);
                int index = scheme_name_list.indexOf(scheme_name);

                scheme_code = scheme_code_list.get(index);

                scheme_search.setText(scheme_name);
                InputMethodManager imm1 = (InputMethodManager) getActivity()
                        .getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(scheme_search.getWindowToken(), 0);

                // The dividend fields come from the scheme name text, and the payout test runs
                // first, so a name containing both phrases takes this branch. For example, a name
                // ending "DIVIDEND PAYOUT" gives "2" and "B", a name containing "DIVIDEND
                // REINVESTMENT" gives "1" and "B", and any other name gives "1" and "".
                if(scheme_name.contains("DIVIDEND PAYOUT")){
                    IsDivOption = "2";
                    IsDivReinvest = "B";

                    Log.e("IsDivOption",IsDivOption);
                    Log.e("IsDivReinvest",IsDivReinvest);
                }
                else if(scheme_name.contains("DIVIDEND REINVESTMENT")){
                    IsDivOption = "1";
                    IsDivReinvest = "B";

                    Log.e("IsDivOption",IsDivOption);
                    Log.e("IsDivReinvest",IsDivReinvest);
                }
                else{
                    IsDivOption = "1";
                    IsDivReinvest = "";

                    Log.e("IsDivOption",IsDivOption);
                    Log.e("IsDivReinvest",IsDivReinvest);
                }

                // Both requests run asynchronously, each with its own progress dialog. GetFoliono
                // relies on amc_code and Client_id from the earlier picks. Minimum amounts are not
                // requested here; the spinner listener requests them when a folio entry is
                // selected while Folio_flag is true.
                GetSchemeOption();

                GetFoliono();

            }
        });



        // Back key on the scheme field: on key-up it replaces this fragment with
        // Transact_now_distributor without adding to the back stack, and sets the title. Returning
        // true consumes the event so nothing else handles it.
        scheme_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    Fragment fm2 = new Transact_now_distributor();
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, fm2).commit();
                    ActionBar actionbar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
                    if (actionbar != null) {
                        actionbar.setTitle("Transact Now");
                    }
                    return true;
                }
                return false;
            }
        });

        // Same back-key handling for the AMC field, so a focused input does not swallow the back
        // press.
        amc_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    Fragment fm2 = new Transact_now_distributor();
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, fm2).commit();
                    ActionBar actionbar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
                    if (actionbar != null) {
                        actionbar.setTitle("Transact Now");
                    }
                    return true;
                }
                return false;
            }
        });

        // Same back-key handling for the client field.
        Client_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    Fragment fm2 = new Transact_now_distributor();
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, fm2).commit();
                    ActionBar actionbar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
                    if (actionbar != null) {
                        actionbar.setTitle("Transact Now");
                    }
                    return true;
                }
                return false;
            }
        });

        // Same back-key handling for the amount field.
        amount_tobe_invested.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    Fragment fm2 = new Transact_now_distributor();
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, fm2).commit();
                    ActionBar actionbar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
                    if (actionbar != null) {
                        actionbar.setTitle("Transact Now");
                    }
                    return true;
                }
                return false;
            }
        });

        // Validates the form in a fixed order and shows the alert for the first failing check. The
        // order is: client, AMC and scheme each chosen and still showing text; amount entered;
        // typed texts exactly matching list entries; amount at or above the applicable minimum. On
        // success it writes the cart row and moves to the purchase list.
        Make_Payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Each step checks both the stored pick and the visible field, so clearing a field
                // after picking also stops submission.
                if (Client_name != "" && Client_name.length() != 0) {
                    if (Client_search.getText().toString() != "" && Client_search.length() != 0) {
                        if (amc_name != "" && amc_name.length() != 0) {
                            if (amc_search.getText().toString() != "" && amc_search.length() != 0) {
                                if (scheme_name != "" && scheme_name.length() != 0) {
                                    if (scheme_search.getText().toString() != "" && scheme_search.length() != 0) {
                                        if (amount_tobe_invested.getText().toString() != "" && amount_tobe_invested.length() != 0) {

                                            // The flag ends false on the first exact match, and it
                                            // ends true when the loop finishes without one. For
                                            // example, with ["A","B"] and the text "B", i=0 sets
                                            // it true and i=1 matches and sets it false, so the
                                            // check passes. With an empty list the loop never runs
                                            // and the flag keeps its value from the previous
                                            // click.
                                            for (int i = 0; i < client_name_list.size(); i++) {

                                                if (Client_search.getText().toString().equals(client_name_list.get(i))) {
                                                    client_name_compare_flag = false;
                                                    break;
                                                } else {
                                                    client_name_compare_flag = true;
                                                }
                                            }

                                            if (!client_name_compare_flag) {

                                                // Same exact-match scan over the AMC names loaded
                                                // for the current client.
                                                for (int i = 0; i < amc_name_list.size(); i++) {

                                                    if (amc_search.getText().toString().equals(amc_name_list.get(i))) {
                                                        amc_compare_flag = false;
                                                        break;

                                                    } else {
                                                        amc_compare_flag = true;
                                                    }
                                                }

                                                if (!amc_compare_flag) {

                                                    // Same exact-match scan over the scheme names loaded
                                                    // for the current AMC.
                                                    for (int i = 0; i < scheme_name_list.size(); i++) {

                                                        if (scheme_search.getText().toString().equals(scheme_name_list.get(i))) {
                                                            scheme_compare_flag = false;
                                                            break;
                                                        } else {
                                                            scheme_compare_flag = true;
                                                        }
                                                    }
                                                    if (!scheme_compare_flag) {
                                                        // Clears any "Please Enter Amount" error left from
                                                        // an earlier click.
                                                        amount_tobe_invested.setError(null);

                                                        // A real folio is held to the minimum additional
                                                        // amount, and the placeholder to the minimum
                                                        // purchase amount. For example, with a selected
                                                        // folio, an additional minimum label of "1000" and
                                                        // an amount of "500", 500 < 1000 and the error
                                                        // dialog is shown.
                                                        if (!folio_number.equals("New FolioNumber")) {

                                                            if(Integer.valueOf(amount_tobe_invested.getText().toString()) >= Integer.valueOf(Min_additional_amt.getText().toString())) {

                                                                String AMC_code = amc_code;
                                                                String AMC_name = amc_name;
                                                                String Client_Id = Client_id;
                                                                String Client_name_send = Client_name;
                                                                String Scheme_code = scheme_code;
                                                                String Scheme_name = scheme_name;
                                                                String Dividend_name = dividend_name;
                                                                String Folio_number = folio_number;
                                                                // The minimums saved in the row come from
                                                                // amount_list, which was filled by the same
                                                                // GetMinAmount response as the labels used in the
                                                                // comparison.
                                                                String Min_purchase_amt = amount_list.get(0);
                                                                String Min_additional_amt = amount_list.get(1);
                                                                String Amount_tobe_invested = amount_tobe_invested.getText().toString();


                                                                // When the session's purchase cart flag is "false",
                                                                // the cart table is emptied first, so this row
                                                                // becomes the only entry; otherwise the row is added
                                                                // to the existing ones.
                                                                if (session.Get_purchase_cart_flag().equals("false")) {
                                                                    db.delete_cart_table();
                                                                }

                                                                db.insertPurchaseTransact(AMC_code, AMC_name, Client_Id, Client_name_send, Scheme_code, Scheme_name, Dividend_name, Folio_number,
                                                                        Min_purchase_amt, Min_additional_amt, Amount_tobe_invested,IsDivOption,IsDivReinvest);

                                                                // Marks the session with "purchase" before switching
                                                                // to the purchase list screen.
                                                                session.PutDistTransactionFactsheetFlag("purchase");

                                                                // Unlike the back-key navigation, this replacement
                                                                // goes on the back stack, so back from the list
                                                                // returns to this form.
                                                                Fragment fm2 = new Transaction_Purchase_List_distributor();
                                                                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                                                ft.replace(R.id.main_frame, fm2);
                                                                ft.addToBackStack(null);
                                                                ft.commit();

                                                                ActionBar actionbar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
                                                                if (actionbar != null) {
                                                                    actionbar.setTitle("Purchase");
                                                                }
                                                            }
                                                            else{
                                                                MinPurchase_Dialog_Error("Entered amount should be greater than or equal to Minimum Additional Purchase Amount.");
                                                            }
                                                        }
                                                        else{

                                                            // New-folio branch: the same steps as above, except
                                                            // the amount is compared with the minimum purchase
                                                            // label.
                                                            if(Integer.valueOf(amount_tobe_invested.getText().toString()) >= Integer.valueOf(Min_purchase_amt.getText().toString())) {

                                                                String AMC_code = amc_code;
                                                                String AMC_name = amc_name;
                                                                String Client_Id = Client_id;
                                                                String Client_name_send = Client_name;
                                                                String Scheme_code = scheme_code;
                                                                String Scheme_name = scheme_name;
                                                                String Dividend_name = dividend_name;
                                                                String Folio_number = folio_number;
                                                                String Min_purchase_amt = amount_list.get(0);
                                                                String Min_additional_amt = amount_list.get(1);
                                                                String Amount_tobe_invested = amount_tobe_invested.getText().toString();


                                                                if (session.Get_purchase_cart_flag().equals("false")) {
                                                                    db.delete_cart_table();
                                                                }

                                                                db.insertPurchaseTransact(AMC_code, AMC_name, Client_Id, Client_name_send, Scheme_code, Scheme_name, Dividend_name, Folio_number,
                                                                        Min_purchase_amt, Min_additional_amt, Amount_tobe_invested,IsDivOption,IsDivReinvest);

                                                                session.PutDistTransactionFactsheetFlag("purchase");

                                                                Fragment fm2 = new Transaction_Purchase_List_distributor();
                                                                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                                                ft.replace(R.id.main_frame, fm2);
                                                                ft.addToBackStack(null);
                                                                ft.commit();

                                                                ActionBar actionbar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
                                                                if (actionbar != null) {
                                                                    actionbar.setTitle("Purchase");
                                                                }
                                                            }
                                                            else{
                                                                MinPurchase_Dialog_Error("Entered amount should be greater than or equal to Minimum Purchase Amount.");
                                                            }
                                                        }
                                                    } else {
                                                        // Reached only when no scheme name matched the typed
                                                        // text.
                                                        if (scheme_compare_flag)
                                                            Constant_Class.Alert_Scheme_match(getActivity());
                                                    }
                                                } else {
                                                    if (amc_compare_flag)
                                                        Constant_Class.Alert_AMC_match(getActivity());
                                                }
                                            } else {
                                                if (client_name_compare_flag)
                                                    Constant_Class.Alert_Client_name_match(getActivity());
                                            }
                                        } else {
                                            // An empty amount gets an inline error on the field
                                            // instead of a dialog.
                                            amount_tobe_invested.setError("Please Enter Amount");
                                        }
                                    } else {
                                        Constant_Class.Alert_Scheme(getActivity());
                                    }
                                } else {
                                    Constant_Class.Alert_Scheme(getActivity());
                                }
                            } else {
                                Constant_Class.Alert_AMC(getActivity());
                            }
                        } else {
                            Constant_Class.Alert_AMC(getActivity());
                        }
                    } else {
                        Constant_Class.Client_Alert(getActivity());
                    }
                } else {
                    Constant_Class.Client_Alert(getActivity());
                }
            }

        });

        // Every selection, including the placeholder, is stored as folio_number. Minimum amounts
        // are fetched only once a scheme has been picked, because client and AMC picks clear
        // Folio_flag before they reset the spinner.
        folio_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                folio_number = folio_spinner.getSelectedItem().toString();
                if(Folio_flag){
                    GetMinAmount();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // The root view has to be focusable and hold focus to receive the back key through its own
        // listener.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    Fragment fm2 = new Transact_now_distributor();
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, fm2).commit();
                    ActionBar actionbar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
                    if (actionbar != null) {
                        actionbar.setTitle("Transact Now");
                    }
                    return true;
                }
                return false;
            }
        });
        return view;
    }


    /**
     * Requests the full AMC list with GetAllAMC, refills the parallel AMC name and code lists from
     * the response, and rebinds the AMC autocomplete to them.
     */
    private void GetHoldingReportApi() {
        // Non-cancelable progress dialog with a transparent background. Both callbacks dismiss it,
        // so it stays up until the call finishes.
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Common();
        Call<AssetsPojo> call = retrofitInterface.GetAllAMC();
        call.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {

                // Cleared before refilling, so repeated client picks do not append duplicates. An
                // empty response leaves both lists empty and the adapter from the client handler
                // in place.
                amc_name_list.clear();
                amc_code_list.clear();

                pDialog.dismiss();
                if(response.body().getArrayOfResponse().size()>0) {
                    for (int i = 0; i < response.body().getArrayOfResponse().size(); i++) {
                        amc_name_list.add(response.body().getArrayOfResponse().get(i).getAMC());
                        amc_code_list.add(response.body().getArrayOfResponse().get(i).getAmcCode());
                    }
                    // The callback can arrive after the fragment has left its activity, so binding
                    // is skipped then.
                    if (getActivity() != null) {
                        ArrayAdapter<String> amc_search_adapter = new ArrayAdapter<String>(getActivity(), R.layout.row_amc_distributor, R.id.lbl_name1, amc_name_list);
                        amc_search.setThreshold(1);//will start working from first character
                        amc_search.setAdapter(amc_search_adapter);//setting the adapter data into the AutoCompleteTextView
                    }
                }
            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail_tiles(getActivity());
            }
        });

    }


    /**
     * Builds a non-cancelable message dialog whose OK button only dismisses it. show() displays
     * the dialog and returns it; callers use it only for its side effect.
     */
    private android.app.AlertDialog MinPurchase_Dialog_Error(String message) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                getActivity());
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.dismiss();
                            }
                        });
        builder.create();
        return builder.show();
    }


    /**
     * Requests the scheme list for the current amc_code, passing "Lumpsum" and "0" to the request
     * builder. The names and codes go into the parallel scheme lists and are bound to the scheme
     * autocomplete.
     */
    public void GetAMCScheme() {

        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = Constant_Class.getRetrofitHeader_UpdatedSchemeListForTransactNow(amc_code,"Lumpsum","0");
        Call<GetNewSchemes_Response> call = retrofitInterface.getUpdatedSchemesforTransactNow();
        call.enqueue(new Callback<GetNewSchemes_Response>() {
            @Override
            public void onResponse(Call<GetNewSchemes_Response> call, Response<GetNewSchemes_Response> response) {
                pDialog.dismiss();
                // Any exception while reading the response is printed and ignored. The dialog has
                // already been dismissed, so the screen stays usable with the scheme lists as they
                // were left.
                try {

                    scheme_name_list.clear();
                    scheme_code_list.clear();

                    // An empty response leaves the scheme lists cleared and keeps the empty
                    // adapter bound by the AMC handler.
                    if(response.body().getArrayOfResponse().size()>0) {
                        for (int i = 0; i < response.body().getArrayOfResponse().size(); i++) {
                            scheme_name_list.add(response.body().getArrayOfResponse().get(i).getSchemeName());
                            scheme_code_list.add(response.body().getArrayOfResponse().get(i).getSchemeCode());
                        }
                        if (getActivity() != null) {
                            ArrayAdapter<String> amc_search_adapter = new ArrayAdapter<String>(getActivity(), R.layout.row_scheme_distributor, R.id.lbl_name2, scheme_name_list);
                            scheme_search.setThreshold(1);//will start working from first character
                            scheme_search.setAdapter(amc_search_adapter);//setting the adapter data into the AutoCompleteTextView
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GetNewSchemes_Response> call, Throwable t) {
                pDialog.dismiss();
                t.printStackTrace();
                Constant_Class.connectionfail_tiles(getActivity());
            }
        });
    }

    /**
     * Requests the folios for the current amc_code and Client_id and rebuilds the folio spinner
     * from the response. The spinner keeps its previous adapter, normally the placeholder, when
     * the response has no entries.
     */
    private void GetFoliono() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Folio_number(amc_code,Client_id);
        Call<AssetsPojo> call = retrofitInterface.GetFolioNumber();
        call.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {

                // A fresh empty list replaces the previous one before the response is checked.
                foliono_list = new ArrayList<>();
                foliono_list.clear();

                pDialog.dismiss();
                if(response.body().getArrayOfResponse().size()>0) {
                    // The response list replaces the placeholder entirely. For example, a response
                    // with two folios gives a two-entry spinner with no "New FolioNumber" item, so
                    // Make_Payment then applies the minimum additional amount.
                    foliono_list = response.body().getArrayOfResponse();
                    spinnerArray3 = new String[foliono_list.size()];
                    for (int i = 0; i < foliono_list.size(); i++) {
                        spinnerArray3[i] = foliono_list.get(i).getFolioNumber();
                        if (getActivity() != null) {
                            ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item_folio,spinnerArray3);
                            adapter3.setDropDownViewResource(R.layout.spinner_item_folio);
                            folio_spinner.setAdapter(adapter3);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail_tiles(getActivity());
            }
        });
    }

    /**
     * Requests the two minimum amounts for the current scheme_code. It stores them in a fresh
     * amount_list and shows them in the two labels that Make_Payment compares against.
     */
    private void GetMinAmount() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();
        
        retrofitInterface = Constant_Class.getRetrofitInterface_Minimum_amounts(scheme_code);
        Call<TransactionPojo> call = retrofitInterface.GetMin_Pur_Additional_Amounts();
        call.enqueue(new Callback<TransactionPojo>() {
            @Override
            public void onResponse(Call<TransactionPojo> call, Response<TransactionPojo> response) {
                // A new list per response, so values from an earlier scheme never survive.
                amount_list = new ArrayList<>();
                amount_list.clear();
                pDialog.dismiss();
                NumberFormat formatter = NumberFormat.getInstance(new Locale("en", "in"));
                formatter.setRoundingMode(RoundingMode.HALF_DOWN);
                formatter.setMinimumFractionDigits(0);
                formatter.setMaximumFractionDigits(0);

                // Positions matter: index 0 and the minimum purchase label get the first value,
                // and index 1 and the minimum additional label get the second, in the order
                // Make_Payment reads them.
                amount_list.add(0, response.body().getF9());
                amount_list.add(1, response.body().getF10());

                Min_purchase_amt.setText(response.body().getF9());
                Min_additional_amt.setText(response.body().getF10());

            }

            @Override
            public void onFailure(Call<TransactionPojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail_tiles(getActivity());
            }
        });
    }

    /**
     * Requests the dividend option flag for the current amc_code and scheme_code. It reads the
     * flag from the response element at index 1 and builds scheme_dividend_list from it, hiding
     * the dividend section in every branch.
     */
    private void GetSchemeOption() {

        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Dividend_option(amc_code,scheme_code);
        Call<AssetsPojo> call = retrofitInterface.GetSchemeDividendOptionFlag();
        call.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                // A fresh list per response, so entries from the previous scheme are dropped.
                scheme_dividend_list = new ArrayList<>();
                scheme_dividend_list.clear();

                pDialog.dismiss();
                // Any exception here lands in the catch below; for example, get(1) on a response
                // list with fewer than two elements throws IndexOutOfBoundsException.
                try {

                    DividendOptionFlag = response.body().getArrayOfResponse().get(1).getDividendOptionFlag();
                    // Entry count by flag: "B" and "N" give three entries, "Z" gives two, and "Y"
                    // or any other value gives only the placeholder line.
                    if (response.body().getArrayOfResponse().get(1).getDividendOptionFlag().equals("B")) {
                        dividend_relative.setVisibility(View.GONE);
                        scheme_dividend_list.add(0, "--- Select Div Option ---");
                        scheme_dividend_list.add(1, "Dividend Re-Investment");
                        scheme_dividend_list.add(2, "Dividend Payout");

                    } else if (response.body().getArrayOfResponse().get(1).getDividendOptionFlag().equals("N")) {

                        dividend_relative.setVisibility(View.GONE);
                        scheme_dividend_list.add(0, "--- Select Div Option ---");
                        scheme_dividend_list.add(1, "Dividend Re-Investment");
                        scheme_dividend_list.add(2, "Dividend Payout");
                    } else if (response.body().getArrayOfResponse().get(1).getDividendOptionFlag().equals("Z")) {
                        dividend_relative.setVisibility(View.GONE);
                        scheme_dividend_list.add(0, "--- Select Div Option ---");
                        scheme_dividend_list.add(1, "Dividend Re-Investment");
                    } else if (response.body().getArrayOfResponse().get(1).getDividendOptionFlag().equals("Y")) {
                        dividend_relative.setVisibility(View.GONE);
                        scheme_dividend_list.add(0, "--- Select Div Option ---");
                    }
                    else {
                        dividend_relative.setVisibility(View.GONE);
                        scheme_dividend_list.add(0, "--- Select Div Option ---");
                    }

                    // Sized to the entries built above; for example, 3 for flag "B".
                    spinnerArray2 = new String[scheme_dividend_list.size()];
                } catch (Exception e) {
                    // On any exception the list holds only the placeholder line and the dividend
                    // section stays hidden.
                    dividend_relative.setVisibility(View.GONE);
                    scheme_dividend_list.add(0, "--- Select Div Option ---");
                    spinnerArray2 = new String[scheme_dividend_list.size()];
                }
            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail_tiles(getActivity());
            }
        });
    }



    /**
     * Builds a Retrofit interface whose requests carry an AmcCode header. The interceptor reads
     * amc_code each time a request passes through it, so the header follows the current AMC pick
     * rather than its value when the interface was built.
     */
    public RetrofitInterface getRetrofitInterface_Header_AMC_Scheme() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                // Copies the incoming request and adds the header while keeping its method and
                // body unchanged.
                Request original = chain.request();
                Request request = original.newBuilder()
                        .addHeader("AmcCode", amc_code)
                        .method(original.method(), original.body())
                        .build();

                return chain.proceed(request);
            }
        });

        // Connect and read timeouts are five minutes each. The logging interceptor is added after
        // the header interceptor, so requests it sees already carry AmcCode.
        OkHttpClient client = httpClient.connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES).addInterceptor(Constant_Class.getHttpLoggingInterceptor()).build();
        // Responses are parsed with Gson, and the client built above handles every request.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.fundportal.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        RetrofitInterface HeaderApi = retrofit.create(RetrofitInterface.class);
        return HeaderApi;
    }

}
