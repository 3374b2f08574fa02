package ixtevan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

//****************************************************************************************
/**
 * The <code>HelpMenuList</code> class handles the bottom section of the 
 * &quot;Help&quot; menu (menu items not associated with a workspace).
 * It also provides the methods to dynamically update the top item of the menu.<p>
 */

public class HelpMenuList {

	/**
	 * The top item comes first, then the fixed items. i==0 puts a separator above the first fixed
	 * item to set off the changeable top item. mainMenuText and mainNamedDest must be in the same
	 * order and have the same length.
	 */
	public HelpMenuList(JMenu helpMenu, String namedDest, String title) {
		originalNamedDest = namedDest;
		originalTitle = title;

		// active one
		topItem = GuiUtil.createJMenuItem("HelpItem"+namedDest, title, helpMenu, 
				false, new HelpActionListener(namedDest));

		for(int i=0; i<mainMenuText.length; i++ )
			GuiUtil.createJMenuItem("HelpItem"+mainMenuText[i], mainMenuText[i], 
					helpMenu, i==0, 
					new HelpActionListener(mainNamedDest[i]));
	}


	/**
	 * The <code>setTopMenu</code> method changes the text and the 
	 * named destination of the top item.
	 * @param   namedDest the named destination.
	 * @param   title the new item text.
	 */
	protected void setTopMenu(String namedDest, String title) {
		// Relies on the constructor's HelpActionListener being the first listener on topItem. The
		// destination is changed in place, so the item keeps exactly one help listener.
		topItem.setText(title);
		((HelpActionListener) topItem.
				getActionListeners()[0]).setNamedDest(namedDest);
	}


	/**
	 * The <code>resetTopMenu</code> method restores the top item to the 
	 * text and named destination it was created with.
	 */
	protected void resetTopMenu() {
		topItem.setText(originalTitle);
		((HelpActionListener) topItem.
				getActionListeners()[0]).setNamedDest(originalNamedDest);
	}


	//************************************************************************************
	/**
	 * The <code>HelpActionListener</code> class provides the action listener 
	 * to display the 'Help' items. 
	 */
	public class HelpActionListener implements ActionListener {

		/**
		 * Read on each click, so setNamedDest takes effect on the next selection.
		 */
		private String namedDest;

		/**
		 * Creates an <code>HelpActionListener</code> with the specified components.
		 * @param  namedDest the named destination.
		 */
		public HelpActionListener(String namedDest) { this.namedDest = namedDest; }


		/**
		 * Shows the help file at the named destination.
		 * 
		 * @param e the event to be processed
		 */
		public void actionPerformed(ActionEvent e) {
			EnvUtil.showHelpFile(namedDest);		
		}


		protected void setNamedDest(String namedDest) {
			this.namedDest = namedDest;
		}

		//*** terminating HelpActionListener Class ******************************************
	}


	//****************************************************************************************
	// main variables
	private JMenuItem topItem;
	
	/**
	 * Saved so resetTopMenu can restore what the top item was created with.
	 */
	private String originalNamedDest;
	private String originalTitle;

	//*** Constant Arrays ***************************************************************
	/** List of default menu components provided with the application */
	private final static String[] mainMenuText = {
		"Table of Contents",
		"Installation",
		"Collecting DB2 Data",
		"Generating Reports", 
		"Using the GUI component",
		"Tuning DB2 Buffer Pools"
	};

	private final static String[] mainNamedDest  = {
		"content",
		"installation",
		"collection",
		"reports",
		"gui",
		"pooltuning"
	};
}
