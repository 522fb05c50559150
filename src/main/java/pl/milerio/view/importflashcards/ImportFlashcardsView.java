/*
 * Callbacks the presenter makes on the import fragment: a permission check, a gallery launch and
 * the two photo-lesson starts, each taking a URI and a method.
 */
package pl.milerio.view.importflashcards;

import android.net.Uri;

import pl.milerio.view.lesson.create.newl.CreateLessonMethod;

interface ImportFlashcardsView {
    void onPhotoLesson(Uri photoUri, CreateLessonMethod method);

    void onTextPhotoLesson(Uri photoUri, CreateLessonMethod method);

    boolean checkGalleryPermission(int requestCode);

    void openGallery(int requestCode);
}
