/*
 * Parses one fixed-column text record describing a buffer pool into public fields, and folds
 * selected counters into the shared accumulator bpc. The constructor checks the end marker and the
 * minimum length, then moves a cursor pair pf/pf2 across adjacent fields, reading each as the
 * range [pf, pf2). Counts are summed into bpc, maximum delays keep the larger value, and average
 * delays are added weighted by their I/O count. The object then appends itself to bpc's BPS chain
 * and is passed to PoolStatSim.addBPS.
 */
package ixtevan;

/**
 * This class represents one BPS record
 *
 */
public final class BptBPS {
    /**
     * Link to the record constructed next with the same bpc; it stays null until that record sets
     * it through bpc.lastBPS.
     */
    public BptBPS nextBPS = null;
    public BptBPD firstBPD = null;                           // first of chain of BPD records
    public BptBPD lastBPD = null;                            // last of chain of BPD records
    public BptBPP firstBPP = null;                           // first of chain of BPP records
    public String poolName;
    public int noSimulation = 0;
    public int noObject = 0;
    public int pageSize;
    public int noVirtualPage;
    public float seqThreshold;
    public int totalNoGetPage;
    public int noNoreadGetPage;
    public int noSeqGetPage;
    public int noRandomGetPage;
    public int noRidlistGetPage;
    public int noRandomMiss;
    public int noOtherMiss;
    public int noHit;
    public float applHitRatio;
    public float systemHitRatio;
    public int averageResidencyTime;

    public int totalNoReadPage;
    public int noSynchReadPage;
    public int noSeqPrefReadPage;
    public int noListPrefReadPage;
    public int noDynPrefReadPage;

    public int totalNoReadIO;
    public int noSynchReadIO;
    public int noSeqPrefReadIO;
    public int noListPrefReadIO;
    public int noDynPrefReadIO;
    public int synchReadIOAvgDelay;
    public int synchReadIOMaxDelay;
    public int seqPrefReadIOAvgDelay;
    public int seqPrefReadIOMaxDelay;
    public int listPrefReadIOAvgDelay;
    public int listPrefReadIOMaxDelay;
    public int dynPrefReadIOAvgDelay;
    public int dynPrefReadIOMaxDelay;

    public int noSetWrite;
    public int totalNoWritePage;
    public int noSynchWritePage;
    public int noAsynchWritePage;
    public int totalNoWriteIO;
    public int noSynchWriteIO;
    public int noAsynchWriteIO;
    public int synchWriteIOAvgDelay;
    public int synchWriteIOMaxDelay;
    public int asynchWriteIOAvgDelay;
    public int asynchWriteIOMaxDelay;

    public float defWriteTreshold;
    public float vertWriteTreshold;
    public Boolean arePagesFixed;
    public int noGbHit;
    public String pageStealType;

    public Boolean isGlobal;
    //   bp_gb_data
    public int gbClassT;
    public int gbPoolT;
    public Boolean gbAutorecOn;
    public Boolean gbCacheOn;
    public float gbDirDataRatio;
    public int gbCheckPoint;
    public int gbNo4KPage;
    public int gbNoDirEntry;
    public int gbNoDataEntry;
    //   sec_gb_data
    public Boolean secGbDuplexOn;
    public int secGbNo4KPage;
    public int secGbNoDirEntry;
    public int secGbNoDataEntry;

    public int vertWriteTresholdNB;

    /**
     * Both stay at -1 when the record is shorter than 604 characters, so -1 means these values
     * were not present.
     */
    public float VPPSEQT = -1;
    public float VPXPSEQT = -1;

