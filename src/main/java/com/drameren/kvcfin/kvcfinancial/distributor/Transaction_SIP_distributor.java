/*
 * Guides a distributor through placing a SIP order for a client. The client comes from the local
 * database; the AMC list, that AMC's schemes, the folio numbers and the allowed SIP days come from
 * the server; mode, amount and dates are entered on the form. Picks run as a chain of client, then
 * AMC, then scheme, and each pick stores its value in fields, clears the choices below it and
 * starts the next request. Each server call is enqueued with its own non-cancelable progress
 * dialog, and its callback refills the shared lists and adapters. Submit rechecks the typed texts
 * against those lists and sends the order as XML in a request header.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import android.Manifest;
import android.app.DatePickerDialog;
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
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.ArrayOfResponse;
import com.drameren.kvcfin.kvcfinancial.AssetsPojo;
import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.DatabaseHandler;
import com.drameren.kvcfin.kvcfinancial.GetNewSchemes_ArrayOfResponse;
import com.drameren.kvcfin.kvcfinancial.GetNewSchemes_Response;
import com.drameren.kvcfin.kvcfinancial.NachMandate_ResponsePojo;
import com.drameren.kvcfin.kvcfinancial.Purchase_Buy_POJO;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.RetrofitInterface;
import com.drameren.kvcfin.kvcfinancial.SessionManager;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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
 * Lifecycle work happens in onCreateView; the remaining methods are server requests, dialogs and
 * the adapter that lists the allowed SIP days.
 */
public class Transaction_SIP_distributor extends Fragment {

    /**
     * Current selection. Client_name, amc_name and scheme_name start as empty text so Submit can
     * test their length before any pick. Client_id, Client_Ucc and the SIP_ fields stay null until
     * a client is picked or Submit runs. IsDivOption and IsDivReinvest are set from the scheme
     * name when a scheme is picked and are copied into the order XML.
     */
    String Client_name = "", Client_id, Client_Ucc = "", amc_code = "", scheme_code = "", dividend_name = "", folio_number = "", SIP_Start_Date, SIP_End_Date, SIP_Amount, scheme_name = "", amc_name = "", frequency_name = "", Allowed_sip_date = "", IsDivOption, IsDivReinvest, DividendOptionFlag;
    /**
     * The three client lists are replaced by database results in onCreateView and must stay
     * index-aligned, because a name's position selects its ID and UCC code.
     */
    List<String> client_name_list = new ArrayList<>(), client_id_list = new ArrayList<>(), client_ucc_code_list = new ArrayList<>(), scheme_dividend_list, frequency_list;
    /**
     * Each name list is paired with the code list after it at the same index. AMC names and codes
     * are filled by GetHoldingReportApi, and scheme names and codes by GetAMCScheme.
     * Allowed_dates_list is rebuilt by GetAllowedSIPDates and handed to the date adapter.
     */
    ArrayList<String> amc_name_list = new ArrayList<>(), amc_code_list = new ArrayList<>(), scheme_name_list = new ArrayList<>(), scheme_code_list = new ArrayList<>(), Allowed_dates_list;
    /**
     * APiFlag is set to true only when a scheme is picked. It tells the folio reply in GetFoliono
     * to go on and fetch the allowed SIP days. Client picks, AMC picks and the dates reply set it
     * back to false. The three compare flags carry Submit's "typed text matches no list entry"
     * results.
     */
    Boolean amc_compare_flag = false, scheme_compare_flag = false, client_name_compare_flag = false, APiFlag = false;
    /**
     * Scratch date parts shared by both date pickers and the adapter. Their meaning shifts: when
     * read from Calendar the month is zero-based, as DatePickerDialog expects. After onDateSet or
     * a tile tap, it holds the one-based month used for display.
     */
    private int year, month, day;
    /**
     * spinnerArray3 holds the folio labels shown in folio_spinner, and spinnerArray4 the SIP mode
     * labels shown in investfreq_spinner. Each is rebuilt from its list whenever that list
     * changes.
     */
    String[] spinnerArray2, spinnerArray3, spinnerArray4;
    AutoCompleteTextView Client_search, amc_search, scheme_search;

    Spinner folio_spinner, investfreq_spinner;
    /**
     * Once a start date is set, this holds that date moved one month ahead; the end-date picker
     * uses it as its earliest selectable day.
     */
    Calendar calendar;
    CheckBox checkbox;
    /**
     * Folio entries behind folio_spinner: either the single "New FolioNumber" placeholder or the
     * list returned by GetFoliono.
     */
    List<ArrayOfResponse> foliono_list;
    Button Submit_btn, Reset_btn;
    SessionManager session;
    private RecyclerView mRecyclerView;
    TextView sip_start_date, sip_end_date;
    ImageButton sip_start_date_btn, sip_end_date_btn;
    RelativeLayout dividend_relative, Allowed_sip_relative;
    EditText edt_sip_amount;

    /**
     * Filled from the allowed-dates reply. miniGap is the least number of whole days the adapter
     * allows between today and the first installment. It stays 0 until a reply is parsed, which
     * lets the first candidate date through unchanged.
     */
    int miniGap = 0, maxGap = 0;

    DatabaseHandler db;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    RetrofitInterface retrofitInterface;
    String url;
    /**
     * Request code passed to requestPermissions in Contact_us and matched again in
     * onRequestPermissionsResult.
     */
    private final int MY_PERMISSIONS_REQUEST_CALL = 1002;
    /**
     * Minimum installment count from the allowed-dates reply. It is sent as MinInstallment in the
     * order XML and stays empty until that reply arrives.
     */
    String ministall ="";

    public Transaction_SIP_distributor() {
        // Required empty public constructor
    }

