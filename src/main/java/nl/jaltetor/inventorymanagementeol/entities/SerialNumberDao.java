/*
 * Maps SerialNumber objects to rows of the SQLite table SERIAL_NUMBER through greenDAO's
 * AbstractDao, keyed by the text column __ID. The Properties ordinals fix one column order that
 * every other method follows. createTable declares the 23 columns in that order. Both bindValues
 * overloads bind field N to statement parameter N+1. readKey and both readEntity methods read
 * field N from cursor column offset+N. Changing a column therefore means changing Properties,
 * createTable, both bindValues and both readEntity methods together.
 */
package nl.jaltetor.inventorymanagementeol.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SERIAL_NUMBER".
*/
public class SerialNumberDao extends AbstractDao<SerialNumber, String> {

    /**
     * Table name for this DAO; createTable and dropTable write the quoted name out literally
     * instead of reading this constant, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "SERIAL_NUMBER";

    /**
     * Properties of entity SerialNumber.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes the ordinal, Java type, field name, primary-key flag and column
         * name; only _Id is flagged as the key. The ordinal is the 0-based cursor position
         * relative to the row offset and is one less than the bind index. For example,
         * _serialNumber with ordinal 15 is bound at parameter 16 and read from offset + 15.
         */
        public final static Property _Id = new Property(0, String.class, "_Id", true, "__ID");
        public final static Property _available = new Property(1, String.class, "_available", false, "_AVAILABLE");
        public final static Property _created = new Property(2, String.class, "_created", false, "_CREATED");
        public final static Property _creator = new Property(3, String.class, "_creator", false, "_CREATOR");
        public final static Property _creatorFullName = new Property(4, String.class, "_creatorFullName", false, "_CREATOR_FULL_NAME");
        /**
         * The only Integer property: it maps to an INTEGER column, is bound with bindLong and is
         * read back with getInt, while every other column is TEXT.
         */
        public final static Property _division = new Property(5, Integer.class, "_division", false, "_DIVISION");
        public final static Property _endDate = new Property(6, String.class, "_endDate", false, "_END_DATE");
        public final static Property _isBlocked = new Property(7, String.class, "_isBlocked", false, "_IS_BLOCKED");
        public final static Property _item = new Property(8, String.class, "_item", false, "_ITEM");
        public final static Property _itemCode = new Property(9, String.class, "_itemCode", false, "_ITEM_CODE");
        public final static Property _itemDescription = new Property(10, String.class, "_itemDescription", false, "_ITEM_DESCRIPTION");
        public final static Property _modified = new Property(11, String.class, "_modified", false, "_MODIFIED");
        public final static Property _modifier = new Property(12, String.class, "_modifier", false, "_MODIFIER");
        public final static Property _modifierFullName = new Property(13, String.class, "_modifierFullName", false, "_MODIFIER_FULL_NAME");
        public final static Property _remarks = new Property(14, String.class, "_remarks", false, "_REMARKS");
        public final static Property _serialNumber = new Property(15, String.class, "_serialNumber", false, "_SERIAL_NUMBER");
        public final static Property _startDate = new Property(16, String.class, "_startDate", false, "_START_DATE");
        public final static Property _storageLocation = new Property(17, String.class, "_storageLocation", false, "_STORAGE_LOCATION");
        public final static Property _storageLocationCode = new Property(18, String.class, "_storageLocationCode", false, "_STORAGE_LOCATION_CODE");
        public final static Property _storageLocationDescription = new Property(19, String.class, "_storageLocationDescription", false, "_STORAGE_LOCATION_DESCRIPTION");
        public final static Property _warehouse = new Property(20, String.class, "_warehouse", false, "_WAREHOUSE");
        public final static Property _warehouseCode = new Property(21, String.class, "_warehouseCode", false, "_WAREHOUSE_CODE");
        public final static Property _warehouseDescription = new Property(22, String.class, "_warehouseDescription", false, "_WAREHOUSE_DESCRIPTION");
    }


    /**
     * Receives the table configuration and the owning DaoSession and passes both unchanged to
     * AbstractDao.
     */
    public SerialNumberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "SERIAL_NUMBER", so
        // running it on a database that already has the table does nothing; with false, SQLite
        // reports an error if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS " : "";
        // The column order here must match the Properties ordinals given at the end of each line.
        // __ID is TEXT PRIMARY KEY NOT NULL, so an entity whose _Id is null cannot be inserted:
        // bindValues leaves that parameter unbound, SQLite treats it as NULL, and the NOT NULL
        // constraint rejects the row.
        db.execSQL("CREATE TABLE " + constraint + "\"SERIAL_NUMBER\" (" +
                "\"__ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: _Id
                "\"_AVAILABLE\" TEXT," + // 1: _available
                "\"_CREATED\" TEXT," + // 2: _created
                "\"_CREATOR\" TEXT," + // 3: _creator
                "\"_CREATOR_FULL_NAME\" TEXT," + // 4: _creatorFullName
                "\"_DIVISION\" INTEGER," + // 5: _division
                "\"_END_DATE\" TEXT," + // 6: _endDate
                "\"_IS_BLOCKED\" TEXT," + // 7: _isBlocked
                "\"_ITEM\" TEXT," + // 8: _item
                "\"_ITEM_CODE\" TEXT," + // 9: _itemCode
                "\"_ITEM_DESCRIPTION\" TEXT," + // 10: _itemDescription
                "\"_MODIFIED\" TEXT," + // 11: _modified
                "\"_MODIFIER\" TEXT," + // 12: _modifier
                "\"_MODIFIER_FULL_NAME\" TEXT," + // 13: _modifierFullName
                "\"_REMARKS\" TEXT," + // 14: _remarks
                "\"_SERIAL_NUMBER\" TEXT," + // 15: _serialNumber
                "\"_START_DATE\" TEXT," + // 16: _startDate
                "\"_STORAGE_LOCATION\" TEXT," + // 17: _storageLocation
                "\"_STORAGE_LOCATION_CODE\" TEXT," + // 18: _storageLocationCode
                "\"_STORAGE_LOCATION_DESCRIPTION\" TEXT," + // 19: _storageLocationDescription
                "\"_WAREHOUSE\" TEXT," + // 20: _warehouse
                "\"_WAREHOUSE_CODE\" TEXT," + // 21: _warehouseCode
                "\"_WAREHOUSE_DESCRIPTION\" TEXT);"); // 22: _warehouseDescription
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite reports an error when the table is absent; with true the
        // drop is skipped without error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SERIAL_NUMBER\"";
        db.execSQL(sql);
    }

    /**
     * Binds against greenDAO's Database statement abstraction. It must stay identical to the
     * SQLiteStatement overload below, because either one may be used to write a row.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SerialNumber entity) {
        // Clearing first resets every parameter to NULL. If the statement served an earlier
        // entity, skipping this would leave that entity's value at every position where the
        // current entity's field is null.
        stmt.clearBindings();
 
        // Parameter indices are 1-based, so each field is bound at its Properties ordinal plus
        // one. A null field is simply not bound and is stored as SQL NULL.
        String _Id = entity.get_Id();
        if (_Id != null) {
            stmt.bindString(1, _Id);
        }
 
        String _available = entity.get_available();
        if (_available != null) {
            stmt.bindString(2, _available);
        }
 
        String _created = entity.get_created();
        if (_created != null) {
            stmt.bindString(3, _created);
        }
 
        String _creator = entity.get_creator();
        if (_creator != null) {
            stmt.bindString(4, _creator);
        }
 
        String _creatorFullName = entity.get_creatorFullName();
        if (_creatorFullName != null) {
            stmt.bindString(5, _creatorFullName);
        }
 
        Integer _division = entity.get_division();
        if (_division != null) {
            // The Integer is unboxed and widened to long for binding; the null check above keeps a
            // null value from being unboxed and throwing.
            stmt.bindLong(6, _division);
        }
 
        String _endDate = entity.get_endDate();
        if (_endDate != null) {
            stmt.bindString(7, _endDate);
        }
 
        String _isBlocked = entity.get_isBlocked();
        if (_isBlocked != null) {
            stmt.bindString(8, _isBlocked);
        }
 
        String _item = entity.get_item();
        if (_item != null) {
            stmt.bindString(9, _item);
        }
 
        String _itemCode = entity.get_itemCode();
        if (_itemCode != null) {
            stmt.bindString(10, _itemCode);
        }
 
        String _itemDescription = entity.get_itemDescription();
        if (_itemDescription != null) {
            stmt.bindString(11, _itemDescription);
        }
 
        String _modified = entity.get_modified();
        if (_modified != null) {
            stmt.bindString(12, _modified);
        }
 
        String _modifier = entity.get_modifier();
        if (_modifier != null) {
            stmt.bindString(13, _modifier);
        }
 
        String _modifierFullName = entity.get_modifierFullName();
        if (_modifierFullName != null) {
            stmt.bindString(14, _modifierFullName);
        }
 
        String _remarks = entity.get_remarks();
        if (_remarks != null) {
            stmt.bindString(15, _remarks);
        }
 
        String _serialNumber = entity.get_serialNumber();
        if (_serialNumber != null) {
            stmt.bindString(16, _serialNumber);
        }
 
        String _startDate = entity.get_startDate();
        if (_startDate != null) {
            stmt.bindString(17, _startDate);
        }
 
        String _storageLocation = entity.get_storageLocation();
        if (_storageLocation != null) {
            stmt.bindString(18, _storageLocation);
        }
 
        String _storageLocationCode = entity.get_storageLocationCode();
        if (_storageLocationCode != null) {
            stmt.bindString(19, _storageLocationCode);
        }
 
        String _storageLocationDescription = entity.get_storageLocationDescription();
        if (_storageLocationDescription != null) {
            stmt.bindString(20, _storageLocationDescription);
        }
 
        String _warehouse = entity.get_warehouse();
        if (_warehouse != null) {
            stmt.bindString(21, _warehouse);
        }
 
        String _warehouseCode = entity.get_warehouseCode();
        if (_warehouseCode != null) {
            stmt.bindString(22, _warehouseCode);
        }
 
        String _warehouseDescription = entity.get_warehouseDescription();
        if (_warehouseDescription != null) {
            stmt.bindString(23, _warehouseDescription);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but for a plain Android
     * SQLiteStatement; its indices and null handling must be kept in step with that overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SerialNumber entity) {
        // As above, clearing keeps values from a previous entity from surviving at positions this
        // entity leaves null.
        stmt.clearBindings();
 
        String _Id = entity.get_Id();
        if (_Id != null) {
            // Parameter 1 is the __ID key column; if _Id is null it stays NULL after
            // clearBindings.
            stmt.bindString(1, _Id);
        }
 
        String _available = entity.get_available();
        if (_available != null) {
            stmt.bindString(2, _available);
        }
 
        String _created = entity.get_created();
        if (_created != null) {
            stmt.bindString(3, _created);
        }
 
        String _creator = entity.get_creator();
        if (_creator != null) {
            stmt.bindString(4, _creator);
        }
 
        String _creatorFullName = entity.get_creatorFullName();
        if (_creatorFullName != null) {
            stmt.bindString(5, _creatorFullName);
        }
 
        Integer _division = entity.get_division();
        if (_division != null) {
            stmt.bindLong(6, _division);
        }
 
        String _endDate = entity.get_endDate();
        if (_endDate != null) {
            stmt.bindString(7, _endDate);
        }
 
        String _isBlocked = entity.get_isBlocked();
        if (_isBlocked != null) {
            stmt.bindString(8, _isBlocked);
        }
 
        String _item = entity.get_item();
        if (_item != null) {
            stmt.bindString(9, _item);
        }
 
        String _itemCode = entity.get_itemCode();
        if (_itemCode != null) {
            stmt.bindString(10, _itemCode);
        }
 
        String _itemDescription = entity.get_itemDescription();
        if (_itemDescription != null) {
            stmt.bindString(11, _itemDescription);
        }
 
        String _modified = entity.get_modified();
        if (_modified != null) {
            stmt.bindString(12, _modified);
        }
 
        String _modifier = entity.get_modifier();
        if (_modifier != null) {
            stmt.bindString(13, _modifier);
        }
 
        String _modifierFullName = entity.get_modifierFullName();
        if (_modifierFullName != null) {
            stmt.bindString(14, _modifierFullName);
        }
 
        String _remarks = entity.get_remarks();
        if (_remarks != null) {
            stmt.bindString(15, _remarks);
        }
 
        String _serialNumber = entity.get_serialNumber();
        if (_serialNumber != null) {
            stmt.bindString(16, _serialNumber);
        }
 
        String _startDate = entity.get_startDate();
        if (_startDate != null) {
            stmt.bindString(17, _startDate);
        }
 
        String _storageLocation = entity.get_storageLocation();
        if (_storageLocation != null) {
            stmt.bindString(18, _storageLocation);
        }
 
        String _storageLocationCode = entity.get_storageLocationCode();
        if (_storageLocationCode != null) {
            stmt.bindString(19, _storageLocationCode);
        }
 
        String _storageLocationDescription = entity.get_storageLocationDescription();
        if (_storageLocationDescription != null) {
            stmt.bindString(20, _storageLocationDescription);
        }
 
        String _warehouse = entity.get_warehouse();
        if (_warehouse != null) {
            stmt.bindString(21, _warehouse);
        }
 
        String _warehouseCode = entity.get_warehouseCode();
        if (_warehouseCode != null) {
            stmt.bindString(22, _warehouseCode);
        }
 
        String _warehouseDescription = entity.get_warehouseDescription();
        if (_warehouseDescription != null) {
            stmt.bindString(23, _warehouseDescription);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the primary key, from column offset + 0 of the current row. The offset is
        // where this table's columns start within the cursor row, so table column N sits at offset
        // + N. A NULL key yields null rather than a string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SerialNumber readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one cursor row, passing 23 values by position in Properties
        // order, so this order must match the SerialNumber constructor's parameters. Each column
        // is checked with isNull first so that NULLs become null instead of the cursor's defaults.
        // For example, a NULL _DIVISION becomes a null Integer, not 0.
        SerialNumber entity = new SerialNumber(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // _Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // _available
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // _created
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // _creator
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // _creatorFullName
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // _division
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // _endDate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // _isBlocked
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // _item
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // _itemCode
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // _itemDescription
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // _modified
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // _modifier
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // _modifierFullName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // _remarks
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // _serialNumber
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // _startDate
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // _storageLocation
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // _storageLocationCode
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // _storageLocationDescription
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // _warehouse
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // _warehouseCode
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // _warehouseDescription
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SerialNumber entity, int offset) {
        // Refills an existing entity from a row, reading the same offsets as the constructor form.
        // Unlike that form, it goes through SerialNumber's setters, which are named without the
        // leading underscore.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAvailable(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreated(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreator(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreatorFullName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // isNull is checked before getInt so that a NULL division is set as null rather than 0.
        entity.setDivision(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setEndDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsBlocked(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setItem(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setItemCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setItemDescription(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setModified(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setModifier(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setModifierFullName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRemarks(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSerialNumber(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setStartDate(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setStorageLocation(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setStorageLocationCode(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setStorageLocationDescription(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setWarehouse(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setWarehouseCode(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setWarehouseDescription(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(SerialNumber entity, long rowId) {
        // The key is the entity's own text _Id, so the SQLite rowId from the insert is ignored and
        // the existing _Id is reported as the key.
        return entity.get_Id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SerialNumber entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.get_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SerialNumber entity) {
        // Unlike getKey, this dereferences entity directly, so callers must pass a non-null
        // entity; an entity whose _Id is null counts as having no key.
        return entity.get_Id() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true reports to AbstractDao that SerialNumber entities of this table can be
        // updated after they are stored.
        return true;
    }
    
}
