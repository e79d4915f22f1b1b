/*
 * Reads a product list and a warehouse id from the launching Intent, asks
 * ItemWarehouseStorageLocationProvider for their storage locations, shows one row per location for
 * counting, and posts the counts as one stock count in JSON to "inventory/StockCounts" through
 * ExactApi. onResume checks the extras and calls loadCountItems only while no rows exist;
 * loadCountItems shows the progress bar and starts the provider. The provider's listener wraps
 * each location in a count row, keeps the list in _itemWarehouseStorageLocationCounts and shows it
 * through populateListview. onCountClick builds the payload on a background thread. Replies
 * carrying REQUESTIDCOUNTWITHLOC end in saveSuccesfull or saveFailed, and four view-state methods
 * switch among the progress, list, empty and after-save layouts.
 */
package nl.jaltetor.inventorymanagementeol;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import nl.jaltetor.inventorymanagementeol.adapters.CountItemWarehouseValidateWithLocationListAdapter;
import nl.jaltetor.inventorymanagementeol.entities.ItemWarehouseProduct;
import nl.jaltetor.inventorymanagementeol.entities.ItemWarehouseStorageLocation;
import nl.jaltetor.inventorymanagementeol.entities.ItemWarehouseStorageLocationCount;
import nl.jaltetor.inventorymanagementeol.entities.StockCount;
import nl.jaltetor.inventorymanagementeol.entities.StockCountLine;
import nl.jaltetor.inventorymanagementeol.providers.ItemWarehouseStorageLocationProvider;
import nl.jaltetor.inventorymanagementeol.providers.SettingsProvider;

public class CountItemsWithLocationActivity extends InventoryManagementBaseActivity  {

    /**
     * Call id passed to apiCallPost and checked in both ExactApi callbacks, so that only the reply
     * to this screen's post is acted on here.
     */
    private static Integer REQUESTIDCOUNTWITHLOC                                        = 5400;

    private Tracker                                                                     mTracker;
    /**
     * Reference used by the anonymous runnables and listeners; onDestroy sets it to null, which
     * makes the delayed finish in saveSuccesfull skip a destroyed activity.
     */
    private CountItemsWithLocationActivity                                              thisActivity;
    private ProgressBar                                                                 pgbCountItems;
    private ListView                                                                    lvCountItems;
    private TextView                                                                    txtEmpty;
    private TextView                                                                    lblCountOrders;
    private Button                                                                      btnCount;
    private EditText                                                                    edtDescription;

    /**
     * Products read from the "warehouseproducts" extra; handed as a whole to the storage location
     * provider.
     */
    private ArrayList<ItemWarehouseProduct>                                             _itemWarehouseProducts;
    /**
     * Warehouse id from the "warehouseguid" extra; onResume finishes the activity when it is null
     * or empty, and it becomes the warehouse of the posted stock count.
     */
    private String                                                                      _warehouse;
    private CountItemWarehouseValidateWithLocationListAdapter                           _countItemWarehouseValidateListAdapter;
    private ItemWarehouseStorageLocationProvider.ItemWarehouseStorageLocationProviderListener _itemWarehouseStorageLocationProviderListener;
    private ItemWarehouseStorageLocationProvider                                        _itemWarehouseStorageLocationProvider;
    private ExactApiQueue                                                               _exactApiQueue;
    /**
     * Rows shown in the list, one per storage location; null until the provider answers, which is
     * how onResume tells whether loading must still start. removeItem removes entries from this
     * same list.
     */
    private ArrayList<ItemWarehouseStorageLocationCount>                                _itemWarehouseStorageLocationCounts;
    /**
     * Set only when onCountClick's thread runs, and kept so onDestroy can detach the listener
     * registered there.
     */
    private ExactApi                                                                    _exactApi;

