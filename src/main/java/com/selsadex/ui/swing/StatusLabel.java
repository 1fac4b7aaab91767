package com.selsadex.ui.swing;

import com.selsadex.afx.IStatusInformation;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;

/** A label with status information bar pattern. */
public class StatusLabel extends JLabel implements IStatusInformation {
/* public */
	/** constructor with default status "Ready.", and alignment LEFT. */
	public StatusLabel() {
		this("Ready.", null, LEFT);
	}

	/** constructor with alignment LEFT. */
	public StatusLabel(String default_status) {
		this(default_status, null, LEFT);
	}

	/** constructor with required status(text). null will lead default status to "Ready.". */
	public StatusLabel(String text, int alignment) {
		this(text, null, alignment);
	}

	public StatusLabel(String text, Icon i, int alignment) {
		super(null, i, alignment);
		// A null text gives the default "Ready.". The label shows nothing until showStatus is
		// called.
		this.default_msg= (text ==null)?"Ready.":text; this.msg= null;
		init();
	}


	/** Show what message the status-label want to show.
	@see setStatus
	@see setDefalut
	*/
	public void showStatus() {
		// A pending message is shown once. The next call without a new setStatus falls back to the
		// default text.
		String txt= this.msg; if ( txt == null ) txt= this.default_msg;
		super.setText(txt);
		this.msg= null; // Has been displayed, so reset it always.
	}

	/** Set display message.
	@param msg a String information what arrived at this time.
	@see showStatus
	*/
	public void setStatus(Object msg) {
		// Only null and objects whose class is exactly String are taken; null leaves no pending
		// message, so showStatus shows the default. Anything else leaves the pending message
		// unchanged.
		if ( msg == null || msg.getClass() == "".getClass() ) this.msg= (String)msg;
	}

	/**
	Change the default message.
	@param new_txt will become the new default status text.
	@see setStatus
	*/
	public void setDefalut(String new_txt) {
		this.default_msg= new_txt;
	}



/* protected */
/* private */

	private String msg, default_msg;


	protected void init() {
		super.setBorder( BorderFactory.createCompoundBorder (
			BorderFactory.createLoweredBevelBorder()
			, BorderFactory.createEmptyBorder(2,3,2, 3)
			)
		);
	}
}
