/*
 * Stateless Android helpers that act only on the Context and views they are given. They copy text
 * to the clipboard with an optional shortened toast, and queue an image download with the system
 * DownloadManager, showing a toast when a completion broadcast arrives. They also set up a
 * vertical RecyclerView whose optional gaps come from the nested decoration.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvodex.sneakernews.R;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

@SuppressLint("NewApi")
public class AppUtils {


        /**
         * Returns true after the clip is set and the optional toast is shown; any exception is
         * printed and yields false, even when it happens after the clipboard was already changed.
         */
        public static boolean copyToClipboard(Context context, String text, boolean showToast) {
            try {
                int sdk = Build.VERSION.SDK_INT;
                // Before Honeycomb only the older text-based ClipboardManager exists; later
                // releases take a ClipData whose label and content are both the copied text.
                if (sdk < android.os.Build.VERSION_CODES.HONEYCOMB) {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(text);
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = android.content.ClipData
                            .newPlainText(text, text);
                    clipboard.setPrimaryClip(clip);
                }
                String filterText = text;
                // The toast names at most 16 characters: a 20-character link shows as its first 16
                // followed by '...', while 16 or fewer appear whole.
                if (filterText.length() > 16) {
                    filterText = filterText.substring(0,16) + "...";
                }
                if (showToast) {
                    Toast.makeText(context, context.getString(R.string.copy_link_msg, filterText), Toast.LENGTH_SHORT).show();
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }


    /**
     * Returns at once for a null url; otherwise it queues the request and returns without waiting
     * for the download.
     */
    public static void downloadImage(Context context, String url) {
        if (url == null) return;
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setTitle(context.getString(R.string.tl_download_image));
        request.setDescription(context.getResources().getString(R.string.app_name));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file goes to the public Downloads folder under the app_name string, and the system
        // notification stays visible after completion.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, context.getString(R.string.app_name));
        request.setMimeType("image/*");
        // The receiver unregisters itself when the first completion broadcast arrives, which may
        // belong to another download. It is held by the application, not by the screen.
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                context.unregisterReceiver(this);
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                    Toast.makeText(context, R.string.download_file_completed, Toast.LENGTH_SHORT).show();
                }
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Enqueued only after the receiver is registered, so the completion broadcast cannot
        // arrive before something listens for it.
        downloadManager.enqueue(request);
    }


    /**
     * Always vertical. A fixed size tells RecyclerView that adapter changes will not resize the
     * view itself, which saves layout passes. Spacing is 1 pixel and leaves the last item without
     * a gap. Each call with hasItemSpacing adds one more decoration, so calling twice on the same
     * view doubles the gap.
     */
    public static LinearLayoutManager setupRecyclerView(Context context, RecyclerView mRecyclerView, boolean hasItemSpacing, boolean isNestScroll) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(isNestScroll);
        mRecyclerView.setLayoutManager(layoutManager);
        if (hasItemSpacing) {
            mRecyclerView.addItemDecoration(new SpacingItemDecoration(1, false));
        }
        return layoutManager;
    }

        // The created formatters are not kept.
        static {
            new SimpleDateFormat("yyyyMMdd");
            NumberFormat.getCurrencyInstance();
            NumberFormat.getCurrencyInstance(Locale.US);
        }

    public static class SpacingItemDecoration extends RecyclerView.ItemDecoration {
            private final int spacing;
            private boolean applyToLast;
            public SpacingItemDecoration(int spacing, boolean applyToLast) {
                this.spacing = spacing;
                this.applyToLast = applyToLast;
            }

            @Override
            public void getItemOffsets(Rect outRect, View view,
                                    RecyclerView parent, RecyclerView.State state) {
                // With 5 items, positions 0 to 3 get spacing pixels below them, and position 4
                // gets them only when applyToLast is true.
                int position = parent.getChildAdapterPosition(view);
                boolean last = position == parent.getAdapter().getItemCount() - 1;
                if (!last || applyToLast) {
                    outRect.bottom = spacing;
                }
            }
        }
}
