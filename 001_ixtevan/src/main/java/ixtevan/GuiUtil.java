/*
 * Builds and styles Swing components from shared fonts, colors and icons, and shows message
 * dialogs. init must run first. It sets the look and feel, loads two TrueType fonts and a set of
 * icons from the resource root into the static fields that every factory method reads, and creates
 * the one JOptionPane that showPopUp reuses. initTail then reads the "chartColors" setting from
 * EnvData, turns it into a valid palette index and writes it back; getChartColors and
 * setChartColorsByName read and change that same index. All message methods go through showPopUp,
 * which moves onto the event dispatch thread when called from another thread.
 */
package ixtevan;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

//****************************************************************************************

public class GuiUtil {

	/**
	 * Holds the label made by the latest createJPanelTitle call; each call replaces it.
	 */
	protected static JLabel titlePanelLabel = null;

	/**
	 * Default preferred height in pixels for the overloads that take no h argument.
	 */
	protected final static int stdLineHeight = 24;

	/**
	 * Stays null until init loads the font files, so a factory method called before init, or after
	 * a failed load, sets a null font.
	 */
	protected static Font titleFont, headerFont, copyRFont,
	monoPlainVerySmallFont, monoPlainSmallFont, monoPlainFont, monoPlainLargeFont,  
	monoBoldSmallFont, monoBoldFont, monoBoldLargeFont,
	monoBoldItalicSmallFont, monoBoldItalicFont, monoBoldItalicLargeFont;
	protected static int monoCharWidth = 8;


	/**
	 * Fully transparent, because alpha is 0.
	 */
	protected final static Color noColor 		= new Color(0,0,0,0);
	protected final static Color statSimBackgroundColor = new Color(210,185,170);
	protected final static Color listNoSelectBackgroundColor = new Color(220,220,220);
	/**
	 * brighter() scales each channel up, so the stored color is lighter than the literal values.
	 */
	protected final static Color listBackgroundColor  = new Color(167,148,137).brighter();


	protected final static Color listBorderColor      = Color.LIGHT_GRAY;
	
	/**
	 * First palette, which is index 0 in chartColorList and also the fallback choice.
	 */
	private final static Color[] paoloColors = {
			new Color(0x3366FF),    // dark Blue
			new Color(0xCC33FF),	// light Magenta
			new Color(0x33CCFF), 	// light Cyan
			new Color(0x8A33B8),	// dark Purple
			new Color(0x6666ff), 	// dark baby blue
			new Color(0x6633ff),	// dark robin purple
			new Color(0xff3366)		// strong red
	};
	
	private final static Color[] joelColors = {
			Color.RED,
			Color.GREEN,
			Color.BLUE,
			Color.ORANGE
	};
	
	private final static Color[] bunnyColors = {
		new Color(0xFF6633),	// Carrot
		new Color(0x52A300),	// Lizard
		new Color(0xFFFF00),	// yellow
		new Color(0xFF5AFF)		// Lilago
	};

	// chart color sets
	private static String[] chartColorNameList = {
		"Paolo Funk",
		"Sam Primary",
		"Bugs Bunny Choice"
	};

	/**
	 * Palettes are in the same order as chartColorNameList, and setChartColorsByName relies on
	 * that index match, so both arrays must change together.
	 */
	private static Color[][] chartColorList = {
		GuiUtil.paoloColors,
		GuiUtil.joelColors,
		GuiUtil.bunnyColors
	};

	/**
	 * Index into chartColorList. initTail and setChartColorsByName keep it in range and store the
	 * same value in EnvData.
	 */
	private static int currentChartColors = 0;	// start with Paolo's


	protected static ImageIcon bptIcon;

	protected static ImageIcon leftArrow, rightArrow, upArrow, downArrow,
	upLeftArrow, downLeftArrow, upRightArrow, downRightArrow, close;

	// busy non-busy indicator
	protected final static int statusBusyAnimationRate = 30;
	/**
	 * Milliseconds.
	 */
	protected final static int statusMessageTimeout = 5000;
	protected static Icon statusIdleIcon = null;
	/**
	 * Fifteen animation frames, which init loads from busy-icon0.png through busy-icon14.png.
	 */
	protected static Icon[] statusBusyIcon = new Icon[15];


