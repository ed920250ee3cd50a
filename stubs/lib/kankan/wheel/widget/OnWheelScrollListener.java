// Stand-in for android-wheel's OnWheelScrollListener: the user started / finished turning a wheel.
package kankan.wheel.widget;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
