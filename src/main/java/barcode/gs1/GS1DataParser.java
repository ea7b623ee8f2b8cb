/*
 * Turns the data field that follows a GS1 application identifier into a typed value, reading from
 * a DataFieldReader whose position advances with each read. parseByFormat handles identifiers by
 * their generic format: fixed or variable numeric and alphanumeric fields, implied-decimal numbers
 * and six-digit dates. parseValue handles specific identifiers whose fields combine several parts,
 * such as currency amounts, country codes, geolocation and date ranges. Every alphanumeric read is
 * followed by finishField, which numeric-only reads skip, and both methods return null for
 * identifiers they do not list.
 */
package barcode.gs1;

import com.raldevex.barcodedataparser.models.ApplicationIdentifier;
import com.raldevex.barcodedataparser.models.ISOCountryCodes;

import app.inventory.model.CommonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import kotlin.text.StringsKt;

import strings.Padding;

import parsing.DataFieldReader;

public abstract class GS1DataParser {
	
	public static final LinkedHashMap fieldTextByCode = new LinkedHashMap();
	
	public static ApplicationIdentifier currentIdentifier;
	
	/**
	 * Returns a String for the four plain formats, a Double for implied decimals, whatever
	 * parseDate yields for dates, and null for any later format.
	 */
	public static Comparable parseByFormat(ApplicationIdentifier ai, DataFieldReader reader) {
		// Cases follow the declaration order of ApplicationIdentifier.Format, starting with NUMERIC_FIXED.
		switch (ai.format.ordinal()) {
			case 0 -> {
				// Passing maxLength as both bounds pins the field to exactly that many digits,
				// whereas the variable case below allows minLength through maxLength.
				return reader.readNumeric(ai.maxLength, ai.maxLength);
			}
			case 1 -> {
				return reader.readNumeric(ai.minLength, ai.maxLength);
			}
			case 2 -> {
				String value = reader.readAlphanumeric(ai.maxLength, ai.maxLength);
				reader.finishField();
				return value;
			}
			case 3 -> {
				String value = reader.readAlphanumeric(ai.minLength, ai.maxLength);
				reader.finishField();
				return value;
			}
			case 4 -> {
				try {
					// Consumes one character before the digits, and its digit value is the number
					// of implied decimal places. For example, indicator '2' followed by 012345
					// gives 12345 / 10^2 = 123.45.
					int decimalPointIndicator = reader.text.charAt(reader.position++);
					if (decimalPointIndicator < 0x30 || decimalPointIndicator > 0x39) {
						throw new IllegalArgumentException("decimal point indicator must be a digit");
					}
					return Double.parseDouble(reader.readNumeric(ai.minLength, ai.maxLength)) / Math.pow(10, decimalPointIndicator - 0x30);
				} catch (ArithmeticException e) {
					throw new IllegalArgumentException("invalid decimal");
				} catch (NumberFormatException e) {
					throw new IllegalArgumentException("data field must be numeric");
				}
			}
			case 5 -> {
				try {
					// Dates here are always six digits, which go to parseDate exactly as read.
					return DataFieldReader.parseDate(reader.readNumeric(6, 6));
				} catch (NumberFormatException e) {
					throw new IllegalArgumentException("data field must be numeric");
				}
			}
			default -> {
				return null;
			}
		}
	}

	/**
	 * Strings under three characters get Padding.zeros prepended so short numeric codes
	 * compare against a three-digit field; null and longer strings pass through unchanged.
	 */
	public static String padThreeDigits(String digits) {
		if (digits != null && digits.length() < 3) {
			return Padding.zeros(3 - digits.length()) + digits;
		}
		return digits;
	}
	
