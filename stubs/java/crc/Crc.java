// Stand-in for the Central RTI Component (CRC), in-process: one per CRC address and port, holding
// the federation executions by name.
package crc;

import hla.rti1516.CouldNotOpenFDD;
import hla.rti1516.ErrorReadingFDD;
import hla.rti1516.FederatesCurrentlyJoined;
import hla.rti1516.FederationExecutionAlreadyExists;
import hla.rti1516.FederationExecutionDoesNotExist;

import java.net.InetAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public final class Crc {
    private static final Map<String, Crc> CRCS = new HashMap<>();
    private final Map<String, Federation> federations = new HashMap<>();

    public static synchronized Crc connect(InetAddress address, int port) {
        // Opens no connection: each host address and port maps to one in-process Crc, unlike a
        // real CRC, a separate process reached over the network.
        return CRCS.computeIfAbsent(address.getHostAddress() + ":" + port, key -> new Crc());
    }

    public synchronized void createFederationExecution(String name, URL fdd)
            throws FederationExecutionAlreadyExists, CouldNotOpenFDD, ErrorReadingFDD {
        if (federations.containsKey(name)) {
            throw new FederationExecutionAlreadyExists(name);
        }
        federations.put(name, new Federation(new Fdd(fdd)));
    }

    public synchronized void destroyFederationExecution(String name)
            throws FederatesCurrentlyJoined, FederationExecutionDoesNotExist {
        Federation federation = federation(name);
        synchronized (federation) {
            if (!federation.federates.isEmpty()) {
                throw new FederatesCurrentlyJoined(name);
            }
        }
        federations.remove(name);
    }

    public synchronized Federation federation(String name) throws FederationExecutionDoesNotExist {
        return Fdd.find(federations, name, FederationExecutionDoesNotExist::new);
    }
}
