package ixtevan;

/**
 * This class represents one BPX record
 *
 */
public final class BptBPX {
    public BptBPP parentBPP = null;
    public BptBPX nextBPX = null;
    public BptBPD toBPD = null;
    public int totalNoGetPage;
    public float spPercentGetPage;

// There is an one array element of each type of public variable for every simulation
    public int[] usedGetPage;
    public int[] noHit;
    public float[] applHitRatio;
    public int[] avgWorkingSet;
    public int[] maxWorkingSet;
    public float[] ratePageRead;
    public float[] rateIO;
    public float[] systemHitRatio;

    /**
     * Parses one BPX record of exactly 1518 characters. The first BPX for a BPP is stored as its
     * totals record (spBPX). Each later BPX is attached to the matching BPD and linked into the
     * BPP chain.
     */
    public BptBPX(BptBPC bpc, BptBPP bpp, String r) throws BptException {
        if (!r.endsWith("><")) throw new BptException("BPS record does not have EOL");
        if (r.length() != 1518) throw new BptException("BPS record has invalid length");

// separate totals from repeated occurrences
        int pf = 48;
        int pf2 = 58;

        totalNoGetPage = DataUtil.convToInt(r, pf, pf2);            //48,58
        spPercentGetPage = DataUtil.convToFloat(r, pf = pf2, pf2 = pf + 6);       //58,64

// save repeated values
        int noSimulation = bpp.noSimulation;
        usedGetPage = new int[noSimulation];
        noHit = new int[noSimulation];
        applHitRatio = new float[noSimulation];
        avgWorkingSet = new int[noSimulation];
        maxWorkingSet = new int[noSimulation];
        ratePageRead = new float[noSimulation];
        rateIO = new float[noSimulation];
        systemHitRatio = new float[noSimulation];

        pf = 64;
        pf2 = 74;
        int pf3 = 800;
        int pf4 = 810;
        int ii;
        // Each simulation reads from two interleaved regions: 46 bytes starting at 64 and 26 bytes
        // starting at 800. For simulation 1 these start at 110 and 826. Sixteen occurrences fill
        // the first region exactly up to 800 (64 + 16*46).
        for (ii = 0; ii < noSimulation; ii++) {
            usedGetPage[ii] = DataUtil.convToInt(r, pf, pf2);
            noHit[ii] = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10);
            applHitRatio[ii] = DataUtil.convToFloat(r, pf = pf2, pf2 = pf + 6);
            avgWorkingSet[ii] = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10);
            maxWorkingSet[ii] = DataUtil.convToInt(r, pf = pf2, pf2 = pf + 10);
            ratePageRead[ii] = DataUtil.convToFloat(r, pf3, pf4);
            rateIO[ii] = DataUtil.convToFloat(r, pf3 = pf4, pf4 = pf3 + 10);
            systemHitRatio[ii] = DataUtil.convToFloat(r, pf3 = pf4, pf4 = pf3 + 6);

            // next occurrence starts where this one ended (46 and 26 bytes long)
            pf = pf2;
            pf2 = pf + 10;
            pf3 = pf4;
            pf4 = pf3 + 10;
        }

        // The totals record returns here. It is not in the firstBPX chain, not counted in noBPX,
        // and gets no parentBPP.
        if (bpp.spBPX == null) {    // save total values
            bpp.spBPX = this;
            return;
        } else {                    // save repeated occurrences
            // The partition is read from 1511..1516 and the trimmed object name from 1224..1506.
            // Together they must match an existing BPD, or the record is rejected.
            int part = DataUtil.convToInt(r, 1511, 1516);
            String obj = r.substring(1224, 1506).trim();
            
// Find the BPD with proper details            
            if ((toBPD = bpc.getObject(obj, part)) == null) throw new BptException("Unable to locate simulation object in statistics\n  Obj: " + obj);

// Save simulation statistics in the BPD object            
           ObjectSimulation s = new ObjectSimulation();
           // The new entry is prepended, so firstSimulation lists the latest BPX first.
           s.nextObjectSimulation=toBPD.firstSimulation;
           toBPD.firstSimulation=s;
                s.simulation = this; 
            toBPD.noSimRep++;

// save working set for proper simulation
            if ((bpp.workingSetIndex >= 0) & (bpp.workingSetIndex < bpp.noSimulation)) {
                toBPD.avgWorkingSet = avgWorkingSet[bpp.workingSetIndex];
                toBPD.maxWorkingSet = maxWorkingSet[bpp.workingSetIndex];
            }
        }

// save BPX address in the tree
        parentBPP = bpp;
        if (bpp.firstBPX == null) {
            bpp.firstBPX = this;
        } else {
            bpp.lastBPX.nextBPX = this;
        }
        bpp.lastBPX = this;
        bpp.noBPX++;
    }
}
