/*
 * Loads the cached languages on creation and turns them into rows: a popular section, then an
 * others section, each headed only when it has entries. Selection and swap callbacks from the
 * fragment are passed straight back to the view's finish methods, which end the screen.
 */
package pl.milerio.view.language.list;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.ViewPresenter;
import pl.milerio.connection.model.LanguageModel;

class LanguagesListPresenter extends ViewPresenter<LanguagesListView> {

    LanguagesListPresenter(LanguagesListView view) {
        super(view);
        // Screen name used by the base presenter; the view is stored by the super constructor
        // before onCreate calls getView.
        setScreenName("Lesson's Language");
    }



    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes from the application's cache, so the list reflects whatever was loaded earlier;
        // nothing is fetched here.
        List<LanguageModel> languages =  MilerioApplication.getInstance().getCache().getLanguages();
        getView().showItems(buildItems(languages));
    }



    public void onSwapClicked() {
        getView().finishWithSwap();
    }
    private List<LanguagesListAdapter.ListItem> buildItems(List<LanguageModel> languages) {
        List<LanguagesListAdapter.ListItem> items = new ArrayList<>();
        List<LanguagesListAdapter.ListItem> popularLanguages = new ArrayList<>();
        List<LanguagesListAdapter.ListItem> othersLanguages = new ArrayList<>();

        // Each group keeps the cache's order; items are split only by isPopular.
        for (int i = 0; i < languages.size(); ++i) {
            LanguageModel language = languages.get(i);
            // The name is copied into the item, so filtering and display use the name as it was
            // when the list was built.
            LanguagesListAdapter.LanguageItem languageItem = new LanguagesListAdapter.LanguageItem(language, language.getName());

            if (language.isPopular()) {
                popularLanguages.add(languageItem);
            } else {
                othersLanguages.add(languageItem);
            }
        }

        // With two popular and no other languages the result is [Popular header, P1, P2] with no
        // Others header; an empty cache gives an empty list.
        if (!popularLanguages.isEmpty()) {
            items.add(new LanguagesListAdapter.HeaderItem(StringResources.languages_list_popular));
        }
        items.addAll(popularLanguages);

        if (!othersLanguages.isEmpty()) {
            items.add(new LanguagesListAdapter.HeaderItem(StringResources.languages_list_others));
        }
        items.addAll(othersLanguages);

        return items;
    }

    void onLanguageSelected(LanguageModel languageModel) {
        getView().finishWithLanguage(languageModel);
    }
}
