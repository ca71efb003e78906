/*
 * Rocks the target about its pivot by 10, then 6, then 3 degrees each way before returning to 0.
 */
package com.galrofen.animationlib.attention;

import android.view.View;

import com.galrofen.animationlib.BaseAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class SwingAnimator extends BaseAnimator {
  @Override public void prepare(View target) {
      getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "rotation",0, 10, -10, 6, -6, 3, -3, 0));
  }
}
