package dralatec.romantic.love.romanticvideostatus.main.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Utils {
    // The video service answers in Base64 of JSON
    public static String getJsonStringFromBase64(String base64) {
        // Malformed Base64 throws IllegalArgumentException. The decoded bytes are read as UTF-8.
        return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
