/*
 * Holds one sales order's header values as plain fields: amounts, status codes with their
 * descriptions, parties with contact persons, dates, payment, shipping, tax and warehouse details.
 * No value is parsed, checked or derived. The no-argument constructor leaves every field null, and
 * the full constructor assigns each argument to its field. Every field has an underscore-named
 * getter and a setter. Fourteen fields also have a camelCase getter that returns the same field,
 * so the two getters always agree.
 */
package nl.jaltetor.inventorymanagementeol.entities;

public class SalesOrder {
    /**
     * Both amounts are boxed Double values that stay null until set. A caller that unboxes them,
     * for example in arithmetic, must handle null first.
     */
    private Double _amountDC;
    private Double _amountFC;
    /**
     * Each numeric status code is kept next to a String description. The two are set separately
     * and are never checked against each other, so they only agree if the caller keeps them in
     * step.
     */
    private Integer _approvalStatus;
    private String _approvalStatusDescription;
    private String _approved;
    private String _approver;
    private String _approverFullName;
    /**
     * Creation and modification values are held as raw Strings with no date parsing. Any
     * comparison or formatting happens outside this class.
     */
    private String _created;
    private String _creator;
    private String _creatorFullName;
    private String _currency;
    /**
     * The deliver-to, invoice-to and ordered-by parties each have the same set of fields: an
     * id-like value, a contact person, that person's full name and a name. Each of these is filled
     * independently.
     */
    private String _deliverTo;
    private String _deliverToContactPerson;
    private String _deliverToContactPersonFullName;
    private String _deliverToName;
    private String _deliveryAddress;
    /**
     * Delivery and order dates are Strings, so they sort as text rather than as dates unless the
     * caller parses them.
     */
    private String _deliveryDate;
    private Integer _deliveryStatus;
    private String _deliveryStatusDescription;
    private String _description;
    /**
     * A boxed Integer, so it stays null until set.
     */
    private Integer _division;
    private String _document;
    private Integer _documentNumber;
    private String _documentSubject;
    /**
     * Invoice status follows the same code and description pattern as approval and delivery
     * status.
     */
    private Integer _invoiceStatus;
    private String _invoiceStatusDescription;
    private String _invoiceTo;
    private String _invoiceToContactPerson;
    private String _invoiceToContactPersonFullName;
    private String _invoiceToName;
    private String _modified;
    private String _modifier;
    private String _modifierFullName;
    private String _orderDate;
    private String _orderedBy;
    private String _orderedByContactPerson;
    private String _orderedByContactPersonFullName;
    private String _orderedByName;
    /**
     * Only this value is passed as the first constructor argument. The remaining arguments follow
     * the alphabetical order of the other fields.
     */
    private String _orderId;
    /**
     * A boxed Integer order number, kept separate from the String order id. Both are set
     * independently.
     */
    private Integer _orderNumber;
    private String _paymentCondition;
    private String _paymentConditionDescription;
    private String _paymentReference;
    private String _remarks;
    /**
     * The order lines are held as a single String, not as a list. Nothing in this class splits or
     * reads them.
     */
    private String _salesOrderLines;
    private String _salesperson;
    private String _salespersonFullName;
    private String _shippingMethod;
    private String _shippingMethodDescription;
    /**
     * The overall status has its own code and description, separate from the approval, delivery
     * and invoice statuses.
     */
    private Integer _status;
    private String _statusDescription;
    /**
     * The tax schedule is held as three Strings: the value itself, a code and a description.
     */
    private String _taxSchedule;
    private String _taxScheduleCode;
    private String _taxScheduleDescription;
    /**
     * The warehouse is held as a code, a description and an id, all Strings. None of them is
     * checked against the others.
     */
    private String _warehouseCode;
    private String _warehouseDescription;
    private String _warehouseID;
    private String _yourRef;

    /**
     * Leaves every field null. Callers fill the order through the setters, so any getter may
     * return null until its setter runs.
     */
    public SalesOrder() {
    }

