/*
 * Drives a single screen for placing an SIP order on one scheme, whose AMC and scheme names and
 * codes are read from the session. Choosing a client runs a UCC check, and only when it succeeds
 * is ApiFlag set and the client's folio list fetched; picking a folio then loads the dividend
 * option flag and the fixed SIP mode list. Picking a mode runs a mandate check that, when it
 * passes and ApiFlag is set, fetches the allowed SIP days and shows them as a horizontal list
 * whose adapter turns a tapped day into a start date kept between miniGap and maxGap days from
 * today. Submit validates the form in a fixed order, maps DividendOptionFlag to the two dividend
 * fields and sends the order as XML inside request headers. Fields such as Client_id,
 * folio_number, frequency_name, calendar and the gap values are shared state written by these
 * callbacks and read by later steps.
 */
package com.drameren.kvcfin.kvcfinancial;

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
import android.support.v4.app.FragmentManager;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Every network step follows one pattern: it shows its own non-cancelable progress dialog, assigns
 * the shared retrofitInterface field, enqueues the call and dismisses the dialog in both
 * onResponse and onFailure. Retrofit delivers those callbacks later on the main thread, so they
 * act on whatever the form holds at that moment.
 */
public class Factsheet_sip extends Fragment {
    TextView txt_amc_name, txt_scheme_name;
    Spinner client_name_spinner, folio_spinner, dividend_spinner, investfreq_spinner;
    EditText edt_sip_amount;
    TextView sip_start_date, sip_end_date;
    ImageButton sip_start_date_btn, sip_end_date_btn;
    Button Submit_btn, Reset_btn;
    CheckBox checkbox;
    RelativeLayout dividend_relative;
    /**
     * Empty until the folio spinner reports a selection; Submit treats an empty value as no folio
     * chosen.
     */
    String folio_number = "";
    /**
     * Holds the chosen dividend text, which Submit reads only when DividendOptionFlag is "B".
     */
    String dividend_name = "";
    /**
     * Holds the SIP mode text. It becomes "Select SIP Mode" whenever the mode spinner is reset,
     * Submit rejects both that and an empty value, and the same text is sent both to the mandate
     * check and as the Frequency element of the order.
     */
    String frequency_name = "";
    /**
     * clntid and clntname are parallel lists: index 0 holds the "0000" and "Select Client"
     * placeholder pair, and index i+1 holds the i-th client from the database, so a spinner
     * position is also an index into clntid.
     */
    ArrayList<String> clntid = new ArrayList<>();
    ArrayList<String> clntname = new ArrayList<>();
    /**
     * Maps each client name shown in the spinner to its client id
     */
    LinkedHashMap<String, String> mapData = new LinkedHashMap<>();
    /**
     * Reassigned before every call, each time to a service built for that call's headers, so no
     * call reuses an earlier instance.
     */
    RetrofitInterface retrofitInterface;
    /**
     * calendar is the earliest date the end-date picker allows: either the picked start date plus
     * one month, or a start date chosen from the allowed-day list plus ministall months.
     * minSelection is the moment this view was created and is the earliest date the start picker
     * allows.
     */
    Calendar calendar, minSelection;
    List<String> frequency_list;
    List<ArrayOfResponse> foliono_list;
    List<String> scheme_dividend_list;
    DatabaseHandler db;
    SessionManager session;
    /**
     * Becomes true only when the UCC check reports a code. While it is false, folio changes load
     * nothing, and a passed mandate check does not fetch the allowed SIP days.
     */
    Boolean ApiFlag = false;
    /**
     * Filled from the allowed-dates response. miniGap and maxGap bound the number of days between
     * today and the SIP start date, with maxGap stored one below the server value. ministall is
     * both the month offset for the earliest end date and the MinInstallment element of the order.
     */
    int miniGap = 0, maxGap = 0, ministall = 0;
    String[] spinnerArray, spinnerArray2, spinnerArray3, spinnerArray4;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Most of these start null. Submit fills SIP_Start_Date, SIP_End_Date, SIP_Amount, IsDivOption
     * and IsDivReinvest just before the order call reads them, and url is set only by a successful
     * order response.
     */
    String flag, SIP_Start_Date, SIP_End_Date, amc_name, scheme_name, amc_code, scheme_code, Client_name, Client_id, Allowed_sip_date = "", IsDivOption, IsDivReinvest, DividendOptionFlag, SIP_Amount, url;
    /**
     * Day-of-month strings taken from the allowed-dates response. getDate compares them with
     * String.valueOf of a day, so an entry must have no leading zero to be matched.
     */
    ArrayList<String> Allowed_dates_list;
    RelativeLayout Allowed_sip_relative;
    /**
     * Scratch values shared by both date pickers and the allowed-day adapter. month is zero-based
     * when copied from a Calendar and one-based after a date is chosen, so each user sets all
     * three values before reading them.
     */
    private int year, month, day;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        db = new DatabaseHandler(getActivity());
        session = new SessionManager(getActivity().getApplicationContext());
        View view = inflater.inflate(R.layout.factsheet_sip, container, false);

        txt_amc_name = (TextView) view.findViewById(R.id.textView70);
        txt_scheme_name = (TextView) view.findViewById(R.id.textView71);
        client_name_spinner = (Spinner) view.findViewById(R.id.spinner1);
        folio_spinner = (Spinner) view.findViewById(R.id.spinner);
        dividend_spinner = (Spinner) view.findViewById(R.id.spinner3);
        investfreq_spinner = (Spinner) view.findViewById(R.id.spinner4);
        edt_sip_amount = (EditText) view.findViewById(R.id.editText10);
        sip_start_date = (TextView) view.findViewById(R.id.textView416);
        sip_end_date = (TextView) view.findViewById(R.id.textView422);
        checkbox = (CheckBox) view.findViewById(R.id.checkBox);
        sip_start_date_btn = (ImageButton) view.findViewById(R.id.btn1);
        sip_end_date_btn = (ImageButton) view.findViewById(R.id.imageView21);
        Submit_btn = (Button) view.findViewById(R.id.button2);
        Reset_btn = (Button) view.findViewById(R.id.button3);
        dividend_relative = (RelativeLayout) view.findViewById(R.id.dividend_relative);
        Allowed_sip_relative = (RelativeLayout) view.findViewById(R.id.relative);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        calendar = Calendar.getInstance();
        minSelection = Calendar.getInstance();
        // flag decides which screen the back key returns to. The AMC and scheme values come from
        // the screen that opened this one; they fill the header text and the order XML.
        flag = session.Get_Title_Flag();
        amc_name = session.Get_TransactAMCName();
        amc_code = session.Get_TransactAMCcode();
        scheme_name = session.Get_TransactSchemename();
        scheme_code = session.Get_TransactSchemecode();
        // The form starts as a perpetual SIP: the box is checked, and the end date matches the
        // value the checkbox handler writes when the box is checked.
        checkbox.setChecked(true);
        sip_end_date.setText("01/01/2099");
        // The allowed-day list scrolls horizontally and stays empty until GetAllowedSIPDates sets
        // its adapter.
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // A scheme name containing "(G)" hides the dividend row. Any other name shows the row with
        // only the placeholder until GetSchemeOption replaces the choices.
        if (scheme_name.contains("(G)")) {
            dividend_relative.setVisibility(View.GONE);
        } else {
            dividend_relative.setVisibility(View.VISIBLE);
            scheme_dividend_list = new ArrayList<>();
            scheme_dividend_list.clear();
            scheme_dividend_list.add(0, "Select Div Option");
            spinnerArray2 = new String[scheme_dividend_list.size()];
            // The adapter is set inside the loop, once per element and each time with the whole
            // array; with a single placeholder it is set once.
            for (int i = 0; i < scheme_dividend_list.size(); i++) {
                spinnerArray2[i] = scheme_dividend_list.get(i);
                if (getActivity() != null) {
                    Constant_Class.spinnerdemo2(getActivity(), dividend_spinner, spinnerArray2);
                }
            }
        }

