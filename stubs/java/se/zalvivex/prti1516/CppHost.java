// Stand-in for the C++ API library (the JNI host), and the README's example. It does the host's part:
// it creates RTIambassadorC from its command-line settings, and receives FederateAmbassadorC's
// callbacks in Java overrides of the natives, which print them. It runs a session on
// stubs/Example.xml with a second federate written with the Java API.
package se.zalvivex.prti1516;

import hla.rti1516.AttributeHandle;
import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeHandleValueMap;
import hla.rti1516.InteractionClassHandle;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.OrderType;
import hla.rti1516.ParameterHandleValueMap;
import hla.rti1516.RTIambassador;
import hla.rti1516.ResignAction;
import hla.rti1516.TransportationType;
import hla.rti1516e.encoding.ByteWrapper;

import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import se.zalvivex.prti1516e.handles.AttributeHandleSetImplClassic;
import se.zalvivex.prti1516e.handles.AttributeHandleValueMapImpl;
import se.zalvivex.prti1516e.handles.HandleHelper;
import se.zalvivex.prti1516e.handles.ParameterHandleValueMapImpl;

public class CppHost extends FederateAmbassadorC {
    CppHost() {
        super(1);
    }

    @Override
    public void turnInteractionsOn(int federateRef, int theHandle) {
        System.out.println("C++  <- turnInteractionsOn(class " + theHandle + ")");
    }

    @Override
    public void discoverObjectInstance(int federateRef, int theObject, int theObjectClass, String objectName) {
        System.out.println("C++  <- discoverObjectInstance(object " + theObject + ", class " + theObjectClass
                + ", \"" + objectName + "\")");
    }

    /** The packed form: federateRef, object, the value map, the tag, sent order and transportation. */
    @Override
    public void reflectAttributeValues(byte[] bytes) {
        ByteWrapper b = new ByteWrapper(bytes);
        b.getInt();
        int object = b.getInt();
        String values = strings(HandleHelper.makeAttributeHandleValueMap(b));
        byte[] tag = new byte[b.getInt()];
        b.get(tag);
        System.out.println("C++  <- reflectAttributeValues(object " + object + ", " + values + ", tag \""
                + new String(tag) + "\", sent order " + b.getInt() + ", transportation " + b.getInt() + ")");
    }

    @Override
    public void receiveInteraction(int federateRef, int interactionClass, byte[] theParameters, byte[] tag,
                                   int sentOrder, int theType) {
        System.out.println("C++  <- receiveInteraction(class " + interactionClass + ", "
                + strings(HandleHelper.makeParameterHandleValueMap(new ByteWrapper(theParameters))) + ", tag \""
                + new String(tag) + "\", sent order " + sentOrder + ", transportation " + theType + ")");
    }

    @Override
    public void removeObjectInstance(int federateRef, int theObject, byte[] userSuppliedTag, int sentOrdering) {
        System.out.println("C++  <- removeObjectInstance(object " + theObject + ", tag \""
                + new String(userSuppliedTag) + "\", sent order " + sentOrdering + ")");
    }

    static String strings(Map<?, byte[]> values) {
        Map<String, String> decoded = new TreeMap<>();
        values.forEach((handle, value) -> decoded.put(handle.toString(), Encoder.stringFromHLAunicodeString(value)));
        return decoded.toString();
    }

    /** The federate written with the Java API. */
    static class JavaFederate extends FederateAmbassadorImpl {
        RTIambassador rti;
        ObjectInstanceHandle car;
        AttributeHandle color;

        @Override
        public void objectInstanceNameReservationSucceeded(String objectInstanceName) {
            System.out.println("Java <- objectInstanceNameReservationSucceeded(\"" + objectInstanceName + "\")");
        }

        @Override
        public void receiveInteraction(InteractionClassHandle interactionClass, ParameterHandleValueMap theParameters,
                                       byte[] userSuppliedTag, OrderType sentOrdering, TransportationType theTransport) {
            System.out.println("Java <- receiveInteraction(class " + interactionClass + ", " + strings(theParameters)
                    + ", tag \"" + new String(userSuppliedTag) + "\", " + sentOrdering + ", " + theTransport + ")");
        }

