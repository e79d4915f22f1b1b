/*
 * Maps StockBatchNumber objects to and from the 28-column STOCK_BATCH_NUMBER SQLite table for
 * greenDAO. Rows are keyed by a string id that the caller supplies, not by SQLite's row id.
 * Several places follow the same column order: the Properties ordinals, the column list in
 * createTable, the 1-based bind positions in both bindValues methods, and the cursor offsets in
 * readKey and both readEntity methods. Adding, removing or reordering a field therefore means
 * changing every one of them together. On writes, the greenDAO base class hands a prepared
 * statement to bindValues. On reads, it passes a cursor row to readEntity or readKey, and it
 * tracks keys through getKey, hasKey and updateKeyAfterInsert.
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
 * DAO for table "STOCK_BATCH_NUMBER".
*/
public class StockBatchNumberDao extends AbstractDao<StockBatchNumber, String> {

    /**
     * Name of the table. createTable and dropTable repeat it as a literal instead of reading this
     * constant, so renaming the table means editing all three places.
     */
    public static final String TABLENAME = "STOCK_BATCH_NUMBER";

    /**
     * Properties of entity StockBatchNumber.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property whose fourth argument (primary key) is true. It maps
         * column __ID to the entity's _Id, which is the value readKey and getKey return.
         */
        public final static Property _Id = new Property(0, String.class, "_Id", true, "__ID");
        public final static Property _batchNumber = new Property(1, String.class, "_batchNumber", false, "_BATCH_NUMBER");
        public final static Property _batchNumberID = new Property(2, String.class, "_batchNumberID", false, "_BATCH_NUMBER_ID");
        public final static Property _created = new Property(3, String.class, "_created", false, "_CREATED");
        public final static Property _creator = new Property(4, String.class, "_creator", false, "_CREATOR");
        public final static Property _creatorFullName = new Property(5, String.class, "_creatorFullName", false, "_CREATOR_FULL_NAME");
        /**
         * Integer properties, this one and ordinal 21, map to INTEGER columns. They are written
         * with bindLong and read back with getInt.
         */
        public final static Property _division = new Property(6, Integer.class, "_division", false, "_DIVISION");
        public final static Property _draftStockTransactionID = new Property(7, String.class, "_draftStockTransactionID", false, "_DRAFT_STOCK_TRANSACTION_ID");
        public final static Property _endDate = new Property(8, String.class, "_endDate", false, "_END_DATE");
        /**
         * Flags such as _isBlocked and _isDraft are stored as TEXT, not booleans. Queries on them
         * must compare against whatever string the entity holds.
         */
        public final static Property _isBlocked = new Property(9, String.class, "_isBlocked", false, "_IS_BLOCKED");
        public final static Property _isDraft = new Property(10, String.class, "_isDraft", false, "_IS_DRAFT");
        public final static Property _item = new Property(11, String.class, "_item", false, "_ITEM");
        public final static Property _itemCode = new Property(12, String.class, "_itemCode", false, "_ITEM_CODE");
        public final static Property _itemDescription = new Property(13, String.class, "_itemDescription", false, "_ITEM_DESCRIPTION");
        public final static Property _modified = new Property(14, String.class, "_modified", false, "_MODIFIED");
        public final static Property _modifier = new Property(15, String.class, "_modifier", false, "_MODIFIER");
        public final static Property _modifierFullName = new Property(16, String.class, "_modifierFullName", false, "_MODIFIER_FULL_NAME");
        /**
         * The only floating-point column. It is REAL in the DDL, bound with bindDouble at position
         * 18 and read with getDouble at offset + 17.
         */
        public final static Property _quantity = new Property(17, Double.class, "_quantity", false, "_QUANTITY");
        public final static Property _remarks = new Property(18, String.class, "_remarks", false, "_REMARKS");
        public final static Property _stockCountLine = new Property(19, String.class, "_stockCountLine", false, "_STOCK_COUNT_LINE");
        public final static Property _stockTransactionID = new Property(20, String.class, "_stockTransactionID", false, "_STOCK_TRANSACTION_ID");
        public final static Property _stockTransactionType = new Property(21, Integer.class, "_stockTransactionType", false, "_STOCK_TRANSACTION_TYPE");
        public final static Property _storageLocation = new Property(22, String.class, "_storageLocation", false, "_STORAGE_LOCATION");
        public final static Property _storageLocationCode = new Property(23, String.class, "_storageLocationCode", false, "_STORAGE_LOCATION_CODE");
        public final static Property _storageLocationDescription = new Property(24, String.class, "_storageLocationDescription", false, "_STORAGE_LOCATION_DESCRIPTION");
        public final static Property _warehouse = new Property(25, String.class, "_warehouse", false, "_WAREHOUSE");
        public final static Property _warehouseCode = new Property(26, String.class, "_warehouseCode", false, "_WAREHOUSE_CODE");
        public final static Property _warehouseDescription = new Property(27, String.class, "_warehouseDescription", false, "_WAREHOUSE_DESCRIPTION");
    }


    /**
     * Passes the DaoConfig with this table's metadata and the owning DaoSession straight to
     * AbstractDao. This class keeps no instance state of its own.
     */
    public StockBatchNumberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "STOCK_BATCH_NUMBER" (...), so running it against an existing table does nothing. With
        // false, an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // __ID is TEXT PRIMARY KEY NOT NULL, so every stored row needs a non-null, unique _Id. All
        // other columns are nullable and take the NULLs left by skipped bindings.
        db.execSQL("CREATE TABLE " + constraint + "\"STOCK_BATCH_NUMBER\" (" + //
                "\"__ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: _Id
                "\"_BATCH_NUMBER\" TEXT," + // 1: _batchNumber
                "\"_BATCH_NUMBER_ID\" TEXT," + // 2: _batchNumberID
                "\"_CREATED\" TEXT," + // 3: _created
                "\"_CREATOR\" TEXT," + // 4: _creator
                "\"_CREATOR_FULL_NAME\" TEXT," + // 5: _creatorFullName
                "\"_DIVISION\" INTEGER," + // 6: _division
                "\"_DRAFT_STOCK_TRANSACTION_ID\" TEXT," + // 7: _draftStockTransactionID
                "\"_END_DATE\" TEXT," + // 8: _endDate
                "\"_IS_BLOCKED\" TEXT," + // 9: _isBlocked
                "\"_IS_DRAFT\" TEXT," + // 10: _isDraft
                "\"_ITEM\" TEXT," + // 11: _item
                "\"_ITEM_CODE\" TEXT," + // 12: _itemCode
                "\"_ITEM_DESCRIPTION\" TEXT," + // 13: _itemDescription
                "\"_MODIFIED\" TEXT," + // 14: _modified
                "\"_MODIFIER\" TEXT," + // 15: _modifier
                "\"_MODIFIER_FULL_NAME\" TEXT," + // 16: _modifierFullName
                "\"_QUANTITY\" REAL," + // 17: _quantity
                "\"_REMARKS\" TEXT," + // 18: _remarks
                "\"_STOCK_COUNT_LINE\" TEXT," + // 19: _stockCountLine
                "\"_STOCK_TRANSACTION_ID\" TEXT," + // 20: _stockTransactionID
                "\"_STOCK_TRANSACTION_TYPE\" INTEGER," + // 21: _stockTransactionType
                "\"_STORAGE_LOCATION\" TEXT," + // 22: _storageLocation
                "\"_STORAGE_LOCATION_CODE\" TEXT," + // 23: _storageLocationCode
                "\"_STORAGE_LOCATION_DESCRIPTION\" TEXT," + // 24: _storageLocationDescription
                "\"_WAREHOUSE\" TEXT," + // 25: _warehouse
                "\"_WAREHOUSE_CODE\" TEXT," + // 26: _warehouseCode
                "\"_WAREHOUSE_DESCRIPTION\" TEXT);"); // 27: _warehouseDescription
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true gives DROP TABLE IF EXISTS "STOCK_BATCH_NUMBER", which succeeds when the
        // table is absent. With false, a missing table is an error. Either way, dropping discards
        // every stored batch-number row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STOCK_BATCH_NUMBER\"";
        db.execSQL(sql);
    }

    /**
     * Fills an Android SQLiteStatement for an insert or update. Bind positions are the property
     * ordinal plus one because SQLite parameters are 1-based; for example, _quantity (ordinal 17)
     * binds at 18. A null field is skipped, not bound, which leaves that parameter NULL.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StockBatchNumber entity) {
        // The statement may be reused, so it is cleared first. Otherwise a field skipped as null
        // would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        String _Id = entity.get_Id();
        // A null _Id leaves parameter 1 unbound, and the insert is then rejected by the NOT NULL
        // primary key. Callers must set the id before saving.
        if (_Id != null) {
            stmt.bindString(1, _Id);
        }
 
        String _batchNumber = entity.get_batchNumber();
        if (_batchNumber != null) {
            stmt.bindString(2, _batchNumber);
        }
 
        String _batchNumberID = entity.get_batchNumberID();
        if (_batchNumberID != null) {
            stmt.bindString(3, _batchNumberID);
        }
 
        String _created = entity.get_created();
        if (_created != null) {
            stmt.bindString(4, _created);
        }
 
        String _creator = entity.get_creator();
        if (_creator != null) {
            stmt.bindString(5, _creator);
        }
 
        String _creatorFullName = entity.get_creatorFullName();
        if (_creatorFullName != null) {
            stmt.bindString(6, _creatorFullName);
        }
 
        Integer _division = entity.get_division();
        if (_division != null) {
            // The Integer is unboxed and widened to long for bindLong. The null check in front of
            // it avoids an unboxing NullPointerException.
            stmt.bindLong(7, _division);
        }
 
        String _draftStockTransactionID = entity.get_draftStockTransactionID();
        if (_draftStockTransactionID != null) {
            stmt.bindString(8, _draftStockTransactionID);
        }
 
        String _endDate = entity.get_endDate();
        if (_endDate != null) {
            stmt.bindString(9, _endDate);
        }
 
        String _isBlocked = entity.get_isBlocked();
        if (_isBlocked != null) {
            stmt.bindString(10, _isBlocked);
        }
 
        String _isDraft = entity.get_isDraft();
        if (_isDraft != null) {
            stmt.bindString(11, _isDraft);
        }
 
        String _item = entity.get_item();
        if (_item != null) {
            stmt.bindString(12, _item);
        }
 
        String _itemCode = entity.get_itemCode();
        if (_itemCode != null) {
            stmt.bindString(13, _itemCode);
        }
 
        String _itemDescription = entity.get_itemDescription();
        if (_itemDescription != null) {
            stmt.bindString(14, _itemDescription);
        }
 
        String _modified = entity.get_modified();
        if (_modified != null) {
            stmt.bindString(15, _modified);
        }
 
        String _modifier = entity.get_modifier();
        if (_modifier != null) {
            stmt.bindString(16, _modifier);
        }
 
        String _modifierFullName = entity.get_modifierFullName();
        if (_modifierFullName != null) {
            stmt.bindString(17, _modifierFullName);
        }
 
        Double _quantity = entity.get_quantity();
        if (_quantity != null) {
            // Same guard for the Double: bindDouble takes a primitive, so null must be filtered
            // out first.
            stmt.bindDouble(18, _quantity);
        }
 
        String _remarks = entity.get_remarks();
        if (_remarks != null) {
            stmt.bindString(19, _remarks);
        }
 
        String _stockCountLine = entity.get_stockCountLine();
        if (_stockCountLine != null) {
            stmt.bindString(20, _stockCountLine);
        }
 
        String _stockTransactionID = entity.get_stockTransactionID();
        if (_stockTransactionID != null) {
            stmt.bindString(21, _stockTransactionID);
        }
 
        Integer _stockTransactionType = entity.get_stockTransactionType();
        if (_stockTransactionType != null) {
            stmt.bindLong(22, _stockTransactionType);
        }
 
        String _storageLocation = entity.get_storageLocation();
        if (_storageLocation != null) {
            stmt.bindString(23, _storageLocation);
        }
 
        String _storageLocationCode = entity.get_storageLocationCode();
        if (_storageLocationCode != null) {
            stmt.bindString(24, _storageLocationCode);
        }
 
        String _storageLocationDescription = entity.get_storageLocationDescription();
        if (_storageLocationDescription != null) {
            stmt.bindString(25, _storageLocationDescription);
        }
 
        String _warehouse = entity.get_warehouse();
        if (_warehouse != null) {
            stmt.bindString(26, _warehouse);
        }
 
        String _warehouseCode = entity.get_warehouseCode();
        if (_warehouseCode != null) {
            stmt.bindString(27, _warehouseCode);
        }
 
        String _warehouseDescription = entity.get_warehouseDescription();
        if (_warehouseDescription != null) {
            stmt.bindString(28, _warehouseDescription);
        }
    }

    /**
     * Does the same binding as the SQLiteStatement overload, but through greenDAO's
     * DatabaseStatement wrapper. The two overloads must keep identical positions and null
     * handling, or stored rows would depend on which statement type was used.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, StockBatchNumber entity) {
        stmt.clearBindings();
 
        String _Id = entity.get_Id();
        if (_Id != null) {
            stmt.bindString(1, _Id);
        }
 
        String _batchNumber = entity.get_batchNumber();
        if (_batchNumber != null) {
            stmt.bindString(2, _batchNumber);
        }
 
        String _batchNumberID = entity.get_batchNumberID();
        if (_batchNumberID != null) {
            stmt.bindString(3, _batchNumberID);
        }
 
        String _created = entity.get_created();
        if (_created != null) {
            stmt.bindString(4, _created);
        }
 
        String _creator = entity.get_creator();
        if (_creator != null) {
            stmt.bindString(5, _creator);
        }
 
        String _creatorFullName = entity.get_creatorFullName();
        if (_creatorFullName != null) {
            stmt.bindString(6, _creatorFullName);
        }
 
        Integer _division = entity.get_division();
        if (_division != null) {
            stmt.bindLong(7, _division);
        }
 
        String _draftStockTransactionID = entity.get_draftStockTransactionID();
        if (_draftStockTransactionID != null) {
            stmt.bindString(8, _draftStockTransactionID);
        }
 
        String _endDate = entity.get_endDate();
        if (_endDate != null) {
            stmt.bindString(9, _endDate);
        }
 
        String _isBlocked = entity.get_isBlocked();
        if (_isBlocked != null) {
            stmt.bindString(10, _isBlocked);
        }
 
        String _isDraft = entity.get_isDraft();
        if (_isDraft != null) {
            stmt.bindString(11, _isDraft);
        }
 
        String _item = entity.get_item();
        if (_item != null) {
            stmt.bindString(12, _item);
        }
 
        String _itemCode = entity.get_itemCode();
        if (_itemCode != null) {
            stmt.bindString(13, _itemCode);
        }
 
        String _itemDescription = entity.get_itemDescription();
        if (_itemDescription != null) {
            stmt.bindString(14, _itemDescription);
        }
 
        String _modified = entity.get_modified();
        if (_modified != null) {
            stmt.bindString(15, _modified);
        }
 
        String _modifier = entity.get_modifier();
        if (_modifier != null) {
            stmt.bindString(16, _modifier);
        }
 
        String _modifierFullName = entity.get_modifierFullName();
        if (_modifierFullName != null) {
            stmt.bindString(17, _modifierFullName);
        }
 
        Double _quantity = entity.get_quantity();
        if (_quantity != null) {
            stmt.bindDouble(18, _quantity);
        }
 
        String _remarks = entity.get_remarks();
        if (_remarks != null) {
            stmt.bindString(19, _remarks);
        }
 
        String _stockCountLine = entity.get_stockCountLine();
        if (_stockCountLine != null) {
            stmt.bindString(20, _stockCountLine);
        }
 
        String _stockTransactionID = entity.get_stockTransactionID();
        if (_stockTransactionID != null) {
            stmt.bindString(21, _stockTransactionID);
        }
 
        Integer _stockTransactionType = entity.get_stockTransactionType();
        if (_stockTransactionType != null) {
            stmt.bindLong(22, _stockTransactionType);
        }
 
        String _storageLocation = entity.get_storageLocation();
        if (_storageLocation != null) {
            stmt.bindString(23, _storageLocation);
        }
 
        String _storageLocationCode = entity.get_storageLocationCode();
        if (_storageLocationCode != null) {
            stmt.bindString(24, _storageLocationCode);
        }
 
        String _storageLocationDescription = entity.get_storageLocationDescription();
        if (_storageLocationDescription != null) {
            stmt.bindString(25, _storageLocationDescription);
        }
 
        String _warehouse = entity.get_warehouse();
        if (_warehouse != null) {
            stmt.bindString(26, _warehouse);
        }
 
        String _warehouseCode = entity.get_warehouseCode();
        if (_warehouseCode != null) {
            stmt.bindString(27, _warehouseCode);
        }
 
        String _warehouseDescription = entity.get_warehouseDescription();
        if (_warehouseDescription != null) {
            stmt.bindString(28, _warehouseDescription);
        }
    }

    /**
     * Reads only the key column. offset is where this entity's columns begin in the cursor: with
     * offset 0 the id is column 0, and with offset 5 (five columns of another table first) it is
     * column 5. A NULL column is explicitly turned into null.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Builds a new entity from one cursor row by passing all 28 columns, in order, to the
     * StockBatchNumber constructor. The argument order must match that constructor's parameters,
     * because swapped String arguments would still compile but store values in the wrong fields.
     */
    @Override
    public StockBatchNumber readEntity(Cursor cursor, int offset) {
        StockBatchNumber entity = new StockBatchNumber( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // _Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // _batchNumber
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // _batchNumberID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // _created
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // _creator
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // _creatorFullName
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // _division
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // _draftStockTransactionID
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // _endDate
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // _isBlocked
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // _isDraft
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // _item
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // _itemCode
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // _itemDescription
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // _modified
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // _modifier
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // _modifierFullName
            cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17), // _quantity
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // _remarks
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // _stockCountLine
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // _stockTransactionID
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // _stockTransactionType
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // _storageLocation
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // _storageLocationCode
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // _storageLocationDescription
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // _warehouse
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // _warehouseCode
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27) // _warehouseDescription
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance from the row, using the same column-to-field
     * mapping and offset rule as the constructor path. Here the values go through the entity's
     * set-prefixed setters instead of its constructor.
     */
    @Override
    public void readEntity(Cursor cursor, StockBatchNumber entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBatchNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBatchNumberID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreated(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreator(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreatorFullName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // getInt returns a primitive int, so the isNull guard is what keeps a missing division
        // null instead of turning it into a number.
        entity.setDivision(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDraftStockTransactionID(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEndDate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsBlocked(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsDraft(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setItem(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setItemCode(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setItemDescription(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setModified(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setModifier(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setModifierFullName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // Same guard for the REAL column: getDouble returns a primitive, so NULL is mapped to null
        // first.
        entity.setQuantity(cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17));
        entity.setRemarks(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setStockCountLine(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setStockTransactionID(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setStockTransactionType(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setStorageLocation(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setStorageLocationCode(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setStorageLocationDescription(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setWarehouse(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setWarehouseCode(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setWarehouseDescription(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
     }
    
    /**
     * The key is the string __ID, not SQLite's rowid. The rowId returned by the insert is ignored,
     * and the key stays the _Id the entity already carried.
     */
    @Override
    protected final String updateKeyAfterInsert(StockBatchNumber entity, long rowId) {
        return entity.get_Id();
    }
    
    /**
     * Returns null for a null entity instead of throwing.
     */
    @Override
    public String getKey(StockBatchNumber entity) {
        if(entity != null) {
            return entity.get_Id();
        } else {
            return null;
        }
    }

    /**
     * True once _Id is set. Unlike getKey, it reads from entity without a null check, so the
     * argument must be non-null.
     */
    @Override
    public boolean hasKey(StockBatchNumber entity) {
        return entity.get_Id() != null;
    }

    /**
     * Returns true unconditionally, telling the greenDAO base class that StockBatchNumber
     * instances are mutable.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
