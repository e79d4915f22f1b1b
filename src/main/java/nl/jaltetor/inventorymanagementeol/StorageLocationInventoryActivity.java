/*
 * Shows the stock held at one storage location, whose name and id arrive as intent extras.
 * onCreate checks the extras, sets the title and analytics, then loadStoredItems asks an
 * ItemWarehouseProvider for the items with positive stock in that warehouse. A non-empty result
 * goes to populateListview, which passes it through an ItemWarehouseNonStockRemover; that callback
 * stores the list, binds the ListView and hides the spinner. The share button is enabled only by
 * hideProgressBar, and onDestroy detaches both listeners and clears the references.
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

public class StorageLocationInventoryActivity extends InventoryManagementBaseActivity {
    /**
     * Self reference used by the anonymous listeners and the catch blocks; it is set at the start
     * of onCreate and nulled in onDestroy.
     */
    private StorageLocationInventoryActivity thisActivity;
    private ProgressBar pgbStorageLocationInventory;
    private ListView lvInventory;
    private LinearLayout llInventory;
    private TextView txtEmpty;
    private ImageButton btnShare;
    private String mLocationName; // Name of storage location
    /**
     * Passed as the warehouse filter to the provider query; getString with a default yields ""
     * when the extra is absent or null.
     */
    private String mLocationId; // Id of storage location

    private ItemWarehouseProvider _itemWarehouseProvider;
    private ItemWarehouseProvider.ItemWarehouseProviderListener _itemWarehouseProviderListener;
    private ItemWarehouseNonStockRemover _itemWarehouseNonStockRemover;
    private ItemWarehouseNonStockRemover.ItemWarehouseNonStockRemoverListener _itemWarehouseNonStockRemoverListener;
    /**
     * Filtered list last bound to the ListView and read by the share thread; it stays null until
     * the remover callback runs, in which case the shared text holds only the location header.
     */
    private ArrayList<ItemWarehouse> _itemWarehouseArrayList;
    /**
     * Shared queue instance, told to stop connecting as soon as this screen is created; the
     * reference is dropped in onDestroy.
     */
    private ExactApiQueue _exactApiQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try{
            // Logs the method name: the empty anonymous class is declared inside onCreate, so
            // getEnclosingMethod returns that method and the line reads "onCreate - Start".
            Log.d("StorageLocInventoryAct", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");
            // Assigned before super.onCreate so the catch block has a context to log with even if
            // the base class setup throws.
            thisActivity = this;
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_storage_location_inventory);

            // Add Toolbar
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // ARGB hex, fully opaque grey.
            toolbar.setBackgroundColor(Color.parseColor("#FFC5C5C5"));
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            _exactApiQueue = ExactApiQueue.getInstance(thisActivity);
            _exactApiQueue.stopConnecting();

            pgbStorageLocationInventory = (ProgressBar)findViewById(R.id.pgbStorageLocationInventory);
            llInventory = (LinearLayout)findViewById(R.id.llInventory);
            btnShare = (ImageButton)findViewById(R.id.btnShare);
            // Disabled until a load finishes; hideProgressBar is the only place that enables it
            // again.
            btnShare.setEnabled(false);
            lvInventory = (ListView)findViewById(R.id.lvInventory);
            txtEmpty = (TextView)findViewById(R.id.txtEmpty);
            TextView lblResults = (TextView)findViewById(R.id.lblResults);

            // Get arguments from intent
            Intent intent = thisActivity.getIntent();
            // Both extras are required; if either is missing the activity finishes without loading
            // anything.
            if (intent.hasExtra("locationname") && intent.hasExtra("locationid") ) {
                String title;
                Bundle bundle = intent.getExtras();
                mLocationName = bundle.getString("locationname", "");
                mLocationId = bundle.getString("locationid", "");
                // The location name is wrapped in bold tags; for example "Hall A" renders as the
                // inventory label, a colon and a bold "Hall A".
                title = getString(R.string.inventory) + ": <b>" + mLocationName + "</b>";
                // The flag-taking fromHtml overload exists from API 24, and the single-argument
                // form is deprecated from then, so older devices use the old call.
                if (Build.VERSION.SDK_INT >= 24) {
                    lblResults.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    lblResults.setText(Html.fromHtml(title));
                }
                // Analytics
                Tracker mTracker;
                AnalyticsApplication application = (AnalyticsApplication) getApplication();
                mTracker = application.getDefaultTracker();
                mTracker.setScreenName("StorageLocationInventoryActivity");
                mTracker.enableAdvertisingIdCollection(true);
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                // Load items
                loadStoredItems();
                logGuiEvent("LocationName: " + mLocationName + " - LocationId: " + bundle.getString("locationid",""));
                Log.d("StorageLocInventoryAct", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
            }else{
                // No location given: close the screen at once.
                thisActivity.finish();
            }
        }catch(Exception e){
            // Any failure during setup is logged and the activity stays open in whatever state it
            // reached.
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            Log.d("StorageLocInventoryAct", "onDestroy - Start");
            // The provider and the remover exist only if loading got far enough to create them,
            // hence the null checks before detaching.
            if (_itemWarehouseProvider != null) {
                _itemWarehouseProvider.removeListener(_itemWarehouseProviderListener);
            }
            if (_itemWarehouseNonStockRemover != null) {
                _itemWarehouseNonStockRemover.removeListener(_itemWarehouseNonStockRemoverListener);
            }
            _itemWarehouseProviderListener = null;
            _itemWarehouseProvider = null;
            _itemWarehouseNonStockRemoverListener = null;
            _itemWarehouseNonStockRemover = null;
            _exactApiQueue = null;
            thisActivity = null;

            super.onDestroy();
        }catch(Exception e){
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * First load stage: shows the spinner, registers a callback and requests the positive-stock
     * items for mLocationId; the result arrives through the callback, not as a return value.
     */
    private void loadStoredItems(){
        try{
            Log.d("StorageLocInventoryAct", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");
            showProgressBar();
            // Define listener
            _itemWarehouseProviderListener = new ItemWarehouseProvider.ItemWarehouseProviderListener() {
                @Override
                public void onSucces(ArrayList<ItemWarehouse> itemWarehouseArrayList) {
                    // A null or empty result only hides the spinner, leaving the list without an
                    // adapter; a non-empty one moves on to populateListview, which hides the
                    // spinner itself after binding.
                    if(itemWarehouseArrayList == null){
                        hideProgressBar();
                    }else if(itemWarehouseArrayList.size() > 0) {
                        // Populate listview
                        populateListview(itemWarehouseArrayList);
                    }else{
                        hideProgressBar();
                    }
                }
            };
            // Create the provider
            _itemWarehouseProvider = new ItemWarehouseProvider(thisActivity);
            // The listener is registered before the request is issued so it is in place when the
            // provider reports back.
            _itemWarehouseProvider.setListener(_itemWarehouseProviderListener);
            // Get storage location inventory
            _itemWarehouseProvider.getItemWarehouseWithPositiveStockByWarehouse(mLocationId);
            Log.d("StorageLocInventoryAct", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        }catch (Exception e){
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }
    /**
     * Second load stage: hands the items to a new ItemWarehouseNonStockRemover and binds whatever
     * list its callback returns.
     */
    private void populateListview(ArrayList<ItemWarehouse> itemWarehouseArrayList){
        try {
            Log.d("StorageLocInventoryAct", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");
            // Define listener
            _itemWarehouseNonStockRemoverListener = new ItemWarehouseNonStockRemover.ItemWarehouseNonStockRemoverListener() {
                @Override
                public void onSucces(ArrayList<ItemWarehouse> sortedItems) {
                    // Kept so btnShareClick shares exactly the rows shown.
                    _itemWarehouseArrayList = sortedItems;
                    ItemWarehouseListAdapter adapter = new ItemWarehouseListAdapter(thisActivity.getApplication().getApplicationContext(), sortedItems, thisActivity);
                    lvInventory.setAdapter(adapter);
                    // Tapping a row opens ProductInventoryActivity for that item and finishes this
                    // screen, so going back does not return here.
                    lvInventory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The cast relies on the adapter returning ItemWarehouse objects built
                            // from sortedItems.
                            ItemWarehouse itemWarehouse = (ItemWarehouse) lvInventory.getItemAtPosition(position);

                            //Start ProductInventoryActivity
                            Intent intent = new Intent(thisActivity, ProductInventoryActivity.class);
                            //Add parameters
                            Bundle bundle = new Bundle();
                            // Extra keys "product" and "productname" carry the item code and its
                            // description.
                            bundle.putString("product", itemWarehouse.getItem());
                            bundle.putString("productname", itemWarehouse.getItemDescription());
                            intent.putExtras(bundle);
                            //Start activity
                            startActivity(intent);

                            //Destroy this activity
                            thisActivity.finish();
                        }
                    });
                    // Hidden only after the adapter is set, so the spinner covers both load
                    // stages.
                    hideProgressBar();
                }
            };
            _itemWarehouseNonStockRemover = new ItemWarehouseNonStockRemover(thisActivity);
            _itemWarehouseNonStockRemover.setListener(_itemWarehouseNonStockRemoverListener);
            _itemWarehouseNonStockRemover.removeNonStockItems(itemWarehouseArrayList);
            Log.d("StorageLocInventoryAct", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        }catch (Exception e){
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Loading state: spinner visible, list removed from layout and sharing blocked.
     */
    private void showProgressBar() {
        try {
            Log.d("StorageLocInventoryAct", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");
            pgbStorageLocationInventory.setVisibility(View.VISIBLE);
            lvInventory.setVisibility(View.GONE);
            btnShare.setEnabled(false);
            Log.d("StorageLocInventoryAct", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }
    /**
     * Ready state, the inverse of showProgressBar; it also runs when the query returned nothing,
     * so sharing then gives only the header.
     */
    private void hideProgressBar() {
        try {
            Log.d("StorageLocInventoryAct", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");
            pgbStorageLocationInventory.setVisibility(View.GONE);
            lvInventory.setVisibility(View.VISIBLE);
            btnShare.setEnabled(true);
            Log.d("StorageLocInventoryAct", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Builds the share text on a new thread and opens a chooser offering it as plain text through
     * ACTION_SEND.
     */
    public void btnShareClick(View v){
        try {
            Log.d("StorageLocInventoryAct", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Reads the field when the thread runs, so it uses the list bound at that
                    // moment.
                    String message = getShareString(_itemWarehouseArrayList);

                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, message);

                    startActivity(Intent.createChooser(share, getString(R.string.share)));
                }
            });
            thread.start();
            Log.d("StorageLocInventoryAct", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }
    /**
     * Returns the location name and a colon on the first line, then one line per item:
     * description, " - ", stock text, a space and the unit description. For example a null list
     * and location "Hall A" give "Hall A:" followed by the line separator.
     */
    public String getShareString(ArrayList<ItemWarehouse> itemWarehouseArrayList) {
        String inventory = "";
        try {
            Log.d("StorageLocInventoryAct", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");
            inventory = mLocationName + ":" + System.getProperty("line.separator");

            if (itemWarehouseArrayList != null) {
                ItemWarehouse itemWarehouse;
                int arrayCount = itemWarehouseArrayList.size();

                for (int i = 0; i < arrayCount; i++) {
                    itemWarehouse = itemWarehouseArrayList.get(i);
                    // The stock text is passed through Utility.removeFromEnd with ".0" before it
                    // is appended.
                    inventory += itemWarehouse.getItemDescription() + " - " + Utility.removeFromEnd(itemWarehouse.getCurrentStock().toString(),".0") + " " + itemWarehouse.getItemUnitDescription() + System.getProperty("line.separator");
                }
            }
            Log.d("StorageLocInventoryAct", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        }catch(Exception e){
            ErrorLogger.getInstance().LogException(thisActivity, e);
            // On any failure the whole text is dropped and an empty string is returned, never a
            // partial list.
            inventory = "";
        }
        return inventory;
    }
}