    /**
     * The arguments are assigned strictly by position. Most are adjacent Strings, so a shifted
     * argument compiles and silently lands in the wrong field. Callers must follow this exact
     * order, which starts with orderId rather than following the field order.
     */
    public SalesOrder(String orderId, Double amountDC, Double amountFC, Integer approvalStatus, String approvalStatusDescription, String approved, String approver, String approverFullName, String created, String creator, String creatorFullName, String currency, String deliverTo, String deliverToContactPerson, String deliverToContactPersonFullName, String deliverToName, String deliveryAddress, String deliveryDate, Integer deliveryStatus, String deliveryStatusDescription, String description, Integer division, String document, Integer documentNumber, String documentSubject, Integer invoiceStatus, String invoiceStatusDescription, String invoiceTo, String invoiceToContactPerson, String invoiceToContactPersonFullName, String invoiceToName, String modified, String modifier, String modifierFullName, String orderDate, String orderedBy, String orderedByContactPerson, String orderedByContactPersonFullName, String orderedByName, Integer orderNumber, String paymentCondition, String paymentConditionDescription, String paymentReference, String remarks, String salesOrderLines, String salesperson, String salespersonFullName, String shippingMethod, String shippingMethodDescription, Integer status, String statusDescription, String taxSchedule, String taxScheduleCode, String taxScheduleDescription, String warehouseCode, String warehouseDescription, String warehouseID, String yourRef) {
        _orderId = orderId;
        _amountDC = amountDC;
        _amountFC = amountFC;
        _approvalStatus = approvalStatus;
        _approvalStatusDescription = approvalStatusDescription;
        _approved = approved;
        _approver = approver;
        _approverFullName = approverFullName;
        _created = created;
        _creator = creator;
        _creatorFullName = creatorFullName;
        _currency = currency;
        _deliverTo = deliverTo;
        _deliverToContactPerson = deliverToContactPerson;
        _deliverToContactPersonFullName = deliverToContactPersonFullName;
        _deliverToName = deliverToName;
        _deliveryAddress = deliveryAddress;
        _deliveryDate = deliveryDate;
        _deliveryStatus = deliveryStatus;
        _deliveryStatusDescription = deliveryStatusDescription;
        _description = description;
        _division = division;
        _document = document;
        _documentNumber = documentNumber;
        _documentSubject = documentSubject;
        _invoiceStatus = invoiceStatus;
        _invoiceStatusDescription = invoiceStatusDescription;
        _invoiceTo = invoiceTo;
        _invoiceToContactPerson = invoiceToContactPerson;
        _invoiceToContactPersonFullName = invoiceToContactPersonFullName;
        _invoiceToName = invoiceToName;
        _modified = modified;
        _modifier = modifier;
        _modifierFullName = modifierFullName;
        _orderDate = orderDate;
        _orderedBy = orderedBy;
        _orderedByContactPerson = orderedByContactPerson;
        _orderedByContactPersonFullName = orderedByContactPersonFullName;
        _orderedByName = orderedByName;
        _orderNumber = orderNumber;
        _paymentCondition = paymentCondition;
        _paymentConditionDescription = paymentConditionDescription;
        _paymentReference = paymentReference;
        _remarks = remarks;
        _salesOrderLines = salesOrderLines;
        _salesperson = salesperson;
        _salespersonFullName = salespersonFullName;
        _shippingMethod = shippingMethod;
        _shippingMethodDescription = shippingMethodDescription;
        _status = status;
        _statusDescription = statusDescription;
        _taxSchedule = taxSchedule;
        _taxScheduleCode = taxScheduleCode;
        _taxScheduleDescription = taxScheduleDescription;
        _warehouseCode = warehouseCode;
        _warehouseDescription = warehouseDescription;
        _warehouseID = warehouseID;
        _yourRef = yourRef;
    }

    /**
     * The camelCase getters from here to getYourRef return the same fields as their
     * underscore-named twins below. Code may use either name, and changing a field affects both.
     */
    public String getApprovalStatusDescription() {
        return _approvalStatusDescription;
    }

    public String getApproved() {
        return _approved;
    }

    public String getApproverFullName() {
        return _approverFullName;
    }

    public String getCreated() {
        return _created;
    }

    public String getCreatorFullName() {
        return _creatorFullName;
    }

