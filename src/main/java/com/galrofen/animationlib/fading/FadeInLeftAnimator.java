package com.galrofen.animationlib.fading;

import android.view.View;

import com.galrofen.animationlib.BaseAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Fades the view in while it slides in from a quarter of its width to the left.
 */
public class FadeInLeftAnimator extends BaseAnimator {
    @Override public void prepare(View target) {
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "alpha", 0, 1),ObjectAnimator.ofFloat(target, "translationX", -target.getWidth()/4f, 0));
    }
}
