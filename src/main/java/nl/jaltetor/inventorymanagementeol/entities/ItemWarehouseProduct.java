/*
 * Extends an item-warehouse record with per-entry counting state: a checked flag, a counted
 * quantity and a linked Product. Its only constructor copies values from an existing ItemWarehouse
 * through the plain getters and setters and starts unchecked with a count of 0.0.
 */
package nl.jaltetor.inventorymanagementeol.entities;

import java.io.Serializable;

public class ItemWarehouseProduct extends ItemWarehouse implements Serializable {

    private Boolean _checked;
    private Double _countQuantity;
    private Product _product;

    /**
     * Copying through getCurrentStock means a null current stock in the source becomes 0.0 in the
     * copy. The product reference stays null until setProduct is called.
     */
    public ItemWarehouseProduct(ItemWarehouse iwh) {

        setId(iwh.getId());
        setCreated(iwh.getCreated());
        setCreator(iwh.getCreator());
        setCreatorFullName(iwh.getCreatorFullName());
        setCurrentStock(iwh.getCurrentStock());
        setDefaultStorageLocation(iwh.getDefaultStorageLocation());
        setDivision(iwh.getDivision());
        setItem(iwh.getItem());
        setItemDescription(iwh.getItemDescription());
        setItemIsFractionAllowedItem(iwh.getItemIsFractionAllowedItem());
        setItemUnit(iwh.getItemUnit());
        setItemUnitDescription(iwh.getItemUnitDescription());
        setMaximumStock(iwh.getMaximumStock());
        setModified(iwh.getModified());
        setModifier(iwh.getModifier());
        setModifierFullName(iwh.getModifierFullName());
        setPlannedStockIn(iwh.getPlannedStockIn());
        setPlannedStockOut(iwh.getPlannedStockOut());
        setReorderPoint(iwh.getReorderPoint());
        setReservedStock(iwh.getReservedStock());
        setSafetyStock(iwh.getSafetyStock());
        setWarehouse(iwh.getWarehouse());
        setWarehouseDescription(iwh.getWarehouseDescription());

        // Set default values
        setChecked(false);
        // Starts the count at 0.0 rather than null, so getCountQuantity returns a number on a
        // fresh instance.
        setCountQuantity(0.0);
    }

    public Boolean getChecked() {
        return this._checked;
    }

    public Double getCountQuantity() {
        return this._countQuantity;
    }

    public Product getProduct() {
        return this._product;
    }

    public void setChecked(Boolean checked) {
        this._checked = checked;
    }

    public void setCountQuantity(Double countQuantity) {
        this._countQuantity = countQuantity;
    }

    public void setProduct(Product product) {
        this._product = product;
    }
}
