/*
 * Builds the app's dialogs from layout resources and wires their buttons to caller listeners. The
 * confirm, terms and update dialogs are shown before returning, then widened to three quarters of
 * the screen on a transparent window background; the progress dialog is only built. Button taps
 * first dismiss or cancel the dialog and then report a fixed which code to the listener, which may
 * be null.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ScreenUtils;
import com.pelvodex.sneakernews.R;

public class DialogUtils {

    /**
     * A dialog holding a spinning ProgressBar on a transparent background; the user cannot cancel
     * it. It is not shown yet.
     */
    public static Dialog createProgressDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Shows at once and is not cancelable, so only the two buttons close it. Confirm reports which
     * 1 and cancel reports 0, each after dismissing.
     */
    public static AlertDialog showConfirmDialog(Context context,
                                              int messageResId,
                                              String message,
                                              DialogInterface.OnClickListener cancelListener,
                                              DialogInterface.OnClickListener confirmListener) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
        // Inflated with a null parent, so the root layout params in the XML are ignored and the
        // window size set after show() decides the width.
        View alertDialogLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_confirm, null);
        alertDialogBuilder.setView(alertDialogLayout);
        final AlertDialog dialog = alertDialogBuilder.create();
        dialog.setCancelable(false);

        TextView tvTitle = alertDialogLayout.findViewById(R.id.tvtitle);
        // messageResId must name a real string, since getString throws for an unknown id.
        String title = context.getString(messageResId);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        TextView cancelView = alertDialogLayout.findViewById(R.id.tvCancel);
        TextView confirmView = alertDialogLayout.findViewById(R.id.tvConfirm);

        // A non-empty message replaces the title in the same view, so when both are given, only
        // message is shown.
        if (!TextUtils.isEmpty(message)) {
            tvTitle.setText(message);
        }
        confirmView.setOnClickListener(v -> {
            dialog.dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(dialog, 1);
            }
        });

        cancelView.setOnClickListener(v -> {
            dialog.dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(dialog, 0);
            }
        });
        dialog.show();
        // Sizing follows show(): on a 1080-pixel-wide screen the width becomes 810 pixels, and the
        // height wraps its content.
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }


    /**
     * The delete question is only the fallback text; a non-empty message replaces it, because
     * showConfirmDialog writes both into one view.
     */
    public static AlertDialog showDeleteConfirmDialog(Context context,
                                               String message,
                                               DialogInterface.OnClickListener cancelListener,
                                               DialogInterface.OnClickListener confirmListener) {
        return showConfirmDialog(context, R.string.do_you_want_delete, message, cancelListener, confirmListener);
    }


    /**
     * Uses the default dialog theme and stays cancelable, so Back can close it as well as the
     * close view.
     */
    public static AlertDialog showTermsOfService(Context context) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View alertDialogLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_term_of_service, null);
        builder.setView(alertDialogLayout);
        final AlertDialog dialog = builder.create();
        TextView tvTermContent = alertDialogLayout.findViewById(R.id.tvTermContent);
        tvTermContent.setText(context.getString(R.string.content_term_of_use));
        View closeView = alertDialogLayout.findViewById(R.id.tvClose);
        closeView.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;

    }


    /**
     * The listener gets 2 for update, 1 for ignore and 0 for later, each after the dialog is
     * cancelled. Returns null without showing anything when the activity is finishing or
     * destroyed, so callers must check for null.
     */
    public static Dialog showUpdateDialog(Activity activity,
                                          String versionName,
                                          String changeLog,
                                          boolean forceUpdate,
                                          final DialogInterface.OnClickListener listener) {
        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity, R.style.MyDialogTheme);
        View alertDialogLayout = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_update, null);
        alertBuilder.setView(alertDialogLayout);
        final Dialog dialog = alertBuilder.create();
        dialog.setCancelable(false);

        final TextView messageView = alertDialogLayout.findViewById(R.id.tvMessage);
        final TextView tvIgnore = alertDialogLayout.findViewById(R.id.tvIgnore);
        final TextView tvLater = alertDialogLayout.findViewById(R.id.tvLater);
        View tvUpdate = alertDialogLayout.findViewById(R.id.tvUpdate);
        tvUpdate.setOnClickListener(v -> {
            dialog.cancel();
            if (listener != null) {
                listener.onClick(dialog, 2);
            }
        });

        StringBuilder sbChangelog = new StringBuilder();
        sbChangelog.append(activity.getString(R.string.msg_update_app));
        // versionName is appended as given, so a null prints as [null].
        sbChangelog.append(" [" + versionName + "] :");
        sbChangelog.append("\n");
        // changeLog is split on '|' into bullet lines: 'a|b' yields '  + a', a newline, then '  +
        // b', with no trailing newline; an empty or null log leaves just the header line.
        if (!TextUtils.isEmpty(changeLog)) {
            String[] logs = changeLog.split("\\|");
            for (int i = 0; i < logs.length; i++) {
                sbChangelog.append("  + ");
                sbChangelog.append(logs[i]);
                if (i < logs.length - 1) {
                    sbChangelog.append("\n");
                }
            }
        }
        messageView.setText(sbChangelog.toString());

        // A forced update hides ignore and later, leaving update as the only way out because the
        // dialog is not cancelable.
        if (!forceUpdate) {
            tvIgnore.setVisibility(View.VISIBLE);
            tvLater.setVisibility(View.VISIBLE);
        } else {
            tvIgnore.setVisibility(View.GONE);
            tvLater.setVisibility(View.GONE);
        }

        tvIgnore.setOnClickListener(v -> {
            dialog.cancel();
            if (listener != null) {
                listener.onClick(dialog, 1);
            }
        });

        tvLater.setOnClickListener(v -> {
            dialog.cancel();
            if (listener != null) {
                listener.onClick(dialog, 0);
            }
        });


        if (dialog != null) {
            dialog.cancel();
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        dialog.show();
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
}
