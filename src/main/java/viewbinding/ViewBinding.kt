package viewbinding

typealias ViewBinding = androidx.viewbinding.ViewBinding
