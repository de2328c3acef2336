/*
 * Shows a distributor's holdings for one client picked by name, with totals and an expandable list
 * of holdings. The client names and ids come from the local database and feed an autocomplete box.
 * Picking a name resolves the matching id and calls callHoldingReport, which sends that id as a
 * request header through getRetrofitInterface_Header_AMC. When the response arrives, the fragment
 * sums the purchase, current and gain amounts into the footer fields. It also hands the same list
 * to Distributor_Holding_Adapter, which draws one group row and one detail row per holding. The
 * Back key swaps this screen for Distributor_Report.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.ArrayOfResponse;
import com.drameren.kvcfin.kvcfinancial.AssetsPojo;
import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.DatabaseHandler;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.RetrofitInterface;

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

/**
 * The fields below are shared between onCreateView, the selection listener and the Retrofit
 * callbacks, so each new client selection overwrites the state of the previous one.
 */
public class Distributor_Holding_report extends Fragment {
    RelativeLayout relative_select_client, relative_parent_content, relative_footer;
    AutoCompleteTextView txt_search_client;
    TextView textView_purchase, textView_currentValue, textView_gain, textView_error;
    DatabaseHandler db;
    /**
     * The name and id lists are matched by position: the id for the name at index n is expected at
     * index n of client_id_list.
     */
    List<String> client_name_list = new ArrayList<>();
    List<String> client_id_list = new ArrayList<>();
    /**
     * strClient_id is set when a suggestion is picked and is read by callHoldingReport to build
     * the request header.
     */
    String strClient_name = "", strClient_id = "";
    Dialog pDialog;
    Distributor_Holding_Adapter distributor_holding_adapter;
    ExpandableListView listView_holding_data;
    List<ArrayOfResponse> list_response;
    /**
     * The totals are zeroed before each load and rebuilt from the whole response, so they never
     * carry values across clients.
     */
    double purchasetotal = 0.0, currenttotal = 0.0, gaintotal = 0.0;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        db = new DatabaseHandler(getActivity());
        View view = inflater.inflate(R.layout.distributor_holding_report, container, false);

        txt_search_client = (AutoCompleteTextView) view.findViewById(R.id.txt_search_client);
        relative_select_client = (RelativeLayout) view.findViewById(R.id.relative_select_client);
        relative_parent_content = (RelativeLayout) view.findViewById(R.id.relative_parent_content);
        textView_error = (TextView) view.findViewById(R.id.textView_error);
        relative_footer = (RelativeLayout) view.findViewById(R.id.relative_footer);
        textView_purchase = (TextView) view.findViewById(R.id.textView_purchase);
        textView_currentValue = (TextView) view.findViewById(R.id.textView_currentValue);
        textView_gain = (TextView) view.findViewById(R.id.textView_gain);
        listView_holding_data = (ExpandableListView) view.findViewById(R.id.listView_holding_data);

