/*
 * Declares an empty CmdAdapter class with no members.
 */
package com.fenrania.mixpiles_lot.ui.adapter;

public class CmdAdapter {

}
