// Stand-in for Retrofit's Gson converter factory (not served), under its bundled name.
package converter

import com.google.gson.Gson
import retrofit2.Converter

class GsonConverterFactory(val gson: Gson) : Converter.Factory()
