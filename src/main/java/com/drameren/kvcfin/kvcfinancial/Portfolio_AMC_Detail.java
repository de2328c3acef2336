/*
 * Shows one AMC's holdings for a client chosen in a spinner, using the AMC code kept in the
 * session and data read from the local database. onCreateView loads client ids and names, puts an
 * "All" entry first and fills the spinner. Each selection stores the chosen id in the field id and
 * loads rows into the list through CustomAdapterNew, or shows "No Data Found" when there are none.
 * The back key swaps in the Portfolio screen. getRetrofitInterface_Header_HoldingReport builds a
 * Retrofit client whose request headers read id and the AMC code when each request is sent, so a
 * selection must happen before a request.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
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

public class Portfolio_AMC_Detail extends Fragment {
    /**
     * Shows the rows for the current selection; hidden when the selection has no data.
     */
    ListView listview;
    private int lastExpandedPosition = -1;
    ArrayList<String> holdreports = new ArrayList<String>();
    String id;
    ArrayList<String> clntid = new ArrayList<String>();
    ArrayList<String> clntname = new ArrayList<String>();
    Spinner spinner;

    LinkedHashMap<String, String> mapData = new LinkedHashMap<String, String>();
    SessionManager session;
    DatabaseHandler db;
    boolean isParticular=false;
    Dialog pDialog;
    RetrofitInterface retrofitInterface;
    List<String> cid;
    List<String> cname;

    TextView textView,total1,total2,total3;
    Boolean flag=false;
    CustomAdapterNew customadapter;
    List<ArrayOfResponse> list_response = new ArrayList<>();

    public Portfolio_AMC_Detail() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        db = new DatabaseHandler(getActivity());
        session = new SessionManager(getActivity()
                .getApplicationContext());
        View rootView = inflater.inflate(R.layout.portfolio_amc_detail,
                container, false);
        listview = (ListView) rootView.findViewById(R.id.left_drawerhold);
        total1 = (TextView) rootView.findViewById(R.id.textView6);
        total2 = (TextView) rootView.findViewById(R.id.textView10);
        total3 = (TextView) rootView.findViewById(R.id.textView12);
        textView = (TextView)rootView.findViewById(R.id.textView26);
        spinner = (Spinner) rootView.findViewById(R.id.spinner2);

        cid = new ArrayList<String>();
        cid.clear();
        cname = new ArrayList<String>();
        cname.clear();
        cid=db.getBasicidString();
        cname=db.getClientName();

        // comma-separated list of all client ids, used for the "All" entry
        String str="";
        // For ids "11" and "12" this builds "11,12"; with no ids the string stays empty.
        for(int i=0;i<cid.size();i++)
        {
            if(str != ""){
                str +=  ","+ cid.get(i);
            } else {
                str = cid.get(i);
            }
        }

        // clntid and clntname are cleared and refilled in step, so index i in one matches index i
        // in the other.
        clntid.clear();
        clntname.clear();
        // The "All" entry takes position 0, so a spinner position can index clntid directly.
        clntid.add(str);
        clntname.add("All");
        for(int i=0;i<cid.size();i++) {
            clntid.add(cid.get(i));
            // cname is read at each index of cid, so the name list must be at least as long as the
            // id list.
            clntname.add(cname.get(i));

        }

        // Sized from clntid, so it also holds the "All" entry at index 0.
        String[] spinnerArray = new String[clntid.size()];

        for(int i=0; i<clntid.size(); i++) {
            // Keyed by display name, so two clients with the same name collapse to one map entry;
            // the selected id is therefore taken from clntid by position instead.
            mapData.put(clntname.get(i),clntid.get(i));
            spinnerArray[i] = clntname.get(i);
        }

        //custom spinner style
        ArrayAdapter<String> adapter=new ArrayAdapter<String>(getActivity(),R.layout.spinner_item,spinnerArray);

        adapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(adapter);

        // The AMC code is read once here, and both database queries in the listener use this
        // value.
        final String AMC_code = session.Get_Grid_AMC_code();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                String select = spinner.getSelectedItem().toString();
                // Kept on the fragment so the header interceptor can read the chosen id later.
                Portfolio_AMC_Detail.this.id = clntid.get(pos);


                if(select.equalsIgnoreCase("All")){
                    list_response.clear();
                    // With only the AMC code this overload loads rows for all clients;
                    // isParticular=false tells the adapter which case it has.
                    list_response = db.getParticularAmcWiseDetailsByClient(AMC_code);
                    isParticular=false;
                    if (list_response!=null && !list_response.isEmpty()) {
                        textView.setText("");
                        // The adapter needs a Context, so the list is filled only while the
                        // fragment is attached; the "No Data Found" path needs none.
                        if(getActivity() !=null){
                            listview.setVisibility(View.VISIBLE);
                            customadapter = new CustomAdapterNew(getActivity(),list_response,isParticular);
                            listview.setAdapter(customadapter);
                            customadapter.notifyDataSetChanged();
                        }
                    }else{
                        textView.setText("No Data Found");
                        listview.setVisibility(View.INVISIBLE);
                    }

                }else{
                    list_response.clear();
                    // The two-argument overload narrows the rows to the client id taken from
                    // clntid at the selected position.
                    list_response = db.getParticularAmcWiseDetailsByClient(AMC_code, Portfolio_AMC_Detail.this.id);
                    isParticular=true;
                    if (list_response!=null && !list_response.isEmpty()) {
                        textView.setText("");
                        if(getActivity() !=null){
                            listview.setVisibility(View.VISIBLE);
                            customadapter = new CustomAdapterNew(getActivity(),list_response,isParticular);
                            listview.setAdapter(customadapter);
                            customadapter.notifyDataSetChanged();
                        }
                    }else{
                        textView.setText("No Data Found");
                        listview.setVisibility(View.INVISIBLE);
                    }
                }
                // The spinner also reports its first selection after the adapter is set, so the
                // "All" data loads when the screen opens.
                flag=true;

            }

            // If no option selected
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // The root view must be focusable and focused to receive key events, or the back-key
        // listener below never runs.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Only the key-up event is handled, so one press of back navigates once and not
                // twice.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {

                    FragmentManager fm = getFragmentManager();
                    // Replaces the screen without adding it to the back stack; the title is reset
                    // by hand because the host activity does not reset it.
                    fm.beginTransaction().replace(R.id.main_frame, new Portfolio()).commit();
                    // Assumes the host activity is MainActivity, because of this cast.
                    ActionBar actionbar = ((MainActivity) getActivity()).getsupportactionbar();
                    if (actionbar != null) {
                        actionbar.setTitle("Portfolio");
                    }
                    return true;
                }
                return false;
            }
        } );

        return rootView;

    }
    public RetrofitInterface getRetrofitInterface_Header_HoldingReport() {
        final String AMC_code = session.Get_Grid_AMC_code();
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // Adds the selected client id and the session's AMC code as headers to every
                // request this client sends.
                Request request = original.newBuilder().addHeader("ClientBasicInfoId",id).addHeader("AmcCode",AMC_code)
                        .method(original.method(), original.body()).build();

                return chain.proceed(request);
            }
        });
        // Timeouts are five minutes. The logging interceptor is added after the header
        // interceptor, so the requests it logs already carry both headers.
        OkHttpClient client = httpClient.connectTimeout(5, TimeUnit.MINUTES).readTimeout(5,TimeUnit.MINUTES).addInterceptor(Constant_Class.getHttpLoggingInterceptor()).build();


        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.portfolio-service.example/").addConverterFactory(GsonConverterFactory.create()).client(client).build();

        return  retrofit.create(RetrofitInterface.class);

    }


}
