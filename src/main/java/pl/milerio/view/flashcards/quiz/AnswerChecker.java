/*
 * Decides whether a typed answer matches a reference by running both strings through the same
 * normalization pipeline and comparing the results. It also marks each character of an answer as
 * correct or wrong using an edit-distance matrix. normalize applies only the steps whose flag is
 * set in the TextIgnoreSettings, in a fixed order, so each step sees the output of the ones before
 * it. The lookup maps are built once in the static initializer and wrapped as unmodifiable.
 * compareAnswers chains buildDistanceMatrix, backtrace and buildVerdicts in that order.
 */
package pl.milerio.view.flashcards.quiz;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.AppPreferences;

@SuppressWarnings("SpellCheckingInspection")
public final class AnswerChecker {

    /**
     * Each verb is matched case-sensitively with "n't" appended, so "didn't" becomes "did not";
     * "can't" does not match "cann't" and is handled by NEGATIVE_CONTRACTIONS instead.
     */
    private static final List<String> AUXILIARY_VERBS = Arrays
            .asList("are", "can", "could", "dare", "did", "does", "do", "had", "has", "have", "is", "might", "must", "need", "ought", "should", "used", "was", "were", "would");

    /**
     * Maps a plain letter or letter pair to a regex character class of its accented forms;
     * foldAccents replaces every match with the key, so "ß" becomes "ss" and "é" becomes "e".
     */
    private static Map<String, String> ACCENT_PATTERNS;
    /**
     * Keys are the expanded forms and values the contracted ones; expandContractions reads them in
     * reverse, turning "won't" into "will not".
     */
    private static Map<String, String> NEGATIVE_CONTRACTIONS;
    /**
     * Several keys share a value ("s" for is, has and us; "d" for would and had; "ll" for will and
     * shall). The first such entry in HashMap iteration order rewrites every occurrence, so later
     * ones find nothing. Both sides of equalsNormalized use the same map, so they expand the same
     * way.
     */
    private static Map<String, String> CONTRACTION_SUFFIXES;

    static {
        final Map<String, String> accentPatterns = new HashMap<>();
        accentPatterns.put("a", "[áàăắằẵẳâấầẫẩǎåǻäǟãą]");
        accentPatterns.put("A", "[ÁÀĂẮẰẴẲÂẤẦẪẨǍÅǺÄǞÃĄ]");
        accentPatterns.put("c", "[ćĉčċç]");
        accentPatterns.put("C", "[ĆĈČĊÇ]");
        accentPatterns.put("d", "[ðď]");
        accentPatterns.put("D", "[ÐĎ]");
        accentPatterns.put("e", "[éèĕêếềễểěëẽėȩḝęēḗḕẻȅȇ]");
        accentPatterns.put("E", "[ÉÈĔÊẾỀỄỂĚËẼĖȨḜĘĒḖḔẺȄȆ]");
        accentPatterns.put("l", "[łĺľ]");
        accentPatterns.put("L", "[ŁĹĽ]");
        accentPatterns.put("i", "[ììíîï]");
        accentPatterns.put("I", "[ÌÍÎÏ]");
        accentPatterns.put("n", "[ńǹňñṅ]");
        accentPatterns.put("N", "[ŃǸŇÑṄ]");
        accentPatterns.put("o", "[óòŏôốồỗổǒöȫőõṍṏȭȯȱøǿǫǭōṓṑỏȍȏ]");
        accentPatterns.put("O", "[ÓÒŎÔỐỒỖỔǑÖȪŐÕṌṎȬȮȰØǾǪǬŌṒṐỎȌȎ]");
        accentPatterns.put("r", "[ŕř]");
        accentPatterns.put("R", "[ŔŘ]");
        accentPatterns.put("s", "[śṥŝšṧṡş]");
        accentPatterns.put("S", "[ŚṤŜŠṦṠŞ]");
        accentPatterns.put("t", "[ť]");
        accentPatterns.put("T", "[Ť]");
        accentPatterns.put("u", "[úùŭûǔůüǘǜǚǖűũ]");
        accentPatterns.put("U", "[ÚÙŬÛǓŮÜǗǛǙǕŰŨ]");
        accentPatterns.put("x", "[÷]");
        accentPatterns.put("X", "[×]");
        accentPatterns.put("y", "[ýþÿ]");
        accentPatterns.put("Y", "[Ý]");
        accentPatterns.put("z", "[źẑžżẓẕƶ]");
        accentPatterns.put("Z", "[ŹẐŽŻẒẔƵ]");
        accentPatterns.put("ss", "[ß]");
        accentPatterns.put("ae", "[æ]");
        accentPatterns.put("AE", "[Æ]");

        ACCENT_PATTERNS = Collections.unmodifiableMap(accentPatterns);

        final Map<String, String> negativeContractions = new HashMap<>();
        negativeContractions.put("shall not", "shan't");
        negativeContractions.put("will not", "won't");
        negativeContractions.put("can not", "can't");

        NEGATIVE_CONTRACTIONS = Collections.unmodifiableMap(negativeContractions);

        final Map<String, String> contractionsSuffixes = new HashMap<>();
        contractionsSuffixes.put("am", "m");
        contractionsSuffixes.put("are", "re");
        contractionsSuffixes.put("is", "s");
        contractionsSuffixes.put("will", "ll");
        contractionsSuffixes.put("shall", "ll");
        contractionsSuffixes.put("would", "d");
        contractionsSuffixes.put("have", "ve");
        contractionsSuffixes.put("has", "s");
        contractionsSuffixes.put("had", "d");
        contractionsSuffixes.put("us", "s");

        CONTRACTION_SUFFIXES = Collections.unmodifiableMap(contractionsSuffixes);
    }

