/*
 * Holds a pop-up's title, text, parent frame and type in a Runnable, so the call to
 * GuiUtil.showPopUp can be handed off and run later.
 */
package ixtevan;

import javax.swing.JFrame;

public class ShowMsgEDT implements Runnable {
	private String title;
	private String msg;
	private JFrame jFrame;
	private int msgType;
	
	public ShowMsgEDT(String t, String m, JFrame f, int mt) {
		title = t;
		msg = m;
		jFrame = f;
		msgType = mt;
	}
	/**
	 * Shows the pop-up message through GuiUtil.showPopUp when run
	 */
	public void run() {
		GuiUtil.showPopUp(title,msg, jFrame, msgType);
	}
}
