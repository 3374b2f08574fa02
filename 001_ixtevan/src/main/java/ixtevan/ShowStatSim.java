/*
 * Shows a Swing window that loads collected buffer-pool statistics and simulation reports in the
 * background, then displays them as info boxes and JFreeChart pie, bar and line charts. A
 * SwingWorker builds the shared BptBPC model. Its done() method, on the event thread, calls
 * completeInit, which enables the controls and focuses the whole system. The focus methods for
 * system, pool and object read the current selection fields and refill the statistics and
 * simulation panels, and the info radio buttons choose which of those panels are visible. A
 * utility area hosts selection and detail panels, disables the rest of the window while it is
 * open, and restores each component's former enabled state when it closes.
 */
package ixtevan;

import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingWorker;
import javax.swing.Timer;

import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;

/**
 * Constructing the frame only builds the components and disables the controls. loadAllFiles must
 * be called afterwards to start reading, and BPC with everything derived from it stays unset until
 * the worker's result arrives in done().
 */
public class ShowStatSim extends JFrame{
	public static final long serialVersionUID = 1;

	/**
	 * Keeps the file header for the later loadAllFiles call and builds all components. It then
	 * disables every focus and info control and hides the seven statistics and simulation panels,
	 * so nothing can be clicked that would read BPC before it is loaded.
	 */
	public ShowStatSim(EnvFileHeader hdr){
		loadFiles = hdr;
		initComponents();

		// The first Tools menu item stays disabled until completeInit. setJUtil and resetJUtil
		// later toggle the same item while a utility panel is open.
		toolMenu.getItem(0).setEnabled(false);

		jSelectSystem.setEnabled(false);
		jSelectPool.setEnabled(false);
		jSelectObject.setEnabled(false);
		jShowDetails.setEnabled(false);
		jActivityInfo.setEnabled(false);
		jReadIOInfo.setEnabled(false);
		jWriteIOInfo.setEnabled(false);
		jPagingInfo.setEnabled(false);
		// The Working Set tab is hidden rather than disabled, because only setFocusObject makes it
		// visible. Every other focus hides it again.
		jWSInfo.setVisible(false);
		jStatActivity.setVisible(false);
		jStatReadIO.setVisible(false);
		jStatWriteIO.setVisible(false);
		jStatPaging.setVisible(false);
		jSimActivity.setVisible(false);
		jSimReadIO.setVisible(false);
		jSimWS.setVisible(false);
		
		// How long the status message stays displayed (in milliseconds)
		messageTimer = new Timer(GuiUtil.statusMessageTimeout, new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				statusMessageLabel.setText("");
			}
		});
		// One-shot timer: SWPropertyChange restarts it on every new message. The label is
		// therefore cleared only after the newest message has been shown for the full timeout, not
		// the first one.
		messageTimer.setRepeats(false);

		// Frame interval of the busy icon animation (in milliseconds)
		busyIconTimer = new Timer(GuiUtil.statusBusyAnimationRate, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Steps through the busy frames modulo their count. With four icons the index runs
				// 0, 1, 2, 3, 0 and so on, until the DONE state stops the timer.
				busyIconIndex = (busyIconIndex + 1) % busyIcons.length;
				statusAnimationLabel.setIcon(busyIcons[busyIconIndex]);
			}
		});
		// The idle icon and hidden progress bar are the resting state. SWPropertyChange switches
		// to the busy state when the worker reports STARTED and back to this state on DONE.
		statusAnimationLabel.setIcon(idleIcon);
		progressBar.setVisible(false);
	}

	/**
	 * Mirrors the worker's bound properties onto the status bar. "state" drives the busy animation
	 * and the progress bar. "message" and "progress" are ignored once loadFileWorker is null,
	 * which happens when done() runs or after cancelLoad.
	 */
	public class SWPropertyChange implements PropertyChangeListener{
		public void propertyChange(PropertyChangeEvent evt) {
			String propertyName = evt.getPropertyName();
			if("state".equals(propertyName)) {
				if(SwingWorker.StateValue.STARTED.equals(evt.getNewValue())) {
					// The animation restarts from frame 0 only if it is idle, so a repeated
					// STARTED event does not jump the animation back.
					if (!busyIconTimer.isRunning()) {
						statusAnimationLabel.setIcon(busyIcons[0]);
						busyIconIndex = 0;
						busyIconTimer.start();
					}
					statusMessageLabel.setVisible(true);
					progressBar.setVisible(true);
					// The bar stays indeterminate until the first progress event switches it to a
					// measured value.
					progressBar.setIndeterminate(true);
				} else if(SwingWorker.StateValue.DONE.equals(evt.getNewValue())){
					busyIconTimer.stop();
					statusAnimationLabel.setIcon(idleIcon);
					progressBar.setVisible(false);
					progressBar.setValue(0);
					statusMessageLabel.setVisible(false);
				}
			} else if ("message".equals(propertyName)) {
				if(loadFileWorker == null){
					return;
				}
				String text = (String)(evt.getNewValue());
				// A null message shows as empty brackets. Otherwise the text is wrapped, e.g.
				// "Start loading ..." appears as "[Start loading ...]".
				statusMessageLabel.setText((text == null) ? "[]" : "[" + text + "]");
				messageTimer.restart();
			} else if("progress".equals(propertyName)) {
				if(loadFileWorker == null){
					return;
				}
				// SwingWorker keeps progress within 0 to 100, which matches the default range of
				// JProgressBar. No scaling is needed before setValue.
				int value = (Integer)(evt.getNewValue());
				progressBar.setVisible(true);
				progressBar.setIndeterminate(false);
				progressBar.setValue(value);
			}
		}
	}

	/**
	 * Creates a fresh worker for the stored header and starts it. The field also serves as the
	 * flag that a load is pending; done(), cancelLoad and the status listener read it.
	 */
	public void loadAllFiles(){
		loadFileWorker = new LoadFileWorker(loadFiles);
		loadFileWorker.execute();
	}

	/**
	 * Produces the loaded BptBPC on a background thread and hands it to the window on the event
	 * thread. The listener is attached in the constructor, before execute is called, so the
	 * STARTED transition is seen.
	 */
	public class LoadFileWorker extends SwingWorker<BptBPC,Void>{
		private EnvFileHeader loadFiles;

		public LoadFileWorker(EnvFileHeader hdr){
			loadFiles = hdr;
			addPropertyChangeListener(new SWPropertyChange());
		}

		@Override
		protected BptBPC doInBackground(){
			// Runs the load at the lowest thread priority, leaving preference to other threads
			// such as the event thread that draws the status animation.
			Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
			BptBPC bpc = null;

			// Fired on this worker, so SWPropertyChange shows it in the status label and starts
			// the message timeout.
			firePropertyChange("message", "", "Start loading ...");

			 try {
				 // LoadCSSFiles receives both the header and this worker. Whatever its
				 // loadCSSFiles call returns becomes the result that done() reads with get().
				 bpc = new LoadCSSFiles(loadFiles, this).loadCSSFiles();
			 } catch (Exception e){
				 // On any failure the message is kept in the window field for done() to show.
				 // Every file in the header chain whose reader is still set is closed, and bpc
				 // stays null, so done() takes the failure path.
				 exceptionMsg = e.getMessage();
				 for (EnvFile f = loadFiles.first; f != null; f = f.next) if (f.reader != null) f.close();
			 }
			 return bpc;
		}

		@Override
		protected void done(){
			// A null field here means cancelLoad has already run. A cancelled load therefore shows
			// neither a result nor an error dialog.
			if(loadFileWorker == null){
				return;
			}
			BPC = null;
			try {
				// Exceptions from get() are dropped on purpose. BPC stays null and the failure
				// branch below reports exceptionMsg or the generic text instead.
				BPC = get();
			} catch (Exception e){}
			
			// Cleared before the DONE event so that the status listener ignores any late message
			// or progress event from this worker.
			loadFileWorker = null;
			firePropertyChange("state", "", SwingWorker.StateValue.DONE);
			if(BPC == null){
				if(exceptionMsg != null){
					GuiUtil.showError(exceptionMsg, thisWindow);
				} else {
					GuiUtil.showError("File load failed\nNo error message reported\n\nPlease call for support");
				}
				// The close is requested as a WINDOW_CLOSING event on the system queue. The
				// frame's window listeners then handle a failed load the same way as a user
				// closing the window.
				getToolkit().getSystemEventQueue().postEvent(new WindowEvent(thisWindow, WindowEvent.WINDOW_CLOSING));
				return;
			}
			// Only reached with a non-null BPC, which completeInit and every focus method
			// dereference directly.
			completeInit();
		}
	}
	/**
	 * This cancel load request
	 */
	public void cancelLoad(){
		// cancel(true) allows the background thread to be interrupted. Nulling the field makes
		// done() return without touching the window and silences further status events.
		if(loadFileWorker != null){
			loadFileWorker.cancel(true);
			loadFileWorker = null;
		}
	}
	/**
	 * This returns the path of the first file from which load was
	 * requested
	 */
	public String getLoadFile(){
		// Joins the first entry's directory and path with EnvUtil.extendPath. loadFiles.first must
		// be non-null, so the header needs at least one file.
		return EnvUtil.extendPath(loadFiles.first.dir, loadFiles.first.path);
	}

	/**
	 * Runs once after a successful load. It fills the Collection box from BPC and enables the
	 * selection and info controls, then shows system focus. Write I/O and Paging are enabled
	 * inside setFocusSystem, which also checks whether paging data exists.
	 */
	private void completeInit(){
		jCollDate.setTextAndToolTip(BPC.date,"Date when collection was started");
		jCollTime.setTextAndToolTip(BPC.time,"Time when collection was started");
		jCollzOS.setTextAndToolTip(BPC.systemID,"Name of z/OS system where collection was run");
		jCollDB2.setTextAndToolTip(BPC.db2SSID,"Name of the DB2 sub-system used for the collection");
		jCollDSGroup.setTextAndToolTip(BPC.dataSharingGroup,"Name of the Data Storage Group of the DB2 used for the collection");
		jCollDb2Rel.setTextAndToolTip("V" + BPC.db2Release,"Version and Release of the DB2 used for the collection");
		jCollElapsedTime.setTextAndToolTip(BPC.elapsedTime,"Collection Elpased Time");
		jCollGetPage.setTextAndToolTip(String.format("%,d", BPC.noGetPages),"Number of IFI Get Page records generated by DB2 during the collection");
		jCollRecordLost.setTextAndToolTip(String.format("%,d", BPC.noLostRecords),"Number of DB2 IFI records lost during the collection");
		// A non-zero lost-record count is drawn in red; a zero count keeps the default colour.
		if(BPC.noLostRecords != 0){
			jCollRecordLost.setForeground(java.awt.Color.RED);
		}
		
		toolMenu.getItem(0).setEnabled(true);

		jSelectSystem.setEnabled(true);
		jSelectPool.setEnabled(true);
		jSelectObject.setEnabled(true);
		jShowDetails.setEnabled(true);
		jActivityInfo.setEnabled(true);
		jReadIOInfo.setEnabled(true);
		setFocusSystem();
		// The click runs InfoButtonActionListener, so after loading the Activity statistics and
		// simulation panels become the visible pair.
		jActivityInfo.doClick();
	}

	/**
	 * Shared by all five info radio buttons. They sit in one ButtonGroup, so at most one is
	 * selected. The listener hides all seven panels, then shows the panels for the selected type
	 * and highlights its button. Write I/O and Paging have no simulation panel and Working Set has
	 * no statistics panel, so those types show a single panel.
	 */
	public class InfoButtonActionListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			jStatActivity.setVisible(false);
			jStatReadIO.setVisible(false);
			jStatWriteIO.setVisible(false);
			jStatPaging.setVisible(false);
			jSimActivity.setVisible(false);
			jSimReadIO.setVisible(false);
			jSimWS.setVisible(false);
			
			// Checked in this fixed order. If no button is selected, every panel stays hidden and
			// no button is highlighted.
			if(jActivityInfo.isSelected()){
				jStatActivity.setVisible(true);
				jSimActivity.setVisible(true);
				clearBorder();
				jActivityInfo.setBorderPainted(true);
				jActivityInfo.setBackground(java.awt.Color.white);
			} else if(jReadIOInfo.isSelected()){
				jStatReadIO.setVisible(true);
				jSimReadIO.setVisible(true);
				clearBorder();
				jReadIOInfo.setBorderPainted(true);
				jReadIOInfo.setBackground(java.awt.Color.white);
			} else if(jWriteIOInfo.isSelected()){
				jStatWriteIO.setVisible(true);
				clearBorder();
				jWriteIOInfo.setBorderPainted(true);
				jWriteIOInfo.setBackground(java.awt.Color.white);
			} else if(jPagingInfo.isSelected()){
				jStatPaging.setVisible(true);
				clearBorder();
				jPagingInfo.setBorderPainted(true);
				jPagingInfo.setBackground(java.awt.Color.white);
			} else if(jWSInfo.isSelected()){
				jSimWS.setVisible(true);
				clearBorder();
				jWSInfo.setBorderPainted(true);
				jWSInfo.setBackground(java.awt.Color.white);
			}
		}

		/**
		 * Resets every info button to an unpainted border and the background of their common
		 * parent, so only the button highlighted afterwards looks active.
		 */
		public void clearBorder(){
			jActivityInfo.setBorderPainted(false);
			jActivityInfo.setBackground(jWSInfo.getParent().getBackground());
			jReadIOInfo.setBorderPainted(false);
			jReadIOInfo.setBackground(jWSInfo.getParent().getBackground());
			jWriteIOInfo.setBorderPainted(false);
			jWriteIOInfo.setBackground(jWSInfo.getParent().getBackground());
			jPagingInfo.setBorderPainted(false);
			jPagingInfo.setBackground(jWSInfo.getParent().getBackground());
			jWSInfo.setBorderPainted(false);
			jWSInfo.setBackground(jWSInfo.getParent().getBackground());
		}
	}

	/**
	 * Re-fires the selected info button so the visible panels match the new focus. Paging and
	 * Working Set count only while they are visible. For example, moving from system to pool focus
	 * hides Paging, so a selected Paging button falls through to Activity. Callers must set those
	 * buttons' visibility before calling this.
	 */
	private void clickInfoButton(){
		if(jReadIOInfo.isSelected() ){
			jReadIOInfo.doClick();
		} else if(jWriteIOInfo.isSelected()){
			jWriteIOInfo.doClick();
		} else if(jPagingInfo.isSelected() && jPagingInfo.isVisible()){
			jPagingInfo.doClick();
		} else if(jWSInfo.isSelected() && jWSInfo.isVisible()){
			jWSInfo.doClick();
		} else {
			jActivityInfo.doClick();
		}
	}

	/**
	 * Shows statistics for the whole DB2 sub-system. It clears the pool and object selection and
	 * hides the pool box and the simulation panel, which has no system-level data. It shows
	 * Paging, hides Working Set, then refills each statistics panel from BPC totals.
	 */
	private void setFocusSystem(){
		currentPool = null;
		currentObject = null;
		currentFocus = 'S';
		jFocusCurrentText.setTextAndToolTip("[ System ]  " + BPC.db2SSID,"Current Focus is on DB2 sub-system " + BPC.db2SSID);
		jPoolStat.getParent().setVisible(false);
		jStatPanel.setVisible(true);
		jSimPanel.setVisible(false);
		jPagingInfo.setVisible(true);
		jWSInfo.setVisible(false);
		
		clickInfoButton();

		// Get pages per second is total get pages over elapsed seconds; e.g. 1,200,000 get pages
		// in 600 seconds shows "2,000 /Sec".
		jStatActivityGetPage.setTextAndToolTip(String.format("%,.0f /Sec",DataUtil.safeDivide(BPC.noGetPages, BPC.elapsedTimeSec)),"Number of Get Page per second for the whole DB2 sub-system");
		// The hit ratio counts get pages that needed no page read. For 1,000 get pages with 150
		// pages read, DataUtil.perCentFrac receives 850 and 1,000.
		jStatActivityHitRatio.setTextAndToolTip(DataUtil.perCentFrac(BPC.noGetPages - BPC.noReadPages, BPC.noGetPages) + " %","System Hit Ratio for the whole DB2 sub-system");
		createPieChart1(jStatActivityChart1, "Statistics GetPage Type - System " + BPC.db2SSID,
						new String[] {"Random","Seq","RidList"},
						new int[] {BPC.noRandomGetPage, BPC.noSeqGetPage, BPC.noRidlistGetPage},
						jActivityInfo.isSelected());
		// The miss counts for the system chart are summed over every pool statistics record in the
		// firstBPS/nextBPS chain. A chain with no pools gives zero misses.
		int noRandomMisses = 0;
		int noOtherMisses = 0;
		for(BptBPS bps = BPC.firstBPS; bps != null; bps = bps.nextBPS){
			noRandomMisses += bps.noRandomMiss;
			noOtherMisses += bps.noOtherMiss;
		}
		createPieChart2(jStatActivityChart2, "Statistics GetPage Hit - System " + BPC.db2SSID,
						new String[] {"Hit","Miss Random","Miss Others","NoRead"},
						new int[] {BPC.noHit, noRandomMisses, noOtherMisses, BPC.noNoreadGetPage},
						jActivityInfo.isSelected());

		// Read I/Os per second over the whole collection, formatted with grouping and no decimals.
		jStatReadIOReadIO.setTextAndToolTip(String.format("%,.0f /Sec",DataUtil.safeDivide(BPC.noReadIOs, BPC.elapsedTimeSec)),"Number of Read I/Os per second for the whole DB2 sub-system");
		// Pages per prefetch I/O subtracts the synchronous read I/O count from the pages read,
		// counting each synchronous I/O as one page. It then divides by sequential plus dynamic
		// prefetch I/Os. For 10,000 pages, 2,000 synchronous reads and 250 + 50 prefetch I/Os the
		// result is 8,000 / 300, shown as "26.7 /(I/O)".
		jStatReadIOPageIO.setTextAndToolTip(String.format("%,.1f /(I/O)",DataUtil.safeDivide(BPC.noReadPages - BPC.noSynchReadIO , BPC.noSeqPrefReadIO + BPC.noDynPrefReadIO)),"Average Number of Pages per sequential I/O");
		// Scales the delay to a 24-hour day in seconds. Average synchronous delay in milliseconds
		// times synchronous I/Os, over elapsed seconds, gives milliseconds of delay per wall
		// second. That is multiplied by 86,400 seconds and divided by 1,000. For 2 ms, 30,000 I/Os
		// and 600 seconds: 100 ms per second, then 8,640,000 ms, shown as "8,640 Sec".
		jStatReadIODelay.setTextAndToolTip(String.format("%,d Sec", (BPC.synchReadIOAvgDelay * BPC.noSynchReadIO / BPC.elapsedTimeSec) * 24 * 3600 / 1000),"Average aggregate Read I/O delay for each second of wall time");
		createPieChart1(jStatReadIOChart1, "Statistics Read I/O - System " + BPC.db2SSID,
				new String[] {"Synch", "SPref", "DPref", "LPref"},
				new int[] {BPC.noSynchReadIO, BPC.noSeqPrefReadIO, BPC.noDynPrefReadIO, BPC.noListPrefReadIO},
				jReadIOInfo.isSelected());
		// Average delays are truncated to int for the dataset. The maximum series is added only
		// while Show Max Delay is selected; toggling that button redraws through redriveFocus.
		createBarChart2(jStatReadIOChart2, "Statistics Read I/O Delay - System " + BPC.db2SSID,
				"I/O Delay (Milliseconds)",
				"Read I/O Type",
				new String[] {"Synch", "SPref", "DPref", "LPref"},
				"Average", new int[] {(int) BPC.synchReadIOAvgDelay, (int) BPC.seqPrefReadIOAvgDelay, (int) BPC.dynPrefReadIOAvgDelay, (int) BPC.listPrefReadIOAvgDelay},
				"MAximum", new int[] {BPC.synchReadIOMaxDelay, BPC.seqPrefReadIOMaxDelay, BPC.dynPrefReadIOMaxDelay, BPC.listPrefReadIOMaxDelay},
				jReadIOInfo.isSelected(),
				jStatReadIOMaxDelay.isSelected());

		// Write I/O is enabled here because pool focus disables it for a pool that has no
		// statistics.
		jWriteIOInfo.setEnabled(true);

		jStatWriteIOWriteIO.setTextAndToolTip(String.format("%,.0f /Sec",DataUtil.safeDivide(BPC.noWriteIOs, BPC.elapsedTimeSec)) ,"Number of Write I/Os for the whole DB2 sub-system");
		jStatWriteIOPageIO.setTextAndToolTip(String.format("%,.1f /(I/O)",DataUtil.safeDivide(BPC.noAsynchWritePage, BPC.noAsynchWriteIO)) ,"Average number of pages written per asynchronous I/O");

		// DWQT and VDWQT are per-pool settings. Their boxes are hidden at system level, and
		// setFocusBufferPool is the only place that shows them.
		jStatWriteIODWQT.getParent().setVisible(false);
		jStatWriteIOVDWQT.getParent().setVisible(false);
		createPieChart1(jStatWriteIOChart1, "Statistics Write I/O - System " + BPC.db2SSID,
				new String[] { "Synch", "ASynch" },
				new int[] {BPC.noSynchWriteIO, BPC.noAsynchWriteIO},
				jWriteIOInfo.isSelected());
		createBarChart2(jStatWriteIOChart2, "Statistics Write I/O Delay - System " + BPC.db2SSID,
				"I/O Delay (Milliseconds)",
				"Write I/O Type",
				new String[] {"Synch", "ASynch"},
				"Average", new int[] {(int) BPC.synchWriteIOAvgDelay, (int) BPC.asynchWriteIOAvgDelay},
				"MAximum", new int[] {BPC.synchWriteIOMaxDelay, BPC.asynchWriteIOMaxDelay},
				jWriteIOInfo.isSelected(),
				jStatWriteIOMaxDelay.isSelected());

		jPagingInfo.setEnabled(true);
		// With zero system frames the Paging tab is disabled and neither paging chart nor frame
		// box is rebuilt.
		if(BPC.sysFrames == 0){
			jPagingInfo.setEnabled(false);
		} else {
			jPagingInfo.setEnabled(true);
			jStatPagingSysFrames.setTextAndToolTip(String.format("%,d", BPC.sysFrames),"Totla number of memory frames system-wide");
			jStatPagingSysFreeFramesAvg.setTextAndToolTip(String.format("%,d", BPC.sysFreeFramesAvg),"Average number of free frames system-wide during the collection");
			jStatPagingSysFreeFramesLow.setTextAndToolTip(String.format("%,d", BPC.sysFreeFramesMin),"Minimum number of free frames system-wide during the collection");
			// Both paging charts always include the second series (data1Also true). They pass
			// false as the prePaint flag, unlike the other charts, which pass whether their info
			// button is selected.
			createBarChart2(jStatPagingChart1, "Statistics Paging - System " + BPC.db2SSID,
					"Pages/Sec",
					"z/OS and DB2 Address Spaces",
					new String[] {"z/OS", "MSTR", "DBM1"},
					"Average Paging", new int[] {BPC.sysPagingAvg, BPC.mstrPagingAvg, BPC.dbm1PagingAvg},
					"Maximum Paging", new int[] {BPC.sysPagingMax, BPC.mstrPagingMax, BPC.dbm1PagingMax},
					false,
					true);
			createBarChart2(jStatPagingChart2, "Statistics DB2 Frames - System " + BPC.db2SSID,
					"Pages",
					"DB2 Address Spaces",
					new String[] {"MSTR", "DBM1"},
					"Fixed Frames", new int[] {BPC.mstrFixedFramesAvg, BPC.dbm1FixedFramesAvg},
					"Total Frames", new int[] {BPC.mstrFramesAvg, BPC.dbm1FramesAvg},
					false,
					true);
		}


	}

	/**
	 * Shows one buffer pool and requires currentPool to be set first, as setPool does. It clears
	 * any object and hides the Paging and Working Set tabs and the simulation pool-name boxes.
	 * Statistics come from currentPool.toBPS when it exists, and the simulation panel appears only
	 * when the pool has simulation reports.
	 */
	private void setFocusBufferPool(){
		currentObject = null;
		currentFocus = 'P';
		jPagingInfo.setVisible(false);
		jWSInfo.setVisible(false);

		jSimActivityPoolName.getParent().setVisible(false);
		jSimReadIOPoolName.getParent().setVisible(false);
		jSimWSPoolName.getParent().setVisible(false);
		
		// Called before the panels are refilled, so the tab choice already reflects the hidden
		// Paging and Working Set buttons. It runs again below once the simulation panel's
		// visibility is known.
		clickInfoButton();

		BptBPS BPS = currentPool.toBPS;

		jFocusCurrentText.setTextAndToolTip("[ Pool ]  " + currentPool.poolName,"Current Focus is on DB2 BUffer Pool " + currentPool.poolName);

		// A pool can have simulation reports without statistics. In that case toBPS is null, and
		// the statistics panel, the pool box and the Write I/O tab are all turned off.
		if(BPS != null){
			jStatPanel.setVisible(true);
			jPoolStat.getParent().setVisible(true);
			jPoolStatTitle.setText("Pool Statistics");
			jPoolStatSize.setTextAndToolTip(String.format("%,d",BPS.noVirtualPage),"Number of pages for Buffer Pool " + currentPool.poolName);
			jPoolStatSQT.setTextAndToolTip(String.format("%.0f",BPS.seqThreshold) + " %","Sequential Threshold (VPSEQT) for Buffer Pool " + currentPool.poolName);
			// Colours are reset to black here. resetPoolSim turns them red when the chosen
			// simulation uses a different VPSEQT or page steal algorithm.
			jPoolStatSQT.setForeground(java.awt.Color.BLACK);
			jPoolStatPGS.setTextAndToolTip(BPS.pageStealType,"Page Steal algorithm for Buffer Pool " + currentPool.poolName);
			jPoolStatPGS.setForeground(java.awt.Color.BLACK);

			jStatActivityGetPage.setTextAndToolTip(String.format("%,.0f /Sec",DataUtil.safeDivide(BPS.totalNoGetPage, BPC.elapsedTimeSec)) ,"Number of Get Page for Buffer Pool " + currentPool.poolName);
			// Unlike system focus, the pool hit ratio is read precomputed from systemHitRatio and
			// shown with one decimal.
			jStatActivityHitRatio.setTextAndToolTip(String.format("%,.1f",BPS.systemHitRatio) + " %","System Hit Ratio for BUffer Pool " + currentPool.poolName);
			createPieChart1(jStatActivityChart1, "Statistics GetPage Type - Pool " + currentPool.poolName,
					new String[] {"Random","Seq","RidList"},
					new int[] {BPS.noRandomGetPage, BPS.noSeqGetPage, BPS.noRidlistGetPage},
					jActivityInfo.isSelected());
			createPieChart2(jStatActivityChart2, "Statistics GetPage Hit - Pool " + currentPool.poolName,
					new String[] {"Hit","Miss Random","Miss Others","NoRead"},
					new int[] {BPS.noHit, BPS.noRandomMiss, BPS.noOtherMiss, BPS.noNoreadGetPage},
					jActivityInfo.isSelected());

			jStatReadIOReadIO.setTextAndToolTip(String.format("%,.0f /Sec",DataUtil.safeDivide(BPS.totalNoReadIO, BPC.elapsedTimeSec)),"Number of Read I/O for Buffer Pool " + currentPool.poolName);
			jStatReadIOPageIO.setTextAndToolTip(String.format("%,.1f /(I/O)",DataUtil.safeDivide(BPS.totalNoReadPage - BPS.noSynchReadIO , BPS.noSeqPrefReadIO + BPS.noDynPrefReadIO)),"Average number of pages per sequential Read I/O");
			// Same 24-hour delay formula as at system level; the long cast makes the product be
			// computed in 64-bit arithmetic.
			jStatReadIODelay.setTextAndToolTip(String.format("%,d Sec", ((long) BPS.synchReadIOAvgDelay * BPS.noSynchReadIO / BPC.elapsedTimeSec) * 24 * 3600 / 1000),"Average aggregate Read I/O delay per second for Buffer Pool " + currentPool.poolName);
			createPieChart1(jStatReadIOChart1, "Statistics Read I/O - Pool " + currentPool.poolName,
					new String[] {"Synch", "SPref", "DPref", "LPref"},
					new int[] {BPS.noSynchReadIO, BPS.noSeqPrefReadIO, BPS.noDynPrefReadIO, BPS.noListPrefReadIO},
					jReadIOInfo.isSelected());
			createBarChart2(jStatReadIOChart2, "Statistics Read I/O Delay - Pool " + currentPool.poolName,
					"I/O Delay (Milliseconds)",
					"Read I/O Type",
					new String[] {"Synch", "SPref", "DPref", "LPref"},
					"Average", new int[] {BPS.synchReadIOAvgDelay, BPS.seqPrefReadIOAvgDelay, BPS.dynPrefReadIOAvgDelay, BPS.listPrefReadIOAvgDelay},
					"MAximum", new int[] {BPS.synchReadIOMaxDelay, BPS.seqPrefReadIOMaxDelay, BPS.dynPrefReadIOMaxDelay, BPS.listPrefReadIOMaxDelay},
					jReadIOInfo.isSelected(),
					jStatReadIOMaxDelay.isSelected());

			jWriteIOInfo.setEnabled(true);

			jStatWriteIOWriteIO.setTextAndToolTip(String.format("%,.0f /Sec",DataUtil.safeDivide(BPS.totalNoWriteIO, BPC.elapsedTimeSec)),"Number of Write I/O for Buffer Pool " + currentPool.poolName);
			jStatWriteIOPageIO.setTextAndToolTip(String.format("%,.1f /(I/O)",DataUtil.safeDivide(BPS.noAsynchWritePage, BPS.noAsynchWriteIO)),"Number of pages per asynchronous I/O for BUffer Pool " + currentPool.poolName);
			jStatWriteIODWQT.setTextAndToolTip(String.format("%,.0f %%",BPS.defWriteTreshold),"Deferred Write Queue Threshold for Buffer Pool " + currentPool.poolName);
			// VDWQT shows the percentage zero-padded to two digits, a dot, then the buffer count
			// zero-padded to four digits; 5 and 128 give "05.0128".
			jStatWriteIOVDWQT.setTextAndToolTip(String.format("%02.0f.%04d",BPS.vertWriteTreshold, BPS.vertWriteTresholdNB),"Vertical Deferred Write Queue Threshold for Buffer Pool " + currentPool.poolName);
			jStatWriteIODWQT.getParent().setVisible(true);
			jStatWriteIOVDWQT.getParent().setVisible(true);
			createPieChart1(jStatWriteIOChart1, "Statistics Write I/O - Pool " + currentPool.poolName,
					new String[] { "Synch", "ASynch" },
					new int[] {BPS.noSynchWriteIO, BPS.noAsynchWriteIO},
					jWriteIOInfo.isSelected());
			createBarChart2(jStatWriteIOChart2, "Write I/O Delay - Pool " + currentPool.poolName,
					"I/O Delay (Milliseconds)",
					"Write I/O Type",
					new String[] {"Synch", "ASynch"},
					"Average", new int[] {BPS.synchWriteIOAvgDelay, BPS.asynchWriteIOAvgDelay},
					"MAximum", new int[] {BPS.synchWriteIOMaxDelay, BPS.asynchWriteIOMaxDelay},
					jWriteIOInfo.isSelected(),
					jStatWriteIOMaxDelay.isSelected());
		} else {
			jStatPanel.setVisible(false);
			jPoolStat.getParent().setVisible(false);
			jWriteIOInfo.setEnabled(false);
		}

		// Report numbering restarts at 1 on every pool change. clickInfoButton runs again because
		// the simulation panel has just been made visible.
		if(currentPool.noSimRep > 0){
			jSimPanel.setVisible(true);
			currentSimReportNo = 1;
			
			clickInfoButton();
			
			resetPoolSim();
		} else {
			jSimPanel.setVisible(false);
		}
	}

	/**
	 * Selects the currentSimReportNo-th simulation report of the pool and fills the Activity and
	 * Read I/O simulation panels. Reports with a zero noSimulation are skipped before the first
	 * pick and after each step, so numbering counts only reports that hold simulations. For
	 * example, report 3 takes the first valid report, then advances twice. The same-pool chain
	 * must contain that many valid reports.
	 */
	private void resetPoolSim(){
			BptBPP BPP = currentPool.firstBPP;
			while(BPP.noSimulation == 0) BPP = BPP.nextSamePoolBPP; // skip reports with no valid simulation, as ShowDetails does
			// The noSimRep bound stops the walk at the last report even if the counter has gone
			// past it.
			for(int i = 2; i <= currentPool.noSimRep && i <= currentSimReportNo; i++){
				BPP = BPP.nextSamePoolBPP;
				while(BPP.noSimulation == 0) BPP = BPP.nextSamePoolBPP;
			}
			BptBPX BPX = BPP.spBPX;

			jSimActivitySeqThreshold.setTextAndToolTip(String.format("%2.0f",BPP.seqThreshold) + " %","Sequential Threshold (VPSEQT) used for this simulation of Buffer Pool " + currentPool.poolName);
			// Without pool statistics there is nothing to compare, so the simulated VPSEQT is
			// flagged red. Otherwise both the statistics box and the simulation box turn red when
			// the values differ and black when they match.
			if(currentPool.toBPS == null){
				jSimActivitySeqThreshold.setForeground(java.awt.Color.RED);
			} else 	if(currentPool.toBPS.seqThreshold != BPP.seqThreshold){
				jPoolStatSQT.setForeground(java.awt.Color.RED);
				jSimActivitySeqThreshold.setForeground(java.awt.Color.RED);
			} else {
				jSimActivitySeqThreshold.setForeground(java.awt.Color.BLACK);
				jPoolStatSQT.setForeground(java.awt.Color.BLACK);
			}
			jSimActivityPageSteal.setTextAndToolTip(BPP.pageStealType,"Page Steal algorithm used for this simulation of Buffer Pool " + currentPool.poolName);
			// Page steal is compared as text with the same rule: red without statistics or on any
			// difference, black on an exact match.
			if(currentPool.toBPS == null){
				jSimActivityPageSteal.setForeground(java.awt.Color.RED);
			} else if(!(currentPool.toBPS.pageStealType.equals(BPP.pageStealType))){
				jSimActivityPageSteal.setForeground(java.awt.Color.RED);
				jPoolStatPGS.setForeground(java.awt.Color.RED);
			} else {
				jSimActivityPageSteal.setForeground(java.awt.Color.BLACK);
				jPoolStatPGS.setForeground(java.awt.Color.BLACK);
			}
			// Array lengths give the included and excluded object counts; a null array counts as
			// zero.
			int in = 0;
			if(BPP.includedObjects != null){
				in = BPP.includedObjects.length;
			}
			int ex = 0;
			if(BPP.excludedObjects != null){
				ex = BPP.excludedObjects.length;
			}
			jSimActivityInclExcl.setTextAndToolTip(String.format("%,d / %,d",in,ex),"Number of Included and Excluded object for this simulation of BUffer Pool " + currentPool.poolName);
			// Any included or excluded object turns the count red; only 0 / 0 stays black.
			if(in == 0 && ex == 0){
				jSimActivityInclExcl.setForeground(java.awt.Color.BLACK);
			} else {
				jSimActivityInclExcl.setForeground(java.awt.Color.RED);
			}

			// Updates the arrows and report label of the Activity panel. Each simulation panel has
			// its own copy of these controls, so each is updated separately.
			setSimReportNo(jSimActivityLeftSimRep, jSimActivityReportNo, BPP.ID, jSimActivityRightSimRep);

			jSimActivityPoolName.setText(BPP.poolName);

			// Passing null as the object result makes createSimChart draw only the pool's
			// used-get-page line and compute invCol from the pool alone.
			createSimChart(jSimActivityChart1,
							BPP.toBPS,
							BPP,
							null,
							"Simulation Hit Ratio - Pool " + currentPool.poolName,
							"Get Pages (PerCent)",
							"System Hit Ratio", BPX.systemHitRatio,
							null, null,
							jActivityInfo.isSelected());
			
			// The Read I/O panel repeats the comparisons but colours only its own boxes. The pool
			// statistics boxes were already coloured in the Activity part above.
			jSimReadIOSeqThreshold.setTextAndToolTip(String.format("%2.0f",BPP.seqThreshold) + " %","Sequential Threshold (VPSEQT) used for this simulation of Buffer Pool " + currentPool.poolName);
			if(currentPool.toBPS == null){
				jSimReadIOSeqThreshold.setForeground(java.awt.Color.RED);
			} else 	if(currentPool.toBPS.seqThreshold != BPP.seqThreshold){
				jSimReadIOSeqThreshold.setForeground(java.awt.Color.RED);
			} else {
				jSimReadIOSeqThreshold.setForeground(java.awt.Color.BLACK);
			}
			jSimReadIOPageSteal.setTextAndToolTip(BPP.pageStealType,"Page Steal algorithm used for this simulation of Buffer Pool " + currentPool.poolName);
			if(currentPool.toBPS == null){
				jSimReadIOPageSteal.setForeground(java.awt.Color.RED);
			} else if(!(currentPool.toBPS.pageStealType.equals(BPP.pageStealType))){
				jSimReadIOPageSteal.setForeground(java.awt.Color.RED);
			} else {
				jSimReadIOPageSteal.setForeground(java.awt.Color.BLACK);
			}
			jSimReadIOInclExcl.setTextAndToolTip(String.format("%,d / %,d",in,ex),"Number of Included and Excluded object for this simulation of BUffer Pool " + currentPool.poolName);
			if(in == 0 && ex == 0){
				jSimReadIOInclExcl.setForeground(java.awt.Color.BLACK);
			} else {
				jSimReadIOInclExcl.setForeground(java.awt.Color.RED);
			}

			setSimReportNo(jSimReadIOLeftSimRep, jSimReadIOReportNo, BPP.ID, jSimReadIORightSimRep);

			createSimChart(jSimReadIOChart1,
					BPP.toBPS,
					BPP,
					null,
					"Simulation Read I/O - Pool " + currentPool.poolName,
					"Read I/O per Sec",
					"Read I/O per Sec", BPX.rateIO,
					null, null,
					jReadIOInfo.isSelected());

	}

	/**
	 * Shows one object and requires currentObject, with a non-null parentBPS, to be set first, as
	 * setObject does. It clears the pool, hides Paging, and shows Working Set and the simulation
	 * pool-name boxes. Statistics come from the object and its parent pool, and the simulation
	 * panels appear only when the object has simulation reports.
	 */
	private void setFocusObject(){
		currentPool = null;
		currentFocus = 'O';
		jPagingInfo.setVisible(false);
		jWSInfo.setVisible(true);

		jSimActivityPoolName.getParent().setVisible(true);
		jSimReadIOPoolName.getParent().setVisible(true);
		jSimWSPoolName.getParent().setVisible(true);
		
		clickInfoButton();

		// The focus text combines type, name and partition; type TS, name SALES and partition 3
		// give "[TS]  SALES[3]".
		currentObjName = "[" + currentObject.objType + "]  " + currentObject.objName + String.format("[%d]",currentObject.partitionNo);

		jFocusCurrentText.setTextAndToolTip(currentObjName,"Current Focus is on Object " + currentObjName);

		jStatPanel.setVisible(true);
		BptBPS BPS = currentObject.parentBPS;
		// The pool box shows the parent pool's settings and is titled with that pool's name.
		jPoolStatTitle.setText(BPS.poolName + " Statistics");
		jPoolStat.getParent().setVisible(true);
		jPoolStatSize.setTextAndToolTip(String.format("%,d",BPS.noVirtualPage),"Number of pages for Buffer Pool " + BPS.poolName);
		jPoolStatSQT.setTextAndToolTip(String.format("%.0f",BPS.seqThreshold) + " %","Sequential Threshold (VPSEQT) for Buffer Pool " + BPS.poolName);
		jPoolStatSQT.setForeground(java.awt.Color.BLACK);
		jPoolStatPGS.setTextAndToolTip(BPS.pageStealType,"Page Steal algorithm for Buffer Pool " + BPS.poolName);
		jPoolStatPGS.setForeground(java.awt.Color.BLACK);

		jStatActivityGetPage.setTextAndToolTip(String.format("%,.0f /Sec",DataUtil.safeDivide(currentObject.totalNoGetPage, BPC.elapsedTimeSec)),"Number of Get Page for Object " + currentObjName);
		jStatActivityHitRatio.setTextAndToolTip(String.format("%,.1f",currentObject.systemHitRatio) + " %","System Hit Ratio for Object " + currentObjName);
		// Object chart titles put the object name after a blank line rather than at the end of the
		// title.
		createPieChart1(jStatActivityChart1, "Statistics GetPage Type\n \n" + currentObjName,
				new String[] {"Random","Seq","RidList"},
				new int[] {currentObject.noRandomGetPage, currentObject.noSeqGetPage, currentObject.noRidlistGetPage},
				jActivityInfo.isSelected());
		createPieChart2(jStatActivityChart2, "Statistics GetPage Hit\n \n" + currentObjName,
				new String[] {"Hit","Miss Random","Miss Others","NoRead"},
				new int[] {currentObject.noHit, currentObject.noRandomMiss, currentObject.noOtherMiss, currentObject.noNoreadGetPage},
				jActivityInfo.isSelected());

			jStatReadIOReadIO.setTextAndToolTip(String.format("%,.0f /Sec",DataUtil.safeDivide(currentObject.totalNoReadIO , BPC.elapsedTimeSec)) ,"Number of Read I/O for Object " + currentObjName);
			jStatReadIOPageIO.setTextAndToolTip(String.format("%,.1f /(I/O)",DataUtil.safeDivide(currentObject.totalNoReadPage - currentObject.noSynchReadIO , currentObject.noSeqPrefReadIO + currentObject.noDynPrefReadIO)),"Average number of pages per sequential Read I/O for Object " + currentObjName);
			// The 24-hour delay formula from the system view, applied to the object's own delay
			// and synchronous I/O count.
			jStatReadIODelay.setTextAndToolTip(String.format("%,d Sec", ((long) currentObject.synchReadIOAvgDelay * currentObject.noSynchReadIO / BPC.elapsedTimeSec) * 24 * 3600 / 1000),"Average aggregate Read I/O delay per second for Object " + currentObjName);
			createPieChart1(jStatReadIOChart1, "Statistics Read I/O\n \n" + currentObjName,
					new String[] {"Synch", "SPref", "DPref", "LPref"},
					new int[] {currentObject.noSynchReadIO, currentObject.noSeqPrefReadIO, currentObject.noDynPrefReadIO, currentObject.noListPrefReadIO},
					jReadIOInfo.isSelected());
			createBarChart2(jStatReadIOChart2, "Statistics Read I/O Delay\n \n" + currentObjName,
					"I/O Delay (Milliseconds)",
					"Read I/O Type",
					new String[] {"Synch", "SPref", "DPref", "LPref"},
					"Average", new int[] {currentObject.synchReadIOAvgDelay, currentObject.seqPrefReadIOAvgDelay, currentObject.dynPrefReadIOAvgDelay, currentObject.listPrefReadIOAvgDelay},
					"MAximum", new int[] {currentObject.synchReadIOMaxDelay, currentObject.seqPrefReadIOMaxDelay, currentObject.dynPrefReadIOMaxDelay, currentObject.listPrefReadIOMaxDelay},
					jReadIOInfo.isSelected(),
					jStatReadIOMaxDelay.isSelected());

			jWriteIOInfo.setEnabled(true);

			jStatWriteIOWriteIO.setTextAndToolTip(String.format("%,.0f /Sec",DataUtil.safeDivide(currentObject.totalNoWriteIO, BPC.elapsedTimeSec)),"Number of Write I/O for Object " + currentObjName);
			jStatWriteIOPageIO.setTextAndToolTip(String.format("%,.1f /(I/O)",DataUtil.safeDivide(currentObject.noAsynchWritePage, currentObject.noAsynchWriteIO)),"Number of pages per asynchronous I/O for Object " + currentObjName);
			// Per-pool write thresholds are not shown for an object, so both boxes are hidden.
			jStatWriteIODWQT.getParent().setVisible(false);
			jStatWriteIOVDWQT.getParent().setVisible(false);
			createPieChart1(jStatWriteIOChart1, "Statistics Write I/O\n \n" + currentObjName,
					new String[] { "Synch", "ASynch" },
					new int[] {currentObject.noSynchWriteIO, currentObject.noAsynchWriteIO},
					jWriteIOInfo.isSelected());
			createBarChart2(jStatWriteIOChart2, "Statistics Write I/O Delay\n \n" + currentObjName,
					"I/O Delay (Milliseconds)",
					"Write I/O Type",
					new String[] {"Synch", "ASynch"},
					"Average", new int[] {currentObject.synchWriteIOAvgDelay, currentObject.asynchWriteIOAvgDelay},
					"MAximum", new int[] {currentObject.synchWriteIOMaxDelay, currentObject.asynchWriteIOMaxDelay},
					jWriteIOInfo.isSelected(),
					jStatWriteIOMaxDelay.isSelected());
		// Working Set is enabled only when the object has simulation reports, because that tab
		// shows simulation data alone.
		if(currentObject.noSimRep > 0){
			jSimPanel.setVisible(true);
			currentSimReportNo = 1;
			jWSInfo.setEnabled(true);
			
			clickInfoButton();

			resetObjectSim();
		} else {
			jSimPanel.setVisible(false);
			jWSInfo.setEnabled(false);
		}
	}

	/**
	 * Fills all three simulation panels for the currentSimReportNo-th simulation of the object. It
	 * follows firstSimulation/nextObjectSimulation without skipping any entry. The simulation's
	 * parent BptBPP supplies the settings, which are compared with the parent pool's statistics.
	 */
	private void resetObjectSim(){
		BptBPS BPS = currentObject.parentBPS;

		ObjectSimulation objSim = currentObject.firstSimulation;
		// The noSimRep bound keeps the walk on the last simulation if the counter is larger.
		for(int i = 2; i <= currentObject.noSimRep && i <= currentSimReportNo; i++){
			objSim = objSim.nextObjectSimulation;
		}
		BptBPX BPX = objSim.simulation;
		BptBPP BPP = BPX.parentBPP;

			jSimActivitySeqThreshold.setTextAndToolTip(String.format("%2.0f",BPP.seqThreshold) + " %","Sequential Threshold (VPSEQT) used for this simulation of Buffer Pool " + BPS.poolName);
			if(BPS.seqThreshold != BPP.seqThreshold){
				jPoolStatSQT.setForeground(java.awt.Color.RED);
				jSimActivitySeqThreshold.setForeground(java.awt.Color.RED);
			} else {
				jSimActivitySeqThreshold.setForeground(java.awt.Color.BLACK);
				jPoolStatSQT.setForeground(java.awt.Color.BLACK);
			}
			jSimActivityPageSteal.setTextAndToolTip(BPP.pageStealType,"Page Steal algorithm used for this simulation of Buffer Pool " + BPS.poolName);
			if(!(BPS.pageStealType.equals(BPP.pageStealType))){
				jSimActivityPageSteal.setForeground(java.awt.Color.RED);
				jPoolStatPGS.setForeground(java.awt.Color.RED);
			} else {
				jSimActivityPageSteal.setForeground(java.awt.Color.BLACK);
				jPoolStatPGS.setForeground(java.awt.Color.BLACK);
			}
			int in = 0;
			if(BPP.includedObjects != null){
				in = BPP.includedObjects.length;
			}
			int ex = 0;
			if(BPP.excludedObjects != null){
				ex = BPP.excludedObjects.length;
			}
			jSimActivityInclExcl.setTextAndToolTip(String.format("%,d / %,d",in,ex),"Number of Included and Excluded object for this simulation of BUffer Pool " + BPS.poolName);
			if(in == 0 && ex == 0){
				jSimActivityInclExcl.setForeground(java.awt.Color.BLACK);
			} else {
				jSimActivityInclExcl.setForeground(java.awt.Color.RED);
			}

			setSimReportNo(jSimActivityLeftSimRep, jSimActivityReportNo, BPP.ID, jSimActivityRightSimRep);

			jSimActivityPoolName.setText(BPP.poolName);
			// A red pool name marks a simulation run in a pool other than the one that holds the
			// object.
			if(BPS.poolName.equals(BPP.poolName)){
				jSimActivityPoolName.setForeground(java.awt.Color.BLACK);
			} else {
				jSimActivityPoolName.setForeground(java.awt.Color.RED);
			}

			// The object's own result is passed, so the chart adds an object used-get-page line
			// next to the pool line.
			createSimChart(jSimActivityChart1,
							BPS,
							BPP,
							objSim.simulation,
							"Simulation Hit Ratio\n \n" + currentObjName,
							"Get Pages (PerCent)",
							"System Hit Ratio", BPX.systemHitRatio,
							null, null,
							jActivityInfo.isSelected());

			jSimReadIOSeqThreshold.setTextAndToolTip(String.format("%2.0f",BPP.seqThreshold) + " %","Sequential Threshold (VPSEQT) used for this simulation of Buffer Pool " + BPS.poolName);
			if(BPS.seqThreshold != BPP.seqThreshold){
				jSimReadIOSeqThreshold.setForeground(java.awt.Color.RED);
			} else {
				jSimReadIOSeqThreshold.setForeground(java.awt.Color.BLACK);
			}
			jSimReadIOPageSteal.setTextAndToolTip(BPP.pageStealType,"Page Steal algorithm used for this simulation of Buffer Pool " + BPS.poolName);
			if(!(BPS.pageStealType.equals(BPP.pageStealType))){
				jSimReadIOPageSteal.setForeground(java.awt.Color.RED);
			} else {
				jSimReadIOPageSteal.setForeground(java.awt.Color.BLACK);
			}
			jSimReadIOInclExcl.setTextAndToolTip(String.format("%,d / %,d",in,ex),"Number of Included and Excluded object for this simulation of BUffer Pool " + BPS.poolName);
			if(in == 0 && ex == 0){
				jSimReadIOInclExcl.setForeground(java.awt.Color.BLACK);
			} else {
				jSimReadIOInclExcl.setForeground(java.awt.Color.RED);
			}

			setSimReportNo(jSimReadIOLeftSimRep, jSimReadIOReportNo, BPP.ID, jSimReadIORightSimRep);

			jSimReadIOPoolName.setText(BPP.poolName);
			if(BPS.poolName.equals(BPP.poolName)){
				jSimReadIOPoolName.setForeground(java.awt.Color.BLACK);
			} else {
				jSimReadIOPoolName.setForeground(java.awt.Color.RED);
			}

			createSimChart(jSimReadIOChart1,
					BPS,
					BPP,
					objSim.simulation,
					"Simulation Read I/O\n \n" + currentObjName,
					"Read I/O per Sec",
					"Read I/O per Sec", BPX.rateIO,
					null, null,
					jReadIOInfo.isSelected());

			// The Working Set panel repeats the same comparisons for its own boxes.
			jSimWSSeqThreshold.setTextAndToolTip(String.format("%2.0f",BPP.seqThreshold) + " %","Sequential Threshold (VPSEQT) used for this simulation of Buffer Pool " + BPS.poolName);
			if(BPS.seqThreshold != BPP.seqThreshold){
				jSimWSSeqThreshold.setForeground(java.awt.Color.RED);
			} else {
				jSimWSSeqThreshold.setForeground(java.awt.Color.BLACK);
			}
			jSimWSPageSteal.setTextAndToolTip(BPP.pageStealType,"Page Steal algorithm used for this simulation of Buffer Pool " + BPS.poolName);
			if(!(BPS.pageStealType.equals(BPP.pageStealType))){
				jSimWSPageSteal.setForeground(java.awt.Color.RED);
			} else {
				jSimWSPageSteal.setForeground(java.awt.Color.BLACK);
			}
			jSimWSInclExcl.setTextAndToolTip(String.format("%,d / %,d",in,ex),"Number of Included and Excluded object for this simulation of BUffer Pool " + BPS.poolName);
			if(in == 0 && ex == 0){
				jSimWSInclExcl.setForeground(java.awt.Color.BLACK);
			} else {
				jSimWSInclExcl.setForeground(java.awt.Color.RED);
			}

			setSimReportNo(jSimWSLeftSimRep, jSimWSReportNo, BPP.ID, jSimWSRightSimRep);

			jSimWSPoolName.setText(BPP.poolName);
			if(BPS.poolName.equals(BPP.poolName)){
				jSimWSPoolName.setForeground(java.awt.Color.BLACK);
			} else {
				jSimWSPoolName.setForeground(java.awt.Color.RED);
			}

			// Working sets as a percentage of each simulated pool size
			float aws[] = new float[BPX.avgWorkingSet.length];
			float mws[] = new float[BPX.maxWorkingSet.length];
			// Each column divides by its own simulated pool size; an average working set of 500
			// pages in a 2,000-page pool is 25%. poolSize needs at least as many entries as the
			// working-set arrays.
			for(int i = 0; i < BPX.avgWorkingSet.length; i++){
				aws[i] = (float)BPX.avgWorkingSet[i] / BPP.poolSize[i] * 100F;
				mws[i] = (float)BPX.maxWorkingSet[i] / BPP.poolSize[i] * 100F;
			}

			// Maximum is the main series and average the second one. Both share the left axis
			// range computed in createSimChart.
			createSimChart(jSimWSChart1,
							BPS,
							BPP,
							objSim.simulation,
							"Simulation Working Set\n \n" + currentObjName,
							"Pages (PerCent)",
							"Maximum Working Set", mws,
							"Average Working Set", aws,
							jWSInfo.isSelected());

	}

	/**
	 * Toggling Show Max Delay rebuilds the whole current focus, so the read delay chart gains or
	 * loses its maximum series.
	 */
	public class ReadIOMaxDelayActionListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			redriveFocus();
		}
	}

	/**
	 * Same redraw as for read I/O, for the write delay chart.
	 */
	public class WriteIOMaxDelayActionListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			redriveFocus();
		}
	}

	/**
	 * Moves to the next simulation report of the pool under 'P' focus, and of the object
	 * otherwise. It does nothing at the last report.
	 */
	public class NextSimRepActionListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			if(currentFocus == 'P'){
				if(currentSimReportNo < currentPool.noSimRep){
					currentSimReportNo++;
					resetPoolSim();
				}
			} else {
				if(currentSimReportNo < currentObject.noSimRep){
					currentSimReportNo++;
					resetObjectSim();
				}
			}
		}
	}

	/**
	 * Steps back one report, never below 1, and redraws through the pool or object path according
	 * to the focus.
	 */
	public class PrevSimRepActionListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			if(currentSimReportNo > 1){
				currentSimReportNo--;
				if(currentFocus == 'P'){
					resetPoolSim();
				} else {
					resetObjectSim();
				}
			}
		}
	}

	/**
	 * Enables the left arrow only after report 1 and the right arrow only before the last report
	 * of the focused pool or object. With 3 reports, report 1 enables only right and report 3
	 * enables only left. The label shows the BptBPP ID.
	 */
	private void setSimReportNo(javax.swing.JButton left, javax.swing.JLabel label, String ID, javax.swing.JButton right){
		if(currentSimReportNo > 1){
			left.setEnabled(true);
		} else {
			left.setEnabled(false);
		}
		if(currentFocus == 'P'){
			if(currentSimReportNo < currentPool.noSimRep){
				right.setEnabled(true);
			} else {
				right.setEnabled(false);
			}
		} else {
			if(currentSimReportNo < currentObject.noSimRep){
				right.setEnabled(true);
			} else {
				right.setEnabled(false);
			}
		}
		label.setText(ID);
	}

	/**
	 * Turns parallel label and count arrays into a pie dataset. Each key is the label followed by
	 * DataUtil.perCent of the count over the summed total, so slice names carry their share. Keys
	 * must differ, because DefaultPieDataset replaces the value of an existing key. lbl needs at
	 * least as many entries as data.
	 */
	private void createPieChart1(ChartPanel cp, String title, String[] lbl, int[] data, boolean prePaint){
		DefaultPieDataset gp = new DefaultPieDataset();

		int totalData = 0;
		for(int i = 0; i < data.length; i++){
			totalData += data[i];
		}

		for(int i = 0; i < data.length; i++){
			// The slice value is the boxed raw count; the total is a plain int sum of all counts.
			gp.setValue(lbl[i] + " " + DataUtil.perCent(data[i], totalData) + "% ", new Integer(data[i]));
		}
		cp.displayPieChart(title, gp, prePaint);
	}

	/**
	 * Same construction as createPieChart1, used for the get-page hit charts.
	 */
	private void createPieChart2(ChartPanel cp, String title, String[] lbl, int[] data, boolean prePaint){
		DefaultPieDataset gp = new DefaultPieDataset();

		int totalData = 0;
		for(int i = 0; i < data.length; i++){
			totalData += data[i];
		}

		for(int i = 0; i < data.length; i++){
			gp.setValue(lbl[i] + " " + DataUtil.perCent(data[i], totalData) + "% ", new Integer(data[i]));
		}
		cp.displayPieChart(title, gp, prePaint);

	}

	/**
	 * Builds a category dataset with one column per label. Each column holds data0 under series
	 * type0 and, when data1Also is set, data1 under type1. For example, labels Synch and ASynch
	 * with averages 4 and 9 and maxima 20 and 45 give two columns of two bars. The 0 passed to
	 * displayBarChart is forwarded unchanged.
	 */
	private void createBarChart2(ChartPanel cp, String title, String yLbl, String xLbl, String[] lbl, String type0, int[] data0, String type1, int[] data1, boolean prePaint, boolean data1Also){
		DefaultCategoryDataset rio = new DefaultCategoryDataset();

		for(int i = 0; i < data0.length; i++){
			rio.addValue(data0[i], type0, lbl[i]);
			if(data1Also){
				rio.addValue(data1[i], type1, lbl[i]);
			}
		}
		cp.displayBarChart(title, rio, xLbl, yLbl, 0, prePaint);
	}

	/**
	 * Builds the two-axis simulation line chart with one column per simulated pool size. data0,
	 * plus data1 when type1 is given, goes on the left axis. The right axis, fixed at 0 to 100,
	 * shows the pool's used-get-page percentage and, when BPX is given, the object's. It also
	 * finds the column for the real pool size and the first column where use drops below 30%.
	 */
	private void createSimChart(ChartPanel cp,
								BptBPS BPS,
								BptBPP BPP,
								BptBPX BPX,
								String title,
								String yLblMain, String type0, float[] data0, String type1, float[] data1,
								boolean prePaint){

		DefaultCategoryDataset main = new DefaultCategoryDataset();
		DefaultCategoryDataset gpu = new DefaultCategoryDataset();

		// Infinite starting bounds let the first column set the real minimum and maximum of the
		// left axis.
		float minDt = Float.POSITIVE_INFINITY;
		float maxDt = Float.NEGATIVE_INFINITY;
		float minGpu = Float.POSITIVE_INFINITY;
		float maxGpu = Float.NEGATIVE_INFINITY;

		// Pool-level used-get-page figures always come from BPP.spBPX, even when BPX holds an
		// object result.
		BptBPX poolBPX = BPP.spBPX;

		// -1 stands for a pool without statistics.
		int statSize = -1;
		if(BPS != null){
			statSize = BPS.noVirtualPage;
		}
		int statSizeCol = -1;
		int invCol = -1;
		// Loops over noSimulation columns, so data0, data1 and poolSize need at least that many
		// entries.
		for(int i = 0; i < BPP.noSimulation; i++){
			String ps = formatBPSize(BPP.poolSize[i]);

			// Values are rounded half up by adding 0.5 before the int cast: 87.6 becomes 88 and
			// 87.4 becomes 87.
			int dt0 = (int)(data0[i] + 0.5);
			// Percentage of get pages used at this size: 456 of 1,000 gives 45.6 + 0.5 = 46.1,
			// stored as 46.
			int gpPool = (int)(DataUtil.safeDivide(poolBPX.usedGetPage[i], poolBPX.totalNoGetPage) * 100.0 + 0.5);
			minDt = Math.min(minDt, dt0);
			maxDt = Math.max(maxDt, dt0);
			minGpu = Math.min(minGpu, gpPool);
			maxGpu = Math.max(maxGpu, gpPool);

			main.addValue(dt0, type0, ps);
			gpu.addValue(gpPool, "Pool UGP", ps);

			// Without an object result gpObject stays at 100, so only the pool percentage can set
			// invCol.
			int gpObject = 100;
			if(BPX != null){
				gpObject = (int)(DataUtil.safeDivide(BPX.usedGetPage[i], BPX.totalNoGetPage) * 100.0 + 0.5);
				gpu.addValue(gpObject, "Oject UGP", ps);
			}

			if(type1 != null){
				int dt1 = (int)(data1[i] + 0.5);
				minDt = Math.min(minDt, dt1);
				maxDt = Math.max(maxDt, dt1);
				main.addValue(dt1, type1, ps);
			}

			// Column matching the actual pool size
			if(statSize == BPP.poolSize[i]){
				statSizeCol = i;
			}
			// First column where used get pages drop below 30%
			if(invCol == -1 &&
					(gpPool < 30 ||
					 gpObject < 30)){
				// Set only once, so a later column below 30% does not move the mark.
				invCol = i;
			}
		}

		// invCol and statSizeCol stay -1 when no column qualifies. The right axis always gets the
		// bounds 0 and 100.
		cp.displayLineChartTwoAxis(title, main, gpu,
									"Number of Buffers", yLblMain, "Used Get Pages (PerCent)",
									invCol, statSizeCol,
									minDt, maxDt, 0F, 100F,
									prePaint);
	}

	/**
	 * Rebuilds the current view from scratch. If an object selector exists its chart colours are
	 * reset first, then the focus method is rerun: 'S' for system, 'P' for pool, anything else for
	 * object.
	 */
	protected void redriveFocus(){
		if(selectObject != null){
			selectObject.resetChartColors();
		}
		if(currentFocus == 'S'){
			setFocusSystem();
		} else if(currentFocus == 'P'){
			setFocusBufferPool();
		} else {
			setFocusObject();
		}
	}

	public class SetChartColorsActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e){
			GuiUtil.setChartColorsByName(e.getActionCommand());

			IxtevanMain.selectFiles.refreshChartColorsAll();

		}

	}


	public class SelectSystemActionListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			setFocusSystem();
		}
	}

	/**
	 * Creates a new pool selector for the loaded BPC and opens it in the small utility area with
	 * its own help topic.
	 */
	public class ShowSelectPoolActionListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			selectPool = new SelectPool(thisWindow, BPC);
			setJUtil(selectPool, "selpoolwin", "How to Select a Pool");
		}
	}

	/**
	 * Applies a chosen pool: closes the utility panel, drops the selector reference and shows pool
	 * focus. resetJUtil dereferences the open container, so the utility area must be open when
	 * this runs.
	 */
	public void setPool(PoolStatSim p){
		currentPool = p;
		resetJUtil();
		selectPool = null;
		setFocusBufferPool();
	}

	/**
	 * The object selector receives the statistics of the focused pool, the parent pool of the
	 * focused object, or null at system focus.
	 */
	public class ShowSelectObjectActionListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			if(currentPool != null){
				selectObject = new SelectObject(thisWindow, BPC, currentPool.toBPS);
			} else if (currentObject != null){
				selectObject = new SelectObject(thisWindow, BPC, currentObject.parentBPS);
			} else {
				selectObject = new SelectObject(thisWindow, BPC, null);
			}
			setJUtil(selectObject, "selobjwin", "How to Select an Object");
		}
	}

	/**
	 * Same sequence as setPool, for a chosen object; setFocusObject then clears currentPool.
	 */
	public void setObject(BptBPD p){
		currentObject = p;
		resetJUtil();
		selectObject = null;
		setFocusObject();
	}

	public class ShowDetailsActionListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			// Both pool and object are passed. Each focus method clears the other one, so at most
			// one of them is non-null.
			setJUtil(new ShowDetails(BPC, currentPool, currentObject, false, false), "detailswin", "How to Read Details");
		}
	}

	public class ShowWizardActionListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			setJUtil(new ShowWizard(BPC), "wizardwin", "How to Read the BPT Wizard");
		}
	}

	public class ShowPoolsDetailsActionListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			// The two boolean flags choose the detail variant: All Pool Details passes true, false
			// and All Pool Summary passes false, true.
			setJUtil(new ShowDetails(BPC, null, null, true, false), "detailswin", "How to Read Details");
		}
	}

	public class ShowPoolsSummaryActionListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			setJUtil(new ShowDetails(BPC, null, null, false, true), "detailswin", "How to Read Details");
		}
	}

	/**
	 * Default used by buttons and menus: opens the target in the small container.
	 */
	private void setJUtil(JPanel target, String helpNamedDest, String helpTitle){
		setJUtil(jUtilSmallContainer, target, helpNamedDest, helpTitle);
	}

	/**
	 * Places a panel in the small or large utility container. If one is already open, it is hidden
	 * and emptied first, and the parts hidden for large mode are shown again. A null target moves
	 * the current panel into the other container, which is how the resize arrows work. Component
	 * disabling, the help topic and the Tools item change only on first open, so resizing records
	 * nothing twice.
	 */
	private void setJUtil(JPanel utilContainer, JPanel target, String helpNamedDest, String helpTitle){
		boolean firstSetFlag = true;

		if(currentJUtilContainer != null){
			currentJUtilContainer.getParent().setVisible(false);
			// The panel is removed from the old container before the layout below places it in the
			// new one.
			currentJUtilContainer.remove(currentJUtilTarget);
			firstSetFlag = false;
			if(currentJUtilContainer == jUtilLargeContainer){
				jTitle.setVisible(true);
				jFocus.setVisible(true);
				jCollection.getParent().setVisible(true);
				if(hasPoolStat()){
					jPoolStat.getParent().setVisible(true);
				}
			}
		}

		if(target != null){
			currentJUtilTarget = target;
		}
		currentJUtilContainer = utilContainer;

		GroupLayout layout = (GroupLayout)currentJUtilContainer.getLayout();

		// The target fills the container with zero gaps on both axes and may grow without limit.
		layout.setHorizontalGroup(layout.createSequentialGroup()
			.addGap(0)
			.addComponent(currentJUtilTarget, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addGap(0)
		);
		layout.setVerticalGroup(layout.createSequentialGroup()
			.addGap(0)
			.addComponent(currentJUtilTarget, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addGap(0)
		);
		currentJUtilContainer.getParent().setVisible(true);

		if(firstSetFlag){
			// Only the content pane is walked, so the menu bar stays usable; the Tools item is
			// disabled explicitly instead.
			disableAllMinusJUtil(thisWindow.getContentPane().getComponents());
			helpMenuList.setTopMenu(helpNamedDest, helpTitle);
			toolMenu.getItem(0).setEnabled(false);
		}

		// The statistics and simulation split pane is hidden while any utility panel is open. The
		// small container shares its column in the main layout.
		jStatSim.setVisible(false);
		if(utilContainer == jUtilLargeContainer){
			jTitle.setVisible(false);
			jFocus.setVisible(false);
			jCollection.getParent().setVisible(false);
			// At system focus the pool box is already hidden by setFocusSystem, so it is left
			// alone here.
			if(currentFocus != 'S'){
				jPoolStat.getParent().setVisible(false);
			}
		}
	}

	// The Pool Statistics box is shown for an object, or for a pool that has statistics
	private boolean hasPoolStat(){
		return currentFocus == 'O' || currentFocus == 'P' && currentPool.toBPS != null;
	}

	/**
	 * Closes the utility area and restores the window. It needs an open container, which is
	 * dereferenced first, and a non-empty disabled-component list, whose head restores every
	 * recorded state. currentJUtilTarget keeps its last panel.
	 */
	private void resetJUtil(){
		currentJUtilContainer.remove(currentJUtilTarget);
		currentJUtilContainer.getParent().setVisible(false);
		jStatSim.setVisible(true);

    		if(currentJUtilContainer == jUtilLargeContainer){
    			jTitle.setVisible(true);
    			jFocus.setVisible(true);
			jCollection.getParent().setVisible(true);
			if(hasPoolStat()){
				jPoolStat.getParent().setVisible(true);
			}
    		}

		// Puts each component back to the enabled state recorded when it was disabled, then
		// empties the list.
		firstComponent.enableComponents();

		helpMenuList.resetTopMenu();

		toolMenu.getItem(0).setEnabled(true);

	    	currentJUtilContainer = null;
	}

	/**
	 * Arrow on the large container: moves the current panel back to the small one. The null target
	 * keeps the same panel.
	 */
	public class setSmallJUtilListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			setJUtil(jUtilSmallContainer, null, null, null);
		}
	}

	/**
	 * Arrow on the small container: moves the current panel into the large one, which covers the
	 * title, focus row and info boxes.
	 */
	public class setLargeJUtilListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			setJUtil(jUtilLargeContainer, null, null, null);
		}
	}

	/**
	 * Close button on either container: restores the window exactly as after a selection.
	 */
	public class closeJUtilListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			resetJUtil();
		}
	}
	/**
	 * Disables all components recursively, except the utility panels,
	 * remembering their previous state
	 */
	private void disableAllMinusJUtil(Component[] comp){
		// Children are handled before their container. Each state is read before the component is
		// disabled, so closing restores exactly what was enabled before.
		for(int i = 0; i < comp.length; i++){
			// The utility panels and all their children are skipped, which keeps them usable while
			// the rest is disabled.
			if(comp[i] == jUtilSmall ||
				comp[i] == jUtilLarge){
					continue;
			}
			if(comp[i] instanceof Container){
				disableAllMinusJUtil(((Container)comp[i]).getComponents());
			}
			// Exceptions while disabling are ignored so one component cannot stop the walk; a
			// failing component is then not recorded.
			try {
				boolean b = comp[i].isEnabled();
				comp[i].setEnabled(false);
				new disabledComponent(comp[i], b);
			}catch(Exception e){}
		}
	}
	/**
	 * Linked list entry holding a disabled component and its former enabled state
	 */
	private class disabledComponent{
		/**
		 * Next older entry. New entries are pushed at the head held in the outer firstComponent.
		 */
		private disabledComponent next;
		private Component comp;
		private boolean enabled;

		private disabledComponent(Component c, boolean b){
			comp = c;
			enabled = b;

			// Creating an entry pushes it onto the list, so disableAllMinusJUtil needs no list
			// handling of its own.
			next = firstComponent;
			firstComponent = this;
		}
		public void enableComponents(){
			// Walks from the head, so states are restored in the reverse order of disabling. It
			// reads the outer firstComponent rather than this entry, so calling it on the head
			// covers the whole list.
			for(disabledComponent dc = firstComponent; dc != null; dc = dc.next){
				dc.comp.setEnabled(dc.enabled);
			}
			firstComponent = null;
		}
	}

	/**
	 * Shortens a buffer count for chart column names: 999 stays "999", 2,500 gives "2.5K", 250,000
	 * gives "250K", 2,500,000 gives "2.5M" and 250,000,000 gives "250M".
	 */
	private String formatBPSize(int s){
		if(s < 1000){
			return String.format("%d",s);
		} else if (s < 100000){
			return String.format("%,.1fK", s/1000F);
		} else if(s < 1000000){
			return String.format("%dK", s/1000);
		} else if(s < 100000000){
			return String.format("%,.1fM", s/1000000F);
		}
		return String.format("%dM", s/1000000);
	}

	/**
	 * Posts WINDOW_CLOSING instead of disposing directly, so the frame closes through its normal
	 * window listeners.
	 */
	public class CloseWindow implements ActionListener{
		public void actionPerformed(ActionEvent evt){
			getToolkit().getSystemEventQueue().postEvent(
			new WindowEvent(
			thisWindow,
			java.awt.event.WindowEvent.WINDOW_CLOSING));
		}
	}

	/**
	 * Lists the build date and time of the collection and the BPT release, then every distinct
	 * build date and time found among the BptBPP entries.
	 */
	public class About implements ActionListener{
		public void actionPerformed(ActionEvent e){
			String ins = new String(" BPT Reports generated by code built:\n");
			String list = new String(BPC.buildDate + BPC.buildTime);
			ins = ins + "     on " + BPC.buildDate + " at " + BPC.buildTime +"\n\n";
			ins = ins + " Data Collected by BPT V" + BPC.bptRelease;

			for(BptBPP BPP = BPC.firstBPP; BPP != null; BPP = BPP.nextBPP){
				String t = new String(BPP.buildDate + BPP.buildTime);
				// Duplicates are found by a substring search in the space-separated list of
				// date-and-time strings already shown. A report with the same build as the
				// collection is not listed again.
				if(!list.contains(t)){
					ins = ins + "\n     on " + BPP.buildDate + " at " + BPP.buildTime;
					list = list + " " + t;
				}
			}
			GuiUtil.showAbout(ins, thisWindow);
		}
	}
	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {
		List<Image> icons = new ArrayList<Image>();
		icons.add(GuiUtil.bptIcon.getImage());
		setIconImages(icons);

        	// Short aliases for the GroupLayout constants used in the many layout calls below.
        	javax.swing.GroupLayout.Alignment LEADING = javax.swing.GroupLayout.Alignment.LEADING;
        	javax.swing.GroupLayout.Alignment TRAILING = javax.swing.GroupLayout.Alignment.TRAILING;
        	javax.swing.GroupLayout.Alignment CENTER = javax.swing.GroupLayout.Alignment.CENTER;
        	javax.swing.GroupLayout.Alignment BASELINE = javax.swing.GroupLayout.Alignment.BASELINE;

        	int PREFERRED_SIZE = GroupLayout.PREFERRED_SIZE;
		int DEFAULT_SIZE = GroupLayout.DEFAULT_SIZE;
		int SMAX_VALUE = Short.MAX_VALUE;

		setTitle("BPT - Statistic & Simulation");
	        setName("SelectFiles"); // NOI18N

		// Creates the menu bar
		// FILE sub-menu
		menuBar = new javax.swing.JMenuBar();
		menuBar.setName("jMenuBar"); // NOI18N

		// Menus: File with Exit and About, Chart-Colors with one item per scheme from GuiUtil,
		// then Tools and Help.
		fileMenu = GuiUtil.createJMenu("fileMenu", " File ", menuBar);
		GuiUtil.createJMenuItem("exitMenuItem", "Exit", fileMenu, false, new CloseWindow());
		GuiUtil.createJMenuItem("aboutMenuItem", "About", fileMenu, false, new About());
		
		chartColorMenu = GuiUtil.createJMenu("charColorMenu", " Chart-Colors ", menuBar);
		ActionListener al = new SetChartColorsActionListener();
		String[] cc = GuiUtil.getChartColorNameList();
		chartColorMenuItem = new javax.swing.JMenuItem[cc.length];
		// All colour items share one listener, which tells the schemes apart by the event's action
		// command.
		for(int i = 0; i < cc.length; i++){
			chartColorMenuItem[i] = GuiUtil.createJMenuItem("chartColorMenuItem-" + cc[i], cc[i], chartColorMenu, false, al);
		}

		// TOOLS sub-menu
		toolMenu = GuiUtil.createJMenu("toolMenu", " Tools ", menuBar);
		// The wizard item is created first. The constructor, completeInit, setJUtil and resetJUtil
		// toggle toolMenu.getItem(0).
		GuiUtil.createJMenuItem("wizardMenuItem", "BPT Wizard", toolMenu, false, new ShowWizardActionListener());
		GuiUtil.createJMenuItem("poolsDetailMenuItem", "All Pool Details", toolMenu, false, new ShowPoolsDetailsActionListener());
		GuiUtil.createJMenuItem("poolsSummaryMenuItem", "All Pool Summary", toolMenu, false, new ShowPoolsSummaryActionListener());

		// HELP sub-menu
		helpMenu = GuiUtil.createJMenu("HelpMenu", " Help ", menuBar);
		// HelpMenuList holds this window's default help topic. setJUtil switches it to the open
		// panel's topic and resetJUtil restores it.
		helpMenuList = new HelpMenuList(helpMenu, "statsimwin", "Statistic and Simulation Window");

		// Sets the menu bar
		setJMenuBar(menuBar);

		jTitle = GuiUtil.createTitleJLabel("progrjTitle", "<HTML>BPT Statistics & Simulation Integrated Analysis</HTML>", 200, 45);

		// Status Panel
		  statusPanel = new javax.swing.JPanel();
	          // Status bar layout: the message label stretches from 300 pixels, the progress bar
	          // is fixed at 100 pixels, and the animation label is an 18-pixel square at the right
	          // end.
	          statusPanel.setName("statusPanel"); // NOI18N

		  statusMessageLabel = new javax.swing.JLabel();
		  statusMessageLabel.setFont(monoPlainFont); // NOI18N
		  statusMessageLabel.setName("statusMessageLabel"); // NOI18N
		  statusMessageLabel.setPreferredSize(new java.awt.Dimension(34,18));

		  progressBar = new javax.swing.JProgressBar();
		  progressBar.setName("progressBar"); // NOI18N
		  progressBar.setPreferredSize(new java.awt.Dimension(146, 18));

		  statusAnimationLabel = new javax.swing.JLabel();
		  statusAnimationLabel.setName("statusAnimationLabel"); // NOI18N

		  javax.swing.GroupLayout statusPanelLayout = new javax.swing.GroupLayout(statusPanel);
		  statusPanel.setLayout(statusPanelLayout);
		  statusPanelLayout.setHorizontalGroup(
		    statusPanelLayout.createSequentialGroup()
		    .addGap(10)
		    .addComponent(statusMessageLabel, 300, 300, SMAX_VALUE)
		    .addGap(30, 30, SMAX_VALUE)
		    .addComponent(progressBar, 100, 100, 100)
		    .addGap(30)
		    .addComponent(statusAnimationLabel, 18, 18, 18)
		    .addGap(10)
		  );
		  statusPanelLayout.setVerticalGroup(
		    statusPanelLayout.createSequentialGroup()
		    .addGap(2)
		    .addGroup(
		     statusPanelLayout.createParallelGroup(CENTER)
		     .addComponent(statusAnimationLabel, 18, 18, 18)
		     .addComponent(progressBar, 18, 18, 18)
		     .addComponent(statusMessageLabel, 18, 18, 18)
		    )
		    .addGap(1)
		);

		jStatusSeparator = new javax.swing.JSeparator();
		jStatusSeparator.setName("jStatusSeparator"); // NOI18N

		// Pool Statistics info
		jPoolStat = GuiUtil.createJPanelTitle("jPoolStat", "Pool Statistics");
		((javax.swing.JPanel)jPoolStat.getParent()).setBorder(
			javax.swing.BorderFactory.createCompoundBorder(
			javax.swing.BorderFactory.createMatteBorder(0, 0, 20, 0, statusPanel.getBackground()),
			  ((javax.swing.JPanel)jPoolStat.getParent()).getBorder()
			)
		);
		// GuiUtil.titlePanelLabel is read straight after the createJPanelTitle call for the pool
		// box, before the Collection panel is created.
		jPoolStatTitle = GuiUtil.titlePanelLabel;
		// Each InfoBox is laid out through its parent panel, which is why every layout below adds
		// getParent().
		jPoolStatSize = new InfoBox("jPoolStatSize", "Size", null, jPoolStat);
		jPoolStatSQT = new InfoBox("jPoolStatSQT", "VPSEQT", null, jPoolStat);
		jPoolStatPGS = new InfoBox("jPoolStatPGS", "Page Steal", null, jPoolStat);
		
		javax.swing.GroupLayout jPoolStatLayout = new javax.swing.GroupLayout(jPoolStat);
		jPoolStat.setLayout(jPoolStatLayout);
		jPoolStatLayout.setHorizontalGroup(
		  jPoolStatLayout.createSequentialGroup()
		    .addGap(20,20,20)
		    .addGroup(
		      jPoolStatLayout.createParallelGroup(CENTER)
		      .addComponent(jPoolStatSize.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		      .addComponent(jPoolStatSQT.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		      .addComponent(jPoolStatPGS.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		    )
		    .addGap(20)
		);
		jPoolStatLayout.setVerticalGroup(
		  jPoolStatLayout.createSequentialGroup()
		    .addGap(4)
		    .addComponent(jPoolStatSize.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		    .addGap(10)
		    .addComponent(jPoolStatSQT.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		    .addGap(10)
		    .addComponent(jPoolStatPGS.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		    .addGap(10)
		);
		// Hidden until a pool or object focus shows it.
		jPoolStat.getParent().setVisible(false);

		// COLLECTION panel
		jCollection = GuiUtil.createJPanelTitle("jCollection", "Collection");
		jCollDate = new InfoBox("jCollDate", "Date", null, jCollection);
		jCollTime = new InfoBox("jCollTime", "Time", null, jCollection);
		jCollDB2 = new InfoBox("jCollDb2", "DB2", null, jCollection);
		jCollDSGroup = new InfoBox("jCollDSGroup", "DS Group", null, jCollection);
		jCollDb2Rel = new InfoBox("jCollDb2Rel", "DB2 Release", null, jCollection);
		jCollzOS = new InfoBox("jCollzOS", "z/OS", null, jCollection);
		jCollElapsedTime = new InfoBox("jCollElapsedTime", "Elapsed Time", null, jCollection);
		jCollGetPage = new InfoBox("jCollGetPage", "Get Page Total", null, jCollection);
		jCollRecordLost = new InfoBox("jCollRecordLost", "Record Lost", null, jCollection);

		javax.swing.GroupLayout jCollectionLayout = new javax.swing.GroupLayout(jCollection);
		jCollection.setLayout(jCollectionLayout);
		jCollectionLayout.setHorizontalGroup(
		  jCollectionLayout.createSequentialGroup()
		    .addGap(20,20,20)
		    .addGroup(
		      jCollectionLayout.createParallelGroup(CENTER)
		      .addComponent(jCollGetPage.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		      .addComponent(jCollDate.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		      .addComponent(jCollTime.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		      .addComponent(jCollzOS.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		      .addComponent(jCollDB2.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		      .addComponent(jCollDb2Rel.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		      .addComponent(jCollDSGroup.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		      .addComponent(jCollElapsedTime.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		      .addComponent(jCollRecordLost.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		    )
		    .addGap(20)
		);
		jCollectionLayout.setVerticalGroup(
			jCollectionLayout.createSequentialGroup()
		    .addGap(4)
		    .addComponent(jCollDate.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		    .addGap(10)
		    .addComponent(jCollTime.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		    .addGap(10)
		    .addComponent(jCollzOS.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		    .addGap(10)
		    .addComponent(jCollDB2.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		    .addGap(10)
		    .addComponent(jCollDb2Rel.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		    .addGap(10)
		    .addComponent(jCollDSGroup.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		    .addGap(10)
		    .addComponent(jCollElapsedTime.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		    .addGap(10)
		    .addComponent(jCollGetPage.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		    .addGap(10)
		    .addComponent(jCollRecordLost.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		    .addGap(10)
		    .addContainerGap()
		);

		// FOCUS and INFO panel
		jFocus = new javax.swing.JPanel();

		jFocusCurrent = GuiUtil.createJLabel("jFocusCurrent", "Focus:", JLabel.LEFT, 70);
		// jFocusCurrentText is created in its field initializer, which runs before this method, so
		// only its font is set here.
		jFocusCurrentText.setFont(monoBoldFont);

		jSelectSystem = GuiUtil.createJButton("jSelectSystem",
							 "Select System",
							 "Click here to display Statistics of the whole DB2 SubSystem", new SelectSystemActionListener(), 150);


		jSelectPool = GuiUtil.createJButton("jSelectPool",
							 "Select Pool",
							 "Click here to pop-up the list of pools for selection", new ShowSelectPoolActionListener(), 150);

		jSelectObject = GuiUtil.createJButton("jSelectObject",
							 "Select Object",
							 "Click here to pop-up the list of objects for selection", new ShowSelectObjectActionListener(), 150);

		jShowDetails = GuiUtil.createJButton("jShowDetails",
							 "Show Details",
							 "Click here to display complete information in text form of item under focus", new ShowDetailsActionListener(), 150);

		jInfoTitle = GuiUtil.createJLabel("jInfoTitle", "Type:", JLabel.LEFT, 70);

		// One listener and one ButtonGroup for all five info buttons. Each is 110 pixels wide, and
		// its light grey border is painted only while it is the active one.
		InfoButtonActionListener ibl = new InfoButtonActionListener();
		infoType = new javax.swing.ButtonGroup();
		jActivityInfo = GuiUtil.createJRadioButton("jActivityInfo", "Activity", ibl, jFocus, 110);
		jActivityInfo.setBorder(javax.swing.BorderFactory.createLineBorder(java.awt.Color.LIGHT_GRAY));
		jActivityInfo.setHorizontalAlignment(javax.swing.JToggleButton.CENTER);
		infoType.add(jActivityInfo);
		jReadIOInfo = GuiUtil.createJRadioButton("jReadIOInfo", "Read I/O", ibl, jFocus, 110);
		jReadIOInfo.setBorder(javax.swing.BorderFactory.createLineBorder(java.awt.Color.LIGHT_GRAY));
		jReadIOInfo.setHorizontalAlignment(javax.swing.JToggleButton.CENTER);
		infoType.add(jReadIOInfo);
		jWriteIOInfo = GuiUtil.createJRadioButton("jWriteIOInfo", "Write I/O", ibl, jFocus, 110);
		jWriteIOInfo.setBorder(javax.swing.BorderFactory.createLineBorder(java.awt.Color.LIGHT_GRAY));
		jWriteIOInfo.setHorizontalAlignment(javax.swing.JToggleButton.CENTER);
		infoType.add(jWriteIOInfo);
		jPagingInfo = GuiUtil.createJRadioButton("jPagingInfo", "Paging", ibl, jFocus, 110);
		jPagingInfo.setBorder(javax.swing.BorderFactory.createLineBorder(java.awt.Color.LIGHT_GRAY));
		jPagingInfo.setHorizontalAlignment(javax.swing.JToggleButton.CENTER);
		infoType.add(jPagingInfo);
		jWSInfo = GuiUtil.createJRadioButton("jWSInfo", "Work. Set", ibl, jFocus, 110);
		jWSInfo.setBorder(javax.swing.BorderFactory.createLineBorder(java.awt.Color.LIGHT_GRAY));
		jWSInfo.setHorizontalAlignment(javax.swing.JToggleButton.CENTER);
		infoType.add(jWSInfo);

		javax.swing.GroupLayout jFocusLayout = new javax.swing.GroupLayout(jFocus);
		jFocus.setLayout(jFocusLayout);
		jFocusLayout.setHorizontalGroup(
		  jFocusLayout.createSequentialGroup()
		    .addGroup(
		      jFocusLayout.createParallelGroup(LEADING)
		        .addGroup(
		          jFocusLayout.createSequentialGroup()
		            .addComponent(jFocusCurrent, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		            .addGap(10)
		            .addComponent(jFocusCurrentText, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
		          )
		          .addGroup(
		            jFocusLayout.createSequentialGroup()
		              .addComponent(jInfoTitle, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		              .addGap(10)
		              .addComponent(jActivityInfo, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		              .addGap(18, 18, SMAX_VALUE)
		              .addComponent(jReadIOInfo, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		              .addGap(18, 18, SMAX_VALUE)
		              .addComponent(jWriteIOInfo, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		              .addGap(18, 18, SMAX_VALUE)
		              .addComponent(jPagingInfo, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		              .addComponent(jWSInfo, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		          )
		    )
			.addGap(18)
		          .addGroup(
		            jFocusLayout.createParallelGroup(LEADING)
		              .addGroup(
		                TRAILING, jFocusLayout.createSequentialGroup()
		                  .addComponent(jSelectSystem, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		                  .addGap(18)
		                  .addComponent(jSelectPool, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		              )
		              .addGroup(
		                TRAILING, jFocusLayout.createSequentialGroup()
		                  .addComponent(jSelectObject, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		                  .addGap(18)
		                  .addComponent(jShowDetails, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		              )
		          )
		);
		jFocusLayout.setVerticalGroup(
		  jFocusLayout.createSequentialGroup()
		    .addGroup(
		      jFocusLayout.createParallelGroup(BASELINE)
		        .addComponent(jFocusCurrent, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		        .addComponent(jFocusCurrentText, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		        .addComponent(jSelectSystem, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		        .addComponent(jSelectPool, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		    )
		    .addGap(15)
		    .addGroup(
		      jFocusLayout.createParallelGroup(BASELINE)
		        .addComponent(jInfoTitle, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		        .addComponent(jActivityInfo, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		        .addComponent(jReadIOInfo, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		        .addComponent(jWriteIOInfo, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		        .addComponent(jPagingInfo, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		        .addComponent(jWSInfo, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		        .addComponent(jSelectObject, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		        .addComponent(jShowDetails, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		    )
		    .addGap(10)
		);

		// Statistic Panels
		jStatActivity = new javax.swing.JPanel();
		jStatActivity.setName("jStatActivity"); // NOI18N
		jStatActivity.setBackground(GuiUtil.statSimBackgroundColor);

		jStatActivityGetPage = new InfoBox("jStatActivityGetPage", "Get Page", null, jStatActivity);
		jStatActivityHitRatio = new InfoBox("jStatActivitySysHit", "Hit Ratio", null, jStatActivity);
		jStatActivityChart1 = new ChartPanel("jStatActivityChart1", 300, 230);
		jStatActivityChart2 = new ChartPanel("jStatActivityChart1", 300, 230);

		javax.swing.GroupLayout jStatActivityLayout = new javax.swing.GroupLayout(jStatActivity);
		jStatActivity.setLayout(jStatActivityLayout);
		jStatActivityLayout.setHorizontalGroup(
		  jStatActivityLayout.createSequentialGroup()
		    .addGap(20)
		    .addGroup(
		      jStatActivityLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		        .addGroup(
		          jStatActivityLayout.createSequentialGroup()
		            .addGap(0)
		            .addGroup(
		              jStatActivityLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		                .addComponent(jStatActivityGetPage.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		                .addComponent(jStatActivityHitRatio.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		            )
		            .addGap(20)
		            .addComponent(jStatActivityChart1, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
		            .addGap(20)
		            .addComponent(jStatActivityChart2, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
		            .addGap(20)
		        )
		    )
		);
		jStatActivityLayout.setVerticalGroup(
		  jStatActivityLayout.createSequentialGroup()
		    .addGap(20)
		    .addGroup(
		      jStatActivityLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		        .addGroup(
		          jStatActivityLayout.createSequentialGroup()
		            .addComponent(jStatActivityGetPage.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		            .addGap(10)
		            .addComponent(jStatActivityHitRatio.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		        )
		        .addComponent(jStatActivityChart1, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
		        .addComponent(jStatActivityChart2, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
		    )
		    .addGap(20)
		);

		jStatReadIO = new javax.swing.JPanel();
		jStatReadIO.setName("jStatReadIO"); // NOI18N
		jStatReadIO.setBackground(GuiUtil.statSimBackgroundColor);

		jStatReadIOReadIO = new InfoBox("jStatReadIOReadIO", "Read I/O", null, jStatReadIO);
		jStatReadIOPageIO = new InfoBox("jStatReadIOPageIO", "Pages /Seq I/O", null, jStatReadIO);
		jStatReadIODelay = new InfoBox("jStatReadIODelay", "24 Hr I/O Delay", null, jStatReadIO);
		// The max-delay toggles are radio buttons outside any ButtonGroup, so each one flips on
		// its own click.
		jStatReadIOMaxDelay = GuiUtil.createJRadioButton("jStatReadIOMaxDelay", "<HTML>Show Max<BR><CENTER>Delay</CENTER></HTML>", new ReadIOMaxDelayActionListener(), jStatReadIO, 120, 40);

		jStatReadIOChart1 = new ChartPanel("jStatReadIOChart1", 300, 230);
		jStatReadIOChart2 = new ChartPanel("jStatReadIOChart2", 300, 230);

		javax.swing.GroupLayout jStatReadIOLayout = new javax.swing.GroupLayout(jStatReadIO);
		jStatReadIO.setLayout(jStatReadIOLayout);
		jStatReadIOLayout.setHorizontalGroup(
		  jStatReadIOLayout.createSequentialGroup()
		    .addGap(20)
		    .addGroup(
		      jStatReadIOLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		        .addGroup(
		          jStatReadIOLayout.createSequentialGroup()
		            .addGap(0)
		            .addGroup(
		              jStatReadIOLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
		                .addComponent(jStatReadIOReadIO.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		                .addComponent(jStatReadIOPageIO.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		                .addComponent(jStatReadIODelay.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		                .addComponent(jStatReadIOMaxDelay, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		            )
		            .addGap(20)
		            .addComponent(jStatReadIOChart1, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
		            .addGap(20)
		            .addComponent(jStatReadIOChart2, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
		            .addGap(20)
		        )
		    )
		);
		jStatReadIOLayout.setVerticalGroup(
		  jStatReadIOLayout.createSequentialGroup()
		    .addGap(20)
		    .addGroup(
		      jStatReadIOLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		        .addGroup(
		          jStatReadIOLayout.createSequentialGroup()
		            .addComponent(jStatReadIOReadIO.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		            .addGap(10)
		            .addComponent(jStatReadIOPageIO.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		            .addGap(10)
		            .addComponent(jStatReadIODelay.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		            .addGap(30)
		            .addComponent(jStatReadIOMaxDelay, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		        )
		        .addComponent(jStatReadIOChart1, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
		        .addComponent(jStatReadIOChart2, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
		    )
		    .addGap(20)
		);

		jStatWriteIO = new javax.swing.JPanel();
		jStatWriteIO.setName("jStatWriteIO"); // NOI18N
		jStatWriteIO.setBackground(GuiUtil.statSimBackgroundColor);

		jStatWriteIOWriteIO = new InfoBox("jStatWriteIOWriteIO", "Write I/O", null, jStatWriteIO);
		jStatWriteIOPageIO = new InfoBox("jStatWriteIOPageIO", "Pages /As. I/O", null, jStatWriteIO);
		jStatWriteIODWQT = new InfoBox("jStatWriteIODWQT", "DWQT", null, jStatWriteIO);
		jStatWriteIOVDWQT = new InfoBox("jStatWriteIOVDWQT", "VDWQT", null, jStatWriteIO);
		jStatWriteIOMaxDelay = GuiUtil.createJRadioButton("jStatWriteIOMaxDelay", "<HTML>Show Max<BR><CENTER>Delay</CENTER></HTML>", new WriteIOMaxDelayActionListener(), jStatWriteIO, 120, 40);

		jStatWriteIOChart2 = new ChartPanel("jStatWriteIOChart2", 300, 230);
		jStatWriteIOChart1 = new ChartPanel("jStatWriteIOChart1", 300, 230);

		javax.swing.GroupLayout jStatWriteIOLayout = new javax.swing.GroupLayout(jStatWriteIO);
		jStatWriteIO.setLayout(jStatWriteIOLayout);
		jStatWriteIOLayout.setHorizontalGroup(
		  jStatWriteIOLayout.createSequentialGroup()
		    .addGap(20)
		    .addGroup(
		      jStatWriteIOLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		        .addGroup(
		          jStatWriteIOLayout.createSequentialGroup()
		            .addGap(0)
		            .addGroup(
		              jStatWriteIOLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
		                .addComponent(jStatWriteIOWriteIO.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		                .addComponent(jStatWriteIOPageIO.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		                .addComponent(jStatWriteIOMaxDelay, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		                .addComponent(jStatWriteIODWQT.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		                .addComponent(jStatWriteIOVDWQT.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		            )
		            .addGap(20)
		            .addComponent(jStatWriteIOChart1, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
		            .addGap(20)
		            .addComponent(jStatWriteIOChart2, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
		            .addGap(20)
		        )
		    )
		);
		jStatWriteIOLayout.setVerticalGroup(
		  jStatWriteIOLayout.createSequentialGroup()
		    .addGap(20)
		    .addGroup(
		      jStatWriteIOLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		        .addGroup(
		          jStatWriteIOLayout.createSequentialGroup()
		            .addComponent(jStatWriteIOWriteIO.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		            .addGap(10)
		            .addComponent(jStatWriteIOPageIO.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		            .addGap(10)
		            .addComponent(jStatWriteIODWQT.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		            .addGap(10)
		            .addComponent(jStatWriteIOVDWQT.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		            .addGap(30)
		            .addComponent(jStatWriteIOMaxDelay, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		        )
		        .addComponent(jStatWriteIOChart1, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
		        .addComponent(jStatWriteIOChart2, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
		    )
		    .addGap(20)
		);

		jStatPaging = new javax.swing.JPanel();
		jStatPaging.setName("jStatPaging"); // NOI18N
		jStatPaging.setBackground(GuiUtil.statSimBackgroundColor);

		jStatPagingChart1 = new ChartPanel("jStatPagingChart", 300, 230);
		jStatPagingChart2 = new ChartPanel("jStatPagingChart", 300, 230);

		jStatPagingSysFrames = new InfoBox("jStatPagingSysFrames", "System Frames", null, jStatPaging);
		jStatPagingSysFreeFramesAvg = new InfoBox("jStatPaginfSysFreeFramesAvg", "Free Frames Avg", null, jStatPaging);
		jStatPagingSysFreeFramesLow = new InfoBox("jStatPaginfSysFreeFramesLow", "Free Frames Low", null, jStatPaging);

		// jStatPagingChart1 gets its own layout with a 300-pixel vertical gap as its minimum and
		// preferred height.
		javax.swing.GroupLayout jStatPagingChartLayout = new javax.swing.GroupLayout(jStatPagingChart1);
		jStatPagingChart1.setLayout(jStatPagingChartLayout);
		jStatPagingChartLayout.setHorizontalGroup(
		  jStatPagingChartLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		);
		jStatPagingChartLayout.setVerticalGroup(
		  jStatPagingChartLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGap(300, 300, Short.MAX_VALUE)
		);

		javax.swing.GroupLayout jStatPagingLayout = new javax.swing.GroupLayout(jStatPaging);
		jStatPaging.setLayout(jStatPagingLayout);
		jStatPagingLayout.setHorizontalGroup(
		  jStatPagingLayout.createSequentialGroup()
		    .addGap(20)
		    .addGroup(
		      jStatPagingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		        .addGroup(
		          jStatPagingLayout.createSequentialGroup()
		            .addGap(0)
		            .addGroup(
		              jStatPagingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
		                .addComponent(jStatPagingSysFrames.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		                .addComponent(jStatPagingSysFreeFramesAvg.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		                .addComponent(jStatPagingSysFreeFramesLow.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		            )
		            .addGap(20)
		            .addComponent(jStatPagingChart1, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
		            .addGap(20)
		            .addComponent(jStatPagingChart2, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
		            .addGap(20)
		        )
		    )
		);
		jStatPagingLayout.setVerticalGroup(
		  jStatPagingLayout.createSequentialGroup()
		    .addGap(20)
		    .addGroup(
		      jStatPagingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		        .addGroup(
		          jStatPagingLayout.createSequentialGroup()
		            .addComponent(jStatPagingSysFrames.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		            .addGap(10)
		            .addComponent(jStatPagingSysFreeFramesAvg.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		            .addGap(10)
		            .addComponent(jStatPagingSysFreeFramesLow.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		            .addGap(10, 10, SMAX_VALUE)
		        )
		        .addComponent(jStatPagingChart1, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
		        .addComponent(jStatPagingChart2, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
		    )
		    .addGap(20)
		);

		jStatPanel = new javax.swing.JPanel();
		jStatPanel.setName("JstatPanel"); // NOI18N

		javax.swing.GroupLayout jStatPanelLayout = new javax.swing.GroupLayout(jStatPanel);
		jStatPanel.setLayout(jStatPanelLayout);
		// All four statistics panels share one cell of a parallel layout; the info buttons make
		// one of them visible at a time.
		jStatPanelLayout.setHorizontalGroup(
		  jStatPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		    .addGap(0)
		    .addComponent(jStatActivity, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
		    .addComponent(jStatReadIO, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
		    .addComponent(jStatWriteIO, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
		    .addComponent(jStatPaging, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
		    .addGap(0)
		);
		jStatPanelLayout.setVerticalGroup(
		  jStatPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		    .addGap(0)
		    .addComponent(jStatActivity, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
		    .addComponent(jStatReadIO, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
		    .addComponent(jStatWriteIO, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
		    .addComponent(jStatPaging, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
		    .addGap(0)
		);

		jStatScrollPane = new javax.swing.JScrollPane(jStatPanel);
		// Small scroll step of 4 pixels per unit; the simulation and main scroll panes use the
		// same step.
		jStatScrollPane.getVerticalScrollBar().setUnitIncrement(4);

		// Start of the Simulation Panel
		jSimPanel = new javax.swing.JPanel();
		jSimPanel.setName("JSimPanel"); // NOI18N

		jSimActivity = new javax.swing.JPanel();
		jSimActivity.setName("jSimActivity"); // NOI18N
		jSimActivity.setBackground(GuiUtil.statSimBackgroundColor);

		jSimActivitySeqThreshold = new InfoBox("jSimActivitySeqThrehsold", "VPSEQT", null, jSimActivity);
		jSimActivityPageSteal = new InfoBox("jSimActivityPageSteal", "Page Steal", null, jSimActivity);
		jSimActivityInclExcl = new InfoBox("jSimActivityInclExcl", "Incl/Excl Obj.", null, jSimActivity);
		// Each simulation panel has its own Prev and Next arrows and report label, and all of them
		// drive the shared currentSimReportNo.
		jSimActivityLeftSimRep = GuiUtil.createJButtonIcon16("jSImHitRLeftSimRep", GuiUtil.leftArrow, GuiUtil.statSimBackgroundColor, new PrevSimRepActionListener());
		jSimActivityReportNo = GuiUtil.createJLabel("jSimHitRReportNo", "", JLabel.CENTER, 140);
		jSimActivityRightSimRep = GuiUtil.createJButtonIcon16("jSimHitRRightSimRep", GuiUtil.rightArrow, GuiUtil.statSimBackgroundColor, new NextSimRepActionListener());
		jSimActivityPoolName = new InfoBox("jSimActivityPoolName", "Simulation Pool", null, jSimActivity);
		jSimActivityChart1 = new ChartPanel("jSimActivityChart1", 600, 230);

		javax.swing.GroupLayout jSimActivityLayout = new javax.swing.GroupLayout(jSimActivity);
		jSimActivity.setLayout(jSimActivityLayout);
		jSimActivityLayout.setHorizontalGroup(
		  jSimActivityLayout.createSequentialGroup()
		    .addGap(20)
		    .addGroup(
		      jSimActivityLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
		        .addComponent(jSimActivitySeqThreshold.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		        .addComponent(jSimActivityPageSteal.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		        .addComponent(jSimActivityInclExcl.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		        .addComponent(jSimActivityReportNo, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		        .addGroup(
		          jSimActivityLayout.createSequentialGroup()
		            .addGap(5)
		            .addComponent(jSimActivityLeftSimRep, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		            .addGap(70)
		            .addComponent(jSimActivityRightSimRep, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		        )
		        .addComponent(jSimActivityPoolName.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		    )
		    .addGap(20)
		    .addComponent(jSimActivityChart1, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
		    .addGap(20)
		);
		jSimActivityLayout.setVerticalGroup(
		  jSimActivityLayout.createSequentialGroup()
		    .addGap(20)
		    .addGroup(
		      jSimActivityLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		        .addGroup(
		          jSimActivityLayout.createSequentialGroup()
		            .addComponent(jSimActivitySeqThreshold.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		            .addGap(10)
		            .addComponent(jSimActivityPageSteal.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		            .addGap(10)
		            .addComponent(jSimActivityInclExcl.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		            .addGap(30)
		            .addComponent(jSimActivityReportNo, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		            .addGroup(
		              jSimActivityLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		                .addComponent(jSimActivityLeftSimRep, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		                .addComponent(jSimActivityRightSimRep, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		            )
		            .addGap(15)
		            .addComponent(jSimActivityPoolName.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		        )
		        .addComponent(jSimActivityChart1, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
		    )
		    .addGap(20)
		);

		jSimReadIO = new javax.swing.JPanel();
		jSimReadIO.setName("jSimReadIO"); // NOI18N
		jSimReadIO.setBackground(GuiUtil.statSimBackgroundColor);

		jSimReadIOSeqThreshold = new InfoBox("jSimReadIOSeqThrehsold", "VPSEQT", null, jSimReadIO);
		jSimReadIOPageSteal = new InfoBox("jSimReadIOPageSteal", "Page Steal", null, jSimReadIO);
		jSimReadIOInclExcl = new InfoBox("jSimReadIOInclExcl", "Incl/Excl Obj.", null, jSimReadIO);
		jSimReadIOLeftSimRep = GuiUtil.createJButtonIcon16("jSImReadIOLeftSimRep", GuiUtil.leftArrow, GuiUtil.statSimBackgroundColor, new PrevSimRepActionListener());
		jSimReadIOReportNo = GuiUtil.createJLabel("jSimReadIOReportNo", "", JLabel.CENTER, 140);
		jSimReadIORightSimRep = GuiUtil.createJButtonIcon16("jSimReadIORightSimRep", GuiUtil.rightArrow, GuiUtil.statSimBackgroundColor, new NextSimRepActionListener());
		jSimReadIOPoolName = new InfoBox("jSimReadIOPoolName", "Simulation Pool", null, jSimReadIO);
		jSimReadIOChart1 = new ChartPanel("jSimReadIOChart1", 600, 230);

		javax.swing.GroupLayout jSimReadIOLayout = new javax.swing.GroupLayout(jSimReadIO);
		jSimReadIO.setLayout(jSimReadIOLayout);
		jSimReadIOLayout.setHorizontalGroup(
		  jSimReadIOLayout.createSequentialGroup()
		    .addGap(20)
		    .addGroup(
		      jSimReadIOLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
		        .addComponent(jSimReadIOSeqThreshold.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		        .addComponent(jSimReadIOPageSteal.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		        .addComponent(jSimReadIOInclExcl.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		        .addGap(30)
		        .addComponent(jSimReadIOReportNo, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		        .addGroup(
		          jSimReadIOLayout.createSequentialGroup()
		            .addGap(5)
		            .addComponent(jSimReadIOLeftSimRep, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		            .addGap(70)
		            .addComponent(jSimReadIORightSimRep, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		        )
		        .addComponent(jSimReadIOPoolName.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		    )
		    .addGap(20)
		    .addComponent(jSimReadIOChart1, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
		    .addGap(20)
		);
		jSimReadIOLayout.setVerticalGroup(
		  jSimReadIOLayout.createSequentialGroup()
		    .addGap(20)
		    .addGroup(
		      jSimReadIOLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		        .addGroup(
		          jSimReadIOLayout.createSequentialGroup()
		            .addComponent(jSimReadIOSeqThreshold.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		            .addGap(10)
		            .addComponent(jSimReadIOPageSteal.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		            .addGap(10)
		            .addComponent(jSimReadIOInclExcl.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		            .addGap(30)
		            .addComponent(jSimReadIOReportNo, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		            .addGroup(
		              jSimReadIOLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		                .addComponent(jSimReadIOLeftSimRep, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		                .addComponent(jSimReadIORightSimRep, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		            )
		            .addGap(15)
		            .addComponent(jSimReadIOPoolName.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		        )
		        .addComponent(jSimReadIOChart1, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
		    )
		    .addGap(20)
		);

		jSimWS = new javax.swing.JPanel();
		jSimWS.setName("jSimWS"); // NOI18N
		jSimWS.setBackground(GuiUtil.statSimBackgroundColor);

		jSimWSSeqThreshold = new InfoBox("jSimWSSeqThrehsold", "VPSEQT", null, jSimWS);
		jSimWSPageSteal = new InfoBox("jSimWSPageSteal", "Page Steal", null, jSimWS);
		jSimWSInclExcl = new InfoBox("jSimWSInclExcl", "Incl/Excl Obj.", null, jSimWS);
		jSimWSLeftSimRep = GuiUtil.createJButtonIcon16("jSImWSLeftSimRep", GuiUtil.leftArrow, GuiUtil.statSimBackgroundColor, new PrevSimRepActionListener());
		jSimWSReportNo = GuiUtil.createJLabel("jSimWSReportNo", "", JLabel.CENTER, 140);
		jSimWSRightSimRep = GuiUtil.createJButtonIcon16("jSimWSRightSimRep", GuiUtil.rightArrow, GuiUtil.statSimBackgroundColor, new NextSimRepActionListener());
		jSimWSPoolName = new InfoBox("jSimWSPoolName", "Simulation Pool", null, jSimWS);
		jSimWSChart1 = new ChartPanel("jSimWSChart1", 600, 230);

		javax.swing.GroupLayout jSimWSLayout = new javax.swing.GroupLayout(jSimWS);
		jSimWS.setLayout(jSimWSLayout);
		jSimWSLayout.setHorizontalGroup(
		  jSimWSLayout.createSequentialGroup()
		    .addGap(20)
		    .addGroup(
		      jSimWSLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
		        .addComponent(jSimWSSeqThreshold.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		        .addComponent(jSimWSPageSteal.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		        .addComponent(jSimWSInclExcl.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		        .addGap(30)
		        .addComponent(jSimWSReportNo, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		        .addGroup(
		          jSimWSLayout.createSequentialGroup()
		            .addGap(5)
		            .addComponent(jSimWSLeftSimRep, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		            .addGap(70)
		            .addComponent(jSimWSRightSimRep, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		        )
		        .addComponent(jSimWSPoolName.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		    )
		    .addGap(20)
		    .addComponent(jSimWSChart1, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
		    .addGap(20)
		);
		jSimWSLayout.setVerticalGroup(
		  jSimWSLayout.createSequentialGroup()
		    .addGap(20)
		    .addGroup(
		      jSimWSLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		        .addGroup(
		          jSimWSLayout.createSequentialGroup()
		            .addComponent(jSimWSSeqThreshold.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		            .addGap(10)
		            .addComponent(jSimWSPageSteal.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		            .addGap(10)
		            .addComponent(jSimWSInclExcl.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		            .addGap(30)
		            .addComponent(jSimWSReportNo, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		            .addGroup(
		              jSimWSLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		                .addComponent(jSimWSLeftSimRep, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		                .addComponent(jSimWSRightSimRep, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		            )
		            .addGap(15)
		            .addComponent(jSimWSPoolName.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
		        )
		        .addComponent(jSimWSChart1, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
		    )
		    .addGap(20)
		);

		javax.swing.GroupLayout jSimPanelLayout = new javax.swing.GroupLayout(jSimPanel);
		jSimPanel.setLayout(jSimPanelLayout);
		// The three simulation panels share one cell, just as the statistics panels do.
		jSimPanelLayout.setHorizontalGroup(
		  jSimPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		    .addGap(0)
		    .addComponent(jSimActivity, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
		    .addComponent(jSimReadIO, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
		    .addComponent(jSimWS, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
		    .addGap(0)
		);

		jSimPanelLayout.setVerticalGroup(
		  jSimPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		    .addGap(0)
		    .addComponent(jSimActivity, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
		    .addComponent(jSimReadIO, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
		    .addComponent(jSimWS, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
		    .addGap(0)
		);

		jSimScrollPane = new javax.swing.JScrollPane(jSimPanel);
		jSimScrollPane.getVerticalScrollBar().setUnitIncrement(4);

		// Statistics above and simulation below. The 0.5 resize weight splits extra height
		// equally, and one-touch arrows collapse either side.
		jStatSim = new javax.swing.JSplitPane(javax.swing.JSplitPane.VERTICAL_SPLIT, jStatScrollPane, jSimScrollPane);
		jStatSim.setName("jStatSim"); // NOI18N
		jStatSim.setDividerSize(15);
  		jStatSim.setContinuousLayout(true);
		jStatSim.setResizeWeight(0.5D);
		jStatSim.setOneTouchExpandable(true);

		// Makes the one-touch arrows collapse the split pane completely to either side
		PropertyChangeListener jStatSimListener = new PropertyChangeListener(){
			public void propertyChange(java.beans.PropertyChangeEvent e){
				JSplitPane sourceSplitPane = (JSplitPane)e.getSource();
				String pn = e.getPropertyName();
				// Reacts only to lastDividerLocation changes, and only when the divider rests at
				// the minimum or maximum location.
				if(pn.equals("lastDividerLocation")){
					int c = sourceSplitPane.getDividerLocation();
					if(c == jStatSim.getMinimumDividerLocation()){
						// Moves the divider to 0 and stores the pane's full width or height,
						// depending on orientation, as the last location.
						jStatSim.setDividerLocation(0D);

						if(jStatSim.getOrientation() == JSplitPane.HORIZONTAL_SPLIT){
							jStatSim.setLastDividerLocation(jStatSim.getWidth());
						} else {
							jStatSim.setLastDividerLocation(jStatSim.getHeight());
						}
						return;
					} else if(c == jStatSim.getMaximumDividerLocation()){
						// Mirror case: the divider goes to the far end and the last location is
						// set to 0.
						jStatSim.setDividerLocation(1D);
						jStatSim.setLastDividerLocation(0);
						return;
					}
				}
			}
		};
		jStatSim.addPropertyChangeListener(jStatSimListener);

		// Small utility frame: arrow and close buttons at the top right, above a container that
		// setJUtil fills. It stays hidden until used.
		jUtilSmall = new javax.swing.JPanel();
		jUtilSmall.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

		JButton arrowButton = GuiUtil.createJButtonIcon16("smallJUtilMakeLargeJButton", GuiUtil.upLeftArrow, jUtilSmall.getBackground(), new setLargeJUtilListener());
		JButton closeButton = GuiUtil.createJButtonIcon16("smallJUtilCloseJButton", GuiUtil.close, jUtilSmall.getBackground(), new closeJUtilListener());

		jUtilSmallContainer = new javax.swing.JPanel();
		jUtilSmallContainer.setLayout(new javax.swing.GroupLayout(jUtilSmallContainer));

		javax.swing.GroupLayout ul = new javax.swing.GroupLayout(jUtilSmall);
		jUtilSmall.setLayout(ul);
		ul.setHorizontalGroup(
			ul.createParallelGroup(TRAILING)
				.addGroup(
					ul.createSequentialGroup()
					.addGap(0, 0, Short.MAX_VALUE)
					.addComponent(arrowButton, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
					.addGap(4)
					.addComponent(closeButton, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
					.addGap(4)
				)
				.addComponent(jUtilSmallContainer, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
		);
		ul.setVerticalGroup(
			ul.createSequentialGroup()
				.addGap(4)
				.addGroup(
					ul.createParallelGroup(CENTER)
						.addComponent(arrowButton, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
						.addComponent(closeButton, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
				)
				.addGap(0)
				.addComponent(jUtilSmallContainer, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
		);
		jUtilSmall.setVisible(false);

		// Large utility frame with the same structure, but its arrow shrinks the panel back to the
		// small frame.
		jUtilLarge = new javax.swing.JPanel();
		jUtilLarge.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));


		arrowButton = GuiUtil.createJButtonIcon16("largeJUtilMakeSmallJButton", GuiUtil.downRightArrow, jUtilLarge.getBackground(), new setSmallJUtilListener());
		closeButton = GuiUtil.createJButtonIcon16("largeJUtilCloseJButton", GuiUtil.close, jUtilLarge.getBackground(), new closeJUtilListener());

		jUtilLargeContainer = new javax.swing.JPanel();
		jUtilLargeContainer.setLayout(new javax.swing.GroupLayout(jUtilLargeContainer));


		ul = new javax.swing.GroupLayout(jUtilLarge);
		jUtilLarge.setLayout(ul);
		ul.setHorizontalGroup(
			ul.createParallelGroup(TRAILING)
				.addGroup(
					ul.createSequentialGroup()
					.addGap(0, 0, Short.MAX_VALUE)
					.addComponent(arrowButton, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
					.addGap(4)
					.addComponent(closeButton, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
					.addGap(4)
				)
				.addComponent(jUtilLargeContainer, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
		);
		ul.setVerticalGroup(
			ul.createSequentialGroup()
				.addGap(4)
				.addGroup(
					ul.createParallelGroup(CENTER)
						.addComponent(arrowButton, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
						.addComponent(closeButton, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
				)
				.addGap(0)
				.addComponent(jUtilLargeContainer, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
		);
		jUtilLarge.setVisible(false);

        	// The main layout overlays jUtilLarge on the area used by the title, info boxes, focus
        	// row and split pane; setJUtil hides those parts when the large container is in use.
        	// jUtilSmall shares the column under jFocus with jStatSim.
        	GroupLayout layout = new GroupLayout(mainPanel);
        	mainPanel.setLayout(layout);
        		layout.setHorizontalGroup(
			layout.createParallelGroup(LEADING)
			.addGroup(
				layout.createSequentialGroup()
				.addGap(20)
				.addComponent(jUtilLarge, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
				.addGap(20)
			)
			.addComponent(jTitle, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
			.addGroup(
				layout.createSequentialGroup()
				.addGap(20)
				.addGroup(
					layout.createParallelGroup(LEADING)
					.addComponent(jPoolStat.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
					.addComponent(jCollection.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
				)
				.addGap(20)
				.addGroup(
					layout.createParallelGroup(LEADING)
					.addComponent(jFocus, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(jStatSim, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
					.addComponent(jUtilSmall, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
				)
				.addGap(20)
			)
			.addComponent(jStatusSeparator, DEFAULT_SIZE, DEFAULT_SIZE, SMAX_VALUE)
			.addComponent(statusPanel, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
		);
        	layout.setVerticalGroup(
        		layout.createSequentialGroup()
        		.addGroup(
				layout.createParallelGroup()
				.addGroup(
					layout.createSequentialGroup()
					.addGap(20)
					.addComponent(jUtilLarge, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
					.addGap(20)
				)
				.addGroup(
					layout.createSequentialGroup()
					.addGap(20)
					.addComponent(jTitle, DEFAULT_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
					.addGap(20)
					.addGroup(
						layout.createParallelGroup(LEADING)
						.addGroup(
							layout.createSequentialGroup()
							.addComponent(jPoolStat.getParent(), DEFAULT_SIZE, DEFAULT_SIZE, DEFAULT_SIZE)
							.addComponent(jCollection.getParent(), DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
						)
						.addGroup(
							layout.createSequentialGroup()
							.addComponent(jFocus, DEFAULT_SIZE, DEFAULT_SIZE, DEFAULT_SIZE)
							.addGap(10)
							.addComponent(jStatSim, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
							.addComponent(jUtilSmall, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
						)
					)
					.addGap(10)
				)
			)
			.addComponent(jStatusSeparator, DEFAULT_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
			.addComponent(statusPanel, DEFAULT_SIZE, DEFAULT_SIZE, DEFAULT_SIZE)
		);

		// The whole main panel scrolls, so the layout stays reachable when the frame is smaller
		// than 1160 by 800.
		mainScrollPanel = new javax.swing.JScrollPane(mainPanel);
		mainScrollPanel.getHorizontalScrollBar().setUnitIncrement(4);
		mainScrollPanel.getVerticalScrollBar().setUnitIncrement(4);

		add(mainScrollPanel, java.awt.BorderLayout.CENTER);

		setSize(1160, 800);
	}


	/**
	 * Created at declaration, so it already exists when the constructor calls initComponents.
	 */
	private javax.swing.JPanel mainPanel = new javax.swing.JPanel();
	private javax.swing.JScrollPane mainScrollPanel;

  	private javax.swing.JMenuBar menuBar;
    	private javax.swing.JMenu fileMenu;
    	private javax.swing.JMenu chartColorMenu;
    	private javax.swing.JMenuItem[] chartColorMenuItem;
    	private javax.swing.JMenu toolMenu;
     	private javax.swing.JMenu helpMenu;

     	private javax.swing.JLabel jTitle;

     	/**
     	 * Inner panel of the pool box; its parent carries the border and is the component that is
     	 * shown or hidden.
     	 */
     	private javax.swing.JPanel jPoolStat;
     	private javax.swing.JLabel jPoolStatTitle;
     	/**
     	 * JTextField here is the type from this package, not the Swing class, as its five-argument
     	 * constructor below shows.
     	 */
     	private JTextField jPoolStatSize;
     	private JTextField jPoolStatSQT;
     	private JTextField jPoolStatPGS;

	private javax.swing.JPanel jCollection;
     	private InfoBox jCollDate;
     	private InfoBox jCollTime;
     	private InfoBox jCollDB2;
     	private InfoBox jCollDSGroup;
     	private InfoBox jCollDb2Rel;
     	private InfoBox jCollzOS;
     	private InfoBox jCollElapsedTime;
     	private InfoBox jCollGetPage;
     	private InfoBox jCollRecordLost;

	private javax.swing.JPanel  jFocus;
	private javax.swing.JLabel  jFocusCurrent;
	private JTextField jFocusCurrentText = new JTextField("jFocusCurrentText", "", false, JLabel.LEFT, 300);
	private javax.swing.JButton jSelectObject;
	private javax.swing.JButton jSelectPool;
	private javax.swing.JButton jSelectSystem;
	private javax.swing.JButton jShowDetails;
	private javax.swing.JLabel  jInfoTitle;
	private javax.swing.ButtonGroup  infoType;
	private javax.swing.JRadioButton  jActivityInfo;
	private javax.swing.JRadioButton  jReadIOInfo;
	private javax.swing.JRadioButton  jWriteIOInfo;
	private javax.swing.JRadioButton  jPagingInfo;
	private javax.swing.JRadioButton  jWSInfo;

	private javax.swing.JPanel  jUtilSmall;
	private javax.swing.JPanel  jUtilLarge;
	private javax.swing.JPanel  jUtilSmallContainer;
	private javax.swing.JPanel  jUtilLargeContainer;
	/**
	 * Panel currently hosted in the utility area. It is kept after closing, and setJUtil reuses it
	 * when it is called with a null target.
	 */
	private javax.swing.JPanel  currentJUtilTarget;
	/**
	 * Container in use, or null while no utility panel is open; setJUtil and resetJUtil test and
	 * clear it.
	 */
	private javax.swing.JPanel  currentJUtilContainer = null;

	private javax.swing.JSplitPane jStatSim;

	private javax.swing.JPanel jStatPanel;
	private javax.swing.JScrollPane jStatScrollPane;
	private javax.swing.JPanel jStatActivity;
     	private InfoBox jStatActivityGetPage;
     	private InfoBox jStatActivityHitRatio;
     	private ChartPanel jStatActivityChart1;
     	private ChartPanel jStatActivityChart2;
	private javax.swing.JPanel jStatReadIO;
     	private InfoBox jStatReadIODelay;
     	private InfoBox jStatReadIOPageIO;
     	private InfoBox jStatReadIOReadIO;
	private javax.swing.JRadioButton  jStatReadIOMaxDelay;
     	private ChartPanel jStatReadIOChart1;
     	private ChartPanel jStatReadIOChart2;
	private javax.swing.JPanel jStatWriteIO;
     	private InfoBox jStatWriteIOPageIO;
     	private InfoBox jStatWriteIOWriteIO;
     	private InfoBox jStatWriteIODWQT;
     	private InfoBox jStatWriteIOVDWQT;
	private javax.swing.JRadioButton  jStatWriteIOMaxDelay;
     	private ChartPanel jStatWriteIOChart1;
     	private ChartPanel jStatWriteIOChart2;
	private javax.swing.JPanel jStatPaging;
     	private InfoBox jStatPagingSysFrames;
     	private InfoBox jStatPagingSysFreeFramesAvg;
     	private InfoBox jStatPagingSysFreeFramesLow;
     	private ChartPanel jStatPagingChart1;
     	private ChartPanel jStatPagingChart2;
	private javax.swing.JPanel jSimPanel;
	private javax.swing.JScrollPane jSimScrollPane;
	private javax.swing.JPanel jSimActivity;
     	private InfoBox jSimActivitySeqThreshold;
     	private InfoBox jSimActivityPageSteal;
     	private InfoBox jSimActivityInclExcl;
	private javax.swing.JButton  jSimActivityLeftSimRep;
	private javax.swing.JButton  jSimActivityRightSimRep;
	private javax.swing.JLabel  jSimActivityReportNo;
     	private InfoBox jSimActivityPoolName;
     	private ChartPanel jSimActivityChart1;
	private javax.swing.JPanel jSimReadIO;
     	private InfoBox jSimReadIOSeqThreshold;
     	private InfoBox jSimReadIOPageSteal;
     	private InfoBox jSimReadIOInclExcl;
	private javax.swing.JButton  jSimReadIOLeftSimRep;
	private javax.swing.JButton  jSimReadIORightSimRep;
	private javax.swing.JLabel  jSimReadIOReportNo;
     	private InfoBox jSimReadIOPoolName;
     	private ChartPanel jSimReadIOChart1;
	private javax.swing.JPanel jSimWS;
     	private InfoBox jSimWSSeqThreshold;
     	private InfoBox jSimWSPageSteal;
     	private InfoBox jSimWSInclExcl;
	private javax.swing.JButton  jSimWSLeftSimRep;
	private javax.swing.JButton  jSimWSRightSimRep;
	private javax.swing.JLabel  jSimWSReportNo;
     	private InfoBox jSimWSPoolName;
     	private ChartPanel jSimWSChart1;

     	// Status Panel objects
	private javax.swing.JSeparator jStatusSeparator;
	private javax.swing.JProgressBar progressBar;
	private javax.swing.JLabel statusAnimationLabel;
	private javax.swing.JLabel statusMessageLabel;
	private javax.swing.JPanel statusPanel;
	/**
	 * Both timers are created in the constructor and only started or stopped afterwards.
	 */
	private final Timer messageTimer;
	private final Timer busyIconTimer;
	private int busyIconIndex = 0;
	private final java.awt.Font monoPlainFont = GuiUtil.monoPlainFont;
	private final java.awt.Font monoBoldFont = GuiUtil.monoBoldFont;
	private final javax.swing.Icon idleIcon = GuiUtil.statusIdleIcon;
	private final javax.swing.Icon[] busyIcons = GuiUtil.statusBusyIcon;

   	/**
   	 * Outer frame reference for the inner listener classes, where this refers to the listener
   	 * instead.
   	 */
   	private ShowStatSim thisWindow = this;

   	private HelpMenuList helpMenuList;

   	/**
   	 * Selectors kept while they are open and set to null after a choice; redriveFocus asks
   	 * selectObject to reset its chart colours.
   	 */
   	private SelectPool selectPool = null;
   	private SelectObject selectObject = null;

 	/**
 	 * Head of the disabled-component list built by disableAllMinusJUtil, or null when nothing is
 	 * recorded.
 	 */
 	private disabledComponent firstComponent = null;

   	/**
   	 * Non-null only while a load is running; done() and cancelLoad set it to null.
   	 */
   	private SwingWorker loadFileWorker = null;
   	private EnvFileHeader loadFiles = null;
	/**
	 * Set on the worker thread when loading fails and read in done() to choose the error text.
	 */
	private String exceptionMsg = null;
   	/**
   	 * The loaded model, null until done() receives the worker's result.
   	 */
   	private BptBPC BPC;

   	/**
   	 * '*' before loading, then 'S' for system, 'P' for pool or 'O' for object.
   	 */
   	private char currentFocus = '*';
   	private PoolStatSim currentPool = null;
   	/**
   	 * 1-based position among the simulation reports of the focused pool or object.
   	 */
   	private int currentSimReportNo;
   	private BptBPD currentObject = null;
   	/**
   	 * Display name built in setFocusObject and reused in object chart titles and tooltips.
   	 */
   	private String currentObjName;
}
