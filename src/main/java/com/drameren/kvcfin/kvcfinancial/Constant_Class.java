/*
 * Holds static helpers that the screens call directly; nothing here is instantiated. Every network
 * client comes from buildRetrofit, which puts a fresh OkHttpClient behind a Retrofit proxy for the
 * given interface. That client has an interceptor that stamps the given header pairs on each
 * request, and a basic logger. The named getRetrofit... methods differ only in the header pairs
 * they pass. Every user message goes through showAlert, and every spinner through fillSpinner.
 * Public static fields keep values that the screens share.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * What the screens share: the network check, the Retrofit clients with the headers their
 * endpoints read, the one-button alerts, the spinner fillers and a few shared values.
 */
public class Constant_Class {

    /**
     * Retrofit resolves each endpoint path against this URL and rejects a base URL whose path does
     * not end in "/", so the trailing slash must stay.
     */
    public static final String BASE_URL = "https://api.finance-app.example/";

    /** "UPDATING" while Verify_pin refreshes the portfolio tables; the portfolio screens wait for it. */
    public static String PORTFOLIO_UPDATE = "UPDATED";

    public static Map<String, String> map = new HashMap<String, String>();

    /** Storage first: the callers read grantResults[0] as the storage answer. */
    public static String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * True only when the system reports an active network that is connected. With no network, for
     * example in flight mode, the active info is null and the result is false. A connected network
     * that cannot reach the server still gives true, so calls can fail after this check.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Logs the request line and the answer's status only: headers and bodies carry passwords,
     * PINs and one-time codes.
     */
    public static HttpLoggingInterceptor getHttpLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return interceptor;
    }

    /**
     * Returns a new formatter on each call. "#,##0" groups thousands using the default locale's
     * symbols and rounds to a whole number half-even: 1234567.5 gives "1,234,568", and 2.5 gives
     * "2".
     */
    public static DecimalFormat decimalFormat() {
        return new DecimalFormat("#,##0");
    }

    private static RetrofitInterface buildRetrofitInterface(String... headers) {
        return buildRetrofit(RetrofitInterface.class, headers);
    }

    /**
     * A client of the given interface whose requests carry the given headers, as name, value, name, value...
     */
    public static <T> T buildRetrofit(Class<T> service, final String... headers) {
        // Each call builds its own OkHttpClient and Retrofit, so the header values are fixed when
        // the client is made. If an id changes later, a new client is needed.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                Request.Builder request = original.newBuilder();
                // Reads the varargs two at a time, with headers[i] as the name and headers[i + 1]
                // as its value. An odd count throws ArrayIndexOutOfBoundsException, and OkHttp
                // rejects a null value; both happen when a request runs, not when the client is
                // built. addHeader appends, so a header of the same name that is already on the
                // request is sent twice.
                for (int i = 0; i < headers.length; i += 2) {
                    request.addHeader(headers[i], headers[i + 1]);
                }
                return chain.proceed(request.method(original.method(), original.body()).build());
            }
        });
        OkHttpClient client = httpClient
                .connectTimeout(5, TimeUnit.MINUTES) // Time Out 5 min
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(getHttpLoggingInterceptor())
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return retrofit.create(service);
    }

    /** For the endpoints whose values travel as query or body. */
    public static RetrofitInterface getRetrofitInterface_Header_Common() {
        return buildRetrofitInterface();
    }

    /**
     * Each header name must be spelled as the endpoint reads it, and each id travels as the given
     * string.
     */
    public static RetrofitInterface getRetrofitInterface_Header_UCC_Validate(String clientBasicInfoId) {
        return buildRetrofitInterface("ClientBasicInfoId", clientBasicInfoId);
    }

    public static RetrofitInterface getRetrofitInterface_Header_Folio_number(String amcCode, String clientBasicInfoId) {
        return buildRetrofitInterface("AmcCode", amcCode, "ClientBasicInfoId", clientBasicInfoId);
    }

    public static RetrofitInterface getRetrofitInterface_Header_Dividend_option(String amcCode, String schemeCode) {
        return buildRetrofitInterface("AmcCode", amcCode, "SchemeCode", schemeCode);
    }

    public static RetrofitInterface getRetrofitInterface_Header_HoldingReport(String clientBasicInfoId) {
        return buildRetrofitInterface("ClientBasicInfoId", clientBasicInfoId);
    }

    public static RetrofitInterface getRetrofitInterface_Header_Scheme_details(String schemeCode) {
        return buildRetrofitInterface("SchemeCode", schemeCode);
    }

    public static RetrofitInterface getRetrofitInterface_Header_Allowed_sip_date(String schemeCode) {
        return buildRetrofitInterface("SchemeCode", schemeCode);
    }

    public static RetrofitInterface getRetrofitInterface_Minimum_amounts(String schemeCode) {
        return buildRetrofitInterface("SchemeCode", schemeCode);
    }

    public static RetrofitInterface getRetrofitHeader_UpdatedSchemeListForTransactNow(String amcCode, String transactionType, String clientBasicInfoId) {
        return buildRetrofitInterface("AmcCode", amcCode, "TransactionType", transactionType, "ClientBasicInfoId", clientBasicInfoId);
    }

    public static void showAlert(Context context, String message) {
        showAlert(context, message, null);
    }

    /**
     * A one-button alert that only OK closes; then ok runs, when there is one.
     */
    public static void showAlert(Context context, String message, final Runnable ok) {
        // Returns without a dialog when there is no context or the Activity is already finishing,
        // because showing a window on a finishing Activity can throw BadTokenException. In that
        // case ok never runs.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        // show() returns at once, so code after showAlert runs while the alert is still open.
        // Anything that must wait for OK belongs in ok.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Dismissing first means ok can open another dialog or finish the Activity
                        // without this one left on screen.
                        dialog.dismiss();
                        if (ok != null) {
                            ok.run();
                        }
                    }
                })
                .show();
    }

    /**
     * The progress dialog the screens show while a call is out: layout progress_bar, no title, not cancelable.
     */
    public static Dialog showProgress(Context context) {
        // The caller keeps the returned Dialog and must dismiss it on success and on failure
        // alike, because the back key cannot close it.
        Dialog pDialog = new Dialog(context);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        return pDialog;
    }

    /**
     * Position in list of the very string that a suggestion list handed back, so that two clients
     * with the same name keep their own ids; an equal string is the fallback.
     */
    public static int indexOfSameItem(List<String> list, Object item) {
        // Example: the list holds two distinct String objects that both equal "A", and item is the
        // second one. The identity loop returns 1, where indexOf would return 0. Typed text that
        // equals an entry but is a different object falls through to indexOf, and text that is
        // absent gives -1.
        for (int k = 0; k < list.size(); k++) {
            if (list.get(k) == item) {
                return k;
            }
        }
        return list.indexOf(item);
    }

    public static void connectionfail(Context context) {
        showAlert(context, "Please Check Internet Connection");
    }

    public static void connectionfail_tiles(Context context) {
        showAlert(context, "Please Check Internet Connection");
    }

    /** The number in text, or NaN where text is missing or not a number, such as a lone ".". */
    public static double parseOrNaN(String text) {
        // parseDouble trims surrounding whitespace and accepts "1e3", "NaN" and "Infinity", while
        // "1,000" and "" give NaN. NaN is false in every comparison, so test it with Double.isNaN
        // before a check such as amount < minimum.
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException | NullPointerException e) {
            return Double.NaN;
        }
    }

    /**
     * Like every alert method here, this only opens the dialog and returns, so a validation step
     * must return right after calling it.
     */
    public static void Something_wrong(Context context) {
        showAlert(context, "Sorry, something went wrong.");
    }

    public static void Client_Alert(Context context) {
        showAlert(context, "Please select Client.");
    }

    public static void AMC_Alert(Context context) {
        showAlert(context, "Please select AMC.");
    }

    public static void Alert_AMC(Context context) {
        showAlert(context, "Please select AMC.");
    }

    public static void Alert_AMC_match(Context context) {
        showAlert(context, "Please select AMC from the list.");
    }

    public static void Asset_Alert(Context context) {
        showAlert(context, "Please select Asset Type.");
    }

    public static void Alert_Scheme(Context context) {
        showAlert(context, "Please select Scheme.");
    }

    public static void Scheme_alert(Context context) {
        showAlert(context, "Please select Scheme.");
    }

    public static void Alert_Scheme_match(Context context) {
        showAlert(context, "Please select Scheme from the list.");
    }

    public static void Alert_Target_Scheme(Context context) {
        showAlert(context, "Please select Target Scheme.");
    }

    public static void Alert_Target_scheme_match(Context context) {
        showAlert(context, "Please select Target Scheme from the list.");
    }

    public static void Alert_Client_match(Context context) {
        showAlert(context, "Please select Client from the list.");
    }

    public static void Alert_Client_name_match(Context context) {
        showAlert(context, "Please select Client from the list.");
    }

    public static void Alert_Folio(Context context) {
        showAlert(context, "Please select Folio Number.");
    }

    public static void Alert_FolioNumber(Context context) {
        showAlert(context, "Please select Folio Number.");
    }

    public static void Folio_Alert(Context context) {
        showAlert(context, "Please select Folio Number.");
    }

    public static void Alert_Frequency(Context context) {
        showAlert(context, "Please select SIP Frequency.");
    }

    public static void Alert_Start_date(Context context) {
        showAlert(context, "Please select SIP Start Date.");
    }

    public static void Alert_End_date(Context context) {
        showAlert(context, "Please select SIP End Date.");
    }

    /** Tells the user and returns true when an SIP end date falls before its start (dd/MM/yyyy). */
    public static boolean endsBeforeStart(Context context, String start, String end) {
        // The formatter is lenient: day 31 of month 02 rolls into the next month instead of
        // failing. parse reads only a leading date and ignores any trailing text.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        try {
            // Equal dates are not before each other, so the same start and end returns false. An
            // end one day before the start shows the alert and returns true.
            if (format.parse(end).before(format.parse(start))) {
                showAlert(context, "SIP end date cannot be earlier than SIP start date.");
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void DividentOptionFlag(Context context) {
        showAlert(context, "Please select Dividend Option.");
    }

    public static void Redeem_uncheck(Context context) {
        showAlert(context, "Please select Redemption type.");
    }

    public static void Switch_uncheck(Context context) {
        showAlert(context, "Please select Switch type.");
    }

    public static void Terms_conditions(Context context) {
        showAlert(context, "Please accept Terms and Conditions.");
    }

    /**
     * Row 0 is the "Select ..." placeholder: grey and disabled in the drop-down.
     */
    private static void fillSpinner(Context context, Spinner spinner, String[] names, int layout) {
        // Each drop-down row is cast to TextView, so the layout's root must be a TextView. The
        // same layout serves both the closed spinner and the drop-down rows.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, layout, names) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                // Row views are recycled, so each branch sets the color every time; setting the
                // color only for row 0 would leave recycled rows grey.
                if (position == 0) {
                    mTextView.setTextColor(Color.GRAY);
                } else {
                    mTextView.setTextColor(Color.parseColor("#1d3c71"));
                }
                return mView;
            }

            @Override
            public boolean isEnabled(int position) {
                // Disabling row 0 only stops it from being picked in the list. It is still the
                // selection when the spinner first shows, so position 0 means nothing has been
                // chosen.
                return position != 0;
            }
        };
        adapter.setDropDownViewResource(layout);
        spinner.setAdapter(adapter);
    }

    /**
     * These helpers differ only in the row layout they pass. An array that holds just the
     * placeholder leaves nothing to pick.
     */
    public static void spinner1demo1(Context context, Spinner spinner, String[] names) {
        fillSpinner(context, spinner, names, R.layout.spinner_item_client);
    }

    public static void spinnerdemo2(Context context, Spinner spinner, String[] names) {
        fillSpinner(context, spinner, names, R.layout.spinner_item_dividend);
    }

    public static void spinnerdemo3(Context context, Spinner spinner, String[] names) {
        fillSpinner(context, spinner, names, R.layout.spinner_item_folio);
    }

    public static void spinnerdemo4(Context context, Spinner spinner, String[] names) {
        fillSpinner(context, spinner, names, R.layout.spinner_item_amc);
    }

    public static void spinnerInstaRedemption(Context context, Spinner spinner, String[] names) {
        fillSpinner(context, spinner, names, R.layout.spinner_item_client);
    }

    public static void spinnerInstaRedemptionFolioNumber(Context context, Spinner spinner, String[] names) {
        fillSpinner(context, spinner, names, R.layout.spinner_item_folio);
    }

    public static void spinnerPreKYC(Context context, Spinner spinner, String[] names) {
        fillSpinner(context, spinner, names, R.layout.spinner_item);
    }
}
