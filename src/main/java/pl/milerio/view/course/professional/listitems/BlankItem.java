/*
 * List entry with view type 4 that carries no data. SelectCoursesAdapter draws it as a blank row.
 */
package pl.milerio.view.course.professional.listitems;

public class BlankItem extends ListItem{

    public BlankItem() {
        super(4);
    }
}
