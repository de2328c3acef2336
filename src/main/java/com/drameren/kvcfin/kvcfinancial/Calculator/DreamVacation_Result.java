/*
 * Takes the saving, vacation cost, years, inflation rate and return rate that DreamVacation_inputs
 * passes as argument strings, and removes any currency prefix and commas before parsing.
 * fvmaturity then projects the vacation cost at inflation and the current saving at the return
 * rate. pmt turns the gap between the two into a monthly saving, and all three figures are shown
 * in whole rupees. onCreateView creates the pie chart before addData fills it with the saving and
 * the shortfall, and the back key swaps a new input screen into main_frame.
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

public class DreamVacation_Result extends Fragment {
    /**
     * Raw argument text; onCreateView removes the currency prefix and commas from the two amounts
     * before parsing them.
     */
    String currentsaving,pvdreamvacation;
    TextView txt_fv_vacation,txt_fv_saving,txt_monthly_savings;
    String year,infilationrate,returnrate;
    /**
     * Slice labels. Both addData and the tap toast index them by the entry's x index.
     */
    private String[] xData;
    /**
     * Slice values: the future value of the current saving first, then the shortfall against the
     * future vacation cost.
     */
    private double[] yData;
    private RelativeLayout mainLayout;
    PieChart chart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View dveiw = inflater.inflate(R.layout.dream_vacation_results, container, false);

        txt_fv_vacation = (TextView)dveiw.findViewById(R.id.txt_fv_vacation);
        txt_fv_saving = (TextView)dveiw.findViewById(R.id.txt_fv_saving);
        txt_monthly_savings = (TextView)dveiw.findViewById(R.id.txt_monthly_savings);
        mainLayout = (RelativeLayout)dveiw.findViewById(R.id.piechat_layout);

        year = this.getArguments().getString("Year");
        currentsaving = this.getArguments().getString("CurrentSaving");
        pvdreamvacation = this.getArguments().getString("CostOfVacation");
        infilationrate = this.getArguments().getString("InflationRate");
        returnrate = this.getArguments().getString("ReturnRate");

        // A value such as "Rs. 1,50,000" loses its first four characters and all commas, giving
        // "150000". A value containing ₹ loses its first two characters instead. Text with neither
        // prefix is parsed as it stands.
        if (currentsaving.contains("₹") && currentsaving.length()>2)
        {
            currentsaving = currentsaving.substring(2);
            currentsaving =  currentsaving.replaceAll(",","");
        }
        else if (currentsaving.contains("Rs.") && currentsaving.length()>4)
        {
            currentsaving = currentsaving.substring(4);
            currentsaving =  currentsaving.replaceAll(",","");
        }
        if (pvdreamvacation.contains("₹") && pvdreamvacation.length()>2)
        {
            pvdreamvacation = pvdreamvacation.substring(2);
            pvdreamvacation =  pvdreamvacation.replaceAll(",","");
        }
        else if (pvdreamvacation.contains("Rs.") && pvdreamvacation.length()>4)
        {
            pvdreamvacation = pvdreamvacation.substring(4);
            pvdreamvacation =  pvdreamvacation.replaceAll(",","");
        }

        // Indian locale currency format with no fraction digits. HALF_DOWN makes 1853.5 show as
        // 1853 rupees, while 1853.6 shows as 1854.
        NumberFormat inrFormat = NumberFormat.getCurrencyInstance(new Locale("en","in"));
        inrFormat.setRoundingMode(RoundingMode.HALF_DOWN);
        inrFormat.setMaximumFractionDigits(0);
        inrFormat.setMinimumIntegerDigits(0);

        double infrate = Double.parseDouble(infilationrate);
        double rtnrate = Double.parseDouble(returnrate);
        double time = Double.parseDouble(year);
        // pmt counts months, so 2 years become 24 periods.
        double monthtime = time * 12.0;
        Log.i("Value of Year in months",String.valueOf(monthtime));
        double presntValue = Double.parseDouble(pvdreamvacation);
        double currentSaving = Double.parseDouble(currentsaving);

        // This local double shadows the String field year, so this.year is needed to reach the
        // text.
        double year = Double.parseDouble(this.year);
        // Passing the cost negated makes fvmaturity return it grown at inflation: 100000 at 6% for
        // 2 years gives 100000 × 1.06² = 112360.
        double futurevacationcost = fvmaturity(infrate,year,0,-presntValue);
        Log.i("infliation rate",String.valueOf(infrate));
        Log.i("Time",String.valueOf(monthtime));
        Log.i("Present value",String.valueOf(presntValue));
        double fvmaturity_currentsaving = fvmaturity(rtnrate,year,0,-currentSaving);
        // The argument is minus the shortfall, and pmt negates it again, so the result is the
        // month-end deposit that grows to the shortfall. For example, 50000 short at 12% over 24
        // months gives 50000 × 0.01 / (1.01²⁴ − 1) ≈ 1854. A saving that already exceeds the cost
        // gives 0.
        double monthlysavings = Math.max(0, pmt(rtnrate,monthtime,0,(fvmaturity_currentsaving - futurevacationcost)));

        // The two slices add up to the future vacation cost, so each slice shows what share of
        // that cost it makes up; a saving above the cost leaves a zero shortfall slice.
        yData = new double[] {fvmaturity_currentsaving,Math.max(0, futurevacationcost - fvmaturity_currentsaving)};
        xData = new String[] {"Investment","Shortfall"};

        txt_fv_vacation.setText(inrFormat.format(futurevacationcost));
        txt_fv_vacation.setSelected(true);
        txt_fv_saving.setText(inrFormat.format(fvmaturity_currentsaving));
        txt_fv_saving.setSelected(true);
        txt_monthly_savings.setText(inrFormat.format(monthlysavings));
        txt_monthly_savings.setSelected(true);

        // The chart is built in code and added to the layout here; addData reads the chart field,
        // so this must come first.
        chart = new PieChart(getActivity());
        mainLayout.addView(chart);
        mainLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

        addData();
        chart.spin(2000,0,360, Easing.EasingOption.EaseInOutCirc);
        // Slice values become percentages of the total, but addData turns value drawing off, so
        // amounts appear only in the tap toast.
        chart.setUsePercentValues(true);
        chart.setDescription("");
        chart.setCenterTextSize(16);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColorTransparent(true);
        chart.setHoleRadius(85);
        chart.setTransparentCircleRadius(0);
        chart.setRotationAngle(0);
        chart.setRotationEnabled(true);
        chart.setDrawSliceText(false);

        Legend legend = chart.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        legend.setXEntrySpace(10f);
        legend.setYEntrySpace(10f);
        legend.setYOffset(10f);
        legend.setTextSize(14);

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int i, Highlight highlight) {

                NumberFormat inrFormat = NumberFormat.getCurrencyInstance(new Locale("en","in"));
                inrFormat.setRoundingMode(RoundingMode.HALF_DOWN);
                inrFormat.setMaximumFractionDigits(0);
                inrFormat.setMinimumIntegerDigits(0);

                // A null entry leaves nothing to report, so no toast is shown.
                if (entry == null){
                    return;
                }
                else {
                    // The label comes from xData at the entry's x index, and the amount is the raw
                    // slice value rounded to whole rupees.
                    Toast.makeText(getActivity(),xData[entry.getXIndex()] + " = " + inrFormat.format(entry.getVal()),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });

        // The root view must be focusable and hold focus, or its key listener will not receive the
        // back key.
        dveiw.setFocusableInTouchMode(true);
        dveiw.requestFocus();
        dveiw.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the key release is handled, so one press causes one replacement. Returning
                // true consumes the back key, and all other keys fall through.
                if(keyEvent.getAction() == KeyEvent.ACTION_UP){
                    switch(keyCode){
                        case KeyEvent.KEYCODE_BACK:
                            // The calculate entry is popped, then a new DreamVacation_inputs
                            // instance replaces this fragment in main_frame.
                            getFragmentManager().popBackStack();
                            getFragmentManager().beginTransaction().replace(R.id.main_frame, new DreamVacation_inputs()).commit();
                            return true;
                    }
                }
                return false;
            }
        });

        return dveiw;
    }

    private void addData() {

        // Each entry carries a slice value and its index i. PieData pairs index i with label i
        // from yvalue.
        ArrayList<Entry> xvalue = new ArrayList<Entry>();

        for (int i =0;i<yData.length;i++)
        {
            xvalue.add(new Entry((float) yData[i],i));
        }

        ArrayList<String> yvalue = new ArrayList<String>();

        for (int i =0;i<xData.length;i++)
        {
            yvalue.add(xData[i]);
        }

        PieDataSet dataset = new PieDataSet(xvalue,"");
        dataset.setSliceSpace(3);
        dataset.setSelectionShift(10);
        dataset.setValueTextColor(Color.parseColor("#002d60"));

        // There are four color resources but only two slices. setColors resolves the IDs against
        // the activity.
        int color[] =  { R.color.piechat4, R.color.piechat3,R.color.piechat2, R.color.piechat1};

        dataset.setColors(color,getActivity());
        dataset.setDrawValues(false);
        PieData data = new PieData(yvalue,dataset);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(13);
        data.setValueTextColor(Color.BLACK);

        chart.setData(data);
        // Clears any highlighted slice, then redraws with the new data.
        chart.highlightValues(null);
        chart.invalidate();
    }

    /**
     * Future value with money paid in as negative: for a percent rate r per period, it returns
     * −(pv·(1+r)^n + pmt·((1+r)^n − 1)/r). A negative pv therefore gives a positive grown amount.
     * A rate of zero gives −(pv + pmt·nper). A negative rate, or a negative nper with a
     * positive rate, returns 0, which also keeps r out of the divisor.
     */
    public double fvmaturity(double rate,double nper,double pmt,double pv)
    {
        double pres;

        if(rate > 0 && nper >= 0){
            rate = rate / 100;
        pres = pv *Math.pow((1 + rate),nper) + pmt * ((Math.pow((1 + rate),nper)) - 1) / rate;
        pres = -(pres);}
        else if(rate == 0){
            pres = -(pv + pmt * nper);
        }
        else {
            pres = 0;
        }
        return pres;
    }

    /**
     * Level month-end payment over nper months at an annual percent rate, with the same sign
     * convention as fvmaturity. The sum of grown pv and fv is negated, then multiplied by m /
     * ((1+m)^n − 1). At a zero rate the negated sum is divided by n instead.
     */
    public double pmt(double rate,double nper,double pv,double fv)
    {
        double monthlyrate = rate / 100 / 12;

        double pmtvalue = -(pv * Math.pow((1 + monthlyrate),nper) + fv) * (monthlyrate / (Math.pow((1 + monthlyrate),nper) - 1));
        if (monthlyrate == 0) {
            pmtvalue = -(pv + fv) / nper;
        }
        if (nper <= 0) {
            pmtvalue = -(pv + fv);
        }

        return pmtvalue;
    }
}
