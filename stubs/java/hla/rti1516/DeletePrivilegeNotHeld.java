// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class DeletePrivilegeNotHeld extends RTIexception {
    public DeletePrivilegeNotHeld(String message) {
        super(message);
    }
}
