/*
 * Shows two web pages, news and videos, as switchable tabs on one screen. onCreate binds the
 * views, shows the news panel and wires both tab buttons, then geturl fetches a base address from
 * the server through Retrofit. On a "Record Exists." reply it stores that address in url and
 * clicks the news tab, which loads url plus a fixed page path. The shared pDialog holds the
 * progress dialog: geturl and each page start in either WebView client create one, and the reply
 * or the page finish dismisses it. Any failed fetch empties url, and Something_wrong then sends
 * the user back to MainActivity.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import retrofit2.Call;
import retrofit2.Response;

@SuppressWarnings("deprecation")
public class Marketview_activity extends AppCompatActivity {
	
	Button news_btn, video_btn;
	WebView news_webview, video_webview;
	RelativeLayout news_relative, video_relative;
	ProgressBar news_progress, video_progress;
	/**
	 * Base address set by geturl's reply, or set to an empty string on any failure, which both tab
	 * buttons treat as the error case.
	 */
	String url;
	/**
	 * A single progress dialog slot shared by geturl and both WebView clients; each new dialog
	 * replaces the reference, so later dismiss calls reach only the latest one.
	 */
	Dialog pDialog;
	/**
	 * Each WebView gets its own client instance; the two classes behave alike, and both show and
	 * dismiss pDialog.
	 */
	WebViewClient webViewClient = new WebViewClient();
	WebViewClient2 webViewClient2 = new WebViewClient2();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.marketview_activity);

		ActionBar ab = getSupportActionBar();
		ab.setTitle("Market Views");
		ab.setDisplayHomeAsUpEnabled(true);
		
		news_btn = (Button) findViewById(R.id.button1);
		video_btn = (Button) findViewById(R.id.button2);

		news_progress = (ProgressBar) findViewById(R.id.progressBar3);
		video_progress = (ProgressBar) findViewById(R.id.progressBar4);
		
		news_webview = (WebView) findViewById(R.id.webView);
		video_webview = (WebView) findViewById(R.id.webView1);
		
		news_relative = (RelativeLayout) findViewById(R.id.relative1);
		video_relative = (RelativeLayout) findViewById(R.id.relative2);
		
		// News is the panel shown first, which matches the click that geturl triggers on success.
		news_relative.setVisibility(View.VISIBLE);
		video_relative.setVisibility(View.GONE);
		
		news_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// An empty url means geturl failed, so the alert is shown instead of loading a
				// page.
				if (!url.equals("")) {
					news_relative.setVisibility(View.VISIBLE);
					video_relative.setVisibility(View.GONE);

					// The active tab gets the bordered background and blue text; the other tab is
					// reset to a flat grey background with grey text.
					news_btn.setBackgroundResource(R.drawable.layoutnotuperborder);

					int t = Color.parseColor("#9ca1b4");
					video_btn.setBackgroundColor(Color.parseColor("#ebebeb"));
					news_btn.setTextColor(getResources().getColor(R.color.Bluetext));
					video_btn.setTextColor(t);

					// This is plain concatenation, so the page path joins correctly only when url
					// ends with a slash.
					String newsurls = url + "Login/news.aspx";
					news_webview.getSettings().setLoadsImagesAutomatically(true);
					news_webview.getSettings().setJavaScriptEnabled(true);
					news_webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
					news_webview.setWebViewClient(webViewClient);

					news_webview.loadUrl(newsurls);

					// Resumes the shown WebView and pauses the hidden one, so only the visible tab
					// keeps processing such as animations going.
					news_webview.onResume();
					video_webview.onPause();
				}
				else {
					Something_wrong();
				}
			}
		});
		
		video_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Mirrors the news handler for the videos panel, with its own client and page
				// path.
				if (!url.equals("")) {
					news_relative.setVisibility(View.GONE);
					video_relative.setVisibility(View.VISIBLE);

					video_btn.setBackgroundResource(R.drawable.layoutnotuperborder);

					news_btn.setBackgroundColor(Color.parseColor("#ebebeb"));
					video_btn.setTextColor(getResources().getColor(R.color.Bluetext));
					int t = Color.parseColor("#9ca1b4");

					news_btn.setTextColor(t);

					String videosurls = url + "Login/videos.aspx";
					video_webview.getSettings().setLoadsImagesAutomatically(true);
					video_webview.getSettings().setJavaScriptEnabled(true);
					video_webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
					video_webview.setWebViewClient(webViewClient2);

					video_webview.loadUrl(videosurls);

					news_webview.onPause();
					video_webview.onResume();
				} else {
					Something_wrong();
				}
				
			}
		});

		geturl();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		// The action bar's up arrow, enabled in onCreate, closes this screen.
		case android.R.id.home:
			finish();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	/**
	 * Keeps every link inside the WebView and covers each page load with a non-cancellable
	 * progress dialog.
	 */
	public class WebViewClient extends android.webkit.WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);


			// Each page start dismisses any dialog still showing, then creates a new one in
			// pDialog, which onPageFinished dismisses.
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}
			pDialog = new Dialog(Marketview_activity.this);
			pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			pDialog.setContentView(R.layout.progress_bar);
			pDialog.setCancelable(false);
			pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			pDialog.show();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the link in the same view and returning true keeps the system from handing
			// it to an outside browser.
			view.loadUrl(url);
			return true;
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Dismisses whichever dialog pDialog last pointed to, which is the one made at this
			// page's start unless another load began since.
			pDialog.dismiss();
		}
	}

	/**
	 * Same behavior as WebViewClient; used by the video WebView.
	 */
	public class WebViewClient2 extends android.webkit.WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);


			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}
			pDialog = new Dialog(Marketview_activity.this);
			pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			pDialog.setContentView(R.layout.progress_bar);
			pDialog.setCancelable(false);
			pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			pDialog.show();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			pDialog.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both WebViews are resumed with the activity, the hidden one included; the next tab
		// switch pauses the hidden one again.
		news_webview.onResume();
		video_webview.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		news_webview.onPause();
		video_webview.onPause();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Frees both WebViews when the user leaves with the back button.
		news_webview.destroy();
		video_webview.destroy();
	}

	public void geturl(){
		// Shows the progress dialog before the request, so the screen stays blocked until a reply
		// or a failure arrives; both callbacks dismiss it.
		pDialog = new Dialog(this);
		pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pDialog.setContentView(R.layout.progress_bar);
		pDialog.setCancelable(false);
		pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		pDialog.show();
		Call<GetUrlPojo> call = Constant_Class.getRetrofitInterface_Header_Common().geturl();
		// enqueue runs the request off the main thread and delivers the callbacks on it, so the
		// views can be touched inside them.
		call.enqueue(new retrofit2.Callback<GetUrlPojo>() {
			@Override
			public void onResponse(Call<GetUrlPojo> call, Response<GetUrlPojo> response) {

				pDialog.dismiss();


				try {
					// A missing body, a different message or an empty result list all end in the
					// alert; the first and last of these throw and are caught below.
					if(response.body().getMessage().equalsIgnoreCase("Record Exists.")){
						// Only the first entry's URLONE is used.
						url = response.body().getArrayOfResponse().get(0).getURLONE();

						// performClick runs the news handler, which now sees a non-empty url and
						// loads the first page.
						news_btn.performClick();

						Log.e("URL",":"+url);

					}else{
						pDialog.dismiss();
						url = "";
						Something_wrong();
					}


				}catch (Exception e){
					pDialog.dismiss();
					url = "";
					Something_wrong();
				}

			}

			@Override
			public void onFailure(Call<GetUrlPojo> call, Throwable t) {
				// Network or conversion errors end the same way as a bad reply: url is emptied and
				// the alert is shown.
				pDialog.dismiss();
				url = "";
				t.printStackTrace();
				Something_wrong();
			}
		});

	}

	/**
	 * A non-cancellable alert whose only button opens MainActivity and finishes this screen, so
	 * the user cannot stay on a screen that has no base address.
	 */
	public AlertDialog Something_wrong(){
		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Marketview_activity.this);
		alertDialogBuilder.setMessage("Sorry, something went wrong.")
				.setCancelable(false)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								Intent i = new Intent(Marketview_activity.this,MainActivity.class);
								startActivity(i);
								finish();
							}
						});
		alertDialogBuilder.create();
		// show() builds and shows its own dialog from the builder, and that dialog is the one
		// returned.
		return alertDialogBuilder.show();
	}

}
