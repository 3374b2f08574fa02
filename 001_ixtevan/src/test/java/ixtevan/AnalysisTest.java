/*
 * Drives the real main window and the Statistic & Simulation windows through Swing components
 * looked up by name, and reads private fields by reflection where no getter shows the state. Each
 * test starts the program in a fresh temporary home whose data folder holds sample files copied by
 * TestGui.data. The helpers list a folder by typing its path and clicking Refresh, and open files
 * either by clicking their entries or by building an EnvFileHeader directly. They treat an enabled
 * jSelectPool as the end of loading. Actions that may raise a modal dialog are posted with
 * TestGui.later, so the test thread can wait for the dialog, read its message and close it.
 */
package ixtevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.junit.Before;
import org.junit.Test;

/** Analysis: the file list of the main window and the Statistic & Simulation window. */
public class AnalysisTest {

  /**
   * home becomes both user.home and the working folder of the program under test; data is its data
   * subfolder with the copied sample files.
   */
  private File home, data;

  @Before
  public void start () throws Exception {
    // A new folder per test keeps the settings and files written by one test away from the next,
    // and the sample files are in place before the program starts.
    home = Files.createTempDirectory("bpthome").toFile();
    data = TestGui.data(new File(home, "data"));
    TestGui.startProgram(home);
  }

  // ---------------------------------------------------------------- helpers

  @SuppressWarnings("unchecked")
  static <T> T field (Object o, String name) throws Exception {
    // getDeclaredField searches only the object's own runtime class, so a field inherited from a
    // superclass raises NoSuchFieldException. The unchecked cast means a wrong type shows up as a
    // ClassCastException at the caller's assignment, not here.
    Field f = o.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return (T) f.get(o);
  }

  static <T extends Component> T find (Container c, String name) {
    // TestGui.find returns null for an unknown name; the assertion turns that into a failure
    // naming the component.
    T t = TestGui.find(c, name);
    assertNotNull(name, t);
    return t;
  }


  static void click (Container c, String name) throws Exception {
    // invokeAndWait holds the test thread until doClick returns, so work the listeners do
    // synchronously is finished afterwards. A click that opens a modal dialog would block here,
    // which is why such clicks go through TestGui.later.
    TestGui.onEdt(() -> { AbstractButton b = find(c, name); b.doClick(); return null; });
  }

  /** A left click on the entry of a list, as the program's mouse listeners take it. */
  static void clickEntry (JList<?> list, int i) throws Exception {
    TestGui.onEdt(() -> { clickNow(list, i); return null; });
  }

