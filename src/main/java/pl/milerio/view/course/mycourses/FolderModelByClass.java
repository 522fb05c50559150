/*
 * A folder model for which equals is true against any other instance of this class, whatever its
 * fields.
 */
package pl.milerio.view.course.mycourses;

import pl.milerio.connection.model.FolderModel;

public class FolderModelByClass extends FolderModel {

    @Override
    public boolean equals(Object obj) {
        return obj instanceof FolderModelByClass;
    }
}
