/*
 * Turns the five goal strings from Goal_Inputs into three money figures and a two-slice pie chart.
 * The goal cost is grown yearly at the inflation rate, and the current savings yearly at the
 * return rate, both with fvmaturity. pmt then spreads the gap between them over the same span in
 * months, at a monthly return rate. The chart is built in code, added to the piechat_layout
 * container and filled by addData from the yData and xData arrays, which the slice-tap listener
 * also reads.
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

/*
*
* Displays the future value of the goal, the future value of the current savings and the monthly savings needed,
* based on the values entered in the previous fragment, with a pie chart of investment and shortfall.
*
* */
public class Goal_Results extends Fragment {
    /**
     * Raw argument strings, stored as fields though only read inside onCreateView.
     */
    String year,currentsaving,pvgoal,infilationrate,returnrate;
    TextView txt_fv_goal,txt_fv_saving,txt_monthly_savings;

    PieChart chart;

    /**
     * Slice labels; index i here labels the slice built from yData[i], and the tap listener relies
     * on that pairing.
     */
    private String[] xData;
    private double[] yData;
    private RelativeLayout mainLayout;

    public Goal_Results() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.goal_results, container, false);
        txt_fv_goal=(TextView)view.findViewById(R.id.txt_fv_goal);
        txt_fv_saving=(TextView)view.findViewById(R.id.txt_fv_saving);
        txt_monthly_savings=(TextView)view.findViewById(R.id.txt_monthly_savings);
        mainLayout = (RelativeLayout) view.findViewById(R.id.piechat_layout);

        year=this.getArguments().getString("years");
        currentsaving=this.getArguments().getString("current_savings");
        pvgoal=this.getArguments().getString("goal_cost");
        infilationrate=this.getArguments().getString("infliationrate");
        returnrate=this.getArguments().getString("return_rate");

        // Decimal formating
        NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
        format.setRoundingMode(RoundingMode.HALF_DOWN);
        format.setMaximumFractionDigits(0);
        format.setMinimumIntegerDigits(0);

        double inflationRate = Double.parseDouble(infilationrate);
        double returnRate = Double.parseDouble(returnrate);
        // Months, used only for the monthly payment; the two future values below compound over
        // whole years instead.
        double yearToMonths = Double.parseDouble(year)*12;

        Log.i("Value of Year in months", String.valueOf(yearToMonths));

        //Calculating Future Value of the goal and of the savings
        //Parameter: Rate, Time, 0, -PV
        double Presentvalue =Double.parseDouble(pvgoal);
        double presentValueSaving =Double.parseDouble(currentsaving);
        double yearC =Double.parseDouble(year);
        // Example: a goal of 100000 at 10% for 2 years gives 100000 × 1.1^2 = 121000.
        double fv = fvmaturity(inflationRate,yearC,0,-Presentvalue);
        Log.i("infliation rate", String.valueOf(inflationRate));
        Log.i("Time", String.valueOf(yearToMonths));
        Log.i("Present value", String.valueOf(Presentvalue));
        // Example: savings of 50000 at 12% for 2 years gives 50000 × 1.2544 = 62720.
        double fvSaving = fvmaturity(returnRate,yearC,0,-presentValueSaving);
        // pv is savings minus goal, which is negative when savings fall short. With the figures
        // above, pv = 62720 - 121000 = -58280, spread over 24 months at 1% a month, giving about
        // 2160.64, which is shown as 2,161.
        double pmt=Math.max(0, pmt(returnRate,yearToMonths,0,(fvSaving-fv)));

        // Displaying results in text view
        txt_fv_goal.setText(format.format(fv));
        txt_fv_goal.setSelected(true);
        txt_fv_saving.setText(format.format(fvSaving));
        txt_fv_saving.setSelected(true);
        txt_monthly_savings.setText(format.format(pmt));
        txt_monthly_savings.setSelected(true);

        // The second slice is the gap between goal and savings, or 0 when savings cover the goal;
        // with the example figures the slices are 62720 and 58280.
        yData = new double[]{fvSaving, Math.max(0, fv - fvSaving)};
        xData = new String[]{"Investment", "Shortfall"};

        // The chart must exist before addData, which calls chart.setData, and both arrays must
        // already be filled when that call runs.
        chart = new PieChart(getActivity());
        mainLayout.addView(chart);
        mainLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        addData();

        // customize chart and legends
        chart.spin(2000, 0, 360, Easing.EasingOption.EaseInOutCirc);
        // Slice values are expressed as percentages of the total, but value drawing is switched
        // off in addData, so no percentages appear unless that changes.
        chart.setUsePercentValues(true);
        chart.setDescription("");

        chart.setCenterTextSize(16);

        chart.setDrawHoleEnabled(true);
        chart.setHoleColorTransparent(true);
        // The hole takes 85 percent of the pie radius, leaving a thin ring.
        chart.setHoleRadius(85);
        chart.setTransparentCircleRadius(0);

        // enable rotation of the chart by touch
        chart.setRotationAngle(0);
        chart.setRotationEnabled(true);

        chart.setDrawSliceText(false);

        chart.getLegend().setEnabled(true);

        Legend l = chart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        l.setXEntrySpace(10);
        l.setYEntrySpace(10f);
        l.setYOffset(10);
        l.setTextSize(14);

        // set the listener to respond to user touch or highlighting on the graph
        // Shows the name and amount of the selected slice in a Toast.
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

                NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                format.setRoundingMode(RoundingMode.HALF_DOWN);
                format.setMaximumFractionDigits(0);
                format.setMinimumIntegerDigits(0);

                if (e == null)
                    return;

                // getXIndex is the index given to the Entry in addData, so it picks the matching
                // label. getVal is the float copy of the yData value, not a percentage.
                Toast.makeText(getActivity(), xData[e.getXIndex()] + " = " + format.format(e.getVal()), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected() {
            }
        });

        view.setFocusableInTouchMode( true );
        view.requestFocus();
        view.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View view, int keyCode, KeyEvent event )
            {
                if( (event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK) ) {
                    // The calculate entry is popped and a new Goal_Inputs is created, so the form
                    // reopens with empty fields.
                    getFragmentManager().popBackStack();
                    getFragmentManager()
                            .beginTransaction()
                            .replace(R.id.main_frame, new Goal_Inputs())
                            .commit();

                    return true;
                }
                return false;
            }
        } );

        return view;
    }
    /**
     * Fills the pie chart with the investment and shortfall values.
     */
    private void addData() {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        // Each Entry gets its array position as x index; the tap listener uses that link to find
        // the label.
        for (int i = 0; i < yData.length; i++)
            yVals1.add(new Entry((float) yData[i], i));

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < xData.length; i++)
            xVals.add(xData[i]);

        // create pie data set
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(3);
        dataSet.setSelectionShift(10);
        dataSet.setValueTextColor(Color.parseColor("#002d60"));

        // add many colors
        dataSet.setColors(new int[]{R.color.piechat4, R.color.piechat3,
                R.color.piechat2, R.color.piechat1}, getActivity());

        // The colors above are resource ids resolved through the activity, and with two slices
        // only the first two are used. Values are not drawn, so the formatter and text settings
        // below take effect only if drawing is turned on.
        dataSet.setDrawValues(false);

        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.BLACK);

        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);

        // Clearing highlights first means the freshly filled chart starts with no slice raised;
        // invalidate then redraws it with the new data.
        chart.invalidate();
    }






    //Functions to calculate Future Value for Maturity
    public double fvmaturity(double kper, double nper, double pmt, double pv) {
        double fv;

        // Same formula as the single future-value screen: pv × (1 + kper/100)^nper with the sign
        // flipped, plus an annuity term that is 0 for every call here. A zero rate gives
        // -(pv + pmt × nper); a negative rate, or a negative term at a positive rate, gives 0.
        if (kper > 0 && nper >= 0) {
            double Rate = kper / 100;
            double ll = Rate + 1;
            fv = -(pv * Math.pow((ll), nper) + pmt * (Math.pow((ll), nper) - 1) / Rate);
        } else if (kper == 0) {
            fv = -(pv + pmt * nper);
        } else {
            fv = 0;
        }
        return fv;
    }
//Functions to calculate the monthly payment for a yearly rate

    public double pmt(double ratePerYr, double Time, double FV, double pv) {

        // The yearly percentage is divided by 100 and by 12, so 12 becomes 0.01. With FV 0, the
        // result is the monthly deposit that, growing at that rate, adds up to -pv after Time
        // months. The caller passes a negative pv when savings fall short, which makes the result
        // positive.
        double ratePerMo = ratePerYr / 100.0 / 12;
        double ll = 1 + ratePerMo;

        if (Time <= 0) {
            return -(FV + pv);
        }
        if (ratePerMo == 0) {
            return -(FV + pv) / Time;
        }
        return ratePerMo / (Math.pow(ll, Time) - 1) * -(FV * Math.pow(ll, Time) + pv);
    }
}
