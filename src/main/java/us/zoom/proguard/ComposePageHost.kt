package us.zoom.proguard

import androidx.activity.ComponentActivity

/** Hosts compose pages; gives them the activity they are attached to. */
interface ComposePageHost {
    fun getAttachedActivity(): ComponentActivity
}
