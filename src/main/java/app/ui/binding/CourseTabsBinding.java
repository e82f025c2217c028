/*
 * Inflates course_tabs and caches its views as fields. The root is cast to a LinearLayout and
 * returned by getRoot, and the title, help text, pager, tab strip and watch-time progress views
 * are found by id beneath it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;

import res.LayoutIds;
import res.ViewIds;

/** View binding of the player's course tabs, course_tabs; rootContainer is the root. */
public final class CourseTabsBinding implements ViewBinding {
  @NonNull public final LinearLayout rootContainer;
  @NonNull public final TextView titleText;
  @NonNull public final TextView needHelpText;
  @NonNull public final LinearLayout watchProgressLayout;
  @NonNull public final LinearLayout contentLayout;
  @NonNull public final ViewPager viewPager;
  @NonNull public final TabLayout tabLayout;
  @NonNull public final LinearProgressIndicator watchProgressIndicator;
  @NonNull public final TextView watchMinutesText;
  @NonNull public final TextView watchLimitText;

  private CourseTabsBinding(@NonNull View root) {
    // The cast throws ClassCastException if the layout's root is not a LinearLayout.
    rootContainer = (LinearLayout) root;
    // Each lookup searches the whole tree under root; an id the layout does not contain leaves its
    // field null.
    titleText = root.findViewById(ViewIds.title_text);
    needHelpText = root.findViewById(ViewIds.need_help_text);
    watchProgressLayout = root.findViewById(ViewIds.watch_progress_layout);
    contentLayout = root.findViewById(ViewIds.content_layout);
    viewPager = root.findViewById(ViewIds.view_pager);
    tabLayout = root.findViewById(ViewIds.tab_layout);
    watchProgressIndicator = root.findViewById(ViewIds.watch_progress_indicator);
    watchMinutesText = root.findViewById(ViewIds.watch_minutes_text);
    watchLimitText = root.findViewById(ViewIds.watch_limit_text);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootContainer;
  }

  @NonNull
  public static CourseTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent the root takes the parent's layout params; with a null parent the
    // attach flag has no effect.
    return new CourseTabsBinding(inflater.inflate(LayoutIds.course_tabs, parent, attachToParent));
  }
}
