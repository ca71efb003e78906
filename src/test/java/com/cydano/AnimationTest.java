package com.cydano;

import android.view.View;

import com.galrofen.animationlib.Animation;
import com.galrofen.animationlib.WOYAW;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: every animation runs on the view, tells its listener, and leaves the view as it was. */
@RunWith(RobolectricTestRunner.class)
public class AnimationTest {
    private static class Heard implements Animator.AnimatorListener {
        int starts, ends;
        @Override public void onAnimationStart(Animator animation) { starts++; }
        @Override public void onAnimationEnd(Animator animation) { ends++; }
        @Override public void onAnimationCancel(Animator animation) { }
        @Override public void onAnimationRepeat(Animator animation) { }
    }

    /** The tests share one main thread, whose animation loop other tests' screens left behind. */
    @Before
    public void freshAnimationLoop() {
        ValueAnimator.clearAllAnimations();
    }

    /** Lets the clock run frame by frame. */
    private static void run(long millis) {
        for (long t = 0; t < millis; t += 10) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void everyAnimationPlaysOnTheViewAndEnds() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 400, 100);
        for (Animation animation : Animation.values()) {
            Heard heard = new Heard();
            WOYAW.with(animation).duration(400).withListener(heard).playOn(view);
            run(150);
            assertEquals(animation.name(), 1, heard.starts);
            assertEquals(animation.name(), 0, heard.ends);
            float moved = Math.abs(ViewHelper.getScaleX(view) - 1) + Math.abs(ViewHelper.getRotation(view)) + Math.abs(ViewHelper.getTranslationX(view)) + 1 - ViewHelper.getAlpha(view);
            assertTrue(animation.name() + " changes the view mid-way", moved > 0.01f);
            run(400);
            assertEquals(animation.name(), 1, heard.ends);
            assertEquals(1f, ViewHelper.getAlpha(view), 0.001f);
            assertEquals(1f, ViewHelper.getScaleX(view), 0.001f);
            assertEquals(0f, ViewHelper.getRotation(view), 0.001f);
            assertEquals(0f, ViewHelper.getTranslationX(view), 0.001f);
        }
    }

    @Test
    public void fadeInLeftComesFromTheLeftAndFadeInRightFromTheRight() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 400, 100);
        WOYAW.with(Animation.FadeInLeft).duration(400).playOn(view);
        run(100);
        assertTrue(ViewHelper.getTranslationX(view) < 0);
        assertTrue(ViewHelper.getAlpha(view) < 1);
        run(400);
        WOYAW.with(Animation.FadeInRight).duration(400).playOn(view);
        run(100);
        assertTrue(ViewHelper.getTranslationX(view) > 0);
    }
}
