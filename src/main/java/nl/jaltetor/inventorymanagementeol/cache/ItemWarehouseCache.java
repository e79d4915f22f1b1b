/*
 * Keeps the local ItemWarehouse table filled from the ItemWarehouses API in two ways: one request
 * for everything, or a chain of filtered requests for a given list of items.
 * loadAllItemWarehousesToCache sends the single request, and itemWarehousesToCache stores its
 * result, stamps the update time and reports onSucces. loadItemWarehouseByItemwarehouses queues a
 * list in _itemWarehouses and calls makeNewCall, which requests up to 20 items and trims them from
 * the queue. Each batch success goes through itemWarehouseToCacheForMultipleApiCalls and
 * checkIfLastApiCall, which starts the next batch or ends with onSucces(null) and onCacheFilled.
 * Both flows share the request and listener fields, and each new request replaces them.
 */
package nl.jaltetor.inventorymanagementeol.cache;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;

import nl.jaltetor.inventorymanagementeol.AnalyticsApplication;
import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.Utility;
import nl.jaltetor.inventorymanagementeol.apirequests.ApiItemWarehouseRequest;
import nl.jaltetor.inventorymanagementeol.entities.ApiCall;
import nl.jaltetor.inventorymanagementeol.entities.DaoSession;
import nl.jaltetor.inventorymanagementeol.entities.ItemWarehouse;
import nl.jaltetor.inventorymanagementeol.entities.ItemWarehouseDao;
import nl.jaltetor.inventorymanagementeol.interfaces.CacheInterface;
import nl.jaltetor.inventorymanagementeol.providers.SettingsProvider;

public class ItemWarehouseCache {
    private Activity _activity;
    /**
     * Per instance, so each cache reports to the callback it was constructed with.
     */
    private CacheInterface _callBack;
    private ApiItemWarehouseRequest _apiItemWarehouseRequest;
    private ApiItemWarehouseRequest.ApiItemWarehouseRequestListener _apiItemWarehouseRequestListener;

    /**
     * Base value for the request IDs given to batched calls; makeNewCall adds the call number and
     * 1000000 to it.
     */
    private static Integer REQUESTIDIWCPROVIDER = 3200;
    /**
     * Items still waiting for a batch; makeNewCall removes each batch's items from the front once
     * it has sent the request.
     */
    private ArrayList<ItemWarehouse> _itemWarehouses;
    /**
     * Batch counter that varies the request IDs; it is reset to 0 at the start of each batched
     * load.
     */
    private Integer _callNr = 1;

    public ItemWarehouseCache(Activity activity, CacheInterface callBack) {
        this._activity = activity;
        this._callBack = callBack;
    }

    /**
     * Runs after each batch's rows are stored. Because makeNewCall trims the queue as soon as it
     * sends a request, an empty queue here means the batch just stored was the last one.
     */
    private void checkIfLastApiCall() {
        if (_itemWarehouses.size() <= 0) {
            if (_apiItemWarehouseRequest != null) {
                _apiItemWarehouseRequest.removeListener(_apiItemWarehouseRequestListener);
            }

            // onSucces gets null rather than rows, since the rows arrived over several calls;
            // onCacheFilled then marks the end of the chain.
            if (_callBack != null) {
                _callBack.onSucces(null);
            }
            if (_callBack != null) {
                _callBack.onCacheFilled();
            }
        } else {
            makeNewCall();
        }
    }

    /**
     * Builds an OData filter that matches any of the given items by GUID. Example: items X and Y
     * give $filter=Item eq guid'X' or Item eq guid'Y'. An empty list returns an empty string.
     */
    private String getAPISelectItemWarehouse(ArrayList<ItemWarehouse> iwl) {
        Boolean isFirst = true;
        String filter = "";

        for (ItemWarehouse iw : iwl) {
            if (isFirst) {
                filter += "$filter=Item eq guid'";
                isFirst = false;
            } else {
                filter += " or Item eq guid'";
            }

            filter += iw.getItem() + "'";
        }

        return filter;
    }

    /**
     * When the input is longer than nrOfItems, returns a new list holding its first nrOfItems
     * entries; otherwise returns the input list itself. With 45 entries and a cap of 20, it
     * returns entries 0 to 19.
     */
    private ArrayList<ItemWarehouse> getNumberOfItemsFromArrayList(ArrayList<ItemWarehouse> itemWarehouses, Integer nrOfItems) {
        ArrayList<ItemWarehouse> firstItemWarehouses = new ArrayList<>();

        // if the list has more items than the max, use the max
        if (itemWarehouses.size() > nrOfItems) {
            Integer i = 0;
            while (i < nrOfItems) {
                firstItemWarehouses.add(itemWarehouses.get(i));
                i++;
            }
            return firstItemWarehouses;
        }

        // else return the existing array
        return itemWarehouses;
    }