  static void clickNow (JList<?> list, int i) {
    // The entry is selected before the listeners run, so a listener that reads the selection sees
    // it. The event, one BUTTON1 click at (1,1), is handed to each listener directly instead of
    // being queued, so this must run on the EDT.
    list.setSelectedIndex(i);
    for (java.awt.event.MouseListener l : list.getMouseListeners())
      l.mouseClicked(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
  }

  static JFreeChart chart (Container c, String name) throws Exception {
    return field(find(c, name), "chart");
  }

  static String text (Container c) {
    // Joins the text of every JTextArea found depth first, each followed by a form feed, so a
    // report spread over several areas can be searched as one string.
    StringBuilder s = new StringBuilder();
    for (Component k : c.getComponents()) {
      if (k instanceof JTextArea) s.append(((JTextArea) k).getText()).append('\f');
      else if (k instanceof Container) s.append(text((Container) k));
    }
    return s.toString();
  }

  private SelectFiles main () {
    return IxtevanMain.selectFiles;
  }

  private <T extends Component> T get (String name) {
    return find(main(), name);
  }

  private void list (File path) throws Exception {
    // idle then waits until Refresh is enabled again, which marks the end of the folder scan.
    TestGui.onEdt(() -> { this.<javax.swing.JTextField>get("pathTextField").setText(path.getPath()); return null; });
    click(main(), "refreshButton");
    TestGui.idle();
  }

  private List<String> entries () throws Exception {
    return TestGui.onEdt(() -> {
      JList<?> l = get("fileListJList");
      List<String> r = new ArrayList<>();
      for (int i = 0; i < l.getModel().getSize(); i++) r.add(l.getModel().getElementAt(i).toString());
      return r; });
  }

  private int indexOf (String fileName) throws Exception {
    List<String> e = entries();
    // Matching a space plus the name keeps "data" from matching an entry that ends in "mydata".
    // The first match wins, and a missing name fails with the whole list in the message.
    for (int i = 0; i < e.size(); i++) if (e.get(i).endsWith(" " + fileName)) return i;
    throw new AssertionError(fileName + " not in " + e);
  }

  private List<Window> statSimWindows () {
    List<Window> r = new ArrayList<>();
    // Only showing windows count, so a window that closed after a failed load drops out.
    for (Window w : Window.getWindows()) if (w instanceof ShowStatSim && w.isShowing()) r.add(w);
    return r;
  }

  /** Clicks a file of the data folder in the main window's list. */
  private void select (String fileName) throws Exception {
    list(data);
    // The index is found before the click is posted, and the method returns at once. Callers then
    // wait either for the new window or, through closeDialog, for the message.
    int i = indexOf(fileName);
    TestGui.later(() -> clickNow(get("fileListJList"), i));   // it may open a message dialog
  }

  private ShowStatSim loaded (ShowStatSim w) throws Exception {
    TestGui.waitFor(() -> find(w, "jSelectPool").isEnabled(), "the files to load");
    return w;
  }

  /** Opens a Statistics or Consolidated file by clicking it, as a user does. */
  private ShowStatSim open (String fileName) throws Exception {
    select(fileName);
    // Expects exactly one such window, so this form fits only while no other Statistic &
    // Simulation window is showing.
    TestGui.waitFor(() -> statSimWindows().size() == 1, "the Statistic & Simulation window");
    return loaded((ShowStatSim) statSimWindows().get(0));
  }

  /** Loads files in the given order, joined as SelectFiles.fileListSelected joins them. */
  private ShowStatSim open (File dir, String... files) throws Exception {
    return loaded(TestGui.onEdt(() -> {
      // Each EnvFile is built against one shared header, in the order given, before the window is
      // made from that header; loadAllFiles then runs on the EDT and loaded polls for its end.
      EnvFileHeader hdr = new EnvFileHeader();
      for (String f : files) new EnvFile(dir.getPath(), f, 'F', hdr, 0L);
      ShowStatSim w = new ShowStatSim(hdr);
      w.setVisible(true);
      w.loadAllFiles();
      return w; }));
  }

  private static int sum (File f, String tag, int from, int to) throws Exception {
    int s = 0;
    // from and to are 0-based substring bounds, with the end excluded, over fixed-column records.
    // For example, sum(stats, "*BPS", 398, 408) adds the ten-character field at offsets 398 to 407
    // of every *BPS line.
    for (String l : Files.readAllLines(f.toPath()))
      if (l.startsWith(tag)) s += Integer.parseInt(l.substring(from, to));
    return s;
  }

  // ---------------------------------------------------------------- tests

  @Test
  public void fileListFoldersTimeFrameAndAllFiles () throws Exception {
    list(home);
    assertTrue(entries().toString(), entries().get(indexOf("data")).startsWith(" Dir"));
    clickEntry(get("fileListJList"), indexOf("data"));
    TestGui.idle();
    assertEquals(data.getPath(), TestGui.onEdt(() -> this.<javax.swing.JTextField>get("pathTextField").getText()));
    List<String> e = entries();
    // The Statistics file sorts first, its two BP1 Sim files follow, and the Consolidated file
    // comes last.
    assertEquals(e.toString(), 5, e.size());
    assertTrue(e.get(0), e.get(0).startsWith(" Statistics      ") && e.get(0).endsWith("SYSA.DB2P.STATS.txt"));
    assertTrue(e.get(1).startsWith(" Sim:  BP1") && e.get(2).startsWith(" Sim:  BP1"));
    assertTrue(e.get(4), e.get(4).startsWith(" Consolidated"));

    click(main(), "parentDirButton");
    TestGui.idle();
    assertEquals(home.getPath(), TestGui.onEdt(() -> this.<javax.swing.JTextField>get("pathTextField").getText()));

    TestGui.onEdt(() -> { this.<JComboBox<?>>get("timeFrameComboBox").setSelectedItem("Last Month"); return null; });
    // With Last Month chosen, the listing drops from five entries to four, and the one that goes
    // is the Consolidated file.
    list(data);
    assertEquals(4, entries().size());
    assertFalse(entries().toString().contains("CONSOLIDATED"));

    click(main(), "allFilesCheckBox");
    list(data);
    e = entries();
    // All Files adds back the files that the filters left out, each flagged with "!": the
    // Consolidated file outside the time frame and notes.txt, which is not a BPT file, giving 4 +
    // 2 = 6 entries.
    assertEquals(6, e.size());
    assertTrue(e.toString(), e.get(indexOf("SYSB.DB2Q.CONSOLIDATED.txt")).startsWith(" ! BPT Not in Time Frame"));
    assertTrue(e.toString(), e.get(indexOf("notes.txt")).startsWith(" ! Not BPT"));

    File many = new File(home, "many");
    many.mkdirs();
    for (int i = 0; i < 300; i++) Files.write(new File(many, i + ".txt").toPath(), "x\n".getBytes());
    // Three hundred files give the scan enough work for Cancel, clicked in the same EDT task just
    // after Refresh, to arrive while the scan runs.
    TestGui.later(() -> {   // Cancel pressed while the folder is scanned: the list shown stays
      this.<javax.swing.JTextField>get("pathTextField").setText(many.getPath());
      this.<AbstractButton>get("refreshButton").doClick(0);
      this.<AbstractButton>get("cancelButton").doClick(0); });
    TestGui.idle();
    Thread.sleep(500);
    assertEquals(null, TestGui.onEdt(() -> TestGui.showingDialog()));
    // A cancelled scan raises no dialog and leaves the previous six-entry listing as it was.
    assertEquals(e, entries());
  }

  @Test
  public void openStatisticsConsolidatedMalformedAndTwice () throws Exception {
    ShowStatSim w = open("SYSA.DB2P.STATS.txt");
    BptBPC bpc = field(w, "BPC");
    int sims = 0;
    // Walks the BPP chain from firstBPP along nextBPP.
    for (BptBPP p = bpc.firstBPP; p != null; p = p.nextBPP) sims++;
    assertEquals("its two Sim files are loaded with it", 2, sims);
    assertEquals("DB2P", TestGui.onEdt(() -> ((javax.swing.JTextField) field(w, "jCollDB2")).getText()));

    select("SYSA.DB2P.STATS.txt");
    assertTrue(TestGui.closeDialog().contains("has already been loaded"));

    select("SYSB.DB2Q.CONSOLIDATED.txt");
    TestGui.waitFor(() -> statSimWindows().size() == 2, "a second window");
    // The new window is whichever of the two showing windows is not w.
    ShowStatSim c = loaded((ShowStatSim) (statSimWindows().get(0) == w ? statSimWindows().get(1) : statSimWindows().get(0)));
    assertEquals("DB2Q", TestGui.onEdt(() -> ((javax.swing.JTextField) field(c, "jCollDB2")).getText()));

    select("SYSA.DB2T.STATS.BROKEN.txt");
    String msg = TestGui.closeDialog();
    // A malformed record fails the load with a message that names the file and the record, here
    // record 5; that window then closes, leaving two.
    assertTrue(msg, msg.contains("File: SYSA.DB2T.STATS.BROKEN.txt\nRecord No: 5"));
    TestGui.waitFor(() -> statSimWindows().size() == 2, "the failed window to close");
  }

  @Test
  public void systemFocusChartsAndTotals () throws Exception {
    // a 100-minute collection, and a pool whose synch read delay total (30 ms x 10^8 I/Os) passes 2^31
    File stats = new File(data, "SYSA.DB2P.STATS.txt");
    List<String> l = Files.readAllLines(stats.toPath());
    // In the second record, columns 141 to 148 become 01:40:00, so the collection lasts 100
    // minutes, or 6000 s. In the third record, columns 228 to 237 get 10^8 and columns 268 to 277
    // get 30. Their product, 3,000,000,000, exceeds Integer.MAX_VALUE (2,147,483,647).
    l.set(1, l.get(1).substring(0, 141) + "01:40:00" + l.get(1).substring(149));
    l.set(2, l.get(2).substring(0, 228) + "0100000000" + l.get(2).substring(238, 268) + "0000000030" + l.get(2).substring(278));
    Files.write(stats.toPath(), l);
    // l still carries the enlarged pool, so zero.txt differs from the modified file only in its
    // elapsed time of 00:00:00.
    l.set(1, l.get(1).substring(0, 141) + "00:00:00" + l.get(1).substring(149));
    Files.write(new File(data, "zero.txt").toPath(), l);
    ShowStatSim w = open("SYSA.DB2P.STATS.txt");
    assertEquals("SYSA", TestGui.onEdt(() -> ((javax.swing.JTextField) field(w, "jCollzOS")).getText()));
    assertTrue(chart(w, "jStatActivityChart1").getPlot() instanceof PiePlot);

    click(w, "jReadIOInfo");
    CategoryPlot read = (CategoryPlot) chart(w, "jStatReadIOChart2").getPlot();
    assertEquals("Read I/O Type", read.getDomainAxis().getLabel());
    assertEquals("I/O Delay (Milliseconds)", read.getRangeAxis().getLabel());
    assertEquals(1, read.getDataset().getRowCount());
    click(w, "jStatReadIOMaxDelay");
    assertEquals("average and maximum", 2, ((CategoryPlot) chart(w, "jStatReadIOChart2").getPlot()).getDataset().getRowCount());

    click(w, "jWriteIOInfo");
    CategoryPlot write = (CategoryPlot) chart(w, "jStatWriteIOChart2").getPlot();
    assertEquals("Write I/O Type", write.getDomainAxis().getLabel());
    assertEquals("I/O Delay (Milliseconds)", write.getRangeAxis().getLabel());

    click(w, "jPagingInfo");
    assertEquals("z/OS and DB2 Address Spaces", ((CategoryPlot) chart(w, "jStatPagingChart").getPlot()).getDomainAxis().getLabel());

    // the system's write totals are the sums of its pools' (*BPS) synch write I/Os and pages
    BptBPC bpc = field(w, "BPC");
    assertEquals(sum(stats, "*BPS", 398, 408), bpc.noSynchWriteIO);
    assertEquals(sum(stats, "*BPS", 368, 378), bpc.noSynchWritePage);
    long delay = 0, ios = 0;
    // Summed in long because the enlarged pool's product alone is 3×10^9; the integer division
    // truncates the weighted average.
    for (String r : l)
      if (r.startsWith("*BPS")) {
        delay += Long.parseLong(r.substring(228, 238)) * Long.parseLong(r.substring(268, 278));
        ios += Long.parseLong(r.substring(228, 238)); }
    assertEquals("the average synch read delay, weighted by I/Os", delay / ios, bpc.synchReadIOAvgDelay);
    // 17010 I/Os of 1 ms make 17.01 s in 6000 s. Scaled to the 86400 s of a day, that is 17.01 ×
    // 14.4 = 244.944, kept as 244.
    assertEquals("17010 synch read I/Os of 1 ms in 6000 s: 244.9 s a day", 244, bpc.firstBPS.firstBPD.synchReadIODayDelay);
    ShowStatSim zero = open(data, "zero.txt");   // a collection of no elapsed time loads and shows its system
    assertTrue(TestGui.onEdt(() -> ((javax.swing.JTextField) field(zero, "jStatReadIODelay")).getText()).endsWith(" Sec"));
  }

  @Test
  public void selectPoolSortChooseAndStepThroughValidSimulations () throws Exception {
    Files.write(new File(data, "SYSA.DB2P.SIM.BP1_other.txt").toPath(),
        new String(Files.readAllBytes(new File(data, "SYSA.DB2P.SIM.BP1_seqt80.txt").toPath())).replace("BP1-SEQT80      ", "BP1-OTHER       ").getBytes());
    // loaded last, so listed first: BP1-OTHER, BP1-NOVALID (no valid simulation), BP1-SEQT80
    ShowStatSim w = open(data, "SYSA.DB2P.STATS.txt", "SYSA.DB2P.SIM.BP1_seqt80.txt",
        "SYSA.DB2P.SIM.BP1_novalid.txt", "SYSA.DB2P.SIM.BP1_other.txt");
    click(w, "jSelectPool");
    SelectPool sp = TestGui.findType(w, SelectPool.class);
    JList<?> pools = find(sp, "poolJList");
    assertEquals(3, pools.getModel().getSize());

    JLabel header = field(sp, "pLHeader");
    String[] labels = field(sp, "hdrLabel2");
    int chars = 0;
    for (int i = 0; i < 13; i++) chars += labels[i].length();   // "Get Page /Sec"
    // The header is one monospaced label, so an x position picks a column. The first 13 header
    // parts plus one character, times the character width, land the click on the column named in
    // the loop's comment.
    int x = (chars + 1) * GuiUtil.monoCharWidth;
    TestGui.onEdt(() -> {
      for (java.awt.event.MouseListener l : header.getMouseListeners())
        l.mouseClicked(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, x, 25, 1, false, MouseEvent.BUTTON1));
      return null; });
    assertEquals("BP1", ((PoolStatSim) pools.getModel().getElementAt(0)).poolName);
    assertEquals("BP0", ((PoolStatSim) pools.getModel().getElementAt(1)).poolName);

    clickEntry(pools, 0);
    // Choosing a pool sets focus 'P' and shows BP1-OTHER first. Stepping right passes over
    // BP1-NOVALID and stops at BP1-SEQT80, with the right button then disabled.
    assertEquals('P', (char) (Character) field(w, "currentFocus"));
    assertTrue(TestGui.onEdt(() -> ((javax.swing.JTextField) field(w, "jFocusCurrentText")).getText()).contains("BP1"));
    JLabel report = find(w, "jSimHitRReportNo");
    assertEquals("BP1-OTHER", report.getText().trim());
    click(w, "jSimHitRRightSimRep");
    assertEquals("BP1-SEQT80", report.getText().trim());
    assertFalse(find(w, "jSimHitRRightSimRep").isEnabled());
    click(w, "jSImHitRLeftSimRep");
    assertEquals("BP1-OTHER", report.getText().trim());
  }

