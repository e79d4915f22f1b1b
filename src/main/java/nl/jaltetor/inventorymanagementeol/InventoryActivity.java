/*
 * Lists the items with stock in the warehouse stored in settings, and lets the user open one,
 * share the list as text or refresh it. Each onResume runs loadStoredItems: ItemWarehouseProvider
 * fetches items with positive stock, a non-empty result goes through ItemWarehouseNonStockRemover,
 * and the list that comes back is shown by populateListview. Refresh clears the item-warehouse
 * cache off the UI thread, reloads the cache once deletion is reported, then reruns
 * loadStoredItems on the UI thread. The progress-bar methods switch between loading, list and
 * empty view states; share is enabled only in the list state.
 */
package nl.jaltetor.inventorymanagementeol;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import nl.jaltetor.inventorymanagementeol.adapters.ProductsOnLocationListAdapter;
import nl.jaltetor.inventorymanagementeol.businesslogic.HasAvailableFeature;
import nl.jaltetor.inventorymanagementeol.businesslogic.ItemWarehouseNonStockRemover;
import nl.jaltetor.inventorymanagementeol.cache.ItemWarehouseCache;
import nl.jaltetor.inventorymanagementeol.entities.ItemWarehouse;
import nl.jaltetor.inventorymanagementeol.interfaces.CacheHandler;
import nl.jaltetor.inventorymanagementeol.providers.ItemWarehouseProvider;
import nl.jaltetor.inventorymanagementeol.providers.SettingsProvider;

public class InventoryActivity extends InventoryManagementBaseActivity {

    /**
     * Checks whether the Inventory feature is available; its listener closes the screen when it is
     * not.
     */
    private HasAvailableFeature _hasAvailableFeature;
    private HasAvailableFeature.HasAvailableFeatureListener _hasAvailableFeatureListener;

    /**
     * Replaced on every refresh and every full cache load, so onDestroy only detaches the callback
     * of the latest instance.
     */
    private ItemWarehouseCache _itemWarehouseCache;

    /**
     * Recreated together with its listener on each loadStoredItems call.
     */
    private ItemWarehouseProvider _itemWarehouseProvider;
    private ItemWarehouseProvider.ItemWarehouseProviderListener _itemWarehouseProviderListener;

    /**
     * Created only when the provider returns a non-empty list, so it can still be null in
     * onDestroy.
     */
    private ItemWarehouseNonStockRemover _itemWarehouseNonStockRemover;
    private ItemWarehouseNonStockRemover.ItemWarehouseNonStockRemoverListener _itemWarehouseNonStockRemoverListener;

    private InventoryActivity thisActivity;
    private ProgressBar pgbInventory;
    private ListView lvInventory;
    private TextView lblResults;
    private TextView txtEmpty;
    /**
     * Last list returned by the non-stock remover; getShareString reads it when the share button
     * is pressed.
     */
    private ArrayList<ItemWarehouse> _productsOnLocationList;
    private ImageButton btnShare;

    private ExactApiQueue _exactApiQueue;

