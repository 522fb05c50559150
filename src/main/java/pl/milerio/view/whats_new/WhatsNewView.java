/*
 * Contract the presenter uses to hand the sorted release notes to the screen.
 */
package pl.milerio.view.whats_new;

import java.util.List;

import pl.milerio.connection.model.WhatsNewModel;

public interface WhatsNewView {
    void showWhatsNew(List<WhatsNewModel> whatsNewModels);
}
