/*
 * Drives views in Robolectric tests. tap and layout idle the main looper before returning, so
 * posted clicks and layout passes have run; frames keeps drawing while the view invalidates itself
 * during draw, which is how animations advanced from onDraw are played to their end.
 */
package com.zenlanor.cma.clockscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCanvas;

/** Drives views in tests: touches as a window sends them, layout, and frames drawn one by one. */
public final class TestViews {

    public static boolean send(View view, int action, float x, float y) {
        // Down and event time are both now and metaState is 0; the event is recycled right after
        // dispatch, so a view must not hold on to it.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        boolean handled = view.dispatchTouchEvent(event);
        event.recycle();
        return handled;
    }

    /** A tap at the middle of the view; then the main looper runs the posted click. */
    public static void tap(View view) {
        // Down and up at the same point with no move between make a tap, not a drag; a 200x48 view
        // is tapped at (100, 24).
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        send(view, MotionEvent.ACTION_DOWN, x, y);
        send(view, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts the view in a started activity's window at this size, so that its posted clicks run. */
    public static <T extends View> T layout(T view, int width, int height) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(width, height));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /** Draws one frame of the view and returns what it drew. */
    public static ShadowCanvas frame(View view) {
        Canvas canvas = new Canvas();
        view.draw(canvas);
        return shadowOf(canvas);
    }

    /** Draws frames until one asks for no other; returns them all, the still one last. */
    public static List<ShadowCanvas> frames(View view) {
        List<ShadowCanvas> frames = new ArrayList<>();
        do {
            // Cleared before each draw, so wasInvalidated reports only what that frame asked for.
            shadowOf(view).clearWasInvalidated();
            frames.add(frame(view));
        } while (shadowOf(view).wasInvalidated() && frames.size() < 1000);
        return frames;
    }

    public static ShadowCanvas drawUntilStill(View view) {
        List<ShadowCanvas> frames = frames(view);
        return frames.get(frames.size() - 1);
    }
}
