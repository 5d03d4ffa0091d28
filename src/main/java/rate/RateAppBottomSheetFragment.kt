package rate

typealias RateAppBottomSheetFragment = ui.rate.RateDialogFragment
