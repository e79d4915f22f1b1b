/*
 * Maps SalesOrderLine objects to rows of one SQLite table through greenDAO's AbstractDao, keyed by
 * a text id. createTable and dropTable define and remove the table and its two indexes. The
 * Properties ordinals fix the column order that every other method follows. On writes, the base
 * class calls a bindValues overload, which puts each non-null field into the statement parameter
 * numbered ordinal plus one. On reads, readKey and the two readEntity methods pull the same
 * columns from a cursor starting at a given offset and turn SQL NULL into Java null; the key is
 * always the entity's own string id, never the SQLite row id.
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
 * The second type argument is the key type: String, matching the TEXT primary key column __ID
 * rather than a numeric row id.
 */
public class SalesOrderLineDao extends AbstractDao<SalesOrderLine, String> {

    /**
     * Must match the quoted table name written literally in createTable, dropTable and both index
     * statements; renaming one without the others leaves them pointing at different tables.
     */
    public static final String TABLENAME = "SALES_ORDER_LINE";

    /**
     * Properties of entity SalesOrderLine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the column's position in createTable and its offset in readEntity, and
         * ordinal plus one is its parameter index in bindValues; here ordinal 0 is column __ID,
         * bound at index 1. Only this property has the primary-key flag set.
         */
        public final static Property _Id = new Property(0, String.class, "_Id", true, "__ID");
        /**
         * Double properties such as _amountDC map to REAL columns; being boxed objects, a missing
         * amount is stored as NULL and comes back as null, not 0.0.
         */
        public final static Property _amountDC = new Property(1, Double.class, "_amountDC", false, "_AMOUNT_DC");
        public final static Property _amountFC = new Property(2, Double.class, "_amountFC", false, "_AMOUNT_FC");
        /**
         * String properties map to TEXT columns, bound with bindString and read with getString;
         * only null skips binding, so every non-null string is stored exactly as given.
         */
        public final static Property _costCenter = new Property(3, String.class, "_costCenter", false, "_COST_CENTER");
        public final static Property _costCenterDescription = new Property(4, String.class, "_costCenterDescription", false, "_COST_CENTER_DESCRIPTION");
        public final static Property _costPriceFC = new Property(5, Double.class, "_costPriceFC", false, "_COST_PRICE_FC");
        public final static Property _costUnit = new Property(6, String.class, "_costUnit", false, "_COST_UNIT");
        public final static Property _costUnitDescription = new Property(7, String.class, "_costUnitDescription", false, "_COST_UNIT_DESCRIPTION");
        /**
         * _deliveryDate is a String in a TEXT column; this class does no date parsing or
         * formatting, so ordering or comparing it in queries compares text.
         */
        public final static Property _deliveryDate = new Property(8, String.class, "_deliveryDate", false, "_DELIVERY_DATE");
        public final static Property _description = new Property(9, String.class, "_description", false, "_DESCRIPTION");
        public final static Property _discount = new Property(10, Double.class, "_discount", false, "_DISCOUNT");
        /**
         * Integer properties such as _division live in INTEGER columns, are bound with bindLong
         * (the int widens to long) and are read back with getInt.
         */
        public final static Property _division = new Property(11, Integer.class, "_division", false, "_DIVISION");
        /**
         * _item is one of two columns indexed in createTable, so queries filtering on it can use
         * IDX_SALES_ORDER_LINE__ITEM.
         */
        public final static Property _item = new Property(12, String.class, "_item", false, "_ITEM");
        public final static Property _itemCode = new Property(13, String.class, "_itemCode", false, "_ITEM_CODE");
        public final static Property _itemDescription = new Property(14, String.class, "_itemDescription", false, "_ITEM_DESCRIPTION");
        public final static Property _itemVersion = new Property(15, String.class, "_itemVersion", false, "_ITEM_VERSION");
        public final static Property _itemVersionDescription = new Property(16, String.class, "_itemVersionDescription", false, "_ITEM_VERSION_DESCRIPTION");
        public final static Property _lineNumber = new Property(17, Integer.class, "_lineNumber", false, "_LINE_NUMBER");
        public final static Property _margin = new Property(18, Double.class, "_margin", false, "_MARGIN");
        public final static Property _netPrice = new Property(19, Double.class, "_netPrice", false, "_NET_PRICE");
        public final static Property _notes = new Property(20, String.class, "_notes", false, "_NOTES");
        /**
         * _orderID is the other indexed column; filters on this value can use
         * IDX_SALES_ORDER_LINE__ORDER_ID.
         */
        public final static Property _orderID = new Property(21, String.class, "_orderID", false, "_ORDER_ID");
        /**
         * _orderNumber is separate from _orderID: it is an INTEGER column and createTable gives it
         * no index.
         */
        public final static Property _orderNumber = new Property(22, Integer.class, "_orderNumber", false, "_ORDER_NUMBER");
        public final static Property _pricelist = new Property(23, String.class, "_pricelist", false, "_PRICELIST");
        public final static Property _pricelistDescription = new Property(24, String.class, "_pricelistDescription", false, "_PRICELIST_DESCRIPTION");
        public final static Property _project = new Property(25, String.class, "_project", false, "_PROJECT");
        public final static Property _projectDescription = new Property(26, String.class, "_projectDescription", false, "_PROJECT_DESCRIPTION");
        public final static Property _purchaseOrder = new Property(27, String.class, "_purchaseOrder", false, "_PURCHASE_ORDER");
        public final static Property _purchaseOrderLine = new Property(28, String.class, "_purchaseOrderLine", false, "_PURCHASE_ORDER_LINE");
        public final static Property _purchaseOrderLineNumber = new Property(29, Integer.class, "_purchaseOrderLineNumber", false, "_PURCHASE_ORDER_LINE_NUMBER");
        public final static Property _purchaseOrderNumber = new Property(30, Integer.class, "_purchaseOrderNumber", false, "_PURCHASE_ORDER_NUMBER");
        /**
         * _quantity, _quantityDelivered and _quantityInvoiced are independent REAL columns;
         * nothing in this class keeps any relation between them.
         */
        public final static Property _quantity = new Property(31, Double.class, "_quantity", false, "_QUANTITY");
        public final static Property _quantityDelivered = new Property(32, Double.class, "_quantityDelivered", false, "_QUANTITY_DELIVERED");
        public final static Property _quantityInvoiced = new Property(33, Double.class, "_quantityInvoiced", false, "_QUANTITY_INVOICED");
        public final static Property _shopOrder = new Property(34, String.class, "_shopOrder", false, "_SHOP_ORDER");
        public final static Property _taxSchedule = new Property(35, String.class, "_taxSchedule", false, "_TAX_SCHEDULE");
        public final static Property _taxScheduleCode = new Property(36, String.class, "_taxScheduleCode", false, "_TAX_SCHEDULE_CODE");
        public final static Property _taxScheduleDescription = new Property(37, String.class, "_taxScheduleDescription", false, "_TAX_SCHEDULE_DESCRIPTION");
        public final static Property _unitCode = new Property(38, String.class, "_unitCode", false, "_UNIT_CODE");
        public final static Property _unitDescription = new Property(39, String.class, "_unitDescription", false, "_UNIT_DESCRIPTION");
        public final static Property _unitPrice = new Property(40, Double.class, "_unitPrice", false, "_UNIT_PRICE");
        /**
         * _useDropShipment is kept as text, not as a boolean or integer, so whatever string the
         * entity holds is stored and read back unchanged.
         */
        public final static Property _useDropShipment = new Property(41, String.class, "_useDropShipment", false, "_USE_DROP_SHIPMENT");
        /**
         * For the VAT properties, the column name starts with two underscores (__VATAMOUNT) while
         * the field name has one. Queries should use these constants or the double-underscore
         * names.
         */
        public final static Property _VATAmount = new Property(42, Double.class, "_VATAmount", false, "__VATAMOUNT");
        public final static Property _VATCode = new Property(43, String.class, "_VATCode", false, "__VATCODE");
        public final static Property _VATCodeDescription = new Property(44, String.class, "_VATCodeDescription", false, "__VATCODE_DESCRIPTION");
        public final static Property _VATPercentage = new Property(45, Double.class, "_VATPercentage", false, "__VATPERCENTAGE");
        /**
         * Ordinal 46 is the last. A new property takes ordinal 47, a new column at the end of
         * createTable, bind index 48 in both bindValues overloads, and offset + 47 in both
         * readEntity methods.
         */
        public final static Property _deliverdTemp = new Property(46, Double.class, "_deliverdTemp", false, "_DELIVERD_TEMP");
    };

    /**
     * Hands the configuration and owning session to AbstractDao; this class declares no instance
     * fields, so any per-instance state lives in the base class.
     */
    public SalesOrderLineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the table and both indexes. With ifNotExists true, calling
        // createTable on a database that already has them does nothing; with false, any existing
        // one makes the statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns follow ordinal order, and only __ID is NOT NULL, so every other field may be
        // stored as NULL. Types follow the Java types: String to TEXT, Double to REAL, Integer to
        // INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "\"SALES_ORDER_LINE\" (" + //
                "\"__ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: _Id
                "\"_AMOUNT_DC\" REAL," + // 1: _amountDC
                "\"_AMOUNT_FC\" REAL," + // 2: _amountFC
                "\"_COST_CENTER\" TEXT," + // 3: _costCenter
                "\"_COST_CENTER_DESCRIPTION\" TEXT," + // 4: _costCenterDescription
                "\"_COST_PRICE_FC\" REAL," + // 5: _costPriceFC
                "\"_COST_UNIT\" TEXT," + // 6: _costUnit
                "\"_COST_UNIT_DESCRIPTION\" TEXT," + // 7: _costUnitDescription
                "\"_DELIVERY_DATE\" TEXT," + // 8: _deliveryDate
                "\"_DESCRIPTION\" TEXT," + // 9: _description
                "\"_DISCOUNT\" REAL," + // 10: _discount
                "\"_DIVISION\" INTEGER," + // 11: _division
                "\"_ITEM\" TEXT," + // 12: _item
                "\"_ITEM_CODE\" TEXT," + // 13: _itemCode
                "\"_ITEM_DESCRIPTION\" TEXT," + // 14: _itemDescription
                "\"_ITEM_VERSION\" TEXT," + // 15: _itemVersion
                "\"_ITEM_VERSION_DESCRIPTION\" TEXT," + // 16: _itemVersionDescription
                "\"_LINE_NUMBER\" INTEGER," + // 17: _lineNumber
                "\"_MARGIN\" REAL," + // 18: _margin
                "\"_NET_PRICE\" REAL," + // 19: _netPrice
                "\"_NOTES\" TEXT," + // 20: _notes
                "\"_ORDER_ID\" TEXT," + // 21: _orderID
                "\"_ORDER_NUMBER\" INTEGER," + // 22: _orderNumber
                "\"_PRICELIST\" TEXT," + // 23: _pricelist
                "\"_PRICELIST_DESCRIPTION\" TEXT," + // 24: _pricelistDescription
                "\"_PROJECT\" TEXT," + // 25: _project
                "\"_PROJECT_DESCRIPTION\" TEXT," + // 26: _projectDescription
                "\"_PURCHASE_ORDER\" TEXT," + // 27: _purchaseOrder
                "\"_PURCHASE_ORDER_LINE\" TEXT," + // 28: _purchaseOrderLine
                "\"_PURCHASE_ORDER_LINE_NUMBER\" INTEGER," + // 29: _purchaseOrderLineNumber
                "\"_PURCHASE_ORDER_NUMBER\" INTEGER," + // 30: _purchaseOrderNumber
                "\"_QUANTITY\" REAL," + // 31: _quantity
                "\"_QUANTITY_DELIVERED\" REAL," + // 32: _quantityDelivered
                "\"_QUANTITY_INVOICED\" REAL," + // 33: _quantityInvoiced
                "\"_SHOP_ORDER\" TEXT," + // 34: _shopOrder
                "\"_TAX_SCHEDULE\" TEXT," + // 35: _taxSchedule
                "\"_TAX_SCHEDULE_CODE\" TEXT," + // 36: _taxScheduleCode
                "\"_TAX_SCHEDULE_DESCRIPTION\" TEXT," + // 37: _taxScheduleDescription
                "\"_UNIT_CODE\" TEXT," + // 38: _unitCode
                "\"_UNIT_DESCRIPTION\" TEXT," + // 39: _unitDescription
                "\"_UNIT_PRICE\" REAL," + // 40: _unitPrice
                "\"_USE_DROP_SHIPMENT\" TEXT," + // 41: _useDropShipment
                "\"__VATAMOUNT\" REAL," + // 42: _VATAmount
                "\"__VATCODE\" TEXT," + // 43: _VATCode
                "\"__VATCODE_DESCRIPTION\" TEXT," + // 44: _VATCodeDescription
                "\"__VATPERCENTAGE\" REAL," + // 45: _VATPercentage
                "\"_DELIVERD_TEMP\" REAL);"); // 46: _deliverdTemp
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_SALES_ORDER_LINE__ITEM" +
                " ON SALES_ORDER_LINE" +
                " (\"_ITEM\" ASC);");
        // Both indexes are created right after the table in the same call, so a table made here
        // has them from the start; this one serves equality and range filters on _ORDER_ID.
        db.execSQL("CREATE INDEX " + constraint + "IDX_SALES_ORDER_LINE__ORDER_ID" +
                " ON SALES_ORDER_LINE" +
                " (\"_ORDER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping a table also drops its indexes, so no separate DROP INDEX is needed.
        // With ifExists false, calling this when the table is absent makes the statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SALES_ORDER_LINE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SalesOrderLine entity) {
        // greenDAO reuses prepared statements across entities, so old bindings are cleared first.
        // A parameter left unbound is then NULL, which is how the null fields below reach the
        // database; without clearing, a null field would keep the previous entity's value.
        stmt.clearBindings();
 
        // Index 1 is the primary key. When _Id is null, nothing is bound, the parameter stays
        // NULL, and an insert is rejected by the NOT NULL constraint on __ID.
        String _Id = entity.get_Id();
        if (_Id != null) {
            stmt.bindString(1, _Id);
        }
 
        // Every field follows one pattern: read through the getter, bind only when non-null, at
        // ordinal plus one because statement parameters count from 1. For _amountDC, ordinal 1
        // gives index 2.
        Double _amountDC = entity.get_amountDC();
        if (_amountDC != null) {
            stmt.bindDouble(2, _amountDC);
        }
 
        Double _amountFC = entity.get_amountFC();
        if (_amountFC != null) {
            stmt.bindDouble(3, _amountFC);
        }
 
        // The null check is required, not decorative: Android's bindString throws
        // IllegalArgumentException for a null value, while skipping the bind leaves the parameter
        // NULL.
        String _costCenter = entity.get_costCenter();
        if (_costCenter != null) {
            stmt.bindString(4, _costCenter);
        }
 
        String _costCenterDescription = entity.get_costCenterDescription();
        if (_costCenterDescription != null) {
            stmt.bindString(5, _costCenterDescription);
        }
 
        Double _costPriceFC = entity.get_costPriceFC();
        if (_costPriceFC != null) {
            stmt.bindDouble(6, _costPriceFC);
        }
 
        String _costUnit = entity.get_costUnit();
        if (_costUnit != null) {
            stmt.bindString(7, _costUnit);
        }
 
        String _costUnitDescription = entity.get_costUnitDescription();
        if (_costUnitDescription != null) {
            stmt.bindString(8, _costUnitDescription);
        }
 
        // _deliveryDate is bound as plain text at index 9, in whatever format the entity holds.
        String _deliveryDate = entity.get_deliveryDate();
        if (_deliveryDate != null) {
            stmt.bindString(9, _deliveryDate);
        }
 
        String _description = entity.get_description();
        if (_description != null) {
            stmt.bindString(10, _description);
        }
 
        Double _discount = entity.get_discount();
        if (_discount != null) {
            stmt.bindDouble(11, _discount);
        }
 
        // Integer values go through bindLong, since there is no int binder; a division of 7 is
        // bound as 7L.
        Integer _division = entity.get_division();
        if (_division != null) {
            stmt.bindLong(12, _division);
        }
 
        String _item = entity.get_item();
        if (_item != null) {
            stmt.bindString(13, _item);
        }
 
        String _itemCode = entity.get_itemCode();
        if (_itemCode != null) {
            stmt.bindString(14, _itemCode);
        }
 
        String _itemDescription = entity.get_itemDescription();
        if (_itemDescription != null) {
            stmt.bindString(15, _itemDescription);
        }
 
        String _itemVersion = entity.get_itemVersion();
        if (_itemVersion != null) {
            stmt.bindString(16, _itemVersion);
        }
 
        String _itemVersionDescription = entity.get_itemVersionDescription();
        if (_itemVersionDescription != null) {
            stmt.bindString(17, _itemVersionDescription);
        }
 
        // Unboxing happens only after the null check; passing a null Integer to bindLong would
        // throw NullPointerException.
        Integer _lineNumber = entity.get_lineNumber();
        if (_lineNumber != null) {
            stmt.bindLong(18, _lineNumber);
        }
 
        Double _margin = entity.get_margin();
        if (_margin != null) {
            stmt.bindDouble(19, _margin);
        }
 
        Double _netPrice = entity.get_netPrice();
        if (_netPrice != null) {
            stmt.bindDouble(20, _netPrice);
        }
 
        String _notes = entity.get_notes();
        if (_notes != null) {
            stmt.bindString(21, _notes);
        }
 
        // _orderID is ordinal 21 and binds at 22; if these numbers drifted from Properties, values
        // would be written silently into the wrong columns.
        String _orderID = entity.get_orderID();
        if (_orderID != null) {
            stmt.bindString(22, _orderID);
        }
 
        Integer _orderNumber = entity.get_orderNumber();
        if (_orderNumber != null) {
            stmt.bindLong(23, _orderNumber);
        }
 
        String _pricelist = entity.get_pricelist();
        if (_pricelist != null) {
            stmt.bindString(24, _pricelist);
        }
 
        String _pricelistDescription = entity.get_pricelistDescription();
        if (_pricelistDescription != null) {
            stmt.bindString(25, _pricelistDescription);
        }
 
        String _project = entity.get_project();
        if (_project != null) {
            stmt.bindString(26, _project);
        }
 
        String _projectDescription = entity.get_projectDescription();
        if (_projectDescription != null) {
            stmt.bindString(27, _projectDescription);
        }
 
        String _purchaseOrder = entity.get_purchaseOrder();
        if (_purchaseOrder != null) {
            stmt.bindString(28, _purchaseOrder);
        }
 
        String _purchaseOrderLine = entity.get_purchaseOrderLine();
        if (_purchaseOrderLine != null) {
            stmt.bindString(29, _purchaseOrderLine);
        }
 
        Integer _purchaseOrderLineNumber = entity.get_purchaseOrderLineNumber();
        if (_purchaseOrderLineNumber != null) {
            stmt.bindLong(30, _purchaseOrderLineNumber);
        }
 
        Integer _purchaseOrderNumber = entity.get_purchaseOrderNumber();
        if (_purchaseOrderNumber != null) {
            stmt.bindLong(31, _purchaseOrderNumber);
        }
 
        // Quantities bind as doubles at 32 to 34, so fractional amounts such as 2.5 are kept, and
        // a null quantity stays NULL instead of becoming 0.
        Double _quantity = entity.get_quantity();
        if (_quantity != null) {
            stmt.bindDouble(32, _quantity);
        }
 
        Double _quantityDelivered = entity.get_quantityDelivered();
        if (_quantityDelivered != null) {
            stmt.bindDouble(33, _quantityDelivered);
        }
 
        Double _quantityInvoiced = entity.get_quantityInvoiced();
        if (_quantityInvoiced != null) {
            stmt.bindDouble(34, _quantityInvoiced);
        }
 
        String _shopOrder = entity.get_shopOrder();
        if (_shopOrder != null) {
            stmt.bindString(35, _shopOrder);
        }
 
        String _taxSchedule = entity.get_taxSchedule();
        if (_taxSchedule != null) {
            stmt.bindString(36, _taxSchedule);
        }
 
        String _taxScheduleCode = entity.get_taxScheduleCode();
        if (_taxScheduleCode != null) {
            stmt.bindString(37, _taxScheduleCode);
        }
 
        String _taxScheduleDescription = entity.get_taxScheduleDescription();
        if (_taxScheduleDescription != null) {
            stmt.bindString(38, _taxScheduleDescription);
        }
 
        String _unitCode = entity.get_unitCode();
        if (_unitCode != null) {
            stmt.bindString(39, _unitCode);
        }
 
        String _unitDescription = entity.get_unitDescription();
        if (_unitDescription != null) {
            stmt.bindString(40, _unitDescription);
        }
 
        Double _unitPrice = entity.get_unitPrice();
        if (_unitPrice != null) {
            stmt.bindDouble(41, _unitPrice);
        }
 
        String _useDropShipment = entity.get_useDropShipment();
        if (_useDropShipment != null) {
            stmt.bindString(42, _useDropShipment);
        }
 
        // The VAT fields bind to indexes 43 to 46 under their double-underscore columns; the index
        // still equals ordinal plus one.
        Double _VATAmount = entity.get_VATAmount();
        if (_VATAmount != null) {
            stmt.bindDouble(43, _VATAmount);
        }
 
        String _VATCode = entity.get_VATCode();
        if (_VATCode != null) {
            stmt.bindString(44, _VATCode);
        }
 
        String _VATCodeDescription = entity.get_VATCodeDescription();
        if (_VATCodeDescription != null) {
            stmt.bindString(45, _VATCodeDescription);
        }
 
        Double _VATPercentage = entity.get_VATPercentage();
        if (_VATPercentage != null) {
            stmt.bindDouble(46, _VATPercentage);
        }
 
        // Index 47 is the last parameter, one per table column, 47 in all.
        Double _deliverdTemp = entity.get_deliverdTemp();
        if (_deliverdTemp != null) {
            stmt.bindDouble(47, _deliverdTemp);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, but for Android's SQLiteStatement.
     * AbstractDao may call either one, so any change to one body must be made in the other with
     * identical indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SalesOrderLine entity) {
        // Statements of this type are reused too; clearing ensures a field skipped below is
        // written as NULL rather than as the prior row's value.
        stmt.clearBindings();
 
        String _Id = entity.get_Id();
        if (_Id != null) {
            stmt.bindString(1, _Id);
        }
 
        Double _amountDC = entity.get_amountDC();
        if (_amountDC != null) {
            stmt.bindDouble(2, _amountDC);
        }
 
        Double _amountFC = entity.get_amountFC();
        if (_amountFC != null) {
            stmt.bindDouble(3, _amountFC);
        }
 
        String _costCenter = entity.get_costCenter();
        if (_costCenter != null) {
            stmt.bindString(4, _costCenter);
        }
 
        String _costCenterDescription = entity.get_costCenterDescription();
        if (_costCenterDescription != null) {
            stmt.bindString(5, _costCenterDescription);
        }
 
        Double _costPriceFC = entity.get_costPriceFC();
        if (_costPriceFC != null) {
            stmt.bindDouble(6, _costPriceFC);
        }
 
        String _costUnit = entity.get_costUnit();
        if (_costUnit != null) {
            stmt.bindString(7, _costUnit);
        }
 
        String _costUnitDescription = entity.get_costUnitDescription();
        if (_costUnitDescription != null) {
            stmt.bindString(8, _costUnitDescription);
        }
 
        String _deliveryDate = entity.get_deliveryDate();
        if (_deliveryDate != null) {
            stmt.bindString(9, _deliveryDate);
        }
 
        String _description = entity.get_description();
        if (_description != null) {
            stmt.bindString(10, _description);
        }
 
        Double _discount = entity.get_discount();
        if (_discount != null) {
            stmt.bindDouble(11, _discount);
        }
 
        Integer _division = entity.get_division();
        if (_division != null) {
            stmt.bindLong(12, _division);
        }
 
        // _item binds at 13; SQLite updates the _ITEM index from this value on each insert or
        // update.
        String _item = entity.get_item();
        if (_item != null) {
            stmt.bindString(13, _item);
        }
 
        String _itemCode = entity.get_itemCode();
        if (_itemCode != null) {
            stmt.bindString(14, _itemCode);
        }
 
        String _itemDescription = entity.get_itemDescription();
        if (_itemDescription != null) {
            stmt.bindString(15, _itemDescription);
        }
 
        String _itemVersion = entity.get_itemVersion();
        if (_itemVersion != null) {
            stmt.bindString(16, _itemVersion);
        }
 
        String _itemVersionDescription = entity.get_itemVersionDescription();
        if (_itemVersionDescription != null) {
            stmt.bindString(17, _itemVersionDescription);
        }
 
        Integer _lineNumber = entity.get_lineNumber();
        if (_lineNumber != null) {
            stmt.bindLong(18, _lineNumber);
        }
 
        Double _margin = entity.get_margin();
        if (_margin != null) {
            stmt.bindDouble(19, _margin);
        }
 
        Double _netPrice = entity.get_netPrice();
        if (_netPrice != null) {
            stmt.bindDouble(20, _netPrice);
        }
 
        String _notes = entity.get_notes();
        if (_notes != null) {
            stmt.bindString(21, _notes);
        }
 
        String _orderID = entity.get_orderID();
        if (_orderID != null) {
            stmt.bindString(22, _orderID);
        }
 
        Integer _orderNumber = entity.get_orderNumber();
        if (_orderNumber != null) {
            stmt.bindLong(23, _orderNumber);
        }
 
        String _pricelist = entity.get_pricelist();
        if (_pricelist != null) {
            stmt.bindString(24, _pricelist);
        }
 
        String _pricelistDescription = entity.get_pricelistDescription();
        if (_pricelistDescription != null) {
            stmt.bindString(25, _pricelistDescription);
        }
 
        String _project = entity.get_project();
        if (_project != null) {
            stmt.bindString(26, _project);
        }
 
        String _projectDescription = entity.get_projectDescription();
        if (_projectDescription != null) {
            stmt.bindString(27, _projectDescription);
        }
 
        String _purchaseOrder = entity.get_purchaseOrder();
        if (_purchaseOrder != null) {
            stmt.bindString(28, _purchaseOrder);
        }
 
        String _purchaseOrderLine = entity.get_purchaseOrderLine();
        if (_purchaseOrderLine != null) {
            stmt.bindString(29, _purchaseOrderLine);
        }
 
        Integer _purchaseOrderLineNumber = entity.get_purchaseOrderLineNumber();
        if (_purchaseOrderLineNumber != null) {
            stmt.bindLong(30, _purchaseOrderLineNumber);
        }
 
        Integer _purchaseOrderNumber = entity.get_purchaseOrderNumber();
        if (_purchaseOrderNumber != null) {
            stmt.bindLong(31, _purchaseOrderNumber);
        }
 
        // As in the other overload, quantities are bound only when set, keeping NULL and 0.0
        // distinct in storage.
        Double _quantity = entity.get_quantity();
        if (_quantity != null) {
            stmt.bindDouble(32, _quantity);
        }
 
        Double _quantityDelivered = entity.get_quantityDelivered();
        if (_quantityDelivered != null) {
            stmt.bindDouble(33, _quantityDelivered);
        }
 
        Double _quantityInvoiced = entity.get_quantityInvoiced();
        if (_quantityInvoiced != null) {
            stmt.bindDouble(34, _quantityInvoiced);
        }
 
        String _shopOrder = entity.get_shopOrder();
        if (_shopOrder != null) {
            stmt.bindString(35, _shopOrder);
        }
 
        String _taxSchedule = entity.get_taxSchedule();
        if (_taxSchedule != null) {
            stmt.bindString(36, _taxSchedule);
        }
 
        String _taxScheduleCode = entity.get_taxScheduleCode();
        if (_taxScheduleCode != null) {
            stmt.bindString(37, _taxScheduleCode);
        }
 
        String _taxScheduleDescription = entity.get_taxScheduleDescription();
        if (_taxScheduleDescription != null) {
            stmt.bindString(38, _taxScheduleDescription);
        }
 
        String _unitCode = entity.get_unitCode();
        if (_unitCode != null) {
            stmt.bindString(39, _unitCode);
        }
 
        String _unitDescription = entity.get_unitDescription();
        if (_unitDescription != null) {
            stmt.bindString(40, _unitDescription);
        }
 
        Double _unitPrice = entity.get_unitPrice();
        if (_unitPrice != null) {
            stmt.bindDouble(41, _unitPrice);
        }
 
        String _useDropShipment = entity.get_useDropShipment();
        if (_useDropShipment != null) {
            stmt.bindString(42, _useDropShipment);
        }
 
        // __VATAMOUNT at index 43; the getter name has one underscore while the column has two,
        // and pairing is by index, not name.
        Double _VATAmount = entity.get_VATAmount();
        if (_VATAmount != null) {
            stmt.bindDouble(43, _VATAmount);
        }
 
        String _VATCode = entity.get_VATCode();
        if (_VATCode != null) {
            stmt.bindString(44, _VATCode);
        }
 
        String _VATCodeDescription = entity.get_VATCodeDescription();
        if (_VATCodeDescription != null) {
            stmt.bindString(45, _VATCodeDescription);
        }
 
        Double _VATPercentage = entity.get_VATPercentage();
        if (_VATPercentage != null) {
            stmt.bindDouble(46, _VATPercentage);
        }
 
        // Last parameter, 47; it must equal the index used for _deliverdTemp in the other
        // overload.
        Double _deliverdTemp = entity.get_deliverdTemp();
        if (_deliverdTemp != null) {
            stmt.bindDouble(47, _deliverdTemp);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column, which sits first at offset; a NULL there yields a null key.
        // offset lets this entity's columns start later in a wider row, after columns that belong
        // to something else.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public SalesOrderLine readEntity(Cursor cursor, int offset) {
        // Builds the entity through its all-fields constructor, whose argument order must follow
        // the ordinals. Each column is checked with isNull first, so SQL NULL becomes Java null
        // rather than whatever number the cursor getter would give. With offset 5, _itemCode
        // (ordinal 13) is read from cursor column 18.
        SalesOrderLine entity = new SalesOrderLine( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // _Id
            cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1), // _amountDC
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // _amountFC
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // _costCenter
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // _costCenterDescription
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // _costPriceFC
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // _costUnit
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // _costUnitDescription
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // _deliveryDate
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // _description
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // _discount
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // _division
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // _item
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // _itemCode
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // _itemDescription
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // _itemVersion
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // _itemVersionDescription
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // _lineNumber
            cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18), // _margin
            cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19), // _netPrice
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // _notes
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // _orderID
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // _orderNumber
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // _pricelist
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // _pricelistDescription
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // _project
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // _projectDescription
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // _purchaseOrder
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // _purchaseOrderLine
            cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // _purchaseOrderLineNumber
            cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // _purchaseOrderNumber
            cursor.isNull(offset + 31) ? null : cursor.getDouble(offset + 31), // _quantity
            cursor.isNull(offset + 32) ? null : cursor.getDouble(offset + 32), // _quantityDelivered
            cursor.isNull(offset + 33) ? null : cursor.getDouble(offset + 33), // _quantityInvoiced
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // _shopOrder
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // _taxSchedule
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // _taxScheduleCode
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // _taxScheduleDescription
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // _unitCode
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // _unitDescription
            cursor.isNull(offset + 40) ? null : cursor.getDouble(offset + 40), // _unitPrice
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // _useDropShipment
            cursor.isNull(offset + 42) ? null : cursor.getDouble(offset + 42), // _VATAmount
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // _VATCode
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // _VATCodeDescription
            cursor.isNull(offset + 45) ? null : cursor.getDouble(offset + 45), // _VATPercentage
            cursor.isNull(offset + 46) ? null : cursor.getDouble(offset + 46) // _deliverdTemp
        );
        // Returns the newly built object; this method neither looks it up nor registers it
        // anywhere.
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SalesOrderLine entity, int offset) {
        // Refills an existing entity in place through setters whose names drop the leading
        // underscore, using the same offsets and null handling as the constructor-based
        // readEntity. The id is overwritten too, so the entity takes the key of whichever row the
        // cursor is on.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAmountDC(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setAmountFC(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setCostCenter(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCostCenterDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCostPriceFC(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setCostUnit(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCostUnitDescription(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // The delivery date comes back as the stored text, with no conversion.
        entity.setDeliveryDate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDescription(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDiscount(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        // getInt for Integer columns; a NULL stays null rather than turning into 0.
        entity.setDivision(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setItem(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setItemCode(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setItemDescription(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setItemVersion(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setItemVersionDescription(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLineNumber(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setMargin(cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18));
        entity.setNetPrice(cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19));
        entity.setNotes(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // setOrderID receives the _ORDER_ID text from offset + 21, matching ordinal 21 and bind
        // index 22.
        entity.setOrderID(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setOrderNumber(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setPricelist(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setPricelistDescription(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setProject(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setProjectDescription(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setPurchaseOrder(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setPurchaseOrderLine(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setPurchaseOrderLineNumber(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        // Both purchase order numbers use getInt at offsets 29 and 30, mirroring bindLong at
        // indexes 30 and 31.
        entity.setPurchaseOrderNumber(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        entity.setQuantity(cursor.isNull(offset + 31) ? null : cursor.getDouble(offset + 31));
        entity.setQuantityDelivered(cursor.isNull(offset + 32) ? null : cursor.getDouble(offset + 32));
        entity.setQuantityInvoiced(cursor.isNull(offset + 33) ? null : cursor.getDouble(offset + 33));
        entity.setShopOrder(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setTaxSchedule(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setTaxScheduleCode(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setTaxScheduleDescription(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setUnitCode(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setUnitDescription(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setUnitPrice(cursor.isNull(offset + 40) ? null : cursor.getDouble(offset + 40));
        entity.setUseDropShipment(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        // setVATAmount reads offset + 42, the __VATAMOUNT column, which bindValues fills from
        // get_VATAmount; reading and writing pair by ordinal, not by name.
        entity.setVATAmount(cursor.isNull(offset + 42) ? null : cursor.getDouble(offset + 42));
        entity.setVATCode(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setVATCodeDescription(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setVATPercentage(cursor.isNull(offset + 45) ? null : cursor.getDouble(offset + 45));
        // Offset + 46 is the last column read; a new property needs a matching setter call here as
        // well as an argument in the constructor call above.
        entity.setDeliverdTemp(cursor.isNull(offset + 46) ? null : cursor.getDouble(offset + 46));
    }

    @Override
    protected final String updateKeyAfterInsert(SalesOrderLine entity, long rowId) {
        // The key is the entity's own string id, so the SQLite rowId is ignored and the id set
        // before the insert is returned unchanged.
        return entity.get_Id();
    }

    /** @inheritdoc */
    @Override
    public String getKey(SalesOrderLine entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.get_Id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SalesOrderLine entity) {
        // Checks only whether the string id is set; it calls get_Id on entity directly, so it
        // expects a non-null entity, unlike getKey.
        return entity.get_Id() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update operations for this entity type, which locate
        // rows by the __ID key.
        return true;
    }
    
}
