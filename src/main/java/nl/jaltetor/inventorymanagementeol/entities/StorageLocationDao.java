/*
 * Maps StorageLocation objects to rows of the STORAGE_LOCATION table through greenDAO, with the
 * text _Id as primary key. One fixed column order is shared by the Properties constants, the
 * createTable column list, the 1-based bind indices in both bindValues overloads and the 0-based
 * cursor offsets in both readEntity methods, so any column added or moved must change in all of
 * them together. Writes go from an entity through bindValues into a prepared statement, and reads
 * go from a cursor row through readKey or readEntity. createTable must run on a fresh database
 * before either path is used.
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
 * The key type is String, so getKey, readKey and updateKeyAfterInsert all return the _Id text
 * rather than a SQLite rowid.
 */
public class StorageLocationDao extends AbstractDao<StorageLocation, String> {

    /**
     * Must match the quoted table name in createTable and dropTable, which repeat it as a literal
     * instead of reading this constant.
     */
    public static final String TABLENAME = "STORAGE_LOCATION";

    /**
     * Properties of entity StorageLocation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal, used as the cursor offset; the
         * boolean marks the primary key and is true only for _Id. For example, _division has
         * ordinal 6, so it is read at offset + 6 and bound at parameter 7.
         */
        public final static Property _Id = new Property(0, String.class, "_Id", true, "__ID");
        public final static Property _code = new Property(1, String.class, "_code", false, "_CODE");
        public final static Property _created = new Property(2, String.class, "_created", false, "_CREATED");
        public final static Property _creator = new Property(3, String.class, "_creator", false, "_CREATOR");
        public final static Property _creatorFullName = new Property(4, String.class, "_creatorFullName", false, "_CREATOR_FULL_NAME");
        public final static Property _description = new Property(5, String.class, "_description", false, "_DESCRIPTION");
        /**
         * This is the only Integer property and it maps to an INTEGER column; every other column
         * is TEXT.
         */
        public final static Property _division = new Property(6, Integer.class, "_division", false, "_DIVISION");
        public final static Property _main = new Property(7, String.class, "_main", false, "_MAIN");
        public final static Property _modified = new Property(8, String.class, "_modified", false, "_MODIFIED");
        public final static Property _modifier = new Property(9, String.class, "_modifier", false, "_MODIFIER");
        public final static Property _modifierFullName = new Property(10, String.class, "_modifierFullName", false, "_MODIFIER_FULL_NAME");
        public final static Property _warehouse = new Property(11, String.class, "_warehouse", false, "_WAREHOUSE");
        public final static Property _warehouseCode = new Property(12, String.class, "_warehouseCode", false, "_WAREHOUSE_CODE");
        public final static Property _warehouseDescription = new Property(13, String.class, "_warehouseDescription", false, "_WAREHOUSE_DESCRIPTION");
    }


    /**
     * Both arguments go straight to AbstractDao, which holds them for all inherited query and
     * write methods.
     */
    public StorageLocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS and does nothing on an
        // existing table; with false, a second call makes SQLite raise an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The order of columns here sets the ordinal used everywhere else. __ID is TEXT PRIMARY
        // KEY NOT NULL, so inserting an entity whose _Id is null fails that constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"STORAGE_LOCATION\" (" + //
                "\"__ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: _Id
                "\"_CODE\" TEXT," + // 1: _code
                "\"_CREATED\" TEXT," + // 2: _created
                "\"_CREATOR\" TEXT," + // 3: _creator
                "\"_CREATOR_FULL_NAME\" TEXT," + // 4: _creatorFullName
                "\"_DESCRIPTION\" TEXT," + // 5: _description
                "\"_DIVISION\" INTEGER," + // 6: _division
                "\"_MAIN\" TEXT," + // 7: _main
                "\"_MODIFIED\" TEXT," + // 8: _modified
                "\"_MODIFIER\" TEXT," + // 9: _modifier
                "\"_MODIFIER_FULL_NAME\" TEXT," + // 10: _modifierFullName
                "\"_WAREHOUSE\" TEXT," + // 11: _warehouse
                "\"_WAREHOUSE_CODE\" TEXT," + // 12: _warehouseCode
                "\"_WAREHOUSE_DESCRIPTION\" TEXT);"); // 13: _warehouseDescription
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises a SQLite error; in either
        // case all stored rows are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STORAGE_LOCATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StorageLocation entity) {
        // Clearing first means that a parameter skipped below for a null field binds as SQL NULL,
        // rather than keeping a value from an earlier use of the same statement.
        stmt.clearBindings();

        // Bind positions are 1-based, one above the Property ordinal: _Id has ordinal 0 and goes
        // to parameter 1.
        String _Id = entity.get_Id();
        if (_Id != null) {
            stmt.bindString(1, _Id);
        }

        String _code = entity.get_code();
        if (_code != null) {
            stmt.bindString(2, _code);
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

        String _description = entity.get_description();
        if (_description != null) {
            stmt.bindString(6, _description);
        }

        // The Integer is unboxed and widened to long for bindLong only when it is non-null, so a
        // null division is stored as NULL without an unboxing exception.
        Integer _division = entity.get_division();
        if (_division != null) {
            stmt.bindLong(7, _division);
        }

        String _main = entity.get_main();
        if (_main != null) {
            stmt.bindString(8, _main);
        }

        String _modified = entity.get_modified();
        if (_modified != null) {
            stmt.bindString(9, _modified);
        }

        String _modifier = entity.get_modifier();
        if (_modifier != null) {
            stmt.bindString(10, _modifier);
        }

        String _modifierFullName = entity.get_modifierFullName();
        if (_modifierFullName != null) {
            stmt.bindString(11, _modifierFullName);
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
    protected final void bindValues(DatabaseStatement stmt, StorageLocation entity) {
        // Makes the same bindings as the SQLiteStatement overload above, through greenDAO's
        // DatabaseStatement type; both must stay in step whenever a column changes.
        stmt.clearBindings();

        String _Id = entity.get_Id();
        if (_Id != null) {
            stmt.bindString(1, _Id);
        }

        String _code = entity.get_code();
        if (_code != null) {
            stmt.bindString(2, _code);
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

        String _description = entity.get_description();
        if (_description != null) {
            stmt.bindString(6, _description);
        }

        Integer _division = entity.get_division();
        if (_division != null) {
            stmt.bindLong(7, _division);
        }

        String _main = entity.get_main();
        if (_main != null) {
            stmt.bindString(8, _main);
        }

        String _modified = entity.get_modified();
        if (_modified != null) {
            stmt.bindString(9, _modified);
        }

        String _modifier = entity.get_modifier();
        if (_modifier != null) {
            stmt.bindString(10, _modifier);
        }

        String _modifierFullName = entity.get_modifierFullName();
        if (_modifierFullName != null) {
            stmt.bindString(11, _modifierFullName);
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
    protected final boolean isEntityUpdateable() {
        // Fixed at true, which matches StorageLocation having setters; the refresh form of
        // readEntity below writes through those setters.
        return true;
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first selected column, so it is read at offset + 0; a NULL cell gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public StorageLocation readEntity(Cursor cursor, int offset) {
        // Builds a new entity with one constructor argument per column, in ordinal order. Each
        // isNull check turns a NULL cell into a null field, so a NULL division becomes null and
        // not a number from getInt.
        StorageLocation entity = new StorageLocation( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // _Id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // _code
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // _created
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // _creator
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // _creatorFullName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // _description
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // _division
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // _main
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // _modified
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // _modifier
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // _modifierFullName
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // _warehouse
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // _warehouseCode
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // _warehouseDescription
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StorageLocation entity, int offset) {
        // Refreshes an existing entity in place through its setters, overwriting the id as well,
        // and reads the same offsets as the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreated(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreator(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreatorFullName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDivision(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setMain(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setModified(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setModifier(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setModifierFullName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setWarehouse(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setWarehouseCode(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWarehouseDescription(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    @Override
    protected final String updateKeyAfterInsert(StorageLocation entity, long rowId) {
        // rowId is ignored because the key is the entity's own text _Id, which is set before
        // insert; it is not the SQLite rowid.
        return entity.get_Id();
    }

    /** @inheritdoc */
    @Override
    public String getKey(StorageLocation entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.get_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(StorageLocation entity) {
        // Unlike getKey, this method calls get_Id directly, so the caller must pass a non-null
        // entity; a null _Id reports that there is no key.
        return entity.get_Id() != null;
    }
}
