package nl.jaltetor.inventorymanagementeol;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandIns;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a user would under Robolectric: from its launcher, against the stand-ins of
 * stubs/, idling the paused main looper while the HTTP answers arrive on other threads.
 */
public final class AppDriver {

    private AppDriver() {
    }

    public static SharedPreferences settings() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getSharedPreferences(context.getString(R.string.preferences_name), Context.MODE_PRIVATE);
    }

    /**
     * Fresh stand-in data and fresh app singletons (they outlive a test in Robolectric's class
     * loader), and the app's useHttp setting on, so that it reaches the stand-ins.
     */
    public static void reset() throws Exception {
        StandIns.start();
        StandIns.reset();
        Field queue = ExactApiQueue.class.getDeclaredField("_exactApiQueue");
        queue.setAccessible(true);
        if (queue.get(null) != null) {
            // Answers still on their way reach no screen of an earlier test.
            ((ExactApiQueue) queue.get(null)).clearQueue();
            Field listeners = ExactApiQueue.class.getDeclaredField("_listeners");
            listeners.setAccessible(true);
            ((List<?>) listeners.get(queue.get(null))).clear();
        }
        clearStatic(ExactApiQueue.class, "_exactApiQueue");
        clearStatic(ExactApiQueue.class, "_exactApi");
        clearStatic(ExactApi.class, "_exactApi");
        settings().edit().putBoolean("useHttp", true).commit();
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs what is due on the main looper, moving its clock on by 100 ms. */
    public static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static void idleUntil(String what, BooleanSupplier done) {
        long end = System.nanoTime() + 90_000_000_000L;
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            idle();
        }
    }

    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    public static <T extends Activity> T launch(Class<T> type) {
        return keep(Robolectric.buildActivity(type).setup());
    }

    private static <T extends Activity> T keep(ActivityController<T> controller) {
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** The user leaves the screen and comes back to it. */
    public static void resume(Activity activity) {
        controllers.get(activity).pause().resume();
        idle();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return keep(Robolectric.buildActivity(type, intent).setup());
    }

    /** Starts the activity that the given one asked for last. */
    public static <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        return launch(intent);
    }

    /**
     * Plays the ERP's sign-in page: fetches the page the sign-in WebView loads and hands the
     * redirect with the code to the app's WebView client.
     */
    public static void signIn() throws Exception {
        idleUntil("the sign-in dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView webView = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
        connection.setInstanceFollowRedirects(false);
        String redirect = connection.getHeaderField("Location");
        connection.disconnect();
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect);
        idleUntil("the ERP sign-in", () -> ExactApi.getInstance(null).isReadyToUse());
    }

    /** First start: the introduction, "I agree", the main screen and the sign-in. */
    public static MainActivity startSignedIn() throws Exception {
        reset();
        controllers.clear();
        IntroductionActivity introduction = launch(IntroductionActivity.class);
        clickText(introduction, introduction.getString(R.string.iagree));
        MainActivity main = follow(introduction);
        signIn();
        return main;
    }

    /** Waits until the app's cache holds the ERP's tables. */
    public static void waitForCache() {
        idleUntil("the cache", () -> settings().getLong("LastUpdateSalesOrderLine", 0) > 0
                && settings().getLong("LastUpdatePurchaseOrderLine", 0) > 0
                && settings().getLong("LastUpdateItemWarehouse", 0) > 0
                && settings().getLong("LastUpdateStorageLocations", 0) > 0
                && settings().getLong("LastUpdateProduct", 0) > 0);
    }

    public static void clickText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no view shows " + text + " on " + activity.getClass().getSimpleName());
        }
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the visible views of the activity's window, one per line. */
    public static String screenText(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** The stand-in ERP's own records of one resource (not a copy), to change its data. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> erpRows(String resource) {
        return ((Map<String, List<Map<String, Object>>>) ((Map<String, Object>) System.getProperties().get("standin.state")).get("erp")).get(resource);
    }
}
