/*
 * Tests the floating view's touch handling: a drag moves the view by the finger's offset, the top
 * stops at the status bar height, and release snaps it toward the nearer screen side with two
 * thirds of its width off screen. Only a short tap counts as a click; a press held for 200 ms does
 * not.
 */
package com.tellerel.sdk2.floatingview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.ny.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import sdk.core.base.view.util.ScreenUtils;

@RunWith(RobolectricTestRunner.class)
public class FloatingMagnetViewTest {
    private EnFloatingView view;
    /**
     * Each view the click listener receives, in order.
     */
    private final List<FloatingMagnetView> clicks = new ArrayList<>();

    @Before
    public void addToActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = activity.findViewById(android.R.id.content);
        view = new EnFloatingView(activity, R.layout.floating_view);
        view.setMagnetViewListener(clicks::add);
        content.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Idling lets the view be laid out, so its width is known to the tests.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(int action, float rawX, float rawY) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, rawX, rawY, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags by (dx, dy), held long enough not to be a click, and lets the snap finish. */
    private void drag(float dx, float dy) throws InterruptedException {
        // Every drag starts from (100, 200), whatever the view's position.
        touch(MotionEvent.ACTION_DOWN, 100, 200);
        touch(MotionEvent.ACTION_MOVE, 100 + dx, 200 + dy);
        Thread.sleep(200);
        touch(MotionEvent.ACTION_UP, 100 + dx, 200 + dy);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dragMovesAndReleaseSnapsToTheNearerSide() throws InterruptedException {
        int width = view.getWidth();
        // The largest x at which the whole view is still on screen.
        int maxX = ScreenUtils.getScreenWidth(view.getContext()) - width;
        touch(MotionEvent.ACTION_DOWN, 100, 200);
        touch(MotionEvent.ACTION_MOVE, 180, 260);
        // The view starts at (0, 0) and follows the finger: 180 - 100 = 80 and 260 - 200 = 60.
        assertEquals(80f, view.getX(), 0f);
        assertEquals(60f, view.getY(), 0f);
        touch(MotionEvent.ACTION_MOVE, 180, -500);
        // Dragging far above the screen stops the view at the status bar height.
        assertEquals(view.statusBarHeight, view.getY(), 0f);
        touch(MotionEvent.ACTION_UP, 180, -500);
        shadowOf(Looper.getMainLooper()).idle();

        // Drags the view to 20 px right of the middle of its range; release snaps it right, to
        // maxX + width / 3 * 2 in integer division, so a width of 90 gives maxX + 60.
        drag(maxX / 2f + 20 - view.getX(), 0);
        assertEquals(maxX + width / 3 * 2, view.getX(), 0.5f);
        // 20 px left of the middle snaps it left, to -(width / 3 * 2).
        drag(maxX / 2f - 20 - view.getX(), 0);
        assertEquals(-width / 3 * 2, view.getX(), 0.5f);
    }

    @Test
    public void onlyAQuickTapIsAClick() throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, 100, 200);
        touch(MotionEvent.ACTION_UP, 100, 200);
        // A down and an up with no delay is one click, reported with the view itself.
        assertEquals(List.of(view), clicks);
        // A press held for 200 ms with no movement is not a click.
        drag(0, 0);
        assertEquals(1, clicks.size());
    }
}
