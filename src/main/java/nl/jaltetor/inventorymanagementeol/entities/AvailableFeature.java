/*
 * Entity with a nullable Long id and a description, stored by AvailableFeatureDao; the plain and
 * underscore accessors read and write the same two fields.
 */
package nl.jaltetor.inventorymanagementeol.entities;

public class AvailableFeature {

    public AvailableFeature(Long Id, String description)
    {
        _Id = Id;
        _description = description;
    }

    /**
     * Leaves both the id and the description null.
     */
    public AvailableFeature()
    {

    }


    private Long _Id;

    private String _description;

    public Long getId() {
        return this._Id;
    }

    public String getDescription() {
        return _description;
    }

    /**
     * The underscore getters are the ones AvailableFeatureDao reads when binding values.
     */
    public Long get_Id() {
        return _Id;
    }

    public String get_description() {
        return _description;
    }

    public void setDescription(String description) {
        _description = description;
    }

    public void setId(Long _id) {
        _Id = _id;
    }

    public void set_Id(Long _Id) {
        this._Id = _Id;
    }
}
