/*
 * Retrofit request that creates a lesson set through SetApi. Callers fill every field through the
 * setters and then start it through the base class, which calls createCall. The server's IdModel
 * holds the new lesson's id. Fields that are never set go out as null, or false for premium.
 */
package pl.milerio.view.lesson.create.newl;

import retrofit2.Call;

import pl.milerio.base.BaseDataRequest;
import pl.milerio.base.DataCallback;
import pl.milerio.connection.api.SetApi;
import pl.milerio.connection.model.IdModel;

public class LessonCreateRequest extends BaseDataRequest<IdModel, SetApi> {

    private String questionLanguageCode;
    private String answerLanguageCode;
    private String questionText;
    private boolean premium;
    private String folderCode;
    private String sourceCode;

    public LessonCreateRequest(DataCallback<IdModel> simpleDataCallback) {
        super(simpleDataCallback);
    }

    @Override
    protected Class<SetApi> getServiceClass() {
        return SetApi.class;
    }

    @Override
    public Call<IdModel> createCall(SetApi service) {

        // sent wrapped in double quotes
        String questionEncoded = questionLanguageCode != null ? "\"" + questionLanguageCode + "\"" : null;

        // The argument order here differs from the setter order. For example, code en goes as the
        // quoted text "en" while the answer code goes unquoted, and a null question code stays
        // null rather than becoming quotes around null.
        return service.createSet(questionText, premium, folderCode, sourceCode, questionEncoded, answerLanguageCode);
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public void setQuestionLanguageCode(String questionLanguageCode) {
        this.questionLanguageCode = questionLanguageCode;
    }

    public void setAnswerLanguageCode(String answerLanguageCode) {
        this.answerLanguageCode = answerLanguageCode;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public void setFolderCode(String folderCode) {
        this.folderCode = folderCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }
}
