/*
 * Extends SingleRelativeLayoutBinding with the meeting control bar's leave, mic and more buttons,
 * which are found once in the constructor and then read as final fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.galridex.learn.reader.R;

import dyte.io.uikit.view.controlbarbuttons.DyteLeaveButton;
import dyte.io.uikit.view.controlbarbuttons.DyteMicToggleButton;
import dyte.io.uikit.view.controlbarbuttons.DyteMoreToggleButton;

/**
 * Binding for activity_dyte_live_class: the meeting's control bar (leave, mic, more).
 */
public class ActivityDyteLiveClassBinding extends SingleRelativeLayoutBinding {
  public final DyteLeaveButton leaveButton;
  public final DyteMicToggleButton micButton;
  public final DyteMoreToggleButton moreButton;

  public ActivityDyteLiveClassBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    // Searches the whole tree under root. If the layout lacked one of these ids, findViewById
    // would leave that field null.
    leaveButton = root.findViewById(R.id.leave_button);
    micButton = root.findViewById(R.id.mic_button);
    moreButton = root.findViewById(R.id.more_button);
  }
}
