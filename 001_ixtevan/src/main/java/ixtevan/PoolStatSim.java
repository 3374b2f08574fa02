package ixtevan;

/**
 * Holds simulation results for Bufferpools for the current BPS
 * 
 */
public class PoolStatSim {

	public static void addBPS(BptBPC BPC, BptBPS BPS) {
		// Search for insertion point in pool name order
		PoolStatSim pss, prev_pss;
		int c;
		prev_pss = null;
		pss = BPC.firstPoolStatSim;
		while (pss != null) {
			// Compare current pool to new pool
			c = DataUtil.compareBufferPools(BPS.poolName, pss.poolName);
			if (c < 0) {
				// New Pool before current pool - exit loop
				break;
			} else {
				// To do on next loop
				prev_pss = pss;
				pss = pss.nextPoolStatSim;
			}
		}

		// create PoolStatSim and insert it
		pss = new PoolStatSim();
		if (prev_pss == null) {
			pss.nextPoolStatSim = BPC.firstPoolStatSim;
			BPC.firstPoolStatSim = pss;
		} else {
			pss.nextPoolStatSim = prev_pss.nextPoolStatSim;
			prev_pss.nextPoolStatSim = pss;
		}
		pss.poolName = BPS.poolName;
		pss.toBPS = BPS;
	} // addBPS

	public static void addBPP(BptBPC BPC, BptBPP BPP) {
		// Search for existing PoolStatSim
		PoolStatSim pss, prev_pss;
		int c;
		prev_pss = null;
		c = 1;
		pss = BPC.firstPoolStatSim;
		while (pss != null) {
			// Compare current pool to new pool
			c = DataUtil.compareBufferPools(BPP.poolName, pss.poolName);
			if (c <= 0) {
				// Same pool or new pool before current pool - exit loop
				break;
			} else {
				// To do on next loop
				prev_pss = pss;
				pss = pss.nextPoolStatSim;
			}
		}

		// create PoolStatSim if not found
		if (c != 0) {
			pss = new PoolStatSim();
			pss.poolName = BPP.poolName;
			if (prev_pss == null) {
				pss.nextPoolStatSim = BPC.firstPoolStatSim;
				BPC.firstPoolStatSim = pss;
			} else {
				pss.nextPoolStatSim = prev_pss.nextPoolStatSim;
				prev_pss.nextPoolStatSim = pss;
			}
		}

		// Add BPP to the front of the pool's BPP list
		BPP.nextSamePoolBPP = pss.firstBPP;
		pss.firstBPP = BPP;

		// Update the PoolStatSim data
		if (BPP.noSimulation > 0)
			pss.noSimRep++;
		else
			pss.noNVSimRep++;

	} // addBPP

	public PoolStatSim nextPoolStatSim;
	public String poolName; // pool name
	public BptBPS toBPS = null; // pointer back to BPS
	public BptBPP firstBPP = null; // link to BPPs
	public int noSimRep = 0; // number of simulations reported
	public int noNVSimRep = 0; // number of NV reported
} // PoolStatSim
