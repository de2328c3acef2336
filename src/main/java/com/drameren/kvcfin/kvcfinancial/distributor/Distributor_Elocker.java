/*
 * Lets the distributor pick one of the clients stored on the device, loads that client's documents
 * into a list, and offers a download and a delete on each row. onCreateView fills the spinner from
 * DatabaseHandler. Each selection stores the client's id in id and calls GetElockerData, and every
 * request header is built from that field. A row's download button stores its URL in myHTTPUrl and
 * then runs checkPermission, which ends in GetDownloadManager, either at once or later from
 * onRequestPermissionsResult. A row's delete button asks for confirmation, calls deleteDocument
 * and, on success, hands GetElockerData to the alert as its Runnable.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.drameren.kvcfin.kvcfinancial.ArrayOfResponse;
import com.drameren.kvcfin.kvcfinancial.AssetsPojo;
import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.DatabaseHandler;
import com.drameren.kvcfin.kvcfinancial.DeleteDocument_Pojo;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.RetrofitInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The E-Locker of the distributor's clients (drawer item 9 of MainActivity_distributor, E-Locker tile of Distributor_Dashboard).
 * Built after the client's ELocker.java: pick one of the distributor's clients (SQLite Distributor_ClientDetails), then list that client's documents (POST /api/ELocker/GetClientDocuments, header ClientBasicInfoId) with download and delete (POST /api/GetDocumentType/DeleteDocument, headers ClientBasicInfoId and DocumentId).
 */
public class Distributor_Elocker extends Fragment {

    /**
     * Passed to requestPermissions and checked in onRequestPermissionsResult, so only the result
     * of this storage request starts a download.
     */
    private static final int MY_PERMISSIONS_REQUEST_STORAGE = 1001;

