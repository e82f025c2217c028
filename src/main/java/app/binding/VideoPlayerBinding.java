package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Base for video_player: the video, its progress bar and the close card.
 */
public abstract class VideoPlayerBinding extends ViewDataBinding {

    public final MaterialCardView closeButton;
    public final ProgressBar progressBar;
    public final VideoView videoView;

    protected VideoPlayerBinding(final Object bindingComponent, final View root, final int localFieldCount, final MaterialCardView closeButton, final ProgressBar progressBar, final VideoView videoView) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.progressBar = progressBar;
        this.videoView = videoView;
    }
}
