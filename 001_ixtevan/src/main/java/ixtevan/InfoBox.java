/*
 * Wraps a project text field in a borderless panel titled in a small bold italic monospace font,
 * sized by the caller and tinted with the parent's background. Each constructor passes the
 * superclass half the panel's width and height, then lays the field out inside the panel with
 * GroupLayout.
 */
package ixtevan;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

//****************************************************************************************

public class InfoBox extends JTextField {

	public final static long serialVersionUID = 1L;

	/**
	 * The default panel is 140 by 45, so the superclass gets 70 and 22, since 45/2 truncates to
	 * 22.
	 */
	protected InfoBox(String name, String title, String toolTip, JComponent parent) {
		super(name, toolTip, false, SwingConstants.CENTER, 70, 22);
		buildInfoBox(name, title, parent, 140, 45);
	}

	protected InfoBox(String name, String title, String toolTip, JComponent parent, int width) {
		// Only the width is caller-chosen here; height stays 45, so the superclass still gets 22,
		// while a width of 200 gives 100.
		super(name, toolTip, false, SwingConstants.CENTER, width/2, 22);
		buildInfoBox(name, title, parent, width, 45);
	}

	protected InfoBox(String name, String title, String toolTip, JComponent parent, int width, int height) {
		super(name, toolTip, false, SwingConstants.CENTER, width/2, height/2);
		buildInfoBox(name, title, parent, width, height);
	}


	private void buildInfoBox(String name, String title, JComponent parent, int width, int height) {
		this.setFont(GuiUtil.monoBoldSmallFont);
		JPanel jp = new JPanel();
		jp.setName(name+"-JPanel container");
		// The empty border draws no line and only carries the title, left-aligned at the top.
		jp.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEmptyBorder(), title,  
				TitledBorder.LEFT, TitledBorder.TOP,
				GuiUtil.monoBoldItalicSmallFont, Color.BLACK ));
		jp.setBackground(parent.getBackground());
		jp.setPreferredSize(new Dimension(width, height));

		GroupLayout l = new GroupLayout(jp);
		jp.setLayout(l);
		// The field sits 9 pixels from the left edge with 3 pixels of space to its right and
		// below. It never shrinks under its preferred size but may stretch up to Short.MAX_VALUE
		// either way.
		l.setHorizontalGroup(l.createSequentialGroup()
				.addGap(9)
				.addComponent(this,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,Short.MAX_VALUE)
				.addGap(3));

		l.setVerticalGroup(l.createSequentialGroup()
				.addGap(0)
				.addComponent(this,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,Short.MAX_VALUE)
				.addGap(3));
	}
}
