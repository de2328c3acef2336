package com.drameren.kvcfin.kvcfinancial.Calculator;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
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
import com.drameren.kvcfin.kvcfinancial.R;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows the projected marriage cost, the future value of current savings and the monthly saving
 * needed, and draws a pie chart of investment against shortfall.
 */
public class Marriage_Results extends Fragment{

    PieChart chart;
    private RelativeLayout mainLayout;


    private String year,pvmarriage,infilationrate,currentsaving,returnrate;
    TextView txt_marriage_cost,txt_fv_saving,txt_monthly_savings;
    private String[] xData;
    private double[] yData;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.marriage_results,container,false);

        txt_marriage_cost = (TextView) rootview.findViewById(R.id.txt_marriage_cost);
        txt_fv_saving = (TextView) rootview.findViewById(R.id.txt_fv_saving);
        txt_monthly_savings = (TextView) rootview.findViewById(R.id.txt_monthly_savings);
        mainLayout = (RelativeLayout) rootview.findViewById(R.id.piechat_layout);


        // The argument keys must match the ones Marriage_input puts in the bundle, including the
        // "infliationrate" spelling; a missing key gives null and the parse below throws.
        year = getArguments().getString("years");
        currentsaving = getArguments().getString("current_savings");
        pvmarriage = getArguments().getString("marriage_cost");
        infilationrate = getArguments().getString("infliationrate");
        returnrate = getArguments().getString("return_rate");

        //used to format the values as currency
        NumberFormat currency = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
        // Amounts are shown as whole rupees; with HALF_DOWN an exact half rounds toward zero.
        currency.setRoundingMode(RoundingMode.HALF_DOWN);
        currency.setMaximumFractionDigits(0);
        currency.setMinimumIntegerDigits(0);


        double infliation_rate = Double.parseDouble(infilationrate);
        double return_rate  = Double.parseDouble(returnrate);
        // Years is converted to months because pmt works on a monthly rate and a monthly period
        // count, e.g. 5 years gives 60.
        double time = (Double.parseDouble(year) * 12);
        Log.i("Value of Year in months", String.valueOf(time));
        double present_val = Double.parseDouble(pvmarriage);
        double current_saving = Double.parseDouble(currentsaving);
        double disYear = Double.parseDouble(year);


        // Inflates today's cost over whole years; a zero inflation rate keeps the present cost,
        // and fvmaturity returns 0 only for a negative rate or years.
        double fvmarriage = fvmaturity(infliation_rate, disYear, 0, -present_val);

        Double fv = fvmarriage;

        Log.i("infliation rate", String.valueOf(infliation_rate));
        Log.i("Time", String.valueOf(time));
        Log.i("Present value", String.valueOf(present_val));

        // Grows current savings annually at the return rate, e.g. 100000 at 10% over 5 years gives
        // about 161051.
        double fvsaving = fvmaturity(return_rate, disYear, 0,-current_saving);

        // Passing savings minus cost makes pmt return a positive monthly amount when savings fall
        // short, and 0 when they already cover the cost.
        double pmtsaving = Math.max(0, pmt(return_rate, time, 0, fvsaving - fv));

        //set output text in textview of marriage amount
        txt_marriage_cost.setText(currency.format(fvmarriage));
        txt_marriage_cost.setSelected(true);

        //set output text in textview of future value of savings
        txt_fv_saving.setText(currency.format(fvsaving));
        txt_fv_saving.setSelected(true);

        //set output text in textview of monthly savings
        txt_monthly_savings.setText(currency.format(pmtsaving));
        txt_monthly_savings.setSelected(true);


        // The second slice is cost minus savings, or 0 when savings exceed the cost.
        yData = new double[] {fvsaving , Math.max(0, -fvsaving + fv)};
        // Labels are looked up by slice index in the selection listener, so this order must match
        // yData.
        xData = new String[]{"Investment", "Shortfall"};

        chart = new PieChart(getActivity());

        //adding the chart on runtime
        mainLayout.addView(chart);

        //set the background color of piechat
        mainLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

        //add the data in piechat
        addData();

        //spin the piechat
        chart.spin(2000, 0, 360, Easing.EasingOption.EaseInOutCirc);

        //use for the set the data in percentage
        chart.setUsePercentValues(true);

        //set the Description of piechat
        chart.setDescription("");

        //set the size of center text
        chart.setCenterTextSize(16f);

        chart.setDrawHoleEnabled(true);
        //set the hole color whis is in center
        chart.setHoleColorTransparent(true);

        //set the hole radius size
        chart.setHoleRadius(85);
        //set the space around holes
        chart.setTransparentCircleRadius(0f);

        //set the starting position of piechat
        chart.setRotationAngle(0);

        //enable rotaion piechat by touch
        chart.setRotationEnabled(true);

        //hide the labels on the slices
        chart.setDrawSliceText(false);

        //set the properties of the legend
        Legend legend = chart.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        legend.setXEntrySpace(10f);
        legend.setYEntrySpace(10f);
        legend.setYOffset(10f);
        legend.setTextSize(14f);

        //set the listener when clicking on piecharts
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int i, Highlight highlight) {
                // The toast shows the raw slice amount rather than its percentage, so it uses the
                // same whole-rupee format as the text views.
                NumberFormat currency = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                currency.setRoundingMode(RoundingMode.HALF_DOWN);
                currency.setMaximumFractionDigits(0);
                currency.setMinimumIntegerDigits(0);
                if (entry == null)
                    return;
                // getXIndex is the position given in addData, which indexes xData directly.
                Toast.makeText(getActivity(), xData[entry.getXIndex()] + " = " +  currency.format(entry.getVal()), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected() {

            }
        });

        //return to the input screen when back is pressed
        rootview.setFocusableInTouchMode(true);
        rootview.requestFocus();
        rootview.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {
                    // handle back button's click listener
                    Fragment helloFragment = new Marriage_input();
                    // Pops the calculate entry and shows a fresh input form, so the previous
                    // entries are not restored.
                    getFragmentManager().popBackStack();
                    getFragmentManager().beginTransaction().replace(R.id.main_frame,helloFragment).commit();
                    return true;
                }
                return false;
            }
        } );


        return rootview;
    }




    //add the data in piechat
    private void addData() {

        // Each entry's x index is its array position, tying slice i to label xData[i].
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0; i < yData.length; i++)
            yVals1.add(new Entry((float) yData[i], i));

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < xData.length; i++)
            xVals.add(xData[i]);

        // create pie data set
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(10f);
        dataSet.setValueTextColor(Color.parseColor("#002d60")); //Set the color of data values

        //add the colors in piechat
        dataSet.setColors(new int[]{R.color.piechat4, R.color.piechat3, R.color.piechat2, R.color.piechat1}, getActivity());
        dataSet.setDrawValues(false);

        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());

        data.setValueTextSize(13f);
        data.setValueTextColor(Color.BLACK);

        chart.setData(data);

        chart.highlightValues(null);

        chart.invalidate();
    }



    /**
     * Future value with annual compounding: -(pv*(1+r)^y + pr*((1+r)^y-1)/r), with r as a percent;
     * pv is passed negated so the result comes out positive. A zero rate gives -(pv + pr*y); a
     * negative rate or negative years give 0, which also avoids dividing by a zero rate.
     */
    public double fvmaturity(double rate, double y, double pr, double pv)
    {
        double annRate = rate;
        if( (annRate > 0) && (y >= 0) )
        {
            annRate = annRate/100;
            return -(pv * Math.pow((1+annRate),y) + pr * ((Math.pow((1+annRate),y) - 1)/annRate));
        }
        else if( (annRate == 0) && (y >= 0) )
        {
            return -(pv + pr * y);
        }
        else
        {
            return 0;
        }
    }

    /**
     * Payment per month for n months at an annual percent rate i, spread in twelfths; e.g. 12%
     * gives 0.01 per month. A zero rate spreads -(pv + fv) evenly over the n months, and with no
     * months left the whole of it is due at once.
     */
    public double pmt(double i, double n, double pv, double fv)
    {
        i = i / 100;
        i /= 12;
        if (n <= 0)
        {
            return -(pv + fv);
        }
        if (i == 0)
        {
            return -(pv + fv) / n;
        }
        return (-(pv * Math.pow(1 + i, n) + fv) * i / (Math.pow(1 + i, n) - 1));
    }


}
