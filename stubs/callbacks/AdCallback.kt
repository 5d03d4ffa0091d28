// Stand-in for the Chartboost SDK's ad callback (shrunk name), which can't be had here.
package callbacks

interface AdCallback
