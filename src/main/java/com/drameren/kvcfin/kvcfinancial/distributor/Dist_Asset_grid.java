/*
 * Display-only adapter for a grid with one row per asset type. Each row shows the type, its
 * closing balance in en-IN currency format with no decimals, and its percentage share of the
 * summed closing balances. Rows are recycled through a ViewHolder kept as the view's tag, and
 * every field is rebound on each getView call. The colour for both the percentage and the swatch
 * comes from a fixed 30-entry array indexed by position.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class Dist_Asset_grid extends BaseAdapter {

    Context context;
    /**
     * Backing list; each position both selects an entry and indexes the colour array.
     */
    List<GetAUM_AssetsArrayOfresponse> getAUM_assetsArrayOfresponses;
    private LayoutInflater inflater=null;

    public Dist_Asset_grid(Context context, List<GetAUM_AssetsArrayOfresponse> getAUM_assetsArrayOfresponses) {
        this.context =context;
        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.getAUM_assetsArrayOfresponses = getAUM_assetsArrayOfresponses;
    }

    @Override
    public int getCount() {

        return getAUM_assetsArrayOfresponses.size();
    }

    @Override
    public Object getItem(int position) {

        return getAUM_assetsArrayOfresponses.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * Per-row view cache stored as the row's tag; no click target is kept because these rows are
     * display-only.
     */
    public class ViewHolder {
        TextView name,amount,percent,relativeLayout;

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;


        if (convertView == null) {

            convertView = inflater.inflate(R.layout.dist_asset_grid, null);
            holder = new ViewHolder();

            holder.name = (TextView) convertView.findViewById(R.id.textView28);
            holder.amount = (TextView) convertView.findViewById(R.id.textView29);
            holder.percent = (TextView) convertView.findViewById(R.id.textView30);
            holder.relativeLayout = (TextView) convertView.findViewById(R.id.relativeLayout10);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TextView name = holder.name;
        TextView amount = holder.amount;
        TextView percent = holder.percent;
        TextView relativeLayout = holder.relativeLayout;

        // Summed afresh for every row; a zero sum makes the percentage NaN or Infinity.
        double ClientTotalAmt = 0.0;

        for (int i=0;i<getAUM_assetsArrayOfresponses.size();i++)
        {
            ClientTotalAmt =  ClientTotalAmt + getAUM_assetsArrayOfresponses.get(i).getClosingBal();
        }
        // Indexed by raw position with no wrap, so the list must hold at most 30 entries; position
        // 30 throws ArrayIndexOutOfBoundsException.
        String piechartcolor[] = { "#e76168", "#fab45e",
                "#3ec0be",
                "#19a751",
                "#4978ce", "#d170dc", "#7fa62a",
                "#d7427a",
                "#995ace",
                "#d4d354",
                "#ba3f45",
                "#c9832d",
                "#158c8a",
                "#208146",
                "#214ea1",
                "#a233af",
                "#486606",
                "#a21349",
                "#511881",
                "#88870e",
                "#ff4e57",
                "#e6a657","#5530be",
                "#01b430",
                "#b3d830",
                "#6dd41b",
                "#d43680",
                "#c442e4",
                "#ea542b",
                "#3890f2"
        };

        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(new Locale("en","in"));
        // Rounds HALF_DOWN to whole units: a balance of 2500.5 shows as 2,500 and 2500.6 as 2,501.
        numberFormat.setRoundingMode(RoundingMode.HALF_DOWN);
        numberFormat.setMinimumFractionDigits(0);
        numberFormat.setMaximumFractionDigits(0);

        // Example: balances 50, 30 and 20 sum to 100, so position 1 gets 30 and shows 30%; a third
        // of the total shows 33.33%.
        NumberFormat df = new DecimalFormat("##.##");
        // Share of this asset type in the total closing balance
        double percentage = ((  getAUM_assetsArrayOfresponses.get(position).getClosingBal() * 100  / ClientTotalAmt));
        percent.setText((percentage)+"%");
        percent.setText(df.format(percentage) + "%");
        percent.setTextColor(Color.parseColor(piechartcolor[position]));

        name.setText(getAUM_assetsArrayOfresponses.get(position).getAssetType());
        amount.setText(numberFormat.format(getAUM_assetsArrayOfresponses.get(position).getClosingBal()));
        // Setting text and background to the same colour turns this view into a plain swatch that
        // matches the percentage colour.
        relativeLayout.setTextColor(Color.parseColor(piechartcolor[position]));
        relativeLayout.setBackgroundColor(Color.parseColor(piechartcolor[position]));

        return convertView;
    }
}
