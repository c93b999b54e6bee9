package app.common.core.data.event;

/**
 * Empty event. Posted when the user picks another theme; open screens recreate themselves.
 */
public class ThemeChangeEvent {

}
