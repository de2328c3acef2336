package com.drameren.kvcfin.kvcfinancial.Insta_Redemption;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.SessionManager;
import com.drameren.kvcfin.kvcfinancial.SliderAdapter;

/**
 * The one-time intro of Insta Redeem that Dashboard's tile opens while SessionManager.GetScreenShow() is false.
 * Its pages are the strings of insta_slider_pages; Next turns the page, and Skip or Next on the last page records the intro as seen (PutScreenShow(true)) and goes on to InstaRedeemActivity.
 */
public class SliderActivity extends AppCompatActivity {

    ViewPager viewPager;
    String[] pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insta_slider);
        pages = getResources().getStringArray(R.array.insta_slider_pages);
        viewPager = (ViewPager) findViewById(R.id.slider_pager);
        viewPager.setAdapter(new SliderAdapter(this, pages));
        Button skip_btn = (Button) findViewById(R.id.btn_skip);
        Button next_btn = (Button) findViewById(R.id.btn_next);

        skip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchInstaRedeem();
            }
        });
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int next = viewPager.getCurrentItem() + 1;
                if (next < pages.length) {
                    viewPager.setCurrentItem(next);
                } else {
                    launchInstaRedeem();
                }
            }
        });
    }

    private void launchInstaRedeem() {
        new SessionManager(this).PutScreenShow(true);
        startActivity(new Intent(this, InstaRedeemActivity.class));
        finish();
    }
}
