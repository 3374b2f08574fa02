package ixtevan;

/**
 * Holds simulation results for a BPD for the current BPS.
 * 
 */

public class ObjectSimulation {
	// nextObjectSimulation - must be last in structure defn
	public ObjectSimulation() {
	}

	public BptBPX simulation = null; // Pointer to simulations
	public ObjectSimulation nextObjectSimulation = null;
}