    public BptBPS(BptBPC bpc, String r) throws BptException {
        // A record must end with the two characters "><"; this is checked before the length.
        if (!r.endsWith("><")) throw new BptException("BPS record does not have EOL");

        int pf = 0;
        int pf2;

        // 592 characters cover every fixed read below, the last of which is vertWriteTresholdNB at
        // 580..590; the global block ends at 580.
        if (r.length() < 592) throw new BptException("BPS record has invalid length");

        // Each field uses the pattern pf = pf2, pf2 = pf + width, so a field starts where the
        // previous one ended: the first 20 characters are skipped, poolName takes 20..28, then
        // pageSize takes 28..33.
        poolName = new String(r.substring(pf += 20, pf2 = pf + 8).trim()); //20,28

        pageSize = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 5);      //28,33
        noVirtualPage = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10);    //33,43
        seqThreshold = DataUtil.convToFloat(r, pf = pf2, pf2 = pf + 6);  //43,49

        // pf2 + 17 skips the unread columns 49..66 before the get-page counters.
        totalNoGetPage = DataUtil.convToInt(r, pf = pf2 + 17, pf2 = pf + 10);  //66,76
        noNoreadGetPage = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10); //76,86
        // Every BPS built with the same bpc adds its count here, so bpc holds totals over all
        // pools read so far.
        bpc.noNoreadGetPage += noNoreadGetPage;

        noSeqGetPage = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10);   //86,96
        bpc.noSeqGetPage += noSeqGetPage;
        noRandomGetPage = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10);  //96,106
        bpc.noRandomGetPage += noRandomGetPage;

        noRidlistGetPage = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10); //106,116
        bpc.noRidlistGetPage += noRidlistGetPage;

        noRandomMiss = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10); //116,126
        noOtherMiss = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10); //126,136

        noHit = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10); //136,146;
        bpc.noHit += noHit;

        applHitRatio = DataUtil.convToFloat(r, pf = pf2, pf2 = pf + 6); //146,152
        systemHitRatio = DataUtil.convToFloat(r, pf = pf2, pf2 = pf + 6); //152,158
        averageResidencyTime = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10); //158,168

        totalNoReadPage = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10); //168,178
        noSynchReadPage = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10); //178,188
        noSeqPrefReadPage = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10); //188,198
        noListPrefReadPage = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10); //198,208
        noDynPrefReadPage = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10); //208,218
        totalNoReadIO = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10); //218,228
        noSynchReadIO = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10); //228,238
        bpc.noSynchReadIO += noSynchReadIO;
        noSeqPrefReadIO = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10); //238,248
        bpc.noSeqPrefReadIO += noSeqPrefReadIO;
        noListPrefReadIO = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10); //248,258
        bpc.noListPrefReadIO += noListPrefReadIO;
        noDynPrefReadIO = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10); //258,268
        bpc.noDynPrefReadIO += noDynPrefReadIO;

        synchReadIOAvgDelay = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10); //268,278
        // The average is multiplied by its I/O count, e.g. an average of 5 over 200 I/Os adds
        // 1000, so the summed value divided by the summed noSynchReadIO gives an I/O-weighted
        // mean. The long cast does the multiplication in 64 bits so it cannot overflow int.
        bpc.synchReadIOAvgDelay += (long) synchReadIOAvgDelay * noSynchReadIO;
        synchReadIOMaxDelay = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10); //278,288
        // The maximum delays are not summed; bpc keeps the largest value seen across the pools.
        bpc.synchReadIOMaxDelay = Math.max(bpc.synchReadIOMaxDelay, synchReadIOMaxDelay);
        seqPrefReadIOAvgDelay = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10); //288,298
        bpc.seqPrefReadIOAvgDelay += (long) seqPrefReadIOAvgDelay * noSeqPrefReadIO;
        seqPrefReadIOMaxDelay = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10); //298,308
        bpc.seqPrefReadIOMaxDelay = Math.max(bpc.seqPrefReadIOMaxDelay, seqPrefReadIOMaxDelay);
        listPrefReadIOAvgDelay = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10); //308,318
        bpc.listPrefReadIOAvgDelay += (long) listPrefReadIOAvgDelay * noListPrefReadIO;
        listPrefReadIOMaxDelay = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10); //318,328
        bpc.listPrefReadIOMaxDelay = Math.max(bpc.listPrefReadIOMaxDelay, listPrefReadIOMaxDelay);
        dynPrefReadIOAvgDelay = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10); //328,338
        bpc.dynPrefReadIOAvgDelay += (long) dynPrefReadIOAvgDelay * noDynPrefReadIO;
        dynPrefReadIOMaxDelay = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10); //338,348
        bpc.dynPrefReadIOMaxDelay = Math.max(bpc.dynPrefReadIOMaxDelay, dynPrefReadIOMaxDelay);

        noSetWrite = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10); //348,358 
        totalNoWritePage = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10); //358,368
        noSynchWritePage = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10); //368,378
        bpc.noSynchWritePage += noSynchWritePage;
        noAsynchWritePage = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10); //378,388
        bpc.noAsynchWritePage += noAsynchWritePage;
        totalNoWriteIO = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10); //388,398
        noSynchWriteIO = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10); //398,408
        bpc.noSynchWriteIO += noSynchWriteIO;
        noAsynchWriteIO = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10); //408,418
        bpc.noAsynchWriteIO += noAsynchWriteIO;

        synchWriteIOAvgDelay = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10); //418,428
        bpc.synchWriteIOAvgDelay += (long) synchWriteIOAvgDelay * noSynchWriteIO;
        synchWriteIOMaxDelay = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10); //428,438
        bpc.synchWriteIOMaxDelay = Math.max(bpc.synchWriteIOMaxDelay, synchWriteIOMaxDelay);
        asynchWriteIOAvgDelay = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10); //438,448
        bpc.asynchWriteIOAvgDelay += (long) asynchWriteIOAvgDelay * noAsynchWriteIO;
        asynchWriteIOMaxDelay = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10); //448,458
        bpc.asynchWriteIOMaxDelay = Math.max(bpc.asynchWriteIOMaxDelay, asynchWriteIOMaxDelay);

        defWriteTreshold = DataUtil.convToFloat(r, pf = pf2, pf2 = pf + 6); //458,464
        vertWriteTreshold = DataUtil.convToFloat(r, pf = pf2, pf2 = pf + 6); //464,470
        // Only an exact "Y" gives true; "N", a blank or any other character gives false.
        arePagesFixed = (( r.substring(pf = pf2, pf2 = pf + 1)).equals("Y") );  //470,471;
        noGbHit = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10);              //471,481
        // Skips the five columns 481..486 that come before the page steal type.
        pf = pf2 + 5;
        pageStealType = new String(r.substring(pf, pf2 = pf + 4).trim()); //486,490;
        // This leaves pf2 at 491, which is where the global block below continues reading.
        isGlobal = ((r.substring(pf = pf2, pf2 = pf + 1)).equals("Y"));  //490,491;

        // Read at absolute offsets 580..590 rather than from the cursor, so it does not depend on
        // whether the global block ran.
        vertWriteTresholdNB = DataUtil.convToInt(r, 580, 590);
       

        // The global fields occupy 491..580 and are parsed only when the flag at column 490 is
        // "Y". isGlobal is never null here because equals returns a primitive boolean.
        if (isGlobal) {
            gbClassT = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 5);                //491-496
            gbPoolT = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 5);                //496-501
            gbAutorecOn = (( r.substring(pf = pf2, pf2 = pf + 1)).equals("Y") );  //501
            gbCacheOn = (( r.substring(pf = pf2, pf2 = pf + 1)).equals("Y") );  //502
            gbDirDataRatio = DataUtil.convToFloat(r, pf = pf2, pf2 = pf + 6);          //503
            gbCheckPoint = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10);                //509
            gbNo4KPage = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10);              //519
            gbNoDirEntry = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10);             //529
            gbNoDataEntry = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10);            //539

            secGbDuplexOn = (( r.substring(pf = pf2, pf2 = pf + 1)).equals("Y") );  //549
            secGbNo4KPage = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10);             //550
            secGbNoDirEntry = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10);            //560
            secGbNoDataEntry = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10);           //570
        } else {
            // Explicit false values keep the Boolean fields from staying null, which would throw
            // if they were later unboxed.
            gbClassT = 0;
            gbPoolT = 0;
            gbAutorecOn = false;
            gbCacheOn = false;
            gbDirDataRatio = 0f;
            gbCheckPoint = 0;
            gbNo4KPage = 0;
            gbNoDirEntry = 0;
            gbNoDataEntry = 0;

            secGbDuplexOn = false;
            secGbNo4KPage = 0;
            secGbNoDirEntry = 0;
            secGbNoDataEntry = 0;
        }
        
		// The trailing thresholds are optional; they are read only when the record is long enough
		// to hold columns 590..602.
		if(r.length()>=604){
		VPPSEQT= DataUtil.convToFloat(r, 590, 596);                 //590,596
		VPXPSEQT= DataUtil.convToFloat(r, 596, 602);                //596,602
		}
// collect all BPS from every set of statistics
        if (bpc.firstBPS == null) {
            bpc.firstBPS = this;
        } else {
            bpc.lastBPS.nextBPS = this;
        }
        bpc.lastBPS = this;
        // This is called after linking, so the record is already in bpc's chain when PoolStatSim
        // receives it.
        PoolStatSim.addBPS(bpc,this);
    }
}
