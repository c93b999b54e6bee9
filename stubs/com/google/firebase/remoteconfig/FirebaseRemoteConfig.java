package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

/**
 * Stand-in for Firebase Remote Config's FirebaseRemoteConfig. It plays the config server too: the
 * values fetchAndActivate fetches are read from the Java properties file (key=value lines) named by
 * the system property "remoteconfig.file". With the property unset, or the file unreadable, the
 * fetch fails as it would offline. Every call fetches (the minimum fetch interval is kept but not
 * applied). Defaults come from setDefaultsAsync's defaultsMap XML; the get* methods read the
 * activated values first, then the defaults, then the type's static default (false, 0, "").
 * Tasks complete on the main thread.
 */
public class FirebaseRemoteConfig {

    public static final String CONFIG_FILE_PROPERTY = "remoteconfig.file";

    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);

    private static FirebaseRemoteConfig instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return completeLater(null, null);
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> parsed = DefaultsXmlParser.getDefaultsFromXml(ActivityThread.currentApplication(), resourceId);
        defaults.clear();
        defaults.putAll(parsed);
        return completeLater(null, null);
    }

    /**
     * Fetches the server's values and activates them; the result is true when values were
     * activated.
     */
    public Task<Boolean> fetchAndActivate() {
        String path = System.getProperty(CONFIG_FILE_PROPERTY);
        if (path == null)
            return completeLater(new Exception("No config server: " + CONFIG_FILE_PROPERTY + " is not set"), null);
        Properties fetched = new Properties();
        // The file is read at once on the calling thread, while the library fetches in the
        // background.
        try (InputStream in = new FileInputStream(path)) {
            fetched.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return completeLater(e, null);
        }
        activated.clear();
        for (String key : fetched.stringPropertyNames()) activated.put(key, fetched.getProperty(key));
        // Always true on success here, while the library gives false when the fetched values were
        // already active.
        return completeLater(null, Boolean.TRUE);
    }

    public boolean getBoolean(String key) {
        String value = getValue(key);
        return value != null && TRUE.matcher(value.trim()).matches();
    }

    public long getLong(String key) {
        String value = getValue(key);
        try {
            return value == null ? 0L : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public String getString(String key) {
        String value = getValue(key);
        return value == null ? "" : value;
    }

    private String getValue(String key) {
        if (activated.containsKey(key)) return activated.get(key);
        return defaults.get(key);
    }

    private <T> Task<T> completeLater(Exception error, T result) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        mainHandler.post(() -> {
            if (error == null) source.setResult(result);
            else source.setException(error);
        });
        return source.getTask();
    }
}
