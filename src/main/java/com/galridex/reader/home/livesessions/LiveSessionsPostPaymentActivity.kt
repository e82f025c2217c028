package com.galridex.reader.home.livesessions

import androidx.appcompat.app.AppCompatActivity

/** After a live session's payment; the screen comes with its issue. */
class LiveSessionsPostPaymentActivity : AppCompatActivity()
