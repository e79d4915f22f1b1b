/*
 * Wraps one item/warehouse/storage-location row together with a counted quantity that is kept
 * apart from the recorded stock. The constructor copies all fourteen fields of the source,
 * including its key, so the two objects point at the same row, and it starts the count at 0.0. The
 * copied strings are shared references.
 */
package nl.jaltetor.inventorymanagementeol.entities;

public class ItemWarehouseStorageLocationCount extends ItemWarehouseStorageLocation {
    /**
     * Not listed in the DAO's Properties, so ItemWarehouseStorageLocationDao never writes or reads
     * it.
     */
    private Double _countQuantity;

    /**
     * A null argument throws NullPointerException at the first getId call.
     */
    public ItemWarehouseStorageLocationCount(ItemWarehouseStorageLocation itemWarehouseStorageLocation) {
        setId(itemWarehouseStorageLocation.getId());
        setItem(itemWarehouseStorageLocation.getItem());
        setIsFractionAllowedItem(itemWarehouseStorageLocation.getIsFractionAllowedItem());
        setItemCode(itemWarehouseStorageLocation.getItemCode());
        setItemDescription(itemWarehouseStorageLocation.getItemDescription());
        setItemUnit(itemWarehouseStorageLocation.getItemUnit());
        setItemUnitDescription(itemWarehouseStorageLocation.getItemUnitDescription());
        setStock(itemWarehouseStorageLocation.getStock());
        setStorageLocation(itemWarehouseStorageLocation.getStorageLocation());
        setStorageLocationCode(itemWarehouseStorageLocation.getStorageLocationCode());
        setStorageLocationDescription(itemWarehouseStorageLocation.getStorageLocationDescription());
        setWarehouse(itemWarehouseStorageLocation.getWarehouse());
        setWarehouseCode(itemWarehouseStorageLocation.getWarehouseCode());
        setWarehouseDescription(itemWarehouseStorageLocation.getWarehouseDescription());
        // Starting at 0.0 rather than null lets getCountQuantity unbox safely on a freshly built
        // count.
        _countQuantity = 0.0;
    }

    public Double getCountQuantity() {
        return _countQuantity;
    }

    public void setCountQuantity(Double value) {
        _countQuantity = value;
    }
}
