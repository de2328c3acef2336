/*
 * Runs an SIP order form for one scheme whose client, AMC, scheme, folio and return route were
 * stored in SessionManager before this fragment opened. On start-up it fills a fixed SIP-mode
 * spinner and asks the server for the scheme's dividend option flag. Picking a mode runs a mandate
 * check, and only a flag of "0" loads the allowed SIP days into a horizontal list whose taps
 * compute the start date. Submit validates the form, maps the dividend flag to two codes, and
 * sends the order as XML in a request header. The fields year, month, day and calendar are shared
 * by both date pickers and the day list.
 */
package com.drameren.kvcfin.kvcfinancial;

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
import android.widget.AdapterView;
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
 * Fragment whose host is cast to MainActivity for its action bar title; every fragment change here
 * replaces R.id.main_frame in that host.
 */
public class Transaction_sip_by_scheme extends Fragment {

      /**
       * Header views echo the session values read in onCreateView; sip_start_date and sip_end_date
       * hold dd/MM/yyyy text or the placeholder DD/MM/YYYY, and the submit checks read the dates
       * back from these views.
       */
      TextView txt_client_name,txt_amc_name,txt_scheme_name,txt_folio_number,sip_start_date,sip_end_date;
      /**
       * SIP_Start_Date, SIP_End_Date and SIP_Amount are copied from the form only at submit, just
       * before getRetrofitInterface_Header_BUY_SIP reads them into the order XML; back_flag names
       * the screen to return to.
       */
      String client_name,amc_name,scheme_name,folio_number,back_flag,SIP_Start_Date,SIP_End_Date,SIP_Amount;
      /**
       * Empty until a spinner selection or a day tap sets them; Allowed_sip_date is the day last
       * stored through SessionManager by the day list.
       */
      String dividend_name="",frequency_name="",Allowed_sip_date="";
      /**
       * calendar holds the earliest date the end-date picker accepts: the start plus one month
       * after the start picker, or the start plus ministall months after a day-list tap.
       * minSelection is fixed at creation time and is the start picker's lower bound.
       */
      Calendar calendar,minSelection;
      EditText edt_sip_amount;
      SessionManager session;
      CheckBox checkbox;
      ImageButton sip_start_date_btn,sip_end_date_btn;
      Button Submit_btn,Reset_btn;
      RetrofitInterface retrofitInterface;
      DatabaseHandler db;
      /**
       * Arrays rebuilt from the option lists and handed to Constant_Class to fill the dividend and
       * SIP-mode spinners.
       */
      String[] spinnerArray2,spinnerArray4;
      /**
       * IsDivOption and IsDivReinvest are set by the submit handler from DividendOptionFlag, which
       * GetSchemeOption takes from the server and which stays null if that call never sets it; url
       * holds the payment address from a successful order.
       */
      String IsDivReinvest,IsDivOption,amc_code,scheme_code,client_id,url,DividendOptionFlag;
      Spinner dividend_spinner,investfreq_spinner;
      /**
       * dividend_relative is shown only for flag "B"; Allowed_sip_relative holds the day list and
       * replaces the start-date button when the scheme returns allowed days.
       */
      RelativeLayout dividend_relative,Allowed_sip_relative;
      List<String> scheme_dividend_list;
      /**
       * Day-of-month strings from the SIPDATES response, in server order; the adapter reads this
       * same list object.
       */
      ArrayList<String> Allowed_dates_list;

    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;

    /**
     * Parsed from the first allowed-dates record: miniGap and maxGap bound, in whole days, how far
     * ahead the first instalment may fall, and ministall is the month count added to the start to
     * get the earliest end date. Until that response arrives they stay 0.
     */
    int miniGap=0,maxGap=0,ministall=0;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Session and database handles are needed before reading the transact values below, and
        // the database is used later by the order request's UccCode lookup.
        session = new SessionManager(getActivity().getApplicationContext());
        db=new DatabaseHandler(getActivity());
        final View view= inflater.inflate(R.layout.transaction_sip_by_scheme, container, false);

              txt_client_name=(TextView)view.findViewById(R.id.textView67);
              txt_amc_name=(TextView)view.findViewById(R.id.textView70);
              txt_scheme_name=(TextView)view.findViewById(R.id.textView71);
              txt_folio_number=(TextView)view.findViewById(R.id.textView72);
              edt_sip_amount=(EditText)view.findViewById(R.id.editText10);
              checkbox=(CheckBox)view.findViewById(R.id.checkBox);
              sip_start_date_btn=(ImageButton)view.findViewById(R.id.btn1);
              sip_end_date_btn=(ImageButton)view.findViewById(R.id.imageView21);
              Submit_btn=(Button)view.findViewById(R.id.button2);
              Reset_btn=(Button)view.findViewById(R.id.button3);
              sip_start_date=(TextView)view.findViewById(R.id.textView416);
              sip_end_date=(TextView)view.findViewById(R.id.textView422);
              dividend_spinner=(Spinner)view.findViewById(R.id.spinner3);
              investfreq_spinner=(Spinner)view.findViewById(R.id.spinner4);
              dividend_relative=(RelativeLayout)view.findViewById(R.id.dividend_relative);
              Allowed_sip_relative=(RelativeLayout)view.findViewById(R.id.relative);
              mRecyclerView=(RecyclerView)view.findViewById(R.id.my_recycler_view);


              // Both take the current time; calendar is overwritten once a start date is chosen.
              calendar = Calendar.getInstance();
              minSelection = Calendar.getInstance();

        // These session values are written by the screen that opened this one; the scheme and AMC
        // codes key the dividend-option and allowed-dates requests, and back_flag decides where
        // the back key and Alert_Scheme go.
        client_name=session.Get_TransactClientName();
        client_id=session.Get_TransactClientid();
        amc_name=session.Get_TransactAMCName();
        amc_code=session.Get_TransactAMCcode();
        scheme_name=session.Get_TransactSchemename();
        scheme_code=session.Get_TransactSchemecode();
        folio_number=session.Get_TransactFolioNumber();
        back_flag=session.Get_TransactBackFlag();

