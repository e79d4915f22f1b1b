/*
 * Lists the stock items of the warehouse whose id is stored in settings, lets the user tick items
 * by scanning or typing a barcode or product code, and hands the ticked items to a counting
 * screen. The load path runs from loadCountItems to an ItemWarehouseProvider, then from
 * populateListview to an ItemWarehouseProductCreator, whose callback filters the products through
 * removeNonStockItems and installs a fresh adapter. The filtered list in _itemWarehouseProducts is
 * shared by the adapter, checkBarcode and onCountClick. Each provider is stored with its listener
 * so the listener can be removed before a replacement and in onDestroy. Refresh clears the item
 * cache on a background thread, refills it, then reloads the list.
 */
package nl.jaltetor.inventorymanagementeol;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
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
import android.widget.Button;
import android.widget.CheckBox;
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
import nl.jaltetor.inventorymanagementeol.adapters.CountItemWarehouseCheckListAdapter;
import nl.jaltetor.inventorymanagementeol.businesslogic.HasAvailableFeature;
import nl.jaltetor.inventorymanagementeol.businesslogic.ItemWarehouseProductCreator;
import nl.jaltetor.inventorymanagementeol.cache.ItemWarehouseCache;
import nl.jaltetor.inventorymanagementeol.entities.ItemWarehouse;
import nl.jaltetor.inventorymanagementeol.entities.ItemWarehouseProduct;
import nl.jaltetor.inventorymanagementeol.entities.Warehouse;
import nl.jaltetor.inventorymanagementeol.interfaces.CacheHandler;
import nl.jaltetor.inventorymanagementeol.providers.ItemWarehouseProvider;
import nl.jaltetor.inventorymanagementeol.providers.SettingsProvider;
import nl.jaltetor.inventorymanagementeol.providers.WarehouseProvider;

/**
 * Calls such as subscriptionCoreRequired and logGuiEvent are not defined here and so come from
 * InventoryManagementBaseActivity.
 */
public class CountActivity extends InventoryManagementBaseActivity {

    private AutoCompleteTextView edtTraceId;
    private ProgressBar pgbCount;
    private Button btnCount;
    private Button btnCountTop;
    private ListView lvCountItems;
    private TextView txtEmpty;
    private TextView lblCountOrders;
    private CheckBox checkBoxSubZeroStock;
    /**
     * Rebuilt on every product-creator result together with _itemWarehouseProducts; checkBarcode
     * calls notifyDataSetChanged on it after ticking an entry.
     */
    private CountItemWarehouseCheckListAdapter countItemWarehouseCheckListAdapter;
    private Tracker mTracker;
    /**
     * Assigned at the very start of onCreate and set to null in onDestroy; the callbacks use it as
     * their Context.
     */
    private CountActivity thisActivity;

    /**
     * Every provider below is kept beside its listener so the listener can be detached later.
     */
    private WarehouseProvider.WarehouseProviderListener _warehouseProviderListener;
    private WarehouseProvider _warehouseProvider;
    private ExactApiQueue _exactApiQueue;
    /**
     * Filtered products currently shown; the ticked flag lives on these objects and onCountClick
     * reads it. Null until the first product-creator result arrives.
     */
    private ArrayList<ItemWarehouseProduct> _itemWarehouseProducts;
    private ItemWarehouseProductCreator.ItemWarehouseProductCreatorListener _itemWarehouseProductCreatorListener;
    private ItemWarehouseProductCreator _itemWarehouseProductCreator;
    private ItemWarehouseProvider.ItemWarehouseProviderListener _itemWarehouseProviderListener;
    private ItemWarehouseProvider _itemWarehouseProvider;
    private HasAvailableFeature _hasAvailableFeature;
    private HasAvailableFeature.HasAvailableFeatureListener _hasAvailableFeatureListener;
    /**
     * First warehouse returned for the stored id. It stays null until that lookup answers, and
     * onCountClick then opens the screen without storage locations.
     */
    private Warehouse _currentWarehouse;

