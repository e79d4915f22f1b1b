/*
 * Downloads all item warehouse storage locations through ApiItemWarehouseStorageLocationRequest
 * and keeps them in the local greenDAO table. loadAllItemWarehouseStorageLocationsToCache stores a
 * new listener in a field and starts the request. Its success handler passes the rows to
 * itemWarehouseStorageLocationsToCache, which records the update time, writes the rows, detaches
 * that listener and reports to the constructor's callback. clearItemWarehouseStorageLocationCache
 * empties the table on its own.
 */
package nl.jaltetor.inventorymanagementeol.cache;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;

import nl.jaltetor.inventorymanagementeol.AnalyticsApplication;
import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.Utility;
import nl.jaltetor.inventorymanagementeol.apirequests.ApiItemWarehouseStorageLocationRequest;
import nl.jaltetor.inventorymanagementeol.entities.DaoSession;
import nl.jaltetor.inventorymanagementeol.entities.ItemWarehouseStorageLocation;
import nl.jaltetor.inventorymanagementeol.entities.ItemWarehouseStorageLocationDao;
import nl.jaltetor.inventorymanagementeol.interfaces.CacheInterface;
import nl.jaltetor.inventorymanagementeol.providers.SettingsProvider;

public class ItemWarehouseStorageLocationCache {
    private Activity _activity;
    /**
     * Per instance, so each cache reports to the callback it was constructed with.
     */
    private CacheInterface _callBack;
    private ApiItemWarehouseStorageLocationRequest _apiItemWarehouseStorageLocationRequest;
    private ApiItemWarehouseStorageLocationRequest.ApiItemWarehouseStorageLocationRequestListener _apiItemWarehouseStorageLocationRequestListener;

    public ItemWarehouseStorageLocationCache(Activity activity, CacheInterface callBack) {
        this._activity = activity;
        this._callBack = callBack;
    }

    /**
     * Deletes every row and then clears the session's identity scope. onDelete is reached only if
     * both steps succeed; otherwise the exception is only logged.
     */
    public void clearItemWarehouseStorageLocationCache() {
        Log.d("ItemWarehStorLocCache", "ItemWarehouseStorageLocationCache - clearItemWarehouseStorageLocationCache - Start");

        try {
            DaoSession daoSession = ((AnalyticsApplication) _activity.getApplication()).getDaoSession();
            ItemWarehouseStorageLocationDao itemWarehouseStorageLocationDao = daoSession.getItemWarehouseStorageLocationDao();

            itemWarehouseStorageLocationDao.deleteAll();
            daoSession.clear();

            _callBack.onDelete();
        } catch (Exception ex){
            ErrorLogger.getInstance().LogException(_activity, ex);
        }

        Log.d("ItemWarehStorLocCache", "ItemWarehouseStorageLocationCache - clearItemWarehouseStorageLocationCache - End");
    }

    /**
     * A null or empty result writes nothing and keeps the previous
     * LastUpdateItemWarehouseStorageLocation value, yet onSucces still receives the same result.
     */
    public void itemWarehouseStorageLocationsToCache(ArrayList<ItemWarehouseStorageLocation> result) {
        Log.d("ItemWarehStorLocCache", new Object() { }.getClass().getEnclosingMethod().getName() + " - Get ItemWarehouse From API");

        if (result != null && result.size() > 0){
            // set lastupdate in settings
            SettingsProvider settingsProvider = SettingsProvider.getInstance(_activity);
            // Whole seconds since the epoch, truncated; the setting is written before the rows are
            // inserted.
            long unixTime = System.currentTimeMillis() / 1000;
            settingsProvider.setSettingLong("LastUpdateItemWarehouseStorageLocation", unixTime);

            DaoSession daoSession = ((AnalyticsApplication) _activity.getApplication()).getDaoSession();
            ItemWarehouseStorageLocationDao itemWarehouseStorageLocationDao = daoSession.getItemWarehouseStorageLocationDao();

            // All rows are written in one transaction, and a row whose key already exists is
            // replaced.
            itemWarehouseStorageLocationDao.insertOrReplaceInTx(result);
        }

        // The request field is null only when this method is called before any load has started;
        // otherwise this unhooks the listener that the load set.
        if (_apiItemWarehouseStorageLocationRequest != null) {
            _apiItemWarehouseStorageLocationRequest.removeListener(_apiItemWarehouseStorageLocationRequestListener);
        }

        _callBack.onSucces(result);
    }

    public void loadAllItemWarehouseStorageLocationsToCache(){
        Log.d("ItemWarehStorLocCache", new Object() { }.getClass().getEnclosingMethod().getName() + " - loadAllItemWarehouseStorageLocationsToCache - start");

        // The listener is kept in a field so the success path can detach it from the same request
        // object later.
        _apiItemWarehouseStorageLocationRequestListener = new ApiItemWarehouseStorageLocationRequest.ApiItemWarehouseStorageLocationRequestListener() {
            @Override
            public void onFailure(String errorMsg) {
                // A failure is logged and the callback's onFailure is called.
                Utility.logGuiEvent(_activity, "ItemWarehStorLocCache - " +new Object() { }.getClass().getEnclosingMethod().getName() + " onFailure - loadAllItemWarehouseStorageLocationsToCache");
                if (_callBack != null) {
                    _callBack.onFailure(errorMsg);
                }
            }

            @Override
            public void onSucces(ArrayList<ItemWarehouseStorageLocation> result) {

                // Inside the anonymous listener, the enclosing-method lookup yields onSucces, not
                // the outer method's name.
                Log.d("ItemWarehStorLocCache", new Object() { }.getClass().getEnclosingMethod().getName() + " - loadAllItemWarehouseStorageLocationsToCache - onSucces - Count: " + result.size());
                itemWarehouseStorageLocationsToCache(result);
            }
        };

        // Each load creates a new request object and replaces the field, so only the latest
        // request's listener can be removed through it.
        _apiItemWarehouseStorageLocationRequest = new ApiItemWarehouseStorageLocationRequest(_activity);
        _apiItemWarehouseStorageLocationRequest.setListener(_apiItemWarehouseStorageLocationRequestListener);
        _apiItemWarehouseStorageLocationRequest.getAllItemWarehouseStorageLocations();

        Log.d("ItemWarehStorLocCache", new Object() { }.getClass().getEnclosingMethod().getName() + " - loadAllItemWarehouseStorageLocationsToCache - End");
    }
}
