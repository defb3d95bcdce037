package listener;

/**
 * Set on a WheelView to hear its rotation; WheelView and the spin's end read the current item
 * through the WheelReloadCallback behind it.
 */
public interface RotationListener {
}
