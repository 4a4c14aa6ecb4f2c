package com.renlavia.StupidHumanCastles.Model.Helpers;

public class Enums
{
	/*
	This is the broad category that game entities would fall under.
	It is used to make these objects easier to pick out from the main EntitiesArray.
	 */
	public static enum Family
	{
		/**
		 * None acts as a wildcard in PickGenericEntities and matches entities of any family.
		 */
		None,
		Solid,
		Units
	}

	/*
	This controls the possible movement types that units can have
	 */
	public enum MoveDirection
	{
		Left,
		Right,
		Down,
		Rotate
	}

	/*
	This controls the angles that each unit can move at
	 */
	public enum MoveAngle
	{
		/**
		 * Degrees are counterclockwise from the positive x axis, as used by MoveAtAngle. For
		 * example, Up at 90 degrees moves only in y, by plus speed.
		 */
		Up(90),
		Down(270),
		Left(180),
		Right(0);

		private int value;

		private MoveAngle(int value)
		{
			this.value = value;
		}

		public int getValue() { return value; }
	}

	/*
	This controls the controls that are used at the time
	 */
	public enum ControlType
	{
		NotSet(0),
		Touch(1),
		Button(2);

		private int value;

		private ControlType(int value)
		{
			this.value = value;
		}

		public int getValue() { return value; }
	}

	public enum UnitTypes
	{
		StackerOne(1),
		StackerTwo(2),
		Undead(3),
		FireDemon(4),
		Explosive(5),
		Flying(6),
		Ogre(7);

		private int value;

		private UnitTypes(int value) { this.value = value; }

		public int getValue() { return value; }
	}

}
