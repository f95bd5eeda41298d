package app.status;

import com.google.android.gms.common.api.Status;

/**
 * An exception type which wraps a {@link Status}.
 */
public abstract class StatusException extends Exception {
    protected final Status status;


    /**
     * Create a new {@code StatusException} including the specified {@link Status}, and its status
     * code, and status message.
     */
    public StatusException(Status status) {
        // The message is "code: message", with an empty message when it is null. For example, code
        // 16 with no message gives "16: ".
        super(status.getStatusCode() + ": "
                + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
        this.status = status;
    }
}
