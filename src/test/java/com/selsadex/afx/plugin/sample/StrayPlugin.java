package com.selsadex.afx.plugin.sample;

/** Named like a plugin but not one. */
public class StrayPlugin
{
}
