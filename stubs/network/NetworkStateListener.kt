// Stand-in for ExoPlayer's NetworkTypeObserver.Listener under a shrunk name: told each new network type.
package network

interface NetworkStateListener {
    fun onNetworkStateChanged(state: Int)
}
