package com.galridex.reader.activity

import androidx.appcompat.app.AppCompatActivity

/** A comment thread; the screen comes with its issue. */
class CommentDetailActivity : AppCompatActivity()
