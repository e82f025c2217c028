package com.galridex.reader.activity

import androidx.appcompat.app.AppCompatActivity

/** Single sign-on at the org's URL; the screen comes with its issue. */
class SSOActivity : AppCompatActivity()
