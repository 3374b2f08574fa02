/*
 * Lists the files found by a background scan of a local directory or of a local cache directory,
 * and opens chosen entries in up to six ShowStatSim windows. Every scan goes through
 * scanRefreshFileList, which disables controls and starts a ScanFileWorker. That worker's done()
 * hands the result to refreshFileList, which rebuilds the JList, the host filter and the map from
 * displayed rows to full-list rows. In cache mode, Synch Cache runs a SynchCacheWorker for the
 * host:port chosen in an editable combo, and Synch All chains one such worker per listed host
 * before a CleanCacheWorker prunes the cache. Workers report to one status bar through
 * SWPropertyChange, and the path, cache mode and host list persist through EnvData.
 */
package ixtevan;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.SplashScreen;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Field initializers, including pathTextField, thisWindow and the font and color copies, run
 * before the constructor body, so initComponents can already use them; the two final timers are
 * assigned only after it returns.
 */
public
class      SelectFiles
extends    JFrame {

  public static final long serialVersionUID = 1L ;

  /**
   * initComponents must create the scroll pane and combos before the header and host lists are set
   * up. The first refreshFileList runs with init true and a placeholder path, so it draws an
   * empty, disabled list without any message; fileList is still null then, so the filter arrays
   * stay unset.
   */
  public SelectFiles () {
    initComponents() ;

    // Init file list
    fLHeader = new JLabel(fLHNoFiles) ;
    fLHeader.setName("fLHeader") ;
    fLHeader.setToolTipText("Select a directory or a BPT file (Statistics or Consolidated report)") ;
    fLHeader.setFont(monoBoldFont) ;
    fLHeader.setBackground(listBorderColor) ;
    fLHeader.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.BLACK)) ;
    fLHeader.setOpaque(true) ;
    fLHeader.setName("fLHeader") ;
    fileListScrollPanel.setColumnHeaderView(fLHeader) ;
    fileListScrollPanel.setBackground(listBorderColor) ;

    // The saved local path is only shown here; nothing is scanned until Refresh is pressed or the
    // cache checkbox is clicked below.
    pathTextField.setText(EnvData.getValue("path")) ;
    refreshFileList("*** N/A ***", false, true) ;

    // doClick runs UseCacheSelect exactly as a user click would, which swaps the path field to
    // cacheDir, shows the host controls and starts a cache scan.
    if (EnvData.getValue("useCache").equals("yes"))
      useCacheCheckBox.doClick();

    // Load host list
    String encoded = EnvData.getValue("hostList") ;
    // hostList holds the space-joined host names as lowercase hex written by hostEnvUpdate; only
    // non-empty, even-length, lowercase-hex text is decoded, so a list saved with no hosts, stored
    // as "0", is ignored.
    if (encoded != null &&
        encoded.length() > 0 &&
        encoded.length()%2 == 0 &&
        encoded.matches("[0-9a-f]*") == true) {

      // trim drops the leading space that hostEnvUpdate prepends, and splitting on runs of
      // whitespace yields one combo item per saved host name.
      String[] hostArray = new String(DataUtil.hexStringToByteArray(encoded)).trim().split("\\s+") ;

      for (int i0=0; i0<hostArray.length; i0++)
        hostNameComboBox.addItem(hostArray[i0]) ;
    }
    // Set current host
    encoded = EnvData.getValue("hostCurrent") ;
    // Unlike the list check, empty text passes here; it decodes to an empty name that matches no
    // item, so the selection stays as it was.
    if (encoded != null &&
        encoded.length()%2 == 0 &&
        encoded.matches("[0-9a-f]*") == true) {

      String current = new String(DataUtil.hexStringToByteArray(encoded)) ;
      // Only an item equal to the decoded name is selected, and the loop stops at the first match.
      for (int i0=0; i0<hostNameComboBox.getItemCount(); i0++)
        if (current.equals(hostNameComboBox.getItemAt(i0))) {
          hostNameComboBox.setSelectedIndex(i0) ;
          break ;
        }
    }
    
    // define timer for status message
    messageTimer = new Timer(GuiUtil.statusMessageTimeout, new ActionListener() {
      public void actionPerformed (ActionEvent e) {} }) ;
    messageTimer.setRepeats(false) ;

    // define status animation timer/icons
    busyIconTimer = new Timer(GuiUtil.statusBusyAnimationRate, new ActionListener() {
      public void actionPerformed (ActionEvent e) {
        busyIconIndex = (busyIconIndex+1)%statusBusyIcons.length ;
        statusAnimationLabel.setIcon(statusBusyIcons[busyIconIndex]); } }) ;
    statusAnimationLabel.setIcon(statusIdleIcon) ;
    progressBar.setVisible(false) ;

    // Close splash screen window if it is open.
    SplashScreen splashScreen = SplashScreen.getSplashScreen() ;
    if (splashScreen != null) {
      splashScreen.close() ;
      splashScreen = null ;
    }
  }

  /**
   * One instance is attached by each worker's constructor, so all workers drive the same status
   * bar. SwingWorker delivers these property events on the event dispatch thread, so the Swing
   * calls here run on that thread.
   */
  public class SWPropertyChange
  implements PropertyChangeListener {
     public void propertyChange (PropertyChangeEvent evt) {
      String propertyName = evt.getPropertyName() ;
      // STARTED switches the still-hidden bar to indeterminate mode and shows the message and
      // Cancel; the animation restarts from the first icon only if no other worker already has it
      // running.
      if ("state".equals(propertyName)) {
        if (SwingWorker.StateValue.STARTED.equals(evt.getNewValue())) {
          if (!busyIconTimer.isRunning()) {
            statusAnimationLabel.setIcon(statusBusyIcons[0]);
            busyIconIndex = 0;
            busyIconTimer.start();
          }
          statusMessageLabel.setVisible(true) ;
          progressBar.setIndeterminate(true);
          cancelButton.setVisible(true) ;
        }
        else if (SwingWorker.StateValue.DONE.equals(evt.getNewValue())) {
          busyIconTimer.stop();
          statusAnimationLabel.setIcon(statusIdleIcon);
          cancelButton.setVisible(false) ;
          progressBar.setVisible(false) ;
          progressBar.setValue(0) ;
          statusMessageLabel.setVisible(false) ;
        } }
      else if ("message".equals(propertyName)) {
        if (scanFileWorker == null &&
            synchCacheWorker == null)
          return ;
        String text = (String) (evt.getNewValue());
        statusMessageLabel.setText((text == null) ? "[]" : "[" + text + "]");
        messageTimer.restart(); }
      else if ("progress".equals(propertyName)) {
        if (scanFileWorker == null &&
            synchCacheWorker == null)
          return ;
        int value = (Integer) (evt.getNewValue()) ;
          progressBar.setVisible(true) ;
          cancelButton.setVisible(true) ;
          progressBar.setIndeterminate(false) ;
          progressBar.setValue(value); } }
  }




  /**
   * cancel(true) interrupts a running worker's thread; that worker's done() then sees get() throw,
   * and a cancelled scan returns without redrawing the list.
   */
  public class CancelWorker
  implements ActionListener {
    public CancelWorker () {}

    public void actionPerformed (ActionEvent e) {
      if (scanFileWorker != null)
        scanFileWorker.cancel(true) ;
      if (synchCacheWorker != null)
        synchCacheWorker.cancel(true) ;
    }
  }

  /**
   * Rescans the typed path; directories are listed only outside cache mode, where they can be
   * navigated.
   */
  public class RefreshFileList
  implements ActionListener {
    public void actionPerformed (ActionEvent e) {
      scanRefreshFileList(pathTextField.getText().trim(),
                          !useCacheCheckBox.isSelected()) ;
  }}




  /**
   * Always includes directories, since this button is visible only outside cache mode.
   */
  public class GetParent implements ActionListener {
    public void actionPerformed (ActionEvent e) {
      scanRefreshFileList(EnvUtil.parentPath(pathTextField.getText()), true) ;
  }}




  public class SynchCache
  implements ActionListener {
    public SynchCache () {}
    public void actionPerformed (ActionEvent e) {
      synchCache() ; } }




  /**
   * A selection change fires a DESELECTED and a SELECTED event; only the latter rescans.
   * hostFilterSkipSelect suppresses the events that refreshFileList causes while it refills the
   * combo, which would otherwise start a scan from inside a scan's redraw.
   */
  public class HostFilterSelected
  implements ItemListener {
    public void itemStateChanged (ItemEvent e) {
      if (hostFilterSkipSelect ||
          e.getStateChange() != ItemEvent.SELECTED)
        return ;
      hostFilterSelectedName = hostFilterComboBox.getSelectedItem().toString() ;
      scanRefreshFileList(pathTextField.getText().trim(),
                          !useCacheCheckBox.isSelected()) ;
  }}




  /**
   * In the editable host combo, pressing Enter yields comboBoxEdited and adds the typed text. A
   * selection made with only the Meta modifier held deletes the selected host instead, and the
   * popup is reopened after the current event finishes so more hosts can be picked or removed.
   */
  public class HostSelected
  implements ActionListener {
    public HostSelected () {}
    public void actionPerformed (ActionEvent e) {
      String cmd = e.getActionCommand() ;
      int mod = e.getModifiers() ;

      if (cmd.equals("comboBoxEdited"))
        hostAdd(hostNameComboBox.getSelectedItem().toString()) ;

      else if (cmd.equals("comboBoxChanged") &&
               mod == ActionEvent.META_MASK) { // Delete host from list
        hostDelete() ;
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            hostNameComboBox.showPopup(); } }) ; }
  }}




  /**
   * Synch All is enabled only while the host popup is open; whether the popup closes by a choice
   * or by cancel, fireSynchAll decides whether the closing click was meant for that button.
   */
  public class HostPopupListener
  implements PopupMenuListener {
    public HostPopupListener () {}

    public void popupMenuWillBecomeVisible (PopupMenuEvent e) {
      synchAllButton.setEnabled(true) ;
    }
    public void popupMenuWillBecomeInvisible (PopupMenuEvent e) {
      fireSynchAll() ;
    }
    public void popupMenuCanceled (PopupMenuEvent e) {
      fireSynchAll() ;
  }}
  /**
   * synchAllMouse is true while the pointer is over the Synch All button, and then the button is
   * clicked programmatically. doClick must come before setEnabled(false), because a disabled
   * button ignores doClick.
   */
  private void fireSynchAll () {
    if (synchAllMouse)
      synchAllButton.doClick() ;
    synchAllButton.setEnabled(false) ;
  }




  /**
   * Only tracks whether the pointer is over the Synch All button; the click itself is replayed by
   * fireSynchAll.
   */
  public class SynchAllMouseListener
  implements MouseListener {
    public SynchAllMouseListener () {}
    public void mouseEntered(MouseEvent e) {
      synchAllMouse = true ; }
    public void mouseExited(MouseEvent e) {
      synchAllMouse = false ; }
    public void mouseClicked(MouseEvent e) {}
    public void mousePressed(MouseEvent e) {}
    public void mouseReleased(MouseEvent e) {}
  }
  private boolean synchAllMouse = false ;




  /**
   * Starts a chain over every host in the combo. The typed text is added first, servers gets one
   * slot per host, and the current selection (0 when none) is kept in serverFirst. Selecting index
   * 0 and clicking Synch Cache starts host 0, and SynchCacheWorker.done advances serverIndex.
   * Example: with three hosts and the second selected, serverFirst is 1, synchs run for 0, 1 and
   * 2, then index 1 is reselected.
   */
  public class SynchAll
  implements ActionListener {
    public SynchAll () {}
    public void actionPerformed (ActionEvent e) {
      hostAdd((String) hostNameComboBox.getSelectedItem()) ;
      int n = hostNameComboBox.getItemCount() ;
      if (n == 0) {
        GuiUtil.showError("No hosts exist in  list") ;
        return ;
      }
      servers = new String[n] ;
      serverIndex = 0 ;
      serverFirst = Math.max(hostNameComboBox.getSelectedIndex(),0) ;
      hostNameComboBox.setSelectedIndex(0) ;
      synchAll = true ;
      synchButton.doClick() ;
  }}
  /**
   * synchAll marks a running chain, and any failure in synchCache or in a synch worker clears it.
   * servers collects each host's returned server name by position, for the duplicate check and the
   * cache cleanup.
   */
  private boolean synchAll = false ;
  private int serverFirst ;
  private int serverIndex ;
  private String[] servers ;




  /**
   * Switches between local browsing and cache mode. The parent-dir button and the host controls
   * swap visibility, and the mode is persisted. The local path is kept in savedLocalPath while the
   * disabled field shows cacheDir. The shown directory is then rescanned, with directories listed
   * only in local mode.
   */
  public class UseCacheSelect
  implements ActionListener {
    public UseCacheSelect () {}
    public void actionPerformed (ActionEvent e) {
      boolean flag = useCacheCheckBox.isSelected() ;
      parentDirButton.setVisible(!flag) ;
      synchButton.setVisible(flag) ;
      synchAllButton.setVisible(flag) ;
      hostFilterLabel.setVisible(flag) ;
      hostFilterComboBox.setVisible(flag) ;
      hostNameLabel.setVisible(flag) ;
      hostNameComboBox.setVisible(flag) ;
      if (flag) {
        // Read before the field is overwritten with cacheDir; unticking puts this text back and
        // rescans it.
        savedLocalPath = pathTextField.getText().trim() ;
        pathTextField.setText(cacheDir) ;
        EnvData.set("useCache", "yes") ; }
      else {
        pathTextField.setText(savedLocalPath) ;
        EnvData.set("useCache", "no") ;}

      pathLabel.setEnabled(!flag) ;
      pathTextField.setEnabled(!flag) ;
      scanRefreshFileList(pathTextField.getText().trim(),
                          !flag) ;
  }}




  /**
   * Posts WINDOW_CLOSING rather than disposing, so Exit goes through the same window listeners and
   * default close operation as the title-bar close button.
   */
  public class CloseSelectFilesWindow
  implements ActionListener {
    public CloseSelectFilesWindow () {}

    public void actionPerformed (ActionEvent e) {
      getToolkit().getSystemEventQueue().postEvent(
          new WindowEvent(thisWindow, WindowEvent.WINDOW_CLOSING)) ; } }




  public class About
  implements ActionListener {
    public About () {}
    public void actionPerformed (ActionEvent e) {
      //Run About window
      GuiUtil.showAbout("", thisWindow) ;
  }}




  /**
   * Validates the selected host:port text and starts one SynchCacheWorker; each link of a Synch
   * All chain also runs through here. Any validation failure clears synchAll, which ends a chain.
   */
  public void synchCache () {
    // Synch cache with z/OS

    String hostName = (String) hostNameComboBox.getSelectedItem() ;

    if (hostName == null ||
        hostName.trim().equals("")) {
      synchAll = false ;
      GuiUtil.showError("No host name selected") ;
      return ;
    }

    // The entry is added to the saved list before its port is checked, so a name with a bad port
    // still stays in the list.
    hostAdd(hostName) ;

    String p = null ;
    // Splits at the last colon: "myhost:5000" gives host "myhost" and port 5000. Without a colon p
    // stays null, parseInt throws, and the catch reports an invalid port.
    int k = hostName.lastIndexOf(":") ;
    if (k >= 0) {
      p = hostName.substring(k+1) ;
      host = hostName.substring(0, k) ;}
    try {
      port = Integer.parseInt(p) ;
      // Ports below 4097 or above 32767 go to the same catch as unparsable text, so both cases
      // show one error with the exception's message.
      if (port < 4097 ||
          port > 32767)
        throw new NumberFormatException("Port is out of range (4097 to 32767\n") ; }
    catch (Exception ce) {
      synchAll = false ;
      GuiUtil.showError("Port number is invalid\n" +
                        "\n" + ce.getMessage() + "\n ") ;
      return ;
    }

    // Synch Cache and the host combo stay disabled until the worker's done(), which keeps host and
    // port fixed while the worker reads them.
    cacheWorkerEnableDisable(false) ;

    // Cleared so that a failed synch leaves no name from the previous run.
    serverName = null ;

    synchCacheWorker = new SynchCacheWorker() ;
    synchCacheWorker.execute() ;
  }

  /**
   * Runs the synch for the host and port fields set by synchCache, at minimum thread priority, and
   * returns the server name that SynchCacheExec reports.
   */
  public class SynchCacheWorker
  extends      SwingWorker<String,Void> {

    public SynchCacheWorker () {
      addPropertyChangeListener(new SWPropertyChange()) ;
    }

    @Override
    protected String doInBackground () {
      Thread.currentThread().setPriority(Thread.MIN_PRIORITY) ;
      firePropertyChange("message", "", "Scanning cache files ...") ;
      return (new SynchCacheExec(this)).synchCacheExec(cacheDir, host, port) ; }

    /**
     * get() rethrows a failure or cancellation; in that case a chain restores the original host
     * selection and stops, and nothing is refreshed.
     */
    protected void done () {
      cacheWorkerEnableDisable(true) ;
      try {serverName = get() ; }
      catch (Exception e) {
        if (synchAll)
          hostNameComboBox.setSelectedIndex(serverFirst) ;
        synchAll = false ;
        return ; }

      // A single synch clears scanFileWorker and clicks Refresh to rescan the cache directory; the
      // cacheWorkerEnableDisable(true) call above must come first, since doClick does nothing on a
      // disabled button.
      if (!synchAll) {
        scanFileWorker = null ;
        refreshButton.doClick() ;
        return ; }
      // SynchAll
      servers[serverIndex] = serverName ;
      // When hosts remain, the next one is selected and Synch Cache is clicked again, which runs
      // synchCache and a new worker; with three hosts this path runs after hosts 0 and 1.
      if (++serverIndex < servers.length) {
        hostNameComboBox.setSelectedIndex(serverIndex) ;
        synchButton.doClick() ;
        return ; }
      hostNameComboBox.setSelectedIndex(serverFirst) ;
      synchAll = false ;

      // Check for duplicate server names
      int k = 0 ;
      for (int i0=0; i0<servers.length; i0++)
        if (servers[i0] != null)
          for (int i1=i0+1; i1<servers.length; i1++)
            if (servers[i1] != null &&
                servers[i0].equals(servers[i1]))
              k++ ;
      if (k > 0) {
        GuiUtil.showError("Two or more z/OS servers share the same name\n" +
                          "\n" +
                          "Results are unpredictable") ;
        return ; }

      // Cleanup runs only after every host has synched and all names are distinct, and it receives
      // the whole servers array.
      cacheWorkerEnableDisable(false) ;
      cleanCacheWorker = new CleanCacheWorker() ;
      cleanCacheWorker.execute() ;
  }}




  /**
   * Prunes the cache against the collected server names; done() ignores the Boolean result, then
   * re-enables controls and rescans.
   */
  public class CleanCacheWorker
  extends      SwingWorker<Boolean,Void> {

    public CleanCacheWorker () {
      addPropertyChangeListener(new SWPropertyChange()) ;
    }

    @Override
    protected Boolean doInBackground () {
      Thread.currentThread().setPriority(Thread.MIN_PRIORITY) ;
      firePropertyChange("message", "", "Scanning cache files ...") ;
      return (new CleanCacheExec(this)).cleanCacheExec(cacheDir, servers) ;
    }

    protected void done () {
      cacheWorkerEnableDisable(true) ;
      refreshButton.doClick() ;
  }}

	/**
	 * Locks the controls a synch could conflict with, including Synch Cache and the host combo but
	 * not Synch All, which HostPopupListener enables only while the popup is open.
	 */
	private void cacheWorkerEnableDisable (boolean flag) {
		timeFrameComboBox.setEnabled(flag) ;
		allFilesCheckBox.setEnabled(flag) ;
		useCacheCheckBox.setEnabled(flag) ;
		refreshButton.setEnabled(flag) ;
		synchButton.setEnabled(flag) ;
		hostFilterComboBox.setEnabled(flag) ;
		hostNameComboBox.setEnabled(flag) ;
		fileListJList.setEnabled(flag) ;
	}
  /**
   * Every scan starts here. Only local paths are persisted, so the cache directory never replaces
   * the saved local path. The time-frame index picks the days from timeFrame: "Last Month", index
   * 3, gives 30, and "Any Date" gives 0.
   */
  private void scanRefreshFileList (String path, boolean inclDir) {

    if (!useCacheCheckBox.isSelected())
      EnvData.set("path", path) ;

    fileWorkerEnableDisable(false) ;

    scanFileWorker = new ScanFileWorker(path,
                                        timeFrame[timeFrameComboBox.getSelectedIndex()],
                                        allFilesCheckBox.isSelected(),
                                        inclDir) ;
    scanFileWorker.execute() ;
  }




  /**
   * Scans one path off the event thread; its settings are copied in by the constructor, so UI
   * changes made during a scan do not reach it.
   */
  public class ScanFileWorker
  extends      SwingWorker<String[],Void> {
    private String       path ;
    private boolean      listAll ;
    private long         timeFrameDays ;
    private boolean      inclDir ;
    /**
     * Set in done() when get() fails for any reason, unlike isCancelled(), which is true only
     * after cancel().
     */
    private boolean      cancelled = false ;

    public ScanFileWorker (String  searchPath,
                           long    days,
                           boolean all,
                           boolean includeDirs) {
      path = searchPath ;
      timeFrameDays = days ;
      listAll = all ;
      inclDir = includeDirs ;
      addPropertyChangeListener(new SWPropertyChange()) ;
    }

    @Override
    protected String[] doInBackground () {
      Thread.currentThread().setPriority(Thread.MIN_PRIORITY) ;
      firePropertyChange("message", "", "Scanning files ...") ;
      return (new ScanFiles()).scanFiles(path, timeFrameDays, listAll, inclDir, this) ;
    }

    @Override
    protected void done () {
      // The previous list is kept so that a failed scan leaves fileList as it was, not null.
      oldFileList = fileList ;
      fileList = null ;
      try {fileList = get() ;}
      catch (Exception e) {
        cancelled = true ;
        fileList = oldFileList ;}

      // Controls come back before the redraw, and clearing scanFileWorker makes later status
      // messages wait for a new worker.
      fileWorkerEnableDisable(true) ;

      scanFileWorker = null ;
      if (isCancelled())  // Cancel pressed: the list shown stays
        return ;
      // Any other failure is shown as a missing path; refreshFileList then keeps the old list and
      // only updates the path field.
      if (cancelled)
        refreshFileList(path, false, false) ;
      else
        refreshFileList(path, true, false) ;
  }}


