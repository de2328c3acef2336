/*
 * Works out how much income tax a salary earner saves with their current tax-saving investments
 * and how much more they could save, and lists schemes to invest in. Two text watchers write the
 * salary and current_saving fields and call calculate_TaxAmount, which picks rates by salary band
 * and passes them to setAmounts to fill the three result views. The salary watcher sets the
 * savings text, which fires the savings watcher, so a salary of 500000 or less refreshes the
 * results at once. Separately, getSaveTaxSchemes loads scheme rows, and a Purchase or SIP tap on a
 * row opens a transaction screen in main_frame. The reset button shows a progress dialog, then
 * zeroes every field after one second.
 */
package com.drameren.kvcfin.kvcfinancial.Save_Tax;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.MainActivity;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.SessionManager;
import com.drameren.kvcfin.kvcfinancial.Transaction_Purchase;
import com.drameren.kvcfin.kvcfinancial.Transaction_SIP;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Calculate_SavedTaxFragment extends Fragment {
    EditText edit_curr_salary,edit_curr_savings;
    TextView txt_tax_saved,txt_additional_tax,txt_saving_invest;
    Button btn_calculateagain;


    /**
     * Last parsed inputs. Both text watchers write them and setAmounts reads them, so they hold
     * whatever was parsed most recently.
     */
    double salary,current_saving;
    /**
     * Ceiling on deductible savings. Tax saved, additional tax and the amount left to invest are
     * all measured against it.
     */
    double max_save=150000;
    /**
     * cess is a percent added on top of the effective rate. The other rate fields are overwritten
     * on each setAmounts call.
     */
    double actual_rate=0,surcharge=0,effective_rate=0,cess=4,actual_tax_rate=0,tax_saving=0;
    /**
     * Outputs of setAmounts, kept as fields but shown to the user only through the three result
     * views.
     */
    double already_taxsaved=0,additional_tax=0,saving_invest=0;

     RecyclerView recyclerView;
     private List<SaveTaxSchemePOJO> schemelist = new ArrayList<>();

    SessionManager sessionManager;
    SaveTaxSchemePOJO saveTaxSchemePOJO;
    SaveTaxScheme_RecyclerAdapter saveTaxScheme_recyclerAdapter;


    public Calculate_SavedTaxFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
      View view= inflater.inflate(R.layout.fragment_calculate__saved_tax, container, false);

      // Used only when a purchase is chosen, to set the purchase cart flag.
      sessionManager=new SessionManager(getActivity());

        edit_curr_salary=(EditText)view.findViewById(R.id.edit_curr_salary);
        edit_curr_savings=(EditText) view.findViewById(R.id.edit_curr_savings);

        txt_saving_invest=(TextView) view.findViewById(R.id.txt_saving_invest);
        txt_tax_saved=(TextView) view.findViewById(R.id.txt_tax_saved);
        txt_additional_tax=(TextView) view.findViewById(R.id.txt_additional_tax);
        btn_calculateagain=(Button) view.findViewById(R.id.btn_calculateagain);
        recyclerView = (RecyclerView) view.findViewById(R.id.savetax_scheme_rv);

        Toolbar toolbar=(Toolbar)view.findViewById(R.id.toolbar);

        // Starts the scheme request before the listeners are attached. Its result fills the
        // RecyclerView later, whenever the response arrives.
        getSaveTaxSchemes();


        edit_curr_salary.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {

                if(!s.toString().isEmpty() && s.length()>0){



                    // Parses the trimmed text, so text that is not a number throws here before the
                    // band check runs.
                    salary=Double.parseDouble(s.toString().trim());

                  // Salaries of 500000 or less fall in the zero-rate band, so savings are locked
                  // at 0. This condition mirrors the first branch of calculate_TaxAmount and
                  // must change with it.
                  if(salary>250000 && salary<=500000 || salary<=250000){
                      edit_curr_savings.setEnabled( false );
                      // Setting "0" fires the savings watcher at once, which computes with zero
                      // savings. For a salary of 400000, every amount shows 0 except the saving to
                      // invest, which shows the full 150000.
                      edit_curr_savings.setText("0");
                  }
                  else{
                      edit_curr_savings.setEnabled( true );
                      // This empty text also fires the savings watcher, which skips empty text.
                      edit_curr_savings.setText("");
                  }

                }
            }
        });



        edit_curr_savings.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {

                // Salary is re-read only when both fields hold text, so this throws only if the
                // salary field is not a number when savings change.
                if(s.length()>0 && !s.toString().isEmpty() && edit_curr_salary.getText().toString().trim().length()>0){
                    // Salary is parsed again here because this watcher also fires when only the
                    // savings amount is edited.
                    salary=Double.parseDouble(edit_curr_salary.getText().toString().trim());
                    current_saving=Double.parseDouble(s.toString().trim());
                    calculate_TaxAmount();

                }
            }
        });


