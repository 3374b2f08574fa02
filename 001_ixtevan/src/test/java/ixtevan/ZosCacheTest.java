/*
 * Tests the main window's z/OS cache synchronization against local servers started from
 * stubs/ZosServer.java, one Java process per server name and folder. Each test begins with
 * startWithCache, which makes a fresh temporary home with a CACHE folder, starts the program and
 * clicks the use-cache check box. Tests then add hosts with typeHost and start synchronization
 * with synchCache or synchAll. They check the dialog texts, the sorted CACHE listing and the
 * window's file list. Dialogs are closed in the order they appear, so each closeDialog call
 * matches one expected message, and servers is emptied of live processes after every test.
 */
package ixtevan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;

import org.junit.After;
import org.junit.Test;

/** The z/OS cache of the main window, against the stand-in server of stubs/. */
public class ZosCacheTest {

  /**
   * Resolved against the working directory, so the tests must run from a folder that has stubs as
   * a sibling; the java launcher runs this single source file directly.
   */
  private static final String STUB = new File("../stubs/ZosServer.java").getAbsolutePath();
  private final List<Process> servers = new ArrayList<>();
  /**
   * Set by startWithCache; cache is home/CACHE, where synchronized files are named server name, a
   * dot, then the server's file name.
   */
  private File home, cache;

  @After
  public void stopServers () {
    // Forcible, since each server process loops on accept and never ends by itself.
    for (Process p : servers) p.destroyForcibly();
  }

  /** A free port in the range the program accepts (4097 to 32767). */
  private static int freePort () {
    // Starts in 20000 to 29999 and counts upward past ports that fail to bind, e.g. if 23456 is
    // taken, 23457 is tried next; the probe socket is closed on return so the server process can
    // bind the port.
    int port = 20000 + new Random().nextInt(10000);
    while (true) {
      try (ServerSocket s = new ServerSocket(port)) { return port; } catch (Exception e) { port++; }
    }
  }

  private int server (String name, File folder) throws Exception {
    int port = freePort();
    // Uses the JDK running the tests, so the source launch of the server needs no separate compile
    // step.
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    // The log goes into the folder's parent rather than the served folder, so it never shows up in
    // the server's file list.
    servers.add(new ProcessBuilder(java, STUB, name, folder.getPath(), "" + port)
        .redirectErrorStream(true).redirectOutput(new File(folder.getParentFile(), port + ".log")).start());
    // Polls every 100 ms for up to 30 s while the child JVM compiles and starts; after the
    // deadline the last connection error is rethrown.
    for (long end = System.currentTimeMillis() + 30000; ; Thread.sleep(100)) {
      try (Socket s = new Socket("localhost", port)) { return port; }
      catch (Exception e) { if (System.currentTimeMillis() > end) throw e; }
    }
  }

  private SelectFiles startWithCache () throws Exception {
    home = Files.createTempDirectory("bpthome").toFile();
    cache = new File(home, "CACHE");
    cache.mkdirs();
    TestGui.startProgram(home);
    SelectFiles w = IxtevanMain.selectFiles;
    TestGui.onEdt(() -> { this.<JCheckBox>get("useCacheCheckBox").doClick(); return null; });
    TestGui.idle();
    return w;
  }

  /**
   * Looks a component up by name in the main window; the caller fixes its type with an explicit
   * type argument, as in this.<JButton>get.
   */
  private <T extends java.awt.Component> T get (String name) {
    return TestGui.find(IxtevanMain.selectFiles, name);
  }

  /** Types a host name into Host Name and presses Enter. */
  private void typeHost (String host) throws Exception {
    TestGui.onEdt(() -> {
      JComboBox<?> c = get("hostNameComboBox");
      c.getEditor().setItem(host);
      // Setting the editor item alone commits nothing; this event, sourced from the editor
      // component, makes the combo act as if Enter had been pressed.
      c.actionPerformed(new ActionEvent(c.getEditor().getEditorComponent(), ActionEvent.ACTION_PERFORMED, ""));
      return null; });
  }

  private void synchCache () {
    // Queued rather than waited on, because the synchronization ends in dialogs that the test then
    // dismisses with closeDialog.
    TestGui.later(() -> this.<JButton>get("synchButton").doClick());
  }

  /** Opens the host list, whose pop-up enables Synch All, and clicks it. */
  private void synchAll () {
    TestGui.later(() -> {
      JComboBox<?> c = get("hostNameComboBox");
      c.showPopup();
      this.<JButton>get("synchAllButton").doClick();
      c.hidePopup(); });
  }

  private String[] cacheFiles () {
    // Sorted so assertArrayEquals compares by name, whatever order the file system lists in.
    String[] n = cache.list();
    Arrays.sort(n);
    return n;
  }

  private static String read (File f) throws Exception {
    return new String(Files.readAllBytes(f.toPath()));
  }

