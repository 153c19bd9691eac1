// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class FederateServiceInvocationsAreBeingReportedViaMOM extends RTIexception {
    public FederateServiceInvocationsAreBeingReportedViaMOM(String message) {
        super(message);
    }
}
