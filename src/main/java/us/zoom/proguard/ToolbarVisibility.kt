package us.zoom.proguard

import androidx.fragment.app.FragmentActivity

/** What asked for the toolbar to show; ToolbarVisibilityControllerUseCase gates some kinds. */
sealed class ShowIntent {
    data object PageChange : ShowIntent()
    data object Scroll : ShowIntent()
    data object Touch : ShowIntent()
    data object Gesture : ShowIntent()
    data object Swipe : ShowIntent()
    data object Focus : ShowIntent()
    data object ShareStart : ShowIntent()
    data object ShareStop : ShowIntent()
    data object Show : ShowIntent()
    data object Dismiss : ShowIntent()
    data object Open : ShowIntent()
    data object Pause : ShowIntent()
    data object Resume : ShowIntent()
    data object Start : ShowIntent()
    data object Close : ShowIntent()
}

sealed class HideIntent {
    data object Default : HideIntent()
    data object Pinned : HideIntent()
    data object Temporary : HideIntent()
}

data class DelayHideIntent(val delayMillis: Long)

data class SwitchIntent(val delayMillis: Long)

data class ShowWithAutoHideIntent(val delayMillis: Long)

data class ToolbarVisibilityState(
    val visible: Boolean,
    val isCurrentlyVisible: Boolean,
    val isPinned: Boolean = false,
    val delayMillis: Long = 0L,
    val resetTimer: Boolean = false,
)

/** The meeting's toolbar rules and the toolbar's current visibility. */
interface ToolbarVisibilityRepository {
    suspend fun isShowAllowed(): Boolean
    suspend fun isShareShowAllowed(): Boolean
    suspend fun isHideAllowed(): Boolean
    suspend fun isAutoHideAllowed(): Boolean
    suspend fun isRefreshAllowed(): Boolean
    suspend fun isDelayHideSkipped(): Boolean
    suspend fun isInDriveScene(): Boolean
    suspend fun isInSharingScene(): Boolean
    fun isToolbarShown(): Boolean
    fun attach(activity: FragmentActivity)
}
