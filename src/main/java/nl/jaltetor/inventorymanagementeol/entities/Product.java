/*
 * Holds one product record as a mutable set of String and nullable wrapper values, filled either
 * by the all-arguments constructor or by the no-argument constructor followed by setters. Nothing
 * is checked or converted on the way in: the constructor and setters store exactly what they
 * receive, including null, and getters hand it back unchanged. The one derived reading is
 * getIsBatchItemBool, which turns the String batch flag into a Boolean. Several fields can be read
 * through two getters, one camel-case and one underscore-prefixed, so a change made through a
 * setter shows up under both names.
 */
package nl.jaltetor.inventorymanagementeol.entities;

import java.io.Serializable;

/**
 * Implementing Serializable works here because every field type used (String, Double, Integer,
 * Boolean) is itself serializable. No serialVersionUID is declared, so the runtime derives one
 * from the class structure. Adding, removing or retyping a field changes that value, and bytes
 * written before such a change will not read back into the changed class.
 */
public class Product implements Serializable {
    /**
     * Identifier, readable through both getId and get_Id and written by setId. It is a plain
     * String, so no format is enforced and null is allowed.
     */
    private String _Id;
    /**
     * Readable through both getBarcode and get_barcode, which return this same reference.
     */
    private String _barcode;
    /**
     * Five independent classification slots, each with its own getter and setter. Nothing relates
     * them to each other or requires that they be filled in order.
     */
    private String _class_01;
    private String _class_02;
    private String _class_03;
    private String _class_04;
    private String _class_05;
    /**
     * Readable through both getCode and get_code.
     */
    private String _code;
    private String _copyRemarks;
    /**
     * The currency is kept as text apart from the two prices below. Nothing links a price to this
     * field, so a reader must pair them explicitly.
     */
    private String _costPriceCurrency;
    /**
     * Double wrappers, so null is possible. Unboxing a null into a primitive double, for example
     * in arithmetic, throws NullPointerException.
     */
    private Double _costPriceNew;
    private Double _costPriceStandard;
    /**
     * Creation details are held as raw Strings with no parsing. Comparing or sorting them compares
     * text, not moments in time.
     */
    private String _created;
    private String _creator;
    private String _creatorFullName;
    /**
     * Readable through both getDescription and get_description.
     */
    private String _description;
    /**
     * Integer wrapper, so it may be null even though the setter's type is numeric.
     */
    private Integer _division;
    /**
     * Start and end dates are Strings like the other date fields. No check keeps the end after the
     * start.
     */
    private String _endDate;
    private String _extraDescription;
    /**
     * Boolean wrappers have three states: true, false and null. An unguarded condition such as if
     * (get_freeBoolField_01()) throws NullPointerException when the value was never set.
     */
    private Boolean _freeBoolField_01;
    private Boolean _freeBoolField_02;
    private Boolean _freeBoolField_03;
    private Boolean _freeBoolField_04;
    private Boolean _freeBoolField_05;
    /**
     * Date slots are stored as unparsed text, in whatever format the caller supplied.
     */
    private String _freeDateField_01;
    private String _freeDateField_02;
    private String _freeDateField_03;
    private String _freeDateField_04;
    private String _freeDateField_05;
    /**
     * Number slots are Double wrappers and may be null, with the same unboxing rule as the price
     * fields.
     */
    private Double _freeNumberField_01;
    private Double _freeNumberField_02;
    private Double _freeNumberField_03;
    private Double _freeNumberField_04;
    private Double _freeNumberField_05;
    private Double _freeNumberField_06;
    private Double _freeNumberField_07;
    private Double _freeNumberField_08;
    /**
     * Text slots have no length or content limits applied here.
     */
    private String _freeTextField_01;
    private String _freeTextField_02;
    private String _freeTextField_03;
    private String _freeTextField_04;
    private String _freeTextField_05;
    private String _freeTextField_06;
    private String _freeTextField_07;
    private String _freeTextField_08;
    private String _freeTextField_09;
    private String _freeTextField_10;
    /**
     * Costs, revenue and stock each have three separate strings: the value itself, a code and a
     * description. They are set one by one, so nothing keeps a code and its description
     * consistent.
     */
    private String _GLCosts;
    private String _GLCostsCode;
    private String _GLCostsDescription;
    private String _GLRevenue;
    private String _GLRevenueCode;
    private String _GLRevenueDescription;
    private String _GLStock;
    private String _GLStockCode;
    private String _GLStockDescription;
    /**
     * Gross and net weight are independent Doubles. No rule here requires gross to be at least
     * net.
     */
    private Double _grossWeight;
    /**
     * Flags in this block are split between String and Boolean types. The String ones hold
     * whatever text they were given. Only _isBatchItem has a helper that reads its text as a
     * Boolean.
     */
    private String _isBatchItem;
    private String _isBatchNumberItem;
    /**
     * Boolean-typed flags, null when unset. Their getters return the wrapper as is.
     */
    private Boolean _isFractionAllowedItem;
    private String _isMakeItem;
    private String _isNewContract;
    private String _isOnDemandItem;
    private Boolean _isPackageItem;
    private Boolean _isPurchaseItem;
    private String _isRegistrationCodeItem;
    private Boolean _isSalesItem;
    private Boolean _isSerialItem;
    private Boolean _isSerialNumberItem;
    private Boolean _isStockItem;
    private Boolean _isSubcontractedItem;
    private String _isTaxableItem;
    private String _isTime;
    private String _isWebshopItem;
    /**
     * Item group follows the same three-part pattern as the ledger fields: value, code and
     * description, each set independently.
     */
    private String _itemGroup;
    private String _itemGroupCode;
    private String _itemGroupDescription;
    /**
     * Modification details mirror the creation fields: unparsed text with no link to the creation
     * values.
     */
    private String _modified;
    private String _modifier;
    private String _modifierFullName;
    /**
     * Net weight is stored apart from gross weight, as noted above.
     */
    private Double _netWeight;
    private String _notes;
    /**
     * Picture name and the two URL fields are plain Strings. Nothing checks that they form valid
     * URLs or refer to the same picture.
     */
    private String _pictureName;
    private String _pictureThumbnailUrl;
    private String _pictureUrl;
    /**
     * The VAT code and its description are set independently, like the other code/description
     * pairs.
     */
    private String _salesVatCode;
    private String _salesVatCodeDescription;
    private String _searchCode;
    /**
     * Integer wrapper. No range is enforced and null is allowed.
     */
    private Integer _securityLevel;
    private String _startDate;
    /**
     * Stock is a Double, so fractional quantities can be stored. No check compares it with
     * _isFractionAllowedItem.
     */
    private Double _stock;
    /**
     * Unit value, description and type are three separate strings with no consistency rule between
     * them.
     */
    private String _unit;
    private String _unitDescription;
    private String _unitType;

