package ixtevan;

// -------------------------------------------------------------------------------
// BptBPD - DB2 BPD (Bufferpool Detail) statistics class
// - objects of this class are created when a BPD statistics record is read from
//   the input file
// -------------------------------------------------------------------------------

public final class BptBPD {
	// constructor
	// - creates a BPD object when a BPD statistics record is read from the statistics file
  	public BptBPD(BptBPC BPC, BptBPS BPS, String record) throws BptException {

	    if (!record.endsWith("><"))
        	throw new BptException("BPD record does not have EOL");

        // The layout ends with the 8-character field at 756 plus the two-character "><" marker, so
        // a valid record is exactly 766 characters. Offsets 39-55 and 448-455 are not read.
        if (record.length() != 766)
        	throw new BptException("BPD record has invalid length");

    	// get BPD data from buffer
        //  offset(length):
        //   - 20(8)    - pool name
        //   - 28(1)    - object type
        //   - 29(10)   - no. gb hit
        //   - 56(10)   - total no. getpage
        //   - 66(10)   - no. getpage - no read
        //   - 76(10)   - no. getpage - sequential
        //   - 86(10)   - no. getpage - random
        //   - 96(10)   - no. getpage - ridlist
        //   - 106(10)  - no. missed accesses - random miss
        //   - 116(10)  - no. missed accesses - other
        //   - 126(10)  - no. page hits
        //   - 136(6)   - appl hitratio
        //   - 142(6)   - system hitratio
        //   - 148(10)  - avg. page residence time
        //   - 158(10)  - total no. pages read in
        //   - 168(10)  - no. pages read - sync
        //   - 178(10)  - no. pages read - seq prefetch
        //   - 188(10)  - no. pages read - list prefetch
        //   - 198(10)  - no. pages read - dyn prefetch
        //   - 208(10)  - total no. read io
        //   - 218(10)  - no. read io - sync
        //   - 228(10)  - no. read io - seq prefetch
        //   - 238(10)  - no. read io - list prefetch
        //   - 248(10)  - no. read io - dyn prefetch
        //   - 258(10)  - avg. sync read io time
        //   - 268(10)  - max. sync read io time
        //   - 278(10)  - avg. seq read io time
        //   - 288(10)  - max. seq read io time
        //   - 298(10)  - avg. list read io time
        //   - 308(10)  - max. list read io time
        //   - 318(10)  - avg. dyn read io time
        //   - 328(10)  - max. dyn read io time
        //   - 338(10)  - no. set write
        //   - 348(10)  - total no. page written
        //   - 358(10)  - no. pages written - sync
        //   - 368(10)  - no. pages written - async
        //   - 378(10)  - total no. write io
        //   - 388(10)  - no. write io - sync
        //   - 398(10)  - no. write io - async
        //   - 408(10)  - avg. sync write io time
        //   - 418(10)  - max. sync write io time
        //   - 428(10)  - avg. async write io time
        //   - 438(10)  - max. async write io time
        //   - 456(282) - object name
       	//   - 738(5)   - number of partitions
       	//   - 743(5)   - partition number
        //   - 748(8)   - GBPCACHE option
        //   - 756(8)   - GBPOOLT option

        poolName = new String(record.substring( 20, 28).trim());
        // Only "I", "T" and "D" are recognised. Any other type byte, including a blank, becomes
        // "*Undefined*".
        if (record.substring( 28, 29).equals("I"))
            objType = "Index";
        else if (record.substring( 28, 29).equals("T"))
            objType = "Table Space";
        else if (record.substring( 28, 29).equals("D"))
            objType = "Directory";
        else
        	objType = "*Undefined*";

        noGbHit = DataUtil.convToInt(record, 29, 39);
        totalNoGetPage = DataUtil.convToInt(record, 56, 66);
        noNoreadGetPage = DataUtil.convToInt(record, 66, 76);
        noSeqGetPage = DataUtil.convToInt(record, 76, 86);
        noRandomGetPage = DataUtil.convToInt(record, 86, 96);
        noRidlistGetPage = DataUtil.convToInt(record, 96, 106);
        noRandomMiss = DataUtil.convToInt(record, 106, 116);
        noOtherMiss = DataUtil.convToInt(record, 116, 126);
        noHit = DataUtil.convToInt(record, 126, 136);
        applHitRatio = DataUtil.convToFloat(record, 136, 142);
        systemHitRatio = DataUtil.convToFloat(record, 142, 148);

        averageResidencyTime = DataUtil.convToInt(record,  148, 158);
        totalNoReadPage = DataUtil.convToInt(record,  158, 168);
        noSynchReadPage = DataUtil.convToInt(record, 168, 178);
        noSeqPrefReadPage = DataUtil.convToInt(record, 178, 188);
        noListPrefReadPage = DataUtil.convToInt(record, 188, 198);
        noDynPrefReadPage = DataUtil.convToInt(record, 198, 208);

        totalNoReadIO = DataUtil.convToInt(record, 208, 218);
        noSynchReadIO = DataUtil.convToInt(record, 218, 228);
        noSeqPrefReadIO = DataUtil.convToInt(record, 228, 238);
        noListPrefReadIO = DataUtil.convToInt(record, 238, 248);
        noDynPrefReadIO = DataUtil.convToInt(record, 248, 258);

        synchReadIOAvgDelay = DataUtil.convToInt(record, 258, 268);
        synchReadIOMaxDelay = DataUtil.convToInt(record, 268, 278);
        // Scales the synchronous read delay over the interval to a 24-hour day, then divides by
        // 1000. Example: average 5, 1200 I/Os and 3600 seconds elapsed give 5 * 1200 * 86400 /
        // 3600 / 1000 = 144. This is computed in double so the product of two 10-digit fields
        // cannot overflow int. The cast truncates, and a result above Integer.MAX_VALUE is capped
        // there. BPC.elapsedTimeSec is at least 1, so the division is finite.
        synchReadIODayDelay = (int) ((double) synchReadIOAvgDelay * noSynchReadIO * 86400 / BPC.elapsedTimeSec / 1000);
        seqPrefReadIOAvgDelay = DataUtil.convToInt(record, 278, 288);
        seqPrefReadIOMaxDelay = DataUtil.convToInt(record, 288, 298);
        listPrefReadIOAvgDelay = DataUtil.convToInt(record, 298, 308);
        listPrefReadIOMaxDelay = DataUtil.convToInt(record, 308, 318);
        dynPrefReadIOAvgDelay = DataUtil.convToInt(record, 318, 328);
        dynPrefReadIOMaxDelay = DataUtil.convToInt(record, 328, 338);
        // The three prefetch products are summed and scaled in one step, then added to the
        // separately truncated synchronous part. The total can therefore differ by one from
        // scaling all four together.
        totalReadIODayDelay = synchReadIODayDelay + (int)
        					  (((double) seqPrefReadIOAvgDelay * noSeqPrefReadIO +
        					  (double) listPrefReadIOAvgDelay * noListPrefReadIO +
        					  (double) dynPrefReadIOAvgDelay * noDynPrefReadIO
                              ) * 86400 / BPC.elapsedTimeSec / 1000);
        // Keeps BPC's maximum over all objects, so it must follow the total computed above.
        BPC.maxObjectReadIODayDelay = Math.max(BPC.maxObjectReadIODayDelay, totalReadIODayDelay);
		
        noSetWrite = DataUtil.convToInt(record, 338, 348);
        totalNoWritePage = DataUtil.convToInt(record, 348, 358);
        noSynchWritePage = DataUtil.convToInt(record, 358, 368);
        noAsynchWritePage = DataUtil.convToInt(record, 368, 378);
        totalNoWriteIO = DataUtil.convToInt(record, 378, 388);
        noSynchWriteIO = DataUtil.convToInt(record, 388, 398);
        noAsynchWriteIO = DataUtil.convToInt(record, 398, 408);
        synchWriteIOAvgDelay = DataUtil.convToInt(record, 408, 418);
        synchWriteIOMaxDelay = DataUtil.convToInt(record, 418, 428);
        asynchWriteIOAvgDelay = DataUtil.convToInt(record, 428, 438);
        asynchWriteIOMaxDelay = DataUtil.convToInt(record, 438, 448);

        // The trimmed name is what addObject hashes, so lookups must pass a trimmed name.
        objName = new String(record.substring(456, 738).trim());

        noPartition = DataUtil.convToInt(record, 738, 743);
        partitionNo = DataUtil.convToInt(record, 743, 748);
        objGbCache = new String(record.substring( 748, 756).trim());
        objGovCache = new String(record.substring( 756, 764).trim());

		// Linking and hashing happen only after every field is parsed, because addObject keys on
		// partitionNo and objName. A record that fails the checks above throws before the object
		// can be reached from BPS or BPC.
		parentBPS = BPS;
		// Relies on BPS.lastBPD being set whenever BPS.firstBPD is; this constructor sets them
		// together.
		if (BPS.firstBPD == null) {
			// first object in BPD-chain of BPS
			BPS.firstBPD = this;
		}
		else {
			// add object last in object chain
			BPS.lastBPD.nextBPD = this;
		}
		BPS.lastBPD = this;

		// increment no in BPS's object list
		BPS.noObject = BPS.noObject + 1;

		// add object in hash table
		BPC.addObject(this);
	}

