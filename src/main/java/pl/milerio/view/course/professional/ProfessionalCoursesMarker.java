/*
 * An empty interface; ProfessionalCoursesFragment implements it without adding any methods.
 */
package pl.milerio.view.course.professional;

public interface ProfessionalCoursesMarker {
}
