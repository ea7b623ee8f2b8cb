package iso

/** One ISO 3166-1 country: numeric code, alpha-2, alpha-3 and name. */
class ISOCountryItem(
    @JvmField val code: String,
    @JvmField val alpha2: String,
    @JvmField val alpha3: String,
    @JvmField val name: String
)