  @Test
  public void selectObjectFilterPoolTopItemsAndObjectFocus () throws Exception {
    ShowStatSim w = open("SYSA.DB2P.STATS.txt");
    click(w, "jSelectObject");
    SelectObject so = TestGui.findType(w, SelectObject.class);
    JList<?> objects = find(so, "objectJList");
    assertEquals("all objects of all pools, partitions folded", 11, objects.getModel().getSize());
    assertEquals("by get pages", "PAYDB.PAYTS01.PAYROLL", ((BptBPD) objects.getModel().getElementAt(0)).objName);

    JComboBox<?> pool = find(so, "selectionPool");
    // Pool BP0 alone has 4 objects; index 0 is chosen again before the filter checks.
    TestGui.onEdt(() -> { pool.setSelectedItem("BP0"); return null; });
    assertEquals(4, objects.getModel().getSize());
    TestGui.onEdt(() -> { pool.setSelectedIndex(0); return null; });

    javax.swing.JTextField filter = find(so, "nameFileterText");
    // postActionEvent acts as Enter in the field. The lower-case prefix still finds one object,
    // and the no-match message shows the prefix in capitals.
    TestGui.onEdt(() -> { filter.setText("orddb"); filter.postActionEvent(); return null; });
    assertEquals(1, objects.getModel().getSize());
    // Posted with later because the no-match message is modal; the list is checked for emptiness
    // after that dialog is closed.
    TestGui.later(() -> { filter.setText("nosuch"); filter.postActionEvent(); });
    assertEquals("No Objects found for filter prefix: [NOSUCH]", TestGui.closeDialog());
    TestGui.waitFor(() -> objects.getModel().getSize() == 0, "the list to empty");
    clickEntry(objects, -1);   // a click on the empty list keeps the system focus
    assertEquals('S', (char) (Character) field(w, "currentFocus"));
    click(so, "clearFilter");
    assertEquals(11, objects.getModel().getSize());

    click(so, "topButton");
    TopItemPanel top = TestGui.findType(so, TopItemPanel.class);
    TestGui.waitFor(() -> top.isShowing(), "the top items");
    // The top-items panel holds ten values in non-increasing order; the second click on the same
    // button comes before the object click.
    float[] value = field(top, "value");
    assertEquals(10, value.length);
    for (int i = 1; i < value.length; i++) assertTrue(value[i - 1] >= value[i]);
    click(so, "topButton");

    clickEntry(objects, 0);
    assertEquals('O', (char) (Character) field(w, "currentFocus"));
    assertEquals("BP1-SEQT80", this.<JLabel>find(w, "jSimHitRReportNo").getText().trim());
  }

