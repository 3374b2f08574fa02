package ixtevan;

import java.io.IOException;

/**
 * Loads BPISIM files  &#42;CSS .<br>
 * Extracted records are stored into an instance of <b>BptBPC</b>
 * 
 */
public class LoadCSSFiles {

	public LoadCSSFiles(EnvFileHeader hdr, ShowStatSim.LoadFileWorker lfw) {
		loadFiles = hdr;
		loadFileWorker = lfw;
	}

	/**
	 * Creates a BptBPC structure representing a Bufferpool Profile File
	 * 
	 * @return <b>BptBPC</b>. The BPC of the extract.
	 *         This structure represents an instance of &#42;CSS file.
	 * @throws IOException
	 * @throws BptException
	 */
	public final BptBPC loadCSSFiles() throws IOException, BptException {
		// Initialise local variables
		BptBPC BPC = null; // root of BptBPC data structure
		BptBPS currBPS = null; // currently in current BPS
		BptBPP currBPP = null; // currently in current BPP
		long d = System.currentTimeMillis(); // start timer
		String r, ix, oName;

		// Get first record and check its a BPC
		r = getNextRecord(); // get first record
		if (!r.startsWith("*ENV"))
			throwData("*ENV record missing"); // first record
		bpt_build_date = r.substring(7, 18);
		bpt_build_time = r.substring(18, 26);

		r = getNextRecord(); // get next record
		if (!r.startsWith("*BPC"))
			throwData("*BPC record missing"); // BPC record
		try {
			BPC = new BptBPC(r, bpt_build_date, bpt_build_time);
		} catch (BptException e) {
			throwData(e.getMessage());
		}

		// Main processing loop (BPS and BPD records)
		r = getNextRecord(); // get next record
		// Runs until getNextRecord sets eovf, either at the end of the first file or at a mid-file
		// *CHD. At that point r may be null, so it is not examined again.
		while (!eovf) {
			// Check type of record
			if (!r.startsWith("*BPS"))
				throwData("*BPS record missing");

			// Instantiate new BPS and get next record
			try {
				currBPS = new BptBPS(BPC, r);
			} catch (BptException e) {
				throwData(e.getMessage());
			}
			r = getNextRecord();

			// Get all BPD records
			while (!eovf && r.startsWith("*BPD")) {
				try {
					new BptBPD(BPC, currBPS, r);
				} catch (BptException e) {
					throwData(e.getMessage());
				}
				r = getNextRecord();
			}
		}

		// Link each BPD to its partition 0 and update the active
		// partition count and range held by partition 0
		currBPS = BPC.firstBPS;
		while (currBPS != null) {
			BptBPD currBPD = currBPS.firstBPD;
			while (currBPD != null) {
				// Partition 0 points to itself and is not counted in its own active count or
				// range. Every other partition must find its partition 0 by object name.
				if (currBPD.partitionNo == 0)
					currBPD.zeroPartition = currBPD;
				else {
					currBPD.zeroPartition = BPC.getObject(currBPD.objName);
					if (currBPD.zeroPartition == null)
						throwData("Unable to locate partition zero for object");
					currBPD.zeroPartition.noActivePartition++;
					currBPD.zeroPartition.activePartitionHigh = Math.max(
							currBPD.zeroPartition.activePartitionHigh,
							currBPD.partitionNo);
					currBPD.zeroPartition.activePartitionLow = Math.min(
							currBPD.zeroPartition.activePartitionLow,
							currBPD.partitionNo);
				}
				currBPD = currBPD.nextBPD;
			}
			currBPS = currBPS.nextBPS;
		}

		// Get all remaining files (ENV, BPO, BPP and BPX records)
		r = getNextRecord(); // get next record
		// Every file after the first must hold *ENV, then *BPO records, then one *BPP, then the
		// BPX records. eop is set only when the file chain is exhausted.
		while (!eop) {
			// Check record type
			if (!r.startsWith("*ENV"))
				throwData("*ENV record missing");
			// Each file's *ENV replaces the build date and time, so each BPP gets the values from
			// its own file.
			bpt_build_date = r.substring(7, 18);
			bpt_build_time = r.substring(18, 26);

			// Get all following BPO records
			BptBPD[] iObj = null;
			BptBPD[] xObj = null;
			int inclNo = 0;
			int exclNo = 0;
			r = getNextRecord(); // get next record
			while (!eovf && r.startsWith("*BPO")) {
				// Check record structure
				if (!r.endsWith("><"))
					throw new BptException("BPO record does not have EOL");
				// Fixed layout of 305 characters: the include/exclude flag is at column 20, the
				// name is in columns 21 to 302, and "><" is at 303 to 304.
				if (r.length() != 305)
					throw new BptException("BPO record has invalid length");

				// Get include/exclude indicator and object name
				ix = r.substring(20, 21); // temp variable
				oName = r.substring(21, 303).trim(); // temp variable

				// Add object to include or exclude arrays
				if ("I".equals(ix)) {
					if (inclNo == DataUtil.arrayLength(iObj)) {
						BptBPD[] t = iObj;
						iObj = new BptBPD[inclNo + 1000];
						for (int ti = 0; ti < inclNo; ti++)
							iObj[ti] = t[ti];
					}
					iObj[inclNo++] = BPC.getObject(oName);
					if (iObj[inclNo - 1] == null) {
						throw new BptException(
								"BPO record has unrecognized object name");
					}
				} else {
					if (exclNo == DataUtil.arrayLength(xObj)) {
						BptBPD[] t = xObj;
						xObj = new BptBPD[exclNo + 1000];
						for (int ti = 0; ti < exclNo; ti++)
							xObj[ti] = t[ti];
					}
					xObj[exclNo++] = BPC.getObject(oName);
					if (xObj[exclNo - 1] == null) {
						throw new BptException(
								"BPO record has unrecognized object name");
					}
				}
				r = getNextRecord(); // get next record
			}
			if (inclNo < DataUtil.arrayLength(iObj)) {
				BptBPD[] t = iObj;
				iObj = new BptBPD[inclNo];
				for (int ti = 0; ti < inclNo; ti++)
					iObj[ti] = t[ti];
			}
			if (exclNo < DataUtil.arrayLength(xObj)) {
				BptBPD[] t = xObj;
				xObj = new BptBPD[exclNo];
				for (int ti = 0; ti < exclNo; ti++)
					xObj[ti] = t[ti];
			}

			// Process BPP
			if (!r.startsWith("*BPP"))
				throwData("*BPP record missing");
			try {
				currBPP = new BptBPP(BPC, r, iObj, xObj, bpt_build_date,
						bpt_build_time);
			} catch (BptException e) {
				throwData(e.getMessage());
			}

			// Process BPX following the BPP
			boolean poolBPX = true; // True if only processing BPXs
									// to pool required usedGetPage
									// stats
			r = getNextRecord(); // get next record
			while (!eovf) {
				// Check it's a BPX record
				if (!r.startsWith("*BPS"))
					throwData("*BPS record missing ");

				// Instantiate new BPX and get next record
				try {
					new BptBPX(BPC, currBPP, r);
				} catch (BptException e) {
					throwData(e.getMessage());
				}

				// If processing BPPs that requires real data
				// check if still require BPXs to complete pool
				// usedGetPage stats and if some required
				// calculate noSimulation, workingSetIndex
				// and add to pool stat sim data structure.
				// If no real data required set variables
				// to NV, flush out remainder of BPP and break
				// out.
				if (poolBPX) {
					// noSimulation counts the leading non-zero usedGetPage entries, capped at
					// specNoSimulation. For example, {5, 3, 0, 7} with specNoSimulation 4 gives 2.
					// A workingSetIndex outside that range becomes -1. This is done only for the
					// first BPX of each BPP.
					int i = 0;
					while (i < currBPP.specNoSimulation) {
						if (currBPP.spBPX.usedGetPage[i] == 0)
							break;
						i++;
					}
					currBPP.noSimulation = i;
					if (currBPP.workingSetIndex >= i)
						currBPP.workingSetIndex = -1;
					PoolStatSim.addBPP(BPC, currBPP);
					// With no simulations the BPP keeps no BPX or object lists. The rest of this
					// file is read and discarded so the next read opens the following file.
					if (currBPP.noSimulation == 0) {
						currBPP.firstBPX = null;
						currBPP.lastBPX = null;
						currBPP.includedObjects = null;
						currBPP.excludedObjects = null;
						while (!eovf)
							getNextRecord();
						break;
					}
					poolBPX = false;
				}

				// Move to next BPX
				r = getNextRecord(); // next BPX
			} // while (!eovf)

			// Get next 'File' (same main file/CHD boundary)
			r = getNextRecord();
		} // while (!eop)

		// Calculate the averages
		BPC.synchReadIOAvgDelay /= Math.max(BPC.noSynchReadIO, 1);
		BPC.seqPrefReadIOAvgDelay /= Math.max(BPC.noSeqPrefReadIO, 1);
		BPC.dynPrefReadIOAvgDelay /= Math.max(BPC.noDynPrefReadIO, 1);
		BPC.listPrefReadIOAvgDelay /= Math.max(BPC.noListPrefReadIO, 1);
		BPC.synchWriteIOAvgDelay /= Math.max(BPC.noSynchWriteIO, 1);
		BPC.asynchWriteIOAvgDelay /= Math.max(BPC.noAsynchWriteIO, 1);

		// Finish up and return
		BPC.hashVectorBPD = null; // free up memory
		d = System.currentTimeMillis() - d; // finish timing
		System.gc(); // suggest garbage collection
		return BPC; // return BPC data structure
	} // loadCSSFiles

