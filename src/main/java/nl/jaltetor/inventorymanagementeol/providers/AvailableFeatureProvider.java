/*
 * Reads available features from the local database on a background thread and hands them to
 * registered listeners on the UI thread. Rows are read only while the stored last-update time plus
 * the update interval, both taken from settings in seconds, is still ahead of now. Once that
 * window has passed, AvailableFeatureCache is asked to refill, and the same request runs again
 * when the refill reports success. A failed refill, or an empty table while the data is still
 * fresh, reaches listeners as null. Listeners live in a copy-on-write list, so delivery loops over
 * a snapshot that concurrent adds and removes cannot disturb.
 */
package nl.jaltetor.inventorymanagementeol.providers;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nl.jaltetor.inventorymanagementeol.AnalyticsApplication;
import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.ExactApiQueue;
import nl.jaltetor.inventorymanagementeol.cache.AvailableFeatureCache;
import nl.jaltetor.inventorymanagementeol.entities.AvailableFeature;
import nl.jaltetor.inventorymanagementeol.entities.AvailableFeatureDao;
import nl.jaltetor.inventorymanagementeol.interfaces.CacheHandler;

public class AvailableFeatureProvider {
    /**
     * Iteration in onSuccesCall walks a snapshot of this list, so a listener added or removed from
     * another thread, or from inside a callback, causes no ConcurrentModificationException.
     */
    private List<AvailableFeatureProviderListener> _listeners = new CopyOnWriteArrayList<>();
    private ExactApiQueue _exactApiQueue;
    private Activity _activity;

    public AvailableFeatureProvider(Activity activity) {
        _exactApiQueue = ExactApiQueue.getInstance(activity);
        _activity = activity;
    }

    public interface AvailableFeatureProviderListener {
        public void onSucces(final ArrayList<AvailableFeature> availableFeatures);
    }

    /**
     * Callers run on a worker thread, so each non-null listener gets its own Runnable posted to
     * the activity's UI thread. A null argument means nothing was found or the refill failed.
     */
    private void onSuccesCall(final ArrayList<AvailableFeature> availableFeatures) {
        if (_listeners != null) {
            for (final AvailableFeatureProviderListener listener : _listeners) {
                if (listener != null) {
                    _activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSucces(availableFeatures);
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns at once; the result reaches registered listeners only, through onSuccesCall.
     */
    public void getAllAvailableFeatures() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<AvailableFeature> availableFeatures = new ArrayList<>();
                    AvailableFeatureDao availableFeatureDao = ((AnalyticsApplication) _activity.getApplication()).getDaoSession().getAvailableFeatureDao();

                    // Settings hold seconds, so the millisecond clock is divided by 1000. For
                    // example, with a last update of 1000 and an interval of 3600, rows are read
                    // while now is below 4600. After that the list stays empty, which forces the
                    // refill branch below.
                    if(SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateAvailableFeature") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > System.currentTimeMillis()/1000)
                    {
                        availableFeatures = availableFeatureDao.queryBuilder().orderAsc(AvailableFeatureDao.Properties._description).list();
                    }


                    // Listeners take an ArrayList, but the query returns a List, so the rows are
                    // copied.
                    final ArrayList<AvailableFeature> list = new ArrayList<>(availableFeatures.size());
                    list.addAll(availableFeatures);

                    if(list.size() > 0)
                    {
                        onSuccesCall(list);
                    }else{
                        // The freshness test is repeated to tell the two empty cases apart. When
                        // the data is still fresh, the table simply has no rows, and listeners get
                        // null without a refill.
                        if(SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateAvailableFeature") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > System.currentTimeMillis()/1000)
                        {
                            onSuccesCall(null);
                        }else{
                            // The handler overrides only onFailure and onSucces; onDelete and
                            // onCacheFilled keep CacheHandler's empty bodies.
                            AvailableFeatureCache cache = new AvailableFeatureCache(_activity, new CacheHandler() {
                                @Override
                                public void onFailure(String error) {
                                    onSuccesCall(null);
                                }

                                @Override
                                public void onSucces(ArrayList<?> cacheResult) {
                                    // Starts the whole lookup again on a new thread, so the
                                    // refilled rows are read through the normal path.
                                    getAllAvailableFeatures();
                                }

                            });

                            cache.loadAllAvailableFeaturesToCache();
                        }
                    }

                } catch (Exception exception) {
                    // Exceptions are only printed here; listeners are not called.
                    exception.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Follows the same freshness, refill and rerun flow as getAllAvailableFeatures, but only rows
     * whose description equals feature are kept. Listeners get a list, which holds every row with
     * that description.
     */
    public void getFeature(final String feature) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<AvailableFeature> availableFeatures = new ArrayList<>();
                    AvailableFeatureDao availableFeatureDao = ((AnalyticsApplication) _activity.getApplication()).getDaoSession().getAvailableFeatureDao();

                    if(SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateAvailableFeature") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > System.currentTimeMillis()/1000)
                    {
                       availableFeatures = availableFeatureDao.queryBuilder().where(AvailableFeatureDao.Properties._description.eq(feature)).orderAsc(AvailableFeatureDao.Properties._description).list();
                    }


                    final ArrayList<AvailableFeature> list = new ArrayList<>(availableFeatures.size());
                    list.addAll(availableFeatures);

                    if(list.size() > 0)
                    {
                        onSuccesCall(list);
                    }else{
                        if(SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateAvailableFeature") + SettingsProvider.getInstance(_activity).getSettingLong("LastUpdateInterval") > System.currentTimeMillis()/1000)
                        {
                            onSuccesCall(null);
                        }else{
                            AvailableFeatureCache cache = new AvailableFeatureCache(_activity, new CacheHandler() {
                                @Override
                                public void onFailure(String error) {
                                    onSuccesCall(null);
                                }

                                @Override
                                public void onSucces(ArrayList<?> cacheResult) {
                                    // The rerun keeps the same feature filter.
                                    getFeature(feature);
                                }

                            });

                            cache.loadAllAvailableFeaturesToCache();
                        }
                    }

                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Removes a listener that was registered before; a listener that is not in the list is left
     * alone.
     */
    public void removeListener(AvailableFeatureProviderListener listener) {
        try {
            if (_listeners != null)
                _listeners.remove(listener);

        } catch (Exception exception) {
            ErrorLogger.getInstance().LogException(_activity, exception);
        }
    }

    /**
     * Adds the listener rather than replacing earlier ones, so a listener added twice is called
     * twice per result.
     */
    public void setListener(AvailableFeatureProviderListener listener) {
        try {
            if (_listeners != null)
                _listeners.add(listener);

        } catch (Exception exception) {
            ErrorLogger.getInstance().LogException(_activity, exception);
        }
    }
}
