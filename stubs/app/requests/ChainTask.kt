// Stand-in for PermissionX's ChainTask (one step of a permission request) under a shrunk name.
package app.requests

interface ChainTask
