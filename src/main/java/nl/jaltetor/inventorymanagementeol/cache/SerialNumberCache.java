/*
 * Replaces or clears the local serial number table. loadAllSerialNumbersToCache attaches a new
 * listener to an ApiSerialNumberRequest and asks for all serial numbers; a successful response
 * goes to serialNumbersToCache, which stamps the update time, stores the list, detaches the
 * listener and reports to the callback. A failure is logged and passed to the callback.
 * clearSerialNumberCache empties the table and the session and reports through onDelete. The clear
 * and store paths call the callback without a null check, so they expect one to be set.
 */
package nl.jaltetor.inventorymanagementeol.cache;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;

import nl.jaltetor.inventorymanagementeol.AnalyticsApplication;
import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.Utility;
import nl.jaltetor.inventorymanagementeol.apirequests.ApiSerialNumberRequest;
import nl.jaltetor.inventorymanagementeol.entities.DaoSession;
import nl.jaltetor.inventorymanagementeol.entities.SerialNumber;
import nl.jaltetor.inventorymanagementeol.entities.SerialNumberDao;
import nl.jaltetor.inventorymanagementeol.interfaces.CacheInterface;
import nl.jaltetor.inventorymanagementeol.providers.SettingsProvider;

public class SerialNumberCache
{
    //Variables
    private Activity _activity;

    /**
     * Per instance, so each cache reports to the callback it was constructed with.
     */
    private CacheInterface _callBack;

    //API
    private ApiSerialNumberRequest _apiSerialNumberRequest;

    /**
     * Kept so serialNumbersToCache can detach it after storing.
     */
    private ApiSerialNumberRequest.ApiSerialNumberRequestListener _apiSerialNumberRequestListener;

    //Constructors
    public SerialNumberCache(Activity activity, CacheInterface callBack)
    {
        _activity = activity;

        _callBack = callBack;
    }

    //Public Methods
    public void clearSerialNumberCache()
    {
        Log.d("SerialNumberCache", "SerialNumberCache - clearSerialNumberCache - Start");

        try
        {
            // Any exception here, including one thrown by onDelete, is caught and logged below.
            AnalyticsApplication serialNumberApp = (AnalyticsApplication) _activity.getApplication();
            DaoSession daoSession = serialNumberApp.getDaoSession();

            SerialNumberDao serialNumberDao = daoSession.getSerialNumberDao();
            // Deletes every row, then clears the session so entities greenDAO keeps in memory are
            // not returned afterwards.
            serialNumberDao.deleteAll();

            daoSession.clear();

            _callBack.onDelete();
        }
        catch (Exception e)
        {
            ErrorLogger.getInstance().LogException(_activity, e);
        }

        Log.d("SerialNumberCache", "SerialNumberCache - clearSerialNumberCache - End");
    }

    public void loadAllSerialNumbersToCache()
    {
        Log.d("SerialNumberCache", new Object(){}.getClass().getEnclosingMethod().getName() + " - loadAllSerialNumbersToCache - start");

        _apiSerialNumberRequestListener = new ApiSerialNumberRequest.ApiSerialNumberRequestListener()
        {
            @Override
            public void onSucces(ArrayList<SerialNumber> serialNumbers)
            {
                // The enclosing method of this anonymous Object is onSucces, so that name leads
                // the log line.
                Log.d("SerialNumberCache", new Object(){}.getClass().getEnclosingMethod().getName() + " - loadAllSerialNumbersToCache - onSucces - Count: "  + serialNumbers.size());

                serialNumbersToCache(serialNumbers);
            }

            @Override
            public void onFailure(String errorMessage) {
                // The failure is logged and the callback's onFailure is called. The listener stays
                // attached.
                Utility.logGuiEvent(_activity, "SerialNumberCache - " + new Object(){}.getClass().getEnclosingMethod().getName() + " onFailure - loadAllSerialNumbersToCache");
                if (_callBack != null) {
                    _callBack.onFailure(errorMessage);
                }
            }
        };

        // A new request per load; the listener is attached before the request starts.
        _apiSerialNumberRequest = new ApiSerialNumberRequest(_activity);
        _apiSerialNumberRequest.setListener(_apiSerialNumberRequestListener);
        _apiSerialNumberRequest.getAllSerialNumbers();
    }

    public void serialNumbersToCache(ArrayList<SerialNumber> serialNumbers)
    {
        Log.d("SerialNumberCache", new Object(){}.getClass().getEnclosingMethod().getName() + " - serialNumbersToCache to cache");

        // A null or empty list leaves the table and the LastUpdateSerialNumbers timestamp
        // unchanged, but the callback still receives the list.
        if(serialNumbers != null && serialNumbers.size() > 0)
        {
            //Save current timestamp
            long currentTime = System.currentTimeMillis() / 1000L;
            // Stored in whole seconds, e.g. 7,500 ms becomes 7.
            SettingsProvider.getInstance(_activity).setSettingLong("LastUpdateSerialNumbers", currentTime);

            AnalyticsApplication serialNumberApp = (AnalyticsApplication) _activity.getApplication();
            DaoSession daoSession = serialNumberApp.getDaoSession();
            SerialNumberDao serialNumberDao = daoSession.getSerialNumberDao();

            // Adds or overwrites by key in one transaction; serial numbers absent from the
            // response are not deleted.
            serialNumberDao.insertOrReplaceInTx(serialNumbers);
        }

        if(_apiSerialNumberRequest != null)
        {
            _apiSerialNumberRequest.removeListener(_apiSerialNumberRequestListener);
        }

        // Reports only after storing and detaching, so the callback sees the stored data.
        _callBack.onSucces(serialNumbers);
    }

}
