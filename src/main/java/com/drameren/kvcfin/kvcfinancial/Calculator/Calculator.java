/*
 * Shows a grid of calculator choices and opens the chosen calculator's input screen in the
 * activity's main_frame container. Each of the twelve calculators can be reached from two views,
 * an image button and a relative layout row, and both listeners run the same replace-and-push
 * transaction. A flag read from SessionManager decides where the back key leads: to the client
 * dashboard, to the distributor dashboard, or, for any other value, to the default back handling.
 * Apart from the view references set up in onCreateView, the fragment keeps no state between
 * screens.
 */
package com.drameren.kvcfin.kvcfinancial.Calculator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.drameren.kvcfin.kvcfinancial.Dashboard;
import com.drameren.kvcfin.kvcfinancial.MainActivity;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.SessionManager;
import com.drameren.kvcfin.kvcfinancial.distributor.Distributor_Dashboard;
import com.drameren.kvcfin.kvcfinancial.distributor.MainActivity_distributor;

/**
 * Fragment hosted by either the client or the distributor main activity. Every transaction it
 * starts targets R.id.main_frame, so the host layout must contain that container.
 */
public class Calculator extends Fragment {
    /**
     * Image buttons, one per calculator, each wired below to open one input fragment.
     */
    ImageButton crorepati_button,dreamcar_button,dreamhome_button,dreanvaccation_button,futurevalue_button,retirement_button,chideducation_button,marraige_button;
    ImageButton emi_button,sip_button,familyprotection_button,goal_button;
    /**
     * A second set of tap targets. Each opens one of the same twelve input screens as a button,
     * with the pairing set by the listeners below (rel1 opens Crorepati_Input and so on through
     * rel12, which opens Child_Education_Input).
     */
    RelativeLayout Relative1,Relative2,Relative3,Relative4,Relative5,Relative6,
            Relative7,Relative8,Relative9,Relative10,Relative11,Relative12;
    /**
     * Created fresh in onCreateView and only read here, to choose the back-key behaviour.
     */
    SessionManager sessionManager;

    /**
     * Inflates the calculator layout, looks up all twenty-four clickable views and attaches one
     * click listener to each. It then installs a back-key listener chosen by the session flag and
     * returns the root view. The findViewById results are used without null checks, so every
     * listed id must exist in R.layout.calculator or the setOnClickListener calls throw.
     */
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
    {
        // getContext() is available here because the fragment is already attached when
        // onCreateView runs.
        sessionManager=new SessionManager(getContext());
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.calculator, container, false);

        crorepati_button=(ImageButton)rootView.findViewById(R.id.ibcrorepati);
        dreamcar_button=(ImageButton)rootView.findViewById(R.id.ibdreamcar);
        dreamhome_button=(ImageButton)rootView.findViewById(R.id.ibdreamhome);
        dreanvaccation_button=(ImageButton)rootView.findViewById(R.id.ibdreamvacation);
        futurevalue_button=(ImageButton)rootView.findViewById(R.id.ibfuturevalue);
        retirement_button=(ImageButton)rootView.findViewById(R.id.ibretirementcalculator);
        chideducation_button=(ImageButton)rootView.findViewById(R.id.ibChildeducation);
        marraige_button=(ImageButton)rootView.findViewById(R.id.ibmarraigecalculator);
        sip_button=(ImageButton)rootView.findViewById(R.id.ibsip);
        familyprotection_button=(ImageButton)rootView.findViewById(R.id.ibfamilyprotection);
        emi_button=(ImageButton)rootView.findViewById(R.id.ibemi);
        goal_button=(ImageButton)rootView.findViewById(R.id.ibgoal);

        // The rows are looked up by rel1 to rel12. The listeners further down are what tie each
        // number to a calculator.
        Relative1=(RelativeLayout)rootView.findViewById(R.id.rel1);
        Relative2=(RelativeLayout)rootView.findViewById(R.id.rel2);
        Relative3=(RelativeLayout)rootView.findViewById(R.id.rel3);
        Relative4=(RelativeLayout)rootView.findViewById(R.id.rel4);
        Relative5=(RelativeLayout)rootView.findViewById(R.id.rel5);
        Relative6=(RelativeLayout)rootView.findViewById(R.id.rel6);
        Relative7=(RelativeLayout)rootView.findViewById(R.id.rel7);
        Relative8=(RelativeLayout)rootView.findViewById(R.id.rel8);
        Relative9=(RelativeLayout)rootView.findViewById(R.id.rel9);
        Relative10=(RelativeLayout)rootView.findViewById(R.id.rel10);
        Relative11=(RelativeLayout)rootView.findViewById(R.id.rel11);
        Relative12=(RelativeLayout)rootView.findViewById(R.id.rel12);

