/*
 * Holds a fixed lookup from call event types to one of two severities, built once when the class
 * loads and handed out through getEventMap. Of its 34 entries, five are major: call join,
 * transport connection, ping statistics, disconnect and reconnect attempts; the rest, such as
 * media toggles, device updates and screen sharing, are minor. A type absent from the map yields
 * null from get, so callers must handle that case.
 */
package app.events;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import java.util.Map;

public abstract class CallEventRegistry
{

    /**
     * Built with Kotlin's mapOf, which keeps entry order and, for a repeated key, keeps the last
     * pair; the raw Map type means callers cast both keys and values.
     */
    private static final Map EVENT_MAP = MapsKt
            .mapOf(new Pair[]{
                    TuplesKt.to(EventType.PRECALL_TEST_BEGIN, EventSeverity.MINOR_EVENT),
                    TuplesKt.to(EventType.PRECALL_TEST_COMPLETE, EventSeverity.MINOR_EVENT),
                    TuplesKt
                            .to(EventType.CALL_JOIN_BEGIN, EventSeverity.MAJOR_EVENT),
                    TuplesKt.to(EventType.NET_QUALITY_TEST_BEGIN, EventSeverity.MINOR_EVENT),
                    TuplesKt.to(EventType.NET_QUALITY_TEST_END, EventSeverity.MINOR_EVENT),
                    TuplesKt.to(EventType.WEBSOCKET_CONNECTED, EventSeverity.MINOR_EVENT),
                    TuplesKt.to(EventType.TRANSPORT_CONNECTED, EventSeverity.MAJOR_EVENT),
                    TuplesKt.to(EventType.AUDIO_ON, EventSeverity.MINOR_EVENT),
                    TuplesKt.to(EventType.AUDIO_OFF, EventSeverity.MINOR_EVENT),
                    TuplesKt.to(EventType.VIDEO_ON, EventSeverity.MINOR_EVENT),
                    TuplesKt.to(EventType.VIDEO_OFF, EventSeverity.MINOR_EVENT),
                    TuplesKt.to(EventType.PARTICIPANT_ROLE, EventSeverity.MINOR_EVENT),
                    TuplesKt.to(
                            EventType.PING_STAT,
                            EventSeverity.MAJOR_EVENT),
                    TuplesKt.to(EventType.DISCONNECT, EventSeverity.MAJOR_EVENT),
                    TuplesKt.to(EventType.RECONNECT_ATTEMPT, EventSeverity.MAJOR_EVENT),
                    TuplesKt.to(EventType.SCREENSHARE_START_REQUESTED, EventSeverity.MINOR_EVENT),
                    TuplesKt.to(EventType.SCREENSHARE_STARTED, EventSeverity.MINOR_EVENT),
                    TuplesKt.to(EventType.SCREENSHARE_STOPPED, EventSeverity.MINOR_EVENT),
                    TuplesKt.to(EventType.TAB_CHANGE, EventSeverity.MINOR_EVENT),
                    TuplesKt.to(EventType.BROWSER_BACKGROUNDED, EventSeverity.MINOR_EVENT),
                    TuplesKt.to(EventType.BROWSER_FOREGROUNDED, EventSeverity.MINOR_EVENT),
                    TuplesKt.to(EventType.DOMINANT_SPEAKER, EventSeverity.MINOR_EVENT),
                    TuplesKt.to(EventType.AUDIO_DEVICES_UPDATES, EventSeverity.MINOR_EVENT),
                    TuplesKt.to(EventType.VIDEO_DEVICES_UPDATES, EventSeverity.MINOR_EVENT),
                    TuplesKt.to(EventType.SPEAKER_DEVICES_UPDATES, EventSeverity.MINOR_EVENT),
                    TuplesKt.to(EventType.SELECTED_MICROPHONE_UPDATE, EventSeverity.MINOR_EVENT),
                    TuplesKt.to(EventType.SELECTED_CAMERA_UPDATE, EventSeverity.MINOR_EVENT),
                    TuplesKt.to(EventType.SELECTED_SPEAKER_UPDATE, EventSeverity.MINOR_EVENT),
                    TuplesKt.to(EventType.MEDIA_PERMISSION, EventSeverity.MINOR_EVENT),
                    TuplesKt.to(EventType.LEGACY_SWITCH, EventSeverity.MINOR_EVENT),
                    TuplesKt.to(EventType.AUDIO_PLAY_FAILED, EventSeverity.MINOR_EVENT),
                    TuplesKt.to(EventType.VIDEO_PLAY_FAILED, EventSeverity.MINOR_EVENT),
                    TuplesKt.to(EventType.AUDIO_TRACK_MUTED, EventSeverity.MINOR_EVENT),
                    TuplesKt.to(EventType.VIDEO_TRACK_MUTED, EventSeverity.MINOR_EVENT)
    });

    /**
     * Returns the same shared map on every call rather than a copy, so any change made through it
     * would be seen by all callers.
     */
    public static final Map getEventMap()
    {
        return EVENT_MAP;
    }
}
