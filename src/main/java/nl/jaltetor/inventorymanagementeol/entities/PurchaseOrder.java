/*
 * Holds one purchase order as a flat, mutable record of strings and boxed numbers, and only stores
 * and returns values. An instance is filled either all at once through the positional constructor,
 * or field by field through the setters after the no-argument constructor, and is then read back
 * through getters. Every field has an underscore-prefixed getter, and a subset also has a
 * camel-case getter; each pair returns the same field. No method validates, converts or relates
 * values, so any field may be null, and callers alone decide what the values mean.
 */
package nl.jaltetor.inventorymanagementeol.entities;

/**
 * Keeps Object's identity-based equals and hashCode and its default toString. Two orders with
 * identical field values are therefore unequal, they occupy separate entries in a HashSet or
 * HashMap, and they print only as class name plus hash.
 */
public class PurchaseOrder {
    /**
     * Held as a plain String, as is the purchaseOrderID field of PurchaseOrderLine; nothing in
     * either class checks that a line's value matches any order's value.
     */
    private String _purchaseOrderID;
    /**
     * Timestamps and dates here (_created, _modified, _orderDate, _receiptDate) are kept as the
     * raw strings supplied, with no parsing, so any ordering done with String.compareTo is lexical
     * rather than chronological.
     */
    private String _created;
    private String _creator;
    private String _creatorFullName;
    private String _currency;
    private String _deliveryAccount;
    private String _deliveryAccountCode;
    private String _deliveryAccountName;
    private String _deliveryAddress;
    private String _deliveryContact;
    private String _deliveryContactPersonFullName;
    private String _description;
    /**
     * Numeric fields use boxed types and start as null. Unboxing an unset one, for example int d =
     * order.get_division(), throws NullPointerException.
     */
    private Integer _division;
    private String _document;
    private String _documentSubject;
    private String _dropShipment;
    /**
     * Stored as a Double with no range check, so zero, negative and NaN rates are kept exactly as
     * given.
     */
    private Double _exchangeRate;
    /**
     * Status fields are plain Integers; this class defines no constants and no check on which
     * values are allowed.
     */
    private Integer _invoiceStatus;
    private String _modified;
    private String _modifier;
    private String _modifierFullName;
    private String _orderDate;
    private Integer _orderNumber;
    private Integer _orderStatus;
    private String _paymentCondition;
    private String _paymentConditionDescription;
    /**
     * A single String rather than a collection of PurchaseOrderLine objects. This class neither
     * parses it nor connects it to any line instance.
     */
    private String _purchaseOrderLines;
    private String _receiptDate;
    private Integer _receiptStatus;
    private String _remarks;
    private String _salesOrder;
    private Integer _salesOrderNumber;
    private Integer _source;
    private String _supplier;
    private String _supplierCode;
    private String _supplierContact;
    private String _supplierContactPersonFullName;
    private String _supplierName;
    private String _warehouse;
    private String _warehouseCode;
    private String _warehouseDescription;
    private String _yourRef;
    // Empty constructor
    public PurchaseOrder() {
    }
    // With arguments constructor
    public PurchaseOrder(String purchaseOrderID, String created, String creator, String creatorFullName, String currency, String deliveryAccount, String deliveryAccountCode, String deliveryAccountName, String deliveryAddress, String deliveryContact, String deliveryContactPersonFullName, String description, Integer division, String document, String documentSubject, String dropShipment, Double exchangeRate, Integer invoiceStatus, String modified, String modifier, String modifierFullName, String orderDate, Integer orderNumber, Integer orderStatus, String paymentCondition, String paymentConditionDescription, String purchaseOrderLines, String receiptDate, Integer receiptStatus, String remarks, String salesOrder, Integer salesOrderNumber, Integer source, String supplier, String supplierCode, String supplierContact, String supplierContactPersonFullName, String supplierName, String warehouse, String warehouseCode, String warehouseDescription, String yourRef) {
        // Copies each argument into its field in declaration order, without checks, so null is
        // accepted in every position. Many neighbouring parameters share a type, such as the run
        // of Strings from deliveryAccount to description. Passing two of them in swapped positions
        // therefore still compiles and silently stores each value in the other's field.
        _purchaseOrderID = purchaseOrderID;
        _created = created;
        _creator = creator;
        _creatorFullName = creatorFullName;
        _currency = currency;
        _deliveryAccount = deliveryAccount;
        _deliveryAccountCode = deliveryAccountCode;
        _deliveryAccountName = deliveryAccountName;
        _deliveryAddress = deliveryAddress;
        _deliveryContact = deliveryContact;
        _deliveryContactPersonFullName = deliveryContactPersonFullName;
        _description = description;
        // Integer and Double parameters accept primitive arguments through autoboxing; passing the
        // literal 1 here stores Integer.valueOf(1).
        _division = division;
        _document = document;
        _documentSubject = documentSubject;
        _dropShipment = dropShipment;
        _exchangeRate = exchangeRate;
        _invoiceStatus = invoiceStatus;
        _modified = modified;
        _modifier = modifier;
        _modifierFullName = modifierFullName;
        _orderDate = orderDate;
        _orderNumber = orderNumber;
        _orderStatus = orderStatus;
        _paymentCondition = paymentCondition;
        _paymentConditionDescription = paymentConditionDescription;
        _purchaseOrderLines = purchaseOrderLines;
        _receiptDate = receiptDate;
        _receiptStatus = receiptStatus;
        _remarks = remarks;
        _salesOrder = salesOrder;
        _salesOrderNumber = salesOrderNumber;
        _source = source;
        _supplier = supplier;
        _supplierCode = supplierCode;
        _supplierContact = supplierContact;
        _supplierContactPersonFullName = supplierContactPersonFullName;
        _supplierName = supplierName;
        _warehouse = warehouse;
        _warehouseCode = warehouseCode;
        _warehouseDescription = warehouseDescription;
        _yourRef = yourRef;
    }
    // Getters generated for purchase order
    public String getCreated() {
        // Returns the same field as get_created. Under JavaBeans naming, the two getters describe
        // different property names, created and _created, for one value. Keeping both in step
        // keeps callers of either name seeing the same result.
        return _created;
    }

