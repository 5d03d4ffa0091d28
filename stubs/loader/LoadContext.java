// Stand-in for the bundled ad SDK, which can't be had here: context of one load.
package loader;

public class LoadContext {
}
