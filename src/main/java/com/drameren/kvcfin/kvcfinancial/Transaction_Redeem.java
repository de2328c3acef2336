/*
 * Builds and submits a mutual-fund redemption order from a chain of four spinners: client, then
 * AMC, then scheme, then folio. Each choice clears and rebuilds every spinner below it. Clients
 * and folios come from the local DatabaseHandler, while the UCC check, scheme list, available
 * holding and the order itself go over Retrofit. The order, folio amount and scheme calls send
 * their inputs as HTTP headers, which interceptors read from fields such as Client_id, scheme_code
 * and folio_number. Those fields must hold the current selection before a request runs. Submit
 * checks every selection, the redeem mode and the terms checkbox, then places the order; a
 * successful reply leads to the Dashboard.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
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

/**
 * Fragment that keeps all selection and order state in instance fields, so replacing it with a new
 * instance (as Reset does) starts the form over.
 */
public class Transaction_Redeem extends Fragment {
    /**
     * Reassigned before each network call, so it holds whichever client was built last; callers
     * use it at once after assigning it.
     */
    RetrofitInterface retrofitInterface;
    Spinner client_name_spinner, scheme_spinner, folio_spinner, amc_spinner;
    String[] spinnerArray,spinnerArray2,spinnerArray3,spinnerArray4;
    ArrayList<String> clntid = new ArrayList<>();
    ArrayList<String> clntname = new ArrayList<>();
    /**
     * Client display name mapped to client id, filled in Get_Client_detail; a repeated name keeps
     * only the id stored last.
     */
    LinkedHashMap<String, String> mapData = new LinkedHashMap<>();
    LinkedHashMap<String, String> mapData1 = new LinkedHashMap<>();
    LinkedHashMap<String, String> mapData2 = new LinkedHashMap<>();
    /**
     * Set by the client, AMC and scheme listeners and read later by interceptors and by Submit, so
     * they reflect the latest spinner choice.
     */
    String Client_id, Client_name, scheme_code;
    SessionManager session;
    Dialog pDialog;
    DatabaseHandler db;
    /**
     * Folio and scheme data returned from requests or the database are held in lists like these
     * and then mirrored into the string lists that feed the spinners.
     */
    List<ArrayOfResponse> foliono_list;
    List<ArrayOfResponse> scheme_list;
    /**
     * Hold the spinner text last selected; the placeholder text ("Scheme Name", "Folio Number") is
     * how Submit tells that no real choice was made.
     */
    String folio_number = "", scheme_name = "";
    /**
     * One of "not_check", "Units", "Amount" or "All"; set by the radio listener, put back to
     * "not_check" by setFolioAdapter, and matched with contains in Submit.
     */
    String Flag = "not_check";
    CheckBox checkbox;
    /**
     * 0 when the terms checkbox is ticked, 1 when it is not; it starts at 1, so Submit shows the
     * terms alert until the box is ticked.
     */
    int Checkflag = 1;
    RadioGroup Redeem_by_radio;
    TextView Edittext_title, avail_amount, avail_units;
    EditText Entered_Amounts;
    /**
     * available_amount and available_units are the raw strings from GetAmount; XML_Amount and
     * allredeem are chosen by Submit and read when the order request is built.
     */
    String available_amount, available_units, XML_Amount, allredeem;
    String Quantity_units;
    Button Submit, Reset;
    List<ArrayOfResponse> amount_list;
    String alert_msg;
    String url;
    String amc_name = "", amc_code = "";
    List<ArrayOfResponse> amc_list;
    /**
     * Parallel lists: index i of a name list and index i of its code list describe the same entry,
     * and index 0 of each holds a placeholder with code "0".
     */
    List<PortfolioPojo> list_amcpojo = new ArrayList<>();
    List<GetNewSchemes_ArrayOfResponse> list_schemepojo = new ArrayList<>();
    List<ArrayOfResponse> list_foliopojo = new ArrayList<>();
    List<String> list_amcname = new ArrayList<>();
    List<String> list_amccode = new ArrayList<>();
    List<String> list_schemename = new ArrayList<>();
    List<String> list_schemecode = new ArrayList<>();
    List<String> list_folionumber = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The session and database must exist before Get_Client_detail below, because that method
        // reads the client list from the database.
        session = new SessionManager(getActivity().getApplicationContext());
        db = new DatabaseHandler(getActivity());
        View view = inflater.inflate(R.layout.transaction_redeem, container, false);