	/**
	 * Returns next record or signals end of file chain.
	 * 
	 * @return <b>String</b>. Next file record
	 * @throws IOException
	 * @throws BptException
	 */
	private final String getNextRecord() throws IOException, BptException {
		// Checked on every record so a cancel takes effect within one record.
		if (loadFileWorker.isCancelled())
			throwData("File Load Cancelled");

		boolean justOpen = false;
		String r = null;

		// Open next file if one not open
		if (!fileOpen) {
			if (currFile == null)
				currFile = loadFiles.first;
			else
				currFile = currFile.next;
			if (currFile == null) {
				eop = true;
				return null;
			}

			loadFileWorker.firePropertyChange("message", "", currFile.path);

			recordNo = 0;
			currFile.open();
			if (currFile.status != null) {
				GuiUtil.showError(currFile.status);
				throwData("File Load Cancelled due to error");
			}
			fileOpen = true;
			justOpen = true;
		}

		// Read next record from open file
		eovf = false;
		try {
			r = currFile.reader.readLine();
		} catch (IOException e) {
			throwIO(e.getMessage());
		}
		if (r != null) {
			// A line holding only the Ctrl-Z character (26) is skipped and the following line is
			// read in its place. Both lines are counted in recordNo when that following line
			// exists.
			if (r.length() == 1 && r.charAt(0) == 26) { // Ctrl-Z
				try {
					r = currFile.reader.readLine();
				} catch (IOException e) {
					throwIO(e.getMessage());
				}

				if (r != null)
					recordNo++;
			}
		}

		// Have we reached end of file or an unexpected CHD
		if (r == null) {
			eovf = true;
			currFile.close();
			if (currFile.status != null) {
				GuiUtil.showError(currFile.status);
				throwData("File Load Cancelled due to error");
			}
			fileOpen = false;
			return null;
		}
		recordNo++;

		// Test read is CHD if unexpected
		if (r.startsWith("*CHD")) {
			if (currFile != loadFiles.first)
				throwData("*CHD record found when not expected");
			if (justOpen) {
				try {
					r = currFile.reader.readLine();
				} catch (IOException e) {
					throwIO(e.getMessage());
				}
				recordNo++;
				if (r == null)
					throwData("File is too short");
			} else
				eovf = true;
		}

		// Return record
		return r;
	} // getNextRecord