  @Test
  public void detailsWizardPoolPagesAndPrint () throws Exception {
    // Sim files for BP0, one whose largest size is unused, and one for BP2, which has no statistics
    TestGui.data(data, "/wizard");
    ShowStatSim w = open("SYSA.DB2P.STATS.txt");
    click(w, "jShowDetails");
    ShowDetails system = TestGui.findType(w, ShowDetails.class);
    assertTrue(text(system).contains("Detail Report for DB2 System DB2P"));

    TextDocumentDisplay doc = field(system, "text");
    BufferedImage first = null;
    int pages = 0;
    // Pages are printed from index 0 until print returns anything but PAGE_EXISTS. Each page goes
    // into a white 612 by 792 image, the points of the letter paper a default PageFormat uses.
    // pages ends as the count printed, and first keeps page 0.
    for (;; pages++) {
      BufferedImage page = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
      java.awt.Graphics2D g = page.createGraphics();
      g.setColor(Color.WHITE);
      g.fillRect(0, 0, 612, 792);
      if (doc.print(g, new PageFormat(), pages) != Printable.PAGE_EXISTS) break;
      if (first == null) first = page;
    }
    assertTrue(pages >= 1);
    boolean ink = false;
    // Any pixel that is not opaque white (0xffffffff) counts as ink.
    for (int y = 0; y < 792 && !ink; y++) for (int x = 0; x < 612 && !ink; x++) ink = first.getRGB(x, y) != 0xffffffff;
    assertTrue("the pages are drawn", ink);
    click(w, "smallJUtilCloseJButton");

    click(w, "jSelectPool");
    JList<?> pools = find(TestGui.findType(w, SelectPool.class), "poolJList");
    // BP1 is found by name, not by position in the list.
    for (int i = 0; i < pools.getModel().getSize(); i++)
      if (((PoolStatSim) pools.getModel().getElementAt(i)).poolName.equals("BP1")) clickEntry(pools, i);
    click(w, "jShowDetails");
    String pool = text(TestGui.findType(w, ShowDetails.class));
    assertTrue(pool.contains("Detail Report for Pool BP1"));
    // (?s) lets .* cross line breaks, so a label, its dotted filler and the value can match
    // anywhere in the report.
    assertTrue(pool, pool.matches("(?s).*Page Steal Algorithm[ .]*LRU +Included Objects.*"));
    assertTrue(pool, pool.matches("(?s).*\n *VPSEQT[ .]*80(\\.0)? % +Excluded Objects.*"));
    click(w, "smallJUtilCloseJButton");

    String wizard = null;
    // Each pair names a menu item and text its report must contain. The wizard item opens a
    // ShowWizard panel, and the two pool items open a ShowDetails panel.
    for (String[] t : new String[][] {{"wizardMenuItem", "BP1"}, {"poolsDetailMenuItem", "Detail Report for Pool BP8K0"},
                                      {"poolsSummaryMenuItem", "BP8K0"}}) {
      TestGui.onEdt(() -> { ((JMenuItem) find(w.getJMenuBar(), t[0])).doClick(); return null; });
      JComponent shown = t[0].startsWith("wizard") ? TestGui.findType(w, ShowWizard.class) : TestGui.findType(w, ShowDetails.class);
      assertNotNull(t[0], shown);
      String report = text(shown);
      assertTrue(t[0], report.contains(t[1]));
      if (shown instanceof ShowWizard) wizard = report;
      click(w, "smallJUtilCloseJButton");
    }
    assertTrue(wizard, wizard.contains("WBP# 11:  Pool BP0 may be too large"));
    assertFalse(wizard, wizard.contains("WBP# 27"));
    assertTrue(wizard, wizard.matches("(?s).*WMA# 10:  LPAR Minimum Free Real Memory is[ .]*1,640 +MegaBytes.*"));
    // Collects every GBP Hit Rate figure in the wizard report and sorts them ascending, so the
    // five values compare whatever order they appear in.
    java.util.regex.Matcher hits = java.util.regex.Pattern.compile("GBP Hit Rate= *(\\d+)").matcher(wizard);
    List<Integer> top = new ArrayList<>();
    while (hits.find()) top.add(Integer.valueOf(hits.group(1)));
    top.sort(null);
    assertEquals("GBP# 3: the five objects with the most GBP hits", "[25, 25, 33, 40, 51]", top.toString());
  }

