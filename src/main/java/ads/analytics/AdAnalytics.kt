/*
 * Lets ads.analytics code name the shared AdAnalytics type directly.
 */
package ads.analytics

typealias AdAnalytics = analytics.AdAnalytics
