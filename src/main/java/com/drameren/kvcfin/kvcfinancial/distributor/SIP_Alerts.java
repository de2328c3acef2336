/*
 * Shows the SIP alerts menu with three tiles, each opening the same alert details screen. A tap
 * first checks connectivity. When online, it records which tile was chosen in the session,
 * replaces main_frame with Dist_Alerts_Details on the back stack and sets the title; when offline,
 * it shows the connection-failure tiles message instead. The root view also intercepts Back and
 * returns straight to the dashboard. The fragment must be hosted by MainActivity_distributor,
 * because both paths cast the activity to reach its action bar.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.SessionManager;

public class SIP_Alerts extends Fragment {
    /**
     * Tile containers for the expiry, bounced and terminated alerts, looked up by layout id in
     * onCreateView.
     */
    RelativeLayout expiry_relative,bounced_relative,terminated_relative;
    SessionManager sessionManager;
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
         // Session store that receives the id of the tapped tile.
         sessionManager=new SessionManager(getContext());
        View view = inflater.inflate(R.layout.sip_alerts,container, false);
        expiry_relative=(RelativeLayout)view.findViewById(R.id.relative1);
        bounced_relative=(RelativeLayout)view.findViewById(R.id.relative2);
        terminated_relative=(RelativeLayout)view.findViewById(R.id.relative3);

        expiry_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An offline tap changes neither the session nor the screen; it only shows the
                // failure message.
                if (Constant_Class.isNetworkAvailable(getActivity())) {
                // The three listeners are the same except for this string, so it is the only
                // record of which tile was tapped.
                sessionManager.PutAlertsId("expiry_relative");
                Dist_Alerts_Details searchfragment = new Dist_Alerts_Details();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.main_frame, searchfragment);
                // The back stack entry lets Back pop the details screen and return to these tiles.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                // The cast throws if the hosting activity is not MainActivity_distributor; the
                // title is only set when an action bar exists.
                ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                if (null != actionBar)
                    actionBar.setTitle("SIP Alerts");
            }else
            Constant_Class.connectionfail_tiles(getActivity());

            }
        });

        bounced_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constant_Class.isNetworkAvailable(getActivity())) {
                // Same flow as the expiry tile, but with the bounced id.
                sessionManager.PutAlertsId("bounced_relative");
                Dist_Alerts_Details searchfragment = new Dist_Alerts_Details();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.main_frame, searchfragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                if (null != actionBar)
                    actionBar.setTitle("SIP Alerts");
            }else
                Constant_Class.connectionfail_tiles(getActivity());

            }
        });

        terminated_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constant_Class.isNetworkAvailable(getActivity())) {
                // Same flow as the expiry tile, but with the terminated id.
                sessionManager.PutAlertsId("terminated_relative");
                Dist_Alerts_Details searchfragment = new Dist_Alerts_Details();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.main_frame, searchfragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                if (null != actionBar)
                    actionBar.setTitle("SIP Alerts");
            }else
                Constant_Class.connectionfail_tiles(getActivity());

            }
        });


               // The root view has to be focusable in touch mode and hold focus to receive key
               // events; without this the Back handler below never runs.
               view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener( new View.OnKeyListener()
        { @Override
        public boolean onKey( View v, int keyCode, KeyEvent event ) {
            // Only the key-up of Back is consumed. It replaces main_frame with a new dashboard
            // without a back stack entry and resets the title. The key-down and every other key
            // return false and pass on.
            if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ){

                // For a fragment added directly to the activity, this is the same support manager
                // the tile listeners use.
                FragmentManager frgmanager = getFragmentManager();
                Distributor_Dashboard fragment2 = new Distributor_Dashboard();
                frgmanager.beginTransaction().replace(R.id.main_frame, fragment2).commit();
                ActionBar actionBar=((MainActivity_distributor)getActivity()).getsupportactionbar();
                if(null!=actionBar){
                    actionBar.setTitle("Dashboard");

                }
                return true;
            } return false;
        }
        } );

        return view;
    }

}
