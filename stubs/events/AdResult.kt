// Stand-ins for the Chartboost SDK's ad events (shrunk names): a result with its error or ad, a session error.
package events

import ads.CachedAd
import errors.SessionErrorType

class AdResult(val error: Any?, val ad: CachedAd? = null)

class SessionError(val type: SessionErrorType)
