/*
 * Plays TipAnimView's animation on the paused main looper, moving its clock by hand, and checks
 * the pose at the start, at the top, after a repeat and after a cancel.
 */
package com.zenlanor.cma.clockscreen.defaulttheme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TipAnimViewTest {
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    private void wait(int ms) {
        // Advances the looper's clock and runs every frame and posted task due in that span.
        looper.idleFor(Duration.ofMillis(ms));
    }

    private void assertAtStart(TipAnimView tip) {
        assertEquals(0f, tip.getTranslationY(), 0f);
        assertEquals(0.1f, tip.getAlpha(), 0.001f);
    }

    @Test
    public void tipRisesBrightensRepeatsAndCancels() {
        Context context = RuntimeEnvironment.getApplication();
        TipAnimView tip = new TipAnimView(context, Robolectric.buildAttributeSet().build());
        // Integer arithmetic: a 1280 px display gives -200, an 800 px one -160000 / 1280 = -125,
        // before the result becomes a float.
        float rise = -200 * context.getResources().getDisplayMetrics().heightPixels / 1280;

        tip.startAnimation();
        wait(950);
        assertAtStart(tip);
        wait(750);
        assertEquals(rise, tip.getTranslationY(), 0f);

        // The set puts the tip back at its start as soon as it ends: the highest alpha is seen
        // frame by frame before that.
        float highest = 0;
        // The 1000 ms cap ends the loop if the tip never resets, leaving the asserts below to
        // fail.
        for (int ms = 0; tip.getTranslationY() != 0 && ms < 1000; ms += 10) {
            highest = Math.max(highest, tip.getAlpha());
            wait(10);
        }
        assertEquals(1.0f, highest, 0.01f);
        assertAtStart(tip);

        wait(1700);
        assertEquals(rise, tip.getTranslationY(), 0f);
        tip.cancelAnimation();
        assertAtStart(tip);
        // Still at the start 3000 ms on, so no restart slipped through after the cancel.
        wait(3000);
        assertAtStart(tip);
    }
}
