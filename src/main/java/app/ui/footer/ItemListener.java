/*
 * Callback for a click on a list item, given its position and value.
 */
package app.ui.footer;

public interface ItemListener<V> {
    void onItemClick(int position, V value);
}
