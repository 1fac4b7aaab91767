/*
 * A second sample plugin, reporting its own simple class name.
 */
package com.selsadex.afx.plugin.sample;

public class ChatPlugin extends EchoPlugin
{
}
