/*
 * Holds one filter mode and a query, and decides for each folder model whether it passes that
 * mode; any unknown mode rejects every folder.
 */
package pl.milerio.view.course.mycourses;

import pl.milerio.connection.model.FolderModel;

public class FolderFilter {

    int filterType;
    String query;

    public FolderFilter(int filterType, String query) {
        this.filterType = filterType;
        this.query = query;
    }

    public int getFilterType() {
        return filterType;
    }

    // 1: name contains query, 2: own sets only, 3: paid courses only
    public boolean matches(FolderModel folderModel) {
        switch (filterType) {
            case 1:
                // The folder name is lowercased but the query is not, so a query containing
                // capitals never matches.
                return folderModel.getName().toLowerCase().contains(query);
            case 2:
                return folderModel.getType() == FolderModel.Type.MY_SETS;
            case 3:
                return !folderModel.isFree();
            default:
                return false;
        }
    }
}
