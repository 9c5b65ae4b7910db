/*
 * Lets the user choose a new size for an image with two scrollbars and preview it. setImage loads
 * the picture fully and records its size. Each bar move sets iWidth or iHeight, and resize
 * rebuilds image from the untouched model with getScaledInstance, so scalings never pile up. OK
 * sets accept, and Cancel restores model and its size with accept false; the caller reads accept
 * and getImage once the dialog hides.
 */
package ae;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

public class ScaleDialog extends DDialog implements ActionListener, AdjustmentListener {
	Panel panelScroll;
	ImageViewer canvas;
	Scrollbar hBar;
	Scrollbar vBar;
	Panel viewport;
	Panel panelControl;
	Button buttonOk;
	Button buttonCancel;
	Label labelWidth;
	Label labelHeight;
	/**
	 * The target size, shown in the labels and pushed into the bars on each paint.
	 */
	int iWidth=0;
	int iHeight=0;
	Image image=null;
	Image model=null;
	/**
	 * True only after OK is pressed.
	 */
	boolean accept=false;
	public ScaleDialog(Frame parent, boolean modal) {
		super(parent, modal);
		setLayout(new BorderLayout(0, 0));
		setVisible(false);
		setSize(insets().left+insets().right+450, insets().top+insets().bottom+320);
		setFont(new Font("Dialog", Font.PLAIN, 14));
		panelScroll = new Panel(new BorderLayout());
		add(panelScroll, BorderLayout.CENTER);
		// With a visible amount of 1, the vertical bar gives heights from 1 to 96 and the
		// horizontal one widths from 1 to 128; the start value 0 is raised to the minimum.
		vBar = new Scrollbar(Scrollbar.VERTICAL, 0, 1, 1, 97); 
		vBar.addAdjustmentListener(this);
		panelScroll.add(vBar, BorderLayout.EAST);
		hBar = new Scrollbar(Scrollbar.HORIZONTAL, 0, 1, 1, 129);
		hBar.addAdjustmentListener(this);
		panelScroll.add(hBar, BorderLayout.SOUTH);
		viewport = new Panel(new GridLayout());
		viewport.setBackground(Color.white);
		panelScroll.add(viewport, BorderLayout.CENTER);
		canvas = new ImageViewer();
		canvas.setBackground(Color.white);
		viewport.add(canvas);
		panelControl = new Panel();
		panelControl.setLayout(null);
		panelControl.setBounds(insets().left+334, insets().top+0, 116, 320);
		add(panelControl, BorderLayout.EAST);
		buttonOk = new Button();
		buttonOk.setActionCommand("button");
		buttonOk.setLabel("OK");
		buttonOk.setBounds(8, 204, 100, 30);
		buttonOk.addActionListener(this);
		panelControl.add(buttonOk);
		buttonCancel = new Button();
		buttonCancel.setActionCommand("button");
		buttonCancel.setLabel("Cancel");
		buttonCancel.setBounds(8, 264, 100, 30);
		buttonCancel.addActionListener(this);
		panelControl.add(buttonCancel);
		labelWidth = new Label();
		labelWidth.setBounds(16, 36, 96, 24);
		panelControl.add(labelWidth);
		labelHeight = new Label();
		labelHeight.setBounds(16, 68, 96, 24);
		panelControl.add(labelHeight);
		setTitle("Scale");
	}
	public ScaleDialog(Frame parent, String title, boolean modal) {
		this(parent, modal);
		setTitle(title);
	}
	public ScaleDialog(Frame parent) {
		this(parent, true);
	}
	void setWidth() {
		labelWidth.setText("Width "+iWidth);
	}
	void setHeight() {
		labelHeight.setText("Height "+iHeight);
	}
	/**
	 * Calls paint directly and skips the background clear that the default update does.
	 */
	public void update(Graphics g) {
		paint(g);
	}
	public void paint(Graphics g) {
		super.paint(g);
		// image must be set before the dialog is shown. The size asked for, not that of a scaled
		// copy still being made, is pushed back into the labels and bars on every paint.
		setWidth();
		setHeight();
		// A size outside a bar's range is clamped on the bar only, and iWidth and iHeight keep
		// their values.
		hBar.setValue(iWidth);
		vBar.setValue(iHeight);
		canvas.setImage(image);
		canvas.repaint();
	}
	public void setImage(Image image) {
		this.image = image;
		this.model = image;
		MediaTracker tracker = new MediaTracker(this);
		tracker.addImage(image, 0);
		try {
			// An interrupt is ignored, so the sizes read next may be -1 if loading had not
			// finished.
			tracker.waitForAll();
		}
		catch (InterruptedException interruptedException) {
			;
		}
		iWidth = image.getWidth(null);
		iHeight = image.getHeight(null);
	}
	public Image getImage() {
		// Scaling always starts from model, so each call works from the original picture.
		this.image = this.model.getScaledInstance(this.iWidth, this.iHeight, Image.SCALE_DEFAULT);
		return image;
	}
	public void resize() {
		getImage();
		repaint();
	}
	public void actionPerformed (ActionEvent event) {
		Object object = event.getSource();
		if (object == buttonCancel) {
			image = model;
			// The size goes back too, so getImage gives the picture as it was.
			iWidth = model.getWidth(null);
			iHeight = model.getHeight(null);
			accept = false;
			setVisible(false);
		}
		else if (object == buttonOk) {
			accept = true;
			setVisible(false);
		}
	}
	public void adjustmentValueChanged (AdjustmentEvent event) {
		Object object = event.getSource();
		if (object == hBar) {
			iWidth = hBar.getValue();
			resize();
		}
		else if (object == vBar) {
			iHeight = vBar.getValue();
			resize();
		}
	}
}
