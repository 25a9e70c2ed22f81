/*
 * Empty final class that declares no members.
 */
package acp.res;

public final class ResHelper
{

}
