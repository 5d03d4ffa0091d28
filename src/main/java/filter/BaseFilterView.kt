/*
 * Lets package filter refer to app.quiz.view.BaseFilterView as BaseFilterView.
 */
package filter

typealias BaseFilterView = app.quiz.view.BaseFilterView
