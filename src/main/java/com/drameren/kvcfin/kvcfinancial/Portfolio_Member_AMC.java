/*
 * Builds an AMC-wise portfolio screen for the selected family member from rows in the local
 * database. It sums purchase value, current value and notional gain or loss across AMCs and shows
 * the totals as whole-rupee amounts. It draws a ring chart of each AMC's share of current value
 * and fills a grid. Three parallel lists (xlist, ylist, amccode_list) are filled in the same
 * order, so a grid position or chart x-index points to the same AMC name, value and code. Tapping
 * a grid cell stores that AMC code in the session and opens the detail fragment. GetAMCApi, using
 * the client built by getRetrofitInterface_Header_AMC, can fill the same lists and totals from a
 * server response instead.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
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

public class Portfolio_Member_AMC extends Fragment {

    private PieChart mChart;
    private int[] piecolor;
    TextView gain, current_value, purchase_value;
    ScrollableGridView gridview;
    Amc_grid adapter;
    RetrofitInterface retrofitInterface;
    String id;
    SessionManager session;
    /**
     * Current values in grid and chart order; index i here matches index i of xlist and
     * amccode_list.
     */
    List<Double> ylist = new ArrayList<Double>();
    List<String> xlist = new ArrayList<String>();
    List<String> amccode_list = new ArrayList<String>();
    DatabaseHandler db;
    /**
     * Holds the AMC rows for the member; onCreateView replaces it with the database result.
     */
    List<PortfolioPojo> list_amc = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        session = new SessionManager(getActivity().getApplicationContext());
        View view = inflater.inflate(R.layout.portfolio_member_amc, container, false);
        db = new DatabaseHandler(getActivity());
        gridview = (ScrollableGridView) view.findViewById(R.id.photosGrid);
        purchase_value = (TextView) view.findViewById(R.id.textView6);
        current_value = (TextView) view.findViewById(R.id.textView10);
        gain = (TextView) view.findViewById(R.id.textView12);
        mChart = (PieChart) view.findViewById(R.id.chart);
        id = session.Get_member_Grid_id();
        // These lists are fields, so they keep their contents if the fragment instance builds its
        // view again, for example after returning from the back stack; clearing them stops AMCs
        // from being listed twice.
        xlist.clear();
        ylist.clear();
        amccode_list.clear();
        list_amc.clear();
        list_amc = db.getAllAmcsByClient(id);
        List<ArrayOfResponse> list_response = new ArrayList<>();
        double str_current_amt = 0.0, str_purchase_amt = 0.0, str_notional_amt = 0.0;
        // One database lookup per AMC; its amounts arrive as strings and are parsed to doubles
        // before they are summed.
        for (int i = 0; i < list_amc.size(); i++) {
            ArrayOfResponse response = db.getAmcWiseDetailsByClient(list_amc.get(i).getAmcCode(),id);
            String str_amc_name = response.getAMC();
            String str_purchase_amount = response.getPurchaseAmount();
            String str_current_amount = response.getCurrentAmount();
            String notional_gain_loss = response.getNotinalGainLoss();
            // A non-numeric amount string throws NumberFormatException here, and nothing in this
            // method catches it.
            double double_purchase_amount = Double.parseDouble(str_purchase_amount);
            double double_current_amount = Double.parseDouble(str_current_amount);
            double double_notinal_gain_loss = Double.parseDouble(notional_gain_loss);
            // The three appends happen together, which keeps the name, value and code of each AMC
            // at the same index.
            xlist.add(str_amc_name);
            ylist.add(double_current_amount);
            amccode_list.add(response.getAmcCode());
            str_current_amt = str_current_amt + double_current_amount;
            str_purchase_amt = str_purchase_amt + double_purchase_amount;
            str_notional_amt = str_notional_amt + double_notinal_gain_loss;
            list_response.add(response);
        }
        // With no AMC rows, the else branch shows zero for all three totals.
        if (list_amc.size() != 0) {
            // Indian English currency format with no decimals and Indian digit grouping, so
            // 123456.7 shows as 1,23,457. Because of HALF_DOWN, an exact 1234.5 shows as 1,234.
            NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
            format.setRoundingMode(RoundingMode.HALF_DOWN);
            format.setMinimumFractionDigits(0);
            format.setMaximumFractionDigits(0);
            purchase_value.setText(format.format(str_purchase_amt));
            current_value.setText(format.format(str_current_amt));
            gain.setText(format.format(str_notional_amt));
            // getActivity() is the context for the grid adapter and the chart colours, so both
            // steps are skipped when the fragment is detached.
            if (getActivity() != null) {
                // addData reads ylist and xlist, so the loop above must finish before this call.
                addData();
                adapter = new Amc_grid(getActivity(), ylist, xlist);
                gridview.setAdapter(adapter);
            }
        } else {
            NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
            format.setRoundingMode(RoundingMode.HALF_DOWN);
            format.setMinimumFractionDigits(0);
            format.setMaximumFractionDigits(0);
            purchase_value.setText(format.format(0.0));
            current_value.setText(format.format(0.0));
            gain.setText(format.format(0.0));
        }
        piecolor = new int[]{R.color.Pie1, R.color.Pie2, R.color.Pie3,
                R.color.Pie4, R.color.Pie5, R.color.Pie6, R.color.Pie7,
                R.color.Pie8, R.color.Pie9, R.color.Pie10};
        // Spins the chart once over 2000 ms from 0 to 360 degrees.
        mChart.spin(2000, 0, 360, Easing.EasingOption.EaseInOutCirc);
        // The chart shows each entry as a share of the whole; addData already passes percentages.
        mChart.setUsePercentValues(true);
        mChart.setDescription("");
        mChart.setDrawHoleEnabled(true);
        mChart.setDrawCenterText(true);
        mChart.setCenterText("AMC");
        mChart.setCenterTextSize(18f);
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColorTransparent(true);
        // An 85% hole leaves a thin ring, with "AMC" shown in its centre.
        mChart.setHoleRadius(85f);
        mChart.setTransparentCircleRadius(0f);
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);
        // Slice labels and the legend are hidden, so AMC names appear only in the grid and in the
        // toast shown on selection.
        mChart.setDrawSliceText(false);
        mChart.getLegend().setEnabled(false);
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

                // The listener can be called without an entry; in that case it shows nothing.
                if (e == null)
                    return;


                // One optional decimal place, so a 33.333 slice shows as "33.3%".
                DecimalFormat decimal = new DecimalFormat("##.#");
                String p = "%";
                // The x-index set for each entry in addData is its position in xlist, so this
                // lookup gives the tapped slice's AMC name.
                String Pie[] = new String[xlist.size()];
                xlist.toArray(Pie);
                Toast.makeText(getActivity(),
                        Pie[e.getXIndex()] + " = " + decimal.format(e.getVal()) + p,
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected() {

            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                // The grid adapter receives ylist and xlist, so a cell's position is also the
                // index into xlist and amccode_list.
                String a_name = xlist.get(position);
                String amc_code = amccode_list.get(position);
                // The AMC code is stored in the session before the detail fragment is created.
                session.PutAMC_Code(amc_code);
                Fragment portfolioAmc = new Portfolio_Member_AMC_Detail();
                FragmentTransaction ft = getActivity().getSupportFragmentManager()
                        .beginTransaction();
                ft.replace(R.id.main_frame, portfolioAmc);
                // Adding to the back stack lets the system back navigation return to this grid.
                ft.addToBackStack(null);
                ft.commit();
                // The cast assumes the host activity is MainActivity; any other host throws
                // ClassCastException.
                ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                if (actionBar != null) {
                    actionBar.setTitle(a_name);
                }
            }
        });

        // The root view must be focusable and focused to receive the key events handled below.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release is handled, so one back press swaps fragments once;
                // returning true consumes the event.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    FragmentManager fragmentManager = getFragmentManager();
                    // This replace is not added to the back stack, so back from here goes to
                    // Portfolio rather than to the previous entry.
                    fragmentManager.beginTransaction().replace(R.id.main_frame, new Portfolio()).commit();
                    ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                    if (actionBar != null) {
                        actionBar.setTitle("Portfolio");
                    }
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    /**
     * Shows a non-cancelable progress dialog with no title and a transparent background, then
     * loads AMC totals asynchronously. The dialog is dismissed in both the response and the
     * failure callback.
     */
    private void GetAMCApi() {

        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = getRetrofitInterface_Header_AMC();

        Call<AssetsPojo> call = retrofitInterface.GetAMC();
        call.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {


                // Names and values are cleared before the response rows are appended.
                xlist.clear();
                ylist.clear();


                // The dialog is dismissed before parsing, so it closes even if the parsing below
                // throws.
                pDialog.dismiss();
                try {

                    // The length of the first row's AMC name decides the branch: a name of one
                    // character or less shows zeros. An empty row list, a null body or a null name
                    // throws, and the catch below handles it.
                    int amc_length = response.body().getArrayOfResponse().get(0).getAMC().length();

                    if (amc_length > 1) {
                        for (int i = 0; i < response.body().getArrayOfResponse().size(); i++) {

                            String currentamount = response.body().getArrayOfResponse().get(i).getCurrentValue();
                            double Doublecurrentamount = Double.parseDouble(currentamount);
                            String amccode = response.body().getArrayOfResponse().get(i).getAmcCode();


                            String car_name = response.body().getArrayOfResponse().get(i).getAMC();

                            // Keeps only the first word of the AMC name, so "Alpha Mutual Fund"
                            // becomes "Alpha"; both branches take arrOfStr[0].
                            String[] arrOfStr = car_name.split(" ");

                            if (arrOfStr.length > 1) {
                                car_name = arrOfStr[0];

                            } else {
                                car_name = arrOfStr[0];
                            }

                            xlist.add(car_name);
                            ylist.add(Doublecurrentamount);
                            amccode_list.add(amccode);
                        }

                        // A second pass over the rows sums current and purchase values. The gain
                        // is their difference, so 1500 current against 1200 purchase shows 300.
                        double double_current_value_Totalassets = 0.0;
                        double double_current_value_TotalPurchValue = 0.0;
                        for (int i = 0; i < response.body().getArrayOfResponse().size(); i++) {

                            String current_value = response.body().getArrayOfResponse().get(i).getCurrentValue();
                            String purchase_value = response.body().getArrayOfResponse().get(i).getAmount();
                            double_current_value_Totalassets = double_current_value_Totalassets + Double.parseDouble(current_value);
                            double_current_value_TotalPurchValue = double_current_value_TotalPurchValue + Double.parseDouble(purchase_value);
                        }
                        NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                        format.setRoundingMode(RoundingMode.HALF_DOWN);
                        format.setMinimumFractionDigits(0);
                        format.setMaximumFractionDigits(0);

                        purchase_value.setText(format.format(double_current_value_TotalPurchValue));
                        current_value.setText(format.format(double_current_value_Totalassets));
                        gain.setText(format.format(double_current_value_Totalassets - double_current_value_TotalPurchValue));

                        // As in onCreateView, the chart and grid are rebuilt only while the
                        // fragment still has an activity.
                        if (getActivity() != null) {
                            addData();
                            adapter = new Amc_grid(getActivity(), ylist, xlist);
                            gridview.setAdapter(adapter);
                        }
                    } else {
                        NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                        format.setRoundingMode(RoundingMode.HALF_DOWN);
                        format.setMinimumFractionDigits(0);
                        format.setMaximumFractionDigits(0);
                        purchase_value.setText(format.format(0.0));
                        current_value.setText(format.format(0.0));
                        gain.setText(format.format(0.0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Constant_Class.Something_wrong(getActivity());
                }

            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable e) {
                e.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());
            }
        });
    }


    /**
     * Builds a Retrofit service whose every request carries the member id as the ClientBasicInfoId
     * header.
     */
    public RetrofitInterface getRetrofitInterface_Header_AMC() {
        // The interceptor reads the id field when each request is sent, so this refresh sets the
        // id the next call will use.
        id = session.Get_member_Grid_id();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("ClientBasicInfoId", id)
                        .method(original.method(), original.body());


                Request request = requestBuilder.build();
                // Passes the modified request on to the next interceptor in the chain.
                return chain.proceed(request);
            }
        });
        // Five-minute connect and read timeouts. The logging interceptor is added after the header
        // interceptor, so the logged requests include the header.
        OkHttpClient client = builder.connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).addInterceptor(Constant_Class.getHttpLoggingInterceptor()).build();

        // Gson converts JSON responses into the types named in RetrofitInterface, such as
        // AssetsPojo.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.fundtracker.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        RetrofitInterface service = retrofit.create(RetrofitInterface.class);
        return service;
    }


    /**
     * Turns ylist into chart entries that are percentages of the total, with xlist as the slice
     * labels, then replaces the chart data and redraws it.
     */
    private void addData() {
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        // The first pass finds the total so the second pass can turn each value into a share of
        // it.
        double total = 0;
        for (int index = 0; index < ylist.size(); index++) {
            total = total + ylist.get(index);
        }
        for (int index = 0; index < ylist.size(); index++) {
            double a = ylist.get(index);
            // Each slice is the AMC's share of the summed current value, e.g. 250 of a 1000 total
            // gives 25.0. If every value is zero, the total is zero and each share comes out as
            // zero.
            double per = total == 0 ? 0 : (a / total) * 100;
            Float perFloat = Float.valueOf((float) per);
            // The entry's x-index is its list position, which the selection toast uses to look up
            // the name.
            yValues.add(new Entry(perFloat, index));
        }

        ArrayList<String> xValues = new ArrayList<>();

        for (int j = 0; j < xlist.size(); j++) {
            xValues.add(xlist.get(j));
        }

        // create pie data set
        PieDataSet dataSet = new PieDataSet(yValues, "");
        // Three pixels of space between slices; a selected slice moves outward by 10.
        dataSet.setSliceSpace(3);
        dataSet.setSelectionShift(10);
        dataSet.setValueTextColor(Color.parseColor("#002d60"));

        // Colour resource ids are resolved against the activity, which is why addData runs only
        // when getActivity() is not null.
        dataSet.setColors(new int[]{R.color.Pie1, R.color.Pie2, R.color.Pie3, R.color.Pie4,
                R.color.Pie5, R.color.Pie6, R.color.Pie7, R.color.Pie8,
                R.color.Pie9, R.color.Pie10, R.color.Pie11, R.color.Pie12,
                R.color.Pie13, R.color.Pie14, R.color.Pie15, R.color.Pie16,
                R.color.Pie17, R.color.Pie18, R.color.Pie19, R.color.Pie20,
                R.color.Pie21, R.color.Pie22, R.color.Pie23, R.color.Pie24,
                R.color.Pie25, R.color.Pie26, R.color.Pie27, R.color.Pie28,
                R.color.Pie29, R.color.Pie30}, getActivity());

        // Percentage values are not drawn on the slices; they appear only in the toast shown on
        // selection.
        dataSet.setDrawValues(false);
        // instantiate pie data object now
        PieData data = new PieData(xValues, dataSet);

        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.BLACK);
        mChart.setData(data);
        // undo all highlights
        mChart.highlightValues(null);
        // Forces a redraw so the new data appears at once.
        mChart.invalidate();


    }

}
