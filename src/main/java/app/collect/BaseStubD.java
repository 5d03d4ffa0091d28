/*
 * Abstract placeholder type that declares no state and no behaviour.
 */
package app.collect;

public abstract class BaseStubD {

}
