/*
 * Introductory screen for video KYC that gates the next step on two agreement checkboxes. The
 * continue button opens PreSignUpPersonalDet_Activity only when both boxes are ticked and
 * otherwise shows a toast naming the first missing agreement. The back image triggers the normal
 * back behaviour.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.drameren.kvcfin.kvcfinancial.PreSignUpKYC.PreSignUpPersonalDet_Activity;

public class VideoKYC_Introduction extends AppCompatActivity {

    ImageView imgView_back;
    AppCompatCheckBox checkBox_termsConditions,checkbox_otherConditions;
    AppCompatButton btn_continue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_kyc__introduction);

        imgView_back = (ImageView) findViewById(R.id.imgView_back);
        checkBox_termsConditions = (AppCompatCheckBox) findViewById(R.id.checkBox_termsConditions);
        checkbox_otherConditions=(AppCompatCheckBox)findViewById(R.id.checkbox_otherConditions);
        btn_continue = (AppCompatButton) findViewById(R.id.btn_continue);

        imgView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The terms box is checked first, so with both boxes unticked only the "Please
                // accept Terms of service." toast appears.
                if (checkBox_termsConditions.isChecked()) {
                    if (checkbox_otherConditions.isChecked()) {
                        Intent intent = new Intent(VideoKYC_Introduction.this, PreSignUpPersonalDet_Activity.class);
                        startActivity(intent);
                        // Finishing removes this screen from the back stack, so pressing back on
                        // the next screen does not return here.
                        finish();
                    } else {
                        Toast.makeText(VideoKYC_Introduction.this, "Please accept Terms of service for Zero Folio Account.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(VideoKYC_Introduction.this, "Please accept Terms of service.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Adds nothing to the default back handling, which normally closes this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
