/*
 * Part of the API server stand-in (see ApiServer): an answer with a nonzero code and its message.
 */
package server;

public class ApiError extends RuntimeException {

    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
