/*
 * Only stores the activity it is built with; mActivity is final and set once in the constructor.
 */
package demo;

import android.app.Activity;

import layaair.game.IMarket.IPluginRuntimeProxy;

/**
 * What the engine asks of the activity that hosts it goes through this proxy.
 */
public class RuntimeProxy implements IPluginRuntimeProxy {
    final Activity mActivity;

    public RuntimeProxy(Activity activity) {
        this.mActivity = activity;
    }
}
