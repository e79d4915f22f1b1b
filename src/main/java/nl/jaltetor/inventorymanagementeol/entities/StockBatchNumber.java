/*
 * Holds one stock batch-number record as 28 nullable fields, mostly Strings, plus an Integer
 * division, an Integer transaction type and a Double quantity. Values arrive either all at once
 * through the full constructor, or one by one through the setters after the empty constructor.
 * They are read back through the underscore-named getters, and a few fields also have a second
 * getter without the underscore that returns the same value. No field is parsed or validated:
 * dates, flags and IDs stay as the strings they were given.
 */
package nl.jaltetor.inventorymanagementeol.entities;

/**
 * Every field has a reference type, so null stands for a value that was never set, and the empty
 * constructor leaves all 28 fields at null.
 */
public class StockBatchNumber {

    private String _Id;
    private String _batchNumber;
    private String _batchNumberID;
    private String _created;
    private String _creator;
    private String _creatorFullName;
    private Integer _division;
    private String _draftStockTransactionID;
    private String _endDate;
    /**
     * _isBlocked and _isDraft are kept as Strings rather than booleans, so whatever text is stored
     * comes back unchanged.
     */
    private String _isBlocked;
    private String _isDraft;
    private String _item;
    private String _itemCode;
    private String _itemDescription;
    private String _modified;
    private String _modifier;
    private String _modifierFullName;
    /**
     * The only floating-point field; as a Double it can also be null when no quantity was given.
     */
    private Double _quantity;
    private String _remarks;
    private String _stockCountLine;
    private String _stockTransactionID;
    private Integer _stockTransactionType;
    private String _storageLocation;
    private String _storageLocationCode;
    private String _storageLocationDescription;
    private String _warehouse;
    private String _warehouseCode;
    private String _warehouseDescription;

    public StockBatchNumber() {}

    /**
     * Arguments are assigned strictly by position in declaration order. Since most of them are
     * Strings, swapping two at a call site still compiles and stores values in the wrong fields.
     */
    public StockBatchNumber(String _Id, String _batchNumber, String _batchNumberID, String _created, String _creator, String _creatorFullName, Integer _division, String _draftStockTransactionID, String _endDate, String _isBlocked, String _isDraft, String _item, String _itemCode, String _itemDescription, String _modified, String _modifier, String _modifierFullName, Double _quantity, String _remarks, String _stockCountLine, String _stockTransactionID, Integer _stockTransactionType, String _storageLocation, String _storageLocationCode, String _storageLocationDescription, String _warehouse, String _warehouseCode, String _warehouseDescription) {
        this._Id = _Id;
        this._batchNumber = _batchNumber;
        this._batchNumberID = _batchNumberID;
        this._created = _created;
        this._creator = _creator;
        this._creatorFullName = _creatorFullName;
        this._division = _division;
        this._draftStockTransactionID = _draftStockTransactionID;
        this._endDate = _endDate;
        this._isBlocked = _isBlocked;
        this._isDraft = _isDraft;
        this._item = _item;
        this._itemCode = _itemCode;
        this._itemDescription = _itemDescription;
        this._modified = _modified;
        this._modifier = _modifier;
        this._modifierFullName = _modifierFullName;
        this._quantity = _quantity;
        this._remarks = _remarks;
        this._stockCountLine = _stockCountLine;
        this._stockTransactionID = _stockTransactionID;
        this._stockTransactionType = _stockTransactionType;
        this._storageLocation = _storageLocation;
        this._storageLocationCode = _storageLocationCode;
        this._storageLocationDescription = _storageLocationDescription;
        this._warehouse = _warehouse;
        this._warehouseCode = _warehouseCode;
        this._warehouseDescription = _warehouseDescription;
    }

    /**
     * getBatchNumber, getEndDate, getId, getIsBlocked, getItem and getRemarks return the same
     * fields as their underscore-named counterparts below; only these six fields have such a
     * second getter.
     */
    public String getBatchNumber() {
        return this._batchNumber;
    }

    public String getEndDate() {
        return this._endDate;
    }

    /**
     * Returns _Id, exactly as get_Id does.
     */
    public String getId() {
        return this._Id;
    }

    public String getIsBlocked() {
        return this._isBlocked;
    }

    public String getItem() {
        return this._item;
    }

    public String getRemarks() {
        return this._remarks;
    }

    /**
     * The underscore-named getters cover all 28 fields, each returning the stored reference as it
     * is, null included.
     */
    public String get_Id() {
        return this._Id;
    }

    public String get_batchNumber() {
        return this._batchNumber;
    }

    public String get_batchNumberID() {
        return this._batchNumberID;
    }

    public String get_created() {
        return this._created;
    }

    public String get_creator() {
        return this._creator;
    }

