/*
 * Runs a mutual fund redemption form for a distributor. The user picks a client from names stored
 * in the local database, and that choice loads the AMC spinner from the server. Picking an AMC
 * loads the schemes, picking a scheme loads the folios, and picking a folio loads the folio's
 * current value and units, which then bound what may be entered. Submit walks a fixed chain of
 * checks, builds an XML description of the order, and sends it in request headers. The reply
 * appears in an alert whose OK button returns to the Transact Now screen. The fields holding the
 * current selection (Client_id, amc_code, scheme_code, folio_number) are written by the listeners
 * and read by the header interceptors when each request goes out.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.drameren.kvcfin.kvcfinancial.ArrayOfResponse;
import com.drameren.kvcfin.kvcfinancial.AssetsPojo;
import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.DatabaseHandler;
import com.drameren.kvcfin.kvcfinancial.GetNewSchemes_ArrayOfResponse;
import com.drameren.kvcfin.kvcfinancial.GetNewSchemes_Response;
import com.drameren.kvcfin.kvcfinancial.Purchase_Buy_POJO;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.Redeem_trans_Webview;
import com.drameren.kvcfin.kvcfinancial.RetrofitInterface;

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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Fragment holding the whole redeem flow. Its fields act as shared state between the UI listeners,
 * the Retrofit callbacks and the interceptors that attach request headers.
 */
public class Transaction_Redeem_distributor extends Fragment {

    /**
     * Replaced before every remote call by a fresh Retrofit instance whose client adds the headers
     * that particular call needs.
     */
    RetrofitInterface retrofitInterface;
    /**
     * Each of these lists starts with a single placeholder entry built in onCreateView, and a
     * successful response replaces it with the server's list.
     */
    List<ArrayOfResponse> amc_list;
    List<ArrayOfResponse> foliono_list;
    List<ArrayOfResponse> amount_list;
    List<GetNewSchemes_ArrayOfResponse> scheme_list;
    /**
     * Local store of the distributor's clients, supplying names, ids and UCC codes, and the UCC
     * code placed in the redeem request.
     */
    DatabaseHandler db;

    AutoCompleteTextView Client_search;
    TextView avail_units, avail_amount, Edittext_title;
    EditText Entered_Amounts;
    RadioGroup Redeem_by_radio;
    Spinner amc_spinner, scheme_spinner, folio_spinner;
    CheckBox checkbox;
    Button Submit, Reset;

    String Client_id, Client_Ucc;
    /**
     * Label arrays backing the AMC (4), scheme (2) and folio (3) spinners, rebuilt from the
     * matching list each time that list changes.
     */
    String[] spinnerArray4;
    String[] spinnerArray2;
    String[] spinnerArray3;
    /**
     * Maps an AMC label to its code, and mapData1 does the same for scheme labels. Entries are
     * only ever added, never removed, so they pile up across loads and a repeated label keeps the
     * newest code.
     */
    LinkedHashMap<String, String> mapData2 = new LinkedHashMap<String, String>();
    LinkedHashMap<String, String> mapData1 = new LinkedHashMap<String, String>();

    String Client_name;
    /**
     * Raw strings from the holding reply. Submit compares entered values against them and also
     * puts available_amount into the order XML.
     */
    String url, available_amount;
    String available_units;
    String amc_name, amc_code, scheme_name, scheme_code, folio_number;
    /**
     * Set by Submit just before GetPurchase_buy_Api and read by its interceptor as the Quantity
     * and AllRedeem headers and the XML Amount.
     */
    String Quantity_units, allredeem, alert_msg, XML_Amount;
    /**
     * Redemption mode chosen in the radio group: "not_check" until a choice is made, then "Units",
     * "Amount" or "All". Submit tests it with contains.
     */
    String Flag;
    /**
     * 0 when the terms checkbox is ticked and 1 otherwise. Submit goes ahead only on 0.
     */
    int Checkflag;
    /**
     * These three lists run in parallel: the same index links a client's name, id and UCC code.
     */
    List<String> client_name_list;
    List<String> client_id_list;
    List<String> client_ucc_code_list;
    /**
     * client_name_compare_flag is set when the typed text no longer matches the picked client.
     * APiFlag stays false until a client is picked, so spinner selections made while filling
     * placeholders cause no requests.
     */
    Boolean client_name_compare_flag, APiFlag;


