/*
 * Package listener's name for the attribution callback type, app.marketing.AttributionListener.
 */
package listener

typealias InitListener = app.marketing.AttributionListener
