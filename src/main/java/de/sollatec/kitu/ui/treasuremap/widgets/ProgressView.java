/*
 * Draws the bar only inside the padding, and every setter stores its value and invalidates. onDraw
 * therefore rebuilds the picture from the four fields each time: first a pale full-length track,
 * then, if there is any progress, the opaque filled segment and the knob. The three paints and the
 * rect are reused from draw to draw.
 */
package de.sollatec.kitu.ui.treasuremap.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The map progress of a player: a rounded bar whose filled part shows progressCurrent of
 * progressMax in the fill colour, with a knob in the accent colour at the end of the filled part.
 */
public class ProgressView extends View {

    private int progressCurrent = 0;
    private int progressMax = 0;
    private int colorFill = Color.parseColor("#2A9DF4");
    private int colorAccent = Color.WHITE;

    /**
     * Paints and the rectangle are fields, so onDraw allocates nothing; rect is reset for the
     * track and then for the filled part.
     */
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getProgressCurrent() {
        return progressCurrent;
    }

    public void setProgressCurrent(int progressCurrent) {
        this.progressCurrent = progressCurrent;
        invalidate();
    }

    public int getProgressMax() {
        return progressMax;
    }

    public void setProgressMax(int progressMax) {
        this.progressMax = progressMax;
        invalidate();
    }

    public void setColor_fill(int color) {
        colorFill = color;
        invalidate();
    }

    public void setColor_accent(int color) {
        colorAccent = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no content area left after padding, nothing is drawn.
        if (width <= 0 || height <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // Half the content height as the corner radius makes both ends of the bar fully round.
        float radius = height / 2f;

        trackPaint.setColor(colorFill);
        // The alpha is set after setColor because setColor also replaces the alpha with the
        // colour's own, which would undo the 70 of 255.
        trackPaint.setAlpha(70);
        rect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);

        // Progress is clamped to 0..1, and a max of 0 or less gives 0 without dividing; for
        // example, 3 of 4 gives 0.75, 5 of 4 gives 1 and -1 of 4 gives 0.
        float fraction = progressMax > 0 ? Math.max(0f, Math.min(1f, progressCurrent / (float) progressMax)) : 0f;
        if (fraction > 0f) {
            // The filled part is at least one bar height long, so its rounded ends and the knob
            // fit; with width 200 and height 20, a fraction of 0.05 gives 10 px, which is raised
            // to 20.
            float end = left + Math.max(height, width * fraction);
            fillPaint.setColor(colorFill);
            rect.set(left, top, end, top + height);
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
            accentPaint.setColor(colorAccent);
            // The knob is centred one radius in from the filled end, so it sits inside the end
            // cap, and its radius is 60% of the bar's half height.
            canvas.drawCircle(end - radius, top + radius, radius * 0.6f, accentPaint);
        }
    }
}