  @Test
  public void systemFocusAfterAPoolWithoutStatisticsShowsTheStatistics () throws Exception {
    TestGui.data(data, "/wizard");
    ShowStatSim w = open(data, "SYSA.DB2P.STATS.txt", "SYSA.DB2P.SIM.BP2.txt");
    click(w, "jSelectPool");
    JList<?> pools = find(TestGui.findType(w, SelectPool.class), "poolJList");
    for (int i = 0; i < pools.getModel().getSize(); i++)
      if (((PoolStatSim) pools.getModel().getElementAt(i)).poolName.equals("BP2")) clickEntry(pools, i);
    // BP2 has a Sim file but no statistics, so with it chosen the statistics panel is hidden. The
    // Pool Statistics box is the parent of jPoolStat, taken before the details are made large and
    // small again. It must stay hidden through that, and choosing the system shows the statistics
    // again.
    Component stat = field(w, "jStatPanel");
    assertFalse(stat.isVisible());
    Component poolStat = TestGui.onEdt(() -> ((Component) field(w, "jPoolStat")).getParent());
    click(w, "jShowDetails");   // details made large and back: still no Pool Statistics box for BP2
    click(w, "smallJUtilMakeLargeJButton");
    click(w, "largeJUtilMakeSmallJButton");
    assertFalse(poolStat.isVisible());
    click(w, "smallJUtilCloseJButton");
    click(w, "jSelectSystem");
    assertTrue(stat.isVisible());
  }

