/*
 * Shows the distributor's clients from the local database as a list that can be searched, and
 * opens the transaction report for whichever client is tapped. onCreateView reads parallel name
 * and id lists from DatabaseHandler and zips them into DistClientList_Pojo objects. The adapter
 * keeps that full list plus a filtered copy, and only the copy is displayed. A TextWatcher on the
 * search box rebuilds the copy on every edit. A tap saves the client's id in SessionManager before
 * swapping in Distributor_Transaction_Report. The Back key instead replaces this screen with
 * Distributor_Report.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.DatabaseHandler;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.SessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Distributor_Transaction_ClientList extends Fragment {


    /**
     * Search box; each edit to its text refilters the adapter.
     */
    EditText txt_search_client;
    RecyclerView recyclerViewClient_list;
    /**
     * Full, unfiltered client list built in onCreateView; the adapter keeps this same list object
     * as its filter source.
     */
    List<DistClientList_Pojo> distClientList_pojos;
    DatabaseHandler db;
    /**
     * The empty lists made here are cleared and then replaced outright by the lists
     * DatabaseHandler returns in onCreateView.
     */
    List<String> client_name_list = new ArrayList<>();
    List<String> client_id_list = new ArrayList<>();
    DistClientListAdapter clientListAdapter;

//adapter class for recycleview
    private class DistClientListAdapter extends RecyclerView.Adapter<DistClientListAdapter.ViewHolder> {

        Context context;
        /**
         * Master list that getFilter reads from and never changes, so any search can be undone.
         */
        List<DistClientList_Pojo> distClientList_pojos;
        /**
         * Rows currently shown; getItemCount and onBindViewHolder read only this list, so every
         * adapter position indexes into it.
         */
        List<DistClientList_Pojo> clientList_arrayOfResponses_filtered;
        SessionManager sessionManager;

        /**
         * The filtered list starts as a copy of every client, so the screen opens unfiltered.
         */
        public DistClientListAdapter(Context context, List<DistClientList_Pojo> distClientList_pojos) {

            this.context = context;
            this.distClientList_pojos =  distClientList_pojos;
            this.clientList_arrayOfResponses_filtered = new ArrayList<>();
            clientList_arrayOfResponses_filtered.clear();
            clientList_arrayOfResponses_filtered.addAll(distClientList_pojos);
            // Used on row click to save the chosen client's id.
            sessionManager = new SessionManager(context);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView textView_clientName;
            RelativeLayout relative_client_name;

            public ViewHolder(View itemView) {
                super(itemView);

                textView_clientName = (TextView) itemView.findViewById(R.id.textView_clientName);

                relative_client_name = (RelativeLayout) itemView.findViewById(R.id.relative_client_name);

            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // attachToRoot is false because RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_client_list_trans, parent, false);
            ViewHolder vh = new ViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // position points into the filtered list, not the master list.
            String str_clientName = clientList_arrayOfResponses_filtered.get(position).getStrClientName();
            holder.textView_clientName.setText(str_clientName);

            holder.relative_client_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the id from the filtered list at the same position that supplied the
                    // displayed name, so the id matches the row the user sees.
                    String strClientBasicInfoID = clientList_arrayOfResponses_filtered.get(position).getStrClientBasicInfoId();



                    // The id is saved to the session before the report fragment is created and
                    // committed.
                    sessionManager.PutDistClientBasicInfoID(strClientBasicInfoID);


                    //when client name click then redirect to report
                    Distributor_Transaction_Report distributor_transaction_report = new Distributor_Transaction_Report();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.main_frame,distributor_transaction_report);

                    // Added to the back stack, so system back pops from the report to this list.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                    // The cast requires the host activity to be MainActivity_distributor; any
                    // other host throws ClassCastException.
                    ActionBar actionBar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
                    if(actionBar!=null){
                        actionBar.setTitle("Transaction Report");
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Shrinks as the search narrows the filtered list, for example to 2 when only two
            // names match.
            return clientList_arrayOfResponses_filtered.size();
        }

        //this is the search filter method that is called from the search text watcher
        public void getFilter(String charText) {
            // The query and each name are lower-cased with the same default locale, so matching
            // ignores case: "RAM" and "ram" both match "Ramesh".
            String str = charText.toLowerCase(Locale.getDefault());
            clientList_arrayOfResponses_filtered.clear();
            // An empty query, for example after the box is cleared, restores every client.
            if (str.length() == 0) {
                clientList_arrayOfResponses_filtered.addAll(distClientList_pojos);
            } else {
                for (int i = 0; i < distClientList_pojos.size(); i++) {
                    String str_actualValue = distClientList_pojos.get(i).getStrClientName();

                    // This is a substring test, so the query can match anywhere in the name: "esh"
                    // matches "Ramesh".
                    if (str_actualValue.toLowerCase(Locale.getDefault()).contains(str)) {
                        clientList_arrayOfResponses_filtered.add(distClientList_pojos.get(i));
                    }
                }
            }

            // The whole filtered list was rebuilt, so every row is redrawn rather than individual
            // changes being reported.
            notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        db = new DatabaseHandler(getActivity());

        View view = inflater.inflate(R.layout.dist_trans_client_list, container, false);

        txt_search_client = (EditText) view.findViewById(R.id.txt_search_client);
        recyclerViewClient_list = (RecyclerView) view.findViewById(R.id.recyclerViewClient_list);

        client_name_list.clear();
        client_id_list.clear();
        distClientList_pojos = new ArrayList<>();
        distClientList_pojos.clear();

        // The name and id lists come from separate queries. Entry i of each is taken to describe
        // the same client.
        client_name_list = db.getDistributorClientName();
        client_id_list = db.getDistributorClientID();

        // Builds one pojo per name and pairs it with the id at the same index, so the id list must
        // be at least as long as the name list.
        for(int i=0; i<client_name_list.size();i++){
            DistClientList_Pojo distClientList_pojo = new DistClientList_Pojo();
            distClientList_pojo.setStrClientName(client_name_list.get(i));
            distClientList_pojo.setStrClientBasicInfoId(client_id_list.get(i));
            distClientList_pojos.add(distClientList_pojo);
        }

        //this is the setup part of recycle view from here to next comment
        if(getActivity()!=null){
            // Items added or removed do not change the RecyclerView's own size, so it can skip a
            // full relayout.
            recyclerViewClient_list.setHasFixedSize(true);

            // The divider decoration is oriented VERTICAL to match the vertically scrolling
            // list.
            recyclerViewClient_list.addItemDecoration(new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL));
            // A vertical, non-reversed layout matches the vertical divider set above.
            RecyclerView.LayoutManager linearLayoutManager=new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
            recyclerViewClient_list.setLayoutManager(linearLayoutManager);

            clientListAdapter = new DistClientListAdapter(getContext(), distClientList_pojos);


            recyclerViewClient_list.setAdapter(clientListAdapter);
        }

        //this is the text watcher for filter as soon as user type in edittext
        txt_search_client.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String searhString = s.toString();
                // Each keystroke refilters from the full master list, so deleting characters
                // widens the results again.
                clientListAdapter.getFilter(searhString);
            }
        });

        // Back key returns to the report screen
        view.setFocusableInTouchMode(true);
        // Focus lets the root view receive hardware key events for the listener below.
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on ACTION_UP, so one Back press handles once instead of for both
                // key-down and key-up.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    // Uses replace without addToBackStack, so Distributor_Report becomes the
                    // current screen.
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, new Distributor_Report()).commit();

                    ActionBar actionBar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
                    if(actionBar!=null){
                        actionBar.setTitle("Report");
                    }

                    // Returning true consumes Back, so the default back handling does not also
                    // run.
                    return true;

                }
                // Any other key or action is passed on unhandled.
                return false;
            }
        });

        return view;
    }
}
