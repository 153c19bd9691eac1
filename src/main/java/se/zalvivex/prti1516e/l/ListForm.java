/*
 * Base for the typed list-form wrappers in this package: c() writes a length word and the held
 * handle into an 8-byte array.
 */
package se.zalvivex.prti1516e.l;

import se.zalvivex.prti1516e.encoders.ByteWrapper;
import se.zalvivex.prti1516e.handles.HandleImpl;

/** A handle in list form: the length 4, then the handle. */
public class ListForm {
    private final HandleImpl handle;

    ListForm(Object handle) {
        // The cast throws ClassCastException for handles not built from HandleImpl.
        this.handle = (HandleImpl) handle;
    }

    public byte[] c() {
        ByteWrapper bytes = new ByteWrapper(new byte[8]);
        bytes.putInt(handle.encodedLength());
        // After putInt the position is 4, so the handle lands at bytes 4 to 7. Handle 7 gives
        // 00000004 00000007.
        handle.encode(bytes.array(), bytes.getPos());
        return bytes.array();
    }
}
