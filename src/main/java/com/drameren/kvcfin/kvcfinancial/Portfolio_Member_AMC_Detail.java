/*
 * Lists the holding rows of one AMC for the selected family member, using the AMC code and member
 * id that the session holds. Matching rows from the local database go into a ListView through
 * CustomAdapterNew; with no rows the list is hidden and "No Data Found" is shown. The back key
 * swaps in Portfolio_family_member and sets the title to the member's name.
 * getRetrofitInterface_Header_HoldingReport builds a service whose requests carry both the member
 * id and the AMC code as headers.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Portfolio_Member_AMC_Detail extends Fragment {

    ListView listview;
    CustomAdapterNew customadapter;

    TextView total1, total2, total3, textView;


    /**
     * Passed to CustomAdapterNew; the constructor sets it to false, and nothing in this class
     * changes it.
     */
    boolean isParticular;



    RetrofitInterface retrofitInterface;
    SessionManager session;

    String id;
    DatabaseHandler db;


    ArrayList<String> holdreports = new ArrayList<>();
    ArrayList<String> clntid = new ArrayList<>();
    ArrayList<String> clntname = new ArrayList<>();

    LinkedHashMap<String, String> mapData = new LinkedHashMap<>();

    Dialog pDialog;
    Boolean flag = false;

    List<ArrayOfResponse> list_response=new ArrayList<>();

    /**
     * A public no-argument constructor lets Android recreate the fragment.
     */
    public Portfolio_Member_AMC_Detail() {

        this.isParticular = false;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,

                             Bundle savedInstanceState) {
        db=new DatabaseHandler(getActivity());

        session = new SessionManager(getActivity().getApplicationContext());
        View view = inflater.inflate(R.layout.portfolio_member_amc_detail, container,

                false);

        listview = (ListView) view.findViewById(R.id.left_drawerhold);

        total1 = (TextView) view.findViewById(R.id.textView6);
        total2 = (TextView) view.findViewById(R.id.textView10);
        total3 = (TextView) view.findViewById(R.id.textView12);

        textView = (TextView) view.findViewById(R.id.textView26);
        // Holds the AMC code; together with the member id it selects the database rows.
        String s = session.Get_Grid_AMC_code();
        id = session.Get_member_Grid_id();
        list_response.clear();
        // The result replaces the list, so the clear above has no effect on what is shown; a null
        // result falls to the else branch.
        list_response=db.getParticularAmcWiseDetailsByClient(s,id);
        if (list_response!=null && (!list_response.isEmpty())){


            textView.setText("");

            // The adapter needs the activity as its context, so the list stays unset if the
            // fragment is detached.
            if (getActivity() != null) {
                listview.setVisibility(View.VISIBLE);
                customadapter = new CustomAdapterNew(getActivity(), list_response, isParticular);
                listview.setAdapter(customadapter);
                customadapter.notifyDataSetChanged();
            }




        } else {
            // An empty or null result hides the list but keeps its space in the layout.
            textView.setText("No Data Found");
            listview.setVisibility(View.INVISIBLE);
        }

        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release is handled and then consumed, so one back press replaces
                // the fragment once.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.main_frame, new Portfolio_family_member())
                            .commit();
                    // Restores the title to the member name stored in the session, since the grid
                    // set it to the AMC name.
                    String s=session.Get_member_Grid_name();
                    ActionBar actionBar = ((MainActivity)getActivity()).getsupportactionbar();
                    if (actionBar != null) {
                        actionBar.setTitle(s);
                    }
                    return true;
                }
                return false;
            }
        });


        return view;
    }

    public RetrofitInterface getRetrofitInterface_Header_HoldingReport() {
        // The AMC code is read once, when the client is built, while the interceptor reads the id
        // field each time a request is sent.
        final String amcCode = session.Get_Grid_AMC_code();
        id = session.Get_member_Grid_id();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("ClientBasicInfoId", id)
                        .addHeader("AmcCode", amcCode)
                        .method(original.method(), original.body());


                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });
        // Five-minute connect and read timeouts; the logging interceptor is added after the header
        // interceptor, so the logged requests include both headers.
        OkHttpClient client = builder.connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).addInterceptor(Constant_Class.getHttpLoggingInterceptor()).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.fundtracker.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        RetrofitInterface service = retrofit.create(RetrofitInterface.class);
        return service;
    }
}
