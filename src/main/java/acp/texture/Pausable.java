/*
 * Marker interface declaring no methods, so implementing it requires nothing.
 */
package acp.texture;

public interface Pausable { }
