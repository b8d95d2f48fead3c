/*
 * Tests LSwitch toggling by tap, by drag and by setChecked, reading the thumb's place as the x
 * centre of the first circle drawn in each frame. Each test gets a fresh switch, laid out at 80x40
 * and then laid out again.
 */
package com.zenlanor.cma.clockscreen.widget;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenlanor.cma.clockscreen.TestViews;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class LSwitchTest {
    private LSwitch sw;

    @Before
    public void layOut() {
        // Reset first because the static press flag may be left set by another test.
        LAnimView.touching = false;
        sw = TestViews.layout(new LSwitch(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build()), 80, 40);
        // Its first size makes it grow its layout params; the next pass gives it that size.
        sw.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private float thumb(ShadowCanvas frame) {
        return frame.getDrawnCircle(0).centerX;
    }

    /** Draws the animation to its end: the thumb starts on one half and rests on the other. */
    private void assertThumbCrosses(boolean toRight) {
        List<ShadowCanvas> frames = TestViews.frames(sw);
        // Measured from the laid-out width, which can differ from the 80 asked for.
        float middle = sw.getWidth() / 2f;
        // More than two frames shows the thumb moved in steps, not in one jump.
        assertTrue(frames.size() > 2);
        assertTrue(toRight == thumb(frames.get(0)) < middle);
        assertTrue(toRight == thumb(frames.get(frames.size() - 1)) > middle);
    }

    @Test
    public void tapTogglesAndAnimatesTheThumb() {
        TestViews.tap(sw);
        assertTrue(sw.isChecked());
        assertThumbCrosses(true);
    }

    @Test
    public void dragAcrossTheMiddleFlips() {
        float y = sw.getHeight() / 2f;
        // From 10 px in on the left to 10 px in on the right, crossing the middle: on an 80 px
        // switch, 10 to 70, past 40.
        TestViews.send(sw, ACTION_DOWN, 10, y);
        TestViews.send(sw, ACTION_MOVE, sw.getWidth() - 10, y);
        TestViews.send(sw, ACTION_UP, sw.getWidth() - 10, y);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sw.isChecked());
        // Release after a drag frees the shared flag too.
        assertFalse(LAnimView.touching);
    }

    @Test
    public void setCheckedAnimates() {
        sw.setChecked(true);
        assertThumbCrosses(true);
        sw.setChecked(false);
        assertThumbCrosses(false);
    }
}
