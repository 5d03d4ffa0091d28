/*
 * Gives base.BindingFragment two names within this package.
 */
package app.base

typealias BaseFragment<VB> = base.BindingFragment<VB>

typealias BaseBindingFragment<VB> = base.BindingFragment<VB>
