/*
 * Exercises RTIambassadorC against a running server through the inherited federates a and b. Each
 * test drives services on a.rti or b.rti, then calls evoke on the receiving federate and compares
 * the returned callback strings with an exact list, so the order of the expected strings is the
 * delivery order. Error cases use assertThrows, each naming the HLA exception the service raises.
 * Handles in the expected strings follow from the FDD, for example value map key 2 is COLOR and 3
 * is DRIVER, and transportation 1 is HLAbestEffort.
 */
package se.zalvivex.prti1516;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import crc.Float64Time;

import hla.rti1516.*;

import java.net.URL;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import se.zalvivex.prti1516e.handles.HandleHelper;

/** The core jobs, from encoding and settings to objects, interactions and callbacks, as the C++ host calls them. */
public class RTIambassadorCTest extends TwoFederates {
    @Test
    public void encoderLayoutsRoundTrip() throws Exception {
        FederateHandle h = HandleHelper.makeFederateHandle(7);
        // A federate handle encodes as a big-endian four-byte length, here 4, followed by the
        // four-byte value 7.
        assertArrayEquals(new byte[]{0, 0, 0, 4, 0, 0, 0, 7}, Encoder.makeHLAhandle(h));
        assertEquals(h, Encoder.toFederateHandle(Encoder.makeHLAhandle(h)));
        // The non-ASCII é survives the HLAunicodeString round trip.
        assertEquals("h\u00e9j", Encoder.stringFromHLAunicodeString(Encoder.makeHLAunicodeString("h\u00e9j")));
        assertEquals(ResignAction.NO_ACTION, Encoder.toResignAction(Encoder.makeHLAresignAction(ResignAction.NO_ACTION)));
        assertTrue(Encoder.toBoolean(Encoder.makeHLAboolean(true)));
        byte[] time = Encoder.makeHLAlogicalTime(new Float64Time(2.5));
        // The logical time is length-prefixed like a handle: the leading int is 8, the size of the
        // float64 value, so the array is 4 + 8 = 12 bytes.
        assertEquals(8, Encoder.toInt(time));
        assertEquals(12, time.length);
        assertEquals(11, Encoder.makeHLAvariableArray(3, 8, new byte[3]).length);
        // The bytes read as a count of 2, then each handle as length 4 and a value, first 3 and
        // then 4, giving the set [3, 4].
        assertEquals("[3, 4]", Encoder.toAttributeHandleSet(new byte[]{0, 0, 0, 2, 0, 0, 0, 4, 0, 0, 0, 3, 0, 0, 0, 4,
                0, 0, 0, 4}).toString());
        // Six bytes are too few for the eight-byte handle layout, so decoding fails with the 1516e
        // CouldNotDecode.
        assertThrows(hla.rti1516e.exceptions.CouldNotDecode.class, () -> Encoder.toFederateHandle(new byte[6]));
    }

    @Test
    public void factorySettings() throws Exception {
        // A plain Java ambassador on port 8990, a server where no Test federation exists yet, as
        // the failing join below shows.
        RTIambassador java = RTI.getRTIambassador("127.0.0.1", 8990);
        // Before joining there is no federation to take a time factory from.
        assertThrows(FederateNotExecutionMember.class, java::getTimeFactory);
        assertThrows(FederationExecutionDoesNotExist.class, () -> java.joinFederationExecution("java", "Test", null, null));
        java.createFederationExecution("Test", new URL("file:stubs/Example.xml"));
        List<String> reserved = new ArrayList<>();
        // As the first federate to join this federation, it gets handle 1.
        assertEquals(1, HandleHelper.externalizeFederateHandle(java.joinFederationExecution("java", "Test",
                new FederateAmbassadorImpl() {
                    @Override
                    public void objectInstanceNameReservationSucceeded(String objectInstanceName) {
                        reserved.add(objectInstanceName);
                    }
                }, null)));
        java.reserveObjectInstanceName("Java");
        // evokeCallback delivers the reservation callback yet returns false, since no further
        // callback is pending.
        assertFalse(java.evokeCallback(0));
        assertEquals(List.of("Java"), reserved);
        java.resignFederationExecution(ResignAction.NO_ACTION);
        java.destroyFederationExecution("Test");
        // The C++ host's ambassador and the plain Java one report different versions.
        assertEquals("IEEE 1516-2000 / C++", a.rti.getHLAversion());
        assertEquals("IEEE 1516-2000", java.getHLAversion());
        // A port that is not a number makes the factory fail with RTIinternalError.
        assertThrows(RTIinternalError.class, () -> new RtiFactoryImpl().getRtiAmbassador("crcHost=localhost\ncrcPort=x"));
        // An unresolvable host fails with UnknownHostException both through the Java factory and
        // through RTIambassadorC's settings strings.
        assertThrows(UnknownHostException.class, () -> RTI.getRTIambassador("no.such.host.invalid", 8989));
        assertThrows(UnknownHostException.class, () -> new RTIambassadorC(new String[]{"crcHost=no.such.host.invalid"}));
        // Reading the version needs no join.
        assertEquals("IEEE 1516-2000", RTI.getRTIambassador("localhost", 8989).getHLAversion());
    }

