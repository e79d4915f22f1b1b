/*
 * Screen that lists open purchase orders for the warehouse stored in settings, optionally filtered
 * by a typed or scanned barcode, and opens a goods-receipt screen for the tapped order.
 * loadPurchaseOrders reads the settings, shows the spinner and hands the warehouse id, plus the
 * field text when it is not empty, to an OpenPurchaseOrderCollector. The collector's callback then
 * fills the list or shows the empty text. Refresh runs a fixed chain: clear purchase orders, load
 * them, clear lines, load them, clear item warehouses, load them, then loadPurchaseOrders. Each
 * step starts only from the previous step's CacheHandler callback. Most methods catch exceptions
 * and pass them to ErrorLogger with thisActivity as context.
 */
package nl.jaltetor.inventorymanagementeol;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;

import nl.jaltetor.inventorymanagementeol.adapters.AutocompleteAdapter;
import nl.jaltetor.inventorymanagementeol.adapters.PurchaseOrderListAdapter;
import nl.jaltetor.inventorymanagementeol.businesslogic.HasAvailableFeature;
import nl.jaltetor.inventorymanagementeol.businesslogic.OpenPurchaseOrderCollector;
import nl.jaltetor.inventorymanagementeol.cache.ItemWarehouseCache;
import nl.jaltetor.inventorymanagementeol.cache.PurchaseOrderCache;
import nl.jaltetor.inventorymanagementeol.cache.PurchaseOrderLineCache;
import nl.jaltetor.inventorymanagementeol.entities.PurchaseOrder;
import nl.jaltetor.inventorymanagementeol.interfaces.CacheHandler;
import nl.jaltetor.inventorymanagementeol.providers.SettingsProvider;

public class InActivity extends InventoryManagementBaseActivity {

    /**
     * Tag for every Log.d call in this class.
     */
    private static final String TAG = "InActivity";

    /**
     * Set first thing in onCreate and cleared in onDestroy. Anonymous callbacks and the error
     * logger use it as the Context.
     */
    private InActivity thisActivity;

    /**
     * Obtained in onCreate, then used for the screen view and for both scan events.
     */
    private Tracker mTracker;

    private PurchaseOrderListAdapter _purchaseOrderListAdapter;
    /**
     * The three cache fields are replaced by new instances as the refresh chain moves from step to
     * step.
     */
    private PurchaseOrderLineCache _purchaseOrderLineCache;
    private PurchaseOrderCache _purchaseOrderCache;
    private ItemWarehouseCache _itemWarehouseCache;
    private ExactApiQueue _exactApiQueue;
    private OpenPurchaseOrderCollector _openPurchaseOrderCollector;
    private HasAvailableFeature _hasAvailableFeature;

    private AutoCompleteTextView edtTraceId;
    private ProgressBar pgbIn;
    private ListView lvPurchaseOrders;
    private AdapterView.OnItemClickListener _onItemClickListener;
    private TextView txtEmpty;
    private TextView lblPurchaseOrders;

    /**
     * The listeners are kept in fields so onDestroy can pass the very same instances to
     * removeListener.
     */
    private OpenPurchaseOrderCollector.OpenPurchaseOrderListener _openPurchaseOrderListener;
    private HasAvailableFeature.HasAvailableFeatureListener _hasAvailableFeatureListener;

