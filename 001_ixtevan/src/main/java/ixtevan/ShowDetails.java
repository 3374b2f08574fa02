/*
 * Builds a paged, fixed-width text report of buffer pool statistics and simulation results, and
 * shows it in a scrollable Swing panel with a print button. The constructor picks one of five
 * report kinds from its arguments and runs the matching format method to fill the shared
 * TextDocumentDisplay. It then builds the layout around that document. Every format method writes
 * each page by calling formatHeader first and formatFooter last, with newPage between pages, so
 * headers and footers stay paired. BPC, currentPool, currentObject, detailType and entityName are
 * the shared state those methods read, and detailType must be set before any header is written.
 */
package ixtevan;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.Timer;

/**
 * All report text is written into the text document during construction, before initComponents
 * places the document's panel inside the scroll pane.
 */
public class ShowDetails extends javax.swing.JPanel
{
	public static final long serialVersionUID = 1L;

	/**
	 * The flags are checked in a fixed order: summaryPools wins over allPools, then a non-null
	 * pool, then a non-null object. Only when all of these are absent is the system report built
	 * from BPC alone. BPC must be non-null in every case, because every header reads its
	 * collection fields.
	 */
	public ShowDetails( BptBPC BPC, PoolStatSim pool, BptBPD object, boolean allPools, boolean summaryPools )
	{
		// Load the local private memory members onto the current object context
		this.BPC = BPC;
		this.currentPool = pool;
		this.currentObject = object;
		// The document must exist before any format call, since every branch writes into it.
		this.text  = new TextDocumentDisplay();
		
		// If this is for the pool summary report
		if(summaryPools)
		{
			// detailType is set before the format call because formatHeader prints it on the first
			// page.
			this.detailType = "Pool Summary";
			summaryPools();
		}
		// If this is for all pool detail report 
		else if(allPools)
		{
			// Walk the pools
			currentPool = BPC.firstPoolStatSim;
			// The loop reuses currentPool as its cursor, so formatPool sees the pool being walked,
			// and currentPool is null when the loop ends.
			while (currentPool != null)
			{
				// Add a new page for every pool after the first
				if(BPC.firstPoolStatSim != currentPool)
					text.newPage();
				
			    // Setting detailType for each pool makes every page header name the pool that page
			    // belongs to.
			    detailType = "Pool " + currentPool.poolName;
					formatPool();
				// Make the next pool the current pool 
				currentPool = currentPool.nextPoolStatSim;
			}
			// Since this is an all pool format, the detail type should dropped
			this.detailType = "All Pool";
		}
		else if(currentPool != null)
		{
			this.detailType = "Pool " + currentPool.poolName;
			formatPool();
		}
		else if(currentObject!= null)
		{
			this.detailType =  "Object";
			// entityName is set only in this branch, so only object reports get the second header
			// line; for example type T, name A.B and partition 2 give "[T] A.B[2]".
			this.entityName = "[" + currentObject.objType + "] " + currentObject.objName + String.format("[%d]", currentObject.partitionNo);
			formatObject();
		}
		else	
		{
			// Reached only when no pool and no object was passed, so the system report uses
			// collection-wide totals.
			this.detailType =  "DB2 System " + BPC.db2SSID;
			formatSystem();
		}
		// Construct the document panel
		initComponents();
		// Use the scroll pane to start in top postion
		timer = new Timer(100, new ActionListener()
		{
		      public void actionPerformed(ActionEvent e)
		      {
		    	  // Stopping first makes the timer fire only once; the field is cleared afterwards
		    	  // because the one-shot job is done.
		    	  timer.stop();
		    	  timer=null;
		    	  scrollPanel.getViewport().setViewPosition(new Point(0,0));
		      }
		});
		// The timer field is assigned before start, so the listener finds it set when it fires.
		timer.start();
	}

