/*
 * Gives the platform's ProgressDialog the name LoadingDialog in package dialog.
 */
package dialog

typealias LoadingDialog = android.app.ProgressDialog
