/*
 * Shows each scheme's name in a row with Purchase and SIP buttons. A tap is reported through
 * SaveTaxSchemeInterface with that scheme's AMC code, scheme code, names and a "purchase" or "sip"
 * flag. The adapter never changes the list it is given. The host decides what each flag does.
 */
package com.drameren.kvcfin.kvcfinancial.Save_Tax;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.R;

import java.util.List;

public class SaveTaxScheme_RecyclerAdapter extends RecyclerView.Adapter<SaveTaxScheme_RecyclerAdapter.ViewHolder> {

    Context context;
    private List<SaveTaxResponse> schemes;
    private  SaveTaxSchemeInterface saveTaxSchemeInterface;
    LayoutInflater layoutInflater;
    /**
     * Scratch fields shared by all rows. Each click overwrites them just before the callback, so
     * they hold only the latest tap.
     */
    int schemecode,amccode;
    String schemename,amcname;

    public SaveTaxScheme_RecyclerAdapter(Context context, List<SaveTaxResponse> schemes, SaveTaxSchemeInterface saveTaxSchemeInterface) {
        this.context = context;
        this.schemes = schemes;
        this.saveTaxSchemeInterface=saveTaxSchemeInterface;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The inflater is created once, from the first parent's context, and reused for later
        // rows.
        if(layoutInflater==null){
            layoutInflater=LayoutInflater.from(parent.getContext());
        }
        View view =layoutInflater.inflate(R.layout.savetax_scheme_item, parent, false);
        // The callback is passed to the holder, but clicks go through the adapter's own reference.
        ViewHolder viewHolder = new ViewHolder(view, saveTaxSchemeInterface);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        SaveTaxResponse saveTaxResponse =schemes.get(position);

        holder.text_scheme_name.setText(saveTaxResponse.getSchemeName());

        // Listeners are replaced on every bind, so a recycled holder reports the scheme at the
        // position it was last bound to.
        holder.Purchase.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    schemecode=schemes.get(position).getSchemeCode();
                    schemename=schemes.get(position).getSchemeName();
                    amccode=schemes.get(position).getAMCCODE();
                    amcname=schemes.get(position).getAMCNAME();

                    // These flag strings must match the ones the host compares against, ignoring
                    // case.
                    saveTaxSchemeInterface.OnSelected(amccode,schemecode,amcname,schemename,"purchase");
            }

        }));
        holder.SIP.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                schemecode=schemes.get(position).getSchemeCode();
                schemename=schemes.get(position).getSchemeName();
                amccode=schemes.get(position).getAMCCODE();
                amcname=schemes.get(position).getAMCNAME();

                saveTaxSchemeInterface.OnSelected(amccode,schemecode,amcname,schemename,"sip");

            }
        }));

    }

    @Override
    public int getItemCount() {

        // The row count follows the list size directly.
        return schemes.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView text_fund_type, text_1_year, text_3_year, text_scheme_name,Purchase,SIP;


        public ViewHolder(@NonNull View itemView, SaveTaxSchemeInterface stsi) {
            super(itemView);
            text_scheme_name = (TextView) itemView.findViewById(R.id.txt_savetaxscheme_name);
            // Purchase and SIP are TextViews that act as buttons through the click listeners set
            // in onBindViewHolder.
            Purchase = (TextView) itemView.findViewById(R.id.Purchase);
            SIP = (TextView) itemView.findViewById(R.id.Sip);

        }

    }




}
