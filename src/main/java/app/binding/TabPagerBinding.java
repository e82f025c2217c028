/*
 * Base binding that exposes a tab strip and its view pager as public final fields. A subclass
 * constructor fills them once from views already located in the inflated layout.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import cc.cuichanghao.library.InfiniteViewPager;
import cc.cuichanghao.library.RecyclerTabLayout;

public abstract class TabPagerBinding extends ViewDataBinding {

      public final RecyclerTabLayout tabLayout;
      public final InfiniteViewPager viewPager;

    protected TabPagerBinding(final Object bindingComponent, final View root, final int localFieldCount, final RecyclerTabLayout tabLayout, final InfiniteViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    }
