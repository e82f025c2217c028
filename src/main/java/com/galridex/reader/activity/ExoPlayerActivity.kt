package com.galridex.reader.activity

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentActivity

/** The player of a stream (the intent's data) titled ITEM_TITLE; playback comes with the player issue. */
class ExoPlayerActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = intent.getStringExtra("ITEM_TITLE") })
    }
}
