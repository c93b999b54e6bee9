package app.shared.core.model.stub;

/**
 * Empty event. Posted when the categories change; the main screen rebuilds its tabs.
 */
public class ReloadTabEvent {

}
