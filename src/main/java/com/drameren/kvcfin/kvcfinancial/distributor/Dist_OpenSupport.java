/*
 * Runs a "FAQs" screen that loads one page in a single WebView. `onCreate` sets the fixed path in
 * `new_url` and calls `geturl`, which fetches a base address with Retrofit, appends the path and
 * passes the result to `setLoadUrl`. `geturl` creates the progress dialog once, and the news
 * client reuses it by showing it on each page start and dismissing it on finish. A failed or
 * unexpected response shows an alert whose only button returns to `MainActivity_distributor`.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.GetUrlPojo;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.RetrofitInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Dist_OpenSupport extends AppCompatActivity {

    WebView news_webview;
    /**
     * Attached to the WebView in `setLoadUrl`; its callbacks use `pDialog`, so they rely on
     * `geturl` having created it first.
     */
    WebViewClient webViewClient = new WebViewClient();
    ProgressBar news_progress, video_progress;
    RelativeLayout news_relative;
    /**
     * `new_url` holds the path appended to the fetched base address; `url` ends up as the full
     * page address, or "" after a failure.
     */
    String url,new_url;
    RetrofitInterface retrofitInterface;
    String final_url = "";
    /**
     * Created once in `geturl` and then only shown and dismissed, never replaced.
     */
    Dialog pDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dist__open_support);
        ActionBar actionBar = getsupportactionbar();
        actionBar.setTitle("FAQs");
        actionBar.setDisplayHomeAsUpEnabled(true);
        news_progress = (ProgressBar)findViewById(R.id.progressBar3);
        video_progress = (ProgressBar)findViewById(R.id.progressBar4);
        news_webview = (WebView)findViewById(R.id.webView);
        news_relative =(RelativeLayout)findViewById(R.id.relative1);
        news_relative.setVisibility(View.VISIBLE);
        // Set before `geturl` so the path is ready when the response arrives.
        new_url = "Login/SubBrokerFAQ.aspx";
        geturl();
    }

    /**
     * Page loading is asynchronous, so the dismiss below runs at once and the client's
     * `onPageStarted` shows the dialog again when the page actually starts.
     */
    public void setLoadUrl(String newurl) {
        news_webview.getSettings().setLoadsImagesAutomatically(true);
        news_webview.getSettings().setJavaScriptEnabled(true);
        news_webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        news_webview.setWebViewClient(webViewClient);
        news_webview.loadUrl(newurl);
        pDialog.dismiss();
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
            // Shows the dialog created in `geturl` again; if a page starts loading before `geturl`
            // has run, `pDialog` is still null here.
            pDialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Keeps link navigation inside this WebView; each load triggers `onPageStarted` and
            // shows the dialog again.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pDialog.dismiss();
        }
    }


    public class WebViewClient2 extends android.webkit.WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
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
        news_webview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        news_webview.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after `super.onBackPressed()` has finished the activity; the Up button finishes
        // without destroying the WebView.
        news_webview.destroy();
    }

    /**
     * Returns `getSupportActionBar()`, which `onCreate` then uses to set the title and the Up
     * arrow.
     */
    public ActionBar getsupportactionbar() {
        ActionBar actionBar = getSupportActionBar();
        return actionBar;
    }

    public  void geturl() {
        pDialog = new Dialog(Dist_OpenSupport.this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The dialog blocks the screen while the address request is pending.
        pDialog.show();
        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Common();
        retrofitInterface.geturl().enqueue(new Callback<GetUrlPojo>() {
            @Override
            public void onResponse(Call<GetUrlPojo> call, Response<GetUrlPojo> response) {
                pDialog.dismiss();
                try {
                    // Only the message "Record Exists." in any letter case counts; a null body or
                    // empty list throws into the catch branch, which shows the same alert.
                    if (response.body().getMessage().equalsIgnoreCase("Record Exists.")) {
                        url = response.body().getArrayOfResponse().get(0).getURLONE();
                        // Concatenation adds no separator, so the page address is the base address
                        // followed directly by "Login/SubBrokerFAQ.aspx", and the base must end
                        // with "/".
                        url = url+new_url;
                        setLoadUrl(url);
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
     * The alert can't be cancelled; its OK button opens `MainActivity_distributor` and finishes
     * this screen. The returned dialog is not used here.
     */
    public AlertDialog Something_wrong() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(Dist_OpenSupport.this);
        builder1.setMessage("Sorry, something went wrong.");
        builder1.setCancelable(false);
        builder1.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(Dist_OpenSupport.this, com.drameren.kvcfin.kvcfinancial.distributor.MainActivity_distributor.class);
                        startActivity(intent);
                        finish();
                    }
                });
        AlertDialog alert11 = builder1.create();
        alert11.show();
        return alert11;
    }
}
