/*
 * Makes an RTIambassador2000 from the settings that RTI.getRTIambassador builds: key=value lines
 * naming the CRC (crcHost, crcPort). lrcPort names the port on which a real CRC would call this
 * process back; the in-process CRC stand-in makes no such call, so it is not read.
 */
package se.zalvivex.prti1516;

import crc.Crc;

import hla.rti1516.RTIinternalError;

import java.io.IOException;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

public class RtiFactoryImpl {
    public RTIambassador2000 getRtiAmbassador(String settings) throws UnknownHostException, RTIinternalError {
        Properties properties = new Properties();
        try {
            properties.load(new StringReader(settings));
            InetAddress crcHost = InetAddress.getByName(properties.getProperty("crcHost"));
            return new RTIambassador2000(Crc.connect(crcHost, Integer.parseInt(properties.getProperty("crcPort"))));
        } catch (UnknownHostException e) {
            throw e;
        } catch (NumberFormatException | IOException e) {
            throw new RTIinternalError("Bad crcPort in settings: " + e.getMessage());
        }
    }
}
