package entries

typealias EntryList<E> = kotlin.enums.EnumEntries<E>
