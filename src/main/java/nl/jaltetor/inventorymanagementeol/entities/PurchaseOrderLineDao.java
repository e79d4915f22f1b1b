/*
 * Maps PurchaseOrderLine objects to and from rows of a SQLite table by filling in the hooks of
 * greenDAO's AbstractDao. On the write path, greenDAO hands an entity to one of the two bindValues
 * overloads, which copy its 48 fields into statement parameters 1 to 48 and leave null fields
 * unbound. On the read path, readKey and the two readEntity methods pull the same 48 fields back
 * out of a cursor by position, starting at a caller-given offset. The static createTable and
 * dropTable methods manage the schema. The key-related overrides (readKey, updateKeyAfterInsert,
 * getKey, hasKey) all work from the entity's own String _Id, so the database never assigns a key.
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
 * greenDAO mapping for PurchaseOrderLine in table PURCHASE_ORDER_LINE, keyed by the String _Id.
 * Property ordinals, the createTable column order, the bind indices (ordinal + 1) and the cursor
 * offsets follow the order of the PurchaseOrderLine all-args constructor.
 */
public class PurchaseOrderLineDao extends AbstractDao<PurchaseOrderLine, String> {

    /**
     * The same table name also appears as a literal inside the createTable and dropTable SQL
     * strings. Renaming the table means changing all three places together.
     */
    public static final String TABLENAME = "PURCHASE_ORDER_LINE";

