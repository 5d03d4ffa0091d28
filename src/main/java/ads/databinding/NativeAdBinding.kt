/*
 * Lets this package refer to binding.NativeAdBinding by the short name NativeAdBinding.
 */
package ads.databinding

typealias NativeAdBinding = binding.NativeAdBinding
