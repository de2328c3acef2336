/*
 * Builds one row per required document from the KYC session. Each row's pick or recording comes
 * back through a request code equal to the row's index in documents; the result is copied into the
 * app cache and uploaded at once. Submit goes ahead only when every row is marked uploaded. It
 * then sends the full application, and kycSubmitted sends any later tap straight to the folio
 * request. pDialog holds the progress dialog of the latest request. The session is cleared only
 * after a folio number comes back.
 */
package com.drameren.kvcfin.kvcfinancial.PreSignUpKYC;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.Login;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.VideoKycModule.Constant_Class_KYC;
import com.drameren.kvcfin.kvcfinancial.VideoKycModule.KYCPojo.DocumentUploadResponse;
import com.drameren.kvcfin.kvcfinancial.VideoKycModule.KYCPojo.FinalSubmit_Response;
import com.drameren.kvcfin.kvcfinancial.VideoKycModule.SessionManager_KYC;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The last step of the pre-sign-up video KYC, opened by PreKYC_BankDetails.
 * The applicant adds the documents (PAN card, address proof, the permanent address proof when it differs, signature, cancelled cheque, photograph) and a short self video; each goes up at once through uploadKycDocument (POST /api/Document/GetImageEnc, file part "file", AS_FLAG = the document's flag below).
 * Submit sends the KYC application (getFinalAPIResponse, POST /api/AllDetails/FinalSubmit) built from SessionManager_KYC with the same files, then asks for the zero-balance folio (getZeroFolioResponse, POST /api/MobMultiPurchase/MobMultiPurchaseZeroBalance), shows the folio number, clears the KYC session and returns to Login.
 */
public class PreSignUpKYC_Proof_Activity extends AppCompatActivity {

    /**
     * The app information string the other KYC requests send (PreSignUpPermanentDetails_Activity).
     */
    static final String AS_MINFO = "2d063eb543663c57$#$26$#$8.0.0$#$O$#$";
    /**
     * Document request codes are list indexes, from 0 up to at most 6, so they never collide with
     * this code.
     */
    static final int REQUEST_CAMERA_PERMISSION = 500;

    /**
     * This is the source of every applicant value sent below, and it also stores the path of the
     * recorded video.
     */
    SessionManager_KYC sk;
    LinearLayout linear_documents;
    ImageView imgView_back;
    Button btn_submit;
    /**
     * Each request replaces this before it goes out, and its callback dismisses whatever dialog
     * the field holds at that moment.
     */
    Dialog pDialog;
    /**
     * The list order is the on-screen order, and each row's index doubles as its activity request
     * code.
     */
    List<Document> documents = new ArrayList<>();
    /**
     * Set once the KYC application is accepted, so a retry after a failed folio request asks only
     * for the folio.
     */
    boolean kycSubmitted = false;
    /**
     * Holds the video row's request code while the camera permission prompt is open; it stays -1
     * until a video row asks for the permission.
     */
    int pendingVideoRequest = -1;

    /**
     * One row: what the applicant adds, the flag it is uploaded under, and the local copy.
     */
    class Document {
        /**
         * flag is both the AS_FLAG of the row's upload and the key part() uses in finalSubmit;
         * label appears in the row and in the alerts.
         */
        String flag, label;
        /**
         * uploaded becomes true only when the server replies with Flag "0", and it is reset
         * whenever a new file is picked.
         */
        boolean video, uploaded;
        /**
         * file stays null until a pick is copied successfully; part() leaves out any row without a
         * file.
         */
        File file;
        /**
         * mime is the resolver's content type, or a fallback chosen by the row's kind; filePart
         * sends the file under this type.
         */
        String mime;
        TextView textView_status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pre_signup_kyc_proof);
        sk = new SessionManager_KYC(this);

        imgView_back = (ImageView) findViewById(R.id.imgView_back);
        linear_documents = (LinearLayout) findViewById(R.id.linear_documents);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        // Rows get their request codes in this order. PAN is 0, and VIDEO is 6 when the permanent
        // proof row exists and 5 when it does not.
        addDocument("PAN", "PAN Card", false);
        addDocument("ADDRESS", "Address Proof (" + sk.GetClientAddressProof() + ")", false);
        // Only the exact value "different" adds the permanent proof row. Any other value leaves it
        // out, and part("ADDRESS_PER") then returns null.
        if (sk.GetClientSameAddressFlag().equals("different")) {
            addDocument("ADDRESS_PER", "Permanent Address Proof (" + sk.GetClientAddressProofPer() + ")", false);
        }
        addDocument("SIGNATURE", "Signature", false);
        addDocument("CHEQUE", "Cancelled Cheque", false);
        addDocument("PHOTO", "Photograph", false);
        addDocument("VIDEO", "Self Video", true);

        imgView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows are checked in on-screen order, and the first one not yet uploaded stops
                // the submit and is named in the alert.
                for (Document document : documents) {
                    if (!document.uploaded) {
                        Constant_Class.showAlert(PreSignUpKYC_Proof_Activity.this, "Please upload " + document.label + ".");
                        return;
                    }
                }
                if (!Constant_Class.isNetworkAvailable(PreSignUpKYC_Proof_Activity.this)) {
                    Constant_Class.showAlert(PreSignUpKYC_Proof_Activity.this, "No Internet Connection.");
                } else if (kycSubmitted) {
                    getZeroFolio();
                } else {
                    finalSubmit();
                }
            }
        });
    }

    private void addDocument(String flag, String label, boolean video) {
        final Document document = new Document();
        document.flag = flag;
        document.label = label;
        document.video = video;
        // The index this row is about to occupy, taken before the add, becomes its request code;
        // onActivityResult maps it back with documents.get.
        final int requestCode = documents.size();
        documents.add(document);

        // The row is inflated with linear_documents as parent so it gets its layout params, but it
        // is not attached until addView at the end.
        View row = getLayoutInflater().inflate(R.layout.kyc_proof_item, linear_documents, false);
        ((TextView) row.findViewById(R.id.textView_docName)).setText(label);
        document.textView_status = (TextView) row.findViewById(R.id.textView_docStatus);
        Button btn_upload = (Button) row.findViewById(R.id.btn_upload);
        // Only the video row relabels its button; the other rows keep the layout's own text.
        if (video) {
            btn_upload.setText("Record");
        }
        btn_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Image rows go straight to the content picker without a permission check; only
                // the video path checks CAMERA.
                if (!document.video) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, requestCode);
                } else if (ContextCompat.checkSelfPermission(PreSignUpKYC_Proof_Activity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), requestCode);
                } else {
                    // The row is remembered so the permission callback can start the capture for
                    // this same row.
                    pendingVideoRequest = requestCode;
                    ActivityCompat.requestPermissions(PreSignUpKYC_Proof_Activity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                }
            }
        });
        linear_documents.addView(row);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code is handled only by the superclass call above.
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty grantResults, as when the prompt is interrupted, counts as refused.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The saved row index is used again here, so the recording's result lands on the
                // video row.
                startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), pendingVideoRequest);
            } else {
                Toast.makeText(this, "Camera permission is needed to record the video.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The picked image or the recorded video is copied into the cache, then uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Drops cancelled picks, results without a URI, and any request code that is not an index
        // of documents.
        if (resultCode != RESULT_OK || data == null || data.getData() == null || requestCode < 0 || requestCode >= documents.size()) {
            return;
        }
        Document document = documents.get(requestCode);
        Uri uri = data.getData();
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // The resolver's type is kept when known. Otherwise video rows fall back to video/mp4
            // and image rows to image/jpeg, so the upload part always has a type.
            String mime = getContentResolver().getType(uri);
            document.mime = mime != null ? mime : (document.video ? "video/mp4" : "image/jpeg");
            // Each flag has one cache file, for example KYC_PAN.jpg or KYC_VIDEO.mp4, so picking
            // again for a row overwrites its earlier copy.
            document.file = new File(getCacheDir(), "KYC_" + document.flag + (document.video ? ".mp4" : ".jpg"));
            inputStream = getContentResolver().openInputStream(uri);
            outputStream = new FileOutputStream(document.file);
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            // The streams are closed here so the file is complete before upload. closeQuietly in
            // finally covers the paths where an exception skipped these lines.
            inputStream.close();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            document.uploaded = false;
            document.textView_status.setText("Not uploaded");
            Toast.makeText(this, "Could not read the file.", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
        // The path is stored before the upload, so the session holds the latest recording even if
        // its upload then fails.
        if (document.video) {
            sk.PutClientVideoPath(document.file.getAbsolutePath());
        }
        // A new file cancels any earlier upload of this row until the server accepts the new one.
        document.uploaded = false;
        document.textView_status.setText("Uploading...");
        // Without a network, the cache copy stays but nothing is sent. Uploads start only from
        // here, so only a new pick for the row tries again.
        if (Constant_Class.isNetworkAvailable(this)) {
            uploadDocument(document);
        } else {
            document.textView_status.setText("Not uploaded");
            Constant_Class.showAlert(PreSignUpKYC_Proof_Activity.this, "No Internet Connection.");
        }
    }

    /**
     * Closes the stream and logs any IOException instead of throwing it; null, for a stream that
     * was never opened, is skipped.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every text form field goes through here, and a null session value is sent as an empty
     * string.
     */
    private static RequestBody rb(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }

    /**
     * The server receives the cache file's name, such as KYC_PHOTO.jpg, under the form name
     * "file", with the row's mime as its content type.
     */
    private MultipartBody.Part filePart(Document document) {
        return MultipartBody.Part.createFormData("file", document.file.getName(),
                RequestBody.create(MediaType.parse(document.mime), document.file));
    }

    /**
     * The part of the document with this flag; null (left out) when there is none.
     */
    private MultipartBody.Part part(String flag) {
        // Returns the part of the first matching row that has a file. When the addresses are the
        // same there is no ADDRESS_PER row, so that lookup gives null.
        for (Document document : documents) {
            if (document.flag.equals(flag) && document.file != null) {
                return filePart(document);
            }
        }
        return null;
    }

    private String deviceId() {
        // A null ANDROID_ID becomes an empty string, so the device field is still sent.
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    private void uploadDocument(final Document document) {
        // Each upload opens its own progress dialog; if two uploads overlap, the field holds only
        // the newer dialog.
        pDialog = Constant_Class.showProgress(this);
        // Each document goes up tagged with the applicant's PAN and its own flag, followed by the
        // same device fields the final submit sends. The arguments are matched to the
        // uploadKycDocument parameters by position.
        Constant_Class_KYC.getRetrofitInterface_Header_Common().uploadKycDocument(filePart(document),
                rb(sk.GetClientPANNUmber()), rb(document.flag), rb("API_USERNAME"), rb("API_PASSWORD"), rb(""), rb("M"),
                rb(deviceId()), rb(String.valueOf(Build.VERSION.SDK_INT)), rb(Build.VERSION.RELEASE), rb(AS_MINFO))
                .enqueue(new Callback<DocumentUploadResponse>() {
                    @Override
                    public void onResponse(Call<DocumentUploadResponse> call, Response<DocumentUploadResponse> response) {
                        pDialog.dismiss();
                        // Only a body with Flag "0" marks the row done; a null body or any other
                        // flag leaves it not uploaded.
                        if (response.body() != null && response.body().getFlag().equals("0")) {
                            document.uploaded = true;
                            document.textView_status.setText("Uploaded");
                        } else {
                            document.textView_status.setText("Not uploaded");
                            Constant_Class.showAlert(PreSignUpKYC_Proof_Activity.this, document.label + " could not be uploaded. Please try again.");
                        }
                    }

                    @Override
                    public void onFailure(Call<DocumentUploadResponse> call, Throwable t) {
                        t.printStackTrace();
                        pDialog.dismiss();
                        document.textView_status.setText("Not uploaded");
                        Constant_Class.showAlert(PreSignUpKYC_Proof_Activity.this, "Something went wrong.");
                    }
                });
    }

    /**
     * Sends the whole application as one multipart call whose arguments are matched by position.
     * The order of the arguments below must follow the getFinalAPIResponse signature, and the
     * inline comments name each position.
     */
    private void finalSubmit() {
        pDialog = Constant_Class.showProgress(this);
        String pan = sk.GetClientPANNUmber();
        // Uses the dd/MM/yyyy pattern with Locale.US, so the digits stay ASCII under any device
        // locale; the value fills DeclarationDate and APP_IPV_DATE.
        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
        Constant_Class_KYC.getRetrofitInterface_Header_Common().getFinalAPIResponse(
                rb("API_USERNAME"), // AS_USER_NAME
                rb("API_PASSWORD"), // AS_PASSWORD
                rb(""), // AS_PASSKEY
                rb("FINALSUBMIT"), // AS_FLAG
                rb(""), // KotakGetId
                rb("I"), // ApplicationType
                rb("VIDEO"), // KYCType
                rb(sk.GetClientSelfTitle()), // App_Title
                rb(sk.GetClientName()), // App_F_Name
                rb(sk.GetClientMName()), // App_M_Name
                rb(sk.GetClientLName()), // App_L_Name
                rb(sk.GetClientMotherTitle()), // Mother_Title
                rb(sk.GetClientMotherName()), // Mother_F_Name
                rb(sk.GetClientMotherMName()), // Mother_M_Name
                rb(sk.GetClientMotherLName()), // Mother_L_Name
                rb(sk.GetClientFatherTitle()), // Father_Title
                rb(sk.GetClientFatherName()), // Father_F_Name
                rb(sk.GetClientFatherMName()), // Father_M_Name
                rb(sk.GetFatherLName()), // Father_L_Name
                rb(""), rb(""), rb(""), rb(""), rb(""), // Maiden_Title, Maiden_F_Name, Maiden_M_Name, Maiden_L_Name, RelationShip
                rb(sk.GetClientDateOfBirth()), // DOB
                rb(sk.GetClientGender()), // Gender
                rb(""), // MaidenName
                rb(sk.GetClientOccupationTypeID()), // OccupationType
                rb(sk.GetClientMaritalStatus()), // MaritalStatus
                rb("IN"), // CitizenShip
                rb("R"), // ResidentialStatus
                rb(sk.GetClientAddressProofID()), // Comm_AddressProof
                rb(sk.GetClientAddressProofExpDate_Comm()), // Comm_AddressProofValidity
                rb(sk.GetClientIdentificationNumber()), // Comm_OtherIDNo
                rb(sk.GetClientAddressPinCode()), // Comm_PinCode
                rb(sk.GetClientAddressStateID()), // Comm_StateId
                rb(sk.GetClientAddressState()), // State
                rb(sk.GetClientAddressCity()), // Comm_City
                rb(sk.GetClientAddressCountry()), // Comm_Country
                rb("IN"), // Comm_CountryCode
                rb(sk.GetClientAddressDistrict()), // Comm_District
                rb(sk.GetClientAddressProofTypeID()), // Comm_AddressType
                rb(sk.GetClientAddressLineOne()), // Comm_AddressLine11
                rb(sk.GetClientAddressLineTwo()), // Comm_AddressLine12
                rb(sk.GetClientAddressProofIDPer()), // Per_AddressProof
                rb(sk.GetClientAddressProofExpiryDate_Per()), // Per_AddressProofValidity
                rb(sk.GetClientIdentificationNumberPer()), // Per_OtherIDNo
                rb(sk.GetClientAddressPinCodePer()), // Per_PinCode
                rb(sk.GetClientAddressStateIDPer()), // Per_StateId
                rb(sk.GetClientAddressCityPer()), // Per_City
                rb(sk.GetClientAddressCountryPer()), // Per_Country
                rb("IN"), // Per_CountryCode
                rb(sk.GetClientAddressDistrictPer()), // Per_District
                rb(sk.GetClientAddressProofTypeIDPer()), // Per_AddressType
                rb(sk.GetClientAddressLineOnePer()), // Per_AddressLine11
                rb(sk.GetClientAddressLineTwoPer()), // Per_AddressLine12
                rb(sk.GetClientAddressStateIDPer()), // StateId1
                rb(sk.GetClientAddressStatePer()), // State1
                rb(sk.GetClientAddressCountryPer()), // Country1
                rb("IN"), // CountryCode1
                rb(sk.GetClientAddressDistrictPer()), // District1
                rb(sk.GetClientEmailID()), // EmailId
                rb(sk.GetClientMobileNumber()), // Mobile
                rb(""), rb(""), // TelOff, TelRes
                rb("N"), // RelatedPerson
                rb(""), rb(""), rb(""), rb(""), rb(""), rb(""), rb(""), rb(""), rb(""), rb(""), rb(""), // DeclarationOfRelatedPerson, KYCNumberofRelatedPerson, RelatedPersonType, RelatedPersonTitle, RelatedPersonFName, RelatedPersonMName, RelatedPersonLName, RelatedPersonNameAddressProof, RelatedPersonNameAddressProofValidity, RelatedPersonNameOthersIdNo, Remarks
                part("PAN"), // PLEXDocImage1
                part("ADDRESS"), // PLEXDocImage2
                part("ADDRESS_PER"), // PLEXDocImage3
                part("SIGNATURE"), // PLEXDocImage4
                part("CHEQUE"), // PLEXDocImage5
                rb("India"), // CountryofJurisdictionofResidence
                rb("IN"), // CountrycodeofJurisdictionofResidence
                rb(pan), // TaxIdNo
                rb(sk.GetClientPlaceOfBirth()), // CityOB
                rb("India"), // CountryOB
                rb(""), rb(""), // OtherAddressProof, EKYCType
                rb(pan), // PanNo
                rb(sk.GetClientAddressCity()), // DeclarationCity
                rb(today), // DeclarationDate
                rb(""), rb(""), rb(""), rb(""), // ApplicantStatus, ApplicantKYCACCType, Comm_AddressLine13, Per_AddressLine13
                part("PHOTO"), // PlexDocphoto6
                rb(sk.GetClientAddressLineOne()), // FATCAAddress1
                rb(sk.GetClientAddressLineTwo()), // FATCAAddress2
                rb(""), // FATCAAddress3
                rb(sk.GetClientAddressPinCode()), // FATCAPinCode
                rb(sk.GetClientAddressCity()), // FATCACity
                rb(sk.GetClientAddressDistrict()), // FATCADistrict
                rb(sk.GetClientAddressState()), // FATCAState
                rb(sk.GetClientAddressCountry()), // FATCACountry
                part("VIDEO"), // PlexPhoto7
                rb(""), // Session_ID
                rb("Y"), // AcceptTermCondition
                rb("M"), // AS_USER_FROM
                rb(deviceId()), // AS_DEVICE_ID
                rb(String.valueOf(Build.VERSION.SDK_INT)), // AS_OS_ID
                rb(Build.VERSION.RELEASE), // AS_VERSION_ID
                rb(AS_MINFO), // AS_MINFO
                rb(today), // APP_IPV_DATE
                rb(""), rb(""), rb(""), // APP_UID_NO, APP_APPLICANT_OTHER_CITIZEN, APP_ID_PROOF
                rb(pan), // APP_ID_PROOF_IDENTNO
                rb(""), rb(""), rb(""), rb(""), rb(""), // APP_APPLICANT_KYCNO, APP_COMM_TELL_NO_OFF_CODE, APP_COMM_TELL_NO_OFF, APP_COMM_TELL_NO_RES_CODE, APP_COMM_TELL_NO_RES
                rb("91"), // APP_COMM_MOBILE_NO_CODE
                rb(""), rb(""), // APP_COMM_FAX_CODE, APP_COMM_FAX
                rb(sk.GetClientIdentificationNumber()), // APP_COMM_IDENT_NO
                rb(sk.GetClientAddressProofExpDate_Comm()), // APP_COMM_ADDR_PROOF_EXP_DATE
                rb(sk.GetClientIdentificationNumberPer()), // APP_PER_IDENT_NO
                rb(sk.GetClientAddressProofExpiryDate_Per()), // APP_PER_ADDR_PROOF_EXP_DATE
                rb(""), // APP_FATCA_TAX_JURISDICTION
                rb("India"), // APP_FATCA_COUNTRYOF_JURISDICTION
                rb(sk.GetClientPlaceOfBirth()), // APP_FATCA_PLACE_BIRTH
                rb("India"), // APP_FATCA_COUNTRY_BIRTH
                rb(pan), // APP_FATCA_TIN
                rb("N"), // APP_FATCA_REL_PERSON
                rb(""), rb(""), rb(""), rb(""), rb(""), // APP_REL_PER_KYCNO, APP_REL_PER_ADDR_TYPE, APP_REL_PER_ADDR_TYPE_EXP_DATE, APP_REL_PER_IDENT_NO, APP_DOB_DECLARATION
                rb(sk.GetClientAddressCity()), // APP_PLACE_DECLARATION
                null, // PlexPhoto8
                rb(""), rb(""), rb(""), rb(""), rb(""), rb("") // APP_SOURCE_DOC, APP_KRA_INFO, APP_AUTH_QC_FLAG, APP_IPV_DONE_BY, APP_IPV_EMP_NO, APP_UPLOAD_TYPE
        ).enqueue(new Callback<FinalSubmit_Response>() {
            @Override
            public void onResponse(Call<FinalSubmit_Response> call, Response<FinalSubmit_Response> response) {
                pDialog.dismiss();
                // Flag "0" means the application was accepted. That is recorded first, so any
                // later retry skips the application, and then the folio is requested while the
                // session still holds the data.
                if (response.body() != null && response.body().getFlag().equals("0")) {
                    kycSubmitted = true;
                    getZeroFolio();
                } else if (response.body() != null && response.body().getMessage() != null) {
                    Constant_Class.showAlert(PreSignUpKYC_Proof_Activity.this, String.valueOf(response.body().getMessage()));
                } else {
                    Constant_Class.showAlert(PreSignUpKYC_Proof_Activity.this, "Something went wrong.");
                }
            }

            @Override
            public void onFailure(Call<FinalSubmit_Response> call, Throwable t) {
                // kycSubmitted stays false, so the next tap on Submit resends the whole
                // application.
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.showAlert(PreSignUpKYC_Proof_Activity.this, "Something went wrong.");
            }
        });
    }

    /**
     * Builds the folio request from the session's personal, address and bank values, plus fixed
     * codes, and asks for a folio number.
     */
    private void getZeroFolio() {
        pDialog = Constant_Class.showProgress(this);
        // Joins the name parts with single spaces and skips empty ones. For example, first "A",
        // middle "" and last "B" give "A B".
        String name = sk.GetClientName();
        if (!sk.GetClientMName().equals("")) {
            name = name + " " + sk.GetClientMName();
        }
        if (!sk.GetClientLName().equals("")) {
            name = name + " " + sk.GetClientLName();
        }
        ZeroFolioKYC_RequestPojo request = new ZeroFolioKYC_RequestPojo();
        request.setASUSERNAME("API_USERNAME");
        request.setASPASSWORD("API_PASSWORD");
        request.setASINVESTORFIRSTNAME(name);
        request.setASDATEOFBIRTH(sk.GetClientDateOfBirth());
        request.setASMOBILENO(sk.GetClientMobileNumber());
        request.setASEMAIL(sk.GetClientEmailID());
        // The PAN fills both the tax number and the user PAN.
        request.setASTAXNO(sk.GetClientPANNUmber());
        request.setASUSERPAN(sk.GetClientPANNUmber());
        request.setASTAXSTATUSCODE("01");
        request.setASHOLDINGNATUREIN("SI");
        request.setNONOMINATION("Y");
        request.setASADDRESS1(sk.GetClientAddressLineOne());
        request.setASADDRESS2(sk.GetClientAddressLineTwo());
        request.setASADDRESS3("");
        request.setASCITY(sk.GetClientAddressCity());
        request.setASSTATE(sk.GetClientAddressState());
        request.setASCOUNTRY(sk.GetClientAddressCountry());
        request.setASPINCODE(sk.GetClientAddressPinCode());
        request.setASBANKNAME(sk.GetClientZeroFolioBankName());
        request.setASBRANCHNAME(sk.GetClientZeroFolioBranchName());
        request.setASBANKCITY(sk.GetClientZeroFolioBankCity());
        request.setASBANKADDRESS1(sk.GetClientZeroFolioBankAddress());
        request.setASBANKADDRESS2(sk.GetClientZeroFolioBankAddress2());
        request.setASBANKADDRESS3("");
        request.setASACTYPE(sk.GetClientZeroFolioAccountType());
        request.setASACNO(sk.GetClientZeroFolioAccountNumber());
        request.setASIFSCCODE(sk.GetClientZeroFolioIFSCCode());
        request.setASMICRTRXNNO(sk.GetClientZeroFolioBankMICRCode());
        request.setASUSERFROM("M");
        request.setASMINFO(AS_MINFO);

        Constant_Class_KYC.getRetrofitInterface_Header_Common().getZeroFolioResponse(request).enqueue(new Callback<ZeroFolioResponse>() {
            @Override
            public void onResponse(Call<ZeroFolioResponse> call, Response<ZeroFolioResponse> response) {
                pDialog.dismiss();
                // folio stays null when the body is null, the flag differs or the list is empty;
                // the try/catch turns those errors into this one case.
                String folio = null;
                try {
                    if (response.body().getFlag().equals("0")) {
                        folio = response.body().getArrayOfResponse().get(0).getASFOLIONO();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only a non-empty folio number ends the flow; the session is cleared inside the
                // alert's Runnable, not before the alert is shown.
                if (folio != null && !folio.equals("")) {
                    Constant_Class.showAlert(PreSignUpKYC_Proof_Activity.this, "Your KYC application has been submitted.\nZero balance folio number: " + folio, new Runnable() {
                        @Override
                        public void run() {
                            sk.clearKYCSession();
                            // NEW_TASK together with CLEAR_TASK removes every activity of the
                            // sign-up flow, so Back from Login cannot return to it.
                            startActivity(new Intent(PreSignUpKYC_Proof_Activity.this, Login.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            finish();
                        }
                    });
                } else if (response.body() != null && response.body().getMessage() != null) {
                    Constant_Class.showAlert(PreSignUpKYC_Proof_Activity.this, "Your KYC application has been submitted, but the folio could not be created.\n"
                            + response.body().getMessage());
                } else {
                    Constant_Class.showAlert(PreSignUpKYC_Proof_Activity.this, "Your KYC application has been submitted, but the folio could not be created. Please try again.");
                }
            }

            @Override
            public void onFailure(Call<ZeroFolioResponse> call, Throwable t) {
                // Here too kycSubmitted stays true, so the next Submit asks only for the folio
                // again.
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.showAlert(PreSignUpKYC_Proof_Activity.this, "Something went wrong.");
            }
        });
    }
}
