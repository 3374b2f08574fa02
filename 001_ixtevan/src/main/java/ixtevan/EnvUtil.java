/*
 * Static helpers shared across the program. init loads saved settings from a file in the user's
 * home directory into EnvData, and saveEnvData writes the whole EnvData list back to that same
 * file in the name=value~ format. Other helpers record and restore window bounds through EnvData,
 * list a directory or the file-system roots into an EnvFileHeader chain, and join or split paths.
 * The rest read a bundled text resource and drive the clipboard, printing and the browser-based
 * manual.
 */
package ixtevan;

import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import javax.swing.JFrame;
import javax.swing.text.JTextComponent;

public class EnvUtil {

  protected static String hostProtocol;
  protected static String hostHost;
  protected static int hostPort;
  protected static String hostRoot;

  protected static void init() {
    String envDataString = null;
    // saveEnvData writes to this same file, so init has to run before it.
    pFile = new File(System.getProperty("user.home") + File.separator + ".bptenv");
    BufferedReader brFile = null;

    // Read data from file.

    try {
      brFile = new BufferedReader (new FileReader(pFile));
      // Only the first line is read, because every setting is stored on one line. A missing file
      // is silently ignored, which leaves the list empty apart from the default added below.
      envDataString = brFile.readLine();
    } catch (FileNotFoundException e) {
    } catch (IOException e) {
      GuiUtil.showWarning ("Unable to read environmental data (LOCAL)\nException: " +
                            e.toString());
    } finally {
      if (brFile != null) {
        try {
          brFile.close();
        } catch (IOException e) {
          GuiUtil.showWarning ("Error while closing Input Stream (LOCAL)\nException: " +
                                       e.toString());
          // A failure to close the file ends the whole program with status -1.
          System.exit(-1);
        }
      }
    }

    // Parse env name and env value from data.

    int beginName = 0, endName = 0, beginValue = 0, endValue = 0;
    int cur = 0;

    if (envDataString != null) {
      // Each record is name=value ended by '~', and both parts are trimmed. For example,
      // "path=/tmp~w=1 2~" finds '=' at 4 and '~' at 9, giving path → "/tmp", then w → "1 2". A
      // trailing piece without '=' or without its closing '~' stops the loop and is dropped. A
      // repeated name overwrites the earlier value through set.
      while (cur < envDataString.length()) {
        beginName = cur;
        if ( (cur = envDataString.indexOf('=', cur)) == -1) break;
        endName = cur;
        beginValue = ++cur;
        if ( (cur = envDataString.indexOf('~', cur)) == -1) break;
        endValue = cur++;
        // Fill in the data into environmental data list.
        EnvData.set (new String (envDataString.substring(beginName, endName).trim()),
                new String (envDataString.substring(beginValue, endValue).trim()));
      }
    }
    // Guarantees that a "path" entry exists, left empty when nothing was saved.
    if (EnvData.get("path") == null) EnvData.set("path", "");
  }

  protected static void saveEnvData () {
    EnvData envData;
    BufferedWriter writer = null;
    String data = "";

    // Save current data into environmental list.

    for (envData = EnvData.getFirst(); envData != null; envData = envData.getNext()) {
      // Writes every entry in list order as name=value~, all on one line with no newline, which is
      // the format init parses.
      data = data + envData.getName() + "=" + envData.getValue() + "~";
    }

    // Save altered data into file.

    try {

      // FileWriter replaces the file's previous contents rather than appending.
      writer = new BufferedWriter (new FileWriter(pFile));
      writer.write(data);

    } catch (IOException e) {
      GuiUtil.showWarning ("Unable to save environmental data (LOCAL)");
    } finally {
      if (writer != null) {
        try {
          writer.close();
        } catch (IOException e) {
          GuiUtil.showWarning ("Error while closing environmental data file (LOCAL)\nException: " +
                                         e.toString());
          System.exit(-1);
        }
      }
    }
  }

  protected static void saveJFrameState (JFrame frame, String envVarName) {
    int extendedState = frame.getExtendedState();
    // Only a window in the normal state, not maximized or iconified, is recorded, as "x y width
    // height", e.g. "100 50 800 600". In any other state the previously saved value is kept.
    if (extendedState == JFrame.NORMAL) {
      EnvData.set (envVarName, 
                    String.format ("%d %d %d %d", frame.getX(),
                                                  frame.getY(),
                                                  frame.getWidth(),
                                                  frame.getHeight()));
    }
  }

  protected static boolean retrieveJFrameState(JFrame frame, String envVarName) {

    final int INIT = -32767;
    int int4[] = {INIT, INIT, INIT, INIT};

    String data = EnvData.getValue(envVarName);

    if (data == null) return false;

    try {
      // Splits four space-separated numbers. With "100 50 800 600" the cuts fall at 3, 6 and 10,
      // and the last field runs to the end, giving 100, 50, 800 and 600. Any exception during
      // parsing returns false and leaves the frame untouched.
      int beginname = 0, endname = data.indexOf(' ');
      int4[0] = DataUtil.convToInt(data, beginname, endname);
      beginname = endname + 1;
      endname = data.indexOf(' ', beginname);
      int4[1] = DataUtil.convToInt(data, beginname, endname);
      beginname = endname + 1;
      endname = data.indexOf(' ', beginname);
      int4[2] = DataUtil.convToInt(data, beginname, endname);
      beginname = endname + 1;
      endname = data.length();
      int4[3] = DataUtil.convToInt(data, beginname, endname);
    } catch (Exception e) {
      return false;
    }

    // INIT marks a slot that was never filled, and the bounds are applied only when the first slot
    // was filled.
    if (int4[0] != INIT) {
      frame.setLocation(int4[0], int4[1]);
      frame.setSize(int4 [2], int4[3]);
      return true;
    }

    return false;
  }

