/*
 * Creates an RTIambassador by building a settings string of newline-terminated key=value lines and
 * passing it to RtiFactoryImpl.
 */
package se.zalvivex.prti1516;

import hla.rti1516.RTIambassador;
import hla.rti1516.RTIinternalError;

import java.net.ConnectException;
import java.net.UnknownHostException;

public class RTI
{

    public static RTIambassador getRTIambassador(String host, int port) throws UnknownHostException, ConnectException, RTIinternalError
    {
        // Integer.getInteger reads the lrcPort system property and falls back to 0 when it is
        // unset or not a number.
        return getRTIambassador(host, port, Integer.getInteger("lrcPort", 0));
    }

    public static RTIambassador getRTIambassador(String host, int port, int lrcPort) throws UnknownHostException, ConnectException, RTIinternalError
    {
        RtiFactoryImpl factory = new RtiFactoryImpl();

        StringBuilder sb = new StringBuilder();
        // With host localhost, port 8989 and lrcPort 0, this yields three lines:
        // crcHost=localhost, crcPort=8989 and lrcPort=0. Values are concatenated unchecked.
        sb.append("crcHost="+host+"\n");
        sb.append("crcPort="+port+"\n");
        sb.append("lrcPort="+lrcPort+"\n");


        return factory.getRtiAmbassador(sb.toString());


    }

}
