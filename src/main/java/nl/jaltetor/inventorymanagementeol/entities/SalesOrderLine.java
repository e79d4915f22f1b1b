/*
 * Holds one sales order line as a mutable bean of 47 nullable fields: strings for codes,
 * descriptions and dates, Double for amounts, prices and quantities, and Integer for numbers.
 * Values arrive either through the all-argument constructor or through the no-argument constructor
 * followed by setters. They are read back through two getter sets, getX and get_X, which read the
 * same fields. Two getters do more than return a field: getDeliverdTemp turns a null into 0.0 and
 * stores it, and getToDeliver computes the open quantity from quantity and delivered quantity. No
 * method checks its input, so any field can be null at any time.
 */
package nl.jaltetor.inventorymanagementeol.entities;

/**
 * Neither equals nor hashCode is overridden, so Object's identity-based defaults apply and two
 * lines holding the same values are not equal.
 */
public class SalesOrderLine {

    /**
     * Every field is a boxed type, so null stands for a value that was never set. Unboxing one in
     * arithmetic throws NullPointerException, which is why getToDeliver checks for null before
     * subtracting.
     */
    private String _Id;
    private Double _amountDC;
    private Double _amountFC;
    private String _costCenter;
    private String _costCenterDescription;
    private Double _costPriceFC;
    private String _costUnit;
    private String _costUnitDescription;
    private String _deliveryDate;
    private String _description;
    private Double _discount;
    private Integer _division;
    private String _item;
    private String _itemCode;
    private String _itemDescription;
    private String _itemVersion;
    private String _itemVersionDescription;
    private Integer _lineNumber;
    private Double _margin;
    private Double _netPrice;
    private String _notes;
    private String _orderID;
    private Integer _orderNumber;
    private String _pricelist;
    private String _pricelistDescription;
    private String _project;
    private String _projectDescription;
    private String _purchaseOrder;
    private String _purchaseOrderLine;
    private Integer _purchaseOrderLineNumber;
    private Integer _purchaseOrderNumber;
    private Double _quantity;
    private Double _quantityDelivered;
    private Double _quantityInvoiced;
    private String _shopOrder;
    private String _taxSchedule;
    private String _taxScheduleCode;
    private String _taxScheduleDescription;
    private String _unitCode;
    private String _unitDescription;
    private Double _unitPrice;
    private String _useDropShipment;
    private Double _VATAmount;
    private String _VATCode;
    private String _VATCodeDescription;
    private Double _VATPercentage;
    /**
     * Read in two ways: getDeliverdTemp reports null as 0.0 and writes that back, while
     * get_deliverdTemp returns the field as it currently is.
     */
    private Double _deliverdTemp;

    /**
     * Leaves every field null, and callers then fill the line through the setters. The
     * SalesOrderLineDelivered copy constructor relies on this, since it calls this constructor
     * implicitly before copying.
     */
    public SalesOrderLine () {}

