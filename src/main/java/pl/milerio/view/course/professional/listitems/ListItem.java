/*
 * Base for list entries. The viewType fixed in the constructor is the value that adapters and
 * click handlers switch on.
 */
package pl.milerio.view.course.professional.listitems;

public abstract class ListItem {

     /*
        0 - CourseItem
        1 - LanguageHeaderItem
        2 - LanguageSelectItem
     */
    private final int viewType;

    public ListItem(int viewType){
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }
}
