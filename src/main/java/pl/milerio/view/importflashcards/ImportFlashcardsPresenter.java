/*
 * Relays calls between the import fragment and its view interface. Gallery picks open only after
 * the view's permission check passes, and photo URIs pass unchanged to the matching lesson
 * callback.
 */
package pl.milerio.view.importflashcards;

import android.net.Uri;

import pl.milerio.base.mvp.ViewPresenter;
import pl.milerio.view.lesson.create.newl.CreateLessonMethod;

public class ImportFlashcardsPresenter extends ViewPresenter<ImportFlashcardsView> {
    public ImportFlashcardsPresenter(ImportFlashcardsView view) {
        super(view);
    }

    public void onPickRequest(int requestCode) {
        // On false, the view has already started the permission or rationale flow, so nothing more
        // is done here.
        if (getView().checkGalleryPermission(requestCode)) {
            getView().openGallery(requestCode);
        }
    }

    void forwardPhotoUri(Uri photoUri, CreateLessonMethod method) {
        getView().onPhotoLesson(photoUri, method);
    }

    void forwardTextPhotoUri(Uri photoUri, CreateLessonMethod method) {
        getView().onTextPhotoLesson(photoUri, method);
    }
}