    public String getCreatorFullName() {
        return _creatorFullName;
    }

    public String getDeliveryContactPersonFullName() {
        return _deliveryContactPersonFullName;
    }

    public String getDescription() {
        return _description;
    }

    public String getOrderDate() {
        return _orderDate;
    }

    public Integer getOrderNumber() {
        // Returns the boxed Integer as is; an unset order number comes back as null and only fails
        // once a caller unboxes it.
        return _orderNumber;
    }

    public String getPurchaseOrderID() {
        return _purchaseOrderID;
    }

    public String getReceiptDate() {
        return _receiptDate;
    }

    public Integer getReceiptStatus() {
        return _receiptStatus;
    }

    public String getSupplierName() {
        return _supplierName;
    }

    public String getWarehouseDescription() {
        return _warehouseDescription;
    }

    public String getYourRef() {
        return _yourRef;
    }
    // Getters generated
    public String get_created() {
        // Underscore getters exist for every field, while the camel-case getters above cover only
        // some. A field such as _currency or _supplierCode can be read only through its underscore
        // getter.
        return _created;
    }

    public String get_creator() {
        return _creator;
    }

    public String get_creatorFullName() {
        return _creatorFullName;
    }

    public String get_currency() {
        // Strings and boxed numbers are immutable, so returning the stored reference lets a caller
        // read but not alter this order; only the setters change its state.
        return _currency;
    }

    public String get_deliveryAccount() {
        return _deliveryAccount;
    }

    public String get_deliveryAccountCode() {
        return _deliveryAccountCode;
    }

    public String get_deliveryAccountName() {
        return _deliveryAccountName;
    }

