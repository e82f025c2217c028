package app.events;

import pairs.EventEntry;
import pairs.EventEntryFactory;

import maps.MapBuilder;

import java.util.Map;

public abstract class CallEventRegistry
{

    /**
     * Maps each call EventType to its severity, with each type listed once. Only CALL_JOIN_BEGIN,
     * TRANSPORT_CONNECTED, PING_STAT, DISCONNECT and RECONNECT_ATTEMPT are MAJOR_EVENT; every
     * other listed type is MINOR_EVENT. A type added to EventType gets no severity unless it is
     * added here too. The map is built once when the class loads.
     */
    private static final Map EVENT_MAP = MapBuilder
            .build(new EventEntry[]{
                    EventEntryFactory.of(EventType.PRECALL_TEST_BEGIN, EventSeverity.MINOR_EVENT),
                    EventEntryFactory.of(EventType.PRECALL_TEST_COMPLETE, EventSeverity.MINOR_EVENT),
                    EventEntryFactory
                            .of(EventType.CALL_JOIN_BEGIN, EventSeverity.MAJOR_EVENT),
                    EventEntryFactory.of(EventType.NET_QUALITY_TEST_BEGIN, EventSeverity.MINOR_EVENT),
                    EventEntryFactory.of(EventType.NET_QUALITY_TEST_END, EventSeverity.MINOR_EVENT),
                    EventEntryFactory.of(EventType.WEBSOCKET_CONNECTED, EventSeverity.MINOR_EVENT),
                    EventEntryFactory.of(EventType.TRANSPORT_CONNECTED, EventSeverity.MAJOR_EVENT),
                    EventEntryFactory.of(EventType.AUDIO_ON, EventSeverity.MINOR_EVENT),
                    EventEntryFactory.of(EventType.AUDIO_OFF, EventSeverity.MINOR_EVENT),
                    EventEntryFactory.of(EventType.VIDEO_ON, EventSeverity.MINOR_EVENT),
                    EventEntryFactory.of(EventType.VIDEO_OFF, EventSeverity.MINOR_EVENT),
                    EventEntryFactory.of(EventType.PARTICIPANT_ROLE, EventSeverity.MINOR_EVENT),
                    EventEntryFactory.of(
                            EventType.PING_STAT,
                            EventSeverity.MAJOR_EVENT),
                    EventEntryFactory.of(EventType.DISCONNECT, EventSeverity.MAJOR_EVENT),
                    EventEntryFactory.of(EventType.RECONNECT_ATTEMPT, EventSeverity.MAJOR_EVENT),
                    EventEntryFactory.of(EventType.SCREENSHARE_START_REQUESTED, EventSeverity.MINOR_EVENT),
                    EventEntryFactory.of(EventType.SCREENSHARE_STARTED, EventSeverity.MINOR_EVENT),
                    EventEntryFactory.of(EventType.SCREENSHARE_STOPPED, EventSeverity.MINOR_EVENT),
                    EventEntryFactory.of(EventType.TAB_CHANGE, EventSeverity.MINOR_EVENT),
                    EventEntryFactory.of(EventType.BROWSER_BACKGROUNDED, EventSeverity.MINOR_EVENT),
                    EventEntryFactory.of(EventType.BROWSER_FOREGROUNDED, EventSeverity.MINOR_EVENT),
                    EventEntryFactory.of(EventType.DOMINANT_SPEAKER, EventSeverity.MINOR_EVENT),
                    EventEntryFactory.of(EventType.AUDIO_DEVICES_UPDATES, EventSeverity.MINOR_EVENT),
                    EventEntryFactory.of(EventType.VIDEO_DEVICES_UPDATES, EventSeverity.MINOR_EVENT),
                    EventEntryFactory.of(EventType.SPEAKER_DEVICES_UPDATES, EventSeverity.MINOR_EVENT),
                    EventEntryFactory.of(EventType.SELECTED_MICROPHONE_UPDATE, EventSeverity.MINOR_EVENT),
                    EventEntryFactory.of(EventType.SELECTED_CAMERA_UPDATE, EventSeverity.MINOR_EVENT),
                    EventEntryFactory.of(EventType.SELECTED_SPEAKER_UPDATE, EventSeverity.MINOR_EVENT),
                    EventEntryFactory.of(EventType.MEDIA_PERMISSION, EventSeverity.MINOR_EVENT),
                    EventEntryFactory.of(EventType.LEGACY_SWITCH, EventSeverity.MINOR_EVENT),
                    EventEntryFactory.of(EventType.AUDIO_PLAY_FAILED, EventSeverity.MINOR_EVENT),
                    EventEntryFactory.of(EventType.VIDEO_PLAY_FAILED, EventSeverity.MINOR_EVENT),
                    EventEntryFactory.of(EventType.AUDIO_TRACK_MUTED, EventSeverity.MINOR_EVENT),
                    EventEntryFactory.of(EventType.VIDEO_TRACK_MUTED, EventSeverity.MINOR_EVENT)
    });

    /**
     * Returns the shared map itself, not a copy, so every caller sees the same instance.
     */
    public static final Map getEventMap()
    {
        return EVENT_MAP;
    }
}