    @Test
    public void createJoinResignDestroyWithTheirErrors() throws Throwable {
        // Test already exists, since a is joined to it, and the name is checked before the FDD is
        // read, so even pom.xml gives FederationExecutionAlreadyExists.
        assertThrows(FederationExecutionAlreadyExists.class, () -> a.rti.createFederationExecution("Test", "pom.xml"));
        assertThrows(CouldNotOpenFDD.class, () -> a.rti.createFederationExecution("Other", "no/such.xml"));
        // pom.xml opens but is no FDD, which gives ErrorReadingFDD rather than CouldNotOpenFDD.
        assertThrows(ErrorReadingFDD.class, () -> a.rti.createFederationExecution("Other", "pom.xml"));
        // Example.xml with a DOCTYPE naming HLA.dtd inserted before its root element is still
        // accepted as an FDD.
        Path fdd = Files.writeString(Files.createTempFile("fdd", ".xml"), Files.readString(Path.of("stubs/Example.xml"))
                .replace("<objectModel", "<!DOCTYPE objectModel SYSTEM \"HLA.dtd\">\n<objectModel"));
        a.rti.createFederationExecution("Other", fdd.toString());
        a.rti.destroyFederationExecution("Other");
        assertThrows(FederateAlreadyExecutionMember.class, () -> a.rti.joinFederationExecution("t", "Test", a, null));
        // After Other is destroyed, joining it fails already in the Recorder constructor.
        assertThrows(FederationExecutionDoesNotExist.class, () -> new Recorder("Other"));
        // Test cannot be destroyed while a and b are still joined.
        assertThrows(FederatesCurrentlyJoined.class, () -> a.rti.destroyFederationExecution("Test"));
        a.rti.resignFederationExecution(5);
        // Once a has resigned, even a lookup fails with FederateNotExecutionMember.
        assertThrows(FederateNotExecutionMember.class, () -> a.rti.getObjectClassHandle("HLAobjectRoot"));
        assertThrows(FederationExecutionDoesNotExist.class, () -> a.rti.destroyFederationExecution("Other"));
        // a rejoins Test so it ends the test joined, as it started.
        a.rti.joinFederationExecution("t", "Test", a, null);
    }

