/*
 * Main screen of the app: a navigation drawer, an options menu and buttons that open the other
 * activities, plus the startup work done when the screen is created. onCreate sets up the toolbar
 * and drawer, installs a process-wide uncaught exception handler, writes default settings,
 * rebuilds the local cache, loads user and unit data, logs an event and starts a background login
 * whose response goes to processMeasurements. Device location is searched on background threads,
 * first with GPS for up to a minute and then with the network provider for up to a minute, and the
 * first fix more accurate than 500 is posted by onDeviceLocationChanged, which stops both
 * searches. The fields locationManager, locationListener, timerGps, timerNetwork and
 * useGPSProvider are shared between these threads, the timer tasks, the main looper callbacks and
 * onDestroy. onResume refreshes the drawer header and the subscription buttons each time the
 * screen returns.
 */
package nl.jaltetor.inventorymanagementeol;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import nl.jaltetor.inventorymanagementeol.providers.SettingsProvider;
import nl.jaltetor.inventorymanagementeol.providers.UnitProvider;
import nl.jaltetor.inventorymanagementeol.providers.UserProvider;

import org.json.JSONObject;

/**
 * Implements the drawer listener so that onNavigationItemSelected receives the drawer menu clicks;
 * onCreate registers this activity on navigationView.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Set to this at the start of onCreate and cleared in onDestroy; every handler and background
     * thread uses it as the Context, so work still running after onDestroy sees null here.
     */
    private MainActivity thisActivity;
    /**
     * Obtained from ExactApiQueue.getInstance in onCreate and handed to UnitProvider; onDestroy
     * drops the reference.
     */
    private ExactApiQueue _exactApiQueue;
    /**
     * Stays null until the thread started by checkDeviceLocation runs; checkNetworkLocation and
     * onDestroy test for null before using it.
     */
    private LocationManager locationManager;
    /**
     * One listener serves both the GPS and the network search, so a single removeUpdates call
     * stops whichever updates are registered.
     */
    private LocationListener locationListener;
    /**
     * Holds "1" from onCreate and becomes "0" once the network search starts;
     * onDeviceLocationChanged sends it as the gps parameter, marking which search was running when
     * the fix arrived.
     */
    private String useGPSProvider;
    /**
     * Rebuilt on every onResume, so onDestroy only releases the instance from the most recent
     * resume.
     */
    private SubscriptionProvider subscriptionProvider;
    /**
     * Made visible by the subscription listener in onResume when neither checked SKU is held.
     */
    private Button btnSubscribeNow;
    private NavigationView navigationView;
    private View headerView;
    /**
     * Non-null while a GPS search timeout is pending; its own task sets it to null when the minute
     * runs out, and onDestroy and onDeviceLocationChanged cancel it.
     */
    private Timer timerGps;
    /**
     * Same role as timerGps for the network search started by checkNetworkLocation.
     */
    private Timer timerNetwork;
    private Button btnSubscriptionAlmostExpired;
    /**
     * Replaced by a new WmsApi on each post, so only the latest request is referenced here.
     */
    private WmsApi wmsApi;

    private String getAccountMailAdress() {
        String emailadresses = "";
        try {
            // The anonymous Object's enclosing method yields the current method name for the debug
            // log; the same pattern marks the start and end of most methods here.
            Log.d("MainActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");
            Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            AccountManager manager = AccountManager.get(thisActivity);
            Account[] accounts = manager.getAccounts();
            for (Account account : accounts) {
                if (emailPattern.matcher(account.name).matches()) {
                    String possibleEmail = account.name;

                    // The first match is taken on its own so the separator only ever appears
                    // between two addresses.
                    if (emailadresses.equals("")) {
                        emailadresses = possibleEmail;
                    } else {
                        emailadresses = emailadresses + "; " + possibleEmail;
                    }
                }
            }
            Log.d("MainActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (SecurityException e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
            emailadresses = "";
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
            emailadresses = "";
        }

        return emailadresses;
    }

    /**
     * Each btn...Click handler takes a View to fit the onClick signature and starts one activity
     * on top of this screen without finishing it.
     */
    public void btnCheckClick(View view) {
        Log.d("MainActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - Start");
        Intent myIntent = new Intent(thisActivity, CheckActivity.class);
        startActivity(myIntent);
        Log.d("MainActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - End");
    }

    public void btnCountClick(View view) {
        Log.d("MainActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - Start");
        Intent myIntent = new Intent(thisActivity, CountActivity.class);
        startActivity(myIntent);
        Log.d("MainActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - End");
    }

    public void btnInClick(View view) {
        Log.d("MainActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - Start");
        Intent myIntent = new Intent(thisActivity, InActivity.class);
        startActivity(myIntent);
        Log.d("MainActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - End");
    }

    public void btnInventoryClick(View view) {
        Log.d("MainActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - Start");
        Intent myIntent = new Intent(thisActivity, InventoryActivity.class);
        startActivity(myIntent);
        Log.d("MainActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - End");
    }

    public void btnLocationsClick(View view) {
        Log.d("MainActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - Start");
        Intent myIntent = new Intent(thisActivity, WarehouseActivity.class);
        startActivity(myIntent);
        Log.d("MainActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - End");
    }

    public void btnOutClick(View view) {
        Log.d("MainActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - Start");
        Intent myIntent = new Intent(thisActivity, OutActivity.class);
        startActivity(myIntent);
        Log.d("MainActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - End");
    }

    public void btnTransactionsClick(View view) {
        Log.d("MainActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - Start");
        Intent myIntent = new Intent(thisActivity, TransactionsActivity.class);
        startActivity(myIntent);
        Log.d("MainActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - End");
    }

    /**
     * Returns at once; without fine-location permission nothing happens. Otherwise a new thread
     * builds the shared manager and listener, then either starts a GPS search with a 60000 ms
     * timeout that falls back to checkNetworkLocation, or, with GPS off, goes straight to the
     * network search when the coarse-location rule allows it. Every exception, including
     * SecurityException from the location calls, is logged rather than thrown.
     */
    public void checkDeviceLocation() {
        try {
            Log.d("MainActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");
            // Handle showing GPS location
            if (PermissionManager.hasLocationFinePermission(thisActivity)) {
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Gives this worker thread a Looper; the updates themselves are
                            // delivered on the main looper passed to requestLocationUpdates, so
                            // onLocationChanged runs on the UI thread.
                            Looper.prepare();

                            locationManager = (LocationManager) thisActivity.getSystemService(Context.LOCATION_SERVICE);
                            // Define a listener that responds to location updates
                            locationListener = new LocationListener() {
                                public void onLocationChanged(Location location) {
                                    onDeviceLocationChanged(location);
                                }

                                public void onStatusChanged(String provider, int status, Bundle extras) {
                                }

                                public void onProviderEnabled(String provider) {
                                }

                                public void onProviderDisabled(String provider) {
                                }
                            };

                            // A minimum time and distance of 0 below ask for every fix the
                            // provider produces.
                            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                // Register the listener with the Location Manager to receive location updates
                                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener, Looper.getMainLooper());
                                timerGps = new Timer();
                                // The TimerTask runs on the Timer's own background thread after
                                // 60000 ms unless onDeviceLocationChanged or onDestroy cancels it
                                // first.
                                timerGps.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        // Cleared before anything else so that onDestroy and
                                        // onDeviceLocationChanged do not try to cancel a timer
                                        // that has already fired.
                                        timerGps = null;
                                        try {
                                            locationManager.removeUpdates(locationListener);
                                            // Reached only after a minute with no fix accurate
                                            // enough to stop the search; the network provider is
                                            // tried next.
                                            checkNetworkLocation();
                                        } catch (SecurityException e) {
                                            ErrorLogger.getInstance().LogException(thisActivity, e);
                                        } catch (Exception e) {
                                            ErrorLogger.getInstance().LogException(thisActivity, e);
                                        }
                                    }
                                }, 60000);
                            } else {
                                // Below API 23 permissions are granted at install time, so the
                                // coarse-location check only applies from API 23 on.
                                if (android.os.Build.VERSION.SDK_INT < 23 || PermissionManager.hasLocationCoarsePermission(thisActivity)) {
                                    checkNetworkLocation();
                                }
                            }

                        } catch (SecurityException e) {
                            ErrorLogger.getInstance().LogException(thisActivity, e);
                        } catch (Exception e) {
                            ErrorLogger.getInstance().LogException(thisActivity, e);
                        }
                    }
                });
                t.start();
            }
            Log.d("MainActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Starts its own thread; when the manager exists and lists the network provider, it requests
     * network updates into the shared listener and arms timerNetwork for 60000 ms. When that timer
     * fires the updates stop and the search ends with no further fallback.
     */
    public void checkNetworkLocation() {
        try {
            Log.d("MainActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Looper.prepare();

                        // Set before the provider check, so from here on fixes report gps "0" even
                        // if no network request is made.
                        useGPSProvider = "0";
                        // locationManager and locationListener are set only by the thread in
                        // checkDeviceLocation(). If this runs before that thread, nothing is
                        // requested.
                        if (locationManager != null && locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
                            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener, Looper.getMainLooper());
                            timerNetwork = new Timer();
                            timerNetwork.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    timerNetwork = null;
                                    try {
                                        // Removing the shared listener also stops any GPS updates
                                        // that may still be registered.
                                        locationManager.removeUpdates(locationListener);
                                    } catch (SecurityException e) {
                                        ErrorLogger.getInstance().LogException(thisActivity, e);
                                    } catch (Exception e) {
                                        ErrorLogger.getInstance().LogException(thisActivity, e);
                                    }
                                }
                            }, 60000);
                        }

                    } catch (SecurityException e) {
                        ErrorLogger.getInstance().LogException(thisActivity, e);
                    } catch (Exception e) {
                        ErrorLogger.getInstance().LogException(thisActivity, e);
                    }
                }
            });
            t.start();
        } catch (SecurityException e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
        Log.d("MainActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - End");
    }

    /**
     * The exception itself is not shown; a generic connection error toast is posted to the UI
     * thread because the API callbacks may arrive off the main thread.
     */
    public void handleApiError(final Exception e) {
        Log.d("MainActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - Start");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(thisActivity, getString(R.string.connectionerror), Toast.LENGTH_LONG).show();
            }
        });
        Log.d("MainActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - End");
    }

    /**
     * Posts a "logevent" request with the activity class name, the device time in seconds and,
     * when guiAction is not empty, a "value" entry. No completion listener is set, so the result
     * is ignored, and failures go only to logcat.
     */
    public void logGuiEvent(final String guiAction) {
        try {
            Log.d("MainActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");
            // Integer division drops the milliseconds; at 1700000000123 ms the devicetime sent is
            // "1700000000".
            Long tsLong = System.currentTimeMillis() / 1000;

            Map<String, String> parameters = new HashMap<String, String>();
            parameters.put("name", thisActivity.getClass().getSimpleName());
            parameters.put("devicetime", tsLong.toString());
            // The empty string used by onCreate omits the value key entirely.
            if (! guiAction.equalsIgnoreCase("")) {
                parameters.put("value", guiAction);
            }
            wmsApi = new WmsApi(thisActivity);
            wmsApi.post("logevent", parameters);
            Log.d("MainActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            Log.e("MainActivity", "logGuiEvent: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Runs entirely on a new thread and does nothing until the "Divisionid" setting exists. It
     * builds the device description, app version, language, email and UTC offset, posts them as
     * "devicelogin", and routes the reply to processMeasurements or the error to handleApiError.
     */
    public void login() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("MainActivity", new Object() {
                    }.getClass().getEnclosingMethod().getName() + " - Start");
                    Object value = SettingsProvider.getInstance(thisActivity).getSettingString("Divisionid");
                    if (value != null) {
                        // Get device information
                        String emailiitapp = "";
                        // Below API 23 the accounts are read directly; from API 23 only with the
                        // accounts permission, otherwise the email is sent as "". Granting that
                        // permission later triggers login again through request code 102.
                        if (android.os.Build.VERSION.SDK_INT < 23) {
                            emailiitapp = getAccountMailAdress();
                        } else {
                            if (PermissionManager.hasGetAccountsPermission(thisActivity)) {
                                emailiitapp = getAccountMailAdress();
                            }
                        }

                        String deviceinfoiitapp = "";
                        // The device description is a block of "Key: value" lines, each ended with
                        // the system line separator.
                        deviceinfoiitapp += "Version: " + System.getProperty("os.version") + System.getProperty("line.separator"); // OS version
                        deviceinfoiitapp += "SDK: " + String.valueOf(android.os.Build.VERSION.SDK_INT) + System.getProperty("line.separator"); // API Level
                        deviceinfoiitapp += "Release: " + android.os.Build.VERSION.RELEASE + System.getProperty("line.separator"); // Android version
                        deviceinfoiitapp += "Device: " + android.os.Build.DEVICE + System.getProperty("line.separator"); // Device
                        deviceinfoiitapp += "Model: " + android.os.Build.MODEL + System.getProperty("line.separator"); // Model
                        deviceinfoiitapp += "Product: " + android.os.Build.PRODUCT + System.getProperty("line.separator"); // Product
                        deviceinfoiitapp += "Brand: " + android.os.Build.BRAND + System.getProperty("line.separator"); // Brand
                        deviceinfoiitapp += "Display: " + android.os.Build.DISPLAY + System.getProperty("line.separator"); // Display
                        deviceinfoiitapp += "Unknown: unknown" + System.getProperty("line.separator");
                        deviceinfoiitapp += "Hardware: " + android.os.Build.HARDWARE + System.getProperty("line.separator"); // Hardware
                        deviceinfoiitapp += "Id: " + android.os.Build.ID + System.getProperty("line.separator"); // Build Id
                        deviceinfoiitapp += "Manufacturer: " + android.os.Build.MANUFACTURER + System.getProperty("line.separator"); // Manufacturer
                        deviceinfoiitapp += "Serial: " + android.os.Build.SERIAL + System.getProperty("line.separator"); // Serial
                        deviceinfoiitapp += "User: " + android.os.Build.USER + System.getProperty("line.separator"); // User
                        deviceinfoiitapp += "Host: " + android.os.Build.HOST + System.getProperty("line.separator"); // Host
                        deviceinfoiitapp += "Board: " + android.os.Build.BOARD + System.getProperty("line.separator"); // Board
                        deviceinfoiitapp += "Bootloader: " + android.os.Build.BOOTLOADER + System.getProperty("line.separator"); // Bootloader
                        deviceinfoiitapp += "Fingerprint: " + android.os.Build.FINGERPRINT + System.getProperty("line.separator"); // Fingerprint
                        deviceinfoiitapp += "Tags: " + android.os.Build.TAGS + System.getProperty("line.separator"); // Tags
                        deviceinfoiitapp += "Type: " + android.os.Build.TYPE + System.getProperty("line.separator"); // Type

                        DisplayMetrics metrics = new DisplayMetrics();
                        // The screen size in pixels and the density are taken from the default
                        // display of this activity's window.
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        deviceinfoiitapp += "Width: " + String.valueOf(metrics.widthPixels) + "px" + System.getProperty("line.separator"); // Screen width
                        deviceinfoiitapp += "Height: " + String.valueOf(metrics.heightPixels) + "px" + System.getProperty("line.separator"); // Screen height
                        deviceinfoiitapp += "DPI: " + String.valueOf(metrics.densityDpi) + System.getProperty("line.separator"); // DPI

                        String divisionId = SettingsProvider.getInstance(thisActivity).getSettingString("Divisionid");
                        deviceinfoiitapp += "Division Id: " + divisionId + System.getProperty("line.separator");

                        String packageName = thisActivity.getPackageName();
                        deviceinfoiitapp += "PackageName: " + packageName + System.getProperty("line.separator");

                        // An exception here, such as a missing package, is caught below and no
                        // login request is sent.
                        PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

                        Map<String, String> parameters = new HashMap<String, String>();
                        parameters.put("appversion", pInfo.versionName);
                        // The language value joins the display language and the country code, for
                        // example "English - US".
                        parameters.put("language", Locale.getDefault().getDisplayLanguage() + " - " + getApplicationContext().getResources().getConfiguration().locale.getCountry());
                        parameters.put("email", emailiitapp);
                        parameters.put("deviceinfo", deviceinfoiitapp);
                        parameters.put("minutestoutc", Utility.getTimezoneDifferenceToUTC().toString());

                        wmsApi = new WmsApi(thisActivity);
                        // The callback receives either an exception or the raw response text,
                        // never used together here.
                        wmsApi.setOnActionComplededListener(new IActionCompleted() {
                            @Override
                            public void onActionCompleted(Exception e, String result) {
                                if (e != null) {
                                    handleApiError(e);
                                } else {
                                    processMeasurements(result);
                                }
                            }
                        });
                        wmsApi.post("devicelogin", parameters);
                    }
                    Log.d("MainActivity", new Object() {
                    }.getClass().getEnclosingMethod().getName() + " - End");
                } catch (Exception e) {
                    ErrorLogger.getInstance().LogException(thisActivity, e);
                }
            }
        });
        t.start();
    }

    public void onAboutClick(android.view.MenuItem item) {
        Log.d("MainActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - Start");
        startActivity(new Intent(thisActivity, AboutActivity.class));
        Log.d("MainActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - End");
    }

    /**
     * A first back press only closes an open drawer; the default back behaviour runs only when the
     * drawer is already closed.
     */
    @Override
    public void onBackPressed() {
        try {
            Log.d("MainActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                super.onBackPressed();
            }
            Log.d("MainActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Static so it outlives each MainActivity instance and keeps the handler captured on the first
     * call.
     */
    private static Thread.UncaughtExceptionHandler platformHandler;

    /**
     * The handler the platform set before this app's screens replaced it, kept from the first call.
     */
    static synchronized Thread.UncaughtExceptionHandler platformHandler() {
        // Only the first call reads the current default; later onCreate calls, made after this
        // class installed its own wrapper, get the saved platform handler instead, so the wrappers
        // never chain onto one another.
        if (platformHandler == null) {
            platformHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        return platformHandler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            Log.d("MainActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");
            // Assigned before anything else because every helper and the catch block below use it.
            thisActivity = this;
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // An ARGB hex value with a full alpha byte, so the toolbar colour is opaque.
            toolbar.setBackgroundColor(Color.parseColor("#FFE1141D"));
            setSupportActionBar(toolbar);

            // This replaces the default handler for the whole process. Uncaught exceptions on any
            // thread, including the location and login threads started here, go to ErrorLogger. A
            // crash of the main thread then goes on to the platform's handler, which ends the app.
            final Thread.UncaughtExceptionHandler previousHandler = platformHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable ex) {
                    try {
                        // Throwables that are not Exceptions, such as Errors, are wrapped so
                        // LogException can take them.
                        ErrorLogger.getInstance().LogException(MainActivity.this, ex instanceof Exception ? (Exception) ex : new Exception(ex));
                    } finally {
                        // For any thread other than the main one the platform handler is skipped,
                        // so that thread simply ends after logging while the process keeps
                        // running.
                        if (previousHandler != null && thread == Looper.getMainLooper().getThread()) {
                            previousHandler.uncaughtException(thread, ex);
                        }
                    }
                }
            });
            // Written on every start, so any previously stored intervals are replaced with 300 and
            // 3600.
            SettingsProvider.getInstance(thisActivity).setSettingLong("LastUpdateInterval", 5 * 60L); // Every five minutes
            SettingsProvider.getInstance(thisActivity).setSettingLong("LastUpdateIntervalLong", 60 * 60L); // Every hour
            _exactApiQueue = ExactApiQueue.getInstance(thisActivity);

            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    thisActivity, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            // The toggle links the toolbar icon to the drawer; syncState makes the icon match the
            // drawer's current open or closed state.
            drawer.setDrawerListener(toggle);
            toggle.syncState();


            navigationView = (NavigationView) findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(thisActivity);

            // Reset on each creation so a new location search starts marked as GPS.
            useGPSProvider = "1";

            btnSubscribeNow = (Button) findViewById(R.id.btnSubscribeNow);
            btnSubscriptionAlmostExpired = (Button) findViewById(R.id.btnSubscriptionAlmostExpired);

            // Only a missing value is defaulted, so a trial state written earlier by
            // processMeasurements survives restarts.
            if (! SettingsProvider.getInstance(thisActivity).isSet("SubscriptionFreeTrial")) {
                SettingsProvider.getInstance(thisActivity).setSettingBool("SubscriptionFreeTrial", true);
            }

            // Returns straight away because the search runs on its own thread; the remaining
            // startup steps do not wait for a location.
            checkDeviceLocation();

            // Obtain the shared Tracker instance.
            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            // Each screen view sent here has advertising ID collection turned on first.
            Tracker mTracker = application.getDefaultTracker();
            mTracker.setScreenName("Main");
            mTracker.enableAdvertisingIdCollection(true);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

            SQLiteCache sqLiteCache = new SQLiteCache(thisActivity);
            // The cache is dropped and rebuilt each time this screen is created, so cached data
            // does not carry over between creations.
            sqLiteCache.deleteAndRecreateCache();

            // Handle user info
            UserProvider userProvider = new UserProvider(thisActivity);
            userProvider.postUserInfo();

            // Handle units
            UnitProvider unitProvider = new UnitProvider(thisActivity, _exactApiQueue);
            unitProvider.loadUnits();

            // Logs the opening of this screen with no value.
            logGuiEvent("");

            // Login comes last and runs in the background, so onCreate finishes before the server
            // replies.
            login();

            Log.d("MainActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    /**
     * Logs the exit while thisActivity is still set, because logGuiEvent needs it, then stops
     * location updates and both timeouts before references are cleared. Any background thread
     * still running afterwards sees null in thisActivity.
     */
    @Override
    public void onDestroy() {
        try {
            Log.d("MainActivity", "onDestroy - Start");
            logGuiEvent("Exit");
            if (locationManager != null && locationListener != null) {
                locationManager.removeUpdates(locationListener);
            }
            // Cancelling the pending timers stops their tasks from calling removeUpdates or
            // checkNetworkLocation after the screen is gone.
            if (timerGps != null) {
                timerGps.cancel();
            }
            if (timerNetwork != null) {
                timerNetwork.cancel();
            }
            _exactApiQueue = null;
            thisActivity = null;
            super.onDestroy();
            // Only the provider from the latest onResume is released; earlier instances were
            // replaced without this call.
            if (subscriptionProvider != null) {
                subscriptionProvider.removeSubscriptionListener();
                subscriptionProvider.onDestroy();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Called on the main looper for each fix and moves the work to a new thread. A null fix or one
     * with accuracy 500 or more is ignored and the search goes on; 499.9 passes, 500 does not. The
     * first fix that passes stops all updates and both timeouts and posts "logdevicelocation",
     * with only errors handled.
     */
    public void onDeviceLocationChanged(final Location location) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("MainActivity", new Object() {
                    }.getClass().getEnclosingMethod().getName() + " - Start");
                    if (location != null && location.getAccuracy() < 500) {
                        // Locale.US keeps a dot as decimal separator whatever the device locale;
                        // "%f" gives six decimals, so 52.1 becomes "52.100000".
                        String latitude = String.format(Locale.US, "%f", location.getLatitude());
                        String longitude = String.format(Locale.US, "%f", location.getLongitude());
                        String accuracy = String.format(Locale.US, "%f", location.getAccuracy());
                        String speed = String.format(Locale.US, "%f", location.getSpeed());
                        String bearing = String.format(Locale.US, "%f", location.getBearing());

                        // Removing the shared listener ends the search at once, whichever provider
                        // delivered the fix.
                        locationManager.removeUpdates(locationListener);
                        if (timerGps != null) {
                            timerGps.cancel();
                        }
                        if (timerNetwork != null) {
                            timerNetwork.cancel();
                        }

                        // A failure here is caught below, and the fix is then not sent even though
                        // updates were already stopped.
                        PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

                        Map<String, String> parameters = new HashMap<String, String>();
                        parameters.put("appversion", pInfo.versionName);
                        parameters.put("language", Locale.getDefault().getDisplayLanguage() + " - " + getApplicationContext().getResources().getConfiguration().locale.getCountry());
                        parameters.put("lat", latitude);
                        parameters.put("lon", longitude);
                        parameters.put("acc", accuracy);
                        parameters.put("speed", speed);
                        parameters.put("bearing", bearing);
                        // "1" means the GPS search was running, "0" that the network search had
                        // started.
                        parameters.put("gps", useGPSProvider);

                        wmsApi = new WmsApi(thisActivity);
                        // A successful reply is ignored; only an error is reported to the user.
                        wmsApi.setOnActionComplededListener(new IActionCompleted() {
                            @Override
                            public void onActionCompleted(Exception e, String result) {
                                if (e != null) {
                                    handleApiError(e);
                                }
                            }
                        });
                        wmsApi.post("logdevicelocation", parameters);
                    }
                    Log.d("MainActivity", new Object() {
                    }.getClass().getEnclosingMethod().getName() + " - End");
                } catch (SecurityException e) {
                    ErrorLogger.getInstance().LogException(thisActivity, e);
                } catch (Exception e) {
                    ErrorLogger.getInstance().LogException(thisActivity, e);
                }
            }
        });
        t.start();
    }

    /**
     * Records a "FAQ" screen view, opens the FAQ page when some app can handle the view intent and
     * otherwise shows a toast, then logs the event in either case.
     */
    public void onFaqClick(android.view.MenuItem item) {
        try {
            Log.d("MainActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");
            // Obtain the shared Tracker instance.
            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            Tracker mTracker = application.getDefaultTracker();
            mTracker.setScreenName("FAQ");
            mTracker.enableAdvertisingIdCollection(true);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://www.vendor.example/exact-online-inventory-management-app-faq/"));
            // Checking resolveActivity first avoids the exception startActivity would throw when
            // no app can open the link.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                Toast.makeText(thisActivity, getString(R.string.nobrowserintent), Toast.LENGTH_LONG).show();
            }
            logGuiEvent("FAQ");
            Log.d("MainActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Records a "Logout" screen view, logs out through ExactApi and deletes the local cache; this
     * screen stays open afterwards.
     */
    public void onLogoutClick(android.view.MenuItem item) {
        try {
            Log.d("MainActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");
            // Obtain the shared Tracker instance.
            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            Tracker mTracker = application.getDefaultTracker();
            mTracker.setScreenName("Logout");
            mTracker.enableAdvertisingIdCollection(true);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            ExactApi exactApi = ExactApi.getInstance(thisActivity);
            exactApi.logout();

            // Delete all data from the application
            SQLiteCache sqLiteCache = new SQLiteCache(thisActivity);
            sqLiteCache.deleteCache();

            logGuiEvent("Logout - Click");
            Log.d("MainActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Opens the activity for the chosen drawer item; the check and count items also finish this
     * screen, the others stack on top of it. The drawer is closed for any item, known or not, and
     * true is always returned so the item shows as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        try {
            Log.d("MainActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");
            // Handle navigation view item clicks here.
            int id = item.getItemId();

            if (id == R.id.nav_in) {
                Intent myIntent = new Intent(thisActivity, InActivity.class);
                startActivity(myIntent);
            } else if (id == R.id.nav_out) {
                Intent myIntent = new Intent(thisActivity, OutActivity.class);
                startActivity(myIntent);
            } else if (id == R.id.nav_transactions) {
                Intent myIntent = new Intent(thisActivity, TransactionsActivity.class);
                startActivity(myIntent);
            } else if (id == R.id.nav_inventory) {
                Intent myIntent = new Intent(thisActivity, InventoryActivity.class);
                startActivity(myIntent);
            } else if (id == R.id.nav_location) {
                Intent myIntent = new Intent(thisActivity, WarehouseActivity.class);
                startActivity(myIntent);
            } else if (id == R.id.nav_check) {
                Intent myIntent = new Intent(thisActivity, CheckActivity.class);
                startActivity(myIntent);
                // Finishing removes this screen from the back stack, so back from that screen does
                // not return here, and onDestroy runs its cleanup.
                finish();
            } else if (id == R.id.nav_count) {
                Intent myIntent = new Intent(thisActivity, CountActivity.class);
                startActivity(myIntent);
                finish();
            } else if (id == R.id.nav_subscription) {
                Intent myIntent = new Intent(thisActivity, SubscriptionActivity.class);
                startActivity(myIntent);
            }

            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
            Log.d("MainActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
        return true;
    }

    /**
     * The settings action is consumed without doing anything; any other item goes to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each case acts only when at least one result exists and the first is granted; a denial or a
     * cancelled request with no results does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            Log.d("MainActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");
            // 100 is the fine location result and starts the search of checkDeviceLocation(), GPS
            // first, then the network. 101, asked from inside that search, restarts the network
            // search. 102 is the accounts permission result and repeats login(), now able to read
            // the email.
            switch (requestCode) {
                case 100: {
                    // Repeats the whole location search now that fine location is allowed.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        checkDeviceLocation();
                    }
                    break;
                }
                case 101: {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Restarts only the network search.
                        checkNetworkLocation();
                    }
                    break;
                }
                case 102: {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Repeats the device login so the account email can be read this time.
                        login();
                    }
                    break;
                }
                default: {
                    Log.d("MainActivity", new Object() {
                    }.getClass().getEnclosingMethod().getName() + " - End");
                }
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Runs on every return to this screen: the drawer header is redrawn from current settings, a
     * fresh SubscriptionProvider is created, and the trial warning button is shown or hidden at
     * once, while the subscribe button waits for the provider's data.
     */
    @Override
    public void onResume() {
        try {
            Log.d("MainActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");
            super.onResume();

            setSideNavigationHeader();

            subscriptionProvider = new SubscriptionProvider(thisActivity);
            subscriptionProvider.setSubscriptionListener(new SubscriptionProvider.SubscriptionProviderListener() {
                @Override
                public void onDataloaded() {
                    // "eol_core_m" is checked first and "eol_core_y" only when it is absent;
                    // holding either one stores true, and only when both are missing is the
                    // subscribe button shown and false stored.
                    ArrayList<String> skus = new ArrayList<String>(Arrays.asList("eol_core_m"));
                    if (!subscriptionProvider.hasSubscription(skus)) {
                        skus = new ArrayList<String>(Arrays.asList("eol_core_y"));
                        if (!subscriptionProvider.hasSubscription(skus)) {
                            btnSubscribeNow.setVisibility(View.VISIBLE);
                            SettingsProvider.getInstance(thisActivity).setSettingBool("Subscription_eol_core", false);
                        } else {
                            SettingsProvider.getInstance(thisActivity).setSettingBool("Subscription_eol_core", true);
                        }
                    } else {
                        SettingsProvider.getInstance(thisActivity).setSettingBool("Subscription_eol_core", true);
                    }
                }
            });

            // The warning button is explicitly hidden otherwise, so a state left from an earlier
            // resume does not stay visible.
            if (subscriptionProvider.isTrialAlmostExpired()) {
                btnSubscriptionAlmostExpired.setVisibility(View.VISIBLE);
            } else {
                btnSubscriptionAlmostExpired.setVisibility(View.GONE);
            }
            Log.d("MainActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Opens the settings screen on top of this one.
     */
    public void onSettingsClick(android.view.MenuItem item) {
        Log.d("MainActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - Start");
        startActivity(new Intent(thisActivity, SettingsActivity.class));
        Log.d("MainActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - End");
    }

    /**
     * Records a "Share app" screen view and offers a plain-text share message through a chooser;
     * when no app accepts plain-text sends, a toast is shown instead, and the event is logged in
     * either case.
     */
    public void onShareClick(android.view.MenuItem item) {
        try {
            Log.d("MainActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");

            // Obtain the shared Tracker instance.
            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            Tracker mTracker = application.getDefaultTracker();
            mTracker.setScreenName("Share app");
            mTracker.enableAdvertisingIdCollection(true);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "Check out the Inventory Exact Online App!" + System.getProperty("line.separator") +
                            System.getProperty("line.separator") + "https://play.google.com/store/apps/details?id=nl.jaltetor.inventorymanagementeol"
            );

            // The chooser is only started when at least one app can handle the send intent, which
            // avoids an exception from startActivity.
            if (sharingIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.share)));
            } else {
                Toast.makeText(thisActivity, getString(R.string.nobrowserintent), Toast.LENGTH_LONG).show();
            }

            logGuiEvent("Share app");
            Log.d("MainActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Records a "Support" screen view and opens an email app through a chooser with a fixed
     * subject and a body that starts with three blank lines for the user's message, followed by
     * the device's Android ID and the stored company code.
     */
    public void onSupportClick(android.view.MenuItem item) {
        try {
            Log.d("MainActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");
            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            Tracker mTracker = application.getDefaultTracker();
            mTracker.setScreenName("Support");
            mTracker.enableAdvertisingIdCollection(true);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            // ACTION_SENDTO with a mailto URI limits the choice to apps that handle email.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@vendor.example"));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Inventory Exact Online support");

            String body = System.getProperty("line.separator") + System.getProperty("line.separator") + System.getProperty("line.separator");
            body += "-----------" + System.getProperty("line.separator");
            body += "App information:" + System.getProperty("line.separator");
            String deviceCode = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            body += "Device code: " + deviceCode + System.getProperty("line.separator");
            String companyCode = SettingsProvider.getInstance(this).getCompanyCode();
            body += "Company code: " + companyCode + System.getProperty("line.separator");
            body += "-----------";

            // The body goes into EXTRA_HTML_TEXT up to JELLY_BEAN and into EXTRA_TEXT on later
            // versions.
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                emailIntent.putExtra(Intent.EXTRA_HTML_TEXT, body); // For Android 4.1 and older
            } else {
                emailIntent.putExtra(Intent.EXTRA_TEXT, body); // For Android 4.2 and newer
            }
            startActivity(Intent.createChooser(emailIntent, getString(R.string.support)));

            logGuiEvent("Support");
            Log.d("MainActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Overload reached from a menu item; the View overload below does the same for button clicks.
     */
    public void onUpgradeClick(android.view.MenuItem item) {
        Log.d("MainActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - Start");
        Intent subscriptionsActivity = new Intent(thisActivity, SubscriptionActivity.class);
        startActivity(subscriptionsActivity);
        Log.d("MainActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - End");
    }

    /**
     * Same action as the MenuItem overload, with a View argument to fit the onClick signature.
     */
    public void onUpgradeClick(final View view) {
        Log.d("MainActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - Start");
        Intent subscriptionsActivity = new Intent(thisActivity, SubscriptionActivity.class);
        startActivity(subscriptionsActivity);
        Log.d("MainActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - End");
    }

    /**
     * A null result is logged, an empty one is ignored silently, and anything else goes through
     * ResponseEvaluater. On success up to three optional keys update the stored trial,
     * subscription and company settings, and a key that is absent leaves its settings as they
     * were; the evaluator's message is shown at the end. A failed response only has its status
     * message logged.
     */
    public void processMeasurements(String result) {
        try {
            Log.d("MainActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");
            // Check result and create fields if result is succesfull
            if (result == null) {
                ErrorLogger.getInstance().LogMessage(thisActivity, thisActivity.getClass().getSimpleName() + " - processMeasurements result is null");
            } else if (!result.equalsIgnoreCase("")) {
                Log.d("MainActivity", result);
                ResponseEvaluater responseEvaluater = new ResponseEvaluater(thisActivity, result);
                if (responseEvaluater.IsResponseSuccesfull()) {
                    JSONObject resultObject = new JSONObject(responseEvaluater.GetResponse());

                    if (resultObject.has("firstcompanylogin")) {
                        // The value is in seconds, as it is compared against the current time
                        // divided by 1000. Example: 1700000000 plus 2678400 gives a due date of
                        // 1702678400, and the trial stays on while the current time is before
                        // that.
                        Long firstLogin = resultObject.getLong("firstcompanylogin");
                        if (firstLogin != 0) {
                            firstLogin += (31 * 24 * 60 * 60); // The free trial expires 31 days after the first login
                            SettingsProvider.getInstance(thisActivity).setSettingLong("TrialDueDate", firstLogin);

                            if (firstLogin > System.currentTimeMillis() / 1000) {
                                SettingsProvider.getInstance(thisActivity).setSettingBool("SubscriptionFreeTrial", true);
                            } else {
                                SettingsProvider.getInstance(thisActivity).setSettingBool("SubscriptionFreeTrial", false);
                            }
                        } else {
                            // Zero turns the trial off and leaves any stored TrialDueDate
                            // unchanged.
                            SettingsProvider.getInstance(thisActivity).setSettingBool("SubscriptionFreeTrial", false);
                        }
                    }

                    if (resultObject.has("subscriptionexpirationtime")) {
                        Long expirationTime = resultObject.getLong("subscriptionexpirationtime");
                        if (expirationTime != 0) {
                            SettingsProvider.getInstance(thisActivity).setSettingLong("IITSubscriptionExpirationTime", expirationTime);
                        } else {
                            SettingsProvider.getInstance(thisActivity).setSettingLong("IITSubscriptionExpirationTime", 0L);
                        }

                        // The SKU list is only touched when an expiration time came with the
                        // response; without the SKU key it is stored as null.
                        if (resultObject.has("subscriptionskus")) {
                            SettingsProvider.getInstance(thisActivity).setSetting("IITSubscriptionSKUs", resultObject.getString("subscriptionskus"));
                        } else {
                            SettingsProvider.getInstance(thisActivity).setSetting("IITSubscriptionSKUs", null);
                        }
                    }

                    // An empty company id is ignored, and a new one is only written and logged
                    // when it differs from the stored one ignoring case.
                    if (resultObject.has("companyid")) {
                        String companyCode = resultObject.getString("companyid");
                        if (!companyCode.equalsIgnoreCase("")) {
                            if (!SettingsProvider.getInstance(thisActivity).getCompanyCode().equalsIgnoreCase(companyCode)) {
                                ErrorLogger.getInstance().LogMessage(thisActivity, "Loging - Changed company code from " + SettingsProvider.getInstance(thisActivity).getCompanyCode() + " to " + companyCode);
                                SettingsProvider.getInstance(thisActivity).setCompanyCode(companyCode);
                            }
                        }
                    }

                    responseEvaluater.DisplayMessage();
                } else {
                    ErrorLogger.getInstance().LogMessage(thisActivity, thisActivity.getClass().getSimpleName() + " - processMeasurements - " + responseEvaluater.getStatusMessage());
                }
                Log.d("MainActivity", new Object() {
                }.getClass().getEnclosingMethod().getName() + " - End");
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * The header view is inflated once and reused, since each inflateHeaderView call adds another
     * header to the drawer and onResume calls this every time. A missing company name falls back
     * to the app name and a missing user name to a string resource.
     */
    public void setSideNavigationHeader() {
        try {
            Log.d("MainActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");

            if (headerView == null) {
                headerView = navigationView.inflateHeaderView(R.layout.nav_header);
            }

            TextView companyNameView = (TextView) headerView.findViewById(R.id.leftmenuCompanyName);
            if (SettingsProvider.getInstance(thisActivity).getSettingString("companyName") == null) {
                companyNameView.setText(getString(R.string.app_name));
            } else {
                companyNameView.setText(SettingsProvider.getInstance(thisActivity).getSettingString("companyName"));
            }

            TextView accountNameView = (TextView) headerView.findViewById(R.id.leftmenuUserName);
            if (SettingsProvider.getInstance(thisActivity).getSettingString("userName") == null) {
                accountNameView.setText(getString(R.string.jaltetor));
            } else {
                accountNameView.setText(SettingsProvider.getInstance(thisActivity).getSettingString("userName"));
            }

            Log.d("MainActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }
}
