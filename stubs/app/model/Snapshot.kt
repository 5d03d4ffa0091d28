// The protobuf field-annotation builder under the name app.util's helpers use.
package app.model

typealias Snapshot = proto.AdConfig