	/**
	 * The system report has one page of buffer totals and rates from BPC, and a second memory
	 * usage page only when frame counts are present.
	 */
	private void formatSystem()
	{
		// Format the page header
		formatHeader();
		
		// Add the System Data
		text.center(" Summary Pool(s) ", '-');
		// The right-hand column starts at 64 characters: pad writes a 41-wide label and value, a
		// perSec rate adds 15, and space(8) brings the total to 41 + 15 + 8 = 64. Rows with no
		// left item therefore begin with space(64). The delay rows cast the average to int before
		// padding.
		text.pad("Pools acessed",BPC.noPools,41).skip() 
			.pad("Objects accessed",BPC.noObjects,41).skip()
			.skip()
			.pad("Get Pages",BPC.noGetPages,41).add(perSec(BPC.noGetPages)).space(8)
			.pad("Read I/Os",BPC.noReadIOs,41).add(perSec(BPC.noReadIOs)).skip()  
			.pad("Random Get Pages",BPC.noRandomGetPage,41).add(perSec(BPC.noRandomGetPage)).space(8)
			.pad("Pages Read",BPC.noReadPages,41).add(perSec(BPC.noReadPages)).skip()
			.pad("Seq. Get Pages",BPC.noSeqGetPage,41).add(perSec(BPC.noSeqGetPage)).space(8)
			.pad("Synch Read I/Os",BPC.noSynchReadIO,41).add(perSec(BPC.noSynchReadIO)).skip()  
			.space(64).pad("SPref Read I/Os",BPC.noSeqPrefReadIO,41).add(perSec(BPC.noSeqPrefReadIO)).skip()  
			.space(64).pad("DPref Read I/Os",BPC.noDynPrefReadIO,41).add(perSec(BPC.noDynPrefReadIO)).skip()  
			.space(64).pad("LPref Read I/Os",BPC.noListPrefReadIO,41).add(perSec(BPC.noListPrefReadIO)).skip().skip()
			.space(64).pad("Synch I/O Delay - Avg",(int) BPC.synchReadIOAvgDelay,41).add(String.format(" mSec%5d Max", BPC.synchReadIOMaxDelay)).skip()  
			.space(64).pad("SPref I/O Delay - Avg",(int) BPC.seqPrefReadIOAvgDelay,41).add(String.format(" mSec%5d Max", BPC.seqPrefReadIOMaxDelay)).skip()  
			.space(64).pad("DPref I/O Delay - Avg",(int) BPC.dynPrefReadIOAvgDelay,41).add(String.format(" mSec%5d Max", BPC.dynPrefReadIOMaxDelay)).skip()  
			.space(64).pad("LPref I/O Delay - Avg",(int) BPC.listPrefReadIOAvgDelay,41).add(String.format(" mSec%5d Max", BPC.listPrefReadIOMaxDelay)).skip().skip() 
			.pad("Set Writes",BPC.noSetWrites,41).add(perSec(BPC.noSetWrites)).space(8)
			.pad("Write I/Os",BPC.noWriteIOs,41).add(perSec(BPC.noWriteIOs)).skip()   
			.space(64).pad("Pages Written",BPC.noWritePages,41).add(perSec(BPC.noWritePages)).skip()   
			.space(64).pad("Synch Write I/Os",BPC.noSynchWriteIO,41).add(perSec(BPC.noSynchWriteIO)).skip()  
			.space(64).pad("Asynch Write I/Os",BPC.noAsynchWriteIO,41).add(perSec(BPC.noAsynchWriteIO)).skip().skip() 
			.space(64).pad("Synch I/O Delay - Avg",(int) BPC.synchWriteIOAvgDelay,41).add(String.format(" mSec%5d Max", BPC.synchWriteIOMaxDelay)).skip()  
			.space(64).pad("Asynch I/O Delay - Avg",(int) BPC.asynchWriteIOAvgDelay,41).add(String.format(" mSec%5d Max", BPC.asynchWriteIOMaxDelay)).skip();  

		// A zero frame total is taken as no memory data. The notice closes the only page, and the
		// method returns before a second page is started.
		if(BPC.sysFrames == 0)
		{
			text.skip(2).add("*** No Memory Usage Available for this Collection");
			formatFooter();
			return;
		}
		// Add the System - Paging data into a new page
		formatFooter();
		// The first page has already been closed with its footer, so the memory page starts with
		// its own header.
		text.newPage();
		formatHeader();

		text.center(" Memory Usage ", '-');
		// Values with no rate suffix use space(15).space(8), which fills the same 23 columns that
		// perSec plus space(8) fill, so the right column still starts at 64. The paging rows use "
		// /Sec" (5 characters) plus space(10).space(8), which also makes 23.
		text.pad("System Frames (total)",BPC.sysFrames,41).skip() .skip()  
		    .pad("System Average Fixed Frames",BPC.sysFixedFramesAvg,41).space(15).space(8) 
			.pad("System Average Free Frames",BPC.sysFreeFramesAvg,41).skip() 
		    .pad("System Maximum Fixed Frames",BPC.sysFixedFramesMax,41).space(15).space(8) 
			.pad("System Maximum Free Frames",BPC.sysFreeFramesMax,41).skip() 
		    .pad("System Minimum Fixed Frames",BPC.sysFixedFramesMin,41).space(15).space(8) 
			.pad("System Minimum Free Frames",BPC.sysFreeFramesMin,41).skip()  
		    .pad("System Average Paging",BPC.sysPagingAvg,41).add(" /Sec").space(10).space(8)   
			.pad("System Maximum Paging",BPC.sysPagingMax,41).add(" /Sec").skip().skip()   
			
			.pad("DB2 MSTR Average Frames",BPC.mstrFramesAvg,41).space(15).space(8) 
			.pad("DB2 DBM1 Average Frames",BPC.dbm1FramesAvg,41).skip() 
			.pad("DB2 MSTR Maximum Frames",BPC.mstrFramesMax,41).space(15).space(8) 
			.pad("DB2 DBM1 Maximum Frames",BPC.dbm1FramesMax,41).skip() 
			.pad("DB2 MSTR Minimum Frames",BPC.mstrFramesMin,41).space(15).space(8) 
			.pad("DB2 DBM1 Minimum Frames",BPC.dbm1FramesMin,41).skip() 
			.pad("DB2 MSTR Average Fixed Frames",BPC.mstrFixedFramesAvg,41).space(15).space(8) 
			.pad("DB2 DBM1 Average Fixed Frames",BPC.dbm1FixedFramesAvg,41).skip()  
			.pad("DB2 MSTR Maximum Fixed Frames",BPC.mstrFixedFramesMax,41).space(15).space(8) 
			.pad("DB2 DBM1 Maximum Fixed Frames",BPC.dbm1FixedFramesMax,41).skip()
			.pad("DB2 MSTR Minimum Fixed Frames",BPC.mstrFixedFramesMin,41).space(15).space(8) 
			.pad("DB2 DBM1 Minimum Fixed Frames",BPC.dbm1FixedFramesMin,41).skip().skip()
			
			.pad("DB2 MSTR Average Paging",BPC.mstrPagingAvg,41).space(15).space(8)  
			.pad("DB2 DBM1 Average Paging",BPC.dbm1PagingAvg,41).skip()  
			.pad("DB2 MSTR Maximum Paging",BPC.mstrPagingMax,41).space(15).space(8)   
			.pad("DB2 DBM1 Maximum Paging",BPC.dbm1PagingMax,41).skip();  
		
		formatFooter();
	}