        txt_amc_name.setText(amc_name);
        txt_scheme_name.setText(scheme_name);

        // Ids and names are fetched in separate queries and paired by index, so both queries must
        // return clients in the same order, and the name list must be at least as long as the id
        // list.
        List<String> clientid1 = db.getBasicidString();
        List<String> clientname1 = db.getClientName();
        clntid.add("0000");
        clntname.add("Select Client");
        for (int i = 0; i < clientid1.size(); i++) {
            clntid.add(clientid1.get(i));
            clntname.add(clientname1.get(i));
        }
        // mapData is keyed by name, so two clients with the same name leave only the later id in
        // the map. The client spinner listener does not use the map; it reads clntid by position.
        spinnerArray = new String[clntid.size()];
        for (int i = 0; i < clntid.size(); i++) {
            mapData.put(clntname.get(i), clntid.get(i));
            spinnerArray[i] = clntname.get(i);
            if (getActivity() != null) {
                Constant_Class.spinner1demo1(getActivity(), client_name_spinner, spinnerArray);
            }
        }
        // Until the client's folios load, the only folio entry is "New FolioNumber", so
        // folio_number takes that text on the first selection and Submit's folio check passes.
        foliono_list = new ArrayList<>();
        foliono_list.clear();
        ArrayOfResponse arrayOfResponse = new ArrayOfResponse();
        arrayOfResponse.setFolioNumber("New FolioNumber");
        foliono_list.add(arrayOfResponse);
        spinnerArray3 = new String[foliono_list.size()];
        for (int i = 0; i < foliono_list.size(); i++) {
            spinnerArray3[i] = foliono_list.get(i).getFolioNumber();
            if (getActivity() != null) {
                ArrayAdapter dataAdapter4 = new ArrayAdapter(getActivity(), R.layout.spinner_item_folio, spinnerArray3);
                dataAdapter4.setDropDownViewResource(R.layout.spinner_item_folio);
                folio_spinner.setAdapter(dataAdapter4);
            }
        }
        // Only the placeholder is offered until a folio is selected while ApiFlag is set, which
        // swaps in the real SIP modes.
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

