/*
 * Describes one API endpoint: its URL, an integer id and whether the division id is used.
 */
package nl.jaltetor.inventorymanagementeol.entities;

public class ApiCall {

    private Integer _id;

    private String _url;

    private Boolean _useDivisionId;

    public ApiCall(String url, Integer id)
    {
        setUrl(url);
        setId(id);
    }

    public Integer getId() {
        return _id;
    }

    public String getUrl(){
        return _url;
    }

    /**
     * Defaults to true when the flag was never set, so only an explicit false turns it off.
     */
    public Boolean getUseDivisionId() {
        if(_useDivisionId == null) {
            return true;
        }
        return _useDivisionId;
    }

    public void setId(Integer id) {
        _id = id;
    }

    public void setUrl(String url) {
        _url = url;
    }

    public void setUseDivisionId(Boolean useDivisionId) {
        _useDivisionId = useDivisionId;
    }
}