    /**
     * The next batch starts only from this request's success callback, so batches run one after
     * another. A failure logs, calls the callback's onFailure and stops the chain without
     * onCacheFilled.
     */
    private void makeNewCall() {
        // Example: 45 queued items run as batches of 20, 20 and 5, and the third success finds the
        // queue empty and finishes the chain. An empty queue still sends one request, with no
        // filter clause.
        Integer maxItemsPerCall = 20;
        Log.d("ItemWarehouseCache", "ItemWarehouseCache - SalesOrderCount: " + _itemWarehouses.size());

        // When 20 or fewer items remain, iws is _itemWarehouses itself. The filter string is built
        // before the trimming loop below, so emptying the queue does not change the request
        // already formed.
        ArrayList<ItemWarehouse> iws = getNumberOfItemsFromArrayList(_itemWarehouses, maxItemsPerCall);

        Log.d("ItemWarehouseCache", "ItemWarehouseCache - Get SOLines for " + iws.size() + " SalesOrders");

        String filter = getAPISelectItemWarehouse(iws);
        Log.d("ItemWarehouseCache", filter);

        // After a reset to 0, the first batch gets 3200 + 0 + 1000000 = 1003200, the next 1003201,
        // and so on.
        Integer requestId = REQUESTIDIWCPROVIDER + _callNr + 1000000;
        _callNr++;

        // The previous batch's listener is detached before the field is overwritten, while the
        // field still holds the listener that matches that request.
        if (_apiItemWarehouseRequest != null) {
            _apiItemWarehouseRequest.removeListener(_apiItemWarehouseRequestListener);
        }

        _apiItemWarehouseRequestListener = new ApiItemWarehouseRequest.ApiItemWarehouseRequestListener() {
            @Override
            public void onFailure(String errorMsg) {
                Utility.logGuiEvent(_activity, "ItemWarehouseCache - " + new Object() {
                }.getClass().getEnclosingMethod().getName() + " onFailure - loadAllOpenSalesOrderLinesToCache");
                if (_callBack != null) {
                    _callBack.onFailure(errorMsg);
                }
            }

            @Override
            public void onSucces(ArrayList<ItemWarehouse> result) {
                Log.d("ItemWarehouseCache", "ItemWarehouseCache - onSucces - Returned " + result.size() + " SalesOrdersLines");
                itemWarehouseToCacheForMultipleApiCalls(result);
            }
        };

        _apiItemWarehouseRequest = new ApiItemWarehouseRequest(_activity);
        _apiItemWarehouseRequest.setListener(_apiItemWarehouseRequestListener);
        // $select limits the returned fields, and the filter is appended after &, giving
        // ...WarehouseDescription&$filter=Item eq guid'...'.
        _apiItemWarehouseRequest.getItemWarehousesByApiCall(new ApiCall("inventory/ItemWarehouses?$select=ID,Item,ItemDescription,ItemUnitDescription,CurrentStock,DefaultStorageLocation,DefaultStorageLocationCode,Warehouse,WarehouseDescription&" + filter, requestId));

        Log.d("ItemWarehouseCache", "Url: " + "inventory/ItemWarehouses?$select=ID,Item,ItemDescription,ItemUnitDescription,CurrentStock,DefaultStorageLocation,DefaultStorageLocationCode,Warehouse,WarehouseDescription&" + filter);

        // remove al the processed ArrayList items to process
        Integer i = 0;
        // Drops at most maxItemsPerCall entries from the front, the same ones sent in this batch;
        // the size check stops removal once the queue is empty.
        while(i < maxItemsPerCall){
            if (_itemWarehouses.size() > 0) {
                _itemWarehouses.remove(0);
            }
            i++;
        }
    }

