package com.brilerex.h2oakron;

/**
 * The type of the unused adapter fields of ToolsFragment and SocialFragment.
 */
public class TwitterArrayAdapter {
}
