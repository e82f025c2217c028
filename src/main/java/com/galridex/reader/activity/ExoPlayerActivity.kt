/*
 * Player screen whose progress bar follows the view model's progress and duration. An options
 * sheet calls back into the three option methods, and the course tabs fragment sits below. Saved
 * progress is loaded only when a COURSE_ID extra is present.
 */
package com.galridex.reader.activity

import android.os.Bundle
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.galridex.reader.fragments.CourseTabsFragment
import com.galridex.reader.fragments.PlayerOptionsSheet
import res.LayoutIds
import res.ViewIds
import viewmodel.ExoPlayerViewModel

/**
 * The player of a stream (the intent's data) titled ITEM_TITLE, with the course tabs under it. The media
 * renderer can't run here: the player view is a stand-in that shows the view model's progress.
 */
class ExoPlayerActivity : FragmentActivity() {
    private lateinit var viewModel: ExoPlayerViewModel
    private val speeds = listOf(1f, 1.25f, 1.5f, 2f)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_exo_player)
        viewModel = ViewModelProvider(this)[ExoPlayerViewModel::class.java]
        val playerView = findViewById<ProgressBar>(ViewIds.player_view)
        viewModel.progress.observe(this) {
            // Values are truncated to Int, so 12.7 shows as 12; an unknown duration leaves the max
            // at 0.
            playerView.max = viewModel.duration.value?.toInt() ?: 0
            playerView.progress = it?.toInt() ?: 0
        }
        findViewById<android.view.View>(ViewIds.player_options_button).setOnClickListener {
            PlayerOptionsSheet.newInstance(true, isSecondOptionAvailable()).show(supportFragmentManager, "PlayerOptionsSheet")
        }
        val courseId = intent.getStringExtra("COURSE_ID").orEmpty()
        if (courseId.isNotEmpty()) viewModel.loadProgress(courseId, intent.getStringExtra("ITEM_ID").orEmpty())
        // Runs only on first creation, so a restored fragment is kept. commitNow makes the
        // fragment findable in onStart, whose cast would otherwise throw.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(ViewIds.course_tabs_container, CourseTabsFragment.newInstance()).commitNow()
        }
    }

    override fun onStart() {
        super.onStart()
        (supportFragmentManager.findFragmentById(ViewIds.course_tabs_container) as CourseTabsFragment).updateTabVisibility()
    }

    /** Playing from the start is offered once something has been watched. */
    fun isSecondOptionAvailable(): Boolean = (viewModel.progress.value ?: 0.0) > 0.0

    /** The next playback speed, after the last one the first again. */
    fun onFirstOptionSelected() {
        // indexOf gives -1 for a speed not in the list, including null, so the next speed is 1f.
        // 1.5f goes to 2f, and 2f wraps to 1f.
        viewModel.setPlaybackSpeed(speeds[(speeds.indexOf(viewModel.playbackSpeed.value) + 1) % speeds.size])
    }

    /** Plays from the start. */
    fun onSecondOptionSelected() {
        viewModel.setProgress(0.0)
    }

    /** Closes the player. */
    fun onThirdOptionSelected() {
        finish()
    }
}