    /**
     * Starts every selection empty or on a placeholder, so Submit's first check fails until a
     * client has been picked. Checkflag 1 means the terms have not been accepted yet.
     */
    public Transaction_Redeem_distributor() {
        Client_name = "";
        Client_Ucc = "";
        amc_name = "";
        amc_code = "";
        scheme_name = "";
        scheme_code = "";
        folio_number = "";
        Flag = "not_check";
        Checkflag = 1;
        client_name_compare_flag = false;
        APiFlag = false;
        client_name_list = new ArrayList<>();
        client_id_list = new ArrayList<>();
        client_ucc_code_list = new ArrayList<>();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        db = new DatabaseHandler(getActivity());
        final View v = inflater.inflate(R.layout.transaction_redeem_distributor, container, false);

        Client_search = v.findViewById(R.id.txt_search_client);
        amc_spinner = v.findViewById(R.id.spinner3);
        scheme_spinner = v.findViewById(R.id.spinner5);
        folio_spinner = v.findViewById(R.id.spinner6);
        avail_amount = v.findViewById(R.id.textView66);
        avail_units = v.findViewById(R.id.textView69);
        Entered_Amounts = v.findViewById(R.id.editText10);
        Redeem_by_radio = v.findViewById(R.id.rg);
        Edittext_title = v.findViewById(R.id.textView46);
        Submit = v.findViewById(R.id.button2);
        Reset = v.findViewById(R.id.button3);
        checkbox = v.findViewById(R.id.checkBox);
        // A threshold of 1 makes suggestions appear after the first typed character.
        Client_search.setThreshold(1);

        client_name_list.clear();
        client_id_list.clear();
        client_ucc_code_list.clear();
        // The lists are replaced by fresh database results, so the clear calls above only empty
        // the previous list objects.
        client_name_list = db.getDistributorClientName();
        client_id_list = db.getDistributorClientID();
        client_ucc_code_list = db.GetDistributorClientUccCode();

        if (getActivity() != null) {
            // The adapter filters client_name_list as the user types, so positions in the dropdown
            // refer to the filtered view and not to this list.
            ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.row_client_distributor, R.id.lbl_name6, client_name_list);
            Client_search.setThreshold(1);
            Client_search.setAdapter(adapter);
        }

        // Placeholder entry "Select AMC" with code "0". spinnerdemo4 disables position 0, so it
        // cannot be chosen again from the dropdown.
        amc_list = new ArrayList<>();
        amc_list.clear();
        ArrayOfResponse arrayOfResponse4 = new ArrayOfResponse();
        arrayOfResponse4.setAMC("Select AMC");
        arrayOfResponse4.setAmcCode("0");
        amc_list.add(arrayOfResponse4);
        spinnerArray4 = new String[amc_list.size()];
        for (int i = 0; i < amc_list.size(); i++) {
            mapData2.put(amc_list.get(i).getAMC(), amc_list.get(i).getAmcCode());
            spinnerArray4[i] = amc_list.get(i).getAMC();
        }
        if (getActivity() != null) {
            spinnerdemo4();
        }

        // Scheme placeholder. Its label is what both the scheme listener and Submit test for, to
        // tell that no real scheme has been chosen.
        scheme_list = new ArrayList<>();
        scheme_list.clear();
        GetNewSchemes_ArrayOfResponse arrayOfResponse2 = new GetNewSchemes_ArrayOfResponse();
        arrayOfResponse2.setSchemeName("Scheme Name");
        arrayOfResponse2.setSchemeCode("0");
        scheme_list.add(arrayOfResponse2);
        spinnerArray2 = new String[scheme_list.size()];
        for (int i = 0; i < scheme_list.size(); i++) {
            mapData1.put(scheme_list.get(i).getSchemeName(), scheme_list.get(i).getSchemeCode());
            spinnerArray2[i] = scheme_list.get(i).getSchemeName();
        }
        if (getActivity() != null) {
            Constant_Class.spinnerdemo2(getActivity(), scheme_spinner, spinnerArray2);
        }

