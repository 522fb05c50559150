/*
 * An empty interface with no members, usable only as a type tag.
 */
package pl.milerio.view.course.professional.detail;

public interface CourseDetailMarker {

}
