package com.galridex.reader.customviews

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** The lists' LinearLayoutManager. */
class WrapContentLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout)
