package app.community.pager

import androidx.viewpager.widget.PagerAdapter
import cc.cuichanghao.library.InfinitePagerAdapter

/** Repeats the wrapped adapter's pages multiplier times (infivt's looping adapter). */
class WrapperPagerAdapter(adapter: PagerAdapter) : InfinitePagerAdapter(adapter) {
    fun setMultiplier(multiplier: Int) = setNumOfLoops(multiplier)
}
