/*
 * Reads seven numeric strings from its arguments and works out the present value of a monthly
 * amount over the months from the spouse's age up to 85. It shows that value and an adjusted total
 * in two text views, then draws a two-slice pie chart of existing insurance against the required
 * amount. onCreateView fills yData and xData before calling addData, which reads them. The slice
 * listener reads xData later when a slice is tapped.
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

public class Familyprotection_calculation extends Fragment {

    private PieChart mChart;
    /**
     * Raw argument strings, read from keys with the same names as these fields.
     */
    String spouse_currentage,earning_rate,monthly_earning,monthly_rate,insurence,loan,comfort_cost;
    TextView tv1,tv2;
    private RelativeLayout mainLayout;
    /**
     * Slice values and their labels, matched by index. They are also read by the selection
     * listener.
     */
    private double[] yData;
    private String[] xData;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState)
    {
        View view=inflater.inflate(R.layout.familyprotection_calculation,container,false);

        tv1=(TextView) view.findViewById(R.id.textView74);
        tv2=(TextView) view.findViewById(R.id.textView75);

        /**************Get details from previous fragment*************/
        spouse_currentage=getArguments().getString("spouse_currentage");
        earning_rate=getArguments().getString("earning_rate");
        monthly_earning=getArguments().getString("monthly_earning");
        monthly_rate=getArguments().getString("monthly_rate");
        insurence=getArguments().getString("insurence");
        loan=getArguments().getString("loan");
        comfort_cost=getArguments().getString("comfort_cost");


        // Amounts are shown with no decimals, and an exact half rounds toward zero.
        final NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
        formatter.setRoundingMode(RoundingMode.HALF_DOWN);
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumIntegerDigits(0);
        int and=85;

        /************************Calculation*****************************************/
        int spouse_age=Integer.parseInt(spouse_currentage);
        double earning_rate_double=Double.parseDouble(earning_rate);
        double monthly_earning_double=Double.parseDouble(monthly_earning);
        double monthly_rate_double=Double.parseDouble(monthly_rate);
        double insurence_double=Double.parseDouble(insurence);
        double loan_double=Double.parseDouble(loan);
        double comfort_cost_double=Double.parseDouble(comfort_cost);

        // Years are 85 minus the spouse's age, and months are that times 12. Age 35 gives 50
        // years, or 600 months. Age 85 gives 0 months and a result of 0. Any older age gives a
        // negative count and so a negative result.
        double investment_age=and-spouse_age;
        double saving_years=investment_age*12;
        double actual_monthly_earning=monthly_earning_double;
        // The monthly earning times monthly_rate percent, negated so that pv returns a positive
        // amount. For 50000 at 20 this is -10000.
        double amt=-(actual_monthly_earning*monthly_rate_double/100);
        // With earning_rate 12, 600 months and -10000, the monthly rate is 0.01 and the result is
        // about 997446.
        double return_calculation=Familyprotection_calculation.this.pv(earning_rate_double, (int) saving_years,amt, 0);
        tv1.setText(formatter.format(return_calculation));
        tv1.setSelected(true);

        // Required amount minus existing insurance plus loan plus comfort cost. For example,
        // 997446 - 500000 + 200000 + 100000 = 797446.
        tv2.setText(formatter.format(return_calculation-insurence_double+loan_double+comfort_cost_double));
        tv2.setSelected(true);

        // The second slice does not subtract insurance. With 500000 and 1297446, the chart shows
        // about 27.8% and 72.2%.
        yData=new double[] {insurence_double,return_calculation+comfort_cost_double+loan_double};
        xData=new String[] {"Existing insurence","Insurence required"};

        mainLayout = (RelativeLayout) view.findViewById(R.id.piechat_layout);
        // The chart is built in code and added to the piechat_layout container.
        mChart = new PieChart(getActivity());
        mainLayout.addView(mChart);
        mainLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

        // Spins the chart from 0 to 360 degrees over 2000 ms.
        mChart.spin(2000,0,360, Easing.EasingOption.EaseInOutCirc);
        // Slices are labelled as percentages of the total. PercentFormatter in addData adds the %
        // sign.
        mChart.setUsePercentValues(true);
        mChart.setDescription("");
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColorTransparent(true);
        mChart.setHoleRadius(70);
        mChart.setTransparentCircleRadius(0);
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);
        mChart.setDrawSliceText(false);
        // Tapping a slice shows a toast with its label and stored amount, not the percentage.
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight highlight) {
                NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                formatter.setRoundingMode(RoundingMode.HALF_DOWN);
                formatter.setMaximumFractionDigits(0);
                formatter.setMinimumIntegerDigits(0);

                if (e == null)
                    return;

                // getXIndex is the index given to the entry in addData, so it selects the matching
                // label. The amount is the float stored there, so values above 16777216 may be off
                // by a few units.
                Toast.makeText(Familyprotection_calculation.this.getActivity(), xData[e.getXIndex()] + " = " + formatter.format(e.getVal()), Toast.LENGTH_SHORT).show();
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
        l.setTextSize(13f);

        return view;
    }

    /**
     * Builds one entry per yData value, with x index i and the xData label at the same index. It
     * styles the data set and attaches it to the chart.
     */
    private void addData() {

        ArrayList<Entry> yVals1=new ArrayList<Entry>();

        for(int i=0;i<yData.length;i++)
            yVals1.add(new Entry((float)yData[i],i));

        ArrayList<String> xVals=new ArrayList<String>();
        for(int i=0;i<xData.length;i++)
            xVals.add(xData[i]);

        PieDataSet dataSet=new PieDataSet(yVals1,"");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(10f);
        dataSet.setValueTextColor(Color.parseColor("#002d60"));

        // The colour resources are resolved through the activity, and slices take them in order,
        // so the two slices use the first two.
        dataSet.setColors(new int[]{R.color.piechat1, R.color.piechat2, R.color.piechat3, R.color.piechat4, R.color.piechat5}, getActivity());

        PieData data=new PieData(xVals,dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.BLACK);
        mChart.setData(data);

        // Clears any highlighted slice before the chart is redrawn.
        mChart.highlightValues(null);
        mChart.invalidate();
    }
    /**
     * Present value of an ordinary annuity with monthly compounding: r is the annual percentage,
     * no_of_grades the number of months, p the payment, and s is not used. For example, r 12 and
     * 12 months of payment -1000 give about 11255. When r is 0, the result is the payment times
     * the months, negated: 12000 for that example.
     */
    public double pv(double r,int no_of_grades,double p,double s){
        // The annual percentage becomes a fraction and then a monthly rate: 12 gives 0.12 and then
        // 0.01.
        double a=r/100;
        double k=a/12;
        if(k==0) return -(p*no_of_grades);
        double pv_formula=-(p*((1-1/Math.pow(1+k, no_of_grades))/(k)));
        return pv_formula;
    }
}
