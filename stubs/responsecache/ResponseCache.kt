// Stand-in for the HTTP response cache of the app's module (ObjectFactory type 6; its library
// can't be had): nothing reads it.
package responsecache

class ResponseCache
