/*
 * Lets the user view or edit a client's bank account, tax-residency, politically-exposed and
 * gross-annual-income answers and a cancelled-cheque image, then sends them to the onboarding
 * service. onCreate reads session flags that choose either a read-only view or an editable form.
 * It also starts master-data requests that fill the bank list and the income list, and the
 * client's stored profile is loaded into the fields once the income list arrives. In the editable
 * form, bank fields are filled by IFSC lookup or by choosing a bank and then a branch, and a
 * gallery, crop and compress chain sets resultUri. Next validates the fields in a fixed order,
 * resends the loaded profile with the new bank fields and, on success, opens the signature screen.
 */
package com.drameren.kvcfin.kvcfinancial.ClientProfile.Client_Info_Activity;

import android.Manifest;
import android.app.Activity;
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
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.BankMasterforIFSCEntity;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.BranchMasterforIFSCEntity;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.Client_Signature;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.FinalOnBoarding_Request_Pojo;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.Final_OnBoarding_Response_Pojo;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.Get_IFSC_BankBranch_Pojo;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.GrossAnnualIncomeEntity;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.IFSC_Response_Pojo;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.Master_ArrayOfResponse;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.OnBoarding_RetrofitInterface;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.OnBoarding_SessionManager;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.OnBoarding_constant_Class;
import com.drameren.kvcfin.kvcfinancial.ClientProfile.PojoClass.GetClientData_Response;
import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.ImageCropperCode.CropImage;
import com.drameren.kvcfin.kvcfinancial.MainActivity;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.RetrofitInterface;
import com.drameren.kvcfin.kvcfinancial.SessionManager;
import com.drameren.kvcfin.kvcfinancial.ShowPreview;
import com.mikelau.croperino.Croperino;
import com.mikelau.croperino.CroperinoFileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the whole screen state in fields: the session flags read once in onCreate, the bank and
 * branch lists with their parallel id lists, the profile values copied from the server, and the
 * chosen cheque image. Listeners, the income adapter and the update request all read and write
 * these same fields. A value set in one place, such as str_GrossAnnualIncome written by an income
 * click, is therefore exactly what the validation and the request later see.
 */
public class Bank_Fatca_Activity extends Activity
{
    /**
     * One popup slot shared by the IFSC popup and the bank-name popup. Each opening replaces it,
     * so every dismiss call in the listeners closes whichever popup was shown last.
     */
    PopupWindow pw;
    ImageView imgView_goBack;
    LinearLayout linear_savings, linear_current, linear_tax_yes, linear_tax_no, linear_pol_yes, linear_pol_no, linear_view;
    LinearLayout linear_layoutBankName, linear_without_ucc, linear_with_ucc, linear_view_cheque_image, linear_upload_cheque_image;
    LinearLayout linear_parent_cancelCheque;
    TextView textView_savings, textView_current, textView_tax_yes, textView_tax_no, textView_pol_yes, textView_pol_no, textView_uploadText;
    TextView txtotherconditions;
    EditText edtText_ifscCode, edtText_accountNumber, edtText_bankName, edtText_bankMicrCode, edtText_bankBranch, edtText_bankaddress;
    CheckBox checkBox;
    CheckBox checkbox_otherConditions;
    Button btn_next;
    /**
     * Gross annual income options, appended by getIdentificationType, which sets each entry's
     * count to its index. The income adapter is handed this same list object, so it sees the
     * entries added here.
     */
    List<GrossAnnualIncomeEntity> GrossIncomeList = new ArrayList<>();
    /**
     * Raw bank rows from the master-data response; replaced wholesale on each response and read
     * only to build the two parallel name and id lists.
     */
    List<BankMasterforIFSCEntity> ifscEntityList;
    List<BranchMasterforIFSCEntity> branchMasterforIFSCEntities;
    /**
     * Bank names shown in both bank pickers. The list is empty until getIfscBankNames gets a
     * response, which is why the pickers check its size first. The response replaces it with a new
     * list rather than filling this one, so an adapter built before the response keeps the old
     * list.
     */
    ArrayList<String> list_bankName = new ArrayList<>();

    /**
     * bank_list_id is index-aligned with list_bankName, and list_branchID with list_branchName.
     * Position k in a name list and position k in its id list describe the same row, which is how
     * a clicked name is turned back into an id.
     */
    ArrayList<String> bank_list_id, list_branchName, list_branchID;
    /**
     * arrayAdapter drives the bank list inside the IFSC popup and arrayAdapter2 the branch list.
     * The popup text watchers filter through them and skip filtering while either is still null.
     */
    ArrayAdapter arrayAdapter;
    ArrayAdapter<String> arrayAdapter2;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Label text of the income row last clicked; the click handler uses it to find the matching
     * income code in GrossIncomeList.
     */
    String selected_GAI="";
    /**
     * Reassigned from OnBoarding_constant_Class just before every onboarding call, so the field
     * only holds the client used by the most recent request.
     */
    OnBoarding_RetrofitInterface onBoarding_retrofitInterface;
    /**
     * Client for the profile read, taken from Constant_Class rather than the onboarding client
     * used by every other call here.
     */
    RetrofitInterface retrofitInterface;
    private static final int CAMERA_CODE = 101;
    private static final int GALLERY_CODE = 201;
    private Uri mImageCaptureUri;
    String mCurrentPhotoPath;
    SessionManager sessionManager;
    /**
     * Used only to store the chosen cheque image URI, and only when the form passes validation
     * with a filled MICR code.
     */
    OnBoarding_SessionManager onBoarding_sessionManager;

    /**
     * Bank and branch picked in the IFSC popup. The bank id drives the branch fetch, the two names
     * drive the IFSC-by-branch lookup, and the branch id is only logged.
     */
    String str_bank_id,str_branch_id,str_bankName_selected,str_branch_name;
    /**
     * Profile values copied from the first record of the client profile response.
     * upDateClientDetails copies most of them into the update request, so the update carries the
     * stored profile back unchanged except for the bank, tax, exposure and income answers edited
     * here. The bank fields are overwritten from the form when Next passes validation, and the two
     * dates are reformatted during the profile load.
     */
    String str_Password = "", str_FullName = "", str_MobileNo = "", str_EmailID = "", str_PanNo = "", str_gender = "",
            str_state = "", str_state_code = "", str_nominee_type = "", str_nominee_id = "", str_dob = "", str_aadhar = "",
            str_check_status = "1", str_address = "", str_address2 = "", str_address3 = "", str_pincode = "", str_city = "",
            str_nominee_name = "", str_nominee_dob = "", str_nominee_pan = "", str_guardian_name = "", str_MandateAmount = "",
            str_tc_Checked = "", str_AccountType = "", str_AccountNo = "", str_MICRCode = "", str_IFSCCODE = "",
            str_TaxResident = "", str_PoliticallyExp = "", str_GrossAnnualIncome = "", str_BankName = "";
    /**
     * The two base64 images and the document name come from the profile response. The bank city
     * and state are set by the profile load and overwritten again whenever an IFSC lookup
     * succeeds.
     */
    String str_base64Image = "", str_base64ImageCheque = "", str_DocName = "", str_Bank_Branch = "", str_Bank_Address = "",
            str_Bank_PINCODE = "", str_Bank_City = "", str_Bank_State = "", str_Bank_Country = "";
    /**
     * Record ids from the profile response, kept as text and parsed back to integers in
     * upDateClientDetails, so they must hold integer text before Next sends the update.
     */
    String str_ClientBankDetailId = "", str_ClientOtherInfoId = "", str_FATKADetailsId = "", str_AddressInfoId = "",
            str_ProfileID = "";
    /**
     * Session values read in onCreate. The UCC flag chooses between the read-only view and the
     * editable form, and the Video KYC flag decides whether the extra-conditions checkbox is
     * shown.
     */
    String str_uccCode_flag = "", strVideoKYCFlag = "";

    /**
     * Root content view stored by setView; both permission Snackbars anchor to it.
     */
    protected View view;
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    /**
     * ZBF_Flag is read once in onCreate and reused by the Next button, so later writes to the
     * session flag do not change which branch Next takes on this screen instance. It is a Boolean
     * object, compared with equals(true) and equals(false).
     */
    Boolean ZBF_Flag, permission_accept_flag = false;
    String str_flag = "";
    /**
     * URI of the compressed cheque file written by loadImage; null until an upload finishes. Next
     * requires it, the preview button opens it, and upDateClientDetails reads the file behind it.
     */
    Uri resultUri = null;
    /**
     * Onboarding mode read from the session in onCreate. Only hide_onBoard and show_onBoard lead
     * into any branch, both in onCreate and in the Next button.
     */
    String encoded_cancel_cheque = "",OnBOarding_Flag = "";

