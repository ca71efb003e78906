package com.galrofen.animationlib;

import com.galrofen.animationlib.attention.InnerPulseAnimator;
import com.galrofen.animationlib.attention.OuterPulseAnimator;
import com.galrofen.animationlib.attention.SwingAnimator;
import com.galrofen.animationlib.fading.FadeInLeftAnimator;
import com.galrofen.animationlib.fading.FadeInRightAnimator;

/**
 * One constant for every animator; each play gets a new animator instance.
 */
public enum Animation {
    InnerPulse(InnerPulseAnimator.class),
    OuterPulse(OuterPulseAnimator.class),
    Swing(SwingAnimator.class),
    FadeInLeft(FadeInLeftAnimator.class),
    FadeInRight(FadeInRightAnimator.class);

    private Class<? extends BaseAnimator> animatorClass;

    Animation(Class<? extends BaseAnimator> animatorClass){
        this.animatorClass=animatorClass;
    }

    public BaseAnimator getAnimator(){
        try {
            return animatorClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Can not create "+animatorClass.getSimpleName(),e);
        }
    }
}
