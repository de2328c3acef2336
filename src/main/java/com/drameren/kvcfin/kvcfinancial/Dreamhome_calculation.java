/*
 * Turns the home goal entered on the previous screen into four currency figures and a pie chart.
 * onCreateView reads six text arguments and strips an optional rupee prefix and commas from the
 * two amounts. fvmaturity then grows the home cost by inflation and the current savings by the
 * return rate, both compounded yearly. A loan share of the inflated cost is added to the grown
 * savings, and pmt turns whatever is still missing into a monthly amount over the term. The same
 * figures fill xData and yData; addData reads them to build the chart, and the selection listener
 * reads them to name a tapped slice, so both arrays must be set before addData runs.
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

public class Dreamhome_calculation extends Fragment {

    /**
     * Raw argument text; currentsaving and pvdreamhome are rewritten in place once their prefix
     * and commas are removed.
     */
    String year;
    String currentsaving;
    String pvdreamhome;
    String infilationrate;
    String returnrate;
    String loanrate;
    /**
     * In order: inflated home cost, grown savings, loan amount and the monthly figure from pmt.
     */
    TextView tv7,tv8,tv9,tv10;
    private RelativeLayout mainLayout;
    private PieChart mChart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Defines the xml file for the fragment
        View view = inflater.inflate(R.layout.dreamhome_calculation, container, false);
        tv7 = (TextView)view.findViewById(R.id.textView46);
        tv8 = (TextView)view.findViewById(R.id.textView47);
        tv9 = (TextView)view.findViewById(R.id.textView48);
        tv10 = (TextView)view.findViewById(R.id.textView49);

        // Each key must match what Dreamhome_enterdata puts in the bundle, including the spelling
        // "infliationrate", and the fragment must be created with arguments for getArguments() to
        // be read.
        year = getArguments().getString("years");
        currentsaving = getArguments().getString("current_savings");
        pvdreamhome = getArguments().getString("dreamhome_cost");
        infilationrate = getArguments().getString("infliationrate");
        returnrate = getArguments().getString("return_rate");
        loanrate = getArguments().getString("loan_rate");

        //strip the currency prefix and thousands separators from the entered data
        if (currentsaving.contains("₹") && currentsaving.length() > 2) {
            // The prefix is taken to sit at the start, so "₹ 5,00,000" loses two characters and
            // then its commas to become "500000", while "Rs. 5,00,000" loses four.
            currentsaving = currentsaving.substring(2);
            currentsaving = currentsaving.replaceAll(",","");
        }else if(currentsaving.contains("Rs.") && currentsaving.length() > 4){
            currentsaving = currentsaving.substring(4);
            currentsaving = currentsaving.replaceAll(",","");
        }if (pvdreamhome.contains("₹") && pvdreamhome.length() > 2) {
            // The cost runs through its own if chain, independent of which prefix the savings
            // carried.
            pvdreamhome = pvdreamhome.substring(2);
            pvdreamhome = pvdreamhome.replaceAll(",","");
        }else if(pvdreamhome.contains("Rs.") && pvdreamhome.length() > 4){
            pvdreamhome = pvdreamhome.substring(4);
            pvdreamhome = pvdreamhome.replaceAll(",","");
        }

        //formats numbers as Indian currency without fraction digits
        NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("en","in"));
        // With HALF_DOWN and no fraction digits, 1790847.50 shows as 1790847, while 1790847.51
        // rounds up.
        formatter.setRoundingMode(RoundingMode.HALF_DOWN);
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumIntegerDigits(0);

        //to convert entered value from String to Double
        double infill_rate = Double.parseDouble(infilationrate);
        double return_rate = Double.parseDouble(returnrate);
        double loan_rate = Double.parseDouble(loanrate);
        double dataconvert = Double.parseDouble(year);
        // Months feed pmt, while the year count itself is used for the yearly compounding in
        // fvmaturity.
        double timemonth = (dataconvert*12);
        Log.i("Value of Year in months",String.valueOf(timemonth));
        double pv_dreamhome = Double.parseDouble(pvdreamhome);
        double currentsaving1 = Double.parseDouble(currentsaving);
        double time = Double.parseDouble(year);

        // The present cost goes in negated as fv with pv 0, so the result is positive: 1000000 at
        // 6% over 10 years gives about 1790848.
        double fv_dreamhome = fvmaturity(infill_rate,time,0,-pv_dreamhome);
        Log.i("infliation rate", String.valueOf(infill_rate));
        Log.i("Time", String.valueOf(timemonth));
        Log.i("Present value", String.valueOf(pv_dreamhome));
        double fv_currentsaving = fvmaturity(return_rate,time,0,-currentsaving1);
        // The loan rate is a percentage of the inflated cost: 20 on 1790848 gives 358170.
        double loan_fund_amount = loan_rate*fv_dreamhome/100;
        double fv_future_value = fv_currentsaving+loan_fund_amount;
        // The argument is savings plus loan minus the future cost, and pmt negates it, so a
        // shortfall gives a positive monthly amount at the return rate and a surplus gives a
        // negative one.
        double pmt_fund =pmt(return_rate,timemonth,0,fv_future_value-fv_dreamhome);

        tv7.setText(formatter.format(fv_dreamhome));
        tv7.setSelected(true);
        tv8.setText(formatter.format(fv_currentsaving));
        tv8.setSelected(true);
        tv9.setText(formatter.format(loan_fund_amount));
        tv9.setSelected(true);
        tv10.setText(formatter.format(pmt_fund));
        tv10.setSelected(true);

        // The shortfall slice is 0 when savings plus loan exceed the cost. The order here must
        // match the labels in xData.
        yData = new double[] {fv_currentsaving,Math.max(0,fv_dreamhome-fv_future_value),loan_fund_amount};
        xData = new String[] {"investment","Shortfall", "Loan"};

        mainLayout = (RelativeLayout)view.findViewById(R.id.piechat_layout);
        // The chart is built in code and attached to piechat_layout rather than taken from the
        // inflated layout.
        mChart = new PieChart(getActivity());
        mainLayout.addView(mChart);

        mainLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

        // Rotates the chart from 0 to 360 degrees over 2000 ms.
        mChart.spin(2000, 0, 360, Easing.EasingOption.EaseInOutCirc);

        // Slices are labelled by their share of the total through the PercentFormatter set in
        // addData.
        mChart.setUsePercentValues(true);
        mChart.setDescription("");
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColorTransparent(true);
        mChart.setHoleRadius(70);
        mChart.setTransparentCircleRadius(0);
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);
        mChart.setDrawSliceText(false);
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("en","in"));
                formatter.setRoundingMode(RoundingMode.HALF_DOWN);
                formatter.setMaximumFractionDigits(0);
                formatter.setMinimumIntegerDigits(0);
                // The entry's x-index indexes xData, which holds because addData gives entry i the
                // x-index i.
                if (e == null)
                    return;
                Toast.makeText(getActivity(), xData[e.getXIndex()] + " = " +
                        formatter.format(e.getVal()), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected() {

            }
        });
        addData();

        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        l.setXEntrySpace(10f);
        l.setTextColor(Color.parseColor("#034ea2"));
        l.setYEntrySpace(5f);
        l.setTextSize(13);

        return view;
    }

    /**
     * Builds one entry per yData value, with its array position as x-index, and one label per
     * xData element, so the two arrays must have the same length and order. It then attaches the
     * data set to mChart, clears any highlight and redraws.
     */
    private void addData() {
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0; i < yData.length; i++)
            yVals1.add(new Entry((float) yData[i], i));

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < xData.length; i++)
            xVals.add(xData[i]);

        // create pie data set
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(3);
        dataSet.setSelectionShift(10);

        dataSet.setValueTextColor(Color.parseColor("#002d60"));
        // add a lot of colors
        dataSet.setColors(new int[]{ R.color.piechat1, R.color.piechat2,R.color.piechat3, R.color.piechat4,
                R.color.piechat5}, getActivity());

        // instantiate pie data object now
        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(13);
        // This applies to every data set in the PieData, so it replaces the value colour set on
        // the data set above.
        data.setValueTextColor(Color.BLACK);

        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        mChart.invalidate();
    }

    /**
     * Declared here but filled in onCreateView before addData and the listener read them.
     */
    private String[] xData;
    private double[] yData;

    /**
     * Annual compound future value in the style of a spreadsheet FV function. A 0% rate gives the
     * unchanged amount; a negative rate or a time that is not positive gives 0.
     */
    public double fvmaturity(double rateper, double time, double pv, double fv){

        double futurevalue=0.0;

        if(rateper>0 && time>0) {
            // The percentage becomes a fraction, e.g. 6 becomes 0.06.
            rateper = rateper / 100;
            // With pv 0 this reduces to -fv × (1 + r)^time, which is why callers pass the present
            // amount negated to get a positive future value.
            futurevalue = (-(fv * Math.pow((1 + rateper), time) + ((pv) * ((Math.pow((1 + rateper), time)) - 1) / (rateper))));
        } else if(rateper==0 && time>0) {
            futurevalue = -(fv + pv * time);
        }
        return futurevalue;
    }

    /**
     * Monthly payment for a yearly percentage rate over nper months. A zero rate spreads the
     * amount evenly over the months, and with no months the whole amount is due at once.
     */
    public double pmt(double rate,double nper,double pv,double fv){

        // The yearly percentage becomes a monthly fraction: 12 becomes 0.01.
        double interest = rate / 100 / 12;
        double perInstallment;
        double income;

        // With pv 0 this is just -fv, the amount to be built up.
        perInstallment = -(pv *(Math.pow(1 + interest, nper)) + fv);
        if (nper <= 0) {
            return perInstallment;
        }
        if (interest == 0) {
            return perInstallment / nper;
        }
        // Sinking-fund payment: 120000 at 12% over 12 months uses 0.01 / (1.01^12 − 1) ≈ 0.07885,
        // giving about 9462 a month.
        income = interest / (Math.pow((1 + interest), nper)-1) * perInstallment;

        return income;
    }
}
