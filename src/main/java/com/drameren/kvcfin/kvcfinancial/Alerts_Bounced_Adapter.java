/*
 * Fills a flat list with one row per bounced record, showing investor name, scheme with folio,
 * amount, reason and trade date. Each getView call inflates a new row through the adapter's
 * inflater and fills it from the record at that position.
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

public class Alerts_Bounced_Adapter extends BaseAdapter {
    List<ArrayOfResponse> alerts_bounced_list;
    Context context;
    SessionManager session;
    /**
     * The inflater belongs to this adapter and is taken from the context given to the constructor.
     */
    private LayoutInflater inflater=null;
    public Alerts_Bounced_Adapter(Context context,
                                 List<ArrayOfResponse> alerts_bounced_list) {
        this.context = context;
        this.alerts_bounced_list = alerts_bounced_list;
        session = new SessionManager(this.context.getApplicationContext());
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return alerts_bounced_list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row and Holder are made on every call and convertView is not used, so the Holder
        // only groups this row's views.
        Alerts_Bounced_Adapter.Holder holderview = new Alerts_Bounced_Adapter.Holder();
        View rowView = inflater.inflate(R.layout.alerts_bounced_detail_item, null);

        holderview.client_name = (TextView) rowView.findViewById(R.id.textView2);
        holderview.scheme_txt= (TextView) rowView.findViewById(R.id.textView4);
        holderview.amount_txt = (TextView) rowView.findViewById(R.id.textView6);
        holderview.reason_txt = (TextView) rowView.findViewById(R.id.textView10);
        holderview.transaction_date_txt = (TextView) rowView.findViewById(R.id.textView12);

        // No decimals in the Indian English locale, with exact halves rounded down: 1000.5 shows
        // as 1,000.
        NumberFormat nf_in = NumberFormat.getInstance(new Locale("en", "in"));
        nf_in.setRoundingMode(RoundingMode.HALF_DOWN);
        nf_in.setMinimumFractionDigits(0);
        nf_in.setMaximumFractionDigits(0);

        holderview.client_name.setText(alerts_bounced_list.get(position).getInvName());
        // Scheme and folio are joined as scheme / (folio), for example Growth / (123).
        holderview.scheme_txt.setText(alerts_bounced_list.get(position).getSchemeName()+ " / " +"("+alerts_bounced_list.get(position).getFolioNumber()+")");
        // The amount arrives as text and must parse as a number.
        double amount1=Double.parseDouble(alerts_bounced_list.get(position).getAmount());
        holderview.amount_txt.setText(nf_in.format(amount1));
        holderview.reason_txt.setText("Reason:-" + alerts_bounced_list.get(position).getTransactionNature());
        holderview.transaction_date_txt.setText(alerts_bounced_list.get(position).getTradeDate());

        return rowView;
    }

    public class Holder {
        TextView client_name,scheme_txt,amount_txt,reason_txt,transaction_date_txt; }
}
