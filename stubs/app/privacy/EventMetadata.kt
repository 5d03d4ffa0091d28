// Stand-in for the ad SDK's tracking-event metadata.
package app.privacy

class EventMetadata
