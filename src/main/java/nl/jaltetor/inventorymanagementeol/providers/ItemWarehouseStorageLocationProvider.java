/*
 * Reads item-warehouse storage-location rows from the local greenDAO database on background
 * threads and reports them to registered listeners on the activity's UI thread. Both query methods
 * follow the same pattern. First comes a freshness check on LastUpdateItemWarehouseStorageLocation
 * plus the shared LastUpdateInterval, then a filtered and sorted query. When nothing is found
 * after the window has expired, a full reload runs through ItemWarehouseStorageLocationCache,
 * followed by a rerun with the same arguments. A null result stands for no rows, a failed reload
 * or an exception.
 */
package nl.jaltetor.inventorymanagementeol.providers;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nl.jaltetor.inventorymanagementeol.AnalyticsApplication;
import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.ExactApiQueue;
import nl.jaltetor.inventorymanagementeol.cache.ItemWarehouseStorageLocationCache;
import nl.jaltetor.inventorymanagementeol.entities.ItemWarehouseProduct;
import nl.jaltetor.inventorymanagementeol.entities.ItemWarehouseStorageLocation;
import nl.jaltetor.inventorymanagementeol.entities.ItemWarehouseStorageLocationDao;
import nl.jaltetor.inventorymanagementeol.interfaces.CacheHandler;

import org.greenrobot.greendao.query.QueryBuilder;

public class ItemWarehouseStorageLocationProvider {
    private ExactApiQueue _exactApiQueue;
    private Activity _activity;
    /**
     * Snapshot iteration in onSuccesCall means registering or removing listeners from the UI
     * thread does not disturb a dispatch running on a worker thread.
     */
    private List<ItemWarehouseStorageLocationProvider.ItemWarehouseStorageLocationProviderListener> _listeners = new CopyOnWriteArrayList<>();
    public ItemWarehouseStorageLocationProvider(Activity activity){
        _exactApiQueue = ExactApiQueue.getInstance(activity);
        _activity = activity;
    }

