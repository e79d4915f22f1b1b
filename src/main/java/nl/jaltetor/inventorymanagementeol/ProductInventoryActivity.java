/*
 * Shows, for one product passed in the launching intent, the warehouses that hold it in stock, and
 * lets the user share that list as text or open one warehouse's inventory screen. onCreate reads
 * the "product" and "productname" extras, fills the header and calls loadStoredItems, which asks
 * ItemWarehouseProvider for warehouses with positive stock for that product code. A non-empty
 * result is kept in _itemWarehouseArrayList and handed to populateListview, which runs it through
 * ItemWarehouseNonStockRemover and binds the filtered list to the ListView. showProgressBar and
 * hideProgressBar switch the progress bar, list and share button together, so the share button
 * only becomes enabled once loading has ended. onDestroy detaches both listeners and drops the
 * references.
 */
package nl.jaltetor.inventorymanagementeol;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import nl.jaltetor.inventorymanagementeol.adapters.ItemWarehouseListAdapter;
import nl.jaltetor.inventorymanagementeol.businesslogic.ItemWarehouseNonStockRemover;
import nl.jaltetor.inventorymanagementeol.entities.ItemWarehouse;
import nl.jaltetor.inventorymanagementeol.providers.ItemWarehouseProvider;

public class ProductInventoryActivity extends InventoryManagementBaseActivity {

    /**
     * Reference to this activity for use inside the anonymous listener classes, where "this" would
     * mean the listener; cleared in onDestroy.
     */
    private ProductInventoryActivity _thisActivity;
    private ProgressBar _pgbProductInventory;
    private LinearLayout _llInventory;
    private ListView _lvInventory;
    private TextView _txtEmpty;
    private ImageButton _btnShare;

    /**
     * Product code from the "product" extra; it is the key passed to the provider and also appears
     * in the logged GUI event.
     */
    private String _product;

    /**
     * Product name from the "productname" extra; it heads the share text built by getShareString.
     */
    private String _productName;

    /**
     * Provider result as received, before ItemWarehouseNonStockRemover filters it; stays null
     * until a non-empty result arrives, and getShareString reads it.
     */
    private ArrayList<ItemWarehouse> _itemWarehouseArrayList;
    private ItemWarehouseProvider.ItemWarehouseProviderListener _itemWarehouseProviderListener;
    private ItemWarehouseProvider _itemWarehouseProvider;

    private ItemWarehouseNonStockRemover.ItemWarehouseNonStockRemoverListener _itemWarehouseNonStockRemoverListener;
    private ItemWarehouseNonStockRemover _itemWarehouseNonStockRemover;

    /**
     * Shared queue instance; onCreate calls stopConnecting on it while this screen is open.
     */
    private ExactApiQueue _exactApiQueue;

