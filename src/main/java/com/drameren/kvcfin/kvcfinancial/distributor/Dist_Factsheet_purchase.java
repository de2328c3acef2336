/*
 * Builds a distributor's purchase form for one fund scheme whose AMC and scheme come from the
 * session, then queues the purchase in the local cart. Picking a client from the local database
 * starts two server requests: one fetches the scheme's dividend option flag, which fills the
 * dividend spinner, and one fetches the client's folio numbers. Choosing a folio starts a third
 * request for the minimum purchase and minimum additional amounts. Make Payment reads all of this
 * shared field state, checks it, inserts a row through DatabaseHandler and moves to the purchase
 * list screen. The Back key leads to the recommended funds screen instead.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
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
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.RetrofitInterface;
import com.drameren.kvcfin.kvcfinancial.SessionManager;
import com.drameren.kvcfin.kvcfinancial.TransactionPojo;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Casts its host activity to MainActivity_distributor for the action bar and swaps fragments in
 * the container R.id.main_frame, so it only works inside that activity.
 */
public class Dist_Factsheet_purchase extends Fragment{

    DatabaseHandler db;
    AutoCompleteTextView Client_search, amc_search, scheme_search;
    Spinner dividend_spinner,folio_spinner;
    RelativeLayout dividend_relative;
    Button Make_Payment;
    /**
     * Backing arrays for the dividend spinner and the folio spinner. Each is rebuilt whenever its
     * list changes.
     */
    String[] spinnerArray2,spinnerArray3 ;
    EditText amount_tobe_invested;
    TextView Min_purchase_amt,Min_additional_amt;
    SessionManager session;
    /**
     * Set together when a client is picked from the suggestions. Client_Ucc equal to "0" blocks
     * the purchase.
     */
    String Client_name = "",Client_id,Client_Ucc = "";
    /**
     * The two codes come from the session and are sent with the server requests. folio_number and
     * dividend_name hold the text of the current spinner selections.
     */
    String amc_code = "", scheme_code = "",dividend_name = "",folio_number="";
    String scheme_name = "",amc_name = "";
    /**
     * DividendOptionFlag holds the flag from GetSchemeOption and stays null until that request
     * succeeds. IsDivOption and IsDivReinvest are worked out from it when Make Payment is pressed.
     */
    String DividendOptionFlag,IsDivOption, IsDivReinvest;
    /**
     * Each compare flag becomes true when the typed text matched no entry of its list during the
     * last Make Payment check.
     */
    Boolean amc_compare_flag = false,scheme_compare_flag = false, client_name_compare_flag = false ;
    Boolean Folio_flag = false,Dividend_flag = false;

    RetrofitInterface retrofitInterface;
    /**
     * amount_list holds the minimum purchase amount at index 0 and the minimum additional amount
     * at index 1, both as the server returned them.
     */
    List<String> amount_list,scheme_dividend_list;
    List<ArrayOfResponse> foliono_list;
    /**
     * The three client lists are parallel. Entry i of each describes the same client, so they must
     * stay equal in length and order.
     */
    List<String> client_name_list = new ArrayList<>();
    List<String> client_id_list = new ArrayList<>();
    List<String> client_ucc_code_list = new ArrayList<>();
    ArrayList<String> amc_name_list = new ArrayList<String>();
    ArrayList<String> amc_code_list = new ArrayList<String>();
    ArrayList<String> scheme_name_list = new ArrayList<String>();
    ArrayList<String> scheme_code_list = new ArrayList<String>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Both helpers are created on every view creation and are used by the listeners below and
        // by the request callbacks.
        db = new DatabaseHandler(getActivity());
        session = new SessionManager(getActivity().getApplicationContext());

        View view = inflater.inflate(R.layout.dist_factsheet_purchase,container,false);

