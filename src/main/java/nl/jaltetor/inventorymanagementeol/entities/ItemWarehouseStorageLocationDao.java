/*
 * Maps ItemWarehouseStorageLocation to and from the SQLite table ITEM_WAREHOUSE_STORAGE_LOCATION
 * through greenDAO's AbstractDao. createTable defines fourteen columns and a unique index.
 * Properties gives each column a position. bindValues writes an entity into a statement by 1-based
 * parameter, and readKey and both readEntity forms read it back by 0-based cursor offset. All of
 * these share one column order, so position n in Properties, column n in CREATE TABLE, cursor
 * offset n and bind index n+1 must change together. After an insert, updateKeyAfterInsert puts the
 * new row id into the entity.
 */
package nl.jaltetor.inventorymanagementeol.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ItemWarehouseStorageLocationDao extends AbstractDao<ItemWarehouseStorageLocation, Long> {

    /**
     * Bare table name, used unquoted in the index statement. createTable and dropTable spell it
     * out in quotes.
     */
    public static final String TABLENAME = "ITEM_WAREHOUSE_STORAGE_LOCATION";

    /**
     * Properties of entity ItemWarehouseStorageLocation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal (equal to the cursor offset), the Java type, the
         * property name, whether it is the primary key and the column name. Only _id is flagged as
         * the key. The key column keeps the name "_id", while every other column is upper-case
         * with underscores, for example _itemCode maps to "_ITEM_CODE".
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property _item = new Property(1, String.class, "_item", false, "_ITEM");
        public final static Property _isFractionAllowedItem = new Property(2, String.class, "_isFractionAllowedItem", false, "_IS_FRACTION_ALLOWED_ITEM");
        public final static Property _itemCode = new Property(3, String.class, "_itemCode", false, "_ITEM_CODE");
        public final static Property _itemDescription = new Property(4, String.class, "_itemDescription", false, "_ITEM_DESCRIPTION");
        public final static Property _itemUnit = new Property(5, String.class, "_itemUnit", false, "_ITEM_UNIT");
        public final static Property _itemUnitDescription = new Property(6, String.class, "_itemUnitDescription", false, "_ITEM_UNIT_DESCRIPTION");
        public final static Property _stock = new Property(7, Double.class, "_stock", false, "_STOCK");
        public final static Property _storageLocation = new Property(8, String.class, "_storageLocation", false, "_STORAGE_LOCATION");
        public final static Property _storageLocationCode = new Property(9, String.class, "_storageLocationCode", false, "_STORAGE_LOCATION_CODE");
        public final static Property _storageLocationDescription = new Property(10, String.class, "_storageLocationDescription", false, "_STORAGE_LOCATION_DESCRIPTION");
        public final static Property _warehouse = new Property(11, String.class, "_warehouse", false, "_WAREHOUSE");
        public final static Property _warehouseCode = new Property(12, String.class, "_warehouseCode", false, "_WAREHOUSE_CODE");
        public final static Property _warehouseDescription = new Property(13, String.class, "_warehouseDescription", false, "_WAREHOUSE_DESCRIPTION");
    }


    /**
     * Kept for greenDAO, which supplies the table configuration and the owning session when it
     * sets up its DAOs.
     */
    public ItemWarehouseStorageLocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against a database that already has the table and
        // index is a no-op. With false, the second run fails because the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The _id column is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns the key whenever
        // parameter 1 is left NULL. _STOCK is REAL and every other column is TEXT. The unique
        // index created next on (_ITEM, _ITEM_CODE, _STORAGE_LOCATION) makes a second insert with
        // the same three values fail with a constraint error. SQLite treats NULLs as distinct in a
        // unique index, so rows where any of the three is null never collide.
        db.execSQL("CREATE TABLE " + constraint + "\"ITEM_WAREHOUSE_STORAGE_LOCATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"_ITEM\" TEXT," + // 1: _item
                "\"_IS_FRACTION_ALLOWED_ITEM\" TEXT," + // 2: _isFractionAllowedItem
                "\"_ITEM_CODE\" TEXT," + // 3: _itemCode
                "\"_ITEM_DESCRIPTION\" TEXT," + // 4: _itemDescription
                "\"_ITEM_UNIT\" TEXT," + // 5: _itemUnit
                "\"_ITEM_UNIT_DESCRIPTION\" TEXT," + // 6: _itemUnitDescription
                "\"_STOCK\" REAL," + // 7: _stock
                "\"_STORAGE_LOCATION\" TEXT," + // 8: _storageLocation
                "\"_STORAGE_LOCATION_CODE\" TEXT," + // 9: _storageLocationCode
                "\"_STORAGE_LOCATION_DESCRIPTION\" TEXT," + // 10: _storageLocationDescription
                "\"_WAREHOUSE\" TEXT," + // 11: _warehouse
                "\"_WAREHOUSE_CODE\" TEXT," + // 12: _warehouseCode
                "\"_WAREHOUSE_DESCRIPTION\" TEXT);"); // 13: _warehouseDescription
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_ITEM_WAREHOUSE_STORAGE_LOCATION__ITEM__ITEM_CODE__STORAGE_LOCATION" +
                " ON " + TABLENAME + " (\"_ITEM\" ASC,\"_ITEM_CODE\" ASC,\"_STORAGE_LOCATION\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws. The index is removed
        // together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ITEM_WAREHOUSE_STORAGE_LOCATION\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ItemWarehouseStorageLocation entity) {
        // Clearing first matters because null fields are skipped below. Without it, a skipped
        // parameter could keep a value bound by an earlier use of the statement instead of being
        // NULL.
        stmt.clearBindings();

        // Bind index is cursor offset plus one, so _id at offset 0 goes to parameter 1. A null id
        // leaves the parameter NULL, which lets SQLite generate the key.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String _item = entity.get_item();
        if (_item != null) {
            stmt.bindString(2, _item);
        }

        String _isFractionAllowedItem = entity.get_isFractionAllowedItem();
        if (_isFractionAllowedItem != null) {
            stmt.bindString(3, _isFractionAllowedItem);
        }

        String _itemCode = entity.get_itemCode();
        if (_itemCode != null) {
            stmt.bindString(4, _itemCode);
        }

        String _itemDescription = entity.get_itemDescription();
        if (_itemDescription != null) {
            stmt.bindString(5, _itemDescription);
        }

        String _itemUnit = entity.get_itemUnit();
        if (_itemUnit != null) {
            stmt.bindString(6, _itemUnit);
        }

        String _itemUnitDescription = entity.get_itemUnitDescription();
        if (_itemUnitDescription != null) {
            stmt.bindString(7, _itemUnitDescription);
        }

        // Uses bindDouble to match the REAL column. For example, stock 12.5 binds to parameter 8
        // and reads back at offset 7.
        Double _stock = entity.get_stock();
        if (_stock != null) {
            stmt.bindDouble(8, _stock);
        }

        String _storageLocation = entity.get_storageLocation();
        if (_storageLocation != null) {
            stmt.bindString(9, _storageLocation);
        }

        String _storageLocationCode = entity.get_storageLocationCode();
        if (_storageLocationCode != null) {
            stmt.bindString(10, _storageLocationCode);
        }

        String _storageLocationDescription = entity.get_storageLocationDescription();
        if (_storageLocationDescription != null) {
            stmt.bindString(11, _storageLocationDescription);
        }

        String _warehouse = entity.get_warehouse();
        if (_warehouse != null) {
            stmt.bindString(12, _warehouse);
        }

        String _warehouseCode = entity.get_warehouseCode();
        if (_warehouseCode != null) {
            stmt.bindString(13, _warehouseCode);
        }

        // Last parameter, 14, matching offset 13 and the final CREATE TABLE column. A new column
        // would go after this one as parameter 15.
        String _warehouseDescription = entity.get_warehouseDescription();
        if (_warehouseDescription != null) {
            stmt.bindString(14, _warehouseDescription);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ItemWarehouseStorageLocation entity) {
        // Same binding as the SQLiteStatement overload, but for greenDAO's Database wrapper. The
        // two overloads must stay identical, or rows would be written differently depending on
        // which path greenDAO takes.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String _item = entity.get_item();
        if (_item != null) {
            stmt.bindString(2, _item);
        }

        String _isFractionAllowedItem = entity.get_isFractionAllowedItem();
        if (_isFractionAllowedItem != null) {
            stmt.bindString(3, _isFractionAllowedItem);
        }

        String _itemCode = entity.get_itemCode();
        if (_itemCode != null) {
            stmt.bindString(4, _itemCode);
        }

        String _itemDescription = entity.get_itemDescription();
        if (_itemDescription != null) {
            stmt.bindString(5, _itemDescription);
        }

        String _itemUnit = entity.get_itemUnit();
        if (_itemUnit != null) {
            stmt.bindString(6, _itemUnit);
        }

        String _itemUnitDescription = entity.get_itemUnitDescription();
        if (_itemUnitDescription != null) {
            stmt.bindString(7, _itemUnitDescription);
        }

        Double _stock = entity.get_stock();
        if (_stock != null) {
            stmt.bindDouble(8, _stock);
        }

        String _storageLocation = entity.get_storageLocation();
        if (_storageLocation != null) {
            stmt.bindString(9, _storageLocation);
        }

        String _storageLocationCode = entity.get_storageLocationCode();
        if (_storageLocationCode != null) {
            stmt.bindString(10, _storageLocationCode);
        }

        String _storageLocationDescription = entity.get_storageLocationDescription();
        if (_storageLocationDescription != null) {
            stmt.bindString(11, _storageLocationDescription);
        }

        String _warehouse = entity.get_warehouse();
        if (_warehouse != null) {
            stmt.bindString(12, _warehouse);
        }

        String _warehouseCode = entity.get_warehouseCode();
        if (_warehouseCode != null) {
            stmt.bindString(13, _warehouseCode);
        }

        String _warehouseDescription = entity.get_warehouseDescription();
        if (_warehouseDescription != null) {
            stmt.bindString(14, _warehouseDescription);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(ItemWarehouseStorageLocation entity, long rowId) {
        // Storing the generated id in the entity lets getKey and hasKey find the row for later
        // updates and deletes.
        entity.set_id(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the entity begin partway through a cursor row. For example, with offset
        // 5 the key is read from column 5 and _warehouseDescription from column 18.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ItemWarehouseStorageLocation readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, because getLong, getDouble and getString are
        // not relied on to return null for a NULL column. The values are passed in the
        // constructor's positional order, offset 0 to 13.
        ItemWarehouseStorageLocation entity = new ItemWarehouseStorageLocation( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // _item
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // _isFractionAllowedItem
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // _itemCode
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // _itemDescription
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // _itemUnit
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // _itemUnitDescription
                cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // _stock
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // _storageLocation
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // _storageLocationCode
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // _storageLocationDescription
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // _warehouse
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // _warehouseCode
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // _warehouseDescription
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ItemWarehouseStorageLocation entity, int offset) {
        // Overwrites every field of an existing object in place. A NULL column sets the field to
        // null rather than leaving the old value.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setItem(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsFractionAllowedItem(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setItemCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setItemDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setItemUnit(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setItemUnitDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStock(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setStorageLocation(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStorageLocationCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStorageLocationDescription(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setWarehouse(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setWarehouseCode(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWarehouseDescription(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    @Override
    public Long getKey(ItemWarehouseStorageLocation entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ItemWarehouseStorageLocation entity) {
        // An entity whose id is still null counts as not yet inserted.
        return entity.get_id() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to issue UPDATE statements for these entities. It relies
        // on the key being present, as hasKey checks.
        return true;
    }

}
