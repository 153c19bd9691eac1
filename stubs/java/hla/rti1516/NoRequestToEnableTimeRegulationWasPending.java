// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class NoRequestToEnableTimeRegulationWasPending extends RTIexception {
    public NoRequestToEnableTimeRegulationWasPending(String message) {
        super(message);
    }
}
