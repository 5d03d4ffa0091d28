// Stand-in for the Chartboost SDK's cached ad (shrunk name), which can't be had here.
package ads

class CachedAd