    /**
     * Every registered listener receives every result, whichever method produced it, each through
     * its own runnable posted to the UI thread.
     */
    private void onSuccesCall(final ArrayList<ItemWarehouseStorageLocation> itemWarehouseStorageLocations){
        if (_listeners != null) {
            for (final ItemWarehouseStorageLocationProvider.ItemWarehouseStorageLocationProviderListener listener : _listeners) {
                if (listener != null){
                    _activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSucces(itemWarehouseStorageLocations);
                        }
                    });
                }
            }
        }
    }

    /**
     * Finds the storage locations holding one item in one warehouse.
     */
    public void getItemWarehouseStorageLocationByWarehouseAndItem(final String warehouseGuid, final String itemGuid){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<ItemWarehouseStorageLocation> itemWarehouseStorageLocations = new ArrayList<>();
                    ItemWarehouseStorageLocationDao itemWarehouseStorageLocationDao = ((AnalyticsApplication) _activity.getApplication()).getDaoSession().getItemWarehouseStorageLocationDao();
                    // Timestamps are compared in epoch seconds: a last update at 1000 with an
                    // interval of 3600 counts as fresh until second 4600. When stale, the query is
                    // skipped and the empty list leads to a reload.
                    if (SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateItemWarehouseStorageLocation")+SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > (System.currentTimeMillis()/1000)) {
                        QueryBuilder<ItemWarehouseStorageLocation> itemWarehouseStorageLocationQueryBuilder = itemWarehouseStorageLocationDao.queryBuilder();
                        // greenDAO appends orderings in call order, so this orderDesc on stock
                        // becomes the primary sort. The later orderAsc on item description only
                        // breaks ties, and locations with the most stock come first.
                        itemWarehouseStorageLocationQueryBuilder.where(itemWarehouseStorageLocationQueryBuilder.and(
                                ItemWarehouseStorageLocationDao.Properties._warehouse.eq(warehouseGuid),
                                ItemWarehouseStorageLocationDao.Properties._item.eq(itemGuid))).orderDesc(ItemWarehouseStorageLocationDao.Properties._stock);

                        // The earlier where() call changed the builder in place, so this chain
                        // keeps both conditions and the stock ordering.
                        itemWarehouseStorageLocations = itemWarehouseStorageLocationQueryBuilder.orderAsc(ItemWarehouseStorageLocationDao.Properties._itemDescription).list();
                    }
                    // Copied into an ArrayList because the listener takes ArrayList and list()
                    // returns List.
                    ArrayList<ItemWarehouseStorageLocation> itemWarehouseStorageLocationsFinal = new ArrayList<>(itemWarehouseStorageLocations.size());
                    itemWarehouseStorageLocationsFinal.addAll(itemWarehouseStorageLocations);
                    if (itemWarehouseStorageLocationsFinal.size() > 0) {
                        onSuccesCall(itemWarehouseStorageLocationsFinal);
                    } else {
                        // Fresh data with no match yields null directly, so a missing item does
                        // not cause a reload.
                        if (SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateItemWarehouseStorageLocation")+SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > (System.currentTimeMillis()/1000)){
                            onSuccesCall(null);
                        } else {
                            new ItemWarehouseStorageLocationCache(_activity, new CacheHandler() {
                                @Override
                                public void onFailure(String response) {
                                    onSuccesCall(null);
                                }

                                @Override
                                public void onSucces(ArrayList<?> items) {
                                    // Runs the lookup again on a new thread after the reload,
                                    // repeating the freshness check.
                                    getItemWarehouseStorageLocationByWarehouseAndItem(warehouseGuid, itemGuid);
                                }
                            }).loadAllItemWarehouseStorageLocationsToCache();
                        }
                    }
                } catch (Exception er) {
                    // After an exception is logged, listeners receive null for this request.
                    ErrorLogger.getInstance().LogException(_activity, er);
                    onSuccesCall(null);
                }
            }
        }).start();
    }

    /**
     * Finds storage locations in one warehouse for every item in the given product list. Results
     * are sorted by item code and then storage location code, so each item's locations sit
     * together.
     */
    public void getItemWarehouseStorageLocationByWarehouseAndItemList(final String warehouseGuid, final ArrayList<ItemWarehouseProduct> itemWarehouseProducts){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<String> itemIds = new ArrayList<>();
                    // A null product list throws here, before any database access, and the catch
                    // delivers null.
                    for (ItemWarehouseProduct itemWarehouseProduct : itemWarehouseProducts) {
                        itemIds.add(itemWarehouseProduct.getItem());
                    }
                    List<ItemWarehouseStorageLocation> itemWarehouseStorageLocations = new ArrayList<>();
                    ItemWarehouseStorageLocationDao itemWarehouseStorageLocationDao = ((AnalyticsApplication) _activity.getApplication()).getDaoSession().getItemWarehouseStorageLocationDao();
                    if (SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateItemWarehouseStorageLocation")+SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > (System.currentTimeMillis()/1000)) {
                        QueryBuilder<ItemWarehouseStorageLocation> itemWarehouseStorageLocationQueryBuilder = itemWarehouseStorageLocationDao.queryBuilder();
                        itemWarehouseStorageLocationQueryBuilder.where(itemWarehouseStorageLocationQueryBuilder.and(
                                ItemWarehouseStorageLocationDao.Properties._warehouse.eq(warehouseGuid),
                                ItemWarehouseStorageLocationDao.Properties._item.in(itemIds)));

                        itemWarehouseStorageLocations = itemWarehouseStorageLocationQueryBuilder
                                .orderAsc(ItemWarehouseStorageLocationDao.Properties._itemCode)
                                .orderAsc(ItemWarehouseStorageLocationDao.Properties._storageLocationCode)
                                .list();
                    }
                    ArrayList<ItemWarehouseStorageLocation> itemWarehouseStorageLocationsFinal = new ArrayList<>(itemWarehouseStorageLocations.size());
                    itemWarehouseStorageLocationsFinal.addAll(itemWarehouseStorageLocations);
                    if (itemWarehouseStorageLocationsFinal.size() > 0) {
                        onSuccesCall(itemWarehouseStorageLocationsFinal);
                    } else {
                        if (SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateItemWarehouseStorageLocation")+SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > (System.currentTimeMillis()/1000)){
                            onSuccesCall(null);
                        } else {
                            // The reload covers all storage locations, not just the requested
                            // items; on success this method runs again with the same list.
                            new ItemWarehouseStorageLocationCache(_activity, new CacheHandler() {
                                @Override
                                public void onFailure(String response) {
                                    onSuccesCall(null);
                                }

                                @Override
                                public void onSucces(ArrayList<?> items) {
                                    getItemWarehouseStorageLocationByWarehouseAndItemList(warehouseGuid, itemWarehouseProducts);
                                }
                            }).loadAllItemWarehouseStorageLocationsToCache();
                        }
                    }
                } catch (Exception er) {
                    ErrorLogger.getInstance().LogException(_activity, er);
                    onSuccesCall(null);
                }
            }
        }).start();
    }

    /**
     * Removes a single occurrence, so duplicates from repeated setListener calls need matching
     * removals.
     */
    public void removeListener(ItemWarehouseStorageLocationProvider.ItemWarehouseStorageLocationProviderListener listener){
        try {
            if (_listeners != null) {
                _listeners.remove(listener);
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * Appends the listener; repeated calls with the same object cause duplicate callbacks for each
     * result.
     */
    public void setListener(ItemWarehouseStorageLocationProvider.ItemWarehouseStorageLocationProviderListener listener){
        try {
            if (_listeners != null) {
                _listeners.add(listener);
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * Receives the matching rows on the UI thread, or null when none were found or the lookup
     * failed.
     */
    public interface ItemWarehouseStorageLocationProviderListener {
        void onSucces(ArrayList<ItemWarehouseStorageLocation> itemWarehouseStorageLocations);
    }
}
