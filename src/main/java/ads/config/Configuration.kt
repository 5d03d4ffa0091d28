/*
 * Holds process-wide ad module flags; debug is off until set.
 */
package ads.config

class Configuration {
    var debug = false
}
