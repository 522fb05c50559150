/*
 * Supplies autocomplete suggestions for a flashcard text field. On each filtering pass the filter
 * makes a blocking FlashcardApi request. When lastSearch is empty it asks for completions of the
 * typed text in the answer language; otherwise it asks for translated suggestions for lastSearch
 * between the question and answer languages. The typed text is put first unless a suggestion
 * already matches it exactly, and publishResults replaces the adapter's items with the new list.
 * Languages and lastSearch can be changed through setters, and the change takes effect on the next
 * filtering pass.
 */
package pl.milerio.view.flashcards;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.api.FlashcardApi;
import pl.milerio.connection.model.FlashcardQASuggestionModel;

/**
 * Adapter which  implements Filterable to filter data set for given
 * TextView which encapsulates the search phrase
 */
public class FlashcardSuggestionAdapter extends ArrayAdapter<FlashcardQASuggestionModel> implements Filterable {
    /**
     * An empty value selects the plain-completion path in performFiltering; any non-empty value
     * switches to translated suggestions for it, ignoring what was typed.
     */
    private String lastSearch = "";
    private String questionLang;
    private String answerLang;

    public FlashcardSuggestionAdapter(@NonNull Context context, String questionLang, String answerLang) {
        super(context, -1);
        this.questionLang = questionLang;
        this.answerLang = answerLang;
    }

    //fetches completions of the query in the answer language synchronously
    private List<FlashcardQASuggestionModel> fetchSuggestions(String query) {
        // execute() blocks until the response arrives, which works because Filter runs
        // performFiltering on a worker thread.
        try {
            List<FlashcardQASuggestionModel> body = MilerioApplication.getInstance().getConnection()
                    .createApi(FlashcardApi.class)
                    .getCompletions(query, answerLang, 2).execute().body();
            if (body != null) {
                return body;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A null body or an IOException yields a new empty ArrayList, so performFiltering can
        // still insert the typed text at the front.
        return new ArrayList<>();
    }

    /**
     * A method that uses other API endpoint to fetch suggestions for a text in the question language
     * @param query text to fetch suggestions for
     * @return suggestions, or an empty list when the request fails
     */
    private List<FlashcardQASuggestionModel> fetchSuggestionsForLast(String query) {
        try {
            List<FlashcardQASuggestionModel> body = MilerioApplication.getInstance().getConnection()
                    .createApi(FlashcardApi.class)
                    .getTranslatedSuggestions(query, questionLang, answerLang, 2).execute().body();
            if (body != null) {
                return body;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    public void setAnswerLanguage(String answerLang) {
        this.answerLang = answerLang;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Choosing an entry puts only its text into the field.
                return ((FlashcardQASuggestionModel) resultValue).getText();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Empty input skips the network and returns null values with count 0, so
                // publishResults clears the items and invalidates.
                if (TextUtils.isEmpty(constraint)) {
                    return new FilterResults();
                }

                // Builds an entry for the raw typed text, with counter 1, to offer it even when
                // the server returns nothing.
                FlashcardQASuggestionModel newSuggestion = new FlashcardQASuggestionModel();
                newSuggestion.setCounter(1);
                newSuggestion.setText(constraint.toString());

                List<FlashcardQASuggestionModel> suggestions;

                if (TextUtils.isEmpty(lastSearch)) {
                    suggestions = fetchSuggestions(constraint.toString());
                } else {
                    // Once lastSearch is set, the typed constraint no longer affects which request
                    // is made; it is used only for the duplicate check below.
                    suggestions = fetchSuggestionsForLast(lastSearch);
                }

                boolean isNew = true;

                for (FlashcardQASuggestionModel suggestion : suggestions) {
                    // The match is exact and case-sensitive: typing "dog" when the server returns
                    // "Dog" still adds "dog" at the top.
                    if (suggestion.getText().equals(constraint.toString())) {
                        isNew = false;
                        break;
                    }
                }

                if (isNew) {
                    suggestions.add(0, newSuggestion);
                }

                FilterResults results = new FilterResults();
                results.values = suggestions;
                results.count = suggestions.size();

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Old items are dropped rather than merged, so each pass shows only the latest
                // results.
                clear();

                if (results.values != null) {
                    for (FlashcardQASuggestionModel suggestion : (List<FlashcardQASuggestionModel>) results.values) {
                        add(suggestion);
                    }
                }

                // A zero count tells the list its data is gone instead of merely changed.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        TextView label;

        if (convertView != null) {
            label = (TextView) convertView;
        } else {
            label = (TextView) LayoutInflater.from(getContext())
                    .inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        }

        // Only the text is shown; the counter is not displayed.
        label.setText(getItem(position).getText());
        return label;
    }

    public void setLastSearch(String lastSearch) {
        this.lastSearch = lastSearch;
    }

    public void setQuestionLanguage(String questionLang) {
        this.questionLang = questionLang;
    }
}
