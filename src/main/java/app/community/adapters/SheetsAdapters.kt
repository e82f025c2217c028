package app.community.adapters

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.community.fragments.ReportBlockBottomSheetFragment

/** The report reasons, each a check box; the sheet's submit is on while any is ticked. */
class ReportReasonAdapter(private val fragment: ReportBlockBottomSheetFragment, private val reasons: List<String>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val selected = LinkedHashSet<String>()

    fun getSelectedReasons(): List<String>? = selected.toList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(CheckBox(parent.context)) {}
    override fun getItemCount() = reasons.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val box = holder.itemView as CheckBox
        val reason = reasons[position]
        box.setOnCheckedChangeListener(null)
        box.text = reason
        box.isChecked = reason in selected
        box.setOnCheckedChangeListener { _, checked ->
            if (checked) selected.add(reason) else selected.remove(reason)
            fragment.setSubmitEnabled(selected.isNotEmpty())
        }
    }
}

/** Keeps the user from dragging an attachment's audio position: the bar only shows playback. */
class SeekBarTouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent) = true
}

interface RecentReactionCallback {
    fun onAddClick()
    fun onReactionSelected(reaction: String)
}
