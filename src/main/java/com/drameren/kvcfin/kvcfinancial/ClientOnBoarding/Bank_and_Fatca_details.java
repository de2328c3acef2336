/*
 * Collects a client's bank account details, tax answers and income band during on-boarding, and
 * captures a cropped cheque photo. It then hands everything to the signature screen through
 * OnBoarding_SessionManager. onCreate binds the views, refills earlier answers from the session
 * and starts two master-data downloads that fill the bank-name list and the income chips, then
 * attaches every handler. Bank details are looked up through Retrofit, either by a typed IFSC code
 * or by picking a bank and then a branch in a popup. The pills, the income adapter, the lookup
 * callbacks and the image pipeline all write shared activity fields that the Next handler reads
 * back. Next therefore depends on those steps having run first.
 */
package com.drameren.kvcfin.kvcfinancial.ClientOnBoarding;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drameren.kvcfin.kvcfinancial.ClientProfile.Client_Info_Activity.Bank_Fatca_Activity;
import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.FatcaPojo;
import com.drameren.kvcfin.kvcfinancial.FatcaPojoReponse;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.SessionManager;
import com.drameren.kvcfin.kvcfinancial.ShowPreview;
import com.drameren.kvcfin.kvcfinancial.VideoKycModule.Constant_Class_KYC;
import com.mikelau.croperino.Croperino;
import com.mikelau.croperino.CroperinoFileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Single screen of the on-boarding flow. It sits between BasicDetails, which the back arrow and
 * the back key reopen, and Client_Signature, which Next opens after validation.
 */
public class Bank_and_Fatca_details extends AppCompatActivity {
    Button btn_next;
    EditText edtText_ifscCode,edtText_accountNumber,edtText_bankName,edtText_bankMicrCode,edtText_bankBranch,edtText_bankaddress;
    LinearLayout linear_savings,linear_current,linear_tax_yes,linear_tax_no,linear_pol_yes,linear_pol_no,linear_view,linear_ifscCode;
    LinearLayout linear_view_cheque_image,linear_upload_cheque_image;
    TextView textView_savings,textView_current,textView_tax_yes,textView_tax_no,textView_pol_yes,textView_pol_no,textView_uploadText;
    /**
     * Working codes for the three pill pairs, which Next saves as they stand: "SB" or "CB" for the
     * account type, "01" (yes pill) or "02" (no pill) for tax residency, and "Y" or "N" for the
     * pol_exp pills. str_GAI_ID holds the income code of the chosen chip and must be non-empty
     * before Next will continue.
     */
    String str_acc_type="",str_tax_res="",str_pol_exp="",str_GAI_ID="";
    /**
     * Snapshots of the form fields taken when Next is pressed. str_ifsc_code is also written by
     * the popup just before its lookup call, so it can hold a code the user typed there.
     */
    String str_ifsc_code="",str_bank_name="",str_bank_branch="",str_micr_code="",str_acc_number="",str_tc_Checked="";
    /**
     * Income choices appended by getIdentificationType and displayed by MyRecyclerViewAdapter.
     * Rows are only ever added, never removed, so the chip order follows the order of the
     * master-data response.
     */
    List<GrossAnnualIncomeEntity> GrossIncomeList=new ArrayList<GrossAnnualIncomeEntity>();

    RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    ImageView imgView_goBack;
    CheckBox checkBox,checkbox_otherConditions;
    OnBoarding_RetrofitInterface onBoarding_retrofitInterface;
    protected View view;
    SessionManager sessionManager;
    OnBoarding_SessionManager onBoarding_sessionManager;
    ArrayAdapter arrayAdapter;
    ArrayAdapter<String> arrayAdapter2;
    /**
     * Bank names from getIfscBankNames. The list is built in step with bank_list_id, so index i of
     * each describes the same bank, and the popup's bank click relies on that pairing to turn a
     * name back into an id.
     */
    ArrayList<String> list_bankName=new ArrayList<String>();
    String str_bankName_selected;
    /**
     * Parallel lists: bank_list_id lines up with list_bankName, and list_branchID lines up with
     * list_branchName. Each pair is rebuilt together whenever its response arrives.
     */
    ArrayList<String> bank_list_id,list_branchID;
    ArrayList<String> list_branchName;
    String str_bank_id,str_branch_id,str_branch_name;
    /**
     * Values read back from the session to refill the form. gai is reused by the income adapter to
     * hold the stored chip position as text.
     */
    String selected_GAI="",acc_type = "",acc_number = "", ifsc_code = "", bank_name = "", micr = "", tax_res = "", pep = "", gai = "",bank_branch="",bank_address="";
    /**
     * The popup currently on screen. Its cancel icon and the lookup callbacks close it through
     * this field, so each new popup replaces the reference the callbacks will dismiss.
     */
    PopupWindow pw;
    List<BankMasterforIFSCEntity> ifscEntityList;
    List<BranchMasterforIFSCEntity> branchMasterforIFSCEntities;
    Boolean permission_accept_flag = false;
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    private Uri mImageCaptureUri;
    private static final int CAMERA_CODE = 101,GALLERY_CODE=201;
    String mCurrentPhotoPath;
    String str_flag="";
    /**
     * Set only by loadImage after a cropped cheque has been written to the cache. While it is
     * null, the preview tap shows a toast and Next stops with the upload message.
     */
    Uri resultUri=null;
    /**
     * Read once in onCreate. It decides whether the extra conditions checkbox is visible and, in
     * the empty-MICR path of Next, whether the FH_FATCA check applies.
     */
    String strVideoKYCFlag="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_and__fatca_details);
        // Keeps the content root so the permission Snackbars have a view to attach to. It is set
        // first, before any handler that could show one exists.
        setView(findViewById(android.R.id.content));
        sessionManager=new SessionManager(this);
        onBoarding_sessionManager=new OnBoarding_SessionManager(this);
        /**
         * ids
         */
        mAdapter=new MyRecyclerViewAdapter(GrossIncomeList);
        // Each pill is a LinearLayout holding a TextView. Selecting a pill means giving it the
        // filled drawable with white text, and clearing its partner to no background with
        // Bluelight text.
        linear_savings=(LinearLayout)findViewById(R.id.linear_savings);
        linear_current=(LinearLayout)findViewById(R.id.linear_current);
        linear_tax_yes=(LinearLayout)findViewById(R.id.linear_tax_yes);
        linear_tax_no=(LinearLayout)findViewById(R.id.linear_tax_no);
        linear_pol_yes=(LinearLayout)findViewById(R.id.linear_pol_yes);
        linear_pol_no=(LinearLayout)findViewById(R.id.linear_pol_no);
        linear_view=(LinearLayout)findViewById(R.id.linear_view);
        linear_ifscCode=(LinearLayout)findViewById(R.id.linear_ifscCode);

        linear_view_cheque_image=(LinearLayout)findViewById(R.id.linear_view_cheque_image);
        linear_upload_cheque_image=(LinearLayout)findViewById(R.id.linear_upload_cheque_image);

        edtText_ifscCode=(EditText)findViewById(R.id.edtText_ifscCode);
        edtText_accountNumber=(EditText)findViewById(R.id.edtText_accountNumber);
        edtText_bankName=(EditText)findViewById(R.id.edtText_bankName);
        edtText_bankMicrCode=(EditText)findViewById(R.id.edtText_bankMicrCode);
        edtText_bankBranch=(EditText)findViewById(R.id.edtText_bankBranch);
        edtText_bankaddress=(EditText)findViewById(R.id.edtText_bankaddress);

        checkBox=(CheckBox)findViewById(R.id.checkBox);
        checkbox_otherConditions=(CheckBox)findViewById(R.id.checkbox_otherConditions);

        textView_savings=(TextView)findViewById(R.id.textView_savings);
        textView_current=(TextView)findViewById(R.id.textView_current);
        textView_tax_yes=(TextView)findViewById(R.id.textView_tax_yes);
        textView_tax_no=(TextView)findViewById(R.id.textView_tax_no);
        textView_pol_yes=(TextView)findViewById(R.id.textView_pol_yes);
        textView_pol_no=(TextView)findViewById(R.id.textView_pol_no);
        imgView_goBack=(ImageView)findViewById(R.id.imgView_goBack) ;
        textView_uploadText=(TextView)findViewById(R.id.textView_uploadText);
        // Resets the ZBF flag to "false" every time the screen is created. It changes afterwards
        // only through the checkbox_otherConditions listener, which is set up inside the IFSC
        // popup handler.
        sessionManager.PutZBFFlag("false");

