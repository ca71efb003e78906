package com.galrofen.animationlib;

import android.view.View;

import com.nineoldandroids.animation.Animator;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays an Animation on a view: WOYAW.with(Animation.Swing).duration(400).withListener(l).playOn(v).
 */
public class WOYAW {
    private Animation animation;
    private long duration=BaseAnimator.DURATION;
    private List<Animator.AnimatorListener> listeners=new ArrayList<>();

    private WOYAW(Animation animation){
        this.animation=animation;
    }

    public static WOYAW with(Animation animation){
        return new WOYAW(animation);
    }

    public WOYAW duration(long duration){
        this.duration=duration;
        return this;
    }

    public WOYAW withListener(Animator.AnimatorListener listener){
        listeners.add(listener);
        return this;
    }

    public void playOn(View target){
        BaseAnimator animator=animation.getAnimator().setDuration(duration);
        for (Animator.AnimatorListener listener:listeners){
            animator.addAnimatorListener(listener);
        }
        animator.setTarget(target).start();
    }
}
