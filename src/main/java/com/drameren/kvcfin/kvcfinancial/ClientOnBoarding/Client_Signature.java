package com.drameren.kvcfin.kvcfinancial.ClientOnBoarding;

/*
 * The last step of the
 * client sign-up, opened by Bank_and_Fatca_details. The client signs on the screen; the signature,
 * the cancelled-cheque image stored by Bank_and_Fatca_details (GetOnBoard_Bank_Fatca_CancelChequeUri)
 * and every value the earlier steps kept in OnBoarding_SessionManager go to
 * POST /api/ClientCreation/ClientInfoInsertUpdate (UpdateFlag "OnBoarding"); images travel as
 * Base64 strings (NO_WRAP). Back returns to Bank_and_Fatca_details with the back flag
 * "SignatureToBank" that screen restores from. It also holds SignatureView, the signature pad
 * shared with ClientProfile.Client_Info_Activity.Client_Signature_Activity.
 */

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.Login;
import com.drameren.kvcfin.kvcfinancial.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Client_Signature extends AppCompatActivity {

    OnBoarding_SessionManager onBoarding_sessionManager;
    SignatureView signatureView;
    FrameLayout frame_signature;
    ImageView imgView_back;
    Button btn_clear, btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.client_signature);
        onBoarding_sessionManager = new OnBoarding_SessionManager(this);

        frame_signature = (FrameLayout) findViewById(R.id.frame_signature);
        imgView_back = (ImageView) findViewById(R.id.imgView_back);
        btn_clear = (Button) findViewById(R.id.btn_clear);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        signatureView = new SignatureView(this);
        frame_signature.addView(signatureView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        imgView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signatureView.clear();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (signatureView.isEmpty()) {
                    ClientAlertDialog("Please sign.");
                } else if (!Constant_Class.isNetworkAvailable(Client_Signature.this)) {
                    ClientAlertDialog("No Internet Connection.");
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
        final Dialog pDialog = new Dialog(Client_Signature.this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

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
        request.setNomineeName(nominee ? onBoarding_sessionManager.GetOnBoard_Nominee_name() : "");
        request.setNomineeDOB(nominee ? onBoarding_sessionManager.GetOnBoard_Nominee_DOB() : "");
        request.setNomineePanNo(nominee ? onBoarding_sessionManager.GetOnBoard_Nominee_PAN() : "");
        request.setNomineeGuardianName(nominee ? onBoarding_sessionManager.GetOnBoard_Nominee_GuardianName() : "");
        request.setNomineeRelationshipId(nominee ? onBoarding_sessionManager.GetOnBoard_Nominee_Relation_ID() : "");
        request.setMandateAmount("1,00,000");
        request.setAccountType(onBoarding_sessionManager.GetOnBoard_Bank_Fatca_Acc_Type());
        request.setAccountNo(onBoarding_sessionManager.GetOnBoard_Bank_Fatca_Acc_Number());
        request.setIFSCCODE(onBoarding_sessionManager.GetOnBoard_Bank_Fatca_Ifsc_Code());
        request.setMICRCode(onBoarding_sessionManager.GetOnBoard_Bank_Fatca_Micr());
        request.setBankName(onBoarding_sessionManager.GetOnBoard_Bank_Fatca_Bank_Name());
        request.setBankBranch(onBoarding_sessionManager.GetOnBoard_Bank_Fatca_BranchName());
        request.setBankAddress(onBoarding_sessionManager.Get_OnBoard_Bank_Fatca_Address());
        request.setBankPINCODE("");
        request.setBankCity(onBoarding_sessionManager.GetOnBoard_Bank_Fatca_BankCity());
        request.setBankState(onBoarding_sessionManager.GetOnBoard_Bank_Fatca_BankState());
        request.setBankCountry("India");
        request.setTaxResident(onBoarding_sessionManager.GetOnBoard_Bank_Fatca_Tax_Res());
        request.setPoliticallyExp(onBoarding_sessionManager.GetOnBoard_Bank_Fatca_Pol_Exp());
        request.setGrossAnnualIncome(onBoarding_sessionManager.GetOnBoard_Bank_Fatca_GAI_ID());
        request.setIdentificationType("8");
        request.setOccupation("8");
        request.setCheckCopybase64Image(fileToBase64(this, onBoarding_sessionManager.GetOnBoard_Bank_Fatca_CancelChequeUri()));
        request.setBase64Image(signatureView.getBase64());
        request.setDocName("Signature.png");
        request.setClientOtherInfoId(0);
        request.setAddressInfoId(0);
        request.setClientBankDetailId(0);
        request.setFATKADetailsId(0);
        request.setProfileID(1);
        request.setUpdateFlag("OnBoarding");

        OnBoarding_constant_Class.getRetrofitInterface_createClient().sendClientDatatoServer(request).enqueue(new Callback<Final_OnBoarding_Response_Pojo>() {
            @Override
            public void onResponse(@NonNull Call<Final_OnBoarding_Response_Pojo> call, @NonNull Response<Final_OnBoarding_Response_Pojo> response) {
                pDialog.dismiss();
                Final_OnBoarding_ArrayOfResponse_Pojo result = null;
                try {
                    result = response.body().getArrayOfResponse().get(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (result != null && "0".equals(result.getFlag())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Client_Signature.this);
                    builder.setMessage(resultMessage(result));
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The account is complete: the sign-up values are no longer needed.
                            onBoarding_sessionManager.clearsession();
                            Intent intent = new Intent(Client_Signature.this, Login.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                    });
                    builder.create().show();
                } else if (result != null && result.getResponseMessage() != null && !result.getResponseMessage().equals("")) {
                    ClientAlertDialog(result.getResponseMessage());
                } else {
                    ClientAlertDialog("Sorry, something went wrong.");
                }
            }

            @Override
            public void onFailure(@NonNull Call<Final_OnBoarding_Response_Pojo> call, @NonNull Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                ClientAlertDialog("Sorry, something went wrong.");
            }
        });
    }

    /**
     * The server's own words, then the registration (UCC) message when there is one.
     */
    public static String resultMessage(Final_OnBoarding_ArrayOfResponse_Pojo result) {
        String message = result.getResponseMessage() != null ? result.getResponseMessage() : "Details submitted successfully.";
        if (result.getUCCMessage() != null && !result.getUCCMessage().equals("")) {
            message = message + "\n" + result.getUCCMessage();
        }
        return message;
    }

    /**
     * Base64 (NO_WRAP) of the file behind a Uri string such as file://.../cache/BlankCheque; "" when
     * there is none or it cannot be read.
     */
    public static String fileToBase64(Context context, String uri) {
        if (uri == null || uri.equals("")) {
            return "";
        }
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(Uri.parse(uri));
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
        }
    }

    public void ClientAlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Client_Signature.this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onBackPressed() {
        onBoarding_sessionManager.PutOnBackFlag("SignatureToBank");
        startActivity(new Intent(Client_Signature.this, Bank_and_Fatca_details.class));
        finish();
    }

    /**
     * The signature pad: a finger draws a Path, which is exported as a PNG on white.
     */
    public static class SignatureView extends View {
        private final Path path = new Path();
        private final Paint paint = new Paint();
        private boolean empty = true;

        public SignatureView(Context context) {
            super(context);
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(5f);
            setBackgroundColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The parent must not take the stroke (for example a scrolling container).
                    getParent().requestDisallowInterceptTouchEvent(true);
                    path.moveTo(x, y);
                    // A dot, so that a single tap also leaves a mark.
                    path.lineTo(x + 0.1f, y + 0.1f);
                    empty = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                    }
                    path.lineTo(x, y);
                    break;
                default:
                    return true;
            }
            invalidate();
            return true;
        }

        public void clear() {
            path.reset();
            empty = true;
            invalidate();
        }

        public boolean isEmpty() {
            return empty;
        }

        public Bitmap getBitmap() {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
            return bitmap;
        }

        public String getBase64() {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            getBitmap().compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            return Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP);
        }
    }
}
