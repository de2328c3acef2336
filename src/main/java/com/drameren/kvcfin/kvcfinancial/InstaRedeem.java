package com.drameren.kvcfin.kvcfinancial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * The "Kotak Insta Redeem" screen that Insta_Redemption.InstaRedeemActivity shows and that the Reset buttons of InstaRedemption and Insta_Purchase return to.
 * It offers the two Insta screens; Back goes to Dashboard, as from InstaRedemption.
 */
public class InstaRedeem extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.insta_redeem_home, container, false);
        Button redemption_btn = (Button) view.findViewById(R.id.btn_insta_redemption);
        Button purchase_btn = (Button) view.findViewById(R.id.btn_insta_purchase);

        redemption_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(new InstaRedemption(), "Insta Redemption");
            }
        });
        purchase_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(new Insta_Purchase(), "Insta Purchase");
            }
        });

        backToDashboard(this, view);
        return view;
    }

    /** Back on the fragment's view puts Dashboard in main_frame, off the back stack, as the dashboard tiles' screens do. */
    public static void backToDashboard(final Fragment fragment, View view) {
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    fragment.getFragmentManager().beginTransaction().replace(R.id.main_frame, new Dashboard()).commit();
                    ActionBar actionBar = ((MainActivity) fragment.getActivity()).getsupportactionbar();
                    if (actionBar != null) {
                        actionBar.setTitle("Dashboard");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void open(Fragment fragment, String title) {
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_frame, fragment)
                .addToBackStack(null)
                .commit();
        ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }
}