    /**
     * Inflates the form, loads the client names from the database, seeds the folio and mode
     * spinners with their placeholders and wires every listener. Nothing is requested from the
     * server until a client is picked.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // db must exist before the client lists are loaded from it a few steps below.
        db = new DatabaseHandler(getActivity());
        session = new SessionManager(getActivity().getApplicationContext());

        // Inflate the layout for this fragment
        View layoutView = inflater.inflate(R.layout.transaction_sip_distributor, container, false);

        Client_search = (AutoCompleteTextView) layoutView.findViewById(R.id.txt_search_client);
        amc_search = (AutoCompleteTextView) layoutView.findViewById(R.id.txt_search);
        scheme_search = (AutoCompleteTextView) layoutView.findViewById(R.id.autoCompleteTextView);
        folio_spinner = (Spinner) layoutView.findViewById(R.id.spinner);
        dividend_relative = (RelativeLayout) layoutView.findViewById(R.id.dividend_relative);
        investfreq_spinner = (Spinner) layoutView.findViewById(R.id.spinner4);
        mRecyclerView = (RecyclerView) layoutView.findViewById(R.id.my_recycler_view);
        Allowed_sip_relative = (RelativeLayout) layoutView.findViewById(R.id.relative);
        checkbox = (CheckBox) layoutView.findViewById(R.id.checkBox);
        sip_start_date = (TextView) layoutView.findViewById(R.id.textView416);
        sip_end_date = (TextView) layoutView.findViewById(R.id.textView422);
        Submit_btn = (Button) layoutView.findViewById(R.id.button2);
        Reset_btn = (Button) layoutView.findViewById(R.id.button3);
        sip_start_date_btn = (ImageButton) layoutView.findViewById(R.id.btn1);
        sip_end_date_btn = (ImageButton) layoutView.findViewById(R.id.imageView21);
        edt_sip_amount = (EditText) layoutView.findViewById(R.id.editText10);


        // A threshold of 1 makes each box offer suggestions after the first typed character.
        Client_search.setThreshold(1);
        amc_search.setThreshold(1);
        scheme_search.setThreshold(1);

        calendar = Calendar.getInstance();
        // The end date starts as the open-ended default with the checkbox ticked. The checkbox
        // listener swaps between this default and the DD/MM/YYYY placeholder.
        checkbox.setChecked(true);
        sip_end_date.setText("01/01/2099");

        // The allowed SIP days are shown as one horizontal row of tiles.
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        client_name_list.clear();
        client_id_list.clear();
        client_ucc_code_list.clear();

        // The three database queries must return rows in the same client order for the pairing in
        // the client listener to hold.
        client_name_list = db.getDistributorClientName();
        client_id_list = db.getDistributorClientID();
        client_ucc_code_list = db.GetDistributorClientUccCode();

        // getActivity() is null once the fragment is detached, so the adapter is attached only
        // while the activity is present.
        if (getActivity() != null) {
            ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(), R.layout.row_client_distributor, R.id.lbl_name6, client_name_list);
            Client_search.setThreshold(1);
            Client_search.setAdapter(adapter1);
        }

        // Seeds the folio choice with a single "New FolioNumber" entry. Until a folio reply
        // replaces it, this label is what folio_number takes and what Submit sends as FolioNumber.
        foliono_list = new ArrayList<>();
        foliono_list.clear();
        ArrayOfResponse arrayOfResponse = new ArrayOfResponse();
        arrayOfResponse.setFolioNumber("New FolioNumber");
        foliono_list.add(arrayOfResponse);

        // The adapter is rebuilt on each pass over the list; with the single placeholder this runs
        // once.
        spinnerArray3 = new String[foliono_list.size()];
        for (int i = 0; i < foliono_list.size(); i++) {
            spinnerArray3[i] = foliono_list.get(i).getFolioNumber();
            if (getActivity() != null) {
                ArrayAdapter<String> aa = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_folio, spinnerArray3);
                aa.setDropDownViewResource(R.layout.spinner_item_folio);
                folio_spinner.setAdapter(aa);
            }
        }

        // "Select SIP Mode" is a placeholder. The mode listener ignores it and Submit rejects it
        // by exact text match, so the same text must be used everywhere.
        frequency_list = new ArrayList<>();
        frequency_list.clear();
        frequency_list.add(0, "Select SIP Mode");
        spinnerArray4 = new String[frequency_list.size()];
        for (int i = 0; i < frequency_list.size(); i++) {
            spinnerArray4[i] = frequency_list.get(i);
            if (getActivity() != null) {
                Constant_Class.spinnerdemo4(getActivity(), investfreq_spinner, spinnerArray4);
            }
        }

        // Picking a client resolves its ID and UCC code and clears every choice that depends on
        // the client: AMC, scheme, folio, mode, amount and start date. It then either loads the
        // mode list and the AMC list, or stops with an alert.
        Client_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                APiFlag = false;
                Client_name = (String) parent.getItemAtPosition(position);
                // The three client lists share the same order, so the name's index selects the
                // matching ID and UCC code. A duplicate name resolves to the picked row's own name.
                int index = Constant_Class.indexOfSameItem(client_name_list, Client_name);
                Client_id = client_id_list.get(index);
                Client_Ucc = client_ucc_code_list.get(index);

                Client_search.setText(Client_name);

                // Hides the soft keyboard once a suggestion is chosen.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(Client_search.getWindowToken(), 0);

                Log.e("Client Basic ID ", Client_id);
                Log.e("Client Ucc Code ", Client_Ucc);

                // Emptying the AMC lists and attaching an empty adapter removes the previous
                // client's AMC suggestions before the new reply arrives.
                amc_name_list.clear();
                amc_code_list.clear();
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.row_amc_distributor, R.id.lbl_name1, amc_name_list);
                amc_search.setThreshold(1);
                amc_search.setAdapter(adapter);
                amc_search.setText("");

                // The scheme box is emptied the same way, since its schemes belonged to the old
                // AMC choice.
                scheme_name_list.clear();
                scheme_code_list.clear();
                ArrayAdapter<String> adapter_1 = new ArrayAdapter<String>(getActivity(), R.layout.row_scheme_distributor, R.id.lbl_name2, scheme_name_list);
                scheme_search.setThreshold(1);
                scheme_search.setAdapter(adapter_1);
                scheme_search.setText("");

                // The folio spinner goes back to its single placeholder entry.
                foliono_list = new ArrayList<>();
                foliono_list.clear();
                ArrayOfResponse arrayOfResponse = new ArrayOfResponse();
                arrayOfResponse.setFolioNumber("New FolioNumber");
                foliono_list.add(arrayOfResponse);

                spinnerArray3 = new String[foliono_list.size()];
                for (int i = 0; i < foliono_list.size(); i++) {
                    spinnerArray3[i] = foliono_list.get(i).getFolioNumber();
                    if (getActivity() != null) {
                        ArrayAdapter<String> aa = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_folio, spinnerArray3);
                        aa.setDropDownViewResource(R.layout.spinner_item_folio);
                        folio_spinner.setAdapter(aa);

                    }
                }

                // The mode spinner is reduced to its placeholder. GetInvFrequency below adds the
                // real modes back when the UCC code is usable.
                frequency_list = new ArrayList<>();
                frequency_list.clear();
                frequency_list.add(0, "Select SIP Mode");
                spinnerArray4 = new String[frequency_list.size()];
                for (int i = 0; i < frequency_list.size(); i++) {
                    spinnerArray4[i] = frequency_list.get(i);
                    if (getActivity() != null) {
                        Constant_Class.spinnerdemo4(getActivity(), investfreq_spinner, spinnerArray4);
                    }
                }

                // DD/MM/YYYY is the "no start date" marker that Submit and the end-date button
                // look for. The allowed-days row is hidden again, and the manual start-date button
                // returns until a new scheme's days arrive.
                edt_sip_amount.setText("");
                sip_start_date.setText("DD/MM/YYYY");
                Allowed_sip_relative.setVisibility(View.GONE);
                sip_start_date_btn.setVisibility(View.VISIBLE);

                // A UCC code of "0" ends the flow with an alert. Any other value loads the fixed
                // mode list and then requests the AMC list.
                if (!Client_Ucc.equals("0")) {
                    GetInvFrequency();
                    GetHoldingReportApi();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setCancelable(false);
                    builder.setMessage("Client Ucc Code not generated.\nPlease select another client for transaction.");
                    builder.setPositiveButton("DONE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The alert cannot be cancelled, so DONE is the only way out. Clearing
                            // the text box is what blocks Submit here, since Client_name itself
                            // keeps the rejected name. Client_id and Client_Ucc are emptied.
                            Client_search.setText("");
                            Client_id = "";
                            Client_Ucc = "";
                            dialog.dismiss();
                        }
                    });
                    builder.setTitle("Message");
                    AlertDialog alert1 = builder.create();
                    alert1.show();
                }
            }
        });

        // Picking an AMC stores its name and code, clears the scheme box, and resets the folio
        // spinner, amount and start date. It then requests that AMC's schemes. The client, the
        // mode list and the chosen mode are left as they are.
        amc_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                APiFlag = false;
                amc_name = (String) parent.getItemAtPosition(position);
                // indexOf returns the first match, so if two AMCs share a name, the first one's
                // code is used.
                int index = amc_name_list.indexOf(amc_name);
                amc_code = amc_code_list.get(index);

                amc_search.setText(amc_name);

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(amc_search.getWindowToken(), 0);

                scheme_name_list.clear();
                scheme_code_list.clear();
                ArrayAdapter<String> adapter_1 = new ArrayAdapter<String>(getActivity(), R.layout.row_scheme_distributor, R.id.lbl_name2, scheme_name_list);
                scheme_search.setThreshold(1);
                scheme_search.setAdapter(adapter_1);
                scheme_search.setText("");

                foliono_list = new ArrayList<>();
                foliono_list.clear();
                ArrayOfResponse arrayOfResponse = new ArrayOfResponse();
                arrayOfResponse.setFolioNumber("New FolioNumber");
                foliono_list.add(arrayOfResponse);

                spinnerArray3 = new String[foliono_list.size()];
                for (int i = 0; i < foliono_list.size(); i++) {
                    spinnerArray3[i] = foliono_list.get(i).getFolioNumber();
                    if (getActivity() != null) {
                        Constant_Class.spinnerdemo3(getActivity(), folio_spinner, spinnerArray3);
                    }
                }

                edt_sip_amount.setText("");
                sip_start_date.setText("DD/MM/YYYY");
                Allowed_sip_relative.setVisibility(View.GONE);
                sip_start_date_btn.setVisibility(View.VISIBLE);

                GetAMCScheme();
            }
        });

        // Picking a scheme records its code, clears the amount and start date, derives the
        // dividend flags from the scheme name and requests the folio numbers. Because APiFlag is
        // set first, the folio reply also triggers the allowed-days request.
        scheme_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                APiFlag = true;
                scheme_name = (String) parent.getItemAtPosition(position);
                // indexOf again takes the first scheme with this name.
                int index = scheme_name_list.indexOf(scheme_name);
                scheme_code = scheme_code_list.get(index);

                scheme_search.setText(scheme_name);

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(scheme_search.getWindowToken(), 0);

                edt_sip_amount.setText("");
                sip_start_date.setText("DD/MM/YYYY");

                // The flags come from the scheme name text. A name containing "DIVIDEND PAYOUT"
                // gives IsDivOption "2" with IsDivReinvest "B". One containing "DIVIDEND
                // REINVESTMENT" gives "1" with "B", and any other name gives "1" with an empty
                // value. Payout is tested first, so a name holding both phrases counts as payout.
                if(scheme_name.contains("DIVIDEND PAYOUT")) {
                    IsDivOption = "2";
                    IsDivReinvest = "B";
                    Log.e("IsDivOption",IsDivOption);
                    Log.e("IsDivReinvest",IsDivReinvest);
                }else if(scheme_name.contains("DIVIDEND REINVESTMENT")){
                    IsDivOption = "1";
                    IsDivReinvest = "B";
                    Log.e("IsDivOption",IsDivOption);
                    Log.e("IsDivReinvest",IsDivReinvest);
                }else{
                    IsDivOption = "1";
                    IsDivReinvest = "";
                    Log.e("IsDivOption",IsDivOption);
                    Log.e("IsDivReinvest",IsDivReinvest);
                }

                GetFoliono();
            }
        });

        folio_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // folio_number holds the label itself, so it is either a returned folio number or
                // the "New FolioNumber" placeholder text.
                folio_number = folio_spinner.getSelectedItem().toString();
                if (APiFlag == true) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Choosing a real mode asks the server whether the client has a mandate for it; selecting
        // the placeholder does nothing.
        investfreq_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // frequency_name is set before checkSIPMandate runs. This matters because that
                // request reads the field rather than its argument.
                frequency_name = investfreq_spinner.getSelectedItem().toString();
                if(!frequency_name.equals("Select SIP Mode")){
                    checkSIPMandate(frequency_name);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Opens a spinner-style date picker seeded with today. This button is shown until a
        // scheme's allowed days arrive; from then on the row of days takes over.
        sip_start_date_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Calendar months are zero-based, which matches what DatePickerDialog takes as its
                // initial month.
                final Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                Transaction_SIP_distributor.this.year = year;
                                // From here month is one-based. For example, monthOfYear 2 and
                                // dayOfMonth 5 give month 3, and the padding below turns them into
                                // "03" and "05".
                                Transaction_SIP_distributor.this.month = monthOfYear + 1;
                                Transaction_SIP_distributor.this.day = dayOfMonth;

                                String monthnm = month + "";
                                String daynm = day + "";

                                if (month < 10) {
                                    monthnm = "0" + month;
                                }
                                if (day < 10) {
                                    daynm = "0" + day;
                                }
                                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                                try {
                                    // The fragment calendar is set to the picked date plus one
                                    // month, which becomes the minimum for the end-date picker.
                                    // For example, a start of 05/03 allows ends from 05/04 onward.
                                    // If parsing fails, calendar keeps its earlier value.
                                    calendar.setTime(sdf.parse(daynm + "/" + monthnm + "/" + Transaction_SIP_distributor.this.year));
                                    calendar.add(Calendar.MONTH, 1);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // Writing the text also fires the start-date TextWatcher, which
                                // installs the full end-date listener.
                                sip_start_date.setText(daynm + "/" + monthnm + "/" + Transaction_SIP_distributor.this.year);
                            }
                        }, year, month, day);

                datePickerDialog.getDatePicker().setCalendarViewShown(false);
                datePickerDialog.setTitle("Select SIP Start Date");
                datePickerDialog.show();
            }
        });

        // This first end-date listener only warns when no start date is set. It is replaced by the
        // TextWatcher's listener as soon as the start-date text changes.
        sip_end_date_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SIP_Start_Date = sip_start_date.getText().toString();
                if (SIP_Start_Date.equals("DD/MM/YYYY")) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                    builder1.setMessage("Please select SIP start date.");
                    builder1.setCancelable(false);
                    builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder1.create();
                    alert.show();
                }
            }
        });

        // Every change to the start-date text, including resets to the DD/MM/YYYY placeholder,
        // installs a new end-date listener that replaces the previous one.
        sip_start_date.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                sip_end_date_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SIP_Start_Date = sip_start_date.getText().toString();
                        if (SIP_Start_Date.equals("DD/MM/YYYY")) {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                            builder1.setMessage("Please select SIP start date.");
                            builder1.setCancelable(false);

                            builder1.setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });

                            AlertDialog alert = builder1.create();
                            alert.show();
                        } else {
                            // With a start date present, the picker opens on today but cannot go
                            // earlier than calendar, the start date plus one month.
                            final Calendar c = Calendar.getInstance();
                            year = c.get(Calendar.YEAR);
                            month = c.get(Calendar.MONTH);
                            day = c.get(Calendar.DAY_OF_MONTH);

                            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                                    new DatePickerDialog.OnDateSetListener() {

                                        @Override
                                        public void onDateSet(DatePicker view, int year,
                                                              int monthOfYear, int dayOfMonth) {
                                            Transaction_SIP_distributor.this.year = year;
                                            Transaction_SIP_distributor.this.month = monthOfYear + 1;
                                            Transaction_SIP_distributor.this.day = dayOfMonth;

                                            // A hand-picked end date unticks the checkbox, since
                                            // the open-ended default no longer applies.
                                            checkbox.setChecked(false);
                                            String month_str = month + "";
                                            String day_str = day + "";
                                            if (month < 10) {
                                                month_str = "0" + month;
                                            }
                                            if (day < 10) {
                                                day_str = "0" + day;
                                            }
                                            sip_end_date.setText(day_str + "/" + month_str + "/" + Transaction_SIP_distributor.this.year);
                                        }
                                    }, year, month, day);

                            datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                            datePickerDialog.getDatePicker().setCalendarViewShown(false);
                            datePickerDialog.setTitle("Select SIP End Date");
                            datePickerDialog.show();
                        }
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Ticking restores the open-ended default. Unticking writes the placeholder, which Submit
        // rejects until an end date is picked.
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkbox.isChecked()) {
                    sip_end_date.setText("01/01/2099");
                } else {
                    sip_end_date.setText("DD/MM/YYYY");
                }
            }
        });

        // Reset swaps in a fresh instance of this fragment, so every field and list starts over.
        // The transaction goes on the back stack and the title returns to SIP.
        Reset_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Transaction_SIP_distributor fragment = new Transaction_SIP_distributor();
                android.support.v4.app.FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.main_frame, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                if (actionBar != null) {
                    actionBar.setTitle("SIP");
                }
            }
        });

        // Back pressed while this box has focus leaves for the Transact Now screen without adding
        // to the back stack. Returning true consumes the key so no other handler acts on it. A key
        // listener only hears keys for the focused view, hence the same handler on each input and
        // on the root view.
        scheme_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    Transact_now_distributor fragment = new Transact_now_distributor();
                    android.support.v4.app.Fragment newFragment = fragment;
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, newFragment).commit();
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

        // Same Back handling as the scheme box, for when the AMC box has focus.
        amc_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    Transact_now_distributor fragment = new Transact_now_distributor();
                    android.support.v4.app.Fragment newFragment = fragment;
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, newFragment).commit();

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

        // Same Back handling, for when the client box has focus.
        Client_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    Transact_now_distributor fragment = new Transact_now_distributor();
                    android.support.v4.app.Fragment newFragment = fragment;
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, newFragment).commit();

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

        // Same Back handling, for when the amount field has focus.
        edt_sip_amount.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    Transact_now_distributor fragment = new Transact_now_distributor();
                    android.support.v4.app.Fragment newFragment = fragment;
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, newFragment).commit();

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

        // Submit checks, in order, the stored client name, the client box text, AMC, scheme, mode,
        // amount, start date and end date. It stops at the first empty or placeholder value with
        // the matching alert. It then requires the typed client, AMC and scheme texts to match an
        // entry in their lists, and last, that the end date does not come before the start date.
        Submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length tests on each side of these conditions are what catch empty values.
                if (Client_name == "" || Client_name.length() == 0) {
                    Constant_Class.Client_Alert(getActivity());
                } else if (Client_search.getText().toString() == "" || Client_search.length() == 0) {
                    Constant_Class.Client_Alert(getActivity());
                } else if (amc_name == "" || amc_name.length() == 0) {
                    Constant_Class.Alert_AMC(getActivity());
                } else if (amc_search.getText().toString() == "" || amc_search.length() == 0) {
                    Constant_Class.Alert_AMC(getActivity());
                } else if (scheme_name == "" || scheme_name.length() == 0) {
                    Constant_Class.Alert_Scheme(getActivity());
                } else if (scheme_search.getText().toString() == "" || scheme_search.length() == 0) {
                    Constant_Class.Alert_Scheme(getActivity());
                } else if (frequency_name.equals("Select SIP Mode")) {
                    Constant_Class.Alert_Frequency(getActivity());
                } else if (edt_sip_amount.getText().toString() == "" || edt_sip_amount.getText().length() == 0) {
                    edt_sip_amount.setError("Please Enter SIP Amount");
                } else if (sip_start_date.getText().toString().contains("DD/MM/YYYY")) {
                    Constant_Class.Alert_Start_date(getActivity());
                } else if (sip_end_date.getText().toString().contains("DD/MM/YYYY")) {
                    Constant_Class.Alert_End_date(getActivity());
                } else {
                    // The flag ends true only when no entry equals the typed text: each
                    // non-matching entry sets it, and a match clears it and stops. For example,
                    // typing "Ann" against [Bob, Ann] sets it on Bob, then clears it on Ann. On an
                    // empty list the loop does not run and the flag keeps its last value.
                    for (int i = 0; i < client_name_list.size(); i++) {
                        if (Client_search.getText().toString().equals(client_name_list.get(i))) {
                            client_name_compare_flag = false;
                            break;
                        }
                        client_name_compare_flag = true;
                    }
                    if (client_name_compare_flag == true) {
                        Constant_Class.Alert_Client_match(getActivity());
                    } else {
                        // Same match test for the AMC text against the loaded AMC names.
                        for (int i = 0; i < amc_name_list.size(); i++) {
                            if (amc_search.getText().toString().equals(amc_name_list.get(i))) {
                                amc_compare_flag = false;
                                break;
                            }
                            amc_compare_flag = true;
                        }
                        if (amc_compare_flag == true) {
                            Constant_Class.Alert_AMC_match(getActivity());
                        } else {
                            // Same match test for the scheme text against the loaded scheme names.
                            for (int i = 0; i < scheme_name_list.size(); i++) {
                                if (scheme_search.getText().toString().equals(scheme_name_list.get(i))) {
                                    scheme_compare_flag = false;
                                    break;
                                }
                                scheme_compare_flag = true;
                            }
                            if (scheme_compare_flag == true) {
                                Constant_Class.Alert_Scheme_match(getActivity());
                            } else {
                                // The final values are read from the widgets only after every
                                // check has passed; the order request reads these fields.
                                edt_sip_amount.setError(null);
                                SIP_Start_Date = sip_start_date.getText().toString();
                                SIP_End_Date = sip_end_date.getText().toString();
                                SIP_Amount = edt_sip_amount.getText().toString();
                                // The order is sent only when Constant_Class.endsBeforeStart
                                // returns false for the two date texts.
                                if (!Constant_Class.endsBeforeStart(getActivity(), SIP_Start_Date, SIP_End_Date)) {
                                    Get_SIP_buy_Api();
                                }
                            }
                        }
                    }
                }
            }
        });


        // The root view must be focusable and hold focus for its key listener to receive Back when
        // no input box has focus.
        layoutView.setFocusableInTouchMode(true);
        layoutView.requestFocus();
        layoutView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    // handle back button
                    Transact_now_distributor fragment = new Transact_now_distributor();
                    android.support.v4.app.Fragment newFragment = fragment;
                    getFragmentManager().beginTransaction().
                            replace(R.id.main_frame, newFragment).commit();

                    ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                    if (actionBar != null) {
                        actionBar.setTitle("Transact Now");
                    }
                    return true;
                } else
                    return false;
            }
        });

        return layoutView;

    }

    /**
     * Loads the AMC list with GetAllAMC and fills amc_name_list and amc_code_list in step, one
     * pair per response item. A failed call shows the connection-failure message. It runs on each
     * client pick whose UCC code is not "0".
     */
    private void GetHoldingReportApi() {

        // Each request shows this non-cancelable, borderless progress dialog and dismisses it in
        // both callbacks, so the form is blocked until the reply or failure arrives.
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();


        // retrofitInterface is overwritten by each request method with an interface built for that
        // call, so its value after one call says nothing about the next.
        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Common();
        Call<AssetsPojo> stateCall = retrofitInterface.GetAllAMC();
        stateCall.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                // Clearing before filling keeps the two lists the same length and aligned by
                // index.
                pDialog.dismiss();
                amc_name_list.clear();
                amc_code_list.clear();
                // A null body or an empty list leaves the AMC box
                // with the empty adapter set when the client was chosen.
                if (response.body() != null && response.body().getArrayOfResponse().size() > 0) {
                    for (int i = 0; i < response.body().getArrayOfResponse().size(); i++) {
                        amc_name_list.add(response.body().getArrayOfResponse().get(i).getAMC());
                        amc_code_list.add(response.body().getArrayOfResponse().get(i).getAmcCode());
                    }

                    // The reply can arrive after the fragment has left its activity, so the
                    // adapter is set only while getActivity() is present.
                    if (getActivity() != null) {
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.row_amc_distributor, R.id.lbl_name1, amc_name_list);
                        amc_search.setThreshold(1);
                        amc_search.setAdapter(adapter);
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
     * Requests the schemes of the chosen AMC, passing amc_code with "SIP" and "0" to the Retrofit
     * helper. It fills scheme_name_list and scheme_code_list in step for the scheme box.
     */
    public void GetAMCScheme() {

        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = Constant_Class.getRetrofitHeader_UpdatedSchemeListForTransactNow(amc_code, "SIP", "0");
        Call<GetNewSchemes_Response> stateCall = retrofitInterface.getUpdatedSchemesforTransactNow();

        stateCall.enqueue(new Callback<GetNewSchemes_Response>() {
            @Override
            public void onResponse(Call<GetNewSchemes_Response> call, Response<GetNewSchemes_Response> response) {

                pDialog.dismiss();
                // Any exception while reading the reply, such as one from a null body, is printed
                // and leaves the scheme lists empty.
                try {
                    scheme_name_list.clear();
                    scheme_code_list.clear();

                    // An empty scheme list leaves in place the empty adapter attached by the AMC
                    // pick.
                    if (response.body().getArrayOfResponse().size() > 0) {
                        for (int i = 0; i < response.body().getArrayOfResponse().size(); i++) {
                            scheme_name_list.add(response.body().getArrayOfResponse().get(i).getSchemeName());
                            scheme_code_list.add(response.body().getArrayOfResponse().get(i).getSchemeCode());
                        }

                        if (getActivity() != null) {
                            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getActivity(), R.layout.row_scheme_distributor, R.id.lbl_name2, scheme_name_list);
                            scheme_search.setThreshold(1);
                            scheme_search.setAdapter(adapter2);
                        }
                    }
                } catch (Exception e) {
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
     * Requests the folio numbers for amc_code and Client_id. The reply first chains the
     * allowed-days request when APiFlag is set, then replaces the folio choices with the returned
     * list.
     */
    private void GetFoliono() {

        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Folio_number(amc_code, Client_id);
        Call<AssetsPojo> stateCall = retrofitInterface.GetFolioNumber();
        stateCall.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                pDialog.dismiss();
                // The fresh list starts empty. When the reply has no folios, the spinner keeps
                // whatever adapter it already had, such as the placeholder from the last AMC pick
                // or folios from an earlier scheme.
                foliono_list = new ArrayList<>();
                foliono_list.clear();

                // The allowed days are requested only on the scheme-pick path, since only that
                // path sets APiFlag.
                if (APiFlag == true) {
                    GetAllowedSIPDates();
                }

                if (response.body() != null && response.body().getArrayOfResponse().size() > 0) {
                    // A non-empty reply replaces the placeholder, so "New FolioNumber" is not
                    // offered once real folios exist.
                    foliono_list = response.body().getArrayOfResponse();

                    spinnerArray3 = new String[foliono_list.size()];
                    for (int i = 0; i < foliono_list.size(); i++) {
                        spinnerArray3[i] = foliono_list.get(i).getFolioNumber();
                        if (getActivity() != null) {
                            ArrayAdapter<String> aa = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_folio, spinnerArray3);
                            aa.setDropDownViewResource(R.layout.spinner_item_folio);
                            folio_spinner.setAdapter(aa);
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
     * Fills the mode spinner with the placeholder plus two fixed modes. No request is made, so the
     * progress dialog is shown and dismissed within the same call. showNachMandateAlert compares
     * against these exact texts.
     */
    private void GetInvFrequency() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

            frequency_list = new ArrayList<>();
            frequency_list.clear();
            frequency_list.add(0, "Select SIP Mode");
            frequency_list.add(1, "SIP With NACH");
            frequency_list.add(2, "SIP With URN");
            pDialog.dismiss();
            spinnerArray4 = new String[frequency_list.size()];
            for (int i = 0; i < frequency_list.size(); i++) {
                spinnerArray4[i] = frequency_list.get(i);
                if (getActivity() != null) {
                    Constant_Class.spinnerdemo4(getActivity(), investfreq_spinner, spinnerArray4);
                }
            }
    }

    /**
     * Requests the dividend-option flag for amc_code and scheme_code and builds
     * scheme_dividend_list from it, showing dividend_relative only for flag "B".
     */
    private void GetSchemeOption() {

        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Dividend_option(amc_code, scheme_code);
        Call<AssetsPojo> stateCall = retrofitInterface.GetSchemeDividendOptionFlag();

        stateCall.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {

                scheme_dividend_list = new ArrayList<String>();
                scheme_dividend_list.clear();

                pDialog.dismiss();
                try {
                    // The flag is read from the second response item, index 1. A body with fewer
                    // than two items, a null body or a null flag throws and lands in the catch
                    // below.
                    DividendOptionFlag = response.body().getArrayOfResponse().get(1).getDividendOptionFlag();
                    // "B" shows the dividend row with both options. "N" hides the row but keeps
                    // both options, "Z" keeps only reinvestment, and "Y" or any other flag keeps
                    // just the placeholder.
                    if (response.body().getArrayOfResponse().get(1).getDividendOptionFlag().equals("B")) {
                        dividend_relative.setVisibility(View.VISIBLE);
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
                    } else {
                        dividend_relative.setVisibility(View.GONE);
                        scheme_dividend_list.add(0, "--- Select Div Option ---");
                    }

                    spinnerArray2 = new String[scheme_dividend_list.size()];
                } catch (Exception e) {
                    // On any exception the row is hidden and only the placeholder remains.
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
     * Requests the allowed SIP settings for scheme_code. The reply switches the start-date input
     * from the manual picker to the row of allowed days. It also stores the gap and
     * minimum-installment values that the adapter and the order XML need.
     */
    private void GetAllowedSIPDates() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Allowed_sip_date(scheme_code);
        Call<AssetsPojo> stateCall = retrofitInterface.GetAllowedDates();
        stateCall.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {

                Allowed_dates_list = new ArrayList<String>();
                Allowed_dates_list.clear();

                pDialog.dismiss();
                // Clearing APiFlag closes the chain started by the scheme pick.
                APiFlag = false;
                // From now on the start date can only come from tapping an allowed day, until a
                // client or AMC pick brings the manual button back.
                Allowed_sip_relative.setVisibility(View.VISIBLE);
                sip_start_date_btn.setVisibility(View.GONE);
                try {
                    // Only the first response item is read. A non-numeric gap, a missing item or
                    // missing dates throws, prints and shows Alert_Scheme, which offers a fresh
                    // SIP form; in those cases the days list stays empty.
                    miniGap = Integer.parseInt(response.body().getArrayOfResponse().get(0).getSIPMINIMUMGAP());
                    maxGap = Integer.parseInt(response.body().getArrayOfResponse().get(0).getSIPMAXIMUMGAP());
                    ministall = response.body().getArrayOfResponse().get(0).getsIPMININSTALNO();

                    // SIPDATES is a comma-separated list of day numbers; for example, "1, 10, 15"
                    // becomes the tiles 1, 10 and 15 after trimming.
                    String[] strSplit = response.body().getArrayOfResponse().get(0).getSIPDATES().split(",");
                    for (int i = 0; i < strSplit.length; i++) {
                        Allowed_dates_list.add(strSplit[i].trim());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Alert_Scheme();
                }

                // The adapter is rebuilt even after a failure, in which case the row shows no
                // tiles.
                if (getActivity() != null) {
                    mAdapter = new MyRecyclerViewAdapter(getActivity(), Allowed_dates_list);
                    mRecyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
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
     * Sends the order through the interface built by getRetrofitInterface_Header_BUY_SIP, which
     * carries every detail in headers. The outcome is shown in Alert_Transaction, whose OK button
     * returns to Transact Now.
     */
    private void Get_SIP_buy_Api() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        // The interface is rebuilt for every order so its headers carry the current field values.
        retrofitInterface = getRetrofitInterface_Header_BUY_SIP();
        Call<Purchase_Buy_POJO> stateCall = retrofitInterface.GetSIP_Buy();
        stateCall.enqueue(new Callback<Purchase_Buy_POJO>() {
            @Override
            public void onResponse(Call<Purchase_Buy_POJO> call, Response<Purchase_Buy_POJO> response) {
                pDialog.dismiss();
                // The status is matched with contains("true"), so any status text holding "true"
                // counts as success. A null body is treated as a failure and the HTTP status message is shown.
                if (response.body() != null && response.body().getReturnStatus().contains("true")) {
                    Alert_Transaction("Payment Gateway URL Link has been emailed to your Client Registered Email id.");
                } else {
                    String ErrorString = response.body() != null ? response.body().getMessage() : response.message();
                    Alert_Transaction(ErrorString);
                }
            }

            // A network failure shows the connection-failure message instead of an outcome dialog,
            // and the form stays as it was.
            @Override
            public void onFailure(Call<Purchase_Buy_POJO> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail_tiles(getActivity());
            }
        });
    }

    /**
     * Builds a Retrofit interface whose requests carry the order as headers. The XML mixes values
     * taken from the form with fixed ones: SIP is F, SIPMININVEST 500, DivOption 0, FundType Debt
     * and MutualFund empty. Each value is concatenated into its tag as it stands.
     */
    public RetrofitInterface getRetrofitInterface_Header_BUY_SIP() {

        String xmlforamtionid = "<Test> <SCHEMECODE>" + scheme_code + "</SCHEMECODE><CAMSCODE>M21</CAMSCODE>" +
                "<AMCCODE>" + amc_code + "</AMCCODE><SIP>F</SIP><SIPMININVEST>500</SIPMININVEST>" +
                "<Frequency>" + frequency_name + "</Frequency><MutualFund></MutualFund>" +
                "<InvestmentMode>SIP</InvestmentMode><Amount>" + SIP_Amount + "</Amount>" +
                "<SIPEndDate>" + SIP_End_Date + "</SIPEndDate><FolioNumber>" + folio_number + "</FolioNumber>" +
                "<SIPStartDate>" + SIP_Start_Date + "</SIPStartDate><DivOption>0</DivOption>" +
                "<FundType>Debt</FundType><IsDivOption>" + IsDivOption + "</IsDivOption>" +
                "<IsDivReinvest>" + IsDivReinvest + "</IsDivReinvest>" +
                "<MinInstallment>"+ ministall +"</MinInstallment></Test>";

        // The single Test element is wrapped in DocumentElement before being sent as the dsXml
        // header.
        String Xml_Code = "<DocumentElement>" + xmlforamtionid + "</DocumentElement>";

        // The values are copied into final locals, so every request through this interface carries
        // them as they were when it was built.
        final String MemberId = Client_id;
        // The UccCode header comes from a database lookup by Client_id, taking the first result,
        // not from the Client_Ucc field.
        final String uccCode = db.getDistributorUccCode(Client_id).get(0);
        final String dsXml = Xml_Code;

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                // Each request is rebuilt with five extra headers, keeping its original method and
                // body.
                Request original = chain.request();
                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder().addHeader("ClientBasicInfoId", MemberId).addHeader("UserType", "1").addHeader("CompanyId", "1").addHeader("UccCode", uccCode).addHeader("dsXml", dsXml).method(original.method(), original.body());
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });
        // OkHttp runs interceptors in the order they are added, so the logging interceptor sees
        // the request after the headers are attached. Connect and read timeouts are five minutes
        // each.
        OkHttpClient client = httpClient.connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).addInterceptor(Constant_Class.getHttpLoggingInterceptor()).build();

        return new Retrofit.Builder()
                .baseUrl("https://api.mfdesk.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build().create(RetrofitInterface.class);
    }

    /**
     * Opens Purchase_trans_Dist_webview with the url field as its "url" extra and suppresses the
     * transition animation.
     */
    private void moveToNewActivity() {
        Intent intent = new Intent(getActivity(), Purchase_trans_Dist_webview.class);
        intent.putExtra("url", url);
        startActivity(intent);
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * Builds a Retrofit interface that adds an AmcCode header to each request. Unlike the order
     * interface, this interceptor reads the amc_code field each time a request is sent, so a later
     * AMC pick changes the header of later requests.
     */
    public RetrofitInterface getRetrofitInterface_Header_AMC_Scheme() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                Request original = chain.request();
                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder().addHeader("AmcCode", amc_code).method(original.method(), original.body());
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });
        OkHttpClient client = httpClient.connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).addInterceptor(Constant_Class.getHttpLoggingInterceptor()).build();

        return new Retrofit.Builder()
                .baseUrl("https://api.mfdesk.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build().create(RetrofitInterface.class);
    }

    /**
     * Asks the server whether the client has a mandate for the chosen mode. A registered mandate
     * only logs; anything else shows a mode-specific alert whose buttons reload this form. A
     * network failure just closes the progress dialog, leaving the chosen mode in place.
     */
    private void checkSIPMandate(final String frequency_name) {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Common();
        // The request takes this.frequency_name, the field, while the alert below uses the
        // parameter. The mode listener sets the field before calling, so both hold the same text.
        Call<NachMandate_ResponsePojo> stateCall = retrofitInterface.getNachMandateResponse(Client_id, this.frequency_name);
        stateCall.enqueue(new Callback<NachMandate_ResponsePojo>() {
            @Override
            public void onResponse(Call<NachMandate_ResponsePojo> call, Response<NachMandate_ResponsePojo> response) {
                pDialog.dismiss();

                try {
                    // "0" means a mandate is registered and nothing is shown. Any other flag,
                    // including an unexpected or missing one, triggers the alert.
                    if (response.body() != null && "0".equals(response.body().getFlag())) {
                        Log.e("Message", "Nach Mandate Registered");
                    } else {
                        showNachMandateAlert(frequency_name);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<NachMandate_ResponsePojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
            }
        });
    }

    /**
     * Picks the message by exact mode text: "SIP With NACH" and "SIP With URN" each get their own
     * message, and any other text gets the combined one.
     */
    private void showNachMandateAlert(String frequency_name) {
        if(frequency_name.equals("SIP With NACH")) {
            MandateAlertDialog("NACH mandate not found. \nYou cannot do any x-SIP transactions from this app. ");
        }else if(frequency_name.equals("SIP With URN")) {
            MandateAlertDialog("URN mandate not found. \nYou cannot do any i-SIP transactions from this app. ");
        }else {
            MandateAlertDialog("NACH and URN mandate not found. \nYou cannot do any SIP transactions from this app. \n");
        }
    }

    /**
     * Shows a non-cancelable alert whose two buttons both replace the screen with a fresh SIP
     * form; "Call Us" first starts the phone-call flow.
     */
    private void MandateAlertDialog(String value) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(value);
        builder.setTitle(null);
        builder.setCancelable(false);
        builder.setNegativeButton("Call Us", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                Contact_us();

                Transaction_SIP_distributor scheme_sip_fragment = new Transaction_SIP_distributor();
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main_frame, scheme_sip_fragment);
                ft.addToBackStack(null);
                ft.commit();

                ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                if (actionBar != null) {
                    actionBar.setTitle("SIP");
                }
                dialog.dismiss();

            }
        });

        // OK dismisses first and then reloads the form, as Call Us does but without the call.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();

                Transaction_SIP_distributor scheme_sip_fragment = new Transaction_SIP_distributor();
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main_frame, scheme_sip_fragment);
                ft.addToBackStack(null);
                ft.commit();

                ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                if (actionBar != null) {
                    actionBar.setTitle("SIP");
                }
            }
        });

        builder.setCancelable(false);
        AlertDialog dialog1 = builder.create();
        dialog1.show();
        // The buttons and message view are styled after show(), because AlertDialog creates them
        // only when the dialog is built and shown.
        Button negativeButton = dialog1.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextColor(getResources().getColor(R.color.half_black));
        negativeButton.setTextSize(14.5f);
        Button positiveButton = dialog1.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(getResources().getColor(R.color.Bluetext));
        positiveButton.setTextSize(14.5f);
        TextView textView = (TextView) dialog1.findViewById(android.R.id.message);
        textView.setTextSize(14.5f);
    }

    /**
     * Places a phone call to the support number when CALL_PHONE is granted. Otherwise it explains
     * and asks for the permission, and the answer arrives in onRequestPermissionsResult.
     */
    private void Contact_us() {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
            alertDialog.setMessage("Please grant permission to make a call.");
            alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The fragment's own requestPermissions is used so the result is delivered to
                    // this fragment's onRequestPermissionsResult under
                    // MY_PERMISSIONS_REQUEST_CALL.
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL);
                }
            });
            alertDialog.show();

        } else {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:5550100200"));
            startActivity(intent);
        }
    }

    /**
     * Handles only the call permission request. A grant runs Contact_us again, which now passes
     * its check and places the call; a denial or an empty result shows an alert.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL: {
                // grantResults can be empty when the request is interrupted, so its length is
                // checked before it is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:5550100200"));
                    Contact_us();
                } else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                    alertDialog.setMessage("Oops! Permission Denied.");
                    alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }
        }
    }

    /**
     * Shows the order outcome with the framework AlertDialog. It cannot be cancelled, and OK moves
     * to the Transact Now screen with the transaction on the back stack. show() builds and
     * displays the dialog and returns it.
     */
    private android.app.AlertDialog Alert_Transaction(String value) {
        android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(getActivity());
        builder1.setMessage(value);
        builder1.setCancelable(false);
        builder1.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Transact_now_distributor fragment = new Transact_now_distributor();
                        android.support.v4.app.FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.main_frame, fragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();

                        ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                        if (actionBar != null) {
                            actionBar.setTitle("Transact Now");
                        }
                    }
                });
        builder1.create();

        return builder1.show();
    }

    /**
     * Shown when the allowed-days reply cannot be read. OK reloads a fresh SIP form, so the
     * selection starts over with another scheme.
     */
    public android.app.AlertDialog Alert_Scheme() {
        android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(getActivity());
        builder1.setMessage("SIP for particular scheme is not allowed.\nPlease select another scheme.");
        builder1.setCancelable(false);
        builder1.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Transaction_SIP_distributor fragment = new Transaction_SIP_distributor();
                        android.support.v4.app.FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.main_frame, fragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();

                        ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                        if (actionBar != null) {
                            actionBar.setTitle("SIP");
                        }
                    }
                });

        builder1.create();

        return builder1.show();
    }

    /**
     * Lists the allowed SIP days as tiles and turns a tapped day into the SIP start date.
     * selected_osition is the highlighted tile, or -1 for none. A tap stores the day in the
     * session, finds the first date on that day at least miniGap days ahead, writes it to the
     * start-date text and sets the end-date minimum one month later.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.PINHolder> {

        private ArrayList<String> mDataset;
        private Context context;
        SessionManager session;
        int selected_osition = -1;
        private String LOG_TAG = "MyRecyclerViewAdapter";

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        public class PINHolder extends RecyclerView.ViewHolder {

            TextView mTextView;
            RelativeLayout relativeLayout;

            /**
             * Holds the tile background and its day label.
             */
            public PINHolder(View v) {
                super(v);
                relativeLayout = (RelativeLayout) v.findViewById(R.id.sip_recycle_relative);
                mTextView = (TextView) v.findViewById(R.id.date_txt);
                Log.i(LOG_TAG, "Adding Listener");
            }
        }

        // Provide a suitable constructor (depends on the kind of dataset)
        public MyRecyclerViewAdapter(Context context, ArrayList<String> myDataset) {
            // This constructor also creates the SessionManager that the tap handler uses.
            mDataset = myDataset;
            this.context = context;
            this.session = new SessionManager(this.context.getApplicationContext());
        }

        /**
         * This constructor sets neither context nor session, so the tap handler needs the
         * two-argument form.
         */
        public MyRecyclerViewAdapter(ArrayList<String> mDataset) {
            this.mDataset = mDataset;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public MyRecyclerViewAdapter.PINHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sip_recycleview_item, parent, false);
            PINHolder vh = new PINHolder(v);
            return vh;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(final MyRecyclerViewAdapter.PINHolder holder, final int position) {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element
            holder.mTextView.setText(mDataset.get(position));

            // The selected tile is drawn dark with white text, and all others grey with black
            // text. notifyDataSetChanged after a tap redraws every tile with the new choice.
            if (position == selected_osition) {
                holder.relativeLayout.setBackgroundColor(Color.parseColor("#1d3c71"));
                holder.mTextView.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.relativeLayout.setBackgroundColor(Color.parseColor("#e5e5e5"));
                holder.mTextView.setTextColor(Color.parseColor("#000000"));
            }

            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one captured when this tile was bound.
                    selected_osition = position;
                    String allowed_sip_date = mDataset.get(position);
                    // The day is written to the session and read straight back; the rest of the
                    // handler uses the value read back.
                    session.PutAllowedSipDate(allowed_sip_date);
                    Allowed_sip_date = session.Get_Allowed_sip_date();
                    // Empty text skips the date calculation but still redraws the highlight.
                    if (!Allowed_sip_date.equals("")) {
                        Calendar calendar = Calendar.getInstance();
                        Calendar rightNow = Calendar.getInstance();
                        year = calendar.get(Calendar.YEAR);
                        month = calendar.get(Calendar.MONTH);
                        day = calendar.get(Calendar.DAY_OF_MONTH);
                        // A tile text that is not a whole number throws here.
                        int set_sip_date = Integer.parseInt(Allowed_sip_date);
                        // Day before today: the search starts one month ahead. The gap is measured
                        // from now to today's day of month in the candidate month, and integer
                        // division floors it to whole days. For example, today the 20th of a
                        // 30-day month, tile 5, miniGap 20: one month ahead gives 30 days, which
                        // is not below 20, so the start is the 5th of next month.
                        if (set_sip_date < day) {
                            calendar.add(Calendar.MONTH, 1);
                            long count = (calendar.getTimeInMillis() - rightNow.getTimeInMillis()) / (1000 * 60 * 60 * 24);
                            // Months are added one at a time until the whole-day gap reaches
                            // miniGap; with miniGap 0 the first candidate month is kept.
                            while (count < miniGap) {
                                calendar.add(Calendar.MONTH, 1);
                                count = (calendar.getTimeInMillis() - rightNow.getTimeInMillis()) / (1000 * 60 * 60 * 24);
                            }
                            // Only the year and month are taken from the moved calendar; the day
                            // written out is the tile's day, not the calendar's.
                            year = calendar.get(Calendar.YEAR);
                            day = calendar.get(Calendar.DAY_OF_MONTH);
                            month = calendar.get(Calendar.MONTH);
                            // Calendar months are zero-based, so one is added for the text.
                            month = month + 1;
                            String monthnm = month + "";
                            String daynm = set_sip_date + "";
                            if (month < 10) {
                                monthnm = "0" + month;
                            }
                            if (set_sip_date < 10) {
                                daynm = "0" + set_sip_date;
                            }
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                            try {
                                // The fragment calendar is set to the start date plus one month
                                // for the end-date picker. SimpleDateFormat is lenient by default,
                                // so a day beyond the month's end, such as 31 in a 30-day month,
                                // rolls into the next month in this calendar while the text keeps
                                // 31.
                                Transaction_SIP_distributor.this.calendar.setTime(sdf.parse(daynm + "/" + monthnm + "/" + year));
                                Transaction_SIP_distributor.this.calendar.add(Calendar.MONTH, 1);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            sip_start_date.setText(daynm + "/" + monthnm + "/" + year);
                        } else if (set_sip_date > day) {
                            // Day after today: the candidate starts in the current month with a
                            // gap of 0. For example, today the 10th, tile 15, miniGap 0 gives the
                            // 15th of this month; with miniGap 10 the loop adds one month and the
                            // start is the 15th of next month.
                            calendar.add(Calendar.MONTH, 0);
                            long count = (calendar.getTimeInMillis() - rightNow.getTimeInMillis()) / (1000 * 60 * 60 * 24);
                            while (count < miniGap) {
                                calendar.add(Calendar.MONTH, 1);
                                count = (calendar.getTimeInMillis() - rightNow.getTimeInMillis()) / (1000 * 60 * 60 * 24);
                            }
                            year = calendar.get(Calendar.YEAR);
                            day = calendar.get(Calendar.DAY_OF_MONTH);
                            month = calendar.get(Calendar.MONTH);
                            month = month + 1;
                            String monthnm = month + "";
                            String daynm = set_sip_date + "";
                            if (month < 10) {
                                monthnm = "0" + month;
                            }
                            if (set_sip_date < 10) {
                                daynm = "0" + set_sip_date;
                            }
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                            try {
                                Transaction_SIP_distributor.this.calendar.setTime(sdf.parse(daynm + "/" + monthnm + "/" + year));
                                Transaction_SIP_distributor.this.calendar.add(Calendar.MONTH, 1);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            sip_start_date.setText(daynm + "/" + monthnm + "/" + year);
                        } else if (set_sip_date == day) {
                            // A tile equal to today is handled like a later day, so with miniGap 0
                            // today's date becomes the start date.
                            calendar.add(Calendar.MONTH, 0);
                            long count = (calendar.getTimeInMillis() - rightNow.getTimeInMillis()) / (1000 * 60 * 60 * 24);
                            while (count < miniGap) {
                                calendar.add(Calendar.MONTH, 1);
                                count = (calendar.getTimeInMillis() - rightNow.getTimeInMillis()) / (1000 * 60 * 60 * 24);
                            }
                            year = calendar.get(Calendar.YEAR);
                            day = calendar.get(Calendar.DAY_OF_MONTH);
                            month = calendar.get(Calendar.MONTH);
                            month = month + 1;
                            String monthnm = month + "";
                            String daynm = set_sip_date + "";
                            if (month < 10) {
                                monthnm = "0" + month;
                            }
                            if (set_sip_date < 10) {
                                daynm = "0" + set_sip_date;
                            }
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                            try {
                                Transaction_SIP_distributor.this.calendar.setTime(sdf.parse(daynm + "/" + monthnm + "/" + year));
                                Transaction_SIP_distributor.this.calendar.add(Calendar.MONTH, 1);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            sip_start_date.setText(daynm + "/" + monthnm + "/" + year);
                        }
                    }
                    // Redraws so the tapped tile shows as selected.
                    notifyDataSetChanged();
                }
            });
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            // One tile per allowed day.
            return mDataset.size();
        }
    }
}
