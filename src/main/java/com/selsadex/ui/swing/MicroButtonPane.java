package com.selsadex.ui.swing;

import com.selsadex.afx.UIModule;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/** A tiny pane with grid layout. */
public final class MicroButtonPane extends JPanel implements Serializable, SwingConstants {
/* public */
	/**	A class which implement this interface can be notified when some button creation is finished. */
	public interface IButtonCreationCallBack {
		/** When a button is created and initialized, it will invoke this method to notify you that.
		@param one the one is created and initialized done.
		@param at which position.
		*/
		void onCreate( JButton one, int at );
	}

/* protected */
/* private */
	private static final Font MICRO_FONT
		= new Font( "Dialog", Font.BOLD, 8 );
	private static final Insets MICRO_INSETS
		= new Insets ( 0, 0, 0, 0 );
	private static final Border MICRO_BORDER
		= BorderFactory.createMatteBorder(1, 1, 1, 1, Color.darkGray);

	private JButton[] buttons;


	/** Create a micro button panel.
	@param buttons_params Buttons' names which are delimited by given delimit metachar('|') char.
	@param actions_params Actions' names which are delimited by given delimit metachar('|') char.
	@param layout_type either VERTICAL or HORIZONTAL.
	@param initial_pushed_at initial pushed button's index at.
	@param callback if (i)IButtonCreationCallBack then IButtonCreationCallBack.onCreate() is invoked.
		<br />if (i)ActionListener then ActionListener.actionPerformed() is registered.
		<br />otherwise NOT used, null accepted.
	*/
	public MicroButtonPane( String buttons_params, String actions_params, int layout_type, int initial_pushed_at, Object callback ) {
		// init must run before setPushed, because setPushed reads the buttons array that init
		// stores and otherwise only prints a message and returns.
		init(buttons_params, actions_params, layout_type, callback);
		setPushed(initial_pushed_at);
	}

	private void init(String buttons_params, String actions_params, int layout_type, Object callback) {
		String[] buttons_array= UIModule.SplitString(buttons_params , '|');
		// Every button gets one shared size: the first label's text width in MICRO_FONT plus 10
		// pixels, by 10 pixels high. A first label 30 pixels wide gives 40 x 10 for all buttons,
		// whatever the later labels are.
		final Dimension STD_DIMENSION = new Dimension ( UIModule.GetStringWidth(MICRO_FONT, buttons_array[0]) + 10, 10 );
		final int BTNS_COUNT= buttons_array.length;
		// With no actions string, every button's action command is null.
		String[] actions_array= ( actions_params == null )
			? new String[BTNS_COUNT] :UIModule.SplitString(actions_params, '|');
		JButton[] button_array= new JButton[BTNS_COUNT];
		JButton button;

		GridLayout gl;
		// Check layout_type
		if ( layout_type == VERTICAL ) {
			gl= new GridLayout( BTNS_COUNT, 1 );
			this.setLayout( gl );
		} else {
			gl= new GridLayout ( 1, BTNS_COUNT );
			this.setLayout ( gl );
		}

		// If the actions string splits into fewer parts than the labels, the buttons past its end
		// get a null action command, as with no actions string.
		try {
			for( int i= 0; i < BTNS_COUNT; ++i ) {
				// Init buttons one by one.
				button= createButton(buttons_array[i], i < actions_array.length ? actions_array[i] : null, STD_DIMENSION);

				if ( callback != null ) {
					// The callback check comes first, so an object implementing both interfaces
					// gets onCreate only and is not registered as a listener.
					if ( callback instanceof IButtonCreationCallBack ) {
						((IButtonCreationCallBack)callback).onCreate(button, i);
					} else if ( callback instanceof ActionListener ) {
						button.addActionListener((ActionListener)callback);
					}
				}
				// add to panel.
				button_array[i]= (JButton)this.add(button);
			}
		} catch ( ArrayIndexOutOfBoundsException ape ) {
			ape.printStackTrace();
			System.out.println("ERROR!:MicroButtonPane.init, message is :" + ape.getMessage());
		}

		this.buttons= button_array;
	}

	private JButton createButton(String button_name, String action_command, Dimension dim) {
		JButton button= new JButton(button_name);
		button.setFont ( MICRO_FONT );
		button.setMinimumSize ( dim );
		button.setPreferredSize ( dim );
		button.setMaximumSize ( dim );
		button.setMargin ( MICRO_INSETS );
		button.setActionCommand ( action_command );
		button.setBorder ( MICRO_BORDER );
		return button;
	}

	/** Set pushed button's index at.
	@see getPushedIndex
	*/
	public void setPushed( int index ) {
		// The pushed button is marked only by a white background and all others turn light gray.
		// An index out of range leaves every button gray.
		final JButton[] BUTTONS= this.buttons;

		if ( BUTTONS == null ) { System.out.println("Buttons not initialized..."); return; }

		for( int i= 0; i < BUTTONS.length; ++i ) {
			if ( i == index ) {
				BUTTONS[i].setBackground(Color.white);
			} else {
				BUTTONS[i].setBackground(Color.lightGray);
			}
		}
	}

	/** Has a button pushed currently?
	@return pushed button's index at, -1 means not previously set.
	*/
	public int getPushedIndex() {
		final JButton[] BUTTONS= this.buttons;

		if ( BUTTONS == null ) { System.out.println("Buttons not initialized..."); return -1; }

		for( int i= 0; i < BUTTONS.length; ++i ) {
			// This compares by reference with Color.white, so only the constant set by setPushed
			// counts. The first white button wins.
			if ( BUTTONS[i].getBackground() == Color.white ) {
				return i;
			}
		}
		return -1;
	}

}
