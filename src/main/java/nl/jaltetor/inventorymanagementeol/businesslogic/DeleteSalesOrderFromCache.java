/*
 * Deletes one sales order and its lines from the local cache, loads the order and its lines back
 * into the cache by the same id, and then notifies listeners on the UI thread.
 * deleteSalesOrderById starts a background thread for the order delete. Its callbacks lead to
 * deleteSalesOrderLine, then loadSalesOrderToCache, then loadSalesOrderLineToCache, and finally
 * onSuccesCall. In every step, onFailure continues exactly like the success callback, so failures
 * appear only in the debug log and listeners are told onSucces either way. The id is kept in a
 * field that every step after the first reads.
 */
package nl.jaltetor.inventorymanagementeol.businesslogic;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.cache.SalesOrderCache;
import nl.jaltetor.inventorymanagementeol.cache.SalesOrderLineCache;
import nl.jaltetor.inventorymanagementeol.interfaces.CacheHandler;

public class DeleteSalesOrderFromCache {

    /**
     * Id from the most recent deleteSalesOrderById call. A new call made while a chain is still
     * running replaces the id that chain's remaining steps use.
     */
    private String _salesOrderId;
    private List<DeleteSalesOrderFromCacheListener> _listeners = new ArrayList<DeleteSalesOrderFromCacheListener>();
    private Activity _activity;

    public interface DeleteSalesOrderFromCacheListener {

        public void onSucces();

    }

    public DeleteSalesOrderFromCache(Activity inActivity) {
        Log.d( "DeleteSOFromCache","DeleteSalesOrderFromCache - Start");
        _activity = inActivity;
        Log.d( "DeleteSOFromCache","DeleteSalesOrderFromCache - End");
    }

    /**
     * Runs after the order delete on either outcome, on whatever thread the cache callback uses.
     * Any exception here is not caught in this class.
     */
    private void deleteSalesOrderLine() {
        Log.d( "DeleteSOFromCache","deleteSalesOrderLine - Start");
        new SalesOrderLineCache(_activity, new CacheHandler() {
            @Override
            public void onDelete() {
                Log.d( "DeleteSOFromCache","deleteSalesOrderLine - onDelete");
                loadSalesOrderToCache();
            }

            // Failure to delete the lines is logged and the chain continues with the order reload.
            @Override
            public void onFailure(String inMessage) {
                Log.d( "DeleteSOFromCache","deleteSalesOrderLine - onFailure - Message: " + inMessage);
                loadSalesOrderToCache();
            }
        }).deleteSalesOrderLinesBySalesOrderId(_salesOrderId);
        Log.d( "DeleteSOFromCache","deleteSalesOrderLine - End");
    }

    /**
     * Final cache step. onSucces and onFailure both call onSuccesCall, so the listener
     * notification is the same whether or not the lines loaded.
     */
    private void loadSalesOrderLineToCache() {
        Log.d( "DeleteSOFromCache","loadSalesOrderLineToCache - Start");
        new SalesOrderLineCache(_activity, new CacheHandler() {
            @Override
            public void onSucces(ArrayList list) {
                Log.d( "DeleteSOFromCache","loadSalesOrderLineToCache - onSucces");
                onSuccesCall();
            }

            @Override
            public void onFailure(String inMessage) {
                Log.d( "DeleteSOFromCache","loadSalesOrderLineToCache - onFailure - Message: " + inMessage);
                onSuccesCall();
            }
        }).loadSalesOrderLinesToCacheBySalesOrderId(_salesOrderId);
        Log.d( "DeleteSOFromCache","loadSalesOrderLineToCache - End");
    }

    /**
     * Reached after the line delete, whatever its result. Both outcomes proceed to the line load.
     */
    private void loadSalesOrderToCache() {
        Log.d( "DeleteSOFromCache","loadSalesOrderToCache - Start");
        new SalesOrderCache(_activity, new CacheHandler() {
            @Override
            public void onSucces(ArrayList list) {
                Log.d( "DeleteSOFromCache","loadSalesOrderToCache - onSucces");
                loadSalesOrderLineToCache();
            }

            @Override
            public void onFailure(String inMessage) {
                Log.d( "DeleteSOFromCache","loadSalesOrderToCache - onFailure - Message: " + inMessage);
                loadSalesOrderLineToCache();
            }
        }).loadSalesOrderToCacheBySalesOrderId(_salesOrderId);
        Log.d( "DeleteSOFromCache","loadSalesOrderToCache - End");
    }

    /**
     * Posts one Runnable per non-null listener via runOnUiThread, so onSucces executes on the UI
     * thread.
     */
    private void onSuccesCall() {
        Log.d( "DeleteSOFromCache","onSuccesCall - Start");
        if(_listeners != null) {
            for (int i = 0;i < _listeners.size();i++){
                final DeleteSalesOrderFromCacheListener inListener = _listeners.get(i);
                if(inListener != null){
                    _activity.runOnUiThread(new Runnable() {
                        public void run() {
                            inListener.onSucces();
                        }});
                }
            }
        }
        Log.d( "DeleteSOFromCache","onSuccesCall - End");
    }


    /**
     * Non-blocking: it stores the id and starts a thread, and everything after that happens
     * asynchronously. The order delete reads the parameter, while the later steps read the field
     * set just before.
     */
    public void deleteSalesOrderById(String inSalesOrderId) {
        Log.d( "DeleteSOFromCache","deleteSalesOrderById - Start");
        _salesOrderId = inSalesOrderId;
        new Thread(new Runnable() {
            public void run() {
                new SalesOrderCache(_activity, new CacheHandler() {
                    @Override
                    public void onDelete() {
                        Log.d( "DeleteSOFromCache","deleteSalesOrderById - onDelete");
                        deleteSalesOrderLine();
                    }

                    @Override
                    public void onFailure(String inMessage) {
                        Log.d( "DeleteSOFromCache","deleteSalesOrderById - onFailure - Message: " + inMessage);
                        deleteSalesOrderLine();
                    }
                }).deleteSalesOrderBySalesOrderId(inSalesOrderId);
            }
        }).start();
        Log.d( "DeleteSOFromCache","deleteSalesOrderById - End");
    }

    /**
     * List.remove takes out only the first occurrence of the listener. Any exception is passed to
     * the error logger.
     */
    public void removeListener(DeleteSalesOrderFromCacheListener inListener) {
        try {
            if(_listeners != null){
                _listeners.remove(inListener);
            }
        }catch(Exception ex) {
            ErrorLogger.getInstance().LogException( _activity, ex);
        }
    }

    /**
     * Listeners are appended without checking for duplicates, so each registration yields its own
     * onSucces call.
     */
    public void setListener(DeleteSalesOrderFromCacheListener inListener) {
        Log.d( "DeleteSOFromCache","setListener - Start");
        try {
            if(_listeners != null){
                _listeners.add(inListener);
            }
        }catch(Exception ex) {
            ErrorLogger.getInstance().LogException( _activity, ex);
        }
        Log.d( "DeleteSOFromCache","setListener - End");
    }

}
