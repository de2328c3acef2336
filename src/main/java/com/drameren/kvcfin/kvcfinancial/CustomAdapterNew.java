/*
 * Displays a list of ArrayOfResponse objects as rows of scheme name, purchase amount, current
 * amount and XIRR, using the same layout and formatting as the string-based adapter. getView reads
 * the object at the given position through its getters and parses the three numeric strings to
 * doubles. It writes formatted text into a freshly inflated amc_detail_item row and colours XIRR
 * red or green by its sign.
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
import java.util.List;
import java.util.Locale;

public class CustomAdapterNew extends BaseAdapter {
   
    Context context;
    String amount,currentamt,scheme;
    String xirr;
    /**
     * The list is held by reference and getCount reads its size on each call, so it must not be
     * null.
     */
    List<ArrayOfResponse> list_response ;
    /**
     * The inflater belongs to this adapter and is taken from the context given to the constructor.
     */
    private LayoutInflater inflater=null;
    private boolean isParticular;



    public CustomAdapterNew(Context context, List<ArrayOfResponse> list_response ,boolean isParticular) {

        this.context = context;
        this.isParticular =isParticular;
        this.list_response = list_response;
        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return list_response.size();
    }


    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the ArrayOfResponse at that index.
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
        // Output is a whole number with exact halves rounded down: 1200.5 becomes 1,200 and 1200.7
        // becomes 1,201.
        formatter.setRoundingMode(RoundingMode.HALF_DOWN);
        formatter.setMinimumFractionDigits(0);
        formatter.setMaximumFractionDigits(0);
        //create decimal format
        DecimalFormat df = new DecimalFormat( "##.##" );


        // Each getter must return a numeric string. A null throws NullPointerException and
        // non-numeric text throws NumberFormatException, and either one aborts drawing the row.
        double  Amount= Double.parseDouble(list_response.get(position).getPurchaseAmount());
        double CurrentAmount= Double.parseDouble(list_response.get(position).getCurrentAmount());
        double XIRR= Double.parseDouble(list_response.get(position).getXIRR());

        holder.Scheme_name.setText(list_response.get(position).getSchemeName());
        holder.purchase_value.setText(formatter.format(Amount));
        holder.current_value.setText(formatter.format(CurrentAmount));
        // At most two decimals are kept, so -3.1 shows as -3.1% and 12 shows as 12%.
        holder.XIRR.setText(df.format(XIRR) + "%");

        // A negative XIRR is drawn in red; zero counts as a gain and gets the fixed green colour.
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
    }
}
