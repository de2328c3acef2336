/*
 * Shows a distributor's client basic details by chaining three asynchronous Retrofit requests and
 * filling form views from the results. getStateData loads state master data and then calls
 * getRelationShipData, which loads nominee relationship master data and then calls getClientData,
 * which fetches the client profile for the ID kept in SessionManager. The state and relationship
 * lists built by the first two steps are shared fields that the last step reads to turn stored
 * codes into display names, so the calls must run in that order. Each step shows its own progress
 * dialog. Errors or lack of network end the chain with an alert dialog.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.Master_ArrayOfResponse;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.NomineeEntity;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.OnBoarding_RetrofitInterface;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.OnBoarding_constant_Class;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.StateEntity;
import com.drameren.kvcfin.kvcfinancial.ClientProfile.PojoClass.GetClientData_ArrayOfResponse;
import com.drameren.kvcfin.kvcfinancial.ClientProfile.PojoClass.GetClientData_Response;
import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.RetrofitInterface;
import com.drameren.kvcfin.kvcfinancial.SessionManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment whose form views are filled from server data after its view is created; the request
 * chain starts from onCreateView and runs once per view creation.
 */
public class Dist_ClientBasicDetails extends Fragment{

    public Dist_ClientBasicDetails() {
        // Required empty public constructor
    }
    /**
     * Views bound in onCreateView; getClientData writes into them later from its network callback.
     */
    LinearLayout linear_male, linear_female, linear_nominee, linear_nominee_pan,linear_view,linear_nominee_guardian;
    EditText edtText_address, edtText_addresstwo, edtText_addressthree, edtText_pinCode, edtText_city, edtText_signup_DOB, edtText_aadharNumber;
    EditText edtText_state,edtText_signup_nominee_DOB,edtText_relationShip,edtText_nominee_guardian,edtText_nominee_name, edtText_nominee_pan;
    /**
     * Profile values copied from the first record returned in getClientData. They start as empty
     * strings so the equals checks work before any response, but a value read from the response
     * can still be null.
     */
    String str_Password="",str_FullName="",str_MobileNo="",str_EmailID="",str_PanNo="";
    /**
     * str_state_code and str_nominee_id hold codes from the profile, which are matched against the
     * lookup lists to find the names put on screen.
     */
    String str_state="",str_state_code="",str_nominee_type="", str_nominee_id="", str_dob="", str_aadhar="",str_check_status="1";
    String str_address="",str_address2="",str_address3="",str_pincode="",str_city="";
    String str_nominee_name="", str_nominee_dob="", str_nominee_pan="", str_guardian_name="";
    String str_MandateAmount="",str_AccountType="",str_AccountNo="",str_MICRCode="", str_IFSCCODE="",str_TaxResident="";
    String str_PoliticallyExp="",str_IdentificationType="",str_Occupation="",str_GrossAnnualIncome="",str_BankName="";
    String str_base64Image="",str_base64ImageCheque="",str_DocName="",str_Bank_Branch="",str_Bank_Address="",str_Bank_PINCODE="";
    String str_Bank_City="",str_Bank_State="",str_Bank_Country="",str_ClientBankDetailId="",str_ClientOtherInfoId="",str_FATKADetailsId="";
    /**
     * str_nom_dob_flag records whether the loaded nominee was under 18 ("less_than") or not
     * ("greater_than") when the form was filled.
     */
    String str_AddressInfoId="",str_gender="",str_nom_dob_flag="",str_uccCode_flag="";
    /**
     * Parallel lists: index i of state_Name and state_id describe the same state, and likewise for
     * nominee_type and nominee_id; each is rebuilt on every master-data response.
     */
    ArrayList<String> state_Name, state_id, nominee_type, nominee_id;
    /**
     * Raw entity lists kept after loading so getClientData can search them by code; each stays
     * null until its request succeeds.
     */
    List<StateEntity> state_array_of_response;
    List<NomineeEntity> nominee_array_of_response;
    TextView textView_male, textView_female,txt_chckbox;
    AppCompatCheckBox checkBox_showNominee;
    SessionManager sessionManager;
    OnBoarding_RetrofitInterface onBoarding_retrofitInterface;
    RetrofitInterface retrofitInterface;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created before the chain starts because getClientData reads the client ID from it.
        sessionManager = new SessionManager(getContext());
        View view = inflater.inflate(R.layout.dist_clientbasic_details, container, false);
        checkBox_showNominee = (AppCompatCheckBox) view.findViewById(R.id.checkBox_showNominee);

