/*
 * Calls the presenter makes on the fragment: render the rows, or end the screen with a chosen
 * language or a swap request.
 */
package pl.milerio.view.language.list;

import java.util.List;

import pl.milerio.connection.model.LanguageModel;

interface LanguagesListView {

    void showItems(List<LanguagesListAdapter.ListItem> items);

    void finishWithLanguage(LanguageModel language);

    void finishWithSwap();
}
