/*
 * Shows a full-screen image from the URI string in the launching intent's "cheque_preview" extra,
 * and closes when the surrounding layout is tapped. The progress bar is hidden at start and
 * nothing here shows it again.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ShowPreview extends AppCompatActivity {
    ImageView iv_showpreview;
    RelativeLayout relative_preview;
    ContentLoadingProgressBar preview_progressbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_preview);
        iv_showpreview=(ImageView)findViewById(R.id.iv_showpreview);
        relative_preview=(RelativeLayout)findViewById(R.id.relative_preview);
        preview_progressbar=(ContentLoadingProgressBar)findViewById(R.id.preview_progressbar);
        preview_progressbar.setVisibility(View.GONE);

        Intent i=getIntent();
        // The image is set only when the intent has extras and the string is non-empty; otherwise
        // the view keeps whatever the layout gives it.
        if(getIntent().getExtras()!=null) {
            String str_chequescan = i.getStringExtra("cheque_preview");
            if(!str_chequescan.equals("")) {
                Uri uri = Uri.parse(str_chequescan);
                iv_showpreview.setImageURI(uri);
            }
        }


        // Tapping anywhere on the container acts like the back key, so the preview closes and the
        // previous screen returns.
        relative_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
