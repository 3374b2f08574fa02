package ixtevan;

// -------------------------------------------------------------------------------
// BptBPP - DB2 BPP (Bufferpool Parameter list) statistics class
// - objects of this class are created when a BPP statistics record is read from
//   the input file
// -------------------------------------------------------------------------------

public final class BptBPP {
	// constructor
	// - creates a BPP object when a BPP statistics record is read from the statistics file
  	public BptBPP(BptBPC BPC, String record, BptBPD[] iObj, BptBPD[] xObj, String bptBuildDate, String bptBuildTime)
  															throws BptException {
	    if (!record.endsWith("><"))
        	throw new BptException("BPP record does not have EOL");

        // A valid record is exactly 385 characters ending in "><"; the last field read ends at
        // offset 365.
        if (record.length() != 385)
        	throw new BptException("BPP record has invalid length");

        // The arrays are kept as passed. Null means no include or exclude list, which the
        // working-set match below requires.
        includedObjects = iObj;
        excludedObjects = xObj;
	    
        buildDate = new String(bptBuildDate);
        buildTime = new String(bptBuildTime);

    	// get BPP data from buffer
        //  offset(length):
        //   - 4(16)    - pool id
        //   - 50(6)    - pool name
        //   - 56(5)    - number simulation values specified
        //   - 61(6)    - seq prefetch threshold
        //   - 73(10)   - 1st simulation value
        //   - 83(10)   - 2nd simulation value
        //   - 93(10)   - 3rd simulation value
        //   - 103(10)  - 4th simulation value
        //   - 113(10)  - 5th simulation value
        //   - 123(10)  - 6th simulation value
        //   - 133(10)  - 7th simulation value
        //   - 143(10)  - 8th simulation value
        //   - 153(10)  - 9th simulation value
        //   - 163(10)  - 10th simulation value
        //   - 173(10)  - 11th simulation value
        //   - 183(10)  - 12th simulation value
        //   - 193(10)  - 13th simulation value
        //   - 203(10)  - 14th simulation value
        //   - 213(10)  - 15th simulation value
        //   - 223(10)  - 16th simulation value
        //   - 233(8)   - 1st simulation time
        //   - 241(8)   - 2nd simulation time
        //   - 249(8)   - 3rd simulation time
        //   - 257(8)   - 4th simulation time
        //   - 265(8)   - 5th simulation time
        //   - 273(8)   - 6th simulation time
        //   - 281(8)   - 7th simulation time
        //   - 289(8)   - 8th simulation time
        //   - 297(8)   - 9th simulation time
        //   - 305(8)   - 10th simulation time
        //   - 313(8)   - 11th simulation time
        //   - 321(8)   - 12th simulation time
        //   - 329(8)   - 13th simulation time
        //   - 337(8)   - 14th simulation time
        //   - 345(8)   - 15th simulation time
        //   - 353(8)   - 16th simulation time
        //   - 361(4)   - page steal type

        ID = new String(record.substring(  4,  20).trim());
        poolName = new String(record.substring( 50,  56).trim());
        specNoSimulation = DataUtil.convToInt(record, 56,  61);
        noSimulation = specNoSimulation;
        seqThreshold = DataUtil.convToFloat(record, 61,  67);
        pageStealType = new String(record.substring(361, 365).trim());

        // The record has 16 value slots and 16 time slots, and only the first specNoSimulation of
        // each are read. A negative count throws NegativeArraySizeException.
        poolSize = new int[specNoSimulation];
        elapsedTime = new int[specNoSimulation];
        // Value i starts at 73 + 10*i and its time at 233 + 8*i. For example, i = 2 reads 93-102
        // and 249-256.
        int stringOffset1 = 73;
        int stringOffset2 = 233;

        for (int i = 0; i < specNoSimulation; i++) {
            poolSize[i] = DataUtil.convToInt(record, stringOffset1, stringOffset1+10);
            elapsedTime[i] = DataUtil.convToSec(record.substring(stringOffset2, stringOffset2+8));
            stringOffset1 = stringOffset1+10;
            stringOffset2 = stringOffset2+8;
        }

		// get toBPS. If no objects are included/excluded and page steal type, threshold,
		// and pool size match with BPS it's the same pool
		for (BptBPS BPS = BPC.firstBPS; BPS != null; BPS = BPS.nextBPS)
			if (BPS.poolName.equals(poolName)) {
				// Only the first BPS with the same pool name is considered. The outer loop stops
				// there whether or not the options match.
				toBPS = BPS;
				
				// A "*" page steal type takes the BPS value before the comparison below, so "*"
				// always counts as matching.
				if (pageStealType.equals("*"))
					pageStealType = toBPS.pageStealType;

				// workingSetIndex is set only when there are no include or exclude lists, the
				// float threshold is exactly equal, the page steal type matches, and a simulated
				// size equals the BPS's noVirtualPage. It takes the first matching index,
				// otherwise it stays -1.
				if ((null == includedObjects) &&
				  (null == excludedObjects) &&
				  (BPS.seqThreshold == seqThreshold) &&
				  (pageStealType.equals(toBPS.pageStealType))) {
					for (int i = 0; i < specNoSimulation; i++)
						if (poolSize[i] == toBPS.noVirtualPage) {
							// this is the same pool options, search for the working set in the
							// pool simulation forecast.
							workingSetIndex = i;
							break;
						}
				}
				break;
			}
		
		// Still "*" only when no BPS has this pool name; it then defaults to "LRU".
		if (pageStealType.equals("*"))
			pageStealType = "LRU";

		// chain all BPP object
		if (BPC.firstBPP == null) {
			// first bpp in bpp chain
			BPC.firstBPP = this;
		}
		else {
			// add bpp last in bpp chain
			BPC.lastBPP.nextBPP = this;
		}
		BPC.lastBPP = this;
	}

	public BptBPP nextBPP							= null;
	public BptBPP nextSamePoolBPP					= null;
	public BptBPX spBPX								= null;		// link to a BPX entry same pool
	public BptBPX firstBPX							= null;
	public BptBPX lastBPX							= null;
	public int noBPX								= 0;
	public BptBPS toBPS								= null;
	public int workingSetIndex						= -1;
	public BptBPD[] includedObjects					= null;
	public BptBPD[] excludedObjects					= null;

	public String buildDate							= null;
	public String buildTime							= null;

    public String ID								= null;
    public String poolName							= null;
    public int specNoSimulation;
    public int noSimulation;
    public float seqThreshold;
    public int[] poolSize							= null;
    public int[] elapsedTime						= null;
    public String pageStealType						= null;
}
