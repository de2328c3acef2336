/*
 * Runs a form on which a distributor places a switch order for a client, moving a holding from a
 * source scheme to a target scheme. The choices cascade: picking a client fetches AMCs, an AMC
 * fetches source schemes, a scheme fetches folio numbers, a folio fetches target schemes, and a
 * target scheme fetches the value and units held. Each step first resets every field and spinner
 * below it to its prompt entry. The flags AMCFlag and FolioFlag decide which spinner callbacks may
 * start a request. Submit validates the form, checks the entered quantity against the fetched
 * holding, sends the order and shows the server's reply.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.ArrayOfResponse;
import com.drameren.kvcfin.kvcfinancial.AssetsPojo;
import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.DatabaseHandler;
import com.drameren.kvcfin.kvcfinancial.GetNewSchemes_Response;
import com.drameren.kvcfin.kvcfinancial.Purchase_Buy_POJO;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.RetrofitInterface;
import com.drameren.kvcfin.kvcfinancial.Switch_trans_Webview;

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

public class Transaction_Switch_distributor extends Fragment {

    /**
     * Client_search suggests names loaded from the local database. target_scheme_search suggests
     * the target schemes that GetTargetScheme fetches for the chosen folio.
     */
    AutoCompleteTextView Client_search, target_scheme_search;
    /**
     * avail_amount and avail_units show the holding returned by GetAmount and go back to "0.00"
     * whenever an earlier choice changes. Edittext_title labels the quantity box for the chosen
     * mode.
     */
    TextView avail_amount, avail_units, Edittext_title;
    Spinner spinner_scheme, folio_spinner, amc_spinner;
    CheckBox checkbox;
    RadioGroup Redeem_by_radio;
    Button Submit, Reset;
    EditText Entered_Amounts;
    RetrofitInterface retrofitInterface;
    /**
     * These fields hold the current selection, and the header interceptors read them when each
     * request is sent. allunits, switch_units and OrderVal are written by Submit just before
     * GetPurchase_buy_Api. available_amount and available_units keep GetAmount's raw strings for
     * the limit check.
     */
    String alert_msg, Client_id, amc_name = "", amc_code = "", allunits,
            switch_units, OrderVal, folio_number = "", available_amount, available_units;
    String url;
    DatabaseHandler db;
    /**
     * Each list is replaced as a whole by a server response. In the lists seeded here, index 0 is
     * a prompt entry.
     */
    List<ArrayOfResponse> amc_list, foliono_list, amount_list;
    /**
     * spinnerArray3 is shared by the scheme spinner and the folio spinner, so whichever was filled
     * last overwrites it. spinnerArray4 backs the AMC spinner.
     */
    String[] spinnerArray2, spinnerArray3, spinnerArray4;
    String Client_name = "", Client_Ucc = "";
    /**
     * Maps each AMC display name to its AMC code, in insertion order. Nothing in this class clears
     * it, so entries build up across GetAMC calls, and a repeated name keeps the code put last.
     */
    LinkedHashMap<String, String> mapData1 = new LinkedHashMap<>();
    String scheme_name = "", scheme_code = "";
    String target_scheme_name = "", target_scheme_code = "";
    RelativeLayout dividend_relative;
    String dividend_name = "";
    /**
     * Submit sends an order only while this is 0. Any other value shows the terms alert instead.
     */
    int Checkflag = 1; // 0 - Check, 1 - Uncheck
    /**
     * Stays "not_check" until a radio button is chosen, and Submit reports that state as a missing
     * choice.
     */
    String Flag = "not_check"; // Units , Amount, All
    /**
     * AMCFlag becomes true only once a client is picked, and FolioFlag only once a source scheme
     * is picked. These gate the AMC and folio spinner listeners. The compare flags are recomputed
     * by Submit's match loops.
     */
    Boolean client_name_compare_flag = false, taget_scheme_compare_flag = false,
            scheme_compare_flag = false, AMCFlag = false, FolioFlag = false, DividendFlag = false;
    /**
     * Three parallel lists from the database: one index ties together a client's name, id and UCC
     * code. The client pick handler depends on this alignment.
     */
    List<String> client_name_list = new ArrayList<>();
    List<String> client_id_list = new ArrayList<>();
    List<String> client_ucc_code_list = new ArrayList<>();
    /**
     * Parallel name and code lists for the source schemes, with "Scheme Name" and "0" always at
     * index 0.
     */
    ArrayList<String> scheme_name_list = new ArrayList<>();
    ArrayList<String> scheme_code_list = new ArrayList<>();
    /**
     * Parallel name and code lists for the target schemes. The autocomplete adapters are built
     * over the name list itself, so clearing it in place also empties their data.
     */
    ArrayList<String> target_scheme_name_list = new ArrayList<>();
    ArrayList<String> target_scheme_code_list = new ArrayList<>();
    List<String> scheme_dividend_list;
    /**
     * Sent with the order as the IsDivOptionTOScheme and IsDivReinvestTOScheme headers. They are
     * set from the target scheme's name when it is picked, or by GetSchemeOption.
     */
    String isDivoption = "",isDivFlag= "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The handler is created before the views because the client lists below are loaded from
        // it.
        db = new DatabaseHandler(getActivity());
        final View view = inflater.inflate(R.layout.transaction_switch_distributor, container, false);

        Client_search = view.findViewById(R.id.txt_search_client);
        folio_spinner = view.findViewById(R.id.spinner3);
        amc_spinner = view.findViewById(R.id.spinner4);
        avail_amount = view.findViewById(R.id.textView66);
        avail_units = view.findViewById(R.id.textView69);
        spinner_scheme = view.findViewById(R.id.spinner_scheme);
        target_scheme_search = view.findViewById(R.id.autoCompleteTextView1);
        dividend_relative = view.findViewById(R.id.dividend_relative);
        checkbox = view.findViewById(R.id.checkBox);
        Entered_Amounts = view.findViewById(R.id.editText10);
        Edittext_title = view.findViewById(R.id.textView46);
        Redeem_by_radio = view.findViewById(R.id.rg);
        Submit = view.findViewById(R.id.button2);
        Reset = view.findViewById(R.id.button3);

        Client_search.setThreshold(1);
        target_scheme_search.setThreshold(1);

        // Clearing happens before each list is replaced by a fresh list from the database. The
        // three must come back in the same order to stay aligned.
        client_name_list.clear();
        client_id_list.clear();
        client_ucc_code_list.clear();
        client_name_list = db.getDistributorClientName();
        client_id_list = db.getDistributorClientID();
        client_ucc_code_list = db.GetDistributorClientUccCode();

        // The adapter needs a Context, so binding is skipped while the fragment is detached.
        if (getActivity() != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.row_client_distributor, R.id.lbl_name6, client_name_list);
            Client_search.setThreshold(1);//will start working from first character
            Client_search.setAdapter(adapter);//setting the adapter data into the AutoCompleteTextView
        }

        // Seeds the AMC spinner with one "Select AMC" entry coded "0" until GetAMC returns.
        // spinnerdemo4 greys out position 0 and disables it.
        amc_list = new ArrayList<>();
        amc_list.clear();

        ArrayOfResponse arrayOfResponse = new ArrayOfResponse();
        arrayOfResponse.setAMC("Select AMC");
        arrayOfResponse.setAmcCode("0");
        amc_list.add(arrayOfResponse);

        // Names go both into the spinner array and into mapData1, so the AMC listener can look up
        // the code from the selected text.
        spinnerArray4 = new String[amc_list.size()];
        for (int i = 0; i < amc_list.size(); i++) {
            mapData1.put(amc_list.get(i).getAMC(), amc_list.get(i).getAmcCode());

            spinnerArray4[i] = amc_list.get(i).getAMC();
        }

        if(getActivity() != null){
            spinnerdemo4();
        }

        // The folio spinner starts with only "New FolioNumber", which the folio listener ignores.
        foliono_list = new ArrayList<>();
        foliono_list.clear();

        ArrayOfResponse arrayOfResponse2 = new ArrayOfResponse();
        arrayOfResponse2.setFolioNumber("New FolioNumber");
        foliono_list.add(arrayOfResponse2);

        spinnerArray3 = new String[foliono_list.size()];
        // The spinner is rebound on every pass. With one entry, that happens once.
        for (int i = 0; i < foliono_list.size(); i++) {
            spinnerArray3[i] = foliono_list.get(i).getFolioNumber();
            if(getActivity() != null) {
                Constant_Class.spinnerdemo3(getActivity(), folio_spinner, spinnerArray3);
            }
        }


        avail_amount.setText("0.00");
        avail_units.setText("0.00");

        // Picking a client resets every later choice, then fetches that client's AMCs.
        Client_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Setting AMCFlag lets the AMC spinner listener fetch schemes. Clearing FolioFlag
                // stops a folio reset from requesting target schemes until a scheme is picked
                // again.
                AMCFlag = true;
                DividendFlag = false;
                FolioFlag = false;

                Client_name = (String) adapterView.getItemAtPosition(i);
                // The index of the picked name in client_name_list selects the id and UCC code
                // from the parallel lists at the same position.
                int index = Constant_Class.indexOfSameItem(client_name_list, Client_name);
                Client_id = client_id_list.get(index);
                Client_Ucc = client_ucc_code_list.get(index);
                Client_search.setText(Client_name);

                // Hides the soft keyboard once a suggestion is taken.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(Client_search.getWindowToken(), 0);

                // Puts the scheme spinner back to its prompt entry alone. If its listener runs for
                // that entry, it sees "Scheme Name" and skips GetFoliono.
                scheme_name_list.clear();
                scheme_code_list.clear();

                scheme_name_list.add("Scheme Name");
                scheme_code_list.add("0");

                spinnerArray3 = new String[scheme_name_list.size()];
                for (int f = 0; f < scheme_name_list.size(); f++) {
                    spinnerArray3[f] = scheme_name_list.get(f);
                    if(getActivity() != null) {
                        Constant_Class.spinnerdemo3(getActivity(), spinner_scheme, spinnerArray3);
                    }
                }

                // Puts the folio spinner back to "New FolioNumber" alone.
                foliono_list = new ArrayList<>();
                foliono_list.clear();

                ArrayOfResponse arrayOfResponse3 = new ArrayOfResponse();
                arrayOfResponse3.setFolioNumber("New FolioNumber");
                foliono_list.add(arrayOfResponse3);

                spinnerArray3 = new String[foliono_list.size()];
                for (int g = 0; g < foliono_list.size(); g++) {
                    spinnerArray3[g] = foliono_list.get(g).getFolioNumber();
                    if(getActivity() != null) {
                        Constant_Class.spinnerdemo3(getActivity(), folio_spinner, spinnerArray3);
                    }
                }

                // Empties the target suggestions and the typed target text, so a target from the
                // previous client cannot pass Submit's checks.
                target_scheme_name_list.clear();
                target_scheme_code_list.clear();

                ArrayAdapter<String> adapter1 = new ArrayAdapter<>(getActivity(), R.layout.row_target_distributor,
                        R.id.lbl_name3, target_scheme_name_list);
                target_scheme_search.setThreshold(1);
                target_scheme_search.setAdapter(adapter1);
                target_scheme_search.setText("");

                avail_amount.setText("0.00");
                avail_units.setText("0.00");

                // Only a real client whose UCC code is not "0" goes on to GetAMC.
                if (!Client_name.equals("Select Client Name")) {

                    if(!Client_Ucc.equals("0")){
                        GetAMC();
                    } else {

                        // A client with no UCC code gets a dialog that cannot be cancelled. DONE
                        // clears the search text, id and UCC code, so Submit later fails the
                        // client check until another client is picked.
                        AlertDialog.Builder mbuilder = new AlertDialog.Builder(getContext());
                        mbuilder.setCancelable(false);
                        mbuilder.setMessage("Client Ucc Code not generated.\nPlease select another client for transaction.");

                        mbuilder.setPositiveButton("DONE", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Client_search.setText("");
                                Client_id = "";
                                Client_Ucc = "";

                                dialog.dismiss();
                            }
                        });

                        mbuilder.setTitle("Message");
                        AlertDialog dialog = mbuilder.create();
                        dialog.show();
                    }
                }
            }

        });

        // Picking a source scheme resets the target choice and the holding display, then fetches
        // folios.
        spinner_scheme.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {

                // FolioFlag lets the folio listener request target schemes once GetFoliono refills
                // the folio spinner.
                FolioFlag = true; //scheme
                DividendFlag = false; //scheme

                scheme_name = (String) parent.getItemAtPosition(position);
                // The code comes from the same index in the parallel list. For example, names
                // ["Scheme Name","X"] with codes ["0","C1"]: picking X gives index 1 and code
                // "C1".
                int index = scheme_name_list.indexOf(scheme_name);
                scheme_code = scheme_code_list.get(index);

                target_scheme_name_list.clear();
                target_scheme_code_list.clear();

                ArrayAdapter<String> adapter1 = new ArrayAdapter<>(getActivity(), R.layout.row_target_distributor,
                        R.id.lbl_name3, target_scheme_name_list);
                target_scheme_search.setThreshold(1);
                target_scheme_search.setAdapter(adapter1);
                target_scheme_search.setText("");

                avail_amount.setText("0.00");
                avail_units.setText("0.00");

                // The prompt entry does not start a folio request.
                if (!scheme_name.contains("Scheme Name")) {
                    GetFoliono();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Picking a target scheme sets the dividend header values from its name, then refreshes
        // the holding.
        target_scheme_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DividendFlag = true; //target

                FolioFlag = false; //target
                target_scheme_name = (String) parent.getItemAtPosition(position);
                // Same parallel-list lookup as for source schemes, over the target lists.
                int index = target_scheme_name_list.indexOf(target_scheme_name);
                target_scheme_code = target_scheme_code_list.get(index);
                target_scheme_search.setText(target_scheme_name);

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(target_scheme_search.getWindowToken(), 0);

                // The branches are tested in order, so a name containing both phrases counts as
                // payout. Payout gives option "2" and flag "B". Reinvestment gives "1" and "B".
                // Any other name gives "1" and an empty flag.
                if (target_scheme_name.contains("DIVIDEND PAYOUT")){
                    isDivoption = "2";
                    isDivFlag = "B";
                    Log.e("IsDivOption",isDivoption);
                    Log.e("IsDivReinvest",isDivFlag);

                } else if(target_scheme_name.contains("DIVIDEND REINVESTMENT")) {
                    isDivoption = "1";
                    isDivFlag = "B";
                    Log.e("IsDivOption",isDivoption);
                    Log.e("IsDivReinvest",isDivFlag);

                } else{
                    isDivoption = "1";
                    isDivFlag = "";
                    Log.e("IsDivOption",isDivoption);
                    Log.e("IsDivReinvest",isDivFlag);
                }

                // GetAmount sends the source scheme code and folio, not the target. The holding
                // shown is therefore what can be switched out, refreshed only once a target is
                // picked.
                GetAmount();
            }
        });

        // Picking an AMC resets schemes, folios, target and holding, then fetches that AMC's
        // schemes for the client.
        amc_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {

                DividendFlag = false; //amc
                FolioFlag = false; //amc

                // The code is looked up by display text in mapData1. The seeded "Select AMC" entry
                // maps to "0".
                amc_name = amc_spinner.getSelectedItem().toString();
                amc_code = mapData1.get(amc_name);
                scheme_name_list.clear();
                scheme_code_list.clear();

                scheme_name_list.add("Scheme Name");
                scheme_code_list.add("0");

                spinnerArray3 = new String[scheme_name_list.size()];
                for (int f = 0; f < scheme_name_list.size(); f++) {
                    spinnerArray3[f] = scheme_name_list.get(f);
                    if(getActivity() != null) {
                        Constant_Class.spinnerdemo3(getActivity(), spinner_scheme, spinnerArray3);
                    }
                }

                foliono_list = new ArrayList<>();
                foliono_list.clear();

                ArrayOfResponse arrayOfResponse3 = new ArrayOfResponse();
                arrayOfResponse3.setFolioNumber("New FolioNumber");
                foliono_list.add(arrayOfResponse3);

                spinnerArray3 = new String[foliono_list.size()];
                for (int g = 0; g < foliono_list.size(); g++) {
                    spinnerArray3[g] = foliono_list.get(g).getFolioNumber();
                    if(getActivity() != null) {
                        Constant_Class.spinnerdemo3(getActivity(), folio_spinner, spinnerArray3);
                    }
                }

                target_scheme_name_list.clear();
                target_scheme_code_list.clear();

                ArrayAdapter<String> adapter1 = new ArrayAdapter<>(getActivity(), R.layout.row_target_distributor,
                        R.id.lbl_name3, target_scheme_name_list);
                target_scheme_search.setThreshold(1);
                target_scheme_search.setAdapter(adapter1);
                target_scheme_search.setText("");

                avail_amount.setText("0.00");
                avail_units.setText("0.00");

                // AMCFlag is false until a client is picked, so a selection callback raised while
                // the fragment is being set up does not start a request.
                if (AMCFlag && !amc_name.contains(" Select AMC ")) {
                    GetHoldingReportApi();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // folio_number is updated on every selection because several request headers read it.
        folio_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                DividendFlag = false; //folio
                folio_number = folio_spinner.getSelectedItem().toString();

                // Target schemes are requested only for a real folio, and only after a scheme pick
                // has set FolioFlag.
                if (FolioFlag && !folio_number.equals("New FolioNumber")) {
                    GetTargetScheme();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Checkflag follows the checkbox after each click: 0 when ticked, 1 when not.
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (checkbox.isChecked())
                {
                    Checkflag = 0; //Check
                } else {
                    Checkflag = 1; //Uncheck
                }
            }
        });

        // Sets Flag for Submit. "All" hides the quantity box because the whole displayed unit
        // count is used instead.
        Redeem_by_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {

                    case R.id.radioButton: //Units
                        Edittext_title.setVisibility(View.VISIBLE);
                        Entered_Amounts.setVisibility(View.VISIBLE);
                        Flag = "Units";
                        Edittext_title.setText("Units");
                        Entered_Amounts.setHint("Enter the units");
                        break;

                    case R.id.radioButton2: //Amount
                        Edittext_title.setVisibility(View.VISIBLE);
                        Entered_Amounts.setVisibility(View.VISIBLE);
                        Flag = "Amount";
                        Edittext_title.setText("Amount");
                        Entered_Amounts.setHint("Enter the amount");
                        break;

                    case R.id.radioButton3: //All
                        Edittext_title.setVisibility(View.GONE);
                        Entered_Amounts.setVisibility(View.GONE);
                        Flag = "All";
                        break;
                }
            }
        });

        // Reset swaps in a new instance of this fragment, which drops every selection. The back
        // stack entry lets Back return to the screen before.
        Reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new Transaction_Switch_distributor();
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main_frame, fragment);
                ft.addToBackStack(null);
                ft.commit();

                // Casting here assumes the host activity is MainActivity_distributor.
                ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                if (actionBar != null)
                    actionBar.setTitle("Switch");
            }
        });

        // Checks run in the order written, and the first one that fails shows its alert and stops.
        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the stored client name and the text now in the box must be non-empty, since
                // the box can be edited after a pick.
                if (Client_name == "" || Client_name.length() == 0) {
                    Constant_Class.Client_Alert(getActivity());
                } else if (Client_search.getText().toString() == "" || Client_search.length() == 0) {
                    Constant_Class.Client_Alert(getActivity());
                } else if (amc_name.contains("Select AMC")) {
                    Constant_Class.AMC_Alert(getActivity());
                } else if (scheme_name == "" || scheme_name.length() == 0) {
                    Constant_Class.Alert_Scheme(getActivity());
                } else if (scheme_name.contains("Scheme Name")) {
                    Constant_Class.Alert_Scheme(getActivity());
                } else if (target_scheme_name == "" || target_scheme_name.length() == 0) {
                    Constant_Class.Alert_Target_Scheme(getActivity());
                } else if (target_scheme_search.getText().toString() == "" || target_scheme_search.length() == 0) {
                    Constant_Class.Alert_Target_Scheme(getActivity());
                } else if (Flag.contains("not_check")) {

                    if (Checkflag == 1) {
                        Constant_Class.Redeem_uncheck(getActivity());
                    } else {
                        Constant_Class.Switch_uncheck(getActivity());
                    }

                } else if (Checkflag == 0) {

                    // The flag ends false as soon as an entry equals the typed text, and true when
                    // no entry matches. For list ["A","B"] and text "B": i=0 sets true, i=1 sets
                    // false and breaks. An empty list leaves the flag from the previous Submit.
                    for (int i = 0; i < client_name_list.size(); i++) {
                        if (Client_search.getText().toString().equals(client_name_list.get(i))) {
                            client_name_compare_flag = false;
                            break;
                        } else {
                            client_name_compare_flag = true;
                        }
                    }

                    if (!client_name_compare_flag) {
                        // The source scheme is fixed by the spinner, so it is not matched against
                        // a list here.
                        scheme_compare_flag = false;
                        if (!scheme_compare_flag) {
                            // Same matching as the client loop, against the target scheme
                            // suggestions.
                            for (int i = 0; i < target_scheme_name_list.size(); i++) {
                                if (target_scheme_search.getText().toString().equals(target_scheme_name_list.get(i))) {
                                    taget_scheme_compare_flag = false;
                                    break;
                                } else {
                                    taget_scheme_compare_flag = true;
                                }
                            }
                            if (!taget_scheme_compare_flag) {
                                // Units mode: the entered units must not exceed available_units.
                                // For example, "5" against "10.25" sends SwitchUnits "5", AllUnits
                                // "N" and an empty OrderVal. "12" against the same holding shows
                                // "Please Enter Proper units".
                                if (Flag.contains("Units")) {
                                    if (Entered_Amounts.getText().toString() == "" || Entered_Amounts.getText().length() == 0) {
                                        Entered_Amounts.setError("Please Enter units");
                                    } else {
                                        Entered_Amounts.setError(null);
                                        if (Constant_Class.parseOrNaN(Entered_Amounts.getText().toString()) <= Constant_Class.parseOrNaN(available_units)) {
                                            Entered_Amounts.setError(null);
                                            switch_units = Entered_Amounts.getText().toString();
                                            allunits = "N";
                                            OrderVal = "";
                                            GetPurchase_buy_Api();

                                        } else {
                                            Entered_Amounts.setError("Please Enter Proper units");
                                        }
                                    }

                                } else if (Flag.contains("Amount")) {

                                    if (Entered_Amounts.getText().toString() == "" || Entered_Amounts.getText().length() == 0) {
                                        Entered_Amounts.setError("Please Enter Amount");
                                    } else {
                                        Entered_Amounts.setError(null);
                                        if (Constant_Class.parseOrNaN(Entered_Amounts.getText().toString()) <= Constant_Class.parseOrNaN(available_amount)) {
                                            Entered_Amounts.setError(null);
                                            OrderVal = Entered_Amounts.getText().toString();
                                            switch_units = "";
                                            allunits = "N";
                                            GetPurchase_buy_Api();
                                        } else {
                                            Entered_Amounts.setError("Please Enter proper Amount");
                                        }
                                    }
                                } else if (Flag.contains("All")) {
                                    switch_units = avail_units.getText().toString();
                                    OrderVal = "";
                                    allunits = "Y";
                                    GetPurchase_buy_Api();
                                }
                            } else {
                                if (taget_scheme_compare_flag) {
                                    Constant_Class.Alert_Target_scheme_match(getActivity());
                                }
                            }
                        } else {
                            if (scheme_compare_flag) {
                                Constant_Class.Alert_Scheme_match(getActivity());
                            }
                        }
                    } else {
                        if (client_name_compare_flag) {
                            Constant_Class.Alert_Client_match(getActivity());
                        }
                    }
                } else {

                    // With the terms box unticked, no order is sent.
                    Constant_Class.Terms_conditions(getActivity());

                }
            }
        });

        // On key-up, the Back key replaces this screen with Transact_now_distributor without a
        // back stack entry. Returning true consumes the event. The same handler is set on the
        // target box, the quantity box and the root view, so Back behaves alike whichever has
        // focus.
        Client_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, new Transact_now_distributor()).commit();
                    ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                    if (actionBar != null)
                        actionBar.setTitle("Transact Now");
                    return true;
                }
                return false;
            }
        });

        target_scheme_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, new Transact_now_distributor()).commit();
                    ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                    if (actionBar != null)
                        actionBar.setTitle("Transact Now");
                    return true;
                }
                return false;
            }
        });

        Entered_Amounts.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, new Transact_now_distributor()).commit();
                    ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                    if (actionBar != null)
                        actionBar.setTitle("Transact Now");
                    return true;
                }
                return false;
            }
        });

        // The root view is made focusable and focused so it receives the Back key when no input
        // box has focus.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, new Transact_now_distributor()).commit();
                    ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                    if (actionBar != null)
                        actionBar.setTitle("Transact Now");
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    /**
     * Shows a progress dialog that cannot be cancelled, then fetches the client's AMCs with a
     * ClientBasicInfoId header. A non-empty result replaces amc_list and rebinds the AMC spinner.
     * An empty result leaves the spinner as it was.
     */
    private void GetAMC() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = getRetrofitInterface_Header_AMC();

        retrofitInterface.GetRedeemAMC().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                pDialog.dismiss();

                // amc_list starts empty before the response is read.
                amc_list = new ArrayList<>();
                amc_list.clear();

                // spinnerdemo4 disables position 0, so the first server entry can never be picked
                // from the drop-down.
                if (response.body().getArrayOfResponse().size() > 0) {

                    amc_list = response.body().getArrayOfResponse();

                    spinnerArray4 = new String[amc_list.size()];
                    for (int i = 0; i < amc_list.size(); i++) {
                        // Server entries are added to mapData1 next to the seeded "Select AMC"
                        // entry.
                        mapData1.put(amc_list.get(i).getAMC(), amc_list.get(i).getAmcCode());

                        spinnerArray4[i] = amc_list.get(i).getAMC();
                    }
                    if(getActivity() != null){
                        spinnerdemo4();
                    }
                }
            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                t.printStackTrace();
                // On failure, the dialog is dismissed and a generic connection alert is shown.
                pDialog.dismiss();
                Constant_Class.connectionfail_tiles(getActivity());
            }
        });
    }

    /**
     * Fetches the source schemes the client holds with the chosen AMC, then rebuilds the scheme
     * lists with "Scheme Name" first.
     */
    private void GetHoldingReportApi() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = getRetrofitInterface_Header_ALL_Schemes();

        retrofitInterface.GetSwitchSchemes().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {

                // The lists are rebuilt even when the response carries no schemes, so only the
                // prompt entry remains.
                scheme_name_list.clear();
                scheme_code_list.clear();

                pDialog.dismiss();


                scheme_name_list.add("Scheme Name");
                scheme_code_list.add("0");

                List<ArrayOfResponse> arrayOfResponses = response.body() != null ? response.body().getArrayOfResponse() : null;

                // A body that is null or empty, or whose first item's message contains "No Record
                // Found", counts as no schemes. The spinner is then not rebound and keeps its
                // earlier single prompt entry.
                if (arrayOfResponses != null && !arrayOfResponses.isEmpty()
                        && !arrayOfResponses.get(0).getMessage().contains("No Record Found")) {

                    for (int i = 0; i < response.body().getArrayOfResponse().size(); i++) {

                        scheme_name_list.add(response.body().getArrayOfResponse().get(i).getSchemeName());
                        scheme_code_list.add(response.body().getArrayOfResponse().get(i).getSchemeCode());
                    }

                    // During early passes the array still holds nulls beyond index f. The final
                    // pass binds the spinner with every entry filled.
                    spinnerArray3 = new String[scheme_name_list.size()];
                    for (int f = 0; f < scheme_name_list.size(); f++) {
                        spinnerArray3[f] = scheme_name_list.get(f);
                        if(getActivity() != null) {
                            Constant_Class.spinnerdemo3(getActivity(), spinner_scheme, spinnerArray3);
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
     * Fetches folio numbers for the client, AMC and source scheme. A non-empty result replaces the
     * spinner's "New FolioNumber" entry with the server list.
     */
    private void GetFoliono() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = getRetrofitInterface_Header_Folio_number();

        retrofitInterface.GetSwitchFolioNumber().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                pDialog.dismiss();

                foliono_list = new ArrayList<>();
                foliono_list.clear();
                // An empty result leaves the folio spinner unchanged.
                if (response.body().getArrayOfResponse().size() > 0) {

                    foliono_list = response.body().getArrayOfResponse();

                    spinnerArray3 = new String[foliono_list.size()];
                    for (int i = 0; i < foliono_list.size(); i++) {

                        spinnerArray3[i] = foliono_list.get(i).getFolioNumber();
                        if(getActivity() != null) {
                            // Once the spinner holds real folios, any folio the listener reports
                            // as selected starts GetTargetScheme, because the scheme pick set
                            // FolioFlag.
                            Constant_Class.spinnerdemo3(getActivity(), folio_spinner, spinnerArray3);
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
     * Fetches the target schemes offered to this client for the chosen AMC in "Switch" mode. The
     * request is built by Constant_Class from amc_code, "Switch" and Client_id, so the folio is
     * not sent.
     */
    public void GetTargetScheme() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = Constant_Class.getRetrofitHeader_UpdatedSchemeListForTransactNow(amc_code, "Switch", Client_id);

        retrofitInterface.getUpdatedSchemesforTransactNow().enqueue(new Callback<GetNewSchemes_Response>() {
            @Override
            public void onResponse(Call<GetNewSchemes_Response> call, Response<GetNewSchemes_Response> response) {
                pDialog.dismiss();

                // Any exception while the response is read, including a null body, is caught and
                // shown as a connection alert.
                try {
                    target_scheme_name_list.clear();
                    target_scheme_code_list.clear();

                    // Target schemes are added in response order, keeping names and codes at
                    // matching indexes.
                    if (response.body().getArrayOfResponse().size() > 0) {
                        for (int i = 0; i < response.body().getArrayOfResponse().size(); i++) {
                            target_scheme_name_list.add(response.body().getArrayOfResponse().get(i).getSchemeName());
                            target_scheme_code_list.add(response.body().getArrayOfResponse().get(i).getSchemeCode());
                        }

                        // The adapter is rebound only while the fragment is attached.
                        if (getActivity() != null) {
                            ArrayAdapter<String> adapter1 = new ArrayAdapter<>(getActivity(), R.layout.row_target_distributor,
                                    R.id.lbl_name3, target_scheme_name_list);
                            target_scheme_search.setThreshold(1);
                            target_scheme_search.setAdapter(adapter1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Constant_Class.connectionfail_tiles(getActivity());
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
     * Fetches dividend options for the chosen AMC and target scheme, then sets isDivoption and
     * isDivFlag from the flag on the response's second item. At least two items are needed;
     * otherwise both values stay as they were.
     */
    private void GetSchemeOption() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Dividend_option(amc_code, target_scheme_code);
        retrofitInterface.GetSchemeDividend().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
               scheme_dividend_list = new ArrayList<>();
                scheme_dividend_list.clear();

                pDialog.dismiss();

                try {
                    if (response.body().getArrayOfResponse().size() > 1) {
                        // Flag "B" gives option "" and flag "B", with the prompt plus two dividend
                        // choices in the list.
                        if (response.body().getArrayOfResponse().get(1).getDividendOptionFlag().equals("B")) {

                            isDivFlag = "B";
                            isDivoption = "";
                            // dividend_relative is hidden in every branch, the exception path
                            // included.
                            dividend_relative.setVisibility(View.GONE);

                            scheme_dividend_list.add(0, "--- Select Div Option ---");
                            scheme_dividend_list.add(1, "Dividend Re-Investment");
                            scheme_dividend_list.add(2, "Dividend Payout");
                        } else if (response.body().getArrayOfResponse().get(1).getDividendOptionFlag().equals("N")) {

                            isDivoption = "1";
                            isDivFlag = "N";
                            dividend_relative.setVisibility(View.GONE);

                            scheme_dividend_list.add(0, "--- Select Div Option ---");
                            scheme_dividend_list.add(1, "Dividend Re-Investment");
                            scheme_dividend_list.add(2, "Dividend Payout");
                        } else if (response.body().getArrayOfResponse().get(1).getDividendOptionFlag().equals("Z")) {

                            isDivoption = "0";
                            isDivFlag = "Z";
                            dividend_relative.setVisibility(View.GONE);

                            scheme_dividend_list.add(0, "--- Select Div Option ---");
                            scheme_dividend_list.add(1, "Dividend Re-Investment");
                        } else if (response.body().getArrayOfResponse().get(1).getDividendOptionFlag().equals("Y")) {

                            isDivoption = "1";
                            isDivFlag = "Y";
                            dividend_relative.setVisibility(View.GONE);

                            scheme_dividend_list.add(0, "--- Select Div Option ---");
                        } else {
                            isDivoption = "1";
                            isDivFlag = "";
                            dividend_relative.setVisibility(View.GONE);

                            scheme_dividend_list.add(0, "--- Select Div Option ---");
                        }
                    }
                } catch (Exception e) {
                    isDivoption = "1";
                    isDivFlag = "";
                    dividend_relative.setVisibility(View.GONE);

                    scheme_dividend_list.add(0, "--- Select Div Option ---");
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
     * Fetches the current value and units for the client, folio and source scheme, and stores both
     * the raw strings and a display form.
     */
    private void GetAmount() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        retrofitInterface = getRetrofitInterface_Header_amounts();
        retrofitInterface.GetRedeemAmount().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                amount_list = new ArrayList<>();
                amount_list.clear();

                // A response counts as a holding only when its body, list and first item's units
                // are all present.
                if (response.body() != null && response.body().getArrayOfResponse() != null
                        && !response.body().getArrayOfResponse().isEmpty()
                        && response.body().getArrayOfResponse().get(0).getUnits() != null) {
                    amount_list = response.body().getArrayOfResponse();

                    pDialog.dismiss();
                    NumberFormat formatter = null;
                    // The value is shown with en-IN grouping, no decimals and HALF_DOWN rounding.
                    // For example, "1234.5" shows as "1,234".
                    formatter = NumberFormat.getInstance(new Locale("en", "in"));
                    formatter.setRoundingMode(RoundingMode.HALF_DOWN);
                    formatter.setMinimumFractionDigits(0);
                    formatter.setMaximumFractionDigits(0);

                    available_amount = amount_list.get(0).getCurrentValue();
                    available_units = amount_list.get(0).getUnits();

                    // Units are shown as Java prints the parsed double. For example, "10.2500"
                    // becomes "10.25".
                    double value = Double.parseDouble(amount_list.get(0).getCurrentValue());

                    double value1 = Double.parseDouble(amount_list.get(0).getUnits());

                    avail_amount.setText(formatter.format(value));
                    avail_units.setText(String.valueOf(value1));

                } else {
                    // With no holding, both limits become "0.00", so Submit rejects any positive
                    // units or amount.
                    available_amount = "0.00";
                    available_units = "0.00";
                    pDialog.dismiss();
                    NumberFormat formatter = null;
                    formatter = NumberFormat.getInstance(new Locale("en", "in"));
                    formatter.setRoundingMode(RoundingMode.HALF_DOWN);
                    formatter.setMinimumFractionDigits(0);
                    formatter.setMaximumFractionDigits(0);
                    avail_amount.setText(formatter.format(0.0));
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
     * Sends the switch order. A ReturnStatus containing "true" shows a fixed emailed-link message,
     * and anything else shows the server's message. Both go through Alert_Transaction.
     */
    private void GetPurchase_buy_Api() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        retrofitInterface = getRetrofitInterface_Header_BUY_Switch();

        retrofitInterface.GetPurchase_Buy_Switch().enqueue(new Callback<Purchase_Buy_POJO>() {
            @Override
            public void onResponse(Call<Purchase_Buy_POJO> call, Response<Purchase_Buy_POJO> response) {
                pDialog.dismiss();

                if (response.body().getReturnStatus().contains("true")) {
                    Alert_Transaction("Payment Gateway URL Link has been emailed to your Client Registered Email id.");
                } else {
                    String message = response.body().getMessage();
                    Alert_Transaction(message);
                }
            }

            @Override
            public void onFailure(Call<Purchase_Buy_POJO> call, Throwable error) {
                error.printStackTrace();
                pDialog.dismiss();

                Constant_Class.connectionfail_tiles(getActivity());
            }
        });
    }

    /**
     * Builds the client used for the order. The client id and UCC code are captured when the
     * client is built, while the other headers read the fields when the request is sent. The first
     * UCC row the database returns for the client is used, and getting index 0 of an empty list
     * throws IndexOutOfBoundsException.
     */
    public RetrofitInterface getRetrofitInterface_Header_BUY_Switch() {
        final String clientbasicinfoid = Client_id;
        List<String> data = db.getDistributorUccCode(Client_id);
        final String ucccode = data.get(0);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder requestBuilder = request.newBuilder()
                        .addHeader("ClientBasicInfoId", clientbasicinfoid)
                        .addHeader("UserType", "1")
                        .addHeader("CompanyId", "1")
                        .addHeader("UccCode", ucccode)
                        .addHeader("FromScheme", scheme_code)
                        .addHeader("ToScheme", target_scheme_code)
                        .addHeader("AllUnits", allunits)
                        .addHeader("SwitchUnits", switch_units)
                        .addHeader("FolioNumber", folio_number)
                        .addHeader("OrderVal", OrderVal)
                        .addHeader("IsDivOptionTOScheme", isDivoption)
                        .addHeader("IsDivReinvestTOScheme", isDivFlag)
                        .method(request.method(), request.body());
                request = requestBuilder.build();
                return chain.proceed(request);
            }
        });
        // The logging interceptor is added after the header interceptor, so it sees the request
        // with the headers already added. Connect and read timeouts are five minutes.
        OkHttpClient client = httpClient.connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).addInterceptor(Constant_Class.getHttpLoggingInterceptor()).build();

        // Gson converts the response body into the POJO named in each call's Callback.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.fundportal.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);
        return retrofitInterface;
    }

    /**
     * Opens Switch_trans_Webview with the url field as the "url" extra. Passing 0, 0 to
     * overridePendingTransition turns off the transition animation.
     */
    private void moveToNewActivity() {
        Intent intent = new Intent(getActivity(), Switch_trans_Webview.class);
        intent.putExtra("url", url);
        startActivity(intent);
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * Client for GetAmount. Its headers are the client id, folio and source scheme code as they
     * stand when the request is sent.
     */
    public RetrofitInterface getRetrofitInterface_Header_amounts() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder requestBuilder = request.newBuilder()
                        .addHeader("ClientBasicInfoId", Client_id)
                        .addHeader("FolioNumber", folio_number)
                        .addHeader("SchemeCode", scheme_code)
                        .method(request.method(), request.body());
                request = requestBuilder.build();
                return chain.proceed(request);
            }
        });
        OkHttpClient client = httpClient.connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).addInterceptor(Constant_Class.getHttpLoggingInterceptor()).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.fundportal.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);
        return retrofitInterface;
    }

    /**
     * Client whose interceptor adds only the AmcCode header, read when the request is sent.
     */
    public RetrofitInterface getRetrofitInterface_Header_AMC_Scheme() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder requestBuilder = request.newBuilder()
                        .addHeader("AmcCode", amc_code)
                        .method(request.method(), request.body());
                request = requestBuilder.build();
                return chain.proceed(request);
            }
        });
        OkHttpClient client = httpClient.connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).addInterceptor(Constant_Class.getHttpLoggingInterceptor()).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.fundportal.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);
        return retrofitInterface;
    }

    /**
     * Client for GetFoliono. Its headers are the client id, AMC code and source scheme code.
     */
    public RetrofitInterface getRetrofitInterface_Header_Folio_number() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder requestBuilder = request.newBuilder()
                        .addHeader("ClientBasicInfoId", Client_id)
                        .addHeader("AmcCode", amc_code)
                        .addHeader("SchemeCode", scheme_code)
                        .method(request.method(), request.body());
                request = requestBuilder.build();
                return chain.proceed(request);
            }
        });
        OkHttpClient client = httpClient.connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).addInterceptor(Constant_Class.getHttpLoggingInterceptor()).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.fundportal.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);
        return retrofitInterface;
    }

    /**
     * Client for GetHoldingReportApi. Its headers are the client id and AMC code.
     */
    public RetrofitInterface getRetrofitInterface_Header_ALL_Schemes() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder requestBuilder = request.newBuilder()
                        .addHeader("ClientBasicInfoId", Client_id)
                        .addHeader("AmcCode", amc_code)
                        .method(request.method(), request.body());
                request = requestBuilder.build();
                return chain.proceed(request);
            }
        });
        OkHttpClient client = httpClient.connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).addInterceptor(Constant_Class.getHttpLoggingInterceptor()).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.fundportal.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);
        return retrofitInterface;
    }

    /**
     * Client for GetAMC. Its only header is the client id.
     */
    public RetrofitInterface getRetrofitInterface_Header_AMC() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder requestBuilder = request.newBuilder()
                        .addHeader("ClientBasicInfoId", Client_id)
                        .method(request.method(), request.body());
                request = requestBuilder.build();
                return chain.proceed(request);
            }
        });
        OkHttpClient client = httpClient.connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).addInterceptor(Constant_Class.getHttpLoggingInterceptor()).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.fundportal.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);
        return retrofitInterface;
    }

    /**
     * Binds spinnerArray4 to the AMC spinner. Position 0 is grey and disabled in the drop-down,
     * and the others use a fixed blue.
     */
    public void spinnerdemo4() {
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_amc, spinnerArray4) {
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

            @Override
            public boolean isEnabled(int position) {
                // isEnabled only blocks picking position 0 from the drop-down. The spinner still
                // starts with position 0 selected.
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }
        };
        adapter.setDropDownViewResource(R.layout.spinner_item_amc);
        amc_spinner.setAdapter(adapter);
    }

    /**
     * Shows the order result in a dialog that cannot be cancelled. OK replaces this screen with
     * Transact_now_distributor on the back stack and sets the title to match.
     */
    private android.app.AlertDialog Alert_Transaction(String msg) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Fragment fragment = new Transact_now_distributor();
                        final FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.main_frame, fragment);
                        ft.addToBackStack(null);
                        ft.commit();

                        ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                        if (actionBar != null)
                            actionBar.setTitle("Transact Now");
                    }
                });
        builder.create();
        // show() builds and displays the dialog and returns the one displayed.
        return builder.show();
    }
}
