/*
 * Gives child pages the shown course and a one-shot auto-start learning flag.
 */
package pl.milerio.view.course;

import pl.milerio.connection.model.FolderModel;

public interface CourseHost {
    FolderModel getCourse();
    boolean shouldAutoStartLearning();
}
