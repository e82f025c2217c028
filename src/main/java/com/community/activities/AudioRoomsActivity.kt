/*
 * Starts an audio room for the channel on first creation and shows one button that ends the room
 * and closes the screen. Both server calls are fire-and-forget.
 */
package com.community.activities

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.community.retrofit.CommunityApi
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.reader.community.AudioRoom
import com.galridex.reader.community.ChannelModel
import com.galridex.reader.community.Member
import common.displayName
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** An audio room on the channel (CHANNEL) with a member (USER): started when the screen opens, ended with its button. */
class AudioRoomsActivity : AppCompatActivity() {
    /**
     * A shared callback that ignores both success and failure, so neither call's outcome reaches
     * the screen.
     */
    private val noAnswer = object : Callback<AudioRoom> {
        override fun onResponse(call: Call<AudioRoom>, response: Response<AudioRoom>) {}
        override fun onFailure(call: Call<AudioRoom>, t: Throwable) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws NullPointerException when the CHANNEL extra or its id is missing, before
        // any view is shown.
        val channelId = intent.getParcelableExtra<ChannelModel>("CHANNEL")?.id!!
        val member = intent.getParcelableExtra<Member>("USER")
        val entityId = ApplicationLevel.getInstance().getOrgId()
        setContentView(Button(this).apply {
            text = "End audio room with ${member.displayName()}"
            setOnClickListener {
                CommunityApi.api.endAudioRoom(entityId, channelId).enqueue(noAnswer)
                finish()
            }
        })
        // Guarded by savedInstanceState, so recreation, such as on rotation, does not start a
        // second room.
        if (savedInstanceState == null) CommunityApi.api.createAudioRoom(entityId, channelId, AudioRoom()).enqueue(noAnswer)
    }
}