	/**
	 * Writes one table row per pool that has a statistics record; pools without one are skipped
	 * silently. The two heading strings fix the column widths that the row format below has to
	 * match.
	 */
	private void summaryPools()
	{
		// Format the page header
		formatHeader();

		text.skip().add("--------------Pool Attributes--------------   --Activity---   --Read I/O--    -----------------Write I/O----------------  ").skip();
		text.add(   "Name           Size  PGFIX  PGSTEAL  VPSEQT   Get Page /Sec       I/O /Sec      I/O /Sec   DWQT      VDWQT ->    BUFFERS").skip(2);
		
		// Walk the pools
		currentPool = BPC.firstPoolStatSim;
		// currentPool is reused as the cursor here, so it is null after this walk.
		while (currentPool != null)
		{
			// Only pools with statistics are listed
			if(currentPool.toBPS != null)  
			{
				String pgfix = "No";
				if(currentPool.toBPS.arePagesFixed)
					pgfix = "Yes";
		
				// Get the number of buffers
				int v =  (int)(currentPool.toBPS.vertWriteTreshold * currentPool.toBPS.noVirtualPage/100.0f);
				if(v == 0)
				{
					v = currentPool.toBPS.vertWriteTresholdNB;
					if(v == 0)
						v=40;
				}
				
				// The rates divide the pool totals by the collection's elapsed seconds. The VDWQT
				// column joins the percentage and the count as whole.count, so 5 and 0 print as
				// "05.0000", followed by the buffer count from above.
				String t = String.format("%-9s%,10d%7s%9s%6.0f %%%,11.0f /Sec%,10.0f /Sec%9.0f /Sec%6.0f%%    %02.0f.%04d -> %,10d"
						                 , currentPool.poolName 
						                 , currentPool.toBPS.noVirtualPage
						                 , pgfix
						                 , currentPool.toBPS.pageStealType
						                 , currentPool.toBPS.seqThreshold
						                 , DataUtil.safeDivide(currentPool.toBPS.totalNoGetPage, BPC.elapsedTimeSec)
						                 , DataUtil.safeDivide(currentPool.toBPS.totalNoReadIO, BPC.elapsedTimeSec)
						                 , DataUtil.safeDivide(currentPool.toBPS.totalNoWriteIO, BPC.elapsedTimeSec)
						                 , currentPool.toBPS.defWriteTreshold
						                 , currentPool.toBPS.vertWriteTreshold
						                 , currentPool.toBPS.vertWriteTresholdNB
						                 , v
						                 );
				text.add(t).skip();
			}
			currentPool = currentPool.nextPoolStatSim;
		}
		formatFooter();
	}
	
