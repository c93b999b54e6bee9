/*
 * Adds long-click handling, with the same value type, to ItemListener.
 */
package app.ui.footer;

public interface ItemUpdater<V> extends ItemListener<V> {
    void onItemLongClick(int position, V value);
}