        client_name_spinner = (Spinner) view.findViewById(R.id.spinner1);
        folio_spinner = (Spinner) view.findViewById(R.id.spinner6);
        scheme_spinner = (Spinner) view.findViewById(R.id.spinner5);
        avail_amount = (TextView) view.findViewById(R.id.textView66);
        avail_units = (TextView) view.findViewById(R.id.textView69);
        Entered_Amounts = (EditText) view.findViewById(R.id.editText10);

        Redeem_by_radio = (RadioGroup) view.findViewById(R.id.rg);
        Edittext_title = (TextView) view.findViewById(R.id.textView46);
        Submit = (Button) view.findViewById(R.id.button2);
        Reset = (Button) view.findViewById(R.id.button3);
        checkbox = (CheckBox) view.findViewById(R.id.checkBox);

        amc_spinner = (Spinner) view.findViewById(R.id.spinner3);

        // Runs after every spinner is found, since it sets adapters on the client spinner and,
        // through setAmcAdapter, on the AMC, scheme and folio spinners too.
        Get_Client_detail();

        client_name_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            /**
             * Parameters required for OnItemSelectedListener are AdapterView<?> arg0, View arg1, int arg2, long arg3.
             */
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                Client_name = client_name_spinner.getSelectedItem().toString();
                // Cleared first so that a failed or null reply rebuilds the AMC spinner with only
                // its placeholder rather than the last client's AMCs.
                list_amcpojo.clear();

