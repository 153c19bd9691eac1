package se.zalvivex.prti1516e.typehelpers;

import hla.rti1516.SaveStatus;

/** The 0-based code of a SaveStatus. */
public class SaveStatusHelper {
    public static int encode(SaveStatus value) {
        return value.ordinal();
    }
}