  @Test
  public void chartColorsSidePanelAboutAndExit () throws Exception {
    ShowStatSim w = open("SYSA.DB2P.STATS.txt");
    TestGui.onEdt(() -> { ((JMenuItem) find(w.getJMenuBar(), "chartColorMenuItem-Sam Primary")).doClick(); return null; });
    // Choosing the colour set by name stores "1" in the settings, and the activity pie's first
    // section then turns red.
    assertEquals("1", EnvData.getValue("chartColors"));
    PiePlot pie = (PiePlot) chart(w, "jStatActivityChart1").getPlot();
    assertEquals(Color.RED, pie.getSectionPaint(pie.getDataset().getKey(0)));

    click(w, "jShowDetails");
    Component title = find(w, "progrjTitle");
    click(w, "smallJUtilMakeLargeJButton");
    // Making the details large hides the program title and making them small shows it again; after
    // closing them, jSelectPool is enabled once more.
    assertFalse(title.isVisible());
    click(w, "largeJUtilMakeSmallJButton");
    assertTrue(title.isVisible());
    click(w, "smallJUtilCloseJButton");
    assertTrue(find(w, "jSelectPool").isEnabled());

    TestGui.later(() -> ((JMenuItem) find(w.getJMenuBar(), "aboutMenuItem")).doClick());
    String about = TestGui.closeDialog();
    BptBPC bpc = field(w, "BPC");
    assertTrue(about, about.contains("BPT Reports generated by code built:\n     on " + bpc.buildDate + " at " + bpc.buildTime));
    // The build date has the form of a three-letter month, a two-digit day and a four-digit year.
    assertTrue(about, bpc.buildDate.matches("[A-Z][a-z][a-z] \\d\\d \\d{4}"));

    TestGui.onEdt(() -> { ((JMenuItem) find(w.getJMenuBar(), "exitMenuItem")).doClick(); return null; });
    TestGui.waitFor(() -> !w.isDisplayable(), "the window to close");
  }