    /**
     * Both strings go through normalize with the same settings, so only the enabled flags decide
     * the result; a null argument throws NullPointerException inside normalize.
     */
    public static boolean equalsNormalized(String a, String b, AppPreferences.TextIgnoreSettings ignore) {
        return (normalize(a, ignore)).equals(normalize(b, ignore));
    }

    public static String lowerCase(String value) {
        return value.toLowerCase();
    }

    /**
     * Runs one replaceAll per map entry, so "Café Straße" becomes "Cafe Strasse"; case is kept
     * because upper and lower forms have separate entries.
     */
    public static String foldAccents(String value) {
        String result = value;
        for (Map.Entry<String, String> entry : AnswerChecker.ACCENT_PATTERNS.entrySet()) {
            result = result.replaceAll(entry.getValue(), entry.getKey());
        }
        return result;
    }

    /**
     * Runs three passes in this order: "n't" after an auxiliary verb ("didn't" to "did not"), then
     * the irregular negatives ("won't" to "will not"), then apostrophe suffixes ("they're" to
     * "they are"). Replacements are literal and case-sensitive and match anywhere, not only at
     * word boundaries. Only the ASCII apostrophe is recognized.
     */
    private static String expandContractions(String value) {
        String result = value;

        for (String verb : AUXILIARY_VERBS) {
            result = result.replace(verb + "n't", verb + " not");
        }

        for (Map.Entry<String, String> entry : NEGATIVE_CONTRACTIONS.entrySet()) {
            result = result.replace(entry.getValue(), entry.getKey());
        }

        for (Map.Entry<String, String> entry : CONTRACTION_SUFFIXES.entrySet()) {
            result = result.replace("'" + entry.getValue(), " " + entry.getKey());
        }

        return result;
    }

    public static String normalizeSpaces(String value) {
        return value
                .replaceAll("\\s+", " ")
                .trim();
    }

    /**
     * Splits on runs of punctuation and spaces, sorts in String natural order (uppercase before
     * lowercase) and joins with single spaces, so "the dog, a cat" becomes "a cat dog the". A
     * leading separator leaves an empty first word, which sorts first and yields a leading space.
     */
    public static String sortWords(String value) {
        String[] words = value.split("[,./;'´`‘′΄’\\[\\]\\-=<>?:\"{\\}|+_)(*&^%$#@!~ ]+");
        Arrays.sort(words);

        String result = "";
        for(int i = 0; i < words.length; i++) {
            result += words[i];
            if(i != words.length - 1)
                result += " ";
        }

        return result;
    }

    /**
     * Deletes a bracketed segment, plus one space before "(" or after "}". The content must be
     * non-empty and free of ")" and "]". Opening and closing kinds are not paired, so "(a]" is
     * removed too. For "cat (kot) dog" the match is " (kot)", giving "cat dog".
     */
    public static String removeBrackets(String value) {
        return value
                .replaceAll("( ?\\(|\\[|\\{)" +
                        "[^\\)\\]]+" +
                        "(\\)|\\]|\\} ?)", "");
    }

