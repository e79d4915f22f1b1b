/*
 * Holds one line of a purchase order as a flat, mutable record of 48 string and boxed fields,
 * storing values exactly as supplied. It is filled either through the positional constructor or
 * through the setters after the no-argument constructor. It is read through getters: every field
 * has an underscore-prefixed getter, and a subset also has a camel-case getter that returns the
 * same field. The line refers to its order only by holding a purchaseOrderID string. No method
 * computes prices, amounts or stock from the other fields, and none checks that they agree.
 */
package nl.jaltetor.inventorymanagementeol.entities;

/**
 * Inherits equals and hashCode from Object, so two lines with the same _Id and identical values
 * are still unequal and hash as separate entries in sets and maps.
 */
public class PurchaseOrderLine {
    /**
     * Read through getId and get_Id and written through setId; all three work on this one field
     * despite its capitalised name.
     */
    private String _Id;
    /**
     * _amountDC, _amountFC, _discount, _netPrice, _unitPrice and _VATAmount are independent
     * Doubles. Nothing here derives one from another, so updating _quantity or _unitPrice leaves
     * the stored amounts as they were.
     */
    private Double _amountDC;
    private Double _amountFC;
    private String _costCenter;
    private String _costCenterDescription;
    private String _costUnit;
    private String _costUnitDescription;
    private String _created;
    private String _creator;
    private String _creatorFullName;
    private String _description;
    private Double _discount;
    private Integer _division;
    private String _expense;
    private String _expenseDescription;
    /**
     * Stock and quantity fields are Doubles, so fractional values such as 2.5 are representable.
     * Being binary floating point, adding 0.1 and 0.2 yields 0.30000000000000004 rather than
     * exactly 0.3.
     */
    private Double _inStock;
    private Double _invoicedQuantity;
    private String _item;
    private String _itemCode;
    private String _itemDescription;
    /**
     * A boxed Boolean with three possible states: TRUE, FALSE and null. Using it directly in an if
     * or with ! unboxes it and throws NullPointerException while unset.
     */
    private Boolean _itemDivisable;
    /**
     * Nothing here keeps line numbers unique or consecutive within an order.
     */
    private Integer _lineNumber;
    private String _modified;
    private String _modifier;
    private String _modifierFullName;
    private Double _netPrice;
    private String _notes;
    private String _project;
    private String _projectCode;
    private String _projectDescription;
    private Double _projectedStock;
    /**
     * The only link from a line to its order. It is a separate field, so changing an order's ID
     * leaves this value unchanged.
     */
    private String _purchaseOrderID;
    private Double _quantity;
    /**
     * Same three-state rule as _itemDivisable: an unset value is null, not false.
     */
    private Boolean _rebill;
    private String _receiptDate;
    /**
     * Not tied to _quantity, so a received amount above the ordered amount, or a negative one, is
     * stored unchanged.
     */
    private Double _receivedQuantity;
    private String _salesOrder;
    private String _salesOrderLine;
    private Integer _salesOrderLineNumber;
    private Integer _salesOrderNumber;
    private String _supplierItemCode;
    private String _unit;
    private String _unitDescription;
    private Double _unitPrice;
    /**
     * Not derived from _VATPercentage or the line amounts; each VAT field holds whatever was last
     * supplied.
     */
    private Double _VATAmount;
    private String _VATCode;
    private String _VATDescription;
    private Double _VATPercentage;
    // Empty constructor
    public PurchaseOrderLine(){

    }
    // With arguments constructor
    public PurchaseOrderLine(String id, Double amountDC, Double amountFC, String costCenter, String costCenterDescription, String costUnit, String costUnitDescription, String created, String creator, String creatorFullName, String description, Double discount, Integer division, String expense, String expenseDescription, Double inStock, Double invoicedQuantity, String item, String itemCode, String itemDescription, Boolean itemDivisable, Integer lineNumber, String modified, String modifier, String modifierFullName, Double netPrice, String notes, String project, String projectCode, String projectDescription, Double projectedStock, String purchaseOrderID, Double quantity, Boolean rebill, String receiptDate, Double receivedQuantity, String salesOrder, String salesOrderLine, Integer salesOrderLineNumber, Integer salesOrderNumber, String supplierItemCode, String unit, String unitDescription, Double unitPrice, Double VATAmount, String VATCode, String VATDescription, Double VATPercentage) {
        // Assigns each of the 48 arguments to its field in declaration order, without checks. Runs
        // of same-typed parameters, such as the Doubles amountDC and amountFC or the Strings item,
        // itemCode and itemDescription, let two swapped arguments compile and silently land in
        // each other's fields.
        _Id = id;
        _amountDC = amountDC;
        _amountFC = amountFC;
        _costCenter = costCenter;
        _costCenterDescription = costCenterDescription;
        _costUnit = costUnit;
        _costUnitDescription = costUnitDescription;
        _created = created;
        _creator = creator;
        _creatorFullName = creatorFullName;
        _description = description;
        _discount = discount;
        _division = division;
        _expense = expense;
        _expenseDescription = expenseDescription;
        _inStock = inStock;
        _invoicedQuantity = invoicedQuantity;
        _item = item;
        _itemCode = itemCode;
        _itemDescription = itemDescription;
        _itemDivisable = itemDivisable;
        _lineNumber = lineNumber;
        _modified = modified;
        _modifier = modifier;
        _modifierFullName = modifierFullName;
        _netPrice = netPrice;
        _notes = notes;
        _project = project;
        _projectCode = projectCode;
        _projectDescription = projectDescription;
        _projectedStock = projectedStock;
        // Taken as given; the constructor does not look for or require a matching PurchaseOrder.
        _purchaseOrderID = purchaseOrderID;
        _quantity = quantity;
        _rebill = rebill;
        _receiptDate = receiptDate;
        _receivedQuantity = receivedQuantity;
        _salesOrder = salesOrder;
        _salesOrderLine = salesOrderLine;
        _salesOrderLineNumber = salesOrderLineNumber;
        _salesOrderNumber = salesOrderNumber;
        _supplierItemCode = supplierItemCode;
        _unit = unit;
        _unitDescription = unitDescription;
        _unitPrice = unitPrice;
        _VATAmount = VATAmount;
        _VATCode = VATCode;
        _VATDescription = VATDescription;
        _VATPercentage = VATPercentage;
    }
    // Getters generated for purchase order line
    public String getDescription() {
        return _description;
    }

