/*
 * Write-only holder for a stock count header: description, status code, date string, warehouse and
 * an array of count lines, set only through setters. setStockCountLines stores the caller's array
 * itself, so later changes to that array show through.
 */
package nl.jaltetor.inventorymanagementeol.entities;

public class StockCount {
    private String _description;
    private Integer _status;
    private String _stockCountDate;
    private StockCountLine[] _stockCountLines;
    private String _warehouse;

    public StockCount() {
    }

    public void setDescription(String description) { this._description = description; }

    public void setStatus(Integer status) { this._status = status; }

    public void setStockCountDate(String stockCountDate) { this._stockCountDate = stockCountDate; }

    public void setStockCountLines(StockCountLine[] stockCountLines) { this._stockCountLines = stockCountLines; }

    public void setWarehouse(String warehouse) { this._warehouse = warehouse; }
};
