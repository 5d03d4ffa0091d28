package listener

typealias AdUnitStatus = handler.ItemClickHandler
