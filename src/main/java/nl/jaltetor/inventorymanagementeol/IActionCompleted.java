package nl.jaltetor.inventorymanagementeol;

/**
 *
 * Once a requests is completed this method is called(onActionComplete) with the resulted data object.
 *
 */
public interface IActionCompleted {
    /**
     * Receives the failure, if any, and the response data.
     */
    void onActionCompleted(Exception e,String data);
}
