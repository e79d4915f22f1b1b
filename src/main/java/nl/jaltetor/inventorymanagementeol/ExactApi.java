/*
 * Wraps the ERP's REST API behind one shared instance. connect() gets tokens through the refresh
 * grant or through a WebView authorization-code dialog, then loadMeAndWarehouse fills in the
 * division, user and warehouse settings and sets the ready flag. apiCall and apiCallPost all go
 * through send: it builds the URL with getApiUrl, gets a current token from getAccessToken, runs
 * one exchange with request on a new thread, and deliver posts the outcome to the main looper.
 * Tokens and their expiry live in SettingsProvider and are read and written under _tokenLock.
 * _isConnecting keeps sign-ins from overlapping and is cleared by stopConnecting and by the paths
 * that end a sign-in attempt.
 */
package nl.jaltetor.inventorymanagementeol;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import nl.jaltetor.inventorymanagementeol.entities.Me;
import nl.jaltetor.inventorymanagementeol.entities.Warehouse;
import nl.jaltetor.inventorymanagementeol.providers.SettingsProvider;

/**
 * Client of the ERP's REST API, shared by the whole app. It signs in with OAuth2 (a WebView
 * dialog for the authorization code, then refresh tokens), keeps the tokens in the settings and
 * sends each GET, POST or PUT on a background thread. Every call ends in exactly one callback on
 * the main thread, to the listener that was set when the call was made.
 */
public class ExactApi {

    private static String TAG = "ExactApi";
    private static final String CLIENT_ID = "YOUR_CLIENT_ID";
    private static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    private static final String REDIRECT_URI = "https://localhost/YOUR_REDIRECT_URI";
    /**
     * Setting keys for the token pair. The expiry is stored as epoch seconds and compared against
     * currentTimeMillis()/1000.
     */
    private static final String KEY_ACCESS_TOKEN = "ExactAPIAccessToken";
    private static final String KEY_REFRESH_TOKEN = "ExactAPIRefreshToken";
    private static final String KEY_EXPIRE_TIME = "ExactAPIExpiretime";
    /**
     * Milliseconds, used for both the connect and the read timeout, so one stalled exchange can
     * take up to about a minute before it fails.
     */
    private static final int TIMEOUT = 30000;

    /**
     * Created lazily. mutex guards its creation and also the check-and-set of _isConnecting in
     * connect().
     */
    private static ExactApi _exactApi = null;
    private static final Object mutex = new Object();
    /**
     * Serialises each read-refresh-store of the tokens. When two background calls both find the
     * token expired, the second waits and then reads the new token instead of refreshing again.
     */
    private final Object _tokenLock = new Object();

    private Activity _activity;
    private String _baseUrl;
    /**
     * Volatile because background threads write these flags and the main thread reads them.
     */
    private volatile boolean _isConnecting = false;
    private volatile boolean _isReadyToUse = false;
    private ExactApiListener _listener;
    private Dialog _loginDialog;

    private ExactApi(Activity activity) {
        _activity = activity;
        // Must run before any URL is built. _isReadyToUse starts true when stored tokens are
        // usable, so a restart needs no new sign-in.
        refreshTld();
        _isReadyToUse = hasToken();
    }

    /**
     * The one instance; a later call rebinds it to the given activity.
     */
    public static ExactApi getInstance(Activity activity) {
        synchronized (mutex) {
            if (_exactApi == null) {
                _exactApi = new ExactApi(activity);
            } else if (activity != null) {
                _exactApi._activity = activity;
            }
        }
        return _exactApi;
    }

    public void setActivity(Activity activity) {
        _activity = activity;
    }

