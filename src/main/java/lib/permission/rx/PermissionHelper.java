package lib.permission.rx;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Runtime permissions as an Observable. The request goes through the activity's result registry
 * (which calls ActivityCompat.requestPermissions and routes the activity's result back here), so
 * this must be constructed while the activity is being created, before it is started.
 */
public class PermissionHelper {

    private final ComponentActivity activity;
    private final ActivityResultLauncher<String[]> launcher;
    private PublishSubject<Boolean> pendingResult;

    public PermissionHelper(ComponentActivity activity) {
        this.activity = activity;
        // registerForActivityResult throws IllegalStateException once the activity is started.
        launcher = activity.registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the permissions; the Observable emits once, true only if every one was granted, then
     * completes. The answer always arrives later on the main thread, after the caller subscribed.
     */
    public Observable<Boolean> request(String... permissions) {
        // A new request replaces the pending subject, so an earlier subscriber never hears an
        // answer.
        pendingResult = PublishSubject.create();
        launcher.launch(permissions);
        return pendingResult;
    }

    private void onResult(Map<String, Boolean> results) {
        // A result with no pending request is dropped, e.g. one arriving at a new helper after the
        // activity was recreated.
        if (pendingResult == null) {
            return;
        }
        PublishSubject<Boolean> subject = pendingResult;
        // Cleared before emitting, so a subscriber that calls request again gets a fresh subject.
        pendingResult = null;
        // An empty answer means the request was cancelled, which grants nothing.
        subject.onNext(!results.isEmpty() && !results.containsValue(false));
        subject.onComplete();
    }
}
