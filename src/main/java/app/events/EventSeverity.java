package app.events;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EventSeverity
{

    MAJOR_EVENT, MINOR_EVENT;

    private EventSeverity()
    {
    }

    /**
     * Built once from values(), in declaration order.
     */
    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());

}