    public String getDeliverToName() {
        return _deliverToName;
    }

    public String getDeliveryDate() {
        return _deliveryDate;
    }

    /**
     * Returns the boxed code, which may be null. Unboxing it to an int needs a null check first.
     */
    public Integer getDeliveryStatus() {
        return _deliveryStatus;
    }

    public String getDescription() {
        return _description;
    }

    public String getOrderDate() {
        return _orderDate;
    }

    /**
     * Same field as get_orderId. It is set by the constructor's first argument or by setOrderId.
     */
    public String getOrderId() {
        return _orderId;
    }

    /**
     * Boxed Integer, null until set, the same field as get_orderNumber.
     */
    public Integer getOrderNumber() {
        return _orderNumber;
    }

    public String getWarehouseDescription() {
        return _warehouseDescription;
    }

    public String getYourRef() {
        return _yourRef;
    }

    /**
     * The underscore-named getters from here cover every field of the order and return the stored
     * value unchanged.
     */
    public Double get_amountDC() {
        return _amountDC;
    }

    public Double get_amountFC() {
        return _amountFC;
    }

    /**
     * Returns the boxed approval status code, which is null on an order built with the no-argument
     * constructor.
     */
    public Integer get_approvalStatus() {
        return _approvalStatus;
    }

    public String get_approvalStatusDescription() {
        return _approvalStatusDescription;
    }

    public String get_approved() {
        return _approved;
    }

    public String get_approver() {
        return _approver;
    }

    public String get_approverFullName() {
        return _approverFullName;
    }

    /**
     * Returns the creation value as its raw String, with no parsing.
     */
    public String get_created() {
        return _created;
    }

    public String get_creator() {
        return _creator;
    }

    public String get_creatorFullName() {
        return _creatorFullName;
    }

    public String get_currency() {
        return _currency;
    }

    public String get_deliverTo() {
        return _deliverTo;
    }

    public String get_deliverToContactPerson() {
        return _deliverToContactPerson;
    }

    public String get_deliverToContactPersonFullName() {
        return _deliverToContactPersonFullName;
    }

    public String get_deliverToName() {
        return _deliverToName;
    }

    public String get_deliveryAddress() {
        return _deliveryAddress;
    }

    public String get_deliveryDate() {
        return _deliveryDate;
    }

    public Integer get_deliveryStatus() {
        return _deliveryStatus;
    }

    public String get_deliveryStatusDescription() {
        return _deliveryStatusDescription;
    }

    public String get_description() {
        return _description;
    }

    /**
     * Returns the boxed division value, which may be null.
     */
    public Integer get_division() {
        return _division;
    }

    public String get_document() {
        return _document;
    }

    /**
     * Returns the boxed document number, which may be null.
     */
    public Integer get_documentNumber() {
        return _documentNumber;
    }

    public String get_documentSubject() {
        return _documentSubject;
    }

    public Integer get_invoiceStatus() {
        return _invoiceStatus;
    }

    public String get_invoiceStatusDescription() {
        return _invoiceStatusDescription;
    }

    public String get_invoiceTo() {
        return _invoiceTo;
    }

    public String get_invoiceToContactPerson() {
        return _invoiceToContactPerson;
    }

    public String get_invoiceToContactPersonFullName() {
        return _invoiceToContactPersonFullName;
    }

