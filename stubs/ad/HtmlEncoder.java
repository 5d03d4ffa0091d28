// Stand-in for the bundled ad SDK, which can't be had here: its encoding of html sources is unknown, so the markup stays as it is.
package ad;

public final class HtmlEncoder {
    public static String encode(String html) {
        return html;
    }
}
