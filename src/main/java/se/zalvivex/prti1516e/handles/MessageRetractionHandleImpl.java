package se.zalvivex.prti1516e.handles;

import hla.rti1516e.LogicalTime;

/** The handle of a timestamp-order message: its serial in the federation, and its time. */
public final class MessageRetractionHandleImpl extends HandleImpl
        implements hla.rti1516.MessageRetractionHandle, hla.rti1516e.MessageRetractionHandle {
    final LogicalTime time;

    public MessageRetractionHandleImpl(int serial, LogicalTime time) {
        super(serial);
        this.time = time;
    }
}
