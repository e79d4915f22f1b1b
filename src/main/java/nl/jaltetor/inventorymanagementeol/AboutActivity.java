/*
 * Shows the app's version and build, and offers buttons that open fixed web pages, an email draft
 * and a store listing through implicit intents. onCreate sends an "About" screen view to the
 * shared analytics Tracker and posts one GUI event to the "logevent" endpoint through WmsApi.
 * Long-pressing the version label opens AdminActivity. The thisActivity field is set at the start
 * of onCreate and cleared in onDestroy, and the handlers use it as their Context. Failures in the
 * handlers go to ErrorLogger instead of propagating.
 */
package nl.jaltetor.inventorymanagementeol;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

public class AboutActivity extends InventoryManagementBaseActivity {
    /**
     * Used as the Context inside anonymous listeners, where `this` would mean the listener. It is
     * null before onCreate runs and after onDestroy.
     */
    private AboutActivity thisActivity;
    private WmsApi wmsApi;
    private TextView _version;
    private Tracker mTracker;

    @Override
    public void logGuiEvent(String value) {
        // Sends this screen's simple class name and the device time in whole seconds to "logevent"
        // through a new WmsApi each call. For example, 1700000000123 ms becomes "1700000000". Any
        // exception, including a null thisActivity or a null value, is caught and logged, so the
        // caller never sees a failure.
        try {
            // The anonymous class's enclosing method gives the current method's name, so the log
            // reads "logGuiEvent - Start".
            Log.d("AboutActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            Long tsLong = System.currentTimeMillis() / 1000L;
            String ts = tsLong.toString();

            Map<String, String> params = new HashMap<String, String>();
            params.put("name", thisActivity.getClass().getSimpleName());
            params.put("devicetime", ts);
            // Comparing case-insensitively with "" is true only for the empty string, so the
            // "value" key is left out when no value is given.
            if(!value.equalsIgnoreCase("")) {
                params.put("value", value);
            }
            wmsApi = new WmsApi(thisActivity);
            wmsApi.post("logevent", params);

            Log.d("AboutActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception ex) {
            Log.e("AboutActivity", "logGuiEvent: " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            Log.d("AboutActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            // Assigned before super.onCreate so that the catch block has a context for ErrorLogger
            // even if a later step throws.
            thisActivity = this;

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_about);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // parseColor reads this string as #AARRGGBB, with the first byte as alpha.
            toolbar.setBackgroundColor(Color.parseColor("#FFE1141D"));


            setSupportActionBar(toolbar);
            // There is no action bar if the toolbar was not installed, so the up arrow is enabled
            // only when one exists.
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            _version = (TextView) findViewById(R.id.version);

            // Obtain the shared Tracker instance.
            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            mTracker = application.getDefaultTracker();

            mTracker.setScreenName("About");
            mTracker.enableAdvertisingIdCollection(true);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

            // Flags 0 requests only the basic package data. NameNotFoundException is caught by the
            // catch below.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // With versionName "1.4" and versionCode 14, the label reads "<version label>: 1.4
            // <build label>: 14". The two labels come from string resources.
            String version = getString(R.string.version) + ": " + pInfo.versionName + " " + getString(R.string.build) + ": " + pInfo.versionCode;
            _version.setText(version);

            // A long-press on the version text is the only way into AdminActivity from this
            // screen.
            _version.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    Intent i = new Intent(thisActivity, AdminActivity.class);
                    startActivity(i);

                    return false;
                }
            });

            // Passing an empty value sends only the name and the device time.
            logGuiEvent("");
            Log.d("AboutActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }

    }

    @Override
    public void onDestroy(){
        Log.d("AboutActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
        thisActivity = null;
        super.onDestroy();
    }

    /**
     * Opens a fixed web page without checking that a handler exists. If none is installed,
     * startActivity throws ActivityNotFoundException, which goes to ErrorLogger.
     */
    public void onFbClick(View view) {
        try {
            Log.d("AboutActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://www.facebook.com/examplevendor/"));
            startActivity(intent);
            Log.d("AboutActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    public void onPrivacyClick(View view){
        try {
            Log.d("AboutActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://www.vendor.example/exact-online-inventory-management-app-privacy-statement/"));
            // resolveActivity returns null when no installed app can handle the URL, so the user
            // sees a toast instead of a thrown exception.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                Toast.makeText(thisActivity, getString(R.string.nobrowserintent), Toast.LENGTH_LONG).show();
            }

            Log.d("AboutActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    public void onRateClick(View view){
        try {
            Log.d("AboutActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=nl.jaltetor.inventorymanagementeol"));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                Toast.makeText(thisActivity, getString(R.string.nobrowserintent), Toast.LENGTH_LONG).show();
            }

            Log.d("AboutActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    public void onSupportClick(View view){
        try {
            Log.d("AboutActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            // ACTION_SENDTO with a mailto URI limits the apps offered to mail clients. The subject
            // is prefilled.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@vendor.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, "Exact Online Inventory Management Support");

            // On API 16 and lower, the empty body is put under EXTRA_HTML_TEXT. On newer versions
            // it goes under EXTRA_TEXT.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                intent.putExtra(Intent.EXTRA_HTML_TEXT, "");
            } else {
                intent.putExtra(Intent.EXTRA_TEXT, "");
            }

            // Wrapping the intent in a chooser shows the app picker every time instead of using a
            // default mail app.
            startActivity(Intent.createChooser(intent, "Chooser Title"));

            Log.d("AboutActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Like onFbClick, this has no resolveActivity check, so a missing browser ends up in
     * ErrorLogger.
     */
    public void onTwitterClick(View view){
        try {
            Log.d("AboutActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://twitter.com/ExampleVendor"));
            startActivity(intent);

            Log.d("AboutActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Opens a fixed web page. It falls back to the same "no browser" toast as onPrivacyClick and
     * onRateClick.
     */
    public void openSite(View view){
        try {
            Log.d("AboutActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://www.vendor.example"));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                Toast.makeText(thisActivity, getString(R.string.nobrowserintent), Toast.LENGTH_LONG).show();
            }

            Log.d("AboutActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }
}
