/*
 * Runs the screen for switching a client's mutual-fund holding from one scheme to another. The
 * source client, AMC, scheme and folio are read from the session when the view is created. A
 * target-scheme list is then fetched into an autocomplete field. Picking a target sets the
 * dividend parameters and fetches the source holding's available value and units. Submit checks
 * these against the user's entry and posts the switch order, whose parameters travel as HTTP
 * headers. An OkHttp interceptor reads most of those headers from this fragment's fields when the
 * request is sent, so the listeners must set the fields before the order call.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import android.widget.TextView;

import java.io.IOException;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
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

public class Transaction_switch_by_schemes extends Fragment {

    /**
     * Rows returned by GetAmount. Only the first row is ever read.
     */
    List<ArrayOfResponse> amount_list;

    /**
     * Replaced by each network method just before it enqueues its call, so it always holds the
     * most recently built interface.
     */
    RetrofitInterface retrofitInterface;

    AutoCompleteTextView target_scheme_search;

    RelativeLayout dividend_relative;

    /**
     * Both stay empty until an item is picked from the dropdown. Submit refuses the order while
     * the name is empty.
     */
    String target_scheme_code = "", target_scheme_name = "";

    /**
     * Only dividend_name gets the empty-string initializer; the others start null.
     * available_amount and available_units are filled by GetAmount. OrderVal, allunits and
     * switch_units are filled by Submit just before the order call.
     */
    String client_name, client_id, amc_code, amc_name, scheme_code, scheme_name, folio_number, available_amount,
            available_units, url, OrderVal, allunits, switch_units, alert_msg, back_flag, dividend_name = "";

    TextView Edittext_title, txt_folio_number, txt_scheme_name, txt_amc, txt_client_name, avail_amount, avail_units;

    CheckBox checkbox;
    /**
     * 1 while the terms checkbox is unticked and 0 once it is ticked. Submit shows the terms alert
     * while this is 1.
     */
    int Checkflag = 1;

    /**
     * Holds "not_check" until a radio button is chosen, then "Units", "Amount" or "All". Submit
     * tests it with contains.
     */
    String Flag = "not_check";

    Button Reset, Submit;

    DatabaseHandler db;

    ImageView imageView150;

    RadioGroup Redeem_by_radio;

    EditText Entered_Amounts;

    SessionManager session;

    /**
     * Set by Submit's matching loop. It is true when the typed text matched no scheme name in the
     * list.
     */
    Boolean amc_compare_flag = false;

    /**
     * Kept index-aligned with target_scheme_code_list. GetTargetScheme clears and refills both
     * lists together.
     */
    ArrayList<String> target_scheme_name_list = new ArrayList<>();

    ArrayList<String> target_scheme_code_list = new ArrayList<>();

    List<String> scheme_dividend_list;

    /**
     * isDivoption and isDivFlag become the IsDivOptionTOScheme and IsDivReinvestTOScheme order
     * headers.
     */
    String isDivoption = "", isDivFlag = "", spinnerArray2[];

    /**
     * Builds the form, reads the source holding from the session, starts the target-scheme fetch,
     * and wires every listener that fills the order fields.
     */
    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Both must exist before the session reads below and before the order builder looks up the
        // UCC code in db.
        db = new DatabaseHandler(getActivity());
        session = new SessionManager(getActivity().getApplicationContext());

        View view = inflater.inflate(R.layout.transaction_switch_by_schemes, container, false);

        imageView150 = (ImageView) view.findViewById(R.id.imageView150);
        txt_client_name = (TextView) view.findViewById(R.id.textView67);
        txt_scheme_name = (TextView) view.findViewById(R.id.textView710);
        txt_folio_number = (TextView) view.findViewById(R.id.textView71);
        txt_amc = (TextView) view.findViewById(R.id.textView70);
        target_scheme_search = (AutoCompleteTextView) view.findViewById(R.id.autoCompleteTextView1);
        avail_amount = (TextView) view.findViewById(R.id.textView66);
        avail_units = (TextView) view.findViewById(R.id.textView69);
        checkbox = (CheckBox) view.findViewById(R.id.checkBox);
        Submit = (Button) view.findViewById(R.id.button2);
        Reset = (Button) view.findViewById(R.id.button3);
        Redeem_by_radio = (RadioGroup) view.findViewById(R.id.rg);
        Entered_Amounts = (EditText) view.findViewById(R.id.editText10);
        Edittext_title = (TextView) view.findViewById(R.id.textView46);
        dividend_relative = (RelativeLayout) view.findViewById(R.id.dividend_relative);
        // One typed character is enough to show suggestions.
        target_scheme_search.setThreshold(1);

        imageView150.setImageResource(R.drawable.ic_action_search);

        // Swaps the icon between a search glyph for an empty field and a clear glyph otherwise,
        // which also changes what tapping it means.
        target_scheme_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.length() == 0) {

                    imageView150.setImageResource(R.drawable.ic_action_search);

                } else {

                    imageView150.setImageResource(R.drawable.ic_clear_black_24dp);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        imageView150.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the text is cleared. target_scheme_name and target_scheme_code keep the
                // last pick, but Submit's second check refuses an empty field.
                target_scheme_search.setText("");
            }
        });

        // These values come from whichever screen opened this one. back_flag later decides where
        // the back key leads.
        client_name = session.Get_TransactClientName();
        client_id = session.Get_TransactClientid();
        amc_name = session.Get_TransactAMCName();
        amc_code = session.Get_TransactAMCcode();
        scheme_name = session.Get_TransactSchemename();
        scheme_code = session.Get_TransactSchemecode();
        folio_number = session.Get_TransactFolioNumber();
        back_flag = session.Get_TransactBackFlag();

        txt_client_name.setText(client_name);
        txt_scheme_name.setText(scheme_name);
        txt_folio_number.setText(folio_number);
        txt_amc.setText(amc_name);
        dividend_relative.setVisibility(View.GONE);

        // Runs asynchronously. Until it returns, the dropdown has no adapter and no target can be
        // picked.
        GetTargetScheme();

        target_scheme_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter filters the list as the user types, so this returns the name at the
                // filtered position.
                target_scheme_name = (String) parent.getItemAtPosition(position);

                // The filtered position is mapped back to the full list by name. For example, if
                // "B" shows first in a filtered dropdown but sits at index 3 overall, the code is
                // read from index 3. With duplicate names the first match wins.
                int index = target_scheme_name_list.indexOf(target_scheme_name);

                // code list runs parallel to the name list
                target_scheme_code = target_scheme_code_list.get(index);

                target_scheme_search.setText(target_scheme_name);

                // Hides the keyboard so the amount and radio controls below are visible after a
                // pick.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(target_scheme_search.getWindowToken(), 0);

                // Derives the dividend headers from the target name. "... DIVIDEND PAYOUT" gives
                // option "2" with flag "B". "... DIVIDEND REINVESTMENT" gives "1" with "B". Any
                // other name gives "1" with an empty flag. Payout is tested first, so a name
                // containing both phrases counts as payout.
                if (target_scheme_name.contains("DIVIDEND PAYOUT")) {
                    isDivoption = "2";
                    isDivFlag = "B";
                    Log.e("IsDivOption", isDivoption);
                    Log.e("IsDivReinvest", isDivFlag);
                } else if (target_scheme_name.contains("DIVIDEND REINVESTMENT")) {
                    isDivoption = "1";
                    isDivFlag = "B";
                    Log.e("IsDivOption", isDivoption);
                    Log.e("IsDivReinvest", isDivFlag);
                } else {
                    isDivoption = "1";
                    isDivFlag = "";
                    Log.e("IsDivOption", isDivoption);
                    Log.e("IsDivReinvest", isDivFlag);
                }

                // Re-fetches availability on every pick. The request uses the source scheme_code,
                // not the target, so the figures describe the holding being switched out.
                GetAmount();
            }
        });

        checkbox.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                // Reads the checkbox state after the click has toggled it, so the flag always
                // mirrors what the user sees.
                if (checkbox.isChecked()) {

                    Checkflag = 0;

                } else {

                    Checkflag = 1;

                }

            }

        });


        Redeem_by_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checked_id) {
                // Units and Amount show the entry field with a matching label and hint. All hides
                // it, because the whole holding is switched.
                switch (checked_id) {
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

        // Checks run in a fixed order: a picked target name, non-empty field text, terms ticked, a
        // mode chosen, field text matching a listed scheme, and finally the entry against
        // availability. Only the first failing check shows its alert.
        Submit.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                // Catches the case where text was typed but no dropdown item was ever picked.
                if (target_scheme_name == "" || target_scheme_name.length() == 0) {

                    Constant_Class.Alert_Scheme(getActivity());

                } else if (target_scheme_search.getText().toString() == "" || target_scheme_search.length() == 0) {

                    Constant_Class.Alert_Scheme(getActivity());

                } else if (Checkflag == 0) {
                    // A mode radio button must be chosen before any order is built.
                    if (Flag.contains("not_check")) {

                        Constant_Class.Redeem_uncheck(getActivity());

                    } else {
                        // Stops at the first exact match with the flag false. Each earlier
                        // mismatch sets it true. With an empty list the loop runs zero times and
                        // the flag keeps its earlier value.
                        for (int i = 0; i < target_scheme_name_list.size(); i++) {
                            if (target_scheme_search.getText().toString().equals(target_scheme_name_list.get(i))) {
                                amc_compare_flag = false;
                                break;
                            } else {
                                amc_compare_flag = true;
                            }
                        }
                        // Proceeds only when the typed text is exactly a listed scheme name. This
                        // blocks edits made after picking from the dropdown.
                        if (!amc_compare_flag) {


                            if (Flag.contains("Units")) {

                                if (Entered_Amounts.getText().toString() == "" || Entered_Amounts.getText().length() == 0) {

                                    Entered_Amounts.setError("Please Enter units");
                                } else {

                                    Entered_Amounts.setError(null);

                                    // Compares against the unrounded units from GetAmount. For
                                    // example, with 120.5 available, 100 passes and 150 gets the
                                    // error.
                                    if (Constant_Class.parseOrNaN(Entered_Amounts.getText().toString()) <= Constant_Class.parseOrNaN(available_units)) {


                                        Entered_Amounts.setError(null);

                                        // Units mode sends SwitchUnits with a blank OrderVal and
                                        // AllUnits "N".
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
                                    // Compares against the raw current value, not the rounded
                                    // figure on screen. For example, a value of "1500.75" displays
                                    // as 1,501, yet entering 1501 is refused.
                                    if (Constant_Class.parseOrNaN(Entered_Amounts.getText().toString()) <= Constant_Class.parseOrNaN(available_amount)) {


                                        Entered_Amounts.setError(null);

                                        // Amount mode sends OrderVal with blank SwitchUnits and
                                        // AllUnits "N".
                                        OrderVal = Entered_Amounts.getText().toString();
                                        switch_units = "";
                                        allunits = "N";

                                        GetPurchase_buy_Api();

                                    } else {

                                        Entered_Amounts.setError("Please Enter proper Amount");

                                    }

                                }

                            } else if (Flag.contains("All")) {


                                // Takes the units from the displayed text that GetAmount wrote.
                                // For example, that is "120.5", or "00.00" when there is no
                                // holding.
                                switch_units = avail_units.getText().toString();

                                OrderVal = "";

                                // "Y" marks the order as switching every unit, with OrderVal left
                                // blank.
                                allunits = "Y";

                                GetPurchase_buy_Api();

                            }
                        } else {
                            if (amc_compare_flag) {
                                Constant_Class.Alert_Scheme_match(getActivity());
                            }
                        }

                    }

                } else if (Checkflag == 1) {

                    // Reached whenever the terms checkbox is unticked, whatever else has been
                    // entered.
                    Constant_Class.Terms_conditions(getActivity());

                }
            }
        });

        Reset.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                // A fresh instance rereads the session, refetches targets and starts with every
                // field and flag at its initial value. The transaction goes on the back stack.
                Transaction_switch_by_schemes switch_trans = new Transaction_switch_by_schemes();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.main_frame, switch_trans);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();

                if (actionBar != null) {

                    actionBar.setTitle("Switch");

                }
            }

        });


        // The root view must be focusable and focused to receive the back-key events handled
        // below.
        view.setFocusableInTouchMode(true);

        view.requestFocus();

        view.setOnKeyListener(new View.OnKeyListener() {

            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acts on key release only, so one press triggers one navigation. The destination
                // comes from back_flag. These replacements are not added to the back stack. The
                // event is consumed even when no flag matches, and then nothing happens.
                if (event.getAction() == event.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (back_flag.contains("HoldingReport")) {

                        getFragmentManager().beginTransaction().replace(R.id.main_frame, new Holding_report()).commit();

                        ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();

                        if (actionBar != null) {

                            actionBar.setTitle("Holding Report");

                        }
                    } else if (back_flag.contains("Member_Asset")) {

                        getFragmentManager().beginTransaction().replace(R.id.main_frame, new Portfolio_Member_Asset()).commit();

                    } else if (back_flag.contains("Family_Asset")) {

                        getFragmentManager().beginTransaction().replace(R.id.main_frame, new Portfolio_Family_Asset()).commit();

                    }
                    return true;

                }

                return false;

            }

        });

        return view;

    }

    /**
     * Fetches the schemes that can be switched into, for the session AMC and client, with the
     * transaction type "Switch". A non-cancelable progress dialog blocks input until the reply or
     * failure arrives.
     */
    public void GetTargetScheme() {
        final Dialog pDialog = new Dialog(getActivity());

        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = Constant_Class.getRetrofitHeader_UpdatedSchemeListForTransactNow(amc_code, "Switch", client_id);
        retrofitInterface.getUpdatedSchemesforTransactNow().enqueue(new Callback<GetNewSchemes_Response>() {
            @Override
            public void onResponse(Call<GetNewSchemes_Response> call, Response<GetNewSchemes_Response> response) {
                pDialog.dismiss();
                try {
                    // Both lists are cleared first. Any exception while reading the body,
                    // including a missing body, is only printed and leaves them empty.
                    target_scheme_name_list.clear();
                    target_scheme_code_list.clear();
                    if (response.body().getArrayOfResponse().size() > 0) {

                        for (int i = 0; i < response.body().getArrayOfResponse().size(); i++) {
                            target_scheme_name_list.add(response.body().getArrayOfResponse().get(i).getSchemeName());
                            target_scheme_code_list.add(response.body().getArrayOfResponse().get(i).getSchemeCode());
                        }
                        // Skips the adapter if the fragment was detached while the call was in
                        // flight.
                        if (getActivity() != null) {
                            // The adapter wraps the name list itself, with row_amc as the row
                            // layout.
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.row_amc, R.id.lbl_name, target_scheme_name_list);
                            target_scheme_search.setThreshold(1);
                            target_scheme_search.setAdapter(adapter);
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
                // Shows the shared connection-failure alert. The lists keep whatever they held
                // before.
                Constant_Class.connectionfail(getActivity());
            }
        });
    }

    /**
     * Asks for the target scheme's dividend options and sets isDivoption and isDivFlag from the
     * flag on the second row. "B" gives an empty option. "N" and "Y" give "1", "Z" gives "0", and
     * any other flag gives "1" with an empty flag. The dividend row stays hidden in every branch.
     */
    private void GetSchemeOption() {
        final Dialog pDialog = new Dialog(getActivity());

        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Dividend_option(amc_code, target_scheme_code);
        retrofitInterface.GetSchemeDividend().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {


                // A new list per reply, so the clear that follows works on an already empty list.
                scheme_dividend_list = new ArrayList<>();
                scheme_dividend_list.clear();
                try {
                    pDialog.dismiss();
                    // More than one row is required because index 1 is read. With zero or one row,
                    // only the dialog is dismissed and the fields keep their values.
                    if (response.body().getArrayOfResponse().size() > 1) {

                        if (response.body().getArrayOfResponse().get(1).getDividendOptionFlag().equals("B")) {
                            isDivFlag = "B";
                            isDivoption = "";
                            dividend_relative.setVisibility(View.GONE);
                            // The entries built depend on the flag. For example, "Z" yields two
                            // entries, so spinnerArray2 gets length 2. Its slots are left null.
                            scheme_dividend_list.add(0, "Select Div Option");
                            scheme_dividend_list.add(1, "Dividend Re-Investment");
                            scheme_dividend_list.add(2, "Dividend Payout");

                        } else if (response.body().getArrayOfResponse().get(1).getDividendOptionFlag().equals("N")) {
                            isDivoption = "1";
                            isDivFlag = "N";
                            dividend_relative.setVisibility(View.GONE);
                            scheme_dividend_list.add(0, "Select Div Option");
                            scheme_dividend_list.add(1, "Dividend Re-Investment");
                            scheme_dividend_list.add(2, "Dividend Payout");

                        } else if (response.body().getArrayOfResponse().get(1).getDividendOptionFlag().equals("Z")) {
                            isDivoption = "0";
                            isDivFlag = "Z";
                            dividend_relative.setVisibility(View.GONE);
                            scheme_dividend_list.add(0, "Select Div Option");
                            scheme_dividend_list.add(1, "Dividend Re-Investment");
                        } else if (response.body().getArrayOfResponse().get(1).getDividendOptionFlag().equals("Y")) {
                            isDivoption = "1";
                            isDivFlag = "Y";
                            dividend_relative.setVisibility(View.GONE);
                            scheme_dividend_list.add(0, "Select Div Option");
                        } else {
                            isDivoption = "1";
                            isDivFlag = "";
                            dividend_relative.setVisibility(View.GONE);
                            scheme_dividend_list.add(0, "Select Div Option");

                        }

                        spinnerArray2 = new String[scheme_dividend_list.size()];


                    }
                } catch (Exception e) {
                    // Any exception while reading the reply falls back to option "1" with an empty
                    // flag and a one-entry list.
                    pDialog.dismiss();
                    isDivoption = "1";
                    isDivFlag = "";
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
     * Fetches the current value and units of the source holding, identified by client, folio and
     * source scheme. A reply counts as valid only when the body, its list, a first row and that
     * row's units are all present.
     */
    private void GetAmount() {
        final Dialog pDialog = new Dialog(getActivity());

        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = getRetrofitInterface_Header_amounts();
        retrofitInterface.GetRedeemAmount().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                amount_list = new ArrayList<>();
                amount_list.clear();
                if (response.body() != null && response.body().getArrayOfResponse() != null
                        && !response.body().getArrayOfResponse().isEmpty()
                        && response.body().getArrayOfResponse().get(0).getUnits() != null) {

                    amount_list = response.body().getArrayOfResponse();

                    pDialog.dismiss();

                    // Indian digit grouping with no decimals. HALF_DOWN sends exact halves
                    // downward. For example, 1234567.5 shows as 12,34,567, while 1500.75 shows as
                    // 1,501.
                    NumberFormat formatter = NumberFormat.getInstance(new Locale("en", "in"));
                    formatter.setRoundingMode(RoundingMode.HALF_DOWN);
                    formatter.setMinimumFractionDigits(0);
                    formatter.setMaximumFractionDigits(0);

                    // Raw strings are kept for Submit's comparisons. The formatted text is for
                    // display only.
                    available_amount = amount_list.get(0).getCurrentValue();
                    available_units = amount_list.get(0).getUnits();

                    double detailed_Avail_amount = Double.parseDouble(amount_list.get(0).getCurrentValue());
                    double detailed_avail_units = Double.parseDouble(amount_list.get(0).getUnits());

                    avail_amount.setText(formatter.format(detailed_Avail_amount));
                    // The units are shown unformatted. This text is what All mode later sends as
                    // SwitchUnits.
                    avail_units.setText(String.valueOf(detailed_avail_units));
                } else {
                    // Zero strings make the later checks refuse any positive entry when there is
                    // no holding.
                    available_amount = "0.00";
                    available_units = "0.00";

                    pDialog.dismiss();

                    NumberFormat formatter = NumberFormat.getInstance(new Locale("en", "in"));
                    formatter.setRoundingMode(RoundingMode.HALF_DOWN);
                    formatter.setMinimumFractionDigits(0);
                    formatter.setMaximumFractionDigits(0);

                    double detailed_Avail_amount = 0.00;
                    avail_amount.setText(formatter.format(detailed_Avail_amount));
                    // Written as literal text, not formatted. All mode would send it as is.
                    avail_units.setText("00.00");

                }

            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                t.printStackTrace();
                // Zeroed so that the Units and Amount checks refuse any positive entry after a
                // failed fetch. The displayed figures are not touched.
                available_amount = "0.00";
                available_units = "0.00";
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());
            }
        });
    }

    /**
     * Posts the switch order through a client built from the current field values. A missing body
     * is treated as a connection failure. A ReturnStatus containing "true" stores the payment URL
     * and shows the success alert. Anything else shows the server's message and keeps the form as
     * entered.
     */
    private void GetPurchase_buy_Api() {
        final Dialog pDialog = new Dialog(getActivity());

        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = getRetrofitInterface_Header_BUY_Switch();

        retrofitInterface.GetPurchase_Buy_Switch().enqueue(new Callback<Purchase_Buy_POJO>() {
            @Override
            public void onResponse(Call<Purchase_Buy_POJO> call, Response<Purchase_Buy_POJO> response) {

                pDialog.dismiss();

                if (response.body() == null) {
                    Constant_Class.connectionfail(getActivity());
                } else if ((response.body().getReturnStatus()).contains("true")) {
                    url = response.body().getPaymentUrl();

                    Alert_Success("Order Placed Successfully.\n\nYou will receive an email from BSE StAR MF for Online Authentication of this transaction.\n\nPlease check your email and confirm the transaction.");

                } else {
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
     * Shows a non-cancelable message whose OK button replaces this screen with Dashboard on the
     * back stack and retitles the action bar. Returns the dialog that is shown.
     */
    private AlertDialog Alert_Success(String s) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(s)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();

                        Dashboard dash = new Dashboard();
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.main_frame, dash);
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
     * Builds a Retrofit interface whose requests carry every switch-order parameter as a header.
     * The client id and UCC code are captured once, here. The other values are read from the
     * fields each time a request passes through the interceptor.
     */
    public RetrofitInterface getRetrofitInterface_Header_BUY_Switch() {


        final String clientbasicinfoid = client_id;
        // Takes the first UCC code stored for the client. db must hold at least one code for this
        // client, or get(0) throws.
        final String ucccode = db.getUccCode(client_id).get(0);

        OkHttpClient.Builder builder2 = new OkHttpClient.Builder();


        builder2.addInterceptor(new Interceptor() {

            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {

                Request request = chain.request();

                // OkHttp rejects a null header value, so every field read here must be set before
                // the call. Submit sets allunits, switch_units and OrderVal, and a target pick
                // sets the scheme and dividend fields. UserType and CompanyId are fixed at "3" and
                // "1".
                Request build = request.newBuilder()

                        .addHeader("ClientBasicInfoId", clientbasicinfoid)
                        .addHeader("UserType", "3")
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


                        .method(request.method(), request.body())

                        .build();

                return chain.proceed(build);

            }

        });

        // The logging interceptor is added after the header interceptor, so the logged request
        // already includes the added headers. Both timeouts are five minutes.
        OkHttpClient client = builder2.connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(Constant_Class.getHttpLoggingInterceptor())
                .build();

        // Gson maps the JSON reply onto the response POJOs named in RetrofitInterface.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.fundhouse.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        return retrofit.create(RetrofitInterface.class);

    }

    /**
     * Opens the web view activity with the payment URL stored by a successful order. Passing 0 and
     * 0 suppresses the transition animation.
     */
    private void moveToNewActivity() {

        Intent mIntent = new Intent(getActivity(), Switch_trans_Webview.class);

        mIntent.putExtra("url", url);

        startActivity(mIntent);
        getActivity().overridePendingTransition(0, 0);

    }

    /**
     * Same client setup as the order builder, but it adds only the AMC code header, read at
     * request time.
     */
    public RetrofitInterface getRetrofitInterface_Header_AMC_Scheme() {


        OkHttpClient.Builder builder2 = new OkHttpClient.Builder();


        builder2.addInterceptor(new Interceptor() {

            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {

                Request request = chain.request();

                Request build = request.newBuilder()

                        .addHeader("AmcCode", amc_code)

                        .method(request.method(), request.body())

                        .build();

                return chain.proceed(build);

            }

        });

        OkHttpClient client = builder2.connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(Constant_Class.getHttpLoggingInterceptor())
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.fundhouse.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        return retrofit.create(RetrofitInterface.class);

    }

    /**
     * Client for the holding-availability call. Client id, folio and source scheme code are read
     * when each request is sent, not when this method runs.
     */
    public RetrofitInterface getRetrofitInterface_Header_amounts() {


        OkHttpClient.Builder builder2 = new OkHttpClient.Builder();


        builder2.addInterceptor(new Interceptor() {

            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {

                Request request = chain.request();

                Request build = request.newBuilder()
                        .addHeader("ClientBasicInfoId", client_id)
                        .addHeader("FolioNumber", folio_number)
                        .addHeader("SchemeCode", scheme_code)


                        .method(request.method(), request.body())

                        .build();

                return chain.proceed(build);

            }

        });

        OkHttpClient client = builder2.connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(Constant_Class.getHttpLoggingInterceptor())
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.fundhouse.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        return retrofit.create(RetrofitInterface.class);

    }

    /**
     * Shows the server's rejection message. OK only closes the dialog, so the user stays on the
     * form and can correct the entry.
     */
    private AlertDialog Alert_Transaction(String s) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(s)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();


                    }

                });
        builder.create();
        return builder.show();

    }

}
