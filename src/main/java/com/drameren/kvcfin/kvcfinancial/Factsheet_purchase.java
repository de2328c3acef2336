/*
 * Lets the user buy the scheme held in the session for one client: pick a client, a dividend
 * option and a folio, enter an amount, and add the order to the local purchase cart. onCreateView
 * fills the spinners with placeholders from the session and database, then attaches listeners that
 * chain server calls. Choosing a client validates that client. On success ApiFlag is set and the
 * scheme's dividend flag and the client's folios are fetched, and later dividend and folio choices
 * refetch folios and the scheme's minimum amounts. The Make Payment handler reads what those calls
 * left in the fields (DividendOptionFlag, amount_list, the minimum labels) to check the amount and
 * encode the dividend choice, then inserts a cart row and opens the purchase list. A failed
 * validation resets every spinner to its placeholder and offers a phone call, and the back key
 * returns to the screen named by the session title flag.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * State is held in instance fields shared by the listeners and the Retrofit callbacks, which
 * Retrofit delivers on the main thread, so each request's result reaches later handlers only
 * through these fields.
 */
public class Factsheet_purchase  extends Fragment
{
    Spinner client_name_spinner;
    Spinner dividend_spinner;
    Spinner folio_spinner;
    EditText amount_tobe_invested;
    Button Make_Payment;
    /**
     * Text of the current dividend selection; it stays "" until the dividend listener first runs,
     * and it is matched against the two option labels only when DividendOptionFlag is "B".
     */
    String dividend_name = "";
    /**
     * Text of the current folio selection. The literal "New FolioNumber" selects the minimum
     * purchase check in the payment handler, and any other value selects the minimum additional
     * check.
     */
    String folio_number = "";
    TextView txt_amc_name;
    TextView txt_scheme_name;
    TextView Min_purchase_amt;
    TextView Min_additional_amt;
    DatabaseHandler db;
    /**
     * clntname and clntid are parallel lists. Index 0 holds the "Select Client" / "0000"
     * placeholder and index i+1 holds the database's i-th client, so a spinner position indexes
     * clntid directly.
     */
    ArrayList<String> clntname = new ArrayList<String>();
    ArrayList<String> clntid = new ArrayList<String>();
    LinkedHashMap<String, String> mapData = new LinkedHashMap<String, String>();
    String Client_name;
    String Client_id;
    /**
     * spinnerArray, spinnerArray2 and spinnerArray3 back the client, dividend and folio spinners;
     * each is replaced, not resized, whenever its list is rebuilt.
     */
    String[] spinnerArray;
    String[] spinnerArray2;
    String[] spinnerArray3;
    RetrofitInterface retrofitInterface;
    /**
     * Written to the session as the back target just before a purchase is handed to the purchase
     * list screen.
     */
    String back_flag = "Factsheet";
    /**
     * Filled by GetMinAmount as [minimum purchase, minimum additional]. The payment handler reads
     * both indexes, so a cart row can only be built after that call has returned.
     */
    List<String> amount_list;
    List<String> scheme_dividend_list;
    /**
     * Folio choices: a single local "New FolioNumber" entry until GetFoliono returns a non-empty
     * server list, which then replaces it.
     */
    List<ArrayOfResponse> foliono_list;
    /**
     * Session title flag, read once in onCreateView; the back key handler tests it for "Factsheet"
     * or "RecommendedFunds" to choose the screen to return to.
     */
    String flag;
    SessionManager session;
    String amc_name;
    String amc_code;
    String scheme_name;
    String scheme_code;
    /**
     * Scheme dividend code stored by GetSchemeOption. It decides both which dividend entries are
     * offered and the IsDivOption/IsDivReinvest pair saved with the purchase.
     */
    String DividendOptionFlag;
    RelativeLayout dividend_relative;
    /**
     * IsDivOption and IsDivReinvest are set by the payment handler just before the cart insert and
     * passed to it as its last two values.
     */
    String IsDivOption;
    String IsDivReinvest;
    /**
     * True only after the server has validated the selected client. While it is false, dividend
     * and folio selections make no network calls, so folios and minimum amounts stay at their
     * placeholders.
     */
    Boolean ApiFlag = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the form each time the view is created: fields are filled from the session and
        // database, then listeners are attached. No request is made until a real client is picked.
        session=new SessionManager(getActivity().getApplicationContext());
        db=new DatabaseHandler(getActivity());