    Spinner client_name_spinner;
    ListView listview;
    TextView error_text;
    DatabaseHandler db;
    Dialog pDialog;
    /**
     * Replaced in onCreateView; indexed by spinner position, and its entries are what the requests
     * send as ClientBasicInfoId.
     */
    List<String> cid = new ArrayList<>();
    List<String> cname = new ArrayList<>();
    /**
     * Replaced on each successful fetch; the adapter is given this same list, so rows and buttons
     * read from it.
     */
    List<ArrayOfResponse> Elocker_list = new ArrayList<>();
    /**
     * The client picked in the spinner; every call of this screen sends it as ClientBasicInfoId.
     */
    String id = "";
    /**
     * Kept in a field because the download can run later, in onRequestPermissionsResult, after the
     * click that chose the URL has returned; the URL of the last row tapped is the one downloaded.
     */
    String myHTTPUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dist_elocker, container, false);
        client_name_spinner = v.findViewById(R.id.spinner_client);
        listview = v.findViewById(R.id.listView_documents);
        error_text = v.findViewById(R.id.textView_noData);

        db = new DatabaseHandler(getActivity());
        cid = db.getDistributorClientID();
        cname = db.getDistributorClientName();

        // With no stored clients the spinner has nothing to select, so no fetch runs and the
        // no-data text stays.
        if (cid.size() == 0) {
            listview.setVisibility(View.GONE);
            error_text.setVisibility(View.VISIBLE);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, cname);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        client_name_spinner.setAdapter(adapter);
        // The spinner also reports its first selection, position 0, once its adapter is set, so
        // the first client's documents load without a tap.
        client_name_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                // Names and ids come from the same table rows, so one position serves both lists.
                id = cid.get(position);
                // Without a network nothing is sent, and the list keeps showing the previous
                // client's documents.
                if (Constant_Class.isNetworkAvailable(getActivity())) {
                    GetElockerData();
                } else {
                    Constant_Class.connectionfail(getActivity());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The view only receives key events while it is focusable and focused, so both are set
        // before the key listener.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP is handled, so a single press, which sends a down and an up
                // event, replaces the screen once; returning true stops the activity from also
                // handling Back.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, new Distributor_Dashboard()).commit();
                    ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                    if (actionBar != null) {
                        actionBar.setTitle("Dashboard");
                    }
                    return true;
                }
                return false;
            }
        });
        return v;
    }

    //Method for getting all documents of the selected client
    private void GetElockerData() {
        // pDialog is dismissed in both callbacks, so each request started here closes its own
        // progress dialog.
        pDialog = Constant_Class.showProgress(getActivity());
        // A null document id gives a client with the ClientBasicInfoId header only; see
        // getRetrofitInterface_Elocker.
        getRetrofitInterface_Elocker(null).GetElockerDoc().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                pDialog.dismiss();
                // The dialog is dismissed first, and then the views are left alone if the fragment
                // has been detached before the reply arrived.
                if (getActivity() == null) {
                    return;
                }
                // Only this exact message fills the list; any other message, or a null body
                // (Retrofit gives one for non-2xx replies), hides the list and shows the no-data
                // text.
                if (response.body() != null && response.body().getMessage().equals("Record Exists..!")) {
                    Elocker_list = response.body().getArrayOfResponse();
                    listview.setVisibility(View.VISIBLE);
                    error_text.setVisibility(View.GONE);
                    // A new adapter is set on each load, so rows from the previous client are
                    // replaced entirely.
                    listview.setAdapter(new Elocker_Adapter(getActivity(), Elocker_list));
                } else {
                    listview.setVisibility(View.GONE);
                    error_text.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                t.printStackTrace();
                // On a transport failure the list and text are left as they were.
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());
            }
        });
    }

    //Method for deleting one document of the selected client
    private void deleteDocument(String docID) {
        pDialog = Constant_Class.showProgress(getActivity());
        // The document id goes in the DocumentId header, next to the client id from the field id.
        getRetrofitInterface_Elocker(docID).deleteDocument().enqueue(new Callback<DeleteDocument_Pojo>() {
            @Override
            public void onResponse(Call<DeleteDocument_Pojo> call, Response<DeleteDocument_Pojo> response) {
                pDialog.dismiss();
                if (getActivity() == null) {
                    return;
                }
                // Only this exact success text counts; the alert gets GetElockerData as its
                // Runnable so that the list can be fetched again without the deleted row.
                if (response.body() != null && response.body().getMessage().equals("Record Deleted Sucessfully.")) {
                    Constant_Class.showAlert(getActivity(), response.body().getMessage(), new Runnable() {
                        @Override
                        public void run() {
                            GetElockerData();
                        }
                    });
                } else {
                    // A null body or any other message leaves the list unchanged.
                    Constant_Class.Something_wrong(getActivity());
                }
            }

            @Override
            public void onFailure(Call<DeleteDocument_Pojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());
            }
        });
    }

    //Http request method: ClientBasicInfoId of the picked client, DocumentId only for a delete
    private RetrofitInterface getRetrofitInterface_Elocker(String docID) {
        // The fetch and the delete share this builder; only a non-null docID adds the second
        // header.
        if (docID == null) {
            return Constant_Class.buildRetrofit(RetrofitInterface.class, "ClientBasicInfoId", id);
        }
        return Constant_Class.buildRetrofit(RetrofitInterface.class, "ClientBasicInfoId", id, "DocumentId", docID);
    }

    /**
     * Public Downloads needs no storage permission from Android 10 on; before that it needs the
     * write permission, asked for here.
     */
    private void checkPermission() {
        // On API 29 and above the check is skipped entirely; below that, a download starts at once
        // only if write permission is already granted.
        if (Build.VERSION.SDK_INT >= 29 || ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            GetDownloadManager();
        } else {
            // The fragment's own requestPermissions is used, so the result comes back to this
            // fragment's onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_STORAGE) {
            // An empty grantResults, which Android gives when the request is interrupted, is
            // treated like a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                GetDownloadManager();
            } else {
                new AlertDialog.Builder(getActivity())
                        .setMessage("!Oops Permission denied.")
                        .setPositiveButton("Ok", null)
                        .show();
            }
        }
    }

    private void GetDownloadManager() {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(myHTTPUrl));
        request.setTitle("Document Download");
        request.setDescription("File is Being Downloaded...");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The name is guessed from the URL's last path segment and extension; for example, a URL
        // ending in /files/pan.pdf is saved as pan.pdf in Downloads.
        String filename = URLUtil.guessFileName(myHTTPUrl, null, MimeTypeMap.getFileExtensionFromUrl(myHTTPUrl));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
        DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        // The id returned by enqueue is not kept; progress and completion are shown only in the
        // system notification set above.
        manager.enqueue(request);
        Toast.makeText(getActivity(), "Downloading " + filename, Toast.LENGTH_SHORT).show();
    }

    //Rows: description, document type, download and delete (layout elocker_item, as ELocker)
    public class Elocker_Adapter extends BaseAdapter {
        Context context;
        List<ArrayOfResponse> elocker_list;
        LayoutInflater inflater;

        public Elocker_Adapter(Context context, List<ArrayOfResponse> elocker_list) {
            this.context = context;
            this.elocker_list = elocker_list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return elocker_list.size();
        }

        @Override
        public Object getItem(int position) {
            return elocker_list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            View rowView = inflater.inflate(R.layout.elocker_item, parent, false);
            TextView client_name_txt = rowView.findViewById(R.id.textView110);
            TextView doc_name_txt = rowView.findViewById(R.id.textView108);
            ImageButton download_doc_btn = rowView.findViewById(R.id.download_btn);
            ImageButton img_delete = rowView.findViewById(R.id.img_delete);
            client_name_txt.setText(elocker_list.get(position).getDescription());
            doc_name_txt.setText(elocker_list.get(position).getDocumentType());
            download_doc_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL must be stored before checkPermission, because GetDownloadManager
                    // reads it from the field.
                    myHTTPUrl = elocker_list.get(position).getDocPath();
                    checkPermission();
                }
            });
            img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(context)
                            .setMessage("Document will be deleted permanently.")
                            .setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int p) {
                                    // Runs only if DELETE is tapped; CANCEL closes the dialog
                                    // without sending anything.
                                    deleteDocument(elocker_list.get(position).getDocumentId());
                                }
                            })
                            .setNegativeButton("CANCEL", null)
                            .create().show();
                }
            });
            return rowView;
        }
    }
}