    public String getId() {
        // Returns the same field as get_Id. Keeping these two getters in step keeps callers of
        // either name seeing one value.
        return _Id;
    }

    public String getItem() {
        return _item;
    }

    public String getItemCode() {
        return _itemCode;
    }

    public String getItemDescription() {
        return _itemDescription;
    }

    public Integer getLineNumber() {
        return _lineNumber;
    }

    public String getPurchaseOrderID() {
        return _purchaseOrderID;
    }

    public Double getQuantity() {
        // Returns the stored Double, possibly null. An expression such as getQuantity() -
        // getReceivedQuantity() unboxes both values and throws NullPointerException if either is
        // unset.
        return _quantity;
    }

    public Double getReceivedQuantity() {
        return _receivedQuantity;
    }

    public String getSalesOrder() {
        return _salesOrder;
    }

    public Integer getSalesOrderLineNumber() {
        return _salesOrderLineNumber;
    }

    public String getUnit() {
        return _unit;
    }

    public String getUnitDescription() {
        return _unitDescription;
    }
    // Getters generated
    public String get_Id() {
        // Underscore getters cover all 48 fields. Fields such as _unitPrice, _VATPercentage or
        // _rebill can be read only through them.
        return _Id;
    }

    public Double get_VATAmount() {
        return _VATAmount;
    }

    public String get_VATCode() {
        return _VATCode;
    }

    public String get_VATDescription() {
        return _VATDescription;
    }

