/*
 * Fetches the schemes for the AMC code stored in the session and shows their current values in a
 * grid. It keeps only schemes with a positive current value and adds up the values of schemes that
 * share a name. It shows the grand total and sorts the grouped entries before handing them to the
 * adapter. Each grid row shows the scheme's amount and its share of that total. Tapping a row
 * saves the scheme name in the session and swaps in the client-wise fragment. The back key swaps
 * in Total_AUM_Portfolio instead.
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
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.KeyEvent;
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
import com.drameren.kvcfin.kvcfinancial.RetrofitInterface;
import com.drameren.kvcfin.kvcfinancial.ScrollableGridView;
import com.drameren.kvcfin.kvcfinancial.SessionManager;
import com.drameren.kvcfin.kvcfinancial.distributor.GetAMCDetails_ArrayOfResponse;
import com.drameren.kvcfin.kvcfinancial.distributor.GetAMCDetails_Response;
import com.drameren.kvcfin.kvcfinancial.distributor.GetScheme_RequestPojo;
import com.drameren.kvcfin.kvcfinancial.distributor.MainActivity_distributor;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fields are filled only by the response callback in getSchemeListThroughAUM, so they stay
 * null until a non-empty response arrives.
 */
public class Distributor_DetailedPortfolio_Scheme extends Fragment {
    ScrollableGridView reclcyerView_schemeList;
    TextView textView_totalAUM; //total aum available
    Dialog pDialog;     //progressbar
    List<GetAMCDetails_ArrayOfResponse> getNewSchemes_arrayOfResponses; //schemes with a current value greater than zero
    List<GetAMCDetails_ArrayOfResponse> updated_getNewSchemes_arrayOfResponses; //total current value per scheme name
    List<GetAMCDetails_ArrayOfResponse> filteredAmcDetailsArrayOfResponses;
    List<String> listProductCode;

    SchemeList_RecyclerAdapter schemeList_recyclerAdapter;

    SessionManager sessionManager;

    public Distributor_DetailedPortfolio_Scheme() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Must be set before getSchemeListThroughAUM runs, because the request reads the AMC code
        // from it.
        sessionManager = new SessionManager(getContext());

        View view = inflater.inflate(R.layout.distributor_detailedportfolio_scheme, container, false);
        reclcyerView_schemeList = view.findViewById(R.id.reclcyerView_schemeList);
        textView_totalAUM = view.findViewById(R.id.textView_totalAUM);

        // When offline, no request is sent, so the grid and total stay empty and no progress
        // dialog appears.
        if (Constant_Class.isNetworkAvailable(getContext())) {
            getSchemeListThroughAUM();   //method to fetch scheme list
        } else {
            Constant_Class.connectionfail_tiles(getContext());
        }

        /*--------------------------------Focus Set and Listener--------------------------------------*/

        view.setFocusableInTouchMode(true);
        // The root view needs focus, or the key listener below never receives the back key.
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Reacting only to ACTION_UP runs the replacement once per press. Returning true
                // marks the back event as handled.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    /*-----------------------Fragment Transaction---------------------------------------*/

                    getFragmentManager().beginTransaction().replace(R.id.main_frame, new Total_AUM_Portfolio()).commit();
                    // The cast assumes the host activity is MainActivity_distributor; any other
                    // host throws ClassCastException here.
                    MainActivity_distributor ma = (MainActivity_distributor) getActivity();
                    ActionBar ab = ma.getsupportactionbar();
                    if (ab != null)
                        ab.setTitle("AUM");

                    /*--------------------------------------------------------------------------------*/

