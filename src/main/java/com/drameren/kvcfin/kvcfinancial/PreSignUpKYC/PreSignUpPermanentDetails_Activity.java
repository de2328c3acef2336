/*
 * Collects an applicant's permanent address and stores it in the KYC session before the flow moves
 * to the bank details screen. When the session's same-address flag is "same", the communication
 * address already in the session is copied into locked fields. When it is "different", the address
 * proof type and proof lists come from two chained master-data calls, and the user picks from
 * searchable popups. A six-digit pin code triggers a city and state lookup. The Next button
 * validates the input and writes the values under the session's permanent-address keys. The
 * location, selection and list fields are shared by the listeners, the Retrofit callbacks and the
 * Next handler.
 */
package com.drameren.kvcfin.kvcfinancial.PreSignUpKYC;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.RetrofitInterface;
import com.drameren.kvcfin.kvcfinancial.VideoKycModule.Constant_Class_KYC;
import com.drameren.kvcfin.kvcfinancial.VideoKycModule.KYCPojo.DropDownPojo;
import com.drameren.kvcfin.kvcfinancial.VideoKycModule.KYCPojo.KYC_MasterRequestPojo;
import com.drameren.kvcfin.kvcfinancial.VideoKycModule.KYCPojo.VideoArrayOfResponse_Pojo;
import com.drameren.kvcfin.kvcfinancial.VideoKycModule.SessionManager_KYC;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Keeps all screen state in instance fields, because the click listeners, text watchers and
 * asynchronous Retrofit callbacks created in onCreate all read and write the same values.
 */
public class PreSignUpPermanentDetails_Activity extends AppCompatActivity {

    /**
     * Serves both as the source of the communication address in "same" mode and as the store that
     * receives the permanent-address values, the "Per" keys, when Next succeeds.
     */
    SessionManager_KYC sessionManager;

    EditText edtType, edtProof, edtIdentity, edtAddress1, edtAddress2, edtPincode, edtText_kyc_expiryDate;
    TextView textView_cityStateCountry;
    Button btn_next;
    ImageView imgView_back;

    RetrofitInterface retrofitInterface;

    /**
     * Each network method replaces this with a new non-cancelable progress dialog. Each callback
     * dismisses whatever dialog the field holds when its response arrives.
     */
    Dialog pDialog;
    /**
     * Holds the parsed address proof type rows. listAddType and listAddCode are filled from these
     * in the same order, so a description and its code share an index.
     */
    List<DropDownPojo> listDropDownPojo;
    List<String> listAddType, listAddCode;
    /**
     * Holds the parsed address proof rows. listAddProof and listAddressProofCode are parallel by
     * index in the same way, which the popup uses to turn a picked description back into its code.
     */
    List<DropDownPojo> listDropDownPojoAP;
    List<String> listAddProof, listAddressProofCode;
    /**
     * Holds the raw output string of whichever master-data call answered last. Each callback
     * overwrites it before parsing.
     */
    String str_Outputstring;
    /**
     * Holds the popup that is currently open. Its own dismiss area and item clicks close it
     * through this field.
     */
    PopupWindow pw;
    LinearLayout linear_view, linear_expiryDate;

    /**
     * City, district, state, state ID and country are filled only by getStateData from the
     * pin-code lookup, or copied from the session in "same" mode. In "different" mode they are
     * never read from the form. They are cleared whenever the pin changes, so what gets saved is
     * what the lookup for the current pin returned.
     */
    String strCity = "";
    String strDistrict = "";
    String strState = "";
    String strStateID = "";
    String strCountry = "";

    /**
     * In "different" mode, the type and proof codes are set only when the user picks an entry in a
     * popup. The descriptions are re-read from the text fields when Next is pressed.
     */
    String strSelectedAddType = "";
    String strSelectedAddTypeCode = "";
    String strSelectedAddProof = "";
    String strSelectedAddProofCode = "";
    String strIdentificationNumber = "";
    String str_address_one = "";
    String str_address_two = "";
    String strPinCode = "";
    /**
     * Scratch values reused by both list parsers for the current row's code and description.
     */
    String strCode = "";
    String strAdd = "";
    /**
     * Set only by the address proof popup. It decides whether Next requires an expiry date in
     * "different" mode, and is never consulted in "same" mode.
     */
    boolean showExpiryDate = false;

    /**
     * Built only in "different" mode. In "same" mode the expiry field's click listener is removed,
     * so this picker is never shown there.
     */
    private DatePickerDialog select_DOB;
    /**
     * Formats a picked expiry date as a two-digit day, an English short month name and a
     * four-digit year, joined by dashes. Locale.US keeps the month names in English whatever the
     * device language is.
     */
    private SimpleDateFormat dateFormatter_show;
    /**
     * Starts at the moment the activity is created. It gives the picker its initial day and is
     * reused to hold each date the user sets.
     */
    Calendar newDate = Calendar.getInstance();
    /**
     * Filled from the session in "same" mode, or from the expiry field at Next time in "different"
     * mode. It is reset to empty whenever the chosen proof needs no expiry date.
     */
    String strExpiryDate = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager_KYC(this);
        setContentView(R.layout.activity_pre_sign_up_permanent_details);

