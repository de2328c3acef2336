/*
 * Collects bank account details, place of birth, a gross annual income band and a
 * politically-exposed status, then writes them to the KYC session and opens
 * PreSignUpKYC_Proof_Activity. At start it loads the bank master list over Retrofit into parallel
 * name and ID lists. Tapping the IFSC field opens a full-screen popup with two routes. The user
 * can type an 11-character IFSC and look it up by code, or pick a bank, then one of that bank's
 * branches, and look up the IFSC by bank name and branch name. A successful lookup fills the main
 * form fields and the bank city. Next checks seven text fields in a fixed order, splits the
 * address into two halves and saves everything. The popup (pw), both list adapters, the name/ID
 * lists and strBankCity are fields shared by these click handlers and network callbacks.
 */
package com.drameren.kvcfin.kvcfinancial.PreSignUpKYC;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.BankMasterforIFSCEntity;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.BranchMasterforIFSCEntity;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.Get_IFSC_BankBranch_Pojo;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.GrossAnnualIncomeEntity;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.IFSC_Response_Pojo;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.Master_ArrayOfResponse;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.OnBoarding_RetrofitInterface;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.OnBoarding_constant_Class;
import com.drameren.kvcfin.kvcfinancial.ClientProfile.Client_Info_Activity.Bank_Fatca_Activity;
import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.RetrofitInterface;
import com.drameren.kvcfin.kvcfinancial.VideoKycModule.KYCPojo.DropDownPojo;
import com.drameren.kvcfin.kvcfinancial.VideoKycModule.SessionManager_KYC;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreKYC_BankDetails extends AppCompatActivity {
    /**
     * Views of the main form; linear_view is the anchor the IFSC popup is shown over.
     */
    LinearLayout linear_savings,linear_current,linear_ifscCode,linear_view;
    EditText edtText_ifscCode,edtText_bankName,edtText_bankMicrCode,edtText_bankBranch,edtText_bankaddress,edtText_accountNumber,edtText_placeOfBirth;
    ImageView imgView_goBack;
    TextView textView_savings,textView_current;
    Button btn_next;
    /**
     * arrayAdapter feeds the bank-name list in the popup and arrayAdapter2 the branch-name list;
     * both are fields so the popup's text watchers can filter whichever adapter is current.
     */
    ArrayAdapter arrayAdapter;
    ArrayAdapter<String> arrayAdapter2;
    /**
     * The IFSC popup currently on screen; it is reassigned on every tap of the IFSC field and
     * dismissed from the cancel button and from the lookup callbacks.
     */
    PopupWindow pw;
    RecyclerView.Adapter mAdapter;
    SessionManager_KYC sessionManager;
    /**
     * list_bankName starts as an empty list so the size check before the popup opens works before
     * the bank master response arrives; the other three lists are created by the responses. Bank
     * names pair with bank_list_id by index, and branch names pair with list_branchID by index.
     */
    ArrayList<String> list_bankName = new ArrayList<>(), bank_list_id, list_branchName, list_branchID ;
    /**
     * The bank name and ID chosen in the popup; the name, not the ID, is what the IFSC-by-branch
     * lookup sends.
     */
    String str_bankName_selected, str_bank_id ;
    RetrofitInterface retrofitInterface;
    /**
     * Holds form values read on Next. strBankCity is only set by a successful lookup, so it stays
     * "" if the user types the bank details by hand.
     */
    String str_Outputstring_Bank="", str_BANK_CODE="", str_BANK_NAME="", str_acc_type="",
                        str_tax_res="", str_pol_exp="", str_pol_exp_id="", TAX_STATUS_CODE="", str_TAX_STATUS_DESC="",
                        strPlaceOfBirth="", strAccountNumber ="", strBankCity ="", strIFSCCode ="", strBankName ="", strBankBranchName ="",
                        strMICRCode ="", strBankAddress = "", firts_part_address="" ,second_part_address="";
    Dialog pDialog;
    OnBoarding_RetrofitInterface onBoarding_retrofitInterface;
    /**
     * Spinners for the income band and politically-exposed status, filled from the label arrays
     * built in onCreate.
     */
    Spinner spinnerGAI, spinnerPoliticallyExp;
    List<BankMasterforIFSCEntity> ifscEntityList;
    List<BranchMasterforIFSCEntity> branchMasterforIFSCEntities;
    List<DropDownPojo> listDropDownPojoBankName;
    /**
     * Label lists and code lists are parallel: the label at index n pairs with the code at index n
     * when the lookup maps are built.
     */
    List<String> listBankName, listBankCode, listGrossAnnualIncome, listGrossAnnualIncomeID, listPoliticallyExp, listPoliticallyExpID;
    List<GrossAnnualIncomeEntity> GrossIncomeList = new ArrayList<>();
    /**
     * The last income label and code chosen in spinnerGAI; Next saves the code.
     */
    String selected_GAI_ID = "", selected_GAI = "";
    /**
     * Label-to-code maps; LinkedHashMap keeps the labels in their insertion order, and a repeated
     * label would overwrite the earlier code.
     */
    LinkedHashMap<String, String> gaiHashMap = new LinkedHashMap<String, String>();
    LinkedHashMap<String, String> polExpHashMap = new LinkedHashMap<String, String>();
    /**
     * Plain label arrays handed to the spinner helper.
     */
    String[] GAIStringArray, PoliticalExpStringArray;


    /**
     * Builds the form, binds the spinner data and every click handler, and starts the bank master
     * download. The popup handlers are set up inside the IFSC field's click listener, so they are
     * rebuilt each time the popup opens.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The session is created before any handler can run, because the lookups and Next both
        // write to it.
        sessionManager = new SessionManager_KYC(this);
        setContentView(R.layout.activity_kyc__bank_details);

        linear_savings         = (LinearLayout)     findViewById(R.id.linear_savings);
        linear_current         = (LinearLayout)     findViewById(R.id.linear_current);
        linear_view            = (LinearLayout)     findViewById(R.id.linear_view);
        linear_ifscCode        = (LinearLayout)     findViewById(R.id.linear_ifscCode);
        edtText_ifscCode       = (EditText)         findViewById(R.id.edtText_ifscCode);
        edtText_accountNumber  = (EditText)         findViewById(R.id.edtText_accountNumber);
        edtText_bankName       = (EditText)         findViewById(R.id.edtText_bankName);
        edtText_bankMicrCode   = (EditText)         findViewById(R.id.edtText_bankMicrCode);
        edtText_bankBranch     = (EditText)         findViewById(R.id.edtText_bankBranch);
        edtText_bankaddress    = (EditText)         findViewById(R.id.edtText_bankaddress);
        edtText_placeOfBirth   = (EditText)         findViewById(R.id.edtText_placeOfBirth);
        imgView_goBack         = (ImageView)        findViewById(R.id.imgView_goBack);
        textView_savings       = (TextView)         findViewById(R.id.textView_savings);
        textView_current       = (TextView)         findViewById(R.id.textView_current);
        spinnerGAI             = (Spinner)          findViewById(R.id.spinnerGAI);
        spinnerPoliticallyExp  = (Spinner)          findViewById(R.id.spinnerPoliticallyExp);
        btn_next = (Button) findViewById(R.id.btn_next);


        listDropDownPojoBankName = new ArrayList<>();
        listDropDownPojoBankName.clear();

        listBankName = new ArrayList<>();
        listBankName.clear();

        listBankCode = new ArrayList<>();
        listBankCode.clear();

        listGrossAnnualIncome = new ArrayList<>();
        listGrossAnnualIncome.clear();

        listGrossAnnualIncomeID = new ArrayList<>();
        listGrossAnnualIncomeID.clear();

        listPoliticallyExp = new ArrayList<>();
        listPoliticallyExp.clear();

        listPoliticallyExpID = new ArrayList<>();
        listPoliticallyExpID.clear();

        // Seven income labels; "Select" comes first so the spinner opens on a neutral entry.
        listGrossAnnualIncome.add("Select");
        listGrossAnnualIncome.add("Below 1 Lakh");
        listGrossAnnualIncome.add("1-5 Lacs");
        listGrossAnnualIncome.add("5-10 Lacs");
        listGrossAnnualIncome.add("10-25 Lacs");
        listGrossAnnualIncome.add("25 Lacs to 1 Crore");
        listGrossAnnualIncome.add("Above 1 Crore");

        // Codes for the income labels, in the same order; "Select" pairs with "00".
        listGrossAnnualIncomeID.add("00");
        listGrossAnnualIncomeID.add("31");
        listGrossAnnualIncomeID.add("32");
        listGrossAnnualIncomeID.add("33");
        listGrossAnnualIncomeID.add("34");
        listGrossAnnualIncomeID.add("35");
        listGrossAnnualIncomeID.add("36");

        // Four status labels; "Select" is first here as well.
        listPoliticallyExp.add("Select");
        listPoliticallyExp.add("Politically Exposed Person");
        listPoliticallyExp.add("Related to Politically Exposed Person");
        listPoliticallyExp.add("Not Applicable");

        // Status codes in label order, e.g. "Related to Politically Exposed Person" pairs with
        // "RPEP".
        listPoliticallyExpID.add("00");
        listPoliticallyExpID.add("PEP");
        listPoliticallyExpID.add("RPEP");
        listPoliticallyExpID.add("NA");

        // The array is sized to the label count, 4 here, before the loop fills it.
        PoliticalExpStringArray = new String[listPoliticallyExp.size()];

        // Each pass adds one label-to-code pair and one array slot, then rebinds the spinner. By
        // the last pass every slot is filled, so the spinner ends up with all four labels.
        for (int i =0; i<listPoliticallyExp.size(); i++)
        {
            polExpHashMap.put(listPoliticallyExp.get(i), listPoliticallyExpID.get(i));
            PoliticalExpStringArray[i] = listPoliticallyExp.get(i);
            Constant_Class.spinnerPreKYC(PreKYC_BankDetails.this, spinnerPoliticallyExp, PoliticalExpStringArray);
        }

        // Sized to the seven income labels.
        GAIStringArray = new String[listGrossAnnualIncome.size()];

        // Same pattern as above: after the seventh pass the spinner holds every income label, and
        // gaiHashMap maps each label to its code.
        for (int i =0; i<listGrossAnnualIncome.size(); i++)
        {
            gaiHashMap.put(listGrossAnnualIncome.get(i), listGrossAnnualIncomeID.get(i));
            GAIStringArray[i] = listGrossAnnualIncome.get(i);
            Constant_Class.spinnerPreKYC(PreKYC_BankDetails.this, spinnerGAI, GAIStringArray);

        }


        // Savings is the preselected account type. This repeats the savings click handler so the
        // UI and str_acc_type agree before the user taps anything.
        linear_savings.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
        textView_savings.setTextColor(getResources().getColor(R.color.white));
        // "SB" for savings and "CA" for current are the only two values; Next saves whichever was
        // set last.
        str_acc_type = "SB";

        linear_current.setBackgroundDrawable(null);
        textView_current.setTextColor(getResources().getColor(R.color.Bluelight));
        // Highlights savings, clears the current highlight and records "SB".
        linear_savings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linear_savings.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                textView_savings.setTextColor(getResources().getColor(R.color.white));
                str_acc_type = "SB";

                linear_current.setBackgroundDrawable(null);
                textView_current.setTextColor(getResources().getColor(R.color.Bluelight));
            }
        });

        // The mirror image of the savings handler: highlights current and records "CA".
        linear_current.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linear_savings.setBackgroundDrawable(null);
                textView_savings.setTextColor(getResources().getColor(R.color.Bluelight));

                linear_current.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                textView_current.setTextColor(getResources().getColor(R.color.white));
                str_acc_type = "CA";
            }
        });

        imgView_goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Turns the chosen label back into its code through gaiHashMap; for example "5-10 Lacs"
        // gives "33".
        spinnerGAI.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Reads the label from the spinner instead of using index i; the map lookup
                // returns the code.
                selected_GAI = spinnerGAI.getSelectedItem().toString();
                selected_GAI_ID = gaiHashMap.get(selected_GAI);
                Log.e("Selected ID ", selected_GAI_ID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Maps the chosen status label to its code; for example "Not Applicable" gives "NA". Next
        // saves this code without checking it, so "00" for "Select" can be saved.
        spinnerPoliticallyExp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                str_pol_exp = spinnerPoliticallyExp.getSelectedItem().toString();
                str_pol_exp_id = polExpHashMap.get(str_pol_exp);
                Log.e("Selected Pol Exp ", str_pol_exp_id);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Each tap inflates a new popup layout and wires its views. The inner classes capture
        // these local views, so every handler below works on this popup instance only.
        edtText_ifscCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LayoutInflater inflater_copyFrom = getLayoutInflater();
                View inflatedView_BankName = inflater_copyFrom.inflate(R.layout.ifsc_code_pop_up,null);
                ListView listView_bankName         = (ListView) inflatedView_BankName.findViewById(R.id.listView_bankName);
                ListView listView_branchName       = (ListView) inflatedView_BankName.findViewById(R.id.listView_branchName);
                Button button                      = (Button)   inflatedView_BankName.findViewById(R.id.btn_add_ifsc);
                EditText edtText_pop_up_ifsc       = (EditText) inflatedView_BankName.findViewById(R.id.edtText_pop_up_ifsc);
                TextView txt_hint_ifsc             = (TextView) inflatedView_BankName.findViewById(R.id.txt_hint_ifsc);
                ImageView imgView_cancel           = (ImageView)inflatedView_BankName.findViewById(R.id.imgView_Cancel);
                EditText edtText_pop_up_BankName   = (EditText) inflatedView_BankName.findViewById(R.id.edtText_pop_up_BankName);
                EditText edtText_BranchName        = (EditText) inflatedView_BankName.findViewById(R.id.edtText_BranchName);
                LinearLayout linear_branchName     = (LinearLayout) inflatedView_BankName.findViewById(R.id.linear_branchName);
                // The branch row and branch list stay hidden until a bank has been picked from the
                // bank list.
                linear_branchName.setVisibility(View.GONE);
                listView_branchName.setVisibility(View.GONE);


                // The bank list is only bound when the master data has arrived. Otherwise a toast
                // is shown, but the popup still opens, with an empty bank list.
                if (list_bankName.size()!=0)
                {
                    Bank_Fatca_Activity.setListViewHeightBasedOnChildren(listView_bankName);
                    // The adapter is stored in the field so the bank-name text watcher can filter
                    // it.
                    arrayAdapter = new ArrayAdapter<String>(PreKYC_BankDetails.this, R.layout.bankname_item,list_bankName);
                    listView_bankName.setAdapter(arrayAdapter);
                }
                else
                {
                    Toast.makeText(PreKYC_BankDetails.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }


                // Closes whichever popup pw currently refers to, which is the one just built,
                // because pw is assigned before the popup is shown.
                imgView_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pw.dismiss();
                    }
                });

                // Gaining focus on the bank search box brings the bank list forward and hides the
                // branch list.
                edtText_pop_up_BankName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {

                        if (b==true)
                        {
                            listView_bankName.setVisibility(View.VISIBLE);
                            listView_branchName.setVisibility(View.GONE);
                        }
                    }
                });
                // Gaining focus on the branch search box does the reverse, showing branches and
                // hiding banks.
                edtText_BranchName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {

                        if (b==true)
                        {
                            listView_branchName.setVisibility(View.VISIBLE);
                            listView_bankName.setVisibility(View.GONE);
                        }
                    }
                });

                edtText_pop_up_BankName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // Filters the bank list by the typed text. The null check covers a popup
                        // opened before any bank adapter exists. ArrayAdapter's filter publishes
                        // its results back on the UI thread.
                        if (PreKYC_BankDetails.this.arrayAdapter != null)
                        {
                            (PreKYC_BankDetails.this.arrayAdapter).getFilter().filter(s);
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                edtText_BranchName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Filters the branch list the same way. arrayAdapter2 stays null until the
                        // first branch response binds it.
                        if (PreKYC_BankDetails.this.arrayAdapter2 != null)
                        {
                            (PreKYC_BankDetails.this.arrayAdapter2).getFilter().filter(s);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                // Looks up a typed IFSC. Empty input and input of the wrong length each show a red
                // hint and keep the popup open; only exactly 11 characters reach the network.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (edtText_pop_up_ifsc.getText().toString().length()!=0 && edtText_pop_up_ifsc.getText().toString() != "")
                        {
                            // For example, a 10-character entry falls through to the "Enter valid
                            // IFSC Code" hint without any request being sent.
                            if (edtText_pop_up_ifsc.getText().toString().length() == 11)
                            {
                                // Stored in the field so the manual-entry branches below can copy
                                // it back into the main IFSC field.
                                strIFSCCode = edtText_pop_up_ifsc.getText().toString();

                                // A local, non-cancelable progress dialog with no title and a
                                // transparent background; it is dismissed on response, on failure
                                // or when the device is offline.
                                Dialog pDialog = new Dialog(PreKYC_BankDetails.this);
                                pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                pDialog.setContentView(R.layout.progress_bar);
                                pDialog.setCancelable(false);
                                pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                pDialog.show();

                                // The spinner is shown before the network check, so the offline
                                // branch must dismiss it.
                                if (Constant_Class.isNetworkAvailable(PreKYC_BankDetails.this))
                                {
                                    // A client is fetched for every request; the call is enqueued,
                                    // so the callbacks run later, after this click handler has
                                    // returned.
                                    onBoarding_retrofitInterface = OnBoarding_constant_Class.getRetrofitInterface_createClient();
                                    onBoarding_retrofitInterface.getBankDetails(strIFSCCode).enqueue(new Callback<IFSC_Response_Pojo>() {
                                        @Override
                                        public void onResponse(Call<IFSC_Response_Pojo> call, Response<IFSC_Response_Pojo> response) {

                                            // Dismissed first so that every branch below,
                                            // including the exception path, leaves no spinner
                                            // behind.
                                            pDialog.dismiss();
                                            try
                                            {
                                                // A null body or a missing flag throws here and is
                                                // caught below, which shows an alert. The spinner
                                                // has already been dismissed and the popup stays open.
                                                if (response.body().getFlag().equals("0"))
                                                {
                                                    // Flag "0": copies IFSC, bank name, MICR, branch and
                                                    // address straight into the main form fields. Next
                                                    // reads them back from those fields.
                                                    edtText_ifscCode.setText(response.body().getIFSC());
                                                    edtText_bankName.setText(response.body().getBANK());
                                                    edtText_bankMicrCode.setText(response.body().getMICRCODE());
                                                    edtText_bankBranch.setText(response.body().getBRANCH());
                                                    edtText_bankaddress.setText(response.body().getADDRESS());

                                                    // The city has no form field, so it is kept both in
                                                    // strBankCity for Next and in the session right
                                                    // away.
                                                    strBankCity = response.body().getCITY();
                                                    sessionManager.PutClientZeroFolioBankCity(response.body().getCITY());

                                                    Log.d("banch Name ifsc",response.body().getBRANCH());
                                                    Log.d("banch address ifsc",response.body().getADDRESS());
                                                    Log.d("banch city ifsc",response.body().getCITY());
                                                    Log.d("banch state ifsc",response.body().getSTATE());

                                                    // The popup closes only on this success path.
                                                    pw.dismiss();

                                                }
                                                else if (response.body().getFlag().equals("1"))
                                                {
                                                    // Flag "1" keeps the popup open and shows a red hint
                                                    // so the user can correct the code.
                                                    txt_hint_ifsc.setText("Enter valid IFSC Code");
                                                    txt_hint_ifsc.setTextColor(Color.parseColor("#ec202a"));

                                                }
                                                else if (response.body().getFlag().equals("-1"))
                                                {

                                                    // Flag "-1": closes the popup, re-enables the main
                                                    // IFSC field and puts the typed code into it, then
                                                    // asks for manual entry of the other fields.
                                                    pw.dismiss();
                                                    edtText_ifscCode.setFocusable(true);
                                                    edtText_ifscCode.setEnabled(true);
                                                    edtText_ifscCode.setText(strIFSCCode);

                                                    AlertDialog.Builder builder = new AlertDialog.Builder(PreKYC_BankDetails.this);
                                                    builder.setMessage("Please enter bank details manually.");
                                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {

                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    builder.setCancelable(false);
                                                    AlertDialog alert11 = builder.create();
                                                    alert11.show();
                                                }
                                                else
                                                {

                                                    // Any other flag value is handled the same way as
                                                    // "-1".
                                                    pw.dismiss();
                                                    edtText_ifscCode.setFocusable(true);
                                                    edtText_ifscCode.setEnabled(true);
                                                    edtText_ifscCode.setText(strIFSCCode);

                                                    AlertDialog.Builder builder = new AlertDialog.Builder(PreKYC_BankDetails.this);
                                                    builder.setMessage("Please enter bank details manually.");
                                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {

                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    builder.setCancelable(false);
                                                    AlertDialog alert11 = builder.create();
                                                    alert11.show();

                                                }

                                            }
                                            catch (Exception e)
                                            {
                                                e.printStackTrace();
                                                ClientAlertDialog("Something went wrong.");
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<IFSC_Response_Pojo> call, Throwable t) {

                                            // A failed call only logs and dismisses the spinner;
                                            // the popup stays open and no message is shown.
                                            t.printStackTrace();
                                            pDialog.dismiss();
                                        }
                                    });
                                }
                                else
                                {
                                    // Offline: the spinner shown above is removed and the
                                    // no-connection alert is raised.
                                    pDialog.dismiss();
                                    connectionFailDialog();
                                }


                            }
                            else
                            {
                                txt_hint_ifsc.setText("Enter valid IFSC Code");
                                txt_hint_ifsc.setTextColor(Color.parseColor("#ec202a"));
                            }

                        }
                        else
                        {
                            txt_hint_ifsc.setText("Enter IFSC Code");
                            txt_hint_ifsc.setTextColor(Color.parseColor("#ec202a"));
                        }


                    }
                });

                // Picking a bank loads its branches. The work runs 250 ms after the tap through a
                // Handler created on the UI thread, so it still runs on that thread.
                listView_bankName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {

                        Handler handler = new Handler();

                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                // The item is read from the list view, which shows the filtered
                                // list, so index i may not match the full list.
                                str_bankName_selected = listView_bankName.getItemAtPosition(i).toString();
                                // The name is looked up again in the full list to find the
                                // matching ID. For example, with the full list [A, B, C] and the
                                // filter "C", the tap gives i=0, then item C, then indexOf 2, then
                                // bank_list_id.get(2). indexOf returns the first match, so
                                // duplicate names resolve to the first one's ID.
                                int bank_id_position = list_bankName.indexOf(str_bankName_selected);
                                str_bank_id = bank_list_id.get(bank_id_position);

                                Log.e("Bank ID",  str_bank_id);
                                Log.e("Bank Name", str_bankName_selected);
                                // Setting this text also runs the bank text watcher, which filters
                                // the bank list down to the chosen name. The list is hidden just
                                // after.
                                edtText_pop_up_BankName.setText(str_bankName_selected);

                                // Reveals the branch search row and hides the bank list before the
                                // branch request goes out.
                                linear_branchName.setVisibility(View.VISIBLE);
                                listView_bankName.setVisibility(View.GONE);
                                callBankBranch(str_bank_id);


                            }

                            // Fetches the branches of the given bank ID and binds them to the
                            // branch list. Unlike the two IFSC lookups, this call is not preceded
                            // by a network check.
                            private void callBankBranch(String str_bank_id) {

                                Dialog pDialog = new Dialog(PreKYC_BankDetails.this);
                                pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                pDialog.setContentView(R.layout.progress_bar);
                                pDialog.setCancelable(false);
                                pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                pDialog.show();

                                onBoarding_retrofitInterface = OnBoarding_constant_Class.getRetrofitInterface_createClient();
                                onBoarding_retrofitInterface.getBranchName(str_bank_id).enqueue(new Callback<Master_ArrayOfResponse>() {
                                    @Override
                                    public void onResponse(Call<Master_ArrayOfResponse> call, Response<Master_ArrayOfResponse> response) {
                                        pDialog.dismiss();
                                        try
                                        {
                                            // The branch lists are recreated for every response,
                                            // so names from a previously picked bank do not mix
                                            // in.
                                            branchMasterforIFSCEntities = new ArrayList<>();
                                            branchMasterforIFSCEntities.clear();
                                            list_branchName = new ArrayList<>();
                                            list_branchName.clear();
                                            list_branchID = new ArrayList<>();
                                            list_branchID.clear();
                                            // The branch list is shown before the size check, so
                                            // it becomes visible even when the response has no
                                            // branches.
                                            listView_branchName.setVisibility(View.VISIBLE);
                                            listView_bankName.setVisibility(View.GONE);
                                            if (response.body().getBranchMasterforIFSCEntities().size()>0)
                                            {
                                                branchMasterforIFSCEntities = response.body().getBranchMasterforIFSCEntities();

                                                // Fills the parallel branch name and ID lists. Each
                                                // pass rebinds arrayAdapter2, and after the last
                                                // pass the list view shows every branch name.
                                                for (int i =0; i< branchMasterforIFSCEntities.size(); i++)
                                                {
                                                    list_branchName.add(branchMasterforIFSCEntities.get(i).getBranchName());
                                                    list_branchID.add(branchMasterforIFSCEntities.get(i).getBranchId().toString());
                                                    arrayAdapter2 = new ArrayAdapter<String>(PreKYC_BankDetails.this, R.layout.bankname_item,list_branchName);
                                                    listView_branchName.setAdapter(arrayAdapter2);

                                                }

                                            }

                                        }
                                        catch (Exception e)
                                        {
                                            // A null body or branch list ends up here and shows an
                                            // alert; the dismiss call repeats the one at the top
                                            // of onResponse.
                                            e.printStackTrace();
                                            pDialog.dismiss();
                                            ClientAlertDialog("Something went wrong.");

                                        }

                                    }

                                    @Override
                                    public void onFailure(Call<Master_ArrayOfResponse> call, Throwable t) {
                                        // A failed request only logs and dismisses the spinner,
                                        // without a message.
                                        t.printStackTrace();
                                        pDialog.dismiss();

                                    }
                                });

                            }
                        };
                        // Schedules the selection handling 250 ms after the tap.
                        handler.postDelayed(runnable, 250);


                    }
                });

                // Picking a branch requests the IFSC for the chosen bank and branch, again delayed
                // 250 ms on the UI thread.
                listView_branchName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                        Handler handler = new Handler();

                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                // As with banks, the name comes from the possibly filtered list
                                // view.
                                strBankBranchName = listView_branchName.getItemAtPosition(i).toString();
                                int branch_id_position = list_branchName.indexOf(strBankBranchName);
                                Log.e("Branch Name", strBankBranchName);
                                // Puts the chosen branch name into the branch box, which also runs
                                // the branch filter.
                                edtText_BranchName.setText(strBankBranchName);

                                // Sends the bank name kept from the bank pick, together with this
                                // branch name.
                                getIfscFromBankAndBranch(str_bankName_selected, strBankBranchName);

                                linear_branchName.setVisibility(View.VISIBLE);
                                listView_bankName.setVisibility(View.GONE);

                            }

                            // Looks up the IFSC by bank and branch name and, on success, fills the
                            // main form. When offline it shows the no-connection alert and shows
                            // no spinner.
                            private void getIfscFromBankAndBranch(String str_bankName_selected, String strBankBranchName) {

                                if (Constant_Class.isNetworkAvailable(PreKYC_BankDetails.this))
                                {
                                    Dialog pDialog = new Dialog(PreKYC_BankDetails.this);
                                    pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    pDialog.setContentView(R.layout.progress_bar);
                                    pDialog.setCancelable(false);
                                    pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    pDialog.show();
                                    onBoarding_retrofitInterface = OnBoarding_constant_Class.getRetrofitInterface_createClient();
                                    onBoarding_retrofitInterface.getIFSC(str_bankName_selected,strBankBranchName).enqueue(new Callback<Get_IFSC_BankBranch_Pojo>() {
                                        @Override
                                        public void onResponse(Call<Get_IFSC_BankBranch_Pojo> call, Response<Get_IFSC_BankBranch_Pojo> response) {
                                            pDialog.dismiss();
                                            try
                                            {
                                                // Flag "0" closes the popup before the fields are
                                                // filled.
                                                if (response.body().getFlag().equals("0"))
                                                {
                                                    pw.dismiss();

                                                    // When MICR is "NA" the MICR field is cleared
                                                    // instead, so Next stops with "Enter MICR Code."
                                                    // until the user types one in.
                                                    if (!response.body().getMICRCODE().equals("NA"))
                                                    {
                                                        edtText_ifscCode.setText(response.body().getIFSC());
                                                        edtText_bankName.setText(response.body().getBANK());
                                                        edtText_bankBranch.setText(response.body().getBRANCH());
                                                        edtText_bankaddress.setText(response.body().getADDRESS());
                                                        edtText_bankMicrCode.setText(response.body().getMICRCODE());

                                                    }
                                                    else
                                                    {
                                                        edtText_bankMicrCode.setText("");
                                                        edtText_ifscCode.setText(response.body().getIFSC());
                                                        edtText_bankName.setText(response.body().getBANK());
                                                        edtText_bankBranch.setText(response.body().getBRANCH());
                                                        edtText_bankaddress.setText(response.body().getADDRESS());
                                                    }



                                                    // The city is kept for Next. Next splits the address
                                                    // halves again from the address field.
                                                    strBankCity = response.body().getCITY();
                                                    sessionManager.PutClientZeroFolioBankCity(response.body().getCITY());
                                                    // The address is kept here too. Next reads it again
                                                    // from the address field, so an edit made there
                                                    // afterwards takes effect.
                                                    strBankAddress = response.body().getADDRESS();

                                                    // Split the address into two lines for the two address fields
                                                    firts_part_address = (String) strBankAddress.subSequence(0, strBankAddress.length()/2);
                                                    second_part_address = (String) strBankAddress.subSequence(strBankAddress.length()/2, strBankAddress.length());


                                                    Log.d("banch Name",response.body().getBRANCH());
                                                    Log.d("banch address",response.body().getADDRESS());
                                                    Log.d("banch city",response.body().getCITY());
                                                    Log.d("banch state",response.body().getSTATE());

                                                }
                                                else if (response.body().getFlag().equals("1"))
                                                {

                                                    // Here flag "1" closes the popup and asks for manual
                                                    // entry, unlike the IFSC-by-code lookup, where "1"
                                                    // keeps the popup open with a hint.
                                                    pw.dismiss();

                                                    edtText_ifscCode.setFocusable(true);
                                                    edtText_ifscCode.setEnabled(true);

                                                    AlertDialog.Builder builder = new AlertDialog.Builder(PreKYC_BankDetails.this);
                                                    builder.setCancelable(false);
                                                    builder.setMessage("Please enter Bank Details Manually.");
                                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {

                                                            dialog.dismiss();
                                                        }
                                                    });

                                                    AlertDialog alert11 = builder.create();
                                                    alert11.show();

                                                }
                                                else if (response.body().getFlag().equals("-1"))
                                                {
                                                    // Flag "-1" is handled the same as "1" in this
                                                    // lookup.
                                                    pw.dismiss();

                                                    edtText_ifscCode.setFocusable(true);
                                                    edtText_ifscCode.setEnabled(true);

                                                    AlertDialog.Builder builder = new AlertDialog.Builder(PreKYC_BankDetails.this);
                                                    builder.setCancelable(false);
                                                    builder.setMessage("Please enter Bank Details Manually.");
                                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {

                                                            dialog.dismiss();
                                                        }
                                                    });

                                                    AlertDialog alert11 = builder.create();
                                                    alert11.show();

                                                }
                                                else
                                                {
                                                    // Any other flag re-enables the IFSC field and asks
                                                    // for manual entry, but leaves the popup open.
                                                    edtText_ifscCode.setFocusable(true);
                                                    edtText_ifscCode.setEnabled(true);

                                                    AlertDialog.Builder builder = new AlertDialog.Builder(PreKYC_BankDetails.this);
                                                    builder.setCancelable(false);
                                                    builder.setMessage("Please enter Bank Details Manually.");
                                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {

                                                            dialog.dismiss();
                                                        }
                                                    });

                                                    AlertDialog alert11 = builder.create();
                                                    alert11.show();
                                                }

                                            }
                                            catch (Exception e)
                                            {
                                                // A null body or flag ends up here; the spinner has
                                                // already been dismissed at the top of onResponse.
                                                e.printStackTrace();
                                                pDialog.dismiss();
                                                ClientAlertDialog("Something went wrong.");

                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<Get_IFSC_BankBranch_Pojo> call, Throwable t) {
                                            // A failure only logs and dismisses the spinner.
                                            t.printStackTrace();
                                            pDialog.dismiss();

                                        }
                                    });
                                }
                                else
                                {
                                    // Offline: only the alert is shown, because no spinner was
                                    // created on this path.
                                    connectionFailDialog();
                                }
                            }
                        };
                        handler.postDelayed(runnable, 250);


                    }
                });

                // The popup is built after all its listeners are set. The last argument makes it
                // focusable, which the EditTexts inside need in order to take keyboard input.
                // Filling the screen with MATCH_PARENT hides the form behind it.
                pw = new PopupWindow(inflatedView_BankName, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
                pw.setAnimationStyle(R.style.animationName);
                // Centered over linear_view, with no offset.
                pw.showAtLocation(linear_view, Gravity.CENTER, 0, 0);
            }
        });

        // The bank master list is requested once per onCreate; when offline only a toast appears,
        // and the bank list in the popup stays empty.
        if (Constant_Class.isNetworkAvailable(PreKYC_BankDetails.this))
        {
            getIfscBankNames();
        }
        else
        {
            Toast.makeText(PreKYC_BankDetails.this, "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }

        // Validates the form and saves it. The fields are read at tap time, so values filled by a
        // lookup and values typed by hand are treated the same.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                strAccountNumber = edtText_accountNumber.getText().toString();
                strIFSCCode = edtText_ifscCode.getText().toString();
                strBankName = edtText_bankName.getText().toString();
                strBankBranchName = edtText_bankBranch.getText().toString();
                strMICRCode = edtText_bankMicrCode.getText().toString();
                strBankAddress = edtText_bankaddress.getText().toString();
                strPlaceOfBirth = edtText_placeOfBirth.getText().toString();


                    // The checks run in a fixed order: account number, IFSC, bank name, branch,
                    // MICR, address, place of birth. Only the first empty one is reported in a
                    // toast. A value of spaces only passes, because only "" is rejected.
                    if (!strAccountNumber.equals(""))
                    {
                        if (!strIFSCCode.equals(""))
                        {
                            if (!strBankName.equals(""))
                            {
                                if (!strBankBranchName.equals(""))
                                {
                                    if (!strMICRCode.equals(""))
                                    {
                                        if (!strBankAddress.equals(""))
                                        {
                                            if (!strPlaceOfBirth.equals(""))
                                            {

                                                // Saving happens only after all seven checks pass;
                                                // account type, income code and status code are not
                                                // checked here.
                                                sessionManager.PutClientZeroFolioAccountType(str_acc_type);
                                                sessionManager.PutClientPlaceOfBirth(strPlaceOfBirth);
                                                sessionManager.PutClientZeroFolioAccountNumber(strAccountNumber);
                                                sessionManager.PutClientZeroFolioIFSCCode(strIFSCCode);
                                                sessionManager.PutClientZeroFolioBankName(strBankName);
                                                sessionManager.PutClientZeroFolioBankBranchName(strBankBranchName);
                                                sessionManager.PutClientZeroFolioBankMICRCode(strMICRCode);
                                                // The two address parts are split from the address
                                                // field checked above.
                                                firts_part_address = strBankAddress.substring(0, strBankAddress.length()/2);
                                                second_part_address = strBankAddress.substring(strBankAddress.length()/2);
                                                sessionManager.PutClientZeroFolioBankAddress1(firts_part_address);
                                                sessionManager.PutClientZeroFolioBankAddress2(second_part_address);
                                                // Overwrites the city the lookups saved. If no
                                                // lookup succeeded, strBankCity is still "" and that
                                                // is what gets saved.
                                                sessionManager.PutClientZeroFolioBankCity(strBankCity);
                                                // Saves the spinner codes as they stand: "" if a
                                                // listener never ran, "00" if "Select" is still
                                                // chosen.
                                                sessionManager.PutGrossAnnualIncome(selected_GAI_ID);
                                                sessionManager.PutPoliticallyExposedPerson(str_pol_exp_id);


                                                // This activity is not finished, so Back from the
                                                // proof screen returns to the filled-in form.
                                                Intent intent = new Intent(PreKYC_BankDetails.this, PreSignUpKYC_Proof_Activity.class);
                                                startActivity(intent);

                                            }
                                            else
                                            {
                                                Toast.makeText(PreKYC_BankDetails.this, "Enter place of birth.", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        else
                                        {
                                            Toast.makeText(PreKYC_BankDetails.this, "Enter bank address.", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    else
                                    {
                                        Toast.makeText(PreKYC_BankDetails.this, "Enter MICR Code.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                else
                                {
                                    Toast.makeText(PreKYC_BankDetails.this, "Enter bank branch.", Toast.LENGTH_SHORT).show();
                                }
                            }
                            else
                            {
                                Toast.makeText(PreKYC_BankDetails.this, "Enter bank name.", Toast.LENGTH_SHORT).show();
                            }

                        }
                        else
                        {
                            Toast.makeText(PreKYC_BankDetails.this, "Enter IFSC Code.", Toast.LENGTH_SHORT).show();
                        }

                    }
                    else
                    {
                        Toast.makeText(PreKYC_BankDetails.this, "Enter account number.", Toast.LENGTH_SHORT).show();
                    }

                }
        });

    }

    /**
     * Shows a non-cancelable "No Internet Connection." alert that only its OK button closes.
     */
    public void connectionFailDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PreKYC_BankDetails.this);
        builder.setMessage("No Internet Connection.");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }
    /**
     * Downloads the bank master list and rebuilds list_bankName and bank_list_id, which the
     * popup's bank list and ID lookup depend on. It shows a spinner for the whole call.
     */
    private void getIfscBankNames() {


        Dialog pDialog = new Dialog(PreKYC_BankDetails.this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        // This repeats the network check already made in onCreate; offline, it dismisses the
        // spinner and shows the alert.
        if (Constant_Class.isNetworkAvailable(PreKYC_BankDetails.this))
        {
            onBoarding_retrofitInterface = OnBoarding_constant_Class.getRetrofitInterface_createClient();
            onBoarding_retrofitInterface.getMaster_Data().enqueue(new Callback<Master_ArrayOfResponse>() {
                @Override
                public void onResponse(Call<Master_ArrayOfResponse> call, Response<Master_ArrayOfResponse> response) {

                    // Dismissed before parsing, so no error path leaves the spinner up.
                    pDialog.dismiss();

                    // The lists are reset before parsing, so an empty or failed response leaves
                    // them empty and the popup shows its "Something went wrong" toast.
                    ifscEntityList = new ArrayList<>();
                    ifscEntityList.clear();
                    list_bankName = new ArrayList<>();
                    list_bankName.clear();
                    bank_list_id = new ArrayList<>();
                    bank_list_id.clear();

                    try
                    {
                        // A null body or entity list throws here and lands in the catch, which
                        // shows an alert.
                        if (response.body().getBankMasterforIFSCEntities().size()>0)
                        {
                            ifscEntityList = response.body().getBankMasterforIFSCEntities();

                            for (int i = 0; i< ifscEntityList.size(); i++ )
                            {
                                // Name and ID are added in the same pass, which keeps the two
                                // lists aligned by index for the lookup at bank selection.
                                list_bankName.add(ifscEntityList.get(i).getBankName());
                                bank_list_id.add(ifscEntityList.get(i).getBankId().toString());
                            }

                        }
                        else
                        {
                            // An empty master list shows "No Record Found." and leaves both lists
                            // empty.
                            ClientAlertDialog("No Record Found.");

                        }

                    }
                    catch (Exception e)
                    {

                        e.printStackTrace();
                        ClientAlertDialog("Something went wrong.");

                    }
                }

                @Override
                public void onFailure(Call<Master_ArrayOfResponse> call, Throwable t) {
                    // A network failure dismisses the spinner and shows a generic alert.
                    pDialog.dismiss();
                    ClientAlertDialog("Something went wrong.");
                    t.printStackTrace();

                }
            });

        }
        else
        {
            pDialog.dismiss();
            connectionFailDialog();
        }

    }

    /**
     * Shows strMsg in a non-cancelable alert that only its OK button closes; it is used by every
     * response and parse error path in this activity.
     */
    public void ClientAlertDialog(String strMsg){
        AlertDialog.Builder builder = new AlertDialog.Builder(PreKYC_BankDetails.this);
        builder.setMessage(strMsg);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Default back behavior; the back arrow at the top of the form calls this too.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
