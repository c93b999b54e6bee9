/*
 * Shows either a page or an HTML fragment passed in the intent extras inside the app's Webview,
 * with a toolbar title and an overflow menu. onCreate reads the link, title and content extras,
 * shows the link as the title and then runs initWebView, which loads the link when it is non-empty
 * and the content otherwise. Titles that the page reports later replace both the toolbar text and
 * the stored title. Copy, open and share all act on the web view's current URL rather than on the
 * original link.
 */
package com.pelvodex.sneakernews.ui.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SnackbarUtils;
import com.pelvodex.sneakernews.R;
import com.pelvodex.sneakernews.base.common.BaseActivity;
import com.pelvodex.sneakernews.base.common.BasePresenter;

import app.common.core.log.Logger;
import app.core.common.analytics.Tracker;
import app.util.AppUtils;

public class WebActivity extends BaseActivity implements Webview.OnReceiveTitleListener {

    @BindView(R.id.tv_toolbar_title)
    TextView titleView;
    @BindView(R.id.img_toolbar_action)
    View imgMoreMenu;
    private PopupMenu popupMenu;
    @BindView(R.id.webView)
    Webview webView;
    private String link;
    private String title;
    private String content;

    private void copyLink() {
        String preparedUrl = getCurrentUrl();
        if (!TextUtils.isEmpty(preparedUrl)) {
            AppUtils.copyToClipboard(this, preparedUrl, true);
        }
    }

    private String getCurrentUrl() {
        return webView.getUrl();
    }

    private void initWebView() {

        // Set before the connection check, as the web view needs it when it is detached.
        webView.setActivity(this);
        // When offline, nothing is loaded or tracked; the snackbar's retry runs initWebView again
        // from the start, including setActivity.
        if (!NetworkUtils.isConnected()) {
            SnackbarUtils.with(getWindow().getDecorView().getRootView())
                    .setMessage(getString(R.string.no_internet))
                    .setAction(getString(R.string.retry), androidx.core.content.ContextCompat.getColor(this, R.color.colorControlHighlight), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initWebView();
                        }
                    })
                    .show();

            return;
        }


        webView.setMainScreen(findViewById(R.id.screen));
        webView.setWebviewClient(this);

        // A link wins when both a link and content are given; with neither, nothing is loaded but
        // the screen is still tracked.
        if (!TextUtils.isEmpty(link)) {
            loadUrl();
        } else if (!TextUtils.isEmpty(content)) {
            loadHtmlContent();
        }

        Tracker.trackScreen(analytics, getClass().getName());
    }

    private boolean onMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.mn_copy_link:
                copyLink();
                break;
            case R.id.mn_open_link:
                openInBrowser();
                break;
            case R.id.mn_share_link:
                shareLink();
                break;
        }
        return false;
    }

    private void loadHtmlContent() {

        titleView.setText(title);
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        String userAgent = webView.getUserAgent();

        // The base href makes relative paths inside content resolve against the app's assets, and
        // the style caps images at the page width; content goes into the body as given.
        String html = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">" +
                "<html>" +
                "  <head>" +
                "  <meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,user-scalable=1,minimum-scale=1.0,maximum-scale=4.0,charset=utf-8\"><base href=\"file:///android_asset/\"><style>img{display: inline; height: auto; max-width: 100%;}</style>" +
                "</head> " +
                " <body>" + content + "</body>" +
                "</html>";

        // The two loads differ only in the MIME type. For example, an OPPO device, or a user agent
        // such as "...AppleWebKit/534.30..." whose lowercase form holds "webkit/534.30" after its
        // first character, gets plain "text/html"; any other device gets the charset in the type.
        if ((manufacturer != null && manufacturer.contains("oppo"))
                || (userAgent != null && userAgent.toLowerCase().indexOf("webkit/534.30") > 0)) {
            webView.loadData(html, "text/html", "utf-8");
        } else {
            webView.loadData(html, "text/html;charset=UTF-8", "utf-8");
        }


        // Content pages register no title listener, so the passed title is applied and stored here
        // directly.
        onTitleReceived(title);
    }

    private void loadUrl() {
        webView.loadUrlDelayed(link);
        webView.setOnReceiveTitleListener(this);
    }

    private void openInBrowser() {
        String preparedUrl = getCurrentUrl();
        if (TextUtils.isEmpty(preparedUrl))
            return;
        // Starting the view intent can fail, for example when no app handles the URL; the failure
        // is logged with both the current and the original URL instead of crashing.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(preparedUrl));
            startActivity(intent);
        } catch (Exception e) {
            Logger.log("Webview URL : " + preparedUrl);
            Logger.log("URL : " + link);
            e.printStackTrace();
            Logger.logError(e.getMessage());
        }
    }

    private void shareLink() {
        String preparedUrl = getCurrentUrl();
        if (!TextUtils.isEmpty(preparedUrl)) {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_SUBJECT, title);
            // The text is the current URL, a CRLF and the share message; the subject is the latest
            // stored title.
            share.putExtra(Intent.EXTRA_TEXT, preparedUrl + "\r\n" + getResources().getString(R.string.share_link_msg));
            share.setType("text/plain");
            startActivity(Intent.createChooser(share, getString(R.string.share_link_msg)));
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onTitleReceived(String title) {
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // The title is stored even when it is empty, so an empty reported title clears the share
        // subject while the toolbar keeps its old text.
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTheme();
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);

        imgMoreMenu.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        link = intent.getStringExtra("webview_link_param");
        title = intent.getStringExtra("webview_title_param");
        content = intent.getStringExtra("webview_content_param");
        // Until a title is applied, the toolbar shows the raw link.
        if (titleView != null)
            titleView.setText(link);
        Logger.log("WEBVIEW LINK : " + link);
        initWebView();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A back press that the web view reports as handled is consumed, so the activity only
            // closes when the web view declines it.
            if (webView.handleBackPress())
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        webView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.resume();
    }

    @OnClick(R.id.img_toolbar_action)
    public void openMenu() {

        popupMenu = new PopupMenu(this, imgMoreMenu);
        popupMenu.inflate(R.menu.mn_web_option);
        popupMenu.setOnMenuItemClickListener(item -> onMenuItemSelected(item));
        popupMenu.show();
    }

    public void press_back(View view) {
        KeyboardUtils.hideSoftInput(view);
        finish();
    }
}
