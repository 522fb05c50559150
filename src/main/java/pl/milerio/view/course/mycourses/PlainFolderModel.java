/*
 * A folder model subtype that adds nothing beyond the parent's no-argument construction.
 */
package pl.milerio.view.course.mycourses;

import pl.milerio.connection.model.FolderModel;

public class PlainFolderModel extends FolderModel {

    public PlainFolderModel(){
        super();
    }

}
