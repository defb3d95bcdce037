/*
 * Holds the FlipCard under edit in a ViewModel, so it outlives configuration changes.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;

import wheel.FlipCard;

/**
 * Keeps the card set being edited across recreation of the edit screen.
 */
public final class FlipCardViewModel extends ViewModel {
    public FlipCard flipCard;
}
