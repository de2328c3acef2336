/*
 * Computes and shows a monthly loan installment from the years, annual rate percent and amount
 * strings that EMI_enterdata puts in the arguments. Years are turned into months and the amount is
 * negated before calling pmt, so the result comes out positive. Amount and installment are
 * formatted as en-IN currency with no fraction digits.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

public class EMI_calculation extends Fragment {
    TextView tv1,tv2,tv3,tv4;
    String rate,amount,year;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v=inflater.inflate(R.layout.emi_calculate,container,false);
        tv1=(TextView) v.findViewById(R.id.textView53);
        tv2=(TextView) v.findViewById(R.id.textView54);
        tv3=(TextView) v.findViewById(R.id.textView55);
        tv4=(TextView) v.findViewById(R.id.textView57);
        // The arguments must hold "years", "rate" and "amount" as numeric strings. The keys match
        // those set by EMI_enterdata.
        Bundle bundle=getArguments();
        year=bundle.getString("years");
        rate=bundle.getString("rate");
        amount=bundle.getString("amount");
        // Whole-currency display in Indian format: 8884.88 is shown as ₹8,885, and HALF_DOWN only
        // matters at an exact .5.
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
        numberFormat.setRoundingMode(RoundingMode.HALF_DOWN);
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumIntegerDigits(0);
        double years=Double.parseDouble(year);
        // Fractional years are allowed: 1.5 years gives 18 months.
        double noofmonth=(years*12);
        double rate1=Double.parseDouble(rate);
        double amount1=Double.parseDouble(amount);
        // The amount is passed negated, so pmt returns a positive payment. For 100000 at 12% over
        // 1 year: monthly rate 0.01, n = 12, 1.01^12 ≈ 1.126825, result = −112682.5 × (0.01 /
        // −0.126825) ≈ 8884.88.
        double emi=pmt(rate1,noofmonth,-amount1,0);
        tv1.setText(year);
        tv2.setText(rate);
        tv3.setText(numberFormat.format(amount1));
        tv3.setSelected(true);
        tv4.setText(numberFormat.format(emi));
        tv4.setSelected(true);
        return v;
    }

    /**
     * Standard annuity payment. The annual percent rate becomes a monthly fraction, so 12 becomes
     * 0.01. With zero or negative periods it returns −(finalValue + loanAmount). With a zero rate
     * it splits the amount evenly: 120000 over 12 months gives 10000.
     */
    public double pmt(double interestRate, double nrOfPeriods, double loanAmount, double finalValue) {
        interestRate = (interestRate / 100d) / 12;
        if (nrOfPeriods <= 0) return -(finalValue + loanAmount);
        if (interestRate == 0) return -(finalValue + loanAmount) / nrOfPeriods;
        double result = (finalValue + (loanAmount * Math.pow(1 + interestRate, nrOfPeriods))) * (interestRate / (1 - Math.pow(1 + interestRate, nrOfPeriods)));
        return result;
    }
}
