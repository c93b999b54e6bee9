/*
 * Keeps one process-wide list of listeners and calls each in turn when sync runs. A listener stays
 * in the list until it is unregistered.
 */
package common.app.base.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the registered listeners that a shared setting (the font size) changed.
 */
public class DataSyncManager {

    public interface Listener {
        void onDataChanged();
    }

    private static final DataSyncManager INSTANCE = new DataSyncManager();

    private final List<Listener> listeners = new ArrayList<>();

    public static DataSyncManager getInstance() {
        return INSTANCE;
    }

    public void register(Listener listener) {
        // Registering the same listener twice is ignored, so one sync calls it once.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unregister(Listener listener) {
        listeners.remove(listener);
    }

    public void sync() {
        // Iterating over a copy lets a listener register or unregister during sync without a
        // ConcurrentModificationException. Such changes apply from the next sync.
        for (Listener listener : new ArrayList<>(listeners)) listener.onDataChanged();
    }
}
