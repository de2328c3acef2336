/*
 * Runs the distributor's main screen: a navigation drawer built as an expandable list, plus a
 * content frame whose fragment is swapped when drawer entries are tapped. onCreate fills the
 * title, child and icon lists handed to Newadapter, shows the dashboard fragment, and connects the
 * drawer toggle to the action bar. A group tap goes to selectgroupitem, which either builds a
 * fragment for main_frame or does the work directly: starting an activity, opening a share chooser
 * or asking to log out. Drawer position is the shared key, since the switch in selectgroupitem and
 * the title resource array are both indexed by it. The toggle is kept in step through
 * onPostCreate, onConfigurationChanged and onOptionsItemSelected.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.Calculator.Calculator;
import com.drameren.kvcfin.kvcfinancial.DatabaseHandler;
import com.drameren.kvcfin.kvcfinancial.Newadapter;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.SessionManager;
import com.drameren.kvcfin.kvcfinancial.distributor.distributor_mybusiness.MyBusiness;

import java.util.ArrayList;

public class MainActivity_distributor extends AppCompatActivity {
    /**
     * Last title passed to setTitle, kept equal to what the action bar shows.
     */
    private CharSequence mTitle;
    /**
     * Read from a string-array resource and indexed by drawer position in selectgroupitem, so it
     * needs an entry at every position that produces a fragment.
     */
    private String [] NavigationDrawerItemTitles;
    private DrawerLayout drawerLayout;
    private ExpandableListView drawerList;
    ActionBarDrawerToggle drawerToggle;
    CharSequence mDrawerTitle;
    /**
     * Index of the drawer group that is currently expanded, or -1 before any group has been
     * expanded; only the expand listener reads and updates it.
     */
    private int lastExpandedPosition = -1;
    DatabaseHandler db;
    SessionManager session;
    public MainActivity_distributor(){}

    /**
     * Share text; the chooser sends it with str_sharelink appended directly after it.
     */
    String str_sharemsg = "Download Our Mobile App to invest into Mutual Funds, Check your Investments Portfolio, on the go! Anytime, Anywhere.\nClick\n";
    /**
     * Store link prefix; onCreate appends the app's package name to it, so from then on it holds
     * the full link.
     */
    String str_sharelink = "https://play.google.com/store/apps/details?id=";
    String PACKAGE_NAME = "";
    /**
     * One child list per drawer group, passed to Newadapter; setChildGroupData fills it with empty
     * lists only.
     */
    ArrayList<Object> childItem;
    ArrayList<String> groupItem;
    ArrayList<Integer> imageArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lists are created fresh here because setGroupData and setChildGroupData only append
        // to them.
        groupItem = new ArrayList<String>();

        childItem = new ArrayList<Object>();
        imageArray = new ArrayList<Integer>();

        // The database and session helpers are used later by the logout dialog and by the session
        // flags set in selectgroupitem.
        db=new DatabaseHandler(this);
        session = new SessionManager(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_distributor);

        NavigationDrawerItemTitles = getResources().getStringArray(R.array.navigation_drawer_items_array_dist);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ExpandableListView)findViewById(R.id.left_drawer);

        /// setting the action bar title
        mTitle = mDrawerTitle = getTitle();
        // Start on the dashboard; replace() is committed with no back stack entry, so Back does
        // not undo it.
        Distributor_Dashboard searchfragment = new Distributor_Dashboard();
        FragmentManager frgmanager = getSupportFragmentManager();

        frgmanager.beginTransaction().replace(R.id.main_frame,
                searchfragment).commit();
        // Goes through the null-checked wrapper because the support action bar may be absent.
        ActionBar actionBar = getsupportactionbar();
        if (null != actionBar)
            actionBar.setTitle("Dashboard");


        // The full link is the store prefix followed by this package name, so it always points at
        // the installed app's own listing.
        PACKAGE_NAME = getApplicationContext().getPackageName();
        String Msg_link_new = str_sharelink + PACKAGE_NAME;

        str_sharelink = Msg_link_new;

        // These calls only build data; the adapter is attached further down, once all three lists
        // are full.
        setGroupData();
        setChildGroupData();
        setImage();

        // The toggle draws the drawer indicator in the action bar; the overridden callbacks do
        // nothing beyond calling super.
        drawerToggle = new ActionBarDrawerToggle(this,drawerLayout, R.string.drawer_open_dist, R.string.drawer_close_dist )
        {
            public void onDrawerClosed(View view){
                super.onDrawerClosed(view); } public void onDrawerOpened(View drawerView){
                super.onDrawerOpened(drawerView);} };

        // Registered as the drawer listener so the toggle follows opening, closing and sliding to
        // update its indicator.
        drawerLayout.setDrawerListener(drawerToggle);

        // Enabling the home button lets taps on the indicator reach onOptionsItemSelected, where
        // the toggle opens or closes the drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        drawerList.setAdapter(new Newadapter(this, groupItem, childItem,imageArray));
        drawerList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {

                // Navigation happens for every tapped group before the return value is chosen.
                selectgroupitem(groupPosition);

                // Returning true for positions 0 to 13 marks the click as handled, so
                // ExpandableListView neither expands nor collapses the group; only a position
                // outside that range returns false. Example: tapping Reports at position 7 opens
                // Distributor_Report and returns true.
                if ((groupPosition == 0)) {
                    return (groupPosition == 0);
                } else if (groupPosition == 1) {
                    return (groupPosition == 1);
                } else if (groupPosition == 2) {
                    return (groupPosition == 2);
                } else if (groupPosition == 3) {
                    return (groupPosition == 3);
                }else if (groupPosition == 4) {
                    return (groupPosition == 4);
                }else if (groupPosition == 5) {
                    return (groupPosition == 5);
                }else if (groupPosition == 6) {
                    return (groupPosition == 6);
                }else if (groupPosition == 7) {
                    return (groupPosition == 7);
                }else if (groupPosition == 8) {
                    return (groupPosition == 8);
                }else if (groupPosition == 9) {
                    return (groupPosition == 9);
                }else if (groupPosition == 10) {
                    return (groupPosition == 10);
                }else if (groupPosition == 11) {
                    return (groupPosition == 11);
                }else if (groupPosition == 12) {
                    return (groupPosition == 12);
                }else if (groupPosition == 13) {
                    return (groupPosition == 13);
                }
                return false;
            }
        });

        // Keeps at most one group expanded. Example: with group 2 open, expanding group 5
        // collapses 2 and records 5, while re-expanding the recorded group collapses nothing.
        drawerList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            public void onGroupExpand(int groupPosition) {
                if(lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition){
                    drawerList.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });


    }

    /**
     * Drawer labels in position order, from Dashboard at 0 to Logout at 12; this order must match
     * the cases in selectgroupitem.
     */
    public void setGroupData() {

        groupItem.add("Dashboard");
        groupItem.add("My Business");
        groupItem.add("Focused Funds");
        groupItem.add("Transact Now");
        groupItem.add("Recent Transactions");
        groupItem.add("Scheme Factsheet");
        groupItem.add("Market Views");
        groupItem.add("Reports");
        groupItem.add("Alerts");
        groupItem.add("E-Locker");
        groupItem.add("Calculators");
        groupItem.add("Share App");
        groupItem.add("Logout");
    }

    /**
     * Icons in the same position order as setGroupData; the list is cleared first so a repeated
     * call does not append duplicates.
     */
    public void setImage(){
        //// adding image dynamically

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
        imageArray.add(R.drawable.ic_share_new);
        imageArray.add(R.drawable.ic_logout);
    }

    /**
     * Adds only empty child lists, so none of the groups shows child rows.
     */
    public void setChildGroupData() {

        /*
         * Create Child Data
         */

        ArrayList<String> child = new ArrayList<String>();
        childItem.add(child);


        ArrayList<String> child1 = new ArrayList<String>();
        childItem.add(child1);

        ArrayList<String> child2 = new ArrayList<String>();
        childItem.add(child2);

        ArrayList<String> child3 = new ArrayList<String>();
        childItem.add(child3);

        ArrayList<String> child4 = new ArrayList<String>();
        childItem.add(child4);

        ArrayList<String> child5 = new ArrayList<String>();
        childItem.add(child5);


        ArrayList<String> child6 = new ArrayList<String>();
        childItem.add(child6);


        ArrayList<String> child7 = new ArrayList<String>();
        childItem.add(child7);


        ArrayList<String> child8 = new ArrayList<String>();
        childItem.add(child8);


        ArrayList<String> child9 = new ArrayList<String>();
        childItem.add(child9);


        ArrayList<String> child10 = new ArrayList<String>();
        childItem.add(child10);


        ArrayList<String> child11 = new ArrayList<String>();
        childItem.add(child11);
    }
    /**
     * Used by fragments such as SIP_Alerts to reach this activity's support action bar; callers
     * must handle a null result.
     */
    public ActionBar getsupportactionbar(){
        ActionBar bar=getSupportActionBar();
        return bar;
    }

    /**
     * Maps a drawer position to its action. Fragment cases fall through to a common block that
     * swaps main_frame, checks and selects the row, sets the title and closes the drawer. Cases 6,
     * 11 and 12 act directly and leave fragment null, so they reach the logging else branch
     * instead.
     */
    private void selectgroupitem(int position){

        android.support.v4.app.Fragment fragment = null;

        switch (position) {

            case 0:
                fragment = new Distributor_Dashboard();
                break;

            case 1:
                fragment = new MyBusiness();
                break;

            case 2:
                // Positions 2, 5 and 10 are the only ones that store a session flag, and each does
                // so before its fragment is created and committed.
                session.PutTitle_Flag("RecommendedFunds");
                fragment = new DistRecommended_Funds();
                break;
            case 3:
                fragment = new Transact_now_distributor();
                break;
            case 4:
               fragment = new Dist_Recent_Transaction();
                break;
            case 5:
                session.PutTitle_Flag("Factsheet");
                fragment = new Dist_Factsheet();
                break;
            case 6:
                // Market Views opens a separate activity rather than a fragment in main_frame.
                moveToNewActivity();
                break;
            case 7:
                fragment = new Distributor_Report();
                break;
            case 8:
                fragment = new SIP_Alerts();
                break;
            case 9:
                fragment = new Distributor_Elocker();
                break;

            case 10:
                session.PutCalculatorFlag("distributor");
                fragment = new Calculator();
                break;

            case 11:

                // Plain-text ACTION_SEND wrapped in a chooser; any exception is caught and logged,
                // and the title and drawer are left as they were.
                try {
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");

                    intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    // The text is the share message followed by the full store link built in
                    // onCreate.
                    intent.putExtra(Intent.EXTRA_TEXT, str_sharemsg + str_sharelink);
                    startActivity(Intent.createChooser(intent, "choose one"));

                } catch (Exception e) {

                    e.printStackTrace();
                    Log.e("Error", e.getMessage());
                }
                break;

            case 12:

                // The dialog is built on every tap but shown only when the drawer is open on the
                // start edge, after closing it; a tap while the drawer is closed shows nothing.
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

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();

            // Drawer navigation uses replace() without addToBackStack, so switching sections
            // builds no back history.
            ft.replace(R.id.main_frame,
                    fragment).commit();

            // updating selected item and title, then close the drawer
            drawerList.setItemChecked(position, true);
            drawerList.setSelection(position);

            // The title comes from the resource array rather than groupItem, so the action bar
            // text can differ from the drawer label.
            setTitle(NavigationDrawerItemTitles[position]);

            drawerLayout.closeDrawer(drawerList);

        } else {
            // error in creating fragment
            Log.e("MainActiviy", "Error in creating fragment");
        }
    }

    /**
     * Starts the market view screen on top of this activity, leaving the current fragment in
     * place.
     */
    private void moveToNewActivity() {

        Intent intent = new Intent(this, Dist_Marketview_activity.class);
        startActivity(intent);
    }

    /**
     * Stores the title and shows it on the support action bar; unlike the getsupportactionbar
     * callers, this assumes an action bar exists, and super.setTitle is not called.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns true, the click was handled.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * syncState runs after state restore so the indicator matches whether the drawer came back
     * open or closed.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    private void openSupportActivity() {
        Intent intent = new Intent(this, Dist_OpenSupport.class);

        startActivity(intent);
    }

    /**
     * Forwards the new configuration so the toggle can refresh its indicator.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Builds the logout confirmation without showing it. Yes logs the session out and then clears
     * all local database tables, in that order; No only dismisses it.
     */
    private AlertDialog AskOption() {
        AlertDialog myQuittingDialogBox = new AlertDialog.Builder(this)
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
        return myQuittingDialogBox;
    }

    private void callRatingDialog() {
        drawerLayout.closeDrawer(drawerList);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = getLayoutInflater();

        View view = layoutInflater.inflate(R.layout.custom_aler_update, null);
        final TextView no_than_textview = (TextView) view.findViewById(R.id.textView_no_thanks);
        final TextView rate_now_textview = (TextView) view.findViewById(R.id.textView_rate_now);
        final TextView later_textview = (TextView) view.findViewById(R.id.textView_later);
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        no_than_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        rate_now_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // To count with Play market backstack, After pressing back button,
                // to taken back to our application, we need to add following flags to intent.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        later_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }


}
