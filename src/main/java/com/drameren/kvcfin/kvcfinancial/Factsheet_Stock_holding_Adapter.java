/*
 * Builds the same row layout as the sector adapter, but for stock holdings. Each row shows the
 * company name, a palette-coloured bar at the rounded holding percentage, and that percentage to
 * two decimals. The whole fill step sits in one try block, so any failure while reading or parsing
 * a row is printed and the row is returned with whatever had been set so far.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.List;

public class Factsheet_Stock_holding_Adapter extends BaseAdapter {

    /**
     * The inflater belongs to this adapter and is taken from the context given to the constructor.
     */
    private LayoutInflater inflater = null;

    Context context;

    /**
     * Held as given; getCount returns its size.
     */
    List<ArrayOfResponse> stock_holding_list;

    public Factsheet_Stock_holding_Adapter(Context context, List<ArrayOfResponse> stock_holding_list) {

        this.context = context;

        this.stock_holding_list = stock_holding_list;

        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }

    @Override
    public int getCount() {
        return stock_holding_list.size();

    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the list element.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = new Holder();
        View rowView = inflater.inflate(R.layout.factsheet_stock_holding_item, null);
        holder.tv= (TextView)rowView.findViewById(R.id.textView67);
        holder.percent_txt= (TextView)rowView.findViewById(R.id.textView95);
        holder.progressBar = (ProgressBar) rowView.findViewById(R.id.progressBargo);

        // Two fixed decimals, HALF_DOWN rounding, default locale: 4.567 gives "4.57".
        NumberFormat nf = NumberFormat.getInstance();
        nf.setRoundingMode(RoundingMode.HALF_DOWN);
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);

        String[] colors = {"#e76168","#fab45e","#3ec0be","#19a751","#4978ce","#d170dc","#7fa62a","#d7427a","#995ace","#d4d354"};

        // Layer 0 is the background, tinted #ececec; layer 1 is the fill, tinted with the row
        // colour picked by position.
        LayerDrawable progressDrawable = (LayerDrawable) holder.progressBar.getProgressDrawable();
        Drawable background = progressDrawable.getDrawable(0);

        progressDrawable.getDrawable(1).setColorFilter(Color.parseColor(colors[position]), PorterDuff.Mode.SRC_OVER);

        background.setColorFilter(Color.parseColor("#ececec"), PorterDuff.Mode.SRC_OVER);

        try {
            holder.tv.setText(stock_holding_list.get(position).getCompname());

            // A null value makes parseDouble throw NullPointerException and a non-numeric one
            // throws NumberFormatException. Both land in the catch, leaving the name set and the
            // bar and percentage at their layout defaults.
            double holdPercent = Double.parseDouble(stock_holding_list.get(position).getHOLDPERCENTAGE());
            // Example: "4.567" sets progress 5 and text "4.57%".
            holder.progressBar.setProgress((int) Math.round(holdPercent));
            holder.progressBar.setBackgroundColor(Color.parseColor(colors[position]));

            String holdPer = nf.format(holdPercent)+"%";

            holder.percent_txt.setText(holdPer);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        return rowView;

    }

    public class Holder
    {
        TextView tv, percent_txt;
        ProgressBar progressBar;
    }
}
