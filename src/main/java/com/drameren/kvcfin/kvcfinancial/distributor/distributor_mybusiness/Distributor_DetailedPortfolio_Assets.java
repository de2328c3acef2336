/*
 * Screen for a portfolio broken down by assets. onCreateView inflates the layout, looks up the
 * scheme list and the purchase, current and gain/loss text views, and shows the shared
 * connection-failure notice when no network is available. getSchemeListThroughAUM opens a
 * non-cancelable progress dialog with no title bar. SchemeList_RecyclerAdapter inflates
 * scheme_list_item rows whose ViewHolder holds the scheme name, total amount and allocation views.
 */
package com.drameren.kvcfin.kvcfinancial.distributor.distributor_mybusiness;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.R;

public class Distributor_DetailedPortfolio_Assets extends Fragment {

    RecyclerView reclcyerView_schemeList;
    SchemeList_RecyclerAdapter schemeList_recyclerAdapter;
    Dialog pDialog;

    /**
     * Summary figures for the portfolio; this class only looks them up.
     */
    TextView textView_purchaseAmount, textView_currentAmount, textView_gainLoss;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.distributor_detailedportfolio_assets, container, false);

        reclcyerView_schemeList = view.findViewById(R.id.reclcyerView_schemeList);
        textView_purchaseAmount = view.findViewById(R.id.textView_purchaseAmount);
        textView_currentAmount = view.findViewById(R.id.textView_currentAmount);
        textView_gainLoss = view.findViewById(R.id.textView_gainLoss);

        // Only the offline case acts here; nothing is requested when the network is available.
        if (!Constant_Class.isNetworkAvailable(getContext())) {
            Constant_Class.connectionfail_tiles(getContext());
        }

        return view;
    }

    public void getSchemeListThroughAUM() {
        // Built from getActivity(), so the fragment must be attached when this is called. Because
        // it is non-cancelable, Back does not close it.
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_dialog);
        pDialog.setCancelable(false);
        pDialog.show();

    }

    public class SchemeList_RecyclerAdapter extends RecyclerView.Adapter<SchemeList_RecyclerAdapter.ViewHolder>{


        @NonNull
        @Override
        public SchemeList_RecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scheme_list_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SchemeList_RecyclerAdapter.ViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            // With a count of zero the RecyclerView creates and binds no rows.
            return 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView textView_schemeName, textView_totalAmount, textView_perc_alloc;

            public ViewHolder(View itemView) {
                super(itemView);
                textView_schemeName = itemView.findViewById(R.id.textView_schemeName);
                textView_totalAmount = itemView.findViewById(R.id.textView_totalAmount);
                textView_perc_alloc = itemView.findViewById(R.id.textView_perc_alloc);
            }
        }
    }
}
