/*
 * Drives the outbound screen: it shows the open sales orders for the warehouse stored in settings,
 * either all of them or only those matched by a typed or scanned barcode, product code or order
 * number, and opens SalesOrderActivity for the tapped order. A lookup starts in loadSalesOrders
 * and passes through provider callbacks (products, then sales order lines, then order headers, or
 * straight to headers). It ends in processSalesOrders, which fills the list or shows the empty
 * text. The refresh button instead runs a chain of cache callbacks that clears and reloads sales
 * orders, sales order lines and item warehouses, in that order, before it reloads the list. Three
 * visibility methods switch between progress bar, list and empty text by posting to the UI thread,
 * and each provider, listener and cache is kept in a field so onDestroy can detach it.
 */
package nl.jaltetor.inventorymanagementeol;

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
import nl.jaltetor.inventorymanagementeol.adapters.SalesOrderListAdapter;
import nl.jaltetor.inventorymanagementeol.businesslogic.HasAvailableFeature;
import nl.jaltetor.inventorymanagementeol.cache.ItemWarehouseCache;
import nl.jaltetor.inventorymanagementeol.cache.SalesOrderCache;
import nl.jaltetor.inventorymanagementeol.cache.SalesOrderLineCache;
import nl.jaltetor.inventorymanagementeol.entities.Product;
import nl.jaltetor.inventorymanagementeol.entities.SalesOrder;
import nl.jaltetor.inventorymanagementeol.entities.SalesOrderLine;
import nl.jaltetor.inventorymanagementeol.interfaces.CacheHandler;
import nl.jaltetor.inventorymanagementeol.providers.ProductProvider;
import nl.jaltetor.inventorymanagementeol.providers.SalesOrderLineProvider;
import nl.jaltetor.inventorymanagementeol.providers.SalesOrderProvider;
import nl.jaltetor.inventorymanagementeol.providers.SettingsProvider;

public class OutActivity extends InventoryManagementBaseActivity {

    /**
     * Analytics tracker taken from the application in onCreate; onActivityResult and
     * showUnreadableBarcode send events through it, so neither works before onCreate has set it.
     */
    private Tracker mTracker;
    /**
     * Alias for this, so anonymous listeners and runnables can pass the activity without writing
     * OutActivity.this; set first in onCreate and cleared in onDestroy.
     */
    private OutActivity thisActivity;
    private SalesOrderListAdapter _salesOrderListAdapter;
    private AdapterView.OnItemClickListener _onItemClickListener;
    /**
     * Each provider is paired with the listener field below it, and both are replaced on every
     * lookup, so onDestroy can only detach the most recent pair.
     */
    private SalesOrderProvider _salesOrderProvider;
    private SalesOrderProvider.SalesOrderProviderListener _salesOrderProviderListener;
    private SalesOrderLineProvider _salesOrderLineProvider;
    private SalesOrderLineProvider.SalesOrderLineProviderListener _salesOrderLineProviderListener;
    private ProductProvider _productProvider;
    private ProductProvider.ProductProviderListener _productProviderListener;
    private AutoCompleteTextView edtTraceId;
    private ProgressBar pgbOut;
    private ListView lvSalesOrders;
    private ExactApiQueue _exactApiQueue;
    private TextView txtEmpty;
    private TextView lblSalesOrders;
    /**
     * The three cache fields are reassigned at each step of the refresh chain, so each one holds
     * the instance whose callback is currently pending.
     */
    private SalesOrderCache _salesOrderCache;
    private SalesOrderLineCache _salesOrderLineCache;
    private ItemWarehouseCache _itemWarehouseCache;
    private HasAvailableFeature _hasAvailableFeature;
    private HasAvailableFeature.HasAvailableFeatureListener _hasAvailableFeatureListener;

