/*
 * Shows a client's hybrid mutual fund holdings with three summed totals beneath them. On creation
 * it reads client ids and names from the local database and fills a spinner whose first entry,
 * "All", stands for every client. Each selection stores the chosen id and isParticular, then
 * requests the holding report for that id. The Retrofit callback keeps the rows whose fund type
 * contains "Hybrid" and packs each into a '#'-joined string in holdreports. It hands that list to
 * the expandable-list adapter and sums three of its columns into the footer. The back key returns
 * to the Portfolio fragment.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Portfolio_Family_Hybrid extends Fragment {
	private ExpandableListView drawerList;
	/**
	 * -1 means no group has been expanded yet, so the first expansion collapses nothing.
	 */
	private int lastExpandedPosition = -1;
	/**
	 * Each entry joins 19 fields with '#': scheme name, folio, purchase units, notional gain/loss,
	 * purchase amount, current amount, fund type, purchase price, NAV, days, dividend, dividend
	 * paid, absolute return, CAGR, client name, basic id, AMC, AMC code and scheme code. The
	 * totals read indices 4, 5 and 3.
	 */
	ArrayList<String> holdreports = new ArrayList<String>();
	/**
	 * clntid and clntname are parallel lists, with index 0 as the "All" entry and then one entry
	 * per database client.
	 */
	ArrayList<String> clntid = new ArrayList<String>();
	ArrayList<String> clntname = new ArrayList<String>();
	/**
	 * Keyed by display name, so when two clients share a name the later id put replaces the
	 * earlier one.
	 */
	LinkedHashMap<String, String> mapData = new LinkedHashMap<String, String>();
	List<String> cid;
	List<String> cname;
	/**
	 * True when a single client is selected. It is passed to the adapter with each new report.
	 */
	boolean isParticular = false;
	DatabaseHandler db;
	Boolean flag = false;
	Spinner spinner;
	/**
	 * Holds either one client id or, for "All", the comma-joined list of every id. It is read when
	 * the request header is built.
	 */
	String id;
	Dialog pDialog;
	TextView total1, total2, total3, textView;
	String back_flag = "Family_Hybrid";
	RetrofitInterface retrofitInterface;

	public Portfolio_Family_Hybrid() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		db = new DatabaseHandler(getActivity());
		final View rootView = inflater.inflate(R.layout.portfolio_family_hybrid,
				container, false);
		drawerList = (ExpandableListView) rootView
				.findViewById(R.id.left_drawerhold);
		total1 = (TextView) rootView.findViewById(R.id.textView6);
		total2 = (TextView) rootView.findViewById(R.id.textView10);
		total3 = (TextView) rootView.findViewById(R.id.textView12);
		textView = (TextView) rootView.findViewById(R.id.textView26);
		spinner = (Spinner) rootView.findViewById(R.id.spinner2);
		ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
		if (actionBar != null) {
			actionBar.setTitle("Hybrid");
		}
		cid = new ArrayList<String>();
		cid.clear();
		cname = new ArrayList<String>();
		cname.clear();
		// The loop below reads cname at each cid index, so the name list must be at least as long
		// as the id list.
		cid = db.getBasicidString();
		cname = db.getClientName();
		// The "All" entry carries every client id, comma-separated
		String tempid = "";
		// For ids "12", "15" and "20" this builds "12,15,20". With no clients tempid stays empty
		// and the spinner offers only "All".
		for (int i = 0; i < cid.size(); i++) {
			if (tempid != "") {
				tempid = tempid + "," + cid.get(i);
			} else {
				tempid = cid.get(i);
			}

		}
		clntid.clear();
		clntname.clear();
		clntid.add(tempid);
		clntname.add("All");
		for (int i = 0; i < cid.size(); i++) {
			clntid.add(cid.get(i));
			clntname.add(cname.get(i));
		}
		// Clientname keeps the order of clntid, which is what lets the selection listener index
		// clntid by spinner position.
		final String[] Clientname = new String[clntid.size()];
		for (int i = 0; i < clntid.size(); i++) {
			mapData.put(clntname.get(i), clntid.get(i));
			Clientname[i] = clntname.get(i);
		}
		ArrayAdapter<String> spinner_adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, Clientname);
		spinner_adapter.setDropDownViewResource(R.layout.spinner_item);
		spinner.setAdapter(spinner_adapter);
		// A Spinner also reports its initial selection, so the "All" report loads when the view
		// first opens.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent,
					View view, int position, long id) {
				String name = spinner.getSelectedItem().toString();
				// The id is looked up by spinner position, which matches the index in clntid, so
				// clients sharing a display name each resolve to their own id.
				Portfolio_Family_Hybrid.this.id = clntid.get(position);
				// isParticular follows the displayed name rather than the position, so any entry
				// whose name equals "All" in any letter case counts as the combined view.
				if (name.equalsIgnoreCase("All")) {
					isParticular = false;
				} else {
					isParticular = true;
				}
				flag = true;
				// Without a network the request is skipped, and the previous list and totals stay
				// on screen.
				if (Constant_Class.isNetworkAvailable(getActivity())) {
					GetHoldingReportApi();
				} else {
					Constant_Class.connectionfail(getActivity());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}

		});

		// Keep only one group expanded at a time
		drawerList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				if (lastExpandedPosition != -1
						&& groupPosition != lastExpandedPosition) {
					drawerList.collapseGroup(lastExpandedPosition);
				}
				lastExpandedPosition = groupPosition;
			}
		});
		// The root view must be focusable and focused, or the key listener below never receives
		// the back key.
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		rootView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-up event is handled, so one press does not navigate twice.
				// Returning true consumes the back key, so the activity does not also handle it.
				if (event.getAction() == KeyEvent.ACTION_UP) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						Fragment fragment = new Portfolio();
						FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
						fragmentTransaction.replace(R.id.main_frame, fragment).commit();
						ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
						if (actionBar != null) {
							actionBar.setTitle("Portfolio");
						}
						return true;

					}
				}
				return false;
			}
		});
		return rootView;
	}

	/**
	 * Shows a progress dialog, builds the API interface with the current id and enqueues the
	 * report request. Every outcome below dismisses the dialog.
	 */
	private void GetHoldingReportApi() {
		pDialog = new Dialog(getActivity());
		pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pDialog.setContentView(R.layout.progress_bar);
		// The dialog cannot be cancelled, so the screen stays blocked until a response or failure
		// arrives.
		pDialog.setCancelable(false);
		pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		pDialog.show();

		// The interface is rebuilt on each call because the selected id goes into its header.
		retrofitInterface = Constant_Class.getRetrofitInterface_Header_HoldingReport(id);
		Call<AssetsPojo> call = retrofitInterface.GetHoldingReport();
		call.enqueue(new Callback<AssetsPojo>() {
			@Override
			public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
				// Cleared first, so a previous client's rows never mix with the new report, even
				// when the new one is empty.
				holdreports.clear();
				NumberFormat format;
				try {
					String Sid;
					// The status is read from the first element only. A null body or an empty
					// array throws here and lands in the catch block.
					Sid = response.body().getArrayOfResponse().get(0).getMessage();
					if (Sid.contains("Record Exists")) {
						for (int i = 0; i < response.body().getArrayOfResponse().size(); i++) {
							// The match is a case-sensitive substring test on the fund type.
							if (response.body().getArrayOfResponse().get(i).getMutualFundType().contains("Hybrid")) {
								String Sname, Sfolio, Spurunit, Snotinal, Spuramt, Scurramt, Smftype, Superprice, Snav;
								String days, Sdivid, Sdividpaid, Sabsreturn, Scagr, Sname_client, basicid, strAMC,code,scheme;
								Sname = response.body().getArrayOfResponse().get(i).getSchemeName();
								Sfolio = response.body().getArrayOfResponse().get(i).getFolioNo();
								Spurunit = response.body().getArrayOfResponse().get(i).getPurchaseUnits();
								Snotinal = response.body().getArrayOfResponse().get(i).getNotinalGainLoss();
								Spuramt = response.body().getArrayOfResponse().get(i).getPurchaseAmount();
								Scurramt = response.body().getArrayOfResponse().get(i).getCurrentAmount();
								Smftype = response.body().getArrayOfResponse().get(i).getMutualFundType();
								Superprice = response.body().getArrayOfResponse().get(i).getPurPrice();
								Snav = response.body().getArrayOfResponse().get(i).getNAV();
								days = response.body().getArrayOfResponse().get(i).getDays();
								Sdivid = response.body().getArrayOfResponse().get(i).getDividend();
								Sdividpaid = response.body().getArrayOfResponse().get(i).getDividendPaid();
								Sabsreturn = response.body().getArrayOfResponse().get(i).getAbsReturn();
								Scagr = response.body().getArrayOfResponse().get(i).getCAGR();
								Sname_client = response.body().getArrayOfResponse().get(i).getName();
								basicid = response.body().getArrayOfResponse().get(i).getClientBasicInfoId();
								strAMC = response.body().getArrayOfResponse().get(i).getAMC();
								code = response.body().getArrayOfResponse().get(i).getAmcCode();
								scheme = response.body().getArrayOfResponse().get(i).getSchemeCode();

								holdreports.add(Sname + "#" + Sfolio + "#"
										+ Spurunit+"#" + Snotinal + "#" + Spuramt + "#"
										+ Scurramt + "#"+ Smftype + "#"
										+ Superprice + "#" + Snav + "#" + days + "#"
										+ Sdivid + "#" + Sdividpaid + "#" + Sabsreturn + "#" + Scagr + "#" + Sname_client + "#" + basicid
										+ "#" + strAMC+ "#" + code+ "#" + scheme+ "");
							}
						}
						if (holdreports != null && !holdreports.isEmpty()) {
							textView.setText("");
							drawerList.setVisibility(View.VISIBLE);
							// getActivity is null once the fragment is detached, in which case the
							// adapter is skipped but the totals are still written.
							if(getActivity()!=null){
								drawerList.setAdapter(new Family_Hybrid_Adapter(getActivity(), holdreports, isParticular, back_flag));
							}
							double ta1 = 0.0, ta2 = 0.0, ta3 = 0.0;
							// For purchase amounts of 1000 and 2500.5 the loop gives ta1 = 3500.5.
							// A field that does not parse as a double throws into the catch block.
							for (int i = 0; i < holdreports.size(); i++) {
								String str[] = holdreports.get(i).split("#");
								ta1 = ta1 + Double.parseDouble(str[4]);
								ta2 = ta2 + Double.parseDouble(str[5]);
								ta3 = ta3 + Double.parseDouble(str[3]);
							}
							// Indian English currency format with whole units only. HALF_DOWN
							// turns 3500.5 into 3,500 rather than 3,501, and Indian grouping shows
							// 1234567 as 12,34,567.
							format = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
							format.setRoundingMode(RoundingMode.HALF_DOWN);
							format.setMinimumFractionDigits(0);
							format.setMaximumFractionDigits(0);
							int white = Color.parseColor("#FFFFFF");
							int red = Color.parseColor("#FF0000");

							total1.setText(format.format(ta1).toString());
							total1.setTextColor(white);

							total2.setText(format.format(ta2).toString());
							total2.setTextColor(white);

							// Only a negative notional gain/loss total is shown in red.
							if (ta3 < 0) {
								total3.setText(format.format(ta3).toString());
								total3.setTextColor(red);
							}
							else {
								total3.setText(format.format(ta3).toString());
								int yellow = Color.parseColor("#FFFFFF");
								total3.setTextColor(yellow);
							}
						} else {
							// A report with records but no hybrid rows shows the empty message and
							// zero totals.
							format = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
							format.setRoundingMode(RoundingMode.HALF_DOWN);
							format.setMinimumFractionDigits(0);
							format.setMaximumFractionDigits(0);
							int white = Color.parseColor("#FFFFFF");
							textView.setText("No Data Found");
							drawerList.setVisibility(View.INVISIBLE);
							total1.setText(format.format(0.0).toString());
							total1.setTextColor(white);

							total2.setText(format.format(0.0).toString());
							total2.setTextColor(white);

							total3.setText(format.format(0.0).toString());
							total3.setTextColor(white);
						}
					} else {
						// Any status other than "Record Exists" gets the same empty state as a
						// report with no hybrid rows.
						format = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
						format.setRoundingMode(RoundingMode.HALF_DOWN);
						format.setMinimumFractionDigits(0);
						format.setMaximumFractionDigits(0);
						int white = Color.parseColor("#FFFFFF");
						textView.setText("No Data Found");
						drawerList.setVisibility(View.INVISIBLE);
						total1.setText(format.format(0.0).toString());
						total1.setTextColor(white);

						total2.setText(format.format(0.0).toString());
						total2.setTextColor(white);

						total3.setText(format.format(0.0).toString());
						total3.setTextColor(white);

					}
					// The dialog is dismissed only after the list and totals have been updated.
					pDialog.dismiss();

				} catch (Exception e) {
					pDialog.dismiss();
					e.printStackTrace();
					Constant_Class.Something_wrong(getActivity());
				}

			}

			@Override
			public void onFailure(Call<AssetsPojo> call, Throwable t) {
				t.printStackTrace();
				pDialog.dismiss();
				Constant_Class.connectionfail(getActivity());

			}
		});
	}
}
