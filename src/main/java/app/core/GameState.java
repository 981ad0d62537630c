/*
 * The game screen's phases: playing, paused and finished.
 */
package app.core;

public enum GameState {
    PLAY, PAUSE, OVER
}
