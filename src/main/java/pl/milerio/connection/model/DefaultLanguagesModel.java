package pl.milerio.connection.model;

import com.google.gson.annotations.SerializedName;

/**
 * Languages of the user's last lesson, offered as the defaults for a new one.
 */
public class DefaultLanguagesModel {
    @SerializedName("q_lang")
    private String questionLang;
    @SerializedName("a_lang")
    private String answerLang;

    public String getQuestionLang() {
        return questionLang;
    }

    public String getAnswerLang() {
        return answerLang;
    }
}
