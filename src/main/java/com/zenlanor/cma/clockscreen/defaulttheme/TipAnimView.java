/*
 * An ImageView that starts almost transparent and, when startAnimation is called, waits one
 * second, slides up while fading to 0.8 alpha, then fades to full opacity. One AnimatorSet field
 * holds the run, so cancelAnimation stops whatever startAnimation began, and a TipAnimListener is
 * attached to it.
 */
package com.zenlanor.cma.clockscreen.defaulttheme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.zenlanor.cma.clockscreen.util.ScreenUtils;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class TipAnimView extends ImageView {
    private AnimatorSet animatorSet = new AnimatorSet();

    public TipAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewHelper.setAlpha(this, 0.1f);
    }

    public final void startAnimation() {
        int screenHeight = ScreenUtils.getScreenHeight(getContext());
        // Scales a 200 px rise against a 1280 px reference height. A 1920 px screen gives
        // -200*1920/1280 = -300. Multiplying before dividing keeps integer precision.
        int ty = -200*screenHeight/1280;
        // set0 translationY 0-ty ,alpha -> 0.8
        final AnimatorSet set0 = new AnimatorSet();
        final ObjectAnimator translationY = ObjectAnimator.ofFloat(this,
                "translationY", ty).setDuration(500);
        final ObjectAnimator alphaStage1 = ObjectAnimator.ofFloat(this,
                "alpha", 0.8f).setDuration(500);
        set0.playTogether(translationY, alphaStage1);

        final ObjectAnimator alphaStage2 = ObjectAnimator.ofFloat(this,
                "alpha", 1.0f).setDuration(800);
        // The interpolator and the 1000 ms delay are set on the outer set, so nothing moves for a
        // second after start.
        animatorSet.setInterpolator(new DecelerateInterpolator(0.8f));
        animatorSet.setStartDelay(1000); 
        // The 500 ms slide-and-fade finishes before the 800 ms fade to 1.0 begins, about 1300 ms
        // of motion after the delay.
        animatorSet.play(set0).before(alphaStage2);
        animatorSet.addListener(new TipAnimListener(this));
        animatorSet.start();
    }

    public final void cancelAnimation() {
        animatorSet.cancel();
    }

}