	/**
	 * Throws data error
	 * 
	 * @param s
	 *            String. Descriptive message
	 * @throws BptException
	 */
	private void throwData(String s) throws BptException {
		throw new BptException(s + "\nFile: " + currFile.path + "\nRecord No: "
				+ String.format("%d", recordNo));
	} // throwData

	/**
	 * Throws I/O error
	 * 
	 * @param s
	 *            String. Descriptive message
	 * @throws IOException
	 */
	private void throwIO(String s) throws IOException {
		// The caught IOException may carry a null message.
		if (s == null)
			throw new IOException("IO Exception\nFile: " + currFile.path
					+ "\nRecord No: " + String.format("%d", recordNo));
		else
			throw new IOException(s + "\nFile: " + currFile.path
					+ "\nRecord No: " + String.format("%d", recordNo));
	} // throwIO

	private EnvFileHeader loadFiles;
	private ShowStatSim.LoadFileWorker loadFileWorker;
	private boolean fileOpen = false; // true when a file is open
	private EnvFile currFile = null; // current EnvFile
	private int recordNo = 0; // file reord no (including chd records)
	private boolean eovf = false; // true when end of volume file set
	private boolean eop = false; // true when end of processing
	private String bpt_build_date; // build date of file processor (input)
	private String bpt_build_time; // build time of file processor (input)

} // LoadCSSFiles
