package app.community.adapters

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemMessageBinding

/** The message list's loader row. */
class BindingViewHolder(private val activity: AppCompatActivity, private val binding: ItemMessageBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun reset() = binding.executePendingBindings()
}
