/*
 * Keeps the local storage-location table filled from the API and reports each result to a
 * CacheInterface callback. loadAllStorageLocationsToCache registers an anonymous listener on a new
 * ApiStorageLocationRequest and starts the fetch. A successful reply goes to
 * storageLocationToCache, which saves the rows and a seconds timestamp, removes the listener and
 * then signals onSucces. clearStorageLocationCache deletes every row and resets the session, then
 * signals onDelete.
 */
package nl.jaltetor.inventorymanagementeol.cache;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;

import nl.jaltetor.inventorymanagementeol.AnalyticsApplication;
import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.Utility;
import nl.jaltetor.inventorymanagementeol.apirequests.ApiStorageLocationRequest;
import nl.jaltetor.inventorymanagementeol.entities.DaoSession;
import nl.jaltetor.inventorymanagementeol.entities.StorageLocation;
import nl.jaltetor.inventorymanagementeol.interfaces.CacheInterface;
import nl.jaltetor.inventorymanagementeol.providers.SettingsProvider;

public class StorageLocationCache {
    /**
     * Per instance, so each cache reports to the callback it was constructed with.
     */
    private CacheInterface _callBack;
    private Activity _activity;
    private ApiStorageLocationRequest _apiStorageLocationRequest;
    private ApiStorageLocationRequest.ApiStorageLocationRequestListener _apiStorageLocationRequestListener;
    /**
     * The callback is stored without a null check, and the methods here call it directly, except
     * for nothing: every callback use in this class assumes it is set.
     */
    public StorageLocationCache (Activity activity, CacheInterface cacheInterface) {
        _activity = activity;
        _callBack = cacheInterface;
    }

    public void clearStorageLocationCache() {
        String methodname = "StorageLocationCache - clearStorageLocationCache";
        Log.d("StorageLocationCache", methodname + " - Start");

        try {
            DaoSession daoSession = ((AnalyticsApplication)_activity.getApplication()).getDaoSession();
            daoSession.getStorageLocationDao().deleteAll();
            // Clears the whole session's identity scope, not only storage locations, so cached
            // entity objects are not served after the delete.
            daoSession.clear();
            _callBack.onDelete();
        } catch (Exception e) {
            // The error goes to ErrorLogger and the method returns normally, with no onDelete
            // call.
            ErrorLogger.getInstance().LogException(_activity, e);
        }

        Log.d("StorageLocationCache", methodname + " - End");
    }

    public void loadAllStorageLocationsToCache()
    {
        Log.d("StorageLocationCache", new Object(){}.getClass().getEnclosingMethod().getName() + " - loadAllStorageLocationsToCache - start");

        _apiStorageLocationRequestListener = new ApiStorageLocationRequest.ApiStorageLocationRequestListener() {
            @Override
            public void onSucces(ArrayList<StorageLocation> result) {
                // Inside the listener the enclosing method is onSucces, so the reflected name
                // logged here is "onSucces", not the load method's name.
                Log.d("StorageLocationCache", new Object(){}.getClass().getEnclosingMethod().getName() + " - loadAllStorageLocationsToCache - onSucces" + " - Count: " + result.size());
                // The success path hands the full result to storageLocationToCache, which also
                // informs the callback.
                storageLocationToCache(result);
            }

            @Override
            public void onFailure(String failureReason) {
                // Failure is logged and the callback's onFailure is called.
                Utility.logGuiEvent(_activity, "StorageLocationCache - " + new Object(){}.getClass().getEnclosingMethod().getName() + " onFailure - loadAllStorageLocationsToCache");
                _callBack.onFailure(failureReason);
            }
        };

        // A fresh request each time replaces the previous field value, and the listener reference
        // is overwritten the same way.
        _apiStorageLocationRequest = new ApiStorageLocationRequest(_activity);
        _apiStorageLocationRequest.setListener(_apiStorageLocationRequestListener);
        _apiStorageLocationRequest.getAllStorageLocations();
    }

    /**
     * Only a non-null, non-empty list updates the timestamp and database; the callback gets
     * onSucces in every case, even with null.
     */
    public void storageLocationToCache(ArrayList<StorageLocation> storageLocations)
    {
        Log.d("StorageLocationCache", new Object(){}.getClass().getEnclosingMethod().getName() + " - storageLocationToCache to cache");
        //Replace last update time integer value
        if (storageLocations != null && storageLocations.size() > 0) {
            // Epoch milliseconds divided by 1000L, so 5,999 ms becomes 5 seconds because integer
            // division truncates.
            SettingsProvider.getInstance(_activity).setSettingLong("LastUpdateStorageLocations", System.currentTimeMillis() / 1000L);
            DaoSession daoSession = ((AnalyticsApplication) _activity.getApplication()).getDaoSession();
            // Inserts new keys and replaces existing ones in one transaction; locations absent
            // from this list remain in the table.
            daoSession.getStorageLocationDao().insertOrReplaceInTx(storageLocations);
        }

        if (_apiStorageLocationRequest != null)
        {
            // Detaches the listener so the finished request holds no reference back to this cache.
            _apiStorageLocationRequest.removeListener(_apiStorageLocationRequestListener);
        }

        _callBack.onSucces(storageLocations);
    }
}
