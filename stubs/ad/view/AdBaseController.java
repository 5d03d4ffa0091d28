// Stand-in for the bundled ad SDK, which can't be had here: base of its ad controllers.
package ad.view;

public interface AdBaseController {
}
