/*
 * Diagnostics screen with a live view of two things: row counts for each local cache table, read
 * through the greenDAO session held by AnalyticsApplication, and the API state (stored token
 * expiry, seconds left, queue length, connecting and ready flags). A Handler loop refreshes both
 * every second until onDestroy cancels it. Buttons list the available features in a dialog, post a
 * fixed sample sales order through ExactApi, clear or rebuild the SQLite cache, and store a
 * test-mode flag. Listeners attached to the shared ExactApi and AvailableFeatureProvider are
 * detached in onDestroy, so they stop calling into the finished activity.
 */
package nl.jaltetor.inventorymanagementeol;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

import nl.jaltetor.inventorymanagementeol.entities.AvailableFeature;
import nl.jaltetor.inventorymanagementeol.entities.DaoSession;
import nl.jaltetor.inventorymanagementeol.entities.SalesOrder;
import nl.jaltetor.inventorymanagementeol.entities.SalesOrderLine;
import nl.jaltetor.inventorymanagementeol.providers.AvailableFeatureProvider;
import nl.jaltetor.inventorymanagementeol.providers.SettingsProvider;

public class AdminActivity extends InventoryManagementBaseActivity {
    /**
     * Call id sent with the sample sales-order POST. Both ExactApi callbacks ignore any callId
     * other than this one.
     */
    private static Integer REQUESTIDADMINACTPROVIDER = 5200;
    /**
     * Set at the start of onCreate and nulled in onDestroy. It is the Context for dialogs, caches
     * and ErrorLogger calls made from listeners.
     */
    private AdminActivity thisActivity;
    private AvailableFeatureProvider _availableFeatureProvider;
    private AvailableFeatureProvider.AvailableFeatureProviderListener _availableFeatureProviderListener;
    private TextView lblCache;
    private TextView lblCacheAvailableFeatures;
    private Switch swtTestMode;
    private ExactApi _exactApi;

    private TextView lblRefreshTokenExpireTime;
    private TextView lblCurrentTime;
    private TextView lblSecondsToRefresh;
    private TextView lblQueueSize;
    private ExactApiQueue _exactApiQueue;
    private TextView lblIsConnecting;
    private TextView lblIsReadyToUse;
    private Handler _refreshHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            Log.d("AdminActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            thisActivity = this;
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_admin);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            lblCache = (TextView)findViewById(R.id.lblCache);
            lblCacheAvailableFeatures = (TextView)findViewById(R.id.lblCacheAvailableFeatures);

            swtTestMode = (Switch)findViewById(R.id.swtTestMode);

            lblRefreshTokenExpireTime = (TextView)findViewById(R.id.lblRefreshTokenExpireTime);
            lblCurrentTime = (TextView)findViewById(R.id.lblCurrentTime);
            lblSecondsToRefresh = (TextView)findViewById(R.id.lblSecondsToRefresh);
            lblQueueSize = (TextView)findViewById(R.id.lblQueueSize);
            lblIsConnecting = (TextView)findViewById(R.id.lblIsConnecting);
            lblIsReadyToUse = (TextView)findViewById(R.id.lblIsReadyToUse);

            // The switch starts from the stored "TestMode" setting, which defaults to false when
            // it was never saved.
            swtTestMode.setChecked(SettingsProvider.getInstance(thisActivity).getSettingBool("TestMode", false));

            // Both singletons are kept in fields because loadApiInfo reads them on every refresh
            // tick.
            _exactApiQueue = ExactApiQueue.getInstance(thisActivity);
            _exactApi = ExactApi.getInstance(thisActivity);

            Tracker mTracker;

            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            mTracker = application.getDefaultTracker();

            mTracker.setScreenName("Admin");
            mTracker.enableAdvertisingIdCollection(true);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            logGuiEvent("");

            // The first fill runs now so the labels are not blank during the first second before
            // the loop's first tick.
            loadCacheInfo();
            loadApiInfo();

