package ixtevan;

// -------------------------------------------------------------------------------
// BptBPC - DB2 BPC (Bufferpool Command) statistics class
// - objects of this class are created when a BPC statistics record is read from
//   the input file
// -------------------------------------------------------------------------------

public final class BptBPC {
	// constructor
	// - creates a BPC object when a BPC statistics record is read from the statistics file
  	public BptBPC(String record,
  		   String bptBuildDate,
  		   String bptBuildTime) throws BptException {

	    // check buffer:
    	//   - check end of line string
    	//   - check buffer length
    	if (!record.endsWith("><"))
        	throw new BptException("BPC record does not have EOL");
    	// A record without the new function flag is exactly 419 characters: the last field ends at
    	// offset 417 and "><" takes 417-418. Anything shorter cannot hold every field read below.
    	if (record.length() < 419)
        	throw new BptException("BPC record has invalid length");

        buildDate = new String(bptBuildDate);
        buildTime = new String(bptBuildTime);

    	// get BPC data from buffer
        //  offset(length):
        //   - 20(8)    - selected plan
        //   - 28(8)    - selected authid
        //   - 36(4)    - system id
        //   - 40(4)    - db2 ssid
        //   - 44(4)    - date
        //   - 49(5)    - date
        //   - 54(8)    - time
        //   - 62(4)    - db2 release
        //   - 66(5)    - no. of pools
        //   - 71(10)   - no. of objects
        //   - 81(10)   - no. of getpages
        //   - 91(10)   - no. of read io's
        //   - 101(10)  - no. of read pages
        //   - 111(10)  - no. of set writes
        //   - 121(10)  - no. of write io's
        //   - 131(10)  - no. of write pages
        //   - 141(8)   - elapsed time
        //   - 149(10)  - no. of lost records
        //   - 159(4)   - data sharing group
        //   - 163(4)   - bpt release
        //   - 167(10)  - no. system data frames
        //   - 177(10)  - avg system data fixed frames
        //   - 187(10)  - max system data fixed frames
        //   - 197(10)  - min system data fixed frames
        //   - 207(10)  - avg system data free frames
        //   - 217(10)  - max system data free frames
        //   - 227(10)  - min system data free frames
        //   - 237(10)  - avg external paging
        //   - 247(10)  - max external paging
        //   - 257(10)  - avg master frames
        //   - 267(10)  - max master frames
        //   - 277(10)  - min master frames
        //   - 287(10)  - avg master fixed frames
        //   - 297(10)  - max master fixed frames
        //   - 307(10)  - min master fixed frames
        //   - 317(10)  - avg master paging
        //   - 327(10)  - max master paging
        //   - 337(10)  - avg dbm1 frames
        //   - 347(10)  - max dbm1 frames
        //   - 357(10)  - min dbm1 frames
        //   - 367(10)  - avg dbm1 fixed frames
        //   - 377(10)  - max dbm1 fixed frames
        //   - 387(10)  - min dbm1 fixed frames
        //   - 397(10)  - avg dbm1 paging
        //   - 407(10)  - max dbm1 paging
        //   - 417(1)   - new function flag

        selPlan = new String(record.substring(20, 28).trim());
        selAuthID = new String(record.substring( 28, 36).trim());
        systemID = new String(record.substring( 36, 40).trim());
        db2SSID = new String(record.substring( 40, 44).trim());

        // Joins the 5-character field at 49 and the 4-character field at 44 as "<49-53>-<44-47>".
        // The character at 48 is never read.
        date = new String(record.substring( 49, 54)+"-"+record.substring(44, 48));
	    time = new String(record.substring( 54, 62));

        db2Release = new String(record.substring( 62, 66).trim());
        // The same 4-character release field is kept both as trimmed text and as a float.
        db2ReleaseFloat = DataUtil.convToFloat(record, 62, 66);
        noPools = DataUtil.convToInt(record, 66, 71);
        noObjects = DataUtil.convToInt(record, 71, 81);
        noGetPages = DataUtil.convToInt(record, 81, 91);
        noReadIOs = DataUtil.convToInt(record, 91, 101);
        noReadPages = DataUtil.convToInt(record, 101, 111);
        noSetWrites = DataUtil.convToInt(record, 111, 121);
        noWriteIOs = DataUtil.convToInt(record, 121, 131);
        noWritePages = DataUtil.convToInt(record, 131, 141);
        elapsedTime = new String(record.substring( 141, 149));
		// Clamped to at least 1 second because BptBPD divides by elapsedTimeSec when it scales
		// delays to a day. A zero elapsed time would otherwise give an infinite quotient.
		elapsedTimeSec = Math.max(DataUtil.convToSec(elapsedTime), 1);
        noLostRecords = DataUtil.convToInt(record, 149, 159);
        dataSharingGroup = new String(record.substring( 159, 163).trim());
        bptRelease = new String(record.substring( 163, 167).trim());

        sysFrames = DataUtil.convToInt(record, 167, 177);
        // When the system frame count is zero, the 24 frame and paging fields below are not read
        // and stay 0.
        if (sysFrames != 0) {
            sysFixedFramesAvg = DataUtil.convToInt(record, 177, 187);
            sysFixedFramesMax = DataUtil.convToInt(record, 187, 197);
            sysFixedFramesMin = DataUtil.convToInt(record, 197, 207);
            sysFreeFramesAvg = DataUtil.convToInt(record, 207, 217);
            sysFreeFramesMax = DataUtil.convToInt(record, 217, 227);
            sysFreeFramesMin = DataUtil.convToInt(record, 227, 237);
            sysPagingAvg = DataUtil.convToInt(record, 237, 247);
            sysPagingMax = DataUtil.convToInt(record, 247, 257);

            mstrFramesAvg = DataUtil.convToInt(record, 257, 267);
            mstrFramesMax = DataUtil.convToInt(record, 267, 277);
            mstrFramesMin = DataUtil.convToInt(record, 277, 287);
            mstrFixedFramesAvg = DataUtil.convToInt(record, 287, 297);
            mstrFixedFramesMax = DataUtil.convToInt(record, 297, 307);
            mstrFixedFramesMin = DataUtil.convToInt(record, 307, 317);
            mstrPagingAvg = DataUtil.convToInt(record, 317, 327);
            mstrPagingMax = DataUtil.convToInt(record, 327, 337);

            dbm1FramesAvg = DataUtil.convToInt(record, 337, 347);
            dbm1FramesMax = DataUtil.convToInt(record, 347, 357);
            dbm1FramesMin = DataUtil.convToInt(record, 357, 367);
            dbm1FixedFramesAvg = DataUtil.convToInt(record, 367, 377);
            dbm1FixedFramesMax = DataUtil.convToInt(record, 377, 387);
            dbm1FixedFramesMin = DataUtil.convToInt(record, 387, 397);
            dbm1PagingAvg = DataUtil.convToInt(record, 397, 407);
            dbm1PagingMax = DataUtil.convToInt(record, 407, 417);
        }

	    // Only a record of 420 or more characters carries the flag at offset 417, ahead of the
	    // "><" end marker. A 419-character record keeps newFunction at "*NA*".
	    if (record.length() >= 420) {
	    	String newFunctionFlag = record.substring(417, 418);
	    	// Any value other than "Y", including a blank, is reported as "NO".
	    	if (newFunctionFlag.equals("Y"))
	    		newFunction = "YES";
	    	else
	    		newFunction = "NO";
	    }
	}

