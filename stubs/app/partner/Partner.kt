// Stand-in for the Open Measurement SDK's Partner (the integrating SDK's name and version).
package app.partner

class Partner(val name: String, val version: String)