        Client_search = (AutoCompleteTextView)view.findViewById(R.id.txt_search_client);
        amc_search = (AutoCompleteTextView)view.findViewById(R.id.txt_search);
        scheme_search = (AutoCompleteTextView)view.findViewById(R.id.autoCompleteTextView);
        dividend_relative = (RelativeLayout) view.findViewById(R.id.dividend_relative);
        folio_spinner = (Spinner)view.findViewById(R.id.spinner3);
        dividend_spinner = (Spinner)view.findViewById(R.id.spinner);
        amount_tobe_invested = (EditText)view.findViewById(R.id.editText10);
        Min_purchase_amt = (TextView) view.findViewById(R.id.textView44);
        Min_additional_amt = (TextView) view.findViewById(R.id.textView45);
        Make_Payment = (Button)view.findViewById(R.id.button2);

        // A threshold of 1 makes the suggestion drop-downs open after the first typed character.
        Client_search.setThreshold(1);
        amc_search.setThreshold(1);
        scheme_search.setThreshold(1);

        client_name_list.clear();
        client_id_list.clear();
        client_ucc_code_list.clear();

        // Replaces the three lists with fresh database results, which keeps them index-aligned for
        // the lookup in the client click handler.
        client_name_list = db.getDistributorClientName();
        client_id_list = db.getDistributorClientID();
        client_ucc_code_list = db.GetDistributorClientUccCode();

        if (getActivity() != null) {
            // Suggestions show client names only. The matching id and UCC are found later by the
            // index of the chosen name.
            ArrayAdapter<String> client_name_adapter = new ArrayAdapter<String>(getActivity(), R.layout.row_client_distributor, R.id.lbl_name6, client_name_list);
            Client_search.setThreshold(1);
            Client_search.setAdapter(client_name_adapter);
        }

        // Resets the cart flag to "false". Make Payment later reads this flag to decide whether to
        // empty the cart table before it inserts.
        session.PutPurchaseCartFlag("false");

        // AMC and scheme are not chosen on this screen. They come from the session and are shown
        // as text, and their codes feed every request below.
        amc_name = session.Get_TransactAMCName();
        amc_code = session.Get_TransactAMCcode();
        scheme_name =  session.Get_TransactSchemename();
        scheme_code =  session.Get_TransactSchemecode();
        amc_search.setText(amc_name);
        scheme_search.setText(scheme_name);

        foliono_list = new ArrayList<>();
        foliono_list.clear();

