// Stand-in for graphview's TreeEdgeDecoration (dev.bandb.graphview, not served): draws no edges.
package dev.bandb.graphview.layouts.tree

import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView

class TreeEdgeDecoration(val paint: Paint) : RecyclerView.ItemDecoration()
