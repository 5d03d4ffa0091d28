/*
 * A holder of a collection of items that can also return an original of its own type.
 */
package app.items;

import java.util.Collection;

public interface ItemDiffCallback {
    ItemDiffCallback getOriginal();

    Collection getItems();
}