	public BptBPS parentBPS 			= null;
	public BptBPD nextBPD 				= null;
	public BptBPD hashNextBPD 			= null;
    public BptBPD zeroPartition 		= null;
	public ObjectSimulation firstSimulation = null;
	public int noSimRep 				= 0;
  	public boolean displayPartitions 	= false;
		
    public String poolName 				= null;
    public String objType 				= null;

    public int noGbHit 					= 0;
    public int totalNoGetPage 			= 0;
    public int noNoreadGetPage;
    public int noSeqGetPage;
    public int noRandomGetPage;
    public int noRidlistGetPage;
    public int noRandomMiss 			= 0;
    public int noOtherMiss 				= 0;
    public int noHit;
    public float applHitRatio 			= 0f;
    public float systemHitRatio 		= 0f;

    public int averageResidencyTime;
    public int totalNoReadPage 			= 0;
    public int noSynchReadPage 			= 0;
    public int noSeqPrefReadPage 		= 0;
    public int noListPrefReadPage 		= 0;
    public int noDynPrefReadPage 		= 0;

    public int totalNoReadIO 			= 0;
    public int noSynchReadIO;
    public int noSeqPrefReadIO;
    public int noListPrefReadIO;
    public int noDynPrefReadIO;

    public int synchReadIOAvgDelay 		= 0;
    public int synchReadIOMaxDelay 		= 0;
    public int synchReadIODayDelay 		= 0;
    public int seqPrefReadIOAvgDelay 	= 0;
    public int seqPrefReadIOMaxDelay 	= 0;
    public int listPrefReadIOAvgDelay 	= 0;
    public int listPrefReadIOMaxDelay 	= 0;
    public int dynPrefReadIOAvgDelay 	= 0;
    public int dynPrefReadIOMaxDelay 	= 0;
    public int totalReadIODayDelay 		= 0;

    public int noSetWrite;
    public int totalNoWritePage 		= 0;
    public int noSynchWritePage 		= 0;
    public int noAsynchWritePage 		= 0;
    public int totalNoWriteIO 			= 0;
    public int noSynchWriteIO 			= 0;
    public int noAsynchWriteIO 			= 0;
    public int synchWriteIOAvgDelay 	= 0;
    public int synchWriteIOMaxDelay 	= 0;
    public int asynchWriteIOAvgDelay 	= 0;
    public int asynchWriteIOMaxDelay 	= 0;

    public String objName 				= null;
    public int noPartition 				= 0;
    public int noActivePartition 		= 0;
    /**
     * These start at opposite extremes so that any real partition number compared against them
     * becomes the first high and low.
     */
    public int activePartitionHigh 		= Integer.MIN_VALUE;
    public int activePartitionLow 		= Integer.MAX_VALUE;
    public int partitionNo 				= 0;

    public String objGbCache 			= null;
    public String objGovCache 			= null;

    /**
     * Both stay -1 unless assigned after construction; the constructor does not set them.
     */
    public int avgWorkingSet 			= -1;
    public int maxWorkingSet 			= -1;
}