        View view = inflater.inflate(R.layout.factsheet_purchase, container, false);

        client_name_spinner = (Spinner)view.findViewById(R.id.spinner1);
        txt_amc_name = (TextView)view.findViewById(R.id.textView70);
        txt_scheme_name = (TextView)view.findViewById(R.id.textView71);
        dividend_spinner = (Spinner)view.findViewById(R.id.spinner);
        folio_spinner = (Spinner)view.findViewById(R.id.spinner3);
        Min_purchase_amt = (TextView) view.findViewById(R.id.textView44);
        Min_additional_amt = (TextView) view.findViewById(R.id.textView45);
        amount_tobe_invested = (EditText) view.findViewById(R.id.editText10);
        Make_Payment = (Button) view.findViewById(R.id.button2);
        dividend_relative = (RelativeLayout)view.findViewById(R.id.dividend_relative);

        // Read once per view creation; a later change to the session does not affect this screen
        // until it is rebuilt.
        flag = session.Get_Title_Flag();

        // Sets the cart flag to "false", so the first Make Payment from this screen empties the
        // cart table before inserting its row.
        session.PutPurchaseCartFlag("false");

        // The AMC and scheme to buy come from the session. They feed the labels here and the
        // values passed to every request below.
        amc_name = session.Get_TransactAMCName();
        amc_code = session.Get_TransactAMCcode();
        scheme_name = session.Get_TransactSchemename();
        scheme_code = session.Get_TransactSchemecode();

        txt_amc_name.setText(amc_name);
        txt_scheme_name.setText(scheme_name);
        // Scheme names containing "(G)" hide the dividend area. Any other name shows it with only
        // the placeholder until GetSchemeOption supplies real options, and that call may hide it
        // again.
        if (scheme_name.contains("(G)")){
            dividend_relative.setVisibility(View.GONE);
        }
        else{
            dividend_relative.setVisibility(View.VISIBLE);
            scheme_dividend_list = new ArrayList<String>();
            scheme_dividend_list.clear();
            scheme_dividend_list.add(0,"Select Div Option");
        /*========================= DIV SPINNER =============================*/
            spinnerArray2 = new String[scheme_dividend_list.size()];
            // The dividend list has one entry at this point, so the loop runs once and hands a
            // one-element array to the spinner helper.
            for(int i=0;i<scheme_dividend_list.size();i++)
            {
                spinnerArray2[i]= scheme_dividend_list.get(i);
                if(getActivity()!=null) {
                    Constant_Class.spinnerdemo2(getActivity(), dividend_spinner, spinnerArray2);
                }
            }
        }


        /*========================= CLIENT SPINNER =============================*/
        List<String> list = db.getBasicidString();
        // The id and name lists are paired by index. The loop below walks the id list and reads
        // the name list at the same index, so the name list must be at least as long.
        List<String> list1=db.getClientName();
        clntid.add("0000");
        clntname.add("Select Client");

        for(int i=0;i<list.size();i++)
        {
            clntid.add(list.get(i));
            clntname.add(list1.get(i));
        }
        spinnerArray = new String[clntid.size()];
        for(int i=0;i<clntid.size();i++)
        {
            // Names are the map keys. If two clients share a name, the later id wins and both
            // spinner entries resolve to that one client; the listener reads clntid by position instead.
            mapData.put(clntname.get(i), clntid.get(i));
            spinnerArray[i]= clntname.get(i);
            // The helper is called on every pass; the final pass gives it the array with all
            // entries filled.
            if(getActivity()!=null) {
                Constant_Class.spinner1demo1(getActivity(), client_name_spinner, spinnerArray);
            }
        }
        /*========================= CLIENT SPINNER =============================*/




