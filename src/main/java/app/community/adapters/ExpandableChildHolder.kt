/*
 * Wraps an inflated channel header binding as a view holder for an expandable adapter.
 */
package app.community.adapters

import app.binding.ItemChannelHeaderBinding
import pokercc.android.expandablerecyclerview.ExpandableAdapter

class ExpandableChildHolder(val binding: ItemChannelHeaderBinding) :
    ExpandableAdapter.ViewHolder(binding.root)
