/*
 * Filters a folder list against user-chosen filters, where the first filter of type 1 acts as an
 * extra required condition and the remaining filters are alternatives.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

import pl.milerio.connection.model.FolderModel;
import pl.milerio.view.course.mycourses.FolderFilter;
import pl.milerio.view.course.mycourses.FolderModelByClass;
import pl.milerio.view.course.mycourses.PlainFolderModel;

public class FolderFilterUtils {

  public static List<FolderModel> filterFolders(List<FolderFilter> filters, List<FolderModel> folders) {
    // Works on a copy so the caller's list keeps the type-1 filter; the break right after remove
    // stops the loop from iterating the changed list.
    List<FolderFilter> checkableFilters = new ArrayList<>(filters);
    List<FolderModel> filteredFolders = new ArrayList<>();
    FolderFilter levelFilter = null;
    for (FolderFilter filter : checkableFilters) {
      if (filter.getFilterType() == 1) {
        checkableFilters.remove(filter);
        levelFilter = filter;
        break;
      }
    }
    // Plain and by-class folders always pass. Any other folder passes if it matches the type-1
    // filter when that is the only filter, or matches any other filter plus the type-1 filter when
    // one exists; with no filters at all, no other folder passes.
    for (FolderModel folder : folders) {
      if (folder instanceof PlainFolderModel || folder instanceof FolderModelByClass) {
        filteredFolders.add(folder);
        continue;
      }
      if (levelFilter != null && checkableFilters.isEmpty()) {
        if (levelFilter.matches(folder)) {
          filteredFolders.add(folder);
        }
      } else {
        for (FolderFilter filter : checkableFilters) {
          if (levelFilter != null) {
            if (filter.matches(folder) && levelFilter.matches(folder)) {
              filteredFolders.add(folder);
              break;
            }
          } else {
            if (filter.matches(folder)) {
              filteredFolders.add(folder);
              break;
            }
          }
        }
      }
    }
    return filteredFolders;
  }
}
