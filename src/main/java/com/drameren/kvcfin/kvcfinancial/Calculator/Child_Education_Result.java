/*
 * Shows the result of a child education plan. The five argument strings are parsed, the present
 * education cost is grown by inflation and the current savings by the return rate over the given
 * years, and the monthly saving needed to close the gap is computed. The three amounts are
 * formatted as currency into text views, and a pie chart built in code sets grown savings against
 * the shortfall. Tapping a slice toasts its amount, and the back key swaps a new
 * Child_Education_Input into main_frame.
 */
package com.drameren.kvcfin.kvcfinancial.Calculator;

import android.graphics.Color;
import android.os.Bundle;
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

public class Child_Education_Result extends Fragment {
    String year,currentsaving,pveducation,infilationrate,returnrate;
    TextView txt_education_cost,txt_fv_saving,txt_monthly_savings;
    private PieChart mChart;
    private RelativeLayout mainLayout;
    private String[] xData;
    private double[] yData ;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // inflate a layout
        View view = inflater.inflate(R.layout.child_education_result, container, false);
        txt_education_cost=(TextView) view.findViewById(R.id.txt_education_cost);
        txt_fv_saving=(TextView)view.findViewById(R.id.txt_fv_saving);
        txt_monthly_savings=(TextView)view.findViewById(R.id.txt_monthly_savings);
        mainLayout=(RelativeLayout)view.findViewById(R.id.piechat_layout);
              // Arguments must hold all five keys with numeric text; a missing key gives null, and
              // parseDouble below then throws.
              year=getArguments().getString("years");
                currentsaving=getArguments().getString("current_savings");
                pveducation=getArguments().getString("education_cost");
                infilationrate=getArguments().getString("infliationrate");
                returnrate=getArguments().getString("return_rate");

             Locale USlocal = new Locale("en", "in");

