package net.idik.lib.cipher.so;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the native cipher library's CipherCore, whose real values are hidden and not
 * recovered here. It answers from the stand-in settings file /cipher.properties, which names only
 * the stand-in art server's own address, paths and JSON field names.
 */
public final class CipherCore {

    private static final String SERVER = "artserver.url";

    private static final Properties VALUES = new Properties();

    static {
        try (InputStream in = CipherCore.class.getResourceAsStream("/cipher.properties")) {
            VALUES.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private CipherCore() {
    }

    /**
     * The value set for the key, with the server base read from the "artserver.url" system
     * property at each call (so a test can point the app at its own port); null when unset.
     */
    public static String get(String key) {
        String value = VALUES.getProperty(key);
        if (value == null) {
            return null;
        }
        return value.replace("${" + SERVER + "}", System.getProperty(SERVER, VALUES.getProperty(SERVER)));
    }
}
