/*
 * Shows the distributor's recent purchase transactions in an expandable list, with one group per
 * transaction and a single detail child. onCreateView sets a listener that keeps at most one group
 * open, then calls GetRecentPurchase. That method blocks with a spinner and sends the request
 * through a client from getRetrofitInterface_Header_TopTen_Purchase, which stamps session headers
 * on it. A non-empty list under the exact message "Record Exists..!" fills the adapter. An empty
 * list, any other message, a failed call or an exception reveals textView_error instead.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.ArrayOfResponse;
import com.drameren.kvcfin.kvcfinancial.AssetsPojo;
import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.RetrofitInterface;
import com.drameren.kvcfin.kvcfinancial.SessionManager;

import java.io.IOException;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Dist_Transaction_report_Purchase extends Fragment{

	ExpandableListView listView_purchase_data;
	Dialog pDialog;
	SessionManager sessionManager;
	List<ArrayOfResponse> recent_transaction_arrayOfResponses;
	TextView textView_error;
	/**
	 * -1 means no group has been expanded yet; otherwise this holds the last group opened.
	 */
	private int lastExpandedPosition = -1;
	
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		sessionManager = new SessionManager(getContext());
		View layout = inflater.inflate(R.layout.dist_trans_report_purchase, container, false);
		
		listView_purchase_data = (ExpandableListView) layout.findViewById(R.id.listView_purchase_data);
		textView_error = (TextView) layout.findViewById(R.id.textView_error);

		listView_purchase_data.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				// Example: with group 2 open, expanding 5 collapses 2 and records 5. Expanding the
				// recorded group again collapses nothing.
				if (lastExpandedPosition != -1
						&& groupPosition != lastExpandedPosition) {
					listView_purchase_data.collapseGroup(lastExpandedPosition);
				}
				lastExpandedPosition = groupPosition;
			}
		});


		// Runs on every view creation, so returning to this fragment from the back stack fetches
		// the data again.
		GetRecentPurchase();
		return layout;
	}

	public void GetRecentPurchase(){
		
		// The field is replaced on each call. The callbacks read the field when they run, so the
		// dialog they dismiss is the latest one.
		pDialog = new Dialog(getActivity());
		pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pDialog.setContentView(R.layout.progress_bar);
		pDialog.setCancelable(false);
		pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		pDialog.show();
		
		getRetrofitInterface_Header_TopTen_Purchase().GetRecentPurchase().enqueue(new Callback<AssetsPojo>() {
			@Override
			public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
				pDialog.dismiss();
				try{
					// This is an exact string match. Any other message, or a null body or message
					// (caught below), shows the error text.
					if(response.body().getMessage().equals("Record Exists..!")){
						
						if(response.body().getArrayOfResponse().size()!=0){
							
							textView_error.setVisibility(View.GONE);

							recent_transaction_arrayOfResponses =  new ArrayList<>();
							recent_transaction_arrayOfResponses.clear();
							// The adapter keeps this response list itself; the empty list created
							// just above is discarded.
							recent_transaction_arrayOfResponses = response.body().getArrayOfResponse();
							// getActivity() becomes the adapter's context for inflating rows.
							listView_purchase_data.setAdapter(new Dist_Recent_Trans_Adapter(getActivity(), recent_transaction_arrayOfResponses));
						}else{
							textView_error.setVisibility(View.VISIBLE);
						}
					}else{
						textView_error.setVisibility(View.VISIBLE);
					}
				}catch (Exception e){
					e.printStackTrace();
					textView_error.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFailure(Call<AssetsPojo> call, Throwable t) {
				t.printStackTrace();
				pDialog.dismiss();
				// A network or conversion failure leaves the list empty and shows the error text.
				textView_error.setVisibility(View.VISIBLE);
			}
		});
	}
	
	/**
	 * Builds a new OkHttp client and Retrofit instance on every call, so no client or connection
	 * pool is shared between requests.
	 */
	public RetrofitInterface getRetrofitInterface_Header_TopTen_Purchase(){

		OkHttpClient.Builder builder = new OkHttpClient.Builder();

		Interceptor interceptor = new Interceptor() {
			@Override
			public okhttp3.Response intercept(Chain chain) throws IOException {

				// ClientBasicInfoId is read from the session each time a request is sent, not when
				// the client is built.
				Request original = chain.request();

				// Request customization: add request headers
				Request.Builder requestBuilder = original.newBuilder()
						.addHeader("ClientBasicInfoId", sessionManager.GetDistClientBasicInfoID())
						.addHeader("FlagAction", "i")
						.method(original.method(), original.body());

				// addHeader appends rather than replaces, and the method and body are carried over
				// unchanged.
				Request request = requestBuilder.build();
				return chain.proceed(request);
			}
		};

		// Added before the logging interceptor, so it runs first and the logged request already
		// carries both headers.
		builder.addInterceptor(interceptor);

		// Both the connect limit and the read limit are five minutes.
		builder.connectTimeout(5, TimeUnit.MINUTES)
				.readTimeout(5, TimeUnit.MINUTES)
				.addInterceptor(Constant_Class.getHttpLoggingInterceptor());

		OkHttpClient client = builder.build();

		Retrofit.Builder builder2 = new Retrofit.Builder()
		.baseUrl("https://api.mfplatform.example/")
		.addConverterFactory(GsonConverterFactory.create())
		.client(client);

		Retrofit retrofit = builder2.build();
		RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);

		return retrofitInterface;
	}
	
	/**
	 * Each transaction is one group, and its single child shows detail fields from the same list
	 * element.
	 */
	private class Dist_Recent_Trans_Adapter extends BaseExpandableListAdapter{

		Context context;
		List<ArrayOfResponse> recent_transaction_arrayOfResponses;
		
		public Dist_Recent_Trans_Adapter(Context activity, List<ArrayOfResponse> recent_transaction) {
			context = activity;
			recent_transaction_arrayOfResponses = recent_transaction;
		}

		@Override
		public int getGroupCount() {
			return recent_transaction_arrayOfResponses.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Every transaction always has exactly one detail row.
			return 1;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return recent_transaction_arrayOfResponses.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return recent_transaction_arrayOfResponses.get(groupPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are positions, which stay stable only while the list is left unchanged.
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			
			// Amounts drop their fraction. With HALF_DOWN and zero fraction digits, 1234.5 becomes
			// "1,234" and 1234.51 becomes "1,235".
			NumberFormat format = NumberFormat.getInstance(new Locale("en", "in"));
			format.setRoundingMode(RoundingMode.HALF_DOWN);
			format.setMinimumFractionDigits(0);
			format.setMaximumFractionDigits(0);
			
			// Reusing a view is fine because every field below is set again on each call.
			if (convertView == null) {
				LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = infalInflater.inflate(R.layout.recent_transaction_group, null);
			}

			TextView textView = (TextView) convertView.findViewById(R.id.textView4);
			textView.setText(recent_transaction_arrayOfResponses.get(groupPosition).getSchemeName());
			TextView textView1= (TextView) convertView.findViewById(R.id.textView6);
			// PurchaseAmount must parse as a double. Double.parseDouble throws
			// NumberFormatException on non-numeric text and NullPointerException on null.
			textView1.setText(format.format(Double.parseDouble(recent_transaction_arrayOfResponses.get(groupPosition).getPurchaseAmount())));
			TextView textView_trans_type= (TextView) convertView.findViewById(R.id.textView_transType);
			textView_trans_type.setText("Transaction Type :- "+recent_transaction_arrayOfResponses.get(groupPosition).getTransactionType());

			TextView textView2= (TextView) convertView.findViewById(R.id.textView12);
			textView2.setText(recent_transaction_arrayOfResponses.get(groupPosition).getTrade_Date());
			TextView textView3= (TextView) convertView.findViewById(R.id.textView2);
			textView3.setText(recent_transaction_arrayOfResponses.get(groupPosition).getClientName());
			
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			
			// Uses the same whole-number, HALF_DOWN amount formatting as the group row.
			NumberFormat format = NumberFormat.getInstance(new Locale("en", "in"));
			format.setRoundingMode(RoundingMode.HALF_DOWN);
			format.setMinimumFractionDigits(0);
			format.setMaximumFractionDigits(0);
			
			if (convertView == null) {
				LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = infalInflater.inflate(R.layout.recent_transaction_item, null);
			}

			TextView texthd1 = (TextView) convertView.findViewById(R.id.texthd1);
			// The folio, type, date, NAV and balance units are shown as the server's raw strings;
			// only the amount is parsed and formatted.
			texthd1.setText(recent_transaction_arrayOfResponses.get(groupPosition).getFolioNumber());

			TextView texthd4 = (TextView) convertView.findViewById(R.id.texthd4);
			texthd4.setText(recent_transaction_arrayOfResponses.get(groupPosition).getTransactionType());

			TextView texthd3 = (TextView) convertView.findViewById(R.id.texthd3);
			texthd3.setText(recent_transaction_arrayOfResponses.get(groupPosition).getTrade_Date());

			TextView texthd2 = (TextView) convertView.findViewById(R.id.texthd2);
			texthd2.setText(recent_transaction_arrayOfResponses.get(groupPosition).getNAV());
	
			TextView texthd10 = (TextView) convertView.findViewById(R.id.texthd10);
			texthd10.setText(format.format(Double.parseDouble(recent_transaction_arrayOfResponses.get(groupPosition).getPurchaseAmount())));

			TextView texthd9 = (TextView) convertView.findViewById(R.id.texthd9);
			texthd9.setText(recent_transaction_arrayOfResponses.get(groupPosition).getBalanceUnit());
			
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Detail rows are display-only and cannot be selected.
			return false;
		}

	}

}
