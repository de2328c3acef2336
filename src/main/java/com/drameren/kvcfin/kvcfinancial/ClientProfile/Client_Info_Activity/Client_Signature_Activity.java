/*
 * onCreate adds the pad, settles readOnly from the session flags, wires Submit and then starts the
 * GET, whose callback fills client and, in read-only mode, shows the stored signature. readOnly
 * must be set before the GET because the callback reads it. Submit checks in a fixed order
 * (read-only, empty pad, network, record loaded), and only then does upDateClientDetails merge the
 * loaded record with the pad's image into one request. readOnly and client are the state shared by
 * onCreate, the network callback and the click handler.
 */
package com.drameren.kvcfin.kvcfinancial.ClientProfile.Client_Info_Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.Client_Signature;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.FinalOnBoarding_Request_Pojo;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.OnBoarding_SessionManager;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.SignatureView;
import com.drameren.kvcfin.kvcfinancial.ClientProfile.PojoClass.GetClientData_ArrayOfResponse;
import com.drameren.kvcfin.kvcfinancial.ClientProfile.PojoClass.GetClientData_Response;
import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.MainActivity;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signature step at the end of the profile's Basic details -> Bank & FATCA chain (opened, without extras, by ClientProfile/Client_Info_Activity/Bank_Fatca_Activity and the root Bank_Fatca_Activity).
 * It loads the client's record (GET GetClientInfoForOnBoarding) and, like BasicDetails_Activity, is read-only when the client is registered (UCC found) or sign-up is off for this app (hide_onBoard with ZBF off): then it shows the stored signature and goes back to the dashboard.
 * Otherwise the client signs on the pad (ClientOnBoarding.SignatureView) and the record goes back to POST ClientInfoInsertUpdate (UpdateFlag "Signature") with the signature and the cancelled cheque as Base64 strings: the cheque the Bank & FATCA screen stored (OnBoarding_SessionManager.GetOnBoard_Bank_Fatca_CancelChequeUri), else the one on record.
 */
public class Client_Signature_Activity extends AppCompatActivity {

