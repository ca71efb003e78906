/*
 * Shrinks the target to 90% on both axes and back to full size, running both scale animations
 * together.
 */
package com.galrofen.animationlib.attention;

import android.view.View;

import com.galrofen.animationlib.BaseAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class InnerPulseAnimator extends BaseAnimator {
    @Override public void prepare(View target) {
       getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "scaleY", 1, .9f, 1),ObjectAnimator.ofFloat(target, "scaleX", 1, .9f, 1));
    }
}
