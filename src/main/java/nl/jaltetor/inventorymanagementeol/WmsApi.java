/*
 * Sends form-encoded POST requests to a fixed WMS endpoint and passes each response body or
 * failure to one registered IActionCompleted listener. post records the action and values, adds
 * device and company fields, and starts an asynchronous request whose callbacks run on the main
 * looper. A success goes through onCompletedAction, and a failure is resent by calling post again
 * until _retryCounter reaches 3. Timings, retries, failures and missing network are reported to
 * the analytics tracker. Success and the final failure also update a seconds-based deadline in
 * settings; once that deadline has passed, a final failure switches the "SubscriptionFreeTrial"
 * setting off.
 */
package nl.jaltetor.inventorymanagementeol;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

import nl.jaltetor.inventorymanagementeol.providers.SettingsProvider;

public class WmsApi {

    /**
     * Chosen in the constructor from the "useHttp" setting and read at each post, so setURL takes
     * effect on the next request.
     */
    private String _url;
    /**
     * Cached at construction, but post reads the company code from settings again instead of using
     * this value.
     */
    private String _comapanyCode;
    private String _userAgent;
    /**
     * Milliseconds, used for the connect timeout, the response timeout and the library's retry
     * timeout; 9000 by default.
     */
    private Integer _timeOut;
    private String _deviceCode;
    private Activity _activity;
    /**
     * _lastAction and _lastPostValues keep the most recent post arguments, so retryPost can resend
     * them and the callbacks can label analytics hits with the action.
     */
    private String _lastAction;
    /**
     * Set just before each request is sent; onCompletedAction subtracts it from the current time
     * to report how long the request took.
     */
    private Long _startTime;
    private Map<String, String> _lastPostValues;
    /**
     * Counts resends made through retryPost; onFailure stops resending once it reaches 3.
     */
    private Integer _retryCounter;

    private AnalyticsApplication application;
    private Tracker mTracker;

    /**
     * Only one listener is held, and setOnActionComplededListener replaces any earlier one.
     */
    IActionCompleted onActionCompletedListener = null;


