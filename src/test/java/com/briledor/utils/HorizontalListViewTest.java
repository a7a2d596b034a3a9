/*
 * Drives HorizontalListView with real touch events, in a list 250 px wide holding five items of
 * 100 px each. It checks how far scrolling can go, the long-press and click listeners, and the
 * order of scroll states. Setup records every state change in states. drag sends a down, two moves
 * and an up with timed events, then advances the main looper 2 s so any fling runs to its end. All
 * events of one gesture share downTime.
 */
package com.briledor.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HorizontalListViewTest {
    private HorizontalListView list;
    private ArrayAdapter<String> adapter;
    /**
     * Each state passed to the listener is kept, in order.
     */
    private final List<ScrollState> states = new ArrayList<>();
    /**
     * The base time for every event of the current gesture; touch adds each event's offset to it.
     */
    private long downTime;

    /**
     * Five items 100 px wide in a list 250 px wide, on screen.
     */
    @Before
    public void showList() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        list = new HorizontalListView(activity, null);
        // getView ignores convertView and builds a new 100 px view each time; the layout id 0 is
        // never used because getView is overridden.
        adapter = new ArrayAdapter<String>(activity, 0, new ArrayList<>(Arrays.asList("a", "b", "c", "d", "e"))) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View item = new View(getContext());
                item.setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.MATCH_PARENT));
                return item;
            }
        };
        list.setAdapter(adapter);
        list.setOnScrollStateChangedListener(states::add);
        // At 250 px wide the list shows two and a half items.
        activity.setContentView(list, new ViewGroup.LayoutParams(250, 100));
        // An idle of zero runs the pending layout without moving the clock.
        idle(Duration.ZERO);
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Drags from x by dx over the given time, and lets go there.
     */
    private void drag(float x, float dx, long millis) {
        // Each event's time is this base plus its offset, so a move at millis / 2 has gone half
        // the distance in half the time, and the speed at release is dx / millis.
        downTime = SystemClock.uptimeMillis() + 1000;
        touch(MotionEvent.ACTION_DOWN, x, 0);
        touch(MotionEvent.ACTION_MOVE, x + dx / 2, millis / 2);
        touch(MotionEvent.ACTION_MOVE, x + dx, millis);
        touch(MotionEvent.ACTION_UP, x + dx, millis);
        // Two seconds let a fling run out and the idle state be reported.
        idle(Duration.ofSeconds(2));
    }

    private void touch(int action, float x, long after) {
        list.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + after, action, x, 50, 0));
    }

    @Test
    public void dragScrollsAndStopsAtTheEnd() {
        // Scrolling 150 px moves item 0 from 0..100 to -150..-50, off screen, so item 1 is
        // leftmost with its left edge at -50.
        drag(200, -150, 1000);
        assertEquals(1, list.leftAdapterIndex);
        assertEquals(-50, list.getChildAt(0).getLeft());

        // Content is 500 px against 250 visible, so a 1000 px pull stops at 250 px of scroll: item
        // 4 is last, with its right edge at 250.
        drag(240, -1000, 1000);
        assertEquals(4, list.leftAdapterIndex + list.getChildCount() - 1);
        assertEquals(250, list.getChildAt(list.getChildCount() - 1).getRight());
    }

    @Test
    public void longPressAndTapOffTheItemsReachTheirListeners() {
        // pressed[0] holds the long-pressed position, -1 for none, and pressed[1] counts clicks on
        // the list itself.
        int[] pressed = {-1, 0};
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            pressed[0] = position;
            return true;
        });
        list.setOnClickListener(v -> pressed[1]++);
        downTime = SystemClock.uptimeMillis();
        // At no scroll, x 150 falls in item 1 (100 to 200). Holding for 1 s must fire the long
        // press before the finger lifts.
        touch(MotionEvent.ACTION_DOWN, 150, 0);
        idle(Duration.ofSeconds(1));
        assertEquals(1, pressed[0]);
        touch(MotionEvent.ACTION_UP, 150, 1000);

        // Fewer items after a data change leave room for a tap off them.
        adapter.remove("e");
        adapter.remove("d");
        adapter.remove("c");
        idle(Duration.ZERO);
        // Two items fill 0 to 200, so x 230 is past them, and a 50 ms drag of 0 px there is a tap
        // that must reach the list's click listener once.
        assertEquals(2, list.getChildCount());
        drag(230, 0, 50);
        assertEquals(1, pressed[1]);
    }

    @Test
    public void scrollStatesFollowADragThenAFling() {
        // 100 px in 1 s is slow: touch scroll, then idle. The same distance in 30 ms must fling
        // before going idle, giving five states in all.
        drag(200, -100, 1000);
        drag(200, -100, 30);
        assertEquals(Arrays.asList(ScrollState.SCROLL_STATE_TOUCH_SCROLL, ScrollState.SCROLL_STATE_IDLE,
                ScrollState.SCROLL_STATE_TOUCH_SCROLL, ScrollState.SCROLL_STATE_FLING,
                ScrollState.SCROLL_STATE_IDLE), states);
    }
}
