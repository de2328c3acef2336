/*
 * Runs the screen for switching a holding from one fund scheme to another. The user picks a
 * client, a fund house, a source scheme, a folio and a target scheme, then chooses units, amount
 * or all units, ticks the terms and submits. Choices cascade through spinner listeners, and each
 * set...Adapter method rebuilds its own lists and then calls the one below it, so a change higher
 * up resets every later choice. Client, fund house, scheme and folio lists come from the local
 * database. The client check, target schemes, holding and the order go over Retrofit, with the
 * choices sent as HTTP headers built from this fragment's fields.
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
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.ImageView;
import android.widget.RadioGroup;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Transaction_Switch extends Fragment {

    Spinner client_name_spinner,spinner_scheme, folio_spinner,amc_spinner;
    RelativeLayout dividend_relative;
    AutoCompleteTextView target_scheme_search;
    ImageView imageView150;
    Button Submit;
    Button Reset;
    EditText Entered_Amounts;
    TextView avail_amount, avail_units, Edittext_title;
    RadioGroup Redeem_by_radio;
    CheckBox checkbox;
    /**
     * spinnerArray backs the client spinner. spinnerArray2 and spinnerArray3 are sized or filled
     * by GetSchemeOption and GetFoliono, and spinnerArray4 feeds spinnerdemo4.
     */
    String[] spinnerArray, spinnerArray2, spinnerArray3, spinnerArray4;
    /**
     * Maps each client name to its id and is filled in the same loop as spinnerArray; a repeated
     * name keeps the id put last.
     */
    LinkedHashMap<String, String> mapData = new LinkedHashMap<>();
    /**
     * clntid and clntname stay index-aligned with the client spinner. Index 0 is the placeholder
     * pair "0000"/"Select Client", so a spinner position can read the id straight from clntid.
     */
    ArrayList<String> clntid = new ArrayList<>();
    ArrayList<String> clntname = new ArrayList<>();
    List<String> scheme_dividend_list = new ArrayList<>();
    /**
     * 0 means the terms checkbox is ticked and 1 means it is not; Submit places an order only at
     * 0.
     */
    int Checkflag = 1;
    RetrofitInterface retrofitInterface;
    /**
     * Progress dialog held as a field for Get_Client_detail and the client check; the other
     * network methods use their own local dialog.
     */
    Dialog pDialog;
    String Client_id, OrderVal;
    /**
     * Flag is the chosen quantity mode: "not_check" until a radio button is picked, then "Units",
     * "Amount" or "All". switch_units, allunits and OrderVal are set by Submit just before the
     * order call and go out as headers. available_amount and available_units hold the raw strings
     * from GetAmount that Submit uses as upper limits.
     */
    String Flag = "not_check", Client_name, switch_units, allunits, available_amount, available_units;
    DatabaseHandler db;
    /**
     * Codes and names of the current selections. They start empty so Submit can spot a step that
     * was never chosen, and the request interceptors read them when a call is sent.
     */
    String scheme_code = "", scheme_name = "", amc_name = "", target_scheme_code = "", target_scheme_name = "", amc_code = "", folio_number = "", dividend_name = "";
    Boolean taget_scheme_compare_flag = false, scheme_compare_flag = false, AMCFlag = false, FolioFlag = false, DividendFlag = false;
    List<ArrayOfResponse> amc_list;
    ArrayList<String> target_scheme_name_list = new ArrayList<>();
    ArrayList<String> target_scheme_code_list = new ArrayList<>();
    SessionManager session;
    List<ArrayOfResponse> foliono_list;
    /**
     * isDivoption and isDivFlag become the IsDivOptionTOScheme and IsDivReinvestTOScheme headers
     * of the order. They are set from the picked target scheme name or by GetSchemeOption.
     */
    String url, isDivoption = "", isDivFlag = "";
    List<ArrayOfResponse> amount_list;
    String alert_msg;
    //Lists filled from the local database
    List<PortfolioPojo> list_amcpojo=new ArrayList<>();
    /**
     * Each pojo list has a name list and usually a code list below. The AMC, scheme and folio name
     * lists carry a placeholder at index 0 that the pojo lists lack, so name index i matches pojo
     * index i-1.
     */
    List<ArrayOfResponse> list_schemepojo=new ArrayList<>();
    List<ArrayOfResponse> list_foliopojo=new ArrayList<>();
    /**
     * Filled from GetTargetScheme's network reply. Its name and code lists have no placeholder
     * because they feed the autocomplete field, not a spinner.
     */
    List<GetNewSchemes_ArrayOfResponse> list_targetpojo=new ArrayList<>();
    List<String> list_amcname=new ArrayList<>();
    List<String> list_amccode=new ArrayList<>();
    List<String> list_schemename=new ArrayList<>();
    List<String> list_schemecode=new ArrayList<>();
    List<String> list_targetschemename=new ArrayList<>();
    List<String> list_targetschemecode=new ArrayList<>();
    List<String> list_folionumber=new ArrayList<>();



    /**
     * Inflates the layout, binds the views and wires every listener. The client spinner is filled
     * from the database before its listener is attached, and each later step is driven by the
     * user's selections.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        session = new SessionManager(getActivity().getApplicationContext());
        db = new DatabaseHandler(getActivity());

        View rootView = inflater.inflate(R.layout.transaction_switch, container, false);
        imageView150 = (ImageView) rootView.findViewById(R.id.imageView150);
        client_name_spinner = (Spinner) rootView.findViewById(R.id.spinner1);
        spinner_scheme = (Spinner)rootView.findViewById(R.id.spinner_scheme);
        folio_spinner = (Spinner) rootView.findViewById(R.id.spinner3);
        target_scheme_search = (AutoCompleteTextView) rootView.findViewById(R.id.autoCompleteTextView1);
        avail_amount = (TextView) rootView.findViewById(R.id.textView66);
        avail_units = (TextView) rootView.findViewById(R.id.textView69);
        Submit = (Button) rootView.findViewById(R.id.button2);
        Reset = (Button) rootView.findViewById(R.id.button3);
        checkbox = (CheckBox) rootView.findViewById(R.id.checkBox);
        Entered_Amounts = (EditText) rootView.findViewById(R.id.editText10);
        Edittext_title = (TextView) rootView.findViewById(R.id.textView46);
        Redeem_by_radio = (RadioGroup) rootView.findViewById(R.id.rg);
        dividend_relative = (RelativeLayout) rootView.findViewById(R.id.dividend_relative);
        amc_spinner = (Spinner) rootView.findViewById(R.id.spinner4);

        //Typed Text Search Mechanism
        target_scheme_search.setThreshold(1);
        // The icon beside the search field also acts as a clear button. It shows a search icon
        // while the field is empty and a clear icon once text is typed, and tapping it empties the
        // field. With the threshold of 1 set above, suggestions appear after one character.
        imageView150.setImageResource(R.drawable.ic_action_search);
        target_scheme_search.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    imageView150.setImageResource(R.drawable.ic_action_search);
                } else {
                    imageView150.setImageResource(R.drawable.ic_clear_black_24dp);
                }

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void afterTextChanged(Editable s) {
            }

        });

        imageView150.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                target_scheme_search.setText("");
            }
        });

        //Set Client
        Get_Client_detail();
        // Client choice records the name and id. For a real client it asks the server whether the
        // client has a UCC code before loading that client's fund houses from the database.
        client_name_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                //Set Dropdown Boolean Flag
                DividendFlag = false;
                FolioFlag = false;

                Client_name = client_name_spinner.getSelectedItem().toString();

                // The id is read from clntid by spinner position; the placeholder gives "0000".
                Client_id = clntid.get(i);
                // The AMC list is emptied first, so the null-body and failure paths show only the
                // placeholder when they call setAmcAdapter without reloading.
                list_amcpojo.clear();
                // Placeholder chosen: nothing is loaded, and the lower spinners keep whatever they
                // hold.
                if (Client_name.contains("Select Client")) {

                } else {
                    //Progress Dialog
                    pDialog = new Dialog(getActivity());
                    pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    pDialog.setContentView(R.layout.progress_bar);
                    pDialog.setCancelable(false);
                    pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    pDialog.show();

                    // The request header carries Client_id. The reply's message text decides the
                    // outcome: a message containing "UccCode found." loads the fund houses, and
                    // any other message opens the activation dialog.
                    retrofitInterface = Constant_Class.getRetrofitInterface_Header_UCC_Validate(Client_id);
                    retrofitInterface.GetUccValidate().enqueue(new Callback<AssetsPojo>() {
                        @Override
                        public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                            pDialog.dismiss();
                            // A missing body, which Retrofit gives for a non-2xx status, is
                            // handled like a network failure: an empty fund house list and a
                            // connection message.
                            if (response.body() == null) {
                                setAmcAdapter();
                                Constant_Class.connectionfail_tiles(getContext());
                                return;
                            }
                            if (response.body().getMessage().contains("UccCode found.")) {
                                // Fund houses come from the local portfolio table for this client.
                                // setAmcAdapter then resets the scheme, folio and target lists
                                // below.
                                list_amcpojo = db.getAllAmcsByClient(Client_id);
                                setAmcAdapter();
                            } else {
                                Alert_Transaction1(response.body().getMessage());
                            }
                        }
                        @Override
                        public void onFailure(Call<AssetsPojo> call, Throwable t) {
                            pDialog.dismiss();
                            setAmcAdapter();
                            Constant_Class.connectionfail_tiles(getContext());
                        }
                    });
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Fund house choice looks up the shown name in list_amcname and takes the code at the same
        // index in list_amccode. It then loads this client's schemes in that fund house. With
        // duplicate names indexOf returns the first, so the first code wins.
        amc_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                amc_name = amc_spinner.getSelectedItem().toString();
                list_schemepojo.clear();
                // The placeholder is filtered here because a spinner can report its first item as
                // selected when an adapter is set.
                if (amc_name.contains("Select AMC")) {

                } else {
                    int location = list_amcname.indexOf(amc_name);
                    amc_code = list_amccode.get(location);
                    list_schemepojo = db.getSchemeWiseDetailsByClient(Client_id, amc_code);
                    setSchemeAdapter();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Scheme choice works like the fund house step: the name gives scheme_code by index, and
        // that code loads the client's folios for the scheme from the database.
        spinner_scheme.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    scheme_name = spinner_scheme.getSelectedItem().toString();
                list_foliopojo.clear();
                    if (scheme_name.contains("Scheme Name")) {
                    } else {
                        int location = list_schemename.indexOf(scheme_name);
                        scheme_code = list_schemecode.get(location);
                        list_foliopojo = db.getFolioNumber(Client_id, scheme_code);
                        setFolioAdapter();
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

        //Check Folio Number selected
        folio_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Any real folio starts the remote target-scheme fetch for the current fund house, and
            // the "New FolioNumber" placeholder starts nothing. The target pojo list is emptied
            // before the call, but the autocomplete keeps its adapter until a non-empty reply
            // arrives.
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                folio_number = folio_spinner.getSelectedItem().toString();
                list_targetpojo.clear();
                if (folio_number.equals("New FolioNumber")) {

                } else {
                    GetTargetScheme();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


       // getItemAtPosition returns the string from the filtered suggestions, so the position may
       // not match the full list. The name is therefore looked up in list_targetschemename to get
       // the code at the same index. Setting the text makes the field equal target_scheme_name,
       // which Submit checks, and then the keyboard is hidden.
       target_scheme_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                target_scheme_name = (String) parent.getItemAtPosition(position);
                int location = list_targetschemename.indexOf(target_scheme_name);
                target_scheme_code = list_targetschemecode.get(location);
                target_scheme_search.setText(target_scheme_name);

                InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(target_scheme_search.getWindowToken(), 0);

                // Dividend headers come from the scheme name, and PAYOUT is tested first. "ABC
                // FUND - DIVIDEND PAYOUT" gives option "2" and flag "B", "ABC FUND - DIVIDEND
                // REINVESTMENT" gives "1" and "B", and any other name gives "1" and an empty flag.
                // The match is case-sensitive. After this, GetAmount fetches the source holding's
                // amount and units.
                if (target_scheme_name.contains("DIVIDEND PAYOUT")) {
                    isDivoption = "2";
                    isDivFlag ="B";
                    Log.e("IsDivOption", isDivoption);
                    Log.e("IsDivReinvest", isDivFlag);
                }
                else if(target_scheme_name.contains("DIVIDEND REINVESTMENT")){
                    isDivoption = "1";
                    isDivFlag ="B";
                    Log.e("IsDivOption", isDivoption);
                    Log.e("IsDivReinvest", isDivFlag);
                }
               else {
                    isDivoption = "1";
                    isDivFlag ="";
                    Log.e("IsDivOption", isDivoption);
                    Log.e("IsDivReinvest", isDivFlag);
                }


                //Get Amounts
                GetAmount();
            }
        });




        // Ticked gives 0 and unticked gives 1. Submit reads the flag only when the button is
        // pressed.
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(checkbox.isChecked())
                {
                    Checkflag = 0;
                }
                else
                {
                    Checkflag = 1;
                }
            }

        });

        // Each radio button sets Flag and shows or hides the quantity input. "All" hides the input
        // because the quantity is the whole holding. clearCheck in setTargetSchemeAdapter reports
        // id -1, which matches no case, and that method then sets Flag back to "not_check" itself.
        Redeem_by_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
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

        // The back key in the search field leaves for the Transact_now screen without adding to
        // the back stack. Only ACTION_UP is handled, so one press fires once, and returning true
        // consumes the event. The same handler sits on the amount field and the root view because
        // key events go to whichever view has focus.
        target_scheme_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP  && keyCode == KeyEvent.KEYCODE_BACK)
                {
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, new Transact_now()).commit();
                    ActionBar action=((MainActivity) getActivity()).getsupportactionbar();
                    if (action != null) {
                        action.setTitle("Transact Now");}
                    return true;
                }
                else
                {
                    return false;
                }
            }
        });

        Entered_Amounts.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP  && keyCode == KeyEvent.KEYCODE_BACK)
                {

                    getFragmentManager().beginTransaction().replace(R.id.main_frame, new Transact_now()).commit();
                    ActionBar action=((MainActivity) getActivity()).getsupportactionbar();
                    if (action != null) {
                        action.setTitle("Transact Now");}
                    return true;
                }
                else
                {
                    return false;
                }
            }
        });



        // Submit checks the steps from the top and stops at the first gap, showing the matching
        // alert: client, fund house, scheme, folio, a typed target, then the typed target against
        // the picked one. Only after all of these pass are the quantity mode and the terms tick
        // checked.
        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Client_name.contains("Select Client")) {
                    Constant_Class.Client_Alert(getActivity());
                }
                else if ((amc_name == "" )|| (amc_name.equals("Select AMC"))) {
                   Constant_Class.Alert_AMC(getActivity());
                }
                else if ((scheme_name == "" )||  (scheme_name.equals("Scheme Name"))) {
                    Constant_Class.Alert_Scheme(getActivity());
                }
                else if ((folio_number == "") || (folio_number.equals("New FolioNumber"))) {
                    Constant_Class.Alert_Folio(getActivity());
                }
                else if ((target_scheme_search.getText() == null) || (target_scheme_search.getText().toString().length() == 0)) {
                    Constant_Class.Alert_Target_Scheme(getActivity());
                }
                else if ((target_scheme_name.equals(""))||!(target_scheme_search.getText().toString().equals(target_scheme_name))) {
                    Constant_Class.Alert_Target_scheme_match(getActivity());
                }
                else {

                    /*Check by what flag using*/
                    if (Flag.contains("not_check")) {
                        // No radio button has been chosen since the last reset of the target step.
                        Constant_Class.Switch_uncheck(getActivity());
                    } else {
                        /*Check Terms and Conditions Checkbox*/
                        if (Checkflag == 0) {

                            /*Check Which Radio button checked*/
                            if (Flag.contains("Units")) {

                                // In units mode the entered units may not exceed available_units
                                // from GetAmount. With 12.5 available, 10 passes and is sent as
                                // SwitchUnits with AllUnits "N" and an empty OrderVal; 13 sets an
                                // error on the field and sends nothing.
                                if (Entered_Amounts.getText().toString() == "" || Entered_Amounts.getText().length() == 0) {
                                    Entered_Amounts.setError("Please Enter units");

                                } else if (Constant_Class.parseOrNaN(Entered_Amounts.getText().toString()) <= Constant_Class.parseOrNaN(available_units)) {

                                    Entered_Amounts.setError(null);
                                    switch_units = Entered_Amounts.getText().toString();
                                    allunits = "N";
                                    OrderVal = "";
                                    GetPurchase_buy_Api();

                                } else {

                                    Entered_Amounts.setError("Please Enter Proper units");
                                }
                                //Check Amount option
                            } else if (Flag.contains("Amount")) {

                                // In amount mode the entry is compared with the raw
                                // available_amount string, not the rounded display. With a raw
                                // 12345.4 shown as "12,345", entering 12345.4 passes and 12346
                                // fails. The amount goes out as OrderVal, and SwitchUnits is
                                // empty.
                                if (Entered_Amounts.getText().toString() == "" || Entered_Amounts.getText().length() == 0) {

                                    Entered_Amounts.setError("Please Enter Amount");
                                } else if (Constant_Class.parseOrNaN(Entered_Amounts.getText().toString()) <= Constant_Class.parseOrNaN(available_amount)) {

                                    Entered_Amounts.setError(null);
                                    OrderVal = Entered_Amounts.getText().toString();
                                    switch_units = "";
                                    allunits = "N";
                                    GetPurchase_buy_Api();
                                } else {

                                    Entered_Amounts.setError("Please Enter proper Amount");
                                }
                            }else if (Flag.contains("All")) {
                                // All mode needs no input. SwitchUnits takes the units text shown
                                // by GetAmount, for example "10.0", and AllUnits is "Y".
                                switch_units = avail_units.getText().toString();
                                OrderVal = "";
                                allunits = "Y";

                                GetPurchase_buy_Api();
                            }
                        } else if (Checkflag == 1) {

                            // The quantity is valid but the terms are not ticked, so an alert is
                            // shown and nothing is sent.
                            Constant_Class.Terms_conditions(getActivity());
                        }

                    }

                }
            }
        });

        // Reset swaps in a new instance of this fragment, so every field and list starts over. The
        // swap is added to the back stack, and the title is set again.
        Reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Fragment switch_trans = new Transaction_Switch();
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main_frame, switch_trans);
                ft.addToBackStack(null);
                ft.commit();
                ActionBar action=((MainActivity) getActivity()).getsupportactionbar();
                if (action != null) {
                action.setTitle("Switch");}

            }
        });

        // The root view has to be focusable in touch mode and hold focus, or it gets no back key
        // events at all.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP  && keyCode == KeyEvent.KEYCODE_BACK)
                {

                    getFragmentManager().beginTransaction().replace(R.id.main_frame, new Transact_now()).commit();
                    ActionBar action=((MainActivity) getActivity()).getsupportactionbar();
                    if (action != null) {
                        action.setTitle("Transact Now");}
                    return true;
                }
                else
                {
                    return false;
                }
            }
        });
        return rootView;
    }

    /**
     * Reads client ids and names from the database. The two lists are paired by index, so they
     * must be in the same order, and a name list shorter than the id list throws. The placeholder
     * pair is added in front, the client spinner is filled through Constant_Class.spinner1demo1,
     * and the method ends by emptying the fund house list and calling setAmcAdapter, which clears
     * every lower list. The activation dialog's Later button calls it as well.
     */
    private void Get_Client_detail() {

         //Progress Dialog
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        //db connecting
        List<String> client_id_list = db.getBasicidString();
        List<String> client_name_list = db.getClientName();
        clntid.clear();
        clntname.clear();
        mapData.clear();
        //Select Client List
        clntid.add("0000");
        clntname.add("Select Client");
        for (int i = 0; i < client_id_list.size(); i++) {
            this.clntid.add(client_id_list.get(i));
            this.clntname.add(client_name_list.get(i));
        }
        pDialog.dismiss();
        // spinnerArray takes the names in clntid order, so a spinner position is also an index
        // into clntid.
        spinnerArray = new String[clntid.size()];
        for (int i = 0; i < clntid.size(); i++)  {
            mapData.put(clntname.get(i), clntid.get(i));
            spinnerArray[i] = clntname.get(i);

        }
        // getActivity() is null once the fragment is detached, and in that case the spinner is
        // left alone.
        if (getActivity() != null) {
            Constant_Class.spinner1demo1(getActivity(), client_name_spinner, spinnerArray);
        }
        list_amcpojo.clear();
        setAmcAdapter();

}
    //Set AMC Adapter
    private void setAmcAdapter() {
        // Rebuilds the fund house name and code lists, with the placeholder "Select AMC" and code
        // "0" at index 0. This keeps both lists aligned for the indexOf lookup in the fund house
        // listener. An empty list_amcpojo leaves only the placeholder. The method then empties the
        // scheme list and continues the cascade.
        list_amcname.clear();
        list_amccode.clear();
        list_amcname.add("Select AMC");
        list_amccode.add("0");
        if (!(list_amcpojo.isEmpty())&&(list_amcpojo.size()!=0)) {
            for (int i = 0; i < list_amcpojo.size(); i++) {
                list_amcname.add(list_amcpojo.get(i).getAMC());
                list_amccode.add(list_amcpojo.get(i).getAmcCode());
            }
        }
        if (getActivity() != null) {
            spinnerdemo(getActivity(), amc_spinner, list_amcname);        }
        list_schemepojo.clear();
        setSchemeAdapter();

    }
