/*
 * Builds an image-search request for one flashcard. The constructors or the Lombok setters fill
 * the search term, its translation and both language codes. createCall then passes them, with the
 * fixed limit and ImageSizesModel.SIZE_720, to ImageApi.searchImages. The shorter constructor
 * leaves term and translation null, so they must be set before the call is created. hasSearchText
 * is true when either of them holds non-blank text.
 */
package pl.milerio.view.flashcards;

import java.util.List;

import lombok.Setter;

import retrofit2.Call;

import app.util.AppUtils;

import pl.milerio.base.BaseDataRequest;
import pl.milerio.base.DataCallback;
import pl.milerio.connection.api.ImageApi;
import pl.milerio.connection.model.ImageModel;
import pl.milerio.connection.model.ImageSizesModel;

@Setter
public class FlashcardImagesTask extends BaseDataRequest<List<ImageModel>, ImageApi> {

    /**
     * limit is final, so Lombok gives it no setter and it stays as passed to the constructor,
     * unlike the four string fields.
     */
    private final int limit;
    private String term, lang, translation, targetLang;

    public FlashcardImagesTask(DataCallback<List<ImageModel>> callback,
                               String term, String lang, String translation, String targetLang, int limit) {
        super(callback);

        this.term = term;
        this.lang = lang;
        this.translation = translation;
        this.targetLang = targetLang;
        this.limit = limit;
    }

    public FlashcardImagesTask(DataCallback<List<ImageModel>> callback,
                               String lang, String targetLang, int limit) {
        super(callback);

        this.lang = lang;
        this.targetLang = targetLang;
        this.limit = limit;
    }

    public String getTerm() {
        return term;
    }

    public boolean hasSearchText() {
        return !AppUtils.isBlank(term) || !AppUtils.isBlank(translation);
    }

    @Override
    protected Class<ImageApi> getServiceClass() {
        return ImageApi.class;
    }

    @Override
    public Call<List<ImageModel>> createCall(ImageApi apiService) {
        return apiService.searchImages(term, lang, translation, targetLang, limit, ImageSizesModel.SIZE_720);
    }
}
