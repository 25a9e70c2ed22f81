package acp.res;

/**
 * A callback taking a resource name and its id.
 */
public interface ResListener
{
    void onEvent(String name, int id);
}