                // The placeholder row at position 0 starts no request; picking it leaves the
                // spinners below as they are.
                if (!Client_name.contains("Select Client")) {

                    pDialog = new Dialog(getActivity());
                    pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    pDialog.setContentView(R.layout.progress_bar);
                    pDialog.setCancelable(false);
                    pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    pDialog.show();

                    // The id is read from clntid by spinner position, which matches its index.
                    Client_id = clntid.get(arg2);

                    // Checks that the chosen client has a UCC code before any AMC is offered; the
                    // client id is passed in so the request carries it.
                    retrofitInterface = Constant_Class.getRetrofitInterface_Header_UCC_Validate(Client_id);
                    retrofitInterface.GetUccValidate().enqueue(new Callback<AssetsPojo>() {
                        @Override
                        public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                            pDialog.dismiss();
                            // A missing body, as with a non-success HTTP reply, is handled like a
                            // failed call: the AMC spinner falls back to its placeholder and the
                            // connection message is shown.
                            if (response.body() == null) {
                                setAmcAdapter();
                                Constant_Class.connectionfail_tiles(getContext());
                                return;
                            }

                            // Only a reply message containing "UccCode found." loads that client's
                            // AMCs, and it loads them from the local database, not from this
                            // reply.
                            if (response.body().getMessage().contains("UccCode found.")) {

                                list_amcpojo = db.getAllAmcsByClient(Client_id);
                                setAmcAdapter();

                            } else {
                                // Any other message blocks the order path; the dialog offers a
                                // call or a reload of the client list.
                                Alert_UCC_exist(response.body().getMessage());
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
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        amc_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // On a real AMC pick, its code is looked up by name and the scheme list for that
                // AMC is requested.
                amc_name = amc_spinner.getSelectedItem().toString();
                list_schemepojo.clear();

                if (!amc_name.contains("Select AMC")) {

                    // Name-to-code lookup through the parallel lists, e.g. names ["Select
                    // AMC","A","B"] with codes ["0","11","22"]: picking "B" gives index 2 and code
                    // "22"; a repeated name resolves to its first match.
                    int index = list_amcname.indexOf(amc_name);
                    amc_code = list_amccode.get(index);

                    // Asynchronous; the scheme spinner is rebuilt only when the reply arrives with
                    // at least one scheme.
                    getSchemetoRedeem();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        scheme_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Folios are read from the local database for the client and scheme code, so no
                // request is made at this step.
                scheme_name = scheme_spinner.getSelectedItem().toString();
                list_foliopojo.clear();

                if (!scheme_name.contains("Scheme Name")) {
                    int index = list_schemename.indexOf(scheme_name);
                    scheme_code = list_schemecode.get(index);

                    list_foliopojo = db.getFolioNumber(Client_id, scheme_code);
                    setFolioAdapter();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        folio_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Here the placeholder is matched with equals, while Submit uses contains.
                folio_number = folio_spinner.getSelectedItem().toString();

                //Calling API to get Amount and units details
                if (!folio_number.equals("Folio Number")) {
                    // Fills available_amount and available_units, which Submit compares the
                    // entered value against.
                    GetAmount();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });


        Redeem_by_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Sets Flag and shows or hides the input field; a checkedId of -1, as sent by
                // clearCheck, matches no case and leaves Flag unchanged.
                switch (checkedId) {
                    case R.id.radioButton:

                        Edittext_title.setVisibility(View.VISIBLE);
                        Entered_Amounts.setVisibility(View.VISIBLE);

                        // Units mode: the field takes a unit count that Submit checks against
                        // available_units.
                        Flag = "Units";
                        Edittext_title.setText("Units");
                        Entered_Amounts.setHint("Enter the units");
                        break;

                    case R.id.radioButton2:
                        Edittext_title.setVisibility(View.VISIBLE);
                        Entered_Amounts.setVisibility(View.VISIBLE);

                        // Amount mode: the field takes a money value that Submit checks against
                        // available_amount.
                        Flag = "Amount";
                        Edittext_title.setText("Amount");
                        Entered_Amounts.setHint("Enter the amount");
                        break;

                    case R.id.radioButton3:
                        // All mode needs no entry, so the field and its title are hidden and
                        // Submit uses the whole available amount.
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

                // isChecked already reflects the new state when onClick runs, so the flag follows
                // the box.
                if (checkbox.isChecked()) {
                    Checkflag = 0;
                } else {
                    Checkflag = 1;

                }
            }
        });


        // handling back key
        Entered_Amounts.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to key-up keeps one press from replacing the fragment twice, once
                // for down and once for up.
                if (event.getAction() != KeyEvent.ACTION_UP)
                    return false;

                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:

                        // Back leaves the redeem form for the Transact Now screen without adding
                        // to the back stack.
                        Fragment fragment = new Transact_now();
                        getFragmentManager().beginTransaction().replace(R.id.main_frame, fragment).commit();
                        ActionBar supportbar1 = ((MainActivity) getActivity()).getsupportactionbar();
                        if (supportbar1 != null) {
                            supportbar1.setTitle("Transact Now");
                        }
                        return true;
                }

                return false;
            }
        });


        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled at once to block repeat taps while checks and the request run; each
                // failing branch turns it back on.
                Submit.setEnabled(false);
                // Checks run in a fixed order (client, AMC, scheme, folio, redeem mode, terms) and
                // the first one that fails shows its own alert.
                if (!Client_name.contains("Select Client")) {

                    if (!amc_name.contains("Select AMC")) {

                        if (!scheme_name.contains("Scheme Name")) {

                            if (!folio_number.contains("Folio Number")) {


                                if (!Flag.contains("not_check")) {

                                    if (Checkflag == 0) {

                                        if (Flag.contains("Units")) {
                                            // The length test rejects an empty field before the
                                            // numeric comparison.
                                            if (Entered_Amounts.getText().toString() != "" && Entered_Amounts.getText().length() != 0) {
                                                Entered_Amounts.setError(null);

                                                // Text such as "." or "-", or available_units still
                                                // null because no folio amount has loaded yet, reads
                                                // as NaN and fails the check.
                                                if (Constant_Class.parseOrNaN(Entered_Amounts.getText().toString()) <= Constant_Class.parseOrNaN(available_units)) {
                                                    Entered_Amounts.setError(null);
                                                    // In Units mode the Amount tag carries the full
                                                    // available amount and the unit count goes in the
                                                    // Quantity header; e.g. 50 entered against "120.5"
                                                    // available passes.
                                                    XML_Amount = available_amount;
                                                    Quantity_units = Entered_Amounts.getText().toString();
                                                    allredeem = "N";

                                                    GetPurchase_buy_Api();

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

                                                // E.g. with available_amount "10000.25", entering
                                                // 12000 fails and sets the error, while 5000 passes
                                                // and becomes the Amount tag.
                                                if (Constant_Class.parseOrNaN(Entered_Amounts.getText().toString()) <= Constant_Class.parseOrNaN(available_amount)) {
                                                    Entered_Amounts.setError(null);
                                                    // In Amount mode the entered text itself is sent as
                                                    // the amount and Quantity is empty.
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
                                            // All mode skips any input check and sends the full
                                            // available amount with AllRedeem "Y".
                                            Submit.setEnabled(true);
                                            XML_Amount = available_amount;
                                            Quantity_units = "";
                                            allredeem = "Y";
                                            GetPurchase_buy_Api();

                                        }


                                    } else if (Checkflag == 1) {
                                        // Terms not accepted: the button is re-enabled and the
                                        // terms alert is shown instead of placing the order.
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

            }
        });

        Reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // A fresh instance starts with every field at its initial value, which clears the
                // whole form; it is added to the back stack.
                Transaction_Redeem redeem = new Transaction_Redeem();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.main_frame, redeem);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                ActionBar supportbar1 = ((MainActivity) getActivity()).getsupportactionbar();
                if (supportbar1 != null) {
                    supportbar1.setTitle("Redeem");
                }

            }
        });

        // handling back key
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() != KeyEvent.ACTION_UP)
                    return false;

                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:

                        Fragment fragment = new Transact_now();
                        getFragmentManager().beginTransaction().replace(R.id.main_frame, fragment).commit();
                        ActionBar supportbar1 = ((MainActivity) getActivity()).getsupportactionbar();
                        if (supportbar1 != null) {
                            supportbar1.setTitle("Transact Now");
                        }
                        return true;
                }

                return false;
            }
        });

        return view;
    }

    /**
     * Fetches schemes eligible for redemption under the selected AMC for the selected client and
     * rebuilds the scheme spinner from them.
     */
    private void getSchemetoRedeem() {

        // A local final dialog, not the shared pDialog field, so this callback dismisses the
        // dialog it showed even if the field is reassigned meanwhile.
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        // The AMC code, the literal "Reedem" and the client id are passed as they are.
        retrofitInterface = Constant_Class.getRetrofitHeader_UpdatedSchemeListForTransactNow(amc_code, "Reedem", Client_id);
        retrofitInterface.getUpdatedSchemesforTransactNow().enqueue(new Callback<GetNewSchemes_Response>() {
            @Override
            public void onResponse(Call<GetNewSchemes_Response> call, Response<GetNewSchemes_Response> response) {
                pDialog.dismiss();
                try {
                    pDialog.dismiss();
                    // An empty list leaves the scheme spinner as it is; a null body or list throws
                    // here and is caught below.
                    if (response.body().getArrayOfResponse().size() > 0) {
                        list_schemepojo.clear();
                        list_schemepojo = response.body().getArrayOfResponse();

                        setSchemeAdapter();

                    }


                } catch (Exception e) {
                    // Any error while reading the reply is printed and the form is left unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GetNewSchemes_Response> call, Throwable t) {
                // On a network failure the dialog is closed with no message to the user.
                t.printStackTrace();
                pDialog.dismiss();
            }
        });
    }

    /**
     * METHOD : Set amc spinner to respective amc list
     */

    private void setAmcAdapter() {

        // Rebuilt from scratch so stale AMCs never stay behind; the placeholder code "0" keeps
        // both lists the same length.
        list_amcname.clear();
        list_amccode.clear();

        list_amcname.add("Select AMC");
        list_amccode.add("0");

        // The loop adds one name and one code per AMC, keeping the parallel lists aligned with
        // spinner positions.
        if (!list_amcpojo.isEmpty() && list_amcpojo.size() != 0) {
            for (int i = 0; i < list_amcpojo.size(); i++) {
                list_amcname.add(list_amcpojo.get(i).getAMC());
                list_amccode.add(list_amcpojo.get(i).getAmcCode());
            }
        }

        // Callbacks can arrive after the fragment is detached, when getActivity is null; the
        // adapter is then not set.
        if (getActivity() != null) {
            spinnerdemo(getActivity(), amc_spinner, list_amcname);
        }


        // Cascades down: new AMCs clear the schemes, which in turn clear the folios and redeem
        // inputs.
        list_schemepojo.clear();
        setSchemeAdapter();
    }

    /**
     * METHOD : Set scheme spinner to respective scheme list
     */

    private void setSchemeAdapter() {

        // Same placeholder-first rebuild as the AMC lists, so list_schemecode.get(i) belongs to
        // spinner position i.
        list_schemename.clear();
        list_schemecode.clear();

        list_schemename.add("Scheme Name");
        list_schemecode.add("0");

        if (!list_schemepojo.isEmpty() && list_schemepojo.size() != 0) {
            for (int i = 0; i < list_schemepojo.size(); i++) {
                list_schemename.add(list_schemepojo.get(i).getSchemeName());
                list_schemecode.add(list_schemepojo.get(i).getSchemeCode());
            }
        }

        if (getActivity() != null) {
            spinnerdemo(getActivity(), scheme_spinner, list_schemename);
        }


        // Changing the scheme list empties the folio spinner and resets the redeem inputs.
        list_foliopojo.clear();
        setFolioAdapter();
    }


    /**
     * METHOD : Set folio spinner to respective folio list
     */

    private void setFolioAdapter() {

        // Only folio text is kept, since the folio number itself is what is sent; there is no
        // separate code list.
        list_folionumber.clear();


        list_folionumber.add("Folio Number");

        if (!list_foliopojo.isEmpty() && list_foliopojo.size() != 0) {
            for (int i = 0; i < list_foliopojo.size(); i++) {
                list_folionumber.add(list_foliopojo.get(i).getFolioNumber());
            }
        }

        if (getActivity() != null) {
            spinnerdemo(getActivity(), folio_spinner, list_folionumber);
        }


        // Resets the redeem mode; clearCheck leads to a checkedId of -1, which the listener
        // ignores, so Flag is set back explicitly next.
        Redeem_by_radio.clearCheck();
        // Clears the shown holding; available_amount and available_units keep their last values
        // until GetAmount runs again.
        avail_amount.setText("");
        avail_units.setText("");
        Flag="not_check";
        Edittext_title.setVisibility(View.GONE);
        Entered_Amounts.setVisibility(View.GONE);
        Entered_Amounts.setText("");
    }


    /**
     *METHOD : TO show spinner data
     */
    public void spinnerdemo( Context mcontext,Spinner yourSppinner,List<String> names) {
        // Position 0 is the placeholder: it is shown gray and made unselectable in the drop-down,
        // and the other rows get the theme color.
        ArrayAdapter<String> sippedamount = new ArrayAdapter<String>(mcontext,R.layout.spinner_item_dividend,names) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                if (position == 0) {
                    mTextView.setTextColor(Color.GRAY);
                } else {
                    mTextView.setTextColor(Color.parseColor("#1d3c71"));
                }
                return mView;
            }
            @Override
            public boolean isEnabled(int position) {
                // Disabling position 0 stops the user picking the placeholder from the list,
                // though the spinner still shows it when first set.
                if (position == 0) return false;
                else return true;
            }
        };
        sippedamount.setDropDownViewResource(R.layout.spinner_item_dividend);
        yourSppinner.setAdapter(sippedamount);
    }

    /**
     * METHOD : To get Client details
     */
    private void Get_Client_detail() {
        // The database reads below run on this thread, so the dialog is shown and dismissed around
        // them.
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        // Client ids and names come as two lists; entry i of one is paired with entry i of the
        // other, so they must be the same length and order.
        List<String> ll = db.getBasicidString();
        List<String> mm = db.getClientName();

        clntid.clear();
        clntname.clear();
        mapData.clear();
        // The placeholder goes at index 0 with id "0000", so each real client sits one position
        // further on in both lists and in the spinner.
        clntid.add("0000");
        clntname.add("Select Client");

        for (int i = 0; i < ll.size(); i++) {
            clntid.add(ll.get(i));
            clntname.add(mm.get(i));
        }

        pDialog.dismiss();

        // Array copy of the names, in spinner order, for the client spinner helper.
        spinnerArray = new String[clntid.size()];

        for (int i = 0; i < clntid.size(); i++) {
            mapData.put(clntname.get(i), clntid.get(i));
            spinnerArray[i] = clntname.get(i);
        }

        if (getActivity() != null) {

            //Calling Method to set client Spinner
            Constant_Class.spinner1demo1(getActivity(), client_name_spinner, spinnerArray);
        }

        // Empties the AMC list and cascades, so reloading clients also resets AMC, scheme, folio
        // and the redeem inputs.
        list_amcpojo.clear();
        setAmcAdapter();

    }


    /**
     * METHOD : To get amc from API
     */
    public RetrofitInterface getRetrofitInterface_Header_AMC() {
        // Builds a client whose interceptor adds the client id header to each request.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                // The interceptor reads Client_id when each request runs, not when this client is
                // built.
                Request original = chain.request();
                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("ClientBasicInfoId", Client_id) // <-- this is the header
                        .method(original.method(), original.body());

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });

        // add logging as last interceptor
        httpClient.connectTimeout(5, TimeUnit.MINUTES);
        httpClient.readTimeout(5, TimeUnit.MINUTES);
        httpClient.addInterceptor(Constant_Class.getHttpLoggingInterceptor());

        OkHttpClient client = httpClient.build();

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl("https://api.fundhouse.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client);
        Retrofit retrofit = builder.build();

        return retrofit.create(RetrofitInterface.class);
    }

    /**
     * METHOD : To get amount from API
     */
    private void GetAmount() {
        // Shown until the reply arrives; both branches of the reply dismiss it, as does onFailure.
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        // The interceptor sends the client id, folio number and scheme code current when the
        // request runs.
        retrofitInterface = getRetrofitInterface_Header_amounts();
        retrofitInterface.GetRedeemAmount().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {

                amount_list = new ArrayList<>();
                amount_list.clear();

                // Only the first element of the reply is used; null units there is treated as no
                // holding.
                if (response.body().getArrayOfResponse().get(0).getUnits() != null) {

                    pDialog.dismiss();

                    amount_list = response.body().getArrayOfResponse();

                    // Indian English format with no decimals and halves rounded down, e.g. a
                    // current value of 2500.5 shows as "2,500".
                    NumberFormat nf = NumberFormat.getInstance(new Locale("en", "in"));
                    nf.setRoundingMode(RoundingMode.HALF_DOWN);
                    nf.setMinimumFractionDigits(0);
                    nf.setMaximumFractionDigits(0);

                    // Raw strings are kept for Submit's comparisons, while the formatted copies
                    // are only for display.
                    available_amount = amount_list.get(0).getCurrentValue();
                    available_units = amount_list.get(0).getUnits();

                    double avail_unit_double = Double.parseDouble(amount_list.get(0).getCurrentValue());
                    double avail_units_double = Double.parseDouble(amount_list.get(0).getUnits());

                    avail_amount.setText(nf.format(avail_unit_double));
                    // Units are shown as Double.toString output, e.g. "12.3400" shows as "12.34".
                    avail_units.setText(String.valueOf(avail_units_double));

                } else {
                    // With no holding both limits are "0.00", so Submit rejects any positive unit
                    // or amount entry.
                    available_amount = "0.00";
                    available_units = "0.00";
                    pDialog.dismiss();

                    NumberFormat nf = NumberFormat.getInstance(new Locale("en", "in"));
                    nf.setRoundingMode(RoundingMode.HALF_DOWN);
                    nf.setMinimumFractionDigits(0);
                    nf.setMaximumFractionDigits(0);

                    avail_amount.setText(nf.format(0));
                    avail_units.setText("00.00");
                }

            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                // On failure the previous available values stay in the fields.
                Constant_Class.connectionfail(getActivity());
            }
        });
    }


    /**
     * METHOD : To place the redeem order
     */

    private void GetPurchase_buy_Api() {
        // Places the order; the values it sends are chosen by Submit just before the call.
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        // A new client is built per order so its headers carry the current XML, UCC code and
        // redeem flags.
        retrofitInterface = getRetrofitInterface_Header_BUY_Redeem();
        retrofitInterface.GetPurchase_Buy().enqueue(new Callback<Purchase_Buy_POJO>() {

            @Override
            public void onResponse(Call<Purchase_Buy_POJO> call, Response<Purchase_Buy_POJO> response) {
                pDialog.dismiss();

                // Success is judged by the reply's status text containing "true"; the payment url
                // is stored before the success alert.
                if (response.body().getReturnStatus().contains("true")) {
                    url = response.body().getPaymentUrl();

                    Alert_Success("Order Placed Successfully.\n\nYou will receive an email from BSE StAR MF for Online Authentication of this transaction.\n\nPlease check your email and confirm the transaction.");
                } else {

                    String ag = response.body().getMessage();

                    // Any other status shows the server's message and leaves the form as it is.
                    Alert_Transaction(ag);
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
     * METHOD : Api for redeem
     */

    public RetrofitInterface getRetrofitInterface_Header_BUY_Redeem() {

        // The order document is made by plain string joining of scheme_code, XML_Amount and
        // folio_number around fixed tags, then wrapped in a DocumentElement root below.
        String dsxml = "<Test>" +
                " <SCHEMECODE>" + scheme_code + "</SCHEMECODE>" +
                "<CAMSCODE>M21</CAMSCODE><AMCCODE></AMCCODE>" +
                "<SIP>F</SIP>" +
                "<SIPMININVEST>500</SIPMININVEST>" +
                "<Frequency>Monthly</Frequency>" +
                "<MININVT></MININVT>" +
                "<MutualFund></MutualFund>" +
                "<InvestmentMode>Lumpsum</InvestmentMode>" +
                "<Amount>" + XML_Amount + "</Amount>" +
                "<SIPEndDate>01/01/1900</SIPEndDate>" +
                "<FolioNumber>" + folio_number + "</FolioNumber>" +
                "<SIPStartDate>01/01/1900</SIPStartDate>" +
                "<DivOption>0</DivOption>" +
                "<FundType>Debt</FundType>" +
                "<IsDivOption></IsDivOption>" +
                "<IsDivReinvest></IsDivReinvest>" +
                "</Test>";

        final String DSXML = "<DocumentElement>" + dsxml + "</DocumentElement>";

        // The client id is copied into a final local when the client is built, while allredeem and
        // Quantity_units are read from the fields each time a request runs.
        final String clientbasicinfoid = Client_id;
        java.util.List<String> temp = db.getUccCode(Client_id);
        // The first UCC code stored for the client is used; an empty list would throw here before
        // any request is made.
        final String ucccode = temp.get(0);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        // Every order field travels as a header, including the whole XML document, the redeem
        // flags and the fixed user, company and buy/sell values.
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("ClientBasicInfoId", clientbasicinfoid) // <-- this is the header
                        .addHeader("UccCode", ucccode)
                        .addHeader("UserType", "3")
                        .addHeader("CompanyId", "1")
                        .addHeader("dsXml", DSXML)
                        .addHeader("IsRedemption", "Y")
                        .addHeader("AllRedeem", allredeem)
                        .addHeader("Quantity", Quantity_units)
                        .addHeader("IsBuySell", "R")
                        .method(original.method(), original.body());

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });

        // add logging as last interceptor
        httpClient.connectTimeout(5, TimeUnit.MINUTES);
        httpClient.readTimeout(5, TimeUnit.MINUTES);
        httpClient.addInterceptor(Constant_Class.getHttpLoggingInterceptor());

        OkHttpClient client = httpClient.build();

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl("https://api.fundhouse.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client);
        Retrofit retrofit = builder.build();

        return retrofit.create(RetrofitInterface.class);
    }

    /**
     * METHOD : To goto webview activity
     */

    private void moveToNewActivity() {
        // Opens the payment url from the last order in a web view activity with no transition
        // animation, and turns Submit back on first.
        Submit.setEnabled(true);
        Intent i = new Intent(getActivity(), Redeem_trans_Webview.class);
        i.putExtra("url", url);
        startActivity(i);
        getActivity().overridePendingTransition(0, 0);
    }


    public void spinnerdemo4() {
        // Same placeholder styling as spinnerdemo, applied to the AMC spinner from spinnerArray4
        // with the AMC item layout.
        ArrayAdapter<String> category_levelages = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_amc, spinnerArray4) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                if (position == 0) {
                    mTextView.setTextColor(Color.GRAY);
                } else {
                    mTextView.setTextColor(Color.parseColor("#1d3c71"));
                }
                return mView;
            }
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) return false;
                else return true;
            }
        };
        category_levelages.setDropDownViewResource(R.layout.spinner_item_amc);
        amc_spinner.setAdapter(category_levelages);
    }


    /**
     * METHOD : To get folio number from API
     */
    public RetrofitInterface getRetrofitInterface_Header_Folio_number() {
        // Client whose interceptor sends the current client id and scheme code with each request.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("ClientBasicInfoId", Client_id) // <-- this is the header
                        .addHeader("SchemeCode", scheme_code)
                        .method(original.method(), original.body());

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });

        // add logging as last interceptor
        httpClient.connectTimeout(5, TimeUnit.MINUTES);
        httpClient.readTimeout(5, TimeUnit.MINUTES);
        httpClient.addInterceptor(Constant_Class.getHttpLoggingInterceptor());

        OkHttpClient client = httpClient.build();

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl("https://api.fundhouse.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client);
        Retrofit retrofit = builder.build();

        return retrofit.create(RetrofitInterface.class);
    }

    /**
     * METHOD : To get scheme name and scheme code from API
     */
    public RetrofitInterface getRetrofitInterface_Header_Schemes() {
        // Client whose interceptor sends the current client id and AMC code with each request.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("ClientBasicInfoId", Client_id) // <-- this is the header
                        .addHeader("AmcCode", amc_code)
                        .method(original.method(), original.body());

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });

        // add logging as last interceptor
        httpClient.connectTimeout(5, TimeUnit.MINUTES);
        httpClient.readTimeout(5, TimeUnit.MINUTES);
        httpClient.addInterceptor(Constant_Class.getHttpLoggingInterceptor());

        OkHttpClient client = httpClient.build();

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl("https://api.fundhouse.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client);
        Retrofit retrofit = builder.build();

        return retrofit.create(RetrofitInterface.class);

    }

    /**
     * METHOD : To get amount from API
     */
    public RetrofitInterface getRetrofitInterface_Header_amounts() {
        // Client used by GetAmount; its headers are the client, folio and scheme values current
        // when the request runs.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("ClientBasicInfoId", Client_id) // <-- this is the header
                        .addHeader("FolioNumber", folio_number)
                        .addHeader("SchemeCode", scheme_code)
                        .method(original.method(), original.body());

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });

        // add logging as last interceptor
        httpClient.connectTimeout(5, TimeUnit.MINUTES);
        httpClient.readTimeout(5, TimeUnit.MINUTES);
        httpClient.addInterceptor(Constant_Class.getHttpLoggingInterceptor());

        OkHttpClient client = httpClient.build();

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl("https://api.fundhouse.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client);
        Retrofit retrofit = builder.build();

        return retrofit.create(RetrofitInterface.class);
    }

    /**
     * METHOD : TO show the transaction message
     */
    private AlertDialog Alert_Transaction(String message) {
        // Not cancelable, so the user must press OK; the dialog only shows the server's message
        // and closes.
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

    /**
     * METHOD : TO Call Success alert after purchase
     */
    private AlertDialog Alert_Success(String message) {
        // After a successful order, OK replaces this form with the Dashboard on the back stack and
        // sets the title to match.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message)
                .setCancelable(false)

                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();

                        Dashboard dashboard = new Dashboard();
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.main_frame, dashboard);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                        ActionBar supportbar1 = ((MainActivity) getActivity()).getsupportactionbar();
                        if (supportbar1 != null) {
                            supportbar1.setTitle("Dashboard");
                        }

                    }
                });

        builder.create();
        return builder.show();
    }

    /**
     * METHOD : TO Call Alert when UCC doesn't exist
     */
    private AlertDialog Alert_UCC_exist(String message) {
        // The dialog text is fixed; "Call Now" starts the call flow and "Later" reloads the
        // clients, which resets every spinner to its placeholder.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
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
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();
                        Get_Client_detail();

                    }

                });

        builder.create();
        return builder.show();
    }


    private void Contact_us() {

        // Calling needs CALL_PHONE at run time; without it the user is asked first, using request
        // code 1002.
        int CallPermission = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE);
        if (CallPermission != PackageManager.PERMISSION_GRANTED) {
            android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(getActivity());
            dialog.setMessage("Please grant permission to make a call.");
            dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                    // 1002 is the request code matched in onRequestPermissionsResult below.
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CALL_PHONE},
                            1002);
                }
            });
            dialog.show();
        } else {
            // With the permission granted the call starts directly, with no dialer step.
            Intent i = new Intent(Intent.ACTION_CALL);
            i.setData(Uri.parse("tel:5550100123"));
            startActivity(i);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1002: {
                // On grant, Contact_us runs again and, now finding the permission, starts the
                // call; on denial or an empty result a notice is shown instead.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Intent i = new Intent(Intent.ACTION_CALL);
                    i.setData(Uri.parse("tel:5550100123"));
                    Contact_us();
                } else {
                    android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(getActivity());
                    dialog.setMessage("Oops! Permission Denied. ");
                    dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                return;
            }
        }
    }
}
