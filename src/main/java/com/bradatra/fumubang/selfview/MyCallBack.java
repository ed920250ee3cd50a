package com.bradatra.fumubang.selfview;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

/**
 * ItemTouchHelper callback for a grid of pictures: rows are dragged (started by the page) to a new
 * place among rows of the same view type, and dropping one on the delete strip at the bottom of
 * the screen asks the DragListener to delete it.
 */
public class MyCallBack extends ItemTouchHelper.Callback {

    public interface DragListener {
        /** A drag started (true) or ended (false). */
        void dragState(boolean isStart);

        /** The dragged row entered (true) or left (false) the delete strip. */
        void deleteState(boolean isDelete);

        /** The row at position was dropped on the delete strip. */
        void onDelete(int position);

        /** The drag is over and the row is back in its normal state. */
        void clearView();
    }

    /** Height in dp of the delete strip at the bottom of the screen. */
    private static final int DELETE_STRIP_DP = 68;

    private final RecyclerView.Adapter adapter;
    private final List<?> data;
    private DragListener dragListener;
    private boolean inDeleteZone;
    private int dragPosition = RecyclerView.NO_POSITION;

    /**
     * The adapter's rows are reordered in its own list field (the first java.util.List it holds).
     */
    public MyCallBack(RecyclerView.Adapter adapter) {
        this(adapter, findList(adapter));
    }

    public MyCallBack(RecyclerView.Adapter adapter, List<?> data) {
        this.adapter = adapter;
        this.data = data;
    }

    private static List<?> findList(Object adapter) {
        for (Class<?> c = adapter.getClass(); c != null && c != RecyclerView.Adapter.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (List.class.isAssignableFrom(f.getType())) {
                    try {
                        f.setAccessible(true);
                        Object v = f.get(adapter);
                        if (v != null) {
                            return (List<?>) v;
                        }
                    } catch (IllegalAccessException ignored) {
                    }
                }
            }
        }
        return null;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        // Rows only trade places with rows of their own kind (not with the add tiles).
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) {
            return false;
        }
        if (data != null) {
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(data, i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(data, i, i - 1);
                }
            }
        }
        adapter.notifyItemMoved(from, to);
        dragPosition = to;
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            dragPosition = viewHolder.getAdapterPosition();
            inDeleteZone = false;
            if (dragListener != null) {
                dragListener.dragState(true);
            }
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState != ItemTouchHelper.ACTION_STATE_DRAG || !isCurrentlyActive) {
            return;
        }
        View item = viewHolder.itemView;
        int[] loc = new int[2];
        item.getLocationOnScreen(loc);
        int screenHeight = recyclerView.getRootView().getHeight();
        int strip = (int) (DELETE_STRIP_DP * recyclerView.getResources().getDisplayMetrics().density);
        boolean inZone = screenHeight > 0 && loc[1] + item.getHeight() > screenHeight - strip;
        if (inZone != inDeleteZone) {
            inDeleteZone = inZone;
            if (dragListener != null) {
                dragListener.deleteState(inZone);
            }
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (dragListener != null) {
            dragListener.dragState(false);
            if (inDeleteZone) {
                int pos = viewHolder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    pos = dragPosition;
                }
                if (pos != RecyclerView.NO_POSITION) {
                    dragListener.onDelete(pos);
                }
                dragListener.deleteState(false);
            }
            dragListener.clearView();
        }
        inDeleteZone = false;
        dragPosition = RecyclerView.NO_POSITION;
    }
}
