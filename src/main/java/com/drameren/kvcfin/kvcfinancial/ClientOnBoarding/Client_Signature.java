/*
 * Collects a finger-drawn signature and submits the whole sign-up record built from
 * OnBoarding_SessionManager. onCreate lets Submit through only when a signature exists and the
 * network is available. sendClientDatatoServer then copies the session values into a
 * FinalOnBoarding_Request_Pojo and passes it, with a completion Runnable, to the static
 * sendClientData. That Runnable runs only after the user confirms a successful reply. It is the
 * only place the session is cleared, so a failed attempt or Back keeps every earlier step's
 * values.
 */
package com.drameren.kvcfin.kvcfinancial.ClientOnBoarding;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.Button;

import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.Login;
import com.drameren.kvcfin.kvcfinancial.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The last step of the client sign-up, opened by Bank_and_Fatca_details.
 * The client signs on the screen; the signature, the cancelled-cheque image stored by Bank_and_Fatca_details (GetOnBoard_Bank_Fatca_CancelChequeUri) and every value the earlier steps kept in OnBoarding_SessionManager go to POST /api/ClientCreation/ClientInfoInsertUpdate (UpdateFlag "OnBoarding"); images travel as Base64 strings (NO_WRAP).
 * Back returns to Bank_and_Fatca_details with the back flag "SignatureToBank" that screen restores from.
 */
public class Client_Signature extends AppCompatActivity {

