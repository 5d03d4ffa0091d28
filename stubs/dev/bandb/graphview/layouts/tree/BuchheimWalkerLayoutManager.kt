// Stand-in for graphview's tree layout manager (not served): lays the nodes out as a plain list.
package dev.bandb.graphview.layouts.tree

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class BuchheimWalkerLayoutManager(context: Context, val configuration: BuchheimWalkerConfiguration) : LinearLayoutManager(context)