/**
 * The path field is toggled only in local mode; in cache mode UseCacheSelect keeps it disabled,
 * and re-enabling it here would undo that.
 */
private void fileWorkerEnableDisable (boolean flag) {
	if (!useCacheCheckBox.isSelected())
		pathTextField.setEnabled(flag) ;
	timeFrameComboBox.setEnabled(flag) ;
	allFilesCheckBox.setEnabled(flag) ;
	useCacheCheckBox.setEnabled(flag) ;
	refreshButton.setEnabled(flag) ;
	parentDirButton.setEnabled(flag) ;
	fileListJList.setEnabled(flag) ;
}


  /**
   * Redraws the list from fileList for path. pathExists false with init false means a failed scan:
   * in cache mode the cache checkbox is unticked, which switches back to the saved local path and
   * rescans; otherwise the user is told and the old list stays. init true draws an empty list
   * during construction.
   */
  private void refreshFileList (String path, Boolean pathExists, Boolean init) {
    // Display list of files in path

    if (!pathExists) {
      if (useCacheCheckBox.isSelected()) {
        GuiUtil.showWarning("z/OS CACHE does not exists\n" +
                            "\n" +
                            "Please call Example Software for support\n") ;
        // doClick runs UseCacheSelect, so returning here leaves the redraw to that new scan.
        useCacheCheckBox.doClick() ;
        return ; }
      if (!init)
        GuiUtil.showInformation("Path [" + path + "] does not exist") ; }
    // The field shows path even when it does not exist, while the list below keeps showing the
    // previous directory.
    if (!init)
      pathTextField.setText(path) ;

    if (init ||
        pathExists) {

      // A fresh JList replaces the old one on each redraw, so listeners are attached again below,
      // and the enable helpers act on whatever list the field holds now.
      fileListJList = new JList() ;
      fileListJList.setName("fileListJList") ;
      fileListJList.setBackground(listBackgroundColor) ;
      fileListJList.setFont(monoPlainFont) ;
      fileListJList.setFixedCellHeight(fileListJList.getFont().getSize()+10) ;

      if (useCacheCheckBox.isSelected()) {
        // Adding "*All*" to the emptied combo fires selection events; the skip flag keeps
        // HostFilterSelected from rescanning until the filter is rebuilt.
        hostFilterSkipSelect = true ;
        hostFilterComboBox.removeAllItems() ;
        hostFilterComboBox.addItem("*All*") ; } // Select all hosts

      // A list whose first entry is empty counts as having no files; it is kept as a one-row
      // filter so the indexes stay valid, while a null list from construction leaves the filter
      // arrays unset.
      if (fileList == null ||
          fileList[0].equals("")) {
        fLHeader.setText("<HTML><PRE> Path:           [ " + path +
                         " ]<BR> Type            Coll-Date-Time      z/OS    DB2     " +
                         "File-Date-Time      File  [ No files in list ]</PRE></HTML>") ;
        fileListJList.setEnabled(false) ;
        if (fileList != null) {
          currPath = path ;
          filterFileIndex = new int[1] ;
          filterFileIndex[0] = 0 ;
          filterFileList = new String[1] ;
          filterFileList[0] = fileList[0] ; } }
      else {

        // Collects each distinct server name, the text from pathOffset up to the first dot, into
        // one space-delimited string; entries without a dot are skipped. Names "A.x", "B.y" and
        // "A.z" give " A B ", and the surrounding spaces let indexOf match only whole names.
        if (useCacheCheckBox.isSelected()) {
          String list = " " ;
          boolean setSelected = false ;
          for (int i0=0; i0<fileList.length; i0++) {
            String name = fileList[i0].substring(pathOffset) ;
            if (name.indexOf('.') < 0) continue ;
            name = name.substring(0, name.indexOf('.')) ;
            if (list.indexOf(" " + name + " ") < 0) { // Add server name to filter
              list += name + " " ;
              if (name.equals(hostFilterSelectedName))
                setSelected = true ; }}

          // Walks the string from index 1, taking each name up to the next space and stepping past
          // that space: " A B " yields A at 1, then B at 3, then stops at 5.
          if (list != null && list.length() > 1) {
            for (int i0=1; i0<list.length();) {
              String name = list.substring(i0, i0+list.substring(i0).indexOf(' ')) ;
              i0 += name.length()+1 ;
              hostFilterComboBox.addItem(name); }}
          // The previous filter is reselected only if its server is still listed; otherwise the
          // filter falls back to all hosts. The event this selection fires is ignored because the
          // skip flag is still set.
          if (setSelected)
            hostFilterComboBox.setSelectedItem(hostFilterSelectedName) ;
          else
            hostFilterSelectedName = "*All*" ;}
        hostFilterSkipSelect = false ;

        // With a filter, only entries whose name starts with "server." are kept, and
        // filterFileIndex maps each shown row to its fileList index: matches at rows 1 and 3 give
        // {1, 3}, so shown row 1 opens fileList[3].
        if (useCacheCheckBox.isSelected() &&
            !hostFilterSelectedName.equals("*All*")) {
          int index[] = new int[fileList.length] ;
          String name = hostFilterSelectedName + "." ;
          int len = 0 ;
          for (int i0 = 0; i0<fileList.length; i0++)
            if (fileList[i0].substring(pathOffset).startsWith(name))
              index[len++] = i0 ;

          filterFileIndex = new int[len] ;
          filterFileList = new String[len] ;
          for (int i0 = 0; i0<len; i0++) {
            filterFileIndex[i0] = index[i0] ;
            filterFileList[i0] = fileList[filterFileIndex[i0]] ; }}

        else {
          // Without a filter each row maps to itself, and filterFileList is the fileList array
          // itself.
          filterFileList = fileList ;
          filterFileIndex = new int[fileList.length] ;
          for (int i0 = 0; i0<fileList.length; i0++)
            filterFileIndex[i0] = i0 ; }

        currPath = path ;
        // In the monospaced font, the header's fixed-width columns line up with the entry offsets
        // declared at the end of the class.
        fLHeader.setText("<HTML><PRE> Path:           [ " + path +
                         " ]<BR> Type            Coll-Date-Time      z/OS    DB2     " +
                         "File-Date-Time      File                                     " +
                         "                                                                                           </PRE></HTML>");
        fileListJList.setListData(filterFileList) ;
        // Single selection matches fileListSelected, which reads only one selected index.
        fileListJList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION) ;
        fileListJList.setCellRenderer(new FileListDefaultCellRenderer()) ;
        // These listeners drive hover selection and click-to-open; one mouse listener instance is
        // shared across redraws, while a new motion listener is made each time.
        fileListJList.addMouseListener(listMouseListener) ;
        fileListJList.addMouseMotionListener(new fileListMouseMotionListener()) ;
        fileListJList.setInheritsPopupMenu(true) ;
        fileListJList.setRequestFocusEnabled(true) ;
        fileListJList.setEnabled(true) ;
      }

      // Enter listData in file list

	fileListScrollPanel.setViewportView(fileListJList);
    }
  }


  //Cell Renderer for File List (fLHeader is the header)
  class FileListDefaultCellRenderer
  extends DefaultListCellRenderer {
     public static final long serialVersionUID = 1L ;

     /**
      * Colors come from the entry's leading tag. Rows starting " !" or " Sim" return early with
      * the grey no-select background even under the pointer; other rows turn blue on white when
      * selected. The bottom matte border draws a line between rows.
      */
     public Component getListCellRendererComponent(
      JList  list,
      Object value,
      int    index,
      boolean isSelected,
      boolean cellHasFocus) {

      super.getListCellRendererComponent(
            list, value, index,
            isSelected, cellHasFocus);
            setBorder(BorderFactory.createMatteBorder(
            		0, 0, 1, 0, listBorderColor ));
      String v = getText() ;
      if (v.startsWith(" !")) {     // Unable to process
        setForeground(Color.BLACK) ;
        setBackground(listNoSelectBackgroundColor) ;
        return this ;}

      if (v.startsWith(" Sim")) {          // Simulation data
        setForeground(Color.BLACK) ;
        setBackground(listNoSelectBackgroundColor) ;
        return this ; }

      if (v.startsWith(" Dir")) {          // Directory
          setForeground(Color.BLACK) ;}
      else {                       // File
          setForeground(Color.BLACK) ;}

      if (isSelected) {
        setForeground(Color.BLUE) ;
        setBackground(Color.WHITE) ; }
      else
        setBackground(listBackgroundColor) ;

      return this;
  }}


  /**
   * This single instance is added to every new JList that refreshFileList builds.
   */
  private MouseListener listMouseListener = new fileListMouseListener() ;

  /**
   * A click opens the row that hovering has selected, and leaving the list clears that selection
   * so no stale row stays highlighted.
   */
  private
  class      fileListMouseListener
  extends    MouseAdapter
  implements MouseListener {

    /**
     * The disabled check blocks clicks while a worker runs, and the non-empty selection check
     * ensures that fileListSelected gets an index of zero or more; only the left button opens a
     * row.
     */
    public void mouseClicked (MouseEvent e) {
      if (!fileListJList.isEnabled())
        return ;

      // left mouse button click selects the file
      if (e.getClickCount() >= 1 &&
         !fileListJList.isSelectionEmpty()) {
        if (MouseEvent.BUTTON1 == e.getButton())
        fileListSelected() ;
      }
    }

    public void mouseExited (MouseEvent e) {
      if (!fileListJList.isEnabled())
        return ;
      fileListJList.clearSelection() ;
    }
  }

  /**
   * Moving or dragging selects the row under the pointer, so the selection follows the hover.
   */
  private
  class      fileListMouseMotionListener
  extends    MouseAdapter
  implements MouseMotionListener {
    public void mouseMoved (MouseEvent e) {
      if (!fileListJList.isEnabled())
        return ;
         setCellSelected(e) ; }
    public void mouseDragged (MouseEvent e) {
      if (!fileListJList.isEnabled())
        return ;
         setCellSelected(e) ; }
    private
    void setCellSelected (MouseEvent e) {
      // clear selection then set new
      fileListJList.clearSelection() ;
      // locationToIndex returns the nearest row even for a point below the last one, so the bounds
      // check stops a row being selected from the empty area.
      int i0 = fileListJList.locationToIndex(e.getPoint()) ;
      if (i0 >= 0 && fileListJList.getCellBounds(i0, i0).contains(e.getPoint()))
        fileListJList.setSelectedIndex(i0) ;
  }}


  /**
   * Directories are rescanned into, and Stat or Cons entries open in the first free ShowStatSim
   * slot unless their path is already loaded. Entries tagged " !" or " Sim" are not opened
   * directly and lose their selection. id is the text from idOffset to idEnd, and the path joins
   * currPath with the name from pathOffset.
   */
  private
  void fileListSelected () {
    // Select file for processing

    int x = filterFileIndex[fileListJList.getSelectedIndex()] ;
    String v = fileList[x] ;

    if (v.startsWith(" !") ||
        v.startsWith(" Sim")) { // Not selectable
      fileListJList.clearSelection() ;
      return ; }

    String id   = v.substring(idOffset,idEnd) ;
    String path = EnvUtil.extendPath(currPath, v.substring(pathOffset)) ;

    if (v.startsWith(" Dir"))
      scanRefreshFileList(path, true) ;

    if (v.startsWith(" Stat") ||
        v.startsWith(" Cons")) {
      for (int i0=0; i0<showStatSimWindow.length; i0++)
        if (showStatSimWindow[i0] != null &&
            path.equals(showStatSimWindow[i0].getLoadFile())) {
          GuiUtil.showWarning("File :" + path + "\n" +
                        "  has already been loaded") ;
          return ; }

      for (int i0=0; i0<showStatSimWindow.length; i0++) {

        if (showStatSimWindow[i0] == null) {
          EnvFileHeader hdr = new EnvFileHeader() ;
          // Loads the chosen entry and every " Sim" entry in the run of consecutive entries
          // sharing its id, stopping at the first different id; entries with the same id must be
          // adjacent to be found. Example: entries 10 Stat, 11 Sim, 12 Cons and 13 Sim share an id
          // and 14 differs; choosing 10 loads 10, 11 and 13.
          for (int k=x;
               k<fileList.length &&
               fileList[k].substring(idOffset,idEnd).equals(id);
               k++) {

            if (k != x &&
                !fileList[k].startsWith(" Sim"))
              continue ;

            // Each file is built against the same header hdr, with its name cut from column
            // pathOffset.
            new EnvFile(currPath,
                        new String(fileList[k].substring(pathOffset)),
                        'F',
                        hdr, 0L) ; }


          // Closing goes through showStatSimWindowListener, which frees the slot, and the
          // component listener saves the frame's size and position under the shared key.
          showStatSimWindow[i0] = new ShowStatSim(hdr) ;
          showStatSimWindow[i0].setDefaultCloseOperation(DISPOSE_ON_CLOSE);
          showStatSimWindow[i0].addComponentListener(new ShowStatSimWindowComponentListener()) ;
          showStatSimWindow[i0].addWindowListener(new showStatSimWindowListener());
          // The saved frame state is restored first, then setLocation cascades each slot by 30
          // pixels: slot 2 opens at (60, 60).
          EnvUtil.retrieveJFrameState(
            showStatSimWindow[i0], "ShowStatSimWindow") ;

          // Set window location
          showStatSimWindow[i0].setLocation(i0*30, i0*30) ;
          showStatSimWindow[i0].setVisible(true) ;
          // Loading starts after the window is visible, and return ends the slot search at the
          // first free slot; with all six slots taken the click opens nothing.
          showStatSimWindow[i0].loadAllFiles() ;
          return ;
        }
      }
    }
  }

  /**
   * A move or resize of any ShowStatSim window is saved under one key, so the next window opened
   * restores the latest saved state.
   */
  private
  class    ShowStatSimWindowComponentListener
  implements ComponentListener {
    public void componentHidden (ComponentEvent e) {}
    public void componentMoved(ComponentEvent e) {
      EnvUtil.saveJFrameState((JFrame)e.getComponent(), "ShowStatSimWindow") ;
    }
    public void componentResized(ComponentEvent e) {
      EnvUtil.saveJFrameState((JFrame)e.getComponent(), "ShowStatSimWindow") ;
    }
    public void componentShown(ComponentEvent e) {}
  }

  /**
   * windowClosing cancels the window's load, disposes it and clears its slot so fileListSelected
   * can reuse it; a window not found in the slots is left alone.
   */
  private
  class      showStatSimWindowListener
  implements WindowListener {
    public void windowOpened(WindowEvent e) {}
    public void windowClosed(WindowEvent e) {}
    public void windowClosing(WindowEvent e) {
      Window w = e.getWindow() ;
      for (int i0=0; i0<showStatSimWindow.length; i0++)
        if (w == showStatSimWindow[i0]) {
          showStatSimWindow[i0].cancelLoad() ;
          w.dispose() ;
          showStatSimWindow[i0] = null ;
          return ;
      }
    }
    public void windowActivated(WindowEvent e) {}
    public void windowDeactivated(WindowEvent e) {}
    public void windowIconified(WindowEvent e) {}
    public void windowDeiconified(WindowEvent e) {}
  }

