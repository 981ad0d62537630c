/*
 * Empty class with no members; it only supplies a distinct type.
 */
package app.core;

public class Marker {
}
