/*
 * Checks that a StatusException message is the status code, a colon and a space, then the status
 * message, which may be empty.
 */
package app.status;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.common.api.Status;

import org.junit.Test;

public class StatusExceptionTest {

    @Test
    public void messageIsCodeColonMessage() {
        assertEquals("8: Internal error", new StatusException(new Status(8, "Internal error")) {
        }.getMessage());
        assertEquals("16: ", new StatusException(new Status(16)) {
        }.getMessage());
    }
}
