/*
 * Shows a savings-goal plan in a fragment. The five plan inputs come from the fragment arguments;
 * fvmaturity grows the goal cost by inflation and the current savings by the return rate, and pmt
 * turns the gap into a monthly deposit. The three amounts go into TextViews as whole-unit
 * Indian-locale currency text. The grown savings and the remaining shortfall are stored in yData,
 * with labels in xData, before addData builds the pie chart from them. The chart's selection
 * listener reads the same arrays to toast a slice's amount.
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

public class Goal_calculation extends Fragment{


    private PieChart mChart;
    private RelativeLayout mainLayout;
    String year,currentsaving,pvgoal,infilationrate,returnrate;
    TextView goalAmountView;
    TextView savingsValueView;
    TextView monthlyPaymentView;
    /**
     * xData and yData are parallel: index i of xData labels the slice whose amount sits at index i
     * of yData.
     */
    private String[] xData;
    private double[] yData;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.goal_calculation, container, false);

        goalAmountView = (TextView) view.findViewById(R.id.textView46);
        savingsValueView = (TextView) view.findViewById(R.id.textView47);
        monthlyPaymentView = (TextView) view.findViewById(R.id.textView49);


        // Each argument must be a numeric string: a missing key gives null and parseDouble throws,
        // an empty or non-numeric string throws NumberFormatException, and a fragment without
        // arguments fails on getArguments() returning null.
        year = getArguments().getString("years");
        currentsaving = getArguments().getString("current_savings");
        pvgoal = getArguments().getString("goal_cost");
        infilationrate = getArguments().getString("infliationrate");
        returnrate = getArguments().getString("return_rate");

        // Amounts are shown with no decimals and HALF_DOWN rounding, so 2160.5 prints as 2160 and
        // 2160.51 as 2161.
        NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
        formatter.setRoundingMode(RoundingMode.HALF_DOWN);
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumIntegerDigits(0);

        double finf = Double.parseDouble(infilationrate);
        double fint = Double.parseDouble(returnrate);

        double f= Double.parseDouble(year);
        // Growth uses whole years (nper) with yearly compounding, while the monthly deposit uses
        // months (fm), so 2 years gives nper 2 and fm 24.
        double fm = f*12;
        Log.i("Value of Year in months", String.valueOf(fm));
        double pvgl = Double.parseDouble(pvgoal);
        double pvgl1 = Double.parseDouble(currentsaving);
        double nper = Double.parseDouble(year);
        double pmt = 0;


        // Passing the goal cost negated makes fvmaturity return it grown by inflation: a goal of
        // 100000 at 10% for 2 years gives 100000 × 1.21 = 121000.
        double fv = fvmaturity(finf, nper,pmt, -pvgl);
        Log.i("infliation rate", String.valueOf(finf));
        Log.i("Time", String.valueOf(fm));
        Log.i("Present value", String.valueOf(pvgl));

        double pv2 = -pvgl1;
        // Current savings are grown the same way at the return rate: 50000 at 12% for 2 years
        // gives 50000 × 1.2544 = 62720.
        double pv1 = fvmaturity(fint,nper,pmt,pv2);
        // pmt receives pv1 − fv, the shortfall as a negative amount, and returns the monthly
        // deposit that grows to it: 58280 × 0.01 / (1.01^24 − 1) ≈ 58280 × 0.01 / 0.2697 ≈ 2161.
        // When savings already exceed the goal, the result is negative.
        double emi = pmt(fint,fm,pmt,pv1-fv);



        goalAmountView.setText(formatter .format(fv));
        goalAmountView.setSelected(true);
        savingsValueView.setText(formatter .format(pv1));
        savingsValueView.setSelected(true);
        monthlyPaymentView.setText(formatter .format(emi));
        monthlyPaymentView.setSelected(true);


        // Shortfall is 0 when savings exceed the goal.
        yData = new double[] {pv1, Math.max(0, fv-pv1)};
        xData = new String[] {"investment","Shortfall"};

        mainLayout = (RelativeLayout) view.findViewById(R.id.piechat_layout);
        mChart = new PieChart(getActivity());
        mainLayout.addView(mChart);
        mainLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));



        // animation on chart
        mChart.spin(2000, 0, 360, Easing.EasingOption.EaseInOutCirc);

        // configure pie chart
        mChart.setUsePercentValues(true);
        mChart.setDescription("");


        // enable hole and configure
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColorTransparent(true);
        mChart.setHoleRadius(70);
        mChart.setTransparentCircleRadius(0);

        // enable rotation of the chart by touch
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);

        //disable label
        mChart.setDrawSliceText(false);
        // set a chart value selected listener
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                //display msg when value selected
                NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                formatter.setRoundingMode(RoundingMode.HALF_DOWN);
                formatter.setMaximumFractionDigits(0);
                formatter.setMinimumIntegerDigits(0);

                if (e == null)
                    return;

                // The chart draws slices as percentages of the total, so 62720 and 58280 show as
                // about 51.8% and 48.2%, but e.getVal() is still the raw amount, so the toast
                // shows currency. The x index is the array position set in addData, so it picks
                // the matching xData label.
                Toast.makeText(Goal_calculation.this.getActivity(), xData[e.getXIndex()] + " = " + formatter.format(e.getVal()), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected() {

            }
        });


        // Must run after yData and xData are filled above, because addData reads both arrays.
        addData();




        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        l.setXEntrySpace(10f);
        l.setTextColor(Color.parseColor("#034ea2"));
        l.setYEntrySpace(5f);
        l.setTextSize(13);

        return view;

    }
    private void addData() {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0; i < yData.length; i++)
            yVals1.add(new Entry((float) yData[i], i));

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < xData.length; i++)
            xVals.add(xData[i]);

        // create pie data set
        PieDataSet dataSet = new PieDataSet(yVals1,"");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(10f);
        dataSet.setValueTextColor(Color.parseColor("#002d60"));
        // add many colors
        dataSet.setColors(new int[] {R.color.piechat1, R.color.piechat2, R.color.piechat3,R.color.piechat4,R.color.piechat5}, getActivity());

        // The data set was given five colour resources for only two slices, so just the first two
        // colours appear; passing the Activity lets the chart resolve those resource ids to
        // colours.
        PieData data = new PieData(xVals, dataSet);

        // format chart label
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(13);
        data.setValueTextColor(Color.BLACK);
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        // update pie chart
        mChart.invalidate();
    }


    /**
     * Rate is a yearly percentage compounded once per period. A zero rate gives the unchanged
     * amount; a negative rate or an nper that is not above 0 gives 0.
     */
    public double fvmaturity(double rate, double nper, double pmt, double pv){
        double pvif;
        double fv = 0;
        if(rate > 0 && nper > 0)
        {
            rate = rate/100;
            pvif = Math.pow((1+rate),nper);
            // The pmt term adds the future value of a level payment stream; every caller here
            // passes pmt 0, so the result is just −pv × (1 + rate)^nper.
            fv = -(pv * pvif + pmt * (pvif-1)/rate);
        } else if(rate == 0 && nper > 0)
        {
            fv = -(pv + pmt * nper);
        }
        return fv;
    }

    /**
     * Rate is a yearly percentage compounded monthly. With no months the whole amount is due at
     * once; a zero rate spreads it evenly over the months.
     */
    public double pmt(double rate, double nper, double pmt, double pv){
        double pvif;
        rate = rate/100;
        pvif = Math.pow((1+rate/12),nper);
        if(nper <= 0) {
            return -(pmt + pv);
        }
        if(rate == 0) {
            return -(pmt + pv)/nper;
        }
        // The monthly rate divided by (pvif − 1) is the share of the target to deposit each month,
        // applied to the negated pv plus the payment grown by pvif.
        pmt = rate/12/(pvif-1)*-(pmt * pvif+pv);
        return pmt;
    }
}