    /**
     * Leaves every field null, so each getter returns null until a setter runs. The exception is
     * getIsBatchItemBool, which answers false in that state.
     */
    public Product () { }

    /**
     * Arguments are purely positional, and many neighbouring parameters share a type (runs of
     * String, Double and Boolean). Swapping two of them still compiles but silently stores values
     * in the wrong fields, so callers must follow this exact order. Each argument is stored as
     * given, with no validation or copying.
     */
    public Product(String id, String barcode, String class_01, String class_02, String class_03, String class_04, String class_05,
                   String code, String copyRemarks, String costPriceCurrency, Double costPriceNew, Double costPriceStandard,
                   String created, String creator, String creatorFullName, String description, Integer division,
                   String endDate, String extraDescription, Boolean freeBoolField_01, Boolean freeBoolField_02, Boolean freeBoolField_03,
                   Boolean freeBoolField_04, Boolean freeBoolField_05, String freeDateField_01, String freeDateField_02, String freeDateField_03,
                   String freeDateField_04, String freeDateField_05, Double freeNumberField_01, Double freeNumberField_02, Double freeNumberField_03,
                   Double freeNumberField_04, Double freeNumberField_05, Double freeNumberField_06, Double freeNumberField_07, Double freeNumberField_08,
                   String freeTextField_01, String freeTextField_02, String freeTextField_03, String freeTextField_04, String freeTextField_05,
                   String freeTextField_06, String freeTextField_07, String freeTextField_08, String freeTextField_09, String freeTextField_10,
                   String GLCosts, String GLCostsCode, String GLCostsDescription, String GLRevenue, String GLRevenueCode,
                   String GLRevenueDescription, String GLStock, String GLStockCode, String GLStockDescription, Double grossWeight,
                   String isBatchItem, String isBatchNumberItem, Boolean isFractionAllowedItem, String isMakeItem, String isNewContract,
                   String isOnDemandItem, Boolean isPackageItem, Boolean isPurchaseItem, String isRegistrationCodeItem,
                   Boolean isSalesItem, Boolean isSerialItem, Boolean isSerialNumberItem, Boolean isStockItem, Boolean isSubcontractedItem,
                   String isTaxableItem, String isTime, String isWebshopItem, String itemGroup, String itemGroupCode,
                   String itemGroupDescription, String modified, String modifier, String modifierFullName,
                   Double netWeight, String notes, String pictureName, String pictureThumbnailUrl, String pictureUrl,
                   String salesVatCode, String salesVatCodeDescription, String searchCode, Integer securityLevel, String startDate,
                   Double stock, String unit, String unitDescription, String unitType) {
        // Each assignment keeps the caller's reference. For these immutable wrapper and String
        // types, later changes can only come through the setters.
        this._Id = id;
        this._barcode = barcode;
        this._class_01 = class_01;
        this._class_02 = class_02;
        this._class_03 = class_03;
        this._class_04 = class_04;
        this._class_05 = class_05;
        this._code = code;
        this._copyRemarks = copyRemarks;
        this._costPriceCurrency = costPriceCurrency;
        this._costPriceNew = costPriceNew;
        this._costPriceStandard = costPriceStandard;
        this._created = created;
        this._creator = creator;
        this._creatorFullName = creatorFullName;
        this._description = description;
        this._division = division;
        this._endDate = endDate;
        this._extraDescription = extraDescription;
        this._freeBoolField_01 = freeBoolField_01;
        this._freeBoolField_02 = freeBoolField_02;
        this._freeBoolField_03 = freeBoolField_03;
        this._freeBoolField_04 = freeBoolField_04;
        this._freeBoolField_05 = freeBoolField_05;
        this._freeDateField_01 = freeDateField_01;
        this._freeDateField_02 = freeDateField_02;
        this._freeDateField_03 = freeDateField_03;
        this._freeDateField_04 = freeDateField_04;
        this._freeDateField_05 = freeDateField_05;
        this._freeNumberField_01 = freeNumberField_01;
        this._freeNumberField_02 = freeNumberField_02;
        this._freeNumberField_03 = freeNumberField_03;
        this._freeNumberField_04 = freeNumberField_04;
        this._freeNumberField_05 = freeNumberField_05;
        this._freeNumberField_06 = freeNumberField_06;
        this._freeNumberField_07 = freeNumberField_07;
        this._freeNumberField_08 = freeNumberField_08;
        this._freeTextField_01 = freeTextField_01;
        this._freeTextField_02 = freeTextField_02;
        this._freeTextField_03 = freeTextField_03;
        this._freeTextField_04 = freeTextField_04;
        this._freeTextField_05 = freeTextField_05;
        this._freeTextField_06 = freeTextField_06;
        this._freeTextField_07 = freeTextField_07;
        this._freeTextField_08 = freeTextField_08;
        this._freeTextField_09 = freeTextField_09;
        this._freeTextField_10 = freeTextField_10;
        this._GLCosts = GLCosts;
        this._GLCostsCode = GLCostsCode;
        this._GLCostsDescription = GLCostsDescription;
        this._GLRevenue = GLRevenue;
        this._GLRevenueCode = GLRevenueCode;
        this._GLRevenueDescription = GLRevenueDescription;
        this._GLStock = GLStock;
        this._GLStockCode = GLStockCode;
        this._GLStockDescription = GLStockDescription;
        this._grossWeight = grossWeight;
        this._isBatchItem = isBatchItem;
        this._isBatchNumberItem = isBatchNumberItem;
        this._isFractionAllowedItem = isFractionAllowedItem;
        this._isMakeItem = isMakeItem;
        this._isNewContract = isNewContract;
        this._isOnDemandItem = isOnDemandItem;
        this._isPackageItem = isPackageItem;
        this._isPurchaseItem = isPurchaseItem;
        this._isRegistrationCodeItem = isRegistrationCodeItem;
        this._isSalesItem = isSalesItem;
        this._isSerialItem = isSerialItem;
        this._isSerialNumberItem = isSerialNumberItem;
        this._isStockItem = isStockItem;
        this._isSubcontractedItem = isSubcontractedItem;
        this._isTaxableItem = isTaxableItem;
        this._isTime = isTime;
        this._isWebshopItem = isWebshopItem;
        this._itemGroup = itemGroup;
        this._itemGroupCode = itemGroupCode;
        this._itemGroupDescription = itemGroupDescription;
        this._modified = modified;
        this._modifier = modifier;
        this._modifierFullName = modifierFullName;
        this._netWeight = netWeight;
        this._notes = notes;
        this._pictureName = pictureName;
        this._pictureThumbnailUrl = pictureThumbnailUrl;
        this._pictureUrl = pictureUrl;
        this._salesVatCode = salesVatCode;
        this._salesVatCodeDescription = salesVatCodeDescription;
        this._searchCode = searchCode;
        this._securityLevel = securityLevel;
        this._startDate = startDate;
        this._stock = stock;
        this._unit = unit;
        this._unitDescription = unitDescription;
        this._unitType = unitType;
    }

