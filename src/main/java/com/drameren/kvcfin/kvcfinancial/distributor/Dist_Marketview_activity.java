/*
 * Runs a "Market Views" screen with two web panes, news and video, switched by two buttons. On
 * creation it fetches a base address with Retrofit into `url` and then clicks the news button in
 * code. Each button handler appends its own path to `url`, styles the two buttons, loads its pane
 * and pauses the other pane. Both pane clients and `geturl` write the one `pDialog` field, so
 * whichever step ran last owns the progress dialog that the next dismiss closes. A failed or
 * unexpected response sets `url` to "" and shows an alert whose only button returns to
 * `MainActivity_distributor`.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.GetUrlPojo;
import com.drameren.kvcfin.kvcfinancial.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Dist_Marketview_activity extends AppCompatActivity {

    Button news_btn, video_btn;
    ProgressBar news_progress, video_progress;
    WebView news_webview, video_webview;
    RelativeLayout news_relative, video_relative;
    /**
     * One client instance per pane, created with the activity; the news pane always gets this one
     * and the video pane always gets `webViewClient2`.
     */
    WebViewClient webViewClient = new WebViewClient();
    WebViewClient2 webViewClient2 = new WebViewClient2();
    /**
     * Base address from the server: null until `geturl` gets a reply, set to "" by every failure
     * path, and checked against "" by both button handlers.
     */
    String url;
    /**
     * Shared by `geturl` and both clients; each `onPageStarted` replaces it with a new dialog, so
     * the field always points at the most recently created one.
     */
    Dialog pDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dist_marketview);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Market Views");
        actionBar.setDisplayHomeAsUpEnabled(true);
        news_btn = (Button) findViewById(R.id.button1);
        video_btn = (Button) findViewById(R.id.button2);
        news_progress = (ProgressBar) findViewById(R.id.progressBar3);
        video_progress = (ProgressBar) findViewById(R.id.progressBar4);
        news_webview = (WebView) findViewById(R.id.webView);
        video_webview = (WebView) findViewById(R.id.webView1);
        news_relative = (RelativeLayout) findViewById(R.id.relative1);
        video_relative = (RelativeLayout) findViewById(R.id.relative2);

        // Starts with the news pane showing, to match the news button that `geturl` clicks once
        // the address arrives.
        news_relative.setVisibility(View.VISIBLE);
        video_relative.setVisibility(View.GONE);

        news_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty address means the fetch failed, so the tap shows the error alert
                // instead of loading a broken URL.
                if(!url.equals(""))
                {
                news_relative.setVisibility(View.VISIBLE);
                video_relative.setVisibility(View.GONE);
                // The selected button gets the border drawable and the `Bluetext` colour; the
                // other gets a plain background colour and a second text colour, so exactly one
                // button looks active.
                news_btn.setBackgroundResource(R.drawable.layoutnotuperborder);
                int color = Color.parseColor("#9ca1b4");
                video_btn.setBackgroundColor(Color.parseColor("#ebebeb"));
                news_btn.setTextColor(getResources().getColor(R.color.Bluetext));
                video_btn.setTextColor(color);
                // Plain concatenation adds no separator, so the server's base address must end
                // with "/" for this path to join correctly.
                String newURL = url + "Login/news.aspx";
                news_webview.getSettings().setLoadsImagesAutomatically(true);
                news_webview.getSettings().setJavaScriptEnabled(true);
                news_webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
                news_webview.setWebViewClient(webViewClient);
                // Settings and the client are reapplied and the page is reloaded on every tap, so
                // tapping the active button again reloads the news page.
                news_webview.loadUrl(newURL);
                news_webview.onResume();

                // Pausing the hidden pane stops its JavaScript and media work while only the news
                // pane is visible.
                video_webview.onPause();
                }
                else
                {
                    Something_wrong();
                }
            }
        });  video_btn.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  if(!url.equals("")) {
                                                      news_relative.setVisibility(View.GONE);
                                                      video_relative.setVisibility(View.VISIBLE);
                                                      video_btn.setBackgroundResource(R.drawable.layoutnotuperborder);
                                                      news_btn.setBackgroundColor(Color.parseColor("#ebebeb"));
                                                      video_btn.setTextColor(getResources().getColor(R.color.Bluetext));
                                                      int color = Color.parseColor("#9ca1b4");
                                                      news_btn.setTextColor(color);
                                                      String newURL = url + "Login/videos.aspx";
                                                      video_webview.getSettings().setLoadsImagesAutomatically(true);
                                                      video_webview.getSettings().setJavaScriptEnabled(true);
                                                      video_webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
                                                      video_webview.setWebViewClient(webViewClient2);
                                                      // Same pattern as the news handler: load the video
                                                      // page, then pause the news pane and resume this
                                                      // one.
                                                      video_webview.loadUrl(newURL);
                                                      news_webview.onPause();
                                                      video_webview.onResume();
                                                  }
                                                  else
                                                  {
                                                      Something_wrong();
                                                  }
                                              }
                                          }
        );
        // Called last so both click listeners exist before the response handler calls
        // `news_btn.performClick()`.
        geturl();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A fresh dialog is created on every page start. Any dialog still showing from an
            // earlier start is dismissed first.
            if (pDialog != null && pDialog.isShowing()) pDialog.dismiss();
            pDialog = new Dialog(Dist_Marketview_activity.this);
            pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pDialog.setContentView(R.layout.progress_bar);
            pDialog.setCancelable(false);
            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            pDialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link here and returning true keeps navigation inside this WebView; each
            // such load fires `onPageStarted` again and brings up a new dialog.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Dismisses whatever dialog the field holds now, which may have been created by the
            // other pane if both started loading.
            pDialog.dismiss();
        }
    }

    // display content in webview
    public class WebViewClient2 extends android.webkit.WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Same dialog handling as the news client; the two differ only in which pane they are
            // attached to.
            if (pDialog != null && pDialog.isShowing()) pDialog.dismiss();
            pDialog = new Dialog(Dist_Marketview_activity.this);
            pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pDialog.setContentView(R.layout.progress_bar);
            pDialog.setCancelable(false);
            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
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
        // Both panes are resumed here, including the hidden one; the button handlers pause the
        // hidden pane again on the next tap.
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
        // The WebViews are destroyed after `super.onBackPressed()` has finished the activity; the
        // Up-button path in `onOptionsItemSelected` finishes without these calls.
        news_webview.destroy();
        video_webview.destroy();
    }

    public  void geturl() {
        // This non-cancelable dialog blocks the screen until the address request returns; the
        // callbacks dismiss it before doing anything else.
        pDialog = new Dialog(Dist_Marketview_activity.this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();
        com.drameren.kvcfin.kvcfinancial.RetrofitInterface retrofitInterface = Constant_Class.getRetrofitInterface_Header_Common();
        // The call is asynchronous; Retrofit on Android runs these callbacks on the main thread,
        // so they can touch views directly.
        retrofitInterface.geturl().enqueue(new Callback<GetUrlPojo>() {
            @Override
            public void onResponse(Call<GetUrlPojo> call, Response<GetUrlPojo> response) {
                pDialog.dismiss();
                try {
                    // Success requires the message "Record Exists." in any letter case; a null
                    // body or an empty result list throws and is handled by the catch branch the
                    // same way as a wrong message.
                    if (response.body().getMessage().equalsIgnoreCase("Record Exists.")) {
                        url = response.body().getArrayOfResponse().get(0).getURLONE();
                        // Runs the news click handler as if tapped, which builds the news URL from
                        // the address just stored and loads it.
                        news_btn.performClick();
                        Log.e("URL", ":" + url);
                    } else {
                        pDialog.dismiss();
                        url = "";
                        Something_wrong();
                    }
                } catch (Exception e) {
                    pDialog.dismiss();
                    url = "";
                    Something_wrong();
                }
            }

            @Override
            public void onFailure(Call<GetUrlPojo> call, Throwable t) {
                pDialog.dismiss();
                url = "";
                t.printStackTrace();
                Something_wrong();
            }
        });
    }

    /**
     * The alert can't be cancelled, so its OK button is the only way out: it opens
     * `MainActivity_distributor` and finishes this screen. Callers here ignore the returned
     * dialog.
     */
    public AlertDialog Something_wrong() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(Dist_Marketview_activity.this);
        builder1.setMessage("Sorry, something went wrong.");
        builder1.setCancelable(false);
        builder1.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(Dist_Marketview_activity.this, com.drameren.kvcfin.kvcfinancial.distributor.MainActivity_distributor.class);
                        startActivity(intent);
                        finish();
                    }
                });
        AlertDialog alert11 = builder1.create();
        alert11.show();
        return alert11;
    }
}
