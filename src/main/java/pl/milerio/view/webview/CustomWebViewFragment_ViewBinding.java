/*
 * Finds the WebView in the fragment's inflated view and assigns it to the fragment's field, and
 * clears it again on unbind. findRequiredViewAsType throws if the id is missing or is not a
 * WebView.
 */
package pl.milerio.view.webview;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class CustomWebViewFragment_ViewBinding implements Unbinder {
    private CustomWebViewFragment target;

    @UiThread
    public CustomWebViewFragment_ViewBinding(CustomWebViewFragment target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, IdRes.webView, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomWebViewFragment target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
