/*
 * Turns each CommunityViewEvent into a call on the community repository and publishes the outcome
 * as view state. handleViewEvent first passes the event to the parent's processViewEvent, then
 * picks one private loader by event type. Every loader follows the same order: it emits a
 * CommunityViewState holding only a Loading value in its own field, starts a coroutine in
 * viewModelScope, awaits the repository call, and emits a second state holding either Success with
 * the response body or Error wrapping the ApiError response. Several loaders write the same state
 * field, so a value in that field doesn't say which request produced it.
 */
package app.community.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.community.retrofit.NetworkError
import com.community.retrofit.NetworkResponse
import com.galridex.reader.community.ReportMessageOrUser
import com.galridex.reader.community.RequestLinkPreview
import kotlinx.coroutines.launch

/**
 * All state changes go through setViewState from MviViewModel. All requests run in viewModelScope,
 * so a request still in flight when the view model is cleared is cancelled and publishes nothing.
 */
class CommunityViewModel(application: Application) :
    MviViewModel(application) {

    /**
     * Refers to CommunityRepository itself rather than constructing one, so every instance of this
     * view model calls the same repository.
     */
    private val repository = CommunityRepository

    /**
     * Template for the loaders below. It emits Loading, suspends on the repository, then emits the
     * outcome into channelState. Each emitted CommunityViewState is built from scratch with one
     * named argument. Nothing this method sets in other fields is carried over, and their values
     * come from the constructor's defaults.
     */
    private fun loadChannel(organizationId: String, channelId: String) {
        // Runs synchronously before the coroutine starts, so an observer always sees Loading
        // before this request's Success or Error.
        setViewState(
            CommunityViewState(
                channelState = ChannelState.Loading
            )
        )

        viewModelScope.launch {
            // Only Success and ApiError publish anything. Any other response kind falls into the
            // empty else branch, so Loading stays the last state this call emitted.
            when (val result = repository.getChannel(organizationId, channelId)) {
                is NetworkResponse.Success -> {
                    // The !! requires a non-null body. A Success whose body is null throws here
                    // inside the coroutine, and no Success or Error state is emitted.
                    setViewState(
                        CommunityViewState(
                            channelState = ChannelState.Success(result.body!!)
                        )
                    )
                }
                is NetworkResponse.ApiError -> {
                    // The whole ApiError response is handed to NetworkError, so the view receives
                    // the error as that type and not as raw response fields.
                    setViewState(
                        CommunityViewState(
                            channelState = ChannelState.Error(NetworkError(result))
                        )
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Same sequence as loadChannel, keyed only by organization and writing channelMainState. It
     * runs independently of loadChannel, so both can be in flight at once without touching each
     * other's field.
     */
    private fun loadChannelMain(organizationId: String) {
        setViewState(
            CommunityViewState(
                channelMainState = ChannelMainState.Loading
            )
        )

        viewModelScope.launch {
            when (val result = repository.getChannelMain(organizationId)) {
                is NetworkResponse.Success -> {
                    setViewState(
                        CommunityViewState(
                            channelMainState = ChannelMainState.Success(result.body!!)
                        )
                    )
                }
                is NetworkResponse.ApiError -> {
                    setViewState(
                        CommunityViewState(
                            channelMainState = ChannelMainState.Error(NetworkError(result))
                        )
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * startAfter and pages are nullable Longs and are passed to the repository unchanged. This
     * method adds no defaults or validation, so any paging rule for null values lives in the
     * repository call.
     */
    private fun loadMembers(organizationId: String, channelId: String, startAfter: Long?, pages: Long?) {
        setViewState(
            CommunityViewState(
                membersState = MembersState.Loading
            )
        )

        // Each call replaces membersState with the page just fetched. This code keeps no earlier
        // pages, so appending successive pages is left to whatever observes the state.
        viewModelScope.launch {
            when (val result = repository.getMembers(organizationId, channelId, startAfter, pages)) {
                is NetworkResponse.Success -> {
                    setViewState(
                        CommunityViewState(
                            membersState = MembersState.Success(result.body!!)
                        )
                    )
                }
                is NetworkResponse.ApiError -> {
                    setViewState(
                        CommunityViewState(
                            membersState = MembersState.Error(NetworkError(result))
                        )
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Writes messageMainAltState, which loadMessageFeed and editMessage also write. For example,
     * if LoadMessages and then EditMessage are dispatched before either returns, the field goes
     * Loading, Loading, then holds whichever response arrives last.
     */
    private fun loadMessages(organizationId: String, channelId: String, startAfter: String?, pages: String) {
        setViewState(
            CommunityViewState(
                messageMainAltState = MessageMainAltResult.Loading
            )
        )

        // Unlike loadMembers, startAfter is a nullable String and pages a non-null String, and
        // both are forwarded as given.
        viewModelScope.launch {
            when (val result = repository.getMessages(organizationId, channelId, startAfter, pages)) {
                is NetworkResponse.Success -> {
                    setViewState(
                        CommunityViewState(
                            messageMainAltState = MessageMainAltResult.Success(result.body!!)
                        )
                    )
                }
                is NetworkResponse.ApiError -> {
                    setViewState(
                        CommunityViewState(
                            messageMainAltState = MessageMainAltResult.Error(NetworkError(result))
                        )
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Shares messageMainAltState with loadMessages and editMessage, so a feed result replaces a
     * channel message result in that field, and the reverse.
     */
    private fun loadMessageFeed(organizationId: String) {
        setViewState(
            CommunityViewState(
                messageMainAltState = MessageMainAltResult.Loading
            )
        )

        viewModelScope.launch {
            when (val result = repository.getMessageFeed(organizationId)) {
                is NetworkResponse.Success -> {
                    setViewState(
                        CommunityViewState(
                            messageMainAltState = MessageMainAltResult.Success(result.body!!)
                        )
                    )
                }
                is NetworkResponse.ApiError -> {
                    setViewState(
                        CommunityViewState(
                            messageMainAltState = MessageMainAltResult.Error(NetworkError(result))
                        )
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * referenceId is optional and pages is a String. The same method serves both LoadUserList and
     * SearchMembers, so both kinds of result land in usersListResult.
     */
    private fun loadUserList(organizationId: String, pages: String, referenceId: String?) {
        setViewState(
            CommunityViewState(
                usersListResult = MembersResult.Loading
            )
        )

        viewModelScope.launch {
            when (val result = repository.getUserList(organizationId, pages, referenceId)) {
                is NetworkResponse.Success -> {
                    setViewState(
                        CommunityViewState(
                            usersListResult = MembersResult.Success(result.body!!)
                        )
                    )
                }
                is NetworkResponse.ApiError -> {
                    setViewState(
                        CommunityViewState(
                            usersListResult = MembersResult.Error(NetworkError(result))
                        )
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Writes messageMainState, a different field from the messageMainAltState used by the other
     * message loaders, so loading replies doesn't replace those results. The message id is logged
     * under TAG before the Loading state is emitted.
     */
    private fun loadMessageReplies(organizationId: String, channelId: String, startAfter: String?, messageId: String, pages: Long?) {
        Log.d(TAG, "fetchMessageReplies: " + messageId)
        setViewState(
            CommunityViewState(
                messageMainState = MessageMainResult.Loading
            )
        )

        // pages is a nullable Long here, while loadMessages takes a String. Each loader forwards
        // whatever type its repository call expects.
        viewModelScope.launch {
            when (val result = repository.getMessageReplies(organizationId, channelId, startAfter, messageId, pages)) {
                is NetworkResponse.Success -> {
                    setViewState(
                        CommunityViewState(
                            messageMainState = MessageMainResult.Success(result.body!!)
                        )
                    )
                }
                is NetworkResponse.ApiError -> {
                    setViewState(
                        CommunityViewState(
                            messageMainState = MessageMainResult.Error(NetworkError(result))
                        )
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Sends the partially typed text for the given channel and writes messageSuggestionState. Each
     * keystroke that dispatches this event starts its own coroutine, and earlier requests aren't
     * cancelled, so the last response to arrive decides the final state.
     */
    private fun loadMessageSuggestions(organizationId: String, channelId: String, partialMessage: String) {
        setViewState(
            CommunityViewState(
                messageSuggestionState = MessageSuggestionsResult.Loading
            )
        )

        viewModelScope.launch {
            when (val result = repository.getMessageSuggestions(organizationId, channelId, partialMessage)) {
                is NetworkResponse.Success -> {
                    // Unlike the other loaders, the body is passed without !!, so a Success with a
                    // null body reaches the view as a Success holding null instead of throwing.
                    setViewState(
                        CommunityViewState(
                            messageSuggestionState = MessageSuggestionsResult.Success(result.body)
                        )
                    )
                }
                is NetworkResponse.ApiError -> {
                    setViewState(
                        CommunityViewState(
                            messageSuggestionState = MessageSuggestionsResult.Error(NetworkError(result))
                        )
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Needs only the organization id and writes recentFilesState. Otherwise it follows the same
     * Loading, then Success or Error, sequence.
     */
    private fun loadRecentFiles(organizationId: String) {
        setViewState(
            CommunityViewState(
                recentFilesState = RecentFilesResult.Loading
            )
        )

        viewModelScope.launch {
            when (val result = repository.getRecentFiles(organizationId)) {
                is NetworkResponse.Success -> {
                    setViewState(
                        CommunityViewState(
                            recentFilesState = RecentFilesResult.Success(result.body!!)
                        )
                    )
                }
                is NetworkResponse.ApiError -> {
                    setViewState(
                        CommunityViewState(
                            recentFilesState = RecentFilesResult.Error(NetworkError(result))
                        )
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * The edit's response is published through messageMainAltState, the same field used for
     * message lists. After a Success, that field holds the edit response instead of the previously
     * loaded messages until another message load runs.
     */
    private fun editMessage(organizationId: String, channelId: String, message: String, messageId: String) {
        setViewState(
            CommunityViewState(
                messageMainAltState = MessageMainAltResult.Loading
            )
        )

        viewModelScope.launch {
            when (val result = repository.editMessage(organizationId, channelId, message, messageId)) {
                is NetworkResponse.Success -> {
                    setViewState(
                        CommunityViewState(
                            messageMainAltState = MessageMainAltResult.Success(result.body!!)
                        )
                    )
                }
                is NetworkResponse.ApiError -> {
                    setViewState(
                        CommunityViewState(
                            messageMainAltState = MessageMainAltResult.Error(NetworkError(result))
                        )
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Takes no arguments. The repository call alone decides which entities come back, and the
     * outcome goes to entitiesResult.
     */
    private fun loadEntities() {
        setViewState(
            CommunityViewState(
                entitiesResult = EntitiesResult.Loading
            )
        )

        viewModelScope.launch {
            when (val result = repository.getEntities()) {
                is NetworkResponse.Success -> {
                    setViewState(
                        CommunityViewState(
                            entitiesResult = EntitiesResult.Success(result.body!!)
                        )
                    )
                }
                is NetworkResponse.ApiError -> {
                    setViewState(
                        CommunityViewState(
                            entitiesResult = EntitiesResult.Error(NetworkError(result))
                        )
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * The RequestLinkPreview is forwarded whole, and this method reads none of its fields.
     * Concurrent previews all write linksResult, so only the last response to arrive remains.
     */
    private fun loadLinkPreview(requestLinkPreview: RequestLinkPreview) {
        setViewState(
            CommunityViewState(
                linksResult = LinksResult.Loading
            )
        )

        viewModelScope.launch {
            when (val result = repository.getLinkPreview(requestLinkPreview)) {
                is NetworkResponse.Success -> {
                    setViewState(
                        CommunityViewState(
                            linksResult = LinksResult.Success(result.body!!)
                        )
                    )
                }
                is NetworkResponse.ApiError -> {
                    setViewState(
                        CommunityViewState(
                            linksResult = LinksResult.Error(NetworkError(result))
                        )
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Loads reasons into ugcReasonsResult. reportUserContent and reportContent write the same
     * field, so a report's response replaces the loaded reasons list there.
     */
    private fun loadUgcContent(organizationId: String) {
        setViewState(
            CommunityViewState(
                ugcReasonsResult = UgcReasonsResult.Loading
            )
        )

        viewModelScope.launch {
            when (val result = repository.getUgcContent(organizationId)) {
                is NetworkResponse.Success -> {
                    setViewState(
                        CommunityViewState(
                            ugcReasonsResult = UgcReasonsResult.Success(result.body!!)
                        )
                    )
                }
                is NetworkResponse.ApiError -> {
                    setViewState(
                        CommunityViewState(
                            ugcReasonsResult = UgcReasonsResult.Error(NetworkError(result))
                        )
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Reports a user by referenceId and userId with the given ReportMessageOrUser payload. It
     * emits Loading into ugcReasonsResult first, so a reasons list shown from that field is
     * cleared while the report is in flight.
     */
    private fun reportUserContent(organizationId: String, referenceId: String, userId: String, data: ReportMessageOrUser) {
        setViewState(
            CommunityViewState(
                ugcReasonsResult = UgcReasonsResult.Loading
            )
        )

        viewModelScope.launch {
            // The success body must be non-null because of the !! below. The outcome is published
            // as UgcReasonsResult, the same wrapper type used for the reasons list.
            when (val result = repository.reportUserContent(organizationId, referenceId, userId, data)) {
                is NetworkResponse.Success -> {
                    setViewState(
                        CommunityViewState(
                            ugcReasonsResult = UgcReasonsResult.Success(result.body!!)
                        )
                    )
                }
                is NetworkResponse.ApiError -> {
                    setViewState(
                        CommunityViewState(
                            ugcReasonsResult = UgcReasonsResult.Error(NetworkError(result))
                        )
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Reports a single message by messageId. It shares ugcReasonsResult and the same Loading, then
     * Success or Error, sequence with reportUserContent, so the view can't tell which report
     * produced a result.
     */
    private fun reportContent(organizationId: String, messageId: String, data: ReportMessageOrUser) {
        setViewState(
            CommunityViewState(
                ugcReasonsResult = UgcReasonsResult.Loading
            )
        )

        viewModelScope.launch {
            when (val result = repository.reportContent(organizationId, messageId, data)) {
                is NetworkResponse.Success -> {
                    setViewState(
                        CommunityViewState(
                            ugcReasonsResult = UgcReasonsResult.Success(result.body!!)
                        )
                    )
                }
                is NetworkResponse.ApiError -> {
                    setViewState(
                        CommunityViewState(
                            ugcReasonsResult = UgcReasonsResult.Error(NetworkError(result))
                        )
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Takes no arguments and publishes to configState. It is the only loader writing that field,
     * so no other event can replace its result.
     */
    private fun loadUserSettings() {
        setViewState(
            CommunityViewState(
                configState = ConfigState.Loading
            )
        )

        viewModelScope.launch {
            when (val result = repository.getUserSettings()) {
                is NetworkResponse.Success -> {
                    setViewState(
                        CommunityViewState(
                            configState = ConfigState.Success(result.body!!)
                        )
                    )
                }
                is NetworkResponse.ApiError -> {
                    setViewState(
                        CommunityViewState(
                            configState = ConfigState.Error(NetworkError(result))
                        )
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * The property initializer runs during construction, before any method can run, so
     * loadMessageReplies can use TAG even though it is declared after it.
     */
    private val TAG = "MainVM"

    /**
     * Single entry point for the view. Each event maps to exactly one loader, and each loader
     * returns right after emitting Loading, so this method never waits for the network.
     */
    fun handleViewEvent(viewEvent: CommunityViewEvent) {
        // The parent's processViewEvent runs before the loader for this event is chosen, so
        // whatever it does with the event happens before the Loading state is emitted.
        super.processViewEvent(viewEvent)
        when (viewEvent) {
            is CommunityViewEvent.LoadChannel -> {
                loadChannel(viewEvent.organizationId, viewEvent.channelId)
            }
            is CommunityViewEvent.LoadChannelMain -> {
                loadChannelMain(viewEvent.organizationId)
            }
            is CommunityViewEvent.LoadMembers -> {
                loadMembers(viewEvent.organizationId, viewEvent.channelId, viewEvent.startAfter, viewEvent.pages)
            }
            is CommunityViewEvent.LoadMessages -> {
                loadMessages(viewEvent.organizationId, viewEvent.channelId, viewEvent.startAfter, viewEvent.pages)
            }
            is CommunityViewEvent.LoadMessageFeed -> {
                loadMessageFeed(viewEvent.organizationId)
            }
            is CommunityViewEvent.LoadMessageReplies -> {
                loadMessageReplies(viewEvent.organizationId, viewEvent.channelId, viewEvent.startAfter, viewEvent.messageId, viewEvent.pages)
            }
            is CommunityViewEvent.LoadMessageSuggestions -> {
                loadMessageSuggestions(viewEvent.organizationId, viewEvent.channelId, viewEvent.partialMessage)
            }
            is CommunityViewEvent.EditMessage -> {
                editMessage(viewEvent.organizationId, viewEvent.channelId, viewEvent.message, viewEvent.messageId)
            }
            is CommunityViewEvent.LoadUserList -> {
                // The event's userName is passed as loadUserList's referenceId argument.
                loadUserList(viewEvent.organizationId, viewEvent.pages, viewEvent.userName)
            }
            is CommunityViewEvent.LoadRecentFiles -> {
                loadRecentFiles(viewEvent.organizationId)
            }
            is CommunityViewEvent.LoadLinkPreview -> {
                loadLinkPreview(viewEvent.requestLinkPreview)
            }
            is CommunityViewEvent.LoadUgcContent -> {
                loadUgcContent(viewEvent.organizationId)
            }
            is CommunityViewEvent.ReportUserContent -> {
                reportUserContent(viewEvent.organizationId, viewEvent.referenceId, viewEvent.userId, viewEvent.reportMessageOrUser)
            }
            is CommunityViewEvent.ReportContent -> {
                reportContent(viewEvent.organizationId, viewEvent.messageId, viewEvent.reportMessageOrUser)
            }
            is CommunityViewEvent.LoadEntities -> {
                loadEntities()
            }
            is CommunityViewEvent.LoadUserSettings -> {
                loadUserSettings()
            }
            is CommunityViewEvent.SearchMembers -> {
                // Reuses loadUserList by position: entityId's string form becomes organizationId,
                // channelId's string form fills the pages slot, and query becomes referenceId. For
                // example, an entityId whose toString() gives "42", a channelId giving "7" and the
                // query "ann" become loadUserList("42", "7", "ann"). The result lands in
                // usersListResult, the same field LoadUserList writes.
                loadUserList(viewEvent.entityId.toString(), viewEvent.channelId.toString(), viewEvent.query)
            }
        }
    }
}