	/**
	 * The pool report puts attributes and read statistics on its first page. Write statistics go
	 * on the second page, plus group pool attributes for a global pool. It then adds a page for
	 * each simulation with runs, and pages listing that simulation's included and excluded
	 * objects.
	 */
	private void formatPool()
	{
		// Format the page header
		formatHeader();
		
		// Pool Attributes and Statistics
		BptBPS BPS = currentPool.toBPS;
		// Without a statistics record only a notice is written, but the simulation part below
		// still runs.
		if(BPS != null)
		{
			String fixed = "NO"; if(BPS.arePagesFixed) fixed="YES";
			String global = "NO"; if(BPS.isGlobal) global="YES";
			
			text.center(" Attributes ", '-');
			text.pad("Page Size KBytes",BPS.pageSize,41).space(15).space(8)     
			    .pad("VPSEQT",BPS.seqThreshold,41).add(" %").skip()
				.pad("Number of Pages",BPS.noVirtualPage,41).space(15).space(8)     
				.pad("DWQT",BPS.defWriteTreshold,41).add(" %").skip()
				.pad("Pages Fixed",fixed,41).space(15).space(8)
				.pad("VDWQT",String.format("%02.0f.%04d",BPS.vertWriteTreshold,BPS.vertWriteTresholdNB),41).skip();
			   
            // A negative VPPSEQT is printed as "*NA*" in place of a percentage. Both branches keep
            // the Page Steal Algorithm in the left column.
            if(BPS.VPPSEQT >= 0.0f)
            {
				text.pad("Page Steal Algorithm",BPS.pageStealType,41).space(15).space(8) 
				    .pad("VPPSEQT",BPS.VPPSEQT,41).add(" %").skip();
            }
            else
            {
				text.pad("Page Steal Algorithm",BPS.pageStealType,41).space(15).space(8) 
				    .pad("VPPSEQT","*NA*",41).skip();           	
            }
            
            // The same negative check and "*NA*" output apply to VPXPSEQT.
            if(BPS.VPXPSEQT >= 0.0f)
            {
            	text.pad("Global Pool",global,41).space(15).space(8)
				    .pad("VPXPSEQT",BPS.VPXPSEQT,41).add(" %").skip();
            }
            else
            {
            	text.pad("Global Pool",global,41).space(15).space(8)
            	    .pad("VPXPSEQT","*NA*",41).skip();
            }

			text.skip(2).center(" Get Page - Read I/O ", '-');

			// Each percentage is a count over its own total through perCent; for example, 250
			// random get pages out of 1,000 get pages print 25.0 %. Pages Read per Seq I/O divides
			// sequential plus dynamic prefetch pages by the matching I/O counts.
			text.pad("Get Pages",BPS.totalNoGetPage,41).add(perSec(BPS.totalNoGetPage)).space(8)  
		    	.pad("Pages Read",BPS.totalNoReadPage,41).add(perSec(BPS.totalNoReadPage)).skip()
			    .pad("Get Pages - Random",BPS.noRandomGetPage,41).add(perCent(BPS.noRandomGetPage,BPS.totalNoGetPage)).space(8) 
			    .pad("Pages Read - Synch",BPS.noSynchReadPage,41).add(perCent(BPS.noSynchReadPage,BPS.totalNoReadPage)).skip() 
			    .pad("Get Pages - Seq",BPS.noSeqGetPage,41).add(perCent(BPS.noSeqGetPage,BPS.totalNoGetPage)).space(8) 
		    	.pad("Pages Read - SPref",BPS.noSeqPrefReadPage,41).add(perCent(BPS.noSeqPrefReadPage,BPS.totalNoReadPage)).skip()
			    .pad("Get Pages - RID List",BPS.noRidlistGetPage,41).add(perCent(BPS.noRidlistGetPage,BPS.totalNoGetPage)).space(8) 
			    .pad("Pages Read - DPref",BPS.noDynPrefReadPage,41).add(perCent(BPS.noDynPrefReadPage,BPS.totalNoReadPage)).skip()
			    .space(64).pad("Pages Read - LPref",BPS.noListPrefReadPage,41).add(perCent(BPS.noListPrefReadPage,BPS.totalNoReadPage)).skip()
			    .space(64).pad("Pages Read per Seq I/O",(double)DataUtil.safeDivide(BPS.noSeqPrefReadPage + BPS.noDynPrefReadPage,BPS.noSeqPrefReadIO+BPS.noDynPrefReadIO),41).skip().skip()
			    .pad("Get Pages - Random Misses",BPS.noRandomMiss,41).add(perCent(BPS.noRandomMiss,BPS.totalNoGetPage)).space(8)
			    .pad("Read I/Os",BPS.totalNoReadIO,41).add(perSec(BPS.totalNoReadIO)).skip() 
			    .pad("Get Pages - Other Misses",BPS.noOtherMiss,41).add(perCent(BPS.noOtherMiss,BPS.totalNoGetPage)).space(8)
			    .pad("Read I/O - Synch",BPS.noSynchReadIO,41).add(perCent(BPS.noSynchReadIO,BPS.totalNoReadIO)).skip()  
		        .pad("Get Pages - Hits",BPS.noHit,41).add(perCent(BPS.noHit,BPS.totalNoGetPage)).space(8)	
		        .pad("Read I/O - SPref",BPS.noSeqPrefReadIO,41).add(perCent(BPS.noSeqPrefReadIO,BPS.totalNoReadIO)).skip()    
		        .pad("Get Pages - No Read",BPS.noNoreadGetPage,41).add(perCent(BPS.noNoreadGetPage,BPS.totalNoGetPage)).space(8) 
		        .pad("Read I/O - DPref",BPS.noDynPrefReadIO,41).add(perCent(BPS.noDynPrefReadIO,BPS.totalNoReadIO)).skip()
		        .pad("System Hit Ratio",String.format("%.1f %%",BPS.systemHitRatio),41).space(15).space(8) 
		        .pad("Read I/O - LPref",BPS.noListPrefReadIO,41).add(perCent(BPS.noListPrefReadIO,BPS.totalNoReadIO)).skip().skip()   
		        .pad("Group BP Hits",BPS.noGbHit,41).add(perCent(BPS.noGbHit,BPS.totalNoGetPage)).space(8)   
		        .pad("Synch I/O Delay - Avg",BPS.synchReadIOAvgDelay,41).add(String.format(" mSec%5d Max", BPS.synchReadIOMaxDelay)).skip()  
				.pad("Page Residency - Avg Seconds",BPS.averageResidencyTime,41).space(15).space(8) 
			    .pad("SPref I/O Delay - Avg",BPS.seqPrefReadIOAvgDelay,41).add(String.format(" mSec%5d Max", BPS.seqPrefReadIOMaxDelay)).skip()  
				.space(64).pad("DPref I/O Delay - Avg",BPS.dynPrefReadIOAvgDelay,41).add(String.format(" mSec%5d Max", BPS.dynPrefReadIOMaxDelay)).skip()  
				.space(64).pad("LPref I/O Delay - Avg",BPS.listPrefReadIOAvgDelay,41).add(String.format(" mSec%5d Max", BPS.listPrefReadIOMaxDelay)).skip();
			
			// The first statistics page is closed here so that the write statistics start on a
			// fresh page with their own header.
			formatFooter();
			text.newPage();
			formatHeader();
			
			text.center("Set Write - Write I/O ", '-');
			
			text.pad("Set Writes",BPS.noSetWrite,41).add(perSec(BPS.noSetWrite)).space(8)
		    .pad("Pages Written",BPS.totalNoWritePage,41).add(perSec(BPS.totalNoWritePage)).skip()
		    .space(64).pad("Pages Written - Synch",BPS.noSynchWritePage,41).add(perCent(BPS.noSynchWritePage,BPS.totalNoWritePage)).skip()
			.space(64).pad("Pages Written - Asynch",BPS.noAsynchWritePage,41).add(perCent(BPS.noAsynchWritePage,BPS.totalNoWritePage)).skip()
		    .space(64).pad("Pages Written per Asynch I/O",(double)DataUtil.safeDivide(BPS.noAsynchWritePage,BPS.noAsynchWriteIO),41).skip().skip()
			.space(64).pad("Write I/Os",BPS.totalNoWriteIO,41).add(perSec(BPS.totalNoWriteIO)).skip() 
			.space(64).pad("Write I/O - Synch",BPS.noSynchWriteIO,41).add(perCent(BPS.noSynchWriteIO,BPS.totalNoWriteIO)).skip() 
			.space(64).pad("Write I/O - Asynch",BPS.noAsynchWriteIO,41).add(perCent(BPS.noAsynchWriteIO,BPS.totalNoWriteIO)).skip().skip() 
		    .space(64).pad("Synch I/O Delay - Avg",BPS.synchWriteIOAvgDelay,41).add(String.format(" mSec%5d Max", BPS.synchWriteIOMaxDelay)).skip()  
		    .space(64).pad("Asynch I/O Delay - Avg",BPS.asynchWriteIOAvgDelay,41).add(String.format(" mSec%5d Max", BPS.asynchWriteIOMaxDelay)).skip(); 
			
			// Group Buffer Pool Attributes
			if(BPS.isGlobal)
			{
				// The group pool flags are turned into YES/NO strings so they can be padded like
				// the other text values.
				String autoRecOn = "NO"; if(BPS.gbAutorecOn) autoRecOn="YES";
				String cacheOn = "NO"; if(BPS.gbCacheOn) cacheOn="YES";
				String duplexOn = "NO"; if(BPS.secGbDuplexOn) duplexOn="YES";
				
				text.skip(2).center(" Group Buffer Pool ", '-');

				// " %" (2 characters) plus space(21), and " Minutes" (8 characters) plus
				// space(15), both fill 23 columns and keep the right column at 64. Rows with no
				// suffix use space(23).
				text.pad("CLASST",BPS.gbClassT,41).add(" %").space(21).pad("Auto Recording On",autoRecOn,41).skip()
				    .pad("POOLT",BPS.gbPoolT,41).add(" %").space(21).pad("Cache On",cacheOn,41).skip() 
				    .pad("Check Point",BPS.gbCheckPoint,41).add(" Minutes").space(15).pad("Duplex On",duplexOn,41).skip() 
				    .pad("Directory to Data Ratio",BPS.gbDirDataRatio,41).skip().skip() 
				    .pad("4K Pages",BPS.gbNo4KPage,41).space(23).pad("4K Pages - Sec",BPS.secGbNo4KPage,41).skip() 
				    .pad("Directory Entries",BPS.gbNoDirEntry,41).space(23).pad("Directory Entries - Sec",BPS.secGbNoDirEntry,41).skip() 
				    .pad("Data Entries",BPS.gbNoDataEntry,41).space(23).pad("Data Entries - Sec",BPS.secGbNoDataEntry,41).skip(); 
			}
		}
		else
		{
			text.add("*** No Statistics Available for this Pool").skip();
		}

		// If noSimRep is zero, the report ends with a notice on the current page. Otherwise that
		// page is closed, and each simulation starts on a fresh page.
		if(currentPool.noSimRep == 0)
		{
			text.skip(3).add("*** No Valid Simulation Exist").skip();
			formatFooter();
			return;
		}
		formatFooter();

		// Walk the simulations of this pool
		BptBPP BPP = currentPool.firstBPP;
		// The walk follows nextSamePoolBPP, so only simulations chained to this pool are shown. A
		// simulation whose noSimulation is 0 produces no page.
		while (BPP != null)
		{
			// Ensure the simulation has runs
			if(BPP.noSimulation != 0)
			{
				// spBPX holds the per-run results and is dereferenced for every simulation that
				// has runs, so it must be set for those.
				BptBPX BPX = BPP.spBPX;
				text.newPage();
				formatHeader();
		
				// Simulation Attributes
				int inclNo = 0;
				// A missing list counts as zero entries, and no list page is made for it.
				if (BPP.includedObjects != null)
					inclNo = BPP.includedObjects.length;
				int exclNo = 0;
				if (BPP.excludedObjects != null)
					exclNo = BPP.excludedObjects.length;
		
				text.center(" Simulation ID " + BPP.ID + " ", '-');
		
				text.pad("Page Steal Algorithm",BPP.pageStealType,41).space(23).pad("Included Objects", inclNo, 41).skip()   
					.pad("VPSEQT",BPP.seqThreshold, 41).add(" %").space(21).pad("Excluded Objects", exclNo, 41).skip()   
					.pad("Number of simulations",BPP.noSimulation,41).space(23).pad("Pool Get Pages", BPX.totalNoGetPage, 41).skip();   
		
				// Simulation Runs Summary
				text.skip(2).add("---Pool Size-----GPU %----Elapsed Time----Pages Read /Sec-----Read I/O /Sec----Sys Hit Ratio %---").skip();  

				// Each run is one row. In BPP, poolSize and elapsedTime, and in BPX, usedGetPage,
				// ratePageRead, rateIO and systemHitRatio, must each hold at least noSimulation
				// entries. GPU % is the run's used get pages over the pool total; for example, 600
				// of 800 gives 75 %.
				for(int i=0; i < BPP.noSimulation; i++)
				{
					text.add(String.format("%,12d%8.0f %%%16s%,14.1f /Sec%,13.1f /Sec%,17.1f %%"
							               ,BPP.poolSize[i]
							               ,DataUtil.safeDivide(BPX.usedGetPage[i], BPX.totalNoGetPage) * 100.0f
							               ,DataUtil.convToTime(BPP.elapsedTime[i])
							               ,BPX.ratePageRead[i]
							               ,BPX.rateIO[i]
							               ,BPX.systemHitRatio[i]
							               )
							               ).skip();
				}
				text.add("------------------------------------------End of List--------------------------------------------");
				formatFooter();
				
				if(inclNo > 0)
				{
					text.newPage();
					formatHeader();
					text.center(" Simulation ID " + BPP.ID + " - Included Objects ", '-');
					for(int i=0; i < inclNo; i++)
				    {
						// Before each name is written, a page with fewer than 5 lines left is
						// closed with a continuation banner and a footer. The list then resumes on
						// a new page under a fresh header and the same title.
						if(text.linesToBottom() < 5)
						{
							text.center("  List Continued in Next Page ", '-');
							formatFooter();
							text.newPage();
							formatHeader();
							text.skip().center(" Simulation ID " + BPP.ID + " - Included Objects ", '-');
						}
				    	String objName = BPP.includedObjects[i].objName;
				    	// Names of up to 100 characters stay on one line. Names of up to 197
				    	// characters split after character 100, and longer names split at 100 and
				    	// again at 197. Continuation lines are prefixed "  - ". A 250-character
				    	// name prints as 100, 97 and 53 characters, and the last chunk has no
				    	// length limit.
				    	if(objName.length() <= 100)
						{
				    		text.add("  " + objName).skip();
						}
						else
						{
							if(objName.length() <= 197)
							{
								text.add("  " + objName.substring(0,100)).skip()
								    .add("  - " + objName.substring(100)).skip();
							}
							else
							{
								text.add("  " + objName.substring(0,100)).skip()
							    .add("  - " + objName.substring(100,197)).skip()
							    .add("  - " + objName.substring(197)).skip();
							}
						}
				    }
					text.center(" End of List ", '-');
					formatFooter();
				}
				
				if(exclNo > 0)
				{
					text.newPage();
					formatHeader();
					text.center(" Simulation ID " + BPP.ID + " - Excluded Objects ", '-');
					// The excluded list uses the same page breaks and name wrapping as the
					// included list.
					for(int i=0; i < exclNo; i++)
				    {
						if(text.linesToBottom() < 5)
						{
							text.center("  List Continued in Next Page ", '-');
							formatFooter();
							text.newPage();
							formatHeader();
							text.skip().center(" Simulation ID " + BPP.ID + " - Excluded Objects ", '-');
						}
				    	String objName = BPP.excludedObjects[i].objName;
				    	if(objName.length() <= 100)
						{
				    		text.add("  " + objName).skip();
						}
						else
						{
							if(objName.length() <= 197)
							{
								text.add("  " + objName.substring(0,100)).skip()
								    .add("  - " + objName.substring(100)).skip();
							}
							else
							{
								text.add("  " + objName.substring(0,100)).skip()
							    .add("  - " + objName.substring(100,197)).skip()
							    .add("  - " + objName.substring(197)).skip();
							}
						}
				    }
					text.center(" End of List ", '-');
					formatFooter();
				}
			}  
		
			// Get the NEXT simulation for this pool
			BPP = BPP.nextSamePoolBPP;
		}
	}
	
