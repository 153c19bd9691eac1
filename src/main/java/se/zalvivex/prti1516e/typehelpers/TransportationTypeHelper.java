package se.zalvivex.prti1516e.typehelpers;

import hla.rti1516.TransportationType;

/** The 0-based code of a TransportationType; decode gives null for an unknown code. */
public class TransportationTypeHelper {
    public static int encode(TransportationType value) {
        return value.ordinal();
    }

    public static TransportationType decode(int code) {
        return code >= 0 && code < TransportationType.values().length ? TransportationType.values()[code] : null;
    }
}
