/*
 * Generic single-method interface; call produces a value of type T.
 */
package app.core;

public interface ValueSupplier<T> {
    T call();
}