btn_calculateagain.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // A progress dialog that cannot be cancelled. Every branch below dismisses it, the reset
        // branch only after its delay.
        final Dialog pDialog ;
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        // Only text exactly equal to "0" counts as no salary, so empty text or "00" passes this
        // check.
        if(!edit_curr_salary.getText().toString().equals("0")){

            // A disabled savings field holds the forced "0" of a low salary, so it passes even
            // though its text is "0".
            if(!edit_curr_savings.getText().toString().equals("0") || !edit_curr_savings.isEnabled()){
                // The Handler is created on the UI thread and posts back to it, so run can touch
                // the views after the 1000 ms delay.
                new Handler().postDelayed(new  Runnable() {
                    public void run() {

                    // Setting salary to "0" fires its watcher, which disables savings and sets
                    // them to "0". That change and the next line each rerun calculate_TaxAmount,
                    // so the result views must be zeroed after both.
                    edit_curr_salary.setText("0");
                    edit_curr_savings.setText("0");
                    txt_tax_saved.setText("0");
                    txt_additional_tax.setText("0");
                    txt_saving_invest.setText("0");
                    pDialog.dismiss();
                    }
                }, 1000 );
            }
            else{
                pDialog.dismiss();
                // Reached when savings read "0" while the field is still enabled, which only a
                // salary above 500000 allows.
                edit_curr_savings.setError("Enter Saving amount");
            }
        }
        else{
            pDialog.dismiss();
            edit_curr_salary.setError("Enter Salary");
        }

    }
});

        return view;
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.insta_redeem_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemid=item.getItemId();
        if(itemid==R.id.insta_redeem_home){

            return super.onOptionsItemSelected(item);

        }
        else{
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Asks the common Retrofit interface for "GetAddedScheme" and fills the RecyclerView when a
     * body arrives. A failed call or a null body leaves the list as it was.
     */
    public void getSaveTaxSchemes() {
       Call<SaveTaxSchemePOJO> gettaxScheme = Constant_Class.getRetrofitInterface_Header_Common().getSavetaxSchemes("GetAddedScheme");
        gettaxScheme.enqueue(new Callback<SaveTaxSchemePOJO>() {
            @Override
            public void onResponse(Call<SaveTaxSchemePOJO> call, Response<SaveTaxSchemePOJO> response) {
                // A Retrofit response is never null. body() can be null on an HTTP error, so it is
                // checked before use.
                if (response.body() != null) {
                    // The listener turns a Purchase or SIP tap into a fragment swap. Flags other
                    // than these two do nothing.
                    saveTaxScheme_recyclerAdapter = new SaveTaxScheme_RecyclerAdapter(getActivity(), response.body().getArrayOfResponse(), new SaveTaxSchemeInterface() {
                        @Override
                        public void OnSelected(int amccode, int schemecode, String amcname, String schemename, String flag) {

                            if (flag.equalsIgnoreCase("purchase")) {
                                // Only a purchase sets the cart flag to "false" before the screen
                                // opens. The SIP branch leaves it alone.
                                sessionManager.PutPurchaseCartFlag("false");
                                Fragment fragment = new Transaction_Purchase();
                                // SchemeCode, SchemeName, AmcCode and AmcName are the argument
                                // keys the next screen receives. Both branches use the same keys.
                                Bundle bundle=new Bundle();
                                bundle.putInt("SchemeCode",schemecode);
                                bundle.putString("SchemeName",schemename);
                                bundle.putInt("AmcCode",amccode);
                                bundle.putString("AmcName",amcname);
                                fragment.setArguments(bundle);
                                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.replace(R.id.main_frame, fragment);
                                // Added to the back stack so Back returns to this calculator.
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                                // The cast requires the host to be MainActivity. The title is set
                                // only when that activity has an action bar.
                                ActionBar actionBar=((MainActivity)getActivity()).getsupportactionbar();
                                if(actionBar!=null){
                                    actionBar.setTitle("Purchase");
                                }

                            } else if (flag.equalsIgnoreCase("sip")) {
                                Fragment fragment = new Transaction_SIP();
                                Bundle bundle=new Bundle();
                                bundle.putInt("SchemeCode",schemecode);
                                bundle.putString("SchemeName",schemename);
                                bundle.putInt("AmcCode",amccode);
                                bundle.putString("AmcName",amcname);
                                fragment.setArguments(bundle);
                                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.replace(R.id.main_frame, fragment);
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                                ActionBar actionBar=((MainActivity)getActivity()).getsupportactionbar();
                                if(actionBar!=null){
                                    actionBar.setTitle("SIP");
                                }
                            }


                        }
                    });
                    // A new layout manager, animator and adapter replace any earlier ones each
                    // time a response arrives.
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(saveTaxScheme_recyclerAdapter);
                }
            }

            @Override
            public void onFailure(Call<SaveTaxSchemePOJO> call, Throwable t) {

            }
        });

    }

    /**
     * Picks an income rate and a surcharge percentage by salary band. A salary of exactly 250000
     * falls in the first branch.
     */
    public void calculate_TaxAmount() {
        if (salary > 250000 && salary <= 500000 || salary <= 250000) {
            setAmounts(0, 0);
        } else if (salary > 500000 && salary <= 1000000) {
            setAmounts(20, 0);
        } else if (salary > 1000000 && salary <= 5000000) {
            setAmounts(30, 0);
        } else if (salary > 5000000 && salary <= 10000000) {
            setAmounts(30, 10);
        } else if (salary > 10000000 && salary <= 20000000) {
            setAmounts(30, 15);
        } else if (salary > 20000000 && salary <= 50000000) {
            setAmounts(30, 25);
        } else if (salary > 50000000) {
            // A 37 surcharge on 30 gives an effective rate of 30 + 11.1 = 41.1, which the 4% cess
            // raises to 42.744.
            setAmounts(30, 37);
        }

    }

    /**
     * irate and srate are percents. For example, 30 and 10 give an effective rate of 30 + 3 = 33,
     * and the 4% cess makes it 34.32. tax_saving is shown as tax saved when savings exceed the ceiling.
     */
    public void setAmounts(double irate, double srate) {

        // In the 20 band with no surcharge, effective_rate is 20 and actual_tax_rate is 20 + 0.8 =
        // 20.8.
        effective_rate = irate + (srate * irate) / 100;

        actual_tax_rate = effective_rate + (effective_rate * cess) / 100;
        tax_saving = (max_save * actual_tax_rate) / 100;


        // For savings of 50000 at 20.8, already_taxsaved is 10400, saving_invest is 100000 and
        // additional_tax is 20800.
        already_taxsaved = (current_saving * actual_tax_rate) / 100;


        saving_invest = max_save - current_saving;
        additional_tax = (saving_invest * actual_tax_rate) / 100;

        // When savings exceed the ceiling, tax saved shows the saving on the full ceiling and the
        // other two outputs show 0 instead of negative amounts.
        if (saving_invest < 0) {
            // Savings of 200000 at 20.8 give saving_invest of -50000, so tax saved shows 150000 ×
            // 20.8 / 100 = 31200.
            txt_tax_saved.setText(Constant_Class.decimalFormat().format(tax_saving));
            txt_additional_tax.setText(Constant_Class.decimalFormat().format(0));
            txt_saving_invest.setText(Constant_Class.decimalFormat().format(0));
            // The underline flag is OR'd in, so repeated calls keep it set without clearing the
            // other paint flags.
            txt_saving_invest.setPaintFlags(txt_saving_invest.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            txt_tax_saved.setText(Constant_Class.decimalFormat().format(already_taxsaved));
            txt_additional_tax.setText(Constant_Class.decimalFormat().format(additional_tax));
            txt_saving_invest.setText(Constant_Class.decimalFormat().format(saving_invest));
            txt_saving_invest.setPaintFlags(txt_saving_invest.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    Activity activity;
}
