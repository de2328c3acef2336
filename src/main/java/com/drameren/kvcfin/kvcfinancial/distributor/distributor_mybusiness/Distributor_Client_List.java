/*
 * Shows the distributor's clients, read from the local database, as a searchable list and opens a
 * client's profile when one is tapped. onCreateView reads two parallel lists, names and IDs, pairs
 * them by index into DistClientList_Pojo items, and hands those to ClientListAdapter. Each edit in
 * the search box calls the adapter's getFilter, which rebuilds the shown rows from the full list.
 * Tapping a row stores that client's ID in the session and then swaps in the profile fragment. The
 * hardware Back key swaps MyBusiness back in instead.
 */
package com.drameren.kvcfin.kvcfinancial.distributor.distributor_mybusiness;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.drameren.kvcfin.kvcfinancial.distributor.DistClientDetails_Profile;
import com.drameren.kvcfin.kvcfinancial.distributor.DistClientList_Pojo;
import com.drameren.kvcfin.kvcfinancial.distributor.MainActivity_distributor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Distributor_Client_List extends Fragment {

    /**
     * Filled from the database in onCreateView; index i here and index i in client_id_list
     * describe the same client.
     */
    List<String> client_name_list = new ArrayList<>();
    List<String> client_id_list = new ArrayList<>();
    RecyclerView recyclerViewClient_list;
    DatabaseHandler db;
    EditText txt_search_client;

    /**
     * Full unfiltered list handed to the adapter, which filters from it again on every search.
     */
    List<DistClientList_Pojo> distClientList_pojos;
    ClientListAdapter clientListAdapter;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        db = new DatabaseHandler(getActivity());
        View view = inflater.inflate(R.layout.distributor_client_list, container, false);

        txt_search_client = view.findViewById(R.id.txt_search_client);
        recyclerViewClient_list = view.findViewById(R.id.recyclerViewClient_list);

        client_name_list.clear();
        client_id_list.clear();

        distClientList_pojos = new ArrayList<>();
        distClientList_pojos.clear();

        // The two queries are read separately and paired only by position, so the ID list must
        // have at least as many entries as the name list, or get(i) below throws
        // IndexOutOfBoundsException.
        client_name_list = db.getDistributorClientName();
        client_id_list = db.getDistributorClientID();


        for( int i=0; i<client_name_list.size(); i++){
            DistClientList_Pojo distClientList_pojo = new DistClientList_Pojo();
            distClientList_pojo.setStrClientName(client_name_list.get(i));
            distClientList_pojo.setStrClientBasicInfoId(client_id_list.get(i));

            distClientList_pojos.add(distClientList_pojo);
        }


        // Layout and adapter are set up only while the fragment is attached to an activity, since
        // the divider and the adapter both take its context.
        if (getActivity() != null) {
            recyclerViewClient_list.setHasFixedSize(true);
            // Draws a divider line between the vertical rows.
            RecyclerView.ItemDecoration itemDecoration2 = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            recyclerViewClient_list.addItemDecoration(itemDecoration2);
            recyclerViewClient_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            clientListAdapter = new ClientListAdapter(getContext(), distClientList_pojos);
            recyclerViewClient_list.setAdapter(clientListAdapter);
        }

        txt_search_client.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every change, deletions included, so clearing the box passes an empty
                // string and restores the full list.
                String searchedClientName = editable.toString();
                clientListAdapter.getFilter(searchedClientName);
            }
        });

        // A view receives key events only while it has focus, so without these two calls the Back
        // handler below would never run.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
                                  @Override
                                  public boolean onKey(View v, int keyCode, KeyEvent event) {
                                      // Acting only on ACTION_UP handles one press once rather
                                      // than on both the down and the up event. Returning true
                                      // consumes the key, so the default back navigation does not
                                      // also run.
                                      if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                                          Fragment myBusiness = new MyBusiness();
                                          // This replace is not added to the back stack, so
                                          // MyBusiness becomes the screen in main_frame rather
                                          // than a step that Back would undo.
                                          getFragmentManager().beginTransaction().replace(R.id.main_frame, myBusiness).commit();

                                          ActionBar actionBar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
                                          if(actionBar != null)
                                              actionBar.setTitle("My Business");

                                          return true;
                                      } else {
                                          return false;
                                      }
                                  }
                              }
        );


        return view;
    }

    /**
     * Holds the full client list and a separate filtered copy. Rows, count and clicks all read the
     * filtered copy, so a position always refers to a row currently on screen.
     */
    private class ClientListAdapter extends RecyclerView.Adapter<ClientListAdapter.ViewHolder> {

        Context context;
        List<DistClientList_Pojo> distClientList_pojos;

        List<DistClientList_Pojo> clientList_arrayOfResponses_filtered; //For Filter Search List

        SessionManager sessionManager;

        public ClientListAdapter(Context context, List<DistClientList_Pojo> distClientList_pojos) {
            this.context = context;
            this.distClientList_pojos = distClientList_pojos;
            //Filter Search List
            this.clientList_arrayOfResponses_filtered = new ArrayList<>();
            clientList_arrayOfResponses_filtered.clear();
            // Starts with every client shown. The filtered list is a new ArrayList, so clearing it
            // later leaves the full list untouched.
            clientList_arrayOfResponses_filtered.addAll(distClientList_pojos);

            sessionManager = new SessionManager(context);
        }

        @NonNull
        @Override
        public ClientListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_client_list_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ClientListAdapter.ViewHolder holder, final int position) {
            // position indexes the filtered list, matching getItemCount.
            final String str_client_name = clientList_arrayOfResponses_filtered.get(position).getStrClientName();
            holder.textView_clientName.setText(str_client_name);

            holder.relative_client_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The chosen client's ID is put in the session before the profile fragment is
                    // created; that is how the ID reaches the next screen.
                    sessionManager.PutDistClientBasicInfoID(clientList_arrayOfResponses_filtered.get(position).getStrClientBasicInfoId());

                    android.support.v4.app.Fragment fragment;

                    fragment = new DistClientDetails_Profile();
                    android.support.v4.app.FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.main_frame, fragment);

                    // Unlike the Back handler above, this transaction goes on the back stack, so
                    // Back from the profile returns to this list.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                    ActionBar actionBar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
                    if(actionBar != null)
                        actionBar.setTitle("Client Details");

                }
            });
        }

        @Override
        public int getItemCount() {
            return clientList_arrayOfResponses_filtered.size();
        }

        /**
         * Case-insensitive substring match in the default locale. Example: typing "RAM" gives
         * "ram", which keeps "Ramesh" and "Vikram" and drops "Suresh". An empty string restores
         * every client.
         */
        public void getFilter(String searchedClientName) {

            String charText = searchedClientName.toLowerCase(Locale.getDefault());
            clientList_arrayOfResponses_filtered.clear();

            if(charText.length() == 0){
                clientList_arrayOfResponses_filtered.addAll(distClientList_pojos);
            }

            else{
                for (int i = 0; i < distClientList_pojos.size(); i++) {
                    if (distClientList_pojos.get(i).getStrClientName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        clientList_arrayOfResponses_filtered.add(distClientList_pojos.get(i));
                    }
                }
            }

            // Full refresh, because both the number of rows and which clients they show may
            // change.
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView textView_clientName;
            RelativeLayout relative_client_name;

            public ViewHolder(View itemView) {
                super(itemView);

                textView_clientName = itemView.findViewById(R.id.textView_clientName);
                relative_client_name = itemView.findViewById(R.id.relative_client_name);
            }
        }
    }
}
