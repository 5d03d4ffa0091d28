// Stand-in for an ad SDK's touchable view (shrunk name): the gesture detector its touches go to.
package app.data

import android.view.GestureDetector

class TouchableView(val gestureDetector: GestureDetector)
