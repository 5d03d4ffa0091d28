// emoji2's font-provider config and its package-private signature readers, under the font loader's names.
package emoji

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import androidx.core.provider.FontRequest
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import app.collect.SignatureSource

class EmojiFontProviderLoader(val context: Context, val request: FontRequest)
class EmojiFontConfig(loader: EmojiFontProviderLoader) : FontRequestEmojiCompatConfig(loader.context, loader.request)
class Api28SignatureSource : SignatureSource {
    override fun getSignatures(pm: PackageManager, packageName: String): Array<Signature> =
        pm.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo!!.apkContentsSigners
}
class LegacySignatureSource : SignatureSource {
    @Suppress("DEPRECATION")
    override fun getSignatures(pm: PackageManager, packageName: String): Array<Signature> =
        pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures!!
}
