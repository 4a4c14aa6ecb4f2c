package com.renlavia.StupidHumanCastles.Model.Helpers;

/*
This is a class to hold helper functions related to Arrays and For Loops.
 */
public class ArrayHelpers
{
	/*
	This is used for if we are in the first loop of an array
	 */
	public static boolean FirstLoop(int i) { return i == 0; }
}