        // A threshold of 1 makes suggestions appear after the first typed character.
        txt_search_client.setThreshold(1);
        client_name_list.clear();
        client_id_list.clear();
        // Both lists are replaced by the database results, so the clear calls above only empty the
        // previous instances.
        client_name_list = db.getDistributorClientName();
        client_id_list = db.getDistributorClientID();
        // The adapter is attached only while the fragment has an activity; without it the box
        // shows no suggestions.
        if (getActivity() != null) {
            ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.row_client_distributor, R.id.lbl_name6, client_name_list);
            txt_search_client.setThreshold(1);
            txt_search_client.setAdapter(adapter);
        }

        txt_search_client.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });

        // Selecting a client loads that client's holdings
        txt_search_client.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position i refers to the filtered suggestion list, not to client_name_list.
                // For example, typing "Ra" may leave two matches, and picking the second gives i =
                // 1 even if that name sits at index 7 of the full list. That is why the id is
                // found by looking up the name rather than by reusing i.
                strClient_name = (String) adapterView.getItemAtPosition(i);
                int fundNoIndex = Constant_Class.indexOfSameItem(client_name_list, strClient_name);
                strClient_id = client_id_list.get(fundNoIndex);
                txt_search_client.setText(strClient_name);

                // Clears the previous client's rows and totals before the new request, so stale
                // figures are not reused if it fails.
                list_response = new ArrayList<>();
                list_response.clear();
                purchasetotal = 0.0;
                currenttotal = 0.0;
                gaintotal = 0.0;

                // The call is asynchronous and returns at once; the list and footer are filled
                // later in the Retrofit callbacks.
                callHoldingReport();

                // Hides the soft keyboard once a client is chosen, so the results are not covered.
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(txt_search_client.getWindowToken(), 0);
            }
        });

        // The root view must be focusable and focused to receive the Back key events handled
        // below.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // Replaces this fragment directly with a new report menu without adding to the
                    // back stack, and resets the toolbar title to match.
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, new Distributor_Report()).commit();
                    ActionBar mActionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                    if(mActionBar!=null) {
                        mActionBar.setTitle("Reports");
                    }
                    // Returning true consumes the Back key, so the activity's default back
                    // handling does not also run.
                    return true;
                }
                return false;
            }
        });

        return view;
    }

    /**
     * Shows a blocking progress dialog, fetches the selected client's portfolio, then either fills
     * the list and totals or shows the select-client panel with an error message. The dialog is
     * closed on every callback path.
     */
    private void callHoldingReport() {
        pDialog = new Dialog(getContext());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        // The dialog is not cancelable, so the user cannot interact until a callback dismisses it.
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        // A new Retrofit service is built for each request because the client id header is fixed
        // when the interceptor is created.
        RetrofitInterface service = getRetrofitInterface_Header_AMC(strClient_id);
        Call<AssetsPojo> userCall = service.getPortfolio();
        userCall.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                // Dismissing first ensures the spinner closes whether the body below parses, is
                // empty or throws.
                pDialog.dismiss();
                try {
                    // A null body makes this line throw; the catch below then shows the load error
                    // instead of crashing.
                    if (response.body().getArrayOfResponse() != null) {
                        if (response.body().getArrayOfResponse().size() != 0) {
                            relative_parent_content.setVisibility(View.VISIBLE);
                            relative_select_client.setVisibility(View.GONE);
                            list_response = new ArrayList<>();
                            list_response.clear();
                            // The adapter receives this same list instance, so the totals and the
                            // rows come from identical data.
                            list_response = response.body().getArrayOfResponse();
                            purchasetotal = 0.0;
                            currenttotal = 0.0;
                            gaintotal = 0.0;
                            // Each amount string is parsed and added. For example, purchase
                            // amounts "1000.50" and "2000" give purchasetotal = 3000.5. A
                            // non-numeric string throws NumberFormatException, which lands in the
                            // catch below.
                            for (int i = 0; i < list_response.size(); i++) {
                                purchasetotal = purchasetotal + Double.parseDouble(list_response.get(i).getPurchaseAmount());
                                currenttotal = currenttotal + Double.parseDouble(list_response.get(i).getCurrentAmount());
                                gaintotal = gaintotal + Double.parseDouble(list_response.get(i).getNotinalGainLoss());
                            }

                            distributor_holding_adapter = new Distributor_Holding_Adapter(getContext(), list_response);
                            listView_holding_data.setAdapter(distributor_holding_adapter);

                            // Uses Indian-English currency formatting with no decimals and
                            // HALF_DOWN rounding, so 3000.5 is shown as 3,000 with the currency
                            // sign and Indian digit grouping.
                            NumberFormat NF = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                            NF.setRoundingMode(RoundingMode.HALF_DOWN);
                            NF.setMinimumFractionDigits(0);
                            NF.setMaximumFractionDigits(0);
                            int foreColour = Color.parseColor("#FFFFFF");

                            textView_purchase.setText(NF.format(purchasetotal).toString());
                            textView_purchase.setTextColor(foreColour);
                            textView_currentValue.setText(NF.format(currenttotal).toString());
                            textView_currentValue.setTextColor(foreColour);

                            if (gaintotal < 0) {
                                textView_gain.setText(NF.format(gaintotal).toString());
                                textView_gain.setTextColor(foreColour);
                            } else {
                                textView_gain.setText(NF.format(gaintotal).toString());
                                foreColour = Color.parseColor("#FFFFFF");
                                textView_gain.setTextColor(foreColour);

                            }
                        } else {
                            // An empty list is treated the same as a missing one: the content area
                            // is hidden and the select-client panel shows the message.
                            relative_select_client.setVisibility(View.VISIBLE);
                            relative_parent_content.setVisibility(View.GONE);
                            textView_error.setText("No Record Found.");
                        }
                    } else {
                        relative_select_client.setVisibility(View.VISIBLE);
                        relative_parent_content.setVisibility(View.GONE);
                        textView_error.setText("No Record Found.");
                    }
                } catch (Exception e) {
                    // Any exception while reading the body or building the views falls back to the
                    // select-client panel with a retry message.
                    e.printStackTrace();
                    relative_select_client.setVisibility(View.VISIBLE);
                    relative_parent_content.setVisibility(View.GONE);
                    textView_error.setText("Unable to load holdings. Please try again.");
                }
            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                // Network errors and timeouts end here, with the same fallback as a parsing
                // failure.
                t.printStackTrace();
                pDialog.dismiss();
                relative_select_client.setVisibility(View.VISIBLE);
                relative_parent_content.setVisibility(View.GONE);
                textView_error.setText("Unable to load holdings. Please try again.");
            }
        });
    }

    /**
     * Builds a Retrofit service whose every request carries the given id as the ClientBasicInfoId
     * header, with five-minute connect and read timeouts.
     */
    public RetrofitInterface getRetrofitInterface_Header_AMC(final String basicinfoId) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Adds the client id header to every request
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // Copies the original request and adds the header; the method and body are passed
                // through unchanged.
                Request request = original.newBuilder()
                        .addHeader("ClientBasicInfoId", basicinfoId)
                        .method(original.method(), original.body())
                        .build();

                return chain.proceed(request);
            }
        });

        // Application interceptors run in the order they are added, so the logging interceptor
        // sees the request after the header has been added.
        OkHttpClient client = httpClient.connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).addInterceptor(Constant_Class.getHttpLoggingInterceptor()).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.finance-app.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return retrofit.create(RetrofitInterface.class);
    }

    /**
     * Expandable adapter in which each holding is one group whose single child shows that
     * holding's details.
     */
    private class Distributor_Holding_Adapter extends BaseExpandableListAdapter {
        Context context;
        List<ArrayOfResponse> list_response;

        public Distributor_Holding_Adapter(Context context, List<ArrayOfResponse> list_response) {
            this.context = context;
            this.list_response = list_response;
        }

        @Override
        public int getGroupCount() {
            return this.list_response.size();
        }

        @Override
        public int getChildrenCount(int i) {
            // Each group always has exactly one child, the detail view of the same holding.
            return 1;
        }

        @Override
        public Object getGroup(int i) {
            return this.list_response.get(i);
        }

        @Override
        public Object getChild(int i, int i1) {
            // Returns the group's holding for the child as well, since group and child describe
            // the same element.
            return this.list_response.get(i);
        }

        @Override
        public long getGroupId(int i) {
            return i;
        }

        /**
         * Ids are positions, which stay stable as long as the list is not changed while it is
         * displayed.
         */
        @Override
        public long getChildId(int i, int i1) {
            return i1;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {

            // The same rounding as the footer but without the currency sign, so rows show plain
            // grouped numbers.
            NumberFormat NF = NumberFormat.getInstance(new Locale("en", "in"));
            NF.setRoundingMode(RoundingMode.HALF_DOWN);
            NF.setMinimumFractionDigits(0);
            NF.setMaximumFractionDigits(0);

            // Recycled views are reused, and every text field is set again below so no values leak
            // from another row.
            if (view == null) {
                LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = infalInflater.inflate(R.layout.dist_holdingreport_group, null);
            }

            ArrayOfResponse response = list_response.get(i);

            TextView textView_clientName = (TextView) view.findViewById(R.id.textView2);
            TextView textView_schemename = (TextView) view.findViewById(R.id.textView4);
            TextView textView_purchase = (TextView) view.findViewById(R.id.textView6);
            TextView textView_currentvalue = (TextView) view.findViewById(R.id.textView10);
            TextView textView_gain = (TextView) view.findViewById(R.id.textView12);

            textView_clientName.setText(response.getName());
            textView_schemename.setText(response.getSchemeName());

            // These strings are parsed the same way as in the totals loop, so a row matches its
            // share of the footer sums.
            textView_purchase.setText(NF.format(Double.parseDouble(response.getPurchaseAmount())));
            textView_currentvalue.setText(NF.format(Double.parseDouble(response.getCurrentAmount())));
            textView_gain.setText(NF.format(Double.parseDouble(response.getNotinalGainLoss())));

            return view;
        }

        @Override
        public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
            if (view == null) {
                LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = infalInflater.inflate(R.layout.dist_holdingreport_item, null);
            }

            RelativeLayout relative_dividend = (RelativeLayout) view.findViewById(R.id.relativeLayout7);
            RelativeLayout relaitve_dividend_paid = (RelativeLayout) view.findViewById(R.id.relativeLayout8);
            LinearLayout linear_bottom_buttons = (LinearLayout) view.findViewById(R.id.linear_bottom_buttons);
            ArrayOfResponse response = list_response.get(i);

            TextView textView_mutualfundtype = (TextView) view.findViewById(R.id.texthd1);
            TextView textView_folionumber = (TextView) view.findViewById(R.id.texthd4);
            TextView textView_purchaseunits = (TextView) view.findViewById(R.id.texthd3);
            TextView textView_navvalue = (TextView) view.findViewById(R.id.texthd10);
            TextView textView_dividend_reinvested = (TextView) view.findViewById(R.id.texthd20);
            TextView textView_dividend_payout = (TextView) view.findViewById(R.id.textView21);
            TextView textView_absreturn = (TextView) view.findViewById(R.id.textView23);
            TextView textView_cagr = (TextView) view.findViewById(R.id.textView25);

            textView_mutualfundtype.setText(response.getMutualFundType());
            textView_folionumber.setText(response.getFolioNo());
            textView_purchaseunits.setText(response.getPurchaseUnits());
            textView_navvalue.setText(response.getNAV());

            // The check is an exact string comparison, so only "0" hides the row; a value such as
            // "0.00" still shows it.
            if (response.getDividend().equals("0")) {
                relative_dividend.setVisibility(View.GONE);
            } else {
                relative_dividend.setVisibility(View.VISIBLE);
                textView_dividend_reinvested.setText(response.getDividend());
            }
            if (response.getDividendPaid().equals("0")) {
                relaitve_dividend_paid.setVisibility(View.GONE);
            } else {
                relaitve_dividend_paid.setVisibility(View.VISIBLE);
                textView_dividend_payout.setText(response.getDividendPaid());
            }
            textView_absreturn.setText(response.getAbsReturn());
            textView_cagr.setText(response.getCAGR());

            return view;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            return false;
        }
    }
}
