// The protobuf field annotation under the name app.util's helpers use.
package app.core

typealias VastCreative = app.collect.Protobuf
