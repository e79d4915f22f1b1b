/*
 * Holds one line of a goods receipt as nullable fields: the item and its unit code, the quantities
 * ordered and received, the location, the project, the purchase order and order line it belongs
 * to, audit values, and its batch and serial number lists. Setters store values as given, and
 * getters return them unchanged, with no checks or conversion. Several fields, such as the project
 * and the purchase order number, have a setter but no getter.
 */
package nl.jaltetor.inventorymanagementeol.entities;

import java.util.ArrayList;

public class GoodsReceiptLine {

    /**
     * The setters keep the caller's batch and serial lists themselves rather than copies, so
     * changes made to those lists later show through this line's getters.
     */
    private ArrayList<StockBatchNumber> _batchNumbers;
    /**
     * Created and modified times stay as strings, so ordering them as times needs a conversion
     * first.
     */
    private String _created;
    private String _creator;
    private String _creatorFullName;
    private String _description;
    private Integer _division;
    private String _goodsReceiptID;
    /**
     * _Id is the field behind getId and setId, distinct from _goodsReceiptID and from the purchase
     * order identifiers.
     */
    private String _Id;
    private String _item;
    private String _itemCode;
    private String _itemDescription;
    private String _itemUnitCode;
    private Integer _lineNumber;
    /**
     * The location is held as an identifier plus a code and a description, each set on its own, so
     * they agree only if the caller sets them together.
     */
    private String _location;
    private String _locationCode;
    private String _locationDescription;
    private String _modified;
    private String _modifier;
    private String _modifierFullName;
    private String _notes;
    /**
     * The project is held the same way as the location: identifier, code and description, none of
     * them readable back through a getter.
     */
    private String _project;
    private String _projectCode;
    private String _projectDescription;
    /**
     * The purchase order is referenced three ways, by order ID, by order line ID and by order
     * number, with nothing here tying them together.
     */
    private String _purchaseOrderID;
    private String _purchaseOrderLineID;
    private Integer _purchaseOrderNumber;
    /**
     * Quantities are Double wrappers, so an unset quantity is null, and unboxing it for arithmetic
     * throws a NullPointerException.
     */
    private Double _quantityOrdered;
    private Double _quantityReceived;
    private ArrayList<SerialNumber> _serialNumbers;
    private String _supplierItemCode;

    public ArrayList<StockBatchNumber> getBatchNumbers() {
        return _batchNumbers;
    }

    public String getCreated() {
        return _created;
    }

    public String getCreatorFullName() {
        return _creatorFullName;
    }

    public String getId() {
        return _Id;
    }

    public String getItemCode() {
        return _itemCode;
    }

    public String getItemDescription() {
        return _itemDescription;
    }

    public String getItemUnitCode() {
        return _itemUnitCode;
    }

    public String getLocation() {
        return _location;
    }

    public String getLocationCode() {
        return _locationCode;
    }

    public String getLocationDescription() {
        return _locationDescription;
    }

    public String getPurchaseOrderID() {
        return _purchaseOrderID;
    }

    public String getPurchaseOrderLineID() {
        return _purchaseOrderLineID;
    }

    /**
     * Returns the stored wrapper as is; callers comparing the ordered and received quantities must
     * handle null on either side.
     */
    public Double getQuantityOrdered() {
        return _quantityOrdered;
    }

    public Double getQuantityReceived() {
        return _quantityReceived;
    }

    public ArrayList<SerialNumber> getSerialNumbers() {
        return _serialNumbers;
    }

    public void setBatchNumbers(ArrayList<StockBatchNumber> _batchNumbers) {
        this._batchNumbers = _batchNumbers;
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

    public void setDivision(Integer _division) {
        this._division = _division;
    }

    public void setGoodsReceiptID(String _goodsReceiptID) {
        this._goodsReceiptID = _goodsReceiptID;
    }

    public void setId(String _id) {
        this._Id = _id;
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

    public void setItemUnitCode(String _itemUnitCode) {
        this._itemUnitCode = _itemUnitCode;
    }

    public void setLineNumber(Integer _lineNumber) {
        this._lineNumber = _lineNumber;
    }

    public void setLocation(String _location) {
        this._location = _location;
    }

    public void setLocationCode(String _locationCode) {
        this._locationCode = _locationCode;
    }

    public void setLocationDescription(String _locationDescription) {
        this._locationDescription = _locationDescription;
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

    public void setPurchaseOrderID(String _purchaseOrderID) {
        this._purchaseOrderID = _purchaseOrderID;
    }

    public void setPurchaseOrderLineID(String _purchaseOrderLineID) {
        this._purchaseOrderLineID = _purchaseOrderLineID;
    }

    public void setPurchaseOrderNumber(Integer _purchaseOrderNumber) {
        this._purchaseOrderNumber = _purchaseOrderNumber;
    }

    public void setQuantityOrdered(Double _quantityOrdered) {
        this._quantityOrdered = _quantityOrdered;
    }

    public void setQuantityReceived(Double _quantityReceived) {
        this._quantityReceived = _quantityReceived;
    }

    public void setSerialNumbers(ArrayList<SerialNumber> _serialNumbers) {
        this._serialNumbers = _serialNumbers;
    }

    public void setSupplierItemCode(String _supplierItemCode) {
        this._supplierItemCode = _supplierItemCode;
    }
}