    public Double get_VATPercentage() {
        return _VATPercentage;
    }

    public Double get_amountDC() {
        return _amountDC;
    }

    public Double get_amountFC() {
        return _amountFC;
    }

    public String get_costCenter() {
        return _costCenter;
    }

    public String get_costCenterDescription() {
        return _costCenterDescription;
    }

    public String get_costUnit() {
        return _costUnit;
    }

    public String get_costUnitDescription() {
        return _costUnitDescription;
    }

    public String get_created() {
        return _created;
    }

    public String get_creator() {
        return _creator;
    }

    public String get_creatorFullName() {
        return _creatorFullName;
    }

    public String get_description() {
        return _description;
    }

    public Double get_discount() {
        return _discount;
    }

    public Integer get_division() {
        return _division;
    }

    public String get_expense() {
        return _expense;
    }

    public String get_expenseDescription() {
        return _expenseDescription;
    }

    public Double get_inStock() {
        return _inStock;
    }

    public Double get_invoicedQuantity() {
        return _invoicedQuantity;
    }

    public String get_item() {
        return _item;
    }

    public String get_itemCode() {
        return _itemCode;
    }

    public String get_itemDescription() {
        return _itemDescription;
    }

    public Boolean get_itemDivisable() {
        // Returns the boxed value, so callers get null rather than false when it was never set.
        return _itemDivisable;
    }

