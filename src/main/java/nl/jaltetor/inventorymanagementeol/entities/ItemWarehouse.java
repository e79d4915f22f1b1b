/*
 * Holds one item's stock record for one warehouse as a serializable bean: an id, audit strings,
 * item and unit descriptors, a default storage location, and stock figures such as current,
 * reserved, planned in and out, reorder, safety and maximum levels. ItemWarehouseDao builds
 * instances through the full constructor or fills them through the setters when reading rows. It
 * reads them back through the underscore-prefixed getters when binding statements. The two getter
 * families read the same fields and differ only for current stock, where the plain getter turns
 * null into 0.0 while get_currentStock returns the raw value. ItemWarehouseProduct copies an
 * instance through the plain getters.
 */
package nl.jaltetor.inventorymanagementeol.entities;

import java.io.Serializable;

public class ItemWarehouse implements Serializable {
    /**
     * Entity key; ItemWarehouseDao maps it to the NOT NULL TEXT primary key column __ID and binds
     * it without a null check, so it has to be set before the entity is stored.
     */
    private String _Id;
    private String _created;
    private String _creator;
    private String _creatorFullName;
    /**
     * May stay null; only getCurrentStock substitutes 0.0, so get_currentStock and the DAO keep
     * the null and the database column stays NULL.
     */
    private Double _currentStock;
    private String _defaultStorageLocation;
    private String _defaultStorageLocationCode;
    private String _defaultStorageLocationDescription;
    private Integer _division;
    private String _item;
    private String _itemDescription;
    /**
     * Written by the DAO as INTEGER 1 or 0 and read back as true for any nonzero value; null stays
     * null in both directions.
     */
    private Boolean _itemIsFractionAllowedItem;
    private String _itemUnit;
    private String _itemUnitDescription;
    private Double _maximumStock;
    private String _modified;
    private String _modifier;
    private String _modifierFullName;
    private Double _plannedStockIn;
    private Double _plannedStockOut;
    private Double _reorderPoint;
    private Double _reservedStock;
    private Double _safetyStock;
    private String _warehouse;
    private String _warehouseDescription;

    /**
     * Leaves every field null; ItemWarehouseProduct's constructor relies on this implicit super
     * call before copying values in through the setters.
     */
    public ItemWarehouse() {
    }

    /**
     * Assigns each argument to its field one to one. ItemWarehouseDao.readEntity calls it
     * positionally with cursor columns 0 to 24 in table order, so the parameter order here has to
     * stay in step with the DAO's column ordinals.
     */
    public ItemWarehouse(String _Id, String _created, String _creator, String _creatorFullName, Double _currentStock,
                         String _defaultStorageLocation, String _defaultStorageLocationCode, String _defaultStorageLocationDescription,
                         Integer _division, String _item, String _itemDescription, Boolean _itemIsFractionAllowedItem, String _itemUnit,
                         String _itemUnitDescription, Double _maximumStock, String _modified, String _modifier, String _modifierFullName,
                         Double _plannedStockIn, Double _plannedStockOut, Double _reorderPoint, Double _reservedStock, Double _safetyStock,
                         String _warehouse, String _warehouseDescription) {
        this._Id = _Id;
        this._created = _created;
        this._creator = _creator;
        this._creatorFullName = _creatorFullName;
        this._currentStock = _currentStock;
        this._defaultStorageLocation = _defaultStorageLocation;
        this._defaultStorageLocationCode = _defaultStorageLocationCode;
        this._defaultStorageLocationDescription = _defaultStorageLocationDescription;
        this._division = _division;
        this._item = _item;
        this._itemDescription = _itemDescription;
        this._itemIsFractionAllowedItem = _itemIsFractionAllowedItem;
        this._itemUnit = _itemUnit;
        this._itemUnitDescription = _itemUnitDescription;
        this._maximumStock = _maximumStock;
        this._modified = _modified;
        this._modifier = _modifier;
        this._modifierFullName = _modifierFullName;
        this._plannedStockIn = _plannedStockIn;
        this._plannedStockOut = _plannedStockOut;
        this._reorderPoint = _reorderPoint;
        this._reservedStock = _reservedStock;
        this._safetyStock = _safetyStock;
        this._warehouse = _warehouse;
        this._warehouseDescription = _warehouseDescription;
    }

    public String getCreated() {
        return this._created;
    }

    public String getCreator() {
        return this._creator;
    }

    public String getCreatorFullName() {
        return this._creatorFullName;
    }

    /**
     * Null-safe read: an unset stock reports 0.0, so arithmetic on the result does not unbox null.
     * Example: a row whose _CURRENT_STOCK is NULL gives 0.0 here but null from get_currentStock.
     */
    public Double getCurrentStock() {
        return ((this._currentStock == null) ? 0.0 : this._currentStock);
    }

    public String getDefaultStorageLocation() {
        return this._defaultStorageLocation;
    }

    public String getDefaultStorageLocationCode() {
        return this._defaultStorageLocationCode;
    }

    public Integer getDivision() {
        return this._division;
    }

    /**
     * Returns the same field as get_Id.
     */
    public String getId() {
        return this._Id;
    }

    public String getItem() {
        return this._item;
    }

    public String getItemDescription() {
        return this._itemDescription;
    }

