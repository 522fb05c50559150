package pl.milerio.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import pl.milerio.base.ColorResources;
import pl.milerio.base.DimenIds;
import pl.milerio.base.DrawableResources;

/**
 * Draws a bar split into two parts whose widths follow the shares of a left and a right count.
 * Above each part sits a coloured tooltip showing the count and its percentage of the total, with
 * an arrow bitmap under it. setValues stores the counts and requests a redraw. onDraw recomputes
 * the bar rectangles first and the tooltip rectangles second, since tooltips are centred on the
 * bars, and then draws lines, tooltips and arrows. A part whose count is zero gets no tooltip or
 * arrow.
 */
public class SummaryProgressBar extends View {

    /**
     * Sum of both counts and the divisor for every width ratio and percentage.
     */
    private int total;

    private Paint fillPaint;
    private Paint strokePaint;
    private Paint valuePaint;
    private Paint percentPaint;
    private RectF leftTooltipRect;
    private RectF rightTooltipRect;
    private RectF leftBarRect;
    private RectF rightBarRect;
    private float tooltipRadius;
    private float tooltipBottomMargin;
    /**
     * Equal to the tooltip radius and kept free at both ends of the bar.
     */
    private float barPadding;
    private int leftColor;
    private int rightColor;
    private int leftValue;
    private int rightValue;
    private Bitmap upArrowBitmap;
    private Bitmap downArrowBitmap;

    public SummaryProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Each tooltip is centred over its bar but clamped inside the view: the left one may not start
     * before x 0, and the right one may not end after the width. Example: a left bar centred at 10
     * with a 60 px tooltip would start at -20, so it spans 0 to 60 instead. Both tooltips end
     * tooltipBottomMargin above the bar's top.
     */
    private void updateTooltipRects() {
        float leftTooltipWidth = tooltipWidth(measureValueWidth(leftValue), measurePercentWidth(leftValue));
        float tooltipHeight = getTooltipHeight();
        float leftTooltipLeft = Math.max(0, (leftBarRect.centerX() - leftTooltipWidth / 2));
        leftTooltipRect.set(leftTooltipLeft,
                leftBarRect.top - tooltipHeight - tooltipBottomMargin,
                leftTooltipLeft + leftTooltipWidth,
                leftBarRect.top - tooltipBottomMargin);
        float rightTooltipWidth = tooltipWidth(measureValueWidth(rightValue), measurePercentWidth(rightValue));
        float rightTooltipRight = Math.min(getWidth(), (rightBarRect.centerX() + rightTooltipWidth / 2));
        rightTooltipRect.set(rightTooltipRight - rightTooltipWidth,
                rightBarRect.top - tooltipHeight - tooltipBottomMargin,
                rightTooltipRight,
                rightBarRect.top - tooltipBottomMargin);
    }

    private void initPaints() {
        float lineWidth = getResources().getDimension(DimenIds.summary_progressbar_line_width);
        leftColor = ContextCompat.getColor(getContext(), ColorResources.green);
        rightColor = ContextCompat.getColor(getContext(), ColorResources.light_red);

        tooltipRadius = getResources().getDimension(DimenIds.summary_progressbar_tooltip_radius);
        tooltipBottomMargin = getResources().getDimension(DimenIds.summary_progressbar_tooltip_bottom_margin);
        barPadding = tooltipRadius;

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(lineWidth);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(getResources().getDimension(DimenIds.summary_progressbar_answers_text_size));
        valuePaint.setColor(ContextCompat.getColor(getContext(), ColorResources.white));
        valuePaint.setTypeface(Typeface.DEFAULT_BOLD);

        percentPaint = new Paint();
        percentPaint.setAntiAlias(true);
        percentPaint.setTextAlign(Paint.Align.CENTER);
        percentPaint.setTextSize(getResources().getDimension(DimenIds.summary_progressbar_percentage_text_size));
        percentPaint.setColor(ContextCompat.getColor(getContext(), ColorResources.white));

        leftTooltipRect = new RectF();
        rightTooltipRect = new RectF();

        leftBarRect = new RectF();
        rightBarRect = new RectF();

        upArrowBitmap = BitmapFactory.decodeResource(getResources(), DrawableResources.ic_arrow_positive);
        downArrowBitmap = BitmapFactory.decodeResource(getResources(), DrawableResources.ic_arrow_negative);
    }

    private float measurePercentWidth(int value) {
        return percentPaint.measureText(formatPercent(value));
    }

