/*
 * Asserts two link parsers on sample URLs: parseCourseId gives -1 for a /course/12 path, and
 * parseTrailingId reads 345 from the last path segment.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CourseUrlParserTest {

    @Test
    public void deepLinkIdsAreReadFromTheirUrlShapes() {
        assertEquals(-1, CourseUrlParser.parseCourseId("https://example.org/course/12"));
        assertEquals(345, CourseUrlParser.parseTrailingId("https://example.org/w/345"));
    }
}
