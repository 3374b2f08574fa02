/*
 * Deletes from a cache directory each plain file whose name starts with none of the active server
 * prefixes, reporting progress to a SwingWorker. A cancel is checked before each entry, and a
 * dialog shows the count only when something was deleted.
 */
package ixtevan;

import java.io.File;

import javax.swing.SwingWorker;

public class CleanCacheExec {

  private SwingWorker swingWorker = null;

  public CleanCacheExec(SwingWorker swingWorker) {
    this.swingWorker = swingWorker;
  }

  /**
   * Delete cache files whose names don't start with any of the active server names.
   */

  public final boolean cleanCacheExec (String cacheDir, String [ ] serverActive) {

    EnvFileHeader fhdrCache = EnvUtil.getFileList (cacheDir);

    int fileCount = 0;
    int fileNo = 0;
 
    for (EnvFile file = fhdrCache.first; file != null; file = file.next) {

      // Check if swing worker has been cancelled.

      if (swingWorker.isCancelled ()) return false;

      if (file.type == 'F') {

        boolean found = false;
        for (int i = 0; i < serverActive.length; i++) {
          if (file.path.startsWith (serverActive [i])) {
            found = true;
            break;
          }
        }

        if (!found) {
          try {
            // Only deletes returning true are counted; failures are ignored. An empty serverActive
            // deletes every plain file.
            if (new File (cacheDir + File.separator + file.path).delete()) fileCount++;
          } catch (Exception e) {
          }
        }

      }
      // Directories advance progress too: entry 3 of 12 gives 100*3/12 = 25.
      swingWorker.firePropertyChange ("progress", 0, (100 * ++fileNo)/fhdrCache.noEntry);
    }

    if (fileCount > 0) {
      GuiUtil.showInformation ("Non z/OS server files deleted from z/OS CAHCE\n\n" +
                                "Total number of files deleted is: " + Integer.toString (fileCount));
    }

    return true;

  }

}