    /**
     * Removes the listed ASCII marks, the inverted question and exclamation marks, and every
     * character in the General and Supplemental Punctuation blocks, so "it's, ok!" becomes "its
     * ok".
     */
    public static String removePunctuation(String value) {
        return value.replaceAll("[.=,'´`‘′΄’/;!#$:?()\\[\\]_\\-\"\\u00bf\\u00a1\\u2000-\\u206F\\u2E00-\\u2E7F]", "");
    }

    private static String removeWhitespace(String value) {
        return value.replaceAll("\\s", "");
    }

    /**
     * Contractions are expanded first, so "don't tell someone" becomes "do not tell sb". The
     * literal replacements also match inside longer words and only cover lowercase and
     * leading-capital forms.
     */
    public static String normalizePronouns(String value){

        return expandContractions(value)
                .replace("somebody","sb")
                .replace("Somebody","Sb")
                .replace("someone","sb")
                .replace("Someone","Sb")
                .replace("something","sth")
                .replace("Something","Sth");
    }

    /**
     * A digit followed by a period becomes a space, so list numbering like "1. dog" turns into "
     * dog", and the ellipsis character becomes three periods. stripArticles matches lowercase text
     * and runs before lowerCase. Bracket removal precedes punctuation removal, which would
     * otherwise strip the brackets and leave their content. Word sorting precedes whitespace
     * removal, which would otherwise merge the words first.
     */
    private static String normalize(String value, AppPreferences.TextIgnoreSettings settings) {
        String normalized = value
                .replaceAll("[0-9]\\.", " ")
                .replaceAll("…", "...");

        if (settings.isIgnoreAccents())
            normalized = foldAccents(normalized);
        if(settings.isIgnoreArticles())
            normalized = stripArticles(normalized);
        if(settings.isIgnoreAbbreviations())
            normalized = normalizePronouns(normalized);
        if (settings.isIgnoreCase())
            normalized = lowerCase(normalized);
        if (settings.isIgnoreBrackets())
            normalized = removeBrackets(normalized);
        if (settings.isIgnoreCase())
            normalized = lowerCase(normalized);
        if (settings.isIgnorePunctuation())
            normalized = removePunctuation(normalized);
        if(settings.isIgnoreWordOrder())
            normalized = sortWords(normalized);
        // With this flag the key contains no whitespace at all, so "ice cream" and "icecream"
        // compare equal.
        if (settings.isIgnoreWhitespace())
            normalized = removeWhitespace(normalizeSpaces(normalized));

        return normalized;
    }

    /**
     * The pattern is anchored with ^ and case-sensitive, so it removes at most one leading word:
     * "the the cat" becomes "the cat", "to go" becomes "go", and the elided forms need no space,
     * so "l'eau" becomes "eau".
     */
    public static String stripArticles(String value) {
        return value
                .replaceAll("(^the\\s+|^a\\s+|^an\\s+|^to\\s+|" +           //English
                        "^der\\s+|^die\\s+|^das\\s+|^den\\s+|^dem\\s+|^des\\s+|" +     //German
                        "^ein\\s+|^eine\\s+|^einen\\s+|^einem\\s+|^einer\\s+|^eines\\s+|" +   //German
                        "^le\\s+|^la\\s+|^les\\s+|^un\\s+|^une\\s+|^du\\s+|^de la\\s+|^de l'|^l'|" +      //French
                        "^el\\s+|^las\\s+|^los\\s+|" +                          //Spanish
                        "^o\\s+|^os\\s+|^as\\s+|^um\\s+|^uma\\s+|^uns\\s+|^umas\\s+|" +      //Portuguese
                        "^il\\s+|^lo\\s+|^i\\s+|^gli\\s+|^uno\\s+|^una\\s+|^del\\s+|^dello\\s+|^della\\s+|^dei\\s+|^delle\\s+|^un'|^dell'|" + //Italian
                        "^en\\s+|^et\\s+|" +     //Norwegian/Danish
                        "^ei\\s+|^det\\s+|^de\\s+|" +      //Norwegian
                        "^ett\\s+|" +     //Swedish
                        "^het\\s+|^een\\s+)",       //Dutch
                        "");
    }


