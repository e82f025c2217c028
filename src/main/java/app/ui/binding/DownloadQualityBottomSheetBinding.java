/*
 * Wraps the root of download_quality_bottom_sheet in a binding; the constructor forwards the
 * component and root to SingleRelativeLayoutBinding and adds nothing.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for download_quality_bottom_sheet; no screen of the app reads a view of it, so it holds only its root.
 */
public class DownloadQualityBottomSheetBinding extends SingleRelativeLayoutBinding {
  public DownloadQualityBottomSheetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
