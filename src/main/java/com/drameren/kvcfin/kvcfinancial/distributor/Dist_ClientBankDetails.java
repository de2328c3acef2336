/*
 * Shows a client's saved bank, tax-residency, politically-exposed and gross-annual-income details
 * as highlighted toggles, filled text fields and a horizontal list. onCreateView binds the views
 * and starts a chain of two network calls: getIdentificationType loads the income bands into
 * GrossIncomeList, and only on success calls getClientBank_FatcaDetails. That second call copies
 * the client profile into the str_ fields, sets the toggles and fields, then attaches
 * MyRecyclerViewAdapter, which reads str_GrossAnnualIncome to highlight the matching band. Because
 * of this order, the adapter is only built after both responses have arrived, and each failure
 * path ends in a modal alert or just hides the spinner.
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
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.BankMasterforIFSCEntity;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.BranchMasterforIFSCEntity;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.GrossAnnualIncomeEntity;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.Master_ArrayOfResponse;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.OnBoarding_RetrofitInterface;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.OnBoarding_constant_Class;
import com.drameren.kvcfin.kvcfinancial.ClientProfile.PojoClass.GetClientData_ArrayOfResponse;
import com.drameren.kvcfin.kvcfinancial.ClientProfile.PojoClass.GetClientData_Response;
import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.RetrofitInterface;
import com.drameren.kvcfin.kvcfinancial.SessionManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Dist_ClientBankDetails extends Fragment {

    /**
     * Pairs of layouts act as two-way toggles: the chosen side gets the linear_background_full
     * drawable with white text, and the other side gets no background with Bluelight text.
     */
    LinearLayout linear_savings,linear_current,linear_tax_yes,linear_tax_no,linear_pol_yes,linear_pol_no,linear_view
            ,linear_layoutBankName,linear_without_ucc,linear_with_ucc;
    TextView textView_savings,textView_current,textView_tax_yes,textView_tax_no,textView_pol_yes,textView_pol_no;
    EditText edtText_ifscCode,edtText_accountNumber,edtText_bankName,edtText_bankMicrCode,edtText_bankBranch,edtText_bankaddress;
    CheckBox checkBox;
    Button btn_next;

    ImageView imgView_goBack;

    SessionManager sessionManager;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    RecyclerView mRecyclerView;
    /**
     * Income bands from the master response; the same list object is handed to the adapter, so the
     * adapter sees whatever this fragment last loaded.
     */
    List<GrossAnnualIncomeEntity> GrossIncomeList = new ArrayList<>();
    ArrayAdapter arrayAdapter;
    ArrayAdapter<String> arrayAdapter2;
    ArrayList<String> bank_list_id,list_bankName = new ArrayList<>();
    ArrayList<String> list_branchName,list_branchID;

    RetrofitInterface retrofitInterface;
    OnBoarding_RetrofitInterface onBoarding_retrofitInterface;
    List<BankMasterforIFSCEntity> ifscEntityList;
    List<BranchMasterforIFSCEntity> branchMasterforIFSCEntities;

    /**
     * Values copied from the profile response in getClientBank_FatcaDetails. After that call,
     * str_AccountType holds "SB" or "CB", str_TaxResident holds "01" or "02", and
     * str_PoliticallyExp holds "Y" or "N", matching the highlighted toggles.
     */
    String selected_GAI = "",
            str_Password = "",str_FullName = "",str_MobileNo = "",str_EmailID = "",str_PanNo = "",str_gender = "",str_state = ""
            ,str_state_code = "",str_nominee_type = "",str_nominee_id = "",str_dob = "",str_aadhar = "",str_check_status = "1"
            ,str_address = "",str_address2 = "",str_address3 = "",str_pincode = "",str_city = ""
            ,str_nominee_name = "",str_nominee_dob = "",str_nominee_pan = "",str_guardian_name = "",str_MandateAmount = "",str_tc_Checked = ""
            ,str_AccountType = "",str_AccountNo = "",str_MICRCode = "",str_IFSCCODE = "",str_TaxResident = ""
            ,str_PoliticallyExp = "",str_GrossAnnualIncome = "" ,str_BankName = "" ,str_base64Image = "" , str_DocName = ""
            ,str_Bank_Branch = "",str_Bank_Address = "",str_Bank_PINCODE = "",str_Bank_City = ""
            ,str_Bank_State = "",str_Bank_Country = ""
            ,str_ClientBankDetailId = "",str_ClientOtherInfoId = "",str_FATKADetailsId = "",str_AddressInfoId = "",str_ProfileID = ""
            ,str_bankName_selected,str_bank_id,str_branch_id,str_branch_name,str_uccCode_flag = "";

    PopupWindow pw;

    /**
     * Inflates the form, binds every view it later touches, and starts the data load. The layout
     * manager must be set before getClientBank_FatcaDetails attaches an adapter.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        sessionManager = new SessionManager(getContext());

        View view = inflater.inflate(R.layout.dist_client_bank_details, container, false);

        edtText_ifscCode = (EditText)view.findViewById(R.id.edtText_ifscCode);
        edtText_accountNumber = (EditText)view.findViewById(R.id.edtText_accountNumber);
        edtText_bankName = (EditText)view.findViewById(R.id.edtText_bankName);
        edtText_bankMicrCode = (EditText)view.findViewById(R.id.edtText_bankMicrCode);
        edtText_bankBranch = (EditText)view.findViewById(R.id.edtText_bankBranch);
        edtText_bankaddress = (EditText)view.findViewById(R.id.edtText_bankaddress);
        checkBox = (CheckBox)view.findViewById(R.id.checkBox);

        textView_savings = (TextView)view.findViewById(R.id.textView_savings);
        textView_current = (TextView)view.findViewById(R.id.textView_current);
        textView_tax_yes = (TextView)view.findViewById(R.id.textView_tax_yes);
        textView_tax_no = (TextView)view.findViewById(R.id.textView_tax_no);
        textView_pol_yes = (TextView)view.findViewById(R.id.textView_pol_yes);
        textView_pol_no = (TextView)view.findViewById(R.id.textView_pol_no);
        mRecyclerView = (RecyclerView)view.findViewById(R.id.my_recycler_view);

        linear_savings = (LinearLayout)view.findViewById(R.id.linear_savings);
        linear_current = (LinearLayout)view.findViewById(R.id.linear_current);
        linear_tax_yes = (LinearLayout)view.findViewById(R.id.linear_tax_yes);
        linear_tax_no = (LinearLayout)view.findViewById(R.id.linear_tax_no);
        linear_pol_yes = (LinearLayout)view.findViewById(R.id.linear_pol_yes);
        linear_pol_no = (LinearLayout)view.findViewById(R.id.linear_pol_no);
        linear_view = (LinearLayout)view.findViewById(R.id.linear_view);
        linear_layoutBankName = (LinearLayout)view.findViewById(R.id.linear_layoutBankName);
        linear_without_ucc = (LinearLayout)view.findViewById(R.id.linear_without_ucc);
        linear_with_ucc = (LinearLayout)view.findViewById(R.id.linear_with_ucc);

        // The income bands scroll sideways as a single row of chips.
        mLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Starts the master-then-profile load chain; nothing is filled in until both calls return.
        getIdentificationType();

        return view;
    }

    /**
     * Loads the master data, rebuilds GrossIncomeList from its gross-annual-income entries, and
     * then chains into the profile request. A non-cancelable transparent progress dialog blocks
     * the screen until the response, the failure or the offline check dismisses it.
     */
    private void getIdentificationType(){


        final Context context = getContext();
        final Dialog pDialog = new Dialog(getContext());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();

        // When offline, no request is sent and the profile load never starts, so the form stays
        // empty apart from the "No Internet Connection." alert.
        if (Constant_Class.isNetworkAvailable(context)) {

            onBoarding_retrofitInterface = OnBoarding_constant_Class.getRetrofitInterface_createClient();
            Call<Master_ArrayOfResponse> call_masters = onBoarding_retrofitInterface.getMaster_Data();

            call_masters.enqueue(new Callback<Master_ArrayOfResponse>() {
                @Override
                public void onResponse(Call<Master_ArrayOfResponse> call, Response<Master_ArrayOfResponse> response) {

                    pDialog.dismiss();

                    try {


                        GrossIncomeList.clear();

                        // Copies each band into a new entity, not the response object. For three
                        // bands the counts become 0, 1 and 2.
                        for (int i = 0; i < response.body().getGrossAnnualIncomeEntities().size(); i++) {

                            GrossAnnualIncomeEntity grossAnnualIncomeEntity = new GrossAnnualIncomeEntity();

                            grossAnnualIncomeEntity.setGrossAnnualIncome(response.body().getGrossAnnualIncomeEntities().get(i).getGrossAnnualIncome());
                            grossAnnualIncomeEntity.setIncomeCode(response.body().getGrossAnnualIncomeEntities().get(i).getIncomeCode());
                            // Count equals the list index, so the adapter can compare a band's
                            // count directly with the row position it binds.
                            grossAnnualIncomeEntity.setCount(i);

                            // GrossIncomeList is cleared before this loop, so calling
                            // getIdentificationType() again does not duplicate income bands.
                            GrossIncomeList.add(grossAnnualIncomeEntity);
                        }

                        // The profile call is chained here so the band list is complete before the
                        // adapter that displays it is created.
                        getClientBank_FatcaDetails();

                    }catch (Exception e) {
                        // A null body or a null band list throws a NullPointerException inside the
                        // try, so this alert is shown and the profile is never requested.
                        e.printStackTrace();

                        ClientAlertDialog("Something went wrong.");
                    }
                }

                @Override
                public void onFailure(Call<Master_ArrayOfResponse> call, Throwable t) {
                    t.printStackTrace();
                    pDialog.dismiss();
                    ClientAlertDialog("Something went wrong.");

                }
            });

        } else {
            pDialog.dismiss();

            connectionFailDialog();
        }

    }

    /**
     * Shows a modal message with only an OK button; it cannot be dismissed by tapping outside or
     * pressing back, because setCancelable is false.
     */
    public void ClientAlertDialog(String msg) {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
        builder1.setMessage(msg);
        builder1.setCancelable(false);
        builder1.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /**
     * Same modal OK-only alert as ClientAlertDialog, with a fixed offline message.
     */
    public void connectionFailDialog() {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
        builder1.setMessage("No Internet Connection.");
        builder1.setCancelable(false);
        builder1.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /**
     * Fetches the profile for the client ID stored in the session and pushes its bank and FATCA
     * values into the str_ fields, the text fields and the toggles. It then creates the income
     * adapter. No network check is made here; it relies on getIdentificationType having checked
     * first.
     */
    private void getClientBank_FatcaDetails(){

        final Dialog pDialog = new Dialog(getContext());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();

           retrofitInterface = Constant_Class.getRetrofitInterface_Header_Common();

            // The session must already hold the client's basic-info ID, because it is the only key
            // sent with this request.
            Call<GetClientData_Response> call = retrofitInterface.getClientProfileDetails(sessionManager.GetDistClientBasicInfoID());
            call.enqueue(new Callback<GetClientData_Response>() {
                @Override
                public void onResponse(Call<GetClientData_Response> call, Response<GetClientData_Response> response) {

                    pDialog.dismiss();

                    try {

                        // Only the first entry is used. With an empty array nothing is changed and
                        // no adapter is set, so the income row stays blank.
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

                            str_AccountType = response.body().getArrayOfResponse().get(0).getAccountType();
                            str_AccountNo = response.body().getArrayOfResponse().get(0).getAccountNo();
                            str_IFSCCODE = response.body().getArrayOfResponse().get(0).getIFSCCODE();
                            str_BankName = response.body().getArrayOfResponse().get(0).getBankName();
                            str_MICRCode = response.body().getArrayOfResponse().get(0).getMICRCode();
                            str_Bank_Address = response.body().getArrayOfResponse().get(0).getBankAddress();
                            str_Bank_Branch = response.body().getArrayOfResponse().get(0).getBankBranch();
                            str_Bank_City = response.body().getArrayOfResponse().get(0).getBankCity();
                            str_Bank_State = response.body().getArrayOfResponse().get(0).getBankState();
                            str_Bank_Country = response.body().getArrayOfResponse().get(0).getBankCountry();

                            str_TaxResident = response.body().getArrayOfResponse().get(0).getTaxResident();
                            str_PoliticallyExp = response.body().getArrayOfResponse().get(0).getPoliticallyExp();
                            str_GrossAnnualIncome = response.body().getArrayOfResponse().get(0).getGrossAnnualIncome();

                            // An empty type defaults to savings. "SB" stays savings, and any other
                            // value, for example "CA", is shown as current and stored as "CB".
                            if(!str_AccountType.equals("")) {
                                if (str_AccountType.equals("SB")) {

                                    linear_savings.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                                    textView_savings.setTextColor(getResources().getColor(R.color.white));
                                    str_AccountType = "SB";

                                    linear_current.setBackgroundDrawable(null);
                                    textView_current.setTextColor(getResources().getColor(R.color.Bluelight));

                                } else {

                                    linear_savings.setBackgroundDrawable(null);
                                    textView_savings.setTextColor(getResources().getColor(R.color.Bluelight));

                                    linear_current.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                                    textView_current.setTextColor(getResources().getColor(R.color.white));
                                    str_AccountType = "CB";
                                }
                            }else {

                                linear_savings.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                                textView_savings.setTextColor(getResources().getColor(R.color.white));

                                linear_current.setBackgroundDrawable(null);
                                textView_current.setTextColor(getResources().getColor(R.color.Bluelight));
                                str_AccountType = "SB";
                            }

                            // An empty account number explicitly clears the field. The other
                            // fields below are left as laid out when their value is empty.
                            if(!str_AccountNo.equals("")){
                                edtText_accountNumber.setText(str_AccountNo);
                            }else
                            {
                                edtText_accountNumber.setText("");
                            }
                            if(!str_IFSCCODE.equals("")){
                                edtText_ifscCode.setText(str_IFSCCODE);
                            }
                            if(!str_BankName.equals("")){
                                edtText_bankName.setText(str_BankName);
                            }
                            // The branch and address are also skipped when they hold the literal
                            // text "null", so that word never appears in the field.
                            if(!str_Bank_Branch.equals("") && !str_Bank_Branch.equals("null")){
                                edtText_bankBranch.setText(str_Bank_Branch);
                            }
                            if(!str_MICRCode.equals("")){
                                edtText_bankMicrCode.setText(str_MICRCode);
                            }
                            if(!str_Bank_Address.equals("") && !str_Bank_Address.equals("null")){
                                edtText_bankaddress.setText(str_Bank_Address);
                            }

                            // An empty string, "0" and "1" all select Yes and store "01". Any
                            // other integer, such as "2", selects No and stores "02".
                            if(!str_TaxResident.equals("")){
                                if(!str_TaxResident.equals("0"))
                                {
                                    // A non-numeric value makes Integer.valueOf throw a
                                    // NumberFormatException. The catch below then shows the
                                    // generic alert, and the remaining fields are not filled.
                                    int taxQty = Integer.valueOf(str_TaxResident);

                                    if(taxQty == 1){

                                        linear_tax_yes.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                                        textView_tax_yes.setTextColor(getResources().getColor(R.color.white));

                                        linear_tax_no.setBackgroundDrawable(null);
                                        textView_tax_no.setTextColor(getResources().getColor(R.color.Bluelight));

                                        str_TaxResident = "01";

                                    }else {

                                        linear_tax_yes.setBackgroundDrawable(null);
                                        textView_tax_yes.setTextColor(getResources().getColor(R.color.Bluelight));

                                        linear_tax_no.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                                        textView_tax_no.setTextColor(getResources().getColor(R.color.white));

                                        str_TaxResident = "02";
                                    }
                                }else {
                                    str_TaxResident = "";

                                    linear_tax_yes.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                                    textView_tax_yes.setTextColor(getResources().getColor(R.color.white));

                                    linear_tax_no.setBackgroundDrawable(null);
                                    textView_tax_no.setTextColor(getResources().getColor(R.color.Bluelight));

                                    str_TaxResident = "01";

                                }
                            }else {

                                linear_tax_yes.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                                textView_tax_yes.setTextColor(getResources().getColor(R.color.white));

                                linear_tax_no.setBackgroundDrawable(null);
                                textView_tax_no.setTextColor(getResources().getColor(R.color.Bluelight));
                                str_TaxResident = "01";
                            }

                            // An empty value or anything other than "Y" selects No and stores "N".
                            // Only exactly "Y" selects Yes.
                            if(str_PoliticallyExp.equals("")) {

                                linear_pol_yes.setBackgroundDrawable(null);
                                textView_pol_yes.setTextColor(getResources().getColor(R.color.Bluelight));

                                linear_pol_no.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                                textView_pol_no.setTextColor(getResources().getColor(R.color.white));
                                str_PoliticallyExp = "N";

                            }else {

                                if (str_PoliticallyExp.equals("Y")) {

                                    linear_pol_yes.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                                    textView_pol_yes.setTextColor(getResources().getColor(R.color.white));

                                    linear_pol_no.setBackgroundDrawable(null);
                                    textView_pol_no.setTextColor(getResources().getColor(R.color.Bluelight));
                                    str_PoliticallyExp = "Y";

                                } else {

                                    linear_pol_yes.setBackgroundDrawable(null);
                                    textView_pol_yes.setTextColor(getResources().getColor(R.color.Bluelight));

                                    linear_pol_no.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                                    textView_pol_no.setTextColor(getResources().getColor(R.color.white));
                                    str_PoliticallyExp = "N";
                                }
                            }

                            // The adapter is created only after str_GrossAnnualIncome is set
                            // above, because onBindViewHolder reads that field to pick the
                            // highlighted band.
                            mAdapter = new MyRecyclerViewAdapter(getContext(), GrossIncomeList);
                            mRecyclerView.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();



                            str_base64Image = response.body().getArrayOfResponse().get(0).getBase64Image();
                            str_DocName = response.body().getArrayOfResponse().get(0).getDocName();
                            // String.valueOf turns the record IDs into text. A null object ID
                            // would become the text "null", not an empty string.
                            str_ClientBankDetailId = String.valueOf(response.body().getArrayOfResponse().get(0).getClientBankDetailId());
                            str_ClientOtherInfoId = String.valueOf(response.body().getArrayOfResponse().get(0).getClientOtherInfoId());
                            str_FATKADetailsId = String.valueOf(response.body().getArrayOfResponse().get(0).getFATKADetailsId());
                            str_AddressInfoId =  String.valueOf(response.body().getArrayOfResponse().get(0).getAddressInfoId());

                        }

                    }catch (Exception e){
                        // A null body, or a null string among the fields compared above, throws
                        // into this catch, and the rest of the form stays only partly filled.
                        e.printStackTrace();

                        ClientAlertDialog("Something went wrong.");
                    }
                }

                // A failed profile request only hides the spinner: no alert is shown and the form
                // stays as laid out.
                @Override
                public void onFailure(Call<GetClientData_Response> call, Throwable t) {
                    t.printStackTrace();
                    pDialog.dismiss();
                }
            });
    }

    /**
     * Shows the gross-annual-income bands as read-only chips and highlights the one whose income
     * code equals the client's saved str_GrossAnnualIncome.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.PINHolder> {

        private List<GrossAnnualIncomeEntity> GrossIncomeList;
        private Context context;
        private String LOG_TAG = "MyRecyclerViewAdapter";
        SessionManager session;

        /**
         * Keeps a reference to the caller's list, not a copy, so later changes to the fragment's
         * GrossIncomeList show up after a notify.
         */
        public MyRecyclerViewAdapter(Context applicationContext, List<GrossAnnualIncomeEntity> mlist) {
            this.GrossIncomeList = mlist;
            context = applicationContext;
            session = new SessionManager(context.getApplicationContext());
        }

        /**
         * Each band row is inflated from grossincome_recycle_item; the views are looked up once in
         * PINHolder.
         */
        @Override
        public PINHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.grossincome_recycle_item, parent, false);

            return new PINHolder(view);
        }

        // Position of the income band matching the client's saved gross annual income
        int selected_osition = -1;

        /**
         * Sets the band label, finds the matching band, and then sets the highlight from the row
         * position. For example, if str_GrossAnnualIncome is "3" and the band at index 2 has
         * income code 3, selected_osition becomes 2. Row 2 is then drawn white on gross_drawable,
         * and every other row is drawn blue on linear_background_empty.
         */
        @Override
        public void onBindViewHolder(final PINHolder holder, final int position) {
            holder.mTextView.setText(GrossIncomeList.get(position).getGrossAnnualIncome());


            // With no saved income, selected_osition stays -1, so no row is highlighted.
            if(str_GrossAnnualIncome != null && !str_GrossAnnualIncome.equals("")){

                for(int i = 0; i < GrossIncomeList.size(); i++){

                    Log.e("GAI ID",GrossIncomeList.get(i).getIncomeCode().toString());

                    // The saved code is parsed to an Integer and compared with equals. A match
                    // needs the income code to be an equal Integer value; the first match stops
                    // the search.
                    if(Integer.valueOf(str_GrossAnnualIncome).equals(GrossIncomeList.get(i).getIncomeCode()))
                    {
                        selected_osition = GrossIncomeList.get(i).getCount();

                        holder.mTextView.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.relativeLayout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.gross_drawable));

                        break;

                    }
                }

            }

            // This final branch overrides the styling set inside the loop. Non-matching rows get
            // their empty background back, which also resets recycled holders that were once
            // highlighted.
            if (position == selected_osition) {

                holder.mTextView.setTextColor(Color.parseColor("#FFFFFF"));
                holder.relativeLayout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.gross_drawable));

            } else {

                holder.relativeLayout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.linear_background_empty));
                holder.mTextView.setTextColor(Color.parseColor("#476cab"));

            }

            // Clearing the listener keeps the chips display-only, including holders recycled from
            // earlier binds.
            holder.relativeLayout.setOnClickListener(null);

        }

        /**
         * The row count follows the shared list, so it changes if the fragment reloads bands and
         * notifies.
         */
        @Override
        public int getItemCount() {
            return GrossIncomeList.size();
        }

        /**
         * Holds the row's container, which carries the background highlight, and its label text
         * view.
         */
        public class PINHolder extends RecyclerView.ViewHolder {
            RelativeLayout relativeLayout;
            public TextView mTextView;

            public PINHolder(View v) {
                super(v);

                relativeLayout = (RelativeLayout) v.findViewById(R.id.sip_recycle_relative);
                mTextView = (TextView) v.findViewById(R.id.date_txt);
                Log.i(LOG_TAG, "Adding Listener");

            }
        }
    }
}
