/*
 * Adapter that turns two parallel lists, amounts and their labels, into grid rows. Each row shows
 * the label, the amount as an Indian-locale currency string with no decimals, the amount's share
 * of the list total as a percentage, and a colour swatch. Each getView call recomputes the total
 * from all amounts and picks a colour by row position. Row views are reused through a ViewHolder
 * kept in the view's tag.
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

public class Amc_grid extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater = null;
    /**
     * Labels and amounts are parallel, so row i shows xlist.get(i) with ylist.get(i). The adapter
     * keeps the lists passed in, and xlist must hold at least as many entries as ylist.
     */
    private List<String> xlist;
    private List<Double> ylist;

    public Amc_grid(Context mainActivity, List<Double> ylist, List<String> xlist) {
        inflater = (LayoutInflater)mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = mainActivity;
        this.ylist = ylist;
        this.xlist = xlist;
    }

    @Override
    public int getCount() {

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

        View vi = convertView;
        ViewHolder holder;
        if(convertView==null){

            // Inflated without a parent, so the root layout parameters from the XML are not
            // applied. The holder caches the four views so that recycled rows skip findViewById.
            vi = inflater.inflate(R.layout.amc_grid, null);

            holder = new ViewHolder();

            holder.name = (TextView) vi.findViewById(R.id.textView28);
            holder.amount = (TextView) vi.findViewById(R.id.textView29);
            holder.percent=(TextView)vi.findViewById(R.id.textView30);
            holder.relativeLayout=(TextView)vi.findViewById(R.id.relativeLayout10);
            vi.setTag(holder);

        }
        else {
            holder = (ViewHolder) vi.getTag();
        }

        TextView name = holder.name;
        TextView amount = holder.amount;
        TextView percent=holder.percent;
        TextView relativeLayout=holder.relativeLayout;

        // The total is rebuilt over the whole list for each row, so each call takes time linear in
        // the list size.
        double sum=0;
        for (int f=0;f<ylist.size();f++) {
            sum = sum + ylist.get(f);
        }

        // Colours are picked by position and wrap around after the 30th row, so the
        // palette repeats.
        String[] colors = { "#e76168", "#fab45e", "#3ec0be", "#19a751","#4978ce", "#d170dc", "#7fa62a", "#d7427a","#995ace","#d4d354",
                "#ba3f45","#c9832d","#158c8a", "#208146", "#214ea1","#a233af","#486606", "#a21349","#511881","#88870e",
                "#ff4e57","#e6a657","#5530be", "#01b430", "#b3d830","#6dd41b", "#d43680", "#c442e4", "#ea542b","#3890f2"};
        double decimal_value=ylist.get(position);
        // This is the share of the total in percent: for amounts 50, 30 and 20, row 1 gets
        // 30/100*100 = 30. A zero total gives NaN or Infinity under double arithmetic rather than
        // an exception.
        double per=decimal_value/sum*100;

        Locale loc = new Locale("en", "in");
        NumberFormat formatter = NumberFormat.getCurrencyInstance(loc);

        // Rounds to whole units and sends exact halves down: 1234.5 shows as 1234 and 1234.6 as
        // 1235, with the locale's currency symbol.
        formatter.setRoundingMode(RoundingMode.HALF_DOWN);
        formatter.setMinimumFractionDigits(0);
        formatter.setMaximumFractionDigits(0);


        // Prints up to two decimals and drops trailing zeros: 33.3333 prints as 33.33 and 30.0 as
        // 30.
        java.text.DecimalFormat df = new java.text.DecimalFormat("##.##");
        percent.setText(df.format(per)+"%");
        percent.setTextColor(Color.parseColor(colors[position % colors.length]));

        name.setText(xlist.get(position));
        amount.setText(formatter.format(ylist.get(position)));
        // Text and background share one colour, so this view reads as a solid swatch matching the
        // percentage text.
        relativeLayout.setTextColor(Color.parseColor(colors[position % colors.length]));
        relativeLayout.setBackgroundColor(Color.parseColor(colors[position % colors.length]));

        return vi;
    }

    public class ViewHolder{

        TextView name,amount,percent,relativeLayout;


    }
}
