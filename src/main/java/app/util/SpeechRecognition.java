package app.util;

import android.content.Intent;
import android.speech.RecognizerIntent;

/**
 * Builds the intent that starts the system speech recognizer for one language.
 */
public class SpeechRecognition {

    public static Intent createIntent(String languageCode) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageCode);
        return intent;
    }
}