    public Boolean getItemIsFractionAllowedItem() {
        return this._itemIsFractionAllowedItem;
    }

    public String getItemUnit() {
        return this._itemUnit;
    }

    public String getItemUnitDescription() {
        return this._itemUnitDescription;
    }

    public Double getMaximumStock() {
        return this._maximumStock;
    }

    public String getModified() {
        return this._modified;
    }

    public String getModifier() {
        return this._modifier;
    }

    public String getModifierFullName() {
        return this._modifierFullName;
    }

    public Double getPlannedStockIn() {
        return this._plannedStockIn;
    }

    public Double getPlannedStockOut() {
        return this._plannedStockOut;
    }

    public Double getReorderPoint() {
        return this._reorderPoint;
    }

    public Double getReservedStock() {
        return this._reservedStock;
    }

    public Double getSafetyStock() {
        return this._safetyStock;
    }

    public String getWarehouse() {
        return this._warehouse;
    }

    public String getWarehouseDescription() {
        return this._warehouseDescription;
    }

    /**
     * The underscore-prefixed getters mirror the plain ones field for field; these are the ones
     * ItemWarehouseDao calls when binding values and reading the key.
     */
    public String get_Id() {
        return this._Id;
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

    /**
     * Returns the stored value unchanged, null included, which lets the DAO leave the parameter
     * unbound and write SQL NULL instead of 0.0.
     */
    public Double get_currentStock() {
        return this._currentStock;
    }

    public String get_defaultStorageLocation() {
        return this._defaultStorageLocation;
    }

    public String get_defaultStorageLocationCode() {
        return this._defaultStorageLocationCode;
    }

    public String get_defaultStorageLocationDescription() {
        return this._defaultStorageLocationDescription;
    }

    public Integer get_division() {
        return this._division;
    }

    public String get_item() {
        return this._item;
    }

    public String get_itemDescription() {
        return this._itemDescription;
    }

    public Boolean get_itemIsFractionAllowedItem() {
        return this._itemIsFractionAllowedItem;
    }

    public String get_itemUnit() {
        return this._itemUnit;
    }

    public String get_itemUnitDescription() {
        return this._itemUnitDescription;
    }

    public Double get_maximumStock() {
        return this._maximumStock;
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

    public Double get_plannedStockIn() {
        return this._plannedStockIn;
    }

    public Double get_plannedStockOut() {
        return this._plannedStockOut;
    }

    public Double get_reorderPoint() {
        return this._reorderPoint;
    }

    public Double get_reservedStock() {
        return this._reservedStock;
    }

    public Double get_safetyStock() {
        return this._safetyStock;
    }

    public String get_warehouse() {
        return this._warehouse;
    }

    public String get_warehouseDescription() {
        return this._warehouseDescription;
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

    /**
     * Accepts null; getCurrentStock then reports 0.0 while the stored value stays null.
     */
    public void setCurrentStock(Double _currentStock) {
        this._currentStock = _currentStock;
    }

    public void setDefaultStorageLocation(String _defaultStorageLocation) {
        this._defaultStorageLocation = _defaultStorageLocation;
    }

    public void setDefaultStorageLocationCode(String _defaultStorageLocationCode) {
        this._defaultStorageLocationCode = _defaultStorageLocationCode;
    }

    public void setDefaultStorageLocationDescription(String _defaultStorageLocationDescription) {
        this._defaultStorageLocationDescription = _defaultStorageLocationDescription;
    }

    public void setDivision(Integer _division) {
        this._division = _division;
    }

    /**
     * Also called by the DAO's in-place readEntity to overwrite the key from cursor column 0.
     */
    public void setId(String _Id) {
        this._Id = _Id;
    }

    public void setItem(String _item) {
        this._item = _item;
    }

    public void setItemDescription(String _itemDescription) {
        this._itemDescription = _itemDescription;
    }

    public void setItemIsFractionAllowedItem(Boolean _itemIsFractionAllowedItem) {
        this._itemIsFractionAllowedItem = _itemIsFractionAllowedItem;
    }

    public void setItemUnit(String _itemUnit) {
        this._itemUnit = _itemUnit;
    }

    public void setItemUnitDescription(String _itemUnitDescription) {
        this._itemUnitDescription = _itemUnitDescription;
    }

    public void setMaximumStock(Double _maximumStock) {
        this._maximumStock = _maximumStock;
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

    public void setPlannedStockIn(Double _plannedStockIn) {
        this._plannedStockIn = _plannedStockIn;
    }

    public void setPlannedStockOut(Double _plannedStockOut) {
        this._plannedStockOut = _plannedStockOut;
    }

    public void setReorderPoint(Double _reorderPoint) {
        this._reorderPoint = _reorderPoint;
    }

    public void setReservedStock(Double _reservedStock) {
        this._reservedStock = _reservedStock;
    }

    public void setSafetyStock(Double _safetyStock) {
        this._safetyStock = _safetyStock;
    }

    public void setWarehouse(String _warehouse) {
        this._warehouse = _warehouse;
    }

    public void setWarehouseDescription(String _warehouseDescription) {
        this._warehouseDescription = _warehouseDescription;
    }

    /**
     * Writes the same field as setItem; the DAO's in-place readEntity uses this one for column 9.
     */
    public void set_item(String value) {
        this._item = value;
    }
}
