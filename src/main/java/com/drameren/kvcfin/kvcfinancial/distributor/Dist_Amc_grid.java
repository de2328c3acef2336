/*
 * Adapter for a grid with one row per AMC entry. Each row shows the AMC name, its closing balance
 * in en-IN currency format with no decimals, and its percentage share of the summed closing
 * balances, tinted with a colour picked by row position. getView reuses inflated rows through a
 * ViewHolder tag and rebinds every field on each call. Tapping a row stores that AMC code and row
 * colour in SessionManager, swaps Distributor_DetailedPortfolio_Scheme into main_frame and
 * retitles the action bar.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.SessionManager;
import com.drameren.kvcfin.kvcfinancial.distributor.distributor_mybusiness.Distributor_DetailedPortfolio_Scheme;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class Dist_Amc_grid extends BaseAdapter {

    Context context;
    /**
     * Backing list; positions passed to every adapter method index straight into it, and getView
     * also sums all of its balances.
     */
    List<GetAUM_AssetsArrayOfresponse> getAUM_assetsArrayOfresponses;
    private LayoutInflater inflater=null;
    /**
     * Used only by the row click handler to hand the chosen AMC code and row colour on.
     */
    SessionManager sessionManager;

    /**
     * The context must be a FragmentActivity, and in fact a MainActivity_distributor, because the
     * click handler casts it to both.
     */
    public Dist_Amc_grid(Context context, List<GetAUM_AssetsArrayOfresponse> getAUM_assetsArrayOfresponses) {
        this.context =context;
        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.getAUM_assetsArrayOfresponses = getAUM_assetsArrayOfresponses;
        sessionManager = new SessionManager(context);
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

        // Ids are just positions, so they stay stable only while the list is not reordered.
        return position;
    }

    /**
     * Caches the views found once per inflated row; it rides on the row as its tag so recycled
     * rows skip findViewById. The relativeLayout field is a TextView used as a colour swatch.
     */
    public class ViewHolder {
        TextView name,amount,percent,relativeLayout;
        LinearLayout linear_click;

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // Colours are picked by row position and wrap around after the 30th row.
        final String piecolor[] = { "#e76168", "#fab45e",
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

        if (convertView == null) {

            // Inflated without a parent, so the layout params on the layout's root are not
            // applied.
            convertView = inflater.inflate(R.layout.amc_grid_dist, null);
            holder = new ViewHolder();

            holder.name = (TextView) convertView.findViewById(R.id.textView28);
            holder.amount = (TextView) convertView.findViewById(R.id.textView29);
            holder.percent = (TextView) convertView.findViewById(R.id.textView30);
            holder.relativeLayout = (TextView) convertView.findViewById(R.id.relativeLayout10);
            holder.linear_click = (LinearLayout) convertView.findViewById(R.id.linear_click);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TextView name = holder.name;
        TextView amount = holder.amount;
        TextView percent = holder.percent;
        TextView relativeLayout = holder.relativeLayout;
        LinearLayout linear_click=holder.linear_click;
        // Bound on every call, so a recycled row opens the AMC of the position it now shows.
        linear_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Log.e("AMC CODE", getAUM_assetsArrayOfresponses.get(position).getAmcCode());
                Log.e("Color Code:-", piecolor[position % piecolor.length]);

                // Stores the AMC code and the same colour this row is drawn in, before opening the
                // detail screen.
                sessionManager.PutDistAMCCODE(getAUM_assetsArrayOfresponses.get(position).getAmcCode());
                sessionManager.PutDistColorCode(piecolor[position % piecolor.length]);

                Fragment fragment = new Distributor_DetailedPortfolio_Scheme();
                FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.main_frame, fragment);
                // The back-stack entry lets Back return to this grid rather than leave the
                // activity.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();



                // Throws ClassCastException if the adapter was built with any other context; a
                // null action bar just leaves the title unchanged.
                MainActivity_distributor mainActivityDistributor = (MainActivity_distributor) context;
                ActionBar actionBar = mainActivityDistributor.getsupportactionbar();
                if (actionBar != null) {
                    actionBar.setTitle("AUM");
                }

            }
        });

        // The total is recomputed over the whole list on every getView call. Example: balances 300
        // and 100 give 400, so row 0 shows 75% and row 1 shows 25%. If the balances sum to zero
        // the division yields NaN or Infinity.
        double ClientTotalAmt = 0.0;

        for (int i=0;i<getAUM_assetsArrayOfresponses.size();i++)
        {
            ClientTotalAmt =  ClientTotalAmt + getAUM_assetsArrayOfresponses.get(i).getClosingBal();
        }

        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(new Locale("en","in"));
        // With no fraction digits and HALF_DOWN, an exact .5 rounds down and anything above rounds
        // up: 1234.5 shows as 1,234 and 1234.51 as 1,235.
        numberFormat.setRoundingMode(RoundingMode.HALF_DOWN);
        numberFormat.setMinimumFractionDigits(0);
        numberFormat.setMaximumFractionDigits(0);

        // Keeps at most two decimals and drops trailing zeros: 33.3333 becomes 33.33 and 75.0
        // becomes 75.
        NumberFormat df = new DecimalFormat("##.##");
        // Share of this AMC in the total closing balance
        double percentage = ((  getAUM_assetsArrayOfresponses.get(position).getClosingBal() * 100  / ClientTotalAmt));
        percent.setText((percentage)+"%");
        percent.setText(df.format(percentage) + "%");
        // The percentage text and the swatch share one colour per row, matching the colour the
        // click handler stores.
        percent.setTextColor(Color.parseColor(piecolor[position % piecolor.length]));

        name.setText(getAUM_assetsArrayOfresponses.get(position).getAMC());
        amount.setText(numberFormat.format(getAUM_assetsArrayOfresponses.get(position).getClosingBal()));
        relativeLayout.setTextColor(Color.parseColor(piecolor[position % piecolor.length]));
        relativeLayout.setBackgroundColor(Color.parseColor(piecolor[position % piecolor.length]));


        return convertView;
    }
}
