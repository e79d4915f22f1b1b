/*
 * Supplies warehouse lists to registered listeners from the local database reached through
 * WarehouseDao. Both lookups run on a new thread and first decide from two settings whether the
 * stored data is still fresh. If it is, they answer from the database. If not, they ask
 * WarehouseCache to reload every warehouse and then repeat the lookup. Every result, including
 * null for "none" or "reload failed", reaches all listeners on the UI thread through onSuccesCall.
 */
package nl.jaltetor.inventorymanagementeol.providers;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nl.jaltetor.inventorymanagementeol.AnalyticsApplication;
import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.ExactApiQueue;
import nl.jaltetor.inventorymanagementeol.cache.WarehouseCache;
import nl.jaltetor.inventorymanagementeol.entities.Warehouse;
import nl.jaltetor.inventorymanagementeol.entities.WarehouseDao;
import nl.jaltetor.inventorymanagementeol.interfaces.CacheHandler;

public class WarehouseProvider  {

    /**
     * warehouseList is null when fresh data holds no match or a reload failed, so implementations
     * must handle null as well as a list.
     */
    public interface WarehouseProviderListener{
        void onSucces(ArrayList<Warehouse> warehouseList);
    }
    /**
     * Copy-on-write lets a listener add or remove listeners, itself included, from inside its
     * callback while onSuccesCall is iterating.
     */
    private List<WarehouseProviderListener> _listeners = new CopyOnWriteArrayList<>();
    private ExactApiQueue _exactApiQueue;
    private Activity _activity;

    public WarehouseProvider(Activity activity){
        _exactApiQueue = ExactApiQueue.getInstance(activity);
        _activity = activity;
    }

    /**
     * Posts one Runnable per non-null listener to the UI thread, so callbacks run there whatever
     * thread found the data; every listener receives the same list instance.
     */
    private void onSuccesCall(final ArrayList<Warehouse> warehouseList){

        if(_listeners == null){
            return;
        }
        for(final WarehouseProviderListener listener : _listeners) {
            if(listener != null)
                _activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSucces(warehouseList);
                    }
                });
        }
    }

    /**
     * Results arrive only through the listeners, never as a return value.
     */
    public void getAllWarehouses(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Warehouse> entities = new ArrayList<>();
                // The cast requires the activity's Application to be an AnalyticsApplication.
                WarehouseDao warehouseDao = ((AnalyticsApplication) _activity.getApplication()).getDaoSession().getWarehouseDao();

                //get from local database
                if(SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateWarehouse") +
                        SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > System.currentTimeMillis()/1000)
                    entities = warehouseDao.queryBuilder().orderAsc(WarehouseDao.Properties._description).list();

                // When the data is stale the query is skipped, entities stays empty, and control
                // falls through to the else branch.
                ArrayList<Warehouse> userLocalArrayList = new ArrayList<>(entities.size());
                userLocalArrayList.addAll(entities);

                if (userLocalArrayList.size() > 0){
                    onSuccesCall(userLocalArrayList);

                } else {
                        // Freshness is checked in seconds: with LastUpdateWarehouse 1000 and
                        // LastUpdateInterval 3600 the sum 4600 beats a current time of 4000, so an
                        // empty database yields null; at 5000 the data counts as stale and a
                        // reload starts.
                        if(SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateWarehouse") +
                                SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > System.currentTimeMillis()/1000)
                            onSuccesCall(null);
                         else {
                            //if not found in cache ask cache to load from online warehouses and call this fuction for recursive call
                            final WarehouseCache warehouseCache = new WarehouseCache(_activity, new CacheHandler() {
                                @Override
                                public void onFailure(String result) {
                                    // A failed reload is reported as a null list, the same as
                                    // finding nothing.
                                    onSuccesCall(null);
                                }

                                @Override
                                public void onSucces(ArrayList<?> result) {
                                    //redo the get
                                    getAllWarehouses();
                                }
                            });
                            warehouseCache.loadAllWarehousesToCache();
                        }
                }
            }
        }).start();
    }

    /**
     * Same flow as getAllWarehouses, with the query narrowed to warehouses whose _Id equals id.
     */
    public void getWarehouseById(final String id){
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Warehouse> entities = new ArrayList<>();
                WarehouseDao warehouseDao = ((AnalyticsApplication) _activity.getApplication()).getDaoSession().getWarehouseDao();

                //get from local database
                if(SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateWarehouse") +
                        SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > System.currentTimeMillis()/1000)
                    entities = warehouseDao.queryBuilder().where(WarehouseDao.Properties._Id.eq(id)).orderAsc(WarehouseDao.Properties._description).list();

                ArrayList<Warehouse> userLocalArrayList = new ArrayList<>(entities.size());
                userLocalArrayList.addAll(entities);

                if (userLocalArrayList.size() > 0){
                    onSuccesCall(userLocalArrayList);

                } else {
                    // An id missing from fresh data delivers null without any reload.
                    if(SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateWarehouse") +
                            SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > System.currentTimeMillis()/1000)
                        onSuccesCall(null);
                    else {
                        //if not found in cache ask cache to load from online warehouses and call this fuction for recursive call
                        final WarehouseCache warehouseCache = new WarehouseCache(_activity, new CacheHandler() {
                            @Override
                            public void onFailure(String result) {
                                onSuccesCall(null);
                            }

                            @Override
                            public void onSucces(ArrayList<?> result) {
                                //redo the get
                                getWarehouseById(id);
                            }
                        });
                        // Stale data triggers a reload of all warehouses, not just this one, and
                        // then the lookup repeats with the same id.
                        warehouseCache.loadAllWarehousesToCache();
                    }
                }
            }
        }).start();
    }

    /**
     * Removing a listener that was never added leaves the list unchanged; any exception is logged,
     * not thrown.
     */
    public void removeListener(WarehouseProviderListener listener){
        try {
            if(_listeners != null)
                _listeners.remove(listener);
        } catch (Exception ex) {
           ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * Duplicates are kept, so a listener added twice is called twice per result.
     */
    public void setListener(WarehouseProviderListener listener){
        try {
            if(_listeners != null)
                _listeners.add(listener);
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }
}
