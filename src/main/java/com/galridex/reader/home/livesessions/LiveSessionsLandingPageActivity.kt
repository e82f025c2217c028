package com.galridex.reader.home.livesessions

import androidx.appcompat.app.AppCompatActivity

/** A live session's page (ITEM_ID); the screen comes with its issue. */
class LiveSessionsLandingPageActivity : AppCompatActivity()