    OnBoarding_SessionManager onBoarding_sessionManager;
    SignatureView signatureView;
    Button btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.client_signature);
        onBoarding_sessionManager = new OnBoarding_SessionManager(this);
        signatureView = SignatureView.addTo(this);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The signature is checked before the network, so no request is ever built without
                // one.
                if (signatureView.isEmpty()) {
                    Constant_Class.showAlert(Client_Signature.this, "Please sign.");
                } else if (!Constant_Class.isNetworkAvailable(Client_Signature.this)) {
                    Constant_Class.showAlert(Client_Signature.this, "No Internet Connection.");
                } else {
                    sendClientDatatoServer();
                }
            }
        });
    }

    /**
     * Sends the whole sign-up record. The nominee fields go only when the nominee section was on
     * (status "0"): BasicDetails stores the DOB as MM/dd/yyyy with a nominee and dd/MM/yyyy
     * without, and the server reads the DOB by whether NomineeDOB is empty.
     */
    private void sendClientDatatoServer() {
        // Any other status value, including an unset one, counts as nominee off.
        boolean nominee = onBoarding_sessionManager.GetOnBoard_Nominee_Status().equals("0");

        FinalOnBoarding_Request_Pojo request = new FinalOnBoarding_Request_Pojo();
        request.setAPIFlag(0);
        request.setClientId(onBoarding_sessionManager.GetOnBoard_BasicInfoID());
        request.setFullName(onBoarding_sessionManager.GetOnBoard_FullName());
        request.setMobileNo(onBoarding_sessionManager.GetOnBoard_MobileNo());
        request.setEmailId(onBoarding_sessionManager.GetOnBoard_EmailID());
        request.setPassword(onBoarding_sessionManager.GetOnBoard_Password());
        request.setPANNo(onBoarding_sessionManager.GetOnBoard_PAN());
        request.setGender(onBoarding_sessionManager.GetOnBoard_Basic_Det_Gender());
        request.setDateOfBrith(onBoarding_sessionManager.GetOnBoard_Basic_Det_DOB());
        request.setAadharNo(onBoarding_sessionManager.GetOnBoard_Basic_Det_AadharNo());
        request.setAddress(onBoarding_sessionManager.GetOnBoard_Basic_Det_Address());
        request.setAddress2(onBoarding_sessionManager.GetOnBoard_Basic_Det_Address2());
        request.setAddress3(onBoarding_sessionManager.GetOnBoard_Basic_Det_Address3());
        request.setPinCode(onBoarding_sessionManager.GetOnBoard_Basic_Det_PinCode());
        request.setCity(onBoarding_sessionManager.GetOnBoard_Basic_Det_City());
        request.setState(onBoarding_sessionManager.GetOnBoard_Basic_Det_State_Code());
        // With the nominee off, all five nominee fields go as "". The empty NomineeDOB is what
        // tells the server to read the DOB in dd/MM/yyyy.
        request.setNomineeName(nominee ? onBoarding_sessionManager.GetOnBoard_Nominee_name() : "");
        request.setNomineeDOB(nominee ? onBoarding_sessionManager.GetOnBoard_Nominee_DOB() : "");
        request.setNomineePanNo(nominee ? onBoarding_sessionManager.GetOnBoard_Nominee_PAN() : "");
        request.setNomineeGuardianName(nominee ? onBoarding_sessionManager.GetOnBoard_Nominee_GuardianName() : "");
        request.setNomineeRelationshipId(nominee ? onBoarding_sessionManager.GetOnBoard_Nominee_Relation_ID() : "");
        // The mandate amount is a fixed, comma-grouped string and is not taken from the session.
        request.setMandateAmount("1,00,000");
        request.setAccountType(onBoarding_sessionManager.GetOnBoard_Bank_Fatca_Acc_Type());
        request.setAccountNo(onBoarding_sessionManager.GetOnBoard_Bank_Fatca_Acc_Number());
        request.setIFSCCODE(onBoarding_sessionManager.GetOnBoard_Bank_Fatca_Ifsc_Code());
        request.setMICRCode(onBoarding_sessionManager.GetOnBoard_Bank_Fatca_Micr());
        request.setBankName(onBoarding_sessionManager.GetOnBoard_Bank_Fatca_Bank_Name());
        request.setBankBranch(onBoarding_sessionManager.GetOnBoard_Bank_Fatca_BranchName());
        request.setBankAddress(onBoarding_sessionManager.Get_OnBoard_Bank_Fatca_Address());
        // The bank PIN code is always sent empty, and the country is fixed to "India".
        request.setBankPINCODE("");
        request.setBankCity(onBoarding_sessionManager.GetOnBoard_Bank_Fatca_BankCity());
        request.setBankState(onBoarding_sessionManager.GetOnBoard_Bank_Fatca_BankState());
        request.setBankCountry("India");
        request.setTaxResident(onBoarding_sessionManager.GetOnBoard_Bank_Fatca_Tax_Res());
        request.setPoliticallyExp(onBoarding_sessionManager.GetOnBoard_Bank_Fatca_Pol_Exp());
        request.setGrossAnnualIncome(onBoarding_sessionManager.GetOnBoard_Bank_Fatca_GAI_ID());
        // IdentificationType and Occupation are fixed codes and do not come from the earlier
        // steps.
        request.setIdentificationType("8");
        request.setOccupation("8");
        // fileToBase64 returns "" when no cheque Uri was stored or the file cannot be read, so the
        // request still goes out with an empty cheque image.
        request.setCheckCopybase64Image(fileToBase64(this, onBoarding_sessionManager.GetOnBoard_Bank_Fatca_CancelChequeUri()));
        request.setBase64Image(signatureView.getBase64());
        request.setDocName("Signature.png");
        // The record ids are fixed, with 0 for each detail id and 1 for ProfileID; none of them is
        // read from the session.
        request.setClientOtherInfoId(0);
        request.setAddressInfoId(0);
        request.setClientBankDetailId(0);
        request.setFATKADetailsId(0);
        request.setProfileID(1);
        request.setUpdateFlag("OnBoarding");

        sendClientData(this, request, new Runnable() {
            @Override
            public void run() {
                // The account is complete: the sign-up values are no longer needed.
                onBoarding_sessionManager.clearsession();
                // NEW_TASK with CLEAR_TASK empties the task, so Back on Login cannot return to any
                // sign-up screen.
                startActivity(new Intent(Client_Signature.this, Login.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
            }
        });
    }

    /**
     * Sends a client record to ClientInfoInsertUpdate behind the progress dialog (also for Client_Signature_Activity).
     * On success it shows the server's own words, then the registration (UCC) message when there is one, and OK runs done.
     */
    public static void sendClientData(final Activity activity, FinalOnBoarding_Request_Pojo request, final Runnable done) {
        // The dialog is a final local rather than a field, so each callback dismisses exactly the
        // dialog opened for its own call.
        final Dialog pDialog = Constant_Class.showProgress(activity);
        OnBoarding_constant_Class.getRetrofitInterface_createClient().sendClientDatatoServer(request).enqueue(new Callback<Final_OnBoarding_Response_Pojo>() {
            @Override
            public void onResponse(Call<Final_OnBoarding_Response_Pojo> call, Response<Final_OnBoarding_Response_Pojo> response) {
                pDialog.dismiss();
                Final_OnBoarding_ArrayOfResponse_Pojo result = null;
                // A null body, a null list or an empty list throws here and is caught, so result
                // stays null and the generic error is shown. For example, an empty ArrayOfResponse
                // makes get(0) throw.
                try {
                    result = response.body().getArrayOfResponse().get(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Flag "0" marks success. When the server gives no message, a default text is used
                // in its place.
                if (result != null && result.getFlag().equals("0")) {
                    String message = result.getResponseMessage() != null ? result.getResponseMessage() : "Details submitted successfully.";
                    // The registration message is added on its own line only when it is non-empty.
                    if (result.getUCCMessage() != null && !result.getUCCMessage().equals("")) {
                        message = message + "\n" + result.getUCCMessage();
                    }
                    // done runs only from this success alert. The error alerts below take no
                    // Runnable, so the user stays on the current screen.
                    Constant_Class.showAlert(activity, message, done);
                } else if (result != null && result.getResponseMessage() != null && !result.getResponseMessage().equals("")) {
                    Constant_Class.showAlert(activity, result.getResponseMessage());
                } else {
                    Constant_Class.showAlert(activity, "Sorry, something went wrong.");
                }
            }

            @Override
            public void onFailure(Call<Final_OnBoarding_Response_Pojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.showAlert(activity, "Sorry, something went wrong.");
            }
        });
    }

    /**
     * Base64 (NO_WRAP) of the file behind a Uri string such as file://.../cache/BlankCheque; "" when
     * there is none or it cannot be read.
     */
    public static String fileToBase64(Context context, String uri) {
        // A null or empty Uri returns "" without touching the content resolver.
        if (uri == null || uri.equals("")) {
            return "";
        }
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(Uri.parse(uri));
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            inputStream.close();
            return Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // The finally block closes the stream even when the read fails partway.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The flag is stored before Bank_and_Fatca_details starts, so that screen can see it when
        // it restores its fields.
        onBoarding_sessionManager.PutOnBackFlag("SignatureToBank");
        startActivity(new Intent(Client_Signature.this, Bank_and_Fatca_details.class));
        finish();
    }
}
