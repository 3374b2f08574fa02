/*
 * Describes one directory entry: its directory, its name, a type letter, its modification time as
 * formatted text, and a link to the next entry. The first constructor also appends the entry to an
 * EnvFileHeader chain and increments its count, so entries keep their creation order. open must
 * succeed before reader is used, and close drops the reader again.
 */
package ixtevan;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class EnvFile {

  protected EnvFile next;
  protected String dir = null;
  protected String path;
  protected char type;
  protected BufferedReader reader = null;
  protected String status = null;
  protected String dateTime = null;

  protected EnvFile (String dir, String path, char type, EnvFileHeader fileHeader, long lastModified) {
    this.dir = dir;
    if (this.dir == null) this.dir = "";
    this.path = path;
    this.type = type;
    this.dateTime = EnvUtil.dateFormat.format (lastModified);
    next = null;
    // An empty header gets this entry as both first and last; otherwise the entry is linked after
    // the current last one.
    if (fileHeader.first == null) {
      fileHeader.last = fileHeader.first = this;
    } else {
      (fileHeader.last).next = this;
      fileHeader.last = this;
    }
    (fileHeader.noEntry)++;
  }

  protected EnvFile (String dir, String path, char type, long lastModified) {
    this.dir = dir;
    if (this.dir == null) this.dir = "";
    this.path = path;
    this.type = type;
    this.dateTime = EnvUtil.dateFormat.format (lastModified);
    this.next = null;
  }

  protected String getFullPath () {
    return EnvUtil.extendPath (dir, path);
  }

  protected int open () {
    String fullPath;
    // With an empty directory the path is opened as given, which is how getFileList stores
    // file-system roots.
    if (dir.length() == 0) fullPath = path;
    else {
      fullPath = dir + File.separator + path;
    }
    try {
      reader = new BufferedReader (new FileReader (new File (fullPath)));
    } catch (Exception e) {
       status = "Local open failure\nException: " + e.toString();
    }
    // On failure reader stays null, status holds the exception text, and -1 is returned.
    if (reader != null) return 0;
    return -1;
  }

  protected void close () {
    try {
      reader.close ();
    } catch (Exception e) {
      status = "Buffered Reader close failure\nException: " + e.toString();
    }
    reader = null;
  }

}