    /**
     * Matrix indices run one ahead of string indices because row and column 0 hold the
     * empty-prefix distances.
     */
    static class Position {
        int row;
        int column;

        public Position(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    public enum Verdict {
        CORRECT,
        WRONG
    }

    // Marks every character of the answer as correct or wrong using an edit distance matrix
    public static Verdict[] compareAnswers(String referenceAnswer, String answer) {
        // Example: reference "cat" and answer "cut" give [CORRECT, WRONG, CORRECT]. The result has
        // one entry per answer character, and an empty answer yields an empty array.
        String refAns = referenceAnswer;
        String ans = answer;
        int rows = refAns.length();
        int columns = ans.length();

        int[][] minimalDistances = buildDistanceMatrix(refAns, ans, rows, columns);

        ArrayList<Position> backtracePositions = backtrace(refAns, ans, minimalDistances);

        return buildVerdicts(columns, minimalDistances, backtracePositions);
    }

    // A character is correct when the distance did not grow compared with the previous position
    @NonNull
    private static Verdict[] buildVerdicts(int columns, int[][] minimalDistances, ArrayList<Position> backtracePositions) {
        // The first character is correct only when its chosen cell is 0; each later one is correct
        // when its cell equals the previous chosen cell. For "cat" against "cut" the chosen cells
        // hold 0, 1, 1, giving CORRECT, WRONG, CORRECT.
        Verdict[] verdicts = new Verdict[columns];

        for (int i = 0; i < backtracePositions.size(); i++) {
            Position position = backtracePositions.get(i);
            if (i == 0) {
                verdicts[i] = (minimalDistances[position.row][position.column] == 0)
                        ? Verdict.CORRECT : Verdict.WRONG;
            } else {
                Position previousPosition = backtracePositions.get(i - 1);
                verdicts[i] = (minimalDistances[previousPosition.row][previousPosition.column] == minimalDistances[position.row][position.column])
                        ? Verdict.CORRECT : Verdict.WRONG;
            }
        }

        return verdicts;
    }

    // For each answer column picks the first row with the lowest distance
    @NonNull
    private static ArrayList<Position> backtrace(String refAns, String ans, int[][] minimalDistances) {
        // A row replaces the current best only when strictly lower, so ties go to the smallest
        // row: for "cut" against "cat" column 2 has 1 in rows 1 and 2, and row 1 is kept. Columns
        // are chosen independently, so chosen rows need not increase. With an empty reference
        // every position is (0, 0).
        ArrayList<Position> backtracePositions = new ArrayList<>();
        for (int col = 0; col < ans.length(); col++) {
            int bestRow = 0;
            int bestScore = Integer.MAX_VALUE;
            int bestCol = 0;

            for (int row = 0; row < refAns.length(); row++) {
                if (minimalDistances[row + 1][col + 1] < bestScore) {
                    bestRow = row + 1;
                    bestScore = minimalDistances[bestRow][col + 1];
                    bestCol = col + 1;
                }
            }

            Position bestPosition = new Position(bestRow, bestCol);

            backtracePositions.add(bestPosition);
        }

        return backtracePositions;
    }

    // Levenshtein distance matrix between the reference answer and the given answer
    private static int[][] buildDistanceMatrix(String refAns, String ans, int rows, int columns) {
        // Cell [row][column] is the fewest single-character insertions, deletions and
        // substitutions turning the first row reference characters into the first column answer
        // characters. Each cell is the minimum of above plus 1, left plus 1, and diagonal plus 0
        // on equal chars or 1 otherwise. For "cat" against "cut" the last cell is 1. Chars are
        // compared exactly, with no normalization.
        int[][] minimalDistances = new int[rows + 1][columns + 1];

        for (int row = 0; row <= rows; row++) minimalDistances[row][0] = row;
        for (int column = 1; column <= columns; column++) minimalDistances[0][column] = column;

        for (int row = 1; row <= rows; row++) {
            for (int column = 1; column <= columns; column++) {
                int editCost = (refAns.charAt(row - 1) == ans.charAt(column - 1)) ? 0 : 1;
                int minimalCost = Math.min(minimalDistances[row - 1][column] + 1, Math.min((minimalDistances[row][column - 1] + 1), (minimalDistances[row - 1][column - 1] + editCost)));
                minimalDistances[row][column] = minimalCost;
            }
        }
        return minimalDistances;
    }
}
