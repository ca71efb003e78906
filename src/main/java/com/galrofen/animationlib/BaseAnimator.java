package com.galrofen.animationlib;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.view.ViewHelper;

/**
 * Base of every animator: a subclass fills the AnimatorSet in prepare(View), and start() plays it
 * with the chosen duration.
 */
public abstract class BaseAnimator {
    public static final long DURATION=1000;
    private AnimatorSet mAnimatorSet=new AnimatorSet();
    private long mDuration=DURATION;

    public abstract void prepare(View target);

    public BaseAnimator setTarget(View target){
        reset(target);
        prepare(target);
        return this;
    }

    /**
     * Puts the view back to its plain state, so an animation cut short by the next one does not
     * leave it faded, moved, scaled or rotated.
     */
    public void reset(View target){
        ViewHelper.setAlpha(target,1);
        ViewHelper.setScaleX(target,1);
        ViewHelper.setScaleY(target,1);
        ViewHelper.setTranslationX(target,0);
        ViewHelper.setTranslationY(target,0);
        ViewHelper.setRotation(target,0);
    }

    public void start(){
        mAnimatorSet.setDuration(mDuration);
        mAnimatorSet.start();
    }

    public BaseAnimator setDuration(long duration){
        mDuration=duration;
        return this;
    }

    public BaseAnimator addAnimatorListener(Animator.AnimatorListener listener){
        mAnimatorSet.addListener(listener);
        return this;
    }

    public AnimatorSet getAnimatorAgent(){
        return mAnimatorSet;
    }
}
