// Stand-in for the null check of the second bundled copy of the protobuf encoders.
package util

object Messages { @JvmStatic fun checkNotNull(value: Any?) = common.Messages.checkNotNull(value) }
