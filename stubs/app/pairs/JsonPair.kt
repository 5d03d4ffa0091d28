// Stand-in for PermissionX's ForwardScope under a shrunk name: the request's dialog and step.
package app.pairs

class JsonPair(@JvmField val permissionDialog: Any?, @JvmField val chainTask: Any?)
