// Stand-in for the bundled ad SDK, which can't be had here: collected request stats.
package app.common;

public class StatsCollector {
}
