package se.zalvivex.prti1516e.typehelpers;

import hla.rti1516.OrderType;

/** The 0-based code of a OrderType; decode gives null for an unknown code. */
public class OrderTypeHelper {
    public static int encode(OrderType value) {
        return value.ordinal();
    }

    public static OrderType decode(int code) {
        return code >= 0 && code < OrderType.values().length ? OrderType.values()[code] : null;
    }
}