//Scheme Adapter
    private void setSchemeAdapter() {
        // Same pattern for schemes, with the placeholder "Scheme Name"/"0" keeping names and codes
        // aligned. The method then empties the folio list and continues the cascade.
        list_schemename.clear();
        list_schemecode.clear();
        list_schemename.add("Scheme Name");
        list_schemecode.add("0");
        if (!(list_schemepojo.isEmpty()) && (list_schemepojo.size()!=0)) {
            for (int i = 0; i < list_schemepojo.size(); i++) {
                list_schemename.add(list_schemepojo.get(i).getSchemeName());
                list_schemecode.add(list_schemepojo.get(i).getSchemeCode());


            }
        }
        if (getActivity() != null) {
            spinnerdemo(getActivity(), spinner_scheme, list_schemename);        }
        list_foliopojo.clear();
        setFolioAdapter();

    }
//folio Adapter
    private void setFolioAdapter() {
        // The folio list holds numbers only. Its placeholder "New FolioNumber" at index 0 is the
        // value that both Submit and the folio listener reject.
        list_folionumber.clear();
        list_folionumber.add("New FolioNumber");
        if (!(list_foliopojo.isEmpty()) && (list_foliopojo.size()!=0)) {
            for (int i = 0; i < list_foliopojo.size(); i++) {
                list_folionumber.add(list_foliopojo.get(i).getFolioNumber());

            }
        }
        if (getActivity() != null) {
            spinnerdemo(getActivity(), folio_spinner, list_folionumber);
        }
        list_targetpojo.clear();
        setTargetSchemeAdapter();
    }

    //Set Target Scheme Adapter
    private void setTargetSchemeAdapter() {
        // Rebuilds the target suggestions with no placeholder. It then resets everything that
        // depends on the target: field text, radio choice, available amount and units, quantity
        // mode and input, and the dividend list. Each upper adapter reaches this method through
        // the cascade, so any change above clears the quantity entry.
        list_targetschemename.clear();
        list_targetschemecode.clear();
        if (!(list_targetpojo.isEmpty()) && (list_targetpojo.size()!=0)) {
            for (int i = 0; i < list_targetpojo.size(); i++) {
                list_targetschemename.add(list_targetpojo.get(i).getSchemeName());
                list_targetschemecode.add(list_targetpojo.get(i).getSchemeCode());
            }
        }
        //Set Target Scheme
        if (getActivity() != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.row_amc, R.id.lbl_name, list_targetschemename);
            target_scheme_search.setThreshold(1);
            target_scheme_search.setAdapter(adapter);
            // Emptying the text makes Submit stop at the "typed target" check until a new target
            // is picked.
            target_scheme_search.setText("");
        }
        Redeem_by_radio.clearCheck();
        avail_amount.setText("");
        avail_units.setText("");
        Flag = "not_check";
        Edittext_title.setVisibility(View.GONE);
        Entered_Amounts.setVisibility(View.GONE);
        Entered_Amounts.setText("");
        scheme_dividend_list.clear();
        setDividentAdapter();
    }

    /**
     * Called right after scheme_dividend_list is cleared, so the list ends up as the single
     * placeholder entry. On a list that is not empty it would insert another entry at the front.
     */
    private void setDividentAdapter() {
        scheme_dividend_list.add(0, "Select Div Option");

    }

    /**
     * Fetches folios for the current client, fund house and scheme from the server. On a non-empty
     * reply it fills spinnerArray3 in order and sets an adapter over that array on the folio
     * spinner at each pass, so after the loop the spinner lists every folio. An empty reply leaves
     * the spinner as it was.
     */
    private void GetFoliono() {

        //Progress Dialog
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
                if (response.body().getArrayOfResponse().size() > 0) {

                    foliono_list = response.body().getArrayOfResponse();
                    spinnerArray3 = new String[foliono_list.size()];

                    for (int i = 0; i < foliono_list.size(); i++) {

                        spinnerArray3[i] = foliono_list.get(i).getFolioNumber();
                        if (getActivity() != null) {
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_folio, spinnerArray3);
                            adapter.setDropDownViewResource(R.layout.spinner_item_folio);
                            folio_spinner.setAdapter(adapter);
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());
            }
        });
    }

    /**
     * Asks the server for target schemes, passing amc_code, "Switch" and Client_id to
     * Constant_Class to build the client. Only a non-empty list replaces list_targetpojo and
     * rebuilds the suggestions through setTargetSchemeAdapter, which also resets the quantity
     * fields. An empty list keeps the previous adapter. Errors while handling the reply, such as a
     * missing body, are caught and only printed.
     */
    public void GetTargetScheme() {

        //Progress Dialog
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
                try {
                    target_scheme_name_list.clear();
                    target_scheme_code_list.clear();


                    if (response.body().getArrayOfResponse().size() > 0) {
                        list_targetpojo.clear();
                        list_targetpojo = response.body().getArrayOfResponse();
                        setTargetSchemeAdapter();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<GetNewSchemes_Response> call, Throwable t) {
                pDialog.dismiss();
                t.printStackTrace();
                Constant_Class.connectionfail(getActivity());
            }
        });
    }


    /**
     * Queries the dividend options of the target scheme and reads the flag of the element at index
     * 1, so a reply with fewer than two elements changes nothing. Flag "B" shows the dividend
     * section, empties isDivoption and lists three entries. "N" and "Y" give option "1", "Z" gives
     * "0", and any other flag gives "1" with an empty flag; all of these hide the section. Any
     * exception falls back to that last case.
     */
    private void GetSchemeOption() {
        //Progress Dialog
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
                scheme_dividend_list.clear();
                pDialog.dismiss();
                try {

                    if (response.body().getArrayOfResponse().size() > 1) {
                        if (response.body().getArrayOfResponse().get(1).getDividendOptionFlag().equals("B")) {
                            isDivFlag = "B";
                            isDivoption = "";
                            /*For Selecting Div Options*/
                            dividend_relative.setVisibility(View.VISIBLE);
                            scheme_dividend_list.add(0, "Select Div Option");
                            scheme_dividend_list.add(1, "Dividend Re-Investment");
                            scheme_dividend_list.add(2, "Dividend Payout");
                        }else if (response.body().getArrayOfResponse().get(1).getDividendOptionFlag().equals("N")) {
                            isDivoption = "1";
                            isDivFlag = "N";
                            /*For Selecting Div Options*/
                            dividend_relative.setVisibility(View.GONE);
                            scheme_dividend_list.add(0, "Select Div Option");
                            scheme_dividend_list.add(1, "Dividend Re-Investment");
                            scheme_dividend_list.add(2, "Dividend Payout");
                        }
                        else if (response.body().getArrayOfResponse().get(1).getDividendOptionFlag().equals("Z")) {
                            isDivoption = "0";
                            isDivFlag = "Z";
                            /*For Selecting Div Options*/
                            dividend_relative.setVisibility(View.GONE);
                            scheme_dividend_list.add(0, "Select Div Option");
                            scheme_dividend_list.add(1, "Dividend Re-Investment");
                        }
                        else if (response.body().getArrayOfResponse().get(1).getDividendOptionFlag().equals("Y")) {
                            isDivoption = "1";
                            isDivFlag = "Y";
                            /*For Selecting Div Options*/
                            dividend_relative.setVisibility(View.GONE);
                            scheme_dividend_list.add(0, "Select Div Option");
                        }
                        else {
                            isDivoption = "1";
                            isDivFlag = "";
                            /*IF Div Options not available*/
                            dividend_relative.setVisibility(View.GONE);
                            scheme_dividend_list.add(0, "Select Div Option");
                        }
                        spinnerArray2 = new String[scheme_dividend_list.size()];
                    }
                }catch (Exception e) {
                    pDialog.dismiss();
                    isDivoption = "1";
                    isDivFlag = "";
                    /*IF Div Options not available*/
                    dividend_relative.setVisibility(View.GONE);
                    scheme_dividend_list.add(0, "Select Div Option");
                    spinnerArray2 = new String[scheme_dividend_list.size()];
                }
            }
            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());
            }
        });

    }
    /**
     * Puts a placeholder-aware adapter on the given spinner. Position 0 is drawn gray and reported
     * as disabled, so it cannot be picked from the dropdown, while the other rows use one fixed
     * dark color. Callers rebuild their name list before each call.
     */
    public void spinnerdemo(Context context, Spinner spinnerVariable, List<String> list)
    {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.spinner_item_dividend,list)
        {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {

                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.parseColor("#1d3c71"));
                }
                return view;
            }

            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    // Disable the first item from Spinner
                    return false;
                } else {
                    return true;
                }
            }
        };
        adapter.setDropDownViewResource(R.layout.spinner_item_dividend);
        spinnerVariable.setAdapter(adapter);
    }

    /**
     * Fetches the current holding for the client, folio and source scheme; SchemeCode is the
     * source scheme_code, not the target. If the first element has units, its raw current value
     * and units become Submit's limits, the value is shown in en-IN format with no decimals and
     * HALF_DOWN rounding, and the units are shown as Double text. Otherwise both limits become
     * "0.00".
     */
    private void GetAmount() {

        //Progress Dialog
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
                pDialog.dismiss();
                if(response.body().getArrayOfResponse().get(0).getUnits()!=null)
                {
                    amount_list = response.body().getArrayOfResponse();
                    //Decimal Format
                    NumberFormat formatter2 = NumberFormat.getInstance(new Locale("en","in"));
                    formatter2.setRoundingMode(RoundingMode.HALF_DOWN);
                    formatter2.setMinimumFractionDigits(0);
                    formatter2.setMaximumFractionDigits(0);

                        available_amount=amount_list.get(0).getCurrentValue();
                        available_units=amount_list.get(0).getUnits();
                        double val_current_value=Double.parseDouble(amount_list.get(0).getCurrentValue());
                        double val_units=Double.parseDouble(amount_list.get(0).getUnits());

                        avail_amount.setText(formatter2.format(val_current_value));
                        avail_units.setText(String.valueOf(val_units));

                }else{
                    // With no units, both limits are "0.00", so any positive entry fails Submit's
                    // check in units or amount mode. The screen shows "0" and "00.00".
                    available_amount="0.00";
                    available_units="0.00";
                    NumberFormat formatter2 = NumberFormat.getInstance(new Locale("en","in"));
                    formatter2.setRoundingMode(RoundingMode.HALF_DOWN);
                    formatter2.setMinimumFractionDigits(0);
                    formatter2.setMaximumFractionDigits(0);
                    avail_amount.setText(formatter2.format(0.00));
                    avail_units.setText("00.00");
                }



            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());
            }
        });

    }

    /**
     * Places the switch order with a client built from the current selections. If ReturnStatus
     * contains "true", the PaymentUrl is stored in url and the success dialog is shown. Otherwise
     * the server's Message is shown in a plain alert, and a network failure shows the connection
     * message.
     */
    private void GetPurchase_buy_Api() {
        //Progress Dialog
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
                if(response.body().getReturnStatus().contains("true"))
                {
                    url=response.body().getPaymentUrl();
                    Alert_Success("Order Placed Successfully.\n\nYou will receive an email from BSE StAR MF for Online Authentication of this transaction.\n\nPlease check your email and confirm the transaction.");
                }
                else{
                    String alert=response.body().getMessage();
                    Alert_Transaction(alert);
                }
            }
            @Override
            public void onFailure(Call<Purchase_Buy_POJO> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());
            }
        });
    }
    /**
     * The success dialog cannot be cancelled. OK replaces this screen with the dashboard on the
     * back stack and sets the title to match.
     */
    private AlertDialog Alert_Success(String result) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setMessage(result)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                        Fragment dashboard = new Dashboard();
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.main_frame, dashboard);
                        ft.addToBackStack(null);
                        ft.commit();
                        ActionBar action=((MainActivity) getActivity()).getsupportactionbar();
                        if (action != null) {
                        action.setTitle("Dashboard");}

                    }
                });
        builder.create();
        return builder.show();
    }

    /**
     * Builds the order client. ClientBasicInfoId and UccCode are captured once here, and UccCode
     * is the first code the database returns for the client, so the client must have at least one.
     * The other headers read the fields when the request is sent, which is right after Submit set
     * them. OkHttp rejects null header values, so every field used here must be non-null at that
     * moment.
     */
    public RetrofitInterface getRetrofitInterface_Header_BUY_Switch() {

        final String clientbasicinfoid = Client_id;
        final String ucccode = db.getUccCode(Client_id).get(0);
        OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder();
        okhttpBuilder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                Request newRequest = request.newBuilder()
                        .addHeader("ClientBasicInfoId", clientbasicinfoid)
                        .addHeader("UserType", "3")
                        .addHeader("CompanyId", "1")
                        .addHeader("UccCode", ucccode)
                        .addHeader("FromScheme",scheme_code)
                        .addHeader("ToScheme",target_scheme_code)
                        .addHeader("AllUnits",allunits)
                        .addHeader("SwitchUnits",switch_units)
                        .addHeader("FolioNumber",folio_number)
                        .addHeader("OrderVal", OrderVal)
                        .addHeader("IsDivOptionTOScheme",isDivoption)
                        .addHeader("IsDivReinvestTOScheme",isDivFlag)
                        .method(request.method(), request.body())
                        .build();
                return chain.proceed(newRequest);
            }
        });
        // Sets five-minute timeouts. OkHttp runs application interceptors in the order they were
        // added, so the logging interceptor added after the header one logs the request with its
        // headers.
        okhttpBuilder.connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES);
        OkHttpClient httpClient = okhttpBuilder.addInterceptor(Constant_Class.getHttpLoggingInterceptor()).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.fundportal.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();

        return retrofit.create(RetrofitInterface.class);

    }

    /**
     * Opens the web view screen with the stored payment url as the "url" extra and turns off the
     * transition animation. url holds a value only after a successful order.
     */
    private void moveToNewActivity() {
        Intent intent = new Intent(getActivity(), Switch_trans_Webview.class);
        intent.putExtra("url", url);
        startActivity(intent);
        getActivity().overridePendingTransition(0,0);
    }

    /**
     * Client for the holding query. Its interceptor reads Client_id, folio_number and scheme_code
     * when the request goes out, so GetAmount sends the selections that are current when it
     * enqueues.
     */
    public RetrofitInterface getRetrofitInterface_Header_amounts() {

        OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder();
        okhttpBuilder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                Request newRequest = request.newBuilder()
                        .addHeader("ClientBasicInfoId", Client_id)
                        .addHeader("FolioNumber", folio_number)
                        .addHeader("SchemeCode", scheme_code)
                        .method(request.method(), request.body())
                        .build();
                return chain.proceed(newRequest);
            }
        });
        okhttpBuilder.connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES);
        OkHttpClient httpClient = okhttpBuilder.addInterceptor(Constant_Class.getHttpLoggingInterceptor()).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.fundportal.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();
        return retrofit.create(RetrofitInterface.class);

    }

    /**
     * Client whose only added header is AmcCode, read when the request is sent; the timeouts and
     * logging match the other builders.
     */
    public RetrofitInterface getRetrofitInterface_Header_AMC_Scheme() {
        OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder();
        okhttpBuilder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                Request newRequest = request.newBuilder()
                        .addHeader("AmcCode", amc_code)
                        .method(request.method(), request.body())
                        .build();
                return chain.proceed(newRequest);
            }
        });

        okhttpBuilder.connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES);
        OkHttpClient httpClient = okhttpBuilder.addInterceptor(Constant_Class.getHttpLoggingInterceptor()).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.fundportal.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();

        return retrofit.create(RetrofitInterface.class);

    }
    /**
     * Adds ClientBasicInfoId and AmcCode headers, both read from the fields at send time.
     */
    public RetrofitInterface getRetrofitInterface_Header_ALL_Schemes() {
        OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder();
        okhttpBuilder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                Request newRequest = request.newBuilder()
                        .addHeader("ClientBasicInfoId", Client_id)
                        .addHeader("AmcCode", amc_code)
                        .method(request.method(), request.body())
                        .build();
                return chain.proceed(newRequest);
            }
        });
        okhttpBuilder.connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES);
        OkHttpClient httpClient = okhttpBuilder.addInterceptor(Constant_Class.getHttpLoggingInterceptor()).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.fundportal.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();
        return retrofit.create(RetrofitInterface.class);
    }

    /**
     * Client used by GetFoliono, with the client id, fund house code and scheme code as headers
     * read at send time.
     */
    public RetrofitInterface getRetrofitInterface_Header_Folio_number() {

        OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder();
        okhttpBuilder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                Request newRequest = request.newBuilder()
                        .addHeader("ClientBasicInfoId", Client_id)
                        .addHeader("AmcCode", amc_code)
                        .addHeader("SchemeCode", scheme_code)
                        .method(request.method(), request.body())
                        .build();
                return chain.proceed(newRequest);
            }
        });
        okhttpBuilder.connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES);
        OkHttpClient httpClient = okhttpBuilder.addInterceptor(Constant_Class.getHttpLoggingInterceptor()).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.fundportal.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();
        return retrofit.create(RetrofitInterface.class);

    }

    /**
     * Same placeholder styling as spinnerdemo, but for the fund house spinner, built from
     * spinnerArray4 with the fund house row layout. spinnerArray4 must be filled before this runs,
     * with its placeholder at index 0.
     */
    public void spinnerdemo4() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_amc ,spinnerArray4)
        {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {

                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.parseColor("#1d3c71"));
                }
                return view;
            }

            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    // Disable the first item from Spinner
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
     * Shows the given text with an OK button that only closes the dialog and changes no state.
     */
    private AlertDialog Alert_Transaction(String result) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setMessage(result)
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
     * Shown when the UCC check returns any other message, and the text is fixed rather than taken
     * from the argument. Call Now starts the phone flow in Contact_us. Later reloads the client
     * list, which also empties the fund house, scheme, folio and target lists.
     */
    private AlertDialog Alert_Transaction1(String result) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setMessage("Online transaction facility not activated. \nContact us for more info.")
                .setCancelable(false)
                .setNegativeButton("Call Now", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                        Contact_us();
                    }
                })
                .setPositiveButton("Later", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();

                        //Reload the client spinner
                        Get_Client_detail();

                    }
                });
        builder.create();
        return builder.show();
    }
    /**
     * Calls the support number directly when CALL_PHONE is granted. Otherwise it explains the need
     * and, on OK, asks for the permission with request code 1002, the code
     * onRequestPermissionsResult handles.
     */
    private void Contact_us() {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:5550100200"));
            startActivity(intent);
        } else {

            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
            builder.setMessage("Please grant permission to make a call.");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int arg1) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1002);

                }
            });

            builder.show();
        }
    }

    /**
     * For code 1002, a grant calls Contact_us again, which now passes the permission check and
     * places the call. An empty result array, which Android gives when the request is interrupted,
     * is treated like a denial and shows a notice.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1002: {
                if ((grantResults.length > 0) &&  (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:5550100200"));
                    Contact_us();

                } else {

                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                    builder.setMessage("Oops! Permission Denied. ");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int arg1) {

                            dialog.dismiss();
                        }
                    });

                    builder.show();
                }
                return;
            }
        }
    }

}
