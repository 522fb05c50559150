/*
 * Fetches usage examples for a question and answer pair through EnrichApi. The two languages are
 * fixed when the request is built, while both texts are set through setters before each load.
 * createCall then sends all four values to getExamples.
 */
package pl.milerio.view.flashcards;

import java.util.List;

import retrofit2.Call;

import pl.milerio.base.BaseDataRequest;
import pl.milerio.base.DataCallback;
import pl.milerio.connection.api.EnrichApi;
import pl.milerio.connection.model.Example;

/**
 * Class providing functionality for getting examples using EnrichApi
 */
public class ExamplesRequest extends BaseDataRequest<List<Example>, EnrichApi> {
    /**
     * Final, so a different language pair needs a new instance, unlike the texts, which can change
     * between loads.
     */
    private final String questionLang;
    private final String answerLang;
    private String questionText;
    private String answerText;

    public ExamplesRequest(DataCallback<List<Example>> callback, String questionLang, String answerLang) {
        super(callback);
        this.questionLang = questionLang;
        this.answerLang = answerLang;
    }

    public void setQuestionText(String searchPhrase) {
        this.questionText = searchPhrase;
    }

    @Override
    protected Class<EnrichApi> getServiceClass() {
        return EnrichApi.class;
    }


    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    @Override
    public Call<List<Example>> createCall(EnrichApi api) {
    // Either text is null until its setter runs, and it is passed to the call unchanged.
    return api.getExamples(questionText, questionLang, answerText, answerLang);
}
}
