/*
 * Lets the user pick an API country, a division and a warehouse, and toggle per-action scan and
 * suggestion switches. Each choice is saved through SettingsProvider under a fixed key. On each
 * resume it loads divisions through DivisionProvider and, at the same time, clears the warehouse
 * cache on a background thread and reloads warehouses once the cache reports the deletion. The
 * progress bar over the two spinners is hidden once both spinners have items. Choosing a division
 * saves it, sets the change flag and starts the warehouse clear-and-load chain again. When the
 * screen is destroyed after a division or warehouse change, units are reloaded and the SQLite
 * cache is deleted and recreated.
 */
package nl.jaltetor.inventorymanagementeol;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import nl.jaltetor.inventorymanagementeol.adapters.ApiCountrySpinAdapter;
import nl.jaltetor.inventorymanagementeol.adapters.DivisionSpinAdapter;
import nl.jaltetor.inventorymanagementeol.adapters.WarehouseSpinAdapter;
import nl.jaltetor.inventorymanagementeol.cache.WarehouseCache;
import nl.jaltetor.inventorymanagementeol.entities.ApiCountry;
import nl.jaltetor.inventorymanagementeol.entities.Division;
import nl.jaltetor.inventorymanagementeol.entities.Warehouse;
import nl.jaltetor.inventorymanagementeol.interfaces.CacheHandler;
import nl.jaltetor.inventorymanagementeol.providers.DivisionProvider;
import nl.jaltetor.inventorymanagementeol.providers.SettingsProvider;
import nl.jaltetor.inventorymanagementeol.providers.UnitProvider;

/**
 * Settings screen whose spinners and switches write straight to SettingsProvider. Most methods
 * catch every exception and pass it to ErrorLogger with this activity as context.
 */
public class SettingsActivity extends InventoryManagementBaseActivity {
    private static String TAG = "SettingsActivity";
    /**
     * Reference to the activity used inside the anonymous listeners and threads. It is set first
     * in onCreate and cleared in onDestroy.
     */
    private SettingsActivity thisActivity;
    private Spinner sprDivision;
    private Spinner sprWarehousefilter;
    private DivisionSpinAdapter _divisionSpinAdapter;
    private WarehouseSpinAdapter _warehouseSpinAdapter;
    private TextView lblDeviceId;
    private TextView lblCompanyId;
    private Switch scanEachItemIn;
    private Switch scanEachItemOut;
    private Switch scanEachItemCheck;
    private Switch scanEachItemCount;
    private Switch swtSuggestionUseCode;
    private Switch swtSuggestionUseBarcode;
    private Switch swtSuggestionUseDescription;
    private DivisionProvider _divisionProvider;
    /**
     * Kept in a field so onDestroy can detach this same listener instance from the provider.
     */
    private DivisionProvider.DivisionProviderListener _divisionProviderListener;
    /**
     * Cache instance used only for clearing warehouses; its onDelete handler starts the reload.
     */
    private WarehouseCache _warehouseCache;
    /**
     * Separate cache instance used for loading warehouses; its handler fills the warehouse
     * spinner.
     */
    private WarehouseCache _warehouseCacheLoad;
    private ProgressBar pgbSettings;
    /**
     * Set to true by the division and warehouse selection listeners and never set back to false
     * here. onDestroy reads it to decide whether units and the SQLite cache are refreshed.
     */
    private Boolean _divisionOrWarehouseChanged = false;
    private Spinner sprApiCountry;
    private UnitProvider _unitProvider;
    /**
     * Shared queue instance fetched in onCreate. It is handed to UnitProvider in onDestroy before
     * the field is cleared.
     */
    private ExactApiQueue _exactApiQueue;

