/*
 * Adapts a list of '#'-delimited strings into list rows showing a scheme name, a purchase value, a
 * current value and an XIRR percentage. The list view calls getCount to size itself and getView
 * for each visible position. getView splits the string at that position, parses the numeric fields
 * and fills a freshly inflated amc_detail_item row. It then colours the XIRR by its sign.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class CustomAdapter extends BaseAdapter {
   
    Context context;
    /**
     * These are overwritten by every getView call, so they only hold the values of the row drawn
     * last.
     */
    String amount,currentamt,scheme;
    String xirr;
    /**
     * Each entry needs at least five '#'-separated fields: scheme name, purchase amount, current
     * amount, a fourth field that is not displayed, and then XIRR.
     */
    private ArrayList<String> holdreports ;
    /**
     * The inflater belongs to this adapter and is taken from the context given to the constructor.
     */
    private LayoutInflater inflater=null;
    private boolean isParticular;
    public CustomAdapter(Context context, ArrayList<String> holdreports,boolean isParticular) {
        this.holdreports = holdreports;
        this.context = context;
        this.isParticular =isParticular;
        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return holdreports.size();
    }


    @Override
    public Object getItem(int position) {
        // Returns the boxed position itself rather than the entry string.
        return position;
    }

    public class Holder {
        TextView Scheme_name, purchase_value,current_value,XIRR;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder=new Holder();
        View rowView;
        rowView = inflater.inflate(R.layout.amc_detail_item, null);
        holder.Scheme_name=(TextView) rowView.findViewById(R.id.textView4);
        holder.purchase_value=(TextView) rowView.findViewById(R.id.textView6);
        holder.current_value=(TextView) rowView.findViewById(R.id.textView10);
        holder.XIRR=(TextView) rowView.findViewById(R.id.textView12);

        NumberFormat formatter = NumberFormat.getInstance(new Locale("en", "in")); 	//returns formatter instance.
        // HALF_DOWN with zero fraction digits prints whole units and rounds exact halves down, so
        // 950.5 shows as 950 and 950.6 as 951.
        formatter.setRoundingMode(RoundingMode.HALF_DOWN);
        formatter.setMinimumFractionDigits(0);
        formatter.setMaximumFractionDigits(0);
        //create decimal format
        DecimalFormat df = new DecimalFormat( "##.##" );


        // A string with fewer than five fields throws ArrayIndexOutOfBoundsException at parts[4].
        // A non-numeric amount throws NumberFormatException during the parsing below.
        String[] parts = holdreports.get(position).split("#");

        scheme =parts[0];
        amount=parts[1] ;
        currentamt =parts[2];
        xirr =parts[4];



        double  Amount= Double.parseDouble(amount);

        double CurrentAmount= Double.parseDouble(currentamt);
        double XIRR= Double.parseDouble(xirr);

        holder.Scheme_name.setText(scheme);
        holder.purchase_value.setText(formatter.format(Amount));
        holder.current_value.setText(formatter.format(CurrentAmount));
        // The pattern '##.##' keeps at most two decimals, so 8.456 shows as 8.46%.
        holder.XIRR.setText(df.format(XIRR) + "%");

        // Only a negative XIRR is drawn in red; zero and positive values get the fixed green
        // colour.
        if(XIRR<0) {
            holder.XIRR.setTextColor(Color.RED);
        }
        else
        {

            int greencolor = Color.parseColor("#0e7508");
            holder.XIRR.setTextColor(greencolor);
        }
        return rowView;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }}