    /**
     * Returns the same field as get_barcode, so the two names always agree.
     */
    public String getBarcode() {
        return _barcode;
    }

    /**
     * Same field as get_code.
     */
    public String getCode() {
        return _code;
    }

    /**
     * Same field as get_description.
     */
    public String getDescription() {
        return _description;
    }

    /**
     * Same field as get_Id.
     */
    public String getId() {
        return _Id;
    }

    /**
     * Raw text of the batch flag, identical to get_isBatchItem. Use getIsBatchItemBool when a
     * yes/no answer is needed.
     */
    public String getIsBatchItem() {
        return this._isBatchItem;
    }

    /**
     * Only the text "1" reads as true. For example, "1" gives true, while "0", "true", " 1" and
     * null all give false. Comparing the digit "1" while ignoring case changes nothing, so the
     * test is effectively an exact match.
     */
    public Boolean getIsBatchItemBool() {
        // Starting from false is what makes a null flag come out as false rather than null.
        Boolean result = false;
        // Checking for null first avoids calling equalsIgnoreCase on a null reference, which would
        // throw NullPointerException.
        if (getIsBatchItem() != null) {
            result = (getIsBatchItem().equalsIgnoreCase("1"));
        }
        return result;
    }

    /**
     * May return null, because the field is a Boolean wrapper. Same field as
     * get_isFractionAllowedItem.
     */
    public Boolean getIsFractionAllowedItem() {
        return this._isFractionAllowedItem;
    }

