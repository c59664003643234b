/*
 * Draws the adapter's TextViews itself instead of holding them as children. onMeasure sizes the
 * wheel from the widest item and five rows, and onDraw measures, lays out and paints up to seven
 * items around currentItem, shifted by scrollingOffset. Touch moves go through scrollBy, which
 * moves currentItem whenever the offset passes half a row, and release drops the offset and
 * notifies. The dialogs call resetWheel, setViewAdapter and setCurrentItem in that order before
 * adding listeners.
 */
package com.velrolor.agent.widget.wheel.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.velrolor.agent.widget.wheel.adapters.BaseWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker. The current item sits in the middle between two lines, with two items above
 * and two below. A finger drag scrolls the items; on release the wheel settles on the item nearest
 * the middle and tells the change listeners (if the item changed), then the scroll listeners.
 */
public class WheelView extends View
{
    private static final int VISIBLE_ITEMS = 5;

    private BaseWheelTextAdapter viewAdapter;

    /**
     * Kept within 0 to count − 1 by clampCurrentItem, setCurrentItem and scrollBy, and 0 when
     * there are no items.
     */
    private int currentItem = 0;
    private int itemHeight;

    /**
     * How far a drag has moved the items from their settled place, in pixels.
     */
    private float scrollingOffset = 0;
    private float lastTouchY;
    /**
     * The item under the finger at ACTION_DOWN; release compares against it to decide whether the
     * item changed.
     */
    private int scrollStartItem;

    /**
     * Item views by index, bound again by the adapter on each draw.
     */
    private SparseArray<View> itemViews = new SparseArray<>();

    private List<OnWheelChangeListener> changeListeners = new ArrayList<>();
    private List<OnWheelScrollListener> scrollListeners = new ArrayList<>();

    private Paint linePaint = new Paint();

    /**
     * Registered on the current adapter only. A data change may shrink the list, so the current
     * item is clamped before layout and redraw.
     */
    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            clampCurrentItem();
            requestLayout();
            invalidate();
        }
    };

    public WheelView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // 40 dp in pixels: at density 2 a row is 80 px.
        itemHeight = (int) (40 * density);
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(density);
    }

    /**
     * Drops the item views and the scroll position. Called before a new adapter is set.
     */
    public void resetWheel() {
        itemViews.clear();
        scrollingOffset = 0;
        currentItem = 0;
        requestLayout();
        invalidate();
    }

    public void setViewAdapter(BaseWheelTextAdapter adapter) {
        if (viewAdapter != null) {
            // The old adapter is unhooked so that its later notifications no longer reach this
            // wheel.
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Cached views came from the old adapter; dropping them makes the new one build its own.
        itemViews.clear();
        clampCurrentItem();
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to index (kept within the items) and tells the change listeners if it differs from the
     * current item.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Clamped: with 10 items, 12 becomes 9 and −3 becomes 0.
        index = Math.max(0, Math.min(index, count - 1));
        scrollingOffset = 0;
        invalidate();
        if (index != currentItem) {
            currentItem = index;
            notifyChangeListeners();
        }
    }

    public void addChangeListener(OnWheelChangeListener listener) {
        changeListeners.add(listener);
    }

    public void addScrollListener(OnWheelScrollListener listener) {
        scrollListeners.add(listener);
    }

    private void notifyChangeListeners() {
        // Iterates a copy, so a listener that adds listeners during the call does not break the
        // loop with ConcurrentModificationException.
        for (OnWheelChangeListener listener : new ArrayList<>(changeListeners)) {
            listener.onChanged(this);
        }
    }

    private void notifyScrollListeners() {
        for (OnWheelScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this);
        }
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void clampCurrentItem() {
        int count = getItemsCount();
        if (currentItem >= count) {
            // Only lowers the index: 3 items with currentItem 5 gives 2, and 0 items gives 0.
            currentItem = Math.max(0, count - 1);
        }
    }

    private View getItemView(int index) {
        View view = itemViews.get(index);
        View item = viewAdapter.getItem(index, view, null);
        if (view == null) {
            itemViews.put(index, item);
        }
        return item;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Every item is built and measured here, so after the first measure the adapter holds a
        // view for each item.
        for (int i = 0; i < getItemsCount(); i++) {
            View item = getItemView(i);
            item.measure(unspecified, unspecified);
            width = Math.max(width, item.getMeasuredWidth());
        }
        // Room for the larger text of the selected item.
        width += itemHeight + getPaddingLeft() + getPaddingRight();
        // Example: widest item 200 px, 80 px rows and no padding give a width of 280 and a height
        // of 5 × 80 = 400 px.
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int width = getWidth();
        // Top of the middle row: a 400 px view with 80 px rows gives 160.
        int centerTop = (getHeight() - itemHeight) / 2;
        // Reaches one row past each visible edge, so with currentItem 5 this draws 2 to 8, and an
        // item sliding in mid-drag is already painted.
        for (int i = currentItem - VISIBLE_ITEMS / 2 - 1; i <= currentItem + VISIBLE_ITEMS / 2 + 1; i++) {
            if (i < 0 || i >= count) {
                continue;
            }
            View item = getItemView(i);
            // The items are not children and get no layout pass, so each is measured and laid out
            // here at full width and one row high.
            item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            item.layout(0, 0, width, itemHeight);
            canvas.save();
            // Row offset from the middle plus the drag: the item below the current one, with
            // offset −20, lands at 160 + 80 − 20 = 220.
            canvas.translate(0, centerTop + (i - currentItem) * itemHeight + scrollingOffset);
            item.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, centerTop, width, centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, width, centerTop + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled or empty wheels fall back to View's handling and never scroll.
        if (!isEnabled() || getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                scrollStartItem = currentItem;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                scrollBy(event.getY() - lastTouchY);
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settle on the item in the middle.
                scrollingOffset = 0;
                // scrollBy has already moved currentItem to the nearest row, so dropping the
                // offset snaps to it.
                invalidate();
                // A drag that ends on its starting item tells no change listener, while scroll
                // listeners hear every release, even a tap.
                if (currentItem != scrollStartItem) {
                    notifyChangeListeners();
                }
                notifyScrollListeners();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * A drag down brings the earlier items to the middle. The item nearest the middle becomes the
     * current one; the first and last items do not move past the middle.
     */
    private void scrollBy(float dy) {
        int count = getItemsCount();
        scrollingOffset += dy;
        // Example with 80 px rows: currentItem 3, offset 0 and dy +50 give offset 50, past 40, so
        // currentItem becomes 2 and the offset −30.
        while (scrollingOffset > itemHeight / 2f && currentItem > 0) {
            currentItem--;
            scrollingOffset -= itemHeight;
        }
        while (scrollingOffset < -itemHeight / 2f && currentItem < count - 1) {
            currentItem++;
            scrollingOffset += itemHeight;
        }
        // At the first item a drag down, or at the last item a drag up, is pinned at offset 0.
        if ((currentItem == 0 && scrollingOffset > 0) || (currentItem == count - 1 && scrollingOffset < 0)) {
            scrollingOffset = 0;
        }
        invalidate();
    }
}