    /**
     * Third step of the refresh chain, reached from the sales order line load callback. It stops
     * callbacks from the line cache, then clears the item warehouse cache, and the onDelete
     * handler starts the reload.
     */
    private void clearItemWarehousesCache() {
        try {
            // The empty anonymous Object exists only so reflection can report the name of the
            // enclosing method for the log tag; every method here uses the same pattern.
            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            // At this point _salesOrderLineCache is the instance created by
            // loadAllOpenSalesOrderLinesToCache, so this detaches the handler that called this
            // method.
            _salesOrderLineCache.removeCallBack();
            // A new instance replaces any earlier one; its handler only overrides onDelete, so
            // completion of the clear is the only event that moves the chain on.
            _itemWarehouseCache = new ItemWarehouseCache(
                    thisActivity,
                    new CacheHandler() {
                        @Override
                        public void onDelete() {
                            loadAllItemWarehousesToCache();
                        }});

            _itemWarehouseCache.clearItemWarehouseCache();

            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception e)
        {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Second step of the refresh chain, run from the sales order load callback: it detaches that
     * callback, then clears the line cache and reloads the lines once the clear reports onDelete.
     */
    private void clearSalesOrderLineCache() {
        try {
            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            _salesOrderCache.removeCallBack();
            _salesOrderLineCache = new SalesOrderLineCache(
                    thisActivity,
                    new CacheHandler() {
                        @Override
                        public void onDelete() {
                            Log.d("OutActivity", "clearSalesOrderLineCache - onDelete");
                            loadAllOpenSalesOrderLinesToCache();
                        }});

            _salesOrderLineCache.clearSalesOrderLineCache();

            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception e)
        {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Loads every open sales order for the stored warehouse; used when the search field is empty.
     */
    private void getOpenSalesOrders(){
        try {
            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            // The listener hands the result to processSalesOrders, which decides between list and
            // empty text.
            _salesOrderProviderListener = new SalesOrderProvider.SalesOrderProviderListener() {
                @Override
                public void onSucces(ArrayList<SalesOrder>c) {
                    processSalesOrders(c);
                }};

            _salesOrderProvider = new SalesOrderProvider(thisActivity);
            _salesOrderProvider.setListener(_salesOrderProviderListener);

            String warehouseid = SettingsProvider.getInstance(thisActivity).getSettingString("Warehouseid");
            // A missing setting is sent as the empty string, so the provider always receives a
            // non-null warehouse id.
            if(warehouseid != null)
                _salesOrderProvider.getOpenSalesOrderByWarehouse(warehouseid);
            else
                _salesOrderProvider.getOpenSalesOrderByWarehouse("");

            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception e)
        {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Starts a lookup from the search field text. The text is first treated as a barcode or
     * product code, and getSalesOrderLines decides whether to go on by product or fall back to an
     * order number.
     */
    private void getOpenSalesOrdersWithBarcode(){
        try {
            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            // Read once here and captured by the listener below, so later edits to the field do
            // not change the value used when the products arrive.
            String barcode = edtTraceId.getText().toString();
            //Only look up products for a non-empty barcode
            if(!barcode.equalsIgnoreCase("")) {
                    _productProviderListener = new ProductProvider.ProductProviderListener() {
                        @Override
                        public void onSucces(ArrayList<Product> c) {
                            getSalesOrderLines(c, barcode);
                        }};

                _productProvider = new ProductProvider(thisActivity);
                _productProvider.setListener(_productProviderListener);

                _productProvider.getProductsByBarcodeOrCode(barcode);
            }

            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception e)
        {
            ErrorLogger.getInstance().LogException(thisActivity, e);
            // Only the catch shows the empty text; an empty field skips the lookup and leaves the
            // views as they are.
            hideProgressBarEmpty();
        }
    }

    /**
     * Second stage of a barcode lookup: data is the original search text. A null product list
     * means no product matched, so data is tried as a sales order number instead. A non-empty list
     * is turned into sales order lines and then into their order headers.
     */
    private void getSalesOrderLines(ArrayList<Product> products, String data){
        try {
            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            //Check if product is found based on a barcode
            if(products != null) {
                if (products.size() > 0) {
                    // Nested callbacks: the lines are fetched first, and their headers are fetched
                    // only from inside this listener, so the two requests run strictly one after
                    // the other.
                    _salesOrderLineProviderListener = new SalesOrderLineProvider.SalesOrderLineProviderListener() {
                        @Override
                        public void onSucces(ArrayList<SalesOrderLine> salesOrderLines) {
                            // A null or empty line list ends the lookup with the empty text,
                            // because no order can contain the scanned product.
                            if(salesOrderLines != null) {
                                if (salesOrderLines.size() > 0) {
                                    // Read again inside the callback instead of captured earlier,
                                    // so a setting removed in the meantime is reported as a bad
                                    // login rather than used.
                                    String warehouseId = SettingsProvider.getInstance(thisActivity).getSettingString("Warehouseid");
                                    if(warehouseId != null) {
                                        //Get sales order header.
                                        _salesOrderProviderListener = new SalesOrderProvider.SalesOrderProviderListener() {
                                            @Override
                                            public void onSucces(ArrayList<SalesOrder> salesOrders) {
                                                processSalesOrders(salesOrders);
                                            }
                                        };

                                        _salesOrderProvider = new SalesOrderProvider(thisActivity);
                                        _salesOrderProvider.setListener(_salesOrderProviderListener);
                                        // An empty id is passed on as the empty string, any other
                                        // id as stored.
                                        if(warehouseId.equalsIgnoreCase(""))
                                            _salesOrderProvider.getOpenSalesOrderBySalesOrderLines(salesOrderLines, "");
                                        else
                                            _salesOrderProvider.getOpenSalesOrderBySalesOrderLines(salesOrderLines, warehouseId);
                                    }
                                    else{
                                        Toast.makeText(thisActivity, getString(R.string.notloggedincorrectly), Toast.LENGTH_LONG).show();
                                        ErrorLogger.getInstance().LogMessage(thisActivity, getString(R.string.notloggedincorrectly));
                                        hideProgressBarEmpty();
                                    }
                                }
                                else{
                                    hideProgressBarEmpty();
                                }
                            }
                            else{
                                hideProgressBarEmpty();
                            }
                        }};

                    _salesOrderLineProvider = new SalesOrderLineProvider(thisActivity);
                    _salesOrderLineProvider.setListener(_salesOrderLineProviderListener);

                    _salesOrderLineProvider.getSalesOrderLinesWithProducts(products);
                }
            }
            else{
                //No products found, so retrieve the sales order with the order number

                _salesOrderProviderListener = new SalesOrderProvider.SalesOrderProviderListener() {
                    @Override
                    public void onSucces(ArrayList<SalesOrder> c) {
                        processSalesOrders(c);
                    }};
                _salesOrderProvider = new SalesOrderProvider(thisActivity);
                _salesOrderProvider.setListener(_salesOrderProviderListener);

                // data is the untouched search text, for example an order number typed into the
                // field.
                _salesOrderProvider.getOpenSalesOrderByOrderNumber(data);
            }

            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception e)
        {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Last step of the refresh chain: reloads item warehouses into the cache and, once that
     * reports success, reloads the visible list.
     */
    private void loadAllItemWarehousesToCache() {
        try {
            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            _itemWarehouseCache = new ItemWarehouseCache(
                    thisActivity,
                    new CacheHandler() {
                        @Override
                        public void onSucces(ArrayList<?> c) {
                            //Execute on the main UI thread to make sure that the UI elements can be changed
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadSalesOrders();
                                }
                            });

                            // Runs right after posting, not after loadSalesOrders finishes, so the
                            // callback is detached before the list reload begins.
                            _itemWarehouseCache.removeCallBack();
                        }});

            _itemWarehouseCache.loadAllItemWarehousesToCache();

            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception e)
        {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Loads all open sales order lines into the freshly cleared cache; on success the chain moves
     * on to the item warehouse cache.
     */
    private void loadAllOpenSalesOrderLinesToCache() {
        try {
            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            _salesOrderLineCache = new SalesOrderLineCache(
                    thisActivity,
                    new CacheHandler() {
                        @Override
                        public void onSucces(ArrayList<?> c) {
                            // clearItemWarehousesCache also detaches this cache's callback, and
                            // the call on the next line repeats that on the same instance.
                            clearItemWarehousesCache();
                            _salesOrderLineCache.removeCallBack();
                        }});

            _salesOrderLineCache.loadAllOpenSalesOrderLinesToCache();

            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception e)
        {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Reached from the onDelete handler set in onRefreshClick, after the sales order cache is
     * cleared. It reloads open sales orders, and success starts the line cache step.
     */
    private void loadAllOpenSalesOrderToCache() {
        try {
            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            _salesOrderCache = new SalesOrderCache(
                    thisActivity,
                    new CacheHandler() {
                        @Override
                        public void onSucces(ArrayList<?> c) {
                            Log.d("OutActivity", "loadAllOpenSalesOrderToCache - onSucces");
                            // This handler does not detach itself; clearSalesOrderLineCache calls
                            // removeCallBack on this cache as its first action.
                            clearSalesOrderLineCache();
                        }});

            _salesOrderCache.loadAllOpenSalesOrdersToCache();

            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception e)
        {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Builds a new adapter for each result, so the list always shows only the latest lookup. It
     * wires taps to SalesOrderActivity, resizes the list and then shows it.
     */
    private void populateListview(ArrayList<SalesOrder> salesOrders){
        try {
            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            // The adapter gets the application context for inflation and the activity itself as a
            // separate argument.
            _salesOrderListAdapter = new SalesOrderListAdapter(
                    getApplicationContext(),
                    salesOrders,
                    thisActivity);

            _onItemClickListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // selected item
                    SalesOrder salesOrder = (SalesOrder) lvSalesOrders.getItemAtPosition(position);

                    Intent goToSaleOrder = new Intent(thisActivity, SalesOrderActivity.class);
                    Bundle bundle = new Bundle();
                    // SalesOrderActivity receives only the order id under the key "salesorderid";
                    // any change to the key must be made on both sides.
                    bundle.putString("salesorderid", salesOrder.getOrderId());
                    goToSaleOrder.putExtras(bundle);
                    startActivity(goToSaleOrder);
                }
            };

            lvSalesOrders.setAdapter(_salesOrderListAdapter);
            lvSalesOrders.setOnItemClickListener(_onItemClickListener);

            //Bepaal de hoogte van de listview
            Utility.setListViewHeightBasedOnChildren(lvSalesOrders);

            // Called last, so the list becomes visible only after its adapter and height are set.
            hideProgressBarWithResult();

            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception e)
        {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Common end point of every lookup: null gives the empty text without moving focus, an empty
     * list gives the empty text with focus, and a non-empty list fills the list with focus.
     */
    private void processSalesOrders(ArrayList<SalesOrder> salesOrders){
        try{
            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            if(salesOrders != null){
                if(salesOrders.size() > 0) {
                    populateListview(salesOrders);
                }
                else
                    hideProgressBarEmpty();

                // Focus returns to the search field after each completed lookup, so the next scan
                // can follow without a tap.
                focusIdField();

                Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
            }
            else{
                hideProgressBarEmpty();
            }
        }
        catch (Exception e)
        {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Prepares the search field for the next hardware scan: selecting all text lets new input
     * replace the old value, and the soft keyboard stays hidden.
     */
    public void focusIdField() {
        try {
            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            //Execute on the main UI thread to make sure that the UI elements can be changed
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    edtTraceId.selectAll();
                    edtTraceId.requestFocus();

                    InputMethodManager imm = (InputMethodManager) getSystemService(OutActivity.this.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edtTraceId.getWindowToken(), 0);
                    // Unlike hideSoftInputFromWindow, which closes the keyboard only once, this
                    // window flag keeps it from opening again when the field regains focus.
                    OutActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            });

            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception e)
        {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Shows only the empty text; the list, its label and the progress bar are hidden.
     */
    public void hideProgressBarEmpty() {
        try {
            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            //Execute on the main UI thread to make sure that the UI elements can be changed
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    txtEmpty.setVisibility(View.VISIBLE);
                    lvSalesOrders.setVisibility(View.GONE);
                    lblSalesOrders.setVisibility(View.GONE);
                    pgbOut.setVisibility(View.GONE);
                }
            });

            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception e)
        {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Shows the list and its label and hides both the empty text and the progress bar.
     */
    public void hideProgressBarWithResult() {
        try {
            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            //Execute on the main UI thread to make sure that the UI elements can be changed
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    txtEmpty.setVisibility(View.GONE);
                    lvSalesOrders.setVisibility(View.VISIBLE);
                    lblSalesOrders.setVisibility(View.VISIBLE);
                    pgbOut.setVisibility(View.GONE);
                }
            });

            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception e)
        {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Entry point for each lookup, from onResume, a scan, the Enter key, an autocomplete choice or
     * a view click. It shows the progress bar, checks that a warehouse is configured and then
     * picks between the all-open and the search-text lookup.
     */
    public void loadSalesOrders(){
        try{
            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            //Focus on id
            focusIdField();

            showProgressBar();

            //Set the correct label for the available of sales orders.
            String warehouseId = SettingsProvider.getInstance(thisActivity).getSettingString("Warehouseid");
            if(warehouseId != null){
                // The label gets the warehouse description only when an id is set; an empty id
                // keeps whatever label text is already there.
                if(!warehouseId.equalsIgnoreCase("")) {
                    lblSalesOrders.setText(getString(R.string.salesorder) + " @ " + SettingsProvider.getInstance(thisActivity).getSettingString("Warehousedescription"));
                }

                //Get the sales orders based on a barcode or just all open items
                if (edtTraceId.getText().toString().equals(""))
                    getOpenSalesOrders();
                else
                    getOpenSalesOrdersWithBarcode();

                Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
            }
            else{
                Toast.makeText(thisActivity, getString(R.string.notloggedincorrectly), Toast.LENGTH_LONG).show();
                ErrorLogger.getInstance().LogMessage(thisActivity, getString(R.string.notloggedincorrectly));
                hideProgressBarEmpty();
            }
        }
        catch (Exception e)
        {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Takes a View as its only parameter, the signature Android requires for a layout onClick
     * attribute, and ignores it.
     */
    public void loadSalesOrders(View v){
        loadSalesOrders();
    }

    /**
     * Receives the zxing scanner result, puts the scanned text in the search field and starts a
     * lookup. Android delivers this before onResume, which also runs loadSalesOrders when the
     * scanner closes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            // parseActivityResult returns null when the request code is not the scanner's, and
            // that case takes the unreadable-barcode branch as well.
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (scanResult != null) {
                String scanContent = scanResult.getContents();
                String scanFormat = scanResult.getFormatName();
                // A cancelled scan leaves contents and format null and is reported as unreadable.
                if (scanFormat != null && scanContent != null) {
                    edtTraceId.setText(scanContent);

                    // The action joins content and format, for example "12345 - EAN_13" for
                    // content "12345" in format EAN_13.
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Scan Id Out")
                            .setAction(scanContent + " - " + scanFormat)
                            .build());

                    loadSalesOrders();
                }
                else{
                    showUnreadableBarcode();
                }
            }
            else{
                showUnreadableBarcode();
            }

            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception e){
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Sets up the toolbar, the feature check, the views, the analytics tracker and the search
     * field listeners; the first lookup runs later, in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            // Assigned before anything else so the catch block below can pass the activity to the
            // error logger.
            thisActivity = this;
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_out);
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setBackgroundColor(Color.parseColor("#FFFF6600"));
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null){
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            subscriptionCoreRequired();

            // The check is asynchronous: the screen opens at once and closes itself with a toast
            // only if the callback reports the feature as inactive.
            _hasAvailableFeatureListener = new HasAvailableFeature.HasAvailableFeatureListener() {
                @Override
                public void onSucces(Boolean isActive) {
                    if(!isActive){
                        Toast.makeText(thisActivity, getString(R.string.salesordernotavailable), Toast.LENGTH_LONG).show();
                        thisActivity.finish();
                    }
                }};

            _hasAvailableFeature = new HasAvailableFeature(thisActivity);
            _hasAvailableFeature.setListener(_hasAvailableFeatureListener);

            _hasAvailableFeature.hasAvailableFeature("SalesOrder");

            //Load ui components
            edtTraceId = findViewById(R.id.edtTraceId);
            pgbOut = findViewById(R.id.pgbOut);
            lvSalesOrders = findViewById(R.id.lvSalesOrders);
            txtEmpty = findViewById(R.id.txtEmpty);
            lblSalesOrders = findViewById(R.id.lblSalesOrders);

            // The empty text names the stored warehouse description, matching the " @ " style used
            // for the list label.
            txtEmpty.setText(getString(R.string.nodata) + " @ " + SettingsProvider.getInstance(thisActivity).getSettingString("Warehousedescription"));

            //Make sure that the connecting with Exact is stopped
            _exactApiQueue = ExactApiQueue.getInstance(thisActivity);
            _exactApiQueue.stopConnecting();

            // Obtain the shared Tracker instance.
            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            mTracker = application.getDefaultTracker();
            mTracker.setScreenName("Out");
            mTracker.enableAdvertisingIdCollection(true);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

            // The adapter receives the field's text as it is at creation time.
            edtTraceId.setAdapter(new AutocompleteAdapter(thisActivity, edtTraceId.getText().toString()));
            //Add on item click listeners, so the sales order are loaded when the user chooses an option from the auto-complete list
            edtTraceId.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    loadSalesOrders();
                }});
            //Add on key listeners, so the sales order are loaded when the user uses a barcode scanner
            edtTraceId.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only key release is handled, so one Enter press from a scanner starts one
                    // lookup; returning true consumes that event, while the key-down event passes
                    // on.
                    if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER)
                    {
                        loadSalesOrders();
                        return true ;
                    }
                    return false;
                }
            });

            logGuiEvent("");

            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception e){
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.menu_refresh_help, menu);
        }
        catch (Exception e){
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
        // Returns true even when inflation throws, so the menu is still shown as far as it was
        // built.
        return true;
    }

    /**
     * Detaches every provider listener and cache callback before dropping the references, so a
     * response that arrives late is not delivered to this destroyed activity.
     */
    @Override
    public void onDestroy() {
        try {
            Log.d("OutActivity", "onDestroy - Start");

            // removeListener is given the current listener field, so the detaching must happen
            // before the fields are set to null below.
            if(_hasAvailableFeature != null)
                _hasAvailableFeature.removeListener(_hasAvailableFeatureListener);
            if(_salesOrderProvider != null)
                _salesOrderProvider.removeListener(_salesOrderProviderListener);
            if(_salesOrderLineProvider != null)
                _salesOrderLineProvider.removeListener(_salesOrderLineProviderListener);
            if(_productProvider != null)
                _productProvider.removeListener(_productProviderListener);
            if(_salesOrderCache != null)
                _salesOrderCache.removeCallBack();
            if(_salesOrderLineCache != null)
                _salesOrderLineCache.removeCallBack();
            if(_itemWarehouseCache != null)
                _itemWarehouseCache.removeCallBack();

            _hasAvailableFeatureListener = null;
            _hasAvailableFeature = null;
            _salesOrderProviderListener = null;
            _salesOrderProvider = null;
            _salesOrderLineProviderListener = null;
            _salesOrderLineProvider = null;
            _productProviderListener = null;
            _productProvider = null;
            _salesOrderCache = null;
            _salesOrderLineCache = null;
            _itemWarehouseCache = null;
            _salesOrderListAdapter = null;
            // Clearing the adapter and click listener releases the adapter, which holds a
            // reference to this activity.
            lvSalesOrders.setAdapter(null);
            lvSalesOrders.setOnItemClickListener(null);
            _exactApiQueue = null;
            thisActivity = null;

            super.onDestroy();
        }
        catch (Exception e){
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Menu handler with a MenuItem as its only parameter; it opens the outbound help page in the
     * browser.
     */
    public void onHelpClick(MenuItem actionBarMenuItem) {
        try {
            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/inventory-app-faq/#outbound"));
            startActivity(browserIntent);

            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception e){
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * The settings item is consumed without any action; every other item, Home/Up included, goes
     * to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Handle action bar item clicks here. The action bar will
            // automatically handle clicks on the Home/Up button, so long
            // as you specify a parent activity in AndroidManifest.xml.
            int id = item.getItemId();

            //noinspection SimplifiableIfStatement
            if (id == R.id.action_settings) {
                return true;
            }
        }
        catch (Exception e){
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts the full cache refresh. The progress bar stays until loadAllItemWarehousesToCache
     * finally calls loadSalesOrders, which resets the views.
     */
    public void onRefreshClick(MenuItem actionBarMenuItem) {
        try {
            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            showProgressBar();

            //Clear the sales order cache on a background thread
            Thread clearCacheThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The thread only creates the cache and starts the clear;
                    // loadAllOpenSalesOrderToCache runs from the onDelete handler when the clear
                    // completes.
                    _salesOrderCache = new SalesOrderCache(
                            thisActivity,
                            new CacheHandler() {
                                @Override
                                public void onDelete() {
                                    loadAllOpenSalesOrderToCache();
                                }});

                    _salesOrderCache.clearSalesOrderCache();
                }
            });

            clearCacheThread.start();

            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception e){
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Handles the answer to a permission request: in case 103 a grant retries the scan right away
     * and a refusal shows a toast; other request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        try {
            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            switch (requestCode)
            {
                case 103:
                    // An empty grantResults array, which Android can deliver when the request is
                    // interrupted, counts as a refusal.
                    if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
                    {
                        onScanId(edtTraceId);
                    } else
                    {
                        Toast.makeText(thisActivity, getText(R.string.campermissionbarcode), Toast.LENGTH_LONG).show();
                    }
                    break;
            }

            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception e){
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Runs after onCreate and on every return to this screen, for example from SalesOrderActivity,
     * so the list is reloaded each time.
     */
    @Override
    public void onResume(){
        try {
            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            super.onResume();

            loadSalesOrders();
            logGuiEvent("onResume");

            // loadSalesOrders already calls focusIdField; this second call runs after logGuiEvent,
            // so the search field has focus at the end of onResume.
            focusIdField();

            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception e){
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Starts the zxing scanner only when camera permission is already held; without it this method
     * starts nothing itself.
     */
    public void onScanId(View v) {
        try {
            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            if (PermissionManager.hasCameraPermission(thisActivity))
                new IntentIntegrator(thisActivity).initiateScan();

            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception e){
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Shows only the progress bar and hides the list, its label and the empty text, so stale
     * results are not visible during a lookup.
     */
    public void showProgressBar() {
        try {
            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            //Execute on the main UI thread to make sure that the UI elements can be changed
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    txtEmpty.setVisibility(View.GONE);
                    lvSalesOrders.setVisibility(View.GONE);
                    lblSalesOrders.setVisibility(View.GONE);
                    pgbOut.setVisibility(View.VISIBLE);
                }
            });

            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception e){
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Records a scan that returned no usable code and shows a short toast; the search field and
     * the list stay unchanged.
     */
    public void showUnreadableBarcode()
    {
        try {
            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");

            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Scan")
                    .setAction("No code out")
                    .build());
            Toast.makeText(getApplicationContext(), getString(R.string.novalidbarcode), Toast.LENGTH_SHORT).show();

            Log.d("OutActivity", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception e){
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }
}
