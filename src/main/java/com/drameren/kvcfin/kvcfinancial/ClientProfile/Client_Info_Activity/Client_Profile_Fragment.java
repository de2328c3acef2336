/*
 * Shows the signed-in client's profile and lets them change the profile photo. When the view is
 * created it asks for camera and storage permissions, then, if a network is available, starts two
 * asynchronous Retrofit calls: one records in the session whether a UCC code exists and adjusts
 * the note and button, and the other fills the name, PAN, email and mobile fields. The photo comes
 * from a URI saved per basic-info id in a local photo table, with a default drawable as fallback.
 * Tapping the photo offers camera or gallery, and the chosen image URI is kept in mImageCaptureUri
 * and handed to the cropper in onActivityResult.
 */
package com.drameren.kvcfin.kvcfinancial.ClientProfile.Client_Info_Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.AssetsPojo;
import com.drameren.kvcfin.kvcfinancial.ClientProfile.PojoClass.GetClientData_Response;
import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.DBHandler_Profile_Photo;
import com.drameren.kvcfin.kvcfinancial.Dashboard;
import com.drameren.kvcfin.kvcfinancial.DatabaseHandler;
import com.drameren.kvcfin.kvcfinancial.ImageCropperCode.CropImage;
import com.drameren.kvcfin.kvcfinancial.MainActivity;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.RetrofitInterface;
import com.drameren.kvcfin.kvcfinancial.SessionManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Client_Profile_Fragment extends Fragment {
    RetrofitInterface retrofitInterface;
     TextView textView_Username,textView_PanNumber,textView_EmailID,textView_MobileNumber,textViewNote_text;
    /**
     * Public and static, so it outlives the fragment instance; onDestroyView sets it back to null,
     * so any code reading it must allow for null.
     */
    public static CircleImageView profile_image;
    SessionManager sessionManager;
    Button btn_next;
    DBHandler_Profile_Photo dbHandler_profile_photo;
    /**
     * Holds the photo URI string saved for the current basic-info id; an empty string means
     * nothing is saved and the default drawable is shown.
     */
    String db_temp = "";
    /**
     * str_flag records the source picked in the photo dialog, "camera" or "gallery", and
     * createFile branches on it.
     */
    String str_username = "", str_panNumber = "", str_email = "", str_mobileNo = "",str_flag="";

    /**
     * CAMERA_CODE and GALLERY_CODE are used both as permission request codes and as
     * startActivityForResult codes; onActivityResult tells the two photo paths apart by them.
     */
    private static final int CAMERA_CODE = 101, GALLERY_CODE = 201;
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    /**
     * Becomes true in checkpermissionsCamera on API 23 and later when at least one of the three
     * permissions is already granted.
     */
    Boolean permission_accept_flag=false;
    /**
     * Shared between createFile and onActivityResult: for the camera it is the output location set
     * before launching, because the capture result carries no data; for the gallery it is replaced
     * by the returned URI.
     */
    private Uri mImageCaptureUri;
    String mCurrentPhotoPath;
    DatabaseHandler db;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.client_profile, container, false);
        sessionManager = new SessionManager(getContext());
        db = new DatabaseHandler(getContext());
        dbHandler_profile_photo = new DBHandler_Profile_Photo(getContext());
        // Permission requests are asynchronous, so the rest of onCreateView runs before the user
        // answers them.
        checkAndRequestPermissions();
        checkpermissionsCamera();

        profile_image = (CircleImageView) itemView.findViewById(R.id.profile_image);
        textView_Username = (TextView) itemView.findViewById(R.id.textView_Username);
        textView_PanNumber = (TextView) itemView.findViewById(R.id.textView_PanNumber);
        textView_EmailID = (TextView) itemView.findViewById(R.id.textView_EmailID);
        textView_MobileNumber = (TextView) itemView.findViewById(R.id.textView_MobileNumber);
        textViewNote_text = (TextView) itemView.findViewById(R.id.textViewNote_text);
        btn_next = (Button) itemView.findViewById(R.id.btn_next);

        // Both calls start only when a network is available; otherwise Constant_Class shows its
        // connection-failure view and the fields keep their layout text.
        if (Constant_Class.isNetworkAvailable(getActivity())) {
            // The two calls run concurrently, each with its own progress dialog, so the order of
            // their responses is not fixed.
            checkClientUcc();
            getClientDetails();
        } else {
            Constant_Class.connectionfail_tiles(getActivity());
        }
        // The session id is parsed with Integer.valueOf, so a non-numeric id throws
        // NumberFormatException here.
        db_temp = dbHandler_profile_photo.getProfilePhotofromDB((Integer.valueOf(sessionManager.Getbasicinfoid())));
        Log.e("DB Image", db_temp);
        if (!db_temp.equals("")) {
            Uri tempUri = Uri.parse(db_temp);
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), tempUri);
                profile_image.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
                profile_image.setImageDrawable(getResources().getDrawable(R.drawable.user));
            }

        } else {
            profile_image.setImageDrawable(getResources().getDrawable(R.drawable.user));
        }

        profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The photo dialog opens only when camera, read and write storage are all granted;
                // otherwise the user is offered the app's settings screen.
                if (checkWriteExternalPermission()) {
                    showCustomAlertDialog();
                } else {
                    explain("You need to give some mandatory permissions to continue. Do you want to go to app settings?");
                }
            }
        });



        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), BasicDetails_Activity.class);
                startActivity(i);
            }
        });
        // The root view must be focusable in touch mode and hold focus, or its key listener would
        // never receive the back key.
        itemView.setFocusableInTouchMode(true);
        itemView.requestFocus();
        itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the up event of the back key is handled; returning true consumes it so the
                // default back handling does not also run.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // The cast below requires the host activity to be MainActivity, otherwise it
                    // throws ClassCastException.
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, new Dashboard()).commit();
                    ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                    if (null != actionBar) {
                        actionBar.setTitle("Dashboard");
                    }
                    return true;
                }
                return false;
            }
        });
        return itemView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static reference so it doesn't keep the destroyed view alive.
        profile_image = null;
    }

    //CALL GET CLIENT DETAILS API HERE
    private void getClientDetails() {
        // The progress dialog can't be cancelled by the user; it closes only when the call
        // responds or fails.
        final Dialog pdialog = new Dialog(getActivity());
        pdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pdialog.setContentView(R.layout.progress_bar);
        pdialog.setCancelable(false);
        pdialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pdialog.show();

        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Common();

        retrofitInterface.getClientProfileDetails(sessionManager.Getbasicinfoid()).enqueue(new Callback<GetClientData_Response>() {
            @Override
            public void onResponse(Call<GetClientData_Response> call, Response<GetClientData_Response> response) {
                pdialog.dismiss();
                // A null body or list throws inside this try and is only printed, so the text
                // views keep their previous content.
                try {
                    // Only the first record is used; an empty list leaves every field unchanged.
                    if (response.body().getArrayOfResponse().size() > 0) {
                        str_username = response.body().getArrayOfResponse().get(0).getFullName();
                        str_panNumber = response.body().getArrayOfResponse().get(0).getPANNo();
                        str_email = response.body().getArrayOfResponse().get(0).getEmailId();
                        str_mobileNo = response.body().getArrayOfResponse().get(0).getMobileNo();

                        textView_Username.setText(str_username);
                        textView_PanNumber.setText(str_panNumber);
                        textView_EmailID.setText(str_email);
                        textView_MobileNumber.setText(str_mobileNo);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On failure only the dialog is closed; nothing is shown to the user.
            @Override
            public void onFailure(Call<GetClientData_Response> call, Throwable t) {
                t.printStackTrace();
                pdialog.dismiss();
            }
        });
    }


    //CALL THIS METHOD FOR UCC DATA FAILED OR PASS
    private void checkClientUcc() {
        final Dialog pdialog = new Dialog(getActivity());
        pdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pdialog.setContentView(R.layout.progress_bar);
        pdialog.setCancelable(false);
        pdialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pdialog.show();
        // Here the basic-info id goes to the interface factory rather than to the call; the call
        // is created right away, so getClientDetails later replacing the shared retrofitInterface
        // field does not affect it.
        retrofitInterface = Constant_Class.getRetrofitInterface_Header_UCC_Validate(sessionManager.Getbasicinfoid());
        retrofitInterface.GetUccValidate().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                pdialog.dismiss();
                try {
                    // A substring match: any message containing "UccCode found." counts as found,
                    // and the session stores one of two fixed flag strings.
                    if (response.body().getMessage().contains("UccCode found.")) {
                        sessionManager.PutClientUccCode_Flag("ucc_code_found");
                        // When found, the button reads "View More" and the note is shown; when not
                        // found the note is hidden and the button keeps its layout text.
                        btn_next.setText("View More");
                        textViewNote_text.setVisibility(View.VISIBLE);
                    } else {
                        sessionManager.PutClientUccCode_Flag("ucc_code_not_found");
                        textViewNote_text.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                t.printStackTrace();
                pdialog.dismiss();
            }
        });

    }

    /**
     * Collects only the permissions among camera, write and read storage that are not yet granted
     * and asks for them in one request through the activity. Returns true only when none are
     * missing; onCreateView ignores the result.
     */
    private boolean checkAndRequestPermissions() {
        int permissionCAMERA = ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.CAMERA);
        int permissionWRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionREAD_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionCAMERA != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (permissionWRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionREAD_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(getActivity(), listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }


    /**
     * Has effect only on API 23 and later, where it requests through the fragment only when all
     * three permissions are denied; on older versions nothing happens and the flag stays false.
     */
    private void checkpermissionsCamera() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (getActivity().checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED
                    && getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    && getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_CODE);
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, GALLERY_CODE);
            } else {
                permission_accept_flag=true;
            }
        }
    }

    /**
     * The dialog can't be cancelled from outside, so the user must pick a row; the camera and
     * gallery rows set str_flag and call createFile before dismissing.
     */
    private void showCustomAlertDialog() {

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View promptView = layoutInflater.inflate(R.layout.select_photo_dialog, null);
        LinearLayout linearCamera = (LinearLayout) promptView.findViewById(R.id.linear_camera);
        LinearLayout linearGallery = (LinearLayout) promptView.findViewById(R.id.linear_gallery);
        LinearLayout linearCancel = (LinearLayout) promptView.findViewById(R.id.linear_cancel);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setView(promptView);
        alertDialogBuilder.setCancelable(false);

        final AlertDialog alertD = alertDialogBuilder.create();
        alertD.show();

        linearCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_flag = "camera";
                createFile(str_flag);
                alertD.dismiss();
            }
        });

        linearGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_flag = "gallery";
                createFile(str_flag);
                alertD.dismiss();
            }
        });
        linearCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertD.dismiss();
            }
        });
    }


    private void createFile(String flag) {

          // Makes a folder named after the app under the external storage root; mkdirs does
          // nothing when it already exists.
          File file = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
        file.mkdirs();
        boolean isDirectoryCreated = file.exists();
        // The pattern yields a 15-character name of date, underscore and time, so photos taken in
        // different seconds get different names, while two in the same second share one.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        if (flag.equals("camera")) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The capture file is placed at the storage root, not in the folder made above.
            final File newfile = new File(Environment.getExternalStorageDirectory(), timeStamp + ".png");
            // From M upward the URI comes from FileProvider with this authority, which must match
            // a provider the app declares; older versions pass a plain file URI. If an IOException
            // is caught, the camera receives whatever mImageCaptureUri held before.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    mImageCaptureUri = FileProvider.getUriForFile(
                            getContext(),
                            "com.drameren.kvcfin.kvcfinancial.provider",
                            createImageFile(newfile));
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

            } else {
                mImageCaptureUri = Uri.fromFile(newfile);
            }
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            startActivityForResult(takePictureIntent, CAMERA_CODE);
        } else if (flag.equals("gallery")) {
            Intent pickPhoto;
            // KitKat and later use ACTION_OPEN_DOCUMENT, older versions ACTION_PICK; both are
            // limited to image types.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                pickPhoto = new Intent(Intent.ACTION_OPEN_DOCUMENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            } else {
                pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
            pickPhoto.setType("image/*");
            startActivityForResult(pickPhoto, GALLERY_CODE);

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The gallery path needs non-null data because its URI is read from it, while the camera
        // path relies on the field set in createFile; cancelled results match neither branch.
        if (requestCode == GALLERY_CODE && resultCode == Activity.RESULT_OK && data != null) {
            mImageCaptureUri = data.getData();
            // The cropper is started from the host activity, and this method has no branch for the
            // cropped result.
            CropImage.activity(mImageCaptureUri).start(getActivity());
        } else if (requestCode == CAMERA_CODE && resultCode == Activity.RESULT_OK) {
            System.out.println("Camera Image URI : " + mImageCaptureUri);
            CropImage.activity(mImageCaptureUri).start(getActivity());
        }
    }

    /**
     * Returns the bitmap decoded from the file's path, or null when decoding throws.
     */
    private Bitmap decodeFile(File f) {
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            return BitmapFactory.decodeFile(f.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Creates nothing on disk: it returns the same file and stores its path with a "file:" prefix
     * in mCurrentPhotoPath, leaving the camera app to write the file.
     */
    private File createImageFile(File f) throws IOException {
        File image = f;
        mCurrentPhotoPath = "file:" + image.getAbsolutePath();
        Log.e("Image Name", ":" + image);
        return image;
    }
    /**
     * Returns true only when write storage, read storage and camera are all granted; this gates
     * the photo dialog.
     */
    private boolean checkWriteExternalPermission() {
        String permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String r_external_permission = android.Manifest.permission.READ_EXTERNAL_STORAGE;
        String camera_permission = android.Manifest.permission.CAMERA;

        int res = getContext().checkCallingOrSelfPermission(permission);
        int r_external_res = getContext().checkCallingOrSelfPermission(r_external_permission);
        int camera_res = getContext().checkCallingOrSelfPermission(camera_permission);

        return (res == PackageManager.PERMISSION_GRANTED && r_external_res == PackageManager.PERMISSION_GRANTED && camera_res == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * "Yes" opens the system app-details screen for this package so the user can grant permissions
     * there; "Cancel" only closes the dialog.
     */
    private void explain(String msg) {
        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(getContext());
        dialog.setMessage(msg)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                        getActivity().startActivity(intent);
                    }

                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface paramDialogInterface, int paramInt) {

            }
        });
        dialog.show();
    }

}
