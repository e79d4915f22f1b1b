/*
 * Plain mutable holder for a user profile: the current division and its customer, names and
 * contact details, language, legislation, picture references and the server's time and UTC offset.
 * It has no constructor arguments, no validation and no persistence mapping in this document. Each
 * of the twenty-seven fields starts null and changes only through its own setter. Every field is a
 * boxed or reference type, so an unset value reads as null and unboxing it unchecked throws
 * NullPointerException.
 */
package nl.jaltetor.inventorymanagementeol.entities;

public class Me {
    /**
     * Integer, unlike _legislation, which is a Long. Both are null until they are set.
     */
    private Integer _currentDivision;
    private String _divisionCustomer;
    private String _divisionCustomerCode;
    private String _divisionCustomerName;
    private String _email;
    /**
     * Identifiers are kept as strings, and nothing here checks their format.
     */
    private String _employeeID;
    private String _firstName;
    private String _fullName;
    private String _gender;
    private String _initials;
    private String _language;
    private String _languageCode;
    private String _lastName;
    /**
     * Boxed Long, so a missing value stays null rather than 0.
     */
    private Long _legislation;
    private String _middleName;
    private String _mobile;
    private String _nationality;
    private String _phone;
    private String _phoneExtension;
    /**
     * Stored as given. Nothing here checks that it is a well-formed URL or fetches it.
     */
    private String _pictureUrl;
    /**
     * Kept as raw text and never parsed here. Any comparison with local time must parse it first.
     */
    private String _serverTime;
    /**
     * Double, so a fractional offset can be held. Nothing here states or converts its unit.
     */
    private Double _serverUtcOffset;
    /**
     * The picture content and its format label are both opaque strings, and this class never
     * interprets them.
     */
    private String _thumbnailPicture;
    private String _thumbnailPictureFormat;
    private String _title;
    private String _userID;
    private String _userName;

    /**
     * Leaves all twenty-seven fields null until callers fill them through the setters.
     */
    public Me() {

    }

    public Integer getCurrentDivision() {
        return _currentDivision;
    }

    /**
     * The only setter whose parameter is named after the field rather than value. It behaves like
     * the others.
     */
    public void setCurrentDivision(Integer currentDivision) {
        _currentDivision = currentDivision;
    }

    public String getDivisionCustomer() {
        return _divisionCustomer;
    }

    public void setDivisionCustomer(String value) {
        _divisionCustomer = value;
    }

    public String getDivisionCustomerCode() {
        return _divisionCustomerCode;
    }

    public void setDivisionCustomerCode(String value) {
        _divisionCustomerCode = value;
    }

    public String getDivisionCustomerName() {
        return _divisionCustomerName;
    }

    public void setDivisionCustomerName(String value) {
        _divisionCustomerName = value;
    }

    public String getEmail() {
        return _email;
    }

    public void setEmail(String value) {
        _email = value;
    }

    public String getEmployeeID() {
        return _employeeID;
    }

    public void setEmployeeID(String value) {
        _employeeID = value;
    }

    public String getFirstName() {
        return _firstName;
    }

    public void setFirstName(String value) {
        _firstName = value;
    }

    public String getFullName() {
        return _fullName;
    }

    public void setFullName(String value) {
        _fullName = value;
    }

    public String getGender() {
        return _gender;
    }

    public void setGender(String value) {
        _gender = value;
    }

    public String getInitials() {
        return _initials;
    }

    public void setInitials(String value) {
        _initials = value;
    }

    public String getLanguage() {
        return _language;
    }

    public void setLanguage(String value) {
        _language = value;
    }

    public String getLanguageCode() {
        return _languageCode;
    }

    public void setLanguageCode(String value) {
        _languageCode = value;
    }

    public String getLastName() {
        return _lastName;
    }

    public void setLastName(String value) {
        _lastName = value;
    }

    public Long getLegislation() {
        return _legislation;
    }

    public void setLegislation(Long value) {
        _legislation = value;
    }

    public String getMiddleName() {
        return _middleName;
    }

    public void setMiddleName(String value) {
        _middleName = value;
    }

    public String getMobile() {
        return _mobile;
    }

    public void setMobile(String value) {
        _mobile = value;
    }

    public String getNationality() {
        return _nationality;
    }

    public void setNationality(String value) {
        _nationality = value;
    }

    public String getPhone() {
        return _phone;
    }

    public void setPhone(String value) {
        _phone = value;
    }

    public String getPhoneExtension() {
        return _phoneExtension;
    }

    public void setPhoneExtension(String value) {
        _phoneExtension = value;
    }

    public String getPictureUrl() {
        return _pictureUrl;
    }

    public void setPictureUrl(String value) {
        _pictureUrl = value;
    }

    public String getServerTime() {
        return _serverTime;
    }

    public void setServerTime(String value) {
        _serverTime = value;
    }

    public Double getServerUtcOffset() {
        return _serverUtcOffset;
    }

    public void setServerUtcOffset(Double value) {
        _serverUtcOffset = value;
    }

    public String getThumbnailPicture() {
        return _thumbnailPicture;
    }

    public void setThumbnailPicture(String value) {
        _thumbnailPicture = value;
    }

    public String getThumbnailPictureFormat() {
        return _thumbnailPictureFormat;
    }

    public void setThumbnailPictureFormat(String value) {
        _thumbnailPictureFormat = value;
    }

    public String getTitle() {
        return _title;
    }

    public void setTitle(String value) {
        _title = value;
    }

    public String getUserID() {
        return _userID;
    }

    public void setUserID(String value) {
        _userID = value;
    }

    public String getUserName() {
        return _userName;
    }

    public void setUserName(String value) {
        _userName = value;
    }
}
