/*
 * Wraps an Android WebView in a layout with a thin horizontal progress bar drawn over its top
 * edge, and handles full-screen HTML5 custom views such as video. The inner ChromeClient drives
 * the progress bar from load progress and forwards page titles and load completion to optional
 * listeners. When the page asks for a custom view, it hides this layout, adds a black container
 * holding the view to the main screen, and forces landscape, full screen and keep-screen-on on the
 * activity. setActivity must be called before the view is detached, and setMainScreen as well
 * before any custom view is shown, since both are used there without checks. handleBackPress lets
 * back close a custom view first, then walk history, reloading locally loaded data instead of
 * stepping back into it.
 */
package com.pelvodex.sneakernews.ui.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.pelvodex.sneakernews.R;

import app.common.core.log.Logger;

public class Webview extends RelativeLayout {

    private Activity activity;
    private RelativeLayout mainScreen;
    ProgressBar progressBar;
    WebView webView;
    /**
     * Non-null exactly while a custom view is shown; handleBackPress and onShowCustomView use it
     * to tell that state.
     */
    private View customView;
    private FrameLayout customViewContainer;
    private ChromeClient chromeClient;
    OnPageLoadFinishListener pageLoadListener;
    OnReceiveTitleListener receiveTitleListener;
    /**
     * Set by loadUrlDelayed and not cleared in this class, so onLayout schedules the pending URL
     * at most once.
     */
    boolean loadScheduled;
    /**
     * When true, the progress bar stays hidden and only completion at 100 is reported to the
     * listener.
     */
    boolean ignoreProgress;

