/*
 * Holds the Wheel under edit in a ViewModel, so it outlives configuration changes.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;

import wheel.Wheel;

/**
 * Keeps the wheel being edited across recreation of the edit screen.
 */
public final class WheelViewModel extends ViewModel {
    public Wheel wheel;
}
