/*
 * Loads a page in a WebView, sending the given body as POST when there is one, and watches
 * navigation to report payment completion to the host activity. initViews configures the WebView
 * and installs a client. The client's onPageStarted matches each URL against two success pages
 * with isPageOf and sets the activity result, and initViews then starts loading. File downloads
 * are handed to another app through onDownloadStart. The webView field is assigned by
 * CustomWebViewFragment_ViewBinding and must be bound before initViews.
 */
package pl.milerio.view.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import java.util.Locale;

import app.util.AnalyticsTracker;

import pl.milerio.base.BaseFragment;
import pl.milerio.base.LayoutIds;

public class CustomWebViewFragment extends BaseFragment implements DownloadListener {

    //Extras
    private final static String EXTRA_URL = "EXTRA_URL";
    private final static String EXTRA_POST_DATA = "EXTRA_POST_DATA";
    /**
     * Result extra key under which the last path segment of the PayU success URL is returned.
     */
    public static String PAYU_SESSION_KEY = "KEY_EXTRA_PAYU_SESSION_ID";
    private static final String TAG = CustomWebViewFragment.class.getSimpleName();
    //Views
    WebView webView;

    public static Fragment newInstance(String url, String postData) {
        Fragment fragment = new CustomWebViewFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_URL, url);
        args.putString(EXTRA_POST_DATA, postData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_custom_webview;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        WebViewClient client = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Page callbacks can arrive after the activity is gone, so the progress is hidden
                // only while it is still alive.
                if (getActivity() != null && !getActivity().isDestroyed())
                    hideProgress();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.v(TAG, "onPageStarted:" + url);
                Uri uri = Uri.parse(url);
                // Checked when navigation starts, so the result is set as soon as the success page
                // is requested, whatever happens to its load.
                if (isPageOf(uri, "milerio.pl", "/payment/payUTransaction/success"))
                {
                    // For ".../payUTransaction/success/abc" this is "abc"; a URL ending at
                    // "/success" yields "success".
                    String value = uri.getLastPathSegment();
                    Intent intent = new Intent();
                    intent.putExtra(PAYU_SESSION_KEY, value);
                    try
                    {
                        // getActivity() is null once the fragment is detached; the
                        // NullPointerException is logged instead of crashing the page callback.
                        getActivity().setResult(Activity.RESULT_OK, intent);
                    } catch (NullPointerException e)
                    {
                        AnalyticsTracker.logException(e);
                    }
                }
                else if (isPageOf(uri, "vocapp.com", "/payment/payPal/success"))
                    try
                    {
                        // Reports success with no data extras.
                        getActivity().setResult(Activity.RESULT_OK);
                    } catch (NullPointerException e)
                    {
                        AnalyticsTracker.logException(e);
                    }
            }
        };
        webView.setWebViewClient(client);
        // Arguments are only set by newInstance, so the fragment must be created through it.
        String postValue = getArguments().getString(EXTRA_POST_DATA);
        String url = getArguments().getString(EXTRA_URL);
        // With a body the page is requested by POST with those bytes; otherwise it is a plain GET.
        if (postValue != null)
            webView.postUrl(url, postValue.getBytes());
        else
            webView.loadUrl(getArguments().getString(EXTRA_URL));
        webView.setDownloadListener(this);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Hands the download URL to whichever app can view it; if none can, startActivity throws
        // ActivityNotFoundException.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    @Override
    protected boolean shouldHaveOptionsMenu() {
        return false;
    }

    /**
     * True when the host equals the given host or is a subdomain of it, and the path starts with
     * the prefix. "pay.milerio.pl" with path "/payment/payUTransaction/success/42" matches
     * "milerio.pl"; "xmilerio.pl" does not, because the leading dot is required. The path
     * comparison is case-sensitive. Host or path is null for URIs without them, such as
     * "about:blank", which never match.
     */
    private static boolean isPageOf(Uri uri, String host, String pathPrefix) {
        String uriHost = uri.getHost();
        String path = uri.getPath();
        if (uriHost == null || path == null)
            return false;
        // Locale.ROOT keeps lowercasing independent of the device language.
        uriHost = uriHost.toLowerCase(Locale.ROOT);
        return (uriHost.equals(host) || uriHost.endsWith("." + host)) && path.startsWith(pathPrefix);
    }
}
