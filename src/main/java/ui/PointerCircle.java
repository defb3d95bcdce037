/*
 * A plain holder for one circle's animation fraction; it has no behaviour.
 */
package ui;

/**
 * One circle of the finger pointer; its fraction of the cycle sets its size and fade.
 */
public final class PointerCircle {
    public float fraction;
}
