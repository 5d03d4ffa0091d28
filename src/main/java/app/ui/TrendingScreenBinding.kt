/*
 * Gives databinding.FragmentTrendingBinding a second name in this package.
 */
package app.ui

typealias TrendingScreenBinding = databinding.FragmentTrendingBinding
