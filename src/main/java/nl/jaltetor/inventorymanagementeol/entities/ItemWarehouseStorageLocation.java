/*
 * Holds one row that pairs an item with a warehouse and a storage location: its identifiers,
 * codes, descriptions, unit and recorded stock. ItemWarehouseStorageLocationDao builds these
 * objects from cursor rows, through the full constructor or the set-methods, and writes them back
 * through the get_-prefixed readers. ItemWarehouseStorageLocationCount copies every field through
 * the plain getX/setX pairs. Each field has two readers, get_x and getX, that return the same
 * field, and the key has two writers, set_id and setId, that store the same value.
 */
package nl.jaltetor.inventorymanagementeol.entities;

public class ItemWarehouseStorageLocation {

    /**
     * Primary key. It stays null until the row is inserted, and then the DAO's
     * updateKeyAfterInsert stores the generated row id here through set_id.
     */
    private Long _id;
    private String _item;
    /**
     * Kept as text, not as a Boolean, and no shown code parses it. The DAO stores it in a TEXT
     * column.
     */
    private String _isFractionAllowedItem;
    private String _itemCode;
    private String _itemDescription;
    private String _itemUnit;
    private String _itemUnitDescription;
    /**
     * Boxed, so a missing stock stays null instead of 0.0. The DAO leaves the parameter unbound
     * when this is null and reads a NULL column back as null.
     */
    private Double _stock;
    private String _storageLocation;
    private String _storageLocationCode;
    private String _storageLocationDescription;
    private String _warehouse;
    private String _warehouseCode;
    private String _warehouseDescription;

    /**
     * Leaves every field null. The copy constructor of ItemWarehouseStorageLocationCount runs this
     * implicitly before it fills the fields.
     */
    public ItemWarehouseStorageLocation() {
    }

    /**
     * The parameter order matches column offsets 0 to 13 in the DAO's readEntity, which passes the
     * columns positionally. Swapping two parameters of the same type would compile and silently
     * exchange their values.
     */
    public ItemWarehouseStorageLocation(Long _id, String _item,
            String _isFractionAllowedItem, String _itemCode,
            String _itemDescription, String _itemUnit,
            String _itemUnitDescription, Double _stock, String _storageLocation,
            String _storageLocationCode, String _storageLocationDescription,
            String _warehouse, String _warehouseCode,
            String _warehouseDescription) {
        this._id = _id;
        this._item = _item;
        this._isFractionAllowedItem = _isFractionAllowedItem;
        this._itemCode = _itemCode;
        this._itemDescription = _itemDescription;
        this._itemUnit = _itemUnit;
        this._itemUnitDescription = _itemUnitDescription;
        this._stock = _stock;
        this._storageLocation = _storageLocation;
        this._storageLocationCode = _storageLocationCode;
        this._storageLocationDescription = _storageLocationDescription;
        this._warehouse = _warehouse;
        this._warehouseCode = _warehouseCode;
        this._warehouseDescription = _warehouseDescription;
    }

    /**
     * The underscore-prefixed readers are the ones the DAO's bindValues and getKey call. The getX
     * readers further down return the same fields.
     */
    public Long get_id() {
        return _id;
    }

    public String get_isFractionAllowedItem() {
        return _isFractionAllowedItem;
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

    public String get_itemUnit() {
        return _itemUnit;
    }

    public String get_itemUnitDescription() {
        return _itemUnitDescription;
    }

    public Double get_stock() {
        return _stock;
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

    /**
     * Writers for every field except the key have no underscore. The DAO's in-place readEntity
     * uses these together with set_id.
     */
    public void setItem(String _item) {
        this._item = _item;
    }

    public void setIsFractionAllowedItem(String _isFractionAllowedItem) {
        this._isFractionAllowedItem = _isFractionAllowedItem;
    }

    public void setItemCode(String _itemCode) {
        this._itemCode = _itemCode;
    }

    public void setItemDescription(String _itemDescription) {
        this._itemDescription = _itemDescription;
    }

    public void setItemUnit(String _itemUnit) {
        this._itemUnit = _itemUnit;
    }

    public void setItemUnitDescription(String _itemUnitDescription) {
        this._itemUnitDescription = _itemUnitDescription;
    }

    public void setStock(Double _stock) {
        this._stock = _stock;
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

    public void setWarehouse(String _warehouse) {
        this._warehouse = _warehouse;
    }

    public void setWarehouseCode(String _warehouseCode) {
        this._warehouseCode = _warehouseCode;
    }

    public void setWarehouseDescription(String _warehouseDescription) {
        this._warehouseDescription = _warehouseDescription;
    }

    /**
     * Has the same effect as setId. The DAO calls this form after an insert and when it refreshes
     * an entity from a cursor.
     */
    public void set_id(Long _id) {
        this._id = _id;
    }

    /**
     * Second set of readers, used by the copy constructor of ItemWarehouseStorageLocationCount.
     * Each returns the same field as its get_ counterpart, so the two sets can never disagree.
     */
    public String getItem() {
        return this._item;
    }

    public String getIsFractionAllowedItem() {
        return this._isFractionAllowedItem;
    }

    public String getItemCode() {
        return this._itemCode;
    }

    public String getItemDescription() {
        return this._itemDescription;
    }

    public String getItemUnit() {
        return this._itemUnit;
    }

    public String getItemUnitDescription() {
        return this._itemUnitDescription;
    }

    /**
     * Returns the boxed value and may be null. Unboxing it into a double without a check throws
     * NullPointerException.
     */
    public Double getStock() {
        return this._stock;
    }

    public String getStorageLocation() {
        return this._storageLocation;
    }

    public String getStorageLocationCode() {
        return this._storageLocationCode;
    }

    public String getStorageLocationDescription() {
        return this._storageLocationDescription;
    }

    public String getWarehouse() {
        return this._warehouse;
    }

    public String getWarehouseCode() {
        return this._warehouseCode;
    }

    public String getWarehouseDescription() {
        return this._warehouseDescription;
    }

    /**
     * Same value as get_id. It is null for an object that has not been saved yet.
     */
    public Long getId() {
        return this._id;
    }

    /**
     * Same effect as set_id. Changing the key of a stored object makes later updates or deletes
     * address a different row.
     */
    public void setId(Long _id) {
        this._id = _id;
    }
}