	/**
	 * One shared option pane created by init. showPopUp reconfigures it for each message, so
	 * showPopUp needs init to have run.
	 */
	private static JOptionPane popUp;


	//************************************************************************************

	public static void init() {

		Font   fontFam = null;

		// This only affects frames created afterwards, so init has to run before any JFrame is
		// built.
		JFrame.setDefaultLookAndFeelDecorated(true);
		try {
			// Any failure, for example the class not being available on the running platform, is
			// ignored and the current look and feel stays.
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		} 
		catch (Exception e) { }

		try {
			fontFam = null;
			// Fonts and icons share one try block, so a failure at any step leaves every later
			// field null and only prints the exception.
			fontFam = Font.createFont(Font.TRUETYPE_FONT, IxtevanMain.class.getResourceAsStream(EnvUtil.resRoot+"gara.ttf"));
			titleFont   = fontFam.deriveFont(Font.BOLD, 24f);
			headerFont  = fontFam.deriveFont(Font.BOLD, 20f);
			// Plain style, since only a size is passed.
			copyRFont   = fontFam.deriveFont(12f);

			// fontFam is reused for the second font file, and all the mono fonts below derive from
			// it.
			fontFam = Font.createFont(Font.TRUETYPE_FONT, IxtevanMain.class.getResourceAsStream(EnvUtil.resRoot+"lucon.ttf"));
			monoPlainVerySmallFont  = fontFam.deriveFont(10f);
			monoPlainSmallFont	 = fontFam.deriveFont(12f);
			monoPlainFont			 = fontFam.deriveFont(14f);
			monoPlainLargeFont      = fontFam.deriveFont(16f);

			monoBoldSmallFont	 = fontFam.deriveFont(Font.BOLD, 12f);
			monoBoldFont			 = fontFam.deriveFont(Font.BOLD, 14f);
			monoBoldLargeFont       = fontFam.deriveFont(Font.BOLD, 16f);

			monoBoldItalicSmallFont = fontFam.deriveFont(Font.BOLD | Font.ITALIC, 12f);
			monoBoldItalicFont	 = fontFam.deriveFont(Font.BOLD | Font.ITALIC, 14f);
			monoBoldItalicLargeFont = fontFam.deriveFont(Font.BOLD | Font.ITALIC, 16f);

			statusIdleIcon = new ImageIcon(IxtevanMain.class.getResource(EnvUtil.resRoot+"busyicons/idle-icon.png"));
			// The bound comes from the array length, so the file number i runs from 0 to 14.
			for(int i=0; i<statusBusyIcon.length; i++)
				statusBusyIcon[i] = new ImageIcon(IxtevanMain.class.getResource(
						EnvUtil.resRoot+String.format("busyicons/busy-icon%d.png",i)));

			bptIcon   = new ImageIcon(IxtevanMain.class.getResource(EnvUtil.resRoot+"bptIcon.png"));
			leftArrow = new ImageIcon(IxtevanMain.class.getResource(EnvUtil.resRoot+"arrow1_w.gif"));
			rightArrow = new ImageIcon(IxtevanMain.class.getResource(EnvUtil.resRoot+"arrow1_e.gif"));
			upArrow = new ImageIcon(IxtevanMain.class.getResource(EnvUtil.resRoot+"arrow1_n.gif"));
			downArrow = new ImageIcon(IxtevanMain.class.getResource(EnvUtil.resRoot+"arrow1_s.gif"));
			upLeftArrow = new ImageIcon(IxtevanMain.class.getResource(EnvUtil.resRoot+"arrow1_nw.gif"));
			downLeftArrow = new ImageIcon(IxtevanMain.class.getResource(EnvUtil.resRoot+"arrow1_sw.gif"));
			upRightArrow = new ImageIcon(IxtevanMain.class.getResource(EnvUtil.resRoot+"arrow1_ne.gif"));
			downRightArrow = new ImageIcon(IxtevanMain.class.getResource(EnvUtil.resRoot+"arrow1_se.gif"));
			close = new ImageIcon(IxtevanMain.class.getResource(EnvUtil.resRoot+"close.gif"));
		} 
		catch(Exception e) {
			System.out.println("!!!! Exception in "+GuiUtil.class.getName()+" !!!"+e.toString());
		}

		// Created outside the try block, so dialogs still work when resources fail to load.
		popUp = new JOptionPane();
	}


