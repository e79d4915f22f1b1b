/*
 * Maps ItemWarehouse objects to rows of the SQLite table ITEM_WAREHOUSE through greenDAO, keyed by
 * the entity's text id. Column positions 0 to 24 follow one order shared by the Properties
 * constants, the CREATE TABLE statement, both bindValues overloads and both readEntity methods.
 * The bindValues overloads use one-based parameter indices 1 to 25, and the readEntity methods add
 * the caller's cursor offset. Writes read the entity through its underscore getters so null fields
 * become SQL NULL, while reads rebuild an entity through the full constructor or overwrite each
 * field of an existing instance. Adding or reordering a column means changing all of these places
 * together.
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
 * Uses the String id as the key type, so keys come from the entity itself rather than from
 * SQLite's row id.
 */
public class ItemWarehouseDao extends AbstractDao<ItemWarehouse, String> {

    /**
     * Same table name as the literal written into createTable and dropTable.
     */
    public static final String TABLENAME = "ITEM_WAREHOUSE";

    /**
     * Properties of entity ItemWarehouse.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property carries its column ordinal, Java type, field name, primary-key flag and
         * column name; only _Id is flagged as key. The ordinal equals the column index readEntity
         * reads (before adding offset) and is one less than the parameter index bindValues uses.
         */
        public final static Property _Id = new Property(0, String.class, "_Id", true, "__ID");
        public final static Property _created = new Property(1, String.class, "_created", false, "_CREATED");
        public final static Property _creator = new Property(2, String.class, "_creator", false, "_CREATOR");
        public final static Property _creatorFullName = new Property(3, String.class, "_creatorFullName", false, "_CREATOR_FULL_NAME");
        public final static Property _currentStock = new Property(4, Double.class, "_currentStock", false, "_CURRENT_STOCK");
        public final static Property _defaultStorageLocation = new Property(5, String.class, "_defaultStorageLocation", false, "_DEFAULT_STORAGE_LOCATION");
        public final static Property _defaultStorageLocationCode = new Property(6, String.class, "_defaultStorageLocationCode", false, "_DEFAULT_STORAGE_LOCATION_CODE");
        public final static Property _defaultStorageLocationDescription = new Property(7, String.class, "_defaultStorageLocationDescription", false, "_DEFAULT_STORAGE_LOCATION_DESCRIPTION");
        public final static Property _division = new Property(8, Integer.class, "_division", false, "_DIVISION");
        public final static Property _item = new Property(9, String.class, "_item", false, "_ITEM");
        public final static Property _itemDescription = new Property(10, String.class, "_itemDescription", false, "_ITEM_DESCRIPTION");
        public final static Property _itemIsFractionAllowedItem = new Property(11, Boolean.class, "_itemIsFractionAllowedItem", false, "_ITEM_IS_FRACTION_ALLOWED_ITEM");
        public final static Property _itemUnit = new Property(12, String.class, "_itemUnit", false, "_ITEM_UNIT");
        public final static Property _itemUnitDescription = new Property(13, String.class, "_itemUnitDescription", false, "_ITEM_UNIT_DESCRIPTION");
        public final static Property _maximumStock = new Property(14, Double.class, "_maximumStock", false, "_MAXIMUM_STOCK");
        public final static Property _modified = new Property(15, String.class, "_modified", false, "_MODIFIED");
        public final static Property _modifier = new Property(16, String.class, "_modifier", false, "_MODIFIER");
        public final static Property _modifierFullName = new Property(17, String.class, "_modifierFullName", false, "_MODIFIER_FULL_NAME");
        public final static Property _plannedStockIn = new Property(18, Double.class, "_plannedStockIn", false, "_PLANNED_STOCK_IN");
        public final static Property _plannedStockOut = new Property(19, Double.class, "_plannedStockOut", false, "_PLANNED_STOCK_OUT");
        public final static Property _reorderPoint = new Property(20, Double.class, "_reorderPoint", false, "_REORDER_POINT");
        public final static Property _reservedStock = new Property(21, Double.class, "_reservedStock", false, "_RESERVED_STOCK");
        public final static Property _safetyStock = new Property(22, Double.class, "_safetyStock", false, "_SAFETY_STOCK");
        public final static Property _warehouse = new Property(23, String.class, "_warehouse", false, "_WAREHOUSE");
        public final static Property _warehouseDescription = new Property(24, String.class, "_warehouseDescription", false, "_WAREHOUSE_DESCRIPTION");
    }


    /**
     * Hands the configuration and session to AbstractDao, whose insert, update and load operations
     * call the bind and read methods below.
     */
    public ItemWarehouseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Stock figures are REAL, division and the fraction flag INTEGER, all other columns TEXT;
        // only __ID is declared NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ITEM_WAREHOUSE\" (" + //
                "\"__ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: _Id
                "\"_CREATED\" TEXT," + // 1: _created
                "\"_CREATOR\" TEXT," + // 2: _creator
                "\"_CREATOR_FULL_NAME\" TEXT," + // 3: _creatorFullName
                "\"_CURRENT_STOCK\" REAL," + // 4: _currentStock
                "\"_DEFAULT_STORAGE_LOCATION\" TEXT," + // 5: _defaultStorageLocation
                "\"_DEFAULT_STORAGE_LOCATION_CODE\" TEXT," + // 6: _defaultStorageLocationCode
                "\"_DEFAULT_STORAGE_LOCATION_DESCRIPTION\" TEXT," + // 7: _defaultStorageLocationDescription
                "\"_DIVISION\" INTEGER," + // 8: _division
                "\"_ITEM\" TEXT," + // 9: _item
                "\"_ITEM_DESCRIPTION\" TEXT," + // 10: _itemDescription
                "\"_ITEM_IS_FRACTION_ALLOWED_ITEM\" INTEGER," + // 11: _itemIsFractionAllowedItem
                "\"_ITEM_UNIT\" TEXT," + // 12: _itemUnit
                "\"_ITEM_UNIT_DESCRIPTION\" TEXT," + // 13: _itemUnitDescription
                "\"_MAXIMUM_STOCK\" REAL," + // 14: _maximumStock
                "\"_MODIFIED\" TEXT," + // 15: _modified
                "\"_MODIFIER\" TEXT," + // 16: _modifier
                "\"_MODIFIER_FULL_NAME\" TEXT," + // 17: _modifierFullName
                "\"_PLANNED_STOCK_IN\" REAL," + // 18: _plannedStockIn
                "\"_PLANNED_STOCK_OUT\" REAL," + // 19: _plannedStockOut
                "\"_REORDER_POINT\" REAL," + // 20: _reorderPoint
                "\"_RESERVED_STOCK\" REAL," + // 21: _reservedStock
                "\"_SAFETY_STOCK\" REAL," + // 22: _safetyStock
                "\"_WAREHOUSE\" TEXT," + // 23: _warehouse
                "\"_WAREHOUSE_DESCRIPTION\" TEXT);"); // 24: _warehouseDescription
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the statement becomes DROP TABLE IF EXISTS, so dropping an absent
        // table does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ITEM_WAREHOUSE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ItemWarehouse entity) {
        // Clears earlier bindings first because the statement can be reused for another entity. A
        // parameter left unbound for a null field is then NULL, whereas without clearing it would
        // keep the previous entity's value.
        stmt.clearBindings();
        // The id is bound unconditionally because __ID is the NOT NULL primary key; the entity
        // must carry an id when it gets here.
        stmt.bindString(1, entity.get_Id());

        // Each nullable field from here on is bound only when non-null, at its column ordinal plus
        // one. Example: _created is column 1 and bind index 2, _currentStock is column 4 and bind
        // index 5.
        String _created = entity.get_created();
        if (_created != null) {
            stmt.bindString(2, _created);
        }

        String _creator = entity.get_creator();
        if (_creator != null) {
            stmt.bindString(3, _creator);
        }

        String _creatorFullName = entity.get_creatorFullName();
        if (_creatorFullName != null) {
            stmt.bindString(4, _creatorFullName);
        }

        Double _currentStock = entity.get_currentStock();
        if (_currentStock != null) {
            stmt.bindDouble(5, _currentStock);
        }

        String _defaultStorageLocation = entity.get_defaultStorageLocation();
        if (_defaultStorageLocation != null) {
            stmt.bindString(6, _defaultStorageLocation);
        }

        String _defaultStorageLocationCode = entity.get_defaultStorageLocationCode();
        if (_defaultStorageLocationCode != null) {
            stmt.bindString(7, _defaultStorageLocationCode);
        }

        String _defaultStorageLocationDescription = entity.get_defaultStorageLocationDescription();
        if (_defaultStorageLocationDescription != null) {
            stmt.bindString(8, _defaultStorageLocationDescription);
        }

        Integer _division = entity.get_division();
        if (_division != null) {
            // The Integer is unboxed and widened to long for the INTEGER column.
            stmt.bindLong(9, _division);
        }

        String _item = entity.get_item();
        if (_item != null) {
            stmt.bindString(10, _item);
        }

        String _itemDescription = entity.get_itemDescription();
        if (_itemDescription != null) {
            stmt.bindString(11, _itemDescription);
        }

        Boolean _itemIsFractionAllowedItem = entity.get_itemIsFractionAllowedItem();
        if (_itemIsFractionAllowedItem != null) {
            // Booleans are written as 1 or 0 to fit the INTEGER column; readEntity turns any
            // nonzero value back into true.
            stmt.bindLong(12, _itemIsFractionAllowedItem ? 1L : 0L);
        }

        String _itemUnit = entity.get_itemUnit();
        if (_itemUnit != null) {
            stmt.bindString(13, _itemUnit);
        }

        String _itemUnitDescription = entity.get_itemUnitDescription();
        if (_itemUnitDescription != null) {
            stmt.bindString(14, _itemUnitDescription);
        }

        Double _maximumStock = entity.get_maximumStock();
        if (_maximumStock != null) {
            stmt.bindDouble(15, _maximumStock);
        }

        String _modified = entity.get_modified();
        if (_modified != null) {
            stmt.bindString(16, _modified);
        }

        String _modifier = entity.get_modifier();
        if (_modifier != null) {
            stmt.bindString(17, _modifier);
        }

        String _modifierFullName = entity.get_modifierFullName();
        if (_modifierFullName != null) {
            stmt.bindString(18, _modifierFullName);
        }

        Double _plannedStockIn = entity.get_plannedStockIn();
        if (_plannedStockIn != null) {
            stmt.bindDouble(19, _plannedStockIn);
        }

        Double _plannedStockOut = entity.get_plannedStockOut();
        if (_plannedStockOut != null) {
            stmt.bindDouble(20, _plannedStockOut);
        }

        Double _reorderPoint = entity.get_reorderPoint();
        if (_reorderPoint != null) {
            stmt.bindDouble(21, _reorderPoint);
        }

        Double _reservedStock = entity.get_reservedStock();
        if (_reservedStock != null) {
            stmt.bindDouble(22, _reservedStock);
        }

        Double _safetyStock = entity.get_safetyStock();
        if (_safetyStock != null) {
            stmt.bindDouble(23, _safetyStock);
        }

        String _warehouse = entity.get_warehouse();
        if (_warehouse != null) {
            stmt.bindString(24, _warehouse);
        }

        String _warehouseDescription = entity.get_warehouseDescription();
        if (_warehouseDescription != null) {
            // Last column, ordinal 24, so the highest bind index is 25.
            stmt.bindString(25, _warehouseDescription);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, but against a raw Android
     * SQLiteStatement; both overloads must change together when a column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ItemWarehouse entity) {
        // Cleared for the same reason as in the other overload, so nulls do not inherit a previous
        // row's values.
        stmt.clearBindings();
        stmt.bindString(1, entity.get_Id());

        String _created = entity.get_created();
        if (_created != null) {
            stmt.bindString(2, _created);
        }

        String _creator = entity.get_creator();
        if (_creator != null) {
            stmt.bindString(3, _creator);
        }

        String _creatorFullName = entity.get_creatorFullName();
        if (_creatorFullName != null) {
            stmt.bindString(4, _creatorFullName);
        }

        Double _currentStock = entity.get_currentStock();
        if (_currentStock != null) {
            stmt.bindDouble(5, _currentStock);
        }

        String _defaultStorageLocation = entity.get_defaultStorageLocation();
        if (_defaultStorageLocation != null) {
            stmt.bindString(6, _defaultStorageLocation);
        }

        String _defaultStorageLocationCode = entity.get_defaultStorageLocationCode();
        if (_defaultStorageLocationCode != null) {
            stmt.bindString(7, _defaultStorageLocationCode);
        }

        String _defaultStorageLocationDescription = entity.get_defaultStorageLocationDescription();
        if (_defaultStorageLocationDescription != null) {
            stmt.bindString(8, _defaultStorageLocationDescription);
        }

        Integer _division = entity.get_division();
        if (_division != null) {
            stmt.bindLong(9, _division);
        }

        String _item = entity.get_item();
        if (_item != null) {
            stmt.bindString(10, _item);
        }

        String _itemDescription = entity.get_itemDescription();
        if (_itemDescription != null) {
            stmt.bindString(11, _itemDescription);
        }

        Boolean _itemIsFractionAllowedItem = entity.get_itemIsFractionAllowedItem();
        if (_itemIsFractionAllowedItem != null) {
            stmt.bindLong(12, _itemIsFractionAllowedItem ? 1L : 0L);
        }

        String _itemUnit = entity.get_itemUnit();
        if (_itemUnit != null) {
            stmt.bindString(13, _itemUnit);
        }

        String _itemUnitDescription = entity.get_itemUnitDescription();
        if (_itemUnitDescription != null) {
            stmt.bindString(14, _itemUnitDescription);
        }

        Double _maximumStock = entity.get_maximumStock();
        if (_maximumStock != null) {
            stmt.bindDouble(15, _maximumStock);
        }

        String _modified = entity.get_modified();
        if (_modified != null) {
            stmt.bindString(16, _modified);
        }

        String _modifier = entity.get_modifier();
        if (_modifier != null) {
            stmt.bindString(17, _modifier);
        }

        String _modifierFullName = entity.get_modifierFullName();
        if (_modifierFullName != null) {
            stmt.bindString(18, _modifierFullName);
        }

        Double _plannedStockIn = entity.get_plannedStockIn();
        if (_plannedStockIn != null) {
            stmt.bindDouble(19, _plannedStockIn);
        }

        Double _plannedStockOut = entity.get_plannedStockOut();
        if (_plannedStockOut != null) {
            stmt.bindDouble(20, _plannedStockOut);
        }

        Double _reorderPoint = entity.get_reorderPoint();
        if (_reorderPoint != null) {
            stmt.bindDouble(21, _reorderPoint);
        }

        Double _reservedStock = entity.get_reservedStock();
        if (_reservedStock != null) {
            stmt.bindDouble(22, _reservedStock);
        }

        Double _safetyStock = entity.get_safetyStock();
        if (_safetyStock != null) {
            stmt.bindDouble(23, _safetyStock);
        }

        String _warehouse = entity.get_warehouse();
        if (_warehouse != null) {
            stmt.bindString(24, _warehouse);
        }

        String _warehouseDescription = entity.get_warehouseDescription();
        if (_warehouseDescription != null) {
            stmt.bindString(25, _warehouseDescription);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset itself; it is read without an
        // isNull check because __ID is NOT NULL.
        return cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ItemWarehouse readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so column n is read at offset
        // + n. Example: with offset 3, _currentStock comes from cursor column 7 and
        // _warehouseDescription from column 27. The primitive getters cannot express NULL, so each
        // nullable column is checked with isNull first to keep a missing value null.
        ItemWarehouse entity = new ItemWarehouse( //
                cursor.getString(offset + 0), // _Id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // _created
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // _creator
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // _creatorFullName
                cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // _currentStock
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // _defaultStorageLocation
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // _defaultStorageLocationCode
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // _defaultStorageLocationDescription
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // _division
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // _item
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // _itemDescription
                cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // _itemIsFractionAllowedItem
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // _itemUnit
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // _itemUnitDescription
                cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // _maximumStock
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // _modified
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // _modifier
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // _modifierFullName
                cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18), // _plannedStockIn
                cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19), // _plannedStockOut
                cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20), // _reorderPoint
                cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21), // _reservedStock
                cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22), // _safetyStock
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // _warehouse
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // _warehouseDescription
        );
        // The new entity is returned to the base class, which decides whether to cache it.
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ItemWarehouse entity, int offset) {
        // Refills an existing instance in place with the same column mapping as the constructing
        // readEntity. Every field is overwritten, so a NULL column clears a previously set value.
        entity.setId(cursor.getString(offset + 0));
        entity.setCreated(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreator(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatorFullName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCurrentStock(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setDefaultStorageLocation(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDefaultStorageLocationCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDefaultStorageLocationDescription(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDivision(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        // set_item writes the same field as setItem.
        entity.set_item(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setItemDescription(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Any nonzero stored value reads as true, mirroring the 1 or 0 written by bindValues.
        entity.setItemIsFractionAllowedItem(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setItemUnit(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setItemUnitDescription(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMaximumStock(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setModified(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setModifier(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setModifierFullName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPlannedStockIn(cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18));
        entity.setPlannedStockOut(cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19));
        entity.setReorderPoint(cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20));
        entity.setReservedStock(cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21));
        entity.setSafetyStock(cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22));
        entity.setWarehouse(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setWarehouseDescription(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(ItemWarehouse entity, long rowId) {
        // The key is the application-supplied text id, so the SQLite rowId is not used and the
        // entity's id is returned unchanged.
        return entity.get_Id();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(ItemWarehouse entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if (entity != null) {
            return entity.get_Id();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(ItemWarehouse entity) {
        // True when an id is set; unlike getKey this dereferences the entity, so it needs a
        // non-null argument.
        return entity.get_Id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks this entity type as updatable, so the base class accepts update calls for it.
        return true;
    }

}