    /**
     * Base URL from setting "ApiTld" (default "nl"); http when "useHttp" is true.
     */
    public void refreshTld() {
        try {
            SettingsProvider settings = SettingsProvider.getInstance(_activity);
            _baseUrl = (settings.getSettingBool("useHttp", false) ? "http://" : "https://")
                    + "start.exactonline." + settings.getSettingStringWithDefault("ApiTld", "nl");
            Log.d(TAG, "refreshTld - " + _baseUrl);
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }

    public boolean isReadyToUse() {
        // _isReadyToUse can still be true after a refused refresh has dropped the tokens, so
        // hasToken re-checks the stored settings.
        return _isReadyToUse && hasToken();
    }

    public Boolean getIsReadyToUse() {
        return isReadyToUse();
    }

    public Boolean getIsConnecting() {
        return _isConnecting;
    }

    /**
     * Signs in: with the stored refresh token when there is one, else (or when the server refuses
     * it) with the sign-in dialog. Does nothing while connecting.
     */
    public void connect() {
        try {
            // Check and set happen under mutex, so two concurrent connect() calls cannot both
            // start a sign-in.
            synchronized (mutex) {
                if (_isConnecting) {
                    return;
                }
                _isConnecting = true;
            }
            Log.d(TAG, "connect - Start");
            // Cleared up front so isReadyToUse stays false until loadMeAndWarehouse has confirmed
            // the account.
            _isReadyToUse = false;
            if (!Utility.isNetworkAvailable(_activity)) {
                _isConnecting = false;
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (SettingsProvider.getInstance(_activity).getSettingString(KEY_REFRESH_TOKEN) != null) {
                            // A refused refresh returns false and falls through to the dialog. An
                            // IOException goes to the catch below and leaves the tokens in place.
                            if (refreshAccessToken()) {
                                loadMeAndWarehouse();
                                return;
                            }
                        }
                        // _isConnecting stays true while the dialog is open. It is cleared once
                        // the redirect has been handled or by stopConnecting.
                        showLoginDialog();
                    } catch (Exception e) {
                        // No answer from the server: keep the tokens, the queue connects again.
                        ErrorLogger.getInstance().LogException(_activity, e);
                        _isConnecting = false;
                    }
                }
            }).start();
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
            _isConnecting = false;
        }
    }

    /**
     * Dismisses the sign-in dialog of an earlier activity and clears the connecting flag, so the
     * next connect() starts on the current activity. The tokens are kept.
     */
    public void stopConnecting() {
        try {
            // The field is taken and cleared first, so a redirect handled later no longer finds it
            // equal to its own dialog.
            final Dialog dialog = _loginDialog;
            _loginDialog = null;
            if (dialog != null) {
                // Dismissal is posted to the main looper, so stopConnecting can be called from any
                // thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            Log.d(TAG, "stopConnecting - dismiss: " + e);
                        }
                    }
                });
            }
            _isConnecting = false;
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }

    /**
     * Forgets the tokens and the WebView cookies, so the next sign-in asks for credentials.
     */
    public void logout() {
        try {
            Log.d(TAG, "logout");
            // Under _tokenLock, a refresh in progress finishes first and cannot write tokens back
            // after they are cleared.
            synchronized (_tokenLock) {
                SettingsProvider.getInstance(_activity).setSetting(KEY_ACCESS_TOKEN, null);
                SettingsProvider.getInstance(_activity).setSetting(KEY_REFRESH_TOKEN, null);
                // An expiry of 0 makes any access token still stored count as expired.
                SettingsProvider.getInstance(_activity).setSettingLong(KEY_EXPIRE_TIME, 0L);
            }
            _isReadyToUse = false;
            // removeAllCookies exists from API 21; older versions only offer removeAllCookie.
            if (Build.VERSION.SDK_INT >= 21) {
                CookieManager.getInstance().removeAllCookies(null);
            } else {
                CookieManager.getInstance().removeAllCookie();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }

    public void setExactApiListener(ExactApiListener listener) {
        // send reads the listener when the call is made, so setting a new one does not redirect
        // calls already in flight.
        _listener = listener;
    }

    public void removeListener() {
        _listener = null;
    }

    /**
     * No XML listener is ever set, so there is nothing to clear.
     */
    public void removeXMLListener() {
    }

    /**
     * GET {base}/api/v1/{Divisionid}/{url}, or {base}/api/v1/{url} when useDivisionId is false.
     */
    public void apiCall(String url, Integer id, Boolean useDivisionId) {
        // Only an explicit FALSE drops the division segment; null counts as true.
        send("GET", url, null, id, !Boolean.FALSE.equals(useDivisionId));
    }

    /**
     * POST of the JSON body to {base}/api/v1/{Divisionid}/{url}.
     */
    public void apiCallPost(String url, String json, Integer id) {
        send("POST", url, json, id, true);
    }

    /**
     * usePost false sends a PUT instead of a POST (its callers update SalesOrderLines).
     */
    public void apiCallPost(String url, String json, Integer id, Boolean usePost) {
        // Only an explicit FALSE gives a PUT; null keeps POST.
        send(Boolean.FALSE.equals(usePost) ? "PUT" : "POST", url, json, id, true);
    }

    /**
     * The listener is bound now, so the answer goes to the one that was set for this call.
     */
    private void send(final String method, String url, final String json, final Integer id, boolean useDivisionId) {
        // Captured first, so even the early failures below reach this listener.
        final ExactApiListener listener = _listener;
        try {
            final String fullUrl = getApiUrl(url, useDivisionId);
            Log.d(TAG, method + " - " + fullUrl + " - CallId: " + id);
            // No thread is started when offline; the listener gets "noconnection" as the failure
            // body.
            if (!Utility.isNetworkAvailable(_activity)) {
                deliver(listener, false, "noconnection", id);
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // May block on _tokenLock and refresh over the network, which is why it
                        // runs inside the thread.
                        String token = getAccessToken();
                        if (token == null) {
                            deliver(listener, false, "Not signed in", id);
                            return;
                        }
                        StringBuilder response = new StringBuilder();
                        // A non-null token makes the request ask for Atom XML. The body is
                        // collected for error statuses too.
                        int status = request(method, fullUrl, "application/json", json, token, response);
                        // status/100 == 2 accepts 200 to 299. For example, 201 after a POST counts
                        // as success, while 404 fails with the server's error body.
                        deliver(listener, status / 100 == 2, response.toString(), id);
                    } catch (Exception e) {
                        ErrorLogger.getInstance().LogException(_activity, e);
                        deliver(listener, false, e.toString(), id);
                    }
                }
            }).start();
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
            deliver(listener, false, e.toString(), id);
        }
    }

    private void deliver(final ExactApiListener listener, final boolean success, final String body, final Integer id) {
        // Every callback runs on the UI thread. With a null listener the answer is dropped, and
        // exceptions thrown by the listener are only logged.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (listener != null) {
                        if (success) {
                            listener.onCallSucces(body, id);
                        } else {
                            listener.onCallFailed(body, id);
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.getInstance().LogException(_activity, e);
                }
            }
        });
    }

    /**
     * Spaces become %20; $ = & , ( ) ' stay as they are.
     */
    private String getApiUrl(String url, boolean useDivisionId) {
        String prefix = _baseUrl + "/api/v1/";
        if (useDivisionId) {
            prefix += SettingsProvider.getInstance(_activity).getSettingString("Divisionid") + "/";
        }
        return (prefix + url).replace(" ", "%20");
    }

    private boolean hasToken() {
        SettingsProvider settings = SettingsProvider.getInstance(_activity);
        // A refresh token alone counts as usable because getAccessToken can trade it in. An access
        // token alone counts only until its expiry.
        return settings.getSettingString(KEY_REFRESH_TOKEN) != null
                || (settings.getSettingString(KEY_ACCESS_TOKEN) != null
                && System.currentTimeMillis() / 1000 < settings.getSettingLong(KEY_EXPIRE_TIME));
    }

    /**
     * The stored access token, first refreshed when it has expired; null when there is none.
     */
    private String getAccessToken() throws IOException {
        synchronized (_tokenLock) {
            SettingsProvider settings = SettingsProvider.getInstance(_activity);
            // The test is >=, so a token whose expiry equals the current second is refreshed.
            // Example: expiry 1000 at second 1000 triggers a refresh.
            if (settings.getSettingString(KEY_ACCESS_TOKEN) == null
                    || System.currentTimeMillis() / 1000 >= settings.getSettingLong(KEY_EXPIRE_TIME)) {
                // Without a refresh token, no network call is made and null is returned.
                if (settings.getSettingString(KEY_REFRESH_TOKEN) == null || !refreshAccessToken()) {
                    return null;
                }
            }
            return settings.getSettingString(KEY_ACCESS_TOKEN);
        }
    }

    /**
     * Trades the refresh token for new tokens. A refused refresh token is forgotten.
     */
    private boolean refreshAccessToken() throws IOException {
        // getAccessToken calls this while already holding _tokenLock. Java monitors are reentrant,
        // so this nested lock does not block.
        synchronized (_tokenLock) {
            String refreshToken = SettingsProvider.getInstance(_activity).getSettingString(KEY_REFRESH_TOKEN);
            if (requestToken("grant_type=refresh_token&refresh_token=" + encode(refreshToken))) {
                return true;
            }
            // A refused grant (non-2xx status or an unreadable answer) drops both tokens, so
            // hasToken turns false and the next connect goes to the dialog. An IOException skips
            // this and keeps them.
            SettingsProvider.getInstance(_activity).setSetting(KEY_ACCESS_TOKEN, null);
            SettingsProvider.getInstance(_activity).setSetting(KEY_REFRESH_TOKEN, null);
            return false;
        }
    }

    /**
     * Posts the grant to the token endpoint and stores the answer.
     */
    private boolean requestToken(String grant) throws IOException {
        StringBuilder response = new StringBuilder();
        // Every grant gets the client credentials appended, each form-encoded.
        String form = grant + "&client_id=" + encode(CLIENT_ID) + "&client_secret=" + encode(CLIENT_SECRET);
        // The null token makes request ask for JSON, which is what the parsing below expects.
        int status = request("POST", _baseUrl + "/api/oauth2/token", "application/x-www-form-urlencoded", form, null, response);
        Log.d(TAG, "requestToken - Status: " + status);
        if (status / 100 != 2) {
            ErrorLogger.getInstance().LogMessage(_activity, "ExactApi - requestToken - Status: " + status + " - " + response);
            return false;
        }
        try {
            JSONObject json = new JSONObject(response.toString());
            SettingsProvider settings = SettingsProvider.getInstance(_activity);
            settings.setSetting(KEY_ACCESS_TOKEN, json.getString("access_token"));
            // When the answer has no new refresh token, the stored one is kept.
            if (json.optString("refresh_token", "").length() > 0) {
                settings.setSetting(KEY_REFRESH_TOKEN, json.getString("refresh_token"));
            }
            // Stored as an absolute epoch second. For example, now 1,000,000 and expires_in 600
            // give 1,000,600; a missing expires_in also falls back to 600.
            settings.setSettingLong(KEY_EXPIRE_TIME, System.currentTimeMillis() / 1000 + json.optLong("expires_in", 600));
            return true;
        } catch (Exception e) {
            // A parse failure returns false, which refreshAccessToken treats as a refusal and
            // clears the tokens.
            ErrorLogger.getInstance().LogException(_activity, e, response.toString());
            return false;
        }
    }

    /**
     * One HTTP exchange; the answer (or error) body goes into response and the status is returned.
     */
    private int request(String method, String url, String contentType, String body, String token, StringBuilder response) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // API calls, which carry a token, ask for Atom XML; the token endpoint, called without
            // one, is asked for JSON.
            connection.setRequestProperty("Accept", token == null ? "application/json" : "application/atom+xml");
            if (token != null) {
                connection.setRequestProperty("Authorization", "Bearer " + token);
            }
            if (body != null) {
                byte[] bytes = body.getBytes("UTF-8");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                // Content-Length comes from the UTF-8 byte count, not the character count; "é" is
                // one character but two bytes.
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = connection.getOutputStream();
                out.write(bytes);
                out.close();
            }
            int status = connection.getResponseCode();
            // For statuses of 400 and up, getInputStream throws, so the body is read from the
            // error stream. That stream can be null, which leaves the response empty.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in != null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, read);
                }
                in.close();
                // Decoding only after all bytes are read keeps multibyte characters that are split
                // across two buffer reads intact.
                response.append(bytes.toString("UTF-8"));
            }
            return status;
        } finally {
            // In finally, the connection is released even when writing or reading throws.
            connection.disconnect();
        }
    }

    private static String encode(String value) throws IOException {
        // Null becomes an empty parameter rather than the text "null".
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    /**
     * Shows, on the UI thread of the current activity, a dialog whose WebView loads the sign-in
     * page and catches the redirect with the authorization code.
     */
    private void showLoginDialog() {
        // Captured so the dialog stays on the activity that is current now, even if setActivity
        // changes _activity later.
        final Activity activity = _activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Dialog dialog = new Dialog(activity);
                    WebView webView = new WebView(activity);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // Any other URL returns false, so the WebView loads it itself; only
                            // the redirect is intercepted and never loaded.
                            if (url == null || !url.startsWith(REDIRECT_URI)) {
                                return false;
                            }
                            // The code is null when the redirect carries none; then no token
                            // request is made and only the connecting flag is cleared.
                            final String code = Uri.parse(url).getQueryParameter("code");
                            Log.d(TAG, "shouldOverrideUrlLoading - redirect, code: " + (code != null));
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                Log.d(TAG, "shouldOverrideUrlLoading - dismiss: " + e);
                            }
                            // Cleared only while it is still this dialog, so a newer dialog from a
                            // later connect stays tracked.
                            if (_loginDialog == dialog) {
                                _loginDialog = null;
                            }
                            // The token exchange does network I/O, and this callback runs on the
                            // UI thread, so the exchange gets its own thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (code != null && requestToken("grant_type=authorization_code&code=" + encode(code)
                                                + "&redirect_uri=" + encode(REDIRECT_URI))) {
                                            loadMeAndWarehouse();
                                            return;
                                        }
                                    } catch (Exception e) {
                                        ErrorLogger.getInstance().LogException(_activity, e);
                                    }
                                    _isConnecting = false;
                                }
                            }).start();
                            // True tells the WebView the redirect has been handled.
                            return true;
                        }
                    });
                    dialog.setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    dialog.show();
                    // Recorded so stopConnecting can dismiss the dialog from another activity.
                    _loginDialog = dialog;
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // The redirect_uri sent here must start with REDIRECT_URI for
                    // shouldOverrideUrlLoading to catch the answer.
                    webView.loadUrl(_baseUrl + "/api/oauth2/auth?client_id=" + encode(CLIENT_ID)
                            + "&redirect_uri=" + encode(REDIRECT_URI) + "&response_type=code&force_login=0");
                } catch (Exception e) {
                    ErrorLogger.getInstance().LogException(activity, e);
                    _isConnecting = false;
                }
            }
        });
    }

    /**
     * After a sign-in: stores the user, company and (where unset) the division from current/Me and
     * the main (else the first) warehouse, then marks the client ready.
     */
    private void loadMeAndWarehouse() {
        // Stays false on any failure or non-2xx status. The client then remains unready, but
        // _isConnecting is still cleared below.
        boolean ready = false;
        try {
            SettingsProvider settings = SettingsProvider.getInstance(_activity);
            StringBuilder response = new StringBuilder();
            // current/Me is requested without a division because the division may not be known
            // yet. getAccessToken returns the token that was just stored.
            int status = request("GET", getApiUrl("current/Me?$select=*", false), null, null, getAccessToken(), response);
            ArrayList<Me> mes = new ArrayList<>();
            if (status / 100 == 2) {
                mes = new ResponseEvaluaterExactOnline(_activity, response.toString(), 0).getMeList();
            }
            if (mes.size() > 0) {
                Me me = mes.get(0);
                // A division already chosen is kept; only an unset one takes the user's current
                // division.
                if (settings.getSettingString("Divisionid") == null && me.getCurrentDivision() != null) {
                    settings.setSetting("Divisionid", me.getCurrentDivision().toString());
                }
                settings.setSetting("userName", me.getFullName() != null ? me.getFullName() : me.getUserName());
                settings.setSetting("companyName", me.getDivisionCustomerName());

                // The builder is emptied so the warehouse body is not appended to the Me body.
                response.setLength(0);
                // Uses the division stored just above when none was set before.
                status = request("GET", getApiUrl("inventory/Warehouses?$select=ID,Code,Description,Main", true), null, null, getAccessToken(), response);
                if (status / 100 == 2) {
                    ArrayList<Warehouse> warehouses = new ResponseEvaluaterExactOnline(_activity, response.toString(), 0).getWarehousesWarehouseList();
                    if (settings.getSettingString("Warehouseid") == null && warehouses.size() > 0) {
                        Warehouse warehouse = warehouses.get(0);
                        for (Warehouse w : warehouses) {
                            // The main flag counts as "1" or "true" in any case. Example: [A
                            // main=0, B main=true] picks B; with no main warehouse, A, the first,
                            // is kept.
                            if ("1".equals(w.get_main()) || "true".equalsIgnoreCase(w.get_main())) {
                                warehouse = w;
                                break;
                            }
                        }
                        settings.setSetting("Warehouseid", warehouse.getId());
                        settings.setSetting("Warehousedescription", warehouse.getDescription());
                    }
                    // Set whenever the warehouse request succeeds, even when the list is empty or
                    // a warehouse was already chosen.
                    ready = true;
                }
            }
            Log.d(TAG, "loadMeAndWarehouse - Ready: " + ready);
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
        // Ready is written before connecting is cleared, so an observer that sees connecting false
        // also sees the final ready state.
        _isReadyToUse = ready;
        _isConnecting = false;
    }

    /**
     * ExactApiListener
     */
    public interface ExactApiListener {
        /**
         * Failure bodies are "noconnection", "Not signed in", an exception string, or the server's
         * error body.
         */
        void onCallSucces(String response, Integer callId);
        void onCallFailed(String errorResponse, Integer callId);
    }
}
