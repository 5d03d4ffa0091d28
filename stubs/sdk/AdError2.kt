// The Open Measurement Partner under the name its session factory uses.
package sdk

typealias AdError2 = app.partner.AdError2
