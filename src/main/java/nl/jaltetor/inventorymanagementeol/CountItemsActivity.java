/*
 * Shows the products handed over in the launching intent for one warehouse, lets the user count
 * them by scanning or typing barcodes, and posts the result as a stock count. onResume checks the
 * extras "warehouseproducts" and "warehouseguid", closes the screen if either is missing or empty,
 * and otherwise fills the list through loadCountItems. checkBarcode finds the matching listed
 * product and changes its count quantity in place. onCountClick builds a StockCount on a worker
 * thread and posts it through ExactApi, tagged with a fixed call id. The listener returns to the
 * UI thread to show either a green "submitted" state that closes the screen after two seconds, or
 * a red, disabled button.
 */
package nl.jaltetor.inventorymanagementeol;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import nl.jaltetor.inventorymanagementeol.adapters.CountItemWarehouseValidateListAdapter;
import nl.jaltetor.inventorymanagementeol.entities.ItemWarehouseProduct;
import nl.jaltetor.inventorymanagementeol.entities.StockCount;
import nl.jaltetor.inventorymanagementeol.entities.StockCountLine;
import nl.jaltetor.inventorymanagementeol.providers.SettingsProvider;

/**
 * Four methods switch between the screen's view states: progress, list with result, empty, and
 * after save. Each posts its changes through runOnUiThread.
 */
public class CountItemsActivity extends InventoryManagementBaseActivity {

    private EditText edtTraceId;
    private ProgressBar pgbCountItems;
    private TextView txtEmpty;
    private ListView lvCountItems;
    private Button btnCount;
    /**
     * Self reference set first in onCreate so anonymous runnables and listeners can reach the
     * activity. onDestroy sets it back to null, and the delayed finish in saveSuccesfull checks it
     * before use.
     */
    private CountItemsActivity thisActivity;
    /**
     * Call id sent with the stock count post. The listener ignores callbacks whose id differs.
     * Both sides are Integer objects, and 5300 lies outside the small-value Integer cache, so they
     * are compared with intValue() rather than ==.
     */
    private static Integer REQUESTIDCOUNTIACTPROVIDER = 5300;
    private CountItemWarehouseValidateListAdapter _countItemWarehouseValidateListAdapter;
    private ExactApiQueue _exactApiQueue;
    /**
     * Read again from the intent extras on each onResume. The adapter holds these same objects, so
     * count changes made by checkBarcode are stored in the list entries themselves.
     */
    private ArrayList<ItemWarehouseProduct> _itemWarehouseProducts;
    /**
     * Kept only so onDestroy can remove the listener that onCountClick registers.
     */
    private ExactApi _exactApi;
    /**
     * Warehouse id from the "warehouseguid" extra. It is non-null and non-empty whenever the list
     * is loaded, and it is sent as the stock count's warehouse.
     */
    private String _warehouse;
    private EditText edtDescription;
    private TextView lblCountOrders;
    private Tracker mTracker;