    /**
     * Arguments are positional and long runs of neighbours share a type, such as several Strings
     * or Doubles in a row. Passing two of them in swapped order still compiles and silently stores
     * each value in the other's field, so call sites must follow exactly the order listed here.
     */
    public SalesOrderLine(
            String id,
            Double amountDC,
            Double amountFC,
            String costCenter,
            String costCenterDescription,
            Double costPriceFC,
            String costUnit,
            String costUnitDescription,
            String deliveryDate,
            String description,
            Double discount,
            Integer division,
            String item,
            String itemCode,
            String itemDescription,
            String itemVersion,
            String itemVersionDescription,
            Integer lineNumber,
            Double margin,
            Double netPrice,
            String notes,
            String orderID,
            Integer orderNumber,
            String pricelist,
            String pricelistDescription,
            String project,
            String projectDescription,
            String purchaseOrder,
            String purchaseOrderLine,
            Integer purchaseOrderLineNumber,
            Integer purchaseOrderNumber,
            Double quantity,
            Double quantityDelivered,
            Double quantityInvoiced,
            String shopOrder,
            String taxSchedule,
            String taxScheduleCode,
            String taxScheduleDescription,
            String unitCode,
            String unitDescription,
            Double unitPrice,
            String useDropShipment,
            Double VATAmount,
            String VATCode,
            String VATCodeDescription,
            Double VATPercentage,
            Double deliverdTemp
            ) {
        // Assignments follow the field declaration order one to one. A field added to the class
        // needs a parameter, an assignment here, both getter styles, a setter and a copy step in
        // SalesOrderLineDelivered, or the object is left incomplete.
        this._Id = id;
        this._amountDC = amountDC;
        this._amountFC = amountFC;
        this._costCenter = costCenter;
        this._costCenterDescription = costCenterDescription;
        this._costPriceFC = costPriceFC;
        this._costUnit = costUnit;
        this._costUnitDescription = costUnitDescription;
        this._deliveryDate = deliveryDate;
        this._description = description;
        this._discount = discount;
        this._division = division;
        this._item = item;
        this._itemCode = itemCode;
        this._itemDescription = itemDescription;
        this._itemVersion = itemVersion;
        this._itemVersionDescription = itemVersionDescription;
        this._lineNumber = lineNumber;
        this._margin = margin;
        this._netPrice = netPrice;
        this._notes = notes;
        this._orderID = orderID;
        this._orderNumber = orderNumber;
        this._pricelist = pricelist;
        this._pricelistDescription = pricelistDescription;
        this._project = project;
        this._projectDescription = projectDescription;
        this._purchaseOrder = purchaseOrder;
        this._purchaseOrderLine = purchaseOrderLine;
        this._purchaseOrderLineNumber = purchaseOrderLineNumber;
        this._purchaseOrderNumber = purchaseOrderNumber;
        this._quantity = quantity;
        this._quantityDelivered = quantityDelivered;
        this._quantityInvoiced = quantityInvoiced;
        this._shopOrder = shopOrder;
        this._taxSchedule = taxSchedule;
        this._taxScheduleCode = taxScheduleCode;
        this._taxScheduleDescription = taxScheduleDescription;
        this._unitCode = unitCode;
        this._unitDescription = unitDescription;
        this._unitPrice = unitPrice;
        this._useDropShipment = useDropShipment;
        this._VATAmount = VATAmount;
        this._VATCode = VATCode;
        this._VATCodeDescription = VATCodeDescription;
        this._VATPercentage = VATPercentage;
        this._deliverdTemp = deliverdTemp;
    }

    public Double getAmountDC() {
        return _amountDC;
    }

    public Double getAmountFC() {
        return _amountFC;
    }

    public String getCostCenter() {
        return _costCenter;
    }

    public String getCostCenterDescription() {
        return _costCenterDescription;
    }

    public Double getCostPriceFC() {
        return _costPriceFC;
    }

    public String getCostUnit() {
        return _costUnit;
    }

    public String getCostUnitDescription() {
        return _costUnitDescription;
    }

    /**
     * This getter changes state: a null field is replaced by 0.0 and stored. After the first call
     * the field stays non-null until setDeliverdTemp(null) is called again.
     */
    public Double getDeliverdTemp() {
        if (_deliverdTemp == null) _deliverdTemp = 0.0;
        return _deliverdTemp;
    }

    /**
     * Returned as the stored string; nothing in this class parses the date or checks its format.
     */
    public String getDeliveryDate() {
        return _deliveryDate;
    }

    public String getDescription() {
        return _description;
    }

    public Double getDiscount() {
        return _discount;
    }

    public Integer getDivision() {
        return _division;
    }

