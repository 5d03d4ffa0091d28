// Stand-in for Firebase Remote Config's settings (not served), held by app.tasks.SettingsHolder.
package app.tasks;

public final class ConfigSettings {}