    private void loadAllItemWarehousesToCache() {
        try {
            Log.d("InventoryActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");

            // The success handler posts loadStoredItems to the UI thread because that method
            // changes views, then calls removeCallBack on the cache instance that reported.
            _itemWarehouseCache = new ItemWarehouseCache(thisActivity, new CacheHandler() {
                @Override
                public void onSucces(ArrayList<?> response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadStoredItems();
                        }
                    });

                    _itemWarehouseCache.removeCallBack();
                }
            });

            // Reached from the refresh path's onDelete handler, after the cache has been cleared.
            _itemWarehouseCache.loadAllItemWarehousesToCache();

            Log.d("InventoryActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    private void loadStoredItems() {
        try {
            Log.d("InventoryActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");

            // Switching to the loading state also disables share until a list is shown again.
            this.showProgressBar();

            // A new load drops the answer of the one before it.
            if (_itemWarehouseProvider != null) {
                _itemWarehouseProvider.removeListener(_itemWarehouseProviderListener);
            }
            _itemWarehouseProviderListener = new ItemWarehouseProvider.ItemWarehouseProviderListener() {
                @Override
                public void onSucces(ArrayList<ItemWarehouse> itemWarehouseList) {
                    // A null or empty result shows the empty state, hiding the list and disabling
                    // share.
                    if (itemWarehouseList == null) {
                        hideProgressBarEmpty();
                    } else if (itemWarehouseList.size() <= 0) {

                        hideProgressBarEmpty();
                    } else {
                        // The remover gets its own listener; its result replaces
                        // _productsOnLocationList and is what both the list view and sharing use.
                        _itemWarehouseNonStockRemoverListener = new ItemWarehouseNonStockRemover.ItemWarehouseNonStockRemoverListener() {
                            @Override
                            public void onSucces(ArrayList<ItemWarehouse> itemWarehouseList) {
                                _productsOnLocationList = itemWarehouseList;
                                populateListview(itemWarehouseList);
                            }
                        };

                        // A new remover is created for each non-empty result, replacing the field
                        // that onDestroy detaches from.
                        _itemWarehouseNonStockRemover = new ItemWarehouseNonStockRemover(thisActivity);
                        _itemWarehouseNonStockRemover.setListener(_itemWarehouseNonStockRemoverListener);
                        _itemWarehouseNonStockRemover.removeNonStockItems(itemWarehouseList);
                    }
                }
            };

            _itemWarehouseProvider = new ItemWarehouseProvider(thisActivity);
            _itemWarehouseProvider.setListener(_itemWarehouseProviderListener);

            String warehouseId = SettingsProvider.getInstance(thisActivity).getSettingString("Warehouseid");

            // There are three cases. A null id shows a toast, logs the message and switches to the
            // empty state. An empty id still queries with "" but leaves the results label
            // unchanged. Any other id queries that warehouse and labels the results with the
            // inventory caption, " @ " and the stored warehouse description.
            if (warehouseId != null) {
                if (warehouseId.equalsIgnoreCase("")) {
                    _itemWarehouseProvider.getItemWarehouseWithPositiveStockByWarehouse("");
                } else {
                    _itemWarehouseProvider.getItemWarehouseWithPositiveStockByWarehouse(warehouseId);
                    lblResults.setText(getString(R.string.inventory) + " @ " + SettingsProvider.getInstance(thisActivity).getSettingString("Warehousedescription"));
                }
            } else {
                Toast toast = Toast.makeText(thisActivity, this.getString(R.string.notloggedincorrectly), Toast.LENGTH_LONG);
                toast.show();

                ErrorLogger.getInstance().LogMessage(thisActivity, this.getString(R.string.notloggedincorrectly));

                this.hideProgressBarEmpty();
            }

            Log.d("InventoryActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    private void populateListview(final ArrayList<ItemWarehouse> itemWarehouseList) {
        try {
            Log.d("InventoryActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");

            ProductsOnLocationListAdapter poll = new ProductsOnLocationListAdapter(getApplicationContext(), itemWarehouseList, thisActivity);
            lvInventory.setAdapter(poll);

            // Tapping a row opens ProductInventoryActivity with the item code under "product" and
            // its description under "productname". It then finishes this activity, so going back
            // from the product screen does not return here.
            lvInventory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View parent, int position, long id) {
                    ItemWarehouse itemWarehouseData = (ItemWarehouse) lvInventory.getItemAtPosition(position);

                    Intent intent = new Intent(thisActivity, ProductInventoryActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putString("product", itemWarehouseData.getItem());
                    bundle.putString("productname", itemWarehouseData.getItemDescription());

                    intent.putExtras(bundle);
                    startActivity(intent);
                    thisActivity.finish();
                }
            });

            // Showing the list is what enables the share button, so sharing can only start after
            // the remover has set _productsOnLocationList.
            this.hideProgressBar();

            Log.d("InventoryActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    public void btnShareClick(View View) {
        try {
            Log.d("InventoryActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");

            // The share text is built on a new thread. An empty result covers a null list, no
            // items or a failure while building; in that case the no-items toast is posted through
            // runOnUiThread, because toasts need the UI thread.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String shareString = getShareString(_productsOnLocationList);

                    if (!shareString.equalsIgnoreCase("")) {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareString);
                        sendIntent.setType("text/plain");
                        startActivity(Intent.createChooser(sendIntent, getString(R.string.share)));

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast toast = Toast.makeText(thisActivity, getString(R.string.noitemsinstock), Toast.LENGTH_LONG);
                                toast.show();
                            }
                        });
                    }
                }
            });

            thread.start();

            Log.d("InventoryActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Builds one line per item as "description - warehouse - stock unit", each followed by the
     * platform line separator. A null list yields an empty string.
     */
    public String getShareString(ArrayList<ItemWarehouse> productsOnLocationList) {
        String shareText = "";

        try {
            Log.d("InventoryActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");

            if (productsOnLocationList != null) {
                for (int i = 0, l = productsOnLocationList.size(); i < l; i++) {
                    ItemWarehouse productOnLocation = productsOnLocationList.get(i);
                    // The stock text is currentStock's toString passed to Utility.removeFromEnd
                    // with ".0". For example, an item "Bolt" in warehouse "Main" with unit "pcs"
                    // gives "Bolt - Main - <stock text> pcs".
                    shareText += productOnLocation.getItemDescription() + " - " + productOnLocation.getWarehouseDescription() + " - " + Utility.removeFromEnd(productOnLocation.getCurrentStock().toString(), ".0") + " " + productOnLocation.getItemUnitDescription() + System.getProperty("line.separator");
                }
            }

            Log.d("InventoryActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
            // Any exception resets the text to empty, so a partly built list is never returned and
            // the caller shows the no-items toast instead.
            shareText = "";
        }

        return shareText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            Log.d("InventoryActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");

            // Assigned before super.onCreate so the catch block and the listeners created below
            // have the activity to work with.
            this.thisActivity = this;
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_inventory);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setBackgroundColor(Color.parseColor("#FFEFE91F"));
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            subscriptionCoreRequired();

            // If the feature check answers false, a toast is shown and the activity finishes; a
            // true answer changes nothing.
            _hasAvailableFeatureListener = new HasAvailableFeature.HasAvailableFeatureListener() {
                @Override
                public void onSucces(Boolean hasAvailableFeature) {
                    if (!hasAvailableFeature) {
                        Toast toast = Toast.makeText(thisActivity, getString(R.string.inventorynotavailable), Toast.LENGTH_LONG);
                        toast.show();

                        thisActivity.finish();
                    }
                }
            };

            _hasAvailableFeature = new HasAvailableFeature(thisActivity);
            _hasAvailableFeature.setListener(_hasAvailableFeatureListener);
            _hasAvailableFeature.hasAvailableFeature("Inventory");

            pgbInventory = (ProgressBar) findViewById(R.id.pgbInventory);

            btnShare = (ImageButton) findViewById(R.id.btnShare);
            // Share starts disabled and is enabled only once a list is shown.
            btnShare.setEnabled(false);

            lvInventory = (ListView) findViewById(R.id.lvInventory);
            txtEmpty = (TextView) findViewById(R.id.txtEmpty);
            lblResults = (TextView) findViewById(R.id.lblResults);

            _exactApiQueue = ExactApiQueue.getInstance(thisActivity);
            _exactApiQueue.stopConnecting();

            // Reports the screen to Google Analytics under the name "Inventory".
            Tracker mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
            mTracker.setScreenName("Inventory");
            mTracker.enableAdvertisingIdCollection(true);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

            logGuiEvent("");

            Log.d("InventoryActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_refresh, menu);
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }

        // Returns true whether or not inflation succeeded; a failure is only logged.
        return true;
    }

    @Override
    public void onDestroy() {
        try {
            Log.d("InventoryActivity", "onDestroy - Start");

            // Every asynchronous helper and the cache callback are detached before the references
            // are dropped. The null checks cover helpers that were never created, such as the
            // cache when no refresh or cache load happened.
            if (_hasAvailableFeature != null) {
                _hasAvailableFeature.removeListener(_hasAvailableFeatureListener);
            }

            if (_itemWarehouseProvider != null) {
                _itemWarehouseProvider.removeListener(_itemWarehouseProviderListener);
            }

            if (_itemWarehouseNonStockRemover != null) {
                _itemWarehouseNonStockRemover.removeListener(_itemWarehouseNonStockRemoverListener);
            }

            if (_itemWarehouseCache != null) {
                _itemWarehouseCache.removeCallBack();
            }

            _hasAvailableFeatureListener = null;
            _hasAvailableFeature = null;
            _itemWarehouseProviderListener = null;
            _itemWarehouseProvider = null;
            _itemWarehouseNonStockRemoverListener = null;
            _itemWarehouseNonStockRemover = null;
            _exactApiQueue = null;
            thisActivity = null;

            super.onDestroy();
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    public void onRefreshClick(MenuItem item) {
        try {
            Log.d("InventoryActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");

            // The loading state is shown at once on the UI thread, while the cache clearing itself
            // runs on a background thread.
            this.showProgressBar();

            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Its onDelete handler starts the full cache reload, which ends with
                    // loadStoredItems, so the chain is: clear cache, reload cache, reload list.
                    _itemWarehouseCache = new ItemWarehouseCache(thisActivity, new CacheHandler() {
                        @Override
                        public void onDelete() {
                            loadAllItemWarehousesToCache();
                        }
                    });

                    _itemWarehouseCache.clearItemWarehouseCache();
                }
            });

            thread.start();

            Log.d("InventoryActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    @Override
    protected void onResume() {
        try {
            Log.d("InventoryActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");

            super.onResume();

            // Runs on every resume, including the first one right after onCreate, so each return
            // to this screen fetches the list again.
            this.loadStoredItems();

            Log.d("InventoryActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    public void showProgressBar() {
        try {
            Log.d("InventoryActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");

            // Loading state: only the progress bar is visible.
            pgbInventory.setVisibility(View.VISIBLE);
            lvInventory.setVisibility(View.GONE);
            txtEmpty.setVisibility(View.GONE);

            btnShare.setEnabled(false);

            Log.d("InventoryActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    public void hideProgressBar() {
        try {
            Log.d("InventoryActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");

            // List state, reached only from populateListview; share is enabled here and nowhere
            // else.
            pgbInventory.setVisibility(View.GONE);
            lvInventory.setVisibility(View.VISIBLE);
            txtEmpty.setVisibility(View.GONE);

            btnShare.setEnabled(true);

            Log.d("InventoryActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Used when no warehouse id is stored or no items with positive stock are found.
     */
    public void hideProgressBarEmpty() {
        try {
            Log.d("InventoryActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");

            // Empty state: the progress bar and list are hidden, only the empty text shows, and
            // share stays disabled.
            pgbInventory.setVisibility(View.GONE);
            lvInventory.setVisibility(View.GONE);
            txtEmpty.setVisibility(View.VISIBLE);

            btnShare.setEnabled(false);

            Log.d("InventoryActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

}
