/*
 * Renders each purchase-cart row with its scheme name and whole-rupee amount, and lets the user
 * delete a row. Delete removes the row from the database and the shared list, then swaps in a new
 * Transaction_Purchase_List_distributor, which reloads the cart and its total from the database.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.DatabaseHandler;
import com.drameren.kvcfin.kvcfinancial.Purchase_list_pojo;
import com.drameren.kvcfin.kvcfinancial.R;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class Transaction_Purchase_adapter_distributor extends BaseAdapter {

    /**
     * The same list object the fragment passed in, so removals here also change the fragment's
     * Info_list.
     */
    private List<Purchase_list_pojo> Info_list;

    Context context;
    /**
     * The inflater belongs to this adapter and is taken from the context given to the constructor.
     */
    private LayoutInflater inflater = null;
    DatabaseHandler db;

    /**
     * Database handle and inflater are created once per adapter from the given context.
     */
    public Transaction_Purchase_adapter_distributor(Context context, List<Purchase_list_pojo> Info_list) {
        this.Info_list = Info_list;
        this.context = context;
        db = new DatabaseHandler(this.context);
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Groups one row's views; it is not stored as a view tag, so nothing is reused between calls.
     */
    public class Holder {

        TextView Scheme_name;
        TextView amt_invested;
        ImageButton delete_button;

    }

    @Override
    public int getCount() {
        return Info_list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the row object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder = new Holder();
        final View rowView;
        // convertView is ignored, so every call inflates a new row.
        rowView = inflater.inflate(R.layout.purchase_transaction_item, null);
        holder.Scheme_name = rowView.findViewById(R.id.textView4);
        holder.amt_invested = rowView.findViewById(R.id.textView46);
        holder.delete_button = rowView.findViewById(R.id.delete_fund);
        // Same whole-number HALF_DOWN formatting as the fragment total; parseDouble throws on a
        // non-numeric amount.
        NumberFormat nf = NumberFormat.getInstance(new Locale("en", "in"));
        nf.setRoundingMode(RoundingMode.HALF_DOWN);
        nf.setMinimumFractionDigits(0);
        nf.setMaximumFractionDigits(0);
        double total = Double.parseDouble(Info_list.get(position).getAmountInvested());

        holder.Scheme_name.setText(Info_list.get(position).getSchemeName());
        holder.amt_invested.setText(nf.format(total));

        holder.delete_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // position is captured when the row is bound; the database row is deleted by its
                // row id before the list entry is removed.
                db.deletePurchaseTransact(Info_list.get(position).getRowId());
                Info_list.remove(position);
                notifyDataSetChanged();

                Transaction_Purchase_List_distributor transaction_history_distributor = new Transaction_Purchase_List_distributor();
                // The casts require context to be a FragmentActivity and a
                // MainActivity_distributor.
                FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.main_frame, transaction_history_distributor);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                ActionBar activity_name = ((MainActivity_distributor) context).getsupportactionbar();
                if (activity_name != null) activity_name.setTitle("Purchase");
            }
        });


        return rowView;
    }


}