        imgView_back = (ImageView) findViewById(R.id.imgView_back);

        edtType = (EditText) findViewById(R.id.edtText_kyc_addressProofType);
        edtProof = (EditText) findViewById(R.id.edtText_kyc_addressProof);
        edtIdentity = (EditText) findViewById(R.id.edtText_kyc_identificationNumber);
        edtAddress1 = (EditText) findViewById(R.id.edtText_kyc_address);
        edtAddress2 = (EditText) findViewById(R.id.edtText_kyc_address_one);
        edtPincode = (EditText) findViewById(R.id.edtText_kyc_pincode);
        textView_cityStateCountry = (TextView) findViewById(R.id.textView_cityStateCountry);

        btn_next = (Button) findViewById(R.id.btn_next);

        linear_view = (LinearLayout) findViewById(R.id.linear_view);
        linear_expiryDate = (LinearLayout) findViewById(R.id.linear_expiryDate);
        edtText_kyc_expiryDate = (EditText) findViewById(R.id.edtText_kyc_expiryDate);

        listDropDownPojo = new ArrayList<>();
        listDropDownPojo.clear();
        listAddType = new ArrayList<>();
        listAddType.clear();
        listAddCode = new ArrayList<>();
        listAddCode.clear();

        listDropDownPojoAP = new ArrayList<>();
        listDropDownPojoAP.clear();
        listAddProof = new ArrayList<>();
        listAddProof.clear();
        listAddressProofCode = new ArrayList<>();
        listAddressProofCode.clear();

