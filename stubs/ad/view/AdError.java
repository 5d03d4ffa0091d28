// Stand-in for the bundled ad SDK, which can't be had here: parse error codes.
package ad.view;

public enum AdError {
    NO_IMAGES, MISSING_SOURCE, UNKNOWN_TYPE, INVALID_JSON, NO_VALID_BANNER, EMPTY_VAST, INVALID_RESPONSE, NO_SECTION,
    REDIRECT_LIMIT_EXCEEDED, NO_ADDITIONAL_DATA_URL, NO_BANNER_SOURCE
}
