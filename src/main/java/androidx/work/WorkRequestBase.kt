/*
 * Holds a work request's id, WorkSpec and tags for subclasses.
 */
package androidx.work

import androidx.work.impl.model.WorkSpec
import java.util.UUID

abstract class WorkRequestBase(
    val id: UUID,
    val workSpec: WorkSpec,
    val tags: Set<String>
)
