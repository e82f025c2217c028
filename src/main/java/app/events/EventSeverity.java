/*
 * Two severity levels that CallEventRegistry assigns to call events.
 */
package app.events;

public enum EventSeverity
{

    MAJOR_EVENT, MINOR_EVENT;

}
