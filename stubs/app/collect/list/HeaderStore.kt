// Stand-in for the ad SDK's header multimap with a per-name list size.
package app.collect.list

class HeaderStore(val expectedValuesPerName: Int) : app.collect.base.MultimapBuilder()
