/*
 * Binds a list of recent transaction records to an expandable list, one group per record with
 * exactly one child row under it. The group row shows scheme name, client name, trade date,
 * transaction type and the amount rounded to a whole number. The child row repeats the type and
 * date and adds folio, NAV and balance units for the same record. Both getGroup and getChild
 * resolve to the record at the group index, so the child position never picks different data.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import android.content.Context;
import android.view.ContextThemeWrapper;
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

public class Dist_Recent_Purchase_Adapter extends BaseExpandableListAdapter {

    /**
     * Stored exactly as the caller passed it; group position i reads index i, so the list must be
     * non-null before the list view asks for counts.
     */
    private List<Recent_Transaction_ArrayOfResponse> recent_transaction_arrayOfResponses;
    Context context;

    public Dist_Recent_Purchase_Adapter(ContextThemeWrapper context, List<Recent_Transaction_ArrayOfResponse> recent_transaction_arrayOfResponses)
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
        // Every record expands into a single detail row, so the child position passed to the
        // methods below is always 0.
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
        // The group ID is the list index, which stays tied to a record only while the list order
        // is unchanged.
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

        // Amounts use en-IN separators with no fraction digits; with HALF_DOWN, 1234.5 becomes
        // "1,234" and 1234.6 becomes "1,235".
        NumberFormat numberFormat = NumberFormat.getInstance(new Locale("en","in"));
        numberFormat.setRoundingMode(RoundingMode.HALF_DOWN);
        numberFormat.setMinimumFractionDigits(0);
        numberFormat.setMaximumFractionDigits(0);

        // A recycled row is reused as is; inflation happens only when the list has none to offer.
        // Because no parent is passed, the layout root's own layout params are not applied.
        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = infalInflater.inflate(R.layout.dist_recent_transaction_group,null);
        }
        // Views are looked up again on every bind, since no holder is cached on the row.
        TextView clientName=(TextView)view.findViewById(R.id.textView4);
        TextView purchaseAmt=(TextView)view.findViewById(R.id.textView6);
        TextView transType=(TextView)view.findViewById(R.id.textView_transType);
        TextView tradeDate=(TextView)view.findViewById(R.id.textView12);
        TextView clientNm=(TextView)view.findViewById(R.id.textView2);

        clientName.setText(recent_transaction_arrayOfResponses.get(i).getSchemeName());
        // The amount arrives as text; non-numeric text makes parseDouble throw
        // NumberFormatException, and a null value throws NullPointerException, either of which
        // escapes this method.
        purchaseAmt.setText(numberFormat.format(Double.parseDouble(recent_transaction_arrayOfResponses.get(i).getPurchaseAmount())));
        // Prefixed label, e.g. type "Purchase" shows "Transaction Type:- Purchase".
        transType.setText("Transaction Type:- "+recent_transaction_arrayOfResponses.get(i).getTransactionType());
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
            view = infalInflater.inflate(R.layout.dist_recent_transaction_item,null);
        }
        TextView folioNumber=(TextView)view.findViewById(R.id.texthd1);
        TextView transactioType=(TextView)view.findViewById(R.id.texthd4);
        TextView tradeDate=(TextView)view.findViewById(R.id.texthd3);
        TextView nav=(TextView)view.findViewById(R.id.texthd2);
        TextView Amount=(TextView)view.findViewById(R.id.texthd10);
        TextView unit=(TextView)view.findViewById(R.id.texthd9);

        // The child reads the same record as its group, indexed by i alone; i1 is not used.
        folioNumber.setText(recent_transaction_arrayOfResponses.get(i).getFolioNumber());
        transactioType.setText(recent_transaction_arrayOfResponses.get(i).getTransactionType());
        tradeDate.setText(recent_transaction_arrayOfResponses.get(i).getTradeDate());
        nav.setText(recent_transaction_arrayOfResponses.get(i).getNAV());
        // Same whole-number rounding as the group row, so both rows show the same figure.
        Amount.setText(numberFormat.format(Double.parseDouble(recent_transaction_arrayOfResponses.get(i).getPurchaseAmount())));
        unit.setText(recent_transaction_arrayOfResponses.get(i).getBalanceUnit());
        return view;
    }


    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Detail rows cannot be selected, so tapping them triggers no child click handling.
        return false;
    }
}
