/*
 * Turns any object into an Iterable, however the implementation chooses.
 */
package app.functions;

public interface IterableMapper {
    Iterable toIterable(Object obj);
}
