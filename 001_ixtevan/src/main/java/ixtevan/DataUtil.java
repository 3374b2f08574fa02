/*
 * Static helpers for parsing fixed-position numbers, percentages, time strings, hex bytes and
 * buffer pool ordering.
 */
package ixtevan;

import java.util.Arrays;

public class DataUtil {

  public static int convToInt (String value, int start, int end) throws BptException {
    try {
      // Non-numeric text becomes a BptException naming the slice, but a range beyond the string
      // still throws StringIndexOutOfBoundsException.
      return Integer.parseInt (value.substring (start, end));
    } catch (NumberFormatException e) {
      throw new BptException (String.format ("Invalid int found [%d, %d]", start, end));
    }
  }

  public static float convToFloat (String value, int start, int end) throws BptException {
    try {
      // A comma decimal mark is accepted: "1,5" parses as 1.5.
      return Float.parseFloat ((value.substring (start, end)).replace (',', '.'));
    } catch (NumberFormatException e) {
      throw new BptException (String.format ("Invalid float found [%d, %d]", start, end));
    }
  }

  /**
   * Compute percentage.
   */

  public static String perCent (int numSub, int denMul) {
    if (denMul == 0) return "0";
    // 1 of 3 gives "33"; String.format uses the default locale, so perCentFrac can print "33,3"
    // instead of "33.3".
    return String.format("%.0f", (100f*numSub)/denMul);
  }

  /**
   * Compute percentage fraction.
   */

  public static String perCentFrac (int numSub, int denMul) {
    if (denMul == 0) return "0.0";
    return String.format("%.1f", (100f*numSub)/denMul);
  }

  /**
   * Divide without specter of divide by zero.
   */

  public static float safeDivide (int numSub, int denMul) {
    if (denMul == 0) return 0f;
    return ((float) numSub)/denMul;
  }

  /**
   * Convert time in represented in a string to seconds.
   */

  public static int convToSec (String time) throws BptException {
    int secs = 0;
    //   hh:mm:ss.t
    //   012345678
    secs = convToInt(time, 6, 8) + (60 * convToInt(time, 3, 5)) + 
           (3600 * convToInt(time, 0, 2));
    return secs;
  }

  /**
   * Convert time in seconds to a string.
   */

  public static String convToTime (int secs) {
    // 3723 becomes "01:02:03"; hours above 99 print with more digits.
    return (String.format ("%02d:%02d:%02d", secs/3600, (secs/60)%60, secs%60));
  }

  /**
   * Blow up free - if array is null.
   */

  public static int arrayLength (Object[] array) {
    if (array == null) return 0;
    return array.length;
  }

  /**
   * Repeat character n times.
   */

  protected static String repeat (char ch, int times) {
    // A negative count throws NegativeArraySizeException.
    char[] chData = new char[times];
    Arrays.fill (chData, ch);
    return new String (chData);
  }

  /**
   * Convert hex data to byte array.
   */

  public static byte[] hexStringToByteArray (String s) {
    int len = s.length();
    byte[] data = new byte[len / 2];
    for (int i = 0; i < len; i += 2) {
      // Each pair of hex digits forms one byte, so "0aff" gives 10 and -1; an odd length runs past
      // the end.
      data[i / 2] = 
           (byte) ((Character.digit (s.charAt (i), 16) << 4)  
                  + Character.digit (s.charAt (i+1), 16));
    }
    return data;
  }

  /**
   * Compare two buffer pool names. 
   */

  public static int compareBufferPools (String bpA, String bpB) {
    // Names are looked up with a space on each side so BP1 does not match BP10; BP0 minus BP1
    // gives 0 - 5 = -5, and an unlisted name (index -1) sorts before all listed ones.
    return (bpList.indexOf (" " + bpA + " ") - bpList.indexOf (" " + bpB + " "));
  }
  
  private static String bpList =  
    " BP0  BP1  BP2  BP3  BP4  BP5  BP6  BP7  BP8  BP9" +
    " BP10 BP11 BP12 BP13 BP14 BP15 BP16 BP17 BP18 BP19" +
    " BP20 BP21 BP22 BP23 BP24 BP25 BP26 BP27 BP28 BP29" +
    " BP30 BP31 BP32 BP33 BP34 BP35 BP36 BP37 BP38 BP39" +
    " BP40 BP41 BP42 BP43 BP44 BP45 BP46 BP47 BP48 BP49" +
    " BP8K0 BP8K1 BP8K2 BP8K3 BP8K4 BP8K5 BP8K6 BP8K7 BP8K8 BP8K9" +
    " BP16K0 BP16K1 BP16K2 BP16K3 BP16K4 BP16K5 BP16K6 BP16K7 BP16K8 BP16K9" +
    " BP32K  BP32K1 BP32K2 BP32K3 BP32K4 BP32K5 BP32K6 BP32K7 BP32K8 BP32K9 " ;

}
