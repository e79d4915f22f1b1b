/*
 * Holds a top-level domain with its description; both are set only in the constructor and never
 * changed afterwards.
 */
package nl.jaltetor.inventorymanagementeol.entities;

public class ApiCountry {

    private String _topLevelDomain;

    private String _description;

    public ApiCountry(String topLevelDomain, String description)
    {
        _topLevelDomain = topLevelDomain;
        _description = description;
    }

    public String getDescription() {
        return _description;
    }

    public String getTopLevelDomain() {
        return _topLevelDomain;
    }
}