        // A Spinner reports its initial selection once it is laid out, so this runs for the
        // placeholder at start and again after each adapter reset. The contains check keeps those
        // runs from calling the server.
        client_name_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, final View view, int position, long id) {

                // Client_name is also the first value Submit checks.
                Client_name = client_name_spinner.getSelectedItem().toString();
                // The id is read from clntid by spinner position, which matches its index.
                Client_id = clntid.get(position);
                if (!Client_name.contains("Select Client")) {
                    GetValidateUccCode();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        dividend_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                dividend_name = dividend_spinner.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        investfreq_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                frequency_name = investfreq_spinner.getSelectedItem().toString();
                // Every real mode choice starts a mandate check, including choosing the same mode
                // again after a reset.
                if (!frequency_name.equals("Select SIP Mode")) {
                    checkSIPMandate(frequency_name);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        folio_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                folio_number = folio_spinner.getSelectedItem().toString();
                // Setting a new folio adapter after the folio list loads makes the spinner report
                // its selection again. For a validated client, that is how the dividend options
                // and SIP modes get loaded; before validation, this listener only records the
                // folio text.
                if (ApiFlag) {

                    GetSchemeOption();
                    GetInvFrequency();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        sip_start_date_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens on today; the callback overwrites these fields with the chosen
                // date.
                final Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The callback parameter year hides the field, so the field is written
                        // through Factsheet_sip.this. monthOfYear is zero-based, which is why one
                        // is added.
                        Factsheet_sip.this.year = year;
                        month = monthOfYear + 1;
                        day = dayOfMonth;

                        String month1 = month + "";
                        String day1 = day + "";
                        // Single digits get a leading zero, so day 5 of month index 2 becomes
                        // "05/03/" followed by the year, the same dd/MM/yyyy form that is parsed
                        // below.
                        if (month < 10) {
                            month1 = "0" + month;
                        }
                        if (day < 10) {
                            day1 = "0" + day;
                        }
                        // The end date picker starts one month after the chosen start date
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                        try {
                            calendar.setTime(sdf.parse(day1 + "/" + month1 + "/" + Factsheet_sip.this.year));
                            // One month after the start date becomes the end picker's minimum. If
                            // parsing fails, calendar keeps its earlier value.
                            calendar.add(Calendar.MONTH, 1);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        sip_start_date.setText(day1 + "/" + month1 + "/" + Factsheet_sip.this.year);
                    }
                }, year, month, day);
                // Dates before the moment this view was created cannot be picked.
                datePickerDialog.getDatePicker().setMinDate(minSelection.getTimeInMillis());
                datePickerDialog.getDatePicker().setCalendarViewShown(false);
                datePickerDialog.setTitle("Select SIP Start Date");
                datePickerDialog.show();
            }
        });
        // Each change to the start-date text, whether from the picker, the allowed-day list or the
        // UCC reset, installs a new end-date button listener that can open the end picker. Until
        // the first change, the listener registered further down is in place, and it only shows an
        // alert.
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
                        // "DD/MM/YYYY" is the placeholder text that marks a missing start date;
                        // any other text is taken as a chosen date.
                        if (SIP_Start_Date.equals("DD/MM/YYYY")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("Please select SIP start date.");
                            builder.setCancelable(false);
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {

                            // The end picker opens on today but cannot go earlier than calendar,
                            // which the start-date step has just set.
                            final Calendar c2 = Calendar.getInstance();
                            year = c2.get(Calendar.YEAR);
                            month = c2.get(Calendar.MONTH);
                            day = c2.get(Calendar.DAY_OF_MONTH);

                            DatePickerDialog datePickerDialog2 = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear2, int dayOfMonth) {
                                    Factsheet_sip.this.year = year;
                                    month = monthOfYear2 + 1;
                                    day = dayOfMonth;
                                    // Picking a specific end date clears the perpetual checkbox,
                                    // so the box and the end-date text agree.
                                    checkbox.setChecked(false);
                                    String month2 = month + "";
                                    String day2 = day + "";
                                    if (month < 10) {
                                        month2 = "0" + month;
                                    }
                                    if (day < 10) {
                                        day2 = "0" + day;
                                    }
                                    sip_end_date.setText(day2 + "/" + month2 + "/" + Factsheet_sip.this.year);
                                }
                            }, year, month, day);
                            datePickerDialog2.getDatePicker().setMinDate(calendar.getTimeInMillis());
                            datePickerDialog2.getDatePicker().setCalendarViewShown(false);
                            datePickerDialog2.setTitle("Select SIP End Date");

                            datePickerDialog2.show();
                        }
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Registered at creation and replaced by the text watcher above on the first start-date
        // change, so before a start date exists this button only asks for one.
        sip_end_date_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SIP_Start_Date = sip_start_date.getText().toString();
                if (SIP_Start_Date.equals("DD/MM/YYYY")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Please select SIP start date.");
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });
        // Checking the box restores the perpetual end date. Unchecking it puts the placeholder
        // back, which Submit rejects until an end date is picked.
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
        Reset_btn.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // Reset discards all form state by replacing this fragment with a new instance,
                // adding the change to the back stack and restoring the "SIP" title.
                Fragment frag = new Factsheet_sip();
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.main_frame, frag);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                // The cast requires the host activity to be MainActivity; every navigation handler
                // in this class relies on it.
                ActionBar actionBar = (((MainActivity) getActivity()).getsupportactionbar());
                if (actionBar != null) {
                    actionBar.setTitle("SIP");
                }
            }
        });
        Submit_btn.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first failure: client, folio,
                // dividend choice, mode, amount, start date, end date, and then the date-order
                // check.
                if (Client_name.contains("Select Client")) {
                    Constant_Class.Client_Alert(getActivity());

                } else if (folio_number == "" || folio_number.length() == 0) {
                    Constant_Class.Alert_FolioNumber(getActivity());
                } else if ("B".equals(DividendOptionFlag) && !dividend_spinner.getSelectedItem().toString().equals("Select Div Option")
                        || !"B".equals(DividendOptionFlag)) {
                    {
                        // An empty mode and the placeholder mode both show the same frequency
                        // alert.
                        if (frequency_name == "" || frequency_name.length() == 0) {
                            Constant_Class.Alert_Frequency(getActivity());
                        } else if (frequency_name.equals("Select SIP Mode")) {
                            Constant_Class.Alert_Frequency(getActivity());
                        } else if (edt_sip_amount.getText().toString() == "" || edt_sip_amount.getText().length() == 0) {
                            edt_sip_amount.setError("Please Enter SIP Amount");
                        } else if (sip_start_date.getText().toString().contains("DD/MM/YYYY")) {
                            Constant_Class.Alert_Start_date(getActivity());
                        } else if (sip_end_date.getText().toString().contains("DD/MM/YYYY")) {
                            Constant_Class.Alert_End_date(getActivity());
                        } else {
                            edt_sip_amount.setError(null);
                            // Maps the flag to the two order fields: "Y" gives 1 and Y, "N" gives
                            // 1 and N, "Z" gives 0 and Z, and any other value, including null when
                            // no option response arrived, gives 1 with an empty IsDivReinvest.
                            if ("Y".equals(DividendOptionFlag)) {
                                IsDivOption = "1";
                                IsDivReinvest = "Y";
                            } else if ("N".equals(DividendOptionFlag)) {
                                IsDivOption = "1";
                                IsDivReinvest = "N";
                            } else if ("B".equals(DividendOptionFlag)) {
                                // For "B", the chosen text sets IsDivOption to 1 for re-investment
                                // or 2 for payout, and IsDivReinvest carries "B".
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
                            // The values are copied into fields because
                            // getRetrofitInterface_Header_BUY_SIP builds the order XML from
                            // fields, not parameters.
                            SIP_Start_Date = sip_start_date.getText().toString();
                            SIP_End_Date = sip_end_date.getText().toString();
                            SIP_Amount = edt_sip_amount.getText().toString();
                            // The order is sent only when Constant_Class.endsBeforeStart returns
                            // false for these two date strings.
                            if (!Constant_Class.endsBeforeStart(getActivity(), SIP_Start_Date, SIP_End_Date)) {
                                Get_SIP_buy_Api();
                            }
                        }
                    }

                } else {
                    Constant_Class.DividentOptionFlag(getActivity());
                }

            }
        });
      /*
      Back key returns to the screen this fragment was opened from.
   */
        view.setFocusableInTouchMode(true);
        // The view must be focusable in touch mode and hold focus for its key listener to receive
        // the back key.
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of back is handled, so one press navigates once. Back is
                // consumed even when flag matches neither screen, and every other key is passed
                // on.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    // Factsheet is checked first, so a flag containing both names returns to
                    // Factsheet. Neither of these replacements is added to the back stack.
                    if (flag.contains("Factsheet")) {
                        (getFragmentManager()).beginTransaction().replace(R.id.main_frame, new Factsheet()).commit();
                        ActionBar actionBar = (((MainActivity) getActivity()).getsupportactionbar());
                        if (actionBar != null) {
                            actionBar.setTitle("Factsheet");
                        }

                    } else if (flag.contains("RecommendedFunds")) {

                        (getFragmentManager()).beginTransaction().replace(R.id.main_frame, new Recommended_Funds()).commit();
                        ActionBar actionBar = (((MainActivity) getActivity()).getsupportactionbar());
                        if (actionBar != null) {
                            actionBar.setTitle("Recommended Funds");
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
     * Sends the order. All order data travels in the headers built by
     * getRetrofitInterface_Header_BUY_SIP, and a ReturnStatus containing "true" counts as success:
     * the payment url is stored and the success popup is shown.
     */
    private void Get_SIP_buy_Api() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        retrofitInterface = getRetrofitInterface_Header_BUY_SIP();
        retrofitInterface.GetSIP_Buy().enqueue(new Callback<Purchase_Buy_POJO>() {
            @Override
            public void onResponse(Call<Purchase_Buy_POJO> call, retrofit2.Response<Purchase_Buy_POJO> response) {
                pDialog.dismiss();
                // Without a body, the failure alert falls back to the HTTP status message.
                if (response.body() != null && response.body().getReturnStatus().contains("true")) {
                    url = response.body().getPaymentUrl();
                    openAlertDialog();
                } else {
                    String msg = response.body() != null ? response.body().getMessage() : response.message();
                    Alert_Transaction(msg);
                }
            }

            @Override
            public void onFailure(Call<Purchase_Buy_POJO> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                // A network failure shows the shared connection alert instead of a server message.
                Constant_Class.connectionfail(getActivity());
            }
        });
    }

    /**
     * Shows the non-cancelable success popup. Its two buttons are the only way out: one opens the
     * dashboard and the other runs Contact_us.
     */
    private void openAlertDialog() {
        AlertDialog.Builder builder;
        LayoutInflater factory = LayoutInflater.from(getActivity());
        final View customLayout = factory.inflate(R.layout.sip_popup, null);
        TextView img_next = (TextView) customLayout.findViewById(R.id.bttn_next);
        TextView img_call = (TextView) customLayout.findViewById(R.id.bttn_call);

        // create a builder for the dialog
        builder = new AlertDialog.Builder(getContext());
        builder.setView(customLayout);
        builder.setCancelable(false);
        builder.setTitle("ORDER PLACED SUCCESSFULLY!");
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        img_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The dashboard replaces this form, and the change goes on the back stack.
                Fragment frag = new Dashboard();
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.main_frame, frag);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                ActionBar actionBar = (((MainActivity) getActivity()).getsupportactionbar());
                if (actionBar != null) {
                    actionBar.setTitle("Dashboard");
                }
            }


        });
        img_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
                Contact_us();
            }


        });


    }

    /**
     * Shows message with one OK button that dismisses it and opens the dashboard; builder.show()
     * creates and shows the dialog that is returned.
     */
    private android.app.AlertDialog Alert_Success(String message) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int id) {
                        dialog.dismiss();
                        Fragment frag = new Dashboard();
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fm.beginTransaction();
                        fragmentTransaction.replace(R.id.main_frame, frag);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();

                        ActionBar actionBar = (((MainActivity) getActivity()).getsupportactionbar());
                        if (actionBar != null) {
                            actionBar.setTitle("Dashboard");
                        }
                    }
                });
        builder.create();
        return builder.show();
    }

    /**
     * Opens Purchase_trnas_Webview with the url from the last successful order under the extra key
     * "url"; overridePendingTransition(0, 0) turns off the switch animation.
     */
    private void moveToNewActivity() {

        Intent intent = new Intent(getActivity(), Purchase_trnas_Webview.class);
        intent.putExtra("url", url);

        startActivity(intent);
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * Builds a one-use service whose every request carries the client id, user type, company, UCC
     * code and the whole order as an XML header. It reads Client_id, scheme_code, amc_code,
     * folio_number, frequency_name and the fields Submit filled, so it must run after Submit sets
     * them.
     */
    public RetrofitInterface getRetrofitInterface_Header_BUY_SIP() {
        // Most elements come from fields set by the spinners and by Submit. CAMSCODE, SIP,
        // SIPMININVEST, InvestmentMode, DivOption and FundType are fixed text, and MutualFund is
        // empty.
        final String dsxml = "<Test> <SCHEMECODE>" + scheme_code + "</SCHEMECODE><CAMSCODE>M21</CAMSCODE><AMCCODE>" + amc_code + "</AMCCODE><SIP>F</SIP><SIPMININVEST>500</SIPMININVEST><Frequency>" + frequency_name + "</Frequency><MutualFund></MutualFund><InvestmentMode>SIP</InvestmentMode><Amount>" + SIP_Amount + "</Amount><SIPEndDate>" + SIP_End_Date + "</SIPEndDate><FolioNumber>" + folio_number + "</FolioNumber><SIPStartDate>" + SIP_Start_Date + "</SIPStartDate><DivOption>0</DivOption><FundType>Debt</FundType><IsDivOption>" + IsDivOption + "</IsDivOption><IsDivReinvest>" + IsDivReinvest + "</IsDivReinvest><MinInstallment>" + ministall + "</MinInstallment></Test>";
        // The record is wrapped in DocumentElement before it is placed in the dsXml header.
        final String dsXml = "<DocumentElement>" + dsxml + "</DocumentElement>";
        final String clientbasicinfoid = Client_id;
        // Uses the first UCC code stored for this client. The database list must not be empty, or
        // get(0) throws before any request is built.
        String ucc = db.getUccCode(Client_id).get(0);
        final String ucccode = ucc;
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // The interceptor copies each outgoing request with the extra headers added, keeping the
        // original method and body.
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {

                Request request = chain.request();
                Request request1 = request.newBuilder()
                        .addHeader("ClientBasicInfoId", clientbasicinfoid)
                        .addHeader("UserType", "3")
                        .addHeader("CompanyId", "1")
                        .addHeader("UccCode", ucccode)
                        .addHeader("dsXml", dsXml)
                        .method(request.method(), request.body()).build();
                return chain.proceed(request1);
            }
        });
        // Application interceptors run in the order they were added, so the logging interceptor
        // sees the request after the headers are in place. The five-minute limits apply to both
        // connecting and reading.
        final OkHttpClient client = httpClient.connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(Constant_Class.getHttpLoggingInterceptor())
                .build();
        String URL = "https://api.sipportal.example/";

        return new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(RetrofitInterface.class);
    }


    /*
   Loads the client's folio numbers for the selected AMC into the folio spinner
    */
    private void GetFoliono() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        // The folio service is keyed by the AMC code and Client_id.
        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Folio_number(amc_code, Client_id);
        retrofitInterface.GetFolioNumber().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, retrofit2.Response<AssetsPojo> response) {
                foliono_list = new ArrayList<>();
                foliono_list.clear();
                pDialog.dismiss();
                // Only a non-empty list replaces the spinner; an empty one leaves earlier entries
                // such as "New FolioNumber" in place. Setting the adapter makes the folio listener
                // run again, and with ApiFlag true it loads the dividend options and the SIP
                // modes.
                if (response.body().getArrayOfResponse().size() > 0) {
                    foliono_list = response.body().getArrayOfResponse();
                    spinnerArray3 = new String[foliono_list.size()];
                    for (int i = 0; i < foliono_list.size(); i++) {
                        spinnerArray3[i] = foliono_list.get(i).getFolioNumber();
                        if (getActivity() != null) {

                            ArrayAdapter dataAdapter4 = new ArrayAdapter(getActivity(), R.layout.spinner_item_folio, spinnerArray3);
                            dataAdapter4.setDropDownViewResource(R.layout.spinner_item_folio);
                            folio_spinner.setAdapter(dataAdapter4);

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


    /*
 Loads the scheme's dividend option flag and fills the dividend spinner accordingly
  */
    private void GetSchemeOption() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        // The option service is keyed by the AMC and scheme codes.
        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Dividend_option(amc_code, scheme_code);
        retrofitInterface.GetSchemeDividendOptionFlag().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, retrofit2.Response<AssetsPojo> response) {
                scheme_dividend_list = new ArrayList<>();
                scheme_dividend_list.clear();
                pDialog.dismiss();
                try {
                    // The flag is read from the second entry of the response. With fewer than two
                    // entries or no body, this throws, DividendOptionFlag keeps its earlier value,
                    // and the catch hides the dividend row.
                    DividendOptionFlag = response.body().getArrayOfResponse().get(1).getDividendOptionFlag();
                    // Only "B" shows the row with a real choice between re-investment and payout.
                    // "N", "Z", "Y" and any other value hide it and leave just the placeholder,
                    // which Submit does not check for those flags.
                    if (response.body().getArrayOfResponse().get(1).getDividendOptionFlag().equals("B")) {
                        dividend_relative.setVisibility(View.VISIBLE);
                        scheme_dividend_list.add(0, "Select Div Option");
                        scheme_dividend_list.add(1, "Dividend Re-Investment");
                        scheme_dividend_list.add(2, "Dividend Payout");

                    } else if (response.body().getArrayOfResponse().get(1).getDividendOptionFlag().equals("N")) {
                        dividend_relative.setVisibility(View.GONE);
                        scheme_dividend_list.add(0, "Select Div Option");
                    } else if (response.body().getArrayOfResponse().get(1).getDividendOptionFlag().equals("Z")) {
                        dividend_relative.setVisibility(View.GONE);
                        scheme_dividend_list.add(0, "Select Div Option");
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
                    // On any error, the row is hidden and the spinner holds only the placeholder.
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
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());
            }
        });
    }


    /**
     * Offers the two fixed SIP modes after the placeholder without calling the server. Resetting
     * the adapter puts the mode back on the placeholder, so no mandate check runs until the user
     * picks a mode again.
     */
    private void GetInvFrequency() {

        frequency_list = new ArrayList<>();
        frequency_list.clear();
        frequency_list.add(0, "Select SIP Mode");
        frequency_list.add(1, "SIP With NACH");
        frequency_list.add(2, "SIP With URN");


        spinnerArray4 = new String[frequency_list.size()];
        for (int i = 0; i < frequency_list.size(); i++) {
            spinnerArray4[i] = frequency_list.get(i);
            if (getActivity() != null) {
                Constant_Class.spinnerdemo4(getActivity(), investfreq_spinner, spinnerArray4);
            }
        }
    }


    /**
     * Fetches the scheme's allowed SIP days and gap rules. When any exist, the day list replaces
     * the start-date picker button, so the start date can then come only from that list.
     */
    private void GetAllowedSIPDates() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Allowed_sip_date(scheme_code);
        retrofitInterface.GetAllowedDates().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, retrofit2.Response<AssetsPojo> response) {
                Allowed_dates_list = new ArrayList<>();
                Allowed_dates_list.clear();
                pDialog.dismiss();
                try {
                    // An empty list hides the day row and brings the picker button back.
                    if (response.body().getArrayOfResponse().size() != 0) {
                        Allowed_sip_relative.setVisibility(View.VISIBLE);
                        sip_start_date_btn.setVisibility(View.GONE);
                        try {
                            // Values come from the first entry. maxGap is one less than the server
                            // value, so a server value of 60 allows gaps of up to 59 days.
                            miniGap = Integer.parseInt(response.body().getArrayOfResponse().get(0).getSIPMINIMUMGAP());
                            maxGap = Integer.parseInt(response.body().getArrayOfResponse().get(0).getSIPMAXIMUMGAP()) - 1;
                            ministall = Integer.parseInt(response.body().getArrayOfResponse().get(0).getsIPMININSTALNO());
                            // SIPDATES is comma separated and each piece is trimmed, so "1, 5,10"
                            // gives "1", "5" and "10".
                            String[] DateArration = response.body().getArrayOfResponse().get(0).getSIPDATES().split(",");
                            for (int i = 0; i < DateArration.length; i++) {
                                Allowed_dates_list.add(DateArration[i].trim());
                            }
                        } catch (Exception e) {
                            // A missing or non-numeric value shows Alert_Scheme, whose OK leaves
                            // this screen; the list keeps whatever was parsed before the error.
                            e.printStackTrace();
                            Alert_Scheme();
                        }
                        //for Adapter
                        if (getActivity()!=null){
                            mAdapter = new MyRecyclerViewAdapter(getActivity(), Allowed_dates_list);
                            mRecyclerView.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                        }

                    } else {
                        Allowed_sip_relative.setVisibility(View.GONE);
                        sip_start_date_btn.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    // A null body or any other error is only logged, leaving the row as it was.
                    e.printStackTrace();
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
     * Checks whether the chosen client has a UCC code. A message containing "UccCode found." sets
     * ApiFlag and loads the folios; any other message resets the whole form to its starting state
     * and shows the activation alert.
     */
    private void GetValidateUccCode() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        retrofitInterface = Constant_Class.getRetrofitInterface_Header_UCC_Validate(Client_id);
        retrofitInterface.GetUccValidate().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, retrofit2.Response<AssetsPojo> response) {
                pDialog.dismiss();
                // A missing body is treated like a connection failure and leaves ApiFlag
                // unchanged.
                if (response.body() == null) {
                    Constant_Class.connectionfail(getActivity());
                    return;
                }
                if (response.body().getMessage().contains("UccCode found.")) {
                    ApiFlag = true;
                    GetFoliono();
                } else {
                    ApiFlag = false;
                    // The client lists are rebuilt from the database. Setting the new adapter
                    // returns the spinner to the placeholder, so its listener does not start
                    // another validation.
                    clntid.clear();
                    clntname.clear();
                    List<String> clientid1 = db.getBasicidString();
                    List<String> clientname1 = db.getClientName();
                    clntid.add("0000");
                    clntname.add("Select Client");
                    for (int i = 0; i < clientid1.size(); i++) {
                        clntid.add(clientid1.get(i));
                        clntname.add(clientname1.get(i));
                    }
                    spinnerArray = new String[clntid.size()];
                    for (int i = 0; i < clntid.size(); i++) {
                        mapData.put(clntname.get(i), clntid.get(i));
                        spinnerArray[i] = clntname.get(i);
                        if (getActivity() != null) {
                            Constant_Class.spinner1demo1(getActivity(), client_name_spinner, spinnerArray);
                        }
                    }
                    // The folio, dividend and mode spinners get their starting entries back,
                    // matching the setup in onCreateView.
                    foliono_list = new ArrayList<>();
                    foliono_list.clear();
                    ArrayOfResponse arrayOfResponse = new ArrayOfResponse();
                    arrayOfResponse.setFolioNumber("New FolioNumber");
                    foliono_list.add(arrayOfResponse);
                    spinnerArray3 = new String[foliono_list.size()];
                    for (int i = 0; i < foliono_list.size(); i++) {
                        spinnerArray3[i] = foliono_list.get(i).getFolioNumber();
                        if (getActivity() != null) {
                            ArrayAdapter dataAdapter4 = new ArrayAdapter(getActivity(), R.layout.spinner_item_folio, spinnerArray3);
                            dataAdapter4.setDropDownViewResource(R.layout.spinner_item_folio);
                            folio_spinner.setAdapter(dataAdapter4);
                        }
                    }

                    if (scheme_name.contains("(G)")) {
                        dividend_relative.setVisibility(View.GONE);
                    } else {
                        dividend_relative.setVisibility(View.VISIBLE);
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
                    }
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
                    edt_sip_amount.setText("");
                    // Writing the placeholder fires the start-date watcher, which installs the
                    // end-date listener; that listener still shows the alert because the text is
                    // the placeholder.
                    sip_start_date.setText("DD/MM/YYYY");
                    // Hides the allowed-day list; the start-date button keeps whatever visibility
                    // it already had.
                    Allowed_sip_relative.setVisibility(View.GONE);
                    Alert_UCCMessage(response.body().getMessage());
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
     * Shows message with a single OK that only dismisses it. It is used for order errors and for
     * the out-of-range start-date notice.
     */
    private android.app.AlertDialog Alert_Transaction(String message) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int id) {
                        dialog.dismiss();

                    }
                });
        builder.create();
        return builder.show();
    }


    /**
     * Shows a fixed activation text rather than the message argument. Call Now leads to
     * Contact_us, and Later only dismisses the dialog.
     */
    private android.app.AlertDialog Alert_UCCMessage(String message) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setMessage("Online transaction facility not activated. \nContact us for more info.")
                .setCancelable(false)
                .setNegativeButton("Call Now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Contact_us();
                    }
                })
                .setPositiveButton("Later", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int id) {
                        dialog.dismiss();


                    }
                });
        builder.create();
        return builder.show();
    }

    /**
     * Places a phone call directly with ACTION_CALL, which needs the CALL_PHONE permission.
     * Without it, a dialog explains the need, and its Ok requests the permission with request code
     * 1002, the code onRequestPermissionsResult handles.
     */
    private void Contact_us() {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Please grant permission to make a call.");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CALL_PHONE}, 1002);
                        }
                    }
            );
            builder.show();

        } else {

            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:5550100199"));
            startActivity(intent);
        }
    }

    /**
     * For request code 1002, a grant calls Contact_us again, which now has the permission and
     * starts the call; a denial shows a notice. Other codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            case 1002: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:5550100199"));
                    Contact_us();

                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Oops! Permission Denied. ");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();

                                }
                            }
                    );
                    builder.show();
                }
                return;
            }

        }
    }

    /**
     * Asks the server whether the client has a mandate for the chosen mode. Flag "0" means one
     * exists and, with ApiFlag set, leads to GetAllowedSIPDates; any other flag shows the alert
     * for that mode.
     */
    private void checkSIPMandate(String frequency_name) {

        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Common();
        // The request sends the field frequency_name, which the mode listener set to the same text
        // it passes as the parameter.
        retrofitInterface.getNachMandateResponse(Client_id, this.frequency_name).enqueue(new Callback<NachMandate_ResponsePojo>() {
            @Override
            public void onResponse(Call<NachMandate_ResponsePojo> call, retrofit2.Response<NachMandate_ResponsePojo> response) {
                pDialog.dismiss();
                try {
                    if (response.body().getFlag().equals("0")) {
                        if (ApiFlag)
                            GetAllowedSIPDates();
                    } else {
                        showNachMandateAlert(frequency_name);
                    }

                } catch (Exception e) {
                    // A null body or flag is only logged, and a network failure only closes the
                    // progress dialog, so in both cases the form stays as it is with no alert.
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
     * Picks the alert text by mode: one text for each of the two known modes and a combined text
     * for any other value.
     */
    private void showNachMandateAlert(String frequency_name) {
        if (frequency_name.equals("SIP With NACH")) {
            MandateAlertDialog("NACH mandate not found. \nYou cannot do any x-SIP transactions from this app. ");
        } else if (frequency_name.equals("SIP With URN")) {
            MandateAlertDialog("URN mandate not found. \nYou cannot do any i-SIP transactions from this app. ");
        } else {
            MandateAlertDialog("NACH and URN mandate not found. \nYou cannot do any SIP transactions from this app. \n");
        }
    }

    /**
     * Both buttons reload a fresh SIP form, which discards the chosen mode and all other entries;
     * Call Us runs Contact_us first.
     */
    private void MandateAlertDialog(String alerttext) {
        AlertDialog.Builder adb = new AlertDialog.Builder(getContext());
        adb.setMessage(alerttext);
        adb.setTitle(null);
        adb.setCancelable(false);
        adb.setNegativeButton("Call Us", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Contact_us();
                dialog.dismiss();
                Fragment frag = new Factsheet_sip();
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.main_frame, frag);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                ActionBar actionBar = (((MainActivity) getActivity()).getsupportactionbar());
                if (actionBar != null) {
                    actionBar.setTitle("SIP");
                }
            }
        });
        adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Fragment frag = new Factsheet_sip();
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.main_frame, frag);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                ActionBar actionBar = (((MainActivity) getActivity()).getsupportactionbar());
                if (actionBar != null) {
                    actionBar.setTitle("SIP");
                }
            }
        });
        adb.setCancelable(false);
        AlertDialog alertDialog = adb.create();
        alertDialog.show();
        // The buttons and the message view exist only after show(), so the styling has to come
        // after it.
        Button cancel = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        cancel.setTextColor(getResources().getColor(R.color.half_black));
        cancel.setTextSize(14.5f);
        Button pos = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        pos.setTextColor(getResources().getColor(R.color.Bluetext));
        pos.setTextSize(14.5f);
        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        textView.setTextSize(14.5f);
    }

    /**
     * Tells the user the scheme has no SIP. OK returns to the Factsheet screen and puts that
     * change on the back stack.
     */
    public android.app.AlertDialog Alert_Scheme() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setMessage("SIP for particular scheme is not allowed.\nPlease select another scheme.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int id) {

                        Fragment frag = new Factsheet();
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fm.beginTransaction();
                        fragmentTransaction.replace(R.id.main_frame, frag);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                        ActionBar actionBar = (((MainActivity) getActivity()).getsupportactionbar());
                        if (actionBar != null) {
                            actionBar.setTitle("SIP");
                        }
                    }
                });
        builder.create();
        return builder.show();
    }

    /**
     * Shows the allowed SIP days as a row of selectable items. Tapping one turns that day into the
     * SIP start date, shifting it when it falls outside the miniGap to maxGap window, and
     * highlights the day actually used.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.PINHolder> {
        private String LOG_TAG = "MyRecyclerViewAdapter";
        private ArrayList<String> mDataset;
        /**
         * Position of the highlighted day; -1 means no day is highlighted.
         */
        int selected_osition = -1;
        private Context context;
        /**
         * Only the two-argument constructor sets this session, which the click handler uses to
         * store the chosen day.
         */
        SessionManager session;

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        public class PINHolder extends RecyclerView.ViewHolder {
            TextView mTextView;

            RelativeLayout relativeLayout;

            /**
             * Looks up the item's container, which takes the click and the highlight, and the
             * label that shows the day.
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
            mDataset = myDataset;
            this.context = context;
            session = new SessionManager(this.context.getApplicationContext());
        }

        /**
         * This constructor sets only the data set.
         */
        public MyRecyclerViewAdapter(ArrayList<String> myDataset) {
            mDataset = myDataset;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public PINHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sip_recycleview_item, parent, false);


            PINHolder PINHolder = new PINHolder(v);
            return PINHolder;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(final PINHolder holder, final int position) {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element
            holder.mTextView.setText(mDataset.get(position));

            // Only the selected position gets the highlight colours. Every other row is reset
            // explicitly, because recycled views may still carry an earlier highlight.
            if (position == selected_osition) {
                holder.relativeLayout.setBackgroundColor(Color.parseColor("#1d3c71"));
                holder.mTextView.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.relativeLayout.setBackgroundColor(Color.parseColor("#e5e5e5"));
                holder.mTextView.setTextColor(Color.parseColor("#000000"));
            }


            // The listener captures the bound position, so each rebind installs a fresh listener
            // for that row.
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected_osition = position;
                    final String dateInterval = mDataset.get(position);
                    // The day is stored in the session and read back into Allowed_sip_date. An
                    // empty value skips the date logic but still refreshes the highlight.
                    session.PutAllowedSipDate(dateInterval);
                    Allowed_sip_date = session.Get_Allowed_sip_date();
                    if (!Allowed_sip_date.equals("")) {
                        Calendar current = Calendar.getInstance();
                        Calendar today = Calendar.getInstance();
                        Calendar startCalAddMinGap = Calendar.getInstance();
                        Calendar endCalAddMaxGap = Calendar.getInstance();
                        HashMap<String, Object> dateMap;
                        // These two dates, today plus miniGap days and today plus maxGap days, are
                        // used only in the out-of-range message.
                        startCalAddMinGap.add(Calendar.DAY_OF_MONTH, miniGap);
                        endCalAddMaxGap.add(Calendar.DAY_OF_MONTH, maxGap);
                        year = current.get(Calendar.YEAR);
                        month = current.get(Calendar.MONTH);
                        day = current.get(Calendar.DAY_OF_MONTH);
                        // The day must parse as a plain number. Calendar is lenient by default, so
                        // setting day 31 in a 30-day month rolls over to the first of the next
                        // month.
                        int startDate = Integer.parseInt(Allowed_sip_date);
                        current.set(Calendar.DAY_OF_MONTH, startDate);
                        // A day earlier than today's moves to next month, while a later day or
                        // today's own day stays in this month. With today as day 20 of a 30-day
                        // month, tapping "5" gives day 5 of next month, 15 days away.
                        if (startDate < day) {
                            current.add(Calendar.MONTH, 1);
                            // current and today were both created moments ago with the same time
                            // of day, so the millisecond difference truncates to whole days.
                            long GAP = current.getTimeInMillis() - today.getTimeInMillis();
                            Long mnsecs = TimeUnit.MILLISECONDS.toDays(GAP);
                            Log.e("GAP", "GAP=" + mnsecs + "--Date=" + startDate);
                            // Outside the window, getDate moves the date to a listed day that
                            // fits, and the highlight moves to that day. The session still holds
                            // the tapped day, and the alert shows the allowed range.
                            if (mnsecs < miniGap || mnsecs > maxGap) {
                                dateMap = getDate(today, current, startDate);
                                current = (Calendar) dateMap.get("cal");
                                selected_osition = Integer.parseInt(dateMap.get("pos").toString());
                                final String dateInterval1 = mDataset.get(position);
                                session.PutAllowedSipDate(dateInterval1);
                                Allowed_sip_date = session.Get_Allowed_sip_date();
                                Alert_Transaction("Please select start between " + startCalAddMinGap.get(Calendar.DAY_OF_MONTH) + "-" + (startCalAddMinGap.get(Calendar.MONTH) + 1) + "-" + startCalAddMinGap.get(Calendar.YEAR) + " to " + endCalAddMaxGap.get(Calendar.DAY_OF_MONTH) + "-" + (endCalAddMaxGap.get(Calendar.MONTH) + 1) + "-" + endCalAddMaxGap.get(Calendar.YEAR));
                            }

                            year = current.get(Calendar.YEAR);
                            day = current.get(Calendar.DAY_OF_MONTH);
                            month = current.get(Calendar.MONTH) + 1;
                            String month2 = month + "";
                            String day2 = day + "";
                            if (month < 10) {
                                month2 = "0" + month;
                            }
                            if (day < 10) {
                                day2 = "0" + day;
                            }
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                            try {
                                // The start date plus ministall months becomes the end picker's
                                // minimum.
                                calendar.setTime(sdf.parse(day2 + "/" + month2 + "/" + year));
                                calendar.add(Calendar.MONTH, ministall);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // Setting the start text fires the watcher that enables the end-date
                            // picker.
                            sip_start_date.setText(day2 + "/" + month2 + "/" + year);
                        } else if (startDate > day) {
                            // Adding zero months keeps the date in the current month; the
                            // remaining steps repeat those of the earlier-day branch.
                            current.add(Calendar.MONTH, 0);
                            long GAP = current.getTimeInMillis() - today.getTimeInMillis();
                            Long mnsecs = TimeUnit.MILLISECONDS.toDays(GAP);
                            Log.e("GAP", "GAP=" + mnsecs + "--Date=" + startDate);
                            if (mnsecs < miniGap || mnsecs > maxGap) {
                                dateMap = getDate(today, current, startDate);
                                current = (Calendar) dateMap.get("cal");
                                selected_osition = Integer.parseInt(dateMap.get("pos").toString());
                                final String dateInterval1 = mDataset.get(position);
                                session.PutAllowedSipDate(dateInterval1);
                                Allowed_sip_date = session.Get_Allowed_sip_date();
                                Alert_Transaction("Please select start between " + startCalAddMinGap.get(Calendar.DAY_OF_MONTH) + "-" + (startCalAddMinGap.get(Calendar.MONTH) + 1) + "-" + startCalAddMinGap.get(Calendar.YEAR) + " to " + endCalAddMaxGap.get(Calendar.DAY_OF_MONTH) + "-" + (endCalAddMaxGap.get(Calendar.MONTH) + 1) + "-" + endCalAddMaxGap.get(Calendar.YEAR));
                            }
                            year = current.get(Calendar.YEAR);
                            day = current.get(Calendar.DAY_OF_MONTH);
                            month = current.get(Calendar.MONTH) + 1;
                            String month2 = month + "";
                            String day2 = day + "";
                            if (month < 10) {
                                month2 = "0" + month;
                            }
                            if (day < 10) {
                                day2 = "0" + day;
                            }
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                            try {
                                calendar.setTime(sdf.parse(day2 + "/" + month2 + "/" + year));
                                calendar.add(Calendar.MONTH, ministall);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            sip_start_date.setText(day2 + "/" + month2 + "/" + year);
                        } else if (startDate == day) {
                            // When the tapped day is today, the gap is zero, so any miniGap above
                            // zero sends the date to getDate.
                            current.add(Calendar.MONTH, 0);
                            long GAP = current.getTimeInMillis() - today.getTimeInMillis();
                            Long mnsecs = TimeUnit.MILLISECONDS.toDays(GAP);
                            Log.e("GAP", "GAP=" + mnsecs + "--Date=" + startDate);
                            if (mnsecs < miniGap || mnsecs > maxGap) {
                                dateMap = getDate(today, current, startDate);
                                current = (Calendar) dateMap.get("cal");
                                selected_osition = Integer.parseInt(dateMap.get("pos").toString());
                                final String dateInterval1 = mDataset.get(position);
                                session.PutAllowedSipDate(dateInterval1);
                                Allowed_sip_date = session.Get_Allowed_sip_date();
                                Alert_Transaction("Please select start between " + startCalAddMinGap.get(Calendar.DAY_OF_MONTH) + "-" + (startCalAddMinGap.get(Calendar.MONTH) + 1) + "-" + startCalAddMinGap.get(Calendar.YEAR) + " to " + endCalAddMaxGap.get(Calendar.DAY_OF_MONTH) + "-" + (endCalAddMaxGap.get(Calendar.MONTH) + 1) + "-" + endCalAddMaxGap.get(Calendar.YEAR));
                            }
                            year = current.get(Calendar.YEAR);
                            day = current.get(Calendar.DAY_OF_MONTH);
                            month = current.get(Calendar.MONTH) + 1;
                            String month2 = month + "";
                            String day2 = day + "";
                            if (month < 10) {
                                month2 = "0" + month;
                            }
                            if (day < 10) {
                                day2 = "0" + day;
                            }
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                            try {
                                calendar.setTime(sdf.parse(day2 + "/" + month2 + "/" + year));
                                calendar.add(Calendar.MONTH, ministall);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            sip_start_date.setText(day2 + "/" + month2 + "/" + year);
                        }

                    }
                    // Rebinding every row moves the highlight to selected_osition.
                    notifyDataSetChanged();
                }
            });


        }

        // Moves the date a day at a time until its distance from today falls within the allowed gap
        private HashMap<String, Object> getDate(Calendar current_Calendar, Calendar date_Calendar, int day) {
            long mnsecs;
            String day2 = "";
            HashMap<String, Object> map = new HashMap<>();
            long GAP1 = date_Calendar.getTimeInMillis() - current_Calendar.getTimeInMillis();
            mnsecs = TimeUnit.MILLISECONDS.toDays(GAP1);
            // Steps one day toward the allowed window, forward when the gap is under miniGap and
            // backward when it is over maxGap. The gap is only recomputed when the new day of
            // month is one of the allowed SIP dates, so the loop keeps stepping until it lands on
            // an allowed day whose gap fits, or passes the window without one, in which case the
            // original date is kept. The returned "pos" is that day's index in the date
            // list.
            long startMillis = date_Calendar.getTimeInMillis();
            // Example with today as day 20 of a 30-day month, listed days "1", "5", "10" and "25",
            // miniGap 10 and maxGap 59: tapping "25" gives a 5-day gap, so the loop steps forward.
            // Days 26 to 30 are not listed and leave the gap at 5; then day 1 of next month is
            // listed, its gap of 11 fits, and the loop ends with pos 0.
            while (mnsecs < miniGap || mnsecs > maxGap) {
                boolean forward = mnsecs < miniGap;
                if (mnsecs < miniGap) {
                    date_Calendar.add(Calendar.DAY_OF_MONTH, 1);
                } else if (mnsecs > maxGap) {
                    date_Calendar.add(Calendar.DAY_OF_MONTH, -1);
                }
                // String.valueOf gives no leading zero, so only list entries written the same way
                // can match.
                day2 = String.valueOf(date_Calendar.get(Calendar.DAY_OF_MONTH));
                if (mDataset.contains(day2)) {
                    GAP1 = date_Calendar.getTimeInMillis() - current_Calendar.getTimeInMillis();
                    mnsecs = TimeUnit.MILLISECONDS.toDays(GAP1);
                }
                long stepGap = TimeUnit.MILLISECONDS.toDays(date_Calendar.getTimeInMillis() - current_Calendar.getTimeInMillis());
                // stepGap is measured on every step, whether the day is listed or not, so the loop
                // stops as soon as the date passes the far side of the window.
                if ((forward && stepGap > maxGap) || (!forward && stepGap < miniGap)) {
                    date_Calendar.setTimeInMillis(startMillis);
                    day2 = String.valueOf(day);
                    break;
                }

            }

            // The caller uses pos as the new highlight and cal as the start date; cal is the
            // caller's own Calendar, moved in place.
            map.put("pos", mDataset.indexOf(day2));
            map.put("day", day2);
            map.put("cal", date_Calendar);
            return map;
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            // One item is shown for each allowed day.
            return mDataset.size();
        }
    }
}
