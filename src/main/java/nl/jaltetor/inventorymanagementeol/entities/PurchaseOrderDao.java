/*
 * Maps PurchaseOrder objects to rows of the SQLite table PURCHASE_ORDER and back for greenDAO.
 * createTable and dropTable manage the schema. The bindValues pair copies an entity's getters into
 * the placeholders of a prepared statement for writes, and readKey and the readEntity pair rebuild
 * the key or the entity from cursor columns for reads. Every path depends on one shared column
 * order: the field at position i is column i in the table, placeholder i + 1 in a statement and
 * cursor column offset + i. The String key always comes from the entity itself, never from the
 * SQLite rowid, so each entity needs its id set before it is inserted.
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
 * greenDAO mapping for PurchaseOrder in table PURCHASE_ORDER, keyed by the String
 * _purchaseOrderID. Property ordinals, the createTable column order, the bind indices (ordinal + 1)
 * and the cursor offsets follow the order of the PurchaseOrder all-args constructor.
 */
public class PurchaseOrderDao extends AbstractDao<PurchaseOrder, String> {

    /**
     * Table name given to greenDAO; it must match the quoted name written into the SQL of
     * createTable and dropTable, or queries and schema changes would target different tables.
     */
    public static final String TABLENAME = "PURCHASE_ORDER";

