/*
 * Copies the nine impression dependency fields into a new ImpressionState without changing them.
 */
package app.data

object ImpressionMapper : (ImpressionDependency) -> ImpressionState {
    override fun invoke(impressionDependency: ImpressionDependency): ImpressionState {
        // The arguments are positional, so their order must match ImpressionState's constructor;
        // reordering one side without the other would misassign them or fail to compile.
        return ImpressionState(
            impressionDependency.viewProtocol,
            impressionDependency.adUnit,
            impressionDependency.request,
            impressionDependency.adType,
            impressionDependency.resolver,
            impressionDependency.impressionCount,
            impressionDependency.listener,
            impressionDependency.tracker,
            impressionDependency.measurement
        )
    }
}