    /**
     * May return null. Same field as get_isSerialItem.
     */
    public Boolean getIsSerialItem() {
        return this._isSerialItem;
    }

    /**
     * May return null. Same field as get_isStockItem.
     */
    public Boolean getIsStockItem() {
        return this._isStockItem;
    }

    /**
     * The ledger getters use the underscore style and return each of the nine strings as stored.
     */
    public String get_GLCosts() {
        return _GLCosts;
    }

    public String get_GLCostsCode() {
        return _GLCostsCode;
    }

    public String get_GLCostsDescription() {
        return _GLCostsDescription;
    }

    public String get_GLRevenue() {
        return _GLRevenue;
    }

    public String get_GLRevenueCode() {
        return _GLRevenueCode;
    }

    public String get_GLRevenueDescription() {
        return _GLRevenueDescription;
    }

    public String get_GLStock() {
        return _GLStock;
    }

    public String get_GLStockCode() {
        return _GLStockCode;
    }

    public String get_GLStockDescription() {
        return _GLStockDescription;
    }

    /**
     * Duplicate of getId. Both read _Id, so setId affects them together.
     */
    public String get_Id() {
        return _Id;
    }

    /**
     * Duplicate of getBarcode.
     */
    public String get_barcode() {
        return _barcode;
    }

    /**
     * Class getters return the five slots unchanged, null when unset.
     */
    public String get_class_01() {
        return _class_01;
    }

    public String get_class_02() {
        return _class_02;
    }

    public String get_class_03() {
        return _class_03;
    }

    public String get_class_04() {
        return _class_04;
    }

    public String get_class_05() {
        return _class_05;
    }

    /**
     * Duplicate of getCode.
     */
    public String get_code() {
        return _code;
    }

    public String get_copyRemarks() {
        return _copyRemarks;
    }

    public String get_costPriceCurrency() {
        return _costPriceCurrency;
    }

    /**
     * Returns the wrapper, possibly null. Callers unboxing it must guard for null first.
     */
    public Double get_costPriceNew() {
        return _costPriceNew;
    }

    public Double get_costPriceStandard() {
        return _costPriceStandard;
    }

    /**
     * Returns the creation text exactly as stored, with no date parsing.
     */
    public String get_created() {
        return _created;
    }

    public String get_creator() {
        return _creator;
    }

    public String get_creatorFullName() {
        return _creatorFullName;
    }

    /**
     * Duplicate of getDescription.
     */
    public String get_description() {
        return _description;
    }

    /**
     * Possibly null Integer.
     */
    public Integer get_division() {
        return _division;
    }

