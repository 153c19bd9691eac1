package se.zalvivex.prti1516e.typehelpers;

import hla.rti1516.RestoreFailureReason;

/** The 0-based code of a RestoreFailureReason. */
public class RestoreFailureReasonHelper {
    public static int encode(RestoreFailureReason value) {
        return value.ordinal();
    }
}
