/*
 * Answers item-warehouse lookups from the local greenDAO database on background threads and pushes
 * every outcome to registered listeners on the activity's UI thread. Each public query method
 * starts its own thread, checks whether the local data is still within its refresh window, runs a
 * filtered query, and hands a non-empty result straight to onSuccesCall. When the query finds
 * nothing and the window has passed, it asks ItemWarehouseCache to reload everything and, on
 * success, calls itself again with the same arguments. Failures, exceptions and empty fresh
 * results all reach listeners as null. Listeners are shared, so every listener receives the result
 * of every request.
 */
package nl.jaltetor.inventorymanagementeol.providers;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nl.jaltetor.inventorymanagementeol.AnalyticsApplication;
import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.ExactApiQueue;
import nl.jaltetor.inventorymanagementeol.cache.ItemWarehouseCache;
import nl.jaltetor.inventorymanagementeol.entities.ItemWarehouse;
import nl.jaltetor.inventorymanagementeol.entities.ItemWarehouseDao;
import nl.jaltetor.inventorymanagementeol.entities.SendLine;
import nl.jaltetor.inventorymanagementeol.interfaces.CacheHandler;

import org.greenrobot.greendao.query.QueryBuilder;

public class ItemWarehouseProvider {
    private ExactApiQueue _exactApiQueue;
    private Activity _activity;
    /**
     * CopyOnWriteArrayList lets setListener and removeListener run on the UI thread while worker
     * threads iterate in onSuccesCall. Each iteration walks a snapshot, so a listener added or
     * removed during a dispatch only affects later results.
     */
    private List<ItemWarehouseProviderListener> _listeners = new CopyOnWriteArrayList<>();
    /**
     * The activity is kept for three things: its application, which reaches the DAO session;
     * settings lookups; and runOnUiThread. Listeners are therefore called on that activity's main
     * thread.
     */
    public ItemWarehouseProvider(Activity activity){
        _exactApiQueue = ExactApiQueue.getInstance(activity);
        _activity = activity;
    }

