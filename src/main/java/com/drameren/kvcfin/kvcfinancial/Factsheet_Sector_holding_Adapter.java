/*
 * Lists a fund's sector holdings, one row per list element. Each row shows the sector name, a
 * progress bar set to the rounded percentage and coloured from a fixed palette by row position,
 * and the percentage to two decimals. Every getView call inflates a new row and formats it from
 * scratch. getItem and getItemId both return the position.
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

public class Factsheet_Sector_holding_Adapter extends BaseAdapter {

    /**
     * The inflater belongs to this adapter and is taken from the context given to the constructor.
     */
    private LayoutInflater inflater = null;

    Context context;

    /**
     * Held as given; getCount returns its size, and getView reads the element at each position.
     */
    List<ArrayOfResponse> sector_holding_list;

    public Factsheet_Sector_holding_Adapter(Context context, List<ArrayOfResponse> sector_holding_list) {

        this.context = context;

        this.sector_holding_list = sector_holding_list;

        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }

    @Override
    public int getCount() {
        return sector_holding_list.size();

    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the ArrayOfResponse element.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = new Holder();
        View rowView = inflater.inflate(R.layout.factsheet_sector_holding_item, null);
        holder.tv= (TextView)rowView.findViewById(R.id.textView67);
        holder.percent_txt= (TextView)rowView.findViewById(R.id.textView95);
        holder.progressBar = (ProgressBar) rowView.findViewById(R.id.progressBargo);

        // Row 0 gets #e76168 and row 3 gets #19a751; both the bar's fill and its background take
        // this colour.
        String[] colors = {"#e76168","#fab45e","#3ec0be","#19a751","#4978ce","#d170dc","#7fa62a","#d7427a","#995ace","#d4d354"};

        // Default-locale format with exactly two decimals and HALF_DOWN rounding: 12.5 gives
        // "12.50" and 7.125 gives "7.12".
        NumberFormat nf = NumberFormat.getInstance();
        nf.setRoundingMode(RoundingMode.HALF_DOWN);
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);

        // Layer 0 of the bar's LayerDrawable is the background, tinted #ececec; layer 1 is the
        // fill, tinted with the row colour.
        LayerDrawable progressDrawable = (LayerDrawable) holder.progressBar.getProgressDrawable();
        Drawable background = progressDrawable.getDrawable(0);

        progressDrawable.getDrawable(1).setColorFilter(Color.parseColor(colors[position]), PorterDuff.Mode.SRC_OVER);

        background.setColorFilter(Color.parseColor("#ececec"), PorterDuff.Mode.SRC_OVER);

        holder.tv.setText(sector_holding_list.get(position).getSectorName());

        // Not wrapped in a try, so a non-numeric percentage throws and ends getView, unlike the
        // stock adapter; a null or empty one leaves the row with its name only, as there.
        String percHold = sector_holding_list.get(position).getPercHold();
        if (percHold == null || percHold.trim().isEmpty()) {
            return rowView;
        }
        double holdPercent = Double.parseDouble(percHold);
        // Math.round returns a long, which is cast to int: 23.6 sets progress 24, while the text
        // below still shows "23.60%".
        holder.progressBar.setProgress((int) Math.round(holdPercent));
        holder.progressBar.setBackgroundColor(Color.parseColor(colors[position]));

        String holdPer = nf.format(holdPercent)+"%";

        holder.percent_txt.setText(holdPer);

        return rowView;

    }

    public class Holder
    {
        TextView tv, percent_txt;
        ProgressBar progressBar;
    }
}
