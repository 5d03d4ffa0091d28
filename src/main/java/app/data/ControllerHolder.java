/*
 * Owns one Controller, created during construction with a back-reference to this holder.
 */
package app.data;

public final class ControllerHolder {
    public final Controller controller;

    public ControllerHolder() {
        this.controller = new Controller(this);
    }
}
