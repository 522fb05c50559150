/*
 * Draws a quiz progress strip inside a rounded CardView with no elevation. The constructors read
 * an optional background colour attribute and then build the paints. onDraw fills the background
 * and then draws one of two things: a single lookup bar sized by currentPosition, or a positive
 * bar followed by a negative bar sized by the answer tallies. Callers must set
 * flashcardsTotalCount before passing answers to setAnswers, which tallies them and redraws.
 * setLookupMode switches between the two bar styles.
 */
package pl.milerio.view.flashcards.quiz.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import java.util.List;
import java.util.Locale;

import pl.milerio.base.ColorResources;
import pl.milerio.base.DimenIds;
import pl.milerio.base.StyleableIds;
import pl.milerio.connection.model.AnswerModel;

public class QuizProgressView extends CardView {

    /**
     * Colour resource for the background fill. It stays light_gray when the one-argument
     * constructor is used or when the XML attribute is absent.
     */
    private @ColorRes   int     backgroundColorRes  =   ColorResources.light_gray;

    /**
     * Tallies rebuilt from scratch by each setAnswers call: answers whose note is 1, and all other
     * answers.
     */
    private int     positiveCount;
    private int     negativeCount;
    /**
     * Index of the card being viewed. Only the lookup bar uses it.
     */
    private int     currentPosition;
    private int     flashcardsTotalCount;

    /**
     * When true, onDraw draws only the lookup bar and ignores the answer tallies.
     */
    private boolean lookupMode;

    private Paint   backgroundPaint;
    private Paint   strokePaint;
    private Paint   currentPaint;
    private Paint   negativePaint;
    private Paint   lookupPaint;
    private Paint   positivePaint;

    /**
     * Read once from the default locale in initPaints, so a later locale change only shows in a
     * newly created view.
     */
    private boolean isLtr;

    public QuizProgressView(@NonNull Context context) {
        super(context);

        initPaints();
    }

    public QuizProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Must run before initPaints, because the background paint takes its colour from
        // backgroundColorRes when it is created.
        readAttributes(context, attrs);
        initPaints();
    }

    public QuizProgressView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
        initPaints();
    }

    private void readAttributes(Context context, @Nullable AttributeSet attrs) {
        // recycle in the finally block releases the TypedArray even if reading the attribute
        // throws.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.QuizProgressView, 0, 0);

        try {
            backgroundColorRes = typedArray.getResourceId(StyleableIds.QuizProgressView_backgroundColorValue, ColorResources.light_gray);
        }
        finally {
            typedArray.recycle();
        }
    }

    private void initPaints() {

        isLtr = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) ==
                ViewCompat.LAYOUT_DIRECTION_LTR;

        setRadius(getResources().getDimension(DimenIds.learning_progress_radius));
        setCardElevation(0);

        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(ContextCompat.getColor(getContext(), backgroundColorRes));
        backgroundPaint.setAntiAlias(true);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1f);
        strokePaint.setColor(ContextCompat.getColor(getContext(), ColorResources.gray));
        strokePaint.setAntiAlias(true);

        positivePaint = new Paint();
        positivePaint.setStyle(Paint.Style.FILL);
        positivePaint.setColor(ContextCompat.getColor(getContext(), ColorResources.quiz_progress_positive));
        positivePaint.setAntiAlias(true);

        lookupPaint = new Paint();
        lookupPaint.setStyle(Paint.Style.FILL);
        lookupPaint.setColor(ContextCompat.getColor(getContext(), ColorResources.quiz_progress_lookup));
        lookupPaint.setAntiAlias(true);

        negativePaint = new Paint();
        negativePaint.setStyle(Paint.Style.FILL);
        negativePaint.setColor(ContextCompat.getColor(getContext(), ColorResources.quiz_progress_negative));
        negativePaint.setAntiAlias(true);

        currentPaint = new Paint();
        currentPaint.setStyle(Paint.Style.FILL);
        currentPaint.setColor(ContextCompat.getColor(getContext(), ColorResources.quiz_progress_current));
        currentPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);

        // Bars grow from the left edge in LTR locales and from the right edge otherwise
        if(lookupMode) {

            // Splits the width into (total - 1) steps so the last position fills the strip. For
            // example, width 300, total 11 and position 5 give 300 / 10 * 5 = 150.
            float lookupWidth = ((float)getWidth() / (flashcardsTotalCount - 1)) * currentPosition;

            if(isLtr) {
                canvas.drawRect(0, 0, lookupWidth, getHeight(), lookupPaint);
            }
            else {
                // In right-to-left locales the bar starts at the right edge and reaches
                // lookupWidth toward the left.
                canvas.drawRect(getWidth(), 0, getWidth() - lookupWidth, getHeight(), lookupPaint);
            }
        }
        else {

            // Each card gets one equal stage. For example, width 300 and total 10 give 30 per
            // card. With 3 positive and 2 negative answers, positiveWidth is 90 and negativeWidth
            // is 150, so the negative bar spans 90 to 150.
            float stageWidth = (float)getWidth() / flashcardsTotalCount;
            float positiveWidth = stageWidth * positiveCount;
            // negativeWidth is the right end of the negative bar, measured from the start edge,
            // not its own length.
            float negativeWidth = positiveWidth + (stageWidth * negativeCount);

            if(isLtr) {
                canvas.drawRect(0, 0, positiveWidth, getHeight(), positivePaint);
                canvas.drawRect(positiveWidth, 0, negativeWidth, getHeight(), negativePaint);
            }
            else {
                // Mirrored version of the same layout. With the numbers above, the positive bar
                // spans 300 down to 210 and the negative bar 210 down to 150.
                canvas.drawRect(getWidth(), 0, getWidth() - positiveWidth, getHeight(), positivePaint);
                canvas.drawRect(getWidth() - positiveWidth, 0, getWidth() - negativeWidth, getHeight(), negativePaint);
            }
        }
    }

    public void setAnswers(List<AnswerModel> answers, int currentPosition) {

        // An empty list is accepted even before the total is set. A non-empty list needs the total
        // first, because onDraw divides by it.
        if(flashcardsTotalCount == 0 && answers.size() > 0) {
            throw new IllegalStateException("Please set flashcardsTotalCount before setting answers.");
        }

        // Resetting the counts makes each call reflect only the list passed in, not earlier calls.
        positiveCount = 0;
        negativeCount = 0;
        this.currentPosition = currentPosition;

        for(AnswerModel answer: answers) {
            // Only a note of exactly 1 counts as positive; every other value counts as negative.
            if(answer.getNote() == 1){
                positiveCount++;
            }
            else {
                negativeCount++;
            }
        }

        invalidate();
    }

    public void setLookupMode(boolean lookupMode) {
        this.lookupMode = lookupMode;
        invalidate();
    }

    /**
     * Does not call invalidate. The new total is drawn at the next redraw, for example one
     * triggered by setAnswers or setLookupMode.
     */
    public void setFlashcardsTotalCount(int flashcardsTotalCount) {
        this.flashcardsTotalCount = flashcardsTotalCount;
    }
}
