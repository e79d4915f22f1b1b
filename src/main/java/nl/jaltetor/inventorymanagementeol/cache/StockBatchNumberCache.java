/*
 * Fetches every stock batch number from the API into the local greenDAO table, or empties that
 * table, and reports the outcome to the CacheInterface callback given at construction.
 * loadAllStockBatchNumbersToCache builds a listener, attaches it to a new
 * ApiStockBatchNumberRequest and starts the request. On success the listener passes the list to
 * stockBatchNumbersToCache, which stores it, records the update time, detaches the listener and
 * calls onSucces. The request and listener fields keep the most recent load, so the listener can
 * be removed from that request afterwards.
 */
package nl.jaltetor.inventorymanagementeol.cache;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;

import nl.jaltetor.inventorymanagementeol.AnalyticsApplication;
import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.Utility;
import nl.jaltetor.inventorymanagementeol.apirequests.ApiStockBatchNumberRequest;
import nl.jaltetor.inventorymanagementeol.entities.DaoSession;
import nl.jaltetor.inventorymanagementeol.entities.StockBatchNumber;
import nl.jaltetor.inventorymanagementeol.interfaces.CacheInterface;
import nl.jaltetor.inventorymanagementeol.providers.SettingsProvider;

public class StockBatchNumberCache {
    /**
     * Per instance, so each cache reports to the callback passed to its own constructor.
     */
    private CacheInterface _callBack;
    private Activity _activity;
    private ApiStockBatchNumberRequest _apiStockBatchNumberRequest;
    private ApiStockBatchNumberRequest.ApiStockBatchNumberRequestListener _apiStockBatchNumberRequestListener;
    /**
     * The activity provides the application that owns the DaoSession, and the context for
     * settings, error logging and requests.
     */
    public StockBatchNumberCache (Activity activity, CacheInterface cacheInterface) {
        _activity = activity;
        _callBack = cacheInterface;
    }

    public void clearStockBatchNumbersCache() {
        String methodname = "StockBatchNumberCache - clearStockBatchNumbersCache";
        Log.d("StockBatchNumberCache", methodname + " - Start");

        try {
            DaoSession daoSession = ((AnalyticsApplication)_activity.getApplication()).getDaoSession();
            daoSession.getStockBatchNumberDao().deleteAll();
            // Deleting rows does not empty greenDAO's session identity scope, so clear() is needed
            // to stop stale in-memory entities being returned; it clears the scopes of every DAO
            // in the session.
            daoSession.clear();
            _callBack.onDelete();
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }

        Log.d("StockBatchNumberCache", methodname + " - End");
    }

    public void loadAllStockBatchNumbersToCache()
    {
        // The anonymous Object's enclosing method is found by reflection, so here it yields
        // "loadAllStockBatchNumbersToCache".
        Log.d("StockBatchNumberCache", new Object(){}.getClass().getEnclosingMethod().getName() + " - loadAllStockBatchNumbersToCache - start");

        // Kept in a field so stockBatchNumbersToCache can remove this exact listener from the
        // request.
        _apiStockBatchNumberRequestListener = new ApiStockBatchNumberRequest.ApiStockBatchNumberRequestListener() {
            @Override
            public void onSucces(ArrayList<StockBatchNumber> result) {
                Log.d("StockBatchNumberCache", new Object(){}.getClass().getEnclosingMethod().getName() + " - loadAllStockBatchNumbersToCache - onSucces" + " - Count: " + result.size());
                stockBatchNumbersToCache(result);
            }

            @Override
            public void onFailure(String failureReason) {
                // On failure a GUI event is logged and the callback's onFailure is called.
                Utility.logGuiEvent(_activity, "StockBatchNumberCache - " + new Object(){}.getClass().getEnclosingMethod().getName() + " onFailure - loadAllStockBatchNumbersToCache");
                if (_callBack != null) {
                    _callBack.onFailure(failureReason);
                }
            }
        };

        // Each load creates a new request and overwrites the field, so only the latest request is
        // tracked; the result comes back through the listener.
        _apiStockBatchNumberRequest = new ApiStockBatchNumberRequest(_activity);
        _apiStockBatchNumberRequest.setListener(_apiStockBatchNumberRequestListener);
        _apiStockBatchNumberRequest.getAllStockBatchNumbers();
    }

    /**
     * A null or empty list writes nothing and leaves the timestamp unchanged, yet onSucces still
     * receives that same value.
     */
    public void stockBatchNumbersToCache(ArrayList<StockBatchNumber> stockBatchNumbers)
    {
        Log.d("StockBatchNumberCache", new Object(){}.getClass().getEnclosingMethod().getName() + " - Stock Batch Numbers to cache");
        //Replace last update time integer value
        if (stockBatchNumbers != null && stockBatchNumbers.size() > 0) {
            // Stored in whole seconds; for example, 12,345,678 ms becomes 12,345.
            SettingsProvider.getInstance(_activity).setSettingLong("LastUpdateStockBatchNumbers", System.currentTimeMillis() / 1000L);
            DaoSession daoSession = ((AnalyticsApplication) _activity.getApplication()).getDaoSession();
            // Rows whose keys match are overwritten and other rows stay, all in one transaction,
            // so entries missing from the list are not removed.
            daoSession.getStockBatchNumberDao().insertOrReplaceInTx(stockBatchNumbers);
        }

        // Null when this method is called without a prior load, in which case there is no listener
        // to detach.
        if (_apiStockBatchNumberRequest != null)
        {
            _apiStockBatchNumberRequest.removeListener(_apiStockBatchNumberRequestListener);
        }

        _callBack.onSucces(stockBatchNumbers);
    }
}
