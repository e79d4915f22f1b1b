/*
 * Reports exceptions and log messages to a remote exception log, the Android log and Firebase
 * Crash. LogException drops exceptions whose message contains either of two fixed
 * connection-failure texts. For the rest, it turns the message and stack frames into one text.
 * With no activity it posts that text from a new background thread using HttpURLConnection; with
 * an activity it adds the device id and app version and sends it through WmsApi and to Firebase.
 * LogMessage follows the WmsApi route for a plain message and adds the current thread's stack
 * trace. getInstance hands out one shared instance, and each call replaces the stored error text
 * and the WmsApi in use.
 */
package nl.jaltetor.inventorymanagementeol;

import android.app.Activity;
import android.provider.Settings;
import android.util.Log;

import com.google.firebase.crash.FirebaseCrash;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ErrorLogger
{
    /**
     * Created on the first getInstance call and then shared by every caller; the private
     * constructor leaves getInstance as the only way to get one.
     */
    private static ErrorLogger _instance = null;

    private ErrorLogger() {}

    public static ErrorLogger getInstance() {
        if (_instance == null) {
            _instance = new ErrorLogger();
        }
        return _instance;
    }

    /**
     * The values the latest call stored; the background upload takes its own copy when it is
     * started.
     */
    private String _additionalMessage;
    private String _errorString;

    /**
     * Replaced by a new WmsApi on every LogException call that has an activity and on every
     * LogMessage call.
     */
    private WmsApi wmsApi;

    /**
     * Builds a form-encoded body by URL-encoding each key and value as UTF-8 and joining the pairs
     * with '&' in the map's iteration order. For example, {action=exceptionlog, devicecode=0}
     * gives action=exceptionlog&devicecode=0, or the same pairs in the other order. If encoding
     * throws, the pairs built so far are returned.
     */
    private String getPostDataString(HashMap<String, String> params) {
        StringBuilder result = new StringBuilder();
        boolean first = true;

        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (first)
                    first = false;
                else
                    result.append("&");

                result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                result.append("=");
                result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return result.toString();
    }

    /**
     * Same as the three-argument form with no additional message.
     */
    public void LogException(Activity activity, Exception exception) {
        LogException(activity, exception, null);
    }

    /**
     * A null exception does nothing. An exception with no message is only written to the Android
     * log and the console. Messages containing either of the two connection-failure texts below
     * are dropped with no logging at all.
     */
    public void LogException(Activity activity, Exception exception, String additionalMessage) {
        if (exception != null) {
            try {
                if (exception.getMessage() != null) {
                    if (exception.getMessage().contains("connect to wms-backend") ||
                            exception.getMessage().contains("Read timed out - java.net.SocketTimeoutException: Read timed out")) {
                        return;
                    }
                    String errorString = exception.getMessage() + " - " + exception.toString();
                    StackTraceElement[] elements = exception.getStackTrace();
                    for (int i = 0, l = elements.length; i < l; i++) {
                        errorString = errorString + "\n\r Class: " + elements[i].getClassName() + " Method : " + elements[i].getMethodName() + " line : " + elements[i].getLineNumber();
                    }
                    Log.e("ErrorLogger", errorString);

                    _errorString = errorString;
                    _additionalMessage = additionalMessage;
                    final String errorToSend = errorString;
                    final String additionalToSend = additionalMessage;
                    // With no activity there is no device id, version or WmsApi, so the report is
                    // posted directly from a new thread. The method returns as soon as the thread
                    // starts, before the request finishes.
                    if (activity == null) {
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                HttpURLConnection conn = null;
                                try {
                                    URL url = new URL("http://www.wms-backend.example/appwms/exact/api.php");

                                    conn = (HttpURLConnection) url.openConnection();
                                    // Waits at most 15 s to connect and 10 s for data. On a
                                    // timeout or any other failure the exception is printed and
                                    // this report is not sent again.
                                    conn.setReadTimeout(10000);
                                    conn.setConnectTimeout(15000);
                                    conn.setRequestMethod("POST");
                                    conn.setDoInput(true);
                                    conn.setDoOutput(true);
                                    conn.setRequestProperty("User-Agent", "ExactOnlineApp");

                                    // On this path devicecode is fixed at 0 and
                                    // divisioncustomercode at Unknown; additionalmessage is sent
                                    // only when one was given.
                                    HashMap<String, String> parameters = new HashMap<>();
                                    parameters.put("action", "exceptionlog");
                                    parameters.put("devicecode", "0");

                                    parameters.put("exceptionvalue", "ExactOnline - " + errorToSend);
                                    if (additionalToSend != null) {
                                        parameters.put("additionalmessage", additionalToSend);
                                    }
                                    parameters.put("divisioncustomercode", "Unknown");

                                    OutputStream os = conn.getOutputStream();
                                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                                    writer.write(getPostDataString(parameters));
                                    writer.flush();
                                    // Closing the writer pushes the encoded body into the
                                    // connection's output stream before that stream is closed.
                                    writer.close();

                                    os.close();
                                    // The request goes out when its answer is read.
                                    conn.getResponseCode();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    // Runs whether or not the post succeeded, so the connection is
                                    // released in both cases.
                                    if (conn != null) {
                                        conn.disconnect();
                                    }
                                }
                            }
                        });
                        thread.start();
                        return;
                    }
                    // From here an activity is required: the Android ID and the package's
                    // versionName are appended as " - Deviceid: <id> - Version: <name>". If the
                    // package lookup throws, control jumps to the catch below and nothing is sent.
                    String deviceId = Settings.Secure.getString(activity.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);

                    errorString = errorString + " - Deviceid: " + deviceId;

                    String appVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                    errorString = errorString + " - Version: " + appVersion;

                    Map<String, String> parameters = new HashMap<>();
                    parameters.put("exceptionvalue", "ExactOnline - " + errorString +  " - " + Settings.Secure.getString(activity.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID) );
                    if (additionalMessage != null) {
                        parameters.put("additionalmessage", additionalMessage);
                    }

                    // WmsApi posts under the exceptionlog action with a 30 s timeout; the
                    // completion listener ignores the result, so a failed upload is neither
                    // retried nor reported.
                    wmsApi = new WmsApi(activity);
                    wmsApi.setURL("http://www.wms-backend.example/appwms/exact/api.php");
                    wmsApi.setUserAgent("ExactOnlineApp");
                    wmsApi.setTimeOut(30000);
                    wmsApi.setOnActionComplededListener(new IActionCompleted() {
                        @Override
                        public void onActionCompleted(Exception ex, String response) {

                        }
                    });
                    wmsApi.post("exceptionlog", parameters);

                    //Log error to Firebase
                    FirebaseCrash.log("ExactOnline - " + errorString +  " - " + Settings.Secure.getString(activity.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID));
                } else {
                    // A message-less exception stops here and is not uploaded anywhere.
                    Log.e("ErrorLogger", exception.toString());
                    exception.printStackTrace();
                    return;
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
            // Reached after the send that uses an activity, or after any failure inside the try;
            // the paths that return early skip it.
            exception.printStackTrace();
        }
    }

    /**
     * Sends a plain text message to the same exceptionlog action through WmsApi and to Firebase.
     * The activity is used before any try block, so a null activity throws to the caller instead
     * of being logged.
     */
    public void LogMessage(Activity activity, String message) {
        String messageString =  "Log message: " + message;

        String deviceId = Settings.Secure.getString(activity.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);

        messageString = messageString + " - Deviceid: " + deviceId;
        try{
            // If the version lookup throws, both the version and the stack trace are left out, but
            // the message is still sent.
            String appVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            messageString = messageString + " - Version: " + appVersion + System.getProperty("line.separator");
            // The stack trace comes from getStackTraceString, so it shows where LogMessage was
            // called from rather than the trace of an exception.
            messageString = messageString + "Stacktrace: " + System.getProperty("line.separator") + getStackTraceString() + System.getProperty("line.separator") ;
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Log error to api
        try{
            Map<String, String> parameters = new HashMap<>();
            parameters.put("exceptionvalue", "ExactOnline - " + messageString +  " - " + Settings.Secure.getString(activity.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID) );

            wmsApi = new WmsApi(activity);
            wmsApi.setURL("http://www.wms-backend.example/appwms/exact/api.php");
            wmsApi.setUserAgent("ExactOnlineApp");
            wmsApi.setTimeOut(30000);
            wmsApi.setOnActionComplededListener(new IActionCompleted() {
                @Override
                public void onActionCompleted(Exception ex, String response) {
                    // Do nothing....
                }
            });
            wmsApi.post("exceptionlog", parameters);

            //Log message to Firebase
            FirebaseCrash.log(message);
            // Firebase gets only the bare message, while the Android log gets the full text with
            // device id, version and stack trace, written after the post has been started.
            Log.e("ErrorLogger", messageString);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Lists every frame of the calling thread's stack, one per line, as "class - method - line"
     * followed by the platform line separator; this method's own frame is included.
     */
    public String getStackTraceString() {
        String traceString = "";
        for (StackTraceElement element: Thread.currentThread().getStackTrace()) {
            traceString = traceString.concat(element.getClassName() + " - " + element.getMethodName() + " - " + element.getLineNumber() + System.getProperty("line.separator"));
        }
        return traceString;
    }
}