              txt_client_name.setText(client_name);
              txt_amc_name.setText(amc_name);
              txt_scheme_name.setText(scheme_name);
              txt_folio_number.setText(folio_number);
              // The box starts ticked with a fixed far end date, so an order can be sent without
              // touching the end-date picker.
              checkbox.setChecked(true);
              sip_end_date.setText("01/01/2099");

            // Horizontal list of allowed days; its adapter is set only after GetAllowedSIPDates
            // gets a non-empty answer.
            mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            mRecyclerView.setLayoutManager(mLayoutManager);

            // Fills the SIP-mode spinner locally, then asks for the scheme's dividend option; each
            // call shows its own progress dialog.
            GetInvFrequency();
            GetSchemeOption();

              // Start-date picker used for schemes without allowed days; GetAllowedSIPDates hides
              // this button when the server lists days.
              sip_start_date_btn.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      // Seed the picker with today; month here is Calendar's 0-based value, as
                      // DatePickerDialog expects.
                      final Calendar c = Calendar.getInstance();
                      year = c.get(Calendar.YEAR);
                      month = c.get(Calendar.MONTH);
                      day = c.get(Calendar.DAY_OF_MONTH);


                      DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                              new DatePickerDialog.OnDateSetListener() {
                                  @Override
                                  public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {

                                      // After a pick the shared fields hold the chosen date with a
                                      // 1-based month, so 5 April gives month 4 and day 5.
                                      Transaction_sip_by_scheme.this.year = year;
                                      month = monthOfYear + 1;
                                      day = dayOfMonth;

                                      String cal_month = month + "";
                                      String cal_day = day + "";

                                      // Pad to two digits so the text matches dd/MM/yyyy: month 4
                                      // and day 5 give "05/04/" followed by the year.
                                      if (month < 10) {
                                          cal_month = "0" + month;
                                      }
                                      if (day < 10) {
                                          cal_day = "0" + day;
                                      }
                                      SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                                      try {
                                          // Parsing the same text back gives calendar the chosen
                                          // day at midnight; one month is added, so a 05/04 start
                                          // lets the end picker begin at 05/05 of that year.
                                          calendar.setTime(dateFormat.parse(cal_day + "/" + cal_month + "/" + Transaction_sip_by_scheme.this.year));
                                          calendar.add(Calendar.MONTH, 1);
                                      } catch (ParseException e) {
                                          e.printStackTrace();
                                      }

                                      // Changing this text fires the watcher below, which arms the
                                      // end-date button.
                                      sip_start_date.setText(cal_day + "/" + cal_month + "/" + Transaction_sip_by_scheme.this.year);
                                  }
                              }, year, month, day);
                      // Days before this fragment was created cannot be picked.
                      dpd.getDatePicker().setMinDate(minSelection.getTimeInMillis());
                      dpd.getDatePicker().setCalendarViewShown(false);
                      dpd.setTitle("Select SIP Start Date");
                      dpd.show();

                  }
              });

              // Until the start-date text first changes, this listener only warns when the text
              // equals the placeholder DD/MM/YYYY and otherwise does nothing.
              sip_end_date_btn.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      SIP_Start_Date=sip_start_date.getText().toString();
                      if (SIP_Start_Date.equals("DD/MM/YYYY")){
                          AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
                          builder.setMessage("Please select SIP start date.");
                          builder.setCancelable(false);
                          builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                              @Override
                              public void onClick(DialogInterface dialog, int which) {
                                  dialog.dismiss();
                              }
                          });
                          AlertDialog alert=builder.create();
                          alert.show();
                      }
                  }
              });

              // Every change of the start-date text swaps in a new end-date listener; that
              // listener reads calendar at click time, so its lower bound follows the latest start
              // date.
              sip_start_date.addTextChangedListener(new TextWatcher() {
                  @Override
                  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                  }
                  @Override
                  public void onTextChanged(CharSequence s, int start, int before, int count) {

                      sip_end_date_btn.setOnClickListener(new View.OnClickListener() {
                          @Override
                          public void onClick(View v) {
                              // Re-checked at click time, since the start text may still hold the
                              // placeholder.
                              SIP_Start_Date=sip_start_date.getText().toString();
                              if (SIP_Start_Date.equals("DD/MM/YYYY")){
                                  AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
                                  builder.setMessage("Please select SIP start date.");
                                  builder.setCancelable(false);
                                  builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                      @Override
                                      public void onClick(DialogInterface dialog, int which) {
                                          dialog.dismiss();
                                      }
                                  });
                                  AlertDialog alert=builder.create();
                                  alert.show();
                              }else {
                                  // The picker opens on today, but setMinDate below blocks every
                                  // day before calendar.
                                  final Calendar c = Calendar.getInstance();
                                  year = c.get(Calendar.YEAR);
                                  month = c.get(Calendar.MONTH);
                                  day = c.get(Calendar.DAY_OF_MONTH);

                                  // date picker dialog
                                  DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                                          new DatePickerDialog.OnDateSetListener() {

                                              @Override
                                              public void onDateSet(DatePicker view, int year,
                                                                    int monthOfYear, int dayOfMonth) {

                                                  Transaction_sip_by_scheme.this.year = year;
                                                  month = monthOfYear + 1;
                                                  day = dayOfMonth;
                                                  // A picked end date replaces the far default, so the
                                                  // box is unticked to match.
                                                  checkbox.setChecked(false);
                                                  String cal_month = month + "";
                                                  String cal_day = day + "";
                                                  if (month < 10) {
                                                      cal_month = "0" + month;
                                                  }
                                                  if (day < 10) {
                                                      cal_day = "0" + day;
                                                  }
                                                  sip_end_date.setText(cal_day + "/" + cal_month + "/" + Transaction_sip_by_scheme.this.year);

                                              }
                                          }, year, month, day);
                                  // calendar is the start date plus one month, or plus ministall
                                  // months when the start came from the day list.
                                  dpd.getDatePicker().setMinDate(calendar.getTimeInMillis());
                                  dpd.getDatePicker().setCalendarViewShown(false);
                                  dpd.setTitle("Select SIP End Date");
                                  dpd.show();
                              }

                          }
                      });
                  }
                  @Override
                  public void afterTextChanged(Editable s) {
                  }
              });
              // Ticking restores the far default; unticking puts back the placeholder, which the
              // submit check rejects until an end date is picked.
              checkbox.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                      if (checkbox.isChecked()){
                          sip_end_date.setText("01/01/2099");
                      }else {
                          sip_end_date.setText("DD/MM/YYYY");
                      }
                  }
              });
              // Reset replaces this fragment with a new instance, dropping all entered values, and
              // keeps the old one on the back stack.
              Reset_btn.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      Transaction_sip_by_scheme newFragment = new Transaction_sip_by_scheme();
                      FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                      transaction.replace(R.id.main_frame, newFragment);
                      transaction.addToBackStack(null);
                      transaction.commit();
                      // The host is cast to MainActivity to reach its action bar; the title is set
                      // only when one exists.
                      ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                      if (actionBar != null) {
                          actionBar.setTitle("SIP");
                      }
                  }
              });

        // dividend_name feeds the "B" branch of the submit mapping.
        dividend_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                dividend_name=dividend_spinner.getSelectedItem().toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

              // Checks run in order: dividend choice, SIP mode, amount, start date, end date; the
              // first failure shows its own message and nothing is sent.
              Submit_btn.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {

                      // Only a flag of "B" requires a real dividend choice; any other flag,
                      // including null, passes this test.
                      if (("B".equals(DividendOptionFlag)&& !dividend_spinner.getSelectedItem().toString().equals("Select Div Option"))||!"B".equals(DividendOptionFlag)){
                          if (!frequency_name.equals("Select SIP Mode")){
                              // Empty amount text stops here with an error on the field; no
                              // numeric range is checked.
                              if (edt_sip_amount.getText().toString()!=""&&edt_sip_amount.getText().length()!=0){
                                  if (!sip_start_date.getText().toString().contains("DD/MM/YYYY")){
                                      if (!sip_end_date.getText().toString().contains("DD/MM/YYYY")){
                                          // Clears an error left by an earlier attempt with an
                                          // empty amount.
                                          edt_sip_amount.setError(null);
                                          // Map the scheme flag to the codes sent in the XML: "Y"
                                          // gives 1 and Y, "N" gives 1 and N, "B" gives 1 or 2 by
                                          // the chosen option with B, "Z" gives 0 and Z, and
                                          // anything else, including null, gives 1 with an empty
                                          // reinvest code.
                                          if ("Y".equals(DividendOptionFlag)){
                                              IsDivOption="1";
                                              IsDivReinvest="Y";
                                          }else if ("N".equals(DividendOptionFlag)){
                                              IsDivOption="1";
                                              IsDivReinvest="N";
                                          }else if ("B".equals(DividendOptionFlag)){

                                              // The earlier check has already ruled out the
                                              // placeholder for "B", so dividend_name is one of
                                              // these two texts here.
                                              if (dividend_name.equals("Dividend Re-Investment")){
                                                  IsDivOption="1";
                                              }else if (dividend_name.equals("Dividend Payout")){
                                                  IsDivOption="2";
                                              }
                                              IsDivReinvest="B";
                                          }else if ("Z".equals(DividendOptionFlag)){
                                              IsDivOption="0";
                                              IsDivReinvest="Z";
                                          }else {
                                              IsDivOption="1";
                                              IsDivReinvest="";
                                          }
                                          // Copied into fields here because
                                          // getRetrofitInterface_Header_BUY_SIP builds the order
                                          // XML from these fields, not from the views.
                                          SIP_Start_Date=sip_start_date.getText().toString();
                                          SIP_End_Date=sip_end_date.getText().toString();
                                          SIP_Amount=edt_sip_amount.getText().toString();
                                          // The order is sent only when
                                          // Constant_Class.endsBeforeStart returns false for the
                                          // two date texts.
                                          if (!Constant_Class.endsBeforeStart(getActivity(), SIP_Start_Date, SIP_End_Date)) {
                                              Get_SIP_buy_Api();
                                          }
                                      }else {
                                          Constant_Class.Alert_End_date(getActivity());
                                      }
                                  }else {
                                      Constant_Class.Alert_Start_date(getActivity());
                                  }
                              }else {
                                  edt_sip_amount.setError("Please Enter SIP Amount");
                              }
                          }else {
                              Constant_Class.Alert_Frequency(getActivity());
                          }
                      }else {
                          Constant_Class.DividentOptionFlag(getActivity());
                      }


                  }
              });

        // The root view must hold focus for the key listener below to receive the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts on key release only, so one press triggers one replace; the event is
                // consumed even when back_flag matches no route, which leaves the screen in place.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    // Routes back to the holding report or one of the asset screens; only the
                    // holding report route also sets the action bar title.
                    if(back_flag.contains("HoldingReport")){
                        getFragmentManager().beginTransaction().replace(R.id.main_frame,new Holding_report()).commit();
                        ActionBar actionBar = ((MainActivity)getActivity()).getsupportactionbar();
                        if (actionBar != null) {
                            actionBar.setTitle("Holding Report");
                        }
                    }else if(back_flag.contains("Member_Asset")){
                        getFragmentManager().beginTransaction().replace(R.id.main_frame,new Portfolio_Member_Asset()).commit();

                    }
                    else if(back_flag.contains("Family_Asset")){
                        getFragmentManager().beginTransaction().replace(R.id.main_frame,new Portfolio_Family_Asset()).commit();
                    }

                    return true;
                }

                return false;
            }
        });


        return view;
    }


    /**
     * Shows a non-cancelable message whose OK opens Dashboard on the back stack and sets the
     * action bar title.
     */
    private android.app.AlertDialog Alert_Success(String message) {
        android.app.AlertDialog.Builder builder=new android.app.AlertDialog.Builder(getActivity());
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Dashboard newFragment = new Dashboard();
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                        transaction.replace(R.id.main_frame, newFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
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
     * Asks the server for the scheme's dividend option, keyed by amc_code and scheme_code, and
     * builds the dividend spinner from the answer; only flag "B" makes the choice visible.
     */
    private void GetSchemeOption(){
        final Dialog pDialog=new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        // A transparent window shows only the progress_bar layout, and setCancelable(false) keeps
        // the user waiting until a callback dismisses it.
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface =Constant_Class.getRetrofitInterface_Header_Dividend_option(amc_code,scheme_code);
        retrofitInterface.GetSchemeDividendOptionFlag().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                // A fresh list per response, so repeated calls never mix entries.
                scheme_dividend_list = new ArrayList<String>();
                scheme_dividend_list.clear();
                try {
                    pDialog.dismiss();
                    // The flag is read from the second record of the response; a null body or a
                    // shorter list throws and lands in the catch block.
                    DividendOptionFlag=response.body().getArrayOfResponse().get(1).getDividendOptionFlag();
                    // Each branch starts the list with the placeholder "Select Div Option", which
                    // the submit check treats as no choice.
                    if (response.body().getArrayOfResponse().get(1).getDividendOptionFlag().equals("B")) {
                        dividend_relative.setVisibility(View.VISIBLE);
                        scheme_dividend_list.add(0,"Select Div Option");
                        scheme_dividend_list.add(1,"Dividend Re-Investment");
                        scheme_dividend_list.add(2,"Dividend Payout");

                    }else if (response.body().getArrayOfResponse().get(1).getDividendOptionFlag().equals("N")){
                        dividend_relative.setVisibility(View.GONE);
                        scheme_dividend_list.add(0,"Select Div Option");
                        scheme_dividend_list.add(1,"Dividend Re-Investment");
                        scheme_dividend_list.add(2,"Dividend Payout");
                    }
                    else if (response.body().getArrayOfResponse().get(1).getDividendOptionFlag().equals("Z")){
                        dividend_relative.setVisibility(View.GONE);
                        scheme_dividend_list.add(0,"Select Div Option");
                        scheme_dividend_list.add(1,"Dividend Re-Investment");

                    }
                    else if (response.body().getArrayOfResponse().get(1).getDividendOptionFlag().equals("Y")){
                        dividend_relative.setVisibility(View.GONE);
                        scheme_dividend_list.add(0,"Select Div Option");
                    }
                    else{
                        dividend_relative.setVisibility(View.GONE);
                        scheme_dividend_list.add(0,"Select Div Option");
                    }
                    // Copied into an array for Constant_Class.spinnerdemo2, which fills
                    // dividend_spinner; the getActivity check skips this once the fragment is
                    // detached.
                    spinnerArray2 = new String[scheme_dividend_list.size()];

                    for (int k = 0; k < scheme_dividend_list.size(); k++) {
                        spinnerArray2[k] = scheme_dividend_list.get(k);
                        if (getActivity()!= null){
                            Constant_Class.spinnerdemo2(getActivity(), dividend_spinner,spinnerArray2);
                        }
                    }
                } catch (Exception e) {
                    pDialog.dismiss();
                    dividend_relative.setVisibility(View.GONE);
                    scheme_dividend_list.add(0,"Select Div Option");
                    spinnerArray2 = new String[scheme_dividend_list.size()];

                    for (int k = 0; k < scheme_dividend_list.size(); k++) {
                        spinnerArray2[k] = scheme_dividend_list.get(k);
                        if (getActivity()!= null){
                            Constant_Class.spinnerdemo2(getActivity(), dividend_spinner,spinnerArray2);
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
     * Fixed SIP modes; entries 1 and 2 are the values sent as Frequency in the order and to the
     * mandate check.
     */
    List<String> frequency_list;

        /**
         * Builds the SIP-mode spinner from fixed entries, with no network call, and hooks
         * selection to the mandate check.
         */
        private void GetInvFrequency() {
            final Dialog pDialog=new Dialog(getActivity());
            pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pDialog.setContentView(R.layout.progress_bar);
            pDialog.setCancelable(false);
            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pDialog.show();
            frequency_list=new ArrayList<String>();
            frequency_list.clear();
            frequency_list.add(0,"Select SIP Mode");
            frequency_list.add(1,"SIP With NACH");
            frequency_list.add(2,"SIP With URN");

                // Nothing is loaded here, so the progress dialog is closed right after it opens.
                pDialog.dismiss();
                spinnerArray4 = new String[frequency_list.size()];
                for (int i = 0; i < frequency_list.size(); i++) {
                    spinnerArray4[i] = frequency_list.get(i);
                    if (getActivity()!= null){
                        Constant_Class.spinnerdemo4(getActivity(), investfreq_spinner, spinnerArray4);
                    }
                }
                // Choosing a real mode starts checkSIPMandate; the placeholder only resets
                // frequency_name, which the submit check then rejects.
                investfreq_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        frequency_name = investfreq_spinner.getSelectedItem().toString();
                        if (!frequency_name.equals("Select SIP Mode")){
                            checkSIPMandate(frequency_name);
                        }
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

    }

    /**
     * Loads the days on which the scheme allows SIP instalments plus the gap limits, and swaps the
     * start-date button for the tappable day list.
     */
    private void GetAllowedSIPDates(){

        final Dialog pDialog=new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        // Keyed by scheme_code only.
        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Allowed_sip_date(scheme_code);
        retrofitInterface.GetAllowedDates().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                Allowed_dates_list = new ArrayList<>();
                Allowed_dates_list.clear();
                pDialog.dismiss();
                try {

                    // A non-empty response means the scheme restricts start days, so the manual
                    // start picker is hidden and the list is shown.
                    int size=response.body().getArrayOfResponse().size();
                    if (size!=0){
                        Allowed_sip_relative.setVisibility(View.VISIBLE);
                        sip_start_date_btn.setVisibility(View.GONE);
                        try {
                            // Limits come from the first record only. maxGap is stored one less
                            // than the server value, so a maximum of 60 accepts gaps up to 59
                            // days.
                            miniGap = Integer.parseInt(response.body().getArrayOfResponse().get(0).getSIPMINIMUMGAP());
                            maxGap = Integer.parseInt(response.body().getArrayOfResponse().get(0).getSIPMAXIMUMGAP())-1;
                            ministall = Integer.parseInt(response.body().getArrayOfResponse().get(0).getsIPMININSTALNO());

                            // SIPDATES is a comma-separated list of days. Each piece is trimmed,
                            // because the adapter matches days by exact string.
                            String str_arr[] = response.body().getArrayOfResponse().get(0).getSIPDATES().split(",");
                            for (int i = 0; i < str_arr.length; i++) {
                                Allowed_dates_list.add(str_arr[i].trim());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            Alert_Scheme();
                        }



                        // The adapter is recreated per response and shares Allowed_dates_list
                        // directly.
                        if (getActivity()!= null) {
                            mAdapter = new MyRecyclerViewAdapter(getActivity(), Allowed_dates_list);
                            mRecyclerView.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                        }
                    }else {
                        Allowed_sip_relative.setVisibility(View.GONE);
                        sip_start_date_btn.setVisibility(View.VISIBLE);
                    }

                }catch (Exception e){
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
     * Shared by both pickers and the day list: month is 0-based while a picker is seeded and
     * 1-based after a date is set, and year also feeds the dd/MM/yyyy strings.
     */
    private int year;
    private int month;
    private int day;






    /**
     * Sends the order built from the form fields and shows a result dialog; it must run after the
     * submit handler has set the SIP_* and IsDiv* fields.
     */
    private void Get_SIP_buy_Api()
    {
        final Dialog pDialog=new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        // A new client is built per order because the order data travels in its header
        // interceptor.
        retrofitInterface = getRetrofitInterface_Header_BUY_SIP();
        retrofitInterface.GetSIP_Buy().enqueue(new Callback<Purchase_Buy_POJO>() {
            @Override
            public void onResponse(Call<Purchase_Buy_POJO> call, Response<Purchase_Buy_POJO> response) {
                pDialog.dismiss();
                // A null body is treated like a connection failure.
                if (response.body() == null) {
                    Constant_Class.connectionfail(getActivity());
                } else if (response.body().getReturnStatus().contains("true")){
                    url=response.body().getPaymentUrl();
                    openAlertDialog();


                }else {
                    String message=response.body().getMessage();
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
     * Shows the non-cancelable order-placed popup from sip_popup; its two text buttons are the
     * only way out.
     */
    private void openAlertDialog(){
        LayoutInflater factory = LayoutInflater.from(getActivity());
        final View dialogView = factory.inflate(R.layout.sip_popup, null);
        TextView bttnNext=(TextView) dialogView.findViewById(R.id.bttn_next);
        TextView bttnCall=(TextView) dialogView.findViewById(R.id.bttn_call);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(dialogView);
        builder.setCancelable(false);
        builder.setTitle("ORDER PLACED SUCCESSFULLY!");
        final AlertDialog alertDialog = builder.create();

        alertDialog.show();

        // handle events for the 2 buttons
        bttnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Next closes the popup and opens Dashboard on the back stack.
                alertDialog.dismiss();
                Dashboard newFragment = new Dashboard();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.main_frame, newFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                if (actionBar != null) {
                    actionBar.setTitle("Dashboard");
                }
            }
        });
        bttnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Call closes the popup and hands over to Contact_us.
                alertDialog.dismiss();
                Contact_us();
            }
        });

    }


    /**
     * Places a phone call when CALL_PHONE is granted; otherwise it explains and, on OK, asks the
     * activity for the permission with request code 1002, without placing the call in that path.
     */
    private void Contact_us(){

        if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
            builder.setMessage("Please grant permission to make a call.");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CALL_PHONE}, 1002);
                }
            });
            builder.show();
        }else {
            // ACTION_CALL dials at once without the dialer's confirmation, which is why the
            // runtime permission is checked first.
            Intent i = new Intent(Intent.ACTION_CALL);
            i.setData(Uri.parse("tel:5550123456"));
            startActivity(i);
        }
    }


    /**
     * Opens Purchase_trnas_Webview with the payment URL from the last successful order under the
     * extra "url", with no transition animation.
     */
    private void moveToNewActivity() {
        Intent intent = new Intent(getActivity(), Purchase_trnas_Webview.class);
        intent.putExtra("url", url);
        startActivity(intent);
        getActivity().overridePendingTransition(0,0);
    }


    /**
     * Builds a Retrofit client whose every request carries the order as an XML string in the dsXml
     * header, along with client and UCC headers.
     */
    public RetrofitInterface getRetrofitInterface_Header_BUY_SIP() {

        // Field values are concatenated as they stand, in element order; form values come from the
        // fields set at submit, and MinInstallment is the ministall parsed from the allowed-dates
        // response, or 0 if that never arrived.
        String str="<Test> <SCHEMECODE>"+scheme_code+"</SCHEMECODE><CAMSCODE>M21</CAMSCODE><AMCCODE>"+amc_code+"</AMCCODE><SIP>F</SIP><SIPMININVEST>500</SIPMININVEST><Frequency>"+frequency_name+"</Frequency><MutualFund></MutualFund><InvestmentMode>SIP</InvestmentMode><Amount>"+SIP_Amount+"</Amount><SIPEndDate>"+SIP_End_Date+"</SIPEndDate><FolioNumber>"+folio_number+"</FolioNumber><SIPStartDate>"+SIP_Start_Date+"</SIPStartDate><DivOption>0</DivOption><FundType>Debt</FundType><IsDivOption>"+IsDivOption+"</IsDivOption><IsDivReinvest>"+IsDivReinvest+"</IsDivReinvest><MinInstallment>"+ministall+"</MinInstallment></Test>";

        // The header value is the record wrapped in a DocumentElement root.
        final String dsxml="<DocumentElement>"+str+"</DocumentElement>";
        final String clientbasicinfoid=client_id;
        // The UCC code is the first entry the local database returns for this client, looked up
        // once when the client is built.
        final String ucccode=db.getUccCode(client_id).get(0);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // The interceptor captures these final values, so each request from this client sends the
        // same order data.
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("ClientBasicInfoId", clientbasicinfoid)
                        .addHeader("UserType", "3")
                        .addHeader("CompanyId", "1")
                        .addHeader("UccCode",ucccode)
                        .addHeader("dsXml", dsxml)
                        .method(original.method(), original.body());

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });
        // Five-minute connect and read timeouts; the logging interceptor is added after the header
        // one, so as an application interceptor it sees the request already carrying the order
        // headers.
        OkHttpClient client = httpClient.connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(Constant_Class.getHttpLoggingInterceptor()).build();
        return new Retrofit.Builder()
                .baseUrl("https://api.finance-app.example/")
                .addConverterFactory(GsonConverterFactory.create()).client(client)
                .build().create(RetrofitInterface.class);
    }


    /**
     * Plain non-cancelable message whose OK only closes it; used for server rejections and the
     * out-of-range start date notice.
     */
    private android.app.AlertDialog Alert_Transaction(String message) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
        builder.create();
        return builder.show();
    }


    /**
     * Tells the user the scheme allows no SIP and on OK returns to the screen named by back_flag;
     * a flag that matches none of the routes just closes the dialog.
     */
    public android.app.AlertDialog Alert_Scheme(){
        android.app.AlertDialog.Builder builder=new android.app.AlertDialog.Builder(getActivity());

        builder.setMessage("SIP for particular scheme is not allowed.\nPlease select another scheme.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // When back_flag contains more than one of these names, the first match in
                        // this order wins.
                        if(back_flag.contains("Family_Equity")){
                            getFragmentManager().beginTransaction().replace(R.id.main_frame,new Portfolio_Family_Equity()).commit();
                            ActionBar actionBar = ((MainActivity)getActivity()).getsupportactionbar();
                            if (actionBar != null) {
                                actionBar.setTitle("Equity");
                            }
                        }
                        else if(back_flag.contains("Member_Equity")){
                            getFragmentManager().beginTransaction().replace(R.id.main_frame,new Portfolio_Member_Equity()).commit();
                            ActionBar actionBar = ((MainActivity)getActivity()).getsupportactionbar();
                            if (actionBar != null) {
                                actionBar.setTitle("Equity");
                            }
                        }
                        else  if(back_flag.contains("Family_Debt")){
                            getFragmentManager().beginTransaction().replace(R.id.main_frame,new Portfolio_Family_Debt()).commit();
                            ActionBar actionBar = ((MainActivity)getActivity()).getsupportactionbar();
                            if (actionBar != null) {
                                actionBar.setTitle("Debt");
                            }
                        }
                        else if(back_flag.contains("Member_Debt")){
                            getFragmentManager().beginTransaction().replace(R.id.main_frame,new Portfolio_Member_Debt()).commit();
                            ActionBar actionBar = ((MainActivity)getActivity()).getsupportactionbar();
                            if (actionBar != null) {
                                actionBar.setTitle("Debt");
                            }
                        }
                        else  if(back_flag.contains("Family_Hybrid")){
                            getFragmentManager().beginTransaction().replace(R.id.main_frame,new Portfolio_Family_Hybrid()).commit();
                            ActionBar actionBar = ((MainActivity)getActivity()).getsupportactionbar();
                            if (actionBar != null) {
                                actionBar.setTitle("Hybrid");
                            }
                        }
                        else if(back_flag.contains("Member_Hybrid")){
                            getFragmentManager().beginTransaction().replace(R.id.main_frame,new Portfolio_Member_Hybrid()).commit();
                            ActionBar actionBar = ((MainActivity)getActivity()).getsupportactionbar();
                            if (actionBar != null) {
                                actionBar.setTitle("Hybrid");
                            }
                        }
                        else if(back_flag.contains("HoldingReport")){
                            getFragmentManager().beginTransaction().replace(R.id.main_frame,new Holding_report()).commit();
                            ActionBar actionBar = ((MainActivity)getActivity()).getsupportactionbar();
                            if (actionBar != null) {
                                actionBar.setTitle("Holding Report");
                            }
                        }

                    }
                });

        builder.create();
        return builder.show();
    }


        /**
         * Asks the server whether the client has a mandate for the chosen mode; flag "0" continues
         * to the allowed dates, and any other flag shows the mandate alert.
         */
        private void checkSIPMandate(final String frequency_name) {
            final Dialog pDialog = new Dialog(getActivity());
            pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pDialog.setContentView(R.layout.progress_bar);
            pDialog.setCancelable(false);
            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pDialog.show();

            retrofitInterface = Constant_Class.getRetrofitInterface_Header_Common();
            retrofitInterface.getNachMandateResponse(client_id, frequency_name).enqueue(new Callback<NachMandate_ResponsePojo>() {
                @Override
                public void onResponse(Call<NachMandate_ResponsePojo> call, Response<NachMandate_ResponsePojo> response) {
                    // Dismissed before parsing so a failure below never leaves it on screen.
                    pDialog.dismiss();
                    try {
                        if (response.body().getFlag().equals("0")) {
                            Log.e("Message", "Nach Mandate Registered");
                            GetAllowedSIPDates();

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
     * Picks the message for the mode; the spinner listener passes only its two real entries here.
     */
    private void showNachMandateAlert(final String frequency_name){
        if (frequency_name.equals("SIP With NACH")){
            MandateAlertDialog("NACH mandate not found. \nYou cannot do any x-SIP transactions from this app. ");
        }
        else if (frequency_name.equals("SIP With URN")){
            MandateAlertDialog("URN mandate not found. \nYou cannot do any i-SIP transactions from this app. ");
        }
        else {
            MandateAlertDialog("NACH and URN mandate not found. \nYou cannot do any SIP transactions from this app. \n");

        }
    }

    /**
     * Both buttons reload a fresh copy of this screen, so the mode spinner returns to its
     * placeholder; "Call Us" first runs Contact_us.
     */
    private void MandateAlertDialog(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(message);
        builder.setTitle(null);
        builder.setCancelable(false);
        builder.setNegativeButton("Call Us", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Contact_us();
                dialog.dismiss();
                Transaction_sip_by_scheme newFragment = new Transaction_sip_by_scheme();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.main_frame, newFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                if (actionBar != null) {
                    actionBar.setTitle("SIP");
                }
            }
        });
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Transaction_sip_by_scheme newFragment = new Transaction_sip_by_scheme();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.main_frame, newFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                if (actionBar != null) {
                    actionBar.setTitle("SIP");
                }
            }
        });

        builder.setCancelable(false);
        AlertDialog alert = builder.create();
        alert.show();

        // The buttons and the message view exist only once the dialog is shown, so styling happens
        // after show.
        Button btnNegative = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
        btnNegative.setTextColor(getResources().getColor(R.color.half_black));
        btnNegative.setTextSize(14.5f);

        Button btnPositive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        btnPositive.setTextColor(getResources().getColor(R.color.Bluetext));
        btnPositive.setTextSize(14.5f);

        TextView Message = (TextView) alert.findViewById(android.R.id.message);
        Message.setTextSize(14.5f);

    }


    /**
     * Adapter for the allowed days; a tap picks the first instalment date, checks it against
     * miniGap and maxGap, and writes it into sip_start_date, which also arms the end-date picker.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.PINHolder>{

        private String LOG_TAG = "MyRecyclerViewAdapter";

        private ArrayList<String> mDataset;
        /**
         * Index of the highlighted day; -1 means none. A tap can move it to the day getDate lands
         * on instead of the tapped one.
         */
        int selected_osition=-1;
        private Context context;
        SessionManager session;

        public  class PINHolder extends RecyclerView.ViewHolder{

            TextView mTextView;
            RelativeLayout relativeLayout;

            public PINHolder(View v) {
                super(v);
                relativeLayout=(RelativeLayout)v.findViewById(R.id.sip_recycle_relative);
                mTextView = (TextView) v.findViewById(R.id.date_txt);
                Log.i(LOG_TAG, "Adding Listener");
            }
        }


        /**
         * Main constructor; the session is needed to store the tapped day.
         */
        public MyRecyclerViewAdapter(Context cntx,ArrayList<String> myDataset) {
            mDataset = myDataset;
            context=cntx;
            MyRecyclerViewAdapter.this.session = new SessionManager(context.getApplicationContext());
        }

        /**
         * Keeps only the data list; context and session stay null.
         */
        public MyRecyclerViewAdapter(ArrayList<String> myDataset) {
            mDataset = myDataset;
        }


        @Override
        public PINHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sip_recycleview_item, parent, false);
            PINHolder vh = new PINHolder(v);
            return vh;
        }


        @Override
        public void onBindViewHolder(final PINHolder holder, final int position) {
            // Only selected_osition gets the highlight colours; every other row gets the default
            // ones.
            holder.mTextView.setText(mDataset.get(position));
            if (position == selected_osition) {
                holder.relativeLayout.setBackgroundColor(Color.parseColor("#1d3c71"));
                holder.mTextView.setTextColor(Color.parseColor("#FFFFFF"));
            }
            else {
                holder.relativeLayout.setBackgroundColor(Color.parseColor("#e5e5e5"));
                holder.mTextView.setTextColor(Color.parseColor("#000000"));
            }
            // position is captured at bind time; notifyDataSetChanged at the end rebinds all rows,
            // so the captured values stay current.
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selected_osition=position;

                    String date=mDataset.get(position);
                    // The day round-trips through SessionManager and Allowed_sip_date takes the
                    // stored value back; an empty value skips the date logic and only refreshes
                    // the highlight.
                    session.PutAllowedSipDate(date);
                    Allowed_sip_date=session.Get_Allowed_sip_date();
                    if (!Allowed_sip_date.equals("")){
                         // startCal is now; endCal is now with its day of month replaced by the
                         // tapped day. minSip and maxSip are today plus the gap limits and are
                         // used only in the range message. Under Calendar's default lenient mode,
                         // a day beyond the month's length rolls into the next month.
                         Calendar startCal = Calendar.getInstance();
                         Calendar endCal = Calendar.getInstance();
                         Calendar minSip = Calendar.getInstance();
                         Calendar maxSip = Calendar.getInstance();
                         minSip.add(Calendar.DATE,miniGap);
                         maxSip.add(Calendar.DATE,maxGap);
                         year = startCal.get(Calendar.YEAR);
                         month = startCal.get(Calendar.MONTH);
                         day = startCal.get(Calendar.DAY_OF_MONTH);
                         // Entries were trimmed when the list was built, so the stored day parses
                         // as a plain number.
                         int sipdate=Integer.parseInt(Allowed_sip_date);
                         endCal.set(Calendar.DAY_OF_MONTH, sipdate);

                        // A day already past this month moves to next month. Example: today 20
                        // March, tap "5": endCal becomes 5 April, a gap of 16 days; with miniGap
                        // 10 and maxGap 59 it is kept, the start text becomes 05/04 and, with
                        // ministall 6, calendar becomes 5 October.
                        if (sipdate<day){
                            endCal.add(Calendar.MONTH, 1);
                            long diff = endCal.getTimeInMillis() - startCal.getTimeInMillis();
                            // Whole days, truncated; endCal is made just after startCal with the
                            // same clock time, so the gap is the difference in days.
                            Long days=TimeUnit.MILLISECONDS.toDays(diff);
                            Log.e("GAP","GAP="+days+"--Date="+sipdate);
                           // Out of range: getDate walks endCal to a listed day inside the range,
                           // the highlight moves to that day, and the user is told the accepted
                           // window.
                           if(days<miniGap||days>maxGap){
                               HashMap daysMap= getDate(startCal,endCal,sipdate);
                               endCal= (Calendar) daysMap.get("cal");
                               selected_osition= Integer.parseInt( daysMap.get("pos").toString());
                                date=mDataset.get(position);
                                session.PutAllowedSipDate(date);
                                Allowed_sip_date = session.Get_Allowed_sip_date();
                                Alert_Transaction("Please select start between "+minSip.get(Calendar.DATE)+"-"+(minSip.get(Calendar.MONTH)+1)+"-"+minSip.get(Calendar.YEAR)+" to "+maxSip.get(Calendar.DATE)+"-"+(maxSip.get(Calendar.MONTH)+1)+"-"+maxSip.get(Calendar.YEAR));
                            }
                            // Whatever endCal getDate left, including the unchanged date after a
                            // search that found no listed day in range, is written as the start
                            // date.
                            year=endCal.get(Calendar.YEAR);
                            day=endCal.get(Calendar.DAY_OF_MONTH);
                            month=endCal.get(Calendar.MONTH)+1;
                            String cal_month = month + "";
                            String cal_day = day + "";
                            if (month < 10) {
                                cal_month = "0" + month;
                            }
                            if (day < 10) {
                                cal_day = "0" + day;
                            }
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                            try {
                                // calendar becomes the start plus ministall months, the end
                                // picker's lower bound; with ministall 0 the end may equal the
                                // start.
                                calendar.setTime(dateFormat.parse(cal_day + "/" + cal_month + "/" + Transaction_sip_by_scheme.this.year));
                                calendar.add(Calendar.MONTH, ministall);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // Setting this text fires the watcher that arms the end-date button.
                            sip_start_date.setText(cal_day + "/" + cal_month + "/" + Transaction_sip_by_scheme.this.year);
                        }else if(sipdate>day){
                            endCal.add(Calendar.MONTH, 0);
                            long diff = endCal.getTimeInMillis() - startCal.getTimeInMillis();
                            Long days=TimeUnit.MILLISECONDS.toDays(diff);
                            Log.e("GAP","GAP="+days+"--Date="+sipdate);
                            if(days<miniGap||days>maxGap){
                                HashMap daysMap= getDate(startCal,endCal,sipdate);
                                endCal= (Calendar) daysMap.get("cal");
                                selected_osition= Integer.parseInt( daysMap.get("pos").toString());
                                date=mDataset.get(position);
                                session.PutAllowedSipDate(date);
                                Allowed_sip_date = session.Get_Allowed_sip_date();
                                Alert_Transaction("Please select start between "+minSip.get(Calendar.DATE)+"-"+(minSip.get(Calendar.MONTH)+1)+"-"+minSip.get(Calendar.YEAR)+" to "+maxSip.get(Calendar.DATE)+"-"+(maxSip.get(Calendar.MONTH)+1)+"-"+maxSip.get(Calendar.YEAR));
                            }
                            year=endCal.get(Calendar.YEAR);
                            day=endCal.get(Calendar.DAY_OF_MONTH);
                            month=endCal.get(Calendar.MONTH) + 1;
                            String cal_month = month + "";
                            String cal_day = day + "";
                            if (month < 10) {
                                cal_month = "0" + month;
                            }
                            if (day < 10) {
                                cal_day = "0" + day;
                            }
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                            try {
                                calendar.setTime(dateFormat.parse(cal_day + "/" + cal_month + "/" + Transaction_sip_by_scheme.this.year));
                                calendar.add(Calendar.MONTH, ministall);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            sip_start_date.setText(cal_day + "/" + cal_month + "/" + Transaction_sip_by_scheme.this.year);
                        }
                        else if (sipdate==day){
                            endCal.add(Calendar.MONTH, 0);
                            long diff = endCal.getTimeInMillis() - startCal.getTimeInMillis();
                            Long days=TimeUnit.MILLISECONDS.toDays(diff);
                            Log.e("GAP","GAP="+days+"--Date="+sipdate);
                            if(days<miniGap||days>maxGap){
                                HashMap daysMap= getDate(startCal,endCal,sipdate);
                                endCal= (Calendar) daysMap.get("cal");
                                selected_osition= Integer.parseInt( daysMap.get("pos").toString());
                                date=mDataset.get(position);
                                session.PutAllowedSipDate(date);
                                Allowed_sip_date = session.Get_Allowed_sip_date();
                                Alert_Transaction("Please select start between "+minSip.get(Calendar.DATE)+"-"+(minSip.get(Calendar.MONTH)+1)+"-"+minSip.get(Calendar.YEAR)+" to "+maxSip.get(Calendar.DATE)+"-"+(maxSip.get(Calendar.MONTH)+1)+"-"+maxSip.get(Calendar.YEAR));
                            }
                            year=endCal.get(Calendar.YEAR);
                            day=endCal.get(Calendar.DAY_OF_MONTH);
                            month=endCal.get(Calendar.MONTH)+1;
                            String cal_month = month + "";
                            String cal_day = day + "";
                            if (month < 10) {
                                cal_month = "0" + month;
                            }
                            if (day < 10) {
                                cal_day = "0" + day;
                            }
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                            try {
                                calendar.setTime(dateFormat.parse(cal_day + "/" + cal_month + "/" + Transaction_sip_by_scheme.this.year));
                                calendar.add(Calendar.MONTH, ministall);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            sip_start_date.setText(cal_day + "/" + cal_month + "/" + Transaction_sip_by_scheme.this.year);
                        }
                    }

                    // Rebinds all rows so the highlight follows selected_osition.
                    notifyDataSetChanged();
                }
            });

        }


        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        // Moves endCal day by day until its gap from startCal lies within the allowed range
        private HashMap<String,Object> getDate(Calendar startCal, Calendar endCal, int sipdate) {
            // Only days present in mDataset update the gap, so the walk keeps its direction across
            // unlisted days and ends only on a listed day within range or on overshoot. Entries
            // must be unpadded day numbers to match String.valueOf.
            HashMap<String,Object> daysMap = new HashMap<>();
            String day="";
            long diff = endCal.getTimeInMillis() - startCal.getTimeInMillis();
            Long days=TimeUnit.MILLISECONDS.toDays(diff);
            // Original end time, restored if the walk overshoots.
            long startMillis = endCal.getTimeInMillis();
            while (days<miniGap || days>maxGap) {
                // Direction comes from the last gap measured at a listed day, not from the day
                // just stepped onto.
                boolean forward = days < miniGap;
                if(days<miniGap){
                    endCal.add(Calendar.DATE,1);
                }
                else if(days>maxGap){
                    endCal.add(Calendar.DATE,-1);
                }
                day=String.valueOf(endCal.get(Calendar.DAY_OF_MONTH));
                if(mDataset.contains(day)) {
                    diff = endCal.getTimeInMillis() - startCal.getTimeInMillis();
                    days=TimeUnit.MILLISECONDS.toDays(diff);
                }
                long stepGap = TimeUnit.MILLISECONDS.toDays(endCal.getTimeInMillis() - startCal.getTimeInMillis());
                // Stepping forward past maxGap or backward below miniGap means no listed day lies
                // in range in that direction; endCal is reset and the tapped day is returned.
                if ((forward && stepGap > maxGap) || (!forward && stepGap < miniGap)) {
                    endCal.setTimeInMillis(startMillis);
                    day = String.valueOf(sipdate);
                    break;
                }
            }
            // pos is the index of the returned day, or -1 if it is not listed, which leaves no row
            // highlighted; "cal" is the caller's own endCal, moved in place.
            daysMap.put("pos",mDataset.indexOf(day));
            daysMap.put("day",day);
            daysMap.put("cal",endCal);
            return daysMap;
        }

    }

}