  protected static EnvFileHeader getFileListPrefix (String fullPath, String prefix) {
    EnvFileHeader fileHeader = getFileList(fullPath);
    EnvFile pFile = null;
    // Unlinks in place every entry whose name does not start with prefix. pFile trails as the last
    // kept entry, so it becomes the new last, or null when nothing is kept. A removed entry's next
    // still points onward, so the loop continues past it.
    for (EnvFile file = fileHeader.first; file != null; file = file.next) {
      if (!file.path.startsWith (prefix)) {
        if (pFile == null) { 
          fileHeader.first = file.next;
        } else {
          pFile.next = file.next;
        }
      } else {
        pFile = file;
      }
    }
    fileHeader.last = pFile;
    return fileHeader;
  }

  protected static EnvFileHeader getFileList (String fullPath) {
    File[] roots = null;
    // An empty path lists the file-system roots and keeps their full path text as names. Otherwise
    // the directory's children are listed by bare name, with fullPath as their directory.
    if (fullPath.length() == 0) {
      roots = File.listRoots();
    } else {
      File afile = new File (fullPath);
      roots = afile.listFiles();
    }
    EnvFileHeader fileHeader = new EnvFileHeader();
    for (int i = 0; i < roots.length; i++) {
      char type;
      // 'F' marks a regular file, 'D' a directory, and '*' anything else.
      if (roots[i].isFile ()) type = 'F';
      else if (roots[i].isDirectory ()) type = 'D';
      else type = '*';
      String path;
      if (fullPath.length() == 0) {
        path = roots[i].getPath();
      } else {
        path = roots[i].getName();
      }
      // The constructor links the entry into fileHeader, so the entry is kept only through the
      // header, in the order the listing returned.
      new EnvFile (fullPath, path, type, fileHeader, roots[i].lastModified()); 
    }
    return fileHeader;
  }

  protected static String parentPath (String path) {
    File file = new File (path);
    path = file.getParent();
    // A path with no parent, such as a bare name, yields an empty string, which getFileList treats
    // as the list of roots.
    if (path == null) return ""; 
    return path;
  }

  protected static String extendPath (String path, String name) {
    String fileSep = File.separator;
    int pathLen = path.length();
    // A separator is added only when path is non-empty and does not already end with one. On Unix,
    // ("/home", "a") gives "/home/a", ("/", "a") gives "/a", and ("", "a") gives "a". pathLen1
    // keeps substring from going negative on an empty path.
    int pathLen1 = Math.max(pathLen - 1, 0);
    String subLast = path.substring(pathLen1);
    if (fileSep.equals(subLast)) fileSep = "";
    else if (pathLen == 0) fileSep = "";
    String res = path + fileSep + name;
    return res;
  }

  protected static boolean isClipBoradText () {
    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    Transferable transferData = clipboard.getContents(null);
    return transferData.isDataFlavorSupported(DataFlavor.stringFlavor);
  }

  protected static void cutText (JTextComponent textComp) {
    textComp.cut();
  }

  protected static void copyText (JTextComponent textComp) {
    textComp.copy();
  }

  protected static void pasteText (JTextComponent textComp) {
    textComp.paste();
  }

  protected static String getResourceAsString (String resourcePath) {
    String res = new String("");
    BufferedReader br = null;
    try {
      // The resource is resolved under resRoot on the classpath, and only its first line is
      // returned. Any exception, including a missing resource, leaves the empty-string result.
      URL resourceURL = IxtevanMain.class.getResource(resRoot + resourcePath);
      br = new BufferedReader(new InputStreamReader(resourceURL.openStream()));
      res = br.readLine();
    } catch (Exception e) {
    } finally {
      if (br != null) {
        try {
          br.close();
        } catch (Exception ee) {
        }
      }
    }
    return res;
  }

  protected static void copyImage (BufferedImage image) {
    // ImageTransferable wraps the image for the system clipboard, and no owner is told when the
    // contents are later replaced.
    ImageTransferable imageTransferable = new ImageTransferable (image);
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents (imageTransferable, null);
  }

  protected static void print (Printable object, int orientation) {
    PrinterJob printJob = PrinterJob.getPrinterJob();
    PageFormat pageFormat = printJob.defaultPage();
    pageFormat.setOrientation (orientation);
    printJob.setPrintable(object, pageFormat);
    // Printing happens only if the user confirms the print dialog. A printer failure is shown as a
    // warning instead of being thrown.
    if (printJob.printDialog()) {
      try {
        printJob.print();
      } catch (PrinterException pe) {
        GuiUtil.showWarning ("Printer Error\n " + pe.toString());
      }
    }
  }

  public static void showHelpFile (String namedDestination) {

    try {

      // Opens the manual in the default browser, passing the named destination as the URI fragment
      // so a PDF viewer can jump to that section. Any failure, including a platform without
      // desktop support, is reported in an error dialog.
      Desktop.getDesktop ().browse (
             new URI ("http",
                      "www.manual-host.example",
                      "/tester/Manual-Bookmark.pdf",
                      "nameddest=" + namedDestination));

    } catch (Exception e) {
      GuiUtil.showError ("Error encountered trying to display manual\n\nError: " + e.getMessage());
    }

  }

  /**
   * Classpath folder under which getResourceAsString resolves resource names.
   */
  protected static String resRoot = "/ixtevan/resources/";
  /**
   * Used for EnvFile modification times, as month-day-year followed by hours and minutes on a
   * 24-hour clock.
   */
  protected static DateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm");
  /**
   * Settings file, set by init and rewritten by saveEnvData.
   */
  private static File pFile = null;

}
