/*
 * Empty abstract base with no state, only a public no-argument constructor.
 */
package app.collect;

public abstract class ImmutableSupportB {

    public ImmutableSupportB() {
    }
}
