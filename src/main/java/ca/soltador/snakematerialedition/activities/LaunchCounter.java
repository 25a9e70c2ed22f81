/*
 * Parses a stored "count,limit" string into two ints and prints them back in the same form. A
 * value without a comma, or with non-numeric parts, makes the constructor throw.
 */
package ca.soltador.snakematerialedition.activities;

final class LaunchCounter {
	final BaseActivity activity;
	final int count;
	private final int limit;

	public LaunchCounter(final BaseActivity activity, String args) {
		this.activity = activity;
		final String[] tokens = args.split(",");
		this.count = Integer.parseInt(tokens[0]);
		this.limit = Integer.parseInt(tokens[1]);
	}

	@Override
	public final String toString(){
		return count + "," + limit;
	}
}
