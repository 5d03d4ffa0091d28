package dialogs

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Base of the app's bottom-sheet dialogs (the rate sheet). */
open class BaseDialogFragment : BottomSheetDialogFragment()
