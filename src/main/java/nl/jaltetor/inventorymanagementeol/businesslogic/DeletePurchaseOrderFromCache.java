/*
 * Deletes one purchase order and its lines from the local cache, then loads the order and its
 * lines into the cache again by the same id, and finally notifies listeners on the UI thread. The
 * chain runs deletePurchaseOrderById on a background thread, then deletePurchaseOrderLine, then
 * loadPurchaseOrderToCache, then loadPurchaseOrderLineToCache, then onSuccesCall. Each step's
 * onFailure goes on to the same next step as its success callback, so a failing step is only
 * logged and listeners still get onSucces. The later steps read the id from a shared field.
 */
package nl.jaltetor.inventorymanagementeol.businesslogic;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.cache.PurchaseOrderCache;
import nl.jaltetor.inventorymanagementeol.cache.PurchaseOrderLineCache;
import nl.jaltetor.inventorymanagementeol.interfaces.CacheHandler;

public class DeletePurchaseOrderFromCache {

    /**
     * Holds the id from the latest deletePurchaseOrderById call. All later steps read it, so a
     * second delete started before the chain ends changes the id those steps use.
     */
    private String _purchaseOrderId;
    private List<DeletePurchaseOrderFromCacheListener> _listeners = new ArrayList<DeletePurchaseOrderFromCacheListener>();
    private Activity _activity;

    public interface DeletePurchaseOrderFromCacheListener {

        public void onSucces();

    }

    public DeletePurchaseOrderFromCache(Activity inActivity) {
        Log.d( "DeletePOFromCache","DeletePurchaseOrderFromCache - Start");
        _activity = inActivity;
        Log.d( "DeletePOFromCache","DeletePurchaseOrderFromCache - End");
    }

    /**
     * Second step, reached after the order delete whether it succeeded or failed. It has no
     * try/catch, so an exception here goes to whatever code invoked the callback.
     */
    private void deletePurchaseOrderLine() {
        Log.d( "DeletePOFromCache","deletePurchaseOrderLine - Start");
        new PurchaseOrderLineCache(_activity, new CacheHandler() {
            @Override
            public void onDelete() {
                Log.d( "DeletePOFromCache","deletePurchaseOrderLine - onDelete");
                loadPurchaseOrderToCache();
            }

            // A failed line delete does not stop the chain; it goes on to reload the order exactly
            // as a success would.
            @Override
            public void onFailure(String inMessage) {
                Log.d( "DeletePOFromCache","deletePurchaseOrderLine - onFailure - Message: " + inMessage);
                loadPurchaseOrderToCache();
            }
        }).deletePurchaseOrderLinesByPurchaseOrderId(_purchaseOrderId);
        Log.d( "DeletePOFromCache","deletePurchaseOrderLine - End");
    }

    /**
     * Last cache step. Both outcomes end in onSuccesCall, so listeners cannot tell whether the
     * line load worked.
     */
    private void loadPurchaseOrderLineToCache() {
        Log.d( "DeletePOFromCache","loadPurchaseOrderLineToCache - Start");
        new PurchaseOrderLineCache(_activity, new CacheHandler() {
            @Override
            public void onSucces(ArrayList list) {
                Log.d( "DeletePOFromCache","loadPurchaseOrderLineToCache - onSucces");
                onSuccesCall();
            }

            @Override
            public void onFailure(String inMessage) {
                Log.d( "DeletePOFromCache","loadPurchaseOrderLineToCache - onFailure - Message: " + inMessage);
                onSuccesCall();
            }
        }).loadPurchaseOrderLinesToCacheByPurchaseOrderId(_purchaseOrderId);
        Log.d( "DeletePOFromCache","loadPurchaseOrderLineToCache - End");
    }

    /**
     * Third step, run after line deletion on either outcome. Success and failure both move on to
     * loading the lines.
     */
    private void loadPurchaseOrderToCache() {
        Log.d( "DeletePOFromCache","loadPurchaseOrderToCache - Start");
        new PurchaseOrderCache(_activity, new CacheHandler() {
            @Override
            public void onSucces(ArrayList list) {
                Log.d( "DeletePOFromCache","loadPurchaseOrderToCache - onSucces");
                loadPurchaseOrderLineToCache();
            }

            @Override
            public void onFailure(String inMessage) {
                Log.d( "DeletePOFromCache","loadPurchaseOrderToCache - onFailure - Message: " + inMessage);
                loadPurchaseOrderLineToCache();
            }
        }).loadPurchaseOrderToCacheByPurchaseOrderId(_purchaseOrderId);
        Log.d( "DeletePOFromCache","loadPurchaseOrderToCache - End");
    }

    /**
     * Each non-null listener gets its own Runnable posted through runOnUiThread, so listener code
     * runs on the UI thread even though the chain runs elsewhere.
     */
    private void onSuccesCall() {
        Log.d( "DeletePOFromCache","onSuccesCall - Start");
        if(_listeners != null) {
            for (int i = 0;i < _listeners.size();i++){
                final DeletePurchaseOrderFromCacheListener inListener = _listeners.get(i);
                if(inListener != null){
                    _activity.runOnUiThread(new Runnable() {
                        public void run() {
                            inListener.onSucces();
                        }});
                }
            }
        }
        Log.d( "DeletePOFromCache","onSuccesCall - End");
    }


    /**
     * Returns at once, and the chain continues on the new thread and in cache callbacks. The first
     * delete uses the parameter directly while later steps use the field. Both hold the same id
     * unless another call overwrites the field in between.
     */
    public void deletePurchaseOrderById(String inPurchaseOrderId) {
        Log.d( "DeletePOFromCache","deletePurchaseOrderById - Start");
        _purchaseOrderId = inPurchaseOrderId;
        new Thread(new Runnable() {
            public void run() {
                new PurchaseOrderCache(_activity, new CacheHandler() {
                    @Override
                    public void onDelete() {
                        Log.d( "DeletePOFromCache","deletePurchaseOrderById - onDelete");
                        deletePurchaseOrderLine();
                    }

                    @Override
                    public void onFailure(String inMessage) {
                        Log.d( "DeletePOFromCache","deletePurchaseOrderById - onFailure - Message: " + inMessage);
                        deletePurchaseOrderLine();
                    }
                }).deletePurchaseOrderByPurchaseOrderId(inPurchaseOrderId);
            }
        }).start();
        Log.d( "DeletePOFromCache","deletePurchaseOrderById - End");
    }

    /**
     * Removes only the first matching occurrence. Exceptions are logged rather than thrown.
     */
    public void removeListener(DeletePurchaseOrderFromCacheListener inListener) {
        try {
            if(_listeners != null){
                _listeners.remove(inListener);
            }
        }catch(Exception ex) {
            ErrorLogger.getInstance().LogException( _activity, ex);
        }
    }

    /**
     * Appends with no duplicate check, so a listener registered twice is notified twice.
     */
    public void setListener(DeletePurchaseOrderFromCacheListener inListener) {
        Log.d( "DeletePOFromCache","setListener - Start");
        try {
            if(_listeners != null){
                _listeners.add(inListener);
            }
        }catch(Exception ex) {
            ErrorLogger.getInstance().LogException( _activity, ex);
        }
        Log.d( "DeletePOFromCache","setListener - End");
    }

}
