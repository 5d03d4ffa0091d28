// Stand-in for the bundled ad SDK, which can't be had here: html companion banner.
package ad.view;

public class HtmlCompanion extends AdMedia {
    public String html;
}
