package ixtevan;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.image.BufferedImage;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.BevelBorder;

/**
 * A GUI class for the topItem bar chart display panel.
 *
 */
public class TopItemPanel extends JPanel {

	/**
	 * Serial version UID.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * Creates an instance of the panel.
	 */
	protected TopItemPanel(SelectObject selectObject) {

		this.selectObject = selectObject;

		// The popup field is already initialized here, because field initializers run before the
		// constructor body. The listener's constructor sets the popup's border.
		addMouseListener(new CopyChartListener());

		GuiUtil.createJMenuItem("smallCopy",
				"Copy Chart - Screen Resoultion (1x)", popup, false,
				new CopyLowRes());

		GuiUtil.createJMenuItem("mediumCopy",
				"Copy Chart - Printer Resoultion (2x)", popup, false,
				new CopyMediumRes());

		GuiUtil.createJMenuItem("largeCopy",
				"Copy Chart - Printer High Resoultion (3x)", popup, false,
				new CopyHighRes());

		GuiUtil.createJMenuItem("veryLargeCopy",
				"Copy Chart - Printer Very High Resoultion (4x)", popup, false,
				new CopyVeryHighRes());

		setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

		addMouseMotionListener(new MotionListener());

		JPanel op = new JPanel();
		op.setBackground(GuiUtil.statSimBackgroundColor);
		op.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		GroupLayout layout = new GroupLayout(op);
		op.setLayout(layout);
		layout.setHorizontalGroup(layout.createSequentialGroup().addGap(30,
				30, Short.MAX_VALUE).addComponent(this,
				GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE,
				GroupLayout.PREFERRED_SIZE).addGap(30, 30, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createSequentialGroup().addGap(30, 30,
				Short.MAX_VALUE).addComponent(this,
				GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE,
				GroupLayout.PREFERRED_SIZE).addGap(30, 30, Short.MAX_VALUE));
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		scalePaint(g, 1.0, true);
	}

	// Generates the full chart, scaling it if needed
	private void scalePaint(Graphics g, double scale, boolean markSelected) {

		Graphics2D g2d = (Graphics2D) g;
		if (scale != 1.0) {
			// The scale is applied before the translate, so the indent margin grows with it. At
			// scale 2 the chart starts 80 pixels in, which matches the image size of preferred
			// size times 2 made in copyChart.
			g2d.scale(scale, scale);
		}

		g2d.translate(indent, indent);

		if (!isSized) {
			computeSize();
		}

		g2d.setColor(Color.BLACK);

		titleTL.draw(g2d, titleXPos, titleYPos);

		float vMax = 0.0f;
		for (int i = 0; i < label.length; i++) {
			vMax = Math.max(vMax, value[i]);
		}

		int y = barYStart;

		for (int i = 0; i < objName.length; i++) {

			if (markSelected && i == selectedBar) {

				// If the user is moving the mouse over a bar, highlight the
				// label

				g2d.setColor(Color.WHITE);
				// The highlight reaches indent / 4 past the chart on each side.
				Rectangle r = new Rectangle(-indent / 4, y, width + indent / 2,
						barHeight);
				g2d.fill(r);
			}

			g2d.setColor(Color.BLACK);
			// Bars grow leftward from barBase, so each label is right-aligned against the left end
			// of its own bar.
			labelTL[i].draw(g2d, barBase - barWidth[i] - labelTL[i].getAdvance(),
					y + (barHeight + labelTL[i].getAscent()) / 2.0f);

			int x = barBase - barWidth[i];

			// The shadow sits barShadowOffset pixels right and down, and is narrowed by the same
			// amount so its right edge still ends at barBase.
			Rectangle r = new Rectangle(x + barShadowOffset, y + barYIndent
					+ barShadowOffset, barWidth[i] - barShadowOffset,
					barHeight - barYIndent * 2);
			g2d.setColor(Color.GRAY);
			g2d.fill(r);

			g2d.setColor(barColor);
			r = new Rectangle(x, y + barYIndent, barWidth[i], barHeight
					- barYIndent * 2);
			g2d.fill(r);

			g2d.setColor(Color.BLACK);
			g2d.draw(r);

			g2d.setColor(Color.BLACK);
			// The label's ascent is used so the object name shares the label's baseline.
			objTL[i].draw(g2d, barBase, y + (barHeight + labelTL[i].getAscent()) / 2.0f);

			y += barHeight;
		}

		g2d.setColor(Color.BLACK);
		g2d.drawLine(barBase, barYStart, barBase, barYStart
				+ objName.length * barHeight);

		// Draw the footers

		if (footer1 != null) {
			footer1TL.draw(g2d, 0, footer1YPos);
		}

		if (footer2 != null) {
			footer2TL.draw(g2d, 0, footer2YPos);
		}

		if (footer3 != null) {
			footer3TL.draw(g2d, 0, footer3YPos);
		}

	}

	/**
	 * Sets the chart to display.
	 *
	 * @param title
	 *            the chart title
	 * @param footer1
	 *            first line of a three (3) line footer (can be null to include
	 *            no footers)
	 * @param footer2
	 *            second line of a three (3) line footer (can be null to include
	 *            no footers)
	 * @param footer3
	 *            third line of a three (3) line footer (can be null to include
	 *            no footers)
	 * @param objectNames
	 *            object names for each bar in the bar chart
	 * @param labels
	 *            labels for each bar of the bar chart (must match the objName
	 *            array length)
	 * @param values
	 *            length of the bars
	 */
	protected void setChart(String title, String footer1, String footer2,
			String footer3, String[] objectNames, String[] labels, float[] values) {
		// The arrays are kept, not copied. labels and values must have at least as many entries as
		// objectNames, since they are indexed up to its length.
		this.title = title;
		this.objName = objectNames;
		this.label = labels;
		this.value = values;
		this.footer1 = footer1;
		this.footer2 = footer2;
		this.footer3 = footer3;
		computeSize();
	}

	// Determines the size of the chart and associated text layouts
	private void computeSize() {

		// The graphics context only tests whether the panel is displayable; it is disposed at
		// once, and text is measured with its own render contexts.
		Graphics2D g2d = (Graphics2D) getGraphics();

		// Values of zero leave every bar zero wide instead of dividing by zero.
		if (g2d == null) {

			// The panel is not displayable yet, so sizing is deferred

			isSized = false;
			return;
		}
		g2d.dispose();

		// Determine the size of the panel and text

		int n = objName.length;

		FontRenderContext frc = new FontRenderContext(null, true, true);

		titleTL = new TextLayout(title, titleFont, frc);
		width = (int) titleTL.getAdvance();
		// The first row starts one title height plus indent below the top, less barYIndent. A 20
		// pixel title gives 20 + 40 - 10 = 50.
		barYStart = (int) (titleTL.getAscent() + titleTL.getDescent()) + indent
				- barYIndent;

		frc = new FontRenderContext(null, false, false);

		// Determine the maximum valued bar

		float maxValue = 0;
		for (int i = 0; i < n; i++) {
			maxValue = Math.max(maxValue, value[i]);
		}

		// Prevent a division by zero error

		if (maxValue == 0) {
			maxValue = 1.0f;
		}

		// Determine the base position of the bars

		barBase = 0;

		barXPos = new int[n];
		barWidth = new int[n];
		labelTL = new TextLayout[n];

		for (int i = 0; i < n; i++) {

			// Widths are relative to the largest value. A value of 2 with a maximum of 8 gives 2 /
			// 8 * 300 = 75 pixels.
			barWidth[i] = (int) (value[i] / maxValue * barMaxWidth);

			labelTL[i] = new TextLayout(label[i] + " ", labelFont, frc);
			barXPos[i] = (int) labelTL[i].getAdvance();
			// barBase is the widest label plus bar pair, so every label fits to the left of the
			// shared base line. A 60 pixel label with a 300 pixel bar gives 360.
			barBase = Math.max(barBase, (int) (labelTL[i].getAdvance() + barWidth[i]));
		}

		// Determine the object names' locations

		objTL = new TextLayout[n];

		for (int i = 0; i < n; i++) {
			objTL[i] = new TextLayout(" " + objName[i], objNameFont, frc);
			width = Math.max(width, (int) (barBase + objTL[i].getAdvance()));
		}

		// Determine the height of the panel

		height = barYStart + barHeight * label.length;

		if (footer1 != null || footer2 != null || footer3 != null) {
			height += footerYGap;

			if (footer1 != null) {
				footer1TL = new TextLayout(footer1, footerFont, frc);
				width = Math.max(width, (int) footer1TL.getAdvance());
				int g = (int) (footer1TL.getAscent() + footer1TL.getDescent());
				// Each footer line takes two text heights, with its baseline one and a half
				// heights down. A height of 12 puts the baseline 18 below and adds 24.
				footer1YPos = (int) (height + g * 1.5);
				height += 2 * g;
			}

			if (footer2 != null) {
				footer2TL = new TextLayout(footer2, footerFont, frc);
				width = Math.max(width, (int) footer2TL.getAdvance());
				int g = (int) (footer2TL.getAscent() + footer2TL.getDescent());
				footer2YPos = (int) (height + g * 1.5);
				height += 2 * g;
			}

			if (footer3 != null) {
				footer3TL = new TextLayout(footer3, footerFont, frc);
				width = Math.max(width, (int) footer3TL.getAdvance());
				int g = (int) (footer3TL.getAscent() + footer3TL.getDescent());
				footer3YPos = (int) (height + g * 1.5);
				height += 2 * g;
			}
		}

		// The indent is added on every side to match the translate in scalePaint.
		setPreferredSize(new Dimension(width + indent * 2, height + indent * 2));

		titleXPos = (width - titleTL.getAdvance()) / 2.0f;
		titleYPos = titleTL.getAscent() + titleTL.getDescent();
		// The hover index is cleared so it never points past arrays that were just rebuilt.
		selectedBar = -1;

		isSized = true;
	}

	public class CopyChartListener extends MouseAdapter implements MouseListener {

		public CopyChartListener() {

			// This will draw a bevelled edge around the popup menu

			popup.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,
					Color.LIGHT_GRAY, Color.BLACK));
		}