       /*========================= FOLIO NUMBER SPINNER =============================*/
        foliono_list = new ArrayList<>();

        foliono_list.clear();

        // Until the server replies, a fresh "New FolioNumber" entry is the only folio, so a
        // purchase at that point goes through the minimum purchase check.
        ArrayOfResponse model = new ArrayOfResponse();
        model.setFolioNumber("New FolioNumber");
        foliono_list.add(model);

        spinnerArray3 = new String[foliono_list.size()];
        for(int i=0;i<foliono_list.size();i++)
        {
            spinnerArray3[i]=foliono_list.get(i).getFolioNumber();

            if(getActivity()!=null)
            {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                        R.layout.spinner_item_folio,spinnerArray3);
                adapter.setDropDownViewResource(R.layout.spinner_item_folio);
                folio_spinner.setAdapter(adapter);
            }
        }

        // Placeholder minimums, shown until GetMinAmount replaces them with the scheme's values.
        Min_additional_amt.setText("0.00");
        Min_purchase_amt.setText("0.00");


        /*========================= CLIENT SPINNER ONITEMCLICK =============================*/
        client_name_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                Client_name=client_name_spinner.getSelectedItem().toString();
                // The placeholder at position 0 maps to id "0000" and starts no request. Any real
                // client starts validation, and its result decides whether the other spinners are
                // loaded from the server.
                Client_id=clntid.get(position);
                if (!Client_name.contains("Select Client")){
                    GetValidateUccCode();
                }


            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        /*========================= CLIENT SPINNER ONITEMCLICK =============================*/



        /*========================= DIVIDEND SPINNER ONITEMCLICK =============================*/
        dividend_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Only after a successful client validation does a dividend choice reload the
                // client's folios for the scheme's AMC.
                dividend_name = dividend_spinner.getSelectedItem().toString();
                if (ApiFlag) {
                    GetFoliono();
                }


            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        /*========================= DIVIDEND SPINNER ONITEMCLICK =============================*/

        /*========================= FOLIO SPINNER ONITEMCLICK =============================*/
        folio_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Each folio choice refetches the minimum amounts. That request is built from
                // scheme_code alone, so the folio does not change its result, but this is where
                // the amounts get loaded.
                folio_number = folio_spinner.getSelectedItem().toString();
                if (ApiFlag) {
                    GetMinAmount();

                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        /*========================= FOLIO SPINNER ONITEMCLICK END=============================*/

        /*========================= BUTTON CLICK =============================*/
        Make_Payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // Checks run in a fixed order, each with its own message: client chosen, dividend
                 // chosen when required, amount entered, minimum known, then amount compared
                 // against the minimum that fits the folio.
                 if (!Client_name.contains("Select Client")) {
                // A dividend choice is required only when the scheme flag is "B".
                // DividendOptionFlag is set only by GetSchemeOption. If that call has not
                // returned, or failed before the assignment, it is null here and counts as no flag.
                if ("B".equals(DividendOptionFlag) && !dividend_spinner.getSelectedItem().toString().equals("Select Div Option") || !"B".equals(DividendOptionFlag)) {

                    // Only a non-empty amount field gets past this test; an empty one puts an
                    // inline error on the field.
                    if (amount_tobe_invested.getText().toString() != "" && amount_tobe_invested.length() != 0) {


                        // An empty minimum purchase label means the scheme reply gave no minimum,
                        // and the purchase is refused with the not-activated dialog.
                        if (Min_purchase_amt.getText().toString() != "" && Min_purchase_amt.length() != 0) {
                            session.PutTransact_BackFlag(back_flag);
                            amount_tobe_invested.setError(null);

                            // An existing folio is checked against the minimum additional amount,
                            // and "New FolioNumber" goes to the else branch, which checks against
                            // the minimum purchase amount. Example: 3000 with a minimum additional
                            // of 1000 passes here, while 3000 on a new folio with a minimum
                            // purchase of 5000 shows the error dialog.
                            if (!folio_number.equals("New FolioNumber")) {
                                if (Integer.valueOf(amount_tobe_invested.getText().toString()) >= Integer.valueOf(Min_additional_amt.getText().toString())) {

                                    // Encodes the dividend choice: Y gives 1/Y, N gives 1/N, Z
                                    // gives 0/Z, and any other or null flag gives 1 with an empty
                                    // reinvest code. For B the option is 1 for re-investment and 2
                                    // for payout; if dividend_name matches neither, IsDivOption
                                    // keeps its previous value.
                                    if ("Y".equals(DividendOptionFlag)) {
                                        IsDivOption = "1";
                                        IsDivReinvest = "Y";
                                    } else if ("N".equals(DividendOptionFlag)) {
                                        IsDivOption = "1";
                                        IsDivReinvest = "N";
                                    } else if ("B".equals(DividendOptionFlag)) {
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


                                    amount_tobe_invested.setError(null);


                                    String amc_code1 = amc_code;
                                    String amc_name1 = amc_name;
                                    String client_id1 = Client_id;
                                    String client_name = Client_name;
                                    String scheme_code1 = scheme_code;
                                    String scheme_name1 = scheme_name;
                                    String dividend = dividend_name;
                                    String folio_number1 = folio_number;
                                    // Both minimums are taken from amount_list rather than from
                                    // the labels, and they are stored in the row together with the
                                    // entered amount as text.
                                    String min_purchase_amt = amount_list.get(0);
                                    String min_add_amt = amount_list.get(1);
                                    String amount = amount_tobe_invested.getText().toString();

                                    // With the flag at "false", as onCreateView leaves it, the
                                    // existing cart rows are deleted before this insert.
                                    if (session.Get_purchase_cart_flag().equals("false")) {
                                        db.delete_cart_table();
                                    }

                                    db.insertPurchaseTransact(amc_code1, amc_name1, client_id1, client_name, scheme_code1, scheme_name1,
                                            dividend, folio_number1, min_purchase_amt, min_add_amt, amount, IsDivOption, IsDivReinvest);

                                    // The purchase list replaces this screen and is added to the
                                    // back stack, so back returns here.
                                    Transaction_Purchase_List transaction_purchase_list = new Transaction_Purchase_List();
                                    FragmentManager fragmentManager1 = getActivity().getSupportFragmentManager();
                                    FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
                                    fragmentTransaction1.replace(R.id.main_frame, transaction_purchase_list);
                                    fragmentTransaction1.addToBackStack(null);
                                    fragmentTransaction1.commit();
                                    android.support.v7.app.ActionBar a = ((MainActivity) getActivity()).getsupportactionbar();
                                    if (a != null) {
                                        a.setTitle("Purchase");
                                    }
                                } else {
                                    MinPurchase_Dialog_Error("Entered amount should be greater than or equal to Minimum Additional Purchase Amount.");

                                }
                            } else {

                                // New-folio branch: the same encoding and cart steps as the branch
                                // above, differing only in comparing the amount to the minimum
                                // purchase amount.
                                if (Integer.valueOf(amount_tobe_invested.getText().toString()) >= Integer.valueOf(Min_purchase_amt.getText().toString())) {

                                    // The same dividend encoding as the additional-purchase
                                    // branch; a change to one branch has to be repeated in the
                                    // other.
                                    if ("Y".equals(DividendOptionFlag)) {
                                        IsDivOption = "1";
                                        IsDivReinvest = "Y";
                                    } else if ("N".equals(DividendOptionFlag)) {
                                        IsDivOption = "1";
                                        IsDivReinvest = "N";
                                    } else if ("B".equals(DividendOptionFlag)) {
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


                                    amount_tobe_invested.setError(null);


                                    String amc_code1 = amc_code;
                                    String amc_name1 = amc_name;
                                    String client_id1 = Client_id;
                                    String client_name = Client_name;
                                    String scheme_code1 = scheme_code;
                                    String scheme_name1 = scheme_name;
                                    String dividend = dividend_name;
                                    String folio_number1 = folio_number;
                                    String min_purchase_amt = amount_list.get(0);
                                    String min_add_amt = amount_list.get(1);
                                    String amount = amount_tobe_invested.getText().toString();

                                    if (session.Get_purchase_cart_flag().equals("false")) {
                                        db.delete_cart_table();
                                    }

                                    db.insertPurchaseTransact(amc_code1, amc_name1, client_id1, client_name, scheme_code1, scheme_name1,
                                            dividend, folio_number1, min_purchase_amt, min_add_amt, amount, IsDivOption, IsDivReinvest);

                                    Transaction_Purchase_List transaction_purchase_list = new Transaction_Purchase_List();
                                    FragmentManager fragmentManager1 = getActivity().getSupportFragmentManager();
                                    FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
                                    fragmentTransaction1.replace(R.id.main_frame, transaction_purchase_list);
                                    fragmentTransaction1.addToBackStack(null);
                                    fragmentTransaction1.commit();
                                    android.support.v7.app.ActionBar a = ((MainActivity) getActivity()).getsupportactionbar();
                                    if (a != null) {
                                        a.setTitle("Purchase");
                                    }
                                } else {
                                    MinPurchase_Dialog_Error("Entered amount should be greater than or equal to Minimum Purchase Amount.");

                                }

                            }


                        } else {

                            Alert_Failed_ransaction();

                        }
                    } else {
                        amount_tobe_invested.setError("Please Enter Amount");
                    }
                } else {
                    // Reached when the flag is "B" and the dividend spinner still shows its
                    // placeholder.
                    Constant_Class.DividentOptionFlag(getActivity());
                }
                }else{
                     // Reached while the client spinner is still on its "Select Client"
                     // placeholder.
                     Constant_Class.Client_Alert(getActivity());
                 }



            }
        });
        /*========================= BUTTON CLICK END=============================*/

        view.setFocusableInTouchMode(true);
        // The root view takes focus so that its key listener receives the back key.
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key release, so a single back press is handled once. The event is
                // consumed even when the flag names neither known screen, and back then does
                // nothing here.
                if (event.getAction()==KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    if (flag.contains("Factsheet")) {
                        // These replacements are not added to the back stack, so this screen is
                        // dropped rather than kept under the target.
                        FragmentManager fragmentManager = getFragmentManager();
                        fragmentManager.beginTransaction()
                                .replace(R.id.main_frame, new Factsheet()).commit();
                        ActionBar a = ((MainActivity) getActivity()).getsupportactionbar();
                        if (a != null) {
                            a.setTitle("Factsheet");
                        }
                    }
                    else if (flag.contains("RecommendedFunds")) {
                        FragmentManager fragmentManager = getFragmentManager();
                        fragmentManager.beginTransaction()
                                .replace(R.id.main_frame, new Recommended_Funds()).commit();
                        ActionBar a = ((MainActivity) getActivity()).getsupportactionbar();
                        if (a != null) {
                            a.setTitle("Recommended Funds");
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
     * Asks the server whether the selected client's UccCode is found, with Client_id passed to the
     * interface builder. A non-cancelable progress dialog blocks the screen until the reply or the
     * failure dismisses it. A positive answer sets ApiFlag and starts the dividend flag and folio
     * requests, and a negative one clears ApiFlag and restores the whole form to its placeholders.
     */
    private void GetValidateUccCode() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();
        retrofitInterface=Constant_Class.getRetrofitInterface_Header_UCC_Validate(Client_id);
        Call<AssetsPojo> call =retrofitInterface.GetUccValidate();
        call.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                pDialog.dismiss();
                // A missing body is reported like a network failure and leaves ApiFlag unchanged.
                if (response.body() == null) {
                    Constant_Class.connectionfail(getActivity());
                    return;
                }
                    // Success is found by a substring match on the server message.
                    if (response.body().getMessage().contains("UccCode found.")) {
                        // ApiFlag is set before the two requests so that the listeners firing
                        // afterwards may call the server. GetSchemeOption and GetFoliono run in
                        // parallel, each with its own progress dialog, and their replies can
                        // arrive in either order.
                        ApiFlag = true;
                        GetSchemeOption();
                        GetFoliono();
                    }else {
                        ApiFlag = false;
                  /*========================= CLIENT SPINNER CLEAR =============================*/

                        clntid.clear();
                        clntname.clear();
                        List<String> list = db.getBasicidString();
                        List<String> list1=db.getClientName();
                        clntid.add("0000");
                        clntname.add("Select Client");

                        for(int i=0;i<list.size();i++)
                        {
                            clntid.add(list.get(i));
                            clntname.add(list1.get(i));
                        }
                        spinnerArray = new String[clntid.size()];
                        for(int i=0;i<clntid.size();i++)
                        {
                            mapData.put(clntname.get(i), clntid.get(i));
                            spinnerArray[i]= clntname.get(i);
                            if(getActivity()!=null) {
                                Constant_Class.spinner1demo1(getActivity(), client_name_spinner, spinnerArray);
                            }
                        }
                        /*========================= CLIENT SPINNER CLEAR END =============================*/

                  /*========================= DIVIDEND SPINNER CLEAR =============================*/


                        scheme_dividend_list = new ArrayList<String>();
                        // The dividend and folio spinners go back to their single placeholder
                        // entries, dropping anything an earlier valid client loaded.
                        scheme_dividend_list.clear();
                        scheme_dividend_list.add(0,"Select Div Option");

                        spinnerArray2 = new String[scheme_dividend_list.size()];
                        for(int i=0;i<scheme_dividend_list.size();i++)
                        {
                            spinnerArray2[i]= scheme_dividend_list.get(i);
                            if(getActivity()!=null) {
                                Constant_Class.spinnerdemo2(getActivity(), dividend_spinner, spinnerArray2);
                            }
                        }
                        /*========================= DIVIDEND SPINNER CLEAR END =============================*/

                   /*========================= FOLIO NUMBER SPINNER CLEAR =============================*/
                        foliono_list = new ArrayList<>();
                        foliono_list.clear();

                        ArrayOfResponse model = new ArrayOfResponse();
                        model.setFolioNumber("New FolioNumber");
                        foliono_list.add(model);

                        spinnerArray3 = new String[foliono_list.size()];
                        for(int i=0;i<foliono_list.size();i++)
                        {
                            spinnerArray3[i]=foliono_list.get(i).getFolioNumber();

                            if(getActivity()!=null)
                            {
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                        R.layout.spinner_item_folio,spinnerArray3);
                                adapter.setDropDownViewResource(R.layout.spinner_item_folio);
                                folio_spinner.setAdapter(adapter);
                            }
                        }

                        Min_additional_amt.setText("0.00");
                        Min_purchase_amt.setText("0.00");
                           /*========================= FOLIO NUMBER SPINNER CLEAR END =============================*/

                        ArrayOfResponse model1 = new ArrayOfResponse();
                        model1.setMININVT("0");
                        model1.setAdditionalAmount("0");
                        // The typed amount is cleared before the dialog offering a call is shown.
                        amount_tobe_invested.setText("");
                        Alert_Transaction(response.body().getMessage());

                    }

            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                // Log error here since request failed
                t.printStackTrace();
                // A network failure only dismisses the dialog and reports it; ApiFlag and the
                // spinners keep their previous state.
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());
            }
        });
    }


    /**
     * Fetches the scheme's dividend option flag for amc_code and scheme_code and rebuilds the
     * dividend spinner from it. The flag is stored in DividendOptionFlag before any branching, and
     * the payment handler later checks that value.
     */
    private void GetSchemeOption() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();
        retrofitInterface=Constant_Class.getRetrofitInterface_Header_Dividend_option(amc_code,scheme_code);
        Call<AssetsPojo> call =retrofitInterface.GetSchemeDividendOptionFlag();
        call.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                // The list is rebuilt from scratch on each reply, so options from an earlier call
                // do not linger.
                scheme_dividend_list = new ArrayList<>();
                scheme_dividend_list.clear();
                pDialog.dismiss();
                try {

                    // Reads the second element of the response array. A null body, fewer than two
                    // elements or a null flag throws and lands in the catch block; with a null
                    // flag the field is already null by then, and with a short array it keeps its
                    // previous value.
                    DividendOptionFlag = response.body().getArrayOfResponse().get(1).getDividendOptionFlag();
                    // B is the only flag that shows the dividend area, with placeholder,
                    // re-investment and payout. Example: flag "Z" hides the area and loads two
                    // entries, so the user picks nothing and the handler later stores option 0.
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


                    spinnerArray2 = new String[scheme_dividend_list.size()];
                    for (int i = 0; i < scheme_dividend_list.size(); i++) {
                        spinnerArray2[i] = scheme_dividend_list.get(i);
                        if (getActivity() != null) {
                            Constant_Class.spinnerdemo2(getActivity(), dividend_spinner, spinnerArray2);
                        }
                    }


                } catch (Exception e) {
                    // Any exception above falls back to a hidden dividend area with only the
                    // placeholder; DividendOptionFlag is not reset here.
                    dividend_relative.setVisibility(View.GONE);
                    scheme_dividend_list.add(0, "Select Div Option");

                    spinnerArray2 = new String[scheme_dividend_list.size()];
                    for (int i = 0; i < scheme_dividend_list.size(); i++) {
                        spinnerArray2[i] = scheme_dividend_list.get(i);
                        if (getActivity() != null) {
                            Constant_Class.spinnerdemo2(getActivity(), dividend_spinner, spinnerArray2);
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                // Log error here since request failed
                t.printStackTrace();
                // On a failed request DividendOptionFlag keeps whatever it held, which is null on
                // a fresh screen, and the payment handler then treats the dividend as not
                // required.
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());
            }
        });
    }

    /**
     * Loads the folio numbers that the selected client holds with the scheme's AMC. It runs after
     * a successful validation and again on each dividend choice while ApiFlag is set.
     */
    private void GetFoliono() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();
        retrofitInterface=Constant_Class.getRetrofitInterface_Header_Folio_number(amc_code,Client_id);
        Call<AssetsPojo> call =retrofitInterface.GetFolioNumber();
        call.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                foliono_list = new ArrayList<>();
                foliono_list.clear();
                pDialog.dismiss();
                // An empty list leaves the spinner as it was, so a client with no folios keeps the
                // local "New FolioNumber" entry. A non-empty list replaces the entries outright
                // and the local seed is not added to it, so the handler's new-folio branch is
                // reached only if the server lists that exact text.
                if (response.body().getArrayOfResponse().size()>0){

                    foliono_list = response.body().getArrayOfResponse();
                    spinnerArray3 = new String[foliono_list.size()];

                    for(int i=0;i<foliono_list.size();i++)
                    {
                        spinnerArray3[i]=foliono_list.get(i).getFolioNumber();

                        if(getActivity()!=null)
                        {
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                    R.layout.spinner_item_folio,spinnerArray3);
                            adapter.setDropDownViewResource(R.layout.spinner_item_folio);
                            folio_spinner.setAdapter(adapter);
                        }
                    }


                }

            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                // Log error here since request failed
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());
            }
        });
    }

    /**
     * Fetches the minimum purchase (F9) and minimum additional (F10) amounts for scheme_code. Both
     * values go into amount_list for the cart row and into the labels that the payment handler
     * compares against, so the two copies match after each reply.
     */
    private void GetMinAmount() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();
        retrofitInterface=Constant_Class.getRetrofitInterface_Minimum_amounts(scheme_code);
        Call<TransactionPojo> call =retrofitInterface.GetMin_Pur_Additional_Amounts();
        call.enqueue(new Callback<TransactionPojo>() {
            @Override
            public void onResponse(Call<TransactionPojo> call, Response<TransactionPojo> response) {
                amount_list = new ArrayList<String>();
                amount_list.clear();
                pDialog.dismiss();
                NumberFormat decimalFormat = NumberFormat.getInstance(new Locale("en", "in"));
                decimalFormat.setRoundingMode(RoundingMode.HALF_DOWN);
                decimalFormat.setMinimumFractionDigits(0);
                decimalFormat.setMaximumFractionDigits(0);

                // Order matters: index 0 is the minimum purchase amount and index 1 the minimum
                // additional amount, as the payment handler reads them.
                amount_list.add(0, (response.body().getF9()));
                amount_list.add(1, (response.body().getF10()));
                Min_purchase_amt.setText((response.body().getF9()));
                Min_additional_amt.setText((response.body().getF10()));

                // No minimum purchase amount means the scheme is not open for online transactions
                if (Min_purchase_amt.getText().toString().equals("") && Min_purchase_amt.length() == 0) {
                    Alert_Min_Amount();
                }

            }

            @Override
            public void onFailure(Call<TransactionPojo> call, Throwable t) {
                // Log error here since request failed
                t.printStackTrace();
                // On failure the labels keep their earlier values, "0.00" on a fresh screen, and
                // amount_list is not replaced.
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());
            }
        });
    }






 /*==================================================== MIN PURCHASE ALERT ==============================================================================*/
    private AlertDialog MinPurchase_Dialog_Error(String message) {
        // Shows a non-cancelable dialog with the given text and one OK button that only closes it;
        // the entered amount stays as typed so the user can correct it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message)
                .setCancelable(false)

                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        builder.create();
        return builder.show();
    }

    /*================================================== CALL FUNCTION ========================================================================================*/

    private AlertDialog Alert_Transaction(String message) {

        // Shown after a failed client validation, with fixed text. "Call Now" goes through
        // Contact_us and "Later" only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Online transaction facility not activated. \nContact us for more info.")
                .setCancelable(false)
                .setNegativeButton("Call Now", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        Contact_us();
                    }
                })
                .setPositiveButton("Later", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        //Creating dialog box
        builder.create();
        return builder.show();
    }

    /**
     * Places a phone call with ACTION_CALL, which needs the CALL_PHONE permission at run time.
     * Without that permission an explanation dialog appears first, and its Ok button requests the
     * permission with code 1002, the code that onRequestPermissionsResult checks.
     */
    private void Contact_us()
    {

        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            android.support.v7.app.AlertDialog.Builder alertBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
            alertBuilder.setMessage("Please grant permission to make a call.");
            alertBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CALL_PHONE},
                            1002);

                }
            });
            alertBuilder.show();

        }
        else
        {

            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + "5550100100"));
            startActivity(callIntent);

        }


    }

    /**
     * Handles the answer to the CALL_PHONE request. When it is granted, Contact_us runs again, now
     * passes the permission check and starts the call. A denial or an empty result array shows a
     * denial dialog, and other request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        switch (requestCode)
        {
            case 1002:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){

                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + "5550100100"));
                    Contact_us();
                    break;
                }
                else
                {
                    android.support.v7.app.AlertDialog.Builder alertBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                    alertBuilder.setMessage("Oops! Permission Denied. ");
                    alertBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertBuilder.show();
                    break;
                }
        }

    }



    /**
     * Shown by the payment handler when the minimum purchase label is empty; OK only closes the
     * dialog.
     */
    private AlertDialog Alert_Failed_ransaction() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Online Transaction Facility not Activated, Please contact your Advisor.")
                .setCancelable(false)

                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        //Creating dialog box
        builder.create();
        return builder.show();
    }
   /**
    * Shown when GetMinAmount returns no minimum purchase amount. OK replaces this screen with a
    * fresh instance of the same fragment on the back stack, and since the new instance reads the
    * same scheme from the session, the form starts over at its placeholders for that scheme.
    */
   private AlertDialog Alert_Min_Amount() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Online Transaction not allowed in the selected scheme.\nTry again with some other scheme.")
                .setCancelable(false)

                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Factsheet_purchase fragment = new Factsheet_purchase();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.main_frame,fragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                        android.support.v7.app.ActionBar a = ((MainActivity)getActivity()).getsupportactionbar();
                        if(a!=null) {
                            a.setTitle("Purchase");
                        }
                    }
                });
        //Creating dialog box
        builder.create();
        return builder.show();
    }
}
