/*
 * Lets viewmodel code refer to quiz.video.HomeViewModel as HomeViewModel.
 */
package viewmodel

typealias HomeViewModel = quiz.video.HomeViewModel
