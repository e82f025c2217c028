package com.community.adapter

/** A channel's recent files: the files list's rows. */
typealias RecentFilesAdapter = app.community.adapters.FilesAdapter
