// Stand-in for the bundled ad SDK, which can't be had here: a parsed mediation section.
package mediation;

public class MediationResult {
}
