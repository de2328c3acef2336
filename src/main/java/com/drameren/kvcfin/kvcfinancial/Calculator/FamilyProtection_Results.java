/*
 * Turns the family protection inputs into a cover estimate and shows it as two currency figures
 * and a two-slice pie chart. onCreateView reads the seven strings from the arguments, derives
 * monthly expenses and discounts them with pv over the months until the spouse reaches 85. It then
 * shows both that present value and the net cover still needed. yData and xData are filled next;
 * addData and the selection listener both read them, so they must be set before the chart is
 * built. Back replaces this screen with a new, empty FamilyProtection_Input.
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

  public class FamilyProtection_Results extends Fragment {
    private PieChart chart;
    /**
     * Slice values and labels share one index: addData makes entry i from yData[i], and the toast
     * looks up its label in xData by the same index.
     */
    private double[] yData;
    private String[] xData;
    private RelativeLayout mainLayout;
    TextView txt_monthly_expenses,txt_insurance;
    String spouseage,incomegrowth,monthly_income,incomeforexpenses,existinginsurance,loan,dependentgoal;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View btnview = inflater.inflate(R.layout.family_protect_results, container, false);
        txt_monthly_expenses=(TextView)btnview.findViewById(R.id.txt_monthly_expenses);
        txt_insurance=(TextView)btnview.findViewById(R.id.txt_insurance);
        mainLayout = (RelativeLayout) btnview.findViewById(R.id.piechat_layout);
        // The arguments must carry every key set by FamilyProtection_Input; comfort_cost holds the
        // dependents' goal.
        spouseage=getArguments().getString("spouseage");
        incomegrowth=getArguments().getString("incomegrowth");
        monthly_income=getArguments().getString("monthly_income");
        incomeforexpenses=getArguments().getString("incomeforexpenses");
        existinginsurance=getArguments().getString("existinginsurance");
        loan=getArguments().getString("loan");
        dependentgoal=getArguments().getString("comfort_cost");
        // This is an English-India currency format with no decimals. HALF_DOWN sends exact halves
        // down, so 1234.5 shows as 1234 and 1234.6 as 1235.
        NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
        formatter.setRoundingMode(RoundingMode.HALF_DOWN);
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumIntegerDigits(0);
/*****PV = PMT x (1 - 1 / (1 + rate)^NPER) / rate******/
        int temp_spouseage=Integer.parseInt(spouseage);
        double temp_incomegrowth=Double.parseDouble(incomegrowth);
        double temp_monthly_income=Double.parseDouble(monthly_income);
        double temp_incomeforexpenses=Double.parseDouble(incomeforexpenses);
        double temp_existinginsurance=Double.parseDouble(existinginsurance);
        double temp_loan=Double.parseDouble(loan);
        double temp_dependentgoal=Double.parseDouble(dependentgoal);
        // The share of income is a percentage; for example, an income of 50000 with 40 gives 20000
        // a month.
        double monthly_expenses=temp_monthly_income*temp_incomeforexpenses/100.0;
        // Months run until the spouse reaches 85, so age 35 gives (85-35)*12 = 600 months. The
        // growth rate serves as the annual discount rate, and the payment is negated so pv returns
        // a positive amount. An age above 85 gives a negative month count and so a negative
        // present value.
        double pv_result=pv(temp_incomegrowth,(85-temp_spouseage)*12,-monthly_expenses,0);
        txt_monthly_expenses.setText(formatter.format(pv_result));
        txt_monthly_expenses.setSelected(true);
        // Net cover is the present value minus existing cover plus loans plus the goal. For
        // example, 1000000 - 200000 + 300000 + 100000 = 1200000.
        txt_insurance.setText(formatter.format(pv_result-temp_existinginsurance+temp_loan+temp_dependentgoal));
        txt_insurance.setSelected(true);
        //PieComponent values
        yData=new double[]{temp_existinginsurance,pv_result+temp_dependentgoal+temp_loan};
        xData=new String[]{"Existing Insurance","Insurance required"};
        chart = new PieChart(getActivity());
        mainLayout.addView(chart);
        mainLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // addData must run only after the chart is attached and both arrays are filled, because it
        // reads all three.
        addData();
        chart.spin(2000, 0, 360, Easing.EasingOption.EaseInOutCirc);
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
        chart.getLegend().setEnabled(true);
        // legend position
        Legend legend = chart.getLegend();
        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        legend.setXEntrySpace(10f);
        legend.setYEntrySpace(10f);
        legend.setYOffset(10f);
        //set text size of legend..
        legend.setTextSize(14);
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // display msg when value selected
                /*********currency format value **********/
                NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                formatter.setRoundingMode(RoundingMode.HALF_DOWN);
                formatter.setMaximumFractionDigits(0);
                formatter.setMinimumIntegerDigits(0);
                // This guards the toast below; the formatter built above repeats the settings of
                // the outer one.
                if (e == null)
                    return;

                // The label comes from xData by the entry's x index, which addData set to the
                // array position. The value shown is the float stored in the entry, not the
                // original double.
                Toast.makeText(FamilyProtection_Results.this.getActivity(),
                        xData[e.getXIndex()] + " = " + formatter.format(e.getVal()), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected() {

            }
        });
        /*****************FOCUS OF THE FRAGMENT************/
        btnview.setFocusableInTouchMode(true);
        btnview.requestFocus();

        /*****************on clicking the back key*******************/
        btnview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // handle back button's click listener
                    FragmentManager fragmentManager = FamilyProtection_Results.this.getFragmentManager();
                    // A new input fragment starts with empty fields, and this replacement adds no
                    // back-stack entry.
                    FamilyProtection_Input myFragment = new FamilyProtection_Input();
                    fragmentManager.popBackStack();
                    fragmentManager.beginTransaction().replace(R.id.main_frame, myFragment).commit();
                    return true;
                }
                return false;
            }
        });
        return btnview;
    }
    /**
     * Builds one Entry per yData value, with x index i, and one label per xData string, so the two
     * arrays must be the same length.
     */
    private void addData() {
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < yData.length; i++) {
            yVals1.add(new Entry((float) yData[i], i));
        }
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(10f);
        //value color of digit inside the pie chat
        dataSet.setValueTextColor(Color.parseColor("#002d60"));
            /*shadding color of pie chat...*/
        int[] colorarray = new int[] {R.color.piechat4,R.color.piechat3,R.color.piechat2,R.color.piechat1};
        dataSet.setColors(colorarray, this.getActivity());
        // Values are not drawn on the slices, so the formatter and text settings on PieData only
        // matter if this is turned on.
        dataSet.setDrawValues(false);
        //set the data
        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.BLACK);
        //pie chat set vale
        chart.setData(data);
        // undo all highlights
        chart.highlightValues(null);
        chart.invalidate();
    }
    /**
     * Computes the present value of a level monthly payment. The annual percentage rate is turned
     * into a monthly fraction, and nper counts months. For example, rate 12, nper 12 and pmt -1000
     * give a monthly rate of 0.01, a pvif of 1/1.01^12 ≈ 0.88745 and a mul of ≈ 11.2551, so the
     * result is ≈ 11255.08.
     */
    public double pv(double rate, int nper, double pmt, double fv) {
        double pvif, pv;
        rate /=  100.0;
        rate /=  12;
        // at a zero rate the annuity is just the sum of the payments
        if (rate == 0) {
            // For example, pmt -1000 over 12 months returns 12000.
            return -pmt * nper;
        }
        pvif = 1.0/Math.pow(1 + rate, nper);
        double mul =(1.0 - pvif)/rate;
        pv = -pmt * mul;
        return pv;
    }
}