        edtText_signup_DOB = (EditText) view.findViewById(R.id.edtText_signup_DOB);
        edtText_state = (EditText) view.findViewById(R.id.edtText_state);
        edtText_signup_nominee_DOB = (EditText) view.findViewById(R.id.edtText_signup_nominee_DOB);
        edtText_relationShip = (EditText) view.findViewById(R.id.edtText_relationShip);
        edtText_aadharNumber = (EditText) view.findViewById(R.id.edtText_aadharNumber);
        edtText_address = (EditText) view.findViewById(R.id.edtText_address);
        edtText_addresstwo = (EditText) view.findViewById(R.id.edtText_addresstwo);
        edtText_addressthree = (EditText) view.findViewById(R.id.edtText_addressthree);
        edtText_pinCode = (EditText) view.findViewById(R.id.edtText_pinCode);
        edtText_city = (EditText) view.findViewById(R.id.edtText_city);
        edtText_nominee_name = (EditText) view.findViewById(R.id.edtText_nominee_name);
        edtText_nominee_pan = (EditText) view.findViewById(R.id.edtText_nominee_pan);
        edtText_nominee_guardian = (EditText) view.findViewById(R.id.edtText_nominee_guardian);
        linear_male = (LinearLayout) view.findViewById(R.id.linear_male);
        linear_female = (LinearLayout) view.findViewById(R.id.linear_female);
        linear_nominee = (LinearLayout) view.findViewById(R.id.linear_nominee);
        linear_nominee_pan = (LinearLayout) view.findViewById(R.id.linear_nominee_pan);
        linear_nominee_guardian = (LinearLayout) view.findViewById(R.id.linear_nominee_guardian);
        textView_male = (TextView) view.findViewById(R.id.textView_male);
        textView_female = (TextView) view.findViewById(R.id.textView_female);
        txt_chckbox = (TextView) view.findViewById(R.id.txt_chckbox);
        // Not clickable, so its checked state only reports whether the loaded profile has a
        // complete nominee.
        checkBox_showNominee.setClickable(false);


