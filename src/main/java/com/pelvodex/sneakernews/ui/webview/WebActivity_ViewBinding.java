/*
 * Connects WebActivity to its layout: it looks up the title view, the web view and the menu
 * button, which serves both as the imgMoreMenu field and as a debounced click target that calls
 * openMenu. Each lookup is required, so a missing view fails the binding at once. unbind clears
 * the three fields and the menu listener, and it refuses a second call.
 */
package com.pelvodex.sneakernews.ui.webview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvodex.sneakernews.R;

public class WebActivity_ViewBinding implements Unbinder {
    private WebActivity target;

    private View viewMenu;

    public WebActivity_ViewBinding(final WebActivity target, View source) {
        this.target = target;

        View view;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'titleView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_toolbar_action, "field 'imgMoreMenu' and method 'openMenu'");
        target.imgMoreMenu = view;
        // Kept apart from the field so unbind can still reach the button after it has cleared the
        // target's fields.
        viewMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.openMenu();
            }
        });
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", Webview.class);
    }

    @Override
    public void unbind() {
        WebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.imgMoreMenu = null;
        target.webView = null;

        viewMenu.setOnClickListener(null);
        viewMenu = null;
    }
}
