/*
 * Collects the monthly instalment, month count and annual rate from three text fields and, when
 * all are filled and the rate is in range, replaces itself with SIP_calculation carrying those
 * values.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

public class SIP_enterdata extends Fragment{
    EditText etsip,etmonth,etrate;
    Button sip_button;
    String sip,month,rate;

    public SIP_enterdata(){// Empty constructor

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.sip_enterdata, container, false);

        //getting the entered data from user

        etsip=(EditText)rootView.findViewById(R.id.editText25);
        etmonth=(EditText)rootView.findViewById(R.id.editText26);
        etrate=(EditText)rootView.findViewById(R.id.editText27);
        sip_button=(Button)rootView.findViewById(R.id.calculator_button);
        sip_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read on each click, so the latest text is used.
                sip=etsip.getText().toString();
                month=etmonth.getText().toString();
                rate=etrate.getText().toString();
                if (sip != "" && sip.length()!=0 && month !="" && month.length()!=0 && rate !="" && rate.length()!=0) {
                    // Text that does not parse as a number is ignored here, because the only check
                    // above is that each field is non-empty.
                    double rt;
                    try {
                        rt= Double.parseDouble(rate);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // Only rates above 0 and up to 100 open the result screen; for example 12 goes
                    // through, while 0 or 150 leave the form as it is, with no message.
                    if(rt > 0 && rt <=100) {
                        Fragment newFragment = new SIP_calculation();
                        Bundle b = new Bundle();
                        // The values go over as the typed strings, under the keys SIP_calculation
                        // reads back, and are parsed there.
                        b.putString("sip", sip);
                        b.putString("month", month);
                        b.putString("rate", rate);
                        newFragment.setArguments(b);
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.main_frame, newFragment);
                        // With this back stack entry, Back returns from the result to this form.
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                }
            }
        });

        return rootView;
    }
}
