/*
 * Turns each ArrayOfResponse of an expiry result into a row. The row shows the investor name, the
 * scheme with its folio number in parentheses, the amount as a whole number and the end date. The
 * list passed in is kept as the data source, and getCount reads its size, so it must not be null.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class Alerts_Expiry_Adapter extends BaseAdapter {
    Context context;
    List<ArrayOfResponse> alerts_expiry_list;
    /**
     * The inflater belongs to this adapter and is taken from the context given to the constructor.
     */
    private LayoutInflater inflater = null;
    SessionManager session;

    /**
     * The inflater comes from the given context; the fragment passes its activity here.
     */
    public Alerts_Expiry_Adapter(Context applicationContext, List<ArrayOfResponse> alerts_expiry_list) {
        super();
        this.context = applicationContext;
        this.alerts_expiry_list = alerts_expiry_list;

        session = new SessionManager(context.getApplicationContext());
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public class Holder {
        TextView client_name, scheme_txt, amount_txt, end_date_txt;
    }

    @Override
    public int getCount() {
        return alerts_expiry_list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the list entry, as getItemId also does.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so the Holder only
        // groups this call's views.
        Holder holder = new Holder();
        View rowView;
        rowView = inflater.inflate(R.layout.alerts_expiry_detail_item, null);
        holder.client_name = rowView.findViewById(R.id.textView2);
        holder.scheme_txt = rowView.findViewById(R.id.textView4);
        holder.amount_txt = rowView.findViewById(R.id.textView6);
        holder.end_date_txt = rowView.findViewById(R.id.textView10);
        // The amount is grouped by en-IN rules with no fraction digits; HALF_DOWN sends ties down,
        // so 1500.5 shows as 1,500 and 1500.6 as 1,501.
        NumberFormat format = NumberFormat.getInstance(new Locale("en", "in"));
        format.setRoundingMode(RoundingMode.HALF_DOWN);
        format.setMinimumFractionDigits(0);
        format.setMaximumFractionDigits(0);

        holder.client_name.setText(alerts_expiry_list.get(position).getInv_Name());
        holder.scheme_txt.setText(alerts_expiry_list.get(position).getSchemeName() + " / (" + alerts_expiry_list.get(position).getFolioNumber() + ")");
        // The amount arrives as a string and must parse as a number, or Double.parseDouble throws
        // NumberFormatException.
        double paidamunt = Double.parseDouble(alerts_expiry_list.get(position).getAmount());
        holder.amount_txt.setText(format.format(paidamunt));
        holder.end_date_txt.setText(alerts_expiry_list.get(position).getToDate());
        return rowView;
    }
}
