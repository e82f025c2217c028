// Stand-in for pokercc ExpandableRecyclerView's ExpandableAdapter (JitPack only, not served): only its
// row holder type, which the app's expandable holders extend.
package pokercc.android.expandablerecyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ExpandableAdapter<VH : ExpandableAdapter.ViewHolder> : RecyclerView.Adapter<VH>() {
    abstract class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
