// Stand-in for the LayaAir engine's settings, which no registry serves: it parses the key=value
// lines of config.ini, passing over blank lines, comments (; or #) and [section] heads.
// CheckNetwork=0 turns the network check off.
package layaair.game.config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class config {
    private static final config instance = new config();
    private final Map<String, String> properties = new HashMap<>();
    public boolean m_bCheckNetwork = true;

    public static config GetInstance() {
        return instance;
    }

    public void init(InputStream stream) {
        properties.clear();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                int equals = line.indexOf('=');
                if (equals > 0 && !line.trim().matches("[;#\\[].*")) {
                    properties.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        m_bCheckNetwork = !"0".equals(getProperty("CheckNetwork", "1"));
    }

    public String getProperty(String key, String defaultValue) {
        return properties.getOrDefault(key, defaultValue);
    }
}
