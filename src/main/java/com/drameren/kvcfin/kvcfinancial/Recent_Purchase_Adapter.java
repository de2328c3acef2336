/*
 * Adapts a list of transaction records to an ExpandableListView. Each record becomes one group row
 * with scheme, amount, transaction type, trade date and client name. It also gets exactly one
 * child row with folio, trade date, NAV, amount and balance units. Group and child both read the
 * same record by group position, so the list passed to the constructor decides what is shown and
 * in what order.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class Recent_Purchase_Adapter extends BaseExpandableListAdapter {

    Context applicationContext;
    /**
     * Kept as the caller's list; the adapter does not change it, so its current size and contents
     * are what get counted and drawn.
     */
    private List<ArrayOfResponse> listpin;
    public Recent_Purchase_Adapter(Context context, List<ArrayOfResponse> cpin) {
        applicationContext = context;
        listpin = cpin;
    }


    @Override
    public int getGroupCount() {
        return this.listpin.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Every group has exactly one child, the detail row for the same record.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.listpin.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child is the group's own record, since the detail row only shows more fields of it.
        return this.listpin.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, which hasStableIds reports as stable.
        return groupPosition;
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
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // A new formatter on each call: en-IN grouping, no decimals, ties rounded down, so 2500.5
        // shows as "2,500" and 2500.6 as "2,501".
        NumberFormat formatter = NumberFormat.getInstance(new Locale("en","in"));
        formatter.setRoundingMode(RoundingMode.HALF_DOWN);
        formatter.setMinimumFractionDigits(0);
        formatter.setMaximumFractionDigits(0);
        // A recycled row is reused and every text field below is overwritten; a new row is
        // inflated only when none is passed in.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) applicationContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.recent_transaction_group, null);
        }

        TextView txtSchemeName = (TextView) convertView.findViewById(R.id.textView4);
        TextView txtAmount = (TextView) convertView.findViewById(R.id.textView6);
        TextView txtTranstype = (TextView) convertView.findViewById(R.id.textView_transType);
        TextView txtTradeDate = (TextView) convertView.findViewById(R.id.textView12);
        TextView txtClientName = (TextView) convertView.findViewById(R.id.textView2);

        // Set Values
        txtSchemeName.setText(listpin.get(groupPosition).getSchemeName());
        // The amount string is parsed to a double before formatting; a non-numeric amount throws
        // NumberFormatException while the row is drawn.
        txtAmount.setText(formatter.format(Double.parseDouble(listpin.get(groupPosition).getPurchaseAmount())));
        txtTranstype.setText("Transaction Type:- "+listpin.get(groupPosition).getTransactionType());
        txtTradeDate.setText(listpin.get(groupPosition).getTrade_Date());
        txtClientName.setText(listpin.get(groupPosition).getClientName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        NumberFormat formatter = NumberFormat.getInstance(new Locale("en","in"));
        formatter.setRoundingMode(RoundingMode.HALF_DOWN);
        formatter.setMinimumFractionDigits(0);
        formatter.setMaximumFractionDigits(0);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) applicationContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.recent_transaction_item, null);
        }
        TextView textView1 = (TextView) convertView.findViewById(R.id.texthd1);
        TextView textView3 = (TextView) convertView.findViewById(R.id.texthd3);
        TextView textView2 = (TextView) convertView.findViewById(R.id.texthd2);
        TextView textView10 = (TextView) convertView.findViewById(R.id.texthd10);
        TextView textView9 = (TextView) convertView.findViewById(R.id.texthd9);

        // Set Values
        textView1.setText(listpin.get(groupPosition).getFolioNumber());
        textView3.setText(listpin.get(groupPosition).getTrade_Date());
        textView2.setText(listpin.get(groupPosition).getNAV());
        // Uses the same rounding as the group row, so the header and the detail show the same
        // whole-number amount.
        textView10.setText(formatter.format(Double.parseDouble(listpin.get(groupPosition).getPurchaseAmount())));
        textView9.setText(listpin.get(groupPosition).getBalanceUnit());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Child rows cannot be selected, so a tap on a detail row does nothing.
        return false;
    }


}
