/*
 * Background task that forgets the shared holder's last published state, so a later mode 0
 * ViewHierarchyTask compares against null instead.
 */
package app.data;

import app.state.JsonStateHolder;

public final class ClearStateTask extends StateTask {
    public ClearStateTask(JsonStateHolder jsonHolder) {
        super(jsonHolder);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        holder.lastState = null;
        return null;
    }
}
