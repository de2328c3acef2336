/*
 * Shows the client's portfolio split by fund house (AMC): each AMC's current value becomes a
 * percentage slice of a ring chart and an item in a grid, and three text views show the total
 * purchase amount, current value and gain. onCreateView reads the shared flag
 * Constant_Class.PORTFOLIO_UPDATE. While it reads "UPDATING", a modal dialog stays up and a
 * Handler re-checks the flag every five seconds; after that, getPortfolioFromDatabase loads the
 * local rows. The lists xlist, ylist and amccode_list are filled in the same order, so one index
 * links a chart slice, a grid item and an AMC code. Tapping an item stores its code in the session
 * and opens the detail fragment. GetAMCApi fills the same lists from a Retrofit call instead.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.PercentFormatter;

import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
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

public class Portfolio_AMC extends Fragment {

    Amc_grid adapter;
    /**
     * Current value per AMC, at the same index as its name in xlist and its code in amccode_list;
     * addData turns these into percentage slices.
     */
    List<Double> ylist = new ArrayList<Double>();
    List<String> xlist = new ArrayList<String>();
    List<String> amccode_list = new ArrayList<String>();
    /**
     * Rows from db.getAllAmcs(); only their AMC codes are read, each one used to fetch that AMC's
     * summed details.
     */
    List<PortfolioPojo> list_amc = new ArrayList<PortfolioPojo>();
    ScrollableGridView gridview;
    /**
     * Sent as the ClientBasicInfoId header; the interceptor reads this field each time a request
     * runs, not when the client is built.
     */
    String id;
    private PieChart mChart;
    RetrofitInterface retrofitInterface;
    TextView purchase_value, current_value, gain;
    SessionManager session;
    /**
     * Number of poll ticks since the view was created; it is only logged.
     */
    int count = 0;
    /**
     * Local copy of Constant_Class.PORTFOLIO_UPDATE, read again on every poll tick.
     */
    String updateStatus;
    DatabaseHandler db;
    Dialog dialog, pDialog;
    /**
     * Kept so onDestroyView can cancel a poll still pending.
     */
    private Handler pollHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Removing every pending callback ends the five-second poll; otherwise the runnable would
        // keep posting itself again and later use views from a destroyed layout.
        if (pollHandler != null) {
            pollHandler.removeCallbacksAndMessages(null);
        }
        // The progress dialog belongs to the activity window, so it is closed here so that it does
        // not outlive this view.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        db = new DatabaseHandler(getActivity());

        session = new SessionManager(getActivity().getApplicationContext());
        View rootView = inflater.inflate(R.layout.portfolio_amc, container, false);
        gridview = rootView.findViewById(R.id.photosGrid);
        purchase_value = rootView.findViewById(R.id.textView6);
        current_value = rootView.findViewById(R.id.textView10);
        gain = rootView.findViewById(R.id.textView12);

        mChart = rootView.findViewById(R.id.chart);

        // Another part of the app sets this shared flag; "UPDATING" means the local portfolio rows
        // are still being refreshed.
        updateStatus = Constant_Class.PORTFOLIO_UPDATE;

        if (updateStatus.equals("UPDATING")) {

            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progress_bar_dialog);
            // Not cancelable, so it stays up until the poll sees that the update has finished.
            dialog.setCancelable(false);
            dialog.show();


            // Created on the main thread inside onCreateView, so the runnable also runs on the
            // main thread and may touch views and dialogs.
            final Handler handler = new Handler();
            pollHandler = handler;
            count = 0;
            // Poll every 5 seconds until the portfolio update has finished
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    count++;
                    Log.e("Count", count + "");
                    updateStatus = Constant_Class.PORTFOLIO_UPDATE;
                    if (updateStatus.equals("UPDATING")) {
                        // Posts itself again while the flag still reads "UPDATING". If the update
                        // ends 12 s after the view is made, the checks at 5 s and 10 s repost, and
                        // the load happens at 15 s, up to five seconds late.
                        handler.postDelayed(this, 5000);

                    } else {
                        // Nothing is reposted on this branch, so the loop stops after one load.
                        dialog.dismiss();
                        getPortfolioFromDatabase();
                    }
                }
            }, 5000);


        } else {
            getPortfolioFromDatabase();

        }


        piecolor = new int[]{
                R.color.Pie1,
                R.color.Pie2,
                R.color.Pie3,
                R.color.Pie4,
                R.color.Pie5,
                R.color.Pie6
        };


        // Turns the chart from 0 to 360 degrees over 2000 ms with circular ease in and out.
        mChart.spin(2000, 0, 360, Easing.EasingOption.EaseInOutCirc);

        // The chart shows each slice as a share of the total; addData already gives entries that
        // sum to 100, so the shown shares equal those values.
        mChart.setUsePercentValues(true);
        mChart.setDescription("");    // Hide the description
        mChart.setDrawCenterText(true);
        mChart.setCenterText("AMC");
        mChart.setCenterTextSize(18);

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColorTransparent(true);

        // A hole at 85% of the radius leaves a thin ring, and a radius of 0 removes the
        // translucent band around the hole.
        mChart.setHoleRadius(85);
        mChart.setTransparentCircleRadius(0);
        mChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);

        mChart.setDrawSliceText(false);   //to remove the text from chart
        // The legend is hidden; the grid built from the same xlist shows the AMC names.
        Legend l = mChart.getLegend();
        l.setEnabled(false);

        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // Guards the callback against a null entry.
                if (e == null)
                    return;

                // Keeps at most one decimal place, so a value of 33.333 shows as "33.3".
                DecimalFormat df = new DecimalFormat("##.#");
                // addData creates the entry at index i from ylist.get(i), so e.getXIndex() points
                // at the matching name in xlist.
                String values[] = new String[xlist.size()];
                xlist.toArray(values);

                Toast.makeText(getActivity(),
                        (values[e.getXIndex()]) + " = " + df.format(e.getVal()) + "%", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected() {

            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                // The grid position is used as an index into xlist and amccode_list, so the
                // adapter must show items in the same order as those lists.
                String selectedItem = xlist.get(position);
                String code = amccode_list.get(position);
                // The detail fragment is created with no arguments, so the code stored in the
                // session is the only value handed over here.
                session.PutAMC_Code(code);

                Portfolio_AMC_Detail ld = new Portfolio_AMC_Detail();
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main_frame, ld);
                // Adding to the back stack lets Back return from the detail screen to this
                // breakdown.
                ft.addToBackStack(null);
                ft.commit();

                ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                if (actionBar != null) {
                    actionBar.setTitle(selectedItem);
                }
            }
        });


        // The root view must be focusable and hold focus, or its key listener never receives the
        // Back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        rootView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP runs the replacement once per press instead of on both
                // key down and key up.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    // The Dashboard replaces this fragment without a back-stack entry; returning
                    // true consumes the key so the activity does not also handle Back.
                    getFragmentManager().beginTransaction()
                            .replace(R.id.main_frame, new Dashboard())
                            .commit();

                    ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                    if (actionBar != null)
                        actionBar.setTitle("Dashboard");

                    return true;
                }
                return false;
            }
        });


        return rootView;
    }

    /**
     * Rebuilds the lists and totals from local storage. For each stored AMC it fetches one summed
     * row, parses its purchase, current and gain strings as doubles, appends the name, value and
     * code to the lists, and adds the amounts to running totals.
     */
    private void getPortfolioFromDatabase() {
        list_amc = db.getAllAmcs();

        // Clearing first means a second load, for example after the poll, replaces the entries
        // instead of adding duplicates.
        xlist.clear();
        ylist.clear();
        amccode_list.clear();

        List<ArrayOfResponse> arrayOfResponseList = new ArrayList<>();
        double total_current = 0;
        double total_purchase = 0, total_gain = 0, nominalgainloss;
        for (int i = 0; i < list_amc.size(); i++) {
            String amc = "";
            double purchaseAmount = 0, current = 0;
            ArrayOfResponse arrayOfResponse = db.getAmcWiseDetails(list_amc.get(i).getAmcCode());
            amc = arrayOfResponse.getAMC();
            purchaseAmount = Double.parseDouble(arrayOfResponse.getPurchaseAmount());
            current = Double.parseDouble(arrayOfResponse.getCurrentAmount());
            nominalgainloss = Double.parseDouble(arrayOfResponse.getNotinalGainLoss());

            xlist.add(amc);
            ylist.add(current);
            amccode_list.add(arrayOfResponse.getAmcCode());

            total_current = total_current + current;
            total_purchase = total_purchase + purchaseAmount;
            // Gain here is the sum of each AMC's stored gain/loss figure, while GetAMCApi works it
            // out as current minus purchase.
            total_gain = total_gain + nominalgainloss;
            arrayOfResponseList.add(arrayOfResponse);

        }
        // With no stored AMCs, all three totals show a formatted zero and the chart and grid are
        // left unchanged.
        if ((list_amc.size()) != 0) {
            // Indian-English currency format with no decimals; HALF_DOWN rounds an exact half
            // down, so 1234.5 shows as 1,234 while 1234.51 shows as 1,235.
            NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
            formatter.setRoundingMode(RoundingMode.HALF_DOWN);
            formatter.setMinimumFractionDigits(0);
            formatter.setMaximumFractionDigits(0);
            purchase_value.setText(formatter.format(total_purchase));
            current_value.setText(formatter.format(total_current));
            gain.setText(formatter.format(total_gain));

            // getActivity() returns null once the fragment is detached, and the adapter needs a
            // context, so chart and grid are only rebuilt while attached.
            if (getActivity() != null) {
                addData();
                adapter = new Amc_grid(getActivity(), ylist, xlist);
                gridview.setAdapter(adapter);

            }
        } else {
            NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
            formatter.setRoundingMode(RoundingMode.HALF_DOWN);
            formatter.setMinimumFractionDigits(0);
            formatter.setMaximumFractionDigits(0);
            purchase_value.setText(formatter.format(0.0));
            current_value.setText(formatter.format(0.0));
            gain.setText(formatter.format(0.0));

        }
    }

    /**
     * Shows a transparent, non-cancelable spinner and enqueues the AMC request; Retrofit delivers
     * both callbacks on the main thread, so they may update views directly.
     */
    private void GetAMCApi() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = getRetrofitInterface_Header_AMC();
        Call<AssetsPojo> call = retrofitInterface.GetAMC();
        call.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {

                xlist.clear();
                ylist.clear();

                pDialog.dismiss();

                try {
                    // Goes on only if the first AMC name is longer than one character; a null body
                    // or an empty list throws here and falls into the catch below, which shows
                    // zeros.
                    if (response.body().getArrayOfResponse().get(0).getAMC().length() > 1) {
                        for (int i = 0; i < response.body().getArrayOfResponse().size(); i++) {
                            double amc_price = Double.parseDouble(response.body().getArrayOfResponse().get(i).getCurrentValue());
                            String amc_code = response.body().getArrayOfResponse().get(i).getAmcCode();

                            // Keeps only the first word of the name, so "Alpha Growth Fund"
                            // becomes "Alpha"; both branches take amcarray[0].
                            String[] amcarray = response.body().getArrayOfResponse().get(i).getAMC().split(" ");
                            String amcname = "";
                            if (amcarray.length > 1) {
                                amcname = amcarray[0];

                            } else {
                                amcname = amcarray[0];
                            }

                            xlist.add(amcname);
                            ylist.add(amc_price);
                            amccode_list.add(amc_code);

                        }


                        double total_current = 0;
                        double total_purchase = 0;
                        // A second pass sums current and purchase values as strings parsed to
                        // doubles.
                        for (int i = 0; i < response.body().getArrayOfResponse().size(); i++) {
                            String current_value = response.body().getArrayOfResponse().get(i).getCurrentValue();
                            String purchase_amount = response.body().getArrayOfResponse().get(i).getAmount();

                            total_current = total_current + Double.parseDouble(current_value);
                            total_purchase = total_purchase + Double.parseDouble(purchase_amount);

                        }


                        NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                        formatter.setRoundingMode(RoundingMode.HALF_DOWN);
                        formatter.setMinimumFractionDigits(0);
                        formatter.setMaximumFractionDigits(0);
                        purchase_value.setText(formatter.format(total_purchase));
                        current_value.setText(formatter.format(total_current));
                        // Gain is the difference of the totals: a purchase of 15000 and a current
                        // value of 16500 give 1500, and a loss gives a negative amount.
                        double gain_value = total_current - total_purchase;
                        gain.setText(formatter.format(gain_value));


                        if (getActivity() != null) {
                            addData();
                            adapter = new Amc_grid(getActivity(), ylist, xlist);
                            gridview.setAdapter(adapter);

                        }
                    } else {
                        NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                        formatter.setRoundingMode(RoundingMode.HALF_DOWN);
                        formatter.setMinimumFractionDigits(0);
                        formatter.setMaximumFractionDigits(0);
                        purchase_value.setText(formatter.format(0.0));
                        current_value.setText(formatter.format(0.0));
                        gain.setText(formatter.format(0.0));

                    }


                } catch (Exception e) {
                    NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                    formatter.setRoundingMode(RoundingMode.HALF_DOWN);
                    formatter.setMinimumFractionDigits(0);
                    formatter.setMaximumFractionDigits(0);
                    purchase_value.setText(formatter.format(0.0));
                    current_value.setText(formatter.format(0.0));
                    gain.setText(formatter.format(0.0));
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                // On a network failure the spinner is closed and the activity is passed to
                // Constant_Class.connectionfail.
                Constant_Class.connectionfail(getActivity());

            }

        });
    }

    /**
     * Builds a new OkHttp client and Retrofit instance on each call, with an interceptor that adds
     * the client id header to every request.
     */
    public RetrofitInterface getRetrofitInterface_Header_AMC() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                Request request = original.newBuilder()
                        .addHeader("ClientBasicInfoId", id)
                        .method(original.method(), original.body())
                        .build();
                return chain.proceed(request);
            }
        });

        // Five-minute connect and read timeouts. The logging interceptor is added after the header
        // interceptor, so it sees the request with the header in place.
        OkHttpClient client = builder.connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).addInterceptor(Constant_Class.getHttpLoggingInterceptor()).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.fundsapp.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        RetrofitInterface RetrofitInterface = retrofit.create(RetrofitInterface.class);
        return RetrofitInterface;
    }

    /**
     * Turns ylist into percentage entries and sets them on the chart with names from xlist.
     */
    private void addData() {

        ArrayList<Entry> yvalues = new ArrayList<Entry>();

        double total = 0;
        for (int i = 0; i < ylist.size(); i++) {
            total = total + ylist.get(i);
        }


        for (int i = 0; i < ylist.size(); i++) {
            // Each entry is its share of the total times 100: values 300 and 100 give a total of
            // 400 and entries 75 and 25. A total of zero gives all-zero entries instead of
            // dividing by zero.
            yvalues.add(new Entry((float) (total == 0 ? 0 : (ylist.get(i) / total) * 100), i));
        }

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xlist.size(); i++)
            xVals.add(xlist.get(i));

        PieDataSet dataSet = new PieDataSet(yvalues, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(10f);

        dataSet.setValueTextColor(Color.parseColor("#002d60"));
        if (getActivity() != null) {
            // The array holds color resource ids, which this overload resolves through the
            // activity's resources, so it is only called while attached.
            dataSet.setColors(new int[]{
                    R.color.Pie1, R.color.Pie2, R.color.Pie3, R.color.Pie4, R.color.Pie5, R.color.Pie6,
                    R.color.Pie7, R.color.Pie8, R.color.Pie9, R.color.Pie10, R.color.Pie11, R.color.Pie12,
                    R.color.Pie13, R.color.Pie14, R.color.Pie15, R.color.Pie16, R.color.Pie17, R.color.Pie18,
                    R.color.Pie19, R.color.Pie20, R.color.Pie21, R.color.Pie22, R.color.Pie23, R.color.Pie24,
                    R.color.Pie25, R.color.Pie26, R.color.Pie27, R.color.Pie28, R.color.Pie29, R.color.Pie30
            }, getActivity());
            // Percentages are not drawn on the slices; they only appear in the toast when a slice
            // is tapped.
            dataSet.setDrawValues(false);
        }

        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.BLACK);
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    private int[] piecolor;

}