    /**
     * Properties of entity PurchaseOrder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property whose primary-key flag is true. Its ordinal 0 makes it the first table
         * column, placeholder 1 when binding and cursor column offset + 0 when reading; the
         * matching column is declared TEXT PRIMARY KEY NOT NULL.
         */
        public final static Property _purchaseOrderID = new Property(0, String.class, "_purchaseOrderID", true, "_PURCHASE_ORDER_ID");
        /**
         * Ordinal 1 maps to placeholder 2 and cursor column offset + 1. Date-like fields such as
         * this one, _modified, _orderDate and _receiptDate are stored as plain TEXT with no
         * conversion, so ordering or range conditions built on them in a QueryBuilder compare
         * strings character by character, not as dates.
         */
        public final static Property _created = new Property(1, String.class, "_created", false, "_CREATED");
        public final static Property _creator = new Property(2, String.class, "_creator", false, "_CREATOR");
        public final static Property _creatorFullName = new Property(3, String.class, "_creatorFullName", false, "_CREATOR_FULL_NAME");
        public final static Property _currency = new Property(4, String.class, "_currency", false, "_CURRENCY");
        public final static Property _deliveryAccount = new Property(5, String.class, "_deliveryAccount", false, "_DELIVERY_ACCOUNT");
        public final static Property _deliveryAccountCode = new Property(6, String.class, "_deliveryAccountCode", false, "_DELIVERY_ACCOUNT_CODE");
        public final static Property _deliveryAccountName = new Property(7, String.class, "_deliveryAccountName", false, "_DELIVERY_ACCOUNT_NAME");
        public final static Property _deliveryAddress = new Property(8, String.class, "_deliveryAddress", false, "_DELIVERY_ADDRESS");
        public final static Property _deliveryContact = new Property(9, String.class, "_deliveryContact", false, "_DELIVERY_CONTACT");
        public final static Property _deliveryContactPersonFullName = new Property(10, String.class, "_deliveryContactPersonFullName", false, "_DELIVERY_CONTACT_PERSON_FULL_NAME");
        public final static Property _description = new Property(11, String.class, "_description", false, "_DESCRIPTION");
        /**
         * Integer-typed properties such as this one, _invoiceStatus, _orderNumber, _orderStatus,
         * _receiptStatus, _salesOrderNumber and _source use INTEGER columns. They are written with
         * bindLong and read back with getInt, so each one is nullable in both the entity and the
         * table.
         */
        public final static Property _division = new Property(12, Integer.class, "_division", false, "_DIVISION");
        public final static Property _document = new Property(13, String.class, "_document", false, "_DOCUMENT");
        public final static Property _documentSubject = new Property(14, String.class, "_documentSubject", false, "_DOCUMENT_SUBJECT");
        public final static Property _dropShipment = new Property(15, String.class, "_dropShipment", false, "_DROP_SHIPMENT");
        /**
         * The only Double property. It uses a REAL column, is written with bindDouble and read
         * with getDouble, and stays null when the column is NULL.
         */
        public final static Property _exchangeRate = new Property(16, Double.class, "_exchangeRate", false, "_EXCHANGE_RATE");
        public final static Property _invoiceStatus = new Property(17, Integer.class, "_invoiceStatus", false, "_INVOICE_STATUS");
        public final static Property _modified = new Property(18, String.class, "_modified", false, "_MODIFIED");
        public final static Property _modifier = new Property(19, String.class, "_modifier", false, "_MODIFIER");
        public final static Property _modifierFullName = new Property(20, String.class, "_modifierFullName", false, "_MODIFIER_FULL_NAME");
        public final static Property _orderDate = new Property(21, String.class, "_orderDate", false, "_ORDER_DATE");
        public final static Property _orderNumber = new Property(22, Integer.class, "_orderNumber", false, "_ORDER_NUMBER");
        public final static Property _orderStatus = new Property(23, Integer.class, "_orderStatus", false, "_ORDER_STATUS");
        public final static Property _paymentCondition = new Property(24, String.class, "_paymentCondition", false, "_PAYMENT_CONDITION");
        public final static Property _paymentConditionDescription = new Property(25, String.class, "_paymentConditionDescription", false, "_PAYMENT_CONDITION_DESCRIPTION");
        /**
         * Held as a single TEXT value like every other String field; this DAO writes and reads it
         * unchanged and does not split it or look inside it.
         */
        public final static Property _purchaseOrderLines = new Property(26, String.class, "_purchaseOrderLines", false, "_PURCHASE_ORDER_LINES");
        public final static Property _receiptDate = new Property(27, String.class, "_receiptDate", false, "_RECEIPT_DATE");
        public final static Property _receiptStatus = new Property(28, Integer.class, "_receiptStatus", false, "_RECEIPT_STATUS");
        public final static Property _remarks = new Property(29, String.class, "_remarks", false, "_REMARKS");
        public final static Property _salesOrder = new Property(30, String.class, "_salesOrder", false, "_SALES_ORDER");
        public final static Property _salesOrderNumber = new Property(31, Integer.class, "_salesOrderNumber", false, "_SALES_ORDER_NUMBER");
        public final static Property _source = new Property(32, Integer.class, "_source", false, "_SOURCE");
        public final static Property _supplier = new Property(33, String.class, "_supplier", false, "_SUPPLIER");
        public final static Property _supplierCode = new Property(34, String.class, "_supplierCode", false, "_SUPPLIER_CODE");
        public final static Property _supplierContact = new Property(35, String.class, "_supplierContact", false, "_SUPPLIER_CONTACT");
        public final static Property _supplierContactPersonFullName = new Property(36, String.class, "_supplierContactPersonFullName", false, "_SUPPLIER_CONTACT_PERSON_FULL_NAME");
        public final static Property _supplierName = new Property(37, String.class, "_supplierName", false, "_SUPPLIER_NAME");
        public final static Property _warehouse = new Property(38, String.class, "_warehouse", false, "_WAREHOUSE");
        public final static Property _warehouseCode = new Property(39, String.class, "_warehouseCode", false, "_WAREHOUSE_CODE");
        public final static Property _warehouseDescription = new Property(40, String.class, "_warehouseDescription", false, "_WAREHOUSE_DESCRIPTION");
        /**
         * Highest ordinal, 41, which gives 42 columns in total. A new field must be added at the
         * same position in this list, the CREATE TABLE string, both bindValues methods, both
         * readEntity methods and the entity constructor, because every one of them uses positions
         * instead of names.
         */
        public final static Property _yourRef = new Property(41, String.class, "_yourRef", false, "_YOUR_REF");
    }


    /**
     * Hands the table metadata in config and the owning session to AbstractDao; this class keeps
     * no state of its own beyond what the superclass holds.
     */
    public PurchaseOrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running the statement again on a database that already has the
        // table does nothing; with false, a second run fails in SQLite because the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are declared in ordinal order, and the trailing numbers give each one's ordinal.
        // Apart from the key, no column is NOT NULL, which is why every non-key field is bound and
        // read with a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"PURCHASE_ORDER\" (" + //
                "\"_PURCHASE_ORDER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: _purchaseOrderID
                "\"_CREATED\" TEXT," + // 1: _created
                "\"_CREATOR\" TEXT," + // 2: _creator
                "\"_CREATOR_FULL_NAME\" TEXT," + // 3: _creatorFullName
                "\"_CURRENCY\" TEXT," + // 4: _currency
                "\"_DELIVERY_ACCOUNT\" TEXT," + // 5: _deliveryAccount
                "\"_DELIVERY_ACCOUNT_CODE\" TEXT," + // 6: _deliveryAccountCode
                "\"_DELIVERY_ACCOUNT_NAME\" TEXT," + // 7: _deliveryAccountName
                "\"_DELIVERY_ADDRESS\" TEXT," + // 8: _deliveryAddress
                "\"_DELIVERY_CONTACT\" TEXT," + // 9: _deliveryContact
                "\"_DELIVERY_CONTACT_PERSON_FULL_NAME\" TEXT," + // 10: _deliveryContactPersonFullName
                "\"_DESCRIPTION\" TEXT," + // 11: _description
                "\"_DIVISION\" INTEGER," + // 12: _division
                "\"_DOCUMENT\" TEXT," + // 13: _document
                "\"_DOCUMENT_SUBJECT\" TEXT," + // 14: _documentSubject
                "\"_DROP_SHIPMENT\" TEXT," + // 15: _dropShipment
                "\"_EXCHANGE_RATE\" REAL," + // 16: _exchangeRate
                "\"_INVOICE_STATUS\" INTEGER," + // 17: _invoiceStatus
                "\"_MODIFIED\" TEXT," + // 18: _modified
                "\"_MODIFIER\" TEXT," + // 19: _modifier
                "\"_MODIFIER_FULL_NAME\" TEXT," + // 20: _modifierFullName
                "\"_ORDER_DATE\" TEXT," + // 21: _orderDate
                "\"_ORDER_NUMBER\" INTEGER," + // 22: _orderNumber
                "\"_ORDER_STATUS\" INTEGER," + // 23: _orderStatus
                "\"_PAYMENT_CONDITION\" TEXT," + // 24: _paymentCondition
                "\"_PAYMENT_CONDITION_DESCRIPTION\" TEXT," + // 25: _paymentConditionDescription
                "\"_PURCHASE_ORDER_LINES\" TEXT," + // 26: _purchaseOrderLines
                "\"_RECEIPT_DATE\" TEXT," + // 27: _receiptDate
                "\"_RECEIPT_STATUS\" INTEGER," + // 28: _receiptStatus
                "\"_REMARKS\" TEXT," + // 29: _remarks
                "\"_SALES_ORDER\" TEXT," + // 30: _salesOrder
                "\"_SALES_ORDER_NUMBER\" INTEGER," + // 31: _salesOrderNumber
                "\"_SOURCE\" INTEGER," + // 32: _source
                "\"_SUPPLIER\" TEXT," + // 33: _supplier
                "\"_SUPPLIER_CODE\" TEXT," + // 34: _supplierCode
                "\"_SUPPLIER_CONTACT\" TEXT," + // 35: _supplierContact
                "\"_SUPPLIER_CONTACT_PERSON_FULL_NAME\" TEXT," + // 36: _supplierContactPersonFullName
                "\"_SUPPLIER_NAME\" TEXT," + // 37: _supplierName
                "\"_WAREHOUSE\" TEXT," + // 38: _warehouse
                "\"_WAREHOUSE_CODE\" TEXT," + // 39: _warehouseCode
                "\"_WAREHOUSE_DESCRIPTION\" TEXT," + // 40: _warehouseDescription
                "\"_YOUR_REF\" TEXT);"); // 41: _yourRef
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error; with true, it
        // is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PURCHASE_ORDER\"";
        // Runs at once and discards every stored purchase order row; nothing here recreates the
        // table afterwards.
        db.execSQL(sql);
    }

    /**
     * Overload that fills greenDAO's own DatabaseStatement wrapper. Its body must stay identical
     * to the SQLiteStatement overload below, since greenDAO may use either one depending on the
     * statement it holds, and a difference would make the same entity store differently.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PurchaseOrder entity) {
        // The statement object can be reused from one entity to the next. Clearing first resets
        // every placeholder to NULL, so a field skipped below because it is null cannot keep the
        // value bound for the previous entity.
        stmt.clearBindings();
        // Placeholders are numbered from 1, so the key at ordinal 0 goes to index 1. It is the
        // only field bound with no null check, which means an entity must have its id set before
        // it is written; the column also rejects NULL.
        stmt.bindString(1, entity.get_purchaseOrderID());

        // Each getter is called once into a local so the null test and the bind see the same
        // value.
        String _created = entity.get_created();
        if (_created != null) {
            // A null field is simply left unbound and so stays NULL after clearBindings. For
            // example, with _created set to a value and _creator null, placeholder 2 gets that
            // value and placeholder 3 stays NULL.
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

        String _currency = entity.get_currency();
        if (_currency != null) {
            stmt.bindString(5, _currency);
        }

        String _deliveryAccount = entity.get_deliveryAccount();
        if (_deliveryAccount != null) {
            stmt.bindString(6, _deliveryAccount);
        }

        String _deliveryAccountCode = entity.get_deliveryAccountCode();
        if (_deliveryAccountCode != null) {
            stmt.bindString(7, _deliveryAccountCode);
        }

        String _deliveryAccountName = entity.get_deliveryAccountName();
        if (_deliveryAccountName != null) {
            stmt.bindString(8, _deliveryAccountName);
        }

        String _deliveryAddress = entity.get_deliveryAddress();
        if (_deliveryAddress != null) {
            stmt.bindString(9, _deliveryAddress);
        }

        String _deliveryContact = entity.get_deliveryContact();
        if (_deliveryContact != null) {
            stmt.bindString(10, _deliveryContact);
        }

        String _deliveryContactPersonFullName = entity.get_deliveryContactPersonFullName();
        if (_deliveryContactPersonFullName != null) {
            stmt.bindString(11, _deliveryContactPersonFullName);
        }

        String _description = entity.get_description();
        if (_description != null) {
            stmt.bindString(12, _description);
        }

        // For Integer fields the null check also guards the unboxing: passing a null Integer where
        // bindLong expects a primitive would throw NullPointerException.
        Integer _division = entity.get_division();
        if (_division != null) {
            // The Integer is unboxed to int and widened to long for bindLong, so every int value
            // is stored unchanged.
            stmt.bindLong(13, _division);
        }

        String _document = entity.get_document();
        if (_document != null) {
            stmt.bindString(14, _document);
        }

        String _documentSubject = entity.get_documentSubject();
        if (_documentSubject != null) {
            stmt.bindString(15, _documentSubject);
        }

        String _dropShipment = entity.get_dropShipment();
        if (_dropShipment != null) {
            stmt.bindString(16, _dropShipment);
        }

        // As with the Integer fields, a null Double has to be skipped before unboxing for
        // bindDouble.
        Double _exchangeRate = entity.get_exchangeRate();
        if (_exchangeRate != null) {
            // Placeholder 17 is ordinal 16 plus one, which matches the REAL column _EXCHANGE_RATE.
            stmt.bindDouble(17, _exchangeRate);
        }

        Integer _invoiceStatus = entity.get_invoiceStatus();
        if (_invoiceStatus != null) {
            stmt.bindLong(18, _invoiceStatus);
        }

        String _modified = entity.get_modified();
        if (_modified != null) {
            stmt.bindString(19, _modified);
        }

        String _modifier = entity.get_modifier();
        if (_modifier != null) {
            stmt.bindString(20, _modifier);
        }

        String _modifierFullName = entity.get_modifierFullName();
        if (_modifierFullName != null) {
            stmt.bindString(21, _modifierFullName);
        }

        String _orderDate = entity.get_orderDate();
        if (_orderDate != null) {
            stmt.bindString(22, _orderDate);
        }

        Integer _orderNumber = entity.get_orderNumber();
        if (_orderNumber != null) {
            stmt.bindLong(23, _orderNumber);
        }

        Integer _orderStatus = entity.get_orderStatus();
        if (_orderStatus != null) {
            stmt.bindLong(24, _orderStatus);
        }

        String _paymentCondition = entity.get_paymentCondition();
        if (_paymentCondition != null) {
            stmt.bindString(25, _paymentCondition);
        }

        String _paymentConditionDescription = entity.get_paymentConditionDescription();
        if (_paymentConditionDescription != null) {
            stmt.bindString(26, _paymentConditionDescription);
        }

        // The whole value is bound as one string at placeholder 27.
        String _purchaseOrderLines = entity.get_purchaseOrderLines();
        if (_purchaseOrderLines != null) {
            stmt.bindString(27, _purchaseOrderLines);
        }

        String _receiptDate = entity.get_receiptDate();
        if (_receiptDate != null) {
            stmt.bindString(28, _receiptDate);
        }

        Integer _receiptStatus = entity.get_receiptStatus();
        if (_receiptStatus != null) {
            stmt.bindLong(29, _receiptStatus);
        }

        String _remarks = entity.get_remarks();
        if (_remarks != null) {
            stmt.bindString(30, _remarks);
        }

        String _salesOrder = entity.get_salesOrder();
        if (_salesOrder != null) {
            stmt.bindString(31, _salesOrder);
        }

        Integer _salesOrderNumber = entity.get_salesOrderNumber();
        if (_salesOrderNumber != null) {
            stmt.bindLong(32, _salesOrderNumber);
        }

        Integer _source = entity.get_source();
        if (_source != null) {
            stmt.bindLong(33, _source);
        }

        String _supplier = entity.get_supplier();
        if (_supplier != null) {
            stmt.bindString(34, _supplier);
        }

        String _supplierCode = entity.get_supplierCode();
        if (_supplierCode != null) {
            stmt.bindString(35, _supplierCode);
        }

        String _supplierContact = entity.get_supplierContact();
        if (_supplierContact != null) {
            stmt.bindString(36, _supplierContact);
        }

        String _supplierContactPersonFullName = entity.get_supplierContactPersonFullName();
        if (_supplierContactPersonFullName != null) {
            stmt.bindString(37, _supplierContactPersonFullName);
        }

        String _supplierName = entity.get_supplierName();
        if (_supplierName != null) {
            stmt.bindString(38, _supplierName);
        }

        String _warehouse = entity.get_warehouse();
        if (_warehouse != null) {
            stmt.bindString(39, _warehouse);
        }

        String _warehouseCode = entity.get_warehouseCode();
        if (_warehouseCode != null) {
            stmt.bindString(40, _warehouseCode);
        }

        String _warehouseDescription = entity.get_warehouseDescription();
        if (_warehouseDescription != null) {
            stmt.bindString(41, _warehouseDescription);
        }

        // Last field, ordinal 41.
        String _yourRef = entity.get_yourRef();
        if (_yourRef != null) {
            // Index 42 is the final placeholder, so the statement greenDAO prepares has to list
            // all 42 columns in the createTable order for these indices to land on the right
            // columns.
            stmt.bindString(42, _yourRef);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement; a change
     * to one method's indices or null handling has to be repeated in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PurchaseOrder entity) {
        // Resets every placeholder to NULL so unbound null fields do not keep the previous
        // entity's values.
        stmt.clearBindings();
        // Key at index 1 with no null check; the entity must already carry its id.
        stmt.bindString(1, entity.get_purchaseOrderID());

        String _created = entity.get_created();
        // A null field is skipped and stays NULL, the same rule as in the other overload.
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

        String _currency = entity.get_currency();
        if (_currency != null) {
            stmt.bindString(5, _currency);
        }

        String _deliveryAccount = entity.get_deliveryAccount();
        if (_deliveryAccount != null) {
            stmt.bindString(6, _deliveryAccount);
        }

        String _deliveryAccountCode = entity.get_deliveryAccountCode();
        if (_deliveryAccountCode != null) {
            stmt.bindString(7, _deliveryAccountCode);
        }

        String _deliveryAccountName = entity.get_deliveryAccountName();
        if (_deliveryAccountName != null) {
            stmt.bindString(8, _deliveryAccountName);
        }

        String _deliveryAddress = entity.get_deliveryAddress();
        if (_deliveryAddress != null) {
            stmt.bindString(9, _deliveryAddress);
        }

        String _deliveryContact = entity.get_deliveryContact();
        if (_deliveryContact != null) {
            stmt.bindString(10, _deliveryContact);
        }

        String _deliveryContactPersonFullName = entity.get_deliveryContactPersonFullName();
        if (_deliveryContactPersonFullName != null) {
            stmt.bindString(11, _deliveryContactPersonFullName);
        }

        String _description = entity.get_description();
        if (_description != null) {
            stmt.bindString(12, _description);
        }

        // The null check has to come before the Integer is unboxed for bindLong.
        Integer _division = entity.get_division();
        if (_division != null) {
            stmt.bindLong(13, _division);
        }

        String _document = entity.get_document();
        if (_document != null) {
            stmt.bindString(14, _document);
        }

        String _documentSubject = entity.get_documentSubject();
        if (_documentSubject != null) {
            stmt.bindString(15, _documentSubject);
        }

        String _dropShipment = entity.get_dropShipment();
        if (_dropShipment != null) {
            stmt.bindString(16, _dropShipment);
        }

        // The null check has to come before the Double is unboxed for bindDouble.
        Double _exchangeRate = entity.get_exchangeRate();
        if (_exchangeRate != null) {
            stmt.bindDouble(17, _exchangeRate);
        }

        Integer _invoiceStatus = entity.get_invoiceStatus();
        if (_invoiceStatus != null) {
            stmt.bindLong(18, _invoiceStatus);
        }

        String _modified = entity.get_modified();
        if (_modified != null) {
            stmt.bindString(19, _modified);
        }

        String _modifier = entity.get_modifier();
        if (_modifier != null) {
            stmt.bindString(20, _modifier);
        }

        String _modifierFullName = entity.get_modifierFullName();
        if (_modifierFullName != null) {
            stmt.bindString(21, _modifierFullName);
        }

        String _orderDate = entity.get_orderDate();
        if (_orderDate != null) {
            stmt.bindString(22, _orderDate);
        }

        Integer _orderNumber = entity.get_orderNumber();
        if (_orderNumber != null) {
            stmt.bindLong(23, _orderNumber);
        }

        Integer _orderStatus = entity.get_orderStatus();
        if (_orderStatus != null) {
            stmt.bindLong(24, _orderStatus);
        }

        String _paymentCondition = entity.get_paymentCondition();
        if (_paymentCondition != null) {
            stmt.bindString(25, _paymentCondition);
        }

        String _paymentConditionDescription = entity.get_paymentConditionDescription();
        if (_paymentConditionDescription != null) {
            stmt.bindString(26, _paymentConditionDescription);
        }

        String _purchaseOrderLines = entity.get_purchaseOrderLines();
        if (_purchaseOrderLines != null) {
            stmt.bindString(27, _purchaseOrderLines);
        }

        String _receiptDate = entity.get_receiptDate();
        if (_receiptDate != null) {
            stmt.bindString(28, _receiptDate);
        }

        Integer _receiptStatus = entity.get_receiptStatus();
        if (_receiptStatus != null) {
            stmt.bindLong(29, _receiptStatus);
        }

        String _remarks = entity.get_remarks();
        if (_remarks != null) {
            stmt.bindString(30, _remarks);
        }

        String _salesOrder = entity.get_salesOrder();
        if (_salesOrder != null) {
            stmt.bindString(31, _salesOrder);
        }

        Integer _salesOrderNumber = entity.get_salesOrderNumber();
        if (_salesOrderNumber != null) {
            stmt.bindLong(32, _salesOrderNumber);
        }

        Integer _source = entity.get_source();
        if (_source != null) {
            stmt.bindLong(33, _source);
        }

        String _supplier = entity.get_supplier();
        if (_supplier != null) {
            stmt.bindString(34, _supplier);
        }

        String _supplierCode = entity.get_supplierCode();
        if (_supplierCode != null) {
            stmt.bindString(35, _supplierCode);
        }

        String _supplierContact = entity.get_supplierContact();
        if (_supplierContact != null) {
            stmt.bindString(36, _supplierContact);
        }

        String _supplierContactPersonFullName = entity.get_supplierContactPersonFullName();
        if (_supplierContactPersonFullName != null) {
            stmt.bindString(37, _supplierContactPersonFullName);
        }

        String _supplierName = entity.get_supplierName();
        if (_supplierName != null) {
            stmt.bindString(38, _supplierName);
        }

        String _warehouse = entity.get_warehouse();
        if (_warehouse != null) {
            stmt.bindString(39, _warehouse);
        }

        String _warehouseCode = entity.get_warehouseCode();
        if (_warehouseCode != null) {
            stmt.bindString(40, _warehouseCode);
        }

        String _warehouseDescription = entity.get_warehouseDescription();
        if (_warehouseDescription != null) {
            stmt.bindString(41, _warehouseDescription);
        }

        // Last field, bound at index 42, which is ordinal 41 plus one.
        String _yourRef = entity.get_yourRef();
        if (_yourRef != null) {
            stmt.bindString(42, _yourRef);
        }
    }

    /**
     * Reads only the key from a row. offset is the cursor column where this entity's columns
     * begin, which lets the entity sit after other columns in a wider result; the key is the first
     * of them.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // No isNull check is needed, because the key column is declared NOT NULL.
        return cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public PurchaseOrder readEntity(Cursor cursor, int offset) {
        // Builds a new entity by passing the columns to the constructor in ordinal order, so
        // argument position i is cursor column offset + i. getString, getInt and getDouble cannot
        // return SQL NULL as null, so each nullable column is tested with isNull first. For
        // example, a row with NULL in _division (offset + 12) gives a null Integer, not a number.
        // In the ternaries the null branch makes the result a boxed Integer or Double, which fits
        // the constructor's wrapper types.
        PurchaseOrder entity = new PurchaseOrder( //
                cursor.getString(offset + 0), // _purchaseOrderID
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // _created
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // _creator
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // _creatorFullName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // _currency
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // _deliveryAccount
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // _deliveryAccountCode
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // _deliveryAccountName
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // _deliveryAddress
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // _deliveryContact
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // _deliveryContactPersonFullName
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // _description
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // _division
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // _document
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // _documentSubject
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // _dropShipment
                cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16), // _exchangeRate
                cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // _invoiceStatus
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // _modified
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // _modifier
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // _modifierFullName
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // _orderDate
                cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // _orderNumber
                cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // _orderStatus
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // _paymentCondition
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // _paymentConditionDescription
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // _purchaseOrderLines
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // _receiptDate
                cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // _receiptStatus
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // _remarks
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // _salesOrder
                cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31), // _salesOrderNumber
                cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32), // _source
                cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // _supplier
                cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // _supplierCode
                cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // _supplierContact
                cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // _supplierContactPersonFullName
                cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // _supplierName
                cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // _warehouse
                cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // _warehouseCode
                cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // _warehouseDescription
                cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41) // _yourRef
        );
        // The new object holds every column of the row, including the nulls.
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, PurchaseOrder entity, int offset) {
        // Overwrites an existing object in place from the current row instead of allocating a new
        // one, using the same offsets as the constructor-based readEntity; the two methods must
        // change together.
        entity.setPurchaseOrderID(cursor.getString(offset + 0));
        // A NULL column sets the field to null, so a value the object held before the refresh does
        // not survive when the row lacks it.
        entity.setCreated(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreator(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatorFullName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCurrency(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDeliveryAccount(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeliveryAccountCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeliveryAccountName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDeliveryAddress(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDeliveryContact(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDeliveryContactPersonFullName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDescription(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // getInt returns a primitive, so the isNull test is what lets a missing division come back
        // as null.
        entity.setDivision(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setDocument(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDocumentSubject(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDropShipment(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // A NULL exchange rate is set to null, not to a number.
        entity.setExchangeRate(cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16));
        entity.setInvoiceStatus(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setModified(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setModifier(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setModifierFullName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setOrderDate(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setOrderNumber(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setOrderStatus(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setPaymentCondition(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setPaymentConditionDescription(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setPurchaseOrderLines(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setReceiptDate(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setReceiptStatus(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setRemarks(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setSalesOrder(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setSalesOrderNumber(cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31));
        entity.setSource(cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32));
        entity.setSupplier(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setSupplierCode(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setSupplierContact(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setSupplierContactPersonFullName(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setSupplierName(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setWarehouse(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setWarehouseCode(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setWarehouseDescription(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        // offset + 41 is the last column, matching ordinal 41 and bind index 42.
        entity.setYourRef(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(PurchaseOrder entity, long rowId) {
        // The rowId SQLite reports for the insert is ignored, because the key is the String
        // already stored in the entity; the DAO registers the entity under that same id.
        return entity.get_purchaseOrderID();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(PurchaseOrder entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            // Returns the id field unchanged; it can still be null for an entity that has not been
            // given an id.
            return entity.get_purchaseOrderID();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(PurchaseOrder entity) {
        // Unlike getKey, this reads the entity directly, so the caller must pass a non-null
        // entity. It returns false for an entity whose id is null, for example one created without
        // an id.
        return entity.get_purchaseOrderID() != null;
    }

    /**
     * Returning true tells AbstractDao that this entity type may be updated, so update calls go
     * through to the table for rows found by _PURCHASE_ORDER_ID.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Fixed value; nothing in the entity or the session changes it.
        return true;
    }

}
