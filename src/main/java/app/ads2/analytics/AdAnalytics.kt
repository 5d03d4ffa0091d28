/*
 * Lets this package refer to analytics.AdAnalytics by the name AdAnalytics.
 */
package app.ads2.analytics

typealias AdAnalytics = analytics.AdAnalytics
