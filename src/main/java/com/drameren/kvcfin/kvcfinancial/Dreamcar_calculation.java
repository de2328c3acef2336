/*
 * Turns six input strings into a car-savings plan and draws it as a pie chart. onCreateView reads
 * the strings from the fragment arguments and strips a rupee prefix and commas from the two
 * amounts. It then compounds the car cost by inflation and the savings by the return rate, yearly,
 * through fvmaturity. The loan covers a percentage of the inflated cost, the remainder is the
 * shortfall, and pmt spreads that gap over years times 12 months. Four results go to text views in
 * Indian rupees. yData and xData are set before addData and the slice listener read them.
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

public class Dreamcar_calculation extends Fragment
{

    private PieChart mChart;
    private RelativeLayout mainLayout;
    private String[] xData;
    private double[] yData;

    /**
     * tv7 to tv10 show, in order, the inflated car cost, the grown savings, the loan amount and
     * the monthly saving.
     */
    TextView tv7,tv8,tv9,tv10;
    String year,currentsaving,pvdreamcar,infilationrate,returnrate,loanrate;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dreamcar_calculation, container, false);

        tv7=(TextView)rootView.findViewById(R.id.textView46);
        tv8=(TextView)rootView.findViewById(R.id.textView47);
        tv9=(TextView)rootView.findViewById(R.id.textView48);
        tv10=(TextView)rootView.findViewById(R.id.textView49);

        year=getArguments().getString("years");
        currentsaving=getArguments().getString("current_savings");
        pvdreamcar=getArguments().getString("dreamcar_cost");
        infilationrate=getArguments().getString("infliationrate");
        returnrate=getArguments().getString("return_rate");
        loanrate=getArguments().getString("loan_rate");


        // Drops the first two characters when a rupee sign is present, or the first four after
        // Rs., then removes commas, so "₹ 1,50,000" becomes "150000". The length checks make sure
        // text remains after the cut.
        if (currentsaving.contains("₹") && currentsaving.length()>2) {
            currentsaving= currentsaving.substring(2);
            currentsaving=currentsaving.replaceAll(",","");
        }
        else if(currentsaving.contains("Rs.")&& currentsaving.length()>4)
        {
            currentsaving= currentsaving.substring(4);
            currentsaving=currentsaving.replaceAll(",","");
        }


        if (pvdreamcar.contains("₹")&& pvdreamcar.length()>2) {
            pvdreamcar= pvdreamcar.substring(2);
            pvdreamcar=pvdreamcar.replaceAll(",","");
        }
        else if(pvdreamcar.contains("Rs.") && pvdreamcar.length()>4)
        {
            pvdreamcar= pvdreamcar.substring(4);
            pvdreamcar=pvdreamcar.replaceAll(",","");
        }

        // en-IN currency format with no decimals and half-down rounding, so 1483.8 prints as 1,484
        // with the locale's currency sign.
        NumberFormat format=NumberFormat.getCurrencyInstance(new Locale("en", "in"));
        format.setRoundingMode(RoundingMode.HALF_DOWN);
        format.setMaximumFractionDigits(0);
        format.setMinimumIntegerDigits(0);



        double infliationrate=Double.parseDouble(infilationrate);
        double returnratee=Double.parseDouble(returnrate);
        double loanratee=Double.parseDouble(loanrate);
        // pmt works in months, so the term is converted here, while fvmaturity compounds yearly
        // and takes years.
        double timeyear=Double.parseDouble(year)*12;
        Log.i("Value of Year in months",String.valueOf(timeyear));

        double presentvaluedreamcar=Double.parseDouble(pvdreamcar);
        double currentsavings=Double.parseDouble(currentsaving);
        double years=Double.parseDouble(year);

        // pv is passed negated, and fvmaturity's sign flip makes the result positive: 100000 at 10
        // percent for 2 years gives 121000.
        double FVInlatorDreamCarvalue = fvmaturity(infliationrate, years,0,-presentvaluedreamcar);// fv of dreamCar value afterInflation
        Log.i("infliation rate",String.valueOf(infliationrate));
        Log.i("Time",String.valueOf(timeyear));
        Log.i("Present value",String.valueOf(presentvaluedreamcar));

        double FutureValueCsRateTime=fvmaturity(returnratee, years,0,-currentsavings);

        // The loan rate is used as the loan's share of the inflated cost in percent: 20 percent of
        // 121000 gives 24200.
        double loanDaval = loanratee*FVInlatorDreamCarvalue / 100;

        double Investment =  loanDaval + FutureValueCsRateTime;

        // Example: savings of 50000 at 8 percent for 2 years grow to 58320; adding the 24200 loan
        // gives an investment of 82520 and a shortfall of 38480.
        double Shortfall =FVInlatorDreamCarvalue - Investment;

        double PV = 0;

        // The future value passed is investment minus inflated cost, which is the negated
        // shortfall, so pmt returns a positive monthly amount: 38480 at 8 percent over 24 months
        // gives about 1483.8.
        double monthlySavingRequired = pmt(returnratee, timeyear, PV, (Investment - FVInlatorDreamCarvalue));

        tv7.setText(format.format(FVInlatorDreamCarvalue));
        tv7.setSelected(true);

        tv8.setText(format.format(FutureValueCsRateTime));
        tv8.setSelected(true);

       tv9.setText(format.format(loanDaval));
        tv9.setSelected(true);

      tv10.setText(format.format(monthlySavingRequired));
       tv10.setSelected(true);


        // A negative shortfall, where savings plus loan exceed the cost, is clamped to zero so no
        // slice is negative. The order here must match xData, because the listener names a slice
        // by its index.
        yData=new double[]{FutureValueCsRateTime,Math.max(0,Shortfall),loanDaval};
        xData=new String[]{"investment","Shortfall","Loan"};


        mainLayout=(RelativeLayout)rootView.findViewById(R.id.piechat_layout);
        mChart = new PieChart(getActivity());
        mainLayout.addView(mChart);
        mainLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));


        mChart.spin(2000, 0, 360, Easing.EasingOption.EaseInOutCirc);

        // Slices show percentages of the total.
        mChart.setUsePercentValues(true);
        mChart.setDescription("");

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColorTransparent(true);

        mChart.setHoleRadius(70);
        mChart.setTransparentCircleRadius(0);

        mChart.setRotationAngle(0);

        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);
        // Slice labels are hidden; the legend placed right of the chart names the slices instead.
        mChart.setDrawSliceText(false);







        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

                NumberFormat format1=NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                format1.setRoundingMode(RoundingMode.HALF_DOWN);
                format1.setMaximumFractionDigits(0);
                format1.setMinimumIntegerDigits(0);

                if (e == null)
                    return;
                // Names the slice by its x index into xData and formats the entry's value with the
                // same rupee settings as the text views.
                Toast.makeText(getActivity(), xData[e.getXIndex()] + " = " + format1.format(e.getVal()), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected() {
            }
        });

        addData();

        Legend chat_invest = mChart.getLegend();
        chat_invest.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        chat_invest.setXEntrySpace(10);
        chat_invest.setTextColor(Color.parseColor("#034ea2"));
        chat_invest.setYEntrySpace(5);
        chat_invest.setTextSize(13f);
        return rootView;
    }

    /**
     * Builds one Entry per yData value with its index as x, and one label per xData string. Both
     * arrays must be set first and have the same length.
     */
    private void addData() {

        ArrayList<Entry> yValues = new ArrayList<>();

        for (int i=0;i<yData.length;i++)
        {
            yValues.add(new Entry((float)yData[i],i));

        }

        ArrayList<String> xvalues = new ArrayList<>();

        for(int j=0;j<xData.length;j++)
        {
            xvalues.add(xData[j]);
        }


        PieDataSet dataSet = new PieDataSet(yValues,"");

        dataSet.setSliceSpace(3);
        dataSet.setSelectionShift(10);
        dataSet.setValueTextColor(Color.parseColor("#002d60"));


        // Colours are given as resource ids with the activity to resolve them; the three slices
        // use only the first three.
        dataSet.setColors(new int[]{R.color.piechat1,R.color.piechat2,R.color.piechat3,R.color.piechat4,R.color.piechat5}, getActivity());

        PieData pieData = new PieData(xvalues, dataSet);
        // PercentFormatter adds a percent sign to the shares the chart computes, because
        // setUsePercentValues is on.
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(13f);
        pieData.setValueTextColor(Color.BLACK);

        mChart.setData(pieData);
        // Clears any earlier highlight before the redraw.
        mChart.highlightValues(null);

        mChart.invalidate();
    }



    /**
     * This is the annual future value with payment pmt and present value pv. A rate of zero returns
     * pv plus the payments, negated; a negative rate or a period of zero or less returns 0.
     */
    public double fvmaturity(double rate, double nperiod, double pmt, double pv ){

        // Example: rate 8, nperiod 2, pmt 0 and pv -50000 give rate 0.08 and a result of -(-50000
        // × 1.1664) = 58320.
        if (rate > 0 && nperiod > 0) {

            rate = rate / 100;

            return -((pv * Math.pow((1 + rate), (nperiod))) + ((pmt * (Math.pow((1 + rate), (nperiod)) - 1)) / rate));

        } else if (rate == 0 && nperiod > 0) {

            return -(pv + pmt * nperiod);

        } else return 0;
    }




    /**
     * The rate is annual percent converted to a monthly decimal, and nperiod is in months. A rate
     * of 0 spreads the amount evenly over the months, and with no months the whole amount is due
     * at once.
     */
    public double pmt(double rate, double  nperiod, double pv, double fv){

        if (nperiod <= 0) return -(pv + fv);

        if (rate == 0) return -(pv + fv) / nperiod;

        rate = rate / 100;

        rate = rate / 12;
        // Example: rate 8, nperiod 24, pv 0 and fv -38480 give a monthly rate of 0.0066667 and a
        // growth factor of about 1.17289. The result is 0.0066667 / 0.17289 × 38480 ≈ 1483.8.
        return ((rate) / (Math.pow(1 + rate, nperiod) - 1)) * -((pv * Math.pow((1 + rate), (nperiod))) + fv);
    }
}
