/*
 * View that serves as a Picasso Target. A loaded bitmap is stored through the UI thread's queue
 * and the view is invalidated, and draw then scales it to the current size and paints it with an
 * anti-aliased Paint. Pending and failed loads change nothing, so an earlier bitmap stays on
 * screen.
 */
package pl.milerio.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;

public class CircularBitmapAATargetImageView extends View implements Target {

    /**
     * Anti-aliasing together with the filtered scaling in draw smooths the edges of the painted
     * image.
     */
    private Paint paint;
    private Bitmap bitmap;

    public CircularBitmapAATargetImageView(final Context context) {
        super(context);
        initPaint();
    }

    public CircularBitmapAATargetImageView(final Context context,
                                           @Nullable final AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CircularBitmapAATargetImageView(final Context context,
                                           @Nullable final AttributeSet attrs,
                                           final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public CircularBitmapAATargetImageView(final Context context,
                                           @Nullable final AttributeSet attrs,
                                           final int defStyleAttr,
                                           final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }


    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom from) {
        // Posting defers the field write to the UI thread's queue, so bitmap is only replaced
        // between draws.
        this.post(() -> {
            CircularBitmapAATargetImageView.this.bitmap = bitmap;
            CircularBitmapAATargetImageView.this.postInvalidate();
        });
    }

    @Override
    public void onPrepareLoad(final Drawable errorDrawable) {

    }

    @Override
    public void onBitmapFailed(final Exception e, final Drawable errorDrawable) {

    }

    @Override
    public void draw(final Canvas canvas) {
        super.draw(canvas);
        // Nothing is painted until a bitmap exists and layout has given the view a non-zero width
        // and height.
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            // A scaled copy, leaving the field untouched, fills the view from (0,0). A different aspect
            // ratio is stretched, not cropped.
            final Bitmap scaled = Bitmap.createScaledBitmap(this.bitmap, getWidth(), getHeight(), true);
            canvas.drawBitmap(scaled, 0, 0, paint);
        }
    }

    /**
     * Does not invalidate, so the new bitmap appears only on the next draw triggered elsewhere.
     */
    public void setBitmap(final Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
