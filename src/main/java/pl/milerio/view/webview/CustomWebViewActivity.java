/*
 * Hosts a CustomWebViewFragment that loads a URL, optionally as a POST, under a title taken from
 * the intent. Callers start it with CustomWebViewIntent, which stores the URL, title, form-encoded
 * POST body and optional course id as extras; onLayoutReady hands the URL and body to the
 * fragment. When the activity is destroyed it posts an EventBus event: ItemPurchasedEvent with the
 * course id if one was given, otherwise PremiumCodeEvent.
 */
package pl.milerio.view.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import app.util.event.ItemPurchasedEvent;
import app.util.events.PremiumCodeEvent;
import pl.milerio.base.BaseActivity;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;

public class CustomWebViewActivity extends BaseActivity {

    //Extras
    private final static String EXTRA_URL = "EXTRA_URL";
    private final static String EXTRA_POST_DATA = "EXTRA_POST_DATA";
    private final static String EXTRA_NAME = "EXTRA_NAME";

    /**
     * Stored as an int; onDestroy reads its absence as -1.
     */
    private final static String EXTRA_COURSE_ID = "EXTRA_COURSE_ID";

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_custom_webview;
    }

    @Override
    public void onLayoutReady(Bundle savedInstanceState) {
        // With the short intent constructor EXTRA_NAME is never put, so the title is null.
        this.setTitle(getIntent().getStringExtra(EXTRA_NAME));
        setHomeUpEnabled(true);
        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second WebView on top.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .add(IdRes.container, CustomWebViewFragment.newInstance(getIntent().getStringExtra(EXTRA_URL), getIntent().getStringExtra(EXTRA_POST_DATA)))
                    .commit();
    }

    public static class CustomWebViewIntent extends Intent {
        /**
         * URL-only form: no title, body or course id, so the page loads with GET and onDestroy
         * posts PremiumCodeEvent.
         */
        public CustomWebViewIntent(Context context, String url) {
            super(context, CustomWebViewActivity.class);
            putExtra(EXTRA_URL, url);
        }

        public CustomWebViewIntent(Context context, String url, String ttile, Integer courseId, HashMap<String, String> params) {
            super(context, CustomWebViewActivity.class);
            putExtra(EXTRA_URL, url);
            putExtra(EXTRA_NAME, ttile);
            // Without params no body extra is stored and the fragment loads with GET.
            if (params != null)
                putExtra(EXTRA_POST_DATA, encodeParams(params));
            // A null course id leaves the extra absent, so onDestroy falls back to -1 and posts
            // PremiumCodeEvent.
            if (courseId == null)
                return;
            putExtra(EXTRA_COURSE_ID, courseId.intValue());
        }

        /**
         * Builds a form body: keys are appended as they are, values URL-encoded as UTF-8, and
         * pairs joined with "&", so {"a": "x y"} becomes "a=x+y". Pair order follows HashMap
         * iteration, not insertion order.
         */
        private String encodeParams(HashMap<String, String> params) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                try {
                    sb.append(entry.getKey()).append("=")
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8"))
                            .append("&");
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is a charset every Java platform must support, so this branch is not
                    // expected to run; if it did, only that pair would be left out.
                    e.printStackTrace();
                }
            }
            // Drop the trailing "&"
            if (sb.length() > 0)
                sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }
    }

    @Override
    protected void onDestroy() {
        // -1 means no course id was put. Because this runs on every destroy, including recreation
        // after a configuration change, the event can be posted more than once per visit.
        int id = getIntent().getIntExtra(EXTRA_COURSE_ID, -1);
        if (id != -1)
            EventBus.getDefault().post(new ItemPurchasedEvent(id));
        else
            EventBus.getDefault().post(new PremiumCodeEvent());
        super.onDestroy();
    }
}
