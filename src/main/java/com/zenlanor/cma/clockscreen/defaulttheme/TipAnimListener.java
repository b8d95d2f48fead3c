/*
 * Restarts the tip's animation set from the main looper each time it ends on its own. The canceled
 * flag is shared by both callbacks and by the posted restart, which checks it again before
 * starting; both paths first set translation 0 and alpha 0.1.
 */
package com.zenlanor.cma.clockscreen.defaulttheme;

import android.os.Handler;
import android.os.Looper;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

/**
 * Repeats the tip's animation: each time the set ends by itself the tip goes back to its start and
 * the set plays again. After a cancel the tip goes back to its start and nothing more plays.
 */
public class TipAnimListener extends AnimatorListenerAdapter {
    private final TipAnimView tip;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Only ever set to true, so once this listener sees a cancel it never restarts the set again.
     */
    private boolean canceled = false;

    public TipAnimListener(TipAnimView tip) {
        this.tip = tip;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        canceled = true;
        resetTip();
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        // A cancel ends the set too; it is not played again then.
        if (canceled) {
            return;
        }
        resetTip();
        // Started once the set has finished ending: it marks itself stopped after this call, so a
        // start from here could not be cancelled.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again because a cancel can arrive between the post and this run.
                if (!canceled) {
                    animation.start();
                }
            }
        });
    }

    private void resetTip() {
        ViewHelper.setTranslationY(tip, 0);
        ViewHelper.setAlpha(tip, 0.1f);
    }
}
