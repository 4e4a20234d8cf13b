package com.dordatra.baselib.view.cardlib.utils;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dordatra.baselib.view.cardlib.CardTouchHelperCallback;

/**
 * <b>描述:</b>卡片的ItemTouchHelper，另可用代码把顶层卡片滑出(swipeManually)
 */
public class ReItemTouchHelper extends ItemTouchHelper {

    private final CardTouchHelperCallback mCallback;
    private boolean mSwiping;

    public ReItemTouchHelper(CardTouchHelperCallback callback) {
        super(callback);
        mCallback = callback;
    }

    /**
     * 把顶层卡片向direction(ItemTouchHelper.UP/DOWN/LEFT/RIGHT)方向移出，
     * 结束时与手指滑出一样交给callback.onSwiped
     */
    public void swipeManually(int direction) {
        // Adapter position 0 is the top card. The holder is null while the list is empty or not
        // yet laid out.
        RecyclerView recyclerView = mCallback.mRecyclerView;
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
        // Ignores a second call while a card is still animating out.
        if (holder == null || mSwiping) {
            return;
        }
        mSwiping = true;
        View view = holder.itemView;
        // Moves the card one full parent size so it leaves the view entirely, e.g. LEFT on a
        // 1080px-wide list gives dx = -1080. UP and DOWN give dx = 0.
        float dx = direction == LEFT ? -recyclerView.getWidth() : direction == RIGHT ? recyclerView.getWidth() : 0;
        float dy = direction == UP ? -recyclerView.getHeight() : direction == DOWN ? recyclerView.getHeight() : 0;
        view.animate().translationX(dx).translationY(dy).setDuration(300)
                .setUpdateListener(animation -> mCallback.onSwiping(holder, view.getTranslationX(), view.getTranslationY()))
                .withEndAction(() -> {
                    // The view's animator is reused by later animate() calls, so clear the
                    // listener or onSwiping keeps firing.
                    view.animate().setUpdateListener(null);
                    mSwiping = false;
                    mCallback.onSwiped(holder, direction);
                    // Reset only after onSwiped has handled the holder, so a recycled view
                    // reappears at rest.
                    view.setTranslationX(0);
                    view.setTranslationY(0);
                    view.setRotation(0);
                });
    }
}
