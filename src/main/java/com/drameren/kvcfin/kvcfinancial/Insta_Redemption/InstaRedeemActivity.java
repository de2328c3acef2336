package com.drameren.kvcfin.kvcfinancial.Insta_Redemption;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.drameren.kvcfin.kvcfinancial.InstaRedeem;
import com.drameren.kvcfin.kvcfinancial.MainActivity;
import com.drameren.kvcfin.kvcfinancial.R;

/**
 * The Insta Redeem entry that Dashboard's tile opens once the intro (SliderActivity) has been seen.
 * InstaRedeem, InstaRedemption and Insta_Purchase cast their activity to MainActivity and use
 * R.id.main_frame, so this is the client's home showing InstaRedeem instead of Dashboard; the menu
 * item insta_redeem_home closes it, back to the Dashboard below.
 */
public class InstaRedeemActivity extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, new InstaRedeem()).commit();
        getsupportactionbar().setTitle("Kotak Insta Redeem");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.insta_redeem_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.insta_redeem_home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
