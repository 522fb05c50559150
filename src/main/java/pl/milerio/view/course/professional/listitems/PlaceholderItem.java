/*
 * List entry with view type 3 that carries no data. SelectCoursesAdapter falls back to a blank row
 * for it.
 */
package pl.milerio.view.course.professional.listitems;

public class PlaceholderItem extends ListItem{

    public PlaceholderItem() {
        super(3);
    }

}
