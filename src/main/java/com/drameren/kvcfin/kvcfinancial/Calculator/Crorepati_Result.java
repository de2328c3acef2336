/*
 * Computes and shows the crorepati plan from four argument strings: years, current savings,
 * monthly savings and annual rate. The amount strings lose a leading currency prefix and grouping
 * commas before everything is parsed. fvmaturity grows current and monthly savings under monthly
 * compounding, and pmt finds the monthly saving needed to reach 10,000,000 from the current
 * savings. The inputs and both results go into text views, and the back key returns to a new
 * Crorepati_Input.
 */
package com.drameren.kvcfin.kvcfinancial.Calculator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.R;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

public class Crorepati_Result extends Fragment {
 TextView txt_years,txt_current_savings,txt_monthly_savings_plan,txt_rate,txt_expected_amount,txt_monthly_saving;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // inflate a layout
        View view = inflater.inflate(R.layout.crorepati_results, container, false);

        //Init value

        txt_years=(TextView)view.findViewById(R.id.txt_years);
        txt_current_savings=(TextView)view.findViewById(R.id.txt_current_savings);
        txt_monthly_savings_plan=(TextView)view.findViewById(R.id.txt_monthly_savings_plan);
        txt_rate=(TextView)view.findViewById(R.id.txt_rate);
        txt_expected_amount=(TextView)view.findViewById(R.id.txt_expected_amount);
        txt_monthly_saving=(TextView)view.findViewById(R.id.txt_monthly_saving);


        //get values
        String Years=getArguments().getString("year");
        String Current_Savings=getArguments().getString("current_saving");
        String Monthly_Savings=getArguments().getString("month_saving");
        String Rate=getArguments().getString("interest_rate");

        // strip a currency prefix and grouping separators
        if (Current_Savings.contains("₹") && Current_Savings.length() > 2) {
            Current_Savings=Current_Savings.substring(2).replaceAll(",","");
        }else{
            if (Current_Savings.contains("Rs.") && Current_Savings.length() > 4) {
                Current_Savings=Current_Savings.substring(4).replaceAll(",","");
            }
        }
        if (Monthly_Savings.contains("₹") && Monthly_Savings.length() > 2) {
            Monthly_Savings=Monthly_Savings.substring(2).replaceAll(",","");
        }else{
            if (Monthly_Savings.contains("Rs.") && Monthly_Savings.length() > 4) {
                Monthly_Savings=Monthly_Savings.substring(4).replaceAll(",","");
            }
        }
        Locale USlocal = new Locale("en", "in");

        // Currency format with no fraction digits and half-down rounding.
        NumberFormat n = NumberFormat.getCurrencyInstance(USlocal);
   n.setRoundingMode(RoundingMode.HALF_DOWN);
        n.setMinimumFractionDigits(0);
       n.setMaximumFractionDigits(0);


        double interest=Double.parseDouble(Rate);
        // Period is in months, to match the per-month rate used in both helpers.
        double period=Double.parseDouble(Years)*12;
        double emi=Double.parseDouble(Monthly_Savings);
        double pv=Double.parseDouble(Current_Savings);
        double crore=10000000;

        //initial input
        double final_amount=fvmaturity(interest,period,-emi,-pv);
        // Passing -crore with pv gives (crore - grown pv)*i/((1+i)^n-1), the monthly amount still
        // needed; it is 0 when the current savings alone pass one crore.
        double monthly_saving_neeeded=Math.max(0,pmt(interest,period,pv,-crore));
        txt_years.setText(Years);
        txt_rate.setText(Rate);
        txt_current_savings.setText(n.format(pv));
        txt_current_savings.setSelected(true);
        txt_monthly_savings_plan.setText(n.format(emi));
        txt_monthly_savings_plan.setSelected(true);
        txt_expected_amount.setText(n.format(final_amount));
        txt_expected_amount.setSelected(true);
        txt_monthly_saving.setText(n.format(monthly_saving_neeeded));
        txt_monthly_saving.setSelected(true);





        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // handle the key press event of this fragment
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    getFragmentManager().popBackStack();
                    getFragmentManager()
                            .beginTransaction()
                            .replace(R.id.main_frame, new Crorepati_Input())
                            .commit();

                    return true;
                }
                return false;
            }
        });
        return view;
    }
    /**
     * Monthly version of the future value: the percent rate is divided by 1200 and period counts
     * months. A rate or period of 0 returns -(pv+emi*period); a negative one returns 0.
     */
    public double fvmaturity(double interest,double period,double emi,double pv) {
        double fv;
        if (interest>0&&period>0){
            interest=interest/100/12;
            fv=-((pv*Math.pow(1+interest,period))+emi*((Math.pow(1+interest,period)-1)/interest));
            return fv;
        }else if (interest>=0&&period>=0){
            return -(pv+emi*period);
        }else{
            return 0;
        }
    }
    public double pmt(double interest,double period,double pv,double fv) {
        double pmt;
        interest=interest/100/12;
        if (period<=0){
            return -(fv+pv);
        }
        if (interest==0){
            return -(fv+pv)/period;
        }
        pmt=-((fv+(pv*Math.pow((1+interest),period)))*(interest/(Math.pow((1+interest),period)-1)));
        return pmt;
    }

}
