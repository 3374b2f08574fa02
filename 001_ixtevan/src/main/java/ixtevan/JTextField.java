/*
 * Subclass of the Swing text field that adds a right-click menu offering Cut, Copy, Paste, Cut All
 * and Copy All. Every constructor registers its own TextCutPaste listener, so each field owns a
 * separate popup and set of menu items. On a button-3 click the listener enables each item from
 * the field's editability, its selection, its content and the clipboard state reported by EnvUtil,
 * then shows the popup at the pointer. The chosen item's action calls EnvUtil on the component
 * remembered from that click. The three constructors that take a name and tooltip also set a
 * monospaced font from GuiUtil, a white background and a fixed preferred size.
 */
package ixtevan;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.border.BevelBorder;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * Extends the Java Swing JTextField with a pop-up Cut|Copy|Paste menu.
 */
public class JTextField extends javax.swing.JTextField {

	public static final long serialVersionUID = 1;

	/**
	 * Constructor
	 */
	public JTextField() {
		addMouseListener(new TextCutPaste());
	}

	/**
	 * Constructor
	 * @param doc
	 * @param text
	 * @param columns
	 */
	public JTextField(Document doc, String text, int columns) {
		super(doc, text, columns);
		addMouseListener(new TextCutPaste());
	}

	/**
	 * Constructor
	 * @param columns
	 */
	public JTextField(int columns) {
		super(columns);
		addMouseListener(new TextCutPaste());
	}

	/**
	 * Constructor
	 * @param text
	 */
	public JTextField(String text) {
		super(text);
		addMouseListener(new TextCutPaste());
	}

	/**
	 * Constructor
	 * @param text
	 * @param columns
	 */
	public JTextField(String text, int columns) {
		super(text, columns);
		addMouseListener(new TextCutPaste());
	}

	/**
	 * Constructor
	 * @param name
	 * @param toolTip
	 * @param editable
	 * @param horizontalAlignment
	 */
	public JTextField(String name, String toolTip, boolean editable, int horizontalAlignment) {
		// The implicit super() call leaves these fields empty with zero columns, and the preferred
		// size set below overrides any column-based sizing.
		setName(name);
		setToolTipText(toolTip);
		setEditable(editable);
		setFont(GuiUtil.monoPlainFont);
		setBackground(Color.WHITE);
		setHorizontalAlignment(horizontalAlignment);
		// Preferred width is 0 here and height is 24 pixels, so any width comes from the layout.
		setPreferredSize(new Dimension(0, 24));
		addMouseListener(new TextCutPaste());
	}

	/**
	 * Constructor
	 * @param name
	 * @param toolTip
	 * @param editable
	 * @param horizontalAlignment
	 * @param width
	 */
	public JTextField(String name, String toolTip, boolean editable, int horizontalAlignment, int width) {
		setName(name);
		setToolTipText(toolTip);
		setEditable(editable);
		setFont(GuiUtil.monoPlainFont);
		setBackground(Color.WHITE);
		setHorizontalAlignment(horizontalAlignment);
		setPreferredSize(new Dimension(width, 24));
		addMouseListener(new TextCutPaste());
	}

	/**
	 * Constructor
	 * @param name
	 * @param toolTip
	 * @param editable
	 * @param horizontalAlignment
	 * @param width
	 * @param height
	 */
	public JTextField(String name, String toolTip, boolean editable, int horizontalAlignment, int width, int height) {
		setName(name);
		setToolTipText(toolTip);
		setEditable(editable);
		setFont(GuiUtil.monoPlainFont);
		setBackground(Color.WHITE);
		setHorizontalAlignment(horizontalAlignment);
		setPreferredSize(new Dimension(width, height));
		addMouseListener(new TextCutPaste());
	}

	/**
	 * Sets text and tooltip
	 * @param text
	 * @param toolTip
	 */
	public void setTextAndToolTip(String text, String toolTip) {
		setText(text);
		setToolTipText(toolTip);
	}

	private class TextCutPaste extends MouseAdapter implements MouseListener {