    @Test
    public void publishSubscribeRegisterDiscoverUpdateReflect() throws Exception {
        // a publishes COLOR and DRIVER while b publishes nothing, so b cannot register a car.
        a.rti.publishObjectClassAttributes(CAR, new int[]{COLOR, DRIVER});
        assertThrows(ObjectClassNotPublished.class, () -> b.rti.registerObjectInstance(CAR));
        // Class 1 does not define COLOR, so subscribing it there fails.
        assertThrows(AttributeNotDefined.class, () -> b.rti.subscribeObjectClassAttributes(1, new int[]{COLOR}, true));
        b.rti.subscribeObjectClassAttributes(CAR, new int[]{COLOR}, false);
        // Both ask for Herbie; a's request wins, as its registration under that name below shows,
        // so b's evoke holds only the failure.
        a.rti.reserveObjectInstanceName("Herbie");
        b.rti.reserveObjectInstanceName("Herbie");
        // Names starting with HLA are refused at once with IllegalName, producing no failure
        // callback.
        assertThrows(IllegalName.class, () -> b.rti.reserveObjectInstanceName("HLAcar"));
        assertEquals(List.of("objectInstanceNameReservationFailed[Herbie]"), b.evoke());
        // Registering under a name that was never reserved fails.
        assertThrows(ObjectInstanceNameNotReserved.class, () -> a.rti.registerObjectInstance(CAR, "Beetle"));
        int herbie = a.rti.registerObjectInstance(CAR, "Herbie");
        assertThrows(ObjectInstanceNameInUse.class, () -> a.rti.registerObjectInstance(CAR, "Herbie"));
        // Without a name the object is called HLAobject followed by its handle, here 2.
        assertEquals("HLAobject2", a.rti.getObjectInstanceName(a.rti.registerObjectInstance(CAR)));
        // b discovers both objects, handles 1 and 2, in the order they were registered.
        assertEquals(List.of("discoverObjectInstance[1, 2, Herbie]", "discoverObjectInstance[2, 2, HLAobject2]"), b.evoke());

        // b subscribes only COLOR, so the reflect carries {2=red} without Jim; an update without a
        // time arrives through the packed reflect, whose five fields end in sent order 0 and
        // transportation 0.
        a.rti.updateAttributeValues(herbie, Recorder.values(COLOR, "red", DRIVER, "Jim"), "t".getBytes());
        // With a time of 3 and a null tag the timed overload is used, adding time 3.0 and received
        // order 0, and the tag prints as null.
        a.rti.updateAttributeValues(herbie, Recorder.values(COLOR, "blue"), null, Recorder.time(3));
        assertEquals(List.of("reflectAttributeValues[1, {2=red}, t, 0, 0]",
                "reflectAttributeValues[1, {2=blue}, null, 0, 0, 3.0, 0]"), b.evoke());
        // b does not own COLOR, 9 is no attribute of the car, and 99 is no known object.
        assertThrows(AttributeNotOwned.class, () -> b.rti.updateAttributeValues(herbie, Recorder.values(COLOR, "x"), null));
        assertThrows(AttributeNotDefined.class, () -> a.rti.updateAttributeValues(herbie, Recorder.values(9, "x"), null));
        assertThrows(ObjectInstanceNotKnown.class, () -> a.rti.updateAttributeValues(99, Recorder.values(), null));
        // After COLOR's transportation is set to 1 the next reflect shows 1; its tag is empty
        // rather than null, since the packed form carries a zero-length tag.
        a.rti.changeAttributeTransportationType(herbie, new int[]{COLOR}, 1);
        a.rti.updateAttributeValues(herbie, Recorder.values(COLOR, "green"), null);
        assertEquals(List.of("reflectAttributeValues[1, {2=green}, , 0, 1]"), b.evoke());
    }

    @Test
    public void interactions() throws Exception {
        // Sending before publishing fails.
        assertThrows(InteractionClassNotPublished.class, () -> a.rti.sendInteraction(interaction(HONK, SOUND)));
        a.rti.publishInteractionClass(HONK);
        // b subscribes class 1 rather than HONK.
        b.rti.subscribeInteractionClass(1, true);
        // Parameter 7 is not defined for HONK.
        assertThrows(InteractionParameterNotDefined.class, () -> a.rti.sendInteraction(interaction(HONK, 7)));
        a.rti.changeInteractionTransportationType(HONK, 1);
        a.rti.sendInteraction(interaction(HONK, SOUND));
        // Received as class 1 the interaction keeps no parameters, since SOUND belongs to HONK;
        // transportation 1 follows the change above.
        assertEquals(List.of("receiveInteraction[1, {}, tag, 0, 1]"), b.evoke());
        // Once b also subscribes HONK, the interaction arrives as class 2 with SOUND, key 1, set
        // to beep.
        b.rti.subscribeInteractionClass(HONK, true);
        a.rti.sendInteraction(interaction(HONK, SOUND));
        assertEquals(List.of("receiveInteraction[2, {1=beep}, tag, 0, 1]"), b.evoke());
        // With both subscriptions removed nothing is delivered.
        b.rti.unsubscribeInteractionClass(HONK);
        b.rti.unsubscribeInteractionClass(1);
        a.rti.sendInteraction(interaction(HONK, SOUND));
        assertEquals(List.of(), b.evoke());
    }

    /** sendInteraction's bytes: class, value map, tag. */
    static byte[] interaction(int interactionClass, int parameter) {
        // The value map holds one entry; the 11 further bytes are the class int, the tag-length
        // int and the three tag bytes.
        byte[] values = Recorder.values(parameter, "beep");
        hla.rti1516e.encoding.ByteWrapper data = new hla.rti1516e.encoding.ByteWrapper(values.length + 11);
        data.putInt(interactionClass);
        data.put(values);
        data.putInt(3);
        data.put("tag".getBytes());
        return data.array();
    }

