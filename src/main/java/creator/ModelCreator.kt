package creator

import android.os.Parcel
import android.os.Parcelable
import com.melvalia.filter.quiz.choicegames.effect.data.model.ContentDialog
import com.melvalia.filter.quiz.choicegames.effect.data.model.ContentTextDialog
import com.melvalia.filter.quiz.choicegames.effect.data.model.FeatureOnBoarding

/**
 * One Parcelable.Creator for the dialog contents and the onboarding features; [kind] picks the
 * model: 27 ContentDialog, 28 ContentTextDialog, 29 FeatureOnBoarding. Each reads back what the
 * model's writeToParcel wrote, in the same order.
 */
@Suppress("UNCHECKED_CAST")
class ModelCreator<T>(private val kind: Int) : Parcelable.Creator<T> {

    /**
     * Reads must match writeToParcel's order and types exactly, because one mismatch shifts every
     * later field. A null string becomes empty. Any kind other than 27 or 28 is read as
     * FeatureOnBoarding, and valueOf throws IllegalArgumentException on an empty or unknown name.
     */
    override fun createFromParcel(source: Parcel): T = when (kind) {
        27 -> ContentDialog(source.readInt(), source.readInt(), source.readInt(), source.readInt(), source.readInt())
        28 -> ContentTextDialog(
            source.readInt(),
            source.readString().orEmpty(),
            source.readString().orEmpty(),
            source.readString().orEmpty(),
            source.readString().orEmpty()
        )
        else -> FeatureOnBoarding.valueOf(source.readString().orEmpty())
    } as T

    /**
     * Uses the same kind mapping as createFromParcel, so both stay in step.
     */
    override fun newArray(size: Int): Array<T?> = when (kind) {
        27 -> arrayOfNulls<ContentDialog>(size)
        28 -> arrayOfNulls<ContentTextDialog>(size)
        else -> arrayOfNulls<FeatureOnBoarding>(size)
    } as Array<T?>
}
