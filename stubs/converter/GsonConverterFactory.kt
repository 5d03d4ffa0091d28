// Stand-in for Retrofit's Gson converter factory (not served), under its bundled name.
package converter

import com.google.gson.Gson

class GsonConverterFactory(val gson: Gson)