    /**
     * Hides the progress bar once both spinners report at least one item. A spinner with no
     * adapter counts 0, so when the first of the two loaders finishes the bar stays shown, and the
     * second one hides it. Calling this again after the bar is hidden only repeats the same
     * visibility changes.
     */
    private void checkIfLoadCompleted(){
        try {
            Log.d(TAG, new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");
            Log.d(TAG, new Object() {}.getClass().getEnclosingMethod().getName() + " - Division count: " + sprDivision.getCount() + " - Warehouse count: " + sprWarehousefilter.getCount());
            if (sprDivision.getCount() > 0 && sprWarehousefilter.getCount() > 0) {
                // The view change is posted to the UI thread because this method is also called
                // directly from the warehouse cache callback, whose thread is not fixed by this
                // code.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressbar();
                    }
                });
            }
            Log.d(TAG, new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception ex){
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Shows the progress bar, then on a new thread builds a WarehouseCache whose onDelete handler
     * starts the reload. The reload therefore begins only after the cache reports that the
     * deletion is done. The method returns at once; all cache work happens off the calling thread.
     */
    private void clearWarehouseCache(){
        try {
            Log.d(TAG, new Object() {}.getClass().getEnclosingMethod().getName() + " - Start"); //use the following line to get and log the current method name
            showProgressbar();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Replaced on every call. A second clear started before the first one finishes
                    // gets its own cache object and its own reload.
                    _warehouseCache = new WarehouseCache(thisActivity, new CacheHandler() {
                        @Override
                        public void onDelete() {
                            //Reload warehouses after warehouse cache is deleted
                            Log.d(TAG, "clearWarehouseCache - ondelete");
                            // loadWarehouses starts yet another thread. The load therefore runs on
                            // a fresh thread rather than on the thread that delivered onDelete.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    loadWarehouses();
                                }
                            }).start();
                        }
                    });

