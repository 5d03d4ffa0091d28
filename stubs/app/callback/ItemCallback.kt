// Stand-in for the ad SDK's download callback.
package app.callback

interface ItemCallback
