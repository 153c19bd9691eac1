package se.zalvivex.prti1516;

import org.junit.After;
import org.junit.Before;

/** Two C++ federates, a and b, joined to a new federation execution "Test" on stubs/Example.xml. */
public abstract class TwoFederates {
    // Handles of stubs/Example.xml, numbered from 1 per kind in document order.
    static final int CAR = 2, PRIVILEGE = 1, COLOR = 2, DRIVER = 3, HONK = 2, SOUND = 1, TIMES = 2;
    Recorder a;
    Recorder b;

    @Before
    public void createAndJoin() throws Throwable {
        new RTIambassadorC(new String[]{"CRCHOST=localhost"}).createFederationExecution("Test", "stubs/Example.xml");
        a = new Recorder("Test");
        b = new Recorder("Test");
    }

    @After
    public void resignAndDestroy() throws Exception {
        a.rti.resignFederationExecution(4);
        b.rti.resignFederationExecution(4);
        a.rti.destroyFederationExecution("Test");
    }
}