            // Refresh the cache and API info every second
            _refreshHandler = new Handler();
            // The runnable re-posts itself 1000 ms after each run, so the refresh repeats until
            // onDestroy calls removeCallbacksAndMessages(null). The Handler was created on the
            // main thread in onCreate, so the runnable may update views directly.
            _refreshHandler.postDelayed(new Runnable() {

                public void run() {
                    loadCacheInfo();
                    loadApiInfo();
                    _refreshHandler.postDelayed(this, 1000);
                }

            }, 1000);

            Log.d("AdminActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }

    }

    /**
     * Seconds left is the stored "ExactAPIExpiretime" minus the current epoch time in seconds. For
     * example, an expiry of 1700003600 at a current time of 1700000000 shows 3600, and the value
     * goes negative once the expiry has passed.
     */
    private void loadApiInfo(){
        try {
            long currentTime = System.currentTimeMillis() / 1000;
            lblCurrentTime.setText("Current time: " + currentTime);
            lblRefreshTokenExpireTime.setText("Refresh time: " + SettingsProvider.getInstance(thisActivity).getSettingLong("ExactAPIExpiretime"));

            long count = (SettingsProvider.getInstance(thisActivity).getSettingLong("ExactAPIExpiretime") - currentTime);

            lblSecondsToRefresh.setText("Second to refresh: " + count);

            lblQueueSize.setText("Queue size: " + _exactApiQueue.getQueryLenght());
            Log.d("AdminActivity", "Queue size: " + _exactApiQueue.getQueryLenght());
            lblIsConnecting.setText("Is connecting: " + _exactApi.getIsConnecting());
            lblIsReadyToUse.setText("Is ready to use: " + _exactApi.getIsReadyToUse());

        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Runs one count query per cache table on the UI thread, once per second while the screen is
     * open. Each label line ends with the platform line separator. Available features are counted
     * separately and shown in their own label.
     */
    private void loadCacheInfo(){
        try {
            Log.d("AdminActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");

            AnalyticsApplication myApp = (AnalyticsApplication) this.getApplication();
            DaoSession daoSession = myApp.getDaoSession();

            String cacheInfo = "";
            // queryBuilder().count() returns the number of rows in the table without loading the
            // entities. For example, 250 products gives "Products: 250".
            cacheInfo +=  "Products: " + Long.valueOf(daoSession.getProductDao().queryBuilder().count()).toString() + System.getProperty("line.separator");
            cacheInfo += "PurchaseOrders: " + Long.valueOf(daoSession.getPurchaseOrderDao().queryBuilder().count()).toString() + System.getProperty("line.separator");
            cacheInfo += "PurchaseOrderLines: " + Long.valueOf(daoSession.getPurchaseOrderLineDao().queryBuilder().count()).toString() + System.getProperty("line.separator");
            cacheInfo += "SalesOrders: " + Long.valueOf(daoSession.getSalesOrderDao().queryBuilder().count()).toString() + System.getProperty("line.separator");
            cacheInfo += "SalesOrderLines: " + Long.valueOf(daoSession.getSalesOrderLineDao().queryBuilder().count()).toString() + System.getProperty("line.separator");
            cacheInfo += "ItemWarehouse: " + Long.valueOf(daoSession.getItemWarehouseDao().queryBuilder().count()).toString() + System.getProperty("line.separator");
            cacheInfo += "Warehouse: " + Long.valueOf(daoSession.getWarehouseDao().queryBuilder().count()).toString() + System.getProperty("line.separator");
            cacheInfo += "SerialNumbers: " + Long.valueOf(daoSession.getSerialNumberDao().queryBuilder().count()).toString() + System.getProperty("line.separator");
            cacheInfo += "BatchNumbers: " + Long.valueOf(daoSession.getStockBatchNumberDao().queryBuilder().count()).toString() + System.getProperty("line.separator");
            cacheInfo += "StorageLocations: " + Long.valueOf(daoSession.getStorageLocationDao().queryBuilder().count()).toString() + System.getProperty("line.separator");
            cacheInfo += "ItemWarehouseStorageLocation: " + Long.valueOf(daoSession.getItemWarehouseStorageLocationDao().queryBuilder().count()).toString() + System.getProperty("line.separator");

            lblCache.setText(cacheInfo);

            String cacheInfoAvailableFeatures = "";
            cacheInfoAvailableFeatures += "Available Feature: " + Long.valueOf(daoSession.getAvailableFeatureDao().queryBuilder().count()).toString() + System.getProperty("line.separator");

            lblCacheAvailableFeatures.setText(cacheInfoAvailableFeatures);

            Log.d("AdminActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Each click creates a new provider and listener and stores both in fields so onDestroy can
     * detach them. The answer arrives asynchronously through onSucces.
     */
    public void onAvailableFearturesClick(View v){
        try {
            Log.d("AdminActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");

            _availableFeatureProviderListener = new AvailableFeatureProvider.AvailableFeatureProviderListener() {
                @Override
                public void onSucces(ArrayList<AvailableFeature> result) {

                    // Joins the feature descriptions with one per line. An empty result gives a
                    // dialog with an empty message.
                    Iterator<AvailableFeature> itr = result.iterator();

                    String features = "";
                    while(itr.hasNext())
                    {
                        AvailableFeature current = itr.next();
                        features += current.getDescription() + System.getProperty("line.separator");
                    }

                    AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(thisActivity);
                    dlgAlert.setMessage(features)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });

                    dlgAlert.create().show();
                }

            };

            _availableFeatureProvider = new AvailableFeatureProvider(thisActivity);
            _availableFeatureProvider.setListener(_availableFeatureProviderListener);
            _availableFeatureProvider.getAllAvailableFeatures();

            Log.d("AdminActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Builds one sales order with three fixed item lines, posts it as JSON to
     * "salesorder/SalesOrders" with REQUESTIDADMINACTPROVIDER, and reacts only to the answer with
     * that call id. On success the local sales-order cache is rebuilt on a background thread. On
     * failure ResponseEvaluaterExactOnline shows an error message.
     */
    public void onCreateSalesOrdersClick(View v) {
        try {
            Log.d("AdminActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");

            // Strips underscores and capitalises the first letter of field names
            FieldNamingStrategy fieldNamingStrategy = new FieldNamingStrategy() {
                public String translateName(Field f) {
                    // For example, "_quantity" becomes "Quantity" and "orderedBy" becomes
                    // "OrderedBy". A name made only of underscores would leave the builder empty,
                    // and setCharAt(0) would then throw.
                    StringBuilder sb = new StringBuilder(f.getName().replace("_", ""));
                    sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
                    return sb.toString();
                }
            };

            SalesOrder salesOrder1 = new SalesOrder();
            salesOrder1.setOrderedBy("7e19799c-a6c3-4046-9ded-4c11e346d9c1");
            salesOrder1.setWarehouseID("0a96f6ab-5816-419a-877c-3904e6a3fb1b");
            salesOrder1.setDescription("Dummy");

            // The array holds exactly three lines, filled in at indexes 0 to 2 below.
            SalesOrderLine[] soLine = new SalesOrderLine[3];
            SalesOrderLine salesOrderLine1 = new SalesOrderLine();
            salesOrderLine1.setItem("833f5200-1ad0-4ec1-b783-f418f2d6a624");
            salesOrderLine1.setQuantity(12.0);
            soLine[0] = salesOrderLine1;

            SalesOrderLine salesOrderLine2 = new SalesOrderLine();
            salesOrderLine2.setItem("96a11e52-3752-4a87-89db-c1d1b6aae5fc");
            salesOrderLine2.setQuantity(4.0);
            soLine[1] = salesOrderLine2;

            SalesOrderLine salesOrderLine3 = new SalesOrderLine();
            salesOrderLine3.setItem("5f065751-6271-4131-baf1-7e1ba4825d87");
            salesOrderLine3.setQuantity(1.0);
            soLine[2] = salesOrderLine3;

            // The lines are serialized on their own and stored as a String property. Serializing
            // the order afterwards therefore embeds them as a quoted, escaped string, not as a
            // JSON array.
            String lines = new GsonBuilder().setFieldNamingStrategy(fieldNamingStrategy).create().toJson(soLine);
            salesOrder1.setSalesOrderLines(lines);

            // Unescape the embedded lines JSON so it becomes a nested array
            String postObject = "";
            postObject = new GsonBuilder().setFieldNamingStrategy(fieldNamingStrategy).create().toJson(salesOrder1);
            // Worked example: "SalesOrderLines":"[{\"Item\":\"x\"}]" loses its backslashes, and
            // then the quotes around "[{" and "}]" are removed, giving
            // "SalesOrderLines":[{"Item":"x"}]. These replaces act on the whole payload, not only
            // on the lines field.
            postObject = postObject.replace("\\", "");
            postObject = postObject.replace("\"[{", "[{");
            postObject = postObject.replace("}]\"", "}]");

            // The listener is set on the shared ExactApi instance, and onDestroy removes it.
            _exactApi.setExactApiListener(new ExactApi.ExactApiListener() {
                @Override
                public void onCallSucces(String response, Integer callId) {
                    try {
                        // The ids are compared with intValue because == on two Integer objects
                        // compares references, not values.
                        if (callId.intValue() == REQUESTIDADMINACTPROVIDER.intValue()) {

                            // The rebuild runs on a new thread so that the database work does not
                            // block the UI thread that delivers this callback.
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {

                                    SQLiteCache sqLiteCache = new SQLiteCache(thisActivity);
                                    sqLiteCache.recreateSalesOrderCache();
                                }
                            });

                            thread.start();
                        }
                    } catch (Exception ex) {
                        ErrorLogger.getInstance().LogException(thisActivity, ex);
                    }
                }

                @Override
                public void onCallFailed(String errorResponse, Integer callId) {
                    if (callId.intValue() == REQUESTIDADMINACTPROVIDER.intValue()) {
                        Log.d("AdminActivity", "onCreateSalesOrdersClick - onCallFailed - ErrorResponse: " + errorResponse + " - CallId: " + callId);
                        ResponseEvaluaterExactOnline responseEvaluaterExactOnline = new ResponseEvaluaterExactOnline(thisActivity, errorResponse, callId);
                        responseEvaluaterExactOnline.DisplayErrorMessage();
                    }
                }
            });

            ExactApi.getInstance(thisActivity).apiCallPost("salesorder/SalesOrders", postObject, REQUESTIDADMINACTPROVIDER);
            Log.d("AdminActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }

    }

    /**
     * Deletes the local cache, then recounts 2000 ms later. The one-second refresh loop also keeps
     * updating the labels in the meantime.
     */
    public void onClearCacheClick(View v){
        try {
            Log.d("AdminActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            SQLiteCache sqLiteCache = new SQLiteCache(thisActivity);
            sqLiteCache.deleteCache();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadCacheInfo();
                }
            }, 2000);

            Log.d("AdminActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    public void onReloadCacheClick(View view) {
        try {
            Log.d("AdminActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            SQLiteCache sqLiteCache = new SQLiteCache(thisActivity);
            // As the start's rebuild, the reload starts from reset LastUpdate values.
            sqLiteCache.resetLastUpdateSetting();
            // Runs after resetLastUpdateSetting, so the rebuild starts from the reset LastUpdate
            // values.
            sqLiteCache.recreateCache();

            // A separate Handler posts a single delayed recount 2000 ms after the rebuild is
            // started.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadCacheInfo();
                }
            }, 2000);

            Log.d("AdminActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    public void onTestModeClick(View v) {
        try {
            Log.d("AdminActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            SettingsProvider settingsProvider = SettingsProvider.getInstance(thisActivity);
            // Saves the switch's state after the tap and logs it as "TestMode: true" or "TestMode:
            // false".
            settingsProvider.setSettingBool("TestMode", swtTestMode.isChecked());
            logGuiEvent("TestMode: " + Boolean.toString(swtTestMode.isChecked()));
            Log.d("AdminActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    @Override
    public void onDestroy(){
        try {
            Log.d("AdminActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            if(_availableFeatureProvider != null) {
                _availableFeatureProvider.removeListener(_availableFeatureProviderListener);
            }
            if(_exactApi != null) {
                _exactApi.removeListener();
            }

            _availableFeatureProviderListener = null;
            _availableFeatureProvider = null;
            thisActivity = null;

            // Passing null removes every pending post on this Handler, including the
            // self-re-posting refresh runnable.
            _refreshHandler.removeCallbacksAndMessages(null);

            super.onDestroy();
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

}
