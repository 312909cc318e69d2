/*
 * Converts byte runs, digit strings and text into base-900 codewords, and appends each codeword to
 * a caller's StringBuilder as one char. The static block builds reverse lookup tables from the two
 * submode tables. encodeText uses those tables and the isX predicates to choose submode switches,
 * then packs values in pairs. It returns its final submode so that a later call can resume from
 * it, while encodeBytes and encodeNumeric keep no state between calls.
 */
package app.codec.text;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Compaction routines that pack bytes, digits and text into base-900 codewords.
 */
public final class TextCodec {
  // Mixed submode, values 0-29: digits, & CR HT , : # - . $ / + % * = ^, then pl, space, ll, al, ps.
  public static final byte[] mixedCodes = {48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 38, 13, 9, 44, 58,
      35, 45, 46, 36, 47, 43, 37, 42, 61, 94, 0, 32, 0, 0, 0};

  // Punctuation submode, values 0-29: ; < > @ [ \ ] _ ` ~ ! CR HT , : LF - . $ / " | * ( ) ? { } ', al.
  public static final byte[] punctuationCodes = {59, 60, 62, 64, 91, 92, 93, 95, 96, 126, 33, 13, 9, 44, 58,
      10, 45, 46, 36, 47, 34, 124, 42, 40, 41, 63, 123, 125, 39, 0};

  /**
   * Reverse lookups indexed by ASCII value hold the character's position in mixedCodes or
   * punctuationCodes, or (byte) 0xFF, which reads as -1, when it has none.
   */
  public static final byte[] mixedIndex = new byte[128];
  public static final byte[] punctuationIndex = new byte[128];

  public static final Charset LATIN1 = StandardCharsets.ISO_8859_1;

  static {
    Arrays.fill(mixedIndex, (byte) 0xFF);
    for (int i = 0; i < mixedCodes.length; i++) {
      byte b = mixedCodes[i];
      // Zero entries are skipped, so table positions without a character get no reverse entry.
      // Space, at position 26 in mixedCodes, does map back, which makes isMixed(' ') true.
      if (b > 0) {
        mixedIndex[b] = (byte) i;
      }
    }
    Arrays.fill(punctuationIndex, (byte) 0xFF);
    for (int i = 0; i < punctuationCodes.length; i++) {
      byte b = punctuationCodes[i];
      if (b > 0) {
        punctuationIndex[b] = (byte) i;
      }
    }
  }

  /**
   * Writes one leading codeword picked from count and mode, then the data. A single byte with mode
   * 0 gets the first form, a count divisible by 6 (zero included) gets the second, and anything
   * else gets the third.
   */
  public static void encodeBytes(byte[] bytes,
                                 int count, int mode, StringBuilder sb) {
    if (count == 1 && mode == 0) {
      sb.append((char) 0x391);
    } else if ((count % 6) == 0) {
      sb.append((char) 0x39C);
    } else {
      sb.append((char) 0x385);
    }

    // Group the data together in groups of 6 bytes, packed into 48 bit words.
    int idx = 0;
    // Only full groups are packed here. With count 8, tmpLimit is 2, so bytes 0-5 form one group
    // and bytes 6 and 7 go to the tail loop as unsigned values 0-255.
    int tmpLimit = count - 6;

    char[] ascii = new char[5];
    while (idx <= tmpLimit) {
      long currentVal = 0x0L;

      for (int i = 0; i < 6; i++) {
        currentVal = (currentVal << 8) + ((int) bytes[idx + i] & 0xff);
      }

      // Five base-900 digits always suffice, because 900^5 exceeds the largest 48-bit value.
      for (int i = 0; i < 5; i++) {
        ascii[i] = (char) (currentVal % 900);
        currentVal /= 900;
      }

      // Emit the base-900 digits most significant first
      for (int i = 5 - 1; i >= 0; i--) {
        sb.append(ascii[i]);
      }

      idx += 6;
    }

    // Process the remaining bytes
    for (int i = idx; i < count; i++) {
      sb.append((char) ((int) bytes[i] & 0xff));
    }
  }

  /**
   * Encodes count digits of value from oldPosition in chunks of at most 44 digits. A non-digit in
   * that range makes BigInteger throw NumberFormatException.
   */
  public static void encodeNumeric(String value, int oldPosition, int count, StringBuilder sb) {
    StringBuilder stringBuilder = new StringBuilder(count / 3 + 1);
    BigInteger d = BigInteger.valueOf(900);
    BigInteger i = BigInteger.valueOf(0);

    int currentPosition = 0;
    while (currentPosition < count) {
      stringBuilder.setLength(0);
      int loopCount = Math.min(44, count - currentPosition);
      // A leading "1" keeps the leading zeros of the digit group
      String numStr = "1" + value.substring(oldPosition + currentPosition,
        oldPosition + currentPosition + loopCount);
      BigInteger bigInt = new BigInteger(numStr);

      // Digits come out least significant first and are reversed below. For "007", 1007 yields 107
      // then 1, which are emitted as 1, 107.
      do {
        stringBuilder.append((char) bigInt.mod(d).intValue());
        bigInt = bigInt.divide(d);
      } while (!bigInt.equals(i));

      for (int j = stringBuilder.length() - 1; j >= 0; j--) {
        sb.append(stringBuilder.charAt(j));
      }

      currentPosition += loopCount;
    }
  }

