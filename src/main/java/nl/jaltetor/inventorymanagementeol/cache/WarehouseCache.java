/*
 * Mirrors the other caches for warehouses: fetches all of them through ApiWarehouseRequest, saves
 * them in the greenDAO warehouse table, and notifies a CacheInterface callback. Loading registers
 * a listener and starts the request; success flows into warehousesToCache, which saves a non-empty
 * list, records the time, detaches the listener and reports. Unlike its siblings, every callback
 * use is null-checked, and removeCallBack lets the owner detach. After that, replies are still
 * stored but nobody is notified.
 */
package nl.jaltetor.inventorymanagementeol.cache;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;

import nl.jaltetor.inventorymanagementeol.AnalyticsApplication;
import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.Utility;
import nl.jaltetor.inventorymanagementeol.apirequests.ApiWarehouseRequest;
import nl.jaltetor.inventorymanagementeol.entities.DaoSession;
import nl.jaltetor.inventorymanagementeol.entities.Warehouse;
import nl.jaltetor.inventorymanagementeol.interfaces.CacheInterface;
import nl.jaltetor.inventorymanagementeol.providers.SettingsProvider;

public class WarehouseCache {
    /**
     * Per instance, so each cache reports to the callback it was constructed with.
     */
    private CacheInterface _callBack;
    private Activity _activity;
    private ApiWarehouseRequest _apiWarehouseRequest;
    private ApiWarehouseRequest.ApiWarehouseRequestListener _apiWarehouseRequestListener;

    /**
     * Either argument may be changed later only through removeCallBack, which drops the callback.
     */
    public WarehouseCache (Activity activity, CacheInterface cacheInterface) {
        _activity = activity;
        _callBack = cacheInterface;
    }

    /**
     * Verwijder alle warehouses uit de cache
     */
    public void clearWarehouseCache() {
        String methodname = "WarehouseCache - clearWarehouseCache";
        Log.d("WarehouseCache", methodname + " - Start");

        try {
            DaoSession daoSession = ((AnalyticsApplication)_activity.getApplication()).getDaoSession();
            // deleteAll removes every row; the following clear() empties the session's identity
            // scope for all DAOs so no deleted warehouse objects are handed out again.
            daoSession.getWarehouseDao().deleteAll();
            daoSession.clear();
            // Skipped after removeCallBack, so a detached owner is not called.
            if (_callBack != null)
            {
                _callBack.onDelete();
            }
        } catch (Exception e) {
            // Errors are logged rather than thrown; the callback is not informed of the failure.
            ErrorLogger.getInstance().LogException(_activity, e);
        }

        Log.d("WarehouseCache", methodname + " - End");
    }

    public void loadAllWarehousesToCache()
    {
        Log.d("WarehouseCache", new Object(){}.getClass().getEnclosingMethod().getName() + " - loadAllWarehousesToCache - start");

        // Stored in a field so warehousesToCache can pass the same instance to removeListener.
        _apiWarehouseRequestListener = new ApiWarehouseRequest.ApiWarehouseRequestListener() {
            @Override
            public void onSucces(ArrayList<Warehouse> result) {
                Log.d("WarehouseCache", "loadAllWarehousesToCache - onSucces" + " - Count: " + result.size());
                warehousesToCache(result);
            }

            @Override
            public void onFailure(String failureReason) {
                Utility.logGuiEvent(_activity,"WarehouseCache - loadAllWarehousesToCache - onFailure");
                // Unlike the other caches, the failure reason itself is also written to the debug
                // log.
                Log.d("WarehouseCache", "loadAllWarehousesToCache - onFailure" + " - Message: " + failureReason);
                if (_callBack != null) {
                    _callBack.onFailure(failureReason);
                }
            }
        };

        _apiWarehouseRequest = new ApiWarehouseRequest(_activity);
        _apiWarehouseRequest.setListener(_apiWarehouseRequestListener);
        _apiWarehouseRequest.getAllWarehouses();
        // Logged right after starting the request; the outcome arrives later through the listener.
        Log.d("WarehouseCache", new Object(){}.getClass().getEnclosingMethod().getName() + " - loadAllWarehousesToCache - End");
    }

    /**
     * Lets an owner stop receiving results; a load already running still saves its data, and
     * warehousesToCache then only logs.
     */
    public void removeCallBack()
    {
        Log.d("WarehouseCache", "removeCallBack - Start");
        _callBack = null;
        Log.d("WarehouseCache", "removeCallBack - End");
    }

    /**
     * Null or empty input changes neither the table nor the timestamp; the callback, when set,
     * still gets onSucces with it.
     */
    public void warehousesToCache(ArrayList<Warehouse> warehouses)
    {
        Log.d("WarehouseCache", "warehousesToCache - Start");
        if (warehouses != null && warehouses.size() > 0) {
            // Seconds since the epoch; for example, 9,876,543 ms becomes 9,876.
            SettingsProvider.getInstance(_activity).setSettingLong("LastUpdateWarehouse",System.currentTimeMillis() / 1000L);
            DaoSession daoSession = ((AnalyticsApplication) _activity.getApplication()).getDaoSession();
            // insertOrReplaceInTx overwrites warehouses with the same key and keeps the rest, so
            // stale warehouses are not deleted here.
            daoSession.getWarehouseDao().insertOrReplaceInTx(warehouses);
        }

        // Null if this method runs without an earlier load, for example when called directly.
        if (_apiWarehouseRequest != null)
        {
            _apiWarehouseRequest.removeListener(_apiWarehouseRequestListener);
        }

        if (_callBack != null) {
            Log.d("WarehouseCache", "warehousesToCache to cache - not null and callback");
            _callBack.onSucces(warehouses);
        } else {
            Log.d("WarehouseCache", "warehousesToCache to cache - null");
        }

        Log.d("WarehouseCache", "warehousesToCache - End");
    }
}
