/*
 * Turns the six strings passed in by DreamHome_Input into a savings plan and shows it as currency
 * text and a pie chart. onCreateView grows the home cost by the inflation rate and the current
 * savings by the return rate over the given years, then takes the loan as a percent of that future
 * cost. It then asks pmt for the monthly saving that covers what is left. The same figures fill
 * the xData and yData arrays that addData turns into chart entries. Back pops the stored input
 * screen and shows a new DreamHome_Input.
 */
package com.drameren.kvcfin.kvcfinancial.Calculator;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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

public class DreamHome_Result extends Fragment {
    String year, currentsaving, pvdreamhome, infilationrate, returnrate, loanrate;
    PieChart chart;
    /**
     * Slice labels and values stay in step by index: addData builds entry i from yData[i], and the
     * tap listener labels entry i with xData[i].
     */
    private String[] xData;
    private double[] yData;
    private RelativeLayout mainLayout;
    TextView txt_fv_home, txt_fv_saving, txt_loan_funding, txt_monthly_saving;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dream_home_results, container, false);
        txt_fv_home = (TextView) view.findViewById(R.id.txt_fv_home);
        txt_fv_saving = (TextView) view.findViewById(R.id.txt_fv_saving);
        txt_loan_funding = (TextView) view.findViewById(R.id.txt_loan_funding);
        txt_monthly_saving = (TextView) view.findViewById(R.id.txt_monthly_saving);
        mainLayout = (RelativeLayout) view.findViewById(R.id.piechat_layout);

        // The caller must set the arguments, as DreamHome_Input does, and these keys mirror the
        // ones it writes.
        year = getArguments().getString("years");
        currentsaving = getArguments().getString("current_savings");
        pvdreamhome = getArguments().getString("dreamhome_cost");
        infilationrate = getArguments().getString("inflation_rate");
        returnrate = getArguments().getString("return_rate");
        loanrate=getArguments().getString("loan_rate");

        // This is an Indian-English currency format with no decimals. HALF_DOWN rounds an exact .5
        // down, so 120.5 shows as 120 and 120.51 as 121.
        NumberFormat formatter = (NumberFormat.getCurrencyInstance(new Locale("en", "in")));
        formatter.setRoundingMode(RoundingMode.HALF_DOWN);
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumIntegerDigits(0);
        double doubleinfilationrate = Double.parseDouble(infilationrate);
        double doublereturnrate = Double.parseDouble(returnrate);
        double doubleloanrate = Double.parseDouble(loanrate);
        double doubleyear = Double.parseDouble(year);
        // This is the term in months for pmt, which applies the rate monthly. fvmaturity instead
        // takes years (doubleyear2) and compounds once a year.
        double doubleyear1 = (doubleyear * 12);
        double doublepvdreamhome = Double.parseDouble(pvdreamhome);
        double doublecurrentsaving = Double.parseDouble(currentsaving);
        // Worked example: a cost of 100 at inflation 10 over 2 years gives fv_home 121. Savings of
        // 50 at return 10 give fv_saving 60.5. A loan of 20 gives loan_amount 24.2, so loan_fv is
        // 84.7 and 36.3 is uncovered. pmt over 24 months then returns about 1.37 a month.
        double doubleyear2 = Double.parseDouble(year);

        //fv dream_home
        double fv_home = fvmaturity(doubleinfilationrate, doubleyear2, 0, -doublepvdreamhome);

        //fv_saving_value
        double fv_saving = fvmaturity(doublereturnrate, doubleyear2, 0, -doublecurrentsaving);

        //loan_funding (loan rate percent of fv_home)
        double loan_amount = (fv_home * doubleloanrate)/100;

        // composite fv //
        double loan_fv = loan_amount + fv_saving;

        // monthly amount required to saving
        double monthly_saving = Math.max(0, pmt(doublereturnrate, doubleyear1, 0, (loan_fv - fv_home)));

        // When savings plus loan exceed the home cost, pmt comes out negative and the clamp above
        // shows 0 instead.
        txt_fv_home.setText(formatter.format(fv_home));
        txt_fv_saving.setText(formatter.format(fv_saving));
        txt_loan_funding.setText(formatter.format(loan_amount));
        txt_monthly_saving.setText(formatter.format(monthly_saving));



        // The slices add up to fv_home, because loan_fv is fv_saving plus loan_amount. When
        // savings plus loan exceed the home cost, the "Shortfall" slice is 0.
        yData= new double[]{fv_saving,  Math.max(0, fv_home - loan_fv),loan_amount };
        xData=new String[]{"Investment", "Shortfall", "Loan"};
        // The chart is built in code and added to piechat_layout. It must exist before addData
        // runs, because addData calls chart.setData.
        chart = new PieChart(getActivity());
        mainLayout.addView(chart);
        mainLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));



        addData();


        chart.spin(2000, 0, 360, Easing.EasingOption.EaseInOutCirc);



        // Value labels and slice text are both turned off, so the slices carry no text and the
        // legend names them.
        chart.setUsePercentValues(true);
        chart.setDescription("");
        chart.setCenterTextSize(16);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColorTransparent(true);
        chart.setHoleRadius(85f);
        chart.setTransparentCircleRadius(0f);

        chart.setRotationAngle(0);
        chart.setRotationEnabled(true);
        chart.setDrawSliceText(false);
        chart.getLegend().setEnabled(true);


        Legend l = chart.getLegend();

        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);

        l.setXEntrySpace(10f);
        l.setYEntrySpace(10f);

        l.setYOffset(10f);
        l.setTextSize(14);


        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {


            @Override
            public void onValueSelected(Entry e, int i, Highlight highlight) {
                NumberFormat formatter = (NumberFormat.getCurrencyInstance(new Locale("en", "in")));
                formatter.setRoundingMode(RoundingMode.HALF_DOWN);
                formatter.setMaximumFractionDigits(0);
                formatter.setMinimumIntegerDigits(0);
                // The null check guards the xData lookup. getXIndex is the index the entry was
                // given in addData, which is also its position in xData.
                if (e == null) return;
                Toast.makeText(getActivity(), "" + xData[e.getXIndex()] + " = " + formatter.format(e.getVal()), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected() {

            }
        });
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {


                // Back pops the transaction DreamHome_Input pushed, so that entry does not stay on
                // the back stack. It then replaces main_frame with a new input fragment rather
                // than the earlier instance.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {


                    Fragment fragment = new DreamHome_Input();
                    FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager.popBackStack();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, fragment).commit();

                    return true;

                }

                return false;
            }
        });
        return view;

    }

    /**
     * Converts yData into float entries indexed 0 to 2 and xData into the matching label list. It
     * then styles one PieDataSet, hands the data to the chart, clears any highlight and redraws.
     */
    private void addData() {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int index = 0; index < yData.length; index++)
            yVals1.add(new Entry((float)yData[index], index));


        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < xData.length; i++)
            xVals.add(xData[i]);


        // create pie data set
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(10f);
        dataSet.setValueTextColor(Color.parseColor("#002d60"));

        // Colors are resource ids that setColors resolves through the activity context, and they
        // are applied to the slices in order.
        dataSet.setColors(new int[]{R.color.piechat4, R.color.piechat3, R.color.piechat2, R.color.piechat1}, getActivity());
        dataSet.setDrawValues(false);


        // instantiate pie data object now
        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.BLACK);
        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);

        // update pie chart
        chart.invalidate();
    }

    /**
     * Annual-compounding future value in spreadsheet FV form, with the rate as a percent. A zero
     * rate gives -(PMT × n + PV); a negative rate or term returns 0, not PV.
     * For example, rate 10, 2 years, PMT 0 and PV -100 gives 100 × 1.1² = 121.
     */
    public double fvmaturity(double Ratevalue, double Nperyear, double PMTvalue, double PVvalue) {



        double fvvalue=0.0;
        if (Ratevalue == 0 && Nperyear >= 0) {
            fvvalue = - (PMTvalue * Nperyear + PVvalue);
        } else if (Ratevalue > 0 && Nperyear >= 0) {


            // The percent becomes a fraction, so 10 becomes 0.1 and oneaddrate is 1.1 per year.
            // Callers here pass a PMT of 0, leaving only the PV term, and negating it turns a
            // negative PV into a positive future value.
            double newratevalue = (Ratevalue / 100);
            double oneaddrate = (1 + newratevalue);

            // future value with negated sign convention
            fvvalue = - ((PMTvalue * (Math.pow(oneaddrate, Nperyear)-1)/newratevalue) + PVvalue * (Math.pow(oneaddrate, Nperyear) ) ) ;

        }

        return fvvalue;


    }

    /**
     * Monthly payment in spreadsheet PMT form: the annual percent is divided by 100 and then by
     * 12, and Nperyear is a count of months. A rate of 0 spreads -(PV + FV) evenly over the months.
     */
    public double pmt(double Ratevalue, double Nperyear, double PVvalue, double FVvalue) {
        double pmtvalue;
        // A zero or negative count of months returns the whole amount at once, negated, and this
        // avoids dividing by zero.
        if (Nperyear <= 0) {
            return -(PVvalue + FVvalue);
        }
        if (Ratevalue == 0) {
            return -(PVvalue + FVvalue) / Nperyear;
        }
        // The annual percent becomes a monthly fraction: 10 becomes 0.1/12, about 0.008333.
        double newratevalue = (Ratevalue / 100)/12;
        double oneaddrate = 1 + newratevalue;
        // Worked example with rate 10, 24 months, PV 0 and FV -36.3: 1.008333^24 is about 1.2204,
        // and the factor 0.008333/0.2204 is about 0.0378. Negating FV gives 36.3 × 0.0378, about
        // 1.37. A positive FV yields a negative payment.
        pmtvalue = newratevalue / (Math.pow(oneaddrate,Nperyear)-1) * - (PVvalue * (Math.pow(oneaddrate,Nperyear))+ FVvalue);
        return pmtvalue;
    }

}
