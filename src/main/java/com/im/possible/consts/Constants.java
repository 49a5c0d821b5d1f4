/*
 * Shared constants for the radio screen: integer codes for the menu options and a not-playing
 * marker, plus the fixed labels and messages shown on menu items, on the leaving and network-error
 * dialogs, and on the station form buttons.
 */
package com.im.possible.consts;

public abstract class Constants {
	public static final int OPTION_ADD_NEW_STATION = 1;
	public static final int OPTION_SEND_BACK = 2;
	public static final int OPTION_EXIT_RADIO = 3;
	/**
	 * Negative, so it stays apart from the option codes 1 to 3.
	 */
	public static final int NOT_PLAYING = -5;
	
	public static final String OPTION_STR_PLAY="Play Me";
	public static final String OPTION_STR_STOP="Stop";
	public static final String OPTION_STR_ADD_FAVOURITE="Add To My List";
	public static final String OPTION_STR_DELETE_FROM_FAVOURITE="Delete From My List";
	public static final String OPTION_STR_ADD_NEW_STATION="Add New Station";
	public static final String OPTION_STR_SEND_TO_BACKGROUND="Send to Back";
	public static final String OPTION_STR_EXIT="Exit";
	public static final String OPTION_STR_EDIT_STATION="Edit Station";

	/**
	 * Title and body of the alert that DialogLoader builds in loadErrorAlertModule.
	 */
	public static final String NETWORK_ERROR="Network Error";
	public static final String NETWORK_ERROR_MSG="Unable to connect to Server, There is some problem with the network.";
	
	public static final String BUTTON_ADD_NEW_STATION="Add";
	public static final String BUTTON_EDIT_STATION="Update";
	/**
	 * Labels the cancel button on DialogLoader's wait and error dialogs.
	 */
	public static final String BUTTON_CANCEL="Cancel";
	
	public static final String BLANK_MESSAGE="";
}
