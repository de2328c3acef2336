package com.drameren.kvcfin.kvcfinancial.Calculator;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
 * Estimates the corpus needed at retirement, what savings and benefits will provide, the shortfall
 * and the monthly saving to cover it, drawn as a three-slice pie chart.
 */
public class Retirement_Results extends Fragment{

    PieChart chart;
    private RelativeLayout mainLayout;

    String current_age,retirement_age,monthly_exp,benifits,saving;
    TextView txt_provision_val,txt_retirement_val,txt_monthly_savings_val;
    private String[] xData;
    private double[] yData;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.retirement_results,container,false);

        txt_provision_val = (TextView) rootview.findViewById(R.id.txt_provision_val);
        txt_retirement_val = (TextView) rootview.findViewById(R.id.txt_retirement_val);
        txt_monthly_savings_val = (TextView) rootview.findViewById(R.id.txt_monthly_savings_val);
        mainLayout = (RelativeLayout) rootview.findViewById(R.id.piechat_layout);

        //get the values from previous fragment
        current_age = getArguments().getString("current_age");
        // Keys must match the bundle filled by the retirement input screen; a missing key makes
        // the parse below throw.
        retirement_age = getArguments().getString("retirement_age");
        monthly_exp = getArguments().getString("exp_month");
        benifits = getArguments().getString("retirement_benefit");
        saving = getArguments().getString("current_saving");

        //used to format the values as currency
        NumberFormat currency = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
        currency.setRoundingMode(RoundingMode.HALF_DOWN);
        currency.setMaximumFractionDigits(0);
        currency.setMinimumFractionDigits(0);

        // Ages are parsed as integers, so a decimal age throws NumberFormatException.
        int current_age_year = Integer.parseInt(current_age);
        int retirement_age_year = Integer.parseInt(retirement_age);
        // Years until retirement; negative makes fvmaturity return 0 for both projections.
        int time = retirement_age_year - current_age_year;
        String exp_month = String.valueOf(Double.parseDouble(monthly_exp));
        double Annual_monthly_exp = Double.parseDouble(monthly_exp) * 12;
        String retirementbenifits = String.valueOf(Double.parseDouble(benifits));
        double current_Saving = Double.parseDouble(saving);
        double disYear = time;

        // Yearly expenses are inflated at a fixed 7% until retirement, then valued at 1% as an
        // annuity paid up to age 85; e.g. retiring at 60 gives 25 payment years. Retiring at 85 or
        // later gives zero or negative years.
        double retirement_corpus = pv(1, 85 - retirement_age_year, -fvmaturity(7, disYear, 0, -Annual_monthly_exp), 0);
        // Current savings are assumed to grow at a fixed 12% a year.
        double pre_saving = fvmaturity(12, disYear, 0,-current_Saving);

        double retirement_provision_val = pre_saving + Double.parseDouble(benifits);
        double retirement_benifits  = Double.parseDouble(benifits);
        double shortfall = retirement_corpus - retirement_provision_val;
        // Monthly saving over the months to retirement at a fixed 12% yearly, i.e. 1% per month;
        // with no months left the whole shortfall is due at once, and a surplus gives 0.
        double monthly_saving_val = Math.max(0, time > 0 ? pmt(12, time * 12, 0, -shortfall) : shortfall);

        // Slice order must match xData; a surplus makes the shortfall slice 0.
        yData = new double[] {pre_saving,Math.max(0, shortfall), retirement_benifits};

        xData = new String[]{"Investment","Shortfall","Benifits"};

        //set the output text to the textview
        txt_provision_val.setText(currency.format(retirement_provision_val));
        txt_provision_val.setSelected(true);

        txt_retirement_val.setText(currency.format(shortfall));
        txt_retirement_val.setSelected(true);

        txt_monthly_savings_val.setText(currency.format(monthly_saving_val));
        txt_monthly_savings_val.setSelected(true);

        chart = new PieChart(getActivity());

        //adding the chart item on runtime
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
                NumberFormat currency = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                currency.setRoundingMode(RoundingMode.HALF_DOWN);
                currency.setMaximumFractionDigits(0);
                currency.setMinimumIntegerDigits(0);
                if (entry == null)
                    return;
                Toast.makeText(getActivity(), xData[entry.getXIndex()] + " = " +  currency.format(entry.getVal()), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected() {

            }
        });

        //return to the calculator screen when back is pressed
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
                    Fragment helloFragment = new Calculator();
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


    public double fvmaturity(double rate, double y, double pr, double pv)
    {
        double annRate = rate;
        if( (annRate > 0) && (y >= 0) )
        {
            annRate = annRate/100;
            return -(pv * Math.pow((1+annRate),y) + pr * ((Math.pow((1+annRate),y) - 1)/annRate));
        }
        else
        {
            return 0;
        }
    }

    /**
     * Present value of an ordinary annuity: pmt*(1-(1+r)^-nper)/r with r as a percent, negated.
     * The fv argument is not used, and a zero rate divides by zero.
     */
    public double pv(double rate, int nper, double pmt, double fv)
    {
        double annRate = rate;
        annRate = annRate/100;
        double pv1 = pmt * ((1 - (1/Math.pow((1 + annRate), nper)))/annRate);
        return -pv1;
    }

    /**
     * Same monthly payment as in Marriage_Results, but with n as an int count of months.
     */
    public double pmt(double i, int n, double pv, double fv)
    {
        i = i / 100;
        i /= 12;
        return (-(pv * Math.pow(1 + i, n) + fv) * i / (Math.pow(1 + i, n) - 1));
    }

}