    //region onCreate

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try
        {
            // The enclosing method of an anonymous Object gives the name of the current method for
            // the log line; the same pattern is used in every method here.
            Log.d("CountItemWLActivity",  new Object(){}.getClass().getEnclosingMethod().getName()+" - Start");
            // Global activity settings
            thisActivity = this;
            // super.onCreate runs before the layout is set, and every findViewById call below
            // depends on setContentView having run.
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_count_items_with_location);

            // Toolbar ----------------------------------------------------------------------------
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setBackgroundColor(Color.parseColor("#FF353535"));
            setSupportActionBar(toolbar);
            // getSupportActionBar can return null; the check avoids a NullPointerException when
            // the up arrow is enabled.
            if (getSupportActionBar() != null){
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            // ------------------------------------------------------------------------------------

            // Do we have valid subscription necessary for this activity.
            subscriptionCoreRequired();

            // Get all controls
            pgbCountItems   = (ProgressBar) findViewById(R.id.pgbCountItems);
            btnCount        = (Button)      findViewById(R.id.btnCount);
            lvCountItems    = (ListView)    findViewById(R.id.lvCountItems);
            txtEmpty        = (TextView)    findViewById(R.id.txtEmpty);
            edtDescription  = (EditText)    findViewById(R.id.edtDescription);
            lblCountOrders  = (TextView)    findViewById(R.id.lblCountOrders);

            // Set label for empty data
            txtEmpty.setText(getString(R.string.nodata) + " @ " + SettingsProvider.getInstance(thisActivity).getSettingString("Warehousedescription"));

            // Get the queue and stop it from connecting
            _exactApiQueue = ExactApiQueue.getInstance(thisActivity);
            // onDestroy only drops this activity's reference to the queue obtained from
            // getInstance.
            _exactApiQueue.stopConnecting();

            // Obtain the shared Tracker instance.
            AnalyticsApplication application    = (AnalyticsApplication) getApplication();
            mTracker                            = application.getDefaultTracker();
            // The screen name is set before the hit is sent, so the screen view is reported under
            // this name.
            mTracker.setScreenName("CountItemWLActivity");
            mTracker.enableAdvertisingIdCollection(true);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

            logGuiEvent("");
            Log.d("CountItemWLActivity",  new Object(){}.getClass().getEnclosingMethod().getName()+" - End");
        }
        catch (Exception ex)
        {
            // Each method here catches Exception and hands it to ErrorLogger instead of
            // rethrowing, so a failure stops the rest of that method but does not close the
            // activity.
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }
    //endregion

