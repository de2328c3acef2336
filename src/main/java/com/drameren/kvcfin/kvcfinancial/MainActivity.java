package com.drameren.kvcfin.kvcfinancial;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import com.drameren.kvcfin.kvcfinancial.Calculator.Calculator;
import com.drameren.kvcfin.kvcfinancial.ClientProfile.Client_Info_Activity.Client_Profile_Fragment;
import com.drameren.kvcfin.kvcfinancial.ImageCropperCode.CropImage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The client's home. It hosts the client screens in R.id.main_frame and drives them from an
 * expandable navigation drawer, as distributor/MainActivity_distributor does for the distributor.
 * Started by Verify_pin, Marketview_activity, ClientProfile's Bank_Fatca_Activity and
 * Client_Signature_Activity; every client fragment casts its activity to this class for
 * getsupportactionbar().
 */
public class MainActivity extends AppCompatActivity {
    private String[] NavigationDrawerItemTitles;
    private DrawerLayout drawerLayout;
    private ExpandableListView drawerList;
    ActionBarDrawerToggle drawerToggle;
    DatabaseHandler db;
    SessionManager session;

    String str_sharemsg = "Download Our Mobile App to invest into Mutual Funds, Check your Investments Portfolio, on the go! Anytime, Anywhere.\nClick\n";
    String str_sharelink = "https://play.google.com/store/apps/details?id=";
    ArrayList<Object> childItem = new ArrayList<Object>();
    ArrayList<String> groupItem = new ArrayList<String>();
    ArrayList<Integer> imageArray = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        db = new DatabaseHandler(this);
        session = new SessionManager(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The drawer rows are the titles themselves, so a row and the title it sets never differ.
        NavigationDrawerItemTitles = getResources().getStringArray(R.array.client_drawer_items_array);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ExpandableListView) findViewById(R.id.left_drawer);

        // Dashboard is shown on every create and is not added to the back stack.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, new Dashboard()).commit();
        ActionBar actionBar = getsupportactionbar();
        if (null != actionBar)
            actionBar.setTitle("Dashboard");

        str_sharelink = str_sharelink + getApplicationContext().getPackageName();

        groupItem.addAll(Arrays.asList(NavigationDrawerItemTitles));
        for (int i = 0; i < groupItem.size(); i++) {
            childItem.add(new ArrayList<String>());
        }
        setImage();

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.client_drawer_open, R.string.client_drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        drawerList.setAdapter(new Newadapter(this, groupItem, childItem, imageArray));
        drawerList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // No group has children, so every click is an action and none expands.
                selectgroupitem(groupPosition);
                return true;
            }
        });
    }

    /**
     * One icon per row of client_drawer_items_array, in the same order.
     */
    public void setImage() {
        imageArray.clear();
        imageArray.add(R.drawable.ic_action_dashboard);
        imageArray.add(R.drawable.ic_action_menuportfolio);
        imageArray.add(R.drawable.ic_menu_recommendedfunds);
        imageArray.add(R.drawable.ic_action_reporttransact_now);
        imageArray.add(R.drawable.ic_action_menurecent_transactions);
        imageArray.add(R.drawable.ic_action_menufactsheets);
        imageArray.add(R.drawable.ic_menu_marketview);
        imageArray.add(R.drawable.ic_action_menureport);
        imageArray.add(R.drawable.ic_action_menualerts);
        imageArray.add(R.drawable.ic_action_menuelocker);
        imageArray.add(R.drawable.ic_action_menucalculator);
        imageArray.add(R.drawable.user);
        imageArray.add(R.drawable.ic_share_new);
        imageArray.add(R.drawable.ic_logout);
    }

    /**
     * Fragments cast their activity to this class and call this to set the action bar title; it
     * returns null when the activity has no action bar.
     */
    public ActionBar getsupportactionbar() {
        ActionBar bar = getSupportActionBar();
        return bar;
    }

    /**
     * Positions 0 to 5, 7 to 11 swap a fragment into main_frame. Position 6 starts Market Views,
     * 12 shares the app and 13 asks to log out.
     */
    private void selectgroupitem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new Dashboard();
                break;
            case 1:
                fragment = new Portfolio();
                break;
            case 2:
                session.PutTitle_Flag("RecommendedFunds");
                fragment = new Recommended_Funds();
                break;
            case 3:
                fragment = new Transact_now();
                break;
            case 4:
                fragment = new Recent_transaction();
                break;
            case 5:
                session.PutTitle_Flag("Factsheet");
                fragment = new Factsheet();
                break;
            case 6:
                startActivity(new Intent(this, Marketview_activity.class));
                break;
            case 7:
                fragment = new Report();
                break;
            case 8:
                fragment = new Alerts();
                break;
            case 9:
                fragment = new ELocker();
                break;
            case 10:
                session.PutCalculatorFlag("client");
                fragment = new Calculator();
                break;
            case 11:
                fragment = new Client_Profile_Fragment();
                break;
            case 12:
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    intent.putExtra(Intent.EXTRA_TEXT, str_sharemsg + str_sharelink);
                    startActivity(Intent.createChooser(intent, "choose one"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 13:
                AlertDialog logout_dialog = AskOption();
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                    logout_dialog.show();
                }
                break;
            default:
                break;
        }

        if (fragment != null) {
            // Replaced without the back stack, so Back does not return to the previous drawer
            // screen.
            getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, fragment).commit();
            drawerList.setItemChecked(position, true);
            drawerList.setSelection(position);
            setTitle(NavigationDrawerItemTitles[position]);
            drawerLayout.closeDrawer(drawerList);
        } else {
            Log.e("MainActivity", "Error in creating fragment");
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * The client fragments ask for permissions through ActivityCompat.requestPermissions(getActivity(), ...),
     * so the answer arrives here; it is passed on to the screen showing in main_frame.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_frame);
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Client_Profile_Fragment starts the crop screen against this activity, so the cropped photo
     * comes back here: it is kept per client in DBHandler_Profile_Photo and shown in the profile.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            Uri resultUri = data.getData();
            new DBHandler_Profile_Photo(this).saveProfilePhoto(Integer.valueOf(session.Getbasicinfoid()), resultUri);
            if (Client_Profile_Fragment.profile_image != null) {
                // Decoded as Client_Profile_Fragment decodes the stored photo.
                try {
                    Client_Profile_Fragment.profile_image.setImageBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Yes logs out the session and then deletes every local table. No only dismisses the dialog.
     */
    private AlertDialog AskOption() {
        return new AlertDialog.Builder(this)
                .setTitle("Logout")
                .setMessage("Are you sure you want to Logout?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        session.logoutUser();
                        db.deleteAllTable();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
    }
}
