// Stand-in for PermissionX's ExplainScope under a shrunk name: the request's dialog and step.
package app.scopes

class PermissionScope(@JvmField val permissionDialog: Any?, @JvmField val chainTask: Any?)
