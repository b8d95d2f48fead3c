/*
 * Builds LButton and LImageButton from Robolectric attribute sets to check which attributes reach
 * their inner text and image views, and lays them out in a window to check that a tap reaches the
 * click listener with the button as its source.
 */
package com.zenlanor.cma.clockscreen.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynad.cma.locker.R;
import com.zenlanor.cma.clockscreen.TestViews;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ButtonsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<View> clicks = new ArrayList<>();

    @Before
    public void releaseAll() {
        // The flag is static and shared by every LAnimView, so it is cleared before each test in
        // case an earlier one left a press behind that would swallow these taps.
        LAnimView.touching = false;
    }

    @Test
    public void lButtonTakesTextColourAndSizeFromAttributes() {
        LButton button = new LButton(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.text, "Go")
                .addAttribute(R.attr.textColor, "#FF112233")
                .addAttribute(R.attr.textSize, "20px")
                .build());
        TextView text = (TextView) button.findViewById(R.id.lbutton_text);
        assertEquals("Go", text.getText().toString());
        assertEquals(0xFF112233, text.getCurrentTextColor());
        // px is not scaled, so 20px gives a text size of exactly 20.
        assertEquals(20f, text.getTextSize(), 0.01f);

        LButton plain = new LButton(context, Robolectric.buildAttributeSet().build());
        // With no textSize the button uses 14sp, scaled by the display's font density: at a scale
        // of 1.5 that is 21 px.
        float fourteenSp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics());
        TextView plainText = (TextView) plain.findViewById(R.id.lbutton_text);
        assertEquals(fourteenSp, plainText.getTextSize(), 0.01f);
        // A new TextView's colour is the fallback when no textColor is given.
        assertEquals(new TextView(context).getCurrentTextColor(), plainText.getCurrentTextColor());
    }

    @Test
    public void lButtonTapReachesItsListenerUntilDisabled() {
        LButton button = TestViews.layout(
                new LButton(context, Robolectric.buildAttributeSet().build()), 200, 48);
        button.setOnClickListener(clicks::add);
        TestViews.tap(button);
        assertEquals(List.of(button), clicks);

        // Once disabled the tap is swallowed, so the count stays at one.
        button.setEnabled(false);
        TestViews.tap(button);
        assertEquals(1, clicks.size());
    }

    private LImageButton imageButton(String type) {
        return new LImageButton(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.image, "@drawable/preference_new")
                .addAttribute(R.attr.type, type)
                .build());
    }

    @Test
    public void lImageButtonTakesItsImageAndAlignmentFromAttributes() {
        String[] types = {"1", "2", "3"};
        // Types 1, 2 and 3 pair with FIT_START, FIT_END and CENTER_INSIDE by index.
        ImageView.ScaleType[] scaleTypes = {ImageView.ScaleType.FIT_START,
                ImageView.ScaleType.FIT_END, ImageView.ScaleType.CENTER_INSIDE};
        for (int i = 0; i < types.length; i++) {
            ImageView image = (ImageView) imageButton(types[i]).findViewById(R.id.limagebutton_image);
            assertEquals(scaleTypes[i], image.getScaleType());
            // The drawable is traced back to the resource named in the image attribute.
            assertEquals(R.drawable.preference_new, shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void lImageButtonTapReachesItsListener() {
        // Type 3 is one of the valid types; 48x48 leaves room for a tap at (24, 24).
        LImageButton button = TestViews.layout(imageButton("3"), 48, 48);
        button.setOnClickListener(clicks::add);
        TestViews.tap(button);
        assertEquals(List.of(button), clicks);
    }
}
