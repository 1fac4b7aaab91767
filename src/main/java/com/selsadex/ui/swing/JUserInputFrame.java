/*
 * Swing frame that asks for one text value per label and hands the values back to a waiting
 * caller. createUI must run first to build a grid of label/field rows with Accept and Cancel in
 * the last row. Either button hides the frame and records whether Accept was pressed. getResults
 * blocks until the frame is hidden, then returns the field texts in label order, or null on
 * Cancel. release disposes the frame and drops the component references.
 */
package com.selsadex.ui.swing;

import com.selsadex.afx.IUserInputFrame;
import com.selsadex.afx.swing.SwingUIModule;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A frame which asks the user for a set of labelled text inputs.
 */

public class JUserInputFrame extends javax.swing.JFrame
	implements ActionListener, IUserInputFrame {
	JButton accept_btn = new JButton("Accept");
	JButton cancel_btn = new JButton("Cancel");
	JTextField[] str_params;
	/**
	 * Overwritten on every button press, so only the latest choice counts.
	 */
	private boolean accepted = false;

	/**
	 * Waits on the frame's monitor, checking every 500 ms, until the frame is hidden, then prints
	 * its results. wait lets go of the monitor, so the event thread can hide the frame.
	 */
	private static class SyncThread extends Thread {
		JUserInputFrame ctrl;
		SyncThread(JUserInputFrame ctrl) {
			super("SyncThread");
			this.ctrl = ctrl;
		}
		public void run() {
			try {
				synchronized(ctrl) {
					while ( ctrl.isShowing() )
						ctrl.wait(500);
				}
			}
			catch (InterruptedException ex) {}
			// This thread is named "SyncThread", so getResults takes its polling branch, finds the
			// frame hidden and returns at once; null results, as on Cancel, print nothing.
			String[] results = ctrl.getResults();
			if ( results != null ) {
				for (int i = 0; i < results.length; ++i)
					System.out.println(results[i]);
			}
			ctrl = null;
		}
	}

	/**
	 * Demo that builds four rows, centres the frame and shows it without reading the results.
	 */
	public static void main(String[] args) {
		String[] labels = { "About this file ",
				"/* content panel. */ ",
				"test ",
				" user@mail.example " };
		JUserInputFrame frame = new JUserInputFrame();
		frame.createUI(labels);
		SwingUIModule.ToCenterScreen(frame);
		frame.setVisible(true);
	}

	public JUserInputFrame() {
		this("No title.");
	}

	public JUserInputFrame(String title) {
		super(title);
		this.initButtons();
	}

	private void initButtons() {
		Font font = new Font( "DialogInput", Font.ITALIC, 11 );
		accept_btn.setFont(font);
		accept_btn.setBorder(BorderFactory.createLineBorder(Color.black));
		accept_btn.setDoubleBuffered(true);
		cancel_btn.setFont(font);
		cancel_btn.setBorder(BorderFactory.createLineBorder(Color.black));
		cancel_btn.setDoubleBuffered(true);

		// Both buttons share this frame as listener, so actionPerformed tells them apart only by
		// event source.
		accept_btn.addActionListener(this);
		cancel_btn.addActionListener(this);
	}

	private void removeTextFields() {
		if ( str_params == null ) return;

		// Only the references are dropped; the fields stay in the content pane until createUI or
		// release calls removeAll.
		for (int i = str_params.length; i-->0;)
			str_params[i] = null;
		str_params = null;
	}

	public void actionPerformed(ActionEvent evt) {
		Object source = evt.getSource();
		// Both buttons hide the frame; each round's button sets the flag that getResults requires.
		accepted = (source == accept_btn);
		super.setVisible(false);
	}

	public String[] getResults() {
		// On a thread named "main" a SyncThread does the waiting while this thread waits on the
		// frame's monitor in 200 ms slices until that helper ends; any other thread polls
		// isShowing every 500 ms.
		if (Thread.currentThread().getName().equals("main")) {
			Thread thread = new SyncThread(this);
			try {
				synchronized(this) {
					thread.start();
					while (thread.isAlive() )
						wait(200);
				}
			}
			catch (InterruptedException ex){ ex.printStackTrace(); }
		}
		else {
			try {
				while ( super.isShowing() ) Thread.sleep(500);
			}
			catch (Exception ex) {ex.printStackTrace();}
		}

		// Null when Cancel was pressed or createUI never ran.
		if ( !accepted || str_params == null ) return null;

		int size;
		String[] strs = new String[size=str_params.length];
		for (int k = 0; k < size; ++k)
			strs[k] = str_params[k].getText();
		return strs;
	}

	public void setText(int index, String text) {
		if ( str_params == null ) return;
		try {
			// Indexes follow label order from createUI; an out-of-range index is reported and
			// ignored.
			str_params[index].setText(text);
		}
		catch (ArrayIndexOutOfBoundsException ex) {
			System.out.println("invalid index!");
		}
	}

	public void showInputFrame() {
		super.setVisible(true);
	}

	public void createUI(String[] labels) {
		this.removeTextFields();

		str_params = new JTextField[labels.length];
		JPanel container = (JPanel)getContentPane();
		container.removeAll();
		// One row per label plus a button row, with 3-pixel gaps: four labels give a 5 by 2 grid.
		container.setLayout(new GridLayout(labels.length+1, 2, 3, 3));
		Font font = new Font( "DialogInput", Font.PLAIN, 11 );
		for (int i = 0; i < labels.length; ++i) {
			JLabel component = new JLabel(labels[i], JLabel.RIGHT);
			JTextField field = new JTextField();
			component.setFont(font);
			container.add(component);
			container.add(field);

			str_params[i] = field;
		}
		container.add(accept_btn);
		container.add(cancel_btn);
		// Sizes the frame to the new rows before it is shown.
		super.pack();
	}

	public void release() {
		super.dispose();
		((JPanel)getContentPane()).removeAll();
		accept_btn = null;
		cancel_btn = null;
		this.removeTextFields();
	}
}
