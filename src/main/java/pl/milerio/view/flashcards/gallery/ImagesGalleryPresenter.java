/*
 * Drives the image gallery view through a FlashcardImagesTask. It loads on create, reloads
 * whenever a query is submitted, and cancels any pending load on destroy. Progress and results
 * come back through ImagesLoadCallback, which hides the progress indicator before passing on a
 * result or an error.
 */
package pl.milerio.view.flashcards.gallery;

import android.os.Bundle;

import java.util.Collections;
import java.util.List;

import pl.milerio.base.DataCallback;
import pl.milerio.base.mvp.ViewPresenter;
import pl.milerio.connection.model.ImageModel;
import pl.milerio.view.flashcards.FlashcardImagesTask;

class ImagesGalleryPresenter extends ViewPresenter<ImagesGalleryView> {

    private final FlashcardImagesTask model;

    ImagesGalleryPresenter(String term, String lang1, String translation, String lang2, ImagesGalleryView view) {
        super(view);
        this.model = new FlashcardImagesTask(new ImagesLoadCallback(), term, lang1, translation, lang2, 50);
    }

    private void loadImagesOrShowEmpty() {
        // With no search text nothing is requested; the view gets an empty list straight away, so
        // it shows its empty label.
        if(model.hasSearchText()) {
            model.load();
        } else {
            getView().onSuccess(Collections.<ImageModel>emptyList());
        }
    }

    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        loadImagesOrShowEmpty();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelPending();
    }

    void onSearchClick() {
        // Prefills the search field only when there is text to show.
        if (model.hasSearchText()) {
            getView().setQueryText(model.getTerm());
        }
    }

    void onQueryChanged(String newQuery) {
        // The submitted text replaces both the term and the translation, so both are searched with
        // the same words.
        model.setTerm(newQuery);
        model.setTranslation(newQuery);
        loadImagesOrShowEmpty();
    }

    private class ImagesLoadCallback implements DataCallback<List<ImageModel>> {

        @Override public void onStart() {
            getView().onResult(true);
        }

        @Override public void onSuccess(List<ImageModel> result) {
            getView().onResult(false);
            getView().onSuccess(result);
        }

        @Override public void onError(Exception e) {
            getView().onResult(false);
            getView().onError(e);
        }
    }

}
