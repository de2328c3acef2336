/*
 * Shows one row per number in a list of doubles, paired by index with a list of labels. Each row
 * shows the label, the number as an en-IN currency amount with no decimals, and the number's share
 * of the list total as a percentage. The percentage and a colour block take a colour from a fixed
 * palette chosen by row position. Rows are reused through a ViewHolder kept in each view's tag.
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

public class Family_Grid extends BaseAdapter
{
    private Context mContext;
    /**
     * The row values. getCount and getItem read only this list, so xlist must hold at least as
     * many labels or getView throws IndexOutOfBoundsException.
     */
    private List<Double> ylist;
    private List<String>xlist;
    private LayoutInflater inflater=null;
    public Family_Grid(Context c,List<Double> l,List<String> x)
    {
        // The inflater is obtained once here and used by getView to build each new row.
        inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = c;
        ylist = l;
        xlist=x;
    }
    public int getCount()
    {
        return ylist.size();
    }

    public Object getItem(int position)
    {
        return ylist.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Caches the four views looked up in a new row, so a recycled row skips findViewById.
     */
    public class ViewHolder
    {
        TextView name;
        TextView amount;
        TextView percent;
        TextView relativeLayout;
    }


    public View getView(int position, View convertView, ViewGroup parent)
    {
        View vi = convertView;
        ViewHolder holder;
        // A null convertView means a fresh row: inflate it, look up its views and store the holder
        // as its tag. A recycled row already carries the holder set here.
        if(convertView==null)
        {
            vi = inflater.inflate(R.layout.portfolio_grid, null);
            holder=new ViewHolder();
            holder.name = (TextView)vi.findViewById(R.id.textView28);
            holder.amount = (TextView)vi.findViewById(R.id.textView29);
            holder.percent=(TextView)vi.findViewById(R.id.textView30);
            holder.relativeLayout=(TextView) vi.findViewById(R.id.relativeLayout10);
            vi.setTag(holder);
        }
        else
            holder=(ViewHolder)vi.getTag();
        TextView sub_name = holder.name;
        TextView sub_amount = holder.amount;
        TextView sub_percent=holder.percent;
        final TextView relativeLayout=holder.relativeLayout;
        // The total is recomputed on every getView call. For values 300 and 100 it is 400.
        double sum=0;
        for(int j=0;j<ylist.size();j++)
        {
            sum=sum+ylist.get(j);
        }

        // No decimals, and HALF_DOWN rounds an exact half toward zero, so 1234.5 shows as 1234.
        final NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
        formatter.setRoundingMode(RoundingMode.HALF_DOWN);
        formatter.setMinimumFractionDigits(0);
        formatter.setMaximumFractionDigits(0);
        // Keeps at most two decimals: 75.0 prints as 75 and 33.3333 as 33.33.
        NumberFormat nf=new DecimalFormat("##.##");

        String name, amount, percent;
        String[] primaryColorList = {
                "#e76168", "#fab45e", "#3ec0be",
                "#19a751", "#4978ce", "#d170dc",
                "#7fa62a", "#d7427a", "#995ace",
                "#d4d354", "#ba3f45", "#c9832d",
                "#158c8a", "#208146", "#214ea1",
                "#a233af", "#486606", "#a21349",
                "#511881", "#88870e"
        };

        // For values 300 and 100, row 0 gets 300/400*100 = 75, shown as "75%". If every value is
        // 0, 0/0 gives NaN.
        Double perc=(ylist.get(position)/sum)*100;
        name=xlist.get(position);
        percent=nf.format(perc)+"%";
        sub_percent.setText(percent);
        // The palette has 20 entries, so from position 20 onward
        // the colours repeat from the start of the palette.
        sub_percent.setTextColor(Color.parseColor(primaryColorList[position % primaryColorList.length]));
        sub_name.setText(name);
        sub_amount.setText(formatter.format(ylist.get(position)));
        // The colour block gets the palette colour as both text and background, so it matches the
        // percentage text.
        relativeLayout.setTextColor(Color.parseColor(primaryColorList[position % primaryColorList.length]));
        relativeLayout.setBackgroundColor(Color.parseColor(primaryColorList[position % primaryColorList.length]));


        return vi;
    }
}
