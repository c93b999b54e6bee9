package app.ui.footer;

/**
 * Extends the raw ItemListener type, so onItemClick takes a plain Object value.
 */
public interface ItemCallback extends ItemListener {

}
