/*
 * Holds the values describing one division as plain nullable fields filled in through setters; of
 * these, only the code and the description can be read back, through getCode and getDescription.
 */
package nl.jaltetor.inventorymanagementeol.entities;

public class Division {
    private Long _hid;
    private Integer _code;
    private String _country;
    private String _currency;
    private String _customer;
    private String _customerCode;
    private String _customerName;
    private String _description;
    /**
     * Boolean wrappers rather than primitives, so a flag that was never set stays null instead of
     * reading as false.
     */
    private Boolean _isMainDivison;
    private Boolean _current;
    public Integer getCode() {
        return _code;
    }
    public String getDescription() {
        return _description;
    }
    public void setCode(Integer _code) {
        this._code = _code;
    }
    public void setCountry(String _country) {
        this._country = _country;
    }
    public void setCurrency(String _currency) {
        this._currency = _currency;
    }
    public void setCurrent(Boolean _current) {
        this._current = _current;
    }
    public void setCustomer(String _customer) {
        this._customer = _customer;
    }
    public void setCustomerCode(String _customerCode) {
        this._customerCode = _customerCode;
    }
    public void setCustomerName(String _customerName) {
        this._customerName = _customerName;
    }
    public void setDescription(String _description) {
        this._description = _description;
    }
    public void setHid(Long _hid) {
        this._hid = _hid;
    }
    public void setIsMainDivison(Boolean _isMainDivison) {
        this._isMainDivison = _isMainDivison;
    }
    
}