    private float getTooltipHeight() {
        // One and a half times the value font's ascent, which leaves room around the count.
        return 1.5f * Math.abs(valuePaint.ascent());
    }

    public void setValues(int leftValue, int rightValue) {
        this.total = leftValue + rightValue;
        this.leftValue = leftValue;
        this.rightValue = rightValue;
        this.invalidate();
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        updateBarRects();
        updateTooltipRects();

        drawLines(canvas);

        if (leftValue != 0) {
            drawBar(canvas, leftTooltipRect, leftBarRect, leftColor, leftValue, upArrowBitmap);
        }
        if (rightValue != 0) {
            drawBar(canvas, rightTooltipRect, rightBarRect, rightColor, rightValue, downArrowBitmap);
        }
    }

    private void updateBarRects() {
        float lineWidth = strokePaint.getStrokeWidth();
        // The bar is one line width tall and sits one line width above the bottom edge.
        float top = getHeight() - 2 * lineWidth;
        float bottom = top + lineWidth;
        // Example: width 200, padding 10 and counts 3 and 1 give a ratio of 0.75, so the left bar
        // runs from 10 to 145 and the right bar from 145 to 190.
        float leftBarRight = barPadding + progressRatio(leftValue) * (getWidth() - 2 * barPadding);
        leftBarRect.set(barPadding, top, leftBarRight, bottom);
        float rightBarLeft = leftBarRight;
        rightBarRect.set(rightBarLeft, top, getWidth() - barPadding, bottom);
    }

    private float progressRatio(int value) {
        return value / (float) total;
    }

    private float tooltipWidth(float answerWidth, float percentWidth) {
        // Twice the wider of the two texts, since they sit on either side of the centre, plus 30%
        // extra; texts 20 and 30 px wide give 78.
        return 2 * Math.max(answerWidth, percentWidth) * 1.3f;
    }

    private float measureValueWidth(int value) {
        return valuePaint.measureText(String.valueOf(value));
    }

    private void drawLines(Canvas canvas) {
        // Left bar line
        strokePaint.setColor(leftColor);
        // The left line is drawn even when its count is zero, while the right one is skipped in
        // that case.
        canvas.drawLine(leftBarRect.left, leftBarRect.centerY(), leftBarRect.right, leftBarRect.centerY(), strokePaint);
        if (rightValue != 0) {
            // Right bar line
            strokePaint.setColor(rightColor);
            canvas.drawLine(rightBarRect.left, rightBarRect.centerY(), rightBarRect.right, rightBarRect.centerY(), strokePaint);
        }
    }

    private void drawBar(Canvas canvas, RectF tooltipRect, RectF barRect, int color, int value,
                         Bitmap arrowBitmap) {
        // Draw tooltip
        fillPaint.setColor(color);
        canvas.drawRoundRect(tooltipRect, tooltipRadius, tooltipRadius, fillPaint);
        String text = String.valueOf(value);
        Rect bounds = new Rect();

        valuePaint.getTextBounds(text, 0, text.length(), bounds);
        // With centred text alignment, this x puts the count just left of the tooltip centre,
        // ending at it.
        float answerTextLeft = tooltipRect.centerX() - measureValueWidth(value) / 2;
        // Centres the text's measured bounds vertically within the tooltip.
        float textY = tooltipRect.centerY() + bounds.height() / 2 - bounds.bottom;

        canvas.drawText(text, answerTextLeft, textY, valuePaint);

        // Likewise places the percentage just right of the centre, so both texts meet in the
        // middle.
        float percentTextLeft = tooltipRect.centerX() + measurePercentWidth(value) / 2;
        canvas.drawText(formatPercent(value), percentTextLeft, textY, percentPaint);

        int arrowHalfWidth = arrowBitmap.getWidth() / 2;
        float arrowLeft = tooltipRect.centerX() - arrowHalfWidth;
        // If the point under the tooltip centre lies outside the bar horizontally, as happens when
        // clamping shifts the tooltip, the arrow moves to the bar's centre instead.
        if (!barRect.contains((arrowLeft + arrowHalfWidth), barRect.centerY())) {
            arrowLeft = barRect.centerX() - arrowHalfWidth;
        }
        // The arrow hangs from the tooltip's bottom edge into the margin above the bar.
        canvas.drawBitmap(arrowBitmap, arrowLeft, tooltipRect.bottom, fillPaint);
    }

    private String formatPercent(int value) {
        // Truncates rather than rounds and adds a leading space; 1 of 3 gives " (33%)".
        return String.format(" (%d%%)", (int) (100 * progressRatio(value)));
    }
}
