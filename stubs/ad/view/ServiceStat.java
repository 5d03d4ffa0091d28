// Stand-in for the bundled ad SDK, which can't be had here: one tracking stat (type and url).
package ad.view;

public class ServiceStat {
    public final String type, url;

    public ServiceStat(String type, String url) {
        this.type = type;
        this.url = url;
    }
}
