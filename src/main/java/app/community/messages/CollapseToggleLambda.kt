/*
 * Permission callback that ignores the result it gets and opens either the fragment's audio picker
 * or its voice action, chosen by a flag fixed at construction.
 */
package app.community.messages

import app.community.permissions.PermissionResult

class CollapseToggleLambda(
    private val useAudioPicker: Boolean,
    private val fragment: MessageFragment
) : (PermissionResult) -> Unit {
    override fun invoke(it: PermissionResult) {
        if (useAudioPicker) fragment.openAudioPicker()
        else fragment.onVoiceClicked()
    }
}
