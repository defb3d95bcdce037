/*
 * Passes a list row's adapter position from its click handler to the screen that owns the list.
 */
package callback;

/**
 * Called with the adapter position of the item a list action was taken on.
 */
public interface ActionCallback {
    void onAction(int position);
}