    /**
     * Builds the screen in a fixed order: views, session flags, the master-data requests, the
     * mode-specific listeners, then the default toggle selections and the Next handler. The
     * requests started by getDropDownData answer on the main thread only after onCreate returns.
     * The defaults set at the end are therefore in place first, and the profile load later
     * overwrites them with the stored answers.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        onBoarding_sessionManager = new OnBoarding_SessionManager(this);
        setContentView(R.layout.bank_fatca_fragment);
        // Stores the content root before anything else so the permission Snackbars have a view to
        // attach to.
        setView(findViewById(android.R.id.content));
        sessionManager = new SessionManager(Bank_Fatca_Activity.this);

        // Initilise The views.
        linear_savings = (LinearLayout) findViewById(R.id.linear_savings);
        linear_current = (LinearLayout) findViewById(R.id.linear_current);
        linear_tax_yes = (LinearLayout) findViewById(R.id.linear_tax_yes);
        linear_tax_no = (LinearLayout) findViewById(R.id.linear_tax_no);
        linear_pol_yes = (LinearLayout) findViewById(R.id.linear_pol_yes);
        linear_pol_no = (LinearLayout) findViewById(R.id.linear_pol_no);
        linear_view = (LinearLayout) findViewById(R.id.linear_view);
        linear_layoutBankName = (LinearLayout) findViewById(R.id.linear_layoutBankName);
        linear_without_ucc = (LinearLayout) findViewById(R.id.linear_without_ucc);
        linear_with_ucc = (LinearLayout) findViewById(R.id.linear_with_ucc);
        linear_view_cheque_image = (LinearLayout) findViewById(R.id.linear_view_cheque_image);
        linear_upload_cheque_image = (LinearLayout) findViewById(R.id.linear_upload_cheque_image);
        textView_uploadText = (TextView) findViewById(R.id.textView_uploadText);
        linear_parent_cancelCheque = (LinearLayout) findViewById(R.id.linear_parent_cancelCheque);

        edtText_ifscCode = (EditText) findViewById(R.id.edtText_ifscCode);
        edtText_accountNumber = (EditText) findViewById(R.id.edtText_accountNumber);
        edtText_bankName = (EditText) findViewById(R.id.edtText_bankName);
        edtText_bankMicrCode = (EditText) findViewById(R.id.edtText_bankMicrCode);
        edtText_bankBranch = (EditText) findViewById(R.id.edtText_bankBranch);
        edtText_bankaddress = (EditText) findViewById(R.id.edtText_bankaddress);

        checkBox = (CheckBox) findViewById(R.id.checkBox);
        checkbox_otherConditions = (CheckBox) findViewById(R.id.checkbox_otherConditions);
        textView_savings = (TextView) findViewById(R.id.textView_savings);
        textView_current = (TextView) findViewById(R.id.textView_current);
        textView_tax_yes = (TextView) findViewById(R.id.textView_tax_yes);
        textView_tax_no = (TextView) findViewById(R.id.textView_tax_no);
        textView_pol_yes = (TextView) findViewById(R.id.textView_pol_yes);
        textView_pol_no = (TextView) findViewById(R.id.textView_pol_no);
        txtotherconditions = (TextView) findViewById(R.id.txtotherconditions);

        imgView_goBack = (ImageView) findViewById(R.id.imgView_goBack);

        // Get UCC Code Flag
        str_uccCode_flag = sessionManager.GetUccCode_Flag();

        // Get Video KYC Flag
        strVideoKYCFlag = sessionManager.GetVideoKYCFlag();

        // Reset ZBF Flag
        sessionManager.PutZBFFlag("false");

        // The back arrow goes through onBackPressed, so it behaves exactly like the system back
        // button.
        imgView_goBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                onBackPressed();

            }
        });

        btn_next = (Button) findViewById(R.id.btn_next);

        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);

        // Income options are laid out in one horizontal, scrollable row.
        mLayoutManager = new LinearLayoutManager(Bank_Fatca_Activity.this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Starts both master-data requests. The profile load is chained after the income list
        // arrives, so the form fields are filled asynchronously after this method has returned.
        getDropDownData();

        // Check the onboarding, ZBF and UCC Code flags.
        OnBOarding_Flag = sessionManager.GetOnBoardFlag();
        // Read after this method has written the ZBF session flag as false. Mode table:
        // hide_onBoard with ZBF true and UCC found, hide_onBoard with ZBF false, or show_onBoard
        // with UCC found give the read-only view. hide_onBoard with ZBF true and no UCC, or
        // show_onBoard with no UCC, give the editable form. Any other onboarding value attaches
        // none of these listeners.
        ZBF_Flag = sessionManager.getZBFFlag();
        if (OnBOarding_Flag.equals("hide_onBoard"))
        {
            // equals(true) autoboxes the literal to a Boolean, so this compares the stored Boolean
            // by value.
            if (ZBF_Flag.equals(true)) {
                if (str_uccCode_flag.equals("ucc_code_found")) {
                    // With a UCC code on record, the read-only view is shown and none of the
                    // editing listeners below are attached.
                    viewenable();
                } else {
                    // Check Video KYC Flag
                    if (strVideoKYCFlag.equals("false")) {
                        // The extra-conditions checkbox is offered only when the Video KYC flag is
                        // the string false; any other value hides it.
                        checkbox_otherConditions.setVisibility(View.VISIBLE);
                    } else {
                        checkbox_otherConditions.setVisibility(View.GONE);
                    }
                    // Editable mode shows the cheque-upload area and the without-UCC layout in
                    // place of the with-UCC layout that viewenable shows.
                    linear_parent_cancelCheque.setVisibility(View.VISIBLE);
                    linear_without_ucc.setVisibility(View.VISIBLE);
                    linear_with_ucc.setVisibility(View.GONE);

                    // Next, the terms checkbox and its text are made visible here, whereas
                    // viewenable hides the checkbox and ticks it.
                    btn_next.setVisibility(View.VISIBLE);
                    checkBox.setVisibility(View.VISIBLE);
                    txtotherconditions.setVisibility(View.VISIBLE);

                    // Account type toggle: savings stores the code SB and current stores CB. Each
                    // handler paints its own option as selected and resets the other, so exactly
                    // one option looks selected after any click.
                    linear_savings.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            linear_savings.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                            textView_savings.setTextColor(getResources().getColor(R.color.white));
                            str_AccountType = "SB";

                            linear_current.setBackgroundDrawable(null);
                            textView_current.setTextColor(getResources().getColor(R.color.Bluelight));
                        }
                    });
                    linear_current.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            linear_savings.setBackgroundDrawable(null);
                            textView_savings.setTextColor(getResources().getColor(R.color.Bluelight));

                            linear_current.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                            textView_current.setTextColor(getResources().getColor(R.color.white));
                            str_AccountType = "CB";
                        }
                    });
                    // Tax residency toggle stores 01 for yes and 02 for no.
                    // getClientBank_FatcaDetails maps a stored value back onto the same two codes.
                    linear_tax_yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            linear_tax_yes.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                            textView_tax_yes.setTextColor(getResources().getColor(R.color.white));

                            linear_tax_no.setBackgroundDrawable(null);
                            textView_tax_no.setTextColor(getResources().getColor(R.color.Bluelight));
                            str_TaxResident = "01";
                        }
                    });
                    linear_tax_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            linear_tax_yes.setBackgroundDrawable(null);
                            textView_tax_yes.setTextColor(getResources().getColor(R.color.Bluelight));

                            linear_tax_no.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                            textView_tax_no.setTextColor(getResources().getColor(R.color.white));
                            str_TaxResident = "02";
                        }
                    });
                    // Politically exposed toggle stores Y or N. When the profile loads, any stored
                    // value other than Y is shown as N.
                    linear_pol_yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            linear_pol_yes.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                            textView_pol_yes.setTextColor(getResources().getColor(R.color.white));

                            linear_pol_no.setBackgroundDrawable(null);
                            textView_pol_no.setTextColor(getResources().getColor(R.color.Bluelight));
                            str_PoliticallyExp = "Y";
                        }
                    });
                    linear_pol_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            linear_pol_yes.setBackgroundDrawable(null);
                            textView_pol_yes.setTextColor(getResources().getColor(R.color.Bluelight));

                            linear_pol_no.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                            textView_pol_no.setTextColor(getResources().getColor(R.color.white));
                            str_PoliticallyExp = "N";
                        }
                    });
                    // The bank-name picker opens only once getIfscBankNames has filled
                    // list_bankName; before that a click does nothing.
                    linear_layoutBankName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (list_bankName.size() > 0)
                            {
                                openBankNameDialog();
                            }
                        }
                    });
                    // Opens the IFSC popup, which fills the bank fields in one of two ways. The
                    // user can type an 11-character IFSC code and look it up, or choose a bank,
                    // then a branch, and look up the IFSC for that pair. The popup and its views
                    // are inflated fresh on each click, and pw is pointed at the new popup at the
                    // end.
                    edtText_ifscCode.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v) {
                            View pop = getLayoutInflater().inflate(R.layout.ifsc_code_pop_up, null);
                            final ListView listView_bankName = (ListView) pop.findViewById(R.id.listView_bankName);
                            final ListView listView_branchName = (ListView) pop.findViewById(R.id.listView_branchName);
                            Button button = (Button) pop.findViewById(R.id.btn_add_ifsc);
                            final EditText edtText_pop_up_ifsc = (EditText) pop.findViewById(R.id.edtText_pop_up_ifsc);
                            final TextView txt_hint_ifsc = (TextView) pop.findViewById(R.id.txt_hint_ifsc);
                            ImageView imgView_Cancel = (ImageView) pop.findViewById(R.id.imgView_Cancel);
                            final EditText edtText_pop_up_BankName = (EditText) pop.findViewById(R.id.edtText_pop_up_BankName);
                            final EditText edtText_BranchName = (EditText) pop.findViewById(R.id.edtText_BranchName);
                            final LinearLayout linear_branchName = (LinearLayout) pop.findViewById(R.id.linear_branchName);
                            // Branch controls stay hidden until a bank has been chosen.
                            linear_branchName.setVisibility(View.GONE);
                            listView_branchName.setVisibility(View.GONE);
                            // With no bank list yet, the popup still opens, but only the
                            // typed-code lookup can be used.
                            if (list_bankName.size() != 0)
                            {
                                setListViewHeightBasedOnChildren(listView_bankName);
                                // The adapter wraps list_bankName itself and is kept in the
                                // arrayAdapter field so the bank text watcher can filter it.
                                arrayAdapter = new ArrayAdapter<String>(Bank_Fatca_Activity.this, R.layout.bankname_item, list_bankName);
                                listView_bankName.setAdapter(arrayAdapter);
                            } else {
                                Toast.makeText(Bank_Fatca_Activity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                            }
                            // Cancel closes through pw, which by then refers to this popup.
                            imgView_Cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    pw.dismiss();
                                }
                            });
                            // Focus decides which list is visible: focusing the bank box shows
                            // banks and hides branches, and focusing the branch box does the
                            // reverse.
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
                            // Typing filters the visible bank list. Filtered positions then no
                            // longer match positions in list_bankName, which the item click
                            // handler accounts for by looking the name up again.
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
                            // Branch filtering works the same way, but does nothing until a branch
                            // response has created arrayAdapter2.
                            edtText_BranchName.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                    if (arrayAdapter2 != null) arrayAdapter2.getFilter().filter(charSequence);
                                }

                                @Override
                                public void afterTextChanged(Editable editable) {

                                }
                            });
                            // Attached each time the IFSC popup opens; it writes the checkbox
                            // state to the session as the strings true and false through
                            // PutZBFFlag. The ZBF_Flag field captured in onCreate is not refreshed
                            // by it.
                            checkbox_otherConditions.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (checkbox_otherConditions.isChecked()) {
                                        sessionManager.PutZBFFlag("true");
                                    } else if (!checkbox_otherConditions.isChecked()) {
                                        sessionManager.PutZBFFlag("false");
                                    }
                                }
                            });
                            // Typed-code lookup. The code must be non-empty and exactly 11
                            // characters before any request is sent. Empty input shows Enter IFSC
                            // Code, and a 10- or 12-character code shows Enter valid IFSC Code,
                            // both in the popup's hint text.
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (edtText_pop_up_ifsc.getText().toString().length() != 0 && edtText_pop_up_ifsc.getText().toString() != "") {
                                        if (edtText_pop_up_ifsc.getText().toString().length() == 11) {
                                            // Stored before the request so the manual-entry
                                            // branches can put the typed code back into the form's
                                            // IFSC field.
                                            str_IFSCCODE = edtText_pop_up_ifsc.getText().toString();

                                            // Blocking, non-cancelable progress dialog. Each path
                                            // below dismisses it, including the no-network path.
                                            final Dialog pDialog = new Dialog(Bank_Fatca_Activity.this);
                                            pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            pDialog.setContentView(R.layout.progress_bar);
                                            pDialog.setCancelable(false);
                                            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                            pDialog.show();

                                            // Without a network the request is skipped and the
                                            // connection dialog is shown instead.
                                            if (Constant_Class.isNetworkAvailable(Bank_Fatca_Activity.this)) {
                                                onBoarding_retrofitInterface = OnBoarding_constant_Class.getRetrofitInterface_createClient();
                                                // The response flag picks the outcome. 0 fills the
                                                // form and closes the popup. 1 keeps the popup open
                                                // with an error hint. -1 or any other value closes
                                                // the popup, puts the typed code into the IFSC
                                                // field, re-enables it and asks for manual entry.
                                                onBoarding_retrofitInterface.getBankDetails(str_IFSCCODE).enqueue(new Callback<IFSC_Response_Pojo>() {
                                                    @Override
                                                    public void onResponse(@NonNull Call<IFSC_Response_Pojo> call, @NonNull Response<IFSC_Response_Pojo> response) {
                                                        pDialog.dismiss();
                                                        try {
                                                            // A null body makes getFlag throw, and the catch
                                                            // turns that into the generic alert.
                                                            if (response.body().getFlag().equals("0")) {

                                                                // Success fills the visible bank fields from the
                                                                // response. City and state have no field on screen
                                                                // and are kept for the update request, with the
                                                                // country fixed to India.
                                                                edtText_ifscCode.setText(response.body().getIFSC());
                                                                edtText_bankName.setText(response.body().getBANK());
                                                                edtText_bankMicrCode.setText(response.body().getMICRCODE());
                                                                edtText_bankBranch.setText(response.body().getBRANCH());
                                                                edtText_bankaddress.setText(response.body().getADDRESS());
                                                                str_Bank_City = response.body().getCITY();
                                                                str_Bank_State = response.body().getSTATE();
                                                                str_Bank_Country = "India";

                                                                Log.d("banch Name ifsc", response.body().getBRANCH());
                                                                Log.d("banch address ifsc", response.body().getADDRESS());
                                                                Log.d("banch city ifsc", response.body().getCITY());
                                                                Log.d("banch state ifsc", response.body().getSTATE());

                                                                pw.dismiss();

                                                            } else if (response.body().getFlag().equals("1")) {
                                                                // Flag 1 leaves the popup open so the user can
                                                                // correct the code in place.
                                                                txt_hint_ifsc.setText("Enter valid IFSC Code");
                                                                txt_hint_ifsc.setTextColor(Color.parseColor("#ec202a"));
                                                            }else if(response.body().getFlag().equals("-1"))
                                                            {
                                                                // Flag -1 re-enables the IFSC field and refills it
                                                                // with the typed code, so the remaining bank fields
                                                                // can be entered by hand.
                                                                pw.dismiss();
                                                                edtText_ifscCode.setFocusable(true);
                                                                edtText_ifscCode.setEnabled(true);
                                                                edtText_ifscCode.setText(str_IFSCCODE);
                                                                AlertDialog.Builder builder = new AlertDialog.Builder(Bank_Fatca_Activity.this);
                                                                builder.setMessage("Please enter bank details manually.");
                                                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int i) {

                                                                        dialog.dismiss();

                                                                    }
                                                                });
                                                                builder.setCancelable(false);
                                                                builder.create().show();
                                                            } else {
                                                                // An unrecognised flag is handled exactly like -1.
                                                                pw.dismiss();
                                                                edtText_ifscCode.setFocusable(true);
                                                                edtText_ifscCode.setEnabled(true);
                                                                edtText_ifscCode.setText(str_IFSCCODE);
                                                                AlertDialog.Builder builder = new AlertDialog.Builder(Bank_Fatca_Activity.this);
                                                                builder.setMessage("Please enter bank details manually.");
                                                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int i) {

                                                                        dialog.dismiss();

                                                                    }
                                                                });
                                                                builder.setCancelable(false);
                                                                builder.create().show();
                                                            }

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            ClientAlertDialog("Something went wrong.");
                                                        }
                                                    }

                                                    // A transport failure only dismisses the progress
                                                    // dialog; the popup stays open and no message is
                                                    // shown.
                                                    @Override
                                                    public void onFailure(@NonNull Call<IFSC_Response_Pojo> call, @NonNull Throwable t) {
                                                        t.printStackTrace();
                                                        pDialog.dismiss();
                                                    }
                                                });
                                            } else {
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
                            // Bank chosen in the popup; the work runs 250 ms after the click on
                            // the main thread. The clicked text is looked up again in the full
                            // list_bankName, because a filtered list's positions no longer match
                            // bank_list_id. For example, if filtering leaves one match at position
                            // 0 whose name sits at index 5 of list_bankName, the id comes from
                            // bank_list_id.get(5). With duplicate names, the id of the first match
                            // is used.
                            listView_bankName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                                    final Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            str_bankName_selected = listView_bankName.getItemAtPosition(i).toString();
                                            int index = list_bankName.indexOf(str_bankName_selected);
                                            str_bank_id = bank_list_id.get(index);
                                            Log.e("Bank ID", str_bank_id);
                                            Log.e("Bank Name", str_bankName_selected);
                                            edtText_pop_up_BankName.setText(str_bankName_selected);
                                            // The branch box is shown and the bank list hidden,
                                            // then the branches for the chosen id are fetched.
                                            linear_branchName.setVisibility(View.VISIBLE);
                                            listView_bankName.setVisibility(View.GONE);
                                            callBankBranch(str_bank_id);
                                        }

                                        // Fetches branches for a bank id without a network check.
                                        // Each response replaces branchMasterforIFSCEntities,
                                        // list_branchName and list_branchID with new lists and
                                        // fills the name and id lists in step, so a branch's name
                                        // and id share an index.
                                        private void callBankBranch(final String bank_id) {

                                            final Dialog pDialog = new Dialog(Bank_Fatca_Activity.this);
                                            pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            pDialog.setContentView(R.layout.progress_bar);
                                            pDialog.setCancelable(false);
                                            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                            pDialog.show();
                                            onBoarding_retrofitInterface = OnBoarding_constant_Class.getRetrofitInterface_createClient();
                                            onBoarding_retrofitInterface.getBranchName(bank_id).enqueue(new Callback<Master_ArrayOfResponse>() {
                                                @Override
                                                public void onResponse(@NonNull Call<Master_ArrayOfResponse> call, @NonNull Response<Master_ArrayOfResponse> response) {
                                                    pDialog.dismiss();
                                                    try {
                                                        branchMasterforIFSCEntities = new ArrayList<>();
                                                        branchMasterforIFSCEntities.clear();
                                                        list_branchName = new ArrayList<>();
                                                        list_branchName.clear();
                                                        list_branchID = new ArrayList<>();
                                                        list_branchID.clear();

                                                        listView_branchName.setVisibility(View.VISIBLE);
                                                        listView_bankName.setVisibility(View.GONE);
                                                        // An empty branch result leaves both new lists empty
                                                        // and sets no new adapter on the branch list.
                                                        if (response.body().getBranchMasterforIFSCEntities().size() > 0) {
                                                            branchMasterforIFSCEntities = response.body().getBranchMasterforIFSCEntities();
                                                            for (int i = 0; i < branchMasterforIFSCEntities.size(); i++) {
                                                                list_branchName.add(branchMasterforIFSCEntities.get(i).getBranchName());
                                                                list_branchID.add(branchMasterforIFSCEntities.get(i).getBranchId().toString());
                                                                // The adapter wraps list_branchName, which the loop
                                                                // keeps appending to, so the adapter set on the last
                                                                // pass shows every branch in the response.
                                                                arrayAdapter2 = new ArrayAdapter<String>(Bank_Fatca_Activity.this, R.layout.bankname_item, list_branchName);
                                                                listView_branchName.setAdapter(arrayAdapter2);
                                                            }
                                                        }

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        pDialog.dismiss();
                                                        ClientAlertDialog("Something went wrong.");
                                                    }
                                                }

                                                @Override
                                                public void onFailure(@NonNull Call<Master_ArrayOfResponse> call, @NonNull Throwable t) {
                                                    pDialog.dismiss();
                                                }
                                            });
                                        }
                                    }, 250);


                                }
                            });
                            // Branch chosen: the same index lookup as for banks turns the clicked
                            // name into an id through list_branchID. The IFSC for the selected
                            // bank and branch names is then requested.
                            listView_branchName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                                    final Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        public void run() {

                                            str_branch_name = listView_branchName.getItemAtPosition(i).toString();
                                            int index = list_branchName.indexOf(str_branch_name);
                                            str_branch_id = list_branchID.get(index);
                                            Log.e("Branch ID", str_branch_id);
                                            Log.e("Branch Name", str_branch_name);
                                            edtText_BranchName.setText(str_branch_name);
                                            getIfscFromBankAndBranch(str_bankName_selected, str_branch_name);
                                            linear_branchName.setVisibility(View.VISIBLE);
                                            listView_bankName.setVisibility(View.GONE);
                                        }

                                        // Looks up IFSC, MICR, branch and address by bank name and
                                        // branch name. The progress dialog is created only when a
                                        // network is available, so the no-network path only shows
                                        // the connection dialog.
                                        private void getIfscFromBankAndBranch(String str_bankName_selected, String str_branch_name) {
                                            if (Constant_Class.isNetworkAvailable(Bank_Fatca_Activity.this)) {
                                                final Dialog pDialog = new Dialog(Bank_Fatca_Activity.this);
                                                pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                pDialog.setContentView(R.layout.progress_bar);
                                                pDialog.setCancelable(false);
                                                pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                pDialog.show();
                                                onBoarding_retrofitInterface = OnBoarding_constant_Class.getRetrofitInterface_createClient();
                                                onBoarding_retrofitInterface.getIFSC(str_bankName_selected, str_branch_name).enqueue(new Callback<Get_IFSC_BankBranch_Pojo>() {
                                                    @Override
                                                    public void onResponse(@NonNull Call<Get_IFSC_BankBranch_Pojo> call, @NonNull Response<Get_IFSC_BankBranch_Pojo> response) {
                                                        pDialog.dismiss();
                                                        try {
                                                            // Flag 0 closes the popup and fills the form. A MICR
                                                            // value of NA is shown as an empty MICR field, which
                                                            // Next accepts because an empty MICR skips the
                                                            // 9-character check.
                                                            if (response.body().getFlag().equals("0")) {

                                                                pw.dismiss();

                                                                if (!response.body().getMICRCODE().equals("NA")) {
                                                                    edtText_ifscCode.setText(response.body().getIFSC());
                                                                    edtText_bankName.setText(response.body().getBANK());
                                                                    edtText_bankBranch.setText(response.body().getBRANCH());
                                                                    edtText_bankaddress.setText(response.body().getADDRESS());
                                                                    edtText_bankMicrCode.setText(response.body().getMICRCODE());
                                                                } else {
                                                                    edtText_bankMicrCode.setText("");
                                                                    edtText_ifscCode.setText(response.body().getIFSC());
                                                                    edtText_bankName.setText(response.body().getBANK());
                                                                    edtText_bankBranch.setText(response.body().getBRANCH());
                                                                    edtText_bankaddress.setText(response.body().getADDRESS());
                                                                }
                                                                str_Bank_City = response.body().getCITY();
                                                                str_Bank_State = response.body().getSTATE();
                                                                str_Bank_Country = "India";

                                                                Log.d("banch Name", response.body().getBRANCH());
                                                                Log.d("banch address", response.body().getADDRESS());
                                                                Log.d("banch city", response.body().getCITY());
                                                                Log.d("banch state", response.body().getSTATE());

                                                            } else if (response.body().getFlag().equals("1")) {
                                                                pw.dismiss();
                                                                edtText_ifscCode.setFocusable(true);
                                                                edtText_ifscCode.setEnabled(true);
                                                                AlertDialog.Builder builder = new AlertDialog.Builder(Bank_Fatca_Activity.this);
                                                                builder.setCancelable(false);
                                                                builder.setMessage("Please enter Bank Details Manually.");
                                                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int i) {

                                                                        dialog.dismiss();
                                                                    }
                                                                });
                                                                builder.create().show();
                                                            } else if(response.body().getFlag().equals("-1"))
                                                            {
                                                                pw.dismiss();
                                                                edtText_ifscCode.setFocusable(true);
                                                                edtText_ifscCode.setEnabled(true);
                                                                AlertDialog.Builder builder = new AlertDialog.Builder(Bank_Fatca_Activity.this);
                                                                builder.setCancelable(false);
                                                                builder.setMessage("Please enter Bank Details Manually.");
                                                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int i) {

                                                                        dialog.dismiss();
                                                                    }
                                                                });
                                                                builder.create().show();
                                                            } else
                                                            {
                                                                // Unknown flag: the IFSC field is re-enabled while
                                                                // the popup stays on screen behind the alert.
                                                                edtText_ifscCode.setFocusable(true);
                                                                edtText_ifscCode.setEnabled(true);
                                                                AlertDialog.Builder builder = new AlertDialog.Builder(Bank_Fatca_Activity.this);
                                                                builder.setCancelable(false);
                                                                builder.setMessage("Please enter Bank Details Manually.");
                                                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int i) {

                                                                        dialog.dismiss();
                                                                    }
                                                                });
                                                                builder.create().show();
                                                            }

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            pDialog.dismiss();
                                                            ClientAlertDialog("Something went wrong.");
                                                        }
                                                    }

                                                    // As with the typed-code lookup, a transport failure
                                                    // only removes the progress dialog.
                                                    @Override
                                                    public void onFailure(@NonNull Call<Get_IFSC_BankBranch_Pojo> call, @NonNull Throwable t) {
                                                        t.printStackTrace();
                                                        pDialog.dismiss();
                                                    }
                                                });
                                            } else {
                                                connectionFailDialog();
                                            }
                                        }
                                    }, 250);
                                }
                            });

                            // Full-screen, focusable popup centred on linear_view. Assigning pw
                            // here is what lets the cancel icon and the success handlers close
                            // this popup.
                            pw = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                            pw.setAnimationStyle(R.style.animationName);
                            pw.showAtLocation(linear_view, Gravity.CENTER, 0, 0);

                        }
                    });
                    // The preview opens ShowPreview with the cheque URI, which exists only after
                    // an upload has finished on this screen instance. The base64 cheque stored on
                    // the profile is not previewed here.
                    linear_view_cheque_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (resultUri != null) {
                                showImageFromUrl(resultUri);
                            } else {
                                Toast.makeText(Bank_Fatca_Activity.this, "No Preview Available.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    // Upload starts only when write storage, read storage and camera are all
                    // granted; otherwise the user is offered the app settings page. With all three
                    // granted, checkPermission finds write access and calls permissionGranted
                    // directly.
                    linear_upload_cheque_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (checkWriteExternalPermission()) {
                                // If Permission Granted
                                checkPermission();
                            } else {
                                explain("You need to give some mandatory permissions to continue. Do you want to go to app settings?");
                            }
                        }
                    });

                }
            } else if (ZBF_Flag.equals(false)) {
                // ZBF false under hide_onBoard gives the read-only view, and Next then only opens
                // the signature screen.
                viewenable();
            }
        }
        else if(OnBOarding_Flag.equals("show_onBoard"))
        {
            // show_onBoard takes the same UCC split without consulting the ZBF flag.
            if (str_uccCode_flag.equals("ucc_code_found")) {
                viewenable();
            } else {
                // Check Video KYC Flag
                if (strVideoKYCFlag.equals("false")) {
                    // Same Video KYC rule as in the hide_onBoard branch: the extra-conditions box
                    // is shown only for the value false.
                    checkbox_otherConditions.setVisibility(View.VISIBLE);
                } else {
                    checkbox_otherConditions.setVisibility(View.GONE);
                }
                // From here to the upload handler, the listeners match the editable hide_onBoard
                // branch one for one, so a change to one copy has to be made to the other as well.
                linear_parent_cancelCheque.setVisibility(View.VISIBLE);
                linear_without_ucc.setVisibility(View.VISIBLE);
                linear_with_ucc.setVisibility(View.GONE);

                btn_next.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.VISIBLE);
                txtotherconditions.setVisibility(View.VISIBLE);

                // Savings and current write SB and CB into str_AccountType, the value sent as
                // AccountType.
                linear_savings.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        linear_savings.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                        textView_savings.setTextColor(getResources().getColor(R.color.white));
                        str_AccountType = "SB";

                        linear_current.setBackgroundDrawable(null);
                        textView_current.setTextColor(getResources().getColor(R.color.Bluelight));
                    }
                });
                linear_current.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        linear_savings.setBackgroundDrawable(null);
                        textView_savings.setTextColor(getResources().getColor(R.color.Bluelight));

                        linear_current.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                        textView_current.setTextColor(getResources().getColor(R.color.white));
                        str_AccountType = "CB";
                    }
                });
                // 01 and 02 are written into str_TaxResident and sent unchanged as TaxResident.
                linear_tax_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        linear_tax_yes.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                        textView_tax_yes.setTextColor(getResources().getColor(R.color.white));

                        linear_tax_no.setBackgroundDrawable(null);
                        textView_tax_no.setTextColor(getResources().getColor(R.color.Bluelight));
                        str_TaxResident = "01";
                    }
                });
                linear_tax_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        linear_tax_yes.setBackgroundDrawable(null);
                        textView_tax_yes.setTextColor(getResources().getColor(R.color.Bluelight));

                        linear_tax_no.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                        textView_tax_no.setTextColor(getResources().getColor(R.color.white));
                        str_TaxResident = "02";
                    }
                });
                // Y or N goes into str_PoliticallyExp and is sent as PoliticallyExp.
                linear_pol_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        linear_pol_yes.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                        textView_pol_yes.setTextColor(getResources().getColor(R.color.white));

                        linear_pol_no.setBackgroundDrawable(null);
                        textView_pol_no.setTextColor(getResources().getColor(R.color.Bluelight));
                        str_PoliticallyExp = "Y";
                    }
                });
                linear_pol_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        linear_pol_yes.setBackgroundDrawable(null);
                        textView_pol_yes.setTextColor(getResources().getColor(R.color.Bluelight));

                        linear_pol_no.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                        textView_pol_no.setTextColor(getResources().getColor(R.color.white));
                        str_PoliticallyExp = "N";
                    }
                });
                // Guarded by the list size for the same reason as in the other branch: the bank
                // list arrives asynchronously.
                linear_layoutBankName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (list_bankName.size() > 0)
                        {
                            openBankNameDialog();
                        }
                    }
                });
                // Second copy of the IFSC popup; each click inflates a new popup and overwrites
                // pw.
                edtText_ifscCode.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        View pop = getLayoutInflater().inflate(R.layout.ifsc_code_pop_up, null);
                        final ListView listView_bankName = (ListView) pop.findViewById(R.id.listView_bankName);
                        final ListView listView_branchName = (ListView) pop.findViewById(R.id.listView_branchName);
                        Button button = (Button) pop.findViewById(R.id.btn_add_ifsc);
                        final EditText edtText_pop_up_ifsc = (EditText) pop.findViewById(R.id.edtText_pop_up_ifsc);
                        final TextView txt_hint_ifsc = (TextView) pop.findViewById(R.id.txt_hint_ifsc);
                        ImageView imgView_Cancel = (ImageView) pop.findViewById(R.id.imgView_Cancel);
                        final EditText edtText_pop_up_BankName = (EditText) pop.findViewById(R.id.edtText_pop_up_BankName);
                        final EditText edtText_BranchName = (EditText) pop.findViewById(R.id.edtText_BranchName);
                        final LinearLayout linear_branchName = (LinearLayout) pop.findViewById(R.id.linear_branchName);
                        linear_branchName.setVisibility(View.GONE);
                        listView_branchName.setVisibility(View.GONE);
                        // The same toast appears when the bank request failed or has not answered
                        // yet.
                        if (list_bankName.size() != 0)
                        {
                            setListViewHeightBasedOnChildren(listView_bankName);
                            arrayAdapter = new ArrayAdapter<String>(Bank_Fatca_Activity.this, R.layout.bankname_item, list_bankName);
                            listView_bankName.setAdapter(arrayAdapter);
                        } else {
                            Toast.makeText(Bank_Fatca_Activity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                        imgView_Cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pw.dismiss();
                            }
                        });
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
                        // Filtering changes only what the list shows; list_bankName keeps every
                        // name for the id lookup.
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
                                if (arrayAdapter2 != null) arrayAdapter2.getFilter().filter(charSequence);
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });
                        // Writes the checkbox state to the session through PutZBFFlag each time it
                        // is clicked. It does not touch ZBF_Flag, so Next keeps the branch chosen
                        // in onCreate.
                        checkbox_otherConditions.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (checkbox_otherConditions.isChecked()) {
                                    sessionManager.PutZBFFlag("true");
                                } else if (!checkbox_otherConditions.isChecked()) {
                                    sessionManager.PutZBFFlag("false");
                                }
                            }
                        });
                        // Checks run in order. Empty input gets Enter IFSC Code, any length other
                        // than 11 gets Enter valid IFSC Code, and only an 11-character code
                        // reaches the request.
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (edtText_pop_up_ifsc.getText().toString().length() != 0 && edtText_pop_up_ifsc.getText().toString() != "") {
                                    if (edtText_pop_up_ifsc.getText().toString().length() == 11) {
                                        str_IFSCCODE = edtText_pop_up_ifsc.getText().toString();

                                        final Dialog pDialog = new Dialog(Bank_Fatca_Activity.this);
                                        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        pDialog.setContentView(R.layout.progress_bar);
                                        pDialog.setCancelable(false);
                                        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        pDialog.show();

                                        if (Constant_Class.isNetworkAvailable(Bank_Fatca_Activity.this)) {
                                            onBoarding_retrofitInterface = OnBoarding_constant_Class.getRetrofitInterface_createClient();
                                            // getBankDetails answers with a flag and bank fields,
                                            // handled the same way as in the first copy.
                                            onBoarding_retrofitInterface.getBankDetails(str_IFSCCODE).enqueue(new Callback<IFSC_Response_Pojo>() {
                                                @Override
                                                public void onResponse(@NonNull Call<IFSC_Response_Pojo> call, @NonNull Response<IFSC_Response_Pojo> response) {
                                                    pDialog.dismiss();
                                                    try {
                                                        // Success writes IFSC, bank, MICR, branch and
                                                        // address into the form, where Next later reads them
                                                        // back.
                                                        if (response.body().getFlag().equals("0")) {

                                                            edtText_ifscCode.setText(response.body().getIFSC());
                                                            edtText_bankName.setText(response.body().getBANK());
                                                            edtText_bankMicrCode.setText(response.body().getMICRCODE());
                                                            edtText_bankBranch.setText(response.body().getBRANCH());
                                                            edtText_bankaddress.setText(response.body().getADDRESS());
                                                            str_Bank_City = response.body().getCITY();
                                                            str_Bank_State = response.body().getSTATE();
                                                            str_Bank_Country = "India";

                                                            Log.d("banch Name ifsc", response.body().getBRANCH());
                                                            Log.d("banch address ifsc", response.body().getADDRESS());
                                                            Log.d("banch city ifsc", response.body().getCITY());
                                                            Log.d("banch state ifsc", response.body().getSTATE());

                                                            pw.dismiss();

                                                        } else if (response.body().getFlag().equals("1")) {
                                                            // The popup's hint text turns into the error message
                                                            // and the popup stays open.
                                                            txt_hint_ifsc.setText("Enter valid IFSC Code");
                                                            txt_hint_ifsc.setTextColor(Color.parseColor("#ec202a"));
                                                        }else if(response.body().getFlag().equals("-1"))
                                                        {
                                                            pw.dismiss();
                                                            edtText_ifscCode.setFocusable(true);
                                                            edtText_ifscCode.setEnabled(true);
                                                            edtText_ifscCode.setText(str_IFSCCODE);
                                                            AlertDialog.Builder builder = new AlertDialog.Builder(Bank_Fatca_Activity.this);
                                                            builder.setMessage("Please enter bank details manually.");
                                                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int i) {

                                                                    dialog.dismiss();

                                                                }
                                                            });
                                                            builder.setCancelable(false);
                                                            builder.create().show();
                                                        } else {
                                                            pw.dismiss();
                                                            edtText_ifscCode.setFocusable(true);
                                                            edtText_ifscCode.setEnabled(true);
                                                            edtText_ifscCode.setText(str_IFSCCODE);
                                                            AlertDialog.Builder builder = new AlertDialog.Builder(Bank_Fatca_Activity.this);
                                                            builder.setMessage("Please enter bank details manually.");
                                                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int i) {

                                                                    dialog.dismiss();

                                                                }
                                                            });
                                                            builder.setCancelable(false);
                                                            builder.create().show();
                                                        }

                                                    } catch (Exception e) {
                                                        // Reached on a null body or a missing field. The
                                                        // popup is left as it was, and the progress dialog
                                                        // was already dismissed at the top of the handler.
                                                        e.printStackTrace();
                                                        ClientAlertDialog("Something went wrong.");
                                                    }
                                                }

                                                @Override
                                                public void onFailure(@NonNull Call<IFSC_Response_Pojo> call, @NonNull Throwable t) {
                                                    t.printStackTrace();
                                                    pDialog.dismiss();
                                                }
                                            });
                                        } else {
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
                        // The delayed bank selection reads through getItemAtPosition, so it
                        // follows the current filter, then maps back to the unfiltered lists for
                        // the id.
                        listView_bankName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                                final Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        str_bankName_selected = listView_bankName.getItemAtPosition(i).toString();
                                        int index = list_bankName.indexOf(str_bankName_selected);
                                        str_bank_id = bank_list_id.get(index);
                                        Log.e("Bank ID", str_bank_id);
                                        Log.e("Bank Name", str_bankName_selected);
                                        edtText_pop_up_BankName.setText(str_bankName_selected);
                                        linear_branchName.setVisibility(View.VISIBLE);
                                        listView_bankName.setVisibility(View.GONE);
                                        callBankBranch(str_bank_id);
                                    }

                                    // Unlike the typed-code lookup, this branch fetch makes no
                                    // network check. Without a network it ends in onFailure, which
                                    // only dismisses the progress dialog.
                                    private void callBankBranch(final String bank_id) {

                                        final Dialog pDialog = new Dialog(Bank_Fatca_Activity.this);
                                        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        pDialog.setContentView(R.layout.progress_bar);
                                        pDialog.setCancelable(false);
                                        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        pDialog.show();
                                        onBoarding_retrofitInterface = OnBoarding_constant_Class.getRetrofitInterface_createClient();
                                        onBoarding_retrofitInterface.getBranchName(bank_id).enqueue(new Callback<Master_ArrayOfResponse>() {
                                            @Override
                                            public void onResponse(@NonNull Call<Master_ArrayOfResponse> call, @NonNull Response<Master_ArrayOfResponse> response) {
                                                pDialog.dismiss();
                                                try {
                                                    branchMasterforIFSCEntities = new ArrayList<>();
                                                    branchMasterforIFSCEntities.clear();
                                                    list_branchName = new ArrayList<>();
                                                    list_branchName.clear();
                                                    list_branchID = new ArrayList<>();
                                                    list_branchID.clear();

                                                    listView_branchName.setVisibility(View.VISIBLE);
                                                    listView_bankName.setVisibility(View.GONE);
                                                    // A null body throws here and goes to the catch,
                                                    // which dismisses the progress dialog again and
                                                    // shows the generic alert.
                                                    if (response.body().getBranchMasterforIFSCEntities().size() > 0) {
                                                        branchMasterforIFSCEntities = response.body().getBranchMasterforIFSCEntities();
                                                        for (int i = 0; i < branchMasterforIFSCEntities.size(); i++) {
                                                            list_branchName.add(branchMasterforIFSCEntities.get(i).getBranchName());
                                                            list_branchID.add(branchMasterforIFSCEntities.get(i).getBranchId().toString());
                                                            arrayAdapter2 = new ArrayAdapter<String>(Bank_Fatca_Activity.this, R.layout.bankname_item, list_branchName);
                                                            listView_branchName.setAdapter(arrayAdapter2);
                                                        }
                                                    }

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    pDialog.dismiss();
                                                    ClientAlertDialog("Something went wrong.");
                                                }
                                            }

                                            @Override
                                            public void onFailure(@NonNull Call<Master_ArrayOfResponse> call, @NonNull Throwable t) {
                                                pDialog.dismiss();
                                            }
                                        });
                                    }
                                }, 250);


                            }
                        });
                        // The branch name goes to the IFSC lookup as text; list_branchID only
                        // supplies the id that is stored and logged.
                        listView_branchName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                                final Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {

                                        str_branch_name = listView_branchName.getItemAtPosition(i).toString();
                                        int index = list_branchName.indexOf(str_branch_name);
                                        str_branch_id = list_branchID.get(index);
                                        Log.e("Branch ID", str_branch_id);
                                        Log.e("Branch Name", str_branch_name);
                                        edtText_BranchName.setText(str_branch_name);
                                        getIfscFromBankAndBranch(str_bankName_selected, str_branch_name);
                                        linear_branchName.setVisibility(View.VISIBLE);
                                        listView_bankName.setVisibility(View.GONE);
                                    }

                                    // Same lookup as the first copy: bank and branch names go in,
                                    // and IFSC, MICR, branch, address, city and state come back.
                                    private void getIfscFromBankAndBranch(String str_bankName_selected, String str_branch_name) {
                                        if (Constant_Class.isNetworkAvailable(Bank_Fatca_Activity.this)) {
                                            final Dialog pDialog = new Dialog(Bank_Fatca_Activity.this);
                                            pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            pDialog.setContentView(R.layout.progress_bar);
                                            pDialog.setCancelable(false);
                                            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                            pDialog.show();
                                            onBoarding_retrofitInterface = OnBoarding_constant_Class.getRetrofitInterface_createClient();
                                            onBoarding_retrofitInterface.getIFSC(str_bankName_selected, str_branch_name).enqueue(new Callback<Get_IFSC_BankBranch_Pojo>() {
                                                @Override
                                                public void onResponse(@NonNull Call<Get_IFSC_BankBranch_Pojo> call, @NonNull Response<Get_IFSC_BankBranch_Pojo> response) {
                                                    pDialog.dismiss();
                                                    try {
                                                        if (response.body().getFlag().equals("0")) {

                                                            pw.dismiss();

                                                            // A MICR value of NA is not written into the form;
                                                            // the MICR field is cleared instead.
                                                            if (!response.body().getMICRCODE().equals("NA")) {
                                                                edtText_ifscCode.setText(response.body().getIFSC());
                                                                edtText_bankName.setText(response.body().getBANK());
                                                                edtText_bankBranch.setText(response.body().getBRANCH());
                                                                edtText_bankaddress.setText(response.body().getADDRESS());
                                                                edtText_bankMicrCode.setText(response.body().getMICRCODE());
                                                            } else {
                                                                edtText_bankMicrCode.setText("");
                                                                edtText_ifscCode.setText(response.body().getIFSC());
                                                                edtText_bankName.setText(response.body().getBANK());
                                                                edtText_bankBranch.setText(response.body().getBRANCH());
                                                                edtText_bankaddress.setText(response.body().getADDRESS());
                                                            }
                                                            // City and state have no form field; they go
                                                            // straight into the values later sent as BankCity
                                                            // and BankState.
                                                            str_Bank_City = response.body().getCITY();
                                                            str_Bank_State = response.body().getSTATE();
                                                            str_Bank_Country = "India";

                                                            Log.d("banch Name", response.body().getBRANCH());
                                                            Log.d("banch address", response.body().getADDRESS());
                                                            Log.d("banch city", response.body().getCITY());
                                                            Log.d("banch state", response.body().getSTATE());

                                                        } else if (response.body().getFlag().equals("1")) {
                                                            pw.dismiss();
                                                            edtText_ifscCode.setFocusable(true);
                                                            edtText_ifscCode.setEnabled(true);
                                                            AlertDialog.Builder builder = new AlertDialog.Builder(Bank_Fatca_Activity.this);
                                                            builder.setCancelable(false);
                                                            builder.setMessage("Please enter Bank Details Manually.");
                                                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int i) {

                                                                    dialog.dismiss();
                                                                }
                                                            });
                                                            builder.create().show();
                                                        }else if(response.body().getFlag().equals("-1"))
                                                        {
                                                            pw.dismiss();
                                                            edtText_ifscCode.setFocusable(true);
                                                            edtText_ifscCode.setEnabled(true);
                                                            AlertDialog.Builder builder = new AlertDialog.Builder(Bank_Fatca_Activity.this);
                                                            builder.setCancelable(false);
                                                            builder.setMessage("Please enter Bank Details Manually.");
                                                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int i) {

                                                                    dialog.dismiss();
                                                                }
                                                            });
                                                            builder.create().show();
                                                        } else
                                                        {
                                                            // Unknown flag: the popup is kept, but the IFSC
                                                            // field is still re-enabled.
                                                            edtText_ifscCode.setFocusable(true);
                                                            edtText_ifscCode.setEnabled(true);
                                                            AlertDialog.Builder builder = new AlertDialog.Builder(Bank_Fatca_Activity.this);
                                                            builder.setCancelable(false);
                                                            builder.setMessage("Please enter Bank Details Manually.");
                                                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int i) {

                                                                    dialog.dismiss();
                                                                }
                                                            });
                                                            builder.create().show();
                                                        }

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        pDialog.dismiss();
                                                        ClientAlertDialog("Something went wrong.");
                                                    }
                                                }

                                                @Override
                                                public void onFailure(@NonNull Call<Get_IFSC_BankBranch_Pojo> call, @NonNull Throwable t) {
                                                    t.printStackTrace();
                                                    pDialog.dismiss();
                                                }
                                            });
                                        } else {
                                            connectionFailDialog();
                                        }
                                    }
                                }, 250);
                            }
                        });

                        // Shown full screen over linear_view with focus, so taps go to the popup
                        // until it is dismissed.
                        pw = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                        pw.setAnimationStyle(R.style.animationName);
                        pw.showAtLocation(linear_view, Gravity.CENTER, 0, 0);

                    }
                });
                // Only a cheque uploaded on this screen instance can be previewed.
                linear_view_cheque_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (resultUri != null) {
                            showImageFromUrl(resultUri);
                        } else {
                            Toast.makeText(Bank_Fatca_Activity.this, "No Preview Available.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Permission gate for the upload, identical to the hide_onBoard copy.
                linear_upload_cheque_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (checkWriteExternalPermission()) {
                            // If Permission Granted
                            checkPermission();
                        } else {
                            explain("You need to give some mandatory permissions to continue. Do you want to go to app settings?");
                        }
                    }
                });

            }
        }

        // Default selections: savings, tax resident yes and not politically exposed. They run
        // before any network response, so the profile load replaces them with the stored answers
        // when it arrives. They also apply in read-only mode, where the toggles can no longer be
        // clicked.
        linear_savings.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
        textView_savings.setTextColor(getResources().getColor(R.color.white));
        str_AccountType = "SB";

        linear_current.setBackgroundDrawable(null);
        textView_current.setTextColor(getResources().getColor(R.color.Bluelight));

        linear_tax_yes.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
        textView_tax_yes.setTextColor(getResources().getColor(R.color.white));

        linear_tax_no.setBackgroundDrawable(null);
        textView_tax_no.setTextColor(getResources().getColor(R.color.Bluelight));
        str_TaxResident = "01";

        linear_pol_yes.setBackgroundDrawable(null);
        textView_pol_yes.setTextColor(getResources().getColor(R.color.Bluelight));

        linear_pol_no.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
        textView_pol_no.setTextColor(getResources().getColor(R.color.white));
        str_PoliticallyExp = "N";

        // Derived once, from the checkbox state at this point in onCreate, when viewenable has
        // already ticked it in read-only mode. Checked maps to 0 and unchecked to 1. Later ticks
        // do not update it, and Next reads checkBox.isChecked() directly.
        if (checkBox.isChecked()) {
            str_tc_Checked = "0";
        } else {
            str_tc_Checked = "1";

        }

        // Next first repeats the mode choice from onCreate using the captured flags. Read-only
        // combinations navigate away without saving: hide_onBoard with ZBF true and UCC goes to
        // MainActivity, while hide_onBoard with ZBF false and show_onBoard with UCC go to the
        // signature screen. Editable combinations validate and then save.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if (OnBOarding_Flag.equals("hide_onBoard"))
                {
                    if (ZBF_Flag.equals(true)) {
                        if (str_uccCode_flag.equals("ucc_code_found")) {
                            startActivity(new Intent(Bank_Fatca_Activity.this, MainActivity.class));
                        }
                        else
                        {
                            // Errors from a previous press are cleared before the fields are read
                            // again.
                            edtText_accountNumber.setError(null);
                            edtText_ifscCode.setError(null);
                            edtText_bankName.setError(null);
                            edtText_bankBranch.setError(null);
                            edtText_bankMicrCode.setError(null);
                            edtText_bankaddress.setError(null);

                            // The form values replace the profile values loaded earlier, so what
                            // the user sees is exactly what upDateClientDetails sends.
                            str_AccountNo  = edtText_accountNumber.getText().toString();
                            str_IFSCCODE  = edtText_ifscCode.getText().toString();
                            str_BankName  = edtText_bankName.getText().toString();
                            str_Bank_Branch  = edtText_bankBranch.getText().toString();
                            str_MICRCode  = edtText_bankMicrCode.getText().toString();
                            str_Bank_Address  = edtText_bankaddress.getText().toString();

                            // Validation order: account number, IFSC present, IFSC exactly 11
                            // characters, bank name, branch, then MICR, address, income, cheque
                            // image and terms. The first failure stops the chain and either marks
                            // the field or shows an alert, so only one problem is reported per
                            // press.
                            if (!str_AccountNo.equals("") && str_AccountNo.length() != 0) {
                                if (!str_IFSCCODE.equals("") && str_IFSCCODE.length() != 0) {
                                    if (str_IFSCCODE.length() == 11) {
                                        if (!str_BankName.equals("") && str_BankName.length() != 0) {
                                            if (!str_Bank_Branch.equals("") && str_Bank_Branch.length() != 0) {
                                                // MICR is optional. A filled MICR must be exactly 9
                                                // characters, so an 8-character value stops at Enter
                                                // valid MICR Code. An empty MICR jumps to the branch
                                                // below, which checks the remaining fields without
                                                // it.
                                                if (!str_MICRCode.equals("") && str_MICRCode.length() != 0) {
                                                    if (str_MICRCode.length() == 9) {
                                                        if (!str_Bank_Address.equals("") && str_Bank_Address.length() != 0) {
                                                            // The income code comes either from the profile load
                                                            // or from a click on an income row, which writes the
                                                            // chosen code into str_GrossAnnualIncome.
                                                            if (!str_GrossAnnualIncome.equals("") && str_GrossAnnualIncome.length() != 0) {
                                                                // resultUri is set only by a finished upload on this
                                                                // screen, so a cheque already stored on the profile
                                                                // does not satisfy this check.
                                                                if (resultUri != null && resultUri.toString() != "" && resultUri.toString().length() != 0) {
                                                                    if (checkBox.isChecked())
                                                                    {
                                                                        // Check Video KYC Flag
                                                                        if (strVideoKYCFlag.equals("false")) {
                                                                            // Both Video KYC branches do the same thing: store
                                                                            // the cheque URI in the onboarding session, then
                                                                            // send the update.
                                                                            onBoarding_sessionManager.PutOnBoard_Bank_Fatca_CancelChequeUri(resultUri.toString());
                                                                            upDateClientDetails();
                                                                        } else {
                                                                            onBoarding_sessionManager.PutOnBoard_Bank_Fatca_CancelChequeUri(resultUri.toString());
                                                                            upDateClientDetails();
                                                                        }
                                                                    } else {
                                                                        ClientAlertDialog("Check the Terms and Conditions.");
                                                                    }
                                                                } else {
                                                                    ClientAlertDialog("Please upload Cancel Cheque Image.");
                                                                }

                                                            } else {
                                                                ClientAlertDialog("Select Gross Annual Income.");
                                                            }
                                                        } else {
                                                            edtText_bankaddress.requestFocus();
                                                            edtText_bankaddress.setError("Enter Bank Address.");
                                                        }
                                                    } else {
                                                        edtText_bankMicrCode.requestFocus();
                                                        edtText_bankMicrCode.setError("Enter valid MICR Code.");
                                                    }
                                                } else {
                                                    // Empty-MICR path: the same remaining checks run,
                                                    // and the update is sent without storing the cheque
                                                    // URI in the onboarding session.
                                                    if (!str_Bank_Address.equals("") && str_Bank_Address.length() != 0) {
                                                        if (!str_GrossAnnualIncome.equals("") && str_GrossAnnualIncome.length() != 0) {
                                                            if (resultUri != null && resultUri.toString() != "" && resultUri.toString().length() != 0) {
                                                                if (checkBox.isChecked()) {
                                                                    // Check Video KYC Flag
                                                                    if (strVideoKYCFlag.equals("false")) {
                                                                        upDateClientDetails();
                                                                    } else {
                                                                        upDateClientDetails();
                                                                    }
                                                                } else {
                                                                    ClientAlertDialog("Check the Terms and Conditions.");
                                                                }
                                                            } else {
                                                                ClientAlertDialog("Please upload Cancel Cheque Image.");
                                                            }
                                                        } else {
                                                            ClientAlertDialog("Select Gross Annual Income.");
                                                        }
                                                    } else {
                                                        edtText_bankaddress.requestFocus();
                                                        edtText_bankaddress.setError("Enter Bank Address.");
                                                    }
                                                }
                                            } else {
                                                edtText_bankBranch.requestFocus();
                                                edtText_bankBranch.setError("Enter Bank Branch.");
                                            }
                                        } else {
                                            edtText_bankName.requestFocus();
                                            edtText_bankName.setError("Enter Bank Name.");
                                        }
                                    } else {
                                        // IFSC problems are reported as alerts rather than field
                                        // errors; in editable mode, clicking the IFSC field opens
                                        // the popup.
                                        ClientAlertDialog("Enter valid IFSC Code.");
                                    }
                                } else {
                                    ClientAlertDialog("Enter IFSC Code.");
                                }
                            } else {
                                edtText_accountNumber.requestFocus();
                                edtText_accountNumber.setError("Enter Account Number.");
                            }
                        }
                    }
                    else if (ZBF_Flag.equals(false)) {
                        // Read-only under hide_onBoard with ZBF false: Next only moves on to the
                        // signature screen.
                        startActivity(new Intent(Bank_Fatca_Activity.this, Client_Signature_Activity.class));
                    }
                }
                else if (OnBOarding_Flag.equals("show_onBoard"))
                {
                    // show_onBoard with UCC found moves on without saving; otherwise the same
                    // validation chain as in the hide_onBoard copy runs.
                    if (str_uccCode_flag.equals("ucc_code_found")) {
                        startActivity(new Intent(Bank_Fatca_Activity.this, Client_Signature_Activity.class));
                    } else
                    {
                        edtText_accountNumber.setError(null);
                        edtText_ifscCode.setError(null);
                        edtText_bankName.setError(null);
                        edtText_bankBranch.setError(null);
                        edtText_bankMicrCode.setError(null);
                        edtText_bankaddress.setError(null);

                        str_AccountNo  = edtText_accountNumber.getText().toString();
                        str_IFSCCODE  = edtText_ifscCode.getText().toString();
                        str_BankName  = edtText_bankName.getText().toString();
                        str_Bank_Branch  = edtText_bankBranch.getText().toString();
                        str_MICRCode  = edtText_bankMicrCode.getText().toString();
                        str_Bank_Address  = edtText_bankaddress.getText().toString();

                        // Same ordered checks as the hide_onBoard copy, so a change to one chain
                        // needs the same change in the other.
                        if (!str_AccountNo.equals("") && str_AccountNo.length() != 0) {
                            if (!str_IFSCCODE.equals("") && str_IFSCCODE.length() != 0) {
                                if (str_IFSCCODE.length() == 11) {
                                    if (!str_BankName.equals("") && str_BankName.length() != 0) {
                                        if (!str_Bank_Branch.equals("") && str_Bank_Branch.length() != 0) {
                                            // An empty MICR skips to the second path, and a filled
                                            // one must have exactly 9 characters.
                                            if (!str_MICRCode.equals("") && str_MICRCode.length() != 0) {
                                                if (str_MICRCode.length() == 9) {
                                                    if (!str_Bank_Address.equals("") && str_Bank_Address.length() != 0) {
                                                        if (!str_GrossAnnualIncome.equals("") && str_GrossAnnualIncome.length() != 0) {
                                                            if (resultUri != null && resultUri.toString() != "" && resultUri.toString().length() != 0) {
                                                                if (checkBox.isChecked())
                                                                {
                                                                    // Check Video KYC Flag
                                                                    if (strVideoKYCFlag.equals("false")) {
                                                                        onBoarding_sessionManager.PutOnBoard_Bank_Fatca_CancelChequeUri(resultUri.toString());
                                                                        upDateClientDetails();
                                                                    } else {
                                                                        onBoarding_sessionManager.PutOnBoard_Bank_Fatca_CancelChequeUri(resultUri.toString());
                                                                        upDateClientDetails();
                                                                    }
                                                                } else {
                                                                    ClientAlertDialog("Check the Terms and Conditions.");
                                                                }
                                                            } else {
                                                                ClientAlertDialog("Please upload Cancel Cheque Image.");
                                                            }

                                                        } else {
                                                            ClientAlertDialog("Select Gross Annual Income.");
                                                        }
                                                    } else {
                                                        edtText_bankaddress.requestFocus();
                                                        edtText_bankaddress.setError("Enter Bank Address.");
                                                    }
                                                } else {
                                                    edtText_bankMicrCode.requestFocus();
                                                    edtText_bankMicrCode.setError("Enter valid MICR Code.");
                                                }
                                            } else {
                                                // MICR left empty: address, income, cheque and terms
                                                // are still required before the update is sent.
                                                if (!str_Bank_Address.equals("") && str_Bank_Address.length() != 0) {
                                                    if (!str_GrossAnnualIncome.equals("") && str_GrossAnnualIncome.length() != 0) {
                                                        if (resultUri != null && resultUri.toString() != "" && resultUri.toString().length() != 0) {
                                                            if (checkBox.isChecked()) {
                                                                // Check Video KYC Flag
                                                                if (strVideoKYCFlag.equals("false")) {
                                                                    upDateClientDetails();
                                                                } else {
                                                                    upDateClientDetails();
                                                                }
                                                            } else {
                                                                ClientAlertDialog("Check the Terms and Conditions.");
                                                            }
                                                        } else {
                                                            ClientAlertDialog("Please upload Cancel Cheque Image.");
                                                        }
                                                    } else {
                                                        ClientAlertDialog("Select Gross Annual Income.");
                                                    }
                                                } else {
                                                    edtText_bankaddress.requestFocus();
                                                    edtText_bankaddress.setError("Enter Bank Address.");
                                                }
                                            }
                                        } else {
                                            edtText_bankBranch.requestFocus();
                                            edtText_bankBranch.setError("Enter Bank Branch.");
                                        }
                                    } else {
                                        edtText_bankName.requestFocus();
                                        edtText_bankName.setError("Enter Bank Name.");
                                    }
                                } else {
                                    ClientAlertDialog("Enter valid IFSC Code.");
                                }
                            } else {
                                ClientAlertDialog("Enter IFSC Code.");
                            }
                        } else {
                            edtText_accountNumber.requestFocus();
                            edtText_accountNumber.setError("Enter Account Number.");
                        }
                    }
                }
            }
        });
    }

    // Creates the app folder and starts the image cropper.
    private void createFile()
    {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + getResources().getString(R.string.app_name));
        mediaStorageDir.mkdirs();
        mediaStorageDir.exists();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = dateFormat.format(new Date());
        CropImage.activity()
                .start(this);
    }

    /**
     * Asks whether to open the app settings. Yes opens this app's details page so the permissions
     * can be granted there, and Cancel only closes the dialog. Used when the upload is tapped
     * while any of the three permissions is missing.
     */
    private void explain(String msg){
        AlertDialog.Builder dialog = new AlertDialog.Builder(Bank_Fatca_Activity.this);
        dialog.setMessage(msg)
                .setPositiveButton("Yes", (dialog1, which) ->
                {
                    //  Open the specific App Info page:
                    Intent intent = new Intent();
                    // The package URI targets this app's own details page.
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);

                }).setNegativeButton("Cancel", (dialog12, which) ->
        {
        });
        dialog.show();
    }

    /**
     * Searchable bank-name popup opened from linear_layoutBankName. It builds its own adapter over
     * list_bankName, shadowing the arrayAdapter field, so filtering here does not affect the IFSC
     * popup's list.
     */
    private void openBankNameDialog()
    {
        View pop = getLayoutInflater().inflate(R.layout.state_popup, null);
        final EditText edt_search = (EditText) pop.findViewById(R.id.edit_search);
        LinearLayout linear_dismiss = (LinearLayout) pop.findViewById(R.id.linear_dismiss);
        final ListView list_popup = (ListView) pop.findViewById(R.id.list_popup);
        final ArrayAdapter arrayAdapter = new ArrayAdapter<String>(Bank_Fatca_Activity.this, android.R.layout.simple_list_item_1, list_bankName);
        list_popup.setAdapter(arrayAdapter);
        // The new popup replaces pw, so dismiss calls act on this popup while it is open.
        pw = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pw.setAnimationStyle(R.style.animationName);
        pw.showAtLocation(linear_view, Gravity.CENTER, 0, 0);
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke refilters the list by the typed text; the full list_bankName is
                // left intact.
                arrayAdapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        linear_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
            }
        });
        // A pick sets str_BankName and the bank-name field only. No bank id is looked up, and the
        // IFSC, MICR and branch fields keep their values.
        list_popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        str_BankName = list_popup.getItemAtPosition(i).toString();
                        Log.e("Bank Name", str_BankName);
                        edtText_bankName.setText(str_BankName);
                        pw.dismiss();
                    }
                }, 250);
            }
        });
    }

    /**
     * Fires both master-data requests one after the other. Their responses can arrive in either
     * order, and each shows its own progress dialog.
     */
    private void getDropDownData()
    {
        getIdentificationType();
        getIfscBankNames();
    }

    /**
     * Returns true only when write storage, read storage and camera are all granted; if any one is
     * missing it returns false.
     */
    private boolean checkWriteExternalPermission() {
        int res = checkCallingOrSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int res1 = checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        int res2 = checkCallingOrSelfPermission(Manifest.permission.CAMERA);
        return (res == PackageManager.PERMISSION_GRANTED && res1 == PackageManager.PERMISSION_GRANTED && res2 == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Hands the URI to ShowPreview as the string extra cheque_preview.
     */
    private void showImageFromUrl(Uri gotUri) {
        Intent intent1 = new Intent(Bank_Fatca_Activity.this, ShowPreview.class);
        intent1.putExtra("cheque_preview",gotUri.toString());
        startActivity(intent1);
    }

    /**
     * Sets the list's height to the sum of its rows' measured heights plus the dividers between
     * them, so a list inside a scrolling parent can show every row. For three rows of 40 px and a
     * 2 px divider, the height becomes 120 + 2 × 2 = 124. Returns without changes when the list
     * has no adapter.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // Width spec built from the list's current width in UNSPECIFIED mode, so each row is
        // measured at its natural size.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passes the previous row back in as convertView, so an adapter that recycles views
            // can reuse one view for every measurement.
            view = listAdapter.getView(i, view, listView);
            if (i == 0) {
                // Only the first row gets explicit layout params, with wrap-content height, before
                // being measured.
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence count - 1 of them.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Loads the bank master list and rebuilds list_bankName and bank_list_id in step from it.
     * Until this answers, both bank pickers see an empty list.
     */
    private void getIfscBankNames() {

        // Same pattern as the other network helpers: a transparent, non-cancelable progress dialog
        // is shown first and dismissed on every outcome.
        final Dialog pDialog = new Dialog(Bank_Fatca_Activity.this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        if (Constant_Class.isNetworkAvailable(Bank_Fatca_Activity.this)) {
            onBoarding_retrofitInterface = OnBoarding_constant_Class.getRetrofitInterface_createClient();
            onBoarding_retrofitInterface.getMaster_Data().enqueue(new Callback<Master_ArrayOfResponse>() {
                @Override
                public void onResponse(@NonNull Call<Master_ArrayOfResponse> call, @NonNull Response<Master_ArrayOfResponse> response) {
                    pDialog.dismiss();
                    // The lists are replaced before parsing, so a failed parse leaves them empty
                    // rather than holding entries from an earlier response.
                    ifscEntityList = new ArrayList<>();
                    ifscEntityList.clear();
                    list_bankName = new ArrayList<>();
                    list_bankName.clear();
                    bank_list_id = new ArrayList<>();
                    bank_list_id.clear();
                    try {
                        // A null body throws here and shows the generic alert; an empty bank array
                        // shows No Record Found.
                        if (response.body().getBankMasterforIFSCEntities().size() > 0) {
                            ifscEntityList = response.body().getBankMasterforIFSCEntities();
                            for (int i = 0; i < ifscEntityList.size(); i++) {
                                list_bankName.add(ifscEntityList.get(i).getBankName());
                                bank_list_id.add(ifscEntityList.get(i).getBankId().toString());
                            }
                        } else {
                            ClientAlertDialog("No Record Found.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ClientAlertDialog("Something went wrong.");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Master_ArrayOfResponse> call, @NonNull Throwable t) {
                    // A transport failure here shows the generic alert; the other requests in this
                    // class only dismiss their progress dialog on failure.
                    pDialog.dismiss();
                    ClientAlertDialog("Something went wrong.");
                    t.printStackTrace();
                }
            });
        } else {
            pDialog.dismiss();
            connectionFailDialog();
        }
    }

    /**
     * Reads the gross annual income entries from the master data, copies each into GrossIncomeList
     * with its index as count, and then starts the profile load. Because of that chaining, the
     * client's stored details are requested only after this request succeeds. With no network or a
     * failed request they are not requested at all.
     */
    private void getIdentificationType() {

        final Dialog pDialog = new Dialog(Bank_Fatca_Activity.this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        if (Constant_Class.isNetworkAvailable(Bank_Fatca_Activity.this)) {
            onBoarding_retrofitInterface = OnBoarding_constant_Class.getRetrofitInterface_createClient();
            onBoarding_retrofitInterface.getMaster_Data().enqueue(new Callback<Master_ArrayOfResponse>() {
                @Override
                public void onResponse(@NonNull Call<Master_ArrayOfResponse> call, @NonNull Response<Master_ArrayOfResponse> response) {
                    pDialog.dismiss();
                    try {

                        for (int i = 0; i < response.body().getGrossAnnualIncomeEntities().size(); i++)
                        {
                            // Copies label and code into a new entity and records its position as
                            // count. The income adapter compares this count with the adapter
                            // position to decide which row is highlighted.
                            GrossAnnualIncomeEntity grossAnnualIncomeEntities = new GrossAnnualIncomeEntity();
                            grossAnnualIncomeEntities.setGrossAnnualIncome(response.body().getGrossAnnualIncomeEntities().get(i).getGrossAnnualIncome());
                            grossAnnualIncomeEntities.setIncomeCode(response.body().getGrossAnnualIncomeEntities().get(i).getIncomeCode());
                            grossAnnualIncomeEntities.setCount(i);

                            // Appended rather than replaced, so every call adds one full set of
                            // entries to GrossIncomeList.
                            GrossIncomeList.add(grossAnnualIncomeEntities);
                        }

                        // The profile load starts only here, after the income list is filled, so
                        // the income adapter it creates can highlight the stored income on its
                        // first bind.
                        getClientBank_FatcaDetails();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ClientAlertDialog("Something went wrong.");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Master_ArrayOfResponse> call, @NonNull Throwable t) {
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
     * Reads the client's stored profile for the basic info id held in the session, copies the
     * first record into the str_* fields and reflects the bank and tax answers in the form. No
     * network check is made, and a transport failure only dismisses the progress dialog.
     */
    private void getClientBank_FatcaDetails() {
        final Dialog pDialog = new Dialog(Bank_Fatca_Activity.this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        // Uses the header-carrying client from Constant_Class, unlike the onboarding calls.
        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Common();
        retrofitInterface.getClientProfileDetails(sessionManager.Getbasicinfoid()).enqueue(new Callback<GetClientData_Response>() {
            @Override
            public void onResponse(@NonNull Call<GetClientData_Response> call, @NonNull Response<GetClientData_Response> response) {
                pDialog.dismiss();
                try {
                    // Only the first record is used. An empty array leaves every field at its
                    // default and attaches no adapter to the income list.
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
                        // Account type mapping: empty becomes SB, SB stays SB, and any other
                        // value, such as CB, is shown and kept as CB.
                        if (!str_AccountType.equals("")) {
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
                        } else {
                            linear_savings.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                            textView_savings.setTextColor(getResources().getColor(R.color.white));

                            linear_current.setBackgroundDrawable(null);
                            textView_current.setTextColor(getResources().getColor(R.color.Bluelight));
                            str_AccountType = "SB";
                        }
                        // An empty account number clears the field. The other bank fields are
                        // written only when the stored value is non-empty, and otherwise keep what
                        // the form already holds.
                        if (!str_AccountNo.equals(""))
                        {
                            edtText_accountNumber.setText(str_AccountNo);
                        } else {
                            edtText_accountNumber.setText("");
                        }
                        if (!str_IFSCCODE.equals(""))
                        {
                            edtText_ifscCode.setText(str_IFSCCODE);
                        }
                        if (!str_BankName.equals(""))
                        {
                            edtText_bankName.setText(str_BankName);
                        }
                        // Branch and address also skip the literal text null.
                        if (!str_Bank_Branch.equals("") && !str_Bank_Branch.equals("null"))
                        {
                            edtText_bankBranch.setText(str_Bank_Branch);
                        }
                        if (!str_MICRCode.equals(""))
                        {
                            edtText_bankMicrCode.setText(str_MICRCode);
                        }
                        if (!str_Bank_Address.equals("") && !str_Bank_Address.equals("null"))
                        {
                            edtText_bankaddress.setText(str_Bank_Address);
                        }
                        // Tax residency mapping: empty or 0 becomes 01. Any other value is parsed
                        // as an integer, so 1 or 01 becomes 01 and any other number, such as 2,
                        // becomes 02. Non-numeric text throws NumberFormatException and ends in
                        // the generic alert.
                        if (!str_TaxResident.equals(""))
                        {
                            if (!str_TaxResident.equals("0")) {
                                if (Integer.valueOf(str_TaxResident) == 1) {
                                    linear_tax_yes.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                                    textView_tax_yes.setTextColor(getResources().getColor(R.color.white));

                                    linear_tax_no.setBackgroundDrawable(null);
                                    textView_tax_no.setTextColor(getResources().getColor(R.color.Bluelight));
                                    str_TaxResident = "01";
                                } else {
                                    linear_tax_yes.setBackgroundDrawable(null);
                                    textView_tax_yes.setTextColor(getResources().getColor(R.color.Bluelight));

                                    linear_tax_no.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                                    textView_tax_no.setTextColor(getResources().getColor(R.color.white));
                                    str_TaxResident = "02";
                                }
                            } else {
                                // The 0 case briefly clears the value and then sets 01, so it ends
                                // the same way as an empty value.
                                str_TaxResident = "";

                                linear_tax_yes.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                                textView_tax_yes.setTextColor(getResources().getColor(R.color.white));

                                linear_tax_no.setBackgroundDrawable(null);
                                textView_tax_no.setTextColor(getResources().getColor(R.color.Bluelight));
                                str_TaxResident = "01";
                            }
                        } else {
                            linear_tax_yes.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                            textView_tax_yes.setTextColor(getResources().getColor(R.color.white));

                            linear_tax_no.setBackgroundDrawable(null);
                            textView_tax_no.setTextColor(getResources().getColor(R.color.Bluelight));
                            str_TaxResident = "01";
                        }
                        // Only Y counts as politically exposed. Any other non-empty value, and an
                        // empty one, both become N.
                        if (!str_PoliticallyExp.equals(""))
                        {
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
                        } else {
                            linear_pol_yes.setBackgroundDrawable(null);
                            textView_pol_yes.setTextColor(getResources().getColor(R.color.Bluelight));

                            linear_pol_no.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                            textView_pol_no.setTextColor(getResources().getColor(R.color.white));
                            str_PoliticallyExp = "N";
                        }

                        // Set base64 Image
                        str_base64Image = response.body().getArrayOfResponse().get(0).getBase64Image();

                        // Set Cheque Image
                        if (response.body().getArrayOfResponse().get(0).getCheckCopybase64Image() != null) {
                            // A missing cheque image is stored as an empty string.
                            // upDateClientDetails sends this stored value only when no new cheque
                            // has been uploaded.
                            str_base64ImageCheque = response.body().getArrayOfResponse().get(0).getCheckCopybase64Image();
                        } else {
                            str_base64ImageCheque = "";
                        }
                        str_DocName = response.body().getArrayOfResponse().get(0).getDocName();
                        // The ids are turned into text here and parsed back with Integer.valueOf
                        // when the update request is built.
                        str_ClientBankDetailId = String.valueOf(response.body().getArrayOfResponse().get(0).getClientBankDetailId());
                        str_ClientOtherInfoId = String.valueOf(response.body().getArrayOfResponse().get(0).getClientOtherInfoId());
                        str_FATKADetailsId = String.valueOf(response.body().getArrayOfResponse().get(0).getFATKADetailsId());
                        str_AddressInfoId = String.valueOf(response.body().getArrayOfResponse().get(0).getAddressInfoId());

                        // The income adapter is created only now, when both GrossIncomeList and
                        // str_GrossAnnualIncome are filled, so its first bind can find and
                        // highlight the stored code.
                        mAdapter = new MyRecyclerViewAdapter(Bank_Fatca_Activity.this, GrossIncomeList);
                        mRecyclerView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();

                        // Nominee date: the 1900-01-01 12:00:00 value, an empty value and
                        // 01/01/1900 all become empty. Otherwise the first 10 characters are read
                        // as yyyy-MM-dd and rewritten as MM/dd/yyyy, so 1985-07-23T00:00:00
                        // becomes 07/23/1985.
                        if (!str_nominee_dob.equals("1900-01-01 12:00:00") && !str_nominee_dob.equals("")) {
                            if (str_nominee_dob.equals("01/01/1900")) {
                                str_nominee_dob = "";
                            } else {
                                str_nominee_dob = str_nominee_dob.substring(0, 10);
                                String[] t = str_nominee_dob.split("-");
                                String yy = t[0];
                                String mm = t[1];
                                String dd = t[2];
                                str_nominee_dob = mm + "/" + dd + "/" + yy;
                            }
                        } else {
                            str_nominee_dob = "";
                        }


                        // The client date format depends on the nominee date. With no nominee date
                        // it becomes dd/MM/yyyy, so 1990-04-15 00:00:00 becomes 15/04/1990; both
                        // inner branches do this, and 1900-01-01 12:00:00 gives 01/01/1900. With a
                        // nominee date it becomes MM/dd/yyyy, 04/15/1990 for the same input. The
                        // result is sent as DateOfBrith.
                        if (str_nominee_dob.equals("")) {
                            if (!str_dob.equals("1900-01-01 12:00:00") && !str_dob.equals("")) {
                                str_dob = str_dob.substring(0, 10);
                                String[] t = str_dob.split("-");
                                String yy = t[0];
                                String mm = t[1];
                                String dd = t[2];
                                str_dob = dd + "/" + mm + "/" + yy;
                            } else {
                                str_dob = str_dob.substring(0, 10);
                                String[] t = str_dob.split("-");
                                String yy = t[0];
                                String mm = t[1];
                                String dd = t[2];
                                str_dob = dd + "/" + mm + "/" + yy;
                            }
                        } else {
                            str_dob = str_dob.substring(0, 10);
                            String[] t = str_dob.split("-");
                            String yy = t[0];
                            String mm = t[1];
                            String dd = t[2];
                            str_dob = mm + "/" + dd + "/" + yy;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ClientAlertDialog("Something went wrong.");
                }
            }

            @Override
            public void onFailure(@NonNull Call<GetClientData_Response> call, @NonNull Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
            }
        });

    }

    /**
     * Builds the update request from the profile fields loaded earlier and the bank fields just
     * validated, and posts it with UpdateFlag BankDetails. Several values are fixed here rather
     * than taken from the form: APIFlag 0, the mandate amount text 1,00,000, identification type
     * and occupation 8, bank country India and profile id 1.
     */
    private void upDateClientDetails() {

        final Dialog pDialog = new Dialog(Bank_Fatca_Activity.this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        if (Constant_Class.isNetworkAvailable(Bank_Fatca_Activity.this)) {
            FinalOnBoarding_Request_Pojo finalOnBoarding_request_pojo = new FinalOnBoarding_Request_Pojo();
            finalOnBoarding_request_pojo.setPassword(str_Password);
            finalOnBoarding_request_pojo.setFullName(str_FullName);
            finalOnBoarding_request_pojo.setMobileNo(str_MobileNo);
            finalOnBoarding_request_pojo.setEmailId(str_EmailID);
            finalOnBoarding_request_pojo.setPANNo(str_PanNo);
            finalOnBoarding_request_pojo.setAPIFlag(0);
            // The client id is the same basic info id that was used to load the profile.
            finalOnBoarding_request_pojo.setClientId(sessionManager.Getbasicinfoid());
            finalOnBoarding_request_pojo.setGender(str_gender);
            // str_dob and str_nominee_dob hold the reformatted dates produced during the profile
            // load.
            finalOnBoarding_request_pojo.setDateOfBrith(str_dob);
            finalOnBoarding_request_pojo.setAadharNo(str_aadhar);
            finalOnBoarding_request_pojo.setAddress(str_address);
            finalOnBoarding_request_pojo.setAddress2(str_address2);
            finalOnBoarding_request_pojo.setAddress3(str_address3);
            finalOnBoarding_request_pojo.setPinCode(str_pincode);
            finalOnBoarding_request_pojo.setCity(str_city);
            finalOnBoarding_request_pojo.setState(str_state_code);
            finalOnBoarding_request_pojo.setNomineeName(str_nominee_name);
            finalOnBoarding_request_pojo.setNomineeDOB(str_nominee_dob);
            finalOnBoarding_request_pojo.setNomineeGuardianName(str_guardian_name);
            finalOnBoarding_request_pojo.setNomineePanNo(str_nominee_pan);
            finalOnBoarding_request_pojo.setNomineeRelationshipId(str_nominee_id);
            // The mandate amount is sent as fixed text with its separators, not as a number.
            finalOnBoarding_request_pojo.setMandateAmount("1,00,000");
            finalOnBoarding_request_pojo.setAccountType(str_AccountType);
            finalOnBoarding_request_pojo.setAccountNo(str_AccountNo);
            finalOnBoarding_request_pojo.setMICRCode(str_MICRCode);
            finalOnBoarding_request_pojo.setIFSCCODE(str_IFSCCODE);
            finalOnBoarding_request_pojo.setTaxResident(str_TaxResident);
            finalOnBoarding_request_pojo.setPoliticallyExp(str_PoliticallyExp);
            finalOnBoarding_request_pojo.setIdentificationType("8");
            finalOnBoarding_request_pojo.setOccupation("8");
            finalOnBoarding_request_pojo.setGrossAnnualIncome(str_GrossAnnualIncome);
            finalOnBoarding_request_pojo.setBankName(str_BankName);
            finalOnBoarding_request_pojo.setBankBranch(str_Bank_Branch);
            finalOnBoarding_request_pojo.setBankAddress(str_Bank_Address);
            finalOnBoarding_request_pojo.setBankPINCODE(str_Bank_PINCODE);
            finalOnBoarding_request_pojo.setBankCity(str_Bank_City);
            finalOnBoarding_request_pojo.setBankState(str_Bank_State);
            finalOnBoarding_request_pojo.setBankCountry("India");
            finalOnBoarding_request_pojo.setBase64Image(str_base64Image);
            // The cheque just uploaded on this screen (Next requires one), else the one on record.
            finalOnBoarding_request_pojo.setCheckCopybase64Image(resultUri != null
                    ? Client_Signature.fileToBase64(this, resultUri.toString()) : str_base64ImageCheque);
            finalOnBoarding_request_pojo.setDocName(str_DocName);
            // These parses need the ids filled by the profile load; empty or non-numeric text
            // cannot be parsed as an integer.
            finalOnBoarding_request_pojo.setClientOtherInfoId(Integer.valueOf(str_ClientOtherInfoId));
            finalOnBoarding_request_pojo.setAddressInfoId(Integer.valueOf(str_AddressInfoId));
            finalOnBoarding_request_pojo.setClientBankDetailId(Integer.valueOf(str_ClientBankDetailId));
            finalOnBoarding_request_pojo.setFATKADetailsId(Integer.valueOf(str_FATKADetailsId));
            finalOnBoarding_request_pojo.setProfileID(1);
            // Marks the request as a bank-details update while still carrying the full profile
            // fields.
            finalOnBoarding_request_pojo.setUpdateFlag("BankDetails");

            onBoarding_retrofitInterface = OnBoarding_constant_Class.getRetrofitInterface_createClient();
            onBoarding_retrofitInterface.sendClientDatatoServer(finalOnBoarding_request_pojo).enqueue(new Callback<Final_OnBoarding_Response_Pojo>() {
                @Override
                public void onResponse(@NonNull Call<Final_OnBoarding_Response_Pojo> call, @NonNull Response<Final_OnBoarding_Response_Pojo> response) {
                    pDialog.dismiss();
                    try {
                        // Flag 0 in the first response record means saved: a toast is shown and
                        // the signature screen opens. Flag 1 shows a generic error alert. Any
                        // other flag only dismisses the progress dialog. An empty response array
                        // throws and ends in the generic alert.
                        if (response.body().getArrayOfResponse().get(0).getFlag().equals("0")) {

                            Toast.makeText(Bank_Fatca_Activity.this, "Bank and Fatca Details Updated Successfully", Toast.LENGTH_SHORT).show();

                            startActivity(new Intent(Bank_Fatca_Activity.this, Client_Signature_Activity.class));
                        } else if (response.body().getArrayOfResponse().get(0).getFlag().equals("1")) {
                            // This alert uses the framework AlertDialog builder, while the other
                            // alerts here use the support library builder.
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Bank_Fatca_Activity.this);
                            builder.setMessage("Sorry, something went wrong.")
                                    .setCancelable(false)
                                    .setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });

                            builder.create();
                            builder.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ClientAlertDialog("Something went wrong.");
                    }
                }

                // A transport failure only dismisses the progress dialog, leaving the user on the
                // form with nothing saved.
                @Override
                public void onFailure(@NonNull Call<Final_OnBoarding_Response_Pojo> call, @NonNull Throwable t) {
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
     * Non-cancelable notice shown whenever a request is skipped for lack of network; OK only
     * closes it.
     */
    public void connectionFailDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Bank_Fatca_Activity.this);
        builder.setMessage("No Internet Connection.");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Non-cancelable, single-button alert for validation and error messages; OK only closes it.
     */
    public void ClientAlertDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Bank_Fatca_Activity.this);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Read-only mode: the button is relabelled, the consent and cheque areas are hidden, and the
     * with-UCC layout is shown. Toggle and bank-picker clicks are removed, and all six text fields
     * are disabled. The terms box is ticked and disabled, though Next in the read-only modes
     * navigates without checking it.
     */
    public void viewenable() {
        btn_next.setText("BACK TO DASHBOARD");

        checkBox.setVisibility(View.GONE);
        txtotherconditions.setVisibility(View.GONE);
        checkbox_otherConditions.setVisibility(View.GONE);
        linear_without_ucc.setVisibility(View.GONE);
        linear_parent_cancelCheque.setVisibility(View.GONE);

        linear_with_ucc.setVisibility(View.VISIBLE);

        linear_savings.setOnClickListener(null);
        linear_current.setOnClickListener(null);
        linear_tax_yes.setOnClickListener(null);
        linear_tax_no.setOnClickListener(null);
        linear_pol_yes.setOnClickListener(null);
        linear_pol_no.setOnClickListener(null);

        linear_view.setOnClickListener(null);
        linear_layoutBankName.setOnClickListener(null);
        // The IFSC field also loses its click listener, so the IFSC popup cannot open.
        edtText_ifscCode.setEnabled(false);
        edtText_ifscCode.setFocusable(false);
        edtText_ifscCode.setCursorVisible(false);
        edtText_ifscCode.setOnClickListener(null);
        edtText_accountNumber.setEnabled(false);
        edtText_accountNumber.setFocusable(false);
        edtText_accountNumber.setCursorVisible(false);
        edtText_bankName.setEnabled(false);
        edtText_bankName.setFocusable(false);
        edtText_bankName.setCursorVisible(false);
        edtText_bankMicrCode.setEnabled(false);
        edtText_bankMicrCode.setFocusable(false);
        edtText_bankMicrCode.setCursorVisible(false);
        edtText_bankBranch.setEnabled(false);
        edtText_bankBranch.setFocusable(false);
        edtText_bankBranch.setCursorVisible(false);
        edtText_bankaddress.setEnabled(false);
        edtText_bankaddress.setFocusable(false);
        edtText_bankaddress.setCursorVisible(false);

        checkBox.setOnClickListener(null);
        // Ticked before being disabled, so it shows as accepted in read-only mode.
        checkBox.setChecked(true);
        checkBox.setEnabled(false);
    }

    /**
     * Only delegates to the default, so the back button and the back arrow both close this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Handles the image chain. Request 2 brings a gallery pick, which is copied to the cropper's
     * temp file and cropped. Request 1 crops the temp file directly, with different numeric
     * arguments. Request 3 returns the cropped temp file, which is decoded to a bitmap and written
     * to the cache by loadImage. Any other request code, including the settings return code 1000,
     * is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Photo taken with the camera
            case 1:
                if (resultCode == RESULT_OK) {
                    Croperino.runCropImage(CroperinoFileUtil.getTempFile(), Bank_Fatca_Activity.this,
                            true, 1, 1, R.color.gray, R.color.gray_variant);
                }
                break;

            // Image picked from the gallery
            case 2:
                if (resultCode == RESULT_OK) {
                    // Copies the picked image into the temp file that the cropper then works on.
                    CroperinoFileUtil.newGalleryFile(data, Bank_Fatca_Activity.this);
                    Croperino.runCropImage(CroperinoFileUtil.getTempFile(), Bank_Fatca_Activity.this,
                            true, 0, 0, R.color.gray, R.color.gray_variant);
                }
                break;

            // Cropped image
            case 3:
                if (resultCode == RESULT_OK) {
                    // The cropped result is read back from the same temp file the crop was started
                    // on.
                    Uri i = Uri.fromFile(CroperinoFileUtil.getTempFile());
                    try (InputStream inputStream = getContentResolver().openInputStream(i)) {
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        // Compression and file writing run on a background thread inside
                        // loadImage.
                        new loadImage(bitmap).execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            default:
                break;
        }

    }

    /**
     * Compresses the bitmap as JPEG at quality 25 and writes the bytes to a cache file named
     * BlankCheque. Returns that file, or null when creating or writing it fails.
     */
    private File base64Convert2(Bitmap bmp) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 25, stream);
        byte[] byteArray = stream.toByteArray();

        File f = new File(getCacheDir(), "BlankCheque");
        try {
            // createNewFile returns false when the file already exists, and FileOutputStream then
            // truncates it, so each new upload overwrites the previous one at the same path.
            f.createNewFile();

            FileOutputStream fos = new FileOutputStream(f);
            fos.write(byteArray);
            fos.flush();
            fos.close();

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return f;
    }

    /**
     * Background task for one cropped bitmap: it shows a progress dialog, writes the compressed
     * file off the main thread, then publishes the file as resultUri. It is constructed in
     * onActivityResult, so its dialog field is created on the main thread.
     */
    private class loadImage extends AsyncTask<Void, Void, String> {
        File file = null;
        Bitmap bp;
        /**
         * The dialog is created with the task and shown in onPreExecute, on the main thread.
         */
        Dialog pDialog = new Dialog(Bank_Fatca_Activity.this);

        public loadImage(Bitmap bp) {
            this.bp = bp;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pDialog.setContentView(R.layout.progress_bar);
            pDialog.setCancelable(false);
            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pDialog.show();
        }

        /**
         * Only the file write runs here; the UI fields are updated afterwards in onPostExecute on
         * the main thread.
         */
        @Override
        protected String doInBackground(Void... voids) {
            file = base64Convert2(bp);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (pDialog != null) {
                pDialog.dismiss();
            }
            // A failed write leaves the upload label and resultUri unchanged.
            if (file == null) {
                return;
            }
            // The label shows the cache file name with .jpg added, since the file itself has no
            // extension.
            textView_uploadText.setText(file.getName() + ".jpg");
            resultUri = Uri.fromFile(file);
            Log.d("size", String.valueOf(file.length()));
        }
    }

//Gross Annual income recycler view Adapter
public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.PINHolder> {
    /**
     * Adapter position of the highlighted income row, -1 until a match or a click sets it. The
     * adapter is an inner class, so it also reads and writes the activity's str_GrossAnnualIncome,
     * selected_GAI and sessionManager.
     */
    int selected_osition = -1;
    /**
     * Shadows the activity field of the same name; the constructor receives that same list.
     */
    private List<GrossAnnualIncomeEntity> GrossIncomeList;
    private String LOG_TAG = "MyRecyclerViewAdapter";
    private Context context;
    /**
     * A separate session manager on the application context, used only for the UCC flag check.
     */
    SessionManager session;

    // Holds the views of one income item
    public class PINHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        RelativeLayout relativeLayout;

        /**
         * Finds the row container, which takes the click and the background, and the text view
         * that shows the income label.
         */
        public PINHolder(View view) {
            super(view);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.sip_recycle_relative);
            mTextView = (TextView) view.findViewById(R.id.date_txt);
            Log.i(LOG_TAG, "Adding Listener");
        }
    }

    public MyRecyclerViewAdapter(Context context, List<GrossAnnualIncomeEntity> GrossIncomeList) {
        this.GrossIncomeList = GrossIncomeList;
        this.context = context;
        session = new SessionManager(context.getApplicationContext());
    }

    // Create new views (invoked by the layout manager)
    @Override
    public MyRecyclerViewAdapter.PINHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates one income item without attaching it, since the RecyclerView attaches it
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grossincome_recycle_item, parent, false);
        PINHolder vh = new PINHolder(view);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final PINHolder holder, final int position) {
        // Binding first applies the stored income code, then styles the row: highlighted when its
        // position equals selected_osition, plain otherwise.
        holder.mTextView.setText(GrossIncomeList.get(position).getGrossAnnualIncome());
        // While a code is stored, each bind searches the list for the entry whose income code
        // equals the parsed code and sets selected_osition to that entry's count. With codes 1, 2
        // and 3 at counts 0, 1 and 2 and a stored code of 2, row 1 is highlighted. A non-numeric
        // stored code throws NumberFormatException during binding.
        if (!str_GrossAnnualIncome.equals(""))
        {
            for (int i = 0; i < GrossIncomeList.size(); i++) {
                Log.e("GAI ID", GrossIncomeList.get(i).getIncomeCode().toString());
                if (Integer.valueOf(str_GrossAnnualIncome).equals(GrossIncomeList.get(i).getIncomeCode())) {
                    selected_osition = GrossIncomeList.get(i).getCount();
                    // The highlight painted here is repainted by the position check just below,
                    // which decides the row's final look.
                    holder.mTextView.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.relativeLayout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.gross_drawable));
                    break;
                }
            }
        }
        if(position==selected_osition)
        {
            holder.mTextView.setTextColor(Color.parseColor("#FFFFFF"));
            holder.relativeLayout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.gross_drawable));
        }
        else
        {
            holder.relativeLayout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.linear_background_empty));
            holder.mTextView.setTextColor(Color.parseColor("#476cab"));
        }

        // The ZBF check that follows sets or clears the listener again, so it decides whether the
        // row is clickable.
        if (session.GetUccCode_Flag().equals("ucc_code_found")) {
            holder.relativeLayout.setOnClickListener(null);
        }

        // Rows accept clicks only when the activity's session manager reports the ZBF flag as true
        // at bind time.
        if (!sessionManager.getZBFFlag()) {
            holder.relativeLayout.setOnClickListener(null);
        }
        else
        {
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // A click records the position and label, maps the label to its income code
                    // and stores that code in str_GrossAnnualIncome, the value Next checks and the
                    // update sends. notifyDataSetChanged rebinds every row, and the stored-code
                    // search then selects the clicked row. When two entries share a label, the
                    // first one's code is used.
                    selected_osition = position;
                    selected_GAI = holder.mTextView.getText().toString();
                    for(int i=0;i<GrossIncomeList.size();i++)
                    {
                        if(selected_GAI.equals(GrossIncomeList.get(i).getGrossAnnualIncome()))
                        {
                            str_GrossAnnualIncome = GrossIncomeList.get(i).getIncomeCode().toString();
                            break;
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // The row count follows the shared GrossIncomeList.
        return GrossIncomeList.size();
    }

}

    /**
     * Only request code 1000, the code used by checkPermission and the rationale Snackbar, can
     * lead to permissionGranted. It needs a non-empty result whose first entry is not denied, and
     * only that first entry is inspected. Any other request code counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1000) {
            if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                permissionDenied();
            } else {
                permissionGranted();
            }
        } else {
            permissionDenied();
        }
    }

    // Permission Checker.
    protected void checkPermission() {
        // Checks write storage only. If granted, it goes straight to permissionGranted; otherwise
        // the permission set in Constant_Class is requested with code 1000, and the answer arrives
        // in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            permissionGranted();
        } else {
            ActivityCompat.requestPermissions(this, Constant_Class.permissions, 1000);
        }
    }

    /**
     * After a denial, shows the rationale Snackbar when the system says an explanation should be
     * shown, and otherwise the Snackbar that points to the app settings.
     */
    private void requestPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showRequestPermissionRationale();
        } else {
            showAppPermissionSettings();
        }
    }

    private void showRequestPermissionRationale() {
        // Indefinite Snackbar on the stored root view; its action requests the same permission set
        // again with code 1000.
        Snackbar.make(view, getString(R.string.permission_info), Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(R.string.permission_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityCompat.requestPermissions(Bank_Fatca_Activity.this, Constant_Class.permissions, 1000);
                    }
                }).show();
    }

    private void showAppPermissionSettings() {
        // Its action opens this app's details settings with NO_HISTORY. The result comes back to
        // onActivityResult under code 1000, where it is ignored.
        Snackbar.make(view, getString(R.string.permission_force), Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(R.string.permission_settings), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Uri packageUri = Uri.fromParts(getString(R.string.permission_package), getPackageName(), null);
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.setData(packageUri);
                        startActivityForResult(intent, 1000);
                    }
                }).show();
    }

    /**
     * Stores the anchor for the Snackbars; onCreate calls it right after setContentView.
     */
    protected void setView(View view1) {
        view = view1;
    }

    protected void hideViews() {
    }

    /**
     * Starts the Croperino gallery step; its result is handled in onActivityResult as part of the
     * crop chain.
     */
    protected void permissionGranted() {
        Croperino.prepareGallery(Bank_Fatca_Activity.this);
    }

    private void permissionDenied() {
        hideViews();
        requestPermission();
    }
}