	/**
	 * Stores a palette index in every case. A missing setting or a parse error leaves i at 0, and
	 * an out-of-range value is reset to 0. For example " 2 " is trimmed and parsed to 2, while "5"
	 * is at least chartColorList.length (3), so it becomes 0. The result is written back so
	 * EnvData always holds a valid index.
	 */
	public static void initTail() {
		int i=0;
		String s = EnvData.getValue("chartColors");
		
		if( s != null ) {
			s = s.trim();
			try {
				// Passes the full range of the trimmed text, from 0 to its length.
				i = DataUtil.convToInt(s, 0, s.length());
			}
			catch(Exception e) { /* parsing error means default case */ }
			
			if( i<0 || i>=chartColorList.length )
				i = 0;
		}
		
		EnvData.set("chartColors", String.format("%d",i));
		currentChartColors = i;
	}


	/**
	 * The build timestamp text gives the date from its first ten characters and the time from the
	 * rest, so it needs at least ten characters or substring throws. An empty ins adds nothing;
	 * any other value, null included, is set off by a blank line.
	 */
	public static void showAbout(String ins, JFrame w) {
		String buildTStamp = EnvUtil.getResourceAsString("buildTStamp.txt");
		if( !"".equals(ins) ) ins = "\n\n" + ins;
		showInformation(
				"\n BPT Gui built on " + buildTStamp.substring(0,10) +
				" at " + buildTStamp.substring(10) + ins +
				"\n\n \u00A9 Copyright Sample Vendor Ltd. 20010-2014."+
				"\n           All Rights Reserved", w);
	}


	/**
	 * The overloads without a frame use IxtevanMain.selectFiles as the dialog owner, through the
	 * three-argument showPopUp.
	 */
	public static void showInformation(String msg) {
		showPopUp("BPT Information Message", msg, JOptionPane.INFORMATION_MESSAGE);
	}

	public static void showInformation(String msg, JFrame jf) {
		showPopUp("BPT Information Message", msg, jf, JOptionPane.INFORMATION_MESSAGE);
	}

	public static void showWarning(String msg) {
		showPopUp("BPT Warning Message", msg, JOptionPane.WARNING_MESSAGE);
	}

	public static void showWarning(String msg, JFrame jf) {
		showPopUp("BPT Warning Message", msg, jf, JOptionPane.WARNING_MESSAGE);
	}

	public static void showError(String msg) {
		showPopUp("BPT Error Message", msg, JOptionPane.ERROR_MESSAGE);
	}

	public static void showError(String msg, JFrame jf) {
		showPopUp("BPT Error Message", msg, jf, JOptionPane.ERROR_MESSAGE);
	}

	private static void showPopUp(String title, String msg, int msgType) {
		showPopUp(title, msg, IxtevanMain.selectFiles, msgType);
	}

	/**
	 * Blocks until the user closes the dialog. On the EDT the dialog from createDialog is modal;
	 * on any other thread invokeAndWait waits for the ShowMsgEDT task.
	 */
	protected static void showPopUp(String title, String msg, JFrame jf, int msgType) {
		// when called from a thread other than the EDT, use invokeAndWait
		if( !SwingUtilities.isEventDispatchThread() ) {
			try {
				// Exceptions from invokeAndWait, interruption included, are swallowed, and the
				// method returns either way.
				SwingUtilities.invokeAndWait(new ShowMsgEDT(title, msg, jf, msgType));
			}
			catch(Exception e) { }
			return;
		}

		popUp.setMessageType(msgType); 
		popUp.setMessage(msg);
		// Restyles the pane's current children after the message is set, so the message components
		// get the mono fonts.
		setMyPopUp(popUp.getComponents());
		JDialog d = popUp.createDialog(jf, title);
		d.setVisible(true);
	} 

