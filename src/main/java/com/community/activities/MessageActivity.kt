package com.community.activities

import androidx.appcompat.app.AppCompatActivity

/** The community chat screen; it starts with no extras. Its content comes with the chat issue. */
open class MessageActivity : AppCompatActivity()
