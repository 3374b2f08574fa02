/*
 * Shows the buffer pools of a simulation as a list you hover over and click, with columns you can
 * sort by clicking the header. The constructor lays out a scroll pane, then copies the pools from
 * the linked list on the BptBPC into the poolList array, which the cell renderer, the mouse
 * listeners and the header sorter all index. Moving the mouse over a row selects it, and a click
 * hands the selected pool to the ShowStatSim frame through setPool. A pool with no toBPS and no
 * simulation reports can never be selected. The header text and each row are fixed-width strings
 * in a monospaced font, so header labels line up with row columns.
 */
package ixtevan;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class SelectPool extends JPanel {
	public static final long serialVersionUID = 1L;

	/**
	 * initComponents must run first, because createPoolList places the new list into the scroll
	 * pane that initComponents creates.
	 */
	public SelectPool(ShowStatSim sss, BptBPC bpc) {
		callingFrame = sss;
		BPC = bpc;
		initComponents();
		createPoolList();
	}

	/**
	 * Walks the linked list twice, once to size the array and once to fill it, so poolList keeps
	 * the chain order until a header click sorts it.
	 */
	private void createPoolList() {
		int n = 0;
		for (PoolStatSim pss = BPC.firstPoolStatSim; pss != null; pss=pss.nextPoolStatSim)
			n++;
		poolList = new PoolStatSim[n];
		n = 0;
		for (PoolStatSim pss = BPC.firstPoolStatSim; pss != null; pss=pss.nextPoolStatSim)
			poolList[n++] = pss;
		poolJList = new JList(poolList);
		poolJList.setName("poolJList");
		poolJList.setFont(GuiUtil.monoPlainFont);
		poolJList.setBackground(GuiUtil.listBackgroundColor);
		// Ten pixels of padding over the font size leave room in each row for its one-pixel bottom
		// border.
		poolJList.setFixedCellHeight(poolJList.getFont().getSize() + 10);
		poolJList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		poolJList.setCellRenderer(poolCellRenderer);
		poolJList.addMouseListener(poolMouseListener);
		poolJList.addMouseMotionListener(poolMouseMotionListener);
		poolScrollPanel.setViewportView(poolJList);
	}
	
	/**
	 * Builds each row as one padded string whose field widths match the header labels, and fills
	 * the columns with N/A when the pool has no toBPS.
	 */
	class PoolCellRenderer extends DefaultListCellRenderer {
		public static final long serialVersionUID = 1L;

        public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            this.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, GuiUtil.listBorderColor));
            PoolStatSim pss = (PoolStatSim) value;
            String t = String.format(" %-9s", pss.poolName);
			if (pss.toBPS != null) {
				String pgfix = "No";
				if (pss.toBPS.arePagesFixed)
					pgfix = "Yes";
				t += String.format("%,10d%7s%9s%6.0f %%", pss.toBPS.noVirtualPage
					, pgfix, pss.toBPS.pageStealType, pss.toBPS.seqThreshold
				);
			} else {
				t += String.format("%10s%7s%9s%8s"
					, "N/A", "N/A", "N/A", "N/A"
				);
			}
			t += String.format("%9d  [%2d]", pss.noSimRep, pss.noNVSimRep);
			if (pss.toBPS != null) {
				// Derives the buffer count shown after the arrow: the VDWQT percent times the pool
				// size, so 5 percent of 1000 pages gives 50. When that truncates to 0, the
				// absolute count vertWriteTresholdNB is used, and when that is also 0 the value
				// falls back to 40. CompareVDWQT repeats this rule, so both must change together.
				int v = (int)(pss.toBPS.vertWriteTreshold * pss.toBPS.noVirtualPage / 100f);
				if (v == 0) {
					v = pss.toBPS.vertWriteTresholdNB;
					if (v == 0)
						v = 40;
				}
				// The DWQT column prints defWriteTreshold as a percent, and the VDWQT column
				// prints the percent, a dot and the zero-padded absolute count before the derived
				// buffer count.
				t += String.format("%,12.0f /Sec%,10.0f /Sec%11.1f / I/O%11.0f /Sec%11.1f / I/O%6.0f %%    %02.0f.%04d -> %,10d"
						, DataUtil.safeDivide(pss.toBPS.totalNoGetPage, BPC.elapsedTimeSec)
						, DataUtil.safeDivide(pss.toBPS.totalNoReadIO, BPC.elapsedTimeSec)
						, DataUtil.safeDivide(
							pss.toBPS.noSeqPrefReadPage + pss.toBPS.noDynPrefReadPage
							, pss.toBPS.noSeqPrefReadIO + pss.toBPS.noDynPrefReadIO
						)
						, DataUtil.safeDivide(pss.toBPS.totalNoWriteIO, BPC.elapsedTimeSec)
						, DataUtil.safeDivide(pss.toBPS.noAsynchWritePage, pss.toBPS.noAsynchWriteIO)
						, pss.toBPS.defWriteTreshold
						, pss.toBPS.vertWriteTreshold
						, pss.toBPS.vertWriteTresholdNB
						, v
				);
			} else {
				t += String.format("%17s%15s%17s%16s%17s%8s%11s%14s "
						, "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A"
				);
			}
			// Reads the shared array by index rather than using value; this holds because
			// setListData is always given poolList itself. Rows that the mouse listeners refuse to
			// select get their own background.
			if (poolList[index].toBPS == null && poolList[index].noSimRep <= 0) {
				setForeground(Color.BLACK);
				setBackground(GuiUtil.listNoSelectBackgroundColor);
			} else if (isSelected) {
				setForeground(Color.BLUE);
				setBackground(Color.WHITE);
			} else {
				setForeground(Color.BLACK);
				setBackground(GuiUtil.listBackgroundColor);
			}
            setText(t);
            return this;
        }
	} 
	
	private class PoolMouseListener extends MouseAdapter implements
			MouseListener {
		/**
		 * Selection follows the hovering pointer, so a click acts on the row the motion listener
		 * last selected; the same test as in setCellSelected guards the hand-off.
		 */
		public void mouseClicked(MouseEvent e) {
			// Check if an existing poolList is selected
			int i = poolJList.getSelectedIndex();
			if (i >= 0 && (poolList[i].noSimRep > 0 || poolList[i].toBPS != null))
				callingFrame.setPool(poolList[i]);
		}

		/**
		 * The pool choices will remain highlighted as long as the mouse pointer
		 * is within the list; as soon as the mouse is moved outside it, the
		 * highlight for any choices is removed.
		 */
		public void mouseExited(MouseEvent e) {
			poolJList.clearSelection();
		}
	}

	/**
	 * MouseMotionListener captures the position of the mouse and highlights the
	 * selectable pool on which the mouse passes over. Current selection 
	 * can be clicked to pass the selected pool to the calling frame.
	 */
	private class PoolMouseMotionListener extends MouseAdapter implements
			MouseMotionListener {

		public void mouseMoved(MouseEvent e) {
			setCellSelected(e);
		}

		public void mouseDragged(MouseEvent e) {
			setCellSelected(e);
		}

		private void setCellSelected(MouseEvent e) {
			// Clearing first means an unselectable row under the pointer leaves nothing
			// highlighted, instead of keeping the previous row selected.
			poolJList.clearSelection();
			// locationToIndex returns the nearest row for points below the last one, and -1 only
			// for an empty list.
			int i = poolJList.locationToIndex(e.getPoint());
			if (i >= 0 && (poolList[i].noSimRep > 0 || poolList[i].toBPS != null))
				poolJList.setSelectedIndex(i);
		}
	}
	
	/**
	 * Handles the column header label: moving the pointer highlights the sortable label under it,
	 * leaving clears the highlight, and a click sorts the rows.
	 */
	public class HeaderListMouseListener implements MouseListener,
			MouseMotionListener {
		public void mousePressed(MouseEvent e) {
		}

		public void mouseReleased(MouseEvent e) {
		}

		public void mouseEntered(MouseEvent e) {
		}

		public void mouseClicked(MouseEvent e) {
			int x = pickHeaderLabel(e.getX(), e.getY());
			if (x < 0)
				return;
			// Header labels alternate with spacers, so every second one maps to a comparator
			x /= 2;
			// Arrays.sort on objects keeps equal pools in their previous order, so ties keep the
			// order left by the last sort. Slot 5 is null but is never reached, because
			// pickHeaderLabel filters out the Valid [NV] label.
			Arrays.sort(poolList, sortComparator[x]);
			poolJList.setListData(poolList);
			// Setting the data again redraws the reordered rows; the view then scrolls back to the
			// top.
			poolJList.ensureIndexIsVisible(0);
		}

		public void mouseExited(MouseEvent e) {
			pLHeader.setText(formatListHeader(-1));
		}

		// Identify the label on the pool list header that the mouse is over
		public void mouseMoved(MouseEvent e) {
			pLHeader.setText(formatListHeader(
					pickHeaderLabel(e.getX(), e.getY())));
		}
	
		public void mouseDragged(MouseEvent e) { }
	}

	/**
	 * Returns the two-line header as HTML in a PRE block, with label x of hdrLabel2 wrapped in
	 * blue italics. A negative x or a blank spacer label gives the plain header. initComponents
	 * calls it with 0, which is a blank spacer, so the header starts unhighlighted.
	 */
	private String formatListHeader(int x) {
		String s = "<HTML><PRE>" + hdrLabel1 + "<BR>";
		if (x >= 0 && hdrLabel2[x].trim().length() != 0) {
			for (int i=0; i < x; i++)
				s += hdrLabel2[i];
			s += "<FONT COLOR=BLUE><I>" + hdrLabel2[x] + "</I></FONT>";
			for (int i=x+1; i < hdrLabel2.length; i++)
				s += hdrLabel2[i];
		} else {
			for (int i=0; i < hdrLabel2.length; i++)
				s += hdrLabel2[i];			
		}
		return s + "</PRE></HTML>";
	}
	
	/**
	 * Maps a pointer position to a label index by adding up label lengths until their width in
	 * pixels reaches x. With a character width of 8, the first two labels end at 8 and 56 pixels,
	 * so an x of 30 picks Name. Spacers, the Valid [NV] label and points past the end give -1.
	 */
	private int pickHeaderLabel(int x, int y) {
		// Points less than 20 pixels from the top are treated as the group title line and pick
		// nothing.
		if (y < 20)
			return -1;
		int sl = 0;
		String s = "";
		for (int i=0; i < hdrLabel2.length; i++) {
			s += hdrLabel2[i];
			sl = s.length() *  GuiUtil.monoCharWidth;
			if (x <= sl)
				if (hdrLabel2Filter[i])
					return i;
				else
					return -1;
		}
		return -1;
	}
	
 
	/**
	 * Orders by name using the pool-name rule in DataUtil.compareBufferPools; unlike the
	 * comparators below, it does not look at toBPS.
	 */
	public static class CompareName implements java.util.Comparator<PoolStatSim> {
		public int compare(PoolStatSim b1, PoolStatSim b2) {
			return DataUtil.compareBufferPools(b1.poolName, b2.poolName);
		}
	}
	
 	/**
 	 * This and every later comparator put pools without toBPS after those with it. Numeric columns
 	 * sort from largest to smallest by subtracting the first value from the second.
 	 */
 	public static class CompareSize implements java.util.Comparator<PoolStatSim> {
		public int compare(PoolStatSim b1, PoolStatSim b2) {
			if (b1.toBPS == null & b2.toBPS == null)
				return 0;
			else if (b1.toBPS == null)
				return 1;
			else if (b2.toBPS == null)
				return -1;
			return b2.toBPS.noVirtualPage - b1.toBPS.noVirtualPage;
		}
	}

	public static class ComparePgFix implements java.util.Comparator<PoolStatSim> {
		public int compare(PoolStatSim b1, PoolStatSim b2) {
			if (b1.toBPS == null & b2.toBPS == null)
				return 0;
			else if (b1.toBPS == null)
				return 1;
			else if (b2.toBPS == null)
				return -1;
			// Pools with fixed pages come first; two pools with the same setting compare equal.
			if (b1.toBPS.arePagesFixed && ! b2.toBPS.arePagesFixed)
				return -1;
			else if (! b1.toBPS.arePagesFixed && b2.toBPS.arePagesFixed)
				return 1;
			else
				return 0;
		}
	}
	
	public static class ComparePgSteal implements java.util.Comparator<PoolStatSim> {
		public int compare(PoolStatSim b1, PoolStatSim b2) {
			if (b1.toBPS == null & b2.toBPS == null)
				return 0;
			else if (b1.toBPS == null)
				return 1;
			else if (b2.toBPS == null)
				return -1;
			// Page steal types sort alphabetically, unlike the numeric columns.
			return b1.toBPS.pageStealType.compareTo(b2.toBPS.pageStealType);
		}
	}
	
	public static class CompareVPSEQT implements java.util.Comparator<PoolStatSim> {
		public int compare(PoolStatSim b1, PoolStatSim b2) {
			if (b1.toBPS == null & b2.toBPS == null)
				return 0;
			else if (b1.toBPS == null)
				return 1;
			else if (b2.toBPS == null)
				return -1;
			// Casting the difference truncates it, so thresholds less than 1 apart compare equal;
			// 40.5 against 40.2 gives (int)(-0.3), which is 0.
			return (int)(b2.toBPS.seqThreshold - b1.toBPS.seqThreshold);
		}
	}
	
	public static class CompareGetPage implements java.util.Comparator<PoolStatSim> {
		public int compare(PoolStatSim b1, PoolStatSim b2) {
			if (b1.toBPS == null & b2.toBPS == null)
				return 0;
			else if (b1.toBPS == null)
				return 1;
			else if (b2.toBPS == null)
				return -1;
			return b2.toBPS.totalNoGetPage - b1.toBPS.totalNoGetPage;
		}
	}
	
	public static class CompareReadIO implements java.util.Comparator<PoolStatSim> {
		public int compare(PoolStatSim b1, PoolStatSim b2) {
			if (b1.toBPS == null & b2.toBPS == null)
				return 0;
			else if (b1.toBPS == null)
				return 1;
			else if (b2.toBPS == null)
				return -1;
			return b2.toBPS.totalNoReadIO - b1.toBPS.totalNoReadIO;
		}
	}
	
	public static class ComparePagePerSeqReadIO implements java.util.Comparator<PoolStatSim> {
		public int compare(PoolStatSim b1, PoolStatSim b2) {
			if (b1.toBPS == null & b2.toBPS == null)
				return 0;
			else if (b1.toBPS == null)
				return 1;
			else if (b2.toBPS == null)
				return -1;
			// Scaling the difference of the pages-per-I/O ratios by 1000 before truncating keeps
			// differences down to 0.001 in the order; 7.25 against 7.2 gives 50.
			return (int)(1000 * (
								DataUtil.safeDivide(
									b2.toBPS.noSeqPrefReadPage + b2.toBPS.noDynPrefReadPage
									, b2.toBPS.noSeqPrefReadIO + b2.toBPS.noDynPrefReadIO
								) - DataUtil.safeDivide(
									b1.toBPS.noSeqPrefReadPage + b1.toBPS.noDynPrefReadPage
									, b1.toBPS.noSeqPrefReadIO + b1.toBPS.noDynPrefReadIO
								)
							)
			);
		}
	}
	
	public static class CompareWriteIO implements java.util.Comparator<PoolStatSim> {
		public int compare(PoolStatSim b1, PoolStatSim b2) {
			if (b1.toBPS == null & b2.toBPS == null)
				return 0;
			else if (b1.toBPS == null)
				return 1;
			else if (b2.toBPS == null)
				return -1;
			return b2.toBPS.totalNoWriteIO - b1.toBPS.totalNoWriteIO;
		}
	}
	
	public static class ComparePagePerAsynchWriteIO implements java.util.Comparator<PoolStatSim> {
		public int compare(PoolStatSim b1, PoolStatSim b2) {
			if (b1.toBPS == null & b2.toBPS == null)
				return 0;
			else if (b1.toBPS == null)
				return 1;
			else if (b2.toBPS == null)
				return -1;
			return (int)(1000 * (
							DataUtil.safeDivide(b2.toBPS.noAsynchWritePage, b2.toBPS.noAsynchWriteIO)
							- DataUtil.safeDivide(b1.toBPS.noAsynchWritePage, b1.toBPS.noAsynchWriteIO)
							)
					);
		}
	}
	
	public static class CompareDWQT implements java.util.Comparator<PoolStatSim> {
		public int compare(PoolStatSim b1, PoolStatSim b2) {
			if (b1.toBPS == null & b2.toBPS == null)
				return 0;
			else if (b1.toBPS == null)
				return 1;
			else if (b2.toBPS == null)
				return -1;
			return (int)(b2.toBPS.defWriteTreshold - b1.toBPS.defWriteTreshold);
		}
	}
	
	public static class CompareVDWQT implements java.util.Comparator<PoolStatSim> {
		public int compare(PoolStatSim b1, PoolStatSim b2) {
			if (b1.toBPS == null & b2.toBPS == null)
				return 0;
			else if (b1.toBPS == null)
				return 1;
			else if (b2.toBPS == null)
				return -1;
			// Compares the same derived buffer count that the renderer prints after the arrow,
			// largest first.
			int v1 = (int)(b1.toBPS.vertWriteTreshold * b1.toBPS.noVirtualPage / 100f);
			if (v1 == 0)
				v1 = b1.toBPS.vertWriteTresholdNB;
			if (v1 == 0)
				v1 = 40;
			int v2 = (int)(b2.toBPS.vertWriteTreshold * b2.toBPS.noVirtualPage / 100f);
			if (v2 == 0)
				v2 = b2.toBPS.vertWriteTresholdNB;
			if (v2 == 0)
				v2 = 40;
			return v2 - v1;
		}
	}
	
	/**
	 * Builds the scroll pane with the HTML header label as its column header, and stacks the title
	 * above it with 30-pixel side margins.
	 */
	private void initComponents() {
		final GroupLayout.Alignment LEADING = GroupLayout.Alignment.LEADING;
		final GroupLayout.Alignment TRAILING = GroupLayout.Alignment.TRAILING;
		final GroupLayout.Alignment CENTER = GroupLayout.Alignment.CENTER;
		final GroupLayout.Alignment BASELINE = GroupLayout.Alignment.BASELINE;
		final int PREFERRED_SIZE = GroupLayout.PREFERRED_SIZE;
		final int DEFAULT_SIZE = GroupLayout.DEFAULT_SIZE;
		final int SMAX_VALUE = Short.MAX_VALUE;
		poolScrollPanel = new JScrollPane();
		poolScrollPanel.setName("jScrollPane1"); // NOI18N
		pLHeader = new JLabel(formatListHeader(0));
		pLHeader.setBackground( GuiUtil.listBorderColor);
		pLHeader.setFont( GuiUtil.monoBoldFont);
		pLHeader.setBorder(
				BorderFactory.createMatteBorder(0, 0, 1, 0, Color.BLACK));
		pLHeader.setOpaque(true);
		pLHeader.addMouseListener(headerListMouseListener);
		// The field is typed as MouseListener, so the cast is needed to register the same object
		// for motion events.
		pLHeader.addMouseMotionListener(
				(MouseMotionListener)headerListMouseListener);
		// As a column header, the label scrolls sideways with the rows but stays in place when
		// they scroll vertically, keeping each label over its column.
		poolScrollPanel.setColumnHeaderView( pLHeader);
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// The scroll pane starts at 400 by 200 pixels and may grow without limit; the title keeps
		// its preferred size.
		layout.setHorizontalGroup(layout.createSequentialGroup()
			.addGap(30)
			.addGroup(layout.createParallelGroup(CENTER)
				.addComponent( titleLabel, DEFAULT_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
				.addComponent( poolScrollPanel, 400, 400, SMAX_VALUE))
			.addGap(30)
		);
		layout.setVerticalGroup(layout.createSequentialGroup()
			.addGap(0)
			.addComponent( titleLabel, DEFAULT_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
			.addGap(15)
			.addComponent( poolScrollPanel, 200, 200, SMAX_VALUE)
			.addGap(30)
		);
	}

	private JLabel titleLabel = GuiUtil.createTitleJLabel(
			"titleLabel", "<HTML>Select Buffer Pool Frame",350, 65);
	private JScrollPane poolScrollPanel;
	private JLabel pLHeader;
	
	private JList poolJList = null;
	private PoolCellRenderer poolCellRenderer = new PoolCellRenderer();
	private PoolMouseListener poolMouseListener = new PoolMouseListener();
	private PoolMouseMotionListener poolMouseMotionListener = new PoolMouseMotionListener();
	
	private ShowStatSim callingFrame;
	private BptBPC BPC = null;
	private PoolStatSim[] poolList;

	/**
	 * Field initializers run before the constructor body, so this listener, the renderer and the
	 * label arrays already exist when initComponents and createPoolList use them.
	 */
	private MouseListener headerListMouseListener = new HeaderListMouseListener();
	private final String hdrLabel1 =
				" --------------Pool Attributes--------------   "
			  + "Sim. Reports    --Activity---   "
			  + "----------Read I/O-----------    "
			  + "--------------------------Write I/O---------------------------  "
				;
	/**
	 * Labels alternate with spacers; joined together they form the second header line. Their
	 * lengths drive pickHeaderLabel, so each text must match the width of its row field.
	 */
	private final String[] hdrLabel2 = {
				  " ","Name  ", "   ", "      Size", "  ", "PGFIX ", " ", "PGSTEAL ", " ", "VPSEQT ", "    ", "Valid [NV]" 
				, "    ","Get Page /Sec", "   ","    I/O /Sec", "   ", "Pages /Seq-I/O" 
				, "    ","    I/O /Sec", " ", "  Pages /Asy-I/O", "  ", "  DWQT", "    ", "  VDWQT ->    BUFFERS"
	};
	/**
	 * One flag per hdrLabel2 entry, true for the labels that can be highlighted and clicked.
	 */
	private final boolean[] hdrLabel2Filter = 
			{ false,	true,  false,	true,  false,	true,  false,	true,  false,	true,  false,	false
			, false,	true,  false,	true,  false,	true,  false,	true,  false,	true,  false,	true,  false	, true
	};
	/**
	 * Indexed by label index divided by 2, so label 25 maps to CompareVDWQT at 12; the null at 5
	 * matches the unsortable Valid [NV] label.
	 */
	private Comparator [] sortComparator = {
		  new CompareName(),		new CompareSize(),		new ComparePgFix()
		, new ComparePgSteal(),		new CompareVPSEQT(),	null
		, new CompareGetPage(),		new CompareReadIO(),	new ComparePagePerSeqReadIO()
		, new CompareWriteIO(),		new ComparePagePerAsynchWriteIO()
		, new CompareDWQT(),		new CompareVDWQT()
	};
}