        // foliono_list was just emptied, so the array has length zero and the loop body does not
        // run here. The folio spinner gets its first items only after a client is picked.
        spinnerArray3  = new String [foliono_list.size()];
        for(int k=0;k<foliono_list.size();k++) {
            spinnerArray3[k] = foliono_list.get(k).getFolioNumber();
            if(getActivity() != null) {
                ArrayAdapter<String> foliolist  = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_folio, spinnerArray3);
                foliolist.setDropDownViewResource(R.layout.spinner_item_folio);
                folio_spinner.setAdapter(foliolist);
            }
        }


        // A scheme name containing "(G)" hides the dividend section. Otherwise the section shows
        // with only the prompt entry until GetSchemeOption replaces the list.
        if(scheme_name.contains("(G)")){
            dividend_relative.setVisibility(View.GONE);
        }
        else {
            dividend_relative.setVisibility(View.VISIBLE);
            scheme_dividend_list = new ArrayList<>();
            scheme_dividend_list.clear();
            scheme_dividend_list.add(0,"Select Div Option");
            spinnerArray2  = new String [scheme_dividend_list.size()];
            // spinnerdemo2 receives the whole array on every pass, so the last pass decides the
            // spinner content. With the single prompt entry it runs once.
            for(int j=0;j<scheme_dividend_list.size();j++) {
                spinnerArray2[j] = scheme_dividend_list.get(j);
                if(getActivity() != null) {
                    Constant_Class.spinnerdemo2(getActivity(),dividend_spinner,spinnerArray2);
                }
            }
        }
        // Both labels read "0.00" until GetMinAmount fills them with the server values.
        Min_purchase_amt.setText("0.00");
        Min_additional_amt.setText("0.00");

        Client_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Folio_flag and Dividend_flag are reset here but are not read anywhere in this
                // class.
                Folio_flag = false;
                Dividend_flag = false;
                Client_name = (String)parent.getItemAtPosition(position);
                // The name, id and UCC lists are parallel and are read by the same index. With
                // duplicate names the picked row's own name wins, and a name missing from the list
                // gives -1, which makes get throw.
                int pos = Constant_Class.indexOfSameItem(client_name_list, Client_name);
                Client_id = client_id_list.get(pos);
                Client_Ucc = client_ucc_code_list.get(pos);
                Client_search.setText(Client_name);

                // Hides the soft keyboard once a suggestion is taken, so the spinners below are
                // not covered.
                InputMethodManager inm = (InputMethodManager) getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
                inm.hideSoftInputFromWindow(Client_search.getWindowToken(), 0);

                // Before the folio request answers, the spinner holds one placeholder entry, "New
                // FolioNumber". Make Payment treats that entry as a new folio and checks against
                // the minimum purchase amount instead of the additional amount.
                foliono_list = new ArrayList<>();
                foliono_list.clear();
                ArrayOfResponse new_folio = new ArrayOfResponse();
                new_folio.setFolioNumber("New FolioNumber");
                foliono_list.add(new_folio);
                spinnerArray3 = new String[foliono_list.size()];
                for (int i = 0; i < foliono_list.size(); i++){
                    spinnerArray3[i] = foliono_list.get(i).getFolioNumber();
                    if (getActivity() != null) {
                        Constant_Class.spinnerdemo3(getActivity(), folio_spinner, spinnerArray3);
                    }
                }
                // Clears amounts left from a previous client so that stale minimums are not used
                // for the new one.
                Min_purchase_amt.setText("0.00");
                Min_additional_amt.setText("0.00");
                amount_tobe_invested.setText("");

                // A UCC of "0" stops the flow with a dialog. Any other value fires the
                // dividend-option and folio requests together, and each request shows and
                // dismisses its own progress dialog.
                if ((!Client_Ucc.equals("0"))) {
                    GetSchemeOption();
                    GetFoliono();
                } else {

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setMessage("Client Ucc Code not generated.\nPlease select another client for transaction.");
                    alertDialogBuilder.setPositiveButton("DONE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Client_name keeps the picked name, but the emptied search text fails
                            // the visible-text check in Make Payment, so no purchase can go ahead
                            // for this client.
                            Client_search.setText("");
                            Client_id = "";
                            Client_Ucc = "";
                            dialog.dismiss();
                        }
                    });
                    alertDialogBuilder.setTitle("Message");
                    AlertDialog alert11 = alertDialogBuilder.create();
                    alert11.show();
                }
            }
        });


        dividend_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The stored text is compared word for word with "Dividend Re-Investment" and
                // "Dividend Payout" in Make Payment. Renaming those spinner entries in
                // GetSchemeOption means changing those comparisons too.
                dividend_name = dividend_spinner.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        folio_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Every folio selection, including one the spinner reports after a new adapter is
                // set, sends a fresh minimum-amount request for the current scheme_code.
                folio_number = folio_spinner.getSelectedItem().toString();
                GetMinAmount();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Make_Payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each pair of checks needs both the stored selection and the text now in the
                // field to be non-empty. Client is checked first, then AMC, then scheme, and the
                // first failure shows its own alert.
                if ((Client_name != "") && (Client_name.length() != 0)) {
                    if (((Client_search.getText().toString()) != "") && (Client_search.length() != 0)) {

                        if ((amc_name != "") && (amc_name.length() != 0)) {
                            if (((amc_search.getText().toString()) != "") && (amc_search.length() != 0)) {

                                if ((scheme_name != "") && (scheme_name.length() != 0)) {
                                    if (((scheme_search.getText().toString()) != "") && (scheme_search.length() != 0)) {
                                        // The dividend check only applies when the flag is "B".
                                        // Then the spinner must be off the "Select Div Option"
                                        // prompt. Any other flag passes, including null before
                                        // GetSchemeOption has answered.
                                        if(("B".equals(DividendOptionFlag) &&
                                                !dividend_spinner.getSelectedItem().toString().equals("Select Div Option")) || !"B".equals(DividendOptionFlag)) {

                                            // An empty amount puts an inline error on the amount
                                            // field instead of opening a dialog.
                                            if (((amount_tobe_invested.getText().toString()) != "") && (amount_tobe_invested.length() != 0)) {

                                                // The flag becomes true only if no client name
                                                // equals the typed text, because a match breaks the
                                                // loop right after setting false. With an empty list
                                                // the loop does not run and the flag keeps its
                                                // earlier value. The AMC and scheme loops below
                                                // follow the same rule.
                                                for(int i =0; i< client_name_list.size(); i++){
                                                    if(Client_search.getText().toString().equals(client_name_list.get(i))){
                                                        client_name_compare_flag = false;
                                                        break;
                                                    }
                                                    else {
                                                        client_name_compare_flag = true;
                                                    }
                                                }
                                                if(!client_name_compare_flag) {
                                                    for(int i =0; i< amc_name_list.size(); i++){
                                                        if(amc_search.getText().toString().equals(amc_name_list.get(i))){
                                                            amc_compare_flag = false;
                                                            break;
                                                        }
                                                        else {
                                                            amc_compare_flag = true;
                                                        }
                                                    }
                                                    if(!amc_compare_flag) {
                                                        for(int i =0; i< scheme_name_list.size(); i++){
                                                            if(scheme_search.getText().toString().equals(scheme_name_list.get(i))){
                                                                scheme_compare_flag = false;
                                                                break;
                                                            }
                                                            else {
                                                                scheme_compare_flag = true;
                                                            }
                                                        }
                                                        if(!scheme_compare_flag) {
                                                            // Removes any "Please Enter Amount" error left from
                                                            // an earlier press, since the amount is now known to
                                                            // be present.
                                                            amount_tobe_invested.setError(null);

                                                            // An existing folio is checked against the minimum
                                                            // additional amount. The "New FolioNumber"
                                                            // placeholder is checked against the minimum
                                                            // purchase amount instead.
                                                            if(!folio_number.equals("New FolioNumber")) {

                                                                // Both texts are parsed with Integer.valueOf, so
                                                                // they must be whole numbers. Example: amount "5000"
                                                                // against a minimum additional "1000" passes, while
                                                                // "500" opens the error dialog.
                                                                if(Integer.valueOf(amount_tobe_invested.getText().toString()) >= Integer.valueOf(Min_additional_amt.getText().toString())) {
                                                                    // Maps the flag to the two stored values: "Y" gives
                                                                    // 1/"Y", "N" gives 1/"N", "Z" gives 0/"Z", and any
                                                                    // other flag gives 1/"". For "B", Re-Investment
                                                                    // gives 1 and Payout gives 2, with IsDivReinvest
                                                                    // "B". Any other spinner text leaves IsDivOption at
                                                                    // its earlier value.
                                                                    if ("Y".equals(DividendOptionFlag)) {
                                                                        IsDivOption = "1";
                                                                        IsDivReinvest = "Y";
                                                                    } else if ("N".equals(DividendOptionFlag)) {
                                                                        IsDivOption = "1";
                                                                        IsDivReinvest = "N";
                                                                    }
                                                                    else if ("B".equals(DividendOptionFlag)) {
                                                                        if (dividend_name.equals("Dividend Re-Investment")) {
                                                                            IsDivOption = "1";
                                                                        } else if (dividend_name.equals("Dividend Payout")) {
                                                                            IsDivOption = "2";
                                                                        }
                                                                        IsDivReinvest = "B";
                                                                    } else if ("Z".equals(DividendOptionFlag)) {
                                                                        IsDivOption = "0";
                                                                        IsDivReinvest = "Z";
                                                                    } else {
                                                                        IsDivOption = "1";
                                                                        IsDivReinvest = "";
                                                                    }

                                                                    // These locals are passed to insertPurchaseTransact
                                                                    // in this exact position order, so the order must
                                                                    // match that method's parameters.
                                                                    String a_code = amc_code;
                                                                    String a_name = amc_name;
                                                                    String c_id = Client_id;
                                                                    String c_name = Client_name;
                                                                    String s_code = scheme_code;
                                                                    String s_name = scheme_name;
                                                                    String div_name = dividend_name;
                                                                    String f_no = folio_number;
                                                                    // Reads the minimums saved by the last GetMinAmount
                                                                    // response, in the order that method adds them.
                                                                    String min_pur_amt = amount_list.get(0);
                                                                    String min_additional_amt = amount_list.get(1);
                                                                    String amt_invested = amount_tobe_invested.getText().toString();

                                                                    // This screen sets the flag to "false" on creation.
                                                                    // Unless other code has changed it since, the cart
                                                                    // table is emptied before this purchase is added.
                                                                    if(session.Get_purchase_cart_flag().equals("false")){
                                                                        db.delete_cart_table();
                                                                    }

                                                                    db.insertPurchaseTransact(a_code, a_name, c_id, c_name, s_code, s_name, div_name, f_no, min_pur_amt,min_additional_amt,  amt_invested, IsDivOption, IsDivReinvest);

                                                                    // Stores the session value "factsheet" before the
                                                                    // purchase list screen takes over.
                                                                    session.PutDistTransactionFactsheetFlag("factsheet");

                                                                    // The replace is added to the back stack, so Back
                                                                    // from the purchase list comes back to this form.
                                                                    Transaction_Purchase_List_distributor dist_purchase_transaction_list_distributor = new Transaction_Purchase_List_distributor();
                                                                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                                                    fragmentTransaction.replace(R.id.main_frame, dist_purchase_transaction_list_distributor);
                                                                    fragmentTransaction.addToBackStack(null);
                                                                    fragmentTransaction.commit();
                                                                    // The cast requires the host to be
                                                                    // MainActivity_distributor. The title is only set
                                                                    // when that activity returns a non-null action bar.
                                                                    ActionBar actionBar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
                                                                    if (actionBar != null) {
                                                                        actionBar.setTitle("Purchase");
                                                                    }

                                                                }
                                                                else {
                                                                    MinPurchase_Dialog_Error("Entered amount should be greater than or equal to Minimum Additional Purchase Amount.");
                                                                }

                                                            }
                                                            else {
                                                                // This is the new-folio branch. Example: a minimum
                                                                // purchase label of "5000" with amount "4999" opens
                                                                // the error dialog, while "5000" goes on to insert
                                                                // the row.
                                                                if(Integer.valueOf(amount_tobe_invested.getText().toString()) >= Integer.valueOf(Min_purchase_amt.getText().toString())) {

                                                                    // Same flag mapping as in the existing-folio branch.
                                                                    // Both copies must be changed together so the two
                                                                    // paths store the same values.
                                                                    if ("Y".equals(DividendOptionFlag)) {
                                                                        IsDivOption = "1";
                                                                        IsDivReinvest = "Y";
                                                                    } else if ("N".equals(DividendOptionFlag)) {
                                                                        IsDivOption = "1";
                                                                        IsDivReinvest = "N";
                                                                    }
                                                                    else if ("B".equals(DividendOptionFlag)) {
                                                                        if (dividend_name.equals("Dividend Re-Investment")) {
                                                                            IsDivOption = "1";
                                                                        } else if (dividend_name.equals("Dividend Payout")) {
                                                                            IsDivOption = "2";
                                                                        }
                                                                        IsDivReinvest = "B";
                                                                    } else if ("Z".equals(DividendOptionFlag)) {
                                                                        IsDivOption = "0";
                                                                        IsDivReinvest = "Z";
                                                                    } else {
                                                                        IsDivOption = "1";
                                                                        IsDivReinvest = "";
                                                                    }

                                                                    String a_code = amc_code;
                                                                    String a_name = amc_name;
                                                                    String c_id = Client_id;
                                                                    String c_name = Client_name;
                                                                    String s_code = scheme_code;
                                                                    String s_name = scheme_name;
                                                                    String div_name = dividend_name;
                                                                    String f_no = folio_number;
                                                                    String min_pur_amt = amount_list.get(0);
                                                                    String min_additional_amt = amount_list.get(1);
                                                                    String amt_invested = amount_tobe_invested.getText().toString();

                                                                    // Same cart clearing as in the existing-folio
                                                                    // branch. Here the session flag is written before
                                                                    // the insert rather than after, but both happen
                                                                    // before the screen change.
                                                                    if(session.Get_purchase_cart_flag().equals("false")){
                                                                        db.delete_cart_table();
                                                                    }

                                                                    session.PutDistTransactionFactsheetFlag("factsheet");
                                                                    db.insertPurchaseTransact(a_code, a_name, c_id, c_name, s_code, s_name, div_name, f_no, min_pur_amt,min_additional_amt,  amt_invested, IsDivOption, IsDivReinvest);

                                                                    Transaction_Purchase_List_distributor dist_purchase_transaction_list_distributor = new Transaction_Purchase_List_distributor();
                                                                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                                                    fragmentTransaction.replace(R.id.main_frame, dist_purchase_transaction_list_distributor);
                                                                    fragmentTransaction.addToBackStack(null);
                                                                    fragmentTransaction.commit();
                                                                    ActionBar actionBar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
                                                                    if (actionBar != null) {
                                                                        actionBar.setTitle("Purchase");
                                                                    }
                                                                }
                                                                else {
                                                                    MinPurchase_Dialog_Error("Entered amount should be greater than or equal to Minimum Purchase Amount.");
                                                                }
                                                            }
                                                        }
                                                        else {
                                                            // Reached only when the typed scheme matched no
                                                            // scheme_name_list entry.
                                                            if (scheme_compare_flag){
                                                                Constant_Class.Alert_Scheme_match(getActivity());
                                                            }
                                                        }
                                                    }
                                                    else {
                                                        if (amc_compare_flag){
                                                            Constant_Class.Alert_AMC_match(getActivity());
                                                        }
                                                    }
                                                }
                                                else {
                                                    if (client_name_compare_flag){
                                                        Constant_Class.Alert_Client_name_match(getActivity());
                                                    }
                                                }
                                            }
                                            else {
                                                amount_tobe_invested.setError("Please Enter Amount");
                                            }
                                        }
                                        else {
                                            // Reached when the flag is "B" and the dividend
                                            // spinner still shows its prompt.
                                            Constant_Class.DividentOptionFlag(getActivity());
                                        }
                                    }
                                    else {
                                        Constant_Class.Alert_Scheme(getActivity());
                                    }
                                }
                                else {
                                    Constant_Class.Alert_Scheme(getActivity());
                                }
                            }
                            else {
                                Constant_Class.Alert_AMC(getActivity());
                            }
                        }
                        else {
                            Constant_Class.Alert_AMC(getActivity());
                        }
                    }
                    else {
                        Constant_Class.Client_Alert(getActivity());
                    }
                }
                else {
                    Constant_Class.Client_Alert(getActivity());
                }
            }
        });

        // The root view must be focusable and hold focus, or its key listener gets no Back events.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if( (event.getAction() == KeyEvent.ACTION_UP)) {
                    // Back replaces this screen with the recommended funds list, with no
                    // back-stack entry, and only on key release so that one press acts once.
                    if(keyCode == KeyEvent.KEYCODE_BACK){
                        // This replace is not added to the back stack, so this form is dropped
                        // rather than kept under the recommended funds screen.
                        FragmentManager manager = getFragmentManager();
                        FragmentTransaction fragmentTransaction = manager.beginTransaction();
                        fragmentTransaction.replace(R.id.main_frame, new DistRecommended_Funds());
                        fragmentTransaction.commit();

                        ActionBar actionBar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
                        if (actionBar != null) {
                            actionBar.setTitle("Focused Funds");
                        }
                        // Returning true consumes the Back release, so the activity's own Back
                        // handling does not run as well.
                        return true;
                    }
                    else {
                        return false;
                    }
                }
                else {
                    return false;
                }
            }
        });

        return view;
    }

    /**
     * Shows a blocking progress dialog, requests the two minimums for scheme_code, and stores them
     * in amount_list and in the two labels that Make Payment parses. On failure it only dismisses
     * the dialog and shows a connection alert, so amount_list and the labels keep their earlier
     * values.
     */
    private void GetMinAmount() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        // A colour of 0 is fully transparent, so only the progress layout is visible and not a
        // dialog frame.
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        pDialog.show();

        // The interface is built for this scheme_code and stored in the shared field. The Call is
        // taken from it right away, so later requests that overwrite the field do not affect this
        // one.
        retrofitInterface = Constant_Class.getRetrofitInterface_Minimum_amounts(scheme_code);
        Call<TransactionPojo> call = retrofitInterface.GetMin_Pur_Additional_Amounts();
        call.enqueue(new Callback<TransactionPojo>() {
            @Override
            public void onResponse(Call<TransactionPojo> call, Response<TransactionPojo> response) {
                // A new list on each response, so amount_list always holds exactly the two values
                // from the latest answer.
                amount_list = new ArrayList<>();
                amount_list.clear();
                pDialog.dismiss();
                NumberFormat formatter = NumberFormat.getInstance(new Locale("en", "in"));
                formatter.setRoundingMode(RoundingMode.HALF_DOWN);
                formatter.setMinimumFractionDigits(0);
                formatter.setMaximumFractionDigits(0);

                // F9 is the minimum purchase amount and F10 the minimum additional amount, as
                // shown by the labels they fill and the checks that read them.
                amount_list.add(0,response.body().getF9());
                amount_list.add(1,response.body().getF10());

                Min_purchase_amt.setText(response.body().getF9());
                Min_additional_amt.setText(response.body().getF10());
            }

            @Override
            public void onFailure(Call<TransactionPojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                // The dialog is dismissed before the alert so the screen is not left blocked.
                Constant_Class.connectionfail_tiles(getActivity());
            }
        });
    }

    /**
     * Opens a non-cancelable platform alert with the given message and an OK button that only
     * dismisses it. The dialog is returned, but both callers ignore it, and the form stays as it
     * was so the amount can be corrected.
     */
    private android.app.AlertDialog MinPurchase_Dialog_Error(String msg) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                    }
                });
        builder.create();
        return builder.show();
    }

    /**
     * Requests the dividend option flag for amc_code and scheme_code, stores it in
     * DividendOptionFlag, and rebuilds the dividend spinner and its section's visibility to match.
     * Make Payment uses the stored flag to decide whether a spinner choice is needed and how to
     * set IsDivOption and IsDivReinvest.
     */
    private void GetSchemeOption() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(0));
        pDialog.show();

        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Dividend_option(amc_code,scheme_code);
        Call<AssetsPojo> call = retrofitInterface.GetSchemeDividendOptionFlag();
        call.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {

                // A new list for each response. This drops the default prompt-only list built in
                // onCreateView.
                scheme_dividend_list = new ArrayList<>();
                scheme_dividend_list.clear();
                pDialog.dismiss();
                try {
                    // The flag is read from the element at index 1 of the response array, not
                    // index 0. If that read throws, DividendOptionFlag keeps the value from an
                    // earlier client.
                    DividendOptionFlag = response.body().getArrayOfResponse().get(1).getDividendOptionFlag();

                    // Only "B" makes the dividend section visible, and only "B" makes Make Payment
                    // require a spinner choice. "N" and "Z" fill the hidden spinner with entries
                    // that the user cannot see or change.
                    if (response.body().getArrayOfResponse().get(1).getDividendOptionFlag().equals("B")) {
                        dividend_relative.setVisibility(View.VISIBLE);
                        scheme_dividend_list.add(0, "Select Div Option");
                        scheme_dividend_list.add(1, "Dividend Re-Investment");
                        scheme_dividend_list.add(2, "Dividend Payout");
                    } else if (response.body().getArrayOfResponse().get(1).getDividendOptionFlag().equals("N")) {
                        dividend_relative.setVisibility(View.GONE);
                        scheme_dividend_list.add(0, "Select Div Option");
                        scheme_dividend_list.add(1, "Dividend Re-Investment");
                        scheme_dividend_list.add(2, "Dividend Payout");
                    } else if (response.body().getArrayOfResponse().get(1).getDividendOptionFlag().equals("Z")) {
                        dividend_relative.setVisibility(View.GONE);
                        scheme_dividend_list.add(0, "Select Div Option");
                        scheme_dividend_list.add(1, "Dividend Re-Investment");
                    } else if (response.body().getArrayOfResponse().get(1).getDividendOptionFlag().equals("Y")) {
                        dividend_relative.setVisibility(View.GONE);
                        scheme_dividend_list.add(0, "Select Div Option");
                    } else {
                        dividend_relative.setVisibility(View.GONE);
                        scheme_dividend_list.add(0, "Select Div Option");
                    }

                    // As in onCreateView, spinnerdemo2 gets the full array on each pass, and the
                    // final pass sets the spinner content.
                    spinnerArray2 = new String[scheme_dividend_list.size()];
                    for (int j = 0; j < scheme_dividend_list.size(); j++) {
                        spinnerArray2[j] = scheme_dividend_list.get(j);
                        if (getActivity() != null) {
                            Constant_Class.spinnerdemo2(getActivity(), dividend_spinner, spinnerArray2);
                        }
                    }
                }
                catch (Exception e){
                    // Any exception while reading the response falls back to a hidden section with
                    // only the prompt. Make Payment then reads DividendOptionFlag as it stands.
                    dividend_relative.setVisibility(View.GONE);
                    scheme_dividend_list.add(0,"Select Div Option");

                    spinnerArray2  = new String [scheme_dividend_list.size()];
                    for(int j=0;j<scheme_dividend_list.size();j++) {
                        spinnerArray2[j] = scheme_dividend_list.get(j);
                        if(getActivity() != null) {
                            Constant_Class.spinnerdemo2(getActivity(),dividend_spinner,spinnerArray2);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                // This failure alert differs from the one used by the folio and minimum-amount
                // requests.
                Constant_Class.connectionfail(getActivity());
            }
        });
    }

    /**
     * Requests the client's folio numbers for amc_code and Client_id and, when any come back,
     * replaces the folio spinner's items with them. When the array is empty, the spinner keeps the
     * single "New FolioNumber" entry set when the client was picked.
     */
    private void GetFoliono() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(0));
        pDialog.show();

        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Folio_number(amc_code, Client_id);
        Call<AssetsPojo> call = retrofitInterface.GetFolioNumber();
        call.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {

                // The list is reset before the size check, so an empty answer still leaves
                // foliono_list empty even though the spinner keeps its placeholder.
                foliono_list = new ArrayList<>();
                foliono_list.clear();
                pDialog.dismiss();

                if (response.body().getArrayOfResponse().size() > 0) {
                    foliono_list = response.body().getArrayOfResponse();

                    // A new adapter is set on every pass, but each wraps the same array, which is
                    // fully filled by the end of the loop. Replacing the adapter can make the
                    // spinner report a selection, which runs GetMinAmount through the folio
                    // listener.
                    spinnerArray3 = new String[foliono_list.size()];
                    for (int i = 0; i < foliono_list.size(); i++){
                        spinnerArray3[i] = foliono_list.get(i).getFolioNumber();
                        if (getActivity() != null) {
                            ArrayAdapter<String> foliolist = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_folio, spinnerArray3);
                            foliolist.setDropDownViewResource(R.layout.spinner_item_folio);
                            folio_spinner.setAdapter(foliolist);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                // On failure the placeholder folio stays in place, so Make Payment would treat the
                // purchase as a new folio.
                Constant_Class.connectionfail_tiles(getActivity());
            }
        });
    }
}