    public String get_invoiceToName() {
        return _invoiceToName;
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

    public String get_orderId() {
        return _orderId;
    }

    public Integer get_orderNumber() {
        return _orderNumber;
    }

    public String get_orderedBy() {
        return _orderedBy;
    }

    public String get_orderedByContactPerson() {
        return _orderedByContactPerson;
    }

    public String get_orderedByContactPersonFullName() {
        return _orderedByContactPersonFullName;
    }

    public String get_orderedByName() {
        return _orderedByName;
    }

    public String get_paymentCondition() {
        return _paymentCondition;
    }

    public String get_paymentConditionDescription() {
        return _paymentConditionDescription;
    }

    public String get_paymentReference() {
        return _paymentReference;
    }

    public String get_remarks() {
        return _remarks;
    }

    /**
     * Returns the order lines exactly as the single String that was stored.
     */
    public String get_salesOrderLines() {
        return _salesOrderLines;
    }

    public String get_salesperson() {
        return _salesperson;
    }

    public String get_salespersonFullName() {
        return _salespersonFullName;
    }

    public String get_shippingMethod() {
        return _shippingMethod;
    }

    public String get_shippingMethodDescription() {
        return _shippingMethodDescription;
    }

    /**
     * Returns the boxed overall status code, which may be null.
     */
    public Integer get_status() {
        return _status;
    }

    public String get_statusDescription() {
        return _statusDescription;
    }

    public String get_taxSchedule() {
        return _taxSchedule;
    }

    public String get_taxScheduleCode() {
        return _taxScheduleCode;
    }

    public String get_taxScheduleDescription() {
        return _taxScheduleDescription;
    }

    public String get_warehouseCode() {
        return _warehouseCode;
    }

    public String get_warehouseDescription() {
        return _warehouseDescription;
    }

    /**
     * Returns the warehouse id String, which is separate from the warehouse code and description.
     */
    public String get_warehouseID() {
        return _warehouseID;
    }

    public String get_yourRef() {
        return _yourRef;
    }

    /**
     * The setter parameters share their names with the fields, so each assignment goes through
     * this. Without it, the parameter would be assigned to itself and the field would stay
     * unchanged.
     */
    public void setAmountDC(Double _amountDC) {
        this._amountDC = _amountDC;
    }

    public void setAmountFC(Double _amountFC) {
        this._amountFC = _amountFC;
    }

    /**
     * Sets only the code. The matching description has its own setter and is not updated here.
     */
    public void setApprovalStatus(Integer _approvalStatus) {
        this._approvalStatus = _approvalStatus;
    }

    public void setApprovalStatusDescription(String _approvalStatusDescription) {
        this._approvalStatusDescription = _approvalStatusDescription;
    }

    public void setApproved(String _approved) {
        this._approved = _approved;
    }

    public void setApprover(String _approver) {
        this._approver = _approver;
    }

    public void setApproverFullName(String _approverFullName) {
        this._approverFullName = _approverFullName;
    }

    /**
     * Accepts any String, including null or text that is not a date.
     */
    public void setCreated(String _created) {
        this._created = _created;
    }

    public void setCreator(String _creator) {
        this._creator = _creator;
    }

    public void setCreatorFullName(String _creatorFullName) {
        this._creatorFullName = _creatorFullName;
    }

    public void setCurrency(String _currency) {
        this._currency = _currency;
    }

    public void setDeliverTo(String _deliverTo) {
        this._deliverTo = _deliverTo;
    }

    public void setDeliverToContactPerson(String _deliverToContactPerson) {
        this._deliverToContactPerson = _deliverToContactPerson;
    }

    public void setDeliverToContactPersonFullName(String _deliverToContactPersonFullName) {
        this._deliverToContactPersonFullName = _deliverToContactPersonFullName;
    }

    public void setDeliverToName(String _deliverToName) {
        this._deliverToName = _deliverToName;
    }

    public void setDeliveryAddress(String _deliveryAddress) {
        this._deliveryAddress = _deliveryAddress;
    }

    public void setDeliveryDate(String _deliveryDate) {
        this._deliveryDate = _deliveryDate;
    }

    /**
     * Sets only the delivery status code, not its description.
     */
    public void setDeliveryStatus(Integer _deliveryStatus) {
        this._deliveryStatus = _deliveryStatus;
    }

    public void setDeliveryStatusDescription(String _deliveryStatusDescription) {
        this._deliveryStatusDescription = _deliveryStatusDescription;
    }

    public void setDescription(String _description) {
        this._description = _description;
    }

    /**
     * Accepts null, which clears the boxed value.
     */
    public void setDivision(Integer _division) {
        this._division = _division;
    }

    public void setDocument(String _document) {
        this._document = _document;
    }

    public void setDocumentNumber(Integer _documentNumber) {
        this._documentNumber = _documentNumber;
    }

    public void setDocumentSubject(String _documentSubject) {
        this._documentSubject = _documentSubject;
    }

    public void setInvoiceStatus(Integer _invoiceStatus) {
        this._invoiceStatus = _invoiceStatus;
    }

    public void setInvoiceStatusDescription(String _invoiceStatusDescription) {
        this._invoiceStatusDescription = _invoiceStatusDescription;
    }

    public void setInvoiceTo(String _invoiceTo) {
        this._invoiceTo = _invoiceTo;
    }

    public void setInvoiceToContactPerson(String _invoiceToContactPerson) {
        this._invoiceToContactPerson = _invoiceToContactPerson;
    }

    public void setInvoiceToContactPersonFullName(String _invoiceToContactPersonFullName) {
        this._invoiceToContactPersonFullName = _invoiceToContactPersonFullName;
    }

    public void setInvoiceToName(String _invoiceToName) {
        this._invoiceToName = _invoiceToName;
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

    /**
     * Unlike the other setters, its parameter has no underscore. The assignment is the same, and
     * the value is what both getOrderId and get_orderId return.
     */
    public void setOrderId(String orderId) {
        this._orderId = orderId;
    }

    /**
     * The order number is stored as given, with no check against the order id.
     */
    public void setOrderNumber(Integer _orderNumber) {
        this._orderNumber = _orderNumber;
    }

    public void setOrderedBy(String _orderedBy) {
        this._orderedBy = _orderedBy;
    }

    public void setOrderedByContactPerson(String _orderedByContactPerson) {
        this._orderedByContactPerson = _orderedByContactPerson;
    }

    public void setOrderedByContactPersonFullName(String _orderedByContactPersonFullName) {
        this._orderedByContactPersonFullName = _orderedByContactPersonFullName;
    }

    public void setOrderedByName(String _orderedByName) {
        this._orderedByName = _orderedByName;
    }

    public void setPaymentCondition(String _paymentCondition) {
        this._paymentCondition = _paymentCondition;
    }

    public void setPaymentConditionDescription(String _paymentConditionDescription) {
        this._paymentConditionDescription = _paymentConditionDescription;
    }

    public void setPaymentReference(String _paymentReference) {
        this._paymentReference = _paymentReference;
    }

    public void setRemarks(String _remarks) {
        this._remarks = _remarks;
    }

    /**
     * Replaces the whole order lines String. There is no way to add a single line.
     */
    public void setSalesOrderLines(String _salesOrderLines) {
        this._salesOrderLines = _salesOrderLines;
    }

    public void setSalesperson(String _salesperson) {
        this._salesperson = _salesperson;
    }

    public void setSalespersonFullName(String _salespersonFullName) {
        this._salespersonFullName = _salespersonFullName;
    }

    public void setShippingMethod(String _shippingMethod) {
        this._shippingMethod = _shippingMethod;
    }

    public void setShippingMethodDescription(String _shippingMethodDescription) {
        this._shippingMethodDescription = _shippingMethodDescription;
    }

    /**
     * Sets only the overall status code. The description is set through setStatusDescription.
     */
    public void setStatus(Integer _status) {
        this._status = _status;
    }

    public void setStatusDescription(String _statusDescription) {
        this._statusDescription = _statusDescription;
    }

    public void setTaxSchedule(String _taxSchedule) {
        this._taxSchedule = _taxSchedule;
    }

    public void setTaxScheduleCode(String _taxScheduleCode) {
        this._taxScheduleCode = _taxScheduleCode;
    }

    public void setTaxScheduleDescription(String _taxScheduleDescription) {
        this._taxScheduleDescription = _taxScheduleDescription;
    }

    public void setWarehouseCode(String _warehouseCode) {
        this._warehouseCode = _warehouseCode;
    }

    public void setWarehouseDescription(String _warehouseDescription) {
        this._warehouseDescription = _warehouseDescription;
    }

    /**
     * Replaces only the warehouse id. The warehouse code and description keep their values.
     */
    public void setWarehouseID(String _warehouseID) {
        this._warehouseID = _warehouseID;
    }

    /**
     * Stores the reference String as given, the same field both getYourRef and get_yourRef return.
     */
    public void setYourRef(String _yourRef) {
        this._yourRef = _yourRef;
    }
}
