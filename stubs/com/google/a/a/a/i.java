// Stand-in for the real Play Games sign-in helper library (not available here): the ids of its
// strings, which ship in the app's own resources (res/values).
package com.google.a.a.a;

import ca.soltador.snakematerialedition.R;

public final class i {
	public static final int sign_in_failed = R.string.sign_in_failed;
	public static final int license_failed = R.string.license_failed;
	public static final int app_misconfigured = R.string.app_misconfigured;
}