        // Folio placeholder. Folios have no code map, so the selected label itself is sent as the
        // folio number.
        foliono_list = new ArrayList<>();
        foliono_list.clear();
        ArrayOfResponse arrayOfResponse = new ArrayOfResponse();
        arrayOfResponse.setFolioNumber("Folio Number");
        foliono_list.add(arrayOfResponse);
        spinnerArray3 = new String[foliono_list.size()];

        for (int i = 0; i < foliono_list.size(); i++) {
            spinnerArray3[i] = foliono_list.get(i).getFolioNumber();
        }
        if (getActivity() != null) {
            Constant_Class.spinnerdemo3(getActivity(), folio_spinner, spinnerArray3);
        }

        // "0000" stands as the client id until a client is picked. The available fields show
        // "00.00" until GetAmount answers.
        Client_id = "0000";
        avail_amount.setText("00.00");
        avail_units.setText("00.00");

        // Setting a new adapter reports its first item as selected. With the placeholder nothing
        // happens; after a real AMC load, that first AMC at once starts the scheme request.
        amc_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                amc_name = amc_spinner.getSelectedItem().toString();
                // If the label is not in mapData2, amc_code becomes null.
                amc_code = mapData2.get(amc_name);
                if (APiFlag) {
                    if (!amc_name.contains("Select AMC")) {
                        getSchemetoRedeem();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Second link of the chain: a real scheme choice fetches the folios for that scheme.
        scheme_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                scheme_name = scheme_spinner.getSelectedItem().toString();
                scheme_code = mapData1.get(scheme_name);
                if (APiFlag) {
                    if (!scheme_name.contains("Scheme Name")) {
                        GetFolioNumber();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Last link of the chain: a real folio choice fetches its current value and units, which
        // set the bounds Submit checks.
        folio_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                folio_number = folio_spinner.getSelectedItem().toString();
                if (APiFlag) {
                    if (!folio_number.contains("Folio Number")) {
                        GetAmount();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Client_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Turns on the spinner chain, so every later real selection starts its request.
                APiFlag = true;
                Client_name = (String) parent.getItemAtPosition(position);
                // The clicked position belongs to the filtered suggestions, so the name is looked
                // up again in the full list to find the matching id and UCC code.
                int index = Constant_Class.indexOfSameItem(client_name_list, Client_name);
                Client_id = client_id_list.get(index);
                Client_Ucc = client_ucc_code_list.get(index);
                Client_search.setText(Client_name);

                // Hides the soft keyboard once a name is picked, so the spinners below are not
                // covered.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(Client_search.getWindowToken(), 0);

                if (!Client_name.contains("Select Client Name")) {
                    // A UCC code of "0" means the client cannot trade. The dialog empties the
                    // search box, and although Client_name keeps its value, Submit's second check
                    // then fails and shows Client_Alert.
                    if (Client_Ucc.equals("0")) {
                        android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(getContext());
                        alert.setCancelable(false);
                        alert.setMessage("Client Ucc Code not generated.\nPlease select another client for transaction.");
                        alert.setPositiveButton("DONE", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Client_search.setText("");
                                Client_id = "";
                                Client_Ucc = "";
                                dialog.dismiss();
                            }
                        });
                        alert.setTitle("Message");
                        android.support.v7.app.AlertDialog alert_assist = alert.create();
                        alert_assist.show();
                    } else {
                        // A usable client starts the chain by loading the AMCs in which that
                        // client holds units.
                        GetHoldingReportApi();
                    }
                }
            }
        });

        // Units and Amount modes show the input box with matching title and hint. All mode hides
        // it, because it redeems the whole holding.
        Redeem_by_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                switch (i) {
                    case R.id.radioButton:
                        Edittext_title.setVisibility(View.VISIBLE);
                        Entered_Amounts.setVisibility(View.VISIBLE);
                        Flag = "Units";
                        Edittext_title.setText("Units");
                        Entered_Amounts.setHint("Enter the units");
                        break;
                    case R.id.radioButton2:
                        Edittext_title.setVisibility(View.VISIBLE);
                        Entered_Amounts.setVisibility(View.VISIBLE);
                        Flag = "Amount";
                        Edittext_title.setText("Amount");
                        Entered_Amounts.setHint("Enter the amount");
                        break;
                    case R.id.radioButton3:
                        Edittext_title.setVisibility(View.GONE);
                        Entered_Amounts.setVisibility(View.GONE);
                        Flag = "All";
                        break;
                }
            }
        });

        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkbox.isChecked()) {
                    Checkflag = 0;
                } else {
                    Checkflag = 1;
                }
            }
        });

        // Back on this input swaps in Transact Now without adding to the back stack. The two
        // inputs need their own handlers because a key goes to the focused view, so the root
        // view's listener would not see it.
        Client_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    Transact_now_distributor fragmenty = new Transact_now_distributor();
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, fragmenty).commit();
                    ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                    if (actionBar != null) {
                        actionBar.setTitle("Transact Now");
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        Entered_Amounts.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    Transact_now_distributor fragmenty = new Transact_now_distributor();
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, fragmenty).commit();
                    ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                    if (actionBar != null) {
                        actionBar.setTitle("Transact Now");
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Disables Submit at once so repeat taps are ignored while the checks run. Each failing
        // branch turns it back on and shows its own alert. The order is: picked name, search text,
        // AMC, scheme, folio, mode, terms, name match, then the mode's own checks.
        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Submit.setEnabled(false);
                // Example: after picking "A" the user edits the box to "AB". Both text checks
                // pass, but the loop below finds no entry equal to both values, so the flag turns
                // true and the client name alert appears.
                if (Client_name != "" && Client_name.length() != 0) {
                    if (Client_search.getText().toString() != "" && Client_search.getText().length() != 0) {
                        if (!amc_name.contains("Select AMC")) {
                            if (!scheme_name.contains("Scheme Name")) {
                                if (!folio_number.contains("Folio Number")) {
                                    if (!Flag.contains("not_check")) {
                                        if (Checkflag == 0) {


                                            // The typed text must exactly equal the selected
                                            // client's stored name. A match clears
                                            // client_name_compare_flag and stops the loop. If the
                                            // list is empty, the flag keeps its last value, which
                                            // starts as false.
                                            for (int i = 0; i < client_name_list.size(); i++) {
                                                if (Client_search.getText().toString().equals(client_name_list.get(i)) && Client_name.equals(client_name_list.get(i))) {
                                                    client_name_compare_flag = false;
                                                    break;
                                                } else {
                                                    client_name_compare_flag = true;
                                                }
                                            }

                                            if (!client_name_compare_flag) {
                                                // Units mode measures the entry against
                                                // available_units. For example, with "10.0"
                                                // available, entering 12.5 fails with "Please Enter
                                                // Proper units" and 10 passes. The XML Amount then
                                                // carries the folio's full current value, and the
                                                // units go in the Quantity header.
                                                if (Flag.contains("Units")) {
                                                    if (Entered_Amounts.getText().toString() != "" && Entered_Amounts.getText().length() != 0) {
                                                        Entered_Amounts.setError(null);
                                                        if (Constant_Class.parseOrNaN(Entered_Amounts.getText().toString()) <= Constant_Class.parseOrNaN(available_units)) {
                                                            Entered_Amounts.setError(null);
                                                            XML_Amount = available_amount;
                                                            Quantity_units = Entered_Amounts.getText().toString();
                                                            allredeem = "N";
                                                            GetPurchase_buy_Api();
                                                            // Submit comes back on as soon as the request is
                                                            // queued, before any reply arrives.
                                                            Submit.setEnabled(true);
                                                        } else {
                                                            Submit.setEnabled(true);
                                                            Entered_Amounts.setError("Please Enter Proper units");
                                                        }
                                                    } else {
                                                        Submit.setEnabled(true);
                                                        Entered_Amounts.setError("Please Enter units");
                                                    }
                                                } else if (Flag.contains("Amount")) {
                                                    if (Entered_Amounts.getText().toString() != "" && Entered_Amounts.getText().length() != 0) {
                                                        Entered_Amounts.setError(null);
                                                        // Amount mode compares the entered value with
                                                        // available_amount. Text that is not a number
                                                        // fails the check.
                                                        if (Constant_Class.parseOrNaN(Entered_Amounts.getText().toString()) <= Constant_Class.parseOrNaN(available_amount)) {
                                                            Entered_Amounts.setError(null);
                                                            // The entered amount goes into the XML and Quantity
                                                            // is empty. Submit stays disabled here until the
                                                            // response reports a non-true status or the call fails.
                                                            XML_Amount = Entered_Amounts.getText().toString();
                                                            Quantity_units = "";
                                                            allredeem = "N";
                                                            GetPurchase_buy_Api();
                                                        } else {
                                                            Submit.setEnabled(true);
                                                            Entered_Amounts.setError("Please Enter proper Amount");
                                                        }
                                                    } else {
                                                        Submit.setEnabled(true);
                                                        Entered_Amounts.setError("Please Enter Amount");
                                                    }

                                                } else if (Flag.contains("All")) {
                                                    Submit.setEnabled(true);
                                                    XML_Amount = available_amount;
                                                    Quantity_units = "";
                                                    allredeem = "Y";

                                                    GetPurchase_buy_Api();
                                                }
                                            } else if (client_name_compare_flag) {
                                                Submit.setEnabled(true);
                                                Constant_Class.Alert_Client_name_match(getActivity());
                                            }


                                        } else if (Checkflag == 1) {
                                            Submit.setEnabled(true);
                                            Constant_Class.Terms_conditions(getActivity());
                                        }
                                    } else {
                                        Submit.setEnabled(true);
                                        Constant_Class.Redeem_uncheck(getActivity());
                                    }
                                } else {
                                    Submit.setEnabled(true);
                                    Constant_Class.Folio_Alert(getActivity());
                                }
                            } else {
                                Submit.setEnabled(true);
                                Constant_Class.Scheme_alert(getActivity());
                            }
                        } else {
                            Submit.setEnabled(true);
                            Constant_Class.AMC_Alert(getActivity());
                        }
                    } else {
                        Submit.setEnabled(true);
                        Constant_Class.Client_Alert(getActivity());
                    }
                } else {
                    Submit.setEnabled(true);
                    Constant_Class.Client_Alert(getActivity());
                }

            }
        });


        // Replaces this screen with a new instance on the back stack. The constructor and
        // onCreateView then return every field and spinner to its starting state.
        Reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Transaction_Redeem_distributor fragmenty = new Transaction_Redeem_distributor();
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main_frame, fragmenty);
                ft.addToBackStack(null);
                ft.commit();
                ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                if (actionBar != null) {
                    actionBar.setTitle("Redeem");
                }
            }
        });


        // The root view must be focusable and focused to receive the back key when neither input
        // holds focus.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    Transact_now_distributor fragmenty = new Transact_now_distributor();
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, fragmenty).commit();
                    ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                    if (actionBar != null) {
                        actionBar.setTitle("Transact Now");
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        return v;
    }

    /**
     * Loads the AMCs for Client_id behind a progress dialog that cannot be cancelled. A non-empty
     * reply rebuilds the AMC spinner, and through its listener that leads on to the schemes.
     */
    private void GetHoldingReportApi() {

        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = getRetrofitInterface_Header_AMC();

        Call<AssetsPojo> listCall = retrofitInterface.GetRedeemAMC();
        listCall.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                pDialog.dismiss();
                // amc_list is emptied before the body is checked, so an empty reply leaves it
                // empty while the spinner still shows its earlier labels.
                amc_list = new ArrayList<>();
                amc_list.clear();
                if (response.body() != null && response.body().getArrayOfResponse().size() > 0) {
                    amc_list = response.body().getArrayOfResponse();
                    spinnerArray4 = new String[amc_list.size()];
                    for (int i = 0; i < amc_list.size(); i++) {
                        mapData2.put(amc_list.get(i).getAMC(), amc_list.get(i).getAmcCode());
                        spinnerArray4[i] = amc_list.get(i).getAMC();
                    }
                    if (getActivity() != null) {
                        spinnerdemo4();
                    }
                }
            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                // A network failure closes the dialog and shows the shared connection failure
                // alert.
                Constant_Class.connectionfail_tiles(getActivity());
            }
        });
    }

    /**
     * Loads the schemes open for redemption under amc_code for Client_id. The headers come from
     * Constant_Class's builder with a fixed mode string.
     */
    private void getSchemetoRedeem() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = Constant_Class.getRetrofitHeader_UpdatedSchemeListForTransactNow(amc_code, "Reedem", Client_id);
        Call<GetNewSchemes_Response> listCall = retrofitInterface.getUpdatedSchemesforTransactNow();
        listCall.enqueue(new Callback<GetNewSchemes_Response>() {
            @Override
            public void onResponse(Call<GetNewSchemes_Response> call, Response<GetNewSchemes_Response> response) {
                pDialog.dismiss();
                try {
                    pDialog.dismiss();
                    // A null body throws inside this try and is only printed. An empty list
                    // changes nothing.
                    if (response.body().getArrayOfResponse().size() > 0) {

                        scheme_list = new ArrayList<>();
                        scheme_list.clear();
                        if (response.body().getArrayOfResponse().size() > 0) {
                            // Only the first item is tested: if its code or name is null, the
                            // reply counts as having no schemes and a toast says so.
                            if (response.body().getArrayOfResponse().get(0).getSchemeCode() != null && response.body().getArrayOfResponse().get(0).getSchemeName() != null) {
                                scheme_list = response.body().getArrayOfResponse();
                                spinnerArray2 = new String[scheme_list.size()];
                                for (int i = 0; i < scheme_list.size(); i++) {
                                    mapData1.put(scheme_list.get(i).getSchemeName(), scheme_list.get(i).getSchemeCode());
                                    spinnerArray2[i] = scheme_list.get(i).getSchemeName();
                                }
                                if (getActivity() != null) {
                                    Constant_Class.spinnerdemo2(getActivity(), scheme_spinner, spinnerArray2);
                                }
                            } else {
                                Toast.makeText(getContext(), "Schemes not available for Redemption.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GetNewSchemes_Response> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
            }
        });
    }


    /**
     * Loads the client's folios for scheme_code. The folio spinner is rebuilt only when the reply
     * has at least one entry.
     */
    private void GetFolioNumber() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = getRetrofitInterface_Header_Folio_number();

        Call<AssetsPojo> listCall = retrofitInterface.GetRedeemFolio();
        listCall.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                pDialog.dismiss();
                foliono_list = new ArrayList<>();
                foliono_list.clear();

                if (response.body() != null && response.body().getArrayOfResponse().size() > 0) {

                    foliono_list = response.body().getArrayOfResponse();
                    spinnerArray3 = new String[foliono_list.size()];
                    for (int i = 0; i < foliono_list.size(); i++) {
                        spinnerArray3[i] = foliono_list.get(i).getFolioNumber();
                    }
                    if (getActivity() != null) {
                        Constant_Class.spinnerdemo3(getActivity(), folio_spinner, spinnerArray3);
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
     * Loads the value and units of the chosen folio, using the client, folio and scheme headers.
     */
    private void GetAmount() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = getRetrofitInterface_Header_amounts();

        Call<AssetsPojo> listCall = retrofitInterface.GetRedeemAmount();
        listCall.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                pDialog.dismiss();
                amount_list = new ArrayList<>();
                amount_list.clear();

                // Only the first record is read. An empty list or null units there is treated as
                // nothing to redeem, and both available values become "0.00".
                if (!response.body().getArrayOfResponse().isEmpty() && response.body().getArrayOfResponse().get(0).getUnits() != null) {
                    amount_list = response.body().getArrayOfResponse();

                    /*Indian digit grouping, no decimals */
                    NumberFormat numberFormat = NumberFormat.getInstance(new Locale("en", "in"));
                    // With HALF_DOWN rounding and no fraction digits, a value of 250.5 shows as
                    // "250" and 250.6 as "251".
                    numberFormat.setRoundingMode(RoundingMode.HALF_DOWN);
                    numberFormat.setMinimumFractionDigits(0);
                    numberFormat.setMaximumFractionDigits(0);

                    // The raw strings are kept unformatted for Submit's comparisons and the XML.
                    // Only the labels show the formatted form.
                    available_amount = amount_list.get(0).getCurrentValue();
                    available_units = amount_list.get(0).getUnits();
                    double value = Double.parseDouble(amount_list.get(0).getCurrentValue());
                    double value1 = Double.parseDouble(amount_list.get(0).getUnits());
                    avail_amount.setText(numberFormat.format(value));
                    // Units are shown through String.valueOf(double), so "10" appears as "10.0".
                    avail_units.setText(String.valueOf(value1));
                } else {
                    available_amount = "0.00";
                    available_units = "0.00";
                    NumberFormat numberFormat = NumberFormat.getInstance(new Locale("en", "in"));
                    numberFormat.setRoundingMode(RoundingMode.HALF_DOWN);
                    numberFormat.setMinimumFractionDigits(0);
                    numberFormat.setMaximumFractionDigits(0);

                    // 0.0 formats as "0", while the units label is set to "00.00".
                    avail_amount.setText(numberFormat.format(0.0));
                    avail_units.setText("00.00");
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
     * Sends the redemption order behind a progress dialog. Submit must set XML_Amount,
     * Quantity_units and allredeem first, because the request builder reads them.
     */
    private void GetPurchase_buy_Api() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = getRetrofitInterface_Header_BUY_Redeem();

        Call<Purchase_Buy_POJO> listCall = retrofitInterface.GetPurchase_Buy();
        listCall.enqueue(new Callback<Purchase_Buy_POJO>() {
            @Override
            public void onResponse(Call<Purchase_Buy_POJO> call, Response<Purchase_Buy_POJO> response) {
                pDialog.dismiss();
                // A status string containing "true" brings a fixed success message. Any other
                // status shows the server's own message and turns Submit back on. Both alerts lead
                // back to Transact Now.
                if (response.body().getReturnStatus().contains("true")) {
                    Alert_Transaction("Payment Gateway URL Link has been emailed to your Client Registered Email id.");
                } else {
                    Submit.setEnabled(true);
                    String resp_msg = response.body().getMessage();
                    Alert_Transaction(resp_msg);
                }
            }

            @Override
            public void onFailure(Call<Purchase_Buy_POJO> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                // On a network failure the progress dialog is closed and a connection alert is
                // shown. Submit is re-enabled here.
                Submit.setEnabled(true);
                Constant_Class.connectionfail_tiles(getActivity());
            }
        });
    }

    /**
     * Builds the client for the order request. The XML fills in scheme_code, XML_Amount and
     * folio_number, and every other element is a fixed literal. The XML travels whole in the dsXml
     * header.
     */
    public RetrofitInterface getRetrofitInterface_Header_BUY_Redeem() {

        String scheme_xml = "<DocumentElement>" + "<Test> <SCHEMECODE>" + scheme_code + "</SCHEMECODE><CAMSCODE>M21</CAMSCODE><AMCCODE></AMCCODE><SIP>F</SIP><SIPMININVEST>500</SIPMININVEST><Frequency>Monthly</Frequency><MININVT></MININVT><MutualFund></MutualFund><InvestmentMode>Lumpsum</InvestmentMode><Amount>" + XML_Amount + "</Amount><SIPEndDate>01/01/1900</SIPEndDate><FolioNumber>" + folio_number + "</FolioNumber><SIPStartDate>01/01/1900</SIPStartDate><DivOption>0</DivOption><FundType>Debt</FundType><IsDivOption></IsDivOption><IsDivReinvest></IsDivReinvest></Test>" + "</DocumentElement>";
        final String dsxml = scheme_xml;
        final String clientbasicinfoid = Client_id;
        // The UCC code comes from the database by Client_id, taking the first row.
        final String ucccode = db.getDistributorUccCode(Client_id).get(0);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // The id, UCC code and XML are captured when this method runs, while allredeem and
        // Quantity_units are read from the fields when the request is sent.
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                Request request = original.newBuilder().addHeader("ClientBasicInfoId", clientbasicinfoid).addHeader("UccCode", ucccode).addHeader("UserType", "1").addHeader("CompanyId", "1").addHeader("dsXml", dsxml).addHeader("IsRedemption", "Y").addHeader("AllRedeem", allredeem).addHeader("Quantity", Quantity_units).addHeader("IsBuySell", "R").method(original.method(), original.body()).build();
                return chain.proceed(request);
            }
        });
        // The header interceptor is added before the logging one, so the logged request already
        // carries these headers. Both timeouts are five minutes.
        OkHttpClient client = httpClient.connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).addInterceptor(Constant_Class.getHttpLoggingInterceptor()).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.fundhouse.example/").addConverterFactory(GsonConverterFactory.create()).client(client).build();
        return retrofit.create(RetrofitInterface.class);
    }

    /**
     * Opens the redemption web view with url as its extra and turns off the transition animation.
     */
    private void moveToNewActivity() {
        Submit.setEnabled(true);
        Intent intent = new Intent(getActivity(), Redeem_trans_Webview.class);
        intent.putExtra("url", url);
        startActivity(intent);
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * Client for the AMC list call, adding only ClientBasicInfoId. The value is read from
     * Client_id when the request goes out.
     */
    public RetrofitInterface getRetrofitInterface_Header_AMC() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                Request request = original.newBuilder().addHeader("ClientBasicInfoId", Client_id).method(original.method(), original.body()).build();
                return chain.proceed(request);
            }
        });
        OkHttpClient client = httpClient.connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).addInterceptor(Constant_Class.getHttpLoggingInterceptor()).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.fundhouse.example/").addConverterFactory(GsonConverterFactory.create()).client(client).build();
        return retrofit.create(RetrofitInterface.class);
    }

    /**
     * Client that sends both the client id and amc_code as headers. Both values are read when the
     * request is sent.
     */
    public RetrofitInterface getRetrofitInterface_Header_Schemes() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                Request request = original.newBuilder().addHeader("ClientBasicInfoId", Client_id).addHeader("AmcCode", amc_code).method(original.method(), original.body()).build();
                return chain.proceed(request);
            }
        });
        OkHttpClient client = httpClient.connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).addInterceptor(Constant_Class.getHttpLoggingInterceptor()).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.fundhouse.example/").addConverterFactory(GsonConverterFactory.create()).client(client).build();
        return retrofit.create(RetrofitInterface.class);
    }

    /**
     * Client for the folio call, sending the client id and scheme_code.
     */
    public RetrofitInterface getRetrofitInterface_Header_Folio_number() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                Request request = original.newBuilder().addHeader("ClientBasicInfoId", Client_id).addHeader("SchemeCode", scheme_code).method(original.method(), original.body()).build();
                return chain.proceed(request);
            }
        });
        OkHttpClient client = httpClient.connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).addInterceptor(Constant_Class.getHttpLoggingInterceptor()).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.fundhouse.example/").addConverterFactory(GsonConverterFactory.create()).client(client).build();
        return retrofit.create(RetrofitInterface.class);
    }

    /**
     * Client for the holding amount call, sending client id, folio number and scheme code.
     */
    public RetrofitInterface getRetrofitInterface_Header_amounts() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                Request request = original.newBuilder().addHeader("ClientBasicInfoId", Client_id).addHeader("FolioNumber", folio_number).addHeader("SchemeCode", scheme_code).method(original.method(), original.body()).build();
                return chain.proceed(request);
            }
        });
        OkHttpClient client = httpClient.connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).addInterceptor(Constant_Class.getHttpLoggingInterceptor()).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.fundhouse.example/").addConverterFactory(GsonConverterFactory.create()).client(client).build();
        return retrofit.create(RetrofitInterface.class);
    }

    /**
     * Builds the AMC spinner from spinnerArray4. Position 0 is disabled and grey in the dropdown,
     * and every other row is dark blue.
     */
    public void spinnerdemo4() {
        ArrayAdapter<String> spinnerArrayAdapter4 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_amc, spinnerArray4) {

            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.parseColor("#1d3c71"));
                }
                return view;
            }
        };
        spinnerArrayAdapter4.setDropDownViewResource(R.layout.spinner_item_amc);
        amc_spinner.setAdapter(spinnerArrayAdapter4);
    }

    /**
     * Shows a message dialog that cannot be cancelled. Its OK button puts Transact Now in place of
     * this screen, adds the change to the back stack and sets the action bar title.
     */
    private android.app.AlertDialog Alert_Transaction(String message) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setMessage(message).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Transact_now_distributor fragmenty = new Transact_now_distributor();
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main_frame, fragmenty);
                ft.addToBackStack(null);
                ft.commit();
                ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                if (actionBar != null) {
                    actionBar.setTitle("Transact Now");
                }
            }
        });
        android.app.AlertDialog alert = builder.create();
        return builder.show();
    }
}