    public String get_creatorFullName() {
        return this._creatorFullName;
    }

    public Integer get_division() {
        return this._division;
    }

    public String get_draftStockTransactionID() {
        return this._draftStockTransactionID;
    }

    public String get_endDate() {
        return this._endDate;
    }

    public String get_isBlocked() {
        return this._isBlocked;
    }

    public String get_isDraft() {
        return this._isDraft;
    }

    public String get_item() {
        return this._item;
    }

    public String get_itemCode() {
        return this._itemCode;
    }

    public String get_itemDescription() {
        return this._itemDescription;
    }

    public String get_modified() {
        return this._modified;
    }

    public String get_modifier() {
        return this._modifier;
    }

    public String get_modifierFullName() {
        return this._modifierFullName;
    }

    public Double get_quantity() {
        return this._quantity;
    }

    public String get_remarks() {
        return this._remarks;
    }

    public String get_stockCountLine() {
        return this._stockCountLine;
    }

    public String get_stockTransactionID() {
        return this._stockTransactionID;
    }

    public Integer get_stockTransactionType() {
        return this._stockTransactionType;
    }

    public String get_storageLocation() {
        return this._storageLocation;
    }

    public String get_storageLocationCode() {
        return this._storageLocationCode;
    }

    public String get_storageLocationDescription() {
        return this._storageLocationDescription;
    }

    public String get_warehouse() {
        return this._warehouse;
    }

    public String get_warehouseCode() {
        return this._warehouseCode;
    }

    public String get_warehouseDescription() {
        return this._warehouseDescription;
    }

    /**
     * Setters drop the leading underscore from the field name and overwrite the field without any
     * check, so passing null clears it.
     */
    public void setBatchNumber(String _BatchNumber) {
        this._batchNumber = _BatchNumber;
    }

    public void setBatchNumberID(String _BatchNumberID) {
        this._batchNumberID = _BatchNumberID;
    }

    public void setCreated(String _Created) {
        this._created = _Created;
    }

    public void setCreator(String _Creator) {
        this._creator = _Creator;
    }

    public void setCreatorFullName(String _CreatorFullName) {
        this._creatorFullName = _CreatorFullName;
    }

    public void setDivision(Integer _Division) {
        this._division = _Division;
    }

    public void setDraftStockTransactionID(String _draftStockTransactionID) {
        this._draftStockTransactionID = _draftStockTransactionID;
    }

    public void setEndDate(String _EndDate) {
        this._endDate = _EndDate;
    }

    /**
     * setId writes _Id, the same field that both getId and get_Id read.
     */
    public void setId(String _Id) {
        this._Id = _Id;
    }

    public void setIsBlocked(String _IsBlocked) {
        this._isBlocked = _IsBlocked;
    }

    public void setIsDraft(String _isDraft) {
        this._isDraft = _isDraft;
    }

    public void setItem(String _Item) {
        this._item = _Item;
    }

    public void setItemCode(String _ItemCode) {
        this._itemCode = _ItemCode;
    }

    public void setItemDescription(String _ItemDescription) {
        this._itemDescription = _ItemDescription;
    }

    public void setModified(String _Modified) {
        this._modified = _Modified;
    }

    public void setModifier(String _Modifier) {
        this._modifier = _Modifier;
    }

    public void setModifierFullName(String _ModifierFullName) {
        this._modifierFullName = _ModifierFullName;
    }

    /**
     * Accepts null, which leaves the record without a quantity.
     */
    public void setQuantity(Double _Quantity) {
        this._quantity = _Quantity;
    }

    public void setRemarks(String _Remarks) {
        this._remarks = _Remarks;
    }

    public void setStockCountLine(String _stockCountLine) {
        this._stockCountLine = _stockCountLine;
    }

    public void setStockTransactionID(String _stockTransactionID) {
        this._stockTransactionID = _stockTransactionID;
    }

    public void setStockTransactionType(Integer _stockTransactionType) {
        this._stockTransactionType = _stockTransactionType;
    }

    public void setStorageLocation(String _StorageLocation) {
        this._storageLocation = _StorageLocation;
    }

    public void setStorageLocationCode(String _StorageLocationCode) {
        this._storageLocationCode = _StorageLocationCode;
    }

    public void setStorageLocationDescription(String _StorageLocationDescription) {
        this._storageLocationDescription = _StorageLocationDescription;
    }

    public void setWarehouse(String _Warehouse) {
        this._warehouse = _Warehouse;
    }

    public void setWarehouseCode(String _WarehouseCode) {
        this._warehouseCode = _WarehouseCode;
    }

    public void setWarehouseDescription(String _WarehouseDescription) {
        this._warehouseDescription = _WarehouseDescription;
    }
}
