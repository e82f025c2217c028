// Stand-in for cuichanghao infivt's RecyclerTabLayout (JitPack only, not served): a horizontal
// row of tabs, one per page title of a ViewPager, kept in step with it.
package cc.cuichanghao.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

public class RecyclerTabLayout extends RecyclerView {

    private ViewPager viewPager;

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
    }

    public void setUpWithViewPager(ViewPager pager) {
        viewPager = pager;
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ViewHolder(new TextView(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(viewPager.getAdapter().getPageTitle(position));
                holder.itemView.setSelected(position == viewPager.getCurrentItem());
                holder.itemView.setOnClickListener(v -> setCurrentItem(holder.getAdapterPosition(), true));
            }

            @Override
            public int getItemCount() {
                return viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                getAdapter().notifyDataSetChanged();
                scrollToPosition(position);
            }
        });
    }

    public void setCurrentItem(int position, boolean smoothScroll) {
        viewPager.setCurrentItem(position, smoothScroll);
        scrollToPosition(position);
    }
}
