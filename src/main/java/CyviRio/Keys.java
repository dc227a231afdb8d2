package CyviRio;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Makes the codes that players redeem with /keyvip <grupo> <key>.
 */
public class Keys {

	private static final String LETRAS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	private final Random random = new SecureRandom();

	public Keys(SpotVip plugin) {
	}

	// Each call gives a fresh code of 10 letters and digits.
	public String key() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 10; i++) {
			sb.append(LETRAS.charAt(random.nextInt(LETRAS.length())));
		}
		return sb.toString();
	}
}
