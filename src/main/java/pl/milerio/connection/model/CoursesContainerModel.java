/*
 * Keeps the folders as received plus a suggested list. After initItems it also splits the folders
 * by their hidden flag into two lists that keep the original order.
 */
package pl.milerio.connection.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's folders and courses, plus courses suggested to the user. initItems splits items into
 * visible and hidden ones.
 */
public class CoursesContainerModel {
    private List<FolderModel> items;
    private List<FolderModel> suggested;

    public List<FolderModel> getItems() {
        return items;
    }

    /**
     * Transient, so Gson neither reads nor writes them; they stay null until initItems runs.
     */
    private transient List<FolderModel> visibleItems;
    private transient List<FolderModel> hiddenItems;

    public void initItems() {
        visibleItems = new ArrayList<>();
        hiddenItems = new ArrayList<>();
        // With null items both lists end up empty, not null.
        if (items != null) {
            for (FolderModel folder : items) {
                if (folder.isHidden()) {
                    hiddenItems.add(folder);
                } else {
                    visibleItems.add(folder);
                }
            }
        }
    }

    public List<FolderModel> getVisibleItems() {
        return visibleItems;
    }

    public List<FolderModel> getHiddenItems() {
        return hiddenItems;
    }

    public List<FolderModel> getSuggestedItems() {
        return suggested;
    }
}
