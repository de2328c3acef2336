/*
 * Computes a wedding savings plan from five text arguments and shows it as three amounts and a
 * two-slice pie chart. fvmaturity grows the cost by the inflation rate and the current savings by
 * the return rate, each compounded yearly over the given years. pmt then spreads the gap between
 * those two amounts over the years times twelve months. The chart compares the grown savings with
 * the remaining shortfall, and tapping a slice shows its amount in a toast.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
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

public class Marriage_calculation extends Fragment {

	String pvmarriage,currentsaving,year,infilationrate,returnrate;
	/**
	 * Slice amounts, in the same order as the labels in xData; addData and the toast both rely on
	 * the indexes matching.
	 */
	private double[] yData;
	private String[] xData;
	private PieChart mChart;
	private RelativeLayout mainLayout;
	TextView tv1,tv2,tv3;


	public Marriage_calculation(){}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

							// Inflating the layout for this fragment
							View rootView = inflater.inflate(R.layout.marriage_calculation, container, false);

							tv1=(TextView)rootView.findViewById(R.id.textView46);
							tv2=(TextView)rootView.findViewById(R.id.textView47);
							tv3=(TextView)rootView.findViewById(R.id.textView49);
							
							// These keys must match the ones Marriage_enterdata puts in the
							// bundle; a missing key gives null, and parseDouble then throws.
							year=getArguments().getString("years");
							currentsaving=getArguments().getString("current_savings");
							pvmarriage=getArguments().getString("marriage_cost");
							infilationrate=getArguments().getString("infliationrate");
							returnrate=getArguments().getString("return_rate");

		                            // Indian-English currency format with no decimals; HALF_DOWN
		                            // rounds 2160.6 up to 2161 but 2160.5 down to 2160.
		                            final NumberFormat currencyInstance=NumberFormat.getCurrencyInstance(new Locale("en", "in"));
		                            currencyInstance.setRoundingMode(RoundingMode.HALF_DOWN);
		                            currencyInstance.setMaximumFractionDigits(0);//You can override whatever number of digit you want
		                            currencyInstance.setMinimumIntegerDigits(0);

		final double infilrate=Double.parseDouble(infilationrate);
		final double returnratet=Double.parseDouble(returnrate);

		// The count in months is used only by pmt; fvmaturity gets the year count itself.
		final double time= (Double.parseDouble(year)*12);
		Log.i("Value of Year in months",String.valueOf(time));

		final double presentvalue=Double.parseDouble(pvmarriage);

		final double cs=Double.parseDouble(currentsaving);

		// Passing the cost negated makes fvmaturity's result positive: 100000 at 10% over 2 years
		// gives 100000 × 1.1² = 121000.
		final double fvmarraige=fvmaturity(infilrate,Double.parseDouble(year),0,-presentvalue);
		Log.i("infliation rate",String.valueOf(infilrate));
		Log.i("Time",String.valueOf(time));
		Log.i("Present value",String.valueOf(presentvalue));

	 // Savings are grown the same way at the return rate: 50000 at 12% over 2 years gives 62720.
	 double return_value=fvmaturity(returnratet,Double.parseDouble(year),0,-cs);

		// The gap is passed as pv: with the figures above, 62720 − 121000 = −58280, and pmt(12,
		// 24, 0, −58280) gives about 2160.6 a month; when savings already exceed the cost, the gap
		// is positive and the result is negative.
		double f=pmt(returnratet,time,0,return_value-fvmarraige);
		tv1.setText(currencyInstance.format(fvmarraige));
		tv1.setSelected(true);


		tv2.setText(currencyInstance.format(return_value));
		tv2.setSelected(true);

		tv3.setText(currencyInstance.format(f));
		tv3.setSelected(true);


		// The Shortfall slice is zero when savings already exceed the future cost.
		yData=new double[]{return_value,Math.max(0,fvmarraige-return_value)};
		xData=new String[]{"Investment","Shortfall"};

		mainLayout = (RelativeLayout)rootView. findViewById(R.id.piechat_layout);

		// The chart is built in code and added to the placeholder layout from the inflated view.
		mChart = new PieChart(getActivity());

		mainLayout.addView(mChart);
		mainLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		mChart.spin(2000, 0, 360 , Easing.EasingOption.EaseInOutCirc);

		//using percentage as values instead of amount
		mChart.setUsePercentValues(true);
		mChart.setDescription("");

		//draw a transparent hole in the chart
		mChart.setDrawHoleEnabled(true);
		mChart.setHoleColorTransparent(true);

		//hole size, without a transparent circle around it
		mChart.setHoleRadius(70);
		mChart.setTransparentCircleRadius(0);

		//setting the rotation of pieChart

		mChart.setRotationAngle(0);
		mChart.setRotationEnabled(true);

		mChart.setDrawSliceText(false);

		// The toast shows the entry's stored amount, not the percentage drawn on the slice.
		mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			@Override
			public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

				final NumberFormat currencyInstance=NumberFormat.getCurrencyInstance(new Locale("en", "in"));
				currencyInstance.setRoundingMode(RoundingMode.HALF_DOWN);
				currencyInstance.setMaximumFractionDigits(0);//You can override whatever number of digit you want
				currencyInstance.setMinimumIntegerDigits(0);

				if( e == null ){
					return;
				}

				// getXIndex is the index addData gave the entry, so it picks the matching label
				// from xData.
				Toast.makeText(getActivity(), xData[e.getXIndex()] + " = " + currencyInstance.format(e.getVal()), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onNothingSelected() {

			}
		});

		// addData attaches the two slices and redraws the chart.
		addData();

		//customizing the legend
		Legend l = mChart.getLegend();
		l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
		l.setXEntrySpace(10);
		l.setTextColor(Color.parseColor("#034ea2"));
		l.setYEntrySpace(5);
		l.setTextSize(13);

		return rootView;
	}
	
	private void addData(){
		
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		
		// Entry i carries yData[i] with x index i, which pairs it with xVals[i].
		for (int i =0; i<yData.length; i++ ){
			yVals1.add(new Entry((float) yData[i], i));
		}
		
		ArrayList<String> xVals = new ArrayList<String>();
		
		for (int i =0; i<xData.length; i++ ){
			xVals.add(xData[i]);
		}
		
		PieDataSet dataSet = new PieDataSet(yVals1,"");
		dataSet.setSliceSpace(3f);
		dataSet.setSelectionShift(10f);
		
		dataSet.setValueTextColor(Color.parseColor("#002d60"));
		// Colors are resource ids resolved through the activity; the two slices take the first
		// two.
		dataSet.setColors(new int[]{R.color.piechat1, R.color.piechat2, R.color.piechat3, R.color.piechat4, R.color.piechat5},getActivity());
		
		PieData data = new PieData(xVals,dataSet);
		// Percent labels match setUsePercentValues on the chart.
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(13f);
		data.setValueTextColor(Color.BLACK);
		mChart.setData(data);
		
		//undo all highlights
		mChart.highlightValues(null);
		mChart.invalidate();
		
	}

	/**
	 * Rate is a yearly percent and Year a count of compounding periods; pmt and pv follow
	 * spreadsheet sign rules, so money put in as a negative comes out as a positive future value.
	 */
	public double fvmaturity(double Rate, double Year, double pmt, double pv){

		// With a zero rate the result is the no-interest value; a negative rate or a year of zero
		// or less gives 0.
		if (Rate==0 && Year>0){
				return -((pmt*Year)+pv);
		}
		if (Rate>0 && Year>0){
				double r=Rate/100;
				double y=Year;

				// Future value of a level payment plus a lump sum; with Rate 10, Year 2, pmt 0 and
				// pv −100000, this is 100000 × 1.21 = 121000.
				double p=-((pmt*(Math.pow(1+r,y)-1)/r)+(pv*Math.pow(1+r,y)));

				return p;
		}else {

			return 0;
		}

	}

	/**
	 * years is the number of monthly periods, not years. A zero rate spreads the amount evenly
	 * over the periods, and with no periods the whole amount is due at once.
	 */
	public double pmt(double Rate, double years, double fv, double pv){
		// The yearly percent becomes a monthly fraction, so 12 becomes 0.01.
		double r=(Rate/100)/12;
		if (years<=0){
			return -(fv+pv);
		}
		if (r==0){
			return -(fv+pv)/years;
		}
		double m=r;

		double t=1+r;
		// Sinking-fund payment: with r 0.01, 24 periods, fv 0 and pv −58280, 1.01^24 − 1 ≈ 0.2697,
		// so f ≈ 0.01 / 0.2697 × 58280 ≈ 2160.6.
		double f=m/(Math.pow(t,years)-1)*-((fv*Math.pow(t,years))+pv);
		return f;
	}
}
