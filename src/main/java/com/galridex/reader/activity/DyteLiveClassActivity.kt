/*
 * Opens a webinar meeting from the participant token extra and titles the screen with ITEM_TITLE.
 * Inside a lifecycle coroutine, it runs the permission request before attaching the leave, mic and
 * more buttons to the meeting.
 */
package com.galridex.reader.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.meeting.ControllerContainer
import app.meeting.PermissionController
import app.ui.binding.ActivityDyteLiveClassBinding
import core.Meeting
import io.evbenor.webrtc.ApplicationContextHolder
import kotlinx.coroutines.launch
import model.MeetingType
import platform.Platform
import res.LayoutIds
import yj.MeetingSession

/**
 * The live class a webinar join opens (ITEM_ID, ITEM_TITLE, DYTE_PARTICIPANT_AUTH_TOKEN): the meeting with its
 * control bar. The mic is asked for first; a refusal leaves the mic button not allowed.
 */
class DyteLiveClassActivity : AppCompatActivity() {
    lateinit var binding: ActivityDyteLiveClassBinding
    lateinit var permissions: PermissionController
    // Only a webinarV2 join opens this screen, so its meeting is a webinar.
    val meeting by lazy { Meeting(MeetingType.WEBINAR, MeetingSession(intent.getStringExtra("DYTE_PARTICIPANT_AUTH_TOKEN"))) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the meeting is first read inside the coroutine.
        ApplicationContextHolder.context = applicationContext
        permissions = PermissionController(ControllerContainer(Platform(this)))
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_dyte_live_class)
        title = intent.getStringExtra("ITEM_TITLE")
        lifecycleScope.launch {
            // Only the refusal callback does anything: it marks the local user's audio as not
            // allowed before the buttons attach.
            permissions.requestPermissions(true, false, {}, { meeting.localUser.isAudioAllowed = false })
            binding.leaveButton.attachMeeting(meeting)
            binding.micButton.attachMeeting(meeting)
            binding.moreButton.attachMeeting(meeting)
        }
    }
}
