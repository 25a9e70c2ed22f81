/*
 * Declares an empty final class with no members or behaviour.
 */
package ca.soltador.snakematerialedition;

public final class Placeholder {}
