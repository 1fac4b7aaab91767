package com.selsadex.ui.swing;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
A action to give strings to your action listener, to search for something else.
*/
public class SearchResultWalkAction extends AbstractAction {
	public static final String SEARCH_FROM= "search-from-object";


	/**
	A delegate who can do specific work.
	*/
	public static interface IWalkDelegate {
		/**
		Setup only for delegate, to get its host.
		@param owner which may be null to undo setup.
		*/
		void setOwner(SearchResultWalkAction owner);
		/**
		Throw it to delegate, and refresh yourself.
		*/
		void update(Vector rets);
		/**
		Throw parent's retrieved key-word to delegate, it will be used to search.
		*/
		void setSearchWord(String word);
		/**
		Parent want to get searching key-word.
		*/
		String getSearchWord();
		/**
		Is given kind?
		*/
		boolean isInstanceFor(int kind);
		/**
		Set mode.
		*/
		void setMode(int mode);
		/**
		Walk to next result for your target object.
		*/
		void walkNext();
	}


	public SearchResultWalkAction() {
		super("Visit next", null);
		// F3 with no modifier keys triggers this action.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));
		results= new Vector<>(30);
	}

	/**
	 * The delegate's owner is cleared so the delegate no longer refers back to this action.
	 */
	protected synchronized void finalize() {
		if ( results != null ) { results.removeAllElements(); results= null; }
		if ( delegate != null ) { delegate.setOwner(null); delegate= null; }
	}

	/**
	Walks to the next result through the delegate.
	*/
	public void actionPerformed(ActionEvent ae) {
		this.walkNext();
	}

	/**
	Used to check kind, as answered by the delegate.
	*/
	public boolean is(int kind) {
		// This and the other delegate calls below need a delegate already set through
		// setWalkDelegate.
		return delegate.isInstanceFor(kind);
	}

	/**
	Set a delegate to solve specific tasks.
	*/
	public void setWalkDelegate(IWalkDelegate dg) {
		this.delegate= dg;
		// Passing null clears the delegate without calling setOwner on the previous one.
		if ( dg != null ) dg.setOwner(this);
	}

	public void setMode(int mode) {
		if ( delegate != null ) delegate.setMode(mode);
	}


/* protected */
/* private */
	protected Vector results;
	protected IWalkDelegate delegate;


	/*
	Vector elemes is somethings that is the result of search.
	@see reset
	*/
	public void add(Object ret) {
		results.addElement(ret);
	}

	// Vector elemes is somethings that is the result of search.
	public Object get(int at) {
		return results.get(at);
	}

	// @see reset
	public int size() {
		return results.size();
	}

	/**
	Indicate that search is tending to start. It's potently to empty elemes.
	@see add
	*/
	public void reset() {
		results.removeAllElements();
		// Clearing SEARCH_FROM marks that no object has reported a match yet, and the delegate
		// then sees the emptied results.
		this.putValue(SEARCH_FROM, null);
		delegate.update(results);
	}


	/**
	Get the search word held by the delegate.
	@see notifyOfSearchDone
	*/
	public String getSearchWord() {
		return delegate.getSearchWord();
	}

	/**
	Record the object of the last search, and hand results and search word to the delegate.
	@param from_this indicate who has found match at this time.
	@param search_word currently matched search-word.
	@see getSearchWord
	@see add
	*/
	public void notifyOfSearchDone(Object from_this, String search_word) {
		// Stored as an action value, so property change listeners of this action are told of the
		// new source. The results are handed over before the search word.
		this.putValue(SEARCH_FROM, from_this);
		delegate.update(results);
		delegate.setSearchWord(search_word);
	}


	/**
	Let focus jump to the next target-object. For example, a JTextComponent is set to continue search.
	*/
	public void walkNext() {
		delegate.walkNext();
	}
}
