/** Stand-in for pwittchen's Swipe library (not served by any reachable registry): a simple swipe detector. */
package com.github.pwittchen.swipe.library;

import android.view.MotionEvent;

public class Swipe {
    private static final float SWIPING_THRESHOLD = 20f;
    private static final float SWIPED_THRESHOLD = 100f;

    private SwipeListener listener;
    private float downX;
    private float downY;

    public Swipe() {
    }

    public void addListener(SwipeListener listener) {
        this.listener = listener;
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                onMove(event, event.getX() - downX, event.getY() - downY);
                return false;
            case MotionEvent.ACTION_UP:
                return onUp(event, event.getX() - downX, event.getY() - downY);
            default:
                return false;
        }
    }

    private void onMove(MotionEvent event, float dx, float dy) {
        if (listener == null) {
            return;
        }
        if (Math.abs(dx) >= Math.abs(dy)) {
            if (dx < -SWIPING_THRESHOLD) {
                listener.onSwipingLeft(event);
            } else if (dx > SWIPING_THRESHOLD) {
                listener.onSwipingRight(event);
            }
        } else {
            if (dy < -SWIPING_THRESHOLD) {
                listener.onSwipingUp(event);
            } else if (dy > SWIPING_THRESHOLD) {
                listener.onSwipingDown(event);
            }
        }
    }

    private boolean onUp(MotionEvent event, float dx, float dy) {
        if (listener == null) {
            return false;
        }
        if (Math.abs(dx) >= Math.abs(dy)) {
            if (dx < -SWIPED_THRESHOLD) {
                listener.onSwipedLeft(event);
                return true;
            } else if (dx > SWIPED_THRESHOLD) {
                listener.onSwipedRight(event);
                return true;
            }
        } else {
            if (dy < -SWIPED_THRESHOLD) {
                listener.onSwipedUp(event);
                return true;
            } else if (dy > SWIPED_THRESHOLD) {
                listener.onSwipedDown(event);
                return true;
            }
        }
        return false;
    }
}
