/*
 * Defines greenDAO schema version 26 and the tables for twelve DAO classes, with static helpers to
 * create or drop them all. OpenHelper creates every table when a new database is made.
 * DevOpenHelper handles any version change by dropping every table and recreating it, so all
 * stored data is lost. The constructor registers each DAO class so that sessions made by
 * newSession can reach its configuration.
 */
package nl.jaltetor.inventorymanagementeol.entities;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes an existing database go through onUpgrade, which under
     * DevOpenHelper wipes every table, including all cached warehouses, locations and batch
     * numbers.
     */
    public static final int SCHEMA_VERSION = 26;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The table list here, in dropAllTables and in the constructor must stay in step; a DAO
        // missing from one of them gets no table or cannot be used.
        AvailableFeatureDao.createTable(db, ifNotExists);
        ItemWarehouseDao.createTable(db, ifNotExists);
        ItemWarehouseStorageLocationDao.createTable(db, ifNotExists);
        ProductDao.createTable(db, ifNotExists);
        PurchaseOrderDao.createTable(db, ifNotExists);
        PurchaseOrderLineDao.createTable(db, ifNotExists);
        SalesOrderDao.createTable(db, ifNotExists);
        SalesOrderLineDao.createTable(db, ifNotExists);
        SerialNumberDao.createTable(db, ifNotExists);
        StockBatchNumberDao.createTable(db, ifNotExists);
        StorageLocationDao.createTable(db, ifNotExists);
        WarehouseDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AvailableFeatureDao.dropTable(db, ifExists);
        ItemWarehouseDao.dropTable(db, ifExists);
        ItemWarehouseStorageLocationDao.dropTable(db, ifExists);
        ProductDao.dropTable(db, ifExists);
        PurchaseOrderDao.dropTable(db, ifExists);
        PurchaseOrderLineDao.dropTable(db, ifExists);
        SalesOrderDao.dropTable(db, ifExists);
        SalesOrderLineDao.dropTable(db, ifExists);
        SerialNumberDao.dropTable(db, ifExists);
        StockBatchNumberDao.dropTable(db, ifExists);
        StorageLocationDao.dropTable(db, ifExists);
        WarehouseDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false means plain CREATE TABLE, which suits a newly created database where no table
            // exists yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true stops the drop from failing when a table from the new schema did not
            // exist in the old version.
            dropAllTables(db, true);
            // Recreates every table from the current DAO definitions, so the database ends up
            // empty at the new schema.
            onCreate(db);
        }
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration puts each DAO's DaoConfig into daoConfigMap, which newSession hands to
        // every DaoSession.
        registerDaoClass(AvailableFeatureDao.class);
        registerDaoClass(ItemWarehouseDao.class);
        registerDaoClass(ItemWarehouseStorageLocationDao.class);
        registerDaoClass(ProductDao.class);
        registerDaoClass(PurchaseOrderDao.class);
        registerDaoClass(PurchaseOrderLineDao.class);
        registerDaoClass(SalesOrderDao.class);
        registerDaoClass(SalesOrderLineDao.class);
        registerDaoClass(SerialNumberDao.class);
        registerDaoClass(StockBatchNumberDao.class);
        registerDaoClass(StorageLocationDao.class);
        registerDaoClass(WarehouseDao.class);
    }
    
    public DaoSession newSession() {
        // The Session identity scope keeps loaded entities in memory for the session's lifetime,
        // which is why the caches call daoSession.clear() after deleteAll.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