        // Each listener builds a new input fragment on every click, so each visit to a calculator
        // starts from a fresh instance.
        crorepati_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Crorepati_Input cinp=new Crorepati_Input();
                // The activity is fetched at click time. Clicks only arrive while this view is
                // shown, and then the fragment is attached.
                FragmentTransaction ft=getActivity().getSupportFragmentManager().beginTransaction();
                // replace removes the fragment currently in main_frame (this grid) and puts the
                // input screen in its place.
                ft.replace(R.id.main_frame,cinp);
                // Pushing the transaction lets a back-stack pop return to this grid.
                // Child_Education_Input's own back handler instead replaces main_frame with a new
                // Calculator.
                ft.addToBackStack(null);
                // commit is asynchronous: the swap runs on a later main-thread pass, not before
                // onClick returns.
                ft.commit();
            }
        });
        dreamcar_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DreamCar_Input dcin=new DreamCar_Input();
                FragmentTransaction ft=getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main_frame,dcin);
                ft.addToBackStack(null);
                ft.commit();
            }
        });
        dreamhome_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DreamHome_Input dhin=new DreamHome_Input();
                FragmentTransaction ft=getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main_frame,dhin);
                ft.addToBackStack(null);
                ft.commit();

            }
        });
        dreanvaccation_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DreamVacation_inputs dvin=new DreamVacation_inputs();
                FragmentTransaction ft=getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main_frame,dvin);
                ft.addToBackStack(null);
                ft.commit();
            }
        });
        emi_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EMI_inputs emiin=new EMI_inputs();
                FragmentTransaction ft=getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main_frame,emiin);
                ft.addToBackStack(null);
                ft.commit();
            }
        });
        familyprotection_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FamilyProtection_Input fpin=new FamilyProtection_Input();
                FragmentTransaction ft=getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main_frame,fpin);
                ft.addToBackStack(null);
                ft.commit();
            }
        });
        goal_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Goal_Inputs gin=new Goal_Inputs();
                FragmentTransaction ft=getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main_frame,gin);
                ft.addToBackStack(null);
                ft.commit();
            }
        });
        marraige_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Marriage_input minp=new Marriage_input();
                FragmentTransaction ft=getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main_frame,minp);
                ft.addToBackStack(null);
                ft.commit();
            }
        });
        chideducation_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Child_Education_Input ceip=new Child_Education_Input();
                FragmentTransaction ft=getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main_frame,ceip);
                ft.addToBackStack(null);
                ft.commit();
            }
        });
        futurevalue_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Future_val_Input inpfv=new Future_val_Input();
                FragmentTransaction ft=getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main_frame,inpfv);
                ft.addToBackStack(null);
                ft.commit();
            }
        });
        retirement_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Retirement_inputs rtinps=new Retirement_inputs();
                FragmentTransaction ft=getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main_frame,rtinps);
                ft.addToBackStack(null);
                ft.commit();
            }
        });
        sip_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SIP_Inputs sin=new SIP_Inputs();
                FragmentTransaction ft=getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main_frame,sin);
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        //relative layout

        Relative1.setOnClickListener(new View.OnClickListener() {
            // The row listeners duplicate the button transactions, so changing which screen a
            // calculator opens means editing both the button listener above and the matching row
            // listener here.
            @Override
            public void onClick(View v) {
                Crorepati_Input cinp=new Crorepati_Input();
                FragmentTransaction ft=getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main_frame,cinp);
                ft.addToBackStack(null);
                ft.commit();

            }
        });

        Relative2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DreamCar_Input dcin=new DreamCar_Input();
                FragmentTransaction ft=getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main_frame,dcin);
                ft.addToBackStack(null);
                ft.commit();
            }
        });
        Relative3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DreamHome_Input dhin=new DreamHome_Input();
                FragmentTransaction ft=getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main_frame,dhin);
                ft.addToBackStack(null);
                ft.commit();
            }
        });
        Relative4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DreamVacation_inputs dvin=new DreamVacation_inputs();
                FragmentTransaction ft=getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main_frame,dvin);
                ft.addToBackStack(null);
                ft.commit();
            }
        });
        Relative5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EMI_inputs emiin=new EMI_inputs();
                FragmentTransaction ft=getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main_frame,emiin);
                ft.addToBackStack(null);
                ft.commit();
            }
        });
        Relative6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FamilyProtection_Input fpin=new FamilyProtection_Input();
                FragmentTransaction ft=getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main_frame,fpin);
                ft.addToBackStack(null);
                ft.commit();
            }
        });
        Relative7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Future_val_Input inpfv=new Future_val_Input();
                FragmentTransaction ft=getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main_frame,inpfv);
                ft.addToBackStack(null);
                ft.commit();
            }
        });
        Relative8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                  Goal_Inputs gin=new Goal_Inputs();
                FragmentTransaction ft=getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main_frame,gin);
                ft.addToBackStack(null);
                ft.commit();
            }
        });
        Relative9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Marriage_input minp=new Marriage_input();
                FragmentTransaction ft=getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main_frame,minp);
                ft.addToBackStack(null);
                ft.commit();
            }
        });
        Relative10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Retirement_inputs rtinps=new Retirement_inputs();
                FragmentTransaction ft=getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main_frame,rtinps);
                ft.addToBackStack(null);
                ft.commit();
            }
        });
        Relative11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SIP_Inputs sin=new SIP_Inputs();
                FragmentTransaction ft=getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main_frame,sin);
                ft.addToBackStack(null);
                ft.commit();
            }
        });
        Relative12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Child_Education_Input ceip=new Child_Education_Input();
                FragmentTransaction ft=getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main_frame,ceip);
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        //***************************************endrelativelayout*********************//

        if(sessionManager.GetCalculatorFlag().equals("client"))
        {
            // A view's key listener only sees key events while that view holds focus. So the root
            // is made focusable in touch mode and given focus here; if a child later takes focus,
            // this listener stops receiving the back key.
            rootView.setFocusableInTouchMode(true);
            rootView.requestFocus();
            rootView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    // Each back press delivers a down event and an up event. Acting only on
                    // ACTION_UP runs the replace once per press, and returning false for the down
                    // event lets it continue to the usual handling.
                    if( keyCode == KeyEvent.KEYCODE_BACK )
                    {
                        if(event.getAction() == KeyEvent.ACTION_UP)
                        {
                            FragmentManager manager = Calculator.this.getFragmentManager();
                            // No addToBackStack here: the dashboard replaces the grid outright, so
                            // the next back press is handled by the dashboard or the activity, not
                            // by a pop back to this screen.
                            manager.beginTransaction().replace(R.id.main_frame, new Dashboard()).commit();

                            // The cast assumes the client flag is only set while MainActivity
                            // hosts this fragment. Under any other host it throws
                            // ClassCastException.
                            ActionBar actionbar = ((MainActivity)getActivity()).getsupportactionbar();
                            if(actionbar !=  null)
                            {
                                actionbar.setTitle( "Dashboard");
                            }
                            // Returning true consumes the up event, so no other back handling runs
                            // for this press.
                            return true;
                        }
                    }
                    // Other keys, and the down half of a back press, are left unconsumed.
                    return false;
                }
            });

        }
        else if(sessionManager.GetCalculatorFlag().equals("distributor"))
        {
            // Same focus setup as the client branch. With a flag that is neither value, no key
            // listener is installed, and back falls through to the activity and the back stack.
            rootView.setFocusableInTouchMode(true);
            rootView.requestFocus();
            rootView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if( keyCode == KeyEvent.KEYCODE_BACK )
                    {
                        if(event.getAction() == KeyEvent.ACTION_UP)
                        {
                            FragmentManager manager = Calculator.this.getFragmentManager();
                            // Distributor side of the same rule: it returns to
                            // Distributor_Dashboard without a back-stack entry.
                            manager.beginTransaction().replace(R.id.main_frame, new Distributor_Dashboard()).commit();

                            // Here the host must be MainActivity_distributor, or the cast throws.
                            ActionBar actionbar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
                            if(actionbar !=  null)
                            {
                                actionbar.setTitle( "Dashboard");
                            }
                            return true;
                        }
                    }
                    return false;
                }
            });

        }


        // The root is returned unattached, matching the false passed to inflate; the fragment
        // manager adds it to the container itself.
        return  rootView;
    }

}
