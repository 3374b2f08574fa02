/*
 * Classifies a file by its first three lines and renders it as one fixed-column listing row, which
 * FileComparator then orders. checkFile matches three header shapes, rejects files whose
 * collection time is before fTimeGE, and builds a 17-character label with date and two fields.
 * padFileEntry pads the label to SelectFiles.dateTimeOffset and appends time and path. The
 * comparator slices rows at SelectFiles offsets, so that layout must match.
 */
package ixtevan;

import java.util.Calendar;
import java.util.Comparator;

public class CheckFile {

  public static final String checkFile (String dateTime,
                                        String path, 
                                        String f1, 
                                        String f2, 
                                        String f3, 
                                        long fTimeGE) {

    // "00-00-0000 00:00 12345678 012345678901234567890123456789012345678"
    //  0        0         0         0         0         0         0
    //  0        9         8         7         6         5         4
    //  9      ******************************************************
    //  " !   xx...xxxx"
    //  " BPT xxxxxxxx 10 xxxx  dd/dd/ddd hh:mm xxxx"
    //  01234567890123456789012345678901234567890123456789

    String entry = null; 

    // Check for valid file format. 

    if (f1 == null || f2 == null || f3 == null) return padFileEntry (" ! Not BPT: Too Small/Empty", dateTime, path);
    if ( (!f1.endsWith("><")) || 
         (!f2.endsWith("><")) ||
         (!f3.endsWith("><"))) return padFileEntry (" ! Not BPT: Missing EOL", dateTime, path);

    // Check that the format looks right. 

    if ( (f1.length() >= 28) && 
         ( f1.startsWith ("*ENV")) &&
         (f2.length() >= 419) &&
         (f2.startsWith("*BPC"))) {
      // First shape: an *ENV line of at least 28 characters, then a *BPC line of at least 419,
      // with the collection time at f2[44,59).
      if (convCollDateToMillis(f2.substring(44,59)) < fTimeGE)
        return padFileEntry (" ! BPT Not in Time Frame", dateTime, path);
      // Both labels begin with " Stat", which the comparator depends on.
      if ( (f2.substring(20,28).trim().equals("*")) && (f2.substring(28,36).trim().equals("*"))) {
        // Labels are space-padded to 17 characters so the date starts in the same column for every
        // shape.
        entry = " Statistics      " + convColDate(f2.substring(44,59)) + "    " + 
                f2.substring (36, 40) + "    " + f2.substring (40, 44); 
      } else {
        entry = " Stat-Filter     " + convColDate(f2.substring(44,59)) + "    " + 
                f2.substring (36, 40) + "    " + f2.substring (40, 44); 
      }
      return (padFileEntry (entry, dateTime, path));
    }

    // Check that the format looks right.

    if ( (f1.length() >= 34) && 
         ( f1.startsWith ("*CHDSTATISTICS")) &&
         (f2.length() >= 28) &&
         ( f2.startsWith ("*ENV")) && 
         (f3.length() >= 419) &&
         (f3.startsWith("*BPC"))) {
      // Second shape: *CHDSTATISTICS, *ENV, then a *BPC line laid out as in the first shape, so
      // time and fields come from f3.
      if (convCollDateToMillis(f3.substring(44,59)) < fTimeGE)
        return padFileEntry (" ! BPT Not in Time Frame", dateTime, path);
      entry = " Consolidated    " + convColDate(f3.substring(44,59)) + "    " + 
              f3.substring (36, 40) + "    " + f3.substring (40, 44); 
      return (padFileEntry (entry, dateTime, path));
    }

    // Check that the format looks right. 

    if ( (f1.length() >= 28) && 
         ( f1.startsWith ("*ENV")) &&
         (f2.length() == 385) &&  
         (f2.startsWith("*BPP"))) {
      // Third shape needs f2 exactly 385 characters long, with the time at f2[28,43) instead.
      if (convCollDateToMillis(f2.substring(28,43)) < fTimeGE)
        return padFileEntry (" ! BPT Not in Time Frame", dateTime, path);
      // f2[50,56), trimmed, is padded by %-17s to the common label width.
      entry = String.format ("%-17s", " Sim:  " + f2.substring(50,56).trim()) + 
              convColDate(f2.substring(28,43)) + "    " + 
              f2.substring (20, 24) + "    " + f2.substring (24, 28); 
      return (padFileEntry (entry, dateTime, path));
    }

    // A 384-character *BPP line after *ENV, for example, lands here.
    return padFileEntry (" ! Not BPT: Invalid Format", dateTime, path);

  }