	/**
	 * Returns lists, strings or parseDate results depending on the identifier, and null for any
	 * identifier not listed.
	 */
	public static Object parseValue(ApplicationIdentifier ai, DataFieldReader reader) {
		switch (ai) {
			case AMOUNT_PAYABLE_WITH_CURRENCY, AMOUNT_PAYABLE_PER_SINGLE_ITEM_WITH_CURRENCY -> {
				// Uses the same implied-decimal indicator as parseByFormat, but the three-digit
				// currency code sits between it and the amount. For example, '2', 123, 1050 yields
				// the code "123" paired with 10.5.
				int decimalPointIndicator = reader.text.charAt(reader.position++);
				if (decimalPointIndicator < 0x30 || decimalPointIndicator > 0x39) {
					throw new IllegalArgumentException("decimal point indicator must be a digit");
				}
				return CommonUtils.listOfArray(reader.readNumeric(3, 3), Double.parseDouble(reader.readNumeric(1, 15)) / Math.pow(10.0, decimalPointIndicator - 0x30));
			}
			case SHIP_TO_POSTAL_CODE_WITH_COUNTRY -> {
				// Array initialisers evaluate left to right, so the three-digit numeric part is
				// consumed before the alphanumeric postal part.
				String[] parts = {reader.readNumeric(3, 3), reader.readAlphanumeric(1, 9)};
				reader.finishField();
				return CommonUtils.listOfArray(parts);
			}
			case COUNTRY_OF_INITIAL_PROCESSING, COUNTRY_OF_DISASSEMBLY -> {
				// Holds one to five three-digit codes. For example, 123456 splits into "123" and
				// "456", while a length such as 7 is rejected below.
				String data = reader.readNumeric(3, 15);
				if (data.length() % 3 != 0) {
					throw new IllegalArgumentException("invalid data field length");
				}
				List output = new ArrayList();
				for (int i = 0; i < data.length(); i += 3) {
					String tagIso3166 = data.substring(i, i + 3);
					output.add(tagIso3166);
				}
				return output;
			}
			case SHIP_TO_DELIVER_TO_GEOLOCATION -> {
				// The first ten digits are latitude and the last ten are longitude, each in units
				// of 1e-7 degree. Latitude 0900000000 gives 90 - 90 = 0.0°, and longitude
				// 0100000000 gives (10 + 180) % 360 - 180 = 10.0°.
				String data = reader.readNumeric(20, 20);
				String latitudePart = data.substring(0, 10);
				String longitudePart = data.substring(10);
				double latitudeInteger = Double.parseDouble(latitudePart);
				String latitude = (latitudeInteger / 10_000_000) - 90 + "°";
				double longitudeInteger = Double.parseDouble(longitudePart);
				double longitude = (longitudeInteger / 10_000_000) + 180;
				String longitudeStr = longitude % 360 - 180 + "°";

				// Kotlin's trimIndent drops the blank first and last lines and the shared
				// indentation, leaving "Latitude: …" and "Longitude: …" on two lines.
				return StringsKt.trimIndent("\n                    Latitude: " + latitude
						+ "\n                    Longitude: " + longitudeStr + "\n                    ");
			}
			case NOT_BEFORE_DELIVERY_DATE_TIME -> {
				// Each date-time identifier passes its own length bounds from the enum to
				// readDateTime.
				return reader.readDateTime(ApplicationIdentifier.NOT_BEFORE_DELIVERY_DATE_TIME.minLength, ApplicationIdentifier.NOT_BEFORE_DELIVERY_DATE_TIME.maxLength);
			}
			case NOT_AFTER_DELIVERY_DATE_TIME -> {
				return reader.readDateTime(ApplicationIdentifier.NOT_AFTER_DELIVERY_DATE_TIME.minLength, ApplicationIdentifier.NOT_AFTER_DELIVERY_DATE_TIME.maxLength);
			}
			case EXPIRATION_DATE_AND_TIME -> {
				return reader.readDateTime(ApplicationIdentifier.EXPIRATION_DATE_AND_TIME.minLength, ApplicationIdentifier.EXPIRATION_DATE_AND_TIME.maxLength);
			}
			case HARVEST_DATE -> {
				// Six digits give a single date and twelve give a start and an end date. The read
				// admits 7 to 11 digits as well, and the else branch rejects those.
				String data = reader.readNumeric(6, 12);
				if (data.length() == 6) {
					return CommonUtils.listOfOne(DataFieldReader.parseDate(data.substring(0, 6)));
				} else if (data.length() == 12) {
					return CommonUtils.listOfArray(DataFieldReader.parseDate(data.substring(0, 6)), DataFieldReader.parseDate(data.substring(6, 12)));
				} else {
					throw new IllegalArgumentException("invalid data field length");
				}
			}
			case PRODUCTION_DATE_AND_TIME -> {
				try {
					String data = reader.readNumeric(8, 12);
					// 8, 10 or 12 digits (YYMMDDhh[mm[ss]]) are accepted; the whole string goes to parseDate.
					if (data.length() % 2 != 0) {
						throw new IllegalArgumentException("invalid data field length");
					}
					return DataFieldReader.parseDate(data);
				} catch (NumberFormatException e) {
					throw new IllegalArgumentException("data field must be numeric");
				}
			}
			case COUNTRY_OF_ORIGIN, COUNTRY_OF_PROCESSING, COUNTRY_OF_FULL_PROCESS_CHAIN -> {
				// Scans ISOCountryCodes, zero-padding each numeric code to three digits so that,
				// for example, 4 matches "004". A match writes "name (code)" and stops the loop;
				// each miss overwrites the buffer with the no-match message, which remains after a
				// full scan without a match. An empty enum yields "".
				String data = reader.readNumeric(3, 3);
				var output = new StringBuilder();
				for (var country : ISOCountryCodes.values()) {
					if (Objects.equals(data, padThreeDigits(String.valueOf(country.numericCode)))) {
						output.setLength(0);
						output.append(country.countryName).append(" (").append(data).append(")");
						break;
					}
					output.setLength(0);
					output.append(data).append(" ISO 3166 three-digit code does not match to any Country.");
				}

				return output.toString();
			}
			case SHIP_TO_DELIVER_TO_COUNTRY_CODE, RETURN_TO_COUNTRY_CODE -> {
				// The comparison is exact and case-sensitive, so lowercase input never matches an
				// alpha-2 code and ends with the no-match message.
				String data = reader.readAlphanumeric(2, 2);
				reader.finishField();
				var output = new StringBuilder("");
				for (var country : ISOCountryCodes.values()) {
					if (Objects.equals(data, country.alpha2Code)) {
						output.setLength(0);
						output.append(country.countryName).append(" (").append(data).append(")");
						break;
					}
					output.setLength(0);
					output.append(data).append(" ISO 3166 Alpha-2 code does not match to any Country.");
				}

				return output.toString();
			}
			case TEST_BY_DATE -> {
				return reader.readDateTime(ApplicationIdentifier.TEST_BY_DATE.minLength, ApplicationIdentifier.TEST_BY_DATE.maxLength);
			}
			case NUMBER_OF_PROCESSOR_WITH_3_DIGIT_ISO_COUNTRY_CODE_0, NUMBER_OF_PROCESSOR_WITH_3_DIGIT_ISO_COUNTRY_CODE_1,
					NUMBER_OF_PROCESSOR_WITH_3_DIGIT_ISO_COUNTRY_CODE_2, NUMBER_OF_PROCESSOR_WITH_3_DIGIT_ISO_COUNTRY_CODE_3,
					NUMBER_OF_PROCESSOR_WITH_3_DIGIT_ISO_COUNTRY_CODE_4, NUMBER_OF_PROCESSOR_WITH_3_DIGIT_ISO_COUNTRY_CODE_5,
					NUMBER_OF_PROCESSOR_WITH_3_DIGIT_ISO_COUNTRY_CODE_6, NUMBER_OF_PROCESSOR_WITH_3_DIGIT_ISO_COUNTRY_CODE_7,
					NUMBER_OF_PROCESSOR_WITH_3_DIGIT_ISO_COUNTRY_CODE_8, NUMBER_OF_PROCESSOR_WITH_3_DIGIT_ISO_COUNTRY_CODE_9 -> {
				// A three-digit country code is read first, then 1 to 27 alphanumeric characters,
				// and the two are returned together in that order.
				String[] parts = {reader.readNumeric(3, 3), reader.readAlphanumeric(1, 27)};
				reader.finishField();
				return CommonUtils.listOfArray(parts);
			}
			case GDTI -> {
				// Builds a two-line display string rather than a list: the 13-digit document type,
				// then the 1 to 17 character serial.
				String documentType = reader.readNumeric(13, 13);
				String serial = reader.readAlphanumeric(1, 17);
				reader.finishField();
				return "GDTI: " + documentType + "\nSerial Component: " + serial;
			}
			case GRAI -> {
				// Has the same shape as GDTI but with a 14-digit asset type and at most 16 serial
				// characters.
				String assetType = reader.readNumeric(14, 14);
				String serial = reader.readAlphanumeric(1, 16);
				reader.finishField();
				return "GRAI: " + assetType + "\nSerial Component: " + serial;
			}
			default -> {
				return null;
			}
		}
	}
}
