/*
 * The four ways a move slides the board's tiles.
 */
package app.core;

public enum Direction {
    LEFT, RIGHT, UP, DOWN
}
