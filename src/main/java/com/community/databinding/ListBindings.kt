/*
 * Both list screens bind through ListContainerBinding, so code written for one binding works for
 * the other.
 */
package com.community.databinding

import app.binding.ListContainerBinding

/** fragment_members and fragment_recent_files: a list with its empty view (ListContainerBinding). */
typealias FragmentMembersBinding = ListContainerBinding
typealias FragmentRecentFilesBinding = ListContainerBinding
