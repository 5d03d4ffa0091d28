/*
 * Builds an ImpressionWebSession from an ImpressionDependency by copying nine of its fields. Most
 * keep their names, while webViewContent goes to webView, measurementSession to id and
 * eventTracker to hostUrl.
 */
package app.data

internal val SessionMapper : (ImpressionDependency) -> ImpressionWebSession = { impressionDependency ->
    ImpressionWebSession(
        adAsset  = impressionDependency.adAsset,
        webView  = impressionDependency.webViewContent,
        signals  = impressionDependency.signals,
        sink     = impressionDependency.sink,
        webType  = impressionDependency.webType,
        listener = impressionDependency.listener,
        channel  = impressionDependency.channel,
        id       = impressionDependency.measurementSession,
        hostUrl  = impressionDependency.eventTracker
    )
}
