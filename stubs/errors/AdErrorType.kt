// Stand-ins for the Chartboost SDK's error codes (shrunk names).
package errors

enum class AdErrorType { SESSION_NOT_STARTED, NO_CACHED_AD }

enum class SessionErrorType { SESSION_NOT_STARTED }
