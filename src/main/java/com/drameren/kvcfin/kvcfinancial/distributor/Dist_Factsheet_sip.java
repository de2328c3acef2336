/*
 * Runs a distributor's SIP order form. A client is chosen from client lists stored in the local
 * database, while the AMC and scheme are read from the session. Folio numbers, allowed SIP days
 * and a mandate check are fetched over Retrofit. Picking a client resets the form and starts the
 * frequency, folio and allowed-date loads, and picking a frequency starts the mandate check.
 * Tapping an allowed day computes a start date from the minimum gap that the dates call returned,
 * and Submit runs a fixed chain of checks before sending every form value as escaped XML in a
 * request header.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.ArrayOfResponse;
import com.drameren.kvcfin.kvcfinancial.AssetsPojo;
import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.DatabaseHandler;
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
import java.util.Date;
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

public class Dist_Factsheet_sip extends Fragment {

    /**
     * Allowed_sip_relative holds the allowed-day list; it is hidden when a client is picked and
     * shown again once the allowed-dates response arrives.
     */
    RelativeLayout dividend_relative,Allowed_sip_relative;
    String Client_id;
    /**
     * Client_name stays empty until a dropdown item is picked, so Submit fails its first check
     * until then; Client_Ucc comes from the same index of the UCC list as the name.
     */
    String Client_name = "",Client_Ucc="";
    /**
     * amc_code and scheme_code are loaded from the session in onCreateView and feed the folio
     * lookup, the allowed-dates lookup and the XML order header.
     */
    String amc_code = "";
    String  scheme_code = "";
    String dividend_name = "";
    /**
     * Holds the folio spinner's current text, which may be the "New FolioNumber" placeholder when
     * no folio came back for the client.
     */
    String folio_number = "";
    String scheme_name= "";
    String amc_name = "";
    /**
     * "Select SIP Mode" acts as a sentinel here: the spinner listener and Submit both treat it as
     * no frequency chosen.
     */
    String frequency_name = "";
    /**
     * Day-of-month text of the tapped allowed-day row, after a round trip through the session.
     */
    String Allowed_sip_date = "";

    /**
     * Set by the Submit matching loops: true means the typed text matched no entry of the related
     * list.
     */
    Boolean amc_compare_flag = false;
    Boolean scheme_compare_flag = false,client_name_compare_flag = false;
    Boolean APiFlag = false;

    Button Submit_btn,Reset_btn;
    CheckBox checkbox;
    TextView sip_start_date,sip_end_date;
    ImageButton sip_start_date_btn,sip_end_date_btn;
    EditText edt_sip_amount;

    /**
     * Scratch values for the start-date calculation in the adapter; month is read 0-based from
     * Calendar and then rewritten as 1-based for display.
     */
    private int year,month,day;

    AutoCompleteTextView Client_search,amc_search,scheme_search;

    Spinner folio_spinner,investfreq_spinner;

    /**
     * Folio entries behind folio_spinner; holds a single placeholder entry until GetFoliono gets a
     * non-empty list.
     */
    List<ArrayOfResponse> foliono_list;
    List<String>frequency_list;
    RetrofitInterface retrofitInterface;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    Calendar calendar;
    List<String> scheme_dividend_list;
    SessionManager session;
    String url;
    DatabaseHandler db;
    String[] spinnerArray2,spinnerArray3,spinnerArray4;

    /**
     * client_name_list, client_id_list and client_ucc_code_list are parallel: index i of each
     * describes the same client, and the dropdown listener relies on this to map a name to its id
     * and UCC.
     */
    List<String> client_name_list = new ArrayList<>();
    List<String> client_id_list = new ArrayList<>();
    List<String> client_ucc_code_list = new ArrayList<>();
    /**
     * amc_name_list and scheme_name_list only ever receive the session values, so Submit accepts
     * the AMC and scheme text only when it equals exactly those names.
     */
    ArrayList<String> amc_name_list = new ArrayList<>();
    ArrayList<String> amc_code_list =  new ArrayList<>();
    ArrayList<String> scheme_name_list = new ArrayList<>();
    ArrayList<String> scheme_code_list = new ArrayList<>();

    /**
     * Rebuilt from scratch on every allowed-dates response and handed by reference to the row
     * adapter.
     */
    ArrayList<String> Allowed_dates_list;

    /**
     * Captured from the views in Submit just before the order call, and read later by
     * getRetrofitInterface_Header_BUY_SIP.
     */
    String SIP_Start_Date,SIP_End_Date,SIP_Amount,DividendOptionFlag;
    /**
     * Only read when the XML is built; escapeXml writes a null here as the text "null".
     */
    String IsDivOption,IsDivReinvest;
    /**
     * Filled from the allowed-dates response; while miniGap is 0, the gap loops in the adapter
     * never push the start month forward.
     */
    int miniGap = 0,maxGap = 0;
    private final int MY_PERMISSIONS_REQUEST_CALL = 1002;
    /**
     * Minimum instalment count text from the allowed-dates response, sent as MinInstallment.
     */
    String ministall= "";

    /**
     * Builds the form: binds views, loads the session AMC and scheme, fills the client dropdown
     * from the database, puts placeholders into both spinners and installs every listener; the
     * session values must be in the name lists before Submit can match them.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        db = new DatabaseHandler(getActivity());
        session = new SessionManager(getActivity().getApplicationContext());
        View rootview = inflater.inflate(R.layout.dist_factehseet_sip, container, false);

        Client_search = (AutoCompleteTextView)rootview.findViewById(R.id.txt_search_client);
        amc_search = (AutoCompleteTextView) rootview.findViewById(R.id.txt_search);
        scheme_search = (AutoCompleteTextView)rootview.findViewById(R.id.autoCompleteTextView);

        folio_spinner = (Spinner)rootview.findViewById(R.id.spinner);
        dividend_relative = (RelativeLayout)rootview.findViewById(R.id.dividend_relative);
        investfreq_spinner = (Spinner)rootview.findViewById(R.id.spinner4);

        mRecyclerView = (RecyclerView) rootview.findViewById(R.id.my_recycler_view);
        Allowed_sip_relative = (RelativeLayout)rootview.findViewById(R.id.relative);

        checkbox = (CheckBox)rootview.findViewById(R.id.checkBox);
        sip_start_date = (TextView)rootview.findViewById(R.id.textView416);
        sip_end_date = (TextView)rootview.findViewById(R.id.textView422);
        Submit_btn = (Button)rootview.findViewById(R.id.button2);
        Reset_btn = (Button)rootview.findViewById(R.id.button3);
        sip_start_date_btn = (ImageButton)rootview.findViewById(R.id.btn1);
        sip_end_date_btn = (ImageButton)rootview.findViewById(R.id.imageView21);
        edt_sip_amount = (EditText)rootview.findViewById(R.id.editText10);

        Client_search.setThreshold(1);
        amc_search.setThreshold(1);
        scheme_search.setThreshold(1);

        // calendar is shared with the adapter, which sets it to one month after each computed
        // start date.
        calendar = Calendar.getInstance();
        checkbox.setChecked(true);
        // The end date is fixed text; Submit only needs it not to contain the "DD/MM/YYYY"
        // placeholder.
        sip_end_date.setText("01/01/2099");

        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The AMC and scheme chosen earlier are taken from the session rather than from a
        // dropdown, and are shown as prefilled text.
        amc_name = session.Get_TransactAMCName();
        amc_code = session.Get_TransactAMCcode();
        scheme_name = session.Get_TransactSchemename();
        scheme_code = session.Get_TransactSchemecode();

        amc_search.setText(amc_name);
        scheme_search.setText(scheme_name);
        amc_name_list.add(amc_name);
        scheme_name_list.add(scheme_name);

        // These clears only empty the initial lists; the database calls below replace the
        // references with new lists.
        client_name_list.clear();
        client_id_list.clear();
        client_ucc_code_list.clear();

        client_name_list = db.getDistributorClientName();
        client_id_list = db.getDistributorClientID();
        client_ucc_code_list = db.GetDistributorClientUccCode();

        if(getActivity()!=null) {
            // ArrayAdapter filters by the typed text, so dropdown positions refer to the filtered
            // list, not to client_name_list.
            ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(), R.layout.row_client_distributor, R.id.lbl_name6, client_name_list);

            Client_search.setThreshold(1);
            Client_search.setAdapter(adapter);

        }

        foliono_list = new ArrayList<>();
        foliono_list.clear();
        // A single placeholder entry keeps the folio spinner non-empty until real folios arrive.
        ArrayOfResponse AOR4 = new ArrayOfResponse();
        AOR4.setFolioNumber("New FolioNumber");
        foliono_list.add(AOR4);
        spinnerArray3 = new String[foliono_list.size()];
        // The adapter is rebuilt on every pass, so the spinner ends up with the adapter made after
        // the last slot of spinnerArray3 is filled.
        for (int i = 0; i < foliono_list.size(); i++) {

            spinnerArray3[i] = foliono_list.get(i).getFolioNumber();
            if(getActivity()!=null) {
                ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_folio, spinnerArray3);
                adapter.setDropDownViewResource(R.layout.spinner_item_folio);
                folio_spinner.setAdapter(adapter);
            }
        }
        frequency_list = new ArrayList<String>();
        frequency_list.clear();
        // Only the sentinel is offered until a client is picked and GetInvFrequency adds the real
        // modes.
        frequency_list.add(0, "Select SIP Mode");
        spinnerArray4 = new String[frequency_list.size()];
               for (int i = 0; i < frequency_list.size(); i++) {
            spinnerArray4[i] = frequency_list.get(i);
            if(getActivity()!=null){
                Constant_Class.spinnerdemo4(getActivity(),investfreq_spinner, spinnerArray4);

            }
        }

        Client_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                APiFlag = false;
                // The clicked position belongs to the filtered dropdown, so the name is looked up
                // again in the full list to get the shared index into the id and UCC lists.
                Client_name = (String) parent.getItemAtPosition(position);
                position = Constant_Class.indexOfSameItem(client_name_list, Client_name);
                Client_id = client_id_list.get(position);
                Client_Ucc = client_ucc_code_list.get(position);
                Client_search.setText(Client_name);
                // Hides the soft keyboard once a client is chosen.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(Client_search.getWindowToken(), 0);

                // Resets the folio spinner to its placeholder so a folio from the previous client
                // cannot be submitted.
                foliono_list = new ArrayList<>();
                foliono_list.clear();
                ArrayOfResponse AOR4 = new ArrayOfResponse();
                AOR4.setFolioNumber("New FolioNumber");
                foliono_list.add(AOR4);
                spinnerArray3 = new String[foliono_list.size()];
                for (int i = 0; i < foliono_list.size(); i++) {

                    spinnerArray3[i] = foliono_list.get(i).getFolioNumber();
                    if (getActivity() != null) {
                        ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_folio, spinnerArray3);
                        adapter.setDropDownViewResource(R.layout.spinner_item_folio);
                        folio_spinner.setAdapter(adapter);


                    }

                }
                // Drops any frequency chosen for the previous client; GetInvFrequency below
                // refills the spinner.
                frequency_list = new ArrayList<String>();
                frequency_list.clear();
                frequency_list.add(0, "Select SIP Mode");
                spinnerArray4 = new String[frequency_list.size()];
                for (int i = 0; i < frequency_list.size(); i++) {
                    spinnerArray4[i] = frequency_list.get(i);
                    if (getActivity() != null) {
                        Constant_Class.spinnerdemo4(getActivity(), investfreq_spinner, spinnerArray4);

                    }
                }

                //Reset
                edt_sip_amount.setText("");
                // Resetting the start date to the placeholder blocks Submit until an allowed day
                // is tapped again.
                sip_start_date.setText("DD/MM/YYYY");
                Allowed_sip_relative.setVisibility(View.GONE);
                // GetInvFrequency finishes synchronously; GetFoliono and GetAllowedSIPDates run
                // asynchronously, each with its own progress dialog, and their responses may
                // arrive in either order.
                GetInvFrequency();
                GetFoliono();
                GetAllowedSIPDates();


            }
        });
        folio_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner's text is stored directly, so the placeholder can become
                // folio_number when no real folios were loaded.
                folio_number = folio_spinner.getSelectedItem().toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        investfreq_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                frequency_name = investfreq_spinner.getSelectedItem().toString();

                // The sentinel entry is skipped so no mandate check runs for it.
                if(!frequency_name.equals("Select SIP Mode")) {
                    checkSIPMandate(frequency_name);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order: client, AMC, scheme, frequency, amount, start date,
                // end date, then the exact-match loops; the first failure shows its alert and
                // stops. Each name is checked both as the stored value and as the current text in
                // the box.
                if (!Client_name.equals("") && Client_name.length() != 0) {
                    if (!Client_search.getText().toString().equals("") && Client_search.getText().length() != 0) {

                        if (!amc_name.equals("") && amc_name.length() != 0) {
                            if (!amc_search.getText().toString().equals("") && amc_search.length() != 0) {
                                if (!scheme_name.equals("") && scheme_name.length() != 0) {
                                    if (!scheme_search.getText().toString().equals("") && scheme_search.length() != 0) {
                                        if (!frequency_name.equals("Select SIP Mode")) {
                                            if (!edt_sip_amount.getText().toString().equals("") && edt_sip_amount.getText().length() != 0) {

                                                // The start date still holds "DD/MM/YYYY" until a
                                                // day row is tapped in the adapter.
                                                if (!sip_start_date.getText().toString().contains("DD/MM/YYYY")) {

                                                    if (!sip_end_date.getText().toString().contains("DD/MM/YYYY")) {

                                                        // A match sets the flag to false and stops; each
                                                        // mismatch before it sets true. With an empty list
                                                        // the loop does not run and the flag keeps its
                                                        // earlier value, which starts as false.
                                                        for (int i = 0; i < client_name_list.size(); i++) {
                                                            if (Client_search.getText().toString().equals(client_name_list.get(i))) {
                                                                client_name_compare_flag = false;
                                                                break;

                                                            } else {
                                                                client_name_compare_flag = true;

                                                            }
                                                        }

                                                        if (!client_name_compare_flag) {

                                                            // amc_name_list holds only the session AMC name, so
                                                            // this is an exact comparison with that one name.
                                                            for (int i = 0; i < amc_name_list.size(); i++) {
                                                                if (amc_search.getText().toString().equals(amc_name_list.get(i))) {
                                                                    amc_compare_flag = false;
                                                                    break;

                                                                } else {
                                                                    amc_compare_flag = true;

                                                                }
                                                            }

                                                            if (!amc_compare_flag) {

                                                                for (int i = 0; i < scheme_name_list.size(); i++) {
                                                                    if (scheme_search.getText().toString().equals(scheme_name_list.get(i))) {
                                                                        scheme_compare_flag = false;
                                                                        break;

                                                                    } else {
                                                                        scheme_compare_flag = true;
                                                                    }
                                                                }
                                                                if (!scheme_compare_flag) {

                                                                    edt_sip_amount.setError(null);

                                                                    // The values are copied into fields because the
                                                                    // header builder reads them from there rather than
                                                                    // from parameters.
                                                                    SIP_Start_Date = sip_start_date.getText().toString();
                                                                    SIP_End_Date = sip_end_date.getText().toString();
                                                                    SIP_Amount = edt_sip_amount.getText().toString();
                                                                    // The order call is made only when
                                                                    // Constant_Class.endsBeforeStart returns false for
                                                                    // the two dd/MM/yyyy texts.
                                                                    if (!Constant_Class.endsBeforeStart(getActivity(), SIP_Start_Date, SIP_End_Date)) {
                                                                        Get_SIP_buy_Api();
                                                                    }



                                                                } else if (scheme_compare_flag) {
                                                                    Constant_Class.Alert_Scheme_match(getActivity());

                                                                }
                                                            } else if (amc_compare_flag) {
                                                                Constant_Class.Alert_AMC_match(getActivity());


                                                            }
                                                        } else if (client_name_compare_flag) {
                                                            Constant_Class.Alert_Client_match(getActivity());

                                                        }
                                                    } else {

                                                        Constant_Class.Alert_End_date(getActivity());
                                                    }
                                                } else {
                                                    Constant_Class.Alert_Start_date(getActivity());

                                                }
                                            } else {
                                                edt_sip_amount.setError("Please Enter SIP Amount");
                                            }
                                        } else {
                                            Constant_Class.Alert_Frequency(getActivity());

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

        // The root view must be focusable and focused to receive the back key through its key
        // listener.
        rootview.setFocusableInTouchMode(true);
        rootview.requestFocus();
        rootview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Reacting only to ACTION_UP gives one replacement per back press instead of one
                // for both down and up.
                if (keyEvent.getAction() == KeyEvent.ACTION_UP && i == KeyEvent.KEYCODE_BACK) {

                    Fragment distributorRecommended_funds = new DistRecommended_Funds();
                    // This replace is not added to the back stack.
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, distributorRecommended_funds).commit();

                    // The cast assumes the host activity is MainActivity_distributor.
                    android.support.v7.app.ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                    if (actionBar != null) {
                        actionBar.setTitle("Focused Funds");
                    }
                    return true;

                }
                return false;
            }
        });

        return rootview;
    }
    /**
     * Fills the frequency spinner with the sentinel and two fixed SIP modes; no network call is
     * made, so the progress dialog is shown and dismissed in the same call.
     */
    private void GetInvFrequency() {
        final Dialog pDialog = new Dialog(getActivity());
        // no title for the dialog
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();


            // Index 0 stays the sentinel, so the new adapter usually leaves the spinner on an
            // entry that skips the mandate check.
            frequency_list = new ArrayList<String>();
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
     * Asks the server whether the client has a mandate for the chosen mode, and shows the blocking
     * mandate alert unless the reply flag is "0".
     */
    private void checkSIPMandate(final String frequency_name) {
        final Dialog pDialog = new Dialog(getActivity());
        // no title for the dialog
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Common();

        // The request uses the field this.frequency_name, while the parameter with the same name
        // only chooses the alert text; the spinner listener sets the field first, so both hold the
        // same value.
        retrofitInterface.getNachMandateResponse(Client_id,this.frequency_name).enqueue(new Callback<NachMandate_ResponsePojo>() {
            @Override
            public void onResponse(Call<NachMandate_ResponsePojo> call, Response<NachMandate_ResponsePojo> response) {
                pDialog.dismiss();
                try {
                    // Only a body whose flag equals "0" counts as registered; a null body or any
                    // other flag goes to the alert.
                    if(response.body() != null && "0".equals(response.body().getFlag())){
                        Log.e("Message", "Nach Mandate Registered");

                    }else{
                        // The alert's OK button leaves this form for the SIP transaction screen.
                        showNachMandateAlert(frequency_name);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }



            // A network failure only closes the progress dialog; no alert is shown and the form
            // stays usable.
            @Override
            public void onFailure(Call<NachMandate_ResponsePojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();

            }
        });

    }

    /**
     * Picks the message by exact mode text; any value other than the two listed modes gets the
     * combined NACH and URN message.
     */
    private void showNachMandateAlert(String frequency) {
        if(frequency.equals("SIP With NACH")) {
            MandateAlertDialog("NACH mandate not found. \nYou cannot do any x-SIP transactions from this app. ");
        }else if(frequency.equals("SIP With URN")){
            MandateAlertDialog("URN mandate not found. \nYou cannot do any i-SIP transactions from this app. ");
        }else{
            MandateAlertDialog("NACH and URN mandate not found. \nYou cannot do any SIP transactions from this app. \n");
        }
    }

    /**
     * Shows a non-cancelable message whose only button, OK, replaces this fragment with
     * Transaction_SIP_distributor on the back stack and sets the title to SIP.
     */
    private void MandateAlertDialog(String message) {
        AlertDialog.Builder AlertDialogbuilder = new AlertDialog.Builder(getContext());
        AlertDialogbuilder.setMessage(message);
        AlertDialogbuilder.setTitle(null);
        AlertDialogbuilder.setCancelable(false);
        AlertDialogbuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        Fragment transaction_sip_distributor = new Transaction_SIP_distributor();
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.main_frame, transaction_sip_distributor);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        android.support.v7.app.ActionBar actionBar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
                        if (actionBar != null) {
                            actionBar.setTitle("SIP");
                        }

                    }
                });
        AlertDialogbuilder.setCancelable(false);
        AlertDialog alertDialog = AlertDialogbuilder.create();
        alertDialog.show();
        // Buttons and the message view are looked up after show(), because the dialog builds its
        // views only when shown.
        Button btn_cancel = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        btn_cancel.setTextColor(getResources().getColor(R.color.half_black));
        btn_cancel.setTextSize(14.5f);

        Button btn_ok = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btn_ok.setTextColor(getResources().getColor(R.color.Bluetext));
        btn_ok.setTextSize(14.5f);

        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        textView.setTextSize(14.5f);
    }


    /**
     * Sends the order built from the form fields, then reports the result in a dialog that leads
     * to the dashboard.
     */
    private void Get_SIP_buy_Api() {
        final Dialog pDialog = new Dialog(getActivity());
        // no title for the dialog
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        // A new Retrofit client is built for every order, because the order XML goes into a header
        // fixed when the client is made.
        retrofitInterface = getRetrofitInterface_Header_BUY_SIP();
        retrofitInterface.GetSIP_Buy().enqueue(new Callback<Purchase_Buy_POJO>() {
            @Override
            public void onResponse(Call<Purchase_Buy_POJO> call, Response<Purchase_Buy_POJO> response) {
                pDialog.dismiss();
                // Success is judged by the return status text containing "true"; any other status,
                // or a null body, takes the message path.
                if(response.body() != null && response.body().getReturnStatus().contains("true"))
                {
                    String Status = "Payment Gateway URL Link has been emailed to your Client Registered Email id.";
                    Alert_Transaction(Status);

                }
                else {
                    // Uses the server's message when a body exists, and otherwise the HTTP reason
                    // phrase of the response.
                    String Message = response.body() != null ? response.body().getMessage() : response.message();
                    Alert_Transaction(Message);

                }
            }

            @Override
            public void onFailure(Call<Purchase_Buy_POJO> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                // Both success and server rejection show Alert_Transaction, but a failed
                // connection only shows the shared connection-failure notice and stays on the
                // form.
                Constant_Class.connectionfail_tiles(getActivity());

            }
        });
    }

    /**
     * Builds a Retrofit interface whose client adds the client id, UCC and order XML as headers to
     * every request. Each user-supplied value passes through escapeXml, so characters such as < or
     * & in a value cannot break the XML structure.
     */
    public RetrofitInterface getRetrofitInterface_Header_BUY_SIP() {
        String BUY_SIP = "<Test>" +
                " <SCHEMECODE>" + escapeXml(scheme_code) + "</SCHEMECODE>" +
                "<CAMSCODE>M21</CAMSCODE>" +
                "<AMCCODE>" + escapeXml(amc_code) + "</AMCCODE>" +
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
                "<IsDivOption>" + escapeXml(IsDivOption) + "</IsDivOption>" +
                "<IsDivReinvest>" + escapeXml(IsDivReinvest) + "</IsDivReinvest>" +
                "<MinInstallment>" + escapeXml(ministall) + "</MinInstallment>"+
                "</Test>";
        // The single Test record is wrapped in a DocumentElement root and sent as the dsXml header
        // value, not as a body.
        final String dsXml = "<DocumentElement>" + BUY_SIP + "</DocumentElement>";
        final String ClientBasicInfoId = Client_id;
        // Takes the first UCC row stored for the client; get(0) throws if the database returns an
        // empty list.
        final String UccCode = db.getDistributorUccCode(Client_id).get(0);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Each request is rebuilt with the extra headers while its method and body are kept as
        // they are.
        builder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request requestOriginal = chain.request();
                Request.Builder requestBuilder = requestOriginal.newBuilder()
                        .addHeader("ClientBasicInfoId", ClientBasicInfoId)
                        .addHeader("UserType", "1")
                        .addHeader("CompanyId", "1")
                        .addHeader("UccCode", UccCode)
                        .addHeader("dsXml", dsXml)
                        .method(requestOriginal.method(), requestOriginal.body());
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });
        // Interceptors run in the order added, so the logging interceptor sees the request after
        // the header interceptor has added the headers. Both timeouts are five minutes.
        OkHttpClient client = builder.connectTimeout(5L, TimeUnit.MINUTES)
                .readTimeout(5L, TimeUnit.MINUTES)
                .addInterceptor(Constant_Class.getHttpLoggingInterceptor())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.fundportal.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);
        return retrofitInterface;

    }

    /**
     * Escapes XML-special characters with TextUtils.htmlEncode; a null value returns the text
     * "null" instead of throwing.
     */
    private static String escapeXml(String value) {
        if (value == null) {
            return String.valueOf(value);
        }
        return TextUtils.htmlEncode(value);
    }

    /**
     * Shows a non-cancelable message whose OK button opens Distributor_Dashboard on the back stack
     * and sets the title to Dashboard.
     */
    private android.app.AlertDialog Alert_Transaction(String msg) {
        final android.app.AlertDialog.Builder AlertDialogbuilder = new android.app.AlertDialog.Builder(getActivity());
        AlertDialogbuilder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {



                                Fragment distributor_dashboard = new Distributor_Dashboard();
                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.main_frame, distributor_dashboard);
                                transaction.addToBackStack(null);
                                transaction.commit();

                                android.support.v7.app.ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                                if (actionBar != null) {
                                    actionBar.setTitle("Dashboard");
                                }



                            }

                        });
        // create() builds a dialog that is not used; show() on the next line builds and shows
        // another one, which is the dialog returned.
        AlertDialogbuilder.create();
        return AlertDialogbuilder.show();
    }

    /**
     * Loads the client's folios for the session AMC and fills the folio spinner with them.
     */
    private void GetFoliono() {
        final Dialog pDialog = new Dialog(getActivity());
        // no title for the dialog
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();


        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Folio_number(amc_code, Client_id);
        retrofitInterface.GetFolioNumber().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                pDialog.dismiss();
                // The new list starts empty and only replaces the spinner data when the response
                // holds at least one folio; otherwise the spinner keeps the placeholder set when
                // the client was picked.
                foliono_list = new ArrayList<>();
                foliono_list.clear();
                if (response.body() != null && response.body().getArrayOfResponse() != null && response.body().getArrayOfResponse().size() > 0) {
                    foliono_list = response.body().getArrayOfResponse();
                    spinnerArray3 = new String[foliono_list.size()];
                    for (int i = 0; i < foliono_list.size(); i++) {

                        spinnerArray3[i] = foliono_list.get(i).getFolioNumber();
                        if(getActivity()!=null) {
                            ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_folio, spinnerArray3);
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
                // On a network failure the spinner also keeps its placeholder.
                Constant_Class.connectionfail_tiles(getActivity());

            }
        });

    }

    /**
     * Loads the scheme's allowed SIP days plus the minimum gap, maximum gap and minimum
     * instalments, and shows the days as tappable rows.
     */
    private void GetAllowedSIPDates() {
        final Dialog pDialog = new Dialog(getActivity());
        // no title for the dialog
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();


        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Allowed_sip_date(scheme_code);
        retrofitInterface.GetAllowedDates().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                Allowed_dates_list = new ArrayList<>();
                Allowed_dates_list.clear();
                pDialog.dismiss();
                APiFlag = false;
                // The row list is shown and the start-date button hidden, so the start date can
                // only be set by tapping an allowed day.
                Allowed_sip_relative.setVisibility(View.VISIBLE);
                sip_start_date_btn.setVisibility(View.GONE);

                    try {
                        // The first response entry supplies every value; a null body, an empty
                        // list or a non-numeric gap throws into the catch below.
                        miniGap = Integer.parseInt(response.body().getArrayOfResponse().get(0).getSIPMINIMUMGAP());
                        maxGap =  Integer.parseInt(response.body().getArrayOfResponse().get(0).getSIPMAXIMUMGAP());
                        ministall = response.body().getArrayOfResponse().get(0).getsIPMININSTALNO();
                        // The days come as one comma-separated text; for example "5, 10,15" gives
                        // the rows "5", "10" and "15" after trimming.
                        String[] sep = response.body().getArrayOfResponse().get(0).getSIPDATES().split(",");

                        for (int i = 0; i < sep.length; i++) {

                            Allowed_dates_list.add(sep[i].trim());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any parse failure is treated as the scheme not allowing SIP, and the
                        // user is sent back to the SIP screen.
                        Alert_Scheme();
                    }

                    if (getActivity() != null) {

                        // The adapter is still installed after a failure, using whatever days were
                        // added before the exception.
                        mAdapter = new MyRecyclerViewAdapter(getActivity(), Allowed_dates_list);
                        mRecyclerView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    }

                }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                // On a network failure the days row is not shown and the start date stays at its
                // placeholder.
                Constant_Class.connectionfail_tiles(getActivity());

            }
        });

    }
    /**
     * Tells the user the scheme cannot be used for SIP and, on OK, opens
     * Transaction_SIP_distributor on the back stack with the title SIP.
     */
    public android.app.AlertDialog Alert_Scheme() {
        final android.app.AlertDialog.Builder AlertDialogbuilder = new android.app.AlertDialog.Builder(getActivity());
        AlertDialogbuilder.setMessage("SIP for particular scheme is not allowed.\nPlease select another scheme.")
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                Fragment transaction_sip = new Transaction_SIP_distributor();
                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.main_frame, transaction_sip);
                                transaction.addToBackStack(null);
                                transaction.commit();


                                android.support.v7.app.ActionBar actionBar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
                                if (actionBar != null) {
                                    actionBar.setTitle("SIP");
                                }

                            }

                        });
        AlertDialogbuilder.create();
        return AlertDialogbuilder.show();
    }

    /**
     * Shows the allowed days as a horizontal list. Tapping a row highlights it, stores the day
     * through the session and writes the computed start date into the form's start-date text.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.PINHolder> {
        private ArrayList<String> mDataset;
        private String LOG_TAG = "MyRecyclerViewAdapter";
        private Context context;
        /**
         * Index of the highlighted row; -1 means no row is highlighted.
         */
        int selected_osition = -1;
        SessionManager session;


        // Provide a suitable constructor (depends on the kind of dataset)
        public MyRecyclerViewAdapter(Context context, ArrayList<String> myDataset) {
            // The list is kept by reference; the session built from the context is used by the row
            // click handler.
            mDataset = myDataset;
            this.context = context;
            session = new SessionManager(this.context
                    .getApplicationContext());

        }

        public MyRecyclerViewAdapter(ArrayList<String> myDataset) {
            // Leaves context and session unset; the click handler needs session, and the fragment
            // uses the context constructor.
            mDataset = myDataset;
        }


        // Create new views (invoked by the layout manager)
        @Override
        public PINHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sip_recycleview_item, parent, false);
            PINHolder vh = new PINHolder(itemView);
            return vh;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(final PINHolder holder, final int position) {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element
            holder.mTextView.setText(mDataset.get(position));
            // Only the row at selected_osition gets the dark highlight; every other row is drawn
            // in the plain colours, because recycled views keep the colours of their previous row.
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

                    // The click captures its bind-time position, and the full refresh at the end
                    // redraws every row, so only this row stays highlighted.
                    selected_osition = position;

                    Allowed_sip_date = mDataset.get(position);

                    // The day is written to the session and read back, so the calculation below
                    // works on the stored value.
                    session.PutAllowedSipDate(Allowed_sip_date);
                    Allowed_sip_date = session.Get_Allowed_sip_date();

                    // Compute the next start date falling on the chosen SIP day
                    if (!Allowed_sip_date.equals("")) {
                        Calendar c1 = Calendar.getInstance();
                        Calendar c2 = Calendar.getInstance();

                        year = c1.get(Calendar.YEAR);
                        month = c1.get(Calendar.MONTH);
                        day = c1.get(Calendar.DAY_OF_MONTH);

                        // Each day entry must be a plain integer, because parseInt throws on any
                        // other text.
                        int ComparisonDate = Integer.parseInt(Allowed_sip_date);

                        // Example: today is 20 March and the tapped day is 5, so 5 < 20 and c1
                        // moves to 20 April. Since c2 was taken a moment after c1, the difference
                        // is just under 31 days and gap becomes 30. If miniGap is 30, the loop
                        // stops and the start date becomes 05/04 of that year.
                        if (ComparisonDate < day) {
                            c1.add(Calendar.MONTH, 1);
                            long milli2 = c2.getTimeInMillis();
                            long milli1 = c1.getTimeInMillis();
                            long millidifference = milli1 - milli2;
                            // Dividing by the milliseconds in a day truncates toward zero, so a
                            // difference just short of a whole day counts as one day less.
                            int gap = (int) (millidifference / (24 * 60 * 60 * 1000));
                            // Moves forward a whole month at a time until the distance from today
                            // reaches miniGap. The distance is measured to today's day number in
                            // the later month, not to the tapped day.
                            while (gap < miniGap) {
                                c1.add(Calendar.MONTH, 1);
                                milli2 = c2.getTimeInMillis();
                                milli1 = c1.getTimeInMillis();
                                millidifference = milli1 - milli2;
                                gap = (int) (millidifference / (24 * 60 * 60 * 1000));
                            }

                            // Only the month and year of c1 are used for the text; adding months
                            // through Calendar carries December into January of the next year.
                            year = c1.get(Calendar.YEAR);
                            day = c1.get(Calendar.DAY_OF_MONTH);
                            month = c1.get(Calendar.MONTH) + 1;
                            // Month and day are zero-padded to two digits, for example 4 becomes
                            // "04", to match the dd/MM/yyyy format.
                            String month_name = "" + month;
                            String day_name = "" + ComparisonDate;
                            if (month < 10) {

                                month_name = "0" + month;
                            }

                            if (ComparisonDate < 10) {

                                day_name = "0" + ComparisonDate;

                            }

                            // The shared calendar is set one month past the start date; a parse
                            // failure leaves it unchanged, but the text below is still written.
                            SimpleDateFormat date = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                            try {
                                Date covertedDate = date.parse(day_name + "/" + month_name + "/" + year + "");
                                calendar.setTime(covertedDate);
                                calendar.add(Calendar.MONTH, 1);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            sip_start_date.setText(day_name + "/" + month_name + "/" + year + "");


                        } else if (ComparisonDate > day) {
                            // Adding zero months keeps c1 at today. Example: today is 10 March,
                            // the tapped day is 15 and miniGap is 30. The first gap is 0, the loop
                            // moves c1 to 10 April with a gap of 30 and stops, so the start date
                            // becomes 15/04.
                            c1.add(Calendar.MONTH, 0);
                            long milli2 = c2.getTimeInMillis();
                            long milli1 = c1.getTimeInMillis();
                            long millidifference = milli1 - milli2;
                            // With c1 still at today, the difference is zero or a few negative
                            // milliseconds, which truncates to a gap of 0.
                            int gap = (int) (millidifference / (24 * 60 * 60 * 1000));
                            while (gap < miniGap) {
                                c1.add(Calendar.MONTH, 1);
                                milli2 = c2.getTimeInMillis();
                                milli1 = c1.getTimeInMillis();
                                millidifference = milli1 - milli2;
                                gap = (int) (millidifference / (24 * 60 * 60 * 1000));
                            }

                            year = c1.get(Calendar.YEAR);
                            day = c1.get(Calendar.DAY_OF_MONTH);
                            month = c1.get(Calendar.MONTH) + 1;
                            String month_name = "" + month;
                            String day_name = "" + ComparisonDate;
                            if (month < 10) {

                                month_name = "0" + month;
                            }

                            if (ComparisonDate < 10) {

                                day_name = "0" + ComparisonDate;

                            }

                            SimpleDateFormat date = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                            try {
                                Date covertedDate = date.parse(day_name + "/" + month_name + "/" + year + "");
                                calendar.setTime(covertedDate);
                                calendar.add(Calendar.MONTH, 1);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            sip_start_date.setText(day_name + "/" + month_name + "/" + year + "");

                        } else if (ComparisonDate == day) {
                            // Same path as the branch above: with miniGap at 0 the start is
                            // today's date, and with a larger gap it is the same day number in a
                            // later month.
                            c1.add(Calendar.MONTH, 0);
                            long milli2 = c2.getTimeInMillis();
                            long milli1 = c1.getTimeInMillis();
                            long millidifference = milli1 - milli2;
                            int gap = (int) (millidifference / (24 * 60 * 60 * 1000));
                            while (gap < miniGap) {
                                c1.add(Calendar.MONTH, 1);
                                milli2 = c2.getTimeInMillis();
                                milli1 = c1.getTimeInMillis();
                                millidifference = milli1 - milli2;
                                gap = (int) (millidifference / (24 * 60 * 60 * 1000));
                            }

                            year = c1.get(Calendar.YEAR);
                            day = c1.get(Calendar.DAY_OF_MONTH);
                            month = c1.get(Calendar.MONTH) + 1;
                            String month_name = "" + month;
                            String day_name = "" + ComparisonDate;
                            if (month < 10) {

                                month_name = "0" + month;
                            }

                            if (ComparisonDate < 10) {

                                day_name = "0" + ComparisonDate;

                            }

                            SimpleDateFormat date = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                            try {
                                Date covertedDate = date.parse(day_name + "/" + month_name + "/" + year + "");
                                calendar.setTime(covertedDate);
                                calendar.add(Calendar.MONTH, 1);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            sip_start_date.setText(day_name + "/" + month_name + "/" + year + "");

                        }
                    }



                        // Redraws every row so the old highlight is cleared and the tapped row is
                        // painted as selected.
                        notifyDataSetChanged();
                    }

            });
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        // Provide a reference to the views for each data item
        public class PINHolder extends RecyclerView.ViewHolder {
            // each data item is just a string in this case
            TextView mTextView;
            RelativeLayout relativeLayout;

            public PINHolder(View v) {
                super(v);
                // Binds the row container, which takes the highlight colour and the click
                // listener, and the text view that shows the day.
                relativeLayout = (RelativeLayout) v.findViewById(R.id.sip_recycle_relative);
                mTextView = (TextView) v.findViewById(R.id.date_txt);


                Log.i(LOG_TAG, "Adding Listener");

            }
        }

    }



}
