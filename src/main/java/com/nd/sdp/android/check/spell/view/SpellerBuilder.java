/*
 * An empty class with no members, fields or behavior.
 */
package com.nd.sdp.android.check.spell.view;

public class SpellerBuilder
{

}
