/*
 * Runs the installer with user.home pointed at a temporary folder, then checks that IXTEVAN holds
 * a runnable Ixtevan.jar, the icon and a CACHE folder.
 */
package telnezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.jar.JarFile;

import org.junit.Test;

public class InstallerTest {

  @Test
  public void installExtractsTheGuiJarAndIconAndCreatesTheCache () throws Exception {
    File home = Files.createTempDirectory("bpthome").toFile();
    String saved = System.getProperty("user.home");
    // Restored in finally, so a failing install cannot leave later tests writing to the temporary
    // home.
    System.setProperty("user.home", home.getPath());
    try {
      TelneZoMain.main(new String[0]);
    } finally {
      System.setProperty("user.home", saved);
    }
    File dir = new File(home, "IXTEVAN");
    try (JarFile jar = new JarFile(new File(dir, "Ixtevan.jar"))) {
      assertEquals("ixtevan.IxtevanMain", jar.getManifest().getMainAttributes().getValue("Main-Class"));
      assertNotNull(jar.getEntry("ixtevan/IxtevanMain.class"));
    }
    assertTrue(new File(dir, "Bpticon.png").isFile());
    assertTrue(new File(dir, "CACHE").isDirectory());
  }

}
