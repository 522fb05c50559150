/*
 * Names the ways a new lesson can be started; NewLessonFragment turns its PARAM_METHOD argument
 * into one of these by exact constant name.
 */
package pl.milerio.view.lesson.create.newl;

public enum CreateLessonMethod {
    TYPE_MANUALLY,
    TAKE_A_TEXT_PHOTO,
    CHOOSE_PHOTO_FROM_GALLERY,
    BY_VOICE,
    BY_TEXT,
    FROM_PHOTO
}
