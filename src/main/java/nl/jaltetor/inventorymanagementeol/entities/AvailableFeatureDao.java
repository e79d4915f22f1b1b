/*
 * Maps AvailableFeature objects to the greenDAO table AVAILABLE_FEATURE with an INTEGER primary
 * key column "_id" and a TEXT column "_DESCRIPTION". Each Properties ordinal is the column
 * position: binding uses ordinal plus one, and reading uses cursor offset plus ordinal. The two
 * bindValues overloads bind identically, one for greenDAO's statement wrapper and one for a raw
 * SQLiteStatement. After an insert, the new row id is written back into the entity, which links
 * insertion to later key lookups.
 */
package nl.jaltetor.inventorymanagementeol.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AvailableFeatureDao extends AbstractDao<AvailableFeature, Long> {

    public static final String TABLENAME = "AVAILABLE_FEATURE";

    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set to true; its column name "_id" must match the
         * CREATE TABLE text below.
         */
        public final static Property _Id = new Property(0, Long.class, "_Id", true, "_id");
        public final static Property _description = new Property(1, String.class, "_description", false, "_DESCRIPTION");
    }


    public AvailableFeatureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY aliases the rowid, so inserting with a null id lets the
        // database assign one.
        db.execSQL("CREATE TABLE " + constraint + "\"AVAILABLE_FEATURE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _Id
                "\"_DESCRIPTION\" TEXT);"); // 1: _description
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AVAILABLE_FEATURE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AvailableFeature entity) {
        // Bindings are cleared first because null fields are skipped, and a skipped parameter must
        // read as NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        Long _Id = entity.get_Id();
        if (_Id != null) {
            // Parameter index 1 is the _id column; an unset id stays NULL so SQLite can assign a
            // key.
            stmt.bindLong(1, _Id);
        }
 
        String _description = entity.get_description();
        if (_description != null) {
            stmt.bindString(2, _description);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AvailableFeature entity) {
        stmt.clearBindings();
 
        Long _Id = entity.get_Id();
        if (_Id != null) {
            stmt.bindLong(1, _Id);
        }
 
        String _description = entity.get_description();
        if (_description != null) {
            stmt.bindString(2, _description);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(AvailableFeature entity, long rowId) {
        // Copies the rowid that SQLite assigned back into the entity; for example, inserting with
        // a null id and rowid 7 leaves the entity with id 7.
        entity.set_Id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key column instead of 0, which is what getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AvailableFeature readEntity(Cursor cursor, int offset) {
        // Argument order follows the constructor's parameters: column offset+0 is the id and
        // offset+1 is the description.
        AvailableFeature entity = new AvailableFeature(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // _description
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AvailableFeature entity, int offset) {
        // Refills an existing object in place, using the same column offsets as the constructor
        // path.
        entity.set_Id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDescription(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long getKey(AvailableFeature entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.get_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AvailableFeature entity) {
        return entity.get_Id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the DAO to update existing rows by key.
        return true;
    }
    
}
