/*
 * Write-only holder for one counted line: item, new quantity and storage location. Fields are set
 * through setters with no checks, so each may be null.
 */
package nl.jaltetor.inventorymanagementeol.entities;

public class StockCountLine {

    private String _item;
    private Double _quantityNew;
    private String _storageLocation;

    public StockCountLine() {
    }

    public void setItem(String item) { this._item = item; }

    public void setQuantityNew(Double quantityNew) { this._quantityNew = quantityNew; }

    public void setStorageLocation(String storageLocation) { _storageLocation = storageLocation; }

}
