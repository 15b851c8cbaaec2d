// Stand-in for the LayaAir engine's bridge into the game script, which no registry serves: there
// is no script engine here, so every script line it is handed is logged and kept, in order.
package layaair.game.browser;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ConchJNI {
    public static final List<String> scripts = new ArrayList<>();

    public static void RunJS(String script) {
        Log.i("ConchJNI", script);
        scripts.add(script);
    }
}
