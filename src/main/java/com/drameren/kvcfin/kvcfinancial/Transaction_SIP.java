/*
 * Runs a SIP order form in a support Fragment: the user picks client, AMC, scheme, folio, SIP
 * mode, amount and dates, and Submit sends the order to a Retrofit endpoint as XML inside a
 * request header. Picks chain through asynchronous calls. A client pick runs GetValidateUccCode,
 * which resets the form, fills the SIP modes and loads AMCs; an AMC pick loads schemes; a scheme
 * pick loads folios and then the allowed SIP days. The callbacks share the fragment's fields, so
 * later steps read codes and names stored by earlier picks. MyRecyclerViewAdapter turns a tapped
 * allowed day into a start date that fits the gap window.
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
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds all form state in fields that the anonymous listeners, the Retrofit callbacks and the
 * inner adapter read and write directly; on Android, Retrofit's enqueue delivers callbacks on the
 * main thread, so these fields are touched from that one thread.
 */
public class Transaction_SIP extends Fragment {

    /**
     * Autocomplete boxes whose suggestions come from amc_name_list and scheme_name_list; on submit
     * the typed text must equal an entry of those lists, not just match the last picked name.
     */
    AutoCompleteTextView amc_search,scheme_search;
    Spinner client_name_spinner,investfreq_spinner,folio_spinner;
    Button Submit_btn,Reset_btn;
    EditText edt_sip_amount;
    CheckBox checkbox;
    /**
     * Request code shared by the requestPermissions call in Contact_us and the switch in
     * onRequestPermissionsResult; both must use this value for the result to be matched.
     */
    public static final int MY_PERMISSIONS_REQUEST_CALL = 1002;
    /**
     * Parallel lists: a client spinner position indexes both, so entries are added in pairs and in
     * the same order. With several clients, index 0 holds a placeholder pair.
     */
    ArrayList<String> clntid = new ArrayList<>();
    ArrayList<String> clntname = new ArrayList<>();
    /**
     * Duplicate display names overwrite earlier entries in this map, while clntid keeps every row.
     */
    LinkedHashMap<String, String> mapData = new LinkedHashMap<>();
    /**
     * Current picks. amc_code and scheme_code feed the header builders, folio_number is empty for
     * a new folio, and frequency_name holds the chosen SIP mode text. Client_id and Client_name
     * stay null until the client spinner first reports a selection.
     */
    String amc_code="",scheme_code="",dividend_name="",folio_number="",scheme_name="",amc_name="",frequency_name="",Allowed_sip_date="",Client_id,Client_name;
    TextView sip_start_date,sip_end_date;
    /**
     * APiFlag is set true by a scheme pick or a preset scheme and tells the next GetFoliono
     * response to fetch allowed dates; GetAllowedSIPDates, a client pick and an AMC pick set it
     * back to false. The two compare flags hold the result of the last submit-time list match.
     */
    Boolean amc_compare_flag=false,scheme_compare_flag=false,APiFlag=false;
    /**
     * Replaced by a new list on each reset or response rather than changed in place; the reset
     * form holds one placeholder entry whose folio text is New FolioNumber.
     */
    List<ArrayOfResponse> foliono_list;

    /**
     * amc_name_list and amc_code_list describe the same AMC at the same index, and a code is found
     * by looking up the picked name's index. The scheme lists are paired the same way.
     */
    ArrayList<String> amc_name_list = new ArrayList<String>();
    ArrayList<String> amc_code_list = new ArrayList<String>();
    ArrayList<String> scheme_name_list = new ArrayList<String>();
    ArrayList<String> scheme_code_list = new ArrayList<String>();

    /**
     * Scratch date parts shared by both pickers and the adapter. They hold a 0-based month when
     * seeding a DatePickerDialog and a 1-based month after a date has been set.
     */
    private int year;
    private int month;
    private int day;
    /**
     * calendar is the earliest end date the end picker allows: the start picker sets it to the
     * start plus one month, and a tapped allowed day sets it to the start plus ministall months.
     * minSelection is the moment the view was built and bounds the start picker.
     */
    Calendar calendar;
    Calendar minSelection;
    /**
     * miniGap and maxGap are the allowed distance in days from today to the first SIP date, and
     * ministall is a month count; all three come from the first allowed-dates row. s_code and
     * a_code come from the arguments, where 0 means no preset.
     */
    int miniGap=0,maxGap=0,ministall=0,s_code=0,a_code=0;
    String s_name="",a_name="";
    RetrofitInterface retrofitInterface;
    ImageButton sip_start_date_btn,sip_end_date_btn;
    ImageView imageView15,imageView14,imageView16;
    DatabaseHandler db;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Day-of-month strings from the last allowed-dates response; null until the first response
     * arrives, then replaced by a new list on each later one.
     */
    ArrayList<String> Allowed_dates_list;
    SessionManager session;
    /**
     * url receives the payment link of a successful order. The three SIP_ values are captured on
     * Submit and read by getRetrofitInterface_Header_BUY_SIP, so they must be set before that
     * builder runs.
     */
    String url,SIP_Start_Date,SIP_End_Date,SIP_Amount;
    /**
     * spinnerArray feeds the client spinner, spinnerArray3 the folio spinner and spinnerArray4 the
     * SIP mode spinner; each is rebuilt whole whenever its list changes.
     */
    String[] spinnerArray;
    String[] spinnerArray2;
    String[] spinnerArray3;
    String[] spinnerArray4;
    /**
     * rl11 is hidden when a preset scheme is given, dividend_relative is hidden by every
     * GetSchemeOption outcome, and Allowed_sip_relative shows the allowed-day list when the scheme
     * has SIP dates.
     */
    RelativeLayout rl11,dividend_relative,Allowed_sip_relative;
    /**
     * scheme_dividend_list is rebuilt by GetSchemeOption; frequency_list holds the SIP modes with
     * the placeholder first.
     */
    List<String> scheme_dividend_list,frequency_list;
    /**
     * IsDivOption and IsDivReinvest are set by getIsDiv from the scheme name and sent in the order
     * XML; DividendOptionFlag is set by GetSchemeOption.
     */
    String IsDivOption,IsDivReinvest,DividendOptionFlag;

