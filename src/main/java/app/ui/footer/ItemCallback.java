package app.ui.footer;

/**
 * Extends the raw ItemListener type, so onItemEvent takes a plain Object value.
 */
public interface ItemCallback extends ItemListener {

}
