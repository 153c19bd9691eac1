package se.zalvivex.prti1516e.typehelpers;

import hla.rti1516.ResignAction;

/** The 0-based code of a ResignAction; decode gives null for an unknown code. */
public class ResignActionHelperClassic {
    public static int encode(ResignAction value) {
        return value.ordinal();
    }

    public static ResignAction decode(int code) {
        return code >= 0 && code < ResignAction.values().length ? ResignAction.values()[code] : null;
    }
}
