package pl.milerio.view.course.mycourses;

import pl.milerio.connection.model.FolderModel;

/**
 * Marker row for the rate-the-app card. Any two instances compare equal, so a new instance
 * removes the one in the list.
 */
public class RateItem extends FolderModel {

    /** An empty name: a name filter (FolderFilter type 1) leaves the card out rather than failing on it. */
    public RateItem() {
        setName("");
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof RateItem;
    }

    @Override
    public int hashCode() {
        return RateItem.class.hashCode();
    }
}
