/*
 * Declares no methods; implementers share only this type.
 */
package ad.view;

public interface MarkerInterface {
}