    //region onDestroy
    @Override
    public void onDestroy(){
        try
        {
            Log.d("CountItemWLActivity",  new Object(){}.getClass().getEnclosingMethod().getName()+" - Start");
            // Null when the screen is closed without a count having been sent.
            if(_exactApi != null)
                _exactApi.removeListener();

            _exactApiQueue  = null;
            thisActivity    = null;

            super.onDestroy();
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }
    //endregion

    //region onResume
    @Override
    public void onResume() {
        try
        {
            Log.d("CountItemWLActivity",  new Object(){}.getClass().getEnclosingMethod().getName()+" - Start");
            super.onResume();

            // This runs on every return to the foreground, not only once. The list is only loaded
            // from the provider while it has not been loaded yet, so entered counts and removed
            // rows are kept.
            Intent CountItemIntent = thisActivity.getIntent();

            // A missing extra of either kind finishes the activity; the two checks lead to the
            // same result.
            if(!CountItemIntent.hasExtra("warehouseproducts")){
                thisActivity.finish();
            }
            else if(!CountItemIntent.hasExtra("warehouseguid")){
                thisActivity.finish();
            }
            else {
                Bundle bundleLocation   = CountItemIntent.getExtras();
                // The extra must have been stored as a Serializable ArrayList of
                // ItemWarehouseProduct; the generic cast is unchecked, so a wrong element type
                // would only fail when an element is used.
                _itemWarehouseProducts        = (ArrayList<ItemWarehouseProduct>) bundleLocation.getSerializable("warehouseproducts");
                _warehouse              = bundleLocation.getString("warehouseguid");

                // Present but unusable extras are treated like missing ones: an empty product list
                // or a warehouse of "" also finishes the screen.
                if (_itemWarehouseProducts == null || _warehouse == null || _itemWarehouseProducts.size() == 0 || _warehouse.equalsIgnoreCase("")) {
                    thisActivity.finish();
                } else {
                    if (_itemWarehouseStorageLocationCounts == null)
                        loadCountItems();
                    Log.d("CountItemWLActivity",  new Object(){}.getClass().getEnclosingMethod().getName()+" - End");
                }
            }
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }
    //endregion

    //region getItemWarehouseStorageLocations

    private void getItemWarehouseStorageLocations() {
        try {
            Log.d("CountItemWLActivity",  new Object(){}.getClass().getEnclosingMethod().getName()+" - Start");

            // A new listener is made on each call; onSucces wraps every returned
            // ItemWarehouseStorageLocation in an ItemWarehouseStorageLocationCount, so each
            // location becomes one list row.
            _itemWarehouseStorageLocationProviderListener               = new ItemWarehouseStorageLocationProvider.ItemWarehouseStorageLocationProviderListener() {
                @Override
                public void onSucces(ArrayList<ItemWarehouseStorageLocation> itemWarehouseStorageLocations) {
                    ArrayList<ItemWarehouseStorageLocationCount> itemWarehouseStorageLocationCount = new ArrayList<>();
                    // The provider hands null when none of the items has stock per storage location.
                    if (itemWarehouseStorageLocations == null)
                        itemWarehouseStorageLocations = new ArrayList<>();
                    for(ItemWarehouseStorageLocation itemWarehouseStorageLocation : itemWarehouseStorageLocations){
                        itemWarehouseStorageLocationCount.add(new ItemWarehouseStorageLocationCount(itemWarehouseStorageLocation));
                    }
                    // Stored before the list is shown, so removeItem and the check in onResume
                    // work on the same list the adapter displays.
                    _itemWarehouseStorageLocationCounts = itemWarehouseStorageLocationCount;
                    populateListview(itemWarehouseStorageLocationCount);
                }
            };
            _itemWarehouseStorageLocationProvider                       = new ItemWarehouseStorageLocationProvider(thisActivity);
            // The listener is registered before the request starts so it is in place whenever the
            // provider answers.
            _itemWarehouseStorageLocationProvider.setListener(_itemWarehouseStorageLocationProviderListener);
            _itemWarehouseStorageLocationProvider.getItemWarehouseStorageLocationByWarehouseAndItemList(_warehouse, _itemWarehouseProducts);

            Log.d("CountItemWLActivity",  new Object(){}.getClass().getEnclosingMethod().getName()+" - End");
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }
    //endregion

    //region populateListview

    private void populateListview(ArrayList<ItemWarehouseStorageLocationCount> itemWarehouseStorageLocations) {
        try {
            Log.d("CountItemWLActivity",  new Object(){}.getClass().getEnclosingMethod().getName()+" - Start");

            // With at least one row a new adapter is built over the given list; with zero rows the
            // empty state is shown, for example after the last row has been removed.
            if (itemWarehouseStorageLocations.size() > 0) {
                _countItemWarehouseValidateListAdapter = new CountItemWarehouseValidateWithLocationListAdapter(getApplicationContext(), itemWarehouseStorageLocations, thisActivity);
                lvCountItems.setAdapter(_countItemWarehouseValidateListAdapter);
                Utility.setListViewHeightBasedOnChildren(lvCountItems);
                hideProgressBarWithResult();
            } else {
                hideProgressBarEmpty();
            }
            Log.d("CountItemWLActivity",  new Object(){}.getClass().getEnclosingMethod().getName()+" - End");
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }
    //endregion

    //region saveFailed
    private void saveFailed(String json){
        try{
            Log.d("CountItemWLActivity",  new Object(){}.getClass().getEnclosingMethod().getName()+" - Start");
            // After a save only txtEmpty and the count button stay visible; the list, label and
            // description are hidden.
            hideProgressBarAftherSave();
            btnCount.setBackground(ContextCompat.getDrawable(thisActivity, R.drawable.red_button));
            // Disabled and not clickable so the same count cannot be posted again; nothing on this
            // screen enables the button again.
            btnCount.setEnabled(false);
            btnCount.setClickable(false);
            // The error response is recorded in the GUI event log together with the failure.
            logGuiEvent("Save failed: " + json);
            Log.d("CountItemWLActivity",  new Object(){}.getClass().getEnclosingMethod().getName()+" - End");
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }
    //endregion

    //region saveSuccesfull

    private void saveSuccesfull(){
        try{

            Log.d("CountItemWLActivity",  new Object(){}.getClass().getEnclosingMethod().getName()+" - Start");
            hideProgressBarAftherSave();
            // A green button labelled with the submitted text marks success, where saveFailed uses
            // a red button.
            btnCount.setBackground(ContextCompat.getDrawable(thisActivity, R.drawable.green_button));
            btnCount.setEnabled(false);
            btnCount.setClickable(false);
            btnCount.setText(getString(R.string.submitted));

            // Close the activity after a certain timeout
            Handler handler = new Handler();
            // saveSuccesfull is only reached through runOnUiThread, so the Handler is tied to the
            // UI thread; finishing after 2000 ms leaves the submitted state in view, and the null
            // check skips finish when onDestroy has already run.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(thisActivity != null)
                        thisActivity.finish();
                }
            }, 2000);
            Log.d("CountItemWLActivity",  new Object(){}.getClass().getEnclosingMethod().getName()+" - End");
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }
    //endregion

    //region hideProgressBarAftherSave

    public void hideProgressBarAftherSave() {
        try{

            Log.d("CountItemWLActivity",  new Object(){}.getClass().getEnclosingMethod().getName()+" - Start");
            // Posted through runOnUiThread because these methods are also reached from the
            // background count thread and from callbacks; each of the four state methods sets all
            // six views, so one call fully replaces whichever state came before.
            runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            txtEmpty.setVisibility(View.VISIBLE);
                            lvCountItems.setVisibility(View.GONE);
                            lblCountOrders.setVisibility(View.GONE);
                            pgbCountItems.setVisibility(View.GONE);
                            btnCount.setVisibility(View.VISIBLE);
                            edtDescription.setVisibility(View.GONE);
                        }
                    }
            );
            Log.d("CountItemWLActivity",  new Object(){}.getClass().getEnclosingMethod().getName()+" - End");
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }
    //endregion

    //region hideProgressBarEmpty

    public void hideProgressBarEmpty() {
        try{

            Log.d("CountItemWLActivity",  new Object(){}.getClass().getEnclosingMethod().getName()+" - Start");
            runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Empty state: only txtEmpty stays visible, the count button included
                            // among the hidden views, so nothing can be sent.
                            txtEmpty.setVisibility(View.VISIBLE);
                            lvCountItems.setVisibility(View.GONE);
                            lblCountOrders.setVisibility(View.GONE);
                            pgbCountItems.setVisibility(View.GONE);
                            btnCount.setVisibility(View.GONE);
                            edtDescription.setVisibility(View.GONE);
                        }
                    }
            );
            Log.d("CountItemWLActivity",  new Object(){}.getClass().getEnclosingMethod().getName()+" - End");
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }
    //endregion

    //region hideProgressBarWithResult

    public void hideProgressBarWithResult() {
        try{

            Log.d("CountItemWLActivity",  new Object(){}.getClass().getEnclosingMethod().getName()+" - Start");
            runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Result state: list, label, count button and description are shown,
                            // and the empty label is hidden.
                            txtEmpty.setVisibility(View.GONE);
                            lvCountItems.setVisibility(View.VISIBLE);
                            lblCountOrders.setVisibility(View.VISIBLE);
                            pgbCountItems.setVisibility(View.GONE);
                            btnCount.setVisibility(View.VISIBLE);
                            edtDescription.setVisibility(View.VISIBLE);
                        }
                    }
            );
            Log.d("CountItemWLActivity",  new Object(){}.getClass().getEnclosingMethod().getName()+" - End");
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }
    //endregion

    //region loadCountItems

    public void loadCountItems() {
        try{

            Log.d("CountItemWLActivity",  new Object(){}.getClass().getEnclosingMethod().getName()+" - Start");
            // The label joins the products string with the same "Warehousedescription" setting
            // that onCreate uses for the empty label.
            lblCountOrders.setText(getString(R.string.products) + " @ " + SettingsProvider.getInstance(thisActivity).getSettingString("Warehousedescription"));
            // The progress bar hides the list until the provider's onSucces calls
            // populateListview.
            showProgressBar();
            getItemWarehouseStorageLocations();
            Log.d("CountItemWLActivity",  new Object(){}.getClass().getEnclosingMethod().getName()+" - End");
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }
    //endregion

    //region onCountClick

    public void onCountClick(View v) {
        try
        {
            Log.d("CountItemWLActivity",  new Object(){}.getClass().getEnclosingMethod().getName()+" - Start");
            // The progress state also hides the count button, so it cannot be pressed again while
            // this send is running.
            showProgressBar();
            Thread count = new Thread(new Runnable() {
                @Override
                public void run() {

                    // Serialized names drop every underscore and upper-case the first letter; for
                    // example a field named _stockCountDate is written as StockCountDate.
                    FieldNamingStrategy fieldNamingStrategy = new FieldNamingStrategy() {
                        public String translateName(Field f) {
                            StringBuilder sb = new StringBuilder(f.getName().replace("_", ""));
                            sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
                            return sb.toString();
                        }
                    };

                    StockCount stockCount = new StockCount();
                    stockCount.setWarehouse(_warehouse);
                    stockCount.setStatus(12);
                    stockCount.setDescription(edtDescription.getText().toString());
                    // The date is today's date in the device's default time zone, written as a
                    // four-digit year, two-digit month and two-digit day joined by hyphens.
                    String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    stockCount.setStockCountDate(date);
                    // The array length equals the adapter's row count and line i is built from row
                    // i, so for three rows the lines fill indexes 0 to 2 in list order.
                    StockCountLine[] stockCountLines = new StockCountLine[lvCountItems.getAdapter().getCount()];

                    for(int i = 0; i < lvCountItems.getAdapter().getCount(); i++) {
                        ItemWarehouseStorageLocationCount itemWarhouseCount = (ItemWarehouseStorageLocationCount)lvCountItems.getAdapter().getItem(i);

                        StockCountLine stockCountLine = new StockCountLine();
                        // The quantity held on the row object when the button is pressed is sent
                        // as the new quantity, together with that row's item and storage location.
                        stockCountLine.setQuantityNew(itemWarhouseCount.getCountQuantity());
                        stockCountLine.setItem(itemWarhouseCount.getItem());
                        stockCountLine.setStorageLocation(itemWarhouseCount.getStorageLocation());

                        stockCountLines[i] = stockCountLine;
                    }
                    stockCount.setStockCountLines(stockCountLines);
                    // The Gson instance uses the naming strategy above, so every field name in the
                    // payload follows that rule.
                    final Gson gson         = new GsonBuilder().setFieldNamingStrategy(fieldNamingStrategy).create();
                    final String json       = gson.toJson(stockCount);

                    // Kept in the field so onDestroy can remove the listener set below.
                    _exactApi               = ExactApi.getInstance(thisActivity);
                    ExactApi.ExactApiListener exactListener = new ExactApi.ExactApiListener() {
                        @Override
                        public void onCallFailed(final String strErrorResponse, final Integer CallId) {
                            // Callbacks carrying another call id are ignored, so only the reply to
                            // this post changes the screen.
                            if (CallId.equals(REQUESTIDCOUNTWITHLOC)) {
                                // Wrapped in runOnUiThread so the evaluator's message and
                                // saveFailed's view changes run on the UI thread whatever thread
                                // delivers the callback.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d("CountItemWLActivity", "onCountClick - onCallFailed - ErrorResponse: " + strErrorResponse + " - CallId: " + String.valueOf(CallId));
                                        ResponseEvaluaterExactOnline responseEvaluaterExactOnline = new ResponseEvaluaterExactOnline(thisActivity, strErrorResponse, CallId);
                                        // The evaluator shows a message built from the error
                                        // response; saveFailed then locks the button in its red
                                        // state.
                                        responseEvaluaterExactOnline.DisplayErrorMessage();
                                        saveFailed(strErrorResponse);
                                        ErrorLogger.getInstance().LogMessage(thisActivity, "No valid response from the server: " + strErrorResponse);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onCallSucces(final String strResult, final Integer CallId) {
                            if (CallId.equals(REQUESTIDCOUNTWITHLOC)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        saveSuccesfull();
                                    }
                                });
                            }
                        }
                    };
                    // The listener is registered before the post is made, so the reply has
                    // somewhere to go.
                    _exactApi.setExactApiListener(exactListener);
                    // Posts the JSON payload under REQUESTIDCOUNTWITHLOC; the outcome arrives only
                    // through the listener above.
                    ExactApi.getInstance(thisActivity).apiCallPost("inventory/StockCounts", json, REQUESTIDCOUNTWITHLOC);
                    // The payload is logged once apiCallPost returns, whatever the reply later
                    // turns out to be.
                    logGuiEvent("Count send: " + json);
                }
            });
            // JSON building and the post run on this separate thread; onCountClick returns right
            // after starting it.
            count.start();
            Log.d("CountItemWLActivity",  new Object(){}.getClass().getEnclosingMethod().getName()+" - End");
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }
    //endregion

    //region showProgressBar

    public void showProgressBar() {
        try{

            Log.d("CountItemWLActivity",  new Object(){}.getClass().getEnclosingMethod().getName()+" - Start");
            runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Progress state: only the progress bar is visible.
                            txtEmpty.setVisibility(View.GONE);
                            lvCountItems.setVisibility(View.GONE);
                            lblCountOrders.setVisibility(View.GONE);
                            pgbCountItems.setVisibility(View.VISIBLE);
                            btnCount.setVisibility(View.GONE);
                            edtDescription.setVisibility(View.GONE);
                        }
                    }
            );
            Log.d("CountItemWLActivity",  new Object(){}.getClass().getEnclosingMethod().getName()+" - End");
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }
    //endregion

    //region removeItem

    public void removeItem(View v) {
        Log.d("CountItemWLActivity",  new Object(){}.getClass().getEnclosingMethod().getName()+" - Start");
        try
        {
            // Delete button
            View itemView   = (View) v.getParent();
            ListView listView=(ListView) itemView.getParent();
            // getPositionForView maps the row view to its adapter position, and the row object at
            // that position is the one removed.
            ItemWarehouseStorageLocationCount itemWarehouseStorageLocationCount = (ItemWarehouseStorageLocationCount) listView.getItemAtPosition(listView.getPositionForView(itemView));
            // ArrayList.remove(Object) drops the first element equal to the given one; the object
            // came from this same list, so that row disappears.
            _itemWarehouseStorageLocationCounts.remove(itemWarehouseStorageLocationCount);
            // A new adapter is built over the shortened list; removing the last row switches to
            // the empty state, which hides the count button.
            populateListview(_itemWarehouseStorageLocationCounts);
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
        // This log line sits outside the try, so it is written even when the removal failed.
        Log.d("CountItemWLActivity",  new Object(){}.getClass().getEnclosingMethod().getName()+" - End");
    }
    //endregion
}
