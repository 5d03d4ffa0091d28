// Stand-in for the bundled ad SDK, which can't be had here: a load failure.
package errors;

public class AdFailure {
}
