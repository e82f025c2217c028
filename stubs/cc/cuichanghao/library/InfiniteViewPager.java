// Stand-in for cuichanghao infivt's InfiniteViewPager (JitPack only, not served): a ViewPager
// whose adapter repeats its pages, started in the middle so it can be swiped both ways.
package cc.cuichanghao.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class InfiniteViewPager extends ViewPager {

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The first page of the middle copy of a looping adapter; 0 for any other adapter. */
    public int getOffsetAmount() {
        if (!(getAdapter() instanceof InfinitePagerAdapter)) return 0;
        InfinitePagerAdapter adapter = (InfinitePagerAdapter) getAdapter();
        return adapter.getRealCount() * (adapter.getNumOfLoops() / 2);
    }
}
