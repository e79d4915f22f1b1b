package nl.jaltetor.inventorymanagementeol;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Static helpers shared by the screens, adapters and caches: number and date text, HTML text,
 * list heights, the network state and GUI event logging.
 */
public class Utility {
    private static final String TAG = "Utility";

    /**
     * ERP dates are text like 2017-03-22T14:33:12.123. Any fraction after the seconds is ignored.
     */
    private static final String TDATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * Removes the suffix once from the end of the text, e.g. "5.0" with ".0" gives "5". Text that
     * does not end with the suffix is returned unchanged.
     */
    public static String removeFromEnd(String s, String suffix) {
        if (s != null && suffix != null && s.endsWith(suffix)) {
            return s.substring(0, s.length() - suffix.length());
        }
        return s;
    }

    /**
     * Posts a "logevent" with the activity's class name and the device time in epoch seconds. An
     * empty value sends no "value" key. Failures are only written to logcat.
     */
    public static void logGuiEvent(Activity activity, String value) {
        try {
            Log.d(TAG, "logGuiEvent - Start");
            Long tsLong = System.currentTimeMillis() / 1000;

            Map<String, String> parameters = new HashMap<String, String>();
            parameters.put("name", activity.getClass().getSimpleName());
            parameters.put("devicetime", tsLong.toString());
            if (!value.equalsIgnoreCase("")) {
                parameters.put("value", value);
            }
            WmsApi wmsApi = new WmsApi(activity);
            wmsApi.post("logevent", parameters);
            Log.d(TAG, "logGuiEvent - End");
        } catch (Exception e) {
            Log.e(TAG, "logGuiEvent: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Turns text with HTML tags such as &lt;b&gt; into styled text for TextView.setText.
     */
    public static Spanned textToHtml(String text) {
        // The two-argument Html.fromHtml exists only from API 24.
        if (Build.VERSION.SDK_INT >= 24) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(text);
        }
    }

    /**
     * Measures every row of the list and sets the list's height to their sum plus the dividers,
     * so a list inside a ScrollView shows all its rows.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        try {
            ListAdapter adapter = listView.getAdapter();
            if (adapter == null) {
                return;
            }
            // Before the first layout the list has no width, and rows are measured unbounded.
            int width = listView.getWidth() - listView.getPaddingLeft() - listView.getPaddingRight();
            int widthSpec = width > 0
                    ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int totalHeight = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                View row = adapter.getView(i, null, listView);
                row.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                totalHeight += row.getMeasuredHeight();
            }
            if (adapter.getCount() > 1) {
                totalHeight += listView.getDividerHeight() * (adapter.getCount() - 1);
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + listView.getPaddingTop() + listView.getPaddingBottom();
            listView.setLayoutParams(params);
            listView.requestLayout();
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(null, e);
        }
    }

    /**
     * ERP date text to the device's date format, e.g. 2017-03-22T14:33:12.123 to "Mar 22, 2017".
     * Null gives "", and text that is no ERP date is returned as it is.
     */
    public static String tdateToReadable(String tdate) {
        Date date = msSQLToReadableDate(tdate);
        if (date == null) {
            return tdate == null ? "" : tdate;
        }
        return DateFormat.getDateInstance().format(date);
    }

    /**
     * ERP date text to the device's date and time format. Null gives "", and text that is no ERP
     * date is returned as it is.
     */
    public static String tdateToReadableDateTime(String tdate) {
        Date date = msSQLToReadableDate(tdate);
        if (date == null) {
            return tdate == null ? "" : tdate;
        }
        return DateFormat.getDateTimeInstance().format(date);
    }

    /**
     * ERP date text, e.g. 2017-03-22T14:33:12.123, to a Date in the device's time zone. Null or
     * text that is no ERP date gives null.
     */
    public static Date msSQLToReadableDate(String tdate) {
        if (tdate == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(TDATE_FORMAT).parse(tdate);
        } catch (ParseException e) {
            Log.d(TAG, "msSQLToReadableDate: no date: " + tdate);
            return null;
        }
    }

    /**
     * The device's current offset to UTC in minutes, e.g. 120 in Central European Summer Time.
     */
    public static Integer getTimezoneDifferenceToUTC() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (60 * 1000);
    }

    /**
     * Whether the active network is connected.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        } catch (Exception e) {
            Log.e(TAG, "isNetworkAvailable: " + e.getMessage());
            return false;
        }
    }

    /**
     * Writes the name of the current thread to logcat.
     */
    public static void logThread() {
        Log.d(TAG, "Thread: " + Thread.currentThread().getName());
    }
}