    /**
     * Refills the item-warehouse cache and, once the cache reports success, reloads the list. Only
     * the refresh handler's onDelete callback calls it, after the cache has been cleared.
     */
    private void loadAllItemWarehouseToCache(){
        try {
            // The anonymous Object is declared inside this method, so getEnclosingMethod returns
            // this method and its name becomes part of the log line; every method here logs Start
            // and End this way.
            Log.d("CountActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");

            ItemWarehouseCache itemWarehouseCache = new ItemWarehouseCache(thisActivity, new CacheHandler() {
                @Override
                public void onSucces(ArrayList<?> entities) {
                    loadCountItems();
                }
            });
            itemWarehouseCache.loadAllItemWarehousesToCache();

            Log.d("CountActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");

        } catch (Exception ex) {

            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Turns raw item-warehouse rows into products through the creator, then filters them and shows
     * them once the creator answers.
     */
    private void populateListview(ArrayList<ItemWarehouse> itemWarehouses)
    {
        try
        {
            Log.d("CountActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");

            // Detaching the old listener keeps a slower, earlier request from replacing the list
            // built by this one.
            if (_itemWarehouseProductCreator != null) {
                _itemWarehouseProductCreator.removeListener(_itemWarehouseProductCreatorListener);
            }
            _itemWarehouseProductCreatorListener = new ItemWarehouseProductCreator.ItemWarehouseProductCreatorListener(){
                @Override
                public void onSucces(ArrayList<ItemWarehouseProduct> itemWarehouseProducts) {

                    // The filter reads the sub-zero checkbox as it stands when this result
                    // arrives, not when the load was started.
                    _itemWarehouseProducts = removeNonStockItems(itemWarehouseProducts);
                    countItemWarehouseCheckListAdapter = new CountItemWarehouseCheckListAdapter(getApplicationContext(), _itemWarehouseProducts, thisActivity);
                    lvCountItems.setAdapter(countItemWarehouseCheckListAdapter);
                    Utility.setListViewHeightBasedOnChildren(lvCountItems);
                    // Switches the screen to the result state: list, label, both count buttons and
                    // the checkbox become visible.
                    hideProgressBarWithResult();
                }
            };
            _itemWarehouseProductCreator = new ItemWarehouseProductCreator(thisActivity);
            _itemWarehouseProductCreator.setListener(_itemWarehouseProductCreatorListener);
            _itemWarehouseProductCreator.getItemWarehouseProducts(itemWarehouses);

            Log.d("CountActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity,ex);
        }
    }

    /**
     * Keeps a product only when it has a product record that is a stock item. When the checkbox is
     * ticked, the stock must also be known and above zero. Example with the box ticked: stocks of
     * 5, 0 and null keep only the 5; with the box clear all three are kept. If anything throws,
     * for example a null input list, the exception is logged and the items gathered so far are
     * returned.
     */
    private ArrayList<ItemWarehouseProduct> removeNonStockItems(ArrayList<ItemWarehouseProduct> inputList)
    {
        Log.d("CountActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
        ArrayList<ItemWarehouseProduct> outputList = new ArrayList<ItemWarehouseProduct>();

        try
        {
            for (ItemWarehouseProduct inputItem : inputList)
            {
                // Entries without a product are always dropped. checkBarcode relies on this when
                // it calls getProduct() without a null check.
                if (inputItem.getProduct() != null)
                {
                    if(inputItem.getProduct().getIsStockItem())
                    {
                        if (checkBoxSubZeroStock.isChecked())
                        {
                            if (inputItem.getCurrentStock() != null)
                            {
                                // Zero counts as not in stock here, so only strictly positive
                                // stock passes.
                                if(inputItem.getCurrentStock() > 0)
                                {
                                    outputList.add(inputItem);
                                }
                            }
                        }
                        else
                        {
                            outputList.add(inputItem);
                        }
                    }
                }

            }
            Log.d("CountActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
        return outputList;
    }

    /**
     * Button handler that matches whatever has been typed into the trace-id field.
     */
    public void btnSelectClicked(View v) {

        Log.d("CountActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");

        checkBarcode(edtTraceId.getText().toString());

        Log.d("CountActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
    }

    /**
     * Ticks the first product whose barcode or code equals the input, ignoring case; for example
     * "abc123" matches a code of "ABC123". A null barcode or code is compared as an empty string.
     * A match only ever sets the tick and never clears it. Nothing visible happens when no product
     * matches or the list has not loaded yet.
     */
    public void checkBarcode(String barcode)
    {
        try {

            Log.d("CountActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");

            // Selecting the field's text first means the next scan or keystroke replaces the old
            // value instead of appending to it.
            focusIdField();

            if (_itemWarehouseProducts != null) {
                for (int i = 0; i < _itemWarehouseProducts.size(); i++) {

                    String productBarcode = "";
                    String productCode = "";

                    if (_itemWarehouseProducts.get(i).getProduct().getBarcode() != null) {
                        productBarcode = _itemWarehouseProducts.get(i).getProduct().getBarcode();
                    }

                    if (_itemWarehouseProducts.get(i).getProduct().getCode() != null) {
                        productCode = _itemWarehouseProducts.get(i).getProduct().getCode();
                    }

                    if (productBarcode.equalsIgnoreCase(barcode) || productCode.equalsIgnoreCase(barcode)) {

                        _itemWarehouseProducts.get(i).setChecked(true);
                        countItemWarehouseCheckListAdapter.notifyDataSetChanged();
                        // Returning here stops at the first match, so duplicates later in the list
                        // stay unticked, and the End log line is skipped.
                        return;
                    }
                }
            }

            Log.d("CountActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");

        } catch (Exception ex) {

            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Puts focus on the trace-id field with its text selected and keeps the soft keyboard hidden.
     * It is posted to the UI thread because it is also called from provider callbacks.
     */
    public void focusIdField() {

        try {
            Log.d("CountActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");

            CountActivity.this.runOnUiThread(new Runnable() {
                public void run() {

                    edtTraceId.selectAll();
                    edtTraceId.requestFocus();

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edtTraceId.getWindowToken(), 0);

                    // Besides hiding the keyboard now, this sets the window mode so the keyboard
                    // stays hidden when the field takes focus later.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            });

            Log.d("CountActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");

        } catch (Exception ex) {

            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Empty state: only the no-data text is visible. It, hideProgressBarWithResult and
     * showProgressBar each set all seven views, so the last one called decides the screen.
     */
    public void hideProgressBarEmpty() {
        try {

            Log.d("CountActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");

            CountActivity.this.runOnUiThread(new Runnable() {
                public void run() {

                    txtEmpty.setVisibility(View.VISIBLE);
                    lvCountItems.setVisibility(View.GONE);
                    lblCountOrders.setVisibility(View.GONE);
                    pgbCount.setVisibility(View.GONE);
                    btnCount.setVisibility(View.GONE);
                    btnCountTop.setVisibility(View.GONE);
                    checkBoxSubZeroStock.setVisibility(View.GONE);
                }
            });

            Log.d("CountActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");

        } catch (Exception ex) {

            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    public void hideProgressBarWithResult() {
        try {

            Log.d("CountActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");

            CountActivity.this.runOnUiThread(new Runnable() {
                public void run() {

                    txtEmpty.setVisibility(View.GONE);
                    lvCountItems.setVisibility(View.VISIBLE);
                    lblCountOrders.setVisibility(View.VISIBLE);
                    pgbCount.setVisibility(View.GONE);
                    btnCount.setVisibility(View.VISIBLE);
                    btnCountTop.setVisibility(View.VISIBLE);
                    checkBoxSubZeroStock.setVisibility(View.VISIBLE);
                }
            });
            Log.d("CountActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception ex) {

            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Starts a fresh load: shows the progress state, updates the header from settings, and asks
     * the provider for the rows of the stored warehouse. The answer is handled asynchronously by
     * the listener built below.
     */
    public void loadCountItems()
    {
        try {

            Log.d("CountActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");

            focusIdField();
            showProgressBar();

            // Read once before the UI runnable, so the header check and the request below use the
            // same value.
            final String warehouseId = SettingsProvider.getInstance(thisActivity).getSettingString("Warehouseid");

            CountActivity.this.runOnUiThread(new Runnable() {
                public void run() {

                    // A null id shows the not-logged-in message and the empty state, while the
                    // request below is still issued with that id. An empty id skips the header
                    // update but shows no message.
                    if (warehouseId!= null) {

                        if (!warehouseId.equalsIgnoreCase("")) {

                            lblCountOrders.setText(getString(R.string.products) + " @ " + SettingsProvider.getInstance(thisActivity).getSettingString("Warehousedescription"));
                        }
                    } else {

                        Toast.makeText(thisActivity, getString(R.string.notloggedincorrectly), Toast.LENGTH_LONG).show();
                        ErrorLogger.getInstance().LogMessage(thisActivity,getString(R.string.notloggedincorrectly));
                        hideProgressBarEmpty();
                    }
                }
            });

            // A new load drops the answer of the one before it.
            if (_itemWarehouseProvider != null) {
                _itemWarehouseProvider.removeListener(_itemWarehouseProviderListener);
            }
            _itemWarehouseProviderListener = new ItemWarehouseProvider.ItemWarehouseProviderListener(){
                @Override
                public void onSucces(ArrayList<ItemWarehouse> itemWarehouses) {

                    // Both a null and an empty result end in the empty state; focus is reset only
                    // when a list, even an empty one, came back.
                    if(itemWarehouses == null)
                    {
                        hideProgressBarEmpty();
                    }
                    else
                    {
                        if(itemWarehouses.size() > 0)
                        {
                            populateListview(itemWarehouses);
                        }
                        else
                        {
                            hideProgressBarEmpty();
                        }

                        focusIdField();
                    }
                }
            };
            _itemWarehouseProvider = new ItemWarehouseProvider(thisActivity);
            _itemWarehouseProvider.setListener(_itemWarehouseProviderListener);
            _itemWarehouseProvider.getItemWarehouseByWarehouse(warehouseId);

            Log.d("CountActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");

        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Overload for view click handlers; the view argument is ignored.
     */
    public void loadCountItems(View v)
    {
        Log.d("CountActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");

        loadCountItems();

        Log.d("CountActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
    }

    /**
     * Sets up the screen: feature check, view lookup, scanner input handling, the first list load
     * and the warehouse lookup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {

            Log.d("CountActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            // Assigned before super.onCreate so any code reaching thisActivity during setup finds
            // it set.
            thisActivity = this;
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_count);

            // Create the toolbar...
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setBackgroundColor(Color.parseColor("#FF353535"));
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null){
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            subscriptionCoreRequired();

            // The feature check answers asynchronously and does not block the steps below, so
            // loading starts anyway and the activity closes only when the answer is negative.
            _hasAvailableFeatureListener = new HasAvailableFeature.HasAvailableFeatureListener(){
                @Override
                public void onSucces(Boolean hasAvailableFeature) {

                    if(!hasAvailableFeature)
                    {
                        Toast.makeText(thisActivity, getString(R.string.stockcountnotavailable), Toast.LENGTH_LONG).show();
                        thisActivity.finish();
                    }
                }
            };
            _hasAvailableFeature = new HasAvailableFeature(thisActivity);
            _hasAvailableFeature.setListener(_hasAvailableFeatureListener);
            _hasAvailableFeature.hasAvailableFeature("StockCount");

            edtTraceId = (AutoCompleteTextView) findViewById(R.id.edtTraceId);
            pgbCount = (ProgressBar) findViewById(R.id.pgbCount);
            btnCount = (Button) findViewById(R.id.btnCount);
            btnCountTop = (Button) findViewById(R.id.btnCountTop);
            lvCountItems = (ListView) findViewById(R.id.lvCountItems);
            txtEmpty = (TextView) findViewById(R.id.txtEmpty);
            lblCountOrders = (TextView) findViewById(R.id.lblCountOrders);
            checkBoxSubZeroStock = (CheckBox) findViewById(R.id.checkBoxSubZeroStock);

            txtEmpty.setText(getString(R.string.nodata) + " @ " + SettingsProvider.getInstance(thisActivity).getSettingString("Warehousedescription"));

            // Fetches the shared queue instance and tells it to stop connecting while this screen
            // is open.
            _exactApiQueue = ExactApiQueue.getInstance(thisActivity);
            _exactApiQueue.stopConnecting();

            // Looks up the platform's own holo checkbox drawable by name at runtime, because it is
            // not exposed through the public android.R class.
            int drawableId = Resources.getSystem().getIdentifier("btn_check_holo_light", "drawable", "android");
            checkBoxSubZeroStock.setButtonDrawable(drawableId);

            //Get the tracker
            mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
            mTracker.setScreenName("CountActivity");
            mTracker.enableAdvertisingIdCollection(true);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

            // The adapter is built with the field's text at creation time, which is normally
            // empty.
            edtTraceId.setAdapter(new AutocompleteAdapter(thisActivity, edtTraceId.getText().toString()));
            edtTraceId.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    checkBarcode(edtTraceId.getText().toString());
                }
            });

            // A hardware scanner or keyboard Enter submits the field. Only the key-up of Enter is
            // consumed; every other key and action returns false, so ordinary typing still reaches
            // the field.
            edtTraceId.setOnKeyListener(new View.OnKeyListener() {
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    boolean hasHandledKeyDown = false;

                    //Only catch BTN_UP
                    if (event.getAction() == KeyEvent.ACTION_UP) {

                        if (keyCode == KeyEvent.KEYCODE_ENTER) {

                            checkBarcode(edtTraceId.getText().toString());
                            hasHandledKeyDown = true;

                        } else {

                            hasHandledKeyDown = false;
                        }

                    } else {

                        hasHandledKeyDown = false;
                    }
                    return hasHandledKeyDown;
                }
            });

            // Runs before the warehouse lookup below. The two requests are independent, so either
            // may answer first.
            loadCountItems();

            _warehouseProviderListener = new WarehouseProvider.WarehouseProviderListener(){
                @Override
                public void onSucces(ArrayList<Warehouse> warehouses) {
                    if(warehouses != null)
                    {
                        if(warehouses.size() > 0)
                        {
                            _currentWarehouse = warehouses.get(0);
                        }
                    }
                }
            };
            // Same settings key that loadCountItems reads; the lookup result decides which
            // counting screen onCountClick opens.
            final String warehouseId = SettingsProvider.getInstance(thisActivity).getSettingString("Warehouseid");
            _warehouseProvider = new WarehouseProvider(thisActivity);
            _warehouseProvider.setListener(_warehouseProviderListener);
            _warehouseProvider.getWarehouseById(warehouseId);

            logGuiEvent("");

            Log.d("CountActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Starts the ZXing scanner only when camera permission is already held; the scanned value
     * comes back through onActivityResult.
     */
    public void onScanId(View v) {

        try
        {
            Log.d("CountActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");

            // Check current permissions
            if(PermissionManager.hasCameraPermission(thisActivity) )
            {
                new IntentIntegrator(thisActivity).initiateScan();
            }

            Log.d("CountActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        try
        {
            Log.d("CountActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");

            // Only request code 103 is handled; any other code passes through without action.
            switch (requestCode) {

                case 103: {

                    // If request is cancelled, the result arrays are empty.
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        // After a grant the scan is retried. The view passed in is just a
                        // placeholder argument that onScanId ignores.
                        onScanId(edtTraceId);
                    } else {

                        // Permission denied
                        Toast.makeText(thisActivity, getText(R.string.campermissionbarcode), Toast.LENGTH_LONG).show();
                    }
                    break;
                }
            }

            Log.d("CountActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Records a scan that yielded no code in analytics and shows a short message.
     */
    public void showUnreadableBarcode() {
        try {
            Log.d("CountActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");

            mTracker.send(new HitBuilders.EventBuilder().setCategory("Scan").setAction("No code out").build());

            Toast.makeText(getApplicationContext(), getString(R.string.novalidbarcode), Toast.LENGTH_SHORT).show();
            Log.d("CountActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * parseActivityResult returns null for results it does not recognise, so any such result shows
     * the unreadable-barcode message. A recognised scan missing its contents or its format name
     * does the same.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        try {

            Log.d("CountActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");

            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (scanResult != null) {

                String traceId = scanResult.getContents();
                String barcodeType = scanResult.getFormatName();

                if ((barcodeType != null) && (traceId != null)) {

                    // The scanned value goes into the field first, so focusIdField inside
                    // checkBarcode selects it and the next scan replaces it.
                    edtTraceId.setText(traceId);
                    mTracker.send(new HitBuilders.EventBuilder().setCategory("Scan Id Count").setAction(traceId + " - " + barcodeType).build());
                    checkBarcode(traceId);

                } else {

                    showUnreadableBarcode();
                }
            } else {

                showUnreadableBarcode();
            }

            Log.d("CountActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");

        } catch (Exception ex) {

            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Inflates the refresh menu; errors are logged and the menu is still reported as created.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        try {

            getMenuInflater().inflate(R.menu.menu_refresh, menu);

        } catch (Exception ex) {

            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
        return true;
    }

    /**
     * Detaches all four listeners so answers arriving after destruction are not delivered to this
     * activity through them, then drops the references.
     */
    @Override
    public void onDestroy() {
        try
        {
            Log.d("CountActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");

            if(_hasAvailableFeature != null)
            {
                _hasAvailableFeature.removeListener(_hasAvailableFeatureListener);
            }
            if(_itemWarehouseProvider != null)
            {
                _itemWarehouseProvider.removeListener(_itemWarehouseProviderListener);
            }
            if(_itemWarehouseProductCreator != null)
            {
                _itemWarehouseProductCreator.removeListener(_itemWarehouseProductCreatorListener);
            }
            if(_warehouseProvider != null)
            {
                _warehouseProvider.removeListener(_warehouseProviderListener);
            }

            _hasAvailableFeatureListener = null;
            _hasAvailableFeature = null;
            _itemWarehouseProviderListener = null;
            _itemWarehouseProvider = null;
            _itemWarehouseProductCreatorListener = null;
            _itemWarehouseProductCreator = null;
            _warehouseProviderListener = null;
            _warehouseProvider = null;

            _exactApiQueue = null;


            // Cleared before super.onDestroy, so the catch block below logs with a null activity.
            thisActivity = null;
            super.onDestroy();

        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Shows the progress state, then clears the item-warehouse cache off the UI thread. The chain
     * continues through callbacks: onDelete calls loadAllItemWarehouseToCache, whose success
     * handler calls loadCountItems, and that handler ends in the result or empty state.
     */
    public void onRefreshClick(MenuItem mi) {

        try {
            Log.d("CountActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");

            this.showProgressBar();

            new Thread(new Runnable() {
                public void run() {

                    ItemWarehouseCache itemWarehouseCache = new ItemWarehouseCache(thisActivity, new CacheHandler() {
                        @Override
                        public void onDelete() {

                            loadAllItemWarehouseToCache();
                        }
                    });
                    itemWarehouseCache.clearItemWarehouseCache();

                }
            }).start();

            Log.d("CountActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");

        } catch (Exception ex) {

            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Loading state: only the progress bar is visible. It is posted to the UI thread because
     * callers may run on other threads.
     */
    public void showProgressBar() {

        try {

            Log.d("CountActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");

            CountActivity.this.runOnUiThread(new Runnable() {
                public void run() {

                    txtEmpty.setVisibility(View.GONE);
                    lvCountItems.setVisibility(View.GONE);
                    lblCountOrders.setVisibility(View.GONE);
                    pgbCount.setVisibility(View.VISIBLE);
                    btnCount.setVisibility(View.GONE);
                    btnCountTop.setVisibility(View.GONE);
                    checkBoxSubZeroStock.setVisibility(View.GONE);
                }
            });

            Log.d("CountActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");

        } catch (Exception ex) {

            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Collects the ticked products and opens the counting screen with them. A list that never
     * loaded or has no ticks only shows the no-items message.
     */
    public void onCountClick(View v)
    {
        try
        {
            Log.d("CountActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");

            ArrayList<ItemWarehouseProduct> selectedCountItems = new ArrayList<ItemWarehouseProduct>();

            if(_itemWarehouseProducts != null)
            {
                for (ItemWarehouseProduct itemCounted : _itemWarehouseProducts)
                {
                    if(itemCounted.getChecked())
                    {
                        selectedCountItems.add(itemCounted);
                    }
                }

                if(selectedCountItems.size() > 0)
                {
                    String warehouseId = SettingsProvider.getInstance(thisActivity).getSettingString("Warehouseid");

                    Intent countItems = new Intent(thisActivity, CountItemsActivity.class);

                    // A warehouse whose storage-location flag equals "1", ignoring case, opens the
                    // location-aware screen; any other value, or a lookup that has not answered
                    // yet, keeps CountItemsActivity.
                    if(_currentWarehouse != null) {

                       if(_currentWarehouse.getUseStorageLocations().equalsIgnoreCase("1"))
                       {
                           countItems = new Intent(thisActivity, CountItemsWithLocationActivity.class);
                       }
                    }

                    // The receiving screen reads the selected list under "warehouseproducts",
                    // serialised as an ArrayList, and the warehouse id under "warehouseguid".
                    Bundle b = new Bundle();
                    b.putSerializable("warehouseproducts", selectedCountItems);
                    b.putString("warehouseguid", warehouseId);

                    countItems.putExtras(b);
                    startActivity(countItems);
                }
                else
                {
                    Toast.makeText(thisActivity, getString(R.string.noitemsselected), Toast.LENGTH_LONG).show();
                }
            }
            else
            {
                Toast.makeText(thisActivity, getString(R.string.noitemsselected), Toast.LENGTH_LONG).show();
            }

            Log.d("CountActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }
}
