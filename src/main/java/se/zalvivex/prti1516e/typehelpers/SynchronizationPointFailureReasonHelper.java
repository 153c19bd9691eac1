package se.zalvivex.prti1516e.typehelpers;

import hla.rti1516.SynchronizationPointFailureReason;

/** The 0-based code of a SynchronizationPointFailureReason. */
public class SynchronizationPointFailureReasonHelper {
    public static int encode(SynchronizationPointFailureReason value) {
        return value.ordinal();
    }
}
