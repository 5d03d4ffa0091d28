package app.fragment

/** The sound choice as a dialog, under the name the sound-dialog helper gives it. */
typealias SoundPickerFragment = dialog.SoundDialog
