// Stand-in for the bundled myTarget SDK's full-screen activity callback (shrunk name).
package app.task;

public interface AdActivityCallback {
}
