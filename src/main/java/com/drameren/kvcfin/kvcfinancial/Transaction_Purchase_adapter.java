/*
 * Shows each cart row with its scheme name, its amount rounded to whole units and a delete button.
 * The row list is the caller's own list object, so changes made here are seen by the list screen.
 * A delete removes the database row by its row id and drops it from the list. It then replaces the
 * screen with a new Transaction_Purchase_List, which reloads the cart and total from the database.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class Transaction_Purchase_adapter extends BaseAdapter{

    Context context;
    private List<Purchase_list_pojo> Info_list;
    DatabaseHandler db;


    public Transaction_Purchase_adapter(final Context context,
                                        List<Purchase_list_pojo> client_info_list) {

        // Keeps a reference to the caller's list rather than a copy.
        this.Info_list = client_info_list;
        this.context = context;
        db = new DatabaseHandler(this.context);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return Info_list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index, not the row object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private LayoutInflater inflater = null;

    public class Holder {

        TextView Scheme_name,amt_invested;
        ImageButton delete_button;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Inflates a new row view on every call and does not reuse convertView.
        Holder holder = new Holder();
        View rowView;
        rowView = inflater.inflate(R.layout.purchase_transaction_item, null);
        holder.Scheme_name=(TextView)rowView.findViewById(R.id.textView4);
        holder.amt_invested =(TextView)rowView.findViewById(R.id.textView46);
        holder.delete_button =(ImageButton)rowView.findViewById(R.id.delete_fund);

        // Same rounding as the list screen's total, so an amount of 3500.5 shows as "3,500".
        NumberFormat formatterindian = NumberFormat.getInstance(new Locale("en", "in"));
        formatterindian.setRoundingMode(RoundingMode.HALF_DOWN);
        formatterindian.setMinimumFractionDigits(0);
        formatterindian.setMaximumFractionDigits(0);

        double dd = Double.parseDouble(Info_list.get(position).getAmountInvested());

       holder.Scheme_name.setText(Info_list.get(position).getSchemeName());
        holder.amt_invested.setText(formatterindian.format(dd));

        holder.delete_button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                // position is fixed when the row is bound; the database delete by row id happens
                // before the in-memory removal.
                db.deletePurchaseTransact(Info_list.get(position).getRowId());

                  Info_list.remove(position);
                  notifyDataSetChanged();

                // Rebuilding the list screen makes it reload the total; context must be a
                // FragmentActivity and a MainActivity for the casts below.
                Transaction_Purchase_List fm = new Transaction_Purchase_List();
                FragmentManager FM = ((FragmentActivity)context).getSupportFragmentManager();
                FragmentTransaction FT = FM.beginTransaction();
                FT.replace(R.id.main_frame,fm);
                FT.addToBackStack(null);
                FT.commit();


               ActionBar supportActionbar = ((MainActivity) context).getsupportactionbar();
                if (supportActionbar != null)
                    supportActionbar.setTitle("Purchase");

            }
        });


        return  rowView;

    }
}
