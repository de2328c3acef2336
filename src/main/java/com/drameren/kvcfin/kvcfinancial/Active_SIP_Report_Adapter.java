/*
 * Binds the SIP record list to an expandable list in which every record is a group with exactly
 * one child. The group row shows client, scheme, whole-number amount and frequency; the child row
 * shows folio, start, end and registration dates. Both rows read the same record, picked by group
 * position, and reuse convertView when the list supplies one.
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

public class Active_SIP_Report_Adapter extends BaseExpandableListAdapter {
    private List<ArrayOfResponse> sip_report_list;
    Context applicationContext;
    SessionManager session;
    String Client_id;
    public Active_SIP_Report_Adapter(Context applicationContext,
                                List<ArrayOfResponse> sip_report_list) {
        this.applicationContext = applicationContext;
        this.sip_report_list = sip_report_list;
        session = new SessionManager(this.applicationContext.getApplicationContext());

    }

    @Override
    public int getGroupCount() {
        return sip_report_list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each record has exactly one detail row.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return sip_report_list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child is the same record as its group, because the detail row only shows more fields
        // of that record.
        return sip_report_list.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int position, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        // Amounts are shown with no decimals in the Indian English locale. HALF_DOWN rounds exact
        // halves down, so 2500.5 shows as 2,500 while 2500.6 shows as 2,501.
        NumberFormat nf_in = NumberFormat.getInstance(new Locale("en", "in"));
        nf_in.setRoundingMode(RoundingMode.HALF_DOWN);
        nf_in.setMinimumFractionDigits(0);
        nf_in.setMaximumFractionDigits(0);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) applicationContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.active_sip_report_group, null);

        }

        TextView textView2 = (TextView) convertView.findViewById(R.id.textView2);
        textView2.setText(sip_report_list.get(position).getClientName());

        TextView textView4 = (TextView) convertView.findViewById(R.id.textView4);
        textView4.setText(sip_report_list.get(position).getSchemeName());

        TextView textView10 = (TextView) convertView.findViewById(R.id.textView10);
        // The amount arrives as text and must parse as a number.
        textView10.setText(nf_in.format(Double.parseDouble(sip_report_list.get(position).getAmount())));

        TextView textView6 = (TextView) convertView.findViewById(R.id.textView6);
        // Frequency is lower-cased and its first letter raised, so MONTHLY becomes Monthly. It
        // must be non-empty, because the first character is read directly.
        String gerName = sip_report_list.get(position).getFrequency().toLowerCase();
        String fword = Character.toString(gerName.charAt(0));
        String firstword = fword.toUpperCase(); // upper case first character
        String remaining = gerName.substring(1);
        String Ucword = firstword + remaining;
        textView6.setText(Ucword);


        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        NumberFormat nf_in = NumberFormat.getInstance(new Locale("en", "in"));
        nf_in.setRoundingMode(RoundingMode.HALF_DOWN);
        nf_in.setMinimumFractionDigits(0);
        nf_in.setMaximumFractionDigits(0);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) applicationContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.active_sip_report_item,null);
        }

        TextView texthd1 = (TextView) convertView.findViewById(R.id.texthd1);
        // All four detail fields are shown exactly as received, with no reformatting.
        texthd1.setText(sip_report_list.get(groupPosition).getFolioNumber());

        TextView texthd10 = (TextView) convertView.findViewById(R.id.texthd10);
        texthd10.setText(sip_report_list.get(groupPosition).getStartDate());

        TextView texthd20 = (TextView) convertView.findViewById(R.id.texthd20);
        texthd20.setText(sip_report_list.get(groupPosition).getEndDate());

        TextView textView21 = (TextView) convertView.findViewById(R.id.textView21);
        textView21.setText(sip_report_list.get(groupPosition).getSIPRegDate());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Detail rows cannot be selected; taps act only on the group rows.
        return false;
    }
}
