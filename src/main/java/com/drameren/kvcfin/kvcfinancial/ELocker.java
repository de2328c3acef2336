/*
 * Lists the documents stored for one client and lets the user download or delete each of them. A
 * spinner is filled with client names and ids from the local DatabaseHandler. Choosing a client
 * stores its id in the field id, and GetElockerData then fetches that client's documents through
 * Retrofit, sending the id as a ClientBasicInfoId header. The result is shown through
 * Elocker_Adapter. Each row can download its file with DownloadManager, once both storage
 * permissions are granted, or delete it after a confirmation dialog. The fragment is then replaced
 * by a fresh ELocker. The download URL travels through the myHTTPUrl field, because the permission
 * dialog can sit between the row click and GetDownloadManager.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ELocker extends Fragment {
    /**
     * Shown in place of the list when the server reports no records.
     */
    TextView error_text;
    SessionManager session;
    Spinner client_name_spinner;
    RetrofitInterface retrofitInterface;
    ListView listview;
    Button add_doc_btn;
    Dialog pDialog;
    DatabaseHandler db;
    /**
     * The ClientBasicInfoId of the client picked in the spinner. Both interceptors read it when a
     * request is sent, not when the client is built, so it must be set before GetElockerData or
     * deleteImage runs.
     */
    String id;
    /**
     * clntid and clntname are parallel lists: index i in each, and in the spinner, refers to the
     * same client.
     */
    ArrayList<String> clntid = new ArrayList<String>();
    ArrayList<String> clntname = new ArrayList<String>();
    /**
     * Maps each client name to its id. When two clients share a name, the id put last wins.
     */
    LinkedHashMap<String, String> mapData = new LinkedHashMap<>();
    List<String> cid;
    List<String> cname;
    /**
     * Documents from the last successful fetch, passed to Elocker_Adapter.
     */
    List<ArrayOfResponse> Elocker_list;
    Elocker_Adapter elocker_adapter;
    /**
     * The basic-info id from the session. In this class it is only written to the log in
     * deleteImage; requests use id instead.
     */
    String clientInfoID;
    /**
     * URL of the document chosen for download. It is set by a row's download button and read by
     * GetDownloadManager, either at once or after the permission request.
     */
    String myHTTPUrl;
    DownloadManager manager;
    /**
     * Request code passed to ActivityCompat.requestPermissions in checkPermission and matched in
     * onRequestPermissionsResult.
     */
    private final int MY_PERMISSIONS_REQUEST_CAMERA = 1001;
    /**
     * Shows the same toast for every ACTION_DOWNLOAD_COMPLETE broadcast it receives, without
     * looking at the download id in the intent.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            Toast.makeText(context, "Document downloaded Successfully.", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Local database that supplies the client ids and names for the spinner.
        db = new DatabaseHandler(getActivity());
        View v = inflater.inflate(R.layout.elocker, container, false);
        client_name_spinner = (Spinner) v.findViewById(R.id.spinner1);
        listview = (ListView) v.findViewById(R.id.listViewtask);
        error_text = (TextView) v.findViewById(R.id.textView97);
        add_doc_btn = (Button) v.findViewById(R.id.button2);
        session = new SessionManager(getContext());
        clientInfoID = session.Getbasicinfoid();
        cid = new ArrayList<>();
        cid.clear();
        cname = new ArrayList<>();
        cname.clear();
        // Ids and names are read in two separate queries. The copy loop below indexes cname by
        // cid's positions, so it expects cname to be at least as long as cid.
        cid = db.getBasicidString();
        cname = db.getClientName();
        clntid.clear();
        clntname.clear();
        for (int i = 0; i < cid.size(); i++) {
            clntid.add(cid.get(i));
            clntname.add(cname.get(i));
        }
        // names[j] is taken from the same index as clntid, so a spinner position maps straight
        // back to an id in onItemSelected.
        String[] names = new String[clntid.size()];
        for (int j = 0; j < clntid.size(); j++) {
            mapData.put(clntname.get(j), clntid.get(j));
            names[j] = clntname.get(j);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_item, names);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        // Setting a non-empty adapter makes the Spinner report its first item as selected, so the
        // first client's documents load without a tap. With no clients there is no selection and
        // no request.
        client_name_spinner.setAdapter(adapter);
    client_name_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            String str=client_name_spinner.getSelectedItem().toString();
            // Qualified with ELocker.this because the listener's long parameter named id hides the
            // field.
            ELocker.this.id=clntid.get(position);
            GetElockerData();
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    });
        // Opens Add_Document in the main frame and adds the move to the back stack, so Back
        // returns here.
        add_doc_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Add_Document add_document = new Add_Document();
                FragmentTransaction fragmentTransaction =   getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.main_frame, add_document);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                ActionBar ab = ((MainActivity) getActivity()).getsupportactionbar();
                if( ab != null) {
                    ab.setTitle("E-Locker");
                }
            }
        });
        // Registered once per created view and unregistered in onDestroyView. The two calls must
        // stay paired.
        getContext().registerReceiver(onComplete,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // The root view has to hold focus, or the key listener below never receives the Back key.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Acting only on ACTION_UP handles each Back press once, not once for the down
                // event and again for the up event.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    android.support.v4.app.FragmentManager fragmentManager = getFragmentManager();
                    // Replaces this screen with Dashboard without a back-stack entry and returns
                    // true, so the default Back handling does not run as well.
                    fragmentManager.beginTransaction().replace(R.id.main_frame, new Dashboard()).commit();
                    ActionBar ab = ((MainActivity) getActivity()).getsupportactionbar();
                    if( ab != null)
                    {
                        ab.setTitle("Dashboard");
                    }
                    return true;
                }
                return false;
            }
        } );
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registerReceiver in onCreateView. Without it the receiver would outlive the
        // view it was registered for.
        getContext().unregisterReceiver(onComplete);
    }

    //Method for getting all records of document
    private void GetElockerData() {
        // A non-cancelable, untitled progress dialog with a transparent background. Every branch
        // of the callback below dismisses it, and it is the only way it closes.
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        // A new OkHttp client and Retrofit instance are built on each call, and the header
        // interceptor captures the current id.
        retrofitInterface = getRetrofitInterface_Elocker();
        Call<AssetsPojo> call = retrofitInterface.GetElockerDoc();
        call.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(@NonNull Call<AssetsPojo> call, @NonNull Response<AssetsPojo> response) {
                Elocker_list = new ArrayList<>();
                Elocker_list.clear();
                // Success is decided only by this exact message text. A null body or any other
                // message hides the list and shows error_text.
                if (response.body() != null && "Record Exists..!".equals(response.body().getMessage())) {
                    pDialog.dismiss();
                    listview.setVisibility(View.VISIBLE);
                    error_text.setVisibility(View.GONE);
                    Elocker_list = response.body().getArrayOfResponse();
                    // The response can arrive after the fragment has left its activity. The
                    // adapter needs a Context, so it is only built while getActivity() is
                    // non-null.
                    if(getActivity()!=null)
                    {
                        elocker_adapter = new Elocker_Adapter(getActivity(), Elocker_list);
                        listview.setAdapter(elocker_adapter);
                        elocker_adapter.notifyDataSetChanged();
                    }
                } else {
                    pDialog.dismiss();
                    listview.setVisibility(View.GONE);
                    error_text.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<AssetsPojo> call, @NonNull Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                // Network or parsing failure: stop the progress dialog and show the shared
                // connection-failure message.
                Constant_Class.connectionfail(getActivity());
            }
        });
    }

    //Http request method for getting the documents of the selected client
    public RetrofitInterface getRetrofitInterface_Elocker() {
        //Customizing Http Request Header
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Adds the selected client's id to every request made through this client.
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // Rebuilding with the original method and body changes only the headers.
                Request request = original.newBuilder()
                        .addHeader("ClientBasicInfoId", id)
                        .method(original.method(), original.body())
                        .build();
                return chain.proceed(request);
            }
        });
        //Logging Response
        OkHttpClient client = httpClient.connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(Constant_Class.getHttpLoggingInterceptor())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.finance-app.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return retrofit.create(RetrofitInterface.class);
    }

    //Custom Adapter for listview
    public class Elocker_Adapter extends BaseAdapter {
        Context context;
        List<ArrayOfResponse> elocker_list;
        private LayoutInflater inflater = null;

        public Elocker_Adapter(Context context, List<ArrayOfResponse> elocker_list) {
            this.context = context;
            this.elocker_list = elocker_list;
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Row count is the size of the list passed to the constructor. A new fetch creates a
            // new adapter rather than changing this list.
            return elocker_list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the document. Callers that need the data read
            // elocker_list directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // A fresh row is inflated on every call and the recycled view parameter is ignored, so
            // the Holder is only a local bundle of view references.
            Holder holder = new Holder();
            View rowView;
            rowView = inflater.inflate(R.layout.elocker_item, null);
            holder.client_name_txt = (TextView) rowView.findViewById(R.id.textView110);
            holder.doc_name_txt = (TextView) rowView.findViewById(R.id.textView108);
            holder.download_doc_btn = (ImageButton) rowView.findViewById(R.id.download_btn);
            holder.tv_documentID = (TextView) rowView.findViewById(R.id.tv_documentID);
            holder.img_delete = (ImageButton) rowView.findViewById(R.id.img_delete);
            // The document description goes into the view named client_name_txt, and the document
            // type into doc_name_txt.
            holder.client_name_txt.setText(elocker_list.get(position).getDescription());
            holder.doc_name_txt.setText(elocker_list.get(position).getDocumentType());
            holder.download_doc_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured as final, so each button remembers its own row's
                    // path. The path is stored in the fragment's field because checkPermission may
                    // defer the download.
                    myHTTPUrl = elocker_list.get(position).getDocPath();
                    checkPermission();
                }
            });
            holder.img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(null)
                            .setMessage("Document will be deleted permanently.")
                            .setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int p) {
                                    // The document id is read only when DELETE is pressed, from
                                    // the row the dialog was opened for.
                                    String ID = elocker_list.get(position).getDocumentId();
                                    deleteImage(ID);
                                }
                            })
                            .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            })
                            .create().show();
                }
            });
            return rowView;
        }

        /**
         * View references for one row. A new Holder is made for every getView call.
         */
        public class Holder {
            TextView client_name_txt, doc_name_txt, tv_documentID;
            ImageButton download_doc_btn, img_delete;
        }

        //Method for Deleting a Image by ID
        private void deleteImage(String ID) {
            new DeleteDocument_Pojo();
            Log.e("ClientBasicInfoID", ":" + clientInfoID);
            // Replaces the shared retrofitInterface field with a client that also sends this
            // document's id.
            retrofitInterface = getRetrofitInterface_DeleteDocument(ID);
            Call<DeleteDocument_Pojo> call = retrofitInterface.deleteDocument();
            call.enqueue(new Callback<DeleteDocument_Pojo>() {
                @Override
                public void onResponse(@NonNull Call<DeleteDocument_Pojo> call, @NonNull Response<DeleteDocument_Pojo> response) {

                    try {
                        // The availability check runs after a response has already arrived. If it
                        // reports no network, the generic "something went wrong" dialog is shown.
                        if (Constant_Class.isNetworkAvailable(getContext())) {
                            // A null body throws a NullPointerException here. The catch below
                            // turns that, like any other exception, into the "Please try again."
                            // dialog.
                            if (response.body().getMessage().equals("Record Deleted Sucessfully.")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setCancelable(false)
                                        .setTitle(null)
                                        .setMessage(response.body().getMessage())
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // After OK, a fresh ELocker replaces this one
                                                // without a back-stack entry. Its spinner starts
                                                // again at position 0, so the list reloads for the
                                                // first client, not necessarily the one whose
                                                // document was deleted.
                                                elocker_adapter.notifyDataSetChanged();
                                                ELocker fragment = new ELocker();
                                                android.support.v4.app.FragmentTransaction fragmentTransaction =   getFragmentManager().beginTransaction();
                                                fragmentTransaction.replace(R.id.main_frame, fragment);
                                                fragmentTransaction.commit();
                                                dialog.dismiss();
                                            }
                                        })
                                        .create().show();
                            } else {
                                FailedMethod();
                            }
                        } else {
                            Something_wrong();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FailedMethod();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<DeleteDocument_Pojo> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    Something_wrong();
                }
            });
        }

        /**
         * Non-cancelable dialog used when the delete call fails or the network check fails. It
         * returns the dialog that show() displays.
         */
        private AlertDialog Something_wrong() {
            AlertDialog.Builder alertbuilder = new AlertDialog.Builder(context);
            alertbuilder.setMessage("Sorry, something went wrong.")
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
            alertbuilder.create();
            return alertbuilder.show();
        }

        /**
         * Non-cancelable "Please try again." dialog used when the server gives any other message
         * or the response cannot be read.
         */
        private AlertDialog FailedMethod() {
            AlertDialog.Builder alertbuilder = new AlertDialog.Builder(context);
            alertbuilder.setTitle(null)
                    .setMessage("Please try again.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(false);
            AlertDialog alert = alertbuilder.create();
            alert.show();
            return alert;
        }

        //Http request method for deleting a document by documentID
        private RetrofitInterface getRetrofitInterface_DeleteDocument(final String docID) {
            //Customizing Http Request Header
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();
                    Request request = original.newBuilder()
                            .addHeader("ClientBasicInfoId", id)
                            .addHeader("DocumentId", docID)
                            .method(original.method(), original.body())
                            .build();
                    return chain.proceed(request);
                }
            });
            //Logging Response
            OkHttpClient client = httpClient.connectTimeout(5, TimeUnit.MINUTES)
                    .readTimeout(5, TimeUnit.MINUTES)
                    .addInterceptor(Constant_Class.getHttpLoggingInterceptor())
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://api.finance-app.example/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
            return retrofit.create(RetrofitInterface.class);
        }

        /**
         * The download starts at once only if both storage permissions are already granted.
         * Otherwise an explanation dialog is shown first, and its Ok button requests both
         * permissions together.
         */
        private void checkPermission() {
            int readPermission = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int writepermission = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            if (readPermission == PackageManager.PERMISSION_GRANTED && writepermission == PackageManager.PERMISSION_GRANTED) {
                GetDownloadManager();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("To download the document we require access for storage");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CAMERA);
                    }
                });
                builder.show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA:
                // grantResults follows the order of the requested array, WRITE then READ, and both
                // entries must be granted before the download starts.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    GetDownloadManager();
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    // On denial nothing is requested again. The user has to tap download again to
                    // repeat the check.
                    alert.setMessage("!Oops Permission denied.");
                    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alert.show();
                }
                break;
        }
    }

    /**
     * Queues myHTTPUrl with the system DownloadManager. The file name comes from
     * URLUtil.guessFileName, using the MIME type implied by the URL's extension. For example, a
     * URL whose path ends in "/docs/report.pdf" is saved as "report.pdf" in the public Downloads
     * folder.
     */
    private void GetDownloadManager() {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(myHTTPUrl));
        request.setTitle("Document Download");
        request.setDescription("File is Being Downloaded...");
        request.allowScanningByMediaScanner();
        // The notification stays visible while downloading and after completion, which is when
        // onComplete's toast also appears.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        String check = myHTTPUrl;
        String filename = URLUtil.guessFileName(check, null, MimeTypeMap.getFileExtensionFromUrl(check));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
        manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }
}
