package gs1

/** One GS1 prefix range ("400 - 440") and the member organisation it belongs to. */
class GS1CountryItem(@JvmField val code: String, @JvmField val name: String)
