/*
 * Makes one 1024-bit RSA pair on first use and caches it for the run, so publicKey and sign always
 * work from the same pair. The key is X.509-encoded base64, as BillingHelper decodes it. sign uses
 * SHA1withRSA over UTF-8 bytes, matching verifiedPurchase.
 */
package acp.billing;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

/** A key pair made for the tests: its public key for a BillingHelper, and signatures made with it. */
public final class TestKey {
	public static final String NO_ADS = "{\"sku\":\"no_ads\"}";
	private static KeyPair pair;

	private static KeyPair pair() throws Exception {
		if (pair == null) {
			final KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(1024);
			pair = generator.generateKeyPair();
		}
		return pair;
	}

	public static String publicKey() throws Exception {
		// NO_WRAP keeps the base64 on one line; the helper decodes it with Base64.DEFAULT.
		return Base64.encodeToString(pair().getPublic().getEncoded(), Base64.NO_WRAP);
	}

	public static String sign(String data) throws Exception {
		final Signature signer = Signature.getInstance("SHA1withRSA");
		signer.initSign(pair().getPrivate());
		signer.update(data.getBytes(StandardCharsets.UTF_8));
		return Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
	}
}
