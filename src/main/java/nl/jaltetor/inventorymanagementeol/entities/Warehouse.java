/*
 * Holds one warehouse record, which WarehouseDao binds into rows and rebuilds from them. Objects
 * loaded from the database come through the full constructor, whose parameter order is the column
 * order of the WAREHOUSE table; existing objects are refreshed through the unprefixed setters.
 * Writes read the get_-prefixed getters, while the unprefixed getters return the same fields to
 * other callers.
 */
package nl.jaltetor.inventorymanagementeol.entities;

public class Warehouse {
    private String _Id;
    private String _code;

    /**
     * Created and modified values are plain strings stored as TEXT and kept exactly as given; no
     * date parsing happens in this class.
     */
    private String _created;
    private String _creator;
    private String _creatorFullName;

    private String _description;
    private String _defaultStorageLocation;
    private String _defaultStorageLocationCode;
    private String _defaultStorageLocationDescription;

    /**
     * This is the only Integer field and it matches the INTEGER _DIVISION column; null means no
     * value.
     */
    private Integer _division;
    /**
     * WarehouseDao maps this field to the column __EMAIL, which has a double underscore.
     */
    private String _EMail;
    private String _main;
    private String _managerUser;

    private String _modified;
    private String _modifier;
    private String _modifierFullName;
    private String _useStorageLocations;

    /**
     * Leaves every field null until the setters fill them.
     */
    public Warehouse() {
    }

    /**
     * The arguments must follow WarehouseDao's column order, because readEntity passes cursor
     * offsets 0 to 16 in exactly this sequence. Swapping two String parameters would put one
     * column's value into another field without any compile error.
     */
    public Warehouse(String id, String code, String created, String creator, String creatorFullName, String description, String defaultStorageLocation, String defaultStorageLocationCode, String defaultStorageLocationDescription, Integer division, String eMail, String main, String managerUser, String modified, String modifier, String modifierFullName, String useStorageLocations) {
        _Id = id;
        _code = code;
        _created = created;
        _creator = creator;
        _creatorFullName = creatorFullName;
        _description = description;
        _defaultStorageLocation = defaultStorageLocation;
        _defaultStorageLocationCode = defaultStorageLocationCode;
        _defaultStorageLocationDescription = defaultStorageLocationDescription;
        _division = division;
        _EMail = eMail;
        _main = main;
        _managerUser = managerUser;
        _modified = modified;
        _modifier = modifier;
        _modifierFullName = modifierFullName;
        _useStorageLocations = useStorageLocations;
    }

    /**
     * getCode and get_code return the same field. WarehouseDao's bindValues uses only the get_
     * form, so a change to get_code changes what is written to the database.
     */
    public String getCode() {
        return _code;
    }

    public String getDefaultStorageLocation() {
        return _defaultStorageLocation;
    }

    public String getDefaultStorageLocationCode() {
        return _defaultStorageLocationCode;
    }

    public String getDefaultStorageLocationDescription() {
        return _defaultStorageLocationDescription;
    }

    public String getDescription() {
        return _description;
    }

    /**
     * getId and get_Id both return _Id; the DAO takes its key from get_Id.
     */
    public String getId() {
        return _Id;
    }

    /**
     * Returns the text stored in _USE_STORAGE_LOCATIONS unchanged; it is not converted to a
     * boolean here.
     */
    public String getUseStorageLocations() {
        return _useStorageLocations;
    }

    /**
     * The e-mail has only this prefixed getter, and its setter is setEMail.
     */
    public String get_EMail() {
        return _EMail;
    }

    public String get_Id() {
        return _Id;
    }

    public String get_code() {
        return _code;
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

    public String get_defaultStorageLocation() {
        return _defaultStorageLocation;
    }

    public String get_defaultStorageLocationCode() {
        return _defaultStorageLocationCode;
    }

    public String get_defaultStorageLocationDescription() {
        return _defaultStorageLocationDescription;
    }

    public String get_description() {
        return _description;
    }

    public Integer get_division() {
        return _division;
    }

    public String get_main() {
        return _main;
    }

    public String get_managerUser() {
        return _managerUser;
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

    public String get_useStorageLocations() {
        return _useStorageLocations;
    }

    public void setCode(String code) {
        this._code = code;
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

    public void setDefaultStorageLocation(String defaultStorageLocation) {
        this._defaultStorageLocation = defaultStorageLocation;
    }

    public void setDefaultStorageLocationCode(String defaultStorageLocationCode) {
        this._defaultStorageLocationCode = defaultStorageLocationCode;
    }

    public void setDefaultStorageLocationDescription(String defaultStorageLocationDescription) {
        this._defaultStorageLocationDescription = defaultStorageLocationDescription;
    }

    public void setDescription(String description) {
        this._description = description;
    }

    public void setDivision(Integer division) {
        this._division = division;
    }

    public void setEMail(String EMail) {
        this._EMail = EMail;
    }

    /**
     * WarehouseDao.readEntity calls this with the value at offset 0 when it refreshes an entity,
     * so it decides what getKey and hasKey report afterwards.
     */
    public void setId(String id) {
        this._Id = id;
    }

    public void setMain(String main) {
        this._main = main;
    }

    public void setManagerUser(String managerUser) {
        this._managerUser = managerUser;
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

    public void setUseStorageLocations(String useStorageLocations) {
        this._useStorageLocations = useStorageLocations;
    }
}
