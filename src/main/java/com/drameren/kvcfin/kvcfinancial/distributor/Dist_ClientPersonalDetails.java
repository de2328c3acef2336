/*
 * Screen that shows one client's name, PAN, email and mobile number. onCreateView binds the four
 * labels, then either reports a lost connection or calls getClientDetails. That method blocks the
 * screen with a non-cancelable progress dialog and issues an asynchronous Retrofit request keyed
 * by the client id held in SessionManager. The callback dismisses the dialog and fills the labels
 * from the first record returned. Errors are only printed, so on failure the labels keep their
 * layout contents.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.ClientProfile.PojoClass.GetClientData_Response;
import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Dist_ClientPersonalDetails extends Fragment {
     TextView textView_Username,textView_PanNumber,textView_EmailID,textView_MobileNumber;
    /**
     * Hold the last values received; they start empty and are only written inside onResponse.
     */
    String str_username = "",str_panNumber = "",str_email = "",str_mobileNo = "";

     SessionManager sessionManager;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created before the request so that getClientDetails can read the stored client id.
        sessionManager = new SessionManager(getContext());
        View view = inflater.inflate(R.layout.dist_client_personal_details, container, false);

        textView_Username = (TextView)view.findViewById(R.id.textView_Username);
        textView_PanNumber = (TextView)view.findViewById(R.id.textView_PanNumber);
        textView_EmailID = (TextView)view.findViewById(R.id.textView_EmailID);
        textView_MobileNumber = (TextView)view.findViewById(R.id.textView_MobileNumber);

      // When offline, no request is made and the labels keep whatever the layout gives them.
      if (Constant_Class.isNetworkAvailable(getContext())) {
          getClientDetails();

      }else{
          Constant_Class.connectionfail_tiles(getContext());
      }

        return view;
    }

    private void getClientDetails() {
        // Not cancelable, so the screen stays blocked until one of the two callbacks dismisses it.
        final Dialog pdialog = new Dialog(getActivity());
        pdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pdialog.setContentView(R.layout.progress_bar);
        pdialog.setCancelable(false);
        pdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pdialog.show();

        // Asynchronous; Retrofit delivers the callback on Android's main thread, which lets
        // onResponse set text directly.
        Call<GetClientData_Response> call = Constant_Class.getRetrofitInterface_Header_Common().getClientProfileDetails(sessionManager.GetDistClientBasicInfoID());
        call.enqueue(new Callback<GetClientData_Response>() {
            @Override
            public void onResponse(Call<GetClientData_Response> call, Response<GetClientData_Response> response) {
                pdialog.dismiss();
                try{
                    // An HTTP error leaves body() null, and the resulting NullPointerException is
                    // caught below; only the first record is ever shown.
                    if (response.body().getArrayOfResponse().size()>0){

                        str_username = response.body().getArrayOfResponse().get(0).getFullName();
                        str_panNumber = response.body().getArrayOfResponse().get(0).getPANNo();
                        str_email = response.body().getArrayOfResponse().get(0).getEmailId();
                        str_mobileNo = response.body().getArrayOfResponse().get(0).getMobileNo();
                        textView_Username.setText(str_username);
                        textView_PanNumber.setText(str_panNumber);
                        textView_EmailID.setText(str_email);
                        textView_MobileNumber.setText(str_mobileNo);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GetClientData_Response> call, Throwable t) {
                // On a network failure the labels stay unfilled.
                t.printStackTrace();
                pdialog.dismiss();

            }
        });
    }
}
