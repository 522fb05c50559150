/*
 * Draws a list of integers as a line chart scaled between their minimum and maximum, with the
 * final segment stroked by its own paint. setValues stores the list and recomputes the extremes.
 * For more than two values it also colours the last segment, end dot and label by whether the last
 * value rose or fell. draw rebuilds both paths on every pass. The end dot always appears, and the
 * label with the last change appears beside it only when there are more than two values.
 */
package pl.milerio.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

import pl.milerio.base.ColorResources;
import pl.milerio.base.StyleableIds;

public class SimpleLineChart extends View {
    private List<Integer> values = new ArrayList<>();

    private Path linePath;
    private Path lastSegmentPath;
    private Paint linePaint;
    private Paint lastSegmentPaint;
    private Paint dotPaint;

    private Paint textPaint;
    private int textSize;
    private float endPadding;

    /**
     * Sentinel values, so the first value in setValues replaces both.
     */
    private int maxValue = Integer.MIN_VALUE;
    private int minValue = Integer.MAX_VALUE;

    /**
     * Without attributes the line is black with no end padding; the 14dp text size also sets the
     * vertical room kept for the label.
     */
    public void init(@Nullable AttributeSet set){
        int lineColor = Color.BLACK;

        if (set != null) {
            TypedArray ta = getContext().getTheme().obtainStyledAttributes(set, StyleableIds.SimpleLineChart, 0, 0);
            lineColor = ta.getColor(StyleableIds.SimpleLineChart_lineColor, Color.BLACK);
            endPadding = ta.getDimension(StyleableIds.SimpleLineChart_chartEndPadding, 0f);
            ta.recycle();
        }

        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(1f);
        linePaint.setAntiAlias(true);
        linePaint.setPathEffect(null);
        linePaint.setStyle(Paint.Style.STROKE);

        lastSegmentPaint = new Paint();
        lastSegmentPaint.setColor(lineColor);
        lastSegmentPaint.setStrokeWidth(1f);
        lastSegmentPaint.setAntiAlias(true);
        lastSegmentPaint.setPathEffect(null);
        lastSegmentPaint.setStyle(Paint.Style.STROKE);

        dotPaint = new Paint();
        dotPaint.setColor(lineColor);
        dotPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textSize = (int) AppUtils.dpToPx(14, getContext());
        textPaint.setTextSize(textSize);

        linePath = new Path();
        lastSegmentPath = new Path();
    }

    public SimpleLineChart(Context context) {
        super(context);
        init(null);
    }

    public SimpleLineChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SimpleLineChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public SimpleLineChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // A single point has no segment, and the step below would divide by zero.
        if (values.size() < 2) {
            return;
        }
        linePath.reset();
        lastSegmentPath.reset();

        // Half the text size, used as the top offset of the plot and as the gap between the end
        // dot and the label.
        int xMargin = textSize / 2;
        int pointY = 0;

        int lastDelta = (int)values.get(values.size() - 1) - (int)values.get(values.size() - 2);
        // Example: last two values 7 then 4 give a delta of -3 and the text "-3"; 4 then 7 give
        // "+3"; equal values give "0".
        String valueDisplayed = String.format((lastDelta == 0 ? "%d" : lastDelta > 0 ? "+%d" : "-%d"), Math.abs(lastDelta));
        textPaint.measureText(valueDisplayed);

        // Points are spread over the width minus the end padding, truncated to whole pixels; width
        // 300, padding 20 and 5 values give a step of 70, so x runs 0, 70, 140, 210, 280.
        int xStep = (int) (((int)(getWidth() - endPadding) / ((float)(values.size() - 1))));
        for (int i = 0; i < values.size(); i++){
            int pointX = i * xStep;
            boolean lastPoint = i == values.size() - 1;
            int availableChartHeight = getHeight() - textSize;
            int itemValue = values.get(i);
            float percentOfTotal = ((float)(itemValue - minValue)) / ((float)(maxValue - minValue));
            // The y axis is flipped so larger values sit higher. Example: height 120 and text size
            // 20 give 100 px of chart and an offset of 10, so the maximum lands at y 10, the
            // minimum at 110 and a value halfway between at 60.
            pointY = (int) (availableChartHeight - percentOfTotal * availableChartHeight) + xMargin;
            if (i == 0){
                linePath.moveTo(pointX, pointY);
            } else {
                // The main path stops at the second-to-last point; the last segment goes into its
                // own path.
                if (i <= values.size() - 2) {
                    linePath.lineTo(pointX, pointY);
                }
            }

            if (i == values.size() - 2) {
                lastSegmentPath.moveTo(pointX, pointY);
            }
            if (lastPoint) {
                lastSegmentPath.lineTo(pointX, pointY);
                canvas.drawCircle(pointX, pointY, 4f, dotPaint);
                // The label appears only in the case where setValues also chose a trend colour for
                // it.
                if (values.size() > 2) {
                    canvas.drawText(valueDisplayed, (float) (pointX + xMargin), pointY + xMargin - 4, textPaint);
                }
            }
        }
        canvas.drawPath(linePath, linePaint);
        canvas.drawPath(lastSegmentPath, lastSegmentPaint);
    }

    public void setValues(List<Integer> values) {
        if (values.size() > 2) {
            int lastPeriodDelta = (int)values.get(values.size() - 1) - (int)values.get(values.size() - 2);
            // A rise or no change uses the learn colour; a fall uses the other colour.
            int lineDotColor = lastPeriodDelta >= 0 ? getContext().getResources().getColor(ColorResources.user_profile_grit_learn) : getContext().getResources().getColor(ColorResources.user_profile_grit_notlearn);
            lastSegmentPaint.setColor(lineDotColor);
            dotPaint.setColor(lineDotColor);
            textPaint.setColor(lineDotColor);
        }

        linePath.reset();
        lastSegmentPath.reset();

        // The list is kept by reference and read again on every draw.
        this.values = values;
        maxValue = Integer.MIN_VALUE;
        minValue = Integer.MAX_VALUE;
        for (int value : values) {
            if (value > maxValue) maxValue = value;
            if (value < minValue) minValue = value;
        }
        invalidate();
    }
}