    /**
     * Inflates the form, seeds every spinner with its placeholder, applies any preset scheme from
     * the arguments and wires the listeners. No lookup is sent directly from here; the client
     * spinner's selection listener starts the network chain through GetValidateUccCode.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        session = new SessionManager(getActivity().getApplicationContext());
        db = new DatabaseHandler(getActivity());
        mAdapter = new MyRecyclerViewAdapter(Allowed_dates_list);
        View rootview = inflater.inflate(R.layout.transaction_sip,container,false);

        imageView14 = (ImageView)rootview.findViewById(R.id.imageView14);
        imageView15 = (ImageView)rootview.findViewById(R.id.imageView15);
        imageView16 = (ImageView)rootview.findViewById(R.id.imageView16);
        client_name_spinner = (Spinner)rootview.findViewById(R.id.spinner1);
        folio_spinner = (Spinner)rootview.findViewById(R.id.spinner);
        investfreq_spinner = (Spinner)rootview.findViewById(R.id.spinner4);
        amc_search = (AutoCompleteTextView)rootview.findViewById(R.id.txt_search);
        scheme_search = (AutoCompleteTextView)rootview.findViewById(R.id.autoCompleteTextView);
        edt_sip_amount = (EditText)rootview.findViewById(R.id.editText10);
        sip_start_date = (TextView)rootview.findViewById(R.id.textView416);
        sip_end_date = (TextView)rootview.findViewById(R.id.textView422);
        checkbox = (CheckBox)rootview.findViewById(R.id.checkBox);
        sip_start_date_btn = (ImageButton)rootview.findViewById(R.id.btn1);
        sip_end_date_btn = (ImageButton)rootview.findViewById(R.id.imageView21);
        Submit_btn = (Button)rootview.findViewById(R.id.button2);
        Reset_btn = (Button)rootview.findViewById(R.id.button3);
        dividend_relative = (RelativeLayout)rootview.findViewById(R.id.dividend_relative);
        mRecyclerView = (RecyclerView) rootview.findViewById(R.id.my_recycler_view);
        Allowed_sip_relative=(RelativeLayout)rootview.findViewById(R.id.relative);
        rl11 = (RelativeLayout) rootview.findViewById(R.id.relativeLayout11);

        // Both start at the current moment; calendar is moved once a start date is chosen, while
        // minSelection keeps the creation time.
        calendar = Calendar.getInstance();
        minSelection = Calendar.getInstance();

        // A threshold of 1 shows suggestions after the first typed character.
        amc_search.setThreshold(1);
        scheme_search.setThreshold(1);

        imageView15.setImageResource(R.drawable.ic_action_search);
        imageView14.setImageResource(R.drawable.ic_action_search);

        // A caller may pass SchemeCode, AmcCode, SchemeName and AmcName; missing keys default to 0
        // or an empty string.
        Bundle bundle = getArguments();
        if (bundle != null) {
            s_code = bundle.getInt("SchemeCode", 0);
            a_code = bundle.getInt("AmcCode", 0);
            s_name = bundle.getString("SchemeName", "");
            a_name = bundle.getString("AmcName", "");
        }
        // The preset is used only when all four values are present. It fills and locks the scheme
        // box and hides rl11, and getIsDiv derives the dividend fields from the preset name right
        // away, while the folio lookup waits for GetValidateUccCode.
        if (s_code != 0 && a_code != 0 && !s_name.isEmpty() && !a_name.isEmpty()) {
            APiFlag = true;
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

        // Swaps the icon between search and clear, so the same image acts as a clear button once
        // text exists.
        amc_search.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() == 0) {
                    imageView14.setImageResource(R.drawable.ic_action_search);
                } else {
                    imageView14.setImageResource(R.drawable.ic_clear_black_24dp);
                }
            }
        });

        // Clearing only empties the text; amc_name and amc_code keep the last pick, which is why
        // Submit also checks the box text against amc_name_list.
        imageView14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amc_search.setText("");
            }
        });

        scheme_search.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() == 0) {
                    imageView15.setImageResource(R.drawable.ic_action_search);
                } else {
                    imageView15.setImageResource(R.drawable.ic_clear_black_24dp);
                }
            }
        });

        imageView15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scheme_search.setText("");
            }
        });

        // The checkbox starts checked with the fixed end date shown, so an order needs no end date
        // pick unless the user unchecks it.
        checkbox.setChecked(true);
        sip_end_date.setText("01/01/2099");

        // The allowed SIP days scroll horizontally.
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The two lists are read in matching order and combined by index below, so they must have
        // the same length.
        List<String> clientarray = db.getBasicidString();
        List<String> clientname = db.getClientName();

        // With several clients a placeholder row is prepended and the spinner is enabled.
        // Otherwise the first client is used directly, the spinner is locked and its id is stored
        // in Constant_Class.map; index 0 is read, so at least one stored client is assumed.
        if (clientarray.size() > 1) {
            imageView16.setVisibility(View.VISIBLE);
            client_name_spinner.setEnabled(true);

            clntid.add("0000");
            clntname.add("Select Client");

            for (int i = 0; i < clientarray.size(); i++) {
                clntid.add(clientarray.get(i));
                clntname.add(clientname.get(i));
            }

        } else {
            imageView16.setVisibility(View.GONE);
            client_name_spinner.setEnabled(false);

            clntid.add(clientarray.get(0));
            clntname.add(clientname.get(0));
            Constant_Class.map.put("client_id", clientarray.get(0));
        }
        // spinner1demo1 is called on each pass with the same array; entries are filled in order,
        // and the last pass hands over the complete array.
        spinnerArray = new String[clntid.size()];
        for (int i = 0; i < clntid.size(); i++) {
            // mapData is keyed by display name; the listener reads clntid by position instead.
            mapData.put(clntname.get(i), clntid.get(i));
            spinnerArray[i] = clntname.get(i);
            if (getActivity() != null)
            {
                Constant_Class.spinner1demo1(getActivity(), client_name_spinner, spinnerArray);
            }
        }
        // The folio spinner starts with a single placeholder entry, which the folio listener turns
        // into an empty folio number.
        foliono_list = new ArrayList<>();
        foliono_list.clear();

        ArrayOfResponse response = new ArrayOfResponse();
        response.setFolioNumber("New FolioNumber");
        foliono_list.add(response);
        spinnerArray3 = new String[foliono_list.size()];
        for (int i = 0; i < foliono_list.size(); i++) {
            spinnerArray3[i] = foliono_list.get(i).getFolioNumber();
            if (getActivity() != null)
            {
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_folio, spinnerArray3);
                dataAdapter.setDropDownViewResource(R.layout.spinner_item_folio);
                folio_spinner.setAdapter(dataAdapter);
            }
        }

        // Only the placeholder mode exists until GetInvFrequency adds the real modes after a
        // successful client check, so before then Submit stops at the SIP mode check.
        frequency_list = new ArrayList<>();
        frequency_list.clear();
        frequency_list.add(0, "Select SIP Mode");

        spinnerArray4 = new String[frequency_list.size()];
        for( int i = 0; i<frequency_list.size(); i++){
            spinnerArray4[i] = frequency_list.get(i);
            if (getActivity() != null)
            {
                Constant_Class.spinnerdemo4(getActivity(), investfreq_spinner, spinnerArray4);
            }
        }

        // A client pick clears APiFlag and stores the name and, by position, the id. Picking the
        // placeholder starts nothing; a real client runs GetValidateUccCode, which resets the rest
        // of the form.
        client_name_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                APiFlag = false;
                Client_name= client_name_spinner.getSelectedItem().toString();
                // Client_id is read from clntid by spinner position, which matches its index.
                Client_id = clntid.get(i);
                if (!Client_name.contains("Select Client")) {
                    GetValidateUccCode();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        // The picked text comes from the adapter built on amc_name_list, so its index in that list
        // gives the matching code.
        amc_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                APiFlag = false;
                amc_name = (String) parent.getItemAtPosition(position);
                int AMC_position = amc_name_list.indexOf(amc_name);
                amc_code = amc_code_list.get(AMC_position);

                amc_search.setText(amc_name);

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(amc_search.getWindowToken(), 0);

                // Schemes, folios, amount and start date belong to the previous AMC, so they are
                // cleared and the allowed-day list hidden before GetAMCScheme loads the new
                // schemes. The empty adapter removes stale suggestions while that call is in
                // flight.
                scheme_name_list.clear();
                scheme_code_list.clear();
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.row_scheme, R.id.lbl_name1, scheme_name_list);
                scheme_search.setThreshold(1);
                scheme_search.setAdapter(adapter);

                foliono_list = new ArrayList<>();
                foliono_list.clear();

                ArrayOfResponse responses = new ArrayOfResponse();
                responses.setFolioNumber("New FolioNumber");
                foliono_list.add(responses);
                spinnerArray3 = new String[foliono_list.size()];
                for (int i = 0; i < foliono_list.size(); i++) {
                    spinnerArray3[i] = foliono_list.get(i).getFolioNumber();
                    if (getActivity() != null)
                    {
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_folio, spinnerArray3);
                        dataAdapter.setDropDownViewResource(R.layout.spinner_item_folio);
                        folio_spinner.setAdapter(dataAdapter);
                    }
                }

                scheme_search.setText("");
                edt_sip_amount.setText("");
                sip_start_date.setText("DD/MM/YYYY");
                Allowed_sip_relative.setVisibility(View.GONE);
                GetAMCScheme();

            }
        });

        // A scheme pick sets APiFlag, so the GetFoliono response goes on to GetAllowedSIPDates,
        // and getIsDiv runs at once from the picked name. The amount and start date are cleared
        // because allowed dates can differ per scheme.
        scheme_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                APiFlag = true;
                scheme_name = (String) parent.getItemAtPosition(position);
                int Scheme_position = scheme_name_list.indexOf(scheme_name);
                scheme_code = scheme_code_list.get(Scheme_position);

                scheme_search.setText(scheme_name);

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(scheme_search.getWindowToken(), 0);

                edt_sip_amount.setText("");
                sip_start_date.setText("DD/MM/YYYY");
                GetFoliono();

                getIsDiv();

            }
                    });

        // folio_number follows the spinner text on each selection and is read only when the order
        // header is built.
        folio_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
           @Override
           public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
               folio_number = folio_spinner.getSelectedItem().toString();
               // "New FolioNumber" is a placeholder and is sent as an empty folio.
               if (folio_number.contains("New FolioNumber")) {
                   folio_number = "";
               }
           }

           @Override
           public void onNothingSelected(AdapterView<?> adapterView) {

           }
       });

        // Picking a real SIP mode checks the mandate for the current client; the placeholder is
        // skipped so the reset form does not trigger a call.
        investfreq_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                frequency_name = investfreq_spinner.getSelectedItem().toString();
                if (!frequency_name.equals("Select SIP Mode")) {
                    checkSIPMandate(frequency_name);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Manual start date picker, used when the scheme returns no allowed days;
        // GetAllowedSIPDates hides this button when it does.
        sip_start_date_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on today; DatePickerDialog takes a 0-based month, which is what
                // Calendar.MONTH holds.
                Calendar initSelection = Calendar.getInstance();

                year = initSelection.get(Calendar.YEAR);
                month = initSelection.get(Calendar.MONTH);
                day = initSelection.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year2, int month2, int day2) {
                        year = year2;
                        // onDateSet gives a 0-based month, so 1 is added before formatting.
                        // Example: month2 2 and day2 5 become month 3 and day 5, padded to 05/03
                        // followed by the year.
                        month = month2 + 1;
                        day = day2;

                        String month_string = "" + month, day_string = "" + day;

                        if (month < 10) {
                            month_string = "0" + month;
                        }
                        if (day < 10) {
                            day_string = "0" + day;
                        }

                        // Parsing the padded text back sets calendar to the chosen day, and one
                        // month is then added to give the end picker's minimum. Example: a start
                        // on day 5 of month 3 gives a minimum end on day 5 of month 4.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                        try {
                            calendar.setTime(sdf.parse(day_string + "/" + month_string + "/" + year));
                            calendar.add(Calendar.MONTH, 1);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        sip_start_date.setText(day_string + "/" + month_string + "/" + year);
                    }
                }, year, month, day);

                // minSelection was taken when the view was built, so days before then cannot be
                // picked.
                datePickerDialog.getDatePicker().setMinDate(minSelection.getTimeInMillis());
                datePickerDialog.getDatePicker().setCalendarViewShown(false);
                datePickerDialog.setTitle("Select SIP Start Date");
                datePickerDialog.show();

            }
        });

        // While the start date is still the placeholder, the end button only warns. The start-date
        // text watchers below install a listener that also opens the picker once the text changes.
        sip_end_date_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SIP_Start_Date = sip_start_date.getText().toString();
                if(SIP_Start_Date.equals("DD/MM/YYYY")) {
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

        // Once a start date is set, the end date button opens a picker limited by the start date
        sip_start_date.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change installs a fresh listener. It reads the start text at click
                // time, so setting the start back to the placeholder brings the warning back.
                sip_end_date_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SIP_Start_Date = sip_start_date.getText().toString();
                        if(SIP_Start_Date.equals("DD/MM/YYYY")) {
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

                        }else{
                            // The end picker also opens on today but cannot go below calendar,
                            // which the start picker or an allowed-day tap moved past the start
                            // date.
                            Calendar initSelection = Calendar.getInstance();

                            year = initSelection.get(Calendar.YEAR);
                            month = initSelection.get(Calendar.MONTH);
                            day = initSelection.get(Calendar.DAY_OF_MONTH);

                            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year1, int month1, int dayOfMonth) {
                                    year = year1;
                                    month = month1 + 1;
                                    day = dayOfMonth;
                                    // Choosing an end date unchecks the box; setChecked does not
                                    // call the checkbox's click listener, so the picked date stays
                                    // in the end field.
                                    checkbox.setChecked(false);

                                    String month_string = "" + month, day_string = "" + day;

                                    if (month < 10) {
                                        month_string = "0" + month;
                                    }
                                    if (day < 10) {
                                        day_string = "0" + day;
                                    }

                                    sip_end_date.setText(day_string + "/" + month_string + "/" + year);
                                }
                            }, year, month, day);

                            // If no picker or tap has set a start yet, calendar still holds the
                            // moment the view was built.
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


        // Set again with the same warn-only behaviour; a button keeps only its last click
        // listener, so this one applies until the start text changes.
        sip_end_date_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SIP_Start_Date = sip_start_date.getText().toString();
                if(SIP_Start_Date.equals("DD/MM/YYYY")) {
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

        // A second watcher with the same body. Watchers run in the order added, so on each change
        // this one installs its listener last and that listener is the one kept.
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
                        if(SIP_Start_Date.equals("DD/MM/YYYY")) {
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

                        }else{
                            Calendar initSelection = Calendar.getInstance();

                            year = initSelection.get(Calendar.YEAR);
                            month = initSelection.get(Calendar.MONTH);
                            day = initSelection.get(Calendar.DAY_OF_MONTH);

                            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year1, int month1, int dayOfMonth) {
                                    year = year1;
                                    month = month1 + 1;
                                    day = dayOfMonth;
                                    checkbox.setChecked(false);

                                    String month_string = "" + month, day_string = "" + day;

                                    if (month < 10) {
                                        month_string = "0" + month;
                                    }
                                    if (day < 10) {
                                        day_string = "0" + day;
                                    }

                                    sip_end_date.setText(day_string + "/" + month_string + "/" + year);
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

        // Checking shows the fixed end date; unchecking shows the placeholder, which Submit
        // rejects until an end date is picked.
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkbox.isChecked())
                    sip_end_date.setText("01/01/2099");
                else
                    sip_end_date.setText("DD/MM/YYYY");
            }
        });


        // Checks run in this order and the first failure shows its own message: client, AMC name
        // and text, scheme name and text, SIP mode, amount, start date, end date; then the typed
        // AMC and scheme text must match list entries and the end must not fall before the start.
        // Only then is the order sent.
        Submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Client_name.contains("Select Client")) {
                    // Both the stored pick and the box text are tested, so clearing the box after
                    // a pick is caught here.
                    if (amc_name != "" && amc_name.length() != 0) {
                        if (amc_search.getText().toString() != "" && amc_search.length() != 0) {
                            if (scheme_name != "" && scheme_name.length() != 0) {
                                if (scheme_search.getText().toString() != "" && scheme_search.length() != 0) {
                                    if (frequency_name.equals("Select SIP Mode")) {
                                        Constant_Class.Alert_Frequency(getActivity());

                                    } else if (edt_sip_amount.getText().toString() != "" && edt_sip_amount.getText().length() != 0) {
                                        // The placeholder text marks a date not yet chosen.
                                        if(sip_start_date.getText().toString().contains("DD/MM/YYYY")){
                                            Constant_Class.Alert_Start_date(getActivity());
                                        }else{
                                            if(sip_end_date.getText().toString().contains("DD/MM/YYYY"))
                                            {
                                                Constant_Class.Alert_End_date(getActivity());
                                            }else {
                                                // The flag ends false on the first match and true if
                                                // nothing matched. Example: list [A, B] with text B
                                                // sets true at i=0 and false at i=1, then stops. An
                                                // empty list leaves the flag at its earlier value.
                                                for (int i = 0; i < amc_name_list.size(); i++) {
                                                    if (amc_search.getText().toString().equals(amc_name_list.get(i))) {
                                                        amc_compare_flag = false;
                                                        break;
                                                    } else {
                                                        amc_compare_flag = true;
                                                    }
                                                }
                                                if (amc_compare_flag == false) {
                                                    // The same match is made for the scheme text, but
                                                    // only after the AMC text matched.
                                                    for (int j = 0; j < scheme_name_list.size(); j++) {
                                                        if (scheme_search.getText().toString().equals(scheme_name_list.get(j))) {
                                                            scheme_compare_flag = false;
                                                            break;
                                                        } else {
                                                            scheme_compare_flag = true;
                                                        }
                                                    }
                                                    if (scheme_compare_flag == false) {
                                                        // Clears any earlier amount error and stores the
                                                        // values the order header builder reads.
                                                        edt_sip_amount.setError(null);
                                                        SIP_Start_Date = sip_start_date.getText().toString();
                                                        SIP_End_Date = sip_end_date.getText().toString();
                                                        SIP_Amount = edt_sip_amount.getText().toString();
                                                        // The order is sent only when endsBeforeStart
                                                        // returns false for the two date texts.
                                                        if (!Constant_Class.endsBeforeStart(getActivity(), SIP_Start_Date, SIP_End_Date)) {
                                                            Get_SIP_buy_Api();
                                                        }
                                                    } else {
                                                        if (scheme_compare_flag == true)
                                                        {
                                                            Constant_Class.Alert_Scheme_match(getActivity());

                                                        }
                                                    }

                                                } else {
                                                    if (amc_compare_flag == true)
                                                    {
                                                        Constant_Class.Alert_AMC_match(getActivity());

                                                    }
                                                }
                                            }
                                            }

                                    } else {
                                        // A missing amount is shown on the field itself rather
                                        // than in a dialog.
                                        edt_sip_amount.setError("Please Enter SIP Amount");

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
                }else {
                    Constant_Class.Client_Alert(getActivity());
                }
            }
        });
        return rootview;
    }

    /**
     * Asks whether a mandate exists for Client_id and the stored frequency_name; the freq argument
     * only chooses the alert text. A flag other than "0" opens the mandate alert. Any exception
     * while reading the body, such as from a null body, is printed and nothing else is shown; the
     * progress dialog is dismissed first on both paths.
     */
    private void checkSIPMandate(String freq) {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Common();
        retrofitInterface.getNachMandateResponse(Client_id, frequency_name).enqueue(new Callback<NachMandate_ResponsePojo>() {
            @Override
            public void onResponse(Call<NachMandate_ResponsePojo> call, Response<NachMandate_ResponsePojo> response) {
                pDialog.dismiss();
                try {
                    if (!response.body().getFlag().equals("0")) {
                        showNachMandateAlert(freq);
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
     * Chooses the message from the mode text: the NACH and URN modes each get their own message,
     * and any other text gets the combined one.
     */
    private void showNachMandateAlert(String freq) {

        if (freq.equals("SIP With NACH")) {
            MandateAlertDialog("NACH mandate not found. \nYou cannot do any x-SIP transactions from this app. ");
        } else if (freq.equals("SIP With URN")) {
            MandateAlertDialog("URN mandate not found. \nYou cannot do any i-SIP transactions from this app. ");
        } else {
            MandateAlertDialog("NACH and URN mandate not found. \nYou cannot do any SIP transactions from this app. \n" );
        }
    }

    /**
     * Both buttons replace this screen with a new Transaction_SIP in main_frame, add the change to
     * the back stack and set the title; Call Us first runs Contact_us. The new fragment gets no
     * arguments, so a preset scheme is dropped and the form starts empty.
     */
    private void MandateAlertDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(msg);
        builder.setTitle(null);
        builder.setCancelable(false);

        builder.setNegativeButton("Call Us", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Contact_us();
                dialog.dismiss();
                Fragment pfundFragment = new Transaction_SIP();
                android.support.v4.app.FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main_frame, pfundFragment);
                ft.addToBackStack(null);
                ft.commit();
                ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                if (actionBar != null) {
                    actionBar.setTitle("SIP");
                }
            }
        });

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                Fragment pfundFragment = new Transaction_SIP();
                android.support.v4.app.FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main_frame, pfundFragment);
                ft.addToBackStack(null);
                ft.commit();
                ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                if (actionBar != null) {
                    actionBar.setTitle("SIP");
                }
            }
        });

        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();

        alertDialog.show();
        // Buttons and the message view exist only once the dialog is shown, so styling comes after
        // show.
        Button pb = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        pb.setTextColor(getResources().getColor(R.color.half_black));
        pb.setTextSize(14.5f);

        Button nb = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        nb.setTextColor(getResources().getColor(R.color.Bluetext));
        nb.setTextSize(14.5f);

        TextView tv = (TextView) alertDialog.findViewById(android.R.id.message);
        tv.setTextSize(14.5f);
    }

    //API
    private void GetHoldingReportApi() {
        // Loads every AMC and fills the AMC suggestions; GetValidateUccCode calls it last on
        // success. The progress dialog cannot be cancelled and stays up until a response or
        // failure arrives.
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();
        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Common();
        Call<AssetsPojo> call2 = retrofitInterface.GetAllAMC();
        call2.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                // Both lists are cleared first, so a repeat call does not append duplicates, and
                // they stay paired by index.
                amc_name_list.clear();
                amc_code_list.clear();

                // A null body leaves the AMC list empty.
                if (response.body() != null && response.body().getArrayOfResponse().size() > 0) {
                    for (int i = 0; i < response.body().getArrayOfResponse().size(); i++) {
                        amc_name_list.add(response.body().getArrayOfResponse().get(i).getAMC());
                        amc_code_list.add(response.body().getArrayOfResponse().get(i).getAmcCode());
                    }
                    // The callback can arrive after the fragment is detached, when getActivity
                    // returns null; the adapter is then skipped, but the lists still hold the
                    // data.
                    if (getActivity() != null)
                    {
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.row_amc, R.id.lbl_name, amc_name_list);
                        amc_search.setThreshold(1);
                        amc_search.setAdapter(adapter);
                    }
                }
                pDialog.dismiss();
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
     * Derives the dividend fields for the order from the scheme name text: a name containing
     * DIVIDEND PAYOUT gives 2 and B, one containing DIVIDEND REINVESTMENT gives 1 and B, and
     * anything else gives 1 and an empty reinvest value. Payout is tested first, so a name with
     * both phrases gets 2.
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
     * Checks the selected client's UCC code and resets the form either way. On success it clears
     * AMC, scheme, folio, amount and start date, fills the SIP modes, reapplies any preset scheme
     * and loads the AMC list. Otherwise it rebuilds the client spinner, leaves only the
     * placeholder SIP mode, shows the activation message and reapplies the preset without a folio
     * lookup, so the order cannot pass the SIP mode check.
     */
    private void GetValidateUccCode() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();
        retrofitInterface = Constant_Class.getRetrofitInterface_Header_UCC_Validate(Client_id);
        Call<AssetsPojo> call = retrofitInterface.GetUccValidate();
        call.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                pDialog.dismiss();
                if (response.body() == null) {
                    Constant_Class.connectionfail(getActivity());
                    return;
                }
                // Success is detected by the message text "UccCode found.", not by a status field.
                // A null body is told as a failed connection.
                if(response.body().getMessage().contains("UccCode found.")){
                    amc_name_list.clear();
                    amc_code_list.clear();
                    // An adapter over the emptied list clears old suggestions until
                    // GetHoldingReportApi fills them.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.row_amc, R.id.lbl_name, amc_name_list);
                    amc_search.setThreshold(1);
                    amc_search.setAdapter(adapter);
                    amc_search.setText("");

                    scheme_name_list.clear();
                    scheme_code_list.clear();
                    ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(), R.layout.row_scheme, R.id.lbl_name1, scheme_name_list);
                    scheme_search.setThreshold(1);
                    scheme_search.setAdapter(adapter1);

                    foliono_list = new ArrayList<>();
                    foliono_list.clear();

                    ArrayOfResponse responses = new ArrayOfResponse();
                    responses.setFolioNumber("New FolioNumber");
                    foliono_list.add(responses);
                    spinnerArray3 = new String[foliono_list.size()];
                    for (int i = 0; i < foliono_list.size(); i++) {
                        spinnerArray3[i] = foliono_list.get(i).getFolioNumber();
                        if (getActivity() != null)
                        {
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_folio, spinnerArray3);
                            dataAdapter.setDropDownViewResource(R.layout.spinner_item_folio);
                            folio_spinner.setAdapter(dataAdapter);
                        }
                    }
                    // Fills the real SIP modes without a network call.
                    GetInvFrequency();
                    // The scheme text is cleared here and, with a preset, restored just below.
                    scheme_search.setText("");
                    edt_sip_amount.setText("");
                    sip_start_date.setText("DD/MM/YYYY");
                    Allowed_sip_relative.setVisibility(View.GONE);

                    if (s_code != 0 && a_code != 0 && !s_name.isEmpty() && !a_name.isEmpty()) {
                        APiFlag = true;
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
                        // With a preset scheme no scheme pick will happen, so the folios (and
                        // then the allowed dates) are fetched here, after the reset above.
                        GetFoliono();

                    } else {
                        rl11.setVisibility(View.VISIBLE);
                        scheme_search.setEnabled(true);
                        imageView15.setVisibility(View.VISIBLE);
                    }
                    // Runs last, after the reset, so the fresh AMC list is not cleared again.
                    GetHoldingReportApi();

                }else{
                    // Rebuilds the client spinner from the stored clients with a placeholder at
                    // index 0, whatever the client count. The client listener skips any row whose
                    // name contains Select Client, so picking the placeholder starts no
                    // validation.
                    clntid.clear();
                    clntname.clear();
                    List<String> clientarray = db.getBasicidString();
                    List<String> clientname = db.getClientName();

                    clntid.add("Select Client");
                    clntname.add("Select Client");

                    for (int i = 0; i < clientarray.size(); i++) {
                        clntid.add(clientarray.get(i));
                        clntname.add(clientname.get(i));
                    }
                    spinnerArray = new String[clntid.size()];
                    for (int i = 0; i < clntid.size(); i++) {
                        // Re-adding the same names overwrites earlier mapData entries rather than
                        // duplicating them.
                        mapData.put(clntname.get(i), clntid.get(i));
                        spinnerArray[i] = clntname.get(i);
                        if (getActivity() != null)
                        {
                            Constant_Class.spinner1demo1(getActivity(), client_name_spinner, spinnerArray);
                        }
                    }

                    amc_name_list.clear();
                    amc_code_list.clear();
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.row_amc, R.id.lbl_name, amc_name_list);
                    amc_search.setThreshold(1);
                    amc_search.setAdapter(adapter);
                    amc_search.setText("");

                    scheme_name_list.clear();
                    scheme_code_list.clear();
                    ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(), R.layout.row_scheme, R.id.lbl_name1, scheme_name_list);
                    scheme_search.setThreshold(1);
                    scheme_search.setAdapter(adapter1);

                    foliono_list = new ArrayList<>();
                    foliono_list.clear();

                    ArrayOfResponse responses = new ArrayOfResponse();
                    responses.setFolioNumber("New FolioNumber");
                    foliono_list.add(responses);
                    spinnerArray3 = new String[foliono_list.size()];
                    for (int i = 0; i < foliono_list.size(); i++) {
                        spinnerArray3[i] = foliono_list.get(i).getFolioNumber();
                        if (getActivity() != null)
                        {
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_folio, spinnerArray3);
                            dataAdapter.setDropDownViewResource(R.layout.spinner_item_folio);
                            folio_spinner.setAdapter(dataAdapter);
                        }
                    }
                    // Only the placeholder mode remains, so Submit stops at the SIP mode check for
                    // this client.
                    frequency_list = new ArrayList<>();
                    frequency_list.clear();
                    frequency_list.add(0, "Select SIP Mode");

                    spinnerArray4 = new String[frequency_list.size()];
                    for( int i = 0; i<frequency_list.size(); i++){
                        spinnerArray4[i] = frequency_list.get(i);
                        if (getActivity() != null)
                        {
                            Constant_Class.spinnerdemo4(getActivity(), investfreq_spinner, spinnerArray4);
                        }
                    }

                    scheme_search.setText("");
                    edt_sip_amount.setText("");
                    sip_start_date.setText("DD/MM/YYYY");
                    Allowed_sip_relative.setVisibility(View.GONE);
                    // The message is shown before the preset is reapplied; the preset still fills
                    // the AMC and scheme boxes.
                    Alert_UCCMessage();

                    if (s_code != 0 && a_code != 0 && !s_name.isEmpty() && !a_name.isEmpty()) {
                        APiFlag = true;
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
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());
            }
        });
    }

    /**
     * Loads the schemes of amc_code for SIP into scheme_name_list and scheme_code_list, paired by
     * index. The lists are cleared before the body is read, so an empty response or an exception,
     * such as from a null body, leaves no suggestions.
     */
    public void GetAMCScheme() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();
        retrofitInterface = Constant_Class.getRetrofitHeader_UpdatedSchemeListForTransactNow(amc_code,"SIP","0");
        Call<GetNewSchemes_Response> call = retrofitInterface.getUpdatedSchemesforTransactNow();
        call.enqueue(new Callback<GetNewSchemes_Response>() {
            @Override
            public void onResponse(Call<GetNewSchemes_Response> call, Response<GetNewSchemes_Response> response) {
                pDialog.dismiss();
                try {
                    scheme_name_list.clear();
                    scheme_code_list.clear();
                    if (response.body().getArrayOfResponse().size() > 0) {
                        for (int i = 0; i < response.body().getArrayOfResponse().size(); i++) {
                            scheme_name_list.add(response.body().getArrayOfResponse().get(i).getSchemeName());
                            scheme_code_list.add(response.body().getArrayOfResponse().get(i).getSchemeCode());
                        }
                        if (getActivity() != null)
                        {
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),R.layout.row_scheme,R.id.lbl_name1,scheme_name_list);
                            scheme_search.setThreshold(1);
                            scheme_search.setAdapter(adapter);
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
                Constant_Class.connectionfail(getActivity());
            }
        });
    }

    /**
     * Fetches the client's folios for amc_code. On a non-empty response the server's folios
     * replace the spinner entries, so the new-folio placeholder is gone; on an empty one the
     * spinner keeps its current adapter. The allowed-dates call is started before the body is
     * read.
     */
    private void GetFoliono(){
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
                foliono_list = new ArrayList<>();
                foliono_list.clear();
                pDialog.dismiss();
                // Allowed dates are fetched only after a scheme pick (APiFlag true), whether or
                // not any folio is returned.
                if (APiFlag) {
                    GetAllowedSIPDates();
                }
                if(response.body().getArrayOfResponse().size() >0){
                    // The response list itself becomes foliono_list, and the spinner shows each
                    // folio number in server order.
                    foliono_list = response.body().getArrayOfResponse();

                    spinnerArray3 = new String[foliono_list.size()];
                    for(int i = 0; i<foliono_list.size(); i++){
                        spinnerArray3[i] = foliono_list.get(i).getFolioNumber();
                        if (getActivity() != null)
                        {
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item_folio,spinnerArray3);
                            dataAdapter.setDropDownViewResource(R.layout.spinner_item_folio);
                            folio_spinner.setAdapter(dataAdapter);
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
     * Reads the dividend option flag from the second response row, index 1, and fills
     * scheme_dividend_list: B or N gives the placeholder plus two options, Z gives the placeholder
     * plus reinvestment, and Y, any other flag or any exception, such as fewer than two rows,
     * gives the placeholder alone. dividend_relative is hidden in every case.
     */
    private void GetSchemeOption(){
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
                scheme_dividend_list = new ArrayList<>();
                scheme_dividend_list.clear();
                pDialog.dismiss();
                try {
                    DividendOptionFlag = response.body().getArrayOfResponse().get(1).getDividendOptionFlag();
                    if (response.body().getArrayOfResponse().get(1).getDividendOptionFlag().equals("B")) {
                        dividend_relative.setVisibility(View.GONE);

                        scheme_dividend_list.add(0, "Select Div Option");
                        scheme_dividend_list.add(1,"Dividend Re-Investment");
                        scheme_dividend_list.add(2,"Dividend Payout");

                    }else if(response.body().getArrayOfResponse().get(1).getDividendOptionFlag().equals("N")) {

                        dividend_relative.setVisibility(View.GONE);
                        scheme_dividend_list.add(0, "Select Div Option");
                        scheme_dividend_list.add(1,"Dividend Re-Investment");
                        scheme_dividend_list.add(2,"Dividend Payout");

                    }else if(response.body().getArrayOfResponse().get(1).getDividendOptionFlag().equals("Z")){

                        dividend_relative.setVisibility(View.GONE);
                        scheme_dividend_list.add(0, "Select Div Option");
                        scheme_dividend_list.add(1,"Dividend Re-Investment");

                    }else if(response.body().getArrayOfResponse().get(1).getDividendOptionFlag().equals("Y")){

                        dividend_relative.setVisibility(View.GONE);
                        scheme_dividend_list.add(0, "Select Div Option");

                    }
                    else{
                        dividend_relative.setVisibility(View.GONE);
                        scheme_dividend_list.add(0, "Select Div Option");
                    }

                }catch(Exception e){
                    dividend_relative.setVisibility(View.GONE);
                    scheme_dividend_list.add(0, "Select Div Option");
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
     * Builds the fixed SIP mode list locally; the progress dialog is shown and dismissed at once
     * because no request is made. The spinner gets the placeholder plus the NACH and URN modes
     * whose texts showNachMandateAlert matches.
     */
    private void GetInvFrequency(){
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();

        frequency_list = new ArrayList<>();
        frequency_list.clear();
        frequency_list.add(0, "Select SIP Mode");
        frequency_list.add(1, "SIP With NACH");
        frequency_list.add(2, "SIP With URN");
        pDialog.dismiss();
        spinnerArray4 = new String[frequency_list.size()];
        for( int i = 0; i<frequency_list.size(); i++){
            spinnerArray4[i] = frequency_list.get(i);
            if (getActivity() != null)
            {
                Constant_Class.spinnerdemo4(getActivity(), investfreq_spinner, spinnerArray4);
            }
        }

    }

    /**
     * Fetches the SIP rules for scheme_code. The first row supplies the gaps, the minimum
     * instalment count and the list of allowed days. A non-empty response shows the day list and
     * hides the manual start button, so the start date then comes only from a tap; an empty one
     * does the reverse.
     */
    private void GetAllowedSIPDates() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();
        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Allowed_sip_date(scheme_code);
        Call<AssetsPojo> call = retrofitInterface.GetAllowedDates();
        call.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                Allowed_dates_list = new ArrayList<>();
                Allowed_dates_list.clear();
                pDialog.dismiss();
                // Cleared on every response, so a later folio lookup does not repeat this call
                // unless a new scheme is picked.
                APiFlag = false;
                try {
                    if (response.body().getArrayOfResponse().size() != 0) {
                        Allowed_sip_relative.setVisibility(View.VISIBLE);
                        sip_start_date_btn.setVisibility(View.GONE);
                        // The values parse in order, so if one fails, the ones before it keep
                        // their new values, the later ones keep their old values and the day list
                        // stays empty; the empty list is still shown.
                        try {

                            //Date Recycle view

                            miniGap = Integer.parseInt(response.body().getArrayOfResponse().get(0).getSIPMINIMUMGAP());
                            maxGap = Integer.parseInt(response.body().getArrayOfResponse().get(0).getSIPMAXIMUMGAP());
                            ministall = Integer.parseInt(response.body().getArrayOfResponse().get(0).getsIPMININSTALNO());

                            // SIP dates arrive as one comma-separated string of days, for example
                            // "1,5,10,15". Each piece becomes one row, trimmed.
                            String[] date = response.body().getArrayOfResponse().get(0).getSIPDATES().split(",");

                            for (int i = 0; i < date.length; i++) {
                                Allowed_dates_list.add(date[i].trim());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (getActivity() != null)
                        {
                            // The adapter is built with a context because only that constructor
                            // sets the session its tap handler uses.
                            mAdapter = new MyRecyclerViewAdapter(getActivity(), Allowed_dates_list);
                            mRecyclerView.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Without allowed days the user picks any start date through the manual
                        // picker.
                        Allowed_sip_relative.setVisibility(View.GONE);
                        sip_start_date_btn.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // An exception at this level, such as from a null body, leaves the list and
                    // the button as they were.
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
     * Sends the order. All order data travels in the headers that
     * getRetrofitInterface_Header_BUY_SIP builds from the fields Submit just stored; the call
     * itself takes no arguments.
     */
    private void Get_SIP_buy_Api() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();
        retrofitInterface = getRetrofitInterface_Header_BUY_SIP();
        Call<Purchase_Buy_POJO> call2 = retrofitInterface.GetSIP_Buy();
        call2.enqueue(new Callback<Purchase_Buy_POJO>() {
            @Override
            public void onResponse(Call<Purchase_Buy_POJO> call, Response<Purchase_Buy_POJO> response) {
                pDialog.dismiss();
                // Any status containing "true" counts as success and opens the confirmation popup.
                // A null body is reported as a failed connection.
                if (response.body() == null) {
                    Constant_Class.connectionfail(getActivity());
                } else if (response.body().getReturnStatus().contains("true")) {
                    url = response.body().getPaymentUrl();
                    openAlertDialog();
                } else {
                    // A failed order shows the server's message text in a plain OK dialog.
                    String message = response.body().getMessage();
                    Alert_Transaction(message);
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
     * Confirms a placed order with a custom view that cannot be cancelled by back or outside taps.
     * Next replaces this screen with Dashboard in main_frame and sets the title; Call dismisses
     * the dialog and runs Contact_us, leaving this screen in place.
     */
    private void openAlertDialog() {
        View popUpView = LayoutInflater.from(getActivity()).inflate(R.layout.sip_popup, null);
        TextView bttn_next = popUpView.findViewById(R.id.bttn_next);
        TextView bttn_call = popUpView.findViewById(R.id.bttn_call);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(popUpView);
        builder.setCancelable(false);
        builder.setTitle("ORDER PLACED SUCCESSFULLY!");

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        bttn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                Fragment dashboard = new Dashboard();
                android.support.v4.app.FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main_frame, dashboard);
                ft.addToBackStack(null);
                ft.commit();

                ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                if (actionBar != null) {
                    actionBar.setTitle("Dashboard");
                }
            }
        });

        bttn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                Contact_us();
            }
        });

    }

    /**
     * Shows a message whose OK button moves to Dashboard, as the order confirmation's Next does.
     */
    private android.app.AlertDialog Alert_Success(String text) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setMessage(text)

                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        Fragment dashboard = new Dashboard();
                        android.support.v4.app.FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.main_frame,dashboard);
                        ft.addToBackStack(null);
                        ft.commit();

                        ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                        if (actionBar != null) {
                            actionBar.setTitle("Dashboard");
                        }

                    }
                });

        android.app.AlertDialog alert = builder.create();
        return builder.show();
    }

    // Escapes characters that would break the surrounding XML markup
    private static String escapeXml(String value) {
        // String.valueOf turns a null value into the text null instead of throwing. The ampersand
        // is replaced first so the entities added by the later replacements are not escaped again;
        // with it last, < would end up as &amp;lt;.
        return String.valueOf(value)
                .replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

    /**
     * Builds a one-off service whose every request carries the order: the picked fields, escaped,
     * go into an XML fragment wrapped in DocumentElement and sent as the dsXml header, next to the
     * client id, fixed user type and company id headers and the client's first UCC code. Call it
     * only after Submit has stored SIP_Start_Date, SIP_End_Date and SIP_Amount.
     */
    public RetrofitInterface getRetrofitInterface_Header_BUY_SIP()
    {
        // Scheme and AMC codes, mode, amount, dates, folio and dividend fields are escaped, and
        // the other tags hold fixed values; ministall is an int, so it needs no escaping.
        String bxml = "<Test> " +
                "<SCHEMECODE>" + escapeXml(scheme_code) + "</SCHEMECODE>" +
                "<CAMSCODE>M21</CAMSCODE>" +
                "<AMCCODE>" + escapeXml(amc_code) +"</AMCCODE>" +
                "<SIP>F</SIP>" +
                "<SIPMININVEST>500</SIPMININVEST>" +
                "<Frequency>" + escapeXml(frequency_name) + "</Frequency>" +
                "<MutualFund></MutualFund>" +
                "<InvestmentMode>SIP</InvestmentMode>" +
                "<Amount>" + escapeXml(SIP_Amount) + "</Amount>" +
                "<SIPEndDate>" + escapeXml(SIP_End_Date) + "</SIPEndDate>" +
                "<FolioNumber>" + escapeXml(folio_number) + "</FolioNumber>" +
                "<SIPStartDate>" + escapeXml(SIP_Start_Date) + "</SIPStartDate>" +
                "<DivOption>0</DivOption>" +
                "<FundType>Debt</FundType>" +
                "<IsDivOption>"+escapeXml(IsDivOption)+"</IsDivOption>" +
                "<IsDivReinvest>"+escapeXml(IsDivReinvest)+"</IsDivReinvest>" +
                "<MinInstallment>"+ministall+"</MinInstallment>" +
                "</Test>";

        final String dsxml = "<DocumentElement>" + bxml+"</DocumentElement>";
        final String clientbasicinfoid = Client_id;
        // The first stored UCC code for the client is used, so get(0) needs at least one stored
        // code.
        List<String> ucccode = db.getUccCode(Client_id);
        final String uccode = ucccode.get(0);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Header values are copied into final locals before the interceptor is built, so later
        // changes to the fields do not alter this service's requests.
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                Request request = original.newBuilder()
                        .addHeader("ClientBasicInfoId", clientbasicinfoid)
                        .addHeader("UserType", "3")
                        .addHeader("CompanyId", "1")
                        .addHeader("UccCode", uccode)
                        .addHeader("dsXml", dsxml)
                        .method(original.method(), original.body())
                        .build();
                return chain.proceed(request);
            }
        });

        // Interceptors run in the order added, so the logging interceptor sees the request after
        // the order headers are attached. The five-minute connect and read timeouts can keep the
        // progress dialog up for that long.
        OkHttpClient client = httpClient.connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(Constant_Class.getHttpLoggingInterceptor()).build();

        // Gson converts response bodies into the POJO types declared on RetrofitInterface.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.fundhouse.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        RetrofitInterface APIservice = retrofit.create(RetrofitInterface.class);
        return APIservice;
    }

    /**
     * Opens Purchase_trnas_Webview with the stored payment url under the url extra;
     * overridePendingTransition(0, 0) turns off the switch animation. url stays null until a
     * successful order.
     */
    private  void moveToNewActivity() {
        Intent in = new Intent(getActivity(), Purchase_trnas_Webview.class);
        in.putExtra("url",url);
        startActivity(in);
        getActivity().overridePendingTransition(0, 0);

    }

    /**
     * Unlike the order builder, this interceptor reads amc_code when each request runs, so the
     * header follows the latest AMC pick even on a service built earlier.
     */
    public RetrofitInterface getRetrofitInterface_Header_AMC_Scheme()
    {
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
        OkHttpClient client = httpClient.connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(Constant_Class.getHttpLoggingInterceptor()).build();

        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.fundhouse.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        RetrofitInterface APIservice = retrofit.create(RetrofitInterface.class);
        return APIservice;
    }

    /**
     * Plain OK dialog used for order failures and the adapter's gap warning; OK only dismisses it.
     */
    private android.app.AlertDialog Alert_Transaction(String text) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setMessage(text)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        android.app.AlertDialog alert = builder.create();
        return builder.show();
    }

    /**
     * Tells the user the client cannot transact; Call Now runs Contact_us, and Later only closes
     * the dialog.
     */
    private android.app.AlertDialog Alert_UCCMessage() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setMessage("Online transaction facility not activated.\nContact us for more info.")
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

        android.app.AlertDialog alert = builder.create();
        return builder.show();
    }

    /**
     * Without the CALL_PHONE permission it explains first and requests the permission when Ok is
     * tapped, and the result comes back with MY_PERMISSIONS_REQUEST_CALL. With the permission it
     * places the call at once through ACTION_CALL.
     */
    private void Contact_us() {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {


            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Please grant permission to make a call.");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CALL_PHONE},
                            MY_PERMISSIONS_REQUEST_CALL);
                }
            });


            builder.show();

        } else {
            Intent callintent = new Intent(Intent.ACTION_CALL);
            callintent.setData(Uri.parse("tel:5550101234"));
            startActivity(callintent);
        }
    }

    /**
     * Other request codes fall through the switch and are ignored. A grant re-enters Contact_us,
     * which now finds the permission; a denial or cancel shows a short message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // The intent built here is not started; the call is made by calling Contact_us again
            // now that permission exists.
            case MY_PERMISSIONS_REQUEST_CALL: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Intent callintnet = new Intent(Intent.ACTION_CALL);
                    callintnet.setData(Uri.parse("tel:5550101234"));
                    Contact_us();

                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Oops! Permission Denied. ");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            dialog.dismiss();

                        }

                    });
                    builder.show();
                }
                return;
            }
        }
    }

    /**
     * Its OK button leaves the form for Dashboard instead of returning the user to the scheme
     * pick.
     */
    public android.app.AlertDialog Alert_Scheme() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setMessage("SIP for particular scheme is not allowed.\nPlease select another scheme.")

                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Fragment dashboard = new Dashboard();
                        android.support.v4.app.FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.main_frame,dashboard);
                        ft.addToBackStack(null);
                        ft.commit();

                        ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                        if (actionBar != null) {
                            actionBar.setTitle("Dashboard");
                        }
                    }
                });

        android.app.AlertDialog alert = builder.create();
        return builder.show();
    }

    /**
     * An inner class, so it reads the fragment's gap values and writes year, month, day, calendar
     * and the start date text. selected_osition marks the highlighted row, and -1 means none.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.PINHolder> {
        private String LOG_TAG = "MyRecyclerViewAdapter";
        private ArrayList<String> mDataset;
        private Context context;
        int selected_osition = -1;

        SessionManager session;

        /**
         * Holds the row container, which takes the click, and the text view that shows the day.
         */
        public class PINHolder extends RecyclerView.ViewHolder {
            RelativeLayout relativeLayout;
            TextView mTextView;

            public PINHolder(View itemLayoutView) {
                super(itemLayoutView);

                relativeLayout = (RelativeLayout) itemLayoutView.findViewById(R.id.sip_recycle_relative);
                mTextView = itemLayoutView.findViewById(R.id.date_txt);
                Log.i(LOG_TAG, "Adding Listener");
            }
        }

        /**
         * The context is needed for the session that the tap handler stores the day in.
         */
        public MyRecyclerViewAdapter(Context context, ArrayList<String> myDataset) {
            this.mDataset = myDataset;
            this.context = context;
            session = new SessionManager(this.context.getApplicationContext());

        }

        /**
         * Leaves context and session unset.
         */
        public MyRecyclerViewAdapter(ArrayList<String> myDataset) {
            this.mDataset = myDataset;
        }

        /**
         * All rows share one layout, so viewType is not used.
         */
        @Override
        public PINHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sip_recycleview_item, parent, false);
            PINHolder vh = new PINHolder(itemLayoutView);
            return vh;
        }

        /**
         * The selected row gets the first pair of colours and every other row the second pair, so
         * rebinding after a tap moves the highlight.
         */
        @Override
        public void onBindViewHolder(PINHolder holder, final int position) {
            holder.mTextView.setText(mDataset.get(position));
            if (position == selected_osition) {
                holder.relativeLayout.setBackgroundColor(Color.parseColor("#1d3c71"));
                holder.mTextView.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.relativeLayout.setBackgroundColor(Color.parseColor("#e5e5e5"));
                holder.mTextView.setTextColor(Color.parseColor("#000000"));
            }
            // position is the bind-time index captured by the listener. The tapped day is stored
            // in the session and read back as Allowed_sip_date, which drives the date arithmetic
            // below.
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected_osition = position;
                    String s = mDataset.get(position);
                    session.PutAllowedSipDate(s);

                    Allowed_sip_date = session.Get_Allowed_sip_date();

                    if (!Allowed_sip_date.equals("")) {
                        // min and max are today plus the gaps and only feed the warning text;
                        // currSelection is today, and dat becomes the candidate start.
                        Calendar currSelection = Calendar.getInstance();
                        Calendar min = Calendar.getInstance();
                        Calendar max = Calendar.getInstance();
                        Calendar dat = Calendar.getInstance();

                        min.add(Calendar.DATE, miniGap);
                        max.add(Calendar.DATE, maxGap);

                        // day is today's day of month, against which the tapped day is compared to
                        // pick the month.
                        year = currSelection.get(Calendar.YEAR);
                        month = currSelection.get(Calendar.MONTH);
                        day = currSelection.get(Calendar.DATE);

                        // The chosen row text must parse as a plain day-of-month integer. The SIP
                        // date list is split on commas and trimmed in GetAllowedSIPDates, so an
                        // entry with other text throws NumberFormatException here on the UI thread.
                        int date = Integer.parseInt(Allowed_sip_date);

                        // dat starts as today with only the day of month replaced, so its time of
                        // day matches currSelection and the difference below comes out as whole
                        // days.
                        dat.set(Calendar.DATE, date);
                        // A day already past this month is taken in the next month. Example: today
                        // is the 20th and the tapped day is 5, so the 5th of next month is used,
                        // 13 to 16 days ahead depending on month length; with miniGap 30, getDate
                        // then moves forward to a later listed day.
                        if (date < day) {
                            dat.add(Calendar.MONTH, 1);
                            // toDays truncates, so a difference a few milliseconds over a whole
                            // day count still gives that count.
                            long diff = dat.getTimeInMillis() - currSelection.getTimeInMillis();
                            Long gap = TimeUnit.MILLISECONDS.toDays(diff);
                            Log.e("GAP", "GAP=" + gap + "--Date=" + date);
                            // Out of range, getDate shifts the candidate onto a listed day inside
                            // the window and the highlight moves to that day's row; only this
                            // branch also shows the allowed window as a warning.
                            if (gap < miniGap || gap > maxGap) {
                                HashMap<String, Object> dateGap= getDate(currSelection,dat,date);
                                dat= (Calendar) dateGap.get("cal");
                                selected_osition= Integer.parseInt(dateGap.get("pos").toString());
                                String st = mDataset.get(position);
                                session.PutAllowedSipDate(st);
                                Allowed_sip_date = session.Get_Allowed_sip_date();

                                Alert_Transaction("Please select start between "
                                        + min.get(Calendar.DATE) + "-" + (min.get(Calendar.MONTH) + 1) + "-" + min.get(Calendar.YEAR) + " to "
                                        + max.get(Calendar.DATE) + "-" + (max.get(Calendar.MONTH) + 1) + "-" + max.get(Calendar.YEAR));
                            }
                            // The final candidate becomes the start text, and calendar becomes
                            // that start plus ministall months, the earliest end date the end
                            // picker then offers. Example: a start on day 5 of month 3 with
                            // ministall 6 gives a minimum end on day 5 of month 9.
                            year = dat.get(Calendar.YEAR);
                            day = dat.get(Calendar.DATE);
                            month = dat.get(Calendar.MONTH) + 1;
                            String month_string = "" + month, day_string = "" + day;

                            if (month < 10) {
                                month_string = "0" + month;
                            }
                            if (day < 10) {
                                day_string = "0" + day;
                            }

                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                            try {
                                calendar.setTime(sdf.parse(day_string + "/" + month_string + "/" + year));
                                calendar.add(Calendar.MONTH, ministall);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            sip_start_date.setText(day_string + "/" + month_string + "/" + year);
                        } else if (date > day) {
                            dat.add(Calendar.MONTH, 0);
                            long diff = dat.getTimeInMillis() - currSelection.getTimeInMillis();
                            Long gap = TimeUnit.MILLISECONDS.toDays(diff);
                            // Same shift as in the earlier branch, but no warning is shown here.
                            if (gap < miniGap || gap > maxGap) {
                                HashMap<String, Object> dateGap= getDate(currSelection,dat,date);
                                dat= (Calendar) dateGap.get("cal");
                                selected_osition= Integer.parseInt(dateGap.get("pos").toString());
                                String st = mDataset.get(position);
                                session.PutAllowedSipDate(st);
                                Allowed_sip_date = session.Get_Allowed_sip_date();
                            }
                            year = dat.get(Calendar.YEAR);
                            day = dat.get(Calendar.DATE);
                            month = dat.get(Calendar.MONTH) + 1;
                            String month_string = "" + month, day_string = "" + day;

                            if (month < 10) {
                                month_string = "0" + month;
                            }
                            if (day < 10) {
                                day_string = "0" + day;
                            }

                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                            try {
                                calendar.setTime(sdf.parse(day_string + "/" + month_string + "/" + year));
                                calendar.add(Calendar.MONTH, ministall);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            sip_start_date.setText(day_string + "/" + month_string + "/" + year);
                        } else if (date == day) {
                            dat.add(Calendar.MONTH, 0);

                            long diff = dat.getTimeInMillis() - currSelection.getTimeInMillis();
                            Long gap = TimeUnit.MILLISECONDS.toDays(diff);
                            if (gap < miniGap || gap > maxGap) {
                                HashMap<String, Object> dateGap= getDate(currSelection,dat,date);
                                dat= (Calendar) dateGap.get("cal");
                                selected_osition= Integer.parseInt(dateGap.get("pos").toString());
                                String st = mDataset.get(position);
                                session.PutAllowedSipDate(st);
                                Allowed_sip_date = session.Get_Allowed_sip_date();
                            }

                            year = dat.get(Calendar.YEAR);
                            day = dat.get(Calendar.DATE);
                            month = dat.get(Calendar.MONTH) + 1;
                            String month_string = "" + month, day_string = "" + day;

                            if (month < 10) {
                                month_string = "0" + month;
                            }
                            if (day < 10) {
                                day_string = "0" + day;
                            }

                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                            try {
                                calendar.setTime(sdf.parse(day_string + "/" + month_string + "/" + year));
                                calendar.add(Calendar.MONTH, ministall);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            sip_start_date.setText(day_string + "/" + month_string + "/" + year);
                        }
                    }
                    // Rebinds every row so the old highlight clears and the new one shows.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        // Shifts the date a day at a time until the gap from today lies within the allowed range
        private HashMap<String,Object> getDate(Calendar currSelection,Calendar dat,int date){
            // dat is changed in place, so the caller's Calendar moves too. The map returns pos,
            // the index of the found day in mDataset, day as its text, and cal as dat. Callers use
            // it only when the gap is out of range, so the loop runs at least once and nextday
            // gets set.
            HashMap<String,Object> map=new HashMap<>();
            String nextday="";
            long diff = dat.getTimeInMillis() - currSelection.getTimeInMillis();
            Long gap = TimeUnit.MILLISECONDS.toDays(diff);
            // Steps the candidate date one day at a time, forward while the gap is below miniGap
            // and backward while it is above maxGap. The gap is only recomputed when the
            // day-of-month just reached is in mDataset, so the loop only stops on an allowed SIP
            // date. If no allowed date lies inside the window, the loop stops once past it and
            // keeps the original date.
            // Example: miniGap 30, maxGap 60, candidate 15 days away. Days are added until the
            // first listed date 30 or more days ahead is reached.
            long startMillis = dat.getTimeInMillis();
            while (gap < miniGap || gap > maxGap) {
                // The direction is decided anew on each pass from the current gap.
                boolean forward = gap < miniGap;

                if (gap < miniGap) {
                    dat.add(Calendar.DATE, 1);
                } else if (gap > maxGap) {
                    dat.add(Calendar.DATE, -1);
                }
                // Days are compared as unpadded text, so a list entry such as 05 would never match
                // day 5.
                nextday = String.valueOf(dat.get(Calendar.DATE));
                if (mDataset.contains(nextday)) {
                    diff = dat.getTimeInMillis() - currSelection.getTimeInMillis();
                    gap = TimeUnit.MILLISECONDS.toDays(diff);
                }
                // stepGap tracks where dat is now, even when gap was not refreshed, so
                // overshooting the window is noticed. Example: with miniGap 30 and maxGap 60,
                // moving forward with no listed day before 61 days out restores the original date.
                long stepGap = TimeUnit.MILLISECONDS.toDays(dat.getTimeInMillis() - currSelection.getTimeInMillis());
                if ((forward && stepGap > maxGap) || (!forward && stepGap < miniGap)) {
                    dat.setTimeInMillis(startMillis);
                    nextday = String.valueOf(date);
                    break;
                }
            }
            // indexOf gives -1 when nextday is absent from the list, which then leaves no row
            // highlighted.
            map.put("pos",mDataset.indexOf(nextday));
            map.put("day",nextday);
            map.put("cal",dat);
            return map;
        }
    }
}