        @Override
        public void provideAttributeValueUpdate(ObjectInstanceHandle theObject, AttributeHandleSet theAttributes,
                                                byte[] userSuppliedTag) {
            System.out.println("Java <- provideAttributeValueUpdate(object " + theObject + ", " + theAttributes
                    + ", tag \"" + new String(userSuppliedTag) + "\")");
            try {
                AttributeHandleValueMap values = new AttributeHandleValueMapImpl();
                values.put(color, Encoder.makeHLAunicodeString("blue"));
                rti.updateAttributeValues(car, values, "provided".getBytes());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void main(String[] args) throws Throwable {
        Properties settings = new Properties();
        for (String arg : args) {
            String[] keyValue = arg.split("=", 2);
            settings.setProperty(keyValue[0].trim().toUpperCase(), keyValue[1].trim());
        }
        RTIambassadorC cpp = new RTIambassadorC(args);
        CppHost host = new CppHost();
        cpp.createFederationExecution("Example", "stubs/Example.xml");
        System.out.println("C++ joined as " + cpp.joinFederationExecution("CppFederate", "Example", host, null)
                + "; " + cpp.getHLAversion());

        JavaFederate java = new JavaFederate();
        java.rti = RTI.getRTIambassador(settings.getProperty("CRCHOST", "localhost"),
                Integer.parseInt(settings.getProperty("CRCPORT", "8989")));
        System.out.println("Java joined as " + java.rti.joinFederationExecution("JavaFederate", "Example", java, null)
                + "; " + java.rti.getHLAversion());

        int car = cpp.getObjectClassHandle("HLAobjectRoot.Car");
        int[] attributes = {cpp.getAttributeHandle(car, "Color"), cpp.getAttributeHandle(car, "Driver")};
        int honk = cpp.getInteractionClassHandle("HLAinteractionRoot.Honk");
        cpp.subscribeObjectClassAttributes(car, attributes, true);
        cpp.publishInteractionClass(honk);
        cpp.subscribeInteractionClass(honk, true);

        ObjectClassHandle carClass = java.rti.getObjectClassHandle("HLAobjectRoot.Car");
        java.color = java.rti.getAttributeHandle(carClass, "Color");
        AttributeHandle driver = java.rti.getAttributeHandle(carClass, "Driver");
        AttributeHandleSet published = new AttributeHandleSetImplClassic();
        published.add(java.color);
        published.add(driver);
        java.rti.publishObjectClassAttributes(carClass, published);
        InteractionClassHandle honkClass = java.rti.getInteractionClassHandle("HLAinteractionRoot.Honk");
        java.rti.publishInteractionClass(honkClass);
        java.rti.subscribeInteractionClass(honkClass);

        java.rti.reserveObjectInstanceName("Car1");
        java.rti.evokeMultipleCallbacks(0, 1);
        java.car = java.rti.registerObjectInstance(carClass, "Car1");
        cpp.evokeMultipleCallbacks(0, 1);

        AttributeHandleValueMap values = new AttributeHandleValueMapImpl();
        values.put(java.color, Encoder.makeHLAunicodeString("red"));
        values.put(driver, Encoder.makeHLAunicodeString("Ada"));
        java.rti.updateAttributeValues(java.car, values, "first".getBytes());
        cpp.evokeMultipleCallbacks(0, 1);

        int sound = cpp.getParameterHandle(honk, "Sound");
        byte[] beep = Encoder.makeHLAunicodeString("beep");
        ByteWrapper interaction = new ByteWrapper(4 + 4 + 8 + beep.length + 4 + 3);
        interaction.putInt(honk);
        interaction.putInt(1);
        interaction.putInt(sound);
        interaction.putInt(beep.length);
        interaction.put(beep);
        interaction.putInt(3);
        interaction.put("c++".getBytes());
        cpp.sendInteraction(interaction.array());
        java.rti.evokeMultipleCallbacks(0, 1);

        ParameterHandleValueMap parameters = new ParameterHandleValueMapImpl();
        parameters.put(java.rti.getParameterHandle(honkClass, "Times"), Encoder.makeHLAunicodeString("twice"));
        java.rti.sendInteraction(honkClass, parameters, "java".getBytes());
        cpp.evokeMultipleCallbacks(0, 1);

        cpp.requestObjectAttributeValueUpdate(cpp.getObjectInstanceHandle("Car1"), new int[]{attributes[0]},
                "please".getBytes());
        java.rti.evokeMultipleCallbacks(0, 1);
        cpp.evokeMultipleCallbacks(0, 1);

        java.rti.deleteObjectInstance(java.car, "bye".getBytes());
        cpp.evokeMultipleCallbacks(0, 1);

        java.rti.resignFederationExecution(ResignAction.NO_ACTION);
        cpp.resignFederationExecution(5);
        cpp.destroyFederationExecution("Example");
        System.out.println("Both resigned; federation destroyed");
    }
}
