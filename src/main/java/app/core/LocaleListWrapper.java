/*
 * Holds a platform LocaleList, cast from the Object the constructor receives. equals, hashCode and
 * toString follow that list, so two wrappers match when their lists match.
 */
package app.core;

import android.os.LocaleList;

public final class LocaleListWrapper implements LocaleListInterface {
    public final LocaleList list;

    public LocaleListWrapper(Object list) {
        this.list = (LocaleList) list;
    }

    @Override
    public boolean equals(Object other) {
        LocaleList otherList = ((LocaleListWrapper) ((LocaleListInterface) other)).list;
        return this.list.equals(otherList);
    }

    @Override
    public int hashCode() {
        return this.list.hashCode();
    }

    @Override
    public String toString() {
        return this.list.toString();
    }
}
