/*
 * Picks the icon for a tree cell from its display context.
 */
package com.selsadex.afx.swing.tree;

import javax.swing.Icon;

public interface ITreeIconResolver 
{
	Icon resolveIcon(TreeNodeContext ctx);
}
