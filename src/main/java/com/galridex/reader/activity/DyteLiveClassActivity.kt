package com.galridex.reader.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** The live class a join opens (ITEM_ID, ITEM_TITLE and the meeting's credentials); the meeting's media come with the meeting issue. */
class DyteLiveClassActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = intent.getStringExtra("ITEM_TITLE") })
    }
}