    public String get_endDate() {
        return _endDate;
    }

    public String get_extraDescription() {
        return _extraDescription;
    }

    /**
     * Free boolean getters return the three-state wrapper. Compare with Boolean.TRUE.equals(...)
     * to treat null as false without throwing.
     */
    public Boolean get_freeBoolField_01() {
        return _freeBoolField_01;
    }

    public Boolean get_freeBoolField_02() {
        return _freeBoolField_02;
    }

    public Boolean get_freeBoolField_03() {
        return _freeBoolField_03;
    }

    public Boolean get_freeBoolField_04() {
        return _freeBoolField_04;
    }

    public Boolean get_freeBoolField_05() {
        return _freeBoolField_05;
    }

    /**
     * Free date getters return unparsed text.
     */
    public String get_freeDateField_01() {
        return _freeDateField_01;
    }

    public String get_freeDateField_02() {
        return _freeDateField_02;
    }

    public String get_freeDateField_03() {
        return _freeDateField_03;
    }

    public String get_freeDateField_04() {
        return _freeDateField_04;
    }

    public String get_freeDateField_05() {
        return _freeDateField_05;
    }

    /**
     * Free number getters return possibly null Doubles.
     */
    public Double get_freeNumberField_01() {
        return _freeNumberField_01;
    }

    public Double get_freeNumberField_02() {
        return _freeNumberField_02;
    }

    public Double get_freeNumberField_03() {
        return _freeNumberField_03;
    }

    public Double get_freeNumberField_04() {
        return _freeNumberField_04;
    }

    public Double get_freeNumberField_05() {
        return _freeNumberField_05;
    }

    public Double get_freeNumberField_06() {
        return _freeNumberField_06;
    }

    public Double get_freeNumberField_07() {
        return _freeNumberField_07;
    }

    public Double get_freeNumberField_08() {
        return _freeNumberField_08;
    }

    /**
     * Free text getters return the stored String unchanged.
     */
    public String get_freeTextField_01() {
        return _freeTextField_01;
    }

    public String get_freeTextField_02() {
        return _freeTextField_02;
    }

    public String get_freeTextField_03() {
        return _freeTextField_03;
    }

    public String get_freeTextField_04() {
        return _freeTextField_04;
    }

    public String get_freeTextField_05() {
        return _freeTextField_05;
    }

    public String get_freeTextField_06() {
        return _freeTextField_06;
    }

    public String get_freeTextField_07() {
        return _freeTextField_07;
    }

    public String get_freeTextField_08() {
        return _freeTextField_08;
    }

    public String get_freeTextField_09() {
        return _freeTextField_09;
    }

    public String get_freeTextField_10() {
        return _freeTextField_10;
    }

    /**
     * Possibly null Double, independent of get_netWeight.
     */
    public Double get_grossWeight() {
        return _grossWeight;
    }

    /**
     * Duplicate of getIsBatchItem, returning the raw String.
     */
    public String get_isBatchItem() {
        return _isBatchItem;
    }

    /**
     * Text flag. No Boolean helper exists for it, so callers interpret its contents themselves.
     */
    public String get_isBatchNumberItem() {
        return _isBatchNumberItem;
    }

    /**
     * Duplicate of getIsFractionAllowedItem.
     */
    public Boolean get_isFractionAllowedItem() {
        return _isFractionAllowedItem;
    }

    public String get_isMakeItem() {
        return _isMakeItem;
    }

    public String get_isNewContract() {
        return _isNewContract;
    }

    public String get_isOnDemandItem() {
        return _isOnDemandItem;
    }

    /**
     * Boolean-typed flag getters in this block may return null.
     */
    public Boolean get_isPackageItem() {
        return _isPackageItem;
    }

    public Boolean get_isPurchaseItem() {
        return _isPurchaseItem;
    }

    /**
     * Text flag returned as stored.
     */
    public String get_isRegistrationCodeItem() {
        return _isRegistrationCodeItem;
    }

    public Boolean get_isSalesItem() {
        return _isSalesItem;
    }

    /**
     * Duplicate of getIsSerialItem.
     */
    public Boolean get_isSerialItem() {
        return _isSerialItem;
    }

    public Boolean get_isSerialNumberItem() {
        return _isSerialNumberItem;
    }

    /**
     * Duplicate of getIsStockItem.
     */
    public Boolean get_isStockItem() {
        return _isStockItem;
    }

    public Boolean get_isSubcontractedItem() {
        return _isSubcontractedItem;
    }

