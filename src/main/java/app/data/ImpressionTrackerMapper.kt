/*
 * Builds an ImpressionTracker from an ImpressionDependency, passing adAsset as observer, signals
 * as scope, adUnit as adAsset and sink unchanged.
 */
package app.data

internal val ImpressionTrackerMapper : (ImpressionDependency) -> ImpressionTracker = { impressionDependency ->
    ImpressionTracker(
        observer = impressionDependency.adAsset,
        scope    = impressionDependency.signals,
        adAsset  = impressionDependency.adUnit,
        sink     = impressionDependency.sink
    )
}