    public String get_deliveryAddress() {
        return _deliveryAddress;
    }

    public String get_deliveryContact() {
        return _deliveryContact;
    }

    public String get_deliveryContactPersonFullName() {
        return _deliveryContactPersonFullName;
    }

    public String get_description() {
        return _description;
    }

    public Integer get_division() {
        return _division;
    }

    public String get_document() {
        return _document;
    }

    public String get_documentSubject() {
        return _documentSubject;
    }

    public String get_dropShipment() {
        return _dropShipment;
    }

    public Double get_exchangeRate() {
        // Returns the rate as stored, with no rounding or default, so an unset rate reads as null
        // rather than 0 or 1.
        return _exchangeRate;
    }

    public Integer get_invoiceStatus() {
        return _invoiceStatus;
    }

    public String get_modified() {
        return _modified;
    }

    public String get_modifier() {
        return _modifier;
    }

    public String get_modifierFullName() {
        return _modifierFullName;
    }

    public String get_orderDate() {
        return _orderDate;
    }

    public Integer get_orderNumber() {
        return _orderNumber;
    }

    public Integer get_orderStatus() {
        return _orderStatus;
    }

    public String get_paymentCondition() {
        return _paymentCondition;
    }

    public String get_paymentConditionDescription() {
        return _paymentConditionDescription;
    }

    public String get_purchaseOrderID() {
        return _purchaseOrderID;
    }

    public String get_purchaseOrderLines() {
        // Returns the raw String held in _purchaseOrderLines, not PurchaseOrderLine objects.
        return _purchaseOrderLines;
    }

    public String get_receiptDate() {
        return _receiptDate;
    }

    public Integer get_receiptStatus() {
        return _receiptStatus;
    }

    public String get_remarks() {
        return _remarks;
    }

    public String get_salesOrder() {
        return _salesOrder;
    }

    public Integer get_salesOrderNumber() {
        return _salesOrderNumber;
    }

    public Integer get_source() {
        return _source;
    }

    public String get_supplier() {
        return _supplier;
    }

    public String get_supplierCode() {
        return _supplierCode;
    }

    public String get_supplierContact() {
        return _supplierContact;
    }

    public String get_supplierContactPersonFullName() {
        return _supplierContactPersonFullName;
    }

    public String get_supplierName() {
        return _supplierName;
    }

    public String get_warehouse() {
        return _warehouse;
    }

    public String get_warehouseCode() {
        return _warehouseCode;
    }

    public String get_warehouseDescription() {
        return _warehouseDescription;
    }

    public String get_yourRef() {
        return _yourRef;
    }
    // Setters generated
    public void setCreated(String _created) {
        // The parameter name shadows the field, so the this. qualifier is what makes the
        // assignment reach the field. Without it, the parameter would be assigned to itself and
        // the order would be left unchanged.
        this._created = _created;
    }

    public void setCreator(String _creator) {
        this._creator = _creator;
    }

    public void setCreatorFullName(String _creatorFullName) {
        this._creatorFullName = _creatorFullName;
    }

    public void setCurrency(String _currency) {
        // Under JavaBeans naming, this setter defines a property named currency, while the only
        // getter, get_currency, defines _currency. Introspection therefore sees two one-sided
        // properties for the single field.
        this._currency = _currency;
    }

    public void setDeliveryAccount(String _deliveryAccount) {
        this._deliveryAccount = _deliveryAccount;
    }

    public void setDeliveryAccountCode(String _deliveryAccountCode) {
        this._deliveryAccountCode = _deliveryAccountCode;
    }

    public void setDeliveryAccountName(String _deliveryAccountName) {
        this._deliveryAccountName = _deliveryAccountName;
    }

    public void setDeliveryAddress(String _deliveryAddress) {
        this._deliveryAddress = _deliveryAddress;
    }

    public void setDeliveryContact(String _deliveryContact) {
        this._deliveryContact = _deliveryContact;
    }

