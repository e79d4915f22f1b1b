/*
 * Maps Warehouse objects to rows of the WAREHOUSE table through greenDAO, keyed by the text _Id.
 * One column order of seventeen columns, ordinals 0 to 16, is shared by the Properties constants,
 * the createTable SQL, the bind indices 1 to 17 in both bindValues overloads, the cursor offsets
 * in both readEntity methods and the Warehouse constructor's parameter list. Writes pass an entity
 * through bindValues into a prepared statement, and reads turn cursor rows back into entities
 * through readKey and readEntity. createTable must have run before either path is used.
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
 * With String as the key type, keys are the warehouse _Id text and are not derived from a rowid.
 */
public class WarehouseDao extends AbstractDao<Warehouse, String> {

    /**
     * Matches the literal table name repeated in createTable and dropTable, so a rename must
     * change all three.
     */
    public static final String TABLENAME = "WAREHOUSE";

    /**
     * Properties of entity Warehouse.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Has ordinal 0 and is the only property flagged true as the primary key; its column __ID
         * is also the one readKey reads.
         */
        public final static Property _Id = new Property(0, String.class, "_Id", true, "__ID");
        public final static Property _code = new Property(1, String.class, "_code", false, "_CODE");
        public final static Property _created = new Property(2, String.class, "_created", false, "_CREATED");
        public final static Property _creator = new Property(3, String.class, "_creator", false, "_CREATOR");
        public final static Property _creatorFullName = new Property(4, String.class, "_creatorFullName", false, "_CREATOR_FULL_NAME");
        public final static Property _description = new Property(5, String.class, "_description", false, "_DESCRIPTION");
        public final static Property _defaultStorageLocation = new Property(6, String.class, "_defaultStorageLocation", false, "_DEFAULT_STORAGE_LOCATION");
        public final static Property _defaultStorageLocationCode = new Property(7, String.class, "_defaultStorageLocationCode", false, "_DEFAULT_STORAGE_LOCATION_CODE");
        /**
         * Ordinals run without gaps: this one is 8, so it is read at offset + 8 and bound at
         * parameter 9.
         */
        public final static Property _defaultStorageLocationDescription = new Property(8, String.class, "_defaultStorageLocationDescription", false, "_DEFAULT_STORAGE_LOCATION_DESCRIPTION");
        /**
         * This is the one Integer property and it is stored in an INTEGER column; the other
         * sixteen columns are TEXT.
         */
        public final static Property _division = new Property(9, Integer.class, "_division", false, "_DIVISION");
        /**
         * Unlike most columns here, the column __EMAIL has a double underscore, so queries should
         * reference this Property rather than a hand-typed column name.
         */
        public final static Property _EMail = new Property(10, String.class, "_EMail", false, "__EMAIL");
        public final static Property _main = new Property(11, String.class, "_main", false, "_MAIN");
        public final static Property _managerUser = new Property(12, String.class, "_managerUser", false, "_MANAGER_USER");
        public final static Property _modified = new Property(13, String.class, "_modified", false, "_MODIFIED");
        public final static Property _modifier = new Property(14, String.class, "_modifier", false, "_MODIFIER");
        public final static Property _modifierFullName = new Property(15, String.class, "_modifierFullName", false, "_MODIFIER_FULL_NAME");
        /**
         * This is the last ordinal, 16, which makes seventeen columns in all and gives bindValues
         * parameters 1 through 17.
         */
        public final static Property _useStorageLocations = new Property(16, String.class, "_useStorageLocations", false, "_USE_STORAGE_LOCATIONS");
    }


    /**
     * Passes config and session to AbstractDao, which holds them for the inherited load, insert,
     * update and delete methods.
     */
    public WarehouseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // True yields CREATE TABLE IF NOT EXISTS, which is harmless on every start; false makes a
        // second call fail because the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The __ID column is TEXT PRIMARY KEY NOT NULL. SQLite rejects inserting a Warehouse whose
        // _Id is null, and inserting an _Id already present violates the primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"WAREHOUSE\" (" + //
                "\"__ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: _Id
                "\"_CODE\" TEXT," + // 1: _code
                "\"_CREATED\" TEXT," + // 2: _created
                "\"_CREATOR\" TEXT," + // 3: _creator
                "\"_CREATOR_FULL_NAME\" TEXT," + // 4: _creatorFullName
                "\"_DESCRIPTION\" TEXT," + // 5: _description
                "\"_DEFAULT_STORAGE_LOCATION\" TEXT," + // 6: _defaultStorageLocation
                "\"_DEFAULT_STORAGE_LOCATION_CODE\" TEXT," + // 7: _defaultStorageLocationCode
                "\"_DEFAULT_STORAGE_LOCATION_DESCRIPTION\" TEXT," + // 8: _defaultStorageLocationDescription
                "\"_DIVISION\" INTEGER," + // 9: _division
                "\"__EMAIL\" TEXT," + // 10: _EMail
                "\"_MAIN\" TEXT," + // 11: _main
                "\"_MANAGER_USER\" TEXT," + // 12: _managerUser
                "\"_MODIFIED\" TEXT," + // 13: _modified
                "\"_MODIFIER\" TEXT," + // 14: _modifier
                "\"_MODIFIER_FULL_NAME\" TEXT," + // 15: _modifierFullName
                "\"_USE_STORAGE_LOCATIONS\" TEXT);"); // 16: _useStorageLocations
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Deletes the table along with every warehouse row; with ifExists true, a missing table
        // does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WAREHOUSE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Warehouse entity) {
        // Clearing resets all seventeen parameters, so a field skipped below for being null is
        // written as NULL, not as a value bound for a previous entity.
        stmt.clearBindings();

        // Each field is bound at its ordinal plus one: _Id at ordinal 0 goes to parameter 1, and
        // _useStorageLocations at ordinal 16 goes to parameter 17.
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

        String _defaultStorageLocation = entity.get_defaultStorageLocation();
        if (_defaultStorageLocation != null) {
            stmt.bindString(7, _defaultStorageLocation);
        }

        String _defaultStorageLocationCode = entity.get_defaultStorageLocationCode();
        if (_defaultStorageLocationCode != null) {
            stmt.bindString(8, _defaultStorageLocationCode);
        }

        String _defaultStorageLocationDescription = entity.get_defaultStorageLocationDescription();
        if (_defaultStorageLocationDescription != null) {
            stmt.bindString(9, _defaultStorageLocationDescription);
        }

        // The Integer is unboxed and widened to long for bindLong, but only when it is non-null,
        // so a null division never causes an unboxing NullPointerException.
        Integer _division = entity.get_division();
        if (_division != null) {
            stmt.bindLong(10, _division);
        }

        // E-mail is parameter 11 for ordinal 10; shifting this index by one would write the
        // address into the _MAIN column.
        String _EMail = entity.get_EMail();
        if (_EMail != null) {
            stmt.bindString(11, _EMail);
        }

        String _main = entity.get_main();
        if (_main != null) {
            stmt.bindString(12, _main);
        }

        String _managerUser = entity.get_managerUser();
        if (_managerUser != null) {
            stmt.bindString(13, _managerUser);
        }

        String _modified = entity.get_modified();
        if (_modified != null) {
            stmt.bindString(14, _modified);
        }

        String _modifier = entity.get_modifier();
        if (_modifier != null) {
            stmt.bindString(15, _modifier);
        }

        String _modifierFullName = entity.get_modifierFullName();
        if (_modifierFullName != null) {
            stmt.bindString(16, _modifierFullName);
        }

        String _useStorageLocations = entity.get_useStorageLocations();
        if (_useStorageLocations != null) {
            // This is the last parameter, and its index must stay equal to the column count of
            // seventeen.
            stmt.bindString(17, _useStorageLocations);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Warehouse entity) {
        // Mirrors the SQLiteStatement overload through greenDAO's DatabaseStatement type; any
        // column change must be made the same way in both.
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

        String _defaultStorageLocation = entity.get_defaultStorageLocation();
        if (_defaultStorageLocation != null) {
            stmt.bindString(7, _defaultStorageLocation);
        }

        String _defaultStorageLocationCode = entity.get_defaultStorageLocationCode();
        if (_defaultStorageLocationCode != null) {
            stmt.bindString(8, _defaultStorageLocationCode);
        }

        String _defaultStorageLocationDescription = entity.get_defaultStorageLocationDescription();
        if (_defaultStorageLocationDescription != null) {
            stmt.bindString(9, _defaultStorageLocationDescription);
        }

        Integer _division = entity.get_division();
        if (_division != null) {
            // Uses the same null guard before unboxing as the overload above.
            stmt.bindLong(10, _division);
        }

        String _EMail = entity.get_EMail();
        if (_EMail != null) {
            stmt.bindString(11, _EMail);
        }

        String _main = entity.get_main();
        if (_main != null) {
            stmt.bindString(12, _main);
        }

        String _managerUser = entity.get_managerUser();
        if (_managerUser != null) {
            stmt.bindString(13, _managerUser);
        }

        String _modified = entity.get_modified();
        if (_modified != null) {
            stmt.bindString(14, _modified);
        }

        String _modifier = entity.get_modifier();
        if (_modifier != null) {
            stmt.bindString(15, _modifier);
        }

        String _modifierFullName = entity.get_modifierFullName();
        if (_modifierFullName != null) {
            stmt.bindString(16, _modifierFullName);
        }

        String _useStorageLocations = entity.get_useStorageLocations();
        if (_useStorageLocations != null) {
            stmt.bindString(17, _useStorageLocations);
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Fixed at true, which matches Warehouse having setters; the refresh form of readEntity
        // below writes through those setters.
        return true;
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns. offset shifts every read whenever those
        // columns do not start at column 0 of the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Warehouse readEntity(Cursor cursor, int offset) {
        // Creates a fresh Warehouse by passing offsets 0 to 16 as constructor arguments in order.
        // The isNull checks keep NULL cells as null fields, so a NULL division stays null instead
        // of becoming a number from getInt.
        Warehouse entity = new Warehouse( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // _Id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // _code
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // _created
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // _creator
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // _creatorFullName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // _description
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // _defaultStorageLocation
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // _defaultStorageLocationCode
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // _defaultStorageLocationDescription
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // _division
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // _EMail
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // _main
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // _managerUser
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // _modified
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // _modifier
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // _modifierFullName
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // _useStorageLocations
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Warehouse entity, int offset) {
        // Refresh path: overwrites every field of an existing entity through its setters,
        // including the id, reading the same offsets as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreated(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreator(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreatorFullName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDefaultStorageLocation(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDefaultStorageLocationCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDefaultStorageLocationDescription(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Reads division with getInt, the same as the constructor path, and boxes it to Integer
        // for setDivision.
        entity.setDivision(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setEMail(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMain(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setManagerUser(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setModified(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setModifier(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setModifierFullName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUseStorageLocations(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }

    @Override
    protected final String updateKeyAfterInsert(Warehouse entity, long rowId) {
        // The inserted row keeps the _Id the caller supplied, so that value is returned and rowId
        // goes unused.
        return entity.get_Id();
    }

    /** @inheritdoc */
    @Override
    public String getKey(Warehouse entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.get_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Warehouse entity) {
        // Calls get_Id without a null check, so the entity must be non-null; it returns false when
        // the id is unset.
        return entity.get_Id() != null;
    }
}
