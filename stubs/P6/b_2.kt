// Stand-in for graphview's TreeEdgeDecoration (dev.bandb.graphview, not served): draws no edges.
package P6

import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView

class b_2(val paint: Paint) : RecyclerView.ItemDecoration()
