/*
 * Requests translations of one word through FlashcardApi.getTranslations. The language pair is set
 * at construction, but word stays null until the Lombok setWord fills it, which must happen before
 * createCall runs.
 */
package pl.milerio.view.flashcards;

import java.util.List;

import lombok.Setter;

import retrofit2.Call;

import pl.milerio.base.BaseDataRequest;
import pl.milerio.base.DataCallback;
import pl.milerio.connection.api.FlashcardApi;
import pl.milerio.connection.model.TranslationModel;

@Setter
public class TranslationTask extends BaseDataRequest<List<TranslationModel>, FlashcardApi> {
    /**
     * All three fields have Lombok setters, so the word or either language can be changed between
     * calls.
     */
    private String word, sourceLang, targetLang;

    public TranslationTask(DataCallback<List<TranslationModel>> callback, String sourceLang, String targetLang) {
        super(callback);
        this.sourceLang = sourceLang;
        this.targetLang = targetLang;
    }

    @Override
    protected Class<FlashcardApi> getServiceClass() {
        return FlashcardApi.class;
    }


    public String getWord() {
        return word;
    }

    @Override
    public Call<List<TranslationModel>> createCall(FlashcardApi apiService) {
        return apiService.getTranslations(word, sourceLang, targetLang);
    }


}
