/*
 * Names the binding fragment base class within this package, with the same type parameter.
 */
package app.support

typealias BaseFragment<VB> = base.BindingFragment<VB>