  /**
   * Maps count characters from startIndex to values 0-29 in tmp, then packs them. A submode switch
   * uses continue without advancing idx, so the same character is encoded again in the new
   * submode. count must be at least 1, because the first character is read before the end check.
   */
  public static int encodeText(CharSequence msg,
                               int startIndex,
                               int count,
                               StringBuilder sb,
                               int initialSubmode) {
    StringBuilder tmp = new StringBuilder(count);
    int submode = initialSubmode;
    int idx = 0;
    while (true) {
      char ch = msg.charAt(startIndex + idx);
      // submodes: 0 upper case, 1 lower case, 2 mixed, other punctuation
      switch (submode) {
        case 0:
          if (isUpperOrSpace(ch)) {
            if (ch == ' ') {
              tmp.append((char) 26);
            } else {
              tmp.append((char) (ch - 65));
            }
          } else {
            if (isLowerOrSpace(ch)) {
              tmp.append((char) 27);
              submode = 1;
              continue;
            } else if (isMixed(ch)) {
              tmp.append((char) 28);
              submode = 2;
              continue;
            } else {
              tmp.append((char) 29);
              tmp.append((char) punctuationIndex[ch]);
            }
          }
          break;
        case 1:
          if (isLowerOrSpace(ch)) {
            if (ch == ' ') {
              tmp.append((char) 26);
            } else {
              tmp.append((char) (ch - 97));
            }
          } else if (isUpperOrSpace(ch)) {
            // Uppercase inside lowercase submode is written as 27 plus the letter, and submode
            // stays 1.
            tmp.append((char) 27);
            tmp.append((char) (ch - 65));
          } else {
            if (isMixed(ch)) {
              tmp.append((char) 28);
              submode = 2;
              continue;
            }
            tmp.append((char) 29);
            tmp.append((char) punctuationIndex[ch]);
          }
          break;
        case 2:
          if (isMixed(ch)) {
            tmp.append((char) mixedIndex[ch]);
          } else {
            if (isUpperOrSpace(ch)) {
              tmp.append((char) 28);
              submode = 0;
              continue;
            } else if (isLowerOrSpace(ch)) {
              tmp.append((char) 27);
              submode = 1;
              continue;
            } else {
              // Lone punctuation gets a one-off 29 prefix. When the next character is also
              // punctuation, the code latches into submode 3 with 25 instead.
              if (idx + 1 < count) {
                char next = msg.charAt(startIndex + idx + 1);
                if (punctuationIndex[next] != -1) {
                  submode = 3;
                  tmp.append((char) 25);
                  continue;
                }
              }
              tmp.append((char) 29);
              tmp.append((char) punctuationIndex[ch]);
            }
          }
          break;
        default:
          // A non-punctuation character returns to upper submode through 29 and is then
          // reprocessed.
          if (punctuationIndex[ch] == -1) {
            tmp.append((char) 29);
            submode = 0;
            continue;
          }
          tmp.append((char) punctuationIndex[ch]);
          break;
      }
      idx++;
      if (idx >= count) {
        break;
      }
    }

    char last = 0;
    int len = tmp.length();
    // Odd positions emit last * 30 + value. For "AB" in submode 0, tmp holds 0, 1 and the codeword
    // is 1.
    for (int i = 0; i < len; i++) {
      if ((i % 2) != 0) {
        last = (char) (last * 30 + tmp.charAt(i));
        sb.append((char)last);
      } else {
        last = tmp.charAt(i);
      }
    }

    // An odd count is padded with 29, so "A" alone gives 0 * 30 + 29 = 29.
    if ((len % 2) != 0) {
      sb.append((char) (last * 30 + 29));
    }

    return submode;
  }

  /**
   * lower char set plus space
   *
   * @param c char to test
   * @return lower char set plus space
   */
  public static boolean isLowerOrSpace(char c) {
    return c == ' ' || c >= 'a' && c <= 'z';
  }

  public static boolean isUpperOrSpace(char c) {
    return c == ' ' || c >= 'A' && c <= 'Z';
  }

  public static boolean isDigit(char c) {
    return c >= '0' && c <= '9';
  }

  public static boolean isMixed(char c) {
    return mixedIndex[c] != (byte) 0xFF;
  }
}