  @Test
  public void synchCacheDownloadsNewReplacesChangedAndDeletesGoneFiles () throws Exception {
    startWithCache();
    File zos = TestGui.data(new File(home, "zos"));
    int port = server("SRV", zos);
    String sim = "SYSA.DB2P.SIM.BP1_seqt80.txt";
    // The cached copy differs from the server copy only in one time stamp, so it must be counted
    // as replaced; SRV.gone.txt has no server file and must be deleted.
    Files.write(new File(cache, "SRV." + sim).toPath(), read(new File(zos, sim)).replaceFirst("14:02:11", "14:02:12").getBytes());
    Files.write(new File(cache, "SRV.gone.txt").toPath(), read(new File(zos, sim)).getBytes());
    // A file under another server's prefix, which a synchronization of SRV must leave alone.
    Files.write(new File(cache, "OTHER.keep.txt").toPath(), "x\n".getBytes());

    typeHost("localhost:" + port);
    synchCache();
    String msg = TestGui.closeDialog();
    assertTrue(msg, msg.contains("z/OS Server [SRV] cache synchronization completed"));
    assertTrue(msg, msg.matches("(?s).*Not BPT: +1\n.*new files: +4\n.*replaced files: +1\n.*deleted files: +1\n.*"));
    TestGui.idle();
    // Four new files plus the replaced one make five SRV files, next to the untouched OTHER file;
    // SRV.gone.txt is gone.
    assertArrayEquals(new String[] {"OTHER.keep.txt", "SRV.SYSA.DB2P.SIM.BP1_novalid.txt", "SRV." + sim,
        "SRV.SYSA.DB2P.STATS.txt", "SRV.SYSA.DB2T.STATS.BROKEN.txt", "SRV.SYSB.DB2Q.CONSOLIDATED.txt"}, cacheFiles());
    for (String f : new String[] {sim, "SYSB.DB2Q.CONSOLIDATED.txt"})
      assertEquals(read(new File(zos, f)), read(new File(cache, "SRV." + f)));
    // The file list shows five entries while six files sit in the cache.
    assertEquals(5, TestGui.onEdt(() -> this.<JList<?>>get("fileListJList").getModel().getSize()).intValue());
  }

  @Test
  public void unreadableFilesAreErrorsAndNamesOutsideTheCacheAreNotWritten () throws Exception {
    startWithCache();
    File zos = new File(home, "zos");
    zos.mkdirs();
    Files.copy(new File(TestGui.data(new File(home, "data")), "SYSA.DB2P.STATS.txt").toPath(), new File(zos, "SYSA.DB2P.STATS.txt").toPath());
    // Bytes 0xff and 0xfe are not valid UTF-8, so the server cannot read this file and sends ERR
    // for it.
    Files.write(new File(zos, "bad.dat").toPath(), new byte[] {(byte) 0xff, (byte) 0xfe, '\n'});
    // With this server name the cache name would be CACHE/../OUT.SYSA.DB2P.STATS.txt, which
    // resolves to home/OUT.SYSA.DB2P.STATS.txt.
    int port = server("../OUT", zos);

    typeHost("localhost:" + port);
    synchCache();
    assertEquals("Invalid file name returned by z/OS server: ../OUT.SYSA.DB2P.STATS.txt", TestGui.closeDialog());
    String msg = TestGui.closeDialog();
    // Both server files count as errors: the one with the rejected name and the unreadable one.
    assertTrue(msg, msg.matches("(?s).*with Error: +2\n.*new files: +0\n.*"));
    TestGui.idle();
    assertEquals(0, cacheFiles().length);
    assertFalse(new File(home, "OUT.SYSA.DB2P.STATS.txt").exists());
  }