    public String getId() {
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

    public String getItemVersion() {
        return _itemVersion;
    }

    public String getItemVersionDescription() {
        return _itemVersionDescription;
    }

    public Integer getLineNumber() {
        return _lineNumber;
    }

    public Double getMargin() {
        return _margin;
    }

    public Double getNetPrice() {
        return _netPrice;
    }

    public String getNotes() {
        return _notes;
    }

    public String getOrderID() {
        return _orderID;
    }

    public Integer getOrderNumber() {
        return _orderNumber;
    }

    public String getPricelist() {
        return _pricelist;
    }

    public String getPricelistDescription() {
        return _pricelistDescription;
    }

    public String getProject() {
        return _project;
    }

    public String getProjectDescription() {
        return _projectDescription;
    }

    public String getPurchaseOrder() {
        return _purchaseOrder;
    }

    public String getPurchaseOrderLine() {
        return _purchaseOrderLine;
    }

    public Integer getPurchaseOrderLineNumber() {
        return _purchaseOrderLineNumber;
    }

    public Integer getPurchaseOrderNumber() {
        return _purchaseOrderNumber;
    }

    public Double getQuantity() {
        return _quantity;
    }

    public Double getQuantityDelivered() {
        return _quantityDelivered;
    }

    public Double getQuantityInvoiced() {
        return _quantityInvoiced;
    }

    public String getShopOrder() {
        return _shopOrder;
    }

    public String getTaxSchedule() {
        return _taxSchedule;
    }

    public String getTaxScheduleCode() {
        return _taxScheduleCode;
    }

    public String getTaxScheduleDescription() {
        return _taxScheduleDescription;
    }

    /**
     * Computes the still-open quantity on each call rather than storing it, so it always reflects
     * the current quantity and delivered quantity, and there is no matching field or setter. For
     * example, quantity 10.0 with delivered 4.0 gives 6.0, and delivered 12.0 gives -2.0, because
     * the result is not clamped at zero.
     */
    public Double getToDeliver() {
        // Returns 0.0 when either input is null, so an unknown quantity reads the same as a fully
        // delivered one. Without this check the subtraction below would unbox null and throw
        // NullPointerException.
        if (_quantityDelivered == null || getQuantity() == null) return 0.0;

        // This is a plain Double subtraction, so fractional quantities work (2.5 minus 1.0 gives
        // 1.5), but some decimal inputs carry binary rounding error in the result.
        return getQuantity() - _quantityDelivered;
    }

    public String getUnitCode() {
        return _unitCode;
    }

    public String getUnitDescription() {
        return _unitDescription;
    }

    public Double getUnitPrice() {
        return _unitPrice;
    }

    public String getUseDropShipment() {
        return _useDropShipment;
    }

    public Double getVATAmount() {
        return _VATAmount;
    }

    public String getVATCode() {
        return _VATCode;
    }

    public String getVATCodeDescription() {
        return _VATCodeDescription;
    }

    public Double getVATPercentage() {
        return _VATPercentage;
    }

    /**
     * The underscore getters from here on mirror the camel-case ones above and read the same
     * fields. When changing how a field is read, update both names, or the two views of the line
     * will disagree.
     */
    public String get_Id() {
        return _Id;
    }

    public Double get_VATAmount() {
        return _VATAmount;
    }

    public String get_VATCode() {
        return _VATCode;
    }

    public String get_VATCodeDescription() {
        return _VATCodeDescription;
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

    public Double get_costPriceFC() {
        return _costPriceFC;
    }

    public String get_costUnit() {
        return _costUnit;
    }

    public String get_costUnitDescription() {
        return _costUnitDescription;
    }

    /**
     * Unlike getDeliverdTemp, this returns the raw field, so it yields null until a setter or
     * getDeliverdTemp has stored a value. Its result can therefore depend on whether
     * getDeliverdTemp was called first.
     */
    public Double get_deliverdTemp() {
        return _deliverdTemp;
    }

    public String get_deliveryDate() {
        return _deliveryDate;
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

    public String get_item() {
        return _item;
    }

    public String get_itemCode() {
        return _itemCode;
    }

    public String get_itemDescription() {
        return _itemDescription;
    }

    public String get_itemVersion() {
        return _itemVersion;
    }

    public String get_itemVersionDescription() {
        return _itemVersionDescription;
    }

    public Integer get_lineNumber() {
        return _lineNumber;
    }

    public Double get_margin() {
        return _margin;
    }

    public Double get_netPrice() {
        return _netPrice;
    }

    public String get_notes() {
        return _notes;
    }

    public String get_orderID() {
        return _orderID;
    }

    public Integer get_orderNumber() {
        return _orderNumber;
    }

    public String get_pricelist() {
        return _pricelist;
    }

    public String get_pricelistDescription() {
        return _pricelistDescription;
    }

    public String get_project() {
        return _project;
    }

    public String get_projectDescription() {
        return _projectDescription;
    }

    public String get_purchaseOrder() {
        return _purchaseOrder;
    }

    public String get_purchaseOrderLine() {
        return _purchaseOrderLine;
    }

    public Integer get_purchaseOrderLineNumber() {
        return _purchaseOrderLineNumber;
    }

    public Integer get_purchaseOrderNumber() {
        return _purchaseOrderNumber;
    }

    public Double get_quantity() {
        return _quantity;
    }

    public Double get_quantityDelivered() {
        return _quantityDelivered;
    }

    public Double get_quantityInvoiced() {
        return _quantityInvoiced;
    }

    public String get_shopOrder() {
        return _shopOrder;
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

    public String get_unitCode() {
        return _unitCode;
    }

    public String get_unitDescription() {
        return _unitDescription;
    }

    public Double get_unitPrice() {
        return _unitPrice;
    }

    public String get_useDropShipment() {
        return _useDropShipment;
    }

    /**
     * Setters store the argument as given, with no range or null check. A negative amount or a
     * null quantity is accepted and only shows up later, for example in the result of
     * getToDeliver.
     */
    public void setAmountDC(Double amountDC) {
        this._amountDC = amountDC;
    }

    public void setAmountFC(Double amountFC) {
        this._amountFC = amountFC;
    }

    public void setCostCenter(String costCenter) {
        this._costCenter = costCenter;
    }

    public void setCostCenterDescription(String costCenterDescription) {
        this._costCenterDescription = costCenterDescription;
    }

    public void setCostPriceFC(Double costPriceFC) {
        this._costPriceFC = costPriceFC;
    }

    public void setCostUnit(String costUnit) {
        this._costUnit = costUnit;
    }

    public void setCostUnitDescription(String costUnitDescription) {
        this._costUnitDescription = costUnitDescription;
    }

    /**
     * Passing null here undoes the 0.0 that getDeliverdTemp may have stored, and the next
     * getDeliverdTemp call stores 0.0 again.
     */
    public void setDeliverdTemp(Double deliverdTemp) {
        this._deliverdTemp = deliverdTemp;
    }

    public void setDeliveryDate(String deliveryDate) {
        this._deliveryDate = deliveryDate;
    }

    /**
     * From here on each parameter has the same name as its field, so the this. prefix is what
     * reaches the field. Without it, the parameter would be assigned to itself and the field left
     * unchanged.
     */
    public void setDescription(String _description) {
        this._description = _description;
    }

    public void setDiscount(Double _discount) {
        this._discount = _discount;
    }

    public void setDivision(Integer _division) {
        this._division = _division;
    }

    public void setId(String _Id) {
        this._Id = _Id;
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

    public void setItemVersion(String _itemVersion) {
        this._itemVersion = _itemVersion;
    }

    public void setItemVersionDescription(String _itemVersionDescription) {
        this._itemVersionDescription = _itemVersionDescription;
    }

    public void setLineNumber(Integer _lineNumber) {
        this._lineNumber = _lineNumber;
    }

    public void setMargin(Double _margin) {
        this._margin = _margin;
    }

    public void setNetPrice(Double _netPrice) {
        this._netPrice = _netPrice;
    }

    public void setNotes(String _notes) {
        this._notes = _notes;
    }

    public void setOrderID(String _orderID) {
        this._orderID = _orderID;
    }

    public void setOrderNumber(Integer _orderNumber) {
        this._orderNumber = _orderNumber;
    }

    public void setPricelist(String _pricelist) {
        this._pricelist = _pricelist;
    }

    public void setPricelistDescription(String _pricelistDescription) {
        this._pricelistDescription = _pricelistDescription;
    }

    public void setProject(String _project) {
        this._project = _project;
    }

    public void setProjectDescription(String _projectDescription) {
        this._projectDescription = _projectDescription;
    }

    public void setPurchaseOrder(String _purchaseOrder) {
        this._purchaseOrder = _purchaseOrder;
    }

    public void setPurchaseOrderLine(String _purchaseOrderLine) {
        this._purchaseOrderLine = _purchaseOrderLine;
    }

    public void setPurchaseOrderLineNumber(Integer _purchaseOrderLineNumber) {
        this._purchaseOrderLineNumber = _purchaseOrderLineNumber;
    }

    public void setPurchaseOrderNumber(Integer _purchaseOrderNumber) {
        this._purchaseOrderNumber = _purchaseOrderNumber;
    }

    /**
     * Changing quantity here, or delivered quantity in the next setter, changes what getToDeliver
     * returns on its next call, since that value is recomputed every time and never cached.
     */
    public void setQuantity(Double _quantity) {
        this._quantity = _quantity;
    }

    public void setQuantityDelivered(Double _quantityDelivered) {
        this._quantityDelivered = _quantityDelivered;
    }

    /**
     * Invoiced quantity plays no part in getToDeliver; only quantity and delivered quantity do.
     */
    public void setQuantityInvoiced(Double _quantityInvoiced) {
        this._quantityInvoiced = _quantityInvoiced;
    }

    public void setShopOrder(String _shopOrder) {
        this._shopOrder = _shopOrder;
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

    public void setUnitCode(String _unitCode) {
        this._unitCode = _unitCode;
    }

    public void setUnitDescription(String _unitDescription) {
        this._unitDescription = _unitDescription;
    }

    public void setUnitPrice(Double _unitPrice) {
        this._unitPrice = _unitPrice;
    }

    public void setUseDropShipment(String _useDropShipment) {
        this._useDropShipment = _useDropShipment;
    }

    public void setVATAmount(Double _VATAmount) {
        this._VATAmount = _VATAmount;
    }

    public void setVATCode(String _VATCode) {
        this._VATCode = _VATCode;
    }

    public void setVATCodeDescription(String _VATCodeDescription) {
        this._VATCodeDescription = _VATCodeDescription;
    }

    public void setVATPercentage(Double _VATPercentage) {
        this._VATPercentage = _VATPercentage;
    }
}
