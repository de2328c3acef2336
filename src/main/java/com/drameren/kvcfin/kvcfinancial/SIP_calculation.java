/*
 * Shows the outcome of a monthly instalment plan. It reads the instalment, month count and annual
 * rate as strings from the fragment arguments, computes the maturity value with fvmaturity, and
 * derives the invested total and earnings from it. The three figures go to text views as
 * Indian-locale currency strings with no decimals. The invested total and earnings then feed a
 * two-slice pie chart built in addData. yData and xData are shared by addData and the slice-tap
 * listener, so they must be filled before addData runs and stay index-aligned.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

public class SIP_calculation extends Fragment {
    TextView tv4,tv5,tv6;
    String sip,month,rate;
    private PieChart mChart;
    /**
     * Index 0 is the invested total and 1 the earnings; each index lines up with the label at the
     * same index in xData.
     */
    private double[] yData;
    private String[] xData;
    private RelativeLayout mainLayout;

    public SIP_calculation(){}// Empty constructor

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.sip_calculation, container, false);

        tv4=(TextView) rootView.findViewById(R.id.textView101);
        tv5=(TextView) rootView.findViewById(R.id.textView102);
        tv6=(TextView) rootView.findViewById(R.id.textView103);
        sip=getArguments().getString("sip");
        month=getArguments().getString("month");
        rate=getArguments().getString("rate");
        double asip,amt,ret;
        asip=Double.parseDouble(sip);
        ret=Double.parseDouble(rate);
        amt=Double.parseDouble(month);
        // The instalment is negated to follow the future-value sign convention, where money paid
        // out is negative; fvmaturity negates its sum again, so the result is positive. Example:
        // 1000 a month for 12 months at 12 gives apr 0.01 and 1.01^12 - 1 ≈ 0.126825; times -1000,
        // divided by 0.01, that is ≈ -12682.50, returned as 12682.50.
        double matur=fvmaturity(ret,amt,-asip,0) ;
        // From here amt holds the total paid in (instalment times months) and no longer the month
        // count; in the example 1000 x 12 = 12000, so earnings are about 682.50.
        amt=asip*amt;
        double earnings=matur-amt;
        NumberFormat formatter=NumberFormat.getCurrencyInstance(new Locale("en","in"));
        // With zero fraction digits and HALF_DOWN, an amount exactly halfway, such as 682.5, shows
        // as 682, while 682.51 shows as 683.
        formatter.setRoundingMode(RoundingMode.HALF_DOWN);
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);
        String maturity_value=formatter.format(matur);
        tv4.setText(maturity_value);
        tv4.setSelected(true);
        String invested_amount=formatter.format(amt);
        tv5.setText(invested_amount);
        tv5.setSelected(true);
        String earning=formatter.format(earnings);
        tv6.setText(earning);
        tv6.setSelected(true);
        yData = new double[] {amt,earnings};
        xData = new String[] {"investment","Earnings"};
        mainLayout= (RelativeLayout) rootView.findViewById(R.id.piechat_layout);
        mChart=new PieChart(getActivity());
        mainLayout.addView(mChart);
        mainLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        mChart.spin(2000,0,360, Easing.EasingOption.EaseInOutCirc);
        // Slices are labelled with their share of the total through the PercentFormatter set in
        // addData, while the entries keep the raw amounts.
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
                if(e == null)
                    return;
                NumberFormat formatter=NumberFormat.getCurrencyInstance(new Locale("en","in"));
                formatter.setRoundingMode(RoundingMode.HALF_DOWN);
                formatter.setMaximumFractionDigits(0);
                formatter.setMinimumFractionDigits(0);
                // getVal is the raw amount, not the percentage drawn on the slice, so the toast
                // shows currency; getXIndex finds the label because addData gives each entry its
                // array position as its x index.
                Toast.makeText(getActivity(),
                        xData[e.getXIndex()] + " = " + formatter.format(e.getVal()),Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onNothingSelected() {

            }
        });
        addData();
        Legend l=mChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        l.setXEntrySpace(10f);
        l.setTextColor(Color.parseColor("#034ea2"));
        l.setYEntrySpace(5f);
        l.setTextSize(13);
        return rootView;
    }
    private void addData() {
        ArrayList<Entry> yVals=new ArrayList<Entry>();
        // The x index is the array position, which ties slice i to label xData[i].
        for (int i=0;i<yData.length;i++)
            yVals.add(new Entry((float)yData[i],i));
        ArrayList<String> xVals=new ArrayList<String>();
        for (int i=0; i<xData.length;i++)
            xVals.add(xData[i]);
        PieDataSet dataSet=new PieDataSet(yVals,"");
        dataSet.setSliceSpace(3);
        dataSet.setSelectionShift(10);
        dataSet.setValueTextColor(Color.parseColor("#002d60"));
        //adding colors
        int[] color_int=new int[5];
        // These are colour resource IDs that setColors resolves against the activity; with two
        // slices only the first two are drawn.
        color_int[0]=R.color.piechat1;
        color_int[1]=R.color.piechat2;
        color_int[2]=R.color.piechat3;
        color_int[3]=R.color.piechat4;
        color_int[4]=R.color.piechat5;
        dataSet.setColors(color_int,getActivity());

        PieData data=new PieData(xVals,dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.BLACK);
        mChart.setData(data);
        mChart.highlightValues(null);
        mChart.invalidate();
    }
    /**
     * Future value of equal monthly payments plus a present value, with rate as an annual
     * percentage split over twelve periods: -(pmt((1+r)^n - 1)/r + pv(1+r)^n), where r =
     * rate/1200.
     */
    public double fvmaturity(double rate,double nper,double pmt,double pv) {
        double apr;
        // A zero rate would divide by zero at the apr step, so it is summed without growth; a
        // negative rate or a zero or negative month count returns 0 instead of a value.
        if(rate>0 && nper>0) {
            apr = rate / 100;
            apr = apr / 12;
            double a = 1 + apr;
            double b = Math.pow(a, nper);
            b = b - 1;
            b = b * pmt;
            b = b / apr;
            // nper is reused here for the growth of pv; onCreateView passes pv 0, so this term is
            // 0 there.
            nper = Math.pow(a, nper);
            nper = nper * pv;
            nper = b + nper;
            nper = -nper;
            return nper;
        }
        else if(rate==0 && nper>0) {
            return -(pv + pmt * nper);
        }
        else {
            return 0;
        }
    }
}
