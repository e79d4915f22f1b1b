/*
 * Downloads available features through ApiAvailableFeatureRequest, stores them in the local
 * greenDAO table and records when that table was last filled. loadAllAvailableFeaturesToCache
 * stores a new listener in a field and starts the request. A success feeds
 * availableFeatureToCache, which writes the rows, detaches that listener and reports to the
 * callback given at construction. clearAvailableFeaturesCache empties the table independently of
 * any load.
 */
package nl.jaltetor.inventorymanagementeol.cache;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;

import nl.jaltetor.inventorymanagementeol.AnalyticsApplication;
import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.Utility;
import nl.jaltetor.inventorymanagementeol.apirequests.ApiAvailableFeatureRequest;
import nl.jaltetor.inventorymanagementeol.entities.AvailableFeature;
import nl.jaltetor.inventorymanagementeol.entities.AvailableFeatureDao;
import nl.jaltetor.inventorymanagementeol.entities.DaoSession;
import nl.jaltetor.inventorymanagementeol.interfaces.CacheInterface;
import nl.jaltetor.inventorymanagementeol.providers.SettingsProvider;

public class AvailableFeatureCache {
    private Activity _activity;
    /**
     * Per instance, so each cache reports to the callback it was constructed with.
     */
    private CacheInterface _callBack;
    private ApiAvailableFeatureRequest _apiAvailableFeatureRequest;
    private ApiAvailableFeatureRequest.ApiAvailableFeatureRequestListener _apiAvailableFeatureRequestListener;

    public AvailableFeatureCache(Activity activity, CacheInterface callBack) {
        this._activity = activity;
        this._callBack = callBack;
    }

    /**
     * Receives whatever the request returned. A null or empty list writes nothing and leaves the
     * stored timestamp untouched, but the callback still gets onSucces with that same value.
     */
    public void availableFeatureToCache(ArrayList<AvailableFeature> availableFeatures) {
        Log.d("AvailableFeatureCache", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - AvailableFeature to cache");

        if (availableFeatures != null && availableFeatures.size() > 0) {
            // set lastupdate in settings
            SettingsProvider settingsProvider = SettingsProvider.getInstance(_activity);
            // Whole seconds since the epoch, truncated: 12,345 ms becomes 12.
            long sec = System.currentTimeMillis() / 1000;

            DaoSession daoSession = ((AnalyticsApplication) _activity.getApplication()).getDaoSession();
            AvailableFeatureDao availableFeatureDao = daoSession.getAvailableFeatureDao();

            // All rows are written in one transaction, and a row whose key already exists is
            // replaced.
            availableFeatureDao.insertOrReplaceInTx(availableFeatures);
            // Written after the rows, so a reader that finds the table fresh also finds them.
            settingsProvider.setSettingLong("LastUpdateAvailableFeature", sec);
        }

        // The request field is null only when this method is called directly before any load has
        // started; otherwise this unhooks the listener that the load registered.
        if (_apiAvailableFeatureRequest != null) {
            _apiAvailableFeatureRequest.removeListener(_apiAvailableFeatureRequestListener);
        }

        _callBack.onSucces(availableFeatures);
    }

    public void clearAvailableFeaturesCache() {
        Log.d("AvailableFeatureCache", "AvailableFeatureCache - clearPurchaseOrderLineCache - Start");

        try {
            DaoSession daoSession = ((AnalyticsApplication) _activity.getApplication()).getDaoSession();
            AvailableFeatureDao availableFeatureDao = daoSession.getAvailableFeatureDao();

            // After deleteAll, clearing the session empties its identity scope, so entity
            // instances held from earlier reads are not reused. onDelete is reached only if both
            // steps succeed; otherwise the exception is only logged.
            availableFeatureDao.deleteAll();
            daoSession.clear();

            _callBack.onDelete();
        } catch (Exception ex){
            ErrorLogger.getInstance().LogException(_activity, ex);
        }

        Log.d("AvailableFeatureCache", "AvailableFeatureCache - clearPurchaseOrderLineCache - End");
    }

    public void loadAllAvailableFeaturesToCache(){
        // new Object(){}.getClass().getEnclosingMethod().getName() yields the name of the method
        // that the anonymous class is written in: loadAllAvailableFeaturesToCache here, and
        // onFailure or onSucces inside the listener below.
        Log.d("AvailableFeatureCache", new Object() { }.getClass().getEnclosingMethod().getName() + " - loadAllAvailableFeaturesToCache - start");

        // A fresh listener is built for each load and kept in the field, so
        // availableFeatureToCache can later detach it from the same request.
        _apiAvailableFeatureRequestListener = new ApiAvailableFeatureRequest.ApiAvailableFeatureRequestListener() {
            @Override
            public void onFailure(String errorMsg) {
                // On failure only a GUI event is logged; the callback is not told.
                Utility.logGuiEvent(_activity, "AvailableFeatureCache - " +new Object() { }.getClass().getEnclosingMethod().getName() + " onFailure - loadAllAvailableFeaturesToCache");
            }

            @Override
            public void onSucces(ArrayList<AvailableFeature> result) {

                Log.d("AvailableFeatureCache", new Object() { }.getClass().getEnclosingMethod().getName() + " - loadAllAvailableFeaturesToCache - onSucces - Count: " + result.size());
                availableFeatureToCache(result);
            }
        };

        _apiAvailableFeatureRequest = new ApiAvailableFeatureRequest(_activity);
        _apiAvailableFeatureRequest.setListener(_apiAvailableFeatureRequestListener);
        _apiAvailableFeatureRequest.getAllAvailableFeatures();
    }
}
