/*
 * Shows how a saving plan compares with a target of one crore. It reads year, current saving,
 * monthly saving and rate strings from its arguments, strips a leading currency prefix and commas
 * from the two amounts, and parses all four. fvmaturity projects the savings plus monthly deposits
 * with monthly compounding, and pmt gives the monthly deposit that would reach the target; both
 * are shown as whole-unit currency. A Back key listener on the root view leads to a fresh entry
 * form.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

public class Crorepati_calculation extends Fragment {
    TextView tvyear,tvcurrentsaving,tvmonthly_savingplan,tvrate,tvfuture_value,tvmonthlysavings_required,tvyr2,tvyr1;
    public Crorepati_calculation() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.crorepati_calculation,container,false);
        tvyear=(TextView)view.findViewById(R.id.textView11);
        tvcurrentsaving=(TextView)view.findViewById(R.id.textView12);
        tvmonthly_savingplan=(TextView)view.findViewById(R.id.textView13);
        tvrate=(TextView)view.findViewById(R.id.textView14);
        tvyr1=(TextView)view.findViewById(R.id.textView16);
        tvyr2=(TextView)view.findViewById(R.id.textView17);
        tvfuture_value=(TextView)view.findViewById(R.id.textView15);
        tvmonthlysavings_required=(TextView)view.findViewById(R.id.textView20);

        String year=getArguments().getString("year");
        String csaving=getArguments().getString("current_saving");
        String ms=getArguments().getString("month_saving");
        String ir=getArguments().getString("interest_rate");
        double timeyear, presentvalue ,plannedsaving,intRate;
        // When the currency sign is present, the first two characters are dropped and the commas
        // removed, so the amount can be parsed.
        if (csaving.contains("\u20B9") && csaving.length() > 2) {
            csaving = csaving.substring(2);

            csaving = csaving.replaceAll(",","");

        } else if (csaving.contains("Rs.") && csaving.length() > 4) {
            csaving = csaving.substring(4);

            csaving = csaving.replaceAll(",","");

        }
        if (ms.contains("\u20B9") && ms.length() > 2) {
            ms = ms.substring(2);

            ms = ms.replaceAll(",","");

        } else if (ms.contains("Rs.") && ms.length() > 4) {
            ms = ms.substring(4);

            ms = ms.replaceAll(",","");
        }
        final NumberFormat format= NumberFormat.getCurrencyInstance(new Locale("en","in"));
        format.setRoundingMode(RoundingMode.HALF_DOWN);
        format.setMinimumFractionDigits(0);
        format.setMaximumFractionDigits(0);
        intRate=Double.parseDouble(ir);
        timeyear=Double.parseDouble(year);
        // Years become months because both helpers below divide the annual rate by 12.
        double time=timeyear*12;
        plannedsaving=Double.parseDouble(ms);
        presentvalue=Double.parseDouble(csaving);
        // one crore
        double target_amount=10000000;
        // For example, 12% over 10 years is 120 months at 1%. A deposit of 5000 a month plus
        // 100000 now grows to about 5000 × 230.04 + 100000 × 3.3004 ≈ 1,480,234.
        double futurevalue=fvmaturity(intRate,time,-plannedsaving,-presentvalue);
        // Savings go in positive and the target negative, so the result is the monthly deposit
        // still needed. At the same 12% over 120 months, 100000 now gives (10000000 − 330039) ×
        // 0.01 / 2.30039 ≈ 42,036; savings already large enough give a negative figure.
        double a=pmt(intRate,time,presentvalue,-target_amount);
        tvyear.setText(year);
        tvcurrentsaving.setText(format.format(presentvalue));
        tvcurrentsaving.setSelected(true);
        tvmonthly_savingplan.setText(format.format(plannedsaving));
        tvmonthly_savingplan.setSelected(true);
        // The rate is shown exactly as typed, not formatted.
        tvrate.setText(ir);
        tvyr1.setText(year + " ");
        tvyr2.setText(year + " ");
        tvfuture_value.setText(format.format(futurevalue));
        tvfuture_value.setSelected(true);
        tvmonthlysavings_required.setText(format.format(a));
        tvmonthlysavings_required.setSelected(true);

        // The root view must hold focus to receive key events, which its Back listener depends on.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // Back here pops the entry that opened this screen, then replaces the form it restores
        // with a fresh one, so earlier entries are not restored.
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on key release handles each press once, and returning true stops the
                // system's own Back handling from also running.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    // back returns to the input screen
                    getFragmentManager().popBackStack();
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, new Crorepati_enterdata()).commit();
                    return true;
                }

                return false;
            }
        });
        return view;
    }
    /**
     * Same as the child education version, but the rate is divided by 12 so time counts months;
     * returns 0 when rate is negative or time is not positive.
     */
    public double fvmaturity(double rate,double time,double inst,double pv) {
        double fv=0.0;
        if (rate > 0.0 && time > 0.0) {
            rate = (rate /100);
            rate = rate /(12);
            // The inst term is what the monthly deposits grow to, and the pv term is what the lump
            // sum grows to. Both are negated, so negative inputs give a positive total.
            fv=-((inst * ((Math.pow((1 + rate), time)) - 1) / (rate)+(pv * (Math.pow((1 + rate), time)))));
        } else if (rate == 0.0 && time > 0.0) {
            // With a zero rate the sum is plain: 5000 × 120 + 100000 = 700000 when both are passed
            // negated.
            fv=-(inst * time + pv);
        }
        return fv;
    }
    /**
     * A rate of 0 would make Part2 zero, so the payment is then spread evenly over the months.
     * With no months the whole amount is due at once.
     */
    public double pmt(double rate,double t,double pv,double fv) {
        rate = (rate / 100);
        rate = rate /(12);
        if (t <= 0.0) {
            return -(pv + fv);
        }
        if (rate == 0.0) {
            return -(pv + fv) / t;
        }
        // Part1 is the part of the target the grown lump sum leaves uncovered. Dividing by Part2 /
        // rate, the growth of 1 deposited each month, spreads it into level payments.
        double Part1 = -(pv * (Math.pow((1 + rate), t)) + fv);
        double Part2 = (Math.pow((1 + rate), t)) - 1;
        double pmt = (Part1 * (rate / Part2));
        return pmt;
    }

}