    public WmsApi(Activity activity)
    {
        // An exception here is logged and not rethrown, so the fields assigned after the failing
        // step stay null.
        try {
            // The setting defaults to false, so the HTTPS endpoint is used unless "useHttp" is
            // stored as true.
            if(SettingsProvider.getInstance(activity).getSettingBool("useHttp",false))
                _url = "http://wms.example/appwms/exact/api.php";
            else
                _url= "https://wms.example/appwms/exact/api.php";
            _timeOut = 9000;
            _retryCounter = 0;
            _activity = activity;
            _comapanyCode = SettingsProvider.getInstance(_activity).getCompanyCode();
            // The ANDROID_ID is sent as "devicecode" with every request built by post.
            _deviceCode = Settings.Secure.getString(_activity.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            _userAgent = "ExactOnlineApp";

            // The activity's application must be an AnalyticsApplication; otherwise the cast
            // throws and the tracker stays null.
            application = (AnalyticsApplication)activity.getApplication();
            mTracker = application.getDefaultTracker();
        } catch (Exception exception)
        {
            ErrorLogger.getInstance().LogException(_activity, exception);
        }

    }

    /**
     * Stores a deadline one week from now, in seconds rather than milliseconds, e.g. 1,700,000,000
     * + 604,800 = 1,700,604,800. The comparison in jalteTorApiUnSuccessful must use seconds as
     * well.
     */
    private void jalteTorApiSuccessful()
    {
        long weekInSeconds = 604800;
        long currentTimePlusWeekInSeconds;
        currentTimePlusWeekInSeconds = ( System.currentTimeMillis() / 1000 ) + weekInSeconds;

        SettingsProvider.getInstance(_activity).setSettingLong("IITApiCallInvalidateTrial", currentTimePlusWeekInSeconds);
    }


    /**
     * Forwards to the listener if one is set, and logs any exception the listener throws so it
     * does not propagate into the HTTP callback.
     */
    private void onActionCompleted(Exception error, String result)
    {
        try{
            if(onActionCompletedListener!=null)
                onActionCompletedListener.onActionCompleted(error,result);
        } catch (Exception exception)
        {
            ErrorLogger.getInstance().LogException(_activity, exception);
        }
    }

    /**
     * A call with an error, or with no error and a non-null result, reaches the listener, so the
     * failure exception built in onFailure is passed on. A null result is logged unless the action
     * is "exceptionlog".
     */
    private void onCompletedAction(Exception error, String result)
    {
        try {
            if (error == null) {
                if (result == null) {
                    if (!_lastAction.equalsIgnoreCase("exceptionlog"))
                        ErrorLogger.getInstance().LogMessage(_activity, this.getClass().getSimpleName() + " - onCompletedAction result = null - Action: " + _lastAction);
                } else {
                    // Reports the milliseconds since _startTime under the action name; for
                    // example, a request sent at 1,000,000 and answered at 1,001,250 gives 1250.
                    mTracker.send(new HitBuilders.TimingBuilder()
                            .setCategory("WMSAPICall")
                            .setValue(System.currentTimeMillis() - _startTime)
                            .setVariable(_lastAction)
                            .setLabel("Load")
                            .build());

                    onActionCompleted(error, result);
                }
            } else {
                onActionCompleted(error, result);
            }
        } catch (Exception exception){
            ErrorLogger.getInstance().LogException(_activity, exception);
        }
     }

    /**
     * Counts the resend and repeats the last action with the same values; the new post sets a new
     * _startTime and builds a new client.
     */
    private void retryPost() {
        _retryCounter +=1;
        post(_lastAction, _lastPostValues);
    }

    /**
     * Called after the final failed resend. It compares the stored deadline with the current time
     * in seconds; the local named currentTimePlusWeekInSeconds holds only the current time here.
     */
    public void jalteTorApiUnSuccessful()
    {
        long currentTimePlusWeekInSeconds;
        try {
            currentTimePlusWeekInSeconds =  (System.currentTimeMillis() / 1000);
            Long secondsToggledInvalidateTrial = SettingsProvider.getInstance(_activity).getSettingLong("IITApiCallInvalidateTrial");
            // A deadline of 1,700,604,800 with a current time of 1,700,700,000 has passed, so the
            // trial flag is cleared; a missing or zero deadline is instead set one week from now.
            if (secondsToggledInvalidateTrial != null && secondsToggledInvalidateTrial != 0) {
                if (secondsToggledInvalidateTrial < currentTimePlusWeekInSeconds)
                    SettingsProvider.getInstance(_activity).setSettingBool("SubscriptionFreeTrial", false);
            } else {
                jalteTorApiSuccessful();
            }
        } catch (Exception exception)
        {
            ErrorLogger.getInstance().LogException(_activity, exception);
        }
    }

    /**
     * When the network is unavailable, this returns after one analytics event and the listener is
     * not called. Otherwise the request runs asynchronously, and this method returns before any
     * response arrives.
     */
    public void post(String action, Map<String, String> postValues)
    {
        try {
            // Stored before the network check, so the analytics label and any later resend use
            // this call's values.
            _lastAction = action;
            _lastPostValues = postValues;

            if(!Utility.isNetworkAvailable(_activity))
            {
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("WMSAPICall")
                        .setAction("No network connection available")
                        .setLabel(_lastAction)
                        .setValue(1)
                        .build());
                return;
            }

            Map<String, String> defaultPostValues = new HashMap<String, String>();
            defaultPostValues.put("action", action);
            defaultPostValues.put("devicecode", _deviceCode);
            if(SettingsProvider.getInstance(_activity).getCompanyCode() != null){
                defaultPostValues.put("divisioncustomercode", SettingsProvider.getInstance(_activity).getCompanyCode());
            }

            // Caller values are added after the defaults, so they win on equal keys; for example,
            // a caller entry "action" would replace the action argument.
            Map<String , String>allPostValues = new HashMap<String, String>();
            allPostValues.putAll(defaultPostValues);
            allPostValues.putAll(postValues);

            RequestParams params = new RequestParams(allPostValues);

            _startTime = System.currentTimeMillis();

            // Default socket factory, so server certificates and host names are verified
            AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);

            client.addHeader("User-Agent", _userAgent);
            client.setConnectTimeout(_timeOut);
            client.setResponseTimeout(_timeOut);
            // Set max retries count and timeout for request
            client.setMaxRetriesAndTimeout(3, _timeOut);

            // The handler is bound to the main looper, so onSuccess, onRetry and onFailure run on
            // the UI thread.
            client.post(_url, params, new AsyncHttpResponseHandler(Looper.getMainLooper()) {

                @Override
                public void onStart() {
                    // called before request is started
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                    // The body is decoded with the platform default charset.
                    String result = new String(binaryData);
                    onCompletedAction(null, result);

                    // Each successful response moves the deadline to one week after now, so a
                    // later final failure can clear the trial flag only after that week has
                    // passed.
                    jalteTorApiSuccessful();
                }

                // Reports the library's own retries within a single request; these happen before
                // onFailure and do not change _retryCounter.
                @Override
                public void onRetry(int retryNo) {
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("WMSAPICall")
                            .setAction("Retry")
                            .setLabel("Retry - " + String.valueOf(retryNo))
                            .setValue(1)
                            .build());
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                    try{
                        String errorMsg = _lastAction + " - Retry: " + _retryCounter.toString();

                        if(headers != null)
                            errorMsg = errorMsg + " - Header: " + headers.toString();
                        if(error != null) {
                            errorMsg = errorMsg + " - Exception: " + error.getMessage();
                        }

                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("WMSAPICall")
                                .setAction("Failure")
                                .setLabel(errorMsg)
                                .setValue(statusCode)
                                .build());

                        // With the counter starting at 0, the first post and three resends
                        // (counter 1, 2 and 3) are tried, and the failure seen at counter 3 ends
                        // the loop.
                        if(_retryCounter < 3) {
                            retryPost();
                        }
                        else {
                            // Gives up: it updates the trial deadline state, then passes a generic
                            // exception with a null result to the listener.
                            jalteTorApiUnSuccessful();

                            ErrorLogger.getInstance().LogException(_activity, (Exception) error);
                            Exception exception = new Exception("No valid response from the server. Please try again.");
                            onCompletedAction(exception, null);
                        }
                    } catch (Exception exception)
                    {
                        ErrorLogger.getInstance().LogException(_activity, exception);
                    }
                }

            });
        } catch (Exception exception)
        {
            exception.printStackTrace();
            ErrorLogger.getInstance().LogException(_activity, exception);
        }
    }

    public void setOnActionComplededListener(IActionCompleted listener) {
        try{
            this.onActionCompletedListener = listener ;
        } catch (Exception exception)
        {
            ErrorLogger.getInstance().LogException(_activity, exception);
        }
    }

    public void setURL(String url)
    {
        _url = url;
    }

    public void setTimeOut(Integer timeOut)
    {
        _timeOut = timeOut;
    }

    public void setUserAgent(String userAgent)
    {
        _userAgent = userAgent;
    }
}
