/*
 * Binds the gallery fragment's progress bar, image grid and empty-list label from its root view,
 * and clears them on unbind. Each lookup is required, so a layout missing one of these ids fails
 * in the constructor rather than later with a null field.
 */
package pl.milerio.view.flashcards.gallery;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class ImagesGalleryFragment_ViewBinding implements Unbinder {
  private ImagesGalleryFragment target;

  @UiThread
  public ImagesGalleryFragment_ViewBinding(ImagesGalleryFragment target, View source) {
    this.target = target;

    target.pbLoading = Utils.findRequiredViewAsType(source, IdRes.pbLoading, "field 'pbLoading'", ProgressBar.class);
    target.rvImages = Utils.findRequiredViewAsType(source, IdRes.rvImages, "field 'rvImages'", RecyclerView.class);
    target.tvImagesEmpty = Utils.findRequiredViewAsType(source, IdRes.tvImagesEmpty, "field 'tvImagesEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagesGalleryFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbLoading = null;
    target.rvImages = null;
    target.tvImagesEmpty = null;
  }
}