	/**
	 * The object report puts one object's attributes and read statistics on the first page and its
	 * write statistics on the second. It then adds a page for each simulation that includes the
	 * object. BPD.parentBPS is dereferenced for its pool name, so it must be set.
	 */
	private void formatObject()
	{
		// Format the page header
		formatHeader();
		
		BptBPD BPD = currentObject;

		text.center(" Attributes ", '-');
		text.pad("Object Type",BPD.objType,41).space(15).space(8)     
		    .pad("Number of Partitions",BPD.noPartition,41).skip()
			.pad("Statistics Pool",BPD.parentBPS.poolName,41).space(15).space(8)
			.pad("Current Partition",BPD.partitionNo,41).skip();

		text.skip(2).center(" Get Page - Read I/O ", '-');

		text.pad("Get Pages",BPD.totalNoGetPage,41).add(perSec(BPD.totalNoGetPage)).space(8)  
	    	.pad("Pages Read",BPD.totalNoReadPage,41).add(perSec(BPD.totalNoReadPage)).skip()
		    .pad("Get Pages - Random",BPD.noRandomGetPage,41).add(perCent(BPD.noRandomGetPage,BPD.totalNoGetPage)).space(8) 
		    .pad("Pages Read - Synch",BPD.noSynchReadPage,41).add(perCent(BPD.noSynchReadPage,BPD.totalNoReadPage)).skip() 
		    .pad("Get Pages - Seq",BPD.noSeqGetPage,41).add(perCent(BPD.noSeqGetPage,BPD.totalNoGetPage)).space(8) 
	    	.pad("Pages Read - SPref",BPD.noSeqPrefReadPage,41).add(perCent(BPD.noSeqPrefReadPage,BPD.totalNoReadPage)).skip()
		    .pad("Get Pages - RID List",BPD.noRidlistGetPage,41).add(perCent(BPD.noRidlistGetPage,BPD.totalNoGetPage)).space(8) 
		    .pad("Pages Read - DPref",BPD.noDynPrefReadPage,41).add(perCent(BPD.noDynPrefReadPage,BPD.totalNoReadPage)).skip()
		    .space(64).pad("Pages Read - LPref",BPD.noListPrefReadPage,41).add(perCent(BPD.noListPrefReadPage,BPD.totalNoReadPage)).skip()
		    .space(64).pad("Pages Read per Seq I/O",(double)DataUtil.safeDivide(BPD.noSeqPrefReadPage + BPD.noDynPrefReadPage,BPD.noSeqPrefReadIO+BPD.noDynPrefReadIO),41).skip().skip()
		    .pad("Get Pages - Random Misses",BPD.noRandomMiss,41).add(perCent(BPD.noRandomMiss,BPD.totalNoGetPage)).space(8)
		    .pad("Read I/Os",BPD.totalNoReadIO,41).add(perSec(BPD.totalNoReadIO)).skip() 
		    .pad("Get Pages - Other Misses",BPD.noOtherMiss,41).add(perCent(BPD.noOtherMiss,BPD.totalNoGetPage)).space(8)
		    .pad("Read I/O - Synch",BPD.noSynchReadIO,41).add(perCent(BPD.noSynchReadIO,BPD.totalNoReadIO)).skip()  
	        .pad("Get Pages - Hits",BPD.noHit,41).add(perCent(BPD.noHit,BPD.totalNoGetPage)).space(8)	
	        .pad("Read I/O - SPref",BPD.noSeqPrefReadIO,41).add(perCent(BPD.noSeqPrefReadIO,BPD.totalNoReadIO)).skip()    
	        .pad("Get Pages - No Read",BPD.noNoreadGetPage,41).add(perCent(BPD.noNoreadGetPage,BPD.totalNoGetPage)).space(8) 
	        .pad("Read I/O - DPref",BPD.noDynPrefReadIO,41).add(perCent(BPD.noDynPrefReadIO,BPD.totalNoReadIO)).skip()
	        .pad("System Hit Ratio",String.format("%.1f %%",BPD.systemHitRatio),41).space(15).space(8) 
	        .pad("Read I/O - LPref",BPD.noListPrefReadIO,41).add(perCent(BPD.noListPrefReadIO,BPD.totalNoReadIO)).skip().skip()   
	        .pad("Group BP Hits",BPD.noGbHit,41).add(perCent(BPD.noGbHit,BPD.totalNoGetPage)).space(8)   
	        .pad("Synch I/O Delay - Avg",BPD.synchReadIOAvgDelay,41).add(String.format(" mSec%5d Max", BPD.synchReadIOMaxDelay)).skip()  
			.pad("Page Residency - Avg Seconds",BPD.averageResidencyTime,41).space(15).space(8)
		    .pad("SPref I/O Delay - Avg",BPD.seqPrefReadIOAvgDelay,41).add(String.format(" mSec%5d Max", BPD.seqPrefReadIOMaxDelay)).skip()  
			.space(64).pad("DPref I/O Delay - Avg",BPD.dynPrefReadIOAvgDelay,41).add(String.format(" mSec%5d Max", BPD.dynPrefReadIOMaxDelay)).skip()  
			.space(64).pad("LPref I/O Delay - Avg",BPD.listPrefReadIOAvgDelay,41).add(String.format(" mSec%5d Max", BPD.listPrefReadIOMaxDelay)).skip();
		
		formatFooter();
		text.newPage();
		formatHeader();
		
		text.center("Set Write - Write I/O ", '-');
		
		text.pad("Set Writes",BPD.noSetWrite,41).add(perSec(BPD.noSetWrite)).space(8)
	    .pad("Pages Written",BPD.totalNoWritePage,41).add(perSec(BPD.totalNoWritePage)).skip()
	    .space(64).pad("Pages Written - Synch",BPD.noSynchWritePage,41).add(perCent(BPD.noSynchWritePage,BPD.totalNoWritePage)).skip()
		.space(64).pad("Pages Written - Asynch",BPD.noAsynchWritePage,41).add(perCent(BPD.noAsynchWritePage,BPD.totalNoWritePage)).skip()
	    .space(64).pad("Pages Written per Asynch I/O",(double)DataUtil.safeDivide(BPD.noAsynchWritePage,BPD.noAsynchWriteIO),41).skip().skip()
		.space(64).pad("Write I/Os",BPD.totalNoWriteIO,41).add(perSec(BPD.totalNoWriteIO)).skip() 
		.space(64).pad("Write I/O - Synch",BPD.noSynchWriteIO,41).add(perCent(BPD.noSynchWriteIO,BPD.totalNoWriteIO)).skip() 
		.space(64).pad("Write I/O - Asynch",BPD.noAsynchWriteIO,41).add(perCent(BPD.noAsynchWriteIO,BPD.totalNoWriteIO)).skip().skip() 
	    .space(64).pad("Synch I/O Delay - Avg",BPD.synchWriteIOAvgDelay,41).add(String.format(" mSec%5d Max", BPD.synchWriteIOMaxDelay)).skip()  
	    .space(64).pad("Asynch I/O Delay - Avg",BPD.asynchWriteIOAvgDelay,41).add(String.format(" mSec%5d Max", BPD.asynchWriteIOMaxDelay)).skip(); 
		
		// This returns early when no simulation reports exist, in the same way as the pool report.
		if(BPD.noSimRep == 0)
		{
			text.skip(3).add("*** No Valid Simulation Exist").skip();
			formatFooter();
			return;
		}
		formatFooter();


		// Walk the simulations of this object
		ObjectSimulation objSim = BPD.firstSimulation;
		// Walks the object's own chain of simulations. Each entry reaches its run results through
		// simulation and the simulation definition through parentBPP, and entries whose definition
		// has no runs are skipped.
		while (objSim != null)
		{
			BptBPX BPX = objSim.simulation;
			BptBPP BPP = BPX.parentBPP;
			
			// Ensure the simulation has runs
			if(BPP.noSimulation != 0)
			{
				BptBPS BPS = BPD.parentBPS;
				text.newPage();
				formatHeader();
		
				// Simulation Attributes
				int inclNo = 0;
				if (BPP.includedObjects != null)
					inclNo = BPP.includedObjects.length;
				int exclNo = 0;
				if (BPP.excludedObjects != null)
					exclNo = BPP.excludedObjects.length;
		
				text.center(" Simulation ID " + BPP.ID + " ", '-');
		
				// Each simulated setting is printed in the left column, with the statistics pool's
				// value for the same setting in the right column.
				text.pad("Simulation Pool Name",BPP.poolName,41).space(23).pad("Statistics Pool Name",BPS.poolName,41).skip()   
					.pad("Simulation Page Steal",BPP.pageStealType,41).space(23).pad("Statistics Page Steal",BPS.pageStealType,41).skip()   
					.pad("Simulation VPSEQT",BPP.seqThreshold,41).add(" %").space(21).pad("Statistics VPSEQT",BPS.seqThreshold,41).add(" %").skip()	   
					.pad("Included Objects", inclNo, 41).space(23).pad("Object Get Pages", BPD.totalNoGetPage, 41).skip()   
					.pad("Excluded Objects", exclNo, 41).skip();   
					
		
				// Simulation Runs Summary
				text.skip(2).add("---Pool Size-----GPU %----Elapsed Time----Pages Read /Sec-----Read I/O /Sec----WSet Avg %  Max % Delta %---").skip();  

				// The working set columns show the average, the maximum and their difference, each
				// as a share of the run's pool size. For a pool of 1,000 pages with an average of
				// 400 and a maximum of 700, they read 40 %, 70 % and 30 %.
				for(int i=0; i < BPP.noSimulation; i++)
				{
					text.add(String.format("%,12d%8.0f %%%16s%,14.1f /Sec%,13.1f /Sec%,12.0f %%%5.0f %%%5.0f %%"
							               ,BPP.poolSize[i]
							               ,DataUtil.safeDivide(BPX.usedGetPage[i], BPX.totalNoGetPage) * 100.0f
							               ,DataUtil.convToTime(BPP.elapsedTime[i])
							               ,BPX.ratePageRead[i]
							               ,BPX.rateIO[i]
							               ,DataUtil.safeDivide(BPX.avgWorkingSet[i], BPP.poolSize[i]) * 100.0f
							               ,DataUtil.safeDivide(BPX.maxWorkingSet[i], BPP.poolSize[i]) * 100.0f
							               ,DataUtil.safeDivide(BPX.maxWorkingSet[i] - BPX.avgWorkingSet[i], BPP.poolSize[i]) * 100.0f
							               )
							               ).skip();
				}
				text.add("---------------------------------------------End of List---------------------------------------------------");
				    formatFooter();
			}  
		
			// Get the NEXT simulation for this Specific  Object
			objSim = objSim.nextObjectSimulation;
		}
	}
	
