package com.renlavia.StupidHumanCastles.Model.Helpers;

public class ValidationHelper {

	/**
	 * @param numberToGet
	 *            - whatever we need to turn into an integer
	 * @return integer: Returns the given object as an integer if possible, otherwise defaultValue
	 */
	public static int GetInt(Object numberToGet, int defaultValue) {
		int numberToReturn = defaultValue;
		try {
			// A null argument throws on unboxing and a non-Integer throws on the cast. Both give
			// defaultValue; no conversion is tried, so a Long or "5" also returns the default.
			numberToReturn = (Integer) numberToGet;
		} catch (Exception ex) {
			// not an Integer: keep the default
		}
		return numberToReturn;
	}

    public static Float GetFloat(Object numberToGet, Float defaultValue) {
        Float numberToReturn = defaultValue;
        try {
           // Casting null to Float does not throw, so a null argument returns null rather than
           // defaultValue. A Double returns the default.
           numberToReturn = (Float) numberToGet;
        } catch (Exception ex) {
            // not a Float: keep the default
        }
        return numberToReturn;
    }
}