    /**
     * The taxable, time and webshop flags are text, unlike the sales and purchase flags, which are
     * Boolean.
     */
    public String get_isTaxableItem() {
        return _isTaxableItem;
    }

    public String get_isTime() {
        return _isTime;
    }

    public String get_isWebshopItem() {
        return _isWebshopItem;
    }

    /**
     * Item group getters return each part of the value, code and description triple separately.
     */
    public String get_itemGroup() {
        return _itemGroup;
    }

    public String get_itemGroupCode() {
        return _itemGroupCode;
    }

    public String get_itemGroupDescription() {
        return _itemGroupDescription;
    }

    /**
     * Returns the modification text as stored.
     */
    public String get_modified() {
        return _modified;
    }

    public String get_modifier() {
        return _modifier;
    }

    public String get_modifierFullName() {
        return _modifierFullName;
    }

    public Double get_netWeight() {
        return _netWeight;
    }

    public String get_notes() {
        return _notes;
    }

    /**
     * Picture getters return the raw strings, with no URL checks.
     */
    public String get_pictureName() {
        return _pictureName;
    }

    public String get_pictureThumbnailUrl() {
        return _pictureThumbnailUrl;
    }

    public String get_pictureUrl() {
        return _pictureUrl;
    }

    /**
     * Returns the VAT code alone. Its description comes from get_salesVatCodeDescription.
     */
    public String get_salesVatCode() {
        return _salesVatCode;
    }

    public String get_salesVatCodeDescription() {
        return _salesVatCodeDescription;
    }

    public String get_searchCode() {
        return _searchCode;
    }

    /**
     * Possibly null Integer.
     */
    public Integer get_securityLevel() {
        return _securityLevel;
    }

    public String get_startDate() {
        return _startDate;
    }

    /**
     * Possibly null Double, which may hold a fractional amount.
     */
    public Double get_stock() {
        return _stock;
    }

    /**
     * Unit getters return the three unit strings independently.
     */
    public String get_unit() {
        return _unit;
    }

    public String get_unitDescription() {
        return _unitDescription;
    }

    public String get_unitType() {
        return _unitType;
    }

    /**
     * Every setter stores its argument directly, with no validation, trimming or null check. Under
     * JavaBeans naming, setBarcode pairs with getBarcode, while the underscore getters such as
     * get_barcode form separate read-only properties named with a leading underscore.
     */
    public void setBarcode(String barcode) { this._barcode = barcode; }

    /**
     * Class setters change one slot each and leave the others untouched.
     */
    public void setClass_01(String class_01) { this._class_01 = class_01; }

    public void setClass_02(String class_02) { this._class_02 = class_02; }

    public void setClass_03(String class_03) { this._class_03 = class_03; }

    public void setClass_04(String class_04) { this._class_04 = class_04; }

    public void setClass_05(String class_05) { this._class_05 = class_05; }

    public void setCode(String code) { this._code = code; }

    public void setCopyRemarks(String copyRemarks) { this._copyRemarks = copyRemarks; }

    public void setCostPriceCurrency(String costPriceCurrency) { this._costPriceCurrency = costPriceCurrency; }

    /**
     * Null is accepted, and the field then reads back as null.
     */
    public void setCostPriceNew(Double costPriceNew) { this._costPriceNew = costPriceNew; }

    public void setCostPriceStandard(Double costPriceStandard) { this._costPriceStandard = costPriceStandard; }

    public void setCreated(String created) { this._created = created; }

    public void setCreator(String creator) { this._creator = creator; }

    public void setCreatorFullName(String creatorFullName) { this._creatorFullName = creatorFullName; }

    public void setDescription(String description) { this._description = description; }

    /**
     * Null is accepted for the division.
     */
    public void setDivision(Integer division) { this._division = division; }

    public void setEndDate(String endDate) { this._endDate = endDate; }

    public void setExtraDescription(String extraDescription) { this._extraDescription = extraDescription; }

    /**
     * Passing null is allowed and sets the flag back to its unset state.
     */
    public void setFreeBoolField_01(Boolean freeBoolField_01) { this._freeBoolField_01 = freeBoolField_01; }

    public void setFreeBoolField_02(Boolean freeBoolField_02) { this._freeBoolField_02 = freeBoolField_02; }

    public void setFreeBoolField_03(Boolean freeBoolField_03) { this._freeBoolField_03 = freeBoolField_03; }

    public void setFreeBoolField_04(Boolean freeBoolField_04) { this._freeBoolField_04 = freeBoolField_04; }

