package adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The membership's benefits, one line each. */
class BenefitsAdapter(private val context: Context, private val benefits: List<String>?) :
    RecyclerView.Adapter<BenefitsAdapter.BenefitViewHolder>() {

    class BenefitViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BenefitViewHolder(TextView(context))

    override fun getItemCount() = benefits?.size ?: 0

    override fun onBindViewHolder(holder: BenefitViewHolder, position: Int) {
        holder.textView.text = benefits!![position]
    }
}
