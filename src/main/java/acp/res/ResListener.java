package acp.res;

/**
 * A callback taking an event type string and an integer id.
 */
public interface ResListener
{
    void onEvent(String type, int id);
}
