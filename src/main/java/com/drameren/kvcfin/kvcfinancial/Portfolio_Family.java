/*
 * Shows the family's combined portfolio as three currency totals, a percentage pie chart and a
 * grid. It can also fill the same views from a holding-report web call. When the shared update
 * flag reads "UPDATING", a blocking dialog stays up and the flag is re-checked every five seconds
 * before any data is read. Otherwise the data is read at once from the local database. Each member
 * adds one entry at the same index to xlist, ylist and idlist, so chart indices and grid positions
 * map back to a member. Tapping a grid cell opens that member's screen, and the back key returns
 * to the dashboard.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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

public class Portfolio_Family extends Fragment {
    Family_Grid adapter;
    TextView purchase_value, current_value, gain;
    ScrollableGridView gridview;

    private PieChart mChart;

    SessionManager session;
    String id;

    /**
     * Holds the rows last returned by db.getFamilyMember(); each refresh from the database
     * replaces it.
     */
    List<PortfolioPojo> list_members = new ArrayList<>();
    DatabaseHandler db;
    /**
     * Counts poll ticks only so they can be logged; it is reset to 0 before each polling run.
     */
    int count = 0;
    Dialog dialog;
    /**
     * Kept so onDestroyView can cancel the pending poll, which would otherwise touch the dialog
     * and views after they are gone.
     */
    Handler pollHandler;
    String updateStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Removing every callback stops the self-reposting poll runnable. Dismissing a
        // still-showing dialog keeps it from outliving the view.
        if (pollHandler != null) {
            pollHandler.removeCallbacksAndMessages(null);
            pollHandler = null;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Parallel lists: index i holds one member's current amount, name and client id. addData, the
     * grid adapter, the chart toast and the grid click all index into them by position.
     */
    List<Double> ylist = new ArrayList<>();
    List<String> xlist = new ArrayList<>();
    List<String> idlist = new ArrayList<>();

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle saved) {

        db = new DatabaseHandler(getActivity());
        session = new SessionManager(getActivity().getApplicationContext());
        View view = inflater.inflate(R.layout.portfolio_family, container, false);
        purchase_value = view.findViewById(R.id.textView6);
        current_value = view.findViewById(R.id.textView10);
        gain = view.findViewById(R.id.textView12);
        gridview = (ScrollableGridView) view.findViewById(R.id.photosGrid);
        mChart = (PieChart) view.findViewById(R.id.chart);

        // Reads the shared status once; any value other than "UPDATING" loads from the database
        // straight away.
        updateStatus = Constant_Class.PORTFOLIO_UPDATE;

        if (updateStatus.equals("UPDATING")) {
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progress_bar_dialog);
            // Not cancelable, so the user cannot leave the dialog while the update is still
            // running.
            dialog.setCancelable(false);
            dialog.show();
            final Handler handler = new Handler();
            pollHandler = handler;
            count = 0;
            // Poll every 5 seconds until the background portfolio update has finished
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    count++;
                    Log.e("Count", count + "");

                    // Re-read on every tick because this fragment never changes the flag. Only a
                    // change to the shared value ends polling; until then the runnable reposts
                    // itself.
                    updateStatus = Constant_Class.PORTFOLIO_UPDATE;
                    if (updateStatus.equals("UPDATING")) {
                        handler.postDelayed(this, 5000);
                    } else {
                        // The dialog is dismissed before loading, so the database read sees the
                        // finished update.
                        dialog.dismiss();
                        getPortFolioFromDataBase();
                    }
                }
            }, 5000);

        } else {
            getPortFolioFromDataBase();
        }

        piecolor = new int[]{R.color.Pie1, R.color.Pie2, R.color.Pie3, R.color.Pie4, R.color.Pie5};
        // Runs a 2000 ms entry animation that rotates the chart from 0 to 360 degrees.
        mChart.spin(2000, 0, 360, Easing.EasingOption.EaseInOutCirc);
        // Slice values are shown as percentages of the whole; addData also feeds shares that
        // already sum to about 100.
        mChart.setUsePercentValues(true);
        mChart.setDescription("");
        mChart.setDrawHoleEnabled(true);
        mChart.setDrawCenterText(true);
        mChart.setCenterText("Family");
        mChart.setCenterTextSize(18f);
        mChart.setHoleColorTransparent(true);
        // A hole radius of 85 (percent of the chart radius) draws the chart as a thin ring around
        // the "Family" center text.
        mChart.setHoleRadius(85);
        mChart.setTransparentCircleRadius(0f);
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);
        mChart.setDrawSliceText(false);
        mChart.getLegend().setEnabled(false);

        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                if (e == null)
                    return;

                DecimalFormat mFormat = new DecimalFormat("##.#");
                // e.getXIndex() is the member's index in xlist, because addData builds entries in
                // list order. e.getVal() is the share computed there; "##.#" shows 75.0 as "75"
                // and 33.333 as "33.3".
                String[] TempXArray = new String[xlist.size()];
                xlist.toArray(TempXArray);
                Toast.makeText(getActivity(), TempXArray[e.getXIndex()] + " = " + mFormat.format(e.getVal()) + "%", Toast.LENGTH_SHORT).show();
            }

            public void onNothingSelected() {
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                // Shortens the name for the title and session. It splits on single spaces; four or
                // more words give the first and fourth words joined by two spaces ("A B C D"
                // becomes "A  D"), and anything shorter gives just the first word.
                String name = xlist.get(position);
                String[] name_array = name.split(" ");
                if (name_array.length > 3) {
                    name = name_array[0]+"  " + name_array[3];
                } else if (name_array.length == 3) {
                    name = name_array[0];
                } else if (name_array.length == 2) {
                    name = name_array[0];
                } else {
                    name = name_array[0];
                }

                // Stores the member's id and short name in the session before the member fragment
                // is created, so that screen can show the chosen member.
                String idd = idlist.get(position);
                session.PutFamilygridid(idd);
                session.PutFamilygridname(name);

                Portfolio_family_member fragment = new Portfolio_family_member();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.main_frame, fragment);
                // Adding this change to the back stack lets the system back action return to this
                // family view.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                if (actionBar != null) {
                    actionBar.setTitle(name);
                }
            }
        });

        // The root view must be focusable and focused to receive key events; this is what makes
        // the back-key listener below fire.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override

            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        FragmentManager fm = getFragmentManager();
                        // Replaces this fragment with the dashboard without adding to the back
                        // stack. Returning true consumes the back key so the default handling does
                        // not also run.
                        fm.beginTransaction().replace(R.id.main_frame, new Dashboard()).commit();
                        ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                        if (actionBar != null) {
                            actionBar.setTitle("Dashboard");
                        }

                        return true;
                    }
                }
                return false;
            }
        });

        return view;
    }

    private void getPortFolioFromDataBase() {
        list_members.clear();

        // Joins member ids with commas, for example 12 and 15 become "12,15". The interceptor
        // later sends this string as the ClientBasicInfoId header.
        list_members = db.getFamilyMember();
        id = "";
        for (int i = 0; i < list_members.size(); i++) {
            if (id != "") {
                id = id + "," + list_members.get(i).getClientBasicInfoId();
            } else {
                id = list_members.get(i).getClientBasicInfoId();
            }
        }

        // The three lists are cleared together so they stay the same length and keep the same
        // member at the same index.
        xlist.clear();
        ylist.clear();
        idlist.clear();

        List<ArrayOfResponse> list = new ArrayList<>();
        double totalpurchase = 0.00;
        double totalcurrent = 0.00;
        double totalgain = 0.00;
        for (int i = 0; i < list_members.size(); i++) {
            // Reads one summary row per member. parseDouble throws on a non-numeric amount and
            // nothing here catches it.
            ArrayOfResponse item = db.getMemberTotalInvestment(list_members.get(i).getClientBasicInfoId());

            xlist.add(item.getName());
            double purchase_amt = Double.parseDouble(item.getPurchaseAmount());
            double currentamt = Double.parseDouble(item.getCurrentAmount());
            double gain_loss = Double.parseDouble(item.getNotinalGainLoss());

            // The chart and grid use the current amount. The summed gain comes from each row's
            // stored gain/loss figure, not from current minus purchase.
            ylist.add(currentamt);
            idlist.add(item.getClientBasicInfoId());

            totalcurrent = totalcurrent + currentamt;
            totalpurchase = totalpurchase + purchase_amt;
            totalgain = totalgain + gain_loss;

            list.add(item);
        }
        if (list_members.size() != 0) {
            NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
            // Rounds to whole units with HALF_DOWN in the en-IN currency style, so 1234.5 shows as
            // 1234 and 1234.6 as 1235.
            format.setRoundingMode(RoundingMode.HALF_DOWN);
            format.setMinimumFractionDigits(0);
            format.setMaximumFractionDigits(0);
            purchase_value.setText(format.format(totalpurchase));
            current_value.setText(format.format(totalcurrent));
            gain.setText(format.format(totalgain));

            // The chart colors and the grid adapter both need a Context, which is null once the
            // fragment is detached.
            if (getActivity() != null) {
                addData();
                adapter = new Family_Grid(getActivity(), ylist, xlist);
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
    }

    /**
     * Turns each member's current amount into a share of the family total, e.g. amounts 300 and
     * 100 give slices of 75 and 25. If the total is zero every share is taken as zero.
     */
    private void addData() {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        double total_data = 0;
        for (int i = 0; i < ylist.size(); i++) {
            double newamt = ylist.get(i);
            total_data = total_data + newamt;
        }

        for (int i = 0; i < ylist.size(); i++) {
            double newamt = ylist.get(i);
            double per = total_data == 0 ? 0 : (newamt / total_data) * 100;
            yVals1.add(new Entry((float) per, i));
        }

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xlist.size(); i++) {
            xVals.add(xlist.get(i));
        }
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(10f);
        dataSet.setValueTextColor(Color.parseColor("#002d60"));

        if (getActivity() != null) {
            // The resource ids are resolved to colors through the activity, which is why this
            // block needs getActivity(). Slice value labels are switched off, so percentages
            // appear only in the tap toast.
            dataSet.setColors(new int[]{R.color.Pie1, R.color.Pie2, R.color.Pie3, R.color.Pie4, R.color.Pie5, R.color.Pie6, R.color.Pie7, R.color.Pie8, R.color.Pie9, R.color.Pie10, R.color.Pie11, R.color.Pie12, R.color.Pie13, R.color.Pie14, R.color.Pie15, R.color.Pie16, R.color.Pie17, R.color.Pie18, R.color.Pie19, R.color.Pie20}, getActivity());

            dataSet.setDrawValues(false);
        }

        // The labels come from xVals, a copy of xlist, so x index i names the same member as entry
        // i.
        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.BLACK);
        mChart.setData(data);
        // Clears any previous highlight before redrawing with the new data.
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    RetrofitInterface retrofitInterface;
    Dialog pDialog;

    private void GetHoldingReportApi() {
        // This local dialog shadows the pDialog field; the callbacks dismiss this instance.
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        // A new Retrofit client is built for each call, so its header interceptor reads the
        // current value of id when the request is sent.
        retrofitInterface = getRetrofitInterface_Header_HoldingReport();

        retrofitInterface.GetHoldingReport().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {

                // The lists are cleared as soon as any HTTP response arrives, before the body is
                // checked.
                xlist.clear();
                ylist.clear();
                idlist.clear();

                pDialog.dismiss();

                try {
                    // A null body or an empty response list throws here. The catch below then
                    // shows the generic error message instead of updating the totals.
                    String giai = response.body().getArrayOfResponse().get(0).getName();
                    // A first name longer than one character is treated as real data; otherwise
                    // all three totals are shown as zero.
                    if (giai.length() > 1) {
                        for (int i = 0; i < response.body().getArrayOfResponse().size(); i++) {
                            double currentamount = Double.parseDouble(response.body().getArrayOfResponse().get(i).getCurrentAmount());
                            String name = response.body().getArrayOfResponse().get(i).getName();
                            String clientBasicInfoId = response.body().getArrayOfResponse().get(i).getClientBasicInfoId();
                            xlist.add(name);
                            ylist.add(currentamount);
                            idlist.add(clientBasicInfoId);
                        }

                        double tcurrentamount = 0.00;
                        double tpurchaseamount = 0.00;

                        // The totals are summed in a second pass over the same response rows that
                        // filled the lists above.
                        for (int i = 0; i < response.body().getArrayOfResponse().size(); i++) {
                            String currentamount = response.body().getArrayOfResponse().get(i).getCurrentAmount();
                            String purchaseamount = response.body().getArrayOfResponse().get(i).getPurchaseAmount();

                            double cur_amt = Double.parseDouble(currentamount);
                            double pur_amt = Double.parseDouble(purchaseamount);

                            tcurrentamount = tcurrentamount + cur_amt;
                            tpurchaseamount = tpurchaseamount + pur_amt;
                        }

                        NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                        format.setRoundingMode(RoundingMode.HALF_DOWN);
                        format.setMinimumFractionDigits(0);
                        format.setMaximumFractionDigits(0);
                        purchase_value.setText(format.format(tpurchaseamount));
                        current_value.setText(format.format(tcurrentamount));
                        // Unlike the database path, gain here is derived as current minus
                        // purchase; for example, current 1200 and purchase 1000 show as 200.
                        gain.setText(format.format(tcurrentamount - tpurchaseamount));

                        if (getActivity() != null) {
                            addData();
                            adapter = new Family_Grid(getActivity(), ylist, xlist);
                            gridview.setAdapter(adapter);
                        }

                    } else {
                        NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                        format.setRoundingMode(RoundingMode.HALF_DOWN);
                        format.setMinimumFractionDigits(0);
                        format.setMaximumFractionDigits(0);
                        purchase_value.setText(format.format(0.00));
                        current_value.setText(format.format(0.00));
                        gain.setText(format.format(0.00));
                    }

                } catch (Exception e) {
                    // Any parse or access failure inside the try ends up here, so the lists may be
                    // left empty or only partly filled.
                    e.printStackTrace();
                    Constant_Class.Something_wrong(getActivity());
                }
            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());
            }
        });

    }

    public RetrofitInterface getRetrofitInterface_Header_HoldingReport() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Every request gets the ClientBasicInfoId header set to the comma-joined member ids and
        // FlagAction set to "Sum". The original method and body are kept.
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                Request request = original.newBuilder()
                        .addHeader("ClientBasicInfoId", id)
                        .addHeader("FlagAction", "Sum")
                        .method(original.method(), original.body())
                        .build();

                return chain.proceed(request);
            }
        });
        // The logging interceptor is added after the header interceptor, so it sees and logs the
        // added headers. Connect and read each allow up to five minutes.
        OkHttpClient client = httpClient.connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(Constant_Class.getHttpLoggingInterceptor())
                .build();

        // Gson converts the JSON response into AssetsPojo for GetHoldingReport.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.finance-portal.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);
        return retrofitInterface;
    }

    int[] piecolor;
}