    @Test
    public void deleteAndLocalDelete() throws Exception {
        a.rti.publishObjectClassAttributes(CAR, new int[]{COLOR});
        // b subscribes only the delete privilege on class 1, which is enough to learn of the car.
        b.rti.subscribeObjectClassAttributes(1, new int[]{PRIVILEGE}, true);
        int car = a.rti.registerObjectInstance(CAR);
        // a owns COLOR, so it may not drop the object locally.
        assertThrows(FederateOwnsAttributes.class, () -> a.rti.localDeleteObjectInstance(car));
        // b drops its local copy even before evoking the discovery, and the name lookup then no
        // longer knows the object.
        b.rti.localDeleteObjectInstance(car);
        assertThrows(ObjectInstanceNotKnown.class, () -> b.rti.getObjectInstanceName(car));
        // Subscribing CAR makes b discover the car again, now as class 2, so evoke shows two
        // discoveries of the same object.
        b.rti.subscribeObjectClassAttributes(CAR, new int[]{COLOR}, true);
        assertEquals(List.of("discoverObjectInstance[1, 1, HLAobject1]", "discoverObjectInstance[1, 2, HLAobject1]"),
                b.evoke());
        // b holds no delete privilege; a, the registrant, does, and its tag gone reaches b in
        // removeObjectInstance.
        assertThrows(DeletePrivilegeNotHeld.class, () -> b.rti.deleteObjectInstance(car, null));
        a.rti.deleteObjectInstance(car, "gone".getBytes());
        assertEquals(List.of("removeObjectInstance[1, gone, 0]"), b.evoke());
        // Deleting the same handle a second time fails.
        assertThrows(ObjectInstanceNotKnown.class, () -> a.rti.deleteObjectInstance(car, null));
    }

    @Test
    public void requestAttributeValueUpdate() throws Exception {
        // a owns COLOR and b owns DRIVER of cars they register; a subscribing DRIVER gives b's CAR
        // publication a subscriber, hence startRegistrationForObjectClass for b.
        a.rti.publishObjectClassAttributes(CAR, new int[]{COLOR});
        b.rti.publishObjectClassAttributes(CAR, new int[]{DRIVER});
        a.rti.subscribeObjectClassAttributes(CAR, new int[]{DRIVER}, true);
        int car = b.rti.registerObjectInstance(CAR);
        a.rti.registerObjectInstance(CAR);
        // Of COLOR and DRIVER, b is asked only for DRIVER, handle 3, the one attribute of that car
        // it owns.
        b.rti.requestObjectAttributeValueUpdate(car, new int[]{COLOR, DRIVER}, "o".getBytes());
        assertEquals(List.of("startRegistrationForObjectClass[2]", "provideAttributeValueUpdate[1, [3], o]"), b.evoke());
        // A class-wide request reaches each owner: b provides the privilege, handle 1, of its car,
        // and a provides handles 1 and 2 of its own object 2 after discovering b's car.
        a.rti.requestClassAttributeValueUpdate(CAR, new int[]{PRIVILEGE, COLOR}, "c".getBytes());
        assertEquals(List.of("provideAttributeValueUpdate[1, [1], c]"), b.evoke());
        assertEquals(List.of("discoverObjectInstance[1, 2, HLAobject1]", "provideAttributeValueUpdate[2, [1, 2], c]"),
                a.evoke());
        // COLOR is not an attribute of class 1.
        assertThrows(AttributeNotDefined.class, () -> b.rti.requestClassAttributeValueUpdate(1, new int[]{COLOR}, null));
    }

