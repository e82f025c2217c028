/*
 * Base binding that exposes a list screen's container layout and its RecyclerView as public final
 * fields. A subclass constructor sets them once, after locating both views in the inflated layout.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListContainerBinding extends ViewDataBinding {

      public final LinearLayoutCompat containerLayout;
      public final RecyclerView recyclerView;

    protected ListContainerBinding(final Object bindingComponent, final View root, final int localFieldCount, final LinearLayoutCompat containerLayout, final RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.containerLayout = containerLayout;
        this.recyclerView = recyclerView;
    }

    }
