package app.events;

import enums.EnumLookup;
import enums.LookupTable;

public enum EventSeverity
{

    MAJOR_EVENT, MINOR_EVENT;

    private EventSeverity()
    {
    }

    /**
     * Built once from values(), in declaration order.
     */
    private static final LookupTable LOOKUP = EnumLookup.of(values());

}
