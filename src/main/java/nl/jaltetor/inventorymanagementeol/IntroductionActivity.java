/*
 * Shows the first-run privacy screen, where the user picks the country whose API domain the app
 * should use and then agrees or declines. onCreate wires the country spinner and fills it from a
 * fixed list, preselecting the stored ApiTld setting. It also sends an Analytics screen view and
 * installs a default uncaught-exception handler. When Firsttimeapplicationrunning is already
 * false, it opens MainActivity at once and closes itself. Otherwise the screen stays until iAgree
 * clears that flag and opens MainActivity, or iDisAgree just closes it.
 */
package nl.jaltetor.inventorymanagementeol;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import nl.jaltetor.inventorymanagementeol.adapters.ApiCountrySpinAdapter;
import nl.jaltetor.inventorymanagementeol.entities.ApiCountry;
import nl.jaltetor.inventorymanagementeol.providers.SettingsProvider;

public class IntroductionActivity extends AppCompatActivity {

    /**
     * Self reference used by the anonymous listeners and handlers; it is set as the first step of
     * onCreate and cleared in onDestroy.
     */
    private IntroductionActivity thisActivity;
    private Spinner sprApiCountry;
    /**
     * Analytics tracker obtained in onCreate; iAgree and iDisAgree send events through it, so they
     * rely on onCreate having completed.
     */
    private Tracker mTracker;

