/*
 * A draggable FrameLayout that sticks to the side of the screen. ACTION_DOWN records where the
 * view and the finger started, refreshes the screen bounds and stops any animation. ACTION_MOVE
 * follows the finger, with the top kept between the status bar and the screen bottom. ACTION_UP
 * snaps the view to the nearer side and reports a click if the press was short. EdgeAnimator runs
 * the snap and reposts itself on the main looper until it reaches its target.
 */
package com.tellerel.sdk2.floatingview;

import sdk.core.base.view.MagnetViewListener;
import sdk.core.base.view.util.ScreenUtils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class FloatingMagnetView extends FrameLayout {
    public boolean onLeftSide = true;

    public float viewStartX;
    public float viewStartY;
    public float touchRawX;
    public float touchRawY;
    public long touchDownTime;

    public int statusBarHeight ;

    public MagnetViewListener magnetListener;
    public EdgeAnimator edgeAnimator;

    public int maxX;
    public int maxY;

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    public void notifyClick() {
        if (magnetListener != null) {
            magnetListener.onClick(this);
        }
    }

    public final void moveBy(float deltaX, float deltaY) {
        setX(getX() + deltaX);
        setY(getY() + deltaY);
    }

    public final void recordTouchDown(MotionEvent event) {
        viewStartX = getX();
        viewStartY = getY();
        touchRawX = event.getRawX();
        touchRawY = event.getRawY();
        touchDownTime = System.currentTimeMillis();
    }

    public void moveToEdge(boolean leftSide) {
        // Two thirds of the view ends up off screen, using integer division: width 100 gives
        // 100/3*2 = 66, so the left target is -66 and, with maxX 980, the right target is 1046.
        // The current Y is kept, so only X animates.
        float targetX = leftSide ? -getWidth() / 3 * 2 : maxX + getWidth() / 3 * 2;
        edgeAnimator.animateTo(targetX, getY());
        bringToFront();
    }

    public void setMagnetViewListener(MagnetViewListener listener) {
        magnetListener = listener;
    }

    public final void initialize() {
        edgeAnimator = new EdgeAnimator();
        statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
        setClickable(true);
        updateBounds();
    }

    public final void handleDrag(MotionEvent event) {
        setX(viewStartX + event.getRawX() - touchRawX);
        float newY = viewStartY + event.getRawY() - touchRawY;
        // Only Y is clamped; X can go past either side. With status bar 60, maxY 1920 and height
        // 100, Y stays in 60..1820.
        if (newY < statusBarHeight) {
            newY = statusBarHeight ;
        }
        if (newY > maxY - getHeight()) {
            newY = maxY - getHeight();
        }
        setY(newY);
    }

    public boolean computeOnLeftSide() {
        int horizontalMiddle = maxX / 2;
        boolean isLeft = getX() < horizontalMiddle;
        onLeftSide = isLeft;
        return isLeft;
    }

    public boolean isClickGesture() {
        // Judged by elapsed time alone: any release within 150 ms counts as a click, however far
        // the finger moved.
        return System.currentTimeMillis() - touchDownTime < 150;
    }

    public void snapToEdge() {
        moveToEdge(computeOnLeftSide());
    }

    public void updateBounds() {
        // Before the first layout getWidth() is 0, so maxX equals the full screen width until
        // updateBounds runs again, as it does on each touch-down.
        maxX = ScreenUtils.getScreenWidth(getContext()) - getWidth();
        maxY = ScreenUtils.getScreenHeight(getContext());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateBounds();
        moveToEdge(onLeftSide);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        // getAction is not masked, so actions from extra pointers match no case; ACTION_CANCEL is
        // also ignored and leaves the view where it is. Every non-null event is consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recordTouchDown(event);
                updateBounds();
                edgeAnimator.cancelAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                handleDrag(event);
                bringToFront();
                break;
            case MotionEvent.ACTION_UP:
                snapToEdge();
                if (isClickGesture()) {
                    notifyClick();
                }
                break;
        }
        return true;
    }

    public class EdgeAnimator implements Runnable {
        public Handler handler = new Handler(Looper.getMainLooper());

        public long startTime;
        public float targetX;
        public float targetY;

        static final long DURATION = 400;

        public final void cancelAnimation() {
            handler.removeCallbacks(this);
        }

        public void animateTo(float x, float y) {
            targetX = x;
            targetY = y;
            startTime = System.currentTimeMillis();
            handler.post(this);
        }

        @Override
        public void run() {
            // A detached view stops the loop without reposting.
            if (getRootView() == null || getRootView().getParent() == null) {
                return;
            }
            // Each frame moves the view by the elapsed fraction of the remaining gap: at 100 ms
            // progress is 0.25. Once 400 ms pass, progress is 1, so the last step lands on the
            // target and the runnable stops reposting.
            float progress = Math.min(1, (System.currentTimeMillis() - startTime) / (float) DURATION);
            float deltaX = (targetX - getX()) * progress;
            float deltaY = (targetY - getY()) * progress;
            moveBy(deltaX, deltaY);
            if (progress < 1) {
                handler.post(this);
            }
            bringToFront();
        }
    }
}
