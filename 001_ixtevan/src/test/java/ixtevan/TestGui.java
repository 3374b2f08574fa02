package ixtevan;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Drives the program's own windows in tests (under Xvfb). */
final class TestGui {

  /** Starts the program as its main does, with user.home in a new temporary folder. */
  static File startProgram () throws Exception {
    return startProgram(Files.createTempDirectory("bpthome").toFile());
  }

  /** user.home and the working folder (where CACHE is) both become home. */
  static File startProgram (File home) throws Exception {
    System.setProperty("user.home", home.getPath());
    System.setProperty("user.dir", home.getPath());
    Field first = EnvData.class.getDeclaredField("first");   // settings of an earlier start in this JVM
    first.setAccessible(true);
    first.set(null, null);
    // Windows from an earlier start are disposed so that find and showingDialog see only this
    // start's windows.
    onEdt(() -> { for (Window w : Window.getWindows()) w.dispose(); return null; });
    // Cleared so that the waitFor below waits for the new main window and not an old one.
    IxtevanMain.selectFiles = null;
    IxtevanMain.main(new String[0]);
    waitFor(() -> IxtevanMain.selectFiles != null && IxtevanMain.selectFiles.isShowing(), "main window");
    return home;
  }

  /** Copies the sample BPT files (made by gen_bpt.py on 2026-12-10) into dir, their
   *  collection dates moved to the same distance from today. */
  static File data (File dir) throws Exception {
    return data(dir, "/data");
  }

  /** The same for the files of another resource folder. */
  static File data (File dir, String folder) throws Exception {
    dir.mkdirs();
    // The resource must be a folder on disk, because a file: URL is turned into a File.
    for (File f : new File(TestGui.class.getResource(folder).toURI()).listFiles()) {
      String s = new String(Files.readAllBytes(f.toPath()));
      // Dates are replaced as plain text throughout the file, using the platform charset in both
      // directions.
      for (String[] d : new String[][] {{"2026-12-08", "2"}, {"2026-12-07", "3"}, {"2026-10-11", "60"}})
        s = s.replace(d[0], LocalDate.now().minusDays(Integer.parseInt(d[1])).toString());
      Files.write(new File(dir, f.getName()).toPath(), s.getBytes());
    }
    return dir;
  }

  /**
   * Must not be called on the EDT, since invokeAndWait throws there.
   */
  static <T> T onEdt (Callable<T> c) throws Exception {
    AtomicReference<T> r = new AtomicReference<>();
    AtomicReference<Exception> e = new AtomicReference<>();
    SwingUtilities.invokeAndWait(() -> {
      // Exceptions are rethrown on the caller unwrapped, not inside an InvocationTargetException.
      // An Error, such as a failed assert, still comes out wrapped.
      try { r.set(c.call()); } catch (Exception x) { e.set(x); } });
    if (e.get() != null) throw e.get();
    return r.get();
  }

  /** Runs r on the EDT without waiting: for actions that open a modal dialog. */
  static void later (Runnable r) {
    SwingUtilities.invokeLater(r);
  }

  static void waitFor (Callable<Boolean> cond, String what) throws Exception {
    // Gives up after 30 s, checking the condition on the EDT every 50 ms.
    long end = System.currentTimeMillis() + 30000;
    while (!onEdt(cond)) {
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
      Thread.sleep(50);
    }
  }

  @SuppressWarnings("unchecked")
  static <T extends Component> T find (Container c, String name) {
    for (Component k : c.getComponents()) {
      if (name.equals(k.getName())) return (T) k;
      if (k instanceof Container) {
        // A JMenu holds its items in its pop-up menu, not as child components, so the search goes
        // there.
        T t = find(k instanceof JMenu ? ((JMenu) k).getPopupMenu() : (Container) k, name);
        if (t != null) return t;
      }
    }
    return null;
  }

  /** Waits until the main window's file list is idle (Refresh enabled again). */
  static void idle () throws Exception {
    waitFor(() -> ((JButton) find(IxtevanMain.selectFiles, "refreshButton")).isEnabled(), "the main window to be idle");
  }

  /** The message dialog on screen, or null (call on the EDT). */
  static JDialog showingDialog () {
    for (Window w : Window.getWindows())
      if (w instanceof JDialog && w.isShowing()) return (JDialog) w;
    return null;
  }

  /** Waits for a message dialog, closes it and returns its message. */
  static String closeDialog () throws Exception {
    AtomicReference<String> msg = new AtomicReference<>();
    waitFor(() -> {
      JDialog d = showingDialog();
      if (d == null) return false;
      // The message is taken from the JOptionPane inside the dialog before it is disposed.
      msg.set(String.valueOf(findType(d, JOptionPane.class).getMessage()));
      d.dispose();
      return true; }, "a message dialog");
    return msg.get();
  }

  @SuppressWarnings("unchecked")
  static <T> T findType (Container c, Class<T> type) {
    for (Component k : c.getComponents()) {
      if (type.isInstance(k)) return (T) k;
      if (k instanceof Container) {
        T t = findType((Container) k, type);
        if (t != null) return t;
      }
    }
    return null;
  }

}
