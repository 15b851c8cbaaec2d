// Stand-in for the LayaAir engine's runtime proxy type, which no registry serves. The engine's
// stand-in asks nothing of the app, so it has no members.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
}
