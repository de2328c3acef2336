/*
 * Retirement planner screen that reads five text values from its arguments and works out three
 * amounts: the money needed at retirement, the money expected from savings and benefits, and the
 * monthly deposit that would close the gap. It shows these amounts in three text views and draws
 * investment, shortfall and benefits as a pie chart. onCreateView does all the arithmetic through
 * fvmaturity, pv and pmt, then addData turns the yData and xData arrays into chart data. Tapping a
 * slice shows that slice's amount in a toast.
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

/**
 * A simple {@link Fragment} subclass.
 */
public class Retirement_calculation extends Fragment {
    private PieChart mChart;
    private double[] yData;
    private String[] xData;

    TextView tv1,tv2,tv3;
    String current_age,retirement_age,monthly_exp,benifits,saving;
    private RelativeLayout mainLayout;

    public Retirement_calculation() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v=inflater.inflate(R.layout.retirement_calculation,container,false);
        tv1=(TextView)v.findViewById(R.id.textView89);
        tv2=(TextView)v.findViewById(R.id.textView90);
        tv3=(TextView)v.findViewById(R.id.textView91);
       // The arguments bundle must carry all five keys that Retirement_enterdata sets. A missing
       // key returns null, and the parse below then throws.
       current_age=getArguments().getString("current_age");
       retirement_age=getArguments().getString("retirement_age");
       monthly_exp=getArguments().getString("monthly_exp");
       benifits=getArguments().getString("benifits");
       saving=getArguments().getString("saving");
        // Currency format for the en/IN locale with whole units only. HALF_DOWN rounds an exact
        // half down, so 2.5 shows as 2 and 2.6 as 3.
        NumberFormat nf = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
        nf.setRoundingMode(RoundingMode.HALF_DOWN);
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);
        // Ages must be whole numbers. Text such as "30.5" throws NumberFormatException here,
        // because the entry form only checks that the fields are non-empty.
        int current_age1=Integer.parseInt(current_age);
        int retirement_age1=Integer.parseInt(retirement_age);
        int calculated_age=retirement_age1-current_age1;
        Double.parseDouble(monthly_exp);
        double monthly_exp2=Double.parseDouble(monthly_exp);
        double annual_exp=monthly_exp2*12;
        Double.parseDouble(benifits);
        double saving1=Double.parseDouble(saving);


        // Money needed at retirement: the annual expense grows at 7% a year until retirement, then
        // is valued as a yearly payment at 1% until age 85. Example: 10,000 a month from age 30 to
        // 60 gives 120,000 × 1.07^30 ≈ 913,500 a year; times the 25-year factor of about 22.02,
        // that is about 20.1 million. When the two ages are equal, fvmaturity returns 0 and this
        // amount is 0.
        double pvamount=pv(1.0,85-retirement_age1,-fvmaturity(7.0,calculated_age,0.0,-annual_exp),0.0);
        // Savings are treated as one lump sum compounded yearly at 12%. For example, 100,000 over
        // 30 years grows by 1.12^30 ≈ 29.96 to about 3.0 million.
        double investment=fvmaturity(12,calculated_age,0.0,-saving1);
        double totalinvest=investment+Double.parseDouble(benifits);
        double totalbenifits=Double.parseDouble(benifits);
        // A positive value is a shortfall. Continuing the example with 1,000,000 in benefits, 20.1
        // million minus 4.0 million leaves about 16.1 million. A negative value is shown unchanged
        // in tv2.
        double pvminstotal=pvamount-totalinvest;
        // Monthly deposit at 1% a month over calculated_age*12 months whose future value covers
        // the shortfall. If calculated_age is 0 the whole shortfall is due at once.
        double monthlyrequired=pmt(12.0,calculated_age*12,0.0,-pvminstotal);
        tv1.setText(nf.format(totalinvest));
        tv1.setSelected(true);
        tv2.setText(nf.format(pvminstotal));
        tv2.setSelected(true);
        tv3.setText(nf.format(monthlyrequired));
        tv3.setSelected(true);

        // Index i in yData and index i in xData describe the same slice. Keep both arrays in the
        // same order, because the toast looks up the label by the entry's index.
        yData=new double[3];
        yData[0]=investment;
        yData[1]=Math.max(0.0,pvminstotal);
        yData[2]=totalbenifits;
        xData=new String[3];
        xData[0]="Investment";
        xData[1]="Shortfall";
        xData[2]="Benifits";

        mainLayout=(RelativeLayout) v.findViewById(R.id.piechat_layout);

        // The chart is built in code and added to the placeholder layout each time the view is
        // created.
        mChart=new PieChart(getActivity());
        mainLayout.addView(mChart);
        mainLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        mChart.spin(2000,0,360f, Easing.EasingOption.EaseInOutCirc);
        // Slices are drawn as percentages of the total, so a negative shortfall is drawn as an
        // empty slice.
        mChart.setUsePercentValues(true);
        mChart.setDescription("");
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColorTransparent(true);
        mChart.setHoleRadius(70);
        mChart.setTransparentCircleRadius(0);
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);
        mChart.setDrawSliceText(false);
        // Each entry still holds the raw amount even though the slices are labelled as
        // percentages, so the toast shows a currency value.
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                NumberFormat nf = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                nf.setRoundingMode(RoundingMode.HALF_DOWN);
                nf.setMaximumFractionDigits(0);
                nf.setMinimumIntegerDigits(0);
                if(e==null)
                    return;
                Toast.makeText(getActivity(),xData[e.getXIndex()] + " = "+ nf.format(e.getVal()), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected() {

            }
        });
        // addData reads yData and xData, so both arrays must be filled before this call.
        addData();
        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        l.setXEntrySpace(10f);
        l.setTextColor(Color.parseColor("#034ea2"));
        l.setYEntrySpace(5f);
        l.setTextSize(13f);

        return v;
    }
    private void addData() {
        ArrayList<Entry> yVals1=new ArrayList<Entry>();
        for(int i=0;i<yData.length;i++) {

            // Each entry's x index is its position in the array, which ties it to the xData label
            // at the same position.
            yVals1.add(new Entry((float) yData[i], i));
        }
        ArrayList<String> xVals=new ArrayList<String>();
        for(int i=0;i<xData.length;i++){
            xVals.add(xData[i]);
        }
        PieDataSet dataSet=new PieDataSet(yVals1,"");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(10f);
        dataSet.setValueTextColor(Color.parseColor("#002d60"));
        //add color
        dataSet.setColors(new int[]{R.color.piechat1,R.color.piechat2,R.color.piechat3,R.color.piechat4,R.color.piechat5},getActivity());
        PieData data=new PieData(xVals,dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.BLACK);
        mChart.setData(data);
        // Clears any highlighted slice; invalidate then redraws the chart with the new data.
        mChart.highlightValues(null);
        mChart.invalidate();

    }
    /**
     * Future value using the spreadsheet sign rule: cY is a yearly percentage, nY is the number of
     * years, and amounts paid in are passed as negatives to get a positive result. For example,
     * fvmaturity(12, 2, 0, -100) gives 100 × 1.12² = 125.44. It returns 0 whenever the rate or the
     * period count is zero or negative, which covers retiring at the current age or earlier.
     */
    public double fvmaturity(double cY, double nY, double pmt, double pv)
    {
        double fv=0.0d;
        if(cY > 0 && nY > 0)
        {
            cY = cY/100;
            double p=Math.pow(1+cY,nY);
            fv=-((pmt*( p-1)/cY) + (pv * Math.pow((1 + cY), nY)));
            return fv;
        }
        return 0;
    }
    /**
     * Present value of nY equal payments at cY percent per period, with the sign flipped. For
     * example, pv(1.0, 25, -1000, 0) ≈ 22,023. When nY is 0 the factor is 0, so retiring at 85
     * makes the required amount 0.
     */
    public double pv(double cY, int nY, double pmt, double fv)
    {
        // rate is given as a percentage, e.g. 4 for 4%
        cY = cY/100;
        return -(pmt * ((1 - (1 / Math.pow(1 + cY, nY))) / cY));
    }
    /**
     * Payment needed to reach futureValue. The sign is inverted, so passing -shortfall gives a
     * positive payment. A zero rate produces NaN or Infinity; with no periods the whole amount
     * is due at once.
     */
    public double pmt(double interestRate, int numberOfPeriods, double presentValue, double
            futureValue) {
        // annual percentage rate to monthly decimal rate
        interestRate = interestRate / 100.0d / 12;
        if (numberOfPeriods <= 0) {
            return -(presentValue + futureValue);
        }
        // At 1% a month over 360 periods the divisor is 1.01^360 − 1 ≈ 34.95, so a shortfall of
        // 16.1 million needs about 4,613 a month.
        return interestRate / (Math.pow(1 + interestRate, numberOfPeriods) - 1) * -
                (presentValue * Math.pow(1 + interestRate, numberOfPeriods) + futureValue);
    }

}
