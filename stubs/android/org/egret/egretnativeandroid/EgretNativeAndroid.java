// Stand-in for the Egret native engine (README: stubs/). The engine, a renderer with a JavaScript
// runtime, is not rebuilt: this keeps the game URL, the registered interfaces and every message
// handed to the game, and lets the game's side call an interface by name.
package org.egret.egretnativeandroid;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {
    public static final String TAG = "EgretNative";

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
    }

    public final Config config = new Config();
    public String gameUrl;
    private final Context context;
    private FrameLayout rootLayout;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    /** What the game got, "NAME: MESSAGE" each, in order; the app sends from other threads too. */
    private final List<String> sentToGame = new ArrayList<>();

    public EgretNativeAndroid(Context context) {
        this.context = context;
    }

    /** There is no renderer here, so nothing is missing. */
    public boolean checkGlEsVersion() {
        return true;
    }

    /** Keeps the game's URL; nothing is fetched. */
    public boolean initialize(String url) {
        gameUrl = url;
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        if (rootLayout == null) {
            rootLayout = new FrameLayout(context);
        }
        return rootLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        interfaces.put(name, nativeInterface);
    }

    /** Hands a message to the game. */
    public void callExternalInterface(String name, String message) {
        Log.i(TAG, name + ": " + message);
        synchronized (sentToGame) {
            sentToGame.add(name + ": " + message);
        }
    }

    /** The game's own call of a native interface, as egret.ExternalInterface.call makes it. */
    public void callFromGame(String name, String message) {
        INativePlayer.INativeInterface nativeInterface = interfaces.get(name);
        if (nativeInterface == null) {
            Log.w(TAG, "no native interface " + name);
            return;
        }
        nativeInterface.callback(message);
    }

    /** Every message the game got so far, in order. */
    public List<String> sentToGame() {
        synchronized (sentToGame) {
            return new ArrayList<>(sentToGame);
        }
    }

    public void pause() {
        Log.i(TAG, "engine paused");
    }

    public void resume() {
        Log.i(TAG, "engine resumed");
    }
}
