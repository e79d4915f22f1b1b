/*
 * Mutable holder for a storage location record. It carries its id, code, description, audit fields
 * (created and modified, each with a user and a full name), a division, a main marker, and the
 * owning warehouse's id, code and description. It can be created empty and filled through setters,
 * or built in one step with the fourteen-argument constructor. Every field has a get_-prefixed
 * getter. Four shorter aliases for id, code, description and warehouse description return the same
 * fields.
 */
package nl.jaltetor.inventorymanagementeol.entities;

public class StorageLocation {
    private String _Id;
    private String _code;
    private String _created;
    private String _creator;
    private String _creatorFullName;
    private String _description;
    /**
     * Boxed so that an unknown division stays null instead of defaulting to 0.
     */
    private Integer _division;
    /**
     * Kept as a string, not a boolean. No conversion happens here, so callers see whatever text
     * was stored.
     */
    private String _main ;
    private String _modified;
    private String _modifier;
    private String _modifierFullName;
    private String _warehouse;
    private String _warehouseCode;
    private String _warehouseDescription;

    /**
     * Leaves every field null until setters run.
     */
    public StorageLocation() {
    }

    /**
     * Assigns the arguments in field declaration order; the first parameter, named __Id, goes to
     * _Id. Because most parameters are Strings, swapped arguments compile without warning and end
     * up in the wrong fields.
     */
    public StorageLocation(String __Id, String _code, String _created,
                           String _creator, String _creatorFullName,
                           String _description, Integer _division, String _main,
                           String _modified, String _modifier,
                           String _modifierFullName, String _warehouse,
                           String _warehouseCode, String _warehouseDescription) {
        this._Id = __Id;
        this._code = _code;
        this._created = _created;
        this._creator = _creator;
        this._creatorFullName = _creatorFullName;
        this._description = _description;
        this._division = _division;
        this._main = _main;
        this._modified = _modified;
        this._modifier = _modifier;
        this._modifierFullName = _modifierFullName;
        this._warehouse = _warehouse;
        this._warehouseCode = _warehouseCode;
        this._warehouseDescription = _warehouseDescription;
    }


    /**
     * Alias of get_code; both read the same field.
     */
    public String getCode() {
        return _code;
    }

    public String getDescription() {
        return _description;
    }

    /**
     * Returns the same field as get_Id.
     */
    public String getId() {
        return _Id;
    }

    public String getWarehouseDescription() {
        return _warehouseDescription;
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

    public String get_description() {
        return _description;
    }

    public Integer get_division() {
        return _division;
    }

    public String get_main() {
        return _main;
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
     * Setter names drop the getters' leading underscore: setCode pairs with get_code, setId with
     * get_Id.
     */
    public void setCode(String code){
        this._code = code;
    }

    public void setCreated(String created){
        this._created = created;
    }

    public void setCreator(String creator){
        this._creator = creator;
    }

    public void setCreatorFullName(String creatorFullName){
        this._creatorFullName = creatorFullName;
    }

    public void setDescription(String description){
        this._description = description;
    }

    public void setDivision(Integer division){
        this._division = division;
    }

    /**
     * Overwrites the identifier; passing null clears it, and so does every other setter here for
     * its own field.
     */
    public void setId(String id){

        this._Id = id;
    }

    public void setMain(String main) {
        this._main = main;
    }


    public void setModified(String modified) {
        this._modified = modified;
    }

    public void setModifier(String modifier){
        this._modifier = modifier;
    }

    public void setModifierFullName(String modifierFullName){
        this._modifierFullName = modifierFullName;
    }

    public void setWarehouse(String warehouse) {
        this._warehouse = warehouse;
    }

    public void setWarehouseCode(String warehouseCode){
        this._warehouseCode = warehouseCode;
    }

    public void setWarehouseDescription(String warehouseDescription){
        this._warehouseDescription = warehouseDescription;
    }
}
