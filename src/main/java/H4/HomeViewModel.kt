/*
 * Lets code in this package use HomeViewModel from quiz.video.
 */
package H4

typealias HomeViewModel = quiz.video.HomeViewModel
