/*
 * Builds a paginated, printable text report of buffer pool tuning findings from one collection
 * object, and shows it in a scrollable Swing panel with a print button. The constructor walks the
 * collection's linked lists of pools, objects and simulations in five sections: memory, buffer
 * pools, DASD delays, objects and group buffer pools. In each section it tests fixed thresholds
 * and writes one numbered line, or one object list, per triggered rule into a shared
 * TextDocumentDisplay. Every section opens with a header and closes with a footer, and checkPage
 * inserts a footer, new page and header whenever the next lines would not fit. The Swing
 * components are created only after all the text is written, and a one-shot timer then scrolls the
 * view to the top.
 */
package ixtevan;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Timer;

/**
 * Panel showing the BPT wizard report: memory, buffer pool, DASD, object and
 * group buffer pool summaries and recommendations.
 */
public class ShowWizard extends JPanel{

	 public static final long serialVersionUID=1L;
	    
    /**
     * Created in initComponents and read by the startup timer, so it is null until the whole
     * report text has been written.
     */
    private JScrollPane scrollPanel;
    private JButton printButton;
    /**
     * One-shot timer started at the end of the constructor; its listener stops it and clears this
     * field.
     */
    private Timer timer;
    
    /**
     * Takes the parsed collection and generates the full report at once. BPC and text must be set
     * before the first formatHeader call, because the header reads collection fields and writes to
     * the document. Each section resets rCount and, when nothing fires, prints a line numbered 0,
     * 1 or 99 instead of leaving the section empty.
     */
    public  ShowWizard(BptBPC BPC) {
        this.BPC = BPC;
        text = new TextDocumentDisplay();

        this.formatHeader();

        // Shared width passed to every pad call and to replicate on follow-on lines, so the text
        // after each value starts in the same column across all rules.
        int padSize = 70;

        // sysFrames is the divisor of the percentage below, so a collection without system frame
        // data skips the whole memory section and prints a single notice instead.
        if (BPC.sysFrames>0) {
            // MEMORY SUMMARY
            //-----------------------------------------------------------------
            text.skip().center(" Memory Summary ", '-').skip();

            // The real memory percentage multiplies the DBM1 plus MSTR frame maximum by 100 before
            // dividing: 40,000 plus 10,000 frames on a 500,000-frame LPAR gives 10. Free frames
            // divided by 256 are shown as megabytes, which means 256 frames per megabyte.
            text.pad("WMA#  6:  DB2 Maximum Real Memory is",
                     (100*(BPC.dbm1FramesMax+BPC.mstrFramesMax)/BPC.sysFrames), padSize).add(" % of the LPAR real memory").skip()

                .pad("WMA#  7:  LPAR Maximum Paging Rate is",
                     (BPC.sysPagingMax), padSize).add("   Pages per Second").skip()

                .pad("WMA#  8:  DB2 DBM1 Maximum Paging Rate is",
                     (BPC.dbm1PagingMax), padSize).add("   Pages per Second").skip()

                .pad("WMA#  9:  DB2 DBM1 Average Paging Rate is",
                     (BPC.dbm1PagingAvg), padSize).add("   Pages per Second").skip()

                .pad("WMA# 10:  LPAR Minimum Free Real Memory is",
                     (BPC.sysFreeFramesMin/256), padSize).add("   MegaBytes").skip()

                .pad("WMA# 11:  DB2 MSTR Maximum Paging Rate is",
                     (BPC.mstrPagingMax), padSize).add("   Pages per Second").skip()

                .pad("WMA# 12:  DB2 MSTR Average Paging Rate is",
                     (BPC.mstrPagingAvg), padSize).add("   Pages per Second").skip();
                        
            //-----------------------------------------------------------------
            text.skip(2).center(" Memory Recommendations ", '-').skip();
                        
            // Counts memory rules fired; when it stays zero the WMA# 1 line is printed.
            int rCount;
            // Memory Recommendations
            rCount = 0;

            // WMA#  2 - LPAR is paging
            if ( BPC.sysPagingMax>0) {
                // Any nonzero maximum paging rate triggers this rule; the two follow-on lines are
                // indented with blanks to the pad column.
                ++rCount;
                text.pad("WMA#  2:  LPAR Maximum Paging is",
                     (BPC.sysPagingMax), padSize).add("   Pages per Second").skip()
                    .replicate(' ', padSize).add("   Either memory is overallocated").skip()
                    .replicate(' ', padSize).add("   or WLM is not set properly").skip();                                
            }
            
            // WMA#  3 - LPAR available frames 
            if (BPC.sysFreeFramesMin < (256*1024)) {
                // 256*1024 frames is one gigabyte at 256 frames per megabyte. The else branch
                // below uses the same threshold, so a value under it prints this line and also
                // exactly one of WMA# 4 or WMA# 5.
                ++rCount;
                text.pad("WMA#  3:  LPAR Available Free Frames Memory is low, less than",
                     ("1"), padSize).add("   Giga-Byte, Pools Cannot be Increased").skip();                                
            }
            
            // WMA#  4 - LPAR Average Frames
            if (BPC.sysFreeFramesMin < (128*1024)) {
                // 128*1024 frames is 512 MB. A minimum of 100,000 frames (about 390 MB) prints
                // WMA# 3 and WMA# 5 and leaves rCount at 2; 200,000 frames prints WMA# 3 and WMA#
                // 4.
                ++rCount;
                text.pad("WMA#  5:  LPAR Average Free Frames Memory is critically low, less than",
                     ("500"), padSize).add("   Mega-Bytes").skip();                                
            } else if (BPC.sysFreeFramesMin < (256*1024)) {
                ++rCount;
                text.pad("WMA#  4:  LPAR Average Free Frames Memory is low, less than",
                     ("1"), padSize).add("   Giga-Byte").skip();                                
            }
                        
            if (rCount==0) {
                text.add("WMA#  1:  No Memory Recommendation Triggered").skip();                              
            }
        } else {
            // Only the notice is printed here, with no count and no per-rule lines.
            text.skip().center(" No Memory Data Found in Collection ", '-');
        }

        // Closes page one; every later section starts with newPage and formatHeader, so each
        // section begins on a fresh page.
        this.formatFooter();


        // BUFFER POOL SUMMARY
        //-----------------------------------------------------------------
        text.newPage();
        this.formatHeader();

        text.skip().center(" Buffer Pool Recommendations ", '-').skip();

        // Cursor variables shared by all buffer pool rules below, reassigned before use in each
        // rule.
        BptBPS BPS;
        BptBPD BPD;
        PoolStatSim pool;
        
        // Buffer Pool Recommendations
        int rCount = 0;

        // Counter of matching objects, reset before each pool is checked.
        int on;
        
        // WBP#  1 - Number of non-catalog objects in BP0
        if ((pool=getPool("BP0"))!=null) {
            // getPool finds the simulation record by name, and toBPS links it to the pool
            // statistics. If either is missing, BP0 rules 1 to 3 are skipped.
            if ((BPS=pool.toBPS)!=null) {
                on = 0;
                for(BPD=BPS.firstBPD;BPD!=null;BPD=BPD.nextBPD) {
                    // Names starting with DSNDB01 or DSNDB06 count as catalog objects; every other
                    // BP0 object counts toward WBP# 1.
                    if (!BPD.objName.startsWith("DSNDB01") && !BPD.objName.startsWith("DSNDB06") ) { ++on; }
                }

                if (on>0) {
                    ++rCount;
                    // checkPage(1) before each single-line rule moves to a new page when the line
                    // would not fit above the footer.
                    this.checkPage(1);
                    text.pad("WBP#  1:  Number of non-catalog objects in BP0 is",
                         on, padSize).add("   They should be moved to another pool").skip();                        
                }
            
                // WBP#  2 - Number of pages for BP0
                if (BPS.noVirtualPage>10000) {
                    ++rCount;
                    this.checkPage(1);
                    text.pad("WBP#  2:  Number of pages for BP0 is",
                         BPS.noVirtualPage, padSize).add("   Consider reducing it to 10,000 to save memory").skip();                        
                }

                // WBP#  3 - Page fixed for BP0
                if (BPS.arePagesFixed) {
                    // Any page-fixed BP0 fires, whatever its size or I/O rate.
                    ++rCount;
                    this.checkPage(1);
                    text.pad("WBP#  3:  Page fixed for BP0 is",
                         "YES", padSize).add("   Normally BP0 should not be page fixed").skip();                        
                }
            }
        }
        
        // WBP#  4 - Number of 32K sort objects
        //           Number of pages in 32K sort pool
        if (((BPC.db2ReleaseFloat>=9.1&&BPC.newFunction.equals("YES"))|| BPC.db2ReleaseFloat>=10.1) ) {
            // Reached only for release 9.1 or later with newFunction YES, or for 10.1 or later.
            // The loop walks pools until the first 32K pool holding objects whose root starts with
            // DSN32K. The break at the end of that branch means only that one pool is judged; 32K
            // pools without such objects are passed over.
            BPS = BPC.firstBPS;
            while (BPS!=null) {
                if (BPS.pageSize==32*1024) {
                    on = 0;
                    for(BPD=BPS.firstBPD;BPD!=null;BPD=BPD.nextBPD) {
                        // objectRoot takes the third dotted part of the name, so DSN32K must
                        // appear there, not in the leading part.
                        if (this.objectRoot(BPD.objName).startsWith("DSN32K")) { ++on; }
                    }

                    if (on>0) {
                        // Fewer than three such objects triggers WBP# 4; for example, 2 objects
                        // prints the count 2.
                        if (on<3) {
                            ++rCount;
                            this.checkPage(1);
                            text.pad("WBP#  4:  Number of 32K sort objects is",
                                 on, padSize).add("   It should be 3 or larger").skip();
                        }

                        // WBP#  5 - Number of pages in 32K sort pool
                        if (BPS.noVirtualPage < 2000) {
                            ++rCount;
                            this.checkPage(1);
                            text.pad("WBP#  5:  Number of pages in 32K SORT pool " + BPS.poolName + " is",
                                 BPS.noVirtualPage, padSize).add("   It should be at least 2,000 pages").skip();
                        }
                        break;
                    }
                }
                BPS = BPS.nextBPS;
            }                
        }
        
        // dt holds a percentage in WBP# 6 and WBP# 13, but a buffer count in WBP# 23.
        float dt;

        // WBP#  6 - VDWQT greater than DWQT
        for(BPS=BPC.firstBPS;BPS!=null;BPS=BPS.nextBPS) {
            // Effective vertical threshold as a percentage. When an absolute buffer count is set,
            // it is converted against the pool size: 500 buffers in a 1,000-page pool is 50.
            // Otherwise the percentage setting is used as is.
            if (BPS.vertWriteTresholdNB>0) {
                dt = (float)BPS.vertWriteTresholdNB/BPS.noVirtualPage*100f;
            } else {
                dt = BPS.vertWriteTreshold;
            }

            // Fires when DWQT does not exceed the effective VDWQT; with the 50 above and DWQT 30
            // the rule prints. The printed value joins the percentage and the buffer count in the
            // %02.0f.%04d pattern.
            if (BPS.defWriteTreshold<=dt) {
                ++rCount;
                this.checkPage(1);
                text.pad("WBP#  6:  VDWQT for pool " + BPS.poolName + " is",
                     String.format("%02.0f.%04d",BPS.vertWriteTreshold,BPS.vertWriteTresholdNB), padSize)
                       .add("   It should be less than DWQT: " + String.format(" %.0f %%", BPS.defWriteTreshold)).skip();
            }
        }

        // WBP#  7 - Reduce VPSEQT
        for(BPS=BPC.firstBPS;BPS!=null;BPS=BPS.nextBPS) {
            // Exact comparison with 100; any lower setting, even 99.9, does not fire.
            if (BPS.seqThreshold==100f) {                            
                ++rCount;
                this.checkPage(1);
                text.pad("WBP#  7:  VPSEQT for pool " + BPS.poolName + " is",
                     (BPS.seqThreshold), padSize).add(" % Consider reducing it to 95%-98% range").skip();
            }
        }                

        // WBP#  8 - Pool consolidation
        for(BPS=BPC.firstBPS;BPS!=null;BPS=BPS.nextBPS) {
            // Flags pools with fewer than 0.1% of all collection getpages. With 10,000,000 in
            // total, a pool at 5,000 is below 10,000 and is printed as 0.05 percent.
            if (BPC.noGetPages*0.001d>BPS.totalNoGetPage) {
                ++rCount;
                this.checkPage(1);
                text.pad("WBP#  8:  Pool usage for pool " + BPS.poolName + " is",
                     String.format("%04.2f",(float)BPS.totalNoGetPage/BPC.noGetPages*100f), padSize)
                         .add(" % Consider pool consolidation").skip();
            }
        }

        // WBP#  9 - Random object monopoly
        for(PoolStatSim pss=BPC.firstPoolStatSim;pss!=null;pss=pss.nextPoolStatSim) {
            // The loop condition ends the walk at the first simulation whose workingSetIndex lies
            // outside 0 to noSimulation, so later simulations for the same pool are not examined.
            // The | operator evaluates both comparisons.
            for(BptBPP BPP=pss.firstBPP;BPP!=null&&!(BPP.workingSetIndex<0|BPP.workingSetIndex>BPP.noSimulation);BPP=BPP.nextSamePoolBPP) {
                BPS = BPP.toBPS;
                for(BptBPX BPX=BPP.firstBPX;BPX!=null;BPX=BPX.nextBPX) {
                    // Only whole-object rows with partitionNo 0 are considered; BPD is assigned
                    // inside the test and used below.
                    if ((BPD=BPX.toBPD).partitionNo==0) {
                        // Large object test: the average working set at the chosen index must
                        // exceed 60% of the pool's pages, so 6,000 in a 10,000-page pool.
                        if (BPX.avgWorkingSet[BPP.workingSetIndex]>BPS.noVirtualPage*0.6) {
                            // Counted as random when more than half of its getpages are random.
                            if (BPD.noRandomGetPage>BPD.totalNoGetPage*0.5d) {
                                this.checkPage(1);
                                text.add("WBP#  9:  Following Random Object is monopolizing Pool " + BPS.poolName).skip();
                                this.printObject(String.format("[Avg WSet=%,8d, Max WSet=%,8d] ", 
                                    BPD.avgWorkingSet,BPD.maxWorkingSet),BPD.objName);
                                ++rCount;
                            }
                            // Breaks after the first large object whether or not it was random, so
                            // this rule reports at most one object per simulation.
                            break;
                        }
                    }
                }
            }
        }

        // WBP# 10 - Sequential Monopoly
        for(PoolStatSim pss=BPC.firstPoolStatSim;pss!=null;pss=pss.nextPoolStatSim) {
            // Same walk and 60% working-set test as WBP# 9, with the sequential getpage share in
            // place of the random one.
            for(BptBPP BPP=pss.firstBPP;BPP!=null&&!(BPP.workingSetIndex<0|BPP.workingSetIndex>BPP.noSimulation);BPP=BPP.nextSamePoolBPP) {
                BPS = BPP.toBPS;
                for(BptBPX BPX=BPP.firstBPX;BPX!=null;BPX=BPX.nextBPX) {
                    if ((BPD=BPX.toBPD).partitionNo==0) {
                        if (BPX.avgWorkingSet[BPP.workingSetIndex]>BPS.noVirtualPage*0.6) {
                            if (BPD.noSeqGetPage>BPD.totalNoGetPage*0.5d) {
                                this.checkPage(1);
                                text.add("WBP# 10:  Following Sequential Object is monopolizing Pool " + BPS.poolName).skip();
                                this.printObject(String.format("[Avg WSet=%,8d, Max WSet=%,8d] ", 
                                    BPD.avgWorkingSet,BPD.maxWorkingSet),BPD.objName);
                                ++rCount;
                            }
                            break;
                        }
                    }
                }
            }
        }

        // WBP# 11 - Oversized pool
        for(PoolStatSim pss=BPC.firstPoolStatSim;pss!=null;pss=pss.nextPoolStatSim) {                        
            // Simulations with no linked pool statistics are skipped, since every test below
            // compares against BPS.
            if ((BPS=pss.toBPS)==null) { continue; }

            for(BptBPP BPP=pss.firstBPP;BPP!=null;BPP=BPP.nextSamePoolBPP) {
                // Keeps only simulations run with the pool's own settings: no include or exclude
                // list, and the same sequential threshold and page steal type. The | operators
                // evaluate every term.
                if (!(BPP.includedObjects!=null|BPP.excludedObjects!=null|BPP.seqThreshold!=BPS.seqThreshold|!BPP.pageStealType.equals(BPS.pageStealType))) {
                    // Acts only when the number of sizes simulated differs from the number
                    // specified. Then, if the size at index noSimulation is not above the current
                    // pool size, the pool is reported once and the break moves on to the next
                    // pool.
                    if (BPP.noSimulation!=BPP.specNoSimulation) {
                        if (BPP.poolSize[BPP.noSimulation]<=BPS.noVirtualPage) {
                            this.checkPage(1);
                            text.add("WBP# 11:  Pool " + BPS.poolName + " may be too large and wasting memory").skip();
                            ++rCount;
                            break;
                        }
                    }
                }
            }
        }

        // WBP# 12 - Sort pool Page Fixed
        String[] sortNames = {"DSNDB07.","DSNDB32.","WRK.","WORK.","TEMP.","TMP.",
                              "DSN4K.","DSN32K.","DSNTEMP.","DSNTMP."};
        // The sort pool is the pool holding the first object, in pool and object list order, whose
        // name starts with one of the prefixes above; sortName keeps that prefix.
        String sortName = null;
        BptBPS sortPool = null;
        for(BPS=BPC.firstBPS;BPS!=null;BPS=BPS.nextBPS) {
            for(BPD=BPS.firstBPD;BPD!=null;BPD=BPD.nextBPD) {
                // Prefixes are tried in array order, and the first match wins for an object.
                for(int i=0;i<sortNames.length;i++) {
                    if (BPD.objName.startsWith(sortNames[i])) {
                        sortName = sortNames[i];
                        sortPool = BPS;
                        break;
                    }
                }

                // These two breaks end the object loop and the pool loop once a match is found, so
                // later pools are not searched.
                if (sortName!=null) { break; }
            }

            if (sortName!=null) { break; }
        }

        // The pool counts as contaminated when any object in it lacks the same prefix. A pool with
        // DSNDB07.A and DSNDB07.B is not contaminated, but adding WRK.C contaminates it, even
        // though WRK. is also in the prefix list.
        boolean sortPoolContaminated = false;
        if (sortName!=null) {
            for(BPD=sortPool.firstBPD;BPD!=null;BPD=BPD.nextBPD) {
                if (!BPD.objName.startsWith(sortName)) {
                    sortPoolContaminated = true;
                    break;
                }
            }
        }

        // Only the page-fix state is reported here; the contamination flag is reported later,
        // under WBP# 26.
        if (sortPool!=null) {
            if (sortPool.arePagesFixed) {
                this.checkPage(1);
                text.add("WBP# 12:  Sort pool " + sortPool.poolName + " is Page Fixed - It should be changed to Not Page Fixed").skip();
                ++rCount;
            }
        }

        // WBP# 13 - VDWQT high
        for(BPS=BPC.firstBPS;BPS!=null;BPS=BPS.nextBPS) {
            // Same effective percentage as WBP# 6; anything above 89 fires, for example 90 buffers
            // in a 100-page pool.
            if (BPS.vertWriteTresholdNB>0) {
                dt = (float)BPS.vertWriteTresholdNB/BPS.noVirtualPage*100f;
            } else {
                dt = BPS.vertWriteTreshold;
            }
                        
            if (dt>89) {
                this.checkPage(1);
                text.pad("WBP# 13:  VDWQT for pool " + BPS.poolName + " is too high",
                     (dt), padSize).add(" % Consider reducing it to 89% or less").skip();
                ++rCount;
            }                                    
        }

        // WBP# 15 - Page fix for pools with low I/O
        for(BPS=BPC.firstBPS;BPS!=null;BPS=BPS.nextBPS) {
            // Flags a page-fixed pool with fewer than 15 reads per second. The & operator
            // evaluates both sides, so the division also runs for pools that are not fixed.
            if (BPS.arePagesFixed&((BPS.totalNoReadIO/BPC.elapsedTimeSec)<15)) {
                this.checkPage(1);
                text.add("WBP# 15:  Pool " + BPS.poolName + " should not be page fixed, I/O rate is too low to justify").skip();
                ++rCount;
            }
        }

        // WBP# 16 - Evaluate Page Fixing
        for(BPS=BPC.firstBPS;BPS!=null;BPS=BPS.nextBPS) {
            // Mirror of WBP# 15 for unfixed pools above 50 reads per second; pools between 15 and
            // 50 trigger neither rule.
            if (!BPS.arePagesFixed&((BPS.totalNoReadIO/BPC.elapsedTimeSec)>50)) {
                this.checkPage(1);
                text.add("WBP# 16:  Evaluate Page Fix for pool " + BPS.poolName + ", it can save about 8% CPU if memory is available").skip();
                ++rCount;
            }
        }

        // WBP# 17 - Usage of SYSDUMMY
        if ((pool=this.getPool("BP0"))!=null) {
            if ((BPS=pool.toBPS)!=null) {
                // Keeps the three BP0 objects with the most sequential getpages. The first three
                // fill the array; after that, each object replaces the current minimum only if it
                // is strictly larger. For example, 5, 9, 2 then 7 gives 5, 9, 7, and a later 2
                // changes nothing.
                BptBPD[] getP = new BptBPD[3];
                for(int i=0;i<getP.length;i++) { getP[i]=null; }

                int n= 0;
                for(BPD=BPS.firstBPD;BPD!=null;BPD=BPD.nextBPD) {
                    if (n>=getP.length) {
                        int m = 0;
                        for(int i=1;i<getP.length;i++) {
                            if (getP[i].noSeqGetPage<getP[m].noSeqGetPage) { m = i; }
                        }
                        if (getP[m].noSeqGetPage<BPD.noSeqGetPage) { getP[m] = BPD; }
                    } else {
                        getP[n++] = BPD;
                    }
                }

                // n stays below 3 when BP0 holds fewer objects, so only filled slots are read; one
                // matching root prints the line once.
                for(int i=0;i<n;i++) {
                    // indexOf rather than equality, so any root containing SYSEBCDC matches.
                    if ((this.objectRoot(getP[i].objName).indexOf("SYSEBCDC"))>=0) {
                        ++rCount;
                        this.checkPage(1);
                        text.pad("WBP# 17:  Heavy access to SYSEBCDC in pool", "BP0",
                                 padSize).add("   Application use of SYSDUMMY").skip();
                        break;
                    }
                }
            }
        }
        

        // WBP# 18 - Heavy usage of SPT01 in BP0
        if ((pool=this.getPool("BP0"))!=null) {
            if ((BPS=pool.toBPS)!=null) {
                // Same replace-the-minimum selection as WBP# 17, ranked by total getpages and
                // keeping five objects.
                BptBPD[] getP = new BptBPD[5];
                for(int i=0;i<getP.length;i++) { getP[i]=null; }

                int n= 0;
                for(BPD=BPS.firstBPD;BPD!=null;BPD=BPD.nextBPD) {
                    if (n>=getP.length) {
                        int m = 0;
                        for(int i=1;i<getP.length;i++) {
                            if (getP[i].totalNoGetPage<getP[m].totalNoGetPage) { m = i; }
                        }
                        if (getP[m].totalNoGetPage<BPD.totalNoGetPage) { getP[m] = BPD; }
                    } else {
                        getP[n++] = BPD;
                    }
                }

                for(int i=0;i<n;i++) {
                    if ((this.objectRoot(getP[i].objName).indexOf("SPT01"))>=0) {
                        ++rCount;
                        this.checkPage(1);
                        text.pad("WBP# 18:  Heavy usage of STP01 in pool", "BP0",
                                 padSize).add("   Check IBM APARs that may address this issue").skip();
                        break;
                    }
                }
            }
        }
        

        // WBP# 18 - Heavy usage of SPT01 in BP8K0
        if ((pool=this.getPool("BP8K0"))!=null) {
            if ((BPS=pool.toBPS)!=null) {
                // The BP8K0 check keeps three objects instead of five and prints under the same
                // WBP# 18 number.
                BptBPD[] getP = new BptBPD[3];
                for(int i=0;i<getP.length;i++) { getP[i]=null; }

                int n= 0;
                for(BPD=BPS.firstBPD;BPD!=null;BPD=BPD.nextBPD) {
                    if (n>=getP.length) {
                        int m = 0;
                        for(int i=1;i<getP.length;i++) {
                            if (getP[i].totalNoGetPage<getP[m].totalNoGetPage) { m = i; }
                        }
                        if (getP[m].totalNoGetPage<BPD.totalNoGetPage) { getP[m] = BPD; }
                    } else {
                        getP[n++] = BPD;
                    }
                }

                for(int i=0;i<n;i++) {
                    if ((this.objectRoot(getP[i].objName).indexOf("SPT01"))>=0) {
                        ++rCount;
                        this.checkPage(1);
                        text.pad("WBP# 18:  Heavy usage of STP01 in pool", "BP8K0",
                                 padSize).add("   Check IBM APARs that may address this issue").skip();
                        break;
                    }
                }
            }
        }


        // WBP# 19 - BP8K0 objects
        if ((pool=this.getPool("BP8K0"))!=null) {

            if ((BPS=pool.toBPS)!=null) {
                // Same catalog-name test as WBP# 1, applied to BP8K0.
                on = 0;
                for(BPD=BPS.firstBPD;BPD!=null;BPD=BPD.nextBPD) {
                    if (!BPD.objName.startsWith("DSNDB01") && !BPD.objName.startsWith("DSNDB06") ) { ++on; }
                }

                if (on>0) {
                    ++rCount;
                    this.checkPage(1);
                    text.pad("WBP# 19:  Number of non-catalog objects in BP8K0 is",
                         on, padSize).add("   They should be moved to another pool").skip();
                }
            }
        }


        // WBP# 20 - BP16K0 objects
        if ((pool=this.getPool("BP16K0"))!=null) {

            if ((BPS=pool.toBPS)!=null) {
                // Same catalog-name test, applied to BP16K0.
                on = 0;
                for(BPD=BPS.firstBPD;BPD!=null;BPD=BPD.nextBPD) {
                    if (!BPD.objName.startsWith("DSNDB01") && !BPD.objName.startsWith("DSNDB06") ) { ++on; }
                }

                if (on>0) {
                    ++rCount;
                    this.checkPage(1);
                    text.pad("WBP# 20:  Number of non-catalog objects in BP16K0 is",
                         on, padSize).add("   They should be moved to another pool").skip();
                }
            }
        }


        // WBP# 21 - BP32K objects
        if ((pool=this.getPool("BP32K"))!=null) {

            if ((BPS=pool.toBPS)!=null) {
                // Counts only whole-object rows, splitting catalog names (cn) from all others
                // (on). The rule fires only when BP32K holds both kinds, so a pool with only user
                // objects is not flagged.
                int cn = 0;
                on     = 0;
                for(BPD=BPS.firstBPD;BPD!=null;BPD=BPD.nextBPD) {
                    if (BPD.partitionNo==0) {
                        if (!BPD.objName.startsWith("DSNDB01") && !BPD.objName.startsWith("DSNDB06") ) { ++on; }
                        else { ++cn; }
                    }

                }

                if (on>0&&cn>0) {
                    ++rCount;
                    this.checkPage(1);
                    text.pad("WBP# 21:  Number of non-catalog objects in BP32K is",
                         on, padSize).add("   They should be moved to another pool").skip();
                }
            }
        }

        // WBP# 23 - Reduce VDWQT for large pools
        for(BPS=BPC.firstBPS;BPS!=null;BPS=BPS.nextBPS) {
            // Effective number of buffers: the absolute count when set, otherwise percentage times
            // pool pages over 100, truncated. For example, 5% of 4,000 pages is 200, which is
            // above 128, so the rule fires. The bracketed value in the output is this count.
            if (BPS.vertWriteTresholdNB>0) {
                dt = BPS.vertWriteTresholdNB;
            } else {
                dt = (int)(BPS.vertWriteTreshold*BPS.noVirtualPage/100f);
            }

            if (dt>128) {
                this.checkPage(1);
                text.pad("WBP# 23:  In pool " + BPS.poolName + " VDWQT is",
                     String.format("%02.0f.%04d [%,d]",BPS.vertWriteTreshold,BPS.vertWriteTresholdNB,(int)dt), padSize)
                        .add("   Effective No. of buffers should be <= 128").skip();
                ++rCount;
            }
        }

        // WBP# 24 - Prefetch Overlay greater than 100%
        for(BPS=BPC.firstBPS;BPS!=null;BPS=BPS.nextBPS) {
            // Fires when dynamic prefetch pages exceed getpages; the printed value is the ratio
            // times 100, so 150 pages over 120 getpages gives 125.
            if (BPS.noDynPrefReadPage>BPS.totalNoGetPage) {
                this.checkPage(1);

                text.pad("WBP# 24:  In pool " + BPS.poolName + " DynPref Pages / GetPages ratio is",
                    BPS.noDynPrefReadPage*100/BPS.totalNoGetPage, padSize).add(" %").skip();
                ++rCount;                                                
            }
        }

        // WBP# 25 - TS Index contamination
        int noTS,noIX;
        for(BPS=BPC.firstBPS;BPS!=null;BPS=BPS.nextBPS) {
            noTS = noIX = 0;
            for(BPD=BPS.firstBPD;BPD!=null;BPD=BPD.nextBPD) {
                if (BPD.objType.startsWith("T")) { ++noTS; }
                if (BPD.objType.startsWith("I")) { ++noIX; }
            }

            if (noTS>0&noIX>0) {
                this.checkPage(1);
                text.add("WBP# 25:  Pool " + BPS.poolName + " contains Table Spaces and Indices - Move either type to another pool").skip();
                ++rCount;
            }
        }

        // WBP# 26 - Sort pool contamination
        if (sortPool!=null&&sortPoolContaminated) {
            // Uses the sort pool and flag found for WBP# 12; nothing prints when no sort prefix
            // matched any object.
            this.checkPage(1);
            text.add("WBP# 26:  Sort pool " + sortPool.poolName + " contains user objects - These object shold be moved to other pools").skip();
            ++rCount;
        }

        // WBP# 27 - Increase Size to improve I/O
        for(BPS=BPC.firstBPS;BPS!=null;BPS=BPS.nextBPS) {
            // A pool can fire WBP# 27 and WBP# 28 together; each flag is set at most once, however
            // many sizes or simulations qualify.
            boolean type_1_gain = false;
            boolean type_2_gain = false;

            for(PoolStatSim pss=BPC.firstPoolStatSim;pss!=null;pss=pss.nextPoolStatSim) {
                // Each pool scans the full simulation list for records linked to it by reference.
                if (pss.toBPS==BPS) {

                    for(BptBPP BPP=pss.firstBPP;BPP!=null;BPP=BPP.nextSamePoolBPP) {
                        if (BPP.includedObjects==null&&BPP.excludedObjects==null&&BPP.pageStealType.equals(BPS.pageStealType)) {
                            if (BPP.seqThreshold==BPS.seqThreshold) {
                                // Sizes are walked in order. The walk ends at the first size whose
                                // used getpages fall below half the pool's getpages, so later
                                // sizes are ignored.
                                for(int i=0;i<BPP.noSimulation;i++) {
                                    if (BPP.spBPX.usedGetPage[i] < BPS.totalNoGetPage * 0.5d )  { break; }
                                    // Only sizes larger than the current one count. Type 1 needs a
                                    // simulated rate at least 100 reads per second under the
                                    // actual rate; type 2 needs one at most 80% of it. At an
                                    // actual 1,000 per second, a simulated 900 sets type 1 only,
                                    // since 900 is above 800.
                                    if (BPP.poolSize[i]>BPS.noVirtualPage) {
                                        if (BPP.spBPX.rateIO[i]<=(BPS.totalNoReadIO/BPC.elapsedTimeSec)-100) {
                                            type_1_gain = true;
                                        }

                                        if (BPP.spBPX.rateIO[i]<=(BPS.totalNoReadIO/BPC.elapsedTimeSec)*0.8) {
                                            type_2_gain = true;
                                        }
                                    }
                                }
                            } 
                        }
                    }
                }
            }

            if (type_1_gain) {
                this.checkPage(1);
                text.add("WBP# 27:  For pool " + BPS.poolName + " I/O rate can be reduced 100/Sec. or more by increasing buffers, if memory is available").skip();
                ++rCount;
            }

            if (type_2_gain) {
                this.checkPage(1);
                text.add("WBP# 28:  For pool " + BPS.poolName + " I/O rate can be reduced 20% or more by increasing buffers, if memory is available").skip();
                ++rCount;
            }
        }

        // WBP# 29 - Consider FIFO
        for(BPS=BPC.firstBPS;BPS!=null;BPS=BPS.nextBPS) {
            // Five nested tests, all required: not already FIFO, over 10,000 getpages, over 50
            // reads per second, at least 90% random getpages, and synchronous plus dynamic
            // prefetch read I/O of at least half the random getpages. For example, 100,000
            // getpages with 95,000 random needs 47,500 such reads.
            if (!BPS.pageStealType.equals("FIFO")) {                
                if (BPS.totalNoGetPage > 10000) {
                    if ((BPS.totalNoReadIO/BPC.elapsedTimeSec)>50) {
                        if (BPS.noRandomGetPage>=0.9d*BPS.totalNoGetPage) {
                            if (BPS.noSynchReadIO+BPS.noDynPrefReadIO>=0.5*BPS.noRandomGetPage) {
                                this.checkPage(1);
                                text.add("WBP# 29:  Pool " + BPS.poolName + " contains Objects that appear very large and very random - Consider FIFO page steal for pool").skip();
                                ++rCount;
                            }
                        }
                    }
                }
            }
        }

        // WBP# 30 - Excessively large DWQT
        for(BPS=BPC.firstBPS;BPS!=null;BPS=BPS.nextBPS) {
            // The sort pool found for WBP# 12 is exempt; when none was found, sortPool is null and
            // no pool is skipped.
            if (BPS!=sortPool) {
                if (BPS.noVirtualPage>20000) {
                    if (BPS.noObject>10) {
                        if (BPS.defWriteTreshold>49.0f) {
                            // Reserves two lines because this rule prints a follow-on line.
                            this.checkPage(2);
                            text.pad("WBP# 30:  Pool " + BPS.poolName + " DWQT is", BPS.defWriteTreshold, padSize).add("    It should be reduced to 20 or less").skip()
                                .replicate(' ', padSize).add("    based on number of objects and pool size").skip();
                            ++rCount;
                        }
                    }
                }
            }                        
        }

        // WBP# 31 - Increase BP0 buffers
        BPS = BPC.firstBPS;
        // Walks to the pool named BP0, evaluates it, and the break at the end stops the loop. If
        // no BP0 exists, the loop runs off the list and prints nothing.
        while(BPS!=null) {
            if (!BPS.poolName.equals("BP0")) {
                BPS = BPS.nextBPS;
                continue;
            }

            if (BPS.totalNoReadIO/BPC.elapsedTimeSec>4.0f) {
                if (BPS.noVirtualPage<8000) {
                    int rs;
                    // The suggested size depends on the current one: under 5,000 pages suggests
                    // 6,000, and 5,000 to 7,999 suggests 8,000.
                    if (BPS.noVirtualPage<5000) { rs = 6000; } else { rs = 8000; }
                    this.checkPage(1);
                    text.add(String.format("WBP# 31:  Pool BP0 is too small - Increase size to %,d if memory is available",rs)).skip();
                    ++rCount;
                }
            }
            break;
        }

        // WBP# 32 - 4K pool size
        for(BPS=BPC.firstBPS;BPS!=null;BPS=BPS.nextBPS) {
            // Fires for a pageSize of 4 when the page count is not a multiple of 1,000, for
            // example 2,500.
            if (BPS.pageSize==4) {
                if (BPS.noVirtualPage%1000!=0) {
                    this.checkPage(1);
                    text.pad("WBP# 32:  4K pool " + BPS.poolName + " No. of pages is", BPS.noVirtualPage, padSize)
                        .add("    It should be allocated in multiple of 1000").skip();
                    ++rCount;
                }
            }
        }

        // WBP# 33 - Turned off pools with I/O
        for(BPS=BPC.firstBPS;BPS!=null;BPS=BPS.nextBPS) {
            // A page steal type of NONE with any read I/O at all fires.
            if (BPS.pageStealType.equals("NONE")&&BPS.totalNoReadIO>0) {
                this.checkPage(1);
                text.pad("WBP# 33:  Pool " + BPS.poolName + " has Page Steal set to ", BPS.pageStealType, padSize)
                        .add("    Re-evaluate since pool shows read I/O").skip();
                ++rCount;
            }
        }

        // WBP# 34 - Page Fix while the system is paging
        if ((BPC.mstrPagingAvg>=1)|(BPC.dbm1PagingAvg>=1)|(BPC.sysPagingAvg>=1)) {
            // Runs only when at least one of the three average paging rates is 1 or more. Unfixed
            // pools above 25 reads per second are then listed, a lower bar than the 50 used by
            // WBP# 16.
            for(BPS=BPC.firstBPS;BPS!=null;BPS=BPS.nextBPS) {
                if (!BPS.arePagesFixed&((BPS.totalNoReadIO/BPC.elapsedTimeSec)>25)) {
                    this.checkPage(1);
                    text.add("WBP# 34:  For pool " + BPS.poolName + " page fix would save 8% CPU - The system is already paging and memory is over allocated").skip();
                    ++rCount;
                }
            }
        }


        if (rCount<1) { text.add("WBP#  0:  No Buffer Pool Recommendation Triggered").skip(); }
        this.formatFooter();

        //
        // DASD RECOMMENDATIONS SUMMARY
        //-----------------------------------------------------------------
        text.newPage();
        this.formatHeader();

        text.skip().center(" DASD Recommendations ", '-').skip();

        // In this section rCount counts the lists printed, one per non-empty list, not the objects
        // in them.
        rCount = 0;

        // WDP#  1 - Excessive I/O Delay
        if (BPC.maxObjectReadIODayDelay>5760) {
            // Fires on the single collection-wide maximum exceeding 5760.
            text.add("WDP#  1:  Several objects show excessive overall I/O delay.  Check I/O delays in object list").skip();
            ++rCount;            
        }
        
        // WDP# 02 - Top 10 Synch Read I/O Average Delays
        // WDP# 03 - Top 10 Dynamic Prefetch Read I/O Average Delays
        // WDP# 04 - Top 10 Syn Write I/O Average Delays
        // WDP# 05 - Top 10 Asynch Write I/O Average Delays
        int vl = 10;
        
        // Four top-10 lists, each kept in descending order of its own average delay. Each takes
        // only whole-object rows above its threshold: 4, 8, 3 and 3.
        BptBPD[] synchReadIODelay   = new BptBPD[vl];
        BptBPD[] dynPrefReadIODelay = new BptBPD[vl];
        BptBPD[] synchWriteIODelay  = new BptBPD[vl];
        BptBPD[] asynchWriteIODelay = new BptBPD[vl];

        for(int i=0;i<vl;i++) {
            synchReadIODelay[i]   = null;
            dynPrefReadIODelay[i] = null;
            synchWriteIODelay[i]  = null;
            asynchWriteIODelay[i] = null;
        }

        for(BPS=BPC.firstBPS;BPS!=null;BPS=BPS.nextBPS) {
            for(BPD=BPS.firstBPD;BPD!=null;BPD=BPD.nextBPD) {
                if (BPD.partitionNo==0) {
                    if (BPD.synchReadIOAvgDelay>4) {
                        // Sorted insertion: walking from the top, the object takes the first empty
                        // slot or the first slot holding a smaller delay. The rest shift down one
                        // and the last entry drops off; equal delays go after existing entries.
                        // For example, 9, 7, 5 plus 8 becomes 9, 8, 7, 5.
                        for(int i=0;i<vl;i++) {
                            if (synchReadIODelay[i]==null) {
                                synchReadIODelay[i] = BPD;
                                break;
                            }
                            if (synchReadIODelay[i].synchReadIOAvgDelay<BPD.synchReadIOAvgDelay) {
                                // Shifts from the bottom up, so each entry is copied before its
                                // slot is overwritten.
                                for(int j=vl-1;j>i;j--) { synchReadIODelay[j] = synchReadIODelay[j-1]; }
                                synchReadIODelay[i] = BPD;
                                break;                            
                            }
                        }
                    }
                    
                    if (BPD.dynPrefReadIOAvgDelay>8) {
                        for(int i=0;i<vl;i++) {
                            if (dynPrefReadIODelay[i]==null) {
                                dynPrefReadIODelay[i] = BPD;
                                break;
                            }
                            if (dynPrefReadIODelay[i].dynPrefReadIOAvgDelay<BPD.dynPrefReadIOAvgDelay) {
                                for(int j=vl-1;j>i;j--) { dynPrefReadIODelay[j] = dynPrefReadIODelay[j-1]; }
                                dynPrefReadIODelay[i] = BPD;
                                break;                            
                            }
                        }
                    }

                    if (BPD.synchWriteIOAvgDelay>3) {
                        for(int i=0;i<vl;i++) {
                            if (synchWriteIODelay[i]==null) {
                                synchWriteIODelay[i] = BPD;
                                break;
                            }
                            if (synchWriteIODelay[i].synchWriteIOAvgDelay<BPD.synchWriteIOAvgDelay) {
                                for(int j=vl-1;j>i;j--) { synchWriteIODelay[j] = synchWriteIODelay[j-1]; }
                                synchWriteIODelay[i] = BPD;
                                break;                            
                            }
                        }
                    }

                    if (BPD.asynchWriteIOAvgDelay>3) {
                        for(int i=0;i<vl;i++) {
                            if (asynchWriteIODelay[i]==null) {
                                asynchWriteIODelay[i] = BPD;
                                break;
                            }
                            if (asynchWriteIODelay[i].asynchWriteIOAvgDelay<BPD.asynchWriteIOAvgDelay) {
                                for(int j=vl-1;j>i;j--) { asynchWriteIODelay[j] = asynchWriteIODelay[j-1]; }
                                asynchWriteIODelay[i] = BPD;
                                break;                            
                            }
                        }
                    }
                }
            }
        }

        // A list is printed only when its first slot is filled; printing stops at the first empty
        // slot, since lists fill from the top.
        if (synchReadIODelay[0]!=null) {
            ++rCount;
            for(int i=0;i<vl;i++) {
                if (i==0) {
                    // checkPage(4) keeps room below the heading; each entry then gets checkPage(1)
                    // with a continuation label, printed only after a page break.
                    this.checkPage(4);
                    text.add("WDP#  2:  The following objects have the highest synch read I/O average delay").skip();
                } else {
                    if (synchReadIODelay[i]==null) { break; }
                }

                this.checkPage(1,"WDP#  2:  Continued");                
                // The prefix shows the pool name left-justified in six characters, followed by the
                // delay with thousands separators.
                this.printObject(String.format("[%-6s  Delay=%,5d] ", synchReadIODelay[i].poolName, synchReadIODelay[i].synchReadIOAvgDelay),synchReadIODelay[i].objName);
            }
        }

        if (dynPrefReadIODelay[0]!=null) {
            ++rCount;
            for(int i=0;i<vl;i++) {
                if (i==0) {
                    this.checkPage(4);
                    text.add("WDP#  3:  The following objects have the highest dynamic prefetch read I/O average delay").skip();
                } else {
                    if (dynPrefReadIODelay[i]==null) { break; }
                }

                this.checkPage(1, "WDP#  3:  Continued");
                this.printObject(String.format("[%-6s  Delay=%,5d] ", dynPrefReadIODelay[i].poolName, dynPrefReadIODelay[i].dynPrefReadIOAvgDelay),dynPrefReadIODelay[i].objName);
            }
        }

        if (synchWriteIODelay[0]!=null) {
            ++rCount;
            for(int i=0;i<vl;i++) {
                if (i==0) {
                    this.checkPage(4);
                    text.add("WDP#  4:  The following objects have the highest synch write I/O average delay").skip();
                } else {
                    if (synchWriteIODelay[i]==null) { break; }
                }

                this.checkPage(1, "WDP#  4:  Continued");
                this.printObject(String.format("[%-6s  Delay=%,5d] ", synchWriteIODelay[i].poolName, synchWriteIODelay[i].synchWriteIOAvgDelay),synchWriteIODelay[i].objName);
            }
        }

        if (asynchWriteIODelay[0]!=null) {
            ++rCount;
            for(int i=0;i<vl;i++) {
                if (i==0) {
                    this.checkPage(4);
                    text.add("WDP#  5:  The following objects have the highest asynch write I/O average delay").skip();
                } else {
                    if (asynchWriteIODelay[i]==null) { break; }
                }

                this.checkPage(1, "WDP#  5:  Continued");
                this.printObject(String.format("[%-6s  Delay=%,5d] ", asynchWriteIODelay[i].poolName, asynchWriteIODelay[i].asynchWriteIOAvgDelay),asynchWriteIODelay[i].objName);
            }
        }

        if (rCount<1) { text.add("WDP#  0:  No DASD Recommendation Triggered").skip(); }
        this.formatFooter();


        // OBJECT SUMMARY
        //-----------------------------------------------------------------
        text.newPage();
        this.formatHeader();

        text.skip().center(" OBJECT Summary ", '-').skip();

        rCount = 0;
        
        // WOB#  2 - List Indices with partially used partitions
        boolean printFlag = false;
        // printFlag records that the heading has been printed. The first match prints it after
        // checkPage(4); later matches call checkPage(3) with a continuation label. Here rCount
        // counts listed objects, not rules.
        for(BPS=BPC.firstBPS;BPS!=null;BPS=BPS.nextBPS) {
            for(BPD=BPS.firstBPD;BPD!=null;BPD=BPD.nextBPD) {
                if (BPD.objType.startsWith("I")) {
                    if (BPD.partitionNo==0) {
                        // An index is reported when fewer partitions were active than exist, along
                        // with the lowest and highest active partition.
                        if (BPD.noPartition>BPD.noActivePartition) {
                            if (printFlag) { this.checkPage(3,"WOB#  2:  Continued"); } else {                            
                                printFlag = true;
                                this.checkPage(4);
                                text.add("WOB#  2:  Following Partitioned Indexes are not using all partitions during this collection").skip();
                            }
                            ++rCount;
                            this.printObject(String.format("[%-6s  Part=%,5d  Used=%,5d  Low=%,5d  High=%,5d] ",
                                BPS.poolName,BPD.noPartition,BPD.noActivePartition,BPD.activePartitionLow,BPD.activePartitionHigh),
                                BPD.objName);
                        }
                    }
                }
            }
        }        

        // WOB#  3 - List Table Spaces with partially used partitions
        printFlag = false;
        for(BPS=BPC.firstBPS;BPS!=null;BPS=BPS.nextBPS) {
            for(BPD=BPS.firstBPD;BPD!=null;BPD=BPD.nextBPD) {
                if (!BPD.objType.startsWith("I")) {
                    if (BPD.partitionNo==0) {
                        if (BPD.noPartition>BPD.noActivePartition) {
                            if (printFlag) { this.checkPage(3,"WOB#  3:  Continued"); } else {                            
                                printFlag = true;
                                this.checkPage(4);
                                text.add("WOB#  3:  Following Partitioned Table Spaces are not using all partitions during this collection").skip();
                            }
                            ++rCount;
                            this.printObject(String.format("[%-6s  Part=%,5d  Used=%,5d  Low=%,5d  High=%,5d] ",
                                BPS.poolName,BPD.noPartition,BPD.noActivePartition,BPD.activePartitionLow,BPD.activePartitionHigh),
                                BPD.objName);
                        }
                    }
                }
            }
        }        

        // WOB#  5 - List Objects Created During the Collection
        printFlag = false;
        for(BPS=BPC.firstBPS;BPS!=null;BPS=BPS.nextBPS) {
            for(BPD=BPS.firstBPD;BPD!=null;BPD=BPD.nextBPD) {
                // Only types starting with * are listed under WOB# 5.
                if (!BPD.objType.startsWith("*")) {
                    continue;
                }
                if (BPD.partitionNo==0) {
                    if (printFlag) { this.checkPage(3,"WOB#  5:  Continued"); } else {                            
                        printFlag = true;
                        this.checkPage(4);
                        text.add("WOB#  5:  Following Objects were created during collection or are Implicit Objects").skip();
                    }
                    ++rCount;
                    this.printObject("[" + BPS.poolName + "] ", BPD.objName);
                }
            }
        }        
        
        if (rCount<1) { text.add("WOB# 99:  No OBJECT Summary Found").skip(); }

        //
        // OBJECT RECOMMENDATIONS
        //-----------------------------------------------------------------
        this.checkPage(14);
        text.skip(2).center(" OBJECT Recommendations ", '-').skip();

        rCount = 0;

        // WOB#  1 - Index SP access is excessive
        printFlag = false;
        for(BPS=BPC.firstBPS;BPS!=null;BPS=BPS.nextBPS) {
            for(BPD=BPS.firstBPD;BPD!=null;BPD=BPD.nextBPD) {
                if (BPD.objType.startsWith("I")) {
                    if (BPD.partitionNo==0) {
                        // The sequential share must exceed half, and getpages per second must
                        // exceed 100. For example, 600 sequential out of 1,000 getpages over 5
                        // seconds gives 0.6 and 200 per second, so the index is listed.
                        if (DataUtil.safeDivide(BPD.noSeqGetPage,BPD.totalNoGetPage)>0.5d) {
                            if ((BPD.totalNoGetPage/BPC.elapsedTimeSec)> 100) {
                                if (printFlag) { this.checkPage(3,"WOB#  1:  Continued"); } else {                            
                                    printFlag = true;
                                    this.checkPage(4);
                                    text.pad("WOB#  1:  Following Indexes have SP access larger than",50,padSize)
                                        .add(" % Reducing SP access can save CPU").skip();
                                }
                                ++rCount;
                                this.printObject("[" + BPS.poolName + "] ", BPD.objName);
                            }
                        }
                    }
                }
            }
        }        

        // WOB#  4 - Non Index SP Access Excessive
        printFlag = false;
        for(BPS=BPC.firstBPS;BPS!=null;BPS=BPS.nextBPS) {
            for(BPD=BPS.firstBPD;BPD!=null;BPD=BPD.nextBPD) {
                // Objects whose name contains DSN4K or DSN32K anywhere are skipped before the type
                // test.
                if (BPD.objName.indexOf("DSN4K") >=0||BPD.objName.indexOf("DSN32K")>=0) { continue; }
                if (!BPD.objType.startsWith("I")) {
                    if (BPD.partitionNo==0) {
                        if (DataUtil.safeDivide(BPD.noSeqGetPage,BPD.totalNoGetPage)>0.5d) {
                            if ((BPD.totalNoGetPage/BPC.elapsedTimeSec)> 100) {
                                if (printFlag) { this.checkPage(3,"WOB#  4:  Continued"); } else {                            
                                    printFlag = true;
                                    this.checkPage(4);
                                    text.pad("WOB#  4:  Following Table Spaces have SP access larger than",50,padSize)
                                        .add(" % Reducing SP access can save CPU").skip();
                                }
                                ++rCount;
                                this.printObject("[" + BPS.poolName + "] ", BPD.objName);
                            }
                        }
                    }
                }
            }
        }        


                
        if (rCount<1) { text.add("WOB#  0:  No OBJECT Recommendation Triggered").skip(); }
        this.formatFooter();

        // GROUP BUFFER POOL SUMMARY
        //------------------------------------------------------------------
        text.newPage();
        this.formatHeader();
        text.skip().center(" Group Buffer Pool Summary ", '-').skip();

        rCount = 0;

        // GBP#  2 - Number of Read I/O saved by GBP hits
        for(BPS=BPC.firstBPS;BPS!=null;BPS=BPS.nextBPS) {
            // Each global pool adds one line, giving noGbHit over elapsedTimeSec as hits per
            // second.
            if (BPS.isGlobal) {
                ++rCount;
                this.checkPage(1);
                text.pad("GBP#  2:  Number of Read I/O saved due to " + BPS.poolName + " GBP hits",
                    BPS.noGbHit/BPC.elapsedTimeSec,padSize).add(" Read I/O per Second").skip();
            }
        }

        // GBP#  3 - Objects with most GBP Hits
        BptBPD[] gbHit = new BptBPD[5];
        // Picks the top five objects by noGbHit across all global pools, using the same
        // replace-the-minimum pass as WBP# 17. n carries across pools, so the five are shared, not
        // per pool, and the printed order follows selection, not rank.
        for(int i=0;i<gbHit.length;i++) { gbHit[i]=null; }

        int n = 0;
        for(BPS=BPC.firstBPS;BPS!=null;BPS=BPS.nextBPS) {
            if (BPS.isGlobal) {
                for(BPD=BPS.firstBPD;BPD!=null;BPD=BPD.nextBPD) {
                    if (n>=gbHit.length) {
                        int m = 0;
                        for(int i=1;i<gbHit.length;i++) {
                            if (gbHit[i].noGbHit<gbHit[m].noGbHit) { m = i; }
                        }
                        if (gbHit[m].noGbHit<BPD.noGbHit) { gbHit[m] = BPD; }
                    } else {
                        gbHit[n++] = BPD;
                    }
                }
            }
        }

        // rCount rises for each printed object, so any listed object suppresses the WGB# 99 line.
        for(int i=0;i<n;i++) {
            ++rCount;
            if (i==0) {
                this.checkPage(4);
                text.add("WGB#  3:  The following object have the highest GBP hit rate").skip();
            }
            this.checkPage(1,"WGB#  3:  Continued");
            // The pool name comes from the object's parentBPS link, and the hit rate is cast to
            // int.
            this.printObject(String.format("[%-6s  GBP Hit Rate=%,5d] ", gbHit[i].parentBPS.poolName,(int)(gbHit[i].noGbHit/BPC.elapsedTimeSec)),gbHit[i].objName);
        }

        if (rCount==0) {
            text.add("WGB# 99:  No Group Buffer Pool Summary Found").skip();
        }


        // GROUP BUFFER POOL RECOMMENDATIONS
        //-----------------------------------------------------------------
        this.checkPage(14);
        text.skip(2).center(" Group BUffer Pool Recommendations ", '-').skip();

        rCount = 0;

        // GBP#  1 - INVALIDATION all over the place
        printFlag = false;
        for(BPS=BPC.firstBPS;BPS!=null;BPS=BPS.nextBPS) {
            if (BPS.isGlobal) {
                for(BPD=BPS.firstBPD;BPD!=null;BPD=BPD.nextBPD) {
                    // Examines objects writing more than 10 pages per second, or doing more than
                    // 10 set-writes per second.
                    if ((((BPD.noSynchWritePage+BPD.noAsynchWritePage)/BPC.elapsedTimeSec)>10)||(BPD.noSetWrite/BPC.elapsedTimeSec)>10) {
                        // The ratio starts at 9999.9 and stays there when no pages were written,
                        // so such objects are always flagged. Otherwise it is set-writes over
                        // pages written, capped at 9999.9. Values outside 0.9 to 1.1 fire; for
                        // example, 300 set-writes over 100 pages gives 3.0.
                        float ratio = (float)9999.9;

                        if (BPD.noSynchWritePage + BPD.noAsynchWritePage>0) {
                            ratio = Math.min(ratio,BPD.noSetWrite/(BPD.noSynchWritePage + BPD.noAsynchWritePage));
                        }

                        if (ratio>1.1|ratio<0.9) {                        
                            if (printFlag) { this.checkPage(3,"GBP#  1:  Continued"); } else {                            
                                printFlag = true;
                                // Needs room for the two heading lines as well as the first
                                // object.
                                this.checkPage(5);
                                text.add("GBP#  1:  The following objects show possible heavy cross system invalidation due to SetWrite/PagesWritten imbalance").skip()
                                     .add("          Consider rebalancing load across DB2 members for these objects").skip();
                            }
                            ++rCount; 
                            String r;
                            // The printed value repeats the ratio calculation, showing 9999.9 when
                            // no pages were written.
                            if (BPD.noSynchWritePage + BPD.noAsynchWritePage==0) { r = "9999.9"; } else {
                                r = String.format("%6.1f", Math.min(9999.9,BPD.noSetWrite/(BPD.noSynchWritePage + BPD.noAsynchWritePage)));
                            }
                            this.printObject(String.format("[%-6s  SetWrite/PagesWritten= %5s] ",BPS.poolName, r),BPD.objName);
                        }
                    }
                }
            }
        }

        for(BPS=BPC.firstBPS;BPS!=null;BPS=BPS.nextBPS) {
            if (BPS.isGlobal) {
                // Flags global pools whose directory-to-data ratio is 10 or more.
                if (BPS.gbDirDataRatio>=10.0f) {
                    ++rCount;
                    this.checkPage(1);

                    text.pad("GBP#  4:  " + BPS.poolName + " Directory/Data ratio appears to be too high at",BPS.gbDirDataRatio,padSize).add("   Evaluate the ratio").skip();
                }
            }
        }

        if (rCount<1) { text.add("GBP#  0:  No Group Buffer Pool Recommendation Triggered").skip(); }
        
        this.formatFooter();

        // Components are built only after all the text is written; scrollPanel must exist before
        // the timer fires.
        this.initComponents();
        // The scroll reset runs from a 100 ms Swing timer, which fires on the event dispatch
        // thread; the listener stops and clears the timer, so it runs once.
        timer = new Timer(100,new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                timer.stop();
                timer = null;
                scrollPanel.getViewport().setViewPosition(new Point(0,0));
            }
        });

        timer.start();
    }

    /**
     * Linear search of the simulation list by exact pool name; returns the first match, or null.
     */
    private PoolStatSim getPool(String name) {
        for(PoolStatSim pool=BPC.firstPoolStatSim;pool!=null;pool=pool.nextPoolStatSim) {
            if (pool.poolName.equals(name)) { return pool; }
        }

        return null;
    }

    /**
     * Walks the pool's simulations through nextBPP, a different link from the nextSamePoolBPP used
     * elsewhere. It considers only simulations with the pool's sequential threshold and steal type
     * and no include or exclude list, whose first size is not above the current page count. Their
     * sizes before index specNoSimulation must also include the current count exactly. A candidate
     * wins when poolSize[specNoSimulation] is above high, and high then takes
     * poolSize[noSimulation]. Returns null when there are no linked statistics or nothing
     * qualifies.
     */
    private BptBPP getSim(PoolStatSim pool) {
        BptBPS BPS = pool.toBPS;
        if (BPS==null) { return null; }

        // pick the plain simulation that covers the current pool size and reaches the largest size
        int high = Integer.MIN_VALUE;
        BptBPP currBPP = null;

        for(BptBPP BPP=pool.firstBPP;BPP!=null;BPP=BPP.nextBPP) {
            if (BPP.seqThreshold==BPS.seqThreshold&&
                BPP.pageStealType.equals(BPS.pageStealType)&&
                BPP.includedObjects==null&&BPP.excludedObjects==null) {
                if (BPP.poolSize[0]<=BPS.noVirtualPage) {
                    if (high<BPP.poolSize[BPP.specNoSimulation]) {
                        for(int i=0;i<BPP.specNoSimulation;i++) {
                            if (BPP.poolSize[i]==BPS.noVirtualPage) {
                                high = BPP.poolSize[BPP.noSimulation];
                                currBPP = BPP;
                                break;
                            }
                        }
                    }
                }
            }
        }

        return currBPP;
    }


    /**
     * Writes one indented line of prefix and name, wrapping long names. The first line takes as
     * much of the name as fits after the indent and prefix; the rest goes on lines of pageWidth
     * minus 12 characters, each led by the indent and "- ". With width 80, a 20-character prefix
     * and a 100-character name, 50 characters go on the first line and the other 50 on one
     * follow-on line.
     */
    private void printObject(String prefix, String name) {
        String indent = "          ";
        int nsl = text.getPageWidth()-2-indent.length();

        if (name.length()<=text.getPageWidth()-indent.length()-prefix.length()) {
            text.add(indent+prefix+name).skip();
        } else {
            text.add(indent+prefix+name.substring(0,text.getPageWidth()-indent.length()-prefix.length())).skip(); 
            name = name.substring(text.getPageWidth()-indent.length()-prefix.length());

            // Each pass removes up to nsl characters, so the loop ends once the name is used up.
            while(name.length()>0) {
                text.add(indent).add("- ").add(name.substring(0,Math.min(nsl,name.length()))).skip();
                name = name.substring(Math.min(nsl,name.length()));
            }
        }
    }

    /**
     * The continuation label is written only when checkPage broke the page, so it appears right
     * under the new header.
     */
    private void checkPage(int n, String cont) {
        if (this.checkPage(n)) {
            text.add(cont).skip();
        }
    }

    /**
     * Breaks the page when fewer than n+2 lines remain; checkPage(4), for example, breaks with 5
     * lines left. Returns whether it broke, which callers use to decide on a continuation label.
     */
    private boolean checkPage(int n) {
        if (text.linesToBottom()<(2+n)) {
            this.formatFooter();
            text.newPage();
            this.formatHeader();
            text.skip();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Both rows use the same widths (18, 20, 21, 32, 29), so each label and value lines up with
     * the one above it.
     */
    private void formatHeader() {
        text.center("BPT Wizard for DB2").skip(2);
        text.center(" Collection ", '-');
        text.pad("Date", BPC.date, 18)
            .pad("     DB2 SS",BPC.db2SSID,20)
            .pad("     DB2 Ver", BPC.db2Release,21)
            .pad("     New Function", BPC.newFunction,32)
            .pad("     Get Pages", BPC.noGetPages,29).skip()
            .pad("Time", BPC.time, 18)
            .pad("     z/OS", BPC.systemID,20)
            .pad("     DS Group", BPC.dataSharingGroup,21)
            .pad("     Lost Records", BPC.noLostRecords,32)
            .pad("     Elapsed Time", BPC.elapsedTime,29).skip()
            .center("",'-').skip();
    }

    /**
     * skipToBottom moves down before the page number line is written, so the footer sits at the
     * bottom however much text the page holds.
     */
    private void formatFooter() {
        text.skipToBottom()
            .right(String.format("© Copyright Example Vendor Inc 2010 - All Rights Reserved                         Page: %3d",text.currentPageNumber()))
            .skip();                            
    }

    /**
     * Returns the third dot-separated part of a name: "A.B.C.D" gives "C", "A.B.C" gives "C", and
     * a name with fewer than two dots, such as "A.B", gives null.
     */
    private String objectRoot(String name) {                    
        int x = name.indexOf('.');
        if (x<0) { return null; }

        x = name.indexOf('.',x+1);
        if (x<0) { return null; }

        int z = name.indexOf('.',x+1);
        if (z<0) { return name.substring(x+1); }
        return name.substring(x+1,z);
    }

    /**
     * Print button handler; prints the same document shown in the panel through
     * TextDocumentDisplay.
     */
    public class printActionListener implements java.awt.event.ActionListener {
        public void actionPerformed(java.awt.event.ActionEvent e) {
            text.printDcoument();
        }
    }  
    
    private void initComponents() {
        
        
        javax.swing.GroupLayout.Alignment LEADING=javax.swing.GroupLayout.Alignment.LEADING;
        javax.swing.GroupLayout.Alignment TRAILING=javax.swing.GroupLayout.Alignment.TRAILING;
        javax.swing.GroupLayout.Alignment CENTER = javax.swing.GroupLayout.Alignment.CENTER;
        javax.swing.GroupLayout.Alignment BASELINE = javax.swing.GroupLayout.Alignment.BASELINE;
        int PREFERRED_SIZE = javax.swing.GroupLayout.PREFERRED_SIZE;
        int DEFAULT_SIZE = javax.swing.GroupLayout.DEFAULT_SIZE;
        int SMAX_VALUE=Short.MAX_VALUE;
                
        JLabel titleLabel = GuiUtil.createTitleJLabel("titleLabel", "<HTML>BPT Wizard Report</HTML>",300,55);
        
        scrollPanel = new JScrollPane();
        scrollPanel.setName("scrollPanel"); 
        scrollPanel.setViewportView(text.getPanel());
        // Scrolls 14 pixels per unit step.
        scrollPanel.getVerticalScrollBar().setUnitIncrement(14);
       
        // The button's listener is the inner printActionListener, so pressing it prints the whole
        // report.
        printButton = GuiUtil.createJButton("printButton","Print","Click here to print the BPT wizard page(s)",new printActionListener(),200); 

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        
        // Horizontal layout: a 30-pixel margin on each side. The elastic zero-width gap pushes the
        // print button to the right edge of the column, and the scroll pane is at least 800 wide
        // and can grow.
        layout.setHorizontalGroup(
            layout.createSequentialGroup()
                .addGap(30)
                .addGroup(layout.createParallelGroup(LEADING)
                    .addComponent(titleLabel,PREFERRED_SIZE,PREFERRED_SIZE,SMAX_VALUE)   
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0,0,SMAX_VALUE)
                        .addComponent(printButton,PREFERRED_SIZE,PREFERRED_SIZE,PREFERRED_SIZE)
                        .addGap(0)
                    )
                    .addComponent(scrollPanel,800,800,SMAX_VALUE)
                )
                .addGap(30)
                
        );       
        
        // Vertical layout: title, then button, then the scroll pane, which is at least 400 high
        // and takes any extra height.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
                .addGap(10)
                .addComponent(titleLabel,PREFERRED_SIZE,PREFERRED_SIZE,PREFERRED_SIZE)
               
                .addGap(0)   
                .addComponent(printButton,PREFERRED_SIZE,PREFERRED_SIZE,PREFERRED_SIZE)
                .addGap(10)
                .addComponent(scrollPanel,400,400,SMAX_VALUE)
                .addGap(30)
                
        );
    }
   
           
    /**
     * Collection data read by the constructor and by the header; assigned as the constructor's
     * first step.
     */
    private BptBPC BPC = null;
    private String entityName;
    /**
     * Report document shared by every writing method; its panel is shown in the scroll pane and
     * printed by the button.
     */
    private TextDocumentDisplay text;
}
