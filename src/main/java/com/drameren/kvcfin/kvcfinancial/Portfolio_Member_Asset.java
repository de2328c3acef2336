/*
 * Lists one member's holdings of a single asset type, read from the local database, in an
 * expandable list, and shows three totals for them: purchase amount, current amount and notional
 * gain/loss. The member id and asset type both come from the session, where the asset-class grid
 * stores the type before it opens this screen, and the type also becomes the action bar title.
 * Each total is formatted as currency for the English-India locale in whole units. If the query
 * gives nothing, the list is hidden, "No Data Found" is shown and the totals read zero. Handling
 * the back key replaces the screen with Portfolio_family_member and restores the member's name as
 * the title.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Portfolio_Member_Asset extends Fragment {

    private ExpandableListView drawerList;

    DatabaseHandler db;

    /**
     * -1 means no group has been expanded yet. The expand listener updates it on every expansion.
     */
    private int lastExpandedPosition = -1;

    TextView total1;

    TextView total2;

    TextView total3;

    boolean isParticular = false;

    String id;

    TextView textView;

    Dialog pDialog;

    Boolean flag = false;

    String back_flag = "Member_Asset";

    RetrofitInterface retrofitInterface;

    List<ArrayOfResponse> list_response = new ArrayList<>();

    SessionManager session;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        db = new DatabaseHandler(getActivity());
        session = new SessionManager(getActivity().getApplicationContext());
        View view = inflater.inflate(R.layout.portfolio_member_equity, container, false);

        drawerList = (ExpandableListView) view.findViewById(R.id.left_drawerhold);
        total1 = (TextView) view.findViewById(R.id.textView6);
        total2 = (TextView) view.findViewById(R.id.textView10);
        total3 = (TextView) view.findViewById(R.id.textView12);
        textView = (TextView) view.findViewById(R.id.textView26);


        ActionBar mActionBar = ((MainActivity) getActivity()).getsupportactionbar();
        if (mActionBar != null) {
            mActionBar.setTitle(session.GetAssetType());
        }


        // keep only one group expanded at a time
        drawerList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // The -1 test stops a collapse call on the first expansion. Expanding the group
                // that is already recorded does not collapse it.
                if (!(lastExpandedPosition == -1) && !(groupPosition == lastExpandedPosition)) {
                    drawerList.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });

        id = session.Get_member_Grid_id();
        list_response.clear();

        // The list is replaced by the query result. That result may be null, and the check below
        // treats null the same as an empty list.
        list_response = db.getParticularAssetWiseInvestmentByClient(session.GetAssetType(), id);

        if (list_response != null && !list_response.isEmpty()) {

            double purchase = 0, current = 0, gain = 0;

            textView.setText("");
            drawerList.setVisibility(View.VISIBLE);

            // The adapter is set only while the fragment is attached, because it needs the
            // activity as its context.
            if (getActivity() != null) {
                drawerList.setAdapter(new Family_Equity_Adapter_New(getActivity(), list_response, isParticular, back_flag));
            }

            // Each amount is a string parsed with Double.parseDouble. A null value or a
            // non-numeric value throws here and aborts view creation.
            for (int i = 0; i < list_response.size(); i++) {
                ArrayOfResponse obj = list_response.get(i);
                purchase += Double.parseDouble(obj.getPurchaseAmount());
                current += Double.parseDouble(obj.getCurrentAmount());
                gain += Double.parseDouble(obj.getNotinalGainLoss());
            }

            // With HALF_DOWN and no fraction digits, amounts round to whole units and exact halves
            // go down. For example, 1234.5 shows as 1,234 and 1234.51 shows as 1,235.
            NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
            format.setRoundingMode(RoundingMode.HALF_DOWN);
            format.setMinimumFractionDigits(0);
            format.setMaximumFractionDigits(0);
            int ASW_color = Color.parseColor("#FFFFFF");


            total1.setText(format.format(purchase));
            total1.setTextColor(ASW_color);
            total2.setText(format.format(current));
            total2.setTextColor(ASW_color);


            // A loss keeps its negative value, so the currency format prints it with the locale's
            // negative pattern.
            if (gain < 0) {
                total3.setText(format.format(gain));
                total3.setTextColor(ASW_color);
            } else {
                total3.setText(format.format(gain));
                int COLOR_POS = Color.parseColor("#FFFFFF");
                total3.setTextColor(ASW_color);
            }

        } else {
            // The formatter is the same as in the branch above, so the zero totals look like real
            // ones.
            NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
            format.setRoundingMode(RoundingMode.HALF_DOWN);
            format.setMinimumFractionDigits(0);
            format.setMaximumFractionDigits(0);
            int ASW_color = Color.parseColor("#FFFFFF");

            textView.setText("No Data Found");
            drawerList.setVisibility(View.INVISIBLE);
            total1.setText(format.format(0));
            total1.setTextColor(ASW_color);
            total2.setText(format.format(0));
            total2.setTextColor(ASW_color);
            total3.setText(format.format(0));
            total3.setTextColor(ASW_color);
        }

        // The root view has to be focusable in touch mode and hold focus, or the key listener
        // below never gets the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // The check reacts only to ACTION_UP, so one back press triggers a single
                // navigation and not one for the down event and one for the up event.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // The transaction replaces the frame without adding to the back stack, so the
                    // member screen is rebuilt here and the title is reset by hand.
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, new Portfolio_family_member()).commit();
                    String title = session.Get_member_Grid_name();

                    ActionBar mActionBar = ((MainActivity) getActivity()).getsupportactionbar();
                    if (mActionBar != null) {
                        mActionBar.setTitle(title);
                    }


                    return true;
                } else {
                    return false;
                }
            }
        });

        return view;
    }


}
