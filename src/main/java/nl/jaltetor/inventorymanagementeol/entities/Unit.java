/*
 * Mutable holder for a unit record. Its fields start null from the empty constructor and are
 * filled one by one through setters; getters exist only for code, description and id.
 */
package nl.jaltetor.inventorymanagementeol.entities;

public class Unit {
    private String _Id;
    private String _code;
    private String _description;
    private String _main;
    private String _timeUnit;
    private String _type;
    private Integer _division;
    /**
     * Boolean and Integer are used rather than boolean and int, so an unset active flag or
     * division stays null instead of false or 0.
     */
    private Boolean _active;

    public Unit() {
    }

    public String getCode() {
        return _code;
    }

    public String getDescription() {
        return _description;
    }

    public String getId() {
        return _Id;
    }

    public void setActive(Boolean active) {
        this._active = active;
    }

    public void setCode(String code) {
        this._code = code;
    }

    public void setDescription(String description) {
        this._description = description;
    }

    public void setDivision(Integer division) {
        this._division = division;
    }

    public void setId(String id) {
        this._Id = id;
    }

    public void setMain(String main) {
        this._main = main;
    }

    public void setTimeUnit(String timeUnit) {
        this._timeUnit = timeUnit;
    }

    public void setType(String type) {
        this._type = type;
    }
}
