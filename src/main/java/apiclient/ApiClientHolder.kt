/*
 * Lets this package refer to api.ApiClientHolder by the name ApiClientHolder.
 */
package apiclient

typealias ApiClientHolder = api.ApiClientHolder