		TextCutPaste() {
			// Field initializers run before this body, so the menu items already exist and only
			// need their labels and fonts.
			Font font = GuiUtil.monoBoldFont;

			popup = new JPopupMenu();
			popup.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,
					Color.LIGHT_GRAY, Color.BLACK));

			mItemCut.setText("Cut");
			mItemCut.setFont(font);
			popup.add(mItemCut);

			mItemCopy.setText("Copy");
			mItemCopy.setFont(font);
			popup.add(mItemCopy);

			mItemPaste.setText("Paste");
			mItemPaste.setFont(font);
			popup.add(mItemPaste);

			popup.addSeparator();

			// The double space gives this label the same eight characters as "Copy All" in the
			// monospaced font.
			mItemCutAll.setText("Cut  All");
			mItemCutAll.setFont(font);
			popup.add(mItemCutAll);

			mItemCopyAll.setText("Copy All");
			mItemCopyAll.setFont(font);
			popup.add(mItemCopyAll);
		}

		public void mouseClicked(MouseEvent evt) {
			Object obj = evt.getComponent();
			// A listener attached to any other component type prints a message and shows no menu,
			// on every button.
			if (!(obj instanceof JTextComponent)) {
				System.out.println("*** Software Error BftCutPasteListener\n"
						+ "    Target Component is not JTextComponent");
				return;
			}
			// Only the right button (BUTTON3) opens the menu.
			if (evt.getButton() != MouseEvent.BUTTON3)
				return;

			// The actions read this field later, so they always act on the component from the most
			// recent right click.
			jText = (JTextComponent) obj;

			Boolean ie = jText.isEditable();
			String selText = jText.getSelectedText();
			String text = jText.getText();

			// getSelectedText is null when nothing is selected. A read-only field with a selection
			// gets Copy enabled and Cut disabled.
			if (selText == null) {
				mItemCut.setEnabled(false);
				mItemCopy.setEnabled(false);
			} else {
				mItemCut.setEnabled(ie);
				mItemCopy.setEnabled(true);
			}

			if (text == null)
				text = "";
			if (text.equals("")) {
				mItemCutAll.setEnabled(false);
				mItemCopyAll.setEnabled(false);
			} else {
				mItemCutAll.setEnabled(ie);
				mItemCopyAll.setEnabled(true);
			}

			// Paste needs an editable field and text on the clipboard, as reported by EnvUtil.
			mItemPaste.setEnabled(ie && EnvUtil.isClipBoradText());

			popup.setInvoker(jText);
			// The screen position is used directly because the popup is shown with setVisible, not
			// show(invoker, x, y).
			popup.setLocation(evt.getLocationOnScreen());
			popup.setVisible(true);
		} // mouseClicked()

		public class Cut extends AbstractAction {
			public static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent evt) {
				EnvUtil.cutText(jText);
			}
		}

		public class Copy extends AbstractAction {
			public static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent evt) {
				EnvUtil.copyText(jText);
			}
		}

		public class Paste extends AbstractAction {
			public static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent evt) {
				EnvUtil.pasteText(jText);
			}
		}

		public class CutAll extends AbstractAction {
			public static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent evt) {
				// After selectAll the cut removes the whole text, leaving the field empty.
				jText.selectAll();
				EnvUtil.cutText(jText);
			}
		}

		public class CopyAll extends AbstractAction {
			public static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent evt) {
				// The whole text stays selected after copying.
				jText.selectAll();
				EnvUtil.copyText(jText);
			}
		}

		// Instance variables
		JPopupMenu popup = new JPopupMenu();
		/**
		 * Each item takes its label-less action from a non-static inner class, which is how the
		 * actions reach jText.
		 */
		JMenuItem mItemCut = new JMenuItem(new Cut());
		JMenuItem mItemCopy = new JMenuItem(new Copy());
		JMenuItem mItemPaste = new JMenuItem(new Paste());
		JMenuItem mItemCutAll = new JMenuItem(new CutAll());
		JMenuItem mItemCopyAll = new JMenuItem(new CopyAll());
		/**
		 * This stays null until the first right click, and the menu is only shown after it has
		 * been set.
		 */
		JTextComponent jText;
	} // class TextCutPaste

} // class JTextField
