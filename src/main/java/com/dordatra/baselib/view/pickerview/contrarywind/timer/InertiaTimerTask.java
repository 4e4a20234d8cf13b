/*
 * Runs one step of a fling on a WheelView each time the timer fires: it shifts totalScrollY by the
 * current speed divided by 100, then moves the speed 20 closer to zero. A wheel that does not loop
 * is held between its first and last items. Each step ends by sending message 1000 to the wheel's
 * handler. Once the speed is 20 or less, the task calls cancelFuture and sends 2000 instead.
 */
package com.dordatra.baselib.view.pickerview.contrarywind.timer;

import com.dordatra.baselib.view.pickerview.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class InertiaTimerTask extends TimerTask {

    private float currentVelocityY;
    private final float firstVelocityY;
    private final WheelView wheelView;


    public InertiaTimerTask(WheelView wheelView, float firstVelocityY) {
        super();
        this.wheelView = wheelView;
        this.firstVelocityY = firstVelocityY;
        // Integer.MAX_VALUE marks that the first run has not yet clamped firstVelocityY to ±2000.
        currentVelocityY = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (currentVelocityY == Integer.MAX_VALUE) {
            if (Math.abs(firstVelocityY) > 2000F) {
                currentVelocityY = firstVelocityY > 0 ? 2000F : -2000F;
            } else {
                currentVelocityY = firstVelocityY;
            }
        }

        if (Math.abs(currentVelocityY) >= 0.0f && Math.abs(currentVelocityY) <= 20f) {
            wheelView.cancelFuture();
            wheelView.getHandler().sendEmptyMessage(2000);
            return;
        }
        // Example: a fling of 3500 is clamped to 2000, so the first step moves 20 px. The next
        // speed is 1980, which moves 19 px, and so on. A positive speed lowers totalScrollY.
        int dy = (int) (currentVelocityY / 100);
        wheelView.setTotalScrollY(wheelView.getTotalScrollY() - dy);
        if (!wheelView.isLoop()) {
            float itemHeight = wheelView.getItemHeight();
            float top = (float) (-wheelView.getInitPosition()) * itemHeight;
            float bottom = (float) (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;
            if (wheelView.getTotalScrollY() - itemHeight * 0.25 < top) {
                top = wheelView.getTotalScrollY() + dy;
            } else if (wheelView.getTotalScrollY() + itemHeight * 0.25 > bottom) {
                bottom = wheelView.getTotalScrollY() + dy;
            }

            // Past an end, the scroll is pinned there and the speed is set to ±40. The 20
            // decrement below leaves ±20, so the next run stops the fling.
            if (wheelView.getTotalScrollY() <= top) {
                currentVelocityY = 40f;
                wheelView.setTotalScrollY((int) top);
            } else if (wheelView.getTotalScrollY() >= bottom) {
                wheelView.setTotalScrollY((int) bottom);
                currentVelocityY = -40f;
            }
        }
        if (currentVelocityY < 0.0f) {
            currentVelocityY = currentVelocityY + 20f;
        } else {
            currentVelocityY = currentVelocityY - 20f;
        }
        wheelView.getHandler().sendEmptyMessage(1000);

    }
}
