// Stand-in for the ad SDK's payload decoder (Base64 through the SDK's wrapper).
package app.codec

class PayloadDecoder(val base64: app.data.Base64Wrapper)
