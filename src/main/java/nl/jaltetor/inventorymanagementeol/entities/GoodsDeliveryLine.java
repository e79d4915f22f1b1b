/*
 * Holds one line of a goods delivery as nullable fields: the item, the quantities ordered and
 * delivered, the storage location, the related sales order line, audit values, and the lists of
 * batch and serial numbers attached to it. Values come in only through setters, and the getters
 * return exactly what was stored, with no conversion or checks, so any field never set reads as
 * null.
 */
package nl.jaltetor.inventorymanagementeol.entities;

import java.util.ArrayList;

public class GoodsDeliveryLine {

    /**
     * The batch and serial lists hold the same entity types the DAO session manages; the setters
     * keep the caller's list itself, so adding to that list afterwards changes this line too.
     */
    private ArrayList<StockBatchNumber> _batchNumbers;
    /**
     * Created and modified times are kept as strings, not parsed into dates, so sorting or
     * comparing them as times needs a conversion first.
     */
    private String _created;
    private String _creator;
    private String _creatorFullName;
    private String _deliveryDate;
    private String _description;
    /**
     * Division and the line and order numbers are Integer wrappers, so an absent value is null
     * rather than zero.
     */
    private Integer _division;
    private String _entryID;
    /**
     * _Id, with a capital I, is the field behind getId and setId; _entryID is a separate value
     * with its own accessors.
     */
    private String _Id;
    private String _item;
    private String _itemCode;
    private String _itemDescription;
    private Integer _lineNumber;
    private String _modified;
    private String _modifier;
    private String _modifierFullName;
    private String _notes;
    /**
     * Quantities are Double wrappers: one never set is null, and arithmetic on
     * getQuantityDelivered or getQuantityOrdered then throws a NullPointerException when it
     * unboxes.
     */
    private Double _quantityDelivered;
    private Double _quantityOrdered;
    /**
     * The sales order line is referenced both by its ID string and by separate order and line
     * numbers; nothing in this class keeps these consistent with each other.
     */
    private String _salesOrderLineID;
    private Integer _salesOrderLineNumber;
    private Integer _salesOrderNumber;
    private ArrayList<SerialNumber> _serialNumbers;
    /**
     * The storage location is held as an identifier with its code and description alongside, each
     * set independently.
     */
    private String _storageLocation;
    private String _storageLocationCode;
    private String _storageLocationDescription;
    private String _trackingNumber;
    private String _unitcode;

    /**
     * Returns the stored list itself, or null if setBatchNumbers was never called.
     */
    public ArrayList<StockBatchNumber> getBatchNumbers() {
        return _batchNumbers;
    }

    public String getCreated() {
        return _created;
    }

    public String getCreatorFullName() {
        return _creatorFullName;
    }

    public String getEntryID() {
        return _entryID;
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

    public Double getQuantityDelivered() {
        return _quantityDelivered;
    }

    public Double getQuantityOrdered() {
        return _quantityOrdered;
    }

    public String getSalesOrderLineID() {
        return _salesOrderLineID;
    }

    public ArrayList<SerialNumber> getSerialNumbers() {
        return _serialNumbers;
    }

    public String getStorageLocation() {
        return _storageLocation;
    }

    public String getStorageLocationCode() {
        return _storageLocationCode;
    }

    public String getStorageLocationDescription() {
        return _storageLocationDescription;
    }

    public String getUnitcode() {
        return _unitcode;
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

    public void setDeliveryDate(String _deliveryDate) {
        this._deliveryDate = _deliveryDate;
    }

    public void setDescription(String _description) {
        this._description = _description;
    }

    public void setDivision(Integer _division) {
        this._division = _division;
    }

    public void setEntryID(String _entryID) {
        this._entryID = _entryID;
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

    public void setNotes(String _notes) {
        this._notes = _notes;
    }

    public void setQuantityDelivered(Double _quantityDelivered) {
        this._quantityDelivered = _quantityDelivered;
    }

    public void setQuantityOrdered(Double _quantityOrdered) {
        this._quantityOrdered = _quantityOrdered;
    }

    public void setSalesOrderLineID(String _salesOrderLineID) {
        this._salesOrderLineID = _salesOrderLineID;
    }

    public void setSalesOrderLineNumber(Integer _salesOrderLineNumber) {
        this._salesOrderLineNumber = _salesOrderLineNumber;
    }

    public void setSalesOrderNumber(Integer _salesOrderNumber) {
        this._salesOrderNumber = _salesOrderNumber;
    }

    public void setSerialNumbers(ArrayList<SerialNumber> _serialNumbers) {
        this._serialNumbers = _serialNumbers;
    }

    public void setStorageLocation(String _storageLocation) {
        this._storageLocation = _storageLocation;
    }

    public void setStorageLocationCode(String _storageLocationCode) {
        this._storageLocationCode = _storageLocationCode;
    }

    public void setStorageLocationDescription(String _storageLocationDescription) {
        this._storageLocationDescription = _storageLocationDescription;
    }

    public void setTrackingNumber(String _trackingNumber) {
        this._trackingNumber = _trackingNumber;
    }

    public void setUnitcode(String _unitcode) {
        this._unitcode = _unitcode;
    }
}