        dateFormatter_show = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);

        // In "same" mode, every value comes from the communication-address keys of the session. No
        // network call is made and the fields are locked.
        if (sessionManager.GetClientSameAddressFlag().equals("same")) {
            strSelectedAddType = sessionManager.GetClientAddressProofType();
            strSelectedAddTypeCode = sessionManager.GetClientAddressProofTypeID();
            strSelectedAddProof = sessionManager.GetClientAddressProof();
            // Only the exact proof descriptions "Passport" and "Driving License" show the expiry
            // row. For any other proof, the expiry value is blanked so no stale date is carried
            // forward.
            if (strSelectedAddProof.equals("Passport") || strSelectedAddProof.equals("Driving License")) {
                linear_expiryDate.setVisibility(View.VISIBLE);
                strExpiryDate = sessionManager.GetClientAddressProofExpDate_Comm();
                edtText_kyc_expiryDate.setText(strExpiryDate);
            } else {
                linear_expiryDate.setVisibility(View.GONE);
                strExpiryDate = "";
            }
            strSelectedAddProofCode = sessionManager.GetClientAddressProofID();
            strIdentificationNumber = sessionManager.GetClientIdentificationNumber();
            str_address_one = sessionManager.GetClientAddressLineOne();
            str_address_two = sessionManager.GetClientAddressLineTwo();
            strPinCode = sessionManager.GetClientAddressPinCode();
            strCity = sessionManager.GetClientAddressCity();
            strDistrict = sessionManager.GetClientAddressDistrict();
            strState = sessionManager.GetClientAddressState();
            strStateID = sessionManager.GetClientAddressStateID();
            strCountry = sessionManager.GetClientAddressCountry();

            edtType.setText(strSelectedAddType);
            edtProof.setText(strSelectedAddProof);
            edtIdentity.setText(strIdentificationNumber);
            edtAddress1.setText(str_address_one);
            edtAddress2.setText(str_address_two);
            edtPincode.setText(strPinCode);
            // The label lists city, district, state and country, separated by commas, in the same
            // format that getStateData writes after a lookup.
            textView_cityStateCountry.setText(strCity + ", " + strDistrict + ", " + strState + ", " + strCountry);

            // Making each field non-focusable and disabled stops the user from editing the copied
            // values, which Next saves without any validation.
            edtType.setFocusable(false);
            edtType.setEnabled(false);
            edtProof.setFocusable(false);
            edtProof.setEnabled(false);
            edtIdentity.setFocusable(false);
            edtIdentity.setEnabled(false);
            edtAddress1.setFocusable(false);
            edtAddress1.setEnabled(false);
            edtAddress2.setFocusable(false);
            edtAddress2.setEnabled(false);
            edtPincode.setFocusable(false);
            edtPincode.setEnabled(false);
            // The picker is not created in this branch, so the click listener is removed.
            edtText_kyc_expiryDate.setOnClickListener(null);

        } else {

            // Starts "different" mode with no selection, so every saved value has to come from the
            // user, a popup pick or the pin lookup.
            strSelectedAddType = "";
            strSelectedAddTypeCode = "";
            strSelectedAddProof = "";
            strSelectedAddProofCode = "";
            strIdentificationNumber = "";
            str_address_one = "";
            str_address_two = "";
            strPinCode = "";
            strCity = "";
            strDistrict = "";
            strState = "";
            strStateID = "";
            strCountry = "";

            // Both dropdown lists are loaded only when a network is available. Otherwise the
            // popups open over empty lists.
            if (Constant_Class.isNetworkAvailable(PreSignUpPermanentDetails_Activity.this)) {
                getAddressType();
            } else {
                Toast.makeText(PreSignUpPermanentDetails_Activity.this, "No internet Connection.", Toast.LENGTH_SHORT).show();
            }

            // Tapping the field opens a searchable popup instead of relying on typed text. The
            // code saved later comes from that popup.
            edtType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addressTypeDialog();
                }
            });

            edtProof.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addressProofDialog();
                }
            });

            // Every edit first clears the previous location. A lookup is then started only when
            // the text is exactly six characters long. For example, typing the sixth digit of
            // 123456 starts a call, and deleting one digit clears the city and state again without
            // calling.
            edtPincode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String pinCode = s.toString();
                    clearCityState();
                    if (!s.toString().equals("")) {
                        if (s.toString().length() == 6) {
                            callPinCodeAPI(s.toString());
                        }
                    }

                }
            });

            edtText_kyc_expiryDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select_DOB.show();
                }
            });


            // The picker opens on the day held in newDate, which is the creation time of the
            // activity. Each date the user sets is written into the expiry field in the
            // dd-MMM-yyyy format.
            select_DOB = new DatePickerDialog(PreSignUpPermanentDetails_Activity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    newDate.set(year, month, dayOfMonth);
                    edtText_kyc_expiryDate.setText(dateFormatter_show.format(newDate.getTime()));
                }
            }, newDate.get(Calendar.YEAR), newDate.get(Calendar.MONTH), newDate.get(Calendar.DAY_OF_MONTH));

            // Earlier days cannot be chosen. The one-second margin keeps the minimum just under
            // the current time, so today's date still counts as selectable.
            select_DOB.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);


        }


        imgView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The flag is read again at click time. If it is neither "same" nor "different", pressing
        // Next does nothing.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sessionManager.GetClientSameAddressFlag().equals("same")) {

                    // In "same" mode, the values loaded in onCreate are copied to the permanent
                    // keys unchanged, and the flow moves straight on to the bank details screen.
                    sessionManager.PutClientAddressProofTypePer(strSelectedAddType);
                    sessionManager.PutClientAddressProofTypeIDPer(strSelectedAddTypeCode);
                    sessionManager.PutClientAddressProofPer(strSelectedAddProof);
                    sessionManager.PutClientAddressProofIDPer(strSelectedAddProofCode);
                    sessionManager.PutClientAddressProofExpiryDate_Per(strExpiryDate);
                    sessionManager.PutClientIdentificationNumberPer(strIdentificationNumber);
                    sessionManager.PutClientAddressLineOnePer(str_address_one);
                    sessionManager.PutClientAddressLineTwoPer(str_address_two);
                    sessionManager.PutClientAddressPinCodePer(strPinCode);
                    sessionManager.PutClientAddressCityPer(strCity);
                    sessionManager.PutClientAddressDistrictPer(strDistrict);
                    sessionManager.PutClientAddressStatePer(strState);
                    sessionManager.PutClientAddressStateIDPer(strStateID);
                    sessionManager.PutClientAddressCountryPer(strCountry);

                    Intent intent = new Intent(PreSignUpPermanentDetails_Activity.this, PreKYC_BankDetails.class);
                    startActivity(intent);

                } else if (sessionManager.GetClientSameAddressFlag().equals("different")) {

                    // Descriptions, the ID number, the address lines and the pin are taken from
                    // the fields. The type and proof codes keep whatever the popups last set.
                    strSelectedAddType = edtType.getText().toString();
                    strSelectedAddProof = edtProof.getText().toString();
                    strIdentificationNumber = edtIdentity.getText().toString();
                    str_address_one = edtAddress1.getText().toString();
                    str_address_two = edtAddress2.getText().toString();
                    strPinCode = edtPincode.getText().toString();

                    // The checks run in a fixed order: type, proof, the expiry date when required,
                    // ID number, first address line, pin present, pin length and then lookup
                    // success. The first failure shows its own message and stops. The second
                    // address line is optional.
                    if (!strSelectedAddType.equals("") && strSelectedAddType.length() != 0) {
                        if (!strSelectedAddProof.equals("") && strSelectedAddProof.length() != 0) {
                            // This branch is used when the chosen proof is a Passport or a Driving
                            // License. A date must have been picked before anything else is
                            // checked.
                            if (showExpiryDate) {
                                strExpiryDate = edtText_kyc_expiryDate.getText().toString();
                                if (!strExpiryDate.equals("") && strExpiryDate.length() != 0) {
                                    if (!strIdentificationNumber.equals("") && strIdentificationNumber.length() != 0) {
                                        if (!str_address_one.equals("") && str_address_one.length() != 0) {
                                            if (!strPinCode.equals("") && strPinCode.length() != 0) {
                                                // A pin of exactly six characters can still be
                                                // unresolved, so the state check below is what
                                                // proves the lookup succeeded.
                                                if (strPinCode.length() == 6) {
                                                    // The watcher clears the state on every pin edit,
                                                    // and only a successful lookup for the current text
                                                    // fills it in. An empty state here therefore means
                                                    // no lookup result exists for the pin now in the
                                                    // field.
                                                    if (strState.equals("")) {
                                                        Toast.makeText(PreSignUpPermanentDetails_Activity.this, "Enter Valid Pin Code.", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }

                                                    sessionManager.PutClientAddressProofTypePer(strSelectedAddType);
                                                    sessionManager.PutClientAddressProofTypeIDPer(strSelectedAddTypeCode);
                                                    sessionManager.PutClientAddressProofPer(strSelectedAddProof);
                                                    sessionManager.PutClientAddressProofIDPer(strSelectedAddProofCode);
                                                    sessionManager.PutClientIdentificationNumberPer(strIdentificationNumber);
                                                    sessionManager.PutClientAddressProofExpiryDate_Per(strExpiryDate);
                                                    sessionManager.PutClientAddressLineOnePer(str_address_one);
                                                    sessionManager.PutClientAddressLineTwoPer(str_address_two);
                                                    sessionManager.PutClientAddressPinCodePer(strPinCode);
                                                    sessionManager.PutClientAddressCityPer(strCity);
                                                    sessionManager.PutClientAddressDistrictPer(strDistrict);
                                                    sessionManager.PutClientAddressStatePer(strState);
                                                    sessionManager.PutClientAddressStateIDPer(strStateID);
                                                    sessionManager.PutClientAddressCountryPer(strCountry);

                                                    Intent intent = new Intent(PreSignUpPermanentDetails_Activity.this, PreKYC_BankDetails.class);
                                                    startActivity(intent);
                                                } else {
                                                    Toast.makeText(PreSignUpPermanentDetails_Activity.this, "Pin Code should be of 6 digits.", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(PreSignUpPermanentDetails_Activity.this, "Enter Pin Code.", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(PreSignUpPermanentDetails_Activity.this, "Enter Address.", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(PreSignUpPermanentDetails_Activity.this, "Enter Identification Number.", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(PreSignUpPermanentDetails_Activity.this, "Select Expiry Date", Toast.LENGTH_SHORT).show();
                                }
                            } else {

                                // The proof does not need an expiry date, so an empty value is
                                // saved even if a date was picked for an earlier proof.
                                strExpiryDate = "";

                                if (!strIdentificationNumber.equals("") && strIdentificationNumber.length() != 0) {
                                    if (!str_address_one.equals("") && str_address_one.length() != 0) {
                                        if (!strPinCode.equals("") && strPinCode.length() != 0) {
                                            if (strPinCode.length() == 6) {
                                                // This is the same guard as in the expiry branch: a
                                                // six-digit pin is accepted only once the lookup for
                                                // it has set a state.
                                                if (strState.equals("")) {
                                                    Toast.makeText(PreSignUpPermanentDetails_Activity.this, "Enter Valid Pin Code.", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }

                                                sessionManager.PutClientAddressProofTypePer(strSelectedAddType);
                                                sessionManager.PutClientAddressProofTypeIDPer(strSelectedAddTypeCode);
                                                sessionManager.PutClientAddressProofPer(strSelectedAddProof);
                                                sessionManager.PutClientAddressProofIDPer(strSelectedAddProofCode);
                                                sessionManager.PutClientAddressProofExpiryDate_Per(strExpiryDate);
                                                sessionManager.PutClientIdentificationNumberPer(strIdentificationNumber);
                                                sessionManager.PutClientAddressLineOnePer(str_address_one);
                                                sessionManager.PutClientAddressLineTwoPer(str_address_two);
                                                sessionManager.PutClientAddressPinCodePer(strPinCode);
                                                sessionManager.PutClientAddressCityPer(strCity);
                                                sessionManager.PutClientAddressDistrictPer(strDistrict);
                                                sessionManager.PutClientAddressStatePer(strState);
                                                sessionManager.PutClientAddressStateIDPer(strStateID);
                                                sessionManager.PutClientAddressCountryPer(strCountry);

                                                Intent intent = new Intent(PreSignUpPermanentDetails_Activity.this, PreKYC_BankDetails.class);
                                                startActivity(intent);
                                            } else {
                                                Toast.makeText(PreSignUpPermanentDetails_Activity.this, "Pin Code should be of 6 digits.", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(PreSignUpPermanentDetails_Activity.this, "Enter Pin Code.", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(PreSignUpPermanentDetails_Activity.this, "Enter Address.", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(PreSignUpPermanentDetails_Activity.this, "Enter Identification Number.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(PreSignUpPermanentDetails_Activity.this, "Select Address Proof.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(PreSignUpPermanentDetails_Activity.this, "Select Address Proof Type.", Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });

    }

    /**
     * Loads the address proof type list and then, only if that succeeds, asks for the address
     * proof list. A failure here leaves both popups empty.
     */
    private void getAddressType() {

        pDialog = new Dialog(PreSignUpPermanentDetails_Activity.this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        // The master-data service picks its list by ASFLAG. No arguments are needed for this list,
        // so they are all sent empty.
        KYC_MasterRequestPojo kycMasterRequestPojo = new KYC_MasterRequestPojo();
        kycMasterRequestPojo.setASUSERNAME("API_USERNAME");
        kycMasterRequestPojo.setASPASSWORD("API_PASSWORD");
        kycMasterRequestPojo.setASPASSKEY("");
        kycMasterRequestPojo.setASFLAG("GETVKYCAPPCOMMADDRTYPE");
        kycMasterRequestPojo.setASARGUMENT1("");
        kycMasterRequestPojo.setASARGUMENT2("");
        kycMasterRequestPojo.setASARGUMENT3("");
        kycMasterRequestPojo.setASARGUMENT4("");
        kycMasterRequestPojo.setASARGUMENT5("");
        kycMasterRequestPojo.setASARGUMENT6("");
        kycMasterRequestPojo.setASARGUMENT7("");
        kycMasterRequestPojo.setASARGUMENT8("");
        kycMasterRequestPojo.setASARGUMENT9("");
        kycMasterRequestPojo.setASARGUMENT10("");
        kycMasterRequestPojo.setASARGUMENT11("");
        kycMasterRequestPojo.setASARGUMENT12("");
        kycMasterRequestPojo.setASARGUMENT13("");
        kycMasterRequestPojo.setASARGUMENT14("");
        kycMasterRequestPojo.setASARGUMENT15("");
        kycMasterRequestPojo.setASARGUMENT16("");
        kycMasterRequestPojo.setASUSERFROM("M");
        kycMasterRequestPojo.setASMINFO("2d063eb543663c57$#$26$#$8.0.0$#$O$#$");

        retrofitInterface = Constant_Class_KYC.getRetrofitInterface_Header_Common();

        Call<VideoArrayOfResponse_Pojo> call1 = retrofitInterface.getDropdownMaster(kycMasterRequestPojo);
        call1.enqueue(new retrofit2.Callback<VideoArrayOfResponse_Pojo>() {
            @Override
            public void onResponse(Call<VideoArrayOfResponse_Pojo> call, Response<VideoArrayOfResponse_Pojo> response) {
                pDialog.dismiss();

                // Exceptions are caught broadly, so a null body, a missing flag or an empty
                // response array is told as a failure and the list stays empty. The progress
                // dialog has already been dismissed before this point.
                try {
                    if (response.body().getFlag().equals("0")) {
                        // Only the first element of the response array is read. Its output string
                        // is a JSON document that getSpinnerData parses.
                        str_Outputstring = response.body().getArrayOfResponse().get(0).getOutputstring();
                        Log.e("Output String ",str_Outputstring);

                        getSpinnerData(str_Outputstring);
                        // Chaining the second request from inside this callback keeps the two
                        // calls in order. The proof list is requested only after the type list has
                        // been stored.
                        getAddressProof();

                    } else {
                        Toast.makeText(PreSignUpPermanentDetails_Activity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(PreSignUpPermanentDetails_Activity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<VideoArrayOfResponse_Pojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                Toast.makeText(PreSignUpPermanentDetails_Activity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Parses output shaped like an object with a "Table" array of rows, each holding CODE and
     * CODE_DESCRIPTION. The rows are added to listDropDownPojo, then split into the description
     * and code lists used by the type popup.
     */
    private void getSpinnerData(String str_Outputstring) {
        try {
            JSONObject jsonObject = new JSONObject(str_Outputstring);
            JSONArray jsonArray = jsonObject.getJSONArray("Table");
            for (int i=0; i< jsonArray.length(); i++){
                JSONObject obj = jsonArray.getJSONObject(i);
                strCode = obj.getString("CODE");
                strAdd = obj.getString("CODE_DESCRIPTION");
                Log.e("TAG",strCode+" : "+strAdd);
                DropDownPojo dropDownPojo = new DropDownPojo();
                dropDownPojo.setCODE(strCode);
                dropDownPojo.setCODE_DESCRIPTION(strAdd);
                listDropDownPojo.add(dropDownPojo);
            }
        } catch (JSONException e) {
            // If a row is malformed, the rows parsed before it have already been added, so they
            // still reach the popup lists below.
            e.printStackTrace();
        }

        // Appends, in row order, to the description list and the code list, so index i refers to
        // the same row in both.
        for (int i = 0; i < listDropDownPojo.size(); i++) {
            Log.e("LISTTAG: ", listDropDownPojo.get(i).getCODE() + " : " +
                    listDropDownPojo.get(i).getCODE_DESCRIPTION());
            listAddType.add(listDropDownPojo.get(i).getCODE_DESCRIPTION());
            listAddCode.add(listDropDownPojo.get(i).getCODE());
        }
    }


    /**
     * Mirrors getAddressType with the proof flag. A successful response is parsed by
     * getSpinnerData2 into the lists used by the proof popup.
     */
    private void getAddressProof() {

        pDialog = new Dialog(PreSignUpPermanentDetails_Activity.this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        KYC_MasterRequestPojo kycMasterRequestPojo = new KYC_MasterRequestPojo();
        kycMasterRequestPojo.setASUSERNAME("API_USERNAME");
        kycMasterRequestPojo.setASPASSWORD("API_PASSWORD");
        kycMasterRequestPojo.setASPASSKEY("");
        // The only difference from the type request is this flag, which selects the address proof
        // list.
        kycMasterRequestPojo.setASFLAG("GETVKYCAPPCOMMADDRPROOF");
        kycMasterRequestPojo.setASARGUMENT1("");
        kycMasterRequestPojo.setASARGUMENT2("");
        kycMasterRequestPojo.setASARGUMENT3("");
        kycMasterRequestPojo.setASARGUMENT4("");
        kycMasterRequestPojo.setASARGUMENT5("");
        kycMasterRequestPojo.setASARGUMENT6("");
        kycMasterRequestPojo.setASARGUMENT7("");
        kycMasterRequestPojo.setASARGUMENT8("");
        kycMasterRequestPojo.setASARGUMENT9("");
        kycMasterRequestPojo.setASARGUMENT10("");
        kycMasterRequestPojo.setASARGUMENT11("");
        kycMasterRequestPojo.setASARGUMENT12("");
        kycMasterRequestPojo.setASARGUMENT13("");
        kycMasterRequestPojo.setASARGUMENT14("");
        kycMasterRequestPojo.setASARGUMENT15("");
        kycMasterRequestPojo.setASARGUMENT16("");
        kycMasterRequestPojo.setASUSERFROM("M");
        kycMasterRequestPojo.setASMINFO("2d063eb543663c57$#$26$#$8.0.0$#$O$#$");

        retrofitInterface = Constant_Class_KYC.getRetrofitInterface_Header_Common();

        Call<VideoArrayOfResponse_Pojo> call1 = retrofitInterface.getDropdownMaster(kycMasterRequestPojo);
        call1.enqueue(new retrofit2.Callback<VideoArrayOfResponse_Pojo>() {
            @Override
            public void onResponse(Call<VideoArrayOfResponse_Pojo> call, Response<VideoArrayOfResponse_Pojo> response) {
                pDialog.dismiss();

                try {
                    if (response.body().getFlag().equals("0")) {
                        str_Outputstring = response.body().getArrayOfResponse().get(0).getOutputstring();
                        Log.e("Output String ",str_Outputstring);

                        // Nothing is chained after this call. The proof popup reads the lists
                        // whenever it is next opened.
                        getSpinnerData2(str_Outputstring);

                    } else {
                        Toast.makeText(PreSignUpPermanentDetails_Activity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(PreSignUpPermanentDetails_Activity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<VideoArrayOfResponse_Pojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                Toast.makeText(PreSignUpPermanentDetails_Activity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Parses the same "Table" of CODE and CODE_DESCRIPTION rows as getSpinnerData, but fills the
     * proof lists instead of the type lists.
     */
    private void getSpinnerData2(String str_Outputstring) {
        try {
            JSONObject jsonObject = new JSONObject(str_Outputstring);
            JSONArray jsonArray = jsonObject.getJSONArray("Table");
            for (int i=0; i<  jsonArray.length(); i++){
                JSONObject obj = jsonArray.getJSONObject(i);
                 strCode = obj.getString("CODE");
                 strAdd = obj.getString("CODE_DESCRIPTION");
                Log.e("TAG",strCode+" : "+strAdd);
                DropDownPojo dropDownPojo = new DropDownPojo();
                dropDownPojo.setCODE(strCode);
                dropDownPojo.setCODE_DESCRIPTION(strAdd);
                listDropDownPojoAP.add(dropDownPojo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Keeps listAddProof and listAddressProofCode aligned by index, so addressProofDialog can
        // map a description back to its code.
        for (int i = 0; i < listDropDownPojoAP.size(); i++) {
            Log.e("LISTTAG: ", listDropDownPojoAP.get(i).getCODE() + " : " +
                    listDropDownPojoAP.get(i).getCODE_DESCRIPTION());
            listAddProof.add(listDropDownPojoAP.get(i).getCODE_DESCRIPTION());
            listAddressProofCode.add(listDropDownPojoAP.get(i).getCODE());
        }

    }


    /**
     * Looks up the location for a six-digit pin. The pin travels as the first argument of the same
     * master-data endpoint, with a city-and-state flag.
     */
    private void callPinCodeAPI(final String pinCode) {

        pDialog = new Dialog(PreSignUpPermanentDetails_Activity.this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        KYC_MasterRequestPojo kycMasterRequestPojo = new KYC_MasterRequestPojo();
        kycMasterRequestPojo.setASUSERNAME("API_USERNAME");
        kycMasterRequestPojo.setASPASSWORD("API_PASSWORD");
        kycMasterRequestPojo.setASPASSKEY("");
        kycMasterRequestPojo.setASFLAG("GETVKYCCITYSTATE");
        kycMasterRequestPojo.setASARGUMENT1(pinCode);
        kycMasterRequestPojo.setASARGUMENT2("");
        kycMasterRequestPojo.setASARGUMENT3("");
        kycMasterRequestPojo.setASARGUMENT4("");
        kycMasterRequestPojo.setASARGUMENT5("");
        kycMasterRequestPojo.setASARGUMENT6("");
        kycMasterRequestPojo.setASARGUMENT7("");
        kycMasterRequestPojo.setASARGUMENT8("");
        kycMasterRequestPojo.setASARGUMENT9("");
        kycMasterRequestPojo.setASARGUMENT10("");
        kycMasterRequestPojo.setASARGUMENT11("");
        kycMasterRequestPojo.setASARGUMENT12("");
        kycMasterRequestPojo.setASARGUMENT13("");
        kycMasterRequestPojo.setASARGUMENT14("");
        kycMasterRequestPojo.setASARGUMENT15("");
        kycMasterRequestPojo.setASARGUMENT16("");
        kycMasterRequestPojo.setASUSERFROM("M");
        kycMasterRequestPojo.setASMINFO("2d063eb543663c57$#$26$#$8.0.0$#$O$#$");

        retrofitInterface = Constant_Class_KYC.getRetrofitInterface_Header_Common();
        Call<VideoArrayOfResponse_Pojo> call1 = retrofitInterface.getDropdownMaster(kycMasterRequestPojo);
        call1.enqueue(new retrofit2.Callback<VideoArrayOfResponse_Pojo>() {
            @Override
            public void onResponse(Call<VideoArrayOfResponse_Pojo> call, Response<VideoArrayOfResponse_Pojo> response) {
                pDialog.dismiss();

                try {
                    if (response.body().getFlag().equals("0")) {
                        str_Outputstring = response.body().getArrayOfResponse().get(0).getOutputstring();
                        Log.e("Output String ",str_Outputstring);
                        // A reply is applied only if the field still holds the pin it was asked
                        // for. For example, if 123456 is sent and the user changes the field to
                        // 123457 before the reply arrives, that reply is ignored and the location
                        // stays cleared.
                        if (pinCode.equals(edtPincode.getText().toString())) {
                            getStateData(str_Outputstring);
                        }

                    } else {
                        Toast.makeText(PreSignUpPermanentDetails_Activity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(PreSignUpPermanentDetails_Activity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<VideoArrayOfResponse_Pojo> call, Throwable t) {
                pDialog.dismiss();
                t.printStackTrace();
                Toast.makeText(PreSignUpPermanentDetails_Activity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * If the "Table" array has rows, the location fields and the label take the values of the last
     * row. If it has none, the fields and label are cleared and the user is asked for a valid pin.
     * On a parse error, the location fields are left empty.
     */
    private void getStateData(String str_Outputstring) {

        try {
            JSONObject jsonObject = new JSONObject(str_Outputstring);
            JSONArray jsonArray = jsonObject.getJSONArray("Table");
            // Each row overwrites all five location values and the label, so the fields and the
            // label end up holding whichever row came last.
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    strCity = obj.getString("CITY");
                    strDistrict = obj.getString("DISTRICTNAME");
                    strState = obj.getString("STATE");
                    strStateID = obj.getString("STATEID");
                    strCountry = obj.getString("COUNTRY");

                    Log.e("City:-", strCity);
                    Log.e("District:-", strDistrict);
                    Log.e("State:-", strState);
                    Log.e("State ID:-", strStateID);
                    Log.e("Country:-", strCountry);

                    textView_cityStateCountry.setText(strCity + ", " + strDistrict + ", " + strState + ", " + strCountry);
                }
            } else {
                clearCityState();
                Toast.makeText(PreSignUpPermanentDetails_Activity.this, "Enter Valid Pin Code.", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /** Forgets the city, district, state and country found for an earlier pin code. */
    private void clearCityState() {
        strCity = "";
        strDistrict = "";
        strState = "";
        strStateID = "";
        strCountry = "";
        textView_cityStateCountry.setText("");
    }

    /**
     * Opens a full-screen popup listing the address proofs, with a search box that filters the
     * list. Picking an entry stores its description and code and decides whether an expiry date is
     * needed.
     */
    private void addressProofDialog(){
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.state_popup,null);

        EditText edit_search_equity = (EditText) view.findViewById(R.id.edit_search);
        LinearLayout linear_dismiss = (LinearLayout) view.findViewById(R.id.linear_dismiss);
        final ListView list_popup = (ListView) view.findViewById(R.id.list_popup);

        // The adapter is built directly over listAddProof, so it shows whatever the proof request
        // has loaded at the moment the popup opens.
        final ArrayAdapter arrayAdapter = new ArrayAdapter(PreSignUpPermanentDetails_Activity.this, android.R.layout.simple_list_item_1,listAddProof);
        list_popup.setAdapter(arrayAdapter);

        // The focusable flag lets the popup take keyboard input, so its search box can be typed
        // into.
        pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);


        pw.showAtLocation(linear_view, Gravity.CENTER, 0, 0);

        edit_search_equity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ArrayAdapter's filter keeps the entries whose text, or a word within it, starts
                // with the typed text, ignoring case.
                arrayAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        linear_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });

        list_popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {


                // The selection is applied and the popup closed after a 250 ms delay instead of
                // inside the click itself.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                         // The position is relative to the filtered list, so the item is read from
                         // the list view itself. Its index in the full list then gives the code.
                         // For example, if a search leaves Passport at position 0 while it is the
                         // third entry of the full list, the code is taken from index 2.
                         strSelectedAddProof = list_popup.getItemAtPosition(position).toString();

                        int index = listAddProof.indexOf(strSelectedAddProof);
                        // If two rows have the same description, indexOf returns the first one, so
                        // that row's code is used.
                        strSelectedAddProofCode = listAddressProofCode.get(index);

                        Log.e("AddressProof ID", strSelectedAddProofCode);

                        edtProof.setText(strSelectedAddProof);
                        // This flag is what Next checks later. Choosing another proof hides the
                        // row again, and Next then saves an empty expiry date.
                        if (strSelectedAddProof.equals("Passport") || strSelectedAddProof.equals("Driving License")) {
                            linear_expiryDate.setVisibility(View.VISIBLE);
                            showExpiryDate = true;
                        } else {
                            showExpiryDate = false;
                            linear_expiryDate.setVisibility(View.GONE);
                        }


                        pw.dismiss();
                    }
                }, 250);
            }
        });

    }



    /**
     * Works like addressProofDialog over the type lists. A pick sets only the type description and
     * code and does not affect the expiry row.
     */
    private void addressTypeDialog(){
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.state_popup,null);

        EditText edit_search_equity = (EditText) view.findViewById(R.id.edit_search);
        LinearLayout linear_dismiss = (LinearLayout) view.findViewById(R.id.linear_dismiss);
        final ListView list_popup = (ListView) view.findViewById(R.id.list_popup);

        final ArrayAdapter arrayAdapter = new ArrayAdapter(PreSignUpPermanentDetails_Activity.this, android.R.layout.simple_list_item_1,listAddType);
        list_popup.setAdapter(arrayAdapter);

        pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);


        pw.showAtLocation(linear_view, Gravity.CENTER, 0, 0);

        edit_search_equity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                arrayAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        linear_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });

        list_popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {


                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                         strSelectedAddType = list_popup.getItemAtPosition(position).toString();

                        // The filtered position is mapped back through the full description list.
                        // This keeps strSelectedAddTypeCode in step with listAddCode.
                        int index = listAddType.indexOf(strSelectedAddType);
                        strSelectedAddTypeCode = listAddCode.get(index);

                        Log.e("AddressType ID", strSelectedAddTypeCode);

                        edtType.setText(strSelectedAddType);

                        pw.dismiss();
                    }
                }, 250);
            }
        });

    }

    /**
     * Only defers to the default back handling. The back icon in the layout reaches this method
     * too.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
