/*
 * Carries one serial number record with its item, warehouse, storage location, validity dates,
 * blocked flag and audit fields, all kept as plain values. A record is filled either through the
 * full constructor or through the empty one followed by setters. SendLine.isValid reads
 * getSerialNumber on each entry of a goods delivery line's serial list, and a null or empty value
 * there makes the line invalid. Getters come in two naming styles for the same fields, so either
 * style reads the same stored value.
 */
package nl.jaltetor.inventorymanagementeol.entities;

import java.io.Serializable;

/**
 * Every field is a String or an Integer, so default Java serialization covers the whole object;
 * with no serialVersionUID declared, Java derives one from the class shape, so changing fields or
 * methods breaks reading earlier serialized forms.
 */
public class SerialNumber implements Serializable {

    /**
     * Assigns each parameter to the field of matching name; many adjacent parameters are Strings,
     * so swapped arguments compile without error and land in the wrong fields.
     */
    public SerialNumber(String _Id, String available, String created, String creator, String creatorFullName, Integer division, String endDate,
                        String isBlocked, String item, String itemCode, String itemDescription, String modified, String modifier,
                        String modifierFullName, String remarks, String serialNumber, String startDate, String storageLocation, String storageLocationCode,
                        String storageLocationDescription, String warehouse, String warehouseCode, String warehouseDescription) {
        this._Id = _Id;
        this._available = available;
        this._created = created;
        this._creator = creator;
        this._creatorFullName = creatorFullName;
        this._division = division;
        this._endDate = endDate;
        this._isBlocked = isBlocked;
        this._item = item;
        this._itemCode = itemCode;
        this._itemDescription = itemDescription;
        this._modified = modified;
        this._modifier = modifier;
        this._modifierFullName = modifierFullName;
        this._remarks = remarks;
        this._serialNumber = serialNumber;
        this._startDate = startDate;
        this._storageLocation = storageLocation;
        this._storageLocationCode = storageLocationCode;
        this._storageLocationDescription = storageLocationDescription;
        this._warehouse = warehouse;
        this._warehouseCode = warehouseCode;
        this._warehouseDescription = warehouseDescription;
    }

    /**
     * Leaves every field null, so each value must be set through its setter before a reader
     * depends on it.
     */
    public SerialNumber() {
    }

    private String _Id;
    private String _available;
    private String _created;
    private String _creator;
    private String _creatorFullName;
    /**
     * The only non-String field; being an Integer it may be null, and unboxing a null value to int
     * throws.
     */
    private Integer _division;
    /**
     * Dates are stored as text and never parsed or compared here, so any format the source
     * supplies is kept as given.
     */
    private String _endDate;
    /**
     * The blocked flag is text, not a Boolean, so readers must compare against the exact string
     * the source uses.
     */
    private String _isBlocked;
    private String _item;
    private String _itemCode;
    private String _itemDescription;
    private String _modified;
    private String _modifier;
    private String _modifierFullName;
    private String _remarks;
    /**
     * SendLine.isValid treats a null or empty value here as a missing serial.
     */
    private String _serialNumber;
    private String _startDate;
    private String _storageLocation;
    private String _storageLocationCode;
    private String _storageLocationDescription;
    private String _warehouse;
    private String _warehouseCode;
    private String _warehouseDescription;

    public String getEndDate() {
        return _endDate;
    }

    /**
     * Returns the same field as get_Id below; both names stay in step because neither keeps its
     * own copy.
     */
    public String getId() {
        return _Id;
    }

    public String getIsBlocked() {
        return _isBlocked;
    }

    public String getItem() {
        return _item;
    }

    public String getRemarks() {
        return _remarks;
    }

    public String getSerialNumber() {
        return _serialNumber;
    }

    public String getStartDate() {
        return _startDate;
    }

    /**
     * The underscore getters mirror the field names one to one, including the seven that also have
     * a plain-named twin above.
     */
    public String get_Id() {
        return _Id;
    }

    public String get_available() {
        return _available;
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

    /**
     * May return null when the record came from the no-argument constructor and setDivision was
     * never called.
     */
    public Integer get_division() {
        return _division;
    }

    public String get_endDate() {
        return _endDate;
    }

    public String get_isBlocked() {
        return _isBlocked;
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

    public String get_modified() {
        return _modified;
    }

    public String get_modifier() {
        return _modifier;
    }

    public String get_modifierFullName() {
        return _modifierFullName;
    }

    public String get_remarks() {
        return _remarks;
    }

    public String get_serialNumber() {
        return _serialNumber;
    }

    public String get_startDate() {
        return _startDate;
    }

    public String get_storageLocation() {
        return _storageLocation;
    }

    public String get_storageLocationCode() {
        return _storageLocationCode;
    }

    public String get_storageLocationDescription() {
        return _storageLocationDescription;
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

    public void setAvailable(String available) {
        this._available = available;
    }

    public void setCreated(String created) {
        this._created = created;
    }

    public void setCreator(String creator) {
        this._creator = creator;
    }

    public void setCreatorFullName(String creatorFullName) {
        this._creatorFullName = creatorFullName;
    }

    public void setDivision(Integer division) {
        this._division = division;
    }

    public void setEndDate(String endDate) {
        this._endDate = endDate;
    }

    /**
     * The parameter shares the field's name, so the explicit this is what makes the assignment
     * reach the field.
     */
    public void setId(String _Id) {
        this._Id = _Id;
    }

    public void setIsBlocked(String isBlocked) {
        this._isBlocked = isBlocked;
    }

    public void setItem(String item) {
        this._item = item;
    }

    public void setItemCode(String itemCode) {
        this._itemCode = itemCode;
    }

    public void setItemDescription(String itemDescription) {
        this._itemDescription = itemDescription;
    }

    public void setModified(String modified) {
        this._modified = modified;
    }

    public void setModifier(String modifier) {
        this._modifier = modifier;
    }

    public void setModifierFullName(String modifierFullName) {
        this._modifierFullName = modifierFullName;
    }

    public void setRemarks(String remarks) {
        this._remarks = remarks;
    }

    /**
     * This is the value that SendLine.isValid checks for null and for the empty string.
     */
    public void setSerialNumber(String serialNumber) {
        this._serialNumber = serialNumber;
    }

    public void setStartDate(String startDate) {
        this._startDate = startDate;
    }

    public void setStorageLocation(String storageLocation) {
        this._storageLocation = storageLocation;
    }

    public void setStorageLocationCode(String storageLocationCode) {
        this._storageLocationCode = storageLocationCode;
    }

    public void setStorageLocationDescription(String storageLocationDescription) {
        this._storageLocationDescription = storageLocationDescription;
    }

    public void setWarehouse(String warehouse) {
        this._warehouse = warehouse;
    }

    public void setWarehouseCode(String warehouseCode) {
        this._warehouseCode = warehouseCode;
    }

    public void setWarehouseDescription(String warehouseDescription) {
        this._warehouseDescription = warehouseDescription;
    }
}
