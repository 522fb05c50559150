/*
 * Draws a span's text inside a filled rounded rectangle, using its own text size and colours
 * instead of the line's paint. getSize and draw both measure with a copy of the paint set to that
 * size, so the width reserved in the line matches the drawn box: text width plus horizontal
 * padding on each side. Spans whose line top is 0 are moved down by topOffset.
 */
package pl.milerio.view.component;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import app.util.AppUtils;
import pl.milerio.base.MilerioApplication;

public class RoundedBackgroundSpan extends ReplacementSpan {

    /**
     * Resolved once, when the class loads, through the application instance.
     */
    private static final float horizontalPadding = AppUtils.dpToPx(6, MilerioApplication.getInstance());
    private static final float verticalPadding = AppUtils.dpToPx(2, MilerioApplication.getInstance());

    private int backgroundColor;
    private int textColor;
    private float textSize;
    private int topOffset;

    public RoundedBackgroundSpan(int backgroundColor, int textColor, float textSize, int topOffset) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.textSize = textSize;
        this.topOffset = topOffset;
    }

    private int measureWidth(CharSequence text, int start, int end, Paint paint) {
        String substring = text.subSequence(start, end).toString();
        float width = paint.measureText(substring);
        // Rounded to whole pixels; with 12 px padding, text 50 px wide gives 74.
        return Math.round(horizontalPadding + width + horizontalPadding);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // A copy, so the size and colour changes below leave the caller's paint untouched.
        Paint scaledPaint = new Paint(paint);
        scaledPaint.setTextSize(textSize);

        // Spans on the first line get shifted down by the offset
        if(top==0){
            top = top + topOffset;
        }

        float bgTop = top;
        // With textSize 30, padding 4 and offset 10, the box ends 48 px below bgTop.
        float bgBottom = bgTop + verticalPadding + textSize + verticalPadding + topOffset;

        scaledPaint.setColor(backgroundColor);

        float bgRight = x + measureWidth(text, start, end, scaledPaint);

        RectF bg = new RectF(x, bgTop, bgRight, bgBottom);
        // Corner radius is a fixed 12 pixels and is not scaled by density.
        canvas.drawRoundRect(bg, 12, 12, scaledPaint);

        scaledPaint.setColor(textColor);

        // Works out to bgTop + 0.75 × textSize + 2 × verticalPadding.
        float textY = bgTop + textSize - (textSize / 2) + (textSize/4) + verticalPadding * 2;

        canvas.drawText(text, start, end, x + horizontalPadding, textY, scaledPaint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Paint scaledPaint = new Paint(paint);
        scaledPaint.setTextSize(textSize);

        return measureWidth(text, start, end, scaledPaint);
    }
}
