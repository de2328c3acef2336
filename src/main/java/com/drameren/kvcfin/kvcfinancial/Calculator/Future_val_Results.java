/*
 * Shows the result of a single lump-sum future-value calculation. It reads the year, amount and
 * rate strings that Future_val_Input put in its arguments and parses them to doubles. It grows the
 * amount with fvmaturity, using yearly compounding and no regular payment, then shows the inputs
 * and the result with currency formatting. The back key rebuilds a fresh input screen in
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

public class Future_val_Results extends Fragment {

    TextView txt_years,txt_amount,txt_rate,txt_fv;

    public Future_val_Results() {

        // Required empty public constructor

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view =  inflater.inflate(R.layout.future_value_results, container, false);

        // Linking view to layout

        txt_years =(TextView) view.findViewById(R.id.txt_years);
        txt_amount =(TextView) view.findViewById(R.id.txt_amount);
        txt_rate =(TextView) view.findViewById(R.id.txt_rate);
        txt_fv =(TextView) view.findViewById(R.id.txt_fv);


        // Fetch values from bundle and store them in variables
        String years = getArguments().getString("year");
        String amount = getArguments().getString("amount");
        String rate = getArguments().getString("interest_rate");


        // Set format of amount to Indian currency

        NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
        format.setRoundingMode(RoundingMode.HALF_DOWN);
        format.setMinimumFractionDigits(0);
        // Whole currency units only. With HALF_DOWN an exact half rounds down, so 1210.5 shows as
        // 1,210 and 1210.6 as 1,211.
        format.setMaximumFractionDigits(0);

        // fvmaturity (Rate, Time, Payment,-Present value)

        double rate1 = Double.parseDouble(rate);
        double year=Double.parseDouble(years);;
        double presentValue = Double.parseDouble(amount);
        // The amount is passed negated because fvmaturity uses a cash-flow sign convention where
        // money put in is negative; its own leading minus turns the result positive again.
        double fv = fvmaturity(rate1,year,0,-presentValue);

       // This part will display all the set values on the result screen

        txt_years.setText(years);
        txt_amount.setText(format.format(presentValue));
        // The selected state is what lets a TextView scroll long text when its layout sets marquee
        // ellipsizing.
        txt_amount.setSelected(true);
        txt_rate.setText(rate);
        txt_fv.setText(format.format(fv));
        txt_fv.setSelected(true);

        // If user will click on mobile back button

        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View view, int keyCode, KeyEvent event )
            {
                if( (event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK) ) {
                    // The calculate entry is popped and a new Future_val_Input is created, so the
                    // fields come back empty rather than holding the earlier values.
                    getFragmentManager().popBackStack();
                    getFragmentManager()
                            .beginTransaction()
                            .replace(R.id.main_frame, new Future_val_Input())
                            .commit();

                    return true;
                }
                return false;
            }
        } );

        return view;

    }

    // Functions for Calculating future value as a maturity
    public double fvmaturity(double kper, double nper, double pmt, double pv) {
     double fv ;
        // Example: kper 10, nper 2, pmt 0, pv -1000 gives a rate of 0.1 and a factor of 1.1^2 =
        // 1.21, so fv = -(-1000 × 1.21) = 1210. The pmt term would add an annuity of pmt per
        // period, but the caller passes 0. A rate or period count of zero skips the formula and
        // keeps the amount (plus any plain payments); a negative one yields 0. Either way the
        // division by Interestrate never divides by zero.
        if (kper > 0 && nper > 0) {
            double Interestrate = kper / 100;
            double ll1 = Interestrate + 1;
        fv = -(pv * Math.pow(ll1, nper) + pmt * (Math.pow(ll1, nper) - 1) / Interestrate);
        }
        else if (kper == 0 && nper >= 0)
        {
            fv = -(pv + pmt * nper);
        }
        else if (nper == 0)
        {
            fv = -pv;
        }
        else
        {
            fv=0;
        }
        return fv;
    }
}
