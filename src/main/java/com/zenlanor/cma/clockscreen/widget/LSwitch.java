/*
 * A ToggleButton drawn as a track with a circular thumb. The mode field drives onDraw: idle draws
 * the resting look from isChecked; opening and closing step the thumb position and ring thickness
 * each frame and call invalidate until both reach their targets; dragging draws wherever the
 * finger has put the thumb. Geometry is computed once in initLayout when a size first appears.
 * Touch handling shares LAnimView.touching, so a press is ignored while an LAnimView or another
 * switch is held.
 */
package com.zenlanor.cma.clockscreen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ToggleButton;

public class LSwitch extends ToggleButton {
    private String tag = "LSwitch";

    private Paint fillPaint = new Paint();
    private Paint offStrokePaint = new Paint();
    private Paint thumbPaint = new Paint();
    private Paint linePaint = new Paint();
    private Paint xferPaint = new Paint();
    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * The square bounds of the thumb at its off and on positions; onRect is offRect shifted right
     * by travel.
     */
    private RectF offRect, onRect;
    /**
     * thumbX is the thumb's left edge, kept between offRect.left and onRect.left.
     */
    private float thumbX, travel;
    private float touchDownX;

    public LSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
    }

    private void initLayout() {
        if (getHeight() == 0 || getWidth() == 0) {
            return;
        }
        // Sizes come from the rewritten layout params, not the current size. A 50 px tall view
        // becomes 70 by 140, with padding 7 and travel 70; offRect is 7..63 on both axes and
        // onRect runs 77..133 across.
        getLayoutParams().height = (int) (1.4f * getHeight());
        getLayoutParams().width = 2 * getLayoutParams().height;
        int size = getLayoutParams().height;
        int width = getLayoutParams().width;
        float padding = 0.1f * size;
        thumbX = padding;
        travel = width - size;
        offRect = new RectF();
        offRect.left = padding;
        offRect.top = offRect.left;
        offRect.right = size * 0.9f;
        offRect.bottom = offRect.right;
        onRect = new RectF();
        onRect.left = offRect.left + travel;
        onRect.top = offRect.top;
        onRect.right = offRect.right + travel;
        onRect.bottom = offRect.bottom;

        fillPaint.setColor(colorOn);
        fillPaint.setStyle(Paint.Style.FILL);

        offStrokePaint.setColor(colorOff);
        offStrokePaint.setStyle(Paint.Style.STROKE);
        offStrokePaint.setStrokeWidth(offRect.width() * 0.1f);

        xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        thumbPaint.setStyle(Paint.Style.STROKE);

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(offRect.width() * 0.1f);

        // durationMs/15f is about 6.67 frames. In the example, stepX = 63/6.67 ≈ 9.45 px and
        // stepStroke = 0.4/6.67 = 0.06 per frame.
        stepX = (width - travel - thumbX) / (durationMs / 15f);
        stepStroke = (strokeOn - strokeOff) / (durationMs / 15f);
    }
    
    long lastDrawTime;

    @Override
    protected void onDraw(Canvas c) {
        // Once offRect exists, initLayout is not called again here or in onSizeChanged, so later
        // size changes keep the first geometry.
        if (offRect == null || travel == 0) {
            initLayout();
            lastDrawTime = System.currentTimeMillis();
        }
        lastDrawTime = System.currentTimeMillis();
        c.setDrawFilter(drawFilter);
        linePaint.setColor(isChecked() ? lineColorOn : lineColorOff);
        if (mode == modeIdle) {
            // At rest, checked shows a filled circle on the right with the track drawn from the
            // left. Unchecked shows a ring at 0.9 of the radius with the track drawn to the right.
            if (isChecked()) {
                c.drawCircle(onRect.centerX(), onRect.centerY(), onRect.width() / 2, fillPaint);
                c.drawLine(offRect.left, offRect.centerY(), onRect.left, offRect.centerY(),
                        linePaint);
                thumbX = onRect.left;
            } else {
                c.drawCircle(offRect.centerX(), offRect.centerY(), offRect.width() / 2 * 0.9f,
                        offStrokePaint);
                c.drawLine(offRect.right, offRect.centerY(), onRect.right, offRect.centerY(),
                        linePaint);
                thumbX = offRect.left;
            }
        } else {
            // While moving, the thumb is a ring whose radius is scaled by 1 - stroke, so it
            // shrinks as the ring thickens toward strokeOn.
            thumbPaint.setColor(isChecked() ? colorOn : colorOff);
            c.drawCircle(thumbX + offRect.width() / 2, offRect.centerY(),
                    offRect.width() / 2 * (1 - stroke), thumbPaint);
            c.drawLine(offRect.left, offRect.centerY(), thumbX,
                    offRect.centerY(), linePaint);
            c.drawLine(thumbX + offRect.width(), offRect.centerY(), onRect.right,
            		offRect.centerY(), linePaint);
        }
        // Drag frames do not step. Closing and opening advance by stepX and stepStroke; in the 70
        // px example the thumb needs 8 frames.
        if (mode != modeIdle && mode != modeDragging) {
            switch (mode) {
                case modeClosing:
                    thumbX -= stepX;
                    if (thumbX <= offRect.left) {
                        thumbX = offRect.left;
                    }
                    stroke -= stepStroke;
                    if (stroke <= strokeOff) {
                        stroke = strokeOff;
                    }
                    // Idle is reached only when both the position and the stroke are at their
                    // targets. The invalidate below then draws one more frame in the resting
                    // style.
                    if (thumbX <= offRect.left && stroke <= strokeOff) {
                        mode = modeIdle;
                    }
                    break;
                case modeOpening:
                    thumbX += stepX;
                    if (thumbX >= onRect.left) {
                        thumbX = onRect.left;
                    }
                    stroke += stepStroke;
                    if (stroke >= strokeOn) {
                        stroke = strokeOn;
                    }
                    if (thumbX >= onRect.left && stroke >= strokeOn) {
                        mode = modeIdle;
                    }
                    break;
            }
            thumbPaint.setStrokeWidth(offRect.width() * stroke);
            if (thumbX <= offRect.left) {
                thumbX = offRect.left;
            } else {
                if (thumbX >= onRect.left) {
                    thumbX = onRect.left;
                }
            }
            invalidate();
        }
    }

    /**
     * Adds an offset and clamps the thumb between the two rest positions.
     */
    private void moveThumb(float dx) {
        thumbX += dx;
        if (thumbX <= offRect.left) {
            thumbX = offRect.left;
        } else {
            if (thumbX >= onRect.left) {
                thumbX = onRect.left;
            }
        }
    }

    @Override
    public boolean performClick() {
        // The animation is chosen from the state before the toggle, because super.performClick is
        // what flips isChecked.
        mode = isChecked() ? modeClosing : modeOpening;
        return super.performClick();
    }

    /**
     * Values of mode. Opening and closing animate; dragging follows the finger with no stepping.
     */
    private final int modeIdle = 0;
    private final int modeClosing = 1;
    private final int modeOpening = 2;
    private final int modeDragging = 3;

    private final int durationMs = 100;

    private final int colorOn = 0xFF03A9F4;
    private final int colorOff = 0xFF868384;

    private final int lineColorOn = 0x6603A9F4;
    private final int lineColorOff = 0x66868384;

    private int mode = modeIdle;
    /**
     * Ring thickness as a fraction of thumb width: 0.1 when off and 0.5 when on. It starts at 0
     * until a drag or animation sets it.
     */
    private float strokeOn = 0.5f;
    private float strokeOff = 0.1f;
    private float stroke = 0f;
    private float stepX = 5f, stepStroke = 0.01f;

    private boolean dragging = false;
    /**
     * tapPending is cleared once a drag crosses the midpoint. It is then used on release to skip
     * the platform click, and is set again for the next gesture.
     */
    private boolean tapPending = true;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A disabled switch also returns true here, consuming every event.
        if (LAnimView.touching && event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (!isEnabled()) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LAnimView.touching = true;
                dragging = false;
                // A drag starts only when the press lands on the thumb's half: the right half when
                // checked, the left half when unchecked. With width 140 and the switch checked, a
                // press at x=100 starts a drag.
                if (isChecked() && event.getX() > (getWidth() / 2) || !isChecked() && event.getX() < (getWidth() / 2)) {
                    // The stroke is set to the resting value so the dragged thumb starts from its
                    // current look.
                    stroke = isChecked() ? strokeOn : strokeOff;
                    thumbPaint.setStrokeWidth(offRect.width() * stroke);
                    dragging = true;
                    mode = modeDragging;
                    touchDownX = event.getX();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                LAnimView.touching = false;
                // UP applies the movement since the last MOVE, then falls through into the CANCEL
                // branch to settle the thumb.
                if (dragging) {
                    moveThumb(event.getX() - touchDownX);
                }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                LAnimView.touching = false;
                if (dragging) {
                    if (isChecked()) {
                        // The threshold is the midpoint of the thumb's travel at the laid-out
                        // width: (140-56)/2 = 42, halfway between 7 and 77.
                        if ((thumbX <= (getWidth() - offRect.width()) / 2)) {
                            setChecked(false);
                            mode = modeClosing;
                        } else {
                            mode = modeOpening;
                        }
                    } else {
                        if (thumbX >= (getWidth() - offRect.width()) / 2) {
                            setChecked(true);
                            mode = modeOpening;
                        } else {
                            mode = modeClosing;
                        }
                    }
                    invalidate();
                    // If the drag already crossed the midpoint during MOVE, setChecked has made
                    // the change. Returning true keeps super.onTouchEvent from calling
                    // performClick and toggling again.
                    if (!tapPending) {
                        tapPending = true;
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    moveThumb(event.getX() - touchDownX);
                    // touchDownX is moved to each new x, so the next dx is the movement since the
                    // last event and not since the press.
                    touchDownX = event.getX();
                    invalidate();
                    // Clears tapPending the first time the thumb crosses the midpoint away from
                    // its current state.
                    if (tapPending && (isChecked() && thumbX <= (getWidth() - offRect.width()) / 2 ||
                    		!isChecked() && thumbX >= (getWidth() - offRect.width()) / 2)) {
                        tapPending = false;
                    }
                    return true;
                }
                break;
            default:
            	LAnimView.touching = false;
                break;
        }

        // Presses off the thumb, and drags that never crossed the midpoint, reach here; a click on
        // UP then toggles through performClick.
        return super.onTouchEvent(event);
    }

    @Override
    public void setChecked(boolean isChecked) {
        // Any change from code also animates toward the new value rather than jumping to it.
        mode = isChecked ? modeOpening : modeClosing;
        super.setChecked(isChecked);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first size computes the geometry before the first draw needs it.
        if (offRect == null || travel == 0) {
            initLayout();
        }
    }

}
