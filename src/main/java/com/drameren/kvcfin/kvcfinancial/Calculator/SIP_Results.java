/*
 * Turns the SIP amount, months and rate from its arguments into a maturity value, a total invested
 * and the earnings. It shows them as Indian-locale currency text and draws them as a two-slice pie
 * chart. onCreateView parses the strings, calls fvmaturity and formats the three results. It then
 * builds the chart in code, adds it to the layout and fills it through addData, which reads the
 * yData and xData arrays set just before. Tapping a slice shows its label and amount in a toast,
 * and Back returns to a new SIP_Inputs.
 */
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

public class SIP_Results extends Fragment {
    TextView txt_fv,txt_investments,txt_earning;
    PieChart chart;
    private RelativeLayout mainLayout;
    /**
     * Slice values and labels share indexes: index 0 is the investment and index 1 is the
     * earnings.
     */
    private double[] yData;
    private String[] xData;
    String sip,month,rate;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sip_results,container,false);

        txt_fv = (TextView)view.findViewById(R.id.txt_fv);
        txt_investments = (TextView)view.findViewById(R.id.txt_investments);
        txt_earning = (TextView)view.findViewById(R.id.txt_earning);
        mainLayout  = (RelativeLayout)view.findViewById(R.id.piechat_layout);

        sip = getArguments().getString("sip");
        month = getArguments().getString("month");
        rate = getArguments().getString("rate");

        double investment = Double.parseDouble(sip);
        double returnrate = Double.parseDouble(rate);
        double durationmonth = Double.parseDouble(month);
        double fediv = 0.0;

        // The payment is passed negated because fvmaturity returns a negated sum, so the result
        // comes out positive. fediv is 0, so only the monthly stream counts. Example: 1000 a month
        // for 12 months at 12% gives about 12,682.50.
        double fv_maturity = fvmaturity(returnrate,durationmonth,-investment,fediv);
        // The earnings are the gain over the money paid in. In the example above, 12,000 is
        // invested and about 682.50 is earned. A duration of 0 makes all three amounts 0.
        double total_investment = investment*durationmonth;
        double total_earning = fv_maturity -total_investment;

        NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en","in"));
        // Amounts display in whole units. Fractions are rounded away, and HALF_DOWN decides exact
        // halves.
        format.setRoundingMode(RoundingMode.HALF_DOWN);
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);

        txt_fv.setText(format.format(fv_maturity));
        txt_fv.setSelected(true);
        txt_investments.setText(format.format(total_investment));
        txt_investments.setSelected(true);
        txt_earning.setText(format.format(total_earning));
        txt_earning.setSelected(true);

        yData = new double[]{total_investment,total_earning};
        xData = new String[]{"Investment","Earnings"};

        // The chart must exist and be in the layout before addData, which sets its data. The spin
        // and styling calls that follow apply to the filled chart.
        chart = new PieChart(getActivity());
        mainLayout.addView(chart);
        mainLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        addData();

        // Animates one full turn, from 0 to 360 degrees, over 2000 ms.
        chart.spin(2000,0,360, Easing.EasingOption.EaseInOutCirc);
        chart.setUsePercentValues(true);
        chart.setDescription("");

        chart.setCenterTextSize(16f);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColorTransparent(true);
        // A hole radius of 85 percent leaves the chart as a thin ring.
        chart.setHoleRadius(85f);
        chart.setTransparentCircleRadius(0f);

        chart.setRotationAngle(0);
        chart.setRotationEnabled(true);
        // Slice text is not drawn, so the legend to the right of the chart carries the slice
        // names.
        chart.setDrawSliceText(false);
        chart.getLegend().setEnabled(true);

        Legend legend = chart.getLegend();
        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        legend.setXEntrySpace(10f);
        legend.setYEntrySpace(10f);
        legend.setYOffset(10f);
        legend.setTextSize(14f);

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener(){
            @Override
            public void onValueSelected(Entry e, int i, Highlight highlight){
                // The toast formats the entry's own value, not a percentage, in the same currency
                // style as the text views.
                NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en","in"));
                format.setRoundingMode(RoundingMode.HALF_DOWN);
                format.setMaximumFractionDigits(0);
                format.setMinimumIntegerDigits(0);
                if (e == null)
                    return;
                // getXIndex is the position given to the Entry in addData, so it indexes xData
                // directly.
                Toast.makeText(getActivity(),xData[e.getXIndex()]+" = " + format.format(e.getVal()),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected(){ }
        });

        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back pops the calculate entry and returns to a fresh SIP_Inputs, so the
                    // previously entered values are not restored.
                    getFragmentManager().popBackStack();
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, new SIP_Inputs()).commit();
                    return true;
                }
                return false;
            }
        });



        return view;


    }



    /**
     * Copies yData into Entry objects whose x index is the array position, and copies xData into
     * the label list. Both arrays must therefore have the same length and order.
     */
    private void addData() {
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0; i < yData.length; i++)
            yVals1.add(new Entry((float)yData[i],i));

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i =0; i < xData.length;i++)
            xVals.add(xData[i]);

        PieDataSet dataSet = new PieDataSet(yVals1,"");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(10f);
        dataSet.setValueTextColor(Color.parseColor("#002d60"));
        // With a Context, setColors resolves these as color resource ids. Slices take colors in
        // order, so the two slices use the first two entries.
        int[] colour = new int[]{R.color.piechat4,R.color.piechat3,R.color.piechat3,R.color.piechat1};
        dataSet.setColors(colour,getActivity());
        dataSet.setDrawValues(false);

        PieData data = new PieData(xVals,dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.BLACK);

        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);
        // Forces a redraw with the new data.
        chart.invalidate();


    }

    // Future value of monthly payments plus an initial amount at the given annual rate in percent
    public double fvmaturity(double irate, double nmonth, double printSIP, double printFVinitial) {
        // The monthly rate is the annual percent divided by 100 and then by 12. The result is the
        // negated sum of the annuity future value of printSIP and the compounded printFVinitial. A
        // rate or month count of zero or below returns 0.0, which also avoids dividing by a zero
        // rate. Example: irate 12 and nmonth 12 give a rate of 0.01 and a factor of (1.01^12 -
        // 1)/0.01 ≈ 12.6825.
        if ((irate > 0.0) && (nmonth > 0.0)) {
            double rate = irate / 100 / 12;
            return -((printSIP * (Math.pow(1 + rate, nmonth) - 1) / rate) + (printFVinitial * Math.pow(1 + rate, nmonth)));
        }
        return 0.0;
    }
}