                // Currency format for language en, country IN, with no fraction digits and
                // half-down rounding, so 1234.5 shows as 1234 but 1234.6 as 1235.
                NumberFormat n = NumberFormat.getCurrencyInstance(USlocal);
                n.setRoundingMode(RoundingMode.HALF_DOWN);
                n.setMaximumFractionDigits(0);
                n.setMinimumIntegerDigits(0);

double infation=Double.parseDouble(infilationrate);
double return_rate=Double.parseDouble(returnrate);
// Months feed pmt, which compounds monthly, while fvmaturity below compounds yearly on
// nyeardouble.
double month=Double.parseDouble(year)*12;
double pveducationdouble=Double.parseDouble(pveducation);
double pvcordouble=Double.parseDouble(currentsaving);
double nyeardouble=Double.parseDouble(year);
        //fv educationcost
double fveducation= fvmaturity(infation,nyeardouble,0,-pveducationdouble);
        //initial inputs
double fvcor= fvmaturity(return_rate,nyeardouble,0,-pvcordouble);
// pmt spreads fvcor-fveducation over monthly compounding, so a shortfall of 100000 at 12% over 12
// months needs about 7885 per month.
double monthly_savings=Math.max(0,pmt(return_rate,month,0,fvcor-fveducation));

//update colums
                txt_education_cost.setText(n.format(fveducation));
                txt_education_cost.setSelected(true);
                txt_fv_saving.setText(n.format(fvcor));
                        txt_fv_saving.setSelected(true);
                        txt_monthly_savings.setText(n.format(monthly_savings));
                txt_monthly_savings.setSelected(true);
                // Slice values follow xData order; the shortfall slice is zero when grown
                // savings exceed the cost.
                yData  = new double []{fvcor,Math.max(0,fveducation-fvcor)};
                xData= new String[] {"Investment","Shortfall"};
mChart = new PieChart (getActivity());
mainLayout.addView(mChart);
        mainLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
// addData reads yData, xData and mChart, so it must run after all three are set.
addData();
        mChart.spin(2000, 0, 360, Easing.EasingOption.EaseInOutCirc);
        mChart.setUsePercentValues(true);
        mChart.setDescription("");
        mChart.setCenterTextSize(16f);
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColorTransparent(true);
        mChart.setHoleRadius(85);
        mChart.setTransparentCircleRadius(0f);
        mChart.setRotationAngle(0);

        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);
        mChart.setDrawSliceText(false);

        Legend l = mChart.getLegend();
       l.setEnabled(true);
       l =  mChart.getLegend ();
        l.setPosition (Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        l.setXEntrySpace(10f);
        l.setYEntrySpace(10f);
       l.setYOffset(10f);
        l.setTextSize (14f);


        // add a selection listener
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                Locale USlocal = new Locale("en", "in");

                NumberFormat n = NumberFormat.getCurrencyInstance(USlocal);
                n.setRoundingMode(RoundingMode.HALF_DOWN);
                n.setMaximumFractionDigits(0);
                n.setMinimumIntegerDigits(0);
                if (e == null)
                    return;
                // The entry holds the float copy of the yData amount, and its x-index picks the
                // label, so the toast shows the label with a rupee amount rather than a
                // percentage.
                Toast.makeText(getActivity(), xData[e.getXIndex()] + " = " + n.format(e.getVal()), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected() {

            }
        });
        view.setFocusableInTouchMode(true);
        // The root takes focus so that its key listener below receives the back key.
        view.requestFocus();
        // handle the key press event of this fragment
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    // Pops the calculate entry, then replaces the screen with a new input
                    // fragment.
                    getFragmentManager().popBackStack();
                    getFragmentManager()
                            .beginTransaction()
                            .replace(R.id.main_frame, new Child_Education_Input())
                            .commit();

                    return true;
                }
                return false;
            }
        });

        return view;
    }
    /**
     * Builds one entry per yData value with its index as x-index, so index i ties together the
     * value, its label in xData and its colour.
     */
    private void addData() {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0 ; i <yData.length  ; i++)
            yVals1.add(new Entry((float) yData[i] , i));
        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < xData.length; i++)
            xVals.add(xData[i]);


        PieDataSet colorDelivery ;
        colorDelivery  = new PieDataSet(yVals1, "");
        colorDelivery  .setSliceSpace(3f);
        colorDelivery  .setSelectionShift(10f);
        colorDelivery.setValueTextColor(Color.parseColor("#002d60"));
        // Colour resource ids are resolved against the activity, the first for Investment and the
        // second for Shortfall.
        colorDelivery  .setColors(new int[]{R.color.piechat1, R.color.piechat2}, getActivity());
        colorDelivery.setDrawValues(false);

        PieData dd = new PieData(xVals,colorDelivery);
        dd.setValueFormatter(new PercentFormatter());
        dd.setValueTextSize(13f);
        dd.setValueTextColor(Color.BLACK);


        mChart.setData(dd);
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    /**
     * Annual future value: interest is a percent per year and period counts years. It returns
     * -(pv*(1+r)^n + emi*((1+r)^n-1)/r), so callers pass money in as a negative pv. A rate of 0
     * returns -(pv+emi*period); a negative rate or period returns 0.
     */
    public double fvmaturity(double interest,double period,double emi,double pv) {
        double fv;
        if (interest>0&&period>=0){
            interest=interest/100;
            fv=-((pv*Math.pow(1+interest,period))+emi*((Math.pow(1+interest,period)-1)/interest));
            return fv;
        }else if (interest==0&&period>=0){
            return -(pv+emi*period);
        }else{
            return 0;
        }
    }
    /**
     * Level monthly payment that, with pv grown at interest/1200 per month, offsets fv after
     * period months; the result is positive when fv is negative. A zero rate spreads fv and pv
     * evenly over period; with no months left the whole -(fv+pv) is due at once.
     */
    public double pmt(double interest,double period,double pv,double fv) {
        double pmt;
        interest=interest/100/12;
        if (period<=0) {
            return -(fv+pv);
        }
        if (interest==0) {
            return -(fv+pv)/period;
        }
        pmt=-((fv+(pv*Math.pow((1+interest),period)))*(interest/(Math.pow((1+interest),period)-1)));
        return pmt;
    }
}