                    _warehouseCache.clearWarehouseCache();
                }
            }).start();

            Log.d(TAG,new Object(){}.getClass().getEnclosingMethod().getName() + " - End"); //use the following line to get and log the current method name
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Reverses showProgressbar: it removes the bar from the layout and makes both spinners visible
     * again. The API country spinner is not touched by either method.
     */
    private void hideProgressbar(){
        try {
            Log.d(TAG, new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");
            pgbSettings.clearAnimation();
            pgbSettings.setVisibility(View.GONE);
            sprDivision.setVisibility(View.VISIBLE);
            sprWarehousefilter.setVisibility(View.VISIBLE);
            Log.d(TAG, new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception ex){
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Shows the progress bar and asks DivisionProvider for all divisions. The listener fills the
     * division spinner only for a non-empty list, but calls checkIfLoadCompleted either way. After
     * an empty result the bar stays shown unless the spinner still holds items from an earlier
     * load.
     */
    private void loadDivisions(){
        try {
            Log.d(TAG, new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");
            showProgressbar();

            _divisionProviderListener = new DivisionProvider.DivisionProviderListener() {
                @Override
                public void onSucces(ArrayList divisions) {
                    Log.d(TAG, "loadDivisions - callback");
                    if (divisions!= null && divisions.size() > 0) {
                        populateDivisionSpinner(divisions);
                    }
                    checkIfLoadCompleted();
                }
            };

            // A new provider is created on every call, which means on every resume. Only the
            // latest one is kept, so onDestroy detaches the listener from that one alone.
            _divisionProvider = new DivisionProvider(thisActivity);
            _divisionProvider.setListener(_divisionProviderListener);
            _divisionProvider.getAllDivisions();
            Log.d(TAG, new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Starts a thread that creates a WarehouseCache and asks it to load all warehouses. Its
     * handler fills the warehouse spinner on the UI thread when the list is non-empty.
     */
    private void loadWarehouses() {
        Log.d(TAG,new Object(){}.getClass().getEnclosingMethod().getName() + " - Start"); //use the following line to get and log the current method name

        Thread warehouseLoadThread = new Thread(new Runnable() {
            public void run() {

                CacheHandler cacheHandler = new CacheHandler() {
                    @Override
                    public void onSucces(final ArrayList warehouses) {
                        Log.d(TAG,new Object(){}.getClass().getEnclosingMethod().getName() + " - Callback"); //use the following line to get and log the current method name
                        // For a null or empty list, the warehouse spinner keeps its previous
                        // adapter and contents.
                        if (warehouses != null && warehouses.size() > 0){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    populateWarehouseSpinner(warehouses);
                                    // Checked again here, after the spinner is filled. The call
                                    // below can run before this posted Runnable and would then
                                    // still see the old count.
                                    checkIfLoadCompleted();
                                }
                            });
                        }
                        // Runs on the callback thread for every result, including null or empty
                        // ones.
                        checkIfLoadCompleted();
                    }
                };
                _warehouseCacheLoad = new WarehouseCache(thisActivity, cacheHandler);
                _warehouseCacheLoad.loadAllWarehousesToCache();
            }
        });
        warehouseLoadThread.start();
        Log.d(TAG,new Object(){}.getClass().getEnclosingMethod().getName() + " - End"); //use the following line to get and log the current method name
    }

    /**
     * Fills the API country spinner from a fixed list of top-level domains with labels and selects
     * the saved "ApiTld". It then installs a listener that saves a newly chosen domain and calls
     * ExactApi logout and refreshTld.
     */
    private void populateApiCountrySpinner(){
        try {
            Log.d(TAG, new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            ArrayList<ApiCountry> apiCountrys = new ArrayList<ApiCountry>();
            apiCountrys.add(new ApiCountry("nl", "The Netherlands"));
            apiCountrys.add(new ApiCountry("be", "Belgium"));
            apiCountrys.add(new ApiCountry("fr", "France"));
            apiCountrys.add(new ApiCountry("de", "Germany"));
            apiCountrys.add(new ApiCountry("co.uk", "UK"));
            apiCountrys.add(new ApiCountry("com", "USA"));
            apiCountrys.add(new ApiCountry("es", "Spain"));

            // The adapter takes an array. List order is spinner order, so "co.uk" sits at position
            // 4.
            final ApiCountry[] countrys = apiCountrys.toArray(new ApiCountry[0]);
            final ApiCountrySpinAdapter apiCountrySpinAdapter = new ApiCountrySpinAdapter(thisActivity, android.R.layout.simple_spinner_item, countrys);
            apiCountrySpinAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sprApiCountry.setAdapter(apiCountrySpinAdapter);

            // Matching ignores case, so a saved "CO.UK" selects position 4. An unmatched value
            // leaves position at 0, which selects "nl". A missing or empty setting skips
            // setSelection entirely.
            if (SettingsProvider.getInstance(thisActivity).getSettingString("ApiTld") != null && !SettingsProvider.getInstance(thisActivity).getSettingString("ApiTld").isEmpty()){
                int position = 0;
                for (int i = 0; i < sprApiCountry.getCount(); i++){
                    if (((ApiCountry)(sprApiCountry.getItemAtPosition(i))).getTopLevelDomain() != null && ((ApiCountry)(sprApiCountry.getItemAtPosition(i))).getTopLevelDomain().equalsIgnoreCase(SettingsProvider.getInstance(thisActivity).getSettingString("ApiTld"))){
                        position = i;
                        break;
                    }
                }

                sprApiCountry.setSelection(position);
            }

            sprApiCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The selected domain is compared with the stored one, using "nl" when
                        // nothing is stored. A selection that already matches does nothing; for
                        // example, with no saved setting and "nl" shown, there is no logout.
                        // Picking "de" saves "de", logs out, refreshes the domain, and then logs
                        // the event.
                        if (!((ApiCountry)sprApiCountry.getSelectedItem()).getTopLevelDomain().equalsIgnoreCase(SettingsProvider.getInstance(thisActivity).getSettingStringWithDefault("ApiTld", "nl"))){
                            SettingsProvider.getInstance(thisActivity).setSetting("ApiTld", ((ApiCountry)sprApiCountry.getSelectedItem()).getTopLevelDomain());

                            ExactApi.getInstance(thisActivity).logout();
                            ExactApi.getInstance(thisActivity).refreshTld();

                            logGuiEvent("Set top level domain: " + ((ApiCountry)sprApiCountry.getSelectedItem()).getTopLevelDomain());
                        }

                    } catch (Exception ex) {
                        ErrorLogger.getInstance().LogException(thisActivity, ex);
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                    // Another interface callback
                }
            });

            Log.d(TAG, new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Fills the division spinner from the provider list, preselects the saved "Divisionid" and
     * installs the selection listener. toArray into a Division array needs every element to be a
     * Division; any other element raises ArrayStoreException, which the catch logs.
     */
    private void populateDivisionSpinner(ArrayList r) {
        try {
            Log.d(TAG, new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            final Division[] divisions = (Division[]) r.toArray(new Division[0]);

            _divisionSpinAdapter = new DivisionSpinAdapter(thisActivity, android.R.layout.simple_spinner_item, divisions);
            _divisionSpinAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sprDivision.setAdapter(_divisionSpinAdapter);

            // Division codes are compared through toString, ignoring case. A saved id that matches
            // no division selects position 0.
            if (SettingsProvider.getInstance(thisActivity).getSettingString("Divisionid") != null && !SettingsProvider.getInstance(thisActivity).getSettingString("Divisionid").isEmpty()){
                int position = 0;
                for (int i = 0; i < sprDivision.getCount(); i++){
                    if (((Division)(sprDivision.getItemAtPosition(i))).getCode().toString().equalsIgnoreCase(SettingsProvider.getInstance(thisActivity).getSettingString("Divisionid"))){
                        position = i;
                        break;
                    }
                }

                // Passing false applies the selection without animating the change.
                sprDivision.setSelection(position,false);
            }

            // Each onItemSelected call saves the chosen code and sets the change flag. It then
            // clears the warehouse cache, which reloads the warehouse spinner and shows the
            // progress bar until the reload fills it.
            sprDivision.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        logGuiEvent("Set divisionid: " + ((Division) sprDivision.getSelectedItem()).getCode().toString() + " - " + ((Division) sprDivision.getSelectedItem()).getCode() + " - " + ((Division) sprDivision.getSelectedItem()).getDescription());
                        SettingsProvider.getInstance(thisActivity).setSetting("Divisionid", ((Division) sprDivision.getSelectedItem()).getCode().toString());
                        _divisionOrWarehouseChanged = true;

                        clearWarehouseCache();

                    } catch (Exception ex) {
                        ErrorLogger.getInstance().LogException(thisActivity, ex);
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                    // Another interface callback
                }
            });

            Log.d(TAG, new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Same pattern as the division spinner, applied to warehouses. The saved "Warehouseid" is
     * preselected and the listener stores the chosen warehouse. Unlike the division listener, it
     * does not touch any cache.
     */
    private void populateWarehouseSpinner(ArrayList r) {
        try {
            Log.d(TAG, new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            final Warehouse[] warehouses = (Warehouse[]) r.toArray(new Warehouse[0]);

            _warehouseSpinAdapter = new WarehouseSpinAdapter(thisActivity, android.R.layout.simple_spinner_item, warehouses);
            _warehouseSpinAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sprWarehousefilter.setAdapter(_warehouseSpinAdapter);

            if (SettingsProvider.getInstance(thisActivity).getSettingString("Warehouseid") != null && !SettingsProvider.getInstance(thisActivity).getSettingString("Warehouseid").isEmpty()){
                int position = 0;
                for (int i = 0; i < sprWarehousefilter.getCount(); i++){
                    // A warehouse with a null id is skipped instead of dereferenced. When no id
                    // matches, position 0 is selected.
                    if (((Warehouse)(sprWarehousefilter.getItemAtPosition(i))).getId() != null && ((Warehouse)(sprWarehousefilter.getItemAtPosition(i))).getId().equalsIgnoreCase(SettingsProvider.getInstance(thisActivity).getSettingString("Warehouseid"))){
                        position = i;
                        break;
                    }
                }

                sprWarehousefilter.setSelection(position, false);
            }

            sprWarehousefilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The id and the description are written as two separate settings, one
                        // after the other.
                        SettingsProvider.getInstance(thisActivity).setSetting("Warehouseid", ((Warehouse) sprWarehousefilter.getSelectedItem()).getId());
                        SettingsProvider.getInstance(thisActivity).setSetting("Warehousedescription", ((Warehouse) sprWarehousefilter.getSelectedItem()).getDescription());

                        logGuiEvent("Set warehouse: " + ((Warehouse) sprWarehousefilter.getSelectedItem()).getDescription() + "(" + ((Warehouse) sprWarehousefilter.getSelectedItem()).getId() + ")");
                        _divisionOrWarehouseChanged = true;

                    } catch (Exception ex) {
                        ErrorLogger.getInstance().LogException(thisActivity, ex);
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                    // Another interface callback
                }
            });
            Log.d(TAG,new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * The spinners are set to INVISIBLE rather than GONE, so they keep their layout space while
     * the bar shows.
     */
    private void showProgressbar(){
        try {
            Log.d(TAG, new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            pgbSettings.clearAnimation();
            pgbSettings.setVisibility(View.VISIBLE);
            sprDivision.setVisibility(View.INVISIBLE);
            sprWarehousefilter.setVisibility(View.INVISIBLE);

            Log.d(TAG, new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception ex){
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Deletes and recreates the SQLite cache immediately, logs the event, and then gives the
     * pressed view the green button background. If an exception occurs, the background is left
     * unchanged.
     */
    public void btnClearCacheClicked(View sender) {
        try {
            Log.d(TAG, new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            SQLiteCache unitCache = new SQLiteCache(thisActivity);
            unitCache.deleteAndRecreateCache();
            logGuiEvent("Clear cache");

            sender.setBackground(ContextCompat.getDrawable(thisActivity, R.drawable.green_button));

            Log.d(TAG, new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception ex){
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            Log.d(TAG, new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            //Get this activity
            thisActivity = this;

            // thisActivity is assigned before super.onCreate, so the catch below already has the
            // activity to hand to ErrorLogger if setup fails.
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_settings);

            //Set toolbar
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // Fixed toolbar colour given as ARGB hex with full alpha.
            toolbar.setBackgroundColor(Color.parseColor("#FFDF141D"));
            setSupportActionBar(toolbar);
            // The support action bar can be null, so it is checked before the Up arrow is enabled.
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            // Takes the shared queue, calls stopConnecting on it, and keeps it for UnitProvider in
            // onDestroy.
            _exactApiQueue = ExactApiQueue.getInstance(thisActivity);
            _exactApiQueue.stopConnecting();

            pgbSettings = (ProgressBar) findViewById(R.id.pgbSettings);

            //Get divisions
            sprDivision = (Spinner)findViewById(R.id.sprDivision);

            //Get actionswitches
            scanEachItemIn = (Switch)findViewById(R.id.scanEachItemIn);
            scanEachItemOut = (Switch)findViewById(R.id.scanEachItemOut);
            scanEachItemCheck = (Switch)findViewById(R.id.scanEachItemCheck);
            scanEachItemCount = (Switch)findViewById(R.id.scanEachItemCount);

            swtSuggestionUseCode = (Switch)findViewById(R.id.swtSuggestionUseCode);
            swtSuggestionUseBarcode = (Switch)findViewById(R.id.swtSuggestionUseBarcode);
            swtSuggestionUseDescription = (Switch)findViewById(R.id.swtSuggestionUseDescription);

            //Set device ID
            lblDeviceId = (TextView)findViewById(R.id.lblDeviceId);
            // Shows the device's Settings.Secure.ANDROID_ID.
            lblDeviceId.setText(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));

            //Set company ID
            if (SettingsProvider.getInstance(thisActivity).getCompanyCode() != null) {
                // The company label is only looked up and filled when a company code exists;
                // otherwise it keeps the text from the layout.
                lblCompanyId = (TextView) findViewById(R.id.lblCompanyId);
                lblCompanyId.setText(SettingsProvider.getInstance(thisActivity).getCompanyCode());
            }

            //Get warehouses
            sprWarehousefilter = (Spinner)findViewById(R.id.sprWarehousefilter);

            //Get api country
            sprApiCountry = (Spinner)findViewById(R.id.sprApiCountry);
            // Called only after sprApiCountry is assigned, because populateApiCountrySpinner reads
            // that field directly.
            populateApiCountrySpinner();

            //Set switches
            scanEachItemIn.setChecked(SettingsProvider.getInstance(thisActivity).getSettingBool("InScanEachItem", true));
            // Each switch reads its key with true as the default, so a setting that was never
            // saved shows as on. The keys match those written by the click handlers further down.
            scanEachItemOut.setChecked(SettingsProvider.getInstance(thisActivity).getSettingBool("OutScanEachItem", true));
            scanEachItemCheck.setChecked(SettingsProvider.getInstance(thisActivity).getSettingBool("CheckScanEachItem", true));
            scanEachItemCount.setChecked(SettingsProvider.getInstance(thisActivity).getSettingBool("CountScanEachItem", true));

            swtSuggestionUseCode.setChecked(SettingsProvider.getInstance(thisActivity).getSettingBool("SuggestionsUseCode", true));
            swtSuggestionUseBarcode.setChecked(SettingsProvider.getInstance(thisActivity).getSettingBool("SuggestionsUseBarcode", true));
            swtSuggestionUseDescription.setChecked(SettingsProvider.getInstance(thisActivity).getSettingBool("SuggestionsUseDescription", true));

            // Sends a screen-view hit named "Settings" through the application's default Analytics
            // Tracker, with advertising id collection switched on.
            Tracker tracker = ((AnalyticsApplication)getApplication()).getDefaultTracker();
            tracker.setScreenName("Settings");
            tracker.enableAdvertisingIdCollection(true);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());

            logGuiEvent("");

            Log.d(TAG, "onCreate - End");
            Log.d(TAG, new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the help menu into the toolbar.
        getMenuInflater().inflate(R.menu.menu_help, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        try {
            Log.d(TAG, "onDestroy - Start");

            // Only when a division or warehouse was chosen: a new UnitProvider built with the
            // queue from onCreate starts loadUnits, and then the SQLite cache is deleted and
            // recreated.
            if (_divisionOrWarehouseChanged) {
                _unitProvider = new UnitProvider(thisActivity, _exactApiQueue);
                _unitProvider.loadUnits();

                //Remove the chache to get fresh data
                SQLiteCache unitCache = new SQLiteCache(thisActivity);
                unitCache.deleteAndRecreateCache();
            }

            // _divisionProvider is still null if loadDivisions never reached its assignment, so
            // the listener is only removed when a provider exists.
            if (_divisionProvider != null) {
                _divisionProvider.removeListener(_divisionProviderListener);
            }
            // All held references are cleared before super.onDestroy.
            _unitProvider = null;
            _divisionProviderListener = null;
            _divisionProvider = null;
            _warehouseCache = null;
            _warehouseCacheLoad = null;
            _exactApiQueue = null;
            thisActivity = null;
            _divisionSpinAdapter = null;
            _warehouseSpinAdapter = null;

            super.onDestroy();
        }
        catch (Exception ex){
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Opens the help page with an ACTION_VIEW intent. If no activity can handle the intent,
     * startActivity throws and the exception is logged instead of being passed on.
     */
    public void onHelpClick(MenuItem item){
        Log.d(TAG, "onHelpClick - Start");

        try {
            Intent viewIntent =
                        new Intent("android.intent.action.VIEW",
                            Uri.parse("https://www.appmaker.example/inventory-management-app-faq/"));
            startActivity(viewIntent);
        }
        catch(Exception ex){
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }

        Log.d(TAG,"onHelpClick - End");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action_settings item is consumed here with no further action; every other item goes
        // to the base implementation.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on every resume, so divisions are fetched again and the warehouse cache is cleared and
     * reloaded each time the screen returns.
     */
    @Override
    public void onResume() {
        Log.d(TAG, "onResume - Start");

        super.onResume();
        try {
            //Load data
            loadDivisions();
            // The warehouse chain runs in the background while divisions load.
            // checkIfLoadCompleted hides the bar only when both spinners have items.
            clearWarehouseCache();

        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }

        Log.d(TAG,"onResume - End");
    }

    /**
     * Saves the switch's checked state under the same key onCreate reads, then logs the new value.
     */
    public void onScanEachItemCheckClick(View sender) {
        try {
            Log.d(TAG,new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");

            SettingsProvider.getInstance(thisActivity).setSettingBool("CheckScanEachItem", scanEachItemCheck.isChecked());
            logGuiEvent("CheckScanEachItem: " + Boolean.toString(scanEachItemCheck.isChecked()));

            Log.d(TAG,new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Same pattern for the count action, using the "CountScanEachItem" key.
     */
    public void onScanEachItemCountClick(View sender) {
        try {
            Log.d(TAG,new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");

            SettingsProvider.getInstance(thisActivity).setSettingBool("CountScanEachItem", scanEachItemCount.isChecked());
            logGuiEvent("CountScanEachItem: " + Boolean.toString(scanEachItemCount.isChecked()));

            Log.d(TAG,new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Same pattern for incoming items, using the "InScanEachItem" key.
     */
    public void onScanEachItemInClick(View sender) {
        try {
            Log.d(TAG,new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");

            SettingsProvider.getInstance(thisActivity).setSettingBool("InScanEachItem", scanEachItemIn.isChecked());
            logGuiEvent("InScanEachItem: " + Boolean.toString(scanEachItemIn.isChecked()));

            Log.d(TAG,new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Same pattern for outgoing items, using the "OutScanEachItem" key.
     */
    public void onScanEachItemOutClick(View sender) {
        try {
            Log.d(TAG,new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");

            SettingsProvider.getInstance(thisActivity).setSettingBool("OutScanEachItem", scanEachItemOut.isChecked());
            logGuiEvent("OutScanEachItem: " + Boolean.toString(scanEachItemOut.isChecked()));

            Log.d(TAG,new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Saves whether suggestions use barcodes, under the key onCreate reads for this switch.
     */
    public void onSuggestionUseBarcodeClick(View sender) {
        try {
            Log.d(TAG,new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");

            SettingsProvider.getInstance(thisActivity).setSettingBool("SuggestionsUseBarcode", swtSuggestionUseBarcode.isChecked());
            logGuiEvent("SuggestionsUseBarcode: " + Boolean.toString(swtSuggestionUseBarcode.isChecked()));

            Log.d(TAG,new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Saves whether suggestions use codes, under the "SuggestionsUseCode" key.
     */
    public void onSuggestionUseCodeClick(View sender) {
        try {
            Log.d(TAG,new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");

            SettingsProvider.getInstance(thisActivity).setSettingBool("SuggestionsUseCode", swtSuggestionUseCode.isChecked());
            logGuiEvent("SuggestionsUseCode: " + Boolean.toString(swtSuggestionUseCode.isChecked()));

            Log.d(TAG,new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Saves whether suggestions use descriptions, under the "SuggestionsUseDescription" key.
     */
    public void onSuggestionUseDescriptionClick(View sender) {
        try {
            Log.d(TAG,new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");

            SettingsProvider.getInstance(thisActivity).setSettingBool("SuggestionsUseDescription", swtSuggestionUseDescription.isChecked());
            logGuiEvent("SuggestionsUseDescription: " + Boolean.toString(swtSuggestionUseDescription.isChecked()));

            Log.d(TAG,new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }
}
