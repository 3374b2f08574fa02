/*
 * Checks the main window's start-up title, fonts and menus, then that File - Exit saves window
 * bounds and chart colours that a fresh start restores. It also checks that a chart's copy item
 * puts a scaled image on the clipboard. The restart check runs the program twice in child JVMs
 * through this class's main, since the exit path ends its JVM with System.exit. Both children
 * share one temporary user.home, and the parent reads the settings file and each child's log
 * between and after the runs.
 */
package ixtevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.jfree.data.general.DefaultPieDataset;
import org.junit.Test;

public class MainWindowTest {

  @Test
  public void startOpensTheMainWindowWithItsFontsAndMenus () throws Exception {
    TestGui.startProgram();
    SelectFiles w = IxtevanMain.selectFiles;
    assertEquals("Buffer Pool Tool for DB2 V10.1", w.getTitle());
    assertEquals("DejaVu Serif", GuiUtil.titleFont.getFamily());
    assertEquals("DejaVu Sans Mono", GuiUtil.monoPlainFont.getFamily());
    assertEquals(" File ", w.getJMenuBar().getMenu(0).getText());
    assertEquals(" Help ", w.getJMenuBar().getMenu(1).getText());
  }

  /** Child process: starts the program; "close" moves the window, changes the chart
   *  colours and chooses File - Exit; "report" prints what the new start read back. */
  public static void main (String[] args) {
    try {
      run(args[0]);
    } catch (Throwable t) {
      t.printStackTrace();
      System.exit(2);
    }
  }

  private static void run (String mode) throws Exception {
    TestGui.startProgram(new File(System.getProperty("user.home")));
    JFrame w = IxtevanMain.selectFiles;
    if (mode.equals("close")) {
      TestGui.onEdt(() -> {
        w.setBounds(100, 80, 700, 650);
        GuiUtil.setChartColorsByName("Sam Primary");
        ((JMenuItem) TestGui.find(w.getJMenuBar(), "exitMenuItem")).doClick();
        return null; });
      // A working exit ends the JVM inside the listener. Otherwise code 3 after 30 s makes the
      // parent's exit-value check fail.
      Thread.sleep(30000);
      System.exit(3);   // the listener did not end the program
    }
    // Report mode prints what the new start read back, for the parent to match in the log.
    System.out.println("bounds=" + w.getBounds() + " colors=" + EnvData.getValue("chartColors"));
    System.exit(0);
  }

  private String child (File home, String mode) throws Exception {
    List<String> cmd = new ArrayList<>();
    cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
    cmd.add("-cp");
    cmd.add(System.getProperty("java.class.path"));
    cmd.add("-Duser.home=" + home);
    cmd.add(MainWindowTest.class.getName());
    cmd.add(mode);
    File log = new File(home, mode + ".log");
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log).start();
    // Waits at most 60 s; destroyForcibly then stops a hung child. The log is read before the
    // assertions, so a failure shows the child's output.
    boolean ended = p.waitFor(60, TimeUnit.SECONDS);
    p.destroyForcibly();
    String out = new String(Files.readAllBytes(log.toPath()));
    assertTrue(out, ended);
    // Exit value 0 is required: 2 means an exception in the child, 3 means the program did not
    // end.
    assertEquals(out, 0, p.exitValue());
    return out;
  }

  @Test
  public void exitSavesGeometryAndSettingsThatTheNextStartReadsBack () throws Exception {
    File home = Files.createTempDirectory("bpthome").toFile();
    child(home, "close");
    String env = new String(Files.readAllBytes(new File(home, ".bptenv").toPath()));
    // Bounds are saved as x y width height, and each setting ends with "~".
    assertTrue(env, env.contains("selectFilesWindow=100 80 700 650~"));
    assertTrue(env, env.contains("chartColors=1~"));
    String out = child(home, "report");
    assertTrue(out, out.contains("bounds=java.awt.Rectangle[x=100,y=80,width=700,height=650] colors=1"));
  }

  @Test
  public void copyChartPutsTheChartImageTimesTheFactorOnTheClipboard () throws Exception {
    TestGui.startProgram();
    ChartPanel cp = TestGui.onEdt(() -> {
      ChartPanel c = new ChartPanel("chart", 300, 200);
      c.setSize(300, 200);
      DefaultPieDataset ds = new DefaultPieDataset();
      ds.setValue("Read", 3);
      ds.setValue("Write", 1);
      c.displayPieChart("I/O", ds, false);
      return c; });
    Field f = ChartPanel.class.getDeclaredField("popup");
    f.setAccessible(true);
    JPopupMenu popup = (JPopupMenu) f.get(cp);
    TestGui.onEdt(() -> { ((JMenuItem) TestGui.find(popup, "mediumCopy")).doClick(); return null; });
    Image img = (Image) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.imageFlavor);
    // The medium copy of a 300 by 200 chart gives 600 by 400, a factor of two.
    assertEquals(600, img.getWidth(null));
    assertEquals(400, img.getHeight(null));
  }

}
