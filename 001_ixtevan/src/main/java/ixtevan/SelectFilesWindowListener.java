package ixtevan;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/** Closing the main window saves its geometry and the settings in ~/.bptenv,
 *  then ends the program.
 */
public class SelectFilesWindowListener extends WindowAdapter {

  public void windowClosing (WindowEvent e) {
    EnvUtil.saveJFrameState((JFrame) e.getWindow(), "selectFilesWindow");
    EnvUtil.saveEnvData();
    System.exit(0);
  }

}