        // Starts the request chain only after every view is bound, since the final callback writes
        // into these views.
        getStateData();
        return view;
    }
    private void getStateData() {
        // Non-cancelable, transparent progress dialog; it is dismissed on every path below:
        // success, failure, or no request at all for lack of network.
        final Dialog pDialog = new Dialog(getContext());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        // The offline check comes before any request; when offline, the chain stops here and only
        // the connection dialog is shown.
        if (Constant_Class.isNetworkAvailable(getContext())) {
            onBoarding_retrofitInterface = OnBoarding_constant_Class.getRetrofitInterface_createClient();
            Call<Master_ArrayOfResponse> verifyCall = onBoarding_retrofitInterface.getMaster_Data();
            // enqueue returns at once; Retrofit on Android runs these callbacks on the main
            // thread, so they can touch views directly.
            verifyCall.enqueue(new Callback<Master_ArrayOfResponse>() {
                @Override
                public void onResponse(Call<Master_ArrayOfResponse> call, Response<Master_ArrayOfResponse> response) {
                    // Dismissed before parsing so the dialog also goes away when parsing throws.
                    pDialog.dismiss();
                    // Lists are recreated on each response, so a repeated load does not append
                    // duplicates to earlier entries.
                    state_array_of_response = new ArrayList<>();
                    state_Name = new ArrayList<>();
                    state_id = new ArrayList<>();

                    state_array_of_response.clear();
                    state_Name.clear();
                    state_id.clear();

                    try {
                        // A flag of "0" is taken as success. A null body throws here, and the
                        // catch below turns that into the generic alert.
                        if(response.body().getVerificationFlag().equals("0")){
                            state_array_of_response = response.body().getStateEntities();

                            // Fills name and code in the same position for each entity, so a code
                            // found at index i has its name at index i.
                            for (int i = 0; i < state_array_of_response.size(); i++) {

                                state_Name.add(state_array_of_response.get(i).getStateName());
                                state_id.add(state_array_of_response.get(i).getStateCode());
                            }

                            // Called only after the states are stored, which is what guarantees
                            // the state list is ready when the profile arrives.
                            getRelationShipData();

                        }else {
                            ClientAlertDialog("Something went wrong.");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ClientAlertDialog("Something went wrong.");
                    }
                }
                @Override
                public void onFailure(Call<Master_ArrayOfResponse> call, Throwable t) {
                    // On transport failure the dialog is dismissed and the error logged, with no
                    // alert; the chain stops and the form stays empty.
                    t.printStackTrace();
                    pDialog.dismiss();
                }
            });
        } else {
            pDialog.dismiss();
            connectionFailDialog();
        }
    }

    /**
     * Requests the same master-data endpoint as getStateData, but reads the nominee relationship
     * entities from it instead of the states.
     */
    private void getRelationShipData() {
        final Dialog pDialog = new Dialog(getContext());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        if (Constant_Class.isNetworkAvailable(getContext())) {
            onBoarding_retrofitInterface = OnBoarding_constant_Class.getRetrofitInterface_createClient();
            Call<Master_ArrayOfResponse> verifyCall = onBoarding_retrofitInterface.getMaster_Data();
            verifyCall.enqueue(new Callback<Master_ArrayOfResponse>() {
                @Override
                public void onResponse(Call<Master_ArrayOfResponse> call, Response<Master_ArrayOfResponse> response) {
                    pDialog.dismiss();
                    nominee_array_of_response = new ArrayList<>();
                    nominee_type = new ArrayList<>();
                    nominee_id = new ArrayList<>();

                    nominee_array_of_response.clear();
                    nominee_type.clear();
                    nominee_id.clear();

                    try {
                        if(response.body().getVerificationFlag().equals("0")){

                            nominee_array_of_response = response.body().getNomineeEntities();

                            // Builds relationship names and IDs in matching positions so a stored
                            // relationship ID can be mapped to a name.
                            for (int k = 0; k < nominee_array_of_response.size(); k++) {

                                nominee_type.add(nominee_array_of_response.get(k).getRelationship());
                                nominee_id.add(nominee_array_of_response.get(k).getRelationshipId());
                            }

                            // The profile is fetched only once both lookup lists are filled.
                            getClientData();

                        }else {
                            ClientAlertDialog("Something went wrong.");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ClientAlertDialog("Something went wrong.");
                    }
                }
                @Override
                public void onFailure(Call<Master_ArrayOfResponse> call, Throwable t) {
                    t.printStackTrace();
                    pDialog.dismiss();
                }
            });
        } else {
            pDialog.dismiss();
            connectionFailDialog();
        }
    }

    private void getClientData() {
        final Dialog pDialog = new Dialog(getContext());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        if (Constant_Class.isNetworkAvailable(getContext())) {
            // Uses the client basic-info ID saved in SessionManager as the key for the profile
            // request.
            Call<GetClientData_Response> call = Constant_Class.getRetrofitInterface_Header_Common().getClientProfileDetails(sessionManager.GetDistClientBasicInfoID());
            call.enqueue(new Callback<GetClientData_Response>() {
                @Override
                public void onResponse(Call<GetClientData_Response> call, Response<GetClientData_Response> response) {
                    pDialog.dismiss();
                    // Every statement below runs inside this try. An exception partway through,
                    // such as equals on a null string or a date shorter than ten characters,
                    // leaves the later views unfilled and shows the generic alert.
                    try {
                        // Only the first record is used; an empty array leaves every view as
                        // inflated and shows no message.
                        if (response.body().getArrayOfResponse().size() > 0) {

                            str_Password = response.body().getArrayOfResponse().get(0).getPassword();
                            str_FullName = response.body().getArrayOfResponse().get(0).getFullName();
                            str_MobileNo = response.body().getArrayOfResponse().get(0).getMobileNo();
                            str_EmailID = response.body().getArrayOfResponse().get(0).getEmailId();
                            str_PanNo = response.body().getArrayOfResponse().get(0).getPANNo();
                            str_gender = response.body().getArrayOfResponse().get(0).getGender();
                            str_dob = response.body().getArrayOfResponse().get(0).getDateOfBrith();
                            str_aadhar = response.body().getArrayOfResponse().get(0).getAadharNo();
                            str_address = response.body().getArrayOfResponse().get(0).getAddress();
                            str_address2 = response.body().getArrayOfResponse().get(0).getAddress2();
                            str_address3 = response.body().getArrayOfResponse().get(0).getAddress3();
                            str_pincode = response.body().getArrayOfResponse().get(0).getPinCode();
                            str_city = response.body().getArrayOfResponse().get(0).getCity();
                            str_state_code = response.body().getArrayOfResponse().get(0).getState();
                            str_nominee_name = response.body().getArrayOfResponse().get(0).getNomineeName();
                            str_nominee_dob = response.body().getArrayOfResponse().get(0).getNomineeDOB();
                            str_nominee_pan = response.body().getArrayOfResponse().get(0).getNomineePanNo();
                            str_guardian_name = response.body().getArrayOfResponse().get(0).getNomineeGardianName();
                            str_nominee_id = response.body().getArrayOfResponse().get(0).getNomineeRelationshipId();
                            Log.e("Nominee ID", str_nominee_id);
                            // Stored as text with String.valueOf, so a numeric amount becomes its
                            // decimal string form.
                            str_MandateAmount = String.valueOf(response.body().getArrayOfResponse().get(0).getMandateAmount());
                            str_AccountType = response.body().getArrayOfResponse().get(0).getAccountType();
                            str_AccountNo = response.body().getArrayOfResponse().get(0).getAccountNo();
                            str_MICRCode = response.body().getArrayOfResponse().get(0).getMICRCode();
                            str_IFSCCODE = response.body().getArrayOfResponse().get(0).getIFSCCODE();
                            str_TaxResident = response.body().getArrayOfResponse().get(0).getTaxResident();
                            str_PoliticallyExp = response.body().getArrayOfResponse().get(0).getPoliticallyExp();
                            str_IdentificationType = response.body().getArrayOfResponse().get(0).getIdentificationType();
                            str_Occupation = response.body().getArrayOfResponse().get(0).getOccupation();
                            str_GrossAnnualIncome = response.body().getArrayOfResponse().get(0).getGrossAnnualIncome();
                            str_BankName = response.body().getArrayOfResponse().get(0).getBankName();
                            str_Bank_Branch = response.body().getArrayOfResponse().get(0).getBankBranch();
                            str_Bank_Address = response.body().getArrayOfResponse().get(0).getBankAddress();
                            str_Bank_PINCODE = response.body().getArrayOfResponse().get(0).getBankPINCODE();
                            str_Bank_City = response.body().getArrayOfResponse().get(0).getBankCity();
                            str_Bank_State = response.body().getArrayOfResponse().get(0).getBankState();
                            str_Bank_Country = response.body().getArrayOfResponse().get(0).getBankCountry();
                            str_base64Image = response.body().getArrayOfResponse().get(0).getBase64Image();

                            // A missing cheque copy is stored as an empty string rather than null.
                            if (response.body().getArrayOfResponse().get(0).getCheckCopybase64Image() != null) {
                                str_base64ImageCheque = response.body().getArrayOfResponse().get(0).getCheckCopybase64Image();
                            } else {
                                str_base64ImageCheque = "";
                            }
                            str_DocName = response.body().getArrayOfResponse().get(0).getDocName();
                            // The four record IDs are converted to text with String.valueOf and
                            // kept in fields.
                            str_ClientBankDetailId = String.valueOf(response.body().getArrayOfResponse().get(0).getClientBankDetailId());
                            str_ClientOtherInfoId = String.valueOf(response.body().getArrayOfResponse().get(0).getClientOtherInfoId());
                            str_FATKADetailsId = String.valueOf(response.body().getArrayOfResponse().get(0).getFATKADetailsId());
                            str_AddressInfoId = String.valueOf(response.body().getArrayOfResponse().get(0).getAddressInfoId());

                            // "M" or "F" highlights that option with the full background and white
                            // text and resets the other option. Any other non-empty value leaves
                            // both options untouched. An empty value falls back to male and
                            // records "M".
                            if (!str_gender.equals("")) {
                                if (str_gender.equals("M")) {
                                    linear_male.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                                    textView_male.setTextColor(getResources().getColor(R.color.white));

                                    linear_female.setBackgroundDrawable(null);
                                    textView_female.setTextColor(getResources().getColor(R.color.Bluelight));

                                } else if (str_gender.equals("F")) {
                                    linear_female.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                                    textView_female.setTextColor(getResources().getColor(R.color.white));

                                    linear_male.setBackgroundDrawable(null);
                                    textView_male.setTextColor(getResources().getColor(R.color.Bluelight));

                                }
                            } else {
                                linear_male.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                                textView_male.setTextColor(getResources().getColor(R.color.white));

                                linear_female.setBackgroundDrawable(null);
                                textView_female.setTextColor(getResources().getColor(R.color.Bluelight));

                                str_gender = "M";
                            }

                            if (!str_dob.equals("")) {
                                // These two fixed values are treated as no birth date, so the
                                // field is left blank instead of showing them.
                                if (str_dob.equals("1900-01-01 12:00:00") || str_dob.equals("01/01/1900")) {
                                    edtText_signup_DOB.setText("");
                                } else {

                                    // yyyy-MM-dd shown as dd/MM/yyyy
                                    str_dob = str_dob.substring(0, 10);
                                    int pos = 0;
                                    // Example: a value starting "YYYY-MM-DD" is cut to those ten
                                    // characters, split on '-' into ["YYYY","MM","DD"], and shown
                                    // as "DD/MM/YYYY". Input without dashes makes arr too short
                                    // and throws into the catch.
                                    String[] arr = str_dob.split("-");
                                    String str_year = arr[pos];
                                    pos++;

                                    String str_month = arr[pos];
                                    pos++;

                                    String str_date = arr[pos];

                                    edtText_signup_DOB.setText(str_date + "/" + str_month + "/" + str_year);
                                }
                            } else {
                                edtText_signup_DOB.setText("");
                            }

                            //address
                            if (!str_address.equals("")) {
                                edtText_address.setText(str_address);
                            } else {
                                edtText_address.setText("");
                            }
                            if (!str_address2.equals("")) {
                                edtText_addresstwo.setText(str_address2);
                            } else {
                                edtText_addresstwo.setText("");
                            }
                            if (!str_address3.equals("")) {
                                edtText_addressthree.setText(str_address3);
                            } else {
                                edtText_addressthree.setText("");
                            }
                            if (!str_pincode.equals("")) {
                                edtText_pinCode.setText(str_pincode);
                            } else {
                                edtText_pinCode.setText("");
                            }
                            if (!str_city.equals("")) {
                                edtText_city.setText(str_city);
                            } else {
                                edtText_city.setText("");
                            }

                            if (!str_state_code.equals("")) {
                                // Linear search of the states loaded by getStateData; the first
                                // matching code sets the name, and with no match the state field
                                // keeps whatever it already had.
                                for(int s = 0; s< state_array_of_response.size(); s++){
                                    if(str_state_code.equals(state_array_of_response.get(s).getStateCode())){
                                        edtText_state.setText(state_array_of_response.get(s).getStateName());
                                        break;
                                    }
                                }
                            } else {
                                edtText_state.setText("");
                            }

                            //nominee

                            if (str_nominee_name.equals("") || str_nominee_dob.equals("") || str_nominee_id.equals("")) {

                                // Reached when any of nominee name, DOB or relationship ID is
                                // empty. Both branches hide the checkbox, its label and the
                                // nominee section, so a partial nominee is not displayed.
                                if (str_uccCode_flag.equals("ucc_code_found")) {

                                    checkBox_showNominee.setVisibility(View.GONE);
                                    linear_nominee.setVisibility(View.GONE);
                                    txt_chckbox.setVisibility(View.GONE);
                                } else {
                                    checkBox_showNominee.setVisibility(View.GONE);
                                    txt_chckbox.setVisibility(View.GONE);
                                    linear_nominee.setVisibility(View.GONE);
                                }

                            } else {
                                // All three nominee values are present, so the section is shown
                                // and the read-only checkbox is ticked.
                                linear_nominee.setVisibility(View.VISIBLE);
                                checkBox_showNominee.setChecked(true);

                                edtText_nominee_name.setText(str_nominee_name);
                                // Same ten-character, dash-split conversion as the client's birth
                                // date; it fails the same way on shorter or slash-formatted input.
                                str_nominee_dob = str_nominee_dob.substring(0, 10);
                                int pos = 0;
                                String[] arr = str_nominee_dob.split("-");
                                String str_year = arr[pos];
                                pos++;

                                String str_month = arr[pos];
                                pos++;

                                String str_date = arr[pos];

                                edtText_signup_nominee_DOB.setText(str_date + "/" + str_month + "/" + str_year);

                                // Age in whole years is the year difference, minus one if this
                                // year's birthday has not come yet. Example: a nominee born in
                                // month 5, viewed in month 3 of the year eighteen years later,
                                // gives 18 - 1 = 17, so the minor branch is taken.
                                int cyear = Calendar.getInstance().get(Calendar.YEAR);


                                int age = cyear - Integer.valueOf(str_year);
                                Calendar today = Calendar.getInstance();
                                // Calendar.MONTH is zero-based, so one is added before comparing
                                // with the stored month.
                                int cmonth = today.get(Calendar.MONTH) + 1;
                                int cday = today.get(Calendar.DAY_OF_MONTH);
                                if (cmonth < Integer.valueOf(str_month) || (cmonth == Integer.valueOf(str_month) && cday < Integer.valueOf(str_date))) {
                                    age--;
                                }

                                // Under 18 shows the guardian field with the stored guardian name
                                // and hides and clears the PAN field; 18 or over does the reverse,
                                // so only one of the two is visible for a nominee.
                                if (age < 18) {

                                    str_nom_dob_flag = "less_than";
                                    // guardian

                                    linear_nominee_guardian.setVisibility(View.VISIBLE);
                                    edtText_nominee_guardian.setText(str_guardian_name);

                                    //pan
                                    linear_nominee_pan.setVisibility(View.GONE);
                                    edtText_nominee_pan.setText("");

                                } else {
                                    str_nom_dob_flag = "greater_than";

                                    linear_nominee_pan.setVisibility(View.VISIBLE);
                                    edtText_nominee_pan.setText(str_nominee_pan);

                                    //guardian
                                    linear_nominee_guardian.setVisibility(View.GONE);
                                    edtText_nominee_guardian.setText("");

                                }

                                // Maps the relationship ID to its name through the list from
                                // getRelationShipData; the first match wins, and no match leaves
                                // the field as it was.
                                if (!str_nominee_id.equals("")) {

                                    for (int i = 0; i < nominee_array_of_response.size(); i++) {
                                        if(str_nominee_id.equals(nominee_array_of_response.get(i).getRelationshipId())) {
                                            edtText_relationShip.setText(nominee_array_of_response.get(i).getRelationship());
                                            break;
                                        }
                                    }

                                } else {

                                    str_nominee_id = "";
                                    edtText_relationShip.setText("");

                                }
                            }

                        }

                    } catch (Exception e) {
                        // Any exception while filling the form ends here, including one from a
                        // null body; views filled before the failing statement keep their values.
                        e.printStackTrace();
                        ClientAlertDialog("Something went wrong.");
                    }
                }

                @Override
                public void onFailure(Call<GetClientData_Response> call, Throwable t) {
                    // The request failed before a response arrived: the dialog is closed and the
                    // error logged, but no alert is shown.
                    t.printStackTrace();
                    pDialog.dismiss();
                }

            });

        } else {
            // Offline at the profile step: the lookup lists are already loaded, but the form stays
            // empty.
            pDialog.dismiss();
            connectionFailDialog();
        }
    }

    /**
     * Shows a non-cancelable message dialog whose only OK button closes it. Nothing runs
     * afterwards, so the failed step is not retried.
     */
    public void ClientAlertDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }
    /**
     * Same non-cancelable single-button dialog with a fixed no-connection message, shown by each
     * step when the network check fails.
     */
    public void connectionFailDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("No Internet Connection.");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alert11 = builder.create();
        alert11.show();

    }
}
