package com.briledor.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * Lays out an adapter's views side by side and scrolls them by drag and fling. Every touch goes
 * through ListViewTouchListener to a GestureDetector whose ListViewGestureListener calls back into
 * the members here.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    ListAdapter adapter;
    final GestureDetector gestureDetector;
    /**
     * Set by the data observer: the next layout builds the children again from the adapter.
     */
    boolean dataChanged = false;
    /**
     * Cleared by the data observer on each change of the data.
     */
    boolean hasNotifiedLowData = false;
    /**
     * True for a touch that stopped a fling: it only stops it, and neither taps nor long-presses.
     */
    boolean touchBlocked = false;
    /**
     * Adapter position of the first child.
     */
    int leftAdapterIndex = 0;
    /**
     * Scroll position, in pixels from the list's start, that the children move to next.
     */
    int nextX = 0;
    /**
     * Runs for a tap off the items; AdapterView itself refuses a click listener.
     */
    OnClickListener clickListener;

    private int currentX = 0;
    /**
     * Largest scroll position, known once the last item has been laid out.
     */
    private int maxX = Integer.MAX_VALUE;
    private final Scroller scroller;
    private final DataSetObserver dataObserver = new ListViewDataObserver(this);
    private View pressedChild;
    private ScrollState currentScrollState = ScrollState.SCROLL_STATE_IDLE;
    private OnScrollStateChangedListener scrollStateListener;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new ListViewGestureListener(this));
        setOnTouchListener(new ListViewTouchListener(this));
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter's observer is removed, so its changes no longer reach this list.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // Children and scroll position refer to the old data, so both start over.
        resetList();
        requestLayout();
    }

    /**
     * The list has no selection.
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Selection has no meaning here, so this does nothing.
     */
    @Override
    public void setSelection(int position) {
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
        scrollStateListener = listener;
    }

    void setCurrentScrollState(ScrollState state) {
        // The listener hears only real changes, but the state is stored either way.
        if (state != currentScrollState && scrollStateListener != null) {
            scrollStateListener.onScrollStateChanged(state);
        }
        currentScrollState = state;
    }

    void resetList() {
        removeAllViewsInLayout();
        leftAdapterIndex = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        scroller.forceFinished(true);
        setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
    }

    void releasePressedChild() {
        if (pressedChild != null) {
            pressedChild.setPressed(false);
            pressedChild = null;
        }
    }

    void requestParentDisallowIntercept(boolean disallow) {
        ViewParent parent = getParent();
        // Parent is null while the view is detached.
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    /**
     * Index of the child under the point, or -1 when there is none.
     */
    int getChildIndex(int x, int y) {
        Rect hitRect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getHitRect(hitRect);
            if (hitRect.contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    boolean handleDown(MotionEvent e) {
        // This is read before forceFinished, after which isFinished is always true. A touch that
        // lands during a fling only stops it.
        touchBlocked = !scroller.isFinished();
        scroller.forceFinished(true);
        setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
        releasePressedChild();
        int childIndex = getChildIndex((int) e.getX(), (int) e.getY());
        // The stopping touch gives no press feedback.
        if (childIndex >= 0 && !touchBlocked) {
            pressedChild = getChildAt(childIndex);
            pressedChild.setPressed(true);
        }
        // True so that the detector goes on to see the rest of the gesture.
        return true;
    }

    boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The velocity is negated because a swipe to the left has negative velocityX but moves
        // toward the list's end. The range is 0..maxX, and while maxX is still Integer.MAX_VALUE
        // the far end has no limit.
        scroller.fling(currentX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        setCurrentScrollState(ScrollState.SCROLL_STATE_FLING);
        // Each layout pass moves the children to the scroller's next position.
        requestLayout();
        return true;
    }

    /**
     * Moves the children by dx pixels (positive toward the list's end), stopping at either end;
     * an end also stops a fling.
     */
    void applyScroll(int dx) {
        // The target is clamped. Example: currentX 100 and dx -150 give 0, not -50, so an end was
        // hit and any fling stops.
        int target = Math.max(0, Math.min(currentX + dx, maxX));
        if (target != currentX + dx) {
            scroller.forceFinished(true);
        }
        for (int i = 0; i < getChildCount(); i++) {
            // Children move opposite to the scroll: scrolling 30 toward the end shifts them 30 to
            // the left.
            getChildAt(i).offsetLeftAndRight(currentX - target);
        }
        currentX = target;
        // nextX follows, so a later layout without a fling does not move the list again.
        nextX = target;
    }

    /**
     * A drag that ends without a fling leaves the list idle.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // During a fling the state stays FLING until onLayout sees the scroller finish.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && scroller.isFinished()) {
            setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            // Build again from the same first item and offset, or from the start when that item
            // is gone.
            int start = getChildCount() > 0 ? getChildAt(0).getLeft() : 0;
            removeAllViewsInLayout();
            // The item count may have changed, so the end is unknown again.
            maxX = Integer.MAX_VALUE;
            dataChanged = false;
            if (leftAdapterIndex >= adapter.getCount()) {
                resetList();
                start = 0;
            }
            fillList(start);
        }
        // This advances the fling to the current time. It returns false once the fling is done.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // The list moves first and then fills, so views entering at either edge are placed at
        // their new offset.
        applyScroll(nextX - currentX);
        fillList(0);
        // fillList may only learn maxX now, after the move has gone past it.
        if (currentX > maxX) {
            // The last item came into view past the end: move back to the end.
            applyScroll(maxX - currentX);
            fillList(0);
        }
        if (!scroller.isFinished()) {
            // Layout repeats on every frame until the fling ends.
            post(new LayoutRequester(this));
        } else if (currentScrollState == ScrollState.SCROLL_STATE_FLING) {
            setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
        }
    }

    /**
     * Drops the children that left the view and adds adapter views at both edges until the width
     * is covered; start is the left edge of the first child when there is none.
     */
    private void fillList(int start) {
        int edge = start;
        // Children wholly off the left (right edge at or below 0) are dropped, and
        // leftAdapterIndex moves past them. edge keeps their border for when none remain.
        while (getChildCount() > 0 && getChildAt(0).getRight() <= 0) {
            edge = getChildAt(0).getRight();
            removeViewInLayout(getChildAt(0));
            leftAdapterIndex++;
        }
        while (getChildCount() > 0 && getChildAt(getChildCount() - 1).getLeft() >= getWidth()) {
            edge = getChildAt(getChildCount() - 1).getLeft();
            removeViewInLayout(getChildAt(getChildCount() - 1));
        }
        // This is the adapter position just after the last child.
        int position = leftAdapterIndex + getChildCount();
        int childRight = getChildCount() > 0 ? getChildAt(getChildCount() - 1).getRight() : edge;
        while (childRight < getWidth() && position < adapter.getCount()) {
            View child = addChild(position++, -1);
            child.layout(childRight, 0, childRight + child.getMeasuredWidth(), child.getMeasuredHeight());
            childRight = child.getRight();
        }
        // The last item is placed, so the end is known. Example: currentX 200, childRight 900 and
        // width 600 give maxX 500. An item row narrower than the view gives 0.
        if (position == adapter.getCount()) {
            maxX = Math.max(0, currentX + childRight - getWidth());
        }
        int childLeft = getChildCount() > 0 ? getChildAt(0).getLeft() : edge;
        // A gap on the left is filled with earlier items, right to left.
        while (childLeft > 0 && leftAdapterIndex > 0) {
            View child = addChild(--leftAdapterIndex, 0);
            child.layout(childLeft - child.getMeasuredWidth(), 0, childLeft, child.getMeasuredHeight());
            childLeft = child.getLeft();
        }
    }

    private View addChild(int position, int viewIndex) {
        // No view is recycled: every call builds a new child.
        View child = adapter.getView(position, null, this);
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            // Without layout params, a child is as wide as it wants and as high as the list.
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewIndex, params, true);
        // A fixed width is kept exactly. Otherwise the child takes its natural width, and the
        // height is always the list's.
        int widthSpec = params.width >= 0
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        return child;
    }
}
