/*
 * Maps Product objects to rows of the SQLite table PRODUCT and back for greenDAO. Properties
 * describes each column for query building, and createTable and dropTable manage the table itself.
 * The two bindValues overloads copy an entity into a prepared statement, while the two readEntity
 * methods build a new entity or refresh an existing one from a cursor row. readKey, getKey, hasKey
 * and updateKeyAfterInsert deal with the String key _Id. A column added or moved has to change in
 * all of these together, because the bind indices and cursor offsets are written as plain numbers.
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
 * greenDAO mapping for Product in table PRODUCT, keyed by the String _Id. Property ordinals,
 * the createTable column order, the bind indices (ordinal + 1) and the cursor offsets follow the
 * order of the Product all-args constructor.
 */
public class ProductDao extends AbstractDao<Product, String> {

    /**
     * Must equal the quoted table name written into createTable and dropTable; both build their
     * SQL from literal text, not from this constant.
     */
    public static final String TABLENAME = "PRODUCT";

    /**
     * Properties of entity Product.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name.
         * Only _Id has the flag set. Column names differ from field names: "_Id" is stored as
         * "__ID" and "_costPriceNew" as "_COST_PRICE_NEW", so hand-written SQL must use the column
         * names, while QueryBuilder conditions can use these Property objects.
         */
        public final static Property _Id = new Property(0, String.class, "_Id", true, "__ID");
        /**
         * Apart from the key at 0, ordinals follow the field names in case-insensitive
         * alphabetical order. _barcode, like every property after _Id, may be null, since its
         * column has no NOT NULL constraint.
         */
        public final static Property _barcode = new Property(1, String.class, "_barcode", false, "_BARCODE");
        /**
         * The five class fields, ordinals 2 to 6, are free text; their columns keep the digits,
         * "_CLASS_01" to "_CLASS_05".
         */
        public final static Property _class_01 = new Property(2, String.class, "_class_01", false, "_CLASS_01");
        public final static Property _class_02 = new Property(3, String.class, "_class_02", false, "_CLASS_02");
        public final static Property _class_03 = new Property(4, String.class, "_class_03", false, "_CLASS_03");
        public final static Property _class_04 = new Property(5, String.class, "_class_04", false, "_CLASS_04");
        public final static Property _class_05 = new Property(6, String.class, "_class_05", false, "_CLASS_05");
        /**
         * _code and _description are plain TEXT columns with no index or uniqueness constraint in
         * createTable, so two rows may share a code.
         */
        public final static Property _code = new Property(7, String.class, "_code", false, "_CODE");
        public final static Property _copyRemarks = new Property(8, String.class, "_copyRemarks", false, "_COPY_REMARKS");
        /**
         * _costPriceCurrency is text stored beside the two REAL prices at 10 and 11; the price
         * columns carry no currency of their own.
         */
        public final static Property _costPriceCurrency = new Property(9, String.class, "_costPriceCurrency", false, "_COST_PRICE_CURRENCY");
        /**
         * Double properties map to REAL columns; the cost prices bind with bindDouble and read
         * back with getDouble.
         */
        public final static Property _costPriceNew = new Property(10, Double.class, "_costPriceNew", false, "_COST_PRICE_NEW");
        public final static Property _costPriceStandard = new Property(11, Double.class, "_costPriceStandard", false, "_COST_PRICE_STANDARD");
        /**
         * _created, like _modified and every date field, is a String, so a date is stored and
         * compared as text, not as a timestamp.
         */
        public final static Property _created = new Property(12, String.class, "_created", false, "_CREATED");
        public final static Property _creator = new Property(13, String.class, "_creator", false, "_CREATOR");
        public final static Property _creatorFullName = new Property(14, String.class, "_creatorFullName", false, "_CREATOR_FULL_NAME");
        public final static Property _description = new Property(15, String.class, "_description", false, "_DESCRIPTION");
        /**
         * Integer maps to an INTEGER column; _division is bound with bindLong after widening and
         * read back with getInt.
         */
        public final static Property _division = new Property(16, Integer.class, "_division", false, "_DIVISION");
        /**
         * _endDate at 17 and _startDate at 89 sit far apart because of the alphabetical order,
         * though they belong together.
         */
        public final static Property _endDate = new Property(17, String.class, "_endDate", false, "_END_DATE");
        public final static Property _extraDescription = new Property(18, String.class, "_extraDescription", false, "_EXTRA_DESCRIPTION");
        /**
         * Boolean properties use INTEGER columns holding 1 for true and 0 for false; the five free
         * flags run from ordinal 19 to 23.
         */
        public final static Property _freeBoolField_01 = new Property(19, Boolean.class, "_freeBoolField_01", false, "_FREE_BOOL_FIELD_01");
        public final static Property _freeBoolField_02 = new Property(20, Boolean.class, "_freeBoolField_02", false, "_FREE_BOOL_FIELD_02");
        public final static Property _freeBoolField_03 = new Property(21, Boolean.class, "_freeBoolField_03", false, "_FREE_BOOL_FIELD_03");
        public final static Property _freeBoolField_04 = new Property(22, Boolean.class, "_freeBoolField_04", false, "_FREE_BOOL_FIELD_04");
        public final static Property _freeBoolField_05 = new Property(23, Boolean.class, "_freeBoolField_05", false, "_FREE_BOOL_FIELD_05");
        public final static Property _freeDateField_01 = new Property(24, String.class, "_freeDateField_01", false, "_FREE_DATE_FIELD_01");
        public final static Property _freeDateField_02 = new Property(25, String.class, "_freeDateField_02", false, "_FREE_DATE_FIELD_02");
        public final static Property _freeDateField_03 = new Property(26, String.class, "_freeDateField_03", false, "_FREE_DATE_FIELD_03");
        public final static Property _freeDateField_04 = new Property(27, String.class, "_freeDateField_04", false, "_FREE_DATE_FIELD_04");
        public final static Property _freeDateField_05 = new Property(28, String.class, "_freeDateField_05", false, "_FREE_DATE_FIELD_05");
        /**
         * Eight free numbers follow at ordinals 29 to 36, then ten free texts at 37 to 46.
         */
        public final static Property _freeNumberField_01 = new Property(29, Double.class, "_freeNumberField_01", false, "_FREE_NUMBER_FIELD_01");
        public final static Property _freeNumberField_02 = new Property(30, Double.class, "_freeNumberField_02", false, "_FREE_NUMBER_FIELD_02");
        public final static Property _freeNumberField_03 = new Property(31, Double.class, "_freeNumberField_03", false, "_FREE_NUMBER_FIELD_03");
        public final static Property _freeNumberField_04 = new Property(32, Double.class, "_freeNumberField_04", false, "_FREE_NUMBER_FIELD_04");
        public final static Property _freeNumberField_05 = new Property(33, Double.class, "_freeNumberField_05", false, "_FREE_NUMBER_FIELD_05");
        public final static Property _freeNumberField_06 = new Property(34, Double.class, "_freeNumberField_06", false, "_FREE_NUMBER_FIELD_06");
        public final static Property _freeNumberField_07 = new Property(35, Double.class, "_freeNumberField_07", false, "_FREE_NUMBER_FIELD_07");
        public final static Property _freeNumberField_08 = new Property(36, Double.class, "_freeNumberField_08", false, "_FREE_NUMBER_FIELD_08");
        public final static Property _freeTextField_01 = new Property(37, String.class, "_freeTextField_01", false, "_FREE_TEXT_FIELD_01");
        public final static Property _freeTextField_02 = new Property(38, String.class, "_freeTextField_02", false, "_FREE_TEXT_FIELD_02");
        public final static Property _freeTextField_03 = new Property(39, String.class, "_freeTextField_03", false, "_FREE_TEXT_FIELD_03");
        public final static Property _freeTextField_04 = new Property(40, String.class, "_freeTextField_04", false, "_FREE_TEXT_FIELD_04");
        public final static Property _freeTextField_05 = new Property(41, String.class, "_freeTextField_05", false, "_FREE_TEXT_FIELD_05");
        public final static Property _freeTextField_06 = new Property(42, String.class, "_freeTextField_06", false, "_FREE_TEXT_FIELD_06");
        public final static Property _freeTextField_07 = new Property(43, String.class, "_freeTextField_07", false, "_FREE_TEXT_FIELD_07");
        public final static Property _freeTextField_08 = new Property(44, String.class, "_freeTextField_08", false, "_FREE_TEXT_FIELD_08");
        public final static Property _freeTextField_09 = new Property(45, String.class, "_freeTextField_09", false, "_FREE_TEXT_FIELD_09");
        public final static Property _freeTextField_10 = new Property(46, String.class, "_freeTextField_10", false, "_FREE_TEXT_FIELD_10");
        /**
         * The three GL groups, ordinals 47 to 55, have columns beginning with two underscores,
         * such as "__GLCOSTS"; a raw query naming "_GLCOSTS" matches no column.
         */
        public final static Property _GLCosts = new Property(47, String.class, "_GLCosts", false, "__GLCOSTS");
        public final static Property _GLCostsCode = new Property(48, String.class, "_GLCostsCode", false, "__GLCOSTS_CODE");
        public final static Property _GLCostsDescription = new Property(49, String.class, "_GLCostsDescription", false, "__GLCOSTS_DESCRIPTION");
        public final static Property _GLRevenue = new Property(50, String.class, "_GLRevenue", false, "__GLREVENUE");
        public final static Property _GLRevenueCode = new Property(51, String.class, "_GLRevenueCode", false, "__GLREVENUE_CODE");
        public final static Property _GLRevenueDescription = new Property(52, String.class, "_GLRevenueDescription", false, "__GLREVENUE_DESCRIPTION");
        public final static Property _GLStock = new Property(53, String.class, "_GLStock", false, "__GLSTOCK");
        public final static Property _GLStockCode = new Property(54, String.class, "_GLStockCode", false, "__GLSTOCK_CODE");
        public final static Property _GLStockDescription = new Property(55, String.class, "_GLStockDescription", false, "__GLSTOCK_DESCRIPTION");
        public final static Property _grossWeight = new Property(56, Double.class, "_grossWeight", false, "_GROSS_WEIGHT");
        /**
         * _isBatchItem and _isBatchNumberItem are Strings in TEXT columns, unlike
         * _isFractionAllowedItem next to them, which is a Boolean in an INTEGER column; code that
         * filters on these flags has to use the matching value type.
         */
        public final static Property _isBatchItem = new Property(57, String.class, "_isBatchItem", false, "_IS_BATCH_ITEM");
        public final static Property _isBatchNumberItem = new Property(58, String.class, "_isBatchNumberItem", false, "_IS_BATCH_NUMBER_ITEM");
        public final static Property _isFractionAllowedItem = new Property(59, Boolean.class, "_isFractionAllowedItem", false, "_IS_FRACTION_ALLOWED_ITEM");
        public final static Property _isMakeItem = new Property(60, String.class, "_isMakeItem", false, "_IS_MAKE_ITEM");
        public final static Property _isNewContract = new Property(61, String.class, "_isNewContract", false, "_IS_NEW_CONTRACT");
        public final static Property _isOnDemandItem = new Property(62, String.class, "_isOnDemandItem", false, "_IS_ON_DEMAND_ITEM");
        public final static Property _isPackageItem = new Property(63, Boolean.class, "_isPackageItem", false, "_IS_PACKAGE_ITEM");
        public final static Property _isPurchaseItem = new Property(64, Boolean.class, "_isPurchaseItem", false, "_IS_PURCHASE_ITEM");
        /**
         * _isRegistrationCodeItem is text while its neighbours at 64 and 66 are Booleans, so the
         * ordinal order mixes types and cannot be regrouped by type without moving every bind
         * index and cursor offset as well.
         */
        public final static Property _isRegistrationCodeItem = new Property(65, String.class, "_isRegistrationCodeItem", false, "_IS_REGISTRATION_CODE_ITEM");
        public final static Property _isSalesItem = new Property(66, Boolean.class, "_isSalesItem", false, "_IS_SALES_ITEM");
        /**
         * _isSerialItem and _isSerialNumberItem are both Booleans, while the batch flags at 57 and
         * 58 are Strings, so serial and batch flags are read and written with different types.
         */
        public final static Property _isSerialItem = new Property(67, Boolean.class, "_isSerialItem", false, "_IS_SERIAL_ITEM");
        public final static Property _isSerialNumberItem = new Property(68, Boolean.class, "_isSerialNumberItem", false, "_IS_SERIAL_NUMBER_ITEM");
        public final static Property _isStockItem = new Property(69, Boolean.class, "_isStockItem", false, "_IS_STOCK_ITEM");
        public final static Property _isSubcontractedItem = new Property(70, Boolean.class, "_isSubcontractedItem", false, "_IS_SUBCONTRACTED_ITEM");
        /**
         * The last three is-flags, 71 to 73, are Strings again.
         */
        public final static Property _isTaxableItem = new Property(71, String.class, "_isTaxableItem", false, "_IS_TAXABLE_ITEM");
        public final static Property _isTime = new Property(72, String.class, "_isTime", false, "_IS_TIME");
        public final static Property _isWebshopItem = new Property(73, String.class, "_isWebshopItem", false, "_IS_WEBSHOP_ITEM");
        /**
         * Item group id, code and description are three separate text columns at 74 to 76, laid
         * out like the three GL groups.
         */
        public final static Property _itemGroup = new Property(74, String.class, "_itemGroup", false, "_ITEM_GROUP");
        public final static Property _itemGroupCode = new Property(75, String.class, "_itemGroupCode", false, "_ITEM_GROUP_CODE");
        public final static Property _itemGroupDescription = new Property(76, String.class, "_itemGroupDescription", false, "_ITEM_GROUP_DESCRIPTION");
        public final static Property _modified = new Property(77, String.class, "_modified", false, "_MODIFIED");
        public final static Property _modifier = new Property(78, String.class, "_modifier", false, "_MODIFIER");
        public final static Property _modifierFullName = new Property(79, String.class, "_modifierFullName", false, "_MODIFIER_FULL_NAME");
        /**
         * _netWeight at 80 and _grossWeight at 56 are independent Doubles; either may be null
         * without the other.
         */
        public final static Property _netWeight = new Property(80, Double.class, "_netWeight", false, "_NET_WEIGHT");
        public final static Property _notes = new Property(81, String.class, "_notes", false, "_NOTES");
        public final static Property _pictureName = new Property(82, String.class, "_pictureName", false, "_PICTURE_NAME");
        public final static Property _pictureThumbnailUrl = new Property(83, String.class, "_pictureThumbnailUrl", false, "_PICTURE_THUMBNAIL_URL");
        public final static Property _pictureUrl = new Property(84, String.class, "_pictureUrl", false, "_PICTURE_URL");
        public final static Property _salesVatCode = new Property(85, String.class, "_salesVatCode", false, "_SALES_VAT_CODE");
        public final static Property _salesVatCodeDescription = new Property(86, String.class, "_salesVatCodeDescription", false, "_SALES_VAT_CODE_DESCRIPTION");
        public final static Property _searchCode = new Property(87, String.class, "_searchCode", false, "_SEARCH_CODE");
        /**
         * _securityLevel is the second Integer property after _division and follows the same
         * bindLong and getInt path.
         */
        public final static Property _securityLevel = new Property(88, Integer.class, "_securityLevel", false, "_SECURITY_LEVEL");
        public final static Property _startDate = new Property(89, String.class, "_startDate", false, "_START_DATE");
        /**
         * _stock is a Double, so a fractional quantity such as 2.5 is kept as stored.
         */
        public final static Property _stock = new Property(90, Double.class, "_stock", false, "_STOCK");
        public final static Property _unit = new Property(91, String.class, "_unit", false, "_UNIT");
        public final static Property _unitDescription = new Property(92, String.class, "_unitDescription", false, "_UNIT_DESCRIPTION");
        /**
         * Last ordinal, 93: the table has 94 columns, statement parameters run from 1 to 94 and
         * cursor offsets from offset + 0 to offset + 93.
         */
        public final static Property _unitType = new Property(93, String.class, "_unitType", false, "_UNIT_TYPE");
    }


    /**
     * Passes the per-table DaoConfig and the owning DaoSession straight to AbstractDao; this class
     * keeps no instance state of its own.
     */
    public ProductDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "PRODUCT" (...),
        // which leaves an existing table and its rows alone; with false it is a plain CREATE
        // TABLE, which SQLite rejects when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Identifiers are double-quoted, so the upper-case names are used exactly as written. Only
        // "__ID" carries constraints, TEXT PRIMARY KEY NOT NULL; every other column accepts NULL,
        // which the null checks in bindValues depend on. Column types follow the Java types: TEXT
        // for String, REAL for Double and INTEGER for both Integer and Boolean.
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUCT\" (" + //
                "\"__ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: _Id
                "\"_BARCODE\" TEXT," + // 1: _barcode
                "\"_CLASS_01\" TEXT," + // 2: _class_01
                "\"_CLASS_02\" TEXT," + // 3: _class_02
                "\"_CLASS_03\" TEXT," + // 4: _class_03
                "\"_CLASS_04\" TEXT," + // 5: _class_04
                "\"_CLASS_05\" TEXT," + // 6: _class_05
                "\"_CODE\" TEXT," + // 7: _code
                "\"_COPY_REMARKS\" TEXT," + // 8: _copyRemarks
                "\"_COST_PRICE_CURRENCY\" TEXT," + // 9: _costPriceCurrency
                "\"_COST_PRICE_NEW\" REAL," + // 10: _costPriceNew
                "\"_COST_PRICE_STANDARD\" REAL," + // 11: _costPriceStandard
                "\"_CREATED\" TEXT," + // 12: _created
                "\"_CREATOR\" TEXT," + // 13: _creator
                "\"_CREATOR_FULL_NAME\" TEXT," + // 14: _creatorFullName
                "\"_DESCRIPTION\" TEXT," + // 15: _description
                "\"_DIVISION\" INTEGER," + // 16: _division
                "\"_END_DATE\" TEXT," + // 17: _endDate
                "\"_EXTRA_DESCRIPTION\" TEXT," + // 18: _extraDescription
                "\"_FREE_BOOL_FIELD_01\" INTEGER," + // 19: _freeBoolField_01
                "\"_FREE_BOOL_FIELD_02\" INTEGER," + // 20: _freeBoolField_02
                "\"_FREE_BOOL_FIELD_03\" INTEGER," + // 21: _freeBoolField_03
                "\"_FREE_BOOL_FIELD_04\" INTEGER," + // 22: _freeBoolField_04
                "\"_FREE_BOOL_FIELD_05\" INTEGER," + // 23: _freeBoolField_05
                "\"_FREE_DATE_FIELD_01\" TEXT," + // 24: _freeDateField_01
                "\"_FREE_DATE_FIELD_02\" TEXT," + // 25: _freeDateField_02
                "\"_FREE_DATE_FIELD_03\" TEXT," + // 26: _freeDateField_03
                "\"_FREE_DATE_FIELD_04\" TEXT," + // 27: _freeDateField_04
                "\"_FREE_DATE_FIELD_05\" TEXT," + // 28: _freeDateField_05
                "\"_FREE_NUMBER_FIELD_01\" REAL," + // 29: _freeNumberField_01
                "\"_FREE_NUMBER_FIELD_02\" REAL," + // 30: _freeNumberField_02
                "\"_FREE_NUMBER_FIELD_03\" REAL," + // 31: _freeNumberField_03
                "\"_FREE_NUMBER_FIELD_04\" REAL," + // 32: _freeNumberField_04
                "\"_FREE_NUMBER_FIELD_05\" REAL," + // 33: _freeNumberField_05
                "\"_FREE_NUMBER_FIELD_06\" REAL," + // 34: _freeNumberField_06
                "\"_FREE_NUMBER_FIELD_07\" REAL," + // 35: _freeNumberField_07
                "\"_FREE_NUMBER_FIELD_08\" REAL," + // 36: _freeNumberField_08
                "\"_FREE_TEXT_FIELD_01\" TEXT," + // 37: _freeTextField_01
                "\"_FREE_TEXT_FIELD_02\" TEXT," + // 38: _freeTextField_02
                "\"_FREE_TEXT_FIELD_03\" TEXT," + // 39: _freeTextField_03
                "\"_FREE_TEXT_FIELD_04\" TEXT," + // 40: _freeTextField_04
                "\"_FREE_TEXT_FIELD_05\" TEXT," + // 41: _freeTextField_05
                "\"_FREE_TEXT_FIELD_06\" TEXT," + // 42: _freeTextField_06
                "\"_FREE_TEXT_FIELD_07\" TEXT," + // 43: _freeTextField_07
                "\"_FREE_TEXT_FIELD_08\" TEXT," + // 44: _freeTextField_08
                "\"_FREE_TEXT_FIELD_09\" TEXT," + // 45: _freeTextField_09
                "\"_FREE_TEXT_FIELD_10\" TEXT," + // 46: _freeTextField_10
                "\"__GLCOSTS\" TEXT," + // 47: _GLCosts
                "\"__GLCOSTS_CODE\" TEXT," + // 48: _GLCostsCode
                "\"__GLCOSTS_DESCRIPTION\" TEXT," + // 49: _GLCostsDescription
                "\"__GLREVENUE\" TEXT," + // 50: _GLRevenue
                "\"__GLREVENUE_CODE\" TEXT," + // 51: _GLRevenueCode
                "\"__GLREVENUE_DESCRIPTION\" TEXT," + // 52: _GLRevenueDescription
                "\"__GLSTOCK\" TEXT," + // 53: _GLStock
                "\"__GLSTOCK_CODE\" TEXT," + // 54: _GLStockCode
                "\"__GLSTOCK_DESCRIPTION\" TEXT," + // 55: _GLStockDescription
                "\"_GROSS_WEIGHT\" REAL," + // 56: _grossWeight
                "\"_IS_BATCH_ITEM\" TEXT," + // 57: _isBatchItem
                "\"_IS_BATCH_NUMBER_ITEM\" TEXT," + // 58: _isBatchNumberItem
                "\"_IS_FRACTION_ALLOWED_ITEM\" INTEGER," + // 59: _isFractionAllowedItem
                "\"_IS_MAKE_ITEM\" TEXT," + // 60: _isMakeItem
                "\"_IS_NEW_CONTRACT\" TEXT," + // 61: _isNewContract
                "\"_IS_ON_DEMAND_ITEM\" TEXT," + // 62: _isOnDemandItem
                "\"_IS_PACKAGE_ITEM\" INTEGER," + // 63: _isPackageItem
                "\"_IS_PURCHASE_ITEM\" INTEGER," + // 64: _isPurchaseItem
                "\"_IS_REGISTRATION_CODE_ITEM\" TEXT," + // 65: _isRegistrationCodeItem
                "\"_IS_SALES_ITEM\" INTEGER," + // 66: _isSalesItem
                "\"_IS_SERIAL_ITEM\" INTEGER," + // 67: _isSerialItem
                "\"_IS_SERIAL_NUMBER_ITEM\" INTEGER," + // 68: _isSerialNumberItem
                "\"_IS_STOCK_ITEM\" INTEGER," + // 69: _isStockItem
                "\"_IS_SUBCONTRACTED_ITEM\" INTEGER," + // 70: _isSubcontractedItem
                "\"_IS_TAXABLE_ITEM\" TEXT," + // 71: _isTaxableItem
                "\"_IS_TIME\" TEXT," + // 72: _isTime
                "\"_IS_WEBSHOP_ITEM\" TEXT," + // 73: _isWebshopItem
                "\"_ITEM_GROUP\" TEXT," + // 74: _itemGroup
                "\"_ITEM_GROUP_CODE\" TEXT," + // 75: _itemGroupCode
                "\"_ITEM_GROUP_DESCRIPTION\" TEXT," + // 76: _itemGroupDescription
                "\"_MODIFIED\" TEXT," + // 77: _modified
                "\"_MODIFIER\" TEXT," + // 78: _modifier
                "\"_MODIFIER_FULL_NAME\" TEXT," + // 79: _modifierFullName
                "\"_NET_WEIGHT\" REAL," + // 80: _netWeight
                "\"_NOTES\" TEXT," + // 81: _notes
                "\"_PICTURE_NAME\" TEXT," + // 82: _pictureName
                "\"_PICTURE_THUMBNAIL_URL\" TEXT," + // 83: _pictureThumbnailUrl
                "\"_PICTURE_URL\" TEXT," + // 84: _pictureUrl
                "\"_SALES_VAT_CODE\" TEXT," + // 85: _salesVatCode
                "\"_SALES_VAT_CODE_DESCRIPTION\" TEXT," + // 86: _salesVatCodeDescription
                "\"_SEARCH_CODE\" TEXT," + // 87: _searchCode
                "\"_SECURITY_LEVEL\" INTEGER," + // 88: _securityLevel
                "\"_START_DATE\" TEXT," + // 89: _startDate
                "\"_STOCK\" REAL," + // 90: _stock
                "\"_UNIT\" TEXT," + // 91: _unit
                "\"_UNIT_DESCRIPTION\" TEXT," + // 92: _unitDescription
                "\"_UNIT_TYPE\" TEXT);"); // 93: _unitType
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // For example dropTable(db, true) runs DROP TABLE IF EXISTS "PRODUCT", which does nothing
        // when the table is missing; with false SQLite raises an error for a missing table. Either
        // way every product row goes with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUCT\"";
        db.execSQL(sql);
    }

    /**
     * Copies one Product into a prepared statement through greenDAO's Database abstraction. Each
     * property is bound at its ordinal plus one because statement parameters count from 1:
     * _barcode, ordinal 1, goes to parameter 2.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Product entity) {
        // Resets every parameter to NULL first. The statement is reused for one entity after
        // another, and each nullable field below is bound only when it has a value, so without
        // this a field that is null here would keep the value bound for the previous product.
        stmt.clearBindings();
        // The key is bound without a null check: its column is NOT NULL, so a Product must have
        // its _Id set before it is written.
        stmt.bindString(1, entity.get_Id());

        // Every nullable field follows this pattern: read the getter once, bind it when non-null,
        // otherwise leave the parameter at the NULL set by clearBindings. A product with no
        // barcode thus stores NULL in "_BARCODE", and readEntity turns it back into null, not an
        // empty string.
        String _barcode = entity.get_barcode();
        if (_barcode != null) {
            stmt.bindString(2, _barcode);
        }

        // The class fields take parameters 3 to 7; a product whose _class_03 is null leaves
        // parameter 5 at NULL while its neighbours may hold text.
        String _class_01 = entity.get_class_01();
        if (_class_01 != null) {
            stmt.bindString(3, _class_01);
        }

        String _class_02 = entity.get_class_02();
        if (_class_02 != null) {
            stmt.bindString(4, _class_02);
        }

        String _class_03 = entity.get_class_03();
        if (_class_03 != null) {
            stmt.bindString(5, _class_03);
        }

        String _class_04 = entity.get_class_04();
        if (_class_04 != null) {
            stmt.bindString(6, _class_04);
        }

        String _class_05 = entity.get_class_05();
        if (_class_05 != null) {
            stmt.bindString(7, _class_05);
        }

        // _code at parameter 8 is read back from cursor offset 7; parameter = offset + 1 holds for
        // all 94 fields.
        String _code = entity.get_code();
        if (_code != null) {
            stmt.bindString(8, _code);
        }

        String _copyRemarks = entity.get_copyRemarks();
        if (_copyRemarks != null) {
            stmt.bindString(9, _copyRemarks);
        }

        // The currency at 10 is bound independently of the prices at 11 and 12, so a row can hold
        // prices with no currency or a currency with no prices.
        String _costPriceCurrency = entity.get_costPriceCurrency();
        if (_costPriceCurrency != null) {
            stmt.bindString(10, _costPriceCurrency);
        }

        // Doubles unbox into bindDouble; a cost price of 12.5 is stored in the REAL column as
        // 12.5, while null leaves the column NULL, not 0.
        Double _costPriceNew = entity.get_costPriceNew();
        if (_costPriceNew != null) {
            stmt.bindDouble(11, _costPriceNew);
        }

        Double _costPriceStandard = entity.get_costPriceStandard();
        if (_costPriceStandard != null) {
            stmt.bindDouble(12, _costPriceStandard);
        }

        String _created = entity.get_created();
        if (_created != null) {
            stmt.bindString(13, _created);
        }

        String _creator = entity.get_creator();
        if (_creator != null) {
            stmt.bindString(14, _creator);
        }

        String _creatorFullName = entity.get_creatorFullName();
        if (_creatorFullName != null) {
            stmt.bindString(15, _creatorFullName);
        }

        String _description = entity.get_description();
        if (_description != null) {
            stmt.bindString(16, _description);
        }

        // The Integer unboxes and widens to long for bindLong; a division of 1 is stored as
        // INTEGER 1.
        Integer _division = entity.get_division();
        if (_division != null) {
            stmt.bindLong(17, _division);
        }

        String _endDate = entity.get_endDate();
        if (_endDate != null) {
            stmt.bindString(18, _endDate);
        }

        // _extraDescription at 19 is the last text field before the run of Boolean flags.
        String _extraDescription = entity.get_extraDescription();
        if (_extraDescription != null) {
            stmt.bindString(19, _extraDescription);
        }

        // Booleans have no SQLite type of their own, so true binds 1L and false 0L; a product with
        // _freeBoolField_01 true stores 1 in "_FREE_BOOL_FIELD_01" at parameter 20.
        Boolean _freeBoolField_01 = entity.get_freeBoolField_01();
        if (_freeBoolField_01 != null) {
            stmt.bindLong(20, _freeBoolField_01 ? 1L : 0L);
        }

        // A false _freeBoolField_02 binds 0L at 21 and reads back as false, which stays distinct
        // from a null flag that leaves 21 NULL and reads back as null.
        Boolean _freeBoolField_02 = entity.get_freeBoolField_02();
        if (_freeBoolField_02 != null) {
            stmt.bindLong(21, _freeBoolField_02 ? 1L : 0L);
        }

        Boolean _freeBoolField_03 = entity.get_freeBoolField_03();
        if (_freeBoolField_03 != null) {
            stmt.bindLong(22, _freeBoolField_03 ? 1L : 0L);
        }

        Boolean _freeBoolField_04 = entity.get_freeBoolField_04();
        if (_freeBoolField_04 != null) {
            stmt.bindLong(23, _freeBoolField_04 ? 1L : 0L);
        }

        Boolean _freeBoolField_05 = entity.get_freeBoolField_05();
        if (_freeBoolField_05 != null) {
            stmt.bindLong(24, _freeBoolField_05 ? 1L : 0L);
        }

        // Free date fields bind as text exactly as set; nothing here parses or checks the date
        // format.
        String _freeDateField_01 = entity.get_freeDateField_01();
        if (_freeDateField_01 != null) {
            stmt.bindString(25, _freeDateField_01);
        }

        String _freeDateField_02 = entity.get_freeDateField_02();
        if (_freeDateField_02 != null) {
            stmt.bindString(26, _freeDateField_02);
        }

        String _freeDateField_03 = entity.get_freeDateField_03();
        if (_freeDateField_03 != null) {
            stmt.bindString(27, _freeDateField_03);
        }

        String _freeDateField_04 = entity.get_freeDateField_04();
        if (_freeDateField_04 != null) {
            stmt.bindString(28, _freeDateField_04);
        }

        String _freeDateField_05 = entity.get_freeDateField_05();
        if (_freeDateField_05 != null) {
            stmt.bindString(29, _freeDateField_05);
        }

        // The eight free numbers take parameters 30 to 37, each bound only when set.
        Double _freeNumberField_01 = entity.get_freeNumberField_01();
        if (_freeNumberField_01 != null) {
            stmt.bindDouble(30, _freeNumberField_01);
        }

        Double _freeNumberField_02 = entity.get_freeNumberField_02();
        if (_freeNumberField_02 != null) {
            stmt.bindDouble(31, _freeNumberField_02);
        }

        Double _freeNumberField_03 = entity.get_freeNumberField_03();
        if (_freeNumberField_03 != null) {
            stmt.bindDouble(32, _freeNumberField_03);
        }

        Double _freeNumberField_04 = entity.get_freeNumberField_04();
        if (_freeNumberField_04 != null) {
            stmt.bindDouble(33, _freeNumberField_04);
        }

        Double _freeNumberField_05 = entity.get_freeNumberField_05();
        if (_freeNumberField_05 != null) {
            stmt.bindDouble(34, _freeNumberField_05);
        }

        Double _freeNumberField_06 = entity.get_freeNumberField_06();
        if (_freeNumberField_06 != null) {
            stmt.bindDouble(35, _freeNumberField_06);
        }

        Double _freeNumberField_07 = entity.get_freeNumberField_07();
        if (_freeNumberField_07 != null) {
            stmt.bindDouble(36, _freeNumberField_07);
        }

        Double _freeNumberField_08 = entity.get_freeNumberField_08();
        if (_freeNumberField_08 != null) {
            stmt.bindDouble(37, _freeNumberField_08);
        }

        // The ten free text fields fill parameters 38 to 47.
        String _freeTextField_01 = entity.get_freeTextField_01();
        if (_freeTextField_01 != null) {
            stmt.bindString(38, _freeTextField_01);
        }

        String _freeTextField_02 = entity.get_freeTextField_02();
        if (_freeTextField_02 != null) {
            stmt.bindString(39, _freeTextField_02);
        }

        String _freeTextField_03 = entity.get_freeTextField_03();
        if (_freeTextField_03 != null) {
            stmt.bindString(40, _freeTextField_03);
        }

        String _freeTextField_04 = entity.get_freeTextField_04();
        if (_freeTextField_04 != null) {
            stmt.bindString(41, _freeTextField_04);
        }

        String _freeTextField_05 = entity.get_freeTextField_05();
        if (_freeTextField_05 != null) {
            stmt.bindString(42, _freeTextField_05);
        }

        String _freeTextField_06 = entity.get_freeTextField_06();
        if (_freeTextField_06 != null) {
            stmt.bindString(43, _freeTextField_06);
        }

        String _freeTextField_07 = entity.get_freeTextField_07();
        if (_freeTextField_07 != null) {
            stmt.bindString(44, _freeTextField_07);
        }

        String _freeTextField_08 = entity.get_freeTextField_08();
        if (_freeTextField_08 != null) {
            stmt.bindString(45, _freeTextField_08);
        }

        String _freeTextField_09 = entity.get_freeTextField_09();
        if (_freeTextField_09 != null) {
            stmt.bindString(46, _freeTextField_09);
        }

        String _freeTextField_10 = entity.get_freeTextField_10();
        if (_freeTextField_10 != null) {
            stmt.bindString(47, _freeTextField_10);
        }

        // The nine GL strings take parameters 48 to 56 and land in the "__GL..." columns.
        String _GLCosts = entity.get_GLCosts();
        if (_GLCosts != null) {
            stmt.bindString(48, _GLCosts);
        }

        String _GLCostsCode = entity.get_GLCostsCode();
        if (_GLCostsCode != null) {
            stmt.bindString(49, _GLCostsCode);
        }

        String _GLCostsDescription = entity.get_GLCostsDescription();
        if (_GLCostsDescription != null) {
            stmt.bindString(50, _GLCostsDescription);
        }

        String _GLRevenue = entity.get_GLRevenue();
        if (_GLRevenue != null) {
            stmt.bindString(51, _GLRevenue);
        }

        String _GLRevenueCode = entity.get_GLRevenueCode();
        if (_GLRevenueCode != null) {
            stmt.bindString(52, _GLRevenueCode);
        }

        String _GLRevenueDescription = entity.get_GLRevenueDescription();
        if (_GLRevenueDescription != null) {
            stmt.bindString(53, _GLRevenueDescription);
        }

        String _GLStock = entity.get_GLStock();
        if (_GLStock != null) {
            stmt.bindString(54, _GLStock);
        }

        String _GLStockCode = entity.get_GLStockCode();
        if (_GLStockCode != null) {
            stmt.bindString(55, _GLStockCode);
        }

        String _GLStockDescription = entity.get_GLStockDescription();
        if (_GLStockDescription != null) {
            stmt.bindString(56, _GLStockDescription);
        }

        // _grossWeight at 57, like _netWeight at 81, is a nullable Double; an unknown weight stays
        // NULL instead of becoming 0.
        Double _grossWeight = entity.get_grossWeight();
        if (_grossWeight != null) {
            stmt.bindDouble(57, _grossWeight);
        }

        // _isBatchItem is a String, so its text is stored unchanged instead of being turned into 1
        // or 0 like the Boolean flags.
        String _isBatchItem = entity.get_isBatchItem();
        if (_isBatchItem != null) {
            stmt.bindString(58, _isBatchItem);
        }

        // _isBatchNumberItem at 59 is a String as well; for example the text "1" stays "1" and is
        // not read as true anywhere in this class.
        String _isBatchNumberItem = entity.get_isBatchNumberItem();
        if (_isBatchNumberItem != null) {
            stmt.bindString(59, _isBatchNumberItem);
        }

        // _isFractionAllowedItem is a Boolean and goes to parameter 60 as 1 or 0.
        Boolean _isFractionAllowedItem = entity.get_isFractionAllowedItem();
        if (_isFractionAllowedItem != null) {
            stmt.bindLong(60, _isFractionAllowedItem ? 1L : 0L);
        }

        String _isMakeItem = entity.get_isMakeItem();
        if (_isMakeItem != null) {
            stmt.bindString(61, _isMakeItem);
        }

        String _isNewContract = entity.get_isNewContract();
        if (_isNewContract != null) {
            stmt.bindString(62, _isNewContract);
        }

        String _isOnDemandItem = entity.get_isOnDemandItem();
        if (_isOnDemandItem != null) {
            stmt.bindString(63, _isOnDemandItem);
        }

        // From here to parameter 71 Boolean flags surround the text flag at 66; each keeps its
        // ordinal slot regardless of type.
        Boolean _isPackageItem = entity.get_isPackageItem();
        if (_isPackageItem != null) {
            stmt.bindLong(64, _isPackageItem ? 1L : 0L);
        }

        Boolean _isPurchaseItem = entity.get_isPurchaseItem();
        if (_isPurchaseItem != null) {
            stmt.bindLong(65, _isPurchaseItem ? 1L : 0L);
        }

        String _isRegistrationCodeItem = entity.get_isRegistrationCodeItem();
        if (_isRegistrationCodeItem != null) {
            stmt.bindString(66, _isRegistrationCodeItem);
        }

        // SQLite columns accept values of any type, so a wrong index here would not fail; it would
        // silently store the value in another column.
        Boolean _isSalesItem = entity.get_isSalesItem();
        if (_isSalesItem != null) {
            stmt.bindLong(67, _isSalesItem ? 1L : 0L);
        }

        Boolean _isSerialItem = entity.get_isSerialItem();
        if (_isSerialItem != null) {
            stmt.bindLong(68, _isSerialItem ? 1L : 0L);
        }

        // _isSerialNumberItem at 69 and _isSerialItem at 68 are bound separately, so both may be
        // set, both null, or any mix.
        Boolean _isSerialNumberItem = entity.get_isSerialNumberItem();
        if (_isSerialNumberItem != null) {
            stmt.bindLong(69, _isSerialNumberItem ? 1L : 0L);
        }

        Boolean _isStockItem = entity.get_isStockItem();
        if (_isStockItem != null) {
            stmt.bindLong(70, _isStockItem ? 1L : 0L);
        }

        Boolean _isSubcontractedItem = entity.get_isSubcontractedItem();
        if (_isSubcontractedItem != null) {
            stmt.bindLong(71, _isSubcontractedItem ? 1L : 0L);
        }

        // _isTaxableItem, _isTime and _isWebshopItem are Strings bound at 72, 73 and 74.
        String _isTaxableItem = entity.get_isTaxableItem();
        if (_isTaxableItem != null) {
            stmt.bindString(72, _isTaxableItem);
        }

        String _isTime = entity.get_isTime();
        if (_isTime != null) {
            stmt.bindString(73, _isTime);
        }

        String _isWebshopItem = entity.get_isWebshopItem();
        if (_isWebshopItem != null) {
            stmt.bindString(74, _isWebshopItem);
        }

        String _itemGroup = entity.get_itemGroup();
        if (_itemGroup != null) {
            stmt.bindString(75, _itemGroup);
        }

        String _itemGroupCode = entity.get_itemGroupCode();
        if (_itemGroupCode != null) {
            stmt.bindString(76, _itemGroupCode);
        }

        String _itemGroupDescription = entity.get_itemGroupDescription();
        if (_itemGroupDescription != null) {
            stmt.bindString(77, _itemGroupDescription);
        }

        // _modified, _modifier and _modifierFullName at 78 to 80 are written with whatever values
        // the caller set; nothing here fills them in.
        String _modified = entity.get_modified();
        if (_modified != null) {
            stmt.bindString(78, _modified);
        }

        String _modifier = entity.get_modifier();
        if (_modifier != null) {
            stmt.bindString(79, _modifier);
        }

        String _modifierFullName = entity.get_modifierFullName();
        if (_modifierFullName != null) {
            stmt.bindString(80, _modifierFullName);
        }

        Double _netWeight = entity.get_netWeight();
        if (_netWeight != null) {
            stmt.bindDouble(81, _netWeight);
        }

        // _notes at 82 is free text; createTable sets no length limit on its column.
        String _notes = entity.get_notes();
        if (_notes != null) {
            stmt.bindString(82, _notes);
        }

        // The picture name and the two URLs at 83 to 85 are only text; no image is fetched or
        // checked here.
        String _pictureName = entity.get_pictureName();
        if (_pictureName != null) {
            stmt.bindString(83, _pictureName);
        }

        String _pictureThumbnailUrl = entity.get_pictureThumbnailUrl();
        if (_pictureThumbnailUrl != null) {
            stmt.bindString(84, _pictureThumbnailUrl);
        }

        String _pictureUrl = entity.get_pictureUrl();
        if (_pictureUrl != null) {
            stmt.bindString(85, _pictureUrl);
        }

        String _salesVatCode = entity.get_salesVatCode();
        if (_salesVatCode != null) {
            stmt.bindString(86, _salesVatCode);
        }

        String _salesVatCodeDescription = entity.get_salesVatCodeDescription();
        if (_salesVatCodeDescription != null) {
            stmt.bindString(87, _salesVatCodeDescription);
        }

        // _searchCode at 88 is bound like any other text; createTable creates no index on it.
        String _searchCode = entity.get_searchCode();
        if (_searchCode != null) {
            stmt.bindString(88, _searchCode);
        }

        // _securityLevel follows the Integer path at parameter 89.
        Integer _securityLevel = entity.get_securityLevel();
        if (_securityLevel != null) {
            stmt.bindLong(89, _securityLevel);
        }

        // _startDate at 90 is text, bound the same way as _endDate at 18.
        String _startDate = entity.get_startDate();
        if (_startDate != null) {
            stmt.bindString(90, _startDate);
        }

        // _stock at 91 is bound only when known, so a product with unknown stock reads back as
        // null, not as 0.0.
        Double _stock = entity.get_stock();
        if (_stock != null) {
            stmt.bindDouble(91, _stock);
        }

        String _unit = entity.get_unit();
        if (_unit != null) {
            stmt.bindString(92, _unit);
        }

        String _unitDescription = entity.get_unitDescription();
        if (_unitDescription != null) {
            stmt.bindString(93, _unitDescription);
        }

        // Parameter 94 is the highest; it has to match the 94th column of the statement greenDAO
        // builds from Properties, so a new property also needs its bind added at 95 here and in
        // the other overload.
        String _unitType = entity.get_unitType();
        if (_unitType != null) {
            stmt.bindString(94, _unitType);
        }
    }

    /**
     * The same mapping for Android's own SQLiteStatement. The two bodies must bind identical
     * indices; if they differ, rows written through one statement type read back with fields
     * shifted or missing.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Product entity) {
        // Clearing matters here as well: if the previous product had notes and this one has none,
        // parameter 82 becomes NULL instead of carrying the old notes into this row.
        stmt.clearBindings();
        // The key at parameter 1 is the value readKey later reads at offset + 0.
        stmt.bindString(1, entity.get_Id());

        // Parameter 2 here pairs with cursor.getString(offset + 1) in readEntity.
        String _barcode = entity.get_barcode();
        if (_barcode != null) {
            stmt.bindString(2, _barcode);
        }

        // _class_01 to _class_05 at 3 to 7 pair with offsets 2 to 6.
        String _class_01 = entity.get_class_01();
        if (_class_01 != null) {
            stmt.bindString(3, _class_01);
        }

        String _class_02 = entity.get_class_02();
        if (_class_02 != null) {
            stmt.bindString(4, _class_02);
        }

        String _class_03 = entity.get_class_03();
        if (_class_03 != null) {
            stmt.bindString(5, _class_03);
        }

        String _class_04 = entity.get_class_04();
        if (_class_04 != null) {
            stmt.bindString(6, _class_04);
        }

        String _class_05 = entity.get_class_05();
        if (_class_05 != null) {
            stmt.bindString(7, _class_05);
        }

        String _code = entity.get_code();
        if (_code != null) {
            stmt.bindString(8, _code);
        }

        String _copyRemarks = entity.get_copyRemarks();
        if (_copyRemarks != null) {
            stmt.bindString(9, _copyRemarks);
        }

        // The currency at 10 returns from offset 9.
        String _costPriceCurrency = entity.get_costPriceCurrency();
        if (_costPriceCurrency != null) {
            stmt.bindString(10, _costPriceCurrency);
        }

        // The cost prices at 11 and 12 are read back with getDouble at offsets 10 and 11.
        Double _costPriceNew = entity.get_costPriceNew();
        if (_costPriceNew != null) {
            stmt.bindDouble(11, _costPriceNew);
        }

        Double _costPriceStandard = entity.get_costPriceStandard();
        if (_costPriceStandard != null) {
            stmt.bindDouble(12, _costPriceStandard);
        }

        // Creator fields at 13 to 15 return from offsets 12 to 14.
        String _created = entity.get_created();
        if (_created != null) {
            stmt.bindString(13, _created);
        }

        String _creator = entity.get_creator();
        if (_creator != null) {
            stmt.bindString(14, _creator);
        }

        String _creatorFullName = entity.get_creatorFullName();
        if (_creatorFullName != null) {
            stmt.bindString(15, _creatorFullName);
        }

        String _description = entity.get_description();
        if (_description != null) {
            stmt.bindString(16, _description);
        }

        // _division at 17 returns through getInt at offset 16.
        Integer _division = entity.get_division();
        if (_division != null) {
            stmt.bindLong(17, _division);
        }

        String _endDate = entity.get_endDate();
        if (_endDate != null) {
            stmt.bindString(18, _endDate);
        }

        String _extraDescription = entity.get_extraDescription();
        if (_extraDescription != null) {
            stmt.bindString(19, _extraDescription);
        }

        // The five free flags bind at 20 to 24 and return through getShort at 19 to 23: true binds
        // 1, and 1 != 0 gives true again; false binds 0 and comes back false.
        Boolean _freeBoolField_01 = entity.get_freeBoolField_01();
        if (_freeBoolField_01 != null) {
            stmt.bindLong(20, _freeBoolField_01 ? 1L : 0L);
        }

        Boolean _freeBoolField_02 = entity.get_freeBoolField_02();
        if (_freeBoolField_02 != null) {
            stmt.bindLong(21, _freeBoolField_02 ? 1L : 0L);
        }

        Boolean _freeBoolField_03 = entity.get_freeBoolField_03();
        if (_freeBoolField_03 != null) {
            stmt.bindLong(22, _freeBoolField_03 ? 1L : 0L);
        }

        Boolean _freeBoolField_04 = entity.get_freeBoolField_04();
        if (_freeBoolField_04 != null) {
            stmt.bindLong(23, _freeBoolField_04 ? 1L : 0L);
        }

        Boolean _freeBoolField_05 = entity.get_freeBoolField_05();
        if (_freeBoolField_05 != null) {
            stmt.bindLong(24, _freeBoolField_05 ? 1L : 0L);
        }

        // Free dates at 25 to 29 return from offsets 24 to 28 as the same text.
        String _freeDateField_01 = entity.get_freeDateField_01();
        if (_freeDateField_01 != null) {
            stmt.bindString(25, _freeDateField_01);
        }

        String _freeDateField_02 = entity.get_freeDateField_02();
        if (_freeDateField_02 != null) {
            stmt.bindString(26, _freeDateField_02);
        }

        String _freeDateField_03 = entity.get_freeDateField_03();
        if (_freeDateField_03 != null) {
            stmt.bindString(27, _freeDateField_03);
        }

        String _freeDateField_04 = entity.get_freeDateField_04();
        if (_freeDateField_04 != null) {
            stmt.bindString(28, _freeDateField_04);
        }

        String _freeDateField_05 = entity.get_freeDateField_05();
        if (_freeDateField_05 != null) {
            stmt.bindString(29, _freeDateField_05);
        }

        // Free numbers at 30 to 37 pair with getDouble at offsets 29 to 36.
        Double _freeNumberField_01 = entity.get_freeNumberField_01();
        if (_freeNumberField_01 != null) {
            stmt.bindDouble(30, _freeNumberField_01);
        }

        Double _freeNumberField_02 = entity.get_freeNumberField_02();
        if (_freeNumberField_02 != null) {
            stmt.bindDouble(31, _freeNumberField_02);
        }

        Double _freeNumberField_03 = entity.get_freeNumberField_03();
        if (_freeNumberField_03 != null) {
            stmt.bindDouble(32, _freeNumberField_03);
        }

        Double _freeNumberField_04 = entity.get_freeNumberField_04();
        if (_freeNumberField_04 != null) {
            stmt.bindDouble(33, _freeNumberField_04);
        }

        Double _freeNumberField_05 = entity.get_freeNumberField_05();
        if (_freeNumberField_05 != null) {
            stmt.bindDouble(34, _freeNumberField_05);
        }

        Double _freeNumberField_06 = entity.get_freeNumberField_06();
        if (_freeNumberField_06 != null) {
            stmt.bindDouble(35, _freeNumberField_06);
        }

        Double _freeNumberField_07 = entity.get_freeNumberField_07();
        if (_freeNumberField_07 != null) {
            stmt.bindDouble(36, _freeNumberField_07);
        }

        Double _freeNumberField_08 = entity.get_freeNumberField_08();
        if (_freeNumberField_08 != null) {
            stmt.bindDouble(37, _freeNumberField_08);
        }

        // Free texts at 38 to 47 return from offsets 37 to 46.
        String _freeTextField_01 = entity.get_freeTextField_01();
        if (_freeTextField_01 != null) {
            stmt.bindString(38, _freeTextField_01);
        }

        String _freeTextField_02 = entity.get_freeTextField_02();
        if (_freeTextField_02 != null) {
            stmt.bindString(39, _freeTextField_02);
        }

        String _freeTextField_03 = entity.get_freeTextField_03();
        if (_freeTextField_03 != null) {
            stmt.bindString(40, _freeTextField_03);
        }

        String _freeTextField_04 = entity.get_freeTextField_04();
        if (_freeTextField_04 != null) {
            stmt.bindString(41, _freeTextField_04);
        }

        String _freeTextField_05 = entity.get_freeTextField_05();
        if (_freeTextField_05 != null) {
            stmt.bindString(42, _freeTextField_05);
        }

        String _freeTextField_06 = entity.get_freeTextField_06();
        if (_freeTextField_06 != null) {
            stmt.bindString(43, _freeTextField_06);
        }

        String _freeTextField_07 = entity.get_freeTextField_07();
        if (_freeTextField_07 != null) {
            stmt.bindString(44, _freeTextField_07);
        }

        String _freeTextField_08 = entity.get_freeTextField_08();
        if (_freeTextField_08 != null) {
            stmt.bindString(45, _freeTextField_08);
        }

        String _freeTextField_09 = entity.get_freeTextField_09();
        if (_freeTextField_09 != null) {
            stmt.bindString(46, _freeTextField_09);
        }

        String _freeTextField_10 = entity.get_freeTextField_10();
        if (_freeTextField_10 != null) {
            stmt.bindString(47, _freeTextField_10);
        }

        // GL strings at 48 to 56 pair with getString at offsets 47 to 55.
        String _GLCosts = entity.get_GLCosts();
        if (_GLCosts != null) {
            stmt.bindString(48, _GLCosts);
        }

        String _GLCostsCode = entity.get_GLCostsCode();
        if (_GLCostsCode != null) {
            stmt.bindString(49, _GLCostsCode);
        }

        String _GLCostsDescription = entity.get_GLCostsDescription();
        if (_GLCostsDescription != null) {
            stmt.bindString(50, _GLCostsDescription);
        }

        String _GLRevenue = entity.get_GLRevenue();
        if (_GLRevenue != null) {
            stmt.bindString(51, _GLRevenue);
        }

        String _GLRevenueCode = entity.get_GLRevenueCode();
        if (_GLRevenueCode != null) {
            stmt.bindString(52, _GLRevenueCode);
        }

        String _GLRevenueDescription = entity.get_GLRevenueDescription();
        if (_GLRevenueDescription != null) {
            stmt.bindString(53, _GLRevenueDescription);
        }

        String _GLStock = entity.get_GLStock();
        if (_GLStock != null) {
            stmt.bindString(54, _GLStock);
        }

        String _GLStockCode = entity.get_GLStockCode();
        if (_GLStockCode != null) {
            stmt.bindString(55, _GLStockCode);
        }

        String _GLStockDescription = entity.get_GLStockDescription();
        if (_GLStockDescription != null) {
            stmt.bindString(56, _GLStockDescription);
        }

        // Gross weight at 57 returns from offset 56.
        Double _grossWeight = entity.get_grossWeight();
        if (_grossWeight != null) {
            stmt.bindDouble(57, _grossWeight);
        }

        // Text flag at 58, read back with getString at offset 57, so the stored text comes back as
        // is.
        String _isBatchItem = entity.get_isBatchItem();
        if (_isBatchItem != null) {
            stmt.bindString(58, _isBatchItem);
        }

        String _isBatchNumberItem = entity.get_isBatchNumberItem();
        if (_isBatchNumberItem != null) {
            stmt.bindString(59, _isBatchNumberItem);
        }

        // Fraction flag at 60, read back at offset 59 as getShort != 0.
        Boolean _isFractionAllowedItem = entity.get_isFractionAllowedItem();
        if (_isFractionAllowedItem != null) {
            stmt.bindLong(60, _isFractionAllowedItem ? 1L : 0L);
        }

        String _isMakeItem = entity.get_isMakeItem();
        if (_isMakeItem != null) {
            stmt.bindString(61, _isMakeItem);
        }

        String _isNewContract = entity.get_isNewContract();
        if (_isNewContract != null) {
            stmt.bindString(62, _isNewContract);
        }

        String _isOnDemandItem = entity.get_isOnDemandItem();
        if (_isOnDemandItem != null) {
            stmt.bindString(63, _isOnDemandItem);
        }

        // Package and purchase flags at 64 and 65 return from offsets 63 and 64.
        Boolean _isPackageItem = entity.get_isPackageItem();
        if (_isPackageItem != null) {
            stmt.bindLong(64, _isPackageItem ? 1L : 0L);
        }

        Boolean _isPurchaseItem = entity.get_isPurchaseItem();
        if (_isPurchaseItem != null) {
            stmt.bindLong(65, _isPurchaseItem ? 1L : 0L);
        }

        String _isRegistrationCodeItem = entity.get_isRegistrationCodeItem();
        if (_isRegistrationCodeItem != null) {
            stmt.bindString(66, _isRegistrationCodeItem);
        }

        // For example a product that is no sales item binds 0L at 67; readEntity reads offset 66,
        // gets 0, and 0 != 0 yields false.
        Boolean _isSalesItem = entity.get_isSalesItem();
        if (_isSalesItem != null) {
            stmt.bindLong(67, _isSalesItem ? 1L : 0L);
        }

        Boolean _isSerialItem = entity.get_isSerialItem();
        if (_isSerialItem != null) {
            stmt.bindLong(68, _isSerialItem ? 1L : 0L);
        }

        Boolean _isSerialNumberItem = entity.get_isSerialNumberItem();
        if (_isSerialNumberItem != null) {
            stmt.bindLong(69, _isSerialNumberItem ? 1L : 0L);
        }

        // Stock-item and subcontracted flags at 70 and 71 return from offsets 69 and 70; they are
        // the last Booleans.
        Boolean _isStockItem = entity.get_isStockItem();
        if (_isStockItem != null) {
            stmt.bindLong(70, _isStockItem ? 1L : 0L);
        }

        Boolean _isSubcontractedItem = entity.get_isSubcontractedItem();
        if (_isSubcontractedItem != null) {
            stmt.bindLong(71, _isSubcontractedItem ? 1L : 0L);
        }

        String _isTaxableItem = entity.get_isTaxableItem();
        if (_isTaxableItem != null) {
            stmt.bindString(72, _isTaxableItem);
        }

        String _isTime = entity.get_isTime();
        if (_isTime != null) {
            stmt.bindString(73, _isTime);
        }

        String _isWebshopItem = entity.get_isWebshopItem();
        if (_isWebshopItem != null) {
            stmt.bindString(74, _isWebshopItem);
        }

        // Item group fields at 75 to 77 return from offsets 74 to 76.
        String _itemGroup = entity.get_itemGroup();
        if (_itemGroup != null) {
            stmt.bindString(75, _itemGroup);
        }

        String _itemGroupCode = entity.get_itemGroupCode();
        if (_itemGroupCode != null) {
            stmt.bindString(76, _itemGroupCode);
        }

        String _itemGroupDescription = entity.get_itemGroupDescription();
        if (_itemGroupDescription != null) {
            stmt.bindString(77, _itemGroupDescription);
        }

        String _modified = entity.get_modified();
        if (_modified != null) {
            stmt.bindString(78, _modified);
        }

        String _modifier = entity.get_modifier();
        if (_modifier != null) {
            stmt.bindString(79, _modifier);
        }

        String _modifierFullName = entity.get_modifierFullName();
        if (_modifierFullName != null) {
            stmt.bindString(80, _modifierFullName);
        }

        // _netWeight at 81 returns through getDouble at offset 80.
        Double _netWeight = entity.get_netWeight();
        if (_netWeight != null) {
            stmt.bindDouble(81, _netWeight);
        }

        String _notes = entity.get_notes();
        if (_notes != null) {
            stmt.bindString(82, _notes);
        }

        // Picture fields at 83 to 85 return from offsets 82 to 84.
        String _pictureName = entity.get_pictureName();
        if (_pictureName != null) {
            stmt.bindString(83, _pictureName);
        }

        String _pictureThumbnailUrl = entity.get_pictureThumbnailUrl();
        if (_pictureThumbnailUrl != null) {
            stmt.bindString(84, _pictureThumbnailUrl);
        }

        String _pictureUrl = entity.get_pictureUrl();
        if (_pictureUrl != null) {
            stmt.bindString(85, _pictureUrl);
        }

        String _salesVatCode = entity.get_salesVatCode();
        if (_salesVatCode != null) {
            stmt.bindString(86, _salesVatCode);
        }

        String _salesVatCodeDescription = entity.get_salesVatCodeDescription();
        if (_salesVatCodeDescription != null) {
            stmt.bindString(87, _salesVatCodeDescription);
        }

        String _searchCode = entity.get_searchCode();
        if (_searchCode != null) {
            stmt.bindString(88, _searchCode);
        }

        // _securityLevel at 89 returns through getInt at offset 88.
        Integer _securityLevel = entity.get_securityLevel();
        if (_securityLevel != null) {
            stmt.bindLong(89, _securityLevel);
        }

        String _startDate = entity.get_startDate();
        if (_startDate != null) {
            stmt.bindString(90, _startDate);
        }

        // Stock at 91 returns from offset 90.
        Double _stock = entity.get_stock();
        if (_stock != null) {
            stmt.bindDouble(91, _stock);
        }

        String _unit = entity.get_unit();
        if (_unit != null) {
            stmt.bindString(92, _unit);
        }

        String _unitDescription = entity.get_unitDescription();
        if (_unitDescription != null) {
            stmt.bindString(93, _unitDescription);
        }

        // _unitType at 94 closes the list; it returns from getString at offset 93.
        String _unitType = entity.get_unitType();
        if (_unitType != null) {
            stmt.bindString(94, _unitType);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Only the key column is read. offset is the index of the first PRODUCT column in the
        // cursor: 0 for a plain select of this table, larger when these columns follow other
        // columns in the row.
        return cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Product readEntity(Cursor cursor, int offset) {
        // Builds a new Product with the all-args constructor, passing the 94 columns by position,
        // so each argument must sit where the constructor expects it; two String arguments swapped
        // would still compile. Every column but the NOT NULL key is checked with isNull first, so
        // a NULL column becomes null instead of whatever the getter yields for NULL. Boolean
        // columns are read as getShort(...) != 0, so any non-zero stored value gives true.
        Product entity = new Product( //
                cursor.getString(offset + 0), // _Id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // _barcode
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // _class_01
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // _class_02
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // _class_03
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // _class_04
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // _class_05
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // _code
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // _copyRemarks
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // _costPriceCurrency
                cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // _costPriceNew
                cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // _costPriceStandard
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // _created
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // _creator
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // _creatorFullName
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // _description
                cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // _division
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // _endDate
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // _extraDescription
                cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0, // _freeBoolField_01
                cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0, // _freeBoolField_02
                cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0, // _freeBoolField_03
                cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0, // _freeBoolField_04
                cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0, // _freeBoolField_05
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // _freeDateField_01
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // _freeDateField_02
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // _freeDateField_03
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // _freeDateField_04
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // _freeDateField_05
                cursor.isNull(offset + 29) ? null : cursor.getDouble(offset + 29), // _freeNumberField_01
                cursor.isNull(offset + 30) ? null : cursor.getDouble(offset + 30), // _freeNumberField_02
                cursor.isNull(offset + 31) ? null : cursor.getDouble(offset + 31), // _freeNumberField_03
                cursor.isNull(offset + 32) ? null : cursor.getDouble(offset + 32), // _freeNumberField_04
                cursor.isNull(offset + 33) ? null : cursor.getDouble(offset + 33), // _freeNumberField_05
                cursor.isNull(offset + 34) ? null : cursor.getDouble(offset + 34), // _freeNumberField_06
                cursor.isNull(offset + 35) ? null : cursor.getDouble(offset + 35), // _freeNumberField_07
                cursor.isNull(offset + 36) ? null : cursor.getDouble(offset + 36), // _freeNumberField_08
                cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // _freeTextField_01
                cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // _freeTextField_02
                cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // _freeTextField_03
                cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // _freeTextField_04
                cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // _freeTextField_05
                cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // _freeTextField_06
                cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // _freeTextField_07
                cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // _freeTextField_08
                cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // _freeTextField_09
                cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // _freeTextField_10
                cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // _GLCosts
                cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // _GLCostsCode
                cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // _GLCostsDescription
                cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // _GLRevenue
                cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // _GLRevenueCode
                cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // _GLRevenueDescription
                cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // _GLStock
                cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // _GLStockCode
                cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // _GLStockDescription
                cursor.isNull(offset + 56) ? null : cursor.getDouble(offset + 56), // _grossWeight
                cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // _isBatchItem
                cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // _isBatchNumberItem
                cursor.isNull(offset + 59) ? null : cursor.getShort(offset + 59) != 0, // _isFractionAllowedItem
                cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60), // _isMakeItem
                cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61), // _isNewContract
                cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62), // _isOnDemandItem
                cursor.isNull(offset + 63) ? null : cursor.getShort(offset + 63) != 0, // _isPackageItem
                cursor.isNull(offset + 64) ? null : cursor.getShort(offset + 64) != 0, // _isPurchaseItem
                cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65), // _isRegistrationCodeItem
                cursor.isNull(offset + 66) ? null : cursor.getShort(offset + 66) != 0, // _isSalesItem
                cursor.isNull(offset + 67) ? null : cursor.getShort(offset + 67) != 0, // _isSerialItem
                cursor.isNull(offset + 68) ? null : cursor.getShort(offset + 68) != 0, // _isSerialNumberItem
                cursor.isNull(offset + 69) ? null : cursor.getShort(offset + 69) != 0, // _isStockItem
                cursor.isNull(offset + 70) ? null : cursor.getShort(offset + 70) != 0, // _isSubcontractedItem
                cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71), // _isTaxableItem
                cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72), // _isTime
                cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73), // _isWebshopItem
                cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74), // _itemGroup
                cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75), // _itemGroupCode
                cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76), // _itemGroupDescription
                cursor.isNull(offset + 77) ? null : cursor.getString(offset + 77), // _modified
                cursor.isNull(offset + 78) ? null : cursor.getString(offset + 78), // _modifier
                cursor.isNull(offset + 79) ? null : cursor.getString(offset + 79), // _modifierFullName
                cursor.isNull(offset + 80) ? null : cursor.getDouble(offset + 80), // _netWeight
                cursor.isNull(offset + 81) ? null : cursor.getString(offset + 81), // _notes
                cursor.isNull(offset + 82) ? null : cursor.getString(offset + 82), // _pictureName
                cursor.isNull(offset + 83) ? null : cursor.getString(offset + 83), // _pictureThumbnailUrl
                cursor.isNull(offset + 84) ? null : cursor.getString(offset + 84), // _pictureUrl
                cursor.isNull(offset + 85) ? null : cursor.getString(offset + 85), // _salesVatCode
                cursor.isNull(offset + 86) ? null : cursor.getString(offset + 86), // _salesVatCodeDescription
                cursor.isNull(offset + 87) ? null : cursor.getString(offset + 87), // _searchCode
                cursor.isNull(offset + 88) ? null : cursor.getInt(offset + 88), // _securityLevel
                cursor.isNull(offset + 89) ? null : cursor.getString(offset + 89), // _startDate
                cursor.isNull(offset + 90) ? null : cursor.getDouble(offset + 90), // _stock
                cursor.isNull(offset + 91) ? null : cursor.getString(offset + 91), // _unit
                cursor.isNull(offset + 92) ? null : cursor.getString(offset + 92), // _unitDescription
                cursor.isNull(offset + 93) ? null : cursor.getString(offset + 93) // _unitType
        );
        // Each row yields a new Product object; refreshing one that already exists goes through
        // the three-argument readEntity instead.
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Product entity, int offset) {
        // Refreshes an existing Product in place from the row and overwrites every field, turning
        // a field to null when its column is NULL, so unsaved changes on the instance are lost.
        // The setters drop the getters' underscore: setId writes what get_Id reads.
        entity.setId(cursor.getString(offset + 0));
        entity.setBarcode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClass_01(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClass_02(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setClass_03(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setClass_04(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setClass_05(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCopyRemarks(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCostPriceCurrency(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Cost prices come back as Double or null; a stored 12.5 gives 12.5.
        entity.setCostPriceNew(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setCostPriceStandard(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        // Created and creator text comes back from offsets 12 to 14.
        entity.setCreated(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreator(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCreatorFullName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDescription(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // _division comes back through getInt, so the Integer field is rebuilt from the INTEGER
        // column.
        entity.setDivision(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setEndDate(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setExtraDescription(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // A stored 1 gives true and 0 gives false; the same getShort != 0 test is used for every
        // Boolean field.
        entity.setFreeBoolField_01(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
        entity.setFreeBoolField_02(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
        entity.setFreeBoolField_03(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
        entity.setFreeBoolField_04(cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0);
        entity.setFreeBoolField_05(cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0);
        // Date fields are restored as the same text that was bound.
        entity.setFreeDateField_01(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setFreeDateField_02(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setFreeDateField_03(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setFreeDateField_04(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setFreeDateField_05(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        // Free numbers at offsets 29 to 36 come back as Double or null.
        entity.setFreeNumberField_01(cursor.isNull(offset + 29) ? null : cursor.getDouble(offset + 29));
        entity.setFreeNumberField_02(cursor.isNull(offset + 30) ? null : cursor.getDouble(offset + 30));
        entity.setFreeNumberField_03(cursor.isNull(offset + 31) ? null : cursor.getDouble(offset + 31));
        entity.setFreeNumberField_04(cursor.isNull(offset + 32) ? null : cursor.getDouble(offset + 32));
        entity.setFreeNumberField_05(cursor.isNull(offset + 33) ? null : cursor.getDouble(offset + 33));
        entity.setFreeNumberField_06(cursor.isNull(offset + 34) ? null : cursor.getDouble(offset + 34));
        entity.setFreeNumberField_07(cursor.isNull(offset + 35) ? null : cursor.getDouble(offset + 35));
        entity.setFreeNumberField_08(cursor.isNull(offset + 36) ? null : cursor.getDouble(offset + 36));
        entity.setFreeTextField_01(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setFreeTextField_02(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setFreeTextField_03(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setFreeTextField_04(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setFreeTextField_05(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setFreeTextField_06(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setFreeTextField_07(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setFreeTextField_08(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setFreeTextField_09(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setFreeTextField_10(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        // The "__GL..." columns at offsets 47 to 55 fill the setGL... setters.
        entity.setGLCosts(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setGLCostsCode(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setGLCostsDescription(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setGLRevenue(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setGLRevenueCode(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setGLRevenueDescription(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setGLStock(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setGLStockCode(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setGLStockDescription(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setGrossWeight(cursor.isNull(offset + 56) ? null : cursor.getDouble(offset + 56));
        // _isBatchItem keeps its text; the String flags get no Boolean conversion.
        entity.setIsBatchItem(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setIsBatchNumberItem(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        // _isFractionAllowedItem at offset 59 is the first Boolean among the is-flags.
        entity.setIsFractionAllowedItem(cursor.isNull(offset + 59) ? null : cursor.getShort(offset + 59) != 0);
        entity.setIsMakeItem(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
        entity.setIsNewContract(cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61));
        entity.setIsOnDemandItem(cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62));
        // Package and purchase flags from offsets 63 and 64; a NULL column leaves the flag null,
        // not false.
        entity.setIsPackageItem(cursor.isNull(offset + 63) ? null : cursor.getShort(offset + 63) != 0);
        entity.setIsPurchaseItem(cursor.isNull(offset + 64) ? null : cursor.getShort(offset + 64) != 0);
        entity.setIsRegistrationCodeItem(cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65));
        entity.setIsSalesItem(cursor.isNull(offset + 66) ? null : cursor.getShort(offset + 66) != 0);
        entity.setIsSerialItem(cursor.isNull(offset + 67) ? null : cursor.getShort(offset + 67) != 0);
        entity.setIsSerialNumberItem(cursor.isNull(offset + 68) ? null : cursor.getShort(offset + 68) != 0);
        entity.setIsStockItem(cursor.isNull(offset + 69) ? null : cursor.getShort(offset + 69) != 0);
        entity.setIsSubcontractedItem(cursor.isNull(offset + 70) ? null : cursor.getShort(offset + 70) != 0);
        entity.setIsTaxableItem(cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71));
        entity.setIsTime(cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72));
        entity.setIsWebshopItem(cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73));
        entity.setItemGroup(cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74));
        entity.setItemGroupCode(cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75));
        entity.setItemGroupDescription(cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76));
        // Modification fields at offsets 77 to 79 return the text bound at 78 to 80.
        entity.setModified(cursor.isNull(offset + 77) ? null : cursor.getString(offset + 77));
        entity.setModifier(cursor.isNull(offset + 78) ? null : cursor.getString(offset + 78));
        entity.setModifierFullName(cursor.isNull(offset + 79) ? null : cursor.getString(offset + 79));
        entity.setNetWeight(cursor.isNull(offset + 80) ? null : cursor.getDouble(offset + 80));
        entity.setNotes(cursor.isNull(offset + 81) ? null : cursor.getString(offset + 81));
        entity.setPictureName(cursor.isNull(offset + 82) ? null : cursor.getString(offset + 82));
        entity.setPictureThumbnailUrl(cursor.isNull(offset + 83) ? null : cursor.getString(offset + 83));
        entity.setPictureUrl(cursor.isNull(offset + 84) ? null : cursor.getString(offset + 84));
        entity.setSalesVatCode(cursor.isNull(offset + 85) ? null : cursor.getString(offset + 85));
        entity.setSalesVatCodeDescription(cursor.isNull(offset + 86) ? null : cursor.getString(offset + 86));
        entity.setSearchCode(cursor.isNull(offset + 87) ? null : cursor.getString(offset + 87));
        // _securityLevel is the other Integer read with getInt.
        entity.setSecurityLevel(cursor.isNull(offset + 88) ? null : cursor.getInt(offset + 88));
        entity.setStartDate(cursor.isNull(offset + 89) ? null : cursor.getString(offset + 89));
        // A NULL stock stays null, distinct from a stored 0.0.
        entity.setStock(cursor.isNull(offset + 90) ? null : cursor.getDouble(offset + 90));
        entity.setUnit(cursor.isNull(offset + 91) ? null : cursor.getString(offset + 91));
        entity.setUnitDescription(cursor.isNull(offset + 92) ? null : cursor.getString(offset + 92));
        // Offset 93 is the last column, matching parameter 94 in bindValues.
        entity.setUnitType(cursor.isNull(offset + 93) ? null : cursor.getString(offset + 93));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(Product entity, long rowId) {
        // The key is the text __ID the caller set, not SQLite's rowid, so rowId is ignored; an
        // insert that reports rowId 17 still leaves the entity keyed by its own _Id.
        return entity.get_Id();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(Product entity) {
        // A null entity gives a null key instead of an exception.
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
    public boolean hasKey(Product entity) {
        // True when _Id is set; the entity itself must not be null here.
        return entity.get_Id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