	/**
	 * Hashes the object into hashVectorBPD by partition number and object name. The partition
	 * number is left-justified in 8 characters, so partition 3 of "X" has key "3       X". The
	 * object is pushed at the head of its bucket chain. If the same name and partition are added
	 * twice, getObject returns the later object.
	 */
	public final void addObject(BptBPD objBPD) {
		String key = String.format("%-8d", objBPD.partitionNo) + objBPD.objName;
		int hashIndex = Math.abs(key.hashCode()) % hashValue;
		objBPD.hashNextBPD = hashVectorBPD[hashIndex];
		hashVectorBPD[hashIndex] = objBPD;
	}

	/**
	 * Finds the partition 0 entry of objName, the same result as getObject(objName, 0). The key
	 * must be built exactly as in addObject or the search lands in another bucket.
	 */
	public final BptBPD getObject(String objName) {
		String key = String.format("%-8d", 0) + objName;
		int hashIndex = Math.abs(key.hashCode()) % hashValue;
		BptBPD nextObj = hashVectorBPD[hashIndex];
		// Different keys can share a bucket, so each chained object is matched on partition and
		// name before it is returned. Returns null when nothing matches.
		while (nextObj != null) {
			if ((0 == nextObj.partitionNo) && (objName.equals(nextObj.objName)))
				return nextObj;
			nextObj = nextObj.hashNextBPD;
		}
		return null;
	}

