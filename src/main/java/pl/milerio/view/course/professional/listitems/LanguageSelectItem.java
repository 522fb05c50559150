/*
 * Entry with view type 2 for one language. Both selected and enabled start false, the latter as
 * the default boolean value until setEnabled is called.
 */
package pl.milerio.view.course.professional.listitems;

public class LanguageSelectItem extends ListItem{

    private String language;
    private boolean selected = false;
    private boolean enabled;

    public LanguageSelectItem(String language) {
        super(2);
        this.language = language;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getLanguage() {
        return language;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
