/*
 * Holds the latest result of every community load in one immutable snapshot; MessageFragment's
 * renderViewState reads the fields it uses and ignores the rest. Each field is null until its load
 * first runs, and after that it holds one of the sealed Loading, Success or Error cases.
 */
package app.community.viewmodel

import com.community.retrofit.NetworkError
import com.galridex.reader.community.ChannelMainResponse
import com.galridex.reader.community.ChannelModel
import com.galridex.reader.community.MembersResponse
import com.galridex.reader.community.UserSettings

/** One field per load; the view model sets one at a time. */
data class CommunityViewState(
    val channelState: ChannelState? = null,
    val channelMainState: ChannelMainState? = null,
    val membersState: MembersState? = null,
    val messageMainAltState: MessageMainAltResult? = null,
    val messageMainState: MessageMainResult? = null,
    val usersListResult: MembersResult? = null,
    val messageSuggestionState: MessageSuggestionsResult? = null,
    val recentFilesState: RecentFilesResult? = null,
    val entitiesResult: EntitiesResult? = null,
    val linksResult: LinksResult? = null,
    val ugcReasonsResult: UgcReasonsResult? = null,
    val configState: ConfigState? = null
)

/**
 * Loading, Success and Error is the shape shared by every result type here.
 */
sealed class ChannelState {
    object Loading : ChannelState()
    data class Success(val channel: ChannelModel) : ChannelState()
    data class Error(val error: NetworkError) : ChannelState()
}

/**
 * Success carries the org's channel list; MessageFragment takes its first channel.
 */
sealed class ChannelMainState {
    object Loading : ChannelMainState()
    data class Success(val channelMainResponse: ChannelMainResponse) : ChannelMainState()
    data class Error(val error: NetworkError) : ChannelMainState()
}

sealed class MembersState {
    object Loading : MembersState()
    data class Success(val membersResponse: MembersResponse) : MembersState()
    data class Error(val error: NetworkError) : MembersState()
}

/**
 * Success carries the user's settings; MessageFragment reads notificationsEnabled from them.
 */
sealed class ConfigState {
    object Loading : ConfigState()
    data class Success(val userSettings: UserSettings) : ConfigState()
    data class Error(val error: NetworkError) : ConfigState()
}
