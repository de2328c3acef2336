/*
 * Projects the car cost and the existing savings forward with yearly compounding, subtracts the
 * grown savings plus the loan share from the future cost, and turns any gap into a monthly saving.
 * onCreateView reads the six strings DreamCar_Input put in the arguments, parses them, and
 * computes through fvmaturity and pmt. It fills four text views in Indian-English currency and
 * builds a three-slice pie chart through addData. addData and the chart's selection listener share
 * yData and xData, and the listener maps a slice's x-index back to its label.
 */
package com.drameren.kvcfin.kvcfinancial.Calculator;

import android.graphics.Color;
import android.os.Bundle;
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

public class DreamCar_Result extends Fragment {
    TextView txt_fv_car,txt_fv_saving,txt_loan_funding,txt_monthly_saving;
    /**
     * Raw argument strings. onCreateView shadows several of them with local doubles of the same
     * name, so this. picks the string.
     */
    String year,currentsaving,pvdreamcar,infilationrate,returnrate,loanrate;

    private RelativeLayout mainLayout;
    /**
     * Slice amounts in the order investment, shortfall, loan; xData holds the labels at the same
     * indices.
     */
    private double[] yData;
    private String[] xData;
    private PieChart mChart;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dream_car_results, container, false);
        txt_fv_car         = (TextView)view.findViewById(R.id.txt_fv_car);
        txt_fv_saving      = (TextView)view.findViewById(R.id.txt_fv_saving);
        txt_loan_funding   = (TextView)view.findViewById(R.id.txt_loan_funding);
        txt_monthly_saving = (TextView)view.findViewById(R.id.txt_monthly_saving);
        mainLayout = (RelativeLayout)view.findViewById(R.id.piechat_layout);

        // Keys must match the ones DreamCar_Input writes; text that cannot be parsed makes
        // parseDouble below throw NumberFormatException.
        year           = getArguments().getString("years");
        currentsaving  = getArguments().getString("current_savings");
        pvdreamcar     = getArguments().getString("dreamcar_cost");
        infilationrate = getArguments().getString("inflation_rate");
        returnrate     = getArguments().getString("return_rate");
        loanrate       = getArguments().getString("loan_rate");

        // Indian-English currency with no fraction digits; HALF_DOWN rounds 2.5 to 2 and 2.6 to 3.
        NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("en","in"));
        formatter.setRoundingMode(RoundingMode.HALF_DOWN);
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumIntegerDigits(0);

        double loanrate  = Double.parseDouble(this.loanrate);
        double inflation = Double.parseDouble(infilationrate);
        double returnrate  =  Double.parseDouble(this.returnrate);
        // Months, used only by pmt; fvmaturity gets time1 in years because it compounds yearly.
        double time      = Double.parseDouble(year)*12;
        Log.i("Value of Year in months",String.valueOf(time));
        double presentvalue = Double.parseDouble(pvdreamcar);
        double currentsaving = Double.parseDouble(this.currentsaving);
        double time1 = Double.parseDouble(year);

        // The cost goes in as a negative pv so the result comes out positive. For example, 500000
        // at 6% for 5 years gives 500000 × 1.06^5 ≈ 669113.
        double fvdreamcar = fvmaturity(inflation,time1,0,-presentvalue);
        Log.i("infliation rate",String.valueOf(inflation));
        Log.i("Time",String.valueOf(time));
        Log.i("Present value",String.valueOf(presentvalue));
        // Same growth at the return rate: 200000 at 8% for 5 years comes to about 293866.
        double fvexistingsaving = fvmaturity(returnrate,time1,0,-currentsaving);
        // The loan rate is a percent of the future cost, not of today's price: 20% of 669113 ≈
        // 133823.
        double loanfunding = (loanrate * fvdreamcar)/100;
        double fvexistingsaving1 = fvexistingsaving + loanfunding;
        // Negative when short: 293866 + 133823 − 669113 ≈ −241425.
        double fvgapcar_saving = fvexistingsaving1 -  fvdreamcar;
        // Passing the gap as fv makes pmt return the monthly deposit that closes it: 8% over 60
        // months on −241425 gives about 3286. A positive gap gives a negative payment, which is
        // clamped to 0.
        double monthly_underfund_saving = Math.max(0, pmt(returnrate,time,0,fvgapcar_saving));

        txt_fv_car.setText(""+formatter.format(fvdreamcar));
        txt_fv_saving.setText(""+formatter.format(fvexistingsaving));
        txt_loan_funding.setText(""+formatter.format(loanfunding));
        txt_monthly_saving.setText(""+formatter.format(monthly_underfund_saving));

        // The opposite sign of fvgapcar_saving, floored at 0, so the slice is 0 when savings and
        // loan exceed the cost.
        double gapcar = Math.max(0, fvdreamcar - fvexistingsaving1);
        double exiting_saving  = fvexistingsaving;
        double loan  = loanfunding;

        // The order must line up with xData and with the colors in addData, since addData uses
        // each array index as the slice's x-index.
        yData   = new double[]{exiting_saving, gapcar, loan};
        xData   = new String[] { "Investment", "Shortfall", "Loan"};

        // Built in code and added to piechat_layout before addData, which needs mChart.
        mChart = new PieChart(getActivity());
        mainLayout.addView(mChart);

        mainLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        addData();

        // Rotates from 0 to 360 degrees over 2000 ms with the circular ease.
        mChart.spin(2000, 0, 360, Easing.EasingOption.EaseInOutCirc);

        //Show slice values as percentages
        mChart.setUsePercentValues(true);

        //Set the Description
        mChart.setDescription("");

        mChart.setCenterTextSize(16);

        //Enable the Hole in Chart
        mChart.setDrawHoleEnabled(true);

        //Make the hole transparent
        mChart.setHoleColorTransparent(true);

        //Set radius of the Hole
        mChart.setHoleRadius(85);

        //Set radius of the transparent circle
        mChart.setTransparentCircleRadius(0);

        //set angle for the Pie-dat
        mChart.setRotationAngle(0);

        //enable the rotation
        mChart.setRotationEnabled(true);

        mChart.setDrawSliceText(false);

        //Show the legend
        mChart.getLegend().setEnabled(true);


        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        l.setXEntrySpace(10);
        l.setYEntrySpace(10);
        l.setYOffset(10);
        l.setTextSize(14);



        // Shows a toast with the slice label and its amount. e.getVal() holds the entry's amount
        // rather than a percentage, so the currency format applies. The formatter is rebuilt here
        // with the same settings as the one above, and a null entry returns early.
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("en","in"));
                formatter.setRoundingMode(RoundingMode.HALF_DOWN);
                formatter.setMaximumFractionDigits(0);
                formatter.setMinimumIntegerDigits(0);
                if (e == null)
                    return;
                Toast.makeText(getActivity(), xData[e.getXIndex()] +" = " + formatter.format(e.getVal()), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected() {

            }
        });

        // Making the root focusable and giving it focus lets its key listener receive Back.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            // Pops the calculate entry, then builds a new input screen with no
                            // arguments.
                            getFragmentManager().popBackStack();
                            getFragmentManager().beginTransaction().replace(R.id.main_frame, new DreamCar_Input()).commit();
                            return true;
                    }
                }
                return false;
            }
        });

        return view;
    }

    private void addData() {
        // Each Entry gets its float amount and its index i as x-index, which ties it to xVals[i]
        // here and to xData[i] in the selection listener.
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < yData.length; i++)
            yVals1.add(new Entry((float) yData[i], i));
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++)
            xVals.add(xData[i]);
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(3);
        dataSet.setSelectionShift(10);
        dataSet.setValueTextColor(Color.parseColor("#002d60"));
        // The resource ids are resolved to colors through the activity, and colors are assigned by
        // slice index.
        dataSet.setColors(new int[] { R.color.piechat1, R.color.piechat2, R.color.piechat3, R.color.piechat4}, getActivity());
        dataSet.setDrawValues(false);
        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(13);
        data.setValueTextColor(Color.BLACK);
        mChart.setData(data);
        // Clears any highlighted slice before invalidate redraws with the new data.
        mChart.highlightValues(null);
        mChart.invalidate();
    }


    /**
     * Future value with yearly compounding: -(pmt*((1+r)^n-1)/r + pv*(1+r)^n), r = ir/100. A 0%
     * rate gives -(pmt*n + pv). Returns 0 when the rate or the period is negative.
     */
    public double fvmaturity(double ir, double nper, double pmt, double pv) {
        // A zero rate would divide by zero in the general formula, so this branch uses the linear
        // form: pv −100 over 5 periods returns 100.
        if(ir == 0 && nper >= 0) {
            return -(pmt * nper + pv);
        }
        // For example, ir 6, nper 5, pmt 0, pv −500000 gives a result of −500000 × 1.338226 ≈
        // −669113, returned as 669113.
        if(ir > 0 && nper >= 0) {
            double irpercent = (ir/100);
            double result = pmt * (Math.pow((1+ irpercent),nper)-1) / irpercent + pv * Math.pow((1+ irpercent),nper);
            return -result;
        }
        // Reached for a negative rate or period, and for NaN inputs, since every comparison above
        // is then false.
        return 0;
    }

    /**
     * Monthly payment with r = ir/1200 over nper months, so that pv and fv balance out. A zero
     * rate spreads -(pv + fv) evenly over nper months.
     */
    public double pmt(double ir, double nper, double pv, double fv) {
            // With no periods the whole amount is due at once, undivided.
            if(nper <= 0) {
                return -(pv + fv);
            }
            if(ir == 0) {
                return -(pv + fv) / nper;
            }
            // Turns an annual percent into a monthly fraction: 8 becomes about 0.0066667.
            double irpercent = (ir/100)/12;
            // Annuity factor r/((1+r)^n − 1); with pv 0 the result is −fv × factor, for example
            // 241425 × 0.013609 ≈ 3286.
            double result = irpercent / (Math.pow((1+ irpercent),nper)-1) * -(pv * Math.pow((1+ irpercent),nper) + fv);
            return result;
        }

}