    public Integer get_lineNumber() {
        return _lineNumber;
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

    public Double get_netPrice() {
        return _netPrice;
    }

    public String get_notes() {
        return _notes;
    }

    public String get_project() {
        return _project;
    }

    public String get_projectCode() {
        return _projectCode;
    }

    public String get_projectDescription() {
        return _projectDescription;
    }

    public Double get_projectedStock() {
        return _projectedStock;
    }

    public String get_purchaseOrderID() {
        return _purchaseOrderID;
    }

    public Double get_quantity() {
        return _quantity;
    }

    public Boolean get_rebill() {
        return _rebill;
    }

    public String get_receiptDate() {
        return _receiptDate;
    }

    public Double get_receivedQuantity() {
        return _receivedQuantity;
    }

    public String get_salesOrder() {
        return _salesOrder;
    }

    public String get_salesOrderLine() {
        return _salesOrderLine;
    }

    public Integer get_salesOrderLineNumber() {
        return _salesOrderLineNumber;
    }

    public Integer get_salesOrderNumber() {
        return _salesOrderNumber;
    }

    public String get_supplierItemCode() {
        return _supplierItemCode;
    }

    public String get_unit() {
        return _unit;
    }

    public String get_unitDescription() {
        return _unitDescription;
    }

    public Double get_unitPrice() {
        return _unitPrice;
    }
    // Setters generated
    public void setAmountDC(Double _amountDC) {
        // The parameter shadows the field, so the this. qualifier is required. Dropping it would
        // assign the parameter to itself and leave the line unchanged.
        this._amountDC = _amountDC;
    }

    public void setAmountFC(Double _amountFC) {
        this._amountFC = _amountFC;
    }

    public void setCostCenter(String _costCenter) {
        this._costCenter = _costCenter;
    }

    public void setCostCenterDescription(String _costCenterDescription) {
        this._costCenterDescription = _costCenterDescription;
    }

    public void setCostUnit(String _costUnit) {
        this._costUnit = _costUnit;
    }

    public void setCostUnitDescription(String _costUnitDescription) {
        this._costUnitDescription = _costUnitDescription;
    }

    public void setCreated(String _created) {
        this._created = _created;
    }

    public void setCreator(String _creator) {
        this._creator = _creator;
    }

    public void setCreatorFullName(String _creatorFullName) {
        this._creatorFullName = _creatorFullName;
    }

    public void setDescription(String _description) {
        this._description = _description;
    }

    public void setDiscount(Double _discount) {
        this._discount = _discount;
    }

    public void setDivision(Integer _division) {
        this._division = _division;
    }

    public void setExpense(String _expense) {
        this._expense = _expense;
    }

    public void setExpenseDescription(String _expenseDescription) {
        this._expenseDescription = _expenseDescription;
    }

    public void setId(String _Id) {
        // Changes only this line's _Id. No other line is consulted, so duplicate ids across lines
        // are not prevented.
        this._Id = _Id;
    }

    public void setInStock(Double _inStock) {
        this._inStock = _inStock;
    }

    public void setInvoicedQuantity(Double _invoicedQuantity) {
        this._invoicedQuantity = _invoicedQuantity;
    }

    public void setItem(String _item) {
        this._item = _item;
    }

    public void setItemCode(String _itemCode) {
        this._itemCode = _itemCode;
    }

    public void setItemDescription(String _itemDescription) {
        this._itemDescription = _itemDescription;
    }

    public void setItemDivisable(Boolean _itemDivisable) {
        this._itemDivisable = _itemDivisable;
    }

    public void setLineNumber(Integer _lineNumber) {
        this._lineNumber = _lineNumber;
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

    public void setNetPrice(Double _netPrice) {
        this._netPrice = _netPrice;
    }

    public void setNotes(String _notes) {
        this._notes = _notes;
    }

    public void setProject(String _project) {
        this._project = _project;
    }

    public void setProjectCode(String _projectCode) {
        this._projectCode = _projectCode;
    }

    public void setProjectDescription(String _projectDescription) {
        this._projectDescription = _projectDescription;
    }

    public void setProjectedStock(Double _projectedStock) {
        this._projectedStock = _projectedStock;
    }

    public void setPurchaseOrderID(String _purchaseOrderID) {
        this._purchaseOrderID = _purchaseOrderID;
    }

    public void setQuantity(Double _quantity) {
        // Does not adjust _amountDC, _amountFC, _netPrice or _VATAmount. If those are to agree
        // with the new quantity, the caller must set them too.
        this._quantity = _quantity;
    }

    public void setRebill(Boolean _rebill) {
        this._rebill = _rebill;
    }

    public void setReceiptDate(String _receiptDate) {
        this._receiptDate = _receiptDate;
    }

    public void setReceivedQuantity(Double _receivedQuantity) {
        // Accepts any Double, including null or a value larger than _quantity.
        this._receivedQuantity = _receivedQuantity;
    }

    public void setSalesOrder(String _salesOrder) {
        this._salesOrder = _salesOrder;
    }

    public void setSalesOrderLine(String _salesOrderLine) {
        this._salesOrderLine = _salesOrderLine;
    }

    public void setSalesOrderLineNumber(Integer _salesOrderLineNumber) {
        this._salesOrderLineNumber = _salesOrderLineNumber;
    }

    public void setSalesOrderNumber(Integer _salesOrderNumber) {
        this._salesOrderNumber = _salesOrderNumber;
    }

    public void setSupplierItemCode(String _supplierItemCode) {
        this._supplierItemCode = _supplierItemCode;
    }

    public void setUnit(String _unit) {
        this._unit = _unit;
    }

    public void setUnitDescription(String _unitDescription) {
        this._unitDescription = _unitDescription;
    }

    public void setUnitPrice(Double _unitPrice) {
        this._unitPrice = _unitPrice;
    }

    public void setVATAmount(Double _VATAmount) {
        // Under JavaBeans naming, this setter names a property VATAmount, while its getter
        // get_VATAmount names _VATAmount. Introspection therefore treats them as two separate
        // one-sided properties.
        this._VATAmount = _VATAmount;
    }

    public void setVATCode(String _VATCode) {
        this._VATCode = _VATCode;
    }

    public void setVATDescription(String _VATDescription) {
        this._VATDescription = _VATDescription;
    }

    public void setVATPercentage(Double _VATPercentage) {
        // Stores any Double, including null or values outside the range 0 to 100, with no
        // rounding.
        this._VATPercentage = _VATPercentage;
    }
}