  public static final String padFileEntry (String leader, String dateTime, String path) {

    // "xxxxxxxxxxxxxxxxxxxx"
    // "00-00-0000 00:00 12345678 012345678901234567890123456789012345678"
    // " ...")
    //  0        0         0         0         0         0         0
    //  0        9         8         7         6         5         4
    //  9      ******************************************************
    //  " !   xx...xxxx"
    //  " BPT xxxxxxxx 10 xxxx  dd/dd/ddd hh:mm xxxx"
    //  01234567890123456789012345678901234567890123456789

    String fmt = "%-" + Integer.toString(SelectFiles.dateTimeOffset) + "s";
    // %-Ns pads but never truncates, so a longer leader pushes time and path out of the columns
    // the comparator slices.
    StringBuffer sb = new StringBuffer (String.format (fmt, leader));

    return sb.append (dateTime).append ("    ").append (path).toString ();

  }

  /**
   * Reads year [0,4), month [5,7), day [8,10), hour [10,12) and minute [13,15), making the month
   * zero-based. Seconds and milliseconds keep the current time's values, and if any field fails to
   * parse nothing is set, so the current time is returned.
   */
  public static final long convCollDateToMillis (String colldate) {
    Calendar cal=Calendar.getInstance();

    try {
      cal.set( DataUtil.convToInt(colldate,0,4),
              (DataUtil.convToInt(colldate,5,7)-1),
              DataUtil.convToInt(colldate,8,10),
              DataUtil.convToInt(colldate,10,12),
              DataUtil.convToInt(colldate,13,15));
    } catch (Exception e) {
    }
    return cal.getTimeInMillis();

  }

  public static final String convColDate (String colldate) {

    //   "mm/dd/yyyy hh:mm"

    return colldate.substring(5,7) + "/" + colldate.substring(8,10) + "/" +
           colldate.substring(0,4) + " " + colldate.substring(10,15);

  }

  public static final String swapDate (String colldate) {

    //   "mm/dd/yyyy hh:mm"
    //   012345678901234567

    return colldate.substring(5,7) + "/" + colldate.substring(8,10) + "/" + 
           colldate.substring(0,4) + colldate.substring(10,16);

  }

  /**
   * Turns mm/dd/yyyy hh:mm into yyyy/mm/dd hh:mm so string comparison follows time order;
   * characters past index 16 are dropped.
   */
  public static final String revSwapDate (String colldate) {

    //   "mm/dd/yyyy hh:mm"
    //   012345678901234567

    return colldate.substring(6,10) + "/" + colldate.substring(0,2) + "/" + 
           colldate.substring(3,5) + colldate.substring(10,16);

  }

  /**
   * Sorts " Dir" rows first, other rows next and " !" rows last; inside the first and last groups
   * the text from SelectFiles.pathOffset decides.
   */
  public static class FileComparator implements Comparator<String> {

    @Override 
    public int compare (String e1, String e2) {

      // Directory followed by invalid file followed by valid file entry. 

      if (e1.startsWith(" Dir")) {
        if (e2.startsWith(" Dir")) {
          return e1.substring (SelectFiles.pathOffset).compareTo (e2.substring (SelectFiles.pathOffset));
        }
        return -1;
      }
      if (e1.startsWith(" !")) {
        if (e2.startsWith(" !")) {
          return e1.substring (SelectFiles.pathOffset).compareTo (e2.substring (SelectFiles.pathOffset));
        }
        return 1;
      }
      if (e2.startsWith(" Dir")) return 1;
      if (e2.startsWith(" !")) return -1;

      // Date/time, newest to oldest.

      int res = revSwapDate (e2.substring (SelectFiles.idOffset, SelectFiles.idEnd)).compareTo (
                revSwapDate (e1.substring (SelectFiles.idOffset, SelectFiles.idEnd)));
      // Arguments were swapped, so newer times come first; on a tie the raw slice decides in
      // ascending order.
      if (res != 0) return res;
      res = e1.substring (SelectFiles.idOffset, SelectFiles.idEnd).compareTo (e2.substring (SelectFiles.idOffset, SelectFiles.idEnd));
      if (res != 0) return res;

      // Consolidated rows precede Statistics and Stat-Filter rows, which precede Sim rows.
      if (e1.startsWith (" Cons")) return e2.startsWith (" Cons") ? 0 : -1;
      if (e2.startsWith (" Cons")) return 1;

      if (e1.startsWith (" Stat")) return e2.startsWith (" Stat") ? 0 : -1;
      if (e2.startsWith (" Stat")) return 1;

      // Sim rows follow the position of their pool name in DataUtil's fixed list.
      res = DataUtil.compareBufferPools (e1.substring (SelectFiles.poolOffset, SelectFiles.poolEnd).trim (),
                                    e2.substring (SelectFiles.poolOffset, SelectFiles.poolEnd).trim ());
      return res;

    }
 
  }

}