        imgView_goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same behaviour as onBackPressed: opens BasicDetails and stores the "BankToBasic"
                // back flag. This activity does not call finish here.
                startActivity(new Intent(Bank_and_Fatca_details.this, BasicDetails.class));
                onBoarding_sessionManager.PutOnBackFlag("BankToBasic");
            }
        });

        strVideoKYCFlag=sessionManager.GetVideoKYCFlag();
        // The flag is stored as a string. Exactly "false" shows the extra conditions checkbox, and
        // any other value, including an empty one, hides it.
        if(strVideoKYCFlag.equals("false"))
        {
            checkbox_otherConditions.setVisibility(View.VISIBLE);
        }
        else
        {
            checkbox_otherConditions.setVisibility(View.GONE);
        }


        /**
         * Get Data From Session
         */
        acc_type=onBoarding_sessionManager.GetOnBoard_Bank_Fatca_Acc_Type();
        // These seven reads feed the all-or-nothing check below. Branch and address are not read
        // here; only the SignatureToBank block at the end of onCreate restores them.
        acc_number=onBoarding_sessionManager.GetOnBoard_Bank_Fatca_Acc_Number();
        ifsc_code=onBoarding_sessionManager.GetOnBoard_Bank_Fatca_Ifsc_Code();
        bank_name=onBoarding_sessionManager.GetOnBoard_Bank_Fatca_Bank_Name();
        micr=onBoarding_sessionManager.GetOnBoard_Bank_Fatca_Micr();
        tax_res=onBoarding_sessionManager.GetOnBoard_Bank_Fatca_Tax_Res();
        pep=onBoarding_sessionManager.GetOnBoard_Bank_Fatca_Pol_Exp();

        // Refills the form only when all seven stored values are non-empty; if any one is blank,
        // none is applied and the defaults below take over. Example: Next saves "" as the MICR
        // when that field was left empty, so on the next visit this whole block is skipped.
        if(!acc_type.equals("") && !acc_number.equals("") && !ifsc_code.equals("") && !bank_name.equals("") && !micr.equals("") && !tax_res.equals("") && !pep.equals(""))
        {
            // Copying the stored codes into the working fields keeps the default blocks further
            // down from overwriting them, since those run only while a code is still "".
            str_acc_type=acc_type; str_tax_res=tax_res; str_pol_exp=pep;
            // A stored code other than "SB" or "CB" styles neither pill, yet str_acc_type still
            // holds that code and Next saves it unchanged.
            if(acc_type.equals("SB"))
            {
                linear_savings.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                textView_savings.setTextColor(getResources().getColor(R.color.white));
                linear_current.setBackgroundDrawable(null);
                textView_current.setTextColor(getResources().getColor(R.color.Bluelight));
            }
            else if(acc_type.equals("CB"))
            {
                linear_savings.setBackgroundDrawable(null);
                textView_savings.setTextColor(getResources().getColor(R.color.Bluelight));
                linear_current.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                textView_current.setTextColor(getResources().getColor(R.color.white));
            }

            edtText_accountNumber.setText(acc_number);
            edtText_ifscCode.setText(ifsc_code);
            edtText_bankName.setText(bank_name);
            // The branch field is emptied rather than restored at this point. The SignatureToBank
            // block at the end of onCreate fills branch and address from the session when that
            // back flag is set.
            edtText_bankBranch.setText("");
            edtText_bankMicrCode.setText(micr);
            // The tax pills mirror their click handlers: "02" fills the no pill and "01" fills the
            // yes pill. Any other stored value leaves both pills in whatever style the layout gave
            // them.
            if(tax_res.equals("02"))
            {
                linear_tax_yes.setBackgroundDrawable(null);
                textView_tax_yes.setTextColor(getResources().getColor(R.color.Bluelight));
                linear_tax_no.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                textView_tax_no.setTextColor(getResources().getColor(R.color.white));
            }
            else if(tax_res.equals("01"))
            {
                linear_tax_yes.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                textView_tax_yes.setTextColor(getResources().getColor(R.color.white));
                linear_tax_no.setBackgroundDrawable(null);
                textView_tax_no.setTextColor(getResources().getColor(R.color.Bluelight));


            }

            // The pol_exp pills follow the same rule: "N" fills the no pill and "Y" fills the yes
            // pill.
            if(pep.equals("N"))
            {
                linear_pol_yes.setBackgroundDrawable(null);
                textView_pol_yes.setTextColor(getResources().getColor(R.color.Bluelight));
                linear_pol_no.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                textView_pol_no.setTextColor(getResources().getColor(R.color.white));
            }
            else if(pep.equals("Y"))
            {
                linear_pol_yes.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                textView_pol_yes.setTextColor(getResources().getColor(R.color.white));
                linear_pol_no.setBackgroundDrawable(null);
                textView_pol_no.setTextColor(getResources().getColor(R.color.Bluelight));
            }

        }

        /**
         * Button ID
         */
        btn_next=(Button)findViewById(R.id.btn_next);
        mRecyclerView=(RecyclerView)findViewById(R.id.my_recycler_view);
        // A horizontal LinearLayoutManager lays the income chips out in a single row that scrolls
        // sideways.
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Starts two asynchronous master-data requests and returns at once. Bank names and income
        // chips arrive later in callbacks, so the IFSC popup's bank list and the income row stay
        // empty until those responses have been handled.
        getDropDownData();

        /**
         * Radio Button - DefaultDesign
         */

        if(str_acc_type.equals(""))
        {
            linear_savings.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
            textView_savings.setTextColor(getResources().getColor(R.color.white));
            str_acc_type="SB";
            linear_current.setBackgroundDrawable(null);
            textView_current.setTextColor(getResources().getColor(R.color.Bluelight));
        }

        if(str_tax_res.equals(""))
        {
            linear_tax_yes.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
            textView_tax_yes.setTextColor(getResources().getColor(R.color.white));
            linear_tax_no.setBackgroundDrawable(null);
            textView_tax_no.setTextColor(getResources().getColor(R.color.Bluelight));
            str_tax_res="01";
        }

        if(str_pol_exp.equals(""))
        {
            linear_pol_yes.setBackgroundDrawable(null);
            textView_pol_yes.setTextColor(getResources().getColor(R.color.Bluelight));
            linear_pol_no.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
            textView_pol_no.setTextColor(getResources().getColor(R.color.white));
            str_pol_exp="N";
        }

        /**
         * Radio Button - ClickEvent
         */
        linear_savings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                linear_savings.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                textView_savings.setTextColor(getResources().getColor(R.color.white));
                str_acc_type="SB";
                linear_current.setBackgroundDrawable(null);
                textView_current.setTextColor(getResources().getColor(R.color.Bluelight));

            }
        });

        // Current-account pill: sets "CB", the only other account code the screen produces.
        linear_current.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linear_savings.setBackgroundDrawable(null);
                textView_savings.setTextColor(getResources().getColor(R.color.Bluelight));
                linear_current.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                textView_current.setTextColor(getResources().getColor(R.color.white));
                str_acc_type="CB";
            }
        });

        // Tax pills: the yes pill stores "01" and the no pill stores "02", the same codes the
        // restore blocks test.
        linear_tax_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linear_tax_yes.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                textView_tax_yes.setTextColor(getResources().getColor(R.color.white));
                linear_tax_no.setBackgroundDrawable(null);
                textView_tax_no.setTextColor(getResources().getColor(R.color.Bluelight));
                str_tax_res="01";
            }
        });

        linear_tax_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linear_tax_yes.setBackgroundDrawable(null);
                textView_tax_yes.setTextColor(getResources().getColor(R.color.Bluelight));
                linear_tax_no.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                textView_tax_no.setTextColor(getResources().getColor(R.color.white));
                str_tax_res="02";
            }
        });

        // pol_exp pills: yes stores "Y" and no stores "N".
        linear_pol_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linear_pol_yes.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                textView_pol_yes.setTextColor(getResources().getColor(R.color.white));
                linear_pol_no.setBackgroundDrawable(null);
                textView_pol_no.setTextColor(getResources().getColor(R.color.Bluelight));
                str_pol_exp="Y";
            }
        });

        linear_pol_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                linear_pol_yes.setBackgroundDrawable(null);
                textView_pol_yes.setTextColor(getResources().getColor(R.color.Bluelight));
                linear_pol_no.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                textView_pol_no.setTextColor(getResources().getColor(R.color.white));
                str_pol_exp="N";
            }
        });

        // Builds a fresh full-screen popup on every tap of the IFSC field, with two ways to fill
        // the form. The user can type an 11-character IFSC and press the add button, or pick a
        // bank and then a branch from filtered lists. A successful lookup on either path fills the
        // bank fields of the main form and stores city, state and country in the session.
        edtText_ifscCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater inflater=getLayoutInflater();
                final View popupView=inflater.inflate(R.layout.ifsc_code_pop_up,null);

                final ListView  listView_bankName=(ListView)popupView.findViewById(R.id.listView_bankName);
                final ListView  listView_branchName=(ListView)popupView.findViewById(R.id.listView_branchName);
                final Button btn_add_another_account=(Button)popupView.findViewById(R.id.btn_add_ifsc);
                final EditText edtText_pop_up_ifsc=(EditText)popupView.findViewById(R.id.edtText_pop_up_ifsc);
                final TextView txt_hint_ifsc=(TextView)popupView.findViewById(R.id.txt_hint_ifsc);
                final ImageView cancelView = (ImageView) popupView.findViewById(R.id.imgView_Cancel);

                final EditText edtText_pop_up_BankName=(EditText)popupView.findViewById(R.id.edtText_pop_up_BankName);
                final EditText edtText_BranchName=(EditText)popupView.findViewById(R.id.edtText_BranchName);
                final LinearLayout linear_branchName=(LinearLayout) popupView.findViewById(R.id.linear_branchName);

                // The branch input and list start hidden, because branches can only be fetched
                // once a bank id is known from the bank pick.
                linear_branchName.setVisibility(View.GONE);
                listView_branchName.setVisibility(View.GONE);

                // list_bankName is filled by getIfscBankNames. If that response has not arrived
                // yet, or failed, the list is empty, no adapter is set on this popup's bank list,
                // and a toast is shown instead.
                if(list_bankName.size()!=0)
                {
                    Bank_Fatca_Activity.setListViewHeightBasedOnChildren(listView_bankName);
                    arrayAdapter=new ArrayAdapter<String>(Bank_and_Fatca_details.this, R.layout.bankname_item, list_bankName);
                    listView_bankName.setAdapter(arrayAdapter);
                }
                else {
                    Toast.makeText(Bank_and_Fatca_details.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }

                // The cancel icon dismisses the popup through pw, which at that point refers to
                // this popup because it is assigned when the popup is built below.
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pw.dismiss();
                    }
                });

                // Focus decides which list is visible. Focusing the bank field shows the bank
                // list, focusing the branch field shows the branch list, and in each case the
                // other list is hidden.
                edtText_pop_up_BankName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        if (b) {
                            listView_bankName.setVisibility(View.VISIBLE);
                            listView_branchName.setVisibility(View.GONE);
                        }
                    }
                });

                edtText_BranchName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        if (b) {
                            listView_branchName.setVisibility(View.VISIBLE);
                            listView_bankName.setVisibility(View.GONE);
                        }
                    }
                });

                // Typing in the bank field runs the ArrayAdapter filter. It keeps entries whose
                // text, or any space-separated word in it, starts with the typed prefix ignoring
                // case, and it updates the list asynchronously.
                edtText_pop_up_BankName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        if (arrayAdapter != null) arrayAdapter.getFilter().filter(charSequence);


                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                edtText_BranchName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // arrayAdapter2 exists only after some branch list has arrived, so typing
                        // before then filters nothing.
                        if (arrayAdapter2 != null) arrayAdapter2.getFilter().filter(charSequence);

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                // Writes the ZBF flag to the session as "true" or "false" each time the box
                // toggles. Because setOnCheckedChangeListener replaces any earlier listener,
                // opening the popup again just reinstalls the same behaviour.
                checkbox_otherConditions.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked)
                        {
                            sessionManager.PutZBFFlag("true");
                        }
                        else if(!isChecked)
                        {
                            sessionManager.PutZBFFlag("false");
                        }
                    }
                });


                // IFSC-code path: validates the typed code locally, then asks the service for the
                // bank details behind it.
                btn_add_another_account.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The entry must be non-empty and exactly 11 characters; only then is the
                        // request sent. Example: an 11-character entry goes to the service, while
                        // a 10-character entry turns the hint red with "Enter valid IFSC Code" and
                        // sends nothing.
                        if (!(edtText_pop_up_ifsc.getText().toString().length() == 0) && (!(edtText_pop_up_ifsc.getText().toString() == ""))) {
                            if (edtText_pop_up_ifsc.getText().toString().length() == 11) {

                                // Kept in the field so the -1 and fallback branches below can copy
                                // the typed code back into the main IFSC field.
                                str_ifsc_code = edtText_pop_up_ifsc.getText().toString();

                                // A non-cancelable progress dialog covers the popup until
                                // onResponse, onFailure or the no-network branch dismisses it.
                                final Dialog pDialog = new Dialog(Bank_and_Fatca_details.this);
                                pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                pDialog.setContentView(R.layout.progress_bar);
                                pDialog.setCancelable(false);
                                pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                pDialog.show();

                                if (Constant_Class.isNetworkAvailable(Bank_and_Fatca_details.this)) {
                                    // Retrofit's enqueue runs getBankDetails off the main thread
                                    // and, on Android, delivers onResponse or onFailure back on
                                    // the main thread, so the callbacks can touch views directly.
                                    onBoarding_retrofitInterface= OnBoarding_constant_Class.getRetrofitInterface_createClient();
                                    Call<IFSC_Response_Pojo> call = onBoarding_retrofitInterface.getBankDetails(str_ifsc_code);

                                    call.enqueue(new Callback<IFSC_Response_Pojo>() {
                                        @Override
                                        public void onResponse(Call<IFSC_Response_Pojo> call, Response<IFSC_Response_Pojo> response) {
                                            pDialog.dismiss();

                                            try {
                                                // The response flag picks the outcome. "0" copies
                                                // IFSC, bank, MICR, branch and address into the
                                                // form, stores city and state and closes the popup.
                                                // "1" keeps the popup open with a red hint. "-1" and
                                                // any other flag close the popup, put the typed code
                                                // into the main field, make it editable and ask for
                                                // manual entry.
                                                if (response.body().getFlag().equals("0")) {
                                                    edtText_ifscCode.setText(response.body().getIFSC());
                                                    edtText_bankName.setText(response.body().getBANK());
                                                    edtText_bankMicrCode.setText(response.body().getMICRCODE());
                                                    edtText_bankBranch.setText(response.body().getBRANCH());
                                                    edtText_bankaddress.setText(response.body().getADDRESS());
                                                    onBoarding_sessionManager.PutOnBoard_Bank_Fatca_BankCity(response.body().getCITY());
                                                    onBoarding_sessionManager.Put_OnBoard_Bank_Fatca_BankState(response.body().getSTATE());
                                                    // The country is not read from the response; both
                                                    // lookup paths write it as "India".
                                                    onBoarding_sessionManager.PutOnBoard_Bank_Fatca_BankCountry("India");

                                                    Log.d("banch Name ifsc", response.body().getBRANCH());
                                                    Log.d("banch address ifsc", response.body().getADDRESS());
                                                    Log.d("banch city ifsc", response.body().getCITY());
                                                    Log.d("banch state ifsc", response.body().getSTATE());

                                                    pw.dismiss();

                                                }
                                                else if (response.body().getFlag().equals("1")) {
                                                    txt_hint_ifsc.setText("Enter valid IFSC Code");
                                                    txt_hint_ifsc.setTextColor(Color.parseColor("#ec202a"));

                                                }
                                                else if(response.body().getFlag().equals("-1"))
                                                {
                                                    pw.dismiss();
                                                    // setFocusable and setEnabled make the main IFSC
                                                    // field editable, so after closing this alert the
                                                    // user can type the code and the other details by
                                                    // hand.
                                                    edtText_ifscCode.setFocusable(true);
                                                    edtText_ifscCode.setEnabled(true);
                                                    edtText_ifscCode.setText(str_ifsc_code);
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(Bank_and_Fatca_details.this);
                                                    builder.setMessage("Please enter bank details manually.");
                                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            dialogInterface.dismiss();
                                                        }
                                                    });
                                                    builder.setCancelable(false);
                                                    AlertDialog alert = builder.create();
                                                    alert.show();

                                                }
                                                else
                                                {
                                                    pw.dismiss();
                                                    edtText_ifscCode.setFocusable(true);
                                                    edtText_ifscCode.setEnabled(true);
                                                    edtText_ifscCode.setText(str_ifsc_code);
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(Bank_and_Fatca_details.this);
                                                    builder.setMessage("Please enter bank details manually.");
                                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            dialogInterface.dismiss();
                                                        }
                                                    });
                                                    builder.setCancelable(false);
                                                    AlertDialog alert = builder.create();
                                                    alert.show();

                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                ClientAlertDialog("Something went wrong.");
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<IFSC_Response_Pojo> call, Throwable t) {
                                            t.printStackTrace();
                                            pDialog.dismiss();
                                        }
                                    });
                                } else {
                                    // No network: the progress dialog opened above is closed and
                                    // the shared no-connection alert is shown, with no request
                                    // sent.
                                    pDialog.dismiss();
                                    connectionFailDialog();
                                }
                            } else {
                                txt_hint_ifsc.setText("Enter valid IFSC Code");
                                txt_hint_ifsc.setTextColor(Color.parseColor("#ec202a"));
                            }
                        } else {
                            txt_hint_ifsc.setText("Enter IFSC Code");
                            txt_hint_ifsc.setTextColor(Color.parseColor("#ec202a"));

                        }



                    }
                });

                // A bank tap is handled 250 ms later through a Handler. The row index refers to
                // the filtered adapter, so the visible text is read first and its index is then
                // looked up again in the unfiltered list_bankName to get the id. Example: names
                // [A, B, C] filtered to [C]: tapping row 0 yields "C", index 2, then
                // bank_list_id.get(2).
                listView_bankName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, final View view, final int i, long l) {

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                str_bankName_selected = listView_bankName.getItemAtPosition(i).toString();
                                //Get Position from ArrayList
                                int position = list_bankName.indexOf(str_bankName_selected);
                                // indexOf returns the first match, so if two banks share a name,
                                // the id of the first one is used.
                                str_bank_id = bank_list_id.get(position);

                                Log.e("Bank ID", str_bank_id);
                                Log.e("Bank Name", str_bankName_selected);
                                edtText_pop_up_BankName.setText(str_bankName_selected);
                                // Once a bank is chosen, the branch input appears and the bank
                                // list is hidden; the branch list itself appears when
                                // callBankBranch gets its response.
                                linear_branchName.setVisibility(View.VISIBLE);
                                listView_bankName.setVisibility(View.GONE);
                                callBankBranch(str_bank_id);

                            }

                            // Requests the branches of the chosen bank id behind a non-cancelable
                            // progress dialog. It rebuilds list_branchName and list_branchID side
                            // by side, so their indexes pair up the same way as the bank lists.
                            private void callBankBranch(String str_bank_id) {
                                final Dialog pDialog = new Dialog(Bank_and_Fatca_details.this);
                                pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                pDialog.setContentView(R.layout.progress_bar);
                                pDialog.setCancelable(false);
                                pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                pDialog.show();
                                onBoarding_retrofitInterface=OnBoarding_constant_Class.getRetrofitInterface_createClient();
                                Call<Master_ArrayOfResponse> call=onBoarding_retrofitInterface.getBranchName(str_bank_id);
                                call.enqueue(new Callback<Master_ArrayOfResponse>() {
                                    @Override
                                    public void onResponse(Call<Master_ArrayOfResponse> call, Response<Master_ArrayOfResponse> response) {

                                        pDialog.dismiss();
                                        try {
                                            // Fresh lists are created for each response, so
                                            // branches of a previously chosen bank do not mix with
                                            // the new ones.
                                            branchMasterforIFSCEntities=new ArrayList<>();

                                            branchMasterforIFSCEntities.clear();
                                            list_branchName=new ArrayList<String>();
                                            list_branchName.clear();
                                            list_branchID=new ArrayList<String>();
                                            list_branchID.clear();
                                            listView_branchName.setVisibility(View.VISIBLE);
                                            listView_bankName.setVisibility(View.GONE);

                                            if(response.body().getBranchMasterforIFSCEntities().size()>0)
                                            {
                                                // The branch adapter is built over list_branchName,
                                                // so the branch field's filter and the branch click
                                                // both work on these names.
                                                branchMasterforIFSCEntities = response.body().getBranchMasterforIFSCEntities();
                                                for(int i=0;i<branchMasterforIFSCEntities.size();i++)
                                                {
                                                    list_branchName.add(branchMasterforIFSCEntities.get(i).getBranchName());
                                                    list_branchID.add(branchMasterforIFSCEntities.get(i).getBranchId().toString());
                                                    arrayAdapter2 = new ArrayAdapter<String>(Bank_and_Fatca_details.this, R.layout.bankname_item, list_branchName);
                                                    listView_branchName.setAdapter(arrayAdapter2);
                                                }
                                            }
                                        }
                                        catch (Exception e)
                                        {
                                            e.printStackTrace();
                                            pDialog.dismiss();
                                            ClientAlertDialog("Something went wrong.");
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<Master_ArrayOfResponse> call, Throwable t) {
                                        t.printStackTrace();
                                        pDialog.dismiss();
                                    }
                                });

                            }
                        }, 250);

                    }
                });
                // A branch tap follows the same delayed pattern: the visible text is matched back
                // to list_branchName to find its id. The IFSC is then requested using the bank and
                // branch names, not the ids.
                listView_branchName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, final View view, final int i, long l) {

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                str_branch_name = listView_branchName.getItemAtPosition(i).toString();
                                //Get Position from ArrayList
                                int position = list_branchName.indexOf(str_branch_name);
                                str_branch_id = list_branchID.get(position);

                                Log.e("Branch ID", str_branch_id);
                                Log.e("Branch Name", str_branch_name);
                                // Shows the chosen branch in the popup field before the lookup
                                // starts, so the choice stays visible while the progress dialog is
                                // up.
                                edtText_BranchName.setText(str_branch_name);

                                getIfscFromBankAndBranch(str_bankName_selected,str_branch_name);

                                linear_branchName.setVisibility(View.VISIBLE);
                                listView_bankName.setVisibility(View.GONE);

                            }

                            // Sends the bank and branch names to getIFSC. Flag "0" fills the form
                            // and session like the IFSC-code path and closes the popup. "1" and
                            // "-1" close the popup, make the main IFSC field editable and ask for
                            // manual entry; any other flag shows the same prompt but leaves the
                            // popup open.
                            private void getIfscFromBankAndBranch(String bankName,String branchName) {
                                if(Constant_Class.isNetworkAvailable(Bank_and_Fatca_details.this))
                                {
                                    final Dialog pDialog = new Dialog(Bank_and_Fatca_details.this);
                                    pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    pDialog.setContentView(R.layout.progress_bar);
                                    pDialog.setCancelable(false);
                                    pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    pDialog.show();
                                    onBoarding_retrofitInterface = OnBoarding_constant_Class.getRetrofitInterface_createClient();
                                    Call<Get_IFSC_BankBranch_Pojo> call = onBoarding_retrofitInterface.getIFSC(bankName,branchName);
                                    call.enqueue(new Callback<Get_IFSC_BankBranch_Pojo>() {
                                        @Override
                                        public void onResponse(Call<Get_IFSC_BankBranch_Pojo> call, Response<Get_IFSC_BankBranch_Pojo> response) {
                                            pDialog.dismiss();
                                            try {

                                                if (response.body().getFlag().equals("0"))
                                                {

                                                    pw.dismiss();
                                                    // A MICR of "NA" from the service becomes an empty
                                                    // field. With an empty MICR, Next takes its second
                                                    // branch, which saves "" as the MICR. Any other
                                                    // value is copied as given.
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
                                                    // City and state come from the response and the
                                                    // country is fixed, the same three session writes as
                                                    // the IFSC-code path.
                                                    onBoarding_sessionManager.PutOnBoard_Bank_Fatca_BankCity(response.body().getCITY());
                                                    onBoarding_sessionManager.Put_OnBoard_Bank_Fatca_BankState(response.body().getSTATE());
                                                    onBoarding_sessionManager.PutOnBoard_Bank_Fatca_BankCountry("India");

                                                    Log.d("banch Name", response.body().getBRANCH());
                                                    Log.d("banch address", response.body().getADDRESS());
                                                    Log.d("banch city", response.body().getCITY());
                                                    Log.d("banch state", response.body().getSTATE());

                                                }
                                                else if(response.body().getFlag().equals("1"))
                                                {
                                                    pw.dismiss();
                                                    edtText_ifscCode.setFocusable(true);
                                                    edtText_ifscCode.setEnabled(true);
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(Bank_and_Fatca_details.this);
                                                    builder.setCancelable(false);
                                                    builder.setMessage("Please enter Bank Details Manually.");
                                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            dialogInterface.dismiss();
                                                        }
                                                    });
                                                    AlertDialog alert = builder.create();
                                                    alert.show();
                                                }
                                                else if(response.body().getFlag().equals("-1"))
                                                {
                                                    pw.dismiss();

                                                    edtText_ifscCode.setFocusable(true);
                                                    edtText_ifscCode.setEnabled(true);
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(Bank_and_Fatca_details.this);
                                                    builder.setCancelable(false);
                                                    builder.setMessage("Please enter Bank Details Manually.");
                                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            dialogInterface.dismiss();
                                                        }
                                                    });
                                                    AlertDialog alert = builder.create();
                                                    alert.show();
                                                }
                                                else
                                                {

                                                    edtText_ifscCode.setFocusable(true);
                                                    edtText_ifscCode.setEnabled(true);
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(Bank_and_Fatca_details.this);
                                                    builder.setCancelable(false);
                                                    builder.setMessage("Please enter Bank Details Manually.");
                                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            dialogInterface.dismiss();
                                                        }
                                                    });
                                                    AlertDialog alert = builder.create();
                                                    alert.show();
                                                }
                                            }
                                            catch(Exception e)
                                            {
                                                e.printStackTrace();
                                                pDialog.dismiss();
                                                ClientAlertDialog("Something went wrong.");
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<Get_IFSC_BankBranch_Pojo> call, Throwable t) {
                                            t.printStackTrace();
                                            pDialog.dismiss();
                                        }
                                    });
                                }
                                else
                                {
                                    // On this path no progress dialog has been opened yet when the
                                    // network is missing, so only the alert appears.
                                    connectionFailDialog();
                                }
                            }
                        }, 250);

                    }
                });
                // The popup is focusable and fills the screen. It is created after all its
                // listeners are attached and is shown centred over linear_view; from here on, pw
                // refers to it for the callbacks above.
                pw = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
                pw.setAnimationStyle(R.style.animationName);
                pw.showAtLocation(linear_view, Gravity.CENTER,0,0);

            }
        });

        // Initial value only; Next evaluates it again when pressed. The stored status is "0"
        // when the box is checked and "1" otherwise.
        if (checkBox.isChecked())
        {
            str_tc_Checked="0";
        }
        else
        {
            str_tc_Checked="1";
        }
        // Opens ShowPreview with the cropped cheque's file URI. Before any crop has finished,
        // resultUri is null and a toast appears instead.
        linear_view_cheque_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(resultUri!=null)
                {
                    showImageFromUrl(resultUri);
                }
                else
                {
                    Toast.makeText(Bank_and_Fatca_details.this, "No Preview Available.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        linear_upload_cheque_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // checkWriteExternalPermission needs write storage, read storage and camera all
                // granted. Only then does checkPermission run, which opens Croperino's picker
                // through permissionGranted; otherwise the user is offered the app settings page.
                if (checkWriteExternalPermission())
                {
                    checkPermission();
                }
                else
                {
                    explain("You need to give some mandatory permissions to continue. Do you want to go to app settings?");
                }
            }
        });

        // Validates in a fixed order and stops at the first failure: account number, IFSC present,
        // IFSC of 11 characters, bank name, branch, then MICR. A filled MICR must have 9
        // characters, while an empty MICR leads to a separate branch. Both branches then need an
        // address, an income code, a cheque image and the terms box before saving to the session.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                /**
                 * Validate and send data in session
                 */
                edtText_accountNumber.setError(null);
                // All error markers are cleared first, so only the field that fails this time
                // shows one.
                edtText_ifscCode.setError(null);
                edtText_bankName.setError(null);
                edtText_bankBranch.setError(null);
                edtText_bankMicrCode.setError(null);
                edtText_bankaddress.setError(null);

                // Every field is read into its working variable before any check, so the saved
                // values are exactly what is on screen at the moment of the click.
                str_acc_number=edtText_accountNumber.getText().toString();
                str_ifsc_code=edtText_ifscCode.getText().toString();
                str_bank_name=edtText_bankName.getText().toString();
                str_bank_branch=edtText_bankBranch.getText().toString();
                str_micr_code=edtText_bankMicrCode.getText().toString();
                bank_address=edtText_bankaddress.getText().toString();
                str_tc_Checked=checkBox.isChecked() ? "0" : "1";

                if(!str_acc_number.equals("") && str_acc_number.length()!=0)
                {
                    if(!str_ifsc_code.equals("") && str_ifsc_code.length()!=0)
                    {
                        // Only the length is tested, not the character pattern, so any 11
                        // characters pass. IFSC problems show a modal alert, while the other text
                        // fields get inline errors.
                        if(str_ifsc_code.length()==11)
                        {
                            if(!str_bank_name.equals("") && str_bank_name.length()!=0)
                            {
                                if(!str_bank_branch.equals("") && str_bank_branch.length()!=0)
                                {
                                    // The MICR check splits here. A non-empty MICR must be exactly
                                    // 9 characters; an empty MICR jumps to the else branch further
                                    // down, which repeats the remaining checks and saves "" for
                                    // the MICR.
                                    if(!str_micr_code.equals("") &&str_micr_code.length()!=0)
                                    {
                                        if(str_micr_code.length()==9)
                                        {
                                            if(!bank_address.equals("") && bank_address.length()!=0)
                                            {
                                                // str_GAI_ID is set either by tapping an income chip
                                                // or by the adapter restoring the stored choice
                                                // while it binds rows. Without either, the user is
                                                // asked to pick an income.
                                                if(!str_GAI_ID.equals("") && str_GAI_ID.length()!=0)
                                                {
                                                    if(resultUri!=null && resultUri.toString()!="" && resultUri.toString().length()!=0)
                                                    {
                                                        // The terms checkbox is read at click time. The
                                                        // stored TC status comes from str_tc_Checked,
                                                        // which was set from it when Next was pressed.
                                                        if(checkBox.isChecked())
                                                        {
                                                            // Both video-KYC branches save the same thirteen
                                                            // values and open Client_Signature, so on the
                                                            // filled-MICR path the flag makes no difference.
                                                            if(strVideoKYCFlag.equals("false"))
                                                            {
                                                                onBoarding_sessionManager.PutOnBoard_Bank_Fatca_Acc_Type(str_acc_type);
                                                                onBoarding_sessionManager.PutOnBoard_Bank_Fatca_Acc_Number(str_acc_number);
                                                                onBoarding_sessionManager.PutOnBoard_Bank_Fatca_Ifsc_Code(str_ifsc_code);
                                                                onBoarding_sessionManager.PutOnBoard_Bank_Fatca_Bank_Name(str_bank_name);
                                                                onBoarding_sessionManager.PutOnBoard_Bank_Fatca_Micr(str_micr_code);
                                                                onBoarding_sessionManager.PutOnBoard_Bank_Fatca_Tax_Res(str_tax_res);
                                                                onBoarding_sessionManager.PutOnBoard_Bank_Fatca_BranchName(str_bank_branch);
                                                                onBoarding_sessionManager.PutOnBoard_Bank_Fatca_Pol_Exp(str_pol_exp);
                                                                onBoarding_sessionManager.PutOnBoard_Bank_Fatca_GAI(selected_GAI);
                                                                onBoarding_sessionManager.PutOnBoard_Bank_Fatca_GAI_ID(str_GAI_ID);
                                                                // This point is reached only with the box checked,
                                                                // so the status saved is "0".
                                                                onBoarding_sessionManager.PutOnBoard_Bank_Fatca_TC_Status(str_tc_Checked);
                                                                onBoarding_sessionManager.PutOnBoard_Bank_Fatca_BankAddress(bank_address);
                                                                // The cheque is stored as the string form of a file
                                                                // URI into this app's cache directory; later screens
                                                                // get the location, not the image bytes.
                                                                onBoarding_sessionManager.PutOnBoard_Bank_Fatca_CancelChequeUri(resultUri.toString());
                                                                startActivity(new Intent(Bank_and_Fatca_details.this, Client_Signature.class));
                                                            }
                                                            else
                                                            {
                                                                onBoarding_sessionManager.PutOnBoard_Bank_Fatca_Acc_Type(str_acc_type);
                                                                onBoarding_sessionManager.PutOnBoard_Bank_Fatca_Acc_Number(str_acc_number);
                                                                onBoarding_sessionManager.PutOnBoard_Bank_Fatca_Ifsc_Code(str_ifsc_code);
                                                                onBoarding_sessionManager.PutOnBoard_Bank_Fatca_Bank_Name(str_bank_name);
                                                                onBoarding_sessionManager.PutOnBoard_Bank_Fatca_Micr(str_micr_code);
                                                                onBoarding_sessionManager.PutOnBoard_Bank_Fatca_Tax_Res(str_tax_res);
                                                                onBoarding_sessionManager.PutOnBoard_Bank_Fatca_BranchName(str_bank_branch);
                                                                onBoarding_sessionManager.PutOnBoard_Bank_Fatca_Pol_Exp(str_pol_exp);
                                                                onBoarding_sessionManager.PutOnBoard_Bank_Fatca_GAI(selected_GAI);
                                                                onBoarding_sessionManager.PutOnBoard_Bank_Fatca_GAI_ID(str_GAI_ID);
                                                                onBoarding_sessionManager.PutOnBoard_Bank_Fatca_TC_Status(str_tc_Checked);
                                                                onBoarding_sessionManager.PutOnBoard_Bank_Fatca_BankAddress(bank_address);
                                                                onBoarding_sessionManager.PutOnBoard_Bank_Fatca_CancelChequeUri(resultUri.toString());
                                                                startActivity(new Intent(Bank_and_Fatca_details.this, Client_Signature.class));
                                                            }

                                                        }
                                                        else
                                                        {

                                                            // The terms box is the last check, so every other
                                                            // field is already valid when this message appears.
                                                            ClientAlertDialog("Check the Terms and Conditions.");
                                                        }
                                                    }
                                                    else
                                                    {
                                                        ClientAlertDialog("Please upload Cancel Cheque Image.");
                                                    }

                                                }
                                                else
                                                {
                                                    ClientAlertDialog("Select Gross Annual Income.");
                                                }
                                            }
                                            else
                                            {
                                                // requestFocus moves the cursor to the failing field
                                                // before its error marker is set, so the marker's
                                                // popup shows next to it.
                                                edtText_bankaddress.requestFocus();
                                                edtText_bankaddress.setError("Enter Bank Address");
                                            }

                                        }
                                        else
                                        {
                                            edtText_bankMicrCode.requestFocus();
                                            edtText_bankMicrCode.setError("Enter valid MICR Code.");
                                        }
                                    }
                                    else
                                    {

                                      // Empty-MICR path: the same remaining checks in the same
                                      // order, with the session receiving "" as the MICR.
                                      if(!bank_address.equals("") && bank_address.length()!=0)
                                        {
                                            if(!str_GAI_ID.equals("") && str_GAI_ID.length()!=0)
                                            {
                                                if(resultUri!=null && resultUri.toString()!="" && resultUri.toString().length()!=0)
                                                {
                                                    if(checkBox.isChecked())
                                                    {
                                                       // When the video-KYC flag is "false", the values are
                                                       // saved and Client_Signature opens only if the
                                                       // FH_FATCA flag is "Y"; otherwise the screen stays
                                                       // put. With any other video-KYC flag, the values are
                                                       // saved and Client_Signature opens directly.
                                                       if(strVideoKYCFlag.equals("false"))
                                                       {
                                                           onBoarding_sessionManager.PutOnBoard_Bank_Fatca_Acc_Type(str_acc_type);
                                                           onBoarding_sessionManager.PutOnBoard_Bank_Fatca_Acc_Number(str_acc_number);
                                                           onBoarding_sessionManager.PutOnBoard_Bank_Fatca_Ifsc_Code(str_ifsc_code);
                                                           onBoarding_sessionManager.PutOnBoard_Bank_Fatca_Bank_Name(str_bank_name);
                                                           onBoarding_sessionManager.PutOnBoard_Bank_Fatca_Micr("");
                                                           onBoarding_sessionManager.PutOnBoard_Bank_Fatca_Tax_Res(str_tax_res);
                                                           onBoarding_sessionManager.PutOnBoard_Bank_Fatca_BranchName(str_bank_branch);
                                                           onBoarding_sessionManager.PutOnBoard_Bank_Fatca_Pol_Exp(str_pol_exp);
                                                           onBoarding_sessionManager.PutOnBoard_Bank_Fatca_GAI(selected_GAI);
                                                           onBoarding_sessionManager.PutOnBoard_Bank_Fatca_GAI_ID(str_GAI_ID);
                                                           onBoarding_sessionManager.PutOnBoard_Bank_Fatca_TC_Status(str_tc_Checked);
                                                           onBoarding_sessionManager.PutOnBoard_Bank_Fatca_BankAddress(bank_address);
                                                           onBoarding_sessionManager.PutOnBoard_Bank_Fatca_CancelChequeUri(resultUri.toString());
                                                           if (sessionManager.getFH_FATCA_Flag().equals("Y")) {
                                                               startActivity(new Intent(Bank_and_Fatca_details.this, Client_Signature.class));
                                                           }

                                                       } else {
                                                           onBoarding_sessionManager.PutOnBoard_Bank_Fatca_Acc_Type(str_acc_type);
                                                           onBoarding_sessionManager.PutOnBoard_Bank_Fatca_Acc_Number(str_acc_number);
                                                           onBoarding_sessionManager.PutOnBoard_Bank_Fatca_Ifsc_Code(str_ifsc_code);
                                                           onBoarding_sessionManager.PutOnBoard_Bank_Fatca_Bank_Name(str_bank_name);
                                                           onBoarding_sessionManager.PutOnBoard_Bank_Fatca_Micr("");
                                                           onBoarding_sessionManager.PutOnBoard_Bank_Fatca_Tax_Res(str_tax_res);
                                                           onBoarding_sessionManager.PutOnBoard_Bank_Fatca_BranchName(str_bank_branch);
                                                           onBoarding_sessionManager.PutOnBoard_Bank_Fatca_Pol_Exp(str_pol_exp);
                                                           onBoarding_sessionManager.PutOnBoard_Bank_Fatca_GAI(selected_GAI);
                                                           onBoarding_sessionManager.PutOnBoard_Bank_Fatca_GAI_ID(str_GAI_ID);
                                                           onBoarding_sessionManager.PutOnBoard_Bank_Fatca_TC_Status(str_tc_Checked);
                                                           onBoarding_sessionManager.PutOnBoard_Bank_Fatca_BankAddress(bank_address);
                                                           onBoarding_sessionManager.PutOnBoard_Bank_Fatca_CancelChequeUri(resultUri.toString());
                                                           startActivity(new Intent(Bank_and_Fatca_details.this, Client_Signature.class));
                                                       }
                                                    }
                                                    else
                                                    {

                                                        ClientAlertDialog("Check the Terms and Conditions.");
                                                    }
                                                }
                                                else
                                                {
                                                    ClientAlertDialog("Please upload Caancel Cheque Image.");
                                                }

                                            }
                                            else
                                            {
                                                ClientAlertDialog("Select Gross Annual Income.");
                                            }
                                        }
                                        else
                                        {
                                            edtText_bankaddress.requestFocus();
                                            edtText_bankaddress.setError("Enter Bank Address");
                                        }

                                    }
                                }
                                else
                                {
                                    // Branch, bank name and account number failures use inline
                                    // errors on their own fields, checked from the inside of the
                                    // nesting outward.
                                    edtText_bankBranch.requestFocus();
                                    edtText_bankBranch.setError("Enter Bank Branch.");
                                }
                            }
                            else
                            {
                                edtText_bankName.requestFocus();
                                edtText_bankName.setError("Enter Bank Name.");
                            }
                        }
                        else
                        {
                            ClientAlertDialog("Enter valid IFSC Code.");
                        }
                    }
                    else
                    {
                        ClientAlertDialog("Enter IFSC Code.");
                    }
                }
                else
                {
                    edtText_accountNumber.requestFocus();
                    edtText_accountNumber.setError("Enter Account Number.");
                }
            }
        });
        /**
         * Restore saved values when coming back from the signature screen
         */
        if(onBoarding_sessionManager.GetOnBackFlag().equals("SignatureToBank"))
        {
            // The "SignatureToBank" back flag reloads the saved answers, including branch and
            // address, which the earlier restore block leaves out. This block runs after the
            // defaults and the handler setup, so its values override both.
            acc_type=onBoarding_sessionManager.GetOnBoard_Bank_Fatca_Acc_Type();
            acc_number=onBoarding_sessionManager.GetOnBoard_Bank_Fatca_Acc_Number();
            ifsc_code=onBoarding_sessionManager.GetOnBoard_Bank_Fatca_Ifsc_Code();
            bank_name=onBoarding_sessionManager.GetOnBoard_Bank_Fatca_Bank_Name();
            bank_branch=onBoarding_sessionManager.GetOnBoard_Bank_Fatca_BranchName();
            bank_address=onBoarding_sessionManager.Get_OnBoard_Bank_Fatca_Address();
            micr=onBoarding_sessionManager.GetOnBoard_Bank_Fatca_Micr();
            tax_res=onBoarding_sessionManager.GetOnBoard_Bank_Fatca_Tax_Res();
            pep=onBoarding_sessionManager.GetOnBoard_Bank_Fatca_Pol_Exp();
            // The choices that Next saves follow the restored pills.
            str_acc_type=acc_type; str_tax_res=tax_res; str_pol_exp=pep;

            if(acc_type.equals("SB"))
            {
                linear_savings.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                textView_savings.setTextColor(getResources().getColor(R.color.white));
                linear_current.setBackgroundDrawable(null);
                textView_current.setTextColor(getResources().getColor(R.color.Bluelight));
            }
            else if(acc_type.equals("CB"))
            {
                linear_savings.setBackgroundDrawable(null);
                textView_savings.setTextColor(getResources().getColor(R.color.Bluelight));
                linear_current.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                textView_current.setTextColor(getResources().getColor(R.color.white));
            }

            // Unlike the earlier restore block, this one applies the values one by one with no
            // all-or-nothing check, so a saved empty MICR comes back as an empty field.
            edtText_accountNumber.setText(acc_number);
            edtText_ifscCode.setText(ifsc_code);
            edtText_bankName.setText(bank_name);
            edtText_bankBranch.setText(bank_branch);
            edtText_bankaddress.setText(bank_address);
            edtText_bankMicrCode.setText(micr);
            // Same pill mapping as the first restore block: "02" and "N" fill the no pills, "01"
            // and "Y" fill the yes pills.
            if(tax_res.equals("02"))
            {
                linear_tax_yes.setBackgroundDrawable(null);
                textView_tax_yes.setTextColor(getResources().getColor(R.color.Bluelight));
                linear_tax_no.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                textView_tax_no.setTextColor(getResources().getColor(R.color.white));
            }
            else if(tax_res.equals("01"))
            {
                linear_tax_yes.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                textView_tax_yes.setTextColor(getResources().getColor(R.color.white));
                linear_tax_no.setBackgroundDrawable(null);
                textView_tax_no.setTextColor(getResources().getColor(R.color.Bluelight));

            }

            if(pep.equals("N"))
            {
                linear_pol_yes.setBackgroundDrawable(null);
                textView_pol_yes.setTextColor(getResources().getColor(R.color.Bluelight));
                linear_pol_no.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                textView_pol_no.setTextColor(getResources().getColor(R.color.white));
            }
            else if(pep.equals("Y"))
            {
                linear_pol_yes.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                textView_pol_yes.setTextColor(getResources().getColor(R.color.white));
                linear_pol_no.setBackgroundDrawable(null);
                textView_pol_no.setTextColor(getResources().getColor(R.color.Bluelight));
            }
        }
    }

    /**
     * Passes the URI as a string extra named "cheque_preview"; ShowPreview receives a file URI
     * inside this app's cache directory.
     */
    private void showImageFromUrl(Uri result) {
        Intent intent=new Intent(Bank_and_Fatca_details.this,ShowPreview.class);
        intent.putExtra("cheque_preview",result.toString());
        startActivity(intent);
    }

    /**
     * Both helpers call getMaster_Data; one response supplies the income choices and the other the
     * bank names, each behind its own progress dialog.
     */
    private void getDropDownData()
    {
        getIdentificationType();
        getIfscBankNames();
    }
    private void openBankNameDialog()
    {
        LayoutInflater inflater=getLayoutInflater();
        View popupView=inflater.inflate(R.layout.state_popup,null);
        final EditText text=(EditText)popupView.findViewById(R.id.edit_search);
        final LinearLayout layout=(LinearLayout)popupView.findViewById(R.id.linear_dismiss);
        final ListView list_popup=(ListView)popupView.findViewById(R.id.list_popup);
        final ArrayAdapter arrayAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,list_bankName);
        list_popup.setAdapter(arrayAdapter);
        pw=new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
        pw.setAnimationStyle(R.style.animationName);
        pw.showAtLocation(linear_view, Gravity.CENTER,0,0);

        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                arrayAdapter.getFilter().filter(charSequence);


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
            }
        });

        list_popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, final int i, long l) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        str_bank_name=list_popup.getItemAtPosition(i).toString();
                        Log.e("Bank Name",str_bank_name);
                        edtText_bankName.setText(str_bank_name);
                        pw.dismiss();
                    }
                }, 250);

            }
        });
    }

    /**
     * Fetches master data and keeps only the bank entries, rebuilding list_bankName and
     * bank_list_id in step so index i of each describes the same bank. Example: entities {id 7,
     * "X"} and {id 9, "Y"} give names [X, Y] and ids ["7", "9"].
     */
    private void getIfscBankNames()
    {
        final Dialog pDialog= new Dialog(Bank_and_Fatca_details.this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        // The dialog is shown before the network check, so the no-network branch has to dismiss it
        // before showing its own alert.
        if(Constant_Class.isNetworkAvailable(this))
        {
            onBoarding_retrofitInterface= OnBoarding_constant_Class.getRetrofitInterface_createClient();
            Call<Master_ArrayOfResponse> call =onBoarding_retrofitInterface.getMaster_Data();
            call.enqueue(new Callback<Master_ArrayOfResponse>() {
                @Override
                public void onResponse(Call<Master_ArrayOfResponse> call, Response<Master_ArrayOfResponse> response) {
                    pDialog.dismiss();

                    ifscEntityList=new ArrayList<>();
                    ifscEntityList.clear();
                    list_bankName=new ArrayList<String>();
                    list_bankName.clear();
                    bank_list_id=new ArrayList<String>();
                    bank_list_id.clear();

                    try
                    {
                        // An empty bank list shows "No Record Found.". A null body, as on an HTTP
                        // error status, throws inside the try and shows the generic alert instead.
                        if (response.body().getBankMasterforIFSCEntities().size() > 0)
                        {
                            ifscEntityList = response.body().getBankMasterforIFSCEntities();
                            for (int i = 0; i < ifscEntityList.size(); i++)
                            {
                                list_bankName.add(ifscEntityList.get(i).getBankName());
                                bank_list_id.add(ifscEntityList.get(i).getBankId().toString());
                            }
                        }
                        else
                        {
                            ClientAlertDialog("No Record Found.");
                        }

                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                        ClientAlertDialog("Something went wrong.");
                    }

                }

                // On a failed bank-name call the generic alert is shown, whereas a failed income
                // call only closes its dialog.
                @Override
                public void onFailure(Call<Master_ArrayOfResponse> call, Throwable t) {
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
     * Loads the gross annual income choices. Each entry's label and income code are copied into a
     * new GrossAnnualIncomeEntity appended to GrossIncomeList, and a fresh adapter over that list
     * is then installed on the recycler.
     */
    private void getIdentificationType()
    {
        final Dialog pDialog= new Dialog(Bank_and_Fatca_details.this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        // Runs alongside getIfscBankNames during onCreate, so two progress dialogs can be showing
        // at once; each one closes in its own callback.
        if(Constant_Class.isNetworkAvailable(this))
        {
            onBoarding_retrofitInterface= OnBoarding_constant_Class.getRetrofitInterface_createClient();
            Call<Master_ArrayOfResponse> call =onBoarding_retrofitInterface.getMaster_Data();
            call.enqueue(new Callback<Master_ArrayOfResponse>() {
                @Override
                public void onResponse(Call<Master_ArrayOfResponse> call, Response<Master_ArrayOfResponse> response) {
                    pDialog.dismiss();
                    try {

                        // Each entry is copied field by field rather than added directly. A null
                        // body or list throws on the first iteration into the catch, leaving the
                        // income row empty.
                        for (int i = 0; i < response.body().getGrossAnnualIncomeEntities().size(); i++)
                        {
                            GrossAnnualIncomeEntity infoAddress1 = new GrossAnnualIncomeEntity();
                            infoAddress1.setGrossAnnualIncome(response.body().getGrossAnnualIncomeEntities().get(i).getGrossAnnualIncome());
                            infoAddress1.setIncomeCode(response.body().getGrossAnnualIncomeEntities().get(i).getIncomeCode());
                            GrossIncomeList.add(infoAddress1);
                        }
                        // The two-argument constructor sets the list and context the adapter reads
                        // from. Installing it and calling notifyDataSetChanged makes the chips
                        // appear.
                        mAdapter = new MyRecyclerViewAdapter(Bank_and_Fatca_details.this, GrossIncomeList);
                        mRecyclerView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        ClientAlertDialog("Something went wrong.");

                    }
                }

                // A failed income call only dismisses the dialog, so the income row stays empty
                // and Next will stop at "Select Gross Annual Income."
                @Override
                public void onFailure(Call<Master_ArrayOfResponse> call, Throwable t) {
                    t.printStackTrace();
                    pDialog.dismiss();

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
     * Shows each income label as a tappable chip and keeps one highlighted choice.
     * selected_osition marks the chosen row, and a tap stores its position, label and income code
     * in the activity fields and the session.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.PINHolder> {

        private List<GrossAnnualIncomeEntity> GrossIncomeList;
        private String LOG_TAG = "MyRecyclerViewAdapter";
        private Context context;
        SessionManager session;
        /**
         * -1 means no row is selected yet, so no position matches until a tap or a stored position
         * sets it.
         */
        int selected_osition = -1;

        /**
         * Holds the chip background and its label, looked up once per inflated row and reused when
         * rows are rebound.
         */
        public class PINHolder extends RecyclerView.ViewHolder {
            TextView mTextView;
            RelativeLayout relativeLayout;

            public PINHolder(View v)
            {
                super(v);
                relativeLayout=(RelativeLayout) v.findViewById(R.id.sip_recycle_relative);
                mTextView = (TextView) v.findViewById(R.id.date_txt);
                Log.i(LOG_TAG, "Adding Listener");
            }


        }

        public MyRecyclerViewAdapter(List<GrossAnnualIncomeEntity> GrossIncomeList)
        {

        }
        /**
         * Keeps a reference to the given list rather than a copy, so rows appended to it later
         * appear after notifyDataSetChanged.
         */
        public MyRecyclerViewAdapter(Context context, List<GrossAnnualIncomeEntity> myDataset)
        {
            this.GrossIncomeList = myDataset;
            this.context = context;
            session=new SessionManager(this.context.getApplicationContext());

        }

        /**
         * The row is inflated without being attached (false), because the RecyclerView attaches it
         * itself.
         */
        @Override
        public MyRecyclerViewAdapter.PINHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.grossincome_recycle_item, parent, false);
            PINHolder vh = new PINHolder(v);
            return vh;
        }


        /**
         * Colours a row white on the selected drawable when it matches selected_osition, and blue
         * on the empty drawable otherwise. A row matching the position stored in the session is
         * also highlighted; it sets selected_osition and reloads str_GAI_ID from the session,
         * which is how an earlier choice satisfies Next without a new tap.
         */
        @Override
        public void onBindViewHolder(final PINHolder holder, final int position)
        {
            holder.mTextView.setText(GrossIncomeList.get(position).getGrossAnnualIncome());

            onBoarding_sessionManager.GetOnBoard_Bank_Fatca_GAI_Position();

            if (position == selected_osition)
            {
                holder.mTextView.setTextColor(Color.parseColor("#FFFFFF"));
                holder.relativeLayout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.gross_drawable));
            } else {

                holder.relativeLayout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.linear_background_empty));
                holder.mTextView.setTextColor(Color.parseColor("#476cab"));
            }
            gai=onBoarding_sessionManager.GetOnBoard_Bank_Fatca_GAI_Position();
            // The stored position is text and is parsed here. Example: a stored "2" highlights the
            // third chip and copies the stored income code into str_GAI_ID; an empty value skips
            // this step.
            if(!gai.equals("") && (position==Integer.valueOf(gai)))
            {
                selected_osition=Integer.parseInt(gai);
                holder.mTextView.setTextColor(Color.parseColor("#FFFFFF"));
                holder.relativeLayout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.gross_drawable));

                str_GAI_ID=onBoarding_sessionManager.GetOnBoard_Bank_Fatca_GAI_ID();
            }
            /**
             * Restore the saved selection when coming back from the signature screen
             */
            if(onBoarding_sessionManager.GetOnBackFlag().equals("SignatureToBank"))
            {
                gai=onBoarding_sessionManager.GetOnBoard_Bank_Fatca_GAI_Position();
                if(!gai.equals("") && (position==Integer.valueOf(gai)))
                {
                    selected_osition=Integer.parseInt(gai);
                    holder.mTextView.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.relativeLayout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.gross_drawable));

                    str_GAI_ID=onBoarding_sessionManager.GetOnBoard_Bank_Fatca_GAI_ID();
                }

            }
            // A tap records the position and the row's label, then finds the first entry with an
            // equal label to get its income code, and both go to the session. notifyDataSetChanged
            // then rebinds every row so only the new choice stays highlighted. Example: tapping
            // position 1 stores 1 and the code of the first entry labelled like that row.
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selected_osition = position;
                    // Saved at once, so onBindViewHolder, which reads the stored position back,
                    // keeps this chip highlighted on every rebind.
                    onBoarding_sessionManager.PutOnBoard_Bank_Fatca_GAI_Position(selected_osition);
                    selected_GAI=holder.mTextView.getText().toString();
                    // Looks the code up by label instead of by position; if two entries share a
                    // label, the first one's code is used.
                    for(int i=0;i<GrossIncomeList.size();i++)
                    {
                        if(selected_GAI.equals(GrossIncomeList.get(i).getGrossAnnualIncome()))
                        {
                            str_GAI_ID=GrossIncomeList.get(i).getIncomeCode().toString();
                            onBoarding_sessionManager.PutOnBoard_Bank_Fatca_GAI_ID(str_GAI_ID);
                            break;
                        }
                    }
                    notifyDataSetChanged();
                }
            });

        }

        @Override
        public int getItemCount()
        {
            // The count comes straight from the shared list, so the row grows as
            // getIdentificationType appends entries.
            return GrossIncomeList.size();
        }
    }

    private void uploadFatcaDetails()
    {
        final Dialog pDialog= new Dialog(Bank_and_Fatca_details.this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();


        FatcaPojo fatcaPojo=new FatcaPojo();
        fatcaPojo.setASFLAG("FreshPurchase");
        fatcaPojo.setASMINFO("932ba1e86273576a$#$10$#$CHROME47$#$WINDOWS");
        fatcaPojo.setFHPAN1("XXXXX1234X");
        fatcaPojo.setFHPAN2("");
        fatcaPojo.setFHPAN3("");
        fatcaPojo.setFHAADARNO("");
        fatcaPojo.setASFOLIONO("");
        fatcaPojo.setFHADDRTYPE("1");

        fatcaPojo.setFHOCCU("");
        fatcaPojo.setFHPLCBIRTH("");
        fatcaPojo.setFHCTRYTAXRES1("");
        fatcaPojo.setFHCTRYTAXRES2("");
        fatcaPojo.setFHCTRYTAXRES3("");
        fatcaPojo.setFHTAXPAYERIDNO1("");
        fatcaPojo.setFHTAXPAYERIDNO2("");
        fatcaPojo.setFHTAXPAYERIDNO3("");
        fatcaPojo.setFHPEP("N");
        fatcaPojo.setFHNETWORTH("");
        fatcaPojo.setFHNETWORTHDATE("");
        fatcaPojo.setFHIDENTTYPE1("");
        fatcaPojo.setFHIDENTTYPE2("");
        fatcaPojo.setFHIDENTTYPE3("");
        fatcaPojo.setFHANNUALINCOME("31");
        fatcaPojo.setFHOTHERINFO("");
        fatcaPojo.setFHSRCOFWLTH("");

        fatcaPojo.setJH1NETWORTH("");
        fatcaPojo.setJH1NETWORTHDATE("");
        fatcaPojo.setJH1OCCUPATION("");
        fatcaPojo.setJH1AADARNO("");
        fatcaPojo.setJH1ADDRTYPE("");
        fatcaPojo.setJH1CTRYTAXRES1("");
        fatcaPojo.setJH1CTRYTAXRES2("");
        fatcaPojo.setJH1CTRYTAXRES3("");
        fatcaPojo.setJH1TAXIDENTNO1("");
        fatcaPojo.setJH1TAXIDENTNO2("");

        fatcaPojo.setJH2NETWORTH("");
        fatcaPojo.setJH2NETWORTHDATE("");
        fatcaPojo.setJH2OCCUPATION("");
        fatcaPojo.setJH2PEP("");
        fatcaPojo.setJH2PlCBirth("");
        fatcaPojo.setJH2CTRYBIRTH("");
        fatcaPojo.setJH2OTHERINFO("");
        fatcaPojo.setJH2AADARNO("");
        fatcaPojo.setJH2ADDRTYPE("");
        fatcaPojo.setJH2COTRYTAXRES1("");
        fatcaPojo.setJH2COTRYTAXRES2("");
        fatcaPojo.setJH2COTRYTAXRES3("");
        fatcaPojo.setJH2TAXIDENTNO1("");

        fatcaPojo.setJH2TAXIDENTNO2("");
        fatcaPojo.setJH2TAXIDENTNO3("");
        fatcaPojo.setJH2IDENTTYPE1("");
        fatcaPojo.setJH2IDENTTYPE2("");
        fatcaPojo.setJH1SRCOFWLTH("");
        fatcaPojo.setJH2SRCOFWLTH("");
        fatcaPojo.setJH1ANNUALINCOME("");
        fatcaPojo.setASFHCOUNTRYTAXRESIDENOTINDIA("");
        fatcaPojo.setASJH1COUNTRYTAXRESIDENOTINDIA("");
        fatcaPojo.setASJH2COUNTRYTAXRESIDENOTINDIA("");

        if(Constant_Class.isNetworkAvailable(this))
        {
            Call<FatcaPojoReponse> call=Constant_Class_KYC.getRetrofitInterface_Header_Common().uploadFatcaDetails(fatcaPojo);
            call.enqueue(new Callback<FatcaPojoReponse>() {
                @Override
                public void onResponse(Call<FatcaPojoReponse> call, Response<FatcaPojoReponse> response) {
                    pDialog.dismiss();
                    try {
                        if(response.isSuccessful() && response.body()!=null && response.body().getArrayOfResponse().size()>0)
                        {
                            Log.d("resp",response.body().getArrayOfResponse().get(0).getOutputstring());
                            JSONObject jsonObject=new JSONObject(response.body().getArrayOfResponse().get(0).getOutputstring());
                            JSONArray jsonArray=jsonObject.getJSONArray("msgTable");
                            if(jsonArray.getJSONObject(0).getString("as_results").equalsIgnoreCase("SUCCESS"))
                            {
                                startActivity(new Intent(Bank_and_Fatca_details.this,Client_Signature.class));
                            }
                        }
                    }catch(Exception e)
                    {
                        e.printStackTrace();
                        ClientAlertDialog("Something went wrong.");
                    }
                }

                @Override
                public void onFailure(Call<FatcaPojoReponse> call, Throwable t) {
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
     * The no-network alert is not cancelable, so it closes only through its OK button.
     */
    public void connectionFailDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("No Internet Connection.");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Shared non-cancelable alert used for validation and generic error messages; the text is
     * shown exactly as passed.
     */
    public void ClientAlertDialog(String str){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(str);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Offers to open the app settings so missing permissions can be granted
     */
    private void explain(String msg){
        // Yes opens this app's system details page through ACTION_APPLICATION_DETAILS_SETTINGS
        // with a package URI built from the package name; Cancel just closes the dialog.
        final android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(this);
        dialog.setMessage(msg)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        Intent intent = new Intent();
                        intent.setAction(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", Bank_and_Fatca_details.this.getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        dialog.show();
    }
    private  boolean checkWriteExternalPermission()
    {
        // Uses checkCallingOrSelfPermission for three permissions at once, unlike checkPermission,
        // which tests only write storage.
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String permission2 = Manifest.permission.READ_EXTERNAL_STORAGE;
        String permission3 = Manifest.permission.CAMERA;

        int res = checkCallingOrSelfPermission(permission);
        int res2 = checkCallingOrSelfPermission(permission2);
        int res3 = checkCallingOrSelfPermission(permission3);

        // True only when all three are granted. One missing permission sends the upload tap to the
        // settings prompt instead of a runtime request.
        return (res == PackageManager.PERMISSION_GRANTED && res2 == PackageManager.PERMISSION_GRANTED && res3 == PackageManager.PERMISSION_GRANTED);
    }
    /**
     * Back Click Method
     */
    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour with the same action as the back arrow: opens
        // BasicDetails and stores the "BankToBasic" flag, without calling super.
        startActivity(new Intent(Bank_and_Fatca_details.this,BasicDetails.class));
        onBoarding_sessionManager.PutOnBackFlag("BankToBasic");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Drives the Croperino flow. A camera or gallery result starts cropping on the temp file,
        // and a finished crop is decoded and handed to loadImage. Results with other request
        // codes, or without RESULT_OK, are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        // 1: camera, 2: gallery, 3: crop
        switch (requestCode)
        {
            case 1:
                if (resultCode == RESULT_OK)
                {
                    // Cropping works on CroperinoFileUtil's temp file, and the finished crop comes
                    // back here under the crop case.
                    Croperino.runCropImage(CroperinoFileUtil.getTempFile(),
                            this, true, 1, 1, R.color.gray, R.color.gray_variant);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK)
                {
                    // newGalleryFile takes the picked image from data into the temp file, so the
                    // crop step reads the same file for gallery and camera images.
                    CroperinoFileUtil.newGalleryFile(data, this);
                    Croperino.runCropImage(CroperinoFileUtil.getTempFile(),
                            this, true, 0, 0, R.color.gray,
                            R.color.gray_variant);
                }
                break;
            case 3:
                if (resultCode == RESULT_OK)
                {
                    // The cropped result is read back from the temp file and decoded to a bitmap,
                    // which loadImage compresses off the main thread. A read error is only logged,
                    // and resultUri keeps its previous value.
                    Uri i = Uri.fromFile(CroperinoFileUtil.getTempFile());
                    try
                    {
                        InputStream inputStream = getContentResolver().openInputStream(i);
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        inputStream.close();
                        new loadImage(bitmap).execute();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }
                break;
        }
    }

    /**
     * Compresses the cropped bitmap and writes it to the cache on a background thread, behind a
     * progress dialog. onPostExecute then updates textView_uploadText and resultUri on the main
     * thread, which enables the preview and the image check in Next.
     */
    private class loadImage extends AsyncTask<Void,Void,String>
    {
        File file=null;
        Bitmap imageBitmap;
        /**
         * The dialog is created together with the task but is styled and shown in onPreExecute, on
         * the main thread, just before the background work starts.
         */
        Dialog pDialog= new Dialog(Bank_and_Fatca_details.this);

        public loadImage(Bitmap imageBitmap)
        {
            this.imageBitmap=imageBitmap;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pDialog.setContentView(R.layout.progress_bar);
            pDialog.setCancelable(false);
            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids)
        {
            // The String result is not used; the outcome travels through the file field, which is
            // null when writing failed.
            file=base64Convert2(imageBitmap);

            return null;
        }
        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);

            if (pDialog != null)
            {
                pDialog.dismiss();
            }
            // On a write failure, the previous label and resultUri stay as they were.
            if(file==null)
            {
                return;
            }
            // The cache file is named BlankCheque with no extension, so ".jpg" is added only for
            // display, giving the label "BlankCheque.jpg".
            textView_uploadText.setText(file.getName()+".jpg");
            // Each crop rewrites the same cache file, so resultUri keeps the same value while
            // pointing to the newest image.
            resultUri=Uri.fromFile(file);
            Log.d("size",String.valueOf(file.length()));
        }
    }
    /**
     * Encodes the bitmap as JPEG into memory, then writes the bytes to a file named BlankCheque in
     * the app's cache directory, replacing any earlier contents. Returns null if an IOException
     * occurs.
     */
    private File base64Convert2(Bitmap bitmap)
    {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // JPEG quality 25 out of 100 gives a much smaller file at the cost of image detail.
        bitmap.compress(Bitmap.CompressFormat.JPEG,25,byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        File file = new File(this.getCacheDir(), "BlankCheque");
        try
        {
            // createNewFile just returns false when the file already exists, and the
            // FileOutputStream then truncates and rewrites it, so stale bytes never remain.
            file.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(byteArray);
            fileOutputStream.flush();
            fileOutputStream.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            file=null;
        }
        return file;
    }

    /**
     * Only write storage is checked here. If it is granted, Croperino's gallery is prepared right
     * away; otherwise every permission in Constant_Class.permissions is requested with code 1000,
     * answered in onRequestPermissionsResult.
     */
    protected void checkPermission()
    {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED )
        {
            permissionGranted();
        } else {
            ActivityCompat.requestPermissions(this, Constant_Class.permissions, 1000);
        }
    }

    private void requestPermission() {
        // Picks how to follow a denial. If Android says a rationale should be shown, one Snackbar
        // explains and offers to ask again; otherwise a Snackbar offers the settings page.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ) {
            showRequestPermissionRationale();
        } else {
            // Permission has already be denied and the app is restricted from requesting permission.
            showAppPermissionSettings();
        }
    }
    private void showRequestPermissionRationale() {
        // LENGTH_INDEFINITE keeps the Snackbar up until it is acted on or replaced; its action
        // re-sends the same request with code 1000.
        Snackbar.make(view, getString(R.string.permission_info), Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(R.string.permission_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityCompat.requestPermissions(Bank_and_Fatca_details.this, Constant_Class.permissions, 1000);
                    }
                }).show();
    }

    private void showAppPermissionSettings() {

        // Opens this app's system details page with FLAG_ACTIVITY_NO_HISTORY, so the settings
        // screen is not kept once the user leaves it. It is started for result code 1000, which
        // falls outside the cases onActivityResult acts on.
        Snackbar.make(view, getString(R.string.permission_force), Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(R.string.permission_settings), new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        Uri packageUri = Uri.fromParts(getString(R.string.permission_package), getPackageName(), null);
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.setData(packageUri);
                        startActivityForResult(intent, 1000);
                    }
                }).show();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first grant result is read. Request 1000 with a first result that is not denied
        // opens the gallery; anything else goes to permissionDenied, including the empty array
        // Android returns when the request is interrupted. Example: results [GRANTED, DENIED]
        // count as granted.
        if (requestCode == 1000 && grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_DENIED)
        {
            permissionGranted();
        }
        else
        {
            permissionDenied();
        }

    }

    /**
     * Croperino.prepareGallery starts the image pick, whose result returns to onActivityResult and
     * continues into cropping.
     */
    protected void permissionGranted() {
        Croperino.prepareGallery(Bank_and_Fatca_details.this);
    }


    private void permissionDenied()
    {
        // After hideViews, requestPermission chooses which Snackbar to show.
        hideViews();
        requestPermission();
    }

    protected void hideViews() {

    }



    /**
     * Stores the root view used as the Snackbar anchor. onCreate sets it before any permission
     * prompt can appear.
     */
    protected void setView(View view) {
        this.view = view;
    }
}
