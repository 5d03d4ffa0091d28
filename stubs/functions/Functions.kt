// Kotlin's function types under the names the bundled SDKs use.
package functions

interface AdUnitInfo : () -> Any