    /**
     * Fans a result out to every registered listener, posting one runnable per listener to the UI
     * thread. Null can mean an empty or null request, no rows, a failed reload or an exception.
     * Listeners cannot tell these cases apart, nor which request produced the result.
     */
    private void onSuccesCall(final ArrayList<ItemWarehouse> itemWarehouses){
        if (_listeners != null) {
            for (final ItemWarehouseProviderListener listener : _listeners) {
                if (listener != null){
                    // All posted runnables share the same list reference, so each listener
                    // receives the same ArrayList instance.
                    _activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSucces(itemWarehouses);
                        }
                    });
                }
            }
        }
    }

    /**
     * Looks up item-warehouse rows for the products on the given lines, limited to one warehouse
     * unless warehouseGuid is empty. The result arrives later through the listeners, not as a
     * return value.
     */
    public void getItemWarehouseBySalesOrderLines(final ArrayList<SendLine> sendLines, final String warehouseGuid){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<String> itemIds = new ArrayList<>();
                    // A null or empty line list short-circuits with a null result before any
                    // settings or database access.
                    if (sendLines != null){
                        if (sendLines.size() == 0){
                            onSuccesCall(null);
                            return;
                        }
                        // Each line must have a product; a null product throws, and the catch
                        // turns that into a null result. Repeated product ids are harmless because
                        // they feed an IN clause.
                        for (SendLine line : sendLines) {
                            itemIds.add(line.getProduct().getId());
                        }
                    } else {
                        onSuccesCall(null);
                        return;
                    }
                    List<ItemWarehouse> itemWarehouses = new ArrayList<>();
                    ItemWarehouseDao itemWarehouseDao = ((AnalyticsApplication) _activity.getApplication()).getDaoSession().getItemWarehouseDao();
                    // The data counts as fresh while the last update time plus the interval, both
                    // in seconds, is still ahead of the current epoch second. With
                    // LastUpdateItemWarehouse 1000 and LastUpdateInterval 3600, it stays fresh
                    // until second 4600 and is stale from 4600 on, because the comparison is
                    // strict. When stale, the query is skipped and the list stays empty.
                    if (SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateItemWarehouse")+SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > (System.currentTimeMillis()/1000)) {
                        // An empty warehouseGuid means no warehouse filter. A null one throws here
                        // and ends in a null result via the catch.
                        if (warehouseGuid.equalsIgnoreCase("")) {
                            itemWarehouses = itemWarehouseDao.queryBuilder()
                                    .where(ItemWarehouseDao.Properties._item.in(itemIds))
                                    .list();
                        } else {
                            // where() with two conditions combines them with AND.
                            itemWarehouses = itemWarehouseDao.queryBuilder()
                                    .where(ItemWarehouseDao.Properties._item.in(itemIds), ItemWarehouseDao.Properties._warehouse.eq(warehouseGuid))
                                    .list();
                        }
                    }

                    // Copied into an ArrayList because the listener interface takes ArrayList,
                    // while greenDAO's list() is typed as List.
                    ArrayList<ItemWarehouse> itemWarehousesFinal = new ArrayList<>(itemWarehouses.size());
                    itemWarehousesFinal.addAll(itemWarehouses);
                    if (itemWarehousesFinal.size() > 0) {
                        onSuccesCall(itemWarehousesFinal);
                    } else {
                        // The freshness window is checked again here. If it is still fresh and no
                        // rows matched, there is nothing to find, so listeners get null and no
                        // reload is triggered.
                        if (SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateItemWarehouse")+SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > (System.currentTimeMillis()/1000)){
                            onSuccesCall(null);
                        } else {
                            // A stale window triggers a full reload of item-warehouse data. This
                            // thread ends here, and the outcome arrives through the handler.
                            new ItemWarehouseCache(_activity, new CacheHandler() {
                                @Override
                                public void onFailure(String response) {
                                    onSuccesCall(null);
                                }

                                @Override
                                public void onSucces(ArrayList<?> items) {
                                    // Retries the whole lookup on a new thread with the original
                                    // arguments, repeating the freshness check and the query
                                    // against the reloaded data.
                                    getItemWarehouseBySalesOrderLines(sendLines, warehouseGuid);
                                }
                            }).loadAllItemWarehousesToCache();
                        }
                    }
                } catch (Exception er) {
                    // Any exception ends the run after logging, and listeners are told with
                    // null, the same value used for a failed load.
                    ErrorLogger.getInstance().LogException(_activity, er);
                    onSuccesCall(null);
                }
            }
        }).start();
    }

    /**
     * Lists item-warehouse rows for one warehouse, or all rows when warehouseGuid is empty, sorted
     * by item description ascending.
     */
    public void getItemWarehouseByWarehouse(final String warehouseGuid){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<ItemWarehouse> itemWarehouses = new ArrayList<>();
                    ItemWarehouseDao itemWarehouseDao = ((AnalyticsApplication) _activity.getApplication()).getDaoSession().getItemWarehouseDao();
                    if (SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateItemWarehouse")+SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > (System.currentTimeMillis()/1000)) {
                        if (warehouseGuid.equalsIgnoreCase("")) {
                            itemWarehouses = itemWarehouseDao.queryBuilder()
                                    .orderAsc(ItemWarehouseDao.Properties._itemDescription)
                                    .list();
                        } else {
                            itemWarehouses = itemWarehouseDao.queryBuilder()
                                    .where(ItemWarehouseDao.Properties._warehouse.eq(warehouseGuid))
                                    .orderAsc(ItemWarehouseDao.Properties._itemDescription)
                                    .list();
                        }
                    }

                    ArrayList<ItemWarehouse> itemWarehousesFinal = new ArrayList<>(itemWarehouses.size());
                    itemWarehousesFinal.addAll(itemWarehouses);
                    if (itemWarehousesFinal.size() > 0) {
                        onSuccesCall(itemWarehousesFinal);
                    } else {
                        if (SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateItemWarehouse")+SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > (System.currentTimeMillis()/1000)){
                            onSuccesCall(null);
                        } else {
                            new ItemWarehouseCache(_activity, new CacheHandler() {
                                @Override
                                public void onFailure(String response) {
                                    onSuccesCall(null);
                                }

                                @Override
                                public void onSucces(ArrayList<?> items) {
                                    getItemWarehouseByWarehouse(warehouseGuid);
                                }
                            }).loadAllItemWarehousesToCache();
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
     * Finds the rows for one item in one warehouse. Unlike the other warehouse lookups, an empty
     * warehouseGuid is matched literally rather than meaning all warehouses.
     */
    public void getItemWarehouseByWarehouseAndItem(final String warehouseGuid, final String itemGuid){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<ItemWarehouse> itemWarehouses = new ArrayList<>();
                    ItemWarehouseDao itemWarehouseDao = ((AnalyticsApplication) _activity.getApplication()).getDaoSession().getItemWarehouseDao();
                    if (SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateItemWarehouse")+SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > (System.currentTimeMillis()/1000)) {
                        QueryBuilder<ItemWarehouse> itemWarehouseQueryBuilder = itemWarehouseDao.queryBuilder();
                        // and() builds one combined condition; passing both conditions to where()
                        // separately would give the same AND.
                        itemWarehouseQueryBuilder.where(itemWarehouseQueryBuilder.and(
                                ItemWarehouseDao.Properties._warehouse.eq(warehouseGuid),
                                ItemWarehouseDao.Properties._item.eq(itemGuid))
                        );

                        itemWarehouses = itemWarehouseQueryBuilder.orderAsc(ItemWarehouseDao.Properties._itemDescription).list();
                    }

                    ArrayList<ItemWarehouse> itemWarehousesFinal = new ArrayList<>(itemWarehouses.size());
                    itemWarehousesFinal.addAll(itemWarehouses);
                    if (itemWarehousesFinal.size() > 0) {
                        onSuccesCall(itemWarehousesFinal);
                    } else {
                        if (SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateItemWarehouse")+SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > (System.currentTimeMillis()/1000)){
                            onSuccesCall(null);
                        } else {
                            new ItemWarehouseCache(_activity, new CacheHandler() {
                                @Override
                                public void onFailure(String response) {
                                    onSuccesCall(null);
                                }

                                @Override
                                public void onSucces(ArrayList<?> items) {
                                    getItemWarehouseByWarehouseAndItem(warehouseGuid, itemGuid);
                                }
                            }).loadAllItemWarehousesToCache();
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
     * Lists the warehouses where the given item has stock above zero, ordered by item description.
     */
    public void getItemWarehouseWithPositiveStockByItem(final String itemGuid){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<ItemWarehouse> itemWarehouses = new ArrayList<>();
                    ItemWarehouseDao itemWarehouseDao = ((AnalyticsApplication) _activity.getApplication()).getDaoSession().getItemWarehouseDao();
                    if (SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateItemWarehouse")+SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > (System.currentTimeMillis()/1000)) {
                        QueryBuilder<ItemWarehouse> itemWarehouseQueryBuilder = itemWarehouseDao.queryBuilder();
                        // gt(0) excludes rows with zero or negative current stock.
                        itemWarehouseQueryBuilder.where(itemWarehouseQueryBuilder.and(
                                ItemWarehouseDao.Properties._item.eq(itemGuid),
                                ItemWarehouseDao.Properties._currentStock.gt(0))
                        );

                        itemWarehouses = itemWarehouseQueryBuilder.orderAsc(ItemWarehouseDao.Properties._itemDescription).list();
                    }

                    ArrayList<ItemWarehouse> itemWarehousesFinal = new ArrayList<>(itemWarehouses.size());
                    itemWarehousesFinal.addAll(itemWarehouses);
                    if (itemWarehousesFinal.size() > 0) {
                        onSuccesCall(itemWarehousesFinal);
                    } else {
                        if (SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateItemWarehouse")+SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > (System.currentTimeMillis()/1000)){
                            onSuccesCall(null);
                        } else {
                            new ItemWarehouseCache(_activity, new CacheHandler() {
                                @Override
                                public void onFailure(String response) {
                                    onSuccesCall(null);
                                }

                                @Override
                                public void onSucces(ArrayList<?> items) {
                                    getItemWarehouseWithPositiveStockByItem(itemGuid);
                                }
                            }).loadAllItemWarehousesToCache();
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
     * Lists items with stock above zero in one warehouse, or in all warehouses when warehouseGuid
     * is empty, ordered by item description.
     */
    public void getItemWarehouseWithPositiveStockByWarehouse(final String warehouseGuid){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<ItemWarehouse> itemWarehouses = new ArrayList<>();
                    ItemWarehouseDao itemWarehouseDao = ((AnalyticsApplication) _activity.getApplication()).getDaoSession().getItemWarehouseDao();
                    if (SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateItemWarehouse")+SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > (System.currentTimeMillis()/1000)) {
                        if (warehouseGuid.equalsIgnoreCase("")) {
                            itemWarehouses = itemWarehouseDao.queryBuilder()
                                    .where(ItemWarehouseDao.Properties._currentStock.gt(0))
                                    .orderAsc(ItemWarehouseDao.Properties._itemDescription)
                                    .list();
                        } else {
                            itemWarehouses = itemWarehouseDao.queryBuilder()
                                    .where(ItemWarehouseDao.Properties._warehouse.eq(warehouseGuid), ItemWarehouseDao.Properties._currentStock.gt(0))
                                    .orderAsc(ItemWarehouseDao.Properties._itemDescription)
                                    .list();
                        }
                    }

                    ArrayList<ItemWarehouse> itemWarehousesFinal = new ArrayList<>(itemWarehouses.size());
                    itemWarehousesFinal.addAll(itemWarehouses);
                    if (itemWarehousesFinal.size() > 0) {
                        onSuccesCall(itemWarehousesFinal);
                    } else {
                        if (SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateItemWarehouse")+SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > (System.currentTimeMillis()/1000)){
                            onSuccesCall(null);
                        } else {
                            new ItemWarehouseCache(_activity, new CacheHandler() {
                                @Override
                                public void onFailure(String response) {
                                    onSuccesCall(null);
                                }

                                @Override
                                public void onSucces(ArrayList<?> items) {
                                    getItemWarehouseWithPositiveStockByWarehouse(warehouseGuid);
                                }
                            }).loadAllItemWarehousesToCache();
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
     * Removes one occurrence of the listener; a listener registered twice stays registered once.
     */
    public void removeListener(ItemWarehouseProviderListener listener){
        try {
            if (_listeners != null) {
                _listeners.remove(listener);
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * Each call appends rather than replaces, so registering the same listener twice makes it
     * receive each result twice. Register before starting a query, because a result dispatched
     * before registration is not replayed.
     */
    public void setListener(ItemWarehouseProviderListener listener){
        try {
            if (_listeners != null) {
                _listeners.add(listener);
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * Called on the UI thread with the matching rows, or with null when there are none or the
     * lookup failed.
     */
    public interface ItemWarehouseProviderListener{
        void onSucces(ArrayList<ItemWarehouse> itemWarehouses);
    }
}