	/**
	 * Writes the block at the top of every page. It prints the title from detailType, the entity
	 * line only when entityName is set, and then two rows of collection attributes from BPC, whose
	 * field widths 18, 20, 21, 32 and 29 add up to 120 characters.
	 */
	private void formatHeader()
	{
		// The header common to every page
		text.center("Detail Report for " + detailType).skip();
		if(entityName != null)
			text.center(entityName).skip();
		
		text.center(" Collection ", '-');

		// Collection attributes
		text.pad("Date",BPC.date,18).pad("     DB2 SS",BPC.db2SSID,20).pad("     DB2 Ver",BPC.db2Release,21).pad("     New Function",BPC.newFunction,32).pad("     Get Pages",BPC.noGetPages, 29).skip() 
            .pad("Time",BPC.time,18).pad("     z/OS",BPC.systemID,20).pad("     DS Group",BPC.dataSharingGroup,21).pad("     Lost Records",BPC.noLostRecords,32).pad("     Elapsed Time", BPC.elapsedTime,29).skip(3);

	}
	
	/**
	 * Returns a rate per second over the collection's elapsed seconds in a 15-character field; for
	 * example, 3,600 over 60 seconds prints "      60.0 /Sec".
	 */
	private String perSec(int n)
	{
		return String.format("%10.1f /Sec", DataUtil.safeDivide(n, BPC.elapsedTimeSec));
	}
	/**
	 * Returns n as a percentage of m in a 15-character field: a 10-wide number, " %" and three
	 * spaces. This matches the width of perSec, so either one can be followed by space(8).
	 */
	private String perCent(int n, int m)
	{
		return String.format("%10.1f %%   ", DataUtil.safeDivide(n, m) * 100);
	}
	/**
	 * Moves to the page's last line and writes the right-aligned notice with the current page
	 * number, which ends the page. Callers start the next page with newPage after this.
	 */
	private void formatFooter()
	{
		// The footer common to every page
		text.skipToBottom().right(String.format("%32s                         Page: %3d","\251 Copyright Example Software 2010-2013 - All Rights Reserved"
				                     , text.currentPageNumber())
				                     ).skip();
	}
	
	
	// Action Listener for the print button
	public class printActionListener implements java.awt.event.ActionListener
	{
		/**
		 * Prints every page of the document, which is fully formatted before this button can be
		 * clicked.
		 */
		public void actionPerformed(java.awt.event.ActionEvent evt)
		{
			text.printDcoument();
		}
	}

