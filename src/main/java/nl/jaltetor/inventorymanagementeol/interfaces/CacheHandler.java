/*
 * Gives every cache callback an empty default body, so a subclass overrides only the callbacks it
 * needs.
 */
package nl.jaltetor.inventorymanagementeol.interfaces;

import java.util.ArrayList;

public abstract class  CacheHandler implements CacheInterface {
    public void onSucces(ArrayList<?> items)
    {

    }

    public void onFailure(String foutmelding)
    {

    }

    public void onDelete()
    {

    }

    public void onCacheFilled()
    {

    }
}