  @Test
  public void synchAllThenRemovingAHostCleansItsFilesAndHostFilterShowsOneServer () throws Exception {
    startWithCache();
    File data = TestGui.data(new File(home, "data"));
    File a = new File(home, "a"), b = new File(home, "b");
    a.mkdirs();
    b.mkdirs();
    for (String f : new String[] {"SYSA.DB2P.STATS.txt", "SYSA.DB2P.SIM.BP1_seqt80.txt"})
      Files.copy(new File(data, f).toPath(), new File(a, f).toPath());
    Files.copy(new File(data, "SYSB.DB2Q.CONSOLIDATED.txt").toPath(), new File(b, "SYSB.DB2Q.CONSOLIDATED.txt").toPath());
    String hostA = "localhost:" + server("PLEXA", a), hostB = "localhost:" + server("PLEXB", b);

    typeHost(hostA);
    typeHost(hostB);
    synchAll();
    assertTrue(TestGui.closeDialog().contains("[PLEXA]"));
    assertTrue(TestGui.closeDialog().contains("[PLEXB]"));
    TestGui.idle();
    // Two files from PLEXA plus one from PLEXB.
    assertEquals(3, cacheFiles().length);

    TestGui.onEdt(() -> { this.<JComboBox<?>>get("hostFilterComboBox").setSelectedItem("PLEXB"); return null; });
    TestGui.idle();
    // The first 13 characters of the single PLEXB entry.
    assertEquals(" Consolidated", TestGui.onEdt(() -> this.<JList<?>>get("fileListJList").getModel().getElementAt(0).toString().substring(0, 13)));
    assertEquals(1, TestGui.onEdt(() -> this.<JList<?>>get("fileListJList").getModel().getSize()).intValue());
    TestGui.onEdt(() -> { this.<JComboBox<?>>get("hostFilterComboBox").setSelectedItem("PLEXA"); return null; });
    TestGui.idle();
    assertEquals(2, TestGui.onEdt(() -> this.<JList<?>>get("fileListJList").getModel().getSize()).intValue());

    TestGui.onEdt(() -> {   // right-click on hostA in the host list deletes it
      JComboBox<?> c = get("hostNameComboBox");
      for (int i = 0; i < c.getItemCount(); i++)
        if (c.getItemAt(i).equals(hostA)) c.setSelectedIndex(i);
      for (ActionListener l : c.getActionListeners())
        l.actionPerformed(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, "comboBoxChanged", ActionEvent.META_MASK));
      c.hidePopup();
      return null; });
    synchAll();
    assertTrue(TestGui.closeDialog().contains("[PLEXB]"));
    String msg = TestGui.closeDialog();
    // With PLEXA gone from the host list, its two cached files are removed.
    assertTrue(msg, msg.contains("Total number of files deleted is: 2"));
    TestGui.idle();
    assertArrayEquals(new String[] {"PLEXB.SYSB.DB2Q.CONSOLIDATED.txt"}, cacheFiles());
    // the filter on the removed host is dropped: *All* is shown and the list holds the PLEXB file
    assertEquals("*All*", TestGui.onEdt(() -> this.<JComboBox<?>>get("hostFilterComboBox").getSelectedItem()));
    assertEquals(1, TestGui.onEdt(() -> this.<JList<?>>get("fileListJList").getModel().getSize()).intValue());
  }

  @Test
  public void aLineSplitByAReadTimeoutIsReadWhole () throws Exception {
    startWithCache();
    // A hand-written server in this JVM, so the test controls how its reply is split.
    try (ServerSocket ss = new ServerSocket(freePort())) {
      new Thread(() -> {
        try (Socket s = ss.accept()) {
          s.getOutputStream().write("PL".getBytes());
          Thread.sleep(1500);   // longer than the program's one-second read timeout
          // The server name PLEXA followed by a file count of zero.
          s.getOutputStream().write("EXA\n0\n".getBytes());
          // Blocks until the program sends something or closes, so the connection stays open while
          // the program reads.
          s.getInputStream().read();
        } catch (Exception e) {} }).start();
      typeHost("localhost:" + ss.getLocalPort());
      synchCache();
      // The message names PLEXA, which shows that the two parts were joined and not read as PL or
      // EXA.
      assertEquals("No files found by z/OS server [PLEXA] under specified catalog prefix", TestGui.closeDialog());
    }
  }

  @Test
  public void firstUseSynchAllEmptyListAndHostWithoutPort () throws Exception {
    startWithCache();
    JComboBox<?> hosts = get("hostNameComboBox");
    // A fresh home starts with an empty host list.
    assertEquals(0, TestGui.onEdt(() -> hosts.getItemCount()).intValue());
    synchAll();
    // The double space matches the program's message exactly.
    assertEquals("No hosts exist in  list", TestGui.closeDialog());

    File zos = TestGui.data(new File(home, "zos"));
    String host = "localhost:" + server("PLEXA", zos);
    typeHost(host);
    synchAll();
    assertTrue(TestGui.closeDialog().contains("[PLEXA] cache synchronization completed"));
    TestGui.idle();

    typeHost("localhost");
    synchAll();
    assertTrue(TestGui.closeDialog().contains("[PLEXA] cache synchronization completed"));
    // A host without a port is rejected after PLEXA finishes, in host list order.
    assertTrue(TestGui.closeDialog().startsWith("Port number is invalid"));
    TestGui.idle();

    TestGui.onEdt(() -> { hosts.setSelectedItem(host); return null; });
    synchCache();   // a plain Synch Cache again: one summary, and no Synch All ending
    assertTrue(TestGui.closeDialog().contains("[PLEXA] cache synchronization completed"));
    TestGui.idle();
    // Waits out the program's one-second read timeout so any late Synch All dialog would already
    // be showing.
    Thread.sleep(1500);
    assertEquals(null, TestGui.onEdt(() -> TestGui.showingDialog()));
  }

}