    @Test
    public void lookupsWithTheirErrors() throws Exception {
        assertEquals(CAR, a.rti.getObjectClassHandle("HLAobjectRoot.Car"));
        assertEquals("HLAobjectRoot.Car", a.rti.getObjectClassName(CAR));
        assertEquals(PRIVILEGE, a.rti.getAttributeHandle(CAR, "HLAprivilegeToDeleteObject"));
        assertEquals("Driver", a.rti.getAttributeName(CAR, DRIVER));
        // DRIVER is undefined on class 1 while 9 is no handle at all, so the two give different
        // exceptions.
        assertThrows(AttributeNotDefined.class, () -> a.rti.getAttributeName(1, DRIVER));
        assertThrows(InvalidAttributeHandle.class, () -> a.rti.getAttributeName(CAR, 9));
        assertThrows(InvalidObjectClassHandle.class, () -> a.rti.getAttributeHandle(9, "Driver"));
        // Class names must be given in full from HLAobjectRoot.
        assertThrows(NameNotFound.class, () -> a.rti.getObjectClassHandle("Car"));
        assertEquals(HONK, a.rti.getInteractionClassHandle("HLAinteractionRoot.Honk"));
        assertEquals("HLAinteractionRoot.Honk", a.rti.getInteractionClassName(HONK));
        assertEquals(TIMES, a.rti.getParameterHandle(HONK, "Times"));
        assertThrows(InteractionParameterNotDefined.class, () -> a.rti.getParameterName(1, SOUND));
        assertThrows(InvalidParameterHandle.class, () -> a.rti.getParameterName(HONK, 9));
        assertThrows(InvalidInteractionClassHandle.class, () -> a.rti.getInteractionClassName(9));
        // Zone reaches up to 100; COLOR and HONK carry it, DRIVER does not.
        assertEquals(100, a.rti.getDimensionUpperBound(a.rti.getDimensionHandle("Zone")));
        assertEquals("Zone", a.rti.getDimensionName(1));
        assertThrows(InvalidDimensionHandle.class, () -> a.rti.getDimensionName(2));
        assertArrayEquals(new int[]{1}, a.rti.getAvailableDimensionsForClassAttribute(CAR, COLOR));
        assertArrayEquals(new int[0], a.rti.getAvailableDimensionsForClassAttribute(CAR, DRIVER));
        assertArrayEquals(new int[]{1}, a.rti.getAvailableDimensionsForInteractionClass(HONK));
        assertEquals(1, a.rti.getTransportationType("HLAbestEffort"));
        assertEquals("TimeStamp", a.rti.getOrderName(1));
        // Order names match case-sensitively: TimeStamp is valid, timestamp is not.
        assertThrows(InvalidOrderName.class, () -> a.rti.getOrderType("timestamp"));
        assertThrows(InvalidTransportationType.class, () -> a.rti.getTransportationName(2));
        // With two federates joined, handle 2 normalizes but 3 is unknown.
        assertEquals(2, a.rti.normalizeFederateHandle(2));
        assertThrows(InvalidFederateHandle.class, () -> a.rti.normalizeFederateHandle(3));
        assertEquals(6, a.rti.normalizeServiceGroup(6));
        // No object is named Herbie here; an unnamed registration then gets HLAobject1.
        assertThrows(ObjectInstanceNotKnown.class, () -> a.rti.getObjectInstanceHandle("Herbie"));
        a.rti.publishObjectClassAttributes(CAR, new int[]{COLOR});
        int car = a.rti.registerObjectInstance(CAR);
        assertEquals(car, a.rti.getObjectInstanceHandle("HLAobject1"));
        assertEquals(CAR, a.rti.getKnownObjectClassHandle(car));
    }

    @Test
    public void callbackDeliveryWithDisableAndEnable() throws Exception {
        // Two reservations queue two success callbacks for b.
        b.rti.reserveObjectInstanceName("One");
        b.rti.reserveObjectInstanceName("Two");
        b.rti.disableCallbacks();
        // While callbacks are disabled, evokeCallback delivers nothing yet returns true, as both
        // callbacks are still pending.
        assertTrue(b.rti.evokeCallback(0));
        assertEquals(List.of(), b.calls);
        b.rti.enableCallbacks();
        // Two calls drain both callbacks, the second returning false once nothing is pending.
        assertTrue(b.rti.evokeCallback(0));
        assertFalse(b.rti.evokeCallback(0));
        assertEquals(List.of("objectInstanceNameReservationSucceeded[One]", "objectInstanceNameReservationSucceeded[Two]"),
                b.calls);
        // With nothing queued, evokeMultipleCallbacks still waits its minimum of 0.2 seconds,
        // 200,000,000 ns, before returning false.
        long start = System.nanoTime();
        assertFalse(b.rti.evokeMultipleCallbacks(0.2, 1));
        assertTrue(System.nanoTime() - start >= 200_000_000);
    }
}
