package app.shared.core.model.event;

/**
 * Empty event. Posted when connectivity changes; the lists retry their loads.
 */
public class NetworkChangeEvent {

}
