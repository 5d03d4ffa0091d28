package app.tasks;

// Simple holder for ConfigSettings.
public final class SettingsHolder {
    /**
     * Holds a single settings reference, set once at construction.
     */
    public final ConfigSettings settings;
    public SettingsHolder(ConfigSettings settings) { this.settings = settings; }
}
