package se.zalvivex.prti1516e.typehelpers;

import hla.rti1516.SaveFailureReason;

/** The 0-based code of a SaveFailureReason. */
public class SaveFailureReasonHelper {
    public static int encode(SaveFailureReason value) {
        return value.ordinal();
    }
}
