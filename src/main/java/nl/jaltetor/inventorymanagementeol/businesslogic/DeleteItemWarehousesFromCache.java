/*
 * Deletes a given list of item-warehouse records from the local cache, then calls the cache's load
 * for the same list, and tells registered listeners on the UI thread once that load reports
 * success. refreshItemWarehousesByItemWareHouses stores the list and starts a background thread
 * that calls the cache delete. Its onDelete callback runs loadItemWarehouses, whose onSucces
 * callback runs onSuccesCall. The list lives in a field shared by these steps, so a second refresh
 * started before the first chain ends changes the list the first chain's later steps read.
 */
package nl.jaltetor.inventorymanagementeol.businesslogic;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.cache.ItemWarehouseCache;
import nl.jaltetor.inventorymanagementeol.entities.ItemWarehouse;
import nl.jaltetor.inventorymanagementeol.interfaces.CacheHandler;

public class DeleteItemWarehousesFromCache {

    /**
     * Set by each refresh call and read later by the background thread and by loadItemWarehouses,
     * so it always holds the list from the most recent call.
     */
    private ArrayList<ItemWarehouse> _itemWarehouses;
    /**
     * Created non-null here and never reassigned in this class, so the null checks on it elsewhere
     * never skip any work.
     */
    private List<DeleteItemWarehouseFromCacheListener> _listeners = new ArrayList<DeleteItemWarehouseFromCacheListener>();
    private Activity _activity;

    public interface DeleteItemWarehouseFromCacheListener {

        public void onSucces();

    }

    public DeleteItemWarehousesFromCache(Activity inActivity) {
        Log.d( "DeleteItemWarehFCache","DeleteItemWarehousesFromCache - Start");
        _activity = inActivity;
        Log.d( "DeleteItemWarehFCache","DeleteItemWarehousesFromCache - End");
    }

    /**
     * Second step, entered from the delete callback. An exception while creating the cache or
     * starting the load is logged and not rethrown. If that happens before onSucces arrives, no
     * listener is notified for this refresh.
     */
    private void loadItemWarehouses() {
        Log.d( "DeleteItemWarehFCache","loadItemWarehouses - Start");
        try {
            new ItemWarehouseCache(_activity, new CacheHandler() {
                @Override
                public void onSucces(ArrayList list) {
                    Log.d( "DeleteItemWarehFCache","loadItemWarehouses - onSucces");
                    onSuccesCall();
                }
            }).loadItemWarehouseByItemwarehouses(_itemWarehouses);
        }catch(Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
        Log.d( "DeleteItemWarehFCache","loadItemWarehouses - End");
    }

    /**
     * Each non-null listener is invoked through runOnUiThread, so listener code runs on the UI
     * thread whatever thread delivered the cache callback.
     */
    private void onSuccesCall() {
        Log.d( "DeleteItemWarehFCache","onSuccesCall - Start");
        if(_listeners != null) {
            for (int i = 0;i < _listeners.size();i++){
                final DeleteItemWarehouseFromCacheListener inListener = _listeners.get(i);
                if(inListener != null){
                    _activity.runOnUiThread(new Runnable() {
                        public void run() {
                            inListener.onSucces();
                        }});
                }
            }
        }
        Log.d( "DeleteItemWarehFCache","onSuccesCall - End");
    }


    /**
     * Returns right away, because the delete runs on a new thread. The try only covers storing the
     * list and starting that thread, not exceptions thrown inside it.
     */
    public void refreshItemWarehousesByItemWareHouses(ArrayList<ItemWarehouse> inItemWarehouses) {
        Log.d( "DeleteItemWarehFCache","refreshItemWarehousesByItemWareHouses - Start");
        try {
            _itemWarehouses = inItemWarehouses;
            new Thread(new Runnable() {
                public void run() {
                    new ItemWarehouseCache(_activity, new CacheHandler() {
                        @Override
                        public void onDelete() {
                            loadItemWarehouses();
                        }
                    }).deleteItemWarehouseByItemwarehouses(_itemWarehouses);
                }
            }).start();
        }catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
        Log.d( "DeleteItemWarehFCache","refreshItemWarehousesByItemWareHouses - End");
    }

    /**
     * List.remove drops only the first matching entry, so a listener added twice stays registered
     * once.
     */
    public void removeListener(DeleteItemWarehouseFromCacheListener inListener) {
        try {
            if(_listeners != null){
                _listeners.remove(inListener);
            }
        }catch(Exception ex) {
            ErrorLogger.getInstance().LogException( _activity, ex);
        }
    }

    /**
     * There is no duplicate check, so adding the same listener twice makes it receive two onSucces
     * calls per refresh.
     */
    public void setListener(DeleteItemWarehouseFromCacheListener inListener) {
        Log.d( "DeleteItemWarehFCache","setListener - Start");
        try {
            if(_listeners != null){
                _listeners.add(inListener);
            }
        }catch(Exception ex) {
            ErrorLogger.getInstance().LogException( _activity, ex);
        }
        Log.d( "DeleteItemWarehFCache","setListener - End");
    }
}
