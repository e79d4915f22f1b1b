/*
 * Shows every warehouse the provider returns in a list and opens a warehouse's inventory on tap.
 * onCreate sets up the toolbar, tells the shared ExactApiQueue to stop connecting, sends an
 * analytics screen view and calls loadWarehouses. loadWarehouses shows the progress bar and asks a
 * WarehouseProvider for all warehouses. The listener's onSucces fills the list through
 * populateListview and swaps the progress bar back for the list. A row tap starts
 * StorageLocationInventoryActivity with the warehouse's description and id, and onDestroy detaches
 * the listener from the provider and drops the references the activity holds.
 */
package nl.jaltetor.inventorymanagementeol;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import nl.jaltetor.inventorymanagementeol.adapters.WarehouseListAdapter;
import nl.jaltetor.inventorymanagementeol.entities.Warehouse;
import nl.jaltetor.inventorymanagementeol.providers.WarehouseProvider;

/**
 * Lists all warehouses (the "Locations" screen). Tapping one opens its inventory in
 * StorageLocationInventoryActivity.
 */
public class WarehouseActivity extends InventoryManagementBaseActivity {
    private static final String TAG = "WarehouseActivity";

    /**
     * Reference to this activity, used by the anonymous listeners and the catch blocks; it is set
     * as the first step of onCreate and cleared in onDestroy.
     */
    private WarehouseActivity thisActivity;
    private ProgressBar pgbWarehouse;
    private ListView lvWarehouses;

    /**
     * Provider and listener are kept in fields so onDestroy can pass the very listener given to
     * setListener back to removeListener.
     */
    private WarehouseProvider _warehouseProvider;
    private WarehouseProvider.WarehouseProviderListener _warehouseProviderListener;
    private ExactApiQueue _exactApiQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            Log.d(TAG, "onCreate - Start");
            // Set before super.onCreate, so an exception thrown by the base class or by
            // setContentView is still logged with the activity.
            thisActivity = this;
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_warehouse);

            // Add Toolbar
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // Fixed opaque grey in #AARRGGBB form; the leading FF is full alpha.
            toolbar.setBackgroundColor(Color.parseColor("#FFC5C5C5"));
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            _exactApiQueue = ExactApiQueue.getInstance(thisActivity);
            // The shared queue instance is only told to stop connecting; nothing in this screen
            // restarts it.
            _exactApiQueue.stopConnecting();

            pgbWarehouse = (ProgressBar) findViewById(R.id.pgbWarehouse);
            lvWarehouses = (ListView) findViewById(R.id.lvWarehouses);

            // Analytics
            Tracker mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
            // The screen name is set on the tracker before the hit is built, so the screen view is
            // reported under that name.
            mTracker.setScreenName("WarehouseActivity");
            mTracker.enableAdvertisingIdCollection(true);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

            loadWarehouses();
            logGuiEvent("");
            Log.d(TAG, "onCreate - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            Log.d(TAG, "onDestroy - Start");
            // The provider is still null when loadWarehouses failed before creating it, so
            // removeListener is only called on one that exists.
            if (_warehouseProvider != null) {
                _warehouseProvider.removeListener(_warehouseProviderListener);
            }
            _warehouseProviderListener = null;
            _warehouseProvider = null;
            _exactApiQueue = null;
            thisActivity = null;

            super.onDestroy();
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    private void loadWarehouses() {
        try {
            Log.d(TAG, "loadWarehouses - Start");
            // Progress bar visible and list gone until the provider's onSucces runs.
            showProgressBar();
            // A null or empty result only hides the progress bar.
            _warehouseProviderListener = new WarehouseProvider.WarehouseProviderListener() {
                @Override
                public void onSucces(ArrayList<Warehouse> warehouseList) {
                    if (warehouseList != null && warehouseList.size() > 0) {
                        populateListview(warehouseList);
                    }
                    hideProgressBar();
                }
            };
            _warehouseProvider = new WarehouseProvider(thisActivity);
            // The listener is registered before getAllWarehouses, so an answer delivered during
            // that call still finds it.
            _warehouseProvider.setListener(_warehouseProviderListener);
            _warehouseProvider.getAllWarehouses();
            Log.d(TAG, "loadWarehouses - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Binds the list and opens the inventory of the tapped warehouse.
     */
    private void populateListview(ArrayList<Warehouse> warehouseList) {
        try {
            Log.d(TAG, "populateListview - Start");
            // The adapter gets the application context together with the activity and the list
            // exactly as the provider returned it.
            WarehouseListAdapter adapter = new WarehouseListAdapter(getApplicationContext(), warehouseList, thisActivity);
            lvWarehouses.setAdapter(adapter);
            lvWarehouses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // getItemAtPosition returns the adapter's item for the tapped position, cast
                    // to Warehouse for its description and id.
                    Warehouse warehouse = (Warehouse) lvWarehouses.getItemAtPosition(position);

                    // The keys "locationname" and "locationid" must match what
                    // StorageLocationInventoryActivity reads.
                    Intent intent = new Intent(thisActivity, StorageLocationInventoryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("locationname", warehouse.getDescription());
                    bundle.putString("locationid", warehouse.getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            Log.d(TAG, "populateListview - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    private void showProgressBar() {
        try {
            pgbWarehouse.setVisibility(View.VISIBLE);
            // GONE rather than INVISIBLE, so the hidden list takes no space while the bar is
            // shown.
            lvWarehouses.setVisibility(View.GONE);
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    private void hideProgressBar() {
        try {
            pgbWarehouse.setVisibility(View.GONE);
            lvWarehouses.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }
}
