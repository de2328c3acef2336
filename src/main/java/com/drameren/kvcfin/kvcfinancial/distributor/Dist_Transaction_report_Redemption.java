/*
 * Shows a distributor's recent redemption transactions as an expandable list, one group per
 * record. onCreateView inflates the layout, wires a listener that keeps one group open at a time
 * and, when the network check passes, calls GetRecentRedeem. That method shows a non-cancelable
 * progress dialog, gets a Retrofit service from getRetrofitInterface_Header_TopTen_Redeem and
 * enqueues the request. The callback dismisses the dialog and then either binds the returned
 * records to the inner adapter or reveals the empty-state text. The adapter draws each record
 * twice: a summary row as the group and a single detail row as its child.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.ArrayOfResponse;
import com.drameren.kvcfin.kvcfinancial.AssetsPojo;
import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.DatabaseHandler;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.RetrofitInterface;
import com.drameren.kvcfin.kvcfinancial.SessionManager;

import java.io.IOException;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Dist_Transaction_report_Redemption extends Fragment {

    private ExpandableListView drawerList;

    /**
     * Position of the open group, or -1 before any group has been expanded; only the expand
     * listener reads and updates it.
     */
    private int lastExpandedPosition = -1;

    /**
     * Holds the records from the last successful response and stays null until then; the adapter
     * keeps its own reference to the same list.
     */
    List<ArrayOfResponse> recent_transaction_arrayOfResponses;

    String i = "i";
    /**
     * A new progress dialog is created on each GetRecentRedeem call, and both callbacks dismiss
     * it.
     */
    Dialog pDialog;
    SessionManager sessionManager;
    DatabaseHandler db;
    /**
     * Empty-state message: made visible when the server reports no records or the response can't
     * be read, and hidden once rows are bound.
     */
    TextView textView;

    public Dist_Transaction_report_Redemption() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Created before any request is built because the header interceptor reads the distributor
        // ID from this session object each time a request is sent.
        sessionManager=new SessionManager(getContext());
        View view = inflater.inflate(R.layout.dist_trans_rep_redem, container, false);

        drawerList=(ExpandableListView)view.findViewById(R.id.left_drawerhold);

        textView= (TextView) view.findViewById(R.id.textView13);

        // Keep only one group expanded at a time
        drawerList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // For example, opening group 2 and then group 5 collapses 2 and records 5;
                // reopening group 5 after closing it by hand collapses nothing, because it matches
                // lastExpandedPosition.
                if ((lastExpandedPosition != -1)
                        && (groupPosition != lastExpandedPosition)) {
                    drawerList.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });

        // Without network no request is sent from this fragment, so the list stays empty and only
        // the connection-failure tiles from Constant_Class appear.
        if (Constant_Class.isNetworkAvailable(getActivity())){
            GetRecentRedeem();
        }else {
            Constant_Class.connectionfail_tiles(getActivity());
        }

        return view;
    }

    public void GetRecentRedeem(){
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        // Non-cancelable so the user can't close it before a callback arrives; onResponse and
        // onFailure are the only places that dismiss it.
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();

        RetrofitInterface retrofitInterface = getRetrofitInterface_Header_TopTen_Redeem();
        Call<AssetsPojo> call = retrofitInterface.GetRecentRedeem();
        call.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                // Dismissed first so the dialog closes even if reading the body below throws.
                pDialog.dismiss();
                try {
                    // The success marker is matched exactly, punctuation included; any other
                    // message shows the empty-state text, even when rows are present. A null body
                    // makes this line throw, and the catch turns that into the same empty state.
                    if(response.body().getMessage().equals("Record Exists..!")) {
                        if (response.body().getArrayOfResponse().size() != 0) {
                            textView.setVisibility(View.GONE);
                            recent_transaction_arrayOfResponses = new ArrayList<ArrayOfResponse>();
                            recent_transaction_arrayOfResponses.clear();
                            recent_transaction_arrayOfResponses = response.body().getArrayOfResponse();
                            // A new adapter is set on each successful call instead of updating an
                            // existing one, so the list reflects only this response.
                            drawerList.setAdapter(new Dist_Recent_Purchase_Trans(getActivity(), recent_transaction_arrayOfResponses));

                        } else {
                            textView.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        textView.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    textView.setVisibility(View.VISIBLE);
                }


            }


            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
            }
        });

    }

    /**
     * Builds a new OkHttp client and Retrofit service on every call. The interceptor copies each
     * request with its original method and body, and adds the distributor's ClientBasicInfoId,
     * read from the session at send time, plus a fixed FlagAction header. Interceptors run in the
     * order they are added, so the logging interceptor from Constant_Class sees the request with
     * these headers attached. Connect and read timeouts are five minutes each.
     */
    public RetrofitInterface getRetrofitInterface_Header_TopTen_Redeem() {

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                    Request request = original.newBuilder()
                            .addHeader("ClientBasicInfoId", sessionManager.GetDistClientBasicInfoID())
                            .addHeader("FlagAction", "o")
                            .method(original.method(), original.body())
                            .build();

                    return chain.proceed(request);
            }
        });

        OkHttpClient client = httpClient.connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5,TimeUnit.MINUTES)
                .addInterceptor(Constant_Class.getHttpLoggingInterceptor())
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.fundhouse.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        return retrofit.create(RetrofitInterface.class);
    }

    /**
     * Each record is one group with exactly one child, and getGroup and getChild return the same
     * record, so the group and child views are two layouts of one entry.
     */
    private class Dist_Recent_Purchase_Trans extends BaseExpandableListAdapter {
        Context context;
        List<ArrayOfResponse> recent_transaction_arrayOfResponses;

        public Dist_Recent_Purchase_Trans(Context _context, List<ArrayOfResponse> _arrayOfResponses) {
            context = _context;
            recent_transaction_arrayOfResponses = _arrayOfResponses;
        }

        @Override
        public int getGroupCount() {
            return recent_transaction_arrayOfResponses.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every group has one detail row, so getChildId below only ever receives childPosition
            // 0.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return recent_transaction_arrayOfResponses.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return recent_transaction_arrayOfResponses.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            // IDs are positions; they stay stable only because each response gets a new adapter
            // rather than an in-place edit of the list.
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Amounts show as whole numbers in the en-IN locale. HALF_DOWN sends exact halves
            // toward zero, so 2500.5 shows as 2,500 while 2500.6 shows as 2,501.
            NumberFormat format = NumberFormat.getInstance(new Locale("en", "in"));
            format.setRoundingMode(RoundingMode.HALF_DOWN);
            format.setMinimumFractionDigits(0);
            format.setMaximumFractionDigits(0);
            // A recycled row is reused as is, and every field is overwritten below, so no text
            // from an earlier record remains.
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.recent_transaction_group, null);
            }
            TextView path = (TextView) convertView.findViewById(R.id.textView4);
            path.setText(recent_transaction_arrayOfResponses.get(groupPosition).getSchemeName());

            TextView nav = (TextView) convertView.findViewById(R.id.textView6);
            // The amount arrives as a string and goes through Double.parseDouble before
            // formatting, so it has to be numeric text.
            nav.setText(format.format(Double.parseDouble(recent_transaction_arrayOfResponses.get(groupPosition).getPurchaseAmount())));

            TextView trans = (TextView) convertView.findViewById(R.id.textView_transType);
            trans.setText("Transaction Type :- "+recent_transaction_arrayOfResponses.get(groupPosition).getTransactionType());

            TextView date = (TextView) convertView.findViewById(R.id.textView12);
            date.setText(recent_transaction_arrayOfResponses.get(groupPosition).getTrade_Date());

            TextView acct = (TextView) convertView.findViewById(R.id.textView2);
            acct.setText(recent_transaction_arrayOfResponses.get(groupPosition).getClientName());

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            NumberFormat format = NumberFormat.getInstance(new Locale("en", "in"));
            format.setRoundingMode(RoundingMode.HALF_DOWN);
            format.setMinimumFractionDigits(0);
            format.setMaximumFractionDigits(0);
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.recent_transaction_item, null);
            }
            TextView folio = (TextView) convertView.findViewById(R.id.texthd1);
            // The child row shows folio, type, date, NAV and balance units as received; only the
            // amount is reformatted, with the same rounding as the group row.
            folio.setText(recent_transaction_arrayOfResponses.get(groupPosition).getFolioNumber());

            TextView transaction_type = (TextView) convertView.findViewById(R.id.texthd4);
            transaction_type.setText(recent_transaction_arrayOfResponses.get(groupPosition).getTransactionType());

            TextView trade_date = (TextView) convertView.findViewById(R.id.texthd3);
            trade_date.setText(recent_transaction_arrayOfResponses.get(groupPosition).getTrade_Date());

            TextView nav = (TextView) convertView.findViewById(R.id.texthd2);
            nav.setText(recent_transaction_arrayOfResponses.get(groupPosition).getNAV());

            TextView amt = (TextView) convertView.findViewById(R.id.texthd10);
            amt.setText(format.format(Double.parseDouble(recent_transaction_arrayOfResponses.get(groupPosition).getPurchaseAmount())));

            TextView units = (TextView) convertView.findViewById(R.id.texthd9);
            units.setText(recent_transaction_arrayOfResponses.get(groupPosition).getBalanceUnit());

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }

}
