/*
 * Fills the ImageVH holder's ivImage from its cell view on construction and clears it again on
 * unbind, which may run only once per binding.
 */
package pl.milerio.view.flashcards.gallery;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class ImagesAdapter$ImageVH_ViewBinding implements Unbinder {
  private ImagesAdapter.ImageVH target;

  @UiThread
  public ImagesAdapter$ImageVH_ViewBinding(ImagesAdapter.ImageVH target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, IdRes.ivImage, "field 'ivImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagesAdapter.ImageVH target = this.target;
    // Clearing target before the fields makes a second unbind throw here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
  }
}
