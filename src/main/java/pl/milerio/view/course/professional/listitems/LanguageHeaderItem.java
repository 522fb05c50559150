/*
 * Header entry with view type 1 for one language. It holds two course counts, a flag image URL,
 * and expanded and selected flags that both start false and can be changed later.
 */
package pl.milerio.view.course.professional.listitems;

public class LanguageHeaderItem extends ListItem{

    /**
     * SelectCoursesFragment sets count to the courses of this language taught in the language
     * itself or in the user's native language, and otherCount to the rest. For example, 5 courses
     * with 2 such courses give count 2 and otherCount 3.
     */
    private int count;
    private int otherCount;
    private String languageName;
    private String imageUrl;
    private boolean expanded = false;
    private boolean selected = false;

    public LanguageHeaderItem(String languageName, int count, int otherCount, String imageUrl) {
        super(1);
        this.languageName = languageName;
        this.count = count;
        this.otherCount = otherCount;
        this.imageUrl = imageUrl;
    }

    public int getCount() {
        return count;
    }

    public int getOtherCount() {
        return otherCount;
    }

    public String getLanguageName() {
        return languageName;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setOtherCount(int otherCount) {
        this.otherCount = otherCount;
    }
}