                    return true;
                }


                // Other keys, and the DOWN half of the back key, are passed on unhandled.
                return false;
            }
        });

        /*--------------------------------------------------------------------------------------------*/


        return view;
    }

    /*-----------------------class to recycler adapter--------------------------------------*/

    private class SchemeList_RecyclerAdapter extends BaseAdapter {
        List<GetAMCDetails_ArrayOfResponse> getNewSchemes_arrayOfResponses; //scheme list for the adapter
        Context context;
        /**
         * Denominator for each row's percentage. This is the sum of all grouped values, so the row
         * shares add up to about 100.
         */
        double currenttotal;
        SessionManager sessionManager;
        private LayoutInflater inflater = null;

        public SchemeList_RecyclerAdapter(Context c, List<GetAMCDetails_ArrayOfResponse> getAMCDetails_arrayOfResponsesList, double total) {
            context = c;
            this.getNewSchemes_arrayOfResponses = getAMCDetails_arrayOfResponsesList;
            currenttotal = total;
            // The inflater is fetched once here and reused for every row that has no recycled
            // view.
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            sessionManager = new SessionManager(c);
        }

        @Override
        public int getCount() {
            return getNewSchemes_arrayOfResponses.size(); //return size
        }

        @Override
        public Object getItem(int position) {
            return getNewSchemes_arrayOfResponses.get(position); //returns schemelist
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // A recycled row carries its ViewHolder as a tag, so findViewById runs only when a row
            // is first inflated.
            ViewHolder viewHolder = null;

            if (view == null) {
                // With a null parent, the inflated row's root layout parameters are not taken from
                // the grid.
                view = inflater.inflate(R.layout.scheme_list_item, null);

                viewHolder = new ViewHolder();

                viewHolder.textView_schemeName = view.findViewById(R.id.textView_schemeName);
                viewHolder.textView_perc_alloc = view.findViewById(R.id.textView_perc_alloc);
                viewHolder.textView_totalAmount = view.findViewById(R.id.textView_totalAmount);
                viewHolder.relativeLayout10 = view.findViewById(R.id.relativeLayout10);
                viewHolder.linear_redirect = (LinearLayout) view.findViewById(R.id.linear_redirect);


                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();

            }

            // Rounds to whole units, and ties use HALF_DOWN, so 1234.5 shows as 1234 with en-IN
            // digit grouping.
            NumberFormat noformat = NumberFormat.getCurrencyInstance(new Locale("en", "in"));  //currency format
            noformat.setRoundingMode(RoundingMode.HALF_DOWN);
            noformat.setMinimumFractionDigits(0);
            noformat.setMaximumFractionDigits(0);

            // Prints at most two decimals and drops trailing zeros. For example, 130/180*100 =
            // 72.222… prints as "72.22" and 25.0 prints as "25".
            final DecimalFormat decimalFormat = new DecimalFormat("##.##"); //percentage format
            final double percentage = (getNewSchemes_arrayOfResponses.get(position).getCurrentValue() / currenttotal) * 100;  //calculate percentage

            final TextView textView_schemeName = viewHolder.textView_schemeName;
            final TextView textView_totalAmount = viewHolder.textView_totalAmount;
            final TextView textView_perc_alloc = viewHolder.textView_perc_alloc;
            final TextView relativeLayout10 = viewHolder.relativeLayout10;
            final LinearLayout linear_redirect = viewHolder.linear_redirect;

            viewHolder.textView_totalAmount.setText(noformat.format(getNewSchemes_arrayOfResponses.get(position).getCurrentValue()));
            viewHolder.textView_schemeName.setText(getNewSchemes_arrayOfResponses.get(position).getSchemeName());

            viewHolder.textView_perc_alloc.setText(decimalFormat.format(percentage) + "%");
            // The stored distributor colour must be a string Color.parseColor accepts, such as
            // "#RRGGBB".
            viewHolder.textView_perc_alloc.setTextColor(Color.parseColor(sessionManager.GetDistColor()));
            viewHolder.relativeLayout10.setBackgroundColor(Color.parseColor(sessionManager.GetDistColor()));


                /*----------------------------Fragment Transaction--------------------------------------*/

            linear_redirect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The scheme name is saved before the transaction, so it is already in the
                    // session when the client-wise fragment is created.
                    sessionManager.PutDistSchemeName(getNewSchemes_arrayOfResponses.get(position).getSchemeName());
                    Distributor_DetailedPortfolio_ClientWise dist_view_product_client = new Distributor_DetailedPortfolio_ClientWise();
                    // The context passed to the adapter must be a FragmentActivity. addToBackStack
                    // lets the back stack bring this fragment back.
                    android.support.v4.app.FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.main_frame, dist_view_product_client);
                    ft.addToBackStack(null);
                    ft.commit();
                    MainActivity_distributor ma = (MainActivity_distributor) context;
                    ActionBar ab = ma.getsupportactionbar();
                    if (ab != null)
                        ab.setTitle("AUM");
                }
            });

            /*-------------------------------------------------------------------------------------*/

            return view;
        }

        /**
         * Holds the row's child views so getView can rebind them without looking them up again.
         */
        public class ViewHolder {  //holder
            TextView textView_schemeName;
            TextView textView_perc_alloc;
            TextView textView_totalAmount;
            TextView relativeLayout10;
            LinearLayout linear_redirect;
        }


    }

    /*--------------------------------------------------------------------------------------------*/

    /*-------------------------------Method to fetch data from Api--------------------------------*/

    public void getSchemeListThroughAUM() {

        // The dialog cannot be cancelled by the user. It closes only when onResponse or onFailure
        // dismisses it.
        pDialog = new Dialog(getContext());  //progressbar shown while the api is fetched
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();

        /*---------------------------------Retrofit Implementation------------------------------------*/

        final RetrofitInterface retrofitInterface = Constant_Class.getRetrofitInterface_Header_Common();

        GetScheme_RequestPojo registerClient = new GetScheme_RequestPojo();

        // The request carries only the AMC code from the session.
        registerClient.setAMCCode(sessionManager.GetDistAMCCODE());


        Call<GetAMCDetails_Response> call_Product = retrofitInterface.getSchemeList(registerClient);
        // enqueue returns at once. The list, total and adapter are set up only when the callback
        // runs.
        call_Product.enqueue(new Callback<GetAMCDetails_Response>() {
            @Override
            public void onResponse(Call<GetAMCDetails_Response> call, Response<GetAMCDetails_Response> response) {
                // The dialog is dismissed before parsing, so it closes even when the code below
                // throws.
                pDialog.dismiss();
                try {
                    // A null body or null list throws NullPointerException here; the catch below
                    // prints it and shows the same message as an empty list.
                    if (response.body().getArrayOfResponse().size() > 0) {  //response is greater than zero

                        Map<String, Double> newlist;
                        newlist = new HashMap<>();


                        // A new list is made on every response, so repeated calls do not append to
                        // earlier results.
                        getNewSchemes_arrayOfResponses = new ArrayList<>();    //globally declared in the top
                        getNewSchemes_arrayOfResponses.clear();   //holds the schemes with a current value greater than zero

                        updated_getNewSchemes_arrayOfResponses = new ArrayList<>();  //array list response holds list of scheme names and closing value.
                        updated_getNewSchemes_arrayOfResponses.clear();  //clear the list first.

                        NumberFormat noformat = NumberFormat.getCurrencyInstance(new Locale("en", "in"));  //currency format
                        noformat.setRoundingMode(RoundingMode.HALF_DOWN);
                        noformat.setMinimumFractionDigits(0);
                        noformat.setMaximumFractionDigits(0);

                        /*-------------------------added condition to fetch only closing bal greater than zero------------------*/

                        for (int val = 0; val < response.body().getArrayOfResponse().size(); val++) {

                            // Only strictly positive values pass, so zero or negative schemes
                            // never reach the grid or the total.
                            if (response.body().getArrayOfResponse().get(val).getCurrentValue() > 0) {
                                getNewSchemes_arrayOfResponses.add(response.body().getArrayOfResponse().get(val));
                            }
                        }

                        // Sums values per scheme name. For example, A 100, B 50 and A 30 become A
                        // 130 and B 50.
                        for (GetAMCDetails_ArrayOfResponse schemearray :
                                getNewSchemes_arrayOfResponses) {
                            String key = schemearray.getSchemeName(); //scheme name is the grouping key

                            double value = 0;
                            if (newlist.containsKey(key)) {
                                value = newlist.get(key);//amount already summed for this scheme
                            }

                            value = value + schemearray.getCurrentValue(); //add the current value

                            // Logs the running total for the scheme after each addition, not only
                            // the final amount.
                            Log.e("Scheme Name ", key);
                            Log.e("Post Scheme Amount", String.valueOf(noformat.format(value)));//Formatting
                            newlist.put(key, value);  //updating the value to key.
                        }

                        // HashMap iteration order is unspecified, which is why the list is sorted
                        // afterwards.
                        for (Map.Entry<String, Double> entry : newlist.entrySet()) {  //put the value and key to new modal
                            System.out.printf("%s -> %s%n", entry.getKey(), entry.getValue());
                            GetAMCDetails_ArrayOfResponse schemevalue = new GetAMCDetails_ArrayOfResponse();
                            schemevalue.setSchemeName(entry.getKey());
                            schemevalue.setCurrentValue(entry.getValue());

                            updated_getNewSchemes_arrayOfResponses.add(schemevalue);

                        }

                        // The sum of the grouped values equals the sum of all kept schemes. In the
                        // example above, 130 + 50 = 180.
                        double sum = 0; //calculate total closing Balance for alloc

                        for (int val = 0; val < updated_getNewSchemes_arrayOfResponses.size(); val++) {

                            sum = sum + updated_getNewSchemes_arrayOfResponses.get(val).getCurrentValue();

                        }

                        // Uses the SORT_VIA_CLOSING_BALANCE comparator, which sorts on the grouped
                        // entries' current values.
                        Collections.sort(updated_getNewSchemes_arrayOfResponses, GetAMCDetails_ArrayOfResponse.SORT_VIA_CLOSING_BALANCE);

                        textView_totalAUM.setText(noformat.format(sum));

                        // The adapter gets the same sum shown in the total view. Row A's share is
                        // then 130/180, about 72.22%.
                        schemeList_recyclerAdapter = new SchemeList_RecyclerAdapter(getContext(), updated_getNewSchemes_arrayOfResponses, sum);  //used to fetch list with unique names
                        reclcyerView_schemeList.setAdapter(schemeList_recyclerAdapter);   //setting adapter
                        schemeList_recyclerAdapter.notifyDataSetChanged();
                    } else //for condition no data found
                    {
                        // This runs when the list is empty. An empty list leaves the previous
                        // adapter and total as they were.
                        Toast.makeText(getContext(), "Something went wrong.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    // The fragment may be detached by the time the callback runs. In that case
                    // getContext() is null and no toast is shown.
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "Something went wrong.", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<GetAMCDetails_Response> call, Throwable t) {
                // A network failure only closes the dialog and prints the error, with no message
                // to the user.
                pDialog.dismiss();
                t.printStackTrace();
            }
        });
    }
}
