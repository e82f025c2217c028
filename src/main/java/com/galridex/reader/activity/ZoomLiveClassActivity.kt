// Stand-in for the Zoom meeting (an outside service): the screen shows the meeting it was asked to join, its title and meeting id.
package com.galridex.reader.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** The live class a join opens (ITEM_ID, ITEM_TITLE and the meeting's credentials). */
class ZoomLiveClassActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shows the title and the ZOOM_MEETING_ID extra on two lines. A missing extra shows as the
        // text null, because string templates print null values that way.
        setContentView(TextView(this).apply { text = "${intent.getStringExtra("ITEM_TITLE")}\nMeeting ID ${intent.getStringExtra("ZOOM_MEETING_ID")}" })
    }
}
