/*
 * Drives a lump-sum purchase form in which the user picks a client, an AMC, a scheme, a folio and
 * an amount, and the order is saved to a local cart table and then paid, queued in the cart list
 * or held for the terms checkbox. Selections cascade through network calls: a client choice runs
 * UCC validation, which on success loads the AMC list; an AMC choice loads its schemes; a scheme
 * choice loads folio numbers, and a folio selection then fetches the minimum amounts while
 * Folio_flag is set. Arguments carrying a scheme and an AMC skip the search steps and prefill
 * both. The fragment's fields carry the current selection between listeners, callbacks and the
 * payment handler, so each step relies on the earlier ones having filled them.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * All views, listeners and initial spinner contents are set up in onCreateView; the other methods
 * are the network calls, dialogs and navigation those listeners trigger. Each network method shows
 * its own progress dialog and dismisses it in both Retrofit callbacks, so overlapping calls stack
 * their dialogs.
 */
public class Transaction_Purchase extends Fragment {
    SessionManager session;
    Spinner client_name_spinner, dividend_spinner, folio_spinner;
    EditText amount_tobe_invested;
    Button Make_Payment;
    /**
     * Backing data for the folio spinner. It is reset to a single "New FolioNumber" entry whenever
     * the selection changes upstream, and replaced by the server's list when GetFoliono gets a
     * non-empty answer.
     */
    List<ArrayOfResponse> foliono_list;
    /**
     * amount_list is assigned only in GetMinAmount's response: index 0 holds the minimum purchase
     * amount (getF9) and index 1 the minimum additional amount (getF10), and the payment handler
     * copies both into the cart row. scheme_dividend_list backs the dividend spinner and is filled
     * with "Select Div Option" at index 0 each time.
     */
    List<String> amount_list, scheme_dividend_list;
    AutoCompleteTextView amc_search, scheme_search;
    ImageView imageView14, imageView15, imageView16, imageView18;
    TextView Min_purchase_amt, Min_additional_amt;
    RetrofitInterface retrofitInterface;
    DatabaseHandler db;
    /**
     * clntid and clntname are index-aligned with the client spinner: the item at spinner position
     * i has its id at clntid.get(i). With more than one stored client, position 0 is the
     * placeholder pair "0000" / "Select Client".
     */
    ArrayList<String> clntid = new ArrayList<>();
    ArrayList<String> clntname = new ArrayList<>();
    /**
     * Client name to id. The LinkedHashMap keeps spinner order, and a repeated name keeps only the
     * id put last.
     */
    LinkedHashMap<String, String> mapData = new LinkedHashMap<>();
    /**
     * Current selection, shared across listeners and callbacks. The code and name fields start
     * empty so the payment checks and header builders see "" rather than null until a choice is
     * made. Client_name and Client_id have no default and are set only by the client spinner
     * listener. min_purchase_amt goes into the purchase XML; url holds the payment page returned
     * by the buy API.
     */
    String Client_name, Client_id, amc_code = "", scheme_code = "", dividend_name = "", folio_number = "",
            scheme_name = "", amc_name = "", IsDivOption = "", IsDivReinvest = "", min_purchase_amt,
            min_add_amt, url, back_flag = "Purchase";
    /**
     * Arrays handed to the client, dividend and folio spinners. Each is recreated at the size of
     * its list before every refill.
     */
    String[] spinnerArray, spinnerArray2, spinnerArray3;
    RelativeLayout dividend_relative, rl11;
    CheckBox checkBox;
    /**
     * amc_compare_flag and scheme_compare_flag end true when the typed search text matches no
     * loaded name. Folio_flag gates the folio spinner listener: only while it is true does a folio
     * selection fetch the minimum amounts. This keeps the folio reset after an AMC change from
     * querying with the scheme_code of the previous scheme.
     */
    Boolean amc_compare_flag = false, scheme_compare_flag = false,
            Folio_flag = false, Dividend_flag = false;

    /**
     * Name and code lists are index-aligned. A picked name is turned into its code with indexOf on
     * the name list and get on the code list, so a duplicate name resolves to the code of its
     * first occurrence.
     */
    ArrayList<String> scheme_name_list = new ArrayList<>();
    ArrayList<String> scheme_code_list = new ArrayList<>();
    ArrayList<String> amc_name_list = new ArrayList<>();
    ArrayList<String> amc_code_list = new ArrayList<>();
    /**
     * s_name and a_name come from the fragment arguments, and empty means no prefill.
     * DividendOptionFlag is the raw flag read in GetSchemeOption.
     */
    String DividendOptionFlag, s_name = "", a_name = "";
    /**
     * Prefill codes from the arguments; 0 means absent.
     */
    int s_code = 0, a_code = 0;
    /**
     * Holds 1 while the terms checkbox is unchecked (the start state) and 0 once it is checked.
     * Outside the cart flow, the payment handler calls the buy API only on 0 and otherwise shows
     * the terms prompt.
     */
    int Checkflag = 1;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // SessionManager is built on the application context, while DatabaseHandler gets the
        // activity.
        session = new SessionManager(getActivity().getApplicationContext());
        db = new DatabaseHandler(getActivity());
        View rootView = inflater.inflate(R.layout.transaction_purchase, container, false);
        imageView14 = (ImageView) rootView.findViewById(R.id.imageView14);
        imageView15 = (ImageView) rootView.findViewById(R.id.imageView15);
        imageView16 = (ImageView) rootView.findViewById(R.id.imageView16);
        imageView18 = (ImageView) rootView.findViewById(R.id.imageView18);