	/**
	 * Walks the component tree depth first and sets each container's children before the container
	 * itself. Every Swing component is a Container, so labels and buttons are also descended into.
	 * JButton and JLabel get monoBoldFont and everything else gets monoPlainFont.
	 */
	private static void setMyPopUp(Component[] comp) {
		for(int i=0; i<comp.length; i++) {
			if( comp[i] instanceof Container )
				setMyPopUp(((Container) comp[i]).getComponents());
			Font font = monoPlainFont;
			if( comp[i] instanceof JButton || comp[i] instanceof JLabel )
				font = monoBoldFont;
			try {
				// A failing setFont is ignored so that one component cannot stop the walk.
				comp[i].setFont(font);
			}
			catch(Exception e) { }
		}
	}	


	/**
	 * Returns the panel with JPanel's default FlowLayout. The caller fills it, and the title is
	 * drawn in the etched border in the bold italic font.
	 */
	public static JPanel createJPanelBorder(String name, String title) {
		JPanel jp = new JPanel();
		jp.setName(name);
		jp.setFont(GuiUtil.monoBoldFont);
		jp.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), 
				title,  
				TitledBorder.LEFT,  
				TitledBorder.TOP,
				GuiUtil.monoBoldItalicFont,  
				Color.BLACK ));
		return jp;
	}


	/**
	 * Returns the inner panel jpi, not the outer one. The bevelled outer panel jp holds the title
	 * label above jpi and can only be reached as jpi's parent. Names follow the pattern
	 * name+"-OutPanel", name+"-title" and name.
	 */
	public static JPanel createJPanelTitle(String name, String title) {
		Color bc = statSimBackgroundColor;
		JPanel jp = new JPanel();
		jp.setName(name+"-OutPanel");
		jp.setBackground(bc);
		jp.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		JLabel jl = new JLabel(title);
		jl.setName(name+"-title");
		jl.setBackground(bc);
		jl.setFont(GuiUtil.monoBoldItalicSmallFont);
		titlePanelLabel = jl;

		JPanel jpi = new JPanel();
		jpi.setName(name);
		jpi.setBackground(bc);
		GroupLayout l = new GroupLayout(jp);

		jp.setLayout(l);
		// The label is indented 10 pixels, and both rows may stretch horizontally up to
		// Short.MAX_VALUE.
		l.setHorizontalGroup(l.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(l.createSequentialGroup()
						.addGap(10)
						.addComponent(jl,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,Short.MAX_VALUE))
				.addComponent(jpi,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,Short.MAX_VALUE));
		// Stacks an 8-pixel gap, the label fixed at 10 pixels high, a 10-pixel gap, and then the
		// inner panel at its preferred height.
		l.setVerticalGroup(l.createSequentialGroup()
				.addGap(8)
				.addComponent(jl,10,10,10)
				.addGap(10)
				.addComponent(jpi,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE));
		return jpi;

	}	


	/**
	 * Centers the text in a box of the given preferred size. createCopyRJLabel below differs only
	 * in using copyRFont.
	 */
	public static JLabel createTitleJLabel(String name, String text, int w, int h) {
		JLabel jl = new JLabel(text);
		jl.setName(name);
		jl.setFont(GuiUtil.titleFont);
		jl.setHorizontalAlignment(SwingConstants.CENTER);
		jl.setPreferredSize(new Dimension(w, h));
		return jl;
	}

	public static JLabel createCopyRJLabel(String name, String text, int w, int h) {
		JLabel jl = new JLabel(text);
		jl.setName(name);
		jl.setFont(GuiUtil.copyRFont);
		jl.setHorizontalAlignment(SwingConstants.CENTER);
		jl.setPreferredSize(new Dimension(w, h));
		return jl;
	}


	/**
	 * htp is a SwingConstants horizontal alignment such as LEFT or CENTER; the height defaults to
	 * stdLineHeight (24).
	 */
	public static JLabel createJLabel(String name, String text, int htp, int w) {
		return createJLabel(name, text, htp, w, stdLineHeight);
	}

	public static JLabel createJLabel(String name, String text, int htp, int w, int h) {
		JLabel jl = new JLabel(text);
		jl.setName(name);
		jl.setFont(GuiUtil.monoBoldFont);
		jl.setHorizontalAlignment(htp);
		jl.setPreferredSize(new Dimension(w, h));
		return jl;
	}


	/**
	 * Adds the new menu to jmb as a side effect, so jmb must not be null.
	 */
	protected static JMenu createJMenu(String name, String text, JMenuBar jmb) {
		JMenu jm = new JMenu(text);
		jm.setName(name);
		jm.setFont(GuiUtil.monoBoldFont);
		jmb.add(jm);
		return jm;
	}


	/**
	 * al may be null. When pr is non-null the item is added to it, and as puts a separator in
	 * first, but only for a JMenu or JPopupMenu. Any other parent type gets a printed message and
	 * still receives the item, with no separator.
	 */
	protected static JMenuItem createJMenuItem(String name, String text, 
			JComponent pr, boolean as, ActionListener al) {
		JMenuItem jmi = new JMenuItem(text);
		jmi.setName(name);
		jmi.setFont(GuiUtil.monoBoldFont);
		if( al != null ) jmi.addActionListener(al);

		if( pr != null) {
			if( as ) {
				if( pr instanceof JMenu )
					((JMenu) pr).addSeparator();
				else if( pr instanceof JPopupMenu )
					((JPopupMenu) pr).addSeparator();
				else
					System.out.println("*** Invalid type passed\nClass type: "+pr.getClass().toString());
			}
			pr.add(jmi);
		}
		return jmi;
	}


	public static JButton createJButton(String name, String text, String tt,
			ActionListener al, int w) {
		return createJButton(name, text, tt, al, w, stdLineHeight);
	}

	public static JButton createJButton(String name, String text, String tt, 
			ActionListener al, int w, int h) {
		JButton jb = new JButton(text);
		jb.setName(name);
		jb.setToolTipText(tt);
		jb.setFont(GuiUtil.monoBoldSmallFont);
		jb.addActionListener(al);
		jb.setPreferredSize(new Dimension(w, h));
		return jb;
	}

	/**
	 * The size is fixed at 16 by 16 pixels whatever the icon size, with the icon centered.
	 */
	public static JButton createJButtonIcon16(String name, ImageIcon icon, 
			Color background, ActionListener al ) {
		JButton b = new JButton(icon);
		b.setName(name);
		b.setPreferredSize(new Dimension(16, 16));
		b.setBackground(background);
		b.setHorizontalAlignment(SwingConstants.CENTER);
		b.setVerticalAlignment(SwingConstants.CENTER);
		b.addActionListener(al);
		return b;
	}


	public static JComboBox createJComboBox(String name, String[] m, int w) {
		return createJComboBox(name, m, w, stdLineHeight);
	}

	/**
	 * A null m leaves the combo box's default empty model.
	 */
	public static JComboBox createJComboBox(String name, String[] m, int w, int h) {
		JComboBox jcb = new JComboBox();
		jcb.setName(name);
		jcb.setFont(GuiUtil.monoPlainFont);
		if( m != null ) jcb.setModel(new DefaultComboBoxModel(m));
		jcb.setPreferredSize(new Dimension(w, h));
		return jcb;
	}


	/**
	 * Returns only the combo box. GroupLayout adds the label and the box to the panel, so the
	 * label and the panel named name+"-JLabel" and name+"-JPanel" are reached through the combo's
	 * parent.
	 */
	public static JComboBox createJComboBoxAndLabel(String name, 
			String[] m, int cbw, String tt, 
			String labelText, int lw) {
		return createJComboBoxAndLabel(name, m, cbw, tt, labelText, lw, stdLineHeight);
	}

	public static JComboBox createJComboBoxAndLabel(String name, 
			String[] m, int cbw, String tt, 
			String labelText, int lw, int h) {
		JComboBox jcb = new JComboBox();
		jcb.setName(name);
		jcb.setFont(GuiUtil.monoPlainFont);
		if( m != null ) jcb.setModel(new DefaultComboBoxModel(m));
		jcb.setPreferredSize(new Dimension(cbw, h));
		jcb.setToolTipText(tt);

		JLabel jl = new JLabel(labelText);
		jl.setName(name+"-JLabel");
		jl.setHorizontalTextPosition(SwingConstants.LEFT);
		jl.setFont(GuiUtil.monoBoldFont);
		jl.setPreferredSize(new Dimension(lw, h));
		JPanel jp = new JPanel();
		jp.setName(name+"-JPanel");
		GroupLayout l = new GroupLayout(jp);
		jp.setLayout(l);
		// Places the label and the box side by side with zero gaps, each at its preferred size;
		// the vertical group centers them on one line.
		l.setHorizontalGroup(l.createSequentialGroup()
				.addGap(0)
				.addComponent(jl, GroupLayout.PREFERRED_SIZE, 
						GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(0)
				.addComponent(jcb, GroupLayout.PREFERRED_SIZE,
						GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));
		l.setVerticalGroup(l.createParallelGroup(GroupLayout.Alignment.CENTER)
				.addComponent(jl, GroupLayout.PREFERRED_SIZE,
						GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(jcb, GroupLayout.PREFERRED_SIZE,
						GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));
		return jcb;
	}


	public static JCheckBox createJCheckBox(String name, String text,	
			ActionListener al, int w) {
		return createJCheckBox(name, text, al, w, stdLineHeight);
	}

	public static JCheckBox createJCheckBox(String name, String text,	
			ActionListener al, int w, int h) {
		JCheckBox jcb = new JCheckBox(text);
		jcb.setName(name);
		jcb.setFont(GuiUtil.monoBoldFont);
		if( al != null ) jcb.addActionListener(al);
		// Focus painting is off, so no focus rectangle is drawn around the text.
		jcb.setFocusPainted(false);
		jcb.setPreferredSize(new Dimension(w, h));
		return jcb;
	}

	public static JRadioButton createJRadioButton(String name, String text,	
			ActionListener al, JComponent parent, int w) {
		return createJRadioButton(name, text, al, parent, w, stdLineHeight);
	}

	/**
	 * parent must be non-null, because its background is copied so the button blends into it.
	 */
	public static JRadioButton createJRadioButton(String name, String text,	
			ActionListener al, JComponent parent, int w, int h) {
		JRadioButton jrb = new JRadioButton(text);
		jrb.setName(name);
		jrb.setBackground(parent.getBackground());
		jrb.setFont(GuiUtil.monoBoldFont);
		if( al != null ) jrb.addActionListener(al);
		jrb.setFocusPainted(false);
		jrb.setPreferredSize(new Dimension(w, h));
		return jrb;
	}


	/**
	 * Alpha is dropped. For example new Color(255,102,51) becomes "#FF6633".
	 */
	public static String colorToHtml(Color c) {
		return String.format("#%02X%02X%02X", c.getRed(), c.getGreen(), c.getBlue());
	}

	
	/**
	 * Returns the stored array itself, so a caller that writes to it changes the palette for every
	 * later caller.
	 */
	public static Color[] getChartColors() {
		return chartColorList[currentChartColors];
	}

	
	/**
	 * Searches chartColorNameList linearly. For example the second name gives i=1, which is stored
	 * as "1". An unknown name runs i to the end and falls back to 0, and a null name throws on
	 * equals.
	 */
	public static void setChartColorsByName(String name) {
		int i;
		
		// The loop body is empty; the condition alone advances i.
		for(i=0; i<chartColorList.length && !name.equals(chartColorNameList[i]); i++) ;
		if( i>=chartColorList.length )
			i = 0;
		
		EnvData.set("chartColors", String.format("%d",i));
		currentChartColors = i;
	}


	/**
	 * Returns the shared array, not a copy.
	 */
	public static String[] getChartColorNameList() {
		return chartColorNameList;
	}


	/**
	 * Builds a new String with the same fixed text on each call.
	 */
	public static String getApplTitle() {
		return new String("Buffer Pool Tool for DB2 V10.1");
	}
}