    /**
     * Called from loadCountItems after onResume has already rejected a null or empty list, so in
     * that flow the empty branch is only a fallback. A non-empty list gets a new adapter and the
     * result layout.
     */
    private void populateListview(ArrayList<ItemWarehouseProduct> itemWarehouseProducts)
    {
        try
        {
            // The anonymous Object subclass is used only to obtain the current method's name for
            // the debug log. The same pattern repeats throughout the class.
            Log.d("CountItemsActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");

            if(itemWarehouseProducts.size() > 0)
            {
                _countItemWarehouseValidateListAdapter = new CountItemWarehouseValidateListAdapter(this.getApplicationContext(), itemWarehouseProducts, thisActivity);
                lvCountItems.setAdapter(_countItemWarehouseValidateListAdapter);
                Utility.setListViewHeightBasedOnChildren(lvCountItems);
                hideProgressBarWithResult();
            }
            else
            {
                hideProgressBarEmpty();
            }

            Log.d("CountItemsActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity,ex);
        }
    }

    /**
     * Runs on the UI thread from onCountClick's failure callback. It switches to the after-save
     * layout, then colours the count button red and disables it, so this screen cannot send the
     * count again.
     */
    private void saveFailed(String failedMessage)
    {
        try
        {
            Log.d("CountItemsActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            hideProgressBarAftherSave();
            btnCount.setBackground(ContextCompat.getDrawable(thisActivity,R.drawable.red_button));
            btnCount.setEnabled(false);
            btnCount.setClickable(false);
            // The server's error text is recorded as a GUI event alongside the on-screen message.
            logGuiEvent("Save failed: " + failedMessage);
            Log.d("CountItemsActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity,ex);
        }
    }

    /**
     * Runs on the UI thread from the success callback. The button turns green, is disabled, and
     * shows the submitted text. The activity then finishes 2000 ms later.
     */
    private void saveSuccesfull()
    {
        try
        {
            Log.d("CountItemsActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            hideProgressBarAftherSave();
            btnCount.setBackground(ContextCompat.getDrawable(thisActivity,R.drawable.green_button));
            btnCount.setEnabled(false);
            btnCount.setClickable(false);
            btnCount.setText(getString(R.string.submitted));

            // new Handler() binds to the calling thread's looper. This method is reached through
            // runOnUiThread, so the delayed finish also runs on the main thread.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the user left within the two seconds, onDestroy has already set
                    // thisActivity to null, and the finish is skipped.
                    if(!(thisActivity == null))
                    {
                        thisActivity.finish();
                    }
                }
            }, 2000);

            Log.d("CountItemsActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity,ex);
        }
    }

    /**
     * Manual entry path: checks whatever text is currently in the id field, exactly as the Enter
     * key does.
     */
    public void btnSelectClicked(View v)
    {
        Log.d("CountItemsActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
        checkBarcode(edtTraceId.getText().toString());
        Log.d("CountItemsActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
    }

    /**
     * Walks the adapter's items in order and acts only on the first product whose barcode equals
     * the input, ignoring case. Example: products with barcodes null, "ABC1", "X9" and input
     * "abc1": the null entry is skipped, the second matches, and with CountScanEachItem on its
     * count goes from 4 to 5. When nothing matches, including on an empty list, a long toast
     * reports an unknown barcode. If no adapter has been set yet, getAdapter() returns null and
     * the exception is logged.
     */
    public void checkBarcode(String barcode)
    {
        try
        {
            Log.d("CountItemsActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            // Focuses and selects the field first, so the next scan or typed code replaces the old
            // text instead of adding to it.
            focusIdField();

            for(int j =0; j< lvCountItems.getAdapter().getCount(); j++)
            {
                ItemWarehouseProduct itemWarehouseProduct = (ItemWarehouseProduct)lvCountItems.getAdapter().getItem(j);
                if(!(itemWarehouseProduct.getProduct().getBarcode() == null))
                {
                    if(itemWarehouseProduct.getProduct().getBarcode().equalsIgnoreCase(barcode))
                    {
                        // With CountScanEachItem on (the default), each scan adds one to the
                        // count. With it off, a scan sets the count to the current stock, when
                        // known, so repeated scans of the same item leave it unchanged.
                        if(SettingsProvider.getInstance(thisActivity).getSettingBool("CountScanEachItem", true))
                        {
                            itemWarehouseProduct.setCountQuantity(itemWarehouseProduct.getCountQuantity() + 1);
                        }
                        else if (itemWarehouseProduct.getCurrentStock() != null)
                        {
                            itemWarehouseProduct.setCountQuantity(itemWarehouseProduct.getCurrentStock());
                        }

                        // The product was changed in place, so the adapter must be told to redraw
                        // its rows.
                        _countItemWarehouseValidateListAdapter.notifyDataSetChanged();
                        // Returns straight away, which skips both the unknown-barcode toast and
                        // the closing debug log.
                        return;
                    }
                }
            }

            Toast.makeText(thisActivity,getText(R.string.unknownbarcode),Toast.LENGTH_LONG).show();
            Log.d("CountItemsActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity,ex);
        }
    }

    /**
     * Selects all text in the id field, focuses it, and hides the soft keyboard. The window's soft
     * input mode is also set to always hidden, so gaining focus does not bring the keyboard back.
     * Because the work is posted to the UI thread, callers on any thread may use this method.
     */
    public void focusIdField()
    {
        try
        {
            Log.d("CountItemsActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            runOnUiThread(new Runnable() {
                public void run() {
                    edtTraceId.selectAll();
                    edtTraceId.requestFocus();
                    InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMgr.hideSoftInputFromWindow(edtTraceId.getWindowToken(), 0);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            });
            Log.d("CountItemsActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity,ex);
        }
    }

    /**
     * After-save state: only the empty text (set up in onCreate) and the count button stay
     * visible. The button now carries the success or failure styling.
     */
    public void hideProgressBarAftherSave()
    {
        try
        {
            Log.d("CountItemsActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            runOnUiThread(new Runnable() {
                public void run() {

                    txtEmpty.setVisibility(View.VISIBLE);
                    lvCountItems.setVisibility(View.GONE);
                    lblCountOrders.setVisibility(View.GONE);
                    pgbCountItems.setVisibility(View.GONE);
                    btnCount.setVisibility(View.VISIBLE);
                    edtDescription.setVisibility(View.GONE);
                }
            });
            Log.d("CountItemsActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity,ex);
        }
    }

    /**
     * Empty state: only the empty text is visible, so there is no count button to submit with.
     */
    public void hideProgressBarEmpty()
    {
        try
        {
            Log.d("CountItemsActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            runOnUiThread(new Runnable() {
                public void run() {

                    txtEmpty.setVisibility(View.VISIBLE);
                    lvCountItems.setVisibility(View.GONE);
                    lblCountOrders.setVisibility(View.GONE);
                    pgbCountItems.setVisibility(View.GONE);
                    btnCount.setVisibility(View.GONE);
                    edtDescription.setVisibility(View.GONE);
                }
            });
            Log.d("CountItemsActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity,ex);
        }
    }

    /**
     * Result state: the list, its label, the description field and the count button are visible,
     * and the progress bar and empty text are hidden.
     */
    public void hideProgressBarWithResult()
    {
        try
        {
            Log.d("CountItemsActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            runOnUiThread(new Runnable() {
                public void run() {

                    txtEmpty.setVisibility(View.GONE);
                    lvCountItems.setVisibility(View.VISIBLE);
                    lblCountOrders.setVisibility(View.VISIBLE);
                    pgbCountItems.setVisibility(View.GONE);
                    btnCount.setVisibility(View.VISIBLE);
                    edtDescription.setVisibility(View.VISIBLE);
                }
            });
            Log.d("CountItemsActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity,ex);
        }
    }

    /**
     * showProgressBar runs before populateListview. Called on the UI thread, runOnUiThread runs
     * both changes at once, so the final visibility is whatever populateListview chooses.
     */
    public void loadCountItems()
    {
        try
        {
            Log.d("CountItemsActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            focusIdField();
            // The label text is built from the products string, " @ ", and the
            // "Warehousedescription" setting.
            lblCountOrders.setText(getString(R.string.products) + " @ " + SettingsProvider.getInstance(thisActivity).getSettingString("Warehousedescription"));

            showProgressBar();
            populateListview(_itemWarehouseProducts);
            Log.d("CountItemsActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity,ex);
        }
    }

    /**
     * IntentIntegrator.parseActivityResult returns null for results that are not its scan. A
     * cancelled scan gives a result with null contents. Both cases end in the unreadable-barcode
     * toast. The Android lifecycle delivers this before onResume when returning from the scanner.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        try
        {
            Log.d("CountItemsActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (result != null) {
                String contents = result.getContents();
                String format = result.getFormatName();
                if (format != null && contents != null)
                {
                    // The scanned text is put into the field so the user sees it. An analytics
                    // event records the contents and format, and then the same lookup as manual
                    // entry runs.
                    edtTraceId.setText(contents);
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Scan Id Count")
                            .setAction((contents + " - " + format))
                            .build());

                    checkBarcode(contents);
                }
                else
                {
                    showUnreadableBarcode();
                }
            }
            else
            {
                showUnreadableBarcode();
            }

            Log.d("CountItemsActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity,ex);
        }
    }

    /**
     * Shows the progress bar, then builds, serialises and posts the count on a new thread. The
     * result arrives later through the ExactApi listener, not through this method.
     */
    public void onCountClick(View v)
    {
        try
        {
            Log.d("CountItemsActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            showProgressBar();

            Thread thread = new Thread(new Runnable(){
                public void run() {

                    // Turns Java field names into JSON keys by removing every underscore and
                    // upper-casing the first character. For example, "_quantityNew" becomes
                    // "quantityNew" and then "QuantityNew". A name made only of underscores leaves
                    // an empty builder, on which setCharAt(0) throws.
                    FieldNamingStrategy fieldNamingStrategy = new FieldNamingStrategy() {
                        @Override
                        public String translateName(Field f) {
                            StringBuilder stringBuilder = new StringBuilder(f.getName().replace("_", ""));
                            stringBuilder.setCharAt(0, Character.toUpperCase(stringBuilder.charAt(0)));

                            return stringBuilder.toString();
                        }
                    };

                    StockCount stockCount = new StockCount();
                    stockCount.setWarehouse(_warehouse);
                    stockCount.setStatus(12);
                    stockCount.setDescription(edtDescription.getText().toString());
                    // Today's date as yyyy-MM-dd, using the device's default time zone and locale.
                    stockCount.setStockCountDate (new SimpleDateFormat("yyyy-MM-dd").format(new Date()));

                    // One line for each listed product, including products never scanned, which
                    // carry whatever count quantity they already hold.
                    StockCountLine[] stockCountLines = new StockCountLine[lvCountItems.getAdapter().getCount()];
                    for(int i =0; i<lvCountItems.getAdapter().getCount(); i++)
                    {
                        ItemWarehouseProduct itemWarehouseProduct = (ItemWarehouseProduct)lvCountItems.getAdapter().getItem(i);

                        StockCountLine stockCountLine = new StockCountLine();
                        stockCountLine.setQuantityNew(itemWarehouseProduct.getCountQuantity());
                        stockCountLine.setItem(itemWarehouseProduct.getItem());
                        stockCountLines[i] = stockCountLine;
                    }

                    stockCount.setStockCountLines(stockCountLines);

                    Gson gson = new GsonBuilder().setFieldNamingStrategy(fieldNamingStrategy).create();
                    String json = gson.toJson(stockCount);

                    // The listener is attached to the ExactApi instance before apiCallPost is
                    // issued. onDestroy uses the stored reference to remove it.
                    _exactApi = ExactApi.getInstance(thisActivity);
                    _exactApi.setExactApiListener(new ExactApi.ExactApiListener()
                    {
                        @Override
                        public void onCallFailed (final String strErrorResponse, final Integer id){

                            // Only failures carrying this screen's call id are handled. Callbacks
                            // for other calls on the same ExactApi are ignored.
                            if(id.intValue() == REQUESTIDCOUNTIACTPROVIDER.intValue())
                            {
                                // The callback may arrive off the main thread, and the error
                                // display and button changes touch views, so they are posted to
                                // the UI thread.
                                runOnUiThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        Log.d("CountItemsActivity", "onCountClick - onCallFailed - ErrorResponse: " + strErrorResponse + " - CallId: " + String.valueOf(id));
                                        // The evaluator shows the user-facing message for this
                                        // error and call id. saveFailed then locks the button, and
                                        // the raw response is written to the error log.
                                        ResponseEvaluaterExactOnline responseEvaluaterExactOnline = new ResponseEvaluaterExactOnline(thisActivity, strErrorResponse, id);
                                        responseEvaluaterExactOnline.DisplayErrorMessage();
                                        saveFailed(strErrorResponse);
                                        ErrorLogger.getInstance().LogMessage(thisActivity,"No valid response from the server: " + strErrorResponse);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onCallSucces (String response, final Integer callid){

                            if(callid.intValue() == REQUESTIDCOUNTIACTPROVIDER.intValue())
                            {
                                runOnUiThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        saveSuccesfull();
                                    }
                                });
                            }
                        }
                    });
                    // Posts the JSON to the "inventory/StockCounts" endpoint, tagged with the call
                    // id that the listener filters on.
                    ExactApi.getInstance(thisActivity).apiCallPost("inventory/StockCounts",json, REQUESTIDCOUNTIACTPROVIDER);
                    logGuiEvent("Count send: " + json);
                }
            });
            // The thread is started and not joined. This method returns while serialisation and
            // the network call run in the background.
            thread.start();

            Log.d("CountItemsActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity,ex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try
        {
            // Set before anything else, so the catch block and the first debug log already have an
            // activity to pass to ErrorLogger.
            thisActivity = this;
            Log.d("CountItemsActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_count_items);

            Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
            myToolbar.setBackgroundColor(Color.parseColor("#FF353535"));
            setSupportActionBar(myToolbar);

            if (getSupportActionBar() != null){
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            subscriptionCoreRequired();

            edtTraceId = (EditText)findViewById(R.id.edtTraceId);
            pgbCountItems = (ProgressBar) findViewById((R.id.pgbCountItems));
            btnCount = (Button) findViewById(R.id.btnCount);
            lvCountItems = (ListView) findViewById(R.id.lvCountItems);
            txtEmpty = (TextView) findViewById((R.id.txtEmpty));
            edtDescription = (EditText) findViewById((R.id.edtDescription));
            lblCountOrders = (TextView) findViewById((R.id.lblCountOrders));
            // The empty text combines the no-data string with the warehouse description setting,
            // the same suffix the list label uses.
            txtEmpty.setText(getString(R.string.nodata)  + " @ " + SettingsProvider.getInstance(thisActivity).getSettingString("Warehousedescription"));

            _exactApiQueue = ExactApiQueue.getInstance(thisActivity);
            _exactApiQueue.stopConnecting();

            // Sends a screen view hit under the name "CountActivity" to the application's shared
            // analytics tracker, with advertising id collection turned on.
            mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
            mTracker.setScreenName("CountActivity");
            mTracker.enableAdvertisingIdCollection(true);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

            // Enter on key-up in the id field runs the same check as the select button and
            // consumes the event. Every other key is passed on.
            edtTraceId.setOnKeyListener(new View.OnKeyListener() {
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // if the event is a key up event on the enter button
                    if ((event.getAction() == KeyEvent.ACTION_UP) &&
                            (keyCode == KeyEvent.KEYCODE_ENTER)) {
                        checkBarcode(edtTraceId.getText().toString());
                        return true;
                    }
                    return false;
                }
            });

            logGuiEvent("");
            Log.d("CountItemsActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity,ex);
        }
    }

    /**
     * Removes the ExactApi listener so a late response does not call back into this activity.
     * Clearing thisActivity makes a pending delayed finish do nothing.
     */
    @Override
    public void onDestroy(){
        try
        {
            Log.d("CountItemsActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            if(_exactApi != null)
            {
                _exactApi.removeListener();
            }

            _exactApiQueue = null;
            thisActivity = null;

            super.onDestroy();
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity,ex);
        }
    }

    /**
     * For request code 103, a grant retries onScanId. A denial, or a cancelled request with empty
     * arrays, shows a long toast about the camera permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        try
        {
            Log.d("CountItemsActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            switch (requestCode) {
                case 103: {
                    // If request is cancelled, the result arrays are empty.
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        onScanId(edtTraceId);
                    } else {
                        Toast.makeText(thisActivity,getText(R.string.campermissionbarcode),Toast.LENGTH_LONG).show();
                    }
                    break;
                }
            }
            Log.d("CountItemsActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity,ex);
        }
    }

    /**
     * Runs on every resume, including the return from the scanner after onActivityResult, so the
     * list and adapter are rebuilt from the intent extras each time. A missing extra, a null
     * value, an empty list, or an empty warehouse id closes the screen without loading anything.
     */
    @Override
    public void onResume() {
        try
        {
            Log.d("CountItemsActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            super.onResume();
            Intent intent = thisActivity.getIntent();
            if(!intent.hasExtra("warehouseproducts"))
            {
                thisActivity.finish();
            }
            else
            {
                if(!intent.hasExtra("warehouseguid"))
                {
                    thisActivity.finish();
                }
                else
                {
                    Bundle b = intent.getExtras();
                    // Unchecked cast: the extra is assumed to hold an ArrayList of
                    // ItemWarehouseProduct. Anything else throws here and is logged.
                    _itemWarehouseProducts = (ArrayList<ItemWarehouseProduct>)b.getSerializable("warehouseproducts");
                    _warehouse  = b.getString("warehouseguid");

                    if(_itemWarehouseProducts == null || _warehouse == null)
                    {
                        thisActivity.finish();
                    }
                    else
                    {
                        if(_itemWarehouseProducts.size() == 0 || _warehouse.equalsIgnoreCase("") )
                        {
                            thisActivity.finish();
                        }
                        else
                        {
                            loadCountItems();
                            Log.d("CountItemsActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity,ex);
        }
    }

    /**
     * Starts the ZXing scanner only when camera permission is held; otherwise nothing starts here.
     * After a grant, onRequestPermissionsResult calls this method again.
     */
    public void onScanId(View v)
    {
        try
        {
            Log.d("CountItemsActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            if (PermissionManager.hasCameraPermission(thisActivity)) {
                new IntentIntegrator(thisActivity).initiateScan();
            }
            Log.d("CountItemsActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity,ex);
        }
    }

    public void showProgressBar()
    {
        try
        {
            Log.d("CountItemsActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    txtEmpty.setVisibility(View.GONE);
                    lvCountItems.setVisibility(View.GONE);
                    lblCountOrders.setVisibility(View.GONE);
                    pgbCountItems.setVisibility(View.VISIBLE);
                    btnCount.setVisibility(View.GONE);
                    edtDescription.setVisibility(View.GONE);
                }
            });
            Log.d("CountItemsActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity,ex);
        }
    }

    /**
     * Reached from onActivityResult when no usable scan came back. It sends a "No code out"
     * analytics event and shows a short toast.
     */
    public void showUnreadableBarcode()
    {
        try
        {
            Log.d("CountItemsActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Scan")
                    .setAction("No code out")
                    .build());

            Toast.makeText(getApplicationContext(), getString(R.string.novalidbarcode),
                    Toast.LENGTH_SHORT).show();
            Log.d("CountItemsActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }
}
