/*
 * Shows the monthly installment for a loan whose amount, annual percent rate and years arrive as
 * argument strings, next to those inputs. pmt spreads the amount over years × 12 months, and money
 * values are formatted in whole rupees. The back key swaps a new EMI_inputs fragment into
 * main_frame.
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

public class EMI_Results extends Fragment {
    String Amount,Rate,Year;
    TextView txt_amount, txt_rate,txt_years,txt_monthly_emi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.emi_results, container, false);

        txt_years = (TextView)view.findViewById(R.id.txt_years);
        txt_amount = (TextView)view.findViewById(R.id.txt_amount);
        txt_rate = (TextView)view.findViewById(R.id.txt_rate);
        txt_monthly_emi = (TextView)view.findViewById(R.id.txt_monthly_emi);

        // These argument keys are lowercase, unlike the keys used by the dream vacation screens.
        Year = this.getArguments().getString("years");
        Rate = this.getArguments().getString("rate");
        Amount = this.getArguments().getString("amount");

        NumberFormat inrFormat = NumberFormat.getCurrencyInstance(new Locale("en","in"));
        inrFormat.setRoundingMode(RoundingMode.HALF_DOWN);
        inrFormat.setMaximumFractionDigits(0);
        inrFormat.setMinimumIntegerDigits(0);

        double time = Double.parseDouble(Year);
        double months = time *12;
        double rate = Double.parseDouble(Rate);
        double amount = Double.parseDouble(Amount);
        // Negating the amount makes the installment positive. For example, 100000 at 12% for 1
        // year gives m = 0.01 and 100000 × 1.01¹² × 0.01 / (1.01¹² − 1) ≈ 8884.88, shown as 8,885
        // rupees.
        double emi = pmt(rate,months,-amount,0);

        // Years and rate are shown exactly as received; only money values go through the
        // formatter.
        txt_years.setText(Year);
        txt_rate.setText(Rate);
        txt_amount.setText(inrFormat.format(amount));
        txt_amount.setSelected(true);
        txt_monthly_emi.setText(inrFormat.format(emi));
        txt_monthly_emi.setSelected(true);

        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if(keyEvent.getAction() == KeyEvent.ACTION_UP){
                    switch(keyCode){
                        case KeyEvent.KEYCODE_BACK:
                            getFragmentManager().popBackStack();
                            getFragmentManager().beginTransaction().replace(R.id.main_frame, new EMI_inputs()).commit();
                            return true;
                    }
                }
                return false;
            }
        });

        return view;
    }

    /**
     * Same payment formula as in DreamVacation_Result: the annual percent rate is divided by 1200
     * to get the monthly rate, and nper counts months.
     */
    public double pmt(double rate,double nper,double pv,double fv)
    {
        double monthlyrate = rate / 100 / 12;
        if (nper <= 0) {
            return -(pv + fv);
        }
        if (monthlyrate == 0) {
            return -(pv + fv) / nper;
        }

        double pmtvalue = -(pv * Math.pow((1 + monthlyrate),nper) + fv) * (monthlyrate / (Math.pow((1 + monthlyrate),nper) - 1));

        return pmtvalue;
    }
}