  @Test
  public void statisticsEntriesSortBeforeTheirOwnSimFiles () throws Exception {
    List<String> l = Files.readAllLines(new File(data, "SYSA.DB2P.STATS.txt").toPath());
    // Columns 20 to 35 of the second record get eight-character plan and authorization names, and
    // with them checkFile marks the entry " Stat-Filter ".
    String bpc = l.get(1).substring(0, 20) + "PLANX   AUTHX   " + l.get(1).substring(36);
    String stat = CheckFile.checkFile("12-10-2026 10:00", "f.txt", l.get(0), bpc, l.get(2), 0L);
    List<String> s = Files.readAllLines(new File(data, "SYSA.DB2P.SIM.BP1_seqt80.txt").toPath());
    String sim = CheckFile.checkFile("12-10-2026 10:00", "s.txt", s.get(0), s.get(1), s.get(2), 0L);
    assertTrue(stat, stat.startsWith(" Stat-Filter "));
    // Both entries carry the same identifier in columns idOffset to idEnd, yet the comparator
    // still puts the Statistics entry ahead of the Sim.
    assertEquals(sim.substring(SelectFiles.idOffset, SelectFiles.idEnd), stat.substring(SelectFiles.idOffset, SelectFiles.idEnd));
    assertTrue(new CheckFile.FileComparator().compare(stat, sim) < 0);

    // two subsystems collected at the same time: each Statistics entry is followed by its own Sim
    String statP = CheckFile.checkFile("12-10-2026 10:00", "p.txt", l.get(0), l.get(1), l.get(2), 0L);
    // The second subsystem's entries come from renaming DB2P to DB2Q. Sorting the shuffled array
    // must put each Statistics entry directly before its own Sim.
    String statQ = statP.replace("DB2P", "DB2Q"), simQ = sim.replace("DB2P", "DB2Q");
    String[] list = {sim, statQ, simQ, statP};
    java.util.Arrays.sort(list, new CheckFile.FileComparator());
    assertEquals(java.util.Arrays.asList(statP, sim, statQ, simQ), java.util.Arrays.asList(list));
  }

}
