/*
 * Turns a dream vacation cost, current savings, a year count and inflation and return rates, all
 * passed as fragment arguments, into three currency figures and a two-slice pie chart.
 * onCreateView strips currency prefixes and parses the numbers. It grows the cost by inflation and
 * the savings by the return rate with fvmaturity over whole years, then gives the gap between them
 * to pmt over the same span in months. The results go to three text views. The xData and yData
 * fields are filled before addData builds the chart from them, and a selection listener reads
 * xData to label a tapped slice.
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

public class Dreamvacccation_calculation extends Fragment{

    /**
     * These hold the raw argument strings; the two amount fields are rewritten in place once their
     * currency prefix and commas are removed.
     */
    String year,currentsaving,pvdreamvacation,infilationrate,returnrate;
    TextView tv1,tv2,tv3;
    private PieChart mChart;
    private RelativeLayout mainLayout;
    /**
     * Slice labels and values, filled in onCreateView before addData runs; addData and the
     * selection listener both index them by slice position.
     */
    private String[] xData;
    private double[] yData;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        View root= inflater.inflate(R.layout.dreamvaccation_calculation,container,false);
        tv1=(TextView)root.findViewById(R.id.textView46);
        tv2=(TextView) root.findViewById(R.id.textView47);
        tv3=(TextView) root.findViewById(R.id.textView49);

        // Each value is read as a String under a fixed key, so the caller must supply all five; a
        // missing key gives null, and the string and parse calls below then throw.
        year=getArguments().getString("years");

        currentsaving=getArguments().getString("current_savings");

        pvdreamvacation=getArguments().getString("dreamvaccation_cost");


        infilationrate=getArguments().getString("infliationrate");

        returnrate=getArguments().getString("return_rate");



        // With the rupee sign present, the first two characters are dropped (the sign and the one
        // after it), then grouping commas are removed, so the sign, one more character and
        // 1,50,000 become 150000. The length check keeps substring within the string.
        if(currentsaving.contains("\u20b9")&&currentsaving.length()>2){

            currentsaving=currentsaving.substring(2);
            currentsaving = currentsaving.replaceAll(",","");

        } else if(currentsaving.contains("Rs.")&&currentsaving.length()>4){

            // The Rs. prefix plus one more character makes four characters, hence substring(4).
            currentsaving=currentsaving.substring(4);
            currentsaving = currentsaving.replaceAll(",","");
        }

        if(pvdreamvacation.contains("\u20b9")&&pvdreamvacation.length()>2){

            pvdreamvacation=pvdreamvacation.substring(2);
            pvdreamvacation = pvdreamvacation.replaceAll(",","");

        } else if(pvdreamvacation.contains("Rs.")&&pvdreamvacation.length()>4){

            pvdreamvacation=pvdreamvacation.substring(4);
            pvdreamvacation = pvdreamvacation.replaceAll(",","");

        }


        Locale currentLocale = new Locale("en","in");

        NumberFormat formatofamount = NumberFormat.getCurrencyInstance(currentLocale);

        // HALF_DOWN sends an exact half downward, so with no decimals 1210.5 is shown as 1,210
        // after the rupee sign.
        formatofamount.setRoundingMode(RoundingMode.HALF_DOWN);

        formatofamount.setMaximumFractionDigits(0);
        formatofamount.setMinimumIntegerDigits(0);

        // parseDouble throws NumberFormatException on any text left after prefix removal, so a
        // malformed argument stops the view from being built.
        double infiliaterate=Double.parseDouble(infilationrate);
        double returnratepercent=Double.parseDouble(returnrate);
        // time is in months and goes only to pmt; fvmaturity gets the year count, so growth there
        // compounds once a year.
        double time=Double.parseDouble(year)*12;
        Log.i("Value of Year in months",String.valueOf(time));
        double presentvalue=Double.parseDouble(pvdreamvacation);
        double currentsavings=Double.parseDouble(currentsaving);

        // pv is passed negated so that fvmaturity returns a positive grown amount, as traced
        // there.
        double futuredreamvacationcost=fvmaturity(infiliaterate,Double.parseDouble(year),0,-presentvalue);
        Log.i("infliation rate",String.valueOf(infiliaterate));
        Log.i("Time",String.valueOf(time));
        Log.i("Present value",String.valueOf(presentvalue));

        double futuredvalueofinvestments=fvmaturity(returnratepercent,Double.parseDouble(year),0,-currentsavings);

        // The difference is negative when the grown cost exceeds the grown savings, which makes
        // pmt positive: the monthly amount that closes the gap. A surplus gives a negative figure.
        double holdingcost=pmt(returnratepercent,time,0,futuredvalueofinvestments-futuredreamvacationcost);

        tv1.setText(formatofamount.format(futuredreamvacationcost));
        tv1.setSelected(true);
        tv2.setText(formatofamount.format(futuredvalueofinvestments));
        tv2.setSelected(true);
        tv3.setText(formatofamount.format(holdingcost));
        tv3.setSelected(true);

        // The two slices are investment and what the future cost needs beyond it (0 when the
        // investment covers it). The order must match xData.
        yData=new double[] {futuredvalueofinvestments,Math.max(0,futuredreamvacationcost-futuredvalueofinvestments)};

        xData = new String[] {"investment","Shortfall"};

        mainLayout=(RelativeLayout)root.findViewById(R.id.piechat_layout);
        // The chart is built in code and added to the layout from the inflated view; addData must
        // run after this and after xData and yData are set, since it reads both and sets the
        // chart's data.
        mChart = new PieChart(getActivity());

        mainLayout.addView(mChart);
        mainLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

        mChart.spin(2000,0,360, Easing.EasingOption.EaseInOutCirc);

        // Slice values are drawn as percentages of the total, using the PercentFormatter set in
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
            public void onValueSelected(Entry entry, int i, Highlight highlight) {

                // The formatter is rebuilt with the same settings as in onCreateView, since that
                // one is a local there.
                Locale currentLocale = new Locale("en","in");

                NumberFormat formatofamount = NumberFormat.getCurrencyInstance(currentLocale);

                formatofamount.setRoundingMode(RoundingMode.HALF_DOWN);

                formatofamount.setMaximumFractionDigits(0);
                formatofamount.setMinimumIntegerDigits(0);
                if(entry==null)

                    return;


                // The label comes from xData at the entry's index, and the amount is the entry's
                // value in the same currency format.
                Toast.makeText(getActivity(),xData[entry.getXIndex()] +" = "+ formatofamount.format(entry.getVal()), Toast.LENGTH_SHORT).show();
            }

            @Override
            //values are unselected
            public void onNothingSelected() {

            }
        });

        addData();

        Legend l=mChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        l.setXEntrySpace(10);
        l.setTextColor(Color.parseColor("#034ea2"));
        l.setYEntrySpace(5);
        l.setTextSize(13f);

        return root;
    }

    /**
     * Entries take their x index from the loop position, which ties each value to the label at the
     * same index in xData.
     */
    private void addData() {
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for(int i = 0; i < yData.length; i++)

            yVals1.add(new Entry((float) yData[i], i));

        ArrayList<String> xVals = new ArrayList<String>();

        for(int i = 0; i < xData.length; i++)
            xVals.add(xData[i]);

        //Create pie data set
        PieDataSet dataSet = new PieDataSet(yVals1,"");
        dataSet.setSliceSpace(3);
        dataSet.setSelectionShift(10);
        dataSet.setValueTextColor(Color.parseColor("#002d60"));

        //add colors; the resource ids are resolved against the activity
        dataSet.setColors(new int[] {R.color.piechat1,R.color.piechat2,R.color.piechat3,R.color.piechat4,R.color.piechat5},getActivity());

        //instantiate pie data object
        PieData data = new PieData(xVals,dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.BLACK);
        mChart.setData(data);

        //undo all highlights
        mChart.highlightValues(null);

        mChart.invalidate();


    }


    //Future Value function

    public double fvmaturity(double rate,double nper,double pmt,double pv){


        double temp2=0;
        double temp=0;
        double p=0;
        double q=0;
        double fv=0;

        // The rate is a percent for each period of nper. A zero rate gives the unchanged amount; a
        // negative rate or a period count that is not positive gives 0.
        if(rate==0&&nper>0){
            return -(pv+pmt*nper);
        }
        if(rate>0&&nper>0){

            rate=rate/100;

            temp=1.0+rate;
            // Example: rate 10, nper 2, pmt 0 and pv -1000 give temp 1.1, p -1210 and temp2 -1210,
            // for a result of 1210.
            p=pv*Math.pow(temp,nper);
            q=Math.pow(temp,nper)-1;
            temp2=p+(pmt*q/rate);
            fv=-temp2;

            return fv;

        } else return 0.0;

    }
    //payment per month function

    public double pmt(double rate, double nper, double pv, double fv){

        double y1,y2,pmt=0;

        // This is an annual percent turned into a monthly fraction, so 12 becomes 0.01. With no
        // months the whole amount is due at once; a rate of 0 spreads it evenly over the months.
        rate=rate/100;
        rate=rate/12;

        y1=1.0+rate;

        // y2 is (1+r)^n minus 1; it is 0 only at a zero rate or zero months, both of which return
        // before the division.
        y2=(Math.pow(y1,nper))-1.0;
        if(nper<=0){
            return -(pv+fv);
        }
        if(rate==0){
            return -(pv+fv)/nper;
        }

        // Example: rate 12, nper 12, pv 0 and fv -10000 give a monthly rate of 0.01, y2 about
        // 0.1268 and a payment about 788.49.
        pmt=-((pv*Math.pow(y1,nper))+fv)*(rate/y2);

        return pmt;
    }


}
