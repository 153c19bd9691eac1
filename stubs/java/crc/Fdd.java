// Stand-in for the CRC's reading of an IEEE 1516.2-2000 FDD: the object model of a federation
// execution, with its handles numbered from 1 per kind in document order.
package crc;

import hla.rti1516.AttributeHandle;
import hla.rti1516.CouldNotOpenFDD;
import hla.rti1516.DimensionHandle;
import hla.rti1516.DimensionHandleSet;
import hla.rti1516.ErrorReadingFDD;
import hla.rti1516.InteractionClassHandle;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.OrderType;
import hla.rti1516.ParameterHandle;
import hla.rti1516.TransportationType;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import se.zalvivex.prti1516e.handles.DimensionHandleSetImpl;
import se.zalvivex.prti1516e.handles.HandleHelper;

public final class Fdd {
    final Map<ObjectClassHandle, ObjectClass> objectClasses = new LinkedHashMap<>();
    final Map<AttributeHandle, Attribute> attributes = new LinkedHashMap<>();
    final Map<InteractionClassHandle, InteractionClass> interactionClasses = new LinkedHashMap<>();
    final Map<ParameterHandle, String> parameters = new LinkedHashMap<>();
    final Map<DimensionHandle, Dimension> dimensions = new LinkedHashMap<>();
    AttributeHandle privilegeToDelete;

    /** How an attribute or an interaction class is sent, and where. */
    static class Routing {
        final String name;
        final DimensionHandleSet dimensions;
        final TransportationType transportation;
        final OrderType order;

        Routing(String name, DimensionHandleSet dimensions, TransportationType transportation, OrderType order) {
            this.name = name;
            this.dimensions = dimensions;
            this.transportation = transportation;
            this.order = order;
        }
    }

    static final class Attribute extends Routing {
        final AttributeHandle handle;

        Attribute(AttributeHandle handle, Routing routing) {
            super(routing.name, routing.dimensions, routing.transportation, routing.order);
            this.handle = handle;
        }
    }

    static final class ObjectClass {
        final ObjectClassHandle handle;
        final String name;
        final ObjectClass parent;
        final Map<AttributeHandle, Attribute> attributes = new LinkedHashMap<>();

        ObjectClass(ObjectClassHandle handle, String name, ObjectClass parent) {
            this.handle = handle;
            this.name = name;
            this.parent = parent;
        }

        boolean isA(ObjectClass other) {
            return this == other || parent != null && parent.isA(other);
        }
    }

    static final class InteractionClass extends Routing {
        final InteractionClassHandle handle;
        final InteractionClass parent;
        final Map<ParameterHandle, String> parameters = new LinkedHashMap<>();

        InteractionClass(InteractionClassHandle handle, Routing routing, InteractionClass parent) {
            super(routing.name, routing.dimensions, routing.transportation, routing.order);
            this.handle = handle;
            this.parent = parent;
        }
    }

    static final class Dimension {
        final DimensionHandle handle;
        final String name;
        final long upperBound;

        Dimension(DimensionHandle handle, String name, long upperBound) {
            this.handle = handle;
            this.name = name;
            this.upperBound = upperBound;
        }
    }

