// Stand-in for the bundled ad SDK, which can't be had here: the dialog an ad shows in.
package ad.view;

public class AdDialog {
}