    /**
     * Last arguments given to loadData; handleBackPress reloads them when going back would leave
     * the web pages for that content.
     */
    private String data, mimeType, encoding;
    public Webview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }



    private void init(AttributeSet attrs){
        if(isInEditMode())
            return;

        webView = new WebView(getContext(), attrs){
            @Override
            public void invalidate() {
                super.invalidate();
            }
        };
        // Together with the wide viewport and overview mode, pages open zoomed out to fit the
        // screen width; pinch zoom works while the on-screen zoom buttons stay hidden.
        webView.setInitialScale(1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setDomStorageEnabled(true);
        // Scripts in file URLs may not read other files or other origins.
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // Mixed content mode exists only from Lollipop on; compatibility mode lets some insecure
        // subresources load on secure pages.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // The WebView fills a vertical LinearLayout, which in turn fills this layout; the progress
        // bar is added later, so it is drawn on top.
        LinearLayout v = new LinearLayout(getContext());
        v.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams v1Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        v.addView(webView, v1Params);

        addView(v, params);

        // The horizontal style gives a determinate bar, and a maximum of 100 matches the 0 to 100
        // values of onProgressChanged.
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);

        Drawable progressDrawable = getContext().getResources().getDrawable(R.drawable.line_progress_bar);
        progressBar.setProgressDrawable(progressDrawable);

        float density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());

        // The height is 2dp converted to pixels, e.g. 2dp at density 3.0 gives 6px.
        addView(progressBar, ViewGroup.LayoutParams.MATCH_PARENT, (int)density);

        // The chrome client is kept in a field so handleBackPress can close a custom view through
        // it; the plain WebViewClient keeps link navigation inside the WebView until
        // setWebviewClient replaces it.
        chromeClient = new ChromeClient();
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new WebViewClient());
    }

    /**
     * Resets the bar to visible at zero before loading, so onProgressChanged fills it from an
     * empty state.
     */
    private void loadUrlWithProgress(String url){
        try {
            progressBar.setVisibility(VISIBLE);
            progressBar.setProgress(0);
            webView.loadUrl(url);
        }catch (Exception e){
        }
    }

    /**
     * Replaces the current page with a blank one; exceptions are logged rather than thrown.
     */
    public void clear(){

        try {
            webView.loadUrl("about:blank");
            webView.stopLoading();
        }catch (Exception e){
            Logger.error(e.getMessage());
        }
    }

    /**
     * Returns null once onDetachedFromWindow has destroyed and dropped the WebView.
     */
    public String getTitle(){
        if(webView != null)
        return webView.getTitle();
        else
            return null;
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public String getUserAgent() {
        return webView.getSettings().getUserAgentString();
    }

    /**
     * Loads the string with the asset folder as base URL, so relative links in it resolve to
     * bundled assets. The history URL is null, so the entry is recorded as about:blank, which
     * handleBackPress uses to recognise it.
     */
    public void loadData(String data, String mimeType, String encoding){

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        webView.loadDataWithBaseURL("file:///android_asset/", data, mimeType, encoding, null);
        this.data = data;
        this.mimeType = mimeType;
        this.encoding = encoding;

    }

    String pendingUrl = null;

    /**
     * Marks the load as scheduled before posting it, so later layout passes do not queue it again;
     * the load runs on the UI thread after 500 milliseconds.
     */
    public void loadUrlDelayed(String url){
        loadScheduled = true;
        postDelayed(()-> loadUrlWithProgress(url), 500);
    }

    /**
     * Returns true when the back press was consumed and false when the caller should handle it.
     */
    public boolean handleBackPress(){
        if(customView != null && chromeClient != null) {
            chromeClient.onHideCustomView();
            return true;
        }else{
            if(webView.canGoBack()){
                try {
                    // The special cases below apply only after content was loaded through
                    // loadData.
                    if(!TextUtils.isEmpty(data)){

                        WebBackForwardList webBackForwardList = webView.copyBackForwardList();
                        int currentIndex = webBackForwardList.getCurrentIndex();

                        // canGoBack guarantees an entry before the current one, so currentIndex -
                        // 1 is at least 0.
                        String previousUrl = webBackForwardList.getItemAtIndex(currentIndex - 1).getOriginalUrl();
                        String currentUrl = webBackForwardList.getCurrentItem().getOriginalUrl();

                        // On the local data page itself, or on any page whose URL is not web, back
                        // is left to the caller.
                        if(currentUrl.startsWith("about:"))
                        {
                            return false;
                        }else {

                            if(!currentUrl.startsWith("http"))
                                return false;

                            // the previous entry is the loaded local data, so reload it instead of going back
                            if(previousUrl.startsWith("about:")){
                                loadData(data, mimeType, encoding);
                                webView.clearHistory();
                                return true;
                            }else{
                                // A previous entry that is not a web URL is treated like the data
                                // page and replaced by a fresh load of the data.
                                if(!previousUrl.startsWith("http"))
                                {
                                    loadData(data, mimeType, encoding);
                                    webView.clearHistory();
                                    return true;
                                }
                            }
                        }

                    }
                }catch (Exception e){
                }
                // Reached when no case above returned, including when reading the history list
                // throws; a normal step back.
                webView.goBack();
                return true;
            }else
              return false;
        }
    }


    /**
     * The version check guards WebView.onPause and onResume, which are not public API before
     * Honeycomb; both skip silently once the WebView is destroyed.
     */
    public void pause(){
        Logger.debug("on Pause");
        if(webView != null)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                webView.onPause();
            }
    }

    public void resume(){
        if(webView != null)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                webView.onResume();
            }
    }

    /**
     * Restores the activity window to portrait with full screen and keep-screen-on cleared, then
     * blanks and destroys the WebView. The clients are removed first so no callbacks reach this
     * layout afterwards, and the field is nulled so getTitle, pause and resume skip it.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // In edit mode init created nothing and no activity was set, so there is nothing to undo.
        if(isInEditMode())
            return;

        customView = null;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setFullscreen(activity, false);
        setKeepScreenOn(activity, false);

        clear();

        if(webView != null){
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Runs on every layout pass; loadScheduled keeps it to one scheduled load.
        if(pendingUrl != null && !loadScheduled){
            loadUrlDelayed(pendingUrl);
        }
    }

    /**
     * Works on the activity passed in, not on the field.
     */
    public void setFullscreen(Activity activity, boolean enabled) {
        if (enabled) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void setKeepScreenOn(Activity activity, boolean enabled) {
        if (enabled) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }


    public void setActivity(Activity activity){
        this.activity = activity;
    }

    public void setMainScreen(RelativeLayout mainScreen){
        this.mainScreen = mainScreen;
    }

    /**
     * An inner class, so it reaches the progress bar, listeners and custom view fields of the
     * enclosing layout.
     */
    public class ChromeClient extends WebChromeClient{

        public ChromeClient() {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }


        /**
         * Handle our own custom views so we can have more control over how they are handled
         */
        @SuppressLint("SourceLockedOrientationActivity")
        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

            // Hidden before the duplicate check, so this layout is hidden even when a second
            // custom view is refused.
            Webview.this.setVisibility(GONE);

            // Only one custom view at a time; a second one is declined by telling its callback it
            // is already hidden.
            if (Webview.this.customView != null) {
                callback.onCustomViewHidden();
                return;
            }

            Webview.this.customViewContainer = new FrameLayout(getContext());
            FrameLayout.LayoutParams layoutParameters = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Webview.this.customViewContainer.setLayoutParams(layoutParameters);
            // The black background shows around content that does not fill the screen.
            Webview.this.customViewContainer.setBackgroundResource(android.R.color.black);

            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            Webview.this.customViewContainer.addView(view);
            Webview.this.customView = view;
            Webview.this.customViewContainer.setVisibility(VISIBLE);

            // Added last, so the container is drawn above the other children of the main screen.
            mainScreen.addView(customViewContainer);

            // Sensor landscape allows either landscape direction.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

            setFullscreen(activity, true);
            setKeepScreenOn(activity, true);
        }

        /**
         * Undoes onShowCustomView: restores the window, shows this layout, and removes the view
         * and its container; returns at once when nothing is shown, so a second call does nothing.
         */
        @Override
        public void onHideCustomView() {
            if (customView == null) {
                return;
            }

            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setFullscreen(activity, false);
            setKeepScreenOn(activity, false);

            setVisibility(VISIBLE);
            customView.setVisibility(GONE);
            customViewContainer.removeView(customView);
            customView = null;
            customViewContainer.setVisibility(GONE);
            mainScreen.removeView(customViewContainer);
        }

        /**
         * Three paths: with ignoreProgress only completion is reported; a hidden bar is shown on
         * the first value strictly between 0 and 100 without setting it; any other value updates
         * the bar.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            if(ignoreProgress){
                if(progressBar.getVisibility() != GONE)
                    progressBar.setVisibility(GONE);

                if(newProgress >= 100)
                    if(pageLoadListener != null) {
                        pageLoadListener.onLoadFinished();
                        progressBar.setVisibility(GONE);
                    }
            }
            else if(newProgress > 0 && newProgress < 100 && progressBar.getVisibility() == GONE) {
                progressBar.setVisibility(VISIBLE);
            }
            else {
                // A reset is needed because the max below would otherwise keep the previous page's
                // higher value.
                if(newProgress == 0){
                    progressBar.setProgress(0);

                }
                else {
                    // Example with the bar visible at 0: values 30, 20 and 100 give 30, 30, then
                    // 100 and hidden, since the bar never moves backwards.
                    progressBar.setProgress(Math.max(newProgress, progressBar.getProgress()));

                    if(newProgress >= 100)
                    {
                        progressBar.setVisibility(GONE);
                        if(pageLoadListener != null)
                            pageLoadListener.onLoadFinished();
                    }
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if(receiveTitleListener != null)
                receiveTitleListener.onTitleReceived(title);
        }
    }


    public interface OnPageLoadFinishListener {
        void onLoadFinished();
    }

    public interface OnReceiveTitleListener {
        void onTitleReceived(String title);
    }

    public void setOnPageLoadFinish(OnPageLoadFinishListener listener){
        this.pageLoadListener = listener;
    }

    public void setOnReceiveTitleListener(OnReceiveTitleListener listener){
        this.receiveTitleListener = listener;
    }

    /**
     * Replaces the default client: web links stay in the WebView, except the matching Play links,
     * which open externally; other schemes go to an external app, and the page stays as it is.
     */
    public void setWebviewClient(Context context) {

        // The context starts the external activities, so it should be an Activity; from another
        // context startActivity without FLAG_ACTIVITY_NEW_TASK throws.
        webView.setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // isNetworkUrl accepts http and https; returning false lets the WebView load the
                // URL itself.
                if (URLUtil.isNetworkUrl(url)) {
                    if (url.startsWith("https://play.app.goo.gl") ) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(intent);
                        return true;
                    }
                    return false;
                }

                // Other schemes go to whatever app handles them; if none does, the exception is
                // dropped, and returning true leaves the page unchanged either way.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(intent);
                }catch (Exception e){
                }
                return true;
            }
        });
    }
}
