// Stand-in for the bundled ad SDK, which can't be had here: the VAST reader. Its tag readers here pass over their element.
package ad.view;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class VastParser {
    public final AdRequest request;
    public final AdConfig2 config;
    public final ArrayList creatives = new ArrayList(), extensions = new ArrayList(), trackingStats = new ArrayList(),
            impressionStats = new ArrayList(), mediaFiles = new ArrayList();
    public ParsedData omData;
    public String adSource;
    public boolean isWrapper;
    public AdConfig2 wrapperConfig;

    public VastParser(AdRequest request, AdConfig2 config) {
        this.request = request;
        this.config = config;
    }

    public void parseImpression(XmlPullParser p) { skip(p); }

    public void parseCreatives(XmlPullParser p) { skip(p); }

    public void parseExtensions(XmlPullParser p) { skip(p); }

    public void parseAdVerifications(XmlPullParser p) { skip(p); }

    public void applyExtension(String name, String value, VastCreative creative) {
    }

    public static int currentEvent(XmlPullParser p) {
        try { return p.getEventType(); } catch (Throwable t) { return Integer.MIN_VALUE; }
    }

    public static int nextEvent(XmlPullParser p) {
        try { return p.next(); } catch (Throwable t) { return Integer.MIN_VALUE; }
    }

    public static int nextTag(XmlPullParser p) {
        try { return p.nextTag(); } catch (Throwable t) { return Integer.MIN_VALUE; }
    }

    public static String readText(XmlPullParser p) {
        try { return p.nextText().trim(); } catch (Throwable t) { return null; }
    }

    /** Moves past the end of the element whose start tag is current. */
    public static void skip(XmlPullParser p) {
        for (int depth = 1; depth > 0; ) {
            int e = nextEvent(p);
            if (e == XmlPullParser.START_TAG) depth++;
            else if (e == XmlPullParser.END_TAG) depth--;
            else if (e == XmlPullParser.END_DOCUMENT || e == Integer.MIN_VALUE) return;
        }
    }
}