	public final BptBPD getObject(String objName, int partitionNo) {
		String key = String.format("%-8d", partitionNo) + objName;
		int hashIndex = Math.abs(key.hashCode()) % hashValue;
		BptBPD nextObj = hashVectorBPD[hashIndex];
		while (nextObj != null) {
			if ((partitionNo == nextObj.partitionNo) && (objName.equals(nextObj.objName)))
				return nextObj;
			nextObj = nextObj.hashNextBPD;
		}
		return null;
	}

	/**
	 * Head and tail of the BPS chain. BptBPP walks it from firstBPS through nextBPS.
	 */
	public BptBPS firstBPS = null;
	public BptBPS lastBPS = null;
	/**
	 * hashValue must equal this array length, because the modulus in addObject and getObject is
	 * the only bound on the bucket index.
	 */
	public BptBPD[] hashVectorBPD = new BptBPD[9973];
	public int hashValue = 9973;

	/**
	 * BPP chain, appended to through lastBPP by each BptBPP constructor.
	 */
	public BptBPP firstBPP = null;
	public BptBPP lastBPP = null;

	public PoolStatSim firstPoolStatSim = null;
	
	public String buildDate						= null;
	public String buildTime						= null;
	
    public String selPlan                       = null;
    public String selAuthID                     = null;
    public String systemID                      = null;
    public String db2SSID                       = null;
    public String date                          = null;	
    public String time 							= null;
    public String db2Release                    = null;
    public float  db2ReleaseFloat               = 0f;
    public int    noPools;
    public int    noObjects;
    public int    noGetPages;
    public int    noHit 					= 0;
    public int    noNoreadGetPage 			= 0;
    public int    noSeqGetPage 				= 0;
    public int    noRandomGetPage 			= 0;
    public int    noRidlistGetPage 			= 0;
    public int    noReadIOs;
    /**
     * Raised to the largest totalReadIODayDelay of any BptBPD built against this object.
     */
    public int    maxObjectReadIODayDelay 	= 0;
    public int    noReadPages;
    public int    noSynchReadIO 			= 0;
    public int    noSeqPrefReadIO 			= 0;
    public int    noListPrefReadIO 			= 0;
    public int    noDynPrefReadIO 			= 0;
    public long   synchReadIOAvgDelay 		= 0;
    public int    synchReadIOMaxDelay 		= 0;
    public long   seqPrefReadIOAvgDelay 	= 0;
    public int    seqPrefReadIOMaxDelay 	= 0;
    public long   listPrefReadIOAvgDelay 	= 0;
    public int    listPrefReadIOMaxDelay 	= 0;
    public long   dynPrefReadIOAvgDelay 	= 0;
    public int    dynPrefReadIOMaxDelay 	= 0;
    public int    noSetWrites;
    public int    noWriteIOs;
    public int    noWritePages;
    public int	  noSynchWriteIO	= 0;
    public int	  noAsynchWriteIO	= 0;
    public int	  noSynchWritePage	= 0;
    public int	  noAsynchWritePage	= 0;
    public long   synchWriteIOAvgDelay 		= 0;
    public int    synchWriteIOMaxDelay 		= 0;
    public long   asynchWriteIOAvgDelay 	= 0;
    public int    asynchWriteIOMaxDelay 	= 0;
    public String elapsedTime                   = null;
    public int    elapsedTimeSec                = 0;
    public int    noLostRecords;
    public String dataSharingGroup              = null;
    public String bptRelease                    = null;

    public int    sysFrames;
    public int    sysFixedFramesAvg;
    public int    sysFixedFramesMax;
    public int    sysFixedFramesMin;
    public int    sysFreeFramesAvg;
    public int    sysFreeFramesMax;
    public int    sysFreeFramesMin;
    public int    sysPagingAvg;
    public int    sysPagingMax;
    public int    mstrFramesAvg;
    public int    mstrFramesMax;
    public int    mstrFramesMin;
    public int    mstrFixedFramesAvg;
    public int    mstrFixedFramesMax;
    public int    mstrFixedFramesMin;
    public int    mstrPagingAvg;
    public int    mstrPagingMax;
    public int    dbm1FramesAvg;
    public int    dbm1FramesMax;
    public int    dbm1FramesMin;
    public int    dbm1FixedFramesAvg;
    public int    dbm1FixedFramesMax;
    public int    dbm1FixedFramesMin;
    public int    dbm1PagingAvg;
    public int    dbm1PagingMax;

    /**
     * Stays "*NA*" when the record is too short to carry the new function flag.
     */
    public String newFunction 					= "*NA*";
}