    /**
     * Properties of entity PurchaseOrderLine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key (the fourth argument is true). Its ordinal 0 is
         * why readKey reads cursor position offset + 0 and why bindValues binds the key at
         * parameter 1.
         */
        public final static Property _Id = new Property(0, String.class, "_Id", true, "__ID");
        public final static Property _amountDC = new Property(1, Double.class, "_amountDC", false, "_AMOUNT_DC");
        public final static Property _amountFC = new Property(2, Double.class, "_amountFC", false, "_AMOUNT_FC");
        public final static Property _costCenter = new Property(3, String.class, "_costCenter", false, "_COST_CENTER");
        public final static Property _costCenterDescription = new Property(4, String.class, "_costCenterDescription", false, "_COST_CENTER_DESCRIPTION");
        public final static Property _costUnit = new Property(5, String.class, "_costUnit", false, "_COST_UNIT");
        public final static Property _costUnitDescription = new Property(6, String.class, "_costUnitDescription", false, "_COST_UNIT_DESCRIPTION");
        public final static Property _created = new Property(7, String.class, "_created", false, "_CREATED");
        public final static Property _creator = new Property(8, String.class, "_creator", false, "_CREATOR");
        public final static Property _creatorFullName = new Property(9, String.class, "_creatorFullName", false, "_CREATOR_FULL_NAME");
        public final static Property _description = new Property(10, String.class, "_description", false, "_DESCRIPTION");
        public final static Property _discount = new Property(11, Double.class, "_discount", false, "_DISCOUNT");
        /**
         * Integer properties are stored in INTEGER columns. They are bound with bindLong and read
         * back with getInt, so only values that fit in an int round-trip unchanged.
         */
        public final static Property _division = new Property(12, Integer.class, "_division", false, "_DIVISION");
        public final static Property _expense = new Property(13, String.class, "_expense", false, "_EXPENSE");
        public final static Property _expenseDescription = new Property(14, String.class, "_expenseDescription", false, "_EXPENSE_DESCRIPTION");
        public final static Property _inStock = new Property(15, Double.class, "_inStock", false, "_IN_STOCK");
        public final static Property _invoicedQuantity = new Property(16, Double.class, "_invoicedQuantity", false, "_INVOICED_QUANTITY");
        public final static Property _item = new Property(17, String.class, "_item", false, "_ITEM");
        public final static Property _itemCode = new Property(18, String.class, "_itemCode", false, "_ITEM_CODE");
        public final static Property _itemDescription = new Property(19, String.class, "_itemDescription", false, "_ITEM_DESCRIPTION");
        /**
         * Boolean properties have no native SQLite type. They are stored in INTEGER columns as 1
         * or 0, and bindValues and readEntity convert in each direction.
         */
        public final static Property _itemDivisable = new Property(20, Boolean.class, "_itemDivisable", false, "_ITEM_DIVISABLE");
        public final static Property _lineNumber = new Property(21, Integer.class, "_lineNumber", false, "_LINE_NUMBER");
        public final static Property _modified = new Property(22, String.class, "_modified", false, "_MODIFIED");
        public final static Property _modifier = new Property(23, String.class, "_modifier", false, "_MODIFIER");
        public final static Property _modifierFullName = new Property(24, String.class, "_modifierFullName", false, "_MODIFIER_FULL_NAME");
        public final static Property _netPrice = new Property(25, Double.class, "_netPrice", false, "_NET_PRICE");
        public final static Property _notes = new Property(26, String.class, "_notes", false, "_NOTES");
        public final static Property _project = new Property(27, String.class, "_project", false, "_PROJECT");
        public final static Property _projectCode = new Property(28, String.class, "_projectCode", false, "_PROJECT_CODE");
        public final static Property _projectDescription = new Property(29, String.class, "_projectDescription", false, "_PROJECT_DESCRIPTION");
        public final static Property _projectedStock = new Property(30, Double.class, "_projectedStock", false, "_PROJECTED_STOCK");
        public final static Property _purchaseOrderID = new Property(31, String.class, "_purchaseOrderID", false, "_PURCHASE_ORDER_ID");
        public final static Property _quantity = new Property(32, Double.class, "_quantity", false, "_QUANTITY");
        public final static Property _rebill = new Property(33, Boolean.class, "_rebill", false, "_REBILL");
        public final static Property _receiptDate = new Property(34, String.class, "_receiptDate", false, "_RECEIPT_DATE");
        public final static Property _receivedQuantity = new Property(35, Double.class, "_receivedQuantity", false, "_RECEIVED_QUANTITY");
        public final static Property _salesOrder = new Property(36, String.class, "_salesOrder", false, "_SALES_ORDER");
        public final static Property _salesOrderLine = new Property(37, String.class, "_salesOrderLine", false, "_SALES_ORDER_LINE");
        public final static Property _salesOrderLineNumber = new Property(38, Integer.class, "_salesOrderLineNumber", false, "_SALES_ORDER_LINE_NUMBER");
        public final static Property _salesOrderNumber = new Property(39, Integer.class, "_salesOrderNumber", false, "_SALES_ORDER_NUMBER");
        public final static Property _supplierItemCode = new Property(40, String.class, "_supplierItemCode", false, "_SUPPLIER_ITEM_CODE");
        public final static Property _unit = new Property(41, String.class, "_unit", false, "_UNIT");
        public final static Property _unitDescription = new Property(42, String.class, "_unitDescription", false, "_UNIT_DESCRIPTION");
        public final static Property _unitPrice = new Property(43, Double.class, "_unitPrice", false, "_UNIT_PRICE");
        /**
         * The four VAT-related properties use column names that begin with two underscores. These
         * strings must match the createTable column names exactly, or QueryBuilder conditions
         * built from these properties will name columns that do not exist.
         */
        public final static Property _VATAmount = new Property(44, Double.class, "_VATAmount", false, "__VATAMOUNT");
        public final static Property _VATCode = new Property(45, String.class, "_VATCode", false, "__VATCODE");
        public final static Property _VATDescription = new Property(46, String.class, "_VATDescription", false, "__VATDESCRIPTION");
        /**
         * The highest ordinal is 47, so there are 48 columns in all. Adding a property means
         * extending the ordinals, createTable, both bindValues overloads and both readEntity
         * methods in the same order, because every one of them uses positional indexes.
         */
        public final static Property _VATPercentage = new Property(47, Double.class, "_VATPercentage", false, "__VATPERCENTAGE");
    }


    /**
     * greenDAO builds the DaoConfig, which carries this table's column metadata, and passes it
     * together with the owning session. Both are handed unchanged to AbstractDao, which does the
     * generic insert, load and query work using the overrides below.
     */
    public PurchaseOrderLineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement starts "CREATE TABLE IF NOT EXISTS
        // \"PURCHASE_ORDER_LINE\" (" and becomes a no-op if the table already exists. With false,
        // the prefix is empty and SQLite raises an error when the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only the key column is NOT NULL. Every other column accepts NULL, which is what
        // bindValues produces for a null field and what readEntity maps back to a Java null. The
        // TEXT, REAL and INTEGER types line up with the bindString, bindDouble and bindLong calls
        // for the same positions.
        db.execSQL("CREATE TABLE " + constraint + "\"PURCHASE_ORDER_LINE\" (" + //
                "\"__ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: _Id
                "\"_AMOUNT_DC\" REAL," + // 1: _amountDC
                "\"_AMOUNT_FC\" REAL," + // 2: _amountFC
                "\"_COST_CENTER\" TEXT," + // 3: _costCenter
                "\"_COST_CENTER_DESCRIPTION\" TEXT," + // 4: _costCenterDescription
                "\"_COST_UNIT\" TEXT," + // 5: _costUnit
                "\"_COST_UNIT_DESCRIPTION\" TEXT," + // 6: _costUnitDescription
                "\"_CREATED\" TEXT," + // 7: _created
                "\"_CREATOR\" TEXT," + // 8: _creator
                "\"_CREATOR_FULL_NAME\" TEXT," + // 9: _creatorFullName
                "\"_DESCRIPTION\" TEXT," + // 10: _description
                "\"_DISCOUNT\" REAL," + // 11: _discount
                "\"_DIVISION\" INTEGER," + // 12: _division
                "\"_EXPENSE\" TEXT," + // 13: _expense
                "\"_EXPENSE_DESCRIPTION\" TEXT," + // 14: _expenseDescription
                "\"_IN_STOCK\" REAL," + // 15: _inStock
                "\"_INVOICED_QUANTITY\" REAL," + // 16: _invoicedQuantity
                "\"_ITEM\" TEXT," + // 17: _item
                "\"_ITEM_CODE\" TEXT," + // 18: _itemCode
                "\"_ITEM_DESCRIPTION\" TEXT," + // 19: _itemDescription
                "\"_ITEM_DIVISABLE\" INTEGER," + // 20: _itemDivisable
                "\"_LINE_NUMBER\" INTEGER," + // 21: _lineNumber
                "\"_MODIFIED\" TEXT," + // 22: _modified
                "\"_MODIFIER\" TEXT," + // 23: _modifier
                "\"_MODIFIER_FULL_NAME\" TEXT," + // 24: _modifierFullName
                "\"_NET_PRICE\" REAL," + // 25: _netPrice
                "\"_NOTES\" TEXT," + // 26: _notes
                "\"_PROJECT\" TEXT," + // 27: _project
                "\"_PROJECT_CODE\" TEXT," + // 28: _projectCode
                "\"_PROJECT_DESCRIPTION\" TEXT," + // 29: _projectDescription
                "\"_PROJECTED_STOCK\" REAL," + // 30: _projectedStock
                "\"_PURCHASE_ORDER_ID\" TEXT," + // 31: _purchaseOrderID
                "\"_QUANTITY\" REAL," + // 32: _quantity
                "\"_REBILL\" INTEGER," + // 33: _rebill
                "\"_RECEIPT_DATE\" TEXT," + // 34: _receiptDate
                "\"_RECEIVED_QUANTITY\" REAL," + // 35: _receivedQuantity
                "\"_SALES_ORDER\" TEXT," + // 36: _salesOrder
                "\"_SALES_ORDER_LINE\" TEXT," + // 37: _salesOrderLine
                "\"_SALES_ORDER_LINE_NUMBER\" INTEGER," + // 38: _salesOrderLineNumber
                "\"_SALES_ORDER_NUMBER\" INTEGER," + // 39: _salesOrderNumber
                "\"_SUPPLIER_ITEM_CODE\" TEXT," + // 40: _supplierItemCode
                "\"_UNIT\" TEXT," + // 41: _unit
                "\"_UNIT_DESCRIPTION\" TEXT," + // 42: _unitDescription
                "\"_UNIT_PRICE\" REAL," + // 43: _unitPrice
                "\"__VATAMOUNT\" REAL," + // 44: _VATAmount
                "\"__VATCODE\" TEXT," + // 45: _VATCode
                "\"__VATDESCRIPTION\" TEXT," + // 46: _VATDescription
                "\"__VATPERCENTAGE\" REAL);"); // 47: _VATPercentage
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the SQL is just "DROP TABLE \"PURCHASE_ORDER_LINE\"", and SQLite
        // reports an error if the table is missing. Passing true turns that case into a silent
        // no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PURCHASE_ORDER_LINE\"";
        db.execSQL(sql);
    }

    /**
     * This overload receives greenDAO's own statement wrapper, and the overload below receives a
     * raw Android SQLiteStatement. The two bodies must stay identical, parameter for parameter, or
     * rows written through one path would differ from rows written through the other.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PurchaseOrderLine entity) {
        // A statement can be reused for many entities. Clearing first matters because each null
        // field below is skipped rather than bound; without the clear, a skipped slot would keep
        // the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        // The key is bound without a null check, so _Id must be set before the entity is inserted
        // or updated. The TEXT primary key comes only from the entity and is never generated by
        // the database.
        stmt.bindString(1, entity.get_Id());

        // Parameter indexes are 1-based, so each field binds at its property ordinal plus one. For
        // example, _amountDC has ordinal 1 and binds at index 2. When the value is null, the slot
        // stays cleared and is written as SQL NULL.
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

        String _costUnit = entity.get_costUnit();
        if (_costUnit != null) {
            stmt.bindString(6, _costUnit);
        }

        String _costUnitDescription = entity.get_costUnitDescription();
        if (_costUnitDescription != null) {
            stmt.bindString(7, _costUnitDescription);
        }

        String _created = entity.get_created();
        if (_created != null) {
            stmt.bindString(8, _created);
        }

        String _creator = entity.get_creator();
        if (_creator != null) {
            stmt.bindString(9, _creator);
        }

        String _creatorFullName = entity.get_creatorFullName();
        if (_creatorFullName != null) {
            stmt.bindString(10, _creatorFullName);
        }

        String _description = entity.get_description();
        if (_description != null) {
            stmt.bindString(11, _description);
        }

        Double _discount = entity.get_discount();
        if (_discount != null) {
            stmt.bindDouble(12, _discount);
        }

        // The Integer is unboxed and widened to long for bindLong, since the statement API has no
        // int-specific binder.
        Integer _division = entity.get_division();
        if (_division != null) {
            stmt.bindLong(13, _division);
        }

        String _expense = entity.get_expense();
        if (_expense != null) {
            stmt.bindString(14, _expense);
        }

        String _expenseDescription = entity.get_expenseDescription();
        if (_expenseDescription != null) {
            stmt.bindString(15, _expenseDescription);
        }

        Double _inStock = entity.get_inStock();
        if (_inStock != null) {
            stmt.bindDouble(16, _inStock);
        }

        Double _invoicedQuantity = entity.get_invoicedQuantity();
        if (_invoicedQuantity != null) {
            stmt.bindDouble(17, _invoicedQuantity);
        }

        String _item = entity.get_item();
        if (_item != null) {
            stmt.bindString(18, _item);
        }

        String _itemCode = entity.get_itemCode();
        if (_itemCode != null) {
            stmt.bindString(19, _itemCode);
        }

        String _itemDescription = entity.get_itemDescription();
        if (_itemDescription != null) {
            stmt.bindString(20, _itemDescription);
        }

        // A Boolean becomes 1L for true and 0L for false. readEntity turns any nonzero value back
        // into true, so this encoding round-trips.
        Boolean _itemDivisable = entity.get_itemDivisable();
        if (_itemDivisable != null) {
            stmt.bindLong(21, _itemDivisable ? 1L : 0L);
        }

        Integer _lineNumber = entity.get_lineNumber();
        if (_lineNumber != null) {
            stmt.bindLong(22, _lineNumber);
        }

        String _modified = entity.get_modified();
        if (_modified != null) {
            stmt.bindString(23, _modified);
        }

        String _modifier = entity.get_modifier();
        if (_modifier != null) {
            stmt.bindString(24, _modifier);
        }

        String _modifierFullName = entity.get_modifierFullName();
        if (_modifierFullName != null) {
            stmt.bindString(25, _modifierFullName);
        }

        Double _netPrice = entity.get_netPrice();
        if (_netPrice != null) {
            stmt.bindDouble(26, _netPrice);
        }

        String _notes = entity.get_notes();
        if (_notes != null) {
            stmt.bindString(27, _notes);
        }

        String _project = entity.get_project();
        if (_project != null) {
            stmt.bindString(28, _project);
        }

        String _projectCode = entity.get_projectCode();
        if (_projectCode != null) {
            stmt.bindString(29, _projectCode);
        }

        String _projectDescription = entity.get_projectDescription();
        if (_projectDescription != null) {
            stmt.bindString(30, _projectDescription);
        }

        Double _projectedStock = entity.get_projectedStock();
        if (_projectedStock != null) {
            stmt.bindDouble(31, _projectedStock);
        }

        // The order's id is stored as plain TEXT, with no foreign-key constraint in createTable.
        // This method copies whatever string the entity holds.
        String _purchaseOrderID = entity.get_purchaseOrderID();
        if (_purchaseOrderID != null) {
            stmt.bindString(32, _purchaseOrderID);
        }

        Double _quantity = entity.get_quantity();
        if (_quantity != null) {
            stmt.bindDouble(33, _quantity);
        }

        Boolean _rebill = entity.get_rebill();
        if (_rebill != null) {
            stmt.bindLong(34, _rebill ? 1L : 0L);
        }

        String _receiptDate = entity.get_receiptDate();
        if (_receiptDate != null) {
            stmt.bindString(35, _receiptDate);
        }

        Double _receivedQuantity = entity.get_receivedQuantity();
        if (_receivedQuantity != null) {
            stmt.bindDouble(36, _receivedQuantity);
        }

        String _salesOrder = entity.get_salesOrder();
        if (_salesOrder != null) {
            stmt.bindString(37, _salesOrder);
        }

        String _salesOrderLine = entity.get_salesOrderLine();
        if (_salesOrderLine != null) {
            stmt.bindString(38, _salesOrderLine);
        }

        Integer _salesOrderLineNumber = entity.get_salesOrderLineNumber();
        if (_salesOrderLineNumber != null) {
            stmt.bindLong(39, _salesOrderLineNumber);
        }

        Integer _salesOrderNumber = entity.get_salesOrderNumber();
        if (_salesOrderNumber != null) {
            stmt.bindLong(40, _salesOrderNumber);
        }

        String _supplierItemCode = entity.get_supplierItemCode();
        if (_supplierItemCode != null) {
            stmt.bindString(41, _supplierItemCode);
        }

        String _unit = entity.get_unit();
        if (_unit != null) {
            stmt.bindString(42, _unit);
        }

        String _unitDescription = entity.get_unitDescription();
        if (_unitDescription != null) {
            stmt.bindString(43, _unitDescription);
        }

        Double _unitPrice = entity.get_unitPrice();
        if (_unitPrice != null) {
            stmt.bindDouble(44, _unitPrice);
        }

        Double _VATAmount = entity.get_VATAmount();
        if (_VATAmount != null) {
            stmt.bindDouble(45, _VATAmount);
        }

        String _VATCode = entity.get_VATCode();
        if (_VATCode != null) {
            stmt.bindString(46, _VATCode);
        }

        String _VATDescription = entity.get_VATDescription();
        if (_VATDescription != null) {
            stmt.bindString(47, _VATDescription);
        }

        // The last field binds at index 48 (ordinal 47 + 1), which matches the 48 columns created
        // by createTable.
        Double _VATPercentage = entity.get_VATPercentage();
        if (_VATPercentage != null) {
            stmt.bindDouble(48, _VATPercentage);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for the plain Android statement type. Any change to
     * an index, a null check or a conversion above has to be repeated here.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PurchaseOrderLine entity) {
        // Reset for the same reason as in the other overload: fields skipped as null must end up
        // NULL, not hold leftovers from an earlier bind.
        stmt.clearBindings();
        // Android's SQLiteStatement.bindString throws IllegalArgumentException for a null value,
        // so on this path an entity with a null _Id fails here instead of being written.
        stmt.bindString(1, entity.get_Id());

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

        String _costUnit = entity.get_costUnit();
        if (_costUnit != null) {
            stmt.bindString(6, _costUnit);
        }

        String _costUnitDescription = entity.get_costUnitDescription();
        if (_costUnitDescription != null) {
            stmt.bindString(7, _costUnitDescription);
        }

        String _created = entity.get_created();
        if (_created != null) {
            stmt.bindString(8, _created);
        }

        String _creator = entity.get_creator();
        if (_creator != null) {
            stmt.bindString(9, _creator);
        }

        String _creatorFullName = entity.get_creatorFullName();
        if (_creatorFullName != null) {
            stmt.bindString(10, _creatorFullName);
        }

        String _description = entity.get_description();
        if (_description != null) {
            stmt.bindString(11, _description);
        }

        Double _discount = entity.get_discount();
        if (_discount != null) {
            stmt.bindDouble(12, _discount);
        }

        Integer _division = entity.get_division();
        if (_division != null) {
            stmt.bindLong(13, _division);
        }

        String _expense = entity.get_expense();
        if (_expense != null) {
            stmt.bindString(14, _expense);
        }

        String _expenseDescription = entity.get_expenseDescription();
        if (_expenseDescription != null) {
            stmt.bindString(15, _expenseDescription);
        }

        Double _inStock = entity.get_inStock();
        if (_inStock != null) {
            stmt.bindDouble(16, _inStock);
        }

        Double _invoicedQuantity = entity.get_invoicedQuantity();
        if (_invoicedQuantity != null) {
            stmt.bindDouble(17, _invoicedQuantity);
        }

        String _item = entity.get_item();
        if (_item != null) {
            stmt.bindString(18, _item);
        }

        String _itemCode = entity.get_itemCode();
        if (_itemCode != null) {
            stmt.bindString(19, _itemCode);
        }

        String _itemDescription = entity.get_itemDescription();
        if (_itemDescription != null) {
            stmt.bindString(20, _itemDescription);
        }

        // Same encoding as the other overload: true is stored as 1, false as 0, and null leaves
        // the column NULL.
        Boolean _itemDivisable = entity.get_itemDivisable();
        if (_itemDivisable != null) {
            stmt.bindLong(21, _itemDivisable ? 1L : 0L);
        }

        Integer _lineNumber = entity.get_lineNumber();
        if (_lineNumber != null) {
            stmt.bindLong(22, _lineNumber);
        }

        String _modified = entity.get_modified();
        if (_modified != null) {
            stmt.bindString(23, _modified);
        }

        String _modifier = entity.get_modifier();
        if (_modifier != null) {
            stmt.bindString(24, _modifier);
        }

        String _modifierFullName = entity.get_modifierFullName();
        if (_modifierFullName != null) {
            stmt.bindString(25, _modifierFullName);
        }

        Double _netPrice = entity.get_netPrice();
        if (_netPrice != null) {
            stmt.bindDouble(26, _netPrice);
        }

        String _notes = entity.get_notes();
        if (_notes != null) {
            stmt.bindString(27, _notes);
        }

        String _project = entity.get_project();
        if (_project != null) {
            stmt.bindString(28, _project);
        }

        String _projectCode = entity.get_projectCode();
        if (_projectCode != null) {
            stmt.bindString(29, _projectCode);
        }

        String _projectDescription = entity.get_projectDescription();
        if (_projectDescription != null) {
            stmt.bindString(30, _projectDescription);
        }

        Double _projectedStock = entity.get_projectedStock();
        if (_projectedStock != null) {
            stmt.bindDouble(31, _projectedStock);
        }

        String _purchaseOrderID = entity.get_purchaseOrderID();
        if (_purchaseOrderID != null) {
            stmt.bindString(32, _purchaseOrderID);
        }

        Double _quantity = entity.get_quantity();
        if (_quantity != null) {
            stmt.bindDouble(33, _quantity);
        }

        Boolean _rebill = entity.get_rebill();
        if (_rebill != null) {
            stmt.bindLong(34, _rebill ? 1L : 0L);
        }

        String _receiptDate = entity.get_receiptDate();
        if (_receiptDate != null) {
            stmt.bindString(35, _receiptDate);
        }

        Double _receivedQuantity = entity.get_receivedQuantity();
        if (_receivedQuantity != null) {
            stmt.bindDouble(36, _receivedQuantity);
        }

        String _salesOrder = entity.get_salesOrder();
        if (_salesOrder != null) {
            stmt.bindString(37, _salesOrder);
        }

        String _salesOrderLine = entity.get_salesOrderLine();
        if (_salesOrderLine != null) {
            stmt.bindString(38, _salesOrderLine);
        }

        Integer _salesOrderLineNumber = entity.get_salesOrderLineNumber();
        if (_salesOrderLineNumber != null) {
            stmt.bindLong(39, _salesOrderLineNumber);
        }

        // Both sales-order numbers are Integer, so they go through bindLong like the other INTEGER
        // columns.
        Integer _salesOrderNumber = entity.get_salesOrderNumber();
        if (_salesOrderNumber != null) {
            stmt.bindLong(40, _salesOrderNumber);
        }

        String _supplierItemCode = entity.get_supplierItemCode();
        if (_supplierItemCode != null) {
            stmt.bindString(41, _supplierItemCode);
        }

        String _unit = entity.get_unit();
        if (_unit != null) {
            stmt.bindString(42, _unit);
        }

        String _unitDescription = entity.get_unitDescription();
        if (_unitDescription != null) {
            stmt.bindString(43, _unitDescription);
        }

        Double _unitPrice = entity.get_unitPrice();
        if (_unitPrice != null) {
            stmt.bindDouble(44, _unitPrice);
        }

        Double _VATAmount = entity.get_VATAmount();
        if (_VATAmount != null) {
            stmt.bindDouble(45, _VATAmount);
        }

        String _VATCode = entity.get_VATCode();
        if (_VATCode != null) {
            stmt.bindString(46, _VATCode);
        }

        String _VATDescription = entity.get_VATDescription();
        if (_VATDescription != null) {
            stmt.bindString(47, _VATDescription);
        }

        // Final parameter, index 48. The counts in both overloads and in createTable must stay
        // equal.
        Double _VATPercentage = entity.get_VATPercentage();
        if (_VATPercentage != null) {
            stmt.bindDouble(48, _VATPercentage);
        }
    }

    /**
     * The offset lets the entity's columns start partway into a wider cursor row, as in a joined
     * query. The key always sits at the first of those columns.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // No isNull check is needed here because createTable declares the key column NOT NULL.
        return cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public PurchaseOrderLine readEntity(Cursor cursor, int offset) {
        // Each argument reads position offset + ordinal, in the order of the all-args constructor.
        // For example, with offset 0 the _VATPercentage value comes from column 47; with offset 10
        // the entity spans columns 10 to 57. Each nullable column is checked with isNull first, so
        // a NULL becomes a Java null instead of a 0, 0.0 or false default. Booleans are read with
        // getShort(...) != 0, so a stored 1 gives true and 0 gives false.
        PurchaseOrderLine entity = new PurchaseOrderLine( //
                cursor.getString(offset + 0), // _Id
                cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1), // _amountDC
                cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // _amountFC
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // _costCenter
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // _costCenterDescription
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // _costUnit
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // _costUnitDescription
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // _created
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // _creator
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // _creatorFullName
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // _description
                cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // _discount
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // _division
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // _expense
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // _expenseDescription
                cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15), // _inStock
                cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16), // _invoicedQuantity
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // _item
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // _itemCode
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // _itemDescription
                cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0, // _itemDivisable
                cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // _lineNumber
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // _modified
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // _modifier
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // _modifierFullName
                cursor.isNull(offset + 25) ? null : cursor.getDouble(offset + 25), // _netPrice
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // _notes
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // _project
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // _projectCode
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // _projectDescription
                cursor.isNull(offset + 30) ? null : cursor.getDouble(offset + 30), // _projectedStock
                cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // _purchaseOrderID
                cursor.isNull(offset + 32) ? null : cursor.getDouble(offset + 32), // _quantity
                cursor.isNull(offset + 33) ? null : cursor.getShort(offset + 33) != 0, // _rebill
                cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // _receiptDate
                cursor.isNull(offset + 35) ? null : cursor.getDouble(offset + 35), // _receivedQuantity
                cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // _salesOrder
                cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // _salesOrderLine
                cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38), // _salesOrderLineNumber
                cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39), // _salesOrderNumber
                cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // _supplierItemCode
                cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // _unit
                cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // _unitDescription
                cursor.isNull(offset + 43) ? null : cursor.getDouble(offset + 43), // _unitPrice
                cursor.isNull(offset + 44) ? null : cursor.getDouble(offset + 44), // _VATAmount
                cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // _VATCode
                cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // _VATDescription
                cursor.isNull(offset + 47) ? null : cursor.getDouble(offset + 47) // _VATPercentage
        );
        // A fresh object is returned on every call. The overload below instead fills an existing
        // instance.
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, PurchaseOrderLine entity, int offset) {
        // Refills an existing instance from the same cursor positions as the constructor-based
        // readEntity. greenDAO relies on this overload when it refreshes an entity already held in
        // memory, which is allowed because isEntityUpdateable returns true.
        entity.setId(cursor.getString(offset + 0));
        // Every field is assigned, including an explicit null when the column is NULL. This
        // ensures no value from the entity's earlier state survives a refresh.
        entity.setAmountDC(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setAmountFC(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setCostCenter(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCostCenterDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCostUnit(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCostUnitDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreated(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreator(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreatorFullName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDescription(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDiscount(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        // INTEGER columns are read with getInt to match the Integer field type. This pairs with
        // the bindLong used when writing.
        entity.setDivision(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setExpense(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setExpenseDescription(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setInStock(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        entity.setInvoicedQuantity(cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16));
        entity.setItem(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setItemCode(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setItemDescription(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        // Same conversion as in the constructor path: a stored 0 becomes false and any other value
        // becomes true.
        entity.setItemDivisable(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
        entity.setLineNumber(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setModified(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setModifier(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setModifierFullName(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setNetPrice(cursor.isNull(offset + 25) ? null : cursor.getDouble(offset + 25));
        entity.setNotes(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setProject(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setProjectCode(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setProjectDescription(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setProjectedStock(cursor.isNull(offset + 30) ? null : cursor.getDouble(offset + 30));
        // The order id is read back as the same TEXT string that bindValues stored at index 32,
        // which is column offset + 31.
        entity.setPurchaseOrderID(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setQuantity(cursor.isNull(offset + 32) ? null : cursor.getDouble(offset + 32));
        entity.setRebill(cursor.isNull(offset + 33) ? null : cursor.getShort(offset + 33) != 0);
        entity.setReceiptDate(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setReceivedQuantity(cursor.isNull(offset + 35) ? null : cursor.getDouble(offset + 35));
        entity.setSalesOrder(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setSalesOrderLine(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setSalesOrderLineNumber(cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38));
        entity.setSalesOrderNumber(cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39));
        entity.setSupplierItemCode(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setUnit(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setUnitDescription(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setUnitPrice(cursor.isNull(offset + 43) ? null : cursor.getDouble(offset + 43));
        entity.setVATAmount(cursor.isNull(offset + 44) ? null : cursor.getDouble(offset + 44));
        entity.setVATCode(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setVATDescription(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        // The last column read is offset + 47. It must stay in step with bindValues index 48 and
        // with the last createTable column.
        entity.setVATPercentage(cursor.isNull(offset + 47) ? null : cursor.getDouble(offset + 47));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(PurchaseOrderLine entity, long rowId) {
        // The row id SQLite returns after an insert is not the key here, since a TEXT primary key
        // is not a rowid alias. The method therefore returns the entity's own _Id, which is
        // already set before the insert.
        return entity.get_Id();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(PurchaseOrderLine entity) {
        // Null-tolerant lookup: a null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.get_Id();
        } else {
            // A null key here means the entity argument itself was null, not that an entity lacked
            // an id.
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(PurchaseOrderLine entity) {
        // This check dereferences the entity, so the caller must pass a non-null one. An entity
        // whose _Id has not been set yet reports false.
        return entity.get_Id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh existing PurchaseOrderLine instances in
        // place, using the readEntity overload that fills a given object.
        return true;
    }

}
