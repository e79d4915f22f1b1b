/*
 * Stores SalesOrder entities in the SQLite table SALES_ORDER through greenDAO, mapping each of 58
 * entity fields to one column. The nested Properties list gives each field an ordinal, a Java type
 * and a column name. createTable declares the columns in that same ordinal order. The two
 * bindValues overloads write a SalesOrder into statement slots numbered ordinal + 1, and the two
 * readEntity methods read cursor columns at offset + ordinal back into a new or an existing
 * SalesOrder. Every column except the String order id accepts NULL, and a null field is stored as
 * SQL NULL and read back as null; the order id alone serves as the key.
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
 * greenDAO mapping for SalesOrder in table SALES_ORDER, keyed by the String _orderId. Property
 * ordinals, the createTable column order, the bind indices (ordinal + 1) and the cursor offsets
 * follow the order of the SalesOrder all-args constructor, which takes orderId first.
 */
public class SalesOrderDao extends AbstractDao<SalesOrder, String> {

    /**
     * Table name as a constant; the same name appears again, quoted, inside the SQL strings of
     * createTable and dropTable, so a rename has to change all three places together.
     */
    public static final String TABLENAME = "SALES_ORDER";

    /**
     * Properties of entity SalesOrder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property whose primary-key flag is true; its column is TEXT
         * PRIMARY KEY NOT NULL, so it is bound at index 1, read at offset + 0, and returned by
         * readKey, getKey and updateKeyAfterInsert.
         */
        public final static Property _orderId = new Property(0, String.class, "_orderId", true, "_ORDER_ID");
        /**
         * The two Double properties, ordinals 1 and 2, become REAL columns, are written with
         * bindDouble and read with getDouble; a null Double is left unbound and so stored as NULL.
         */
        public final static Property _amountDC = new Property(1, Double.class, "_amountDC", false, "_AMOUNT_DC");
        public final static Property _amountFC = new Property(2, Double.class, "_amountFC", false, "_AMOUNT_FC");
        /**
         * Integer properties (ordinals 3, 18, 21, 23, 25, 39 and 49) become INTEGER columns; they
         * are written with bindLong, which widens the int, and read back with getInt, so values
         * stay within int range when they come back from the cursor.
         */
        public final static Property _approvalStatus = new Property(3, Integer.class, "_approvalStatus", false, "_APPROVAL_STATUS");
        public final static Property _approvalStatusDescription = new Property(4, String.class, "_approvalStatusDescription", false, "_APPROVAL_STATUS_DESCRIPTION");
        public final static Property _approved = new Property(5, String.class, "_approved", false, "_APPROVED");
        public final static Property _approver = new Property(6, String.class, "_approver", false, "_APPROVER");
        public final static Property _approverFullName = new Property(7, String.class, "_approverFullName", false, "_APPROVER_FULL_NAME");
        public final static Property _created = new Property(8, String.class, "_created", false, "_CREATED");
        public final static Property _creator = new Property(9, String.class, "_creator", false, "_CREATOR");
        public final static Property _creatorFullName = new Property(10, String.class, "_creatorFullName", false, "_CREATOR_FULL_NAME");
        public final static Property _currency = new Property(11, String.class, "_currency", false, "_CURRENCY");
        public final static Property _deliverTo = new Property(12, String.class, "_deliverTo", false, "_DELIVER_TO");
        public final static Property _deliverToContactPerson = new Property(13, String.class, "_deliverToContactPerson", false, "_DELIVER_TO_CONTACT_PERSON");
        public final static Property _deliverToContactPersonFullName = new Property(14, String.class, "_deliverToContactPersonFullName", false, "_DELIVER_TO_CONTACT_PERSON_FULL_NAME");
        public final static Property _deliverToName = new Property(15, String.class, "_deliverToName", false, "_DELIVER_TO_NAME");
        public final static Property _deliveryAddress = new Property(16, String.class, "_deliveryAddress", false, "_DELIVERY_ADDRESS");
        public final static Property _deliveryDate = new Property(17, String.class, "_deliveryDate", false, "_DELIVERY_DATE");
        public final static Property _deliveryStatus = new Property(18, Integer.class, "_deliveryStatus", false, "_DELIVERY_STATUS");
        public final static Property _deliveryStatusDescription = new Property(19, String.class, "_deliveryStatusDescription", false, "_DELIVERY_STATUS_DESCRIPTION");
        public final static Property _description = new Property(20, String.class, "_description", false, "_DESCRIPTION");
        public final static Property _division = new Property(21, Integer.class, "_division", false, "_DIVISION");
        public final static Property _document = new Property(22, String.class, "_document", false, "_DOCUMENT");
        public final static Property _documentNumber = new Property(23, Integer.class, "_documentNumber", false, "_DOCUMENT_NUMBER");
        public final static Property _documentSubject = new Property(24, String.class, "_documentSubject", false, "_DOCUMENT_SUBJECT");
        public final static Property _invoiceStatus = new Property(25, Integer.class, "_invoiceStatus", false, "_INVOICE_STATUS");
        public final static Property _invoiceStatusDescription = new Property(26, String.class, "_invoiceStatusDescription", false, "_INVOICE_STATUS_DESCRIPTION");
        public final static Property _invoiceTo = new Property(27, String.class, "_invoiceTo", false, "_INVOICE_TO");
        public final static Property _invoiceToContactPerson = new Property(28, String.class, "_invoiceToContactPerson", false, "_INVOICE_TO_CONTACT_PERSON");
        public final static Property _invoiceToContactPersonFullName = new Property(29, String.class, "_invoiceToContactPersonFullName", false, "_INVOICE_TO_CONTACT_PERSON_FULL_NAME");
        public final static Property _invoiceToName = new Property(30, String.class, "_invoiceToName", false, "_INVOICE_TO_NAME");
        public final static Property _modified = new Property(31, String.class, "_modified", false, "_MODIFIED");
        public final static Property _modifier = new Property(32, String.class, "_modifier", false, "_MODIFIER");
        public final static Property _modifierFullName = new Property(33, String.class, "_modifierFullName", false, "_MODIFIER_FULL_NAME");
        public final static Property _orderDate = new Property(34, String.class, "_orderDate", false, "_ORDER_DATE");
        public final static Property _orderedBy = new Property(35, String.class, "_orderedBy", false, "_ORDERED_BY");
        public final static Property _orderedByContactPerson = new Property(36, String.class, "_orderedByContactPerson", false, "_ORDERED_BY_CONTACT_PERSON");
        public final static Property _orderedByContactPersonFullName = new Property(37, String.class, "_orderedByContactPersonFullName", false, "_ORDERED_BY_CONTACT_PERSON_FULL_NAME");
        public final static Property _orderedByName = new Property(38, String.class, "_orderedByName", false, "_ORDERED_BY_NAME");
        public final static Property _orderNumber = new Property(39, Integer.class, "_orderNumber", false, "_ORDER_NUMBER");
        public final static Property _paymentCondition = new Property(40, String.class, "_paymentCondition", false, "_PAYMENT_CONDITION");
        public final static Property _paymentConditionDescription = new Property(41, String.class, "_paymentConditionDescription", false, "_PAYMENT_CONDITION_DESCRIPTION");
        public final static Property _paymentReference = new Property(42, String.class, "_paymentReference", false, "_PAYMENT_REFERENCE");
        public final static Property _remarks = new Property(43, String.class, "_remarks", false, "_REMARKS");
        /**
         * Order lines are held as a single String in one TEXT column of this row; this DAO manages
         * no separate table or relation for them, so whatever structure the string carries is
         * handled outside this class.
         */
        public final static Property _salesOrderLines = new Property(44, String.class, "_salesOrderLines", false, "_SALES_ORDER_LINES");
        public final static Property _salesperson = new Property(45, String.class, "_salesperson", false, "_SALESPERSON");
        public final static Property _salespersonFullName = new Property(46, String.class, "_salespersonFullName", false, "_SALESPERSON_FULL_NAME");
        public final static Property _shippingMethod = new Property(47, String.class, "_shippingMethod", false, "_SHIPPING_METHOD");
        public final static Property _shippingMethodDescription = new Property(48, String.class, "_shippingMethodDescription", false, "_SHIPPING_METHOD_DESCRIPTION");
        public final static Property _status = new Property(49, Integer.class, "_status", false, "_STATUS");
        public final static Property _statusDescription = new Property(50, String.class, "_statusDescription", false, "_STATUS_DESCRIPTION");
        public final static Property _taxSchedule = new Property(51, String.class, "_taxSchedule", false, "_TAX_SCHEDULE");
        public final static Property _taxScheduleCode = new Property(52, String.class, "_taxScheduleCode", false, "_TAX_SCHEDULE_CODE");
        public final static Property _taxScheduleDescription = new Property(53, String.class, "_taxScheduleDescription", false, "_TAX_SCHEDULE_DESCRIPTION");
        public final static Property _warehouseCode = new Property(54, String.class, "_warehouseCode", false, "_WAREHOUSE_CODE");
        public final static Property _warehouseDescription = new Property(55, String.class, "_warehouseDescription", false, "_WAREHOUSE_DESCRIPTION");
        public final static Property _warehouseID = new Property(56, String.class, "_warehouseID", false, "_WAREHOUSE_ID");
        /**
         * Last ordinal, 57, so the table has 58 columns and the highest bind index is 58. A new
         * field must take the next ordinal and be added in the same position to createTable, both
         * bindValues overloads, both readEntity methods and the SalesOrder constructor call, or
         * the columns shift out of step.
         */
        public final static Property _yourRef = new Property(57, String.class, "_yourRef", false, "_YOUR_REF");
    }


    /**
     * Hands the configuration and the owning session to AbstractDao; the DAO keeps no state of its
     * own beyond what the base class holds.
     */
    public SalesOrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // on a database that already has the table does nothing instead of failing; with false a
        // second call fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column identifiers are double-quoted and listed in ordinal order; only the key is
        // declared NOT NULL, so every other column accepts NULL. The declared types follow the
        // Java types: String to TEXT, Double to REAL, Integer to INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "\"SALES_ORDER\" (" + //
                "\"_ORDER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: _orderId
                "\"_AMOUNT_DC\" REAL," + // 1: _amountDC
                "\"_AMOUNT_FC\" REAL," + // 2: _amountFC
                "\"_APPROVAL_STATUS\" INTEGER," + // 3: _approvalStatus
                "\"_APPROVAL_STATUS_DESCRIPTION\" TEXT," + // 4: _approvalStatusDescription
                "\"_APPROVED\" TEXT," + // 5: _approved
                "\"_APPROVER\" TEXT," + // 6: _approver
                "\"_APPROVER_FULL_NAME\" TEXT," + // 7: _approverFullName
                "\"_CREATED\" TEXT," + // 8: _created
                "\"_CREATOR\" TEXT," + // 9: _creator
                "\"_CREATOR_FULL_NAME\" TEXT," + // 10: _creatorFullName
                "\"_CURRENCY\" TEXT," + // 11: _currency
                "\"_DELIVER_TO\" TEXT," + // 12: _deliverTo
                "\"_DELIVER_TO_CONTACT_PERSON\" TEXT," + // 13: _deliverToContactPerson
                "\"_DELIVER_TO_CONTACT_PERSON_FULL_NAME\" TEXT," + // 14: _deliverToContactPersonFullName
                "\"_DELIVER_TO_NAME\" TEXT," + // 15: _deliverToName
                "\"_DELIVERY_ADDRESS\" TEXT," + // 16: _deliveryAddress
                "\"_DELIVERY_DATE\" TEXT," + // 17: _deliveryDate
                "\"_DELIVERY_STATUS\" INTEGER," + // 18: _deliveryStatus
                "\"_DELIVERY_STATUS_DESCRIPTION\" TEXT," + // 19: _deliveryStatusDescription
                "\"_DESCRIPTION\" TEXT," + // 20: _description
                "\"_DIVISION\" INTEGER," + // 21: _division
                "\"_DOCUMENT\" TEXT," + // 22: _document
                "\"_DOCUMENT_NUMBER\" INTEGER," + // 23: _documentNumber
                "\"_DOCUMENT_SUBJECT\" TEXT," + // 24: _documentSubject
                "\"_INVOICE_STATUS\" INTEGER," + // 25: _invoiceStatus
                "\"_INVOICE_STATUS_DESCRIPTION\" TEXT," + // 26: _invoiceStatusDescription
                "\"_INVOICE_TO\" TEXT," + // 27: _invoiceTo
                "\"_INVOICE_TO_CONTACT_PERSON\" TEXT," + // 28: _invoiceToContactPerson
                "\"_INVOICE_TO_CONTACT_PERSON_FULL_NAME\" TEXT," + // 29: _invoiceToContactPersonFullName
                "\"_INVOICE_TO_NAME\" TEXT," + // 30: _invoiceToName
                "\"_MODIFIED\" TEXT," + // 31: _modified
                "\"_MODIFIER\" TEXT," + // 32: _modifier
                "\"_MODIFIER_FULL_NAME\" TEXT," + // 33: _modifierFullName
                "\"_ORDER_DATE\" TEXT," + // 34: _orderDate
                "\"_ORDERED_BY\" TEXT," + // 35: _orderedBy
                "\"_ORDERED_BY_CONTACT_PERSON\" TEXT," + // 36: _orderedByContactPerson
                "\"_ORDERED_BY_CONTACT_PERSON_FULL_NAME\" TEXT," + // 37: _orderedByContactPersonFullName
                "\"_ORDERED_BY_NAME\" TEXT," + // 38: _orderedByName
                "\"_ORDER_NUMBER\" INTEGER," + // 39: _orderNumber
                "\"_PAYMENT_CONDITION\" TEXT," + // 40: _paymentCondition
                "\"_PAYMENT_CONDITION_DESCRIPTION\" TEXT," + // 41: _paymentConditionDescription
                "\"_PAYMENT_REFERENCE\" TEXT," + // 42: _paymentReference
                "\"_REMARKS\" TEXT," + // 43: _remarks
                "\"_SALES_ORDER_LINES\" TEXT," + // 44: _salesOrderLines
                "\"_SALESPERSON\" TEXT," + // 45: _salesperson
                "\"_SALESPERSON_FULL_NAME\" TEXT," + // 46: _salespersonFullName
                "\"_SHIPPING_METHOD\" TEXT," + // 47: _shippingMethod
                "\"_SHIPPING_METHOD_DESCRIPTION\" TEXT," + // 48: _shippingMethodDescription
                "\"_STATUS\" INTEGER," + // 49: _status
                "\"_STATUS_DESCRIPTION\" TEXT," + // 50: _statusDescription
                "\"_TAX_SCHEDULE\" TEXT," + // 51: _taxSchedule
                "\"_TAX_SCHEDULE_CODE\" TEXT," + // 52: _taxScheduleCode
                "\"_TAX_SCHEDULE_DESCRIPTION\" TEXT," + // 53: _taxScheduleDescription
                "\"_WAREHOUSE_CODE\" TEXT," + // 54: _warehouseCode
                "\"_WAREHOUSE_DESCRIPTION\" TEXT," + // 55: _warehouseDescription
                "\"_WAREHOUSE_ID\" TEXT," + // 56: _warehouseID
                "\"_YOUR_REF\" TEXT);"); // 57: _yourRef
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the DROP is skipped silently when the table is missing; with false a
        // missing table makes execSQL fail. Dropping removes all stored sales orders.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SALES_ORDER\"";
        db.execSQL(sql);
    }

    /**
     * Writes one SalesOrder into a prepared statement through greenDAO's Database abstraction. The
     * slot numbers are one-based and equal ordinal + 1, so they must match the column order used
     * by createTable and the statements greenDAO builds from Properties.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SalesOrder entity) {
        // Clearing first matters because null fields are skipped rather than bound; without it, a
        // reused statement would keep the previous entity's value in a skipped slot instead of
        // writing NULL.
        stmt.clearBindings();
        // The order id is bound without a null check, unlike every other column, and it always
        // goes to slot 1 because its ordinal is 0.
        stmt.bindString(1, entity.get_orderId());

        // Example: _amountDC has ordinal 1, so it goes to slot 2; when the getter returns null
        // nothing is bound, and the cleared slot stores NULL in the REAL column.
        Double _amountDC = entity.get_amountDC();
        if (_amountDC != null) {
            stmt.bindDouble(2, _amountDC);
        }

        Double _amountFC = entity.get_amountFC();
        if (_amountFC != null) {
            stmt.bindDouble(3, _amountFC);
        }

        // Integer fields use bindLong, which takes the unboxed int widened to long;
        // _approvalStatus has ordinal 3 and so lands in slot 4.
        Integer _approvalStatus = entity.get_approvalStatus();
        if (_approvalStatus != null) {
            stmt.bindLong(4, _approvalStatus);
        }

        // String fields follow the same pattern: bound when non-null, otherwise left as the NULL
        // set by clearBindings.
        String _approvalStatusDescription = entity.get_approvalStatusDescription();
        if (_approvalStatusDescription != null) {
            stmt.bindString(5, _approvalStatusDescription);
        }

        String _approved = entity.get_approved();
        if (_approved != null) {
            stmt.bindString(6, _approved);
        }

        String _approver = entity.get_approver();
        if (_approver != null) {
            stmt.bindString(7, _approver);
        }

        String _approverFullName = entity.get_approverFullName();
        if (_approverFullName != null) {
            stmt.bindString(8, _approverFullName);
        }

        String _created = entity.get_created();
        if (_created != null) {
            stmt.bindString(9, _created);
        }

        String _creator = entity.get_creator();
        if (_creator != null) {
            stmt.bindString(10, _creator);
        }

        String _creatorFullName = entity.get_creatorFullName();
        if (_creatorFullName != null) {
            stmt.bindString(11, _creatorFullName);
        }

        String _currency = entity.get_currency();
        if (_currency != null) {
            stmt.bindString(12, _currency);
        }

        String _deliverTo = entity.get_deliverTo();
        if (_deliverTo != null) {
            stmt.bindString(13, _deliverTo);
        }

        String _deliverToContactPerson = entity.get_deliverToContactPerson();
        if (_deliverToContactPerson != null) {
            stmt.bindString(14, _deliverToContactPerson);
        }

        String _deliverToContactPersonFullName = entity.get_deliverToContactPersonFullName();
        if (_deliverToContactPersonFullName != null) {
            stmt.bindString(15, _deliverToContactPersonFullName);
        }

        String _deliverToName = entity.get_deliverToName();
        if (_deliverToName != null) {
            stmt.bindString(16, _deliverToName);
        }

        String _deliveryAddress = entity.get_deliveryAddress();
        if (_deliveryAddress != null) {
            stmt.bindString(17, _deliveryAddress);
        }

        String _deliveryDate = entity.get_deliveryDate();
        if (_deliveryDate != null) {
            stmt.bindString(18, _deliveryDate);
        }

        // Example of the offset rule: _deliveryStatus has ordinal 18, so its slot is 19; shifting
        // any earlier slot number by one would write values into the wrong columns without an
        // error while the types still fit.
        Integer _deliveryStatus = entity.get_deliveryStatus();
        if (_deliveryStatus != null) {
            stmt.bindLong(19, _deliveryStatus);
        }

        String _deliveryStatusDescription = entity.get_deliveryStatusDescription();
        if (_deliveryStatusDescription != null) {
            stmt.bindString(20, _deliveryStatusDescription);
        }

        String _description = entity.get_description();
        if (_description != null) {
            stmt.bindString(21, _description);
        }

        Integer _division = entity.get_division();
        if (_division != null) {
            stmt.bindLong(22, _division);
        }

        String _document = entity.get_document();
        if (_document != null) {
            stmt.bindString(23, _document);
        }

        Integer _documentNumber = entity.get_documentNumber();
        if (_documentNumber != null) {
            stmt.bindLong(24, _documentNumber);
        }

        String _documentSubject = entity.get_documentSubject();
        if (_documentSubject != null) {
            stmt.bindString(25, _documentSubject);
        }

        Integer _invoiceStatus = entity.get_invoiceStatus();
        if (_invoiceStatus != null) {
            stmt.bindLong(26, _invoiceStatus);
        }

        String _invoiceStatusDescription = entity.get_invoiceStatusDescription();
        if (_invoiceStatusDescription != null) {
            stmt.bindString(27, _invoiceStatusDescription);
        }

        String _invoiceTo = entity.get_invoiceTo();
        if (_invoiceTo != null) {
            stmt.bindString(28, _invoiceTo);
        }

        String _invoiceToContactPerson = entity.get_invoiceToContactPerson();
        if (_invoiceToContactPerson != null) {
            stmt.bindString(29, _invoiceToContactPerson);
        }

        String _invoiceToContactPersonFullName = entity.get_invoiceToContactPersonFullName();
        if (_invoiceToContactPersonFullName != null) {
            stmt.bindString(30, _invoiceToContactPersonFullName);
        }

        String _invoiceToName = entity.get_invoiceToName();
        if (_invoiceToName != null) {
            stmt.bindString(31, _invoiceToName);
        }

        String _modified = entity.get_modified();
        if (_modified != null) {
            stmt.bindString(32, _modified);
        }

        String _modifier = entity.get_modifier();
        if (_modifier != null) {
            stmt.bindString(33, _modifier);
        }

        String _modifierFullName = entity.get_modifierFullName();
        if (_modifierFullName != null) {
            stmt.bindString(34, _modifierFullName);
        }

        String _orderDate = entity.get_orderDate();
        if (_orderDate != null) {
            stmt.bindString(35, _orderDate);
        }

        String _orderedBy = entity.get_orderedBy();
        if (_orderedBy != null) {
            stmt.bindString(36, _orderedBy);
        }

        String _orderedByContactPerson = entity.get_orderedByContactPerson();
        if (_orderedByContactPerson != null) {
            stmt.bindString(37, _orderedByContactPerson);
        }

        String _orderedByContactPersonFullName = entity.get_orderedByContactPersonFullName();
        if (_orderedByContactPersonFullName != null) {
            stmt.bindString(38, _orderedByContactPersonFullName);
        }

        String _orderedByName = entity.get_orderedByName();
        if (_orderedByName != null) {
            stmt.bindString(39, _orderedByName);
        }

        // _orderNumber, ordinal 39, goes to slot 40 as a long; a null order number is stored as
        // NULL, not as zero.
        Integer _orderNumber = entity.get_orderNumber();
        if (_orderNumber != null) {
            stmt.bindLong(40, _orderNumber);
        }

        String _paymentCondition = entity.get_paymentCondition();
        if (_paymentCondition != null) {
            stmt.bindString(41, _paymentCondition);
        }

        String _paymentConditionDescription = entity.get_paymentConditionDescription();
        if (_paymentConditionDescription != null) {
            stmt.bindString(42, _paymentConditionDescription);
        }

        String _paymentReference = entity.get_paymentReference();
        if (_paymentReference != null) {
            stmt.bindString(43, _paymentReference);
        }

        String _remarks = entity.get_remarks();
        if (_remarks != null) {
            stmt.bindString(44, _remarks);
        }

        // The whole order-lines string is bound as one TEXT value in slot 45 (ordinal 44).
        String _salesOrderLines = entity.get_salesOrderLines();
        if (_salesOrderLines != null) {
            stmt.bindString(45, _salesOrderLines);
        }

        String _salesperson = entity.get_salesperson();
        if (_salesperson != null) {
            stmt.bindString(46, _salesperson);
        }

        String _salespersonFullName = entity.get_salespersonFullName();
        if (_salespersonFullName != null) {
            stmt.bindString(47, _salespersonFullName);
        }

        String _shippingMethod = entity.get_shippingMethod();
        if (_shippingMethod != null) {
            stmt.bindString(48, _shippingMethod);
        }

        String _shippingMethodDescription = entity.get_shippingMethodDescription();
        if (_shippingMethodDescription != null) {
            stmt.bindString(49, _shippingMethodDescription);
        }

        Integer _status = entity.get_status();
        if (_status != null) {
            stmt.bindLong(50, _status);
        }

        String _statusDescription = entity.get_statusDescription();
        if (_statusDescription != null) {
            stmt.bindString(51, _statusDescription);
        }

        String _taxSchedule = entity.get_taxSchedule();
        if (_taxSchedule != null) {
            stmt.bindString(52, _taxSchedule);
        }

        String _taxScheduleCode = entity.get_taxScheduleCode();
        if (_taxScheduleCode != null) {
            stmt.bindString(53, _taxScheduleCode);
        }

        String _taxScheduleDescription = entity.get_taxScheduleDescription();
        if (_taxScheduleDescription != null) {
            stmt.bindString(54, _taxScheduleDescription);
        }

        String _warehouseCode = entity.get_warehouseCode();
        if (_warehouseCode != null) {
            stmt.bindString(55, _warehouseCode);
        }

        String _warehouseDescription = entity.get_warehouseDescription();
        if (_warehouseDescription != null) {
            stmt.bindString(56, _warehouseDescription);
        }

        String _warehouseID = entity.get_warehouseID();
        if (_warehouseID != null) {
            stmt.bindString(57, _warehouseID);
        }

        // Final slot 58 for ordinal 57; the statement's parameter count and this highest index
        // have to agree.
        String _yourRef = entity.get_yourRef();
        if (_yourRef != null) {
            stmt.bindString(58, _yourRef);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload but for Android's SQLiteStatement; the two
     * bodies carry identical slot numbers and null handling, so a change to one must be repeated
     * in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SalesOrder entity) {
        // Resets all 58 slots to NULL, again so that skipped null fields do not inherit values
        // from an earlier use of the statement.
        stmt.clearBindings();
        // Key in slot 1 with no null check, as in the other overload.
        stmt.bindString(1, entity.get_orderId());

        // Slot 2 for _amountDC (ordinal 1); left NULL when the Double is null.
        Double _amountDC = entity.get_amountDC();
        if (_amountDC != null) {
            stmt.bindDouble(2, _amountDC);
        }

        Double _amountFC = entity.get_amountFC();
        if (_amountFC != null) {
            stmt.bindDouble(3, _amountFC);
        }

        // Slot 4 for _approvalStatus (ordinal 3), widened from int to long by bindLong.
        Integer _approvalStatus = entity.get_approvalStatus();
        if (_approvalStatus != null) {
            stmt.bindLong(4, _approvalStatus);
        }

        String _approvalStatusDescription = entity.get_approvalStatusDescription();
        if (_approvalStatusDescription != null) {
            stmt.bindString(5, _approvalStatusDescription);
        }

        String _approved = entity.get_approved();
        if (_approved != null) {
            stmt.bindString(6, _approved);
        }

        String _approver = entity.get_approver();
        if (_approver != null) {
            stmt.bindString(7, _approver);
        }

        String _approverFullName = entity.get_approverFullName();
        if (_approverFullName != null) {
            stmt.bindString(8, _approverFullName);
        }

        String _created = entity.get_created();
        if (_created != null) {
            stmt.bindString(9, _created);
        }

        String _creator = entity.get_creator();
        if (_creator != null) {
            stmt.bindString(10, _creator);
        }

        String _creatorFullName = entity.get_creatorFullName();
        if (_creatorFullName != null) {
            stmt.bindString(11, _creatorFullName);
        }

        String _currency = entity.get_currency();
        if (_currency != null) {
            stmt.bindString(12, _currency);
        }

        String _deliverTo = entity.get_deliverTo();
        if (_deliverTo != null) {
            stmt.bindString(13, _deliverTo);
        }

        String _deliverToContactPerson = entity.get_deliverToContactPerson();
        if (_deliverToContactPerson != null) {
            stmt.bindString(14, _deliverToContactPerson);
        }

        String _deliverToContactPersonFullName = entity.get_deliverToContactPersonFullName();
        if (_deliverToContactPersonFullName != null) {
            stmt.bindString(15, _deliverToContactPersonFullName);
        }

        String _deliverToName = entity.get_deliverToName();
        if (_deliverToName != null) {
            stmt.bindString(16, _deliverToName);
        }

        String _deliveryAddress = entity.get_deliveryAddress();
        if (_deliveryAddress != null) {
            stmt.bindString(17, _deliveryAddress);
        }

        String _deliveryDate = entity.get_deliveryDate();
        if (_deliveryDate != null) {
            stmt.bindString(18, _deliveryDate);
        }

        Integer _deliveryStatus = entity.get_deliveryStatus();
        if (_deliveryStatus != null) {
            stmt.bindLong(19, _deliveryStatus);
        }

        // Example of a TEXT slot: _deliveryStatusDescription, ordinal 19, binds at 20 only when
        // non-null.
        String _deliveryStatusDescription = entity.get_deliveryStatusDescription();
        if (_deliveryStatusDescription != null) {
            stmt.bindString(20, _deliveryStatusDescription);
        }

        String _description = entity.get_description();
        if (_description != null) {
            stmt.bindString(21, _description);
        }

        Integer _division = entity.get_division();
        if (_division != null) {
            stmt.bindLong(22, _division);
        }

        String _document = entity.get_document();
        if (_document != null) {
            stmt.bindString(23, _document);
        }

        Integer _documentNumber = entity.get_documentNumber();
        if (_documentNumber != null) {
            stmt.bindLong(24, _documentNumber);
        }

        String _documentSubject = entity.get_documentSubject();
        if (_documentSubject != null) {
            stmt.bindString(25, _documentSubject);
        }

        Integer _invoiceStatus = entity.get_invoiceStatus();
        if (_invoiceStatus != null) {
            stmt.bindLong(26, _invoiceStatus);
        }

        String _invoiceStatusDescription = entity.get_invoiceStatusDescription();
        if (_invoiceStatusDescription != null) {
            stmt.bindString(27, _invoiceStatusDescription);
        }

        String _invoiceTo = entity.get_invoiceTo();
        if (_invoiceTo != null) {
            stmt.bindString(28, _invoiceTo);
        }

        String _invoiceToContactPerson = entity.get_invoiceToContactPerson();
        if (_invoiceToContactPerson != null) {
            stmt.bindString(29, _invoiceToContactPerson);
        }

        String _invoiceToContactPersonFullName = entity.get_invoiceToContactPersonFullName();
        if (_invoiceToContactPersonFullName != null) {
            stmt.bindString(30, _invoiceToContactPersonFullName);
        }

        String _invoiceToName = entity.get_invoiceToName();
        if (_invoiceToName != null) {
            stmt.bindString(31, _invoiceToName);
        }

        String _modified = entity.get_modified();
        if (_modified != null) {
            stmt.bindString(32, _modified);
        }

        String _modifier = entity.get_modifier();
        if (_modifier != null) {
            stmt.bindString(33, _modifier);
        }

        String _modifierFullName = entity.get_modifierFullName();
        if (_modifierFullName != null) {
            stmt.bindString(34, _modifierFullName);
        }

        String _orderDate = entity.get_orderDate();
        if (_orderDate != null) {
            stmt.bindString(35, _orderDate);
        }

        String _orderedBy = entity.get_orderedBy();
        if (_orderedBy != null) {
            stmt.bindString(36, _orderedBy);
        }

        String _orderedByContactPerson = entity.get_orderedByContactPerson();
        if (_orderedByContactPerson != null) {
            stmt.bindString(37, _orderedByContactPerson);
        }

        String _orderedByContactPersonFullName = entity.get_orderedByContactPersonFullName();
        if (_orderedByContactPersonFullName != null) {
            stmt.bindString(38, _orderedByContactPersonFullName);
        }

        String _orderedByName = entity.get_orderedByName();
        if (_orderedByName != null) {
            stmt.bindString(39, _orderedByName);
        }

        // Slot 40 for _orderNumber (ordinal 39), as in the other overload.
        Integer _orderNumber = entity.get_orderNumber();
        if (_orderNumber != null) {
            stmt.bindLong(40, _orderNumber);
        }

        String _paymentCondition = entity.get_paymentCondition();
        if (_paymentCondition != null) {
            stmt.bindString(41, _paymentCondition);
        }

        String _paymentConditionDescription = entity.get_paymentConditionDescription();
        if (_paymentConditionDescription != null) {
            stmt.bindString(42, _paymentConditionDescription);
        }

        String _paymentReference = entity.get_paymentReference();
        if (_paymentReference != null) {
            stmt.bindString(43, _paymentReference);
        }

        String _remarks = entity.get_remarks();
        if (_remarks != null) {
            stmt.bindString(44, _remarks);
        }

        String _salesOrderLines = entity.get_salesOrderLines();
        if (_salesOrderLines != null) {
            stmt.bindString(45, _salesOrderLines);
        }

        String _salesperson = entity.get_salesperson();
        if (_salesperson != null) {
            stmt.bindString(46, _salesperson);
        }

        String _salespersonFullName = entity.get_salespersonFullName();
        if (_salespersonFullName != null) {
            stmt.bindString(47, _salespersonFullName);
        }

        String _shippingMethod = entity.get_shippingMethod();
        if (_shippingMethod != null) {
            stmt.bindString(48, _shippingMethod);
        }

        String _shippingMethodDescription = entity.get_shippingMethodDescription();
        if (_shippingMethodDescription != null) {
            stmt.bindString(49, _shippingMethodDescription);
        }

        Integer _status = entity.get_status();
        if (_status != null) {
            stmt.bindLong(50, _status);
        }

        String _statusDescription = entity.get_statusDescription();
        if (_statusDescription != null) {
            stmt.bindString(51, _statusDescription);
        }

        String _taxSchedule = entity.get_taxSchedule();
        if (_taxSchedule != null) {
            stmt.bindString(52, _taxSchedule);
        }

        String _taxScheduleCode = entity.get_taxScheduleCode();
        if (_taxScheduleCode != null) {
            stmt.bindString(53, _taxScheduleCode);
        }

        String _taxScheduleDescription = entity.get_taxScheduleDescription();
        if (_taxScheduleDescription != null) {
            stmt.bindString(54, _taxScheduleDescription);
        }

        String _warehouseCode = entity.get_warehouseCode();
        if (_warehouseCode != null) {
            stmt.bindString(55, _warehouseCode);
        }

        String _warehouseDescription = entity.get_warehouseDescription();
        if (_warehouseDescription != null) {
            stmt.bindString(56, _warehouseDescription);
        }

        String _warehouseID = entity.get_warehouseID();
        if (_warehouseID != null) {
            stmt.bindString(57, _warehouseID);
        }

        // Slot 58 for _yourRef, ordinal 57, matching the last column of createTable.
        String _yourRef = entity.get_yourRef();
        if (_yourRef != null) {
            stmt.bindString(58, _yourRef);
        }
    }

    /**
     * Reads only the key of the row starting at offset, without building an entity; offset is
     * added because the entity's columns need not start at column 0 of the cursor.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key column is declared NOT NULL, so it is read directly without an isNull test.
        return cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public SalesOrder readEntity(Cursor cursor, int offset) {
        // Builds a new SalesOrder from 58 cursor columns starting at offset, passing them in
        // ordinal order as constructor arguments. Each nullable column is tested with isNull first
        // so that an SQL NULL becomes a Java null instead of a primitive read; for example, a NULL
        // _AMOUNT_DC at offset + 1 gives a null Double, not a number.
        SalesOrder entity = new SalesOrder( //
                cursor.getString(offset + 0), // _orderId
                cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1), // _amountDC
                cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // _amountFC
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // _approvalStatus
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // _approvalStatusDescription
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // _approved
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // _approver
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // _approverFullName
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // _created
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // _creator
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // _creatorFullName
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // _currency
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // _deliverTo
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // _deliverToContactPerson
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // _deliverToContactPersonFullName
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // _deliverToName
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // _deliveryAddress
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // _deliveryDate
                cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // _deliveryStatus
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // _deliveryStatusDescription
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // _description
                cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // _division
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // _document
                cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // _documentNumber
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // _documentSubject
                cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // _invoiceStatus
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // _invoiceStatusDescription
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // _invoiceTo
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // _invoiceToContactPerson
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // _invoiceToContactPersonFullName
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // _invoiceToName
                cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // _modified
                cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // _modifier
                cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // _modifierFullName
                cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // _orderDate
                cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // _orderedBy
                cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // _orderedByContactPerson
                cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // _orderedByContactPersonFullName
                cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // _orderedByName
                cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39), // _orderNumber
                cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // _paymentCondition
                cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // _paymentConditionDescription
                cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // _paymentReference
                cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // _remarks
                cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // _salesOrderLines
                cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // _salesperson
                cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // _salespersonFullName
                cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // _shippingMethod
                cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // _shippingMethodDescription
                cursor.isNull(offset + 49) ? null : cursor.getInt(offset + 49), // _status
                cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // _statusDescription
                cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // _taxSchedule
                cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // _taxScheduleCode
                cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // _taxScheduleDescription
                cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // _warehouseCode
                cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // _warehouseDescription
                cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // _warehouseID
                cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57) // _yourRef
        );
        // The entity is newly created on each call; this method keeps no reference to it.
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, SalesOrder entity, int offset) {
        // Refills an existing SalesOrder in place from the row at offset, column by column in
        // ordinal order, overwriting every field including the key. The setters used here are
        // named without the leading underscore that the getters in bindValues carry.
        entity.setOrderId(cursor.getString(offset + 0));
        // Ordinal 1 read at offset + 1; NULL becomes a null Double, so a value left over in the
        // entity from before is replaced, not kept.
        entity.setAmountDC(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setAmountFC(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        // getInt for the INTEGER columns, boxed to Integer; NULL yields null rather than 0.
        entity.setApprovalStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setApprovalStatusDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setApproved(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setApprover(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setApproverFullName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreated(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreator(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreatorFullName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCurrency(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDeliverTo(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDeliverToContactPerson(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDeliverToContactPersonFullName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDeliverToName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDeliveryAddress(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDeliveryDate(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // _deliveryStatus, ordinal 18, is read from offset + 18, mirroring bind slot 19.
        entity.setDeliveryStatus(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setDeliveryStatusDescription(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDescription(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setDivision(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setDocument(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setDocumentNumber(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setDocumentSubject(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setInvoiceStatus(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setInvoiceStatusDescription(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setInvoiceTo(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setInvoiceToContactPerson(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setInvoiceToContactPersonFullName(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setInvoiceToName(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setModified(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setModifier(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setModifierFullName(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setOrderDate(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setOrderedBy(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setOrderedByContactPerson(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setOrderedByContactPersonFullName(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setOrderedByName(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        // _orderNumber at offset + 39, matching bind slot 40.
        entity.setOrderNumber(cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39));
        entity.setPaymentCondition(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setPaymentConditionDescription(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setPaymentReference(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setRemarks(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        // The order-lines string comes back exactly as one TEXT value from offset + 44.
        entity.setSalesOrderLines(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setSalesperson(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setSalespersonFullName(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setShippingMethod(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setShippingMethodDescription(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setStatus(cursor.isNull(offset + 49) ? null : cursor.getInt(offset + 49));
        entity.setStatusDescription(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setTaxSchedule(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setTaxScheduleCode(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setTaxScheduleDescription(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setWarehouseCode(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setWarehouseDescription(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setWarehouseID(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        // Last column at offset + 57; with offset 0 the cursor must expose at least 58 columns for
        // this read.
        entity.setYourRef(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(SalesOrder entity, long rowId) {
        // The rowId from the insert is ignored because the key is the String order id, not
        // SQLite's integer row id; the entity's own id is returned unchanged, so it must already
        // be set when the row is inserted.
        return entity.get_orderId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(SalesOrder entity) {
        // A null entity yields a null key instead of an exception; otherwise the order id is
        // returned as stored in the entity, which may itself be null.
        if (entity != null) {
            return entity.get_orderId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(SalesOrder entity) {
        // Reports whether an order id is present; unlike getKey, this dereferences entity
        // directly, so callers must pass a non-null entity.
        return entity.get_orderId() != null;
    }

    /**
     * Returning true lets greenDAO refill existing SalesOrder objects in place through the second
     * readEntity overload and apply updates to this entity type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
