/*
 * Process-wide holder for one greenDAO session over the "eowms-db" SQLite database, opened in
 * onCreate, and one analytics Tracker that is created lazily on first request. Activities reach
 * both by casting getApplication().
 */
package nl.jaltetor.inventorymanagementeol;

import android.app.Application;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import nl.jaltetor.inventorymanagementeol.entities.DaoMaster;
import nl.jaltetor.inventorymanagementeol.entities.DaoSession;

import org.greenrobot.greendao.database.Database;

public class AnalyticsApplication extends Application {

    private Tracker mTracker;
    public DaoSession daoSession;

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Synchronized so that concurrent first calls create only one tracker, configured from
     * R.xml.global_tracker.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "eowms-db", null);
            Database db = helper.getWritableDb();
            daoSession = new DaoMaster(db).newSession();
        } catch (Exception ex) {
            // Drop the database if it cannot be opened, then create it again
            Log.e("AnalyticsApplication", "Could not open database", ex);
            // If opening fails, the database file is deleted and opened again with the same
            // helper. A second failure is not caught and propagates out of onCreate.
            getApplicationContext().deleteDatabase("eowms-db");
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "eowms-db", null);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
    }
}