    /**
     * Deletes every row and then clears the session's identity scope. onDelete runs only when a
     * callback is still set and both steps succeed.
     */
    public void clearItemWarehouseCache() {
        Log.d("ItemWarehouseCache", "ItemWarehouseCache - clearItemWarehouseCache - Start");

        try {
            DaoSession daoSession = ((AnalyticsApplication) _activity.getApplication()).getDaoSession();
            ItemWarehouseDao itemWarehouseDao = daoSession.getItemWarehouseDao();

            itemWarehouseDao.deleteAll();
            daoSession.clear();

            if (_callBack != null) {
                _callBack.onDelete();
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }

        Log.d("ItemWarehouseCache", "ItemWarehouseCache - clearItemWarehouseCache - End");
    }

    /**
     * Runs one delete query per entry, removing every row whose Item equals that entry's item, so
     * entries that share an item repeat the same delete. Entities already loaded stay attached to
     * the session. onDelete follows once after all the deletes; an exception skips it and is only
     * logged.
     */
    public void deleteItemWarehouseByItemwarehouses(ArrayList<ItemWarehouse> itemWarehouses) {
        try {
            DaoSession daoSession = ((AnalyticsApplication) _activity.getApplication()).getDaoSession();
            ItemWarehouseDao itemWarehouseDao = daoSession.getItemWarehouseDao();

            for (ItemWarehouse iw : itemWarehouses) {
                itemWarehouseDao.queryBuilder().where(ItemWarehouseDao.Properties._item.eq(iw.getItem()))
                        .buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
            }
            if (_callBack != null) {
                _callBack.onDelete();
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * Stores one batch's rows without touching the last-update setting. A null or empty batch
     * stores nothing but still moves the chain on.
     */
    public void itemWarehouseToCacheForMultipleApiCalls(ArrayList<ItemWarehouse> result) {
        Log.d("ItemWarehouseCache", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - SalesOrderLines to cache");

        if (result != null && result.size() > 0) {
            DaoSession daoSession = ((AnalyticsApplication) _activity.getApplication()).getDaoSession();
            nl.jaltetor.inventorymanagementeol.entities.ItemWarehouseDao itemWarehouseDao = daoSession.getItemWarehouseDao();

            itemWarehouseDao.insertOrReplaceInTx(result);
        }
        checkIfLastApiCall();
    }

    /**
     * Handles the single full-download result. A non-empty list stamps LastUpdateItemWarehouse in
     * whole seconds before the rows are written, and the callback receives the list itself, null
     * or empty included.
     */
    public void itemWarehousesToCache(ArrayList<ItemWarehouse> result) {
        Log.d("ItemWarehouseCache", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - Get ItemWarehouse From API");

        if (result != null && result.size() > 0) {
            // set lastupdate in settings
            SettingsProvider settingsProvider = SettingsProvider.getInstance(_activity);
            long unixTime = System.currentTimeMillis() / 1000;
            settingsProvider.setSettingLong("LastUpdateItemWarehouse", unixTime);

            DaoSession daoSession = ((AnalyticsApplication) _activity.getApplication()).getDaoSession();
            ItemWarehouseDao itemWarehouseDao = daoSession.getItemWarehouseDao();

            itemWarehouseDao.insertOrReplaceInTx(result);
        }

        if (_apiItemWarehouseRequest != null) {
            _apiItemWarehouseRequest.removeListener(_apiItemWarehouseRequestListener);
        }

        if (_callBack != null) {
            _callBack.onSucces(result);
        }
    }

    public void loadAllItemWarehousesToCache() {
        Log.d("ItemWarehouseCache", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - loadAllItemWarehousesToCache - Start");

        // The listener is kept in the field so itemWarehousesToCache can detach it; a failure
        // passes the API's message to onFailure.
        _apiItemWarehouseRequestListener = new ApiItemWarehouseRequest.ApiItemWarehouseRequestListener() {
            @Override
            public void onFailure(String errorMsg) {
                Utility.logGuiEvent(_activity, "ItemWarehouseCache - " + new Object() {
                }.getClass().getEnclosingMethod().getName() + " onFailure - loadAllItemWarehousesToCache");
                if (_callBack != null) {
                    _callBack.onFailure(errorMsg);
                }
            }

            @Override
            public void onSucces(ArrayList<ItemWarehouse> result) {

                Log.d("ItemWarehouseCache", new Object() {
                }.getClass().getEnclosingMethod().getName() + " - loadAllItemWarehousesToCache - onSucces - Count: " + result.size());
                itemWarehousesToCache(result);
            }
        };

        _apiItemWarehouseRequest = new ApiItemWarehouseRequest(_activity);
        _apiItemWarehouseRequest.setListener(_apiItemWarehouseRequestListener);
        _apiItemWarehouseRequest.getAllItemWarehouses();

        Log.d("ItemWarehouseCache", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - loadAllItemWarehousesToCache - End");
    }

    public void loadItemWarehouseByItemwarehouses(ArrayList<ItemWarehouse> result) {
        Log.d("ItemWarehouseCache", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - loadItemWarehouseToCacheByItem - start");

        // The caller's list is taken by reference and emptied batch by batch, so the caller sees
        // its own list shrink.
        _itemWarehouses = result; // All the item warehouses to process

        // Restarting at 0 makes this load's first request ID 1003200.
        _callNr = 0; // reset the callsNr

        makeNewCall();
        Log.d("ItemWarehouseCache", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - loadItemWarehouseToCacheByItem - start");
    }

    /**
     * Clears this instance's callback, which silences its calls already in flight.
     */
    public void removeCallBack() {
        this._callBack = null;
    }
}