    public void setDeliveryContactPersonFullName(String _deliveryContactPersonFullName) {
        this._deliveryContactPersonFullName = _deliveryContactPersonFullName;
    }

    public void setDescription(String _description) {
        this._description = _description;
    }

    public void setDivision(Integer _division) {
        this._division = _division;
    }

    public void setDocument(String _document) {
        this._document = _document;
    }

    public void setDocumentSubject(String _documentSubject) {
        this._documentSubject = _documentSubject;
    }

    public void setDropShipment(String _dropShipment) {
        this._dropShipment = _dropShipment;
    }

    public void setExchangeRate(Double _exchangeRate) {
        // Accepts any Double, including null, 0.0, negative values and NaN, since nothing here
        // checks the value.
        this._exchangeRate = _exchangeRate;
    }

    public void setInvoiceStatus(Integer _invoiceStatus) {
        this._invoiceStatus = _invoiceStatus;
    }

    public void setModified(String _modified) {
        this._modified = _modified;
    }

    public void setModifier(String _modifier) {
        this._modifier = _modifier;
    }

    public void setModifierFullName(String _modifierFullName) {
        this._modifierFullName = _modifierFullName;
    }

    public void setOrderDate(String _orderDate) {
        this._orderDate = _orderDate;
    }

    public void setOrderNumber(Integer _orderNumber) {
        this._orderNumber = _orderNumber;
    }

    public void setOrderStatus(Integer _orderStatus) {
        this._orderStatus = _orderStatus;
    }

    public void setPaymentCondition(String _paymentCondition) {
        this._paymentCondition = _paymentCondition;
    }

    public void setPaymentConditionDescription(String _paymentConditionDescription) {
        this._paymentConditionDescription = _paymentConditionDescription;
    }

    public void setPurchaseOrderID(String _purchaseOrderID) {
        // Changing the ID does not touch any PurchaseOrderLine whose purchaseOrderID held the old
        // value; the two are independent fields.
        this._purchaseOrderID = _purchaseOrderID;
    }

    public void setPurchaseOrderLines(String _purchaseOrderLines) {
        // Replaces the whole String at once; this class offers no way to add or remove a single
        // line.
        this._purchaseOrderLines = _purchaseOrderLines;
    }

    public void setReceiptDate(String _receiptDate) {
        this._receiptDate = _receiptDate;
    }

    public void setReceiptStatus(Integer _receiptStatus) {
        this._receiptStatus = _receiptStatus;
    }

    public void setRemarks(String _remarks) {
        this._remarks = _remarks;
    }

    public void setSalesOrder(String _salesOrder) {
        this._salesOrder = _salesOrder;
    }

    public void setSalesOrderNumber(Integer _salesOrderNumber) {
        this._salesOrderNumber = _salesOrderNumber;
    }

    public void setSource(Integer _source) {
        this._source = _source;
    }

    public void setSupplier(String _supplier) {
        this._supplier = _supplier;
    }

    public void setSupplierCode(String _supplierCode) {
        this._supplierCode = _supplierCode;
    }

    public void setSupplierContact(String _supplierContact) {
        this._supplierContact = _supplierContact;
    }

    public void setSupplierContactPersonFullName(String _supplierContactPersonFullName) {
        this._supplierContactPersonFullName = _supplierContactPersonFullName;
    }

    public void setSupplierName(String _supplierName) {
        this._supplierName = _supplierName;
    }

    public void setWarehouse(String _warehouse) {
        this._warehouse = _warehouse;
    }

    public void setWarehouseCode(String _warehouseCode) {
        this._warehouseCode = _warehouseCode;
    }

    public void setWarehouseDescription(String _warehouseDescription) {
        this._warehouseDescription = _warehouseDescription;
    }

    public void setYourRef(String _yourRef) {
        // Like every setter here, it returns void and cannot be chained. Each call changes exactly
        // one field and leaves the rest as they were.
        this._yourRef = _yourRef;
    }
}