		@Override
		public void mouseClicked(MouseEvent evt) {

			if (evt.getButton() == MouseEvent.BUTTON1) {
				// A left click selects only when a bar row is under the mouse. A right click opens
				// the copy menu, and other buttons are ignored.
				if (selectedBar >= 0) {
					selectObject.objectSelected(selectedBar);
				}
				return;
			}

			if (evt.getButton() != MouseEvent.BUTTON3) {
				return;
			}

			popup.setLocation(evt.getLocationOnScreen());
			popup.setInvoker(thisPanel);
			popup.setVisible(true);
		}
	}

	public class CopyLowRes extends AbstractAction {
		/**
		 * Serial version UID.
		 */
		public static final long serialVersionUID = 1L;

		public CopyLowRes() {
			// Do nothing
		}

		@Override
		public void actionPerformed(ActionEvent evt) {

			copyChart(1);
		}
	}

	public class CopyMediumRes extends AbstractAction {
		/**
		 * Serial version UID.
		 */
		public static final long serialVersionUID = 1L;

		public CopyMediumRes() {
			// Do nothing
		}

		@Override
		public void actionPerformed(ActionEvent evt) {

			copyChart(2);
		}
	}

	public class CopyHighRes extends AbstractAction {
		/**
		 * Serial version UID.
		 */
		public static final long serialVersionUID = 1L;

		public CopyHighRes() {
			// Do nothing
		}

		@Override
		public void actionPerformed(ActionEvent evt) {

			copyChart(3);
		}
	}

	public class CopyVeryHighRes extends AbstractAction {
		/**
		 * Serial version UID.
		 */
		public static final long serialVersionUID = 1L;

		public CopyVeryHighRes() {
			// Do nothing
		}

		@Override
		public void actionPerformed(ActionEvent evt) {

			copyChart(4);
		}
	}

	private void copyChart(int scale) {

		// Generate a buffered image containing the chart

		popup.setVisible(false);

		Dimension dim = thisPanel.getPreferredSize();
		// The preferred size already includes the indent margins. A 500 by 300 panel copied at
		// scale 2 gives 1000 by 600 pixels.
		int xd = (int) dim.getWidth() * scale;
		int yd = (int) dim.getHeight() * scale;

		BufferedImage img = new BufferedImage(xd, yd,
				BufferedImage.TYPE_INT_ARGB);

		// Clear the background to match the panel's background

		int background = thisPanel.getBackground().getRGB();

		// An ARGB image starts fully transparent, so it is filled with the panel background first.
		for (int x = 0; x < xd; x++) {
			for (int y = 0; y < yd; y++) {
				img.setRGB(x, y, background);
			}
		}

		Graphics2D g2d = (Graphics2D) img.getGraphics();

		// No hover highlight is drawn into the copied image.
		scalePaint(g2d, scale, false);

		EnvUtil.copyImage(img);
	}

	private class MotionListener extends MouseAdapter implements
			MouseMotionListener {

		@Override
		public void mouseMoved(MouseEvent e) {

			// Determine which object label, if any, is being hovered over

			selectedBar = -1;
			// Integer division truncates toward zero, so the sign is checked before dividing;
			// otherwise the 35 pixels just above the first bar would map to row 0. With indent 40,
			// barYStart 50 and a mouse y of 150, the row is 60 / 36 = 1.
			int y = e.getY() - indent - barYStart;

			if (y >= 0) {
				y /= barHeight;
				if (y < objName.length) {
					selectedBar = y;
				}
			}

			thisPanel.repaint();
		}

		@Override
		public void mouseExited(MouseEvent e) {

			// Resets the highlighted label as the mouse moves outside the
			// panel

			selectedBar = -1;
			thisPanel.repaint();
		}
	}

	/**
	 * Resets the bar chart colors to conform to theme changes.
	 */
	protected void resetChartColors() {
		// Bars use only the first chart color.
		barColor = GuiUtil.getChartColors()[0];

		if (isVisible()) {
			repaint();
		}
	}

	private TopItemPanel thisPanel = this;
	private SelectObject selectObject;

	private JPopupMenu popup = new JPopupMenu();
	private String title = null;
	private TextLayout titleTL;
	private String[] objName;
	private TextLayout[] objTL;
	private String[] label = null;
	private TextLayout[] labelTL;
	private float[] value = null;
	private boolean isSized = false;
	private int indent = 40;
	private int width;
	private int height;
	private Font titleFont = GuiUtil.headerFont;
	private float titleXPos;
	private float titleYPos;
	private Color barColor = GuiUtil.getChartColors()[0];
	private int barYStart;
	/**
	 * Each row is 36 pixels. barYIndent takes 10 from the top and bottom, so a bar is 16 pixels
	 * tall.
	 */
	private int barHeight = 36;
	private int barYIndent = 10;
	private int barMaxWidth = 300;
	private int barShadowOffset = 3;
	private int barBase;
	private int[] barXPos;
	private int[] barWidth;
	private int selectedBar;
	private Font labelFont = GuiUtil.monoPlainVerySmallFont;
	private Font objNameFont = GuiUtil.monoBoldSmallFont;
	private String footer1;
	private TextLayout footer1TL;
	private int footer1YPos;
	private String footer2;
	private TextLayout footer2TL;
	private int footer2YPos;
	private String footer3;
	private TextLayout footer3TL;
	private int footer3YPos;
	private int footerYGap = 10;
	private Font footerFont = GuiUtil.monoPlainVerySmallFont;
}
