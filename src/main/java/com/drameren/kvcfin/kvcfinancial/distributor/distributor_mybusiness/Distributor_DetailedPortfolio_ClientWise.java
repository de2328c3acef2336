/*
 * Fetches scheme holdings for the distributor's AMC from the server and shows, for the one scheme
 * saved in the session, each client's total current value and share of the overall total.
 * onCreateView starts the request only when the network is available. The response callback keeps
 * matching entries with a positive value, sums them per client name, sorts the per-client totals,
 * and shows the grand total above a grid. The grid's adapter receives that total so it can compute
 * each row's percentage. The AMC code, scheme name and accent colour all come from SessionManager.
 */
package com.drameren.kvcfin.kvcfinancial.distributor.distributor_mybusiness;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.ScrollableGridView;
import com.drameren.kvcfin.kvcfinancial.SessionManager;
import com.drameren.kvcfin.kvcfinancial.distributor.GetAMCDetails_ArrayOfResponse;
import com.drameren.kvcfin.kvcfinancial.distributor.GetAMCDetails_Response;
import com.drameren.kvcfin.kvcfinancial.distributor.GetScheme_RequestPojo;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Distributor_DetailedPortfolio_ClientWise extends Fragment {

    TextView textView_totalAUM;
    ScrollableGridView reclcyerView_clientList;

    ClientList_Adapter clientList_adapter;
    RecyclerView.LayoutManager mLayoutManager;
    Dialog pDialog;

    /**
     * Raw response entries for the session's scheme that have a positive current value, possibly
     * several per client.
     */
    List<GetAMCDetails_ArrayOfResponse> getNewSchemes_arrayOfResponses;
    /**
     * One entry per client name, holding only the name and the summed current value.
     */
    List<GetAMCDetails_ArrayOfResponse> updated_getNewSchemes_arrayOfResponses;

    SessionManager sessionManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        sessionManager = new SessionManager(getContext());
        View view = inflater.inflate(R.layout.distributor_detailedportfolio_clientwise, container, false);
        textView_totalAUM = view.findViewById(R.id.textView_totalAUM);
        reclcyerView_clientList = view.findViewById(R.id.reclcyerView_clientList);

        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        if (Constant_Class.isNetworkAvailable(getContext())) {
            getSchemeListThroughAUM();
        }
        else {
            Constant_Class.connectionfail_tiles(getContext());
        }
        return view;
    }

    public void getSchemeListThroughAUM(){
        // Non-cancelable, so the user cannot close it while the request runs; each callback
        // dismisses it.
        pDialog = new Dialog(getContext());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);

        // Transparent window background, so only the progress layout itself is visible.
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        pDialog.show();

        GetScheme_RequestPojo request_pojo = new GetScheme_RequestPojo();
        // The request is filtered by AMC code only; narrowing to one scheme happens on the client
        // side below.
        request_pojo.setAMCCode(sessionManager.GetDistAMCCODE());

        Constant_Class.getRetrofitInterface_Header_Common().getSchemeList(request_pojo).enqueue(new Callback<GetAMCDetails_Response>() {
            @Override
            public void onResponse(Call<GetAMCDetails_Response> call, Response<GetAMCDetails_Response> response) {

                // Dismissed before parsing, so an exception below still leaves no progress dialog
                // on screen.
                pDialog.dismiss();

                // A null body or response list raises NullPointerException here; the catch below
                // prints it and shows a message.
                try {

                    if (response.body().getArrayOfResponse().size() != 0){

                        Map<String, Double> namesAndValues = new HashMap<>();

                        // Indian English currency format with no decimal places. HALF_DOWN rounds
                        // an exact half down, so 1500.5 shows as 1500 but 1500.6 as 1501.
                        NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                        format.setRoundingMode(RoundingMode.HALF_DOWN);
                        format.setMinimumFractionDigits(0);
                        format.setMaximumFractionDigits(0);

                        getNewSchemes_arrayOfResponses = new ArrayList<>();
                        getNewSchemes_arrayOfResponses.clear();

                        updated_getNewSchemes_arrayOfResponses = new ArrayList<>();
                        updated_getNewSchemes_arrayOfResponses.clear();

                        for (int i=0; i< response.body().getArrayOfResponse().size(); i++) {
                            // Exact, case-sensitive match on the scheme name, and entries with
                            // zero or negative value are dropped. This keeps every later total
                            // above zero whenever the list is non-empty.
                            if(sessionManager.GetDistSchemeName().equals(response.body().getArrayOfResponse().get(i).getSchemeName())){
                                if(response.body().getArrayOfResponse().get(i).getCurrentValue() > 0){
                                    getNewSchemes_arrayOfResponses.add(response.body().getArrayOfResponse().get(i));
                                }
                            }
                        }


                        // Sums values per client name. Example: entries (A, 1000.4), (A, 500) and
                        // (B, 499.6) give A → 1500.4 and B → 499.6. The Log lines print each
                        // running total.
                        for(GetAMCDetails_ArrayOfResponse getAMCDetails_arrayOfResponse:getNewSchemes_arrayOfResponses) {
                            String name = getAMCDetails_arrayOfResponse.getName();
                            double tempAmount = (namesAndValues.containsKey(name)) ? namesAndValues.get(name) : 0.0;
                            tempAmount += getAMCDetails_arrayOfResponse.getCurrentValue();
                            Log.e("Name ", name );
                            Log.e("Amount", String.valueOf(format.format((tempAmount))));
                            namesAndValues.put(name, tempAmount);
                        }

                        // HashMap has no defined iteration order, which is why the list built here
                        // is sorted afterwards.
                        for(Map.Entry<String,Double> entry: namesAndValues.entrySet())
                        {
                            System.out.printf("%s -> %s%n", entry.getKey(), entry.getValue());

                            GetAMCDetails_ArrayOfResponse model = new GetAMCDetails_ArrayOfResponse();

                            model.setName(entry.getKey());
                            model.setCurrentValue(entry.getValue());

                            updated_getNewSchemes_arrayOfResponses.add(model);
                        }

                        // Grand total of the per-client sums, equal to the sum of all filtered
                        // entries: 2000.0 in the example above.
                        double sum = 0.0;
                        for (int i = 0; i< updated_getNewSchemes_arrayOfResponses.size(); i++) {
                            sum = sum + updated_getNewSchemes_arrayOfResponses.get(i).getCurrentValue();
                        }

                        // The row order comes from the comparator defined in
                        // GetAMCDetails_ArrayOfResponse.
                        Collections.sort(updated_getNewSchemes_arrayOfResponses, GetAMCDetails_ArrayOfResponse.SORT_VIA_CLOSING_BALANCE);

                        final String strSchemeName = sessionManager.GetDistSchemeName();
                        textView_totalAUM.setText(format.format(sum));

                        // The adapter gets the total so each row can show its percentage without
                        // summing again.
                        clientList_adapter = new ClientList_Adapter(getContext(), updated_getNewSchemes_arrayOfResponses, sum, strSchemeName);
                        reclcyerView_clientList.setAdapter(clientList_adapter);

                    }

                    else {
                        // Reached when the response list is empty.
                        Toast.makeText(getContext(), "Something went Wrong.", Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Something went Wrong.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetAMCDetails_Response> call, Throwable t) {
                // Reached on a network or conversion failure; the dialog is closed here as well.
                pDialog.dismiss();
                t.printStackTrace();
                Toast.makeText(getContext(), "Something went Wrong.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * BaseAdapter for the grid. Each row shows one client's name, the client's summed value, the
     * session's scheme name and that value as a percentage of currenttotal.
     */
    private class ClientList_Adapter extends BaseAdapter {

        Context context;
        List<GetAMCDetails_ArrayOfResponse> getNewSchemes_arrayOfResponses;
        /**
         * Denominator for each row's allocation. It is above zero whenever there are rows, because
         * only positive values are summed.
         */
        double currenttotal;
        String schemeName = "";
        private LayoutInflater inflater = null;

        SessionManager sessionManager;

        public ClientList_Adapter(Context context, List<GetAMCDetails_ArrayOfResponse> getNewSchemes_arrayOfResponses, double currenttotal, String schemeNam) {
            this.context = context;
            this.getNewSchemes_arrayOfResponses = getNewSchemes_arrayOfResponses;
            this.currenttotal = currenttotal;
            this.schemeName = schemeNam;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            sessionManager = new SessionManager(context);
        }

        @Override
        public int getCount() {
            return getNewSchemes_arrayOfResponses.size();
        }

        @Override
        public Object getItem(int position) {
            return getNewSchemes_arrayOfResponses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            ViewHolder holder;
            // Inflates a row only when no recycled view is passed in, and stores its child views
            // in a ViewHolder set as the tag, so recycled rows skip findViewById.
            if (rowView == null) {
                // get reference to all objects in client_list_item.xml
                rowView = inflater.inflate(R.layout.client_list_item, null);
                holder = new ViewHolder();
                holder.textView_schemeName = rowView.findViewById(R.id.textView_schemeName);
                holder.textView_perc_alloc = rowView.findViewById(R.id.textView_perc_alloc);
                holder.textView_totalAmount = rowView.findViewById(R.id.textView_totalAmount);
                holder.relativeLayout10 = rowView.findViewById(R.id.relativeLayout10);
                holder.linear_redirect = rowView.findViewById(R.id.linear_redirect);
                holder.textView_clientName = rowView.findViewById(R.id.textView_clientName);
                rowView.setTag(holder);
            } else {
                holder = (Distributor_DetailedPortfolio_ClientWise.ClientList_Adapter.ViewHolder) rowView.getTag();
            }

            NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
            format.setRoundingMode(RoundingMode.HALF_DOWN);
            format.setMinimumFractionDigits(0);
            format.setMaximumFractionDigits(0);

            DecimalFormat df = new DecimalFormat("##.##");
            // Example: 1500.4 / 2000.0 × 100 = 75.02, shown as "75.02%". The "##.##" pattern keeps
            // up to two decimals and drops trailing zeros, so 25.0 shows as "25%".
            double allocation = (getNewSchemes_arrayOfResponses.get(position).getCurrentValue()/currenttotal)*100;

            holder.textView_totalAmount.setText(format.format(getNewSchemes_arrayOfResponses.get(position).getCurrentValue()));
            holder.textView_schemeName.setText(schemeName);
            holder.textView_perc_alloc.setText(df.format(allocation)+"%");
            // The session colour string is parsed for each row; Color.parseColor throws
            // IllegalArgumentException if it cannot read the string as a colour.
            holder.textView_perc_alloc.setTextColor(Color.parseColor(sessionManager.GetDistColor()));
            holder.relativeLayout10.setBackgroundColor(Color.parseColor(sessionManager.GetDistColor()));
            holder.textView_clientName.setText(getNewSchemes_arrayOfResponses.get(position).getName());

            return rowView;
        }

        public class ViewHolder {
            TextView textView_schemeName, textView_perc_alloc, textView_totalAmount;
            /**
             * Typed as TextView despite its name; only its background colour is set.
             */
            TextView relativeLayout10;
            LinearLayout linear_redirect;
            TextView textView_clientName;


        }
    }
}
