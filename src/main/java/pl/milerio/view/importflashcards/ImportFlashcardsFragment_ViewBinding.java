/*
 * Connects ImportFlashcardsFragment to its layout. The constructor looks up required views by id,
 * stores four of them in the fragment's fields and attaches debounced click listeners that call
 * the fragment's click handlers. Each clickable view is also kept here so that unbind can remove
 * its listener. unbind clears the fragment's fields and these references, and it may run only once
 * per binding; a second call throws.
 */
package pl.milerio.view.importflashcards;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class ImportFlashcardsFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is what marks the binding as cleared.
     */
    private ImportFlashcardsFragment target;

    private View overlayView;
    private View galleryView;
    private View takePhotoView;
    private View lessonFromPhotoView;
    private View recordView;
    private View textImportView;
    private View webImportView;

    @UiThread
    public ImportFlashcardsFragment_ViewBinding(final ImportFlashcardsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when an id is missing or belongs to another view type, so
        // the layout must contain all of these views.
        target.bottom_sheet = Utils.findRequiredViewAsType(source, IdRes.bottom_sheet, "field 'bottom_sheet'", LinearLayoutCompat.class);
        target.tvSelectFromCamera = Utils.findRequiredViewAsType(source, IdRes.tvSelectFromCamera, "field 'tvSelectFromCamera'", TextView.class);
        target.tvSelectFromGallery = Utils.findRequiredViewAsType(source, IdRes.tvSelectFromGallery, "field 'tvSelectFromGallery'", TextView.class);


        View view;
        // The overlay is both stored in the fragment and made clickable, so it is the only view
        // cleaned up both as a field and as a listener.
        view = Utils.findRequiredView(source, IdRes.overlay, "field 'overlay' and method 'overlayClick'");
        target.overlay = view;
        overlayView = view;
        // DebouncingOnClickListener drops clicks that follow another too quickly, which keeps a
        // double tap from starting two activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.overlayClick();
            }
        });

        // clGallery is a fixed button with its own handler, while tvSelectFromGallery is only a
        // field whose listener the fragment sets at runtime.
        view = Utils.findRequiredView(source, IdRes.clGallery, "method 'clGalleryClick'");
        galleryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clGalleryClick();
            }
        });

        view = Utils.findRequiredView(source, IdRes.clTakePhoto, "method 'clTakePhotoClick'");
        takePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clTakePhotoClick();
            }
        });

        view = Utils.findRequiredView(source, IdRes.clLessonFromPhoto, "method 'clLessonFromPhotoClick'");
        lessonFromPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clLessonFromPhotoClick();
            }
        });

        view = Utils.findRequiredView(source, IdRes.clRecord, "method 'clRecordClick'");
        recordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clRecordClick();
            }
        });

        view = Utils.findRequiredView(source, IdRes.clTextImport, "method 'clTextImportClick'");
        textImportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clTextImportClick();
            }
        });

        view = Utils.findRequiredView(source, IdRes.clWebImport, "method 'clWebImport'");
        webImportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clWebImport();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ImportFlashcardsFragment target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that any later unbind call hits the guard.
        this.target = null;


        target.bottom_sheet = null;
        target.tvSelectFromCamera = null;
        target.tvSelectFromGallery = null;

        target.overlay = null;

        // Listeners are removed before the views are dropped, so the views no longer reach the
        // fragment through their click handlers.
        overlayView.setOnClickListener(null);
        overlayView = null;
        galleryView.setOnClickListener(null);
        galleryView = null;
        takePhotoView.setOnClickListener(null);
        takePhotoView = null;
        lessonFromPhotoView.setOnClickListener(null);
        lessonFromPhotoView = null;
        recordView.setOnClickListener(null);
        recordView = null;
        textImportView.setOnClickListener(null);
        textImportView = null;
        webImportView.setOnClickListener(null);
        webImportView = null;
    }
}