/**
 * Calls redriveFocus on each open ShowStatSim window, skipping empty slots.
 */
protected void refreshChartColorsAll() {
    for (int i0=0; i0<showStatSimWindow.length; i0++)
      if (showStatSimWindow[i0] != null)
    	showStatSimWindow[i0].redriveFocus();
}


  /**
   * Adds a trimmed, non-blank host name once; a name already listed is not added again, but the
   * saved list and current host are still rewritten because the selection may have changed.
   */
  private
  void hostAdd (String s) {
    if (s == null)
      return ;

    s = s.trim() ;
    if (s.equals(""))
      return ;

    for (int i0=0; i0<hostNameComboBox.getItemCount(); i0++)
      if (s.equals(hostNameComboBox.getItemAt(i0).toString())) {
        hostEnvUpdate() ;
        return ; }

    hostNameComboBox.addItem(s) ;
    hostEnvUpdate() ;
  }




  /**
   * Removes the selected host, then persists the shorter list and the new current host.
   */
  private
  void hostDelete () {
    hostNameComboBox.removeItem(hostNameComboBox.getSelectedItem()) ;
    hostEnvUpdate() ;
  }




  /**
   * Persists the hosts as one space-prefixed, space-joined string, stored as the lowercase hex of
   * its platform-charset bytes, which the constructor decodes. The leading space byte, 0x20, keeps
   * the hex text even in length; with no hosts the number is zero, and the stored "0" fails the
   * constructor's even-length check. The current host is encoded the same way without the space,
   * or stored empty when nothing is selected.
   */
  private
  void hostEnvUpdate () {
    String s = "" ;
    for (int i0=0; i0<hostNameComboBox.getItemCount(); i0++)
      s = s + " " + hostNameComboBox.getItemAt(i0).toString() ;

    s = String.format("%x", new BigInteger(1, s.getBytes())) ;
    EnvData.set("hostList", s) ;

    if (hostNameComboBox.getSelectedItem() != null) {
      s = String.format("%x", new BigInteger(1, hostNameComboBox.getSelectedItem().toString().getBytes())) ;
      EnvData.set("hostCurrent", s) ;
    }
    else
      EnvData.set("hostCurrent", "") ;
  }




  /**
   * Creates every control and both layouts and wires the listeners defined above. The time-frame
   * labels must keep the same order and count as the timeFrame array, because scanRefreshFileList
   * indexes that array by the combo's position.
   */
  private
  void initComponents () {
    List<Image> icons = new ArrayList<Image>() ;
    icons.add(GuiUtil.bptIcon.getImage()) ;
    this.setIconImages(icons) ;

    setTitle(GuiUtil.getApplTitle()) ;
    setName("SelectFiles") ;

    menuBar = new JMenuBar() ;
    menuBar.setName("menuBar") ;

    fileMenu = GuiUtil.createJMenu("fileMenu", " File ", menuBar) ;
    GuiUtil.createJMenuItem("exitMenuItem", "Exit", fileMenu, false, new CloseSelectFilesWindow()) ;
    GuiUtil.createJMenuItem("aboutMenuItem",  "About", fileMenu, false, new About()) ;
    menuBar.add(fileMenu) ;

    helpMenu = GuiUtil.createJMenu("helpMenu", " Help ", menuBar) ;
    new HelpMenuList(helpMenu, "selfileswin", "How to Select a File") ;
    menuBar.add(helpMenu) ;

    setJMenuBar(menuBar);

    mainPanel = new javax.swing.JPanel() ;
    mainPanel.setName("mainPanel") ;

    titleLabel = GuiUtil.createTitleJLabel("titleLabel",
                                                  "<HTML>Buffer Pool Tool<SUP>&#174</SUP> for DB2 - Main Window</HTML>",
                                                  400, 65) ;

    pathLabel = GuiUtil.createJLabel("pathLabel",
                                  "Enter Path:",
                                  SwingConstants.LEFT,
                                  100) ;

    hostFilterLabel = GuiUtil.createJLabel("hostNameFilterLabel",
                                   "Host Filter:",
                                   SwingConstants.LEFT, 60);
    hostFilterLabel.setVisible(false) ;

    // These starting filter entries last only until the first cache-mode redraw, which clears the
    // combo and refills it from the scanned names.
    hostFilterComboBox = GuiUtil.createJComboBox("hostFilterComboBox",
                                             new String[] {"*All*", "PLEXA", "PLEXB", "PLEXC"}, 200);
    hostFilterComboBox.setToolTipText("Select host name as filter") ;
    hostFilterComboBox.setBackground(Color.WHITE) ;
    hostFilterComboBox.setVisible(false) ;
    hostFilterComboBox.addItemListener(new HostFilterSelected()) ;

    hostNameLabel = GuiUtil.createJLabel("hostNameLabel",
                                         "Host Name:  ",
                                         SwingConstants.LEFT, 60);
    hostNameLabel.setVisible(false) ;

    hostNameComboBox = GuiUtil.createJComboBox("hostNameComboBox",
                                   null, 200);
    hostNameComboBox.setToolTipText("Select or enter z/OS server in the format hostname:port") ;
    hostNameComboBox.setBackground(Color.WHITE) ;
    // Editable so a new host:port can be typed; pressing Enter in the editor reaches HostSelected
    // as comboBoxEdited.
    hostNameComboBox.setEditable(true);
    hostNameComboBox.setVisible(false) ;
    hostNameComboBox.addActionListener(new HostSelected()) ;
    hostNameComboBox.addPopupMenuListener(new HostPopupListener()) ;

    timeFrameLabel = GuiUtil.createJLabel("timeFrameLabel",
                                       "Time Frame:",
                                       SwingConstants.LEFT,
                                       100) ;

    String timeFrameComboBoxList[] = new String[] {"Any Date",
                                                   "Last Week",
                                                   "Last Two Weeks",
                                                   "Last Month",
                                                   "Last Three Months",
                                                   "Last Six Months",
                                                   "Last Year"
       } ;

    timeFrameComboBox = GuiUtil.createJComboBox("timeFrameComboBox",
                                             timeFrameComboBoxList,
                                             165) ;
    timeFrameComboBox.setBackground(Color.WHITE) ;
    timeFrameComboBox.setToolTipText("Select cut off time for BPT files to be selected, based on collection date") ;

    allFilesCheckBox = GuiUtil.createJCheckBox("allFilesCheckBox",
                                         "Show All Files",
                                         null, 150) ;
    allFilesCheckBox.setToolTipText("Show ALL files including non-BPT files and non-accessible files") ;


    // The checkbox's action is UseCacheSelect, so the constructor's doClick takes the same path as
    // a user click.
    useCacheCheckBox = GuiUtil.createJCheckBox("useCacheCheckBox",
                                               "Use z/OS cache",
                                               new UseCacheSelect(), 150) ;
    useCacheCheckBox.setToolTipText("Use z/OS cache") ;


    refreshButton = GuiUtil.createJButton("refreshButton",
                                          "Refresh",
                                          "Click here to list files in the current directory",
                                          new RefreshFileList(), 125) ;

    parentDirButton = GuiUtil.createJButton("parentDirButton",
                                         "Parent Dir",
                                         "Click here to list files in the parent directory",
                                         new GetParent(), 125) ;

    synchButton = GuiUtil.createJButton("synchButton",
                                        "Synch Cache",
                                        "Click here to synchronize cache with z/OS BPT files",
                                        new SynchCache(), 125) ;
    synchButton.setVisible(false) ;

    synchAllButton = GuiUtil.createJButton("synchAllButton",
                                            "Synch All",
                                            "Click here to synchronize cach will all z/OS servers",
                                            new SynchAll(), 125) ;
    // Starts disabled; HostPopupListener enables it only while the host popup is open.
    synchAllButton.addMouseListener(new SynchAllMouseListener()) ;
    synchAllButton.setEnabled(false) ;
    synchAllButton.setVisible(false) ;


    fileListScrollPanel = new javax.swing.JScrollPane() ;
    fileListScrollPanel.setName("fileListScrollPanel") ;


    copyRightLabel = GuiUtil.createCopyRJLabel("copyRightLabel",
                                               "<HTML>&#169 Copyright Example Software 2010, 2013 - All Rights Reserved</HTML>",
                                               400,
                                               30) ;

    //add separator
    statusSeparator = new JSeparator(SwingConstants.HORIZONTAL) ;
    statusSeparator.setName("jSeparator1") ;

    // Status message
    statusPanel = new javax.swing.JPanel();
    statusPanel.setName("statusPanel");
    statusMessageLabel = new javax.swing.JLabel();
    statusMessageLabel.setFont(monoBoldSmallFont) ;
    statusMessageLabel.setName("statusMessageLabel") ;
    progressBar = new javax.swing.JProgressBar();
    progressBar.setPreferredSize(new java.awt.Dimension(100, 18));
    progressBar.setName("progressBar") ;
    statusAnimationLabel = new javax.swing.JLabel();
    statusAnimationLabel.setHorizontalAlignment(SwingConstants.LEFT) ;
    statusAnimationLabel.setName("statusAnimationLabel") ;
    cancelButton = GuiUtil.createJButton("cancelButton",
                                         "Cancel",
                                         "Click here to cancel\n" +
                                         "file refresh",
                                         new CancelWorker(), 80, 18) ;
    // Hidden until SWPropertyChange sees a worker start.
    cancelButton.setVisible(false) ;

    GroupLayout mainPanelLayout = new GroupLayout(mainPanel) ;

    mainPanel.setLayout(mainPanelLayout);
    mainPanelLayout.setHorizontalGroup(
      mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(titleLabel, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
      .addGroup(GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
        .addGap(40)
        .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addGroup(mainPanelLayout.createSequentialGroup()  // Path:
            .addComponent(pathLabel)
            .addGap(10)
            .addComponent(pathTextField, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE))
          .addGroup(GroupLayout.Alignment.LEADING, mainPanelLayout.createSequentialGroup()   // Time frame
            .addComponent(timeFrameLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(10)
            .addComponent(timeFrameComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(20, 20, Short.MAX_VALUE)
            .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
          .addGroup(GroupLayout.Alignment.LEADING, mainPanelLayout.createSequentialGroup()
            .addComponent(allFilesCheckBox)
            .addGap(40, 40, 40)
            .addComponent(hostFilterLabel)
            .addGap(10)
            .addComponent(hostFilterComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
            .addGap(40, 40, Short.MAX_VALUE)
            .addComponent(parentDirButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(0)
            .addComponent(synchButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
          .addGroup(GroupLayout.Alignment.LEADING, mainPanelLayout.createSequentialGroup()
            .addComponent(useCacheCheckBox)
            .addGap(40, 40, 40)
            .addComponent(hostNameLabel)
            .addGap(10)
            .addComponent(hostNameComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
            .addGap(40, 40, Short.MAX_VALUE)
            .addComponent(synchAllButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
          .addGroup(GroupLayout.Alignment.LEADING, mainPanelLayout.createSequentialGroup()
            .addComponent(fileListScrollPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        .addGap(40))
      .addComponent(fileListScrollPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addComponent(copyRightLabel, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
      .addComponent(statusSeparator, GroupLayout.DEFAULT_SIZE, 641, Short.MAX_VALUE)) ;

    mainPanelLayout.setVerticalGroup(
      mainPanelLayout.createSequentialGroup()
        .addComponent(titleLabel, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
        .addGap(19) // Path
        .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
          .addComponent(pathLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(pathTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
        .addGap(25) // Time frame
        .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
          .addComponent(timeFrameLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(timeFrameComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
        .addGap(10) // All files / host filter
        .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
          .addComponent(allFilesCheckBox)
          .addComponent(hostFilterLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(hostFilterComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(parentDirButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(synchButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
        .addGap(10) // z/OS cache
        .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
          .addComponent(useCacheCheckBox, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(hostNameLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(hostNameComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(synchAllButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
        .addGap(20)
        .addComponent(fileListScrollPanel, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
        .addGap(0)// Copyright
        .addComponent(copyRightLabel, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
        .addGap(0) // Status
        .addComponent(statusSeparator, GroupLayout.PREFERRED_SIZE, 4, GroupLayout.PREFERRED_SIZE)
        ) ;

    // The status bar puts the message, Cancel, the progress bar and the busy icon in one row 18
    // pixels high.
    GroupLayout statusPanelLayout = new GroupLayout(statusPanel);
    statusPanel.setLayout(statusPanelLayout);
    statusPanelLayout.setHorizontalGroup(
      statusPanelLayout.createSequentialGroup()
       .addGap(40)
      .addComponent(statusMessageLabel, 250, 250, Short.MAX_VALUE)
        .addGap(10, 56, 56)
       .addComponent(cancelButton, 100, 100, 100)
      .addGap(20)
      .addComponent(progressBar, 100, 100, 100)
      .addGap(20)
      .addComponent(statusAnimationLabel, 18, 18, 18)
      .addGap(40)) ;
    statusPanelLayout.setVerticalGroup(
      statusPanelLayout.createSequentialGroup()
         .addGroup(statusPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
           .addComponent(statusMessageLabel, 18, 18, 18)
           .addComponent(cancelButton, 18, 18, 18)
           .addComponent(progressBar, 18, 18, 18)
           .addComponent(statusAnimationLabel, 18, 18, 18))
         .addGap(1)) ;

    GroupLayout layout = new GroupLayout(getContentPane()) ;
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addComponent(mainPanel, 650, 650, Short.MAX_VALUE)
        .addComponent(statusPanel)) ;
    layout.setVerticalGroup(
      layout.createSequentialGroup()
        .addComponent(mainPanel)
        .addComponent(statusPanel)) ;

    // pack() must run before centering, since the frame's size is known only after it.
    pack();

    // Position window in the middle of the screen
    Toolkit tk = Toolkit.getDefaultToolkit() ;
    Dimension sd = tk.getScreenSize() ;  // Screen dimensions
    Dimension fd = this.getSize() ;      // SelectFiles dimensions
    // Centers the packed frame and clamps to 0 when it is larger than the screen: a 1920 by 1080
    // screen and a 650 by 600 frame give (635, 240).
    thisWindow.setLocation((int)Math.max(sd.getWidth()/2 - fd.getWidth()/2,  0),
                           (int)Math.max(sd.getHeight()/2 - fd.getHeight()/2, 0));
  }



  private JMenuBar     menuBar ;
  private JMenu        fileMenu ;
  private JMenu        helpMenu ;

  private JCheckBox    allFilesCheckBox ;
  private JCheckBox    useCacheCheckBox ;
  private JButton      cancelButton ;
  private JLabel       copyRightLabel ;
  private JList        fileListJList ;
  private JScrollPane  fileListScrollPanel ;
  private JLabel       fLHeader ;

  /**
   * JTextField is not imported from javax.swing, so this resolves to the type of that name in this
   * package; it is created at field initialization so initComponents can place it.
   */
  private JTextField   pathTextField = new JTextField("pathTextField",
                                                      "Enter path of directory containg BPT files to be selected",
                                                      true, SwingConstants.LEFT, 200) ;
  private JLabel       pathLabel ;
  private String       savedLocalPath ;

  /**
   * Cache mode always lists the CACHE folder under the working directory the program started in.
   */
  private final String cacheDir = System.getProperty("user.dir") + File.separator + "CACHE" ;

  private JLabel       hostFilterLabel ;
  private JComboBox    hostFilterComboBox ;
  /**
   * Kept across redraws so the filter survives rescans; "*All*" means no filtering.
   */
  private String       hostFilterSelectedName = "*All*" ;
  /**
   * True while refreshFileList refills the filter combo, making HostFilterSelected ignore those
   * selection events.
   */
  private boolean      hostFilterSkipSelect = false ;

  private JLabel       hostNameLabel ;
  private JComboBox    hostNameComboBox ;

  private JProgressBar progressBar ;

  private JButton      refreshButton ;
  private JButton      parentDirButton ;
  private JButton      synchButton ;
  private JButton      synchAllButton ;

  private JLabel       statusAnimationLabel ;
  private JLabel       statusMessageLabel ;
  private JPanel       statusPanel ;
  private JSeparator   statusSeparator;
  private JComboBox    timeFrameComboBox ;
  private JLabel       timeFrameLabel ;

  private JLabel        titleLabel ;

  /**
   * Final and assigned in the constructor after initComponents, so the listeners that use them
   * only run once the window is built.
   */
  private final Timer  messageTimer ;
  private final Timer  busyIconTimer ;
  private int          busyIconIndex = 0 ;

  private JPanel       mainPanel ;

  /**
   * Assigned at field initialization, before the constructor body, so initComponents and the
   * listeners can use it.
   */
  private SelectFiles  thisWindow = this ;

  private final Font   monoBoldSmallFont = GuiUtil.monoBoldSmallFont ;
  private final Font   monoPlainFont = GuiUtil.monoPlainFont ;
  private final Font   monoBoldFont = GuiUtil.monoBoldFont ;
  private final Color  listBorderColor = GuiUtil.listBorderColor ;
  private final Color  listNoSelectBackgroundColor = GuiUtil.listNoSelectBackgroundColor ;
  private final Color  listBackgroundColor = GuiUtil.listBackgroundColor ;
  private final Icon   statusIdleIcon = GuiUtil.statusIdleIcon ;
  private final Icon[] statusBusyIcons = GuiUtil.statusBusyIcon ;

  private final String fLHNoFiles = "--- No Files Listed ---" ;

  /**
   * The scan and synch fields also gate status messages and progress in SWPropertyChange;
   * scanFileWorker goes back to null when a scan ends.
   */
  private SwingWorker  scanFileWorker ;
  private SwingWorker  synchCacheWorker ;
  private SwingWorker  cleanCacheWorker ;

  private String       serverName ;

  private String       currPath ;          // Current path
  private String[]     fileList = null ;   // Entries from the last scan
  private String[]     filterFileList = null ;// Displayed in GUI
  private int[]        filterFileIndex = null ; // Displayed index to fileList index
  /**
   * Holds the list from before the latest scan so that a failed scan can put it back.
   */
  private String[]     oldFileList = null ;

  /**
   * Days back for each time-frame entry, by index: 0 for Any Date, then 7, 14, 30, 91, 182 and
   * 365.
   */
  private long[]       timeFrame = new long[] {0, 7, 14, 30, 91, 182, 365} ;

  /**
   * Set by synchCache from the selected entry and read by SynchCacheWorker; they keep the last
   * parsed values.
   */
  private String           host ;
  private int              port ;

  /**
   * Six slots for open ShowStatSim windows; a null slot is free, fileListSelected fills slots, and
   * closing a window clears its slot.
   */
  private ShowStatSim[]    showStatSimWindow = {null,
                                                null,
                                                null,
                                                null,
                                                null,
                                                null} ;

  // Column offsets within a file list entry
  protected static int poolOffset     =  6 ;
  /**
   * Entries are fixed-width rows: a type tag such as " Dir" or " Sim" from column 0, the pool
   * columns from 6, the id from 17, a date-time from 53 and the file name from 73 to the end. Each
   * End value is exclusive, so substring(idOffset, idEnd) takes 36 characters.
   */
  protected static int poolEnd        = 17 ; // One past!
  protected static int idOffset       = 17 ;
  protected static int idEnd          = 53;  // One past!
  protected static int dateTimeOffset = 53;
  protected static int dateTimeEnd    = 73 ; // One past!
  /**
   * fileListSelected and the cache host filter both cut the file name from each entry at this
   * column.
   */
  protected static int pathOffset     = 73 ;

}
