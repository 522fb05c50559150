/*
 * Server answer that splits lessons into public and restricted lists; it has no setters, so the
 * lists are read-only here.
 */
package pl.milerio.connection.model;

import java.util.List;

public class LessonsContainerModel {
    private List<LessonModel> publicLessons;
    private List<LessonModel> restrictedLessons;

    public List<LessonModel> getPublicLessons() {
        return publicLessons;
    }

    public List<LessonModel> getRestrictedLessons() {
        return restrictedLessons;
    }
}
