/*
 * Adapter for an asset breakdown grid, built like the AMC grid adapter but with a five-colour
 * palette. Each row shows a label, its amount as an Indian-locale currency string without
 * decimals, and the amount's percentage of the total across all rows. It also shows a colour
 * swatch chosen by position. Inflated rows keep their looked-up views in a ViewHolder stored in
 * the view's tag for reuse.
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
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class Assets_Grid extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater = null;
    /**
     * Parallel lists: row i pairs xlist.get(i) with ylist.get(i). The row count comes from ylist,
     * so xlist needs at least that many entries. The lists passed in are kept, not copied.
     */
    private List<String> xlist;
    private List<Double> ylist;

    public Assets_Grid(Context mainActivity, List<Double> ylist, List<String> xlist) {
        inflater = (LayoutInflater)mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = mainActivity;
        this.ylist = ylist;
        this.xlist = xlist;
    }

    @Override
    public int getCount() {

        // getView picks from a five-entry colour array by position, wrapping around after the
        // fifth item.
        return ylist.size();
    }

    @Override
    public Object getItem(int position) {
        return ylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi1 = convertView;
        ViewHolder holder;
        if(convertView==null){

            // Inflated with no parent, so root layout parameters from the XML are ignored. The
            // holder lookups happen once per new row.
            vi1 = inflater.inflate(R.layout.assets_grid, null);

            holder = new ViewHolder();

            holder.name = (TextView) vi1.findViewById(R.id.textView28);
            holder.amount = (TextView) vi1.findViewById(R.id.textView29);
            holder.percent=(TextView)vi1.findViewById(R.id.textView30);
            holder.relativeLayout=(TextView)vi1.findViewById(R.id.relativeLayout10);

            vi1.setTag(holder);

        }
        else {
            holder = (ViewHolder) vi1.getTag();
        }

        TextView name = holder.name;
        TextView amount = holder.amount;
        TextView percent=holder.percent;
        TextView relativeLayout=holder.relativeLayout;

        // The total is summed again for each row. With a zero total the percentage becomes NaN or
        // Infinity instead of throwing.
        double sum=0;
        for (int f=0;f<ylist.size();f++) {
            sum = sum + ylist.get(f);
        }

        Locale loc = new Locale("en", "in");
        NumberFormat formatter = NumberFormat.getCurrencyInstance(loc);

        // No decimals, and halves round down: 999.5 shows as 999 and 999.51 as 1000, prefixed by
        // the locale's currency symbol.
        formatter.setRoundingMode(RoundingMode.HALF_DOWN);
        formatter.setMinimumFractionDigits(0);
        formatter.setMaximumFractionDigits(0);

        double decimal_value=ylist.get(position);
        double per=decimal_value/sum*100;

        // Gives at most two decimals: 1/3 of the total prints as 33.33%, an exact 40 as 40%.
        java.text.DecimalFormat df = new java.text.DecimalFormat("##.##");

        // Indexed by position, wrapping around so a sixth row reuses the first colour.
        String[] colors = { "#e76168", "#fab45e", "#3ec0be", "#19a751","#4978ce"};
        int colorIndex = position % colors.length;

        percent.setText(df.format(per)+"%");
        percent.setTextColor(Color.parseColor(colors[colorIndex]));

        name.setText(xlist.get(position));
        amount.setText(formatter.format(ylist.get(position)));


        // Same colour for text and background turns this view into a plain swatch matching the
        // percentage.
        relativeLayout.setTextColor(Color.parseColor(colors[colorIndex]));
        relativeLayout.setBackgroundColor(Color.parseColor(colors[colorIndex]));

        return vi1;
    }

    public class ViewHolder{

        TextView name,amount,percent,relativeLayout;
    }
}
