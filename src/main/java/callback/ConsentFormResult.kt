/*
 * Makes app.quiz.listeners.ConsentFormCallback available under the name
 * callback.ConsentFormResult.
 */
package callback

typealias ConsentFormResult = app.quiz.listeners.ConsentFormCallback
