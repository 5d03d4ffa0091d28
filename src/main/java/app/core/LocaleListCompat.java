/*
 * Wraps a platform LocaleList behind LocaleListInterface and builds one from a comma-separated tag
 * string. LocaleParser turns each tag into a Locale, the array becomes a platform list, and a
 * LocaleListWrapper carries it. get and size cast impl back to that wrapper to reach the list.
 * Equality, hashing and text all delegate to the wrapped list.
 */
package app.core;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat {
    public static final LocaleListCompat EMPTY;
    public final LocaleListInterface impl;

    static {
        LocaleList emptyLocaleList = LocaleListApi24Impl.emptyLocaleList();
        EMPTY = new LocaleListCompat(new LocaleListWrapper(emptyLocaleList));
    }

    public LocaleListCompat(LocaleListWrapper wrapper) {
        this.impl = wrapper;
    }

    public Locale get(int location) {
        return ((LocaleListWrapper) this.impl).list.get(location);
    }

    public int size() {
        return ((LocaleListWrapper) this.impl).list.size();
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof LocaleListCompat) {
            LocaleListInterface implOther = ((LocaleListCompat) other).impl;
            return this.impl.equals(implOther);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.impl.hashCode();
    }

    @Override
    public String toString() {
        return this.impl.toString();
    }

    public static LocaleListCompat forLanguageTags(String languageTags) {
        if (languageTags != null && !languageTags.isEmpty()) {
            // The -1 limit keeps trailing empty pieces, so "en,fr," gives three tags, the last one
            // empty, and each is passed to LocaleParser.
            String[] atags = languageTags.split(",", -1);
            int length = atags.length;
            Locale[] localeArray = new Locale[length];
            for (int i = 0; i < length; i++) {
                localeArray[i] = LocaleParser.parse(atags[i]);
            }
            LocaleList platformList = LocaleListApi24Impl.createLocaleList(localeArray);
            return new LocaleListCompat(new LocaleListWrapper(platformList));
        }
        // Null or empty input returns the shared EMPTY instance built in the static block, not a
        // new object.
        return LocaleListCompat.EMPTY;
    }
}
