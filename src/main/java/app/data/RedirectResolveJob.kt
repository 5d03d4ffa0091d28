/*
 * Resolves a URL's redirects, logs the outcome, then loads whichever URL it settled on with the
 * given config.
 */
package app.data

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.redirectResolveJob(
    manager: RedirectManager,
    url: String,
    logger: EventLogger,
    config: RedirectConfig
) {
    val response = manager.redirector.resolve(10, url)
    response.fold(
        onSuccess = { resolvedUrl ->
            logger.info("Redirection successful from $url to $resolvedUrl")
        },
        onFailure = { e ->
            logger.error("Redirection failed for $url: $e")
        }
    )
    // A RedirectException still yields its redirectUrl; any other failure falls back to the
    // original url, so loading happens either way.
    val resolvedUrl = response.fold(
        onSuccess = { it },
        onFailure = { exception ->
            if (exception is RedirectException) exception.redirectUrl else url
        }
    )
    val loadRequest = LoadRequest(resolvedUrl, config)
    manager.load(loadRequest, logger)
}