    public void setFreeBoolField_05(Boolean freeBoolField_05) { this._freeBoolField_05 = freeBoolField_05; }

    /**
     * Any text is stored. A date in an unexpected format is kept as given.
     */
    public void setFreeDateField_01(String freeDateField_01) { this._freeDateField_01 = freeDateField_01; }

    public void setFreeDateField_02(String freeDateField_02) { this._freeDateField_02 = freeDateField_02; }

    public void setFreeDateField_03(String freeDateField_03) { this._freeDateField_03 = freeDateField_03; }

    public void setFreeDateField_04(String freeDateField_04) { this._freeDateField_04 = freeDateField_04; }

    public void setFreeDateField_05(String freeDateField_05) { this._freeDateField_05 = freeDateField_05; }

    /**
     * Free number setters accept null and any Double, including NaN or infinity.
     */
    public void setFreeNumberField_01(Double freeNumberField_01) { this._freeNumberField_01 = freeNumberField_01; }

    public void setFreeNumberField_02(Double freeNumberField_02) { this._freeNumberField_02 = freeNumberField_02; }

    public void setFreeNumberField_03(Double freeNumberField_03) { this._freeNumberField_03 = freeNumberField_03; }

    public void setFreeNumberField_04(Double freeNumberField_04) { this._freeNumberField_04 = freeNumberField_04; }

    public void setFreeNumberField_05(Double freeNumberField_05) { this._freeNumberField_05 = freeNumberField_05; }

    public void setFreeNumberField_06(Double freeNumberField_06) { this._freeNumberField_06 = freeNumberField_06; }

    public void setFreeNumberField_07(Double freeNumberField_07) { this._freeNumberField_07 = freeNumberField_07; }

    public void setFreeNumberField_08(Double freeNumberField_08) { this._freeNumberField_08 = freeNumberField_08; }

    public void setFreeTextField_01(String freeTextField_01) { this._freeTextField_01 = freeTextField_01; }

    public void setFreeTextField_02(String freeTextField_02) { this._freeTextField_02 = freeTextField_02; }

    public void setFreeTextField_03(String freeTextField_03) { this._freeTextField_03 = freeTextField_03; }

    public void setFreeTextField_04(String freeTextField_04) { this._freeTextField_04 = freeTextField_04; }

    public void setFreeTextField_05(String freeTextField_05) { this._freeTextField_05 = freeTextField_05; }

    public void setFreeTextField_06(String freeTextField_06) { this._freeTextField_06 = freeTextField_06; }

    public void setFreeTextField_07(String freeTextField_07) { this._freeTextField_07 = freeTextField_07; }

    public void setFreeTextField_08(String freeTextField_08) { this._freeTextField_08 = freeTextField_08; }

    public void setFreeTextField_09(String freeTextField_09) { this._freeTextField_09 = freeTextField_09; }

    public void setFreeTextField_10(String freeTextField_10) { this._freeTextField_10 = freeTextField_10; }

    /**
     * Setting one ledger string does not update the matching code or description. Each part must
     * be set separately.
     */
    public void setGLCosts(String GLCosts) { this._GLCosts = GLCosts; }

    public void setGLCostsCode(String GLCostsCode) { this._GLCostsCode = GLCostsCode; }

    public void setGLCostsDescription(String GLCostsDescription) { this._GLCostsDescription = GLCostsDescription; }

    public void setGLRevenue(String GLRevenue) { this._GLRevenue = GLRevenue; }

    public void setGLRevenueCode(String GLRevenueCode) { this._GLRevenueCode = GLRevenueCode; }

    public void setGLRevenueDescription(String GLRevenueDescription) { this._GLRevenueDescription = GLRevenueDescription; }

    public void setGLStock(String GLStock) { this._GLStock = GLStock; }

    public void setGLStockCode(String GLStockCode) { this._GLStockCode = GLStockCode; }

    public void setGLStockDescription(String GLStockDescription) { this._GLStockDescription = GLStockDescription; }

    /**
     * Updating gross weight does not touch net weight.
     */
    public void setGrossWeight(Double grossWeight) { this._grossWeight = grossWeight; }

    /**
     * Changes what both getId and get_Id return.
     */
    public void setId(String id) { this._Id = id; }

    /**
     * Drives getIsBatchItemBool. Passing "1" makes it true, while "true" or "yes" leave it false.
     */
    public void setIsBatchItem(String isBatchItem) { this._isBatchItem = isBatchItem; }

