package se.zalvivex.prti1516e.typehelpers;

import hla.rti1516.RestoreStatus;

/** The 0-based code of a RestoreStatus. */
public class RestoreStatusHelper {
    public static int encode(RestoreStatus value) {
        return value.ordinal();
    }
}