    /**
     * Fifth refresh step, reached when purchase order lines have loaded. It detaches the line
     * cache's handler and clears the item warehouse cache. The new handler's onDelete then starts
     * the final load step.
     */
    private void clearItemWarehouseCache() {
        try
        {
            // The method name is read from an anonymous class's enclosing method, so log lines
            // follow the method name without a hard-coded string.
            Log.d(TAG, new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            // Removes the handler of the line cache that triggered this step before the next cache
            // takes over.
            _purchaseOrderLineCache.removeCallBack();
            _itemWarehouseCache = new ItemWarehouseCache(thisActivity, new CacheHandler() {
                @Override
                public void onDelete() {
                    loadAllItemWarehousesToCache();
                }
            });
            // When this cache reports onDelete, the handler above continues with
            // loadAllItemWarehousesToCache.
            _itemWarehouseCache.clearItemWarehouseCache();
            Log.d(TAG, new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch(Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Third refresh step, reached when open purchase orders have loaded. It detaches the order
     * cache's handler and clears the line cache, whose onDelete continues with
     * loadAllOpenPurchaseOrderLinesToCache.
     */
    private void clearPurchaseOrderLineCache() {
        try
        {
            Log.d(TAG, new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
            _purchaseOrderCache.removeCallBack();
            _purchaseOrderLineCache = new PurchaseOrderLineCache(thisActivity, new CacheHandler() {
                @Override
                public void onDelete() {
                    loadAllOpenPurchaseOrderLinesToCache();
                }
            });
            _purchaseOrderLineCache.clearPurchaseOrderLineCache();
            Log.d(TAG, new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch(Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Shows only the "no data" text and hides the list, header label and spinner. Used when the
     * collector delivers a null list.
     */
    private void hideProgressBarEmpty() {
        try
        {
            Log.d(TAG, new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            txtEmpty.setVisibility(View.VISIBLE);
            lvPurchaseOrders.setVisibility(View.GONE);
            lblPurchaseOrders.setVisibility(View.GONE);
            pgbIn.setVisibility(View.GONE);
            Log.d(TAG, new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch(Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Inverse of hideProgressBarEmpty: list and header visible, empty text and spinner gone.
     */
    private void hideProgressBarWithResult() {
        try
        {
            Log.d(TAG, new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            txtEmpty.setVisibility(View.GONE);
            lvPurchaseOrders.setVisibility(View.VISIBLE);
            lblPurchaseOrders.setVisibility(View.VISIBLE);
            pgbIn.setVisibility(View.INVISIBLE);
            pgbIn.setVisibility(View.GONE);
            Log.d(TAG, new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch(Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Last refresh step. On success the reload of the visible list is posted to the UI thread,
     * because it changes views, whichever thread delivers onSucces.
     */
    private void loadAllItemWarehousesToCache() {
        try
        {
            Log.d(TAG, new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");
            _itemWarehouseCache = new ItemWarehouseCache(thisActivity, new CacheHandler() {
                @Override
                public void onSucces(ArrayList<?> itemWarehouses) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "InActivity - onRefreshClick - purchaseOrderLineCache.loadAllOpenPurchaseOrderLinesToCache - onSucces");
                            loadPurchaseOrders();
                        }
                    });
                    // Drops this cache's handler once the list reload has been scheduled.
                    _itemWarehouseCache.removeCallBack();
                }
            });
            _itemWarehouseCache.loadAllItemWarehousesToCache();
            Log.d(TAG, new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch(Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Fourth refresh step. It loads the lines into the cache and, on success, moves on to clearing
     * the item warehouse cache.
     */
    private void loadAllOpenPurchaseOrderLinesToCache() {
        try
        {
            Log.d(TAG, new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");
            _purchaseOrderLineCache = new PurchaseOrderLineCache(thisActivity, new CacheHandler() {
                @Override
                public void onSucces(ArrayList<?> purchaseOrderLines) {
                    clearItemWarehouseCache();
                }
            });
            _purchaseOrderLineCache.loadAllOpenPurchaseOrderLinesToCache();
            Log.d(TAG, new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch(Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Second refresh step, reached from the purchase order cache's onDelete. On success the chain
     * continues with clearing the line cache.
     */
    private void loadAllOpenPurchaseOrdersToCache() {
        try
        {
            Log.d(TAG, new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");
            _purchaseOrderCache = new PurchaseOrderCache(thisActivity, new CacheHandler() {
                @Override
                public void onSucces(ArrayList<?> purchaseOrders) {
                    clearPurchaseOrderLineCache();
                }
            });
            _purchaseOrderCache.loadAllOpenPurchaseOrdersToCache();
            Log.d(TAG, new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch(Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * A new adapter is created on every call, so each load replaces the previous rows entirely.
     */
    private void populateListview(ArrayList<PurchaseOrder> purchaseOrders) {
        try
        {
            Log.d(TAG, new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            _purchaseOrderListAdapter = new PurchaseOrderListAdapter(getApplicationContext(), purchaseOrders, thisActivity);
            lvPurchaseOrders.setAdapter(_purchaseOrderListAdapter);
            _onItemClickListener = new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped row's PurchaseOrder is read back from the list by position.
                    PurchaseOrder selectedPurchaseOrder = (PurchaseOrder) lvPurchaseOrders.getItemAtPosition(position);
                    Intent intent = new Intent(thisActivity, GoodsReceiptsActivity.class);
                    Bundle b = new Bundle();
                    // The order id is passed under the key "purchaseorderid". The receiving screen
                    // has to read the same key.
                    b.putString("purchaseorderid", selectedPurchaseOrder.getPurchaseOrderID());
                    intent.putExtras(b);
                    startActivity(intent);
                }

            };
            lvPurchaseOrders.setOnItemClickListener(_onItemClickListener);
            // Called after setAdapter, so the height is measured from the new rows.
            Utility.setListViewHeightBasedOnChildren(lvPurchaseOrders);
            hideProgressBarWithResult();
            // Returns focus to the ID field so the next scan or entry can start at once.
            focusIdField();
            Log.d(TAG, new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch(Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }

    }

    /**
     * Only a null list shows the empty view. Any non-null list, even one with zero orders, goes to
     * populateListview and makes the list visible.
     */
    private void processOpenPurchaseOrders(ArrayList<PurchaseOrder> purchaseOrders) {
        Log.d(TAG, new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
        if(purchaseOrders != null) {
            populateListview(purchaseOrders);
        }
        else {
            hideProgressBarEmpty();
        }
        Log.d(TAG, new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
    }

    /**
     * Hides list, header and empty text and shows the spinner. Called at the start of every load
     * and of a refresh.
     */
    private void showProgressBar() {
        try
        {
            Log.d(TAG, new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            txtEmpty.setVisibility(View.GONE);
            lvPurchaseOrders.setVisibility(View.GONE);
            lblPurchaseOrders.setVisibility(View.GONE);
            pgbIn.setVisibility(View.VISIBLE);
            Log.d(TAG, new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch(Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }

    }

    /**
     * Selects the current text so the next typed or scanned value replaces it, then takes focus
     * while keeping the soft keyboard hidden. The work is posted through runOnUiThread, so callers
     * on other threads can use it.
     */
    public void focusIdField() {
        try
        {
            Log.d(TAG, new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    edtTraceId.selectAll();
                    edtTraceId.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edtTraceId.getWindowToken(), 0);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            });
            Log.d(TAG, new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch(Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Main load path, used by resume, Enter key, suggestion pick, scan result and the end of a
     * refresh. A new collector and listener are created on every call.
     */
    public void loadPurchaseOrders() {
        try
        {
            Log.d(TAG, new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");

            focusIdField();

            showProgressBar();

            final String warehouseid = SettingsProvider.getInstance(thisActivity).getSettingString("Warehouseid");
            // Without a stored warehouse id no request is made. The user gets a toast and the
            // message is logged.
            if (warehouseid == null) {
                Toast.makeText(thisActivity, getString(R.string.notloggedincorrectly), Toast.LENGTH_LONG).show();
                ErrorLogger.getInstance().LogMessage(thisActivity, getString(R.string.notloggedincorrectly));
            }
            else {
                // Header text, for example "<purchaseorder text> @ Main warehouse" when the
                // description setting is "Main warehouse".
                lblPurchaseOrders.setText(getString(R.string.purchaseorder) + " @ " + SettingsProvider.getInstance(thisActivity).getSettingString("Warehousedescription"));

                _openPurchaseOrderListener = new OpenPurchaseOrderCollector.OpenPurchaseOrderListener() {
                    @Override
                    public void onSucces(ArrayList<PurchaseOrder> purchaseOrders) {
                        processOpenPurchaseOrders(purchaseOrders);
                    }
                };

                _openPurchaseOrderCollector = new OpenPurchaseOrderCollector(thisActivity);
                _openPurchaseOrderCollector.setListener(_openPurchaseOrderListener);

                // An empty field loads every open order for the warehouse. Otherwise the field
                // text is passed as a barcode filter, so "12345" becomes
                // getOpenPurchaseOrders(warehouseid, "12345").
                if (edtTraceId.getText().toString().isEmpty()) {
                    _openPurchaseOrderCollector.getOpenPurchaseOrders(warehouseid);
                } else {
                    String barcode = edtTraceId.getText().toString();
                    _openPurchaseOrderCollector.getOpenPurchaseOrders(warehouseid, barcode);
                }

                Log.d(TAG, new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
            }
        }
        catch(Exception ex)
        {
            // Besides logging, the exception message is shown to the user.
            ErrorLogger.getInstance().LogException(thisActivity, ex);
            Toast.makeText(thisActivity, "Error: " + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Signature with a View argument, so the load can be bound as a click handler in the layout.
     */
    public void loadPurchaseOrdersFromView(View view){
        loadPurchaseOrders();
    }

    /**
     * Parses the barcode scanner result with ZXing's IntentIntegrator. Content and format must
     * both be non-null. Then the content goes into the ID field, is tracked, and filters a new
     * load.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try
        {
            Log.d(TAG, new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            // A null parse result is treated the same as a scan with no content.
            if (scanResult != null) {
                // handle scan result
                // Get the content of result.
                String codeContent = scanResult.getContents();
                String codeFormat = scanResult.getFormatName();

                if(codeFormat != null && codeContent != null) {
                    edtTraceId.setText(codeContent);

                    // The action joins content and format, for example "12345 - EAN_13".
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Scan Id")
                            .setAction(codeContent + " - " + codeFormat)
                            .build());

                    loadPurchaseOrders();
                }
                else
                {
                    showUnreadableBarcode();
                }
            }
            else
            {
                // Records the analytics event only; no message is shown to the user.
                showUnreadableBarcode();
            }
            Log.d(TAG, new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch(Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Sets up the views, analytics, key handling and autocomplete, and starts the "PurchaseOrder"
     * feature check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            Log.d(TAG, new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");

            // Assigned before super.onCreate, so the catch block below has a context even if
            // anything after it throws.
            thisActivity = this;

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_in);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setBackgroundColor(Color.parseColor("#FF17A31C"));
            setSupportActionBar(toolbar);

            if(getSupportActionBar()!=null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            subscriptionCoreRequired();

            // When the check reports false, the user is told and the activity finishes.
            _hasAvailableFeatureListener = new HasAvailableFeature.HasAvailableFeatureListener() {
                @Override
                public void onSucces(Boolean hasAvailableFeature) {
                    if(hasAvailableFeature != true){
                        Toast.makeText(thisActivity, getString(R.string.purchaseordernotavailable), Toast.LENGTH_LONG).show();
                        thisActivity.finish();
                    }
                }
            };
            _hasAvailableFeature = new HasAvailableFeature(thisActivity);
            _hasAvailableFeature.setListener(_hasAvailableFeatureListener);
            // The feature name "PurchaseOrder" is what decides whether this screen stays open.
            _hasAvailableFeature.hasAvailableFeature("PurchaseOrder");

            edtTraceId = (AutoCompleteTextView) findViewById(R.id.edtTraceId);
            pgbIn = (ProgressBar) findViewById(R.id.pgbIn);
            lvPurchaseOrders = (ListView) findViewById(R.id.lvPurchaseOrders);
            txtEmpty = (TextView) findViewById(R.id.txtEmpty);
            lblPurchaseOrders = (TextView) findViewById(R.id.lblPurchaseOrders);

            // Empty-state text such as "<nodata> @ Main warehouse", or "<nodata> @ ?" when no
            // description is stored.
            if(SettingsProvider.getInstance(thisActivity).getSettingString("Warehousedescription") != null){
                txtEmpty.setText(getString(R.string.nodata) +  " @ " + SettingsProvider.getInstance(thisActivity).getSettingString("Warehousedescription"));
                logGuiEvent("In @ " + SettingsProvider.getInstance(thisActivity).getSettingString("Warehousedescription"));
            }
            else {
                txtEmpty.setText(getString(R.string.nodata) +  " @ " + "?");
            }

            _exactApiQueue = ExactApiQueue.getInstance(thisActivity);
            _exactApiQueue.stopConnecting();

            // Get the Google Analytics tracker
            mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
            mTracker.setScreenName("In");
            mTracker.enableAdvertisingIdCollection(true);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

            // Reacts only to the release of Enter, so one press loads once although both down and
            // up events arrive. Returning true consumes it; other keys pass through.
            edtTraceId.setOnKeyListener(new View.OnKeyListener() {
                public boolean onKey(View v, int keyCode, KeyEvent event)
                {
                    if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER)
                    {
                        loadPurchaseOrders();
                        return true;
                    }
                    return false;
                }
            });
            // The autocomplete adapter receives the field text as it stands when onCreate runs.
            edtTraceId.setAdapter(new AutocompleteAdapter(thisActivity, edtTraceId.getText().toString()));
            // Picking a suggestion reloads at once with the chosen text as the filter.
            edtTraceId.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    loadPurchaseOrders();
                }
            });

            logGuiEvent("");
            Log.d(TAG, new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch(Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Returns true even if inflation fails, so the menu is still shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try
        {
            getMenuInflater().inflate(R.menu.menu_refresh_help, menu);
        }
        catch(Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
        return true;
    }

    /**
     * Unregisters the same listener instances registered earlier and clears the list's adapter and
     * click listener. It then drops the references to its collaborators before calling super.
     */
    @Override
    public void onDestroy()
    {
        Log.d(TAG, "onDestroy - Start");

        if(_openPurchaseOrderCollector != null) {
            _openPurchaseOrderCollector.removeListener(_openPurchaseOrderListener);
        }

        if(_hasAvailableFeature != null) {
            _hasAvailableFeature.removeListener(_hasAvailableFeatureListener);
        }

        _openPurchaseOrderListener = null;
        _openPurchaseOrderCollector = null;
        _hasAvailableFeatureListener = null;
        _hasAvailableFeature = null;

        _purchaseOrderListAdapter = null;

        lvPurchaseOrders.setAdapter(null);
        lvPurchaseOrders.setOnItemClickListener(null);

        _exactApiQueue = null;

        thisActivity = null;

        super.onDestroy();
    }

    /**
     * Opens the help page with an ACTION_VIEW intent. If no app can handle it, the resulting
     * exception is caught and logged.
     */
    public void onHelpClick(MenuItem item) {
        try
        {
            Log.d(TAG, new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://www.company.example/exact-online-inventory-management-app-faq/#inbound"));
            startActivity(i);
            Log.d(TAG, new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch(Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * The settings item is consumed without any action; every other item goes to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try
        {
            int id = item.getItemId();
            if (id == R.id.action_settings) {
                return true;
            }
        }
        catch(Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the spinner on the calling thread, then starts the refresh chain on a new background
     * thread. Clearing the purchase order cache comes first; its onDelete starts
     * loadAllOpenPurchaseOrdersToCache.
     */
    public void onRefreshClick(MenuItem item){
        try
        {
            Log.d(TAG, new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            showProgressBar();
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    _purchaseOrderCache = new PurchaseOrderCache(thisActivity, new CacheHandler() {
                        @Override
                        public void onDelete() {
                            loadAllOpenPurchaseOrdersToCache();
                        }
                    });
                    _purchaseOrderCache.clearPurchaseOrderCache();
                }
            });
            thread.start();
            Log.d(TAG, new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch(Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Request code 103 is handled as the camera permission answer. A grant retries onScanId; a
     * denial shows a toast. Other codes are only logged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        try
        {
            Log.d(TAG, new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");

            switch (requestCode) {
                case 103: {
                    // An empty results array, as with an interrupted request, counts as denied.
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        onScanId(edtTraceId);
                    } else {
                        Toast.makeText(thisActivity, getText(R.string.campermissionbarcode), Toast.LENGTH_LONG).show();
                    }
                    return;
                }
                default:
                    Log.d(TAG, new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
                    break;
            }
        }
        catch(Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Reloads the list each time the activity resumes, including right after onCreate and on
     * return from GoodsReceiptsActivity.
     */
    @Override
    public void onResume() {
        try {
            Log.d(TAG, new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            super.onResume();
            loadPurchaseOrders();
            logGuiEvent("onResume");
            focusIdField();
            Log.d(TAG, new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        } catch(Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Starts the scanner only when PermissionManager reports camera permission; otherwise nothing
     * is launched here. A later grant arriving under code 103 calls this method again.
     */
    public void onScanId(View view) {
        try
        {
            Log.d(TAG, new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            if(PermissionManager.hasCameraPermission(thisActivity)) {
                new IntentIntegrator(thisActivity).initiateScan();
            }
            Log.d(TAG, new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch(Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Sends only an analytics event with category "Scan" and action "No code". Nothing is shown to
     * the user and the list is left unchanged.
     */
    public void showUnreadableBarcode(){
        try
        {
            Log.d(TAG, new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Scan")
                    .setAction("No code")
                    .build());
            Log.d(TAG, new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch(Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }
}