    /**
     * Starts the first load step: the progress bar shows and the share button is disabled until
     * one of the callback branches below calls hideProgressBar.
     */
    private void loadStoredItems() {
        try
        {
            Log.d("ProductInvtoryAct", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            showProgressBar();

            // Kept in a field, not only passed to the provider, so onDestroy can remove this exact
            // listener.
            _itemWarehouseProviderListener = new ItemWarehouseProvider.ItemWarehouseProviderListener() {
                @Override
                public void onSucces(ArrayList<ItemWarehouse> result) {
                    // A null or empty result only hides the progress bar; _itemWarehouseArrayList
                    // is left unchanged, so the list stays empty and getShareString gives "".
                    if(result == null) {
                        hideProgressBar();
                    } else {
                        if(result.size() > 0) {
                            // The unfiltered list is stored here, so the share text lists what the
                            // provider returned, not the rows the remover leaves in the ListView.
                            _itemWarehouseArrayList = result;
                            populateListview(result);
                        } else {
                            hideProgressBar();
                        }
                    }
                }
            };

            // The listener is attached before the request is made, so the provider already has it
            // when it reports.
            _itemWarehouseProvider = new ItemWarehouseProvider(_thisActivity);
            _itemWarehouseProvider.setListener(_itemWarehouseProviderListener);
            _itemWarehouseProvider.getItemWarehouseWithPositiveStockByItem(_product);
            Log.d("ProductInvtoryAct", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch(Exception ex)
        {
            ErrorLogger.getInstance().LogException(_thisActivity, ex);
        }
    }

    /**
     * Second load step: the progress bar stays visible until the remover reports back, and only
     * then is the filtered list bound and hideProgressBar called.
     */
    private void populateListview(ArrayList<ItemWarehouse> array) {
        try
        {
            Log.d("ProductInvtoryAct", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            _itemWarehouseNonStockRemoverListener = new ItemWarehouseNonStockRemover.ItemWarehouseNonStockRemoverListener() {
                @Override
                public void onSucces(ArrayList<ItemWarehouse> result) {
                    //Display the list of ItemWarehouses
                    ItemWarehouseListAdapter adapter = new ItemWarehouseListAdapter(getApplicationContext(), result, _thisActivity);
                    //Set adapter to listview, display list and add listener to listview
                    _lvInventory.setAdapter(adapter);
                    //Add an onclick listener to the listview
                    _lvInventory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // The clicked item comes from the adapter, which was built from the
                            // filtered list, so the position matches the rows on screen.
                            ItemWarehouse itemWarehouse = (ItemWarehouse)_lvInventory.getItemAtPosition(position);
                            Intent intent = new Intent(_thisActivity, StorageLocationInventoryActivity.class);
                            Bundle extras = new Bundle();
                            // StorageLocationInventoryActivity receives the warehouse description
                            // as "locationname" and its code as "locationid".
                            extras.putString("locationname", itemWarehouse.getWarehouseDescription());
                            extras.putString("locationid", itemWarehouse.getWarehouse());
                            intent.putExtras(extras);
                            startActivity(intent);
                            // This screen is closed after navigating, so going back does not
                            // return to it.
                            finish();
                        }
                    });

                    Utility.setListViewHeightBasedOnChildren(_lvInventory);
                    hideProgressBar();
                }
            };
            _itemWarehouseNonStockRemover = new ItemWarehouseNonStockRemover(_thisActivity);
            _itemWarehouseNonStockRemover.setListener(_itemWarehouseNonStockRemoverListener);
            _itemWarehouseNonStockRemover.removeNonStockItems(array);
            Log.d("ProductInvtoryAct", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch(Exception ex)
        {
            ErrorLogger.getInstance().LogException(_thisActivity, ex);
        }
    }

    /**
     * Builds the share text on a new thread and opens a chooser for a plain-text ACTION_SEND. The
     * try here only covers creating and starting the thread; anything thrown inside run is not
     * caught by it.
     */
    public void btnShareClick(View view) {
        try {
            Log.d("ProductInvtoryAct", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The share button is enabled after an empty or null result too, so the text
                    // sent can be "" when nothing was loaded.
                    String msg = getShareString();
                    Intent shareInt = new Intent(Intent.ACTION_SEND);
                    shareInt.setType("text/plain");
                    shareInt.putExtra(Intent.EXTRA_TEXT,msg);
                    startActivity(Intent.createChooser(shareInt,getString(R.string.share)));
                }
            });
            thread.start();

            Log.d("ProductInvtoryAct", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_thisActivity, ex);
        }
    }

    /**
     * Builds the share text, one line per warehouse, each ended by the line.separator property.
     * For product name "Bolt" and one warehouse "Shop" with stock 12, it gives "Bolt:", then
     * "Shop - 12 " followed by the pieces string. Returns "" if nothing has been
     * loaded or any step throws.
     */
    public String getShareString() {
        // Starts empty so that a missing list gives "" rather than null.
        String result = "";
        try {

            Log.d("ProductInvtoryAct", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            // Null until the provider has delivered a non-empty list.
            if(_itemWarehouseArrayList != null)
            {
                //Add product name and line separator
                result = _productName + ":" + System.getProperty("line.separator");

                //Iterate through all ItemWarehouses in the ArrayList
                int i;
                int len = _itemWarehouseArrayList.size();
                for(i=0; i<len; i++) {
                    //Get current ItemWarehouse
                    ItemWarehouse item = _itemWarehouseArrayList.get(i);
                    //Add data to result
                    result = result + item.getWarehouseDescription() + " - " + item.getCurrentStock().toString() + " " + getString(R.string.pieces) + System.getProperty("line.separator");
                }
            }
            Log.d("ProductInvtoryAct", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception ex) {
            // Resets the result so text built partly before the exception is never returned.
            result = "";
            ErrorLogger.getInstance().LogException(_thisActivity, ex);
        }
        return result;
    }

    /**
     * Called on both the empty-result and the bound-list paths, so loading always ends with the
     * list visible and the share button enabled.
     */
    public void hideProgressBar() {
        try
        {
            Log.d("ProductInvtoryAct", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            // GONE frees the progress bar's space for the list, unlike showProgressBar, which
            // hides the list with INVISIBLE.
            _pgbProductInventory.setVisibility(View.GONE);
            _lvInventory.setVisibility(View.VISIBLE);
            //Enable button
            _btnShare.setEnabled(true);
            Log.d("ProductInvtoryAct", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch(Exception ex)
        {
            ErrorLogger.getInstance().LogException(_thisActivity, ex);
        }
    }

    /**
     * Wires the views and reads the intent; without a "product" extra the activity finishes
     * without loading anything.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try
        {
            Log.d("ProductInvtoryAct", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            // Set before super.onCreate so the catch below can log with a non-null activity even
            // if an early step throws.
            _thisActivity = this;
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_product_inventory);

            //Setup background toolbar
            Toolbar _toolbar = (Toolbar)findViewById(R.id.toolbar);
            _toolbar.setBackgroundColor(Color.parseColor("#FF0090E3"));
            setSupportActionBar(_toolbar);

            //Showing the back button
            if (getSupportActionBar() != null){
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            //Create screen objects
            _pgbProductInventory = (ProgressBar)findViewById(R.id.pgbProductInventory);
            _llInventory = (LinearLayout)findViewById(R.id.llInventory);
            _btnShare = (ImageButton)findViewById(R.id.btnShare);
            // Disabled until hideProgressBar runs, so sharing cannot start before a load has
            // finished.
            _btnShare.setEnabled(false);
            _lvInventory = (ListView)findViewById(R.id.lvInventory);
            _txtEmpty = (TextView)findViewById(R.id.txtEmpty);
            TextView txtResults = (TextView)findViewById(R.id.lblResults);

            _exactApiQueue = ExactApiQueue.getInstance(_thisActivity);
            _exactApiQueue.stopConnecting();

            //Retrieve product
            Intent intent = _thisActivity.getIntent();
            if (intent.hasExtra("product")) {
                //Retrieve passed extras
                Bundle extras = intent.getExtras();

                //Retrieve product code
                _product = extras.getString("product","");

                //Retrieve product name and combine to display text
                String displayText;
                // Missing extras fall back to "", so _productName is empty rather than null.
                _productName = extras.getString("productname","");
                if (!_product.equalsIgnoreCase(extras.getString("productname",""))){
                    displayText = getString(R.string.inventory) + ": <b>" + extras.getString("productname","") + "</b>";
                } else {
                    displayText = getString(R.string.inventory) + ": <b>" + extras.getString("productname","") + "</b>";
                }

                // Android 7.0 (API 24) added the Html.fromHtml overload with a mode flag; older
                // versions only have the single-argument form. The bold tags around the name are
                // rendered either way.
                if (Build.VERSION.SDK_INT >= 24) txtResults.setText(Html.fromHtml(displayText, Html.FROM_HTML_MODE_LEGACY)); else txtResults.setText(Html.fromHtml(displayText));

                //Send tracking
                Tracker t = ((AnalyticsApplication) getApplication()).getDefaultTracker();
                t.setScreenName("ProductInventoryActivity");
                t.enableAdvertisingIdCollection(true);
                t.send(new HitBuilders.ScreenViewBuilder().build());

                //Proceed
                loadStoredItems();
                logGuiEvent("Product: " + extras.getString("productname","") + " - " + _product);

                Log.d("ProductInvtoryAct", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
            } else {
                _thisActivity.finish();
            }
        }
        catch(Exception ex)
        {
            ErrorLogger.getInstance().LogException(_thisActivity, ex);
        }
    }

    /**
     * Removes each listener from its source before clearing the fields. The null checks matter
     * because the remover only exists after a non-empty result, and neither object exists if
     * onCreate finished early.
     */
    @Override
    public void onDestroy() {
        try
        {
            Log.d("ProductInvtoryAct","onDestroy - Start");

            if(_itemWarehouseProvider != null)
                _itemWarehouseProvider.removeListener(_itemWarehouseProviderListener);
            if(_itemWarehouseNonStockRemover != null)
                _itemWarehouseNonStockRemover.removeListener(_itemWarehouseNonStockRemoverListener);

            this._itemWarehouseProviderListener = null;
            this._itemWarehouseProvider = null;

            this._itemWarehouseNonStockRemoverListener = null;
            this._itemWarehouseNonStockRemover = null;

            this._exactApiQueue = null;

            _thisActivity = null;

            super.onDestroy();
        }
        catch(Exception ex)
        {
            ErrorLogger.getInstance().LogException(_thisActivity, ex);
        }
    }

    /**
     * INVISIBLE keeps the list's layout space while loading, so the screen does not shift when the
     * list becomes visible again.
     */
    public void showProgressBar() {
        try
        {
            Log.d("ProductInvtoryAct", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            _pgbProductInventory.setVisibility(View.VISIBLE);
            _lvInventory.setVisibility(View.INVISIBLE);
            //Disable button
            _btnShare.setEnabled(false);
            Log.d("ProductInvtoryAct", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch(Exception ex)
        {
            ErrorLogger.getInstance().LogException(_thisActivity, ex);
        }
    }
}
