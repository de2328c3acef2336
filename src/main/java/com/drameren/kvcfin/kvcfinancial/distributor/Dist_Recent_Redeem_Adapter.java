/*
 * Drives an expandable list of recent transaction records: each record becomes a group header with
 * one detail row beneath it. Headers show scheme, client, date, transaction type and a
 * whole-number amount, while the detail row adds folio, NAV and balance units. Rows come from the
 * recent_transaction_group and recent_transaction_item layouts, and each getter reads the record
 * at the group position. The class is package-private, so only code in this package can create it.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.R;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

class Dist_Recent_Redeem_Adapter extends BaseExpandableListAdapter {

    /**
     * Kept by reference from the constructor; its size is the group count, and a null list fails
     * on the first count request.
     */
    List<Recent_Transaction_ArrayOfResponse> recent_transaction_arrayOfResponses;
    Context context;

    public Dist_Recent_Redeem_Adapter(Context context, List<Recent_Transaction_ArrayOfResponse> recent_transaction_arrayOfResponses)
    {
        this.context=context;
        this.recent_transaction_arrayOfResponses=recent_transaction_arrayOfResponses;
    }

    @Override
    public int getGroupCount() {
        return recent_transaction_arrayOfResponses.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // One detail row per record, so the child index below is always 0.
        return 1;
    }

    @Override
    public Object getGroup(int i) {
        return recent_transaction_arrayOfResponses.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return recent_transaction_arrayOfResponses.get(i);
    }

    @Override
    public long getGroupId(int i) {
        // Position doubles as ID; with hasStableIds true, reordering the list changes which record
        // an ID refers to.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {

        // en-IN separators with zero fraction digits and HALF_DOWN rounding: 999.5 shows "999",
        // 999.51 shows "1,000".
        NumberFormat numberFormat = NumberFormat.getInstance(new Locale("en","in"));
        numberFormat.setRoundingMode(RoundingMode.HALF_DOWN);
        numberFormat.setMinimumFractionDigits(0);
        numberFormat.setMaximumFractionDigits(0);

        // Inflates only when no recycled view is supplied; passing a null parent leaves the
        // inflated root's layout params unused.
        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = infalInflater.inflate(R.layout.recent_transaction_group,null);
        }
        // No holder pattern, so each bind repeats these findViewById lookups on the row.
        TextView clientName=(TextView)view.findViewById(R.id.textView4);
        TextView purchaseAmt=(TextView) view.findViewById(R.id.textView6);
        TextView transType=(TextView)view.findViewById(R.id.textView_transType);
        TextView tradeDate=(TextView)view.findViewById(R.id.textView12);
        TextView clientNm=(TextView)view.findViewById(R.id.textView2);

        clientName.setText(recent_transaction_arrayOfResponses.get(i).getSchemeName());
        // The string amount must parse as a number; null or non-numeric text throws out of
        // getGroupView.
        purchaseAmt.setText(numberFormat.format(Double.parseDouble(recent_transaction_arrayOfResponses.get(i).getPurchaseAmount())));
        // This label has a space before the colon, e.g. "Transaction Type :- Redemption".
        transType.setText("Transaction Type :- "+recent_transaction_arrayOfResponses.get(i).getTransactionType());
        tradeDate.setText(recent_transaction_arrayOfResponses.get(i).getTradeDate());
        clientNm.setText(recent_transaction_arrayOfResponses.get(i).getClientName());
        return view;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        NumberFormat numberFormat = NumberFormat.getInstance(new Locale("en","in"));
        numberFormat.setRoundingMode(RoundingMode.HALF_DOWN);
        numberFormat.setMinimumFractionDigits(0);
        numberFormat.setMaximumFractionDigits(0);

        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = infalInflater.inflate(R.layout.recent_transaction_item,null);
        }
        TextView folioNumber=(TextView)view.findViewById(R.id.texthd1);
        TextView transactioType=(TextView)view.findViewById(R.id.texthd4);
        TextView tradeDate=(TextView)view.findViewById(R.id.texthd3);
        TextView nav=(TextView)view.findViewById(R.id.texthd2);
        TextView Amount=(TextView)view.findViewById(R.id.texthd10);
        TextView unit=(TextView)view.findViewById(R.id.texthd9);

        // The record is looked up by group index i; the child index i1 plays no part.
        folioNumber.setText(recent_transaction_arrayOfResponses.get(i).getFolioNumber());
        transactioType.setText(recent_transaction_arrayOfResponses.get(i).getTransactionType());
        tradeDate.setText(recent_transaction_arrayOfResponses.get(i).getTradeDate());
        nav.setText(recent_transaction_arrayOfResponses.get(i).getNAV());
        // Formatted with the same settings as the header so both rows agree.
        Amount.setText(numberFormat.format(Double.parseDouble(recent_transaction_arrayOfResponses.get(i).getPurchaseAmount())));
        unit.setText(recent_transaction_arrayOfResponses.get(i).getBalanceUnit());
        return view;
    }


    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Detail rows are not selectable, so they receive no child click events.
        return false;
    }



}
