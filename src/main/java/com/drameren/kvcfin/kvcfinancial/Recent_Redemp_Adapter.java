/*
 * Binds redemption records to an ExpandableListView. Each record is a group row showing scheme,
 * amount, transaction type, trade date and client name. That row expands into a single detail row
 * with folio, trade date, NAV, amount and balance units. Both rows look up the record by its group
 * position in the list given to the constructor, so that list alone sets the rows and their order.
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

public class Recent_Redemp_Adapter extends BaseExpandableListAdapter {

    Context applicationContext;
    /**
     * The caller's list is held as given and never modified here, so its size drives
     * getGroupCount.
     */
    private List<ArrayOfResponse> listpout;
    public Recent_Redemp_Adapter(Context context, List<ArrayOfResponse> cpout) {
        applicationContext = context;
        listpout = cpout;
    }


    @Override
    public int getGroupCount() {
        return this.listpout.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // A group always expands to exactly one detail row for the same record.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.listpout.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the group's own record, because the child row is just more of its fields.
        return this.listpout.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions double as ids; hasStableIds returns true for them.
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
        // Built fresh for each row: en-IN digit grouping, whole numbers only, and HALF_DOWN
        // rounding, so 1200.5 becomes "1,200" while 1200.51 becomes "1,201".
        NumberFormat formatter = NumberFormat.getInstance(new Locale("en","in"));
        formatter.setRoundingMode(RoundingMode.HALF_DOWN);
        formatter.setMinimumFractionDigits(0);
        formatter.setMaximumFractionDigits(0);
        // Inflation happens only when no recycled view is supplied; a reused view keeps its layout
        // and has each text replaced below.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) applicationContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.recent_transaction_group, null);
        }

        // Find UI Value
        TextView txtSchemeName1 = (TextView) convertView.findViewById(R.id.textView4);
        TextView txtAmount1 = (TextView) convertView.findViewById(R.id.textView6);
        TextView txtTranstype1 = (TextView) convertView.findViewById(R.id.textView_transType);
        TextView txtTradeDate1 = (TextView) convertView.findViewById(R.id.textView12);
        TextView txtClientName1 = (TextView) convertView.findViewById(R.id.textView2);
        // Set Values
        txtSchemeName1.setText(listpout.get(groupPosition).getSchemeName());
        // The amount comes from getPurchaseAmount and is parsed with Double.parseDouble; text that
        // is not a number throws NumberFormatException during drawing.
        txtAmount1.setText(formatter.format(Double.parseDouble(listpout.get(groupPosition).getPurchaseAmount())));
        // The type is prefixed with the label "Transaction Type:- ".
        txtTranstype1.setText("Transaction Type:- "+listpout.get(groupPosition).getTransactionType());
        txtTradeDate1.setText(listpout.get(groupPosition).getTrade_Date());
        txtClientName1.setText(listpout.get(groupPosition).getClientName());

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
        // Find UI Value
        TextView textView11 = (TextView) convertView.findViewById(R.id.texthd1);
        TextView textView31 = (TextView) convertView.findViewById(R.id.texthd3);
        TextView textView21 = (TextView) convertView.findViewById(R.id.texthd2);
        TextView textView101 = (TextView) convertView.findViewById(R.id.texthd10);
        TextView textView91 = (TextView) convertView.findViewById(R.id.texthd9);

        // Set Values
        textView11.setText(listpout.get(groupPosition).getFolioNumber());
        textView31.setText(listpout.get(groupPosition).getTrade_Date());
        textView21.setText(listpout.get(groupPosition).getNAV());
        // Formatted with the same settings as the group row, so both rows show an equal rounded
        // amount.
        textView101.setText(formatter.format(Double.parseDouble(listpout.get(groupPosition).getPurchaseAmount())));
        textView91.setText(listpout.get(groupPosition).getBalanceUnit());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Detail rows are not selectable, so tapping them has no effect.
        return false;
    }


}
