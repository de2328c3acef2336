/*
 * Turns the child-education inputs passed in the fragment's arguments into three currency figures
 * and a two-slice pie chart. onCreateView reads five numeric strings. It grows today's education
 * cost by inflation and current savings by the return rate with fvmaturity, then asks pmt for the
 * monthly saving that closes the gap between them. The two grown values fill yData and xData.
 * addData turns those arrays into chart entries, and the tap listener reads labels back by slice
 * index, so both arrays must be set before addData runs.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class Childeducation_calculation extends Fragment {
    private PieChart mChart;
    private RelativeLayout mainLayout;
    String year,currentsaving,pveducation,infilationrate,returnrate;
    TextView tv1,tv2,tv3;

    /**
     * Slice labels and amounts, filled together in onCreateView; index i of each array describes
     * the same slice.
     */
    private String[] xData ;
    private double[] yData;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.childeducation_calculation,container,false);
        tv1=(TextView)view.findViewById(R.id.textView46);
        tv2=(TextView)view.findViewById(R.id.textView47);
        tv3=(TextView)view.findViewById(R.id.textView49);
        year=getArguments().getString("years");
        currentsaving=getArguments().getString("current_savings");
        pveducation=getArguments().getString("education_cost");
        infilationrate=getArguments().getString("infliationrate");
        returnrate=getArguments().getString("return_rate");

        // Currency format for the Indian English locale, rounded to whole units, so 121000.4
        // prints with no fraction.
        final NumberFormat format= NumberFormat.getCurrencyInstance(new Locale("en","in"));
        format.setRoundingMode(RoundingMode.HALF_DOWN);
        format.setMaximumFractionDigits(0);
        format.setMinimumIntegerDigits(0);
        double inflation=Double.parseDouble(infilationrate);
        double retn=Double.parseDouble(returnrate);
        // Years drive the two growth steps, which compound once a year because this fvmaturity
        // does not divide the rate by 12; months drive pmt, which does.
        double yrs=Double.parseDouble(year);
        double month=(Double.parseDouble(year)*12);
        Log.i("Value of Year in months",String.valueOf(month));
        double pv=Double.parseDouble(pveducation);
        double cs=Double.parseDouble(currentsaving);
        double fvedu,presentvalue;
        // Passing the cost negated with no instalment makes fvmaturity return cost × (1 +
        // inflation/100)^years. For example, 100000 at 10% for 2 years gives 121000; a zero rate
        // returns the cost unchanged.
        fvedu=fvmaturity(inflation,yrs,0,-pv);
        Log.i("infliation rate",String.valueOf(inflation));
        Log.i("Time",String.valueOf(month));
        Log.i("Present value",String.valueOf(pv));
        // Current savings grow the same way at the return rate: 50000 at 8% for 2 years gives
        // 58320.
        presentvalue=fvmaturity(retn,yrs,0,-cs);
        // The gap enters pmt as a negative future value with nothing at the start, so a shortfall
        // yields a positive monthly figure. For example, 58320 − 121000 = −62680 over 24 months at
        // 8%/12 gives about 2417 a month; a surplus gives a negative one.
        double monthly=pmt(retn,month,0,(presentvalue-fvedu));

        tv1.setText(format.format(fvedu));
        tv1.setSelected(true);
        tv2.setText(format.format(presentvalue));
        tv2.setSelected(true);
        tv3.setText(format.format(monthly));
        tv3.setSelected(true);
        // Slice order must match xData so the toast label lines up with the tapped slice; a
        // surplus shows as a zero shortfall slice.
        yData=new double[] {presentvalue,Math.max(0.0,fvedu-presentvalue)};
        xData=new String[]{"Investment", "Shortfall"};


        mainLayout=(RelativeLayout)view.findViewById(R.id.piechat_layout);
        // The chart is created in code and added to the layout's container rather than inflated
        // from the layout.
        mChart = new PieChart(getActivity());
        mainLayout.addView(mChart);
        mainLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // Spins the chart one full turn over 2000 ms as it appears.
        mChart.spin(2000,0,360, Easing.EasingOption.EaseInOutCirc);
        // Slices are labelled as shares of the total, so amounts of 58320 and 62680 read about
        // 48.2% and 51.8%.
        mChart.setUsePercentValues(true);
        mChart.setDescription("");

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColorTransparent(true);

        // The hole takes 70% of the radius, and a zero transparent-circle radius removes the ring
        // around it.
        mChart.setHoleRadius(70f);
        mChart.setTransparentCircleRadius(0f);
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);
        mChart.setDrawSliceText(false);
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                final NumberFormat format= NumberFormat.getCurrencyInstance(new Locale("en","in"));
                format.setRoundingMode(RoundingMode.HALF_DOWN);
                format.setMaximumFractionDigits(0);
                format.setMinimumIntegerDigits(0);
                // A null entry leaves nothing to report, so no toast is shown.
                if (e == null)
                    return;
                // The entry's x-index is the slice position given in addData, so it picks the
                // matching label; the value is shown as a currency amount.
                Toast.makeText(getActivity(),
                        xData [e.getXIndex()] + " = " + format.format(e.getVal()), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected() {

            }
        });
        // Must run after yData and xData are assigned, since the entries and labels are built from
        // them.
        addData();
        // customize legends
        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        l.setXEntrySpace(10f);
        l.setTextColor(Color.parseColor("#034ea2"));
        l.setYEntrySpace(5f);
        l.setTextSize(13f);
        return view;
    }

    /**
     * Builds one Entry per amount with x-index i and one label per name, so slice i pairs yData[i]
     * with xData[i]. The styled data set then goes to the chart, any highlight is cleared and the
     * chart is redrawn.
     */
    private void addData() {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        // IMPORTANT: In a PieChart, no values (Entry) should have the same
        // xIndex (even if from different DataSets), since no values can be
        // drawn above each other.
        for (int i = 0; i < yData.length; i++)
            yVals1.add(new Entry((float) (yData[i]), i));

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < xData.length; i++)
            xVals.add(xData[i]);

        // create pie data set
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        // Slices are separated by a gap of 3, and a tapped slice is pushed out by 10.
        dataSet.setSliceSpace(3);
        dataSet.setSelectionShift(10f);
        dataSet.setValueTextColor(Color.parseColor("#002d60"));
        // add many colors

        dataSet.setColors(new int[]{R.color.piechat1,R.color.piechat2,R.color.piechat3,R.color.piechat4,R.color.piechat5},getActivity());

        PieData data = new PieData(xVals, dataSet);
        // Adds a percent sign to the share values turned on by setUsePercentValues.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.BLACK);
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    /**
     * Future value with rate in percent per period; returns 0 when rate is negative or time is not
     * positive.
     * Both inst and pv are passed negated, so the result comes out positive.
     */
    public double fvmaturity(double rate,double time,double inst,double pv) {
        // The result stays 0 for a negative rate or a non-positive time, since neither branch
        // runs.
        double fv=0.0;
        if (rate > 0.0 && time > 0.0) {
            rate = (rate /100);
            // The rate becomes a fraction first. With inst 0 this reduces to −pv·(1+r)^n; the inst
            // term adds what a stream of per-period instalments grows to.
            fv=-((inst * ((Math.pow((1 + rate), time)) - 1) / (rate)+(pv * (Math.pow((1 + rate), time)))));
        } else if (rate == 0.0 && time > 0.0) {
            // With no interest the instalments and the principal simply add up.
            fv=-(inst * time + pv);
        }
        return fv;
    }
    /**
     * Payment per month over t months at an annual percent rate. A rate of 0 spreads the amount
     * evenly over the months, and with no months the whole amount is due at once.
     */
    public double pmt(double rate,double t,double pv,double fv) {
        rate = (rate / 100);
        rate = rate /(12);
        if (t <= 0.0) {
            return -(pv + fv);
        }
        if (rate == 0.0) {
            return -(pv + fv) / t;
        }
        // Part1 is the amount still uncovered after the present value grows. Part2 divided by rate
        // is what 1 paid each month grows to, so their ratio is the level monthly payment.
        double Part1 = -(pv * (Math.pow((1 + rate), t)) + fv);
        double Part2 = (Math.pow((1 + rate), t)) - 1;
        double pmt = (Part1 * (rate / Part2));
        return pmt;
    }
}
