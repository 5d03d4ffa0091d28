/*
 * An empty class with no fields, constructor arguments or methods.
 */
package provider

class AdsProvider
