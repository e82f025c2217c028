package com.galridex.reader.activity

import androidx.appcompat.app.AppCompatActivity

/** A comment thread. */
class CommentDetailActivity : AppCompatActivity()
