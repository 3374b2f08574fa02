/*
 * Builds and shows the file selection window on the Swing event thread, after running the GuiUtil
 * and EnvUtil setup in order. The window reuses its saved "selectFilesWindow" state, or is
 * centered when none is restored.
 */
package ixtevan;

import javax.swing.SwingUtilities;

/** IXTEVAN entry point: opens the file selection window.
 *
 */
public class IxtevanMain {


    protected static SelectFiles selectFiles = null;

    public static void main (String args[]) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
            	GuiUtil.init();
            	EnvUtil.init();
            	GuiUtil.initTail();
                selectFiles = new SelectFiles();             
				boolean set = EnvUtil.retrieveJFrameState(
						selectFiles, "selectFilesWindow");
				if (set == false) {
					selectFiles.setLocationRelativeTo(null); // centers the frame on screen
				}
                selectFiles.addWindowListener(new SelectFilesWindowListener());
                // The close button alone does not hide the window, so closing is left to code such
                // as the listener added above.
                selectFiles.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
                selectFiles.setVisible(true);
            }
        });
     }

}