    SessionManager sessionManager;
    OnBoarding_SessionManager onBoarding_sessionManager;
    SignatureView signatureView;
    ImageView imgView_signature;
    Button btn_submit;
    /**
     * Decided once in onCreate and never changed, so a session flag that changes while this screen
     * is open has no effect until the screen is opened again.
     */
    boolean readOnly;
    /**
     * The record as the server holds it; null until the GET has answered.
     */
    GetClientData_ArrayOfResponse client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.client_signature);
        sessionManager = new SessionManager(this);
        onBoarding_sessionManager = new OnBoarding_SessionManager(this);

        signatureView = SignatureView.addTo(this);
        imgView_signature = (ImageView) findViewById(R.id.imgView_signature);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        // Same rule as BasicDetails_Activity's read-only mode.
        readOnly = sessionManager.GetUccCode_Flag().equals("ucc_code_found")
                || (sessionManager.GetOnBoardFlag().equals("hide_onBoard") && !sessionManager.getZBFFlag());
        // Read-only hides the pad and Clear, so no signing is offered and Submit can only leave
        // for the dashboard.
        if (readOnly) {
            findViewById(R.id.frame_signature).setVisibility(View.GONE);
            findViewById(R.id.btn_clear).setVisibility(View.GONE);
            btn_submit.setText("BACK TO DASHBOARD");
        }

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read-only is tested first, so leaving needs no signature, network or loaded
                // record.
                if (readOnly) {
                    toDashboard();
                } else if (signatureView.isEmpty()) {
                    Constant_Class.showAlert(Client_Signature_Activity.this, "Please sign.");
                } else if (!Constant_Class.isNetworkAvailable(Client_Signature_Activity.this)) {
                    Constant_Class.showAlert(Client_Signature_Activity.this, "No Internet Connection.");
                } else if (client == null) {
                    Constant_Class.showAlert(Client_Signature_Activity.this, "Sorry, something went wrong.");
                } else {
                    upDateClientDetails();
                }
            }
        });

        // Without a network the GET is never tried and there is no retry, so client stays null and
        // Submit keeps showing the error.
        if (Constant_Class.isNetworkAvailable(this)) {
            getClientDetails();
        } else {
            Constant_Class.showAlert(this, "No Internet Connection.");
        }
    }

    private void getClientDetails() {
        final Dialog pDialog = Constant_Class.showProgress(this);
        // The same basic-info id becomes the ClientId of the later update, so both calls address
        // one client.
        Constant_Class.getRetrofitInterface_Header_Common().getClientProfileDetails(sessionManager.Getbasicinfoid()).enqueue(new Callback<GetClientData_Response>() {
            @Override
            public void onResponse(Call<GetClientData_Response> call, Response<GetClientData_Response> response) {
                pDialog.dismiss();
                try {
                    // A missing body or an empty list throws inside the try, which leaves client
                    // null and ends in the alert.
                    client = response.body().getArrayOfResponse().get(0);
                    String signature = client.getBase64Image();
                    // The stored image is shown only in read-only mode; when editing, the pad
                    // starts blank and its new image is what gets sent.
                    if (readOnly && signature != null && !signature.equals("")) {
                        byte[] bytes = Base64.decode(signature, Base64.DEFAULT);
                        // decodeByteArray returns null for bytes that are not an image, which
                        // leaves the view blank; a malformed Base64 string throws instead and
                        // lands in the catch.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        imgView_signature.setImageBitmap(bitmap);
                        imgView_signature.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Constant_Class.showAlert(Client_Signature_Activity.this, "Sorry, something went wrong.");
                }
            }

            @Override
            public void onFailure(Call<GetClientData_Response> call, Throwable t) {
                // A network failure closes the dialog without any message, and client stays null.
                t.printStackTrace();
                pDialog.dismiss();
            }
        });
    }

    /**
     * Sends the record back whole, as BasicDetails_Activity and Bank_Fatca_Activity do, with the
     * dates in the format they send: DOB MM/dd/yyyy when there is a nominee DOB, else dd/MM/yyyy.
     */
    private void upDateClientDetails() {
        // Converted first because its result picks the order used for the client's DOB below.
        String nomineeDOB = toDate(client.getNomineeDOB(), true);
        String cheque = Client_Signature.fileToBase64(this, onBoarding_sessionManager.GetOnBoard_Bank_Fatca_CancelChequeUri());
        // An empty result from fileToBase64 falls back to the cheque already on record, so the
        // update sends the server's image instead of none.
        if (cheque.equals("")) {
            cheque = text(client.getCheckCopybase64Image());
        }
        String taxResident = text(client.getTaxResident());

        FinalOnBoarding_Request_Pojo request = new FinalOnBoarding_Request_Pojo();
        request.setAPIFlag(0);
        request.setClientId(sessionManager.Getbasicinfoid());
        // Every text field goes through text(), so a null from the record is sent as "" rather
        // than as null.
        request.setPassword(text(client.getPassword()));
        request.setFullName(text(client.getFullName()));
        request.setMobileNo(text(client.getMobileNo()));
        request.setEmailId(text(client.getEmailId()));
        request.setPANNo(text(client.getPANNo()));
        request.setGender(text(client.getGender()));
        request.setDateOfBrith(toDate(client.getDateOfBrith(), !nomineeDOB.equals("")));
        request.setAadharNo(text(client.getAadharNo()));
        request.setAddress(text(client.getAddress()));
        request.setAddress2(text(client.getAddress2()));
        request.setAddress3(text(client.getAddress3()));
        request.setPinCode(text(client.getPinCode()));
        request.setCity(text(client.getCity()));
        request.setState(text(client.getState()));
        request.setNomineeName(text(client.getNomineeName()));
        request.setNomineeDOB(nomineeDOB);
        request.setNomineePanNo(text(client.getNomineePanNo()));
        request.setNomineeGuardianName(text(client.getNomineeGardianName()));
        request.setNomineeRelationshipId(text(client.getNomineeRelationshipId()));
        // This value and the later fixed ones (the two "8" codes, "India", ProfileID 1 and APIFlag
        // 0) are sent whatever the record holds.
        request.setMandateAmount("1,00,000");
        // Anything but exactly "SB", including null or "", is sent as "CB".
        request.setAccountType(text(client.getAccountType()).equals("SB") ? "SB" : "CB");
        request.setAccountNo(text(client.getAccountNo()));
        request.setMICRCode(text(client.getMICRCode()));
        request.setIFSCCODE(text(client.getIFSCCODE()));
        // "2" or "02" become "02"; every other value becomes "01", so "1", "01" and a missing
        // value all send "01".
        request.setTaxResident(taxResident.equals("2") || taxResident.equals("02") ? "02" : "01");
        // Only an exact "Y" stays "Y"; "y", "" or null are all sent as "N".
        request.setPoliticallyExp(text(client.getPoliticallyExp()).equals("Y") ? "Y" : "N");
        request.setIdentificationType("8");
        request.setOccupation("8");
        request.setGrossAnnualIncome(text(client.getGrossAnnualIncome()));
        request.setBankName(text(client.getBankName()));
        request.setBankBranch(text(client.getBankBranch()));
        request.setBankAddress(text(client.getBankAddress()));
        request.setBankPINCODE(text(client.getBankPINCODE()));
        request.setBankCity(text(client.getBankCity()));
        request.setBankState(text(client.getBankState()));
        request.setBankCountry("India");
        request.setCheckCopybase64Image(cheque);
        // The signature is always a fresh PNG of the pad, never the one on record; the click
        // handler has already checked that the pad is not empty.
        request.setBase64Image(signatureView.getBase64());
        request.setDocName("Signature.png");
        request.setClientOtherInfoId(id(client.getClientOtherInfoId()));
        request.setAddressInfoId(id(client.getAddressInfoId()));
        request.setClientBankDetailId(id(client.getClientBankDetailId()));
        request.setFATKADetailsId(id(client.getFATKADetailsId()));
        request.setProfileID(1);
        request.setUpdateFlag("Signature");

        // Client_Signature.sendClientData posts the request, and the Runnable handed to it is what
        // leads to the dashboard.
        Client_Signature.sendClientData(this, request, new Runnable() {
            @Override
            public void run() {
                toDashboard();
            }
        });
    }

    private void toDashboard() {
        // Calling finish() after starting MainActivity takes this screen off the back stack, so
        // pressing Back from the dashboard does not return here.
        startActivity(new Intent(Client_Signature_Activity.this, MainActivity.class));
        finish();
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private static Integer id(Integer value) {
        return value == null ? 0 : value;
    }

    /**
     * "yyyy-MM-dd..." from the server to MM/dd/yyyy or dd/MM/yyyy; the 1900-01-01 sentinel means none.
     */
    private static String toDate(String serverDate, boolean monthFirst) {
        // A value that is null, shorter than 10 characters, or in either 1900-01-01 form gives "",
        // which the DOB choice above reads as no nominee DOB.
        if (serverDate == null || serverDate.length() < 10 || serverDate.startsWith("1900-01-01") || serverDate.equals("01/01/1900")) {
            return "";
        }
        // For example, "1990-05-17T00:00:00" keeps "1990-05-17" and splits into 1990, 05 and 17,
        // giving "05/17/1990" month-first or "17/05/1990" otherwise.
        String[] t = serverDate.substring(0, 10).split("-");
        // A ten-character value without exactly two dashes, such as "17/05/1990", does not split
        // into three parts and is returned unchanged.
        if (t.length != 3) {
            return serverDate;
        }
        return monthFirst ? t[1] + "/" + t[2] + "/" + t[0] : t[2] + "/" + t[1] + "/" + t[0];
    }
}