    Fdd(URL url) throws CouldNotOpenFDD, ErrorReadingFDD {
        InputStream in;
        try {
            in = url.openStream();
        } catch (Exception e) {
            throw new CouldNotOpenFDD(url + ": " + e);
        }
        Element root;
        try (in) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            root = factory.newDocumentBuilder().parse(in).getDocumentElement();
        } catch (Exception e) {
            throw new ErrorReadingFDD(url + ": " + e);
        }
        if (!root.getTagName().equals("objectModel")) {
            throw new ErrorReadingFDD(url + ": no objectModel root");
        }
        for (Element d : children(children(root, "dimensions"), "dimension")) {
            DimensionHandle handle = HandleHelper.makeDimensionHandle(dimensions.size() + 1);
            try {
                dimensions.put(handle, new Dimension(handle, d.getAttribute("name"),
                        Long.parseLong(d.getAttribute("upperBound").trim())));
            } catch (NumberFormatException e) {
                throw new ErrorReadingFDD("upperBound of " + d.getAttribute("name") + ": " + e.getMessage());
            }
        }
        for (Element c : children(children(root, "objects"), "objectClass")) {
            readObjectClass(c, null);
        }
        for (Element c : children(children(root, "interactions"), "interactionClass")) {
            readInteractionClass(c, null);
        }
    }

    private void readObjectClass(Element e, ObjectClass parent) throws ErrorReadingFDD {
        ObjectClass c = new ObjectClass(HandleHelper.makeObjectClassHandle(objectClasses.size() + 1),
                qualifiedName(parent == null ? null : parent.name, e), parent);
        objectClasses.put(c.handle, c);
        if (parent != null) {
            c.attributes.putAll(parent.attributes);
        }
        for (Element a : children(List.of(e), "attribute")) {
            Attribute attribute = new Attribute(HandleHelper.makeAttributeHandle(attributes.size() + 1), routing(a));
            attributes.put(attribute.handle, attribute);
            c.attributes.put(attribute.handle, attribute);
            if (parent == null && attribute.name.equals("HLAprivilegeToDeleteObject")) {
                privilegeToDelete = attribute.handle;
            }
        }
        for (Element sub : children(List.of(e), "objectClass")) {
            readObjectClass(sub, c);
        }
    }

    private void readInteractionClass(Element e, InteractionClass parent) throws ErrorReadingFDD {
        Routing routing = routing(e);
        InteractionClass c = new InteractionClass(HandleHelper.makeInteractionClassHandle(interactionClasses.size() + 1),
                new Routing(qualifiedName(parent == null ? null : parent.name, e), routing.dimensions,
                        routing.transportation, routing.order), parent);
        interactionClasses.put(c.handle, c);
        if (parent != null) {
            c.parameters.putAll(parent.parameters);
        }
        for (Element p : children(List.of(e), "parameter")) {
            ParameterHandle handle = HandleHelper.makeParameterHandle(parameters.size() + 1);
            parameters.put(handle, p.getAttribute("name"));
            c.parameters.put(handle, p.getAttribute("name"));
        }
        for (Element sub : children(List.of(e), "interactionClass")) {
            readInteractionClass(sub, c);
        }
    }

    private static String qualifiedName(String parentName, Element e) {
        return parentName == null ? e.getAttribute("name") : parentName + "." + e.getAttribute("name");
    }

    private Routing routing(Element e) throws ErrorReadingFDD {
        DimensionHandleSet set = new DimensionHandleSetImpl();
        for (String name : e.getAttribute("dimensions").trim().split("\\s+")) {
            if (!name.isEmpty() && !name.equals("NA")) {
                set.add(named(dimensions.values(), d -> d.name, name, ErrorReadingFDD::new).handle);
            }
        }
        return new Routing(e.getAttribute("name"), set,
                e.getAttribute("transportation").equals("HLAbestEffort")
                        ? TransportationType.HLA_BEST_EFFORT : TransportationType.HLA_RELIABLE,
                e.getAttribute("order").equals("TimeStamp") ? OrderType.TIMESTAMP : OrderType.RECEIVE);
    }

    /** The child elements with that tag name of the given elements. */
    private static List<Element> children(List<Element> parents, String tag) {
        List<Element> found = new ArrayList<>();
        for (Element parent : parents) {
            for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element && ((Element) n).getTagName().equals(tag)) {
                    found.add((Element) n);
                }
            }
        }
        return found;
    }

    private static List<Element> children(Element parent, String tag) {
        return children(List.of(parent), tag);
    }

    static <V, E extends Exception> V find(Map<?, V> map, Object key, Function<String, E> error) throws E {
        V value = map.get(key);
        if (value == null) {
            throw error.apply("Unknown: " + key);
        }
        return value;
    }

    static <V, E extends Exception> V named(Collection<V> values, Function<V, String> name, String wanted,
                                            Function<String, E> error) throws E {
        for (V value : values) {
            if (name.apply(value).equals(wanted)) {
                return value;
            }
        }
        throw error.apply("Unknown name: " + wanted);
    }
}
