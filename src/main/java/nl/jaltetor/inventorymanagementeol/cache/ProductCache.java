/*
 * Mirrors products from the remote API into the local greenDAO product table and reports results
 * to one optional CacheInterface callback. loadAllProductsToCache starts an asynchronous
 * ApiProductRequest. Its listener passes a successful result to productsToCache, which upserts the
 * rows in one transaction and then notifies the callback; a failure message is forwarded
 * unchanged. clearProductsCache empties the table, and removeCallBack silences later notifications
 * while database writes still take place.
 */
package nl.jaltetor.inventorymanagementeol.cache;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;

import nl.jaltetor.inventorymanagementeol.AnalyticsApplication;
import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.Utility;
import nl.jaltetor.inventorymanagementeol.apirequests.ApiProductRequest;
import nl.jaltetor.inventorymanagementeol.entities.DaoSession;
import nl.jaltetor.inventorymanagementeol.entities.Product;
import nl.jaltetor.inventorymanagementeol.interfaces.CacheInterface;
import nl.jaltetor.inventorymanagementeol.providers.SettingsProvider;

public class ProductCache {
    /**
     * Receives onSucces, onFailure and onDelete; every use is null-checked, so it may be null from
     * construction on or after removeCallBack.
     */
    private CacheInterface _callBack;
    private ApiProductRequest _apiProductRequest;
    private ApiProductRequest.ApiProductRequestListener _apiProductRequestListener;
    private Activity _activity;

    public ProductCache(Activity activity, CacheInterface callBack){
        _activity=activity;
        _callBack=callBack;
    }

    public void clearProductsCache()
    {
        Log.d("ProductCache", "ProductCache - clearProductsCache - Start");
        try{
            DaoSession daoSession = ((AnalyticsApplication) _activity.getApplication()).getDaoSession();
            daoSession.getProductDao().deleteAll();
            // Clears the session's identity scope after the delete, so entity objects the session
            // held are not handed out again for rows that no longer exist.
            daoSession.clear();
            if(_callBack!=null)_callBack.onDelete();
        }
        catch(Exception ex)
        {
            // An exception from the delete skips onDelete, so the callback hears nothing when
            // clearing fails.
            ErrorLogger.getInstance().LogException(_activity,ex);
        }
        Log.d("ProductCache", "ProductCache - clearProductsCache - End");
    }

    public void loadAllProductsToCache()
    {
        Log.d("ProductCache", new Object() {}.getClass().getEnclosingMethod().getName() + " - loadAllProductsToCache - start");

        // A new listener is registered on a fresh request object on each call; the result arrives
        // later through it, after this method has already returned.
        _apiProductRequestListener = new ApiProductRequest.ApiProductRequestListener() {
            @Override
            public void onSucces(ArrayList<Product> products) {
                Log.d("ProductCache", new Object() {}.getClass().getEnclosingMethod().getName()+" - loadAllProductsToCache - onSucces - Count: " + products.size());
                productsToCache(products);
            }

            @Override
            public void onFailure(String message) {
                Utility.logGuiEvent(_activity,"ProductCache - " + new Object() {}.getClass().getEnclosingMethod().getName()+" onFailure - loadAllProductsToCache");
                if (_callBack != null) {
                    _callBack.onFailure(message);
                }
            }
        };

        _apiProductRequest = new ApiProductRequest(_activity);
        _apiProductRequest.setListener(_apiProductRequestListener);
        _apiProductRequest.getAllProducts();
        Log.d("ProductCache", new Object() {}.getClass().getEnclosingMethod().getName() + " - loadAllProductsToCache - End");
    }

    public void productsToCache(ArrayList<Product> products)
    {
        Log.d("ProductCache", new Object() {}.getClass().getEnclosingMethod().getName() + " - Products to cache");

        if(products!=null&&products.size()>0)
        {
            // The refresh time is stored in whole seconds, e.g. 12345 ms becomes 12. It is written
            // only when at least one product came back, so an empty reply keeps the previous
            // value.
            SettingsProvider.getInstance(_activity).setSettingLong("LastUpdateProduct",System.currentTimeMillis()/1000);
            ((AnalyticsApplication) _activity.getApplication()).getDaoSession().getProductDao().insertOrReplaceInTx(products);
        }

        // The callback gets the list exactly as received, including null or empty, so callers must
        // handle both.
        if(_callBack!=null)_callBack.onSucces(products);
    }

    /**
     * After this, loaded products are still written to the database but no one is notified.
     */
    public void removeCallBack(){ _callBack=null; }
}