    private void populateApiCountrySpinner() {
        try {
            // The anonymous class's enclosing method supplies the current method name for the
            // debug log; the same pattern is used at every Start and End log line.
            Log.d("IntroductionActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");

            // Each entry pairs a top-level domain with its display name; list order is spinner
            // order, so index 0 (nl) is the fallback selection.
            ArrayList<ApiCountry> myArrayList = new ArrayList<>();
            myArrayList.add(new ApiCountry("nl", "The Netherlands"));
            myArrayList.add(new ApiCountry("be", "Belgium"));
            myArrayList.add(new ApiCountry("fr", "France"));
            myArrayList.add(new ApiCountry("de", "Germany"));
            myArrayList.add(new ApiCountry("co.uk", "UK"));
            myArrayList.add(new ApiCountry("com", "USA"));
            myArrayList.add(new ApiCountry("es", "Spain"));

            ApiCountry[] myTestArray = myArrayList.toArray(new ApiCountry[myArrayList.size()]);
            ApiCountrySpinAdapter apiCountrySpinAdapter = new ApiCountrySpinAdapter(this.thisActivity, android.R.layout.simple_spinner_item, myTestArray);

            apiCountrySpinAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sprApiCountry.setAdapter(apiCountrySpinAdapter);

            // Preselection runs only when ApiTld holds a non-empty value; with nothing stored, the
            // spinner keeps its initial first item.
            if (SettingsProvider.getInstance(this.thisActivity).getSettingString("ApiTld") != null && !SettingsProvider.getInstance(this.thisActivity).getSettingString("ApiTld").isEmpty()) {
                // Falls back to the first country when the stored domain is not in the list
                int selection = 0;
                // Matching ignores case: a stored "CO.UK" equals "co.uk" at index 4, so selection
                // becomes 4 and the loop stops there.
                for (int i = 0; i < sprApiCountry.getCount(); i++) {
                    if (((ApiCountry) sprApiCountry.getItemAtPosition(i)).getTopLevelDomain() != null && ((ApiCountry) sprApiCountry.getItemAtPosition(i)).getTopLevelDomain().equalsIgnoreCase(SettingsProvider.getInstance(this.thisActivity).getSettingString("ApiTld"))) {
                        selection = i;
                        break;
                    }
                }
                sprApiCountry.setSelection(selection);
            }

            Log.d("IntroductionActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(this.thisActivity, e);
        }
    }

    public void iAgree(View v) {
        try {
            Log.d("IntroductionActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");

            // Clearing the flag makes the next onCreate skip this screen and go straight to
            // MainActivity.
            SettingsProvider.getInstance(this.thisActivity).setSettingBool("Firsttimeapplicationrunning", false);
            startActivity(new Intent(this.thisActivity, MainActivity.class));

            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Privacy Statement")
                    .setAction("Agree")
                    .setLabel("1")
                    .setValue(1)
                    .build());

            // Finishing after starting MainActivity removes this screen from the back stack.
            this.finish();

            Log.d("IntroductionActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(this.thisActivity, e);
        }
    }

    public void iDisAgree(View v) {
        try {
            Log.d("IntroductionActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");

            // Declining leaves Firsttimeapplicationrunning untouched, so this screen appears again
            // on the next launch.
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Privacy Statement")
                    .setAction("Disagree")
                    .setLabel("0")
                    .setValue(0)
                    .build());

            this.finish();

            Log.d("IntroductionActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(this.thisActivity, e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            Log.d("IntroductionActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");

            // The self reference is assigned before anything else, so the catch block has a
            // context even when a later step throws.
            this.thisActivity = this;
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_introduction);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setBackgroundColor(Color.parseColor("#FFDF141D"));
            setSupportActionBar(toolbar);

            sprApiCountry = (Spinner) findViewById(R.id.sprApiCountry);

            // The listener is registered before the spinner is filled, so the preselected item
            // also goes through this check when the spinner reports it.
            sprApiCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                    try {
                        // The stored domain defaults to "nl" here, so selecting The Netherlands
                        // with nothing stored writes nothing. Any other mismatch saves the new
                        // domain, has ExactApi refresh it and logs the change as a GUI event.
                        if (!((ApiCountry) sprApiCountry.getSelectedItem()).getTopLevelDomain().equalsIgnoreCase(SettingsProvider.getInstance(thisActivity).getSettingStringWithDefault("ApiTld", "nl"))) {
                            SettingsProvider.getInstance(thisActivity).setSetting("ApiTld", ((ApiCountry) sprApiCountry.getSelectedItem()).getTopLevelDomain());
                            ExactApi.getInstance(thisActivity).refreshTld();

                            Utility.logGuiEvent(thisActivity, "IntroductionActivity - Set top level domain: " + ((ApiCountry) sprApiCountry.getSelectedItem()).getTopLevelDomain());
                        }
                    } catch (Exception e) {
                        ErrorLogger.getInstance().LogException(thisActivity, e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }

            });

            populateApiCountrySpinner();

            // The Application object must be an AnalyticsApplication; if it is not, the cast
            // throws and the catch below logs it.
            AnalyticsApplication application = ((AnalyticsApplication) getApplication());
            mTracker = application.getDefaultTracker();

            mTracker.setScreenName("Introduction");
            mTracker.enableAdvertisingIdCollection(true);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

            // The handler logs every uncaught throwable, wrapping non-Exception throwables such as
            // errors in a RuntimeException. The finally block forwards to the previous handler
            // only when it exists and the thread is the main thread; crashes on other threads are
            // logged but not passed on.
            final Thread.UncaughtExceptionHandler previousHandler = MainActivity.platformHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable e) {
                    try {
                        ErrorLogger.getInstance().LogException(IntroductionActivity.this, (e instanceof Exception) ? (Exception) e : new RuntimeException(e));
                    } finally {
                        if (previousHandler != null && thread == Looper.getMainLooper().getThread()) {
                            previousHandler.uncaughtException(thread, e);
                        }
                    }
                }
            });

            // The default of true means a fresh install shows this screen. Once iAgree has stored
            // false, the activity opens MainActivity and finishes right away, after the analytics
            // and handler setup above have already run.
            if (SettingsProvider.getInstance(this.thisActivity).getSettingBool("Firsttimeapplicationrunning", true)) {
                Log.d("IntroductionActivity", new Object() {
                }.getClass().getEnclosingMethod().getName() + " - End");
            } else {
                startActivity(new Intent(this.thisActivity, MainActivity.class));

                this.finish();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(this.thisActivity, e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            Log.d("IntroductionActivity", "onDestroy - Start");

            this.thisActivity = null;

            super.onDestroy();
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(this.thisActivity, e);
        }
    }

}
