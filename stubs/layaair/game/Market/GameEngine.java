// Stand-in for the LayaAir engine, which no registry serves and which is not rebuilt here: it runs
// no game. It gives a plain view, whose tag leads back to the engine, and keeps the runtime proxy,
// the options and the lifecycle calls it was given.
package layaair.game.Market;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

public class GameEngine implements IPlugin {
    public IPluginRuntimeProxy runtimeProxy;
    public final Map<String, String> options = new HashMap<>();
    public final List<String> calls = new ArrayList<>();
    private final TextView view;

    public GameEngine(Context context) {
        view = new TextView(context);
        view.setText("LayaAir engine (stand-in)");
        view.setTag(this);
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy runtimeProxy) {
        this.runtimeProxy = runtimeProxy;
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        options.put(key, value);
    }

    @Override
    public void game_plugin_init(int threadMode) {
        calls.add("init " + threadMode);
    }

    @Override
    public View game_plugin_get_view() {
        return view;
    }

    @Override
    public void game_plugin_onPause() {
        calls.add("pause");
    }

    @Override
    public void game_plugin_onResume() {
        calls.add("resume");
    }

    @Override
    public void game_plugin_onDestory() {
        calls.add("destroy");
    }
}
