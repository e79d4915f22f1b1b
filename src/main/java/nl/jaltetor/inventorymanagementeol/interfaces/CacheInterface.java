/*
 * Declares the callbacks a cache load reports through: results, a failure message, deletion and
 * fill completion.
 */
package nl.jaltetor.inventorymanagementeol.interfaces;

import java.util.ArrayList;

public interface CacheInterface {
    void onSucces(ArrayList<?> items);

    void onFailure(String foutmelding);

    void onDelete();
    void onCacheFilled();
}
