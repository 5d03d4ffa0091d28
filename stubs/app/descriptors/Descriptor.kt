// Stand-in for the descriptor type app.viewmodel.ResultCache keys its entries by (a bundled library's).
package app.descriptors

interface Descriptor
