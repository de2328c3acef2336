/*
 * Result screen for a lump-sum future value. Onscreen it reads the year, amount and interest rate
 * strings from its arguments and parses them to doubles. It computes compound growth in
 * fvmaturity, then shows the inputs and the result, formatting the two money values as whole
 * rupees.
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

public class Futurevalue_calculation extends Fragment {
    TextView tvyear,tvamount, tvrate, tvfuture_value;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.futurevalue_calculation, container, false);

        tvyear = (TextView) layout.findViewById(R.id.textView11);
        tvamount =(TextView) layout.findViewById(R.id.textView12);
        tvrate =(TextView) layout.findViewById(R.id.textView14);
        tvfuture_value=(TextView) layout.findViewById(R.id.textView15);

        // These keys must match the ones Futurevalue_enterdata puts in the bundle. The fragment
        // expects arguments to be set, and the parses below expect numeric text.
        String year=getArguments().getString("year");
        String amount=getArguments().getString("amount");
        String rate=getArguments().getString("interest_rate");

        // Indian English currency format with zero fraction digits, so 1210.5 is rounded HALF_DOWN
        // to 1210.
        NumberFormat nFormat = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
        nFormat.setRoundingMode(RoundingMode.HALF_DOWN);
        nFormat.setMinimumFractionDigits(0);
        nFormat.setMaximumFractionDigits(0);



        double interest_rate=Double.parseDouble(rate);
        double tyears=Double.parseDouble(year);
        double namount=Double.parseDouble(amount);
        // The amount is passed as a negative present value with no periodic payment, so the sign
        // flip in fvmaturity yields a positive result. For example, rate 10, years 2 and amount
        // 1000 gives -(-1000 × 1.1²) = 1210.
        double future_value=fvmaturity(interest_rate,tyears,0,-namount);

        tvyear.setText(year);
        tvamount.setText(nFormat.format(namount));
        tvamount.setSelected(true);
        tvrate.setText(rate);
        tvfuture_value.setText(nFormat.format(future_value));
        tvfuture_value.setSelected(true);
        return layout;
    }

    /**
     * Spreadsheet-style future value: rate is a percentage per period, nper the period count, pmt
     * a payment per period and pv the present value. The result carries the opposite sign of the
     * money put in. A negative rate or nper of zero or less returns 0.
     */
    public double fvmaturity(double rate, double nper, double pmt, double pv) {

        if (rate == 0 && nper > 0) {
            // With no interest, growth is only the sum of the present value and the payments.
            // pv=-1000, pmt=0 and nper=5 gives 1000.
            return -(pv + pmt * nper);
        }
        if (rate > 0 && nper > 0) {
            double actual_return = rate / 100;
            // Compounded present value plus the annuity term for payments. With pmt=0 only
            // pv·(1+r)^n remains, e.g. -1000 × 1.08³ ≈ -1259.71 for rate 8 and nper 3.
            double finalamount= pv * Math.pow((1 + actual_return), nper) + pmt * (Math.pow(1 + actual_return, nper) - 1) / actual_return;
            return -(finalamount);
        }
        return (0);
    }

}