	// Initialize the components
	private void initComponents()
	{
		final GroupLayout.Alignment LEADING = GroupLayout.Alignment.LEADING;
		final GroupLayout.Alignment TRAILING = GroupLayout.Alignment.TRAILING;
		final GroupLayout.Alignment CENTER = GroupLayout.Alignment.CENTER;
		final GroupLayout.Alignment BASELINE = GroupLayout.Alignment.BASELINE;
		final int PREFERRED_SIZE = GroupLayout.PREFERRED_SIZE;
		final int DEFAULT_SIZE = GroupLayout.DEFAULT_SIZE;
		final int SMAX_VALUE = Short.MAX_VALUE;

		// The title reuses detailType, so after the all-pools walk it reads "All Pool Detail
		// Report".
		JLabel titleLabel = GuiUtil.createTitleJLabel("titleLabel"
				                                            , "<HTML>" + detailType + " Detail Report</HTML>", 300, 55);

		// The new panel for scroll
		scrollPanel = new javax.swing.JScrollPane();
		scrollPanel.setName("scrollPanel");
		// The document's own panel is the scrolled view, so the pages written above are what the
		// user scrolls through.
		scrollPanel.setViewportView(text.getPanel());
	    // Each scroll-arrow step moves the view by 14 pixels.
	    scrollPanel.getVerticalScrollBar().setUnitIncrement(14);
		
		printButton = GuiUtil.createJButton("printButton","Print", "Click here to print the detail page(s)", new printActionListener(), 200);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// The layout keeps 30-pixel margins on each side. A gap that can grow up to
		// Short.MAX_VALUE pushes the print button to the right edge, and the scroll pane is at
		// least 800 pixels wide.
		layout.setHorizontalGroup(
				layout.createSequentialGroup()
				.addGap(30)
				.addGroup(layout.createParallelGroup(LEADING)
						.addComponent(titleLabel, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
						.addGroup(layout.createSequentialGroup()
								.addGap(0, 0, SMAX_VALUE)
								.addComponent(printButton, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
								.addGap(0)
								)
								.addComponent(scrollPanel, 800, 800, SMAX_VALUE)
				)
				.addGap(30)
		);
		// Stacks the title, the button and the scroll pane. The scroll pane is at least 400 pixels
		// tall and is the only part that takes extra height.
		layout.setVerticalGroup(
				layout.createSequentialGroup()
				.addGap(10)
				.addComponent(titleLabel,  PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
				.addGap(0)
				.addComponent(printButton,  PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
				.addGap(10)
				.addComponent(scrollPanel, 400, 400, SMAX_VALUE)
				.addGap(30)
		);
	}

	// Variables declaration
	private Timer timer;

	/**
	 * Assigned in initComponents and read later by the timer to reset the view.
	 */
	private javax.swing.JScrollPane scrollPanel;
	private javax.swing.JButton printButton;

	private BptBPC BPC = null;
	/**
	 * Holds the single pool being reported, and also serves as the walk cursor in the all-pools
	 * and summary reports.
	 */
	private PoolStatSim currentPool = null;
	private BptBPD currentObject;
	
	/**
	 * Read by formatHeader on every page and by initComponents for the title label.
	 */
	private String detailType;
	/**
	 * Stays null except in the object report, where it adds a second header line.
	 */
	private String entityName;

	private TextDocumentDisplay text;
}
