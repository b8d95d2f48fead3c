/*
 * Checks LAnimView's press animation, click timing, shared touch lock and disabled state. Each
 * view is laid out alone at 200x80 and pressed at (50, 40); frames are drawn by hand through
 * TestViews, so the animation only moves when the test draws, and clicks records the source of
 * every click.
 */
package com.zenlanor.cma.clockscreen.widget;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zenlanor.cma.clockscreen.TestViews;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class LAnimViewTest {
    private final List<View> clicks = new ArrayList<>();

    @Before
    public void releaseAll() {
        // Static and shared by all instances, so a press left by another test is cleared first.
        LAnimView.touching = false;
    }

    private LAnimView view() {
        LAnimView view = new LAnimView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        view.setOnClickListener(clicks::add);
        return TestViews.layout(view, 200, 80);
    }

    @Test
    public void pressRisesToFullAndReleaseFadesToIdle() {
        LAnimView view = view();
        TestViews.send(view, ACTION_DOWN, 50, 40);
        // Type 0 with no colour set fills with 0x1a000000 when full.
        assertEquals("draw color " + 0x1a000000, TestViews.drawUntilStill(view).getDescription());
        TestViews.send(view, ACTION_UP, 50, 40);
        // The first frame after release still paints, so the fade runs over several frames.
        assertNotNull(TestViews.frame(view).getDrawnPaint());
        ShadowCanvas idle = TestViews.drawUntilStill(view);
        // At rest nothing is drawn: no colour and no paint.
        assertEquals("", idle.getDescription());
        assertNull(idle.getDrawnPaint());
    }

    @Test
    public void clickComesAtOnceOrAfterTheFade() {
        LAnimView now = view();
        // Without a delay the click arrives with the tap, once the looper idles.
        TestViews.tap(now);
        assertEquals(List.of(now), clicks);

        clicks.clear();
        LAnimView delayed = view();
        delayed.setDelayClick(true);
        TestViews.tap(delayed);
        TestViews.frame(delayed);
        // After the tap and one frame the delayed click has not come; it comes when the fade has
        // finished.
        assertTrue(clicks.isEmpty());
        TestViews.drawUntilStill(delayed);
        assertEquals(List.of(delayed), clicks);
    }

    @Test
    public void anotherDownIsSwallowedWhileOneIsPressed() {
        LAnimView pressed = view();
        LAnimView other = view();
        TestViews.send(pressed, ACTION_DOWN, 50, 40);
        // The other view consumes the down but is not pressed, since the static flag is already
        // set by the first.
        assertTrue(TestViews.send(other, ACTION_DOWN, 50, 40));
        assertTrue(pressed.isPressed());
        assertFalse(other.isPressed());
        TestViews.send(pressed, ACTION_UP, 50, 40);
        assertFalse(LAnimView.touching);
    }

    @Test
    public void disabledDrawsNothingAndSwallowsTouches() {
        LAnimView view = view();
        TestViews.send(view, ACTION_DOWN, 50, 40);
        view.setEnabled(false);
        assertEquals("", TestViews.frame(view).getDescription());
        assertNull(TestViews.frame(view).getDrawnPaint());
        // Cleared by hand so the tap below tests the disabled state alone, not the shared lock.
        LAnimView.touching = false;
        TestViews.tap(view);
        assertTrue(clicks.isEmpty());
    }
}