        checkBox = (CheckBox) rootView.findViewById(R.id.checkBox);
        amc_search = (AutoCompleteTextView) rootView.findViewById(R.id.txt_search);
        scheme_search = (AutoCompleteTextView) rootView.findViewById(R.id.autoCompleteTextView);
        client_name_spinner = (Spinner) rootView.findViewById(R.id.spinner1);
        dividend_spinner = (Spinner) rootView.findViewById(R.id.spinner);
        amount_tobe_invested = (EditText) rootView.findViewById(R.id.editText10);
        folio_spinner = (Spinner) rootView.findViewById(R.id.spinner3);
        Min_purchase_amt = (TextView) rootView.findViewById(R.id.textView44);
        Min_additional_amt = (TextView) rootView.findViewById(R.id.textView45);
        Make_Payment = (Button) rootView.findViewById(R.id.button2);
        dividend_relative = (RelativeLayout) rootView.findViewById(R.id.dividend_relative);
        rl11 = (RelativeLayout) rootView.findViewById(R.id.relativeLayout11);


        // A threshold of 1 shows suggestions from the first typed character.
        amc_search.setThreshold(1);
        scheme_search.setThreshold(1);
        imageView15.setImageResource(R.drawable.ic_action_search);
        imageView14.setImageResource(R.drawable.ic_action_search);
        // Records "Purchase" as the transaction back flag in the session.
        session.PutTransact_BackFlag(back_flag);
        // Missing keys fall back to 0 and "", so a bundle holding only some of the keys behaves
        // like no prefill at all.
        final Bundle bundle = this.getArguments();
        if (bundle != null) {
            s_code = bundle.getInt("SchemeCode", 0);
            a_code = bundle.getInt("AmcCode", 0);
            s_name = bundle.getString("SchemeName", "");
            a_name = bundle.getString("AmcName", "");
        }
        // Search mode is chosen whenever any one of the four values is missing; the first grouped
        // test is already covered by the four that follow. Example: SchemeCode 12 and AmcCode 0
        // with both names set still takes this branch, because a_code is 0.
        if (((s_code == 0) && (a_code == 0) && s_name.isEmpty() && a_name.isEmpty()) || (s_code == 0) || (a_code == 0) || s_name.isEmpty() || a_name.isEmpty()) {
            rl11.setVisibility(View.VISIBLE);
            scheme_search.setEnabled(true);
            imageView15.setVisibility(View.VISIBLE);
        } else {
            // Prefill mode sets Folio_flag so the first folio selection fetches minimums at once.
            // The scheme field is locked to the given name and its clear icon is hidden, and
            // getIsDiv derives the dividend flags from that name. The codes are stored as decimal
            // strings, e.g. 305 becomes "305".
            Folio_flag = true;
            rl11.setVisibility(View.GONE);
            scheme_code = String.valueOf(s_code);
            amc_code = String.valueOf(a_code);
            scheme_name = s_name;
            amc_name = a_name;
            scheme_search.setText(s_name);
            scheme_search.setEnabled(false);
            amc_search.setText(a_name);
            imageView15.setVisibility(View.GONE);
            getIsDiv();
        }
        // Checked sets Checkflag to 0 (pay now); unchecked sets it to 1 (terms prompt).
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    Checkflag = 0;
                } else {
                    Checkflag = 1;
                }
            }
        });

        // Swaps the AMC field's icon between search (empty text) and clear (any text). The icon's
        // click listener below clears the text, which swaps the icon back.
        amc_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                if (s.length() == 0) {
                    imageView14.setImageResource(R.drawable.ic_action_search);
                } else {
                    imageView14.setImageResource(R.drawable.ic_clear_black_24dp);
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {
            }
        });
        imageView14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                amc_search.setText("");
            }
        });
        // Same icon swap for the scheme field.
        scheme_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                if (s.length() == 0) {
                    imageView15.setImageResource(R.drawable.ic_action_search);
                } else {
                    imageView15.setImageResource(R.drawable.ic_clear_black_24dp);
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {
            }
        });
        imageView15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                scheme_search.setText("");
            }
        });
        // The two lists are read side by side, so clientName must hold at least as many entries as
        // basicidString.
        final List<String> basicidString = db.getBasicidString();
        final List<String> clientName = db.getClientName();

        // With several clients, a placeholder goes first and the spinner stays enabled so the user
        // must choose one. With one client, that client is used directly, the spinner is disabled
        // and its id is stored in Constant_Class.map under "client_id". The else branch reads
        // index 0, so at least one stored client is required; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        if (basicidString.size() > 1) {
            imageView16.setVisibility(View.VISIBLE);
            client_name_spinner.setEnabled(true);
            clntid.add("0000");
            clntname.add("Select Client");
            for (int i = 0; i < basicidString.size(); i++) {
                clntid.add(basicidString.get(i));
                clntname.add(clientName.get(i));
            }
        } else {
            imageView16.setVisibility(View.GONE);
            client_name_spinner.setEnabled(false);
            clntid.add(basicidString.get(0));
            clntname.add(clientName.get(0));
            Constant_Class.map.put("client_id", basicidString.get(0));
        }
        // Each pass fills one slot and hands the array to the spinner helper. The last pass hands
        // over the complete array, so the spinner ends with every name.
        spinnerArray = new String[clntid.size()];
        for (int i = 0; i < clntid.size(); i++) {
            mapData.put(clntname.get(i), clntid.get(i));
            spinnerArray[i] = clntname.get(i);
            if (getActivity() != null) {
                Constant_Class.spinner1demo1(getActivity(), client_name_spinner, spinnerArray);
            }
        }
        // The folio spinner starts with only the "New FolioNumber" entry. Selecting it makes the
        // payment check use the minimum purchase amount, and the buy request sends folio "0" for
        // it.
        foliono_list = new ArrayList<>();
        foliono_list.clear();
        ArrayOfResponse foliono1 = new ArrayOfResponse();
        foliono1.setFolioNumber("New FolioNumber");
        foliono_list.add(foliono1);
        spinnerArray3 = new String[foliono_list.size()];
        for (int i = 0; i < foliono_list.size(); i++) {
            spinnerArray3[i] = foliono_list.get(i).getFolioNumber();
            if (getActivity() != null) {
                ArrayAdapter<String> bankAry2 = new ArrayAdapter<>(getActivity(), R.layout.spinner_item_folio, spinnerArray3);
                bankAry2.setDropDownViewResource(R.layout.spinner_item_folio);
                folio_spinner.setAdapter(bankAry2);
            }
        }
        // The dividend spinner starts with its single prompt entry.
        scheme_dividend_list = new ArrayList<>();
        scheme_dividend_list.clear();
        scheme_dividend_list.add(0, "Select Div Option");

        spinnerArray2 = new String[scheme_dividend_list.size()];
        for (int i = 0; i < scheme_dividend_list.size(); i++) {
            spinnerArray2[i] = scheme_dividend_list.get(i);
            if (getActivity() != null) {
                Constant_Class.spinnerdemo2(getActivity(), dividend_spinner, spinnerArray2);
            }
        }
        // Both minimum labels start at "0.00"; the payment check reads them back as numbers.
        Min_purchase_amt.setText("0.00");
        Min_additional_amt.setText("0.00");
        // Position i indexes clntid directly, which works because the spinner array was built from
        // clntname in the same order. Folio_flag is cleared so folio resets during validation
        // don't fetch minimums. Choosing the placeholder changes nothing else.
        client_name_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Folio_flag = false;
                Dividend_flag = false;
                Client_name = client_name_spinner.getSelectedItem().toString();
                Client_id = clntid.get(i);
                if (!Client_name.contains("Select Client")) {
                    GetValidateUccCode();
                    // With a prefill, GetFoliono starts alongside GetValidateUccCode. Both use
                    // Client_id, which is already set above, and GetFoliono uses the prefilled
                    // amc_code.
                    if ((s_code != 0) && (a_code != 0) && !s_name.isEmpty() && !a_name.isEmpty()) {
                        GetFoliono();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The picked name is mapped to its code through amc_name_list; the adapter shows that same
        // list, so the name is present there. Everything below the AMC is then reset (folio
        // spinner to the placeholder, scheme list and adapter, scheme text, minimum labels and
        // amount) before GetAMCScheme loads the schemes of the new amc_code.
        amc_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                Folio_flag = false;
                Dividend_flag = false;
                amc_name = (String) parent.getItemAtPosition(position);
                int index = amc_name_list.indexOf(amc_name);
                amc_code = amc_code_list.get(index);
                amc_search.setText(amc_name);
                // Hides the soft keyboard once a suggestion is taken.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(amc_search.getWindowToken(), 0);

                foliono_list = new ArrayList<>();
                foliono_list.clear();
                ArrayOfResponse foliono1 = new ArrayOfResponse();
                foliono1.setFolioNumber("New FolioNumber");
                foliono_list.add(foliono1);
                spinnerArray3 = new String[foliono_list.size()];
                for (int i = 0; i < foliono_list.size(); i++) {
                    spinnerArray3[i] = foliono_list.get(i).getFolioNumber();
                    if (getActivity() != null) {
                        ArrayAdapter<String> bankAry2 = new ArrayAdapter<>(getActivity(), R.layout.spinner_item_folio, spinnerArray3);
                        bankAry2.setDropDownViewResource(R.layout.spinner_item_folio);
                        folio_spinner.setAdapter(bankAry2);
                    }
                }
                scheme_name_list.clear();
                scheme_code_list.clear();
                // An adapter over the emptied list, so old scheme suggestions disappear until
                // GetAMCScheme refills it.
                ArrayAdapter<String> adapter1 = new ArrayAdapter<>(getActivity(), R.layout.row_scheme, R.id.lbl_name1, scheme_name_list);
                scheme_search.setThreshold(1);
                scheme_search.setAdapter(adapter1);
                scheme_search.setText("");
                Min_purchase_amt.setText("0.00");
                Min_additional_amt.setText("0.00");
                amount_tobe_invested.setText("");

                GetAMCScheme();
            }
        });
        // Folio_flag is set before GetFoliono so that, when the folio spinner next reports a
        // selection, GetMinAmount runs with this scheme_code. getIsDiv must follow the scheme_name
        // assignment because it reads that field.
        scheme_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                Folio_flag = true;
                scheme_name = (String) parent.getItemAtPosition(position);
                int index = scheme_name_list.indexOf(scheme_name);
                scheme_code = scheme_code_list.get(index);
                scheme_search.setText(scheme_name);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(scheme_search.getWindowToken(), 0);
                getIsDiv();
                GetFoliono();
            }
        });
        // Stores the chosen folio text, including the "New FolioNumber" placeholder, which later
        // decides which minimum applies.
        folio_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                folio_number = folio_spinner.getSelectedItem().toString();
                if (Folio_flag) {
                    GetMinAmount();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Runs the checks in order and stops at the first failure with its own alert: a real
        // client, a non-empty AMC name and field, a non-empty scheme name and field, a non-empty
        // amount. Then the typed AMC and scheme text must each equal a loaded name exactly.
        Make_Payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (!Client_name.contains("Select Client"))
                    if ((amc_name != "") && (amc_name.length() != 0)) {
                        if ((amc_search.getText().toString() != "") && (amc_search.length() != 0)) {
                            if ((scheme_name != "") && (scheme_name.length() != 0)) {
                                if ((scheme_search.getText().toString() != "") && (scheme_search.length() != 0)) {
                                    if ((amount_tobe_invested.getText().toString() != "") && (amount_tobe_invested.length() != 0)) {
                                        // The flag flips to true on every mismatch and back to
                                        // false on a match, where the loop stops, so it ends true
                                        // only when no entry matched. Example: list [A, B] and
                                        // text "B": i=0 sets true, i=1 sets false and breaks. With
                                        // an empty list the loop does not run, and the flag keeps
                                        // its previous value.
                                        for (int i = 0; i < amc_name_list.size(); i++) {
                                            if (amc_search.getText().toString().equals(amc_name_list.get(i))) {
                                                amc_compare_flag = false;
                                                break;
                                            } else {
                                                amc_compare_flag = true;
                                            }
                                        }
                                        if (!amc_compare_flag) {
                                            // Same exact-match search, against the scheme names
                                            // loaded for the current AMC.
                                            for (int i = 0; i < scheme_name_list.size(); i++) {
                                                if (scheme_search.getText().toString().equals(scheme_name_list.get(i))) {
                                                    scheme_compare_flag = false;
                                                    break;
                                                } else {
                                                    scheme_compare_flag = true;
                                                }
                                            }
                                            if (!scheme_compare_flag) {
                                                // An existing folio is checked against the minimum
                                                // additional amount, and the placeholder against the
                                                // minimum purchase amount. Both the amount text and
                                                // the label must parse; Double.valueOf throws
                                                // NumberFormatException on other text. Example:
                                                // amount "4000" with a minimum additional of "1000"
                                                // passes; with "5000" it shows the error dialog.
                                                if (!folio_number.equals("New FolioNumber")) {
                                                    // Compared as decimals: the minimum label reads "0.00" until the minimums arrive.
                                                    if (Double.valueOf(amount_tobe_invested.getText().toString()) >= Double.valueOf(Min_additional_amt.getText().toString())) {
                                                        amount_tobe_invested.setError(null);
                                                        String Acode = amc_code;
                                                        String AMNAME = amc_name;
                                                        String CLNTID = Client_id;
                                                        String CLNTNAME = Client_name;
                                                        String SCODE = scheme_code;
                                                        String SNAME = scheme_name;
                                                        String DONAME = dividend_name;
                                                        String FLNO = folio_number;
                                                        // amount_list is set only when GetMinAmount's
                                                        // response arrives, so this branch relies on that
                                                        // call having completed.
                                                        String MINPAMT = amount_list.get(0);
                                                        String MINPGAMT = amount_list.get(1);
                                                        String amount = amount_tobe_invested.getText().toString();
                                                        // A cart flag of "false" starts a fresh cart: the
                                                        // table is emptied before this row is inserted,
                                                        // leaving it as the only order. With "true" the row
                                                        // joins the existing cart rows.
                                                        String Cart_flag = session.Get_purchase_cart_flag();
                                                        if (Cart_flag.equals("false")) {
                                                            db.delete_cart_table();
                                                        }
                                                        // The row is written before the pay, cart or terms
                                                        // step, so it stays in the cart table even when the
                                                        // terms prompt stops the payment.
                                                        db.insertPurchaseTransact(Acode, AMNAME, CLNTID, CLNTNAME, SCODE, SNAME, DONAME, FLNO, MINPAMT, MINPGAMT, amount, IsDivOption, IsDivReinvest);
                                                        // Added from the cart's "Add more": the cart list pays all its rows.
                                                        if (Cart_flag.equals("true")) {
                                                            showCart();
                                                        } else if (Checkflag == 0) {
                                                            // Outside the cart flow the checkbox decides:
                                                            // Checkflag 0 requests the payment URL, while 1 only
                                                            // asks the user to accept the terms.
                                                            GetPurchase_buy_Api();
                                                        } else if (Checkflag == 1) {
                                                            Terms_conditions();
                                                        }

                                                    } else {
                                                        MinPurchase_Dialog_Error("Entered amount should be greater than or equal to Minimum Additional Purchase Amount.");
                                                    }
                                                } else {
                                                    // Same save-and-route steps as for an existing
                                                    // folio, with the minimum purchase amount as the
                                                    // floor.
                                                    if (Double.valueOf(amount_tobe_invested.getText().toString()) >= Double.valueOf(Min_purchase_amt.getText().toString())) {
                                                        amount_tobe_invested.setError(null);
                                                        String Acode = amc_code;
                                                        String AMNAME = amc_name;
                                                        String CLNTID = Client_id;
                                                        String CLNTNAME = Client_name;
                                                        String SCODE = scheme_code;
                                                        String SNAME = scheme_name;
                                                        String DONAME = dividend_name;
                                                        String FLNO = folio_number;
                                                        String MINPAMT = amount_list.get(0);
                                                        String MINPGAMT = amount_list.get(1);
                                                        String amount = amount_tobe_invested.getText().toString();
                                                        String Cart_flag = session.Get_purchase_cart_flag();
                                                        if (Cart_flag.equals("false")) {
                                                            db.delete_cart_table();
                                                        }
                                                        db.insertPurchaseTransact(Acode, AMNAME, CLNTID, CLNTNAME, SCODE, SNAME, DONAME, FLNO, MINPAMT, MINPGAMT, amount, IsDivOption, IsDivReinvest);
                                                        // Added from the cart's "Add more": the cart list pays all its rows.
                                                        if (Cart_flag.equals("true")) {
                                                            showCart();
                                                        } else if (Checkflag == 0) {
                                                            GetPurchase_buy_Api();
                                                        } else if (Checkflag == 1) {
                                                            Terms_conditions();
                                                        }

                                                    } else {
                                                        MinPurchase_Dialog_Error("Entered amount should be greater than or equal to Minimum Purchase Amount.");
                                                    }
                                                }
                                            } else if (scheme_compare_flag) {
                                                // Reached when the typed scheme matches no loaded
                                                // name, for example when the text was edited after a
                                                // suggestion was picked.
                                                Constant_Class.Alert_Scheme_match(getActivity());
                                            }
                                        } else if (amc_compare_flag) {
                                            Constant_Class.Alert_AMC_match(getActivity());
                                        }
                                    } else {
                                        // Marks the amount field itself instead of opening a
                                        // dialog.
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
                else {
                    Constant_Class.Client_Alert(getActivity());
                }
            }
        });

        return rootView;
    }

    /**
     * Loads every AMC and rebuilds the AMC suggestions from the result; it runs after a successful
     * UCC validation. Both lists are cleared before they are refilled, so names and codes stay
     * index-aligned. An empty answer leaves both lists empty and sets no new adapter.
     */
    private void GetHoldingReportApi() {

        // The progress dialog has no title, a transparent background and cannot be cancelled, so
        // the user waits until a callback dismisses it.
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        // The shared Constant_Class service; this request is built without any selection values.
        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Common();
        retrofitInterface.GetAllAMC().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(final Call<AssetsPojo> call, final Response<AssetsPojo> response) {
                amc_name_list.clear();
                amc_code_list.clear();
                pDialog.dismiss();
                if (response.body().getArrayOfResponse().size() > 0) {
                    for (int i = 0; i < response.body().getArrayOfResponse().size(); i++) {
                        String amcnaM = response.body().getArrayOfResponse().get(i).getAMC();
                        String amccode = response.body().getArrayOfResponse().get(i).getAmcCode();
                        amc_name_list.add(amcnaM);
                        amc_code_list.add(amccode);
                    }
                    // The adapter is attached only while the fragment still has an activity.
                    if (getActivity() != null) {
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.row_amc, R.id.lbl_name, amc_name_list);
                        amc_search.setThreshold(1);
                        amc_search.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onFailure(final Call<AssetsPojo> call, final Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());
            }
        });
    }

    /**
     * Checks the selected client's UCC code. Both outcomes clear the AMC and scheme text and reset
     * the scheme list, folio spinner, dividend spinner, minimum labels and amount, then reapply
     * the prefill if one was given.
     */
    private void GetValidateUccCode() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        // Client_id is passed when the service is built, so it must already be set; the client
        // spinner listener sets it before calling here.
        retrofitInterface = Constant_Class.getRetrofitInterface_Header_UCC_Validate(Client_id);
        retrofitInterface.GetUccValidate().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(final Call<AssetsPojo> call, final Response<AssetsPojo> response) {
                // The AMC and scheme text is cleared as soon as any answer arrives, before the
                // outcome is checked.
                pDialog.dismiss();
                scheme_search.setText("");
                amc_search.setText("");
                // A missing body is handled like a network failure and stops here.
                if (response.body() == null) {
                    Constant_Class.connectionfail(getActivity());
                    return;
                }
                // Success is recognised by the server message containing "UccCode found."; any
                // other message takes the not-activated path.
                if (response.body().getMessage().contains("UccCode found.")) {
                    scheme_name_list.clear();
                    scheme_code_list.clear();
                    ArrayAdapter<String> adapter1 = new ArrayAdapter<>(getActivity(), R.layout.row_scheme, R.id.lbl_name1, scheme_name_list);
                    scheme_search.setThreshold(1);
                    scheme_search.setAdapter(adapter1);
                    foliono_list = new ArrayList<>();
                    foliono_list.clear();
                    ArrayOfResponse foliono1 = new ArrayOfResponse();
                    foliono1.setFolioNumber("New FolioNumber");
                    foliono_list.add(foliono1);
                    spinnerArray3 = new String[foliono_list.size()];
                    for (int i = 0; i < foliono_list.size(); i++) {
                        spinnerArray3[i] = foliono_list.get(i).getFolioNumber();
                        if (getActivity() != null) {
                            ArrayAdapter<String> bankAry2 = new ArrayAdapter<>(getActivity(), R.layout.spinner_item_folio, spinnerArray3);
                            bankAry2.setDropDownViewResource(R.layout.spinner_item_folio);
                            folio_spinner.setAdapter(bankAry2);
                        }
                    }
                    scheme_dividend_list = new ArrayList<>();
                    scheme_dividend_list.clear();
                    scheme_dividend_list.add(0, "Select Div Option");

                    spinnerArray2 = new String[scheme_dividend_list.size()];
                    for (int i = 0; i < scheme_dividend_list.size(); i++) {
                        spinnerArray2[i] = scheme_dividend_list.get(i);
                        if (getActivity() != null) {
                            Constant_Class.spinnerdemo2(getActivity(), dividend_spinner, spinnerArray2);
                        }
                    }
                    scheme_search.setText("");
                    Min_purchase_amt.setText("0.00");
                    Min_additional_amt.setText("0.00");
                    amount_tobe_invested.setText("");
                    // The prefill is reapplied because the resets above cleared the scheme and AMC
                    // text. Without a prefill, the search row and scheme field are made usable
                    // again.
                    if ((s_code != 0) && (a_code != 0) && !s_name.isEmpty() && !a_name.isEmpty()) {
                        Folio_flag = true;
                        rl11.setVisibility(View.GONE);
                        scheme_code = String.valueOf(s_code);
                        amc_code = String.valueOf(a_code);
                        scheme_name = s_name;
                        amc_name = a_name;
                        scheme_search.setText(s_name);
                        scheme_search.setEnabled(false);
                        amc_search.setText(a_name);
                        imageView15.setVisibility(View.GONE);
                        getIsDiv();
                    } else {
                        rl11.setVisibility(View.VISIBLE);
                        scheme_search.setEnabled(true);
                        imageView15.setVisibility(View.VISIBLE);
                    }
                    // Only this success path loads the AMC list, so a client without a UCC code
                    // gets no AMC suggestions.
                    GetHoldingReportApi();

                } else {
                    // Not activated: the client spinner is rebuilt with the placeholder first,
                    // even when only one client exists, so the form is back at "Select Client".
                    // The AMC list and its adapter are emptied too.
                    clntid.clear();
                    clntname.clear();
                    final List<String> basicidString = db.getBasicidString();
                    final List<String> clientName = db.getClientName();

                    clntid.add("0000");
                    clntname.add("Select Client");
                    for (int i = 0; i < basicidString.size(); i++) {
                        clntid.add(basicidString.get(i));
                        clntname.add(clientName.get(i));
                    }
                    spinnerArray = new String[clntid.size()];
                    for (int i = 0; i < clntid.size(); i++) {
                        mapData.put(clntname.get(i), clntid.get(i));
                        spinnerArray[i] = clntname.get(i);
                        if (getActivity() != null) {
                            Constant_Class.spinner1demo1(getActivity(), client_name_spinner, spinnerArray);
                        }
                    }
                    amc_name_list.clear();
                    amc_code_list.clear();
                    ArrayAdapter<String> adapter2 = new ArrayAdapter<>(getActivity(), R.layout.row_amc, R.id.lbl_name, amc_name_list);
                    amc_search.setThreshold(1);
                    amc_search.setAdapter(adapter2);
                    amc_search.setText("");

                    scheme_name_list.clear();
                    scheme_code_list.clear();
                    ArrayAdapter<String> adapter1 = new ArrayAdapter<>(getActivity(), R.layout.row_scheme, R.id.lbl_name1, scheme_name_list);
                    scheme_search.setThreshold(1);
                    scheme_search.setAdapter(adapter1);
                    foliono_list = new ArrayList<>();
                    foliono_list.clear();
                    ArrayOfResponse foliono1 = new ArrayOfResponse();
                    foliono1.setFolioNumber("New FolioNumber");
                    foliono_list.add(foliono1);
                    spinnerArray3 = new String[foliono_list.size()];
                    for (int i = 0; i < foliono_list.size(); i++) {
                        spinnerArray3[i] = foliono_list.get(i).getFolioNumber();
                        if (getActivity() != null) {
                            ArrayAdapter<String> bankAry2 = new ArrayAdapter<>(getActivity(), R.layout.spinner_item_folio, spinnerArray3);
                            bankAry2.setDropDownViewResource(R.layout.spinner_item_folio);
                            folio_spinner.setAdapter(bankAry2);
                        }
                    }
                    scheme_dividend_list = new ArrayList<>();
                    scheme_dividend_list.clear();
                    scheme_dividend_list.add(0, "Select Div Option");

                    spinnerArray2 = new String[scheme_dividend_list.size()];
                    for (int i = 0; i < scheme_dividend_list.size(); i++) {
                        spinnerArray2[i] = scheme_dividend_list.get(i);
                        if (getActivity() != null) {
                            Constant_Class.spinnerdemo2(getActivity(), dividend_spinner, spinnerArray2);
                        }
                    }
                    scheme_search.setText("");
                    Min_purchase_amt.setText("0.00");
                    Min_additional_amt.setText("0.00");
                    amount_tobe_invested.setText("");
                    // Offers to call now or later. The prefill below is still restored so the form
                    // matches its arguments.
                    Alert_Transaction(response.body().getMessage());
                    if ((s_code != 0) && (a_code != 0) && !s_name.isEmpty() && !a_name.isEmpty()) {
                        Folio_flag = true;
                        rl11.setVisibility(View.GONE);
                        scheme_code = String.valueOf(s_code);
                        amc_code = String.valueOf(a_code);
                        scheme_name = s_name;
                        amc_name = a_name;
                        scheme_search.setText(s_name);
                        scheme_search.setEnabled(false);
                        amc_search.setText(a_name);
                        imageView15.setVisibility(View.GONE);
                        getIsDiv();
                    } else {
                        rl11.setVisibility(View.VISIBLE);
                        scheme_search.setEnabled(true);
                        imageView15.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(final Call<AssetsPojo> call, final Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());
            }
        });
    }

    /**
     * Loads the scheme list for amc_code, with "Lumpsum" and "0" passed to the service builder.
     * Names and codes are cleared and then refilled in step. Any exception inside the response
     * handling, such as one from a missing body, is caught and printed, which leaves the lists
     * empty.
     */
    public void GetAMCScheme() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        retrofitInterface = Constant_Class.getRetrofitHeader_UpdatedSchemeListForTransactNow(amc_code, "Lumpsum", "0");
        retrofitInterface.getUpdatedSchemesforTransactNow().enqueue(new Callback<GetNewSchemes_Response>() {
            @Override
            public void onResponse(final Call<GetNewSchemes_Response> call, Response<GetNewSchemes_Response> response) {
                pDialog.dismiss();
                try {
                    scheme_name_list.clear();
                    scheme_code_list.clear();

                    if (response.body().getArrayOfResponse().size() > 0) {
                        for (int i = 0; i < response.body().getArrayOfResponse().size(); i++) {
                            String schemenm = response.body().getArrayOfResponse().get(i).getSchemeName();
                            String schemedc = response.body().getArrayOfResponse().get(i).getSchemeCode();
                            scheme_name_list.add(schemenm);
                            scheme_code_list.add(schemedc);
                        }
                        if (getActivity() != null) {
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.row_scheme, R.id.lbl_name1, scheme_name_list);
                            scheme_search.setThreshold(1);
                            scheme_search.setAdapter(adapter);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(final Call<GetNewSchemes_Response> call, final Throwable t) {
                pDialog.dismiss();
                t.printStackTrace();
                Constant_Class.connectionfail(getActivity());
            }
        });
    }

    /**
     * Reads the scheme's dividend option flag from the second element of the response and fills
     * the dividend spinner. "B" and "N" give the prompt plus re-investment and payout, "Z" gives
     * the prompt plus re-investment, and "Y" or any other value gives only the prompt. The
     * dividend row is hidden in every branch.
     */
    private void GetSchemeOption() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        // Built from the current amc_code and scheme_code.
        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Dividend_option(amc_code, scheme_code);
        retrofitInterface.GetSchemeDividendOptionFlag().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(final Call<AssetsPojo> call, final Response<AssetsPojo> response) {
                scheme_dividend_list = new ArrayList<>();
                scheme_dividend_list.clear();
                pDialog.dismiss();
                try {
                    // Index 1 needs at least two elements. With fewer, or with a missing body, the
                    // call throws and the catch below falls back to the prompt alone.
                    DividendOptionFlag = response.body().getArrayOfResponse().get(1).getDividendOptionFlag();
                    if (response.body().getArrayOfResponse().get(1).getDividendOptionFlag().equals("B")) {
                        dividend_relative.setVisibility(View.GONE);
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
                    // The fallback still gives the spinner its prompt entry.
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
            public void onFailure(final Call<AssetsPojo> call, final Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());
            }
        });
    }

    /**
     * Loads the client's folio numbers for amc_code and Client_id. A non-empty answer replaces the
     * spinner's contents with the server list, so "New FolioNumber" appears only if the server
     * sends it. An empty answer leaves the spinner as it was while foliono_list becomes empty.
     */
    private void GetFoliono() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        // Both values are read when the service is built, so the AMC and the client must already
        // be chosen.
        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Folio_number(amc_code, Client_id);
        retrofitInterface.GetFolioNumber().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(final Call<AssetsPojo> call, final Response<AssetsPojo> response) {
                foliono_list = new ArrayList<>();
                foliono_list.clear();
                pDialog.dismiss();
                if (response.body().getArrayOfResponse().size() > 0) {
                    // The spinner then mirrors the server list in its order, and a new adapter
                    // lets the folio listener fetch minimums once Folio_flag is set.
                    foliono_list = response.body().getArrayOfResponse();
                    foliono_list.size();
                    spinnerArray3 = new String[foliono_list.size()];
                    for (int i = 0; i < foliono_list.size(); i++) {
                        spinnerArray3[i] = foliono_list.get(i).getFolioNumber();
                        if (getActivity() != null) {
                            ArrayAdapter<String> bankAry2 = new ArrayAdapter<>(getActivity(), R.layout.spinner_item_folio, spinnerArray3);
                            bankAry2.setDropDownViewResource(R.layout.spinner_item_folio);
                            folio_spinner.setAdapter(bankAry2);
                        }
                    }
                }
            }

            @Override
            public void onFailure(final Call<AssetsPojo> call, final Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());
            }
        });
    }

    /**
     * Fetches the scheme's minimum amounts for scheme_code. getF9 is the minimum purchase and
     * getF10 the minimum additional amount; each goes to amount_list, to its field and to its
     * label, and the payment check reads the labels.
     */
    private void GetMinAmount() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        retrofitInterface = Constant_Class.getRetrofitInterface_Minimum_amounts(scheme_code);
        retrofitInterface.GetMin_Pur_Additional_Amounts().enqueue(new Callback<TransactionPojo>() {
            @Override
            public void onResponse(final Call<TransactionPojo> call, final Response<TransactionPojo> response) {
                amount_list = new ArrayList<>();
                amount_list.clear();
                pDialog.dismiss();
                final Locale l = new Locale("en", "in");
                NumberFormat nf = NumberFormat.getInstance(l);
                nf.setRoundingMode(RoundingMode.HALF_DOWN);
                nf.setMinimumFractionDigits(0);
                nf.setMaximumFractionDigits(0);
                amount_list.add(0, response.body().getF9());
                amount_list.add(1, response.body().getF10());
                min_purchase_amt = response.body().getF9();
                min_add_amt = response.body().getF10();
                Min_purchase_amt.setText(response.body().getF9());
                Min_additional_amt.setText(response.body().getF10());
                // An empty minimum purchase text is treated as online transactions not allowed for
                // this scheme, and the alert sends the user to the dashboard.
                if (Min_purchase_amt.getText().toString().isEmpty() && Min_purchase_amt.length() == 0) {
                    Alert_Min_Amount();
                }
            }

            @Override
            public void onFailure(final Call<TransactionPojo> call, final Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());
            }
        });
    }

    /**
     * Derives the dividend flags from the scheme name with case-sensitive substring tests. Payout
     * is tested first, so a name holding both phrases gets the payout values. Example: "SAMPLE
     * FUND - DIVIDEND PAYOUT" gives IsDivOption "2" and IsDivReinvest "B"; "SAMPLE FUND - GROWTH"
     * gives "1" and "". Both flags go into the cart row and the purchase XML.
     */
    public void getIsDiv() {
        if (scheme_name.contains("DIVIDEND PAYOUT")) {
            IsDivOption = "2";
            IsDivReinvest = "B";
            Log.e("IsDivOption", IsDivOption);
            Log.e("IsDivReinvest", IsDivReinvest);
        } else if (scheme_name.contains("DIVIDEND REINVESTMENT")) {
            IsDivOption = "1";
            IsDivReinvest = "B";
            Log.e("IsDivOption", IsDivOption);
            Log.e("IsDivReinvest", IsDivReinvest);
        } else {
            IsDivOption = "1";
            IsDivReinvest = "";
            Log.e("IsDivOption", IsDivOption);
            Log.e("IsDivReinvest", IsDivReinvest);
        }
    }

    /**
     * Sends the buy request built by getRetrofitInterface_Header_BUY_Purchase. A returnStatus
     * containing "true" saves the payment URL and opens it in the web view activity; otherwise the
     * server's message is shown. Failures use this fragment's own connection dialog rather than
     * the Constant_Class one.
     */
    private void GetPurchase_buy_Api() {

        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = getRetrofitInterface_Header_BUY_Purchase();
        retrofitInterface.GetPurchase_Buy_API().enqueue(new Callback<Purchase_Buy_POJO>() {
            @Override
            public void onResponse(final Call<Purchase_Buy_POJO> call, final Response<Purchase_Buy_POJO> response) {

                pDialog.dismiss();
                if (response.body().getReturnStatus().contains("true")) {
                    url = response.body().getPaymentUrl();
                    moveToNewActivity();
                } else {
                    String message = response.body().getMessage();
                    MinPurchase_Dialog_Error(message);
                }
            }

            @Override
            public void onFailure(final Call<Purchase_Buy_POJO> call, final Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                connectionfail();
            }
        });
    }

    /**
     * Replaces the main frame with the purchase cart list and adds the step to the back stack, so
     * Back returns to this form.
     */
    private void showCart() {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.main_frame, new Transaction_Purchase_List());
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * The payment page address travels as the "url" extra; overridePendingTransition(0, 0) removes
     * the animation for the switch.
     */
    private void moveToNewActivity() {
        Intent myIntent = new Intent(getActivity(), Purchase_trnas_Webview.class);
        myIntent.putExtra("url", url);
        startActivity(myIntent);
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * Builds a one-off Retrofit service whose requests carry the order in headers. The placeholder
     * folio becomes "0" in the field itself, so the field holds "0" until the folio spinner
     * reports a selection again.
     */
    public RetrofitInterface getRetrofitInterface_Header_BUY_Purchase() {
        if (folio_number.equals("New FolioNumber")) {
            folio_number = "0";
        }
        // Order details are passed to the purchase API as an XML document in the "dsXml" header
        String F20D = "<Test> <SCHEMECODE>" + scheme_code + "</SCHEMECODE><CAMSCODE>M21</CAMSCODE><AMCCODE>" + amc_code + "</AMCCODE><SIP>F</SIP>" +
                "<SIPMININVEST>500</SIPMININVEST><Frequency>Monthly</Frequency><MININVT>" + min_purchase_amt + "</MININVT><MutualFund></MutualFund>" +
                "<InvestmentMode>Lumpsum</InvestmentMode><Amount>" + amount_tobe_invested.getText().toString().trim() + "</Amount><SIPEndDate>01/01/1900</SIPEndDate>" +
                "<FolioNumber>" + folio_number + "</FolioNumber><SIPStartDate>01/01/1900</SIPStartDate><DivOption>0</DivOption><FundType>Debt</FundType>" +
                "<IsDivOption>" + IsDivOption + "</IsDivOption><IsDivReinvest>" + IsDivReinvest + "</IsDivReinvest></Test>";
        // The per-order values in the XML are scheme_code, amc_code, min_purchase_amt, the trimmed
        // amount, folio_number and the two dividend flags; the SIP, frequency, date, fund type and
        // code fields are fixed. The order element is wrapped in DocumentElement.
        final String dsxml_obc = "<DocumentElement>" + F20D + "</DocumentElement>";
        final String finalclientbasicinfoid = Client_id;
        // Uses the first UCC code stored for the client. The interceptor captures these final
        // strings, so later changes to the fields do not alter this service's requests.
        final String finalucccode = db.getUccCode(Client_id).get(0);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Every request from this client gets the fixed user type, company, buy/sell and redeem
        // headers plus the order XML, client id and UCC code, and keeps its original method and
        // body.
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                Request request = original.newBuilder()
                        .addHeader("UserType", "3")
                        .addHeader("CompanyId", "1")
                        .addHeader("dsXml", dsxml_obc)
                        .addHeader("ClientBasicInfoId", finalclientbasicinfoid)
                        .addHeader("UccCode", finalucccode)
                        .addHeader("IsBuySell", "P")
                        .addHeader("AllRedeem", "N")
                        .method(original.method(), original.body())
                        .build();
                return chain.proceed(request);
            }
        });
        // Connect and read timeouts are five minutes. The logger is added after the header
        // interceptor, so it records the request with those headers, including dsXml.
        OkHttpClient client = httpClient.connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).addInterceptor(getHttpLoggingInterceptor()).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.mf-service.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return retrofit.create(RetrofitInterface.class);
    }

    /**
     * BODY level logs request and response lines, headers and bodies.
     */
    public HttpLoggingInterceptor getHttpLoggingInterceptor() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        return logging;
    }

    /**
     * Unlike the buy builder, this interceptor reads amc_code each time a request is sent, not
     * when the client is built, so it sends the AMC code current at that moment.
     */
    public RetrofitInterface getRetrofitInterface_Header_AMC_Scheme() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                Request request = original.newBuilder()
                        .addHeader("AmcCode", amc_code)
                        .method(original.method(), original.body())
                        .build();
                return chain.proceed(request);
            }
        });
        OkHttpClient client = httpClient.connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).addInterceptor(Constant_Class.getHttpLoggingInterceptor()).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.mf-service.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return retrofit.create(RetrofitInterface.class);
    }

    /**
     * Shows msg with one OK button that only dismisses; the dialog can't be closed with Back or by
     * tapping outside.
     */
    private AlertDialog MinPurchase_Dialog_Error(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msg).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.dismiss();
            }
        });
        builder.create();
        return builder.show();
    }

    /**
     * Fixed connection message used by the buy call.
     */
    private AlertDialog connectionfail() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Please Check Internet Connection").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.dismiss();
            }
        });
        builder.create();
        return builder.show();
    }

    /**
     * Not-activated notice: "Call Now" dismisses and starts Contact_us, and "Later" just
     * dismisses.
     */
    private AlertDialog Alert_Transaction(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Online transaction facility not activated. \nContact us for more info.").setCancelable(false).setNegativeButton("Call Now", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.dismiss();
                Contact_us();
            }
        }).setPositiveButton("Later", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.dismiss();
            }
        });
        builder.create();
        return builder.show();
    }

    /**
     * Places a direct call when CALL_PHONE is granted. Otherwise it explains why and, on Ok, asks
     * for the permission with request code 1002, the code handled in onRequestPermissionsResult.
     */
    private void Contact_us() {
        if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE)) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
            builder.setMessage("Please grant permission to make a call.");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CALL_PHONE},
                            1002);
                }
            });
            builder.show();
        } else {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:5550100199"));
            startActivity(callIntent);
        }
    }

    /**
     * On a grant, Contact_us runs again, now finds the permission and places the call. A denial or
     * an empty result array shows a denied notice.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] grantPermissions, final int[] grantResult) {
        switch (requestCode) {
            case 1002: {
                if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:5550100199"));
                    Contact_us();
                } else {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                    builder.setMessage("Oops! Permission Denied. ");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
                break;
            }
        }
    }

    /**
     * OK replaces the main frame with the dashboard, keeps this form on the back stack and
     * retitles the action bar. The cast requires the host activity to be MainActivity.
     */
    private AlertDialog Alert_Min_Amount() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Online Transaction not allowed in the selected scheme.\nTry again with some other scheme.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
              public void onClick(final DialogInterface dialog, final int id) {
                Dashboard fragment = new Dashboard();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.main_frame, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                if (actionBar != null) {
                    actionBar.setTitle("Dashboard");
                }
            }
        });

        builder.create();
        return builder.show();
    }

    /**
     * Only asks for the terms checkbox. The order row is already in the cart table, and pressing
     * pay again after ticking the box reaches the buy request.
     */
    private AlertDialog Terms_conditions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Please accept Terms and Conditions").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.dismiss();
            }
        });
        builder.create();
        return builder.show();
    }
}
