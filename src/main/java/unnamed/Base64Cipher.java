package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The app's encoding of request bodies, replies, stored preferences and database keys: the bytes
 * are mixed with a fixed key and written as Base64 text. decode(encode(b)) gives back b as text.
 * decode never throws: text that is not Base64 decodes to "".
 */
public class Base64Cipher {
    private static final byte[] KEY = "road-inspection".getBytes(StandardCharsets.UTF_8);

    private static byte[] mix(byte[] data) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ KEY[i % KEY.length]);
        }
        return out;
    }

    public static String encode(byte[] plain) {
        return Base64.getEncoder().encodeToString(mix(plain));
    }

    /** Plain Base64 of the bytes, without the mixing (the SSO token's key part). */
    public static String encodeKey(byte[] key) {
        return Base64.getEncoder().encodeToString(key);
    }

    public static String decode(String encoded) {
        try {
            return new String(mix(Base64.getMimeDecoder().decode(encoded)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
