/*
 * Builds a lookup table that maps ASCII hex digits of either case to their values, and decodes
 * whitespace-separated hex text into bytes through it.
 */
package hex;

public abstract class HexCodec {

   public static final byte[] hexDigits = {
      '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
   };

   /**
    * The table is indexed by character code below 128, and -1 marks a character that is not a hex
    * digit.
    */
   public static final byte[] decodeTable = new byte[128];

   static {
      for (int i = 0; i <= 127; i++)
         decodeTable[i] = -1;
      for (int i = 0; i <= 15; i++) {
         decodeTable[hexDigits[i]] = (byte) i;
      }
      // Uppercase letters reuse the lowercase entries, so 'A' and 'a' both map to 10.
      decodeTable['A'] = decodeTable['a'];
      decodeTable['B'] = decodeTable['b'];
      decodeTable['C'] = decodeTable['c'];
      decodeTable['D'] = decodeTable['d'];
      decodeTable['E'] = decodeTable['e'];
      decodeTable['F'] = decodeTable['f'];
   }

   /**
    * Decodes pairs of hex digits, high digit first, skipping the separators anywhere. Empty input
    * gives an empty array; an invalid or odd digit throws IllegalArgumentException.
    */
   public static final byte[] decode(String hex) {
      // Half the length is an upper bound because separators lower the count, and the final copy
      // trims the unused slots.
      byte[] bytes = new byte[hex.length() / 2];
      int length = 0;
      int high = -1;
      for (int index = 0; index < hex.length(); index++) {
         char c = hex.charAt(index);
         if (isHexSeparator(c))
            continue;
         // Characters at 128 or above would index past the table, so they are rejected before the
         // lookup.
         byte digit = c < 128 ? decodeTable[c] : -1;
         if (digit < 0)
            throw new IllegalArgumentException("invalid characters encountered in Hex string");
         if (high < 0) {
            high = digit;
         } else {
            // "af" gives 10 << 4 | 15 = 0xaf.
            bytes[length++] = (byte) (high << 4 | digit);
            high = -1;
         }
      }
      // A leftover high digit means an odd digit count, as in "abc".
      if (high >= 0)
         throw new IllegalArgumentException("invalid characters encountered in Hex string");
      return java.util.Arrays.copyOf(bytes, length);
   }

   public static boolean isHexSeparator(char c) {
      return c == '\n' || c == '\r' || c == '\t' || c == ' ';
   }
}
