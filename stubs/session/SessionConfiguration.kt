// Stand-in for the Open Measurement SDK's AdSessionConfiguration.
package session

import app.data.AdCreativeType
import app.data.WebBridgeType

class SessionConfiguration(val creativeType: AdCreativeType?, val mediaEventsOwner: WebBridgeType?) {
    /**
     * A null creativeType passes, unlike the OM SDK.
     */
    companion object { fun create(creativeType: AdCreativeType?, owner: WebBridgeType?) = SessionConfiguration(creativeType, owner) }
}
