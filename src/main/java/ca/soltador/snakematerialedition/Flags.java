/*
 * Holds one global debug switch, which is set to false.
 */
package ca.soltador.snakematerialedition;

public final class Flags {
	
	public static final Boolean DEBUG = false;
}
