// Stand-in for the Egret native runtime's player interface (README: stubs/): only the nested
// callback type that the app registers for each interface the game's script calls.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {
    interface INativeInterface {
        void callback(String message);
    }
}
