/*
 * Copies the view model session's config onto the given meeting session.
 */
package app.meeting

import yj.MeetingSession

class ConfigApplier(
    private val viewModel: MeetingViewModel
) {
    fun applyConfig(session: MeetingSession) {
        session.setConfig(viewModel.session.config())
    }
}
