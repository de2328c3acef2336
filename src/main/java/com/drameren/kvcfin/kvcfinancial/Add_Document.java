/*
 * Builds the upload form in onCreateView, fills the member spinner at once from the local
 * database, and fills the type spinner only when the type request answers. Choosing a file goes
 * out to the system picker and comes back through onActivityResult, which leaves the file in
 * base64_doc and its name in doc_name. Those two fields and the two id lists are the state that
 * Upload reads. Upload validates in a fixed order and only then calls SaveDocument, whose reply
 * dialog hands control back to ELocker through showELocker. Both network calls share the single
 * pDialog field for their progress spinner.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The E-Locker upload screen that ELocker's "Add document" button opens. The user picks the family
 * member (SQLite ClientDetails, as ELocker lists them), a document type
 * (POST /api/GetDocumentType/GetDocumentType: ArrayOfResponse rows DocumentId, DocumentType), a
 * description and a file; Upload sends the file as Upload_Doc_Pojo (base64Image) to
 * POST /api/GetDocumentType/SaveDocument. Success, and Back, return to ELocker.
 */
public class Add_Document extends Fragment {
    /**
     * Request code that ties the picker's result back to this fragment; onActivityResult ignores
     * results that carry any other code.
     */
    private static final int PICK_DOCUMENT_CODE = 301;
    Spinner member_spinner, doctype_spinner;
    EditText description_edt;
    TextView file_name_txt;
    Button choose_file_btn, upload_btn;
    SessionManager session;
    DatabaseHandler db;
    /**
     * Filled once in onCreateView; index i must belong to the i-th name in the member spinner, so
     * getBasicidString and getClientName have to return the same rows in the same order.
     */
    List<String> member_ids;
    /**
     * Parallel to the type spinner's items. It stays empty until the type reply arrives and is
     * rebuilt in step with the names on every reply.
     */
    List<String> doc_type_ids = new ArrayList<>();
    /**
     * "" means no file has been picked yet. Upload checks this field, not base64_doc, and a failed
     * read resets it to "".
     */
    String doc_name = "";
    String base64_doc = "";
    /**
     * Replaced on every showProgress call; each callback dismisses whatever dialog the field holds
     * when that callback runs.
     */
    Dialog pDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.add_document, container, false);
        session = new SessionManager(getContext());
        db = new DatabaseHandler(getActivity());
        member_spinner = (Spinner) v.findViewById(R.id.spinner_member);
        doctype_spinner = (Spinner) v.findViewById(R.id.spinner_doctype);
        description_edt = (EditText) v.findViewById(R.id.edtText_description);
        file_name_txt = (TextView) v.findViewById(R.id.textView_fileName);
        choose_file_btn = (Button) v.findViewById(R.id.btn_choose_file);
        upload_btn = (Button) v.findViewById(R.id.btn_upload);

        member_ids = db.getBasicidString();
        setSpinner(member_spinner, db.getClientName());
        // This request is asynchronous. Until it answers, the type spinner has no adapter, so its
        // selected position is -1 (AdapterView.INVALID_POSITION) and the first Upload check
        // refuses.
        GetDocumentTypes();

        choose_file_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                // Any MIME type is allowed, but CATEGORY_OPENABLE limits the picker to items that
                // can be opened as a stream, which onActivityResult needs for openInputStream.
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(Intent.createChooser(intent, "Select Document"), PICK_DOCUMENT_CODE);
            }
        });

        upload_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or not-yet-loaded spinner reports -1, so this also stops the later list
                // lookups in SaveDocument from going out of range.
                if (member_spinner.getSelectedItemPosition() < 0 || doctype_spinner.getSelectedItemPosition() < 0) {
                    Toast.makeText(getActivity(), "Please select document type.", Toast.LENGTH_SHORT).show();
                } else if (description_edt.getText().toString().trim().length() == 0) {
                    description_edt.requestFocus();
                    description_edt.setError("Please enter description.");
                } else if (doc_name.equals("")) {
                    Toast.makeText(getActivity(), "Please choose a document.", Toast.LENGTH_SHORT).show();
                } else if (!Constant_Class.isNetworkAvailable(getActivity())) {
                    Constant_Class.connectionfail(getActivity());
                } else {
                    SaveDocument();
                }
            }
        });

        // The root view must be focusable in touch mode and hold focus, or its key listener never
        // receives the Back key.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts on key release only, so one press opens ELocker once; the key-down event is
                // left unconsumed.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    showELocker();
                    return true;
                }
                return false;
            }
        });
        return v;
    }

    private void setSpinner(Spinner spinner, List<String> names) {
        // The same item layout is used for the closed spinner and for its drop-down rows.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, names);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(adapter);
    }

    private void GetDocumentTypes() {
        showProgress();
        Constant_Class.getRetrofitInterface_Header_Common().GetDocType().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                // Dismissed before any early return, so the spinner never stays on screen.
                pDialog.dismiss();
                // getActivity() is null once the fragment is detached; in that case, or with no
                // rows, the spinner is left without an adapter.
                if (getActivity() == null || response.body() == null || response.body().getArrayOfResponse() == null) {
                    return;
                }
                List<String> names = new ArrayList<>();
                doc_type_ids.clear();
                // Names and ids are added in the same order. For example, rows ("3","PAN") and
                // ("7","Aadhaar") make spinner position 1 send DocType "7".
                for (ArrayOfResponse type : response.body().getArrayOfResponse()) {
                    names.add(type.getDocumentType());
                    doc_type_ids.add(type.getDocumentId());
                }
                setSpinner(doctype_spinner, names);
            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                // After a failure the type spinner stays empty, so Upload keeps refusing until the
                // screen is opened again.
                Constant_Class.connectionfail(getActivity());
            }
        });
    }

    /**
     * The picked file is read whole and kept as base64 with its display name until Upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a result for another request or a result without a Uri leaves any
        // earlier choice untouched.
        if (requestCode != PICK_DOCUMENT_CODE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        try {
            InputStream in = getActivity().getContentResolver().openInputStream(uri);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // The whole file is buffered in memory before encoding. The finally block closes the
            // stream even when a read throws.
            try {
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            // NO_WRAP keeps the base64 text free of line breaks, so it travels as one JSON string.
            base64_doc = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            // The last path segment is only a fallback. The provider's DISPLAY_NAME replaces it
            // when the query returns that column and at least one row.
            doc_name = uri.getLastPathSegment();
            Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                int column = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                // getColumnIndex returns -1 when the provider has no such column, which keeps the
                // fallback name.
                if (column >= 0 && cursor.moveToFirst()) {
                    doc_name = cursor.getString(column);
                }
                cursor.close();
            }
            file_name_txt.setText(doc_name);
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the name makes Upload ask for a document again after a failed read.
            doc_name = "";
            Toast.makeText(getActivity(), "Unable to read the document.", Toast.LENGTH_SHORT).show();
        }
    }

    private void SaveDocument() {
        Upload_Doc_Pojo upload_doc_pojo = new Upload_Doc_Pojo();
        upload_doc_pojo.setDocumentId("0");
        upload_doc_pojo.setDescription(description_edt.getText().toString().trim());
        upload_doc_pojo.setDocName(doc_name);
        // The member spinner's position indexes member_ids directly, so position 2 sends
        // member_ids.get(2).
        upload_doc_pojo.setClientBasicInfiId(member_ids.get(member_spinner.getSelectedItemPosition()));
        upload_doc_pojo.setDocType(doc_type_ids.get(doctype_spinner.getSelectedItemPosition()));
        upload_doc_pojo.setBase64Image(base64_doc);
        // The uploader is the logged-in user from the session, while ClientBasicInfiId is the
        // member chosen in the spinner, so the two can differ.
        upload_doc_pojo.setUploadedBy(session.Getbasicinfoid());

        showProgress();
        // This is the overload of GetDocType that takes the upload body, unlike the no-argument
        // call used for the type list.
        Constant_Class.getRetrofitInterface_Header_Common().GetDocType(upload_doc_pojo).enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                pDialog.dismiss();
                if (getActivity() == null) {
                    return;
                }
                // Success needs this exact message text. A null body, a null message or any other
                // wording counts as a failure.
                final boolean saved = response.body() != null && response.body().getMessage() != null
                        && response.body().getMessage().equals("Document Uploaded Successfully.");
                // The dialog cannot be cancelled, so the user must press OK. Only a successful
                // upload leaves the screen; after a failure the form stays filled for another try.
                new AlertDialog.Builder(getActivity())
                        .setCancelable(false)
                        .setMessage(saved ? response.body().getMessage() : "Please try again.")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                if (saved) {
                                    showELocker();
                                }
                            }
                        })
                        .create().show();
            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());
            }
        });
    }

    private void showELocker() {
        // This replaces the contents of main_frame with a new ELocker and adds no back stack
        // entry.
        getFragmentManager().beginTransaction().replace(R.id.main_frame, new ELocker()).commit();
        // The cast requires the host activity to be MainActivity.
        ActionBar ab = ((MainActivity) getActivity()).getsupportactionbar();
        if (ab != null) {
            ab.setTitle("E-Locker");
        }
    }

    private void showProgress() {
        // A new dialog is built on every call. It cannot be cancelled, so the user cannot dismiss
        // it while a request is running, and its transparent window shows only the progress
        // layout.
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
    }
}
