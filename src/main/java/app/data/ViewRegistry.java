/*
 * Process-wide singleton holding a pending list and the list of ad sessions that ViewHierarchyTask
 * iterates.
 */
package app.data;

import java.util.ArrayList;

public final class ViewRegistry {
    public static final ViewRegistry INSTANCE = new ViewRegistry();
    public final ArrayList views = new ArrayList();
    public final ArrayList pending = new ArrayList();
}