    public void setIsBatchNumberItem(String isBatchNumberItem) { this._isBatchNumberItem = isBatchNumberItem; }

    /**
     * The new value is seen by both getIsFractionAllowedItem and get_isFractionAllowedItem.
     */
    public void setIsFractionAllowedItem(Boolean isFractionAllowedItem) { this._isFractionAllowedItem = isFractionAllowedItem; }

    public void setIsMakeItem(String isMakeItem) { this._isMakeItem = isMakeItem; }

    public void setIsNewContract(String isNewContract) { this._isNewContract = isNewContract; }

    public void setIsOnDemandItem(String isOnDemandItem) { this._isOnDemandItem = isOnDemandItem; }

    public void setIsPackageItem(Boolean isPackageItem) { this._isPackageItem = isPackageItem; }

    public void setIsPurchaseItem(Boolean isPurchaseItem) { this._isPurchaseItem = isPurchaseItem; }

    /**
     * Text flag, stored exactly as given.
     */
    public void setIsRegistrationCodeItem(String isRegistrationCodeItem) { this._isRegistrationCodeItem = isRegistrationCodeItem; }

    public void setIsSalesItem(Boolean isSalesItem) { this._isSalesItem = isSalesItem; }

    /**
     * The new value is seen by both getIsSerialItem and get_isSerialItem.
     */
    public void setIsSerialItem(Boolean isSerialItem) { this._isSerialItem = isSerialItem; }

    public void setIsSerialNumberItem(Boolean isSerialNumberItem) { this._isSerialNumberItem = isSerialNumberItem; }

    /**
     * The new value is seen by both getIsStockItem and get_isStockItem.
     */
    public void setIsStockItem(Boolean isStockItem) { this._isStockItem = isStockItem; }

    public void setIsSubcontractedItem(Boolean isSubcontractedItem) { this._isSubcontractedItem = isSubcontractedItem; }

    /**
     * The taxable, time and webshop setters take text, so callers must pass the string form that
     * readers of these fields expect.
     */
    public void setIsTaxableItem(String isTaxableItem) { this._isTaxableItem = isTaxableItem; }

    public void setIsTime(String isTime) { this._isTime = isTime; }

    public void setIsWebshopItem(String isWebshopItem) { this._isWebshopItem = isWebshopItem; }

    /**
     * Item group parts are set one at a time, so a partial update can leave code and description
     * out of step.
     */
    public void setItemGroup(String itemGroup) { this._itemGroup = itemGroup; }

    public void setItemGroupCode(String itemGroupCode) { this._itemGroupCode = itemGroupCode; }

    public void setItemGroupDescription(String itemGroupDescription) { this._itemGroupDescription = itemGroupDescription; }

    public void setModified(String modified) { this._modified = modified; }

    public void setModifier(String modifier) { this._modifier = modifier; }

    public void setModifierFullName(String modifierFullName) { this._modifierFullName = modifierFullName; }

    /**
     * Independent of setGrossWeight.
     */
    public void setNetWeight(Double netWeight) { this._netWeight = netWeight; }

    public void setNotes(String notes) { this._notes = notes; }

    public void setPictureName(String pictureName) { this._pictureName = pictureName; }

    public void setPictureThumbnailUrl(String pictureThumbnailUrl) { this._pictureThumbnailUrl = pictureThumbnailUrl; }

    /**
     * Any string is accepted as the picture URL, including an empty one.
     */
    public void setPictureUrl(String pictureUrl) { this._pictureUrl = pictureUrl; }

    public void setSalesVatCode(String salesVatCode) { this._salesVatCode = salesVatCode; }

    public void setSalesVatCodeDescription(String salesVatCodeDescription) { this._salesVatCodeDescription = salesVatCodeDescription; }

    public void setSearchCode(String searchCode) { this._searchCode = searchCode; }

    /**
     * No range check on the level. Null is allowed.
     */
    public void setSecurityLevel(Integer securityLevel) { this._securityLevel = securityLevel; }

    public void setStartDate(String startDate) { this._startDate = startDate; }

    /**
     * Accepts fractional and negative values alike, since no bounds are applied.
     */
    public void setStock(Double stock) { this._stock = stock; }

    public void setUnit(String unit) { this._unit = unit; }

    public void setUnitDescription(String unitDescription) { this._unitDescription = unitDescription; }

    /**
     * Sets only the unit type. Unit and unit description keep their previous values.
     */
    public void setUnitType(String unitType) { this._unitType = unitType; }
}
